/*
 * Passes the array through RuntimeChecks.checkNotNullParameter, then wraps it in a new
 * ArrayIterator.
 */
package unnamed;

import java.util.Iterator;

public final class ArrayIteratorKt {
    public static final <T> Iterator<T> arrayIterator(T[] array) {
        RuntimeChecks.checkNotNullParameter(array, "array");
        return new ArrayIterator<>(array);
    }
}
