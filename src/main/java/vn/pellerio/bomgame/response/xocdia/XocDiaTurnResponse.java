/*
 * Gson model holding code and mid as longs and xd and bc as strings, each read from a JSON key
 * equal to its field name. Nothing here parses the two strings.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;

public class XocDiaTurnResponse {

    @Expose
    private long code;

    @Expose
    private long mid;

    @Expose
    private String xd;

    @Expose
    private String bc;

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

    public String getXd() {
        return xd;
    }

    public void setXd(String xd) {
        this.xd = xd;
    }

    public String getBc() {
        return bc;
    }

    public void setBc(String bc) {
        this.bc = bc;
    }


}
