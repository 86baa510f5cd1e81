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
		float dp;
		switch (screenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			dp = 4;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			dp = 3;
			break;
		default:
			dp = 2;
			break;
		}
		return Math.max(1, Math.round(dp * grosor * density(context)));
	}

	/**
	 * Border width in pixels of the crop square's frame and of the alternative banner: 3 dp on
	 * small and normal screens, 4 dp on large and 6 dp on xlarge.
	 */
	public static int sliceSizeStrokeAddView(Context context) {
		float dp;
		switch (screenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			dp = 6;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			dp = 4;
			break;
		default:
			dp = 3;
			break;
		}
		return Math.max(1, Math.round(dp * density(context)));
	}

	/**
	 * Popup text size in sp: 14 small, 18 normal, 24 large, 30 xlarge.
	 */
	public int size_fuente(Context context) {
		switch (screenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return 30;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return 24;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return 14;
		default:
			return 18;
		}
	}

	/**
	 * Text size in sp of the crop popup's format buttons: 12 small, 16 normal, 20 large, 26 xlarge.
	 */
	public int sliceSizeFormat(Context context) {
		switch (screenSize(context)) {
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			return 26;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			return 20;
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			return 12;
		default:
			return 16;
		}
	}

	/**
	 * Drawable drawn over the crop square. There is one frame for every size, so the int is not
	 * used.
	 */
	public int sliceSizeDragDrwable(Context context, int i) {
		return R.drawable.marco_recorte;
	}

	private static int screenSize(Context context) {
		return context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	private static float density(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
