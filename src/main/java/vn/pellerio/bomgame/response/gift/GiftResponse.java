/*
 * Models a Gson response holding a code, an mid value and a list of Gift entries, each field
 * marked @Expose.
 */
package vn.pellerio.bomgame.response.gift;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class GiftResponse {

	@Expose
	private long code;
	@Expose
	private long mid;
	@Expose
	private List<Gift> list;

	/**
	 * @return the list
	 */
	public List<Gift> getList() {
		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList(List<Gift> list) {
		this.list = list;
	}

	/**
	 * The empty default list keeps getList non-null until a null is set.
	 */
	public GiftResponse() {
		list = new ArrayList<Gift>();
	}

	public long getMid() {
		return mid;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public long getCode() {
		return code;
	}

	public void setCode(long code) {
		this.code = code;
	}

}
