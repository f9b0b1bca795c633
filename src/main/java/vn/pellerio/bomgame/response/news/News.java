package vn.pellerio.bomgame.response.news;

import com.google.gson.annotations.Expose;

/**
 * One event of the news list: its id (sent with getEventDetail, mid 1612) and its title. Keys are
 * the field names.
 */
public class News {

    /**
     * This id is sent back with getEventDetail. It reads 0 when the key is missing.
     */
    @Expose
    private long id;
    @Expose
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
