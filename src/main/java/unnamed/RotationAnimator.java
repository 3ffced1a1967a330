/*
 * Abstract rotation animator built on BaseAnimator's shared curve, values, phase, lastTime and
 * finished state. ViewRotator.rotateToward turns a view so it faces its movement vector, adding
 * the angle from computeAngle.
 */
package unnamed;

import android.view.View;

public abstract class RotationAnimator extends BaseAnimator {
    /**
     * Subclasses report through the returned flag whether the rotation has finished.
     */
    public abstract boolean updateRotation(View v, float r, long dtNanos, hs1 anchorRules);

    public static class ViewRotator extends RotationAnimator {
        @Override
        public boolean updateRotation(View view, float rotationZero, long dtNanos, hs1 rules) {
            return this.finished;
        }

        /**
         * The movement vector sets the base heading: x=0, y=1 gives atan2(1, 0), which is 90
         * degrees, and computeAngle's result is added on top.
         */
        public boolean rotateToward(View view, hs1 rules, float rotationZero, long dtNanos, double xMovement, double yMovement) {
            view.setRotation(computeAngle(rotationZero, dtNanos, view, rules) + ((float) Math.toDegrees(Math.atan2(yMovement, xMovement))));
            return this.finished;
        }
    }

    /**
     * Evaluates the curve at rotationZero into the shared values array, then reads index 1 as the
     * speed.
     */
    public float computeAngle(float rotationZero, long dtNanos, View target, hs1 anchorRules) {
        curve.c(rotationZero, this.values);
        float[] curveValues = this.values;
        float speed = curveValues[1];
        // A zero speed means a fixed angle: finished is set to false and values[2] is returned
        // without touching phase.
        if (speed == 0.0f) {
            this.finished = false;
            return curveValues[2];
        }
        if (Float.isNaN(this.phase)) {
            throw null;
        }
        // Nanoseconds since lastTime. Example: phase 0.9, 200,000,000 ns elapsed and speed 1 give
        // 0.9 + 0.2 = 1.1, which is stored as about 0.1.
        long elapsed = dtNanos - this.lastTime;
        // advance the cycle position by elapsed seconds times speed, wrapped to [0, 1)
        this.phase = (float) ((this.phase + elapsed * 1e-09 * speed) % 1.0);
        throw null;
    }
}
