/*
 * Carries one bau cua pot trade as a Parcelable. writeToParcel writes id, name, money, typePot and
 * msg in that order, the Parcel constructor reads them back in the same order, and CREATOR uses
 * that constructor to rebuild the object on the receiving side.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pot (face 1..6) sold or bought in bau cua. An id of -1 means the dealer sold it.
 */
public class BuyPotInfo implements Parcelable {
    private long id;
    private String name;
    private long money;
    private int typePot;
    private String msg;

    public BuyPotInfo() {
    }

    /**
     * The reads must match writeToParcel in both order and type. A field added to one method must
     * be added at the same place in the other, or every later field reads the wrong bytes.
     */
    protected BuyPotInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        money = in.readLong();
        typePot = in.readInt();
        msg = in.readString();
    }

    public static final Creator<BuyPotInfo> CREATOR = new Creator<BuyPotInfo>() {
        @Override
        public BuyPotInfo createFromParcel(Parcel in) {
            return new BuyPotInfo(in);
        }

        @Override
        public BuyPotInfo[] newArray(int size) {
            return new BuyPotInfo[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getTypePot() {
        return typePot;
    }

    public void setTypePot(int typePot) {
        this.typePot = typePot;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A long is written for id, so the dealer marker -1 survives the round trip unchanged.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeLong(money);
        dest.writeInt(typePot);
        dest.writeString(msg);
    }
}
