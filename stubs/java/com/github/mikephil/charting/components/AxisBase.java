/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** What both axes share: lines, labels, range and label formatter. */
public abstract class AxisBase extends ComponentBase {

    protected ValueFormatter valueFormatter;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean drawLabels = true;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected int labelCount = 6;
    protected boolean forceLabels;
    protected float axisMinimum = Float.NaN;
    protected float axisMaximum = Float.NaN;
    protected float labelRotationAngle;
    protected int gridColor = 0xFFA0A0A0;
    protected boolean centerAxisLabels;

    /** @param formatter writes the axis labels */
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** @param formatter writes the axis labels, as the 3.0 releases' formatter interface */
    public void setValueFormatter(final IAxisValueFormatter formatter) {
        setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return formatter.getFormattedValue(value, axis);
            }
        });
    }

    /** @return the formatter of the axis labels */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** @param enabled whether grid lines are drawn */
    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    /** @param enabled whether the axis line is drawn */
    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    /** @param enabled whether labels are drawn */
    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    /** @param granularity the smallest step between labels */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    /** @param enabled whether the step between labels is held to the granularity */
    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    /** @param count how many labels */
    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    /** @param count how many labels; force whether exactly that many */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }

    /** @return how many labels */
    public int getLabelCount() {
        return labelCount;
    }

    /** @param min the lowest value shown */
    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** @param max the highest value shown */
    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    /** @return the lowest value shown, NaN when taken from the data */
    public float getAxisMinimum() {
        return axisMinimum;
    }

    /** @return the highest value shown, NaN when taken from the data */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** @param enabled whether labels sit between grid lines rather than on them */
    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    /** @param color the grid lines' colour */
    public void setGridColor(int color) {
        this.gridColor = color;
    }
}
