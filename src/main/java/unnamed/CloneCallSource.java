/*
 * Wraps an ApiCall as a StreamObservable. On each subscription it runs a clone of the call
 * synchronously, then emits that one response followed by completion. Disposing the handle given
 * to onSubscribe cancels the clone, and nothing more is emitted once it is cancelled.
 */
package unnamed;

final class CloneCallSource<T> extends StreamObservable<ApiResponse<T>> {
    private final ApiCall<T> call;

    CloneCallSource(ApiCall<T> call) {
        this.call = call;
    }

    @Override protected void subscribeActual(ResultObserver<? super ApiResponse<T>> observer) {
        // Each subscription runs its own clone, so the stored call itself is never executed and
        // subscribers never share a request.
        ApiCall<T> call = this.call.clone();
        DisposableCall disposable = new DisposableCall(call);
        observer.onSubscribe(disposable);

        boolean completed = false;
        try {
            ApiResponse<T> response = call.execute();
            if (!call.isCanceled()) {
                observer.onNext(response);
            }
            // Cancellation is checked again because the observer may have disposed during onNext.
            if (!call.isCanceled()) {
                completed = true;
                observer.onComplete();
            }
        } catch (final Throwable throwable) {
            FatalErrors.check(throwable);
            // an error after completion can no longer be delivered to the observer
            if (completed) {
                ErrorReporter.report(throwable);
            } else if (!call.isCanceled()) {
                try {
                    observer.onError(throwable);
                } catch (Throwable inner) {
                    FatalErrors.check(inner);
                    ErrorReporter.report(new CombinedError(throwable, inner));
                }
            }
        }
    }

    private static final class DisposableCall implements Refreshable {
        private final ApiCall<?> call;

        DisposableCall(ApiCall<?> call) {
            this.call = call;
        }

        @Override public void refresh() {
            call.cancel();
        }
    }
}
