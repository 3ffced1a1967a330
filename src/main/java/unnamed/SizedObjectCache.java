/*
 * Caches values keyed by a model plus width and height, with size-bounded eviction from
 * SizedCache. Keys come from a shared pool: get borrows a key only for the lookup and returns it
 * at once. A key stored by put is returned to the pool when its entry is evicted.
 */
package unnamed;

import java.util.Queue;

public class SizedObjectCache<A, B> {

    private final SizedCache<PoolKey<A>, B> cache;

    public SizedObjectCache(long size) {
        cache = new SizedCache<PoolKey<A>, B>(size) {
            @Override
            protected void onItemEvicted(PoolKey<A> key, B value) {
                key.recycle();
            }
        };
    }

    public B get(A model, int width, int height) {
        PoolKey<A> key = PoolKey.obtain(model, width, height);
        B result = cache.get(key);
        // The lookup key goes straight back to the pool, because the cache matches by equality and
        // does not keep this key.
        key.recycle();
        return result;
    }

    public void put(A model, int width, int height, B value) {
        PoolKey<A> key = PoolKey.obtain(model, width, height);
        // The key is not recycled here, since the cache now owns it until eviction.
        cache.put(key, value);
    }

    static final class PoolKey<A> {

        /**
         * Shared by every PoolKey type argument; access is synchronized on the queue itself.
         */
        private static final Queue<PoolKey<?>> POOL = CollectionUtil.createQueue(0);

        private int width;
        private int height;
        private A model;

        static <A> PoolKey<A> obtain(A model, int width, int height) {
            PoolKey<A> key;
            synchronized (POOL) {
                key = (PoolKey<A>) POOL.poll();
            }
            // When the pool is empty, a new key is made; either way init overwrites all three
            // fields.
            if (key == null) {
                key = new PoolKey<>();
            }
            key.init(model, width, height);
            return key;
        }

        private PoolKey() {
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            synchronized (POOL) {
                POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof PoolKey) {
                PoolKey<A> other = (PoolKey<A>) obj;
                // model must be non-null; equality needs the same width, height and an equal
                // model.
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
