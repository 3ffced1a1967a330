/*
 * A read-only set of map entries whose size is fixed at construction. Iteration and array copying
 * go through the list view built by createAsList. Membership is checked against the backing map,
 * not the array.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class ImmutableEntryList extends CompactSet {
    final transient Object[] entries;
    private final transient CompactMap map;
    final transient int length;

    ImmutableEntryList(CompactMap map, Object[] entries, int offset, int length) {
        this.map = map;
        this.entries = entries;
        this.length = length;
    }

    @Override
    final int copyIntoArray(Object[] dst, int offset) {
         return asList().copyIntoArray(dst, offset);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry e = (Map.Entry) object;
            Object key = e.getKey();
            Object value = e.getValue();

            // An entry matches only if the map holds an equal, non-null value for its key. For
            // example, a key mapped to 5 matches entry (k, 5) but not (k, 6), and an entry with a
            // null value never matches.
            return value != null && value.equals(map.get(key));
        }
        return false;
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return length;
    }

    @Override
    final CompactList createAsList() {
        return new EntryListView(this);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }
}
