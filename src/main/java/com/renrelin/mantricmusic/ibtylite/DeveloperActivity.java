/*
 * Shows a contact screen with a logo sized to the display width, an HTML page from the app assets
 * in a WebView, and buttons for social pages, phone, SMS and email. onCreate finds the views,
 * registers this activity as the click listener for the seven contact buttons, and applies the
 * shared typeface and colour flag from TabHostActivity. onClick routes by view id. The four social
 * buttons go through openLinks to a browser intent. Phone and SMS depend on a telephony check and
 * fall back to a reusable custom toast.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class DeveloperActivity extends Activity implements OnClickListener {
	private ImageView aboutImageView;
	private WebView abouttext;
	private TextView topbar;
	private ImageButton fbProfileBtn;
	private ImageButton twitterProfileBtn;
	private ImageButton gplusProfileBtn;
	private ImageButton webProfileBtn;
	/**
	 * Created once in onCreate and reused; each phone or SMS fallback gives it a freshly inflated
	 * view before showing it.
	 */
	Toast customToast;
	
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
		setContentView(R.layout.developer_screen);

		abouttext = (WebView) findViewById(R.id.about_text);
		topbar = (TextView) findViewById(R.id.topbar);
		aboutImageView = (ImageView) findViewById(R.id.about_image);
		fbProfileBtn = (ImageButton) findViewById(R.id.fb_btn);
		twitterProfileBtn = (ImageButton) findViewById(R.id.twitter_btn);
		gplusProfileBtn = (ImageButton) findViewById(R.id.google_btn);
		webProfileBtn = (ImageButton) findViewById(R.id.bandcamp_btn);	
		headingTextView = (TextView) findViewById(R.id.heading);

		fbProfileBtn.setOnClickListener(this);
		twitterProfileBtn.setOnClickListener(this);
		gplusProfileBtn.setOnClickListener(this);
		webProfileBtn.setOnClickListener(this);

		(findViewById(R.id.btnPhone)).setOnClickListener(this);
		(findViewById(R.id.btnSMS)).setOnClickListener(this);
		(findViewById(R.id.btnEmail)).setOnClickListener(this);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		headingTextView.setTypeface(TabHostActivity.fraHeavy);
		if (TabHostActivity.BlackColor)
			headingTextView.setTextColor(Color.BLACK);
		// The logo spans the display width minus 20 pixels and is one third of that tall; a 740 px
		// wide display gives 720 by 240, and integer division drops any remainder, so 1080 gives
		// 1060 by 353.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				(getWindowManager().getDefaultDisplay().getWidth()) - 20,
				((getWindowManager().getDefaultDisplay().getWidth()) - 20) / 3);
		aboutImageView.setLayoutParams(lp);
		aboutImageView.setBackgroundResource(R.drawable.app_logo);
		abouttext.getSettings().setJavaScriptEnabled(true);
		// Colour value 0 is fully transparent, so the layout background shows behind the page.
		abouttext.setBackgroundColor(0);
		abouttext.loadUrl("file:///android_asset/renrelin.html");
		final WebSettings webSettings = abouttext.getSettings();
		// The fontSize string resource must hold a plain integer, otherwise parseInt throws and
		// onCreate fails.
		webSettings.setDefaultFontSize(Integer.parseInt(getString(R.string.fontSize)));
		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setTypeface(TabHostActivity.fraHeavy);
		// Captured so the anonymous back-button listener can finish this activity.
		final Activity activity = this;
		btnBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.finish();
			}
		});
		// The toast is built without a view; onClick sets one before each show.
		customToast = new Toast(getApplicationContext());
		customToast.setGravity(Gravity.CENTER, 0, 0);
		customToast.setDuration(Toast.LENGTH_SHORT);
		
	}

	@Override
	public void onClick(View v) {
		// Telephony counts as available only when the SIM reports ready and the device declares
		// the telephony feature, so a device without the feature or without a ready SIM leaves it
		// false. It is computed on every click, even for buttons that ignore it.
		boolean isHaveTelephonyServices = false;
		TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int simState = telMgr.getSimState();
		
		if (simState == TelephonyManager.SIM_STATE_READY
				&& (getPackageManager()
						.hasSystemFeature(PackageManager.FEATURE_TELEPHONY))) {
			isHaveTelephonyServices = true;
		}
		System.out.println("++++++isHaveTelephonyServices" + isHaveTelephonyServices);
		// Each social button reads its URL from a string resource and hands it to openLinks.
		switch (v.getId()) {
		case R.id.fb_btn:
			openLinks(getString(R.string.aboutFBPageURL));
			break;
		case R.id.twitter_btn:
			openLinks(getString(R.string.aboutTwitterPageURL));
			break;
		case R.id.google_btn:
			openLinks(getString(R.string.aboutGooglePageURL));
			break;
		case R.id.bandcamp_btn:
			openLinks(getString(R.string.aboutWebPageURL));
			break;
		
		case R.id.btnPhone:
			try {
				// Without telephony, shows the shared custom toast with white text on black and
				// does not attempt the call.
				if(!isHaveTelephonyServices){
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText("This Service Is Not Available On Your Device.");
					text.setTextColor(getResources().getColor(R.color.whiteColor));
					text.setBackgroundColor(getResources().getColor(R.color.blackColor));
					customToast.setView(layout);
					customToast.show();
				}
				else{

					// ACTION_CALL dials the contact number directly rather than opening the
					// dialer; if no activity handles it, the catch below shows a long toast.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"
							+ getString(R.string.contactNumber)));
					startActivity(callIntent);
				
				}
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), "Calling failed",
						Toast.LENGTH_LONG).show();
			}

			break;

		case R.id.btnSMS:
			try {
				if(!isHaveTelephonyServices){
					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));
					TextView text = (TextView) layout.findViewById(R.id.text);
					text.setText("This Service Is Not Available On Your Device.");
					text.setTextColor(getResources().getColor(R.color.whiteColor));
					text.setBackgroundColor(getResources().getColor(R.color.blackColor));
					customToast.setView(layout);
					customToast.show();
				}
				else{

					// The smsto: scheme with the contact number targets a messaging app, with an
					// empty body prefilled. Unlike the phone case, any exception here is caught
					// and reported with a toast.
					Uri sms_uri = Uri.parse("smsto:"+getString(R.string.contactNumber));
					Intent smsIntent = new Intent(Intent.ACTION_SENDTO, sms_uri);
					smsIntent.putExtra("sms_body", "");
					smsIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					startActivity(smsIntent);
				
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "SMS sending failed",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.btnEmail:
			try {
				// Builds a send intent addressed to the single contact address, with the app name
				// as subject and an empty body, wrapped in a chooser so the user picks the mail
				// app.
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("plain/text");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.contactEmailID)});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""); 
				startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			
			} catch (android.content.ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"Sending Email failed, Please try again",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	void openLinks(String url) {

		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;

		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(browserIntent);
	}
	
	
}
