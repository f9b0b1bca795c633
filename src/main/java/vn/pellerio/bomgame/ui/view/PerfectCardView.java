/*
 * Shows a short row of small face-up cards side by side, shakes the whole view, and clears and
 * hides it one second after the shake ends. updateCard turns a "#"-separated string of card
 * numbers into a Vector and hands it to update, which rebuilds all children.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import ivip.com.pa5.R;

import java.util.Vector;

import vn.pellerio.bomgame.manager.ScreenManager;
import vn.pellerio.bomgame.model.ImageId;

public class PerfectCardView extends FrameLayout {
    /**
     * Static and never changed here, so every card sits at the top offset 0.
     */
    private static int marginTop = 0;
    private int margin = 0;
    private int myCardWidth;
    private int myCardHeigth;

    public PerfectCardView(Context context) {
        super(context);
        init();
    }

    public PerfectCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerfectCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The cast applies after the scaling, so a density of 1.5 gives 1.5 * 50 * 2 / 3 = 50.
        myCardWidth = (int) (ScreenManager.getInstance().density() * 50 * 2 / 3);
        myCardHeigth = (int) (ScreenManager.getInstance().density() * 70 * 2 / 3);
    }

    public void update(Vector<Integer> data) {
        if (data == null)
            data = new Vector<>();

        margin = 0;
        removeAllViews();

        // The step equals the card width, so cards sit edge to edge with no overlap.
        float CARD_SPACE = myCardWidth;
        for (int i = 0; i < data.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(myCardWidth, myCardHeigth);
            params.leftMargin = margin;
            params.topMargin = marginTop;
            if (data.size() != 0)
                margin += CARD_SPACE;
            params.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(params);
            // The card value is a 1-based index into ImageId.card, so 0 or a value past the table
            // size throws.
            imageView.setImageResource(ImageId.card[data.elementAt(i) - 1]); // set Image
            imageView.setScaleType(ScaleType.FIT_XY);
            this.addView(imageView);
        }

        this.invalidate();

        // The listener is attached after startAnimation, but the animation only starts on a later
        // frame, so onAnimationEnd is still delivered.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        anim.setDuration(800);
        this.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeAllViews();
                        // Nothing in update makes the view visible again once it is GONE, so the
                        // caller must set visibility before showing a new row.
                        setVisibility(GONE);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void updateCard(String cards) {
        // "3#15#40" becomes [3, 15, 40]. A blank or non-numeric piece, including an empty input
        // string, makes parseInt throw NumberFormatException.
        String[] cardTurn = cards.split("#");
        Vector<Integer> cardData = new Vector<>();
        for (int i = 0; i < cardTurn.length; i++) {
            cardData.add(Integer.parseInt(cardTurn[i]));
        }

        update(cardData);
    }

    public int getMyHeight() {
        return myCardHeigth + marginTop;
    }

    /**
     * After update, margin is card count times card width, so this returns one card width more
     * than that; 3 cards of 33 px give 132.
     */
    public int getMyWidth() {
        return margin + myCardWidth;
    }
}
