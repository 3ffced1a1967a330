/*
 * Contract for a named byte store written at offsets, flushed and closed.
 */
package unnamed;

interface ByteStorage {
  void close();

  String getName();

  byte[] getBytes();

  void flush();

  void write(long offset, String records);
}
