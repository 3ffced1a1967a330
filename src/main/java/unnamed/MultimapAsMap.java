/*
 * Map view of a CollectionMultimap, backed by a map from each key to its value collection. Size,
 * equality, hashing and text come straight from the backing map. get wraps its results through the
 * multimap, and remove keeps the multimap's totalSize in step. clear either empties the whole
 * multimap or removes only this view's entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

final class MultimapAsMap extends CachedEntryMap {
    final CollectionMultimap multimap;
    final transient Map map;

    MultimapAsMap(CollectionMultimap collectionMultimap, Map map) {
        this.multimap = collectionMultimap;
        this.map = map;
    }

    @Override
    protected final Set createEntrySet() {
        return new AsMapEntrySet(this);
    }

    public final void clear() {
        // When this view covers the multimap's whole map2, a single clearEntries call does the
        // work. Otherwise entries are removed through an iterator over this view.
        if (this.map == this.multimap.map2) {
            this.multimap.clearEntries();
        } else {
            IteratorUtil.clear(new MapEntryIterator(this));
        }
    }

    public final boolean containsKey(Object obj) {
        return MapUtil.safeContainsKey(this.map, obj);
    }

    public final boolean equals(Object obj) {
        return this == obj || this.map.equals(obj);
    }

    public final Object get(Object obj) {
        // A missing key gives null rather than an empty collection.
        Collection collection = (Collection) MapUtil.safeGet(this.map, obj);
        if (collection == null) {
            return null;
        }
        return this.multimap.wrapCollection(obj, collection);
    }

    public final int hashCode() {
        return this.map.hashCode();
    }

    public final Set keySet() {
        return this.multimap.keySet();
    }

    public final Object remove(Object obj) {
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return null;
        }
        // The values are copied into a new collection before the old one is cleared; clearing
        // first would return an empty collection. For example, a key with 3 values and a totalSize
        // of 10 leaves totalSize at 7 and returns those 3 values.
        Collection createCollection = this.multimap.createCollection();
        createCollection.addAll(collection);
        this.multimap.totalSize -= collection.size();
        collection.clear();
        return createCollection;
    }

    public final int size() {
        return this.map.size();
    }

    public final String toString() {
        return this.map.toString();
    }
}
