/*
 * Marker interface carrying five parameter types and a result type R, which it passes on to
 * TypeHolder.
 */
package unnamed;

public interface FiveArgFunction<P1, P2, P3, P4, P5, R> extends TypeHolder<R> {
}
