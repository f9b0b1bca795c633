package vn.pellerio.bomgame.response.sam;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model keyed mostly by numeric JSON names. The numeric fields and accessors are named after
 * their keys, so renaming a field does not change the wire key; only the annotation does.
 */
public class SamCallResponse {

    /**
     * The wire key is "11". For numeric keys the annotation, not the field name, decides what
     * binds.
     */
    @SerializedName("11")
    @Expose
    private String value11;
    @SerializedName("12")
    @Expose
    private long value12;
    @SerializedName("13")
    @Expose
    private long value13;
    /**
     * Boolean flags default to false when their key is missing, so absence and an explicit false
     * read the same.
     */
    @SerializedName("14")
    @Expose
    private boolean value14;
    @SerializedName("15")
    @Expose
    private boolean value15;
    @SerializedName("16")
    @Expose
    private boolean value16;
    @SerializedName("3")
    @Expose
    private long value3;
    /**
     * The keys "35" to "38" are spread across the class out of order. Each binding depends only on
     * its annotation, not on where the field sits.
     */
    @SerializedName("38")
    @Expose
    private boolean value38;
    @SerializedName("code")
    @Expose
    private long code;
    @SerializedName("35")
    @Expose
    private boolean value35;
    /**
     * This reply uses the camelCase key "matchId", while CardGameJoinResponse uses "match_id". The
     * two are not interchangeable.
     */
    @SerializedName("matchId")
    @Expose
    private long matchId;
    @SerializedName("mid")
    @Expose
    private long mid;
    @SerializedName("36")
    @Expose
    private boolean value36;
    @SerializedName("37")
    @Expose
    private boolean value37;

    /**
     *
     * @return
     * The value11
     */
    public String get11() {
        return value11;
    }

    /**
     *
     * @param value11
     * The 11
     */
    public void set11(String value11) {
        this.value11 = value11;
    }

    /**
     *
     * @return
     * The value12
     */
    public long get12() {
        return value12;
    }

    /**
     *
     * @param value12
     * The 12
     */
    public void set12(long value12) {
        this.value12 = value12;
    }

    /**
     *
     * @return
     * The value13
     */
    public long get13() {
        return value13;
    }

    /**
     *
     * @param value13
     * The 13
     */
    public void set13(long value13) {
        this.value13 = value13;
    }

    /**
     *
     * @return
     * The value14
     */
    public boolean is14() {
        return value14;
    }

    /**
     *
     * @param value14
     * The 14
     */
    public void set14(boolean value14) {
        this.value14 = value14;
    }

    /**
     *
     * @return
     * The value15
     */
    public boolean is15() {
        return value15;
    }

    /**
     *
     * @param value15
     * The 15
     */
    public void set15(boolean value15) {
        this.value15 = value15;
    }

    /**
     *
     * @return
     * The value16
     */
    public boolean is16() {
        return value16;
    }

    /**
     *
     * @param value16
     * The 16
     */
    public void set16(boolean value16) {
        this.value16 = value16;
    }

    /**
     *
     * @return
     * The value3
     */
    public long get3() {
        return value3;
    }

    /**
     *
     * @param value3
     * The 3
     */
    public void set3(long value3) {
        this.value3 = value3;
    }

    /**
     *
     * @return
     * The value38
     */
    public boolean is38() {
        return value38;
    }

    /**
     *
     * @param value38
     * The 38
     */
    public void set38(boolean value38) {
        this.value38 = value38;
    }

    /**
     *
     * @return
     * The code
     */
    public long getCode() {
        return code;
    }

    /**
     *
     * @param code
     * The code
     */
    public void setCode(long code) {
        this.code = code;
    }

    /**
     *
     * @return
     * The value35
     */
    public boolean is35() {
        return value35;
    }

    /**
     *
     * @param value35
     * The 35
     */
    public void set35(boolean value35) {
        this.value35 = value35;
    }

    /**
     *
     * @return
     * The matchId
     */
    public long getMatchId() {
        return matchId;
    }

    /**
     *
     * @param matchId
     * The matchId
     */
    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    /**
     *
     * @return
     * The mid
     */
    public long getMid() {
        return mid;
    }

    /**
     *
     * @param mid
     * The mid
     */
    public void setMid(long mid) {
        this.mid = mid;
    }

    /**
     *
     * @return
     * The value36
     */
    public boolean is36() {
        return value36;
    }

    /**
     *
     * @param value36
     * The 36
     */
    public void set36(boolean value36) {
        this.value36 = value36;
    }

    /**
     *
     * @return
     * The value37
     */
    public boolean is37() {
        return value37;
    }

    /**
     *
     * @param value37
     * The 37
     */
    public void set37(boolean value37) {
        this.value37 = value37;
    }

}
