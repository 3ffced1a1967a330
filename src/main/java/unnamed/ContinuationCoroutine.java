/*
 * Coroutine that wraps a caller's continuation and hands it the coroutine's outcome. On
 * cancellation the result goes through the intercepted continuation. resumeUndispatched calls the
 * wrapped continuation directly. It also exposes the wrapped continuation as the caller stack
 * frame and reaches its parent job through the parent handle.
 */
package unnamed;

public class ContinuationCoroutine<T> extends BaseCoroutine<T> implements CoroutineStackFrame {
	
	public final Continuation<T> continuation;
	
	public ContinuationCoroutine(CoroutineContext coroutine, Continuation<? super T> continuation) {
		super(coroutine, true, true);
		this.continuation = (Continuation<T>) continuation;
	}
	
	@Override
	public final CoroutineStackFrame getCallerFrame() {
		// Only a continuation that is itself a stack frame is reported, and any other kind ends
		// the frame chain here with null.
		return (continuation instanceof CoroutineStackFrame) ? (CoroutineStackFrame) continuation : null;
	}
	
	@Override
	public final StackTraceElement getStackTraceElement() {
		return null;
	}
	
	@Override
	protected final boolean isCancellable() {
		return true;
	}
	
	@Override
	protected void onCancelled(Object cause) {
		// Resumes through the intercepted continuation, leaving the remaining arguments at their defaults
		ContinuationResumer.resumeWithDefaults(CoroutineUtilsKt.intercepted(continuation), CompletionStates.toResult(cause, continuation), null, 2, null);
	}
	
	@Override
	protected void resumeUndispatched(Object state) {
		final Continuation<T> continuation = this.continuation;
		// The raw state is first converted to a result for this continuation, so completion and
		// failure reach resumeWith in its expected form.
		final Object result = CompletionStates.toResult(state, continuation);
		continuation.resumeWith(result);
	}
	
	public final Job getParentJob() {
		final ChildHandle parent = getParentHandle();
		// With no parent handle attached there is no parent job, so this returns null.
		return parent == null ? null : parent.getParent();
	}
}
