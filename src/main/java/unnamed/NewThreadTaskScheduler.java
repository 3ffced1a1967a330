/*
 * Scheduler whose workers all run on threads from one factory, by default a shared priority
 * factory named with the RxNewThreadScheduler prefix. Each createWorker call wraps that factory in
 * a new NewThreadTaskWorker.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NewThreadTaskScheduler extends TaskScheduler {
    private static final PriorityThreadFactory DEFAULT_THREAD_FACTORY;
    private static final String THREAD_NAME_PREFIX = "RxNewThreadScheduler";
    private static final String THREAD_PRIORITY = "rx2.newthread-priority";
    final ThreadFactory threadFactory;

    static {
        // Priority from the system property, clamped to 1..10.
        int max = Math.max(1, Math.min(10, Integer.getInteger(THREAD_PRIORITY, 5).intValue()));
        // For example, a property of 15 gives 10, a property of 0 gives 1, and an absent property
        // gives 5.
        DEFAULT_THREAD_FACTORY = new PriorityThreadFactory(THREAD_NAME_PREFIX, max);
    }

    public NewThreadTaskScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }

    @Override
    public TaskScheduler.TaskWorker createWorker() {
        return new NewThreadTaskWorker(this.threadFactory);
    }

    public NewThreadTaskScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }
}
