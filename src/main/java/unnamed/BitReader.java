/*
 * Reads 1 to 32 bits at a time from a byte array, most significant bit first. It tracks a byte
 * index and a bit offset inside that byte, so successive readBits calls consume the array as one
 * continuous bit stream.
 */
package unnamed;

/**
 * Reads bits one run at a time from a byte array.
 */
public final class BitReader {
  private final byte[] data;
  private int bitPosition, bytePosition;

  public BitReader(byte[] data) {
    this.data = data;
  }

  public int bitsRemaining() {
    // Whole unread bytes times 8, minus the bits already taken from the current byte.
    return (data.length - bytePosition) * 8 - bitPosition;
  }

  public int getBitPosition() {
    return bitPosition;
  }

  public int getBytePosition() {
    return bytePosition;
  }

  public int readBits(int bvalue) {
    int num = bvalue;
    if (num <= 0 || num > 32 || num > bitsRemaining()) {
      throw new IllegalArgumentException(String.valueOf(num));
    }

    int result = 0;

    // First, read remainder from current byte
    if (bitPosition > 0) {
      int bitsLeft = 8 - bitPosition;
      int toRead = num < bitsLeft ? num : bitsLeft;
      int bitsToNotRead = bitsLeft - toRead;
      // Example: bitPosition 3 and num 7 give toRead 5 and mask 0x1F; the other 2 bits come from
      // the partial-byte step.
      int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
      result = (data[bytePosition] & mask) >> bitsToNotRead;
      num -= toRead;
      bitPosition += toRead;
      if (bitPosition == 8) {
        bitPosition = 0;
        bytePosition++;
      }
    }

    // Next read whole bytes
    if (num > 0) {
      while (num >= 8) {
        result = (result << 8) | (data[bytePosition] & 0xFF);
        bytePosition++;
        num -= 8;
      }

      // Finally read a partial byte
      if (num > 0) {
        int bitsToNotRead = 8 - num;
        // For num 2 the mask is 0xC0, the top two bits are appended, and bitPosition becomes 2.
        int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
        result = (result << num) | ((data[bytePosition] & mask) >> bitsToNotRead);
        bitPosition += num;
      }
    }

    return result;
  }
}
