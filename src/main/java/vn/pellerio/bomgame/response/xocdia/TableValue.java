/*
 * Gson model pairing a cash amount under JSON key 30 with a uid read from the key uid, since no
 * SerializedName is given for it.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TableValue {
    @Expose
    @SerializedName("30")
    private long cash;
    @Expose
    private long uid;

    public long getCash() {
        return cash;
    }

    public void setCash(long cash) {
        this.cash = cash;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
