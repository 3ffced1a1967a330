/*
 * Turns a drawable into bytes by choosing a delegate from its runtime type. Bitmap drawables are
 * wrapped as pooled bitmap resources for the bitmap transcoder. GIF drawables pass through
 * unchanged to the GIF transcoder. Every other drawable type gives null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  private final BitmapPool2 bitmapPool;
  private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
  private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableTranscoder(
      BitmapPool2 bitmapPool,
      ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
      ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Override
  public Resource2<byte[]> transcode(
      Resource2<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // The bitmap is taken out of the drawable and wrapped with the pool, so the bitmap
      // transcoder gets a Bitmap resource and not the drawable one.
      return bitmapTranscoder.transcode(
          BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return gifTranscoder.transcode(asGifResource(toTranscode), options);
    } else {
      // We can only handle these two cases.
      return null;
    }
  }

  private static Resource2<GifDrawable> asGifResource(Resource2<Drawable> toTranscode) {
    // Only a reinterpretation of the generic type. transcode calls this only after its instanceof
    // check.
    return (Resource2<GifDrawable>) (Resource2) toTranscode;
  }
}
