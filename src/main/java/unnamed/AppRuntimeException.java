package unnamed;

/**
 * Exception for app level runtime exceptions.
 *
 */
public final class AppRuntimeException extends RuntimeException {
  /**
   * Use this constructor to wrap a throwable.
   *
   * @param cause
   *          the throwable to be wrapped
   */
  public AppRuntimeException(Throwable cause) {
    // The message becomes cause.toString(), or null when cause is null.
    super(cause);
  }

  /**
   * Use this constructor to create an app runtime exception with a message.
   *
   * @param message
   *          the message that describes the exception
   */
  public AppRuntimeException(String message) {
    // No cause is recorded unless initCause is called later.
    super(message);
  }
}
