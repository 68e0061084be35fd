/*
 * Keeps the about block's values as plain strings, stored exactly as given; a field no setter has
 * reached stays null.
 */
package com.EvleRa.cdApp.dataholder;

/**
 * The album's about block.
 */
public class AboutData {

	private String aboutaTitle;
	private String aboutImageUrl;
	private String aboutArtistName;
	private String aboutDescription;
	/**
	 * The theme id stays free text here; whatever screen reads it decides what each value means.
	 */
	private String aboutThemeId;

	public void setAboutaTitle(String aboutaTitle) {
		this.aboutaTitle = aboutaTitle;
	}

	public String getAboutaTitle() {
		return aboutaTitle;
	}

	public void setAboutImageUrl(String aboutImageUrl) {
		this.aboutImageUrl = aboutImageUrl;
	}

	public void setAboutArtistName(String aboutArtistName) {
		this.aboutArtistName = aboutArtistName;
	}

	public void setAboutDescription(String aboutDescription) {
		this.aboutDescription = aboutDescription;
	}

	public String getAboutDescription() {
		return aboutDescription;
	}

	public void setAboutThemeId(String aboutThemeId) {
		this.aboutThemeId = aboutThemeId;
	}

	public String getAboutThemeId() {
		return aboutThemeId;
	}

}
