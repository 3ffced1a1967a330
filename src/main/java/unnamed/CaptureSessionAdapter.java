/*
 * Forwards repeating and burst captures to the wrapped session and returns the session's sequence
 * id from each call unchanged.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Uses the executor-based capture methods of {@link CameraCaptureSession}.
 */
class CaptureSessionAdapter extends CaptureSessionBase {
  /**
   * Passes null for the base class's second argument, so only the session is supplied.
   */
  CaptureSessionAdapter(CameraCaptureSession cameraCaptureSession) {
    super(cameraCaptureSession, null);
  }

  /**
   * Replaces any active repeating request with this single one; a CameraAccessException from the
   * session propagates to the caller.
   */
  @Override
  public int setRepeatingRequest(
      @NonNull CaptureRequest request,
      @NonNull Executor executor,
      @NonNull CameraCaptureSession.CaptureCallback listener)
      throws CameraAccessException {
    return session.setSingleRepeatingRequest(request, executor, listener);
  }

  /**
   * Submits the whole list as one burst, captured in list order, with every callback run on the
   * given executor.
   */
  @Override
  public int captureBurst(
      @NonNull List<CaptureRequest> requests,
      @NonNull Executor executor,
      @NonNull CameraCaptureSession.CaptureCallback listener)
      throws CameraAccessException {
    return session.captureBurstRequests(requests, executor, listener);
  }
}
