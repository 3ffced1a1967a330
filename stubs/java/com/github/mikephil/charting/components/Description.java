/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.components;

/** The text written in a chart's corner. */
public class Description extends ComponentBase {

    private String text = "Description Label";

    /** @param text the description */
    public void setText(String text) {
        this.text = text;
    }

    /** @return the description */
    public String getText() {
        return text;
    }
}
