/*
 * Helpers that start or resume coroutines through the cancellable dispatched resume. Any throwable
 * raised while doing so is delivered to a continuation as a failed result and then rethrown to the
 * caller. The $default variant fills in the omitted cancellation callback with null.
 */
package unnamed;

public final class ContinuationUtilsKt {
    /**
     * Completes the continuation with a failure result, then throws the same throwable; the catch
     * sends it through rethrow so even a checked throwable leaves without a throws clause.
     */
    private static final void resumeWithException(Continuation<?> continuation, Throwable th) {
        try {
            Result2.Companion companion = Result2.Companion;
            continuation.resumeWith(Result2.constructorImpl(ResultUtils.createFailure(th)));
            throw th;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Resumes the first continuation with Unit through its intercepted form, so the resumption
     * goes through its dispatcher; if that throws, the second continuation receives the failure
     * instead.
     */
    public static final void resumeWithUnit(Continuation<? super Unit> continuation, Continuation<?> continuation2) {
        try {
            Continuation intercepted = CoroutineUtilsKt.intercepted(continuation);
            Result2.Companion companion = Result2.Companion;
            DispatchedContinuations.resumeCancellableWith$default(intercepted, Result2.constructorImpl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(continuation2, th);
        }
    }

    public static final <R, T> void startCoroutineCancellable(Operation<? super R, ? super Continuation<? super T>, ? extends Object> operation, R r, Continuation<? super T> continuation, UnaryFunction<? super Throwable, Unit> unaryFunction) {
        try {
            Continuation intercepted = CoroutineUtilsKt.intercepted(CoroutineUtilsKt.createCoroutine(operation, r, continuation));
            Result2.Companion companion = Result2.Companion;
            DispatchedContinuations.resumeCancellableWith(intercepted, Result2.constructorImpl(Unit.INSTANCE), unaryFunction);
        } catch (Throwable th) {
            resumeWithException(continuation, th);
        }
    }

    public static void startCoroutineCancellable$default(Operation operation, Object obj, Continuation continuation, UnaryFunction unaryFunction, int i, Object obj2) {
        if ((i & 4) != 0) {
            unaryFunction = null;
        }
        startCoroutineCancellable(operation, obj, continuation, unaryFunction);
    }

    // throws a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
