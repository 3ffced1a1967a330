/*
 * Base for animations that drive a "phase" value from 0 to 1 over a given duration with an
 * ObjectAnimator, then call the subclass's finishAnimation when the run ends or is cancelled. The
 * instance listens to its own animator for both frame updates and lifecycle events, and run()
 * starts it. ObjectAnimator finds the property by reflection, so this object needs a
 * setPhase(float) method.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

@SuppressLint("NewApi")
public abstract class PhaseAnimator extends AnimatorBase
      implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

   protected ObjectAnimator animator;
   protected float phaseX;
   protected float phaseY;
   protected float phaseZ;

   public PhaseAnimator(AnimationContext animationContext, float xValue, float yValue, AnimationTarget animationTarget, View view, float phaseY, float phaseZ, long duration) {
      super(animationContext, xValue, yValue, animationTarget, view);
      this.phaseY = phaseY;
      this.phaseZ = phaseZ;
      // ObjectAnimator calls setPhase on this object each frame with values from 0.0 up to 1.0.
      ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "phase", new float[]{0.0F, 1.0F});
      this.animator = objectAnimator;
      objectAnimator.setDuration(duration);
      // This object handles both the per-frame updates and the start, end and cancel events.
      this.animator.addUpdateListener(this);
      this.animator.addListener(this);
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      // An IllegalArgumentException from finishAnimation is swallowed so it does not escape from
      // the animator callback. Because cancelling an Animator also fires onAnimationEnd,
      // finishAnimation can run twice for one cancelled run.
      try {
         finishAnimation();
         return;
      } catch (IllegalArgumentException unused) {
         return;
      }
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      try {
         finishAnimation();
         return;
      } catch (IllegalArgumentException unused) {
         return;
      }
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }

   @Override
   public void onAnimationStart(Animator animation) {
   }

   public abstract void finishAnimation();

   @Override
   @SuppressLint("NewApi")
   public void run() {
      this.animator.start();
   }
}
