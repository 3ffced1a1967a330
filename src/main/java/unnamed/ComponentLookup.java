/*
 * Resolves the application from the context's application context and asks EntryPointResolver for
 * the object of the requested class.
 */
package unnamed;

import android.content.Context;

public final class ComponentLookup {
    public static <T> T lookup(Context context, Class<T> cls) {
        return EntryPointResolver.get(ApplicationResolver.resolve(context.getApplicationContext()), cls);
    }
}
