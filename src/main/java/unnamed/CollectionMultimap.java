package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Set;

/**
 * Multimap backed by a map from each key to the collection of its values.
 *
 * @param <K> - key type.
 * @param <V> - value type associated with the key in a multimap.
 */
abstract class CollectionMultimap<K, V> extends AbstractMapView
        implements Serializable {

    /** The backing map from each key to its values. */
    transient Map<K, Collection<V>> map2;
    /** The number of values over all keys. */
    transient int totalSize;

    /**
     * Use the given map to store the entries.
     *
     * <p>
     * The given map must be empty.
     */
    protected CollectionMultimap(Map<K, Collection<V>> map) {
        // totalSize starts at 0, so a map that already held values would leave the count wrong.
        if (!map.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.map2 = map;
    }

    /** Removes all values of the given key and lowers the total size by their number. */
    static void access$000(CollectionMultimap multimap, Object key) {
        Map map = multimap.map2;
        Objects.requireNonNull(map);
        Object removed = null;
        // A key the map cannot take, by type or as null, counts as absent instead of throwing.
        try {
            removed = map.remove(key);
        } catch (ClassCastException | NullPointerException e) {
            // the map does not accept this key
        }
        Collection collection = (Collection) removed;
        if (collection != null) {
            int size = collection.size();
            // The size is read before clear(), which would make it 0, so totalSize drops by the
            // number actually removed.
            collection.clear();
            multimap.totalSize -= size;
        }
    }

    @Override
    final Map<K, Collection<V>> createMap() {
        return new MultimapAsMap(this, map2);
    }

    @Override
    final Set<K> createEntries() {
        return new KeySetView(this, map2);
    }

    /** Creates an empty collection for the values of a new key. */
    abstract Collection<V> createCollection();

    /**
     * Wraps the collection of values of the given key.
     * This is used by {@link CollectionMultimap#getCollection(Object)}.
     *
     * @param key the key for the collection to wrap.
     * @param collection type - the wrapped collection.
     */
    abstract Collection<V> wrapCollection(Object key, Collection<V> collection);

    @Override
    public final boolean put(Object key, Object value) {
        Collection<V> collection = map2.get(key);
        if (collection == null) {
            // The collection is stored only after its first value is added, so put never leaves an
            // empty collection in the map.
            collection = createCollection();
            if (collection.add((V) value)) {
                totalSize++;
                map2.put((K) key, collection);
                return true;
            } else {
                throw new AssertionError(
                        "New Collection violated the Collection spec");
            }
        } else if (collection.add((V) value)) {
            totalSize++;
            return true;
        } else {
            // A value the existing collection refuses, such as a duplicate in a set, leaves
            // totalSize unchanged.
            return false;
        }
    }

    public final Collection<V> getCollection(Object key) {
        Collection<V> collection = map2.get(key);
        if (collection == null) {
            // For a missing key the new empty collection is wrapped but not stored in map2.
            collection = createCollection();
        }
        return wrapCollection(key, collection);
    }

    /**
     * Wraps the list of values of the given key, with a random-access wrapper
     * where the list supports random access.
     */
    final List<V> wrapList(
            Object key, List<V> list, WrappedCollection ancestor) {
        return (list instanceof RandomAccess)
                ? new RandomAccessWrappedList(this, key, list, ancestor)
                : new WrappedList(this, key, list, ancestor);
    }

    public final void clearEntries() {
        // Each collection is cleared before the map, so any reference still held to one also ends
        // up empty.
        for (Collection<V> collection : map2.values()) {
            collection.clear();
        }
        map2.clear();
        totalSize = 0;
    }
}
