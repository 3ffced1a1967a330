package unnamed;

/** Callback phản hồi từ hệ thống camera; mặc định mọi phương thức không làm gì. */
public abstract class CaptureCallback {

    public void onCaptureStarted(){}

    public void onCaptureCompleted(CameraFrameSource cameraFrameSource){}

    public void onCaptureFailed(androidx.camera.core.impl.c captureFailure){}
}
