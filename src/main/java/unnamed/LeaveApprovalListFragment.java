/*
 * Shows leave requests awaiting approval, gathered from two server endpoints called one after
 * another: the salesman list first, then the cmp list, both appended to leaveItems. When the
 * network is available, onViewCreated runs downloadApprovalList on an IO thread; it clears the
 * list and sends the first request through DataSyncManager with this fragment as callback.
 * onResult appends each successful response, sends the second request once the first arrives, and
 * after the second either fills the RecyclerView or shows the empty text. Choosing a row opens the
 * leave approval screen with that LeaveRequest as an argument.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LeaveApprovalListFragment extends BaseFragment implements DataSyncManager.ResultCallback, ApprovalAdapter.ApprovalListener {

    /**
     * Set in onCreateView; onResult uses it to attach the list or reveal the empty text.
     */
    private ReportLayoutBinding binding;
    /**
     * Results of both requests are added here. The list is cleared before each download.
     */
    private final List<LeaveRequest> leaveItems = new ArrayList<>();
    private final static String TAG = AttendanceSummaryFragment.class.getSimpleName();
    /**
     * keys and values pair up by position; filled in downloadApprovalList and reused unchanged for
     * the second request in onResult.
     */
    String[] keys;
    String[] values;

    public LeaveApprovalListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_attendance_approval_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Either host activity hides its navigation; any host that is not MainActivity is cast to
        // MdsrDashboardMenuActivity.
        if (getSFAFragmentActivity() instanceof MainActivity){
            ((MainActivity)getSFAFragmentActivity()).hideNavigation();
        }else{
            ((MdsrDashboardMenuActivity)getSFAFragmentActivity()).hideNavigation();
        }

        // Without network no request is sent and only a short message is shown.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            try {
                // The dialog stays up until onResult receives one of the two leave request types.
                AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                        getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
                // Work runs on the IO scheduler and callbacks on the main thread; the success
                // callback only logs, since the list itself is filled through onResult.
                DisposableManager.add(createDownloadObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> logDownloadSuccess(result),
                        error -> logDownloadError(error)));
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose("TAG", e.getMessage());
            }
        } else {
            MessageUtils.showMessage(getSFAFragmentActivity(),binding.rootLayout,getResources().getString(R.string.check_internet_connection_try_again),Toast.LENGTH_SHORT);
        }
    }

    public Observable<Boolean> createDownloadObservable(){
        // Emits once to report that the first request was issued, not that its response arrived.
        return Observable.create(emitter -> {
            downloadApprovalList(emitter);
        });
    }

    private void downloadApprovalList(ObservableEmitter emitter) {
        // cmpCode pairs with the company code preference and userCode with the user code
        // preference.
        keys = new String[]{"cmpCode","userCode"};
        values = new String[]{PreferenceManager.getInstance().getString("PREF_CMP_CODE"),PreferenceManager.getInstance().getString("pref_user_code")};
        // Cleared before the first request so a reload does not append to earlier results.
        leaveItems.clear();
        DataSyncManager.getInstance().getLeaveApprovalList(keys,values, "leave/download/leave/Salesman/approval", DownloadConstants.RequestType.LEAVE_SALESMAN_DOWNLOAD_LIST, this);
        // Emitted straight after issuing the request, so the stream completes before any response
        // is processed.
        emitter.onNext(true);
        emitter.onComplete();
    }

    private static void logDownloadSuccess(Boolean result) {
        Log.d(TAG, "onResume: ");
    }

    private static void logDownloadError(Throwable error) {
        Log.d(TAG, "onResume: "+error.getMessage());
    }

    @Override
    public void onResult(String response, boolean isSuccess, DownloadConstants.RequestType requestType) {
        // Results for any other request type are ignored.
        if (requestType == DownloadConstants.RequestType.LEAVE_SALESMAN_DOWNLOAD_LIST || requestType == DownloadConstants.RequestType.LEAVE_CMP_DOWNLOAD_LIST){
            // Dismissed on both the salesman and the cmp result, whether or not it succeeded.
            AppUtils.getInstance().dismissProgressDialog();
            if (isSuccess){
                // Salesman items are appended first and cmp items after them.
                leaveItems.addAll(DataSyncManager.getInstance().convertReportList(response,LeaveRequest.class));
                if (requestType.equals(DownloadConstants.RequestType.LEAVE_SALESMAN_DOWNLOAD_LIST)){
                    // The second result re-enters this method as LEAVE_CMP_DOWNLOAD_LIST; if the
                    // salesman request fails, this request is never sent and only the error
                    // message appears.
                    DataSyncManager.getInstance().getLeaveApprovalList(keys,values, "leave/download/leave/cmp/approval", DownloadConstants.RequestType.LEAVE_CMP_DOWNLOAD_LIST, this);
                }else{
                    // Reached only after the cmp result, when the list holds both sets of
                    // requests.
                    if (!leaveItems.isEmpty()){
                        ApprovalAdapter adapter = new ApprovalAdapter(getContext(),leaveItems,this);
                        LinearLayoutManager llm = new LinearLayoutManager(getContext());
                        binding.recyclerView.setLayoutManager(llm);
                        binding.recyclerView.setAdapter(adapter);
                    }else{
                        binding.emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }else if (isAdded()){
                MessageUtils.showMessage(getContext(),binding.rootLayout,getResources().getString(R.string.internal_server_error),Toast.LENGTH_SHORT);
            }
        }
    }

    private void openLeaveDetail(LeaveRequest requestItem){
        Bundle bundle = new Bundle();
        // Stored under the key "leaveRequestItem" for the LEAVE_APPROVAL screen.
        bundle.putSerializable("leaveRequestItem", requestItem);
        FragmentNavigator.getInstance().showFragmentWithArgs(ScreenType.LEAVE_APPROVAL,true, getSFAFragmentActivity(),bundle);
    }

    @Override
    public void onApprovalSelected(LeaveRequest requestItem) {
        openLeaveDetail(requestItem);
    }
}
