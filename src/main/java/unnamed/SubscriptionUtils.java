package unnamed;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Disposes the subscriptions a screen keeps while its loads run.
 */
public final class SubscriptionUtils {

    private SubscriptionUtils() {
    }

    /**
     * Disposes every subscription not yet disposed and empties the list. A null list is ignored.
     */
    public static void disposeAll(List<? extends Disposable> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        for (Disposable subscription : subscriptions) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
        subscriptions.clear();
    }
}
