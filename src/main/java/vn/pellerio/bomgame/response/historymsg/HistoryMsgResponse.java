package vn.pellerio.bomgame.response.historymsg;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HistoryMsgResponse {

    /**
     * Starts as an empty list, so a reply without "list" reads as empty rather than null. An
     * explicit JSON null still sets it to null.
     */
    @Expose
    private List<HistoryMsg> list = new ArrayList<>();
    @Expose
    private long code;
    @Expose
    private long mid;

    /**
     * 
     * @return
     *     The list
     */
    public List<HistoryMsg> getHistoryMsg() {
        return list;
    }

    /**
     * 
     * @param historyMsg
     *     The historyMsg
     */
    public void setHistoryMsg(List<HistoryMsg> historyMsg) {
        // Stores the caller's list as given, so later changes made through either reference are
        // shared.
        this.list = historyMsg;
    }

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

}
