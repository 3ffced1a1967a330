/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

/** Small helpers. */
public final class Utils {

    private Utils() {
    }

    /** @return the device's SDK level */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** @return dp converted to pixels */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
