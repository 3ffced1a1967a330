/*
 * Marker interface that adds a type parameter to Flow and nothing else.
 */
package unnamed;

public interface GenericContract<T> extends Flow {

}
