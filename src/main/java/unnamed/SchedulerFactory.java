/*
 * Chooses how scheduled work is run. On API level 21 and above it returns a JobInfoScheduler.
 * Below that it returns an AlarmManagerScheduler, which is also the only one given the clock.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.c;

/** Factory class for creating schedulers. */
public abstract class SchedulerFactory {

  static WorkScheduler createScheduler(
      Context context,
      TaskStore persistedEvents,
      c config,
      Clock clock) {
    int apiLevel = Build.VERSION.SDK_INT;
    if (apiLevel >= 21) {
      return new JobInfoScheduler(context, persistedEvents, config);
    } else {
      return new AlarmManagerScheduler(context, persistedEvents, clock, config);
    }
  }
}
