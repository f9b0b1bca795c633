/*
 * Leaderboard container with two visible tabs. addScreen sends a top-list request for the current
 * tab. updateData receives the reply: the first reply creates a TopFragment from the JSON, and
 * later replies are forwarded to that existing TopFragment.
 */
package vn.pellerio.bomgame.ui.fragment.top;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import ivip.com.pa5.R;

import org.json.JSONObject;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;

public class TopMainFragment extends AbsActionFragment {

    public static TopMainFragment newInstance(int childScreenType) {
        TopMainFragment fragment = new TopMainFragment();
        Bundle args = new Bundle();
        args.putInt("child_screen_type", childScreenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initButtonTab() {
        btnTab1.setText("TOP ĐẠI GIA");
        btnTab2.setText(getString(R.string.friend_msg));
        btnTab3.setText("TOP CAO THỦ");
        // Hides the second tab, leaving the first and third visible.
        btnTab2.setVisibility(View.GONE);
    }

    @Override
    protected void addScreen() {
        super.addScreen();
        // Tab 3 requests top list 2, and other tabs pass their own number; for example, 1 requests
        // 1 and 3 requests 2.
        if (childScreenType == 3) {
            sendRequest(BusinessMessage.getTop(childScreenType - 1).toString());
        } else {
            sendRequest(BusinessMessage.getTop(childScreenType).toString());
        }
    }

    public void updateData(JSONObject object) {
        // With no child yet, a TopFragment is created from the reply. An existing TopFragment only
        // gets new data. Any other fragment type ignores the reply.
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            fragment = TopFragment.newInstance(object.toString());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.containerSetting, fragment, "top_tab")
                    .commit();
        } else if (fragment instanceof TopFragment) {
            ((TopFragment) fragment).updateData(object);
        }
    }
}
