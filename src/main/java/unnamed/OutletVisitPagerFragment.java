/*
 * Shows a route's outlets in three tabs (pending, completed and, only when there are rejections,
 * rejected). Above the tabs it shows route-level target progress, a route spinner, filter radio
 * buttons and a scan button. bindViews wires the views, loads routes and targets, and then builds
 * the pager after a short delay; selecting a route, scanning a matching outlet or saving a reason
 * rebuilds the pager through setupViewPager. A click on a retailer in a child tab comes back
 * through onReasonClick, which checks mandatory activity questions, records a visit or asks for a
 * no-order reason, and then closes the visit. Lifecycle callbacks forward to the location tracker,
 * and onResume may start an upload whose progress and result return through the ResultData
 * callbacks.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.barcodescannerkotlin.BarCodeScannerKtActivity;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.models.ActivityItem;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.MonthModel;
import com.lantalio.productsfa.models.MonthlyTarget;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OutletVisitPagerFragment extends BaseFragment implements ResultData, ReasonClickListener, LocationCallback, IntentLauncher.ResultListener {

    /**
     * Log tag and prefix for exception logging; static so clearCache and deleteRecursive can use
     * it without an instance.
     */
    private static final String TAG = OutletVisitPagerFragment.class.getSimpleName();

    /**
     * Filled from the fragment arguments in onCreate and passed on unchanged to every child tab
     * through the shared bundle.
     */
    private String fragmentName;
    private String screenName;
    /**
     * Current route. It starts from the arguments, falls back to the first loaded route in
     * bindViews, and is replaced by selectRoute; all visit reads and writes in this class use it.
     */
    private String routeCode;
    private String routeName;

    /**
     * Set only by onLocationStop and cleared by onLocationStart; updateLocation stores coordinates
     * only while it is true.
     */
    private boolean connected;
    /**
     * Last stored device position, used for distance checks and saved with manual visits. It stays
     * 0.0 until an update arrives while connected.
     */
    private double longitude;
    private double latitude;

    /**
     * Location tracker that receives this fragment's start, resume, pause and stop calls and
     * reports back through the LocationCallback methods.
     */
    private SfaLocationTracker sessionHelper;
    /**
     * Created lazily by showProgressDialog and reused while non-null; removeProgressDialog sets it
     * back to null so the next sync builds a fresh one.
     */
    private AlertDialog progressDialog;
    private ProductDbHelper dataManager;

    private ViewPager2 retailerPager;
    private TabLayout slidingTabs;
    private VisitPagerAdapter pagerAdapter;
    private PreferenceManager prefManager;
    /**
     * Taken in onCreateView, so it is set before bindViews runs the delayed setupViewPager.
     */
    private FragmentManager childFragmentManager;
    /**
     * Both scan codes start as empty strings so saveSelectedReason can compare them without a null
     * check; a later scan of one kind leaves the other unchanged.
     */
    private String scannedCustomerBarCode = "";
    private String scannedQrCode = "";
    /**
     * Retailer identifier from the last matching scan; setupViewPager passes it to the tabs only
     * while SalesHelper.debugEnabled is set.
     */
    private String scannedBarCode;
    /**
     * Kept so onBarcodeResult can tell whether the pager has been built yet; scans are ignored
     * until setupViewPager has created it.
     */
    private OutletVisitSummaryFragment pendingFragment;
    /**
     * Route-change listeners from the three tab fragments, refreshed on every setupViewPager so
     * selectRoute reaches the current instances.
     */
    private SelectionListener pendingListHolder;
    private SelectionListener completedListHolder;
    private SelectionListener rejectedListHolder;
    /**
     * All three point at this fragment from onCreate on, so a reason click in any tab ends up in
     * onReasonClick.
     */
    private ReasonClickListener rejectedCallback;
    private ReasonClickListener pendingCallback;
    private ReasonClickListener completedCallback;
    /**
     * Tab hint taken from the scan result and passed to the child fragments as "tabSelected".
     */
    private String tabSelected;
    LinearLayout attributeLayout;
    RecyclerView attributeList;
    /**
     * Attribute code to colour, filled by showAttributes and sent to every tab as a serializable
     * extra.
     */
    Map<String, Integer> attributeColorMap = new HashMap<>();
    private String userType;

    // FOR PROGRESS BAR
    private ProgressBar salesTargetProgress, billsProgress, linesProgress;
    private TextView salesTargetValue, billedValue, linesValue, salesTargetHead, billedHead, linesHead;
    private TextView captureMessageView;
    private ActivityLauncher<Intent, ActivityResult> cameraLauncher;

    private Spinner routeSpinner;
    /**
     * Route totals summed by accumulateTarget; they are both the denominators of the progress
     * checks and the maximums of the bars.
     */
    private double salesTargetTotal = 0.00;
    private double billsTotal = 0.0;
    private double linesTotal = 0.0;
    private List<CustomerRecord> routes = new ArrayList<>();
    /**
     * Set when a touch ends on the route spinner and cleared again by selectRoute.
     */
    private boolean touched = false;

    /**
     * Views inside the sync progress dialog; postProgress checks that these exist before
     * updateProgress writes to them.
     */
    private ProgressBar progressCircle;
    private TextView percentageView;
    private TextView percentageView2;
    /**
     * Per-route outlet counts kept as strings straight from the database; loadCounts resets them
     * to "0" before every reload so a failed query shows zero.
     */
    private String pendingCount = "0";
    private String visitedCount = "0";
    private String rejectionCount = "0";

    /**
     * uploadTotal is the number of upload rounds expected for new outlets, and uploadedCount is
     * how many rounds have succeeded since the last onResume; both appear in the progress title.
     */
    private int uploadTotal = 0;
    private int uploadedCount = 0;
    /**
     * Kept so a rebuild can detach the previous mediator before attaching a new one to the same
     * TabLayout.
     */
    private TabLayoutMediator tabLayoutMediator;

    /**
     * Index-parallel to routes: spinner position i shows routeNames[i] and selects routes[i].
     */
    private ArrayList<String> routeNames = new ArrayList<>();

    private ActivityResultLauncher<Intent> barcodeLauncher;

    private SyncViewModel syncViewModel = null;
    /**
     * Set while scanning the route list in onBarcodeResult and true when the scanned outlet's
     * route was not found.
     */
    private boolean routeMismatch;

    public OutletVisitPagerFragment() {
        // The scan launcher is registered in the constructor because the Activity Result API needs
        // registration before the fragment is started; its results go to onBarcodeResult.
        this.barcodeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onBarcodeResult(result);
        });
    }

    /**
     * Acts on the final sync status once the progress dialog has been removed; any exception
     * thrown while handling it is logged and not rethrown.
     */
    private void handleSyncResponse(DayStartLoader.DayStartResult status) {
        try {
            switch (status) {
                case UPLOAD_SUCCESS:
                    // A successful upload is followed by a new query for outlets still waiting to
                    // upload. While some remain, the next round starts with a counter title, for
                    // example "2/3 New outlets data uploading...", and the rounds repeat until
                    // none are left. Then a route save is triggered and success is shown.
                    int newOutletCount = dataManager.loadConfigInteger(prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"), "t_NewRetailer");
                    if (newOutletCount > 0) {
                        uploadedCount++;
                        String message = uploadedCount + "/" + uploadTotal + " New outlets data uploading...";
                        startUploadSync(message);
                    } else {
                        triggerAutoSync("autosync");
                        SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.MSG_UPLOADSUCCESS), Snackbar.LENGTH_SHORT);
                    }
                    break;
                case UPLOAD_FAILED:
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
                    break;
                // A day-start error ends the sync without any message.
                case DAY_START_ERROR:
                    break;
                case INTERNAL_SERVER_ERROR:
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.ERR_INTERNAL_SERVER), Snackbar.LENGTH_SHORT);
                    break;
                default:
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.ERR_SYNCFAIL), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "processAsyncResponse: " + e.getMessage(), e);
        }
    }

    /**
     * The dialog is dismissed and dropped only if it is on screen; a built but hidden dialog stays
     * cached.
     */
    private void removeProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "removeProgressDialog: " + e.getMessage());
        }
    }

    /**
     * Coordinates are taken only while connected is true; updates that arrive in other states are
     * dropped.
     */
    private void updateLocation(Location location) {
        if (connected) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
    }

    /**
     * Applied after bindTargets has set each bar's maximum to the route total. If a total is 0,
     * any positive achieved value fills the bar. If achieved is above the total, the bar is pinned
     * full: for example, 6000 against 5000 gives 120, which is over 100, so max and progress both
     * become 100.
     */
    private void updateTargetProgress(MonthlyTarget meta) {
        if (salesTargetTotal == 0.0) {
            if (meta.getValTarget() > 0) {
                salesTargetProgress.setMax(100);
                salesTargetProgress.setProgress(100);
            }
        } else {
            if ((meta.getValTarget() / salesTargetTotal) * 100 > 100) {
                salesTargetProgress.setMax(100);
                salesTargetProgress.setProgress(100);
            }
        }
        if (billsTotal == 0.0) {
            if (meta.getVolTarget() > 0) {
                billsProgress.setMax(100);
                billsProgress.setProgress(100);
            }
        } else {
            if ((meta.getVolTarget() / billsTotal) * 100 > 100) {
                billsProgress.setMax(100);
                billsProgress.setProgress(100);
            }
        }
        // The lines bar follows the same rule in its own method.
        updateLinesProgress(meta);

    }

    /**
     * Builds the tabs from scratch for the current route. Any earlier child fragment instances are
     * replaced, so it is also how counts and lists are refreshed after a route change, a matching
     * scan or a saved reason.
     */
    private void setupViewPager() {

        // The attribute strip is shown only when the "CustomerAttribute" setting is "Y";
        // showAttributes also fills the colour map before the bundle captures it.
        final String isAttribute = dataManager.lookupStringByKey("CustomerAttribute");
        if (isAttribute.equalsIgnoreCase("Y")) {
            showAttributes();
        } else {
            attributeLayout.setVisibility(View.GONE);
        }

        // One bundle is shared by all three tab fragments, so each receives the same route, names,
        // colour map and scan hints.
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", fragmentName);
        bundle.putString("screenName", screenName);
        bundle.putString("routeCode", routeCode);
        bundle.putString("routeName", routeName);
        bundle.putSerializable("attributeColorMap", (Serializable) attributeColorMap);
        if (SalesHelper.debugEnabled)
            bundle.putString("scannedBarCodeCustomer", scannedBarCode);
        bundle.putString("tabSelected",tabSelected);

// Populate Pending Fragment
        loadCounts(routeCode);
        pendingFragment = new OutletVisitSummaryFragment(pendingCallback);
        pendingFragment.setArguments(bundle);

        pendingListHolder = pendingFragment.getListener();

// Populate Visited Fragment
        OutletVisitFragment2 visitFragment = new OutletVisitFragment2(completedCallback);
        visitFragment.setArguments(bundle);
        completedListHolder = visitFragment.getSelf();

// Populate Rejected Fragment
        OutletVisitFragment outletVisitFragment =new OutletVisitFragment(rejectedCallback);
        outletVisitFragment.setArguments(bundle);
        rejectedListHolder = outletVisitFragment.getListener();

// Set Adapter
        pagerAdapter = new VisitPagerAdapter(childFragmentManager, getLifecycle());
        pagerAdapter.addFragment(pendingFragment, getString(R.string.pending));
        pagerAdapter.addFragment(visitFragment, getString(R.string.completed));
        if (!rejectionCount.isEmpty() && Integer.parseInt(rejectionCount) > 0)
            pagerAdapter.addFragment(outletVisitFragment, getString(R.string.rejected));
        retailerPager.setAdapter(pagerAdapter);

// Hook Tabs
        if (null != tabLayoutMediator) {
            tabLayoutMediator.detach();
        }
        tabLayoutMediator = new TabLayoutMediator(slidingTabs, retailerPager,
                (tab, position) -> setTabTitle(tab, position));
        tabLayoutMediator.attach();
        pagerAdapter.createTabView(0);
        // Each tab gets its custom title-and-badge view. The loop runs from last to first and
        // selects each tab, so the first tab ends up selected.
        for (int i = slidingTabs.getTabCount() - 1; i >= 0; i--) {
            final TabLayout.Tab tab = slidingTabs.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(pagerAdapter.createTabView(i));
                tab.select();
            }
        }

        // After a matching scan, the spinner is moved to the scanned route; when several routes
        // match, the last one wins.
        if (SalesHelper.debugEnabled) {
            for (int i = 0; i < routes.size(); i++) {
                if (routes.get(i).getRouteCode().equalsIgnoreCase(routeCode)) {
                    routeSpinner.setSelection(i); // Update UI spinner
                }
            }
            Log.e(TAG, "scanned barcode:" + scannedBarCode+ ":::" + tabSelected);
        }

        // Rebuilds the tab views with freshly loaded counts so the badges match the new route.
        refreshRoute(routeCode);
    }

    /**
     * Builds the no-order reason dialog for one customer; a chosen reason goes through
     * onReasonSelected, which may require a photo first.
     */
    private void showReasonDialog(ProductDbHelper dataManager, String distrCode, String userCode, String customerCode) {
        List<ReasonEntry> reasonList = getBillingReasons();
        final Dialog dialog = new Dialog(getSFAFragmentActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.backbutton);
        // Kept as a field so onResult can mark the photo as taken on this dialog once the camera
        // returns.
        captureMessageView = dialog.findViewById(R.id.img_capture_message);
        Button skipBtn = dialog.findViewById(R.id.btn_skip);

        // The skip button's label changes to the skip text only when no visit is open for the
        // current record.
        if (!dataManager.isVisitOpen())
            skipBtn.setText(R.string.skip);

        ListView list = dialog.findViewById(R.id.listBack);
        Button btnCancel = dialog.findViewById(R.id.btn_reason_cancel);
        ImageView imgView = dialog.findViewById(R.id.reason_image);

        // The "DisableSkipButton" setting hides skip, leaving cancel or choosing a reason as the
        // only ways out.
        if (dataManager.lookupStringByKey("DisableSkipButton").equalsIgnoreCase("Y")) {
            if (skipBtn.getVisibility() == View.VISIBLE)
                skipBtn.setVisibility(View.GONE);
        }

        // The list shows reason names in the same order as the loaded reasons, so the clicked
        // position maps to the displayed text.
        List<String> reasonNames = SalesHelper.getInstance().extractReasonNames(reasonList);
        list.setAdapter(new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, reasonNames));
        list.setOnItemClickListener((parent, view1, position, id) -> onReasonSelected(dataManager, distrCode, userCode, customerCode, list, dialog, parent, view1, position, id));
        btnCancel.setOnClickListener(v -> dismissOnly(dialog, v));
        skipBtn.setOnClickListener(v -> skipReason(dialog, v));
        // Tapping the image opens the camera, whose result arrives in onResult with request code
        // 1000.
        imgView.setOnClickListener(v -> onCaptureClick(v));
        dialog.show();
    }

    /**
     * Reloads counts for the given route and swaps every tab's custom view for a new one built
     * from them. Clearing the view first makes sure the old view is removed before the new one is
     * set.
     */
    private void refreshRoute(String routeCode) {
        loadCounts(routeCode);
        // New Tab View created
        for (int i = 0; i < slidingTabs.getTabCount(); i++) {
            TabLayout.Tab tab = slidingTabs.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(null);
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }

    }

    //    AutoSync
    private void triggerAutoSync(String tag) {
        // Saves route details for the current company, user code and user type, with the mode
        // "online" and the caller's tag.
        dataManager.saveRouteDetails(createUserInfo(), "online", tag);
    }

    /**
     * Checks the network itself and starts the upload through the view model with this fragment as
     * the result receiver; when offline, only a snackbar is shown.
     */
    private void startUploadSync(String title) {
        AppUtils appUtils = AppUtils.getInstance();
        boolean isOnline = appUtils.isNetworkAvailable();
        if (isOnline) {
            syncViewModel.startUpload(this, userType,true, title);
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.no_internet_auto_sync), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * A null or empty route leaves all three counts at "0". A query failure is logged at verbose
     * level, and any count set before the failure is kept.
     */
    private void loadCounts(String routeCode) {
        pendingCount = "0";
        visitedCount = "0";
        rejectionCount = "0";

        if (null != routeCode && !routeCode.isEmpty()) {
            try {
                // Pending and completed come from the visit-note query with "P" and "C", while
                // rejections use a separate remark query that is also filtered by distributor and
                // salesman.
                pendingCount = dataManager.loadVisitNote("P", routeCode);
                visitedCount = dataManager.loadVisitNote("C", routeCode);
                rejectionCount = dataManager.loadVisitRemark("R", routeCode, prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"));
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, e.getMessage());
            }

        }
    }

    /**
     * Builds the horizontal-progress dialog only once per sync, so the title and message passed on
     * later calls are ignored until removeProgressDialog clears it. Setting it non-cancelable
     * keeps it on screen until the sync status arrives.
     */
    private void showProgressDialog(String title, String message) {
        try {
            if (progressDialog == null) {
                progressDialog = new AlertDialog.Builder(getActivity()).create();
                LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams")
                final View view = inflater.inflate(R.layout.alert_dialog_progressbar, null);

                final TextView txtTitle = view.findViewById(R.id.txtTitle);
                final TextView txtMessage = view.findViewById(R.id.txtMessage);
                final LinearLayout progressLayoutCircle = view.findViewById(R.id.lyo_progress_Circle);
                final LinearLayout progressLayoutHorizontal = view.findViewById(R.id.lyo_progress_Horizontal);

                progressCircle = view.findViewById(R.id.progressBar);
                percentageView = view.findViewById(R.id.txtPercentage);
                percentageView2 = view.findViewById(R.id.txtPercentage2);

                progressLayoutCircle.setVisibility(View.GONE);
                progressLayoutHorizontal.setVisibility(View.VISIBLE);

                txtTitle.setText(title);
                txtMessage.setText(message);
                // The percentage bar runs from 0 to 100, which matches the "n%" and "n/100" texts
                // written by updateProgress.
                progressCircle.setMax(100);

                progressDialog.setView(view);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

        } catch (Exception exception) {
            SalesHelper.getInstance().logErrorWithCause("addProgressDialogError", exception);
        }
    }

    /**
     * Request code 1000 is the one onResult checks; devices without any camera get a snackbar
     * instead.
     */
    private void openCameraCapture() {
        if (hasCamera(getActivity())) {
            Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
            cameraLauncher.launch(intent, 1000, this);
        } else {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.device_not_supporting_camera), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * When a reason photo is required, an empty stored image keeps the dialog open and prompts for
     * a photo before any reason is saved.
     */
    private void validateAndSaveReason(ListView list, String distrCode, String userCode, String customerCode, Dialog dialog, int position) {
        if (SalesHelper.getInstance().getImageBase64().isEmpty()) {
            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.capture_image_and_select_reason), Snackbar.LENGTH_SHORT);
        } else {
            saveSelectedReason(list, distrCode, userCode, customerCode, dialog, position);
        }
    }

    /**
     * If the customer already has a visit transaction, the visit is closed with no reason;
     * otherwise the reason dialog is shown.
     */
    private void saveOrShowReason(ProductDbHelper dataManager, String distrCode, String userCode, String customerCode) {
        if (dataManager.hasVisitTransaction(distrCode, userCode, routeCode, customerCode)) {
            dataManager.closeVisit(distrCode, userCode, routeCode, customerCode, "");
        } else {
            showReasonDialog(dataManager, distrCode, userCode, customerCode);
        }
    }

    /**
     * Deletes the app cache directory recursively, including the directory itself; failures are
     * only logged.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursive(dir);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "deleteCache: " + e.getMessage(), e);
        }
    }

    /**
     * Depth-first delete that stops at the first child that cannot be deleted and returns false. A
     * path that is neither a directory nor a file, a null argument, or an exception also gives
     * false.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        try {
            if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
                for (String child : fileOrDirectory.list()) {
                    if (!deleteRecursive(new File(fileOrDirectory, child)))
                        return false;
                }
                return fileOrDirectory.delete();
            } else if (fileOrDirectory != null && fileOrDirectory.isFile()) {
                return fileOrDirectory.delete();
            }
        } catch (Exception exception) {
            Log.e(TAG, "deleteCache: 2" + exception.getMessage(), exception);
        }
        return false;
    }

    /**
     * When no billing reasons are stored, the empty list is passed to ensureReasonList, and its
     * result is what the dialog shows.
     */
    private List<ReasonEntry> getBillingReasons() {
        List<ReasonEntry> reasons = dataManager.loadReasons("billing");
        if (reasons.isEmpty()) {
            reasons = AppUtils.getInstance().ensureReasonList(reasons);
        }
        return reasons;
    }

    /**
     * Distance in metres between the device and the retailer using Location.distanceTo. It stays 0
     * unless both latitudes are above 0. If parsing the retailer's coordinates fails, a fixed
     * large value is returned instead.
     */
    private double getRetailerDistance(RetailerVisitData retailer) {
        double distance = 0;
        try {
            // retailer coordinates are stored as strings
            Location locationA = new Location("locationA");
            locationA.setLatitude(latitude);
            locationA.setLongitude(longitude);
            Location locationB = new Location("locationB");
            locationB.setLatitude(Double.parseDouble(retailer.getLatitude()));
            locationB.setLongitude(Double.parseDouble(retailer.getLongitude()));
            if (locationA.getLatitude() > 0 && locationB.getLatitude() > 0)
                distance = locationA.distanceTo(locationB);
        } catch (Exception e) {
            distance = 99999999;
            Log.e(TAG, "getRetailerDistance: " + e.getMessage(), e);
        }
        return distance;
    }

    /**
     * Wires every view and listener on the screen, loads routes and targets, sets the filter
     * counts, and schedules the first pager build.
     */
    private void bindViews(View view) {
        retailerPager = view.findViewById(R.id.retailer_pager);
        slidingTabs = view.findViewById(R.id.retailer_sliding_tabs);
        RadioGroup radioGroup = view.findViewById(R.id.radio_group_filter);

        routeSpinner = view.findViewById(R.id.route_spinner);
        salesTargetProgress = view.findViewById(R.id.sales_target_progress);
        billsProgress = view.findViewById(R.id.bills_progress);
        linesProgress = view.findViewById(R.id.lines_progress);

        salesTargetValue = view.findViewById(R.id.sales_target_progress_value);
        billedValue = view.findViewById(R.id.billed_progress_value);
        linesValue = view.findViewById(R.id.lines_progress_value);
        ConstraintLayout progressLayout = view.findViewById(R.id.progress_layouts);
        salesTargetHead = view.findViewById(R.id.sales_target_head);
        billedHead = view.findViewById(R.id.billed_head);
        linesHead = view.findViewById(R.id.lines_head);
        FloatingActionButton fabBarcodeBtn = view.findViewById(R.id.fab_bar_code_btn);

        attributeLayout = view.findViewById(R.id.attribute_layout);
        attributeList = view.findViewById(R.id.attribute_master);

        // The scan button is shown only when "RetailerBarCode" is "Y", although its click handler
        // is attached either way.
        String configCustomerBarCode = dataManager.lookupStringByKey("RetailerBarCode");
        if ("Y".equalsIgnoreCase(configCustomerBarCode)){
            fabBarcodeBtn.setVisibility(View.VISIBLE);
        }
        fabBarcodeBtn.setOnClickListener(v -> onFabClick(v));

        // SHOW AND HIDING PROGRESS LAYOUT
        String configOutletDayTarget = dataManager.lookupStringByKey("OutletDayTarget");
        if (configOutletDayTarget.equalsIgnoreCase("Y")) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }

        // Routes must be loaded before the fallback below, so a screen opened without a route
        // starts on the first route in sorted order.
        loadRoutes();
        if (null == routeCode && !routes.isEmpty())
            routeCode = routes.get(0).getRouteCode();

        refreshTargets();
        // Setting the adapter and a selection can make the spinner report an item, which runs
        // selectRoute and builds the pager too.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getSFAFragmentActivity(), R.layout.spinner_list_white_txt_item, routeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        routeSpinner.setAdapter(adapter);
        for (int i = 0; i < routes.size(); i++) {
            if (routes.get(i).getRouteCode().equalsIgnoreCase(routeCode)) {
                routeSpinner.setSelection(i);
            }
        }

        // The pager is built 300 ms later on the main thread instead of inline.
        new Handler(Looper.getMainLooper()).postDelayed(() -> setupViewPager(), 300);

        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onFilterChanged(radioGroup, group, checkedId));
        RadioButton radioButtonAll = view.findViewById(R.id.filter_all_outlets);
        // The counts are loaded for the current route just before these labels read them.
        // Integer.parseInt throws on any count that is not numeric.
        loadCounts(routeCode);
        // The disabled "all" button shows the sum of the three counts: for example, 5 pending, 3
        // visited and 1 rejected gives "9".
        radioButtonAll.setText(String.valueOf(Integer.parseInt(pendingCount) + Integer.parseInt(visitedCount) + Integer.parseInt(rejectionCount)));
        radioButtonAll.setEnabled(false);

        RadioButton filterVisited = view.findViewById(R.id.filter_visited_outlets);
        filterVisited.setText(visitedCount);
        RadioButton filterPending = view.findViewById(R.id.filter_pending_outlets);
        filterPending.setText(pendingCount);
        RadioButton filterRejection = view.findViewById(R.id.filter_rejection_outlets);
        // The rejection filter becomes visible only when there is at least one rejection, matching
        // the condition for adding the rejected tab.
        if (Integer.parseInt(rejectionCount) > 0) {
            filterRejection.setVisibility(View.VISIBLE);
            filterRejection.setText(rejectionCount);
        }

        filterPending.setChecked(true);

        // The toolbar title lives in the host activity, so any failure to find or set it is
        // ignored.
        try {
            ((TextView) getSFAFragmentActivity().findViewById(R.id.toolbar_title)).setText(screenName);
            ((TextView) getSFAFragmentActivity().findViewById(R.id.toolbar_title)).setMaxLines(2);
        } catch (Exception ignored) {

        }
        // Keeps the radio filters in step with swipes: tab 1 checks visited, tab 2 checks
        // rejection, and any other position checks pending. onFilterChanged maps the other way.
        slidingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // radio buttons based on selected tab
                switch (position) {
                    case 1:
                        filterVisited.setChecked(true);
                        break;
                    case 2:
                        filterRejection.setChecked(true);
                        break;
                    default:
                        filterPending.setChecked(true);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Records a manual visit with the chosen reason. The visit is saved with the customer barcode
     * if one was scanned, otherwise the QR code, plus the current coordinates. The reason is
     * stored with the primary and secondary labels, the visit is closed, and the pager is rebuilt
     * so the pending count drops.
     */
    private void saveSelectedReason(ListView list, String distrCode, String userCode, String customerCode, Dialog dialog, int position) {
        String reason = list.getItemAtPosition(position).toString();

        dataManager.saveVisitInfo(distrCode, userCode, routeCode, customerCode, !scannedCustomerBarCode.equalsIgnoreCase("") ? scannedCustomerBarCode : scannedQrCode,
                latitude, longitude, dataManager.loadCurrentRecord());
        dataManager.saveManualVisit(reason, SalesHelper.getInstance().getPrimaryLabel(), SalesHelper.getInstance().getSecondaryLabel(), distrCode, userCode, routeCode, customerCode);
        dataManager.closeVisit(distrCode, userCode, routeCode, customerCode, "");

        dialog.dismiss();
        // Pending count to be updated
        setupViewPager();
    }

    /**
     * Asks whether the customer code saved in preferences still has data waiting to upload for the
     * current distributor.
     */
    private boolean hasPendingCustomer() {
        String currentCustomerCode = prefManager.getString("PREF_CUSTOMERCODE");
        String distrCode = prefManager.getString("PREF_DISTRCODE");
        return dataManager.hasPendingUpload(distrCode, currentCustomerCode);
    }

    /**
     * Today's-beat routes sort first: Boolean.compare(o2, o1) returns a negative value when o1 is
     * true and o2 is false.
     */
    private static int compareBeat(CustomerRecord o1, CustomerRecord o2) {
        return Boolean.compare(o2.isTodayBeat(), o1.isTodayBeat());
    }

    /**
     * Returning false leaves the event for the spinner, so it still opens its drop-down.
     */
    private boolean onRouteSpinnerTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touched = true;
        }
        return false;
    }

    /**
     * Handles a scan result. The "barcode" extra tells a barcode from a QR code, and the lookup
     * returns the retailer as an array: element 0 is the retailer shown and stored, 1 is the tab
     * hint, and 2 is the route code. An empty element 0 means no retailer matched.
     */
    private void onBarcodeResult(ActivityResult result) {
        if (result.getResultCode() == RequestCodes.SCAN_SUCCESS){
            if (result.getData() != null) {
                String[] data;
                boolean isBarcodeScanned = result.getData().getBooleanExtra("barcode", false);
                if(!isBarcodeScanned) {
// QR code result
                    scannedQrCode = result.getData().getStringExtra("RetailerBarCode");
                    data = dataManager.findRetailerByScanCode(scannedQrCode,isBarcodeScanned);
                } else {
// Barcode result
                    scannedCustomerBarCode = result.getData().getStringExtra("RetailerBarCode");
                    data = dataManager.findRetailerByScanCode(scannedCustomerBarCode,isBarcodeScanned);
                }
                if (!data[0].equalsIgnoreCase("")) {
                    if (null != pendingFragment) {
                        // The scanned outlet's route must be one of the loaded routes. On the
                        // first match the global debug flag is switched on, which makes
                        // setupViewPager pass the scan data to the tabs and sync the spinner, and
                        // then the route is selected.
                        for (CustomerRecord retailersRoute : routes) {
                            String selectedRouteCode = data[2];
                            boolean isOutletActiveInThatRoute = retailersRoute.getRouteCode().equalsIgnoreCase(selectedRouteCode);
                            if (isOutletActiveInThatRoute){
                                routeMismatch = false;
                                SalesHelper.debugEnabled =true;
                                scannedBarCode = data[0];
                                tabSelected = data[1];
                                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs,  data[0], Snackbar.LENGTH_LONG);
                                selectRoute(selectedRouteCode);
                                break;
                            } else {
                                routeMismatch = true;
                            }
                        }
                        if (routeMismatch){
                            SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, "This scanned barcode outlet has not been selected.", 3500);
                        }
                    }
                } else {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs,  getString(R.string.barcode_not_match), Snackbar.LENGTH_LONG);
                }
            }
        } else if (result.getResultCode() == RequestCodes.SCAN_INVALID){
            // An invalid scan only shows a message; any other result code, such as a cancelled
            // scanner, is ignored.
            SnackbarUtil.showSnackbar(getContext(), slidingTabs,"Invalid barcode scanned. Try with valid barcode", Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * The dialog is removed first, so any follow-up upload round that handleSyncResponse starts
     * builds a new one.
     */
    private void onSyncStatus(DayStartLoader.DayStartResult status) {
        removeProgressDialog();
        handleSyncResponse(status);
    }

    private void showProgressMessage(String title, String message) {
        showProgressDialog(title, message);
    }

    /**
     * Runs on the UI thread: 45 becomes "45%" in one label and "45/100" in the other.
     */
    private void updateProgress(int progress) {
        progressCircle.setProgress(progress);
        percentageView.setText(progress+"%");
        percentageView2.setText(progress+"/100");
    }

    /**
     * Progress is dropped if the dialog has not been built yet or has already been removed.
     */
    private void postProgress(int progress) {
        if (null != progressDialog && null != progressCircle) {
            getSFAFragmentActivity().runOnUiThread(() -> updateProgress(progress));
        }
    }

    /**
     * Sync callbacks may arrive off the main thread, so each one hops to the UI thread before
     * touching views.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onProgressUpdate(int progress) {
        requireActivity().runOnUiThread(() -> postProgress(progress));
    }

    @Override
    public void onShowProgress(String title, String message) {
        requireActivity().runOnUiThread(() -> showProgressMessage(title, message));
    }

    @Override
    public void onAsyncResponse(DayStartLoader.DayStartResult status) {
        requireActivity().runOnUiThread(() -> onSyncStatus(status));
    }

    /**
     * Tab texts come from the adapter's titles in the order the fragments were added.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * The scanner activity is told with a boolean extra which kind of code to read; the same extra
     * comes back to onBarcodeResult to choose the field to fill.
     */
    private void openBarcodeScanner(Dialog dialog, View view) {
        dialog.dismiss(); // Close the dialog
        Intent intent = new Intent(requireActivity(), BarCodeScannerKtActivity.class);
        intent.putExtra("barcode", true);
        barcodeLauncher.launch(intent);
    }

    private void openQrScanner(Dialog dialog, View view) {
        dialog.dismiss(); // Close the dialog
        Intent intent = new Intent(requireActivity(), BarCodeScannerKtActivity.class);
        intent.putExtra("barcode", false);
        barcodeLauncher.launch(intent);
    }

    /**
     * The reason selection is recorded first. The "ReasonImage" setting then decides whether a
     * captured photo is needed before the reason is saved.
     */
    private void onReasonSelected(
            ProductDbHelper dataManager,
            String distrCode,
            String userCode,
            String customerCode,
            ListView list,
            Dialog dialog,
            AdapterView<?> parent,
            View view,
            int position,
            long id
    ) {
        dataManager.updateReasonSelection(distrCode, userCode, routeCode, customerCode);
        if (dataManager.lookupStringByKey("ReasonImage").equalsIgnoreCase("Y")) {
            validateAndSaveReason(list, distrCode, userCode, customerCode, dialog, position);
        } else {
            saveSelectedReason(list, distrCode, userCode, customerCode, dialog, position);
        }
    }

    private static void dismissOnly(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Skipping saves nothing; it closes the dialog and asks the adapter to rebind its pages.
     */
    private void skipReason(Dialog dialog, View view) {
        dialog.dismiss();
        pagerAdapter.notifyDataSetChanged();
    }


    private void onFabClick(View view) {
        showScanOptions();
    }

    /**
     * Moves the pager to the page that matches the checked filter: pending 0, visited 1, rejection
     * 2.
     */
    private void onFilterChanged(RadioGroup radioGroup, RadioGroup group, int checkedId) {
        if (radioGroup.getCheckedRadioButtonId() == R.id.filter_pending_outlets) {
            retailerPager.setCurrentItem(0);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.filter_visited_outlets) {
            retailerPager.setCurrentItem(1);
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.filter_rejection_outlets) {
            retailerPager.setCurrentItem(2);
        }
    }

    private void onCaptureClick(View view) {
        openCameraCapture();
    }

    /**
     * Same rule as the sales and bills bars, applied to lines.
     */
    private void updateLinesProgress(MonthlyTarget meta) {
        if (linesTotal == 0.0) {
            if (meta.getLinesTarget() > 0) {
                linesProgress.setMax(100);
                linesProgress.setProgress(100);
            }
        } else {
            if ((meta.getLinesTarget() / linesTotal) * 100 > 100) {
                linesProgress.setMax(100);
                linesProgress.setProgress(100);
            }
        }
    }

    /**
     * Adds one display row's value to a running total when the row belongs to this route. The
     * display code decides which total it feeds and which heading it renames. Empty values are
     * skipped, while a non-numeric value throws from parseDouble.
     */
    private void accumulateTarget(CustomerRecord retailer, MonthModel monthModel) {// MONTHLY TARGET

        if (retailer.getRouteCode().equals(monthModel.getRouteCode())) {
            switch (monthModel.getDisplayCode()) {
                case "ADCR005":
                    salesTargetHead.setText(monthModel.getDisplayName());

                    if (!monthModel.getDisplayValue1().isEmpty()) {
                        salesTargetTotal = salesTargetTotal + Double.parseDouble(monthModel.getDisplayValue1());
                    }
                    break;
                case "ADCR006":
                    billedHead.setText(monthModel.getDisplayName());

                    if (!monthModel.getDisplayValue1().isEmpty()) {
                        billsTotal = billsTotal + Double.parseDouble(monthModel.getDisplayValue1());
                    }
                    break;
                case "ADCR007":
                    linesHead.setText(monthModel.getDisplayName());
                    if (!monthModel.getDisplayValue1().isEmpty()) {
                        linesTotal = linesTotal + Double.parseDouble(monthModel.getDisplayValue1());
                    }
                    break;
            }
        }
    }

    /**
     * Stores the new route and tells every current tab listener first, then rebuilds the whole
     * pager for it.
     */
    private void selectRoute(String routeCode) {
        if (touched) {
            touched = false;
        }

        // Propagate the route change to the tab fragments
        this.routeCode = routeCode;
        if (null != pendingListHolder) {
            pendingListHolder.onSelected(routeCode);
        }
        if (null != completedListHolder) {
            completedListHolder.onSelected(routeCode);
        }
        if (null != rejectedListHolder) {
            rejectedListHolder.onSelected(routeCode);
        }

         setupViewPager();
    }

    /**
     * Recomputes the three route totals. If no display rows come back, it returns early and the
     * previous totals stay as they were. Otherwise every active route is paired with every row, so
     * each matching row is added once per route.
     */
    private void loadDisplayTotals() {
        List<MonthModel> displayList = dataManager.loadDisplayValues(prefManager.getString("PREF_CMP_CODE"),
                prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"), "1-57");

        if (displayList.isEmpty()) {
            return;
        }

        // Reset totals before recalculating
        salesTargetTotal = 0.0;
        billsTotal = 0.0;
        linesTotal = 0.0;

        List<CustomerRecord> availableRoutes = dataManager.loadActiveRoutes(prefManager.getString("PREF_DISTRCODE"),
                prefManager.getString("PREF_SALESMANCODE"), "Y");

        for (CustomerRecord retailerRoute : availableRoutes) {
            for (MonthModel monthModel : displayList) {
                accumulateTarget(retailerRoute, monthModel);
            }
        }
    }

    /**
     * Clears and refills both lists so the spinner positions and route indexes stay aligned.
     * Collections.sort is stable, so routes within the today and not-today groups keep their
     * database order. Listeners are attached again on each call.
     */
    private void loadRoutes() {
        routeNames.clear();
        routes.clear();
        routes.addAll(dataManager.loadRoutes(prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE")));
        Collections.sort(routes, (o1, o2) -> compareBeat(o1, o2));
        for (CustomerRecord route : routes) {
            routeNames.add(route.getRouteName());
        }
        routeSpinner.setOnTouchListener((v, event) -> onRouteSpinnerTouch(v, event));
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes routes directly, which relies on routeNames being built in
                // the same order.
                selectRoute(routes.get(position).getRouteCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Totals are loaded first because bindTargets and updateTargetProgress divide by them and use
     * them as bar maximums.
     */
    private void refreshTargets() {
        loadDisplayTotals();
        MonthlyTarget meta = dataManager.loadTargetSummary(prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"), false);
        if (null != meta) {
            bindTargets(meta);
            updateTargetProgress(meta);
        }
    }

    /**
     * Shows each bar as achieved over route total. Sales are rounded to whole units with a US
     * locale (1234.6 becomes "1235"), while bills and lines are truncated to int. Each bar's
     * maximum is set to the route total.
     */
    private void bindTargets(MonthlyTarget meta) {
        double sales = Double.parseDouble(String.valueOf(meta.getValTarget()));
        String formattedSales = String.format(Locale.US, "%.0f", sales);
        salesTargetValue.setText(formattedSales + " / " + AppUtils.getInstance().formatTwoDecimals(salesTargetTotal));
        billedValue.setText((int) meta.getVolTarget() + " / " + (int) billsTotal);
        linesValue.setText((int) meta.getLinesTarget() + " / " + (int) linesTotal);

        salesTargetProgress.setMax((int) salesTargetTotal);
        billsProgress.setMax((int) billsTotal);
        linesProgress.setMax((int) linesTotal);

        salesTargetProgress.setProgress((int) meta.getValTarget());
        billsProgress.setProgress((int) meta.getVolTarget());
        linesProgress.setProgress((int) meta.getLinesTarget());
    }

    /**
     * Sets how many upload rounds the counter title will show: more than 3 new outlets gives count
     * / 3 in integer division (10 gives 3), and 3 or fewer gives 1. The round counter also
     * restarts at 0.
     */
    private void computeUploadTotal() {
        uploadedCount = 0;
        int newOutletCount = dataManager.loadConfigInteger(prefManager.getString("PREF_DISTRCODE"), prefManager.getString("PREF_SALESMANCODE"), "t_NewRetailer");
        if (newOutletCount > 3) {
            uploadTotal = newOutletCount / 3;
        } else {
            uploadTotal = 1;
        }
    }

    /**
     * Non-cancelable dialog that closes only through its cancel image or by choosing a scan type,
     * which launches the scanner.
     */
    public void showScanOptions() {
        final Dialog confirmDialog = new Dialog(getContext(), R.style.Theme_AppCompat_Dialog_MinWidth);
        confirmDialog.setContentView(R.layout.scan_options_dialog);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);

        ImageView imageCancel = confirmDialog.findViewById(R.id.cancel_image_view);
        imageCancel.setOnClickListener(v -> dismissDialog(confirmDialog, v));

        TextView barCodeText = confirmDialog.findViewById(R.id.bar_code_txt_view);
        TextView qrCodeText = confirmDialog.findViewById(R.id.qr_code_txt_view);

        barCodeText.setOnClickListener(v -> openBarcodeScanner(confirmDialog, v));

        qrCodeText.setOnClickListener(v -> openQrScanner(confirmDialog, v));

        confirmDialog.show();
    }

    /**
     * Marks the tracker as not connected, so later location updates are not stored.
     */
    @Override
    public void onLocationStart() {
        connected = false;
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "onConnectionError");
    }

    /**
     * Builds the user model for route saves from the stored company code, user code and user type.
     */
    public UserModel createUserInfo() {
        UserModel user = new UserModel();
        user.setCmpCode(prefManager.getString("PREF_CMP_CODE"));
        user.setUserCode(prefManager.getString("pref_user_code"));
        user.setUserType(prefManager.getString("pref_user_type"));
        return user;
    }

    /**
     * Handles only the camera request from openCameraCapture. An OK result with data marks the
     * photo as taken on the open reason dialog, while an OK result without data, a cancel, or any
     * other code shows a message.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (captureMessageView != null) {
                        captureMessageView.setVisibility(View.VISIBLE);
                        captureMessageView.setText(R.string.img_captured);
                    }
                } else {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            } else {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
            }
        }
    }

//    CHECK DEVICE SUPPORTING CAMERA
    public boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    @Override
    public void onLocationChanged(Location location) {
        updateLocation(location);
    }

    /**
     * Marks the tracker as connected so updateLocation starts storing coordinates.
     */
    @Override
    public void onLocationStop() {
        connected = true;
        SalesHelper.getInstance().logDebug(getClass().getSimpleName(), "onConnectionSuccess");
    }

    /**
     * Sets up the database and preference singletons, the sync view model and the location
     * tracker, and reads the route from the arguments. It clears the stored customer code before
     * any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = ProductDbHelper.getInstance(getActivity());
        prefManager = PreferenceManager.getInstance();
        syncViewModel = new ViewModelProvider(this).get(SyncViewModel.class);
        pendingCallback = this;
        completedCallback = this;
        rejectedCallback = this;

        sessionHelper = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            screenName = getArguments().getString("screenName");
            routeCode = getArguments().getString("routeCode");
            routeName = getArguments().getString("routeName");
        }
        prefManager.putString("PREF_CUSTOMERCODE", "");
        userType = prefManager.getString("pref_user_type");
    }

    /**
     * The info item is visible only for the "DLV" user type.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_info, menu);
        final MenuItem menuItem = menu.findItem(R.id.infomenu_btn);
        if(!"DLV".equalsIgnoreCase(userType)){
            menuItem.setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oulet_visit_view_pager_new, container, false);
        childFragmentManager = getChildFragmentManager();
        return view;
    }

    @Override
    public void onPause() {
        if (null != sessionHelper) {
            sessionHelper.onPause();
        }
        super.onPause();
    }

    @Override
    public void onReasonClick(RetailerVisitData item, int position) {
        onRetailerDetailsBack(item);
    }

    /**
     * Resumes location tracking, resets the upload counter, and clears the cache. It zeroes the
     * stored longitude and altitude. If the stored customer still has data to upload and "SFASync"
     * is "Auto", an upload starts when online. The stored customer code is then cleared and the
     * targets are reloaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != sessionHelper) {
            sessionHelper.onResume();
            sessionHelper.checkLocationSettings();
        }

        computeUploadTotal();
        clearCache(getSFAFragmentActivity());
        SalesHelper.getInstance().setLongitude(0);
        SalesHelper.getInstance().setAltitude(0);
        if (hasPendingCustomer()) {
            String salesType = dataManager.lookupStringByKey("SFASync");
            if ("Auto".equalsIgnoreCase(salesType)) {
//               Sync if any pending sync data
                if (AppUtils.getInstance().isNetworkAvailable()) {
                    String title = getResources().getString(R.string.uploading_msg);
                    startUploadSync(title);
                } else {
                    SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.no_internet_auto_sync), Snackbar.LENGTH_LONG);
                }
            }
            prefManager.putString("PREF_CUSTOMERCODE", "");

        }

        refreshTargets();

    }

    /**
     * Location tracking is started before, and stopped before, the fragment's own lifecycle calls.
     */
    @Override
    public void onStart() {
        if (null != sessionHelper) {
            sessionHelper.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (null != sessionHelper) {
            sessionHelper.onStop();
        }
        super.onStop();
    }

    /**
     * The camera launcher is created before bindViews, so the reason dialog can open the camera as
     * soon as the screen is up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cameraLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this );
        bindViews(view);

        ((MainActivity) getSFAFragmentActivity()).updateToolbar();

    }

    /**
     * Gives each attribute the colour at the same index in the attribute colour array and shows
     * the attributes in a horizontal list laid out in reverse; with no attributes the strip is
     * hidden.
     */
    void showAttributes() {
        List<AttributeItem> attributeItemList = dataManager.loadAttributes();
        if (attributeItemList.isEmpty()) {
            attributeLayout.setVisibility(View.GONE);
        } else {
            attributeColorMap.clear();
            int[] attributes = getResources().getIntArray(R.array.attribute);
            for (int i = 0; i < attributeItemList.size(); i++) {
                attributeColorMap.put(attributeItemList.get(i).getAttributeCode(), attributes[i]);
            }
            attributeLayout.setVisibility(View.VISIBLE);
            attributeList.setLayoutManager(new LinearLayoutManager(getSFAFragmentActivity(), RecyclerView.HORIZONTAL, true));
            OutletAttributeAdapter outletAttributeAdapter = new OutletAttributeAdapter(getSFAFragmentActivity(), attributeItemList);
            attributeList.setAdapter(outletAttributeAdapter);
        }
    }

    /**
     * Runs when a retailer is tapped in any tab. It stores the date, the coordinates as labels and
     * the retailer distance, and finds the activities that apply. If "Activity Tracker" is on and
     * a mandatory question is unanswered, it only warns. Otherwise it closes the visit directly or
     * asks for a reason, and then flags the visit for sync and closes it.
     */
    public void onRetailerDetailsBack(RetailerVisitData item) {
        SalesHelper.getInstance().logInfo(TAG, "###### onRetailerDetailsBack");
        List<ActivityItem> filteredData = new ArrayList<>();
        SalesHelper.getInstance().onDateSelected(new Date());
        ProductDbHelper visitDbHelper = ProductDbHelper.getInstance(getSFAFragmentActivity());

        String distrCode = prefManager.getString("PREF_DISTRCODE");
        String userCode = prefManager.getString("PREF_SALESMANCODE");

        SalesHelper.getInstance().setPrimaryLabel(String.valueOf(latitude));
        SalesHelper.getInstance().setSecondaryLabel(String.valueOf(longitude));

        double distance = getRetailerDistance(item);
        SalesHelper.getInstance().setLatitude(distance);

        List<ActivityItem> activitiesList = visitDbHelper.loadDistributorsForCustomer(item.getRetailerCode(), "m_retailer", null);
        String retailerChannel = visitDbHelper.loadChannelCode(item.getRetailerCode(), "m_retailer");

        // Keeps activities whose comma-separated channel list has an entry containing the
        // retailer's channel, unless the activity's customer codes contain this retailer. It is a
        // substring test, so channel "A" matches an entry "A1", and an activity is added once for
        // each entry that matches.
        for (ActivityItem activityItem : activitiesList) {
            String[] retailerChannels = activityItem.getChannelCode().split(",");
            for (String channelCode : retailerChannels) {
                if (channelCode != null && channelCode.contains(retailerChannel)) {
                    if (!activityItem.getCustomerCode().contains(item.getRetailerCode())) {
                        filteredData.add(activityItem); // Add matching object to new list
                    }
                }
            }
        }

        activitiesList.clear();
        activitiesList.addAll(filteredData);

        List<StoredSurveyAnswer> answers = visitDbHelper.loadVisitsByKeys(distrCode, userCode,
                routeCode, item.getRetailerCode());

        boolean isActivityTracker = SalesHelper.getInstance().hasUnansweredMandatory(activitiesList, answers);

        if (dataManager.isConfigEnabled("Activity Tracker")) {
            if (!isActivityTracker) {
                saveOrShowReason(visitDbHelper, distrCode, userCode, item.getRetailerCode());
            } else {
                SnackbarUtil.showSnackbar(getSFAFragmentActivity(), slidingTabs, getResources().getString(R.string.activity_tracker_mandatory_que), Snackbar.LENGTH_LONG);
            }
        } else {
            saveOrShowReason(visitDbHelper, distrCode, userCode, item.getRetailerCode());
        }

        // The visit is flagged for sync and closed only when the mandatory-question check lets it
        // proceed, after the reason dialog has read the visit state.
        if (!dataManager.isConfigEnabled("Activity Tracker") || !isActivityTracker) {
            dataManager.updateVisitFlag("syncVisit", "Y", distrCode, userCode,
                    routeCode, item.getRetailerCode());

            dataManager.closeVisit(distrCode, userCode, routeCode, item.getRetailerCode(), "");
        }
    }

    /**
     * Holds the tab fragment instances and their titles in two parallel lists in the order they
     * were added; createFragment returns those same instances.
     */
    private class VisitPagerAdapter extends FragmentStateAdapter {
        private final List<BaseFragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        private VisitPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public BaseFragment createFragment(int position) {
            return fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        private void addFragment(BaseFragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        /**
         * Position 1 shows the visited count and any other position shows the rejection count. A
         * one-character count gets a leading zero, so "7" becomes "07" while "12" stays as it is.
         */
        private void setBadgeText(int position, TextView badge) {
            if (position == 1) {
                if (visitedCount != null && visitedCount.length() == 1) {
                    badge.setText(String.format("0%s", visitedCount));
                } else {
                    badge.setText(visitedCount);
                }
            } else {
                if (rejectionCount != null && rejectionCount.length() == 1) {
                    badge.setText(String.format("0%s", rejectionCount));
                } else {
                    badge.setText(rejectionCount);
                }
            }
        }

        /**
         * Inflates a fresh title-and-badge view each time, so callers must set it on the tab again
         * after counts change; position 0 shows the pending count padded the same way.
         */
        private View createTabView(int tabPosition) {
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout, null);
            if (null != tabView) {
                TextView tab_title = tabView.findViewById(R.id.notifications_title_txt);
                TextView tab_badge = tabView.findViewById(R.id.notifications_badge_txt);
                tab_title.setText(titles.get(tabPosition));
                tab_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                if (tabPosition == 0) {
                    if (pendingCount != null && pendingCount.length() == 1) {
                        tab_badge.setText(String.format("0%s", pendingCount));
                    } else {
                        tab_badge.setText(pendingCount);
                    }
                } else {
                    setBadgeText(tabPosition, tab_badge);

                }
            }
            return tabView;
        }
    }

}
