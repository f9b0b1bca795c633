/*
 * Holds one win amount, which Gson reads from the JSON key winMoney under its default naming.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;

public class PotMoney {
    @Expose
    private long winMoney;

    public long getWinMoney() {
        return winMoney;
    }

    public void setWinMoney(long winMoney) {
        this.winMoney = winMoney;
    }
}
