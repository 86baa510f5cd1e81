package com.Zero.Game_Installation_Classic_cars;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Border widths and text sizes scaled to the screen. Border widths are in pixels (dp times the
 * screen density); text sizes are in sp, the unit TextView.setTextSize(float) takes.
 */
public class SliceSizeDrag {

	/**
	 * Border width in pixels of the yellow frames: 2 dp on small and normal screens, 3 dp on large
	 * and 4 dp on xlarge, times grosor. Never less than 1 px.
	 */
	public static int sliceSizeStroke(Context context, int grosor) {
		return Math.max(1, Math.round(bySize(context, 2, 2, 3, 4) * grosor * context.getResources().getDisplayMetrics().density));
	}

	/**
	 * Border width in pixels of the crop square's frame and of the alternative banner: 3 dp on
	 * small and normal screens, 4 dp on large and 6 dp on xlarge.
	 */
	public static int sliceSizeStrokeAddView(Context context) {
		return Math.max(1, Math.round(bySize(context, 3, 3, 4, 6) * context.getResources().getDisplayMetrics().density));
	}

	/**
	 * Popup text size in sp: 14 small, 18 normal, 24 large, 30 xlarge.
	 */
	public int size_fuente(Context context) {
		return bySize(context, 14, 18, 24, 30);
	}

	/**
	 * Text size in sp of the crop popup's format buttons: 12 small, 16 normal, 20 large, 26 xlarge.
	 */
	public int sliceSizeFormat(Context context) {
		return bySize(context, 12, 16, 20, 26);
	}

	/**
	 * Drawable drawn over the crop square. There is one frame for every size, so the int is not
	 * used.
	 */
	public int sliceSizeDragDrwable(Context context, int i) {
		return R.drawable.marco_recorte;
	}

	/**
	 * One of four values by the screen's size class; an undefined size counts as normal.
	 */
	private static int bySize(Context context, int small, int normal, int large, int xlarge) {
		switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return small;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return large;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return xlarge;
		default:
			return normal;
		}
	}
}
