/*
 * Receives configuration, memory and activity-release callbacks and takes no action on any of
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

final class MemoryTrimListener implements LifecycleCallbacks, ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        // Low memory is sent down the trim path with a fixed level of 20, so one method handles
        // both cases.
        onTrimMemory(20);
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void releaseActivity(Activity activity) {
    }
}
