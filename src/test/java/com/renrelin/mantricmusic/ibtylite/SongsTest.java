/*
 * Exercises the songs tab: choosing rows, the player buttons, automatic advance, duration parsing,
 * comments fetched from a local server, and the streaming player. Setup gives every data source a
 * fixed three-second length and turns each asset descriptor into a key made from its start offset.
 * assertPlaying uses those keys to tell which preview is loaded. The tests read the static
 * SongsOptionsActivity.mediaPlayer and Constants.commentsListDatas after each action. Tab 2 is the
 * songs tab, and its activity is taken from the tab host's local activity manager.
 */
package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.EvleRa.cdApp.MediaStream.StreamingMediaPlayer;
import com.EvleRa.cdApp.constants.Constants;
import com.sun.net.httpserver.HttpServer;

import commentsserver.CommentsServer;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

	private TabHostActivity tabs;
	private SongsOptionsActivity songs;

	@Before
	public void openTheSongsTab() {
		// The host has no decoder: every song lasts three seconds, and an asset is told by its offset.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		// The offset key is what assertPlaying rebuilds from a reopened preview asset, so it can
		// compare it with the player's data source.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		Album.load();
		tabs = Album.open(TabHostActivity.class);
		tabs.getTabHost().setCurrentTab(2);
		songs = (SongsOptionsActivity) tabs.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * Clicks the list row at the given position, using the adapter's own view as the clicked row.
	 */
	private void choose(int position) {
		ListView list = songs.findViewById(R.id.song_list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private String text(int id) {
		return ((TextView) songs.findViewById(id)).getText().toString();
	}

	/**
	 * song is zero-based and its preview is previewsong/a(song+1).mp3, so song 2 plays a3.mp3.
	 */
	private void assertPlaying(int song) throws Exception {
		assertEquals(song, songs.songPosition);
		assertTrue(SongsOptionsActivity.mediaPlayer.isPlaying());
		AssetFileDescriptor preview = songs.getAssets().openFd("previewsong/a" + (song + 1) + ".mp3");
		assertEquals(DataSource.toDataSource("asset@" + preview.getStartOffset()),
				shadowOf(SongsOptionsActivity.mediaPlayer).getDataSource());
	}

	@Test
	public void choosingASongShowsItAndPlaysItsPreview() throws Exception {
		ListView list = songs.findViewById(R.id.song_list);
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("3.  Evening Chant", ((TextView) row.findViewById(R.id.song_name)).getText().toString());
		assertEquals("5:03", ((TextView) row.findViewById(R.id.song_duration)).getText().toString());

		choose(0);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("Morning Raga", text(R.id.song_title));
		assertEquals("The Sample Ensemble", text(R.id.singer_name));
		assertEquals("Songs of the Day", text(R.id.topbar));
		assertPlaying(0);
		// Polls until the timer shows the three-second total as /00:03.
		Album.waitFor(() -> text(R.id.timer).endsWith("/00:03"));

		songs.findViewById(R.id.caller_tune_btn).performClick();
		// Child 1 of the switcher is the caller tune list.
		assertEquals(1, ((ViewFlipper) songs.findViewById(R.id.switcher)).getDisplayedChild());
		ListView tunes = songs.findViewById(R.id.caller_list_view);
		View tune = tunes.getAdapter().getView(0, null, tunes);
		assertEquals("Carrier One", ((TextView) tune.findViewById(R.id.song_name)).getText().toString());
		assertEquals("5601", ((TextView) tune.findViewById(R.id.song_duration)).getText().toString());

		ImageButton play = songs.findViewById(R.id.button_play);
		play.performClick();
		assertFalse(SongsOptionsActivity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
		play.performClick();
		assertTrue(SongsOptionsActivity.mediaPlayer.isPlaying());

		songs.findViewById(R.id.buy_btn).performClick();
		assertEquals("http://www.example.com/album/buy", Album.next(tabs).getDataString());

		// Back returns to the list, stops playback and resets the top bar to Songs.
		Album.back(tabs);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("Songs", text(R.id.topbar));
		assertFalse(SongsOptionsActivity.mediaPlayer.isPlaying());
		choose(1);
		songs.findViewById(R.id.back_btn).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void nextAndPreviousWrapAndCompletionStopsAtTheLastSong() throws Exception {
		// Starting on the last song (index 2): next wraps to 0, and previous from 0 wraps back to
		// 2.
		choose(2);
		MediaPlayer third = SongsOptionsActivity.mediaPlayer;
		songs.findViewById(R.id.button_next).performClick();
		assertPlaying(0);
		// The previous player is released, not reused, so its state is END.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(third).getState());
		// Only the song now playing keeps a thread counting its time.
		Album.waitFor(() -> Album.threadsIn("SongsOptionsActivity").size() == 1);
		songs.findViewById(R.id.button_previous).performClick();
		assertPlaying(2);
		assertEquals(View.VISIBLE, songs.findViewById(R.id.caller_tune_btn).getVisibility());

		// Idling 3.5 s runs past the three-second length, so completion fires; on the last song
		// the position stays at 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(2, songs.songPosition);
		choose(0);
		// From song 0, completion after 3.5 s moves on to song 1 and plays its preview.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertPlaying(1);
		// River Song has no caller tunes.
		assertEquals(View.GONE, songs.findViewById(R.id.caller_tune_btn).getVisibility());
		// Pause and play go on with the song that came next, not a new player.
		MediaPlayer second = SongsOptionsActivity.mediaPlayer;
		songs.findViewById(R.id.button_play).performClick();
		songs.findViewById(R.id.button_play).performClick();
		assertSame(second, SongsOptionsActivity.mediaPlayer);
		assertTrue(second.isPlaying());
	}

	@Test
	public void durationsReadAsMinutesAndSeconds() throws Exception {
		// convertInSeconds is private, so it is reached by reflection. It is expected to return a
		// long of minutes times 60 plus seconds, so 3:25 gives 3*60+25 = 205.
		Method seconds = SongsOptionsActivity.class.getDeclaredMethod("convertInSeconds", String.class);
		seconds.setAccessible(true);
		assertEquals(205L, seconds.invoke(songs, "3:25"));
		assertEquals(3L, seconds.invoke(songs, "0:03"));
	}

	@Test
	public void commentsComeFromTheServerForTheChosenSong() {
		HttpServer server = null;
		try {
			// Port 0 picks a free port; the comments file holds the canned replies the server
			// sends.
			server = CommentsServer.start(0, "stubs/server/commentsserver/comments.txt");
			// The proxy properties route requests made through the JDK's HTTP stack to the local
			// server, whatever host they name.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
			choose(0);
			songs.drawCommentListAdapter();
			// The comments arrive off the main thread, so the test polls until all three are in
			// the shared list.
			Album.waitFor(() -> Constants.commentsListDatas.size() == 3);
			assertEquals("John", Constants.commentsListDatas.get(1).getName());
			assertEquals("The flute in the middle is \"beautiful\".", Constants.commentsListDatas.get(1).getComment());

			songs.onBack();
			choose(1);
			songs.drawCommentListAdapter();
			// Song 1 gets no comments. The test waits for the progress dialog to close, then
			// expects an empty list.
			Album.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(0, Constants.commentsListDatas.size());
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			// Clearing the proxy in finally keeps later tests from sending their requests to a
			// stopped server.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			if (server != null) {
				server.stop(0);
			}
		}
		// With no active network, no request is expected, only the toast.
		shadowOf((ConnectivityManager) songs.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		songs.drawCommentListAdapter();
		assertEquals("* Please check internet connection!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void streamingPlayerDownloadsPlaysAndEnablesItsButtons() throws Exception {
		byte[] song = Files.readAllBytes(Paths.get("src/main/assets/previewsong/a1.mp3"));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/song.mp3", exchange -> {
			exchange.sendResponseHeaders(200, song.length);
			exchange.getResponseBody().write(song);
			exchange.close();
		});
		server.start();
		try {
			Activity activity = Robolectric.setupActivity(Activity.class);
			ImageButton[] buttons = {new ImageButton(activity), new ImageButton(activity), new ImageButton(activity)};
			for (ImageButton button : buttons) {
				button.setEnabled(false);
			}
			SeekBar seekBar = new SeekBar(activity);
			StreamingMediaPlayer player = new StreamingMediaPlayer(activity, buttons[0], buttons[1], buttons[2], seekBar);
			// Arguments are the URL, the size in KB (byte length / 1024) and the length in
			// seconds. The seek bar maximum is expected to be 3000 for a three-second length.
			player.startStreaming("http://127.0.0.1:" + server.getAddress().getPort() + "/song.mp3", song.length / 1024, 3);
			assertEquals(3000, seekBar.getMax());
			// All three buttons start disabled. The test polls until the middle one enables, then
			// expects the other two enabled and the song playing.
			Album.waitFor(() -> buttons[1].isEnabled());
			assertTrue(buttons[0].isEnabled() && buttons[2].isEnabled());
			assertTrue(player.getMediaPlayer().isPlaying());
			// The download must end up as exactly one file in the cache directory, holding every
			// byte served.
			File[] downloaded = activity.getCacheDir().listFiles();
			assertEquals(1, downloaded.length);
			assertEquals(song.length, downloaded[0].length());
			// Idling the main looper for 1.5 s lets progress updates run, so at least 1000 of
			// progress is expected.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
			assertTrue(seekBar.getProgress() >= 1000);
		} finally {
			server.stop(0);
		}
	}
}
