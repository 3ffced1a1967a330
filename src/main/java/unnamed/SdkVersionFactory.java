/*
 * Picks a camera manager implementation from the running API level. The check with the highest
 * level comes first, so level 30 gets Camera2Adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

public final class SdkVersionFactory {
    public static CameraManagerWrapper.CameraManagerImpl createCameraManager(Context context, Handler handler) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new Camera2Adapter(context);
        } else if (Build.VERSION.SDK_INT >= 28) {
            // Only level 28 reaches this branch. The handler is passed on only in the branch
            // below.
            return Android9Provider.create(context);
        } else {
            return dw.f(context, handler);
        }
    }
}
