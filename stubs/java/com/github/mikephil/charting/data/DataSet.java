/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the colours and text settings they are drawn with. */
public class DataSet<T extends Entry> {

    protected List<T> values;
    protected String label;
    protected List<Integer> colors = new ArrayList<>();
    protected int valueTextColor = Color.BLACK;
    protected float valueTextSize = 17f;
    protected boolean drawValues = true;
    protected boolean drawIcons = true;
    protected ValueFormatter valueFormatter;
    protected YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    protected int highLightColor = Color.rgb(255, 187, 115);
    protected MPPointF iconsOffset = new MPPointF();
    protected boolean highlightEnabled = true;

    /** Makes a data set of the entries under the label. */
    public DataSet(List<T> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    /** @return the entries */
    public List<T> getValues() {
        return values;
    }

    /** @return how many entries */
    public int getEntryCount() {
        return values.size();
    }

    /** @return the entry at the index */
    public T getEntryForIndex(int index) {
        return values.get(index);
    }

    /** @return the label */
    public String getLabel() {
        return label;
    }

    /** @param label the label */
    public void setLabel(String label) {
        this.label = label;
    }

    /** @return the greatest y value */
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : values) {
            max = Math.max(max, e.getY());
        }
        return values.isEmpty() ? 0 : max;
    }

    /** @return the smallest y value */
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : values) {
            min = Math.min(min, e.getY());
        }
        return values.isEmpty() ? 0 : min;
    }

    /** @param color the one colour of all entries */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** @param colors the colours, taken in turn for each entry */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    /** @param colors the colours, taken in turn for each entry */
    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    /** @param colors colour resources, taken in turn for each entry */
    public void setColors(int[] colors, Context context) {
        this.colors = new ArrayList<>();
        for (int c : colors) {
            this.colors.add(ContextCompat.getColor(context, c));
        }
    }

    /** @return the colours */
    public List<Integer> getColors() {
        return colors;
    }

    /** @return the colour of the entry at the index */
    public int getColor(int index) {
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    /** @return the first colour */
    public int getColor() {
        return getColor(0);
    }

    /** @param color the values' text colour */
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /** @return the values' text colour */
    public int getValueTextColor() {
        return valueTextColor;
    }

    /** @param size the values' text size in dp */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    /** @param enabled whether values are written */
    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    /** @return whether values are written */
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** @param enabled whether entry icons are drawn */
    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    /** @param formatter writes the values */
    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** @return the formatter of the values */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** @param dependency the axis the set is drawn against */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    /** @return the axis the set is drawn against */
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** @param color the colour of a selected entry's highlight */
    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }

    /** @param enabled whether entries can be selected */
    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    /** @param offset where entry icons are drawn, relative to the entry */
    public void setIconsOffset(MPPointF offset) {
        this.iconsOffset = offset;
    }
}
