/*
 * Supplies a value of T and tests a given T, returning a boolean.
 */
package unnamed;

public interface TestableSupplier<T> {
    T get();
    boolean test(T value);
}
