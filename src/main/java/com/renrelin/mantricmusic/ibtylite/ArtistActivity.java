/*
 * Shows the artist profile from the first entry of TabHostActivity.artistDataVector. Its theme id
 * picks one of three layouts and sizes the picture, and the artist's HTML description is trimmed
 * and shown in a transparent WebView. All setup happens once in onCreate, where the buy button
 * opens the buy link and the footer buttons open other screens. Like the about screen, it cancels
 * the gallery's static toast and stops the shared media player when destroyed.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvleRa.cdApp.constants.Constants;
import com.EvleRa.cdApp.dataholder.Util;

public class ArtistActivity extends Activity {
	private TextView topbar;
	private TextView artistName;
	private WebView artistDesc;
	private ProgressBar progressBar;
	private ImageView artistImageView;
	private String description;
	private Button buyBtn;
	private Intent i;
	private int width; 

	@Override
	protected void onResume() {
		artistDesc.setFocusable(false);
		super.onResume();
		TabHostActivity.pauseFlag = true;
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
		if (SongsOptionsActivity.mediaPlayer != null
				&& SongsOptionsActivity.mediaPlayer.isPlaying()) {
			SongsOptionsActivity.mediaPlayer.stop();
		}

	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Right and Left each have their own layout, and any other value, Rectangle included,
		// falls back to the centre layout; all three layouts must contain every view id looked up
		// below.
		String themeId = TabHostActivity.artistDataVector.get(0).getArtistThemeId();
		if(themeId.equalsIgnoreCase("Right")){
			setContentView(R.layout.artist_screen_right);
		} else if(themeId.equalsIgnoreCase("Left")){
			setContentView(R.layout.artist_screen_left);
		} else {
			setContentView(R.layout.artist_screen_center);
		}

		// Cancelled before the views are bound, so the gallery hint is gone as soon as this screen
		// is built.
		if (ArtistGalleryActivity.toastForClickOnLarge != null) {
			ArtistGalleryActivity.toastForClickOnLarge.cancel();
		}
		topbar = (TextView) findViewById(R.id.topbar);
		artistName = (TextView) findViewById(R.id.artist_name);
		artistDesc = (WebView) findViewById(R.id.artist_desc);
		artistImageView = (ImageView) findViewById(R.id.artist_image);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		buyBtn = (Button) findViewById(R.id.buy_btn);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		artistName.setTypeface(TabHostActivity.fraHeavy);
		buyBtn.setTypeface(TabHostActivity.fraHeavy);
		
		Button btnRenrelin = (Button) findViewById(R.id.btnRenrelin);
		btnRenrelin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArtistActivity.this,
						DeveloperActivity.class));

			}
		});
		
		Button btnUMIPL = (Button) findViewById(R.id.btnUMIPL);
		btnUMIPL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArtistActivity.this,
						MantricActivity.class));

			}
		});
		
		buyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(TabHostActivity.screenDataVector.get(0).getBuy_url())));
			}
		});
		
		artistName.setText(TabHostActivity.artistDataVector.get(0).getArtistName());
		if (TabHostActivity.BlackColor) {
				artistName.setTextColor(Color.BLACK);
		}
		
		width=Constants.getScreenWidth(this);
		
		description = TabHostActivity.artistDataVector.get(0).getArtistDesc();
		// Same rewrite as on the about screen: only font-size:14px; is replaced, by the fontSize
		// resource value, which is also parsed as an integer further down.
		description = description.replace("font-size:14px;", "font-size:"
				+ getString(R.string.fontSize) + "px;");
		artistDesc.getSettings().setJavaScriptEnabled(true);
		artistDesc.setBackgroundColor(Color.TRANSPARENT);
		try {
			artistDesc.setBackgroundColor(Color.TRANSPARENT);
			artistDesc.setBackgroundColor(Color.TRANSPARENT);
			// Platforms before API 11 lack setLayerType; the error is caught and only the
			// transparent background remains.
			artistDesc.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		} catch (Throwable e) {
			artistDesc.setBackgroundColor(Color.TRANSPARENT);
		}
		// Needs both <table and </body> in that order; otherwise substring throws and the screen
		// fails to open.
		String html = description
				.substring(description.indexOf("<table"),
						description.indexOf("</body>"));
		artistDesc.loadDataWithBaseURL(null,
				TabHostActivity.getHtmlData(this, html), "text/html", "utf-8",
				"about:blank");
		WebSettings webViewSettings = artistDesc.getSettings();
		webViewSettings.setDefaultFontSize(Integer.parseInt(this
				.getString(R.string.fontSize)));
		RelativeLayout.LayoutParams lp;
		// The size check tests for Rectangle, a value the layout choice above does not use. For a
		// width of 720 it gives a 700x233 banner; any other id gives a square of (int)(720/2.5) =
		// 288 on each side.
		if(TabHostActivity.artistDataVector.get(0).getArtistThemeId().equalsIgnoreCase("Rectangle")){
			lp = new RelativeLayout.LayoutParams(
					(width - 20),
					(width - 20) / 3);	
		}else{
			lp = new RelativeLayout.LayoutParams(
					(int)(width / 2.5),
					(int)(width / 2.5));	
		}
		
		lp.alignWithParent = true;
		// These params replace any sizing from the inflated layout and centre the picture in its
		// parent, whichever of the three layouts was chosen.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); 
		artistImageView.setLayoutParams(lp);
		artistImageView.setImageResource(R.drawable.artist_img);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back skips the default finish and hands control to Util.onAppExit, as on the about
		// screen.
		Util.onAppExit(this, getString(R.string.exit_AdID),
				getString(R.string.ad_url), width);
	}

}
