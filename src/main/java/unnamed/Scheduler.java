/*
 * Schedules runnables on workers that a subclass supplies through createWorker. Each direct
 * schedule call creates a new worker, passes the runnable through the scheduling hook, and wraps
 * it so that finishing the task refreshes its worker. That wrapper is returned as the handle.
 * Workers read the current time from the system clock in the requested unit.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    // Reads the drift tolerance property; the computed value is not kept.
    static {
        TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15).longValue());
    }

    public static abstract class Worker implements Refreshable {

        public abstract Refreshable scheduleDelayed(Runnable runnable, long j, TimeUnit timeUnit);

        public Refreshable schedule(Runnable run) {
            return scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
        }

        public long now(TimeUnit unit) {
            // Converting from milliseconds truncates, so asking for SECONDS drops the
            // milliseconds.
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }
    }

    public abstract Worker createWorker();

    public Refreshable schedule(Runnable run) {
        return scheduleDelayed(run, 0, TimeUnit.NANOSECONDS);
    }

    public Refreshable scheduleDelayed(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();
        Runnable decoratedRun = SchedulerHooks.onSchedule(run);

        ScheduledRunnable sr = new ScheduledRunnable(decoratedRun, w);

        w.scheduleDelayed(sr, delay, unit);

        return sr;
    }

    static final class ScheduledRunnable implements Refreshable, Runnable {

        final Runnable action;

        final Worker worker;

        Thread runner;

        ScheduledRunnable(Runnable action, Worker worker) {
            this.action = action;
            this.worker = worker;
        }

        @Override
        public void run() {
            // Recording the running thread lets refresh tell whether it was called from inside the
            // task.
            runner = Thread.currentThread();
            try {
                action.run();
            } finally {
                refresh();
                // Cleared only after refresh, so refresh still sees the running thread.
                runner = null;
            }
        }

        @Override
        public void refresh() {
            // On the task's own thread an ExecutorWorker is shut down instead of refreshed; any
            // other worker, or a call from another thread, refreshes the worker.
            if (runner == Thread.currentThread()) {
                Worker w = worker;
                if (w instanceof ExecutorWorker) {
                    ((ExecutorWorker)w).shutdown();
                    return;
                }
            }
            worker.refresh();
        }
    }
}
