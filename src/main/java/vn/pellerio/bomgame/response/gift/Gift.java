package vn.pellerio.bomgame.response.gift;

import com.google.gson.annotations.Expose;

/**
 * One gift of the gift list reply. Keys are the field names: id, name, price, url.
 */
public class Gift {

	@Expose
	private long id;
	@Expose
	private String name;
	/**
	 * A missing price reads as 0; url is null when its key is absent.
	 */
	@Expose
	private long price;
	@Expose
	private String url;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getPrice() {
		return price;
	}

	public String getUrl() {
		return url;
	}
}
