/*
 * Checks that the camera id parses as an integer and, if it does not, passes a tag and message to
 * q0 without stopping. It then wraps the camcorder profile source registered for that camera in an
 * adapter that is not kept.
 */
package unnamed;

public class Camera2CamcorderProfiles {
    public Camera2CamcorderProfiles(String cameraId, CameraCharacteristicsReader cameraCharacteristicsReader) {
        try {
            Integer.parseInt(cameraId);
        } catch (NumberFormatException e) {
            androidx.camera.core.q0.k("Camera2CamcorderProfileProvider", "Camera id is not an integer: " + cameraId + ", unable to create CamcorderProfileProvider");
        }
        new CamcorderProfileAdapter(ComponentRegistry.forCamera(cameraId, cameraCharacteristicsReader).get(CamcorderProfileSource.class));
    }
}
