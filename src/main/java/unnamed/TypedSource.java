/*
 * Interface that extends ValueSource for type T and adds no members of its own.
 */
package unnamed;

public interface TypedSource<T> extends ValueSource<T> {
}
