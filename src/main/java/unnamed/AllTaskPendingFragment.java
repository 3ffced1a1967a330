/*
 * Shows the user's pending tasks in a list and lets the user change a task's status through an
 * edit dialog. When the view is created it reads the auth token, user code and company code from
 * preferences, then starts two background requests: one for the task-status masters that fill the
 * dialog's spinner, and one for the pending task list. Each request reports back through a
 * callback, which either redraws the list or rebuilds the status names. Saving a different status
 * in the dialog uploads a tracker record and, on success, downloads the pending list again.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class AllTaskPendingFragment extends BaseFragment implements TaskListAdapter.TaskClickListener{

    private static final String TAG = AllTaskPendingFragment.class.getSimpleName();

    ItemListBinding binding;

    /**
     * Static, so one dialog is shared by every instance of this fragment and can outlive it;
     * onDestroy dismisses it and sets it back to null.
     */
    private static Dialog editDialog;

    /**
     * Kept index-aligned with statusNames: the spinner position chosen in the dialog is used to
     * look up the master here.
     */
    private List<TaskStatusMasterEntity> taskStatusMasters = new ArrayList<>();

    /**
     * These stay empty strings until onViewCreated reads them from preferences, and both download
     * methods and the upload read them.
     */
    private String authToken = "";
    private String userCode = "";
    private String cmpCode = "";
    /**
     * Backs the dialog's spinner adapter directly, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<String> statusNames = new ArrayList<>();


    public AllTaskPendingFragment() {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "AllTaskPendingFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(
                layoutInflater,
                R.layout.all_task_pending_fragment,
                container,
                false
        );
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Dispose all subscriptions related to this view controller
        super.onDestroy();
        // Disposes the download subscriptions so their work does not outlive this fragment.
        DisposableManager.dispose();
        // Nulling the static dialog makes the next onTaskClick build a new one instead of reusing
        // one tied to this fragment's context.
        if (editDialog != null) {
            editDialog.dismiss();
            editDialog = null;
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((MainActivity) getSFAFragmentActivity()).onFragmentViewCreated();
        // The codes must be read before the subscriptions below, because downloadPendingTasks and
        // downloadTaskStatusMasters read these fields when they run.
        final PreferenceManager prefs = PreferenceManager.getInstance();
        authToken = prefs.getString("pref_auth_token");
        userCode = prefs.getString("pref_user_code");
        cmpCode = prefs.getString("PREF_CMP_CODE");

        // One progress dialog covers both requests; only the pending-task path (its callback, or
        // the no-network branch) dismisses it.
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
        // The two requests run independently on the io scheduler, so the list may appear before
        // the status masters are loaded, or the other way round.
        DisposableManager.add(taskStatusMastersSingle()

                .subscribeOn(Schedulers.io())
                .subscribe(data ->
                        {
                            onTaskStatusLoaded(data);
                        },
                        throwable ->

                        {

                            logStatusError(throwable);

                        }));

        DisposableManager.add(pendingTasksSingle()

                .subscribeOn(Schedulers.io())
                .subscribe(data ->
                        {
                            onPendingLoaded(data);
                        },
                        throwable ->

                        {

                            logPendingError(throwable);

                        }));

    }

    /**
     * Wraps downloadPendingTasks so it runs when subscribed; a new Observable is built on each
     * call, which lets onTaskUploaded start a reload.
     */
    private Observable<Boolean> pendingTasksSingle() {
        return Observable.create(
                this::downloadPendingTasks
        );
    }

    /**
     * Receives the result of the pending-task download, dismisses the progress dialog, and then
     * either shows the list held by DataSyncManager or a server-error snackbar.
     */
    private void onPendingTasksDownloaded(String message, boolean success, DownloadConstants.RequestType requestType) {

        AppUtils.getInstance().dismissProgressDialog();
        if (success) {
            showPendingTasks(DataSyncManager.getInstance().getChannelList());

        } else {
            MessageUtils.showSnackbar(getContext(), binding.rootLayout, getResources().getString(R.string.internal_server_error), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Starts the pending-task request with parameters matched by position (cmpCode with cmpCode,
     * userCode with userCode). The result arrives later through onPendingTasksDownloaded.
     */
    private void downloadPendingTasks(ObservableEmitter e) {

        final String params[] = {"cmpCode","userCode"};
        final String values[] = {cmpCode,userCode};
        // With no network nothing is requested, so the progress dialog has to be dismissed here;
        // otherwise it would stay up.
        if (AppUtils.getInstance().isNetworkAvailable()) {
            DataSyncManager.getInstance().getPendingTasks(authToken,userCode,params, values, "taskmanagement/download/taskPending/compressed", this::onPendingTasksDownloaded);
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
        // The emitter reports true and completes right after the request is started, so
        // onPendingLoaded runs without waiting for the download to finish.
        e.onNext(true);
        e.onComplete();
    }

    private Observable<Boolean> taskStatusMastersSingle() {
        return Observable.create(
                this::downloadTaskStatusMasters
        );
    }

    /**
     * Same pattern as downloadPendingTasks, but only cmpCode is sent. This path does not touch the
     * progress dialog.
     */
    private void downloadTaskStatusMasters(ObservableEmitter e) {

        final String params[] = {"cmpCode"};
        final String values[] = {cmpCode};
        if (AppUtils.getInstance().isNetworkAvailable()) {
            DataSyncManager.getInstance().getTaskMasterData(params, values, "taskmanagement/fetch/taskmaster/download/compression", this::onTaskStatusMastersDownloaded);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
        // As above, this emits as soon as the request is started, not when the masters arrive.
        e.onNext(true);
        e.onComplete();
    }

    /**
     * On success, rebuilds statusNames from each master's name in list order. On failure the list is
     * left as it was.
     */
    private void onTaskStatusMastersDownloaded(String message, boolean success, DownloadConstants.RequestType requestType) {

        if (success) {
            // Replaces the list reference from the cache, so later lookups in updateTaskStatus use
            // the same entries, in the same order, as statusNames.
            taskStatusMasters = MasterDataCache.getInstance().getTaskStatusMasterEntityList();
            statusNames.clear();

            for (int i = 0; i < taskStatusMasters.size(); i++) {

                statusNames.add(taskStatusMasters.get(i).getTaskStatusName());

            }

        } else {
            Log.e("loadData: ", message);
            MessageUtils.showSnackbar(getContext(), binding.rootLayout, getResources().getString(R.string.internal_server_error), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onTaskClick(TaskModel item) {

        // Ignores taps while a dialog is already showing, so dialogs are never stacked.
        if (editDialog != null && editDialog.isShowing()) {
            return;
        }
        editDialog = new Dialog(getContext(), R.style.CustomDialog);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.setCanceledOnTouchOutside(false);
        // Not cancelable and not closed by an outside touch, so only the close or save button ends
        // the dialog.
        editDialog.setCancelable(false);
        editDialog.setContentView(R.layout.pending_edit_dialog);

        TextView txtTaskName = editDialog.findViewById(R.id.txt_task_name_value);
        TextView txtDeadLineDate = editDialog.findViewById(R.id.txt_dead_line_date_value);
        TextView txtPendingIntermediate = editDialog.findViewById(R.id.txt_pending_intermediate);
        TextView txtDefaultField = editDialog.findViewById(R.id.txt_default_field_value);
        TextView txtDescription = editDialog.findViewById(R.id.txt_description);
        TextView txtPriority = editDialog.findViewById(R.id.txt_priority);
        TextView txtSnoozeTime = editDialog.findViewById(R.id.txt_snooze_time);

        Button btnClosePdEdit = editDialog.findViewById(R.id.btn_close_edit_task);
        Button btnSavePdEdit = editDialog.findViewById(R.id.btn_save_edit_task);
        Spinner spinnerTodo = editDialog.findViewById(R.id.spinnerTodo);


        txtPriority.setText(item.getTaskPriority());
        txtSnoozeTime.setText(item.getTaskSnoozeTime());
        txtTaskName.setText(item.getTitle());
        txtDescription.setText(item.getDescription());

        txtDeadLineDate.setText(DateUtils.formatDate(String.valueOf(item.getTaskTargetDate()), "dd MMM yyyy"));

        // The adapter is built on the current statusNames. If the masters have not loaded yet, the
        // spinner is empty and its selected position is -1.
        ArrayAdapter<String> spinnerTodoAdapter = new ArrayAdapter<String>(getSFAFragmentActivity(), R.layout.spinner_list_item, statusNames);
        spinnerTodoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTodo.setAdapter(spinnerTodoAdapter);


        // Status "D" shows the default field and "P" shows the pending-intermediate field. Any
        // other status leaves both fields as the layout defines them.
        if (Objects.equals(item.getTaskStatus(), "D")) {
            txtDefaultField.setVisibility(View.VISIBLE);
            txtPendingIntermediate.setVisibility(View.GONE);
        } else if (Objects.equals(item.getTaskStatus(), "P")) {
            txtDefaultField.setVisibility(View.GONE);
            txtPendingIntermediate.setVisibility(View.VISIBLE);
        }

        btnSavePdEdit.setOnClickListener(v -> updateTaskStatus(item, spinnerTodo, v));

        btnClosePdEdit.setOnClickListener(v -> dismissEditDialog(v));

        if (!editDialog.isShowing()) {
            editDialog.show();
        }

    }

    /**
     * Closes the dialog first, then uploads only when a status is selected and its type differs
     * from the task's current one.
     */
    private void updateTaskStatus(TaskModel item, Spinner spinnerTodo, View v) {

        editDialog.dismiss();
        // The >= 0 check covers an empty spinner (position -1). The comparison ignores case, so a
        // task with status "P" and a chosen master of type "p" causes no upload.
        if (spinnerTodo.getSelectedItemPosition() >= 0 && !item.getTaskStatus().equalsIgnoreCase(taskStatusMasters.get(spinnerTodo.getSelectedItemPosition()).getStatusType())) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            uploadTaskTracker(item, taskStatusMasters.get(spinnerTodo.getSelectedItemPosition()).getStatusType());
        }
    }

    private static void dismissEditDialog(View v) {
        editDialog.dismiss();
    }

    /**
     * Does nothing: the emitted value only means the request was started, and the real result is
     * handled in onTaskStatusMastersDownloaded.
     */
    private static void onTaskStatusLoaded(Boolean value) {
    }

    private static void logStatusError(Throwable e) {
        Log.d(TAG, "onViewCreated: " + e.getMessage());
    }

    private static void onPendingLoaded(Boolean value) {
    }

    private static void logPendingError(Throwable e) {
        Log.d(TAG, "onViewCreated: " + e.getMessage());
    }

    /**
     * Builds a body of the form {"taskTrackerEntityList":[task]} holding one task object, which
     * copies the task's fields with taskStatus replaced by the new statusType, and sends it. The
     * result arrives at onTaskUploaded.
     */
    private void uploadTaskTracker(TaskModel item, String statusType) {

        JSONArray jsonArrayTaskTracker = new JSONArray();
        JSONObject jsonObjectFinal = new JSONObject();
        JSONObject jsonObjectTask;


        try {
            jsonObjectTask = new JSONObject();


            jsonObjectTask.put("cmpCode", cmpCode);
            jsonObjectTask.put("userCode", userCode);
            jsonObjectTask.put("taskId", String.valueOf(item.getTaskId()));
            jsonObjectTask.put("title", item.getTitle());
            jsonObjectTask.put("assignedTo", item.getAssignedTo());
            jsonObjectTask.put("assignedUserType", item.getAssignedUserType());
            jsonObjectTask.put("taskStatus", statusType);
            jsonObjectTask.put("taskPriority", item.getTaskPriority());
            jsonObjectTask.put("taskTargetDate", item.getTaskTargetDate());
            jsonObjectTask.put("taskSnoozeTime", item.getTaskSnoozeTime());
            jsonObjectTask.put("description", item.getDescription());
            jsonArrayTaskTracker.put(jsonObjectTask);

            // The array is attached only after the task object is filled in, so any exception
            // above leaves jsonObjectFinal without this key.
            jsonObjectFinal.put("taskTrackerEntityList", jsonArrayTaskTracker);

        } catch (Exception exception) {
            // A failed put is only logged; the code goes on and sends whatever jsonObjectFinal
            // holds.
            SalesHelper.getInstance().logInfo(TAG, exception.getMessage());
        }

        SalesHelper.getInstance().logInfo("TAG-UPLOAD DATA", jsonObjectFinal.toString());

        // With no network, the progress dialog shown by updateTaskStatus is dismissed here, since
        // no callback will come.
        if (AppUtils.getInstance().isNetworkAvailable()) {
            DataSyncManager.getInstance().uploadAttendanceApproval2(authToken, userCode, jsonObjectFinal.toString(), "taskmanagement/upload/task/tracker/compression", this::onTaskUploaded);
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);

        }
    }

    /**
     * Dismisses the upload's progress dialog. On success it shows a confirmation and reloads the
     * pending list; on failure it shows the message the server returned.
     */
    private void onTaskUploaded(String message, boolean success, DownloadConstants.RequestType requestType) {
        AppUtils.getInstance().dismissProgressDialog();
        if (success) {

            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getSFAFragmentActivity().getResources().getString(R.string.saved_successful), Snackbar.LENGTH_SHORT);


            // A new progress dialog for the reload; onPendingTasksDownloaded dismisses it.
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            DisposableManager.add(pendingTasksSingle()

                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> {
                                onPendingLoaded(data);
                            },
                            throwable -> {

                                logPendingError(throwable);

                            }));
        } else {

            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }


    /**
     * Rebuilds the list view from scratch on each call. An empty list hides the RecyclerView and
     * shows the empty message.
     */
    private void showPendingTasks(List<TaskModel> list) {
        if (!list.isEmpty()) {
            binding.emptyMessage.setVisibility(View.GONE);
            binding.itemList.setVisibility(View.VISIBLE);

            TaskListAdapter adapter = new TaskListAdapter(list);
            adapter.setOnTaskClickListener(this);

            binding.itemList.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity()));

            binding.itemList.setItemAnimator(new DefaultItemAnimator());

            TaskListAdapter adapter1 = new TaskListAdapter(list);
            adapter1.setOnTaskClickListener(this);

            // Setting a new adapter replaces whatever list was shown before, for example after a
            // reload that follows an upload.
            binding.itemList.setAdapter(adapter1);

            adapter1.notifyItemRangeChanged(0, list.size());

        } else {
            binding.emptyMessage.setVisibility(View.VISIBLE);
            binding.itemList.setVisibility(View.GONE);
        }


    }

}
