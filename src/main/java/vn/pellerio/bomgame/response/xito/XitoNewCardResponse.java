package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Turn reply (1104) that deals a new card to each player, told by key "33" (the players' new
 * cards). Keys as in XitoCallResponse: "28" min bet, "maxBet", "potMoney", "14" new round, "12"
 * next player.
 */
public class XitoNewCardResponse {

    /**
     * This list is what marks a new-card turn. A missing key also gives an empty list, so test
     * isEmpty(), not null.
     */
    @SerializedName("33")
    @Expose
    private List<PlayerList> playerList = new ArrayList<>();
    @SerializedName("potMoney")
    @Expose
    private long potMoney;
    @SerializedName("28")
    @Expose
    private long minBet;
    @SerializedName("maxBet")
    @Expose
    private long maxBet;
    @SerializedName("14")
    @Expose
    private boolean isNewRound;
    /**
     * nextID reads 0 when "12" is missing; potMoney, minBet and maxBet also read 0.
     */
    @SerializedName("12")
    @Expose
    private long nextID;

    public List<PlayerList> getPlayerList() {
        return playerList;
    }

    public long getPotMoney() {
        return potMoney;
    }

    public long getMinBet() {
        return minBet;
    }

    public long getMaxBet() {
        return maxBet;
    }

    public boolean isIsNewRound() {
        return isNewRound;
    }

    public long getNextID() {
        return nextID;
    }
}
