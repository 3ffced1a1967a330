/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/** Told when a value on a chart is tapped. */
public interface OnChartValueSelectedListener {

    /** Called with the tapped entry and its highlight. */
    void onValueSelected(Entry e, Highlight h);

    /** Called when a tap selects nothing. */
    void onNothingSelected();
}
