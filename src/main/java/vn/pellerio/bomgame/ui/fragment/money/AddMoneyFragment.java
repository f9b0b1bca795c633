/*
 * Hosts the top-up screen as a tabbed container. It hides all three tabs up front and requests the
 * top-up types for the user's money type. Once a response string reaches updateData, it shows a
 * tab for each offered type and swaps the matching child screen into its container. Card and SMS
 * tabs appear only while LoadConfigSession reports cash-out as off; the in-app purchase tab
 * appears regardless of that setting. The same response string goes unchanged to whichever child
 * fragment is created, and that child parses out its own entry.
 */
package vn.pellerio.bomgame.ui.fragment.money;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import ivip.com.pa5.R;

import java.util.List;

import vn.pellerio.bomgame.response.addmoney.TypeAddMoneyResponse;
import vn.pellerio.bomgame.response.addmoney.TypeTygia;
import vn.pellerio.bomgame.session.LoadConfigSession;
import vn.pellerio.bomgame.ui.fragment.AbsActionFragment;
import vn.pellerio.bomgame.user.User;

public class AddMoneyFragment extends AbsActionFragment{
    /**
     * These flags record which tab types the response offered. updateData reads them only when
     * exactly one type was counted, to pick the single tab to select.
     */
    private boolean isCard = false;
    private boolean isSMS = false;
    private boolean isIAP = false;
    /**
     * Count of tabs made visible by the latest updateData call; it is reset to zero at the start
     * of each call.
     */
    private int numberType = 0;

    /**
     * The screen to open first travels through the arguments under the key child_screen_type.
     */
    public static AddMoneyFragment newInstance(int childScreenType){
        AddMoneyFragment fragment = new AddMoneyFragment();
        Bundle args = new Bundle();
        args.putInt("child_screen_type", childScreenType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initButtonTab() {
        btnTab1.setText(getString(R.string.add_money_card));
        btnTab2.setText(getString(R.string.add_money_sms));
        btnTab3.setText(getString(R.string.add_money_iap));
        // Every tab starts hidden so that only the types listed in the response appear; updateData
        // makes them visible again.
        llTab.setVisibility(View.GONE);
        btnTab1.setVisibility(View.GONE);
        btnTab2.setVisibility(View.GONE);
        btnTab3.setVisibility(View.GONE);
    }

    @Override
    protected void addScreen() {
        sendRequest(User.getTypeMoney().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void updateData(String response) {
        numberType = 0;
        TypeAddMoneyResponse data = getObject(response, TypeAddMoneyResponse.class);
        List<TypeTygia> tygias = data.getList();
        // Each entry's numeric type picks a tab: 1 is card, 2 is SMS, 3 is in-app purchase, and
        // any other value is ignored. A repeated type shows the same tab again but still adds to
        // numberType.
        for (TypeTygia tygia : tygias) {
            switch ((int) tygia.getType()) {
                case 1:
                    if (!LoadConfigSession.getInstance().isCashOut()) {
                        btnTab1.setVisibility(View.VISIBLE);
                        llTab.setVisibility(View.VISIBLE);
                        numberType++;
                        isCard = true;
                    }
                    break;
                case 2:
                    if (!LoadConfigSession.getInstance().isCashOut()) {
                        btnTab2.setVisibility(View.VISIBLE);
                        llTab.setVisibility(View.VISIBLE);
                        numberType++;
                        isSMS = true;
                    }
                    break;
                case 3:
                    btnTab3.setVisibility(View.VISIBLE);
                    llTab.setVisibility(View.VISIBLE);
                    numberType++;
                    isIAP = true;
                    break;
            }
        }

        // Swaps btnTab2 to the right-edge drawable when the in-app tab is absent. When card and
        // SMS are both shown, view v2 is also hidden.
        if(btnTab1.getVisibility() == View.VISIBLE && btnTab2.getVisibility() == View.VISIBLE
                && btnTab3.getVisibility() == View.GONE){
            btnTab2.setBackgroundResource(R.drawable.selecter_yellow_right);
            getView().findViewById(R.id.v2).setVisibility(View.GONE);
        } else if (btnTab1.getVisibility() == View.VISIBLE && btnTab2.getVisibility() == View.GONE
                && btnTab3.getVisibility() == View.GONE){
            btnTab2.setBackgroundResource(R.drawable.selecter_yellow_right);
        }


        // With exactly one tab, views v1 and v2 are hidden, and that tab gets the centred
        // drawable, is selected and overrides childScreenType. Example: a response holding only
        // type 3 gives numberType 1 and isIAP true, so btnTab3 is selected and childScreenType
        // becomes 3.
        switch (numberType) {
            case 1:
                getView().findViewById(R.id.v2).setVisibility(View.GONE);
                getView().findViewById(R.id.v1).setVisibility(View.GONE);
                if (isCard) {
                    btnTab1.setBackgroundResource(R.drawable.selecter_yellow_center2);
                    btnTab1.setSelected(true);
                    childScreenType = 1;
                }

                if (isSMS) {
                    btnTab2.setBackgroundResource(R.drawable.selecter_yellow_center2);
                    btnTab2.setSelected(true);
                    childScreenType = 2;
                }

                if (isIAP) {
                    btnTab3.setBackgroundResource(R.drawable.selecter_yellow_center2);
                    btnTab3.setSelected(true);
                    childScreenType = 3;
                }
                break;

            default:
                break;
        }

        Fragment fragment;
        // childScreenType 1, 2 and 3 map to the card, SMS and in-app screens. Any other value
        // falls back to the card screen and selects btnTab1, even when that tab is hidden.
        switch (childScreenType) {
            case 1:
                fragment = CardMoneyFragment.newInstance(response);
                break;

            case 2:
                fragment = SMSMoneyFragment.newInstance(response);
                break;

            case 3:
                fragment = IAPMoneyFragment.newInstance(response);
                break;

            default:
                fragment = CardMoneyFragment.newInstance(response);
                btnTab1.setSelected(true);
                break;

        }

        // Replacing under the tag action keeps one child screen at a time in containerSetting.
        getChildFragmentManager().beginTransaction().replace(R.id.containerSetting, fragment, "action").commit();
    }
}
