package unnamed;

/**
 * Static factory methods for callback executors.
 */
public final class Threads {

	/**
	 * Returns a new callback executor bound to the current thread.
	 * */
	public static final CallbackExecutor newCallbackThread() {
		// Binds to the thread calling this method, not to later callers.
		return new ThreadCallbackExecutor(Thread.currentThread());
	}
}
