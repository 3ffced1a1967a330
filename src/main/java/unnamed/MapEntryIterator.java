/*
 * Walks a multimap's backing map and yields each key paired with the collection that the
 * multimap's wrapCollection builds for that key's values. It keeps the raw value collection of the
 * last returned entry, so that remove can drop the entry, subtract its size from the multimap's
 * total, and clear it.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

final class MapEntryIterator implements Iterator {
    Collection current;
    final MultimapAsMap owner;
    final Iterator entries;

    MapEntryIterator(MultimapAsMap multimapAsMap) {
        owner = multimapAsMap;
        entries = multimapAsMap.map.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry entry = (Map.Entry) this.entries.next();
        this.current = (Collection) entry.getValue();
        MultimapAsMap multimapAsMap = this.owner;
        Object key = entry.getKey();
        Collection collection = multimapAsMap.multimap.wrapCollection(key,
                (Collection) entry.getValue());
        return new SimpleMapEntry(key, collection);
    }

    @Override
    public final void remove() {
        // Only one remove is allowed per next. current is set to null at the end of this method,
        // so a second remove fails this check.
        StateChecks.checkState(this.current != null, "no calls to next() since the last call to remove()");
        this.entries.remove();
        // keep the multimap's total size in step with the removed values
        owner.multimap.totalSize -= this.current.size();
        this.current.clear();
        this.current = null;
    }
}
