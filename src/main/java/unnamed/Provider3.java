/*
 * Supplies a BoolResult on demand through its single get method.
 */
package unnamed;

public interface Provider3 {

  BoolResult get();
}
