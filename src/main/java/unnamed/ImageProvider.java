/*
 * Supplies a list of camera IDs and asynchronous image captures selected by index.
 */
package unnamed;

import java.util.List;

public interface ImageProvider {

  ImageFuture<androidx.camera.core.n0> captureImageAsync(int index);

  List<Integer> getCameraIds();

}
