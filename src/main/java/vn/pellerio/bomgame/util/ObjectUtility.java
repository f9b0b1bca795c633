/*
 * A lazily created singleton that turns delimited number strings into lists of integers or Card
 * objects, and parses JSON text into a given class with one shared Gson instance.
 */
package vn.pellerio.bomgame.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;

import vn.pellerio.bomgame.model.Card;

public class ObjectUtility {
	private ObjectUtility() {
	}

	private static ObjectUtility instance;
	private static Gson GSON = new Gson();

	public static ObjectUtility instance() {
		if (instance == null) {
			instance = new ObjectUtility();
		}
		return instance;
	}

	public ArrayList<Card> getSplitString(String object, String spref) {
		try {
			ArrayList<Card> arr;
			if (TextUtils.isEmpty(object)) {
				return new ArrayList<Card>();
			} else {
				arr = new ArrayList<Card>();
				// spref is a regular expression, and each piece must parse as an int, so "3,15, 7"
				// split on "," fails on " 7" and the method returns null instead of a list.
				String[] sArr = object.toString().trim().split(spref);
				for (String s : sArr) {
					arr.add(new Card(Integer.parseInt(s)));
				}
				return arr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	public ArrayList<Integer> getSplitStringToInt(String object, String spref) {
		try {
			ArrayList<Integer> arr;
			if (TextUtils.isEmpty(object)) {
				return new ArrayList<Integer>();
			} else {
				arr = new ArrayList<Integer>();
				String[] sArr = object.toString().trim().split(spref);
				for (String s : sArr) {
					arr.add(Integer.parseInt(s));
				}
				return arr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
		
	}

	/**
	 * The key argument is the JSON text itself; a null key gives null, and any parse failure is
	 * rethrown as IllegalArgumentException.
	 */
	public <T> T getObject(final String key, Class<T> a) {
		try {
			if (key == null) {
				return null;
			} else {
				return GSON.fromJson(key, a);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Object storaged with key  is instanceof other class");
		}
	}
}
