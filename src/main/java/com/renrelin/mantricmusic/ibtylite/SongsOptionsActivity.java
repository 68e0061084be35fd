/*
 * Shows a list of songs and, when one is picked, swaps to a detail view with lyrics, caller tunes
 * and credits in a ViewFlipper while the song plays. The source field picks how audio is got: a
 * bundled preview asset, a file downloaded to external storage, or a StreamingMediaPlayer. Each
 * new track replaces the static mediaPlayer, and worker threads poll its position once a second,
 * posting to timerHandler to refresh the timer text and seek bar. songPosition indexes
 * TabHostActivity.songsListDataVector and the next and previous buttons wrap it at both ends. The
 * back button and Back key return to the list and stop the local player.
 */
package com.renrelin.mantricmusic.ibtylite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.EvleRa.cdApp.MediaStream.StreamingMediaPlayer;
import com.EvleRa.cdApp.constants.Constants;
import com.EvleRa.cdApp.dataholder.CallerTuensData;
import com.EvleRa.cdApp.dataholder.CommentsData;
import com.EvleRa.cdApp.dataholder.SongsListData;
import com.EvleRa.cdApp.dataholder.Util;
import com.EvleRa.cdApp.jsonParser.JSONArray;
import com.EvleRa.cdApp.jsonParser.JSONObject;
import com.EvleRa.cdApp.listAdapter.CallerTuneListAdapter;
import com.EvleRa.cdApp.listAdapter.SongListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

@SuppressLint("SetJavaScriptEnabled")
public class SongsOptionsActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener {
	ProgressDialog mLoadingDialog;
	/**
	 * Replaced by each playAudio call, so code holding an older reference can detect a track
	 * change by comparing it against this field.
	 */
	public static MediaPlayer mediaPlayer;
	/**
	 * Set to this at the start of onCreate, as is ACTIVE_INSTANCE further down.
	 */
	public static SongsOptionsActivity instance = null;
	private StreamingMediaPlayer audioStreamer;
	private Button backBtn, buyBtn;
	private ImageButton lyricsBtn, callerTuneBtn, creditBtn, next, previous,
			playButton;
	private TextView topbar, songTitle, singerName, timer;
	public ListView songListView;
	private ListView callerTuneListView;
	private RelativeLayout songOptionLayout;
	private ViewFlipper switcher;
	private WebView creditWebView, lyricsWebView;
	private String lyricsString, creditsString;
	private ProgressDialog progDailog;
	/**
	 * Selects the playback path: 0 is a bundled preview asset, 1 a downloaded file, 2 streaming.
	 * Nothing in this class reassigns it.
	 */
	private int source = 0;
	/**
	 * Cleared by onCompletion; while false, a play press reloads the current track instead of
	 * resuming the finished player.
	 */
	private boolean isMediaPlayerPlaying = true;
	private ProgressDialog dialog;
	private SongsListData songData;
	public static SongsOptionsActivity ACTIVE_INSTANCE;
	/**
	 * Index into TabHostActivity.songsListDataVector of the song being shown, kept in range by the
	 * wrap logic in the next and previous handlers.
	 */
	public int songPosition;
	private SeekBar seekBar;
	/**
	 * Duration from getDuration, used both as the seek bar maximum and for the total shown by
	 * setTimer.
	 */
	private int total; // in milisecond

	/** Called when the activity is first created. */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.songs_list_screen);
		ACTIVE_INSTANCE = this;

		// Drops any toast still queued by the gallery screen so it does not show over this one.
		if (ArtistGalleryActivity.toastForClickOnLarge != null) {
			ArtistGalleryActivity.toastForClickOnLarge.cancel();
		}
		// A player exists from the start, so isPlaying checks in the click handlers work before
		// any song is chosen.
		mediaPlayer = new MediaPlayer();

		dialog = new ProgressDialog(this);
		topbar = (TextView) findViewById(R.id.topbar);
		songTitle = (TextView) findViewById(R.id.song_title);
		singerName = (TextView) findViewById(R.id.singer_name);
		lyricsBtn = (ImageButton) findViewById(R.id.lyrics_btn);
		callerTuneBtn = (ImageButton) findViewById(R.id.caller_tune_btn);
		creditBtn = (ImageButton) findViewById(R.id.credit_btn);
		backBtn = (Button) findViewById(R.id.back_btn);
		songListView = (ListView) findViewById(R.id.song_list);
		callerTuneListView = (ListView) findViewById(R.id.caller_list_view);
		songOptionLayout = (RelativeLayout) findViewById(R.id.song_option);
		switcher = (ViewFlipper) findViewById(R.id.switcher);
		creditWebView = (WebView) findViewById(R.id.credit_web_view);
		lyricsWebView = (WebView) findViewById(R.id.lyrics_web_view);
		previous = (ImageButton) findViewById(R.id.button_previous);
		next = (ImageButton) findViewById(R.id.button_next);
		playButton = (ImageButton) findViewById(R.id.button_play);
		// The pause icon is shown first because choosing a song starts playback at once.
		playButton.setImageResource(R.drawable.pause);

		timer = (TextView) findViewById(R.id.timer);
		buyBtn = (Button) findViewById(R.id.buy_btn);

		topbar.setTypeface(TabHostActivity.fraHeavy);
		songTitle.setTypeface(TabHostActivity.myriadWebPro);
		singerName.setTypeface(TabHostActivity.myriadWebPro);
		backBtn.setTypeface(TabHostActivity.fraHeavy);
		buyBtn.setTypeface(TabHostActivity.fraHeavy);

		lyricsBtn.setOnClickListener(this);
		callerTuneBtn.setOnClickListener(this);
		creditBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
		// The lyrics tab starts selected to match switcher child 0.
		lyricsBtn.setSelected(true);
		playButton.setOnClickListener(this);
		next.setOnClickListener(this);
		previous.setOnClickListener(this);
		buyBtn.setOnClickListener(this);

		lyricsWebView.getSettings().setJavaScriptEnabled(true);
		creditWebView.getSettings().setJavaScriptEnabled(true);

		Button btnRenrelin = (Button) findViewById(R.id.btnRenrelin);
		btnRenrelin.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(SongsOptionsActivity.this,
						DeveloperActivity.class));
			}
		});
		Button btnUMIPL = (Button) findViewById(R.id.btnUMIPL);
		btnUMIPL.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(SongsOptionsActivity.this,
						MantricActivity.class));
			}
		});

		// A global color flag switches the title, singer and timer text to black.
		if (TabHostActivity.BlackColor) {
			songTitle.setTextColor(Color.BLACK);
			singerName.setTextColor(Color.BLACK);
			timer.setTextColor(Color.BLACK);
		}

		drawSongListAdapter();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCompletion auto-advances only while this flag is true.
		TabHostActivity.pauseFlag = true;
		if (ArtistGalleryActivity.toastForClickOnLarge != null) {
			ArtistGalleryActivity.toastForClickOnLarge.cancel();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the buy link of the first screen data entry with whatever app handles ACTION_VIEW.
		case R.id.buy_btn:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(TabHostActivity.screenDataVector.get(0).getBuy_url())));
			break;
		case R.id.back_btn:
			songListView.setVisibility(View.VISIBLE);
			songOptionLayout.setVisibility(View.GONE);
			backBtn.setVisibility(View.INVISIBLE);
			buyBtn.setVisibility(View.VISIBLE);
			topbar.setText(getString(R.string.songsText));
			// Failures are swallowed in both stops; audioStreamer stays null until streaming has
			// been started, so its call throws and is caught here.
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (Exception e) {
			}
			try {
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					audioStreamer.getMediaPlayer().stop();
				}
			} catch (Exception e) {
			}
			break;
		case R.id.lyrics_btn:
			lyricsBtn.setSelected(true);
			callerTuneBtn.setSelected(false);
			creditBtn.setSelected(false);
			switcher.setDisplayedChild(0);

			lyricsWebView.setBackgroundColor(0);
			lyricsWebView.getSettings().setJavaScriptEnabled(true);
			// Swaps the 14px font size for the resource size, then keeps the text from the first
			// "<table" up to "</body>". For "<body><table>x</table></body>" this yields
			// "<table>x</table>"; a missing marker makes indexOf return -1 and substring throw.
			lyricsString = songData.getSongLyrics().replace("font-size:14px;",
					"font-size:" + getString(R.string.fontSize) + "px;");
			String lyricsHtmlData = lyricsString.substring(lyricsString
					.indexOf("<table"), lyricsString.indexOf("</body>"));
			lyricsWebView.loadDataWithBaseURL(null, TabHostActivity
					.getHtmlData(this, lyricsHtmlData), "text/html", "utf-8",
					"about:blank");
			WebSettings lyricsWebViewSettings = lyricsWebView.getSettings();
			lyricsWebViewSettings.setDefaultFontSize(Integer
					.parseInt(getString(R.string.fontSize)));
			break;
		case R.id.caller_tune_btn:
			lyricsBtn.setSelected(false);
			callerTuneBtn.setSelected(true);
			creditBtn.setSelected(false);
			// Child 1 is the caller tune list, rebuilt from the current song each time the tab is
			// opened.
			switcher.setDisplayedChild(1);
			drawCallerTuneListAdapter(songData.getCallerTuensDatas());
			break;
		case R.id.credit_btn:
			lyricsBtn.setSelected(false);
			callerTuneBtn.setSelected(false);
			creditBtn.setSelected(true);
			switcher.setDisplayedChild(2);
			creditWebView.setBackgroundColor(0);
			creditWebView.getSettings().setJavaScriptEnabled(true);
			creditsString = songData.getCredit().replace("font-size:14px;",
					"font-size:" + getString(R.string.fontSize) + "px;");
			String creditHtmlData = creditsString.substring(creditsString
					.indexOf("<table"), creditsString.indexOf("</body>"));
			creditWebView.loadDataWithBaseURL(null, TabHostActivity
					.getHtmlData(this, creditHtmlData), "text/html", "utf-8",
					"about:blank");
			WebSettings CreditWebViewSettings = creditWebView.getSettings();
			CreditWebViewSettings.setDefaultFontSize(Integer
					.parseInt(getString(R.string.fontSize)));
			break;
		case R.id.button_play:
			if (source == 1 || source == 0) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton.setImageResource(R.drawable.play);
				} else {

					// After a track has completed, the play press rebuilds the file path and
					// reloads through playAudio. With source 0 the path is ignored and
					// songPosition picks the asset.
					if (!isMediaPlayerPlaying) {
						isMediaPlayerPlaying = true;
						String filrUrl = TabHostActivity.songsListDataVector
								.get(songPosition).getSongUrl();
						String filePath = Environment
								.getExternalStorageDirectory()
								+ getString(R.string.storagePath)
								+ getString(R.string.app_name)
								+ "/"
								+ filrUrl.substring(filrUrl.lastIndexOf('/') + 1);
						playAudio(filePath, source, songPosition);
					} else {
						mediaPlayer.start();
						playButton.setImageResource(R.drawable.pause);
					}
				}
			} else if (source == 2) {
				// In streaming mode the play button toggles the streamer's own player and restarts
				// its progress updater on resume.
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					audioStreamer.getMediaPlayer().pause();
					playButton.setImageResource(R.drawable.play);
				} else {
					audioStreamer.getMediaPlayer().start();
					audioStreamer.startPlayProgressUpdater();
					playButton.setImageResource(R.drawable.pause);
				}
			}
			break;
		case R.id.button_next:
			playNextSong();
			break;
		case R.id.button_previous:
			if (source == 1 || source == 0) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				// Wraps below zero to the last song: at index 0 the decrement gives -1, so with 5
				// songs playback moves to index 4.
				songPosition--;
				if (songPosition >= 0) {
					playSong(songPosition);
				} else {
					songPosition = TabHostActivity.songsListDataVector.size() - 1;
					playSong(TabHostActivity.songsListDataVector.size() - 1);
				}

			} else if (source == 2) {
				// While streaming, a press during playback only pauses; a later press moves back
				// one song.
				if (audioStreamer.getMediaPlayer().isPlaying()) {
					audioStreamer.getMediaPlayer().pause();
					playButton.setImageResource(R.drawable.play);
				} else {
					songPosition--;
					if (songPosition >= 0) {
						playSong(songPosition);
					} else {
						songPosition = TabHostActivity.songsListDataVector
								.size() - 1;
						playSong(TabHostActivity.songsListDataVector.size() - 1);
					}
				}
			}
			break;
		}
	}

	private void stopPlayer() {
		// Stops and releases the old player before a new one is built; exceptions are ignored
		// because the player may already have been released.
		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
		} catch (Exception e) {
		}
		// Reset to pause because a new track is about to start.
		playButton.setImageResource(R.drawable.pause);
	}

	private void drawSongListAdapter() {
		songListView.setAdapter(new SongListAdapter(
				TabHostActivity.songsListDataVector, this));
		songListView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
						// Picking a row switches from the list to the detail view, resets to the
						// lyrics tab and starts that song.
						topbar.setText(TabHostActivity.aboutDataVector.get(0)
								.getAboutaTitle());

						songData = TabHostActivity.songsListDataVector
								.get(position);
						songListView.setVisibility(View.GONE);
						backBtn.setVisibility(View.VISIBLE);
						songOptionLayout.setVisibility(View.VISIBLE);
						buyBtn.setVisibility(View.GONE);
						lyricsBtn.setSelected(true);
						callerTuneBtn.setSelected(false);
						creditBtn.setSelected(false);
						switcher.setDisplayedChild(0);
						songPosition = position;
						playSong(position);
					}
				});

	}

	private void drawCallerTuneListAdapter(
			Vector<CallerTuensData> callerTuensDatas) {
		callerTuneListView.setAdapter(new CallerTuneListAdapter(
				callerTuensDatas, this));
	}

	/**
	 * Built on the main thread, so worker threads send messages here to update the timer TextView.
	 */
	private Handler timerHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			setTimer();

		}

	};

	private void playAudio(String path, int source, int resource) {
		// A new track is loaded, so a play press after a pause resumes it.
		isMediaPlayerPlaying = true;
		// Releases the previous track before building a new player.
		try {
			stopPlayer();
		} catch (Exception e1) {
		}
		try {
			// source picks where the song comes from. 0 plays a bundled preview asset, 1 plays a file
			// downloaded to external storage, and 2 streams through StreamingMediaPlayer.
			if (source == 0) {
				mediaPlayer = new MediaPlayer();
				AssetFileDescriptor afd = getAssets().openFd(
						"previewsong/a" + (resource + 1) + ".mp3");

				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd
						.getStartOffset(), afd.getLength());
				afd.close();
				mediaPlayer.prepare();
				mediaPlayer.start();

			} else {
				// MediaPlayer.create returns a player that is already prepared, or null on
				// failure; a null makes the next line throw, and the catch below ignores it.
				mediaPlayer = MediaPlayer.create(this, Uri.parse(path));
			}
			// Hooks onCompletion so a finished track can advance to the next one.
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e1) {
		}
		try {

			seekBar = (SeekBar) findViewById(R.id.seek_bar);
			seekBar.setProgress(0);
			total = mediaPlayer.getDuration();
			mediaPlayer.start();
			// Because the maximum is the duration in milliseconds, seek bar progress maps straight
			// to a player position.
			seekBar.setMax(total);

			// Returning false lets the SeekBar still handle the drag, while seekChange reads its
			// progress on each touch event.
			seekBar.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					seekChange(v);
					return false;
				}
			});

		} catch (Exception e) {
			Log.e(getClass().getName(),
					" @@@@@@@@@@@@Error starting to playaudio audio.", e);
		}

	}

	/**
	 * Set to false when a download is skipped for lack of a connection; setTimer then shows zeros.
	 */
	private boolean isNetwork = true;

	private void startStreamingAudio(String path, long lengthInKB, long second) {
		try {
			SeekBar progressBar = (SeekBar) findViewById(R.id.seek_bar);
			// Interrupts any earlier streamer before a new one takes over the buttons and seek
			// bar.
			if (audioStreamer != null) {
				audioStreamer.interrupt();
			}
			audioStreamer = new StreamingMediaPlayer(this, previous, playButton,
					next, progressBar);
			audioStreamer
					.startStreaming(
							"http://media.example/songs/01_Shankara.mp3",
							lengthInKB, second);
		} catch (Exception e) {
			Log.e(getClass().getName(),
					" @@@@@@@@@@@@Error starting to stream audio.", e);
		}
	}

	/**
	 * Downloads the mp3 from the given location to fileName if it is not
	 * there yet, then plays it.
	 * 
	 * @param strURL
	 *            location path
	 * @param fileName
	 *            local file to save to and play
	 */
	private void openHttpConnection(final String strURL, final String fileName) {
		// The dialog is shown on the calling thread before the worker starts, and the worker
		// dismisses it once the file is handled.
		progDailog = ProgressDialog.show(this, "", "Song Downloading..", true,
				false);

		new Thread(new Runnable() {
			public void run() {

				try {

					File testFile = new File(fileName);
					// An existing file is reused, so each song is downloaded at most once while
					// its file remains.
					if (!testFile.exists()) {
						if (Constants.isOnline(SongsOptionsActivity.this)) {
							isNetwork = true;
							URL u = new URL(strURL);
							URLConnection c = u.openConnection();

							InputStream in = c.getInputStream();
							final FileOutputStream fos = new FileOutputStream(
									new File(fileName));
							byte[] buffer = new byte[2048];
							int len1 = 0;
							// Copies in 2048 byte chunks until read returns 0 or -1 at the end of
							// the stream.
							while ((len1 = in.read(buffer)) > 0) {
								fos.write(buffer, 0, len1);
							}

							fos.close();
						} else {
							// Offline with no local file: play is disabled and the toast is posted
							// through toastHandler because this runs on the worker thread.
							isNetwork = false;
							playButton.setEnabled(false);
							toastHandler.sendMessage(toastHandler
									.obtainMessage());
							if (mediaPlayer == null) {
								mediaPlayer = new MediaPlayer();
							}

						}
					} else {
						isNetwork = true;

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (isNetwork) {
					// Loads the file from the worker thread; resource is unused for this source.
					playAudio(fileName, source, 0);
				}

				progDailog.dismiss();
				int currentPosition = 0;
				// Snapshot of the current player, compared in the loop below to detect a
				// replacement.
				MediaPlayer player = mediaPlayer;
				// The progress loop runs only if playback has already started. It polls once a
				// second until the position reaches the duration or another track replaces the
				// player, and any exception ends the thread.
				if (mediaPlayer.isPlaying()) {
					int total = mediaPlayer.getDuration();
					timerHandler.sendMessage(timerHandler.obtainMessage());

					while (mediaPlayer == player && currentPosition < total) {
						try {
							Thread.sleep(1000);
							currentPosition = mediaPlayer.getCurrentPosition();
							timerHandler.sendMessage(timerHandler
									.obtainMessage());
						} catch (InterruptedException e) {
							return;
						} catch (Exception e) {
							return;
						}
						seekBar.setProgress(currentPosition);
					}
					seekBar.setProgress(0);
				}

			}

		}).start();
	}

	/**
	 * Resets the seek bar and play icon when a message arrives, and also runs the delayed
	 * callbacks posted by startPlayProgressUpdater.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			seekBar.setProgress(0);
			playButton.setImageResource(R.drawable.play);
		}
	};

	private Handler toastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(SongsOptionsActivity.this,
					"* Please check internet connection!", Toast.LENGTH_LONG)
					.show();
			// Pauses whatever is still playing once the connection warning is shown.
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
	};

	public void onCompletion(MediaPlayer mp) {
		// Marks the track finished so a later play press reloads it instead of calling start.
		isMediaPlayerPlaying = false;
		// Auto-advance stops at the last song instead of wrapping: with 5 songs, finishing index 4
		// does nothing, unlike the next button.
		if (TabHostActivity.pauseFlag
				&& songPosition < TabHostActivity.songsListDataVector.size() - 1) {
			playNextSong();
		}
	}

	/**
	 * Reschedules itself every 1000 ms through handler while the player runs; once it stops, the
	 * player is paused and the bar reset to 0.
	 */
	public void startPlayProgressUpdater() {
		seekBar.setProgress(mediaPlayer.getCurrentPosition());

		if (mediaPlayer.isPlaying()) {
			Runnable notification = new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			};
			handler.postDelayed(notification, 1000);
		} else {
			mediaPlayer.pause();
			seekBar.setProgress(0);
		}
	}

	private void seekChange(View v) {
		// Seeking applies only during playback; progress is already in milliseconds because the
		// bar maximum is the duration.
		if (mediaPlayer.isPlaying()) {
			SeekBar sb = (SeekBar) v;
			mediaPlayer.seekTo(sb.getProgress());
			setTimer();
		}

	}

	private void setTimer() {
		// Splits milliseconds into minutes and seconds. For example 125000 gives 125 % 60 = 5
		// seconds and 125000 / 60000 = 2 minutes, shown as "02:05".
		int seconds = mediaPlayer.getCurrentPosition() / 1000 % 60;
		int minutes = mediaPlayer.getCurrentPosition() / 60000 % 60;

		int secondsTotal = total / 1000 % 60;
		// Minutes are taken modulo 60, so durations of an hour or more wrap.
		int minutesTotal = total / 60000 % 60;

		if (mediaPlayer.isPlaying()) {
			timer.setText(String.format("%02d", minutes) + ":"
					+ String.format("%02d", seconds) + "/"
					+ String.format("%02d", minutesTotal) + ":"
					+ String.format("%02d", secondsTotal));
		} else {
			// A paused player keeps the last text; only a finished track or a skipped download
			// resets it to zeros.
			if (!isMediaPlayerPlaying || !isNetwork) {
				timer.setText("00:00/00:00");
			}

		}

	}

	private void playSong(int position) {
		// Refreshes the shared songData, the titles and both web views before any audio is loaded,
		// so the tabs match the new song.
		songData = TabHostActivity.songsListDataVector.get(position);
		singerName.setText(songData.getArtistName());
		songTitle.setText(songData.getSongTitle());

		// Lyrics
		lyricsWebView.setBackgroundColor(0);
		lyricsWebView.getSettings().setJavaScriptEnabled(true);
		lyricsString = songData.getSongLyrics().replace("font-size:14px;",
				"font-size:" + getString(R.string.fontSize) + "px;");
		String lyricsHtmlData = lyricsString.substring(lyricsString
				.indexOf("<table"), lyricsString.indexOf("</body>"));
		lyricsWebView.loadDataWithBaseURL(null, TabHostActivity.getHtmlData(
				this, lyricsHtmlData), "text/html", "utf-8", "about:blank");
		WebSettings lyricsWebViewSettings = lyricsWebView.getSettings();
		lyricsWebViewSettings.setDefaultFontSize(Integer.parseInt(getString(R.string.fontSize)));

		// Credit

		creditWebView.setBackgroundColor(0);
		creditWebView.getSettings().setJavaScriptEnabled(true);
		creditsString = songData.getCredit().replace("font-size:14px;",
				"font-size:" + getString(R.string.fontSize) + "px;");
		String creditHtmlData = creditsString.substring(creditsString
				.indexOf("<table"), creditsString.indexOf("</body>"));
		creditWebView.loadDataWithBaseURL(null, TabHostActivity.getHtmlData(
				this, creditHtmlData), "text/html", "utf-8", "about:blank");
		WebSettings CreditWebViewSettings = creditWebView.getSettings();
		CreditWebViewSettings.setDefaultFontSize(Integer.parseInt(getString(R.string.fontSize)));

		// A song without caller tunes hides that tab; if the tab was open, the view falls back to
		// lyrics.
		if (songData.getCallerTuensDatas().size() == 0) {
			callerTuneBtn.setVisibility(View.GONE);
			drawCallerTuneListAdapter(songData.getCallerTuensDatas());

			if (callerTuneBtn.isSelected()) {
				switcher.setDisplayedChild(0);
				lyricsBtn.setSelected(true);
				creditBtn.setSelected(false);
				callerTuneBtn.setSelected(false);

				if (creditBtn.isEnabled() && creditBtn.isSelected()) {
					switcher.setDisplayedChild(2);
					lyricsBtn.setSelected(false);
					creditBtn.setSelected(true);
					callerTuneBtn.setSelected(false);
				}
			}
		} else {
			callerTuneBtn.setVisibility(View.VISIBLE);
			drawCallerTuneListAdapter(songData.getCallerTuensDatas());

		}

		// Music
		if (source == 0) {
			// The asset path ignores the path argument and plays by position.
			playAudio("", source, position);
			// Final snapshot so the polling loop ends once a later track replaces mediaPlayer.
			final MediaPlayer player = mediaPlayer;

			new Thread(new Runnable() {
				public void run() {
					int currentPosition = 0;
					if (mediaPlayer.isPlaying()) {
						int total = mediaPlayer.getDuration();
						timerHandler
								.sendMessage(timerHandler.obtainMessage());

						while (mediaPlayer == player
								&& currentPosition < total) {
							try {
								Thread.sleep(1000);
								currentPosition = mediaPlayer
										.getCurrentPosition();
								timerHandler.sendMessage(timerHandler
										.obtainMessage());
							} catch (InterruptedException e) {
								return;
							} catch (Exception e) {
								return;
							}
							seekBar.setProgress(currentPosition);
						}
						seekBar.setProgress(0);
					}

				}

			}).start();
		} else if (source == 1) {
			String filrUrl = TabHostActivity.songsListDataVector
					.get(position).getSongUrl();

			// The local name is the last URL segment: a URL ending in "/track.mp3" is saved as
			// "track.mp3" in the app folder on external storage.
			String filePath = Environment.getExternalStorageDirectory()
					+ getString(R.string.storagePath)
					+ getString(R.string.app_name)
					+ "/"
					+ filrUrl.substring(filrUrl.lastIndexOf('/') + 1);
			File file = new File(
					Environment.getExternalStorageDirectory()
							+ getString(R.string.storagePath)
							+ getString(R.string.app_name)
							+ "/");
			// Creates the folder so the FileOutputStream in openHttpConnection can create the
			// file.
			if (!file.exists()) {
				file.mkdirs();
			}
			openHttpConnection(filrUrl, filePath);
		} else if (source == 2) {
			String filrUrl = TabHostActivity.songsListDataVector
					.get(position).getSongUrl();
			// Navigation and play are disabled before streaming starts; the streamer receives
			// these same buttons.
			next.setEnabled(false);
			previous.setEnabled(false);
			playButton.setEnabled(false);
			// The length argument is a fixed value, and the duration is converted from the song's
			// "m:s" text.
			startStreamingAudio(filrUrl, 14427L,
					convertInSeconds(TabHostActivity.songsListDataVector
							.get(position).getSongDuration()));
		}
	}

	private long convertInSeconds(String songDuration) {
		// Expects "m:s": "4:35" gives 4 * 60 + 35 = 275. Text without a colon throws
		// ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		String[] array = songDuration.split(":");
		long result = (Long.parseLong(array[0]) * 60)
				+ Long.parseLong(array[1]);
		return result;
	}

	public void drawCommentListAdapter() {
		// Clears the shared comment list before the task fills it again.
		Constants.commentsListDatas.clear();
		if (Constants.isOnline(this)) {
			dialog.show();
			try {
				new CommentsTask().execute();
			} catch (Exception e) {

			}
		} else {
			Toast.makeText(this, "* Please check internet connection!",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Loads the comments of the current song from the server.
	 */
	private class CommentsTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Holds the parsed reply between the background step and onPostExecute.
		 */
		JSONObject js;
		boolean isSuccess = false;
		CommentsData commentsData = null;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... unused) {
			try {
				System.out.println("===============1");
				// Requests entries 1 to 10 for the current songData's id, off the main thread.
				js = new JSONObject(
						Constants
								.getResponseFromServer("http://api.example/api/apis.php?getComments=true&songId="
										+ songData.getSongId()
										+ "&start=1&end=10"));
				System.out.println("---------js:" + js);
				System.out.println("===============2");
				isSuccess = true;
			} catch (Exception e) {
				Log.v("Comment Parser", "" + e.getMessage());
				isSuccess = false;
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void unused) {
			try {
				if (isSuccess) {
					// Runs on the main thread; each array entry copies name, date and comment only
					// when that key is present.
					JSONArray joArray = js.getJSONArray("comments");
					System.out.println("-----joArray:" + joArray);
					System.out.println("===============3");
					for (int i = 0; i < joArray.length(); i++) {
						commentsData = new CommentsData();
						JSONObject jstate = js.getJSONArray(
								"comments").getJSONObject(i);
						if (jstate.has("name")) {
							commentsData.setName(jstate.getString("name"));
						}
						if (jstate.has("date")) {
							commentsData.setDate(jstate.getString("date"));
						}
						if (jstate.has("comment")) {
							commentsData
									.setComment(jstate.getString("comment"));
						}
						Constants.commentsListDatas.add(commentsData);
					}
				}

			} catch (Exception e) {
				Log.v("Comment Parser", "" + e.getMessage());
			}
			// The dialog is dismissed here only when nothing loaded; otherwise it stays up until
			// dialogHandler dismisses it.
			if (Constants.commentsListDatas.size() == 0) {
				dialog.dismiss();
			}
		}

	}

	/**
	 * Public so other classes can send it a message that closes the loading dialog.
	 */
	public Handler dialogHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message message) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	};

	private void playNextSong() {
		if (source == 1 || source == 0) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// Wraps past the last song to index 0: with 5 songs, next from index 4 gives 5, so
			// playback moves to 0.
			songPosition++;
			if (songPosition <= TabHostActivity.songsListDataVector.size() - 1) {
				playSong(songPosition);
			} else {
				songPosition = 0;
				playSong(0);
			}
		} else if (source == 2) {
			// In streaming mode the streamer's player is paused instead of stopped before moving
			// on.
			if (audioStreamer.getMediaPlayer().isPlaying()) {
				audioStreamer.getMediaPlayer().pause();
			}
			songPosition++;
			if (songPosition <= TabHostActivity.songsListDataVector.size() - 1) {
				playSong(songPosition);
			} else {
				songPosition = 0;
				playSong(0);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While a song's detail view is open, Back returns to the list. From the list, Back goes on
		// to onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && backBtn.getVisibility() == View.VISIBLE) {
			onBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// Leaving from the list goes through Util.onAppExit with the ad id, ad URL and screen
		// width.
		Util.onAppExit(this, getString(R.string.exit_AdID),
				getString(R.string.ad_url), Constants.getScreenWidth(this));
	}

	/**
	 * Does the same as the back button but stops only the local player, not the streamer.
	 */
	public void onBack() {
		topbar.setText(getString(R.string.songsText));
		songListView.setVisibility(View.VISIBLE);
		songOptionLayout.setVisibility(View.GONE);
		backBtn.setVisibility(View.INVISIBLE);
		buyBtn.setVisibility(View.VISIBLE);

		try {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (Exception e) {
		}
	}
}
