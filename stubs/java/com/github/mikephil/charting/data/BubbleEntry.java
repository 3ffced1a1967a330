/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.data;

/** A bubble: x, y and a size. */
public class BubbleEntry extends Entry {

    private float size;

    /** Makes a bubble at x, y of the size. */
    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    /** Makes a bubble at x, y of the size carrying data. */
    public BubbleEntry(float x, float y, float size, Object data) {
        super(x, y, data);
        this.size = size;
    }

    /** @return the bubble's size */
    public float getSize() {
        return size;
    }
}
