/*
 * Draws the axis labels of a radar chart, one per index, each placed on a circle around the chart
 * center at its slice angle plus the chart rotation. drawExtras draws nothing.
 */
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.RadarChart;

public class RadarChartRenderer extends AxisLabelRenderer {

    private RadarChart chart;

    public RadarChartRenderer(ViewPortHandler viewPortHandler, PopupParams animator,
                              RadarChart chart) {
        super(viewPortHandler, animator, null);

        this.chart = chart;
    }

    @Override
    public void drawLabels(Canvas c) {

        if (axis.isEnabled() && axis.isDrawLabelsEnabled()) {
            float labelRotationAngleDegrees = axis.getLabelRotationAngle();
            // An anchor of (0.5, 0.25) centers each label horizontally on its point.
            PooledPoint drawLabelAnchor = PooledPoint.obtainAt(0.5f, 0.25f);
            labelPaint.setTypeface(axis.getTypeface());
            labelPaint.setTextSize(axis.getTextSize());
            labelPaint.setColor(axis.getTextColor());
            float sliceangle = chart.getSliceAngle();

            float factor = chart.getFactor();

            PooledPoint center = chart.getCenterOffsets();
            PooledPoint pOut = PooledPoint.obtainAt(0,0);
            // One label is drawn for each index below the bound taken from the chart data.
            for (int j = 0; j < chart.getData().m().r0(); j++) {

                String label = axis.getValueFormatter().getFormattedValue(j, axis);

                // For example, a slice of 60, j 2 and rotation 270 give 390 % 360 = 30 degrees.
                float angle = (sliceangle * j + chart.getRotationAngle()) % 360f;

                // The radius is the full value radius (YRange times factor) plus half the rotated
                // label width, so labels sit beyond the outer ring.
                ChartUtils.getPosition(center, (axis.labelRotatedWidth / 2.f) + (chart.getYRange() * factor),
                        angle, pOut);

                // The y position is raised by half the rotated label height.
                drawLabel(c, label, pOut.x, pOut.y - axis.labelRotatedHeight / 2.f, drawLabelAnchor,
                        labelRotationAngleDegrees);
            }
            // All three pooled points, including the center from getCenterOffsets, are returned to
            // the pool after the loop.
            PooledPoint.recycle(center);
            PooledPoint.recycle(pOut);
            PooledPoint.recycle(drawLabelAnchor);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
