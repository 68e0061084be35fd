/*
 * Reads the bundled asset albumInformation.xml with a pull parser and sorts its elements into data
 * holders. Album-wide tags go into one SplashScreenData, and each about, artist, song and pictures
 * block is built by an inner loop that advances the parser until an event carrying the block's own
 * name appears, the closing tag. Callertune entries gather in tuensDataVector, which is attached
 * to the current song and replaced when that song closes. The result is an ArrayList of five
 * Vectors in a fixed order.
 */
package com.EvleRa.cdApp.parser;

import android.app.Activity;
import android.util.Xml;

import com.EvleRa.cdApp.dataholder.AboutData;
import com.EvleRa.cdApp.dataholder.ArtistData;
import com.EvleRa.cdApp.dataholder.CallerTuensData;
import com.EvleRa.cdApp.dataholder.PictureData;
import com.EvleRa.cdApp.dataholder.SongsListData;
import com.EvleRa.cdApp.dataholder.SplashScreenData;

import java.io.DataInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

public class ArtistDataParser {

	private SongsListData songsListData = null;
	private PictureData pictureData = null;
	/**
	 * One holder for every album-wide tag; a later occurrence of the same tag overwrites the
	 * earlier value.
	 */
	private SplashScreenData screenData = new SplashScreenData();
	private CallerTuensData tuensData = null;
	private ArtistData artistData = null;
	/**
	 * Kept as a field, so a second parser() call on the same instance appends five more entries
	 * after the first five.
	 */
	private ArrayList<Vector> arrayList = new ArrayList<Vector>();
	private  Vector<AboutData> aboutDataVector = new Vector<AboutData>() ;
	private  Vector<ArtistData> artistDataVector =new  Vector<ArtistData>();
	private Vector<SplashScreenData> screenDataVector = new Vector<SplashScreenData>();
	/**
	 * Stays null until a pictures element is seen, so the fifth entry of the result can be null.
	 */
	private Vector<PictureData> picturesVector = null;
	private Vector<SongsListData> songsListDataVector = new Vector<SongsListData>();
	private Vector<CallerTuensData> tuensDataVector = new Vector<CallerTuensData>();

	private Activity activity;

	public ArtistDataParser(Activity activity) {
		this.activity = activity;
	}

	public ArrayList<Vector> parser() {

		AboutData aboutData = new AboutData();
		try {
			XmlPullParser xpp = Xml.newPullParser();

			StringBuilder builder = new StringBuilder();
			
			DataInputStream dis = new DataInputStream(activity.getAssets().open("albumInformation.xml"));

			System.out.println("dis : " + dis);
			// readLine drops line breaks, so each is put back.
			while (dis.available() > 0) {
				builder.append(dis.readLine()).append('\n');

			}
			dis.close();
			String data = builder.toString();

			xpp.setInput(new StringReader(data));

			// The first next() steps past START_DOCUMENT; each pass then inspects one event and
			// advances once at the end of the loop.
			int eventType = xpp.next();

			while (eventType != XmlPullParser.END_DOCUMENT) {

				switch (xpp.getEventType()) {
				case XmlPullParser.START_TAG:

					// Only tags met by this outer loop land in screenData; a theme_id inside an
					// about or artist block is consumed by that block's inner loop.
					if (xpp.getName().equals("album_splash_url")) {

						xpp.next();
						screenData.setSplashUrl(xpp.getText());

					}

					else if (xpp.getName().equals("status")) {

						xpp.next();
						screenData.setStatus(xpp.getText());
					}

					else if (xpp.getName().equals("share_url")) {

						xpp.next();
						screenData.setShareUrl(xpp.getText());
					}

					else if (xpp.getName().equals("id")) {

						xpp.next();
						screenData.setId(xpp.getText());
					}

					else if (xpp.getName().equals("app_layout")) {
						xpp.next();
						screenData.setAppLayout(xpp.getText());

					}

					else if (xpp.getName().equals("android_buy_url")) {
						xpp.next();
						screenData.setBuy_url(xpp.getText());

					}

					else if (xpp.getName().equals("album_type")) {
						xpp.next();
						screenData.setAlbum_type(xpp.getText());
					}

					else if (xpp.getName().equals("album_URL")) {
						xpp.next();
						screenData.setAlbum_url(xpp.getText());

					}

					else if (xpp.getName().equals("theme_id")) {
						xpp.next();
						screenData.setThemeId(xpp.getText());
					}

					else if (xpp.getName().equals("theme_font_color")) {
						xpp.next();
						screenData.setThemeColor(xpp.getText());
					}

					else if (xpp.getName().equals("theme_bg_URL")) {
						xpp.next();
						screenData.setThemeBg(xpp.getText());
					}

					else if (xpp.getName().equals("about")) {

						// After next(), tagname is the first child's name, or null when the next
						// event is text, so the loop is entered either way. Example for
						// <about><title>A</title></about>: START title sets the title from text A,
						// then END title, then END about gives tagname "about", the holder is
						// added and the loop stops.
						xpp.next();
						String tagname = xpp.getName();

						aboutData = new AboutData();
						while (!"about".equals(tagname)) {

							switch (xpp.getEventType()) {

							case XmlPullParser.START_TAG:

								if (xpp.getName().equals("title")) {
									xpp.next();
									aboutData.setAboutaTitle(xpp.getText());
								} else if (xpp.getName().equals(
										"about_image_url")) {

									xpp.next();
									String imageURL = xpp.getText()
											.replaceAll(" ", "%20");
									aboutData.setAboutImageUrl(imageURL);
								} else if (xpp.getName().equals("artist_name")) {
									xpp.next();
									aboutData.setAboutArtistName(xpp
											.getText());
								} else if (xpp.getName().equals("description")) {

									xpp.next();
									aboutData.setAboutDescription(xpp
											.getText());
								} else if (xpp.getName().equals("theme_id")) {
									xpp.next();
									aboutData.setAboutThemeId(xpp.getText());
								}

								break;
							}

							xpp.next();
							tagname = xpp.getName();
							// getName is null on text events such as whitespace between tags; the
							// placeholder keeps equals() from throwing.
							if (tagname == null) {
								tagname = "no_tag";
							}
							if (tagname.equals("about")) {
								aboutDataVector.add(aboutData);
							}

						}

					}

					else if (xpp.getName().equals("artist")) {

						xpp.next();
						String tagname = xpp.getName();

						artistData = new ArtistData();
						while (!"artist".equals(tagname)) {

							switch (xpp.getEventType()) {

							case XmlPullParser.START_TAG:

								// tagname holds the current event's name, which at a START_TAG is
								// the same as xpp.getName().
								if (tagname.equals("artist_name")) {
									xpp.next();
									artistData.setArtistName(xpp.getText());
								}

								else if (tagname.equals("artist_image_url")) {
									xpp.next();
									String imageURL=xpp.getText().replaceAll(" ", "%20");
									artistData
											.setArtistImageUrl(imageURL);
								}

								else if (tagname.equals("artist_desc")) {

									xpp.next();
									artistData
											.setArtistDesc(xpp.getText());
								}

								else if (tagname.equals("theme_id")) {
									xpp.next();
									artistData.setArtistThemeId(xpp
											.getText());

								}

								else if (tagname.equals("fb_url")) {
									xpp.next();
									artistData.setFbUrl(xpp.getText());

								}

								else if (tagname.equals("twitter_url")) {

									xpp.next();
									artistData.setTwitterUrl(xpp.getText());
								}

								else if (tagname.equals("website_url")) {
									xpp.next();
									artistData.setWebsitrUrl(xpp.getText());
								}

								else if (tagname.equals("google_url")) {
									xpp.next();
									artistData.setGoogleUrl(xpp.getText());
								}

							}

							xpp.next();
							tagname = xpp.getName();
							if (tagname == null) {
								tagname = "no_tag";
							}
							if (tagname.equals("artist")) {
								artistDataVector.add(artistData);
							}

						}

					}

					else if (xpp.getName().equals("song")) {

						xpp.next();
						String tagname = xpp.getName();

						songsListData = new SongsListData();
						while (!"song".equals(tagname)) {

							switch (xpp.getEventType()) {

							case XmlPullParser.START_TAG:

								// trim() lets the comparisons ignore surrounding whitespace.
								if (tagname.trim().equals("song_id")) {

									xpp.next();
									songsListData.setSongId(xpp.getText());

								}

								else if (tagname.trim().equals("song_duration")) {

									xpp.next();
									songsListData.setSongDuration(xpp
											.getText());
								}

								else if (tagname.trim().equals("file_size")) {
									xpp.next();
									songsListData.setSizeKB(xpp.getText());
								}

								else if (tagname.trim().equals("song_title")) {
									xpp.next();
									songsListData.setSongTitle(xpp
											.getText());
								}

								else if (tagname.trim().equals("song_url")) {
									xpp.next();
									String songURL=xpp.getText().replaceAll(" ", "%20");
									songsListData.setSongUrl(songURL);
								}

								else if (tagname.trim().equals("android_stream_url")) {
									xpp.next();
									songsListData.setStreamUrl(xpp.getText());
								}
								else if (tagname.trim().equals("song_youtube_url")) {
									
									xpp.next();
									songsListData.setYoutubeUrl(xpp.getText());
								}
								else if (tagname.trim().equals("artist_name")) {
									xpp.next();
									songsListData.setArtistName(xpp.getText());
								}

								else if (tagname.trim().equals("song_lyrics")) {
									xpp.next();
									songsListData.setSongLyrics(xpp
											.getText());
								}

								else if (tagname.trim().equals("callertune")) {

									// A nested loop like the outer ones: each closing callertune
									// tag pushes the current entry and starts a fresh one.
									xpp.next();
									String tagName = xpp.getName();

									tuensData = new CallerTuensData();

									while (!"callertune".equals(tagName)) {

										switch (xpp.getEventType()) {

										case XmlPullParser.START_TAG:

											if (tagName.trim().equals(
													"carrier")) {

												xpp.next();
												tuensData.setCarrier(xpp
														.getText());
											}

											else if (tagName.trim().equals(
													"number")) {

												xpp.next();
												tuensData.setNumber(xpp
														.getText());
											}

										}

										xpp.next();
										tagName = xpp.getName();
										if (tagName == null) {
											tagName = "no_tag";
										}
										if (tagName.equals("callertune")) {
											tuensDataVector
													.addElement(tuensData);
											tuensData = new CallerTuensData();
										}
									}

									// Leaves the switch so the song loop's own next() follows; the
									// callertune loop has already stopped on the closing
									// callertune tag.
									break;
								}

								else if (tagname.trim().equals("credit")) {

									xpp.next();
									songsListData.setCredit(xpp.getText());

								}

							}

							xpp.next();
							tagname = xpp.getName();
							if (tagname == null) {
								tagname = "no_tag";
							}
							// On the closing song tag, the collected callertunes go to this song
							// and the vector is replaced, so the next song starts empty; a song
							// with no callertune gets an empty vector.
							if (tagname.equals("song")) {

								songsListData
										.setCallerTuensDatas(tuensDataVector);
								tuensDataVector = new Vector<CallerTuensData>();
								songsListDataVector.add(songsListData);
								songsListData=new SongsListData();
							}
						}

					}

					else if (xpp.getName().equals("pictures")) {

						// Each pictures block creates a new vector, so a later block replaces the
						// one built by an earlier block.
						picturesVector = new Vector<PictureData>();
						xpp.next();
						String tagname = xpp.getName();
						while (!"pictures".equals(tagname)) {

							// A fresh holder for every event, but only an image_url start tag adds
							// it to the vector.
							pictureData = new PictureData();

							if (xpp.getEventType() == XmlPullParser.START_TAG) {

								if (xpp.getName().equals("image_url")) {
									xpp.next();
									String imageURL=xpp.getText().replaceAll(" ", "%20");
									pictureData.setImageUrl(imageURL);
									picturesVector.addElement(pictureData);

								}
							}

							xpp.next();
							// No null guard is needed here because "pictures".equals(null) is
							// false; the loop ends on the closing pictures tag.
							tagname = xpp.getName();

						}

					}

					break;
				}

				// Inner loops leave the parser on their closing tag, so this step moves past it.
				eventType = xpp.next();
			}
			
			
			// Added once after the whole document, so the first vector holds exactly one entry.
			screenDataVector.add(screenData);

			// Order is fixed: 0 splash data, 1 about, 2 artists, 3 songs, 4 pictures.
			arrayList.add(screenDataVector);
			arrayList.add(aboutDataVector);
			arrayList.add(artistDataVector);
			arrayList.add(songsListDataVector);
			arrayList.add(picturesVector);

		} catch (Exception e) {
			// On an exception the stack trace is printed and the list is returned as it stands; a
			// failure before the adds above leaves it empty.
			e.printStackTrace();
		}

		return arrayList;

	}

}
