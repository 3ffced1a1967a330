/*
 * Shows a sales performance report as a list: brand ("B"), focus brand ("F"), must-sell ("M") or
 * product ("N"), picked from the bottom navigation. Offline users read rows from the local
 * database straight away, using the stored distributor and salesman codes. Online users first need
 * a sales hierarchy level, either the saved one or one picked in the filter screen; it is sent to
 * the server, the downloaded product sales replace a local table, and the product report is then
 * reloaded from the database. Each load runs on an IO thread and builds a new adapter on the main
 * thread. Column header clicks re-sort the shared rows, flipping one shared direction flag.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import io.reactivex.ObservableEmitter;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import io.reactivex.Observable;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ShelfRepository;
import unnamed.ReportAdapter;
import unnamed.DownloadConstants;

/**
 * Implements the launcher's result listener so the hierarchy chosen in the filter screen arrives
 * in onResult.
 */
public class CategoryProductReport extends AppCompatActivity
        implements IntentLauncher.ResultListener {

    private static final String TAG = "CategoryProductReport";
    private RecyclerView recyclerView;
    /**
     * Written by loadData on the IO thread, and read by the adapter and the three sort methods on
     * the main thread; onDataLoaded allows for it being null.
     */
    private List<AttributeItem> rows;
    private ProductDbHelper dataService;
    private TextView toolbarTitle, toolbarSubtitle;
    private String screenName;
    private TextView emptyText;
    private TextView hierSelectionMsg;
    private View rootLayout, brandPercentageChildLayout;
    private PreferenceManager preferences;
    private TextView outletHeader;
    private TextView invoiceHeader;
    private TextView valueHeader;
    /**
     * Set together with rows in loadData and handed to each new adapter.
     */
    String hierLevelCode;
    /**
     * One flag for all three headers, so a click on one header continues the direction left by
     * another. Starting at false makes the first click sort ascending.
     */
    private boolean sortAscending = false;
    /**
     * Set by loadReport before the background load starts, because loadData reads this field
     * rather than taking a parameter.
     */
    String reportType;
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;

    /**
     * Starts empty so rows is never null before the first load.
     */
    public CategoryProductReport() {
        rows = new ArrayList<>();
    }

    /**
     * Loads the report rows from the local database.
     */
    private Observable<Object> buildLoader() {
        return Observable.create(this::loadData);
    }

    /**
     * Runs on the IO scheduler from loadReport. A fresh list replaces rows, leaving the list the
     * current adapter holds untouched, and the assignments below then replace rows with a new
     * list, so sorting works on whatever list is loaded last.
     */
    private void loadData(ObservableEmitter emitter) {
        rows = new ArrayList<>();

        // Online users load by report type alone and pass empty distributor and salesman codes for
        // the level code; offline users filter by the codes stored in preferences.
        if (AppUtils.isOnlineUser()) {
            rows = dataService.loadItemsByKeyB(reportType);
            hierLevelCode = dataService.getHierLevelCode("", "");
        } else {
            rows = dataService.loadItemsBySalesman(
                    preferences.getString("PREF_DISTRCODE"),
                    preferences.getString("PREF_SALESMANCODE"),
                    reportType);
            hierLevelCode = dataService.getHierLevelCode(preferences.getString("PREF_DISTRCODE"), preferences.getString("PREF_SALESMANCODE"));
        }
        // The emitted value is ignored by onDataLoaded; it only marks that rows and hierLevelCode
        // are ready.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * Stores the downloaded product sales and reloads the product report.
     */
    private void onReportFetched(String response, boolean success, DownloadConstants.RequestType type) {
        if (success) {
            hideLoading();
            // Clearing the table first keeps rows from an earlier hierarchy from mixing with the
            // new download. The saved list comes from MasterDataCache, not from the response
            // string, which is only shown as a message on failure.
            ShelfRepository repository = new ShelfRepository(dataService);
            repository.deleteTable("r_productSalesReport");
            repository.saveProductSalesReport(MasterDataCache.getInstance().getProductSalesList());
            // Always reloads the product ("N") report, whichever tab was last selected.
            loadReport("N");
        } else {
            hideLoading();
            MessageUtils.showSnackbar(getApplicationContext(), rootLayout, response, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Runs on the main thread after loadData completes.
     */
    private void onDataLoaded(Object unused) {
        hideLoading();
        try {
            ReportAdapter productReportAdapter = new ReportAdapter(this, rows,hierLevelCode);
            updateAdapter(productReportAdapter);

            // With no rows, no listeners are attached here, since there is nothing to sort.
            if (rows != null && !rows.isEmpty()) {
                outletHeader.setOnClickListener(v -> sortByOutlets(productReportAdapter, v));
                invoiceHeader.setOnClickListener(v -> sortByInvoices(productReportAdapter, v));
                valueHeader.setOnClickListener(v -> sortByValue(productReportAdapter, v));
            }
        } catch (Exception ex) {
            // Exceptions are logged under the label "onPostExecute".
            SalesHelper.getInstance().logException(TAG, "onPostExecute: " + ex.getMessage(), ex);
        }
    }

    private static void onLoadError(Throwable error) {
        SalesHelper.getInstance().logError("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    /**
     * Arguments are swapped to sort descending: outlet counts 3 and 7 give 7 first.
     */
    private static int compareOutletsDesc(AttributeItem lhs, AttributeItem rhs) {
        return Integer.valueOf(rhs.getNoOfOutlets()).compareTo(Integer.valueOf(lhs.getNoOfOutlets()));
    }

    private static int compareOutletsAsc(AttributeItem lhs, AttributeItem rhs) {
        return Integer.valueOf(lhs.getNoOfOutlets()).compareTo(Integer.valueOf(rhs.getNoOfOutlets()));
    }

    // Each header click flips the shared sort direction
    private void sortByOutlets(ReportAdapter adapter, View v) {
        // Opposite branch to the flag: after an ascending sort the next click sorts descending.
        // Example: outlets ascending, then an invoice click gives invoices descending.
        if (sortAscending) {
            // Collections.sort is stable, so rows with equal outlet counts keep their previous
            // order.
            Collections.sort(rows, (lhs, rhs) -> compareOutletsDesc(lhs, rhs));
            // The whole order may have changed, so every row is redrawn.
            adapter.notifyDataSetChanged();
            sortAscending = false;
        } else {
            Collections.sort(rows, (lhs, rhs) -> compareOutletsAsc(lhs, rhs));
            adapter.notifyDataSetChanged();
            sortAscending = true;
        }
    }

    private static int compareInvoicesDesc(AttributeItem lhs, AttributeItem rhs) {
        // Ordering follows the invoice value's own compareTo.
        return rhs.getNoOfInvoice().compareTo(lhs.getNoOfInvoice());
    }

    private static int compareInvoicesAsc(AttributeItem lhs, AttributeItem rhs) {
        return lhs.getNoOfInvoice().compareTo(rhs.getNoOfInvoice());
    }

    private void sortByInvoices(ReportAdapter adapter, View v) {
        if (sortAscending) {
            Collections.sort(rows, (lhs, rhs) -> compareInvoicesDesc(lhs, rhs));
            adapter.notifyDataSetChanged();
            sortAscending = false;
        } else {
            Collections.sort(rows, (lhs, rhs) -> compareInvoicesAsc(lhs, rhs));
            adapter.notifyDataSetChanged();
            sortAscending = true;
        }
    }

    private static int compareSalesDesc(AttributeItem lhs, AttributeItem rhs) {
        // Double.compare gives a total order, including NaN and -0.0, which the sort needs to stay
        // consistent.
        return Double.compare(rhs.getSalesValue(), lhs.getSalesValue());
    }

    private static int compareSalesAsc(AttributeItem lhs, AttributeItem rhs) {
        return Double.compare(lhs.getSalesValue(), rhs.getSalesValue());
    }

    private void sortByValue(ReportAdapter adapter, View v) {
        if (sortAscending) {
            Collections.sort(rows, (lhs, rhs) -> compareSalesDesc(lhs, rhs));
            adapter.notifyDataSetChanged();
            sortAscending = false;
        } else {
            Collections.sort(rows, (lhs, rhs) -> compareSalesAsc(lhs, rhs));
            adapter.notifyDataSetChanged();
            sortAscending = true;
        }
    }

    /**
     * Each tab hides any open dialog, sets the title and loads its report code. Returning false
     * for an unknown item leaves that item unselected in the bottom navigation.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = item -> {
        switch (item.getItemId()) {
            case R.id.navigation_brand_perf:
                hideLoading();
                toolbarTitle.setText(getResources().getString(R.string.brand_performance));
                loadReport("B");
                return true;

            case R.id.navigation_focus_brand_perf:
                hideLoading();
                toolbarTitle.setText(getResources().getString(R.string.focus_brand_performance));
                loadReport("F");
                return true;

            case R.id.navigation_must_sell_perf:
                hideLoading();
                toolbarTitle.setText(getResources().getString(R.string.must_sell_performance));
                loadReport("M");
                return true;

            case R.id.navigation_product_perf:
                hideLoading();
                toolbarTitle.setText(getResources().getString(R.string.product_performance));
                loadReport("N");
                return true;
        }

        return false;
    };

    /**
     * Must run before applySalesForce and the tab handler, which write to the toolbar title and
     * subtitle views found here.
     */
    private void setupToolbar() {
        Toolbar mToolbar = findViewById(R.id.custom_toolbar);
        toolbarTitle = mToolbar.findViewById(R.id.custom_toolbar_title);
        toolbarSubtitle = mToolbar.findViewById(R.id.custom_toolbar_subtitle);
        // The title comes from the "screenName" intent extra until a tab replaces it.
        toolbarTitle.setText(screenName);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void bindViews() {
        BottomNavigationView navView = findViewById(R.id.product_report_navigation);
        navView.setOnNavigationItemSelectedListener(navListener);

        emptyText = findViewById(R.id.brand_percentage_empty_txt);
        hierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);
        rootLayout = findViewById(R.id.rootLayout);
        brandPercentageChildLayout = findViewById(R.id.brand_percentage_child_layout);

        recyclerView = findViewById(R.id.brand_per_recyclerview);
        // RecyclerView draws nothing without a layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        outletHeader = findViewById(R.id.outletheaderTxt);
        invoiceHeader = findViewById(R.id.invheaderTxt);
        valueHeader = findViewById(R.id.valueheaderTxt);
    }

    /**
     * The server request pairs fieldName and fieldValue by index, so both arrays must stay in the
     * same order. A null islastLevel is sent as the text "null" because String.valueOf takes the
     * Object overload for a Boolean.
     */
    private void fetchProductPerformance(String finalCode, String userCode, String type,
                                         Boolean islastLevel, String levelCode, String distrCode) {
        hierSelectionMsg.setVisibility(View.GONE);
        String compCode = preferences.getString("PREF_CMP_CODE");
        String token = preferences.getString("pref_auth_token");

        // The dialog is dismissed in onReportFetched on both outcomes, or again by the database
        // load that follows success.
        showLoading();

        String[] fieldName = {"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
        String[] fieldValue = {finalCode, type, String.valueOf(islastLevel), levelCode, distrCode, compCode, userCode};
        DataSyncManager.getInstance().requestOnlineData(
                token, "reportproductperformance", "online", fieldName, fieldValue,
                (msg, isOnline, reqType) -> onReportFetched(msg, isOnline, reqType));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Slide-down exit animation for the back key.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_product_report);

        // The orientation lock is set by a resource flag, so only configurations that enable it
        // are held to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        screenName = getIntent().getStringExtra("screenName");
        dataService = ProductDbHelper.getInstance(this);

        preferences = PreferenceManager.getInstance();
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        setupToolbar();
        bindViews();

        // Online users see the selection message until a level is applied. With no saved level,
        // applySalesForce does nothing and the list stays empty.
        if (AppUtils.isOnlineUser()) {
            hierSelectionMsg.setVisibility(View.VISIBLE);
            brandPercentageChildLayout.setVisibility(View.VISIBLE);
            SalesForceLevel hierarchyDistrLevel = preferences.getSalesForceLevel("pref_hierarchy_distr_level");
            applySalesForce(hierarchyDistrLevel);
        } else {
            hierSelectionMsg.setVisibility(View.GONE);
            brandPercentageChildLayout.setVisibility(View.VISIBLE);
            // Offline users get the product report at once.
            loadReport("N");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();

        // Hides the refresh item through the shared helper.
        SalesHelper.getInstance().setMenuItemVisibility(menu, R.id.menu_refresh, false, this);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the hierarchy filter with request code 200 and a "REMOVE_LEVEL" extra of
            // "DSR"; the choice comes back through onResult.
            case R.id.item_filter:
                Intent filterActivity = new Intent(CategoryProductReport.this, MainFilterActivity.class);
                filterActivity.putExtra("REMOVE_LEVEL", "DSR");
                filterLauncher.launch(filterActivity, 200, this);
                return true;

            case R.id.menu_refresh:
                // Refresh is consumed with no action.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clearing the flag before onAppForeground means the foreground handling runs once for
        // each return from background.
        boolean bIsBackground = PreferenceManager.getInstance().getBoolean("is_app_background");
        if (bIsBackground) {
            PreferenceManager.getInstance().putBoolean("is_app_background", false);
            SalesHelper.getInstance().onAppForeground(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the progress dialog so it does not stay up after the screen is no longer visible.
        hideLoading();
    }

    /**
     * Null leaves the screen unchanged. Otherwise the level's code, type and last-level flag are
     * looked up in the database and sent in the online request.
     */
    private void applySalesForce(SalesForceLevel priceHierarchy) {
        if (priceHierarchy != null) {
            brandPercentageChildLayout.setVisibility(View.VISIBLE);

            String sfCode = priceHierarchy.getSalesForceCode();
            String user_code = preferences.getString("pref_user_code");
            String levelCode = dataService.getSalesHierColumn(priceHierarchy.getSflevelCode(), "shLastLevelName");
            String type = dataService.getSalesHierColumn(priceHierarchy.getSflevelCode(), "type");
            Boolean islastLevel = dataService.isLastLevel(type, priceHierarchy.getSflevelCode());
            String distrCode = priceHierarchy.getParentCode();

            // The subtitle changes only for a non-empty name, so an empty name keeps whatever
            // subtitle was shown before.
            if (!priceHierarchy.getSalesForceName().isEmpty()) {
                toolbarSubtitle.setVisibility(View.VISIBLE);
                toolbarSubtitle.setText(priceHierarchy.getSalesForceName());
            }
            // Without a network a snackbar is shown and nothing is loaded, not even the earlier
            // local data.
            if (SalesHelper.isNetworkAvailable(this)) {
                fetchProductPerformance(sfCode, user_code, type, islastLevel, levelCode, distrCode);
            } else {
                MessageUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            try {
                SalesForceLevel salesForceLevel = SalesHelper.getIntentExtra(data, "finalSalesHier", SalesForceLevel.class);
                // Saving the level lets the next onCreate apply it without opening the filter
                // again.
                preferences.putSalesForceLevel("pref_hierarchy_distr_level", salesForceLevel);

                applySalesForce(salesForceLevel);

            } catch (Exception ex) {
                SalesHelper.getInstance().logException(TAG, "OnActivityResultExecute: " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Only a non-empty adapter is attached. With zero items the list is hidden and the empty text
     * is shown instead.
     */
    private void updateAdapter(ReportAdapter adapter) {
        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(adapter);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back handling runs first; the up arrow then uses the pull-in and push-out animation
        // pair.
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }

    /**
     * Public entry point used by the tabs, onCreate and the download callback. Each call starts a
     * new background load, and its subscription is kept by DisposableManager.
     */
    public void loadReport(String reportType) {
        this.reportType = reportType;
        showLoading();
        DisposableManager.add(buildLoader()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, CategoryProductReport::onLoadError));
    }
}
