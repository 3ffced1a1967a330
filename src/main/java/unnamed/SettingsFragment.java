/*
 * Shows the settings menu as three JSON rows, each holding a localized title and the name of the
 * ScreenType it opens. The rows and a tap handler go to ReportRows.show; the handler turns the
 * tapped row's stored name back into a ScreenType and navigates there with back stack and an empty
 * Bundle.
 */
package unnamed;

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
 * The settings menu: the app language, the FAQ and the About Us page, each opened on a tap.
 */
public class SettingsFragment extends BaseFragment {

    private static final String TAG = "SettingsFragment";
    private static final String SCREEN = "screen";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_row_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        JSONArray rows = new JSONArray();
        // If a put throws, the rows added before it stay and later ones are skipped; the error is
        // only logged.
        try {
            rows.put(new JSONObject().put("title", getString(R.string.language)).put(SCREEN, ScreenType.LANGUAGE_SELECTION.name()));
            rows.put(new JSONObject().put("title", getString(R.string.faq)).put(SCREEN, ScreenType.FAQ.name()));
            rows.put(new JSONObject().put("title", getString(R.string.about_us)).put(SCREEN, ScreenType.ABOUT_US.name()));
        } catch (JSONException e) {
            android.util.Log.e(TAG, "menu: " + e.getMessage());
        }
        // name() and valueOf round-trip the same enum name; a row without the key gives "" from
        // optString, which valueOf rejects.
        ReportRows.show(view, rows, row -> FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                ScreenType.valueOf(row.optString(SCREEN)), true, getSFAFragmentActivity(), new Bundle()));
    }
}
