/*
 * Adapts a View's overlay to the drawable attach callback. Attaching adds a drawable that the
 * overlay draws above the view's content, and detaching removes it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class ViewOverlayWrapper implements DrawableAttachCallback {

    private final ViewOverlay overlay;

    /**
     * The overlay is fetched once here and reused for every later attach and detach.
     */
    ViewOverlayWrapper(View view) { this.overlay = view.getOverlay(); }

    @Override
    public void attachDrawable(Drawable drawable) { this.overlay.add(drawable); }

    @Override
    public void detachDrawable(Drawable drawable) { this.overlay.remove(drawable); }
}
