/*
 * Sets a view's background drawable using whichever View method the running Android version
 * supports.
 */
package com.core.androidlibraly.util;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class ViewUtils {

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public static void setBackground(View v, Drawable d) {
		// setBackground exists only from Jelly Bean, so older versions fall back to the deprecated
		// setBackgroundDrawable; the annotations above silence both warnings.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			v.setBackgroundDrawable(d);
		} else {
			v.setBackground(d);
		}
	}

}
