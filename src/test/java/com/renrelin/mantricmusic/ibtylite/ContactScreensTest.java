/*
 * Drives the developer and label info screens by clicking their buttons. For each screen it checks
 * the page loaded into its WebView, the intent each button starts, and whether the header shows in
 * each orientation. The album is loaded before every test. Telephony is absent by default, so the
 * phone test first expects the refusal toast, and only then turns on a ready SIM and the telephony
 * feature before expecting call and SMS intents.
 */
package com.renrelin.mantricmusic.ibtylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactScreensTest {

	@Before
	public void loadTheAlbum() {
		Album.load();
	}

	/**
	 * Returns the URL last loaded into the about_text WebView; this is how each screen's HTML page
	 * is identified.
	 */
	private static String page(android.app.Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.about_text)).getLastLoadedUrl();
	}

	@Test
	public void developerScreenLinksCallsTextsAndMails() {
		DeveloperActivity developer = Album.open(DeveloperActivity.class);
		assertEquals("file:///android_asset/renrelin.html", page(developer));
		developer.findViewById(R.id.fb_btn).performClick();
		assertEquals("http://www.facebook.com/example", Album.next(developer).getDataString());

		// Without telephony the phone and SMS buttons say so.
		developer.findViewById(R.id.btnPhone).performClick();
		assertEquals("This Service Is Not Available On Your Device.",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
		// No intent is expected after the refused call, so the toast path started no activity.
		assertEquals(null, Album.next(developer));

		// The SIM state and the telephony feature are both enabled before the phone button is
		// clicked again.
		shadowOf((TelephonyManager) developer.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(developer.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		developer.findViewById(R.id.btnPhone).performClick();
		Intent call = Album.next(developer);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+10000000000", call.getDataString());
		developer.findViewById(R.id.btnSMS).performClick();
		assertEquals("smsto:+10000000000", Album.next(developer).getDataString());
		developer.findViewById(R.id.btnEmail).performClick();
		// The email button starts a chooser. The mail intent sits in the chooser's EXTRA_INTENT,
		// and the first EXTRA_EMAIL entry is the address.
		Intent mail = Album.next(developer).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		developer.findViewById(R.id.btnBack).performClick();
		assertTrue(developer.isFinishing());
	}

	@Test
	public void labelScreenHidesItsHeaderInLandscape() {
		// The controller is kept, not just the activity, so configuration changes can be sent to
		// this same instance.
		ActivityController<MantricActivity> controller = Robolectric.buildActivity(MantricActivity.class).setup();
		MantricActivity label = controller.get();
		assertEquals("file:///android_asset/mantric.html", page(label));
		View header = label.findViewById(R.id.header_layout);
		assertEquals(View.VISIBLE, header.getVisibility());
		label.findViewById(R.id.twitter_btn).performClick();
		assertEquals("http://twitter.com/examplelabel", Album.next(label).getDataString());

		Configuration turned = new Configuration(label.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The header view found before the change is checked again afterwards, so the test expects
		// the same activity to handle the change itself.
		controller.configurationChange(turned);
		assertEquals(View.GONE, header.getVisibility());
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(turned);
		assertEquals(View.VISIBLE, header.getVisibility());
		label.findViewById(R.id.btnBack).performClick();
		assertTrue(label.isFinishing());

		// A fresh screen started already in landscape, with the display turned 90 degrees, must
		// hide the header from creation, not only after a change.
		RuntimeEnvironment.setQualifiers("land");
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		label = Album.open(MantricActivity.class);
		assertEquals(View.GONE, label.findViewById(R.id.header_layout).getVisibility());
	}
}
