/*
 * Displays one attendance request, passed in as fragment arguments, and lets a supervisor approve
 * or reject it with remarks. A click builds a one-element JSON array of the decision and uploads
 * it through DataSyncManager. The request fields and the URL depend on whether the user is a
 * company user or a distributor user. The asynchronous result either shows a confirmation and
 * returns to the previous screen, or shows the server's message.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one attendance request picked on the approval list and sends the supervisor's approve
 * ("A") or reject ("R") decision to the server; success goes back to the list.
 */
public class AttendanceApprovalFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "AttendanceApprovalFragment";

    /**
     * Starts as an empty Bundle, so getString lookups return null instead of failing when no
     * arguments were given.
     */
    private Bundle request = new Bundle();
    private EditText remarksEdit;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            request = getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance_approval, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        // Uses the user name when one is present, otherwise the salesman name.
        String name = request.getString("userName") != null ? request.getString("userName") : request.getString("salesmanName");
        TextView details = view.findViewById(R.id.attendanceApprovalDetails);
        // A key that is missing in the arguments appears here as the text "null".
        details.setText(name + "\n" + request.getString("date") + "  " + request.getString("timeIn") + " - "
                + request.getString("timeOut") + "\n" + request.getString("reason"));
        remarksEdit = view.findViewById(R.id.attendanceApprovalRemarks);
        remarksEdit.setText(request.getString("message"));
        view.findViewById(R.id.approveBtn).setOnClickListener(this);
        view.findViewById(R.id.rejectBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons use this listener, so any id other than approve means reject.
        submitDecision(view.getId() == R.id.approveBtn ? "A" : "R");
    }

    private void submitDecision(String status) {
        PreferenceManager prefs = PreferenceManager.getInstance();
        // The company path needs the user type to be "CMP" in any case and a userCode in the
        // request; otherwise the distributor and salesman codes identify the person.
        boolean companyUser = "CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) && request.getString("userCode") != null;
        JSONArray approvals = new JSONArray();
        try {
            JSONObject approval = new JSONObject();
            approval.put("cmpCode", prefs.getString("PREF_CMP_CODE"));
            if (companyUser) {
                approval.put("userCode", request.getString("userCode"));
            } else {
                approval.put("distrCode", request.getString("distrCode"));
                approval.put("distrSalesmanCode", request.getString("salesmanCode"));
            }
            approval.put("loginCode", prefs.getString("pref_user_code"));
            approval.put("attendanceDate", request.getString("date"));
            approval.put("requestDate", request.getString("requestDate"));
            approval.put("approvalStatus", status);
            approval.put("remarks", remarksEdit.getText().toString());
            approvals.put(approval);
        } catch (JSONException e) {
            android.util.Log.e(TAG, "submitDecision: " + e.getMessage());
            return;
        }
        String url = companyUser ? "attendance/update/attendance/cmp/compression" : "attendance/update/attendance/compression";
        DataSyncManager.getInstance().uploadAttendanceApproval(prefs.getString("pref_auth_token"),
                prefs.getString("pref_user_code"), approvals.toString(), url,
                (message, result, requestType) -> onSubmitResult(status, message, result));
    }

    /**
     * The result can arrive after the fragment is detached; isAdded guards the getString and
     * getActivity calls that need an attached fragment.
     */
    private void onSubmitResult(String status, String message, boolean result) {
        if (!isAdded()) {
            return;
        }
        if (result) {
            MessageUtils.showMessage(getActivity(), rootView,
                    getString("R".equals(status) ? R.string.attendance_rejected : R.string.attendance_approved), Snackbar.LENGTH_SHORT);
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
        } else {
            // On failure the screen stays open with the server's message, so the decision can be
            // sent again.
            MessageUtils.showMessage(getActivity(), rootView, message, Snackbar.LENGTH_SHORT);
        }
    }
}
