/*
 * Runs submitted tasks on one lazily created, process-wide pool of two threads, handed out through
 * getInstance; execute only forwards to that pool. getInstance uses double-checked locking on the
 * class object, and the volatile instance field makes the fully built executor visible to threads
 * that skip the lock.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared executor for CameraX IO work.
 */
final class CameraIoExecutor implements Executor {

    private static volatile Executor instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2,
            new ThreadFactory() {
                // Each pool has its own counter, so its threads are named camerax_io_0,
                // camerax_io_1 and so on, in the order the pool creates them.
                private final AtomicInteger counter = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName(
                            String.format(Locale.US, "CameraX-camerax_io_%d",
                                    counter.getAndIncrement()));
                    return thread;
                }
            });

    static Executor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (CameraIoExecutor.class) {
            if (instance == null) {
                instance = new CameraIoExecutor();
            }
        }

        return instance;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
