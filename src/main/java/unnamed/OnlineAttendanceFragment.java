/*
 * Runs an online attendance screen. It shows today's date and day, start and end time pickers, a
 * reason spinner filled from the local database, a camera capture whose image is shown on screen,
 * and an address worked out from location updates. onViewCreated wires the two view models, works
 * out from preferences whether the user already clocked in today, and subscribes to a stream that
 * builds the reason spinner; onResume rebuilds it on every resume. Each location update checks the
 * network, shows a loading dialog and reverse-geocodes into the view model. When an attendance
 * update result arrives, clock-in or clock-out flags are saved and the screen moves to a
 * dashboard. Start, pause and stop are forwarded to the location tracker.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class OnlineAttendanceFragment extends BaseFragment implements View.OnClickListener, UriPickerTask.Listener, LocationCallback, IntentLauncher.ResultListener, DataSyncManager.ResultCallback {

    /**
     * Set in onCreateView and read by every method that touches views, so none of them may run
     * before the view is inflated.
     */
    private FormViewBinding binding;
    /**
     * Last picker time as H:MM, with the minute zero-padded and the hour not (9:05, 14:30);
     * emptied after each confirm, so reopening the picker needs a fresh selection.
     */
    private String selectedTime = "";
    private Dialog progressDialog;
    private Dialog timePickerDialog;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;
    private Uri imageUri;
    private File photoFile;
    private boolean locationEnabled;
    /**
     * Handed to the view model once in onViewCreated; nothing in this class changes it.
     */
    private int attendanceMode = 2;
    private ProductDbHelper database;
    private PreferenceManager prefs;
    private AttendanceViewModel attendanceViewModel;
    /**
     * Rows in the same order as the spinner's names, so a spinner position indexes straight into
     * this list.
     */
    private List<ReasonEntry> reasonList;
    /**
     * The location being geocoded, copied from currentLocation when the loading dialog is opened.
     */
    private Location lastLocation;
    private Location currentLocation;
    private SfaLocationTracker locationTracker;
    /**
     * Holds the onViewCreated subscription and is disposed in onDestroy.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Counts location updates; it is only ever incremented.
     */
    private int refreshCount = 0;
    /**
     * Stays empty when there are no arguments; becomes null if the arguments lack "action". Only
     * "MDSR_ATTENDANCE", in any case, sends a successful update to the MDSR dashboard.
     */
    private String action = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_online_attendance_activity_v1, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            action = getArguments().getString("action");
        }

        // Must come before the spinner stream runs, because loadReasons reads the database set
        // here. If the device is offline this already navigates away, yet the rest of setup still
        // runs.
        initDependencies();
        attendanceViewModel = new AttendanceViewModel(getContext(), binding.mainLayout);
        attendanceViewModel.setAttendanceMode(attendanceMode);

        AttendanceHelper attendanceHelper = new AttendanceHelper(getSFAFragmentActivity(), this);
        binding.setPrimaryViewModel(attendanceViewModel);
        binding.setSecondaryViewModel(attendanceHelper);

        // Same pattern that onResult uses when saving the clock-in date, so the two strings match
        // only when that date was saved today.
        String todayDate = DateUtils.formatDate("dd-MM-yyyy", 0);
        String clockedInDate = PreferenceManager.getInstance().getString("pref_online_clocked_in_date");

        // An empty or missing saved date, or one from another day, counts as not clocked in.
        attendanceViewModel.setClockedInToday(!TextUtils.isEmpty(clockedInDate) && todayDate.equals(clockedInDate));
        setupViews();
        // Subscribed on the main thread because loadReasons builds the spinner on a view; the
        // subscription is disposed with the fragment.
        disposables.add(fetchLocationStream()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(OnlineAttendanceFragment::logStartSuccess, OnlineAttendanceFragment::logStartError));

        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
    }

    /**
     * Sets up the database, preferences and location tracker, then adjusts the host activity's
     * navigation bar: main screen updates it, MDSR screen hides it.
     */
    public void initDependencies() {
        database = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        // Passing this fragment as the callback routes updates to onLocationChanged and tracking
        // events to onLocationStart and onLocationStop.
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        if (getSFAFragmentActivity() instanceof MainActivity) {
            ((MainActivity) getSFAFragmentActivity()).updateNavigation();
        } else if (getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        }
        if (!SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            navigateTo(ScreenType.DASHBOARD_NAVIGATION);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items the host activity added, then inflates the main menu with the login entry
        // hidden.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_login);
        item.setVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes only the onViewCreated subscription; the onResume ones are held by
        // DisposableManager.
        disposables.dispose();
    }

    private void setupViews() {
        binding.titleText.setText(DateUtils.getCurrentDate());
        binding.subtitleText.setText(DateUtils.getCurrentDay());
        binding.footerText.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.logoImage.setOnClickListener(this);
        // Opens the app-wide loading dialog; the only dismissal in this class is at the start of
        // the network onResult.
        AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getResources().getString(R.string.MSG_LOADING));
        binding.headerLayout.setVisibility(View.GONE);
    }

    /**
     * Type 1 sets the start time, any other value the end time. Returning while a picker is
     * already showing stops a second dialog from stacking on it.
     */
    private void showTimePicker(final int pickerType) {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            return;
        }
        timePickerDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        timePickerDialog.setContentView(R.layout.time_picker_dialog);
        Button submitButton = timePickerDialog.findViewById(R.id.time_picker_submit_btn);
        TimePicker timePicker = timePickerDialog.findViewById(R.id.time_picker);
        LinearLayout mainLayout = timePickerDialog.findViewById(R.id.time_dialog_layout);
        submitButton.setOnClickListener(view -> onTimeConfirm(pickerType, mainLayout, view));
        timePicker.setOnTimeChangedListener((view, hourOfDay, minute) -> onTimeChanged(view, hourOfDay, minute));
        timePickerDialog.show();
    }

    /**
     * selectedTime is filled only by onTimeChanged, so confirming without moving the picker shows
     * the "select time" snackbar and leaves the dialog open.
     */
    private void onTimeConfirm(int type, LinearLayout layout, View v) {
        if (!selectedTime.isEmpty() && selectedTime.length() > 1) {
            if (type == 1) {
                attendanceViewModel.setStartTime(selectedTime);
            } else {
                attendanceViewModel.setEndTime(selectedTime);
            }
            selectedTime = "";
            dismissTimePicker();
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), layout, getString(R.string.please_select_time), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Pads only the minute: hour 9 and minute 5 give "9:05". The log line joins hour and minute
     * with no colon ("905").
     */
    private void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        String getTime = String.valueOf(minute);
        String perfectTime = getTime.length() == 1 ? "0" + minute : getTime;
        SalesHelper.getInstance().logVerbose("Current time", " " + hourOfDay + perfectTime);
        selectedTime = hourOfDay + ":" + perfectTime;
    }

    /**
     * Opens the start-time picker, the end-time picker or the camera, chosen by the clicked view's
     * id; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_time_txt) {
            showTimePicker(1);
        } else if (v.getId() == R.id.end_time_txt) {
            showTimePicker(2);
        } else if (v.getId() == R.id.attendance_cap_user_img) {
            launchCameraCapture();
        }
    }

    private void dismissTimePicker() {
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
    }

    @Override
    public void onImageSelected(int action, int resultCode, Uri fileUri) {

    }

    @Override
    public void onPause() {
        // Null-guarded because the tracker is only created in initDependencies.
        if (locationTracker != null) {
            locationTracker.onPause();
        }
        super.onPause();
    }

    /**
     * Each update is stored first, so fetchCurrentState and the geocoder see it. Latitude and
     * longitude reach the view model as strings only while locationEnabled is true.
     */
    @Override
    public void onLocationChanged(Location location) {
        currentLocation = location;
        if (getSFAFragmentActivity() != null && attendanceViewModel != null) {
            fetchCurrentState();
        }
        incrementRefreshCount();
        if (locationEnabled) {
            attendanceViewModel.setLatitude(String.valueOf(location.getLatitude()));
            attendanceViewModel.setLongitude(String.valueOf(location.getLongitude()));
        }
    }

    @Override
    public void onStop() {
        if (locationTracker != null) {
            locationTracker.onStop();
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        if (locationTracker != null) {
            locationTracker.onStart();
        }
        super.onStart();
    }

    /**
     * Handles network callbacks. The loading dialog is dismissed for every request type, but only
     * ATTENDANCE_UPDATE is acted on. An attendance type other than 0, 1 or 2 matches no case, so
     * nothing is saved and no message is shown.
     */
    @Override
    public void onResult(String response, boolean isSuccess, DownloadConstants.RequestType requestType) {
        AppUtils.getInstance().dismissProgressDialog();
        if (requestType == DownloadConstants.RequestType.ATTENDANCE_UPDATE) {
            if (isSuccess) {
                binding.iconImage.setImageResource(R.drawable.selfie_img);
                // Saved as the clock-in date and compared in onViewCreated to decide whether the
                // user clocked in today.
                String date = DateUtils.formatDate("dd-MM-yyyy", 0);
                ScreenType type = ScreenType.DASHBOARD_NAVIGATION;
                if (action != null && action.equalsIgnoreCase("MDSR_ATTENDANCE")) {
                    type = ScreenType.MDSR_DASHBOARD_NAVIGATION;
                }
                // 1 = clock in, 2 = clock out, 0 = attendance request
                switch (attendanceViewModel.getAttendanceType()) {
                    case 1:
                        PreferenceManager.getInstance().putInt("pref_is_online_clocked_in", 1);
                        // A new clock-in resets the clocked-out flag; clock-out sets its own flag
                        // but leaves the clock-in flag and date as they are.
                        PreferenceManager.getInstance().putInt("pref_is_online_clocked_out", 0);
                        PreferenceManager.getInstance().putString("pref_online_clocked_in_date", date);
                        MessageUtils.showMessage(attendanceViewModel.getContext(), attendanceViewModel.getLayout(), getString(R.string.clocked_in), Snackbar.LENGTH_LONG);
                        navigateTo(type);
                        break;
                    case 2:
                        PreferenceManager.getInstance().putInt("pref_is_online_clocked_out", 1);
                        MessageUtils.showMessage(attendanceViewModel.getContext(), attendanceViewModel.getLayout(), getString(R.string.clocked_out), Snackbar.LENGTH_LONG);
                        navigateTo(type);
                        break;
                    case 0:
                        MessageUtils.showSnackbar(attendanceViewModel.getContext(), attendanceViewModel.getLayout(), getString(R.string.attendance_request_success), Snackbar.LENGTH_LONG);
                        attendanceViewModel.getLayout().invalidate();
                        if (!attendanceViewModel.getAttendanceList().isEmpty()) {
                            // Marks the list row at the selected position as requested. The empty
                            // check only guards an empty list, not a position outside it.
                            attendanceViewModel.getAttendanceList().get(attendanceViewModel.getSelectedPosition()).setFlag("N");
                            attendanceViewModel.getAttendanceList().get(attendanceViewModel.getSelectedPosition()).setDescription("Requested");
                        }
                        break;
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), attendanceViewModel.getLayout(), getSFAFragmentActivity().getResources().getString(R.string.internal_server_error), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * A null type is ignored. The navigator is attached to the current activity before the move,
     * and a failed move is only logged.
     */
    private void navigateTo(ScreenType type) {
        if (type != null) {
            FragmentNavigator navigator = FragmentNavigator.getInstance();
            navigator.attach(getSFAFragmentActivity());
            boolean navigated = navigator.navigateWithBackStack(type, false, getSFAFragmentActivity());
            if (!navigated) {
                SalesHelper.getInstance().logVerbose("DashboardActivity", "Error in creating fragment");
            }
        }
    }

    @Override
    public void onLocationStart() {
        // Clears the flag that lets onLocationChanged write coordinates; onLocationStop sets it
        // again.
        locationEnabled = false;
    }

    @Override
    public void onLocationStop() {
        locationEnabled = true;
    }

    private void incrementRefreshCount() {
        refreshCount++;
    }

    /**
     * Offline updates only show a snackbar; no dialog is opened and the address is left as it was.
     */
    private void fetchCurrentState() {
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            showLocationLoading(currentLocation);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainLayout, getSFAFragmentActivity().getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Opens a loading dialog the user cannot cancel, then geocodes. The early return leaves the
     * method entirely, so updates arriving while the dialog is still up are not geocoded. An error
     * while building the dialog is logged, and geocoding still runs.
     */
    private void showLocationLoading(Location location) {
        lastLocation = location;
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }
            progressDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The user cannot dismiss this dialog; it closes when geocoding below ends.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.layout_loading_spinner);
            TextView loadingText = progressDialog.findViewById(R.id.tvLoading);
            RelativeLayout loadingLayout = progressDialog.findViewById(R.id.layoutLoading);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.transparent));
            loadingText.setText(getResources().getString(R.string.fetching_current_state));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            Log.e("OnlineAttendance", "showProgressDialog: " + e.getMessage(), e);
        }
        reverseGeocodeLocation();
    }

    /**
     * Fills the view model's address from the first geocoder match and closes the loading dialog.
     * getFromLocation blocks until it answers. Latitudes of zero or below, e.g. -33.9, never reach
     * the geocoder, so no address is set for them.
     */
    private void reverseGeocodeLocation() {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity());
            if (lastLocation != null) {
                if (lastLocation.getLatitude() > 0) {
                    List<Address> listAddresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    if (!listAddresses.isEmpty()) {
                        String address = listAddresses.get(0).getFeatureName();
                        String locality = listAddresses.get(0).getSubLocality();
                        String subAdmin = listAddresses.get(0).getSubAdminArea();
                        String admin = listAddresses.get(0).getAdminArea();
                        String country = listAddresses.get(0).getCountryName();
                        String postcode = listAddresses.get(0).getPostalCode();
                        String addrDet = "";
                        // Drops the sub-admin area when it is null or the text "null". Either way
                        // the admin area appears twice, giving feature, sub-locality, sub-admin,
                        // admin, admin, country, postcode.
                        if (!Objects.equals(subAdmin, "null") && !Objects.equals(subAdmin, null)) {
                            addrDet = address + ", " + locality + ", " + subAdmin + ", " + admin + ", " + admin + " , " + country + ", " + postcode;
                        } else {
                            addrDet = address + ", " + locality + ", " + admin + ", " + admin + " , " + country + ", " + postcode;
                        }
                        attendanceViewModel.setAddress(addrDet);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("OnlineAttendance", "Unable connect to Geocoder", e);
        } finally {
            // The loading dialog is closed whatever the lookup gives: an address, none, or an
            // error.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Request code 1000 is the one onResult checks for; the intent type extra is read by the
     * camera activity.
     */
    private void launchCameraCapture() {
        Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
        intent.putExtra("intentType", "NewPendingList");
        activityLauncher.launch(intent, 1000, this);
    }

    /**
     * The image shown comes from the Base64 string held by SalesHelper, not from the returned
     * intent; data only has to be non-null. The second RESULT_OK block runs even when data is
     * null: it sets the start_working_time preference and encodes the image, logging any failure.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    showCapturedImage(SalesHelper.getInstance().getImageBase64());
                } else {
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), binding.mainLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
            }
            if (resultCode == Activity.RESULT_OK) {
                try {
                    prefs.putBoolean("start_working_time", true);
                    SalesHelper.getInstance().encodeImageFromUri(getActivity(), imageUri, photoFile, true);
                } catch (Exception e) {
                    Log.e("OnlineAttendance", "onActivityResult: " + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Decodes Base64 to bytes, then to a bitmap. A null string throws and is swallowed, which
     * keeps the old image. Bytes that are not an image give a null bitmap, which clears the view.
     */
    public void showCapturedImage(String mCurrentPhotoPath) {
        try {
            byte[] decodedString = Base64.decode(mCurrentPhotoPath.getBytes(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            binding.iconImage.setImageBitmap(decodedByte);
        } catch (Exception exception) {

        }
    }

    /**
     * Builds the spinner from the t_salesmanAttendance rows, emits true once and completes. Each
     * run replaces reasonList, and the spinner listener reads the field, so a selection always
     * indexes the latest list. Inside Observable.create an exception from the database goes to the
     * subscriber's error handler.
     */
    private void loadReasons(ObservableEmitter<Boolean> emitter) {
        List<String> reasonNames = new ArrayList<>();
        reasonList = new ArrayList<>();
        reasonList = database.getMasterRows("t_salesmanAttendance");
        for (int i = 0; i < reasonList.size(); i++) {
            reasonNames.add(reasonList.get(i).getReasonName());
        }
        SpinnerSetup spinner = new SpinnerSetup(getSFAFragmentActivity(), reasonNames, binding.spinner);
        spinner.setListener(this::saveSelectedReason);
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * Copies the chosen row's code and name into the view model. It relies on reasonList keeping
     * the spinner's order.
     */
    private void saveSelectedReason(int position) {
        attendanceViewModel.setReasonCode(reasonList.get(position).getReasonCode());
        attendanceViewModel.setReasonName(reasonList.get(position).getReasonName());
    }

    /**
     * Cold stream: each subscription runs loadReasons again, so the spinner is rebuilt in
     * onViewCreated and again on every resume.
     */
    private Observable<Boolean> fetchLocationStream() {
        return Observable.create(this::loadReasons);
    }

    /**
     * Success and error handlers for the onViewCreated subscription.
     */
    private static void logStartSuccess(Boolean status) {
        Log.d("OnlineAttendance", " onResume: " + status);
    }

    private static void logStartError(Throwable throwable) {
        Log.d("OnlineAttendance", "onResume- " + throwable.getMessage());
    }

    /**
     * Subscribes anew on every resume, including the first, right after onViewCreated. These
     * disposables go to DisposableManager, so onDestroy here does not dispose them.
     */
    @Override
    public void onResume() {
        super.onResume();
        DisposableManager.add(fetchLocationStream()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(OnlineAttendanceFragment::logResumeSuccess, OnlineAttendanceFragment::logResumeError));
    }

    /**
     * Success and error handlers for the onResume subscription.
     */
    private static void logResumeError(Throwable throwable) {
        Log.d("OnlineAttendance", "onResume:" + throwable.getMessage());
    }

    private static void logResumeSuccess(Boolean aBoolean) {
        Log.d("OnlineAttendance", "onResume : " + aBoolean);
    }

}
