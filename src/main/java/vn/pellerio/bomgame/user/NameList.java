/*
 * Fills id and name from JSON. If a key is missing, the error is printed and the earlier values
 * stay.
 */
package vn.pellerio.bomgame.user;

import org.json.JSONObject;

public class NameList {
	public int id = 0;
	public String name = "";

	public void setNameList(JSONObject value) {
		try {
			id = value.getInt("id");
			name = value.getString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
