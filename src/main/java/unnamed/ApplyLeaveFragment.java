/*
 * Lets the user apply for leave by picking a from/to date, a reason from the reasons master and a
 * free-text note, and optionally attaching a camera image. onCreate fetches the year's holidays on
 * the single-thread executor (company holidays for CMP users, distributor holidays otherwise). The
 * successful response is posted to the main thread, where parseHolidays fills holidayDates, and
 * buildDatePicker then blocks those dates in every date picker. Picked dates live in
 * fromDate/toDate as yyyy-MM-dd strings until validateAndSubmit turns them into timestamp strings
 * and hands submitLeave to the executor. Camera capture runs through activityLauncher with request
 * code 1000, and its results arrive in onResult and onImageSelected.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.leave.model.LeaveRequest;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class ApplyLeaveFragment extends BaseFragment
        implements View.OnClickListener, IntentLauncher.ResultListener, UriPickerTask.Listener {
    private static final String TAG = ApplyLeaveFragment.class.getSimpleName();
    /**
     * Inflated in onCreateView, so it is still null during onCreate; that is why the offline
     * message there uses a Toast.
     */
    ApplyForLeaveBinding binding;
    /**
     * Assigned in onCreate and first read in setupReasonSpinner from onViewCreated, which runs
     * later.
     */
    private ProductDbHelper dataManager;
    /**
     * Set in onCreate before the holiday fetch is queued, because both fetches send it as the
     * hcYear value.
     */
    int currentYear;

    /**
     * Written in onResult and later read by onImageCaptureResult, so the capture result must pass
     * through onResult first.
     */
    private Uri imageUri;
    /**
     * Created in onViewCreated; launchCamera needs it, and the camera is only reachable from a
     * click after that point.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private File imageFile;

    /**
     * An empty string means "not picked yet", which is what validation tests. After a pick each
     * holds yyyy-MM-dd; validateAndSubmit overwrites both with timestamp strings just before
     * submitLeave reads them.
     */
    private String fromDate = "", toDate = "";
    /**
     * Difference between the two dates, set in validateAndSubmit; submitLeave sends leaveDays + 1
     * so that both end days are counted.
     */
    private long leaveDays = 0;
    /**
     * Set by onReasonSelected; validateAndSubmit refuses to submit while it is empty, and
     * submitLeave sends it as the leave type.
     */
    private String reasonCode = "";
    /**
     * A single worker thread, so holiday fetches and leave uploads run off the main thread one at
     * a time, in the order they were queued. It is shut down in onDestroy.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Holiday dates as yyyy-MM-dd strings. parseHolidays writes this set and buildDatePicker reads
     * it each time a picker opens.
     */
    Set<String> holidayDates = new HashSet<>();

    /**
     * Initialize the view components
     */
    private void initViews() {
        // The labels start at today, but fromDate and toDate stay empty, so submitting still fails
        // until both dates are actually picked.
        binding.txtFromDate.setText(DateUtils.getCurrentDate());
        binding.txtToDate.setText(DateUtils.getCurrentDate());
        binding.txtFromDate.setOnClickListener(this);
        binding.txtToDate.setOnClickListener(this);

        binding.imgUploadIcon.setOnClickListener(this);
        binding.applyLeaveSubmitBtn.setOnClickListener(this);
    }


    private void postHolidaysResult(String message) {
        // Hands the response to the main looper; parseHolidays also dismisses the progress dialog
        // that onCreate showed.
        mainHandler.post(() -> parseHolidays(message));
    }

    private void fetchCmpHolidays() {
        // The column and value arrays pair up by index: cmpCode with the company code, hierLevel
        // with the mapped code, and hcYear with currentYear.
        String cmpColumn[] = {"cmpCode", "hierLevel", "hcYear"};
        String cmpValue[] = {PreferenceManager.getInstance().getString("PREF_CMP_CODE"),
                PreferenceManager.getInstance().getString("pref_mapped_code"), String.valueOf(currentYear)};
        DataSyncManager.getInstance().getCmpHolidays(cmpColumn, cmpValue,
                (message, isSuccess, requestType) -> onCmpHolidaysCallback(message, isSuccess, requestType));
    }

    private void fetchDistrHolidays() {
        // Same pairing as the company fetch, but the second column is distrCode, matched with the
        // stored distributor code.
        String distrColumns[] = new String[]{"cmpCode", "distrCode", "hcYear"};
        String distrArgValue[] = {PreferenceManager.getInstance().getString("PREF_CMP_CODE"),
                PreferenceManager.getInstance().getString("PREF_DISTRCODE"), String.valueOf(currentYear)};
        DataSyncManager.getInstance().getDistrHolidays(distrColumns, distrArgValue,
                (message, isSuccess, requestType) -> onDistrHolidaysCallback(message, isSuccess, requestType));
    }

    public boolean hasCamera(Context context) {
        // Checks for any camera, front or back; onResult only builds the image URI when this
        // returns true.
        return context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }


    /**
     * Builds picker bounds and a validator. The start is the first day of an earlier month (only
     * on API 26+, where java.time exists), the end is the same day in 2032, and the blocked set is
     * the holidays plus, while a to-date is being picked, the days before fromDate.
     */
    private CalendarConstraints.Builder buildDatePicker(Set<String> holidaysList) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            LocalDate todayDate = LocalDate.now();
            YearMonth currentMonth = YearMonth.of(todayDate.getYear(), todayDate.getMonthValue());
            YearMonth previousMonth = currentMonth.plusMonths(-2);
            calendar.set(Calendar.YEAR, previousMonth.getYear());
            calendar.set(Calendar.MONTH, previousMonth.getMonthValue());
            calendar.set(Calendar.DATE, 1);
        }


        // Despite its name, this holds the lower bound that was just computed; when the API 26
        // branch is skipped it is the current instant.
        long today = calendar.getTimeInMillis();
        String dynamicToday = DateUtils.formatDate(calendar.getTime());
        // Only the year changes, so the upper bound keeps the start's month, day and time of day.
        calendar.set(Calendar.YEAR, 2032);
        long maxDate = calendar.getTimeInMillis();

        CalendarConstraints.Builder calendarConstraints = new CalendarConstraints.Builder();
        calendarConstraints.setStart(today);
        calendarConstraints.setEnd(maxDate);

        // This branch is taken only while the To Date picker opens after a from-date was picked,
        // because showDatePicker clears toDate first. Blocking every day from the start bound up
        // to fromDate keeps the to-date from preceding it. getDatesBetween leaves out its end, so
        // fromDate itself stays selectable unless it is a holiday.
        if (!fromDate.equalsIgnoreCase("") && toDate.equalsIgnoreCase("")) {
            String startDate = dynamicToday;
            String endDate = fromDate;
            Set<String> mutableDatesset = getDatesBetween(
                    DateUtils.parseDate(startDate, "yyyy-MM-dd"),
                    DateUtils.parseDate(endDate, "yyyy-MM-dd"));
            // Merge both sets
            Set<String> mergedSet = new HashSet<>(holidaysList);
            // The set is copied first so that the shared holidayDates set never gains these
            // temporary dates.
            mergedSet.addAll(mutableDatesset);
            calendarConstraints.setValidator(new HolidayDateValidator(mergedSet));
        } else {
            calendarConstraints.setValidator(new HolidayDateValidator(holidaysList));
        }


        return calendarConstraints;
    }

    /**
     * Kept static so that parseHolidays can pass it as a method reference in the stream branch.
     */
    private static String formatHolidayDate(Holiday holiday) {
        return DateUtils.toDateString(holiday.getHcDate(), "yyyy-MM-dd");
    }

    private void parseHolidays(String message) {
        // Dismisses the dialog before any parsing, so it also closes for an empty list or a parse
        // failure.
        AppUtils.getInstance().dismissProgressDialog();
        Log.e(getTag(), "holidays response: " + message);
        // "[]" means no holidays for the year; holidayDates is left as it was.
        if (message.equalsIgnoreCase("[]")) {
            Log.e(getTag(), "holidays response: " + message);

        } else {
            try {
                JSONArray jsonArray = new JSONArray(message);
                // Gson maps each JSON object to a Holiday through the ListType token; the array is
                // re-serialised with toString before Gson reads it.
                List<Holiday> holidayList = (List<Holiday>) new com.google.gson.Gson().fromJson(jsonArray.toString(),
                        new ListType<>(Holiday.class));

                // On API 24+ the set is replaced with a new one; below that, dates are added to
                // the existing set, so entries from earlier calls remain.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24+: stream-based transformation
                    holidayDates = holidayList.stream()
                            .map(ApplyLeaveFragment::formatHolidayDate)
                            .collect(Collectors.toSet());
                } else {
                    // Below API 24: plain loop
                    for (Holiday holiday : holidayList) {
                        holidayDates.add(
                                DateUtils.toDateString(holiday.getHcDate(), "yyyy-MM-dd")
                        );
                    }
                }
                // Resulting set of strings
                Log.d(TAG, "onAPICallback: " + holidayDates);

            } catch (Exception e) {
                // Any parse or mapping failure is only logged, and holidayDates keeps its previous
                // contents, so the picker blocks no new dates.
                AppUtils.getInstance().dismissProgressDialog();
                SalesHelper.getInstance().logInfo(TAG, e.getMessage());
            }
        }
    }

    private void onCmpHolidaysCallback(String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        // Failed fetches are dropped here, so parseHolidays never runs for them.
        if (isSuccess) {
           postHolidaysResult(message);
        }
    }

    private void onDistrHolidaysCallback(String message, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            postHolidaysResult(message);
        }
    }

    /**
     * Runs each time the spinner selection changes; the list is the one captured in
     * setupReasonSpinner.
     */
    private void onReasonSelected(final List<ReasonEntry> reasonEntryList, int position) {
        // Spinner position 3 maps to reasonEntryList index 2. Choosing the placeholder clears
        // reasonCode.
        if (position > 0) {

            // position 0 is the placeholder entry
            reasonCode = reasonEntryList.get((position - 1)).getReasonCode();
        } else {
            reasonCode = "";
        }
    }

    private void onDatePickerNegative(String typeOfDate, View view) {
        // Cancelling the To Date picker puts back the prompt text. toDate was already cleared when
        // the picker opened, so the user must pick again before submitting.
        if (typeOfDate.equalsIgnoreCase("To Date")) {
            binding.txtToDate.setText(getSFAFragmentActivity().getResources().getString(R.string.select_date));
        }
    }

    /**
     * The picker's millis are shown and stored as yyyy-MM-dd. Choosing a new
     * from-date clears toDate, so the to-date must be picked again afterwards.
     */
    private void onDateSelected(String typeOfDate, TextView edtText, Long selectedValue) {

        // Picking a new from-date clears toDate, because an earlier to-date was checked against
        // the old from-date. The matching input and output patterns mean formatMillis must return
        // yyyy-MM-dd for the conversion to parse.
        if (typeOfDate.equalsIgnoreCase("From Date")) {
            toDate = "";
            fromDate = DateUtils.convertDateFormat(DateUtils.formatMillis(selectedValue), "yyyy-MM-dd", "yyyy-MM-dd");
        } else {
            toDate = DateUtils.convertDateFormat(DateUtils.formatMillis(selectedValue), "yyyy-MM-dd", "yyyy-MM-dd");
        }
        // The label shows the formatMillis text directly, not the converted value stored in the
        // field.
        edtText.setText(DateUtils.formatMillis(selectedValue));
    }


    private void onLeaveApplyResponse(String aString, boolean IsDataExistOffline, DownloadConstants.RequestType key) {
        // Closes the dialog shown in validateAndSubmit. Every branch below resets the form.
        AppUtils.getInstance().dismissProgressDialog();
        if (IsDataExistOffline) {
            // When the flag is true and the message is empty, the generic success text is shown
            // briefly; every other case shows the returned message for longer.
            if (!TextUtils.isEmpty(aString)) {
                resetForm();
                MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, aString, Snackbar.LENGTH_LONG);
            } else {
                resetForm();
                MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getSFAFragmentActivity().getResources().getString(R.string.leave_apply_success), Snackbar.LENGTH_SHORT);
            }
        } else {
            resetForm();
            MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, aString, Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Load reasons from the m_Reasons master and set them to the spinner
     */

    private void setupReasonSpinner() {
        // The placeholder takes index 0, so spinner position n maps to reasonList index n - 1,
        // which onReasonSelected undoes.
        List<String> noReason = new ArrayList<>();

        noReason.add(0, "" + getString(R.string.ERR_NORETURNSREASON));
        List<ReasonEntry> reasonList = dataManager.getMasterRows("m_Reasons");
        for (int i = 0; i < reasonList.size(); i++) {
            noReason.add(reasonList.get(i).getReasonName());
        }
        SpinnerSetup reasonSpinner = new SpinnerSetup(getSFAFragmentActivity(), noReason, binding.spinnerReason);
        reasonSpinner.setListener(position -> onReasonSelected(reasonList, position));
    }


    /**
     * Clears the field being picked before the picker opens. As a result the From Date picker
     * blocks only holidays, and cancelling leaves that field empty.
     */
    private void showDatePicker(String typeOfDate, TextView edtText) {
        if (typeOfDate.equalsIgnoreCase("From Date")) {
            fromDate = "";
        } else {
            toDate = "";
        }
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker();
        CalendarConstraints.Builder cnstrntBuilder = buildDatePicker(holidayDates);
        builder.setCalendarConstraints(cnstrntBuilder.build());
        // Input mode 0 is MaterialDatePicker's calendar mode, not text entry.
        builder.setInputMode(0);
        builder.setTitleText(typeOfDate);

        // The picker starts on today's date in UTC milliseconds, which is also the value format
        // the positive listener receives.
        builder.setSelection(MaterialDatePicker.todayInUtcMilliseconds());
        MaterialDatePicker<Long> datePicker = builder.build();
        datePicker.show(getChildFragmentManager(), datePicker.toString());

        datePicker.addOnPositiveButtonClickListener((com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener<Long>) selection -> onDateSelected(typeOfDate, edtText, selection));
        datePicker.addOnNegativeButtonClickListener(dialog -> onDatePickerNegative(typeOfDate, dialog));
    }


    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Code 1000 is the one launchCamera sends. onImageSelected handles the same code and
        // encodes the image that this method points imageUri at.
        if (requestCode == 1000) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (hasCamera(getSFAFragmentActivity())) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On API 24+ a new image file is created and exposed as a content URI
                            // through the app's FileProvider, whose authority is the package name
                            // plus ".fileprovider".
                            imageFile = SalesHelper.getInstance().createImageFile(1);
                            imageUri = FileProvider.getUriForFile(getSFAFragmentActivity(), getSFAFragmentActivity().getPackageName() + ".fileprovider", imageFile);
                            binding.txtAttachment.setText(getResources().getString(R.string.image_captured_successfully));
                            Log.e(TAG, "onClick: " + imageUri.toString());

                        } else {
                            // Code to be executed for Android versions below 7.0
                            imageUri = SalesHelper.getInstance().createImageUri(1);

                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } catch (Exception e) {
                // Any failure while creating the file or URI is only logged; the label and the URI
                // stay unchanged.
                Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }


    /**
     * This method will be used to handle the captured image result
     */

    private void onImageCaptureResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // Encodes the image held in imageUri/imageFile; the resulting Base64 string stays in
            // SalesHelper, where submitLeave picks it up.
            SalesHelper.getInstance().encodeImageFromUri(getContext(), imageUri, imageFile, true);
            binding.txtAttachment.setText(getResources().getString(R.string.image_captured_successfully));
            // An empty Base64 string after encoding is treated as a failed capture.
            if (!(SalesHelper.getInstance().getImageBase64().isEmpty())) {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.image_captured_successfully), Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, "camera exception, try again", Snackbar.LENGTH_LONG);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);

        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }


    /**
     * Returns each day from start (inclusive) to end (exclusive) in one-day steps, keeping start's
     * time of day. With start Apr 1 and end Apr 4 at the same time it yields Apr 1, 2 and 3. If
     * start is not before end, it returns an empty set.
     */
    public Set<String> getDatesBetween(Date start, Date end) {
        Set<String> dates = new HashSet<>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        while (calendar.getTime().before(end)) {
            dates.add(DateUtils.formatDate(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri capturedImageUri) {
        if (requestCode == 1000) {
            onImageCaptureResult(resultCode);
        }
    }

    @Override
    public void onClick(View view) {
        // The "From Date"/"To Date" strings become the picker title and are also the keys that the
        // date methods compare, ignoring case.
        int id = view.getId();
        if (id == R.id.txt_from_date) {
            showDatePicker("From Date", binding.txtFromDate);
        } else if (id == R.id.txt_to_date) {
            showDatePicker("To Date", binding.txtToDate);
        } else if (id == R.id.img_upload_icon) {
            launchCamera();
        } else if (id == R.id.apply_leave_submit_btn) {
            validateAndSubmit();
        }
    }

    /**
     * This method will be used to open the camera for capturing an attachment image
     */

    private void launchCamera() {
        // Request code 1000 is what onResult and onImageSelected match on.
        Intent cameraIntent = new Intent(getActivity(), CustomCameraActivity.class);
        // Passes an empty intentType extra to the camera activity.
        cameraIntent.putExtra("intentType", "");
        // Passing this fragment as the listener routes the result back to
        // onResult/onImageSelected.
        activityLauncher.launch(cameraIntent, 1000, this);
    }


    private void resetForm() {
        // Clears the note, the reason and both stored dates, and puts the labels back to today.
        // The next submit therefore needs fresh picks, just as at first load.
        binding.edtReason.setText("");
        binding.spinnerReason.setSelection(0);

        fromDate = "";
        toDate = "";
        reasonCode = "";
        binding.txtFromDate.setText(DateUtils.getCurrentDate());
        binding.txtToDate.setText(DateUtils.getCurrentDate());
        binding.txtAttachment.setText(getResources().getString(R.string.upload_attachment));
    }

    private void submitLeave() {
        List<LeaveRequest> leaveRequestList = new ArrayList<>();
        LeaveRequest leaveRequest = new LeaveRequest();
        // The default endpoint serves salesman users; CMP users switch to the cmp endpoint below
        // and send user and mapped codes instead of salesman and distributor codes.
        String compressUrl = "leave/upload/leave/compression";
        if ("CMP".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_user_type"))) {
            leaveRequest.setUserCode(PreferenceManager.getInstance().getString("pref_user_code"));
            leaveRequest.setMappedCode(PreferenceManager.getInstance().getString("pref_mapped_code"));
            compressUrl = "leave/upload/leave/cmp/compression";
        } else {
            leaveRequest.setSalesmanCode(PreferenceManager.getInstance().getString("PREF_SALESMANCODE"));
            leaveRequest.setDistrCode(PreferenceManager.getInstance().getString("PREF_DISTRCODE"));
        }
        leaveRequest.setCmpCode(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
        leaveRequest.setLeaveType(reasonCode);
        // Every new request is sent with status "P".
        leaveRequest.setLeaveStatus("P");
        // The reference number is the first dash-separated group of a random UUID, 8 hex
        // characters.
        leaveRequest.setLeaveRefNo(UUID.randomUUID().toString().split("-")[0]);
        // If daysBetween gives 2 for the 1st to the 3rd, "3" is sent, counting both end days.
        leaveRequest.setNoOfDays(String.valueOf(leaveDays + 1));
        // By now fromDate and toDate hold the timestamp strings set in validateAndSubmit, not
        // yyyy-MM-dd.
        leaveRequest.setFromDate(fromDate);
        leaveRequest.setToDate(toDate);
        leaveRequest.setReason(binding.edtReason.getText().toString());
        // The attachment is added only when an image was encoded; otherwise the field is left
        // unset.
        if (!SalesHelper.getInstance().getImageBase64().equalsIgnoreCase("")) {
            leaveRequest.setAttachmentPath(SalesHelper.getInstance().getImageBase64());
        }
        leaveRequestList.add(leaveRequest);
        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
        // The body is a JSON array that holds this single request.
        String requestJson = jsonConverter.toJson(leaveRequestList);
        try {
            DataSyncManager.getInstance().uploadData(requestJson, compressUrl, (message, success, requestType) -> onLeaveApplyResponse(message, success, requestType));

        } catch (Exception e) {
            // If uploadData throws, the form is cleared and the exception message is shown instead
            // of a server response.
            resetForm();
            MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, e.getMessage(), Snackbar.LENGTH_LONG);
        }
    }


    private void validateAndSubmit() {
        if (AppUtils.getInstance().isNetworkAvailable()) {
            // Both stored dates, a reason code, both labels and the free-text reason must all be
            // non-empty; otherwise the mandatory-fields message is shown.
            if (!TextUtils.isEmpty(fromDate) && !TextUtils.isEmpty(toDate) && !reasonCode.equalsIgnoreCase("") && !TextUtils.isEmpty(binding.txtFromDate.getText().toString()) && !TextUtils.isEmpty(binding.txtToDate.getText().toString()) && !TextUtils.isEmpty(binding.edtReason.getText().toString())) {
                AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                try {
                    Date d1 = sdf.parse(fromDate);
                    Date d2 = sdf.parse(toDate);
                    // The day count is taken while both dates can still be parsed as yyyy-MM-dd;
                    // the next two lines turn them into timestamps.
                    leaveDays = DateUtils.daysBetween(d1, d2).intValue();
                    fromDate = String.valueOf(DateUtils.toTimestamp(fromDate, "yyyy-MM-dd"));
                    toDate = String.valueOf(DateUtils.toTimestamp(toDate, "yyyy-MM-dd"));
                    // The upload runs on the executor; onLeaveApplyResponse later closes the
                    // dialog shown above.
                    executor.execute(() -> submitLeave());
                } catch (ParseException e) {
                    // A date that does not parse is only logged, and nothing is uploaded.
                    Log.e(TAG, "Exp: " + e);
                }
            } else {
                MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.all_fields_are_mandatory), Snackbar.LENGTH_LONG);
            }
        } else {
            MessageUtils.showSnackBar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.require_internet), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dataManager = ProductDbHelper.getInstance(getActivity());
        // An MDSR user hosted by the MDSR dashboard hides that activity's navigation. Any other
        // host is cast to MainActivity, so it must be one.
        if ("MDSR".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_logged_in_user_type"))
                && getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        } else {
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
        }
        final Calendar currentDate = Calendar.getInstance();
        currentYear = currentDate.get(Calendar.YEAR);
        // Holidays are fetched only when online; offline, holidayDates stays empty and the pickers
        // block no holiday dates.
        if (AppUtils.getInstance().isNetworkAvailable()) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                    getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            if ("CMP".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_user_type"))) {
                executor.execute(() -> fetchCmpHolidays());
            } else {
                executor.execute(() -> fetchDistrHolidays());
            }
        } else {
            // the binding is not inflated yet at this point
            Toast.makeText(getSFAFragmentActivity(), getString(R.string.require_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so items from the host activity are not duplicated, then the
        // main menu is inflated with its login item hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates apply_for_leave without attaching it; the fragment manager adds the returned
        // root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.apply_for_leave, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The launcher is built before the click listeners are set, so the first tap on the upload
        // icon already has it.
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        initViews();
        setupReasonSpinner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an upload or fetch already queued run to completion but rejects new tasks.
        executor.shutdown();
    }

}
