/*
 * Checks whether a camera's characteristics report the legacy hardware level while the device runs
 * exactly API 21; the null check keeps a missing level from failing on unboxing.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

/**
 * Detects a camera that reports INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY on API 21.
 */
public class CameraLevelQuirk implements CameraChecker {

    static boolean isLimitedOnApi21(CharacteristicsCache cache) {
        Integer level = cache.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return level != null && level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY
                && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }

    public int getLevel() {
        return 2;
    }
}
