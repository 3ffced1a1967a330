/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A bar: one y value, or a stack of values whose sum is the bar's height. */
public class BarEntry extends Entry {

    private float[] yVals;

    /** Makes a bar of height y at x. */
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** Makes a bar of height y at x carrying data. */
    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    /** Makes a bar of height y at x with an icon. */
    public BarEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
    }

    /** Makes a stacked bar at x. */
    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        this.yVals = vals;
    }

    /** Makes a stacked bar at x carrying data. */
    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        this.yVals = vals;
    }

    private static float sum(float[] vals) {
        float s = 0;
        if (vals != null) {
            for (float v : vals) {
                s += v;
            }
        }
        return s;
    }

    /** @return the stacked values, or null for a plain bar */
    public float[] getYVals() {
        return yVals;
    }

    /** @return whether the bar is stacked */
    public boolean isStacked() {
        return yVals != null;
    }
}
