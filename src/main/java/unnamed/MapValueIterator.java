/*
 * Yields the value of each map entry by wrapping an iterator over Map.Entry objects.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class MapValueIterator extends TransformingIterator {
  MapValueIterator(Iterator iterator) {
    super(iterator);
  }

  @Override
  final Object transform(Object entry) {
    return ((Map.Entry) entry).getValue();
  }
}
