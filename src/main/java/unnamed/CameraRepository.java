/*
 * Keeps a lock-guarded map from camera id to the object the provider builds for that id, filled
 * from the provider's list of available ids; getCameras returns a snapshot in insertion order.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class CameraRepository {
    private final Object mLock = new Object();
    private final Map<String, androidx.camera.core.impl.k> mCameras = new LinkedHashMap();

    public CameraRepository() {
        new HashSet();
    }

    public LinkedHashSet<androidx.camera.core.impl.k> getCameras() {
        LinkedHashSet linkedHashSet;
        synchronized (this.mLock) {
            // Copied under the lock so callers can iterate the result while a registration changes
            // the map.
            linkedHashSet = new LinkedHashSet(this.mCameras.values());
        }
        return linkedHashSet;
    }

    public void registerCameras(CameraIdProvider cameraIdProvider) throws CameraInitException {
        synchronized (this.mLock) {
            try {
                for (String cameraId : cameraIdProvider.getAvailableCameraIds()) {
                    androidx.camera.core.q0.a("CameraRepository", "Added camera: " + cameraId);
                    // A repeated id replaces the earlier value but keeps its original position in
                    // the map.
                    this.mCameras.put(cameraId, cameraIdProvider.createCameraInfo(cameraId));
                }
            } catch (WrappedException2 e) {
                // Earlier cameras added in this loop stay registered when a later one fails.
                throw new CameraInitException(e);
            }
        }
    }
}
