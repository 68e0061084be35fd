package com.renrelin.mantricmusic.ibtylite.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelin.mantricmusic.ibtylite.SplashScreenActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on this machine, with Robolectric as its host: opens the launcher activity, lets
 * the splash parse the album and take the ad answer until it opens the tab screen, then writes a
 * PNG of that screen (the path in the first argument, target/tab-screen.png by default) and prints
 * its visible texts. Not a test: the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

	public static void main(String[] args) {
		// A system property, because Robolectric loads this class again for the test, without
		// the statics that main set.
		if (args.length > 0) {
			System.setProperty("start.picture", args[0]);
		}
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
		Intent next = null;
		// Robolectric's clock stands still while it waits, so the wait is a count of real pauses.
		for (int i = 0; next == null && i < 1500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash.get()).getNextStartedActivity();
			LockSupport.parkNanos(20_000_000);
		}
		if (next == null) {
			throw new AssertionError("the splash did not open the tab screen");
		}
		System.out.println("The splash opened " + next.getComponent().getShortClassName());
		View screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next)
				.setup().get().getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
		String picture = System.getProperty("start.picture", "target/tab-screen.png");
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + picture);
		printTexts(screen);
	}

	static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
