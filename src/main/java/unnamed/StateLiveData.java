package unnamed;

/**
 * The given {@link StateSource} is not used.
 */
public final class StateLiveData<T> extends ObservableData<T> {
  /**
   * The constructor body is empty, so only the superclass's no-argument constructor runs.
   */
  public StateLiveData(StateSource<T> stateSource) {

  }
}
