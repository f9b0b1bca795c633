/*
 * Wraps the list of BCHistoryEntry records found under JSON key 83 and parcels it as a typed list.
 */
package vn.pellerio.bomgame.response.xocdia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BCHistoryResponse implements Parcelable {
    /**
     * No no-arg constructor is declared, so Gson allocates instances without running this
     * initializer; if key 83 is missing, the list is null rather than empty.
     */
    @Expose
    @SerializedName("83")
    private List<BCHistoryEntry> historyEntries = new ArrayList<>();

    protected BCHistoryResponse(Parcel in) {
        // Replaces the list wholesale, and a list written as null comes back null. The getter
        // hands out this same list, not a copy.
        historyEntries = in.createTypedArrayList(BCHistoryEntry.CREATOR);
    }

    public List<BCHistoryEntry> getHistoryEntries() {
        return historyEntries;
    }

    public void setHistoryEntries(List<BCHistoryEntry> historyEntries) {
        this.historyEntries = historyEntries;
    }

    public static final Creator<BCHistoryResponse> CREATOR = new Creator<BCHistoryResponse>() {
        @Override
        public BCHistoryResponse createFromParcel(Parcel in) {
            return new BCHistoryResponse(in);
        }

        @Override
        public BCHistoryResponse[] newArray(int size) {
            return new BCHistoryResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(historyEntries);
    }
}
