package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * uid and outGame bind by field name, and cash binds from the numeric key "30".
 */
public class PlayerList {


    @Expose
    private long uid;
    @Expose
    private boolean outGame;
    @SerializedName("30")
    @Expose
    private long cash;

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

    /**
     * @return The outGame
     */
    public boolean isOutGame() {
        return outGame;
    }

    /**
     * @param outGame The outGame
     */
    public void setOutGame(boolean outGame) {
        this.outGame = outGame;
    }

    /**
     * @return The cash
     */
    public long getCash() {
        return cash;
    }

    /**
     * @param cash The 30
     */
    public void setCash(long cash) {
        this.cash = cash;
    }

}
