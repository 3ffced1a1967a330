/*
 * Turns a touch point on a pie or radar chart into a highlight for the entry at that point,
 * leaving construction of the highlight to subclasses.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartHighlighter<T extends PieRadarChartBase> implements HighlightProvider {
    protected T chart;
    protected List<Highlight> highlights = new ArrayList<>();

    public ChartHighlighter(T chart) {
        this.chart = chart;
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {

        // Points for which F exceeds the chart radius produce no highlight.
        if (chart.F(x, y) > chart.getRadius()) {
            return null;
        }

        float angle = chart.G(x, y);

        if (chart instanceof PieChart) {
            angle /= chart.getAnimator().f();
        }

        int index = chart.H(angle);

        // An index below zero or past the data's bound yields null rather than a highlight.
        if (index < 0 || index >= chart.getData().m().r0()) {
            return null;
        }

        return createHighlight(index, x, y);
    }

    protected abstract Highlight createHighlight(int xIndex, float xVal, float yVal);

}
