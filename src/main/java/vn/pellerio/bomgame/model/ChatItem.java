/*
 * Carries one chat line as a Parcelable made of two strings, written and read in the order
 * userName, then data.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat line: who sent it and what was sent (text or an emoticon code).
 */
public class ChatItem implements Parcelable {
    private String userName;
    private String data;

    public ChatItem(String userName, String data) {
        this.userName = userName;
        this.data = data;
    }

    /**
     * The order here must match writeToParcel. Either string may be null, and writeString and
     * readString carry a null through.
     */
    protected ChatItem(Parcel in) {
        userName = in.readString();
        data = in.readString();
    }

    public static final Creator<ChatItem> CREATOR = new Creator<ChatItem>() {
        @Override
        public ChatItem createFromParcel(Parcel in) {
            return new ChatItem(in);
        }

        @Override
        public ChatItem[] newArray(int size) {
            return new ChatItem[size];
        }
    };

    public String getUserName() {
        return userName;
    }

    /**
     * Text and emoticon codes share this one field, and nothing in this class marks which kind a
     * line holds.
     */
    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(data);
    }
}
