package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;

/**
 * One player's finishing rank (list "19"): sttToi 0/1 first, 2 second, 3 third, 4 last, 5 "cóng".
 * uid and sttToi bind by field name.
 */
public class ToiList {

    @Expose
    private long uid;
    /**
     * A missing key reads as 0, which counts as first.
     */
    @Expose
    private long sttToi;

    public long getUid() {
        return uid;
    }

    public long getSttToi() {
        return sttToi;
    }
}
