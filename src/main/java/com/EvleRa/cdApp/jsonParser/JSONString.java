package com.EvleRa.cdApp.jsonParser;

/**
 *  A Json string is a string of 'nested' dictionaries and lists. There are helper classes
 *  for creating Json strings (i.e. JSONStringer).
 *  In terms of usage, The JSONString interface just has 1 method: toJSONString.
 * <br><br>
 * 
 *  Sample Code to Generate a JSON string {"key1":"value","key2":"value"}<br><br>
 * 
 *  JSONStringer string = new JSONStringer(); <br><br>
 *  
 *  try { <br>
 *  		string.object();//begin a dictionary <br>
 *  		string.key("key1"); <br>
 *  		string.value("value"); <br>
 *  		string.key("key2"); <br>
 *  		string.value("value"); <br>
 *  		string.endObject();//end a dictionary <br>
 *  }
 *	catch (JSONException e) {e.printStackTrace();}<br><br>
 *	String jsonString = string.toString();<br><br>
 * 
 *  Explanation:<br>
 *  - All calls to JSONStringer are done within a try-catch block as JSONException may be thrown<br>
 *  - string.object() starts a dictionary. And immediately, string.key("key1") and string.value("value") add entries<br>
 *  - Each time we add a new key-value pair, we call key(stringForKey) and value(stringForValue)<br>
 *  - only after creating all the key-value pairs for the dictionary, do we call string.endObject()<br>
 *  <br>
 *  For creating a list, call jsonStringer.array() followed by json.value(stringValue).<br>
 *  The following code will help:<br><br> 
 
 *  JSONStringer string = new JSONStringer(); <br><br>
 *  
 *  try { <br>
 *  		string.object();//begin a dictionary <br>
 *  		string.key("key1");string.array(); string.value("value1");string.value("value2");string.endArray(); <br>
 *  		string.key("key2");string.array(); string.value("value1");string.value("value2");string.endArray(); <br>
 *  		string.key("key3");string.array(); string.value("value1");string.value("value2");string.endArray(); <br>
 *  		string.endObject();//end a dictionary <br>
 *  }
 *	catch (JSONException e) {e.printStackTrace();}<br><br>
 *	String jsonString = string.toString();<br><br>
 * 
 * In the Algorithm above, note the following:
 * - for a list list[] = { "value1", "value2", "value3" };, we end up writing out code as:
 * 		string.array();string.value("value1");string.value("value2");string.value("value3");string.endArray();
 * -The moment after we call string.array(), we add values until string.endArray() is called (this is a 'array mode').
 *  This also prevent us from accidentally adding a key:value or a nested object.
 * <br><br>

 * LAST NOTE:<br>
 * We cant have:<br>
 * - start dictionary in array mode
 * - a key without a dictionary
 * - array inside dictionary without a key
 * <br>
 */
public interface JSONString {

	/**
	 * The method has to be called to create Json String (refer at the beginning of this page)
	 *  The Characters returned may not contain newline 
	 *   characters.
	 */
	String toJSONString();


}
