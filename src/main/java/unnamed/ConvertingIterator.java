/*
 * Iterator adapter that forwards hasNext and wraps each String from the delegate in a new
 * StringValue.
 */
package unnamed;

import java.util.Iterator;

final class ConvertingIterator implements Iterator {
    final Iterator delegate;

    ConvertingIterator(Iterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        // A non-String element raises ClassCastException. remove is not overridden, so Iterator's
        // default throws UnsupportedOperationException.
        return new StringValue((String) this.delegate.next());
    }
}
