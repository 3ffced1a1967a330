package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Optional hooks that wrap scheduler creation and replacement; with no hook set the input passes
 * through unchanged.
 */
public final class RxSchedulerPlugins {

    /**
     * Volatile so a hook set on one thread is seen by others.
     */
    private static volatile Transformer<Callable<TaskScheduler>, TaskScheduler> schedulerInitHook;
    private static volatile Transformer<TaskScheduler, TaskScheduler> schedulerHook;

    /**
     * Any Throwable from the hook goes through ErrorUtils.propagate and is thrown from here.
     */
    static  <T, R> R applyHook(Transformer<T, R> hook, T param) {
        try {
            return hook.apply(param);
        } catch (Throwable e) {
            throw ErrorUtils.propagate(e);
        }
    }

    static TaskScheduler applyInitHook(Transformer<Callable<TaskScheduler>, TaskScheduler> initHook, Callable<TaskScheduler> actual) {
        TaskScheduler result = applyHook(initHook, actual);
        // A null from the init hook fails with the same message as the direct path.
        Objects.requireNonNull(result, "Scheduler Callable returned null");
        return result;
    }

     static TaskScheduler invokeSchedulerCallable(Callable<TaskScheduler> callable) {
        try {
            TaskScheduler result = callable.call();
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return result;
        } catch (Throwable t) {
            throw ErrorUtils.propagate(t);
        }
    }

    /**
     * Creates the scheduler from the given callable, passing it through the init hook if one is set.
     *
     * @param scheduler the Callable which returns the scheduler instance.
     *                  Cannot be null.
     * @return the scheduler instance
     */
    public static TaskScheduler initScheduler(Callable<TaskScheduler> scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");

        // Read once into a local so the null check and the call use the same hook even if the
        // field changes meanwhile.
        Transformer<Callable<TaskScheduler>, TaskScheduler> f = schedulerInitHook;
        if (f == null) {
            return invokeSchedulerCallable(scheduler);
        }
        return applyInitHook(f, scheduler);
    }

    /**
     * Calls the associated hook function.
     *
     * @param defaultScheduler the hook's input value
     * @return the value returned by the hook
     */
    public static TaskScheduler onSchedulerHook(TaskScheduler defaultScheduler) {
        // Null is rejected even when no hook is set.
        Objects.requireNonNull(defaultScheduler, "scheduler == null");

        Transformer<TaskScheduler, TaskScheduler> f = schedulerHook;
        if (f == null) {
            return defaultScheduler;
        }
        return applyHook(f, defaultScheduler);
    }

}
