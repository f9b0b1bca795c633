/*
 * Gson model of one entry in XDBangCuocResponse's match-result list: a money value read from JSON
 * key "8" and a piece value read from key "7", both exposed for serialization.
 */
package vn.pellerio.bomgame.response.xocdia.nhacai;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MatchResult {

    @SerializedName("8")
    @Expose
    private long money;

    @SerializedName("7")
    @Expose
    private long piece;

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }

}
