/*
 * Drives the about, artist and rating screens over the shipped album data: each test reloads the
 * shared static album vectors, opens a screen, clicks its buttons and reads the next started
 * intent from Robolectric's shadow. Preferences are written before a screen opens so its creation
 * sees them, and dialogs are read through ShadowAlertDialog.
 */
package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvleRa.cdApp.constants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutArtistTest {

	private static final String BUY_URL = "http://www.example.com/album/buy";

	@Before
	public void loadTheAlbum() {
		// Runs before every test because the vectors are static and the artist test changes a
		// theme id in place.
		Album.load();
	}

	private static String started(Activity activity) {
		Intent intent = Album.next(activity);
		// An intent naming an activity gives its short class name, such as .DeveloperActivity; a
		// link has no component, so its data string is returned.
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	@Test
	public void aboutTabShowsTheAlbumAndItsLinks() {
		AboutAlbumActivity about = Album.open(AboutAlbumActivity.class);
		assertEquals("Songs of the Day", ((TextView) about.findViewById(R.id.about_album_name)).getText().toString());
		// The Center theme gives a square of half the screen width.
		View image = about.findViewById(R.id.about_image);
		int width = Constants.getScreenWidth(about);
		// For a screen 720 pixels wide the image is 360 by 360; an odd width rounds down through
		// integer division.
		assertEquals(width / 2, image.getLayoutParams().width);
		assertEquals(width / 2, image.getLayoutParams().height);
		about.findViewById(R.id.buy_btn).performClick();
		assertEquals(BUY_URL, started(about));
		about.findViewById(R.id.btnRenrelin).performClick();
		assertEquals(".DeveloperActivity", started(about));
		about.findViewById(R.id.btnUMIPL).performClick();
		assertEquals(".MantricActivity", started(about));
	}

	private AboutAlbumActivity openAfter(int opens, boolean rated) {
		// commit writes synchronously, so the values are in place before the activity is created
		// and reads them; 9 stored makes the next open the 10th.
		RuntimeEnvironment.getApplication().getSharedPreferences("RenreLinCDappBuy", Context.MODE_PRIVATE).edit()
				.putInt("Counter", opens).putBoolean("isRated", rated).commit();
		return Album.open(AboutAlbumActivity.class);
	}

	@Test
	public void openCounterAsksForARatingOrAPurchase() {
		// The 10th open asks for a rating while the album is unrated.
		assertEquals(".RatingActivity", started(openAfter(9, false)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The 6th open asks to buy.
		AboutAlbumActivity about = openAfter(5, false);
		assertNull(Album.next(about));
		AlertDialog buy = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(buy.isShowing());
		buy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button click reaches its listener through a message on the main looper, so
		// the looper runs before the started intent is read.
		ShadowLooper.idleMainLooper();
		assertEquals(BUY_URL, started(about));
		// Once rated, the 30th open asks to buy instead.
		ShadowAlertDialog.reset();
		about = openAfter(29, true);
		assertNull(Album.next(about));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Any other open asks nothing.
		ShadowAlertDialog.reset();
		// 10 stored makes this the 11th open, which is neither the 6th nor the 10th.
		assertNull(Album.next(openAfter(10, false)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void artistTabFollowsItsTheme() {
		ArtistActivity artist = Album.open(ArtistActivity.class);
		assertEquals("The Sample Ensemble", ((TextView) artist.findViewById(R.id.artist_name)).getText().toString());
		// Left: the picture stands left of the text, in a square of width / 2.5.
		View desc = artist.findViewById(R.id.artist_desc);
		LinearLayout row = (LinearLayout) desc.getParent();
		assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
		assertEquals(1, row.indexOfChild(desc));
		int width = Constants.getScreenWidth(artist);
		// The int cast drops the fraction: a width of 720 gives 288.
		assertEquals((int) (width / 2.5), artist.findViewById(R.id.artist_image).getLayoutParams().height);
		artist.findViewById(R.id.buy_btn).performClick();
		assertEquals(BUY_URL, started(artist));

		// The theme is changed on the shared loaded data and the screen is opened again, so it is
		// read at creation.
		TabHostActivity.artistDataVector.get(0).setArtistThemeId("Rectangle");
		artist = Album.open(ArtistActivity.class);
		desc = artist.findViewById(R.id.artist_desc);
		assertEquals(LinearLayout.VERTICAL, ((LinearLayout) desc.getParent()).getOrientation());
		ViewGroup.LayoutParams banner = artist.findViewById(R.id.artist_image).getLayoutParams();
		assertEquals(width - 20, banner.width);
		// For a width of 720 the banner is 700 wide and 233 tall after integer division.
		assertEquals((width - 20) / 3, banner.height);

		TabHostActivity.artistDataVector.get(0).setArtistThemeId("Right");
		desc = Album.open(ArtistActivity.class).findViewById(R.id.artist_desc);
		assertEquals(0, ((LinearLayout) desc.getParent()).indexOfChild(desc));
	}

	@Test
	public void ratingScreenOpensTheStoreOrCloses() {
		RatingActivity rating = Album.open(RatingActivity.class);
		rating.findViewById(R.id.i_love_it).performClick();
		Intent store = Album.next(rating);
		assertEquals("market://details?id=com.renrelin.mantricmusic.ibtylite", store.getDataString());
		assertTrue(rating.getSharedPreferences("RenreLinCDappBuy", Context.MODE_PRIVATE).getBoolean("isRated", false));
		// Hands the store's result back to the rating screen, after which it is expected to be
		// finishing.
		shadowOf(rating).receiveResult(store, Activity.RESULT_OK, null);
		assertTrue(rating.isFinishing());

		rating = Album.open(RatingActivity.class);
		rating.findViewById(R.id.maybe_later).performClick();
		assertTrue(rating.isFinishing());
	}
}
