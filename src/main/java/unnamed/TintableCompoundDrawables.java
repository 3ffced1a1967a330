package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/**
 * Allows setting the tint of a view's compound drawables.
 */
public interface TintableCompoundDrawables {
    void setSupportCompoundDrawablesTintList(ColorStateList tint);
    /**
     * Sets how the tint list blends with each compound drawable.
     */
    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);
}
