// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what this app
// calls, and no ad is ever delivered (every load reports "no fill").
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An ad shown while the app opens. Every load fails, so no instance is ever handed out.
 */
public abstract class AppOpenAd {

	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

	/**
	 * Answers at once, on the caller's thread, with a "no fill" error (code 3).
	 */
	public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
			AppOpenAdLoadCallback loadCallback) {
		loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill: there is no ad service in this build."));
	}

	public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

	public abstract void show(Activity activity);

	/**
	 * Result of load. Callers override what they need; the defaults do nothing.
	 */
	public abstract static class AppOpenAdLoadCallback {

		public void onAdLoaded(AppOpenAd ad) {
		}

		public void onAdFailedToLoad(LoadAdError loadAdError) {
		}
	}
}
