package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Turn reply (1104) in which a player shows a card: "3" the player (as currID in the call
 * replies), "21" the card shown.
 */
public class CardUpResponse {

    /**
     * Key "3" holds the player, as currID does in XitoCallResponse. It reads 0 when missing.
     */
    @SerializedName("3")
    @Expose
    private long currID;
    @SerializedName("21")
    @Expose
    private int card;

    public long getCurrID() {
        return currID;
    }

    public int getCard() {
        return card;
    }
}
