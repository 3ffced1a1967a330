package unnamed;

import java.io.OutputStream;

/** {@link OutputStream} that only counts the number of bytes written to it. */
final class ByteCountingStream extends OutputStream {

  private long count = 0;

  @Override
  public final void write(byte[] b) {
    count += b.length;
  }

  @Override
  public final void write(byte[] b, int off, int len) {
    // The same bounds checks as OutputStream.write. off + len < 0 catches int overflow, for
    // example off = 1 with len = Integer.MAX_VALUE.
    if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
      throw new IndexOutOfBoundsException();
    }
    count += len;
  }

  final long getCount() {
    return count;
  }

  @Override
  public final void write(int b) {
    count++;
  }
}
