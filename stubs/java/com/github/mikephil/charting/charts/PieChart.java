/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed and drawing it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

/** Draws the slices of a pie, with an optional hole and text in the centre. */
public class PieChart extends Chart<PieData> {

    private final RectF oval = new RectF();
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;
    private float centerTextSize = 12f;
    private boolean drawEntryLabels = true;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private boolean usePercentValues;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @param text written in the centre */
    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
        invalidate();
    }

    /** @return the text in the centre */
    public CharSequence getCenterText() {
        return centerText;
    }

    /** @param color the centre text's colour */
    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    /** @param size the centre text's size in dp */
    public void setCenterTextSize(float size) {
        this.centerTextSize = size;
    }

    /** @param enabled whether slice labels are written */
    public void setDrawEntryLabels(boolean enabled) {
        this.drawEntryLabels = enabled;
    }

    /** @param size the slice labels' text size in dp */
    public void setEntryLabelTextSize(float size) {
        this.entryLabelTextSize = size;
    }

    /** @param color the slice labels' colour */
    public void setEntryLabelColor(int color) {
        this.entryLabelColor = color;
    }

    /** @param percent the hole's radius as a percentage of the pie's */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** @param percent the ring round the hole, as a percentage of the pie's radius */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /** @param enabled whether the pie has a hole */
    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** @param color the hole's colour */
    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    /** @param enabled whether values are written as percentages of the total */
    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    /** @param enabled whether the pie can be turned by touch */
    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - dp(8);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float r = radius();
        if (set == null || total <= 0 || r <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float angle = 270f;
        int i = 0;
        paint.setTextAlign(Paint.Align.CENTER);
        for (PieEntry e : set.getValues()) {
            float sweep = 360f * e.getValue() / total;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor(i++));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(mid) * r * 0.75f;
            float ty = cy + (float) Math.sin(mid) * r * 0.75f;
            if (set.isDrawValuesEnabled()) {
                float shown = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                ValueFormatter f = set.getValueFormatter();
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(dp(10));
                canvas.drawText(f == null ? String.valueOf(shown) : f.getPieLabel(shown, e), tx, ty, paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(dp(entryLabelTextSize));
                canvas.drawText(e.getLabel(), tx, ty + dp(entryLabelTextSize), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
            paint.setColor(centerTextColor);
            paint.setTextSize(dp(centerTextSize));
            float y = cy;
            for (String line : centerText.toString().split("\n")) {
                canvas.drawText(line, cx, y, paint);
                y += dp(centerTextSize) * 1.2f;
            }
        }
    }

    @Override
    protected Highlight findHighlight(float x, float y) {
        PieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (set == null || total <= 0 || Math.hypot(x - cx, y - cy) > radius()) {
            return null;
        }
        float touch = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        float fromTop = ((touch - 270f) % 360f + 360f) % 360f;
        float angle = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            angle += 360f * e.getValue() / total;
            if (fromTop <= angle) {
                return new Highlight(i, e.getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected com.github.mikephil.charting.data.Entry entryFor(Highlight h) {
        PieDataSet set = mData.getDataSet();
        int index = (int) h.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
