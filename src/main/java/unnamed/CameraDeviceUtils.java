/*
 * Static helper that closes the given camera2 CameraDevice by calling close on it.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;

public class CameraDeviceUtils {

    public static void closeCamera(CameraDevice cameraDevice) {
        cameraDevice.close();
    }
}
