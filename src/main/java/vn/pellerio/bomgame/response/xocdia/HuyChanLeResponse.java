package vn.pellerio.bomgame.response.xocdia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply 1143 with action 2 (a side's bets cancelled): the players' cash after the refund under
 * "table_values" (as in the join reply) and the cancelled side under "type".
 */
public class HuyChanLeResponse {
    /**
     * This starts as an empty list, so a reply with no "table_values" key still gives a list to
     * loop over.
     */
    @Expose
    @SerializedName("table_values")
    private List<TableValue> tableValues = new ArrayList<>();
    @Expose
    @SerializedName("type")
    private long type;

    public List<TableValue> getTableValues() {
        return tableValues;
    }

    public long getType() {
        return type;
    }
}
