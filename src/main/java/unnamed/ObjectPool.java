/*
 * Recycles Action objects. acquire reuses a pooled object or calls create, and release keeps at
 * most 20, letting any extras go.
 */
package unnamed;

import java.util.Queue;

abstract class ObjectPool<T extends Action> {
    private final Queue<T> pool;

    ObjectPool() {
        this.pool = CollectionUtil.newQueue(20);
    }

    abstract T create();

    T acquire() {
        Object poll = this.pool.poll();
        return poll == null ? create() : (T) poll;
    }

    public void release(T t) {
        if (this.pool.size() < 20) {
            this.pool.offer(t);
        }
    }
}
