/*
 * Wraps android.util.Log, prefixing every tag with "TRuntime." and formatting a message only after
 * Log.isLoggable has allowed that level. Below API 26 the combined tag is cut to 23 characters.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

public final class Logger3 {

    private static String truncateTag(String prefix, String message) {
        String pMessage = prefix + message;
        // 23 characters is the longest tag isLoggable accepts below API 26. For example,
        // "TRuntime." (9 characters) plus a 20-character name makes 29, which is cut to 23.
        return pMessage.length() > 23 ? pMessage.substring(0, 23) : pMessage;
    }

    public static void logDebug(String message, String format, Object arg) {
        message = buildTag(message);
        // Levels 3 to 6 are Log.DEBUG, INFO, WARN and ERROR. Because formatting happens after the
        // check, disabled levels skip the String.format cost.
        if (Log.isLoggable(message, 3)) {
            Log.d(message, String.format(format, arg));
        }
    }

    public static void logDebugArgs(String message, String format, Object... args) {
        message = buildTag(message);
        if (Log.isLoggable(message, 3)) {
            // Passes the varargs array straight to String.format as its argument list.
            Log.d(message, String.format(format, args));
        }
    }

    public static void logError(String message, String arg, Throwable throwable) {
        message = buildTag(message);
        if (Log.isLoggable(message, 6)) {
            // Unlike the other methods, this passes arg through as plain text, not as a format
            // string.
            Log.e(message, arg, throwable);
        }
    }

    private static String buildTag(String message) {
        if (Build.VERSION.SDK_INT < 26) {
            return truncateTag("TRuntime.", message);
        }
        return "TRuntime." + message;
    }

    public static void logInfo(String message, String format, Object arg) {
        message = buildTag(message);
        if (Log.isLoggable(message, 4)) {
            Log.i(message, String.format(format, arg));
        }
    }

    public static void logWarning(String message, String format, Object arg) {
        message = buildTag(message);
        if (Log.isLoggable(message, 5)) {
            Log.w(message, String.format(format, arg));
        }
    }
}
