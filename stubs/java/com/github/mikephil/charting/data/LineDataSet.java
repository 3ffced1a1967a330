/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Entries drawn as a line, with circles at the points and an optional fill under it. */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** How points are joined. */
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private float circleRadius = 4f;
    private int circleColor = Color.rgb(140, 234, 255);
    private int circleHoleColor = Color.WHITE;
    private boolean drawCircles = true;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private Drawable fillDrawable;
    private IFillFormatter fillFormatter;

    /** Makes a line of the entries under the label. */
    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** @param mode how points are joined */
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** @return how points are joined */
    public Mode getMode() {
        return mode;
    }

    /** @param width the line's width in dp */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /** @return the line's width in dp */
    public float getLineWidth() {
        return lineWidth;
    }

    /** @param radius the circles' radius in dp */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    /** @return the circles' radius in dp */
    public float getCircleRadius() {
        return circleRadius;
    }

    /** @param color the circles' colour */
    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    /** @return the circles' colour */
    public int getCircleColor() {
        return circleColor;
    }

    /** @param color the colour of the circles' holes */
    public void setCircleHoleColor(int color) {
        this.circleHoleColor = color;
    }

    /** @param enabled whether circles are drawn at the points */
    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    /** @return whether circles are drawn at the points */
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    /** @param enabled whether the circles have holes */
    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    /** @param filled whether the area under the line is filled */
    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    /** @return whether the area under the line is filled */
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    /** @param color the fill's colour */
    public void setFillColor(int color) {
        this.fillColor = color;
        this.fillDrawable = null;
    }

    /** @return the fill's colour */
    public int getFillColor() {
        return fillColor;
    }

    /** @param alpha the fill's alpha, 0 to 255 */
    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    /** @return the fill's alpha */
    public int getFillAlpha() {
        return fillAlpha;
    }

    /** @param drawable drawn as the fill */
    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    /** @return the drawable drawn as the fill, or null */
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    /** @param formatter tells where the fill ends */
    public void setFillFormatter(IFillFormatter formatter) {
        this.fillFormatter = formatter;
    }

    /** @return what tells where the fill ends */
    public IFillFormatter getFillFormatter() {
        return fillFormatter;
    }

    private android.graphics.DashPathEffect dashPathEffect;

    /** Draws the line solid again after a dashed line was set. */
    public void disableDashedLine() {
        dashPathEffect = null;
    }

    /** @return the dash effect of the line, or null when it is solid */
    public android.graphics.DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
