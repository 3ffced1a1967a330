/*
 * Shows a date-filtered list of completed tasks and a read-only detail dialog for a tapped task.
 * Lifecycle callbacks and the save button all go through loadTasks, which wraps requestTaskList in
 * an Observable subscribed on the IO scheduler and registered with DisposableManager.
 * requestTaskList asks DataSyncManager for the list, and its callback hands the result to
 * showTasks or to a snackbar. The pickers overwrite the shared fields fromDate and toDate, the
 * loaders read them, and onResume resets both to the month-start default. Tapping a row reaches
 * onTaskClick, which builds and shows the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * Lists completed tasks for a date range. The range starts on the first of the current month and
 * ends today. As TaskListAdapter.TaskClickListener it receives row taps in onTaskClick.
 */
public class AllTaskCompleteFragment extends BaseFragment implements TaskListAdapter.TaskClickListener
{
    private static final String TAG = AllTaskCompleteFragment.class.getSimpleName();
    private CardListBinding binding;
    /**
     * Read from preferences in onViewCreated and passed to DataSyncManager with each
     * completed-task request.
     */
    private String authToken = "";
    /**
     * userCode is sent both as a call argument and as a header value, while cmpCode is sent only
     * as a header value.
     */
    private String userCode = "", cmpCode = "";
    /**
     * Range bounds as yyyy-MM-dd strings: onSaveClick parses them with that pattern, and
     * onDateSelected and onResume overwrite them.
     */
    private String fromDate = "";
    private String toDate = "";
    /**
     * Kept across taps so onTaskClick can tell whether a detail dialog is already on screen;
     * dismissDialog closes it.
     */
    private Dialog dialog;

    public AllTaskCompleteFragment()
    {
        SalesHelper.getInstance().logDebug(this.getClass().getSimpleName(), "AllTaskCompleteFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated through data binding, so the generated binding gives typed access to the date
        // texts, save button, list, empty view and root layout used throughout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.all_task_complete_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setToolBar();
        // Credentials and codes must be loaded before the first loadTasks below, because
        // requestTaskList reads these fields.
        authToken = PreferenceManager.getInstance().getString("pref_auth_token");
        userCode = PreferenceManager.getInstance().getString("pref_user_code");
        cmpCode = PreferenceManager.getInstance().getString("PREF_CMP_CODE");
        fromDate = getCurrentMonthStartDateOnly();
        toDate = DateUtils.getTodayDate();
        binding.fromDateText.setText(fromDate);
        binding.toDateText.setText(toDate);
        // First load of the default range. The emitted Boolean is ignored and errors are only
        // logged; onResume, which follows in the lifecycle, starts another load of the same range.
        DisposableManager.add(loadTasks(this.fromDate, this.toDate).subscribeOn(Schedulers.io()).subscribe(AllTaskCompleteFragment::onViewCreatedSuccess,
                e -> Log.d(TAG, "onViewCreated: " + e.getMessage())));
        binding.fromDateText.setOnClickListener(this::onFromDateClick);
        binding.toDateText.setOnClickListener(this::onToDateClick);
        binding.saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The progress dialog is dismissed only inside requestTaskList, either in the network
        // callback or in the offline branch.
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
        // Any range picked before the fragment paused is dropped here: fields and texts go back to
        // month start and today.
        fromDate = getCurrentMonthStartDateOnly();
        toDate = DateUtils.getTodayDate();
        binding.fromDateText.setText(fromDate);
        binding.toDateText.setText(toDate);
        DisposableManager.add(loadTasks(fromDate, toDate).subscribeOn(Schedulers.io()).subscribe(AllTaskCompleteFragment::onResumeSuccess,
                e -> Log.d(TAG, "onViewCreated: " + e.getMessage())));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Every load in this class registers its subscription with DisposableManager, and this
        // clear runs once, when the fragment is destroyed.
        DisposableManager.clear();
    }

    /**
     * Casts the host to MainActivity, so hosting this fragment in any other activity throws
     * ClassCastException here.
     */
    private void setToolBar()
    {
        ((MainActivity) getSFAFragmentActivity()).updateToolbar();
    }

    private Observable<Boolean> loadTasks(String fromDate, String toDate)
    {
        // Nothing is requested until subscribe, and each subscription issues a new request with
        // the dates passed at call time.
        return Observable.create(dataEmitter -> requestTaskList(fromDate, toDate, dataEmitter));
    }

    /**
     * The three load paths subscribe with empty handlers, because results are shown by the
     * DataSyncManager callback rather than by the emitted value.
     */
    private static void onViewCreatedSuccess(Boolean b)
    {
    }

    private void requestTaskList(String fromStartDate, String toDeliveryDate, ObservableEmitter<Boolean> dataEmitter)
    {
        // Names and values are parallel arrays matched by index, so the order cmpCode, userCode,
        // startDt, endDt must stay the same in both.
        String[] headerNames = new String[]{"cmpCode", "userCode", "startDt", "endDt"};
        String[] headerVales = new String[]{this.cmpCode, userCode, fromStartDate, toDeliveryDate};

        // When offline, no request is made: the progress dialog is closed and a long snackbar asks
        // the user to retry.
        if (AppUtils.getInstance().isNetworkAvailable())
        {
            DataSyncManager.getInstance().getCompletedTasks(authToken, userCode, headerNames, headerVales,
                    "taskmanagement/download/task/completion/list/compression", (key, isStatus, requestType) ->
                    {
                        // Dismissed before branching, so the spinner closes on both success and
                        // failure.
                        AppUtils.getInstance().dismissProgressDialog();
                        if (isStatus)
                        {
                            // The list is taken from DataSyncManager itself, not from the
                            // callback's arguments; on failure, key is shown as the snackbar text.
                            List<TaskModel> tasks = DataSyncManager.getInstance().getTasks();
                            showTasks(tasks);
                        }
                        else
                            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, key, Snackbar.LENGTH_SHORT);
                    });
        }
        else
        {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
        // Emits and completes right after starting the request, so subscribers see completion
        // before the network callback has run.
        dataEmitter.onNext(true);
        dataEmitter.onComplete();
    }

    private void onSaveClick(View view)
    {
        // Same yyyy-MM-dd pattern as the stored dates. A string that does not parse throws
        // ParseException, so the reload is skipped and only a stack trace is printed.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try
        {
            final Date fromDateDate = sdf.parse(fromDate);
            final Date toDateDate = sdf.parse(toDate);
            // Equal dates pass, so a one-day range is accepted. A to-date one day before the
            // from-date fails and shows the snackbar instead.
            if (toDateDate.after(fromDateDate) || toDateDate.equals(fromDateDate))
            {
                AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                        getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
                // Reads the current fields, so the range the user picked is what gets requested.
                DisposableManager.add(loadTasks(this.fromDate, this.toDate).subscribeOn(Schedulers.io()).subscribe(AllTaskCompleteFragment::onSaveSuccess,
                        e -> Log.d(TAG, "onViewCreated: " + e.getMessage())));
            }
            else
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getString(R.string.to_date_must_be_greater_than_from_date), Snackbar.LENGTH_SHORT);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
    }

    private static void onSaveSuccess(Boolean b)
    {

    }

    private void onFromDateClick(View view)
    {
        showDatePicker("From Date", binding.fromDateText);
    }

    private void onToDateClick(View view)
    {
        showDatePicker("To Date", binding.toDateText);
    }

    /**
     * label doubles as the key onDateSelected uses to choose which field to update, so the "From
     * Date" text in onFromDateClick and in onDateSelected must match.
     */
    private void showDatePicker(String label, TextView isSelectedDate)
    {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        builder.setTitleText(label);
        // The picker always opens on today, whatever date the field currently shows.
        builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
        final MaterialDatePicker<Long> m_date_joining_dtpk = builder.build();
        m_date_joining_dtpk.show(getChildFragmentManager(), m_date_joining_dtpk.toString());
        // Fires only on the positive button, so cancelling the picker leaves the fields and texts
        // unchanged.
        m_date_joining_dtpk.addOnPositiveButtonClickListener(selection -> onDateSelected(label, isSelectedDate, selection));
    }

    private void onDateSelected(String label, TextView isSelectedDate, Long selection)
    {
        // Any label other than "From Date" (compared case-insensitively) updates toDate.
        if (label.equalsIgnoreCase("From Date"))
        {
            // The field is DateUtils.formatMillis(selection) run through convertFormat, with
            // yyyy-MM-dd as both source and target pattern.
            fromDate = DateUtils.convertFormat(DateUtils.formatMillis(selection), "yyyy-MM-dd", "yyyy-MM-dd");
        }
        else
        {
            toDate = DateUtils.convertFormat(DateUtils.formatMillis(selection), "yyyy-MM-dd", "yyyy-MM-dd");
        }
        // The visible text is the formatMillis string without the convertFormat step.
        isSelectedDate.setText(DateUtils.formatMillis(selection));
    }

    private void showTasks(List<TaskModel> tasks)
    {
        // An empty result hides the list and shows emptyView instead.
        if (!tasks.isEmpty())
        {
            binding.emptyView.setVisibility(View.GONE);
            binding.taskList.setVisibility(View.VISIBLE);
            // A new adapter, layout manager and animator are set on every result, replacing any
            // earlier list.
            TaskListAdapter recyclerAdapter = new TaskListAdapter(tasks);
            // Routes row taps back to this fragment's onTaskClick.
            recyclerAdapter.setOnTaskClickListener(this);
            binding.taskList.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity()));
            binding.taskList.setItemAnimator(new DefaultItemAnimator());
            binding.taskList.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyItemRangeChanged(0, tasks.size());
        }
        else
        {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.taskList.setVisibility(View.GONE);
        }
    }

    private static void onResumeSuccess(Boolean aBoolean)
    {

    }

    private String getCurrentMonthStartDateOnly()
    {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
        // Only year and month come from the current date, and appending "-01" gives the first day
        // in the same yyyy-MM-dd form as toDate.
        return dateFormat.format(new Date()) + "-01";
    }

    @Override
    public void onTaskClick(TaskModel task)
    {
        // A tap while the dialog is visible fails both checks and does nothing; otherwise a new
        // dialog is built for the tapped task.
        if (dialog == null || !dialog.isShowing())
        {
            dialog = new Dialog(getContext(), R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Outside touches and back cannot close the dialog, which leaves btnClosePending as
            // the only way out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Reuses the pending-edit layout; the visibility settings below make it a read-only
            // view of a completed task.
            dialog.setContentView(R.layout.pending_edit_dialog);

            final TextView txtTaskName = dialog.findViewById(R.id.txt_task_name_value);
            final TextView txtTitle = dialog.findViewById(R.id.txt_edit_task);
            final TextView txtDeadline = dialog.findViewById(R.id.txt_dead_line_date_value);
            final TextView txtDoPending = dialog.findViewById(R.id.txt_pending_intermediate);
            final TextView txtDefaultValue = dialog.findViewById(R.id.txt_default_field_value);
            final TextView txtDescription = dialog.findViewById(R.id.txt_description);
            final TextView txtSnoozeTime = dialog.findViewById(R.id.txt_snooze_time);
            final TextView txtPriority = dialog.findViewById(R.id.txt_priority);
            final TextView txtDoComplete = dialog.findViewById(R.id.txt_complete_intermediate);
            final MaterialButton btnClose = dialog.findViewById(R.id.btn_close_edit_task);
            final MaterialButton btnClosePending = dialog.findViewById(R.id.btn_close_edit_task_complete);
            final MaterialButton btnSave = dialog.findViewById(R.id.btn_save_edit_task);
            final ConstraintLayout spinnerLay = dialog.findViewById(R.id.spinnerTodoLayout);

            txtSnoozeTime.setText(task.getTaskSnoozeTime());
            txtPriority.setText(task.getTaskPriority());
            txtTaskName.setText(task.getTitle());
            txtTitle.setText(R.string.task_details);
            txtDescription.setText(task.getDescription());
            // The target date is reformatted to dd MMM yyyy for display.
            txtDeadline.setText(DateUtils.formatDate(task.getTaskTargetDate(), "dd MMM yyyy"));
            // Only the completion text, the default field value and the pending close button stay
            // visible; save, the other close button and the spinner layout are hidden.
            txtDefaultValue.setVisibility(View.VISIBLE);
            txtDoPending.setVisibility(View.GONE);
            txtDoComplete.setVisibility(View.VISIBLE);
            btnClosePending.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            spinnerLay.setVisibility(View.GONE);

            btnClosePending.setOnClickListener(this::dismissDialog);
        }
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

    private void dismissDialog(View view)
    {
        // Uses the field, so it closes the dialog that onTaskClick built most recently.
        dialog.dismiss();
    }
}
