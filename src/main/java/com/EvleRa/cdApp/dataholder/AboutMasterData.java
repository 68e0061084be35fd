/*
 * Keeps the image URL, description and theme id of one parsed about object as strings, each with a
 * matching getter and setter; an unset field stays null.
 */
package com.EvleRa.cdApp.dataholder;

/**
 * The about object read by AboutMasterParser.
 */
public class AboutMasterData {

	private String imageUrl;
	private String description;
	private String themeId;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getThemeId() {
		return themeId;
	}

}
