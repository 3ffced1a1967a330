/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed and drawing it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar from zero, stacked entries as bars of coloured parts. */
public class BarChart extends BarLineChartBase<BarData> {

    protected boolean fitBars;
    protected boolean drawBarShadow;
    protected boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @return the bar data */
    public BarData getBarData() {
        return mData;
    }

    /** @param enabled whether the x range is widened so whole bars show */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    /** @param enabled whether a shadow is drawn behind each bar */
    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    /** @param enabled whether values are written above the bars rather than inside */
    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Draws one bar part between two values along the value axis. */
    protected void drawBar(Canvas canvas, float x, float from, float to, float halfWidth) {
        canvas.drawRect(px(x) - halfWidth, py(Math.max(from, to)), px(x) + halfWidth, py(Math.min(from, to)), paint);
    }

    @Override
    protected void drawData(Canvas canvas) {
        prepare();
        drawAxes(canvas);
        float span = maxX - minX + 1f;
        float halfWidth = (right - left) / span * mData.getBarWidth() / 2f;
        paint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : mData.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                float[] parts = e.getYVals();
                if (parts == null) {
                    paint.setColor(set.getColor(set.getValues().indexOf(e)));
                    drawBar(canvas, e.getX(), 0, e.getY(), halfWidth);
                } else {
                    float base = 0;
                    for (int i = 0; i < parts.length; i++) {
                        paint.setColor(set.getColor(i));
                        drawBar(canvas, e.getX(), base, base + parts[i], halfWidth);
                        base += parts[i];
                    }
                }
                drawValue(canvas, set, e, px(e.getX()), py(Math.max(0, e.getY())));
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }

    /** Puts the bounds of the bar drawn for the entry into outputRect. */
    public void getBarBounds(BarEntry e, android.graphics.RectF outputRect) {
        float halfWidth = (right - left) / Math.max(1f, maxX - minX + 1f) / 2f;
        outputRect.set(px(e.getX()) - halfWidth, py(Math.max(0f, e.getY())), px(e.getX()) + halfWidth, py(Math.min(0f, e.getY())));
    }

    /** Groups the bars of the data sets side by side, starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) {
            throw new RuntimeException("You need to set data for the chart before grouping bars.");
        }
        mData.groupBars(fromX, groupSpace, barSpace);
    }
}
