/*
 * Carries an end-of-match result read from JSON: match id, win and lost money, a dealer id, one
 * PlayerInfo per player, plus code, mid and a string under key "11". Each @SerializedName binds a
 * Java field to its wire key, several of which are numeric strings. Renaming a field therefore
 * leaves parsing unchanged, but editing an annotation value changes which JSON key is read.
 */
package vn.pellerio.bomgame.response.baucua;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BCEndMatchResponse {

	@Expose
	@SerializedName("lostMoney")
	private int lostMoney;
	@Expose
	@SerializedName("matchId")
	private int matchId;
	/**
	 * Read from the JSON key "81", not "dealerId".
	 */
	@Expose
	@SerializedName("81")
	private int dealerId;
	/**
	 * Read from the JSON key "82"; each element is parsed as PlayerInfo.
	 */
	@Expose
	@SerializedName("82")
	private List<PlayerInfo> players;

	@Expose
	@SerializedName("code")
	private int code;
	@Expose
	@SerializedName("mid")
	private int mid;
	@Expose
	@SerializedName("winMoney")
	private int winMoney;
	/**
	 * Read from the JSON key "11"; it is the only String field besides none, so it may be null
	 * when the key is absent.
	 */
	@Expose
	@SerializedName("11")
	private String _11;

	/**
	 * Starts players as an empty list so getPlayers is non-null for an instance built with this
	 * constructor.
	 */
	public BCEndMatchResponse() {
		this.players = new ArrayList<PlayerInfo>();
	}

	/**
	 * @return the lostMoney
	 */
	public int getLostMoney() {
		return lostMoney;
	}

	/**
	 * @param lostMoney
	 *            the lostMoney to set
	 */
	public void setLostMoney(int lostMoney) {
		this.lostMoney = lostMoney;
	}

	/**
	 * @return the matchId
	 */
	public int getMatchId() {
		return matchId;
	}

	/**
	 * @param matchId
	 *            the matchId to set
	 */
	public void setMatchId(int matchId) {
		this.matchId = matchId;
	}

	/**
	 * @return the players
	 */
	public List<PlayerInfo> getPlayers() {
		return players;
	}

	/**
	 * @param players
	 *            the players to set
	 */
	public void setPlayers(List<PlayerInfo> players) {
		this.players = players;
	}

	/**
	 * @return the dealerId
	 */
	public int getDealerId() {
		return dealerId;
	}

	/**
	 * @param dealerId
	 *            the dealerId to set
	 */
	public void setDealerId(int dealerId) {
		this.dealerId = dealerId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public int getWinMoney() {
		return winMoney;
	}

	public void setWinMoney(int winMoney) {
		this.winMoney = winMoney;
	}

	public String get11() {
		return _11;
	}

	public void set11(String _11) {
		this._11 = _11;
	}

}
