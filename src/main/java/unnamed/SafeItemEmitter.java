/*
 * Emitter that delivers at most one item: onItem dispatches an ItemEvent to the observer unless
 * the emitter is disposed or no observer is set, and throws if called after completion or a second
 * time.
 */
package unnamed;

class SafeItemEmitter<T> extends AbstractEmitter<RetailerObserver<T>> implements ItemEmitter<T> {

    private volatile boolean itemEmitted = false;

    SafeItemEmitter(RetailerObserver<T> e, Scheduler2 subscribeOn, Scheduler2 observeOn) {
        super(e, subscribeOn, observeOn);
    }

    @Override
    public void onItem(T t) {
        RetailerObserver<T> observer = (RetailerObserver<T>) this.observer;
        if (completed) {
            throw new RuntimeException("onItem should not be called after onComplete has been called");
        } else if (itemEmitted) {
            throw new RuntimeException("onItem should not be called multiple times");
        } else if (observer != null && !disposed) {
            dispatch(new ItemEvent<T>(observer, t));
        }

        // Set even when nothing was dispatched, so a second call still throws.
        itemEmitted = true;
    }
}
