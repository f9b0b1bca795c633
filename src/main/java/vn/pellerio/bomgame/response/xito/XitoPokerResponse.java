package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Deal reply (1112) of Xi to, also read for Xoc dia. Keys as in CardGetPokerResponse: "matchId",
 * "matchNum", "11" (the current user's cards, '#'-joined) and "order" (play order).
 */
public class XitoPokerResponse {

    @SerializedName("matchId")
    @Expose
    private long matchId;
    @SerializedName("matchNum")
    @Expose
    private int matchNum;
    /**
     * Only the current user's cards, '#'-joined; null when the key is missing.
     */
    @SerializedName("11")
    @Expose
    private String cards;
    /**
     * Play order as sent. It is empty, not null, when "order" is missing.
     */
    @SerializedName("order")
    @Expose
    private List<Order> order = new ArrayList<>();

    public long getMatchId() {
        return matchId;
    }

    public int getMatchNum() {
        return matchNum;
    }

    public String getCards() {
        return cards;
    }

    public List<Order> getOrder() {
        return order;
    }
}
