package unnamed;

/**
 * A source that delivers its result to the callbacks subscribed to it.
 */
public interface Subscribable<T> {
  /**
   * Subscribes the given callback to this source.
   */
  void subscribe(Callback<T> callback);

  /** The callback for when the value in the subscription is ready. */
  interface Callback<T> {
    /**
     * Called with the result.
     */
    void onResult(Result<T> result);
  }
}
