/*
 * Highlighter for pie charts that locates the touched slice by entry index in the chart's single
 * data set.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;

public class PieChartHighlighter extends ChartHighlighter<PieChart> {
   public PieChartHighlighter(PieChart chart) {
      super(chart);
   }

   @Override
   protected ChartHighlight createHighlight(int index, float x, float y) {
      PieDataSet dataSet = this.chart.getData().getDataSet();
      ChartEntry entry = dataSet.getEntryForIndex(index);
      // The highlight carries the slice's y value, the touch coordinates and data set index 0.
      return new ChartHighlight(index, entry.getY(), x, y, 0, dataSet.getAxisDependency());
   }
}
