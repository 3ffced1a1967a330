package unnamed;

/**
 * A future whose value or failure can be set from outside.
 *
 * @param <V> The value type.
 */
public final class SettableFuture <V> extends FutureBase<V> {

	/**
	 * Private, so create() is the only way to get an instance.
	 */
	private SettableFuture() {
	}

	/**
	 * Both setters delegate straight to FutureBase and return its result.
	 */
	@Override
	public boolean set(V value) {
		return super.set(value);
	}

	public static <V> SettableFuture<V> create() {
		return new SettableFuture<>();
	}

	@Override
	public boolean setException(Throwable exception) {
		return super.setException(exception);
	}
}
