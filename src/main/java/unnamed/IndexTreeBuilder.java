/*
 * Builds a PDF number tree from integer keys and their objects. Keys are sorted first. Up to 64
 * keys fit in one dictionary holding a flat Nums array. Beyond that, keys are split into leaves of
 * 64 written to the document body, and then into higher nodes of up to 64 kids each until at most
 * 64 remain under the returned root. An empty map returns null.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class IndexTreeBuilder {
  public static <O extends Message2> PdfDictionary buildIndex(HashMap<Integer, O> list, PdfWriter pdfWriter) throws IOException {
    if (list.isEmpty()) return null;
    Integer[] iter = new Integer[list.size()];
    iter = (Integer[])list.keySet().toArray(iter);
    Arrays.sort(iter);
    if (iter.length <= 64) {

      PdfDictionary out = new PdfDictionary();
      ArrayValue obj = new ArrayValue();
      for (int i = 0; i < iter.length; i++) {
        obj.add(new PdfNumber(iter[i]));
        // The value object goes in directly, after its key, so Nums alternates key and value.
        obj.add(list.get(iter[i]));
      }
      out.put(PdfName.NUMS, obj);
      return out;
    }
    // Ceiling division: 150 keys give 3 leaves holding keys 0-63, 64-127 and 128-149 of the sorted
    // array.
    int nd = (iter.length + 64 - 1) / 64;
    Node arr[] = new Node[nd];
    for (int k = 0; k < nd; ++k) {
      int offset = k * 64;
      int top = Math.min(offset + 64, iter.length);
      PdfDictionary out = new PdfDictionary();
      ArrayValue lower = new ArrayValue();
      lower.add(new PdfNumber(iter[offset]));
      lower.add(new PdfNumber(iter[top - 1]));
      // Limits records the smallest and largest key in the leaf, which lookups use to choose a
      // branch.
      out.put(PdfName.LIMITS, lower);
      ArrayValue arr2 = new ArrayValue();
      for (; offset < top; ++offset) {
        arr2.add(new PdfNumber(iter[offset]));
        arr2.add(list.get(iter[offset]));
      }
      out.put(PdfName.NUMS, arr2);
      arr[k] = pdfWriter.addToBody(out).getReference();
    }
    // Each further level groups up to 64 nodes of the level below
    int numLevels = 64;
    while (nd > 64) {
      // numLevels is the number of keys under one node at this level. For 5000 keys there are 79
      // leaves, so numLevels becomes 4096 and nthis 2: node 0 spans keys 0-4095 with leaves 0-63,
      // node 1 spans keys 4096-4999 with leaves 64-78.
      numLevels *= 64;
      int nthis = (iter.length + numLevels - 1) / numLevels;
      for (int k = 0; k < nthis; ++k) {
        int offset = k * 64;
        int top = Math.min(offset + 64, nd);
        PdfDictionary out = new PdfDictionary();
        ArrayValue lower = new ArrayValue();
        int k1 = numLevels * k;
        lower.add(new PdfNumber(iter[k1]));
        k1 = Math.min(numLevels * (k + 1), iter.length) - 1;
        lower.add(new PdfNumber(iter[k1]));
        out.put(PdfName.LIMITS, lower);
        ArrayValue arr2 = new ArrayValue();
        for (; offset < top; ++offset) {
          arr2.add(arr[offset]);
        }
        out.put(PdfName.KIDS, arr2);
        // The array is reused in place: slot k is written only after slots from 64k onward are
        // read, so unread references are never overwritten.
        arr[k] = pdfWriter.addToBody(out).getReference();
      }
      nd = nthis;
    }
    ArrayValue top = new ArrayValue();
    for (int k = 0; k < nd; ++k)
      top.add(arr[k]);
    PdfDictionary out = new PdfDictionary();
    out.put(PdfName.KIDS, top);
    return out;
  }
}
