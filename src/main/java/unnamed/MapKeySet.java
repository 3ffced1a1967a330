/*
 * A collection view over a map's keys whose contains, isEmpty and size delegate to the backing
 * map, so later changes to the map show through.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

class MapKeySet extends BaseCollection {
    final Map map;
    MapKeySet(Map map) {
        Objects.requireNonNull(map);
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public Iterator iterator() {
        throw null;
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final int size() {
        return map.size();
    }

}
