/*
 * Applies a continuation to the result of an earlier event and settles a task source with the
 * outcome. A thrown exception or a cancellation settles the source directly. An event the
 * continuation returns gets the source added as its success, failure and cancel listener on the
 * default callback executor.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class ContinuationRunnable2 implements Runnable
{
    final TaskSource taskSource;

    final ChartEvent continuation;

    public final void run() {
        ChartEvent result;
        try {
            result = TaskSource.getContinuation(this.taskSource).apply(this.continuation.getResult());

        } catch (WrappedException e) {
            // A wrapped Exception is unwrapped so the source records the real cause; a cause that
            // is not an Exception, such as an Error, leaves the wrapper itself recorded.
            if (e.getCause() instanceof Exception) {
                this.taskSource.setException((Exception) e.getCause());
            } else {
                this.taskSource.setException(e);
            }

            return;
        } catch (CancellationException ignored) {
            this.taskSource.setCanceled();

            return;
        } catch (Exception e) {
            this.taskSource.setException(e);

            return;
        }

        if (result == null) {
            this.taskSource.setException(new NullPointerException("Continuation returned null"));
        } else {
            Executor executor = TaskCallbackExecutors.DEFAULT;
            result.addOnSuccessListener(executor, taskSource);
            result.addOnFailureListener(executor, taskSource);
            result.addOnCanceledListener(executor, taskSource);

        }
    }

    ContinuationRunnable2(TaskSource taskSource, ChartEvent continuation) {
        this.taskSource = taskSource;
        this.continuation = continuation;
    }

}
