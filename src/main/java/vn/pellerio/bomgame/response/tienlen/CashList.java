package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One player's balance at the end of a match. uid binds by field name and cash from "30", as in
 * PlayerList.
 */
public class CashList {

    @Expose
    private long uid;
    /**
     * The balance after the match, under key "30". A missing key reads as 0.
     */
    @SerializedName("30")
    @Expose
    private long cash;

    public long getUid() {
        return uid;
    }

    public long getCash() {
        return cash;
    }
}
