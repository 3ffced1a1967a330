/*
 * Callback reporting a chart's new visible x and y range and zoom level.
 */
package unnamed;

public interface ChartRangeListener {
    void onRangeChanged(ChartView chart, float minX, float maxX, float minY, float maxY, float zoomLevel);
}
