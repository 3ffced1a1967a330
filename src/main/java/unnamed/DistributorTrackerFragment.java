/*
 * Shows a salesman tracker report for one sales-force hierarchy level in two tabs, with a
 * distributor spinner, a filter menu item and a map-pin menu item. The level comes from
 * preferences in onViewCreated or from the filter screen through onResult. onHierarchySelected
 * derives the request fields, loadSalesmanData checks the network, and fetchSalesmanTracker calls
 * the server. On success, loadData runs loadDataFromDb on the IO scheduler, and onDataLoaded
 * builds the spinner and the pages on the main thread. The trackerList field is shared by the
 * pages, the spinner listener and the map-pin item.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.main.mdsrdashboard.MdsrDashboardMenuActivity;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import androidx.activity.result.ActivityResult;
import com.google.android.material.snackbar.Snackbar;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DistributorTrackerFragment extends BaseFragment implements IntentLauncher.ResultListener {

    private static final String TAG = DistributorTrackerFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private DatabaseHelper2 dataManager;
    /**
     * Replaced by each load and each spinner choice and reordered in place by setupTrackerPages;
     * the map-pin item reads it to collect salesmen with coordinates.
     */
    private ArrayList<RouteVisitSummary> trackerList = new ArrayList<>();
    private PreferenceManager prefs;
    private ProgressBar progressBar;
    private LinearLayout rootLayout;
    private List<SalesForceLevel> hierList = new ArrayList<>();
    private TextView hierMsgText;
    private Spinner distrSpinner;
    /**
     * Null until onCreateOptionsMenu runs, so setupTrackerPages checks it before changing
     * visibility.
     */
    private MenuItem locPinItem;
    private List<String> distrNames = new ArrayList<>();
    /**
     * After setupDistrSpinner, index 0 is the All placeholder, so spinner positions line up with
     * this list and with distrNames.
     */
    private List<RouteVisitSummary> distrList = new ArrayList<>();
    private int currentPage = 0;
    /**
     * Created in onCreateView; the filter screen is launched through it with request code 200, and
     * its result comes back to onResult.
     */
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    // --- RxJava ---
    private Observable<Object> createLoadObservable() {
        // Nothing runs until subscription; each subscription makes its own loadDataFromDb call on
        // the subscribing thread, which loadData sets to IO.
        return Observable.create(emitter -> DistributorTrackerFragment.this.loadDataFromDb(emitter));
    }

    /**
     * Fetch all salesman tracker data from the server and then load from the local DB.
     */
    private void fetchSalesmanTracker(String salesFC, String userCode, String type, Boolean isLastSF,
                                      String lastLevel, String distrCode) {
        hierMsgText.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        String authToken = prefs.getString("pref_auth_token");
        // The dialog stays up until onDataLoaded, the failure branch of onFetchResult or onDestroy
        // dismisses it.
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
        // Values are paired with the key array below by position, so both arrays must keep the
        // same order and length.
        String[] values = {salesFC, type, String.valueOf(isLastSF), lastLevel, distrCode, cmpCode, userCode};

        DataSyncManager.getInstance().getReportSalesmanTracker(
                authToken,
                "master",
                "fetchsalesmantracker",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"},
                values,
                (msg, isSuccess, requestType) -> onFetchResult(msg, isSuccess, requestType));
    }

    /**
     * Callback from fetchSalesmanTracker: triggers reload on success, or shows snackbar.
     */
    private void onFetchResult(String msg, boolean isSuccess, DownloadConstants.RequestType requestType) {
        if (isSuccess) {
            // The dialog is left showing here; onDataLoaded closes it once the database read
            // finishes.
            loadData();
        } else {
            AppUtils.getInstance().dismissProgressDialog();
            progressBar.setVisibility(View.GONE);
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, msg, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Called when data is loaded from the DB: updates UI to display the list.
     */
    @SuppressWarnings("unchecked")
    private void onDataLoaded(Object result) {
        // The cast holds because loadDataFromDb emits only the ArrayList returned by
        // loadTrackerList.
        trackerList = (ArrayList<RouteVisitSummary>) result;
        AppUtils.getInstance().dismissProgressDialog();
        setupDistrSpinner();
        // Pages are first built unfiltered, with a null distributor code, to match the spinner's
        // All entry at position 0.
        setupTrackerPages(null, trackerList);
    }

    /**
     * Logs errors occurred during DB load.
     */
    private static void logLoadError(Throwable t) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + t);
    }

    // Handle hierarchy data loading
    private void loadSalesmanData(String salesFC, String userCode, String hierLeval, String type,
                                  Boolean isLastSF, String lastLevel) {
        hierList.clear();
        hierList = dataManager.loadSalesForceLevels(prefs.getString("PREF_CMP_CODE"), salesFC, 
                SalesHelper.REQUEST_CODE_SECONDARY, null, prefs.getString("PREF_SALESMANCODE"));

        hierMsgText.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);

        // When offline, nothing is fetched and the current tabs stay as they are; only the
        // progress bar is hidden and a snackbar is shown.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            fetchSalesmanTracker(salesFC, userCode, type, isLastSF, hierLeval, lastLevel);
        } else {
            progressBar.setVisibility(View.GONE);
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION),Snackbar.LENGTH_SHORT);
        }
    }


    // Initialize views
    private void bindViews(View view) {
        progressBar = view.findViewById(R.id.progressBarLoading);
        // Visible from view creation until one of the load paths hides it.
        progressBar.setVisibility(View.VISIBLE);
        tabLayout = view.findViewById(R.id.tracker_sliding_tabs);
        viewPager = view.findViewById(R.id.tracker_viewpager);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                currentPage = position;  // Track the current page
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
        rootLayout = view.findViewById(R.id.rootlayout);
        hierMsgText = view.findViewById(R.id.tvHierSelectionMsg);
        distrSpinner = view.findViewById(R.id.spinnerdistributor);
    }

    /**
     * Loads tracker data table and inserts new entries (runs on background thread).
     */
    private void loadDataFromDb(ObservableEmitter<Object> emitter) {
        // Runs on the IO scheduler. The table is emptied before the insert, so repeated loads
        // replace rows instead of adding to them. The rows are then read back unfiltered.
        ClosingStockDao mClosingStockDao = new ClosingStockDao(dataManager);
        mClosingStockDao.clearTable("r_distrSalesmanTracker");
        mClosingStockDao.insertSalesmanTrackers(MasterDataCache.getInstance().getDistrSalesmanTrackerList());
        ArrayList<RouteVisitSummary> loadedList = dataManager.loadTrackerList(null);
        
        // Exactly one item, then completion; onDataLoaded stores it as trackerList on the main thread.
        emitter.onNext(loadedList);
        emitter.onComplete();
    }


    // Load tracker data for the selected hierarchy level
    private void onHierarchySelected(SalesForceLevel currentRecord) {
        // Null when no level was stored or the filter returned none; then only the progress bar is
        // hidden and nothing loads.
        if (currentRecord != null) {
            String salesFC = currentRecord.getSalesForceCode();
            String userCode = prefs.getString("pref_user_code");
            // The last-level name, the type and the last-level flag are all looked up from the
            // level code; the parent code is passed as lastLevel.
            String hierLeval = dataManager.getLevelValue(currentRecord.getSflevelCode(),"shLastLevelName");
            String type = dataManager.getLevelValue(currentRecord.getSflevelCode(),"type");
            Boolean isLastSF = dataManager.hasRecordForId(type, currentRecord.getSflevelCode());;
            String lastLevel = currentRecord.getParentCode();
            loadSalesmanData(salesFC, userCode, hierLeval, type, isLastSF, lastLevel);

        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    // Load distributors list from database and populate the spinner
    private void setupDistrSpinner() {
        distrList.clear();
        distrList = dataManager.loadDistributors();
        // Prepending All with code 0 makes position 0 mean no filter; with distributors A and B,
        // the names are All, A, B and position 2 selects B's code.
        distrList.add(0, new RouteVisitSummary("0", "All"));
        distrNames.clear();
        for (RouteVisitSummary category : distrList) {
            distrNames.add(category.getDistrName());
        }
        // Adapter with the distributor names
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, distrNames);
        spinnerAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        distrSpinner.setAdapter(spinnerAdapter);
        distrSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 loads every row by passing null; other positions filter by that
                // distributor's code, which is also handed to the tab fragments.
                if (position == 0) {
                    trackerList = dataManager.loadTrackerList(null);
                    setupTrackerPages(null, trackerList);
                } else {
                    trackerList = dataManager.loadTrackerList(distrList.get(position).getDistrCode());  // Use distrCode in query
                    setupTrackerPages(distrList.get(position).getDistrCode(), trackerList);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        progressBar.setVisibility(View.GONE);
    }

    // Comparator for sorting by SyncDt, newest first
    private static int compareBySyncDate(RouteVisitSummary o1, RouteVisitSummary o2) {
        // Operands are swapped for descending order, so a syncDt of 200 sorts before 100.
        return Long.compare(o2.getSyncDt(), o1.getSyncDt());
    }

    /**
     * Every caller passes the trackerList field itself, so the parameter and this.trackerList are
     * one list, and the sort, the regrouping and the bundled list all act on it.
     */
    private void setupTrackerPages(String selectedDistr, ArrayList<RouteVisitSummary> trackerList) {

        // Show or hide the location pin option in the menu based on the trackerList status
        if (this.trackerList.isEmpty()) {
            if (locPinItem != null) {
                locPinItem.setVisible(false);
            }
        } else {
            if (locPinItem != null) {
                locPinItem.setVisible(true);
            }
        }

        // Newest first; the grouping below copies entries in this order, so each group stays
        // newest first.
        Collections.sort(trackerList, DistributorTrackerFragment::compareBySyncDate);

        // Days are compared as dd/MM/yyyy strings, so the time of day is ignored.
        String currentDate = DateUtils.format(System.currentTimeMillis(), "dd/MM/yyyy");
        ArrayList<RouteVisitSummary> outletsWithCoverage = new ArrayList<>();
        ArrayList<RouteVisitSummary> salesman = new ArrayList<>();
        ArrayList<RouteVisitSummary> otherDates = new ArrayList<>();
        for (int i =0; i < this.trackerList.size(); i++) {
            String syncDate = DateUtils.format(this.trackerList.get(i).getSyncDt(), "dd/MM/yyyy");
            // Three groups, in this order: synced today with covered outlets, order value or
            // invoice value above zero; synced today with zero covered outlets and none of those;
            // everything else. For example, today with 0 outlets but order 50 goes first, today
            // with all zeros second, and yesterday with 5 outlets last.
            if (syncDate.equals(currentDate) && (this.trackerList.get(i).getCoveredOutlets() > 0
                    || this.trackerList.get(i).getOrderValue() > 0 || this.trackerList.get(i).getInvoiceValue() > 0)) {
                outletsWithCoverage.add(this.trackerList.get(i));
            } else if (syncDate.equals(currentDate) && this.trackerList.get(i).getCoveredOutlets() == 0) {
                salesman.add(this.trackerList.get(i));
            } else {
                otherDates.add(this.trackerList.get(i));
            }
        }
        // Clearing is safe because the three groups hold their own references, and refilling keeps
        // the same list object that the bundle below carries.
        this.trackerList.clear();
        this.trackerList.addAll(outletsWithCoverage);
        this.trackerList.addAll(salesman);
        this.trackerList.addAll(otherDates);

        // Define tab fragments
        SalesmanTrackerFragment allDistributor = new SalesmanTrackerFragment();
        Bundle bundle = new Bundle();
        // One bundle is shared by both tab fragments; distrCode is null when All is selected.
        bundle.putString("distrCode", selectedDistr);
        bundle.putParcelableArrayList("salesmanTrackerList", trackerList);
        allDistributor.setArguments(bundle);

        DistributorListFragment allOrders = new DistributorListFragment();
        allOrders.setArguments(bundle);

        // A new adapter and mediator are built on every rebuild, so both tabs receive the new
        // bundle.
        DashboardPagerAdapter SecAdapter = new DashboardPagerAdapter(getChildFragmentManager(), getLifecycle());
        SecAdapter.addFragment(allDistributor, getResources().getString(R.string.salesman_status));
        SecAdapter.addFragment(allOrders, getResources().getString(R.string.order_details));
        viewPager.setAdapter(SecAdapter);
        // The offscreen limit equals the tab count, which keeps both pages attached while either
        // one is shown.
        viewPager.setOffscreenPageLimit(SecAdapter.getItemCount());
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> DistributorTrackerFragment.this.configureTab(SecAdapter, tab, position)
        ).attach();

        SecAdapter.notifyDataSetChanged();
        // Restores the tab last shown across rebuilds; currentPage is kept up to date by
        // onPageScrolled in the callback registered in bindViews.
        viewPager.setCurrentItem(currentPage);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // Enable menu
        dataManager = DatabaseHelper2.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
        // The host activity must be an MdsrDashboardMenuActivity for MDSR users and a MainActivity
        // otherwise, or the cast throws.
        if ("MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type"))) {
            ((MdsrDashboardMenuActivity) getSFAFragmentActivity()).hideNavigation();
        } else {
            ((MainActivity) getSFAFragmentActivity()).showNavigation();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first makes this fragment's inflated items replace any already in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_pin, menu);
        locPinItem = menu.findItem(R.id.action_loc_pin);
        // Shown by default; setupTrackerPages hides it whenever the list is empty.
        locPinItem.setVisible(true);
        MenuItem filterItem = menu.findItem(R.id.item_filter);;
        // A CMP user at the last level gets data loaded from their own mapping in onViewCreated,
        // so the filter is hidden for them.
        if("CMP".equalsIgnoreCase(prefs.getString("pref_user_type"))) {
            if(prefs.getBoolean("pref_is_last_level")) {
                filterItem.setVisible(false);
            }
        }
        SalesHelper.getInstance().logVerbose("oncreateOption", "called");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_distributor_tracker, container, false);
        activityLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        bindViews(v);  // Initialize views
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still left from a pending load when the fragment is destroyed.
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SalesHelper.getInstance().logVerbose("onoptionsOption", "called");
        int itemId = item.getItemId();

        if (itemId == R.id.item_filter) {
            Intent intent = new Intent(getActivity(), MainFilterActivity.class);
            // Request code 200 must match the check in onResult; the extra names the DISTR level
            // for the filter screen to remove.
            intent.putExtra("REMOVE_LEVEL", "DISTR");
            activityLauncher.launch(intent, 200, this);

            return true;
        } else if (itemId == R.id.action_loc_pin) {
            ArrayList<RouteVisitSummary> salesmanList = new ArrayList<>();
            // Only non-null entries whose latitude and longitude are both non-empty are sent to
            // the map.
            for (RouteVisitSummary summary : trackerList) {
                if (summary != null) {
                    if (!summary.getLatitude().isEmpty() && !summary.getLongitude().isEmpty()) {
                        salesmanList.add(summary);
                    }
                }
            }
            if (!salesmanList.isEmpty()) {
                Bundle data = new Bundle();
                data.putString("routeCode", prefs.getString("PREF_ROUTECODE"));
                data.putString("retailerName", "All Salesmans");
                data.putString("retailerCode", "");
                data.putParcelableArrayList("salesmanList", salesmanList);
                // The navigation result is only logged either way.
                if (FragmentNavigator.getInstance().navigateWithBundleAndBackStack(
                        ScreenType.SHOW_RETAILERS_IN_MAP,
                        true,
                        getSFAFragmentActivity(),
                        data)) {
                    SalesHelper.getInstance().logVerbose("Pending fragment", "creating fragment");
                } else {
                    SalesHelper.getInstance().logVerbose("Pending fragment", "Error in creating fragment");
                }
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, getResources().getString(R.string.MSG_LAT_LONG_ERROR_ALL_SALESMAN), Snackbar.LENGTH_SHORT);
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void loadData() {
        // The subscription goes to DisposableManager; the work runs on IO and onDataLoaded or
        // logLoadError runs on the main thread.
        DisposableManager.add(createLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DistributorTrackerFragment.this::onDataLoaded, DistributorTrackerFragment::logLoadError));
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, a cancelled result or a missing intent is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                SalesForceLevel finalSelectionHier = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                // Stored before loading, so onViewCreated restores the same level the next time
                // the view is created.
                prefs.putObject("pref_hierarchy_cmp_level", finalSelectionHier);
                onHierarchySelected(finalSelectionHier);
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "onActivityResult: " + e.getMessage());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When isOnlineUser is false, nothing loads and only the progress bar is hidden.
        if (AppUtils.isOnlineUser()) {
            // Load or clear data based on user type and state
            try {
                if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) && prefs.getBoolean("pref_is_last_level")) {
                    // The mapped code is passed both as the sales-force code and as the last
                    // argument.
                    loadSalesmanData(prefs.getString("pref_mapped_code"), prefs.getString("pref_user_code"), prefs.getString("pref_hier_level"), prefs.getString("pref_user_type"), prefs.getBoolean("pref_is_last_level"), prefs.getString("pref_mapped_code"));
                } else {
                    // The report is hidden behind a prompt until a level loads; loadSalesmanData
                    // shows it again, and a null level leaves the prompt up.
                    rootLayout.setVisibility(View.GONE);
                    hierMsgText.setVisibility(View.VISIBLE);
                    hierMsgText.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
                    SalesForceLevel currentRecord = prefs.getObject("pref_hierarchy_cmp_level");
                    onHierarchySelected(currentRecord);
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "onViewCreated: " + e.getMessage());
            }
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    // Configure TabLayout
    private static void configureTab(DashboardPagerAdapter TabAdapter, TabLayout.Tab tab, int position) {
        // Titles come from the adapter in the order the fragments were added.
        tab.setText(TabAdapter.getPageTitle(position));
    }
}
