/*
 * Gson model for a match result: a string under key 11, a list of XocDiaEndPlayerList under key
 * 33, and money, id, code and message values read by field name. It is not Parcelable and only
 * exposes accessors.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XocDiaEndMatchResponse {

    /**
     * Kept as a raw string; nothing here parses it.
     */
    @Expose
    @SerializedName("11")
    private String cards;

    /**
     * The seven fields without SerializedName use their Java names as JSON keys under Gson's
     * default naming. Renaming any of them changes what is read.
     */
    @Expose
    private long lostMoney;

    @Expose
    private long matchId;

    @Expose
    private long code;

    @Expose
    private long mid;

    @Expose
    private long winMoney;

    @Expose
    private long dealerId;

    @Expose
    private String msg;

    /**
     * Stays empty when key 33 is missing, because the implicit no-arg constructor lets field
     * initializers run. The getter returns this list itself.
     */
    @SerializedName("33")
    @Expose
    private List<XocDiaEndPlayerList> playerList = new ArrayList<>();

    public long getLostMoney() {
        return lostMoney;
    }

    public void setLostMoney(long lostMoney) {
        this.lostMoney = lostMoney;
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

    public long getWinMoney() {
        return winMoney;
    }

    public void setWinMoney(long winMoney) {
        this.winMoney = winMoney;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<XocDiaEndPlayerList> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<XocDiaEndPlayerList> playerList) {
        this.playerList = playerList;
    }

}
