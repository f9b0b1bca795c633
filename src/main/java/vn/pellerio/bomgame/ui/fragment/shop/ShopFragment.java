/*
 * Shop container with tab labels for adding money, items and moving money. addScreen maps
 * childScreenType 1 and 3 to ConfigurationFragment and 2 to GameRuleFragment, then adds the chosen
 * child to containerSetting.
 */
package vn.pellerio.bomgame.ui.fragment.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;
import vn.pellerio.bomgame.ui.fragment.setting.ConfigurationFragment;
import vn.pellerio.bomgame.ui.fragment.setting.GameRuleFragment;

public class ShopFragment extends AbsActionFragment {

    /**
     * Saves the chosen tab under "child_screen_type", which is the value addScreen switches on.
     */
    public static ShopFragment newInstance(int childScreenType) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putInt("child_screen_type", childScreenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initButtonTab() {
        btnTab1.setText(getString(R.string.add_money));
        btnTab2.setText(getString(R.string.item));
        btnTab3.setText(getString(R.string.move_money));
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
                fragment = ConfigurationFragment.newInstance();
                break;
        }
        // add, unlike replace, keeps any child already in containerSetting, so each addScreen call
        // stacks one more fragment tagged "action".
        getChildFragmentManager().beginTransaction()
                .add(R.id.containerSetting, fragment, "action")
                .commit();
    }
}
