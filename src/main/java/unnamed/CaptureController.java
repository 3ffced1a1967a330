/*
 * Contract for submitting and cancelling capture requests, reporting to a listener, creating a
 * session from a camera and three output configurations, and releasing or resetting.
 */
package unnamed;

public interface CaptureController {
    int submit(Request request);

    int cancel(Request request);

    void setListener(SessionListener listener);

    androidx.camera.core.impl.y createSession(CameraDescriptor camera, OutputSurfaceConfig firstOutput, OutputSurfaceConfig secondOutput, OutputSurfaceConfig thirdOutput);

    void attach(androidx.camera.core.impl.o config);

    void release();

    void reset();

    public interface Request {
    }
}
