/*
 * Models a Gson response holding a code, an mid value and a list of TypeTygia groups, each field
 * marked @Expose.
 */
package vn.pellerio.bomgame.response.addmoney;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TypeAddMoneyResponse {
	@Expose
	private long code;
	@Expose
	private long mid;
	@Expose
	private List<TypeTygia> list;
	public long getCode() {
		return code;
	}
	public void setCode(long code) {
		this.code = code;
	}
	
	/**
	 * @return the list
	 */
	public List<TypeTygia> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<TypeTygia> list) {
		this.list = list;
	}
	/**
	 * Starting with an empty list lets callers iterate getList without a null check unless a null
	 * is set later.
	 */
	public TypeAddMoneyResponse() {
		list = new ArrayList<TypeTygia>();
	}
	public long getMid() {
		return mid;
	}
	public void setMid(long mid) {
		this.mid = mid;
	}
}
