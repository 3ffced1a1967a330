/*
 * Maps animation progress by linear interpolation between equally spaced sample values, so values
 * needs at least two entries.
 */
package unnamed;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {

    private final float step;
    private final float[] values;

    protected PiecewiseInterpolator(float[] values) {
        this.values = values;
        step = 1.0f / (values.length-1);
    }

    /**
     * Inputs at or below 0 return 0, and inputs at or above 1 return 1. For values {0, 0.2, 1} and
     * input 0.75: position 1, step 0.5, weight 0.5, result 0.6.
     */
    @Override public float getInterpolation(float input) {
        if (input >= 1.0f) { return 1.0f; }
        if (input <= 0f) { return 0f; }

        // The index of the lower-bound value
        int position = Math.min((int)(input * (values.length-1)), values.length-2);
        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;
        return values[position] + weight * (values[position+1]-values[position]);
    }
}
