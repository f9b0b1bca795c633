/*
 * Holds Xoc Dia match state on top of MatchInfo: a dealer id, win and lose amounts, currId,
 * typeBuy and moneyBuy values, an action code, a cards string and a list of PotXocDia pots.
 * addChip decodes a chip number into a chip kind and a target pot, prices the chip as a multiple
 * of the min bet, and files it in the matching pot. addChipX2 and unCallChip each total what every
 * pot reports for one player. Parcel fields are read and written in one fixed order.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.util.XDUitil;

public class XocDiaMatchInfo extends MatchInfo implements Parcelable {
    private long dealerId, winMoney, loseMoney, currId, typeBuy, moneyBuy;
    private ArrayList<PotXocDia> potXocDias = new ArrayList<>();
    private int action;
    private boolean isAllowCall;
    private String cards;

    public static final Parcelable.Creator<XocDiaMatchInfo> CREATOR = new Parcelable.Creator<XocDiaMatchInfo>() {
        public XocDiaMatchInfo createFromParcel(Parcel in) {
            return new XocDiaMatchInfo(in);
        }

        public XocDiaMatchInfo[] newArray(int size) {
            return new XocDiaMatchInfo[size];
        }
    };

    public XocDiaMatchInfo() {
        super();
    }

    /**
     * Must mirror writeToParcel field by field: super data, five longs, the typed pot list,
     * action, the allow-call flag as 1 or 0, cards, and moneyBuy last.
     */
    protected XocDiaMatchInfo(Parcel in) {
        super(in);
        typeBuy = in.readLong();
        currId = in.readLong();
        dealerId = in.readLong();
        loseMoney = in.readLong();
        winMoney = in.readLong();
        // The list read from the parcel replaces the empty list from the field initializer.
        potXocDias = in.createTypedArrayList(PotXocDia.CREATOR);
        action = in.readInt();
        isAllowCall = in.readInt() == 1;
        cards = in.readString();
        moneyBuy = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(typeBuy);
        dest.writeLong(currId);
        dest.writeLong(dealerId);
        dest.writeLong(loseMoney);
        dest.writeLong(winMoney);
        dest.writeTypedList(potXocDias);
        dest.writeInt(action);
        dest.writeInt(isAllowCall ? 1 : 0);
        dest.writeString(cards);
        dest.writeLong(moneyBuy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void resetMatch() {
        super.resetMatch();

        isAllowCall = false;
        action = -1;
        winMoney = 0;
        loseMoney = 0;
        cards = "";
        // Pots are reset in place, so the list keeps the same pot objects across matches instead
        // of being rebuilt.
        for (PotXocDia pot : potXocDias) {
            pot.reSet();
        }
        currId = 0;
        typeBuy = -1;
        moneyBuy = 0;
    }

    /**
     * Returns the first pot whose getPiece() equals potValue, or null when none does.
     */
    public PotXocDia getPotXD(int potValue) {
        Iterator<PotXocDia> iterator = potXocDias.iterator();

        PotXocDia rs = null;
        while (iterator.hasNext()) {
            PotXocDia pot = iterator.next();
            if (pot.getPiece() == potValue) {
                rs = pot;
                break;
            }
        }
        return rs;
    }

    /**
     * Uses XDUitil to split chipNumber into a chip kind (moneyType) and a pot piece (potValue).
     * The chip is priced with getChipMoney and added only to the first pot whose piece matches. If
     * no pot matches, nothing is added, but the price is still returned.
     */
    public long addChip(long playerId, int chipNumber) {
        int moneyType = XDUitil.getChip(chipNumber);
        int potValue = XDUitil.getPiece(chipNumber);

        ChipInfo chip = new ChipInfo(playerId, moneyType, potValue, null, 0, 0, 0);
        chip.setMoney(getChipMoney(moneyType));

        for (PotXocDia pot : potXocDias) {
            if (pot.getPiece() == potValue) {
                pot.addChip(chip);
                break;
            }
        }
        return getChipMoney(moneyType);
    }

    /**
     * Adds up what each pot's addChipX2 returns for pid; an empty pot list gives 0.
     */
    public long addChipX2(long pid) {
        long money = 0;

        for (PotXocDia pot : potXocDias) {
            money = money + pot.addChipX2(pid);
        }
        return money;
    }

    /**
     * Totals the amounts each pot returns from unCallChip for pid, in the same way as addChipX2.
     */
    public long unCallChip(long pid) {
        long money = 0;

        for (PotXocDia pot : potXocDias) {
            money = money + pot.unCallChip(pid);
        }
        return money;
    }

    /**
     * Maps a chip kind to a multiple of getMinBet: 1 gives 1x, 2 gives 3x, 3 gives 10x and 4 gives
     * 30x; any other kind gives 0. For example, with a min bet of 500, kind 3 costs 5000.
     */
    private long getChipMoney(int value) {
        long rs = 0;

        switch (value) {
            case 1:
                rs = 1 * getMinBet();
                break;
            case 2:
                rs = 3 * getMinBet();
                break;
            case 3:
                rs = 10 * getMinBet();
                break;
            case 4:
                rs = 30 * getMinBet();
                break;
        }
        return rs;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public ArrayList<PotXocDia> getPotXocDias() {
        return potXocDias;
    }

    public void setPotXocDias(ArrayList<PotXocDia> potXocDias) {
        this.potXocDias = potXocDias;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isAllowCall() {
        return isAllowCall;
    }

    public void setIsAllowCall(boolean isAllowCall) {
        this.isAllowCall = isAllowCall;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public long getWinMoney() {
        return winMoney;
    }

    public void setWinMoney(long winMoney) {
        this.winMoney = winMoney;
    }

    public long getLoseMoney() {
        return loseMoney;
    }

    public void setLoseMoney(long loseMoney) {
        this.loseMoney = loseMoney;
    }

    public long getCurrId() {
        return currId;
    }

    public void setCurrId(long currId) {
        this.currId = currId;
    }

    public long getTypeBuy() {
        return typeBuy;
    }

    public void setTypeBuy(long typeBuy) {
        this.typeBuy = typeBuy;
    }

    public long getMoneyBuy() {
        return moneyBuy;
    }

    public void setMoneyBuy(long moneyBuy) {
        this.moneyBuy = moneyBuy;
    }
}
