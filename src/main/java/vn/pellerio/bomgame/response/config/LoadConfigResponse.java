/*
 * Holds a configuration response: a headline, a nested Update block, a code, an mid value and a
 * cashOut value. The headline getter maps a null value to an empty string.
 */
package vn.pellerio.bomgame.response.config;

import com.google.gson.annotations.Expose;

public class LoadConfigResponse {

	@Expose
	private String headLine;
	@Expose
	private Update update;
	@Expose
	private long code;
	@Expose
	private long mid;
	@Expose
	private long cashOut;

	public Update getUpdate() {
		return update;
	}

	public void setUpdate(Update update) {
		this.update = update;
	}

	/**
	 * @return the headLine
	 */
	public String getHeadLine() {
		// Returns "" instead of null when the headline was absent from the JSON.
		return checkingString(headLine);
	}

	/**
	 * @param headLine
	 *            the headLine to set
	 */
	public void setHeadLine(String headLine) {
		this.headLine = headLine;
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

	public long getCashOut() {
		return cashOut;
	}

	public void setCashOut(long cashOut) {
		this.cashOut = cashOut;
	}

	/**
	 * Maps null to the empty string and passes any other value through unchanged.
	 */
	private String checkingString(String data) {
		return (data == null) ? "" : data;
	}

}
