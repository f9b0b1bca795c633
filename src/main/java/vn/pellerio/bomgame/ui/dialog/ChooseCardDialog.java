/*
 * Lets the player pick one of two cards. The cards arrive as a Parcelable list in the arguments,
 * and their images are looked up by card value. A tap plays a short animation on the tapped card,
 * then passes that card's value to the host activity through ChooseCardListener and closes the
 * dialog.
 */
package vn.pellerio.bomgame.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.ImageId;

public class ChooseCardDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * The key only has to match between newInstance and onCreate.
     */
    public static final String ARG_CARD = "min_bet";
    private ArrayList<Card> cards;
    private ImageView ivCard1;
    private ImageView ivCard2;
    private ChooseCardListener clickListener;
    private Animation animation;

    public ChooseCardDialog() {

    }

    public static ChooseCardDialog newInstance(ArrayList<Card> cards) {
        ChooseCardDialog fragment = new ChooseCardDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_CARD, cards);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement ChooseCardListener; otherwise this cast throws
        // ClassCastException at attach time.
        clickListener = (ChooseCardListener) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null) {
            cards = bundle.getParcelableArrayList(ARG_CARD);
        }
        // One animation instance is loaded here and shared by both card views.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_click);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Touching outside does not cancel, so the dialog only closes through a card choice. The
        // title bar is dropped and the window background is made transparent so only the inflated
        // layout shows.
        this.getDialog().setCanceledOnTouchOutside(false);
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.fragment_dialog_choose_card, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivCard1 = (ImageView) getView().findViewById(R.id.ivCard1);
        ivCard2 = (ImageView) getView().findViewById(R.id.ivCard2);

        // Card values are 1-based, so value 1 maps to ImageId.card[0]. The list needs at least two
        // cards.
        ivCard1.setImageResource(ImageId.card[cards.get(0).getCard() - 1]);
        ivCard2.setImageResource(ImageId.card[cards.get(1).getCard() - 1]);

        ivCard1.setOnClickListener(this);
        ivCard2.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {

        // Because the animation is shared, each tap resets it to 50 ms without fill-after and
        // replaces its listener. The tapped view's id, read in onAnimationEnd, decides the choice,
        // so the listener call and dismiss wait until the tap animation has played.
        animation.setFillAfter(false);
        animation.setDuration(50);
        v.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (v.getId()) {

                    case R.id.ivCard1:
                        clickListener.onChooseCardListener(cards.get(0).getCard());
                        dismiss();
                        break;
                    case R.id.ivCard2:
                        clickListener.onChooseCardListener(cards.get(1).getCard());
                        dismiss();
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public interface ChooseCardListener {
        void onChooseCardListener(int card);
    }
}
