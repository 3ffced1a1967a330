/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Tells where a filled line chart's fill ends. */
public interface IFillFormatter {

    /** @return the y value the fill of the data set reaches down to */
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
