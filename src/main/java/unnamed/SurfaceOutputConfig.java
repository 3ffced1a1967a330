/*
 * Wraps an OutputConfiguration, either built from a Surface or supplied directly, and forwards the
 * physical camera id to it.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import androidx.annotation.NonNull;

class SurfaceOutputConfig extends OutputConfigBase {
    SurfaceOutputConfig(@NonNull Surface surface) {
        super(new OutputConfiguration(surface));
    }

    SurfaceOutputConfig(@NonNull Object surfaceConfig) {
        super(surfaceConfig);
    }

    /**
     * Overload resolution picks the Object constructor here, since OutputConfiguration is not a
     * Surface.
     */
    static SurfaceOutputConfig wrap(@NonNull OutputConfiguration outputConfiguration) {
        return new SurfaceOutputConfig(outputConfiguration);
    }

    @Override
    public Object getOutputConfiguration() {
        // Guards the cast in setPhysicalCameraId2 against a wrapped object of another type.
        Checks.checkArgument(outputConfig instanceof OutputConfiguration);
        return outputConfig;
    }

    @Override
    public void setPhysicalCameraId2(String physicalCameraId) {
        ((OutputConfiguration) getOutputConfiguration()).setPhysicalCameraId(physicalCameraId);
    }

    /**
     * Always null; the id set through setPhysicalCameraId2 is not read back.
     */
    @Override
    public String getPhysicalCameraId() {
        return null;
    }
}
