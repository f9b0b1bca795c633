package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One player's new card in a Xi to deal round: uid, the hand type so far (cardsType, codes 53..60
 * as in Player), the cards that make it (focusCards, '#'-joined) and the new card ("21", as in
 * CardUpResponse).
 */
public class PlayerList {

    @Expose
    private long uid;
    @Expose
    private int cardsType;
    /**
     * One '#'-joined string; split it on '#' to get the cards, and expect null when the key is
     * absent.
     */
    @Expose
    private String focusCards;
    /**
     * Key "21" holds the new card, as in CardUpResponse.
     */
    @SerializedName("21")
    @Expose
    private int card;

    public long getUid() {
        return uid;
    }

    public int getCardsType() {
        return cardsType;
    }

    public String getFocusCards() {
        return focusCards;
    }

    public int getCard() {
        return card;
    }
}
