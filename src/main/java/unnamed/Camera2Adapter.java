/*
 * Forwards characteristic lookups and camera opening to the inherited cameraManager, turning
 * CameraAccessException into CameraException so callers handle one checked exception type.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import java.util.concurrent.Executor;

class Camera2Adapter extends Android9Provider {
    Camera2Adapter(Context context) {
        super(context);
    }

    @Override
    public CameraCharacteristics getCharacteristics(String cameraId) throws CameraException {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            throw CameraException.from(e);
        }
    }

    @Override
    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback) throws CameraException {
        try {
            // Uses the overload that takes an Executor, so the state callback is delivered on that
            // executor instead of through a Handler.
            cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw CameraException.from(e);
        }
    }
}
