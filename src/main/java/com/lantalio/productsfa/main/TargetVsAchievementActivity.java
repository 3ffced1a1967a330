/*
 * Shows a target-versus-achievement screen with a ViewPager2 of target, day-wise and optionally
 * week-wise fragments above a sortable table of sales rows. For online users, month trends and
 * then year trends are fetched in sequence through DataSyncManager, and the callbacks refill the
 * shared lists and rebuild the pager. For offline users, the lists are read from the local
 * database on an IO thread and shown on the main thread. The target fragment reports its totals
 * back through onTargetCalculated, which fills the summary card and picks which list the table
 * shows. Tapping a row, or returning from the filter screen, reloads trends for that hierarchy
 * member.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.CustomerSalesAdapter;
import unnamed.DashboardPagerAdapter;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import io.reactivex.ObservableEmitter;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MessageUtils;
import unnamed.MtdSalesFragment;
import unnamed.MtdWeekWiseSalesFragment;
import io.reactivex.Observable;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.SalesSummaryAdapter;
import unnamed.DownloadConstants;

/**
 * Implements TargetCalculationListener so the target fragment can push its totals here, and
 * ResultListener so filterLauncher can deliver the filter screen's result to onResult.
 */
public class TargetVsAchievementActivity extends BaseActivity implements TargetFragment.TargetCalculationListener, IntentLauncher.ResultListener {

    private static final String logTag = TargetVsAchievementActivity.class.getSimpleName();

    private Toolbar toolbar;
    private View rootLayout;
    private TextView nameHeaderText;
    private TextView achievedHeaderText;
    private ViewPager2 viewPager;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * One dot per pager page, sized from pageCount; updatePageIndicator indexes it by pager
     * position, so its length must match the number of fragments setViewPager adds.
     */
    private ImageView[] indicatorDots;
    private LinearLayout pageIndicatorLayout;

    private RecyclerView detailRecyclerView;
    private RecyclerView summaryRecyclerView;
    private TextView emptyText;
    private View tableLayout;


    private PreferenceManager preferenceManager;
    private ProductDbHelper dbHelper;
    private String screenName;
    /**
     * Direction the next header tap will sort in; it flips on each tap and is not reset when a
     * different list is shown.
     */
    private boolean sortAscending = true;

    /**
     * The month and year volume lists are filled only by the offline load, while monthValueList
     * and weekWiseList are filled by both paths and passed to the pager fragments.
     */
    private List<SalesRecord> monthVolumeList = new ArrayList<>();
    private List<SalesRecord> yearVolumeList = new ArrayList<>();
    private List<SalesRecord> monthValueList = new ArrayList<>();
    private List<SalesRecord> weekWiseList = new ArrayList<>();
    /**
     * Both start as empty holders so setViewPager and the next-level builders can run in onCreate
     * before any download has finished.
     */
    private DownloadData monthTrends = new DownloadData();
    private OfflineDataHolder yearTrends = new OfflineDataHolder();


    private CardView detailsCard;
    private TextView salesmanToBeAchievedText, salesmanAvgDayText, salesmanRemainingDayText;
    private TextView salesmanTargetText, salesmanAchievedText;
    private View loadingSpinner;

    /**
     * Updated from onPageScrolled so that each rebuild of the pager in setViewPager returns to the
     * page the user was on.
     */
    private int currentPage = 0;
    /**
     * Must equal the fragment count in setViewPager: 3 normally, 2 in compactMode, where the
     * week-wise page is left out.
     */
    private int pageCount = 3;
    private boolean compactMode = false;


    /**
     * Created in onCreate and used by the filter menu item; results come back through onResult
     * with the request code given to launch.
     */
    private ActivityLauncher<Intent, ActivityResult> filterLauncher;

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            try {
                SalesForceLevel hier = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                String id = hier.getSalesForceCode();
                // Holds the logged-in user's code, not a level type; loadTrendData sends it as the
                // "userCode" value while userType is sent as "type".
                String type = preferenceManager.getStringValue("pref_user_code");
                String hierLevel = dbHelper.getLevelValueBySfLevelCode(hier.getSflevelCode(), "shLastLevelName");
                String userType = dbHelper.getLevelValueBySfLevelCode(hier.getSflevelCode(), "type");
                Boolean isLastLevel = dbHelper.isLastLevel(userType, hier.getSflevelCode());
                String distrCode = hier.getParentCode();
                if (SalesHelper.isNetworkAvailable(this)) {
                    loadTrendData(id, type, userType, isLastLevel, hierLevel, distrCode);
                } else {
                    MessageUtils.showSnackBar(TargetVsAchievementActivity.this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), BaseTransientBottomBar.LENGTH_SHORT);
                }
            } catch (Exception e) {
                Log.e(logTag, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }


    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onTargetCalculated(Double achieved, Double targetVal, Integer total,
                                   Integer remaining, final String TYPE) {
        salesmanRemainingDayText.setText(String.valueOf(remaining));
        salesmanTargetText.setText(String.valueOf(targetVal));
        salesmanAchievedText.setText(String.valueOf(achieved));
        calculateDayAndAchievedValue(achieved, targetVal, total);

        if (AppUtils.isOnlineUser()) {
            if (TYPE.equalsIgnoreCase("MONTH_VOLUME")) {
                showSalesList(buildNextLevelMonthList(monthTrends), TYPE);
            } else if (TYPE.equalsIgnoreCase("YEAR_VALUE")) {
                showSalesList(buildNextLevelYearList(yearTrends), TYPE);
            } else if (TYPE.equalsIgnoreCase("YEAR_VOLUME")) {
                showSalesList(buildNextLevelYearList(yearTrends), TYPE);
            } else {
                showSalesList(buildNextLevelMonthList(monthTrends), TYPE);

            }
        } else {
            if (TYPE.equalsIgnoreCase("MONTH_VOLUME") || TYPE.equalsIgnoreCase("MONTH_VALUE")) {
                showSalesList(monthVolumeList, TYPE);
            } else {
                showSalesList(yearVolumeList, TYPE);
            }
        }
    }


    /**
     * Remaining amount is target minus achieved, and the daily average divides that by total. For
     * example, a target of 1000, achieved 400 and total 12 gives 600.00 and 50.00. Achieving 1200
     * gives -200, so both fields show "0". A null argument fails on unboxing and is only logged.
     */
    private void calculateDayAndAchievedValue(Double achieved, Double targetVal, Integer total) {
        try {
            Double toBeAchieved = targetVal - achieved;
            Double avgDay = toBeAchieved / total;
            if (toBeAchieved > 0) {
                salesmanToBeAchievedText.setText(String.format(Locale.ENGLISH, "%.2f", toBeAchieved));
            } else
                salesmanToBeAchievedText.setText("0");

            if (avgDay > 0)
                salesmanAvgDayText.setText(String.format(Locale.ENGLISH, "%.2f", avgDay));
            else
                salesmanAvgDayText.setText("0");
        } catch (Exception e) {
            Log.e(logTag, "calculateDayAndAchievedValue: " + e.getMessage(), e);
        }

    }

    private void hideLoading() {
        loadingSpinner.setVisibility(View.GONE);
    }

    /**
     * Runs on the IO thread when the observable is subscribed. It replaces all four list fields
     * with database results for the distributor and salesman codes held in preferences. It then
     * emits a single item so that handleDataLoaded runs on the main thread; the emitted value
     * itself is ignored.
     */
    private void loadSalesData(ObservableEmitter emitter) {
        weekWiseList = dbHelper.getWeekWiseSalesList(preferenceManager.getStringValue("PREF_DISTRCODE"),
                preferenceManager.getStringValue("PREF_SALESMANCODE"));
        monthValueList = dbHelper.getDayWiseSalesList(preferenceManager.getStringValue("PREF_DISTRCODE"),
                preferenceManager.getStringValue("PREF_SALESMANCODE"), "");
        monthVolumeList = dbHelper.getMonthSalesList(preferenceManager.getStringValue("PREF_DISTRCODE"),
                preferenceManager.getStringValue("PREF_SALESMANCODE"));
        yearVolumeList = dbHelper.getYearSalesList(preferenceManager.getStringValue("PREF_DISTRCODE"),
                preferenceManager.getStringValue("PREF_SALESMANCODE"));
        emitter.onNext(true);
        emitter.onComplete();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set screen orientation
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        screenName = getIntent().getStringExtra("screenName");
        setAutoScreenCount("1-3");
        dbHelper = ProductDbHelper.getInstance(this);
        preferenceManager = PreferenceManager.getInstance();

        // The launcher is built once here; onOptionsItemSelected reuses it for every filter
        // request.
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        compactMode = AppUtils.getInstance().isJcAvailable(this);
        if (compactMode)
            pageCount = 2;
        else
            pageCount = 3;

        setContentView(R.layout.activity_target_vs_achievement_new_v1);
        initialize();
        addPageIndicatorDots();
        indicatorDots[0].setImageResource(R.drawable.selected_indicator);
        setViewPager();
        // Online users download trends from the network; everyone else loads from the local
        // database in the background, with the subscription tracked by DisposableManager.
        if (AppUtils.isOnlineUser()) {
            reloadTrends();
        } else {
            showLoading();
            // schedule task on another thread
            Observable<Object> objectObservable = createDataObservable();
            // subscribe on IO thread and observe on Main thread
            DisposableManager.add(objectObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> handleDataLoaded(data),
                            error -> {
                                // On a load error the spinner is hidden and the empty message
                                // shown; the list fields keep whatever they held before.
                                logResumeError(error);
                                hideLoading();
                                emptyText.setVisibility(View.VISIBLE);
                            }));
        }
    }

    private static void logResumeError(Throwable error) {
        Log.e(logTag, "loadSalesData: " + error.getMessage(), error);
    }

    /**
     * First link of the download chain. Success starts the year request with the same params array
     * while the spinner stays visible. Failure ends the chain, hides the spinner and shows the
     * server message.
     */
    private void handleMonthSalesResult(String[] params, String message, boolean status, DownloadConstants.RequestType requestType) {
        if (status) {
            loadYearTrends(params);
        } else {
            hideLoading();
            MessageUtils.showSnackBar(getApplicationContext(), rootLayout, message,
                    BaseTransientBottomBar.LENGTH_SHORT);
        }
    }

    /**
     * Last link of the chain. Only after both requests succeed are both results read back from the
     * DataSyncManager singleton and the month data drawn; a failure leaves the previous trends in
     * place.
     */
    private void handleYearSalesResult(String message, boolean status, DownloadConstants.RequestType requestType) {
        hideLoading();
        if (status) {
            yearTrends = DataSyncManager.getInstance().getYearSalesTrends();
            monthTrends = DataSyncManager.getInstance().getMonthSalesTrends();
            applyMonthTrends(monthTrends);
        } else {
            MessageUtils.showSnackBar(getApplicationContext(), rootLayout, message,
                    BaseTransientBottomBar.LENGTH_SHORT);
        }
    }

    /**
     * Offline completion: the table shows monthVolumeList, and the pager is rebuilt so its
     * fragments receive the freshly loaded monthValueList and weekWiseList.
     */
    private void handleDataLoaded(Object data) {
        hideLoading();
        showSalesList(monthVolumeList, "MONTH_VOLUME");
        setViewPager();

    }

    /**
     * Orders rows by current sales value; a row whose value is null makes the sort throw.
     */
    private static int compareByCurrentSalesAscending(SalesRecord a, SalesRecord b) {
        return a.getCurrentSalesValue().compareTo(b.getCurrentSalesValue());
    }

    private static int compareByCurrentSalesDescending(SalesRecord a, SalesRecord b) {
        return b.getCurrentSalesValue().compareTo(a.getCurrentSalesValue());
    }

    /**
     * Sorts the same list object the adapter was built on, so notifyDataSetChanged is enough to
     * redraw it. An ascending sort shows the down arrow and a descending sort shows the up arrow.
     */
    private void toggleSortOrder(List<SalesRecord> listVolume, CustomerSalesAdapter adapter, View v) {
        if (sortAscending) {
            Collections.sort(listVolume, (a, b) -> compareByCurrentSalesAscending(a, b));
            adapter.notifyDataSetChanged();
            sortAscending = false;
            achievedHeaderText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_ta_filter_down, 0);
        } else {
            Collections.sort(listVolume, (a, b) -> compareByCurrentSalesDescending(a, b));
            adapter.notifyDataSetChanged();
            sortAscending = true;
            achievedHeaderText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_ta_filter_up, 0);
        }
    }

    /**
     * Summary rows and detail rows both drill down the same way, through openHierarchyAt.
     */
    private void onSummaryItemClicked(List<SalesRecord> volumeList, Integer position) {
        openHierarchyAt(volumeList, position);
    }

    private void onDetailItemClicked(List<SalesRecord> volumeList, Integer position) {
        openHierarchyAt(volumeList, position);
    }

    /**
     * Deferred: loadSalesData runs only when subscribed, and then on whatever scheduler
     * subscribeOn selects.
     */
    private Observable<Object> createDataObservable() {
        return Observable.create(
                emitter -> loadSalesData(emitter));
    }

    /**
     * Sets the toolbar title to the member's name, or to the pref_hier_level value when that name
     * is empty. It shows the spinner and starts the month request, whose callback chains on to the
     * year request.
     */
    private void loadTrendData(String id, String type, String userType, Boolean isLastLevel, String hierLevel, String distrCode) {
        String cmpCode = preferenceManager.getStringValue("PREF_CMP_CODE");
        String authToken = preferenceManager.getStringValue("pref_auth_token");
        String hierName = dbHelper.getSalesForceByCode(id).getSalesForceName();
        hierName = hierName.isEmpty() ? preferenceManager.getStringValue("pref_hier_level") : hierName;
        setBaseToolbarTitle(screenName, hierName);
        showLoading();
        // Values are listed in the same order as the seven names in the month request. The year
        // request later receives this same array with only four names.
        String[] params = new String[]{id, userType, String.valueOf(isLastLevel), hierLevel, distrCode, cmpCode, type};
        // Live Data For Month
        DataSyncManager.getInstance().fetchMonthSalesTrends(authToken, "reporttrendmonthsales",
                "online", new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode",
                        "cmpCode", "userCode"}, params, (msg, status, requestType) ->
                        handleMonthSalesResult(params, msg, status, requestType));

    }

    /**
     * Always uses the logged-in user's own mapped code and level from preferences, so Refresh
     * returns to the user's top level rather than to a member reached by drilling down.
     */
    private void reloadTrends() {
        if (SalesHelper.isNetworkAvailable(this))
            loadTrendData(preferenceManager.getStringValue("pref_mapped_code"),
                    preferenceManager.getStringValue("pref_user_code"),
                    preferenceManager.getStringValue("pref_user_type"),
                    preferenceManager.getBooleanValue("pref_is_last_level"),
                    preferenceManager.getStringValue("pref_hier_level"),
                    preferenceManager.getStringValue("PREF_DISTRCODE"));
        else
            MessageUtils.showSnackBar(TargetVsAchievementActivity.this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION),
                    BaseTransientBottomBar.LENGTH_SHORT);
    }

    /**
     * Copies each next-level user's code and name into the customer fields. This lets the shared
     * adapters show subordinates, and lets openHierarchyAt look the code up as a sales-force code.
     * New objects are built, so the source records are not changed.
     */
    private List<SalesRecord> buildNextLevelMonthList(DownloadData monthSalesList) {
        List<SalesRecord> nextLevelList = new ArrayList<>();
        for (SalesRecord sales : monthSalesList.getSalesMonthTrendsNextLevelUser()) {
            SalesRecord m = new SalesRecord();
            m.setCustomerCode(sales.getNextLevelUserCode());
            m.setCustomerName(sales.getNextLevelUserName());
            m.setCurrentSalesValue(sales.getCurrentSalesValue());
            m.setCurrentSalesQty(sales.getCurrentSalesQty());
            m.setTargetSales(sales.getTargetSales());
            m.setTargetVol(sales.getTargetVol());
            nextLevelList.add(m);
        }
        return nextLevelList;
    }

    /**
     * Year counterpart of buildNextLevelMonthList, copying the same six fields from the year
     * next-level records.
     */
    private List<SalesRecord> buildNextLevelYearList(OfflineDataHolder yearSalesList) {
        List<SalesRecord> nextLevelList = new ArrayList<>();
        for (SalesRecord saleYear : yearSalesList.getSalesYearTrendsNextLevelUser()) {
            SalesRecord m = new SalesRecord();
            m.setCustomerCode(saleYear.getNextLevelUserCode());
            m.setCustomerName(saleYear.getNextLevelUserName());
            m.setCurrentSalesValue(saleYear.getCurrentSalesValue());
            m.setCurrentSalesQty(saleYear.getCurrentSalesQty());
            m.setTargetSales(saleYear.getTargetSales());
            m.setTargetVol(saleYear.getTargetVol());
            nextLevelList.add(m);
        }
        return nextLevelList;
    }

    /**
     * Tags each current-user record with a week of the device's current month by setting its
     * report day on today's calendar. With Sunday as first day and a one-day first week, a month
     * starting Wednesday puts days 1–4 in week 1 and days 5–11 in week 2. It then sums current and
     * previous value and quantity per week into new records; the report day of each ends as the
     * last day seen.
     */
    private List<SalesRecord> buildWeeklyTotals(DownloadData monthSalesList) {
        for (SalesRecord m : monthSalesList.getSalesMonthTrendsCurrentUser()) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, m.getReportDay());
            int weekNumber = cal.get(Calendar.WEEK_OF_MONTH);
            m.setWeeks(String.valueOf(weekNumber));
        }
        // Keyed by week number; a HashMap keeps no order, so any week ordering comes from
        // mapValuesToList.
        HashMap<String, SalesRecord> weekSales = new HashMap<>();
        for (SalesRecord m : monthSalesList.getSalesMonthTrendsCurrentUser()) {
            if (weekSales.containsKey(m.getWeeks())) {
                SalesRecord mn = weekSales.get(m.getWeeks());
                mn.setReportDay(m.getReportDay());
                mn.setCurrentSalesValue(mn.getCurrentSalesValue() + m.getCurrentSalesValue());
                mn.setPreviousSalesValue(mn.getPreviousSalesValue() + m.getPreviousSalesValue());
                mn.setCurrentSalesQty(mn.getCurrentSalesQty() + m.getCurrentSalesQty());
                mn.setPreviousSalesQty(mn.getPreviousSalesQty() + m.getPreviousSalesQty());
                weekSales.put(m.getWeeks(), mn);
            } else {
                SalesRecord mn = new SalesRecord();
                mn.setReportDay(m.getReportDay());
                mn.setCurrentSalesValue(m.getCurrentSalesValue());
                mn.setPreviousSalesValue(m.getPreviousSalesValue());
                mn.setCurrentSalesQty(m.getCurrentSalesQty());
                mn.setPreviousSalesQty(m.getPreviousSalesQty());
                weekSales.put(m.getWeeks(), mn);
            }
        }
        return SalesHelper.getInstance().mapValuesToList(weekSales);
    }

    /**
     * Second request of the chain, sent with the four leading parameter names; its callback
     * finishes the chain.
     */
    private void loadYearTrends(String[] params) {
        String authToken = preferenceManager.getStringValue("pref_auth_token");
        DataSyncManager.getInstance().fetchYearSalesTrends(authToken, "reporttrendyearsales",
                "online", new String[]{"id", "type", "isLastLevel", "hierLevel"}, params,
                (msg, status, type) -> handleYearSalesResult(msg, status, type));
    }

    /**
     * Clears and refills the two lists in place, so the same list objects stay shared. It shows
     * the next-level month list as MONTH_VALUE and rebuilds the pager so the fragments receive the
     * new lists and year trends.
     */
    private void applyMonthTrends(DownloadData monthSalesList) {
        monthValueList.clear();
        weekWiseList.clear();
        monthValueList.addAll(SalesHelper.getInstance().buildDaySalesList(monthSalesList));
        weekWiseList.addAll(buildWeeklyTotals(monthSalesList));
        showSalesList(buildNextLevelMonthList(monthSalesList), "MONTH_VALUE");
        setViewPager();
    }

    /**
     * Binds the toolbar before setting its title; at this point the title carries only the screen
     * name, with no hierarchy name.
     */
    private void initialize() {
        // Set up custom Toolbar
        this.toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(screenName, null);

        rootLayout = findViewById(R.id.mtd_root_layout);
        detailRecyclerView = findViewById(R.id.rv_2);
        detailRecyclerView.setLayoutManager(new LinearLayoutManager(TargetVsAchievementActivity.this));
        summaryRecyclerView = findViewById(R.id.rv_1);
        summaryRecyclerView.setLayoutManager(new LinearLayoutManager(TargetVsAchievementActivity.this));
        viewPager = findViewById(R.id.viewPager);
        nameHeaderText = findViewById(R.id.tvNameHeader);
        achievedHeaderText = findViewById(R.id.tvAchievedHeader);
        emptyText = findViewById(R.id.tvEmpty);
        pageIndicatorLayout = findViewById(R.id.layoutPageIndicator);
        detailsCard = findViewById(R.id.layoutDetails);
        tableLayout = findViewById(R.id.table_lay);

        salesmanToBeAchievedText = findViewById(R.id.salesman_to_be_achiev_txt);
        salesmanAvgDayText = findViewById(R.id.salesman_avg_day_txt);
        salesmanRemainingDayText = findViewById(R.id.salesman_remaining_day_txt);
        salesmanTargetText = findViewById(R.id.salesman_target_txt);
        salesmanAchievedText = findViewById(R.id.salesman_achieved_txt);
        loadingSpinner = findViewById(R.id.layoutLoadingSpinner);
    }

    /**
     * Builds new detail and summary adapters on the same list for each call. When the list is
     * empty, nothing is attached and the table is hidden behind the empty message.
     */
    private void showSalesList(List<SalesRecord> volumeList, String TYPE) {
        updateNameHeader(volumeList);

        final CustomerSalesAdapter adapter = new CustomerSalesAdapter(this, volumeList, TYPE);
        final SalesSummaryAdapter summaryAdapter = new SalesSummaryAdapter(this, volumeList);

        if (adapter.getItemCount() > 0) {
            emptyText.setVisibility(View.GONE);
            tableLayout.setVisibility(View.VISIBLE);
            detailRecyclerView.setVisibility(View.VISIBLE);
            summaryRecyclerView.setAdapter(summaryAdapter);
            detailRecyclerView.setAdapter(adapter);
        } else {
            detailRecyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            tableLayout.setVisibility(View.GONE);
        }

        // Sort by value (Ascending/Descending toggle)
        achievedHeaderText.setOnClickListener(v -> toggleSortOrder(volumeList, adapter, v));

        summaryAdapter.setOnItemClickListener(position -> onSummaryItemClicked(volumeList, position));

        // Open hierarchy on item click
        adapter.setOnItemClickListener(position -> onDetailItemClicked(volumeList, position));

    }

    /**
     * Online users get the level name of the first row's code, or a generic label when the list is
     * empty. Offline DSR and ISR users see an outlets label, and everyone else a salesman label.
     */
    private void updateNameHeader(List<SalesRecord> volumeList) {
        if (AppUtils.isOnlineUser()) {
            if (!volumeList.isEmpty()) {
                nameHeaderText.setText(dbHelper.getLevelValueBySalesForceCode(volumeList.get(0).getCustomerCode(), "shLastLevelName"));
            } else {
                nameHeaderText.setText(getString(R.string.cmp_users));
            }
        } else if (preferenceManager.getStringValue("pref_user_type").equalsIgnoreCase("DSR") ||
                preferenceManager.getStringValue("pref_user_type").equalsIgnoreCase("ISR")) {
            nameHeaderText.setText(getString(R.string.outlets));
        } else {
            nameHeaderText.setText(getString(R.string.salesman));
        }
    }


    private void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every dot before selecting one; a position at or beyond pageCount would be out of
     * bounds.
     */
    private void updatePageIndicator(int position) {
        for (ImageView dot: indicatorDots) {
            dot.setImageResource(R.drawable.un_selected_indicator);
        }
        indicatorDots[position].setImageResource(R.drawable.selected_indicator);
    }

    /**
     * Builds a fresh adapter and fragments each time. The target page gets monthValueList and the
     * current user's year records, and the day-wise page gets monthValueList too. The week-wise
     * page is added only outside compactMode.
     */
    private void setViewPager() {

        ArrayList<SalesRecord> yearSalesList = new ArrayList<>(yearTrends.getSalesYearTrendsCurrentUser());

        // For Target & Achievement
        Bundle monthlyTargetBundle = new Bundle();
        monthlyTargetBundle.putString("fragmentName", getResources().getString(R.string.taregtVsAcheivement));
        // The cast needs the list object to be an ArrayList. The field starts as one and
        // applyMonthTrends only refills it, while the offline load stores whatever the database
        // helper returns.
        monthlyTargetBundle.putParcelableArrayList("salesList", (ArrayList<? extends Parcelable>) monthValueList);
        monthlyTargetBundle.putParcelableArrayList("yearSalesList", yearSalesList);

        // For MTD (DayWise)
        Bundle mtdBundle = new Bundle();
        mtdBundle.putString("fragmentName", getResources().getString(R.string.mtdDayWise));
        mtdBundle.putParcelableArrayList("salesList", (ArrayList<? extends Parcelable>) monthValueList);

        TargetFragment altFragment = new TargetFragment();
        altFragment.setArguments(monthlyTargetBundle);

        MtdSalesFragment mtdSalesFragment = new MtdSalesFragment();
        mtdSalesFragment.setArguments(mtdBundle);

        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());

        adapter.addFragment(altFragment);
        adapter.addFragment(mtdSalesFragment);

        if (!compactMode) {
            // For MTD (WeekWise)
            Bundle mtdWeekBundle = new Bundle();
            mtdWeekBundle.putString("fragmentName", getResources().getString(R.string.mtdWeekWise));
            mtdWeekBundle.putParcelableArrayList("salesList", (ArrayList<? extends Parcelable>) weekWiseList);

            MtdWeekWiseSalesFragment mtdWeekWiseSalesFragment = new MtdWeekWiseSalesFragment();
            mtdWeekWiseSalesFragment.setArguments(mtdWeekBundle);

            adapter.addFragment(mtdWeekWiseSalesFragment);
        }

        viewPager.setAdapter(adapter);
        // Restores the page saved by the callback, since a new adapter would otherwise open on
        // page 0.
        viewPager.setCurrentItem(currentPage);

        // Removes the previous callback so that repeated rebuilds do not stack several callbacks
        // on the pager.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Fires during swipes as well as when a page settles. It records the page, moves
                // the selected dot and hides the details card.
                currentPage = position;
                updatePageIndicator(position);
                detailsCard.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }


        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }


    /**
     * Looks up the tapped row's code as a sales-force code, derives the level name, type,
     * last-level flag and parent distributor, and reloads trends for that member when the network
     * is up. Any exception thrown while looking up or reading the record is only logged.
     */
    private void openHierarchyAt(List<SalesRecord> volumeList, Integer position) {
        try {
            SalesForceLevel sfObj = dbHelper.getSalesForceByCode(volumeList.get(position).getCustomerCode());
            String id = sfObj.getSalesForceCode();
            String type = preferenceManager.getStringValue("pref_user_code");
            String hierLevel = dbHelper.getLevelValueBySfLevelCode(sfObj.getSflevelCode(), "shLastLevelName");
            String userType = dbHelper.getLevelValueBySfLevelCode(sfObj.getSflevelCode(), "type");
            Boolean isLastLevel = dbHelper.isLastLevel(userType, sfObj.getSflevelCode());
            String distrCode = sfObj.getParentCode();
            if (SalesHelper.isNetworkAvailable(this)) {
                loadTrendData(id, type, userType, isLastLevel, hierLevel, distrCode);
            } else {
                MessageUtils.showSnackBar(TargetVsAchievementActivity.this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION),
                        BaseTransientBottomBar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            Log.e(logTag, "setDataToRecyclerView: " + e.getMessage(), e);
        }
    }

    /**
     * Creates pageCount unselected dots with 10-pixel side margins and adds them to the indicator
     * layout. A dot's click only sets its alpha to 1 and does not change the page.
     */
    private void addPageIndicatorDots() {
        try {
            indicatorDots = new ImageView[pageCount];
            for (int i = 0; i < indicatorDots.length; i++) {
                indicatorDots[i] = new ImageView(getApplicationContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);
                indicatorDots[i].setLayoutParams(params);
                indicatorDots[i].setImageResource(R.drawable.un_selected_indicator);
                indicatorDots[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setAlpha(1);
                    }
                });
                pageIndicatorLayout.addView(indicatorDots[i]);
                // Keeps the indicator layout drawn above any sibling views that overlap it.
                pageIndicatorLayout.bringToFront();
            }
        } catch (Exception e) {
            Log.e(logTag, "addBottomDots: " + e.getMessage(), e);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        String userType = preferenceManager.getStringValue("pref_user_type");
        if (!(userType.equals("DSR") || userType.equals("ISR"))) {
            getMenuInflater().inflate(R.menu.menu_sales_filter, menu);
            menu.findItem(R.id.menu_refresh).setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Opens the filter screen with request code 200; the chosen hierarchy comes back through
        // onResult.
        if (item.getItemId() == R.id.item_filter) {
            Intent intent = new Intent(TargetVsAchievementActivity.this, MainFilterActivity.class);
            filterLauncher.launch(intent, 200, TargetVsAchievementActivity.this);
            return true;
        }
        if (item.getItemId() == R.id.menu_refresh) {
            // Refresh reloads for the logged-in user, not for the member currently drilled into.
            reloadTrends();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
