/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: the axis label formatter interface of its 3.0 releases, which the app's lambdas implement.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into its label. */
public interface IAxisValueFormatter {

    /** @return the label for a value on the axis */
    String getFormattedValue(float value, AxisBase axis);
}
