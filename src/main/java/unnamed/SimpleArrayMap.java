/*
 * Adapts an array-backed map from ArrayMapBase to java.util.Map by adding entry, key and value
 * views. The views come from one CollectionViews object created on first use. Its callbacks read
 * and change this map's count and array directly, so a change made through a view shows in the map
 * and the reverse.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class SimpleArrayMap<K, V> extends ArrayMapBase<K, V> implements Map<K, V> {

  public SimpleArrayMap() {
  }

  /**
   * Null until a view method first calls getCollectionView, then reused for every later view.
   */
  CollectionViews<K, V> collections;

  public SimpleArrayMap(int capacity) {
    super(capacity);
  }

  public SimpleArrayMap(ArrayMapBase map) {
    super(map);
  }

  // Lazily created entry, key and value views backed by this map
  private CollectionViews<K, V> getCollectionView() {
    if (collections == null) {
      collections =
          new CollectionViews<K, V>() {
            @Override
            protected int getSize() {
              return SimpleArrayMap.this.count;
            }

            @Override
            protected Object getEntryAt(int index, int offset) {
              // Keys and values sit interleaved, pair i in array[2i] and array[2i+1], and offset
              // picks the slot within the pair; index 3 with offset 1 reads array[7].
              return SimpleArrayMap.this.array[(index << 1) + offset];
            }

            @Override
            protected int findKey(Object key) {
              return SimpleArrayMap.this.indexOfKey(key);
            }

            @Override
            protected int findValue(Object value) {
              return SimpleArrayMap.this.indexOfValue(value);
            }

            @Override
            protected Map<K, V> getMap() {
              return SimpleArrayMap.this;
            }

            @Override
            protected V setEntryValue(int index, V value) {
              return SimpleArrayMap.this.setValueAt(index, value);
            }

            @Override
            protected void putEntry(K key, V value) {
              SimpleArrayMap.this.put(key, value);
            }

            @Override
            protected void removeEntryAt(int index) {
              SimpleArrayMap.this.removeAt(index);
            }

            @Override
            protected void clearMap() {
              SimpleArrayMap.this.clear();
            }
          };
    }

    return collections;
  }

  @Override
  public Set<Map.Entry<K, V>> entrySet() {
    return getCollectionView().getEntrySet();
  }

  @Override
  public Set<K> keySet() {
    return getCollectionView().getKeySet();
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    // Grows once to count plus the incoming size, so a large putAll avoids repeated resizing;
    // duplicate keys only overwrite, which leaves spare capacity.
    ensureCapacity(count + map.size());
    for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
      put(entry.getKey(), entry.getValue());
    }
  }

  public boolean removeAllHelper(Collection<?> collection) {
    return CollectionViews.removeAll(this, collection);
  }

  @Override
  public Collection<V> values() {
    return getCollectionView().getValues();
  }
}
