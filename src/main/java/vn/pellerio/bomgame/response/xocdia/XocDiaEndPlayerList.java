package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One player's result in the Xoc dia end reply ("33"): uid, outGame, cash after the match ("30",
 * as in TableValue) and the win or loss on each pot the player bet on ("potMoney").
 */
public class XocDiaEndPlayerList {
    @Expose
    private long uid;
    @Expose
    private boolean outGame;
    @Expose
    @SerializedName("30")
    private long cash;
    /**
     * This starts empty, so a player with no "potMoney" in the reply gets an empty list, not null.
     */
    @Expose
    private List<PotMoney> potMoney = new ArrayList<>();

    public long getUid() {
        return uid;
    }

    public boolean isOutGame() {
        return outGame;
    }

    public long getCash() {
        return cash;
    }

    public List<PotMoney> getPotMoney() {
        return potMoney;
    }
}
