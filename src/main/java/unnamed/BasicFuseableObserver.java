/*
 * Forms the base of an observer that sits between an upstream source and a downstream observer and
 * can take part in queue fusion. onSubscribe stores the upstream and keeps it as the queue when it
 * is a QueueDisposable. Subclasses can then veto or extend the handshake through beforeDownstream
 * and afterDownstream, which run around the call that hands this object downstream. The done flag
 * makes terminal signals one-shot, and offer is always rejected.
 */
package unnamed;

public abstract class BasicFuseableObserver<T, R> implements Observer<T>, QueueDisposable<R>
{
    protected final Observer<? super R> downstream;
    /**
     * Set by the first onComplete or onError; later completions are dropped and later errors go to
     * RxJavaPlugins.
     */
    protected boolean done;
    /**
     * Null unless the upstream is a QueueDisposable; clear and isEmpty read it without a check, so
     * they need a fusing upstream.
     */
    protected QueueDisposable<T> queue;
    /**
     * Last mode granted by the upstream queue; it is written only when the grant is nonzero.
     */
    protected int sourceMode;
    protected Disposable upstream;
    
    public BasicFuseableObserver(final Observer<? super R> downstream) {
        this.downstream = downstream;
    }
    
    @Override
    public void dispose() {
        this.upstream.dispose();
    }
    
    @Override
    public void clear() {
        this.queue.clear();
    }
    
    @Override
    public final boolean offer(final R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }
    
    protected void afterDownstream() {
    }
    
    protected final void fail(final Throwable t) {
        // Fatal errors are rethrown first. Otherwise the upstream is disposed so it stops
        // emitting, and the error goes through onError's done guard.
        Exceptions.throwIfFatal(t);
        this.upstream.dispose();
        this.onError(t);
    }
    
    protected boolean beforeDownstream() {
        return true;
    }
    
    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }
    
    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }
    
    @Override
    public void onError(final Throwable t) {
        if (this.done) {
            RxJavaPlugins.onError(t);
            return;
        }
        this.done = true;
        this.downstream.onError(t);
    }
    
    @Override
    public final void onSubscribe(final Disposable upstream) {
        // validate refuses a second subscription once upstream is already set.
        if (DisposableHelper.validate(this.upstream, upstream)) {
            this.upstream = upstream;
            if (upstream instanceof QueueDisposable) {
                this.queue = (QueueDisposable)upstream;
            }
            if (this.beforeDownstream()) {
                this.downstream.onSubscribe(this);
                this.afterDownstream();
            }
        }
    }
    
    // Requests fusion from the upstream queue unless a boundary-crossing mode (bit 4) is asked for.
    protected final int transitiveBoundaryFusion(final int sourceMode) {
        final QueueFuseable queue = this.queue;
        if (queue != null && (sourceMode & 0x4) == 0x0) {
            final int i = queue.requestFusion(sourceMode);
            // Example: a mode of 0x3 is forwarded; if the queue grants 1, sourceMode becomes 1 and
            // 1 is returned. A mode of 0x7 has bit 4 set and returns 0 without asking.
            if (i != 0) {
                this.sourceMode = i;
            }
            return i;
        }
        return 0;
    }
}
