/*
 * Writes one length-prefixed record: the type goes to the target at construction, the body through
 * the write methods, and the body length in finish. If the target can reserve space, a length slot
 * is reserved right after the type and the body streams straight to the target. Otherwise the body
 * collects in an 8224-byte buffer that finish copies out after writing the length. finish may run
 * only once; a second call throws.
 */
package unnamed;

final class BufferedRecordWriter implements DataWriter {

  private final DataWriter target;
  private final byte[] buffer;
  private final DataWriter lengthWriter;

  private DataWriter currentWriter;

  private int bytesWritten;

  public BufferedRecordWriter(DataWriter target, int recordType) {
    this.target = target;
    target.writeInt(recordType);
    if (target instanceof ReservingDataWriter) {
      // the record length is filled in later through a reserved two-byte slot
      lengthWriter = ((ReservingDataWriter) target).reserve(2);
      buffer = null;
      currentWriter = target;
    } else {
      // Without a reservable slot the length must still precede the body on the target, so the
      // body waits in the buffer until finish writes the length first.
      lengthWriter = target;
      buffer = new byte[8224];
      currentWriter = new ByteArrayDataWriter(buffer, 0);
    }
  }

  @Override
  public void writeInt(int value) {
    currentWriter.writeInt(value);
    bytesWritten += 2;
  }

  @Override
  public void writeLong(long value) {
    currentWriter.writeLong(value);
    bytesWritten += 8;
  }

  @Override
  public void writeDouble(double value) {
    currentWriter.writeDouble(value);
    bytesWritten += 8;
  }

  @Override
  public void writeShort(int value) {
    currentWriter.writeShort(value);
    bytesWritten += 4;
  }

  @Override
  public void writeByte(int value) {
    currentWriter.writeByte(value);
    bytesWritten += 1;
  }

  @Override
  public void write(byte[] bytes) {
    currentWriter.write(bytes);
    bytesWritten += bytes.length;
  }

  @Override
  public void write(byte[] bytes, int offset, int length) {
    currentWriter.write(bytes, offset, length);
    bytesWritten += length;
  }

  public int remaining() {
    if (currentWriter == null) {
      throw new IllegalStateException("Record already terminated");
    }
    // Space left out of 8224 as counted by bytesWritten; after finish it throws instead.
    return 8224 - bytesWritten;
  }

  public int getSizeWithHeader() {
    // Adds 4 for the header written ahead of the body.
    return bytesWritten + 4;
  }

  public void finish() {
    if (currentWriter == null) {
      throw new IllegalStateException("Record already terminated");
    }
    // In reserving mode this fills the reserved slot; otherwise it lands on the target right after
    // the type, before the buffered body.
    lengthWriter.writeInt(bytesWritten);
    if (buffer != null) {
      target.write(buffer, 0, bytesWritten);
    }
    // A null currentWriter marks the record terminated, which makes later remaining and finish
    // calls throw.
    currentWriter = null;
  }
}
