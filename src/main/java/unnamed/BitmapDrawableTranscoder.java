/*
 * Wraps a bitmap resource as a BitmapDrawable resource using the Resources passed through
 * Preconditions2.checkNotNull; options are ignored, and the work goes to
 * BitmapDrawableResourceFactory.create.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {

  private final Resources resources;

  public BitmapDrawableTranscoder(Resources resources) {
    this.resources = Preconditions2.checkNotNull(resources);
  }

  @Override
  public Resource2<BitmapDrawable> transcode(Resource2<Bitmap> toTranscode, Options options) {
    return BitmapDrawableResourceFactory.create(this.resources, toTranscode);
  }

}
