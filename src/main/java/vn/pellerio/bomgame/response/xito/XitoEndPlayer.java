package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One player's result at the end of a Xi to / Lieng match. Keys as in the sibling classes: uid,
 * "8" money won or lost (tienlen.Result), "30" cash after it (tienlen.PlayerList), outGame,
 * "11" cards ('#'-joined), "26" fold (tienlen.TableValue), and cardsType (hand type code).
 */
public class XitoEndPlayer {

    @Expose
    private long uid;
    /**
     * money is the amount won or lost in this match and cash the balance after it. Keys "8" and
     * "30" must not be swapped.
     */
    @SerializedName("8")
    @Expose
    private long money;
    @SerializedName("30")
    @Expose
    private long cash;
    @Expose
    private long cardsType;
    @Expose
    private boolean outGame;
    /**
     * The cards as one '#'-joined string; null when absent.
     */
    @SerializedName("11")
    @Expose
    private String cards;
    /**
     * isFold reads false when "26" is missing.
     */
    @SerializedName("26")
    @Expose
    private boolean isFold;

    public long getUid() {
        return uid;
    }

    public long getMoney() {
        return money;
    }

    public long getCash() {
        return cash;
    }

    public long getCardsType() {
        return cardsType;
    }

    public boolean isOutGame() {
        return outGame;
    }

    public String getCards() {
        return cards;
    }

    public boolean isIsFold() {
        return isFold;
    }
}
