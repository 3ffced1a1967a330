/*
 * Single-method callback that takes one value of type E and returns an Object.
 */
package unnamed;

public interface Consumer<E> {
    Object accept(E e);
}
