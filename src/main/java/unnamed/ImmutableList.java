/*
 * Serves as the base for read-only, random-access lists; subclasses supply size and get, and every
 * query here is built on those two. All mutators throw UnsupportedOperationException. The
 * factories reject null elements, and an empty result is always the shared
 * RegularImmutableList.EMPTY. With no nulls stored, indexOf, lastIndexOf and contains answer
 * not-found for null without scanning. equals and hashCode follow the List contract, so these
 * lists compare equal to any List with the same elements in the same order.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess
{
    /**
     * One shared iterator serves every empty list, so iterating an empty list allocates nothing.
     */
    private static final ReadOnlyListIterator EMPTY_ITERATOR;
    
    static {
        EMPTY_ITERATOR = new ImmutableListIterator(RegularImmutableList.EMPTY, 0);
    }
    
    ImmutableList() {
    }
    
    static ImmutableList fromArray(final Object[] array) {
        return fromArrayUnchecked(array, array.length);
    }
    
    static ImmutableList fromArrayUnchecked(final Object[] array, final int n) {
        // The caller must already have ruled out nulls; when n is 0 the shared empty list comes
        // back whatever the array holds.
        if (n == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new RegularImmutableList(array, n);
    }
    
    public static ImmutableList of(final Object o) {
        final Object[] array = { o };
        // The single element is null-checked before the list is built; of9 does the same for all
        // nine elements.
        ObjectArrays.checkNoNulls(array, 1);
        return fromArrayUnchecked(array, 1);
    }
    
    public static ImmutableList of9(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6, final Object o7, final Object o8, final Object o9) {
        final Object[] array = { o, o2, o3, o4, o5, o6, o7, o8, o9 };
        ObjectArrays.checkNoNulls(array, 9);
        return fromArrayUnchecked(array, 9);
    }
    
    @Override
    @Deprecated
    public final void add(final int n, final Object o) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    @Deprecated
    public final boolean addAll(final int n, final Collection collection) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    int copyInto(final Object[] array, final int offset) {
        // Writes elements from offset onward and returns the next free index. Example: size 3 and
        // offset 2 fill slots 2 to 4 and return 5; the array must have that room.
        final int size = this.size();
        for (int j = 0; j < size; ++j) {
            array[offset + j] = this.get(j);
        }
        return offset + size;
    }
    
    @Override
    public final boolean contains(final Object o) {
        return this.indexOf(o) >= 0;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof List) {
            final List list = (List)o;
            final int size = this.size();
            if (size == list.size()) {
                // RandomAccess lists are compared by index. Other lists are walked with two
                // iterators, and the last check makes sure the other one has no elements left.
                if (list instanceof RandomAccess) {
                    for (int i = 0; i < size; ++i) {
                        if (!EqualityUtils.equal(this.get(i), list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                final Iterator iterator = this.iterator();
                final Iterator iterator2 = list.iterator();
                while (iterator.hasNext()) {
                    if (!iterator2.hasNext() || !EqualityUtils.equal(iterator.next(), iterator2.next())) {
                        return false;
                    }
                }
                return !iterator2.hasNext();
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final int size = this.size();
        // Same formula as List.hashCode: start at 1, then multiply by 31 and add each element's
        // hash. Example: one element hashing to 5 gives 31 + 5 = 36. get(i) is never null here.
        int n = 1;
        for (int i = 0; i < size; ++i) {
            n = n * 31 + this.get(i).hashCode();
        }
        return n;
    }
    
    @Override
    public ImmutableList subList(final int n, final int n2) {
        Preconditions.checkPositionIndexes(n, n2, this.size());
        final int n3 = n2 - n;
        // The full range returns this and an empty range returns the shared EMPTY; otherwise a
        // view opens at n. Example: size 5 and subList(1, 4) give SubList(this, 1, 3).
        if (n3 == this.size()) {
            return this;
        }
        if (n3 == 0) {
            return RegularImmutableList.EMPTY;
        }
        return new SubList(this, n, n3);
    }
    
    @Override
    public final int indexOf(final Object o) {
        // Returns the first matching index, or -1 if none.
        int index = -1;
        if (o == null) {
            return -1;
        }
        for (int size = this.size(), i = 0; i < size; ++i) {
            if (o.equals(this.get(i))) {
                index = i;
                return index;
            }
        }
        return index;
    }
    
    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }
    
    @Override
    public final int lastIndexOf(final Object o) {
        if (o == null) {
            return -1;
        }
        // Scans backward so the first hit is the last occurrence.
        int i = this.size() - 1;
        while (i >= 0) {
            if (o.equals(this.get(i))) {
                return i;
            }
            --i;
        }
        return -1;
    }
    
    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }
    
    @Override
    public final ReadOnlyListIterator listIterator(final int n) {
        // n may equal size, which puts the iterator at the end; for an empty list only 0 passes,
        // so the shared empty iterator fits.
        Preconditions.checkPositionIndex(n, this.size(), "index");
        if (this.isEmpty()) {
            return ImmutableList.EMPTY_ITERATOR;
        }
        return new ImmutableListIterator(this, n);
    }
    
    @Override
    @Deprecated
    public final Object remove(final int n) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    @Deprecated
    public final Object set(final int n, final Object o) {
        throw new UnsupportedOperationException();
    }
}
