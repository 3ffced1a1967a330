/*
 * Kotlin function type with one argument: invoke maps a P1 to an R.
 */
package unnamed;

import kotlin.Function;

/**
 * 1-ary function
 */
public interface l81<P1, R> extends Function<R> {

    R invoke(P1 p1);

}
