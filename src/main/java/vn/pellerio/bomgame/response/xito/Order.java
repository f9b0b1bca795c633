package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One seat of a deal's play order (list "order"): the player's id, key "id" as in the seat
 * records of the join reply.
 */
public class Order {

    /**
     * The key is "id", not "uid". A missing key reads as 0.
     */
    @SerializedName("id")
    @Expose
    private long id;

    public long getId() {
        return id;
    }
}
