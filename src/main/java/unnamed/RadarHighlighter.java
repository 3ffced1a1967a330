/*
 * Picks the radar chart point a touch lands on for a given entry index. getEntriesForIndex builds
 * one highlight per data set at that index, placing it on screen from the slice angle, rotation
 * and animation phases, and createHighlight keeps the one whose Y value lies closest to the touch
 * distance divided by the chart factor. The shared highlights list is cleared and refilled on each
 * call.
 */
package unnamed;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.List;

public class RadarHighlighter extends ChartHighlighter<RadarChart> {

    public RadarHighlighter(RadarChart chart) {
        super(chart);
    }

    @Override
    protected ChartHighlight createHighlight(int index, float x, float y) {
        final List<ChartHighlight> entries = getEntriesForIndex(index);
        final float distanceToCenter = chart.F(x, y) / chart.getFactor();
        ChartHighlight closest = null;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            final ChartHighlight entry = entries.get(i);
            final float cdistance = Math.abs(entry.getY() - distanceToCenter);
            if (cdistance < minDistance) {
                minDistance = cdistance;
                closest = entry;
            }
        }
        // Stays null when the chart has no data sets, since the loop then never runs.
        return closest;
    }

    protected List<ChartHighlight> getEntriesForIndex(int index) {
        highlights.clear();
        final float phaseX = chart.getAnimator().getPhaseX();
        final float phaseY = chart.getAnimator().getPhaseY();
        final float sliceangle = chart.getSliceAngle();
        final float factor = chart.getFactor();
        PooledPoint pOut = PooledPoint.obtainAt(0f, 0f);
        for (int i = 0; i < chart.getData().getDataSetCount(); i++) {
            DataSet dataSet = chart.getData().getDataSetByIndex(i);
            ChartEntry e = dataSet.getEntryForIndex(index);
            float y = (e.getY() - chart.getYChartMin());
            final PooledPoint centerOffsets = chart.getCenterOffsets();
            // Radius is the value above the axis minimum times the factor and phaseY; angle is the
            // slice angle times the index, scaled by phaseX, plus the rotation.
            ChartUtils.getPosition(centerOffsets, y * factor * phaseY, sliceangle * index * phaseX + chart.getRotationAngle(), pOut);
            final ChartHighlight highlight = new ChartHighlight(index, e.getY(), pOut.x, pOut.y, i, dataSet.getAxisDependency());
            highlights.add(highlight);
        }
        return highlights;
    }
}
