/*
 * Keeps one song's values exactly as read, all as strings, so duration and size stay text for
 * whoever shows or converts them; the caller tunes sit in a Vector alongside.
 */
package com.EvleRa.cdApp.dataholder;

import java.util.Vector;

/**
 * One song element of albumInformation.xml with its caller tunes.
 */
public class SongsListData {

	private String songId;
	/**
	 * Duration is text, as read; nothing here turns it into seconds.
	 */
	private String songDuration;
	private String sizeKB;
	private String songTitle;
	private String songUrl;
	private String streamUrl;
	private String youtubeUrl;
	private String artistName;
	private String songLyrics;
	private String credit;
	/**
	 * Starts as an empty Vector, so a song without tunes gives an empty list rather than null; the
	 * setter stores the Vector it is handed itself, so later changes through either reference show
	 * in both.
	 */
	private Vector<CallerTuensData> callerTuensDatas = new Vector<CallerTuensData>();

	public void setSongId(String songId) {
		this.songId = songId;
	}

	public String getSongId() {
		return songId;
	}

	public void setSongDuration(String songDuration) {
		this.songDuration = songDuration;
	}

	public String getSongDuration() {
		return songDuration;
	}

	public void setSizeKB(String sizeKB) {
		this.sizeKB = sizeKB;
	}

	public void setSongTitle(String songTitle) {
		this.songTitle = songTitle;
	}

	public String getSongTitle() {
		return songTitle;
	}

	public void setSongUrl(String songUrl) {
		this.songUrl = songUrl;
	}

	public String getSongUrl() {
		return songUrl;
	}

	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}

	public void setYoutubeUrl(String youtubeUrl) {
		this.youtubeUrl = youtubeUrl;
	}

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setSongLyrics(String songLyrics) {
		this.songLyrics = songLyrics;
	}

	public String getSongLyrics() {
		return songLyrics;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getCredit() {
		return credit;
	}

	public void setCallerTuensDatas(Vector<CallerTuensData> callerTuensDatas) {
		this.callerTuensDatas = callerTuensDatas;
	}

	public Vector<CallerTuensData> getCallerTuensDatas() {
		return callerTuensDatas;
	}

}
