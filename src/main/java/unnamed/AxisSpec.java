/*
 * Describes an axis lower bound and how a label is placed against it: a minimum coordinate, an
 * optional ValueFormatter, a LabelPosition and a label character. calculateOffset moves a label's
 * start so the chosen part of the label does not sit below the minimum, and roundToInterval builds
 * a spec whose minimum is pushed up to an interval boundary.
 */
package unnamed;

public class AxisSpec {

    protected LabelPosition labelPosition = LabelPosition.LEFT;
    protected char labelChar = '.';

    public enum LabelPosition {LEFT, RIGHT, CENTER, ANCHOR}

    protected float minimum;
    protected ValueFormatter formatter;


    /**
     * Uses LEFT placement, no formatter and '.' as the label character.
     */
    public AxisSpec (float minimum) {
        this(minimum, LabelPosition.LEFT);
    }

    public AxisSpec (float minimum, LabelPosition labelPosition) {
        this(minimum, null, labelPosition);
    }

    public AxisSpec (float minimum, ValueFormatter formatter, LabelPosition labelPosition) {
        this(minimum, formatter, labelPosition, '.');
    }

    public static AxisSpec roundToInterval (float minimum, float interval) {
        minimum = Math.round(minimum * 1000) / 1000f; // rounding to 3 decimals
        interval = Math.round(interval * 1000) / 1000f; // rounding to 3 decimals
        // Adds the gap to the next interval multiple: minimum 2.3 and interval 0.5 give 2.3 % 0.5
        // = 0.3, so 2.3 + 0.5 - 0.3 = 2.5; an exact multiple such as 2.0 still moves up a full
        // step to 2.5.
        return new AxisSpec(minimum + interval - (minimum % interval));
    }

    public AxisSpec (float minimum, ValueFormatter formatter, LabelPosition labelPosition, char labelChar) {
        this.minimum = minimum;
        this.formatter = formatter;
        this.labelPosition = labelPosition;
        this.labelChar = labelChar;
    }

    public AxisSpec (AxisSpec axisSpec) {
        this(axisSpec.getMinimum(), axisSpec.getFormatter(), axisSpec.getLabelPosition(), axisSpec.getLabelChar());
    }

    public LabelPosition getLabelPosition () {
        return this.labelPosition;
    }

    public char getLabelChar () {
        return this.labelChar;
    }

    public ValueFormatter getFormatter () {
        return this.formatter;
    }

    public float getMinimum () {
        return this.minimum;
    }

    /**
     * The label spans offset to end, and the returned start keeps that width. ANCHOR with an
     * anchor of 10, a label starting at 6 and minimum 12 gives 12 - (10 - 6) = 8, which puts the
     * anchor on the minimum.
     */
    public float calculateOffset (float offset, float end, float anchor) {
        float labelWidth = end - offset;
        switch (labelPosition) {
            case ANCHOR: // anchors at minimum value
                if (!Float.isNaN(anchor)) {
                    if (anchor < minimum) { // don't move if still above minimum
                        offset = minimum - (anchor - offset);
                    }
                } else if (offset + labelWidth < minimum) { // don't move if still above minimum
                    offset = minimum - labelWidth;
                }
                break;
            case CENTER:
                if (offset + labelWidth/2 < minimum) { // don't move if still above minimum
                    offset = minimum - (labelWidth/2);
                }
                break;
            case RIGHT:
                if (offset + labelWidth < minimum) { // don't move if still above minimum
                    offset = minimum - labelWidth;
                }
                break;
            // LEFT always starts the label at the minimum, even when it already lies above it.
            default:
                offset = minimum;
                break;
        }
        return offset;
    }

    public void setMinimum (float minimum) {
        this.minimum = minimum;
    }
    
}
