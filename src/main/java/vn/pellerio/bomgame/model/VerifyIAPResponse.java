package vn.pellerio.bomgame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the purchase check (HTTP). code is a string, "1" when the purchase was credited.
 */
public class VerifyIAPResponse {
    /**
     * A missing key leaves code null, so test with "1".equals(code), not code.equals("1").
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("cash")
    @Expose
    private long cash;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getCash() {
        return cash;
    }
}
