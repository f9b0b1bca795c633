package vn.pellerio.bomgame.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply 1210 (a player's profile). Keys as in the login reply (uid, username, level, avatar, and
 * "8" for money), plus sex ("0" is female), mobile, birth, winMatches, loseMatches and friend
 * (0 when the player is not a friend of the current user).
 */
public class ProfileResponse {

    @Expose
    private long uid;
    @Expose
    private String username;
    /**
     * Money comes under key "8", not under a named key.
     */
    @SerializedName("8")
    @Expose
    private long money;
    @Expose
    private long level;
    @Expose
    private String avatar;
    /**
     * sex is a string; compare with "0".equals(sex), because a missing key leaves null.
     */
    @Expose
    private String sex;
    @Expose
    private String mobile;
    @Expose
    private String birth;
    @Expose
    private long winMatches;
    @Expose
    private long loseMatches;
    /**
     * A missing key also reads as 0, which looks the same as not a friend.
     */
    @Expose
    private long friend;

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public long getMoney() {
        return money;
    }

    public long getLevel() {
        return level;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBirth() {
        return birth;
    }

    public long getWinMatches() {
        return winMatches;
    }

    public long getLoseMatches() {
        return loseMatches;
    }

    public long getFriend() {
        return friend;
    }
}
