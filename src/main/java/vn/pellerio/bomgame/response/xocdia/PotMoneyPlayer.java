/*
 * Gson model for one entry of the list under key 10 in XocDiaCallResponse, holding three longs
 * under keys 7, 5 and 6. It is not Parcelable.
 */
package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PotMoneyPlayer {

    @Expose
    @SerializedName("7")
    private long piece;
    @Expose
    @SerializedName("5")
    private long pot;
    @Expose
    @SerializedName("6")
    private long potall;

    public PotMoneyPlayer(long piece, long pot, long potall) {
        this.piece = piece;
        this.pot = pot;
        this.potall = potall;
    }

    /**
     * This no-arg constructor lets Gson create instances before filling fields; the three-argument
     * one is for building values in code.
     */
    public PotMoneyPlayer() {
    }

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }

    public long getPot() {
        return pot;
    }

    public void setPot(long pot) {
        this.pot = pot;
    }

    public long getPotall() {
        return potall;
    }

    public void setPotall(long potall) {
        this.potall = potall;
    }

}
