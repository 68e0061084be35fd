package com.EvleRa.cdApp.jsonParser;

import org.json.JSONException;

/**
 * A JSON object read from text. The parsing is Android's org.json; nested objects and arrays come
 * back as this package's types.
 */
public class JSONObject {

	private final org.json.JSONObject object;

	public JSONObject(String source) throws JSONException {
		this(new org.json.JSONObject(source));
	}

	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	public boolean has(String key) {
		return object.has(key);
	}

	public String getString(String key) throws JSONException {
		return object.getString(key);
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		return new JSONObject(object.getJSONObject(key));
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		return new JSONArray(object.getJSONArray(key));
	}

	public String toString() {
		return object.toString();
	}

}
