/*
 * Keeps byte copies of entries keyed by the integer value of their reference, and ignores any
 * reference that is not a PdfNumber. A later entry with the same number replaces the earlier one.
 * getBlob returns one shared empty array for unknown numbers, never null.
 */
package unnamed;

import java.util.HashMap;

public class ByteArrayStore extends TreeBuilder {

  private HashMap<Integer, byte[]> blobs = new HashMap<Integer, byte[]>();
  private final byte[] emptyBlob = new byte[0]; 

  @Override
  void addEntry(PdfString copiedEntry, Message2 reference) {
    if (!(reference instanceof PdfNumber))
      return;
    byte[] b1 = TreeBuilder.copyBytes(copiedEntry);
    blobs.put(((PdfNumber)reference).intValue(), b1);
  }

  public byte[] getBlob(int objectNumber) {
    byte[] blob = blobs.get(objectNumber);
    if (blob == null)
      return emptyBlob;
    return blob;
  }

}
