/*
 * Static helpers that each make a single call to the given config's d method. Each passes one of
 * the config class's static fields as the first argument and a fixed fallback, or the caller's
 * value, as the second.
 */
package unnamed;

/**
 * Helper class to retrieve option values from an {@link androidx.camera.core.impl.i}.
 */
public final class CameraConfigOptions {

    public static Boolean getBooleanOption(androidx.camera.core.impl.i config) {
        // The fallback here is Boolean.FALSE.
        return config.d(androidx.camera.core.impl.i.i, Boolean.FALSE);
    }

    public static androidx.camera.core.impl.f0 getCaptureMode(androidx.camera.core.impl.i config) {
        return config.d(androidx.camera.core.impl.i.f, androidx.camera.core.impl.f0.a_5);
    }

    public static int getIntOption(androidx.camera.core.impl.i config) {
        // The int fallback 0 is boxed to call d, and the result is unboxed for the return.
        return config.d(androidx.camera.core.impl.i.g, 0);
    }

    public static CaptureController getOptionOr(androidx.camera.core.impl.i config, CaptureController capt) {
        // The caller's controller goes in as the second argument, so the caller chooses the
        // fallback.
        return config.d(androidx.camera.core.impl.i.h, capt);
    }

}
