package vn.pellerio.bomgame.response.baucua;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of BCEndMatchResponse's "82" list. _30 and _8 come from JSON keys "30" and "8".
 */
public class PlayerInfo {

	@Expose
	@SerializedName("uid")
	private int uid;
	@Expose
	@SerializedName("30")
	private int _30;
	@Expose
	@SerializedName("8")
	private int _8;
	/**
	 * outGame defaults to false when the key is missing.
	 */
	@Expose
	@SerializedName("outGame")
	private boolean outGame;

	/**
	 * @return the uid
	 */
	public int getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(int uid) {
		this.uid = uid;
	}

	/**
	 * @return the outGame
	 */
	public boolean isOutGame() {
		return outGame;
	}

	/**
	 * @param outGame
	 *            the outGame to set
	 */
	public void setOutGame(boolean outGame) {
		this.outGame = outGame;
	}

	/**
	 * @return the _30
	 */
	public int get30() {
		return _30;
	}

	/**
	 * @param _30
	 *            the _30 to set
	 */
	public void set30(int _30) {
		this._30 = _30;
	}

	/**
	 * @return the _8
	 */
	public int get8() {
		return _8;
	}

	/**
	 * @param _8
	 *            the _8 to set
	 */
	public void set8(int _8) {
		this._8 = _8;
	}

}
