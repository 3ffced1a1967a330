/*
 * Decodes an InputStream into a Bitmap resource through BitmapDownsampler. decode wraps the source
 * in a RecyclableBufferedInputStream unless it already is one, then in an
 * ExceptionTrackingInputStream and a LimitedInputStream. It hands that chain to the downsampler
 * together with a BitmapReadCallback that holds the buffered and tracking streams. handles defers
 * entirely to the downsampler's p.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;

public class StreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
  private final BitmapDownsampler bitmapPool;
  private final ByteArrayPool arrayPool;

  public StreamBitmapDecoder(BitmapDownsampler bitmapPool, ByteArrayPool arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @Override
  public Resource2<Bitmap> decode(InputStream source, int width, int height,
      Options options) throws IOException {
    RecyclableBufferedInputStream bufferedStream;
    boolean ownsBufferedStream;
    // A RecyclableBufferedInputStream passed in by the caller is reused and left to the caller.
    // Only a stream created here gets c() in the finally block.
    if (source instanceof RecyclableBufferedInputStream) {
      bufferedStream = (RecyclableBufferedInputStream) source;
      ownsBufferedStream = false;
    } else {
      bufferedStream = new RecyclableBufferedInputStream(source, arrayPool);
      ownsBufferedStream = true;
    }
    ExceptionTrackingInputStream exceptionCatchingStream = ExceptionTrackingInputStream.b(bufferedStream);
    LimitedInputStream invalidatingStream = new LimitedInputStream(exceptionCatchingStream);
    BitmapReadCallback callback = new BitmapReadCallback(bufferedStream, exceptionCatchingStream);
    try {
      return bitmapPool.g(invalidatingStream, width, height, options, callback);
    } finally {
      // This runs whether decoding returns or throws.
      exceptionCatchingStream.c();
      if (ownsBufferedStream) {
        bufferedStream.c();
      }
    }
  }

  @Override
  public boolean handles(InputStream source,
      Options options) {
    return bitmapPool.p(source);
  }

  static class BitmapReadCallback implements BitmapDownsampler.DecodeCallbacks {
    private final RecyclableBufferedInputStream stream;
    private final ExceptionTrackingInputStream exceptionTracker;

    BitmapReadCallback(RecyclableBufferedInputStream stream, ExceptionTrackingInputStream exceptionTracker) {
      this.stream = stream;
      this.exceptionTracker = exceptionTracker;
    }

    @Override
    public void onDecodeComplete(BitmapPool2 bitmapPool, Bitmap bitmap) throws IOException {
      // An IOException stored by the tracker takes precedence over the result. Any decoded bitmap
      // goes to the pool's d, and the exception is rethrown.
      IOException exception = exceptionTracker.a();
      if (exception != null) {
        if (bitmap != null) {
          bitmapPool.d(bitmap);
        }
        throw exception;
      }
    }

    @Override
    public void onObtainBounds() {
      stream.b();
    }
  }
}
