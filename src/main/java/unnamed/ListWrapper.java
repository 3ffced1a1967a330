/*
 * Adapts an IndexedList to java.util.List through AbstractList. size, getItem and asList forward
 * to the delegate, while get casts the delegate to q1 before calling get, so the delegate must be
 * of that type. Iterators are built over this wrapper, and asIndexedList returns the wrapper
 * itself.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Read-only list view over an {@link IndexedList}.
 */
public final class ListWrapper
extends AbstractList
implements RandomAccess, IndexedList
{
    final IndexedList delegate;

    public ListWrapper(IndexedList indexedList) {
        this.delegate = indexedList;
    }

    @Override
    public final List asList() {
        return this.delegate.asList();
    }

    @Override
    public final Object get(int n) {
        return ((com.google.android.gms.internal.mlkit_vision_barcode_bundled.q1) this.delegate).get(n);
    }

    @Override
    public final Iterator iterator() {
        return new StringIterator(this);
    }

    @Override
    public final Object getItem(int n) {
        return this.delegate.getItem(n);
    }

    @Override
    public final ListIterator listIterator(int n) {
        return new IndexedListIterator(this, n);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final IndexedList asIndexedList() {
        return this;
    }
}
