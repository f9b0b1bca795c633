/*
 * Holds the state a client receives on joining a table: a list of PotPlayerInfo under key 10,
 * cash, bet and timeout values under numeric keys, and room, match and owner details under named
 * keys. Gson fills it from JSON, and it can be passed between Android components as a Parcelable.
 * The parcel layout covers all twenty fields. The two booleans go last as single bytes, even
 * though they are declared in the middle.
 */
package vn.pellerio.bomgame.response.xocdia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XDJoinedResponse implements Parcelable {

    /**
     * Stays an empty list when key 10 is absent, because the declared no-arg constructor lets Gson
     * run field initializers. A JSON null at key 10 sets it to null.
     */
    @Expose
    @SerializedName("10")
    private List<PotPlayerInfo> potPlayers = new ArrayList<>();
    @Expose
    @SerializedName("2")
    private long currCash;
    @Expose
    @SerializedName("23")
    private long currBet;
    @Expose
    @SerializedName("28")
    private long timeoutSeconds;
    /**
     * From here on the keys are plain names rather than numbers. Each must match the server's
     * spelling exactly, including the underscore in match_id and in the roomOwner_ keys.
     */
    @Expose
    @SerializedName("capacity")
    private long capacity;
    @Expose
    @SerializedName("code")
    private long code;
    @Expose
    @SerializedName("dealerId")
    private long dealerId;
    /**
     * Read from a JSON boolean. In the Parcel it is stored as one byte, 1 for true and 0 for
     * false.
     */
    @Expose
    @SerializedName("isInvite")
    private boolean isInvite;
    @Expose
    @SerializedName("isPlaying")
    private boolean isPlaying;
    @Expose
    @SerializedName("joinZone")
    private long joinZone;
    @Expose
    @SerializedName("matchNum")
    private long matchNum;
    @Expose
    @SerializedName("matchStatus")
    private long matchStatus;
    /**
     * The JSON key is match_id, while XocDiaCallResponse and XDCallResponse read a key named
     * matchId.
     */
    @Expose
    @SerializedName("match_id")
    private long matchId;
    @Expose
    @SerializedName("mid")
    private long mid;
    @Expose
    @SerializedName("roomOwner_avatar")
    private String roomOwnerAvatar;
    /**
     * This value and the level and money below are stored as longs, so a non-numeric JSON value
     * makes Gson throw a JsonSyntaxException.
     */
    @Expose
    @SerializedName("roomOwner_id")
    private long roomOwnerId;
    @Expose
    @SerializedName("roomOwner_level")
    private long roomOwnerLevel;
    @Expose
    @SerializedName("roomOwner_money")
    private long roomOwnerMoney;
    @Expose
    @SerializedName("roomPosition")
    private long roomPosition;
    @Expose
    @SerializedName("roomname")
    private String roomname;

    /**
     * Lets Gson construct instances with the list initializer applied; the other fields start at
     * 0, false or null until their keys are read.
     */
    public XDJoinedResponse() {
    }


    /**
     * Reads must follow writeToParcel exactly: the list first, then eleven longs, the avatar
     * string, four longs, the room name and the invite and playing flags as bytes. The types at
     * each position must match too, or every
     * later field is misread.
     */
    protected XDJoinedResponse(Parcel in) {
        // A list parcelled as null comes back as null, not empty, so callers of getPotPlayers must
        // allow for that after a round trip.
        potPlayers = in.createTypedArrayList(PotPlayerInfo.CREATOR);
        currCash = in.readLong();
        currBet = in.readLong();
        timeoutSeconds = in.readLong();
        capacity = in.readLong();
        code = in.readLong();
        dealerId = in.readLong();
        joinZone = in.readLong();
        matchNum = in.readLong();
        matchStatus = in.readLong();
        matchId = in.readLong();
        mid = in.readLong();
        // readString returns null when a null was written, so a missing avatar or room name
        // survives as null.
        roomOwnerAvatar = in.readString();
        roomOwnerId = in.readLong();
        roomOwnerLevel = in.readLong();
        roomOwnerMoney = in.readLong();
        roomPosition = in.readLong();
        roomname = in.readString();
        // Any nonzero byte reads as true, although writeToParcel only writes 0 or 1.
        isInvite = in.readByte() != 0;
        isPlaying = in.readByte() != 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<XDJoinedResponse> CREATOR = new Creator<XDJoinedResponse>() {
        @Override
        public XDJoinedResponse createFromParcel(Parcel in) {
            return new XDJoinedResponse(in);
        }

        @Override
        public XDJoinedResponse[] newArray(int size) {
            return new XDJoinedResponse[size];
        }
    };

    /**
     * Returns the live list, so changes made through it alter this response.
     */
    public List<PotPlayerInfo> getPotPlayers() {
        return potPlayers;
    }

    public void setPotPlayers(List<PotPlayerInfo> potPlayers) {
        this.potPlayers = potPlayers;
    }

    public long getCurrCash() {
        return currCash;
    }

    public void setCurrCash(long currCash) {
        this.currCash = currCash;
    }

    public long getCurrBet() {
        return currBet;
    }

    public void setCurrBet(long currBet) {
        this.currBet = currBet;
    }

    public long getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public boolean isIsInvite() {
        return isInvite;
    }

    public void setIsInvite(boolean isInvite) {
        this.isInvite = isInvite;
    }

    public boolean isIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public long getJoinZone() {
        return joinZone;
    }

    public void setJoinZone(long joinZone) {
        this.joinZone = joinZone;
    }

    public long getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(long matchNum) {
        this.matchNum = matchNum;
    }

    public long getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(long matchStatus) {
        this.matchStatus = matchStatus;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getMid() {
        return mid;
    }

    public void setMid(long mid) {
        this.mid = mid;
    }

    public String getRoomOwnerAvatar() {
        return roomOwnerAvatar;
    }

    public void setRoomOwnerAvatar(String roomOwnerAvatar) {
        this.roomOwnerAvatar = roomOwnerAvatar;
    }

    public long getRoomOwnerId() {
        return roomOwnerId;
    }

    public void setRoomOwnerId(long roomOwnerId) {
        this.roomOwnerId = roomOwnerId;
    }

    public long getRoomOwnerLevel() {
        return roomOwnerLevel;
    }

    public void setRoomOwnerLevel(long roomOwnerLevel) {
        this.roomOwnerLevel = roomOwnerLevel;
    }

    public long getRoomOwnerMoney() {
        return roomOwnerMoney;
    }

    public void setRoomOwnerMoney(long roomOwnerMoney) {
        this.roomOwnerMoney = roomOwnerMoney;
    }

    public long getRoomPosition() {
        return roomPosition;
    }

    public void setRoomPosition(long roomPosition) {
        this.roomPosition = roomPosition;
    }

    public String getRoomname() {
        return roomname;
    }

    public void setRoomname(String roomname) {
        this.roomname = roomname;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList lets each PotPlayerInfo write its own three longs. The booleans are cast to
     * bytes at the end to keep the layout the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(potPlayers);
        dest.writeLong(currCash);
        dest.writeLong(currBet);
        dest.writeLong(timeoutSeconds);
        dest.writeLong(capacity);
        dest.writeLong(code);
        dest.writeLong(dealerId);
        dest.writeLong(joinZone);
        dest.writeLong(matchNum);
        dest.writeLong(matchStatus);
        dest.writeLong(matchId);
        dest.writeLong(mid);
        dest.writeString(roomOwnerAvatar);
        dest.writeLong(roomOwnerId);
        dest.writeLong(roomOwnerLevel);
        dest.writeLong(roomOwnerMoney);
        dest.writeLong(roomPosition);
        dest.writeString(roomname);
        dest.writeByte((byte) (isInvite ? 1 : 0));
        dest.writeByte((byte) (isPlaying ? 1 : 0));
    }
}
