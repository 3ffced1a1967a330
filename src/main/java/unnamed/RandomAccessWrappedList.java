/*
 * Marks a WrappedList as RandomAccess so callers testing for that marker may use indexed loops;
 * all behaviour is inherited.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
  RandomAccessWrappedList(
      CollectionMultimap ancestor, Object key, List delegate, WrappedCollection ancestorInfo) {
    super(ancestor, key, delegate, ancestorInfo);
  }
}
