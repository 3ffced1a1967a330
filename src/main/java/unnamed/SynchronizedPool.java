package unnamed;

/**
 * Implementation of a {@link ObjectPool} that uses
 * synchronization to protect for simultaneous access.
 */
public class SynchronizedPool<T> extends ObjectPool<T> {

    /**
     * Both overrides hold this same private lock, so b() and a() never run at the same time on one
     * pool.
     */
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T b() {
        synchronized (lock) {
            return super.b();
        }
    }

    @Override
    public boolean a(T instance) {
        synchronized (lock) {
            return super.a(instance);
        }
    }

}
