package vn.pellerio.bomgame.response.lieng;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import vn.pellerio.bomgame.response.xito.XitoPokerResponse;

/**
 * Deal reply (1112) of Lieng: the Xi to deal plus the betting bounds and the first to act. Keys:
 * "28" min bet (as in the join and turn replies), "maxBet", "begin_uid" (as in
 * CardGetPokerResponse).
 */
public class LiengPokerResponse extends XitoPokerResponse {

    /**
     * Key "28" means min bet here and in the turn replies, so a change must cover all of them.
     */
    @SerializedName("28")
    @Expose
    private long minBet;
    @SerializedName("maxBet")
    @Expose
    private long maxBet;
    /**
     * The first player to act; 0 when the key is missing.
     */
    @SerializedName("begin_uid")
    @Expose
    private long beginUid;

    public long getMinBet() {
        return minBet;
    }

    public long getMaxBet() {
        return maxBet;
    }

    public long getBeginUid() {
        return beginUid;
    }
}
