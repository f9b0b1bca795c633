/*
 * Wraps one card value so it can travel in Parcels and be listed inside CardDown. Its whole parcel
 * form is the single int.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card value. 1..52 index ImageId.card (value v shows ImageId.card[v - 1]); -1 is a card
 * shown face down.
 */
public class Card implements Parcelable {
    private int card;

    public Card(int card) {
        this.card = card;
    }

    /**
     * Reads the one int that writeToParcel wrote. A value of -1 comes back as is, so a face-down
     * card stays face down after the round trip.
     */
    protected Card(Parcel in) {
        card = in.readInt();
    }

    public static final Creator<Card> CREATOR = new Creator<Card>() {
        @Override
        public Card createFromParcel(Parcel in) {
            return new Card(in);
        }

        @Override
        public Card[] newArray(int size) {
            return new Card[size];
        }
    };

    public int getCard() {
        return card;
    }

    public void setCard(int card) {
        this.card = card;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(card);
    }
}
