/*
 * Marks a ValueSource whose value is an ItemEmitter of the same element type.
 */
package unnamed;

public interface ResultObserver2<T> extends ValueSource<ItemEmitter<T>> {}
