/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed and drawing it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** A bar chart whose bars run left to right. */
public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawBar(Canvas canvas, float x, float from, float to, float halfWidth) {
        float span = maxX - minX + 1f;
        float cy = top + (x - minX + 0.5f) / span * (bottom - top);
        float scale = (right - left) / (maxY - minY);
        float half = halfWidth * (bottom - top) / (right - left);
        canvas.drawRect(left + (Math.min(from, to) - minY) * scale, cy - half,
                left + (Math.max(from, to) - minY) * scale, cy + half, paint);
    }
}
