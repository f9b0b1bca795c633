package vn.pellerio.bomgame.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bau cua seat from the join reply's key "82". Keys as in the card games' seat record
 * (tienlen.TableValue): "id", "username", "avatar", and "8" for money.
 */
public class PlayerBC {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * Money comes under key "8", not "money". A missing key leaves 0, the same as a zero balance.
     */
    @SerializedName("8")
    @Expose
    private long money;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getMoney() {
        return money;
    }
}
