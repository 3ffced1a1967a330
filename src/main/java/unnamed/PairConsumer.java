package unnamed;

/**
 * Represents a consumer for two objects.
 *
 * @param <T> The type of the first input to the function.
 * @param <U> The type of the second input to the function.
 */
public interface PairConsumer<T, U> {
  /**
   * Performs an action on both inputs and returns nothing.
   */
  void accept(T t, U u);
}
