/*
 * Counts how many bytes are written and discards them, so the size of some output can be measured
 * without buffering it; getCount gives the running total.
 */
package unnamed;

import java.io.OutputStream;

final class ByteCountingOutputStream extends OutputStream {
  private long count = 0;


  long getCount() {
    return count;
  }

  @Override
  public void write(int oneByte) {
    count++;
  }

  @Override
  public void write(byte[] bytes) {
    count += bytes.length;
  }

  @Override
  public void write(byte[] bytes, int off, int len) {
    // Rejects bad ranges as OutputStream requires; the last test catches off + len wrapping past
    // Integer.MAX_VALUE into a negative sum.
    if (off >= 0 && off <= bytes.length && len >= 0 && off + len <= bytes.length && off + len >= 0) {
      count += len;
    } else {
      throw new IndexOutOfBoundsException();
    }
  }
}
