/*
 * Models one decoded reply that holds the state of a card table: room and owner details, bet
 * limits, turn and match counters, and three lists of per-seat or per-player entries. Gson fills
 * the fields by reflection through their SerializedName keys, several of which are bare numbers.
 * Each Java field name can therefore change freely, but each key must stay exactly as the server
 * sends it. Nothing is computed; every accessor only reads or writes one field, and absent keys
 * leave primitives at zero or false and lists empty.
 */
package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.pellerio.bomgame.model.PlayerBC;
import vn.pellerio.bomgame.response.xocdia._10;

public class CardGameJoinResponse {

    /**
     * Keyed "82" and reached only through get_82 and set_82, whose names follow the key rather
     * than this field's name.
     */
    @SerializedName("82")
    @Expose
    private List<PlayerBC> playerBcs = new ArrayList<>();
    /**
     * Keyed "10" and reached through get_10 and set_10. The element type comes from the xocdia
     * package, so a change to _10 also changes how this list parses.
     */
    @SerializedName("10")
    @Expose
    private List<_10> potPlayerInfos = new ArrayList<>();
    @SerializedName("11")
    @Expose
    private String value11;
    @SerializedName("28")
    @Expose
    private long value28;
    /**
     * These fields are keyed by number, like the fields around them. Their getter names (get11,
     * get28, get_80, get_5, get_6, get_81) echo the key, not the field name.
     */
    @SerializedName("80")
    @Expose
    private String value80;
    @SerializedName("5")
    @Expose
    private String value5;
    @SerializedName("6")
    @Expose
    private String value6;
    @SerializedName("81")
    @Expose
    private long value81;
    @SerializedName("capacity")
    @Expose
    private long capacity;
    @SerializedName("code")
    @Expose
    private long code;
    @SerializedName("curTurnId")
    @Expose
    private long curTurnId;
    @SerializedName("isPlaying")
    @Expose
    private boolean isPlaying;
    @SerializedName("joinZone")
    @Expose
    private long joinZone;
    @SerializedName("lastCards")
    @Expose
    private String lastCards;
    /**
     * Read from "match_id" here, while CardGetPokerResponse and CardTurnResponse read a match id
     * from "matchId". The two spellings are not interchangeable.
     */
    @SerializedName("match_id")
    @Expose
    private long matchId;
    @SerializedName("matchNum")
    @Expose
    private long matchNum;
    /**
     * Held as int, unlike the other counters, so Gson rejects a value outside the int range
     * instead of storing it.
     */
    @SerializedName("matchStatus")
    @Expose
    private int matchStatus;
    @SerializedName("maxOnBet")
    @Expose
    private long maxOnBet;
    @SerializedName("mid")
    @Expose
    private long mid;
    @SerializedName("minOnBet")
    @Expose
    private long minOnBet;
    /**
     * The roomOwner_ keys use an underscore, while most other keys are camel case. Each key must
     * match exactly for its field to be filled.
     */
    @SerializedName("roomOwner_avatar")
    @Expose
    private String roomOwnerAvatar;
    @SerializedName("roomOwner_id")
    @Expose
    private long roomOwnerId;
    @SerializedName("roomOwner_level")
    @Expose
    private long roomOwnerLevel;
    @SerializedName("roomOwner_money")
    @Expose
    private long roomOwnerMoney;
    @SerializedName("roomPosition")
    @Expose
    private long roomPosition;
    @SerializedName("roomname")
    @Expose
    private String roomname;
    @SerializedName("samCallId")
    @Expose
    private long samCallId;
    @SerializedName("dealerId")
    @Expose
    private long dealerId;
    /**
     * When the key is missing this stays false, the same as an explicit false, so callers cannot
     * tell the two cases apart.
     */
    @SerializedName("isInvite")
    @Expose
    private boolean isInvite;

    /**
     * Starts as an empty list, so a reply without "table_values" can still be iterated without a
     * null check.
     */
    @SerializedName("table_values")
    @Expose
    private List<TableValue> tableValues = new ArrayList<>();

    public long getSamCallId() {
        return samCallId;
    }

    public void setSamCallId(long samCallId) {
        this.samCallId = samCallId;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * Hands back the held list itself, so adding or removing elements through the result changes
     * this response.
     */
    public List<_10> get_10() {
        return potPlayerInfos;
    }

    public void set_10(List<_10> potPlayerInfos) {
        this.potPlayerInfos = potPlayerInfos;
    }

    public long getMaxOnBet() {
        return maxOnBet;
    }

    public void setMaxOnBet(long maxOnBet) {
        this.maxOnBet = maxOnBet;
    }

    public long getMinOnBet() {
        return minOnBet;
    }

    public void setMinOnBet(long minOnBet) {
        this.minOnBet = minOnBet;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getRoomOwnerAvatar() {
        return roomOwnerAvatar;
    }

    public void setRoomOwnerAvatar(String roomOwnerAvatar) {
        this.roomOwnerAvatar = roomOwnerAvatar;
    }

    public long getRoomOwnerLevel() {
        return roomOwnerLevel;
    }

    public void setRoomOwnerLevel(long roomOwnerLevel) {
        this.roomOwnerLevel = roomOwnerLevel;
    }

    /**
     * The doubled Is comes from the boolean field being named isInvite. Gson binds by field and
     * key, so renaming this getter does not affect parsing.
     */
    public boolean isIsInvite() {
        return isInvite;
    }

    public void setIsInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public long getRoomOwnerMoney() {
        return roomOwnerMoney;
    }

    public void setRoomOwnerMoney(long roomOwnerMoney) {
        this.roomOwnerMoney = roomOwnerMoney;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public String getLastCards() {
        return lastCards;
    }

    public void setLastCards(String lastCards) {
        this.lastCards = lastCards;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public String get11() {
        return value11;
    }

    public void set11(String value11) {
        this.value11 = value11;
    }

    public boolean isIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public long get28() {
        return value28;
    }

    public void set28(long value28) {
        this.value28 = value28;
    }

    public long getJoinZone() {
        return joinZone;
    }

    public void setJoinZone(long joinZone) {
        this.joinZone = joinZone;
    }

    public long getCurTurnId() {
        return curTurnId;
    }

    public void setCurTurnId(long curTurnId) {
        this.curTurnId = curTurnId;
    }

    public long getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomOwnerId(long roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    /**
     * Returns null if the list was set earlier with null or if the reply carried an explicit null,
     * despite the empty default.
     */
    public List<TableValue> getTableValues() {
        return tableValues;
    }

    public void setTableValues(List<TableValue> tableValues) {
        this.tableValues = tableValues;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public long getRoomPosition() {
        return roomPosition;
    }

    public void setRoomPosition(long roomPosition) {
        this.roomPosition = roomPosition;
    }

    public long getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(long matchNum) {
        this.matchNum = matchNum;
    }

    public String get_5() {
        return value5;
    }

    public void set_5(String value5) {
        this.value5 = value5;
    }

    public String get_6() {
        return value6;
    }

    public void set_6(String value6) {
        this.value6 = value6;
    }

    public String get_80() {
        return value80;
    }

    public void set_80(String value80) {
        this.value80 = value80;
    }

    public long get_81() {
        return value81;
    }

    public void set_81(long value81) {
        this.value81 = value81;
    }

    public List<PlayerBC> get_82() {
        return playerBcs;
    }

    /**
     * @param playerBcs The 82
     */
    public void set_82(List<PlayerBC> playerBcs) {
        // Stores the given reference as it is, so passing null replaces the empty default and
        // get_82 then returns null.
        this.playerBcs = playerBcs;
    }


}
