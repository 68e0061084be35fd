package com.EvleRa.cdApp.constants;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.EvleRa.cdApp.dataholder.CommentsData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as global file.Here all constants are declared which are used by various files. 
 * This class hold a method for checking for internet availability.
 *
 */
public class Constants {
	
	
	/**This is the list of comments of all songs( list of classes) */
	public static List<CommentsData> commentsListDatas=new ArrayList<CommentsData>();	
	
	/**This is the preference file name. Here app name is used as a constant name */
	public static final String PREFERENCE_NAME="RenreLinCDappBuy";
	/**This is the data stored in preference file, is counter*/
	public static final String PREFERENCE_COUNTER="Counter";
		 
	/**
	 * This method returns what the server is sending according to the url provided
	 * @param url, is the server url
	 * @return result, the return value fetched from server
	 */
	public static String getResponseFromServer(String url){
		// Starts empty, so any failure (bad URL, no connection, read error) returns "", never null.
		String result="";
		try {

			URL postUrl = new URL(url);
			URLConnection connect = postUrl.openConnection();

			/*
			 * This is the InputStream which is sent by the website to user in
			 * the form of bytes
			 */
			/*
			 * if connection is not successfully connected to server then
			 * an IOException is thrown
			 */
			InputStream is = connect.getInputStream();
			if (is != null) {
				/*
				 * It's a temporary reference to store bytes of info of size
				 * buffer length before converting it to string
				 */
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				int num;

				/*
				 * is.read will start reading data from website and on every move
				 * it will fill the buffer with that many data , and return that
				 * many integer as it
				 */
				while ((num = is.read(buffer)) != -1) {
					bytes.write(buffer, 0, num);
				}
				is.close();
				// Decoded once, so a character split between two reads stays whole.
				result = bytes.toString();
			}
		} catch (Exception ex) {
			// the text stays empty
		}
		return result;
	}
	
	
	/**
	 * Checks for internet availability on phone
	 * 
	 * @param activity
	 *            : the activity on which it has to be checked
	 * @return : 'true' if connection is enabled else 'false'
	 */
	public static boolean isOnline(Activity activity) {
		// ConnectivityManager provides the Network Information
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// NetworkInfo interface provides the status of active network interface
		// in the means of if the phone is connected to internet or not
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo() returns null when no network is active, so the null check must
		// come before isConnected().
		if (netInfo != null && netInfo.isConnected()) {
			return true;
		}
		return false;
	}

	
	/**
	 * Gets the current width of device
	 * @param activity
	 * @return
	 */
	public static int getScreenWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

}
