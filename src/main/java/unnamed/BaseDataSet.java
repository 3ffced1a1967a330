/*
 * Holds the shared styling and behaviour settings of one chart data set: a cyclic palette of
 * colours, a separate cyclic list of value colours, a label, axis side, highlight and drawing
 * flags, a typeface, a value text size, an offset point and a value formatter. Both no-argument
 * and labelled construction go through the no-argument constructor, so every instance starts with
 * one colour and one black value colour. Indexed colour lookups wrap with modulo, so any list that
 * is emptied must get a colour again before those lookups are used.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet <T extends ChartEntry2> implements DataSet<T> {
    /**
     * Transient, so Java serialization skips it; while it is null, getValueFormatter hands out the
     * chart default.
     */
    protected transient ValueFormatter valueFormatter;
    protected Typeface typeface;
    protected List<Integer> colors = null;
    protected List<Integer> valueColors = null;
    private String label = "DataSet";
    protected AxisSettings.AxisPosition axisDependency = AxisSettings.AxisPosition.LEFT;
    protected boolean highlightEnabled = true;
    private HighlightMode.Shape highlightMode = HighlightMode.Shape.DEFAULT;
    private float minValue = Float.NaN;
    private float maxValue = Float.NaN;
    private DashPathEffect dashPathEffect = null;
    protected boolean drawEnabled = true;
    protected boolean drawValues = true;

    /**
     * Owned by this data set: setOffsets copies into it, while getOffset hands out this same
     * instance.
     */
    protected PooledPoint offsets = new PooledPoint();

    /**
     * Used as given; only values passed through setValueTextSize go through
     * ChartUtils.convertDpToPixel.
     */
    protected float valueTextSize = 17f;
    protected boolean visible = true;

    /**
     * Seeds one palette colour and one black value colour, so getColor2, getFirstColor and
     * getHighlightColor work before any setter runs.
     */
    public BaseDataSet() {
        this.colors = new ArrayList();
        this.valueColors = new ArrayList();

        this.colors.add(Color.rgb(140, 234, 255));
        this.valueColors.add(Color.BLACK);
    }

    @Override
    public void setValueTextSize(float size) {
        // Stores the converted value, so getValueTextSize returns the result of
        // ChartUtils.convertDpToPixel(size), not size itself.
        this.valueTextSize = ChartUtils.convertDpToPixel(size);
    }

    @Override
    public List<Integer> getColors() {
        return this.colors;
    }

    @Override
    public float getFormSize() {
        return minValue;
    }

    @Override
    public DashPathEffect getFormLineDashEffect() {
        return dashPathEffect;
    }

    @Override
    public int getColor2(int s) {
        // Wraps the index around the palette: with three colours, s = 4 gives colours[1]. An empty
        // palette makes the modulo divide by zero and throw ArithmeticException.
        return this.colors.get(s % this.colors.size()).intValue();
    }

    /**
     * Clears in place, so a list handed in through setColors is emptied for its caller too; until
     * a colour is added, getColor2 and getFirstColor throw.
     */
    public void resetColors() {
        if (this.colors == null) {
            this.colors = new ArrayList();
        }
        this.colors.clear();
    }

    public void setAxisDependency(AxisSettings.AxisPosition axisDependency) {
        this.axisDependency = axisDependency;
    }

    @Override
    public boolean isDrawIcons() {
        return drawValues;
    }

    public void addColor(int n) {
        // Clears the palette first, so after this call it holds only n.
        this.resetColors();
        this.colors.add(n);
    }

    @Override
    public HighlightMode.Shape getForm() {
        return this.highlightMode;
    }

    public void setColors(List<Integer> colorValues) {
        // Keeps the caller's list itself, so later changes to it, and clears done here, affect
        // both sides.
        this.colors = colorValues;
    }

    public void setColorArray(int ... list) {
        this.colors = ArrayUtils3.toList(list);
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Replaces the palette contents in place with the resolved colour of each resource id, in
     * array order; an empty array leaves the palette empty.
     */
    public void setColorsFromResources(int[] colorResIds, Context context) {

        if (this.colors == null) {
            this.colors = new ArrayList();
        }
        this.colors.clear();
        for (int colorResId : colorResIds) {
            this.colors.add(context.getResources().getColor(colorResId));
        }
    }

    public void setDrawValues(boolean bl) {
        this.drawValues = bl;
    }

    /**
     * Copies x and y rather than keeping po, so the caller may reuse its point afterwards.
     */
    public void setOffsets(PooledPoint po) {

        this.offsets.x = po.x;
        this.offsets.y = po.y;
    }

    public void setValueColors(List<Integer> list) {
        this.valueColors = list;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return this.drawEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean bl) {
        this.highlightEnabled = bl;
    }

    @Override
    public Typeface getTypeface() {
        return this.typeface;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public boolean usesDefaultFormatter() {
        return this.valueFormatter == null;
    }

    @Override
    public void setHighlightColor(int color) {
        // Collapses the value colours to this single colour, so getHighlightColor returns it for
        // every index.
        this.valueColors.clear();
        this.valueColors.add(color);
    }

    @Override
    public AxisSettings.AxisPosition getAxisDependency() {
        return this.axisDependency;
    }

    @Override
    public float getValueTextSize() {
        return this.valueTextSize;
    }

    @Override
    public void setDrawValuesEnabled(boolean bl) {
        this.drawEnabled = bl;
    }

    @Override
    public void setValueFormatter(ValueFormatter valueFormatter) {
        // Null is ignored, so once a formatter is set there is no way back to the default through
        // this method.
        if (valueFormatter == null) {
            return;
        }
        this.valueFormatter = valueFormatter;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        if (this.usesDefaultFormatter()) {
            return ChartUtils.getDefaultValueFormatter();
        }
        return this.valueFormatter;
    }

    @Override
    public PooledPoint getOffset() {
        return this.offsets;
    }

    @Override
    public int getFirstColor() {
        // Throws IndexOutOfBoundsException when the palette is empty.
        return this.colors.get(0).intValue();
    }

    @Override
    public int getHighlightColor(int index) {
        // Wraps like getColor2: with value colours [a, b], index 3 gives b.
        return this.valueColors.get(index % this.valueColors.size()).intValue();
    }

    @Override
    public boolean isHighlightEnabled() {
        return this.highlightEnabled;
    }

    @Override
    public float getFormLineWidth() {
        return maxValue;
    }

    /**
     * Runs the no-argument constructor first so the default colours exist, then replaces the
     * default label.
     */
    public BaseDataSet(String string2) {
        this();
        this.label = string2;
    }
}
