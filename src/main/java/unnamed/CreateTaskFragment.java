/*
 * A form fragment that creates one task and assigns it to every user passed in its arguments. When
 * the view is created it fetches priority masters over the network, shows today's date, and wires
 * a date picker, a time spinner and a submit button. The picker and spinner listeners write the
 * fields selectedDate, priority and snoozeTime, and uploadTask reads them later. On submit,
 * validateInput runs first and uploadTask runs only if it passes. uploadTask posts one JSON entry
 * per user, and a successful upload clears the back stack and opens the dashboard.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.taskmanagement.model.UserProfile;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateTaskFragment extends BaseFragment {
  private FragmentCreateNewTaskBinding binding;
  private PreferenceManager prefs;
  /**
   * Read from the "selectedUserList" argument. It stays null when the fragment has no arguments,
   * and uploadTask then sends a body with no taskTrackerEntityList.
   */
  private List<UserProfile> selectedUsers;

  private List<TaskPriorityMaster> priorities = new ArrayList<>();
  /**
   * Generated once per fragment instance, so every per-user entry in one upload carries the same
   * task id.
   */
  private String taskId = UUID.randomUUID().toString();
  private String TAG = this.getTag();

  /**
   * Holds epoch milliseconds as a decimal string, not the dd-MM-yyyy text shown in dateText.
   */
  private String selectedDate = "";
  /**
   * The chosen priority's name, not an id. It stays empty until the masters load and the priority
   * spinner reports a selection; validateInput does not check it.
   */
  private String priority = "";
  /**
   * The chosen label from time_array. It stays empty until the time spinner reports a selection,
   * and validateInput checks it first.
   */
  private String snoozeTime = "";

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    prefs = PreferenceManager.getInstance();

    if (getArguments() != null) {
      // The serialized list is cast through a raw ArrayList, so its elements are only checked as
      // UserProfile when they are read in uploadTask.
      selectedUsers = (ArrayList) SalesHelper.getSerializable(getArguments(), "selectedUserList");
    }
  }


  @Nullable @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding =
        DataBindingUtil.inflate(inflater, R.layout.fragment_create_new_task, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The priority spinner is not built here; it is set up only when the master-data callback
    // arrives.
    loadTaskMasters();
    setDefaultDate();
    binding.dateText.setOnClickListener(this::onDateClick);
    setupTimeSpinner();

    binding.submitButton.setOnClickListener(this::onSubmitClick);
    binding.titleInput.setOnTouchListener((v, event) -> onTitleTouch(v, event));
  }

  /**
   * Returns true only for a scroll action while the title has focus. Every other touch returns
   * false, so the EditText still handles it after the parent has been told not to intercept.
   */
  private boolean onTitleTouch(View v, MotionEvent event) {
    // While the title has focus, keep the parent from intercepting its touches.
    if (binding.titleInput.hasFocus()) {
      v.getParent().requestDisallowInterceptTouchEvent(true);
      if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_SCROLL) {
        // On a scroll event, let the parent intercept again and consume the event.
        v.getParent().requestDisallowInterceptTouchEvent(false);
        return true;
      }
    }
    // Let the EditText and other views handle touches normally
    return false;
  }

  private void showDatePicker(String title, TextView textView) {
    com.google.android.material.datepicker.MaterialDatePicker.Builder<Long> builder = com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker();
    builder.setTitleText(title);
    com.google.android.material.datepicker.CalendarConstraints.Builder constraintsBuilder = new com.google.android.material.datepicker.CalendarConstraints.Builder();
    // A validator from now disables days before today, so a past target date cannot be picked.
    com.google.android.material.datepicker.DateValidatorPointForward validator = com.google.android.material.datepicker.DateValidatorPointForward.now();
    constraintsBuilder.setValidator(validator);
    builder.setCalendarConstraints(constraintsBuilder.build());
    // Preselects today as UTC-midnight milliseconds, the same form the positive-button selection
    // arrives in.
    builder.setSelection(com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds());
    final com.google.android.material.datepicker.MaterialDatePicker<Long> picker = builder.build();

    picker.show(getChildFragmentManager(), String.valueOf(picker));
    // On confirm, onDateSelected stores the chosen millis and writes the formatted date into the
    // given TextView.
    picker.addOnPositiveButtonClickListener(selection -> onDateSelected(textView, selection));
  }

  private void setDefaultDate() {
    // The default stores the current instant, which is not a midnight value, while a date chosen
    // in the picker stores UTC midnight. The two currentTimeMillis calls can differ by a few
    // milliseconds.
    String formattedDate = DateUtil.format(DateUtil.toDate(System.currentTimeMillis()), "dd-MM-yyyy");
    selectedDate = String.valueOf(System.currentTimeMillis());
    binding.dateText.setText(formattedDate);
  }

  private void onDateSelected(TextView textView, Long selection) {
    Long millis = selection;
    // The raw picker millis become the upload value; only the displayed text goes through DateUtil
    // formatting.
    selectedDate = String.valueOf(millis);
    String formattedDate = DateUtil.format(DateUtil.toDate(millis), "dd-MM-yyyy");
    textView.setText(formattedDate);
  }

  private void onDateClick(View v) {
    showDatePicker(getSFAFragmentActivity().getResources().getString(R.string.select_date), binding.dateText);
  }

  private void onSubmitClick(View v) {
    if (validateInput()) {
      uploadTask();
    }
  }

  /**
   * Checks time, date, title and description in that order and shows only the first failing
   * message. Returns true only when all four pass; for example, an empty title with a valid time
   * and date shows enter_task_title and returns false.
   */
  private boolean validateInput() {
    if (snoozeTime.isEmpty()) {
      showToast(getResources().getString(R.string.please_select_time));
    } else if (selectedDate.length() == 0) {
      showToast(getResources().getString(R.string.select_date));
    }
    else if(binding.titleInput.getText().toString().isEmpty()) {
      showToast(getResources().getString(R.string.enter_task_title));
    }
    else if(binding.descriptionInput.getText().toString().isEmpty()) {
      showToast(getResources().getString(R.string.enter_task_description));
    }
    else
      return true;

    return false;
  }

  private void uploadTask() {
    // Each selected user gets one object holding the shared form values plus that user's login
    // code and level name. For example, two users give an array of two entries with the same
    // taskId and taskStatus "P".
    JSONArray jsonArray = new JSONArray();
    JSONObject requestBody = new JSONObject();

    try {
      // With no selected users, requestBody stays an empty object and that empty body is still
      // sent below.
      if (selectedUsers != null && !selectedUsers.isEmpty()) {
        for (int i = 0; i < selectedUsers.size(); i++) {
          JSONObject obj = new JSONObject();
          obj.put("cmpCode", prefs.getString("PREF_CMP_CODE"));
          obj.put("userCode", prefs.getString("pref_user_code"));
          obj.put("title", binding.titleInput.getText().toString());
          obj.put("taskId", taskId);
          obj.put("assignedTo", selectedUsers.get(i).getLoginCode());
          obj.put("assignedUserType", selectedUsers.get(i).getSfLevelUserName());
          obj.put("description", binding.descriptionInput.getText().toString());
          obj.put("taskSnoozeTime", snoozeTime);
          obj.put("taskTargetDate", selectedDate);
          obj.put("taskPriority", priority);
          obj.put("taskStatus", "P");
          jsonArray.put(obj);
        }
        requestBody.put("taskTrackerEntityList", jsonArray);
        SalesHelper.getInstance().logVerbose("tagabc", requestBody.toString());
      }
    } catch (Exception e) {
      SalesHelper.getInstance().logVerbose("tag", e.getMessage());
    }

    if (AppUtils.getInstance().isNetworkAvailable()) {
      // The progress dialog shown here is dismissed in onTaskUploaded, whether the upload succeeds
      // or fails.
      AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
              getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
      DataSyncManager.getInstance().uploadAttendanceApproval2(
              prefs.getString("pref_auth_token"),
              prefs.getString("pref_user_code"),
              requestBody.toString(),
              "taskmanagement/upload/task/tracker/compression",
              this::onTaskUploaded
      );
    } else {
      SnackbarUtil.showSnackbar(
              getSFAFragmentActivity(),
              binding.rootLayout,
              getResources().getString(R.string.check_internet_connection_try_again),
              Snackbar.LENGTH_LONG
      );
    }
  }

  /**
   * Fetches priority masters for the stored company code. Without network only a snackbar is
   * shown, and the priority spinner is never populated.
   */
  private void loadTaskMasters() {
    if (AppUtils.getInstance().isNetworkAvailable()) {
      AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
      DataSyncManager.getInstance()
              .getTaskMasterData(new String[]{"cmpCode"}, new String[]{prefs.getString("PREF_CMP_CODE")}, "taskmanagement/fetch/taskmaster/download/compression", (result, success, error) -> onPriorityMastersLoaded(result, success, error));
    } else {
      SnackbarUtil.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
    }
  }

  private void showToast(String message) {
    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, message, Snackbar.LENGTH_LONG);
  }

  /**
   * The dialog is always dismissed first. On success the back stack is cleared before the
   * dashboard is pushed, so back does not return to this form.
   */
  private void onTaskUploaded(String result, boolean success, DownloadConstants.RequestType callback) {
    AppUtils.getInstance().dismissProgressDialog();
    if (success) {
      FragmentNavigator navigator = FragmentNavigator.getInstance();
      navigator.clearBackStack(getSFAFragmentActivity());
      navigator.navigateWithBackStack(ScreenType.DASHBOARD_NAVIGATION, false, getSFAFragmentActivity());
      SnackbarUtil.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getSFAFragmentActivity().getResources().getString(R.string.task_created), Snackbar.LENGTH_LONG);

    } else {
      SnackbarUtil.showSnackbar(getContext(), binding.rootLayout, getResources().getString(R.string.internal_server_error), Snackbar.LENGTH_LONG);

    }
  }

  /**
   * Priorities are read from MasterDataCache, not from result. result is only logged on failure. Each
   * successful load replaces the existing list.
   */
  private void onPriorityMastersLoaded(String result, boolean success, DownloadConstants.RequestType callback) {
    AppUtils.getInstance().dismissProgressDialog();
    if (success) {
      MasterDataCache cache = MasterDataCache.getInstance();

      priorities.clear();
      priorities.addAll(cache.getTaskPriorityMasterEntityList());
      setupPrioritySpinner();

    } else {
      Log.e("loadData: ", result);
    }
  }

  /**
   * Builds the names in the same order as priorities, so a spinner position indexes priorityNames
   * directly and priority receives the name text.
   */
  private void setupPrioritySpinner() {
    List<String> priorityNames = new ArrayList<>();
    for (int i = 0; i < priorities.size(); i++) {
      priorityNames.add(priorities.get(i).getPriorityName());
    }

    ArrayAdapter<String> priorityAdapter =
        new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, priorityNames);

    priorityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

    binding.prioritySpinner.setAdapter(priorityAdapter);

    binding.prioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        priority = priorityNames.get(pos);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  /**
   * The options come from the time_array string resource. The selected label itself, not its
   * index, becomes snoozeTime.
   */
  private void setupTimeSpinner() {
    List<String> timeOptions =
            java.util.Arrays.asList(getResources().getStringArray(R.array.time_array));
    ArrayAdapter<String> timeAdapter =
            new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, timeOptions);
    timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    binding.timeSpinner.setAdapter(timeAdapter);

    binding.timeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int pos, long id) {
        snoozeTime = timeOptions.get(pos);
      }

      @Override
      public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
        // no-op
      }
    });
  }

}
