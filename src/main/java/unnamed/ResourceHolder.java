/*
 * Wraps one value checked by Preconditions.checkNotNull; the class comes from the value's runtime
 * class, the size is always 1, and recycle does nothing.
 */
package unnamed;

public class ResourceHolder<T>
implements Resource<T> {
    protected final T value;

    public ResourceHolder(T t) {
        this.value = Preconditions.checkNotNull(t);
    }

    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) this.value.getClass();
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public void recycle() {
    }

    @Override
    public final int getSize() {
        return 1;
    }
}
