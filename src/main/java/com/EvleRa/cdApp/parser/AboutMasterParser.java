/*
 * Fills one AboutMasterData holder with an image URL, a description and a theme id, taken either
 * from a server JSON response (jsonParse) or from a fixed inline XML string (parser). Both methods
 * write into the same aboutData field and return that same object, so values set by one call stay
 * in place unless a later call overwrites them. jsonParse needs the Activity for its connectivity
 * check and its toast.
 */
package com.EvleRa.cdApp.parser;

import android.app.Activity;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.EvleRa.cdApp.constants.Constants;
import com.EvleRa.cdApp.dataholder.AboutMasterData;
import com.EvleRa.cdApp.jsonParser.JSONObject;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class AboutMasterParser {
	
	private AboutMasterData aboutData = new AboutMasterData();
	
	Activity activity;
	
	public AboutMasterParser(Activity activity) {
		
		this.activity = activity;
	}
	
	public AboutMasterData jsonParse(String url){
		
		if(Constants.isOnline(activity))
		{		
		 
			
			try {
				
				JSONObject jsonObject = new JSONObject(Constants.getResponseFromServer(url));
				// The fields must sit inside an "about" object; if fetching or parsing fails, the
				// catch logs the message and the holder is still returned, possibly partly filled.
				jsonObject = jsonObject.getJSONObject("about");
	 			
				
				if (jsonObject.has("about_image_url"))
		    	{
					this.aboutData.setImageUrl(jsonObject.getString("about_image_url"));
		    	}
				
				if (jsonObject.has("description"))
		    	{
					this.aboutData.setDescription(jsonObject.getString("description"));
		    	}
				
				if (jsonObject.has("layout_type"))
		    	{
					// The JSON key layout_type fills the same theme id that the XML path takes
					// from theme_id.
					this.aboutData.setThemeId(jsonObject.getString("layout_type"));
		    	}
				
				
			} catch (Exception e) {
				Log.v("About Master Parser", ""+e.getMessage());
			}
			
			
			return aboutData;
		}
		else
		{
			// Offline, nothing is fetched, and the caller gets the holder unchanged.
			Toast.makeText(activity, "*Please check internet connection.", Toast.LENGTH_LONG).show();
	    	return aboutData;
		}
	}
	
	public AboutMasterData parser(){
		
		
		try {
			
			String aboutString = "<about><about_image_url>http://images.example/about.png</about_image_url><description>Melody Box is the next big thing coming in music to look out for</description><theme_id>123</theme_id></about>";
							
		
			XmlPullParser xpp = Xml.newPullParser();
			xpp.setInput( new StringReader ( aboutString) );
	
			int eventType = xpp.next();
	
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (xpp.getEventType()) {
				case XmlPullParser.START_TAG:
	
					if (xpp.getName().equals("about_image_url")) {
						// next() moves onto the element's text event so getText returns its
						// content; for an empty element the next event is the end tag and getText
						// gives null.
						xpp.next();
						aboutData.setImageUrl(xpp.getText());
					}
					else if (xpp.getName().equals("description")) {
						xpp.next();
						aboutData.setDescription(xpp.getText());
					}
					else if (xpp.getName().equals("theme_id")) {
						xpp.next();
						aboutData.setThemeId(xpp.getText());
					}
					
					break;
				}
	
				eventType = xpp.next();
			}
	
			
		} catch (Exception e) {
		}
		return aboutData;
	
	}

}
