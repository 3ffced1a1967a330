/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

/** The data of a pie chart: one data set of slices. */
public class PieData extends ChartData<PieDataSet> {

    /** Makes data without a data set. */
    public PieData() {
        super();
    }

    /** Makes data of the data set. */
    public PieData(PieDataSet dataSet) {
        super(dataSet);
    }

    /** @return the data set of slices */
    public PieDataSet getDataSet() {
        return getDataSetByIndex(0);
    }

    /** @param dataSet the data set of slices */
    public void setDataSet(PieDataSet dataSet) {
        dataSets.clear();
        dataSets.add(dataSet);
    }

    /** @return the sum of all slices' values */
    public float getYValueSum() {
        float sum = 0;
        PieDataSet set = getDataSet();
        if (set != null) {
            for (PieEntry e : set.getValues()) {
                sum += e.getValue();
            }
        }
        return sum;
    }
}
