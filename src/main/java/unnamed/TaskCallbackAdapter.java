/*
 * Forwards a task's outcome to a task source. Success, failure and cancellation are copied
 * straight onto taskSource, while completion posts a ContinuationRunnable to the executor. The
 * package-level static accessors expose an adapter's continuation and task source to other
 * classes.
 */
package unnamed;

import java.util.concurrent.Executor;

final class TaskCallbackAdapter<TResult, TContinuationResult>
        implements OnSuccessListener<TContinuationResult>, TaskCancelListener, TaskFailureListener, OnCompleteListener {

    private final Executor executor;
    private final Continuation2 continuation;
    private final TaskSource taskSource;

    @Override
    public final void onCancel() {
        taskSource.setCancelled();
    }

    @Override
    public final void onSuccess(TContinuationResult o) {
        taskSource.setResult(o);
    }

    @Override
    public final void onComplete(ChartEvent task) {
        // The continuation work runs on whatever thread the executor chooses, not on the thread
        // that reported completion.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onFailure(Exception exception) {
        taskSource.setException(exception);
    }

    public TaskCallbackAdapter(Executor executor, Continuation2 continuation, TaskSource taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = taskSource;
    }

    /**
     * Static, package-private access to the continuation, taken from the adapter passed in.
     */
    static Continuation2 getContinuation(TaskCallbackAdapter adapter) {
        return adapter.continuation;
    }

    static TaskSource getTaskSource(TaskCallbackAdapter adapter) {
        return adapter.taskSource;
    }
}
