/*
 * Callbacks for touch gestures: press, show press, long press, drag and scroll with dx and dy
 * deltas, a fling with both events and velocities, and taps that also receive a
 * GestureHandler.TouchInfo.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureListener {
    void onDown(MotionEvent motionEvent);

    void onDoubleTapEvent(MotionEvent motionEvent, GestureHandler.TouchInfo info);

    void onDrag(MotionEvent motionEvent, float dx, float dy);

    void onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY);

    void onLongPress(MotionEvent motionEvent);

    void onScroll(MotionEvent motionEvent, float dx, float dy);

    void onShowPress(MotionEvent motionEvent);

    void onTapConfirmed(MotionEvent motionEvent, GestureHandler.TouchInfo info);
}
