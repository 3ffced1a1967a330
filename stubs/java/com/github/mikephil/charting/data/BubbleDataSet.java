/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Entries drawn as bubbles. */
public class BubbleDataSet extends DataSet<BubbleEntry> {

    /** Makes bubbles of the entries under the label. */
    public BubbleDataSet(List<BubbleEntry> values, String label) {
        super(values, label);
    }

    /** @return the greatest bubble size */
    public float getMaxSize() {
        float max = 0;
        for (BubbleEntry e : values) {
            max = Math.max(max, e.getSize());
        }
        return max;
    }

    private float highlightCircleWidth = 2.5f;

    /** @param width the width of the circle drawn around a highlighted bubble, in dp */
    public void setHighlightCircleWidth(float width) {
        this.highlightCircleWidth = width;
    }

    /** @return the width of the circle drawn around a highlighted bubble, in dp */
    public float getHighlightCircleWidth() {
        return highlightCircleWidth;
    }
}
