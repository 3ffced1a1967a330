package unnamed;

import android.annotation.SuppressLint;
import android.hardware.camera2.CaptureRequest;

/**
 * Helper class to configure the ZSL (zero shutter lag) mode in the Camera2 capture session.
 */
public class CameraZslConfigurator {

  /**
   * Applies the given ZSL mode to the Camera2 capture request.
   *
   * @param zslMode 0 enables ZSL, 1 disables it
   * @param builder the builder used to set the capture request key values
   */
  @SuppressLint("NewApi")
  public void applyZslMode(int zslMode, RequestOptions.Setter builder) {
    // Nothing is applied unless a ZslSupport entry is registered
    ZslSupport zsl = ServiceLocator.get(ZslSupport.class);
    if (zsl == null) {
      return;
    }

    // Any mode other than 0 or 1 sets nothing, so CONTROL_ENABLE_ZSL keeps whatever value the
    // request already holds.
    switch (zslMode) {
      case 0:
        builder.setOption(CaptureRequest.CONTROL_ENABLE_ZSL, true);
        break;
      case 1:
        builder.setOption(CaptureRequest.CONTROL_ENABLE_ZSL, false);
        break;
    }
  }
}
