/*
 * Exception whose three constructors take a message, a message with a cause, or a cause and pass
 * them to the base class.
 */
package unnamed;

public final class WrappedException extends ExceptionBase {
	public WrappedException(String message) {
		super(message);
	}

	public WrappedException(String message, Throwable cause) {
		super(message, cause);
	}

	public WrappedException(Throwable cause) {
		super(cause);
	}
}
