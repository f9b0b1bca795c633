package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Replies 1141 (sell a side) and 1142 (cover the rest of a side) of Xoc dia. Keys as in
 * BauCuaBanCuaResponse: "1" action (2 = a player paid), uid, type (2 chan, 1 le), "8" money,
 * "30" the player's cash after it, msg; and dealerMoney, the amount the dealer offers.
 */
public class ChanLeThuaResponse {
    /**
     * The keys must match the server's reply. Gson fills these fields by reflection, which is why
     * they have no setters.
     */
    @Expose
    @SerializedName("1")
    private long action;
    @Expose
    @SerializedName("uid")
    private long uid;
    /**
     * Side codes are 2 for chan and 1 for le. The class comment lists the other keys.
     */
    @Expose
    @SerializedName("type")
    private long type;
    @Expose
    @SerializedName("8")
    private long money;
    /**
     * This is a long, so a balance above the int range still fits.
     */
    @Expose
    @SerializedName("30")
    private long cash;
    @Expose
    @SerializedName("msg")
    private String msg;
    @Expose
    @SerializedName("dealerMoney")
    private long dealerMoney;

    public long getAction() {
        return action;
    }

    public long getUid() {
        return uid;
    }

    public long getType() {
        return type;
    }

    public long getMoney() {
        return money;
    }

    public long getCash() {
        return cash;
    }

    public String getMsg() {
        return msg;
    }

    public long getDealerMoney() {
        return dealerMoney;
    }
}
