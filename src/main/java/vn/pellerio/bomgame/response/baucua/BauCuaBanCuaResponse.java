package vn.pellerio.bomgame.response.baucua;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response whose numbers are read from JSON keys "1", "8" and "30", alongside matchId, code, mid,
 * type, msg and uid. All numeric fields are long.
 */
public class BauCuaBanCuaResponse {
	@Expose
	@SerializedName("1")
	private long _1;
	@Expose
	@SerializedName("8")
	private long _8;
	@Expose
	@SerializedName("30")
	private long _30;
	@Expose
	@SerializedName("matchId")
	private long matchId;
	@Expose
	@SerializedName("code")
	private long code;
	@Expose
	@SerializedName("mid")
	private long mid;
	@Expose
	@SerializedName("type")
	private long type;
	/**
	 * msg has no default and stays null when absent from the JSON.
	 */
	@Expose
	@SerializedName("msg")
	private String msg;
	/**
	 * uid is long here, while PlayerInfo reads its uid as int.
	 */
	@Expose
	@SerializedName("uid")
	private long uid;
	/**
	 * @return the uid
	 */
	public long getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(long uid) {
		this.uid = uid;
	}
	/**
	 * @return the _1
	 */
	public long get1() {
		return _1;
	}
	/**
	 * @param _1 the _1 to set
	 */
	public void set1(long _1) {
		this._1 = _1;
	}
	/**
	 * @return the _30
	 */
	public long get30() {
		return _30;
	}
	/**
	 * @param _30 the _30 to set
	 */
	public void set30(long _30) {
		this._30 = _30;
	}
	/**
	 * @return the matchId
	 */
	public long getMatchId() {
		return matchId;
	}
	/**
	 * @param matchId the matchId to set
	 */
	public void setMatchId(long matchId) {
		this.matchId = matchId;
	}
	/**
	 * @return the _8
	 */
	public long get8() {
		return _8;
	}
	/**
	 * @param _8 the _8 to set
	 */
	public void set8(long _8) {
		this._8 = _8;
	}
	
	
	public long getCode() {
		return code;
	}
	public void setCode(long code) {
		this.code = code;
	}
	public long getMid() {
		return mid;
	}
	public void setMid(long mid) {
		this.mid = mid;
	}
	public long getType() {
		return type;
	}
	public void setType(long type) {
		this.type = type;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
