package com.lantalio.productsfa.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBaseActivity;
import unnamed.MdsrListBinding;
import unnamed.MdsrMapping;
import unnamed.MessageUtils;
import unnamed.MdsrListAdapter;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.RegistrationManager;
import unnamed.ResultData;
import unnamed.SyncViewModel;
import unnamed.UserModel;
import unnamed.DataSyncManager;
import unnamed.VisitRecord;
import unnamed.DownloadConstants;

/**
 * Activity to display the list of MDSR salesmen
 * and handle their selection, login, data upload, and sync operations.
 *
 * Implements ResultData to handle callbacks from database sync and web operations.
 */
public class MdsrListActivity extends AppBaseActivity implements ResultData, DataSyncManager.ResultCallback {

    private static final String logTag = MdsrListActivity.class.getSimpleName();

    // Binding object to access views in the layout without findViewById
    MdsrListBinding binding;

    // List of MDSR salesmen mapped to distributors
    List<MdsrMapping> salesmanList = new ArrayList<>();

    // Adapter to display list of salesmen in RecyclerView
    private MdsrListAdapter salesmanAdapter;

    // Database helper instance for SQLite operations
    ProductDbHelper dbHelper;

    // PreferenceManager instance for saving/retrieving app preferences
    PreferenceManager prefs;

    // Currently selected user (salesman)
    UserModel selectedUser;

    // Message shown in progress dialogs
    String progressMessage = "";

    // Counter of new outlet uploads started from auto sync
    private int pendingUploads = 0;

    /**
     * Drives auto sync. It is created in onCreate, before any upload result can start a sync.
     */
    private SyncViewModel syncViewModel = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate layout and attach binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mdsr_list);

        syncViewModel = new ViewModelProvider(this).get(SyncViewModel.class);

        // Set up toolbar
        setSupportActionBar(binding.toolbarLayout.toolbar);
        binding.toolbarLayout.toolbarTitle.setText(getResources().getString(R.string.ssfa));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize database and preferences
        dbHelper = ProductDbHelper.getInstance(getApplicationContext());
        prefs = PreferenceManager.getInstance();

        // Hide date text and filter options
        binding.dateView.setVisibility(View.GONE);
        binding.filterView.setVisibility(View.GONE);

        // Load list of MDSR mappings from database and bind to RecyclerView
        salesmanList = dbHelper.getMdsrMappingList();
        setupList(salesmanList);
    }



    /**
     * Performs teardown operations related to session data and preferences.
     *
     * - Stops the location update service if it's currently running.
     * - Removes odometer data from the `t_VanSalesOdometer` table for the current session.
     * - Resets the current session ID to 0.
     * - Removes stored hierarchy values for distributor and SO levels from preferences.
     */
    private void clearSessionData() {
        // Check if the LocationUpdateService is currently running.
        if (SalesHelper.isServiceRunning(LocationUpdateService.class)) {
            // Stop the location tracking service.
            stopService(new Intent(getApplicationContext(), LocationUpdateService.class));

            // Get the current session number from persistent storage.
            String sessionNo = String.valueOf(PreferenceManager.getInstance().getInt("CURRENT_SESSION"));

            // Delete all odometer records tied to this session for cleanup.
            dbHelper.getDatabase().delete(
                    "t_VanSalesOdometer",       // Table name.
                    "SessionNo = ?",            // WHERE clause on the session column.
                    new String[]{sessionNo}     // WHERE clause argument: current session.
            );

            // Reset session number to 0, indicating no active session.
            PreferenceManager.getInstance().putInt("CURRENT_SESSION", 0);
        }

        // Clear the stored hierarchy values to reset sales-force level selections.
        prefs.putString("pref_hierarchy_distr_level", null);
        // These two resets run every time. The odometer delete and session reset above run only
        // while the location service is running; the session number is read before it is reset, or
        // the delete would target session 0.
        prefs.putString("pref_hierarchy_so_level", null);
    }


    /**
     * Constructs and returns a JSON string containing all market visit data
     * stored in the local database.
     *
     * This method fetches all visit records from the database and serializes
     * them into a JSON array. Each visit record is formatted using addVisitToJson().
     * The final JSON string is compressed and embedded into a parent JSON object
     * under the key "marketVisitTrackerList".
     *
     * @return a compressed JSON string of market visit data, or null if an exception occurs
     */
    private String buildMarketVisitJson() {
        // Any exception returns null and closes the progress dialog. The array is stored
        // compressed, so the key holds compressed text, not a nested array. A visit that fails in
        // addVisitToJson is left out.
        JSONObject root = new JSONObject(); // Root JSON object
        try {
            // JSON array to hold multiple visit records
            JSONArray visitArray = new JSONArray();

            // Preferences utility to fetch required shared data (like CMP code, distributor code, etc.)
            PreferenceManager prefs = PreferenceManager.getInstance();

            // Load all visit records from database
            List<VisitRecord> visits = dbHelper.getMarketVisitTrackerList();

            // Convert each VisitRecord into a JSON object and append to visitArray
            for (VisitRecord visit : visits) {
                addVisitToJson(visit, visitArray, prefs);
            }

            // Compress the JSON array string,
            // then embed it into the root JSON object
            root.put("marketVisitTrackerList",
                    AppUtils.getInstance().compress(visitArray.toString()));

        } catch (Exception e) {
            // Log the exception with a helper method for tracking/debugging
            SalesHelper.getInstance().logErrorWithCause("Exception", e);

            // Dismiss any progress dialog if active
            AppUtils.getInstance().dismissProgressDialog();

            // Return null to indicate failure
            return null;
        }

        // Return final JSON string
        return root.toString();
    }

    /**
     * Callback triggered when a salesman item is clicked from the list.
     *
     * Logic Flow:
     * ----------
     * 1. Checks whether login is required.
     * 2. Constructs a new `UserModel` and attaches the MDSR
     *    salesman model for the selected position.
     * 3. Stores the selected distributor's name into SharedPreferences.
     * 4. Calls `loginAfterSelection()` with a flag indicating whether
     *    login is enforced.
     *
     * @param view     The clicked item view (unused but required by callback).
     * @param position Index of the selected salesman in the list.
     */
    private void onSalesmanClicked(View view, int position) {
        // position indexes salesmanList, which must stay the same list that setupList gave the
        // adapter. The stored distributor name comes from that same entry.
        boolean loginRequired = dbHelper.isLoginRequired();

        // Create a login user model for the selected salesman
        selectedUser = buildLoginModel();

        // Assign the selected MDSR mapping object to result model
        selectedUser.setMdsrSalesmanModel(salesmanList.get(position));

        // Save the distributor name to preferences for later use
        prefs.putString("selected_mdsr_distr_name", salesmanList.get(position).getDistrName());

        // Proceed with login based on whether login is enforced
        loginAfterSelection(loginRequired);
    }

    /**
     * Hands the result of an asynchronous upload operation to
     * processUploadResult(...).
     *
     * @param code The result of the upload operation (success, failure, etc.).
     */
    private void dispatchUploadResult(DayStartLoader.DayStartResult code) {
            processUploadResult(code);
    }

    /**
     * Displays a progress dialog with the given message.
     *
     * Wrapped in a try-catch block to handle any exceptions during dialog initialization.
     *
     * @param message Progress message to display to the user.
     */
    private void showProgress(String message) {
        try {
            // Show progress dialog using shared AppUtils instance
            AppUtils.getInstance().showProgressDialog(this, message);
        } catch (Exception e) {
            // Log error if dialog creation fails
            SalesHelper.getInstance().logException(logTag, "onPreExecute: " + e.getMessage(), e);
        }
    }

    /**
     * Handles upload percentage update from a background operation.
     *
     * Logs the percentage value.
     *
     * @param value Current upload completion percentage.
     */
    private void onUploadPercentage(int value) {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "Percentage is : " + value);
    }

    /**
     * Handles the result from the sync log upload request.
     *
     * On successful response, dismisses progress dialog, saves login time capture status,
     * and clears any session-related data.
     *
     * On failure, logs the error, dismisses progress dialog, shows a snackbar alert
     * and clears any session-related data.
     *
     * @param result        The raw response string from the server or error message.
     * @param isSuccess     Whether the request was successful or not.
     * @param requestType   Type of request.
     */
    private void onSyncLogResponse(String result, boolean isSuccess, DownloadConstants.RequestType requestType) {
        // Both branches close the dialog and clear session data. Only success marks the login-time
        // capture as uploaded.
        if (isSuccess) {
            AppUtils.getInstance().dismissProgressDialog();
            // Mark that login time capture has been successfully synced
            saveLoginTimeCapture();
            clearSessionData();
        } else {
            // Log error if upload fails
            SalesHelper.getInstance().logVerbose(logTag, "Upload onError:  " + result);
            // Dismiss progress dialog
            AppUtils.getInstance().dismissProgressDialog();
            // Show failure snackbar
            MessageUtils.showSnackbar(getApplicationContext(),binding.rootLayout, getResources().getString(R.string.upload_sync_failed), Snackbar.LENGTH_LONG );
            clearSessionData();
        }
    }

    /**
     * Initializes and sets up the RecyclerView adapter with the provided salesman list.
     * Also sets the click listener for handling item selection.
     *
     * @param salesManList List of salesman mappings
     */
    private void setupList(List<MdsrMapping> salesManList) {
        // The adapter gets the list passed in. Clicks come back to onSalesmanClicked with a
        // position into salesmanList.
        salesmanAdapter = new MdsrListAdapter(getApplicationContext(), salesManList);
        // Set adapter to RecyclerView
        binding.recyclerView.setAdapter(salesmanAdapter);
        salesmanAdapter.setListener(this::onSalesmanClicked);
    }

    /**
     * Handles post-selection login and navigation logic.
     *
     * If login is not required, save the user model and navigate to MainActivity.
     * Otherwise, validate if the selected salesman has permission to log in.
     * If allowed, save login data and navigate to MainActivity.
     *
     * @param isLoginRequired Flag indicating whether validation is required before login
     */
    private void loginAfterSelection(boolean isLoginRequired) {
        // When login is required and the salesman is not allowed, the click does nothing and shows
        // no message.
        if (!isLoginRequired) {
            saveLoginAndOpen(selectedUser);
            openMainActivity();
        } else if (dbHelper.isSalesmanAllowed(selectedUser.getUserCode())) {
            saveLoginAndOpen(selectedUser);
            openMainActivity();
        }
    }

    /**
     * Processes the result of the upload operation and updates the UI accordingly.
     *
     * @param code The upload result code indicating success, failure, etc.
     */
    private void processUploadResult(DayStartLoader.DayStartResult code) {
        try {
            // Handle upload result cases
            switch (code) {
                case UPLOAD_SUCCESS:
                    // Upload success - continue with routine logic
                    int newOutletCount = dbHelper.loadConfigInteger(
                            prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "t_NewRetailer");
                    // While new retailers wait to upload, the counter goes up and auto sync
                    // starts; the message reads like "1/0 New outlets data uploading...". The
                    // route log, visit upload and synced mark below are skipped on that pass.
                    if (newOutletCount > 0) {
                        pendingUploads++;
                        startAutoSync(pendingUploads + "/0 New outlets data uploading...", prefs.getString("pref_auth_token"));
                    } else {

                        UserModel model = buildLoginModel();
                        dbHelper.saveRouteDetails(model, "online", "logsync");
                        // With CheckInCheckOut set to "Y", market visits upload first and onResult
                        // then uploads the sync log. Otherwise the sync log uploads directly, so
                        // either way it is sent once.
                        if ("Y".equalsIgnoreCase(dbHelper.lookupStringByKey("CheckInCheckOut"))) {
                            if ("Y".equalsIgnoreCase(dbHelper.lookupStringByKey("CheckInCheckOut"))) {
                                AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING_MARKET_VISIT));
                                final String token = prefs.getString("pref_auth_token");
                                final String urlProps = "redirect";
                                final String screenName = "savemarketvisit";
                                DataSyncManager.getInstance().uploadMarketVisit(token, urlProps, screenName, buildMarketVisitJson(), this);
                            }
                        } else {
                            uploadSyncLog();
                        }

                        // progressMessage stays empty unless set elsewhere. markSynced runs right
                        // after the uploads start, not when they finish.
                        AppUtils.getInstance().showProgressDialog(this, progressMessage);
                        dbHelper.markSynced();

                        MessageUtils.showSnackbar(this, binding.rootLayout,  getResources().getString(R.string.MSG_UPLOADSUCCESS), Snackbar.LENGTH_SHORT);
                    }
                    break;

                case UPLOAD_FAILED:
                    MessageUtils.showSnackbar(this, binding.rootLayout, getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;

                default:
                    // Unexpected result
                    MessageUtils.showSnackbar(this, binding.rootLayout, getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            // Log unexpected exceptions
            SalesHelper.getInstance().logException(logTag, "processAsyncResponse: " + e.getMessage(), e);
        }

        // Dismiss any progress dialog
        AppUtils.getInstance().dismissProgressDialog();
    }


    /**
     * Converts a single VisitRecord into a JSON object and appends it to the provided JSON array.
     *
     * @param v    The VisitRecord to convert
     * @param arr  The JSONArray to which the JSON object is appended
     * @param prefs Preferences containing the CMP code
     */
    private void addVisitToJson(VisitRecord v, JSONArray arr, PreferenceManager prefs) {
        // Company, distributor and salesman codes come from prefs, not from the record. CMP users
        // also send hierarchy level and mapped code. An exception drops the whole visit, not just
        // one field.
        JSONObject obj = new JSONObject();
        try {
            obj.put("cmpCode", prefs.getString("PREF_CMP_CODE"));
            obj.put("loginCode", v.getLoginCode());
            obj.put("userType", v.getUserType());
            obj.put("userName", v.getUserName());
            obj.put("visitDt", v.getVisitDt());
            obj.put("visitTime", v.getVisitTime());
            obj.put("visitType", v.getVisitType());
            obj.put("latitude", v.getLatitude());
            obj.put("longitude", v.getLongitude());
            obj.put("distrCode", prefs.getString("PREF_DISTRCODE"));
            obj.put("distrSalesmanCode", prefs.getString("PREF_SALESMANCODE"));
            obj.put("uploadFlag", v.getUploadFlag());
            obj.put("modDt", v.getModDt());
            obj.put("distanceCovered", v.getDistanceCovered());

            if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type"))) {
                obj.put("salesHierLevel", prefs.getString("pref_sfLevelCode"));
                obj.put("salesHierValue", prefs.getString("pref_mapped_code"));
            }

            arr.put(obj);
        } catch (Exception e) {
            SalesHelper.getInstance().logErrorWithCause("Exception", e);
        }
    }

    /**
     * A missing, null or non-array status list is ignored. The dialog closes either way.
     */
    private void handleVisitStatusList(JSONObject response) throws JSONException {

        if (DayStartLoader.hasNonNullKey(response, "marketVisitTrackerStatusModelList")) {

            // Iterate through the list of statuses
            if (response.get("marketVisitTrackerStatusModelList") instanceof JSONArray) {
                JSONArray statusList = response.getJSONArray("marketVisitTrackerStatusModelList");
                for (int i = 0; i < statusList.length(); i++) {
                    updateVisitStatus(statusList.getJSONObject(i));
                }
            }
        }

        AppUtils.getInstance().dismissProgressDialog();
    }

    private void saveLoginTimeCapture() {
        dbHelper.updateUploadFlag("N", "c_loginTimeCapture", "upload", "Y");
    }

    /**
     * Only entries with both uploadStatus and visitTime, whose uploadStatus is true, are applied.
     * visitTime matches the tracker row, which is set to "Y".
     */
    private void updateVisitStatus(JSONObject status) throws JSONException {

        // Validate statusModel
        if (DayStartLoader.hasNonNullKey(status, "uploadStatus")
                && DayStartLoader.hasNonNullKey(status, "visitTime") && status.optBoolean("uploadStatus")) {
            String visitTime = status.getString("visitTime");
            dbHelper.updateMarketVisitFlag(visitTime, "t_market_visit_tracker", "visitTime", "Y");
        }


    }

    /**
     * If building the compressed log fails, the error is logged and an empty object is sent. The
     * slashes that org.json escapes as "\/" are restored before sending.
     */
    private void uploadSyncLog() {

        AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_UPLOAD_DATA));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("syncLogList", AppUtils.getInstance().compressJsonArray(buildSyncLogArray()));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(logTag, "uploadProcessCaptureTime: " + e.getMessage(), e);
        }
        final String token = prefs.getString("pref_auth_token");
        final String urlProps = "redirect";
        final String screenName = "savesynclog";
        DataSyncManager.getInstance().uploadSyncLog(token, urlProps, screenName, jsonObject.toString().replace("\\/", "/"), (response, success, requestCodeType) -> {
            onSyncLogResponse(response, success, requestCodeType);
        });
    }

    /**
     * Writes the token back to prefs and turns off the market visit tracker flag before syncing.
     * Without network nothing starts and only a snackbar shows.
     */
    private void startAutoSync(String progressMsg, String token) {
        // Check if network is available to proceed
        if (AppUtils.getInstance().isNetworkAvailable()) {
            // Save API auth token for syncing
            prefs.putString("pref_auth_token", token);
            // Disable market visit tracker flag for the sync process
            prefs.putBoolean("market_visit_tracker_enabled", false);
            syncViewModel.startSync(this, prefs.getString("pref_user_type"), true, progressMsg);
        } else {
            // Show message if no internet
            MessageUtils.showSnackbar(getApplicationContext(), binding.rootLayout,  getResources().getString(R.string.no_internet_auto_sync),Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Prepares the sync log data as a JSON array by retrieving user sync information.
     *
     * @return JSONArray containing the user's synchronization log entries.
     * @throws JSONException if there is an error during JSON construction or data retrieval.
     */
    private JSONArray buildSyncLogArray() throws JSONException {
        return AppUtils.getInstance().getLoginTimeJson(this);
    }

    /**
     * Built fresh from prefs on every call. The user type comes from the logged-in user type key,
     * not from pref_user_type.
     */
    public UserModel buildLoginModel() {
        UserModel userModel = new UserModel();
        userModel.setCmpCode(prefs.getString("PREF_CMP_CODE"));
        userModel.setUserCode(prefs.getString("pref_user_code"));
        userModel.setUserType(prefs.getString("pref_logged_in_user_type"));
        return userModel;
    }

    @Override
    public void onResult(String result, boolean success, DownloadConstants.RequestType requestType) {
        // Handles only market visit tracker responses. The sync log upload follows whether the
        // call succeeded, failed or could not be parsed.
        if (requestType == DownloadConstants.RequestType.MARKET_VISIT_TRACKER) {
            if (success) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    handleVisitStatusList(jsonObj);
                } catch (JSONException e) {
                    AppUtils.getInstance().dismissProgressDialog();
                    SalesHelper.getInstance().logInfo("onAPICallback", "JSONException" + result);
                }
            } else {
                SalesHelper.getInstance().logInfo("onAPICallback", result);
                AppUtils.getInstance().dismissProgressDialog();
            }
            uploadSyncLog();
        }
    }

    @Override
    public void onProgressUpdate(int value) {
        // These callbacks may arrive off the main thread, so UI work is posted to it.
        runOnUiThread(() -> {
                    onUploadPercentage(value);
        });
    }

    @Override
    public void onShowProgress(String message, String percentageValue) {
        runOnUiThread(() -> {
            showProgress(message);
        });
    }

    /**
     * Entry point for handling the result of an asynchronous upload operation.
     *
     * Executes the upload result processing on the main UI thread to
     * safely update the user interface. The actual handling of upload
     * outcomes is delegated to processUploadResult(...).
     *
     * Threading:
     * ----------
     * - runOnUiThread(...) ensures UI-related updates (like progress indicators,
     *   snackbar messages, etc.) occur on the main thread.
     *
     */
    @Override
    public void onAsyncResponse(DayStartLoader.DayStartResult result) {
        runOnUiThread(() -> {
            dispatchUploadResult(result);
        });
    }

    /**
     * Saves the selected user's login details to persistent storage,
     * rebuilds the local database schema, applies the selected salesman's
     * stored day-start masters and reports, saves the route sequence,
     * and updates the route details in the local database.
     *
     * @param user The UserModel containing the user's details to save.
     */
    void saveLoginAndOpen(UserModel user) {
        // Order matters: the user is saved, the schema rebuilt, and then route sequence and
        // details are written into the rebuilt schema.
        prefs.saveUser(user);
        dbHelper.rebuildSchema();
        new DayStartLoader(this, dbHelper.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "D")).runDayStart();
        RegistrationManager.getInstance().register(dbHelper.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "R"));
        dbHelper.saveRouteSequence(user);
        dbHelper.saveRouteDetails(user, "online", "login");
    }

    /**
     * Opens the MainActivity after user selection and session initialization.
     */
    void openMainActivity() {
        // This list activity is not finished, so Back returns to it.
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns null; this screen sets its toolbar through setSupportActionBar in onCreate.
     */
    @Override
    public Toolbar getBaseToolbar() {
        return null;
    }

    // Refresh the list to reflect any changes in the data
    @Override
    protected void onResume() {
        super.onResume();
        if (salesmanAdapter != null) salesmanAdapter.notifyDataSetChanged();
    }

}
