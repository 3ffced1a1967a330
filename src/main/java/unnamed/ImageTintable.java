/*
 * Lets a view expose and change the color list and blend mode used to tint its image.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ImageTintable {
    ColorStateList getSupportImageTintList();

    void setSupportImageTintList(ColorStateList tintList);

    PorterDuff.Mode getSupportImageTintMode();

    void setSupportImageTintMode(PorterDuff.Mode tintMode);
}
