package vn.pellerio.bomgame.response.inviteplay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InviteNewResponse {

    @Expose
    private long code;
    /**
     * The JSON key is "match_id", not "matchId". Renaming the annotation breaks binding silently
     * and leaves the field at 0.
     */
    @SerializedName("match_id")
    @Expose
    private long matchId;
    @Expose
    private long mid;
    /**
     * Stays null when the reply has no "msg" key, unlike the numeric fields, which default to 0.
     */
    @Expose
    private String msg;
    /**
     * The JSON key is "zone_id". A missing key leaves the field at 0, which cannot be told apart
     * from a real zero.
     */
    @SerializedName("zone_id")
    @Expose
    private long zoneId;

    /**
     * 
     * @return
     *     The code
     */
    public long getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(long code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The matchId
     */
    public long getMatchId() {
        return matchId;
    }

    /**
     * 
     * @param matchId
     *     The match_id
     */
    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    /**
     * 
     * @return
     *     The mid
     */
    public long getMid() {
        return mid;
    }

    /**
     * 
     * @param mid
     *     The mid
     */
    public void setMid(long mid) {
        this.mid = mid;
    }

    /**
     * 
     * @return
     *     The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 
     * @param msg
     *     The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 
     * @return
     *     The zoneId
     */
    public long getZoneId() {
        return zoneId;
    }

    /**
     * 
     * @param zoneId
     *     The zone_id
     */
    public void setZoneId(long zoneId) {
        this.zoneId = zoneId;
    }

}
