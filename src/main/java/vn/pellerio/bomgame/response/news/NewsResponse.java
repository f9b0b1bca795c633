/*
 * Holds a decoded reply with a list of News entries plus code and mid numbers. No field has a
 * SerializedName, so Gson reads each field from the JSON key equal to its name, and renaming a
 * field changes the key it reads.
 */
package vn.pellerio.bomgame.response.news;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class NewsResponse {

    /**
     * The list starts empty, but setList(null) or an explicit JSON null replaces it with null.
     */
    @Expose
    private List<News> list = new ArrayList<>();
    @Expose
    private long code;
    @Expose
    private long mid;

    public List<News> getList() {
        return list;
    }

    public void setList(List<News> list) {
        this.list = list;
    }

    /**
     * 
     * @return
     *     The code
     */
    public long getCode() {
        return code;
    }

    /**
     * 
     * @param code
     *     The code
     */
    public void setCode(long code) {
        this.code = code;
    }

    /**
     * 
     * @return
     *     The mid
     */
    public long getMid() {
        return mid;
    }

    /**
     * 
     * @param mid
     *     The mid
     */
    public void setMid(long mid) {
        this.mid = mid;
    }

}
