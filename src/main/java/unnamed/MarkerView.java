package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

/**
 * The MarkerView is a simple implementation that allows to display any kind of
 * content. Use this class in conjunction with the {@link ChartMarker} interface.
 */
public class MarkerView extends RelativeLayout implements ChartMarker {
    /**
     * the (optional) chart view the marker is associated with
     */
    private WeakReference<com.github.mikephil.charting.charts.a> chartRef;

    /**
     * constructor to init the MarkerView
     *
     * @param context android context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        setupLayoutResource(layoutResource);
    }

    /**
     * Inflates the layout of the MarkerView from the specified resource layout id.
     *
     * @param layoutResource the layout resource to use for the MarkerView
     */
    private void setupLayoutResource(int layoutResource) {
        // With a root given, inflate attaches the layout and returns the root, so the next lines
        // size this MarkerView itself.
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);

        inflated.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED with size 0 lets the content take its natural size, which getWidth and
        // getHeight later report for edge clamping.
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    /**
     * Re-measures and re-lays out the MarkerView so it can update its content every time it is redrawn.
     *
     * @param e the entry the MarkerView belongs to
     * @param highlight contains information about the highlighted value
     */
    @Override
    public void refreshContent(ChartEntry2 e, ChartHighlight highlight) {

        // this will perform the redrawing of the MarkerView
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * tempOffset is reused on every call to getOffsetForDrawingAtPoint. A returned point is
     * overwritten by the next call, so callers must not keep it.
     */
    private PooledPoint offset = new PooledPoint();
    private PooledPoint tempOffset = new PooledPoint();

    /**
     * @return the offset on where the marker is drawn
     */
    public PooledPoint getOffset() {
        return offset;
    }

    /**
     * Sets the offset the MarkerView should have when it is displayed.
     * If this is set to x and y, each with -(getWidth() / 2) and -getHeight()
     * this will make the marker centered horizontally and to be just above the
     * x-y-position.
     *
     * @param offset the offset to use; null resets it to a new point
     */
    public void setOffset(PooledPoint offset) {
        this.offset = offset;

        if (this.offset == null)
            this.offset = new PooledPoint();
    }

    /**
     * Use this method in case that you required the offset for a specific drawing position.
     * The offset is adjusted so the marker stays inside the chart view.
     *
     * @param xpos the x position to draw at
     * @param ypos the y position to draw at
     * @return The offset for the selected drawing position.
     */
    public PooledPoint getOffsetForDrawingAtPoint(float xpos, float ypos) {

        // Example: chart width 300, xpos 280, marker width 50, offset.x 0. Since 330 > 300, c.x
        // becomes -30 and the marker spans 250 to 300.
        PooledPoint offset = getOffset();
        PooledPoint c = tempOffset;
        c.x = offset.x;
        c.y = offset.y;

        com.github.mikephil.charting.charts.a chart = getChartView();

        final float width = getWidth();
        final float height = getHeight();
        // The left and top clamps apply even without a chart. The right and bottom clamps apply
        // only when a chart is linked and still reachable.
        if (xpos + c.x < 0) {
            c.x = -xpos;
        } else if (chart != null && xpos + width + c.x > chart.getWidth()) {
            c.x = chart.getWidth() - xpos - width;
        }

        if (ypos + c.y < 0) {
            c.y = -ypos;
        } else if (chart != null && ypos + height + c.y > chart.getHeight()) {
            c.y = chart.getHeight() - ypos - height;
        }

        return tempOffset;
    }

    /**
     * Draws the MarkerView on the given Canvas on the specified position.
     *
     * @param canvas   the canvas to draw upon
     * @param posx     the position to draw at
     * @param posy     the position to draw at
     */
    @Override
    public void drawMarker(Canvas canvas, float posx, float posy) {
        final PooledPoint offset = getOffsetForDrawingAtPoint(posx, posy);

        // Saving and restoring keeps the translation from affecting later drawing on the same
        // canvas.
        final int saveId = canvas.save();
        // translate to the correct position and draw
        canvas.translate(posx + offset.x, posy + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * Returns the ChartView the marker is currently linked to.
     *
     * @return The ChartView the marker is currently linked to or null if none.
     */
    public com.github.mikephil.charting.charts.a getChartView() {
        // A weak reference, so the marker does not keep the chart alive. This returns null when
        // the chart was never set or has been collected.
        return chartRef == null ? null : chartRef.get();
    }

    /**
     * Assigns a ChartView to the marker.
     */
    public void setChartView(com.github.mikephil.charting.charts.a chart) {
        this.chartRef = new WeakReference<com.github.mikephil.charting.charts.a>(chart);
    }
}
