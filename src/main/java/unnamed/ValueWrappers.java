/*
 * Wraps a Provider5 in a serializable or memoizing wrapper unless it already is one, so wrappers
 * never nest. wrapValue wraps a plain value in an ObjectWrapper.
 */
package unnamed;

import java.io.Serializable;

/**
 * Utilities related to Provider5.
 *
 */
public final class ValueWrappers {

    public static Provider5 wrapCompat(Provider5 from) {
        if (from instanceof MemoizingSupplier
                || from instanceof SerializableWrapper) {
            return from;
        }
        if (from instanceof Serializable) {
            return new SerializableWrapper(from);
        }
        return new MemoizingSupplier(from);
    }

    public static Provider5 wrapValue(Object value) {
        return new ObjectWrapper(value);
    }

}
