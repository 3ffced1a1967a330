/*
 * Reads an optional frame-rate range from the registry's CameraFpsRange component once, at
 * construction, and applies it as the auto-exposure target FPS range on a capture-request options
 * builder.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

public class AeTargetFpsRange {

  private final Range<Integer> fpsRange;

  public AeTargetFpsRange(ComponentRegistry componentRegistry) {
    CameraFpsRange fpsRangeComponent = componentRegistry.getComponent(CameraFpsRange.class);
    // Stays null when the registry has no CameraFpsRange component, which turns applyFpsRange into
    // a no-op.
    fpsRange = fpsRangeComponent == null ? null : fpsRangeComponent.getFpsRange();
  }

  public void applyFpsRange(Camera2KeyMapper.OptionsBuilder input) {
    if (fpsRange != null) {
      input.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange);
    }
  }
}
