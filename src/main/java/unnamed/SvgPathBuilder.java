/*
 * Builds one SVG path element string. The path starts with an absolute move to startPoint,
 * followed by a single relative cubic command whose coordinate triples come from successive
 * cubicTo calls. toString wraps the result with the stroke width.
 */
package unnamed;

/** Builds an SVG path from a series of commands. */
public class SvgPathBuilder {

    public static final Character CUBIC_COMMAND = 'c';

    public static final Character MOVE_COMMAND = 'M';

    private SvgPoint currentPoint;

    private final Integer strokeWidth;

    private final SvgPoint startPoint;

    private final StringBuilder pathData;

    public SvgPathBuilder(SvgPoint startPoint, Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.startPoint = startPoint;
        currentPoint = startPoint;
        pathData = new StringBuilder();
        // The command letter is written once, so every triple appended later continues the same
        // relative cubic command.
        pathData.append(CUBIC_COMMAND);
    }

    private String formatCurve(
            SvgPoint control1, SvgPoint control2, SvgPoint endPoint) {
        //  For relative curve, Draw a cubic with 3 relative offsets (c1, c2 and end point) with
        //  respect to current point
        String relativePoints =
                control1.formatRelativeTo(currentPoint)
                        + " "
                        + control2.formatRelativeTo(currentPoint)
                        + " "
                        + endPoint.formatRelativeTo(currentPoint)
                        + " ";
        // A segment whose three offsets all format as 0,0 would draw nothing, so it adds no text.
        if ("0,0 0,0 0,0 ".equals(relativePoints)) {
            return "";
        }
        return relativePoints;
    }

    public SvgPathBuilder cubicTo(
            SvgPoint control1, SvgPoint control2, SvgPoint endPoint) {

        pathData.append(formatCurve(control1, control2, endPoint));
        // Updated after formatting, so each segment's offsets are measured from where the previous
        // segment ended.
        currentPoint = endPoint;
        return this;
    }

    /** Returns the point reached by the last draw command. */
    public final SvgPoint getCurrentPoint() {
        return currentPoint;
    }

    public final Integer getStrokeWidth() {
        return this.strokeWidth;
    }

    @Override
    public String toString() {
        // startPoint is printed through its own toString right after the M.
        return "<path "
                + "stroke-width=\""
                + strokeWidth
                + "\" "
                + "d=\""
                + MOVE_COMMAND
                + startPoint
                + pathData
                + "\"/>";
    }
}
