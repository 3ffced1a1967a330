/*
 * Stand-in for com.github.anastr.speedviewlib.SpeedView of the anastr SpeedView library, which
 * the registry does not serve: only the members the app calls. It draws a half-circle dial, a
 * needle at the speed and the speed with its unit.
 */
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A speedometer-style gauge from 0 to 100. */
public class SpeedView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float minSpeed = 0f;
    private float maxSpeed = 100f;
    private float speed = 0f;
    private String unit = "Km/h";

    public SpeedView(Context context) {
        super(context);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param unit the text shown after the speed */
    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    /** Moves the needle to the speed at once, held within the dial's range. */
    public void setSpeedAt(float speed) {
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
        invalidate();
    }

    /** @return the speed the needle shows */
    public float getSpeed() {
        return speed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float stroke = Math.max(4f, Math.min(w, h) / 12f);
        float radius = Math.min(w, h) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        float cx = w / 2f;
        float cy = h / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 135, 270, false, paint);
        float sweep = 270f * (speed - minSpeed) / (maxSpeed - minSpeed);
        paint.setColor(Color.rgb(0, 150, 136));
        canvas.drawArc(oval, 135, sweep, false, paint);
        double rad = Math.toRadians(135 + sweep);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(stroke / 3f);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(rad) * radius * 0.85), cy + (float) (Math.sin(rad) * radius * 0.85), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 1.5f);
        canvas.drawText(Math.round(speed) + " " + unit, cx, cy + radius * 0.6f, paint);
    }
}
