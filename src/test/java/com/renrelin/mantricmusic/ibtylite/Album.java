package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.EvleRa.cdApp.parser.ArtistDataParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Test helper: the album data as the splash fills it, and waits on the main looper. */
class Album {

	/** Fills TabHostActivity's data from the shipped albumInformation.xml, as the splash does. */
	static void load() {
		TabHostActivity.arrayList = new ArtistDataParser(Robolectric.buildActivity(Activity.class).get()).parser();
		ArrayList<Vector> list = TabHostActivity.arrayList;
		TabHostActivity.screenDataVector = list.get(0);
		TabHostActivity.aboutDataVector = list.get(1);
		TabHostActivity.artistDataVector = list.get(2);
		TabHostActivity.songsListDataVector = list.get(3);
		TabHostActivity.picturesVector = list.get(4);
		TabHostActivity.BlackColor = false;
	}

	static <T extends Activity> T open(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	/** Runs the main looper until the condition holds, for about ten seconds at most. */
	static void waitFor(BooleanSupplier condition) {
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 1000);
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10_000_000);
		}
	}

	/** The threads whose stack passes through the named class, such as an activity's own threads. */
	static List<Thread> threadsIn(String className) {
		List<Thread> threads = new ArrayList<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(thread.getStackTrace()).contains(className)) {
				threads.add(thread);
			}
		}
		return threads;
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
