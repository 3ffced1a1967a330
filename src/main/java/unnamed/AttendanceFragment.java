/*
 * Android fragment where a user marks daily attendance. They pick a reason from a spinner and a
 * full-time or part-time mode with start and end times, and the fragment saves a record through
 * ProductDbHelper with the device position, its resolved address, the ISR's stored position and
 * the distance between the two. Location callbacks from SfaLocationTracker supply the coordinates
 * and the address. A submit checks for duplicate marking, an optional geo-fence limit and, for CMP
 * users, network access. After a successful save, CMP users upload through SyncViewModel, whose
 * progress and result callbacks move to the UI thread and then navigate. Submitting relies on
 * onCreate (repository, preferences, user types), onCreateView (binding, launcher), onViewCreated
 * (views, codes) and onResume (reason list) having run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import androidx.activity.result.ActivityResult;

/**
 * Acts as its own click listener and as the callback target for the location tracker, the activity
 * launcher and the upload started in uploadOrNavigate, so all of their results come back through
 * the overridden methods below.
 */
public class AttendanceFragment extends BaseFragment
        implements View.OnClickListener, ResultData, UriPickerTask.Listener, LocationCallback, IntentLauncher.ResultListener {

    private static final String TAG = AttendanceFragment.class.getSimpleName();
    /**
     * Built in onCreateView, so openCamera works only once the view exists; camera results come
     * back through onResult with request code 1000.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    /**
     * Rows of the "t_salesmanAttendance" master, rebuilt on every onResume; selectedReasonIndex
     * indexes into this list, so the two must stay in step.
     */
    private List<ReasonEntry> reasonList;
    private PreferenceManager preferences;
    private ProductDbHelper repository;
    /**
     * Set by the spinner listener; it starts at 0, so the first reason counts as chosen until the
     * user changes it.
     */
    private int selectedReasonIndex;

    /**
     * Device coordinates saved with the record and used for the ISR distance; only
     * onLocationChanged writes them, and only while locationRequested is true, so they stay 0
     * until such a fix arrives.
     */
    private double latitude;
    private double longitude;

    /**
     * Filled by loadIsrDetails from the first stockist record; 0 means no stored position, and
     * then no distance is computed.
     */
    private double isrLatitude = 0;
    private double isrLongitude = 0;
    /**
     * Compared against "AttendanceDeviationLimit" on submit; when loadIsrDetails does not
     * recompute it, it keeps its last value.
     */
    private double distanceFromIsr = 0.00;

    private String cameraUnsupportedMessage;
    private ViewDataBindingBase binding;
    private File imageFile;
    /**
     * Time chosen in the picker, formatted as hour, colon and two-digit minutes; it is cleared
     * once copied into a time field.
     */
    private String selectedTime;
    /**
     * Taken from the "action" argument in onViewCreated; "MDSR_ATTENDANCE" sends
     * navigateAfterSubmit to the MDSR dashboard instead of the default one.
     */
    private String action;
    private Dialog timePickerDialog;
    private SyncViewModel viewModel;
    /**
     * Limits the no-network snackbar in requestAddress to one showing; onResume and onViewCreated
     * reset it so the warning can appear again.
     */
    private boolean addressRequested;
    /**
     * Geocoded device address saved with the record; it stays "" until resolveAddress succeeds.
     */
    private String address;

    /**
     * "Full Time" or "Part Time", switched by the tab listener in setupViews; it decides how
     * submitAttendance builds the times.
     */
    private String attendanceMode;
    private String userType;
    private String isrCode;
    private String isrName;
    private String distributorCode;
    private String salesmanCode;
    private String loggedInUserType;
    private Dialog loadingDialog;

    /**
     * Fix most recently passed to the geocoder, while currentLocation is the latest fix received.
     */
    private Location lastLocation;
    private Location currentLocation;
    /**
     * True between onLocationStop and onLocationStart; only then does onLocationChanged copy a fix
     * into latitude and longitude.
     */
    private boolean locationRequested;
    private SfaLocationTracker presenter;

    /**
     * Empty defaults let the string fields be compared and concatenated before any data is loaded;
     * the mode starts as full time to match the first tab.
     */
    public AttendanceFragment() {
        super();
        selectedReasonIndex = 0;
        selectedTime = "";
        attendanceMode = "Full Time";
        isrCode = "";
        isrName = "";
        distributorCode = "";
        salesmanCode = "";
        viewModel = null;
        addressRequested = false;
        address = "";
        action = "";
    }

    /**
     * Used after a time is applied so the picker closes; showTimePicker checks the same dialog so
     * that only one picker is open at a time.
     */
    private void dismissTimePickerDialog() {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
    }

    /**
     * Looks up stockist rows by the given name and uses only the first. An empty name or no rows
     * leaves every ISR field unchanged. The code and name are set even when no coordinates are
     * stored. The longitude is parsed only when the latitude text is present and non-empty.
     */
    private void loadIsrDetails(String strTtmName) {
        if (!TextUtils.isEmpty(strTtmName)) {
            List<StockistInfo> stockistList = repository.getSalesRecords(strTtmName);
            if (stockistList.isEmpty()) {
                return;
            }

            StockistInfo stockist = stockistList.get(0);
            if (stockist.getLatitude() != null && !stockist.getLatitude().equalsIgnoreCase("")) {
                isrLatitude = Double.parseDouble(stockist.getLatitude());
                isrLongitude = Double.parseDouble(stockist.getLongitude());

                // distance between the device position and the ISR's stored position
                if (isrLatitude != 0.00 && isrLongitude != 0.00) {
                    // The stored strings are parsed again for the target point; the device
                    // coordinates come from the last accepted location fix.
                    VisitRecord toPoint = new VisitRecord(Double.parseDouble(stockist.getLatitude()),
                            Double.parseDouble(stockist.getLongitude()));
                    distanceFromIsr = GeoUtils.calculateDistance(latitude, longitude, toPoint);
                }
            }

            isrCode = stockist.getIsrCode();
            isrName = stockist.getIsrName();
        }
    }

    /**
     * Runs on every location update. With a network it geocodes the current fix at once. Without
     * one it shows a single warning until addressRequested is reset, and the address keeps its
     * earlier value.
     */
    private void requestAddress() {
        if (getSFAFragmentActivity() != null) {
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                updateLocation(currentLocation);
            } else if (!addressRequested) {
                addressRequested = true;
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getSFAFragmentActivity().getResources().getString(R.string.check_internet_connection_fetch_address),
                        Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * While the field still shows its "End Time" prompt, the current moment is used. Otherwise the
     * chosen time is joined to today's date before parsing, e.g. "9:05" becomes today's date plus
     * " 9:05".
     */
    private Date parseEndTime(String endTime) {
        return endTime.startsWith("End Time") ? new Date()
                : DateUtils.parseDateTime(DateUtils.getCurrentDate() + " " + endTime);
    }

    /**
     * Each call creates a new file through createImageFile, which also replaces imageFile, and
     * wraps it in a FileProvider URI under the package name plus ".fileprovider".
     */
    private Uri createImageUri() {
        return FileProvider.getUriForFile(
                getSFAFragmentActivity(),
                getSFAFragmentActivity().getPackageName() + ".fileprovider",
                createImageFile());
    }

    private File createImageFile() {
        imageFile = SalesHelper.getInstance().createImageFile(1);
        return imageFile;
    }

    /**
     * Same rule as parseEndTime, with the "Start Time" prompt standing for now.
     */
    private Date parseStartTime(String startTime) {
        return startTime.startsWith("Start Time") ? new Date()
                : DateUtils.parseDateTime(DateUtils.getCurrentDate() + " " + startTime);
    }

    /**
     * Runs after an upload succeeds or when no network is available for it. MDSR users return to
     * the salesman attendance screen. ISR users reach a dashboard only if this reason is "PRESENT"
     * or presence is already marked, and otherwise go back to login. Everyone else reaches a
     * dashboard.
     */
    private void navigateAfterSubmit() {
        ScreenType nextScreen = ScreenType.DASHBOARD_NAVIGATION;
        if (action != null && action.equalsIgnoreCase("MDSR_ATTENDANCE")) {
            nextScreen = ScreenType.MDSR_DASHBOARD_NAVIGATION;
        }

        if ("MDSR".equalsIgnoreCase(loggedInUserType)) {
            FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.SALESMAN_ATTENDANCE_ACTIVITY);
        } else if ("ISR".equalsIgnoreCase(userType)) {
            if (reasonList.get(selectedReasonIndex).getReasonCode().equalsIgnoreCase("PRESENT") ||
                    repository.isAttendanceMarked(distributorCode, salesmanCode, "PRESENT")) {
                openDashboard(nextScreen);
            } else {
                // The current activity is finished after the login screen starts, so the back
                // button does not return to attendance.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getSFAFragmentActivity().finish();
            }
        } else {
            openDashboard(nextScreen);
        }
    }

    /**
     * Fills five date slots with offsets -2 to +2 days from today, with today in the middle slot.
     */
    private void setDateViews(View view) {
        String dayBeforeYesterday = DateUtils.getFormattedDate("dd EEEE yyyy", -2);
        String yesterday = DateUtils.getFormattedDate("dd EEEE yyyy", -1);
        String today = DateUtils.getFormattedDate("dd EEEE yyyy", 0);
        String tomorrow = DateUtils.getFormattedDate("dd EEEE yyyy", 1);
        String dayAfterTomorrow = DateUtils.getFormattedDate("dd EEEE yyyy", 2);

        TextView txtDate1 = (TextView) view.findViewById(R.id.dateText);
        TextView txtDate2 = (TextView) view.findViewById(R.id.dateText2);
        TextView txtDate3 = (TextView) view.findViewById(R.id.dateText3);
        TextView txtDate4 = (TextView) view.findViewById(R.id.dateText4);
        TextView txtDate5 = (TextView) view.findViewById(R.id.dateText5);

        TextView txtDateName1 = (TextView) view.findViewById(R.id.dateName);
        TextView txtDateName2 = (TextView) view.findViewById(R.id.dateName2);
        TextView txtDateName3 = (TextView) view.findViewById(R.id.dateName3);
        TextView txtDateName4 = (TextView) view.findViewById(R.id.dateName4);
        TextView txtDateName5 = (TextView) view.findViewById(R.id.dateName5);

        setDateText(dayBeforeYesterday, txtDate1, txtDateName1);
        setDateText(yesterday, txtDate2, txtDateName2);
        setDateText(today, txtDate3, txtDateName3);
        setDateText(tomorrow, txtDate4, txtDateName4);
        setDateText(dayAfterTomorrow, txtDate5, txtDateName5);
    }

    /**
     * Wires the click and tab listeners, fills the dates and picks which preference keys give the
     * distributor and salesman codes. The duplicate checks in onSubmitClicked and onResume use
     * those codes.
     */
    private void setupViews(View view) {
        binding.dateText.setText(DateUtils.getDisplayDate());

        binding.timeText.setText(DateUtils.getCurrentTime());
        binding.startTimeText.setOnClickListener(this);
        binding.endTimeText.setOnClickListener(this);

        binding.submitButton.setOnClickListener(this);

        // The first tab is full time, so the part-time time fields start hidden to match the
        // default mode.
        if (binding.tabLayout.getSelectedTabPosition() == 0) {
            binding.partTimeLayout.setVisibility(View.GONE);
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their displayed text against the string resources, so a tab
                // label that matches neither leaves the mode unchanged.
                if (tab.getText().equals(getActivity().getResources().getString(R.string.full_time))) {
                    attendanceMode = "Full Time";
                    binding.partTimeLayout.setVisibility(View.GONE);
                } else if (tab.getText().equals(getActivity().getResources().getString(R.string.part_time))) {
                    attendanceMode = "Part Time";
                    binding.partTimeLayout.setVisibility(View.VISIBLE);

                }
            }
        });

        setDateViews(view);

        // CMP users, and logged-in MDSR or OTC users, use their own user code for both values; all
        // others use the stored distributor and salesman codes.
        if ("CMP".equalsIgnoreCase(preferences.getString("pref_user_type"))
                || "MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))
                || "OTC".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type"))) {
            distributorCode = preferences.getString("pref_user_code");
            salesmanCode = preferences.getString("pref_user_code");
        } else {
            distributorCode = preferences.getString("PREF_DISTRCODE");
            salesmanCode = preferences.getString("PREF_SALESMANCODE");
        }
    }

    /**
     * Records the geo-fence outcome with the device and ISR positions and the distance; the flag
     * passed in is stored as given.
     */
    private void saveLocalAttendance(String isLocalCalled) {
        repository.saveGeoFencingAttendance(
                latitude, longitude, isrLatitude, isrLongitude, distanceFromIsr,
                isLocalCalled);
    }

    /**
     * Refuses to save while either time field still reads "00:00". Otherwise it saves the same way
     * as full time, using the parsed start and end times.
     */
    private void submitPartTime(String strStartTime, String strEndTime, String remarks, Date startDateTime, Date endDateTime) {
        if (strStartTime.equalsIgnoreCase("00:00")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    getString(R.string.select_time),
                    Snackbar.LENGTH_LONG);
        } else if (strEndTime.equalsIgnoreCase("00:00")) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    getString(R.string.select_time),
                    Snackbar.LENGTH_LONG);
        } else {
            // The ISR coordinates may still be 0 when no stockist position was found; those values
            // are geocoded too.
            String isrAddress = reverseGeocode(isrLatitude, isrLongitude);

            if (repository.saveAttendance(remarks,
                    attendanceMode, startDateTime, endDateTime, reasonList.get(selectedReasonIndex)
                            .getReasonCode(), userType, latitude,
                    longitude, isrCode, isrName, isrLatitude, isrLongitude, distanceFromIsr, address, isrAddress)) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.data_saved),
                        Snackbar.LENGTH_LONG);
                finishAndNavigate();
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.data_not_save),
                        Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * On a successful save the flow continues in finishAndNavigate; on failure only a message is
     * shown and the user stays on the screen.
     */
    private void submitFullTime(String remarks, Date startDateTime, Date endDateTime) {

        String isrAddress = reverseGeocode(isrLatitude, isrLongitude);

        if (repository.saveAttendance(remarks, attendanceMode,
                startDateTime, endDateTime, reasonList.get(selectedReasonIndex).getReasonCode()
                , userType, latitude, longitude, isrCode, isrName, isrLatitude, isrLongitude, distanceFromIsr, address, isrAddress
        )) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.data_saved),
                    Snackbar.LENGTH_LONG);
            finishAndNavigate();
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout, getString(R.string.data_not_save),
                    Snackbar.LENGTH_LONG);
        }
    }

    /**
     * CMP users cannot submit offline, because their save is followed by an upload; other user
     * types go straight on to saving.
     */
    private void checkInternetAndSubmit() {
        if (userType.equalsIgnoreCase("CMP") && !AppUtils.getInstance().isNetworkAvailable()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    getString(R.string.require_internet),
                    Snackbar.LENGTH_LONG);
        } else {
            submitAttendance();
        }
    }

    /**
     * Reads the form and builds the start and end moments for the chosen mode, then saves through
     * the matching submit method.
     */
    private void submitAttendance() {
        String remarks = binding.remarksEdit.getText().toString();
        String strStartTime = binding.startTimeText.getText().toString();
        String strEndTime = binding.endTimeText.getText().toString();
        Date startDateTime;
        Date endDateTime;

        if (attendanceMode.equalsIgnoreCase("Full Time")) {

            // In full time both moments are the same current date and time, so the record has no
            // length.
            String mStartTime = DateUtils.getCurrentDate() + " " + DateUtils.getCurrentTime();
            startDateTime = DateUtils.parseDateTime(mStartTime);
            endDateTime = DateUtils.parseDateTime(mStartTime);

        } else {
            startDateTime = parseStartTime(strStartTime);
            endDateTime = parseEndTime(strEndTime);
        }

        // Only the "Part Time" mode goes through the time checks. Every
        // other value is saved as full time.
        if (!attendanceMode.equalsIgnoreCase("Part Time")) {
            submitFullTime(remarks, startDateTime, endDateTime);
        } else {
            submitPartTime(strStartTime, strEndTime, remarks, startDateTime, endDateTime);
        }
    }

    private void setSelectedReason(int position) {
        selectedReasonIndex = position;
    }

    /**
     * Runs on the UI thread through onAsyncResponse; the loading dialog closes before the result
     * is shown.
     */
    private void onSyncResponse(DayStartLoader.DayStartResult dayStartResult) {
        dismissLoadingDialog();
        handleSyncResult(dayStartResult);
    }

    private void showProgressOnUiThread(String title, String message) {
        showProgressDialog(title, message);
    }

    /**
     * Copies the picked time into the start field for id 1 and into the end field for any other
     * id. If the picker was never moved, selectedTime is empty and only a prompt appears, with the
     * dialog left open.
     */
    private void applyTimeSelection(int buttonId, LinearLayout rootLayout, View view) {
        if (!selectedTime.isEmpty() && selectedTime.length() > 1) {
            if (buttonId == 1) {
                binding.startTimeText.setText(selectedTime);
                selectedTime = "";
            } else {
                binding.endTimeText.setText(selectedTime);
                selectedTime = "";
            }
            dismissTimePickerDialog();
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getString(R.string.please_select_time),
                    Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Pads only the minutes, e.g. hour 9 and minute 5 give "9:05", while hour 14 and minute 30
     * give "14:30".
     */
    private void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        String minutes = String.valueOf(minute);
        if (minutes.length() == 1) {
            minutes = "0" + minute;
        }
        SalesHelper.getInstance().logVerbose("Current time", " " + hourOfDay + minutes);
        selectedTime = hourOfDay + ":" + minutes;
    }

    /**
     * Geocodes lastLocation into address, taking at most one result. Any exception is logged and
     * the earlier address is kept.
     */
    private void resolveAddress() {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity(), Locale.ENGLISH);
            // A missing fix, or a latitude of zero or below, leaves the address unchanged.
            if (lastLocation != null && lastLocation.getLatitude() > 0) {
                address = formatAddress(geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1));
            }
        } catch (Exception inE) {
            Log.e(TAG, "Unable connect to Geocoder", inE);
        }
    }

    private void updateLocation(Location location) {
        lastLocation = location;
        resolveAddress();
    }

    /**
     * Rebuilds the reason list from the database and hands the names to a new spinner setup, whose
     * selection callback updates selectedReasonIndex.
     */
    private void loadReasons() {
        List<String> reasonNames = new ArrayList<>();
        reasonList = new ArrayList<>();

        reasonList = repository.getMasterRows("t_salesmanAttendance");
        for (int k = 0; k < reasonList.size(); k++) {
            reasonNames.add(reasonList.get(k).getReasonName());
        }

        SpinnerSetup setup = new SpinnerSetup(getSFAFragmentActivity(), reasonNames, binding.reasonSpinner);
        setup.setListener(AttendanceFragment.this::setSelectedReason);
    }

    /**
     * Checks for a camera first; the custom camera activity reports back through onResult with the
     * same request code 1000.
     */
    private void openCamera() {
        if (hasCameraFeature(getSFAFragmentActivity())) {
            Intent i = new Intent(getActivity(), CustomCameraActivity.class);
            activityLauncher.launch(i, 1000, this);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    cameraUnsupportedMessage,
                    Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Uses only the first result and returns "" for an empty list. A null sub-admin area is left
     * out; other fields that are null come out as the text "null".
     */
    private String formatAddress(List<Address> addresses) {
        String address = "";
        if (!addresses.isEmpty()) {
            String varLocalityName = addresses.get(0).getFeatureName();
            String varSubLocality = addresses.get(0).getSubLocality();
            String varSubLocalityLevel = addresses.get(0).getSubAdminArea();
            String varAdminArea = addresses.get(0).getAdminArea();
            String varCountry = addresses.get(0).getCountryName();
            String varPostalCode = addresses.get(0).getPostalCode();
            if (varSubLocalityLevel != null) {
                address = varLocalityName + ", " + varSubLocality + ", " + varSubLocalityLevel + ", " + varAdminArea + ", " + varAdminArea + " , " + varCountry + ", " + varPostalCode;

            } else {

                address = varLocalityName + ", " + varSubLocality + ", " + varAdminArea + ", " + varAdminArea + " , " + varCountry + ", " + varPostalCode;
            }
        }
        return address;
    }

    /**
     * UPLOAD_SUCCESS is the only result that navigates; DAY_START_ERROR is ignored without a
     * message, and every other result shows an error and keeps the screen. Exceptions here are
     * logged, not rethrown.
     */
    private void handleSyncResult(DayStartLoader.DayStartResult dayStartResult) {
        try {
            switch (dayStartResult) {
                case UPLOAD_SUCCESS:
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                            getResources().getString(R.string.MSG_UPLOADSUCCESS),
                            Snackbar.LENGTH_SHORT);
                    navigateAfterSubmit();
                    break;
                case UPLOAD_FAILED:
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                            getResources().getString(R.string.ERR_SYNCFAIL),
                            Snackbar.LENGTH_SHORT);
                    break;
                case DAY_START_ERROR:
                    break;
                case INTERNAL_SERVER_ERROR:
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                            getResources().getString(R.string.ERR_INTERNAL_SERVER),
                            Snackbar.LENGTH_SHORT);
                    break;
                default:
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                            getResources().getString(R.string.ERR_SYNCFAIL),
                            Snackbar.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "processAsyncResponse: " + e.getMessage(), e);
        }
    }

    /**
     * Clearing the reference makes the next showProgressDialog build a new dialog.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Stops when there are no reasons or when this reason is already marked for these codes.
     * Otherwise it fixes the user type, loads the ISR position and distance, and, for ISR users
     * with geo-fencing set to "Y", compares the distance with the configured limit before
     * submitting.
     */
    private void onSubmitClicked() {
        if (reasonList.isEmpty()) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    getString(R.string.kindly_select_reason),
                    Snackbar.LENGTH_LONG);
        } else if (repository.isAttendanceMarked(distributorCode, salesmanCode,
                reasonList.get(selectedReasonIndex).getReasonCode())) {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                    getString(R.string.you_marked_as) + " " + reasonList.get(selectedReasonIndex).getReasonName() + " " + getString(R.string.already),
                    Snackbar.LENGTH_LONG);
        } else {
            overrideUserType();
            // The ISR lookup must run before the distance check, because it is what updates
            // distanceFromIsr.
            loadIsrDetails(SalesHelper.getInstance().getStatusText());

            if (userType.equals("ISR")) {
                String checkGeoFencingEnabled = repository.lookupStringByKey("GeoFencingAttendace");
                if (checkGeoFencingEnabled.equals("Y")) {
                    try {
                        // The limit is parsed from configuration; a missing or non-numeric value
                        // throws and ends in the "data not saved" message.
                        double device_distance_deviation = Double.parseDouble(repository.lookupStringByKey("AttendanceDeviationLimit"));
                        // Strictly below the limit submits at once, e.g. 40 against a limit of 50
                        // submits, while 50 against 50 shows the warning.
                        if (distanceFromIsr < device_distance_deviation) {
                            checkInternetAndSubmit();
                        } else {
                            String message;
                            String cancel;
                            String checkGeoFencingAttendanceEnabled = repository.lookupStringByKey("BlockGeofencingAttendance");
                            // With blocking set to "Y" the dialog has no cancel button, and its OK
                            // records only a local "N" entry without submitting the attendance.
                            if (checkGeoFencingAttendanceEnabled.equals("Y")) {
                                message = getSFAFragmentActivity().getResources().getString(R.string.geo_block_y_msg);
                                cancel = "";
                            } else {
                                message = getSFAFragmentActivity().getResources().getString(R.string.geo_block_n_msg);
                                cancel = getSFAFragmentActivity().getResources().getString(R.string.cancel);
                            }

                            MessageUtils.showConfirmDialog(getSFAFragmentActivity(),
                                    getSFAFragmentActivity().getResources().getString(R.string.warning),
                                    message,
                                    new MessageUtils.DialogCallback() {
                                        @Override
                                        public void onPositiveClick() {
                                            // An empty cancel label marks the blocking dialog. In
                                            // the other dialog OK submits and records "Y", and
                                            // cancel records "N".
                                            if (TextUtils.isEmpty(cancel)) {
                                                saveLocalAttendance("N");
                                            } else {
                                                checkInternetAndSubmit();
                                                saveLocalAttendance("Y");
                                            }
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                            saveLocalAttendance("N");

                                        }
                                    },
                                    getSFAFragmentActivity().getResources().getString(R.string.ok),
                                    cancel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                                getString(R.string.data_not_save),
                                Snackbar.LENGTH_LONG);
                    }
                } else {
                    checkInternetAndSubmit();
                }
            } else {
                checkInternetAndSubmit();
            }
        }
    }

    /**
     * MDSR and OTC logins replace the stored user type, so later checks against "ISR" or "CMP" see
     * the login type.
     */
    private void overrideUserType() {
        if ("MDSR".equalsIgnoreCase(loggedInUserType) || "OTC".equalsIgnoreCase(loggedInUserType)) {
            userType = loggedInUserType;
        }
    }

    /**
     * Splits a "dd EEEE yyyy" string on spaces, shows the day number and cuts the weekday name to
     * three letters, e.g. "Wednesday" becomes "Wed".
     */
    private void setDateText(String dayAndName, TextView textViewDate, TextView textViewName) {
        if (!TextUtils.isEmpty(dayAndName)) {
            String[] arrayDateMonth = dayAndName.split(" ");
            textViewDate.setText(arrayDateMonth[0]);
            textViewName.setText(arrayDateMonth[1].substring(0, 3));
        }
    }

    /**
     * Shows a picker for the start field (id 1) or the end field (id 2), unless one is already
     * open; the chosen time passes through onTimeChanged and is applied by the dialog's button.
     */
    private void showTimePicker(int buttonId) {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }
        timePickerDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timePickerDialog.setContentView(R.layout.time_picker_dialog);
        Button btn = (Button) timePickerDialog.findViewById(R.id.time_picker_submit_btn);
        TimePicker timePicker = (TimePicker) timePickerDialog.findViewById(R.id.time_picker);
        LinearLayout rootLayout = (LinearLayout) timePickerDialog.findViewById(R.id.time_dialog_layout);
        btn.setOnClickListener(view -> applyTimeSelection(buttonId, rootLayout, view));
        timePicker.setOnTimeChangedListener((picker, hourOfDay, minute) -> onTimeChanged(picker, hourOfDay, minute));
        timePickerDialog.show();
    }

    /**
     * With a network the upload reports back through onShowProgress and onAsyncResponse. Without
     * one, navigation goes ahead and no upload is attempted here.
     */
    private void uploadOrNavigate() {
        if (AppUtils.getInstance().isNetworkAvailable()) {
            viewModel.startUpload(this, userType, true, getString(R.string.upload_attendence));
        } else {
            navigateAfterSubmit();
        }
    }

    /**
     * Builds a loading dialog that cannot be cancelled, unless one is already showing. Any failure
     * while building it is logged and no dialog appears.
     */
    private void showProgressDialog(String title, String message) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            loadingDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(R.layout.layout_loading_spinner);
            TextView tvLoading = (TextView) loadingDialog.findViewById(R.id.tvLoading);
            RelativeLayout loadingLayout = (RelativeLayout) loadingDialog.findViewById(R.id.layoutLoading);

            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.transparent));
            // The title and message are joined with a comma, e.g. "Upload" and "Please wait" give
            // "Upload, Please wait".
            tvLoading.setText(MessageFormat.format("{0}, {1}", title, message));
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "showProgressDialog: " + e.getMessage(), e);
        }
    }

    /**
     * Clears the back stack before opening the screen, so back does not return to attendance; a
     * null screen does nothing.
     */
    private void openDashboard(ScreenType screenType) {
        if (screenType != null) {
            FragmentNavigator navigator = FragmentNavigator.getInstance();
            navigator.clearBackStack(getSFAFragmentActivity());
            if (!navigator.navigateWithBackStack(screenType, false, getSFAFragmentActivity())) {
                SalesHelper.getInstance().logVerbose("DashboardActivity", "Error in creating fragment");
            }
        }
    }

    /**
     * CMP users go through the upload step. MDSR users return to the salesman attendance screen.
     * Everyone else opens the main dashboard directly.
     */
    private void finishAndNavigate() {
        if (userType.equalsIgnoreCase("CMP")) {
            uploadOrNavigate();
        } else {
            if ("MDSR".equalsIgnoreCase(loggedInUserType)) {
                FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.SALESMAN_ATTENDANCE_ACTIVITY);
            } else {
                openDashboard(ScreenType.DASHBOARD_NAVIGATION);
            }
        }
    }

    /**
     * Geocodes the given point to a one-line address through formatAddress. An IOException gives
     * "No Address Found", while other exceptions reach the caller. requireContext throws if the
     * fragment is detached.
     */
    public String reverseGeocode(Double latitude, Double longitude) {
        Geocoder geocoder = new Geocoder(requireContext(), Locale.ENGLISH);
        String address;
        try {
            List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
            address = formatAddress(list);
        } catch (IOException e) {
            e.printStackTrace();
            address = "No Address Found";
        }
        return address;
    }

    /**
     * Stops later fixes from overwriting the coordinates until onLocationStop is called again.
     */
    @Override
    public void onLocationStart() {
        locationRequested = false;
    }

    /**
     * Requires API 17 or later as well as the "android.hardware.camera.any" feature.
     */
    public boolean hasCameraFeature(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getPackageManager().hasSystemFeature("android.hardware.camera.any");
    }

    /**
     * Handles only request code 1000 from openCamera. A successful result with data passes the
     * helper's base64 image to onStatusChanged, and each other outcome shows its own message.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (resultData != null) {
                    SalesHelper.getInstance().onStatusChanged(SalesHelper.getInstance().getImageBase64());
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                            getResources().getString(R.string.camera_exception),
                            Snackbar.LENGTH_LONG);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //cancelled
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getResources().getString(R.string.user_cancelled_image_capture),
                        Snackbar.LENGTH_LONG);
            } else {
                //failed
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getResources().getString(R.string.failed_to_capture_image),
                        Snackbar.LENGTH_LONG);
            }

        }
    }

    /**
     * Progress may be reported off the main thread, so the dialog is built on the UI thread;
     * requireActivity throws if the fragment is detached.
     */
    @Override
    public void onShowProgress(String title, String message) {
        AttendanceFragment.this.requireActivity().runOnUiThread(() -> showProgressOnUiThread(title, message));

    }

    /**
     * Handles only request code 100. On success the image is encoded from a newly created file URI
     * and the base64 result is passed to onStatusChanged; the URI passed in is not used.
     */
    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri verifiedCaptureUri) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                SalesHelper.getInstance()
                        .encodeImageFromUri(getActivity(), createImageUri(), imageFile, true);
                SalesHelper.getInstance().onStatusChanged(SalesHelper.getInstance().getImageBase64());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //cancelled
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getString(R.string.user_cancelled_image_capture),
                        Snackbar.LENGTH_LONG);
            } else {
                //failed
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getString(R.string.failed_to_capture_image),
                        Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Same UI-thread hop as onShowProgress.
     */
    @Override
    public void onAsyncResponse(DayStartLoader.DayStartResult dayStartResult) {
        // The result is handled after the hop, so dialogs and snackbars are touched only on the UI
        // thread.
        AttendanceFragment.this.requireActivity().runOnUiThread(() -> onSyncResponse(dayStartResult));
    }

    /**
     * Every fix updates currentLocation and may trigger geocoding, but the saved coordinates
     * change only while locationRequested is true.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        requestAddress();
        if (locationRequested) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Opens the window in which onLocationChanged writes fixes into latitude and longitude.
     */
    @Override
    public void onLocationStop() {
        locationRequested = true;
    }

    /**
     * Progress positions are ignored; only the dialog from onShowProgress is shown.
     */
    @Override
    public void onProgressUpdate(int position) {

    }


    /**
     * Dispatches by view id: the capture image opens the camera, submit runs the checks and save,
     * and the two time fields open the picker with ids 2 and 1.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.attendance_cap_user_img) {
            if (id != R.id.attendance_submit_btn) {
                if (id == R.id.end_time_txt) {
                    showTimePicker(2);
                } else if (id == R.id.start_time_txt) {
                    showTimePicker(1);
                }
            } else {
                onSubmitClicked();
            }
        } else {
            openCamera();
        }
    }

    /**
     * Builds the view model, repository, preferences and location tracker, and reads both user
     * types; submit and navigation depend on these values being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        viewModel = new ViewModelProvider(this).get(SyncViewModel.class);

        cameraUnsupportedMessage = getString(R.string.device_not_supporting_camera);
        repository = ProductDbHelper.getInstance(getActivity());

        preferences = PreferenceManager.getInstance();
        presenter = new SfaLocationTracker(
                getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);

        // Navigation is hidden in the MDSR dashboard for MDSR logins, and otherwise only when the
        // host is MainActivity.
        if ("MDSR".equalsIgnoreCase(preferences.getString("pref_logged_in_user_type")) &&
                (getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity)) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        } else if ((getSFAFragmentActivity() instanceof MainActivity)) {
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
        }

        userType = preferences.getString("pref_user_type");
        loggedInUserType = preferences.getString("pref_logged_in_user_type");
    }

    /**
     * Replaces any inherited menu with the main menu and hides the login item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);

    }

    /**
     * Inflates the data-binding layout that the later setup reads through binding, and creates the
     * launcher that openCamera uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (ViewDataBindingBase) DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.fragment_attendance_activity_v1,
                container,
                false);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), AttendanceFragment.this);

        return binding.getRoot();
    }

    /**
     * Pauses the tracker before the fragment's own pause.
     */
    @Override
    public void onPause() {
        if (presenter != null) {
            presenter.onPause();
        }
        super.onPause();


    }

    /**
     * Reloads the reasons each time and, when the "Attendance" setting is "Y", reminds the user if
     * presence is not yet marked for the current codes. setupViews has set those codes by then.
     */
    @Override
    public void onResume() {
        super.onResume();
        addressRequested = false;
        loadReasons();
        if (repository.lookupStringByKey("Attendance").equalsIgnoreCase("Y")) {
            if (!repository.isAttendanceMarked(distributorCode, salesmanCode, "PRESENT")) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.rootLayout,
                        getString(R.string.mark_present),
                        Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Starts the tracker before the fragment's own start, so location callbacks can begin.
     */
    @Override
    public void onStart() {
        if (presenter != null) {
            presenter.onStart();
        }
        super.onStart();
    }

    /**
     * Stops the tracker before the fragment's own stop.
     */
    @Override
    public void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    /**
     * Reads the optional action, then sets up the views and codes; addressRequested is cleared so
     * the no-network warning can show again for this view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            action = getArguments().getString("action");
        }

        setupViews(view);
        addressRequested = false;
    }
}
