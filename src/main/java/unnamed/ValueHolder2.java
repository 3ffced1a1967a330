/*
 * Abstract holder; of wraps the given value in a ValueHolderImpl.
 */
package unnamed;

public abstract class ValueHolder2 {
    public static ValueHolder2 of(Object value) {
        return new ValueHolderImpl(value);
    }

    public abstract Object getValue();
}
