/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/** Entries drawn as pie slices. */
public class PieDataSet extends DataSet<PieEntry> {

    /** Where slice values or labels are written. */
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private float sliceSpace;
    private float selectionShift = 18f;
    private ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition yValuePosition = ValuePosition.INSIDE_SLICE;
    private int valueLineColor = 0xFF000000;
    private float valueLinePart1Length = 0.3f;
    private float valueLinePart2Length = 0.4f;
    private float valueLinePart1OffsetPercentage = 75f;

    /** Makes slices of the entries under the label. */
    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** @param space the gap between slices in dp */
    public void setSliceSpace(float space) {
        this.sliceSpace = space;
    }

    /** @return the gap between slices in dp */
    public float getSliceSpace() {
        return sliceSpace;
    }

    /** @param shift how far a selected slice moves out, in dp */
    public void setSelectionShift(float shift) {
        this.selectionShift = shift;
    }

    /** @param position where labels are written */
    public void setXValuePosition(ValuePosition position) {
        this.xValuePosition = position;
    }

    /** @param position where values are written */
    public void setYValuePosition(ValuePosition position) {
        this.yValuePosition = position;
    }

    /** @return where values are written */
    public ValuePosition getYValuePosition() {
        return yValuePosition;
    }

    /** @param color the colour of lines to values written outside */
    public void setValueLineColor(int color) {
        this.valueLineColor = color;
    }

    /** @param length the first part of those lines, as a share of the radius */
    public void setValueLinePart1Length(float length) {
        this.valueLinePart1Length = length;
    }

    /** @param length the second part of those lines, as a share of the radius */
    public void setValueLinePart2Length(float length) {
        this.valueLinePart2Length = length;
    }

    /** @param percentage where on the slice the lines start */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        this.valueLinePart1OffsetPercentage = percentage;
    }
}
