/*
 * Keeps a volatile delegate set to a NoOpObserver, while initialize and setLevel have empty
 * bodies.
 */
package unnamed;

import android.annotation.TargetApi;

public final class PlatformCompat {
    private static volatile PlatformDelegate delegate = new NoOpObserver();

    @TargetApi(28)
    public static void initialize() {
    }

    public static void setLevel(int level) {
    }
}
