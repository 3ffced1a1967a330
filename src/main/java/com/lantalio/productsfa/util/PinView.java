/*
 * Numeric edit field that an input filter limits to six characters, with widely spaced text. After
 * the normal text drawing, it draws one underline per digit slot in the current text colour.
 */
package com.lantalio.productsfa.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A one-time-password field: it takes up to {@link #ITEM_COUNT} digits and underlines one box
 * per digit.
 */
public class PinView extends AppCompatEditText {

    /** Number of digits the field takes. */
    public static final int ITEM_COUNT = 6;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Creates the view. */
    public PinView(Context context) {
        this(context, null);
    }

    /** Creates the view. */
    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /** Creates the view. */
    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setLetterSpacing(0.8f);
        // The stroke is two density-independent pixels, converted to pixels with the display
        // density.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is read again on every draw so the lines follow changes to the text colour.
        linePaint.setColor(getCurrentTextColor());
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float itemWidth = width / ITEM_COUNT;
        float gap = itemWidth * 0.15f;
        // Lines sit halfway into the bottom padding; with no bottom padding they are drawn on the
        // bottom edge.
        float y = getHeight() - getPaddingBottom() / 2f;
        for (int i = 0; i < ITEM_COUNT; i++) {
            // A 600-pixel content width gives slots of 100 and a gap of 15, so slot 0 is
            // underlined from 15 to 85 past the left padding.
            float start = getPaddingLeft() + i * itemWidth + gap;
            canvas.drawLine(start, y, start + itemWidth - 2 * gap, y, linePaint);
        }
    }
}
