package vn.pellerio.bomgame.response.baucua;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import vn.pellerio.bomgame.response.xocdia._10;

/**
 * Call-ending response. The numeric fields are read from JSON keys "1", "2", "3", "4", "7" and
 * "10", as the SerializedName annotations state. The getter names follow those keys.
 */
public class BCEndCallResponse {

	/**
	 * Integer fields not present in the JSON stay 0.
	 */
	@Expose
	@SerializedName("1")
	private int _1;
	@Expose
	@SerializedName("2")
	private int _2;
	@Expose
	@SerializedName("3")
	private int _3;
	@Expose
	@SerializedName("4")
	private int _4;
	@Expose
	@SerializedName("7")
	private int _7;
	@Expose
	@SerializedName("code")
	private int code;
	@Expose
	@SerializedName("matchId")
	private int matchId;
	@Expose
	@SerializedName("mid")
	private int mid;

	/**
	 * Each element of JSON key "10" is parsed as a _10.
	 */
	@Expose
	@SerializedName("10")
	private List<_10> _10;

	/**
	 * Starts _10 as an empty list so get10 is non-null when key "10" is missing. An explicit null
	 * in the JSON still replaces it.
	 */
	public BCEndCallResponse() {
		this._10 = new ArrayList<_10>();
	}

	/**
	 * @return the _3
	 */
	public int get3() {
		return _3;
	}

	/**
	 * @param _3
	 *            the _3 to set
	 */
	public void set3(int _3) {
		this._3 = _3;
	}

	/**
	 * @return the _2
	 */
	public int get2() {
		return _2;
	}

	/**
	 * @param _2
	 *            the _2 to set
	 */
	public void set2(int _2) {
		this._2 = _2;
	}

	/**
	 * @return the _10
	 */
	public List<_10> get10() {
		return _10;
	}

	/**
	 * @param _10
	 *            the _10 to set
	 */
	public void set10(List<_10> _10) {
		this._10 = _10;
	}

	/**
	 * @return the _1
	 */
	public int get1() {
		return _1;
	}

	/**
	 * @param _1
	 *            the _1 to set
	 */
	public void set1(int _1) {
		this._1 = _1;
	}

	/**
	 * @return the _7
	 */
	public int get7() {
		return _7;
	}

	/**
	 * @param _7
	 *            the _7 to set
	 */
	public void set7(int _7) {
		this._7 = _7;
	}

	public int get4() {
		return _4;
	}

	public void set4(int _4) {
		this._4 = _4;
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

}
