/*
 * Joins ValueSource and TypeHolder under one type parameter R and adds no members.
 */
package unnamed;

public interface ResultSource<R> extends ValueSource<R>, TypeHolder<R> {

}
