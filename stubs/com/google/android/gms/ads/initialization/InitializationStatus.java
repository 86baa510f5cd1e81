// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what this app
// calls, and no ad is ever delivered (every load reports "no fill").
package com.google.android.gms.ads.initialization;

/**
 * What MobileAds.initialize hands its listener. There are no adapters, so it holds nothing.
 */
public class InitializationStatus {
}
