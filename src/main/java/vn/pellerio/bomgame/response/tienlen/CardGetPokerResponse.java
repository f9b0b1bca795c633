/*
 * Carries a decoded reply about dealt cards for a match: who begins, how many cards, whether a new
 * match starts, and an ordered list of Order entries. Gson fills each field from its
 * SerializedName key and nothing is derived, so every accessor only reads or writes one field.
 */
package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.pellerio.bomgame.response.xito.Order;

public class CardGetPokerResponse {

    @SerializedName("11")
    @Expose
    private String value11;
    @SerializedName("code")
    @Expose
    private long code;
    /**
     * Zero when "begin_uid" is absent, which reads the same as a zero that was sent.
     */
    @SerializedName("begin_uid")
    @Expose
    private long beginUid;
    @SerializedName("isNewMatch")
    @Expose
    private boolean isNewMatch;
    /**
     * Keyed "matchId", not the "match_id" used by CardGameJoinResponse.
     */
    @SerializedName("matchId")
    @Expose
    private long matchId;
    @SerializedName("number_card")
    @Expose
    private long numberCard;
    @SerializedName("mid")
    @Expose
    private long mid;
    @SerializedName("matchNum")
    @Expose
    private long matchNum;
    @SerializedName("uid")
    @Expose
    private long uid;
    @SerializedName("username")
    @Expose
    private String username;
    /**
     * The element type comes from the xito package. The list starts empty, so a reply without
     * "order" still yields an empty list, though an explicit null or setOrder(null) leaves null.
     */
    @SerializedName("order")
    @Expose
    private List<Order> order = new ArrayList<>();

    /**
     * @return The uid
     */
    public long getUid() {
        return uid;
    }

    /**
     * @param uid The uid
     */
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return The order
     */
    public List<Order> getOrder() {
        // Returns the held list, not a copy, so changes made by the caller show up in this
        // response.
        return order;
    }

    /**
     * @param order The order
     */
    public void setOrder(List<Order> order) {
        this.order = order;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getBeginUid() {
        return beginUid;
    }

    public void setBeginUid(long beginUid) {
        this.beginUid = beginUid;
    }

    /**
     * Named isIsNewMatch because the field itself is isNewMatch. Parsing goes by the key, not by
     * this name.
     */
    public boolean isIsNewMatch() {
        return isNewMatch;
    }

    public void setIsNewMatch(boolean isNewMatch) {
        this.isNewMatch = isNewMatch;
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


    public long getNumberCard() {
        return numberCard;
    }

    public void setNumberCard(long numberCard) {
        this.numberCard = numberCard;
    }

    public String get11() {
        return value11;
    }

    public void set11(String value11) {
        this.value11 = value11;
    }

    public long getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(long matchNum) {
        this.matchNum = matchNum;
    }
}
