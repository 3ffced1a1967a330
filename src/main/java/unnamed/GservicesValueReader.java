/*
 * Reads named string values through GservicesProvider and keeps one shared instance per process.
 * getInstance picks between a reader that holds a context and observer and an inert reader that
 * has neither. resetInstance unregisters the observer, if any, and clears the cached instance.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

final class GservicesValueReader implements GservicesSource {
    private static GservicesValueReader instance;
    private final Context appContext;
    private final ContentObserver observer;

    private GservicesValueReader(Context context) {
        this.appContext = context;
        this.observer = new GservicesObserver(this, null);
        // The observer watches CONTENT_URI and its descendants, and stays registered until
        // resetInstance.
        this.appContext.getContentResolver().registerContentObserver(GservicesProvider.CONTENT_URI, true, this.observer);
    }

    private GservicesValueReader() {
        this.appContext = null;
        this.observer = null;
    }

    static GservicesValueReader getInstance(Context context) {
        synchronized (GservicesValueReader.class) {
            if (instance == null) {
                // Only a permission check result of 0 builds the observing reader; any other
                // result yields the inert one. Either is cached until resetInstance.
                instance = PermissionChecker.checkSelfPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0 ? new GservicesValueReader(context) : new GservicesValueReader();
            }
            return instance;
        }
    }

    static synchronized void resetInstance() {
        if (instance != null) {
            if (instance.appContext != null && instance.observer != null) {
                instance.appContext.getContentResolver().unregisterContentObserver(instance.observer);
            }
        }
        instance = null;
    }

    @Override
    public final String readValue(String name) {
        // The inert reader has no context, so every lookup returns null.
        if (this.appContext == null) {
            return null;
        }
        try {
            // The provider call runs through IdentityCallHelper.call. Its result is cast to
            // String, and null is the default when the name has no value.
            return (String) IdentityCallHelper.call(() -> GservicesProvider.getString(this.appContext.getContentResolver(), name, null));
        } catch (IllegalStateException | SecurityException | NullPointerException e) {
            Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(name)), e);
            return null;
        }
    }
}
