/*
 * Holds one comment's author, date and text as plain strings; the date is kept as text and never
 * parsed here.
 */
package com.EvleRa.cdApp.dataholder;

/**
 * One comment on a song.
 */
public class CommentsData {

	private String name;
	private String date;
	private String comment;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

}
