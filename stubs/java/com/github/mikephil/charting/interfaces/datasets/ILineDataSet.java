/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.interfaces.datasets;

/** A line data set, as the fill formatter sees it. */
public interface ILineDataSet {

    /** @return the smallest y value */
    float getYMin();

    /** @return the greatest y value */
    float getYMax();
}
