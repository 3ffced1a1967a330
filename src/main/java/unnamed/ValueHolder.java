package unnamed;

/**
 * Interface definition of getter for a value.
 *
 * @param <T> type of the value
 */
public interface ValueHolder<T> {

    /**
     * Returns the value held by the implementation.
     */
    T getValue();
}
