/*
 * Passes the context and the throwable to com.google.android.gms.common.internal.a.j and then
 * returns false; any Exception from those calls is logged under the CrashUtils tag, and false is
 * returned then too.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class CrashReporter {
    public CrashReporter() {
    }

    public static boolean addExceptionToDropBox(Context context, Throwable th) {
        try {
            com.google.android.gms.common.internal.a.j(context);
            com.google.android.gms.common.internal.a.j(th);
            return false;
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            return false;
        }
    }
}
