package unnamed;

import android.graphics.DashPathEffect;

/**
 * Legend class representing a single legend entry (one specific
 * form inside the legend). Consists of a form and a label.
 *
 */
public class LegendEntry {

    /** the label for this legend entry */
    public String label;

    /** the form to draw for this entry */
    public ChartLegend.HighlightMode form = ChartLegend.HighlightMode.DEFAULT;

    /** the size of the legend form */
    public float formSize = Float.NaN;

    /**
     * the line width for drawing the form outline
     */
    public float formLineWidth = Float.NaN;

    /**
     * line dash path effect used for shapes that consist of lines.
     */
    public DashPathEffect formLineDashEffect = null;

    /**
     * the color for drawing the form
     */
    public int formColor = 1122867;

    /**
     * Default constructor.
     */
    public LegendEntry() {

    }

    /**
     * Constructor for all values at once.
     */
    public LegendEntry(String label, ChartLegend.HighlightMode form, float formSize,
                       float formLineWidth, DashPathEffect formLineDashEffect, int formColor) {

        // Every field is overwritten here, so the NaN sizes, DEFAULT form and default color apply
        // only to entries made with the no-argument constructor.
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
