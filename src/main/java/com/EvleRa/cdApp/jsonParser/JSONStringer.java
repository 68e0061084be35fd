package com.EvleRa.cdApp.jsonParser;

import java.io.StringWriter;

/**
 * JSONStringer is a helper class to create JSON string without 'syntax' errors 
 * for a better explanation see JSONString interface
 */
public class JSONStringer extends JSONWriter {
	
	/**
     * Create a new JSONStringer.
     */
    public JSONStringer() {
        super(new StringWriter());
    }
    
    
    /**
     * Return the JSON string. This method is used to obtain the finished
     * JSON string; it returns null while the string is not yet complete.
     */
    public String toString() {
        // The writer's text is returned only in mode 'd'. In every other mode callers get null and
        // must check for it.
        return this.mode == 'd' ? this.writer.toString() : null;
    }

}
