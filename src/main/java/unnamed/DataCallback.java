package unnamed;

/**
 * Receives data that was loaded in the background.
 *
 * @param <T> what is loaded
 */
public interface DataCallback<T> {

    /**
     * Called once the data is ready.
     */
    void onDataLoaded(T data);
}
