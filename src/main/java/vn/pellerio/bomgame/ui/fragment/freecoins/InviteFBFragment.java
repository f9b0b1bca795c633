package vn.pellerio.bomgame.ui.fragment.freecoins;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.fragment.AbsFragment;

/**
 * Free coins for inviting Facebook friends: one button that asks the host activity to open the
 * Facebook app invite.
 */
public class InviteFBFragment extends AbsFragment implements View.OnClickListener {

    /**
     * Implemented by the host activity, which shows the app invite and claims the reward.
     */
    public interface InviteFaceBookListener {
        /**
         * Called on every tap of btnInviteFB, with nothing held back between taps.
         */
        public void onInviteFaceBookListener();
    }

    private InviteFaceBookListener listener;

    public static InviteFBFragment newInstance() {
        InviteFBFragment fragment = new InviteFBFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement InviteFaceBookListener; otherwise this cast throws
     * ClassCastException when the fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (InviteFaceBookListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_fb, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getView().findViewById(R.id.btnInviteFB).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnInviteFB:
                // listener is set in onAttach, which runs before the view and its button exist, so
                // it is set by the time a tap arrives.
                listener.onInviteFaceBookListener();
                break;
        }
    }
}
