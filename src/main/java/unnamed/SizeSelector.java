/*
 * Chooses between a given size and the provider's PRIV size, returning whichever covers more
 * pixels. With no provider, no PRIV size or equal areas, the given size is kept.
 */
package unnamed;

import android.util.Size;

import androidx.camera.core.impl.SurfaceConfig;

public class SizeSelector {
    private final SurfaceSizeProvider sizeProvider;

    public SizeSelector() {
        this(ProviderRegistry.get(SurfaceSizeProvider.class));
    }

    public Size chooseLargerSize(Size size) {
        Size preferredSize;
        // For example, given 640x480 (307200 pixels) and a PRIV size of 1280x720 (921600 pixels),
        // the PRIV size is returned.
        if (this.sizeProvider != null && (preferredSize = this.sizeProvider.getSize(SurfaceConfig.ConfigType.PRIV)) != null && preferredSize.getWidth() * preferredSize.getHeight() > size.getWidth() * size.getHeight()) {
            return preferredSize;
        }
        return size;
    }

    SizeSelector(SurfaceSizeProvider sizeProvider) {
        this.sizeProvider = sizeProvider;
    }
}
