/*
 * Shows a salesman's month-to-date beat coverage or productivity as a pie chart of totals, a
 * stacked bar chart with one bar per route, a header card for the selected route and a list of
 * that route's summaries. onCreate reads the intent extras, picks coverage or productivity mode,
 * resolves the distributor and salesman codes and binds views. prepareLabels then starts
 * loadRoutes, which runs fetchRoutes on an IO thread to fill coverageCounts, routes, routeCodes,
 * detailsByRoute and routeSummaries. The result arrives on the main thread through onRoutesLoaded
 * and applyRoutes into renderCharts, which builds both charts and shows the first route that has
 * details. Tapping a bar calls onValueSelected, which maps the bar's index to a route and rebinds
 * the header and list from the same shared fields.
 */
package com.lantalio.productsfa.main;

import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.BarChartBinder;
import unnamed.CoverageListAdapter;
import unnamed.MtdSummary;
import unnamed.PieChartSetup;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.SubscriptionUtils;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import io.reactivex.Single;
import com.github.mikephil.charting.data.PieData;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.Disposable;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import io.reactivex.SingleEmitter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.github.mikephil.charting.utils.ColorTemplate;

/**
 * Implements BarChartBinder.ValueSelectedListener and passes itself to each BarChartBinder, so bar
 * taps come back into onValueSelected.
 */
public class CoverageProductivityDetailActivity extends BaseActivity implements BarChartBinder.ValueSelectedListener {

    private static final String TAG = CoverageProductivityDetailActivity.class.getSimpleName();
    /**
     * Every query goes through this helper: fetchRoutes calls it on the IO thread, and
     * buildBarChartData calls it on the main thread.
     */
    private ProductDbHelper dataStore;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private TextView emptyListText, emptyBarChartText, emptyPieChartText, beatInitialText, beatNameText,
            beatTotalText, billedCountText, totalOutletText, coverageCountText, coveragePercentText,
            salesValueText, percentText, coveredIcon, uncoveredIcon, coveredText, uncoveredText, callMadeText;

    private LinearLayout beatHeaderLayout;
    /**
     * Filled by fetchRoutes, then replaced by the emitted copy in onRoutesLoaded and applyRoutes;
     * BarChartBinder receives this list.
     */
    private List<CustomerRecord> routes;
    /**
     * One code per route in query order, including routes without details, so a bar's x value and
     * the index used in onValueSelected both point into this list.
     */
    private List<String> routeCodes;
    /**
     * Holds only routes whose detail list is non-empty, so its indices can differ from routeCodes:
     * if route 0 has no details, routeCodes index 1 matches routeSummaries index 0.
     */
    private List<SalesRecord> routeSummaries = new ArrayList<>();
    /**
     * Scratch field that fetchRoutes reassigns for each route before storing the list in
     * detailsByRoute.
     */
    private List<MtdSummary> detailList;
    private BarChart barChart;
    private PieChart pieChart;
    /**
     * Keyed by route code and filled only with non-empty lists; the lists stored here are the same
     * objects that bindRouteDetails sorts in place.
     */
    private HashMap<String, List<MtdSummary>> detailsByRoute = new HashMap<>();
    /**
     * A single flag shared by every list bound through bindRouteDetails, so the sort direction
     * carries over when another route is selected.
     */
    private boolean sortDescending = false;
    /**
     * activityName starts as "", but getStringExtra returns null for a missing extra, which is why
     * every comparison checks for null first.
     */
    private String activityName = "", moduleScreenNo, toolbarTitle, salesmanCode = "", salesmanName = "", distributorCode = "",
            coverageLabel, productiveLabel;

    /**
     * Starts empty and is replaced in fetchRoutes; buildPieChartData reads index 0 as the total
     * and index 1 as the covered or productive count, so it needs at least two elements by then.
     */
    private int[] coverageCounts = new int[0];
    /**
     * displayMode (50 or 51) picks the header figures in showRouteDetails and is passed to the
     * list adapter; filterMode (110 or 109) goes to the count query and picks the chart labels.
     */
    private int displayMode = 0, filterMode;
    /**
     * Collects Rx subscriptions so that onDestroy can dispose them all.
     */
    private List<Disposable> subscriptionList = new ArrayList<>();
    private View loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataStore = ProductDbHelper.getInstance(CoverageProductivityDetailActivity.this);

        // Locks the screen to portrait only when the resource flag is set; otherwise rotation
        // follows the device.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        setContentView(R.layout.activity_covg_prod_detail);
        // Extras that are absent come back as null and overwrite the "" defaults.
        if (getIntent() != null) {
            activityName = getIntent().getStringExtra("activity");
            salesmanCode = getIntent().getStringExtra("salesmanCode");
            salesmanName = getIntent().getStringExtra("salesmanName");
            toolbarTitle = getIntent().getStringExtra("toolbarTitle");
            moduleScreenNo = getIntent().getStringExtra("moduleScreenNo");
        }

        // 50 / 110 select the coverage view, 51 / 109 the productivity view
        if (activityName != null && activityName.equalsIgnoreCase("Beat Wise - Coverage")) {
            displayMode = 50;
            filterMode = 110;
        } else {
            displayMode = 51;
            filterMode = 109;
        }
        // Passes the module screen number from the intent to BaseActivity.
        setAutoScreenCount(moduleScreenNo);
        // Online users take the distributor code from the hierarchy preference and keep the
        // salesman code from the intent; offline users replace both with the stored preferences.
        if (AppUtils.isOnlineUser()) {
            distributorCode = preferenceManager.getHierarchyLevel("pref_hierarchy_distr_level").getSalesForceCode();
        } else {
            distributorCode = preferenceManager.getString("PREF_DISTRCODE");
            salesmanCode = preferenceManager.getString("PREF_SALESMANCODE");
        }
        // bindViews must run before prepareLabels, because prepareLabels shows loadingView and the
        // later callbacks write to the bound views.
        bindViews();
        prepareLabels();
    }

    private void prepareLabels() {
        // The loading view stays visible until applyRoutes hides it after the charts are drawn.
        loadingView.setVisibility(View.VISIBLE);
        // Both labels are set before loadRoutes starts, because buildPieChartData and
        // updateCountLabels compare against them.
        coverageLabel = getResources().getString(R.string.coverage_product);
        productiveLabel = getResources().getString(R.string.productive);
        loadRoutes();
    }


    // ********************************** INIT HELPERS ********************************** //

    private void bindViews() {
        // getBaseToolbar returns this field, so it is assigned before initToolbar and
        // setBaseToolbarTitle run.
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(toolbarTitle, salesmanName);
        recyclerView = findViewById(R.id.mtd_detail_recyclerview);
        emptyListText = findViewById(R.id.mtd_detail_txtEmpty);
        emptyBarChartText = findViewById(R.id.emptyChartTxt);
        emptyPieChartText = findViewById(R.id.emptyPieChartTxt);
        beatHeaderLayout = findViewById(R.id.cardBeatHeader);
        coverageCountText = findViewById(R.id.tvCovCount);
        coveragePercentText = findViewById(R.id.tvCovPercent);
        salesValueText = findViewById(R.id.tvCovSalesValue);
        beatInitialText = findViewById(R.id.tvBeatsInitial);
        beatNameText = findViewById(R.id.header_beat_name_txt);
        percentText = findViewById(R.id.coverage_percent_txt);
        beatTotalText = findViewById(R.id.beat_total_txt);
        billedCountText = findViewById(R.id.billed_count_txt);
        totalOutletText = findViewById(R.id.totalOutetCount);
        coveredIcon = findViewById(R.id.ivCovered);
        uncoveredIcon = findViewById(R.id.ivUncovered);
        coveredText = findViewById(R.id.tvCovered);
        uncoveredText = findViewById(R.id.tvUncovered);
        pieChart = findViewById(R.id.pieChart);
        barChart = findViewById(R.id.mtd_detail_bar_chart);
        loadingView = findViewById(R.id.layoutLoading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        callMadeText = findViewById(R.id.tvCallMade);
    }

    /**
     * Builds a new adapter over the given list on every call and wires the sort header to sort
     * that same list in place, so notifyDataSetChanged shows the new order without a copy.
     * emptyView replaces the list when the adapter has no items.
     */
    private void bindRouteDetails(List<MtdSummary> details, RecyclerView recyclerView, TextView sortView, TextView emptyView, int displayMode) {
        CoverageListAdapter adapter = new CoverageListAdapter(
                CoverageProductivityDetailActivity.this, details, displayMode, ColorTemplate.MATERIAL_COLORS);
        recyclerView.setAdapter(adapter);

        // Setting the listener again on each bind replaces the previous one, so the header always
        // sorts the list of the route shown now.
        sortView.setOnClickListener(v -> toggleSort(details, adapter, sortView, v));
        if (adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    // ********************************** DATA HELPERS ********************************** //

    /**
     * Loads the coverage counts and the per-route details, then emits the route list.
     */

    private void fetchRoutes(SingleEmitter<List<CustomerRecord>> emitter) {
        // This query runs outside the try block, so a failure here propagates out of Single.create
        // into onError instead of reaching onSuccess.
        coverageCounts = dataStore.getCoverageCounts(distributorCode, salesmanCode, filterMode);

        try {
            int color = 0;
            routeCodes = new ArrayList<>();
            routes = new ArrayList<>();
            // The billing query replaces the empty list created on the line above.
            routes = dataStore.getBillingRecords(distributorCode, salesmanCode, "r_RetailerDashboard");
            routeSummaries = new ArrayList<SalesRecord>();

            for (int i = 0; i < routes.size(); i++) {
                detailList = new ArrayList<>();
                detailList = dataStore.loadVisitSummariesForDate(distributorCode, salesmanCode, routes.get(i).getRouteCode());
                // Routes with no summaries get no map entry and no SalesRecord, but their code is
                // still added to routeCodes below.
                if (!detailList.isEmpty()) {
                    detailsByRoute.put(routes.get(i).getRouteCode(), detailList);
                    // Both branches give the same colour, because i % length equals i while i is
                    // below the length; past the end, the colours wrap and route index length
                    // reuses colour 0.
                    if (i < ColorTemplate.MATERIAL_COLORS.length) {
                        color = ColorTemplate.MATERIAL_COLORS[i];
                    } else {
                        color = ColorTemplate.MATERIAL_COLORS[i % ColorTemplate.MATERIAL_COLORS.length];
                    }
                    SalesRecord salesPojo = new SalesRecord();
                    salesPojo.setRouteCode(routes.get(i).getRouteCode());
                    salesPojo.setRouteName(routes.get(i).getRouteName());
                    // The route's sales value is the float sum of its summaries' MTD sales, boxed
                    // as a Double.
                    salesPojo.setSalesValues(Double.valueOf(sumMtdSales(detailList)));
                    salesPojo.setBarColor(color);
                    routeSummaries.add(salesPojo);
                }
                // Added for every route so that routeCodes stays index-aligned with routes and
                // with the bar x values.
                routeCodes.add(routes.get(i).getRouteCode());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "doInBackground: " + e.getMessage(), e);
        }
        // Emits a new list holding the same records, so the observer does not share the field's
        // list object.
        emitter.onSuccess(new ArrayList<>(routes));
        emitter.isDisposed();
    }

    private void loadRoutes() {
        // fetchRoutes is scheduled on Schedulers.io() and the result on
        // AndroidSchedulers.mainThread(), because onRoutesLoaded updates views.
        Disposable subscription = createRoutesObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<CustomerRecord>>() {
            @Override
            public void onSuccess(List<CustomerRecord> value) {
                onRoutesLoaded(value);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error is only logged, so the charts are not built and the loading view stays
                // as it is.
                SalesHelper.getInstance().logVerbose(TAG, throwable.toString());
            }
        });
        // Kept so that onDestroy can dispose a load that is still running.
        subscriptionList.add(subscription);
    }

    private Single<List<CustomerRecord>> createRoutesObservable() {
        // Single.create defers fetchRoutes until subscription, so the work runs on the scheduler
        // chosen in loadRoutes.
        return Single.create(emitter -> fetchRoutes(emitter));
    }

    private void onRoutesLoaded(List<CustomerRecord> value) {
        this.routes = value;
        // A null list shows a toast and returns before any chart is built.
        if (value == null) {
            Toast.makeText(CoverageProductivityDetailActivity.this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            return;
        }
        applyRoutes(value);
    }

    private void applyRoutes(List<CustomerRecord> value) {
        this.routes = value;
        // The charts are built before the loading view is hidden.
        renderCharts();
        loadingView.setVisibility(View.GONE);
    }

    private void renderCharts() {
        // The pie chart is built first; buildPieChartData also fills the covered and uncovered
        // circles, the count labels and the call count text.
        new PieChartSetup(this, pieChart, buildPieChartData(pieChart, coverageCounts, coveredIcon, uncoveredIcon, filterMode));
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(0.5f);
        pieChart.setTransparentCircleRadius(15f);
        // Both branches build the bar chart and show the first route with details, and differ only
        // in header tint, count label and percent title; any other activity name gets only the pie
        // chart.
        if(activityName != null && activityName.equalsIgnoreCase("Beat Wise - Coverage")) {
                        new BarChartBinder(this, buildBarChartData(), barChart, 107, routes,
                                CoverageProductivityDetailActivity.this);
                    // Index 0 refers to routeSummaries, which is the first route that has details
                    // and not necessarily the first bar.
                    showRouteDetails(0);
                    beatHeaderLayout.setBackgroundTintList(ColorStateList.valueOf(SalesHelper.getColorCompat(this, R.color.mild_red)));
                    percentText.setVisibility(View.VISIBLE);
                    coverageCountText.setText(String.valueOf(coverageLabel));
                    coveragePercentText.setText(String.valueOf(getResources().getString(R.string.cov)));
                    // routeSummaries gains one entry each time detailsByRoute gains a key in
                    // fetchRoutes, so a non-empty map means routeSummaries.get(0) exists.
                    if (detailsByRoute != null && detailsByRoute.size() > 0) {
                        List<MtdSummary> details = detailsByRoute.get(routeSummaries.get(0).getRouteCode());
                        bindRouteDetails(details, recyclerView, salesValueText, emptyListText, displayMode);
                    }
        } else if(activityName != null && activityName.equalsIgnoreCase("Beat Wise - Productivity")) {
                        new BarChartBinder(this, buildBarChartData(), barChart, 107, routes,
                                CoverageProductivityDetailActivity.this);
                    showRouteDetails(0);
                    beatHeaderLayout.setBackgroundTintList(ColorStateList.valueOf(SalesHelper.getColorCompat(this, R.color.mild_green)));
                    percentText.setVisibility(View.VISIBLE);
                    coverageCountText.setText(String.valueOf(productiveLabel));
                    coveragePercentText.setText(String.valueOf(getResources().getString(R.string.productivitypercent)));
                    if (detailsByRoute != null && detailsByRoute.size() > 0) {
                        List<MtdSummary> details = detailsByRoute.get(routeSummaries.get(0).getRouteCode());
                        bindRouteDetails(details, recyclerView, salesValueText, emptyListText, displayMode);
                    }
        }
    }

    /**
     * Walks routeCodes so that each bar's x value is the route's index. Routes without details get
     * no bar, which leaves gaps in x. Each included route runs three countVisitsByType queries,
     * for types 1, 2 and 3, on the calling thread.
     */
    private BarData buildBarChartData() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < routeCodes.size(); i++) {
            if (detailsByRoute.get(routeCodes.get(i)) != null && detailsByRoute.get(routeCodes.get(i)).get(0) != null) {
                entries = addBarEntry(this, i, dataStore.countVisitsByType(distributorCode, salesmanCode, routeCodes.get(i), 1), dataStore.countVisitsByType(distributorCode, salesmanCode, routeCodes.get(i), 2),
                        dataStore.countVisitsByType(distributorCode, salesmanCode, routeCodes.get(i), 3), entries);
                // The colour goes onto the route's first summary, chosen by the same index rule as
                // in fetchRoutes, so the bar colour matches the header colour from routeSummaries.
                if (i < ColorTemplate.MATERIAL_COLORS.length) {
                    detailsByRoute.get(routeCodes.get(i)).get(0).setBarColor(ColorTemplate.MATERIAL_COLORS[i]);
                } else {
                    detailsByRoute.get(routeCodes.get(i)).get(0).setBarColor(ColorTemplate.MATERIAL_COLORS[i % ColorTemplate.MATERIAL_COLORS.length]);
                }
            }
        }
        BarDataSet dataSet = new BarDataSet(entries, getResources().getString(R.string.beatList_Head));
        // Two colours are set, one for each of the two stack segments that addBarEntry creates.
        dataSet.setColors(new int[]{ColorTemplate.MATERIAL_COLORS[0], ColorTemplate.MATERIAL_COLORS[1]});
        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white));
        dataSet.setDrawIcons(false);
        // The stack labels follow filterMode: covered and uncovered for 110, productive and
        // unproductive otherwise.
        if (filterMode == 110) {
            dataSet.setStackLabels(new String[]{getResources().getString(R.string.covered), getResources().getString(R.string.uncovered)});
        } else {
            dataSet.setStackLabels(new String[]{productiveLabel, getResources().getString(R.string.unproductive)});
        }
        BarData data = new BarData(dataSet);
        data.setDrawValues(true);
        data.setBarWidth(0.7f);
        // Switches between the chart and its empty text before the legend is styled.
        updateEmptyState(this, data);
        Legend legend = barChart.getLegend();
        legend.setFormSize(12f);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setTextColor(ContextCompat.getColor(this, R.color.white));
        legend.setDrawInside(false);
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(4f);
        legend.setYOffset(3f);
        legend.setXOffset(10f);
        return data;
    }

    /**
     * In coverage mode the stack is [type 2, type 1 − type 2]; otherwise it is [type 3, type 2 −
     * type 3]. The parameter names do not match which count is which, so go by the order of the
     * arguments. For example, type 1 = 20 and type 2 = 12 give the stack [12, 8]. The route code
     * is attached as the entry's data.
     */
    private ArrayList<BarEntry> addBarEntry(CoverageProductivityDetailActivity coverageProductivityDetailActivity, int i, Integer totalCoverage, Integer totalProductive, Integer uncoveredCount, ArrayList<BarEntry> arrayList) {
        Float uncoveredVal;
        try {
            if (coverageProductivityDetailActivity.activityName != null && coverageProductivityDetailActivity.activityName.equalsIgnoreCase("Beat Wise - Coverage")) {
                uncoveredVal = totalCoverage.floatValue() - totalProductive.floatValue();
                arrayList.add(new BarEntry(i, new float[]{totalProductive.floatValue(), uncoveredVal}, detailsByRoute.get(routeCodes.get(i)).get(0).getRouteCode()));
            } else {
                uncoveredVal = totalProductive.floatValue() - uncoveredCount.floatValue();
                arrayList.add(new BarEntry(i, new float[]{uncoveredCount.floatValue(), uncoveredVal}, detailsByRoute.get(routeCodes.get(i)).get(0).getRouteCode()));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "populateEntries: " + e.getMessage(), e);
        }
        return arrayList;
    }

    /**
     * Index 0 of coverageCounts is the total and index 1 is the covered or productive count. The
     * two slices are covered and total minus covered: a total of 40 with 30 covered gives slices
     * of 30 and 10. Colours come from the bar_coverage_color array, and the first two colours tint
     * the legend circles.
     */
    private PieData buildPieChartData(PieChart pieChart, int[] coverageCounts, TextView coveredIcon, TextView uncoveredIcon, int filterMode) {
        List<PieEntry> entries = new ArrayList<>();

        int[] colors = getResources().getIntArray(R.array.bar_coverage_color);

        int total = (coverageCounts[0]);
        int customers = (coverageCounts[1]);

        setCoveragePercentages(coveredIcon, uncoveredIcon, colors[0], colors[1], total, customers);
        if (filterMode == 110) {
            updateCountLabels(coverageLabel, total, customers);
            // The call-count text takes the mode code and the total from coverageCounts[0].
            callMadeText.setText(buildCallCountText(110, total));
        } else {
            updateCountLabels(productiveLabel, total, customers);
            callMadeText.setText(buildCallCountText(109, total));
        }
        float customersValue = customers;
        entries.add(new PieEntry(customersValue, ""));
        entries.add(new PieEntry(total - customersValue, ""));
        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setValueTextColor(ContextCompat.getColor(this, R.color.white));//set text color
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        dataSet.setIconsOffset(new MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        PieData pieChartData = new PieData(dataSet);
        pieChartData.setValueFormatter(new PercentFormatter());
        pieChartData.setValueTextSize(11f);
        pieChartData.setValueTextColor(Color.BLACK);

        // The same rule applies to the pie chart: when pieChartData.getEntryCount() is zero, the empty text is
        // shown instead.
        if (pieChartData.getEntryCount() == 0) {
            emptyPieChartText.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.GONE);
        } else {
            emptyPieChartText.setVisibility(View.GONE);
            pieChart.setVisibility(View.VISIBLE);
        }
        return pieChartData;
    }

    /**
     * Only codes 110 and 109 produce text; any other code returns null.
     */
    private String buildCallCountText(int coverageType, int totalCalls) {
        if(coverageType == 110) {
            return getResources().getString(R.string.unproductive_Call)+": " +totalCalls;
        }else if(coverageType == 109) {
            return getResources().getString(R.string.calls_made)+": " +totalCalls;
        }
        return null;
    }

    private void setCoveragePercentages(TextView coveredIcon, TextView uncoveredIcon, int colorCovered, int colorUncovered, int total, int customers) {
        // Two separate drawables are fetched so that each circle can be tinted with its own
        // colour.
        Drawable bg1 = ContextCompat.getDrawable(this, R.drawable.blue_circle_btn);
        Drawable bg2 = ContextCompat.getDrawable(this, R.drawable.blue_circle_btn);
        if (bg1 != null && bg2 != null) {
            SalesHelper.tintDrawable(bg1, colorCovered);
            SalesHelper.tintDrawable(bg2, colorUncovered);
            coveredIcon.setBackground(bg1);
            uncoveredIcon.setBackground(bg2);
        }
        // The uncovered figure is 100 minus the covered percentage, so the two circles always show
        // values that add up to 100.
        Double covPercent = AppUtils.percentage((double) customers, (double) total, 501);
        coveredIcon.setText(String.valueOf(AppUtils.getInstance().formatOneDecimal(covPercent) + "%"));
        Double uncovPercent = 100 - covPercent;
        uncoveredIcon.setText(String.valueOf(AppUtils.getInstance().formatOneDecimal(uncovPercent) + "%"));
    }

    /**
     * Chooses visited wording when the label matches coverageLabel, ignoring case, and
     * productive-call wording otherwise. A remaining count of zero or less shows just "0" without
     * its label; a total of 40 with 30 covered shows 30 and 10.
     */
    private void updateCountLabels(String currentLabel, int total, int covered) {
        if (currentLabel.equalsIgnoreCase(coverageLabel)) {
            coveredText.setText(String.valueOf(getResources().getString(R.string.visited) + " : " + covered));
            int remaining = total - covered;
            if (remaining > 0) {
                uncoveredText.setText(String.valueOf(getResources().getString(R.string.not_Visited) + " : " + remaining));
            } else {
                uncoveredText.setText("0");
            }
        } else {
            coveredText.setText(String.valueOf(getResources().getString(R.string.productive_Call) + " : " + covered));
            int unproductive = total - covered;
            if (unproductive > 0) {
                uncoveredText.setText(String.valueOf(getResources().getString(R.string.unproductive_Call) + " : " + unproductive));
            } else {
                uncoveredText.setText("0");
            }
        }
    }

    /**
     * entryX is an index into routeSummaries, not into routeCodes. The detail list is copied
     * before the sums are taken.
     */
    private void showRouteDetails(float entryX) {
        try {
            String routeName = routeSummaries.get((int) entryX).getRouteName();
            int color = routeSummaries.get((int) entryX).getBarColor();
            Double sales = routeSummaries.get((int) entryX).getSalesValues();
            List<MtdSummary> details = new ArrayList<>(detailsByRoute.get(routeSummaries.get((int) entryX).getRouteCode()));
            // The initial and its tinted circle are updated only while that view is visible.
            if (beatInitialText.getVisibility() == View.VISIBLE) {
                String initial = routeName.substring(0, 1); // just first char
                beatInitialText.setText(initial.toUpperCase(Locale.getDefault()));
                Drawable bg = ContextCompat.getDrawable(this, R.drawable.blue_circle_btn);
                if (bg != null) {
                    SalesHelper.tintDrawable(bg, color);
                }
                beatInitialText.setBackground(bg);
            }
            beatNameText.setText((routeName.toUpperCase(Locale.getDefault())));
            // The three sums use the field types of sumByField: 1 is total coverage, 2 is actual
            // coverage and 3 is productivity.
            Integer totalCoverageSum = sumByField(details, 1);
            Integer actualCoverageSum = sumByField(details, 2);
            Integer productiveCoverageSum = sumByField(details, 3);
            AppUtils.getInstance().setPriceText(beatTotalText, sales);
            // Mode 50 shows actual over total coverage, and mode 51 shows productive over actual
            // coverage. For example, an actual of 12 and a total of 20 show "12", "/20" and the
            // percentage computed from 12 and 20.
            if (displayMode == 50) {
                billedCountText.setText(String.valueOf(actualCoverageSum));
                totalOutletText.setText(String.format("/%s", String.valueOf(totalCoverageSum)));
                percentText.setText(String.format(getResources().getString(R.string.percent_string), AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(actualCoverageSum.doubleValue(), totalCoverageSum.doubleValue(), 501))));
            } else {
                billedCountText.setText(String.valueOf(productiveCoverageSum));
                totalOutletText.setText(String.format("/%s", String.valueOf(actualCoverageSum)));
                percentText.setText(String.format(getResources().getString(R.string.percent_string), AppUtils.getInstance().formatOneDecimal(AppUtils.percentage(productiveCoverageSum.doubleValue(), actualCoverageSum.doubleValue(), 501))));
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setBeatDatas: " + e.getMessage(), e);
        }
    }


    // ********************************** INTERACTION ********************************** //
    @Override
    public void onValueSelected(String label, int chartType, float value) {
        try {
            // The label carries the tapped bar's x value as text and is parsed back into an index.
            float entryX = Float.parseFloat(label);
            // The bar's x value is the route's index in routeCodes; its routeSummaries index is
            // looked up for showRouteDetails.
            String routeCode = routeCodes.get((int) entryX);
            // Stays -1 when the route has no summary, and showRouteDetails then logs an
            // out-of-range error.
            int summaryIndex = -1;
            for (int i = 0; i < routeSummaries.size(); i++) {
                if (routeCode.equals(routeSummaries.get(i).getRouteCode())) {
                    summaryIndex = i;
                    break;
                }
            }
            showRouteDetails(summaryIndex);
            // The list is bound from the map by route code, so it does not depend on the
            // summaryIndex lookup above.
            List<MtdSummary> details = detailsByRoute.get(routeCode);
            bindRouteDetails(details, recyclerView, salesValueText, emptyListText, displayMode);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onItemClick: " + e.getMessage(), e);
        }
    }


    /**
     * Shows the empty text instead of the bar chart when barData.getEntryCount() is zero.
     */
    private void updateEmptyState(CoverageProductivityDetailActivity coverageProductivityDetailActivity, BarData barData) {
        // Decides visibility only from the entry count, so a chart with no bars is replaced by its
        // empty text.
        if (barData.getEntryCount() == 0) {
            coverageProductivityDetailActivity.emptyBarChartText.setVisibility(View.VISIBLE);
            coverageProductivityDetailActivity.barChart.setVisibility(View.GONE);
        } else {
            coverageProductivityDetailActivity.emptyBarChartText.setVisibility(View.GONE);
            coverageProductivityDetailActivity.barChart.setVisibility(View.VISIBLE);
        }
    }

    // type 1: total coverage, 2: actual coverage, otherwise productivity
    private Integer sumByField(List<MtdSummary> details, int type) {
        // Returns 0 for an empty list; any other type than 1 or 2 sums productivity.
        Integer sum = 0;
        for (MtdSummary detail : details) {
            if (type == 1) {
                sum = sum + Integer.valueOf(detail.getTotalMonthCoverage());
            } else if (type == 2) {
                sum = sum + detail.getActualMonthCoverage();
            } else {
                sum = sum + detail.getActualMonthProductivity();
            }

        }
        return sum;
    }

    private static int compareMtdSalesDesc(MtdSummary a, MtdSummary b) {
        // Descending order comes from passing the arguments to Double.compare in reverse.
        return Double.compare(b.getMtdSales(), a.getMtdSales()); // descending
    }

    private static int compareMtdSalesAsc(MtdSummary a, MtdSummary b) {
        return Double.compare(a.getMtdSales(), b.getMtdSales()); // ascending
    }

    private Float sumMtdSales(List<MtdSummary> details) {
        // Each MTD sales value goes through String.valueOf and Float.parseFloat, so it is narrowed
        // to float precision; an empty list sums to 0.
        Float sum = (float) 0;
        for (MtdSummary summary : details) {
            sum = sum + Float.parseFloat(String.valueOf(summary.getMtdSales()));
        }
        return sum;
    }

    @Override
    public Toolbar getBaseToolbar() {
        return this.toolbar;
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops a pending fetch result from reaching the views of
        // a destroyed activity.
        SubscriptionUtils.disposeAll(subscriptionList);
        super.onDestroy();
    }

    /**
     * The flag starts false, so the first tap sorts descending and shows the up icon, and the next
     * tap sorts ascending. The list is sorted in place, and when it came from detailsByRoute the
     * new order stays in the map.
     */
    private void toggleSort(List<MtdSummary> details, CoverageListAdapter adapter, TextView sortView, View v) {
        if (sortDescending) {
            Collections.sort(details, (a, b) -> compareMtdSalesAsc(a, b));
            adapter.notifyDataSetChanged();
            sortDescending = false;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);
        } else {

            Collections.sort(details, (a, b) -> compareMtdSalesDesc(a, b));
            adapter.notifyDataSetChanged();
            sortDescending = true;
            sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
        }
    }


}
