/*
 * Static shortcut that reads a CameraConfig from a camera source through its g method.
 */
package unnamed;

public final class CameraUtils {
    public static CameraConfig extractConfig(androidx.camera.core.impl.k source) {
        return source.g();
    }
}
