/*
 * Gson model of one entry in XDBangCuocResponse's pot list: a piece value read from JSON key "7"
 * and a pot total read from key "6", both exposed.
 */
package vn.pellerio.bomgame.response.xocdia.nhacai;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PotMoneyPlayer {

    @SerializedName("7")
    @Expose
    private long piece;

    @SerializedName("6")
    @Expose
    private long potall;

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }

    public long getPotall() {
        return potall;
    }

    public void setPotall(long potall) {
        this.potall = potall;
    }

}
