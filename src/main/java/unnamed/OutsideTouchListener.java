/*
 * Forwards touches that land outside a dialog's content area, offset by a given rectangle, to the
 * dialog as a copied event, while touches inside return false and go through normal handling. The
 * constructor captures the rectangle's left and top and the window touch slop, which onTouch uses
 * to build that copy.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener implements View.OnTouchListener {
    private final Dialog dialog;
    private final int rectLeft, rectTop, touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        rectLeft = rect.left;
        rectTop = rect.top;

        ViewConfiguration vc = ViewConfiguration.get(dialog.getContext());
        touchSlop = vc.getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View decorView = v.findViewById(android.R.id.content);

        int left = rectLeft + decorView.getLeft();
        int right = left + decorView.getWidth();
        int top = rectTop + decorView.getTop();
        int bottom = top + decorView.getHeight();

        if (new RectF(left, top, right, bottom).contains(event.getX(), event.getY())) {
            return false;
        }

        // touch is outside the content: build an outside event for the dialog
        MotionEvent event2 = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            event2.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below Android P every copy becomes a DOWN placed one pixel beyond the slop above and
        // left of the window, overriding any OUTSIDE set just before.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            event2.setAction(MotionEvent.ACTION_DOWN);
            event2.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // send it to dialog
        v.performClick();
        return dialog.onTouchEvent(event2);
    }
}
