package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the user's tracked locations as market-visit tracker rows (t_market_visit_tracker), each
 * with the distance from the previous row, waiting for upload (uploadFlag "N").
 */
public final class LocationRecorder {

    private LocationRecorder() {
    }

    /**
     * Stores one tracked location.
     *
     * @param location  the fix
     * @param prefs     the logged-in user's preferences
     * @param database  the app database
     * @param visitType the check-in state the fix was taken in
     */
    public static void record(Location location, PreferenceManager prefs, ProductDbHelper database, String visitType) {
        Date now = new Date(location.getTime() > 0 ? location.getTime() : System.currentTimeMillis());
        ContentValues values = new ContentValues();
        values.put("cmpCode", prefs.getString("PREF_CMP_CODE"));
        values.put("loginCode", prefs.getString("pref_user_code"));
        values.put("userType", prefs.getString("pref_user_type"));
        values.put("userName", prefs.getString("pref_user_name"));
        values.put("visitDt", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        values.put("visitTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        values.put("visitType", visitType);
        values.put("latitude", location.getLatitude());
        values.put("longitude", location.getLongitude());
        values.put("ModDt", System.currentTimeMillis());
        values.put("distanceCovered", String.valueOf(distanceFromLast(database, location)));
        values.put("uploadFlag", "N");
        database.getDb().insert("t_market_visit_tracker", null, values);
    }

    /**
     * Metres from the last stored row to the fix, 0 when nothing is stored yet.
     */
    private static float distanceFromLast(ProductDbHelper database, Location location) {
        try (Cursor cursor = database.getDb().rawQuery(
                "SELECT latitude, longitude FROM t_market_visit_tracker ORDER BY ModDt DESC LIMIT 1", null)) {
            if (!cursor.moveToFirst()) {
                return 0f;
            }
            float[] result = new float[1];
            Location.distanceBetween(cursor.getDouble(0), cursor.getDouble(1),
                    location.getLatitude(), location.getLongitude(), result);
            return result[0];
        }
    }
}
