/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: the chart's drawing area, handed to value formatters.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of a chart that its data is drawn in. */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    /** @return the content area, in pixels */
    public RectF getContentRect() {
        return contentRect;
    }
}
