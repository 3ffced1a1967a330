/*
 * Fills a spinner with the feedback reasons from m_feedbackReason when the view is created. On
 * submit, it checks the choice and remarks, builds one row from the session codes in preferences
 * and the retailer in the arguments, and inserts that row into t_visibilitytracker. The reasons
 * array read in onViewCreated is shared with save, which looks a reason up by the spinner's
 * position, so the array and the spinner items must stay in the same order. After a successful
 * insert it shows a message and pops the back stack.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Records the retailer's visibility: a reason, whether it is feedback or the store's visibility,
 * and remarks; the entry is stored for the next upload and the previous screen returns.
 */
public class VisibilityReasonFragment extends BaseFragment {

    private static final String TAG = "VisibilityReasonFragment";
    private static final String REASONS_SQL = "SELECT code, name FROM m_feedbackReason ORDER BY name";

    /**
     * Holds the query rows in the same order as the spinner names, and is replaced by the query
     * result in onViewCreated.
     */
    private JSONArray reasons = new JSONArray();
    private long startTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_verification_reason_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Taken when the view is created, so the saved row's startTime marks when the screen
        // opened and its endTime when submit succeeded.
        startTime = System.currentTimeMillis();
        reasons = ProductDbHelper.getInstance(getActivity()).readJsonRows(REASONS_SQL, null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < reasons.length(); i++) {
            names.add(reasons.optJSONObject(i).optString("name"));
        }
        Spinner spinner = view.findViewById(R.id.feedback_spinner);
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        // With no reasons the spinner has no selection (position -1), so save stops at its
        // validation check.
        view.findViewById(R.id.txtEmpty).setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.feedback_submit_btn).setOnClickListener(v -> save(view));
    }

    private void save(View view) {
        Spinner spinner = view.findViewById(R.id.feedback_spinner);
        EditText remarks = view.findViewById(R.id.feedback_edt_txt);
        // Both a chosen reason and non-empty remarks are required, and remarks of only spaces pass
        // because only the length is checked.
        if (spinner.getSelectedItemPosition() < 0 || remarks.getText().length() == 0) {
            MessageUtils.showMessage(getActivity(), view, getString(R.string.enter_text), Snackbar.LENGTH_SHORT);
            return;
        }
        RadioGroup types = view.findViewById(R.id.feed_store_radio_grp);
        // When no radio button is checked the feedback button is used, so visibilityType always
        // gets a button's text.
        RadioButton type = view.findViewById(types.getCheckedRadioButtonId() == -1 ? R.id.radio_feedback_btn : types.getCheckedRadioButtonId());
        PreferenceManager prefs = PreferenceManager.getInstance();
        // Missing arguments fall back to an empty bundle, which stores an empty retailer code and
        // name instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        JSONObject reason = reasons.optJSONObject(spinner.getSelectedItemPosition());
        try {
            JSONObject row = new JSONObject();
            row.put("cmpCode", prefs.getString("PREF_CMP_CODE"));
            row.put("distrCode", prefs.getString("PREF_DISTRCODE"));
            row.put("salesmanCode", prefs.getString("PREF_SALESMANCODE"));
            row.put("routeCode", prefs.getString("PREF_ROUTECODE"));
            row.put("customerCode", args.getString("retailerCode", ""));
            row.put("customerName", args.getString("retailerName", ""));
            // A random UUID gives each entry its own number, so submitting twice creates two rows.
            row.put("visibilityNo", UUID.randomUUID().toString());
            row.put("visibilityType", type.getText().toString());
            // Joins the reason code and the remarks with a space, so code R01 with remarks "shelf
            // empty" gives "R01 shelf empty".
            row.put("message", reason.optString("code") + " " + remarks.getText());
            row.put("VisibilityDt", DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_FORMAT));
            row.put("startTime", DateUtils.formatMillis(startTime, DateUtils.DATE_TIME_FORMAT));
            row.put("endTime", DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.DATE_TIME_FORMAT));
            row.put("upload", "N");
            ProductDbHelper.getInstance(getActivity()).insertRow("t_visibilitytracker", row);
        } catch (JSONException e) {
            android.util.Log.e(TAG, "save: " + e.getMessage());
            // On a JSON error nothing is inserted, and the screen stays open without the saved
            // message.
            return;
        }
        MessageUtils.showMessage(getActivity(), view, getString(R.string.message_saved), Snackbar.LENGTH_SHORT);
        FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
    }
}
