package unnamed;

/**
 * A {@link CompletionToken} backed by a {@link TaskSource}.
 */
final class TaskAdapter extends CompletionToken {
  private final TaskSource source = new TaskSource<>();

  @Override
  public final boolean isDone() {
    // Done once the backing source has completed, with any result.
    return source.isComplete();
  }

  @Override
  public final CompletionToken addListener(CompletionListener adapter) {
    TransformResultCallback callback =
        new TransformResultCallback(this, adapter);
    // Each listener is wrapped and invoked on the default executor.
    source.addCallback(CallbackExecutors.DEFAULT, callback);
    return this;
  }

  /**
   * Completes the backing {@link TaskSource} with a null result.
   */
  public final void complete() {
    // After this call, isDone returns true.
    source.setResult(null);
  }
}
