package vn.pellerio.bomgame.response.xito;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply 1114 of Xi to / Lieng: the players' results under "33" (as in XocDiaEndMatchResponse) and
 * "newOwner" (the new table owner, 0 or less for none).
 */
public class XitoEndMatchResponse {

    /**
     * Empty, not null, when "33" is missing.
     */
    @SerializedName("33")
    @Expose
    private List<XitoEndPlayer> playerList = new ArrayList<>();
    /**
     * 0 or less means no new owner, so test newOwner > 0 rather than newOwner != 0.
     */
    @SerializedName("newOwner")
    @Expose
    private long newOwner;

    public List<XitoEndPlayer> getPlayerList() {
        return playerList;
    }

    public long getNewOwner() {
        return newOwner;
    }
}
