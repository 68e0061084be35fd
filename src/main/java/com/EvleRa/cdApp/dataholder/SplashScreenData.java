/*
 * Carries album-wide settings as plain strings stored as given, with no parsing or checks, so an
 * absent tag leaves its field null.
 */
package com.EvleRa.cdApp.dataholder;

/**
 * Album-wide settings from the top-level tags of albumInformation.xml.
 */
public class SplashScreenData {

	private String splashUrl;
	private String status;
	private String shareUrl;
	private String id;
	/**
	 * appLayout is kept as text; nothing here checks it against the layouts the app has.
	 */
	private String appLayout;
	private String buy_url;
	private String album_type;
	private String album_url;
	/**
	 * This theme id is separate from the about and artist blocks' own theme ids; each block
	 * carries its own.
	 */
	private String themeId;
	/**
	 * themeColor is text, so a reader that turns it into a colour must itself handle a missing or
	 * malformed value.
	 */
	private String themeColor;
	private String themeBg;

	public void setSplashUrl(String splashUrl) {
		this.splashUrl = splashUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAppLayout(String appLayout) {
		this.appLayout = appLayout;
	}

	public String getAppLayout() {
		return appLayout;
	}

	public void setBuy_url(String buy_url) {
		this.buy_url = buy_url;
	}

	public String getBuy_url() {
		return buy_url;
	}

	public void setAlbum_type(String album_type) {
		this.album_type = album_type;
	}

	public void setAlbum_url(String album_url) {
		this.album_url = album_url;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}

	public String getThemeColor() {
		return themeColor;
	}

	public void setThemeBg(String themeBg) {
		this.themeBg = themeBg;
	}

}
