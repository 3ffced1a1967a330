package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the colour templates of the chart library (MPAndroidChart's ColorTemplate),
 * which the registry does not serve: fixed colour palettes for chart data sets and the
 * conversion of a colour array to a list.
 */
public final class ArrayUtils3 {

    /** Light palette. */
    public static final int[] MAIN_COLORS = {
            Color.rgb(192, 255, 140), Color.rgb(255, 247, 140), Color.rgb(255, 208, 140),
            Color.rgb(140, 234, 255), Color.rgb(255, 140, 157)
    };
    /** Bright palette. */
    public static final int[] SECONDARY_COLORS = {
            Color.rgb(217, 80, 138), Color.rgb(254, 149, 7), Color.rgb(254, 247, 120),
            Color.rgb(106, 167, 134), Color.rgb(53, 194, 209)
    };
    /** Strong palette. */
    public static final int[] EXTRA_COLORS = {
            Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
            Color.rgb(106, 150, 31), Color.rgb(179, 100, 53)
    };
    /** Cool palette. */
    public static final int[] BASE_COLORS = {
            Color.rgb(207, 248, 246), Color.rgb(148, 212, 212), Color.rgb(136, 180, 187),
            Color.rgb(118, 174, 175), Color.rgb(42, 109, 130)
    };
    /** Muted palette. */
    public static final int[] ALT_COLORS = {
            Color.rgb(64, 89, 128), Color.rgb(149, 165, 124), Color.rgb(217, 184, 162),
            Color.rgb(191, 134, 134), Color.rgb(179, 48, 80)
    };
    /** Material palette. */
    public static final int[] PRIMARY_COLORS = {
            Color.rgb(0x2E, 0xCC, 0x71), Color.rgb(0xF1, 0xC4, 0x0F), Color.rgb(0xE7, 0x4C, 0x3C),
            Color.rgb(0x34, 0x98, 0xDB)
    };

    private ArrayUtils3() {
    }

    /** Returns the accent blue. */
    public static int getAccentColor() {
        return Color.rgb(51, 181, 229);
    }

    /** Returns the colours as a new list. */
    public static List<Integer> toList(int[] colors) {
        List<Integer> list = new ArrayList<>(colors.length);
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
