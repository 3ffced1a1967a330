package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Rx schedulers under the names some screens use; see {@link SchedulerProvider}.
 */
public final class MainSchedulerProvider {

    private MainSchedulerProvider() {
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler getMainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
