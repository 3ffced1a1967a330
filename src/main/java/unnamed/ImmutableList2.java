/*
 * Base for a read-only, random-access list whose subclasses supply size() and get(int); every
 * query here, including contains, indexOf, lastIndexOf, equals, hashCode and copyIntoArray, is
 * built on those two calls. Index-based mutators are final and throw
 * UnsupportedOperationException. The factories send a zero length to the shared
 * RegularImmutableList2.EMPTY and otherwise wrap the array and length in RegularImmutableList2,
 * while subList returns this list, EMPTY or a SubList2 view. A null argument is never found by the
 * search methods.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList2 extends ImmutableCollection2 implements List, RandomAccess {
    /**
     * Shared by every empty list, positioned at 0 over EMPTY; listIterator hands it out instead of
     * building a new iterator.
     */
    private static final UnmodifiableListIterator2 EMPTY_ITERATOR = new ImmutableListIterator2(RegularImmutableList2.EMPTY, 0);

    /**
     * Package-private, so only classes in this package can subclass.
     */
    ImmutableList2() {
    }

    public static ImmutableList2 of(Object element) {
        Object[] elements = new Object[]{element};
        // reject null elements
        for (int index = 0; index <= 0; index++) {
            if (elements[index] == null) {
                // The message names the offending position, here always index 0, since the array
                // holds one element.
                throw new NullPointerException("at index " + index);
            }
        }
        return fromArrayRange(elements, 1);
    }

    static ImmutableList2 fromArray(Object[] elements) {
        // The whole array is exposed; an empty array yields the shared EMPTY list.
        return fromArrayRange(elements, elements.length);
    }

    static ImmutableList2 fromArrayRange(Object[] elements, int length) {
        // length counts the leading array slots the list exposes, for example 1 from of(); 0 gives
        // EMPTY whatever the array holds.
        return (ImmutableList2)(length == 0 ? RegularImmutableList2.EMPTY : new RegularImmutableList2(elements, length));
    }

    @Override
    @Deprecated
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void add(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    int copyIntoArray(Object[] destination, int offset) {
        // Writes starting at destination[offset] and returns the position after the last element written.
        int size = this.size();

        for(int index = 0; index < size; ++index) {
            destination[offset + index] = this.get(index);
        }

        return offset + size;
    }

    @Override
    public final boolean contains(Object object) {
        boolean found;
        // Delegates to indexOf, so the search is linear and null is never contained.
        if (this.indexOf(object) >= 0) {
            found = true;
        } else {
            found = false;
        }

        return found;
    }

    @Override
    public final boolean equals(Object other) {
        // Any List with the same size and pairwise equal elements in order is equal, whatever its
        // class.
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else {
            List otherList = (List)other;
            int size = this.size();
            if (size != otherList.size()) {
                return false;
            } else if (otherList instanceof RandomAccess) {
                for(int index = 0; index < size; ++index) {
                    if (!Objects2.equal(this.get(index), otherList.get(index))) {
                        return false;
                    }
                }

                return true;
            } else {
                Iterator iterator = this.iterator();
                Iterator otherIterator = otherList.iterator();

                Object element;
                do {
                    if (!iterator.hasNext()) {
                        // This list ran out first, so the lists match only if the other list has
                        // also run out.
                        return !otherIterator.hasNext();
                    }

                    element = iterator.next();
                } while(otherIterator.hasNext() && Objects2.equal(element, otherIterator.next()));

                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        int size = this.size();
        // Same formula as the java.util.List hash: start at 1, multiply by 31 and add each
        // element's hash, so equal lists of other classes hash alike; hashes 2 and 5 give (31 + 2)
        // * 31 + 5 = 1028.
        int hash = 1;

        for(int index = 0; index < size; ++index) {
            hash = hash * 31 + this.get(index).hashCode();
        }

        return hash;
    }

    @Override
    public final int indexOf(Object object) {
        int index;
        // Null never matches, so -1 is returned without scanning.
        if (object == null) {
            index = -1;
        } else {
            int size = this.size();
            index = 0;

            // Scans forward from 0 and stops at the first match, so duplicates report the lowest
            // index; passing size() yields -1.
            while(true) {
                if (index >= size) {
                    index = -1;
                    break;
                }

                if (object.equals(this.get(index))) {
                    break;
                }

                ++index;
            }
        }

        return index;
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object object) {
        int index = -1;
        if (object == null) {
            return -1;
        } else {
            int end = this.size();

            // Walks backward with index = end - 1, so size 3 checks 2, 1, 0; when end reaches 0
            // the index becomes -1 and that is returned.
            while((index = end - 1) >= 0) {
                if (object.equals(this.get(index))) {
                    return index;
                }

                end = index;
            }

            return index;
        }
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final UnmodifiableListIterator2 listIterator(int index) {
        // index may equal size(), the position after the last element; anything outside 0 to
        // size() is rejected by Preconditions2.
        Preconditions2.checkPositionIndex(index, this.size(), "index");
        // An empty list passes the check only with index 0, which is where the shared empty
        // iterator already sits.
        return this.isEmpty() ? EMPTY_ITERATOR : new ImmutableListIterator2(this, index);
    }

    @Override
    public ImmutableList2 subList(int fromIndex, int toIndex) {
        // Requires 0 <= fromIndex <= toIndex <= size().
        Preconditions2.checkPositionIndexes(fromIndex, toIndex, this.size());
        int length = toIndex - fromIndex;
        // length equals size() only when the range covers the whole list, so the list itself
        // serves as the sublist.
        if (length == this.size()) {
            return this;
        } else {
            return (ImmutableList2)(length == 0 ? RegularImmutableList2.EMPTY : new SubList2(this, fromIndex, length));
        }
    }
}
