/*
 * Exposes a camera frame's timestamp, configuration, metadata and Camera2 CaptureResult, plus a
 * settable callback.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

public interface CameraFrameSource {
    public long getTimestamp();

    public androidx.camera.core.impl.h getCameraConfig();

    public CaptureMetadata getMetadata();

    public CaptureResult getCaptureResult();

    public void setCallback(androidx.camera.core.impl.utils.d.b builder);
}
