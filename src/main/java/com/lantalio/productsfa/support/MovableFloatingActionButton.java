/*
 * Lets the user drag the button inside its parent while a still touch stays a click. The button is
 * its own touch listener, and the fields carry state from the down event to later events. On down
 * it records the touch point and its offset from the view. Each move puts the view at the finger
 * plus that offset, kept inside the parent's margins. On up it clicks only if the finger moved
 * less than the tolerance on both axes.
 */
package com.lantalio.productsfa.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button the user can drag anywhere inside its parent; a touch that does
 * not move it counts as a click.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    /** Movement in pixels below which a touch is still a click. */
    private static final float CLICK_DRAG_TOLERANCE = 10f;

    /**
     * Raw screen point of the down event, compared on up to tell a click from a drag.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Offset from the touch point to the view's position, so the view keeps the spot where it was
     * grabbed instead of jumping its corner under the finger.
     */
    private float dX;
    private float dY;

    /** Creates the view. */
    public MovableFloatingActionButton(Context context) {
        this(context, null);
    }

    /** Creates the view. */
    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.floatingActionButtonStyle);
    }

    /** Creates the view. */
    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dX = view.getX() - downRawX;
                dY = view.getY() - downRawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                View parent = (View) view.getParent();
                // The cast requires the button's layout params to carry margins.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Example: parent 1080 wide, view 168, right margin 16 gives a maximum x of 896; a
                // raw x of 1000 with dX of -40 gives 960, clamped to 896.
                float newX = Math.max(lp.leftMargin,
                        Math.min(event.getRawX() + dX, parent.getWidth() - view.getWidth() - lp.rightMargin));
                float newY = Math.max(lp.topMargin,
                        Math.min(event.getRawY() + dY, parent.getHeight() - view.getHeight() - lp.bottomMargin));
                // A zero duration moves the view at once.
                view.animate().x(newX).y(newY).setDuration(0).start();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downRawX) < CLICK_DRAG_TOLERANCE
                        && Math.abs(event.getRawY() - downRawY) < CLICK_DRAG_TOLERANCE) {
                    return performClick();
                }
                // A drag is consumed without clicking.
                return true;
            default:
                return false;
        }
    }
}
