/*
 * Generic type over seven parameter types and a result R, adding nothing to TypeHolder.
 */
package unnamed;

public interface SevenArgFunction<P1, P2, P3, P4, P5, P6, P7, R> extends TypeHolder<R> {
}
