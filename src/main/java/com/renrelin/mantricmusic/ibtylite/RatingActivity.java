package com.renrelin.mantricmusic.ibtylite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.EvleRa.cdApp.constants.Constants;

public class RatingActivity extends Activity implements View.OnClickListener{
	String RATING_URL;
	static final String PREFERENCE_IS_RATED = "isRated";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating_screen);

		findViewById(R.id.i_love_it).setOnClickListener(this);
		findViewById(R.id.maybe_later).setOnClickListener(this);
		TextView tv = (TextView) findViewById(R.id.textView1);
		if(TabHostActivity.BlackColor)
			tv.setTextColor(Color.BLACK);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.i_love_it:
			RATING_URL = "market://details?id=" + getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RATING_URL));
			startActivityForResult(intent, 1);
			// The rated flag is written right after the store intent starts, before any result
			// comes back, so it is true whether or not the user actually rates.
			SharedPreferences preSettings = getSharedPreferences(Constants.PREFERENCE_NAME, Activity.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = preSettings.edit();
			prefEditor.putBoolean(RatingActivity.PREFERENCE_IS_RATED, true);
			prefEditor.commit();
			break;
		case R.id.maybe_later:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
