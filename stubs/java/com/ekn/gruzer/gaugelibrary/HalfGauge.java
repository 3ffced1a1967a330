/*
 * Stand-in for com.ekn.gruzer.gaugelibrary.HalfGauge of the Gruzer simple-gauge library, which
 * the registry does not serve: only the members the app calls. It draws its ranges as bands of a
 * half circle, a needle at the value and the value as text.
 */
package com.ekn.gruzer.gaugelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A half-circle gauge with coloured ranges and a needle. */
public class HalfGauge extends View {

    private final List<Range> ranges = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double minValue = 0;
    private double maxValue = 100;
    private double value = 0;

    public HalfGauge(Context context) {
        super(context);
    }

    public HalfGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a coloured band drawn from its from-value to its to-value. */
    public void addRange(Range range) {
        ranges.add(range);
        invalidate();
    }

    /** @return the ranges added so far */
    public List<Range> getRanges() {
        return ranges;
    }

    /** @param minValue the value at the left end of the arc */
    public void setMinValue(double minValue) {
        this.minValue = minValue;
        invalidate();
    }

    /** @param maxValue the value at the right end of the arc */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /** @param value the value the needle points at */
    public void setValue(double value) {
        this.value = value;
        invalidate();
    }

    /** @return the value the needle points at */
    public double getValue() {
        return value;
    }

    private float angleOf(double v) {
        double span = maxValue - minValue;
        double f = span == 0 ? 0 : (v - minValue) / span;
        f = Math.max(0, Math.min(1, f));
        return (float) (180 + 180 * f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = Math.max(4f, Math.min(w, h) / 10f);
        float radius = Math.min(w / 2f, h) - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h - stroke / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        for (Range range : ranges) {
            float start = angleOf(range.getFrom());
            float end = angleOf(range.getTo());
            paint.setColor(range.getColor());
            canvas.drawArc(oval, start, end - start, false, paint);
        }
        double rad = Math.toRadians(angleOf(value));
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(rad) * radius), cy + (float) (Math.sin(rad) * radius), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 1.5f);
        canvas.drawText(String.valueOf(Math.round(value)), cx, cy - radius / 3f, paint);
    }
}
