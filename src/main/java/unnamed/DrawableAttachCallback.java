/*
 * Callback contract for being told when a drawable is attached or detached.
 */
package unnamed;

import android.graphics.drawable.Drawable;

interface DrawableAttachCallback {
    void attachDrawable(final Drawable p0);

    void detachDrawable(final Drawable p0);
}
