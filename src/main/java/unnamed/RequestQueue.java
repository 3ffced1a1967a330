package unnamed;

import android.database.Cursor;

import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.Observable;

/**
 * Hands the stock request screen the unit conversions of the salesman's van sales products, in the
 * shape of a server reply: "status" is "true" or "false" and "message" holds the compressed JSON
 * list of conversions, or the error text.
 */
public class RequestQueue {

    private static final String TAG = "RequestQueue";
    private static RequestQueue instance;

    /**
     * Returns the shared queue.
     */
    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = new RequestQueue();
        }
        return instance;
    }

    /**
     * Emits one reply with the conversions of m_Vansales_UomMaster for the logged-in distributor
     * and salesman, read when subscribed.
     */
    public Observable<HashMap<String, String>> observe() {
        return Observable.fromCallable(this::loadConversions);
    }

    private HashMap<String, String> loadConversions() {
        HashMap<String, String> reply = new HashMap<>();
        PreferenceManager prefs = PreferenceManager.getInstance();
        ProductDbHelper helper = ProductDbHelper.getInstance(ContextHolder.getContext());
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT DISTINCT prodCode, uomCode, conversionFactor, salesmancode FROM m_Vansales_UomMaster"
                        + " WHERE distrcode = ? AND salesmancode = ?",
                new String[]{prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")})) {
            JSONArray conversions = new JSONArray();
            while (cursor.moveToNext()) {
                JSONObject conversion = new JSONObject();
                conversion.put("prodCode", cursor.getString(0));
                conversion.put("uomCode", cursor.getString(1));
                conversion.put("conversionFactor", cursor.getDouble(2));
                conversion.put("salesmanCode", cursor.getString(3));
                conversions.put(conversion);
            }
            reply.put("status", "true");
            reply.put("message", AppUtils.getInstance().compressJsonArray(conversions));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadConversions: " + e.getMessage(), e);
            reply.put("status", "false");
            reply.put("message", e.getMessage());
        }
        return reply;
    }
}
