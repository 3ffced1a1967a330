/*
 * Static helpers that create, cancel and check dq1 jobs. The Default variants clear one argument
 * when bit 0 of mask is set, then forward to jq1. The context helpers fetch the job stored under
 * dq1.e and do nothing when the context holds none.
 */
package unnamed;

import java.util.concurrent.CancellationException;

final class JobCancellationKt {

    public static j80 createJobDefault(dq1 parent, int mask, Object marker) {
        // A mask of 1 or 3 makes the parent null; 0 or 2 keeps the given parent.
        if ((mask & 1) != 0) {
            parent = null;
        }
        return jq1.a(parent);
    }

    public static final j80 createJob(dq1 parent) {
        return new gq1(parent);
    }

    public static final void cancelJob(kc0 coroutineContext, CancellationException cause) {
        dq1 job = coroutineContext.get(dq1.e);
        if (job != null) {
            job.w(cause);
        }
    }

    public static void cancelJobDefault(kc0 coroutineContext, CancellationException cancellationException, int mask, Object marker) {
        if ((mask & 1) != 0) {
            cancellationException = null;
        }
        jq1.c(coroutineContext, cancellationException);
    }

    public static final void ensureActiveInContext(kc0 coroutineContext) {
        dq1 job = coroutineContext.get(dq1.e);
        if (job != null) {
            jq1.g(job);
        }
    }

    public static final void ensureActive(dq1 job) {
        // When a() is false, the throwable from m() is thrown, so the caller stops here.
        if (!job.a()) {
            throw job.m();
        }
    }
}
