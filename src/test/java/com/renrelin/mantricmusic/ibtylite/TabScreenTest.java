/*
 * Checks the splash screen and the tab host. The splash test starts from empty static vectors, so
 * the final size check proves the splash filled them. The back test wraps the splash handler so
 * back is pressed just before the splash message is handled, and expects no next screen. The tab
 * tests load the album, then check the tab labels, tab placement from app_layout, text colour from
 * the theme, the share tab's return to the previous tab, and the exit dialog. The exit dialog's ad
 * load always fails, because AdRequest answers every load with the no-fill code.
 */
package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

	@Test
	public void splashParsesTheAlbumAndOpensTheTabScreen() {
		// Empty vectors make the later size check depend on the splash's own parsing.
		TabHostActivity.screenDataVector = new Vector<>();
		TabHostActivity.songsListDataVector = new Vector<>();
		SplashScreenActivity splash = Album.open(SplashScreenActivity.class);
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda hand back the intent it found, since a lambda
		// cannot assign a local variable.
		Album.waitFor(() -> (next[0] = Album.next(splash)) != null);
		assertEquals(TabHostActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(splash.isFinishing());
		Album.waitFor(() -> TabHostActivity.songsListDataVector.size() == 3);
	}

	@Test
	public void backOnTheSplashLeavesTheAppClosed() throws InterruptedException {
		ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class);
		SplashScreenActivity splash = controller.get();
		// The original handler is kept so the wrapper can still pass the message on after pressing
		// back.
		Handler shown = splash.loadSplash;
		// The user presses back as the splash appears.
		splash.loadSplash = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Album.back(splash);
				shown.handleMessage(msg);
			}
		};
		controller.setup();
		// Joining the splash threads and then idling the main looper runs every message they
		// posted before the check.
		for (Thread thread : Album.threadsIn("SplashScreenActivity")) {
			thread.join();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Album.next(splash));
	}

	@Test
	public void tabScreenShowsFiveTabsAndShareReturnsToTheLastTab() {
		Album.load();
		TabHostActivity tabs = Album.open(TabHostActivity.class);
		TabWidget widget = tabs.getTabWidget();
		String[] labels = {"About", "Artist", "Songs", "Gallery", "Share"};
		assertEquals(5, widget.getTabCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(labels[i], ((TextView) widget.getChildTabViewAt(i).findViewById(R.id.title)).getText().toString());
		}
		// app_layout Bottom puts the tabs below the content, with the banner slot above it.
		assertTrue(widget.getTop() > tabs.findViewById(android.R.id.tabcontent).getTop());
		// The ad slot's first child must be an AdView; that view measures to zero size, so it
		// takes no room.
		assertTrue(((ViewGroup) tabs.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof AboutAlbumActivity);

		tabs.getTabHost().setCurrentTab(3);
		Album.next(tabs);
		tabs.getTabHost().setCurrentTab(4);
		Intent chooser = Album.next(tabs);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttp://www.example.com/album"));
		// Sending back a result for the chooser is expected to switch to tab 3, the tab open
		// before Share.
		shadowOf((Activity) tabs).receiveResult(chooser, Activity.RESULT_OK, null);
		assertEquals(3, tabs.getTabHost().getCurrentTab());
	}

	@Test
	public void layoutAndTextColourFollowTheAlbumSettings() {
		Album.load();
		TabHostActivity.screenDataVector.get(0).setAppLayout("Top");
		// Each row holds a theme id, a theme colour and the expected BlackColor. Silver, Custom
		// with White and Custom with Black expect true; Black and Orange expect false.
		String[][] themes = {{"Silver", "", "true"}, {"Custom", "White", "true"}, {"Black", "", "false"},
				{"Custom", "Black", "true"}, {"Orange", "", "false"}};
		for (String[] theme : themes) {
			TabHostActivity.screenDataVector.get(0).setThemeId(theme[0]);
			TabHostActivity.screenDataVector.get(0).setThemeColor(theme[1]);
			TabHostActivity tabs = Album.open(TabHostActivity.class);
			assertEquals(theme[0] + " " + theme[1], Boolean.parseBoolean(theme[2]), TabHostActivity.BlackColor);
			// With app_layout set to Top, the tab widget must sit above the content for every
			// theme.
			assertTrue(tabs.getTabWidget().getTop() < tabs.findViewById(android.R.id.tabcontent).getTop());
		}
	}

	@Test
	public void backOnATabAsksBeforeLeaving() {
		Album.load();
		TabHostActivity tabs = Album.open(TabHostActivity.class);
		// A key other than back must not open the exit dialog.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		assertNull(ShadowDialog.getLatestDialog());
		Album.back(tabs);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The ad stand-in has no ad: the dialog keeps its image, which opens ad_url.
		Album.waitFor(() -> ((ViewGroup) dialog.findViewById(R.id.ad_layout)).getChildAt(1).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.image).getVisibility());
		dialog.findViewById(R.id.image).performClick();
		assertEquals("http://www.example.com/apps", Album.next(tabs).getDataString());
		// Button02 closes the dialog without finishing the current tab's activity; Button01, used
		// below, is the one that leaves.
		dialog.findViewById(R.id.Button02).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(tabs.getLocalActivityManager().getCurrentActivity().isFinishing());

		Album.back(tabs);
		ShadowDialog.getLatestDialog().findViewById(R.id.Button01).performClick();
		// The About tab took the key; its finish closes the app through the tab screen.
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity().isFinishing());
	}
}
