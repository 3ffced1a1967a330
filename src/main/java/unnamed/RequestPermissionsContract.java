/*
 * Contract that asks for several permissions in one activity-result round trip. createIntent wraps
 * the permission array in the REQUEST_PERMISSIONS intent. getSynchronousResult lets the caller
 * skip the request when every permission is already granted. parseResult pairs the returned
 * permission names with their grant codes, giving a map from name to granted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * An activity result contract for requesting several permissions at once.
 */
public final class RequestPermissionsContract extends ActivityResultContract<String[], Map<String, Boolean>> {

    @Override
    public Intent createIntent(Context context, String[] input) {
        return buildPermissionsIntent(input);
    }

    /**
     * Synchronous call to check the permissions.
     *
     * Returns a result only if every permission in the input is already granted.
     */
    @SuppressWarnings("AutoBoxing")
    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(
            Context context, String[] input) {
        // Null or empty input resolves at once with an empty map, so no request is launched.
        if (input == null || input.length == 0) {
            return new ActivityResultContract.SynchronousResult<>(Collections.<String, Boolean>emptyMap());
        }

        boolean allGranted = true;
        // One entry per permission holding its current state; a permission listed twice ends up as
        // a single key.
        Map<String, Boolean> results = new SimpleArrayMap<>();
        for (String permission : input) {
            boolean granted = androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
            results.put(permission, granted);
            if (!granted) {
                allGranted = false;
            }
        }

        // Example: with CAMERA granted and RECORD_AUDIO not, allGranted becomes false and the map
        // is discarded.
        if (allGranted) {
            // Short circuit early, all permissions are granted
            return new ActivityResultContract.SynchronousResult<>(results);
        }

        // Null means there is no synchronous answer, so the caller has to launch the intent.
        return null;
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A cancelled or failed result gives an empty map rather than a map of false values.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }

        String[] permissions = intent.getStringArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra(
                "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (grantResults == null || permissions == null) {
            return Collections.emptyMap();
        }

        Map<String, Boolean> result = new HashMap<>();
        // The loop is bounded by the permissions array and indexes grantResults in parallel, so it
        // needs grantResults to be at least as long.
        for (int i = 0, size = permissions.length; i < size; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    /**
     * The permissions extra uses the same key that parseResult reads back.
     */
    static Intent buildPermissionsIntent(String[] permissions) {
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }
}
