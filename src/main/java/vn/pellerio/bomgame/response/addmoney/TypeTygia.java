/*
 * Pairs a numeric type with its list of Tygia entries; it serves as one element of the list in
 * TypeAddMoneyResponse.
 */
package vn.pellerio.bomgame.response.addmoney;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class TypeTygia {
	@Expose
	private long type;
	@Expose
	private List<Tygia> list;
	
	/**
	 * Empty list by default so getList is non-null for a freshly built instance.
	 */
	public TypeTygia() {
		list = new ArrayList<Tygia>();
	}
	/**
	 * @return the list
	 */
	public List<Tygia> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<Tygia> list) {
		this.list = list;
	}
	public long getType() {
		return type;
	}
	public void setType(long type) {
		this.type = type;
	}
}
