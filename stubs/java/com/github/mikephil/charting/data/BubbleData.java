/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a bubble chart. */
public class BubbleData extends ChartData<BubbleDataSet> {

    /** Makes data without data sets. */
    public BubbleData() {
        super();
    }

    /** Makes data of the data sets. */
    public BubbleData(BubbleDataSet... dataSets) {
        super(dataSets);
    }

    /** Makes data of the data sets. */
    public BubbleData(List<BubbleDataSet> dataSets) {
        super(dataSets);
    }

    /** @param width every data set's highlight circle width, in dp */
    public void setHighlightCircleWidth(float width) {
        for (BubbleDataSet set : dataSets) {
            set.setHighlightCircleWidth(width);
        }
    }
}
