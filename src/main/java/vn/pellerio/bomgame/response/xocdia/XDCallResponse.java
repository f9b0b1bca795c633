/*
 * Gson model for a server reply with five longs under numeric keys 1, 2, 3, 4 and 7, plus code,
 * matchId and mid read under their field names. It has only accessors and no parcel support.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class XDCallResponse {

    @Expose
    @SerializedName("1")
    private long action;

    @Expose
    @SerializedName("2")
    private long cash;

    /**
     * Key 3 is named currId here, while XocDiaCallResponse maps the same key to currID.
     */
    @Expose
    @SerializedName("3")
    private long currId;

    @Expose
    @SerializedName("4")
    private long chip;

    @Expose
    @SerializedName("7")
    private long piece;


    /**
     * Without SerializedName, Gson uses the field name as the JSON key under its default naming
     * policy. Renaming this field, or matchId and mid below, therefore changes what is read.
     */
    @Expose
    private long code;

    @Expose
    private long matchId;

    @Expose
    private long mid;

    public long getCurrId() {
        return currId;
    }

    public void setCurrId(long currId) {
        this.currId = currId;
    }

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public long getAction() {
        return action;
    }

    public void setAction(long action) {
        this.action = action;
    }

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }

    public long getChip() {
        return chip;
    }

    public void setChip(long chip) {
        this.chip = chip;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }
}
