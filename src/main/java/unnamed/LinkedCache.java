package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry doesn't change its position on update.
 */
public class LinkedCache<K, V> extends yx3<K, V> {
    /**
     * Mirrors every key added through l, so that g is a hash lookup.
     */
    private HashMap<K, yx3.c<K, V>> nodeMap = new HashMap<>();

    @SuppressWarnings("RedundantIfStatement")
    public boolean contains(K k) {
        if (nodeMap.containsKey(k)) {
            return true;
        }
        return false;
    }

    @Override
    protected yx3.c<K, V> g(K k) {
        return nodeMap.get(k);
    }

    @Override
    public V l(K k, V v) {
        // An existing key keeps its current value and is not overwritten.
        yx3.c<K, V> vNode = g(k);
        if (vNode != null) {
            //If the same key is already there in the map then returning back the same value and not doing anything
            return vNode.p;
        }
        nodeMap.put(k, k(k, v));
        return null;
    }

    @Override
    public V n(K k) {
        V v = super.n(k);
        // Removed here too so that nodeMap stays in step with the parent.
        nodeMap.remove(k);
        return v;
    }

    public Map.Entry<K, V> getEntry(K k) {
        // Returns null for an absent key.
        if (contains(k)) {
            return nodeMap.get(k).r;
        }
        return null;
    }
}
