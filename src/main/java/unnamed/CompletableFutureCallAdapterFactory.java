/*
 * Adapts calls whose declared return type is CompletableFuture into futures: createAdapter
 * inspects the generic type and picks one of two adapters, each of which enqueues the call and
 * completes the future from its callback. The body adapter completes with the response body or an
 * ApiException, while the result adapter completes with the whole ApiResponse. Both return a
 * CancelableFuture, which forwards cancel(true) to the underlying call.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

import unnamed.CallAdapter.Factory;

@IgnoreJRERequirement final class CompletableFutureCallAdapterFactory extends Factory {
  static final Factory INSTANCE = new CompletableFutureCallAdapterFactory();

  @Override
  public CallAdapter<?, ?> createAdapter(Type returnType, Annotation[] annotations,
      Retrofit retrofit) {
    // Returning null declines any return type whose raw class is not CompletableFuture.
    if (Factory.getRawType(returnType) != CompletableFuture.class) {
      return null;
    }
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "CompletableFuture return type must be parameterized" + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
    }
    // Takes the upper bound of the first type argument, so CompletableFuture<? extends User> and
    // CompletableFuture<User> both give User.
    Type innerType = Factory.getParameterUpperBound(0, (ParameterizedType) returnType);

    if (Factory.getRawType(innerType) != ApiResponse.class) {
      // Generic type is not Response<T>. Use it for body-only adapter.
      return new ResponseCallAdapter<>(innerType);
    }

    // Generic type is Response<T>. Extract T and create the Response version of the adapter.
    if (!(innerType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "Response must be parameterized" + " as Response<Foo> or Response<? extends Foo>");
    }
    // For example, CompletableFuture<ApiResponse<User>> gives responseType User, and the future
    // then completes with the ApiResponse rather than the body.
    Type responseType = Factory.getParameterUpperBound(0, (ParameterizedType) innerType);
    return new ResultCallAdapter<>(responseType);
  }

  @IgnoreJRERequirement private static final class ResponseCallAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
    private final Type responseType;

    ResponseCallAdapter(Type responseType) {
      this.responseType = responseType;
    }

    @Override public Type getResponseType() {
      return responseType;
    }

    /**
     * The callback needs the future, so the future is built first; the caller gets the same object
     * the callback later completes.
     */
    @Override public CompletableFuture<R> adapt(final ApiCall<R> call) {
      CompletableFuture<R> future = new CancelableFuture<>(call);
      call.enqueue(new CompletionCallback(future));
      return future;
    }

    @IgnoreJRERequirement private class CompletionCallback implements ApiCallback<R> {
      private final CompletableFuture<R> future;

      public CompletionCallback(CompletableFuture<R> future) {
        this.future = future;
      }

      @Override public void onResponse(ApiCall<R> call, ApiResponse<R> response) {
        // An unsuccessful response becomes an exception here: the future completes exceptionally
        // with an ApiException wrapping that response.
        if (response.isSuccessful()) {
          future.complete(response.body());
        } else {
          future.completeExceptionally(new ApiException(response));
        }
      }

      @Override public void onFailure(ApiCall<R> call, Throwable throwable) {
        future.completeExceptionally(throwable);
      }
    }
  }
  @IgnoreJRERequirement private static final class ResultCallAdapter<R> implements CallAdapter<R, CompletableFuture<ApiResponse<R>>> {
    private final Type responseType;

    ResultCallAdapter(Type responseType) {
      this.responseType = responseType;
    }

    @Override public Type getResponseType() {
      return responseType;
    }

    @Override public CompletableFuture<ApiResponse<R>> adapt(final ApiCall<R> call) {
      CompletableFuture<ApiResponse<R>> future = new CancelableFuture<>(call);
      call.enqueue(new ResultCompletionCallback(future));
      return future;
    }

    @IgnoreJRERequirement private class ResultCompletionCallback implements ApiCallback<R> {
      private final CompletableFuture<ApiResponse<R>> future;

      public ResultCompletionCallback(CompletableFuture<ApiResponse<R>> future) {
        this.future = future;
      }

      @Override public void onResponse(ApiCall<R> call, ApiResponse<R> response) {
        // Every response, successful or not, completes normally; only onFailure completes
        // exceptionally.
        future.complete(response);
      }

      @Override public void onFailure(ApiCall<R> call, Throwable throwable) {
        future.completeExceptionally(throwable);
      }
    }
  }

  @IgnoreJRERequirement private static final class CancelableFuture<T> extends CompletableFuture<T> {
    private final ApiCall<?> call;

    CancelableFuture(ApiCall<?> call) {
      this.call = call;
    }

    /**
     * Only cancel(true) cancels the call; cancel(false) leaves it running, and its later complete
     * or completeExceptionally has no effect because the future is already cancelled.
     */
    @Override public boolean cancel(boolean mayInterruptIfRunning) {
      if (mayInterruptIfRunning) {
        call.cancel();
      }
      return super.cancel(mayInterruptIfRunning);
    }
  }
}
