/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Writes values with a fixed number of decimal digits and grouped thousands. */
public class DefaultValueFormatter extends ValueFormatter {

    private final DecimalFormat format;

    /** Makes a formatter writing the given number of decimal digits. */
    public DefaultValueFormatter(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
