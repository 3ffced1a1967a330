/*
 * Bar chart data set whose entries may each hold several stacked y values. The constructor scans
 * the entries twice: once for the largest stack size, which decides isStacked, and once to count
 * every value, with stacked parts counted one by one. calcMinMaxEntry widens the y range by a
 * stacked entry's sums rather than its single y. getFillColor returns a separate color set through
 * setFillColor2, not the inherited fill color.
 */
package unnamed;

import android.graphics.Color;

import java.util.List;

public class StackedBarDataSet extends ColoredDataSet<StackedEntry> implements DataSetInterface {

    /**
     * the maximum number of bars that are stacked upon each other, this value
     * is calculated from the Entries that are added to the DataSet
     */
    private int maxStackCount = 1;

    /**
     * Returned by getFillColor instead of the inherited fillColor that the constructor sets.
     */
    private int fillColor2 = Color.rgb(215, 215, 215);

    private float lineWidth = 0f;

    /**
     * the outline color, black by default
     */
    private int outlineColor = Color.BLACK;

    private int alpha = 120;

    /**
     * the total number of values this DataSet represents, each stacked
     * value counted separately
     */
    private int valueCount = 0;

    private String stackLabels[] = new String[] { "Stack" };

    public StackedBarDataSet(List<StackedEntry> yVals, String label) {
        super(yVals, label);

        this.fillColor = Color.rgb(0, 0, 0);

        this.computeMaxStackSize(yVals);

        this.countValues(yVals);
    }

    private void countValues(List<StackedEntry> yVals) {
        valueCount = 0;

        for(int i = 0; i < yVals.size(); i++) {

            float[] vals = yVals.get(i).getYVals();

            // An entry without a value array counts as one value; for example entries with arrays
            // of 3 and 2 plus one plain entry give 6.
            if(vals == null)
                valueCount++;
            else
                valueCount += vals.length;
        }
    }

    @Override
    public int getStackSize() {
        return maxStackCount;
    }

    private void computeMaxStackSize(List<StackedEntry> yVals) {

        // maxStackCount starts at 1, so plain entries never lower it, and a set whose arrays all
        // have length 1 stays unstacked.
        for(int i = 0; i < yVals.size(); i++) {
            float[] vals = yVals.get(i).getYVals();
            if (vals != null && vals.length > maxStackCount) {
                maxStackCount = vals.length;
            }
        }
    }

    @Override
    public int getOutlineColor() {
        return outlineColor;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public boolean isStacked() {
        return maxStackCount > 1 ? true : false;
    }

    @Override
    protected void calcMinMaxEntry(StackedEntry e) {

        // Null entries and NaN values are skipped, so they never widen the range or update the
        // entry bounds.
        if (e == null || Float.isNaN(e.getY()))
            return;

        if(e.getYVals() == null) {

            if(e.getY() < yMin)
                yMin = e.getY();

            if(e.getY() > yMax)
                yMax = e.getY();
        }
        else {

            // For a stacked entry the lower bound is the negated negative sum and the upper bound
            // the positive sum, so the whole stack fits the axis range.
            if(-e.getNegativeSum() < yMin)
                yMin = -e.getNegativeSum();

            if(e.getPositiveSum() > yMax)
                yMax = e.getPositiveSum();
        }

        updateEntryBounds(e);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Returns the stack labels.
     */
    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }


    public void setFillColor2(int color) {
        this.fillColor2 = color;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }

    @Override
    public int getFillColor() {
        return fillColor2;
    }
}
