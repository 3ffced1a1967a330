/*
 * Completion that resumes the wrapped continuation q with the recovered result while installing
 * its thread context, then restores that context. A thread-local pair of context and saved value,
 * set through setContext, is restored and cleared first on the completing thread. The constructor
 * adds EmptyCoroutineContext2.INSTANCE to the context when looking it up gives null.
 */
package unnamed;

public final class ThreadLocalDispatcher<T> extends m44<T> {
    /**
     * Per thread, so a pair set on one thread is seen and cleared only on that thread.
     */
    private ThreadLocal<KeyValuePair<kc0, Object>> contextState = new ThreadLocal<>();

    public ThreadLocalDispatcher(kc0 context, xb0<? super T> owner) {
        super(context.get(EmptyCoroutineContext2.INSTANCE) == null ?
                context.plus(EmptyCoroutineContext2.INSTANCE) : context, owner);
    }

    /**
     * Returns whether a pair was present and removes it; v0 uses the result to decide whether to
     * restore the context itself.
     */
    public final boolean tryClearContext() {
        if (contextState.get() != null) {
            contextState.set(null);
            return true;
        }
        return false;
    }

    public final void setContext(kc0 context, Object value) {
        contextState.set(KeyValuePairs.create(context, value));
    }

    @Override
    protected void v0(Object state) {
        ThreadLocalDispatcher newState;
        KeyValuePair<kc0, Object> pair = contextState.get();
        if (pair != null) {
            ContextUtils.restoreThreadContext(pair.getKey(), pair.getValue());
            contextState.set(null);
        }
        Object result = ResultUtils.recoverResult(state, this.q);
        xb0<T> continuation = this.q;
        kc0 context = continuation.getContext();
        Object updatedValue = ContextUtils.updateThreadContext(context, null);
        // UNDEFINED means no thread context was changed, so no dispatcher is looked up.
        if (updatedValue != ContextUtils.UNDEFINED) {
            newState = UndispatchedUtils.updateUndispatched(continuation, context, updatedValue);
        } else {
            newState = null;
        }
        try {
            this.q.resumeWith(result);
            xz4 unit = xz4.a;
        } finally {
            // Restores when no dispatcher was returned, or when that dispatcher still held a pair,
            // which this call clears; if its pair was already gone, restoring is skipped here.
            if (newState == null || newState.tryClearContext()) {
                ContextUtils.restoreThreadContext(context, updatedValue);
            }
        }
    }
}
