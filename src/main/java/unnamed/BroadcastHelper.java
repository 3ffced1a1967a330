package unnamed;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app broadcasts (for example a push message telling open screens to refresh).
 */
public final class BroadcastHelper {

    private BroadcastHelper() {
    }

    /**
     * Returns the app's local broadcast manager.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /** Returns the app's local broadcast manager. */
    public static LocalBroadcastManager getLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }
}
