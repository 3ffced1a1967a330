/*
 * A list backed by an Object array where only the first length slots count as elements, so offsets
 * run from 0 to length.
 */
package unnamed;

import java.util.Objects;

// Alternate implementation of a constant list
final class ImmutableObjectArray extends BaseImmutableList {

    /**
     * Shared empty list with a zero-length array and length 0.
     */
    static final BaseImmutableList EMPTY = new ImmutableObjectArray(new Object[0], 0);

    final transient Object[] elements;
    private final transient int length;

    ImmutableObjectArray(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    final int copyInto(Object[] dst, int dstOffset) {
        System.arraycopy(elements, 0, dst, dstOffset, length);
        // Returns the next free index in dst: copying 3 elements at offset 2 fills dst[2] to
        // dst[4] and returns 5.
        return dstOffset + length;
    }

    @Override
    public final Object get(int index) {
        IndexChecks.checkElementIndex(index, length, "index");
        // Rejects an index outside 0 to length-1, then throws NullPointerException if the slot
        // holds null.
        return Objects.requireNonNull(elements[index]);
    }

    @Override
    final int getEndOffset() {
        return length;
    }

    @Override
    final int getStartOffset() {
        return 0;
    }

    @Override
    final Object[] getArray() {
        // Returns the backing array itself; readers must stay within the start and end offsets.
        return elements;
    }

    @Override
    public final int size() {
        return length;
    }
}
