/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {

    /** Where the labels go. */
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;

    /** @param position where the labels go */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** @return where the labels go */
    public XAxisPosition getPosition() {
        return position;
    }

    /** @param enabled whether the first and last labels are kept inside the chart */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }

    /** @param angle the labels' rotation in degrees */
    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }
}
