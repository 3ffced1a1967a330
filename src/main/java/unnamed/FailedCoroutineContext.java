/*
 * Wraps a coroutine context together with a Throwable. Every CoroutineContext operation is
 * forwarded unchanged to the wrapped context, so the only addition is the public cause field.
 * minusKey and plus return the delegate's own results, so the cause is not carried into those
 * contexts.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class FailedCoroutineContext implements CoroutineContext {

    public final Throwable cause;
    private final CoroutineContext delegate;

    public FailedCoroutineContext(Throwable cause, CoroutineContext delegate) {
        this.cause = cause;
        this.delegate = delegate;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return delegate.fold(initial, operation);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return delegate.get(key);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return delegate.minusKey(key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return delegate.plus(context);
    }
}
