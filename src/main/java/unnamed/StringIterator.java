/*
 * Read-only iterator over a ListWrapper's delegate that casts each element to String; remove
 * always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

final class StringIterator implements Iterator {
  final ListWrapper owner;
  final Iterator iterator;

  StringIterator(ListWrapper list) {
    owner = list;
    this.iterator = owner.delegate.iterator();
  }

  @Override
  public final boolean hasNext() {
    return this.iterator.hasNext();
  }

  @Override
  public final Object next() {
    // A non-String element fails here with ClassCastException.
    return (String) this.iterator.next();
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

}
