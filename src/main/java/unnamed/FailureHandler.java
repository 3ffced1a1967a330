/*
 * Abstract callback over Throwable; subclasses supply onFailure to handle the error.
 */
package unnamed;

public abstract class FailureHandler extends kotlinx.coroutines.internal.d implements UnaryFunction<Throwable,Unit> {
  public abstract void onFailure(Throwable throwable);
}
