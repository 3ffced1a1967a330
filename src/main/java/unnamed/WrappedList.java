/*
 * List view over the values stored under one key of a CollectionMultimap. Each call runs
 * verifyUnchanged, then forwards to the wrapped delegate list. Size-changing calls keep the root's
 * totalSize in step, and addToParent is called when a list that was empty gains elements.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

@SuppressWarnings({"unchecked", "rawtypes"})
class WrappedList extends WrapperInfo implements List {
    final CollectionMultimap root;

    WrappedList(
            CollectionMultimap arr,
            Object key,
            List delegate,
            WrapperInfo ancestor) {
        super(arr, key, delegate, ancestor);
        this.root = arr;
    }

    @Override
    public final void add(int index, Object element) {
        verifyUnchanged();
        // Captured before the insert, since afterwards the list is never empty.
        boolean wasEmpty = delegate.isEmpty();
        ((List<Object>) delegate).add(index, element);
        root.totalSize++;
        if (wasEmpty) {
            addToParent();
        }
    }

    @Override
    public final boolean addAll(int index, Collection c) {
        if (c.isEmpty()) {
            return false;
        }
        // Growth is measured by size difference, so adding 3 items to a list of 2 raises totalSize
        // by 3.
        int oldSize = size();
        boolean changed = ((List<?>) delegate).addAll(index, c);
        if (changed) {
            int newSize = delegate.size();
            root.totalSize += (newSize - oldSize);
            if (oldSize == 0) {
                addToParent();
            }
        }
        return changed;
    }

    @Override
    public final Object get(int index) {
        verifyUnchanged();
        return ((List<Object>) delegate).get(index);
    }

    @Override
    public final int indexOf(Object o) {
        verifyUnchanged();
        return ((List<?>) delegate).indexOf(o);
    }

    @Override
    public final int lastIndexOf(Object o) {
        verifyUnchanged();
        return ((List<?>) delegate).lastIndexOf(o);
    }

    @Override
    public final ListIterator listIterator() {
        verifyUnchanged();
        return new WrappedListIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        verifyUnchanged();
        return new WrappedListIterator(this, index);
    }

    @Override
    public final Object remove(int index) {
        verifyUnchanged();
        Object value = ((List<Object>) delegate).remove(index);
        root.totalSize--;
        removeFromParent();
        return value;
    }

    @Override
    public final Object set(int index, Object element) {
        verifyUnchanged();
        // Replacing an element leaves the size unchanged, so totalSize is not touched.
        return ((List<Object>) delegate).set(index, element);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        verifyUnchanged();
        // The sublist keeps this key and takes the outermost list as its ancestor, which is this
        // list when it has none. Nested sublists therefore all share one ancestor.
        return root.wrapList(
                key,
                ((List<Object>) delegate).subList(fromIndex, toIndex),
                (ancestor == null) ? this : ancestor);
    }
}
