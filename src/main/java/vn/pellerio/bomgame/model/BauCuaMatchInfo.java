/*
 * Holds the state of one chip-betting match on top of the shared match fields. It keeps a list of
 * pots that collect players' chips and a list of buy-pot entries. A chip call arrives as a packed
 * action int: addChip splits it into a chip size and a pot piece, prices the chip from the match's
 * minimum bet, and places it on the matching pot. addChipX2 and unCallChip run over every pot and
 * add up what each pot reports, while resetMatch clears the round.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import vn.pellerio.bomgame.response.xocdia.ChipInfo;
import vn.pellerio.bomgame.util.XDUitil;

public class BauCuaMatchInfo extends MatchInfo implements Parcelable {

    /**
     * This flag is not written to or read from the parcel, so a copy rebuilt through CREATOR
     * starts with false.
     */
    private boolean isAllowCall;
    private long currId;
    private int action;
    private long dealerId;
    private long winMoney;
    private long loseMoney;
    private String cards;
    private String lastCard;
    private String countHistory;
    /**
     * Shadows the private msg in MatchInfo: getMsg and setMsg here use this field, while
     * MatchInfo's own copy is still parceled and reset by the superclass.
     */
    private String msg;
    /**
     * The pots themselves are kept across rounds: resetMatch calls reSet on each one instead of
     * clearing the list, while buyPotInfos is emptied.
     */
    private ArrayList<PotXocDia> potXocDias = new ArrayList<>();
    private ArrayList<BuyPotInfo> buyPotInfos = new ArrayList<>();

    public BauCuaMatchInfo() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, after the superclass has
     * consumed its own block, so a change to one side must be mirrored on the other. Both lists
     * are replaced with new lists built from the parcel.
     */
    protected BauCuaMatchInfo(Parcel in) {
        super(in);
        currId = in.readLong();
        action = in.readInt();
        dealerId = in.readLong();
        winMoney = in.readLong();
        loseMoney = in.readLong();
        cards = in.readString();
        lastCard = in.readString();
        countHistory = in.readString();
        msg = in.readString();
        potXocDias = in.createTypedArrayList(PotXocDia.CREATOR);
        buyPotInfos = in.createTypedArrayList(BuyPotInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(currId);
        dest.writeInt(action);
        dest.writeLong(dealerId);
        dest.writeLong(winMoney);
        dest.writeLong(loseMoney);
        dest.writeString(cards);
        dest.writeString(lastCard);
        dest.writeString(countHistory);
        dest.writeString(msg);
        dest.writeTypedList(potXocDias);
        dest.writeTypedList(buyPotInfos);
    }

    /**
     * Runs the superclass player reset first, then clears round state here; dealerId, lastCard and
     * countHistory are left as they are.
     */
    @Override
    public void resetMatch() {
        super.resetMatch();

        isAllowCall = false;
        action = -1;
        winMoney = 0;
        loseMoney = 0;
        cards = "";
        for (PotXocDia potXocDia : potXocDias) {
            potXocDia.reSet();
        }
        currId = 0;
        msg = "";
        buyPotInfos.clear();
    }

    /**
     * Splits the packed action into chip and piece, puts the chip on the pot whose getPiece() equals
     * piece, and returns its value. The value is returned even when no pot matches.
     */
    public long addChip(long uid, int action) {
        int chip = XDUitil.getChip(action, 8);
        int piece = XDUitil.getPiece(action, 8);
        ChipInfo chipInfo = new ChipInfo(uid, chip, piece, null, 0, 0, 0);
        // The price is set on the chip before it is added, so the pot receives a chip that already
        // carries its money value.
        chipInfo.setMoney(getChipMoney(chip));
        for (PotXocDia potXocDia : potXocDias) {
            if (potXocDia.getPiece() == piece) {
                potXocDia.addChip(chipInfo);
                break;
            }
        }
        // Recomputed rather than read from chipInfo; for a chip size outside 1 to 4 the result is
        // 0.
        return getChipMoney(chip);
    }

    /**
     * Returns the sum of what each pot's addChipX2 reports for uid, or 0 when there are no pots.
     */
    public long addChipX2(long uid) {
        long money = 0;
        for (PotXocDia potXocDia : potXocDias) {
            money += potXocDia.addChipX2(uid);
        }
        return money;
    }

    /**
     * Sums the amounts returned by each pot's unCallChip for uid, or 0 when there are no pots.
     */
    public long unCallChip(long uid) {
        long money = 0;
        for (PotXocDia potXocDia : potXocDias) {
            money += potXocDia.unCallChip(uid);
        }
        return money;
    }

    /**
     * Maps chip sizes 1 to 4 to 1, 3, 10 and 30 times the minimum bet, the same multipliers as
     * ChipCall.money, and any other size to 0. Example: minBet 500 and chip 3 give 5000.
     */
    private long getChipMoney(int chip) {
        long money = 0;
        switch (chip) {
            case 1:
                money = getMinBet() * 1;
                break;
            case 2:
                money = getMinBet() * 3;
                break;
            case 3:
                money = getMinBet() * 10;
                break;
            case 4:
                money = getMinBet() * 30;
                break;
        }
        return money;
    }

    /**
     * Returns the first pot whose getPiece() equals piece, or null when none does.
     */
    public PotXocDia getPotXD(int piece) {
        Iterator<PotXocDia> iterator = potXocDias.iterator();
        while (iterator.hasNext()) {
            PotXocDia potXocDia = iterator.next();
            if (potXocDia.getPiece() == piece) {
                return potXocDia;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isAllowCall() {
        return isAllowCall;
    }

    public void setIsAllowCall(boolean isAllowCall) {
        this.isAllowCall = isAllowCall;
    }

    public long getCurrId() {
        return currId;
    }

    public void setCurrId(long currId) {
        this.currId = currId;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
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

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public String getLastCard() {
        return lastCard;
    }

    public void setLastCard(String lastCard) {
        this.lastCard = lastCard;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<PotXocDia> getPotXocDias() {
        return potXocDias;
    }

    public void setPotXocDias(ArrayList<PotXocDia> potXocDias) {
        this.potXocDias = potXocDias;
    }

    public ArrayList<BuyPotInfo> getBuyPotInfos() {
        return buyPotInfos;
    }

    public void setBuyPotInfos(ArrayList<BuyPotInfo> buyPotInfos) {
        this.buyPotInfos = buyPotInfos;
    }

    public String getCountHistory() {
        return countHistory;
    }

    public void setCountHistory(String countHistory) {
        this.countHistory = countHistory;
    }

    /**
     * Separate from MatchInfo.CREATOR, which would build a plain MatchInfo and leave this class's
     * fields unread.
     */
    public static final Creator<BauCuaMatchInfo> CREATOR = new Creator<BauCuaMatchInfo>() {
        @Override
        public BauCuaMatchInfo createFromParcel(Parcel in) {
            return new BauCuaMatchInfo(in);
        }

        @Override
        public BauCuaMatchInfo[] newArray(int size) {
            return new BauCuaMatchInfo[size];
        }
    };
}
