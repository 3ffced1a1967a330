/*
 * Adapts an Android Handler to the Executor interface, so each submitted command is posted to the
 * handler's queue and runs on the thread of its looper.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class Executors2 {
    public static Executor fromHandler(Handler handler) {
        return new HandlerExecutor(handler);
    }

    private static class HandlerExecutor implements Executor {
        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post returns false when the message cannot be queued, for example while the
            // looper is quitting; this becomes the RejectedExecutionException that Executor uses
            // for refused tasks.
            if (!this.handler.post(Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(this.handler + " is shutting down");
            }
        }
    }
}
