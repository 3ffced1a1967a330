/*
 * Keeps a random UUID string in a private SharedPreferences file and creates it on first request.
 * Later calls read the stored value back. The component registration declares tb2 and Context as
 * dependencies.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MlSdkInstanceIdProvider {
    private final Context context;

    private final SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("com.google.mlkit.internal", 0);
    }

    public static final o90<?> component = o90.c(MlSdkInstanceIdProvider.class)
            .b(dp0.j(tb2.class))
            .b(dp0.j(Context.class))
            .f(ContextComponentRegistrar.INSTANCE)
            .d();

    /**
     * Synchronized, so two callers on one instance cannot both find no id and store different
     * UUIDs.
     */
    public synchronized String getOrCreateInstanceId() {
        String existingId = getPreferences().getString("ml_sdk_instance_id", null);
        if (existingId != null) {
            return existingId;
        }
        String newId = UUID.randomUUID().toString();
        // apply() writes to disk in the background, but later reads through the same preferences
        // already see the new value.
        getPreferences().edit().putString("ml_sdk_instance_id", newId).apply();
        return newId;
    }

    public MlSdkInstanceIdProvider(Context context) {
        this.context = context;
    }
}
