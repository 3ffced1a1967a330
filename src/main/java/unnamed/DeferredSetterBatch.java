/*
 * Collects setter and value pairs up to a fixed capacity, then applies them all to a given
 * context, newest first.
 */
package unnamed;

final class DeferredSetterBatch {
    private int size;
    public final ExecutionContext owner;
    private final Object[] values;
    private final DeferredSetter[] setters;

    public DeferredSetterBatch(ExecutionContext owner, int capacity) {
        this.owner = owner;
        values = new Object[capacity];
        setters = new DeferredSetter[capacity];
    }

    /**
     * Nothing checks the capacity, so adding past the constructor's count throws
     * ArrayIndexOutOfBoundsException.
     */
    public final void add(DeferredSetter<?> setter, Object value) {
        values[size] = value;
        setters[size++] = setter;
    }

    // Applies the setters in reverse order of addition.
    public final void applyAll(ExecutionContext context) {
        for (int i = size - 1; i >= 0; i--) {
            setters[i].set(context, values[i]);
        }
    }
}
