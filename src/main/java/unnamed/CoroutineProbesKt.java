package unnamed;

/**
 * Probe hooks that only reject null arguments.
 */
public final class CoroutineProbesKt {

  /**
   * Returns the given continuation unchanged.
   */
  public static final <T> Continuation<T> toContinuation(Continuation<? super T> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    // Unchecked cast: the same object comes back, typed as Continuation<T> only by assertion.
    return (Continuation<T>) completion;
  }

  /**
   * Does nothing beyond the null check.
   */
  public static final void probeCreated(Continuation<?> frame) {
    Intrinsics.checkNotNullParameter(frame, "frame");
  }

  /**
   * Does nothing beyond the null check.
   */
  public static final void probeResumed(Continuation<?> frame) {
    Intrinsics.checkNotNullParameter(frame, "frame");
  }

}
