/*
 * Shows attendance approval requests for users whose stored type is CMP, and opens a detail screen
 * for a tapped row. onViewCreated binds the views, clears items and shows a progress dialog. It
 * then subscribes on the io scheduler to an Observable whose body starts the first download. Each
 * download goes through loadApprovals, and its callback onApprovalsLoaded appends rows to the
 * shared items list, then either starts the second download or renders the list. The adapter is
 * built from that same items list, so a row position reported through onUserSelected indexes items
 * directly in openApproval.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AttendanceApprovalListFragment extends BaseFragment implements ApprovalListAdapter.OnUserClickListener {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ConstraintLayout layout;
    /**
     * Holds the rows from both downloads in arrival order. It is cleared only when a CMP load
     * starts, so the ATTENDANCE_SALESMAN_DOWNLOAD_LIST rows come before the
     * ATTENDANCE_CMP_DOWNLOAD_LIST rows.
     */
    private final List<ApprovalUser> items = new ArrayList<>();

    public AttendanceApprovalListFragment() {
        SalesHelper.getInstance().logDebug(this.getClass().getSimpleName(), "AttendanceApprovalListFragment");
    }

    @Override
    public void onUserSelected(String strColumnName, int selectedRow) {
        // The column name is ignored and only the row index is used, so it must be a valid index
        // into items.
        openApproval(selectedRow);
    }

    /**
     * Each non-empty call builds a fresh adapter, layout manager and animator around the given
     * list. An empty list instead shows emptyView and hides the RecyclerView.
     */
    private void showList(List<ApprovalUser> items) {
        if (!items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            ApprovalListAdapter approvalListAdapter = new ApprovalListAdapter(items);
            approvalListAdapter.setClickListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(approvalListAdapter);
            approvalListAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance_approval_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getSFAFragmentActivity()).hideNavigation();
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        String user = preferenceManager.getString("pref_user_type");
        // The views are bound before the branch because both paths change the visibility of
        // emptyView and recyclerView.
        bindViews(view);
        // Only a user type equal to CMP, ignoring case, loads data. Any other value, including
        // null, goes straight to the empty state.
        if ("CMP".equalsIgnoreCase(user)) {
            items.clear();
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            // The Observable body runs on an io thread, and its value or error is delivered on the
            // main thread, where both handlers dismiss the dialog. The Disposable is handed to
            // DisposableManager.
            DisposableManager.add(createApprovalSingle(preferenceManager).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(AttendanceApprovalListFragment::onSaveSuccess, AttendanceApprovalListFragment::onLoadError));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public Observable<Boolean> createApprovalSingle(PreferenceManager preferenceManager) {
        return Observable.create(emitter -> requestApprovals(preferenceManager, emitter));
    }

    private void loadApprovals(PreferenceManager preferenceManager, String url, DownloadConstants.RequestType requestType) {
        // key and value are parallel arrays: cmpCode pairs with PREF_CMP_CODE, and userCode pairs
        // with pref_user_code.
        final String[] key = {"cmpCode", "userCode"};
        final String[] value = {preferenceManager.getString("PREF_CMP_CODE"), preferenceManager.getString("pref_user_code")};
        // With no network, a snackbar is shown and no callback runs, so the two-stage chain stops
        // and no list is rendered.
        if (AppUtils.getInstance().isNetworkAvailable()) {
            DataSyncManager.getInstance().fetchAttendanceApprovals(key, value, url, requestType, (message, isSuccess, responseType) -> onApprovalsLoaded(preferenceManager, message, isSuccess, responseType));
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), layout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
    }

    private void openApproval(int position) {
        // Copies twelve fields of the selected row into the Bundle. The reason key carries
        // getReasonName and the message key carries getRemarks.
        Bundle bundle = new Bundle();
        bundle.putString("userName", items.get(position).getUserName());
        bundle.putString("userCode", items.get(position).getUserCode());
        bundle.putString("salesmanCode", items.get(position).getSalesmanCode());
        bundle.putString("salesmanName", items.get(position).getSalesmanName());
        bundle.putString("reason", items.get(position).getReasonName());
        bundle.putString("timeIn", items.get(position).getTimeIn());
        bundle.putString("timeOut", items.get(position).getTimeOut());
        bundle.putString("requestDate", items.get(position).getRequestDate());
        bundle.putString("date", items.get(position).getDate());
        bundle.putString("message", items.get(position).getRemarks());
        bundle.putString("imagePath", items.get(position).getImagePath());
        bundle.putString("distrCode", items.get(position).getDistrCode());
        FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.ATTENDANCE_APPROVAL, true, getSFAFragmentActivity(), bundle);
    }

    private void bindViews(View view) {
        layout = view.findViewById(R.id.leave_approval_rool_layout);
        recyclerView = view.findViewById(R.id.rcv_attendance_approval_list_item);
        emptyView = view.findViewById(R.id.attendance_approval_list_empty);
    }

    private void onApprovalsLoaded(PreferenceManager preferenceManager, String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            // Appends whatever getApprovalList returns at this point, so rows from both stages
            // accumulate in items.
            items.addAll(DataSyncManager.getInstance().getApprovalList());
            // The first stage chains into the second, and only the second stage's callback calls
            // showList. Example: 3 rows, then 2 rows, leaves 5 in items, and all 5 are shown.
            if (requestType.equals(DownloadConstants.RequestType.ATTENDANCE_SALESMAN_DOWNLOAD_LIST)) {
                loadApprovals(preferenceManager, "attendance/download/attendanceapproval/cmp/compression", DownloadConstants.RequestType.ATTENDANCE_CMP_DOWNLOAD_LIST);
            } else {
                showList(items);
            }
            Log.e("attnDApprovalListDataCU", items.toString());
        } else {
            // If either stage fails, its message is shown and nothing is rendered; rows already
            // appended stay in items.
            MessageUtils.showSnackbar(getSFAFragmentActivity(), layout, message, Snackbar.LENGTH_SHORT);
        }
    }

    private void requestApprovals(PreferenceManager preferenceManager, ObservableEmitter<Boolean> emitter) {
        loadApprovals(preferenceManager, "attendance/download/attendanceapproval/compression", DownloadConstants.RequestType.ATTENDANCE_SALESMAN_DOWNLOAD_LIST);
        // true is emitted as soon as loadApprovals returns, without waiting for onApprovalsLoaded,
        // so the dialog is dismissed regardless of when the rows arrive.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Logs the error and dismisses the progress dialog.
     */
    private static void onLoadError(Throwable error) {
        AppUtils.getInstance().dismissProgressDialog();
        Log.d("TAG", "onResume: ", error);
    }

    /**
     * Receives the single value from createApprovalSingle and only ends the loading dialog, since
     * rows are rendered by onApprovalsLoaded.
     */
    private static void onSaveSuccess(Boolean success) {
        AppUtils.getInstance().dismissProgressDialog();
        Log.d("TAG", "onResume: " + success);
    }
}
