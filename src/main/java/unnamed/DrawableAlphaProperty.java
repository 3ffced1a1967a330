/*
 * Animatable alpha property for Drawables. On API 19 and later it reads alpha from the drawable
 * itself. Below that, where Drawable.getAlpha is unavailable, it remembers the values written
 * through set in a weak map.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();
    private final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap<>();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 19) {
            return Integer.valueOf(drawable.getAlpha());
        }
        // A drawable never set through this property reads as fully opaque, 255.
        return this.alphaMap.containsKey(drawable) ? this.alphaMap.get(drawable) : 255;
    }

    @Override
    public void set(Drawable drawable, Integer value) {
        if (Build.VERSION.SDK_INT < 19) {
            this.alphaMap.put(drawable, value);
        }
        drawable.setAlpha(value.intValue());
    }
}
