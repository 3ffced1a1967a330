/*
 * Builds and caches, per package name, a cache key derived from the app's version code, so the key
 * changes when the version changes. getAppVersionSignature checks the static map first, otherwise
 * creates a key from PackageManager info and publishes it with putIfAbsent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Utility for obtaining a cache key derived from the application's version code.
 */
public final class AppVersionSignature {
    /**
     * Used as the log tag when package info cannot be found.
     */
    private static final String PACKAGE_INFO_VERSION_KEY = "AppVersionSignature";

    private static final ConcurrentMap<String, CacheKey> cache = new ConcurrentHashMap<>();

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /*flags*/);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(PACKAGE_INFO_VERSION_KEY, "Cannot resolve info for" + context.getPackageName(), e);
        }
        // Reached only when the package name is not found; getVersionCode then substitutes a
        // random value.
        return null;
    }

    private static String getVersionCode(PackageInfo packageInfo) {
        // With no package info a random UUID is used, so the key stays fixed within this process
        // but differs in each new process.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    /**
     * Returns an immutable cache key for obtaining the application version which can be used for
     * cache invalidation.
     */
    public static CacheKey getAppVersionSignature(Context context) {
        String key = context.getPackageName();
        ConcurrentMap<String, CacheKey> cacheKey = cache;
        CacheKey result = cacheKey.get(key);
        if (result == null) {
            result = createSignature(context);
            // If another thread stored a key between get and putIfAbsent, that key wins, so all
            // callers share one instance.
            CacheKey currentKey = cacheKey.putIfAbsent(key, result);
            if (currentKey != null) {
                result = currentKey;
            }
        }
        return result;
    }

    private static CacheKey createSignature(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        String versionCode = getVersionCode(packageInfo);
        return new ObjectKey(versionCode);
    }
}
