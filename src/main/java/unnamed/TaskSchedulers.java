package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx schedulers under the names some screens use; see {@link SchedulerProvider}.
 */
public final class TaskSchedulers {

    private TaskSchedulers() {
    }

    /** Returns the I/O scheduler. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
