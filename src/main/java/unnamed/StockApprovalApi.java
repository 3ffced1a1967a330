package unnamed;

import com.lantalio.productsfa.support.SalesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the stock requests a supervisor can approve for a date range. The reply text goes to
 * the callback as it came; it holds the compressed list of stock requests.
 */
public class StockApprovalApi {

    private static final String TAG = "StockApprovalApi";
    private static final String APPROVAL_PATH = "stockrequest/download/stock/approval/compression";

    /**
     * Posts the company, user and date range, encrypted as the other compressed requests are.
     *
     * @param fromDate first day, as DateUtils.getCurrentDate gives it
     * @param toDate   last day, in the same form
     * @param callback gets the reply text, whether it succeeded, and no request type
     */
    public void fetchApprovals(String fromDate, String toDate, DataSyncManager.ResultCallback callback) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        JSONObject params = new JSONObject();
        try {
            params.put("cmpCode", prefs.getString("PREF_CMP_CODE"));
            params.put("userCode", prefs.getString("pref_user_code"));
            params.put("fromDate", fromDate);
            params.put("toDate", toDate);
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "fetchApprovals: " + e.getMessage(), e);
            callback.onResult(e.getMessage(), false, null);
            return;
        }
        UploadManager.getInstance().uploadCompressed(new ServerRequest(params.toString(),
                prefs.getString("pref_auth_token"), prefs.getString("pref_user_code"), APPROVAL_PATH, null, callback));
    }
}
