package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The Rx schedulers the app runs work on: the I/O pool for database and network work and the
 * main thread for views.
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /** Returns the I/O scheduler. */
    public static Scheduler io() {
        return Schedulers.io();
    }

    /** Returns the I/O scheduler. */
    public static Scheduler ioScheduler() {
        return Schedulers.io();
    }

    /** Returns the I/O scheduler. */
    public static Scheduler ioThread() {
        return Schedulers.io();
    }

    /** Returns the I/O scheduler. */
    public static Scheduler background() {
        return Schedulers.io();
    }

    /** Returns the I/O scheduler. */
    public static Scheduler backgroundThread() {
        return Schedulers.io();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler main() {
        return AndroidSchedulers.mainThread();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler foreground() {
        return AndroidSchedulers.mainThread();
    }

    /** Returns the main-thread scheduler. */
    public static Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
