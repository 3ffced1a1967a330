/*
 * Iterator over keys that also exposes a value through getValue.
 */
package unnamed;

import java.util.Iterator;

public interface KeyValueIterator<K, V> extends Iterator<K> {

  @Override
  boolean hasNext();

  @Override
  K next();

  V getValue();
}
