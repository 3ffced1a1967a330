package unnamed;

import kotlin.Function;

/**
 * Arity of a function.
 */
public interface l91<R> extends Function<R> {

    /**
     * Number of parameters the function takes, for example 1 for a one-argument function.
     */
    int getArity();

}
