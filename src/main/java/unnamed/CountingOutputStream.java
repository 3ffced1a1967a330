/*
 * Discards every written byte and only counts it; getCount returns the running total.
 */
package unnamed;

import java.io.OutputStream;

final class CountingOutputStream extends OutputStream {
  private long count = 0;

  @Override
  public final void write(byte[] buffer) {
    count += buffer.length;
  }

  @Override
  public final void write(byte[] buffer, int offset, int length) {
    // Rejects ranges past the buffer, such as offset 2 with length 5 on 6 bytes. The last test
    // catches int overflow of offset + length.
    if ((offset < 0) || (offset > buffer.length) || (length < 0) || ((offset + length) > buffer.length)
        || ((offset + length) < 0)) {
      throw new IndexOutOfBoundsException();
    }
    count += length;
  }

  final long getCount() {
    return count;
  }

  @Override
  public final void write(int oneByte) {
    count++;
  }
}
