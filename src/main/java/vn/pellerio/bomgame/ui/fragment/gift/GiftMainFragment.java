/*
 * Hosts the gift tabs and asks the server for the gift list of the chosen tab. The reply reaches
 * updateData, which creates a GiftFragment on the first arrival and refreshes it afterwards. A
 * cash-out flag from LoadConfigSession chooses between a single event tab and the card and item
 * tabs, and in cash-out mode no request is sent here.
 */
package vn.pellerio.bomgame.ui.fragment.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import ivip.com.pa5.R;

import org.json.JSONObject;

import vn.pellerio.bomgame.model.BusinessMessage;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;

public class GiftMainFragment extends AbsActionFragment {

    public GiftMainFragment() {
    }

    public static GiftMainFragment newInstance(int childScreenType) {
        GiftMainFragment fragment = new GiftMainFragment();
        Bundle args = new Bundle();
        args.putInt("child_screen_type", childScreenType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initButtonTab() {
        // In cash-out mode only tab 2 stays visible; otherwise tab 2 is hidden and tabs 1 and 3
        // show.
        if (LoadConfigSession.getInstance().isCashOut()) {
            btnTab2.setText(getString(R.string.event_sk).toUpperCase());
            btnTab2.setVisibility(View.VISIBLE);
            btnTab3.setVisibility(View.GONE);
            btnTab1.setVisibility(View.GONE);
        } else {
            btnTab1.setText("Thẻ Cào".toUpperCase());
            btnTab2.setText(getString(R.string.friend_msg).toUpperCase());
            btnTab3.setText("Vật Phẩm".toUpperCase());
            btnTab2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addScreen() {
        super.addScreen();
        // Tab 3 asks for gift type 2, so with tab 2 hidden, tab 1 requests type 1 and tab 3
        // requests type 2.
        if (!LoadConfigSession.getInstance().isCashOut()) {
            if (childScreenType == 3) {
                sendRequest(BusinessMessage.getGift(childScreenType - 1).toString());
            } else {
                sendRequest(BusinessMessage.getGift(childScreenType).toString());
            }
        }

    }

    public void updateData(JSONObject data) {
        Log.e("updateData", data.toString());
        Fragment fragment = getCurrentFragment();
        // With no current child, the reply seeds a new GiftFragment through its arguments; later
        // replies update that fragment in place.
        if (fragment == null) {
            fragment = GiftFragment.newInstance(data.toString());
            getChildFragmentManager().beginTransaction().
                    replace(R.id.containerSetting, fragment, "gift_tab").
                    commit();
        } else if (fragment != null && fragment instanceof GiftFragment) {
            ((GiftFragment) fragment).updateData(data);
        }
    }
}
