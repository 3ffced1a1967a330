/*
 * Models a null script value: it converts to 0.0 and false, names its type "null", and throws
 * IllegalStateException naming any function invoked on it.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class NullValue implements Value {
    @Override
    public final Double toNumber() {
        return 0.0d;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        return obj instanceof NullValue;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Value invoke(String str, ExecutionScope executionScope, List list) {
        throw new IllegalStateException(String.format("null has no function %s", new Object[]{str}));
    }

    @Override
    public final Value getUndefined() {
        return Value.UNDEFINED;
    }

    @Override
    public final String getTypeName() {
        return "null";
    }

    @Override
    public final Iterator iterator() {
        return null;
    }

    @Override
    public final int hashCode() {
        // Every NullValue equals every other, so one fixed hash code keeps hashCode consistent
        // with equals.
        return 1;
    }
}
