/*
 * Shows a day dashboard of route visit summaries for one date and one sales hierarchy level:
 * counts of active, not-logged-in and inactive rows, plus an expandable list per distributor. A
 * load starts from the logged-in user's stored codes, from a stored SO level, or from a level
 * returned by the filter screen. Each path ends in fetchDayDashboard, which sends the date and
 * level to DataSyncManager while a progress dialog is shown. On success, rows are read from the
 * local database on an io thread, grouped by distributor name, counted and summed, and then
 * rendered on the main thread. The counters, grouping map, group names and summary rows are fields
 * shared by these steps and rebuilt on every load, and picking a new date reloads whichever
 * hierarchy is current.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import androidx.activity.result.ActivityResult;
import com.google.android.material.snackbar.Snackbar;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Filter results arrive through onResult and date picks through onDateSelected.
 */
public class DistributorDayDashboardFragment extends BaseFragment implements IntentLauncher.ResultListener, ActivityResultListener {
    private static final String TAG = DistributorDayDashboardFragment.class.getSimpleName();
    /**
     * Replaced with the database hierarchy for the loaded code on each loadDashboard call.
     */
    private List<SalesForceLevel> salesHeirList = new ArrayList<>();
    private List<RouteVisitSummary> routewiseSummList = new ArrayList<>();
    /**
     * Maps each district name to its rows; LinkedHashMap keeps first-seen order, so the map lines
     * up with groups and totalsaleSummation.
     */
    private Map<String,List<RouteVisitSummary>> routewiseSummMap = new LinkedHashMap<>();
    /**
     * Holds one summed row per district, at the same index as that district's name in groups.
     */
    private List<RouteVisitSummary> totalsaleSummation = new ArrayList<>();
    private  ArrayList<String> groups = new ArrayList<>();
    private ProductDbHelper db;
    /**
     * Level picked in the filter screen; while null, reloads use the stored preferences through
     * loadInitialData.
     */
    private SalesForceLevel finalSalesHier;
    private TextView tvTotal;
    private TextView tvActive;
    private TextView tvInActive;
    private TextView tvLogin;
    private PreferenceManager pref;
    private Button tvDate;
    /**
     * Date shown on the button and sent as coverageDt; countRows compares each row's sync day with
     * it.
     */
    private String todaydate;
    /**
     * The three counters are zeroed in fetchDayDashboard and then incremented across every
     * district group, so they hold totals for the whole load.
     */
    private int activeOutlets = 0;
    private int notLoggedin = 0;
    private int inActiveOutlets = 0;
    private LinearLayout laySummary;
    private LinearLayout rootlayout;
    private TextView tvHierSelectionMsg;
    private TextView txtEmpty;
    private ExpandableListView expandaleView;
    private List<Disposable> subscriptions = new ArrayList<>();

    private ActivityLauncher<Intent,ActivityResult> filterIntentLauncher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_day_dashboard, container, false);
        // The launcher reports back through onResult, which this fragment implements.
        this.filterIntentLauncher = new ActivityLauncher<Intent,ActivityResult>(new IntentLoaderFactory(),this);
        rootlayout = rootView.findViewById(R.id.rootlayout);
        tvHierSelectionMsg = rootView.findViewById(R.id.tvHierSelectionMsg);
        txtEmpty = rootView.findViewById(R.id.txtEmpty);
        expandaleView = rootView.findViewById(R.id.expandaleView);
        laySummary = rootView.findViewById(R.id.laySummary);
        tvTotal =  rootView.findViewById(R.id.tvtotal);
        tvActive =  rootView.findViewById(R.id.tvActive);
        tvInActive = rootView.findViewById(R.id.tvInActive);
        tvLogin = rootView.findViewById(R.id.tvLogin);
        tvDate = rootView.findViewById(R.id.tvDate);
        // Disabled until onDateSelected re-enables it, so a second picker cannot be opened meanwhile.
        tvDate.setOnClickListener(v -> {
            tvDate.setEnabled(false);
            DateUtils.showDatePicker(getChildFragmentManager(), DistributorDayDashboardFragment.this);
        });

        // Each new view resets the date to today, so a date picked earlier does not survive view
        // recreation.
        todaydate = DateUtils.getCurrentDate();
        tvDate.setText(todaydate);
        loadInitialData();
        return rootView;
    }

    private void loadInitialData() {
        // For users who are not online users nothing is loaded and the views stay as inflated.
        if (AppUtils.isOnlineUser()) {
            try {
                // A CMP user loads their own mapped code, which is used both as the level code and
                // as the parent code.
                if ("CMP".equalsIgnoreCase(pref.getString("pref_user_type"))) {
                    String distrCode = pref.getString("pref_mapped_code"); //Find Hierarchy Level Code
                    String userCode = pref.getString("pref_user_code");
                    String lastLevelName = pref.getString("pref_hier_level"); //Find Hierarchy Level Name
                    String type = pref.getString("pref_user_type");//Type of the logged-in user
                    Boolean isLastLevel = pref.getBoolean("pref_is_last_level"); //Check is it last Hierarchy Level.
                    String parentCode = pref.getString("pref_mapped_code"); //Find Hierarchy Parent Code
                    loadDashboard(distrCode, userCode, lastLevelName, type, isLastLevel, parentCode);

                } else {
                    // Other users see a prompt instead of the dashboard; if an SO level was saved,
                    // loadHierarchy loads it and loadDashboard swaps the prompt back out.
                    rootlayout.setVisibility(View.GONE);
                    tvHierSelectionMsg.setVisibility(View.VISIBLE);
                    tvHierSelectionMsg.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
                    SalesForceLevel salesLevel = pref.getSalesForceLevel("pref_hierarchy_so_level");
                    loadHierarchy(salesLevel);
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "onViewCreated: " + e.getMessage());

            }
        }
    }
    /**
     * fetchRows runs on the io scheduler and results arrive on the main thread. The subscription
     * is kept so onDestroy can cancel it. onError logs and dismisses the progress dialog.
     */
    private void subscribeRows() {
        Disposable subscription = createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RetailerObserver<List<RouteVisitSummary>>() {
                    @Override
                    public void onError(Throwable error)
                    {
                        SalesHelper.getInstance().logVerbose(TAG, error.toString());
                        AppUtils.getInstance().dismissProgressDialog();
                    }

                    @Override
                    public void onNext(List<RouteVisitSummary> routewiseSummList)
                    {
                        onRowsLoaded(routewiseSummList);
                    }

                });

        subscriptions.add(subscription);
    }

    private void loadHierarchy(SalesForceLevel selectedHier) {
        // With no stored level nothing loads and the prompt stays visible.
        if (selectedHier != null) {
            String distrCode = selectedHier.getSalesForceCode(); //Find Hierarchy Level Code
            String userCode = pref.getString("pref_user_code");
            String lastLevelName = db.getLevelProperty(selectedHier.getSflevelCode(), "shLastLevelName"); //Find Hierarchy Level Name
            String type = db.getLevelProperty(selectedHier.getSflevelCode(), "type"); //Type of the selected hierarchy level
            Boolean isLastLevel = db.isLastLevel(type, selectedHier.getSflevelCode()); //Check is it last Hierarchy Level.
            String parentCode = selectedHier.getParentCode(); //Find Hierarchy Parent Code
            loadDashboard(distrCode, userCode, lastLevelName, type, isLastLevel, parentCode);
        }
    }

    /**
     * Unlike loadHierarchy, this does not refresh salesHeirList and goes straight to the network
     * check; a null finalSalesHier throws inside the try and is only logged.
     */
    private void loadSelectedHierarchy() {
        try {
            String distrCode = finalSalesHier.getSalesForceCode(); //Find Hierarchy Level Code
            String userCode = pref.getString("pref_user_code");
            String lastLevelName = db.getLevelProperty(finalSalesHier.getSflevelCode(), "shLastLevelName"); //Find Hierarchy Level Name
            String type = db.getLevelProperty(finalSalesHier.getSflevelCode(), "type");//Type of the selected hierarchy level
            Boolean isLastLevel = db.isLastLevel(type, finalSalesHier.getSflevelCode()); //Check is it last Hierarchy Level.
            String parentCode = finalSalesHier.getParentCode();// Find Hierarchy Parent Code
            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                fetchDayDashboard(distrCode, userCode, type, isLastLevel, lastLevelName, parentCode);
            } else {
                MessageUtils.showSnackbar(getSFAFragmentActivity(), rootlayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }

        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "onActivityResult: " + ex.getMessage(), ex);
        }
    }

    private void loadDashboard(String distrCode, String userCode, String lastLevelName, String type, Boolean isLastLevel, String parentCode) {
        // clear() empties the old list object before the field is pointed at the newly fetched
        // one.
        salesHeirList.clear();
        salesHeirList = db.fetchSalesForceLevels(pref.getString("PREF_CMP_CODE"), distrCode, SalesHelper.REQUEST_CODE_SECONDARY, null, pref.getString("PREF_SALESMANCODE")); //Find Hierarchy
        tvHierSelectionMsg.setVisibility(View.GONE);
        rootlayout.setVisibility(View.VISIBLE);
        // Without a network only a snackbar is shown, and the rows already on screen stay.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            fetchDayDashboard(distrCode, userCode, type, isLastLevel, lastLevelName, parentCode);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootlayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Runs on the io scheduler: it rebuilds the shared collections, reloads the rows from the
     * local database, groups them, updates the counters and per-district sums, then emits one copy
     * of the row list and completes.
     */
    private void fetchRows(ObservableEmitter emitter)
    {
        if (this.routewiseSummList != null)
        {
            this.routewiseSummList.clear();
        }
        // clearData assigns new collections instead of clearing the old ones, so an adapter built
        // from the previous ones keeps its own data.
        clearData();
        this.routewiseSummList = db.fetchRouteVisitSummaries(null);
        groupRowsByDistrict();

        for (Map.Entry<String, List<RouteVisitSummary>> routewiseMap : this.routewiseSummMap.entrySet()) {
            List<RouteVisitSummary> routeweVisList = routewiseMap.getValue();

            // groupRowsByDistrict puts at least one row under every key, so this skip only applies
            // to lists filled some other way.
            if (routeweVisList == null || routeweVisList.isEmpty()) {
                continue;
            }

            // countRows adds this group's rows to the fragment-wide counters.
            countRows(routeweVisList, 0, 0, 0);
            double saleVal = 0;
            int bills = 0;
            int coverageCnt = 0;
            // Example: rows with orders 100.0 and 50.5, bills 2 and 1, and covered 3 and 0 give a
            // summary of 150.5, 3 and 3.
            for (RouteVisitSummary item : routeweVisList) {
                saleVal += item.getOrderValue();
                bills += item.getNoOfOrderTaken();
                coverageCnt += item.getCoveredOutlets();
            }
            // The summary row holds the group's summed sales, bills and coverage.
            this.totalsaleSummation.add(createSummaryRow(routewiseMap.getKey(), saleVal, bills, coverageCnt));
            // Added right after the summary row, so both lists keep the same index for each
            // district.
            this.groups.add(routewiseMap.getKey());
        }

        // A copy is emitted, so the observer's list is separate from the field that later loads
        // reset.
        emitter.onNext(new ArrayList<>(this.routewiseSummList));
        emitter.onComplete();
    }

    /**
     * Appends each row to the list for its distributor name and creates the list on the first row
     * with that name; for example, rows for A, B, A give A with rows one and three, then B with
     * row two, with A first.
     */
    private void groupRowsByDistrict()
    {
        for (RouteVisitSummary summary : this.routewiseSummList) {
            List<RouteVisitSummary> list;

            if (this.routewiseSummMap.containsKey(summary.getDistrName())) {
                list = this.routewiseSummMap.get(summary.getDistrName());
            }
            else {
                list = new ArrayList<RouteVisitSummary>();
            }
            list.add(summary);
            // put is repeated for existing keys, and in a LinkedHashMap that keeps the key's
            // original position.
            this.routewiseSummMap.put(summary.getDistrName(), list);
        }
    }

    /**
     * Runs on the main thread: a null list dismisses the dialog and shows a no-data toast, and any
     * other list is rendered.
     */
    private void onRowsLoaded(List<RouteVisitSummary> routewiseSummList) {
        this.routewiseSummList = routewiseSummList;
        if (routewiseSummList == null) {
            AppUtils.getInstance().dismissProgressDialog();
            Toast.makeText(getContext(), getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        }
        else {
            showRows(routewiseSummList);
        }
    }

    private void showRows(List<RouteVisitSummary> routewiseSummList) {
        this.routewiseSummList = routewiseSummList;
        renderDashboard();
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * If the drawable cannot be found, the background is set to null, which clears it.
     */
    private void styleCountBadge(int bgDrawable, int tintColor, TextView view) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), bgDrawable);
        if (null != drawable) {
            SalesHelper.tintDrawable(drawable, tintColor);
        }
        view.setBackground(drawable);
    }

    /**
     * Besides swapping in new collections, this rewrites the salesman tracker table, so it does
     * database work on the calling io thread.
     */
    private void clearData() {
        totalsaleSummation = new ArrayList<>();
        routewiseSummMap = new LinkedHashMap<>();
        groups = new ArrayList<>();
        trackDistrSalesmen();
    }

    private RouteVisitSummary createSummaryRow(String distrName, double saleVal, int bills, int coverageCnt) {
        RouteVisitSummary visitSummary = new RouteVisitSummary();
        visitSummary.setOrderValue(saleVal);
        visitSummary.setNoOfOrderTaken(bills);
        visitSummary.setCoveredOutlets(coverageCnt);
        visitSummary.setDistrName(distrName);
        return visitSummary;
    }

    /**
     * Each row lands in exactly one bucket. Its sync day is compared with todaydate, the day shown
     * and asked for. Example: synced that day with 0 covered and order 50 counts as active; synced
     * that day with everything 0 counts as not logged in; any other day counts as inactive.
     */
    private void countRows(List<RouteVisitSummary> routeweVisList, double saleVal, int bills, int coverageCnt) {
        for (RouteVisitSummary salesSummaryItem : routeweVisList) {
            saleVal = salesSummaryItem.getOrderValue();
            coverageCnt = salesSummaryItem.getCoveredOutlets();
            bills = salesSummaryItem.getNoOfOrderTaken();

            String visitDate = DateUtils.formatDate(salesSummaryItem.getSyncDt(), "dd/MM/yyyy");
            // Both dates are formatted as dd/MM/yyyy, so the comparison ignores time of day.
            String dashboardDate = DateUtils.getDisplayDate(todaydate, "dd/MM/yyyy");

            if (visitDate.equals(dashboardDate) && (salesSummaryItem.getCoveredOutlets() > 0 || salesSummaryItem.getOrderValue() > 0 || salesSummaryItem.getInvoiceValue() > 0)) {
                activeOutlets++;
            }
            else if (visitDate.equals(dashboardDate) && salesSummaryItem.getCoveredOutlets() == 0) {
                notLoggedin++;
            } else {
                inActiveOutlets++;
            }
        }
    }

    /**
     * Nothing runs until subscribeRows subscribes, and fetchRows then runs once for that
     * subscription.
     */
    private Observable<List<RouteVisitSummary>> createObservable() {
        return Observable.create((emitter) -> fetchRows(emitter));
    }

    /*Refreshes the distributor salesman tracker table from the cached list*/
    private void trackDistrSalesmen() {
        ClosingStockDao controller = new ClosingStockDao(db);
        // The table is emptied before the insert, so afterwards it holds only the cached list.
        controller.clearTable("r_distrSalesmanTracker");
        controller.insertSalesmanTrackers(MasterDataCache.getInstance().getDistrSalesmanTrackerList());
    }

    /**
     * Callback for the dashboard request: when flag is true, showLoading starts the local read;
     * when it is false, the dialog is dismissed and value is shown as a snackbar message.
     */
    private void onFetchResult(String value, boolean flag, DownloadConstants.RequestType type) {
        if (flag) {
            showLoading();
        }
        else {
            AppUtils.getInstance().dismissProgressDialog();
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootlayout, value, Snackbar.LENGTH_SHORT);
        }
    }

    private void fetchDayDashboard(String distrCode, final String userCode, String type, Boolean isLastLevel, String lastLevelName, String parentCode) {
        tvHierSelectionMsg.setVisibility(View.GONE);
        rootlayout.setVisibility(View.VISIBLE);
        String cmpCode = pref.getString("PREF_CMP_CODE");
        String authToken = pref.getString("pref_auth_token");
        // The dialog stays up until the request fails, or until the local rows are rendered or
        // fail to load.
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
        // The counters are zeroed once per request here, because countRows only increments them.
        activeOutlets = 0;
        inActiveOutlets = 0;
        notLoggedin = 0;
        // The values pair with the key array by index: todaydate goes as coverageDt, distrCode as
        // id, lastLevelName as hierLevel and parentCode as distrCode.
        String requestValues[] = {todaydate,
                distrCode,
                type,
                String.valueOf(isLastLevel),
                lastLevelName,
                parentCode,
                cmpCode,
                userCode};
        DataSyncManager.getInstance().getDayWiseDayDashboard(authToken, "master",
                "fetchdaydashboard", new String[]{"coverageDt", "id", "type", "isLastLevel",
                        "hierLevel", "distrCode", "cmpCode", "userCode"}, requestValues, (vlaue, falg, type1) -> onFetchResult(vlaue, falg, type1));
    }

    /**
     * The activity is needed for the adapter and the colors, so nothing is drawn once the fragment
     * is detached.
     */
    void renderDashboard() {

        if (getActivity() != null) {
            RouteListAdapter adapter = new RouteListAdapter(getActivity(), groups, routewiseSummMap, totalsaleSummation, todaydate);
            adapter.setInflater((LayoutInflater) getSFAFragmentActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            ExpandableAdapterWrapper adapterWrapper = new ExpandableAdapterWrapper(adapter);
            if (adapterWrapper.getGroupCount() > 0) {
                expandaleView.setVisibility(View.VISIBLE);
                expandaleView.setAdapter(adapterWrapper);
                // Every group starts expanded.
                for (int i = 0; i < adapterWrapper.getGroupCount(); i++) {
                    expandaleView.expandGroup(i);
                }
                laySummary.setVisibility(View.VISIBLE);
                txtEmpty.setVisibility(View.GONE);
            } else {
                expandaleView.setVisibility(View.GONE);
                txtEmpty.setVisibility(View.VISIBLE);
                laySummary.setVisibility(View.GONE);
            }

            styleCountBadge(R.drawable.blue_circle_btn, ContextCompat.getColor(getActivity(), R.color.tertiary), tvTotal);
            styleCountBadge(R.drawable.blue_circle_btn, ContextCompat.getColor(getActivity(), R.color.color12), tvActive);
            styleCountBadge(R.drawable.blue_circle_btn, ContextCompat.getColor(getActivity(), R.color.red), tvInActive);
            styleCountBadge(R.drawable.blue_circle_btn, ContextCompat.getColor(getActivity(), R.color.color_light_yellow), tvLogin);

            // Each counted row falls into exactly one bucket, so the total is the number of rows
            // counted; for example, 4 active, 1 not logged in and 2 inactive show 7.
            int totalMOC = activeOutlets + notLoggedin + inActiveOutlets;
            // Concatenating with an empty string turns the int into text and avoids setText(int),
            // which expects a resource id.
            tvTotal.setText("" + totalMOC);
            tvActive.setText("" + activeOutlets);
            tvLogin.setText("" + notLoggedin);
            tvInActive.setText("" + inActiveOutlets);
        }
    }

    private void showLoading() {
        // If the activity is gone, neither the dialog nor the local read starts.
        if (getSFAFragmentActivity() != null) {
            AppUtils.getInstance().showProgressDialog(getSFAFragmentActivity(),
                    getSFAFragmentActivity().getResources().getString(R.string.MSG_LOADING));
            subscribeRows();
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter or missing data reloads the default view; finalSalesHier stays null
        // because the filter action cleared it.
        if (resultCode==Activity.RESULT_OK && data !=null) {
            try {
                finalSalesHier = SalesHelper.getParcelableExtraCompat(data,"finalSalesHier",SalesForceLevel.class);
                loadSelectedHierarchy();
            }
            catch (Exception ex) {
                SalesHelper.getInstance().logException(TAG, "onActivityResult: " + ex.getMessage(), ex);
            }
        }
        else {
            loadInitialData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        // db and pref are set here, before onCreateView, because loadInitialData in onCreateView
        // reads them.
        db = ProductDbHelper.getInstance(getActivity());
        pref = PreferenceManager.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        /*Replaces the toolbar items with the sales filter menu */
        menu.clear();
        menuInflater.inflate(R.menu.menu_sales_filter, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuItemId = menuItem.getItemId();

        switch (menuItemId) {
            case R.id.item_filter:
                // Cleared before launching, so a cancelled filter and later date picks fall back
                // to loadInitialData.
                finalSalesHier=null;
                Intent intent = new Intent(getContext(), MainFilterActivity.class);
                intent.putExtra("screenName", "Day Dashboard");
                intent.putExtra("REMOVE_LEVEL", "DSR");
                // Uses request code 200, and the result arrives in onResult.
                filterIntentLauncher.launch(intent, 200,this); //Start Filter activity.
                return true;

            case R.id.menu_refresh:
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending row loads from reaching the views of a destroyed fragment.
        SubscriptionUtils.disposeAll(subscriptions);
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public void onDateSelected(String selectedDate) {
        // Re-enabled first, so the button works again even when the picker returns an empty
        // string.
        tvDate.setEnabled(true);
        // An empty selection keeps the previous date and does not reload.
        if (!selectedDate.isEmpty()) {
            todaydate = selectedDate;
            tvDate.setText(selectedDate);
            if(finalSalesHier!=null){
                loadSelectedHierarchy();
            }else{
                loadInitialData();
            }
        }
    }

}
