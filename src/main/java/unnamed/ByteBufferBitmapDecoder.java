/*
 * Decodes bitmaps from a ByteBuffer by wrapping the buffer as an InputStream and passing it to the
 * injected BitmapDownsampler. The requested width, height and options are passed on unchanged.
 * Whether a source is handled is also decided by the downsampler.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Decodes {@link Bitmap}s from {@link ByteBuffer}s. */
public class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
  private final BitmapDownsampler downsampler;

  public ByteBufferBitmapDecoder(BitmapDownsampler downsampler) {
    this.downsampler = downsampler;
  }

  @Override
  public Resource2<Bitmap> decode(
      ByteBuffer source, int width, int height, Options options)
      throws IOException {
    InputStream is = ByteBufferStreams.toInputStream(source);
    return downsampler.decode(is, width, height, options);
  }

  @Override
  public boolean handles(ByteBuffer source, Options options) {
    return downsampler.canHandle(source);
  }
}
