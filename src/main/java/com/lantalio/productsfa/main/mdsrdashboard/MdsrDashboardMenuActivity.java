/*
 * Runs the MDSR dashboard: it hosts the bottom navigation and fragments, and drives a chained
 * download for each distributor mapping loaded from getMdsrMappingList. For each mapping in turn,
 * master, scheme details, report, sales hierarchy, hierarchy value and asset master are requested.
 * Each callback saves its reply into c_syncDump under a tag (D, S, R, SH, SHV, AMD) and starts the
 * next request, with distrIndex selecting the mapping; after the last mapping the day start is
 * verified. The day start runs on an RxJava io thread, and its result, like DayStartResult values
 * passed to onAsyncResponse, is handled in handleSyncResult, which for an MDSR user replays the
 * stored dumps into the local database through chained observables. State is shared through
 * PreferenceManager keys, the two ProductDbHelper references and fields such as distrIndex, the
 * outlet counters and subscriptions.
 */
package com.lantalio.productsfa.main.mdsrdashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;
import com.lantalio.productsfa.main.LoginActivity;
import com.lantalio.productsfa.main.QuickActionActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionMasterRecord;
import unnamed.ActionTrackerStatus;
import unnamed.BaseActivity;
import unnamed.BottomBarLayoutBinding;
import unnamed.DataSyncManager;
import unnamed.DateUtils;
import unnamed.FragmentNavigator;
import io.reactivex.ObservableEmitter;
import unnamed.LoginTimeRecord;
import unnamed.MasterDataCache;
import unnamed.MdsrMapping;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import io.reactivex.Observable;
import unnamed.RegistrationManager;
import unnamed.SyncResultCallback;
import unnamed.ResultData;
import unnamed.RetailerDashboardFragment;
import unnamed.RetailerObserver;
import unnamed.SalesmanRecord;
import unnamed.SchemeUnZipper;
import unnamed.ScreenType;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.SubscriptionUtils;
import unnamed.SyncViewModel;
import unnamed.UserModel;
import unnamed.VisitRecord;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.gson.Gson;
import unnamed.DownloadConstants;

/**
 * Implements the callback interfaces that are passed as this to DataSyncManager requests and to
 * syncManager.startSync, so their results come back into the methods below. onDeliveryResult and
 * onResult tell the different requests apart by their RequestType.
 */
public class MdsrDashboardMenuActivity extends BaseActivity implements DataSyncManager.StatusCallback, ResultData, DataSyncManager.ResultCallback, View.OnClickListener, SyncResultCallback<Boolean> {

    /**
     * Set in onCreate; gives access to the toolbar, the bottom bar, the fab and contentLayout,
     * which every snackbar in this class uses as its anchor.
     */
    BottomBarLayoutBinding binding;
    /**
     * Obtained in onCreate with the application context, while localDb is obtained with the
     * activity; both come from ProductDbHelper.getInstance, and the class reads and writes through
     * both.
     */
    ProductDbHelper appDb;
    /**
     * Set in onCreate; most request parameters, such as the auth token and the company,
     * distributor and salesman codes, are read from it at call time, so values written by
     * saveUserPrefs change later requests and dump lookups.
     */
    PreferenceManager prefs;
    private static final String TAG = MdsrDashboardMenuActivity.class.getSimpleName();

    /**
     * Handles the logout confirmation opened from the options menu: confirming starts the login
     * screen, clears the user session and finishes, while cancelling only writes a log line.
     */
    private final MessageUtils.DialogCallback logoutDialogListener = new MessageUtils.DialogCallback() {
        @Override
        public void onConfirm() {
            logoutToLogin();
        }

        @Override
        public void onCancel() {
            SalesHelper.getInstance().logVerbose(TAG, "onCancelClicked: ");
        }
    };
    /**
     * Collects every disposable created by the chained observables in this class; onDestroy
     * disposes all of them so that no pending onNext or onError reaches a destroyed activity.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Used by both date alerts, the server date mismatch in handleSyncResult and the day start
     * date check in onDayStartVerified. Confirming restarts LoginActivity with a DateChanged extra
     * and the NEW_TASK and CLEAR_TOP flags, which removes activities above an existing login
     * instance; cancelling logs out instead.
     */
    private final MessageUtils.DateChangeCallback dateChangeListener = new MessageUtils.DateChangeCallback() {
        @Override
        public void onConfirm() {
            Intent loginIntent = new Intent(MdsrDashboardMenuActivity.this, LoginActivity.class);
            loginIntent.putExtra("DateChanged","DateChanged");
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(loginIntent);
            finish();
        }

        @Override
        public void onCancel() {
            logoutToLogin();
        }
    };
    /**
     * Filled in onDayStartVerified from the attendance data and then handed to completeLogin; it
     * stays null until that method runs, so proceedWithDayStart needs that method to run first.
     */
    UserModel loginModel;
    /**
     * Mappings to download for, reloaded in onCreate. Each saveSyncDump call in the chain keys its
     * reply by the entry at distrIndex, and mapping 0 is the one copied into the login model.
     */
    List<MdsrMapping> distributors = new ArrayList<>();
    /**
     * Position of the mapping whose chain is running; onAssetMasterDone moves it forward and
     * finishSync resets it to 0 before restarting the chain.
     */
    int distrIndex = 0;
    /**
     * Text of the chain's progress dialog, built as mapping name plus step; a mapping named North
     * at the report step gives "North - Download Report".
     */
    String progressTitle = "";
    private ProductDbHelper localDb;
    /**
     * Counters for the new-outlet upload loop in handleSyncResult: totalOutlets is fixed by the
     * first nonzero pending count, and uploadedOutlets grows by one for each UPLOAD_SUCCESS that
     * still finds pending outlets.
     */
    private int totalOutlets = 0;
    private int uploadedOutlets = 0;
    /**
     * Cached answer of isDayStartDone for today, reloaded by refreshDayStartFlag; it selects the
     * path in checkDayStartAndProceed and is handed to DayStartLoader.
     */
    private boolean isDayStarted = false;
    /**
     * Read once in onCreate; saveUserPrefs uses it to decide whether OTC customer and route codes
     * are stored, and onResume uses it to gate auto sync.
     */
    private String loggedInUserType;
    /**
     * Null until onCreate gets it from ViewModelProvider; startAutoSync calls it, so no sync can
     * start before onCreate has set it.
     */
    private SyncViewModel syncManager = null;
    /**
     * Dialog owned by this activity for the per-mapping download chain, created once by
     * showProgressDialog and reused. Only onAssetMasterDone dismisses it; the other steps dismiss
     * the dialog shown through AppUtils.
     */
    private AlertDialog progressDialog;
    /**
     * View model whose processSchemes is called from emitAssetMaster; obtained from
     * ViewModelProvider in onCreate.
     */
    private SchemeUnZipper hierarchyModel = null;
    /**
     * Progress callbacks post their work through runOnUiThread, which runs it at once on the UI
     * thread or queues it there from any other thread, so logging and the dialog are handled on
     * the UI thread.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        runOnUiThread(() -> logPercentage(percentage));
    }
    /**
     * Shows the status text in the AppUtils progress dialog; the destination argument is not read.
     */
    @Override
    public void onShowProgress(String status, String destination) {
        runOnUiThread(() -> showLoading(status));
    }

    /**
     * Closes the AppUtils dialog, logs the report step and reports success, then uploads the
     * action tracker list through afterReportDownload.
     */
    @Override
    public void onComplete() {
        onReportDownloaded();
        afterReportDownload();
    }

    /**
     * Hands the received DayStartResult to handleSyncResult on the UI thread, the same handler
     * that the day start observable feeds.
     */
    @Override
    public void onAsyncResponse(DayStartLoader.DayStartResult result) {
        runOnUiThread(() -> onSyncStatus(result));
    }

    /**
     * True when the local database maps the stored customer code to the stored distributor code;
     * onResume uses it to limit the OTC auto sync to that case.
     */
    private boolean isSameDistrCustomer() {
        String custcode = prefs.getString("PREF_CUSTOMERCODE");
        String distcode = prefs.getString("PREF_DISTRCODE");
        return localDb.isCustomerMapped(distcode, custcode);
    }

    /**
     * Runs once the retailer dashboard fragment's data sync calls back during a back press: it
     * leaves the fragment, shows the bottom bar again and blanks the stored customer name. The
     * message itself is not read.
     */
    private boolean onHandlerMessage(Message message) {
        navigateBack();
        showNavigation();
        clearCustomerName();
        return false;
    }

    /**
     * Fab handler. With the active flag set it starts the upload sync; with it clear it goes
     * straight to finishSync, which uploads market visits or the sync log and restarts the master
     * download.
     */
    private void onSyncClick(View view) {
        progressTitle = "";
        if (prefs.getBoolean("active")) {
            startAutoSync("Transaction data is uploading, Please wait...", prefs.getString("pref_auth_token"));
        } else {
            finishSync();
        }
    }

    private void onSyncStatus(DayStartLoader.DayStartResult result) {
        handleSyncResult(result);
    }

    /**
     * Drives the first three steps of each mapping's chain. A DOWNLOAD reply stores the master
     * dump as D and asks for scheme details; a RETAILER_SCHEME_LIST reply stores S and asks for
     * the report; a REPORT_DOWNLOAD reply stores R and asks for the sales hierarchy. A failed step
     * saves nothing but still starts the next request, so one failure does not stop the chain.
     * errorBody is not read.
     */
    @Override
    public void onDeliveryResult(String response, boolean success, DownloadConstants.RequestType screen, DayStartLoader.DayStartResult errorBody) {
        // distrIndex must point inside distributors here; the chain only starts from
        // downloadMaster with an entry of this list and onAssetMasterDone advances the index only
        // while entries remain.
        MdsrMapping distributor = distributors.get(distrIndex);
        if (screen == DownloadConstants.RequestType.DOWNLOAD) {
            if (success) {
                appDb.saveSyncDump(distributors.get(distrIndex), "D", response);
                // The day start date preference is refreshed only when the master download
                // succeeds, before the scheme request goes out.
                SalesHelper.getInstance().refreshDayStartDate(appDb, PreferenceManager.getPreferences(getApplicationContext()), true);
            }
            progressTitle = distributor.getDistrName() + " - " + "Download Schemes";
            showProgressDialog(this, progressTitle);
            // Keys and values pair by position, nine of each; lobCode is DEFAULT, type DSR,
            // isBroadCast the string false, appVersion 5.5.0 and systemDate the current system
            // date and time.
            DataSyncManager.getInstance().downloadSchemeDetails(this.prefs.getString("pref_auth_token"), "redirect", "schemedetails", new String[]{"cmpCode", "distrSalesmanCode", "distrCode", "lobCode", "shLastLevelCode", "type", "isBroadCast", "appVersion", "systemDate"}, new String[]{distributor.getCmpCode(), distributor.getDistrSalesmanCode(), distributor.getDistrCode(), "DEFAULT", distributor.getShLastLevelCode(), "DSR", String.valueOf(false), "5.5.0", DateUtils.getSystemDateTime()}, this);
        } else if (screen == DownloadConstants.RequestType.RETAILER_SCHEME_LIST) {
            if (success) {
                appDb.saveSyncDump(distributors.get(distrIndex), "S", response);
            }
            downloadReport(distributor);
        } else if (screen == DownloadConstants.RequestType.REPORT_DOWNLOAD) {
            if (success) {
                appDb.saveSyncDump(distributors.get(distrIndex), "R", response);
            }
            downloadSalesHierarchy(distributor);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return binding.toolbarBinding.toolbar;
    }

    /**
     * An exception while showing the dialog is logged instead of thrown, so a progress callback
     * cannot crash the activity.
     */
    private void showLoading(String message) {
        try {
            AppUtils.getInstance().showProgressDialog(this, message);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPreExecute: " + e.getMessage(), e);
        }
    }

    private void logPercentage(int percentage) {
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "Percentage is : " + percentage);
    }

    /**
     * On success it copies each returned invoice's upload flag into the local table, logs the step
     * and calls finishSync; when the record list is null neither of those runs. On failure the
     * reply text is shown as a snackbar and finishSync still runs.
     */
    private void onSalesReturnUploadResult(String response, boolean success, DownloadConstants.RequestType screen) {
        if (success) {
            List<SalesmanRecord> salesmanRecords = DataSyncManager.getInstance().getSalesmanRecords();
            if (salesmanRecords != null) {
                for (int i = 0; i < salesmanRecords.size(); i++) {
                    String invoiceNo = salesmanRecords.get(i).getInvoiceHeader().getInvoiceNumber();
                    String status = salesmanRecords.get(i).getInvoiceHeader().getUploadFlag();
                    // The flag comes from the invoice header and is written into
                    // t_SalesReferenceInvoiceDetail for the stored company code, matched by
                    // invoice number.
                    localDb.updateInvoiceUploadFlag(prefs.getString("PREF_CMP_CODE"), "t_SalesReferenceInvoiceDetail", status, invoiceNo);
                }
                localDb.saveRouteDetails(createUserModel(), "online", "salesreturnupload");
                finishSync();
            }
        } else {
            MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout, response, Snackbar.LENGTH_SHORT);
            finishSync();
        }
    }

    /**
     * Runs on an io thread: feeds the D dump saved by the master step to DayStartLoader and emits
     * its single result. The dump is looked up with the stored company, distributor and salesman
     * codes, which saveUserPrefs takes from mapping 0.
     */
    private void emitDayStartDownload(ObservableEmitter<DayStartLoader.DayStartResult> emit) {
        String startLabel = localDb.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "D");
        DayStartLoader loader = new DayStartLoader(MdsrDashboardMenuActivity.this, startLabel, null, isDayStarted);
        DayStartLoader.DayStartResult result = loader.runDayStart();
        emit.onNext(result);
        emit.onComplete();
    }

    /**
     * Passes the R dump, saved from the report step, to RegistrationManager.register, starts
     * syncSchemeAsync with this activity as callback and emits DAY_START_DONE whatever those calls
     * did. An exception thrown here goes to the subscriber's onError, as Observable.create routes
     * it there.
     */
    private void emitRegistration(ObservableEmitter<DayStartLoader.DayStartResult> emit) {
        String startLabel = localDb.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "R");
        RegistrationManager.getInstance().register(startLabel);
        localDb.syncSchemeAsync(MasterDataCache.getInstance(), this);
        DayStartLoader.DayStartResult result = DayStartLoader.DayStartResult.DAY_START_DONE;
        emit.onNext(result);
        emit.onComplete();
    }

    /**
     * Replays the SH dump through insertSalesHierarchy and then emits DAY_START_DONE.
     */
    private void emitSalesHierarchy(ObservableEmitter<DayStartLoader.DayStartResult> emit) {
        String startLabel = localDb.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "SH");
        insertSalesHierarchy(startLabel);
        DayStartLoader.DayStartResult result = DayStartLoader.DayStartResult.DAY_START_DONE;
        emit.onNext(result);
        emit.onComplete();
    }

    /**
     * Replays the SHV dump through insertSalesHierarchyValue and then emits DAY_START_DONE.
     */
    private void emitSalesHierarchyValue(ObservableEmitter<DayStartLoader.DayStartResult> emit) {
        String startLabel = localDb.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "SHV");
        insertSalesHierarchyValue(startLabel);
        DayStartLoader.DayStartResult result = DayStartLoader.DayStartResult.DAY_START_DONE;
        emit.onNext(result);
        emit.onComplete();
    }

    /**
     * Passes the "S" dump to processSchemes; this is the dump saved by the RETAILER_SCHEME_LIST
     * step. hierarchyModel is set in onCreate, so this must not run before that.
     */
    private void emitAssetMaster(ObservableEmitter<DayStartLoader.DayStartResult> emit) {
        String startLabel = localDb.getSyncDump(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "S");
        // A new MasterDataCache is passed here, whereas emitRegistration uses the shared
        // MasterDataCache.getInstance().
        hierarchyModel.processSchemes(MdsrDashboardMenuActivity.this, startLabel, new MasterDataCache());
        DayStartLoader.DayStartResult result = DayStartLoader.DayStartResult.DAY_START_DONE;
        emit.onNext(result);
        emit.onComplete();
    }

    /**
     * Parses the reply with Gson into a MasterDataCache and applies its action tracker status list
     * through updateSyncStatus. Any exception during parsing or updating is caught and only
     * logged, and a failed upload changes nothing.
     */
    private void onActionTrackerResult(String response, boolean success, DownloadConstants.RequestType screen) {
        if (success) {
            try {
                Gson gson = new Gson();
                MasterDataCache result = new MasterDataCache();
                result = gson.fromJson(response, MasterDataCache.class);
                List<ActionTrackerStatus> actiontrackerList = result.getActionTrackerStatusModelList();
                updateSyncStatus(actiontrackerList);
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "getActionTrackerStatus exp : " + e);
            }
        }
    }

    /**
     * Both outcomes close the AppUtils dialog and end with clearSession; only a success marks the
     * login time rows as uploaded, and a failure also shows the upload_sync_failed snackbar.
     */
    private void onSyncLogResult(String response, boolean success, DownloadConstants.RequestType screen) {
        if (success) {
            AppUtils.getInstance().dismissProgressDialog();
            markLoginTimeUploaded();
            clearSession();
        } else {
            SalesHelper.getInstance().logVerbose(TAG, "Upload onError:  " + response);
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout,
                    getResources().getString(R.string.upload_sync_failed), Snackbar.LENGTH_LONG);
            clearSession();
        }
    }

    /**
     * Bottom navigation handler. Returning true marks the tapped item as selected, as
     * NavigationBarView expects. The logout item instead opens QuickActionActivity with a slide-up
     * animation and breaks out to return false, so the selection does not move; unknown ids also
     * return false.
     */
    private final NavigationBarView.OnItemSelectedListener navigationListener
            = new NavigationBarView.OnItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home: {
                    openScreen(ScreenType.MDSR_DASHBOARD_NAVIGATION);
                }
                return true;
                case R.id.navigation_notifications:
                    openScreen(ScreenType.MESSAGES);
                    return true;
                case R.id.navigation_logout:

                    Intent intent = new Intent(MdsrDashboardMenuActivity.this, QuickActionActivity.class);
                    searchLauncher.launch(intent);
                    MdsrDashboardMenuActivity.this.overridePendingTransition(R.anim.slide_up, R.anim.stay);

                    break;
                case R.id.navigation_settings:
                    openScreen(ScreenType.SETTINGS);
                    return true;
            }
            return false;
        }

        // Clears the fragment back stack before navigating, so tabs do not stack on each other,
        // and passes isMdsrDashboard as true to the target screen. A null screen does nothing.
        private void openScreen(ScreenType screen) {
            if (screen != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMdsrDashboard", true);
                FragmentNavigator navi = FragmentNavigator.getInstance();
                navi.clearBackStack(MdsrDashboardMenuActivity.this);
                navi.navigateWithBundle(screen, MdsrDashboardMenuActivity.this, bundle);
            }
        }
    };
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; the result from QuickActionActivity is discarded by
     * ignoreResult.
     */
    ActivityResultLauncher<Intent> searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> ignoreResult(result));

    private static void ignoreResult(ActivityResult result) {
    }

    /**
     * With day sync off, or with every transaction of the login user already uploaded, it saves
     * the login and runs the day start. Otherwise it starts the upload sync first; its
     * UPLOAD_SUCCESS path leads to finishSync and, when mappings exist, through the master chain
     * back to onDayStartVerified.
     */
    private void proceedWithDayStart(boolean isDaySync) {
        if (!isDaySync) {
            completeLogin(loginModel);
            checkDayStartAndProceed();
        } else {
            if (appDb.isTransactionUploaded(loginModel.getUserCode())) {
                completeLogin(loginModel);
                checkDayStartAndProceed();
            } else {
                startAutoSync("Transaction data is uploading, Please wait...", prefs.getString("pref_auth_token"));
            }
        }
    }

    /**
     * Last step of a mapping's chain. For the last mapping, for example index 2 of three, it
     * closes the chain dialog, reports success and verifies the day start; otherwise it moves
     * distrIndex on and starts the next mapping's master download. success and response are not
     * read, so a failed asset download still advances.
     */
    private void onAssetMasterDone(boolean success, String response) {
        if (distrIndex == distributors.size() - 1) {
            // progressDialog is non-null here because downloadMaster creates it before the first
            // request of any chain.
            progressDialog.dismiss();
            MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout, getResources().getString(R.string.success_dialog), Snackbar.LENGTH_LONG);
            onDayStartVerified();
        } else {
            ++distrIndex;
            downloadMaster(distributors.get(distrIndex));
        }
    }

    /**
     * Without a network it only shows a snackbar and finishSync is not reached; with a network the
     * sales return JSON from AppUtils is uploaded and the reply goes to onSalesReturnUploadResult.
     */
    private void uploadSalesReturnWithReference() {
        if (SalesHelper.isNetworkConnected(MdsrDashboardMenuActivity.this)) {
            DataSyncManager.getInstance().uploadSalesReturn(prefs.getString("pref_auth_token"), prefs.getString("pref_user_code"),
                    "updateinvoiceforsalesreturn", AppUtils.getInstance().getSalesReturnJson(this), (s, success, screen) -> onSalesReturnUploadResult(s, success, screen));
        } else {
            MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout, getResources().getString(R.string.check_internet_connection_try_again),
                    Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Central handler for DayStartResult values from the day start observable and from
     * onAsyncResponse. It first sets the active flag to true, which startAutoSync needs when auto
     * sync is configured; only USER_ACTIVE clears it again. Whatever the case, and even after a
     * logged exception, the AppUtils progress dialog is dismissed at the end.
     */
    private void handleSyncResult(DayStartLoader.DayStartResult result) {
        try {
            prefs.putBoolean("active", true);
            switch (result) {
                // Logs the sync, clears the stock unloading flag, reloads isDayStarted and shows
                // home. For an MDSR user it then replays the stored dumps in the order S, R, SH
                // and SHV through chained observables; each step continues on both success and
                // error except the last, whose error ends the chain.
                case DAY_START_DONE:
                    localDb.saveRouteDetails(createUserModel(), "online", "sync");
                    MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout,
                            getResources().getString(R.string.MSG_DLSUCCESS), Snackbar.LENGTH_SHORT);
                    PreferenceManager.getInstance().putBoolean("PREF_STOCK_UNLOADING", false);
                    refreshDayStartFlag();
                    openHome();
                    if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
                        // subscribeOn moves the emit method onto an io thread and observeOn brings
                        // onNext and onError back to the main thread, where views and snackbars
                        // may be touched.
                        Disposable retailerDownloader = assetMasterObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new RetailerObserver<DayStartLoader.DayStartResult>() {

                                    @Override
                                    public void onError(Throwable e) {
                                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                                        downloadSchemes();
                                    }

                                    @Override
                                    public void onNext(DayStartLoader.DayStartResult startResult) {
                                        downloadSchemes();
                                    }
                                });
                        subscriptions.add(retailerDownloader);
                    }
                    break;

                // Uploads new outlets one sync at a time: while t_NewRetailer still has pending
                // rows for the stored distributor and salesman, another sync starts with a counter
                // header. With three pending at first and one fewer after each sync, totalOutlets
                // becomes 3 and the headers read 1/3, 2/3 and 3/3. Once none are pending, sales
                // returns with reference are uploaded when configured and pending, else finishSync
                // runs.
                case UPLOAD_SUCCESS:
                    int outletCount = appDb.getPendingCount(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), "t_NewRetailer");

                    if (outletCount > 0) {
                        if (totalOutlets == 0) {
                            totalOutlets = outletCount;
                        }
                        uploadedOutlets++;
                        startAutoSync(uploadedOutlets + "/" + totalOutlets + " New outlets data uploading...", prefs.getString("pref_auth_token"));
                    } else {
                        MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout,
                                getResources().getString(R.string.MSG_UPLOADSUCCESS), Snackbar.LENGTH_SHORT);
                        boolean isUploadNeeded = localDb.hasPendingSalesReturn();
                        if ("Y".equalsIgnoreCase(localDb.getConfigValue("SalesreturnWithReference")) && isUploadNeeded) {
                            uploadSalesReturnWithReference();
                        } else {
                            finishSync();
                        }
                    }
                    break;
                // The date alert uses dateChangeListener, so the user either restarts at login
                // with the DateChanged extra or is logged out.
                case SERVER_DATE_MISMATCH:
                    AppUtils.getInstance().dismissProgressDialog();
                    MessageUtils.showAlert(MdsrDashboardMenuActivity.this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.please_set_current_date), dateChangeListener);
                    break;
                case UPLOAD_FAILED:
                    MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout,
                            getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;
                // Clears the active flag that was set at the top of this method, so a later
                // startAutoSync with auto sync configured does nothing until another result sets
                // it again.
                case USER_ACTIVE:
                    prefs.putBoolean("active", false);
                    break;
                default:
                    MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout,
                            getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "processAsyncResponse: " + e.getMessage(), e);
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Builds one JSON object per action tracker row for the stored company and distributor.
     * actionRemarks is built by string concatenation, so a null remark is sent as the text null.
     */
    private JSONArray buildActionTrackerJson() throws JSONException {
        JSONArray params = new JSONArray();
        String distrcode = prefs.getString("PREF_DISTRCODE"), cmpCode = prefs.getString("PREF_CMP_CODE");
        final List<ActionMasterRecord> list = localDb.getActionTrackerList(cmpCode, distrcode);
        for (ActionMasterRecord action : list) {
            JSONObject actiontrackerparam = new JSONObject();
            actiontrackerparam.put("cmpCode", action.getCmpCode());
            actiontrackerparam.put("distrCode", action.getDistrCode());
            actiontrackerparam.put("syncNo", action.getSyncNo());
            actiontrackerparam.put("distrSalesmanCode", action.getDistrSalesmanCode());
            actiontrackerparam.put("routeCode", action.getRouteCode());
            actiontrackerparam.put("customerCode", action.getCustomerCode());
            actiontrackerparam.put("coverageDt", action.getCoverageDt());
            actiontrackerparam.put("eventCode", action.getEventCode());
            actiontrackerparam.put("actionCode", action.getActionCode());
            actiontrackerparam.put("actionTime", action.getActionTime());
            actiontrackerparam.put("actionRemarks", "" + action.getActionRemarks());
            actiontrackerparam.put("modDt", action.getModDt());
            actiontrackerparam.put("uploadFlag", action.getUploadFlag());
            params.put(actiontrackerparam);
        }
        return params;
    }

    /**
     * Show a circular progress dialog.
     */
    private void showProgressDialog(Activity activity, String message) {

        try {
            // The dialog is built once and reused; each call swaps in a newly inflated layout
            // through showProgressView, so a second call changes the text of a dialog already on
            // screen instead of opening another. Errors are logged.
            if (progressDialog == null) {
                progressDialog = new AlertDialog.Builder(activity).create();
            }
            showProgressView(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, e.getMessage(), e);
        }
    }

    /**
     * Builds one object per login time row of the stored user code, with appVersion fixed at
     * 5.5.0, and writes a verbose log line for each row. It gets its database through
     * ProductDbHelper.getInstance(this) rather than through the fields.
     */
    private JSONArray buildLoginTimeJson() throws JSONException {
        ProductDbHelper productDb = ProductDbHelper.getInstance(this);
        String userCode = PreferenceManager.getInstance().getString("pref_user_code");
        final List<LoginTimeRecord> list = productDb.getLoginTimeList(userCode);
        JSONArray listParams = new JSONArray();
        for (LoginTimeRecord record : list) {
            JSONObject param = new JSONObject();
            param.put("cmpCode", record.getCmpCode());
            param.put("userCode", record.getUserCode());
            param.put("type", record.getUserType());
            param.put("syncDt", record.getSyncDate());
            param.put("mode", record.getLoginMode());
            param.put("processName", record.getProcessName());
            param.put("latitude", record.getLatitude());
            param.put("longitude", record.getLongitude());
            param.put("appVersion", "5.5.0");
            SalesHelper.getInstance().logVerbose(TAG, "********************************* MdsrListActivity addSalesmanLoginTimeList TAG_PROCESS_NAME: " + record.getProcessName());
            listParams.put(param);
        }
        return listParams;
    }

    /**
     * Needs progressDialog to be non-null. Inflates the progress layout without a parent, shows
     * only the circular section with the message and hides the horizontal bar and the title. The
     * dialog cannot be cancelled by back press or by an outside touch, so it stays until code
     * dismisses it.
     */
    private void showProgressView(String message) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.alert_dialog_progressbar, null);
        TextView title = (TextView) dialogLayout.findViewById(R.id.txtTitleCircle);
        TextView messageText = (TextView) dialogLayout.findViewById(R.id.txtMessageCircle);
        LinearLayout circleLayout = (LinearLayout) dialogLayout.findViewById(R.id.lyo_progress_Circle);
        LinearLayout horizontalLayout = (LinearLayout) dialogLayout.findViewById(R.id.lyo_progress_Horizontal);

        messageText.setText(message);
        circleLayout.setVisibility(View.VISIBLE);
        horizontalLayout.setVisibility(View.GONE);
        title.setVisibility(View.GONE);

        progressDialog.setContentView(dialogLayout);

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * On the retailer dashboard the back press first runs the fragment's syncRetailerData, and the
     * navigation happens in onHandlerMessage once that calls back. On any other fragment, or one
     * without a tag, it navigates back and shows the bottom bar at once. Any exception is logged
     * and the press then has no effect.
     */
    private void handleBackPress() {
        try {
            FragmentNavigator navi = FragmentNavigator.getInstance();
            String fragtypeval = navi.getCurrentFragment(this).getTag();
            if (fragtypeval != null) {
                if (ScreenType.RETAILER_DASHBOARD.getTag().equals(navi.getCurrentFragment(this).getTag())) {
                    // The cast relies on the fragment tagged RETAILER_DASHBOARD being a
                    // RetailerDashboardFragment; if it is not, the cast exception is caught below.
                    RetailerDashboardFragment fragment = (RetailerDashboardFragment) navi.getCurrentFragment(this);
                    fragment.syncRetailerData(message -> onHandlerMessage(message));
                } else {
                    navigateBack();

                    showNavigation();
                }
            } else {
                navigateBack();

                showNavigation();
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, e.getMessage(), e);
        }
    }

    /**
     * Requests the asset master with the company, distributor and salesman codes read from
     * preferences, not from the mapping at distrIndex.
     */
    private void fetchSalesHierarchy() {
        String[] keys = {"cmpCode", "distrCode", "distrSalesmanCode"};
        String[] values = {prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")};
        DataSyncManager.getInstance().downloadAssetMaster(keys, values, this);
    }

    /**
     * Closes the AppUtils dialog, logs the report step for the user and shows the report success
     * snackbar.
     */
    private void onReportDownloaded() {
        AppUtils.getInstance().dismissProgressDialog();
        localDb.saveRouteDetails(createUserModel(), "online", "report");
        MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout,
                getResources().getString(R.string.report_download_success), Snackbar.LENGTH_LONG);
    }

    /**
     * Opens the attendance screen unless attendance already counts as done. For CMP users, and for
     * MDSR or OTC logins, both the distributor and salesman keys used for the PRESENT lookup are
     * replaced by the user code.
     */
    private void checkAttendance() {
        boolean isOnlineAttnScrnShortCut = SalesHelper.getInstance().isScreenChecked(localDb, 8, 2);
        PreferenceManager sharedPreference = PreferenceManager.getInstance();
        String userDistributor = sharedPreference.getString("PREF_DISTRCODE");
        String userSSMCode = sharedPreference.getString("PREF_SALESMANCODE");
        if ("CMP".equalsIgnoreCase(sharedPreference.getString("pref_user_type")) ||
                "MDSR".equalsIgnoreCase(sharedPreference.getString("pref_logged_in_user_type")) ||
                "OTC".equalsIgnoreCase(sharedPreference.getString("pref_logged_in_user_type"))) {
            userSSMCode = sharedPreference.getString("pref_user_code");
            userDistributor = sharedPreference.getString("pref_user_code");
        }
        String currentDate = DateUtils.getFormattedDate("dd-MM-yyyy", 0);
        String attendanceDate = PreferenceManager.getInstance().getString("pref_online_clocked_in_date");
        boolean onlineAttenanceValue = localDb.isAttendanceMarked(userDistributor, userSSMCode, "PRESENT");
        boolean isTodayAttDone = true;
        if (isOnlineAttnScrnShortCut) {
            // The flag counts as set when the stored int is 0; with it set and the stored clock-in
            // date empty or not equal to today's dd-MM-yyyy date, attendance is treated as not
            // done today.
            boolean isOnlineClockedIn = PreferenceManager.getInstance().getInt("pref_is_online_clocked_in") == 0;
            if (isOnlineClockedIn && (TextUtils.isEmpty(attendanceDate) || !currentDate.equals(attendanceDate))) {
                isTodayAttDone = false;
            }
        }
        // With the online shortcut on and the stored int 1, isTodayAttDone stays true and the
        // method returns even without a PRESENT row; with the shortcut off and no PRESENT row, the
        // attendance screen opens.
        if ((onlineAttenanceValue || (isOnlineAttnScrnShortCut))
                && (isTodayAttDone))
            return;
        openAttendance();

    }

    /**
     * clearRoutes runs before parsing, so malformed JSON leaves that data cleared and is only
     * logged. A valid array is turned into SalesForceLevel objects and stored as hierarchy levels.
     */
    private void insertSalesHierarchy(String apiResponse) {
        localDb.clearRoutes();
        try {
            final JSONArray list = new JSONArray(apiResponse);
            List<SalesForceLevel> level = AppUtils.getInstance().getListFromJson(list, SalesForceLevel.class);
            localDb.insertSalesHierarchyLevels(level);
        } catch (JSONException e) {
            Log.e(TAG, "Error inserting sales hierarchy");
        }
    }

    /**
     * Same pattern as insertSalesHierarchy, but clears through clearRouteCache and stores the
     * parsed list as hierarchy values.
     */
    private void insertSalesHierarchyValue(String apiResponse) {
        localDb.clearRouteCache();
        try {
            final JSONArray list = new JSONArray(apiResponse);
            List<SalesForceLevel> level = AppUtils.getInstance().getListFromJson(list, SalesForceLevel.class);
            localDb.insertSalesHierarchyValues(level);
        } catch (JSONException e) {
            Log.e(TAG, "Error inserting sales hierarchy");
        }
    }

    /**
     * Shows the MDSR dashboard navigation screen after clearing the back stack through navigateTo.
     */
    private void openHome() {
        navigateTo(ScreenType.MDSR_DASHBOARD_NAVIGATION);
    }

    /**
     * Appends one object for a visit row. Company, distributor and salesman codes come from
     * preferences, not the row, and for a CMP user the hierarchy level and mapped code are added.
     * If any put throws, this object is not appended and the error is logged, so a bad row drops
     * only itself.
     */
    private void addMarketVisitJson(VisitRecord record, JSONArray params, PreferenceManager shared) {
        JSONObject param = new JSONObject();
        try {
            param.put("cmpCode", shared.getString("PREF_CMP_CODE"));
            param.put("loginCode", record.getLoginCode());
            param.put("userType", record.getUserType());
            param.put("userName", record.getUserName());
            param.put("visitDt", record.getVisitDt());
            param.put("visitTime", record.getVisitTime());
            param.put("visitType", record.getVisitType());
            param.put("latitude", record.getLatitude());
            param.put("longitude", record.getLongitude());
            param.put("distrCode", shared.getString("PREF_DISTRCODE"));
            param.put("distrSalesmanCode", shared.getString("PREF_SALESMANCODE"));
            param.put("uploadFlag", record.getUploadFlag());
            param.put("modDt", record.getModDt());
            param.put("distanceCovered", record.getDistanceCovered());

            if ("CMP".equalsIgnoreCase(shared.getString("pref_user_type"))) {
                param.put("salesHierLevel", shared.getString("pref_sfLevelCode"));
                param.put("salesHierValue", shared.getString("pref_mapped_code"));
            }
            params.put(param);
        } catch (Exception e) {
            SalesHelper.getInstance().logErrorWithCause("Exception", e);
        }
    }

    /**
     * Turns off the base activity's back navigation and sends taps on both header icons to
     * onClick; only the back icon has a branch there, so taps on the app icon do nothing.
     */
    private void setupHeaderIcons() {
        ImageView appIconImg = findViewById(R.id.m_app_icon);
        ImageView backIconImg = findViewById(R.id.menu_back_icon);
        setBackNavigationEnabled(false);
        appIconImg.setOnClickListener(this);
        backIconImg.setOnClickListener(this);
    }

    /**
     * Clears the back stack, then picks the online attendance screen when its shortcut is enabled
     * and the network is up, otherwise the offline screen when its shortcut is enabled. With
     * neither, it starts LoginActivity and finishes. The chosen screen is pushed with a back stack
     * entry and the Attendance and MDSR_ATTENDANCE arguments.
     */
    private void openAttendance() {
        Bundle args = new Bundle();
        args.putString("fragmentName", "Attendance");
        args.putString("action", "MDSR_ATTENDANCE");
        FragmentNavigator navigator = FragmentNavigator.getInstance();
        navigator.clearBackStack(this);
        ScreenType type = null;
        boolean isOnlineAttnScrnShortCut = SalesHelper.getInstance().isScreenChecked(localDb, 8, 2);
        boolean isOfflineAttnScrnShortCut = SalesHelper.getInstance().isScreenChecked(localDb, 6, 3);

        if (isOnlineAttnScrnShortCut && SalesHelper.isNetworkConnected(this)) {
            type = ScreenType.ONLINE_SALESMAN_ATTENDANCE_ACTIVITY;
        } else if (isOfflineAttnScrnShortCut) {
            type = ScreenType.SALESMAN_ATTENDANCE_ACTIVITY;
        } else {
            Intent intent = new Intent(MdsrDashboardMenuActivity.this, LoginActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        navigator.navigateWithBundleAndBackStack(type, true, MdsrDashboardMenuActivity.this, args);
    }

    /**
     * commit writes synchronously, so the blank customer name is stored before the back navigation
     * carries on.
     */
    private void clearCustomerName() {
        SharedPreferences.Editor myPrefEditor = PreferenceManager.getEditor(this);
        myPrefEditor.putString("PREF_CUSTOMER_NAME", "");
        myPrefEditor.commit();
    }

    /**
     * A null type does nothing; otherwise the back stack is cleared before the screen is shown.
     */
    private void navigateTo(ScreenType type) {
        if (type != null) {
            FragmentNavigator navigator = FragmentNavigator.getInstance();
            navigator.clearBackStack(this);
            navigator.navigateTo(type, this);
        }
    }

    /**
     * Only an array value under marketVisitTrackerStatusModelList is walked; a missing, null or
     * non-array value skips the updates. The AppUtils dialog is closed whenever no exception
     * escapes.
     */
    private void parseMarketVisitStatus(JSONObject response) throws JSONException {
        if (DayStartLoader.hasNonNullKey(response, "marketVisitTrackerStatusModelList")) {
            if (response.get("marketVisitTrackerStatusModelList") instanceof JSONArray) {
                final JSONArray array = response.getJSONArray("marketVisitTrackerStatusModelList");
                for (int i = 0; i < array.length(); ++i) updateMarketVisitStatus(array.getJSONObject(i));
            }
        }
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Marks the login time capture rows as uploaded through updateUploadFlag on
     * c_loginTimeCapture; it is called only after a successful sync log upload.
     */
    private void markLoginTimeUploaded() {
        appDb.updateUploadFlag("N", "c_loginTimeCapture", "upload", "Y");
    }

    /**
     * Uploads the action tracker details to server.
     */
    private void uploadActionTracker() {
        // getActionTrackerJson returns an empty array when building fails, so the upload still
        // goes out, then with an empty list; the reply is applied in onActionTrackerResult.
        JSONObject param = new JSONObject();
        try {
            param.put("actionTrackerList", getActionTrackerJson());
        } catch (JSONException e) {
            SalesHelper.getInstance().logException(TAG, "uploadActionTracker: " + e.getMessage(), e);
        }
        DataSyncManager.getInstance().uploadActionTracker(PreferenceManager.getInstance().getString("pref_auth_token"),
                "redirect", "actionapi", param, (response, success, screen) -> onActionTrackerResult(response, success, screen)
        );
    }

    /**
     * True only for an MDSR login whose MdsrMandatoryAttendance config value is Y; downloadSchemes
     * then runs checkAttendance.
     */
    private boolean isMdsrMandatoryAttendance() {
        String userType = PreferenceManager.getInstance().getString("pref_logged_in_user_type");
        String mandatoryAtten = localDb.getConfigValue("MdsrMandatoryAttendance");
        return ("MDSR".equalsIgnoreCase(userType) && mandatoryAtten.equalsIgnoreCase("Y"));
    }

    private void updateMarketVisitStatus(JSONObject object) throws JSONException {
        // Only an entry whose uploadStatus is true and that carries a visitTime is marked "Y" by
        // that time.
        if (DayStartLoader.hasNonNullKey(object, "uploadStatus") && object.optBoolean("uploadStatus")) {
            if (DayStartLoader.hasNonNullKey(object, "visitTime")) {
                String distId = object.getString("visitTime");
                appDb.updateUploadFlagByColumn(distId, "t_market_visit_tracker", "visitTime", "Y");
            }
        }
    }

    /**
     * The login time array is compressed by AppUtils before going into syncLogList, and each
     * escaped slash \/ in the object's text is turned into a plain /. A build failure is logged
     * and the upload still runs with whatever the object holds. The reply goes to onSyncLogResult.
     */
    private void uploadSyncLog() {
        AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_UPLOAD_DATA));
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("syncLogList", AppUtils.getInstance().compressJsonArray(buildLoginTimeJson()));
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "uploadProcessCaptureTime: " + e.getMessage(), e);
        }
        DataSyncManager.getInstance().uploadSyncLog(prefs.getString("pref_auth_token"), "redirect",
                "savesynclog", mainObject.toString().replace("\\/", "/"),
                (response, success, screen) -> onSyncLogResult(response, success, screen));
    }

    /**
     * Auto sync counts as configured when either the auto sync pair or the auto download pair of
     * config and screen flags is enabled. The sync runs when the active flag is set or auto sync
     * is not configured; with auto sync configured and the flag clear it returns without any
     * message. When it runs it stores the token, turns off market_visit_tracker_enabled and starts
     * the SyncViewModel sync for the stored user type.
     */
    private void startAutoSync(String header, String token) {
        boolean isAutoSync = (localDb.isAutoSyncConfigEnabled() && localDb.isAutoSyncScreenEnabled() || localDb.isAutoDownloadConfigEnabled() && localDb.isAutoDownloadScreenEnabled());
        if (prefs.getBoolean("active") || !isAutoSync) {
            if (AppUtils.getInstance().isNetworkAvailable()) {
                prefs.putString("pref_auth_token", token);
                prefs.putBoolean("market_visit_tracker_enabled", false);
                // The result arrives later through onAsyncResponse, not as a return value.
                syncManager.startSync(this, prefs.getString("pref_user_type"), true, header);
            } else {
                MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout,
                        getResources().getString(R.string.no_internet_auto_sync), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Only when LocationUpdateService is running does it stop the service, delete this session's
     * t_VanSalesOdometer rows and reset CURRENT_SESSION to 0; a stored session of 4 deletes rows
     * whose SessionNo is "4". The two hierarchy preferences are set to null in every case.
     */
    private void clearSession() {
        if (SalesHelper.isServiceRunning(LocationUpdateService.class)) {
            stopService(new Intent(this.getApplicationContext(), LocationUpdateService.class));
            String currentSession = "" + PreferenceManager.getInstance().getInt("CURRENT_SESSION");
            appDb.getDatabase().delete("t_VanSalesOdometer", "SessionNo=?",
                    new String[]{currentSession});
            PreferenceManager.getInstance().putInt("CURRENT_SESSION", 0);
        }
        prefs.putString("pref_hierarchy_distr_level", null);
        prefs.putString("pref_hierarchy_so_level", null);
    }

    private void afterReportDownload() {
        uploadActionTracker();
    }

    /**
     * Prepare the Action tracker details to upload server
     *
     * @return List of action details
     */
    public JSONArray getActionTrackerJson() {
        // Starts as an empty array and is replaced only on success, so an exception from
        // buildActionTrackerJson gives an empty list rather than a partial one.
        JSONArray params = new JSONArray();
        try {
            params = buildActionTrackerJson();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, e.getMessage(), e);
        }
        return params;
    }

    /**
     * Copies the login model's mapping into preferences, which later requests and dump lookups
     * read. The user type is fixed to DSR, the distributor code also fills PREF_DISTRBRCODE, and
     * pref_mapped_code joins distributor and salesman codes with a tilde, so D01 and S07 give
     * D01~S07. Customer and route codes are stored only for an OTC login. getMdsrSalesmanModel
     * must return a model here.
     */
    void saveUserPrefs(UserModel model) {
        prefs.putString("pref_user_type", "DSR");
        prefs.putString("pref_last_hier_level", model.getMdsrSalesmanModel().getShLastLevelCode());
        prefs.putString("PREF_DISTRCODE",
                model.getMdsrSalesmanModel().getDistrCode());
        prefs.putString("PREF_DISTRCODE",
                model.getMdsrSalesmanModel().getDistrCode());
        prefs.putString("PREF_DISTRBRCODE",
                model.getMdsrSalesmanModel().getDistrCode());
        prefs.putString("PREF_SALESMANCODE", model.getMdsrSalesmanModel().getDistrSalesmanCode());
        prefs.putString("pref_ssm_type",
                model.getMdsrSalesmanModel().getSsmType());
        prefs.putString("PREF_CONFIG_USERCODE", model.getUsers().getConfigUserCode());
        prefs.putString("pref_mapped_code", model.getMdsrSalesmanModel().getDistrCode() + "~" +
                model.getMdsrSalesmanModel().getDistrSalesmanCode());
        prefs.putString("pref_jc_start_date", model.getJcStartDt());
        prefs.putString("pref_jc_end_date", model.getJcEndDt());

        if ("OTC".equalsIgnoreCase(loggedInUserType)) {
            prefs.putString("PREF_CUSTOMERCODE", model.getMdsrSalesmanModel().getCustomerCode());
            prefs.putString("PREF_ROUTECODE", model.getMdsrSalesmanModel().getRouteCode());
            prefs.putString("PREF_CUSTOMER_NAME", model.getMdsrSalesmanModel().getCustomerName());
            prefs.putString("PREF_CMP_ROUTE_CODE", model.getMdsrSalesmanModel().getCmpRouteCode());
            prefs.putString("PREF_CMP_CUSTOMER_CODE", model.getMdsrSalesmanModel().getCmpCustomerCode());
        }
    }

    /**
     * Builds a model carrying only company code, user code and user type from preferences; most
     * saveRouteDetails calls here use it as the user key for their log entry.
     */
    public UserModel createUserModel() {
        UserModel userModel = new UserModel();
        userModel.setCmpCode(prefs.getString("PREF_CMP_CODE"));
        userModel.setUserCode(prefs.getString("pref_user_code"));
        userModel.setUserType(prefs.getString("pref_user_type"));
        return userModel;
    }

    /**
     * Static helpers that let the observers below reach the private handleSyncResult and
     * uploadActionTracker through an explicit instance.
     */
    static void processSyncResult(MdsrDashboardMenuActivity dashboardMenuActivity, DayStartLoader.DayStartResult result) {
        dashboardMenuActivity.handleSyncResult(result);
    }

    static void uploadActionTrackerFor(MdsrDashboardMenuActivity dashboardMenuActivity) {
        dashboardMenuActivity.uploadActionTracker();
    }


    /**
     * Runs after the S dump has been replayed. It logs the scheme step, shows the scheme snackbar,
     * then replays the R dump through registrationObservable and goes on to downloadReports
     * whether that succeeds or fails. The attendance check runs right away, without waiting for
     * that observable.
     */
    void downloadSchemes() {
        localDb.saveRouteDetails(createUserModel(), "online", "scheme");
        MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout,
                getResources().getString(R.string.schema_downloaded), Snackbar.LENGTH_LONG);
        Disposable retailerDownloader = registrationObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<DayStartLoader.DayStartResult>() {

                    @Override
                    public void onError(Throwable e) {
                        SalesHelper.getInstance().logVerbose(TAG, e.toString());
                        downloadReports();
                    }

                    @Override
                    public void onNext(DayStartLoader.DayStartResult result) {
                        localDb.saveRouteDetails(createUserModel(), "online", "report");
                        downloadReports();
                    }
                });
        subscriptions.add(retailerDownloader);
        if (isMdsrMandatoryAttendance()) {
            checkAttendance();
        }
    }

    /**
     * Replays the SH dump through hierarchyObservable and continues to finishReportDownload on
     * success or error; the report success snackbar is shown before the replay starts.
     */
    void downloadReports() {
        MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout,
                getResources().getString(R.string.report_download_success), Snackbar.LENGTH_LONG);
        Disposable retailerDownloader = hierarchyObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<DayStartLoader.DayStartResult>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                        finishReportDownload();
                    }

                    @Override
                    public void onNext(DayStartLoader.DayStartResult startResult) {
                        finishReportDownload();
                    }
                });
        subscriptions.add(retailerDownloader);
    }

    /**
     * Last replay step, for the SHV dump. Only on success does it log, close the AppUtils dialog,
     * upload the action tracker and show the report snackbar; an error is only logged, which ends
     * the chain and leaves the dialog open.
     */
    void finishReportDownload() {
        Disposable retailerDownloader = hierarchyValueObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<DayStartLoader.DayStartResult>() {

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(DayStartLoader.DayStartResult startResult) {
                        localDb.saveRouteDetails(createUserModel(), "online", "report");
                        AppUtils.getInstance().dismissProgressDialog();
                        uploadActionTrackerFor(MdsrDashboardMenuActivity.this);
                        MessageUtils.showSnackbar(getApplicationContext(), binding.contentLayout,
                                getResources().getString(R.string.report_download_success), Snackbar.LENGTH_LONG);
                    }
                });
        subscriptions.add(retailerDownloader);
    }

    /**
     * Each factory wraps one emit method in Observable.create; nothing runs until a subscriber
     * attaches, and each subscription runs the method again.
     */
    Observable<DayStartLoader.DayStartResult> dayStartObservable() {
        return Observable.create(MdsrDashboardMenuActivity.this::emitDayStartDownload);
    }

    Observable<DayStartLoader.DayStartResult> registrationObservable() {
        return Observable.create(MdsrDashboardMenuActivity.this::emitRegistration);
    }

    Observable<DayStartLoader.DayStartResult> hierarchyObservable() {
        return Observable.create(MdsrDashboardMenuActivity.this::emitSalesHierarchy);
    }

    Observable<DayStartLoader.DayStartResult> hierarchyValueObservable() {
        return Observable.create(MdsrDashboardMenuActivity.this::emitSalesHierarchyValue);
    }

    Observable<DayStartLoader.DayStartResult> assetMasterObservable() {
        return Observable.create(MdsrDashboardMenuActivity.this::emitAssetMaster);
    }

    /**
     * Needs at least five menu items once any exist, because indices 0 to 4 are set; each title
     * comes from a string resource.
     */
    public void updateMenuTitles() {
        if (binding.bottomBar.getMenu().size() > 0) {
            binding.bottomBar.getMenu().getItem(0).setTitle(getString(R.string.title_home));
            binding.bottomBar.getMenu().getItem(1).setTitle(getString(R.string.title_notifications));
            binding.bottomBar.getMenu().getItem(2).setTitle(getString(R.string.sync));
            binding.bottomBar.getMenu().getItem(3).setTitle(getString(R.string.settings));
            binding.bottomBar.getMenu().getItem(4).setTitle(getString(R.string.search));
        }
    }

    /**
     * Starts a mapping's chain. The eleven keys and values pair by position: userCode joins
     * distributor and salesman codes with a tilde, isrCode repeats the salesman code, and lobCode,
     * type, isBroadCast and appVersion are fixed values.
     */
    void downloadMaster(MdsrMapping mapping) {
        progressTitle = mapping.getDistrName() + " - " + "Download Master";
        showProgressDialog(this, progressTitle);
        DataSyncManager.getInstance().downloadMaster(prefs.getString("pref_auth_token"), "redirect", "download", new String[]{"cmpCode", "distrSalesmanCode", "distrCode", "lobCode", "shLastLevelCode", "type", "isBroadCast", "appVersion", "userCode", "systemDate", "isrCode"}, new String[]{mapping.getCmpCode(), mapping.getDistrSalesmanCode(), mapping.getDistrCode(), "DEFAULT", mapping.getShLastLevelCode(), "DSR", String.valueOf(false), "5.5.0", mapping.getDistrCode() + "~" + mapping.getDistrSalesmanCode(), DateUtils.getSystemDateTime(), mapping.getDistrSalesmanCode()}, this);
    }

    /**
     * Turns the SalesHelper enabled flag back on and shows the bottom bar, fab and nav;
     * hideNavigation hides the same three views but leaves the flag unchanged.
     */
    public void showNavigation() {
        SalesHelper.getInstance().setEnabled(Boolean.TRUE);
        if (binding.bottomBar != null) {
            binding.bottomBar.setVisibility(View.VISIBLE);
            binding.fab.setVisibility(View.VISIBLE);
            binding.bottomNav.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Proceeds only when the stored day start date equals today: it reads whether day sync is
     * enabled, takes the attendance data as login model and continues in proceedWithDayStart. Any
     * other date raises the date mismatch alert handled by dateChangeListener.
     */
    void onDayStartVerified() {
        boolean sync = true;
        if (prefs.getString("PREF_DAYSTARTDATE").equalsIgnoreCase(DateUtils.getCurrentDate())) {
            sync = appDb.isDaySyncEnabled();
            loginModel = DataSyncManager.getInstance().getAttendanceData();
            // The login model takes the first mapping, when there is one, as its MDSR salesman,
            // so saveUserPrefs stores mapping 0's distributor and salesman codes.
            if (!distributors.isEmpty()) {
                loginModel.setMdsrSalesmanModel(distributors.get(0));
                prefs.putString("selected_mdsr_distr_name", distributors.get(0).getDistrName());
            }
            proceedWithDayStart(sync);
        } else {
            MessageUtils.showAlert(MdsrDashboardMenuActivity.this, getResources().getString(R.string.alert),
                    getResources().getString(R.string.date_mismatch), dateChangeListener);
        }
    }

    /**
     * A null list does nothing and entries without a syncNo are skipped. Every other entry writes
     * Y or N, from its uploadStatus, to the action tracker row matched by company, distributor and
     * sync number.
     */
    public void updateSyncStatus(List<ActionTrackerStatus> actionTrackerStatusList) {
        if (actionTrackerStatusList != null) {
            for (int i = 0; i < actionTrackerStatusList.size(); i++) {
                ActionTrackerStatus actionStatus = actionTrackerStatusList.get(i);
                if (actionStatus.getSyncNo() != null) {
                    String status = actionStatus.getUploadStatus() ? "Y" : "N";
                    String distributor = actionStatus.getDistrCode();
                    String company = actionStatus.getCmpCode();
                    String syncno = actionStatus.getSyncNo().toString();
                    localDb.updateActionTrackerStatus(company, distributor, syncno, status);
                }
            }
        }
    }

    /**
     * Every back press goes through handleBackPress and super is not called, so the activity is
     * not finished from here.
     */
    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    /**
     * The sync item clears the progress title and starts the upload sync; the back icon does the
     * same as a back press. Other registered views, such as the app icon, match no branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sync_ll) {
            progressTitle = "";
            startAutoSync("Transaction data is uploading, Please wait...", prefs.getString("pref_auth_token"));
        } else if (v.getId() == R.id.menu_back_icon) {
            handleBackPress();
        }
    }

    /**
     * The view models, database helpers and preferences are set before any branch that can start a
     * download or sync. When today is the stored day start date, the master chain starts for
     * mapping 0 only if masters are not yet downloaded for the user, after clearing c_syncDump;
     * with no mappings the day start is verified at once. On any other date the upload sync
     * starts, with the selected distributor name cleared.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.mdsr_dashboard_main_activity_v1);
        hierarchyModel = new ViewModelProvider(this).get(SchemeUnZipper.class);
        syncManager = new ViewModelProvider(this).get(SyncViewModel.class);


        appDb = ProductDbHelper.getInstance(getApplicationContext());
        prefs = PreferenceManager.getInstance();
        localDb = ProductDbHelper.getInstance(this);
        loggedInUserType = prefs.getString("pref_logged_in_user_type");
        distributors = appDb.getMdsrMappingList();

        if (prefs.getString("PREF_DAYSTARTDATE").equalsIgnoreCase(DateUtils.getCurrentDate())) {


            refreshDayStartFlag();


            if (!distributors.isEmpty()) {
                if (!appDb.isMasterDownloaded(prefs.getString("pref_user_code"))) {

                    // progressTitle is still empty here; downloadMaster replaces the dialog text
                    // right after with the mapping's title.
                    showProgressDialog(this, progressTitle);
                    appDb.clearTable("c_syncDump");
                    downloadMaster(distributors.get(0));
                }
            } else {
                onDayStartVerified();
            }
        } else {
            prefs.putString("selected_mdsr_distr_name", "");
            startAutoSync("Transaction data is uploading, Please wait...", prefs.getString("pref_auth_token"));
        }


        binding.bottomNav.setBackground(null);
        // The third navigation item is disabled, so it cannot be selected from the bar.
        binding.bottomNav.getMenu().getItem(2).setEnabled(false);
        binding.bottomNav.setOnItemSelectedListener(navigationListener);
        binding.fab.setOnClickListener(view -> onSyncClick(view));

        // Reshape the corners of the bottom bar background
        MaterialShapeDrawable bottomBarBackground = (MaterialShapeDrawable) binding.bottomBar.getBackground();
        // The cast needs the bottom bar's background to be a MaterialShapeDrawable. Both top
        // corners get a rounded treatment at a relative size of 0.30, and the other corners keep
        // their current shape.
        bottomBarBackground.setShapeAppearanceModel(bottomBarBackground.getShapeAppearanceModel().toBuilder().setTopLeftCorner(new RoundedCornerTreatment()).setTopLeftCornerSize(new RelativeCornerSize(0.30f)).setTopRightCorner(new RoundedCornerTreatment()).setTopRightCornerSize(new RelativeCornerSize(0.30f)).build());

        // Home opens in every case, even while a download or sync started above is still running.
        openHome();
        setupHeaderIcons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_v1, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // Disposing before super.onDestroy stops the chained observers from touching views or the
        // database after the activity is gone.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The login item asks for confirmation first; the answer goes to logoutDialogListener.
        if (id == R.id.action_login) {
            MessageUtils.showConfirmDialog(MdsrDashboardMenuActivity.this, getResources().getString(R.string.logout),
                    getString(R.string.MSG_Logout), logoutDialogListener,false,false);

            return true;
        }
        if (id == R.id.action_settings) {
            navigateTo(ScreenType.SETTINGS);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * On each resume of an OTC login whose stored customer belongs to the stored distributor, with
     * SFASync set to Auto, an upload sync starts; startAutoSync still applies its own active flag
     * rule.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (loggedInUserType.equalsIgnoreCase("OTC") && isSameDistrCustomer() && "Auto".equalsIgnoreCase(localDb.getConfigValue("SFASync"))) {
            if (AppUtils.getInstance().isNetworkAvailable()) {
                startAutoSync(getResources().getString(R.string.uploading_msg), prefs.getString("pref_auth_token"));
            } else {
                MessageUtils.showSnackbar(MdsrDashboardMenuActivity.this, binding.contentLayout,
                        getResources().getString(R.string.no_internet_auto_sync), Snackbar.LENGTH_LONG);
            }
        }
    }

    /**
     * Seven keys and values pair by position; id and userCode both carry the mapping's salesman
     * code, while isLastLevel and hierLevel come from preferences rather than from the mapping.
     */
    void downloadReport(MdsrMapping distributor) {
        Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
        String hierLevel = (prefs.getString("pref_hier_level"));
        progressTitle = distributor.getDistrName() + " - " + "Download Report";
        showProgressDialog(this, progressTitle);
        DataSyncManager.getInstance().getReport(prefs.getString("pref_auth_token"), "redirect", "downloadreport",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"},
                new String[]{distributor.getDistrSalesmanCode(), "DSR", String.valueOf(isLastLevel), hierLevel, distributor.getDistrCode(), distributor.getCmpCode(), distributor.getDistrSalesmanCode()}, this);
    }

    /**
     * The request carries no mapping codes; the mapping supplies only the dialog title, and
     * onResult stores the reply against the entry at distrIndex as SH.
     */
    void downloadSalesHierarchy(MdsrMapping distributor) {
        progressTitle = distributor.getDistrName() + " - " + "Download Sales Hierarchy";
        showProgressDialog(this, progressTitle);
        DataSyncManager.getInstance().downloadSalesHierarchyForDsr(prefs.getString("pref_auth_token"), "salesforcehierlevel", "findAll", this);
    }

    /**
     * All parameters come from preferences, which saveUserPrefs fills from mapping 0, so this
     * request does not change with distrIndex; the dialog title carries no distributor name.
     */
    void downloadSalesHierarchyValue() {
        String mappedCode = prefs.getString("pref_mapped_code");
        String userType = prefs.getString("pref_user_type");
        Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
        String hierLevel = prefs.getString("pref_hier_level");
        String distributorCode = prefs.getString("PREF_DISTRCODE");
        String compcode = prefs.getString("PREF_CMP_CODE");
        String token = prefs.getString("pref_auth_token");
        progressTitle = "Download Sales Hierarchy Value";
        showProgressDialog(this, "Download Sales Hierarchy Value");
        DataSyncManager.getInstance().downloadSalesHierarchyValue(token, "salesforcehiervalue", "findAllDownLevel",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode"}, new String[]{mappedCode, userType, String.valueOf(isLastLevel), hierLevel, distributorCode, compcode}, this);
    }

    void refreshDayStartFlag() {
        isDayStarted = localDb.isDayStartDone(DateUtils.getCurrentDate());
    }

    /**
     * Logs the sync, then with CheckInCheckOut set to Y uploads market visits, whose reply in
     * onResult is followed by the sync log upload; otherwise it uploads the sync log straight
     * away.
     */
    void finishSync() {
        appDb.saveRouteDetails(createUserModel(), "online", "logsync");

        if ("Y".equalsIgnoreCase(appDb.getConfigValue("CheckInCheckOut"))) {
            if ("Y".equalsIgnoreCase(appDb.getConfigValue("CheckInCheckOut"))) {
                AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING_MARKET_VISIT));
                String authToken = prefs.getString("pref_auth_token");
                DataSyncManager.getInstance().uploadMarketVisit(authToken, "redirect", "savemarketvisit", buildMarketVisitJson(), this);
            }
        } else {
            uploadSyncLog();
        }
        // Clearing c_syncDump and resetting distrIndex before downloadMaster means every mapping's
        // dumps are written again from index 0.
        appDb.clearTable("c_syncDump");
        distrIndex = 0;
        // The master download is skipped when there are no mappings. This call does not wait
        // for the market visit or sync log upload started above.
        if (!distributors.isEmpty()) {
            downloadMaster(distributors.get(0));
        }
    }

    /**
     * The visit array is compressed by AppUtils and stored as one string under
     * marketVisitTrackerList. On any failure it closes the AppUtils dialog and returns null, and
     * finishSync passes that value to uploadMarketVisit as it is.
     */
    private String buildMarketVisitJson() {
        String finalData = null;
        JSONObject finalObject = new JSONObject();
        JSONArray params = new JSONArray();
        try {
            PreferenceManager shared = PreferenceManager.getInstance();
            final List<VisitRecord> list = appDb.getMarketVisitList();
            for (VisitRecord record : list) {
                addMarketVisitJson(record, params, shared);
            }
            String output = AppUtils.getInstance().compress(params.toString());
            finalObject.put("marketVisitTrackerList", output);
            finalData = finalObject.toString();
        } catch (Exception e) {
            SalesHelper.getInstance().logErrorWithCause("Exception", e);
            AppUtils.getInstance().dismissProgressDialog();
        }
        return finalData;
    }

    /**
     * Starts LoginActivity without intent flags, then clears the user session and finishes this
     * activity.
     */
    private void logoutToLogin() {
        Intent intent = new Intent(MdsrDashboardMenuActivity.this, LoginActivity.class);
        startActivity(intent);
        clearUserSession();
        finish();
    }

    public void hideNavigation() {
        if (binding.bottomBar != null) {
            binding.bottomBar.setVisibility(View.GONE);
            binding.fab.setVisibility(View.GONE);
            binding.bottomNav.setVisibility(View.GONE);
        }
    }

    /**
     * Preferences are written first, so later reads see the chosen mapping; then the login tables
     * are cleared and refilled from the model, and the login is logged.
     */
    void completeLogin(UserModel item) {
        saveUserPrefs(item);
        appDb.clearLoginTables();
        appDb.saveLoginDetails(item);
        appDb.saveRouteDetails(item, "online", "login");
    }

    /**
     * Handles the later steps of each mapping's chain and the market visit reply.
     * MARKET_VISIT_TRACKER always ends with uploadSyncLog, after updating visit flags on success;
     * SALES_HIERARCHY_DATA stores SH and asks for hierarchy values; SALES_HIERARCHY_VALUE stores
     * SHV and asks for the asset master; ASSET_MASTER_DOWNLOAD stores AMD and moves to the next
     * mapping or ends. As in onDeliveryResult, a failed step still advances.
     */
    @Override
    public void onResult(String status, boolean success, DownloadConstants.RequestType screen) {
        if (screen == DownloadConstants.RequestType.MARKET_VISIT_TRACKER) {
            if (success) {
                try {
                    JSONObject objData = new JSONObject(status);
                    parseMarketVisitStatus(objData);
                } catch (JSONException jex) {
                    AppUtils.getInstance().dismissProgressDialog();
                    SalesHelper.getInstance().logInfo("onAPICallback", "JSONException" + status);
                }
            } else {
                SalesHelper.getInstance().logInfo("onAPICallback", status);
                AppUtils.getInstance().dismissProgressDialog();
            }
            uploadSyncLog();
        } else if (screen == DownloadConstants.RequestType.SALES_HIERARCHY_DATA) {
            if (success) {
                appDb.saveSyncDump(distributors.get(distrIndex), "SH", status);
            }
            downloadSalesHierarchyValue();
        } else if (screen == DownloadConstants.RequestType.SALES_HIERARCHY_VALUE) {
            if (success) {
                appDb.saveSyncDump(distributors.get(distrIndex), "SHV", status);
            }
            fetchSalesHierarchy();
        } else if (screen == DownloadConstants.RequestType.ASSET_MASTER_DOWNLOAD) {
            if (success) {
                appDb.saveSyncDump(distributors.get(distrIndex), "AMD", status);
            }
            onAssetMasterDone(success, status);
        }
    }


    /**
     * When auto sync is configured and today's day start is already done, it only shows home.
     * Otherwise it shows a loading dialog and runs DayStartLoader on the D dump in the background,
     * passing the result to handleSyncResult; an error is logged and the dialog closed.
     */
    void checkDayStartAndProceed() {
        boolean isAutoSync = (localDb.isAutoSyncConfigEnabled() && localDb.isAutoSyncScreenEnabled() || localDb.isAutoDownloadConfigEnabled() && localDb.isAutoDownloadScreenEnabled());

        if (isAutoSync && isDayStarted) {
            openHome();
        } else {
            AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING));

            Disposable retailerDownloader = dayStartObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RetailerObserver<DayStartLoader.DayStartResult>() {

                        @Override
                        public void onError(Throwable e) {
                            SalesHelper.getInstance().logVerbose(TAG, e.toString());
                            AppUtils.getInstance().dismissProgressDialog();
                        }

                        @Override
                        public void onNext(DayStartLoader.DayStartResult startResult) {
                            processSyncResult(MdsrDashboardMenuActivity.this, startResult);
                        }
                    });
            subscriptions.add(retailerDownloader);
        }
    }

    /**
     * Identity conversion required by SyncResultCallback<Boolean>; the value is returned
     * unchanged.
     */
    @Override
    public Boolean convert(Boolean b) {
        return b;
    }
}
