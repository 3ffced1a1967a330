/*
 * Stand-in for com.ekn.gruzer.gaugelibrary.Range of the Gruzer simple-gauge library, which the
 * registry does not serve: only the members the app calls.
 */
package com.ekn.gruzer.gaugelibrary;

/** A coloured band of a gauge, from one value to another. */
public class Range {

    private double from;
    private double to;
    private int color;

    /** @return the value where the band starts */
    public double getFrom() {
        return from;
    }

    /** @param from the value where the band starts */
    public void setFrom(double from) {
        this.from = from;
    }

    /** @return the value where the band ends */
    public double getTo() {
        return to;
    }

    /** @param to the value where the band ends */
    public void setTo(double to) {
        this.to = to;
    }

    /** @return the band's colour */
    public int getColor() {
        return color;
    }

    /** @param color the band's colour */
    public void setColor(int color) {
        this.color = color;
    }
}
