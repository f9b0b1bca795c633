/*
 * Hosts the three friend tabs (friend list, message history, search) and puts the child screen
 * chosen by the inherited childScreenType into containerSetting. Message history given to
 * newInstance travels in the arguments and is handed on to the message tab. Server data passed to
 * updateData is forwarded as a string to the list or search child, whichever is current.
 */
package vn.pellerio.bomgame.ui.fragment.friend;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ivip.com.pa5.R;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.pellerio.bomgame.response.historymsg.HistoryMsg;
import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;

public class FriendMainFragment extends AbsActionFragment {

    private static final String ARG_DATA = "history_data";
    private ArrayList<HistoryMsg> historyMsgs;

    public FriendMainFragment() {
    }

    /**
     * The tab number is stored under child_screen_type next to the history list; msgs may be null,
     * and onCreate turns that into an empty list.
     */
    public static FriendMainFragment newInstance(int childScreenType, ArrayList<HistoryMsg> msgs) {
        FriendMainFragment fragment = new FriendMainFragment();
        Bundle args = new Bundle();
        args.putInt("child_screen_type", childScreenType);
        args.putParcelableArrayList(ARG_DATA, msgs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            historyMsgs = getArguments().getParcelableArrayList(ARG_DATA);
        }
        if (historyMsgs == null) {
            historyMsgs = new ArrayList<>();
        }
    }

    @Override
    public void initButtonTab() {
        btnTab1.setText(getString(R.string.friend).toUpperCase());
        btnTab2.setText(getString(R.string.friend_msg).toUpperCase());
        btnTab3.setText(getString(R.string.friend_find).toUpperCase());
    }

    @Override
    protected void addScreen() {
        super.addScreen();
        Fragment fragment = null;
        // Tab 1 shows FriendFragment, tab 2 the history as FriendMsgFragment, tab 3 the search
        // screen; each call builds a new child that replaces whatever was under the tag
        // friend_tab.
        switch (childScreenType) {
            case 1:
                fragment = FriendFragment.newInstance();
                break;
            case 2:
                fragment = FriendMsgFragment.newInstance(historyMsgs);
                break;
            case 3:
                fragment = FriendFindFragment.newInstance();
                break;
        }
        getChildFragmentManager().beginTransaction().
                replace(R.id.containerSetting, fragment, "friend_tab").
                commit();
    }

    /**
     * Only FriendFragment or FriendFindFragment receive the data; the message tab ignores it, and
     * nothing happens when no child is current.
     */
    public void updateData(JSONObject data) {
        Fragment fragment = getCurrentFragment();
        if (fragment == null)
            return;
        if (fragment instanceof FriendFragment) {
            ((FriendFragment) fragment).updateData(data.toString());
        } else if (fragment instanceof FriendFindFragment) {
            ((FriendFindFragment) fragment).updateData(data.toString());
        }
    }
}
