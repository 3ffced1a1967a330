/*
 * Continuation that can be resumed in separate steps, with an exception path and handlers run on
 * cancellation; DefaultImpls supplies the default argument for the two-argument tryResume.
 */
package unnamed;

public interface ResumableContinuation<T> extends Continuation<T> {

  Object tryResume(T value, Object idempotent);

  void dispatchResume(CoroutineDispatcher dispatcher, T value);

  Object tryResumeWithException(Throwable exception);

  void completeResume(Object token);

  void resume(T value, UnaryFunction<? super Throwable, Unit> onCancellation);

  void invokeOnCancellation(UnaryFunction<? super Throwable, Unit> handler);

   Object tryResume(T value, Object idempotent, UnaryFunction<? super Throwable, Unit> onCancellation);

  public static final class DefaultImpls {
    /**
     * The mask i marks omitted arguments: bit value 2 means idempotent was not given and becomes
     * null, so i = 2 calls tryResume(value, null). A non-null obj signals a super call, which is
     * rejected.
     */
    public static Object tryResumeWithDefaults(ResumableContinuation continuation, Object value, Object idempotent, int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tryResume");
      } else if ((i & 2) != 0) {
        idempotent = null;
      }
      return continuation.tryResume(value, idempotent);
    }

  }
}
