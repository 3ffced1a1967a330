/*
 * Gives an entry-set view over a CompactHashMap. Iteration, membership and removal go to the map's
 * delegate when delegateOrNull returns one, and otherwise work on the map's own table and arrays.
 * Each call makes that choice afresh, so the view follows the map's current state. Size and clear
 * go straight to the owning map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** Entry view of a compact hash map; uses the delegate map's entries when one is present. */
final class EntrySet extends AbstractSet {
    final CompactHashMap owner;

    EntrySet(CompactHashMap map) {
        this.owner = map;
    }

    public final Iterator iterator() {
        CompactHashMap map = this.owner;
        Map delegate = map.delegateOrNull();
        return delegate != null ? delegate.entrySet().iterator() : new EntrySetIterator(map);
    }

    public final boolean contains(Object object) {
        Map delegate = this.owner.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().contains(object);
        } else {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                int index = this.owner.indexOf(entry.getKey());
                // Membership needs the key to be found and the value stored at that index to equal
                // the entry's value, so a present key with a different value gives false.
                if (index != -1 && ObjectUtils.equal(this.owner.value(index), entry.getValue())) {
                    return true;
                }
            }

            return false;
        }
    }

    public final boolean remove(Object object) {
        Map delegate = this.owner.delegateOrNull();
        if (delegate != null) {
            return delegate.entrySet().remove(object);
        } else {
            if (object instanceof Map.Entry) {
                Map.Entry entry = (Map.Entry) object;
                CompactHashMap map = this.owner;
                // Returns false before touching the owner's table and arrays when needsAllocArrays
                // reports true.
                if (map.needsAllocArrays()) {
                    return false;
                } else {
                    int mask = map.hashTableMask();
                    int index = CompactHashing.remove(entry.getKey(), entry.getValue(), mask, this.owner.requireTable(),
                            this.owner.requireEntries(), this.owner.requireKeys(), this.owner.requireValues());
                    // A result of -1 means no matching key and value. Otherwise moveLastEntry gets
                    // the removed index and the mask before entryCount is decremented and
                    // incrementModCount runs.
                    if (index == -1) {
                        return false;
                    } else {
                        this.owner.moveLastEntry(index, mask);
                        --this.owner.entryCount;
                        this.owner.incrementModCount();
                        return true;
                    }
                }
            }

            return false;
        }
    }

    public final int size() {
        return this.owner.size();
    }

    public final void clear() {
        this.owner.clear();
    }
}
