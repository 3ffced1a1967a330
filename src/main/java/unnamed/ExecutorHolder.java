/*
 * Picks an executor: a caller-supplied one wins, otherwise the one supplied by the stored Result
 * is used.
 */
package unnamed;

import java.util.concurrent.Executor;

public class ExecutorHolder {
  private final Result executorProvider;

  public Executor executorOrDefault(Executor executor) {
    if (executor != null) {
      return executor;
    }
    // Reached only for a null argument; the provider's value is cast, so a non-Executor result
    // throws ClassCastException.
    return (Executor) executorProvider.get();
  }

  public ExecutorHolder(Result executorProvider) {
    this.executorProvider = executorProvider;
  }
}
