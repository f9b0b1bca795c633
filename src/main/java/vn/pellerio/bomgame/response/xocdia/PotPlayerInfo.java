/*
 * Parses the same three keys (5, 6, 7) as PotMoneyPlayer but can also be parcelled. That is what
 * lets XDJoinedResponse carry a list of it through a Parcel.
 */
package vn.pellerio.bomgame.response.xocdia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PotPlayerInfo implements Parcelable {
    @Expose
    @SerializedName("5")
    private long pot;
    @Expose
    @SerializedName("6")
    private long potAll;
    @Expose
    @SerializedName("7")
    private long piece;



    /**
     * Lets Gson construct instances; all three fields stay 0 until keys 5, 6 and 7 are read.
     */
    public PotPlayerInfo() {
    }

    /**
     * Reads three longs in the order pot, potAll, piece. writeToParcel must keep this order
     * because a Parcel stores no field names.
     */
    protected PotPlayerInfo(Parcel in) {
        pot = in.readLong();
        potAll = in.readLong();
        piece = in.readLong();
    }


    /**
     * createTypedArrayList in XDJoinedResponse uses this to rebuild each list element.
     */
    public static final Creator<PotPlayerInfo> CREATOR = new Creator<PotPlayerInfo>() {
        @Override
        public PotPlayerInfo createFromParcel(Parcel in) {
            return new PotPlayerInfo(in);
        }

        @Override
        public PotPlayerInfo[] newArray(int size) {
            return new PotPlayerInfo[size];
        }
    };

    public long getPot() {
        return pot;
    }

    public void setPot(long pot) {
        this.pot = pot;
    }

    public long getPotAll() {
        return potAll;
    }

    public void setPotAll(long potAll) {
        this.potAll = potAll;
    }

    public long getPiece() {
        return piece;
    }

    public void setPiece(long piece) {
        this.piece = piece;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pot);
        dest.writeLong(potAll);
        dest.writeLong(piece);
    }
}
