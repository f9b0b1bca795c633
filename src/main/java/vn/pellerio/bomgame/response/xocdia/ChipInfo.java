/*
 * Holds one chip record: a uid, chip and piece numbers, a location array, x and y offsets, a size
 * type and a money amount. It is built in code and sent between Android components as a
 * Parcelable, and it carries no Gson annotations. The public constructor sets every field except
 * money, which stays 0 until setMoney is called. The Parcel round trip carries all eight fields.
 */
package vn.pellerio.bomgame.response.xocdia;

import android.os.Parcel;
import android.os.Parcelable;

public class ChipInfo implements Parcelable {
    /**
     * These are candidate values for typeLarge, but the constructor and setter accept any int, so
     * nothing here enforces them.
     */
    public static final int LARGE_TYPE = 1;
    public static final int DEFAULT_TYPE = 0;
    private int chip;
    private int piece;
    private long uid;
    private int[] location;
    private int deltaX;
    private int deltaY;
    private int typeLarge;
    private long money;

    /**
     * Stores the caller's location array itself, not a copy, so later changes by the caller show
     * through getLocation.
     */
    public ChipInfo(long uid, int chip, int piece, int[] location, int deltaX, int deltaY, int typeLarge) {
        this.uid = uid;
        this.chip = chip;
        this.piece = piece;
        this.location = location;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.typeLarge = typeLarge;
    }

    /**
     * Order must match writeToParcel: uid, chip, piece, location, deltaX, deltaY, typeLarge,
     * money. A location written as null reads back as null.
     */
    protected ChipInfo(Parcel in) {
        uid = in.readLong();
        chip = in.readInt();
        piece = in.readInt();
        location = in.createIntArray();
        deltaX = in.readInt();
        deltaY = in.readInt();
        typeLarge = in.readInt();
        money = in.readLong();
    }

    public static final Creator<ChipInfo> CREATOR = new Creator<ChipInfo>() {
        @Override
        public ChipInfo createFromParcel(Parcel in) {
            return new ChipInfo(in);
        }

        @Override
        public ChipInfo[] newArray(int size) {
            return new ChipInfo[size];
        }
    };

    public int getChip() {
        return chip;
    }

    public void setChip(int chip) {
        this.chip = chip;
    }

    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns the stored array, so writing into it changes this object.
     */
    public int[] getLocation() {
        return location;
    }

    public void setLocation(int[] location) {
        this.location = location;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public void setDeltaX(int deltaX) {
        this.deltaX = deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }

    public void setDeltaY(int deltaY) {
        this.deltaY = deltaY;
    }

    public int getTypeLarge() {
        return typeLarge;
    }

    public void setTypeLarge(int typeLarge) {
        this.typeLarge = typeLarge;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeInt(chip);
        dest.writeInt(piece);
        dest.writeIntArray(location);
        dest.writeInt(deltaX);
        dest.writeInt(deltaY);
        dest.writeInt(typeLarge);
        dest.writeLong(money);
    }
}
