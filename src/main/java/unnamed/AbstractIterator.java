/*
 * Base iterator whose next() first checks hasNext(), throwing NoSuchElementException when nothing
 * is left, and only then asks the subclass for the element through computeNext().
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator<T> implements Iterator<T> {
  @Override
  public final T next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return computeNext();
  }


  /**
   * Called only after hasNext() returned true, so implementations may assume an element is
   * available.
   */
  public abstract T computeNext();

  @Override
  public void remove() {
    // Removal is never supported by this base class.
    throw new UnsupportedOperationException("remove not supported");
  }
}
