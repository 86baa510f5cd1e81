// Stand-in for the Google Mobile Ads SDK, which the registry does not serve: only what this app
// calls, and no ad is ever delivered (every load reports "no fill").
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A banner slot that layouts inflate. No banner ever arrives, so it stays empty.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		// No fill: nothing to show.
	}

	/**
	 * Empty, so it takes no room when wrap_content (a plain View would fill its parent); an
	 * exact size from the layout is kept.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
	}
}
