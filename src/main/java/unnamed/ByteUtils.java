package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/** Utility methods for reading and writing little-endian values in byte arrays and output streams. */
public class ByteUtils {

  /**
   * Read 4 bytes starting from the beginning.
   *
   * @param bytes a byte array
   * @return an integer read from the specified bytes
   */
  public static int readIntLe(byte[] bytes) {
    return readIntLeAt(bytes, 0);
  }

  /**
   * Read 4 bytes starting at offset.
   *
   * @param bytes a byte array
   * @param offset the offset to start reading
   * @return an integer read from the specified bytes
   */
  public static int readIntLeAt(byte[] bytes, int offset) {
    // Masking with 0xff stops sign extension: byte -1 would become int -1 and flood the upper
    // bits, while masked it becomes 255. Bytes {0x01,0x02,0x03,0x04} give 0x04030201. At least
    // four bytes must remain after offset, or an ArrayIndexOutOfBoundsException is thrown.
    int b1 = bytes[offset++] & 0xff;
    int b2 = bytes[offset++] & 0xff;
    int b3 = bytes[offset++] & 0xff;
    int b4 = bytes[offset++] & 0xff;
    // b4 shifted by 24 reaches the sign bit, so a last byte of 0x80 or above gives a negative int.
    // Use readUnsignedIntLeAt for the 0 to 4294967295 range.
    return b1 << 0 | b2 << 8 | b3 << 16 | b4 << 24;
  }

  /**
   * Read 8 bytes starting from the beginning.
   *
   * @param bytes a byte array
   * @return a long read from the specified bytes
   */
  public static long readLongLe(byte[] bytes) {
    return readLongLeAt(bytes, 0);
  }

  /**
   * Read 8 bytes starting from offset.
   *
   * @param bytes a byte array
   * @param offset the offset to start reading
   * @return a long read from the specified bytes
   */
  public static long readLongLeAt(byte[] bytes, int offset) {
    long result = 0;
    // The loop walks from offset+7 down to offset, so the last byte ends up in the top eight bits.
    // {1,0,0,0,0,0,0,0} gives 1.
    for (int i = offset + 8 - 1; i >= offset; i--) {
      result <<= 8;
      // Without the mask a negative byte would sign-extend and set every higher bit already
      // shifted in.
      result |= (bytes[i] & 0xFF);
    }
    return result;
  }

  /**
   * Read a 2 byte short from the beginning of bytes
   *
   * @param bytes A byte array to read from
   * @return a short built from the first two bytes of a byte array
   */
  public static short readShortLe(byte[] bytes) {
    return readShortLeAt(bytes, 0);
  }

  /**
   * Read a 2 byte short starting at an offset of a byte array
   *
   * @param bytes A byte array to read from
   * @param offset The offset in the byte array to start reading at
   * @return a short built from {bytes[offset], bytes[offset + 1]}
   */
  public static short readShortLeAt(byte[] bytes, int offset) {
    int b1 = bytes[offset++] & 0xff;
    int b2 = bytes[offset++] & 0xff;
    // The cast keeps only the low 16 bits, so {0xFF,0xFF} gives -1. readUnsignedShortLeAt gives
    // 65535 for the same bytes.
    return (short) (b1 << 0 | b2 << 8);
  }

  /**
   * Read an unsigned byte as short value (range 0-255) from a byte array.
   *
   * @param bytes A byte array to read from
   * @return a value corresponding to the unsigned byte value of the first byte in the byte array
   */
  public static short readUnsignedByte(byte[] bytes) {
    // Only bytes[0] is read. An empty array throws.
    return (short) (bytes[0] & 0xff);
  }

  /**
   * Read 4 bytes from offset and interpret as unsigned integer.
   *
   * @param bytes a byte array
   * @param offset the offset to start reading
   * @return an unsigned integer read from the specified bytes (range 0-4294967295)
   */
  public static long readUnsignedIntLeAt(byte[] bytes, int offset) {
    // The L suffix matters: an int mask would widen back to -1L. With it, -1 becomes 4294967295.
    return readIntLeAt(bytes, offset) & 0xFF_FF_FF_FFL;
  }

  /**
   * Read a 2 byte unsigned integer from the beginning of bytes
   *
   * @param bytes a byte array
   * @return an unsigned short built from the first two bytes of a byte array
   */
  public static int readUnsignedShortLe(byte[] bytes) {
    return readUnsignedShortLeAt(bytes, 0);
  }

  /**
   * Read a 2 byte unsigned integer starting at an offset of a byte array
   *
   * @param bytes A byte array to read from
   * @param offset The offset in the byte array to start reading at
   * @return an unsigned short built from {bytes[offset], bytes[offset + 1]}
   */
  public static int readUnsignedShortLeAt(byte[] bytes, int offset) {
    int b1 = bytes[offset++] & 0xff;
    int b2 = bytes[offset++] & 0xff;
    // The result is 0 to 65535, which fits an int with no sign handling.
    return b1 << 0 | b2 << 8;
  }

  public static void writeDoubleLe(double value, OutputStream stream) throws IOException {
    // Double.doubleToLongBits collapses every NaN to one bit pattern, so NaN payloads are not
    // kept.
    writeLongLe(Double.doubleToLongBits(value), stream);
  }

  /**
   * Write an integer to the given output stream
   *
   * @param value The value to write
   * @param stream The output stream to write the value to
   */
  public static void writeIntLe(int value, OutputStream stream) throws IOException {
    // The lowest byte is written first, so 0x04030201 produces 01 02 03 04.
    stream.write((byte) ((value >>> 0) & 0xFF));
    stream.write((byte) ((value >>> 8) & 0xFF));
    stream.write((byte) ((value >>> 16) & 0xFF));
    stream.write((byte) ((value >>> 24) & 0xFF));
  }

  /**
   * Write an integer into the given byte array starting at the given offset.
   *
   * @param bytes The byte array to modify
   * @param offset The offset to start at
   * @param value The value to write
   */
  public static void writeIntLeAt(byte[] bytes, int offset, int value) {
    // The offset increments are local, so the caller's offset is unchanged. If fewer than four
    // bytes remain, the leading bytes are written before the exception is thrown.
    bytes[offset++] = (byte) ((value >>> 0) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 8) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 16) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 24) & 0xFF);
  }

  public static void writeLongLe(long value, OutputStream stream) throws IOException {
    // Eight bytes are written, lowest first, mirroring readLongLeAt.
    stream.write((byte) ((value >>> 0) & 0xFF));
    stream.write((byte) ((value >>> 8) & 0xFF));
    stream.write((byte) ((value >>> 16) & 0xFF));
    stream.write((byte) ((value >>> 24) & 0xFF));
    stream.write((byte) ((value >>> 32) & 0xFF));
    stream.write((byte) ((value >>> 40) & 0xFF));
    stream.write((byte) ((value >>> 48) & 0xFF));
    stream.write((byte) ((value >>> 56) & 0xFF));
  }

  public static void writeLongLeAt(byte[] bytes, int offset, long value) {
    bytes[offset + 0] = (byte) ((value >>> 0) & 0xFF);
    bytes[offset + 1] = (byte) ((value >>> 8) & 0xFF);
    bytes[offset + 2] = (byte) ((value >>> 16) & 0xFF);
    bytes[offset + 3] = (byte) ((value >>> 24) & 0xFF);
    bytes[offset + 4] = (byte) ((value >>> 32) & 0xFF);
    bytes[offset + 5] = (byte) ((value >>> 40) & 0xFF);
    bytes[offset + 6] = (byte) ((value >>> 48) & 0xFF);
    bytes[offset + 7] = (byte) ((value >>> 56) & 0xFF);
  }

  /**
   * Write a short to the given output stream
   *
   * @param stream The output stream to write to
   * @param value The value to write
   */
  public static void writeShortLe(OutputStream stream, short value) throws IOException {
    // The short widens with sign extension, but masking keeps only the two low bytes, so -1 writes
    // FF FF.
    stream.write((byte) ((value >>> 0) & 0xFF));
    stream.write((byte) ((value >>> 8) & 0xFF));
  }

  public static void writeShortLeAt(byte[] bytes, int offset, short value) {
    bytes[offset] = (byte) ((value >>> 0) & 0xFF);
    bytes[offset + 1] = (byte) ((value >>> 8) & 0xFF);
  }

  public static void writeByteAt(byte[] bytes, int offset, short value) {
    // Only the low eight bits are kept, so 300 is stored as 44.
    bytes[offset] = (byte) ((value >>> 0) & 0xFF);
  }

  /**
   * Write an unsigned integer (range 0-4294967295) to the given output stream.
   *
   * @param value The unsigned integer value to write
   * @param stream The output stream to write to
   */
  public static void writeUnsignedIntLe(long value, OutputStream stream) throws IOException {
    // Only the low 32 bits of the long are written, so 4294967296 writes 00 00 00 00 with no
    // error.
    stream.write((byte) ((value >>> 0) & 0xFF));
    stream.write((byte) ((value >>> 8) & 0xFF));
    stream.write((byte) ((value >>> 16) & 0xFF));
    stream.write((byte) ((value >>> 24) & 0xFF));
  }

  /**
   * Write an unsigned integer (range 0-4294967295) into the given byte array starting at the given
   * offset.
   *
   * @param bytes The byte array to modify
   * @param offset The offset to start at
   * @param value The unsigned integer value to write
   */
  public static void writeUnsignedIntLeAt(byte[] bytes, int offset, long value) {
    bytes[offset++] = (byte) ((value >>> 0) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 8) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 16) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 24) & 0xFF);
  }

  /**
   * Write an unsigned short to the given output stream
   *
   * @param value The value to write
   * @param stream The output stream to write to
   */
  public static void writeUnsignedShortLe(int value, OutputStream stream) throws IOException {
    // Values above 65535 keep only their low 16 bits, so 65536 writes 00 00.
    stream.write((byte) ((value >>> 0) & 0xFF));
    stream.write((byte) ((value >>> 8) & 0xFF));
  }

  /**
   * Write an unsigned short to the given byte array
   *
   * @param bytes Byte array to write to
   * @param offset The index to start writing to
   * @param value The value to write
   */
  public static void writeUnsignedShortLeAt(byte[] bytes, int offset, int value) {
    bytes[offset++] = (byte) ((value >>> 0) & 0xFF);
    bytes[offset++] = (byte) ((value >>> 8) & 0xFF);
  }
}
