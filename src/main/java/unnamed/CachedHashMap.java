/*
 * Memoizes the map's hash code in cachedHash and zeroes it in each overridden writer (clear, m, n,
 * o, put), so the next hashCode call recomputes it from the superclass.
 */
package unnamed;

public final class CachedHashMap<K, V> extends q8<K,V> {
    private int cachedHash;

    public CachedHashMap() {
    }

    @Override
    public void clear() {
        this.cachedHash = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        // Zero also means "not computed", so a map whose real hash is 0 recomputes it on every
        // call.
        if (this.cachedHash == 0) {
            this.cachedHash = super.hashCode();
        }

        return this.cachedHash;
    }

    @Override
    public void m(z94<? extends K, ? extends V> map) {
        this.cachedHash = 0;
        super.m(map);
    }

    @Override
    public V n(int index) {
        this.cachedHash = 0;
        return super.n(index);
    }

    @Override
    public V o(int index, V value) {
        this.cachedHash = 0;
        return super.o(index, value);
    }

    @Override
    public V put(K key, V value) {
        this.cachedHash = 0;
        return super.put(key, value);
    }
}
