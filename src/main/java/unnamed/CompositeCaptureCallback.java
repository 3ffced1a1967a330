/*
 * Passes each capture event (started, completed or failed) to every callback in its list, in list
 * order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CompositeCaptureCallback extends CaptureCallback {
    private List<CaptureCallback> callbacks = new ArrayList<>();

    @Override
    public void onCaptureCompleted(CameraFrameSource frame) {
        for (CaptureCallback callback : this.callbacks) {
            callback.onCaptureCompleted(frame);
        }
    }

    @Override
    public void onCaptureFailed(androidx.camera.core.impl.c failure) {
        for (CaptureCallback callback : this.callbacks) {
            callback.onCaptureFailed(failure);
        }
    }

    @Override
    public void onCaptureStarted() {
        for (CaptureCallback callback : this.callbacks) {
            callback.onCaptureStarted();
        }
    }

    /**
     * Returns the field itself rather than a copy; callbacks are registered by adding to this
     * list.
     */
    public List<CaptureCallback> getCallbacks() {
        return callbacks;
    }
}
