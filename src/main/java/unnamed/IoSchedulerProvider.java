package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx schedulers under the names some screens use; see {@link SchedulerProvider}.
 */
public final class IoSchedulerProvider {

    private IoSchedulerProvider() {
    }

    /** Returns the I/O scheduler. */
    public static Scheduler getIoScheduler() {
        return Schedulers.io();
    }
}
