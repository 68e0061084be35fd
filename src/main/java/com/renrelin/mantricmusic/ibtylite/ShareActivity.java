/*
 * Shows the share screen and sets its top bar font to the typeface that TabHostActivity loads in
 * its onCreate.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_screen);
		TextView topbar = (TextView) findViewById(R.id.topbar);
		topbar.setTypeface(TabHostActivity.fraHeavy);
	}

}
