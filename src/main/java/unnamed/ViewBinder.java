package unnamed;

public final class ViewBinder {

  /** Passes the source's camera config to the builder. */
  public static void applyTo(CameraFrameSource options, androidx.camera.core.impl.utils.d.b builder) {
    builder.g(options.getCameraConfig());
  }
}
