/*
 * Stacks groups of played cards in the centre of the screen, each group a CardView placed half a
 * group height below the one before. addCardView and addCardViewMe slide new cards in from a
 * player's or the selected cards' screen positions. When a slide ends they pass the full list of
 * CardDown groups to updateAllCards, which rebuilds cardViews and re-adds every child. View
 * changes are posted through a Handler to the calling thread's looper, so children appear on a
 * later pass rather than during the call. Screen size and a reference card size are read once in
 * init and used by all three methods.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ivip.com.pa5.R;

import java.util.ArrayList;

import vn.pellerio.bomgame.app.GameApplication;
import vn.pellerio.bomgame.manager.ScreenManager;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.CardDown;
import vn.pellerio.bomgame.model.CardSelect;
import vn.pellerio.bomgame.model.ImageId;
import vn.pellerio.bomgame.util.Utility;

/**
 * Class ve nhom bai
 */
public class GroupAttackCardView extends FrameLayout {
    /**
     * Card size from resources; addCardViewMe uses it to space and size the flying card images.
     */
    public int myCardWidth = (int) getResources().getDimension(R.dimen.my_card_width);
    public int myCardHeigth = (int) getResources().getDimension(R.dimen.my_card_height);
    public static final float SCALE = 0.8f;
    /**
     * cac con cua nhom bai
     */
    private ArrayList<CardView> cardViews = new ArrayList<CardView>();
    /**
     * Size of the bitmap that Utility.drawableToBitmap returns for R.drawable.c10 at factor 0.7;
     * updateAllCards builds every CardView at this size.
     */
    private int wBitmap;
    private int hBitmap;

    /**
     * Screen size in pixels from ScreenManager, read once in init, so later changes in screen size
     * are not seen.
     */
    private int SCREEN_WIDTH;
    private int SCREEN_HEIGHT;

    public GroupAttackCardView(Context context) {
        super(context);
        init();
    }

    public GroupAttackCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupAttackCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SCREEN_WIDTH = ScreenManager.getInstance().widthPx();
        SCREEN_HEIGHT = ScreenManager.getInstance().heightPx();
        Bitmap bitmap = Utility.drawableToBitmap(GameApplication.getAppContext().getResources().getDrawable(R.drawable.c10), 0.7f);
        wBitmap = bitmap.getWidth();
        hBitmap = bitmap.getHeight();
    }

    /**
     * Drops both the group list and every child view, including any image still animating.
     */
    public void reset() {
        cardViews.clear();
        removeAllViews();
    }

    /**
     * Nothing happens when cardData is null or empty. The new CardView is not put into cardViews
     * here: with locationPlayer set, the list is rebuilt from cardDatas when the slide ends, and
     * without it the view is only added at its final place. locationPlayer holds the start
     * margins, x at index 0 and y at index 1.
     */
    public synchronized void addCardView(final ArrayList<CardDown> cardDatas, final ArrayList<Card> cardData, int width, int height, final int[] locationPlayer) {
        if (cardData != null && cardData.size() > 0) {
            final CardView cardView = new CardView(GameApplication.getAppContext(), width, height);
            cardView.setCard(cardData);
            cardView.setIsRotate(true);
            int top = ((SCREEN_HEIGHT) / 2) - cardView.getMyHeight();
            if (cardViews.size() > 0) {
                // Example: with SCREEN_HEIGHT 1000, a group height of 200 and two groups already
                // shown, top starts at 300, detalY is 100 / 2 = 50, and top becomes 300 - 50 + 100
                // = 350.
                int detalY = (cardViews.size() - 1) * cardView.getMyHeight() / 2;
                detalY = detalY / cardViews.size();
                top = (top - detalY) + (cardViews.size() - 1) * cardView.getMyHeight() / 2;
            }
            final int left = (SCREEN_WIDTH / 2) - (cardView.getMyWidth() / 2);
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (locationPlayer == null) {
                params.leftMargin = left;
                params.topMargin = top;
            } else {
                // start at the player's position, then slide to the centre
                params.leftMargin = locationPlayer[0];
                params.topMargin = locationPlayer[1];
            }
            params.width = cardView.getMyWidth();
            params.height = cardView.getMyHeight();
            cardView.setLayoutParams(params);
            final int finalTop = top;
            // addView runs on a later turn of the calling thread's looper, so the requestLayout
            // below is issued before the child exists.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    addView(cardView);
                    if (locationPlayer != null) {
                        // The shift is the gap from the start margins to the centre slot; for
                        // example, from (40, 900) to left 450 and top 350 is a move of (410,
                        // -550).
                        TranslateAnimation animation = new TranslateAnimation(0, left - locationPlayer[0],
                                0, finalTop - locationPlayer[1]);
                        animation.setDuration(300);
                        // Without fill-after the view jumps back to the player's position when the
                        // slide ends, which is why onAnimationEnd moves it.
                        animation.setFillAfter(false);
                        cardView.startAnimation(animation);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                                // Zero size hides this temporary view until the posted
                                // removeAllViews in updateAllCards clears it and the rebuilt
                                // groups take its place.
                                params.width = 0;
                                params.height = 0;
                                params.gravity = Gravity.CENTER_HORIZONTAL;
                                params.topMargin = finalTop;
                                cardView.setLayoutParams(params);
                                updateAllCards(cardDatas);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    } else {
                        cardView.setVisibility(VISIBLE);
                    }
                }
            });

            requestLayout();
        }

    }

    /**
     * Each CardSelect gets a scaled ImageView at its stored location, which slides to a row
     * centred on screen; cardData is then drawn through updateAllCards. cardSelects must not be
     * null, and getCard() is a 1-based index into ImageId.card.
     */
    public synchronized void addCardViewMe(final ArrayList<CardDown> cardData,
                                           ArrayList<CardSelect> cardSelects, int width, int height) {

        // The group height is taken as height + height/3; with height 150 and SCREEN_HEIGHT 1000
        // that is 200, and top starts at 300.
        int top = ((SCREEN_HEIGHT) / 2) - (height / 3 + height);
        if (cardViews.size() > 0) {
            int detalY = (cardViews.size() - 1) * (height / 3 + height) / 2;
            detalY = detalY / cardViews.size();
            top = (top - detalY) + (cardViews.size() - 1) * (height / 3 + height) / 2;

        }

        // only the first finished animation refreshes the cards
        final boolean[] isAdd = {true};
        for (int i = 0; i < cardSelects.size(); i++) {
            // Cards step by half a card width around the centre; with SCREEN_WIDTH 1000 and three
            // cards of width 100, the lefts are 400, 450 and 500.
            final int left = (SCREEN_WIDTH / 2) - (cardSelects.size() * myCardWidth / 2) + (myCardWidth / 2 + myCardWidth * i / 2);
            CardSelect cardSelect = cardSelects.get(i);

            final ImageView imgView = new ImageView(GameApplication.getAppContext());
            FrameLayout.LayoutParams paramIv = new FrameLayout.LayoutParams((int) (myCardWidth * SCALE), (int) (myCardHeigth * SCALE));
            imgView.setImageResource(ImageId.card[cardSelect.getCard() - 1]);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            paramIv.topMargin = cardSelect.getLocation()[1];
            paramIv.leftMargin = cardSelect.getLocation()[0];
            imgView.setLayoutParams(paramIv);
            imgView.setVisibility(VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0, left - cardSelect.getLocation()[0],
                    0, top - cardSelect.getLocation()[1]);
            animation.setDuration(300);
            animation.setFillAfter(false);

            // The image is added on a later looper turn, but startAnimation below runs at once, so
            // the animation is attached before the view is in the layout.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    addView(imgView);
                }
            });
            imgView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flying image stays as a GONE child until the posted removeAllViews in
                    // updateAllCards clears it.
                    imgView.setVisibility(GONE);
                    if (isAdd[0]){
                        updateAllCards(cardData);
                        isAdd[0] =false;
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Rebuilds cardViews from scratch, one CardView per CardDown, sized wBitmap by hBitmap and
     * centred horizontally. Each view stays GONE until the posted step places it. A null or empty
     * list leaves both the list and the children as they are.
     */
    public void updateAllCards(ArrayList<CardDown> cardDowns) {
        if (cardDowns != null && cardDowns.size() > 0) {
            cardViews.clear();
            for (CardDown cardDown : cardDowns) {
                CardView cardView = new CardView(GameApplication.getAppContext(), wBitmap, hBitmap);
                cardView.setCard(cardDown.getCards());
                cardView.setIsRotate(true);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                params.width = cardView.getMyWidth();

                params.height = cardView.getMyHeight();
                params.topMargin = 0;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                cardView.setLayoutParams(params);
                cardView.setVisibility(GONE);
                cardViews.add(cardView);

            }
            // Runs on a later looper turn; its removeAllViews also removes animation images and
            // temporary views added by the other methods.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    removeAllViews();
                    // keep at most three groups on screen
                    if (cardViews.size() > 3) {
                        // Only the entry at index 0, the oldest, is dropped per call.
                        cardViews.remove(0);
                    }
                    if (cardViews != null && cardViews.size() > 0) {
                        // Groups overlap by half a height, and the stack is lifted by detalY. With
                        // three groups of height 200 on a 1000 px screen, detalY = 200 / 3 = 66
                        // and the topMargins are 234, 334 and 434.
                        int detalY = (cardViews.size() - 1) * cardViews.get(0).getMyHeight() / 2;
                        detalY = detalY / cardViews.size();
                        int top = ((SCREEN_HEIGHT) / 2) - cardViews.get(0).getMyHeight();
                        for (int i = 0; i < cardViews.size(); i++) {
                            CardView cardView = cardViews.get(i);
                            FrameLayout.LayoutParams params = (LayoutParams) cardView.getLayoutParams();
                            params.topMargin = (top - detalY) + cardView.getMyHeight() * i / 2;

                            Log.e("updateUI", params.topMargin + " " + detalY);
                            addView(cardView);
                            cardView.setVisibility(VISIBLE);
                        }

                    }
                }
            });

            requestLayout();
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CardView> getCardViews() {
        return cardViews;
    }

    /**
     * Replaces only the list reference; children already added stay in the layout.
     */
    public void setCardViews(ArrayList<CardView> cardViews) {
        this.cardViews = cardViews;
    }
}
