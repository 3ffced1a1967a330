/*
 * Wraps a camera output configuration behind OutputConfigImpl, picking an implementation by SDK
 * level: 28 and up, 26 to 27, 24 to 25, or the base version below 24. Accessors, equals and
 * hashCode all forward to that implementation, so two wrappers are equal exactly when their
 * implementations are.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

public final class OutputConfigWrapper {
    private final OutputConfigImpl impl;

    public OutputConfigWrapper(Surface surface) {
        if (Build.VERSION.SDK_INT >= 28) {
            this.impl = new SurfaceOutputConfig(surface);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new OutputConfigWrapper26(surface);
        } else if (Build.VERSION.SDK_INT >= 24) {
            this.impl = new OutputConfigWrapper2(surface);
        } else {
            this.impl = new OutputConfigWrapperBase(surface);
        }
    }

    /**
     * Returns null for null input and for any object on SDK levels below 24; otherwise casts obj
     * to OutputConfiguration, which throws ClassCastException for other types.
     */
    public static OutputConfigWrapper wrap(Object obj) {
        OutputConfigWrapper2 outputConfigImpl;
        if (obj == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            outputConfigImpl = SurfaceOutputConfig.wrap((OutputConfiguration) obj);
        } else if (Build.VERSION.SDK_INT >= 26) {
            outputConfigImpl = OutputConfigWrapper26.wrap((OutputConfiguration) obj);
        } else if (Build.VERSION.SDK_INT >= 24) {
            outputConfigImpl = OutputConfigWrapper2.of((OutputConfiguration) obj);
        } else {
            outputConfigImpl = null;
        }
        // A level-specific wrap may also return null, which is passed on to the caller.
        if (outputConfigImpl == null) {
            return null;
        }
        return new OutputConfigWrapper(outputConfigImpl);
    }

    public String getPhysicalCameraId() {
        return this.impl.getPhysicalCameraId();
    }

    public Surface getSurface() {
        return this.impl.getSurface();
    }

    public void setPhysicalCameraId(String str) {
        this.impl.setPhysicalCameraId(str);
    }

    public Object getConfiguration() {
        return this.impl.getConfiguration();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigWrapper)) {
            return false;
        }
        // Compares implementations rather than wrapper identity, matching hashCode.
        return this.impl.equals(((OutputConfigWrapper) obj).impl);
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Used by wrap to adopt an existing implementation instead of building one from a Surface.
     */
    private OutputConfigWrapper(OutputConfigImpl outputConfigImpl) {
        this.impl = outputConfigImpl;
    }

    interface OutputConfigImpl {
        String getPhysicalCameraId();

        Object getConfiguration();

        void setPhysicalCameraId(String str);

        Surface getSurface();
    }
}
