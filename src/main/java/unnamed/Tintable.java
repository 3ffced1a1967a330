package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Interface to allow setting a tint.
 */
public interface Tintable {
  /**
   * Applies a single tint color.
   *
   * @param tint the tint color to apply
   */
  void setTint(@ColorInt int tint);

  /**
   * Applies a tint color list.
   *
   * @param tintList the tint to apply
   */
  void setTintList(@Nullable ColorStateList tintList);

  /**
   * Specifies a tint blending mode.
   *
   * @param tintMode A Porter-Duff blending mode
   */
  void setTintMode(@Nullable PorterDuff.Mode tintMode);
}
