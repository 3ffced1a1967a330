/*
 * Reports whether the device brand is Samsung and the camera's cached LENS_FACING is 0, which is
 * CameraCharacteristics.LENS_FACING_FRONT.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class SamsungCameraChecker implements CameraChecker {
    static boolean isSamsungFrontCamera(CharacteristicsCache characteristicsCache) {
        String manufacturer = Build.BRAND;
        // intValue unboxes the value, so a missing LENS_FACING entry throws NullPointerException.
        return manufacturer.equalsIgnoreCase("SAMSUNG") && characteristicsCache.get(CameraCharacteristics.LENS_FACING).intValue() == 0;
    }
}
