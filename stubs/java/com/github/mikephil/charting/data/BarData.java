/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** The data of a bar chart and the width of its bars. */
public class BarData extends ChartData<BarDataSet> {

    private float barWidth = 0.85f;

    /** Makes data without data sets. */
    public BarData() {
        super();
    }

    /** Makes data of the data sets. */
    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    /** Makes data of the data sets. */
    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    /** @param width each bar's width in x units */
    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    /** @return each bar's width in x units */
    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Places the data sets' bars side by side in groups starting at fromX.
     *
     * @param fromX where the first group starts
     * @param groupSpace space after each group
     * @param barSpace space after each bar
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = dataSets.size();
        if (sets <= 1) {
            return;
        }
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        int max = 0;
        for (BarDataSet set : dataSets) {
            max = Math.max(max, set.getEntryCount());
        }
        for (int i = 0; i < max; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int s = 0; s < sets; s++) {
                BarDataSet set = dataSets.get(s);
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(start + s * (barWidth + barSpace) + barWidth / 2f);
                }
            }
        }
    }
}
