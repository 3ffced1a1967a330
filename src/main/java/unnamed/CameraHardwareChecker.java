/*
 * Looks up the supported hardware level in the characteristics cache and returns true only when
 * that level is present and equals 2.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

public class CameraHardwareChecker implements CameraChecker {
    static boolean isLegacyHardwareLevel(CharacteristicsCache characteristicsCache) {
        Integer num = characteristicsCache.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return num != null && num.intValue() == 2;
    }
}
