/*
 * Extends the shared match state with the cards just played, a short desk history of plays, the
 * currId and samCallId ids, a sound id and a flag, and carries all of it through a Parcel after
 * the parent's data. setCardSTurn is how plays enter: it parses the play and appends it to the
 * desk history, which keeps only the latest three. resetMatch clears this state; resetNewRound
 * clears the play lists only when the parent reports a new round.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import vn.pellerio.bomgame.util.ObjectUtility;

public class TienLenMatchInfo extends MatchInfo implements Parcelable {
    private long currId;

    private ArrayList<Card> cardSTurn = new ArrayList<>();
    private ArrayList<CardDown> cardsInDesk = new ArrayList<>();

    private long samCallId;
    private int soundId;

    private boolean isUnALlCall;

    public TienLenMatchInfo() {
    }

    /**
     * Reads in the order writeToParcel writes, which differs from the field order; a change in one
     * method needs the same change in the other.
     */
    protected TienLenMatchInfo(Parcel in) {
        super(in);
        currId = in.readLong();
        samCallId = in.readLong();
        soundId = in.readInt();
        cardSTurn = in.createTypedArrayList(Card.CREATOR);
        cardsInDesk = in.createTypedArrayList(CardDown.CREATOR);
        isUnALlCall = in.readInt() == 1;
    }

    @Override
    public void resetMatch() {
        super.resetMatch();
        samCallId = 0;
        currId = 0;
        soundId = 0;
        cardsInDesk = new ArrayList<>();
        cardSTurn = new ArrayList<>();
    }

    @Override
    public void resetNewRound() {
        super.resetNewRound();
        // Checked after super.resetNewRound(), so the play lists are cleared only when the
        // parent's state marks a new round.
        if (isNewRound()) {
            cardSTurn = new ArrayList<>();
            cardsInDesk = new ArrayList<>();
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(currId);
        dest.writeLong(samCallId);
        dest.writeInt(soundId);
        dest.writeTypedList(cardSTurn);
        dest.writeTypedList(cardsInDesk);
        dest.writeInt(isUnALlCall ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public long getCurrId() {
        return currId;
    }

    public void setCurrId(long currId) {
        this.currId = currId;
    }

    public ArrayList<Card> getCardSTurn() {
        return cardSTurn;
    }

    /**
     * Example: with three plays on the desk, a fourth is appended and the oldest at index 0
     * removed, leaving the latest three. A string that yields no cards empties cardSTurn but
     * leaves the desk unchanged.
     */
    public void setCardSTurn(String cardSTurn) {
        this.cardSTurn = ObjectUtility.instance().getSplitString(cardSTurn, "#");
        if (this.cardSTurn.size() > 0) {
            cardsInDesk.add(new CardDown(this.cardSTurn));
            if (cardsInDesk.size() > 3) {
                cardsInDesk.remove(0);
            }
        }
    }

    public ArrayList<CardDown> getCardsInDesk() {
        return cardsInDesk;
    }

    public void setCardsInDesk(ArrayList<CardDown> cardsInDesk) {
        this.cardsInDesk = cardsInDesk;
    }

    public long getSamCallId() {
        return samCallId;
    }

    public void setSamCallId(long samCallId) {
        this.samCallId = samCallId;
    }

    public int getSoundId() {
        return soundId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public boolean isUnALlCall() {
        return isUnALlCall;
    }

    public void setIsUnALlCall(boolean isUnALlCall) {
        this.isUnALlCall = isUnALlCall;
    }

    public static final Parcelable.Creator<TienLenMatchInfo> CREATOR = new Parcelable.Creator<TienLenMatchInfo>() {
        @Override
        public TienLenMatchInfo createFromParcel(Parcel in) {
            return new TienLenMatchInfo(in);
        }

        @Override
        public TienLenMatchInfo[] newArray(int size) {
            return new TienLenMatchInfo[size];
        }
    };


}
