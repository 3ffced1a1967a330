/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed and drawing it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A chart view: holds its data, axes, legend and description, and tells a listener of taps. */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends ViewGroup {

    protected T mData;
    protected final Description description = new Description();
    protected final Legend legend = new Legend();
    protected final XAxis xAxis = new XAxis();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected OnChartValueSelectedListener selectionListener;
    protected String noDataText = "No chart data available.";
    protected boolean touchEnabled = true;
    protected boolean highlightPerTapEnabled = true;
    protected float dragDecelerationFrictionCoef = 0.9f;
    protected float extraLeft;
    protected float extraTop;
    protected float extraRight;
    protected float extraBottom;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /** @param data the data to draw */
    public void setData(T data) {
        this.mData = data;
        invalidate();
    }

    /** @return the data drawn */
    public T getData() {
        return mData;
    }

    /** Drops the data. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** @param listener told when a value is tapped */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.selectionListener = listener;
    }

    /** @return the description */
    public Description getDescription() {
        return description;
    }

    /** @param description its text replaces the description's */
    public void setDescription(Description description) {
        this.description.setText(description.getText());
        this.description.setEnabled(description.isEnabled());
    }

    /** @return the legend */
    public Legend getLegend() {
        return legend;
    }

    /** @return the x axis */
    public XAxis getXAxis() {
        return xAxis;
    }

    /** @param text written when there is no data */
    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    /** @param enabled whether taps select values */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /** @param enabled whether a tap highlights the value under it */
    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** @param coef how fast a drag slows down, 0 to 1 */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = coef;
    }

    /** Sets extra space around the chart in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        this.extraLeft = left;
        this.extraTop = top;
        this.extraRight = right;
        this.extraBottom = bottom;
    }

    /** Shows the data; this stand-in draws it at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** Shows the data; this stand-in draws it at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** Shows the data; this stand-in draws it at once. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(dp(12));
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        drawData(canvas);
        if (description.isEnabled() && description.getText() != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(description.getTextSize()));
            canvas.drawText(description.getText(), getWidth() - dp(5), getHeight() - dp(5), paint);
        }
    }

    /** Draws the data into the view. */
    protected abstract void drawData(Canvas canvas);

    /** @return the highlight of the value under the point, or null */
    protected abstract Highlight findHighlight(float x, float y);

    /** @return the entry a highlight names */
    protected Entry entryFor(Highlight h) {
        DataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
        if (set == null) {
            return null;
        }
        for (Entry e : set.getValues()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && highlightPerTapEnabled) {
            Highlight h = findHighlight(event.getX(), event.getY());
            Entry e = h == null ? null : entryFor(h);
            if (selectionListener != null) {
                if (e != null) {
                    selectionListener.onValueSelected(e, h);
                } else {
                    selectionListener.onNothingSelected();
                }
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
