/*
 * Tracks the chips placed on one betting pot and keeps the inherited pot and potAll sums in step
 * with the chip list. addChip and removeChip are the only methods here that change the sums;
 * addChipX2 and unCallChip apply them to every chip of one uid. The chip list is written to a
 * Parcel after the parent's fields and read back in the same order.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.response.xocdia.PotPlayerInfo;
import vn.pellerio.bomgame.session.GameSession;

public class PotXocDia extends PotPlayerInfo implements Parcelable {
    private ArrayList<ChipInfo> chipInfos = new ArrayList<>();


    public PotXocDia() {
    }

    protected PotXocDia(Parcel in) {
        super(in);
        chipInfos = in.createTypedArrayList(ChipInfo.CREATOR);
    }

    /**
     * Clears the chips and zeroes both sums; the list is replaced, so lists handed out earlier by
     * getChipInfos keep their old chips.
     */
    public void reSet() {
        chipInfos = new ArrayList<>();
        setPot(0L);
        setPotAll(0L);
    }

    /**
     * Both sums are updated on every add. The own stake (pot) grows only for chips whose uid
     * matches the current session user.
     */
    public void addChip(ChipInfo chipInfo) {
        chipInfos.add(chipInfo);
        if(chipInfo.getUid() == GameSession.getInstance().getCurrentUser().getId()){
            setPot(getPot() + chipInfo.getMoney());
        }
        setPotAll(getPotAll() + chipInfo.getMoney());
    }

    /**
     * Both sums are reduced before the chip leaves the list; remove drops the first element equal
     * to the given chip.
     */
    public void removeChip(ChipInfo chipInfo) {
        if(chipInfo.getUid() ==GameSession.getInstance().getCurrentUser().getId() ){
            setPot(getPot() - chipInfo.getMoney());
        }
        setPotAll(getPotAll() - chipInfo.getMoney());
        chipInfos.remove(chipInfo);
    }

    /**
     * Re-adds every chip of the uid once more, doubling its stake, and returns the amount added.
     * Example: chips of 100 and 200 are added again as two more entries, potAll rises by 300 and
     * 300 is returned. At 20 or more chips, one new chip holding the sum is added instead.
     */
    public long addChipX2(long uid) {
        long money = 0;
        ArrayList<ChipInfo> temp = new ArrayList<>();
        // Chips are collected into temp first because addChip appends to this same list, and the
        // loop reads its size on every pass.
        for (int i = 0; i < chipInfos.size(); i++) {
            ChipInfo chipInfo = chipInfos.get(i);
            if (chipInfo.getUid() == uid) {
                temp.add(chipInfo);
                money += chipInfo.getMoney();
            }
        }
        if (temp.size() < 20) {
            for (ChipInfo chipInfo : temp) {
                addChip(chipInfo);
            }
        } else {
            // too many chips: add a single chip carrying the whole sum
            ChipInfo chipInfo = new ChipInfo(uid, 4, (int) getPiece(), null, 0, 0, 1);
            chipInfo.setMoney(money);
            addChip(chipInfo);
        }

        return money;
    }

    /**
     * Removes every chip of the uid and returns their total. Chips are collected first because
     * removing them while walking the list by index would skip entries.
     */
    public long unCallChip(long uid) {
        long money = 0;
        ArrayList<ChipInfo> temp = new ArrayList<>();
        for (int i = 0; i < chipInfos.size(); i++) {
            ChipInfo chipInfo = chipInfos.get(i);
            if (chipInfo.getUid() == uid) {
                temp.add(chipInfo);
                money += chipInfo.getMoney();
            }
        }

        for (ChipInfo chipInfo : temp) {
            removeChip(chipInfo);
        }

        return money;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(chipInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<ChipInfo> getChipInfos() {
        return chipInfos;
    }

    public void setChipInfos(ArrayList<ChipInfo> chipInfos) {
        this.chipInfos = chipInfos;
    }

    public static final Parcelable.Creator<PotXocDia> CREATOR = new Parcelable.Creator<PotXocDia>() {
        @Override
        public PotXocDia createFromParcel(Parcel in) {
            return new PotXocDia(in);
        }

        @Override
        public PotXocDia[] newArray(int size) {
            return new PotXocDia[size];
        }
    };
}
