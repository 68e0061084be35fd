/*
 * Shows a fixed set of five drawables in a rotating gallery and opens a full-screen viewer on tap,
 * passing the whole image list and the tapped index. The static toast is created in onCreate, gets
 * its view and is shown in onResume, and is cancelled on pause and destroy. The about and artist
 * screens also cancel it through the same static field. A Handler can load an image from a URI
 * string into the last inflated item view.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvleRa.cdApp.constants.Constants;
import com.EvleRa.cdApp.dataholder.Util;
import com.EvleRa.cdApp.gallery.HTSRotatingGallery;

@SuppressLint("HandlerLeak")
public class ArtistGalleryActivity extends Activity implements OnClickListener {
	private TextView topbar;
	private Button buyBtn;
	private HTSRotatingGallery gallery;
	/**
	 * Package-visible and static so other screens can cancel it; it stays null until this
	 * activity's onCreate runs, which is why their calls check for null.
	 */
	static Toast toastForClickOnLarge;
	/**
	 * After the loop in onCreate this refers to the last inflated item, so the handler only ever
	 * updates that one view.
	 */
	private View iv;

	/**
	 * msg.obj must be non-null; its trimmed string is parsed as an image URI. The progress bar is
	 * hidden and the preview shown only after the image is set.
	 */
	private Handler imageHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (iv != null) {
				((ImageView) iv.findViewById(R.id.image_preview))
						.setImageURI(Uri.parse(msg.obj.toString().trim()));
				iv.findViewById(R.id.progressbar).setVisibility(View.GONE);
				((ImageView) iv.findViewById(R.id.image_preview))
						.setVisibility(View.VISIBLE);
			}
		}

	};

	/**
	 * Lets other code send image messages to this screen; the Handler was built on the thread that
	 * constructed the activity, so messages are handled there.
	 */
	public Handler getImageHandler() {
		return imageHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();

		setContentView(R.layout.picture_content_layout);
		topbar = (TextView) findViewById(R.id.topbar);
		buyBtn = (Button) findViewById(R.id.buy_btn);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		buyBtn.setTypeface(TabHostActivity.fraHeavy);
		gallery = (HTSRotatingGallery) findViewById(R.id.picture_content_gallery);
		// Children are sized from the screen width: for 720 they are 720 - 240 = 480 wide and 720
		// - 180 = 540 tall.
		gallery.setChildrenLayoutParams(width - width / 3, width - width / 4);
		// Negative spacing of a fifth of the width (-144 at 720) makes neighbouring items overlap.
		gallery.setSpacing(-(int) (getWindowManager().getDefaultDisplay()
				.getWidth() * .20f));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.CENTER;
		gallery.setLayoutParams(lp);

		int drawables[] = {R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d, R.drawable.e};
		
		
		// A toast built with the constructor has no view, and it must be given one before show;
		// onResume always runs after onCreate and sets it first.
		toastForClickOnLarge = new Toast(getApplicationContext());
		toastForClickOnLarge.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
		toastForClickOnLarge.setMargin(0, 0.10f);
		toastForClickOnLarge.setDuration(Toast.LENGTH_SHORT);
		
		for (int i = 0; i < drawables.length; i++) {
			iv = getLayoutInflater().inflate(R.layout.rotation_gallery, null);
			iv.setId(0);
			ImageView imageView = (ImageView) iv.findViewById(R.id.image_preview);
			// If one drawable fails to load, the error is logged and the item is still added, just
			// without its image.
			try {
				imageView.setImageResource(drawables[i]);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			gallery.addView(iv);
		}

		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("position : " + position + "      id" + id);

				Intent intent = new Intent(ArtistGalleryActivity.this,
						FullScreenViewActivity.class);
				// position is the tapped item and indexes drawables. The whole array and the
				// position are passed, so the full-screen screen knows every image and the start
				// point. The receiving screen reads these extras by these exact key names.
				intent.putExtra("ImageId", drawables[position]);
				intent.putExtra("currentPosition", position);
				intent.putExtra("drawables", drawables);

				startActivity(intent);
			}
		});

		gallery.populate();

		Button btnRenrelin = (Button) findViewById(R.id.btnRenrelin);
		btnRenrelin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArtistGalleryActivity.this,
						DeveloperActivity.class));

			}
		});
		
		Button btnUMIPL = (Button) findViewById(R.id.btnUMIPL);
		btnUMIPL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ArtistGalleryActivity.this,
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
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		TabHostActivity.pauseFlag = true;
		
		LayoutInflater inflater = getLayoutInflater();
		// A fresh toast view is inflated on every resume, so the hint appears each time the screen
		// returns to the foreground.
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText("Click to Enlarge");

		toastForClickOnLarge.setView(layout);
		toastForClickOnLarge.show();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelled on pause so the hint does not linger over the next screen; onDestroy repeats
		// this and also stops the shared media player.
		if (toastForClickOnLarge != null) {
			toastForClickOnLarge.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (SongsOptionsActivity.mediaPlayer != null
				&& SongsOptionsActivity.mediaPlayer.isPlaying()) {
			SongsOptionsActivity.mediaPlayer.stop();
		}
		
		if (toastForClickOnLarge != null) {
			toastForClickOnLarge.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Back skips the default finish and hands control to Util.onAppExit; the width is read
		// fresh here because this screen keeps no width field.
		Util.onAppExit(this, getString(R.string.exit_AdID),
				getString(R.string.ad_url), Constants.getScreenWidth(this));
	}

}
