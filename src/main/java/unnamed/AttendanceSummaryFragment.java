/*
 * Shows one attendance summary for the signed-in user: present, absent and leave day counts and
 * average working hours. onViewCreated finds the views, shows a progress dialog and subscribes to
 * an Observable whose fetchSummary runs on the io scheduler and starts one of two DataSyncManager
 * requests, chosen by the stored user type. Each request's callback copies DataSyncManager's
 * upload list into attendanceList and shows its first record, or shows the message in a snackbar
 * on failure, and then dismisses the dialog. The details button opens the attendance details
 * screen, and the options menu is rebuilt from menu_main with the login item hidden.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import unnamed.DownloadConstants.RequestType;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class AttendanceSummaryFragment extends BaseFragment {

    private static final String TAG = AttendanceSummaryFragment.class.getSimpleName();

    /**
     * Holds the records of the last successful fetch; each success clears it before adding, so
     * records never accumulate across fetches.
     */
    private final List<AttendanceSummary> attendanceList = new ArrayList<>();

    private ConstraintLayout summaryLayout;
    private TextView presentDaysText;
    private TextView absentDaysText;
    private TextView leaveDaysText;
    private TextView avgHoursText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        // Views are looked up before the fetch starts because the fetch callbacks write into them.
        initViews(view);

        // The dialog is dismissed in onFetchedSummary and onSummaryFetched, not by the subscriber
        // below.
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getResources().getString(R.string.MSG_LOADING));


        // subscribeOn moves fetchSummary onto an io thread; with no observeOn, logResume and
        // logResumeError also run there. The subscription is handed to DisposableManager.
        DisposableManager.add(
                createSummaryObservable()
                        .subscribeOn(Schedulers.io())
                        .subscribe(AttendanceSummaryFragment::logResume, AttendanceSummaryFragment::logResumeError)
        );


    }

    private static void logResume(Boolean response) {
        Log.d(TAG, "onResume: " + response);
    }

    private static void logResumeError(Throwable throwable) {
        Log.d(TAG, "onResume: " + throwable.getMessage());
    }

    public Observable<Boolean> createSummaryObservable() {
        return Observable.create(this::fetchSummary);
    }

    private void fetchSummary(ObservableEmitter<Boolean> e) {
        PreferenceManager prefManager = PreferenceManager.getInstance();

        // The comparison ignores case, and a null stored type fails it, so every type other than
        // CMP goes to the distributor request.
        if ("CMP".equalsIgnoreCase(prefManager.getString("pref_user_type"))) {
            fetchByUser(prefManager);
        } else {
            fetchByDistributor(prefManager);
        }
        // The emitted true only marks that a request was started; the fetch outcome reaches the
        // fragment through the two callbacks.
        e.onNext(true);
        e.onComplete();
    }

    private void fetchByDistributor(PreferenceManager prefManager) {
        // Tags and values pair by index: the company, distributor and salesman codes are read from
        // preferences.
        String[] tags = new String[]{"cmpCode", "distrCode", "distrSalesmanCode"};
        String[] values = new String[]{prefManager.getString("PREF_CMP_CODE"),
                prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE")};
        DataSyncManager.getInstance().fetchAttendanceSummary(tags, values, this::onFetchedSummary);
    }

    /**
     * On success the list is replaced by the records received, so index 0 holds the latest
     * summary. The progress dialog is dismissed on both outcomes.
     */
    private void onFetchedSummary(String msg, boolean status, RequestType requestType) {
        if (status) {
            // The records are read from DataSyncManager's shared upload list, not from the
            // callback arguments; msg is used only on failure.
            List<AttendanceSummary> attsummary = DataSyncManager.getInstance().getUploadList();

            attendanceList.clear();
            attendanceList.addAll(attsummary);
            showSummary(attendanceList);

            SalesHelper.getInstance().logVerbose(TAG, attendanceList.toString());

        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), summaryLayout, msg, Snackbar.LENGTH_SHORT);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void fetchByUser(PreferenceManager prefManager) {
        // The company-user request sends only the company code and the user code.
        String[] tags = new String[]{"cmpCode", "userCode"};
        String[] values = new String[]{prefManager.getString("PREF_CMP_CODE"), prefManager.getString("pref_user_code")};
        DataSyncManager.getInstance().fetchAttnDetails(tags, values, this::onSummaryFetched);
    }

    /**
     * Handles the company-user request the same way onFetchedSummary handles the distributor
     * request.
     */
    private void onSummaryFetched(String msg, boolean status, RequestType requestType) {
        if (status) {
            List<AttendanceSummary> attsummary = DataSyncManager.getInstance().getUploadList();

            attendanceList.clear();
            attendanceList.addAll(attsummary);
            showSummary(attendanceList);

            SalesHelper.getInstance().logVerbose(TAG, attendanceList.toString());

        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), summaryLayout, msg, Snackbar.LENGTH_SHORT);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void initViews(View view) {
        summaryLayout = view.findViewById(R.id.lyo_main_attnSummary);
        presentDaysText = view.findViewById(R.id.txt_present_days_count);
        absentDaysText = view.findViewById(R.id.txt_absent_days_count);
        leaveDaysText = view.findViewById(R.id.txt_leave_days_count);
        avgHoursText = view.findViewById(R.id.txt_avg_working_days_count);
        Button attnButton = view.findViewById(R.id.btn_attendance_details);
        attnButton.setOnClickListener(this::onDetailsClick);
    }

    private void onDetailsClick(View view) {
        openAttendanceDetails();
    }

    private void openAttendanceDetails() {
        FragmentNavigator.getInstance().navigateWithBackStack(ScreenType.ATTENDANCE_DETAILS, true, getSFAFragmentActivity());
    }

    /**
     * Reads only element 0; an empty list leaves the counts as they are. Null counts show "0" and
     * null hours show "00:00".
     */
    @SuppressLint("SetTextI18n")
    private void showSummary(List<AttendanceSummary> attendanceList) {
        if (attendanceList.isEmpty()) {
            return;
        }
        // Each count is shown as the text the record holds, without formatting.
        if (attendanceList.get(0).getPresentDays() != null) {
            presentDaysText.setText(attendanceList.get(0).getPresentDays());
        } else {
            presentDaysText.setText("0");
        }
        if (attendanceList.get(0).getAbsentDays() != null) {
            absentDaysText.setText(attendanceList.get(0).getAbsentDays());
        } else {
            absentDaysText.setText("0");
        }
        if (attendanceList.get(0).getLeaveDays() != null) {
            leaveDaysText.setText(attendanceList.get(0).getLeaveDays());
        } else {
            leaveDaysText.setText("0");
        }
        if (attendanceList.get(0).getAverageWorkingHours() != null) {
            avgHoursText.setText(attendanceList.get(0).getAverageWorkingHours());
        } else {
            avgHoursText.setText("00:00");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items already added by the activity or other fragments, so the
        // toolbar shows menu_main alone, with login hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }
}
