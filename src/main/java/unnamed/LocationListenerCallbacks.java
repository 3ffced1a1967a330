/*
 * Declares how to register an mb0<n85> listener for an Activity and an Executor, and how to remove
 * it.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executor;

public interface LocationListenerCallbacks {
    void addListener(Activity activity, Executor executor,mb0<n85> listener);
    void removeListener(mb0<n85> listener);
}
