/*
 * Holds one seat's state at a card table, filled from server table entries by updateData, and can
 * be written to an Android Parcel and rebuilt from one. Ready, fold, observe, out, owner and turn
 * are stored as ints where 1 means true; the other flags are booleans. The setters that take an id
 * set their flag only on the player whose id matches and clear it on the others, so calling one on
 * every seat with the same id picks out that seat. The hand and the selected cards are Card lists,
 * set either directly or from a '#'-separated string.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.tienlen.TableValue;
import vn.pellerio.bomgame.util.ObjectUtility;

public class Player implements Parcelable {
    private long id;
    /**
     * The boolean getters test for exactly 1, so any other stored value reads as false; the
     * boolean setters only ever store 1 or 0.
     */
    private int isReady;
    private int isFold;
    private String userName;
    private long winMoney;
    private int level;
    private int numHand;
    private long money;
    private long potMoney;
    private int isObserve;
    private String avatar;
    private int isOut;
    private int isOwner;
    private int isTurn;
    private int resourceId;

    private boolean isSamCall;
    private boolean isUnSamCall;

    private int cardsType;  // kieu bai dang co
    private ArrayList<Card> myCards = new ArrayList<>();
    private boolean isUpCard;

    private ArrayList<Card> focusCards = new ArrayList<>();
    private String note;
    private boolean isBoss;

    public Player() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, turning booleans back from 1/0
     * ints; adding or moving a field needs the same change in both methods.
     */
    protected Player(Parcel in) {
        id = in.readLong();
        isReady = in.readInt();
        isFold = in.readInt();
        userName = in.readString();
        winMoney = in.readLong();
        level = in.readInt();
        numHand = in.readInt();
        money = in.readLong();
        potMoney = in.readLong();
        isObserve = in.readInt();
        avatar = in.readString();
        isOut = in.readInt();
        isOwner = in.readInt();
        isTurn = in.readInt();
        resourceId = in.readInt();
        isSamCall = in.readInt() == 1;
        isUnSamCall = in.readInt() == 1;
        cardsType = in.readInt();
        isUpCard = in.readInt() == 1;
        // focusCards comes before myCards here and in writeToParcel; swapping only one side would
        // load each list into the other.
        focusCards = in.createTypedArrayList(Card.CREATOR);
        myCards = in.createTypedArrayList(Card.CREATOR);
        note = in.readString();
        isBoss = in.readInt() == 1;
    }

    /**
     * Copies the seat fields carried by a table entry. winMoney, numHand, owner, turn, resourceId,
     * note, the boss flag and the card-related flags keep their values.
     */
    public void updateData(TableValue value) {
        setId(value.getId());
        setMoney(value.get8());
        setUserName(value.getUsername());
        setAvatar(value.getAvatar());
        setLevel((int) value.getLevel());
        setIsObserve(value.isIsObserve());
        setIsReady(value.isIsReady());
        setIsOut(value.isIsOutGame());
        setIsFold(value.isFold());
        setPotMoney(value.getPotMoney());
        setMyCards(value.getCards());
    }

    /**
     * Refreshes only id, name, avatar and money; every game-state flag and both card lists stay as
     * they were.
     */
    public void updateData(PlayerBC value) {
        setId(value.getId());
        setUserName(value.getUsername());
        setAvatar(value.getAvatar());
        setMoney(value.getMoney());
    }


    public long getPotMoney() {
        return potMoney;
    }

    public void setPotMoney(long potMoney) {
        this.potMoney = potMoney;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public long getWinMoney() {
        return winMoney;
    }

    public void setWinMoney(long winMoney) {
        this.winMoney = winMoney;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isReady() {
        return isReady == 1;
    }

    public void setIsReady(boolean isReady) {
        this.isReady = isReady ? 1 : 0;
    }

    public boolean isFold() {
        return isFold == 1;
    }

    public void setIsFold(boolean isFold) {
        this.isFold = isFold ? 1 : 0;
    }

    /**
     * Sets fold to 1 only when the given id equals this player's id and clears it otherwise, so
     * calling it on every seat with one id leaves just that seat folded.
     */
    public void setIsFold(long id) {
        this.isFold = this.id == id ? 1 : 0;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getNumHand() {
        return numHand;
    }

    public void setNumHand(int numHand) {
        this.numHand = numHand;
    }

    public boolean isObserve() {
        return isObserve == 1;
    }

    public void setIsObserve(boolean isObserve) {
        this.isObserve = isObserve ? 1 : 0;
    }

    public boolean isOut() {
        return isOut == 1;
    }

    public void setIsOut(boolean isOut) {
        this.isOut = isOut ? 1 : 0;
    }

    /**
     * Same id match as setIsFold(long): 1 for the matching seat, 0 for the rest.
     */
    public void setIsOut(long id) {
        this.isOut = this.id == id ? 1 : 0;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isOwner() {
        return isOwner == 1;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner ? 1 : 0;
    }

    /**
     * A seat that becomes owner also has its ready flag cleared; a seat that is not the owner
     * keeps its ready flag unchanged.
     */
    public void setIsOwner(long id) {
        this.isOwner = (id == this.id ? 1 : 0);
        if (isOwner()) {
            setIsReady(false);
        }

    }


    public boolean isTurn() {
        return isTurn == 1;
    }

    public void setIsTurn(boolean isTurn) {
        this.isTurn = isTurn ? 1 : 0;
    }

    /**
     * Marks the turn only on the seat whose id matches; every other seat is cleared.
     */
    public void setIsTurn(long id) {
        this.isTurn = this.id == id ? 1 : 0;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller act on this player's
     * hand.
     */
    public ArrayList<Card> getMyCards() {
        return myCards;
    }

    public boolean isSamCall() {
        return isSamCall;
    }

    public void setIsSamCall(boolean isSamCall) {
        this.isSamCall = isSamCall;
    }

    public boolean isUnSamCall() {
        return isUnSamCall;
    }

    public void setIsUnSamCall(boolean isUnSamCall) {
        this.isUnSamCall = isUnSamCall;
    }


    /**
     * Replaces the hand with the Card list that ObjectUtility builds from a '#'-separated string.
     */
    public void setMyCards(String myCards) {
        this.myCards = ObjectUtility.instance().getSplitString(myCards, "#");
    }

    public void setMyCards(ArrayList<Card> myCards) {
        this.myCards = myCards;
    }

    public int getCardsType() {
        return cardsType;
    }

    public void setCardsType(int cardsType) {
        this.cardsType = cardsType;
    }

    public ArrayList<Card> getFocusCards() {
        return focusCards;
    }

    public void setFocusCards(String myCards) {
        this.focusCards = ObjectUtility.instance().getSplitString(myCards, "#");
    }

    public void setFocusCards(ArrayList<Card> myCards) {
        this.focusCards = myCards;
    }


    /**
     * Appends one card unless it is already in the hand or the hand already holds 5 cards.
     * Example: with hand [3, 7], addOneCard(7) adds nothing, while addOneCard(-1) appends even if
     * -1 is already present.
     */
    public void addOneCard(int card) {
        boolean isAdd = false;
        for (Card card2 : myCards) {
            // && binds before ||: a matching card blocks the add only when card is not -1, while a
            // hand of 5 blocks any card. With an empty hand the loop never runs, so the card is
            // always added.
            if (card != -1 && card2.getCard() == card || myCards.size() == 5) {
                isAdd = true;
                break;
            }
        }
        if (!isAdd) {
            Card card1 = new Card(card);
            myCards.add(card1);
        }
    }

    public boolean isUpCard() {
        return isUpCard;
    }

    public void setIsUpCard(boolean isUpCard) {
        this.isUpCard = isUpCard;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setIsBoss(boolean isBoss) {
        this.isBoss = isBoss;
    }

    /**
     * True only when uid equals this player's id; every other seat is cleared.
     */
    public void setIsBoss(long uid) {
        this.isBoss = id == uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(isReady);
        dest.writeInt(isFold);
        dest.writeString(userName);
        dest.writeLong(winMoney);
        dest.writeInt(level);
        dest.writeInt(numHand);
        dest.writeLong(money);
        dest.writeLong(potMoney);
        dest.writeInt(isObserve);
        dest.writeString(avatar);
        dest.writeInt(isOut);
        dest.writeInt(isOwner);
        dest.writeInt(isTurn);
        dest.writeInt(resourceId);
        dest.writeInt(isSamCall ? 1 : 0);
        dest.writeInt(isUnSamCall ? 1 : 0);
        dest.writeInt(cardsType);
        dest.writeInt(isUpCard ? 1 : 0);
        dest.writeTypedList(focusCards);
        dest.writeTypedList(myCards);
        dest.writeString(note);
        dest.writeInt(isBoss ? 1 : 0);
    }

    public static final Parcelable.Creator<Player> CREATOR = new Parcelable.Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
