package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Helpers for animating a {@link RevealWidget}. On API 21 and above the reveal property animation
 * is played together with a circular reveal of the view.
 */
public final class RevealAnimations {

    /**
     * Creates an animator that moves the reveal of the given widget to the given center and radius.
     *
     * @param enterReveal the widget to animate; it must already have a reveal info set.
     * @param X the x coordinate of the reveal center.
     * @param Y the y coordinate of the reveal center.
     * @param R the end radius of the reveal.
     * @return An animator.
     */
    public static Animator createRevealAnimator(RevealWidget enterReveal, float X, float Y, float R) {
        Animator animator;
        final ObjectAnimator o = ObjectAnimator.ofObject(enterReveal, RevealWidget.RevealProperty.REVEAL,
                RevealWidget.RevealEvaluator.REVEAL,
                new RevealWidget.RevealInfo(X, Y, R));
        animator = o;
        // ViewAnimationUtils exists only from API 21. Below it, only the reveal property is
        // animated and no RevealInfo check takes place.
        if (Build.VERSION.SDK_INT >= 21) {
            RevealWidget.RevealInfo reveal = enterReveal.getRevealInfo();
            if (reveal == null) {
                throw new IllegalStateException(
                        "Caller must set a non-null RevealInfo before calling this.");
            }
            // The circular reveal grows from the widget's current radius to R, so the two
            // animations start in step.
            final float fraction = reveal.radius;
            // On API 21 and above, the widget must be a View, or this cast fails. The center is
            // truncated to whole pixels.
            Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) enterReveal, (int) X, (int) Y, fraction, R);
            final AnimatorSet a = new AnimatorSet();
            a.playTogether(o, circularReveal);
            animator = a;
        }
        return animator;
    }

    /**
     * Creates a listener that notifies the widget when the reveal animation starts and ends.
     */
    public static Animator.AnimatorListener createListener(final RevealWidget reveal) {
        // Animator also calls onAnimationEnd after a cancel, so the widget is told the reveal
        // ended either way.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                reveal.onRevealAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                reveal.onRevealAnimationEnd();
            }
        };
    }

}
