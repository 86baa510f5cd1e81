// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what this app
// calls, and no ad is ever delivered (every load reports "no fill").
package com.google.android.gms.ads;

/**
 * An ad request. It carries nothing here, since no request ever leaves the device.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
