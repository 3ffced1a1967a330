/*
 * LifecycleCallbacks implementation whose onActivity ignores the given activity entirely.
 */
package unnamed;

import android.app.Activity;

final class EmptyActivityCallback implements LifecycleCallbacks {
    @Override
    public void onActivity(final Activity activity) {
    }
}
