/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Entries drawn as bars; stacked bars name their parts with stack labels. */
public class BarDataSet extends DataSet<BarEntry> {

    private String[] stackLabels = new String[0];
    private int barShadowColor = 0xFFD7D7D7;

    /** Makes bars of the entries under the label. */
    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }

    /** @param labels names of the parts of stacked bars */
    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }

    /** @return names of the parts of stacked bars */
    public String[] getStackLabels() {
        return stackLabels;
    }

    /** @param color the colour of the shadow behind bars */
    public void setBarShadowColor(int color) {
        this.barShadowColor = color;
    }
}
