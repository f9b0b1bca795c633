package vn.pellerio.bomgame.response.tienlen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply 1114 for Tien Len and Sam. The rank list uses key "19" as in CardTurnResponse and the
 * player list "33" as in XocDiaEndMatchResponse; the other keys are the field names. perfectType
 * above 0 is a win on the deal (per-player results are then not applied). The lists start empty so
 * a missing key reads as no entries.
 */
public class TienLenEndResponse {

    /**
     * A missing key reads as 0, the same as no win on the deal.
     */
    @Expose
    private long perfectType;
    /**
     * Gson sets a list to null when its key is present with the value null. Only a missing key
     * keeps the empty list.
     */
    @Expose
    private List<Result> result = new ArrayList<>();
    @SerializedName("33")
    @Expose
    private List<PlayerList> playerList = new ArrayList<>();
    @SerializedName("19")
    @Expose
    private List<ToiList> toiList = new ArrayList<>();
    @Expose
    private List<CashList> cashList = new ArrayList<>();
    @Expose
    private List<HetTienList> hetTienList = new ArrayList<>();
    /**
     * idWin and uidTurn read 0 when their keys are missing; lastCards reads null.
     */
    @Expose
    private long idWin;
    @Expose
    private String lastCards;
    @Expose
    private long uidTurn;

    public long getPerfectType() {
        return perfectType;
    }

    public List<Result> getResult() {
        return result;
    }

    public List<PlayerList> getPlayerList() {
        return playerList;
    }

    public List<ToiList> getToiList() {
        return toiList;
    }

    public List<CashList> getCashList() {
        return cashList;
    }

    public List<HetTienList> getHetTienList() {
        return hetTienList;
    }

    public long getIdWin() {
        return idWin;
    }

    public String getLastCards() {
        return lastCards;
    }

    public long getUidTurn() {
        return uidTurn;
    }
}
