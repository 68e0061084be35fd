package com.EvleRa.cdApp.jsonParser;

import java.io.IOException;
import java.io.Writer;

import org.json.JSONException;

/**
 * Writes JSON text to a Writer, one call per token, and refuses the calls that JSONString's
 * comment forbids. mode is 'i' before anything is written, 'o' inside an object waiting for a key,
 * 'k' after a key waiting for its value, 'a' inside an array and 'd' once the outermost object or
 * array is closed.
 */
public class JSONWriter {

	protected char mode;
	protected Writer writer;
	/** Whether a comma goes before the next key or array value. */
	private boolean comma;
	/** The kinds ('o' or 'a') of the objects and arrays still open, outermost first. */
	private final StringBuilder stack = new StringBuilder();

	public JSONWriter(Writer writer) {
		this.mode = 'i';
		this.writer = writer;
	}

	public JSONWriter object() throws JSONException {
		if (mode == 'a') {
			throw new JSONException("An object can not start in array mode.");
		}
		if (mode != 'i' && mode != 'k') {
			throw new JSONException("An object inside an object needs a key.");
		}
		return begin('o', "{");
	}

	public JSONWriter array() throws JSONException {
		if (mode != 'i' && mode != 'k' && mode != 'a') {
			throw new JSONException("An array inside an object needs a key.");
		}
		return begin('a', "[");
	}

	public JSONWriter key(String key) throws JSONException {
		if (mode != 'o' || key == null) {
			throw new JSONException("A key needs an object.");
		}
		write(org.json.JSONObject.quote(key) + ":");
		mode = 'k';
		comma = false;
		return this;
	}

	public JSONWriter value(Object value) throws JSONException {
		if (mode != 'k' && mode != 'a') {
			throw new JSONException("A value needs a key or an array.");
		}
		if (value instanceof JSONString) {
			write(((JSONString) value).toJSONString());
		} else if (value instanceof Number) {
			write(org.json.JSONObject.numberToString((Number) value));
		} else if (value == null || value instanceof Boolean) {
			write(String.valueOf(value));
		} else {
			write(org.json.JSONObject.quote(value.toString()));
		}
		if (mode == 'k') {
			mode = 'o';
		}
		comma = true;
		return this;
	}

	public JSONWriter endObject() throws JSONException {
		return end('o', "}");
	}

	public JSONWriter endArray() throws JSONException {
		return end('a', "]");
	}

	private JSONWriter begin(char kind, String text) throws JSONException {
		write(text);
		stack.append(kind);
		mode = kind;
		comma = false;
		return this;
	}

	private JSONWriter end(char kind, String text) throws JSONException {
		if (mode != kind) {
			throw new JSONException(kind == 'o' ? "No object to end." : "No array to end.");
		}
		comma = false;
		write(text);
		stack.setLength(stack.length() - 1);
		mode = stack.length() == 0 ? 'd' : stack.charAt(stack.length() - 1);
		comma = true;
		return this;
	}

	private void write(String text) throws JSONException {
		try {
			if (comma) {
				writer.write(',');
			}
			writer.write(text);
		} catch (IOException e) {
			throw new JSONException(e.getMessage());
		}
	}

}
