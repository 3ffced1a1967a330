package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

/**
 * An indexed set of byte strings, with a trie built over them for matching.
 */
public final class ByteStringOptions extends AbstractList<ByteString> implements RandomAccess {
  final ByteString[] byteStrings;

  /** The trie over the sorted options, encoded as ints. */
  final int[] trie;

  private ByteStringOptions(ByteString[] byteStrings, int[] trie) {
    this.byteStrings = byteStrings;
    this.trie = trie;
  }

  private static void buildTrie(
      long indexOffset,
      Buffer2 dest,
      int bytesOffset,
      List<ByteString> byteStrings,
      int fromIndex,
      int toIndex,
      List<Integer> indexes) {
    if (fromIndex >= toIndex) throw new AssertionError();
    for (int i = fromIndex; i < toIndex; i++) {
      if (byteStrings.get(i).size() < bytesOffset) throw new AssertionError();
    }

    ByteString from = byteStrings.get(fromIndex);
    ByteString to = byteStrings.get(toIndex - 1);

    int selectChoiceOffset = -1;
    if (bytesOffset == from.size()) {
      selectChoiceOffset = indexes.get(fromIndex);
      fromIndex++;
      from = byteStrings.get(fromIndex);
    }

    if (from.getByte(bytesOffset) != to.getByte(bytesOffset)) {
      // Count the distinct bytes at this offset.
      int scanByteCount = 1;
      for (int i = fromIndex + 1; i < toIndex; i++) {
        if (byteStrings.get(i - 1).getByte(bytesOffset) != byteStrings.get(i).getByte(bytesOffset)) {
          scanByteCount++;
        }
      }

      // Offset just past this node: two header ints plus a byte and a pointer per branch.
      long trieCount = indexOffset + countInts(dest) + 2 + (scanByteCount * 2);

      dest.writeInt(scanByteCount);
      dest.writeInt(selectChoiceOffset);
      for (int i = fromIndex; i < toIndex; i++) {
        byte b = byteStrings.get(i).getByte(bytesOffset);
        if (i == fromIndex || b != byteStrings.get(i - 1).getByte(bytesOffset)) {
          dest.writeInt(b & 0xff);
        }
      }

      Buffer2 trieBytes = new Buffer2();
      for (int rangeStart = fromIndex, rangeEnd; rangeStart < toIndex; rangeStart = rangeEnd) {
        byte scanByte = byteStrings.get(rangeStart).getByte(bytesOffset);

        for (rangeEnd = rangeStart + 1; rangeEnd < toIndex; rangeEnd++) {
          if (scanByte != byteStrings.get(rangeEnd).getByte(bytesOffset)) {
            break;
          }
        }

        if (rangeStart + 1 == rangeEnd && bytesOffset + 1 == byteStrings.get(rangeStart).size()) {
          // A single option ends here; write its index.
          dest.writeInt(indexes.get(rangeStart));
        } else {
          // Otherwise point to a child node and build it recursively.
          long trieOffset = trieCount + countInts(trieBytes);
          dest.writeInt((int) (trieOffset * -1L));
          buildTrie(trieCount, trieBytes, bytesOffset + 1, byteStrings, rangeStart, rangeEnd, indexes);
        }
      }

      dest.write(trieBytes, trieBytes.size());

    } else {
      // Count the bytes that all options in range share from this offset.
      int scanByteCount = 0;
      for (int i = bytesOffset, limit = Math.min(from.size(), to.size());
          i < limit;
          i++) {
        if (from.getByte(i) != to.getByte(i)) break;
        scanByteCount++;
      }

      // Offset just past this node: two header ints, the prefix bytes and one child pointer.
      long trieCount = indexOffset + countInts(dest) + 2 + scanByteCount + 1;

      dest.writeInt(-1 * scanByteCount);
      dest.writeInt(selectChoiceOffset);
      for (int i = bytesOffset, end = bytesOffset + scanByteCount; i < end; i++) {
        dest.writeInt(from.getByte(i) & 0xff);
      }

      if (fromIndex + 1 == toIndex) {
        // We consumed all bytes of this string; it's the end of the prefix tree.
        if (bytesOffset + scanByteCount != from.size()) throw new AssertionError();
        dest.writeInt(indexes.get(fromIndex));
        return;
      }

      // Find the next level of the trie. This is everything below the current prefix.
      Buffer2 trieBytes = new Buffer2();
      long trieOffset = trieCount + countInts(trieBytes);
      dest.writeInt((int) (trieOffset * -1L));
      buildTrie(
          trieCount, trieBytes, bytesOffset + scanByteCount, byteStrings, fromIndex, toIndex, indexes);
      dest.write(trieBytes, trieBytes.size());
    }
  }

  /** Returns how many ints {@code buffer} contains. */
  private static int countInts(Buffer2 buffer) {
    return (int) (buffer.size() / 4);
  }

  /** Returns a new {@link ByteStringOptions} containing {@code byteStrings}. */
  public static ByteStringOptions of(ByteString... byteStrings) {
    if (byteStrings.length == 0) {
      ByteString[] emptyBytes = new ByteString[0];
      int[] emptyInts = {0, -1};
      return new ByteStringOptions(emptyBytes, emptyInts);
    }

    List<ByteString> list = new ArrayList<>(Arrays.asList(byteStrings));
    Collections.sort(list);

    List<Integer> intCollection = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      intCollection.add(-1);
    }

    for (int i = 0; i < byteStrings.length; i++) {
      int index = Collections.binarySearch(list, byteStrings[i]);

      intCollection.set(index, i);
    }

    if (list.get(0).size() == 0) {
      throw new IllegalArgumentException("the empty byte string is not a supported option");
    }

    // Drop options that an earlier-listed prefix would always match first.
    for (int i = 0; i < list.size(); i++) {
      ByteString a = list.get(i);
      for (int j = i + 1; j < list.size(); j++) {
        ByteString b = list.get(j);
        if (!b.startsWith(a)) break; // Not a prefix.
        if (b.size() == a.size()) {
          throw new IllegalArgumentException("duplicate option: " + b);
        }
        if (intCollection.get(j) > intCollection.get(i)) {
          list.remove(j);
          intCollection.remove(j);
          j--;
        }
      }
    }

    Buffer2 trieBytes = new Buffer2();
    buildTrie(0, trieBytes, 0, list, 0, list.size(), intCollection);

    int[] trieInts = new int[countInts(trieBytes)];
    for (int i = 0; i < trieInts.length; i++) {
      trieInts[i] = trieBytes.readInt();
    }

    if (!trieBytes.exhausted()) throw new AssertionError();

    return new ByteStringOptions(byteStrings.clone(), trieInts);
  }

  @Override public ByteString get(int index) {
    return byteStrings[index];
  }

  @Override public final int size() {
    return byteStrings.length;
  }
}
