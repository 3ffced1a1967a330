/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed.
 */
package com.github.mikephil.charting.components;

/** A vertical axis, left or right. */
public class YAxis extends AxisBase {

    /** Which side an axis or data set belongs to. */
    public enum AxisDependency { LEFT, RIGHT }

    /** Where the labels go. */
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawZeroLine;
    private float spaceTop = 10f;
    private float spaceBottom = 10f;

    /** Makes a left axis. */
    public YAxis() {
        this(AxisDependency.LEFT);
    }

    /** Makes an axis on the side. */
    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** @return the axis's side */
    public AxisDependency getAxisDependency() {
        return dependency;
    }

    /** @param position where the labels go */
    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** @param percent space above the highest value, as a percentage of the range */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    /** @param percent space below the lowest value, as a percentage of the range */
    public void setSpaceBottom(float percent) {
        this.spaceBottom = percent;
    }

    /** @param enabled whether a line is drawn at zero */
    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }
}
