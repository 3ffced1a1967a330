/*
 * An event loop whose worker thread is supplied by subclasses. Delayed tasks passed to reschedule
 * go to FallbackExecutor. unparkIfNotCurrent wakes the worker with LockSupport.unpark, but only
 * when called from some other thread.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

public abstract class ParkingDispatcher extends PlatformEventLoop {
    protected abstract Thread getWorkerThread();

    protected void reschedule(long now, BaseEventLoop.DelayedTask delayedTask) {
        FallbackExecutor.INSTANCE.schedule(now, delayedTask);
    }

    protected final void unparkIfNotCurrent() {
        Thread workerThread = getWorkerThread();
        // On the worker thread itself the call does nothing, because that thread is already
        // running.
        if (Thread.currentThread() != workerThread) {
            TimeSources.beforeUnpark();
            LockSupport.unpark(workerThread);
        }
    }
}
