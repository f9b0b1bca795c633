/*
 * Settings container whose three tabs are labelled configuration, rules and terms. addScreen maps
 * childScreenType 1, 2 and 3 to ConfigurationFragment, GameRuleFragment and TermFragment, and
 * shows that child in containerSetting.
 */
package vn.pellerio.bomgame.ui.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;

public class SettingFragment extends AbsActionFragment {

    /**
     * Stores the tab number under "child_screen_type". addScreen switches on childScreenType,
     * using 1 for configuration, 2 for rules and 3 for terms.
     */
    public static SettingFragment newInstance(int childScreenType) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putInt("child_screen_type", childScreenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initButtonTab() {
        btnTab1.setText(getString(R.string.title_config));
        btnTab2.setText(getString(R.string.title_rule));
        btnTab3.setText(getString(R.string.title_term));
    }

    @Override
    protected void addScreen() {
        super.addScreen();
        Fragment fragment = null;
        switch (childScreenType) {
            case 1:
                fragment = ConfigurationFragment.newInstance();
                break;
            case 2:
                fragment = GameRuleFragment.newInstance();
                break;
            case 3:
                fragment = TermFragment.newInstance();
                break;
        }
        // replace removes any child already in containerSetting, so switching tabs leaves only the
        // new child there.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.containerSetting, fragment, "action_setting")
                .commit();
    }
}
