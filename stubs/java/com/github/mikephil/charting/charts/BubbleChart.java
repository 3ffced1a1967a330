/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which the registry does not
 * serve: only the members the app calls, holding what it is handed and drawing it plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;

/** Draws each entry as a circle sized by its size against the largest. */
public class BubbleChart extends BarLineChartBase<BubbleData> {

    public BubbleChart(Context context) {
        super(context);
    }

    public BubbleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** @return the bubble data */
    public BubbleData getBubbleData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        prepare();
        drawAxes(canvas);
        float maxRadius = Math.min(right - left, bottom - top) / 8f;
        paint.setStyle(Paint.Style.FILL);
        for (BubbleDataSet set : mData.getDataSets()) {
            float maxSize = set.getMaxSize();
            int i = 0;
            for (BubbleEntry e : set.getValues()) {
                paint.setColor(set.getColor(i++));
                float r = maxSize == 0 ? 0 : maxRadius * (float) Math.sqrt(e.getSize() / maxSize);
                canvas.drawCircle(px(e.getX()), py(e.getY()), r, paint);
                drawValue(canvas, set, e, px(e.getX()), py(e.getY()));
                paint.setStyle(Paint.Style.FILL);
            }
        }
    }
}
