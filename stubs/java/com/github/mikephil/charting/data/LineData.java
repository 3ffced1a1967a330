/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a line chart. */
public class LineData extends ChartData<LineDataSet> {

    /** Makes data without data sets. */
    public LineData() {
        super();
    }

    /** Makes data of the data sets. */
    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }

    /** Makes data of the data sets. */
    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
