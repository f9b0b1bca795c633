package vn.pellerio.bomgame.response.inviteplay;

import com.google.gson.annotations.Expose;

/**
 * One player of a friend, search or invite list ("list" of replies 1203, 1208 and 1310). Keys are
 * the field names: id, username, level, avatar, cash.
 */
public class InvitePlay {

    /**
     * Keys bind by field name, so renaming a field changes the JSON key it reads. Missing keys
     * leave 0 or null.
     */
    @Expose
    private long id;
    @Expose
    private String username;
    @Expose
    private long level;
    @Expose
    private String avatar;
    @Expose
    private long cash;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public long getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCash() {
        return cash;
    }
}
