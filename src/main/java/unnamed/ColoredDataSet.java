/*
 * Abstract entry data set with a settable fill color, rgb(255, 187, 115) by default.
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

public abstract class ColoredDataSet<T extends ChartEntry2> extends EntryDataSet<T> implements IndexedDataSet<T> {
    protected int fillColor = Color.rgb(255, 187, 115);


    public ColoredDataSet(List<T> data, String label) {
        super(data, label);
    }


    public void setFillColor(int color) {
        this.fillColor = color;
    }


    /**
     * Reports the fill color, so setFillColor also changes the highlight.
     */
    @Override
    public int getHighLightColor() {
        return fillColor;
    }
}
