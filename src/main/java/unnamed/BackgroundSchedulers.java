package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx schedulers under the names some screens use; see {@link SchedulerProvider}.
 */
public final class BackgroundSchedulers {

    private BackgroundSchedulers() {
    }

    /** Returns the I/O scheduler. */
    public static Scheduler get() {
        return Schedulers.io();
    }

    /** Returns the I/O scheduler. */
    public static Scheduler io() {
        return Schedulers.io();
    }
}
