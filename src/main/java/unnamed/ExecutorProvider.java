/*
 * Supplies the process-wide ExecutorFactory through a static getter. The factory starts as a
 * default that builds a ThreadPoolExecutor with equal core and maximum size, an unbounded queue
 * and the caller's ThreadFactory, then wraps it so that it can't be reconfigured.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {

  private static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();

  /**
   * volatile, so any thread calling getFactory sees the latest reference written to this field.
   */
  private static volatile ExecutorFactory factory = DEFAULT_FACTORY;

  public static ExecutorFactory getFactory() {
    return factory;
  }

  /**
   * Default factory: a fixed-size pool whose idle threads, core threads included, time out after
   * 60 seconds. The returned executor service cannot be reconfigured.
   */
  private static class DefaultExecutorFactory implements ExecutorFactory {

    /** Calls createExecutor(1, threadFactory, listeners) */
    @Override
    public ExecutorService newExecutor(ThreadFactory threadFactory, ExecutionListener listeners) {
      return createExecutor(/* poolSize= */ 1, threadFactory, listeners);
    }

    public ExecutorService createExecutor(
        int poolSize, ThreadFactory threadFactory, ExecutionListener listeners) {
      ThreadPoolExecutor executor =
          new ThreadPoolExecutor(
              poolSize,
              poolSize,
              60L,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue<>(),
              threadFactory);
      // Without this, core threads, here the whole pool, would never time out and would stay alive
      // while idle; with it, each thread exits after 60 idle seconds.
      executor.allowCoreThreadTimeOut(true);
      return Executors.unconfigurableExecutorService(executor);
    }
  }
}
