/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed and drawing it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/** A chart with x and y axes; maps values into its plot area and writes axis labels. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom;
    protected boolean doubleTapToZoomEnabled = true;
    protected boolean drawGridBackground;
    protected int gridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean drawBorders;
    protected int maxVisibleValueCount = 100;
    protected boolean highlightPerDragEnabled = true;
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    protected float minX;
    protected float maxX;
    protected float minY;
    protected float maxY;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @return the left y axis */
    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** @return the right y axis */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** @return the axis of the side */
    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    /** @param enabled whether the chart can be dragged */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** @param enabled whether the chart can be scaled */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /** @param enabled whether both axes scale together with two fingers */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /** @param enabled whether a double tap zooms */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
        this.doubleTapToZoomEnabled = enabled;
    }

    /** @param enabled whether the plot area is filled with the grid background colour */
    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /** @param color the plot area's background colour */
    public void setGridBackgroundColor(int color) {
        this.gridBackgroundColor = color;
    }

    /** @param enabled whether a border is drawn round the plot area */
    public void setDrawBorders(boolean enabled) {
        this.drawBorders = enabled;
    }

    /** @param count above this many entries, values are not written */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** @param enabled whether dragging moves the highlight */
    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    /** Works out the value range and the plot area. */
    protected void prepare() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        minY = 0;
        maxY = 0;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 0;
        }
        if (!Float.isNaN(axisLeft.getAxisMinimum())) {
            minY = axisLeft.getAxisMinimum();
        }
        if (!Float.isNaN(axisLeft.getAxisMaximum())) {
            maxY = axisLeft.getAxisMaximum();
        }
        if (maxY == minY) {
            maxY = minY + 1;
        }
        left = dp(36) + dp(extraLeft);
        top = dp(12) + dp(extraTop);
        right = getWidth() - dp(12) - dp(extraRight);
        bottom = getHeight() - dp(28) - dp(extraBottom);
    }

    /** @return the screen x of an x value */
    protected float px(float x) {
        float span = maxX - minX + 1f;
        return left + (x - minX + 0.5f) / span * (right - left);
    }

    /** @return the screen y of a y value */
    protected float py(float y) {
        return bottom - (y - minY) / (maxY - minY) * (bottom - top);
    }

    /** @return the text of a value by the formatter, or the value itself */
    protected static String format(ValueFormatter formatter, float value) {
        return formatter == null ? String.valueOf(Math.round(value * 100f) / 100f) : formatter.getFormattedValue(value);
    }

    /** Draws the background, borders and axis labels. */
    protected void drawAxes(Canvas canvas) {
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(1));
        paint.setColor(Color.GRAY);
        if (drawBorders) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                canvas.drawText(format(xAxis.getValueFormatter(), x), px(x), bottom + dp(14), paint);
            }
        }
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextSize(dp(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            int steps = Math.max(1, axisLeft.getLabelCount() - 1);
            for (int i = 0; i <= steps; i++) {
                float v = minY + (maxY - minY) * i / steps;
                canvas.drawText(format(axisLeft.getValueFormatter(), v), left - dp(4), py(v), paint);
            }
        }
    }

    /** Writes an entry's value above the point when values are shown. */
    protected void drawValue(Canvas canvas, DataSet<? extends Entry> set, Entry e, float x, float y) {
        if (!set.isDrawValuesEnabled() || mData.getEntryCount() > maxVisibleValueCount) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(dp(9));
        paint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter f = set.getValueFormatter();
        canvas.drawText(f == null ? format(null, e.getY()) : f.getPointLabel(e), x, y - dp(4), paint);
    }

    @Override
    protected Highlight findHighlight(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            for (Entry e : mData.getDataSetByIndex(s).getValues()) {
                float d = Math.abs(px(e.getX()) - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    /** @return the screen position of the entry's point */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        return e == null ? null : MPPointF.getInstance(px(e.getX()), py(e.getY()));
    }

    /** @return the span of x values the chart shows */
    public float getVisibleXRange() {
        if (mData == null) {
            return 0f;
        }
        prepare();
        return Math.abs(maxX - minX);
    }

    /** Moves the view so the value is at its centre; the whole range is always shown, so this redraws. */
    public void centerViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        if (mData != null) {
            postInvalidateDelayed(Math.max(0L, duration));
        }
    }
}
