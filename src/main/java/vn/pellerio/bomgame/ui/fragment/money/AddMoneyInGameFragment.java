package vn.pellerio.bomgame.ui.fragment.money;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.fragment.AbsFragment;
import vn.pellerio.bomgame.user.User;

/**
 * Top-up panel over a game table: asks for the top-up types (mid 1001) and shows the card rates
 * and carriers of the reply, whose card top-up goes through AddMoneyDialog.
 */
public class AddMoneyInGameFragment extends AbsFragment implements View.OnClickListener {

    public AddMoneyInGameFragment() {
    }

    public static AddMoneyInGameFragment newInstance() {
        AddMoneyInGameFragment fragment = new AddMoneyInGameFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_money_in_game, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The panel asks for the top-up types on each view creation; hiding and showing it again
        // sends no new request.
        getView().findViewById(R.id.btnClose).setOnClickListener(this);
        // The reply reaches updateData through the game activity.
        sendRequest(User.getTypeMoney().toString());
    }

    /**
     * Called with a raw 1001 reply; the card screen picks its own entry out of it.
     */
    public void updateData(String response) {
        // replace leaves one card screen however many replies arrive. commit() runs later, and
        // throws IllegalStateException when called after the state is saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.containerMoneyInGame, CardMoneyFragment.newInstance(response), "money_card")
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Hidden rather than removed: the game activity shows the same panel again.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // hide keeps this fragment, its child card screen and their state in the manager.
                transaction.hide(this);
                transaction.commit();
                break;
        }
    }
}
