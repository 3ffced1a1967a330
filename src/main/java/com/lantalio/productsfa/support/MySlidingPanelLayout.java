package com.lantalio.productsfa.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * The home screen's side menu. It opens only from the menu button: a swipe does not pull the
 * closed menu out, so horizontal gestures stay with the screen's own lists and pagers.
 */
public class MySlidingPanelLayout extends SlidingPaneLayout {

    /** Creates the view. */
    public MySlidingPanelLayout(Context context) {
        super(context);
    }

    /** Creates the view. */
    public MySlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the view. */
    public MySlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isOpen() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isOpen() && super.onTouchEvent(ev);
    }
}
