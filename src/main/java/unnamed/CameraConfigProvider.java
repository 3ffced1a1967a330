package unnamed;

import androidx.camera.core.impl.m;

/**
 * Every config getter defaults to null. Subclasses override only the configs they supply.
 */
public abstract class CameraConfigProvider {

    /**
     * Returns {@code null} unless overridden.
     */
    public m getPreviewConfig() {
        return null;
    }

    /**
     * Returns {@code null} unless overridden.
     */
    public m getCaptureConfig() {
        return null;
    }

    /**
     * Returns {@code null} unless overridden.
     */
    public m getAnalysisConfig() {
        return null;
    }

    /**
     * Returns {@code null} unless overridden.
     */
    public m getVideoConfig() {
        return null;
    }
}
