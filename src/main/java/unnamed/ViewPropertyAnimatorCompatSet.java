/*
 * Runs a set of ViewPropertyAnimatorCompat objects, pushing the set's duration, interpolator and
 * listener onto each one at start. listenerAdapter folds the per-animator callbacks into one
 * onClick(null) when the first starts and one onHide(null) once as many ends as animators have
 * arrived, then clears started so the set can run again. While started, play and the setters leave
 * the set unchanged.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * ViewPropertyAnimatorCompatSet holds several {@link androidx.core.view.ViewPropertyAnimatorCompat} objects. The set can start the
 * {@link androidx.core.view.ViewPropertyAnimatorCompat} objects at the same time or one-by-one.
 */
public class ViewPropertyAnimatorCompatSet {
    final ArrayList<androidx.core.view.ViewPropertyAnimatorCompat> animators = new ArrayList<>();

    /**
     * -1 means unset; start applies any value of 0 or more to every animator.
     */
    private long duration = -1;

    private Interpolator interpolator;

    ViewActionListener listener;

    private boolean started;

    private final ViewAnimationListenerAdapter listenerAdapter = new ViewAnimationListenerAdapter() {
        private boolean animatorStarted = false;
        // Counts ends across the whole run; with three animators the third end fires onHide and
        // resets.
        private int endCount = 0;

        @Override
        public void onAnimationStart(View view) {
            // Only the first animator to start in a run reaches the listener.
            if (animatorStarted) {
                return;
            }
            animatorStarted = true;

            if (listener != null) {
                listener.onClick(null);
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            endCount++;
            if (endCount == animators.size()) {
                if (listener != null) {
                    listener.onHide(null);
                }
                reset();
            }
        }

        void reset() {
            endCount = 0;
            animatorStarted = false;
            resetStarted();
        }
    };

    public void cancel() {
        if (!started) {
            return;
        }
        for (androidx.core.view.ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        started = false;
    }

    void resetStarted() {
        started = false;
    }

    public ViewPropertyAnimatorCompatSet play(androidx.core.view.ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    /**
     * Unlike play, this adds even while started. The delay is anim1's duration at call time; a
     * later setDuration changes both durations at start but not this delay.
     */
    public ViewPropertyAnimatorCompatSet playSequentially(androidx.core.view.ViewPropertyAnimatorCompat anim1,
            androidx.core.view.ViewPropertyAnimatorCompat anim2) {
        animators.add(anim1);
        long delta = anim1.getDuration();
        anim2.setStartDelay(delta);
        animators.add(anim2);
        return this;
    }

    public ViewPropertyAnimatorCompatSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public ViewPropertyAnimatorCompatSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public ViewPropertyAnimatorCompatSet setListener(ViewActionListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public void start() {
        if (started) {
            return;
        }
        for (androidx.core.view.ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            if (listener != null) {
                // The adapter is attached only when a listener is set, so without one no end is
                // counted and started stays true until cancel.
                animator.setListener(listenerAdapter);
            }
            animator.start();
        }
        started = true;
    }
}
