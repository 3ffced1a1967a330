/*
 * Applies the adapter's continuation function to the stored ChartEvent and sends any exception to
 * the adapter's result source. When the function returns a new event, the adapter is registered on
 * the default executor for that event's success, failure and cancel callbacks.
 */
package unnamed;

final class ContinuationRunnable implements Runnable {
    final ChartEvent continuation;
    final TaskCallbackAdapter callbackAdapter;

    @Override
    public final void run() {
        ChartEvent task;
        try {
            task = (ChartEvent) TaskCallbackAdapter.getContinuation(this.callbackAdapter).apply(this.continuation);
        } catch (WrappedException e) {
            // A WrappedException is unwrapped so the underlying Exception reaches the result
            // source; a cause that is not an Exception passes the wrapper itself.
            if (e.getCause() instanceof Exception) {
                TaskCallbackAdapter.getResultSource(this.callbackAdapter).setException((Exception) e.getCause());
                return;
            }
            TaskCallbackAdapter.getResultSource(this.callbackAdapter).setException(e);
            return;
        } catch (Exception e2) {
            TaskCallbackAdapter.getResultSource(this.callbackAdapter).setException(e2);
            return;
        }
        // A null result goes to the adapter's onFailure as a NullPointerException rather than to
        // the result source.
        if (task == null) {
            this.callbackAdapter.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        task.addSuccessListener(CallbackExecutors.DEFAULT, this.callbackAdapter);
        task.addFailureListener(CallbackExecutors.DEFAULT, this.callbackAdapter);
        task.addCanceledListener(CallbackExecutors.DEFAULT, this.callbackAdapter);
    }

    ContinuationRunnable(TaskCallbackAdapter taskCallbackAdapter, ChartEvent task) {
        this.callbackAdapter = taskCallbackAdapter;
        this.continuation = task;
    }
}
