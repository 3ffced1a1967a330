/*
 * Implements androidx.camera.core.x.a: a() comes from CallbackDefaults.defaultSize, and each image
 * given to b() is passed, with the held delegate, to androidx.camera.core.x.K.
 */
package unnamed;

import android.util.Size;

public final class ForwardingCallback implements androidx.camera.core.x.a {

  public final androidx.camera.core.x.a delegate;

  public ForwardingCallback(androidx.camera.core.x.a delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Size a() {
    return CallbackDefaults.defaultSize(this);
  }

  @Override
  public final void b(androidx.camera.core.n0 image) {
    androidx.camera.core.x.K(this.delegate, image);
  }

}
