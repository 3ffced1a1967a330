package com.lantalio.productsfa.customcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One day cell of a month calendar; the calendar hands each cell to its cell callback to fill.
 */
public class CalendarCellView extends FrameLayout {

    /**
     * Creates an empty cell.
     */
    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
