/*
 * Converts dp and sp lengths to pixels using the display metrics of the given resources.
 */
package unnamed;

import android.content.res.Resources;

public final class DisplayUnits {
    public static float dpToPx(Resources resources, float f) {
        // The added 0.5 rounds to the nearest value only once the caller truncates to int. For
        // example, 10dp at density 2.75 gives 28.0; spToPx adds no such offset.
        return (f * resources.getDisplayMetrics().density) + 0.5f;
    }

    public static float spToPx(Resources resources, float f) {
        return f * resources.getDisplayMetrics().scaledDensity;
    }
}
