/*
 * One shared throwable, reached through getInstance, whose stack trace is replaced with an empty
 * one at class load.
 */
package unnamed;

public final class NoStackTraceException extends ThrowableBase {
	private static final NoStackTraceException INSTANCE = new NoStackTraceException();

	static {
		INSTANCE.setStackTrace(ThrowableBase.EMPTY_STACK_TRACE);
	}

	private NoStackTraceException() {
	}

	public static NoStackTraceException getInstance() {
		return INSTANCE;
	}
}
