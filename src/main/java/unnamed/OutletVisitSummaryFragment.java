/*
 * Shows the outlets of the current route for visiting. Rows are built from the local store on an
 * io thread and handed to a list adapter, where the user can search, filter and sort them with
 * chips. A tap passes through a chain of gates: openOutletForBarcode, checkGeoFencingAndOpen,
 * showFirstStartDialog, navigateToOutlet, an optional scheme extraction, then openRetailerScreen,
 * which records attendance and visit rows and navigates. Location updates fill currentLatitude and
 * currentLongitude, which the distance checks and visit records read. Each sort chip's activated
 * flag and tag hold the sort state that getSortedOutlets reads.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Every callback interface lands here. Location callbacks feed the position fields, ReportCallback
 * receives the view model's extraction progress and result, FilterListener receives chip changes
 * from FilterAdapter, and the two result listeners receive voice, camera and image-picker results.
 */
public class OutletVisitSummaryFragment extends BaseFragment
        implements LocationCallback, ReportCallback, SelectionListener, FilterAdapter.FilterListener, UriPickerTask.Listener, IntentLauncher.ResultListener {
    private static final String LOG_TAG = OutletVisitSummaryFragment.class.getSimpleName();
    private ReasonClickListener callback;
    /**
     * Holds the list most recently emitted by the background load; processBarcodeMatch scans this
     * list for a scanned name.
     */
    List<RetailerVisitData> outletList;
    /**
     * The full unsorted, unfiltered list that onFilterChanged sorts from; displayOutletList
     * replaces it on every load, even when the load delivered null.
     */
    List<RetailerVisitData> allOutlets = new ArrayList<>();
    private ProductDbHelper dataStore;
    /**
     * Latest fix from onLocationChanged; refreshLocation passes it on for reverse geocoding into
     * address.
     */
    private Location lastLocation;
    private ConstraintLayout rootLayout;
    private PreferenceManager prefs;
    private SfaLocationTracker locationTracker;
    /**
     * Set false by onLocationStart and true by onLocationStop. onLocationChanged copies a fix into
     * currentLatitude and currentLongitude only while it is true.
     */
    private boolean locationRequested;
    private OutletSummaryAdapter outletAdapter;
    private View fragmentView;
    private String distributorCode;
    private String salesmanCode;
    private String routeCode;
    private String loggedInUserType;
    /**
     * Reverse-geocoded text of the device position. It is cleared when there is no network and is
     * stored with the attendance record.
     */
    String address = "";
    private String screenName;
    private String userType;
    private TextView zToASort;
    private TextView l3mSort;
    private TextView fsSort;
    private TextView distSort;
    private TextView pobSort,targetSort;
    private Dialog progressDialog;
    private boolean isOrderVisit;
    private int resumeCount = 0;
    private FilterAdapter.FilterListener filterListener;
    /**
     * Copy of the fix handed to showLocationProgress; resolveAddress reads it and geocodes it only
     * when its latitude is positive.
     */
    Location location;
    /**
     * Created in onViewCreated. startVoiceSearch and openCustomCamera launch through it, and their
     * results come back to onResult(int, int, Intent).
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    private Dialog supervisorDialog;
    private List<SalesmanInfo> supervisorList;
    private File imageFile;
    private Uri imageUri;
    /**
     * Position in the list of the outlet waiting for a selfie, used when the capture result
     * navigates to it.
     */
    private int listPosition;
    Dialog firstStartDialog;

    /**
     * Set to this fragment in onCreate; applyTextColors checks its context while rows are built on
     * the io thread.
     */
    private OutletVisitSummaryFragment instance;
    /**
     * Both stay 0 until a location update arrives while locationRequested is true. Distance
     * checks, attendance and visit records read whatever value they hold at the time.
     */
    private double currentLatitude;
    private double currentLongitude;
    /**
     * Stockist position parsed in saveSalesmanAttendance and stored with the attendance record.
     */
    private double stockistLatitude, stockistLongitude;
    /**
     * Geofence radius in metres, compared with distanceToRetailer. The default of 100 stays when
     * the DeviationLimit setting cannot be parsed.
     */
    private double deviationLimit = 100.0;
    private String resolvedAddress = "";
    /**
     * Metres from the current position to the stockist, as computed by GeoUtils.calculateDistance;
     * it is recorded with attendance.
     */
    private double distanceToStockist = 0.0;
    private TextView rankSort, billedSort, unbilledSort;
    /**
     * Position of the outlet last opened. setupOutletList scrolls back to it after a reload, and
     * scrollToPosition then resets it to 0.
     */
    private int scrollPosition = 0;
    /**
     * The typed query, upper-cased. filterByName lower-cases both sides, so case never affects a
     * match.
     */
    private String searchText = "";
    /**
     * Outlet waiting for a selfie capture; the camera result branches store the image against its
     * route and code.
     */
    private RetailerVisitData selectedOutlet = new RetailerVisitData();
    /**
     * outletFilter is a settings string whose substrings decide which sort chips are visible. The
     * other four hold keys used for bundle extras and setting lookups.
     */
    private String outletFilter = "", isTodayBeatKey = "isTodayBeat", updateLocationKey = "UpdateLocation", outletKey = "Outlet", isVanSalesOrderKey = "isVanSalesOrder";
    /**
     * Set to "Y" once a scanned barcode matches an outlet name; saveVisitRecord stores it with the
     * visit.
     */
    private String barcodeMatcFlag = "";
    private String scannedBarcode = "";
    private String selectedTab = "";
    /**
     * Map from the fragment arguments, passed unchanged to the outlet adapter.
     */
    Map<String, Integer> attributeColors = new HashMap<>();
    /**
     * Every load subscription is added here so that onDestroy can dispose of loads still running.
     */
    private List<Disposable> subscriptions = new ArrayList<>();

    private String errorMessage;
    private String fragmentName;

    /**
     * Created in onCreate. navigateToOutlet asks it to extract scheme data, which reports back
     * through onReport and onResult.
     */
    private SchemeExtractDataViewModel vm = null;
    /**
     * Set only by the callback constructor, so getListener returns null on an instance built with
     * the no-argument constructor.
     */
    private SelectionListener self;

    /**
     * callback is set through this constructor, or by onCreate from the parent fragment when the
     * framework re-creates the fragment; visit-reason clicks call it unconditionally.
     */
    public OutletVisitSummaryFragment(ReasonClickListener callback) {
        this.self = this;
        this.callback = callback;
    }

    public OutletVisitSummaryFragment() {
    }

    public SelectionListener getListener() {
        return self;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        instance = this;
        errorMessage = getResources().getString(R.string.err_creating_fragment);
        dataStore = ProductDbHelper.getInstance(getActivity());
        // When the framework re-creates the fragment, the parent fragment becomes the callback.
        // The cast throws ClassCastException if the parent does not implement ReasonClickListener.
        if (callback == null) {
            callback = (ReasonClickListener) getParentFragment();
        }
        locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
        vm = new ViewModelProvider(this).get(SchemeExtractDataViewModel.class);
        prefs = PreferenceManager.getInstance();
        filterListener = this;
        if (getArguments() != null) {
            fragmentName = getArguments().getString("fragmentName");
            screenName = getArguments().getString("screenName");
            scannedBarcode = getArguments().getString("scannedBarCodeCustomer");
            selectedTab = getArguments().getString("tabSelected");
            routeCode = getArguments().getString("routeCode");
            // Replaces the empty default map with the one passed in the arguments.
            attributeColors = (Map<String, Integer>) SalesHelper.getSerializableCompat(getArguments(), "attributeColorMap");
        }

        // For one particular application package, an empty order-booking option is defaulted to
        // "custom", so getOrderBookingScreen later picks ORDER_BOOKING_CUSTOM.
        if (getSFAFragmentActivity().getPackageName().equalsIgnoreCase("com.lantalio.productsfa.cipla") && prefs.getString("pref_orderbooking_options").isEmpty()) {
            prefs.putString("pref_orderbooking_options", "custom");
        }

        userType = prefs.getString("pref_user_type");
        loggedInUserType = prefs.getString("pref_logged_in_user_type");
        // Chip visibility later uses contains checks on this string, so a chip shows whenever its
        // key appears anywhere inside it.
        outletFilter = dataStore.lookupStringByKey("OutletFilter");
        // Runs after dataStore is set, because the limit is read from the store.
        loadDeviationLimit();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menu.clear();
        menuInflater.inflate(R.menu.menu_pending, menu);
        MenuItem otherBeatMenu = menu.findItem(R.id.menu_otherbeat);
        MenuItem searchMenuItem = menu.findItem(R.id.menu_othersearch);
        MenuItem menu_voicesearch = menu.findItem(R.id.product_voice_search);
        MenuItem mapItem = menu.findItem(R.id.menu_show_map);
        MenuItem supervisorWindow = menu.findItem(R.id.menu_supervisor_windown);
        otherBeatMenu.setActionView(R.layout.coverage_msg);

        menu_voicesearch.setOnMenuItemClickListener(item -> onVoiceMenuClick(item));

        // DLV users never see the supervisor window item; everyone else can open the supervisor
        // dialog from it.
        if ("DLV".equalsIgnoreCase(userType))
            supervisorWindow.setVisible(false);

        supervisorWindow.setOnMenuItemClickListener(item ->onSupervisorMenuClick(item));
        menu_voicesearch.setOnMenuItemClickListener(item -> onVoiceSearchClick(item));
        mapItem.setOnMenuItemClickListener(item -> onShowMapClick(item));

        // Each text change goes straight to the adapter's own filter. Failures are logged so that
        // typing cannot crash the screen.
        final SearchView search = (SearchView) searchMenuItem.getActionView();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The stored query is also used by filterByName when a sort chip rebuilds the
                // list, so the filtered text survives sorting.
                searchText = newText.toUpperCase(Locale.getDefault());
                try {
                    filterOutlets(searchText);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "onQueryTextChange: " + e.getMessage(), e);
                }
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit only hides the keyboard, because filtering already ran on every
                // keystroke.
                search.clearFocus();
                return true;
            }
        });
    }

    /**
     * Opens the map with every retailer of the route saved by saveRouteCode. The empty retailer
     * code and the "All Retailers" name select the all-retailers view.
     */
    private boolean onShowMapClick(MenuItem item) {
        Bundle bundle = new Bundle();
        bundle.putString("routeCode", prefs.getString("PREF_ROUTECODE"));
        bundle.putString("retailerName", "All Retailers");
        bundle.putString("retailerCode", "");

        // The navigator's boolean result is only logged; the menu click counts as handled either
        // way.
        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHOW_RETAILERS_IN_MAP, true, getSFAFragmentActivity(), bundle)) {
            Log.e("Pending fragment", "creating fragment");
        } else {
            Log.e("Pending fragment", errorMessage);
        }
        return true;
    }

    private boolean onVoiceSearchClick(MenuItem item) {
        startVoiceSearch();
        return true;
    }

    private boolean onVoiceMenuClick(MenuItem item) {

        startVoiceSearch();
        return true;
    }

    private boolean onSupervisorMenuClick(MenuItem item) {

        showSupervisorDialog();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_outlet_visit_summary, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        // Disposing first stops a pending onNext from touching views of a destroyed fragment.
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    /**
     * Each lifecycle override forwards to the location tracker when one exists, keeping its
     * updates in step with the screen.
     */
    @Override
    public void onPause() {
        if (locationTracker != null)
            locationTracker.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (locationTracker != null) {
            locationTracker.onResume();
            // Re-checks the location settings on every resume, so a user who turned location off
            // elsewhere is prompted again.
            locationTracker.checkLocationSettings();
        }
        // Cleared on each resume; openRetailerScreen sets it back to true just before it navigates
        // to an outlet screen.
        SalesHelper.getInstance().setDataLoaded(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (locationTracker != null)
            locationTracker.saveState(outState);
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onStart() {
        if (locationTracker != null)
            locationTracker.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (locationTracker != null)
            locationTracker.onStop();
        super.onStop();
        // Dismisses the shared progress dialog so one left by an unfinished load does
        // not outlive the stopped screen.
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragmentView = view;
        MainActivity mActivity = (MainActivity) getSFAFragmentActivity();
        if (mActivity != null) {
            mActivity.onChildFragmentShown();
        }

        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        refreshOutletView(view);
    }

    /**
     * Shows the shared loading dialog and after 450 ms saves the route and loads. setupOutletList
     * or the error paths dismiss the dialog.
     */
    void refreshOutletView(View root) {
        if (getSFAFragmentActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
        }
        // postDelayed runs the load start on the UI thread, which is where the session codes and
        // the subscription are set up.
        root.postDelayed(() -> saveRouteCode(root), 450L);
    }

    /**
     * Starts one asynchronous load of the outlet rows and shows them when they arrive.
     */
    private void loadBarcodeOutlet(View root) {
        Log.i(LOG_TAG, "barcode outlet");
        // The codes are read on the UI thread before subscribing, so the io-thread work in
        // loadOutletData sees them already set.
        loadSessionCodes();

        // Rows are built on the io scheduler and delivered on the UI thread. The subscription is
        // kept so onDestroy can dispose of a load still running. An error is logged, the loading
        // dialog dismissed and the error toast shown; the list on screen stays.
        Disposable subscription = createOutletObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<RetailerVisitData>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        Log.e(LOG_TAG, throwable.toString());
                        AppUtils.getInstance().dismissProgressDialog();
                        Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(List<RetailerVisitData> data) {
                        Log.i(LOG_TAG, "barcode outlet 2");
                        outletList = data;
                        SalesHelper.debugEnabled = false;
                        displayOutletList(root, outletList);
                    }
                });

        // Kept so onDestroy can dispose of it; the list only grows, one entry per load.
        subscriptions.add(subscription);
    }

    private Observable<List<RetailerVisitData>> createOutletObservable() {
        // The emitter body runs on the io scheduler once subscribed. An exception thrown inside it
        // is passed to onError rather than crashing.
        return Observable.create(emitter -> loadOutletData(emitter));
    }

    /**
     * Copies the distributor and salesman codes from preferences into fields that the row-building
     * methods read.
     */
    private void loadSessionCodes() {
        distributorCode = prefs.getString("PREF_DISTRCODE");
        salesmanCode = prefs.getString("PREF_SALESMANCODE");
    }

    /**
     * Builds the display rows on a background thread. It loads the retailers, the month-to-date
     * summaries and the category names for the current codes and route, plus billed-product
     * statuses when must-sell mode is on. Each retailer becomes one row numbered from 1 in load
     * order. Defaults are then applied, the rows are sorted by FS with the flag false, and the
     * list is emitted once before completing.
     */
    private void loadOutletData(ObservableEmitter<List<RetailerVisitData>> emitter) {
        List<RetailerDetail> rawData = dataStore.loadVisitItems(distributorCode, salesmanCode, routeCode);
        List<MtdSummary> summaryData = dataStore.loadMtdSummaries(distributorCode, salesmanCode, routeCode);
        HashMap<String, String> mapCategoryName = dataStore.loadCategoryNames(distributorCode);
        String mustSellBilledProducts = dataStore.lookupStringByKey("MustSellBilledProducts");
        List<ProductBilledStatus> orderData = new ArrayList<>();
        if (mustSellBilledProducts.equals("Y"))
            orderData = dataStore.loadVisitsByDate(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_CMP_CODE"));

        List<RetailerVisitData> itemList = new ArrayList<>();
        // Whether every retailer field is editable; it decides which store check marks a row as
        // OTP-submitted.
        boolean isAllEdit = "Y".equalsIgnoreCase(dataStore.lookupStringByKey("RetailerEditAllFields"));
        int counter = 1;
        for (RetailerDetail detail : rawData) {
            MtdSummary summary = RetailerUtils.findSummary(detail.getStrCustomerCode(), summaryData);
            RetailerVisitData item = new RetailerVisitData();
            // When not all fields are editable and the code is non-empty, a stored row for
            // salesman and customer marks the outlet "SY". Otherwise "SY" is set when the scheme
            // outlet's OTP-verified text is non-empty.
            if(!isAllEdit && detail.getStrCustomerCode()!=null && !detail.getStrCustomerCode().isEmpty()) {
                if (dataStore.hasRowForKeys(prefs.getString("PREF_SALESMANCODE"),detail.getStrCustomerCode()))
                    item.setOTPSubmitted("SY");
            } else if(!dataStore.loadSchemeOutlet(detail.getStrCustomerCode()).getOtpVerified().isEmpty()) {
                item.setOTPSubmitted("SY");
            }

            // buildOutletItem fills in and returns the same item object, keeping the OTP flag set
            // above.
            item = buildOutletItem(mustSellBilledProducts, detail, item, summary, orderData, mapCategoryName, counter);
            itemList.add(item);
            counter++;
        }
        RetailerUtils.assignDefaults(itemList);
        // This FS order is the default list order, and the one a chip returns to when it is
        // switched off.
        RetailerUtils.sortByFs(itemList, false);
        // A single emission means onNext runs once per load, followed by completion.
        emitter.onNext(itemList);
        emitter.onComplete();
    }

    /**
     * The whole list is stored before the null check, so a null result also replaces allOutlets.
     * The null case then only dismisses the dialog and shows the error toast.
     */
    private void displayOutletList(View root, List<RetailerVisitData> outlets) {
        allOutlets = outlets;
        if (outlets != null) {
            setupOutletList(root, outlets);
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps outlets whose name contains the current query, ignoring case; an empty query keeps
     * them all. The first active chip among L3M, billed and unbilled then narrows the list: L3M
     * average above 0, MTD above 0, or MTD exactly 0. Example: rows with MTD 0, 150 and 0 and the
     * unbilled chip active leave the two rows with 0.
     */
    private List<RetailerVisitData> filterByName(List<RetailerVisitData> inputList) {
        List<RetailerVisitData> filteredList = new ArrayList<>();

        for (RetailerVisitData retailer : inputList) {
            if (matchesSearch(searchText, retailer)) {
                if (retailer.getRetailerName().toLowerCase().contains(searchText.toLowerCase()))
                    filteredList.add(retailer);
            }
        }

        // The chip handlers deactivate every other chip before toggling their own, so at most one
        // of these branches can match.
        if (l3mSort.isActivated()) {
            List<RetailerVisitData> filterMTD = new ArrayList<>();
            for (RetailerVisitData item : filteredList)
                if (item.getL3mAvg() > 0)
                    filterMTD.add(item);
            return filterMTD;
        } else if (billedSort.isActivated()) {
            List<RetailerVisitData> filterMTD = new ArrayList<>();
            for (RetailerVisitData item : filteredList)
                if (item.getMtd() > 0)
                    filterMTD.add(item);
            return filterMTD;
        } else if (unbilledSort.isActivated()) {
            List<RetailerVisitData> filterMTD = new ArrayList<>();
            for (RetailerVisitData item : filteredList)
                if (item.getMtd() == 0)
                    filterMTD.add(item);
            return filterMTD;
        } else
            return filteredList;
    }

    /**
     * An empty query matches every outlet.
     */
    private boolean matchesSearch(String query, RetailerVisitData retailer) {
        return query.length() == 0 || retailer.getRetailerName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase());
    }

    /**
     * Uses the adapter's own filter, not filterByName. It does nothing when the query is null or
     * before the adapter is built.
     */
    private void filterOutlets(String query) {
        if (query != null && query.trim().length() >= 0) {
            if (outletAdapter != null && outletAdapter.getItemCount() >= 0) {
                outletAdapter.filter(query);
            }
        }
    }

    /**
     * Called for outlets opened under an unrecognised module name. An allocated outlet with stored
     * status "N" has its records deleted; an outlet that is not allocated gets a flagged record
     * stored with false.
     */
    private void updateRetailerStatus(RetailerVisitData item) {
        String status;
        String customerCode = item.getRetailerCode();
        if (dataStore.isOutletAllocated(prefs.getString("PREF_DISTRCODE"),prefs.getString("PREF_SALESMANCODE"), customerCode)) {
            status = dataStore.loadValueByKey(customerCode);
            if (status.equalsIgnoreCase("N"))
                dataStore.deleteRecordsByKey(customerCode);
        } else {
            dataStore.storeFlaggedRecord(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), customerCode, false);
        }
    }

    /**
     * Filters a fresh list through filterByName and sorts it by the key in sortOn. A-Z always
     * passes true; the other keys pass true only when sortOrder is "des". BL and UN both sort by
     * billing. An unknown key returns the filtered list in its existing order.
     */
    private List<RetailerVisitData> sortOutlets(List<RetailerVisitData> values, String sortOrder, String sortOn) {

        List<RetailerVisitData> filteredList = filterByName(RetailerUtils.copyOutlets(values, 0));

        if (sortOn.equalsIgnoreCase("A-Z"))
            RetailerUtils.sortByName(filteredList, true);
        else if (sortOn.equalsIgnoreCase("MTD"))
            RetailerUtils.sortByMtd(filteredList, sortOrder.equalsIgnoreCase("des"));
        else if (sortOn.equalsIgnoreCase("L3M"))
            RetailerUtils.sortByL3m(filteredList, sortOrder.equalsIgnoreCase("des"));
        else if (sortOn.equalsIgnoreCase("BL"))
            RetailerUtils.sortByBilling(filteredList, sortOrder.equalsIgnoreCase("des"));
        else if (sortOn.equalsIgnoreCase("UN"))
            RetailerUtils.sortByBilling(filteredList, sortOrder.equalsIgnoreCase("des"));
        else if (sortOn.equalsIgnoreCase("DIS"))
            RetailerUtils.sortByDistance(filteredList, sortOrder.equalsIgnoreCase("des"));
        else if (sortOn.equalsIgnoreCase("FS"))
            RetailerUtils.sortByFs(filteredList, sortOrder.equalsIgnoreCase("des"));
        else if (sortOn.equalsIgnoreCase("POB"))
            RetailerUtils.sortByPob(filteredList, sortOrder.equalsIgnoreCase("des"));

        return filteredList;
    }

    @Override
    public void onFilterChanged(String sortOn, boolean isActive, String sortOrder) {
        List<RetailerVisitData> values = sortOutlets(allOutlets, sortOrder, sortOn);
        outletAdapter.updateItems(values, 0);
    }

    @Override
    public void onSelected(String code) {
        if (code != null) {
            routeCode = code;
            if (fragmentView != null)
                refreshOutletView(fragmentView);
        }
    }

    @Override
    public void onLocationStart() {
        locationRequested = false;
    }

    @Override
    public void onLocationStop() {
        locationRequested = true;
    }

    @Override
    public void onLocationChanged(Location location) {

        this.lastLocation = location;
        boolean isMockLocation = location.isFromMockProvider();
        refreshLocation();
        incrementResumeCount();
        Log.d(LOG_TAG, "#### : current lat : " + currentLatitude + " Mock location::" + isMockLocation);
        // Only while this flag is true do later distance checks and visit records see the new
        // position.
        if (locationRequested) {
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            Log.d(LOG_TAG, "#### : ready current lat : " + currentLatitude);
        }
    }

    @Override
    public void onReport(String first, String second) {
        requireActivity().runOnUiThread(() -> showExtractingProgress());
    }

    @Override
    public void onResult(Boolean success, int position, RetailerVisitData outlet) {
        requireActivity().runOnUiThread(() -> onExtractionFinished(outlet, position));
    }

    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri uri) {
        if (requestCode == 101) {
            onSelfieResult(resultCode);
        }
    }

    private void showExtractingProgress() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_scheme_extracting));
    }

    /**
     * Dismisses the extraction dialog and opens the outlet. DLV users also need stock loaded for
     * their distributor and salesman, or a snackbar is shown instead. Exceptions are logged and
     * the outlet stays closed.
     */
    private void onExtractionFinished(RetailerVisitData outlet, int position) {
        try {
            AppUtils.getInstance().dismissProgressDialog();
            if ("DLV".equalsIgnoreCase(userType)) {
                if (dataStore.isStockLoaded(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")))
                    openRetailerScreen(outlet, position);
                else
                    if ("DLV".equalsIgnoreCase(userType))
                        MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.is_stock_load_delivery), Snackbar.LENGTH_LONG);
                    else
                        MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.is_stock_load), Snackbar.LENGTH_LONG);
            } else
                openRetailerScreen(outlet, position);
        } catch (Exception ex) {
            Log.i(LOG_TAG, "onPostExecute:NewPendingList- " + ex.getMessage());
        }
    }

    /**
     * With a network it shows the fetching dialog and geocodes the latest fix. Without one,
     * address is cleared so stale text is not stored. Nothing happens while the fragment has no
     * activity.
     */
    private void refreshLocation() {
        if (getSFAFragmentActivity() != null) {
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                showLocationProgress(lastLocation);
            } else {
                address = "";
            }
        }
    }

    /**
     * Saves the route code to preferences before loading, so the map menu and the supervisor check
     * read the same route.
     */
    private void saveRouteCode(View root) {
        prefs.putString("PREF_ROUTECODE", routeCode);
        loadBarcodeOutlet(root);
    }

    /**
     * Records the salesman as present for the day, with the current and stockist positions, the
     * distance between them and both geocoded addresses. Any exception is logged and nothing is
     * saved.
     */
    private void saveSalesmanAttendance() {
        try {
            String selectedStockistCode;
            Date presentDate = new Date();
            // For MDSR and OTC logins the field userType is overwritten, and the change stays for
            // later userType checks in this fragment.
            if ("MDSR".equalsIgnoreCase(loggedInUserType) || "OTC".equalsIgnoreCase(loggedInUserType))
                userType = loggedInUserType;
            // The selected stockist code comes from SalesHelper's status text. With an empty code
            // a blank StockistInfo is used, and an empty result list makes get(0) throw, which the
            // catch logs.
            selectedStockistCode = SalesHelper.getInstance().getStatusText();
            Log.e(LOG_TAG, "stockiest code: " + selectedStockistCode);

            StockistInfo stockistInfo = new StockistInfo();
            if (!selectedStockistCode.isEmpty()) {
                stockistInfo = dataStore.getSalesRecords(selectedStockistCode).get(0);
            }
            // Coordinates are parsed and geocoded only when a stockist latitude is present, and a
            // distance is computed only when both parsed values are non-zero.
            if (!stockistInfo.getLatitude().equalsIgnoreCase("")) {
                stockistLatitude = Double.parseDouble(stockistInfo.getLatitude());
                stockistLongitude = Double.parseDouble(stockistInfo.getLongitude());
                resolvedAddress = resolveAddressFromCoordinates(stockistLatitude, stockistLongitude);
                if ((stockistLatitude != 0) && (stockistLongitude != 0)) {
                    VisitRecord mVisitRecord = new VisitRecord(Double.parseDouble(stockistInfo.getLatitude()),
                            Double.parseDouble(stockistInfo.getLongitude()));
                    distanceToStockist = GeoUtils.calculateDistance(currentLatitude, currentLongitude, mVisitRecord);
                }
            }
            // The store's boolean result chooses between the saved and not-saved snackbars.
            if (dataStore.saveAttendance("Present", "Full Time", presentDate, presentDate, dataStore.getServerDate(), userType, currentLatitude, currentLongitude,
                    stockistInfo.getIsrCode(), stockistInfo.getIsrName(), stockistLatitude, stockistLongitude, distanceToStockist, address, resolvedAddress)) {
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.attendance_Data_Saved), Snackbar.LENGTH_LONG);
            } else {
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.attendance_Data_not_Saved), Snackbar.LENGTH_LONG);
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "insertSalesmanAttendance: " + ex.getMessage(), ex);
        }
    }

    /**
     * Reverse-geocodes one result with an English-locale Geocoder on the calling thread, which
     * blocks while the lookup runs. An IOException yields the text "No Address Found".
     */
    public String resolveAddressFromCoordinates(Double startlat, Double startLong) {
        String address;

        Geocoder geocoder = new Geocoder(requireContext(), Locale.ENGLISH);
        try {
            List<Address> addresses = geocoder.getFromLocation(startlat, startLong, 1);
            address = formatAddress(addresses);
        } catch (IOException e) {
            e.printStackTrace();
            address = "No Address Found";
        }

        return address;
    }

    /**
     * Returns an empty string for an empty list. Otherwise it joins the first address's parts with
     * commas. The sub-admin area is left out only when it equals the literal text "null".
     */
    private String formatAddress(List<Address> addresses) {
        StringBuilder formattedAddress = new StringBuilder();

        if (!addresses.isEmpty()) {
            String featureName = addresses.get(0).getFeatureName();
            String subLocality = addresses.get(0).getSubLocality();
            String locality = addresses.get(0).getSubAdminArea();
            String city = addresses.get(0).getAdminArea();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();

            if (!Objects.equals(locality, "null"))
                formattedAddress.append(featureName).append(", ").append(subLocality).append(", ").append(locality).append(", ").append(city).append(", ").append(state).append(" , ").append(country).append(", ").append(postalCode);
            else
                formattedAddress.append(featureName).append(", ").append(subLocality).append(", ").append(city).append(", ").append(state).append(" , ").append(country).append(", ").append(postalCode);

        }

        return formattedAddress.toString();
    }

    /**
     * An edit tap on a row opens that outlet's form through openNewOutlet.
     */
    private void setupOutletClickListener() {
        outletAdapter.setEditClickListener((item, retailerPosition) -> openNewOutlet(item, retailerPosition));
    }

    /**
     * Opens the outlet form in edit mode ("E") for this retailer, passing the current module name
     * as the screen type.
     */
    private void openNewOutlet(RetailerVisitData item, int retailerPosition) {
        String customerCode = item.getRetailerCode();
        Bundle bundle = new Bundle();
        bundle.putString("retailerCode", customerCode);
        bundle.putString("isFlag", "E");
        bundle.putString("screenType", fragmentName);
        SalesHelper.getInstance().onStatusChanged("");

        if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(getNewOutletScreen(), true, getSFAFragmentActivity(), bundle)) {
            Log.e("NewOutlet", "fragment created ");
        } else {
            Log.e("NewOutlet", errorMessage);
        }
    }

    private ScreenType getNewOutletScreen() {
        return ScreenType.NEW_OUTLET;
    }

    /**
     * Runs on the UI thread once rows arrive. It builds the list and filter adapters, wires the
     * row and chip listeners, sets chip visibility from outletFilter and finally checks for a
     * scanned barcode. Any exception is logged, leaving the screen partly set up.
     */
    private void setupOutletList(View view, List<RetailerVisitData> outlets) {
        try {
            MainActivity mActivity = (MainActivity) getSFAFragmentActivity();
            if (mActivity != null) {
                mActivity.onChildFragmentShown();
            }
            rootLayout = view.findViewById(R.id.root_layout);
            TextView noItemsBanner = view.findViewById(R.id.no_items_banner);
            RecyclerView listView = view.findViewById(R.id.rv_outlet_summary_list);
            listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            RecyclerView filterList = view.findViewById(R.id.filter_list);
            // This fragment is the filter listener, so a filter tap ends in onFilterChanged.
            FilterAdapter filterAdapter = new FilterAdapter(getResources().getStringArray(R.array.outlet_filter_array), filterListener, getContext());
            filterList.setAdapter(filterAdapter);

            // The adapter gets its own list from copyOutlets, and chip sorting later replaces its
            // rows through updateItems.
            outletAdapter = new OutletSummaryAdapter(listView, RetailerUtils.copyOutlets(outlets, 0), getSFAFragmentActivity(), 0, getActivity(), attributeColors);
            outletAdapter.setVisitClickListener((item, position) -> onReasonSelected(item, position));
            // The value the adapter reports is treated as the visible item count: 0 shows the
            // no-retailers banner, anything above 0 shows the list.
            outletAdapter.setPositionListener(pos -> updateEmptyState(listView, noItemsBanner, pos));
            if (outletAdapter.getItemCount() > 0) {
                listView.setVisibility(View.VISIBLE);
                noItemsBanner.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                noItemsBanner.setVisibility(View.VISIBLE);
                noItemsBanner.setText(getString(R.string.retailer_not_available));
            }

            // A tap starts the full visit chain, a long press shows the outlet popup, and the info
            // icon opens the map or falls back to navigateToOutlet.
            outletAdapter.setItemClickListener((outlet, position) -> openOutletForBarcode(outlet, position));
            outletAdapter.setItemLongClickListener((item, position) -> onRetailerInfoClick(item, position));
            setupOutletClickListener();
            outletAdapter.setInfoClickListener((outlet, pos) -> openOutletOnMap(outlet, pos));
            listView.setAdapter(outletAdapter);
            // Posted so the scroll runs after the adapter is attached and laid out.
            if (scrollPosition > 0) {
                view.post(() -> scrollToPosition(listView));
            }
            // The toolbar belongs to the activity, so its title is set through the activity's view
            // tree.
            TextView textView = getSFAFragmentActivity().findViewById(R.id.toolbar_title);
            if (textView != null) {
                textView.setText("Outlet Visit");
                textView.setMaxLines(2);
            }
            zToASort = view.findViewById(R.id.z_to_a_sort);
            l3mSort = view.findViewById(R.id.l3m_sort);
            billedSort = view.findViewById(R.id.billed_sort);
            unbilledSort = view.findViewById(R.id.unbilled_sort);
            fsSort = view.findViewById(R.id.fs_sort);
            rankSort = view.findViewById(R.id.rank_sort);
            distSort = view.findViewById(R.id.dist_sort);
            pobSort = view.findViewById(R.id.pob_sort);
            targetSort = view.findViewById(R.id.target_sort);

            // Ends the loading dialog that refreshOutletView showed.
            AppUtils.getInstance().dismissProgressDialog();

            // The FR key controls the FS chip. A-Z and L3M follow here; the remaining chips are
            // handled in updateSortVisibility.
            if (outletFilter.contains("FR"))
                fsSort.setVisibility(View.VISIBLE);
            else
                fsSort.setVisibility(View.GONE);

            if (outletFilter.contains("A-Z"))
                zToASort.setVisibility(View.VISIBLE);
            else
                zToASort.setVisibility(View.GONE);

            if (outletFilter.contains("L3M"))
                l3mSort.setVisibility(View.VISIBLE);
            else
                l3mSort.setVisibility(View.GONE);

            updateSortVisibility();

            // Each handler captures this load's outlets list, so chip sorting works on the rows of
            // the load that wired it.
            zToASort.setOnClickListener(tv -> onZToASortClick(outlets, tv));
            l3mSort.setOnClickListener(tv -> onL3mSortClick(outlets, tv));
            billedSort.setOnClickListener(tv -> onBilledSortClick(outlets, tv));
            unbilledSort.setOnClickListener(tv -> onUnbilledSortClick(outlets, tv));
            rankSort.setOnClickListener(tv -> onRankSortClick(outlets, tv));
            fsSort.setOnClickListener(tv -> onFsSortClick(outlets, tv));
            // The rank chip sorts by MTD, and its label reads MTD or MTD/JTD depending on
            // isJcAvailable.
            rankSort.setText(getMtdLabel());
            distSort.setOnClickListener(tv -> onDistSortClick(outlets, tv));
            pobSort.setOnClickListener(tv -> onPobSortClick(outlets, tv));
            targetSort.setOnClickListener(tv -> onTargetSortClick(outlets, tv));
            Log.e(LOG_TAG, "barcode match:" + scannedBarcode);
            // Runs after the list is ready, so a matching scanned outlet can be opened at once.
            processBarcodeMatch();
        } catch (Exception ex) {
            Log.i(LOG_TAG, "setupUi:exception- " + ex.getMessage());
        }
    }

    /**
     * Only for a non-empty scanned value on tab "P". Each outlet whose trimmed name equals the
     * scan, ignoring case, sets the barcode flag and is opened at position 0.
     */
    private void processBarcodeMatch() {
        if (scannedBarcode != null ) {
            if (!scannedBarcode.equalsIgnoreCase("") && selectedTab.equalsIgnoreCase("P")) {
                for (RetailerVisitData visit : outletList) {
                    Log.e(LOG_TAG, "barcode:: " + visit.getRetailerName() + "----" + scannedBarcode);
                    // Every matching name opens its outlet, so duplicate names open more than
                    // once.
                    if (scannedBarcode.trim().equalsIgnoreCase(visit.getRetailerName().trim())) {
                        Log.e(LOG_TAG, "barcode match:" + visit.getRetailerName());
                        barcodeMatcFlag = "Y";
                        openOutletForBarcode(visit, 0);
                    }
                }
            }
        }
    }

    /**
     * Entry point of the visit chain for a tapped row. If work has already started, the time is
     * recorded and the outlet opens directly, skipping the location-update, geofence and
     * first-start steps.
     */
    private void openOutletForBarcode(RetailerVisitData outlet, int position) {
        Log.e(LOG_TAG, "barcode:: " + position);
        boolean startWorkingTime = prefs.getBoolean("start_working_time");
        if (startWorkingTime) {
            recordStartTime();
            navigateToOutlet(outlet, position);
        } else {
            String updateLocation = dataStore.lookupStringByKey(updateLocationKey);
            // With UpdateLocation "Y", an outlet whose latitude or longitude text has four
            // characters or fewer goes to the update-location screen. Example: latitude "0" is one
            // character long. Longer coordinate texts go on to the geofence check.
            if (updateLocation != null && updateLocation.equalsIgnoreCase("Y")) {
                String getLat = outlet.getLatitude();
                String getLong = outlet.getLongitude();
                if (getLat.length() > 4 && getLong.length() > 4) {
                    checkGeoFencingAndOpen(outlet, position);
                } else {
                    FragmentNavigator navigator = FragmentNavigator.getInstance();
                    Bundle bundle = new Bundle();
                    bundle.putString("routeCode", routeCode);
                    bundle.putString("retailerCode", outlet.getRetailerCode());
                    bundle.putString("retailerName", outlet.getRetailerName());
                    bundle.putString("retailerPendingAmount", outlet.getPendingAmount());
                    isOrderVisit = dataStore.isOrderVisitAllowed(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode);
                    bundle.putString(isTodayBeatKey, String.valueOf(isOrderVisit));
                    bundle.putBoolean("isOutletVisit", true);
                    bundle.putString("callingFragment", fragmentName);
                    navigator.navigateWithBundleAndBackStack(ScreenType.UPDATE_LOCATION, true, getSFAFragmentActivity(), bundle);
                    // The position is shared and remembered so the list scrolls back to this
                    // outlet on return.
                    SalesHelper.getInstance().onPageSelected(position);
                    scrollPosition = position;
                }
            } else {
                checkGeoFencingAndOpen(outlet, position);
            }
        }
    }

    /**
     * Distance is enforced only when GeoFencing is "Y" and CustGeoFencing equals "Outlet".
     * Example: with the default limit of 100, an outlet 80 m away opens the start dialog, while
     * one 150 m away clears the customer-name preference and shows the mismatch snackbar.
     * Unparseable coordinates give a huge distance and always mismatch.
     */
    private void checkGeoFencingAndOpen(RetailerVisitData outlet, int position) {
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing"))) {
            if (outletKey.equalsIgnoreCase(dataStore.lookupStringByKey("CustGeoFencing"))) {
                if (distanceToRetailer(outlet) < deviationLimit) {
                    showFirstStartDialog(outlet, position);
                } else {
                    prefs.putString("PREF_CUSTOMER_NAME", "");
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.location_mismatch), Snackbar.LENGTH_LONG);
                }
            } else
                showFirstStartDialog(outlet, position);
        } else
            showFirstStartDialog(outlet, position);
    }

    /**
     * Non-DLV users whose distributor data for the outlet is not active get a scheme extraction
     * first; the outlet then opens from onExtractionFinished. DLV users skip extraction but need
     * stock loaded.
     */
    public void navigateToOutlet(RetailerVisitData outlet, int position) {
        String distributorCode = prefs.getString("PREF_DISTRCODE");
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        String customerCode = outlet.getRetailerCode();
        boolean isDataAvailable = dataStore.isDistributorActive(distributorCode, salesmanCode, customerCode);
        if (!isDataAvailable && !"DLV".equalsIgnoreCase(userType)) {
            vm.schemeExtractData(this, position, outlet);
        } else {
            if ("DLV".equalsIgnoreCase(userType)) {
                if (dataStore.isStockLoaded(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE")))
                    openRetailerScreen(outlet, position);
                else
                    if ("DLV".equalsIgnoreCase(userType))
                        MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.is_stock_load_delivery), Snackbar.LENGTH_LONG);
                    else
                        MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.is_stock_load), Snackbar.LENGTH_LONG);
            } else
                openRetailerScreen(outlet, position);
        }
    }

    /**
     * Opens the chosen outlet. It stores the customer in preferences and builds the bundle for the
     * next screen. It reports an approved supervisor claim, picks the next screen and, when one is
     * chosen, records attendance if needed and writes the visit before navigating.
     */
    private void openRetailerScreen(RetailerVisitData outlet, int position) {

        // Marks data as loaded; onResume clears the flag again when this screen returns.
        SalesHelper.getInstance().setDataLoaded(true);
        String salesmanCode = prefs.getString("PREF_SALESMANCODE");
        String distributorCode = prefs.getString("PREF_DISTRCODE");
        String retailerCode = outlet.getRetailerCode();
        String routeCodes = routeCode;
        prefs.putString("PREF_CUSTOMER_NAME", outlet.getRetailerName());
        prefs.putString("PREF_CUSTOMERCODE", outlet.getRetailerCode());
        Bundle bundle = new Bundle();
        bundle.putString("routeCode", routeCode);
        bundle.putString("retailerName", outlet.getRetailerName());
        bundle.putString("retailerCode", retailerCode);
        bundle.putString("retailerPendingAmount", outlet.getPendingAmount());
        isOrderVisit = dataStore.isOrderVisitAllowed(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), routeCode);
        bundle.putString(isTodayBeatKey, String.valueOf(isOrderVisit));
        bundle.putBoolean("isOutletVisit", true);
        bundle.putString("callingFragment", fragmentName);
        dataStore.checkOrderExists(retailerCode, "N");

        List<String> claimSupervisorCodeList = new ArrayList<>();
        // Reads the supervisor codes saved from the supervisor dialog; a null or empty list means
        // the visit has no supervisor.
        if (prefs.getList("PREF_SUPERVISOR_CODE") != null && !prefs.getList("PREF_SUPERVISOR_CODE").isEmpty()) {
            for (int i = 0; i < prefs.getList("PREF_SUPERVISOR_CODE").size(); i++) {
                claimSupervisorCodeList.add(prefs.getList("PREF_SUPERVISOR_CODE").get(i).toString());
            }
        }

        boolean supervisorClaimApproved = false;
        // A claim approved by any one non-empty supervisor code is enough for the snackbar; every
        // code is still checked.
        for (String supervisorId : claimSupervisorCodeList) {
            if (!supervisorId.isEmpty() && dataStore.isClaimApproved(prefs.getString("PREF_CMP_CODE"), prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"),
                    prefs.getString("PREF_ROUTECODE"), supervisorId, retailerCode
            )) {
                supervisorClaimApproved = true;
            }
        }
        if (supervisorClaimApproved) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.supervisor_data_Saved), Snackbar.LENGTH_LONG);
        }
        try {
            // A coordinate that fails to parse stops setting the remaining value, and the failure
            // is ignored, so the visit still opens.
            SalesHelper.getInstance().setRetailerLatitude(Double.parseDouble(outlet.getLatitude()));
            SalesHelper.getInstance().setRetailerLongitude(Double.parseDouble(outlet.getLongitude()));
        } catch (Exception e) {
        }

        // Launched from the dashboard (screenName equal to DashboardFragment's simple name), the
        // module rules in resolveScreenForModule decide the screen; otherwise the update-location
        // and geofence rules decide it.
        String simpleName = DashboardFragment.class.getSimpleName();
        String updateLocation = dataStore.lookupStringByKey(updateLocationKey);

        ScreenType itemScreenType;
        if (screenName != null && screenName.equals(simpleName)) {
            itemScreenType = resolveScreenForModule(outlet, bundle, updateLocation);
        } else
            itemScreenType = resolveUpdateLocationScreen(outlet);

        // The due amount only matters for the collections module check below.
        String amount = dataStore.getDueAmount(outlet.getRetailerCode());
        // Collections ("3-4") with no due amount stop here: nothing is recorded and no screen
        // opens. So does a visit that a check above refused, leaving no screen.
        if ("3-4".equalsIgnoreCase(fragmentName) && amount.isEmpty()) {
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.no_due), Snackbar.LENGTH_SHORT);
        } else if (itemScreenType != null) {
            // Attendance is saved at most once, while no PRESENT visit is recorded. CMP users and
            // MDSR or OTC logins are keyed by their user code; everyone else by distributor and
            // salesman code.
            if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) || "MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) || "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
                if (!dataStore.isVisitCompleted(prefs.getString("pref_user_code"), prefs.getString("pref_user_code"), "PRESENT"))
                    saveSalesmanAttendance();
            } else if (!dataStore.isVisitCompleted(distributorCode, salesmanCode, "PRESENT"))
                saveSalesmanAttendance();

            // The visit rows are written before navigating to the screen resolved above.
            dataStore.markVisitStarted(distributorCode, salesmanCode, routeCodes, retailerCode);
            // Records a tracking event for this retailer with the code "TRACK032".
            VisitTrackEvent trackData = new VisitTrackEvent(dataStore, retailerCode, "TRACK032");
            trackData.trackVisit();
            // Stores the visit with the barcode-match flag and the position at the moment of
            // opening.
            dataStore.saveVisitRecord(distributorCode, salesmanCode, routeCodes, retailerCode, barcodeMatcFlag, currentLatitude, currentLongitude, dataStore.loadCurrentRecord());

            // The distance is stored only when the outlet's coordinates are numbers and both the
            // outlet latitude and the current latitude are positive; otherwise "0" is written.
            if (GeoUtils.isValidLocation(outlet.getLatitude(), outlet.getLongitude()) && Double.parseDouble(outlet.getLatitude()) > 0 && currentLatitude > 0)
                dataStore.saveVisitDetails(distributorCode, salesmanCode, retailerCode, String.valueOf(currentLatitude), String.valueOf(currentLongitude), outlet.getLatitude(), outlet.getLongitude(), String.valueOf(distanceToRetailer(outlet)));
            else
                dataStore.saveVisitDetails(distributorCode, salesmanCode, retailerCode, String.valueOf(currentLatitude), String.valueOf(currentLongitude), outlet.getLatitude(), outlet.getLongitude(), String.valueOf(0));

            // The navigator's result is not checked; the position is saved for the return scroll
            // whether or not it succeeds.
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(itemScreenType, true, getSFAFragmentActivity(), bundle);
            SalesHelper.getInstance().onPageSelected(position);
            scrollPosition = position;
        }
    }

    /**
     * With valid coordinates it opens the map for this single retailer. Otherwise it calls
     * navigateToOutlet directly, without the start-of-work dialog or the geofence check that
     * openOutletForBarcode applies.
     */
    private void openOutletOnMap(RetailerVisitData outlet, int position) {
        String lat = outlet.getLatitude();
        String lng = outlet.getLongitude();
        if ((GeoUtils.isValidLocation(lat, lng))) {
            Bundle bundle = new Bundle();
            bundle.putString("routeCode", routeCode);
            bundle.putString("retailerName", "single retailer");
            bundle.putString("retailerCode", outlet.getRetailerCode());

            if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.SHOW_RETAILERS_IN_MAP, true, getSFAFragmentActivity(), bundle)) {
                Log.e("Pendingfragment", "creating fragment");
            } else {
                Log.e("Pendingfragment", errorMessage);
            }
        } else
            navigateToOutlet(outlet, position);
    }

    /**
     * Returns true so the long press is consumed and does not also count as a tap.
     */
    private boolean onRetailerInfoClick(RetailerVisitData item, int retailerPosition) {

        showOutletPopup(item);
        return true;
    }

    /**
     * Scroll to the last opened position
     */
    private void scrollToPosition(RecyclerView listView) {
        // No layout manager means no scroll.
        RecyclerView.LayoutManager manager = listView.getLayoutManager();
        if (manager != null) {
            manager.scrollToPosition(scrollPosition);
        }
        // Reset so that later reloads do not jump to the same row again.
        scrollPosition = 0;
    }

    /**
     * Shows the list when there is at least one item; otherwise it hides the list and shows the
     * no-retailers banner.
     */
    private void updateEmptyState(RecyclerView listView, TextView noItemsBanner, int listSize) {
        if (listSize > 0) {
            listView.setVisibility(View.VISIBLE);
            noItemsBanner.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noItemsBanner.setVisibility(View.VISIBLE);
            noItemsBanner.setText(getString(R.string.retailer_not_available));
        }
    }

    /**
     * Returns RETAILER_DASHBOARD unless outlet geofencing is on and the outlet is beyond
     * deviationLimit. In that case it clears the customer name, shows the mismatch message and
     * returns null, which makes openRetailerScreen stop without navigating.
     */
    private ScreenType resolveNextScreen(RetailerVisitData outlet) {
        ScreenType itemScreenType;
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing"))) {
            if (outletKey.equalsIgnoreCase(dataStore.lookupStringByKey("CustGeoFencing"))) {
                if (distanceToRetailer(outlet) < deviationLimit)
                    itemScreenType = ScreenType.RETAILER_DASHBOARD;
                else {
                    prefs.putString("PREF_CUSTOMER_NAME", "");
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.location_mismatch), Snackbar.LENGTH_LONG);
                    itemScreenType = null;
                }
            } else
                itemScreenType = ScreenType.RETAILER_DASHBOARD;
        } else
            itemScreenType = ScreenType.RETAILER_DASHBOARD;
        return itemScreenType;
    }


    /**
     * Every chip handler follows the same steps. It deactivates every other chip, advances its own
     * chip's state, then rebuilds the adapter rows from the captured outlets through filterByName
     * and getSortedOutlets.
     */
    private void onBilledSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(fsSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(billedSort);
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    /**
     * With the unbilled chip active, filterByName keeps only MTD 0 rows before the billing sort.
     */
    private void onUnbilledSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(fsSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(unbilledSort);
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    private void onL3mSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(billedSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(fsSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(l3mSort);
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    /**
     * The rank chip is the MTD chip: its label comes from getMtdLabel and getSortedOutlets sorts
     * it with sortByMtd.
     */
    private void onRankSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(billedSort);
        resetSortViewState(fsSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(l3mSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(rankSort);
        // Sort and reload the list
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    private void onFsSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(fsSort);
        // Sort and reload the list
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    private void onDistSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(fsSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(distSort);
        // Sort and reload the list
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    private void onPobSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(fsSort);
        resetSortViewState(distSort);
        resetSortViewState(targetSort);
        toggleSortState(pobSort);
        // Sort and reload the list
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    private void onTargetSortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(zToASort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(fsSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        toggleSortState(targetSort);
        // Sort and reload the list
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    private void onZToASortClick(List<RetailerVisitData> outlets, View tv) {
        resetSortViewState(rankSort);
        resetSortViewState(l3mSort);
        resetSortViewState(billedSort);
        resetSortViewState(unbilledSort);
        resetSortViewState(fsSort);
        resetSortViewState(distSort);
        resetSortViewState(pobSort);
        resetSortViewState(targetSort);
        toggleSortState(zToASort);
        // Sort and reload the list
        outletAdapter.updateItems(getSortedOutlets(outlets), 0);
    }

    /**
     * Removes the active state and arrow but leaves the tag, which getSortedOutlets ignores while
     * the chip is inactive.
     */
    private void resetSortViewState(TextView tv) {
        tv.setActivated(false);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Filters a fresh list, then sorts by the first active chip in the order A-Z, rank, L3M,
     * billed, unbilled, distance, FS, POB, target, passing true for a "des" tag. With no active
     * chip, or an empty tag, the filtered rows keep their loaded order.
     */
    private List<RetailerVisitData> getSortedOutlets(List<RetailerVisitData> outlets) {
        List<RetailerVisitData> filteredList = filterByName(RetailerUtils.copyOutlets(outlets, 0));
        // toggleSortState always sets a tag when it activates a chip, so an active chip here has
        // "asc" or "des".
        if (zToASort.isActivated()) {
            String sortOrder = (zToASort.getTag() != null) ? zToASort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByName(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (rankSort.isActivated()) {
            String sortOrder = (rankSort.getTag() != null) ? rankSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByMtd(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (l3mSort.isActivated()) {
            String sortOrder = (l3mSort.getTag() != null) ? l3mSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByL3m(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (billedSort.isActivated()) {
            String sortOrder = (billedSort.getTag() != null) ? billedSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByBilling(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (unbilledSort.isActivated()) {
            String sortOrder = (unbilledSort.getTag() != null) ? unbilledSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByBilling(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (distSort.isActivated()) {
            String sortOrder = (distSort.getTag() != null) ? distSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByDistance(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (fsSort.isActivated()) {
            String sortOrder = (fsSort.getTag() != null) ? fsSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByFs(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (pobSort.isActivated()) {
            String sortOrder = (pobSort.getTag() != null) ? pobSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByPob(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        } else if (targetSort.isActivated()) {
            String sortOrder = (targetSort.getTag() != null) ? targetSort.getTag().toString() : "";
            if (!TextUtils.isEmpty(sortOrder)) {
                RetailerUtils.sortByTarget(filteredList, sortOrder.equalsIgnoreCase("des"));
            }

        }

        return filteredList;
    }

    /**
     * Cycles a chip through three states: inactive to "asc" with an up arrow, "asc" to "des" with
     * a down arrow, and "des" back to inactive. Example: three taps give ascending, then
     * descending, then the default FS order again.
     */
    private void toggleSortState(TextView tv) {
        if (tv.isActivated()) {
            if (tv.getTag().toString().equalsIgnoreCase("asc")) {
                tv.setTag("des");
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_downward_black_24dp);
            } else {
                resetSortViewState(tv);
            }
        } else {
            tv.setActivated(true);
            tv.setTag("asc");
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_arrow_upward_black_24dp);
        }
    }

    /**
     * The callback must be set, by the constructor or from the parent in onCreate, before a
     * visit-reason tap arrives.
     */
    private void onReasonSelected(RetailerVisitData outlet, int position) {
        callback.onReasonClick(outlet, position);
    }

    /**
     * Uses request code 600. The spoken text goes only to the adapter filter; searchText keeps the
     * typed query.
     */
    private void startVoiceSearch() {
        Intent searchIntent = new Intent(getActivity(), VoiceToStringActivity.class);
        activityLauncher.launch(searchIntent, 600, this);
    }

    /**
     * Uses request code 1000. The "NewPendingList" intent type goes to the camera screen, and the
     * capture result is handled in onResult.
     */
    private void openCustomCamera() {
        Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
        intent.putExtra("intentType", "NewPendingList");
        activityLauncher.launch(intent, 1000, this);
    }

    /**
     * Shows each remaining chip when its key (MTD, BL, UN, DIS, POB, TG) appears in outletFilter,
     * and hides it otherwise.
     */
    private void updateSortVisibility() {
        if (outletFilter.contains("MTD"))
            rankSort.setVisibility(View.VISIBLE);
        else
            rankSort.setVisibility(View.GONE);

        if (outletFilter.contains("BL"))
            billedSort.setVisibility(View.VISIBLE);
        else
            billedSort.setVisibility(View.GONE);

        if (outletFilter.contains("UN"))
            unbilledSort.setVisibility(View.VISIBLE);
        else
            unbilledSort.setVisibility(View.GONE);

        if (outletFilter.contains("DIS"))
            distSort.setVisibility(View.VISIBLE);
        else
            distSort.setVisibility(View.GONE);

        if (outletFilter.contains("POB"))
            pobSort.setVisibility(View.VISIBLE);
        else
            pobSort.setVisibility(View.GONE);

        if (outletFilter.contains("TG"))
            targetSort.setVisibility(View.VISIBLE);
        else
            targetSort.setVisibility(View.GONE);
    }

    /**
     * Picks the MTD/JTD label when isJcAvailable reports true, otherwise the plain MTD label.
     */
    private String getMtdLabel() {
        return getString(AppUtils.getInstance().isJcAvailable(getActivity()) ? R.string.mtd_jtd : R.string.mtd);
    }

    /**
     * Ends a supervisor-accompanied visit: it clears the saved supervisor codes and resets the
     * stored claims.
     */
    private void onSupervisorCompleteClick(View v) {
        if (isSupervisorDialogShowing()) {
            supervisorDialog.dismiss();
        }
        prefs.putList("PREF_SUPERVISOR_CODE", new ArrayList<>());
        dataStore.resetClaims();
    }

    /**
     * Opens at most one supervisor dialog, which can be neither cancelled nor dismissed by an
     * outside touch. With saved codes, only Complete is enabled and the spinner is locked. With
     * none, only Yes is enabled, and it saves the checked codes.
     */
    private void showSupervisorDialog() {
        if (isSupervisorDialogShowing()) {
            return;
        }

        supervisorDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        supervisorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        supervisorDialog.setCancelable(false);
        supervisorDialog.setCanceledOnTouchOutside(false);
        supervisorDialog.setContentView(R.layout.supervisor_selection_dialog_v1);
        TextView btnYes = (TextView) supervisorDialog.findViewById(R.id.supervisor_yes_btn);
        TextView btnComplete = (TextView) supervisorDialog.findViewById(R.id.supervisor_complete_btn);
        Spinner spinner = (Spinner) supervisorDialog.findViewById(R.id.tse_name_spinner);
        ImageView supervisor_close_img = (ImageView) supervisorDialog.findViewById(R.id.supervisor_close_img);
        TextView tvDesc = (TextView) supervisorDialog.findViewById(R.id.tvDialogDesc);

        RecyclerView rvSupervisorList = (RecyclerView) supervisorDialog.findViewById(R.id.supervisor_rv);
        rvSupervisorList.setVisibility(View.VISIBLE);
        rvSupervisorList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSupervisorList.setNestedScrollingEnabled(false);
        rvSupervisorList.setHasFixedSize(true);

        supervisorList = dataStore.loadSupervisors();
        // Reversed in place, so adapter positions, spinner indexes and findSupervisorIndex all
        // refer to the reversed order.
        Collections.reverse(supervisorList);
        ArrayList<String> supervisorsList = new ArrayList<>();

        for (SalesmanInfo supervisor : supervisorList) {
            supervisorsList.add(supervisor.getShLastLevelName());
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_dropdown_item_1line, supervisorsList);
        arrayAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        if (spinner.getAdapter().getCount() > 0) {
            spinner.setSelection(0);
        }

        // Working copy of the saved codes. Checkbox changes edit it, and Yes stores it.
        List<String> supervisorCodeList = new ArrayList<>();

        if (prefs.getList("PREF_SUPERVISOR_CODE") != null && !prefs.getList("PREF_SUPERVISOR_CODE").isEmpty())
            for (int i = 0; i < prefs.getList("PREF_SUPERVISOR_CODE").size(); i++) {
                supervisorCodeList.add(prefs.getList("PREF_SUPERVISOR_CODE").get(i).toString());
            }

        SupervisorListAdapter adapter = new SupervisorListAdapter(supervisorList, supervisorCodeList);

        rvSupervisorList.setAdapter(adapter);

        bindSupervisorAdapter(adapter, supervisorCodeList);

        // Saved codes mean a supervisor visit is already in progress, so the dialog offers only
        // completion.
        if (!supervisorCodeList.isEmpty()) {
            btnComplete.setEnabled(true);
            tvDesc.setText(getString(R.string.do_you_want_to_complete_with_supervisor));
            spinner.setEnabled(false);
            btnYes.setEnabled(false);
            spinner.setSelection(findSupervisorIndex());
        } else {
            btnComplete.setEnabled(false);
            tvDesc.setText(getString(R.string.are_you_visiting_the_outlet_with_supervisor));
            spinner.setEnabled(true);
            btnYes.setEnabled(true);
        }

        supervisor_close_img.setOnClickListener(v -> onSupervisorOkClick(v));

        btnComplete.setOnClickListener(v -> onSupervisorCompleteClick(v));

        btnYes.setOnClickListener(v -> onSupervisorSaveClick(supervisorCodeList, v));

        supervisorDialog.show();
    }

    /**
     * Returns the first index whose code matches the stored PREF_SUPERVISOR_CODE value, ignoring
     * case, or 0 when none matches.
     */
    private int findSupervisorIndex() {
        for (int i = 0; i < supervisorList.size(); i++) {
            if (supervisorList.get(i).getShLastLevelCode().equalsIgnoreCase(prefs.getString("PREF_SUPERVISOR_CODE"))) {
                return i;
            }
        }
        return 0;

    }

    /**
     * Checkbox changes in the list update the working copy of codes that Yes will save.
     */
    private void bindSupervisorAdapter(SupervisorListAdapter adapter, List<String> supervisorCodeList) {
        adapter.setOnItemCheckedListener((position, isChecked) ->
                updateSupervisorSelection(supervisorCodeList, position, isChecked)
        );
    }

    /**
     * Positions index supervisorList, which is in the same reversed order the adapter shows.
     */
    private void updateSupervisorSelection(List<String> selectedCodes, int position, boolean isChecked) {
        if (isChecked) {
            selectedCodes.add(supervisorList.get(position).getShLastLevelCode());
        } else {
            // List.remove with an object drops only its first occurrence.
            selectedCodes.remove(supervisorList.get(position).getShLastLevelCode());
        }
    }

    /**
     * True only while a supervisor dialog exists and is on screen; it guards against opening a
     * second dialog.
     */
    private boolean isSupervisorDialogShowing() {
        return supervisorDialog != null && supervisorDialog.isShowing();
    }

    private void onSupervisorOkClick(View v) {
        if (isSupervisorDialogShowing()) {
            supervisorDialog.dismiss();
        }
    }

    /**
     * Saves the checked codes, possibly none, as the supervisor list that openRetailerScreen later
     * checks for approved claims.
     */
    private void onSupervisorSaveClick(List code, View v) {
        try {
            if (isSupervisorDialogShowing()) {
                supervisorDialog.dismiss();
            }
            // Storing the list is what enables Complete the next time the dialog opens.
            prefs.putList("PREF_SUPERVISOR_CODE", code);

        } catch (Exception ex) {
            Log.e(LOG_TAG, "onClick: " + ex.getMessage(), ex);
        }
    }

    /**
     * Dashboard launches. With a module name, UpdateLocation "N" or coordinate texts longer than
     * four characters lead to resolveOrderScreen, and anything else goes to UPDATE_LOCATION.
     * Without a module name the general geofence rule in resolveNextScreen applies.
     */
    private ScreenType resolveScreenForModule(RetailerVisitData outlet, Bundle bundle, String getLocation) {

        ScreenType itemScreenType;
        if (fragmentName != null) {
            if (getLocation != null && getLocation.equalsIgnoreCase("N"))
                itemScreenType = resolveOrderScreen(outlet, bundle);
            else if (outlet.getLatitude().length() > 4 && outlet.getLongitude().length() > 4)
                itemScreenType = resolveOrderScreen(outlet, bundle);
            else
                itemScreenType = ScreenType.UPDATE_LOCATION;
        }
        else
            itemScreenType = resolveNextScreen(outlet);
        return itemScreenType;
    }

    /**
     * Maps a module, by name or by number such as "3-2", to its screen. fragmentName is never null
     * here, because only resolveScreenForModule's non-null branch reaches this through
     * resolveOrderScreen.
     */
    private ScreenType resolveScreenByName(Bundle bundle, RetailerVisitData outlet) {
        ScreenType itemScreenType;
        switch (fragmentName) {
            case "Update Location":
            case "3-8":
                itemScreenType = ScreenType.UPDATE_LOCATION;
                break;
            case "Book Order":
            case "3-2":
                // Book Order applies its own geofence when CustGeoFencing is "Order Booking"; too
                // far away gives null and the mismatch message.
                if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing")) && "Order Booking".equalsIgnoreCase(dataStore.lookupStringByKey("CustGeoFencing"))) {
                    if (distanceToRetailer(outlet) < deviationLimit) {
                        itemScreenType = getOrderBookingScreen();
                    } else {
                        itemScreenType = null;
                        MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.location_mismatch), Snackbar.LENGTH_LONG);
                    }
                } else
                    itemScreenType = getOrderBookingScreen();
                // These extras are set even when the screen is null, in which case the bundle goes
                // unused.
                bundle.putBoolean(isVanSalesOrderKey, false);
                bundle.putString("moduleScreenNo", "3-2");
                break;
            case "Activity Tracker":
            case "3-14":
                itemScreenType = ScreenType.NEW_OUTLET_QUESTIONS;
                break;
            case "3-3":
            case "Damage Return":
                itemScreenType = ScreenType.SALES_RETURN;
                break;
            case "3-4":
                itemScreenType = ScreenType.RETAILER_COLLECTION_DETAIL;
                break;
            case "3-5":
                itemScreenType = ScreenType.OUTLET_DASHBOARD;
                break;
            case "3-7":
                itemScreenType = ScreenType.SURVEY_LIST;
                break;
            case "3-9":
                itemScreenType = ScreenType.STOCK_TAKE;
                break;
            case "3-10":
                itemScreenType = ScreenType.ORDER_BOOKING;
                // Module "3-10" opens the same order-booking screen, marked as a van-sales order.
                bundle.putBoolean(isVanSalesOrderKey, true);
                break;
            case "3-12":
                itemScreenType = ScreenType.PREVIOUS_ORDERS;
                break;
            case "3-13":
                itemScreenType = ScreenType.PREVIOUS_ORDERS_CONFIRMATION;
                break;
            case "3-15":
                itemScreenType = ScreenType.WINDOW_DISPLAY_SCREEN_FRAGMENT;
                break;
            case "3-16":
                itemScreenType = ScreenType.SHELF_DETAILS;
                break;
            case "3-17":
                itemScreenType = ScreenType.SHELF_COMPETITOR_TAB;
                break;
            case "3-20":
                itemScreenType = ScreenType.DELIVERY_PROCESS;
                break;
            case "3-23":
                itemScreenType = ScreenType.ASSETS_MANAGEMENT;
                break;
            default:
                // Unrecognised modules update the outlet's stored status before going to the
                // retailer dashboard.
                updateRetailerStatus(outlet);
                itemScreenType = ScreenType.RETAILER_DASHBOARD;
                break;
        }
        return itemScreenType;
    }

    /**
     * Non-dashboard launches. UpdateLocation "N", or coordinate texts longer than four characters,
     * go on to the geofence rule; otherwise the update-location screen opens.
     */
    private ScreenType resolveUpdateLocationScreen(RetailerVisitData outlet) {

        String updateLocation = dataStore.lookupStringByKey(updateLocationKey);
        if (updateLocation != null && updateLocation.equalsIgnoreCase("N"))
            return resolveNextScreen(outlet);
        else if (outlet.getLatitude().length() > 4 && outlet.getLongitude().length() > 4)
            return resolveNextScreen(outlet);
        else
            return ScreenType.UPDATE_LOCATION;
    }

    /**
     * Every branch requires canPlaceOrder before the module's screen is chosen. Outlet geofencing
     * adds the distance limit. Each refusal shows its message and falls through to return null.
     */
    private ScreenType resolveOrderScreen(RetailerVisitData outlet, Bundle bundle) {
        if ("Y".equalsIgnoreCase(dataStore.lookupStringByKey("GeoFencing"))) {
            if (outletKey.equalsIgnoreCase(dataStore.lookupStringByKey("CustGeoFencing"))) {
                if (distanceToRetailer(outlet) < deviationLimit) {
                    if (canPlaceOrder(outlet)) {
                        return resolveScreenByName(bundle, outlet);
                    }
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_otp_place_order), Snackbar.LENGTH_SHORT);
                } else {
                    prefs.putString("PREF_CUSTOMER_NAME", "");
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.location_mismatch), Snackbar.LENGTH_LONG);
                }
            } else {
                if (canPlaceOrder(outlet)) {
                    return resolveScreenByName(bundle, outlet);
                }
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_otp_place_order), Snackbar.LENGTH_SHORT);
            }
        } else {
            if (canPlaceOrder(outlet)) {
                return resolveScreenByName(bundle, outlet);
            }
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.verify_otp_place_order), Snackbar.LENGTH_SHORT);
        }
        // null tells openRetailerScreen to stop without recording a visit or navigating.
        return null;
    }

    /**
     * Fills one row from the retailer detail and its MTD summary. Each step runs its own store
     * lookups per outlet, and the class name set by applyClassName is set again from the detail's
     * group code. The same item is returned.
     */
    private RetailerVisitData buildOutletItem(String mustSellBilledProducts, RetailerDetail detail, RetailerVisitData item, MtdSummary summary, List<ProductBilledStatus> orderData, HashMap<String, String> mapCategoryName, int seqNo) {
        final String customerCode = detail.getStrCustomerCode();
        applyRetailerDetails(item, detail, customerCode);
        applyVerifiedFlags(item, detail, customerCode);
        final String categoryCode = detail.getChannelCode();
        item.setCategoryCode(categoryCode);
        item.setCategoryName(mapCategoryName.get(categoryCode));

        applySubCategory(item, detail, categoryCode);
        applyGroupName(item, detail, categoryCode);
        applyClassName(item, detail, categoryCode, item.getGroupCode());
        HashMap<String, String> mapClassNames = dataStore.loadClassNames(distributorCode, categoryCode, detail.getGroupCode());
        item.setClassName(mapClassNames.get(detail.getClassCode()));
        item.setRouteCode(detail.getStrRouteCode());
        applySalesMetrics(summary, item);
        applySalesStats(detail, item, summary, customerCode);
        computeDistance(item, detail);
        applyGeoTagStatus(item, detail, customerCode);
        item.setApprovedFlag(detail.getApprovedFlag());
        applyTextColors(mustSellBilledProducts, detail, item, summary, orderData);
        item.setSeqNo(seqNo);
        item.setDeliveryStatus(detail.getDeliveryStatus());
        // POB availability is decided by AppUtils from the session codes and the customer code.
        AppUtils.updatePobAvailability(getContext(), item, prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), customerCode);
        item.setColorCode(detail.getColorCode());
        item.setEnrolmentAvailable(detail.isEnrolmentAvailable());
        item.setAttributeList(detail.getAttributeList());
        return item;
    }

    /**
     * In must-sell mode the billed statuses are scanned. The first entry for this customer sets
     * dark text with a green indicator and returns; every non-matching entry before it sets pink
     * text. An empty status list leaves the colours unset. Otherwise MTD sales above 0 give dark
     * text and green, and anything else pink. Colours become "#" plus the hex of the ARGB int, so
     * 0xFF000000 gives "#ff000000".
     */
    private void applyTextColors(String mustSellBilledProducts, RetailerDetail detail, RetailerVisitData item, MtdSummary summary, List<ProductBilledStatus> orderData) {
        if (mustSellBilledProducts.equals("Y")) {
            Iterator<ProductBilledStatus> iterator = orderData.iterator();
            while (iterator.hasNext()) {
                ProductBilledStatus billedStatus = iterator.next();
                if (detail.getStrCustomerCode().equals(billedStatus.getCustomerCode())) {
                    item.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.black)));
                    item.setIndicatorColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.indicator_green)));
                    return;
                }
                item.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(getSFAFragmentActivity(), R.color.color_pink)));
            }
            return;
        }
        try {
            // Rows are built on a background thread, so a fragment detached meanwhile has no
            // context and its rows get no colours.
            if (instance.getContext() != null) {
                if (summary.getMtdSales() > 0.0) {
                    item.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(instance.getContext(), R.color.new_black1)));
                    item.setIndicatorColor("#" + Integer.toHexString(ContextCompat.getColor(instance.getContext(), R.color.indicator_green)));
                } else {
                    item.setTextColor("#" + Integer.toHexString(ContextCompat.getColor(instance.getContext(), R.color.color_pink)));
                }
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "loadDataFromDB: " + ex.getMessage(), ex);
        }
    }

    /**
     * A row's geo-tag is valid-approved when its coordinates are valid and the customer is
     * verified, valid-not-approved when only the coordinates are valid, and invalid otherwise. The
     * verified set is loaded again for each row.
     */
    private void applyGeoTagStatus(RetailerVisitData outletData, RetailerDetail detail, String customerCode) {
        HashSet<String> approvedCustomers = dataStore.loadVerifiedCustomers();
        String latitude = detail.getLatitude();
        String longitude = detail.getLongitude();
        outletData.setLatitude(latitude);
        outletData.setLongitude(longitude);
        boolean isValidLocation = GeoUtils.isValidLocation(latitude, longitude);

        if (isValidLocation) {
            if (approvedCustomers.contains(customerCode)) {
                outletData.setGeoTagStatus(SalesHelper.ValidationStatus.VALID_APPROVED);
            } else {
                outletData.setGeoTagStatus(SalesHelper.ValidationStatus.VALID_NOT_APPROVED);
            }
        } else {
            outletData.setGeoTagStatus(SalesHelper.ValidationStatus.INVALID);
        }
    }

    /**
     * A row counts as billed when MTD sales are above 0. Visit status "C" marks it visited; a null
     * status leaves the default.
     */
    private void applySalesStats(RetailerDetail detail, RetailerVisitData outletData, MtdSummary summary, String customerCode) {
        outletData.setActualMonthCoverage(summary.getActualMonthCoverage());
        outletData.setActualMonthProductivity(summary.getActualMonthProductivity());
        outletData.setMtdValTarget(summary.getMtdValTarget());
        outletData.setLastBilledDate(dataStore.loadLastOrder(distributorCode, salesmanCode, customerCode).getOrderDate());
        outletData.setBilled(summary.getMtdSales() > 0);

        String visitStatus = detail.getStrIsVisit();
        // Any non-null status other than "C", ignoring case, sets visited to false.
        if (visitStatus != null)
            outletData.setVisited(visitStatus.equalsIgnoreCase("C"));

        outletData.setPendingAmount(detail.getStrPendingAmount());
    }

    /**
     * Looks up the sub-category name by code; a code missing from the map gives a null name.
     */
    private void applySubCategory(RetailerVisitData outletData, RetailerDetail retailer, String categoryCode) {
        String subChannelCode = retailer.getSubChannelCode();
        HashMap<String, String> routeSubChannelNames = dataStore.loadRouteMap(distributorCode, categoryCode);
        outletData.setSubCategoryCode(subChannelCode);
        outletData.setSubCategoryName(routeSubChannelNames.get(subChannelCode));
    }

    /**
     * Sets the class code and looks up its name; a code missing from the map gives a null name.
     */
    private void applyClassName(RetailerVisitData item, RetailerDetail detail, String categoryCode, String groupCode) {
        String classCode = detail.getClassCode();
        HashMap<String, String> classNames = dataStore.loadClassNames(distributorCode, categoryCode, groupCode);
        item.setClassName(classNames.get(classCode));
        item.setClassCode(classCode);
    }

    /**
     * Sets the group code and looks up its name; a code missing from the map gives a null name.
     */
    private void applyGroupName(RetailerVisitData item, RetailerDetail detail, String categoryCode) {
        String groupCode = detail.getGroupCode();
        HashMap<String, String> groupNames = dataStore.loadGroupNames(distributorCode, categoryCode);
        item.setGroupName(groupNames.get(groupCode));
        item.setGroupCode(groupCode);
    }

    /**
     * A detail that is not already "Y" is upgraded to verified when either store check finds an
     * entry for this salesman, or this distributor and salesman, and customer.
     */
    private void applyVerifiedFlags(RetailerVisitData outletData, RetailerDetail detail, String code) {

        if (!"Y".equalsIgnoreCase(detail.getVerifiedFlag())
                && dataStore.hasRowForKeys(prefs.getString("PREF_SALESMANCODE"), code)) {
            outletData.setVerifiedFlag("Y");
        }

        if (!"Y".equalsIgnoreCase(detail.getVerifiedFlag())
                && dataStore.hasVerifiedEntry(prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"), code)) {
            outletData.setVerifiedFlag("Y");
        }
    }

    /**
     * Copies the L3M average and MTD sales to the row and stores the achievement percent from
     * PercentUtils.percentOf of the two.
     */
    private void applySalesMetrics(MtdSummary summary, RetailerVisitData outletData) {
        final Double l3mAvg = summary.getL3mAvgSales();
        final Double mtd = summary.getMtdSales();
        outletData.setL3mAvg(l3mAvg);
        outletData.setMtd(mtd);
        float achievedPercent = PercentUtils.percentOf(mtd, l3mAvg);
        outletData.setAchievedPercentMtd(achievedPercent);
    }

    /**
     * Copies the basic fields. A positive amount marks the row as an order visit; otherwise the
     * order-visit field is left untouched.
     */
    private void applyRetailerDetails(RetailerVisitData outletData, RetailerDetail detail, String code) {
        outletData.setRetailerCode(code);
        outletData.setIsStrVisit(detail.getStrIsVisit());
        outletData.setMustCustomer(detail.getMustCustomer());
        outletData.setRetailerName(detail.getStrRetailerName());
        outletData.setRetailerAddress1(detail.getAddress1());
        outletData.setVerifiedFlag(detail.getVerifiedFlag());
        double amount = detail.getAmount();
        // Exactly 0 does not count as an order visit.
        if (amount > 0) {
            outletData.setOrderVisit("Y");
        }
    }

    /**
     * Straight-line distance in kilometres from the current position to the outlet, used for the
     * distance sort. Before any fix the current position is 0,0. A coordinate that fails to parse
     * leaves the distance unset and is logged.
     */
    private void computeDistance(RetailerVisitData item, RetailerDetail detail) {
        try {
            Location loc1 = new Location("locationA");
            loc1.setLatitude(currentLatitude);
            loc1.setLongitude(currentLongitude);
            Location loc2 = new Location("locationB");
            loc2.setLatitude(Double.parseDouble(detail.getLatitude()));
            loc2.setLongitude(Double.parseDouble(detail.getLongitude()));
            // Location.distanceTo gives metres, so 2500 m is stored as 2.5.
            item.setDistance(loc1.distanceTo(loc2) / 1000.0);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "getRetailerDistance: " + ex.getMessage(), ex);
        }
    }

    // Distance in metres from the current position to the outlet; a very large value when it cannot be computed
    private double distanceToRetailer(RetailerVisitData outlet) {
        // The callers compare with a strict less-than, so with a limit of 100 a distance of 99.5 m
        // passes and 100.0 m does not.
        float distance;
        try {
            Location current = new Location("locationA");
            current.setLatitude(currentLatitude);
            current.setLongitude(currentLongitude);
            Location retailer = new Location("locationB");
            retailer.setLatitude(Double.parseDouble(outlet.getLatitude()));
            retailer.setLongitude(Double.parseDouble(outlet.getLongitude()));
            distance = current.distanceTo(retailer);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "getRetailerDistance: " + ex.getMessage(), ex);
            return 9.9999999E07;
        }
        return distance;
    }

    /**
     * An order is allowed when isOrderAllowed holds or the retailer's stored row count is below
     * RestrictOrderCount. Example: limit 2 with 1 row allows it. A non-numeric limit throws
     * NumberFormatException to the caller.
     */
    private boolean canPlaceOrder(RetailerVisitData item) {
        return isOrderAllowed(item)
                || dataStore.countRowsByKey(item.getRetailerCode()) < Integer.parseInt(dataStore.lookupStringByKey("RestrictOrderCount"));
    }

    /**
     * Because && binds tighter than ||, this is (A && B) || verified || stored row. A holds when
     * OTP verification is not "Y" or the count limit is 0 or less. B holds when OTP is off, or not
     * both all-fields "N" and verified-mobile "Y". Example: OTP "Y", limit "0" and all-fields "Y"
     * make A and B true, so the order is allowed.
     */
    private boolean isOrderAllowed(RetailerVisitData item) {
        return (!"Y".equalsIgnoreCase(dataStore.lookupStringByKey("OTPVerification"))
                || Integer.parseInt(dataStore.lookupStringByKey("RestrictOrderCount")) <= 0)
                && (!"Y".equalsIgnoreCase(dataStore.lookupStringByKey("OTPVerification"))
                || !"N".equalsIgnoreCase(dataStore.lookupStringByKey("RetailerEditAllFields"))
                || !"Y".equalsIgnoreCase(dataStore.lookupStringByKey("RetailerEditVerifiedMobileNo")))
                || "Y".equalsIgnoreCase(item.getVerifiedFlag())
                || dataStore.hasRowForKeys(prefs.getString("PREF_SALESMANCODE"), item.getRetailerCode());
    }

    /**
     * Shows a fetching dialog that cannot be cancelled, then geocodes the fix on the UI thread. If
     * a dialog is already showing it returns at once, and that fix is not geocoded.
     */
    private void showLocationProgress(Location lastLocation) {

        this.location = lastLocation;

        try {

            // This return leaves the whole method, so resolveAddress is skipped too.
            if (progressDialog != null && progressDialog.isShowing()) {
                return;
            }

            progressDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setContentView(R.layout.layout_loading_spinner);
            TextView tvLoading = progressDialog
                    .findViewById(R.id.tvLoading);
            RelativeLayout loadingScreen = progressDialog.findViewById(R.id.layoutLoading);
            loadingScreen.setVisibility(View.VISIBLE);
            loadingScreen.setBackgroundColor(ContextCompat.getColor(getSFAFragmentActivity(),
                    R.color.transparent));
            tvLoading.setText(getResources().getString(R.string.fetching_current_state));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "showProgressDialog: " + ex.getMessage(), ex);
        }

        // Runs synchronously right after the dialog is shown; resolveAddress dismisses the dialog
        // when it finishes.
        resolveAddress();
    }

    /**
     * Geocodes only fixes with a positive latitude, one result, into address. The dialog is
     * dismissed on success and on failure alike.
     */
    private void resolveAddress() {
        try {
            Geocoder geocoder = new Geocoder(getSFAFragmentActivity());
            // A null fix, or a latitude of 0 or less, keeps the previous address text.
            if (location != null && location.getLatitude() > 0.0) {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                address = formatAddress(addresses);
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            Log.e(LOG_TAG, "Unable connect to Geocoder", ex);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Stores the current date as the selected filter, and the current time in milliseconds both in
     * SalesHelper and in a preference.
     */
    private void recordStartTime() {
        SalesHelper.getInstance().setSelectedFilter(DateHelper.getCurrentDate());
        SalesHelper.getInstance().onTimeUpdated((new Date()).getTime());
        prefs.putString("pref_start_time_long", String.valueOf(new Date().getTime()));
    }

    /**
     * Start-of-work prompt before the first outlet. With MarketVisit "Y" it asks yes or no,
     * whatever the selfie setting. With neither option on it starts work and opens the outlet with
     * no dialog. With only selfie on it shows the camera choice. A dialog already showing blocks a
     * second one.
     */
    private void showFirstStartDialog(RetailerVisitData item, int retailerPosition) {

        if (firstStartDialog != null && firstStartDialog.isShowing()) {
            return;
        }

        firstStartDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
        firstStartDialog.setCanceledOnTouchOutside(false);
        firstStartDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        firstStartDialog.setCancelable(false);
        firstStartDialog.setContentView(R.layout.first_start_dialog);
        Button mBtnNo = firstStartDialog.findViewById(R.id.no_btn);
        TextView tvVisitMarket = (TextView) firstStartDialog.findViewById(R.id.tv_visit_market);
        LinearLayout cameraLayout = firstStartDialog.findViewById(R.id.camera_layout);
        Button mBtnYes = firstStartDialog.findViewById(R.id.yes_btn);
        LinearLayout opencamera = firstStartDialog.findViewById(R.id.open_camera);

        String selfieOption = dataStore.lookupStringByKey("selfie");
        String marketOption = dataStore.lookupStringByKey("MarketVisit");

        // The selfie part of this condition is true for any value, so MarketVisit alone decides
        // this branch.
        if ("Y".equalsIgnoreCase(marketOption) && ("Y".equalsIgnoreCase(selfieOption) || !"Y".equalsIgnoreCase(selfieOption))) {
            tvVisitMarket.setVisibility(View.VISIBLE);
            mBtnNo.setVisibility(View.VISIBLE);
            mBtnYes.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.GONE);
            firstStartDialog.show();
        } else if (!"Y".equalsIgnoreCase(marketOption) && !"Y".equalsIgnoreCase(selfieOption)) {
            mBtnYes.setVisibility(View.GONE);
            tvVisitMarket.setVisibility(View.GONE);
            mBtnNo.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.GONE);
            firstStartDialog.dismiss();
            prefs.putString("FIRST_OUTLET_START_time", String.valueOf(new Date().getTime()));
            prefs.putBoolean("start_working_time", true);
            recordStartTime();
            navigateToOutlet(item, retailerPosition);
            marketOption = "Y";
        } else if (!"Y".equalsIgnoreCase(marketOption) && "Y".equalsIgnoreCase(selfieOption)) {
            mBtnYes.setVisibility(View.GONE);
            tvVisitMarket.setVisibility(View.GONE);
            mBtnNo.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
            firstStartDialog.show();
            marketOption = "Y";
        }

        // A final copy is needed because the lambda cannot capture marketOption, which is
        // reassigned above.
        String finalMarketOption = marketOption;
        mBtnYes.setOnClickListener(view -> onFirstStartYes(finalMarketOption, selfieOption, retailerPosition, item, cameraLayout, view));

        mBtnNo.setOnClickListener(view -> onFirstStartNo(item, retailerPosition, view));

        opencamera.setOnClickListener(view -> onSelfieCameraClick(retailerPosition, item, view));
    }

    /**
     * Remembers the outlet and position for the capture result, stamps the first-start time and
     * opens the camera.
     */
    private void onSelfieCameraClick(int retailerPosition, RetailerVisitData item, View view) {
        firstStartDialog.dismiss();

        prefs.putString("FIRST_OUTLET_START_time", String.valueOf(new Date().getTime()));

        listPosition = (retailerPosition);
        selectedOutlet = item;
        openCustomCamera();
    }

    /**
     * Clears start_working_time, so the next tap shows this dialog again, but still opens the
     * outlet now.
     */
    private void onFirstStartNo(RetailerVisitData item, int retailerPosition, View view) {

        firstStartDialog.dismiss();

        prefs.putBoolean("start_working_time", false);

        recordStartTime();
        navigateToOutlet(item, retailerPosition);

    }

    /**
     * Marks work as started. With selfie "Y" it reveals the camera choice and keeps the dialog
     * open. With selfie "N" it closes the dialog and opens the outlet. Any other selfie value
     * changes nothing beyond the flag.
     */
    private void onFirstStartYes(String marketOption, String selfieOption, int retailerPosition, RetailerVisitData item, LinearLayout cameraLayout, View view) {
        prefs.putBoolean("start_working_time", true);
        if ("Y".equalsIgnoreCase(marketOption) && "Y".equalsIgnoreCase(selfieOption)) {
            this.listPosition = (retailerPosition);
            this.selectedOutlet = item;
            cameraLayout.setVisibility(View.VISIBLE);
        } else if ("Y".equalsIgnoreCase(marketOption) && "N".equalsIgnoreCase(selfieOption)) {
            this.listPosition = (retailerPosition);
            this.selectedOutlet = item;
            cameraLayout.setVisibility(View.GONE);
            firstStartDialog.dismiss();
            prefs.putString("FIRST_OUTLET_START_time", String.valueOf(new Date().getTime()));
            recordStartTime();
            navigateToOutlet(item, retailerPosition);
        }
    }

    /**
     * "quick" and "custom", ignoring case, pick their own booking screens; any other value gives
     * the standard order-booking screen.
     */
    ScreenType getOrderBookingScreen() {
        String orderBkOption = prefs.getString("pref_orderbooking_options");
        if (orderBkOption.equalsIgnoreCase("quick")) {
            return ScreenType.QUICK_ORDER_BOOKING;
        } else if (orderBkOption.equalsIgnoreCase("custom")) {
            return ScreenType.ORDER_BOOKING_CUSTOM;
        }
        return ScreenType.ORDER_BOOKING;
    }

    /**
     * On success it marks work started, encodes the captured image to Base64 through SalesHelper
     * and clears the shared buffer, then stores the image with the outlet's route and code and the
     * current position, and opens the outlet. A cancel or a failure clears the start flag and
     * shows a message, and the outlet stays closed.
     */
    private void onSelfieResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            prefs.putBoolean("start_working_time", true);
            SalesHelper.getInstance().encodeImageFromUri(getActivity(), imageUri, imageFile, true);
            String imageInBase64 = SalesHelper.getInstance().getImageBase64();
            SalesHelper.getInstance().setImageBase64("");

            prefs.putString("FIRST_OUTLET_START_time", String.valueOf(new Date().getTime()));
            dataStore.setFlag("t_dsr_selfie");
            dataStore.updateAmountRecord(selectedOutlet.getRouteCode(), selectedOutlet.getRetailerCode(), imageInBase64, currentLatitude, currentLongitude, "N");

            recordStartTime();
            navigateToOutlet(selectedOutlet, listPosition);

        } else if (resultCode == Activity.RESULT_CANCELED) {
            prefs.putBoolean("start_working_time", false);
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
        } else {
            prefs.putBoolean("start_working_time", false);
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 600 && resultCode == Activity.RESULT_OK && intent != null) {
            Log.d(LOG_TAG, "onActivityResult 1 : " + intent.getStringExtra("voiceTxt"));
            String speech = intent.getStringExtra("voiceTxt");
            if (speech != null && speech.length() > 0 && outletAdapter != null) {
                filterOutlets(speech);
            }
        } else if (requestCode == 1000) {
            // Exceptions while saving the selfie are logged, and the outlet stays closed.
            try {
                if (resultCode == Activity.RESULT_OK) {
                    prefs.putBoolean("start_working_time", true);
                    SalesHelper.getInstance().encodeImageFromUri(getActivity(), imageUri, imageFile, true);
                    String imageInBase64 = SalesHelper.getInstance().getImageBase64();
                    SalesHelper.getInstance().setImageBase64("");

                    prefs.putString("FIRST_OUTLET_START_time", String.valueOf(new Date().getTime()));
                    dataStore.setFlag("t_dsr_selfie");
                    dataStore.updateAmountRecord(selectedOutlet.getRouteCode(), selectedOutlet.getRetailerCode(), imageInBase64, currentLatitude, currentLongitude, "N");

                    recordStartTime();
                    navigateToOutlet(selectedOutlet, listPosition);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    prefs.putBoolean("start_working_time", false);
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
                } else {
                    prefs.putBoolean("start_working_time", false);
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
                }
            } catch (Exception ex) {
                Log.e(LOG_TAG, "onActivityResult: " + ex.getMessage(), ex);
            }
        } else {
            // Any request code other than 600 and 1000 reaches here, including 600 with a failed
            // or empty result.
            ensureLocationTracker(resultCode);
        }
    }

    /**
     * An OK result does nothing. Any other result creates the tracker if it is missing, or asks
     * the existing one to check location settings again.
     */
    private void ensureLocationTracker(int resultCode) {
        if (resultCode != Activity.RESULT_OK) {
            if (locationTracker == null)
                locationTracker = new SfaLocationTracker(getSFAFragmentActivity(), getSFAFragmentActivity().getSavedInstanceBundle(), this);
            else
                locationTracker.checkLocationSettings();
        }
    }

    private void incrementResumeCount() {
        resumeCount = resumeCount + 1;
    }

    /**
     * A setting that cannot be parsed keeps the default limit of 100 metres.
     */
    private void loadDeviationLimit() {
        try {
            String deviationLimitStr = dataStore.lookupStringByKey("DeviationLimit");
            deviationLimit = Double.parseDouble(deviationLimitStr);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "onCreate: " + ex.getMessage(), ex);
        }
    }

    /**
     * Shows the outlet popup unless the OutletPopup setting is "0" or empty; any other value, null
     * included, shows it.
     */
    private void showOutletPopup(RetailerVisitData item) {
        String customerCode = item.getRetailerCode();
        String outletPopupEnabled = dataStore.lookupStringByKey("OutletPopup");

        if (!"0".equalsIgnoreCase(outletPopupEnabled) && !"".equalsIgnoreCase(outletPopupEnabled)) {
            MessageUtils.showPopup(customerCode, getActivity());
        }
    }

}
