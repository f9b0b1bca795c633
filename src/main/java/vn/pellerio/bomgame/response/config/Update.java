/*
 * Holds the update block of a configuration response: help, policy and download links, a hotline,
 * a version, and numeric forceUpdate and hasUpdate values. Each String getter passes its field
 * through checkingString, so callers receive "" rather than null for any string missing from the
 * JSON. The numeric values are returned as stored, and they default to 0 when absent.
 */
package vn.pellerio.bomgame.response.config;

import com.google.gson.annotations.Expose;

public class Update {
	@Expose
	private String helpUrl;
	@Expose
	private String policyUrl;
	@Expose
	private String hotLine;
	@Expose
	private long forceUpdate;
	@Expose
	private long hasUpdate;
	@Expose
	private String downUrl;
	@Expose
	private String version;

	/**
	 * Like the other String getters here, it returns "" when the field is null.
	 */
	public String getHelpUrl() {
		return checkingString(helpUrl);
	}

	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}

	public String getPolicyUrl() {
		return checkingString(policyUrl);
	}

	public void setPolicyUrl(String policyUrl) {
		this.policyUrl = policyUrl;
	}

	public String getHotLine() {
		return checkingString(hotLine);
	}

	public void setHotLine(String hotLine) {
		this.hotLine = hotLine;
	}

	public long getForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(long forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public long getHasUpdate() {
		return hasUpdate;
	}

	public void setHasUpdate(long hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public String getDownUrl() {
		return checkingString(downUrl);
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getVersion() {
		return checkingString(version);
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public boolean isNull() {
		return getDownUrl() == null || getHelpUrl() == null
				|| getHotLine() == null || getPolicyUrl() == null
				|| getVersion() == null;
	}

	/**
	 * Shared by every String getter; null becomes "", and any other value, including an empty
	 * string, is returned as is.
	 */
	private String checkingString(String data) {
		return (data == null) ? "" : data;
	}

}
