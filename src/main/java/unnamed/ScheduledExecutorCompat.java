/*
 * Turns on the remove-on-cancel policy of a ScheduledThreadPoolExecutor where the runtime offers
 * it, so cancelled tasks leave the queue at once. The method is looked up reflectively once, at
 * class load. trySetRemoveOnCancelPolicy returns true only after invoking it successfully on an
 * executor of that class, and false for other executors, a missing method or any throwable.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Best-effort compat helpers for {@link ScheduledThreadPoolExecutor}.
 */
public final class ScheduledExecutorCompat {

    // Looked up reflectively; null when the runtime lacks it.
    private static final Method setRemoveOnCancelPolicyMethod;

    static {
        Method m = null;
        try {
            m = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable ignored) {
            m = null;
        }
        setRemoveOnCancelPolicyMethod = m;
    }

    public static final boolean trySetRemoveOnCancelPolicy(final Executor executor) {
        try {
            final ScheduledThreadPoolExecutor stpe =
                    (executor instanceof ScheduledThreadPoolExecutor) ? (ScheduledThreadPoolExecutor) executor : null;
            if (stpe == null) return false;
            if (setRemoveOnCancelPolicyMethod == null) return false;
            setRemoveOnCancelPolicyMethod.invoke(stpe, Boolean.TRUE);
            return true;
        } catch (Throwable ignored) {
            // Best-effort only.
            return false;
        }
    }
}
