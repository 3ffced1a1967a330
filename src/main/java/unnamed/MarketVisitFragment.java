/*
 * Lists the retailers a company user can visit on the market-visit screen, records a visit for a
 * chosen outlet and can move on to order booking. Opening the view fetches today's journey plan.
 * It then resolves a sales-force level, either by walking the hierarchy up from the plan's
 * distributor or from saved preferences, and downloads that salesman's master data. That download
 * fills the local tables from which the route spinner and the retailer list are built. A tap on a
 * retailer checks the distance to the outlet and opens a remarks dialog whose photos go into the
 * shared imageList. The camera icon instead saves a fixed visit and opens order booking, first
 * extracting schemes when the distributor check fails. The latitude and longitude that the
 * location tracker reports are shared by the distance check and every saved visit.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.CustomCameraActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.service.DayStartLoader;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives activity results through IntentLauncher.ResultListener, picked image URIs through
 * UriPickerTask.Listener and fixes from the SfaLocationTracker through LocationCallback. Most
 * state lives in fields that the asynchronous download callbacks fill in and the inner adapter
 * reads later, so the order in which those callbacks arrive decides what the list shows.
 */
public class MarketVisitFragment extends BaseFragment implements IntentLauncher.ResultListener, UriPickerTask.Listener, LocationCallback {
    private static final String TAG = MarketVisitFragment.class.getSimpleName();
    private RecyclerView retailersList;
    private Spinner routeSpinner;
    /**
     * One launcher serves both the filter screen (request code 200) and the camera (request code
     * 1000), and onResult tells them apart by request code.
     */
    private ActivityLauncher<Intent, ActivityResult> imageLauncher;
    private ProductDbHelper dataManager;
    /**
     * Last fix taken while tracking is active; both stay 0.0 until the first fix arrives, and each
     * saved visit stores whatever they hold at that moment.
     */
    private double latitude, longitude;
    private LinearLayout cameraLayout;
    private PreferenceManager prefs;
    private MenuItem filterItem;
    /**
     * Compared with Location.distanceTo, so the limit is read as metres between the device and the
     * outlet.
     */
    private double deviationLimit;
    /**
     * Set to distrCode once the route data loads, and passed to saveNoOrderVisit together with the
     * distributor codes.
     */
    private String selectedCode = "";
    /**
     * Photos for the visit being recorded; cleared whenever a remarks dialog opens or a direct
     * visit starts, and filled by onImageCaptured.
     */
    private List<CustomerImage> imageList;
    private String cameraNotSupportedMsg, shLevelCode, shValueCode;
    private Dialog remarksDialog, warningDialog;
    /**
     * restrictFlag is passed to the filter screen as is_market_visited; trackingActive gates
     * whether location updates are stored.
     */
    private boolean restrictFlag = false, trackingActive;
    private View rootLayout;
    /**
     * The fragment's copy of the current retailer list. The adapter keeps its own list of the same
     * name, which shadows this one inside RetailerAdapter.
     */
    List<MtdSummary> outlets = new ArrayList<>();
    /**
     * distrCode and salesForceCode come from loadHierarchy and choose which routes and retailers
     * are read. pjpDistrCode and pjpStationCode come from the first journey plan of the day and
     * stay empty when no plan is returned.
     */
    String distrCode = "", salesForceCode = "", parentCode = "", pjpDistrCode = "", pjpStationCode = "";
    /**
     * Accumulator that loadDistributorHierarchy overwrites on each level it climbs, so after the
     * walk it holds the topmost level found.
     */
    SalesForceLevel hierarchy = new SalesForceLevel();
    private List<SalesForceLevel> salesmanLevels = new ArrayList<>();
    private TextView hierSelectionMsg;
    private File imageFile;
    /**
     * True when no sales-force level is available or no route has retailers. In that case
     * onUserDataFetched replaces the list with the select-from-filter message.
     */
    boolean noHierarchy = false;
    /**
     * Code of the level last applied through applyHierarchy; when it is not empty it is stored as
     * the market-visit salesman code for order booking.
     */
    private String salesmanCode = "";
    private List<CustomerRecord> routeHierarchies;
    /**
     * Holds every route code from the billing records, including routes with no retailers.
     */
    private List<String> routeCodes;
    private final ArrayList<String> routeNames = new ArrayList<>();
    /**
     * Only routes that have at least one retailer. Spinner positions map one-to-one onto this list
     * because routeNames is built from it in the same order.
     */
    private List<SalesRecord> routeModels = new ArrayList<>();
    private Uri cameraImageUri;
    private SfaLocationTracker locationHelper;
    private SchemeExtractDataViewModel viewModel;

    @Override
    public void onLocationStart() {
        // Called by the tracker; from here on onLocationChanged stores each fix.
        trackingActive = true;
    }

    @Override
    public void onLocationStop() {
        // After this, further fixes are ignored and the last stored coordinates stay in use.
        trackingActive = false;
    }


    /**
     * Sets up the helpers that the later lifecycle methods expect to be non-null: the database,
     * the preferences, the activity launcher, the location tracker and the view model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraNotSupportedMsg = getResources().getString(R.string.device_not_supporting_camera);
        setHasOptionsMenu(true);
        dataManager = ProductDbHelper.getInstance(getActivity());
        final Bundle savedInstance = getSFAFragmentActivity().getSavedInstanceBundle();
        // The tracker is built from the host activity's saved bundle rather than this fragment's,
        // and it reports back through the LocationCallback methods below.
        locationHelper = new SfaLocationTracker(getSFAFragmentActivity(), savedInstance, this);
        viewModel = new ViewModelProvider(this).get(SchemeExtractDataViewModel.class);
        prefs = PreferenceManager.getInstance();
        imageLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        imageList = new ArrayList<>();
        // The MarketVisitDeviationLimit config value must parse as a number, since
        // Double.parseDouble throws otherwise and nothing here catches it.
        deviationLimit = Double.parseDouble(dataManager.lookupStringByKey("MarketVisitDeviationLimit"));
        // The host must be either an MdsrDashboardMenuActivity or a MainActivity; any other host
        // would fail the cast in the else branch.
        if (getSFAFragmentActivity() instanceof MdsrDashboardMenuActivity)
            ((MdsrDashboardMenuActivity)getSFAFragmentActivity()).hideNavigation();
        else
            ((MainActivity) getSFAFragmentActivity()).hideNavigation();
    }

    /**
     * Builds the menu afresh on every call, and only non-DSR, non-ISR users get the filter menu.
     * filterItem therefore stays null for DSR and ISR users unless an earlier call set it.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        String user_type = prefs.getString("pref_user_type");
        // For example, with the user type "CMP" the sales filter menu is inflated, and its refresh
        // item is hidden right away.
        if (!user_type.equals("DSR") && !user_type.equals("ISR")) {
            inflater.inflate(R.menu.menu_sales_filter, menu);
            final MenuItem refreshItem = menu.findItem(R.id.menu_refresh);
            filterItem = menu.findItem(R.id.item_filter);
            refreshItem.setVisible(false);
        }
        // Restriction is on only when the config says "Y", a market visit has already been
        // uploaded (onUploadResult sets that preference) and a filter item exists.
        if ("Y".equalsIgnoreCase(dataManager.lookupStringByKey("RestrictMarketVisitDistributor")) && prefs.getBoolean("is_market_visited") && filterItem != null)
            restrictFlag = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_visit, container, false);
        bindViews(view);
        return view;
    }

    /**
     * The filter item opens MainFilterActivity with the PJP distributor and station, so the filter
     * can start from the planned distributor. The refresh item is consumed without doing anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Intent intent;
        final int idx = item.getItemId();
        if (idx == R.id.item_filter) {
            intent = new Intent(getContext(), MainFilterActivity.class);
            // The "FINAL" remove level and the screen name tell the filter screen how to behave;
            // its chosen level comes back as the "finalSalesHier" extra.
            intent.putExtra("REMOVE_LEVEL", "FINAL");
            intent.putExtra("screenName", "marketVisit");
            intent.putExtra("PJPdistrCode", pjpDistrCode);
            intent.putExtra("PJPStationCode", pjpStationCode);
            intent.putExtra("is_market_visited", restrictFlag);
            // Request code 200 is handled in onResult.
            imageLauncher.launch(intent, 200, this);
            return true;
        } else if (idx == R.id.menu_refresh) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (locationHelper != null)
            locationHelper.onPause();
        super.onPause();
    }

    /**
     * Besides resuming the tracker, this checks the device location settings on every resume, so a
     * user who turned location off is asked again on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (locationHelper != null) {
            locationHelper.onResume();
            locationHelper.checkLocationSettings();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (locationHelper != null) {
            locationHelper.saveState(outState);
        }
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    @Override
    public void onStart() {
        if (locationHelper != null) {
            locationHelper.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (locationHelper != null) {
            locationHelper.onStop();
        }
        super.onStop();
    }

    /**
     * Runs after onCreateView, so the views that bindViews found exist before fetchPjpPlan and the
     * hierarchy branches touch them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The plan fetch runs for every user. The online branch below can start a second download
        // in parallel, and whichever finishes last decides the shown routes.
        fetchPjpPlan();
        if (AppUtils.isOnlineUser()) {
            try {
                // A CMP user at the last hierarchy level loads their own mapped code directly;
                // that code is used as both the salesman code and the parent.
                if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) && prefs.getBoolean("pref_is_last_level")) {
                    String code = prefs.getString("pref_mapped_code");
                    String parent = prefs.getString("pref_mapped_code");
                    shLevelCode = prefs.getString("pref_sfLevelCode");
                    shValueCode = prefs.getString("pref_mapped_code");
                    loadSalesForce(code, parent);
                } else {
                    // Other online users see the select-from-filter message until a level is
                    // known. A level saved by an earlier filter choice is applied at once, and
                    // loadSalesForce then hides the message again.
                    rootLayout.setVisibility(View.GONE);
                    hierSelectionMsg.setVisibility(View.VISIBLE);
                    hierSelectionMsg.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
                    applyHierarchy(prefs.getSalesForceLevel("pref_hierarchy_so_level"));
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "onViewCreated: " + e.getMessage());
            }
        }
    }

    /**
     * A null level does nothing, which leaves whatever message is on screen. Otherwise the level's
     * code drives the download, while the sh level and value codes always come from the logged-in
     * user's preferences.
     */
    private void applyHierarchy(SalesForceLevel level) {
        if (level != null) {
            salesmanCode = level.getSalesForceCode();
            final String code = level.getSalesForceCode(), parent = level.getParentCode();
            shLevelCode = prefs.getString("pref_sfLevelCode");
            shValueCode = prefs.getString("pref_mapped_code");
            loadSalesForce(code, parent);
        }
    }

    /**
     * Asks the server for today's PJP plan of the mapped sales-force user; the answer arrives in
     * onPjpFetched.
     */
    private void fetchPjpPlan() {
        hierSelectionMsg.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        final String cmpCode = prefs.getString("PREF_CMP_CODE");
        final String salesForceCode = prefs.getString("pref_mapped_code");
        final String token = prefs.getString("pref_auth_token");
        // Keys and values are matched by position, so the order of both arrays must stay the same.
        final String[] keys = new String[]{"salesForceCode", "cmpCode", "coverageDate"};
        final String[] values = new String[]{salesForceCode, cmpCode,
                DateUtils.getCurrentDate()};
        DataSyncManager.getInstance().getFetchPjpPlans(token, "master", "fetchPJPPlan", keys, values, this::onPjpFetched);
    }

    /**
     * Only the first plan in the list is used. If the list is empty, the PJP codes keep their
     * previous values, which start as empty strings.
     */
    private void onPjpFetched(final String message, final boolean status, final DownloadConstants.RequestType reqType) {
        if (status) {
            final List<PjpApprovalStatus> marketPlanList = DataSyncManager.getInstance().getMarketPlans();
            // For example, plans [D7/S3, D9/S4] set pjpDistrCode to D7 and pjpStationCode to S3.
            if (!marketPlanList.isEmpty()) {
                pjpDistrCode = marketPlanList.get(0).getDistrCode();
                pjpStationCode = marketPlanList.get(0).getStationCode();
            }
            // With no planned distributor no hierarchy is walked, and the screen waits for the
            // online branch or the filter.
            if (!pjpDistrCode.isEmpty())
                loadDistributorHierarchy(pjpDistrCode);
        } else
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_SHORT);
    }

    /**
     * Shows a progress dialog that onUserDataFetched dismisses on each of its paths, then
     * downloads the market-visit master data for one distributor salesman.
     */
    private void downloadMarketVisited(final String distrSalesmanCode, final String parentCode) {
        hierSelectionMsg.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        final String cmpCode = prefs.getString("PREF_CMP_CODE");
        final String token = prefs.getString("pref_auth_token");
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
        final String[] keys = new String[]{"cmpCode", "distrCode", "distrSalesmanCode"};
        // The distrCode key is sent the parent code, because the salesman's parent in the
        // hierarchy is its distributor.
        final String[] values = new String[]{cmpCode, parentCode, distrSalesmanCode};
        DataSyncManager.getInstance().loadDownloadCmpUserMarketVisited(token, "master", "downloadMarketVisited", keys, values,
                (data, success, reqType) -> onMarketVisitedDownloaded(cmpCode, data, success, reqType));
    }

    private void onMarketVisitedDownloaded(final String cmpCode, final String data, final boolean success, final DownloadConstants.RequestType reqType) {
        onUserDataFetched(success, data, cmpCode);
    }

    /**
     * Sets distrCode and salesForceCode, which the route and retailer queries read. Online users
     * take them from the level saved by the filter, and offline users from the stored distributor
     * and salesman codes.
     */
    private void loadHierarchy() {
        if (AppUtils.isOnlineUser()) {
            final SalesForceLevel level = prefs.getSalesForceLevel("pref_hierarchy_so_level");
            if (level != null) {
                noHierarchy = false;
                distrCode = level.getParentCode();
                salesForceCode = level.getSalesForceCode();
            } else noHierarchy = true;
        } else {
            // openOrderBooking overwrites PREF_DISTRCODE with the booked outlet's distributor, so
            // an offline user reads that value here on the next load.
            distrCode = prefs.getString("PREF_DISTRCODE");
            salesForceCode = prefs.getString("PREF_SALESMANCODE");
        }

    }

    // Walks up the hierarchy from the given code and applies the top level found
    private void loadDistributorHierarchy(final String distrCode) {
        try {
            final String companyCode = prefs.getString("PREF_CMP_CODE");
            // Each step looks up the level that has the given code and copies it into hierarchy,
            // with the parent code as the new salesforce code. For example, D1 with parent S1 and
            // S1 with parent S2 leave hierarchy at S2, and the lookup for S2 then returns nothing.
            final List<SalesForceLevel> levelList = dataManager.loadHierarchyLevels(companyCode, distrCode);
            // When the very first lookup is empty, hierarchy still holds whatever it was created
            // or last filled with, and that is what applyHierarchy receives.
            if (!levelList.isEmpty()) {
                parentCode = levelList.get(0).getParentCode();
                hierarchy.setId(levelList.get(0).getId());
                hierarchy.setCmpCode(levelList.get(0).getCmpCode());
                hierarchy.setParentCode(levelList.get(0).getParentCode());
                hierarchy.setSflevelCode(levelList.get(0).getSflevelCode());
                hierarchy.setSalesForceCode(levelList.get(0).getParentCode());
                loadDistributorHierarchy(parentCode);
            } else
                applyHierarchy(hierarchy);
        } catch (Exception ex) {
            Log.e(TAG, "loadHierarchyList: " + ex.getMessage(), ex);
        }
    }

    /**
     * Reloads the salesman levels for the given code and makes the list area visible again. It
     * then starts the download only when a network is available.
     */
    private void loadSalesForce(final String salesforcecode, final String parent) {
        salesmanLevels.clear();
        salesmanLevels = dataManager.loadSalesmanLevels(prefs.getString("PREF_CMP_CODE"),
                salesforcecode, SalesHelper.REQUEST_CODE_SECONDARY, null, prefs.getString("PREF_SALESMANCODE"));
        hierSelectionMsg.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity()))
            downloadMarketVisited(salesforcecode, parent);
        else
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
    }

    /**
     * For each billing route it queries the route's retailers. Only routes with at least one
     * retailer are added to routeModels, and so to the spinner.
     */
    private void buildRouteList() {
        for (int i = 0; i < routeHierarchies.size(); i++) {
            List<MtdSummary> list = dataManager.loadRouteRetailers(distrCode, routeHierarchies.get(i).getRouteCode());
            if (!list.isEmpty()) {
                final SalesRecord record = new SalesRecord();
                record.setRouteCode(routeHierarchies.get(i).getRouteCode());
                record.setRouteName(routeHierarchies.get(i).getRouteName());
                routeModels.add(record);
            }
            // Every route code is added here, whether or not the route has retailers.
            routeCodes.add(routeHierarchies.get(i).getRouteCode());
        }
    }

    /**
     * Must run before onViewCreated, since fetchPjpPlan and the message handling use rootLayout
     * and hierSelectionMsg without null checks.
     */
    private void bindViews(final View view) {
        rootLayout = view.findViewById(R.id.main_root_layout);
        hierSelectionMsg = view.findViewById(R.id.tvHierSelectionMsg);
        routeSpinner = view.findViewById(R.id.id_route_spinner);
        retailersList = view.findViewById(R.id.rv_retailers_list);
        retailersList.setLayoutManager(new LinearLayoutManager(getContext()));
        retailersList.setNestedScrollingEnabled(false);
        retailersList.setHasFixedSize(true);
    }

    /**
     * Handles the market-visit download. It saves the data to the local tables, rebuilds the
     * routes and the spinner, and records a fresh DistrSalesman row with zeroed visit counters.
     * Any exception, including invalid JSON, falls back to the select-from-filter message.
     */
    private void onUserDataFetched(final boolean success, final String data, final String cmpCode) {
        if (success) {
            try {
                // The response is parsed before anything is written, so a body that isn't JSON
                // reaches the catch block before any data is saved.
                final JSONObject objectResponse = new JSONObject(data);
                if (!salesmanCode.isEmpty()) {
                    prefs.putString("PREF_MARKET_VISIT_SALESMAN_CODE", salesmanCode);
                }
                // DayStartLoader fills the cache from the raw response, and the cache is then
                // applied to the database and synced for schemes with both flag values, false and
                // then true.
                MasterDataCache cacheData = new MasterDataCache();
                final DayStartLoader dayStartLoader = new DayStartLoader(getContext(), data);
                dayStartLoader.applyDayStartData(cacheData);
                new VisitSessionSaver(cacheData, objectResponse, prefs, getContext());
                ProductDbHelper.getInstance(getContext()).applySyncEvent(cacheData, false);
                dataManager.syncSchemes(cacheData, null, false);
                dataManager.syncSchemes(cacheData, null, true);
                // Must run before getBillingRecords, since it sets the distrCode and
                // salesForceCode that query uses.
                loadHierarchy();
                routeCodes = new ArrayList<>();
                routeHierarchies = new ArrayList<>();
                // Routes are read from the "m_route" billing records of the resolved distributor
                // and salesman.
                routeHierarchies = dataManager.getBillingRecords(distrCode, salesForceCode, "m_route");
                routeModels = new ArrayList<>();
                buildRouteList();
                AppUtils.getInstance().dismissProgressDialog();
                setupRouteSpinner();
                selectedCode = distrCode;
                // Reads the distributor salesman for selectedCode; its distributor and salesman
                // codes are copied into the new record below.
                final DistrSalesman evtRefRecord = dataManager.loadDistrSalesman(selectedCode);
                int plannedOutletVisited = 0;
                // Planned outlets are counted only when the loaded distributor is the PJP one,
                // compared case-insensitively; otherwise the record stores "0".
                if (distrCode.equalsIgnoreCase(pjpDistrCode))
                    plannedOutletVisited = dataManager.countPlannedOutlets(distrCode);
                // This local salesmanCode shadows the field and holds the logged-in user's code,
                // not the code of the applied level.
                String salesmanCode = prefs.getString("pref_user_code");
                String salesmanName = prefs.getString("pref_user_name");
                DistrSalesman record = new DistrSalesman();
                record.setCmpCode(cmpCode);
                record.setDistrCode(evtRefRecord.getDistrCode());
                record.setDistrSalesmanCode(evtRefRecord.getDistrSalesmanCode());
                record.setUserCode(salesmanCode);
                record.setUserName(salesmanName);
                record.setShLevelCode(shLevelCode);
                record.setShValueCode(shValueCode);
                record.setNoOfPlannedOutlet(String.valueOf(plannedOutletVisited)); // PJP planned outlets
                record.setNoOfOutletVisited("0");
                record.setNoOfPlannedOutletVisited("0");
                record.setNoOfUnPlannedOutletVisited("0");
                // The new record stores the planned outlet count, and its three visited counters
                // all start at "0".
                dataManager.insertDistrSalesman(record);
                // setupRouteSpinner has just set noHierarchy from whether any route had retailers,
                // so an empty route list ends here with the list hidden.
                if(noHierarchy){
                    rootLayout.setVisibility(View.GONE);
                    hierSelectionMsg.setVisibility(View.VISIBLE);
                    hierSelectionMsg.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
                }
            } catch (Exception ex) {
                AppUtils.getInstance().dismissProgressDialog();
                Log.e(TAG, "fetchSelectedUserDatas : " + ex);
                rootLayout.setVisibility(View.GONE);
                hierSelectionMsg.setVisibility(View.VISIBLE);
                hierSelectionMsg.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
            }
        } else {
            // On a failed download the data string is treated as the error text and shown as a
            // snackbar.
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, data, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Rebuilds the spinner names from routeModels and sets the selection listener, which maps a
     * spinner index straight to the same index in routeModels.
     */
    private void setupRouteSpinner() {
        routeNames.clear();
        for (SalesRecord item : routeModels) {
            routeNames.add(item.getRouteName());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getSFAFragmentActivity(),
                R.layout.spinner_list_item, routeNames);
        spinnerArrayAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        routeSpinner.setAdapter(spinnerArrayAdapter);
        // With no routes, retailers are loaded with an empty route code and noHierarchy is set, so
        // the caller shows the select-from-filter message.
        if(routeNames.isEmpty()) {
            showRetailers("");
            noHierarchy = true;
        }
        else
            noHierarchy = false;
        // For example, if routeModels holds R1 and R3, choosing position 1 loads the retailers of
        // R3.
        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                showRetailers(routeModels.get(i).getRouteCode());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });
    }

    /**
     * Replaces the fragment's outlets and sets a new adapter, which is how the list picks up a
     * visit's new status after it is saved.
     */
    private void showRetailers(String routeCode) {
        outlets = new ArrayList<>(dataManager.loadRouteRetailers(distrCode, routeCode));
        RetailerAdapter retailers = new RetailerAdapter(outlets);
        retailersList.setAdapter(retailers);
    }

    /**
     * Binds one outlet per row and handles both row actions: the remarks visit and the direct
     * camera-icon visit. It also receives the scheme-extraction callbacks through ReportCallback.
     */
    public class RetailerAdapter extends RecyclerView.Adapter<RetailerAdapter.RetailerViewHolder> implements ReportCallback {
        private final List<MtdSummary> outlets;
        private boolean cmpVisitEnabled;

        /**
         * Holds the list it was given, so a later showRetailers does not change the rows of this
         * adapter instance.
         */
        private RetailerAdapter(List<MtdSummary> list) {
            this.outlets = list;
            readCmpVisitConfig();
        }

        /**
         * The direct visit icon is enabled when the comma-separated EnableCmpUserOutletVisit value
         * contains "3-2". For example "1-1,3-2" enables it, while "1-1, 3-2" does not, because
         * only the whole string is trimmed.
         */
        private void readCmpVisitConfig() {
            final String actionCodes = dataManager.lookupStringByKey("EnableCmpUserOutletVisit");
            if (!actionCodes.isEmpty()) {
                for (final String code : actionCodes.trim().split(",")) {
                    switch (code) {
                        case "3-2":
                            cmpVisitEnabled = true;
                            break;
                    }
                }
            }
        }

        class RetailerViewHolder extends RecyclerView.ViewHolder {
            private final TextView nameText;
            private final TextView channelText;
            private final TextView groupText;
            private final LinearLayout container;
            private final ImageView cameraIcon;

            RetailerViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.retailer_name_tv);
                channelText = view.findViewById(R.id.channel_name);
                groupText = view.findViewById(R.id.group_name);
                container = view.findViewById(R.id.market_visit_list_layout);
                cameraIcon = view.findViewById(R.id.ic_order_booking);
            }
        }

        @Override
        public void onBindViewHolder(RetailerViewHolder holder, int position) {
            holder.nameText.setText(outlets.get(position).getCustomerName());
            holder.channelText.setText(outlets.get(position).getChannelName());
            holder.groupText.setText(outlets.get(position).getGroupName());
            holder.container.setOnClickListener(view -> onRetailerClick(position, view));
            // Visited outlets (flag "Y", any case) get the market-visited colour; a null or other
            // flag gets white. Both branches set the colour because rows are reused.
            if (outlets.get(position).getIsMarketVisited() != null && "Y".equalsIgnoreCase(outlets.get(position).getIsMarketVisited()))
                holder.container.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.market_visited));
            else
                holder.container.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
            // The camera icon and its listener depend only on the config read when the adapter was
            // built.
            if (cmpVisitEnabled) {
                holder.cameraIcon.setVisibility(View.VISIBLE);
                holder.cameraIcon.setOnClickListener(view -> onVisitClick(position, view));
            } else
                holder.cameraIcon.setVisibility(View.GONE);
        }

        /**
         * Uses the same geofence rule as a row tap. A blocking restriction only shows the warning;
         * otherwise the visit starts, with a toast first when the outlet is out of range.
         */
        private void onVisitClick(final int position, final View view) {
            final double distance = getRetailerDistance(outlets.get(position));
            final String locationEnabled = dataManager.lookupStringByKey("MarketVisitGeoFencing");
            // For example, with a limit of 200 and a distance of 350 the check passes into the
            // mismatch branch, while a distance of 0 (unknown outlet location) never exceeds a
            // non-negative limit.
            if ("Y".equalsIgnoreCase(locationEnabled) && (distance > deviationLimit)) {
                final String threshold = dataManager.lookupStringByKey("MarketVisitGeoFencingRestriction");
                if ("Y".equalsIgnoreCase(threshold))
                    showMismatchWarning();
                else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.location_mismatch_msg_market), Toast.LENGTH_SHORT).show();
                    startVisit(position);
                }
            } else
                startVisit(position);
        }

        @Override
        public RetailerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_retailer_list_item, parent, false);
            return new RetailerViewHolder(view);

        }

        @Override
        public int getItemCount() {
            return outlets.size();
        }

        /**
         * Saves the visit under the fragment's distrCode and the current coordinates, refreshes
         * the list, saves the no-order visit and then goes to order booking.
         */
        private void startVisit(int position) {
            // A direct visit from the camera icon skips the remarks dialog. It saves a fixed
            // remark with the flag "Y" and no images.
            imageList.clear();
            MarketVisitUtils.getInstance().saveMarketVisit(getActivity(), outlets.get(position), distrCode, imageList, shLevelCode, shValueCode,
                    latitude, longitude, pjpDistrCode, "GENERATED FROM SSFA CMP USER ORDER BOOKING", "Y");
            // Refreshing builds a new adapter, but outlets below is still this adapter's list, so
            // position keeps pointing at the same outlet.
            showRetailers(outlets.get(position).getRouteCode());
            MarketVisitUtils.getInstance().saveNoOrderVisit(getActivity(), distrCode, pjpDistrCode, selectedCode, salesForceCode);
            final String type = prefs.getString("pref_user_type");
            final String cmpCode = prefs.getString("PREF_CMP_CODE");
            // This local distrCode is the outlet's own distributor, which shadows the field used
            // for saving above.
            final String distrCode = outlets.get(position).getDistrCode();
            final String distrSalesmanCode = outlets.get(position).getSalesmanCode();
            final String routeCode = outlets.get(position).getRouteCode();
            final String customerCode = outlets.get(position).getCustomerCode();
            // An active distributor, or a DLV user, goes straight to order booking; otherwise
            // schemes are extracted first and booking opens from onResult.
            final boolean isDistrActive = dataManager.isDistributorActive(distrCode, distrSalesmanCode, customerCode);
            if (isDistrActive || "DLV".equalsIgnoreCase(type))
                openOrderBooking(outlets.get(position));
            else {
                // The record looked up here from the outlet's codes is handed to the view model,
                // which reports back to this adapter.
                final RetailerVisitData visit = dataManager.computeRecordByKeys(cmpCode, distrCode, distrSalesmanCode, routeCode, customerCode);
                viewModel.schemeExtractData(this, position, visit);
            }
        }

        /**
         * The callback can arrive off the main thread, so the progress dialog is shown through
         * runOnUiThread.
         */
        @Override
        public void onReport(String msg, String title) {
            requireActivity().runOnUiThread(() -> showLoading());

        }

        /**
         * Moves to the UI thread and opens order booking for the given position, whatever
         * isSuccess holds.
         */
        @Override
        public void onResult(Boolean isSuccess, int position, RetailerVisitData visitData) {
            requireActivity().runOnUiThread(() -> onOutletOrderResult(position));
        }

        /**
         * Dismisses the scheme progress dialog first; any exception while opening booking is only
         * logged.
         */
        private void onOutletOrderResult(final int position) {
            try {
                AppUtils.getInstance().dismissProgressDialog();
                openOrderBooking(outlets.get(position));
            } catch (Exception e) {
                Log.i(TAG, "onPostExecute:NewPendingList- " + e.getMessage());
            }

        }

        private void showLoading() {
            AppUtils.getInstance().showProgressDialog(getActivity(), getResources().getString(R.string.MSG_scheme_extracting));
        }

        /**
         * Applies the geofence rule when geofencing is "Y" and the outlet is farther than the
         * limit. A "Y" restriction blocks with a warning; otherwise the remarks dialog opens with
         * the deviated label shown.
         */
        private void onRetailerClick(final int position, final View view) {
            final double distance = getRetailerDistance(outlets.get(position));
            final String locationEnabled = dataManager.lookupStringByKey("MarketVisitGeoFencing");
            if ("Y".equalsIgnoreCase(locationEnabled) && (distance > deviationLimit)) {
                final String threshold = dataManager.lookupStringByKey("MarketVisitGeoFencingRestriction");
                if ("Y".equalsIgnoreCase(threshold))
                    showMismatchWarning();
                else
                    showRemarksDialog(outlets.get(position), true);
            } else
                showRemarksDialog(outlets.get(position), false);
        }

        /**
         * Returns early while a remarks dialog is already showing, so a double tap cannot stack
         * dialogs. The dialog can only be closed by its buttons.
         */
        private void showRemarksDialog(final MtdSummary location, final boolean status) {
            if (remarksDialog != null && remarksDialog.isShowing()) return;
            remarksDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            remarksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            remarksDialog.setCanceledOnTouchOutside(false);
            remarksDialog.setCancelable(false);
            remarksDialog.setContentView(R.layout.market_visit_dialog);
            // Clearing here means photos from a cancelled dialog are not carried into the next
            // visit.
            imageList.clear();
            final Button submitBtn = remarksDialog.findViewById(R.id.remarks_submit_btn);
            final Button cancelBtn = remarksDialog.findViewById(R.id.remarks_cancle_btn);
            final CheckBox beatCheckBox = remarksDialog.findViewById(R.id.beat_selection_checkBox);
            final TextView isDeviated = remarksDialog.findViewById(R.id.isDeviated);
            final EditText remark_edt = remarksDialog.findViewById(R.id.remarks_edt);
            // Kept in a field because onImageCaptured changes its background once a photo arrives.
            cameraLayout = remarksDialog.findViewById(R.id.market_visit_camera);
            isDeviated.setVisibility(status ? View.VISIBLE : View.GONE);
            cameraLayout.setOnClickListener(view -> onCameraClicked(view));
            cancelBtn.setOnClickListener(view -> onRemarksCancel(view));
            submitBtn.setOnClickListener(view -> onRemarksSubmit(remark_edt, location, beatCheckBox, view));
            remarksDialog.show();
        }

        /**
         * An empty or blank remark keeps the dialog open with an error. Otherwise it saves the
         * visit with the photos and the beat checkbox flag, refreshes the list, saves the no-order
         * visit and uploads.
         */
        private void onRemarksSubmit(final EditText remark_edt, final MtdSummary location, final CheckBox chkDia, final View view) {
            if (remark_edt.getText().toString().trim().equals("")) {
                remark_edt.setError(getResources().getString(R.string.remarks_validationm_message));
                remark_edt.requestFocus();
            } else {
                remark_edt.setError(null);
                if (remarksDialog != null && remarksDialog.isShowing())
                    remarksDialog.dismiss();
                // The same imageList that the camera results filled is saved with this visit.
                MarketVisitUtils.getInstance().saveMarketVisit(getActivity(), location, distrCode, imageList, shLevelCode, shValueCode,
                        latitude, longitude, pjpDistrCode, remark_edt.getText().toString().trim(), getCheckedFlag(chkDia));
                showRetailers(location.getRouteCode());
                MarketVisitUtils.getInstance().saveNoOrderVisit(getActivity(), distrCode, pjpDistrCode, selectedCode, salesForceCode);
                uploadMarketVisited();
                // Turned on right after submitting without waiting for the upload, since
                // isRestrictionActive does not read the uploaded preference.
                restrictFlag = isRestrictionActive();
            }
        }

        private void onCameraClicked(View view) {
            openCamera();
        }

        private void onRemarksCancel(View view) {
            if (remarksDialog != null && remarksDialog.isShowing())
                remarksDialog.dismiss();
        }

        /**
         * Without a network, the visit stays saved locally and only a retry message is shown.
         */
        private void uploadMarketVisited() {
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(), getResources().getString(R.string.MSG_UPLOAD_MARKET_VISITED));
                final String token = prefs.getString("pref_auth_token");
                DataSyncManager.getInstance().uploadCmpUserMarketVisit(token, "master", "uploadMarketVisited",
                        AppUtils.getInstance().buildUploadJson(getActivity()), this::onUploadResult);
            } else
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.check_internet_connection_try_again), Snackbar.LENGTH_SHORT);
        }

        /**
         * On success, rows are marked uploaded from the server response and the preference read by
         * onCreateOptionsMenu is set. On failure the response text is shown as the message. The
         * progress dialog closes in both cases.
         */
        private void onUploadResult(final String jsonResult, final boolean status, final DownloadConstants.RequestType reqType) {
            if (status) {
                dataManager.markMarketVisitUploaded(jsonResult);
                prefs.putBoolean("is_market_visited", true);
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getString(R.string.MSG_UPLOAD_MARKET_VISITED_COMPLETED), Snackbar.LENGTH_LONG);
            } else
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, jsonResult, Snackbar.LENGTH_LONG);
            AppUtils.getInstance().dismissProgressDialog();
        }

        /**
         * True when the RestrictMarketVisitDistributor config is "Y" and a filter item exists.
         */
        private boolean isRestrictionActive() {
            final String status = dataManager.lookupStringByKey("RestrictMarketVisitDistributor");
            if ("Y".equalsIgnoreCase(status) && filterItem != null)
                return true;
            return false;
        }

        private String getCheckedFlag(final CheckBox chkDia) {
            return chkDia.isChecked() ? "Y" : "N";
        }

        /**
         * Like the remarks dialog, it returns early while already showing and can only be closed
         * with its OK button.
         */
        private void showMismatchWarning() {
            if (warningDialog != null && warningDialog.isShowing()) return;
            warningDialog = new Dialog(getSFAFragmentActivity(), R.style.ThemeDialogCustom);
            warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            warningDialog.setCanceledOnTouchOutside(false);
            warningDialog.setCancelable(false);
            warningDialog.setContentView(R.layout.warning_dialog);
            final TextView alert_msg_txt = warningDialog.findViewById(R.id.alert_msg_txt);
            final TextView alert_msg_title = warningDialog.findViewById(R.id.alert_msg_title);
            final Button alert_msg_ok_btn = warningDialog.findViewById(R.id.alert_msg_ok_btn);
            alert_msg_title.setText("Location Mismatch");
            alert_msg_txt.setText("Current location is not matching with outlet location");
            alert_msg_ok_btn.setOnClickListener(view -> onWarningOk(view));
            warningDialog.show();
        }

        private void onWarningOk(View view) {
            warningDialog.dismiss();
        }

        /**
         * Returns the distance in metres from the outlet to the last stored fix. A value that
         * fails to parse is logged and gives 0.
         */
        private double getRetailerDistance(final MtdSummary retailer) {
            // An outlet whose latitude or longitude is the string "0.0" counts as having no
            // location, so the distance is 0 and the geofence never triggers.
            if (retailer.getLatitude().equalsIgnoreCase("0.0") || retailer.getLongitude().equalsIgnoreCase("0.0"))
                return 0;

            float distance = 0.0f;
            try {
                final Location locationA = new Location("locationA");
                locationA.setLatitude(Double.parseDouble(retailer.getLatitude()));
                locationA.setLongitude(Double.parseDouble(retailer.getLongitude()));
                final Location locationB = new Location("locationB");
                locationB.setLatitude(latitude);
                locationB.setLongitude(longitude);
                // distanceTo returns metres as a float, which is widened to the double the caller
                // compares with deviationLimit.
                distance = locationA.distanceTo(locationB);
            } catch (Exception ex) {
                SalesHelper.getInstance().logException(TAG, "getRetailerDistance: " + ex.getMessage(), ex);
            }
            return distance;
        }
    }

    /**
     * Takes the Base64 image that SalesHelper last encoded, adds it to imageList and clears it, so
     * the same image is not added twice. Nothing happens when nothing was encoded.
     */
    public void onImageCaptured() {
        if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
            final CustomerImage customerImage = new CustomerImage();
            customerImage.setImage(SalesHelper.getInstance().getImageBase64());
            imageList.add(customerImage);
            SalesHelper.getInstance().setImageBase64("");
            // This relies on showRemarksDialog having set cameraLayout, since the camera is opened
            // only from that dialog.
            cameraLayout.setBackgroundResource(R.drawable.camera_capture_done_bg);
        }
    }

    /**
     * Request code 200 brings the filter's chosen level, which is saved so onViewCreated can
     * reapply it later and then applied. Code 2 encodes a returned URI into imageFile. Code 1000
     * is the camera, where each outcome has its own message.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    SalesForceLevel finalLevel = SalesHelper.readIntentExtra(data, "finalSalesHier", SalesForceLevel.class);
                    prefs.putSalesForceLevel("pref_hierarchy_so_level", finalLevel);
                    applyHierarchy(finalLevel);
                } catch (Exception e) {
                    SalesHelper.getInstance().logVerbose(TAG, "onActivityResult: " + e.getMessage());
                }
            }
        } else if (requestCode == 2 && data != null) {
            // The image is encoded from the returned URI first, so onImageCaptured finds it
            // through SalesHelper.
            final Uri imageUri = data.getData();
            SalesHelper.getInstance().encodeImageFromUri(getActivity(), imageUri, imageFile, false);
            onImageCaptured();
        }

        // A camera result with no data intent counts as a failed capture even when the result code
        // is OK.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    onImageCaptured();
                } else
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
            } else if (resultCode == Activity.RESULT_CANCELED)
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            else
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * FEATURE_CAMERA_ANY exists only from API 17 on, so older devices are reported as having no
     * camera.
     */
    public boolean isCameraAvailable(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
        return false;
    }

    /**
     * Stores the outlet's customer, distributor, salesman and route in preferences before
     * navigating; the booking screen gets the retailer and screen "3-2" through the arguments.
     */
    private void openOrderBooking(final MtdSummary outlet) {
        final ScreenType screenType = getOrderBookingType();
        if (screenType != null) {
            // PREF_DISTRCODE written here is read back by loadHierarchy for offline users.
            prefs.putString("PREF_CUSTOMER_NAME", outlet.getCustomerName());
            prefs.putString("PREF_CUSTOMERCODE", outlet.getCustomerCode());
            prefs.putString("PREF_DISTRCODE", outlet.getDistrCode());
            if (!salesmanCode.isEmpty())
                prefs.putString("PREF_MARKET_VISIT_SALESMAN_CODE", salesmanCode);
            if (!outlet.getRouteCode().isEmpty())
                prefs.putString("PREF_MARKET_VISIT_ROUTE_CODE", outlet.getRouteCode());
            final Bundle args = new Bundle();
            args.putString("retailerCode", outlet.getCustomerCode());
            args.putString("retailerName", outlet.getCustomerName());
            args.putString("callingFragment", "Book Order");
            args.putString("moduleScreenNo", "3-2");
            args.putBoolean("isVanSalesOrder", false);
            args.putString("fragmentName", screenType.getFragmentName());
            args.putString("screenNo", "3-2");
            FragmentNavigator.getInstance().navigateWithTitle(screenType, true, getSFAFragmentActivity(), args, "Book Order");
        }
    }

    /**
     * Chooses quick or custom booking from the preference, ignoring case, and defaults to the
     * standard booking screen.
     */
    private ScreenType getOrderBookingType() {
        final String options = prefs.getString("pref_orderbooking_options");
        ScreenType screenType = ScreenType.ORDER_BOOKING;
        if (options.equalsIgnoreCase("quick")) {
            screenType = ScreenType.QUICK_ORDER_BOOKING;
        } else if (options.equalsIgnoreCase("custom")) {
            screenType = ScreenType.ORDER_BOOKING_CUSTOM;
        }
        return screenType;
    }

    /**
     * Handles only request code 100, which encodes the image at cameraImageUri into imageFile. An
     * empty encoding counts as a camera error.
     */
    @Override
    public void onImageSelected(int resultCode, int requestCode, Uri data) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                SalesHelper.getInstance().encodeImageFromUri(getContext(), cameraImageUri, imageFile, true);
                if (!SalesHelper.getInstance().getImageBase64().isEmpty()) {
                    onImageCaptured();
                } else
                    MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.camera_exception), Snackbar.LENGTH_LONG);
            } else if (resultCode == Activity.RESULT_CANCELED)
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.user_cancelled_image_capture), Snackbar.LENGTH_LONG);
            else
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.failed_to_capture_image), Snackbar.LENGTH_LONG);
        }
    }

    /**
     * Fixes that arrive while tracking is stopped are dropped, so the last stored coordinates keep
     * being used.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (trackingActive) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    /**
     * Launches the in-app camera with request code 1000 only when the device reports a camera; an
     * exception while launching is only logged.
     */
    private void openCamera() {
        try {
            if (isCameraAvailable(getSFAFragmentActivity())) {
                final Intent intent = new Intent(getActivity(), CustomCameraActivity.class);
                imageLauncher.launch(intent, 1000, this);
            } else
                MessageUtils.showMessage(getSFAFragmentActivity(), rootLayout, cameraNotSupportedMsg, 1);
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "openCameraOnly:Exception- " + e.getMessage());
        }
    }

}
