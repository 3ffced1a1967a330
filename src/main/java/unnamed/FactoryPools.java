/*
 * Wraps object pools so that callers get a new object from a factory when the pool is empty, and
 * every object is reset before it goes back. PoolImpl decorates an inner TestableSupplier: get
 * takes from it or creates, and test resets the object and then offers it to it. For Poolable
 * objects it also sets the state verifier flag, true on release and false when handing the object
 * out. createFixedPool and createListPool both build on SynchronizedPool; list pools clear each
 * list on release, and createDefaultListPool uses a capacity of 20.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
    private static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    private static final class PoolImpl<T> implements TestableSupplier<T> {
        private final TestableSupplier<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        PoolImpl(TestableSupplier<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public boolean test(T instance) {
            // Passes true to the verifier before resetting and returning the instance; get passes
            // false when handing one out.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().b(true);
            }
            this.resetter.reset(instance);
            // Returns whatever the inner pool's test reports for this instance.
            return this.pool.test(instance);
        }

        @Override
        public T get() {
            T result = this.pool.get();
            // When the inner pool returns null, the factory makes a new object; the verbose log
            // line (level 2) appears only when that tag is loggable.
            if (result == null) {
                result = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().b(false);
            }
            return result;
        }
    }

    private static <T extends Poolable> TestableSupplier<T> createPoolWithFactory(TestableSupplier<T> pool, Factory<T> factory) {
        return createPoolInternal(pool, factory, getNoOpResetter());
    }

    private static <T> TestableSupplier<T> createPoolInternal(TestableSupplier<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new PoolImpl<>(pool, factory, resetter);
    }

    private static <T> Resetter<T> getNoOpResetter() {
        // The cast is unchecked, but the shared resetter never touches its argument, so one
        // instance serves every type.
        return (Resetter<T>) NO_OP_RESETTER;
    }

    public static <T extends Poolable> TestableSupplier<T> createFixedPool(int size, Factory<T> factory) {
        return createPoolWithFactory(new SynchronizedPool<>(size), factory);
    }

    public static <T> TestableSupplier<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    public static <T> TestableSupplier<List<T>> createListPool(int size) {
        return createPoolInternal(new SynchronizedPool<>(size), new Factory<List<T>>() {
            @Override
            public List<T> create() {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> instance) {
                // Cleared on release so the next borrower receives an empty list.
                instance.clear();
            }
        });
    }
}
