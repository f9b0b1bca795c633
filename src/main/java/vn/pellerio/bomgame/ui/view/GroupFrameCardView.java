/*
 * Draws a hand of cards as a row of overlapping ImageViews and rebuilds the whole row on every
 * update call. update stores the incoming list in mCards and can reorder it through getSortCard.
 * It then picks a horizontal step that shrinks when the row is too wide, and builds one ImageView
 * and one CardSelect per card; a posted Runnable attaches the views later. Tapping a card flips a
 * flag in its tag, lifts or lowers it with a short animation, and adds it to or removes it from
 * listCardSelect. updateCardType, addOverCard and updateXitoWinner stack highlight, overlay and
 * result images on top, recomputing the same step from mCards.
 */
package vn.pellerio.bomgame.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import ivip.com.pa5.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import vn.pellerio.bomgame.manager.ScreenManager;
import vn.pellerio.bomgame.model.Card;
import vn.pellerio.bomgame.model.CardSelect;
import vn.pellerio.bomgame.model.ImageId;

public class GroupFrameCardView extends FrameLayout {
    /**
     * Dimension resources are read in field initializers, so these are already pixel sizes.
     */
    public int myCardWidth = (int) this.getResources().getDimension(R.dimen.my_card_width);
    public int myCardHeigth = (int) this.getResources().getDimension(R.dimen.my_card_height);
    private ArrayList<Card> mCards;
    /**
     * Preferred distance between the left edges of neighbouring cards: 93% of the card width, so
     * each card slightly covers the next. For a 100 px card the step is 93 px.
     */
    private int maxItemMargin = (int) (myCardWidth  * 0.93);
    private int margin = 0;
    private int marginTop;
    private boolean isChooseCard;
    private int SCREEN_WIDTH;
    private int SCREEN_HEIGHT;
    private int maxWidth;
    private int delLeft;
    /**
     * Cards the user has lifted by tapping; update replaces this list, so a selection does not
     * survive a redraw.
     */
    private ArrayList<CardSelect> listCardSelect = new ArrayList<>();
    /**
     * One entry per laid-out card with its screen position, in laid-out (possibly sorted) order;
     * read by getLocationView.
     */
    private ArrayList<CardSelect> myCards = new ArrayList<>();
    private ArrayList<ImageView> myImageViews = new ArrayList<>();
    private boolean sortCard = false;
    private boolean isFold = false;
    private static final String KEY_CARDS = "key_cards";
    private static final String KEY_CHOOSE_CARD = "key_choose";
    private static final String KEY_CARD_SELECTED = "key_seleced";
    private static final String KEY_SORT = "key_sort";
    /**
     * Hand-type codes matched in updateXitoWinner; any other value shows the default text image.
     */
    private static final int CARDS_DOI = 53;
    private static final int CARDS_THU = 54;
    private static final int CARDS_SAMCO = 55;
    private static final int CARDS_SANH = 56;
    private static final int CARDS_THUNG = 57;
    private static final int CARDS_CULU = 58;
    private static final int CARDS_TUQUY = 59;
    private static final int CARDS_THUNGPHASANH = 60;

    /**
     * Usable row width: screen width minus xlarge_margin on both sides. A row wider than this is
     * squeezed.
     */
    private int screenWidth;

    public GroupFrameCardView(Context context) {
        super(context);
        init();
    }

    public GroupFrameCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupFrameCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        SCREEN_WIDTH = ScreenManager.getInstance().widthPx();
        SCREEN_HEIGHT = ScreenManager.getInstance().heightPx();

        // 15 dp plus one sixth of my_card_height2. That sixth is the same lift a tapped card gets,
        // so a raised card still has room above it.
        marginTop = (int) ((15 * ScreenManager.getInstance().density() + getResources().getDimension(R.dimen.my_card_height2) / 6f));
        screenWidth = SCREEN_WIDTH - (int) getResources().getDimension(R.dimen.xlarge_margin) * 2;
        if (mCards != null) {
            update(mCards, false);
        }

    }

    /**
     * Toggles sorting and redraws with the stored cards, keeping the current fold state.
     */
    public void sortCard(){
        setSortCard(!sortCard);
        update(getCards(), false);
    }

    private ArrayList<Card> getSortCard(){
        // cards 14..26 are placed first, each group sorted ascending
        ArrayList<Card> mCardSpecials = new ArrayList<>();
        ArrayList<Card> mCardNomals = new ArrayList<>();
        // Reads mCards rather than the list update received, so it only gives the right result
        // after setCards. Example: [30, 15, 2, 20] splits into [15, 20] and [30, 2] and returns
        // [15, 20, 2, 30].
        for (int i = 0; i < mCards.size(); i++) {
            if(mCards.get(i).getCard() <= 26 && mCards.get(i).getCard() >= 14){
                mCardSpecials.add(mCards.get(i));
            }else{
                mCardNomals.add(mCards.get(i));
            }
        }

        Collections.sort(mCardNomals, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                Integer x1 = lhs.getCard();
                Integer x2 = rhs.getCard();
                return x1.compareTo(x2);
            }
        });

        Collections.sort(mCardSpecials, new Comparator<Card>() {
            @Override
            public int compare(Card lhs, Card rhs) {
                Integer x1 = lhs.getCard();
                Integer x2 = rhs.getCard();
                return x1.compareTo(x2);
            }
        });

        ArrayList<Card> cards = new ArrayList<>();
        for (int i = 0; i < mCardSpecials.size(); i++) {
            cards.add(mCardSpecials.get(i));
        }
        for (int i = 0; i < mCardNomals.size(); i++) {
            cards.add(mCardNomals.get(i));
        }
        return cards;
    }

    /**
     * Wraps each Integer in a Card and passes the list to the main update; null becomes an empty
     * hand.
     */
    public void update(Vector<Integer> data, boolean firstCard) {
        if (data == null)
            data = new Vector<>();
        ArrayList<Card> cards = new ArrayList<>();
        for (Integer in : data) {
            cards.add(new Card(in));
        }
        update(cards, firstCard);
    }

    /**
     * Only folding triggers a redraw. Unfolding just clears the flag, so cards stay face-down
     * until the next update.
     */
    public void foldCards(boolean isFold){
        setIsFold(isFold);
        if(isFold()){
            update(getCards(), false);
        }
    }


    public void update(ArrayList<Card> data, boolean firstCard) {
        if (data == null)
            data = new ArrayList<>();

        // margin grows by one step per card during the loop; getMyWidth reads its final value.
        margin = 0;
        setCards(data);
        // mCards keeps the unsorted input, so indexes used by updateCardType refer to that order;
        // getLocationView reads myCards, the laid-out (possibly sorted) row.
        if(sortCard) {
            data = getSortCard();
        }
        // Example: 100 px cards give a step of 93, so 12 cards need 1116 px. With screenWidth
        // 1000, dmMargin = 116 / 12 + 1 = 10 and the step becomes 83, so the row takes 996 px. The
        // + 1 absorbs the remainder of the integer division so the row fits.
        maxWidth = data.size() * maxItemMargin;
        // Centers the row on the full screen width; when cards are squeezed below the card width
        // the offset is recomputed from the squeezed step below.
        delLeft = (int) (SCREEN_WIDTH / 2 - (maxWidth / 2));
        float CARD_SPACE = maxItemMargin;
        if (maxWidth > screenWidth) {
            int dmMargin = ((maxWidth - screenWidth) / data.size()) + 1;
            CARD_SPACE -= dmMargin;
            delLeft = (int) (SCREEN_WIDTH / 2 - (data.size() * CARD_SPACE / 2));
        }

        myCards = new ArrayList<>();
        listCardSelect = new ArrayList<>();
        myImageViews.clear();
        myImageViews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            final LayoutParams params = new LayoutParams(myCardWidth, myCardHeigth);
            params.gravity = Gravity.BOTTOM;
            ImageView imageView = new ImageView(getContext());
            // leftMargin is relative to this view and does not include delLeft; delLeft is only
            // added to the screen location stored in myCards.
            params.leftMargin = margin;
            params.topMargin = marginTop;
            if (data.size() != 0)
                margin += CARD_SPACE;
            imageView.setLayoutParams(params);
            int rs;
            // A negative card value or a folded hand draws a face-down card; otherwise the value is a
            // 1-based index into ImageId.card, so 0 or a value past the table size would throw.
            if(data.get(i).getCard() < 0 || isFold){
                rs = R.drawable.card1;
            }else{
                rs = ImageId.card[data.get(i).getCard() - 1];
            }
            imageView.setImageResource(rs); // set Image

            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setContentDescription(String.valueOf(data.get(i).getCard()));
            // With firstCard every card starts hidden; setVisibleView reveals them later from the
            // left.
            imageView.setVisibility(firstCard? View.INVISIBLE : View.VISIBLE);

            // Only the trailing true/false flag is read back, by the click handler; every card
            // starts unlowered ("false").
            String tag = params.leftMargin + ";" + (SCREEN_HEIGHT - 50 - myCardHeigth) + ";false"; // "leftMargin;topMargin;true/false
            imageView.setTag(tag);
            myImageViews.add(imageView);

            // Screen x is the card's offset plus the centring offset. Screen y is fixed at 50 px
            // plus one card height above the bottom of the screen.
            int[] lc = {params.leftMargin + delLeft, SCREEN_HEIGHT - 50 - myCardHeigth};
            CardSelect cardSelect = new CardSelect(data.get(i).getCard(), lc);
            myCards.add(cardSelect);
        }

        for (ImageView iv : myImageViews) {
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = (String) view.getTag();
                    boolean check = tag.contains("false");
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    // Records where the view is on screen at the moment of the tap, not the
                    // location computed during layout.
                    CardSelect cardSelect = new CardSelect(Integer.parseInt(view.getContentDescription().toString()), location);
                    // A fresh zero array, so each animation starts from offset 0.
                    int[] mLocation = new int[2];
                    // The tag held "true", meaning the card is raised: move it back to 0 and drop
                    // the first entry with the same card value. With duplicate values only one
                    // entry goes. Breaking right after remove keeps the for-each loop from failing
                    // on the changed list.
                    if (!check) {
                        Animation animation = new TranslateAnimation(mLocation[0], (float) 0, mLocation[1], (float) 0);
                        animation.setDuration(50);
                        animation.setFillAfter(true);
                        view.startAnimation(animation);
                        tag = tag.replace("true", "false");
                        view.setTag(tag);
                        for (CardSelect listSelect : listCardSelect) {
                            if (listSelect.getCard() == Integer.parseInt(view.getContentDescription().toString())) {
                                listCardSelect.remove(listSelect);
                                break;
                            }
                        }
                    } else {
                        // Lifts the card by one sixth of my_card_height2. setFillAfter keeps it
                        // there, because the layout params are never changed.
                        Animation animation = new TranslateAnimation(mLocation[0], (float) 0, mLocation[1], -getResources().getDimension(R.dimen.my_card_height2) / 6f);
                        animation.setDuration(50);
                        animation.setFillAfter(true);
                        view.startAnimation(animation);
                        tag = tag.replace("false", "true");
                        view.setTag(tag);
                        listCardSelect.add(cardSelect);
                    }
                }
            });
        }

        // A Handler made with no arguments posts to the current thread's Looper, so the swap
        // happens on a later pass. The Runnable reads myImageViews when it runs, so it shows the
        // most recent list. removeAllViews also clears earlier overlays and result images.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();

                for (int i = 0; i < myImageViews.size(); i++) {
                    addView(myImageViews.get(i));
                    // addOverCard sees at least the card just added, so getChildCount() > 0 holds.
                    // Its overlay is posted again and lands after all cards. Index 4 is only
                    // reached with five or more cards.
                    if (isChooseCard && i == 0) {
                        addOverCard(0);
                    }
                    if (isChooseCard && i == 4) {
                        addOverCard(4);
                    }
                }
            }
        });

        invalidate();


    }

    /**
     * Shows cards 0 through count inclusive, capping count at the last index; a negative count
     * shows none.
     */
    public void setVisibleView(int count) {
        if(myImageViews == null || myImageViews.size() <= 0){
            return;
        }
        if(count > myImageViews.size() - 1){
            count = myImageViews.size() - 1;
        }
        for (int i = 0; i <= count; i++) {
            myImageViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a selection background, 5 px larger than a card, under each listed card. It uses the
     * same step as update, worked out from mCards.
     */
    public void updateCardType(ArrayList<Card> cards) {
        maxWidth = mCards.size() * maxItemMargin;
        float CARD_SPACE = maxItemMargin;
        if (maxWidth > screenWidth) {
            int dmMargin = ((maxWidth - screenWidth) / mCards.size()) + 1;
            CARD_SPACE -= dmMargin;
        }

        for (final Card card : cards) {
            int index = -1;
            // Looks the value up in mCards, the unsorted input, and stops at the first match, so
            // with duplicate values only the first is marked.
            for (int i = 0; i < mCards.size(); i++) {
                if (mCards.get(i).getCard() == card.getCard()) {
                    index = i;
                    break;
                }
            }

            if (index >= 0) {
                final ImageView imageView = new ImageView(getContext());
                LayoutParams params = new LayoutParams(myCardWidth + 5, myCardHeigth + 5);
                params.leftMargin = (int) (index * CARD_SPACE);
                params.topMargin = marginTop;
                params.gravity = Gravity.BOTTOM;
                imageView.setLayoutParams(params);

                imageView.setBackgroundResource(R.drawable.bg_card_select);

                imageView.setScaleType(ScaleType.FIT_XY);
                final int finalIndex = index;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Inserting at the card's index places the highlight before that card in
                        // child order, so the card and those after it are drawn over it.
                        addView(imageView, finalIndex);

                    }
                });
            }
        }
    }

    /**
     * Adds a centred text image for the hand type. Each call adds another view; the next update's
     * removeAllViews clears them.
     */
    public void updateXitoWinner(int type) {
        final ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        switch (type) {
            case CARDS_DOI:
                imageView.setBackgroundResource(R.drawable.img_text_doi);
                break;
            case CARDS_THU:
                imageView.setBackgroundResource(R.drawable.img_text_thu);
                break;
            case CARDS_SAMCO:
                imageView.setBackgroundResource(R.drawable.img_text_samco);
                break;
            case CARDS_SANH:
                imageView.setBackgroundResource(R.drawable.img_text_sanh);
                break;
            case CARDS_THUNG:
                imageView.setBackgroundResource(R.drawable.img_text_thung);
                break;
            case CARDS_CULU:
                imageView.setBackgroundResource(R.drawable.img_text_culu);
                break;
            case CARDS_TUQUY:
                imageView.setBackgroundResource(R.drawable.img_text_tuqui);
                break;
            case CARDS_THUNGPHASANH:
                imageView.setBackgroundResource(R.drawable.img_text_thungphasanh);
                break;
            default:
                imageView.setBackgroundResource(R.drawable.img_text_mauthau);
                break;
        }
        imageView.setScaleType(ScaleType.CENTER_INSIDE);

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                addView(imageView);
            }
        });
    }

    /**
     * Does nothing while the view has no children. The overlay gets no click listener, so its tag
     * flag is never read.
     */
    public void addOverCard(int index) {
        if(getChildCount() > 0){
            maxWidth = mCards.size() * maxItemMargin;
            float CARD_SPACE = maxItemMargin;
            if (maxWidth > screenWidth) {
                int dmMargin = ((maxWidth - screenWidth) / mCards.size()) + 1;
                CARD_SPACE -= dmMargin;
            }
            final ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(myCardWidth + 5, myCardHeigth + 5);
            params.leftMargin = (int) (index * CARD_SPACE);
            params.topMargin = marginTop;
            params.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(params);

            imageView.setBackgroundResource(R.drawable.bg_overlay);

            imageView.setScaleType(ScaleType.FIT_XY);

            String tag="0;0;" + false;
            imageView.setTag(tag);
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    addView(imageView);
                }
            });
        }
    }

    public ArrayList<Card> getCards() {
        return mCards;
    }

    public void setCards(ArrayList<Card> mCard) {
        this.mCards = mCard;
    }

    /**
     * Card height plus the lift of a raised card plus marginTop, so a lifted card stays inside the
     * view.
     */
    public int getMyHeight() {
        return (int) (myCardHeigth + getResources().getDimension(R.dimen.my_card_height2) / 6f + marginTop);
    }

    /**
     * After update, margin equals card count times the step, so 3 cards with step 93 and width 100
     * give 379. Before any update it is just the card width.
     */
    public int getMyWidth() {
        return margin + myCardWidth;
    }

    /**
     * mIdView indexes myCards in laid-out order; an index past the end throws when the list is
     * non-empty. It returns {0, 0} for an empty hand or a card value of 0.
     */
    public int[] getLocationView(int mIdView) {
        if (myCards.size() > 0 && myCards.get(mIdView).getCard() != 0) {
            return myCards.get(mIdView).getLocation();
        } else {
            return new int[]{0,0};
        }
    }

    /**
     * Returns the live list that the click handlers keep changing.
     */
    public ArrayList<CardSelect> getListCardSelect() {
        return listCardSelect;
    }

    public void setListCardSelect(ArrayList<CardSelect> listCardSelect) {
        this.listCardSelect = listCardSelect;
    }

    public boolean isChooseCard() {
        return isChooseCard;
    }

    public void setIsChooseCard(boolean isChooseCard) {
        this.isChooseCard = isChooseCard;
    }

    public boolean isSortCard() {
        return sortCard;
    }

    public void setSortCard(boolean sortCard) {
        this.sortCard = sortCard;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setIsFold(boolean isFold) {
        this.isFold = isFold;
    }
}
