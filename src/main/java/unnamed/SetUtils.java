package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * Helper functions common to set collection types.
 */
public final class SetUtils {

  /**
   * Removes every element of the given collection from the set. When the collection is a larger
   * set, the elements of our set are iterated instead.
   */
  static boolean removeAllFromSet(Set<?> set1, Collection<?> collection) {
    Objects.requireNonNull(collection);

    // Unwrap to the backing collection
    if (collection instanceof ForwardingCollection) {
      // Unwrap first so the Set check and size comparison apply to the delegate.
      collection = ((ForwardingCollection<?>) collection).delegate();
    }

    // if we're a small set in a big set, then iterate the elements of the small one
    if (collection instanceof Set && collection.size() > set1.size()) {
      Iterator<?> it = set1.iterator();
      boolean changed = false;
      while (it.hasNext()) {
        if (collection.contains(it.next())) {
          it.remove();
          changed = true;
        }
      }
      return changed;
    }

    return removeAllFromIterator(set1, collection.iterator());
  }

  /**
   * Removes every element returned by the iterator from the set.
   */
  static boolean removeAllFromIterator(Set<?> set1, Iterator<?> iterator) {
    boolean changed = false;
    while (iterator.hasNext()) {
      // |= rather than || so that every element is still removed after the first change.
      changed |= set1.remove(iterator.next());
    }
    return changed;
  }

  /**
   * Sums the hash codes of the elements, counting null as zero.
   */
  static int computeHashCode(Set<?> set1) {
    int result = 0;
    for (Object next : set1) {
      // Overflow wraps silently, and the sum is order-independent, e.g. Integers {1, 2} give 3,
      // matching Set.hashCode.
      result += next != null ? next.hashCode() : 0;
    }
    return result;
  }
}
