/*
 * Builds a list of title/detail rows and passes it to ReportRows for display in the inflated
 * row-list layout. The rows are the app name with the version name and code from the package
 * manager, the user name with the user code, then the values stored under the distributor and
 * company code keys in PreferenceManager.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the application's name and version and the signed-in user, distributor and company.
 */
public class AboutUsFragment extends BaseFragment {

    private static final String TAG = "AboutUsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PreferenceManager prefs = PreferenceManager.getInstance();
        JSONArray rows = new JSONArray();
        // The version row and the preference rows sit in separate try blocks, so a failure in one
        // only drops that part; the other rows are still shown.
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            rows.put(row(getString(R.string.app_name), info.versionName + " (" + info.versionCode + ")"));
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            android.util.Log.e(TAG, "version: " + e.getMessage());
        }
        try {
            rows.put(row(prefs.getString("PREF_LOGINED_USER_NAME"), prefs.getString("pref_user_code")));
            rows.put(row(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_CMP_CODE")));
        } catch (JSONException e) {
            android.util.Log.e(TAG, "user: " + e.getMessage());
        }
        ReportRows.show(view, rows, null);
    }

    /**
     * Each row is an object with a title key and a detail key; put can throw JSONException, which
     * both callers catch and log.
     */
    private static JSONObject row(String title, String detail) throws JSONException {
        return new JSONObject().put("title", title).put("detail", detail);
    }
}
