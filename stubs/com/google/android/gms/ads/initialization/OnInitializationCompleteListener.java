// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what this app
// calls, and no ad is ever delivered (every load reports "no fill").
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

	void onInitializationComplete(InitializationStatus initializationStatus);
}
