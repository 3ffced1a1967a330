/*
 * Static wrappers around two camera2 calls: one builds an OutputConfiguration from a surface size
 * and class, the other passes a queue-empty notice to a session callback.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

public class CameraSessionCompat {
    public static <T> OutputConfiguration createOutputConfiguration(Size surfaceSize, Class<T> klass) {
        return new OutputConfiguration(surfaceSize, klass);
    }

    public static void notifyQueueEmpty(CameraCaptureSession.StateCallback callback, CameraCaptureSession session) {
        callback.onCaptureQueueEmpty(session);
    }
}
