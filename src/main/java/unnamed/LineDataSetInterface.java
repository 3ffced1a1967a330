/*
 * Line-specific settings a line renderer reads from an indexed data set: dash state and effect,
 * line width, and whether circles are drawn.
 */
package unnamed;

import android.graphics.DashPathEffect;

public interface LineDataSetInterface<T extends ChartEntry2>
extends IndexedDataSet<T> {
    public boolean isDashedLine();

    public float getLineWidth();

    public boolean isDrawCircles();

    public DashPathEffect getDashPathEffect();
}
