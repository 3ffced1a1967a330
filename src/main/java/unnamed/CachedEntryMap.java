/*
 * Base map that builds its entry-set view and values view on first request and returns that same
 * view object on later calls.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

abstract class CachedEntryMap extends AbstractMap {
    /**
     * Transient, so a deserialized map starts with no cached views and rebuilds them on first
     * access.
     */
    private transient Set entrySetCache;
    private transient Collection valuesCache;

    @Override
    public final Set entrySet() {
        Object x = entrySetCache;
        if (x == null) {
            x = createEntrySet();
            entrySetCache = (Set) x;
        }
        return (Set) x;
    }

    @Override
    public final Collection values() {
        Object x = valuesCache;
        if (x == null) {
            x = new ValuesView(this);
            valuesCache = (Collection) x;
        }
        return (Collection) x;
    }

    abstract Set createEntrySet();

}
