/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.utils;

/** A point of two floats. */
public class MPPointF {

    /** Horizontal coordinate. */
    public float x;
    /** Vertical coordinate. */
    public float y;

    /** Makes a point at 0, 0. */
    public MPPointF() {
    }

    /** Makes a point at x, y. */
    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** @return a point at x, y */
    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    /** Gives a point back; this stand-in keeps no pool. */
    public static void recycleInstance(MPPointF instance) {
    }

    /** @return the horizontal coordinate */
    public float getX() {
        return x;
    }

    /** @return the vertical coordinate */
    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "MPPointF(" + x + ", " + y + ")";
    }
}
