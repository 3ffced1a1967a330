package unnamed;

import android.content.Context;
import android.util.Log;

import com.lantalio.productsfa.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Copies a day-start (or market-visit) download into the master tables. Constructing it does the
 * work: every list of the payload that fills a table, whether sent as a compressed string or as a
 * plain array, replaces that table's rows through {@link ProductDbHelper#saveDayStartRows}.
 */
public class VisitSessionSaver {
    private static final String TAG = "VisitSessionSaver";

    /**
     * Stores the payload's lists in the database.
     *
     * @param cache   the cache the same payload is loaded into (not read here)
     * @param payload the downloaded payload
     * @param prefs   the app preferences (not read here)
     * @param context any context of the app
     */
    public VisitSessionSaver(MasterDataCache cache, JSONObject payload, PreferenceManager prefs, Context context) {
        ProductDbHelper db = ProductDbHelper.getInstance(context);
        int savedLists = 0;
        Iterator<String> keys = payload.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = payload.opt(key);
            JSONArray rows = null;
            if (value instanceof JSONArray) {
                rows = (JSONArray) value;
            } else if (value instanceof String && key.endsWith("List")) {
                rows = AppUtils.getInstance().decompressJsonArray((String) value);
            }
            if (rows != null && db.saveDayStartRows(key, rows) >= 0) {
                savedLists++;
            }
        }
        Log.d(TAG, "master lists saved: " + savedLists);
    }
}
