/*
 * Shared TimeInterpolator instances created once at class load, plus linear interpolation helpers
 * for floats and ints.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class InterpolatorUtils {
    public static final TimeInterpolator linearInterpolator;
    public static final TimeInterpolator fastOutSlowInInterpolator;
    public static final TimeInterpolator linearOutSlowInInterpolator;
    public static final TimeInterpolator fastOutLinearInInterpolator;
    public static final TimeInterpolator decelerateInterpolator;

    static {
        linearInterpolator = (TimeInterpolator)new LinearInterpolator();
        fastOutSlowInInterpolator = (TimeInterpolator)new FastOutSlowInCurve();
        linearOutSlowInInterpolator = (TimeInterpolator)new LinearOutSlowInCurve();
        fastOutLinearInInterpolator = (TimeInterpolator)new FastOutLinearInCurve();
        decelerateInterpolator = (TimeInterpolator)new DecelerateInterpolator();
    }

    /**
     * Maps n5 from the range n3..n4 onto n..n2, clamping outside it: clampedLerp(0, 100, 10, 20,
     * 15) gives fraction 0.5 and returns 50, while an n5 of 25 returns 100.
     */
    public static float clampedLerp(final float n, final float n2, final float n3, final float n4, final float n5) {
        if (n5 < n3) {
            return n;
        }
        if (n5 > n4) {
            return n2;
        }
        return lerp(n, n2, (n5 - n3) / (n4 - n3));
    }

    /**
     * The offset is rounded, not the sum: lerpInt(0, 10, 0.25f) rounds 2.5 to 3 and returns 3.
     */
    public static int lerpInt(final int n, final int n2, final float n3) {
        return n + Math.round(n3 * (n2 - n));
    }

    /**
     * No clamping: a fraction above 1 or below 0 extrapolates, e.g. lerp(0, 10, 1.5f) returns 15.
     */
    public static float lerp(final float n, final float n2, final float n3) {
        return n + n3 * (n2 - n);
    }
}
