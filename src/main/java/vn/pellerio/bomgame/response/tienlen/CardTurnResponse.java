/*
 * Holds a decoded reply for one turn in a card match, with numbered values, four named flags and a
 * list of ToiList entries. Each field is bound to a JSON key by SerializedName, and several named
 * fields sit on numeric keys, so the key and not the field name decides what fills each field.
 * Each accessor only reads or writes one field.
 */
package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CardTurnResponse {

    /**
     * Keyed "19" and reached by get19 and set19. The list starts empty when the key is absent.
     */
    @SerializedName("19")
    @Expose
    private List<ToiList> toiLists = new ArrayList<>();
    @SerializedName("3")
    @Expose
    private long value3;
    @SerializedName("11")
    @Expose
    private String value11;
    /**
     * These four flags take the keys "36", "35", "38" and "37". Their accessors use the field
     * names, while SamCallResponse binds the same keys under value35 to value38.
     */
    @SerializedName("36")
    @Expose
    private boolean samAlert;
    @SerializedName("35")
    @Expose
    private boolean samCall;
    @SerializedName("38")
    @Expose
    private boolean allNonCall;
    @SerializedName("37")
    @Expose
    private boolean nonCall;
    /**
     * Keys "12" and "13" are longs and "14" to "16" are booleans here, matching the types
     * SamCallResponse uses for the same keys.
     */
    @SerializedName("12")
    @Expose
    private long value12;
    @SerializedName("code")
    @Expose
    private long code;
    @SerializedName("matchId")
    @Expose
    private long matchId;
    @SerializedName("mid")
    @Expose
    private long mid;
    @SerializedName("13")
    @Expose
    private long value13;
    @SerializedName("14")
    @Expose
    private boolean value14;
    @SerializedName("15")
    @Expose
    private boolean value15;
    @SerializedName("16")
    @Expose
    private boolean value16;

    public long get3() {
        return value3;
    }

    public void set3(long value3) {
        this.value3 = value3;
    }

    /**
     * Returns the live list, so callers that modify it change this response.
     */
    public List<ToiList> get19() {
        return toiLists;
    }

    /**
     * Stores the reference as given; null replaces the empty default.
     */
    public void set19(List<ToiList> toiLists) {
        this.toiLists = toiLists;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }


    public boolean is15() {
        return value15;
    }

    public void set15(boolean value15) {
        this.value15 = value15;
    }

    public boolean is16() {
        return value16;
    }

    public void set16(boolean value16) {
        this.value16 = value16;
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


    public long get13() {
        return value13;
    }

    public void set13(long value13) {
        this.value13 = value13;
    }

    public boolean is14() {
        return value14;
    }

    public void set14(boolean value14) {
        this.value14 = value14;
    }


    public String get11() {
        return value11;
    }

    public void set11(String value11) {
        this.value11 = value11;
    }

    public long get12() {
        return value12;
    }

    public void set12(long value12) {
        this.value12 = value12;
    }

    /**
     * Reads the flag filled from key "36", though the getter calls it samAlert.
     */
    public boolean isSamAlert() {
        return samAlert;
    }

    public void setSamAlert(boolean samAlert) {
        this.samAlert = samAlert;
    }

    public boolean isSamCall() {
        return samCall;
    }

    public void setSamCall(boolean samCall) {
        this.samCall = samCall;
    }

    public boolean isAllNonCall() {
        return allNonCall;
    }

    public void setAllNonCall(boolean allNonCall) {
        this.allNonCall = allNonCall;
    }

    public boolean isNonCall() {
        return nonCall;
    }

    public void setNonCall(boolean nonCall) {
        this.nonCall = nonCall;
    }
}
