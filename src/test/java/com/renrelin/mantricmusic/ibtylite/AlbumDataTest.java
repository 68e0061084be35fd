/*
 * Checks the album parsers and the JSON writer against fixed inputs. The first test reads
 * TabHostActivity's static vectors after Album.load. The second runs ArtistDataParser on an
 * activity whose assets hold one small album file. Its returned list is read by position: 0 splash
 * data, 1 about, 3 songs, 4 pictures. The JSON tests drive JSONStringer through object, key, value
 * and array calls, checking the text it writes and which call orders throw. The last test feeds
 * AboutMasterParser a JSON body from a loopback HttpServer, then its inline XML, then no network
 * at all.
 */
package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;

import com.EvleRa.cdApp.dataholder.AboutData;
import com.EvleRa.cdApp.dataholder.AboutMasterData;
import com.EvleRa.cdApp.dataholder.CallerTuensData;
import com.EvleRa.cdApp.dataholder.SongsListData;
import com.EvleRa.cdApp.dataholder.SplashScreenData;
import com.EvleRa.cdApp.jsonParser.JSONObject;
import com.EvleRa.cdApp.jsonParser.JSONStringer;
import com.EvleRa.cdApp.parser.AboutMasterParser;
import com.EvleRa.cdApp.parser.ArtistDataParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlbumDataTest {

	@Test
	public void parserReadsEachBlockOfTheAlbum() {
		// Every assertion below reads shared static vectors, so this call must come first to fill
		// them.
		Album.load();
		// Nested theme_id tags stay in their own blocks.
		assertEquals("Black", TabHostActivity.screenDataVector.get(0).getThemeId());
		assertEquals("Bottom", TabHostActivity.screenDataVector.get(0).getAppLayout());
		assertEquals("Center", TabHostActivity.aboutDataVector.get(0).getAboutThemeId());
		assertEquals("Songs of the Day", TabHostActivity.aboutDataVector.get(0).getAboutaTitle());
		assertEquals("Left", TabHostActivity.artistDataVector.get(0).getArtistThemeId());
		assertEquals(5, TabHostActivity.picturesVector.size());
		Vector<SongsListData> songs = TabHostActivity.songsListDataVector;
		assertEquals(3, songs.size());
		assertEquals("River Song", songs.get(1).getSongTitle());
		assertEquals("http://media.example/songs/01%20Morning%20Raga.mp3", songs.get(0).getSongUrl());
		assertEquals("The Sample Ensemble", songs.get(2).getArtistName());
		// Caller tunes belong to their own song only.
		int[] tunes = {1, 0, 2};
		for (int i = 0; i < 3; i++) {
			assertEquals(tunes[i], songs.get(i).getCallerTuensDatas().size());
		}
		// Index 1 is the second of song 2's two tunes, so the last tune is checked apart from the
		// first.
		CallerTuensData second = songs.get(2).getCallerTuensDatas().get(1);
		assertEquals("Carrier Two", second.getCarrier());
		assertEquals("7703", second.getNumber());
	}

	/** An activity whose assets hold only the album text it is given. */
	public static class OtherAlbum extends Activity {
		/**
		 * Static so the test can set it before Robolectric builds the activity; getAssets then
		 * hands this manager back instead of the app's own assets.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	@Test
	public void parserKeepsLineBreaksAndLeavesPicturesNullWhenTheAlbumHasNone() throws Exception {
		// The temporary file is written as a zip with an assets/ entry so that addAssetPath can
		// serve albumInformation.xml from it.
		Path apk = Files.createTempFile("album", ".apk");
		try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/albumInformation.xml"));
			// One theme_id, an about description holding a newline, and one song with no caller
			// tunes; there is no pictures element at all.
			zip.write("<album><theme_id>Blue</theme_id><about><description>dawn\nto dusk</description></about><song><song_id>7</song_id></song></album>".getBytes(StandardCharsets.UTF_8));
		}
		OtherAlbum.assets = new AssetManager();
		OtherAlbum.assets.addAssetPath(apk.toString());
		ArrayList<Vector> album = new ArtistDataParser(Robolectric.buildActivity(OtherAlbum.class).get()).parser();
		// Five vectors come back even though the XML has no pictures; the picture slot is null
		// rather than an empty vector, as the last assertion checks.
		assertEquals(5, album.size());
		assertEquals("Blue", ((SplashScreenData) album.get(0).get(0)).getThemeId());
		assertEquals("dawn\nto dusk", ((AboutData) album.get(1).get(0)).getAboutDescription());
		assertEquals(0, ((SongsListData) album.get(3).get(0)).getCallerTuensDatas().size());
		assertNull(album.get(4));
	}

	@Test
	public void jsonStringerWritesTheCommentsExamples() throws JSONException {
		JSONStringer string = new JSONStringer();
		string.object();
		string.key("key1");
		string.value("value");
		string.key("key2");
		string.value("value");
		// While the object is still open, toString gives null; the text only appears after
		// endObject.
		assertNull(string.toString());
		string.endObject();
		assertEquals("{\"key1\":\"value\",\"key2\":\"value\"}", string.toString());

		string = new JSONStringer();
		string.object();
		for (String key : new String[] {"key1", "key2", "key3"}) {
			string.key(key);
			string.array();
			string.value("value1");
			string.value("value2");
			string.endArray();
		}
		string.endObject();
		String text = string.toString();
		assertEquals("{\"key1\":[\"value1\",\"value2\"],\"key2\":[\"value1\",\"value2\"],"
				+ "\"key3\":[\"value1\",\"value2\"]}", text);
		// Parsing the output with org.json and printing it again must give the same text, so the
		// output is valid JSON.
		assertEquals(text, new org.json.JSONObject(text).toString());
		// The app's own JSONObject reads the same text nested under "a", and key3 must hold its
		// two values.
		assertEquals(2, new JSONObject("{\"a\":" + text + "}").getJSONObject("a").getJSONArray("key3").length());
	}

	@Test
	public void jsonStringerRefusesWhatTheCommentForbids() throws JSONException {
		// Each stringer is put into the state the refused call needs: an open object waiting for a
		// key, and an open array.
		JSONStringer arrayWithoutKey = new JSONStringer();
		arrayWithoutKey.object();
		JSONStringer objectInArray = new JSONStringer();
		objectInArray.array();
		// A key with no open object, an array where a key is expected, and an object inside an
		// array must each throw JSONException.
		refused(() -> new JSONStringer().key("key"));
		refused(() -> arrayWithoutKey.array());
		refused(() -> objectInArray.object());
	}

	interface JsonCall {
		Object run() throws JSONException;
	}

	/**
	 * Passes only when the call throws JSONException. A normal return reaches fail, and any other
	 * exception propagates and fails the test.
	 */
	private static void refused(JsonCall call) {
		try {
			call.run();
			fail("accepted a forbidden call");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void aboutMasterParserReadsTheServerAndItsInlineXml() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Port 0 lets the system pick a free loopback port; getAddress reads it back to build the
		// URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		byte[] body = "{\"about\":{\"about_image_url\":\"http://images.example/a.png\",\"description\":\"Album notes\",\"layout_type\":\"Center\"}}"
				.getBytes(StandardCharsets.UTF_8);
		server.createContext("/about", exchange -> {
			// The length sent is the body's byte count, so the client gets a fixed-length
			// response.
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			AboutMasterData data = new AboutMasterParser(activity)
					.jsonParse("http://127.0.0.1:" + server.getAddress().getPort() + "/about");
			assertEquals("http://images.example/a.png", data.getImageUrl());
			assertEquals("Album notes", data.getDescription());
			assertEquals("Center", data.getThemeId());
		} finally {
			server.stop(0);
		}
		// parser() needs no server; the expected image URL and theme id come from its inline XML,
		// not from the JSON served above.
		AboutMasterData inline = new AboutMasterParser(activity).parser();
		assertEquals("http://images.example/about.png", inline.getImageUrl());
		assertEquals("123", inline.getThemeId());

		// With no active network, jsonParse is expected to send no request to port 1, return data
		// with a null description and show the connection toast.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(new AboutMasterParser(activity).jsonParse("http://127.0.0.1:1/about").getDescription());
		assertEquals("*Please check internet connection.", ShadowToast.getTextOfLatestToast());
	}
}
