package vn.pellerio.bomgame.response.top;

import com.google.gson.annotations.Expose;

/**
 * One player of the top list: rank (1 first), id, point (the figure ranked), level, username and
 * avatar. Keys are the field names.
 */
public class UserTop {

    /**
     * rank is taken as sent, with 1 first. It does not come from the list position, and a missing
     * key reads as 0.
     */
    @Expose
    private long rank;
    @Expose
    private long id;
    @Expose
    private long point;
    @Expose
    private long level;
    @Expose
    private String username;
    @Expose
    private String avatar;

    public long getRank() {
        return rank;
    }

    public long getId() {
        return id;
    }

    public long getPoint() {
        return point;
    }

    public long getLevel() {
        return level;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
