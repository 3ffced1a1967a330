/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** What axes, legend and description share: shown or not, text colour, size and typeface. */
public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;
    protected Typeface typeface;
    protected float xOffset = 5f;
    protected float yOffset = 5f;

    /** @param enabled whether the component is drawn */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** @return whether the component is drawn */
    public boolean isEnabled() {
        return enabled;
    }

    /** @param color the text colour */
    public void setTextColor(int color) {
        this.textColor = color;
    }

    /** @return the text colour */
    public int getTextColor() {
        return textColor;
    }

    /** @param size the text size in dp */
    public void setTextSize(float size) {
        this.textSize = size;
    }

    /** @return the text size in dp */
    public float getTextSize() {
        return textSize;
    }

    /** @param typeface the text typeface */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** @param xOffset the horizontal offset in dp */
    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    /** @param yOffset the vertical offset in dp */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }
}
