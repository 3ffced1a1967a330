/*
 * Reports whether a feature is enabled through the FeatureFlags service, treating a missing
 * service as enabled, and accepts an image only when that check passes and its format is JPEG.
 */
package unnamed;

import android.graphics.ImageFormat;

import androidx.camera.core.impl.m;
import androidx.camera.core.n0;

public class CameraCompat {
    public boolean isEnabled() {
        final FeatureFlags service = ServiceLocator.get(FeatureFlags.class);
        if (service == null) {
            return true;
        }
        return service.isSupported(m.h);
    }

    public boolean isSupportedFormat(final n0 imageProxy) {
        final FeatureFlags service = ServiceLocator.get(FeatureFlags.class);
        return (service == null || service.isSupported(m.h))
                && imageProxy.v() == ImageFormat.JPEG;
    }
}
