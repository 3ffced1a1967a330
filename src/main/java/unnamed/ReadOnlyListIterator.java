package unnamed;

import java.util.ListIterator;

/**
 * Iterator base class that disables the {@link #set(Object)} and {@link #add(Object)} optional operations of
 * {@link ListIterator}.
 * 
 * @param <E>
 *        the type of element returned by this iterator
 */
public abstract class ReadOnlyListIterator<E> extends ReadOnlyIterator<E> implements ListIterator<E> {
    /**
     * Final, so subclasses cannot re-enable mutation. Both add and set always throw
     * UnsupportedOperationException.
     */
    @Override
    @Deprecated
    public final void add(final E t) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(final E t) {
        throw new UnsupportedOperationException();
    }

    protected ReadOnlyListIterator() {}
}
