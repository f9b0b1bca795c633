/*
 * Builds an event screen with three labelled tabs and, unless the cash-out flag from
 * LoadConfigSession is set, requests event data for the current child screen type. Each response
 * passed to updateData either creates a NewsFragment holding the JSON or refreshes the one already
 * shown.
 */
package vn.pellerio.bomgame.ui.fragment.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ivip.com.pa5.R;

import org.json.JSONObject;

import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;
import vn.pellerio.bomgame.user.User;

public class EventFragment extends AbsActionFragment {

	public EventFragment() {
		// Required empty public constructor
	}

	public static EventFragment newInstance(int childScreenType) {
		EventFragment fragment = new EventFragment();
		Bundle args = new Bundle();
		// The key must match the one AbsActionFragment reads.
		args.putInt("child_screen_type", childScreenType);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void initButtonTab() {
		btnTab1.setText(getString(R.string.event_sk));
		btnTab2.setText(getString(R.string.event_km));
		btnTab3.setText(getString(R.string.event_admin));
	}

	@Override
	protected void addScreen() {
		super.addScreen();
		if (!LoadConfigSession.getInstance().isCashOut()) {
			sendRequest(User.getEvent(childScreenType).toString());
		}
	}

	public void updateData(JSONObject object) {
		Fragment fragment = getCurrentFragment();
		// The first response creates the child, and later responses only refresh it. A current
		// child of another type is left unchanged.
		if (fragment == null) {
			fragment = NewsFragment.newInstance(object.toString());
			getChildFragmentManager().beginTransaction().replace(R.id.containerSetting, fragment, "new_tab").commit();
		} else if (fragment != null && fragment instanceof NewsFragment) {
			((NewsFragment) fragment).updateData(object);
		}
	}

}
