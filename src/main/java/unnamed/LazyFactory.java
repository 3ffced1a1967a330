/*
 * Wraps an initializer in a LazyValueImpl returned as a ValueHolder.
 */
package unnamed;

class LazyFactory {
    public static <T> ValueHolder<T> lazy(Initializer<? extends T> initializer) {
        return new LazyValueImpl<>(initializer, null, 2, null);
    }
}
