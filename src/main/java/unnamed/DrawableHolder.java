package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Holds a drawable that can be set and read back.
 */
public interface DrawableHolder {
    /**
     * No rule for null is set here; that is left to implementations.
     */
    public void setDrawable(Drawable d);
    public Drawable getDrawable();
}
