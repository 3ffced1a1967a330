/*
 * Sets an ImageView from either a Drawable or a drawable resource id. Null, other types, or ids
 * that resolve to null leave the view unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

public class ImageUtil {
    public static void setImage (ImageView imageView, Object image) {

        if (image == null) {
            return;
        }

        Drawable drawable = null;
        if (image instanceof Drawable) {
            drawable = (Drawable) image;
        } else if (image instanceof Integer) {
            Context context = imageView.getContext();
            drawable = ContextCompat.getDrawable(context, (int) image);
        }

        if (drawable == null) {
            return;
        }

        imageView.setImageDrawable(drawable);
    }
}
