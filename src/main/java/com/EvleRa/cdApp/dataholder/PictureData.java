/*
 * Holds a single image URL string, null until set.
 */
package com.EvleRa.cdApp.dataholder;

/**
 * One gallery picture.
 */
public class PictureData {

	private String imageUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
