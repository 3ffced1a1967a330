/*
 * Singleton KeyValueSink that writes each tag and message pair to Android's debug log through
 * Log.d.
 */
package unnamed;

import android.util.Log;

public final class DebugLogger implements KeyValueSink {
    public static final DebugLogger INSTANCE = new DebugLogger();

    private DebugLogger() {
    }

    @Override
    public void accept(String tag, String message) {
        Log.d(tag, message);
    }
}
