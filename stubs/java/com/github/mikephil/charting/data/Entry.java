/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One point of a chart: an x and a y value, with optional data and icon. */
public class Entry {

    private float x;
    private float y;
    private Object data;
    private Drawable icon;

    /** Makes an entry at 0, 0. */
    public Entry() {
    }

    /** Makes an entry at x, y. */
    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Makes an entry at x, y carrying data. */
    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    /** Makes an entry at x, y with an icon. */
    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    /** @return the x value */
    public float getX() {
        return x;
    }

    /** @param x the x value */
    public void setX(float x) {
        this.x = x;
    }

    /** @return the y value */
    public float getY() {
        return y;
    }

    /** @param y the y value */
    public void setY(float y) {
        this.y = y;
    }

    /** @return the data carried */
    public Object getData() {
        return data;
    }

    /** @param data the data to carry */
    public void setData(Object data) {
        this.data = data;
    }

    /** @return the icon */
    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
