/*
 * Shows its image cropped to fill the view and clipped to the largest centred circle that fits.
 * The constructors chain to the three-argument one, which sets the scale type and installs an
 * outline provider that recomputes the circle from the view's current size.
 */
package com.lantalio.productsfa.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that shows its picture cut to a circle (profile pictures).
 */
public class CircleImageView extends AppCompatImageView {

    /** Creates the view. */
    public CircleImageView(Context context) {
        this(context, null);
    }

    /** Creates the view. */
    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Creates the view. */
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A 200 by 100 view gives size 100, left 50 and top 0, so the oval spans 50 to 150
                // across and covers the full height.
                int size = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - size) / 2;
                int top = (view.getHeight() - size) / 2;
                outline.setOval(left, top, left + size, top + size);
            }
        });
        setClipToOutline(true);
    }
}
