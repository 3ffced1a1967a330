package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/** A {@link CornerSize} based on a percent of the height of a target shape's bounds. */
public final class PercentHeightCornerSize implements CornerSize {
  /**
   * Used as a fraction: 0.5 on bounds 40 high gives a corner size of 20.
   */
  private final float percent;

  public PercentHeightCornerSize(float percent) {
    this.percent = percent;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    return percent * bounds.height();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof PercentHeightCornerSize)) {
      return false;
    }

    PercentHeightCornerSize that = (PercentHeightCornerSize) o;
    return percent == that.percent;
  }

  @Override
  public int hashCode() {
    // Boxed into a Float, so the hash goes through Float.hashCode.
    return Arrays.hashCode(new Object[] {percent});
  }
}
