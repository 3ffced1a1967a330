/*
 * Fills one reused eight-byte buffer from a ByteInput on each readFrom call.
 */
package unnamed;

public class HeaderReader {
  private final byte[] data = new byte[8];

  public void readFrom(ByteInput headerSource) {
    headerSource.readFully(data);
  }
}
