/*
 * Worker running tasks on its own ScheduledExecutorService from ExecutorFactory. schedule and
 * scheduleDelayed lead to scheduleActual; once the volatile disposed flag is set by dispose or
 * shutdown, scheduleDelayed returns EmptyRefreshable without touching the executor.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ExecutorWorker extends TaskScheduler.Worker {
    volatile boolean disposed;
    private final ScheduledExecutorService executor;

    public ExecutorWorker(ThreadFactory factory) {
        this.executor = ExecutorFactory.create(factory);
    }

    @Override
    public Refreshable schedule(Runnable run) {
        // A null unit is fine because a zero delay takes the submit path, which never reads it.
        return scheduleDelayed(run, 0L, null);
    }

    @Override
    public Refreshable scheduleDelayed(Runnable action, long delay, TimeUnit unit) {
        if (this.disposed) {
            return EmptyRefreshable.INSTANCE;
        }
        return scheduleActual(action, delay, unit, null);
    }

    @Override
    public void dispose() {
        if (!this.disposed) {
            this.disposed = true;
            this.executor.shutdownNow();
        }
    }

    /**
     * The runnable first passes through PluginHooks.onSchedule; a parent that refuses the task
     * gets it back unscheduled, and on rejection matchesAny is called on the parent and the error
     * goes to PluginHooks.onError, yet the task is still returned.
     */
    public ScheduledTask scheduleActual(Runnable run, long delay, TimeUnit unit, ItemMatcher parent) {
        Runnable decoratedRun = PluginHooks.onSchedule(run);
        ScheduledTask sr = new ScheduledTask(decoratedRun, parent);
        if (parent != null && !parent.accepts(sr)) {
            return sr;
        }
        try {
            sr.setFuture(delay <= 0 ? this.executor.submit((Callable) sr) : this.executor.schedule((Callable) sr, delay, unit));
        } catch (RejectedExecutionException ex) {
            if (parent != null) {
                parent.matchesAny(sr);
            }
            PluginHooks.onError(ex);
        }
        return sr;
    }

    /**
     * Same submit-or-schedule choice but with no parent, returning EmptyRefreshable if the
     * executor rejects the task.
     */
    public Refreshable scheduleDirectUntracked(Runnable run, long delay, TimeUnit unit) {
        RunnableFutureTask task = new RunnableFutureTask(PluginHooks.onSchedule(run));
        try {
            task.setFuture(delay <= 0 ? this.executor.submit(task) : this.executor.schedule(task, delay, unit));
            return task;
        } catch (RejectedExecutionException e) {
            PluginHooks.onError(e);
            return EmptyRefreshable.INSTANCE;
        }
    }

    /**
     * Unlike dispose, uses shutdown rather than shutdownNow, so tasks already queued still run.
     */
    public void shutdown() {
        if (!this.disposed) {
            this.disposed = true;
            this.executor.shutdown();
        }
    }
}
