package com.EvleRa.cdApp.dataholder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrelin.mantricmusic.ibtylite.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Util {

	/**
	 * Shows an exit dialog holding a medium-rectangle banner, with an image fallback that opens
	 * launch_url. Yes finishes the activity and No only closes the dialog. width is the dialog
	 * width in pixels.
	 */
	public static void onAppExit(final Activity activity, final String adID, final String launch_url, int width) {

		// initialization of new dialog
		final Dialog dialog = new Dialog(activity);
		// initializing layout_inflater and getting a view from
		// that
		LayoutInflater layoutInf = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ad_layout = layoutInf.inflate(R.layout.custom_dialog, null);
		// setting ad_layout as content view so that it can be
		// shown to window
		dialog.setContentView(ad_layout);
		// This one object is the AdView's layout params and later the window attributes, so
		// setting lp.width below also changes the ad view's width.
		final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		// getting the ad_layout in which we will place our ad (
		// banner ad)
		final LinearLayout linear = (LinearLayout) ad_layout
				.findViewById(R.id.ad_layout);

		// initializing and setting it on onClickListener (i.e. for
		// handling when our Image will be click)
		final ImageView imageView = (ImageView) linear
				.findViewById(R.id.image);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.image:
					// launch_url is opened by whichever app handles ACTION_VIEW for that URI.
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(launch_url));
					activity.startActivity(marketIntent);
					break;
				}
			}

		});
		// The image stays visible while the ad loads, so the dialog is not blank before the ad
		// arrives or if it fails.
		imageView.setVisibility(View.VISIBLE);

		// initializing a banner add
		final AdView mAdView = new AdView(activity);
		// set ad size
		mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		// set ad_unit
		mAdView.setAdUnitId(adID);
		mAdView.setLayoutParams(lp);

		// setting ad Listener
		mAdView.setAdListener(new AdListener() {

			// if successfully loaded then the image is hidden
			// and the ad is shown
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// The ad replaces the image only after a successful load. A failed load puts the
				// image back.
				imageView.setVisibility(View.GONE);
				mAdView.setVisibility(View.VISIBLE);
			}

			// ad loading failed
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// hiding the ad and showing the image instead
				mAdView.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			}
		});

		// making a Ad request
		AdRequest mAdRequest = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();

		// adding ad to Layout
		linear.addView(mAdView);
		// loading ad
		mAdView.loadAd(mAdRequest);

		Button yes_button = (Button) dialog.findViewById(R.id.Button01);

		yes_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hiding the dialog and closing the App
				dialog.dismiss();
				// Dismiss first so the dialog is not left attached to a finishing activity.
				activity.finish();
			}
		});
		// cancel button
		Button no_button = (Button) dialog.findViewById(R.id.Button02);
		no_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hide the dialog
				dialog.dismiss();
			}
		});

		
		
		// add title
		dialog.setTitle(R.string.app_name);
		// show the dialog with the given width
		lp.width = width;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		// The window attributes are applied after show(). The width comes from the caller and the
		// height fills the screen.
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.MATCH_PARENT;

	}

}
