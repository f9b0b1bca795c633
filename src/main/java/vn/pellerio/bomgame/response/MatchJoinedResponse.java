/*
 * Gson binds the joined player's fields by the @SerializedName keys; a key missing from the reply
 * leaves its field at 0 or null.
 */
package vn.pellerio.bomgame.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply 1106: a player who joined the table. "30" is the player's money.
 */
public class MatchJoinedResponse {

    @SerializedName("uid")
    @Expose
    private long uid;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    /**
     * The field is named after its key "30", and get30 returns it unchanged.
     */
    @SerializedName("30")
    @Expose
    private long _30;
    @SerializedName("level")
    @Expose
    private long level;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public long get30() {
        return _30;
    }

    public long getLevel() {
        return level;
    }
}
