/*
 * A stateless, empty, read-only Map singleton. Queries always answer as an empty map, the key,
 * value and entry views return shared empty collections, and every mutator throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

final class EmptyReadOnlyMap implements Map, Serializable {
    /**
     * Only instance, since the constructor is private; callers share it.
     */
    public static final EmptyReadOnlyMap INSTANCE = new EmptyReadOnlyMap();

    private EmptyReadOnlyMap() {
    }

    @Override // java.util.Map
    public int hashCode() {
        // Zero matches the Map hashCode rule for an empty map, which sums no entry hashes, keeping
        // it consistent with equals.
        return 0;
    }

    @Override // java.util.Map
    public boolean isEmpty() {
        return true;
    }

    @Override // java.util.Map
    public final int size() {
        return getCount();
    }

    @Override
    public String toString() {
        return "{}";
    }

    @Override // java.util.Map
    public final Collection values() {
        return getValueCollection();
    }

    public int getCount() {
        return 0;
    }

    public boolean containsNullValue(Void value) {
        // Throws for a null value, then reports that no value is present.
        NullChecks.checkNotNullParameter(value, "value");
        return false;
    }

    @Override // java.util.Map
    public boolean containsKey(Object key) {
        return false;
    }

    @Override // java.util.Map
    public final boolean containsValue(Object obj) {
        // Null and any non-Void object fail this check, so containsValue returns false without
        // reaching containsNullValue.
        if (!(obj instanceof Void)) {
            return false;
        }
        return containsNullValue((Void) obj);
    }

    @Override // java.util.Map
    public boolean equals(Object other) {
        // Equal to any empty Map of any class, as the Map contract requires for maps with the same
        // entries.
        return (other instanceof Map) && ((Map) other).isEmpty();
    }

    @Override // java.util.Map
    public Void get(Object key) {
        // Every key maps to nothing, so get always returns null.
        return null;
    }

    public Set<Object> getKeys() {
        return EmptyReadOnlySet.INSTANCE;
    }

    public Collection getValueCollection() {
        return EmptyReadOnlyList.INSTANCE;
    }

    public Set<Map.Entry> getEntries() {
        return EmptyReadOnlySet.INSTANCE;
    }

    @Override // java.util.Map
    public final Set<Map.Entry> entrySet() {
        return getEntries();
    }

    @Override // java.util.Map
    public final Set<Object> keySet() {
        return getKeys();
    }

    @Override // java.util.Map
    public void clear() {
        // Every mutator throws the same exception, even when there is nothing to clear or remove.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Void remove(Object key) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override // java.util.Map
    public void putAll(Map from) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
