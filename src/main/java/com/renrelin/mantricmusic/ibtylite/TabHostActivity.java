/*
 * Hosts the app's five tabs and keeps, in static fields, the parsed app data, typefaces and theme
 * flag that other screens read. onCreate parses the data itself only when the splash screen did
 * not fill screenDataVector. It then picks a top or bottom layout and a theme from the first
 * splash-screen record, adds a banner ad and registers the tabs. Selecting the Share tab opens a
 * system share chooser, and when the chooser returns, onActivityResult switches back to the last
 * other tab.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.EvleRa.cdApp.constants.Constants;
import com.EvleRa.cdApp.dataholder.AboutData;
import com.EvleRa.cdApp.dataholder.ArtistData;
import com.EvleRa.cdApp.dataholder.CallerTuensData;
import com.EvleRa.cdApp.dataholder.PictureData;
import com.EvleRa.cdApp.dataholder.SongsListData;
import com.EvleRa.cdApp.dataholder.SplashScreenData;
import com.EvleRa.cdApp.dataholder.Util;
import com.EvleRa.cdApp.parser.ArtistDataParser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Vector;

public class TabHostActivity extends TabActivity  {
	private AdRequest mAdRequest;
	private CountDownTimer mCountDownTimer;
	public static String REVMOB_APP_ID;
	public static AdView mAdView;
	public static LinearLayout layout;

	public static Typeface myriadWebPro;
	public static Typeface fraHeavy;
	public static boolean pauseFlag = true;
	public static boolean BlackColor = false;
	/**
	 * Holds the parser result, in index order 0 to 4, which is unpacked into the vectors below.
	 * Both this class and the splash screen assign these statics.
	 */
	public static ArrayList<Vector> arrayList = new ArrayList<Vector>();
	public static Vector<AboutData> aboutDataVector=new Vector<AboutData>();
	public static Vector<ArtistData> artistDataVector=new Vector<ArtistData>();
	public static Vector<SplashScreenData> screenDataVector=new Vector<SplashScreenData>();
	public static Vector <PictureData> picturesVector =null;
	public static Vector<SongsListData> songsListDataVector=new Vector<SongsListData>();
	public static Vector < CallerTuensData > tuensDataVector = new Vector <CallerTuensData >();
	/**
	 * Last tab selected other than Share, restored after the share chooser returns.
	 */
	public static int previouseTab=0;

	/**
	 * A four-second countdown that ticks each second and only logs. It starts only when
	 * loadInterstitialAd runs.
	 */
	private void initTimer() {
		mCountDownTimer = new CountDownTimer(4000, 1000) {
			@Override
			public void onTick(long millisUnitFinished) {
				Log.i("AT", "seconds remaining: " + millisUnitFinished / 1000);
			}
			@Override
			public void onFinish() {
			}
		};
	}
	/**
	 * Builds the banner view and its request but does not load it. onCreate adds the view to
	 * ad_layout and only then loads mAdRequest.
	 */
	private void initBannerAd(LinearLayout.LayoutParams layoutParams){
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(getString(R.string.adMobID));
		mAdView.setLayoutParams(layoutParams);
		mAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	}
    private void loadInterstitialAd() {
		new AdRequest.Builder().build();
		mCountDownTimer.start();
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTimer();
		System.out.println("------------------------------------------------before if");
		// Empty when the splash thread did not fill it, for example when parsing there threw
		// first. Index 0 must exist afterwards, since every later read uses get(0).
		if(screenDataVector.size() == 0){
		System.out.println("------------------------------------------------1");
		ArtistDataParser artistDataParser = new ArtistDataParser(this);
		System.out.println("------------------------------------------------2");
		arrayList =artistDataParser.parser();
		System.out.println("------------------------------------------------3");
		screenDataVector = arrayList.get(0);
		System.out.println("------------------------------------------------4");
		aboutDataVector = arrayList.get(1);
		artistDataVector = arrayList.get(2);
		songsListDataVector = arrayList.get(3);
		picturesVector = arrayList.get(4);
		}
		// Any other app layout value falls back to the top layout, including null, because
		// equalsIgnoreCase returns false for null.
		if("Bottom".equalsIgnoreCase(screenDataVector.get(0).getAppLayout())){
			setContentView(R.layout.main_bottom);
		}else{
			setContentView(R.layout.main_top);
		}
		myriadWebPro = Typeface.createFromAsset(getAssets(), "fonts/Futura.ttf");
		fraHeavy = Typeface.createFromAsset(getAssets(), "fonts/Futura.ttf");
		layout=(LinearLayout)findViewById(R.id.ad_layout);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
		initBannerAd(layoutParams);
		layout.addView(mAdView);
		mAdView.loadAd(mAdRequest);
		// Only Silver, or Custom with the theme colour Black, sets BlackColor true for dark text,
		// which RatingActivity reads. The other listed themes set it false, and an unlisted theme
		// leaves the previous static value in place.
		if("Black".equalsIgnoreCase(screenDataVector.get(0).getThemeId()))
		{
			BlackColor = false;
		}
		else if("Orange".equalsIgnoreCase(screenDataVector.get(0).getThemeId()))
		{
			BlackColor = false;
		}
		else if("Blue".equalsIgnoreCase(screenDataVector.get(0).getThemeId()))
		{
			BlackColor = false;
		}
		else if("Silver".equalsIgnoreCase(screenDataVector.get(0).getThemeId()))
		{
			BlackColor = true;
		}
		else if("Purple".equalsIgnoreCase(screenDataVector.get(0).getThemeId()))
		{
			BlackColor = false;
		}
		else if("Custom".equalsIgnoreCase(screenDataVector.get(0).getThemeId())
				&& "Black".equalsIgnoreCase(screenDataVector.get(0).getThemeColor()))
		{
			BlackColor = true;
		}
		getTabHost().setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				int id = getTabHost().getCurrentTab();
				System.out.println("+++++++current Tab Id:"+id);
				// Index 4 is Share, the fifth tab in setTabs order. Selecting it launches the
				// chooser and leaves previouseTab unchanged so onActivityResult can switch back.
				if(4== id){
					String shareMsg="Check out this amazing app from Sample Media at";

					String shareURL = screenDataVector.get(0).getShareUrl();

					// With a share URL u, the text is the fixed message, then a colon, a newline
					// and u.
					String msgBody = shareMsg + ":" + "\n" + shareURL;
					Intent shareIntent = new Intent(Intent.ACTION_SEND);

					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					shareIntent.putExtra(Intent.EXTRA_TEXT,  msgBody);
					startActivityForResult(Intent.createChooser(shareIntent,"Share App Using"), 1);

				}else {
					previouseTab =id;
				}
			}
		});

		setTabs();
		   }
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Reselects the last tab other than Share after the chooser returns. It does so for any
	 * request code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getTabHost().setCurrentTab(previouseTab);
	}

		protected void onResume() {
			super.onResume();
			pauseFlag=true;
		}
		/**
		 * The tab order fixes the indices used elsewhere: 2 is Songs for the back handling and 4
		 * is Share for the tab change listener.
		 */
		private void setTabs() {	
			addTab("About",R.anim.tab_about, AboutAlbumActivity.class);
			addTab("Artist",R.anim.tab_artist, ArtistActivity.class);
			addTab("Songs",R.anim.tab_songs, SongsOptionsActivity.class);
			addTab("Gallery",R.anim.tab_gallery,  ArtistGalleryActivity.class);
			addTab("Share",R.anim.tab_share,  ShareActivity.class);
		}
		/**
		 * Each tab gets the tag "tab" plus its label, an inflated indicator showing the label and
		 * icon, and an intent that starts the given activity as its content.
		 */
		private void addTab(String labelId, int drawableId, Class<?> c) {
			final TabHost tabHost = getTabHost();
			final Intent intent = new Intent(this, c);
			final TabHost.TabSpec spec = tabHost.newTabSpec("tab" + labelId);
			final View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator,getTabWidget(), false);
			final TextView title = (TextView) tabIndicator.findViewById(R.id.title);
			title.setText(labelId);
			final ImageView icon = (ImageView) tabIndicator.findViewById(R.id.icon);
			icon.setImageResource(drawableId);
			spec.setIndicator(tabIndicator);
			spec.setContent(intent);
			tabHost.addTab(spec);
		}
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// On the Songs tab with its song list hidden, back returns to the list instead of leaving.
		// SongsOptionsActivity.instance must be set by then. Back anywhere else goes through
		// Util.onAppExit before the default handling.
		if ((getTabHost().getCurrentTab() == 2) && (SongsOptionsActivity.instance.songListView.getVisibility() != View.VISIBLE) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			SongsOptionsActivity.instance.onBack();
			setDefaultTab(2);
			handled = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK)
				Util.onAppExit(this, getString(R.string.exit_AdID), getString(R.string.ad_url), Constants.getScreenWidth(this));
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	public static String getHtmlData(Context context, String data) {
		String strColor = "#ffffff";
		String head = "<head><meta http-equiv='Content-Type' content='text/html; charset=ISO-8859-1' /><title>Untitled Document</title><style type='text/css'>@font-face { font-family: myface; src: url('file:///android_asset/fonts/Futura.ttf'); } body{font-family: myface ; color:"+strColor+"; text-align:justify;}.txt1{ text-align:justify;}</style></head>";
		String htmlData = "<html>"+head+"<body>"+data+"</body></html>";
		return htmlData;
	}
}
