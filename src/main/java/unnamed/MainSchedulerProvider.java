package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public final class MainSchedulerProvider  {

  /**
   * The holder class builds the main-looper Handler only when the callable first reads it.
   */
  private static final Scheduler MAIN_SCHEDULER = RxSchedulerPlugins.initScheduler(new Callable<Scheduler>() {
    @Override
    public Scheduler call() {
      return MainSchedulerHolder.MAIN_SCHEDULER;
    }
  });

  /**
   * Returns the scheduler that always performs actions on the main thread.
   */
  public static Scheduler getMainScheduler() {
    // The hook is applied on every call, not cached.
    return RxSchedulerPlugins.onSchedulerHook(MAIN_SCHEDULER);
  }

  private static final class MainSchedulerHolder {
    static final Scheduler MAIN_SCHEDULER = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }
}
