/*
 * Declares a camera id source that lists the available ids, builds a CameraInternal for a given id
 * and may expose a config object. The nested Factory builds one from a context, thread settings
 * and an optional availability limiter.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public interface CameraIdProvider {

    androidx.camera.core.impl.CameraInternal createCameraInfo(@NonNull String cameraId) throws WrappedException2;
    @NonNull
    Set<String> getAvailableCameraIds();
    @Nullable
    Object getCameraConfig();
    public interface Factory{
        CameraIdProvider create(@NonNull Context context, @NonNull CameraThreadSettings cameraThreadConfig, @Nullable CameraAvailabilityLimiter availableCamerasLimiter) throws CameraInitException;
    }

}
