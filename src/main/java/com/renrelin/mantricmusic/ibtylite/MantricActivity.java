package com.renrelin.mantricmusic.ibtylite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"HandlerLeak", "SetJavaScriptEnabled"})
public class MantricActivity extends Activity implements OnClickListener {
	private ImageView aboutImageView;
	private WebView abouttext;
	private TextView topbar;
	private ImageButton fbProfileBtn;
	private ImageButton twitterProfileBtn;
	private ImageButton gplusProfileBtn;
	private ImageButton webProfileBtn;
	private ImageButton websiteProfileBtn;
	// Header container whose visibility follows screen orientation.
	LinearLayout layout;
	
	
	private Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (getImageHandler() != null) {
				((ImageView) findViewById(R.id.about_image))
						.setImageURI(Uri.parse(msg.obj.toString().trim()));
				((ProgressBar) findViewById(R.id.progressbar))
						.setVisibility(View.GONE);
			}
		}
	};

	private TextView headingTextView;

	public Handler getImageHandler() {
		return imageHandler;
	}

	@Override
	protected void onResume() {
		// Keeps the WebView from taking focus each time the screen resumes.
		abouttext.setFocusable(false);
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.umipl_screen);

		abouttext = (WebView) findViewById(R.id.about_text);
		topbar = (TextView) findViewById(R.id.topbar);
		aboutImageView = (ImageView) findViewById(R.id.about_image);
		fbProfileBtn = (ImageButton) findViewById(R.id.fb_btn);
		twitterProfileBtn = (ImageButton) findViewById(R.id.twitter_btn);
		gplusProfileBtn = (ImageButton) findViewById(R.id.google_btn);
		webProfileBtn = (ImageButton) findViewById(R.id.bandcamp_btn);	
		websiteProfileBtn = (ImageButton) findViewById(R.id.web_btn);	
		headingTextView = (TextView) findViewById(R.id.heading);
		layout = (LinearLayout) findViewById(R.id.header_layout);

		
		fbProfileBtn.setOnClickListener(this);
		twitterProfileBtn.setOnClickListener(this);
		gplusProfileBtn.setOnClickListener(this);
		webProfileBtn.setOnClickListener(this);
		websiteProfileBtn.setOnClickListener(this);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		headingTextView.setTypeface(TabHostActivity.fraHeavy);
		if (TabHostActivity.BlackColor)
			headingTextView.setTextColor(Color.BLACK);
		// The same sizing rule as the developer screen: the display width minus 20 wide and a
		// third of that tall, so 1080 gives 1060 by 353.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(getWindowManager().getDefaultDisplay().getWidth()) - 20,
				((getWindowManager().getDefaultDisplay().getWidth()) - 20) / 3);
		aboutImageView.setLayoutParams(lp);
		aboutImageView.setBackgroundResource(R.drawable.umipl_app_logo);
		
		abouttext.getSettings().setJavaScriptEnabled(true);
		// Colour 0 is transparent, so the layout shows behind the page.
		abouttext.setBackgroundColor(0);
		
		String myData="";
		try {
            AssetManager assetManager = getAssets();
            InputStream is = assetManager.open("mantric.html");
            byte[] buffer = new byte[4096];
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
            	myData+= new String(buffer, 0, count);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
		myData = myData.replace("font-size:14px;", "font-size:"+getString(R.string.fontSize)+"px;");
		// Hides the horizontal scroll bar and keeps the vertical one.
		abouttext.setHorizontalScrollBarEnabled(false);
		abouttext.setVerticalScrollBarEnabled(true);
		abouttext.loadUrl("file:///android_asset/mantric.html");
		final WebSettings webSettings = abouttext.getSettings();
		// The default font size comes from the integer in the fontSize string resource; a
		// non-numeric value makes parseInt throw.
		webSettings.setDefaultFontSize(Integer.parseInt(getString(R.string.fontSize)));
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setTypeface(TabHostActivity.fraHeavy);
		final Activity activity = this;
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.finish();
			}
		});
		
		// At creation the header is hidden when the display's reported orientation value equals 1;
		// later changes are handled in onConfigurationChanged.
		if(getWindow().getWindowManager().getDefaultDisplay().getOrientation() == 1){
			layout.setVisibility(View.GONE);
			System.out.println("++++SCREEN_ORIENTATION_PORTRAIT");
		}
		
	}

	@Override
	public void onClick(View v) {
		// Each social button reads its URL from a string resource and passes it to openLinks.
		switch (v.getId()) {
		case R.id.fb_btn:
			openLinks(getString(R.string.aboutFBPageURL_UMIPL));
			break;
		case R.id.twitter_btn:
			openLinks(getString(R.string.aboutTwitterPageURL_UMIPL));
			break;
		case R.id.google_btn:
			openLinks(getString(R.string.aboutGooglePageURL_UMIPL));
			break;
		case R.id.bandcamp_btn:
			openLinks(getString(R.string.aboutWebPageURL_UMIPL));
			break;
		case R.id.web_btn:
			// The website URL is parsed as stored, without the scheme check that openLinks
			// applies, so no scheme is added.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(getString(R.string.aboutPageURL_UMIPL)));
			startActivity(intent);
			break;
			
		}
	}

	void openLinks(String url) {

		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			layout.setVisibility(View.GONE);
			System.out.println("=====Configuration.ORIENTATION_LANDSCAPE");
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			layout.setVisibility(View.VISIBLE);
			System.out.println("=====Configuration.ORIENTATION_PORTRAIT");
		}
	}
	
}
