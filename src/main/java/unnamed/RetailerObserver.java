package unnamed;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for one-shot screen loads: subclasses handle onNext and onError, completion is only
 * logged.
 */
public abstract class RetailerObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "RetailerObserver";

    /**
     * Logs that the source has finished emitting.
     */
    @Override
    public void onComplete() {
        Log.d(TAG, "completed");
    }
}
