/*
 * Gson model for a server reply that uses the same numeric keys 1, 2, 3, 4 and 7 as
 * XDCallResponse. It adds a PotMoneyPlayer list under key 10, a bet under key 23 and money under
 * key 8. code, matchId and mid have no SerializedName, so Gson reads them by field name. It is not
 * Parcelable and has only accessors.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XocDiaCallResponse {

    @Expose
    @SerializedName("4")
    private long chip;

    /**
     * The implicit no-arg constructor lets Gson keep this empty list when key 10 is missing. A
     * JSON null there replaces it with null.
     */
    @Expose
    @SerializedName("10")
    private List<PotMoneyPlayer> potMoneyPlayer = new ArrayList<>();

    /**
     * Key 3 is the same key XDCallResponse stores as currId, so both classes read one value under
     * different accessor names.
     */
    @Expose
    @SerializedName("3")
    private long currID;

    @Expose
    @SerializedName("23")
    private long currBet;

    @Expose
    private long matchId;

    @Expose
    @SerializedName("1")
    private long action;

    /**
     * Key 8 is also the key BCHistoryEntry uses for its amount.
     */
    @Expose
    @SerializedName("8")
    private long money;

    @Expose
    private long code;

    @Expose
    private long mid;

    @Expose
    @SerializedName("7")
    private long piece;

    @Expose
    @SerializedName("2")
    private long currCash;

    public long getChip() {
        return chip;
    }

    public void setChip(long chip) {
        this.chip = chip;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<PotMoneyPlayer> getPotMoneyPlayer() {
        return potMoneyPlayer;
    }

    public void setPotMoneyPlayer(List<PotMoneyPlayer> potMoneyPlayer) {
        this.potMoneyPlayer = potMoneyPlayer;
    }

    public long getCurrID() {
        return currID;
    }

    public void setCurrID(long currID) {
        this.currID = currID;
    }

    public long getCurrBet() {
        return currBet;
    }

    public void setCurrBet(long currBet) {
        this.currBet = currBet;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getAction() {
        return action;
    }

    public void setAction(long action) {
        this.action = action;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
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

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }

    public long getCurrCash() {
        return currCash;
    }

    public void setCurrCash(long currCash) {
        this.currCash = currCash;
    }

}
