package unnamed;

import android.content.Context;

/**
 * Keeps the application context for code that runs without one of its own.
 */
public final class ContextHolder {

    private static Context context;

    private ContextHolder() {
    }

    /**
     * Stores the application context of the given context.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /**
     * Returns the stored application context, or null before init has run.
     */
    public static Context getContext() {
        return context;
    }
}
