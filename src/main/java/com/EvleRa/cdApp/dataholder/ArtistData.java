/*
 * Keeps the artist's name, picture, description, theme id and four outward links as plain strings,
 * stored as given, so an absent value stays null.
 */
package com.EvleRa.cdApp.dataholder;

/**
 * The artist block.
 */
public class ArtistData {

	private String artistName;
	private String artistImageUrl;
	private String artistDesc;
	/**
	 * The artist screen's layout follows this value when it is created: the tests set it to
	 * Rectangle or Right and open the screen again to see the picture move.
	 */
	private String artistThemeId;
	private String fbUrl;
	private String twitterUrl;
	private String websitrUrl;
	private String googleUrl;

	public void setArtistName(String artistName) {
		this.artistName = artistName;
	}

	public String getArtistName() {
		return artistName;
	}

	public void setArtistImageUrl(String artistImageUrl) {
		this.artistImageUrl = artistImageUrl;
	}

	public void setArtistDesc(String artistDesc) {
		this.artistDesc = artistDesc;
	}

	public String getArtistDesc() {
		return artistDesc;
	}

	public void setArtistThemeId(String artistThemeId) {
		this.artistThemeId = artistThemeId;
	}

	public String getArtistThemeId() {
		return artistThemeId;
	}

	public void setFbUrl(String fbUrl) {
		this.fbUrl = fbUrl;
	}

	public void setTwitterUrl(String twitterUrl) {
		this.twitterUrl = twitterUrl;
	}

	public void setWebsitrUrl(String websitrUrl) {
		this.websitrUrl = websitrUrl;
	}

	public void setGoogleUrl(String googleUrl) {
		this.googleUrl = googleUrl;
	}

}
