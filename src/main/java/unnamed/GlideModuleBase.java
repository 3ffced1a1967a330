/*
 * Abstract library module with an empty builder hook that reports itself enabled by default.
 */
package unnamed;

import android.content.Context;

public abstract class GlideModuleBase extends LibraryGlideModule {
  public void configure(Context context, com.bumptech.glide.GlideBuilder builder){}

  public boolean isEnabled() {
    return true;
  }
}
