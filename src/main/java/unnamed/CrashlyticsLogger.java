/*
 * Thin logger over android.util.Log that writes under one tag, with a shared default instance from
 * getLogger. Each plain level method forwards to its WithThrowable variant with a null throwable,
 * and that variant writes only when isLoggable passes for its priority (2 verbose through 6 error,
 * the android.util.Log values).
 */
package unnamed;

import android.util.Log;

public class CrashlyticsLogger {
    private int level;
    private final String tag;
    static final CrashlyticsLogger defaultLogger = new CrashlyticsLogger("FirebaseCrashlytics");

    public CrashlyticsLogger(String tag) {
        this.tag = tag;
        // 4 is Log.INFO, so info, warn and error are written by default, while debug and verbose
        // need the tag enabled in the system.
        this.level = 4;
    }

    private boolean isLoggable(int n) {
        // Either check lets a message through, e.g. debug (3) with level 4 is written only if
        // Log.isLoggable(tag, 3) is true.
        return this.level <= n || Log.isLoggable(this.tag, n);
    }

    public static CrashlyticsLogger getLogger() {
        return defaultLogger;
    }

    public void debug(String message) {
        this.debugWithThrowable(message, null);
    }

    public void debugWithThrowable(String message, Throwable throwable) {
        if (this.isLoggable(3)) {
            Log.d(this.tag, message, throwable);
        }
    }

    public void error(String message) {
        this.errorWithThrowable(message, null);
    }

    public void errorWithThrowable(String message, Throwable throwable) {
        if (this.isLoggable(6)) {
            Log.e(this.tag, message, throwable);
        }
    }

    public void info(String message) {
        this.infoWithThrowable(message, null);
    }

    public void infoWithThrowable(String message, Throwable throwable) {
        if (this.isLoggable(4)) {
            Log.i(this.tag, message, throwable);
        }
    }

    public void verbose(String message) {
        this.verboseWithThrowable(message, null);
    }

    public void verboseWithThrowable(String message, Throwable throwable) {
        if (this.isLoggable(2)) {
            Log.v(this.tag, message, throwable);
        }
    }

    public void warn(String message) {
        this.warnWithThrowable(message, null);
    }

    public void warnWithThrowable(String message, Throwable throwable) {
        if (this.isLoggable(5)) {
            Log.w(this.tag, message, throwable);
        }
    }
}
