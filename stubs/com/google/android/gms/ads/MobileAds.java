// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what this app
// calls, and no ad is ever delivered (every load reports "no fill").
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

	private MobileAds() {
	}

	/**
	 * There is nothing to start, so the listener hears at once that initialization is complete.
	 */
	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		if (listener != null) {
			listener.onInitializationComplete(new InitializationStatus());
		}
	}
}
