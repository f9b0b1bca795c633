package com.core.androidlibraly.bitmapworkers;

import android.os.Build;

/**
 * Platform version checks for the library.
 */
public class Utils {

    /**
     * True from Android 3.0 (API 11) on.
     */
    public static boolean hasHoneycomb() {
        // SDK_INT is the API level of the device running the app, not the level the app was built
        // against.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
