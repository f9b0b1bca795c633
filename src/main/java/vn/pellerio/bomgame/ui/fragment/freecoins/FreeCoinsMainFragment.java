/*
 * Hosts one of three free-coin screens (spin wheel, card, or social invite) in a single container
 * and switches between them with three buttons. The spin screen is placed whenever the view is
 * created. Each switch replaces the container's content with a new instance, so at most one of
 * these child fragments sits there at a time and the previous one's state is discarded. The child
 * screen type comes from the arguments bundle built by newInstance.
 */
package vn.pellerio.bomgame.ui.fragment.freecoins;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ivip.com.pa5.R;

import vn.pellerio.bomgame.ui.fragment.AbsFragment;

public class FreeCoinsMainFragment extends AbsFragment implements View.OnClickListener {
    private static final String CHILD_SCREEN_TYPE = "child_screen_type";

    private int childScreenType;

    public static FreeCoinsMainFragment newInstance(int childScreenType) {
        FreeCoinsMainFragment fragment = new FreeCoinsMainFragment();
        Bundle args = new Bundle();
        args.putInt(CHILD_SCREEN_TYPE, childScreenType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 1 when the bundle lacks the key.
            childScreenType = getArguments().getInt(CHILD_SCREEN_TYPE, 1);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_free_coins_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, so returning to this fragment shows the spin screen
        // again instead of the last tab chosen.
        Fragment fragment = SpinFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.containerFreeCoin, fragment, "coins").commit();
        getView().findViewById(R.id.btnFBInvite).setOnClickListener(this);
        getView().findViewById(R.id.btnSpin).setOnClickListener(this);
        getView().findViewById(R.id.btnCard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSpin:
                // A fresh instance is made even when the spin screen is already showing, which
                // resets it.
                Fragment fragment = SpinFragment.newInstance();
                getChildFragmentManager().beginTransaction().replace(R.id.containerFreeCoin, fragment, "coins").commit();
                break;
            case R.id.btnCard:
                Fragment fragmentCard = CardFreeFragment.newInstance();
                getChildFragmentManager().beginTransaction().replace(R.id.containerFreeCoin, fragmentCard, "free_card").commit();
                break;
            case R.id.btnFBInvite:
                Fragment fragmentFB = InviteFBFragment.newInstance();
                getChildFragmentManager().beginTransaction().replace(R.id.containerFreeCoin, fragmentFB, "invite_fb")
                        .commit();
                break;
        }
    }
}
