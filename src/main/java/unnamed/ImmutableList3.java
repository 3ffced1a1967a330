/*
 * Base for read-only random-access lists that build every List query from size() and get(int).
 * Mutators always throw UnsupportedOperationException. Search, equality, hashing, copying and
 * iteration all index through get. Sub-ranges become SubList views unless they are empty or cover
 * the whole list. Empty lists share the RegularImmutableList.EMPTY instance and one shared
 * iterator.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList3 extends ImmutableCollection implements List, RandomAccess {

    /**
     * A single iterator over the empty list, shared by every empty instance. It never yields
     * elements, so sharing it is harmless.
     */
    private static final ListIteratorBase EMPTY_ITERATOR = new ListWindow(RegularImmutableList.EMPTY, 0);

    ImmutableList3() {
    }

    public static ImmutableList3 empty() {
        return RegularImmutableList.EMPTY;
    }

    @Override
    @Deprecated
    public final void add(final int i, final Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(final int i, final Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    int copyIntoArray(final Object[] objects, final int offset) {
        final int size = this.size();
        for (int i = 0; i < size; ++i) {
            objects[offset + i] = this.get(i);
        }
        return offset + size;
    }

    @Override
    public final boolean contains(final Object o) {
        return this.indexOf(o) >= 0;
    }

    @Override
    public final boolean equals(final Object other) {
        // An identical reference is equal at once. Any non-List is unequal, and a List of a
        // different size is unequal without looking at elements.
        if (other != this) {
            if (other instanceof List) {
                final List list = (List) other;
                final int size = this.size();
                if (size != list.size()) {
                    return false;
                } else if (list instanceof RandomAccess) {
                    for (int i = 0; i < size; ++i) {
                        if (!ElementEquality.areEqual(this.get(i), list.get(i))) {
                            return false;
                        }
                    }
                } else {
                    final Iterator iterator = this.iterator();
                    final Iterator iterator2 = list.iterator();
                    do {
                        final boolean hasNext = iterator.hasNext();
                        final boolean b = true;
                        if (hasNext) {
                            if (iterator2.hasNext() && ElementEquality.areEqual(iterator.next(), iterator2.next())) {
                                continue;
                            }
                            return false;
                        } else {
                            if (!iterator2.hasNext()) {
                                return b;
                            }
                            break;
                        }
                    } while (true);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the List contract formula, starting at 1 and computing 31 * hash + element hash per
        // element. For example, elements with hashes 2 and 5 give (31 + 2) * 31 + 5 = 1028.
        // Elements are taken to be non-null.
        int value = 1;
        for (int size = this.size(), i = 0; i < size; ++i) {
            value = value * 31 + this.get(i).hashCode();
        }
        return value;
    }

    @Override
    public ImmutableList3 subList(final int fromIndex, final int toIndex) {
        // The bounds check requires 0 <= fromIndex <= toIndex <= size. For example, (2, 5) on a
        // 5-element list gives n = 3 and a SubList view, (0, 5) returns this, and (3, 3) returns
        // the shared empty list.
        Preconditions5.checkPositionIndexes(fromIndex, toIndex, this.size());
        final int n = toIndex - fromIndex;
        if (n == this.size()) {
            return this;
        }
        if (n == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, fromIndex, n);
    }

    @Override
    public final int indexOf(final Object o) {
        // A null probe is never found, so null elements cannot be searched for.
        if (o == null) {
            return -1;
        }
        for (int size = this.size(), i = 0; i < size; ++i) {
            if (o.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final ListIteratorBase listIterator(final int n) {
        // n may equal size(), which places the cursor after the last element.
        Preconditions5.checkPositionIndex(n, this.size(), "index");
        if (this.isEmpty()) {
            return ImmutableList3.EMPTY_ITERATOR;
        }
        return new ListWindow(this, n);
    }

    @Override
    public final int lastIndexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        // Scans from the end, so with duplicates the highest matching index wins.
        for (int i = this.size() - 1; i >= 0; --i) {
            if (o.equals(this.get(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    @Deprecated
    public final Object remove(final int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(final int i, final Object obj) {
        throw new UnsupportedOperationException();
    }
}
