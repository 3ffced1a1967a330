/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

/** The chart behind a line data set. */
public interface LineDataProvider {

    /** @return the chart's data */
    LineData getLineData();

    /** @return the left or right axis */
    YAxis getAxis(YAxis.AxisDependency dependency);
}
