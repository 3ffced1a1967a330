/*
 * Reports whether the app runs as an instant app, caching the answer together with the application
 * context it was computed for.
 */
package unnamed;

import android.content.Context;

public class InstantAppDetector {
    private static Context appContext;
    private static Boolean cachedResult;

    public static synchronized boolean isInstantApp2(
        Context context) {
        Context applicationContext = context.getApplicationContext();
        Context context2 = appContext;
        // The cached answer is reused only when it exists and was computed for this same
        // application context; otherwise it is recomputed.
        if (!(context2 == null || cachedResult == null || context2 != applicationContext)) {
            return cachedResult.booleanValue();
        }
        cachedResult = null;
        // From Oreo on, the package manager answers directly; before that, finding the
        // instant-apps runtime class on the class loader counts as true.
        if (SdkVersions.isAtLeastOreo()) {
            cachedResult = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedResult = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                cachedResult = Boolean.FALSE;
            }
        }
        appContext = applicationContext;
        return cachedResult.booleanValue();
    }
}
