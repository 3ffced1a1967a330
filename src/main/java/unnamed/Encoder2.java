/*
 * Declares a sink for whole or partial byte arrays and for fixed-width primitive values.
 */
package unnamed;

/**
 * Writes primitive values and byte arrays.
 */
public interface Encoder2 {

  void write(byte[] data);

  void write(byte[] data, int index, int length);

  void writeByte(int value);

  void writeShort(int value);

  void writeInt(int value);

  void writeLong(long value);

  void writeDouble(double value);
}
