/*
 * Animates a slider thumb's height in two phases, driven by repeated update() calls.
 * scheduleRandom picks a target height-to-width ratio from the pressure and starts an accelerating
 * grow of about 130 ms from the current height. Once the target is reached, a 500 ms decelerating
 * shrink runs back to twice the radius. The running and accelerating flags, both ratios and
 * startTime are shared by these steps, and startTime is reset when the grow ends so the shrink is
 * timed from that point.
 */
package unnamed;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.security.SecureRandom;

public class PulseAnimator implements Startable {

  private final SliderThumb view;
  private boolean running;
  private boolean accelerating;
  private float startRatio;
  private float targetRatio;
  private long startTime;

  public PulseAnimator(SliderThumb view) {
    this.view = view;
  }

  private void decelerate(long elapsed) {
    float animDuration = 500;
    float percent = Math.min(1F, elapsed / animDuration);
    float interpolatedPercent = (new DecelerateInterpolator()).getInterpolation(percent);

    int minHeight = view.getRadius() * 2;
    int maxHeight = (int)(view.getWidth() * targetRatio);
    int deltaHeight = (int)((1F - interpolatedPercent) * (maxHeight - minHeight));
    int newHeight = minHeight + deltaHeight;

    // A frame that would make the thumb taller is skipped. From 500 ms on the interpolation holds at 1,
    // the height falls to minHeight and finish() runs.
    if (newHeight > view.getHeight()) {
      return;
    }

    if (newHeight <= minHeight) {
      finish();
    } else {
      view.setHeight(newHeight);
      view.updateBounds();
    }
  }

  private void accelerate(long elapsed) {
    float animDuration = 130F;
    // Unlike decelerate, the fraction is not clamped to 1; the maxHeight check below caps the
    // height instead.
    float percent = elapsed / animDuration;
    float interpolatedPercent = (new AccelerateInterpolator()).getInterpolation(percent);

    int minHeight = (int)(startRatio * view.getWidth());
    int maxHeight = (int)(view.getWidth() * targetRatio);
    int deltaHeight = (int)(interpolatedPercent * (maxHeight - minHeight));
    int newHeight = minHeight + deltaHeight;

    // During the grow, a frame that would make the thumb shorter than it is now is skipped.
    if (newHeight < view.getHeight()) {
      return;
    }

    boolean animEnd = false;
    if (newHeight >= maxHeight) {
      newHeight = maxHeight;
      animEnd = true;
    }

    view.setHeight(newHeight);
    view.updateBounds();

    if (animEnd) {
      this.accelerating = false;
      this.startTime = System.currentTimeMillis();
    }
  }

  private void finish() {
    view.setHeight(2 * view.getRadius());
    view.updateBounds();
    running = false;
  }

  private boolean isAboveRatio(float ratio) {
    float currentRatio = ((float)view.getHeight()) / ((float)view.getWidth());
    return currentRatio > ratio;
  }

  private void advance() {
    long elapsed = System.currentTimeMillis() - startTime;
    if (accelerating) {
      accelerate(elapsed);
    } else {
      decelerate(elapsed);
    }
  }

  @Override
  public void update() {
    if (running) {
      advance();
    }
  }

  public void scheduleRandom(float pressure) {
    SecureRandom random = new SecureRandom();
    float minRatio;
    // Pressure below 2 gives 0.2. Pressure up to 5.5 gives 0.3 plus a random fraction, capped at
    // 0.6. Higher pressure gives 0.7 plus a random fraction, capped at 1. For example, a draw of
    // 0.5 at pressure 4 gives 0.8, clamped to 0.6.
    if (pressure < 2) {
      minRatio = 0.2F;
    } else if (pressure <= 5.5F) {
      minRatio = random.nextFloat() + 0.3F;
      if (minRatio > 0.6F) {
        minRatio = 0.6F;
      }
    } else {
      minRatio = random.nextFloat() + 0.7F;
      if (minRatio > 1F) {
        minRatio = 1F;
      }
    }

    if (isAboveRatio(minRatio)) {
      // Already above this ratio
      return;
    }

    startRatio = ((float)view.getHeight()) / ((float)view.getWidth());
    targetRatio = minRatio;
    startTime = System.currentTimeMillis();
    this.accelerating = true;
    this.running = true;
  }

  @Override
  public void start() {
    running = true;
  }

  @Override
  public void stop() {
    running = false;
  }
}
