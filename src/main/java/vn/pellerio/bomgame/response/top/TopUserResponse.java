package vn.pellerio.bomgame.response.top;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Top players reply (1207/1208): the players under "list", as in the other list replies.
 */
public class TopUserResponse {

    /**
     * Empty, not null, when "list" is missing; null if the key is sent as null.
     */
    @Expose
    private List<UserTop> list = new ArrayList<>();

    public List<UserTop> getList() {
        return list;
    }
}
