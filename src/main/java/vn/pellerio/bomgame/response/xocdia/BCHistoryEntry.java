/*
 * Holds one history record that Gson fills from a JSON object with numeric keys and that can
 * travel between Android components as a Parcelable. Gson sets the four fields by the keys in
 * their annotations. writeToParcel and the Parcel constructor then copy them in the order label,
 * amount, detail, timestamp.
 */
package vn.pellerio.bomgame.response.xocdia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BCHistoryEntry implements Parcelable {
    @Expose
    @SerializedName("6")
    private String label;
    @Expose
    @SerializedName("8")
    private long amount;
    @Expose
    @SerializedName("11")
    private String detail;
    @Expose
    @SerializedName("84")
    private long timestamp;

    /**
     * Reads in exactly the order writeToParcel writes: string, long, string, long. Reordering
     * either side, or turning a long into an int, shifts every later read.
     */
    protected BCHistoryEntry(Parcel in) {
        label = in.readString();
        amount = in.readLong();
        detail = in.readString();
        timestamp = in.readLong();
    }

    /**
     * BCHistoryResponse passes this to Parcel.createTypedArrayList to rebuild each entry of its
     * list.
     */
    public static final Creator<BCHistoryEntry> CREATOR = new Creator<BCHistoryEntry>() {
        @Override
        public BCHistoryEntry createFromParcel(Parcel in) {
            return new BCHistoryEntry(in);
        }

        @Override
        public BCHistoryEntry[] newArray(int size) {
            return new BCHistoryEntry[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeLong(amount);
        dest.writeString(detail);
        dest.writeLong(timestamp);
    }
}
