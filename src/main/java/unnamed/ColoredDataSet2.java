package unnamed;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.List;

/**
 * Baseclass of all DataSets containing colored entries.
 */
public abstract class ColoredDataSet2<T extends ChartEntry2> extends BaseLineDataSet<T> implements FillableDataSet<T> {

    /**
     * the color that is used for filling the line surface area
     */
    private int fillColor3 = Color.rgb(140, 234, 255);

    /**
     * transparency used for filling line surface
     */
    private int fillAlpha = 85;

    /**
     * line width of the chart
     */
    private float lineWidth2 = 2.5f;

    /**
     * if true, the data will also be drawn filled
     */
    private boolean drawFilled2 = false;

    /**
     * a drawable object that is used for filling the area below the line.
     * minSdk-version 18
     */
    protected Drawable fillDrawable;

    /**
     * Fill starts disabled, with alpha 85, width 2.5 and the default fill color, until the setters
     * change them.
     */
    public ColoredDataSet2(List<T> yVals, String label) {
        super(yVals, label);
    }

    @Override
    public boolean isDrawFilled() {
        return drawFilled2;
    }

    @Override
    public float getLineWidth2() {
        return lineWidth2;
    }

    /**
     * Enables / disables the filling of the area below the line.
     */
    public void setDrawFilled(boolean enabled) {
        this.drawFilled2 = enabled;
    }

    /**
     * Stored as given, with no range check here.
     */
    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    /**
     * Sets the color that is used for filling the area below the line.
     * Resets a previously set fill drawable.
     */
    public void setFillColor3(int color) {
        fillColor3 = color;
        // Clearing the drawable means getFillDrawable() returns null afterwards, so the color is
        // what remains to fill with.
        fillDrawable = null;
    }

    /**
     * Sets a drawable object that is used for filling the area below the line.
     * api level 18 requiered
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void setFillDrawable(Drawable drawable) {
        // Leaves fillColor3 untouched, so the color comes back when setFillColor3 clears this
        // drawable.
        fillDrawable = drawable;
    }

    /**
     * set the line width of the chart (default 2.5f)
     *
     * @param width the line width, limited to the range 0f to 10f
     */
    public void setLineWidth(float width) {
        // The value is clamped to 0..10 before ChartUtils.limitLineWidth sees it. For example, 12f
        // becomes 10f and -1f becomes 0f.
        if (width< 0f) width = 0f;
        if (width > 10f) width = 10f;
        this.lineWidth2 = ChartUtils.limitLineWidth(width);
    }

    /**
     * Returns the color used to fill the area below the line.
     */
    @Override
    public int getFillColor() {
        return fillColor3;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    @Override
    public int getFillAlpha() {
        return fillAlpha;
    }

}
