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

    /**
     * Writes a number with the given count of decimals, optionally with thousands separators.
     *
     * @param number the number
     * @param digitCount decimals to keep
     * @param separateThousands whether to group thousands with commas
     * @return the text
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        String pattern = (separateThousands ? "#,##0" : "0") + (digitCount > 0 ? "." + new String(new char[digitCount]).replace('\0', '0') : "");
        return new java.text.DecimalFormat(pattern).format(number);
    }

    /** @return dp converted to pixels */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
