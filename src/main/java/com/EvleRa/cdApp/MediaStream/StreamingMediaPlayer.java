package com.EvleRa.cdApp.MediaStream;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a song on a thread of its own into the app's cache and plays it once it is there. The
 * seek bar it is handed shows the download as its secondary progress and then the playing
 * position; the three buttons, disabled by the caller while the song loads, are enabled when it
 * plays.
 */
public class StreamingMediaPlayer {

	private ImageButton previousButton, playButton, nextButton;
	private SeekBar progressBar;
	private Context context;
	/** Created on the caller's thread, so the views are only touched there. */
	private final Handler handler = new Handler();
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	private File downloadingMediaFile;
	private volatile boolean isInterrupted;

	public StreamingMediaPlayer(Context context, ImageButton previousButton,
			ImageButton playButton, ImageButton nextButton, SeekBar progressBar) {
		this.context = context;
		this.previousButton = previousButton;
		this.playButton = playButton;
		this.nextButton = nextButton;
		this.progressBar = progressBar;
	}

	/**
	 * Starts the download of mediaUrl. The seek bar runs to the song's length in milliseconds, and
	 * the download fills it in step with the kilobytes read against lengthInKB.
	 */
	public void startStreaming(final String mediaUrl, final long lengthInKB,
			long lengthInSeconds) throws IOException {
		downloadingMediaFile = File.createTempFile("downloadingMedia", ".dat",
				context.getCacheDir());
		progressBar.setProgress(0);
		progressBar.setSecondaryProgress(0);
		progressBar.setMax((int) (lengthInSeconds * 1000));
		new Thread(new Runnable() {
			public void run() {
				try {
					downloadAudio(mediaUrl, lengthInKB);
				} catch (IOException e) {
					Log.e(getClass().getName(), "Unable to download " + mediaUrl, e);
				}
			}
		}).start();
	}

	private void downloadAudio(String mediaUrl, final long lengthInKB) throws IOException {
		InputStream stream = new URL(mediaUrl).openConnection().getInputStream();
		OutputStream out = new FileOutputStream(downloadingMediaFile);
		byte[] buffer = new byte[16384];
		long totalBytesRead = 0;
		int numRead;
		try {
			while (!isInterrupted && (numRead = stream.read(buffer)) > 0) {
				out.write(buffer, 0, numRead);
				totalBytesRead += numRead;
				final long kbRead = totalBytesRead / 1024;
				handler.post(new Runnable() {
					public void run() {
						progressBar.setSecondaryProgress((int) (progressBar.getMax()
								* Math.min(kbRead, lengthInKB) / Math.max(lengthInKB, 1)));
					}
				});
			}
		} finally {
			stream.close();
			out.close();
		}
		if (!isInterrupted) {
			handler.post(new Runnable() {
				public void run() {
					startMediaPlayer();
				}
			});
		}
	}

	private void startMediaPlayer() {
		try {
			mediaPlayer.setDataSource(downloadingMediaFile.getAbsolutePath());
			mediaPlayer.prepare();
			progressBar.setMax(mediaPlayer.getDuration());
			progressBar.setSecondaryProgress(mediaPlayer.getDuration());
			mediaPlayer.start();
			startPlayProgressUpdater();
			previousButton.setEnabled(true);
			playButton.setEnabled(true);
			nextButton.setEnabled(true);
		} catch (IOException e) {
			Log.e(getClass().getName(), "Unable to play " + downloadingMediaFile, e);
		}
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	/** Moves the seek bar to the playing position every second while the song plays. */
	public void startPlayProgressUpdater() {
		progressBar.setProgress(mediaPlayer.getCurrentPosition());
		if (mediaPlayer.isPlaying()) {
			handler.postDelayed(new Runnable() {
				public void run() {
					startPlayProgressUpdater();
				}
			}, 1000);
		}
	}

	/** Stops the download; a song not yet downloaded is not played. */
	public void interrupt() {
		isInterrupted = true;
	}

}
