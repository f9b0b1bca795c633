/*
 * Holds Xito match state on top of MatchInfo: the pot total, the largest and smallest amounts
 * currently on bet, and a new-card flag. The Parcel constructor and writeToParcel must handle
 * these fields in the same order, after the superclass data.
 */
package vn.pellerio.bomgame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class XitoMatchInfo extends MatchInfo implements Parcelable{
    private long potMoney, maxOnBet, minOnBet;
    private boolean isNewCard;

    public static final Parcelable.Creator<XitoMatchInfo> CREATOR = new Parcelable.Creator<XitoMatchInfo>() {
        public XitoMatchInfo createFromParcel(Parcel in) {
            return new XitoMatchInfo(in);
        }

        public XitoMatchInfo[] newArray(int size) {
            return new XitoMatchInfo[size];
        }
    };

    public XitoMatchInfo() {
        super();
    }

    /**
     * Reads the superclass fields first, then the four extra fields in exactly the order
     * writeToParcel writes them; changing one side alone shifts every later value.
     */
    protected XitoMatchInfo(Parcel in) {
        super(in);
        potMoney = in.readLong();
        maxOnBet = in.readLong();
        minOnBet = in.readLong();
        isNewCard = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(potMoney);
        dest.writeLong(maxOnBet);
        dest.writeLong(minOnBet);
        dest.writeInt(isNewCard ? 1 : 0);
    }

    @Override
    public void resetMatch() {
        super.resetMatch();
        isNewCard = false;
        potMoney = 0;
        maxOnBet = 0;
        minOnBet = 0;
        // Puts the minimum bet back to its default after the totals are cleared, so a changed
        // minimum does not carry into the next match.
        setMinBet(getMinBetDefault());
    }
    
    @Override
    public void resetNewRound() {
        super.resetNewRound();

        // Runs only when the superclass reports a new round; then every player who has not folded
        // gets resource id 0, and folded players keep theirs.
        if (isNewRound()) {
            for (Player player : getListPlayer()) {
                if (!player.isFold())
                    player.setResourceId(0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getPotMoney() {
        return potMoney;
    }

    public void setPotMoney(long potMoney) {
        this.potMoney = potMoney;
    }

    public long getMaxOnBet() {
        return maxOnBet;
    }

    public void setMaxOnBet(long maxOnBet) {
        this.maxOnBet = maxOnBet;
    }

    public long getMinOnBet() {
        return minOnBet;
    }

    public void setMinOnBet(long minOnBet) {
        this.minOnBet = minOnBet;
    }

    public boolean isNewCard() {
        return isNewCard;
    }

    public void setIsNewCard(boolean isNewCard) {
        this.isNewCard = isNewCard;
    }
}
