/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** A pie slice: a value and an optional label. */
public class PieEntry extends Entry {

    private String label;

    /** Makes a slice of the value. */
    public PieEntry(float value) {
        super(0f, value);
    }

    /** Makes a slice of the value carrying data. */
    public PieEntry(float value, Object data) {
        super(0f, value, data);
    }

    /** Makes a slice of the value with an icon. */
    public PieEntry(float value, Drawable icon) {
        super(0f, value, icon);
    }

    /** Makes a labelled slice. */
    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    /** Makes a labelled slice carrying data. */
    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        this.label = label;
    }

    /** Makes a labelled slice with an icon. */
    public PieEntry(float value, String label, Drawable icon) {
        super(0f, value, icon);
        this.label = label;
    }

    /** @return the slice's value */
    public float getValue() {
        return getY();
    }

    /** @return the slice's label */
    public String getLabel() {
        return label;
    }

    /** @param label the slice's label */
    public void setLabel(String label) {
        this.label = label;
    }
}
