/*
 * Gson model of one response message, made of scalar values keyed mostly by short numeric JSON
 * names plus two nested lists: per-entry results (MatchResult) and per-player pot amounts
 * (PotMoneyPlayer). Gson fills the fields directly, and the accessors only read or replace them.
 */
package vn.pellerio.bomgame.response.xocdia.nhacai;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XDBangCuocResponse {

    @SerializedName("1")
    @Expose
    private long action;

    @SerializedName("4")
    @Expose
    private long chip;

    @Expose
    private long code;

    @SerializedName("23")
    @Expose
    private long currBet;

    @SerializedName("2")
    @Expose
    private long currCash;

    @SerializedName("3")
    @Expose
    private long currID;

    @Expose
    private long dealerId;

    @Expose
    private long matchId;

    @Expose
    private long mid;

    /**
     * Keys "8" and "7" are the same ones MatchResult uses, so money and piece read the same way at
     * the top level and inside each result entry.
     */
    @SerializedName("8")
    @Expose
    private long money;

    @SerializedName("7")
    @Expose
    private long piece;

    /**
     * Both lists start empty, so a message without key "9" or "10" leaves an empty list rather
     * than null when Gson builds the object through the implicit no-arg constructor.
     */
    @SerializedName("9")
    @Expose
    private List<MatchResult> matchResult = new ArrayList<MatchResult>();

    @SerializedName("10")
    @Expose
    private List<PotMoneyPlayer> potMoneyPlayer = new ArrayList<PotMoneyPlayer>();

    public long getAction() {
        return action;
    }

    public void setAction(long action) {
        this.action = action;
    }

    public long getChip() {
        return chip;
    }

    public void setChip(long chip) {
        this.chip = chip;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getCurrBet() {
        return currBet;
    }

    public void setCurrBet(long currBet) {
        this.currBet = currBet;
    }

    public long getCurrCash() {
        return currCash;
    }

    public void setCurrCash(long currCash) {
        this.currCash = currCash;
    }

    public long getCurrID() {
        return currID;
    }

    public void setCurrID(long currID) {
        this.currID = currID;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public List<MatchResult> getMatchResult() {
        return matchResult;
    }

    public void setMatchResult(List<MatchResult> matchResult) {
        this.matchResult = matchResult;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }

    public List<PotMoneyPlayer> getPotMoneyPlayer() {
        return potMoneyPlayer;
    }

    public void setPotMoneyPlayer(List<PotMoneyPlayer> potMoneyPlayer) {
        this.potMoneyPlayer = potMoneyPlayer;
    }

}
