package unnamed;

/**
 * Callback for consuming stream events.
 */
public interface ResultObserver<T> {

    // called when subscribing to the observer
    void onSubscribe(Refreshable disposable);

    // next on events
    void onNext(T value);

    // error on event
    void onError(Throwable e);

    // completion of events
    void onComplete();

}
