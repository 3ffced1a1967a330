/*
 * A mutable, serializable box for one value; toString gives the value's text, or the text null
 * when no value is set.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder4<T> implements Serializable {
    public T value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
