/*
 * Runs a screen for planning one day's journey plan entry: a calendar of stored entries, a sales
 * hierarchy drill-down that ends in a distributor spinner, a station spinner and a holiday
 * checkbox. When the view is created it starts a chain, and each step hands off to the next
 * through a main-looper Handler: upload pending entries, then clear and re-download entries, then
 * build the calendar days on a worker thread, then show the calendar. Picking a date either shows
 * the stored entry read-only or restarts the hierarchy at step zero, and each clicked level loads
 * the next until the distributor list is reached. Submit deletes and re-inserts the entry on a
 * worker thread. On success it reruns the whole chain with loadStep set to 1, so the chosen date
 * is reloaded once the calendar is ready.
 */
package unnamed;

import com.applandeo.materialcalendarview.EventDay;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment handles clicks on Submit and Reset itself. Every other listener is a lambda or an
 * anonymous class bound in the setup methods below.
 */
public class PjpFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = PjpFragment.class.getSimpleName();

    /**
     * Local database helper used for every read and write of entries, hierarchy levels, stations
     * and config. It is obtained in onCreate, so it is set before onViewCreated calls initViews.
     */
    ProductDbHelper pjpRepository;
    /**
     * View binding inflated in onCreateView and set to null in onDestroyView. Every visibility
     * helper and listener setup goes through it.
     */
    FragmentAssignPjpBinding binding;
    PreferenceManager prefManager;

    /**
     * Ordered hierarchy levels left after filterHierarchyByType. Index i is the level shown at
     * drill-down step i, and a step equal to size() is where distributors are loaded instead.
     */
    private List<SalesForceLevel> salesHierarchy = new ArrayList<>();
    /**
     * Level codes that filterHierarchyByType removed, passed to every getSalesHierarchyList query.
     * This class only appends to it and never clears it.
     */
    private List<Integer> selectedLevelCodes = new ArrayList<>();
    /**
     * Type whose levels are taken out of the drill-down. The value "DISTR" also takes out DSR and
     * ISR levels.
     */
    private String levelType = "DISTR";
    /**
     * Chosen name and chosen model per level code. updateSelectionText reads the names in level
     * order to build the path text.
     */
    private HashMap<String, String> selectedNames = new HashMap<>();
    private HashMap<String, SalesForceLevel> selectedItems = new HashMap<>();
    /**
     * coverageDate holds the accepted date as dd-MM-yyyy. It stays empty until a date is accepted,
     * and an empty value makes isFutureDate return false, so Submit does nothing.
     */
    private String selectedDistr = "", coverageDate = "";
    /**
     * Path text for an existing entry, rebuilt from a new builder on every showExistingPjp call.
     */
    private StringBuilder selectedPath = new StringBuilder();
    /**
     * Filled on the calendar worker thread and handed to the calendar view only later, in
     * onCalendarReady on the main thread.
     */
    private List<EventDay> calendarEvents = new ArrayList<>();
    /**
     * Stored entries that buildCalendarDay matches against each generated day, reloaded at the
     * start of every calendar build.
     */
    private List<PjpApprovalStatus> pjpEntries = new ArrayList<>();

    /**
     * Either "Y" or "N". It decides whether buildPjpEntry keeps the distributor and station, and
     * whether Submit needs a station.
     */
    private String holidayFlag = "N";
    /**
     * Nine saved visibilities. Indexes 0 to 4 follow the parameter order of setMainVisibility, and
     * indexes 5 to 8 follow setSecondaryVisibility.
     */
    private ArrayList<Integer> visibilityStates = new ArrayList<>();
    /**
     * Empty means no station is chosen. The placeholder at spinner position 0 maps to empty.
     */
    private String selectedStation = "";
    private List<StationInfo> stations;
    private ArrayAdapter<String> stationAdapter;
    /**
     * Parallel lists bound to the station spinner by index, with a placeholder at index 0 in both.
     */
    private ArrayList<String> stationNames = new ArrayList<>(), stationCodes = new ArrayList<>();
    private String authToken = "";
    private String cmpCode = "";
    private String levelCode = "";
    private String salesmanCode = "";
    /**
     * Written on the submit worker thread and read in onSubmitDone after the post to the main
     * looper.
     */
    private boolean pjpInserted = false;
    private Calendar minDate, maxDate;
    /**
     * Each Handler is created on the main looper just before its task is posted. onDestroy uses
     * them to remove tasks that are still pending.
     */
    private Handler calendarHandler, submitHandler, uploadHandler, downloadHandler;
    private int loadStep = 0; // 1 = after upload, proceed to load PJP by date
    /**
     * These runnables are kept in final fields so the instance that is posted is the same one
     * onDestroy removes. A fresh method reference would not be matched by removeCallbacks.
     */
    private final Runnable calendarReadyTask = this::onCalendarReady;
    /**
     * Set by onUploadResponse before it posts, then read by onUploadDone on the main thread.
     */
    private boolean uploadSucceeded = false;
    private boolean downloadSucceeded = false;
    private final Runnable downloadDoneTask = this::onDownloadDone;
    private final Runnable uploadDoneTask = this::onUploadDone;
    private final Runnable submitDoneTask = this::onSubmitDone;

    @SuppressLint("ResourceType")
    private void initViews() {
        // Session values are read once here. Every upload, download and query below uses these
        // copies.
        authToken = prefManager.getString("pref_auth_token");
        cmpCode = prefManager.getString("PREF_CMP_CODE");
        salesmanCode = prefManager.getString("PREF_SALESMANCODE");
        levelCode = prefManager.getString("pref_mapped_code");

        binding.btnSubmit.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.lpc3)));
        binding.btnSubmit.setOnClickListener(this);
        binding.btnReset.setOnClickListener(this);
        // Checkbox changes made in code, such as setChecked in showExistingPjp and resetForm, also
        // reach this listener whenever they flip the state.
        binding.cbIsHoliday.setOnCheckedChangeListener(this::onHolidayToggled);
        loadStep = 0; // start flow: upload -> download -> calendar -> PJP detail
        // The progress dialog shown by this call stays up through upload, download and calendar
        // build. onCalendarReady or the first failing step dismisses it.
        startUploadInExecutor();
    }

    private void submitPjp() {
        startSubmitExecutor();
    }

    private void uploadAssignedPjp() {
        // The body comes from buildUploadJson and is null if building it threw. The callback posts
        // its own result to the main looper, so it does not depend on which thread calls it.
        DataSyncManager.getInstance().uploadMarketVisited(authToken, "master", "upload", "saleshierarchymarketplan",
                buildUploadJson(), this::onUploadResponse);
    }

    private void startUploadInExecutor() {
        Log.i(TAG, "uploadAssignedPjpDataInExecutor Thread : " + Thread.currentThread().getName());
        // A new single-thread executor is created for each call. shutdown lets the queued task
        // finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The dialog is skipped when the fragment is not attached. The upload itself still runs.
        if (getActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().
                    getString(R.string.MSG_LOADING));
        }
        executor.execute(this::uploadInBackground);
        executor.shutdown();
    }

    /**
     * Stores the outcome in uploadSucceeded before posting uploadDoneTask, so the main thread sees
     * the result when the task runs.
     */
    private void onUploadResponse(String response, boolean success, DownloadConstants.RequestType requestType) {
        Log.i(TAG, "btn_submit onClick: " + response);
        uploadHandler = new Handler(Looper.getMainLooper());
        if (success) {
            // On success, each item from DataSyncManager.getYearTrendList is passed to
            // updateUploadStatus. Each result is only logged.
            for (DashboardItem pjpUpload : DataSyncManager.getInstance().getYearTrendList()) {
                boolean getUploadAssignedPjp = pjpRepository.updateUploadStatus(pjpUpload);
                Log.i(TAG, "onClick: getUploadAssignedPjp " + getUploadAssignedPjp);
            }
            uploadSucceeded = true;
        } else {
            Log.i(TAG, "uploadAssignedPjpData: response error" + response);
            uploadSucceeded = false;
        }
        uploadHandler.post(uploadDoneTask);
    }

    private void uploadInBackground() {
        Log.i(TAG, "uploadAssignedPjpDataInExecutor executor.execute : " + Thread.currentThread().getName());
        uploadAssignedPjp();
    }

    /**
     * Checking the box saves all nine visibilities and shows only Submit, Reset and the checkbox.
     * Unchecking restores, by index, the values saved by the most recent check.
     */
    private void onHolidayToggled(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // These five are saved first, matching indexes 0 to 4 read back below.
            saveVisibilityStates(
                    binding.tvPleaseSelectDate.getVisibility(),
                    binding.tvHierarchyPathSelected.getVisibility(),
                    binding.hierarchyListGroup.getVisibility(),
                    binding.tvListEmptyTxt.getVisibility(),
                    binding.spinnerGroup.getVisibility());
            // These four are appended after the first five, matching indexes 5 to 8.
            appendVisibilityStates(
                    binding.btnSubmit.getVisibility(),
                    binding.btnReset.getVisibility(),
                    binding.groupSpinnerStationType.getVisibility(),
                    binding.cbIsHoliday.getVisibility());

            setMainVisibility(GONE, GONE, GONE, GONE, GONE);
            // The station group stays hidden, since a holiday entry is built with an empty
            // station.
            setSecondaryVisibility(VISIBLE, VISIBLE, GONE, VISIBLE);

            holidayFlag = "Y";
        } else {
            holidayFlag = "N";
            setMainVisibility(visibilityStates.get(0), visibilityStates.get(1), visibilityStates.get(2), visibilityStates.get(3), visibilityStates.get(4));
            setSecondaryVisibility(visibilityStates.get(5), visibilityStates.get(6), visibilityStates.get(7), visibilityStates.get(8));
        }
    }

    /**
     * Looks up the stored entry for the date with the "N" argument. resetForm runs first, so
     * stations is loaded before showExistingPjp indexes it and the form starts clean.
     */
    private void loadPjpForDate(String selectedDate) {
        PjpApprovalStatus existing = pjpRepository.getPjpEntry(
                cmpCode, selectedDate, "N");
        resetForm();
        if (existing != null) {
            showExistingPjp(existing);
        } else {
            // No stored entry for the date: the levels are reloaded and filtered, and the
            // drill-down starts at step 0.
            salesHierarchy = pjpRepository.getSalesHierarchyLevels(cmpCode);
            if (!levelType.isEmpty())
                filterHierarchyByType(salesHierarchy);
            loadHierarchyLevel(0, SalesHelper.REQUEST_CODE_PRIMARY, "");
        }
    }

    /**
     * Parsing yields midnight of the given date, so today is never after the current time and
     * returns false. Tomorrow onward returns true. An empty or unparsable string throws and also
     * returns false.
     */
    private boolean isFutureDate(String selectedDateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        try {
            Date selectedDate = dateFormat.parse(selectedDateStr);
            Date currentDate = new Date();
            return selectedDate.after(currentDate);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs on an executor thread. Builds one EventDay per day from the first of the previous
     * month to daysRange days after today, then posts calendarReadyTask to the main looper.
     */
    private void buildCalendarData() {
        Log.i(TAG, "loadCalendarWithdataInExecutor executor.execute : " + Thread.currentThread().getName());
        // Planning window in days after today. A missing, empty or "0" config value falls back to
        // 7.
        String pjpAssigningDuration = pjpRepository.getConfigValue("PjpAssigningDuration");
        int daysRange;
        // Days after today that can be planned, 7 when not configured
        if (null == pjpAssigningDuration || pjpAssigningDuration.isEmpty() || pjpAssigningDuration.equalsIgnoreCase("0"))
            daysRange = 7;
        else
            daysRange = Integer.parseInt(pjpAssigningDuration);
        // pjpEntries must be loaded before the loop, because buildCalendarDay reads it for every
        // day.
        loadPjpList();
        calendarEvents.clear();

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        Date date = calendar.getTime();
        // Today's day of month. It sets how many days of the current month come before today in
        // dayCount.
        String dateStr = new SimpleDateFormat("dd", Locale.ENGLISH).format(date.getTime());

        int day = Integer.parseInt(dateStr);

        EventDay eventDay;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        calendarEvents.clear();

        // The zero-based month makes the days start in the previous month
        int dayCount = getLastDayOfPreviousMonth() + day + daysRange;
        // Example on 10 June with daysRange 7: month is 5, the previous month has 31 days, and
        // dayCount is 31 + 10 + 7 = 48. The lenient parser reads "1-5-yyyy" as 1 May and
        // "48-5-yyyy" as 17 June, the same day as maxDate.
        for (int i = 1; i <= dayCount; i++) {
            Date dayDate = null;
            try {
                dayDate = sdf.parse(i + "-" + month + "-" + year);
            } catch (ParseException pe) {
                // If parsing fails, dayDate stays null and calendarDate keeps the current time.
                Log.e(TAG, "CalendarWithdata: " + pe.getMessage(), pe);
            }

            Calendar calendarDate = Calendar.getInstance();
            if (dayDate != null)
                calendarDate.setTime(dayDate);

            eventDay = new EventDay(calendarDate, R.drawable.ic_white_circle);
            // Every day starts disabled with a white circle. Only a day that matches a stored
            // entry is replaced with an enabled, colored one.
            eventDay.setEnabled(false);
            eventDay = buildCalendarDay(sdf, dayDate, eventDay, calendarDate);
            calendarEvents.add(eventDay);
        }

        // Stepping back one month and then setting day 0 rolls, under Calendar's lenient default,
        // to the last day of the month before that. For a date in June this gives 30 April.
        minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -1);
        minDate.set(Calendar.DAY_OF_MONTH, 0);
        maxDate = Calendar.getInstance();
        // Today plus daysRange, which is the last day the loop generated.
        maxDate.add(Calendar.DAY_OF_MONTH, daysRange);

        // Hands the finished lists and bounds to the main thread. The view is touched only there.
        calendarHandler.post(calendarReadyTask);
    }

    /**
     * Runs on the main thread. Any exception still dismisses the dialog, so the screen is not left
     * blocked.
     */
    private void onCalendarReady() {
        Log.i(TAG, "loadCalendarWithdataInExecutor handler.post : " + Thread.currentThread().getName());
        try {
            binding.calendarView.setMinimumDate(minDate);
            binding.calendarView.setMaximumDate(maxDate);
            binding.calendarView.setEvents(calendarEvents);
            binding.calendarGroup.setVisibility(VISIBLE);
            setMainVisibility(VISIBLE, GONE, GONE, GONE, GONE);
            setSecondaryVisibility(GONE, GONE, GONE, GONE);

            // After upload+download, load PJP for the selected date (populates hierarchy/detail view)
            if (loadStep == 1) {
                loadPjpForDate(coverageDate);
            }

            // Closes the dialog opened in startUploadInExecutor, which ends the chain.
            AppUtils.getInstance().dismissProgressDialog();
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
        }
    }

    /**
     * When offline, it still posts a failed result, so onDownloadDone runs, shows the error and
     * pops the screen.
     */
    private void downloadPjp() {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            // Downloads entries filtered by company code and by the mapped level code read in
            // initViews.
            DataSyncManager.getInstance().downloadPjpApprovals(authToken, "master", "download",
                    "saleshierarchymarketplan", new String[]{"cmpCode", "salesForceCode"},
                    new String[]{cmpCode, levelCode}, this::onPjpDownloaded);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainConstraintLayout,
                    getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_SHORT);
            downloadSucceeded = false;
            downloadHandler = new Handler(Looper.getMainLooper());
            downloadHandler.post(downloadDoneTask);
        }
    }

    /**
     * Inserts the downloaded list after downloadPjpInBackground has cleared all local entries,
     * then records the outcome for onDownloadDone.
     */
    private void onPjpDownloaded(String response, boolean success, DownloadConstants.RequestType type,
                                 DayStartLoader.DayStartResult result) {
        Log.i(TAG, " downloadPjpData response: " + response);
        downloadHandler = new Handler(Looper.getMainLooper());
        if (success) {
            List<PjpApprovalStatus> pjpTrendList = DataSyncManager.getInstance().getPrimaryTrendList();
            pjpRepository.insertPjpEntries(pjpTrendList);
            downloadSucceeded = true;
        } else {
            Log.i(TAG, "downloadPjpData: response error" + response);
            downloadSucceeded = false;
        }
        downloadHandler.post(downloadDoneTask);
    }

    /**
     * No dialog is opened here. The one opened before the upload is still showing.
     */
    private void startDownloadInExecutor() {
        Log.i(TAG, "downloadPjpDataInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::downloadPjpInBackground);
        executor.shutdown();
    }

    /**
     * Success wires the calendar and list, clears the old events and starts the calendar build.
     * Failure closes the dialog and pops this fragment off the back stack.
     */
    private void onDownloadDone() {
        Log.i(TAG, "downloadPjpDataInExecutor handler.post : " + Thread.currentThread().getName());
        try {
            if (downloadSucceeded) {
                setupCalendar();
                setupRecyclerView();
                resetCalendarEvents();
            } else {
                AppUtils.getInstance().dismissProgressDialog();
                Toast.makeText(getActivity(), "Error Downloading Pjp Data", Toast.LENGTH_SHORT).show();
                FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
            }
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error Downloading Pjp Data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed upload stops the chain: no download runs and the calendar is never built.
     */
    private void onUploadDone() {
        Log.i(TAG, "uploadAssignedPjpDataInExecutor handler.post : " + Thread.currentThread().getName());
        try {
            if (uploadSucceeded) {
                startDownloadInExecutor();
            } else {
                AppUtils.getInstance().dismissProgressDialog();
                Toast.makeText(getActivity(), "Error Uploading Pjp Data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error Uploading Pjp Data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The handler is created on the main thread before the task is queued, so it already exists
     * when the worker posts.
     */
    private void startSubmitExecutor() {
        Log.i(TAG, "pjpDataSubmitInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        submitHandler = new Handler(Looper.getMainLooper());

        if (getActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getActivity(), getActivity().getResources().
                    getString(R.string.MSG_LOADING));
        }

        executor.execute(this::submitPjpInBackground);
        executor.shutdown();
    }

    /**
     * Removes the row that matches the current entry, then inserts a new one built from the same
     * current fields. Only the insert result decides what happens next.
     */
    private void submitPjpInBackground() {
        Log.i(TAG, "pjpDataSubmitInExecutor executor.execute : " + Thread.currentThread().getName());
        saveDraftPjp();
        pjpInserted = savePjpEntry();
        submitHandler.post(submitDoneTask);
    }

    private void onSubmitDone() {
        Log.i(TAG, "pjpDataSubmitInExecutor handler.post : " + Thread.currentThread().getName());
        // The dialog is closed here, and the upload chain opens its own. loadStep 1 makes
        // onCalendarReady reload coverageDate after the new download.
        if (pjpInserted) {
            try {
                AppUtils.getInstance().dismissProgressDialog();
                loadStep = 1; // after upload -> download -> then load PJP for date
                startUploadInExecutor();
            } catch (Exception e) {
                AppUtils.getInstance().dismissProgressDialog();
            }
        } else {
            Log.i(TAG, "pjpDataSubmitInExecutor handler.post : " + Thread.currentThread().getName());
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error in assigning PJP", Toast.LENGTH_SHORT).show();
        }
        Log.i(TAG, "isAssignedPjpInserted: " + pjpInserted);
    }

    /**
     * Builds an entry from the current fields and passes it to deletePjpEntry.
     */
    private void saveDraftPjp() {
        pjpRepository.deletePjpEntry(buildPjpEntry());
    }

    /**
     * Builds an entry from the current fields again, so it carries the same values as the one just
     * deleted.
     */
    private Boolean savePjpEntry() {
        return pjpRepository.insertPjpEntry(buildPjpEntry());
    }

    /**
     * All local entries are deleted before the network check. When offline, the table is left
     * empty and the screen is popped.
     */
    private void downloadPjpInBackground() {
        Log.i(TAG, "downloadPjpDataInExecutor executor.execute : " + Thread.currentThread().getName());
        pjpRepository.deleteAllPjpEntries();
        downloadPjp();
    }

    /**
     * coverageDate is set only for an accepted date; Submit checks it again with isFutureDate. A
     * day is accepted if it is enabled (it has a stored entry) and in the month on screen, or if it
     * is today.
     */
    private void onDateSelected(EventDay dayClicked) {
        Calendar calendarSelected = dayClicked.getCalendar();
        // The clicked calendar is turned into millis through DateUtils, then into "dd-MM-yyyy" and
        // "MM" strings for the checks below.
        long millisecondsTime = DateUtils.parseToMillis(DateUtils.getInstance().formatDate(calendarSelected.getTime()));
        final String dateSelected = String.valueOf(millisecondsTime);
        final String date = DateUtils.formatMillis(Long.parseLong(dateSelected), "dd-MM-yyyy");
        final String month = DateUtils.formatMillis(Long.parseLong(dateSelected), "MM");
        Date dateCurrent = binding.calendarView.getCurrentPageDate().getTime();
        // Only the two-digit month number of the page on screen is compared. The year is not part
        // of the check.
        String currentMonth = new SimpleDateFormat("MM", Locale.getDefault()).format(dateCurrent);
        String curDate = DateUtils.formatMillis(System.currentTimeMillis(), "dd-MM-yyyy");
        if (month.equalsIgnoreCase(currentMonth) && dayClicked.isEnabled()) {
            // Check only for Enabled Dates
            coverageDate = date;
            loadPjpForDate(coverageDate);
        } else {
            // Today is accepted whether or not it is enabled or in the month on screen.
            if (date.equalsIgnoreCase(curDate)) {
                coverageDate = date;
                loadPjpForDate(coverageDate);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainConstraintLayout,
                        "Please select valid date!", Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Clearing first means a repeated check stores nine values again instead of growing the list.
     */
    private void saveVisibilityStates(int stateOne, int stateTwo, int stateThree, int stateFour, int stateFive) {
        visibilityStates.clear();
        visibilityStates.add(stateOne);
        visibilityStates.add(stateTwo);
        visibilityStates.add(stateThree);
        visibilityStates.add(stateFour);
        visibilityStates.add(stateFive);
    }

    /**
     * Called straight after saveVisibilityStates, so the four values land at indexes 5 to 8.
     */
    private void appendVisibilityStates(int stateOne, int stateTwo, int stateThree, int stateFour) {
        visibilityStates.add(stateOne);
        visibilityStates.add(stateTwo);
        visibilityStates.add(stateThree);
        visibilityStates.add(stateFour);
    }

    /**
     * The view's events are emptied before the worker rebuilds them, so stale colors do not show
     * during the build.
     */
    private void resetCalendarEvents() {
        binding.calendarView.setEvents(new ArrayList<>());
        startCalendarLoad();
    }

    /**
     * The handler is created before the task is queued, so buildCalendarData can post to it.
     */
    @SuppressLint("RestrictedApi")
    private void startCalendarLoad() {
        Log.i(TAG, "loadCalendarWithdataInExecutor Thread : " + Thread.currentThread().getName());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        calendarHandler = new Handler(Looper.getMainLooper());
        executor.execute(this::buildCalendarData);
        executor.shutdown();
    }

    /**
     * codes matches distributors by index, so position picks the code of the shown name. Any
     * selection reveals the spinner group, Submit, Reset, station and holiday controls.
     */
    private void setupDistrSpinner(ArrayList<String> distributors, final ArrayList<String> codes) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, distributors);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinnerDistributor.setAdapter(adapter);

        binding.spinnerDistributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setMainVisibility(GONE, VISIBLE, GONE, GONE, VISIBLE);
                setSecondaryVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE);
                selectedDistr = codes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Three paths. With no levels left after filtering, it goes straight to the distributor step
     * under the salesman code. Step 0 (primary) queries by the level code at currentPosition plus
     * the salesman code. Later steps query children of parentCode. Exceptions here and in
     * showHierarchyList are only logged.
     */
    private void loadHierarchyLevel(int currentPosition, Integer level, String parentCode) {
        try {
            List<SalesForceLevel> salesHierarchies = new ArrayList<>();
            if (salesHierarchy.isEmpty()) {
                // salesHierarchies stays empty, and currentPosition 0 equals size 0, so
                // showHierarchyList takes the distributor branch.
                parentCode = salesmanCode;
                level = SalesHelper.REQUEST_CODE_SECONDARY;
            } else {
                if (level.equals(SalesHelper.REQUEST_CODE_PRIMARY))
                    salesHierarchies = pjpRepository.getSalesHierarchyList(
                            cmpCode, String.valueOf(salesHierarchy.get(currentPosition).
                                    getSflevelCode()), level, selectedLevelCodes, salesmanCode);
                else
                    salesHierarchies = pjpRepository.getSalesHierarchyList(
                            cmpCode, parentCode, level, selectedLevelCodes, "");
            }
            showHierarchyList(currentPosition, level, parentCode, salesHierarchies);
        } catch (Exception e) {
            Log.e(TAG, "loadHierarchyList: " + e.getMessage(), e);
        }
    }

    /**
     * Shows the list or the empty text, then either loads distributors, when the step is past the
     * last level, or labels the list from the first item's level name.
     */
    private void showHierarchyList(int currentPosition, Integer level, String parentCode,
                                   List<SalesForceLevel> salesHierarchies) {
        HierarchyAdapter adapter = new HierarchyAdapter(salesHierarchies, currentPosition,
                getActivity().getApplicationContext());
        if (adapter.getItemCount() > 0) {
            binding.rvSalesHierarchyList.setAdapter(adapter);
            setMainVisibility(GONE, VISIBLE, VISIBLE, GONE, GONE);
        } else {
            setMainVisibility(GONE, VISIBLE, GONE, VISIBLE, GONE);
        }
        setSecondaryVisibility(GONE, VISIBLE, VISIBLE, VISIBLE);
        Log.e(TAG, "salesHierarchies pos: " + salesHierarchy.size() + " | " + currentPosition);
        // After the last hierarchy level, bind the distributor spinner
        if (currentPosition == salesHierarchy.size()) {
            // Distributors are queried under the code clicked at the last level, or under the
            // salesman code when there are no levels.
            List<SalesForceLevel> hierarchies = pjpRepository.getDistributorList(
                    cmpCode, parentCode, level,
                    null, "");
            ArrayList<String> distributorsFilter = getSalesForceNames(hierarchies);
            ArrayList<String> codesFilter = getSalesForceCodes(hierarchies);
            //Bind spinner for Distributor
            if (!distributorsFilter.isEmpty()) {
                setMainVisibility(GONE, VISIBLE, GONE, GONE, VISIBLE);
                setSecondaryVisibility(GONE, VISIBLE, VISIBLE, VISIBLE);
            } else {
                setMainVisibility(GONE, VISIBLE, GONE, VISIBLE, GONE);
                setSecondaryVisibility(GONE, VISIBLE, VISIBLE, VISIBLE);
                binding.tvListEmptyTxt.setText("No distributor Available");
            }
            setupDistrSpinner(distributorsFilter, codesFilter);
        } else {
            // A single-word level name is used as is. Otherwise its initials are used, in upper
            // case, after "Select ".
            if (salesHierarchies.get(0).getSflevelName() != null) {
                String identifier = null;
                if (StringUtils.countWhitespace(salesHierarchies.get(0).getSflevelName().trim()) == 0) {
                    identifier = salesHierarchies.get(0).getSflevelName();
                    binding.tvHierarchyListNameLabel.setText(salesHierarchies.get(0).getSflevelName());
                } else {
                    identifier = StringUtils.initials(salesHierarchies.get(0).getSflevelName()).toUpperCase(Locale.getDefault());
                }
                binding.tvHierarchyListNameLabel.setText("Select " + identifier);
            }
            binding.tvListEmptyTxt.setText(getString(R.string.no_recods_found));
        }

        // Stores the clicked name and model under the level code at position and refreshes the
        // path text. It then loads the next step, with the clicked sales force code as the parent,
        // so each click replaces the list with the one below it.
        adapter.setOnHierarchyClickListener((view, position, code, parentLevelCode, sfModel) -> {
            try {
                selectedNames.put(String.valueOf(salesHierarchy.get(position)
                        .getSflevelCode()), code);
                selectedItems.put(String.valueOf(salesHierarchy.get(position)
                        .getSflevelCode()), sfModel);
                updateSelectionText();
                loadHierarchyLevel(position + 1, SalesHelper.REQUEST_CODE_SECONDARY, sfModel.getSalesForceCode());
            } catch (Exception e) {
                Log.e(TAG, "onItemClick: " + e.getMessage(), e);
            }
        });
    }

    /**
     * Shows a stored entry read-only: holiday state, station, and the distributor's hierarchy
     * path. It relies on stations having been loaded by resetForm beforehand.
     */
    private void showExistingPjp(PjpApprovalStatus existing) {
        selectedPath = new StringBuilder();
        int holidayViewVisibility = GONE;
        // setChecked(true) fires onHolidayToggled when the box was unchecked. That saves the
        // current visibilities and sets holidayFlag, and the calls below then override the
        // visibility.
        if (existing.getIsHoliday().equalsIgnoreCase("Y")) {
            binding.cbIsHoliday.setChecked(true);
            holidayViewVisibility = GONE;
        } else {
            holidayViewVisibility = VISIBLE;
            binding.cbIsHoliday.setChecked(false);
        }
        int stationViewVisibility = GONE;
        if (!existing.getStationCode().equalsIgnoreCase("")) {
            for (int i = 0; i < stations.size(); i++) {
                if (existing.getStationCode().equalsIgnoreCase(stations.get(i).getStationCode())) {
                    // The offset is i + 1 because spinner position 0 is the placeholder added by
                    // fillStationSpinner.
                    binding.spinnerStationType.setSelection(i+1);
                    break;
                }
            }
            stationViewVisibility = VISIBLE;
        } else {
            binding.spinnerStationType.setSelection(0);
            stationViewVisibility = GONE;
        }
        // Both controls are disabled so the stored entry cannot be edited. resetForm enables them
        // again.
        binding.cbIsHoliday.setEnabled(false);
        binding.spinnerStationType.setEnabled(false);
        // Submit is hidden in both cases. Reset stays visible only for an entry flagged "R".
        if (existing.getApprovedflag().equalsIgnoreCase("R")) {
            setMainVisibility(GONE, holidayViewVisibility, GONE, GONE, GONE);
            setSecondaryVisibility(GONE, VISIBLE, stationViewVisibility, VISIBLE);
        } else {
            setMainVisibility(GONE, holidayViewVisibility, GONE, GONE, GONE);
            setSecondaryVisibility(GONE, GONE, stationViewVisibility, VISIBLE);
        }
        List<HashMap<String, String>> hierarchies = pjpRepository.getDistributorHierarchyPath(cmpCode,
                existing.getDistrCode());
        appendPathNames(hierarchies);
        binding.tvHierarchyPathSelected.setText("");
        // The drill-down selections are cleared so that a later Reset starts from an empty path.
        selectedNames.clear();
        selectedItems.clear();
        binding.tvHierarchyPathSelected.setText(selectedPath.toString());
    }

    /**
     * The separator goes only between names. For example, nodes "North", "Zone 2" and "D1" give
     * "North > Zone 2 > D1".
     */
    private void appendPathNames(List<HashMap<String, String>> hierarchy) {
        for (HashMap<String, String> node : hierarchy) {
            if (!selectedPath.toString().isEmpty())
                selectedPath.append(" > ");
            selectedPath.append(node.get("name"));
        }
    }

    /**
     * Removing through the iterator is what allows deletion while looping without a
     * ConcurrentModificationException. Each removed level's code is appended to
     * selectedLevelCodes.
     */
    private void filterHierarchyByType(List<SalesForceLevel> hierarchy) {
        Iterator<SalesForceLevel> iterator = hierarchy.iterator();
        while (iterator.hasNext()) {
            SalesForceLevel item = iterator.next();
            if (levelType.equalsIgnoreCase("DISTR") ) {
                if(item.getType().equalsIgnoreCase("DISTR") ||
                        item.getType().equalsIgnoreCase("DSR") ||
                        item.getType().equalsIgnoreCase("ISR")) {
                    selectedLevelCodes.add(item.getSflevelCode());
                    iterator.remove();
                }
            } else {
                if (item.getType().equalsIgnoreCase(levelType)) {
                    selectedLevelCodes.add(item.getSflevelCode());
                    iterator.remove();
                }
            }
        }
    }

    private void setupCalendar() {
        // Swiping between month pages is turned off. Day clicks go to onDateSelected.
        binding.calendarView.setSwipeEnabled(false);
        binding.calendarView.setOnDayClickListener(this::onDateSelected);
    }

    /**
     * Reloads stations from the database every time. The adapter is created once over
     * stationNames, and later calls refill that same list and notify it.
     */
    private void setupStationSpinner() {
        stations = pjpRepository.getStationList();
        fillStationSpinner(stations);
        if (stationAdapter == null) {
            stationAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, stationNames);
            stationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spinnerStationType.setAdapter(stationAdapter);
            binding.spinnerStationType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is the placeholder and clears the choice. Any other position
                    // reads the code from the parallel list.
                    if (position != 0) {
                        selectedStation = stationCodes.get(position);
                    } else {
                        selectedStation = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            stationAdapter.notifyDataSetChanged();
            // Returns the spinner to the placeholder, so a reset form has no station chosen.
            binding.spinnerStationType.setSelection(0);
        }
    }

    /**
     * The placeholder at index 0 keeps both lists aligned with spinner positions, so position i >
     * 0 maps to stations.get(i - 1).
     */
    private void fillStationSpinner(List<StationInfo> stationInfo) {
        stationCodes.clear();
        stationNames.clear();
        stationCodes.add("0");
        stationNames.add("Select Station Type");
        for (StationInfo info : stationInfo) {
            stationCodes.add(info.getStationCode());
            stationNames.add(info.getStationName());
        }
    }

    private void setupRecyclerView() {
        binding.rvSalesHierarchyList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Submit checks, in order, a future coverageDate, the network, and a station unless it is a
     * holiday. It returns silently when the date is not in the future.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_submit) {  // set PJP and save in database and sync data
            if (!isFutureDate(coverageDate))
                return;

            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                // A station is required unless the holiday box is checked.
                if (selectedStation.isEmpty() && !holidayFlag.equals("Y")) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainConstraintLayout,
                            getResources().getString(R.string.select_station_type), Snackbar.LENGTH_SHORT);
                    return;
                }
                submitPjp();
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainConstraintLayout,
                        getResources().getString(R.string.check_internet_connection_try_again),
                        Snackbar.LENGTH_SHORT);
            }
        } else if (id == R.id.btn_reset) {
            // Reset rebuilds the drill-down from step 0, the same way loadPjpForDate does when no
            // entry is stored.
            resetForm();
            salesHierarchy = pjpRepository.getSalesHierarchyLevels(cmpCode);
            if (!levelType.isEmpty())
                filterHierarchyByType(salesHierarchy);
            loadHierarchyLevel(0, SalesHelper.REQUEST_CODE_PRIMARY, "");
        }
    }

    /**
     * Returns the form to its editable starting state and reloads the station spinner, which also
     * fills stations for showExistingPjp.
     */
    private void resetForm() {
        setMainVisibility(GONE, VISIBLE, VISIBLE, GONE, GONE);
        setSecondaryVisibility(GONE, GONE, VISIBLE, VISIBLE);

        binding.tvHierarchyPathSelected.setText("");
        selectedNames.clear();
        selectedItems.clear();
        binding.cbIsHoliday.setEnabled(true);
        binding.spinnerStationType.setEnabled(true);

        // If the box was checked, unchecking it fires onHolidayToggled. That sets holidayFlag to
        // "N" and restores the nine saved visibilities over the ones set above.
        binding.cbIsHoliday.setChecked(false);
        selectedDistr = "";
        setupStationSpinner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).refreshToolbar();
        // Both helpers are obtained here, before onViewCreated runs initViews and reads
        // preferences.
        pjpRepository = ProductDbHelper.getInstance(getActivity());
        prefManager = PreferenceManager.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating, so items from an earlier menu do not stay. The
        // login item is then hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAssignPjpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (calendarHandler != null) calendarHandler.removeCallbacks(calendarReadyTask);
        if (submitHandler != null) submitHandler.removeCallbacks(submitDoneTask);
        if (uploadHandler != null) uploadHandler.removeCallbacks(uploadDoneTask);
        if (downloadHandler != null) downloadHandler.removeCallbacks(downloadDoneTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view. It is created again in onCreateView.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each time the view is created, the full upload, download and calendar chain runs again.
        initViews();
    }

    /**
     * Same order as getSalesForceNames, so both lists line up by index for the distributor
     * spinner.
     */
    private ArrayList<String> getSalesForceCodes(List<SalesForceLevel> salesForceLevels) {
        ArrayList<String> codes = new ArrayList<>();
        for (SalesForceLevel sf : salesForceLevels) {
            codes.add(sf.getSalesForceCode());
        }
        return codes;
    }

    private ArrayList<String> getSalesForceNames(List<SalesForceLevel> salesForceLevels) {
        ArrayList<String> names = new ArrayList<>();
        for (SalesForceLevel sf : salesForceLevels) {
            names.add(sf.getSalesForceName());
        }
        return names;
    }

    @SuppressLint("RestrictedApi")
    private EventDay buildCalendarDay(SimpleDateFormat sdf, Date dayDate, EventDay eventDay,
                                   Calendar calendarDate) {
        Date coverageDate = null;
        for (int loop = 0; loop < pjpEntries.size(); loop++) {
            try {
                coverageDate = sdf.parse(pjpEntries.get(loop).getCoverageDt());
            } catch (ParseException pe) {
                Log.e(TAG, "loadCalendarWithdata: " + pe.getMessage(), pe);
            }
            Log.i(TAG, "date: " + dayDate);
            Log.i(TAG, "coverageDate: " + coverageDate);
            if (dayDate.equals(coverageDate)) {
                String status = pjpEntries.get(loop).getApprovedflag();
                // "A" gives green and "R" gives red. Any other flag, including the "P" set by
                // buildPjpEntry, gives yellow.
                if (status.equalsIgnoreCase("A")) {
                    eventDay = new EventDay(calendarDate, R.drawable.ic_green_circle);
                } else if (status.equalsIgnoreCase("R")) {
                    eventDay = new EventDay(calendarDate, R.drawable.ic_red_circle);
                } else {
                    eventDay = new EventDay(calendarDate, R.drawable.ic_yellow_circle);
                }
                eventDay.setEnabled(true);
                break;
            }
        }
        return eventDay;
    }

    /**
     * Returns the real length of the previous month, for example 29 when the current month is
     * March of a leap year.
     */
    private int getLastDayOfPreviousMonth() {
        // Create a Calendar instance
        Calendar calendar = Calendar.getInstance();
        // Set the month to the previous month
        calendar.add(Calendar.MONTH, -1);

        // Return the last day of the previous month
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Every locally built entry gets approval "P" and upload flag "Y". A holiday entry blanks the
     * distributor and station codes.
     */
    private PjpApprovalStatus buildPjpEntry() {
        PjpApprovalStatus newPjp = new PjpApprovalStatus();
        newPjp.setCmpCode(cmpCode);
        newPjp.setLevelCode(levelCode);
        newPjp.setCoverageDt(coverageDate);
        newPjp.setApprovedflag("P");
        newPjp.setUploadFlag("Y");
        if (holidayFlag.equalsIgnoreCase("Y")) {
            newPjp.setDistrCode("");
            newPjp.setStationCode("");
        } else {
            newPjp.setDistrCode(selectedDistr);
            newPjp.setStationCode(selectedStation);
        }
        newPjp.setIsHoliday(holidayFlag);
        return newPjp;
    }

    private void loadPjpList() {
        pjpEntries = pjpRepository.getPjpEntries();
    }

    /**
     * The stored dd-MM-yyyy date is sent as yyyy-MM-dd. The object is added to the array only as
     * the last step, so an exception skips the whole entry.
     */
    private void addPjpToJson(JSONArray pjpList, PjpApprovalStatus pjpEntry) {
        JSONObject pjpObj = new JSONObject();
        try {
            pjpObj.put("cmpCode", pjpEntry.getCmpCode());
            pjpObj.put("distrCode", pjpEntry.getDistrCode());
            pjpObj.put("salesForceCode", pjpEntry.getLevelCode());
            pjpObj.put("coverageDate", DateUtils.convertFormat(pjpEntry.getCoverageDt(),
                    "dd-MM-yyyy", "yyyy-MM-dd"));
            pjpObj.put("approvalStatus", pjpEntry.getApprovedflag());
            pjpObj.put("stationCode", pjpEntry.getStationCode());
            pjpObj.put("holiday", pjpEntry.getIsHoliday());
            pjpObj.put("createdDate", DateUtils.getCurrentDateTime());
            pjpObj.put("createdBy", prefManager.getString("pref_user_code"));
            pjpObj.put("approvedDate", pjpEntry.getApprovedDate());
            pjpObj.put("approvedBy", pjpEntry.getApprovedBy());
            pjpObj.put("approvedSalesForceCode", pjpEntry.getApprovedSalesForceCode());
            // The payload always sends "N" here, whatever upload flag the stored entry has.
            pjpObj.put("uploadFlag", "N");
            pjpObj.put("modDt", "");
            pjpList.put(pjpObj);
            Log.i(TAG, "setAssignedPjpJson: " + pjpObj);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Serializes every entry returned by getPjpEntriesForUpload, compresses the array text and
     * places it in one field. It returns null, after closing the dialog, if any step throws.
     */
    private String buildUploadJson() {
        JSONObject root = new JSONObject();
        try {
            JSONArray pjpArray = new JSONArray();
            List<PjpApprovalStatus> list = pjpRepository.getPjpEntriesForUpload();
            for (PjpApprovalStatus p : list) {
                addPjpToJson(pjpArray, p);
            }
            root.put("salesHierarchyMarketPlanList", AppUtils.getInstance()
                    .compress(pjpArray.toString()));
            // The replace undoes org.json's escaping of forward slashes in the serialized text.
            return root.toString().replace("\\/", "/");

        } catch (Exception e) {
            Log.w(TAG, e);
            AppUtils.getInstance().dismissProgressDialog();
            return null;
        }
    }

    /**
     * Rebuilds the path from the names chosen so far, in level order. For example, "North", then
     * "Zone 2", then "Area 5" gives "North > Zone 2 > Area 5".
     */
    private void updateSelectionText() {
        if (!selectedNames.get(salesHierarchy.get(0).getSflevelCode().toString()).isEmpty()) {
            binding.tvHierarchyPathSelected.setText("");
        }
        StringBuilder path = new StringBuilder();
        for (int i = 0; i < selectedNames.size(); i++) {
            if (!selectedNames.get(salesHierarchy.get(i).getSflevelCode().toString()).isEmpty()) {
                if (i == 0)
                    path.append(selectedNames.get(salesHierarchy.get(i).getSflevelCode().toString()));
                else
                    path.append(" > ").append(selectedNames.get(salesHierarchy.get(i).getSflevelCode().toString()));
            }
            binding.tvHierarchyPathSelected.setText(path);
        }
    }

    /**
     * The parameter order matches indexes 0 to 4 of visibilityStates, which onHolidayToggled
     * relies on.
     */
    private void setMainVisibility(int mainPleaseSelectDateVisibility,
                                   int mainHierarchyPathSelectedVisibility,
                                   int mainHierarchyListGroupVisibility,
                                   int mainTvListEmptyTxtVisibility,
                                   int mainSpinnerGroupVisibility) {
        binding.tvPleaseSelectDate.setVisibility(mainPleaseSelectDateVisibility);
        binding.tvHierarchyPathSelected.setVisibility(mainHierarchyPathSelectedVisibility);
        binding.hierarchyListGroup.setVisibility(mainHierarchyListGroupVisibility);
        binding.tvListEmptyTxt.setVisibility(mainTvListEmptyTxtVisibility);
        binding.spinnerGroup.setVisibility(mainSpinnerGroupVisibility);
    }

    /**
     * The parameter order matches indexes 5 to 8 of visibilityStates.
     */
    private void setSecondaryVisibility(int secondaryBtnSelectedVisibility,
                                        int secondaryBtnResetVisibility,
                                        int secondaryGroupSpinnerVisibility,
                                        int secondaryIsHolidayVisibility) {
        binding.btnSubmit.setVisibility(secondaryBtnSelectedVisibility);
        binding.btnReset.setVisibility(secondaryBtnResetVisibility);
        binding.groupSpinnerStationType.setVisibility(secondaryGroupSpinnerVisibility);
        binding.cbIsHoliday.setVisibility(secondaryIsHolidayVisibility);
    }
}
