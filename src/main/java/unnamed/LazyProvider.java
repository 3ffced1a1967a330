/*
 * Wraps a Result and computes its value at most once, on the first get, then serves the cached
 * value to every later caller.
 */
package unnamed;

public class LazyProvider<T> implements Result<T> {
    /**
     * Private sentinel distinct from any delegate result, so a null result is cached too: target
     * becomes null, which no longer equals UNINITIALIZED.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Object target = UNINITIALIZED;
    private volatile Result<T> delegate;

    public LazyProvider(Result<T> delegate) {
        this.delegate = delegate;
    }

    // Double-checked lazy initialization; the delegate is released once the value is cached.
    @Override
    public T get() {
        Object provider = this.target;
        Object provider1 = UNINITIALIZED;
        if (provider == provider1) {
            synchronized (this) {
                provider = this.target;
                if (provider == provider1) {
                    provider = delegate.get();
                    this.target = provider;
                    this.delegate = null;
                }
            }
        }
        return (T) provider;
    }
}
