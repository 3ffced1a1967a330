package unnamed;

/**
 * Defines a way to retrieve an object associated with an error.
 *
 * @param <T> the object type
 */
public interface ErrorSupplier<T extends Throwable & ErrorSupplier<T>> {

    /**
     * Returns the object defining the error associated with this object.
     */
    T get();
}
