package unnamed;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * Class representing a specific line that draws a limit for a specific value into the chart.
 */
public class LimitLine extends ComponentBase {

    /**
     * Thickness returned by getLineWidth. It is 0 until assigned.
     */
    private float lineWidth;

    /**
     * Color as a packed ARGB int, as Paint uses it.
     */
    private int lineColor;

    /**
     * the dash path effect the line is drawn with
     */
    private DashPathEffect dashPathEffect;

    /**
     * the text displayed with the limit line
     */
    private String label;

    /**
     * the position of the label
     */
    private LabelPosition labelPosition;

    /**
     * Which end of the line the label is drawn at, left or right, and whether it sits above or
     * below the line.
     */
    public enum LabelPosition {
        LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    /**
     * the text size of the limit line label
     */
    private float textSize;

    /**
     * Returned by getStyle. It is null until assigned.
     */
    private Paint.Style style;

    /**
     * Returns the dash path effect of the line.
     */
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    /**
     * Returns the label that is drawn with the limit line.
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the position of the label.
     */
    public LabelPosition getLabelPosition() {
        return labelPosition;
    }

    /**
     * Returns the width / thickness of the line.
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Returns the color that is used for this LimitLine.
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * Returns the text size of the label.
     */
    public float getTextSize() {
        return textSize;
    }

    public Paint.Style getStyle() {
        return style;
    }

}
