/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.highlight;

/** A selected value: its x, y and data set. */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    /** Makes a highlight of the value at x, y in the data set. */
    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    /** @return the x value */
    public float getX() {
        return x;
    }

    /** @return the y value */
    public float getY() {
        return y;
    }

    /** @return the index of the data set */
    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
