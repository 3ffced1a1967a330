/*
 * Serves list reads from a backing array plus a length, where only the first length slots form the
 * list. get throws NullPointerException on a null slot, and EMPTY uses a zero-length array.
 */
package unnamed;

final class RegularImmutableList extends ImmutableList3 {

    static final ImmutableList3 EMPTY = new RegularImmutableList(new Object[0], 0);
    final transient Object[] elements;

    private final transient int length;

    RegularImmutableList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public Object get(int index) {
        Preconditions5.checkElementIndex(index, length, "index");
        Object ref = elements[index];
        if (ref == null) {
            throw new NullPointerException();
        } else return ref;
    }

    @Override
    int copyIntoArray(Object[] dst, int dstOff) {
        // Returns the offset just past the copy: length 3 written at dstOff 2 gives 5.
        System.arraycopy(elements, 0, dst, dstOff, length);
        return dstOff + length;
    }

    @Override
    int getEndOffset() {
        return length;
    }

    @Override
    int getStartOffset() {
        return 0;
    }

    @Override
    Object[] getBackingArray() {
        return elements;
    }
}
