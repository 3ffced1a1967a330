/*
 * Single-method interface that turns a value of type T into a value of type R.
 */
package unnamed;

public interface Transformer<T, R> {
    R apply(T t);
}
