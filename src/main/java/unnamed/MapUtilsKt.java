/*
 * Static map helpers that pass each call unchanged to MapBuilders or CapacityUtils: building a map
 * from key-value pairs, copying a map, and computing a capacity.
 */
package unnamed;

import java.util.Map;

public final class MapUtilsKt extends MapUtilsBase {

    public static <K, V> Map<K, V> toMap(Iterable<? extends KeyValuePair<? extends K, ? extends V>> iterable) {
        return MapBuilders.toMap(iterable);
    }

    public static <K, V> Map<K, V> copyToMap(Map<? extends K, ? extends V> map) {
        return MapBuilders.copyToMap(map);
    }

    public static int mapCapacity(int i) {
        return CapacityUtils.mapCapacity(i);
    }
}
