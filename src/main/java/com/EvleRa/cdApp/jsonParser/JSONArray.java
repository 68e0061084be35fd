package com.EvleRa.cdApp.jsonParser;

import org.json.JSONException;

/**
 * A JSON array of a JSONObject; its objects come back as this package's JSONObject.
 */
public class JSONArray {

	private final org.json.JSONArray array;

	JSONArray(org.json.JSONArray array) {
		this.array = array;
	}

	public int length() {
		return array.length();
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		return new JSONObject(array.getJSONObject(index));
	}

	public String toString() {
		return array.toString();
	}

}
