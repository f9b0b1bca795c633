package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;

public class HetTienList {


    @Expose
    private long uid;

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

}
