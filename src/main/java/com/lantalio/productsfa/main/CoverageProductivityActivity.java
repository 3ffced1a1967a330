/*
 * Shows a pie chart and a per-salesman stacked bar chart of either coverage (visits against plan)
 * or productivity (productive against made calls), with the mode picked from the "screenName"
 * extra. Offline users load straight from the local database; online users first pick a sales
 * hierarchy level in a filter screen, then a remote dashboard download fills the
 * "r_RetailerDashboard" table before the same local load runs. Loading goes through RxJava
 * Singles: fetchSalesmanData fills shared fields (coverageCounts, summaryList, salesmanVisits,
 * salesmanCodes) on an io thread, and only after that do the chart builders read them on the main
 * thread. A successful download goes refreshData, emitStoredSummary, reloadCharts, startLoading,
 * so the charts are always rebuilt from the database, never from the network response.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActivityLauncher;
import unnamed.DataSyncManager;
import unnamed.DatabaseHelper2;
import unnamed.DownloadConstants;
import unnamed.IntentLauncher;
import unnamed.IntentLoaderFactory;
import com.github.mikephil.charting.data.PieEntry;
import unnamed.ShelfRepository;
import unnamed.PieChartSetup;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.PreferenceManager;
import unnamed.MtdSummary;
import unnamed.SnackbarUtil;
import com.github.mikephil.charting.data.BarDataSet;
import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.Disposable;
import com.github.mikephil.charting.data.PieDataSet;
import io.reactivex.SingleEmitter;
import androidx.activity.result.ActivityResult;

import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import unnamed.MasterDataCache;
import unnamed.BarChartBinder;
import unnamed.SubscriptionUtils;

/**
 * Also receives the filter screen's result through IntentLauncher.ResultListener.onResult.
 */
public class CoverageProductivityActivity extends BaseActivity implements IntentLauncher.ResultListener {
    private final static String logTag = "CoverageProductivityActivity";
    private PieChart pieChart;
    private BarChart barChart;
    private TextView coveredText, uncoveredText, coveredPercentText, uncoveredPercentText, selectionMsgView;
    private View rootLayout;

    private DatabaseHelper2 dataHelper;
    private PreferenceManager preferences;

    /**
     * Replaced wholesale in requestDashboard; only its "id" entry is read here, as the selected
     * hierarchy code for online users.
     */
    private Map<String, String> filterParams = new HashMap<>();

    private Toolbar customToolbar;

    private ActivityLauncher<Intent, ActivityResult> filterLauncher;
    /**
     * Scratch holder for the visit list of the summary row being processed in fetchSalesmanData.
     */
    private List<MtdSummary> salesmanItems;
    /**
     * One code per summary row, in summaryList order, duplicates included; a bar's x position is
     * its index here.
     */
    private ArrayList<String> salesmanCodes = new ArrayList<>();
    private String screenName,moduleScreenNo,toolbarTitle;
    /**
     * 110 for the coverage view, 109 for productivity; it picks labels, bar stacks and the pie
     * centre text.
     */
    private int screenMode;
    /**
     * Every Rx subscription is added here so onDestroy can dispose it.
     */
    private List<Disposable> subscriptions = new ArrayList<>();
    /**
     * Empty until fetchSalesmanData runs; buildPieData reads index 0 as the total and index 1 as
     * the achieved count.
     */
    private int[] coverageCounts = new int[0];
    /**
     * Salesman code to that salesman's visit summaries; only non-empty lists are stored, so any
     * present entry has a first element.
     */
    private final HashMap<String, List<MtdSummary>> salesmanVisits = new HashMap<>();

    private List<SalesRecord> summaryList = new ArrayList<>();

    /**
     * Online users get the hierarchy prompt and, if a level was saved earlier, an immediate
     * request for it; others load local data at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        dataHelper = DatabaseHelper2.getInstance(this);
        preferences = PreferenceManager.getInstance();
        filterLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);

        setContentView(R.layout.activity_covg_prod);

        screenName = getIntent().getStringExtra("screenName");
        toolbarTitle = getIntent().getStringExtra("toolbarTitle");
        moduleScreenNo = getIntent().getStringExtra("moduleScreenNo");

        initViews();
        if (AppUtils.isOnlineUser()) {
            selectionMsgView.setVisibility(View.VISIBLE);
            applySalesHierarchy(preferences.getObject("pref_hierarchy_distr_level"));
        } else {
            startLoading();
        }
    }

    /**
     * Must run after the "screenName" extra is read, since equalsIgnoreCase is called on it; any
     * name other than "Coverage" gives productivity mode.
     */
    private void initViews() {

        customToolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        if (screenName.equalsIgnoreCase("Coverage")) {
            screenMode = 110;
            setBaseToolbarTitle(toolbarTitle, null);
        } else {
            screenMode = 109;
            setBaseToolbarTitle(toolbarTitle, null);
        }

        setAutoScreenCount(moduleScreenNo);

        pieChart = findViewById(R.id.pieChart);
        barChart = findViewById(R.id.barChart);
        coveredText = findViewById(R.id.tvCovered);
        uncoveredText = findViewById(R.id.tvUncovered);
        rootLayout = findViewById(R.id.mtd_root_layout);
        coveredPercentText = findViewById(R.id.ivCovered);
        uncoveredPercentText = findViewById(R.id.ivUncovered);
        selectionMsgView = findViewById(R.id.tvHierSelectionMsg);
    }

    @Override
    public Toolbar getBaseToolbar() {
        return customToolbar;
    }

    /**
     * Disposing before super stops pending loads from calling back into the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        SubscriptionUtils.disposeAll(subscriptions);
        super.onDestroy();
    }

    /**
     * The dialog shown here is hidden by whichever of onError, onDataLoaded or handleSyncResult
     * ends the flow.
     */
    private void startLoading() {
        showLoadingDialog();
        subscribeCoverageData();
    }

    /**
     * Needs fetchSalesmanData to have run first, as both builders read the fields it fills; bar
     * taps go to onBeatBarSelected.
     */
    private void setupCharts() {
        new PieChartSetup(this, pieChart, buildPieData(pieChart, coverageCounts, coveredPercentText, uncoveredPercentText))
                .setOnSliceSelected(CoverageProductivityActivity::onPieSelected);
        new BarChartBinder(this, buildBarChartData(), barChart, screenMode, summaryList, this::onBeatBarSelected);
    }

    /**
     * The database work runs on an io thread and the callbacks on the main thread; errors log,
     * hide the dialog and show the no-data toast.
     */
    private void subscribeCoverageData() {
        Disposable s = coverageObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<SalesRecord>>() {
            @Override
            public void onError(Throwable e) {
                SalesHelper.getInstance().logVerbose(logTag, e.toString());
                hideLoadingDialog();
                Toast.makeText(CoverageProductivityActivity.this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<SalesRecord> summaryList) {
                deliverSummaryData(CoverageProductivityActivity.this, summaryList);
            }
        });
        subscriptions.add(s);
    }

    /**
     * Reloads the charts after the dashboard request succeeded.
     */
    private void refreshData() {
        subscribeRefresh();
    }

    /**
     * The emitted list is ignored on success; reloadCharts reruns the full local load so the
     * charts match the newly stored table.
     */
    private void subscribeRefresh() {
        Disposable s = refreshObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableSingleObserver<List<SalesRecord>>() {
            @Override
            public void onError(Throwable e) {
                SalesHelper.getInstance().logVerbose(logTag, e.toString());
                hideLoadingDialog();
                Toast.makeText(CoverageProductivityActivity.this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(List<SalesRecord> unused) {
                reloadCharts(CoverageProductivityActivity.this);
            }
        });
        subscriptions.add(s);
    }

    /**
     * Runs on the io thread; the salesman key is the filtered hierarchy "id" for online users and
     * the stored distributor code otherwise.
     */
    private void fetchSalesmanData(SingleEmitter<List<SalesRecord>> emitter) {
        String selectedSalesman = "";
        if (AppUtils.isOnlineUser()) {

            selectedSalesman = filterParams.get("id");

        } else {
            selectedSalesman = preferences.getString("PREF_DISTRCODE");
        }

        // Both queries use the same key, so pie totals and bar rows describe the same selection.
        coverageCounts = dataHelper.loadCoverageCounts(selectedSalesman, "", screenMode);
        summaryList = dataHelper.loadSalesSummaries(selectedSalesman, "", "r_RetailerDashboard");
        // Cleared so a reload after a new filter does not keep bars from the previous selection.
        salesmanVisits.clear();
        salesmanCodes.clear();

        // One visit query per summary row, keyed by that row's salesman and route codes.
        for (int i = 0; i < summaryList.size(); i++) {
            salesmanItems = new ArrayList<>();
            salesmanItems = dataHelper.loadVisitSummariesForDate(selectedSalesman,
                    summaryList.get(i).getSalesmanCode(), summaryList.get(i).getRouteCode());

            if (!salesmanItems.isEmpty()) {
                salesmanVisits.put(summaryList.get(i).getSalesmanCode(), salesmanItems);
            }

            // Added even when no visits were found, keeping salesmanCodes index-aligned with
            // summaryList for bar taps.
            salesmanCodes.add(summaryList.get(i).getSalesmanCode());

        }

        // A copy is emitted, so the field and the list handed to onSuccess are separate objects.
        emitter.onSuccess(new ArrayList<>(summaryList));
        emitter.isDisposed();
    }

    /**
     * Runs on the io thread and overwrites the dashboard table with the cached download before
     * emitting the current summaryList.
     */
    private void emitStoredSummary(SingleEmitter<List<SalesRecord>> emitter) {
        persistRetailerDashboard();
        emitter.onSuccess(new ArrayList<>(summaryList));
        emitter.isDisposed();
    }

    /**
     * Callback for the dashboard download: success starts the store-then-reload chain, failure
     * hides the dialog and shows the given message.
     */
    private void handleSyncResult(String message, boolean status, DownloadConstants.RequestType callback) {
        if (status) {
            refreshData();
        } else {
            hideLoadingDialog();
            SnackbarUtil.showSnackbar(getApplicationContext(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * The table is deleted before inserting, so it holds only the latest download and
     * fetchSalesmanData never mixes old and new rows.
     */
    private void persistRetailerDashboard() {
        ShelfRepository saver = new ShelfRepository(dataHelper);
        saver.deleteTable("r_RetailerDashboard");
        saver.insertRetailerDashboards(MasterDataCache.getInstance().getRetailerDashboardList());
    }

    /**
     * Only an OK result with data is handled; the chosen level is saved so the next onCreate can
     * request it again without the filter screen.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                SalesForceLevel salesForceLevel = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                preferences.putObject("pref_hierarchy_distr_level", salesForceLevel);
                applySalesHierarchy(salesForceLevel);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(logTag, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    /**
     * A null level does nothing, leaving the prompt visible and no data loaded.
     */
    private void applySalesHierarchy(SalesForceLevel result) {
        if (result != null) {
            String id = result.getSalesForceCode();
            String userCode = preferences.getString("pref_user_code");
            String hierLevel = dataHelper.getLevelValue(result.getSflevelCode(), "shLastLevelName");
            String type = dataHelper.getLevelValue(result.getSflevelCode(), "type");
            // Level name, type and last-level flag are all looked up from the level code; the
            // parent code is sent as the distributor code.
            Boolean isLastLvl = dataHelper.hasRecordForId(type, result.getSflevelCode());
            String hierParntCode = result.getParentCode();

            // based on the selection title changed
            if (screenName.equalsIgnoreCase("Coverage")) {
                screenMode = 110;
                setBaseToolbarTitle(toolbarTitle, result.getSalesForceName());
            } else {
                screenMode = 109;
                setBaseToolbarTitle(toolbarTitle, result.getSalesForceName());
            }

            // Without a network the charts are not loaded or changed; only a snackbar is shown.
            if (SalesHelper.isNetworkAvailable(this)) {
                requestDashboard(id, userCode, type, isLastLvl, hierLevel, hierParntCode);
            } else {
                SnackbarUtil.showSnackbar(CoverageProductivityActivity.this, rootLayout,
                        getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * Hiding the prompt and showing the dialog happen before the asynchronous download;
     * handleSyncResult later ends the dialog.
     */
    private void requestDashboard(String id, String userCode, String type, Boolean isLastLvl, String hierLevel, String hierParntCode) {
        selectionMsgView.setVisibility(View.GONE);
        String cmpCode = preferences.getString("PREF_CMP_CODE");
        String authToken = preferences.getString("pref_auth_token");
        // Must be stored before the download finishes, because fetchSalesmanData reads its "id"
        // entry on the later reload.
        filterParams = AppUtils.getInstance().buildParamMap(id, userCode, type, isLastLvl, hierLevel, hierParntCode);

        showLoadingDialog();

        // Values are matched to the key names by position, so both arrays must keep the same order
        // and length.
        String[] params = {id, type, String.valueOf(isLastLvl), hierLevel, hierParntCode, cmpCode, userCode};
        DataSyncManager.getInstance().getAllUnbilledOutlets(authToken, "retailerdashboard", "online",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"}, params,
                this::handleSyncResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Cleared first so repeated calls do not stack duplicate items.
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The refresh item is consumed without triggering any reload.
        if (id == R.id.menu_refresh) {
            return true;
        }
        // Request code 200 is passed to filterLauncher; the picked level comes back through
        // onResult.
        if (id == R.id.item_filter) {
            Intent i = new Intent(this, MainFilterActivity.class);
            i.putExtra("REMOVE_LEVEL", "DSR");
            filterLauncher.launch(i, 200, this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The label must parse as a number; its whole part is used as the position in summaryList, so
     * "3" opens the fourth row's salesman.
     */
    private void onBeatBarSelected(String label, int index, float value) {
        if (screenName.equalsIgnoreCase("Coverage")) {
            openDetailActivity("Beat Wise - Coverage", Float.parseFloat(label));
        } else {
            openDetailActivity("Beat Wise - Productivity", Float.parseFloat(label));
        }
    }

    private static void onPieSelected(String label, float value, int index) {
    }

    static void reloadCharts(CoverageProductivityActivity ctx) {
        ctx.reloadChartData();
    }

    /**
     * The dialog is hidden then shown again so startLoading's new dialog does not stack on the
     * download one.
     */
    private void reloadChartData() {
        hideLoadingDialog();
        startLoading();
    }

    static void deliverSummaryData(CoverageProductivityActivity ctx, List<SalesRecord> data) {
        ctx.onDataLoaded(data);
    }

    /**
     * The field is assigned before the null check, so a null result also clears summaryList.
     */
    private void onDataLoaded(List<SalesRecord> summaries) {
        summaryList = summaries;
        if (summaries == null) {
            hideLoadingDialog();
            Toast.makeText(this, getResources().getString(R.string.no_chart_datas_found), Toast.LENGTH_SHORT).show();
        } else {
            showChartData(summaries);
        }
    }

    /**
     * Builds two slices, achieved and the rest; with total 40 and result 30 the slices are 30 and
     * 10, coloured with the first two entries of bar_coverage_color.
     */
    private PieData buildPieData(PieChart pie, int[] counts, TextView tvLeft, TextView tvRight) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int[] colors = getResources().getIntArray(R.array.bar_coverage_color);
        // Requires at least two counts, which holds only after fetchSalesmanData has set
        // coverageCounts.
        int total = counts[0];
        int result = counts[1];

        updatePercentLabels(tvLeft, tvRight, colors[0], colors[1], total, result);

        if (screenMode == 110) {
            updateCountLabels(getResources().getString(R.string.coverage_product), total, result);
            pie.setCenterText(buildCenterText(110, total));
        } else {
            updateCountLabels(getResources().getString(R.string.productive), total, result);
            pie.setCenterText(buildCenterText(109, total));
        }

        entries.add(new PieEntry(result, ""));
        entries.add(new PieEntry(total - result, ""));

        PieDataSet ds = new PieDataSet(entries, "");
        ds.setColors(colors);
        ds.setSliceSpace(1f);
        ds.setIconsOffset(new MPPointF(0f, 40f));
        ds.setSelectionShift(5f);

        PieData data = new PieData(ds);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        return data;
    }

    /**
     * The mode string is compared with the coverage resource; total 40 and result 30 give the
     * first label 30 and the second 10.
     */
    private void updateCountLabels(String mode, int total, int result) {
        if (mode.equalsIgnoreCase(getResources().getString(R.string.coverage_product))) {
            coveredText.setText(getResources().getString(R.string.visited) + " : " + (result));
            uncoveredText.setText(getResources().getString(R.string.not_Visited) + " : " + (total - result));
        } else {
            coveredText.setText(getResources().getString(R.string.productive_Call) + " : " + (result));
            uncoveredText.setText(getResources().getString(R.string.unproductive_Call) + " : " + (total - result));
        }
    }

    /**
     * Both text views get the same background drawable tinted with the matching slice colour, and
     * the right value is 100 minus the left, so the two always add to 100.
     */
    private void updatePercentLabels(TextView tvLeft, TextView tvRight, int leftColor, int rightColor, int total, int result) {
        Drawable leftBg = ContextCompat.getDrawable(this, R.drawable.blue_circle_btn);
        Drawable rightBg = ContextCompat.getDrawable(this, R.drawable.blue_circle_btn);
        if (leftBg != null && rightBg != null) {
            SalesHelper.tintDrawable(leftBg, leftColor);
            SalesHelper.tintDrawable(rightBg, rightColor);
            tvLeft.setBackground(leftBg);
            tvRight.setBackground(rightBg);
        }
        Double percent = AppUtils.percentage((double) result, (double) total, 501);
        tvLeft.setText(String.valueOf(AppUtils.getInstance().formatOneDecimal(percent) + "%"));
        tvRight.setText(String.valueOf(AppUtils.getInstance().formatOneDecimal(100 - percent) + "%"));
    }

    /**
     * Every entry is a two-part stack, so two colours and two stack labels are set, chosen by
     * screenMode.
     */
    private BarData buildBarData(ArrayList<BarEntry> entries) {
        int[] colors = getResources().getIntArray(R.array.bar_coverage_color);
        BarDataSet ds = new BarDataSet(entries, getResources().getString(R.string.beatList_Head));
        ds.setColors(colors[0], colors[1]);
        ds.setDrawIcons(false);

        if (screenMode == 110) {
            ds.setStackLabels(new String[]{getResources().getString(R.string.covered), getResources().getString(R.string.uncovered)});
        } else {
            ds.setStackLabels(new String[]{getResources().getString(R.string.productive), getResources().getString(R.string.unproductive)});
        }
        BarData data = new BarData(ds);
        data.setDrawValues(true);
        data.setBarWidth(0.7f);
        return data;
    }

    /**
     * Hides the dialog before drawing so it does not stay over the finished charts.
     */
    private void showChartData(List<SalesRecord> summaryList) {
        this.summaryList = summaryList;
        hideLoadingDialog();
        setupCharts();
    }

    /**
     * snoValue is truncated to an int index into summaryList, so it must lie within the list's
     * size.
     */
    private void openDetailActivity(String activityName, float snoValue) {
        Intent intent = new Intent(this, CoverageProductivityDetailActivity.class);
        intent.putExtra("activity", activityName);
        intent.putExtra("salesmanCode", summaryList.get((int) snoValue).getSalesmanCode());
        intent.putExtra("salesmanName", summaryList.get((int) snoValue).getSalesmanName());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void showLoadingDialog() {
        AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING));
    }

    private void hideLoadingDialog() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Colours repeat every ColorTemplate.MATERIAL_COLORS.length bars, since both branches pick i
     * mod that length; with four colours, i = 5 takes colour 1. It needs a visit list for
     * salesmanCodes.get(i), which buildBarChartData checks first.
     */
    private void assignBarColor(int i) {
        int[] colors = ColorTemplate.MATERIAL_COLORS;
        if (i < colors.length) {
            salesmanVisits.get(salesmanCodes.get(i)).get(0).setBarColor(colors[i]);
        } else {
            salesmanVisits.get(salesmanCodes.get(i)).get(0).setBarColor(colors[i % colors.length]);
        }

    }

    /**
     * Salesmen without visit data are skipped, but x stays i, so their positions are left empty
     * and bar x matches the summaryList row.
     */
    private BarData buildBarChartData() {
        ArrayList<BarEntry> entries = new ArrayList<>();

        for (int i = 0; i < salesmanCodes.size(); i++) {
            String selectedSalesman = "";
            if (AppUtils.isOnlineUser()) {

                selectedSalesman = filterParams.get("id");

            } else {
                selectedSalesman = preferences.getString("PREF_DISTRCODE");
            }
            if (salesmanVisits.get(salesmanCodes.get(i)) != null && salesmanVisits.get(salesmanCodes.get(i)).get(0) != null) {

                // Three counts per salesman from the same query, with mode values 1, 2 and 3 held
                // as tot, covered and productive.
                Integer tot = dataHelper.loadVisitCount(selectedSalesman, "",
                        salesmanCodes.get(i), 1);

                Integer covered = dataHelper.loadVisitCount(selectedSalesman, "",
                        salesmanCodes.get(i), 2);

                Integer productive = dataHelper.loadVisitCount(selectedSalesman, "",
                        salesmanCodes.get(i), 3);

                Float uncovered;
                // Coverage stacks covered against tot minus covered; with tot 20 and covered 15
                // that is 15 and 5.
                if (screenName != null && screenName.equalsIgnoreCase("Coverage")) {
                    uncovered = tot.floatValue() - covered.floatValue();
                    entries.add(new BarEntry(i, new float[]{covered.floatValue(), uncovered}, salesmanVisits.get(salesmanCodes.get(i)).get(0).getSalesmanCode()));

                } else {
                    // Productivity stacks productive against covered minus productive; with
                    // covered 15 and productive 9 that is 9 and 6.
                    uncovered = covered.floatValue() - productive.floatValue();
                    entries.add(new BarEntry(i, new float[]{productive.floatValue(), uncovered}, salesmanVisits.get(salesmanCodes.get(i)).get(0).getSalesmanCode()));
                }
                assignBarColor(i);
            }

        }
        return buildBarData(entries);
    }

    /**
     * Single.create defers fetchSalesmanData until subscription, so it runs on the io scheduler
     * set in subscribeCoverageData.
     */
    private Single<List<SalesRecord>> coverageObservable() {
        return Single.create(this::fetchSalesmanData);
    }

    private Single<List<SalesRecord>> refreshObservable() {
        return Single.create(this::emitStoredSummary);
    }

    /**
     * Span offsets are fixed to the caption lengths: "Planned Visit" is 13 characters, so with
     * total 42 the 1.8x size covers "\n42"; any mode other than 110 or 109 returns null.
     */
    private SpannableString buildCenterText(int screenMode, int total) {
        SpannableString ss;
        if (screenMode == 110) {
            ss = new SpannableString("Planned Visit\n" + total);
            ss.setSpan(new RelativeSizeSpan(1.0f),
                    0, 13, 0);
            ss.setSpan(new StyleSpan(Typeface.NORMAL),
                    0, 0, 0);
            ss.setSpan(new ForegroundColorSpan(Color.GRAY),
                    0, 0, 0);
            ss.setSpan(new RelativeSizeSpan(1.8f),
                    13, ss.length(), 0);

        } else if (screenMode == 109) {
            ss = new SpannableString("Calls Made\n " + total);
            ss.setSpan(new RelativeSizeSpan(1.0f),
                    0, 11, 0);
            ss.setSpan(new StyleSpan(Typeface.NORMAL),
                    0, 0, 0);
            ss.setSpan(new ForegroundColorSpan(Color.GRAY),
                    0, 0, 0);
            // "Calls Made\n " puts a space after the newline, so the large size starts at 12 and
            // covers only the number.
            ss.setSpan(new RelativeSizeSpan(1.8f),
                    12, ss.length(), 0);
        } else {
            ss = null;
        }
        return ss;

    }


}
