/*
 * Gson fills sender and msg from the reply; writeToParcel writes the two strings and CREATOR
 * rebuilds the message through the protected constructor, so it can travel in an Intent or Bundle.
 */
package vn.pellerio.bomgame.response.historymsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * One offline message of the 1504 reply's "list": who sent it ("sender") and its text ("msg").
 */
public class HistoryMsg implements Parcelable {

    @Expose
    private String sender;
    @Expose
    private String msg;

    /**
     * Reads in the order writeToParcel writes, sender then msg; changing one order without the
     * other swaps the fields.
     */
    protected HistoryMsg(Parcel in) {
        sender = in.readString();
        msg = in.readString();
    }

    public static final Creator<HistoryMsg> CREATOR = new Creator<HistoryMsg>() {
        @Override
        public HistoryMsg createFromParcel(Parcel in) {
            return new HistoryMsg(in);
        }

        @Override
        public HistoryMsg[] newArray(int size) {
            return new HistoryMsg[size];
        }
    };

    public String getSender() {
        return sender;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sender);
        dest.writeString(msg);
    }
}
