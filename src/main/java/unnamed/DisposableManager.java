package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the app's running Rx subscriptions so that a screen can cancel them when it goes away.
 */
public final class DisposableManager {

    private static CompositeDisposable disposables = new CompositeDisposable();

    private DisposableManager() {
    }

    /**
     * Keeps disposable until {@link #clear()} or {@link #dispose()}.
     */
    public static synchronized void add(Disposable disposable) {
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /** Keeps disposable; same as {@link #add}. */
    public static void addDisposable(Disposable disposable) {
        add(disposable);
    }

    /** Keeps disposable; same as {@link #add}. */
    public static void track(Disposable disposable) {
        add(disposable);
    }

    /**
     * Cancels every kept subscription; new ones can be added afterwards.
     */
    public static synchronized void clear() {
        disposables.clear();
    }

    /**
     * Cancels every kept subscription and starts a new, empty set.
     */
    public static synchronized void dispose() {
        disposables.dispose();
        disposables = new CompositeDisposable();
    }

    /**
     * Cancels each subscription in list and empties it.
     */
    public static void dispose(java.util.List<Disposable> list) {
        for (Disposable disposable : list) {
            disposable.dispose();
        }
        list.clear();
    }
}
