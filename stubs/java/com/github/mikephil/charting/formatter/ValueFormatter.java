/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

/** Turns values into the text drawn on a chart. */
public abstract class ValueFormatter {

    /** @return the text for a value */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** @return the text for an axis label */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** @return the text for a point's value */
    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    /** @return the text for a bar's value */
    public String getBarLabel(BarEntry barEntry) {
        return getFormattedValue(barEntry.getY());
    }

    /** @return the text for a pie slice's value */
    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
