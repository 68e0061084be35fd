/*
 * Walks the gallery from the picture strip to the full-screen viewer. tapPicture loads the album,
 * opens the gallery, clicks one picture and returns the intent that click started. The viewer test
 * builds its activity from that intent. It runs the viewer through pause, save, stop, restart and
 * recreate, checks the pager still shows the tapped picture, then pages through, shares, sets the
 * wallpaper and saves. PICTURES is the drawable order the gallery is expected to pass on.
 */
package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.EvleRa.cdApp.gallery.HTSRotatingGallery;
import com.renrelin.mantricmusic.ibtylite.host.HostShadows;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * Expected drawable ids in gallery order; index 3 is R.drawable.d, the picture the tests tap.
	 */
	private static final int[] PICTURES = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e};

	private Intent tapPicture(int position) {
		Album.load();
		ArtistGalleryActivity gallery = Album.open(ArtistGalleryActivity.class);
		HTSRotatingGallery pictures = gallery.findViewById(R.id.picture_content_gallery);
		assertEquals(5, pictures.getAdapter().getCount());
		assertEquals("Click to Enlarge",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		// The adapter's own row view is passed as the clicked view, and the position also serves
		// as the id.
		pictures.performItemClick(pictures.getAdapter().getView(position, null, pictures), position, position);
		return Album.next(gallery);
	}

	@Test
	public void tappingAPictureOpensTheFullScreenViewThere() {
		Intent full = tapPicture(3);
		assertEquals(FullScreenViewActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(3, full.getIntExtra("currentPosition", 0));
		assertArrayEquals(PICTURES, full.getIntArrayExtra("drawables"));
	}

	@Test
	public void backOnTheGalleryAsksInADialogAsWideAsTheScreen() {
		Album.load();
		ArtistGalleryActivity gallery = Album.open(ArtistGalleryActivity.class);
		Album.back(gallery);
		// The dialog's window width must equal the display width.
		assertEquals(gallery.getWindowManager().getDefaultDisplay().getWidth(),
				ShadowDialog.getLatestDialog().getWindow().getAttributes().width);
	}

	/**
	 * The page whose left edge matches the pager's scroll offset is the one on screen. Its first
	 * child is an image, whose source resource id tells which picture it shows.
	 */
	private static int shownPicture(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getScrollX()) {
				return shadowOf(((ImageView) ((android.view.ViewGroup) page).getChildAt(0)).getDrawable()).getCreatedFromResId();
			}
		}
		throw new AssertionError("no page shown");
	}

	@Test
	public void fullScreenViewPagesSharesSavesAndGoesBack() {
		ActivityController<FullScreenViewActivity> controller =
				Robolectric.buildActivity(FullScreenViewActivity.class, tapPicture(3)).setup();
		// A full lifecycle round trip and then a recreate check that the current picture survives
		// saved state.
		controller.pause().saveInstanceState(new Bundle()).stop().restart().start().resume();
		FullScreenViewActivity full = controller.recreate().get();
		ViewPager pager = full.findViewById(R.id.pager);
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(R.drawable.d, shownPicture(pager));
		for (int i : new int[] {0, 1, 2, 4}) {
			// Jumping without smooth scroll, then idling the main looper, lets the pager lay out
			// the new page before it is read.
			pager.setCurrentItem(i, false);
			ShadowLooper.idleMainLooper();
			assertEquals(PICTURES[i], shownPicture(pager));
		}

		// The share button is expected to write the shown picture to LatestShare.jpg in the public
		// Pictures directory. The directory is created first so the write has somewhere to go.
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LatestShare.jpg");
		picture.getParentFile().mkdirs();
		full.findViewById(R.id.buy_btn).performClick();
		assertTrue(picture.length() > 0);
		Intent share = Album.next(full).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));

		String[] rows = {"Set As Wallpaper", "Save In Gallery"};
		String[] toasts = {"Wallpaper Set", "Image Saved In Gallery"};
		// Row 0 sets the wallpaper and row 1 saves to the gallery. Each pass reopens the dialog,
		// and the dialog must close after the choice.
		for (int i = 0; i < 2; i++) {
			full.findViewById(R.id.btnSave).performClick();
			Dialog save = ShadowDialog.getLatestDialog();
			ListView list = save.findViewById(R.id.lvForSaveDialog);
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i], ((TextView) row.findViewById(R.id.tvSaveCustomDialogRowTitle)).getText().toString());
			list.performItemClick(row, i, i);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			assertTrue(!save.isShowing());
		}
		// The wallpaper must be R.drawable.e, the picture last shown, at index 4.
		assertEquals(R.drawable.e, HostShadows.WallpaperShadow.wallpaper);

		full.findViewById(R.id.back_btn).performClick();
		assertTrue(full.isFinishing());
	}
}
