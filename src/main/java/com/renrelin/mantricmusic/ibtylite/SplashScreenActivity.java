/*
 * Shows a splash screen while app data is parsed on a background thread, tries to show an
 * interstitial ad, then opens TabHostActivity. Three paths can open the app: the ad being closed,
 * the ad failing to load, or the background thread finishing its seven-second wait. Each path
 * checks the volatile launch_app and launch_iAd flags first and sets them when it launches. The
 * parsed data goes into TabHostActivity's static vectors, so TabHostActivity can skip parsing when
 * they are filled.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.EvleRa.cdApp.parser.ArtistDataParser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreenActivity extends Activity {
    protected static final String TAG = "SplashScreenActivity";
	private boolean showSplash = true;
    private LinearLayout linearLayout;
	public static AdView mAdView;
	public static LinearLayout layout;
	private InterstitialAd mInterstitialAd;
	private volatile boolean launch_app = false, launch_iAd = false;

	/**
	 * Created with the looper of the thread that constructs the activity, which is the main
	 * thread, so the background thread's message makes the background change and ad load run on
	 * the UI thread.
	 */
	public Handler loadSplash = new Handler() {
		public void handleMessage(Message msg) {
				if (showSplash) {
					linearLayout.setBackgroundResource(R.drawable.splash);
					loadInterstitialAd();
				}            
		}
	};
	/**
	 * Builds a new interstitial on each call. Showing it sets launch_iAd, which stops the
	 * background thread from launching the app, so the app then opens from onAdClosed.
	 */
	private void loadInterstitialAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.InterstitialadMobID));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				if(!launch_iAd){
					launch_iAd = true;
					mInterstitialAd.show();
				}
			}
			@Override
			public void onAdClosed() {
				if(!launch_app){
					Log.d("App Launch", "On close InterstitialAd launching App.");
					Intent intent = new Intent(SplashScreenActivity.this,TabHostActivity.class);
					startActivity(intent);
					finish();
					launch_app = true;
				}
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Waits two seconds before launching.
				SystemClock.sleep(2000);
				if(!launch_app){
					launch_iAd = false;
					Log.d("App Launch", "onAdFailedToLoad InterstitialAd launching App.");
					Intent intent = new Intent(SplashScreenActivity.this,TabHostActivity.class);
					startActivity(intent);
					finish();
					launch_app = true;
				}
			}
		});
		AdRequest adRequestInterstitial = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		mInterstitialAd.loadAd(adRequestInterstitial);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// The shared player from SongsOptionsActivity is created if it is absent and stopped if it
		// is playing, so nothing keeps playing behind the splash.
		if(SongsOptionsActivity.mediaPlayer == null)
		{
			SongsOptionsActivity.mediaPlayer = new MediaPlayer();
		}
		if(SongsOptionsActivity.mediaPlayer.isPlaying())
		{
			SongsOptionsActivity.mediaPlayer.stop();
		}

		linearLayout = (LinearLayout)findViewById(R.id.splash_layout);
		new Thread(new Runnable() {
			public void run() {
				try {
					// Posts to loadSplash first, so the splash background and ad load start on the
					// UI thread while parsing continues on this thread.
					loadSplash.sendMessage( loadSplash.obtainMessage());
					ArtistDataParser artistDataParser = new ArtistDataParser(SplashScreenActivity.this);
					TabHostActivity.arrayList =artistDataParser.parser();
					// The parser result is read by index: 0 is splash screen data, 1 about, 2
					// artist, 3 song list and 4 pictures. TabHostActivity reads it in the same
					// order.
					TabHostActivity.screenDataVector = TabHostActivity.arrayList.get(0);
					TabHostActivity.aboutDataVector = TabHostActivity.arrayList.get(1);
					TabHostActivity.artistDataVector = TabHostActivity.arrayList.get(2);
					TabHostActivity.songsListDataVector = TabHostActivity.arrayList.get(3);
					TabHostActivity.picturesVector = TabHostActivity.arrayList.get(4);
					// Gives the interstitial seven seconds to load and show. Any exception,
					// including one from parsing, skips the rest of the block and goes straight to
					// the launch check.
					Thread.sleep(7000);
				} catch (Exception e) {}
				// Skipped once an ad has been shown, leaving the launch to onAdClosed. Also
				// skipped once another path or a back press has set the flags.
				if(!launch_app && !launch_iAd){
					launch_iAd = true;
					Log.d("App Launch", "onCreate block launching App.");
					Intent intent = new Intent(SplashScreenActivity.this,TabHostActivity.class);
					startActivity(intent);
					finish();
					launch_app = true;
				}
			}
		}).start();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Keeps the pending splash message from changing the background and starting the
			// interstitial, and keeps every path from opening the app after the user has left.
			showSplash = false;
			launch_app = launch_iAd = true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
