/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.formatter;

import java.util.Collection;

/** Labels an axis with the strings at each whole index. */
public class IndexAxisValueFormatter extends ValueFormatter {

    private String[] values = new String[0];

    /** Makes a formatter without labels. */
    public IndexAxisValueFormatter() {
    }

    /** Makes a formatter with the labels. */
    public IndexAxisValueFormatter(String[] values) {
        setValues(values);
    }

    /** Makes a formatter with the labels. */
    public IndexAxisValueFormatter(Collection<String> values) {
        setValues(values.toArray(new String[0]));
    }

    /** @param values the labels, one per index */
    public void setValues(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index < 0 || index >= values.length || index != (int) value ? "" : values[index];
    }
}
