/*
 * Shows the album's about screen, using the first entry of TabHostActivity.aboutDataVector for the
 * title, an HTML description and a theme id that sizes the banner image. onCreate does all the
 * setup in one pass. It trims the HTML to its table part, loads it into a transparent WebView and
 * wires the buy button and the two footer buttons. Each creation also raises a counter in shared
 * preferences, which may open the rating screen or a buy prompt. Static state is shared with other
 * screens: the gallery's toast is cancelled here, and the shared media player is stopped on
 * destroy.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EvleRa.cdApp.constants.Constants;
import com.EvleRa.cdApp.dataholder.Util;

public class AboutAlbumActivity extends Activity implements OnClickListener {
	private TextView topbar;
	private TextView aboutAlbumName;
	private WebView aboutDesc;
	private ProgressBar progressBar;
	private ImageView aboutImageView;
	private String description;
	private int width;
	private Button buyBtn;

	@Override
	protected void onResume() {
		aboutDesc.setFocusable(false);
		super.onResume();
		TabHostActivity.pauseFlag = true;
		// The toast is a static field of ArtistGalleryActivity and is only assigned in that
		// screen's onCreate, so it is null until the gallery has been created; cancelling it keeps
		// the gallery hint from staying over this screen.
		if (ArtistGalleryActivity.toastForClickOnLarge != null) {
			ArtistGalleryActivity.toastForClickOnLarge.cancel();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mediaPlayer is a static field of SongsOptionsActivity; it is stopped only when it exists
		// and is playing, so destroying this screen with no playback does nothing.
		if (SongsOptionsActivity.mediaPlayer != null
				&& SongsOptionsActivity.mediaPlayer.isPlaying()) {
			SongsOptionsActivity.mediaPlayer.stop();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_screen);
		topbar = (TextView) findViewById(R.id.topbar);
		aboutAlbumName = (TextView) findViewById(R.id.about_album_name);
		aboutDesc = (WebView) findViewById(R.id.about_desc);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		aboutImageView = (ImageView) findViewById(R.id.about_image);
		buyBtn = (Button) findViewById(R.id.buy_btn);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		aboutAlbumName.setTypeface(TabHostActivity.fraHeavy);
		buyBtn.setTypeface(TabHostActivity.fraHeavy);
		buyBtn.setOnClickListener(this);

		if (ArtistGalleryActivity.toastForClickOnLarge != null) {
			ArtistGalleryActivity.toastForClickOnLarge.cancel();
		}

		if (TabHostActivity.BlackColor) {
			aboutAlbumName.setTextColor(Color.BLACK);
		}

		// Only the first element of the shared vector is read, so it must be filled before this
		// screen is created or get(0) throws.
		description = TabHostActivity.aboutDataVector.get(0).getAboutDescription();

		aboutDesc.getSettings().setJavaScriptEnabled(true);
		aboutDesc.setBackgroundColor(Color.TRANSPARENT);
		try {
			aboutDesc.setBackgroundColor(Color.TRANSPARENT);
			aboutDesc.setBackgroundColor(Color.TRANSPARENT);
			// setLayerType exists only from API 11; on older platforms the call raises an error,
			// which the catch absorbs, leaving just the transparent background.
			aboutDesc.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		} catch (Throwable e) {
			aboutDesc.setBackgroundColor(Color.TRANSPARENT);
		}
		// Only inline sizes written exactly as font-size:14px; are rewritten; with a fontSize
		// resource of 18 they become font-size:18px; and any other size is left as it is.
		description = description.replace("font-size:14px;", "font-size:"
				+ getString(R.string.fontSize) + "px;");
		// Keeps the text from the first <table up to, but not including, </body>; both markers
		// must be present with the table first, or substring throws.
		String html = description
				.substring(description.indexOf("<table"),
						description.indexOf("</body>"));
		aboutDesc
				.loadDataWithBaseURL(null,
						TabHostActivity.getHtmlData(AboutAlbumActivity.this,
								html), "text/html", "utf-8", "about:blank");

		WebSettings webViewSettings = aboutDesc.getSettings();
		// The fontSize resource must be plain integer text, because the same string is parsed here
		// and was spliced into the CSS above.
		webViewSettings.setDefaultFontSize(Integer.parseInt(this
				.getString(R.string.fontSize)));
		progressBar.setVisibility(View.GONE);
		aboutImageView.setVisibility(View.VISIBLE);

		aboutAlbumName.setText(TabHostActivity.aboutDataVector.get(0).getAboutaTitle());
		width = Constants.getScreenWidth(this);
		LinearLayout.LayoutParams lp;
		// For a screen width of 720, a Center theme gives a 360x360 square, and any other theme id
		// gives 700x233 (full width less 20, a third as tall); a null theme id throws here.
		if(TabHostActivity.aboutDataVector.get(0).getAboutThemeId().equalsIgnoreCase("Center")){
			lp = new LinearLayout.LayoutParams(width / 2,
					width / 2);	
		}else{
			lp = new LinearLayout.LayoutParams(width - 20,
					(width - 20) / 3);	
		}
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		aboutImageView.setLayoutParams(lp);
		aboutImageView.setImageResource(R.drawable.about_img);
		
		Button btnRenrelin = (Button) findViewById(R.id.btnRenrelin);
		btnRenrelin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutAlbumActivity.this,
						DeveloperActivity.class));

			}
		});
		
		Button btnUMIPL = (Button) findViewById(R.id.btnUMIPL);
		btnUMIPL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutAlbumActivity.this,
						MantricActivity.class));

			}
		});

		SharedPreferences preSettings = getSharedPreferences(Constants.PREFERENCE_NAME, MODE_PRIVATE);
		// The counter starts at 0 when absent and is raised and committed each time this screen is
		// created, not just once per app start.
		int appCounter = preSettings.getInt(Constants.PREFERENCE_COUNTER, 0);
		appCounter++; //increment
		SharedPreferences.Editor prefEditor = preSettings.edit();
		prefEditor.putInt(Constants.PREFERENCE_COUNTER, appCounter);
		prefEditor.commit();
		System.out.println("=====appCounter :"+appCounter);
		boolean isRated = preSettings.getBoolean(RatingActivity.PREFERENCE_IS_RATED, false);
		// Rating takes priority: at 10, and also at 30 even though 30 is a multiple of 6, the
		// rating screen opens while not yet rated. Once rated, multiples of 6 such as 6, 12 or 30
		// show the buy dialog instead, and 60 unrated shows only the rating screen.
		if(appCounter%10 == 0 && !isRated)
		{
			System.out.println("-----------Rating");
			Intent intent = new Intent(AboutAlbumActivity.this, RatingActivity.class);
			startActivity(intent);
		}else if(appCounter%6 == 0 ){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Please take the time out to support the Music Industry & its Artists by buying the Music Album. We thank you for Your Continued Support.")
			.setCancelable(true)
			.setPositiveButton("Yes, Buy Now", new OkOnClickListener())
			.setNegativeButton("Maybe Later", new CancelOnClickListener());
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	@Override
	public void onClick(View v) {
		int clickedId = v.getId();

		switch (clickedId) {
		case R.id.buy_btn:
			// The buy link comes from the first screen-data entry and is opened by whatever app
			// handles ACTION_VIEW for that URI.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(TabHostActivity.screenDataVector.get(0).getBuy_url())));
			break;

		}

	}

	/**
	 * Positive dialog button; it opens the same buy link as the buy button.
	 */
	private final class OkOnClickListener implements
	DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(TabHostActivity.screenDataVector.get(0).getBuy_url())));
		}
	}

	private final class CancelOnClickListener implements
	DialogInterface.OnClickListener {
		/**
		 * The negative button adds nothing beyond the dialog's own dismissal.
		 */
		public void onClick(DialogInterface dialog, int which) {
		}
	}     
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the default finish does not run here; leaving is handed to
		// Util.onAppExit with the ad resources and the screen width.
		Util.onAppExit(this, getString(R.string.exit_AdID),
				getString(R.string.ad_url), width);
	}

}
