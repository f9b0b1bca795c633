package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Turn reply (1104) for one bet of Xi to / Lieng. Keys as in XocDiaCallResponse and
 * CardTurnResponse: "3" the player who bet, "2" their cash after it, "23" their bet, "26" fold,
 * "28" min bet, "12" next player, "14" new round; then "maxBet", "potMoney" and "betType"
 * (0 check, 1 call, 2 raise, 3 all in).
 */
public class XitoCallResponse {

    /**
     * Booleans read false when absent, so a reply without "14" means the round goes on.
     */
    @SerializedName("14")
    @Expose
    private boolean isNewRound;
    @SerializedName("28")
    @Expose
    private long minBet;
    @SerializedName("maxBet")
    @Expose
    private long maxBet;
    @SerializedName("potMoney")
    @Expose
    private long potMoney;
    @SerializedName("3")
    @Expose
    private long currID;
    @SerializedName("2")
    @Expose
    private long currCash;
    /**
     * fold reads false when "26" is missing.
     */
    @SerializedName("26")
    @Expose
    private boolean fold;
    @SerializedName("23")
    @Expose
    private long currBet;
    /**
     * A code: 0 check, 1 call, 2 raise, 3 all in. A missing key reads as 0, the same as check.
     */
    @SerializedName("betType")
    @Expose
    private long betType;
    @SerializedName("12")
    @Expose
    private long nextID;

    /**
     * Gson binds by field and key, not by getter, so renaming this getter does not change parsing.
     */
    public boolean isIsNewRound() {
        return isNewRound;
    }

    public long getMinBet() {
        return minBet;
    }

    public long getMaxBet() {
        return maxBet;
    }

    public long getPotMoney() {
        return potMoney;
    }

    public long getCurrID() {
        return currID;
    }

    public long getCurrCash() {
        return currCash;
    }

    public boolean isFold() {
        return fold;
    }

    public long getCurrBet() {
        return currBet;
    }

    public long getBetType() {
        return betType;
    }

    public long getNextID() {
        return nextID;
    }
}
