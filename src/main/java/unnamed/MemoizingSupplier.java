/*
 * Caches the first result of a wrapped MetricsProvider, so later get calls return it without
 * calling the delegate again. toString shows the delegate until then and the cached value
 * afterwards.
 */
package unnamed;

import java.util.Objects;

final class MemoizingSupplier implements MetricsProvider {
    volatile boolean initialized;
    Object value;
    volatile MetricsProvider delegate;

    MemoizingSupplier(MetricsProvider supplier) {
        Objects.requireNonNull(supplier);
        this.delegate = supplier;
    }

    @Override
    public final String toString() {
        Object obj = this.delegate;
        StringBuilder sb = new StringBuilder();
        sb.append("Suppliers.memoize(");
        if (obj == null) {
            obj = "<supplier that returned " + this.value + ">";
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final Object get() {
        // The volatile flag gives a lock-free fast path, and the second check stops two racing
        // threads from both calling the delegate. value is written before the flag, so a reader
        // that sees true also sees the value. If the delegate throws, the flag stays false and the
        // next call retries.
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    MetricsProvider supplier = this.delegate;
                    supplier.getClass();
                    Object result = supplier.get();
                    this.value = result;
                    this.initialized = true;
                    // The delegate is released once its value is cached
                    this.delegate = null;
                    return result;
                }
            }
        }
        return this.value;
    }
}
