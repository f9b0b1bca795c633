/*
 * Holds one played group as a list of Card. writeTypedList writes the list, and
 * createTypedArrayList reads it back through Card.CREATOR.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One group of cards played onto the table.
 */
public class CardDown implements Parcelable {
    private ArrayList<Card> cards;

    public CardDown(ArrayList<Card> cards) {
        this.cards = cards;
    }

    protected CardDown(Parcel in) {
        // Builds a new list of new Card objects, so the parceled group shares no cards with the
        // sender. A null list that was written comes back as null.
        cards = in.createTypedArrayList(Card.CREATOR);
    }

    public static final Creator<CardDown> CREATOR = new Creator<CardDown>() {
        @Override
        public CardDown createFromParcel(Parcel in) {
            return new CardDown(in);
        }

        @Override
        public CardDown[] newArray(int size) {
            return new CardDown[size];
        }
    };

    /**
     * Returns the stored list itself, so a caller that changes it changes this group.
     */
    public ArrayList<Card> getCards() {
        return cards;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cards);
    }
}
