/*
 * Reports the screen's density and pixel size and converts dp and sp values to pixels. All but
 * convertToSP read the system-wide display metrics rather than a given context's.
 */
package com.garrevik.killer.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DisplayUtils {

	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}

	public static int getWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	public static int convertToSP(Context context, float value) {
		// The sp unit follows the user's font scale as well as density, and the cast drops the
		// fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
	}

	/**
	 * The context is not read. With density 2.0, 16 dp gives 32.0 pixels.
	 */
	public static float convertToPixel(Context context, float dp) {
		return getDensity() * dp;
	}

}
