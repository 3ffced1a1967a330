/*
 * Static access to the app's shared executors, plus factories that build new executors around a
 * caller's executor or Handler.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsKt {
    public static Executor getBackgroundExecutor() {
        // Each getX method returns whatever its executor class's getInstance yields; no instance
        // is created here.
        return BackgroundExecutor.getInstance();
    }

    public static Executor getLightweightExecutor() {
        return LightweightExecutor.getInstance();
    }

    public static Executor getSerialExecutor() {
        return SerialExecutor.getInstance();
    }

    public static ScheduledExecutorService getScheduledExecutor() {
        return ScheduledExecutor.getInstance();
    }

    public static Executor newSequentialExecutor(Executor executor) {
        // Builds a new wrapper on every call, so two calls with the same executor give two
        // separate SequentialExecutor objects.
        return new SequentialExecutor(executor);
    }

    public static ScheduledExecutorService newHandlerScheduledExecutor(Handler handler) {
        // The Handler is passed in; each call builds a new HandlerScheduledExecutor for it.
        return new HandlerScheduledExecutor(handler);
    }
}
