/*
 * Two extension-style helpers: one registers a cancellation listener on a Cancellable by wrapping
 * it in a ListenerWrapper, and the other turns a Continuation into a DispatchedResult.
 */
package unnamed;

public final class CallbackUtilsKt {


    public static final void attachCallback(Cancellable<?> $this$attachCallback, CancellationListener callback) {
        $this$attachCallback.invokeOnCancellation(new ListenerWrapper(callback));
    }

    public static final <T> DispatchedResult<T> toSafeWrapper(Continuation<? super T> $this$toSafeWrapper) {
        if (! ($this$toSafeWrapper instanceof ContinuationWrapper)) {
            return new DispatchedResult<>($this$toSafeWrapper, 1);
        }
        // Reuse the wrapper's existing result only if it can be reset for reuse
        DispatchedResult safeWrapper = ((ContinuationWrapper)$this$toSafeWrapper).getDispatchedResult();
        safeWrapper = (safeWrapper == null || ! safeWrapper.isReusable()) ? null : safeWrapper;
        // A missing or non-reusable held result yields a new DispatchedResult built with 2 rather
        // than 1.
        return safeWrapper == null ? new DispatchedResult<>($this$toSafeWrapper, 2) : safeWrapper;
    }
}
