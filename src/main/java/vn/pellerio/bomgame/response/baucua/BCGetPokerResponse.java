package vn.pellerio.bomgame.response.baucua;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Deal reply (1112) of Bau cua: the new match's id and number.
 */
public class BCGetPokerResponse {
	/**
	 * A reply without these keys leaves both values at 0; there is no null to test.
	 */
	@Expose
	@SerializedName("matchId")
	private long matchId;
	@Expose
	@SerializedName("matchNum")
	private int matchNum;

	public long getMatchId() {
		return matchId;
	}

	public int getMatchNum() {
		return matchNum;
	}
}
