/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.components;

/** The key naming each data set by its colour. */
public class Legend extends ComponentBase {

    /** The shape drawn beside each name. */
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    /** Horizontal placement. */
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    /** Vertical placement. */
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    /** Direction of the entries. */
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private boolean wordWrapEnabled;
    private float xEntrySpace = 6f;
    private float yEntrySpace;

    /** @param form the shape drawn beside each name */
    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** @return the shape drawn beside each name */
    public LegendForm getForm() {
        return form;
    }

    /** @param size the shape's size in dp */
    public void setFormSize(float size) {
        this.formSize = size;
    }

    /** @param alignment horizontal placement */
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    /** @param alignment vertical placement */
    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    /** @return vertical placement */
    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    /** @param orientation direction of the entries */
    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** @param drawInside whether the legend is drawn inside the chart area */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    /** @param enabled whether entries wrap onto more lines */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    /** @param space horizontal space between entries in dp */
    public void setXEntrySpace(float space) {
        this.xEntrySpace = space;
    }

    /** @param space vertical space between entries in dp */
    public void setYEntrySpace(float space) {
        this.yEntrySpace = space;
    }
}
