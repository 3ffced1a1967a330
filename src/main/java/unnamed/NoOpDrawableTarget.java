/*
 * Deprecated ImageTarget base whose six load and lifecycle callbacks are all empty, so subclasses
 * override only the ones they need.
 */
package unnamed;

import android.graphics.drawable.Drawable;

@Deprecated
public abstract class NoOpDrawableTarget<Z> implements ImageTarget<Z> {
  @Override
  public void onLoadFailed(Drawable drawable) {}

  @Override
  public void onLoadCleared() {}

  @Override
  public void onLoadStarted(Drawable drawable) {}

  @Override
  public void onResourceReady(Drawable drawable) {}

  @Override
  public void onStop() {}

  @Override
  public void onStart() {}
}
