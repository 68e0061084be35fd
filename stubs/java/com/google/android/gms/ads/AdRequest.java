// Stand-in for Google Mobile Ads, which is not rebuilt here: no ad network is reachable, so every
// request is answered as the service answers when it has no ad to give.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";
	/** The service's error code for a request it has no ad for. */
	static final int ERROR_CODE_NO_FILL = 3;

	/** Answers a load later, on the main thread, with onAdFailedToLoad and the no-fill code. */
	void answer(final AdListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
