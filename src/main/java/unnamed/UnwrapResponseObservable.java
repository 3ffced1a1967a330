/*
 * Turns a stream of ApiResponse into a stream of bodies. Each successful response passes its body
 * downstream, and an unsuccessful one becomes a ResponseException error and sets terminated.
 */
package unnamed;

final class UnwrapResponseObservable<T> extends Observable<T> {
  private final Observable<ApiResponse<T>> source;
  UnwrapResponseObservable(Observable<ApiResponse<T>> source) {
    this.source = source;
  }

  @Override
  protected void subscribeActual(ResultObserver<? super T> observer) {
    source.a(new UnwrapObserver<>(observer));
  }


  private static class UnwrapObserver<R> implements ResultObserver<ApiResponse<R>> {
    private final ResultObserver<? super R> downstream;
    private boolean terminated;
    UnwrapObserver(ResultObserver<? super R> downstream) {
      this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Refreshable disposable) {
      downstream.onSubscribe(disposable);
    }

    @Override
    public void onNext(ApiResponse<R> result) {
      if (result.isSuccessful()) {
        downstream.onNext(result.body());
      } else {
        // Once terminated is set, onComplete is dropped and source errors go to ErrorPlugins
        // inside an AssertionError instead of downstream.
        terminated = true;
        ResponseException error = new ResponseException(result);
        try {
          downstream.onError(error);
        } catch (Throwable t) {
          // A throw from downstream's onError goes to ErrorUtils.throwIfFatal, then is combined
          // with the ResponseException and sent to ErrorPlugins.
          ErrorUtils.throwIfFatal(t);
          ErrorPlugins.onError(new CombinedException(error, t));
        }
      }
    }

    @Override
    public void onError(Throwable throwable) {
      if (!terminated) {
        downstream.onError(throwable);
      } else {
        Throwable broken = new AssertionError(
            "This should never happen! Report as a bug with the full stacktrace.");
        broken.initCause(throwable);
        ErrorPlugins.onError(broken);
      }
    }

    @Override
    public void onComplete() {
      if (!terminated) {
        downstream.onComplete();
      }
    }
  }
}
