package unnamed;

/**
 * Told when a background sync (such as the scheme sync) has finished.
 */
public interface SyncResultCallback<T> {

    /**
     * Called once the sync has finished.
     */
    void onComplete();

    /**
     * Converts the sync's result for the caller.
     */
    T convert(T result);
}
