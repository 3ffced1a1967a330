/*
 * Lets a user view and assign daily PJP entries on a calendar, syncing them with a server on the
 * way in and after each submit. On start it uploads locally queued entries, then clears and
 * re-downloads the month's plans, then builds calendar markers on a worker thread and shows them.
 * Each step runs on its own single-thread executor and posts a Runnable back through a main-looper
 * Handler, which reads a shared success flag to decide whether to go on. Tapping a marked day
 * loads that day's record into a read-only form, and the reset button walks the sales hierarchy
 * level by level down to a distributor spinner. Submitting stores the form as a new record and, on
 * success, reruns the whole upload, download and calendar chain with submitStep set so the chosen
 * day reopens.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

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
 * Handles clicks for both the submit and reset buttons, telling them apart by view id in onClick.
 */
public class PjpAssignFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = PjpAssignFragment.class.getSimpleName();

    /**
     * Created on the first initStationSpinner call and reused afterwards, since it wraps the
     * stationNames list that populateStationSpinner refills in place.
     */
    private ArrayAdapter<String> stationTypeAdapter;

    ProductDbHelper pjpRepository;
    PjpReportBinding binding;
    AppPreferences prefs;
    /**
     * Levels of the sales hierarchy in walk order; an index into this list is the depth that
     * loadHierarchy and onHierarchyItemClick work with, and it is refilled on each reset.
     */
    private List<SalesForceLevel> hierarchyList = new ArrayList<>();
    /**
     * Level codes removed by filterHierarchy, handed to getSalesHierarchyList; the list is only
     * ever appended to, so repeated resets add the same codes again.
     */
    private List<Integer> selectedLevelCodes = new ArrayList<>();
    /**
     * Chooses which levels filterHierarchy strips; with "DISTR" the DSR and ISR levels are
     * stripped as well.
     */
    private String hierarchyType = "DISTR";
    /**
     * Keyed by a level's sflevelCode as a string; the value is the salesForceCode picked at that
     * level, which updateSelectedPath joins into the path text.
     */
    private HashMap<String, String> selectedNames = new HashMap<>();
    private HashMap<String, SalesForceLevel> selectedModels = new HashMap<>();
    /**
     * Distributor code chosen in the distributor spinner; empty until a selection is made and
     * cleared by resetForm.
     */
    private String distrCode = "";
    /**
     * Day last tapped on the calendar, as "dd-MM-yyyy"; used as the coverage date of a new entry
     * and to reopen the day after a submit.
     */
    private String selectedDate = "";
    /**
     * Holds the path text for an existing entry; fillExistingPjp replaces it with a new builder
     * before appendHierarchyPath writes to it.
     */
    private StringBuilder pathBuilder = new StringBuilder();
    /**
     * Filled on the calendar worker thread and handed to the calendar view only in
     * onCalendarLoaded, after the handler post.
     */
    private List<EventDay> calendarEvents = new ArrayList<>();
    private List<PjpApprovalStatus> assignedPjpList = new ArrayList<>();
    /**
     * Same order as the station spinner but shifted by one, because spinner position 0 is the
     * placeholder added in populateStationSpinner.
     */
    private List<StationInfo> stationList;
    /**
     * "Y" while the holiday box is checked, "N" otherwise; a holiday entry is submitted without
     * distributor or station codes.
     */
    private String isHoliday = "N";
    /**
     * Nine saved visibilities: indices 0-4 from recordMainVisibility and 5-8 from
     * recordButtonVisibility, restored when the holiday box is unchecked.
     */
    private ArrayList<Integer> visibilityStates = new ArrayList<>();
    /**
     * Empty means no station chosen; onClick refuses a non-holiday submit while it is empty.
     */
    private String stationCode = "";
    /**
     * Filled in step with stationCodes, so a spinner position gives the matching code from that
     * list.
     */
    private ArrayList<String> stationNames = new ArrayList<>();
    private ArrayList<String> stationCodes = new ArrayList<>();
    private String authToken = "", cmpCode = "", levelCode = "", salesmanCode = "";
    /**
     * Each handler is created on the main looper just before its matching worker posts to it, and
     * each is null until its step first runs, hence the null checks in onDestroy.
     */
    private Handler calendarHandler, submitHandler, uploadHandler, downloadHandler;
    private boolean isPjpInserted = false;
    /**
     * 0 on first load; set to 1 after a successful submit so onCalendarLoaded reopens selectedDate
     * once the refreshed calendar is shown.
     */
    private int submitStep = 0;

    /**
     * Kept as fields so onDestroy can remove these same instances from their handlers if they are
     * still queued.
     */
    private final Runnable loadCalendarTask = this::onCalendarLoaded;
    private final Runnable downloadDoneTask = this::onDownloadDone;
    private final Runnable uploadDoneTask = this::onUploadDone;
    private final Runnable submitDoneTask = this::onSubmitDone;
    /**
     * Written on the thread that delivers the network callback and read on the main thread by the
     * posted completion tasks.
     */
    private boolean uploadSuccess = false;
    private boolean downloadSuccess = false;

    /**
     * Gets the database helper and preference singletons here, before any view exists, because
     * onCreateView and initViews read the preferences straight away.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((MainActivity) getSFAFragmentActivity()).prepareFragmentScreen();

        pjpRepository = ProductDbHelper.getInstance(getActivity());
        prefs = AppPreferences.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PjpReportBinding.inflate(inflater, container, false);
        // These four preference values feed every repository query and network request, and
        // initViews reads them again once the view is created.
        authToken = prefs.getString("pref_auth_token");
        cmpCode = prefs.getString("PREF_CMP_CODE");
        salesmanCode = prefs.getString("PREF_SALESMANCODE");
        levelCode = prefs.getString("pref_mapped_code");
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any completion task still queued, so no callback runs against this fragment
        // after it is destroyed.
        if (calendarHandler != null) {
            calendarHandler.removeCallbacks(loadCalendarTask);
        }
        if (submitHandler != null) {
            submitHandler.removeCallbacks(submitDoneTask);
        }
        if (uploadHandler != null) {
            uploadHandler.removeCallbacks(uploadDoneTask);
        }
        if (downloadHandler != null) {
            downloadHandler.removeCallbacks(downloadDoneTask);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All view wiring and the first upload start only once the binding exists.
        initViews();
    }

    @SuppressLint("ResourceType")
    private void initViews() {
        authToken = prefs.getString("pref_auth_token");
        cmpCode = prefs.getString("PREF_CMP_CODE");
        salesmanCode = prefs.getString("PREF_SALESMANCODE");
        levelCode = prefs.getString("pref_mapped_code");

        binding.submitButton.setBackgroundTintList(
                ColorStateList.valueOf(SalesHelper.getColorCompat(requireContext(), R.color.lpc3)));
        binding.submitButton.setOnClickListener(this);
        binding.resetButton.setOnClickListener(this);
        // The listener also fires on programmatic setChecked calls from fillExistingPjp and
        // resetForm, not only on user taps.
        binding.holidayCheckBox.setOnCheckedChangeListener(this::onHolidayToggled);
        // Reset so the first calendar load does not try to reopen a day.
        submitStep = 0;
        // Starts the chain upload, then download, then calendar; the progress dialog shown there
        // stays up until onCalendarLoaded or a failure path dismisses it.
        startUploadAssignedPjp();
    }

    private void startUploadAssignedPjp() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "uploadAssignedPjpDataInExecutor Thread : " + threadName);
        // A new single-thread executor is made per call; shutdown right after execute still lets
        // the queued task run and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        if (getActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getActivity(),
                    getActivity().getResources().getString(R.string.MSG_LOADING));
        }
        executor.execute(this::uploadPjpDataWorker);
        executor.shutdown();
    }

    private void uploadPjpDataWorker() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "uploadAssignedPjpDataInExecutor executor.execute : " + threadName);
        // Only starts the request; the result arrives in onUploadResponse, which posts
        // onUploadDone to the main thread.
        uploadPjpJson();
    }

    private void onUploadDone() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "uploadAssignedPjpDataInExecutor handler.post : " + threadName);
        try {
            // Only a successful upload goes on to download fresh plans; on failure the calendar is
            // never built for this load.
            if (uploadSuccess) {
                startUploadInExecutor();
            } else {
                AppUtils.getInstance().dismissProgressDialog();
                Toast.makeText(getActivity(), "Error Uploading Pjp Data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error Uploading Pjp Data", Toast.LENGTH_SHORT).show();
        }
    }

    private void startUploadInExecutor() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::uploadPjpData);
        executor.shutdown();
    }

    private void uploadPjpData() {
        // Local plans are cleared before the download is attempted, so an offline device ends up
        // with no local plans and the failed-download path.
        pjpRepository.clearPjpPlans();
        fetchMonthlyPjpPlan();
    }

    private void fetchMonthlyPjpPlan() {
        // When offline, no download is requested and a failed completion task is posted.
        if (!SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(),
                    binding.mainLayout,
                    getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_SHORT);
            downloadHandler = new Handler(Looper.getMainLooper());
            downloadSuccess = false;
            downloadHandler.post(downloadDoneTask);
            return;
        }
        // The two arrays are parallel: each parameter name is paired with the value at the same
        // index.
        DataSyncManager.getInstance().downloadPjpReport(
                new String[]{"cmpCode", "salesForceCode"},
                new String[]{cmpCode, levelCode},
                authToken,
                "master",
                "fetchCurrentMonthPJPPlan",
                this::onDownloadResponse);
    }

    private void onDownloadResponse(String resultText, boolean ok, DownloadConstants.RequestType requestType, DayStartLoader.DayStartResult result) {
        Log.i(TAG, " downloadPjpData response: " + resultText);
        // Created here because this callback can arrive off the main thread, and onDownloadDone
        // must run on the main thread.
        downloadHandler = new Handler(Looper.getMainLooper());
        if (ok) {
            // After a successful response the parsed plans are read from the sync manager's
            // getSecondaryTrendList and stored before the flag is set.
            List<PjpApprovalStatus> pjpList = DataSyncManager.getInstance().getSecondaryTrendList();
            pjpRepository.insertPjpPlans(pjpList);
            downloadSuccess = true;
        } else {
            Log.i(TAG, "downloadPjpData: response error" + resultText);
            downloadSuccess = false;
        }
        downloadHandler.post(downloadDoneTask);
    }

    private void onDownloadDone() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "downloadPjpDataInExecutor handler.post : " + threadName);
        try {
            // The calendar listener and list layout are set up only after data exists, and
            // showCalendar then builds markers from the stored plans.
            if (downloadSuccess) {
                setupCalendar();
                setupRecyclerView();
                showCalendar();
            } else {
                AppUtils.getInstance().dismissProgressDialog();
                Toast.makeText(getActivity(), "Error Downloading Pjp Data", Toast.LENGTH_SHORT).show();
                // A failed or offline download leaves this screen by popping the back stack.
                FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), null);
            }
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error Downloading Pjp Data", Toast.LENGTH_SHORT).show();
        }
    }

    private void setupRecyclerView() {
        binding.salesHierarchyList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void setupCalendar() {
        binding.calendarView.setSwipeEnabled(false);
        binding.calendarView.setOnDayClickListener(this::onDayClick);
    }

    /**
     * This and collectSalesForceCodes keep source order, so position i in the names list matches
     * position i in the codes list used by setupSpinner.
     */
    private ArrayList<String> collectSalesForceNames(List<SalesForceLevel> source) {
        ArrayList<String> output = new ArrayList<>();
        for (SalesForceLevel model : source) {
            output.add(model.getSalesForceName());
        }
        return output;
    }

    private ArrayList<String> collectSalesForceCodes(List<SalesForceLevel> source) {
        ArrayList<String> output = new ArrayList<>();
        for (SalesForceLevel model : source) {
            output.add(model.getSalesForceCode());
        }
        return output;
    }

    /**
     * Removes matching levels from the given list in place through the iterator, recording each
     * removed level's code for later hierarchy queries.
     */
    private void filterHierarchy(List<SalesForceLevel> hierarchy) {
        Iterator<SalesForceLevel> iterator = hierarchy.iterator();
        while (iterator.hasNext()) {
            SalesForceLevel item = iterator.next();
            if (hierarchyType.equalsIgnoreCase("DISTR")
                    && (item.getType().equalsIgnoreCase("DISTR")
                    || item.getType().equalsIgnoreCase("DSR")
                    || item.getType().equalsIgnoreCase("ISR"))) {
                selectedLevelCodes.add(item.getSflevelCode());
                iterator.remove();
            } else if (item.getType().equalsIgnoreCase(hierarchyType)) {
                selectedLevelCodes.add(item.getSflevelCode());
                iterator.remove();
            }
        }
    }

    private void showCalendar() {
        // Clears old markers right away, while the worker rebuilds them.
        binding.calendarView.setEvents(new ArrayList<EventDay>());
        loadCalendarInExecutor();
    }

    @SuppressLint("RestrictedApi")
    private void loadCalendarInExecutor() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "loadCalendarWithdataInExecutor Thread : " + threadName);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Created on the calling thread before the worker starts, so it exists by the time
        // loadCalendarData posts to it.
        calendarHandler = new Handler(Looper.getMainLooper());
        executor.execute(this::loadCalendarData);
        executor.shutdown();
    }

    private void loadCalendarData() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "loadCalendarWithdataInExecutor executor.execute : " + threadName);
        // The configured number of days beyond today to show; missing, empty or "0" keeps the
        // default of 7.
        String durationText = pjpRepository.getConfigValue("PjpAssigningDuration");
        int calendarDays = 7;
        if (durationText != null && !durationText.isEmpty() && !durationText.equalsIgnoreCase("0")) {
            calendarDays = Integer.parseInt(durationText);
        }

        // Refreshes assignedPjpList from the database first, since findCalendarDayMarker matches
        // every calendar day against it.
        loadAssignedPjp();
        calendarEvents.clear();

        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);

        Date currentDate = today.getTime();
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        // Today's day of month, for example 25 on the 25th.
        int startDay = Integer.parseInt(dayFormat.format(currentDate.getTime()));

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        // With startDay 25 and 7 days the loop runs from day 1 to day 32, so in a 31-day month the
        // last entry falls on the 1st of the next month.
        calendarEvents.clear();
        // Days past the end of the month roll over into the next month (lenient parsing).
        for (int day = 1; day <= startDay + calendarDays; day++) {
            Date date = null;
            try {
                date = dateFormat.parse(day + "-" + (month + 1) + "-" + year);
            } catch (ParseException ex) {
                Log.e(TAG, "CalendarWithdata: " + ex.getMessage(), ex);
            }

            Calendar entryCalendar = Calendar.getInstance();
            if (date != null) {
                entryCalendar.setTime(date);
            }
            // Every day starts as a disabled white marker and only becomes enabled if a stored
            // plan matches it.
            EventDay entry = new EventDay(entryCalendar, R.drawable.ic_white_circle);
            entry.setEnabled(false);
            entry = findCalendarDayMarker(dateFormat, date, entry, entryCalendar);
            calendarEvents.add(entry);
        }

        // The finished list is handed to the main thread, where onCalendarLoaded gives it to the
        // view.
        calendarHandler.post(loadCalendarTask);
    }

    private void onCalendarLoaded() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "loadCalendarWithdataInExecutor handler.post : " + threadName);
        try {
            binding.calendarView.setEvents(calendarEvents);
            binding.calendarGroup.setVisibility(View.VISIBLE);
            // Only the select-date prompt stays visible until a day is tapped.
            setMainVisibility(VISIBLE, GONE, GONE, GONE, GONE);
            setButtonVisibility(GONE, GONE, GONE, GONE);
            // After a submit, the day just saved is reopened so its stored state shows at once.
            if (submitStep == 1) showDayDetails(selectedDate);
            AppUtils.getInstance().dismissProgressDialog();
        } catch (Exception e) {
            AppUtils.getInstance().dismissProgressDialog();
        }
    }

    /**
     * Returns the marker for the first stored plan whose coverage date parses, with the same
     * "dd-MM-yyyy" format, to the same day; with no match the given disabled entry comes back
     * unchanged.
     */
    @SuppressLint("RestrictedApi")
    private EventDay findCalendarDayMarker(SimpleDateFormat dateFormat, Date date, EventDay calendarEntry, Calendar entryCalendar) {
        Date assignedDate = null;
        for (int index = 0; index < assignedPjpList.size(); index++) {
            try {
                assignedDate = dateFormat.parse(assignedPjpList.get(index).getCoverageDt());
            } catch (ParseException ex) {
                Log.e(TAG, "loadCalendarWithdata: " + ex.getMessage(), ex);
            }
            Log.i(TAG, "date: " + date);
            Log.i(TAG, "coverageDate: " + assignedDate);
            // Both dates come from the same day-only format, so they are equal only on the same
            // calendar day at midnight.
            if (date.equals(assignedDate)) {
                String approvalFlag = assignedPjpList.get(index).getApprovedflag();
                // Holiday status wins over approval status: a holiday is pink whatever its flag,
                // then "A" green, "R" red, and any other flag such as "P" yellow.
                if (assignedPjpList.get(index).getIsHoliday().equalsIgnoreCase("Y")) {
                    calendarEntry = new EventDay(entryCalendar, R.drawable.ic_pink_circle);
                } else if (approvalFlag.equalsIgnoreCase("A")) {
                    calendarEntry = new EventDay(entryCalendar, R.drawable.ic_green_circle);
                } else if (approvalFlag.equalsIgnoreCase("R")) {
                    calendarEntry = new EventDay(entryCalendar, R.drawable.ic_red_circle);
                } else {
                    calendarEntry = new EventDay(entryCalendar, R.drawable.ic_yellow_circle);
                }
                calendarEntry.setEnabled(true);
                break;
            }
        }
        return calendarEntry;
    }

    private void loadAssignedPjp() {
        // Replaces the list with a fresh query result each time the calendar is rebuilt.
        assignedPjpList = pjpRepository.getAssignedPjpList();
    }

    private void onDayClick(EventDay clickedDay) {
        Calendar selectedDay = clickedDay.getCalendar();
        // The tapped day is formatted, turned to milliseconds and back to "dd-MM-yyyy", the form
        // used for coverage dates in storage.
        long milliseconds = DateHelper.toMillis(DateHelper.getInstance().formatDate(selectedDay.getTime()));
        selectedDate = DateHelper.formatMillis(Long.parseLong(String.valueOf(milliseconds)), "dd-MM-yyyy");
        // Only days with a stored plan were enabled in findCalendarDayMarker, so other days get
        // the snackbar.
        if (clickedDay.isEnabled()) {
            showDayDetails(selectedDate);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainLayout,
                    "Please select valid date!", Snackbar.LENGTH_SHORT);
        }
    }

    private void showDayDetails(String coverageDate) {
        // Looks up the record for this company and date, with the flag argument "N".
        PjpApprovalStatus pjpDetails = pjpRepository.loadProgressByKeys(cmpCode, coverageDate, "N");
        setMainVisibility(GONE, GONE, GONE, GONE, GONE);
        setButtonVisibility(GONE, GONE, GONE, GONE);
        // With no record for the date, the empty-list text is the only part left showing.
        binding.emptyListText.setVisibility(VISIBLE);
        if (pjpDetails != null) {
            // resetForm runs first so the station spinner and its list exist before
            // fillExistingPjp picks a position in it.
            resetForm();
            fillExistingPjp(pjpDetails);
        }
    }

    private void submitPjpEntry() {
        submitPjp();
    }

    /**
     * Clears the saved states and stores the five main views at indices 0-4; it has to run before
     * recordButtonVisibility, which only appends.
     */
    private void recordMainVisibility(int selectDateVisibility, int pathVisibility, int listGroupVisibility, int emptyListVisibility, int spinnerGroupVisibility) {
        visibilityStates.clear();
        visibilityStates.add(selectDateVisibility);
        visibilityStates.add(pathVisibility);
        visibilityStates.add(listGroupVisibility);
        visibilityStates.add(emptyListVisibility);
        visibilityStates.add(spinnerGroupVisibility);
    }

    /**
     * Appends at indices 5-8 without clearing, relying on recordMainVisibility having just run.
     */
    private void recordButtonVisibility(int submitVisibility, int resetVisibility, int stationGroupVisibility, int holidayCheckboxVisibility) {
        visibilityStates.add(submitVisibility);
        visibilityStates.add(resetVisibility);
        visibilityStates.add(stationGroupVisibility);
        visibilityStates.add(holidayCheckboxVisibility);
    }

    private void setMainVisibility(int selectDateVisibility, int pathVisibility, int listGroupVisibility, int emptyListVisibility, int spinnerGroupVisibility) {
        binding.selectDateText.setVisibility(selectDateVisibility);
        binding.hierarchyPathText.setVisibility(pathVisibility);
        binding.hierarchyListGroup.setVisibility(listGroupVisibility);
        binding.emptyListText.setVisibility(emptyListVisibility);
        binding.spinnerGroup.setVisibility(spinnerGroupVisibility);
    }

    private void setButtonVisibility(int submitVisibility, int resetVisibility, int stationGroupVisibility, int holidayCheckboxVisibility) {
        binding.submitButton.setVisibility(submitVisibility);
        binding.resetButton.setVisibility(resetVisibility);
        binding.stationTypeGroup.setVisibility(stationGroupVisibility);
        binding.holidayCheckBox.setVisibility(holidayCheckboxVisibility);
    }

    /**
     * The listener keeps its own reference to codes, so a selected position maps to the code at
     * the same index as the shown name.
     */
    private void setupSpinner(ArrayList<String> names, ArrayList<String> codes) {
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                android.R.layout.simple_spinner_item, names);
        spinnerAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        binding.distributorSpinner.setAdapter(spinnerAdapter);
        binding.distributorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                setMainVisibility(GONE, VISIBLE, GONE, GONE, VISIBLE);
                setButtonVisibility(VISIBLE, VISIBLE, VISIBLE, VISIBLE);
                // A distributor choice also brings up the submit, reset, station and holiday
                // controls.
                distrCode = codes.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Loads the hierarchy entries for depth startIndex and shows them. A primary request queries
     * by the level code at startIndex and passes salesmanCode, a secondary one queries by the
     * parent's sales-force code with an empty last argument.
     */
    private void loadHierarchy(int startIndex, Integer requestCode, String parentLevelCode) {
        try {
            List<SalesForceLevel> hierarchy = new ArrayList<>();
            // With no levels at all, the walk is skipped: the list stays empty, and since
            // startIndex 0 equals the size 0, showHierarchy goes straight to the distributor
            // spinner for the salesman.
            if (hierarchyList.isEmpty()) {
                parentLevelCode = salesmanCode;
                requestCode = SalesHelper.REQUEST_CODE_SECONDARY;
            } else {
                if (requestCode.equals(SalesHelper.REQUEST_CODE_PRIMARY)) {
                    hierarchy = pjpRepository.getSalesHierarchyList(cmpCode,
                            String.valueOf(hierarchyList.get(startIndex).getSflevelCode()),
                            requestCode, selectedLevelCodes, salesmanCode);
                } else {
                    hierarchy = pjpRepository.getSalesHierarchyList(cmpCode, parentLevelCode,
                            requestCode, selectedLevelCodes, "");
                }
            }

            // Called inside the try, so exceptions thrown in showHierarchy are also logged here.
            showHierarchy(startIndex, requestCode, parentLevelCode, hierarchy);
        } catch (Exception e) {
            Log.e(TAG, "loadHierarchyList: " + e.getMessage(), e);
        }
    }

    private void showHierarchy(int startIndex, Integer requestCode, String parentLevelCode, List<SalesForceLevel> hierarchyModels) {
        // The adapter's item count chooses between showing the list and showing the empty text.
        HierarchyAdapter adapter = new HierarchyAdapter(hierarchyModels, startIndex, getActivity().getApplicationContext());
        if (adapter.getDataCount() > 0) {
            binding.salesHierarchyList.setAdapter(adapter);
            setMainVisibility(GONE, VISIBLE, VISIBLE, GONE, GONE);
        } else {
            setMainVisibility(GONE, VISIBLE, GONE, VISIBLE, GONE);
        }
        setButtonVisibility(GONE, VISIBLE, VISIBLE, VISIBLE);

        Log.e(TAG, "salesHierarchies pos: " + hierarchyList.size() + " | " + startIndex);
        // Once startIndex has passed the last level, the walk ends with a distributor spinner for
        // the last picked parent instead of another list.
        if (startIndex == hierarchyList.size()) {
            List<SalesForceLevel> distributors = pjpRepository.getDistributorHierarchyList(cmpCode,
                    parentLevelCode, requestCode, null, "");
            ArrayList<String> distributorNames = collectSalesForceNames(distributors);
            ArrayList<String> distributorCodes = collectSalesForceCodes(distributors);

            if (!distributorNames.isEmpty()) {
                setMainVisibility(GONE, VISIBLE, GONE, GONE, VISIBLE);
                setButtonVisibility(GONE, VISIBLE, VISIBLE, VISIBLE);
            } else {
                setMainVisibility(GONE, VISIBLE, GONE, VISIBLE, GONE);
                setButtonVisibility(GONE, VISIBLE, VISIBLE, VISIBLE);
                binding.emptyListText.setText("No distributor Available");
            }
            setupSpinner(distributorNames, distributorCodes);
        } else {
            // The label comes from the first model's level name: a single-word name is used as is,
            // and a longer one is shortened by StringUtils.initials and upper-cased; with an empty
            // list the resulting exception is logged by loadHierarchy.
            if (hierarchyModels.get(0).getSflevelName() != null) {
                String savedLevelName;
                if (StringUtils.countWhitespace(hierarchyModels.get(0).getSflevelName()
                        .trim()) == 0) {
                    savedLevelName = hierarchyModels.get(0).getSflevelName();
                    binding.hierarchyLabel.setText(hierarchyModels.get(0).getSflevelName());
                } else {
                    savedLevelName = StringUtils.initials(hierarchyModels.get(0).getSflevelName())
                            .toUpperCase(Locale.getDefault());
                }
                binding.hierarchyLabel.setText("Select " + savedLevelName);
            }
            binding.emptyListText.setText(getString(R.string.no_recods_found));
        }
        // Each tap moves the walk one level down, through onHierarchyItemClick.
        adapter.setOnHierarchyClickListener((view, position, salesForceCode, parentCode, model) ->
                onHierarchyItemClick(view, position, salesForceCode, model));
    }

    private void onHierarchyItemClick(View view, int position, String salesForceCode, SalesForceLevel model) {
        try {
            // position is used as an index into hierarchyList, so the pick is stored under that
            // level's code.
            selectedNames.put(String.valueOf(hierarchyList.get(position).getSflevelCode()), salesForceCode);
            selectedModels.put(String.valueOf(hierarchyList.get(position).getSflevelCode()), model);
            updateSelectedPath();
            // The next level is loaded as a secondary request whose parent is the code of the
            // tapped item.
            loadHierarchy(position + 1, SalesHelper.REQUEST_CODE_SECONDARY, model.getSalesForceCode());
        } catch (Exception e) {
            Log.e(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }

    /**
     * Adds each node's "name" to pathBuilder with " > " between them, for example nodes North,
     * Zone 1 and D1 give "North > Zone 1 > D1".
     */
    private void appendHierarchyPath(List<HashMap<String, String>> path) {
        for (HashMap<String, String> node : path) {
            if (!pathBuilder.toString().isEmpty()) {
                pathBuilder.append(" > ");
            }
            pathBuilder.append(node.get("name"));
        }
    }

    /**
     * Shows a stored record read-only: it sets the holiday box and station spinner from the
     * record, disables both, and writes the record's distributor path into the path text.
     */
    private void fillExistingPjp(PjpApprovalStatus pjpDetails) {
        pathBuilder = new StringBuilder();
        int pathVisibility = GONE;
        int stationVisibility = GONE;
        if (pjpDetails.getIsHoliday().equalsIgnoreCase("Y")) {
            // Checking the box fires onHolidayToggled, which saves the current visibilities and
            // shows submit and reset; the next two lines hide them again for a stored holiday.
            binding.holidayCheckBox.setChecked(true);
            pathVisibility = GONE;
            binding.resetButton.setVisibility(GONE);
            binding.submitButton.setVisibility(GONE);
        } else {
            binding.holidayCheckBox.setChecked(false);
            pathVisibility = VISIBLE;
        }
        if (!pjpDetails.getStationCode().equalsIgnoreCase("")) {
            stationVisibility = VISIBLE;
            for (int index = 0; index < stationList.size(); index++) {
                if (pjpDetails.getStationCode().equalsIgnoreCase(stationList.get(index).getStationCode())) {
                    // Adds one for the placeholder at spinner position 0, so stationList index 2
                    // becomes spinner position 3.
                    binding.stationTypeSpinner.setSelection(index + 1);
                    break;
                }
            }
        } else {
            binding.stationTypeSpinner.setSelection(0);
        }
        binding.holidayCheckBox.setEnabled(false);
        binding.stationTypeSpinner.setEnabled(false);

        // A rejected record also shows the path (unless it is a holiday) and the station group
        // when the record has a station, with the holiday box.
        if (pjpDetails.getApprovedflag().equalsIgnoreCase("R")) {
            setMainVisibility(GONE, pathVisibility, GONE, GONE, GONE);
            setButtonVisibility(GONE, GONE, stationVisibility, VISIBLE);
        }

        // Looks up the names along the hierarchy path of the record's distributor code, which
        // appendHierarchyPath joins in the order given.
        List<HashMap<String, String>> hierarchyHeirarchyNames = pjpRepository.getDistributorHierarchyNames(cmpCode, pjpDetails.getDistrCode());
        appendHierarchyPath(hierarchyHeirarchyNames);
        binding.hierarchyPathText.setText("");
        selectedNames.clear();
        selectedModels.clear();
        binding.hierarchyPathText.setText(pathBuilder.toString());
    }

    /**
     * Reloads the stations each time and refills the shared name and code lists; the adapter is
     * built once and later only told that its list changed.
     */
    private void initStationSpinner() {
        stationList = pjpRepository.getStationList();
        populateStationSpinner(stationList);
        if (stationTypeAdapter == null) {
            stationTypeAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                    android.R.layout.simple_spinner_item, stationNames);
            stationTypeAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);
            binding.stationTypeSpinner.setAdapter(stationTypeAdapter);
            binding.stationTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                    // Position 0 is the placeholder, so it maps to an empty station code rather
                    // than the "0" stored for it.
                    if (position != 0) {
                        stationCode = stationCodes.get(position);
                    } else {
                        stationCode = "";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            // The adapter already wraps the refilled stationNames, so a change notice is enough,
            // and the selection goes back to the placeholder.
            stationTypeAdapter.notifyDataSetChanged();
            binding.stationTypeSpinner.setSelection(0);
        }
    }

    private void populateStationSpinner(List<StationInfo> stationSource) {
        stationCodes.clear();
        stationNames.clear();
        // Position 0 holds the placeholder with code "0", which shifts every real station up by
        // one position.
        stationCodes.add("0");
        stationNames.add("Select Station Type");
        for (StationInfo station : stationSource) {
            stationCodes.add(station.getStationCode());
            stationNames.add(station.getStationName());
        }
    }

    /**
     * Shows the progress dialog and runs the save on a worker thread; the result comes back to the
     * main thread through submitHandler.
     */
    private void submitPjp() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "pjpDataSubmitInExecutor Thread : " + threadName);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        submitHandler = new Handler(Looper.getMainLooper());
        if (getActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getActivity(),
                    getActivity().getResources().getString(R.string.MSG_LOADING));
        }
        executor.execute(this::submitPjpData);
        executor.shutdown();
    }

    private void submitPjpData() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "pjpDataSubmitInExecutor executor.execute : " + threadName);
        // The record is built from the form twice, once here and once for the check, so the form
        // must not change while the worker runs.
        persistPjp();
        // Stored for onSubmitDone, which reads it on the main thread after the post.
        isPjpInserted = checkPjpInserted();
        submitHandler.post(submitDoneTask);
    }

    private void onSubmitDone() {
        String threadName = Thread.currentThread().getName();
        Log.i(TAG, "pjpDataSubmitInExecutor handler.post : " + threadName);
        if (isPjpInserted) {
            try {
                AppUtils.getInstance().dismissProgressDialog();
                // Setting submitStep before the reload makes onCalendarLoaded reopen selectedDate
                // once the refreshed calendar is shown.
                submitStep = 1;
                startUploadAssignedPjp();
            } catch (Exception e) {
                AppUtils.getInstance().dismissProgressDialog();
            }
        } else {
            String snapshotName = Thread.currentThread().getName();
            Log.i(TAG, "pjpDataSubmitInExecutor handler.post : " + snapshotName);
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getActivity(), "Error in assigning PJP", Toast.LENGTH_SHORT).show();
        }
        Log.i(TAG, "isAssignedPjpInserted: " + isPjpInserted);
    }

    /**
     * Builds a new record from the current form with approval flag "P" and upload flag "Y"; a
     * holiday entry clears the distributor and station codes and keeps only the date and holiday
     * flag.
     */
    private PjpApprovalStatus buildPjpFromForm() {
        PjpApprovalStatus pjpDetails = new PjpApprovalStatus();
        pjpDetails.setCmpCode(cmpCode);
        pjpDetails.setLevelCode(levelCode);
        pjpDetails.setCoverageDt(selectedDate);
        pjpDetails.setApprovedflag("P");
        pjpDetails.setUploadFlag("Y");
        if (isHoliday.equalsIgnoreCase("Y")) {
            pjpDetails.setDistrCode("");
            pjpDetails.setStationCode("");
        } else {
            pjpDetails.setDistrCode(distrCode);
            pjpDetails.setStationCode(stationCode);
        }
        pjpDetails.setIsHoliday(isHoliday);
        return pjpDetails;
    }

    /**
     * Hands a record built from the current form to the repository's isRouteAllowed.
     */
    private void persistPjp() {
        pjpRepository.isRouteAllowed(buildPjpFromForm());
    }

    /**
     * Asks the repository, with another record built from the form, whether the assigned entry is
     * now stored; onSubmitDone acts on this answer.
     */
    private Boolean checkPjpInserted() {
        return pjpRepository.isAssignedPjpInserted(buildPjpFromForm());
    }

    /**
     * The payload is built on the calling worker thread before the request starts, and can be null
     * if building it failed.
     */
    private void uploadPjpJson() {
        DataSyncManager.getInstance().uploadMarketVisited(
                authToken,
                "master",
                "upload",
                "saleshierarchymarketplan",
                buildUploadJson(),
                this::onUploadResponse);
    }

    /**
     * On success, each item returned through getYearTrendList is passed to updateUploadedPjp
     * before the flag is set, then onUploadDone is posted to the main thread.
     */
    private void onUploadResponse(String resultText, boolean ok, DownloadConstants.RequestType requestType) {
        Log.i(TAG, "btn_submit onClick: " + resultText);
        uploadHandler = new Handler(Looper.getMainLooper());
        if (ok) {
            List<DashboardItem> uploadedList = DataSyncManager.getInstance()
                    .getYearTrendList();
            for (DashboardItem uploadedItem : uploadedList) {
                boolean updated = pjpRepository.updateUploadedPjp(uploadedItem);
                Log.i(TAG, "onClick: getUploadAssignedPjp " + updated);
            }
            uploadSuccess = true;
        } else {
            Log.i(TAG, "uploadAssignedPjpData: response error" + resultText);
            uploadSuccess = false;
        }
        uploadHandler.post(uploadDoneTask);
    }

    /**
     * Puts every queued entry into a JSON array, compresses the array's text with AppUtils, and
     * stores it under "salesHierarchyMarketPlanList". The replace turns the "\/" that org.json
     * writes for a slash back into "/".
     */
    private String buildUploadJson() {
        JSONObject payload = new JSONObject();
        try {
            JSONArray pjpJsonArray = new JSONArray();
            List<PjpApprovalStatus> pjpList = pjpRepository.loadAllQueueEntries();
            for (PjpApprovalStatus pjpListItem : pjpList) {
                putPjpJson(pjpJsonArray, pjpListItem);
            }
            return payload.put("salesHierarchyMarketPlanList", AppUtils.getInstance().compress(pjpJsonArray.toString()))
                    .toString().replace("\\/", "/");
        } catch (Exception e) {
            Log.w(TAG, e);
            // On failure the progress dialog is dismissed here and null is returned to the caller.
            AppUtils.getInstance().dismissProgressDialog();
            return null;
        }
    }

    /**
     * Adds one entry to the array; if building it throws, the warning is logged and the entry is
     * left out while the rest of the batch goes on.
     */
    private void putPjpJson(JSONArray pjpJsonArray, PjpApprovalStatus pjpDetails) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cmpCode", pjpDetails.getCmpCode());
            jsonObject.put("distrCode", pjpDetails.getDistrCode());
            jsonObject.put("salesForceCode", pjpDetails.getLevelCode());
            // Stored dates are "dd-MM-yyyy"; the server payload uses "yyyy-MM-dd", for example
            // 05-03-2024 becomes 2024-03-05.
            jsonObject.put("coverageDate", DateHelper.convertFormat(pjpDetails.getCoverageDt(), "dd-MM-yyyy", "yyyy-MM-dd"));
            jsonObject.put("approvalStatus", pjpDetails.getApprovedflag());
            jsonObject.put("stationCode", pjpDetails.getStationCode());
            jsonObject.put("holiday", pjpDetails.getIsHoliday());
            jsonObject.put("createdDate", DateHelper.getCurrentDateTime());
            jsonObject.put("createdBy", prefs.getString("pref_user_code"));
            jsonObject.put("approvedDate", pjpDetails.getApprovedDate());
            jsonObject.put("approvedBy", pjpDetails.getApprovedBy());
            jsonObject.put("approvedSalesForceCode", pjpDetails.getApprovedSalesForceCode());
            // The payload always carries uploadFlag "N" and an empty modDt, whatever the stored
            // record holds.
            jsonObject.put("uploadFlag", "N");
            jsonObject.put("modDt", "");

            pjpJsonArray.put(jsonObject);
            Log.i(TAG, "setAssignedPjpJson: " + jsonObject);
        } catch (Exception e) {
            Log.w(TAG, e);
        }
    }

    /**
     * Rebuilds the path text from selectedNames in hierarchyList order, joining the stored codes
     * with " > ". The loop runs selectedNames.size() times and skips a level with an empty value,
     * so picks for levels 0 and 1 with codes A1 and B2 give "A1 > B2".
     */
    private void updateSelectedPath() {
        if (!selectedNames.get(hierarchyList.get(0).getSflevelCode()
                .toString()).isEmpty()) {
            binding.hierarchyPathText.setText("");
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < selectedNames.size(); index++) {
            if (!selectedNames
                    .get(hierarchyList.get(index).getSflevelCode().toString())
                    .isEmpty()) {
                if (index == 0) {
                    builder.append(selectedNames
                            .get(hierarchyList.get(index).getSflevelCode().toString()));
                } else {
                    builder.append(" > ");
                    builder.append(selectedNames
                            .get(hierarchyList.get(index).getSflevelCode().toString()));
                }
            }
            binding.hierarchyPathText.setText(builder);
        }
    }

    @Override
    public void onClick(@NonNull View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_submit) {
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                // A station is required unless the day is marked as a holiday.
                if (stationCode.isEmpty() && !isHoliday.equals("Y")) {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(),
                            binding.mainLayout,
                            getResources().getString(R.string.select_station_type),
                            Snackbar.LENGTH_SHORT);
                } else {
                    submitPjpEntry();
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(),
                        binding.mainLayout,
                        getResources().getString(R.string.check_internet_connection_try_again),
                        Snackbar.LENGTH_SHORT);
            }
        } else if (viewId == R.id.btn_reset) {
            // Reset clears the form, reloads the levels, strips the filtered ones, and starts a
            // fresh walk at depth 0 as a primary request.
            resetForm();
            hierarchyList = pjpRepository.getSalesHierarchyLevels(cmpCode);
            if (!hierarchyType.isEmpty()) {
                filterHierarchy(hierarchyList);
            }
            loadHierarchy(0, SalesHelper.REQUEST_CODE_PRIMARY, "");
        }
    }

    /**
     * Checking saves all nine visibilities and hides everything but submit, reset and the box
     * itself; unchecking restores the saved states, so a check must have happened before any
     * uncheck.
     */
    private void onHolidayToggled(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            recordMainVisibility(binding.selectDateText.getVisibility(),
                    binding.hierarchyPathText.getVisibility(),
                    binding.hierarchyListGroup.getVisibility(),
                    binding.emptyListText.getVisibility(),
                    binding.spinnerGroup.getVisibility());
            recordButtonVisibility(binding.submitButton.getVisibility(),
                    binding.resetButton.getVisibility(),
                    binding.stationTypeGroup.getVisibility(),
                    binding.holidayCheckBox.getVisibility());
            setMainVisibility(GONE, GONE, GONE, GONE, GONE);
            setButtonVisibility(VISIBLE, VISIBLE, GONE, VISIBLE);
            // The flag changes after the views are hidden, and is read later by onClick and
            // buildPjpFromForm.
            isHoliday = "Y";
        } else {
            isHoliday = "N";
            setMainVisibility(visibilityStates.get(0), visibilityStates.get(1),
                    visibilityStates.get(2), visibilityStates.get(3), visibilityStates.get(4));
            setButtonVisibility(visibilityStates.get(5), visibilityStates.get(6),
                    visibilityStates.get(7), visibilityStates.get(8));
        }
    }

    /**
     * Returns the form to an editable, empty state and reloads the station spinner.
     */
    private void resetForm() {
        setMainVisibility(GONE, VISIBLE, VISIBLE, GONE, GONE);
        setButtonVisibility(GONE, GONE, VISIBLE, VISIBLE);
        binding.hierarchyPathText.setText("");
        selectedNames.clear();
        selectedModels.clear();
        binding.holidayCheckBox.setEnabled(true);
        binding.stationTypeSpinner.setEnabled(true);
        // If the box was checked, this fires onHolidayToggled, which restores the saved
        // visibilities over the ones set at the top of this method.
        binding.holidayCheckBox.setChecked(false);
        distrCode = "";
        initStationSpinner();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone, so it does not keep the old views alive.
        binding = null;
    }
}
