package unnamed;

/**
 * An exception thrown when an Object has been accessed while it is in an invalid internal state.
 */
public class StateException extends IllegalStateException {

  /**
   * Extends IllegalStateException, so existing catch blocks for that type also catch it.
   */
  public StateException(final String message) {
    super(message);
  }

  public StateException(final String message, final Throwable cause) {
    super(message, cause);
  }

  public StateException(final Throwable cause) {
    super(cause);
  }
}
