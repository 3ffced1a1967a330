/*
 * Shows a sales-channel breakdown for one sales-force level as a pie chart, with a detail panel
 * for the selected channel and an expandable list of that channel's beats. onCreate sends the
 * channel performance request; on success a background job rewrites the local contribution table
 * from MasterDataCache. The hierarchy levels are then read, DSR levels are dropped and a sales
 * force is picked, and that sales force's channels feed the chart. Building the chart selects
 * channel 0, whose beats and per-route rows are read on the io scheduler and handed to a new list
 * adapter. Tapping a slice reloads the panel and beats, and a result from the filter screen
 * reloads the channels.
 */
package com.lantalio.productsfa.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityLauncher;
import unnamed.ChannelBeatAdapter;
import unnamed.ChannelTrendsDao;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import unnamed.ExpandableAdapterWrapper;
import unnamed.IntentLauncher;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import unnamed.PieChartSetup;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import androidx.activity.result.ActivityResult;
import unnamed.DownloadConstants;

public class ChannelBeatWiseActivity extends BaseActivity implements View.OnClickListener, OnChartValueSelectedListener, IntentLauncher.ResultListener {

    private static final String TAG = ChannelBeatWiseActivity.class.getSimpleName();
    //Toolbar
    private Toolbar toolbar;
    //Root view
    private View rootLayout;
    private TextView tvHierSelectionMsg;
    //Chart
    private List<ChannelReport> channelReports = new ArrayList<>();
    private List<Integer> channelColors = new ArrayList<>();
    /**
     * True means the next tap on the sales header sorts beats by sales descending, false means
     * ascending; it starts false, so the first tap sorts ascending.
     */
    private boolean sortDescending = false;
    //Parent  view
    private View mainChannelLayout;
    private TextView mainChannelNameTxt;
    private TextView mainChannelContributionTxt;
    private TextView mainChannelNoOfOrderTxt;
    private TextView mainChannelNoOfInvoiceTxt;
    private TextView mainChannelValuesTxt;
    private ExpandableListView beatRetailersListView;
    private TextView emptyBeatListTxt;
    //Beat
    private List<ChannelReport> beatList = new ArrayList<>();
    private ChannelBeatAdapter beatAdapter;
    private TextView emptyPieChartTxt;
    private String salesForceCode;
    private List<SalesForceLevel> hierarchyList = new ArrayList<>();
    /**
     * The sflevelCode of each DSR level removed by removeDsrLevels, passed to every hierarchy
     * query.
     */
    private List<Integer> dsrSflevelCodes = new ArrayList<>();

    /**
     * Hierarchy level id to the sales-force name found for it, or an empty string when none has
     * been found.
     */
    private HashMap<String, String> salesForceNames = new HashMap<>();
    private HashMap<String, SalesForceLevel> hierarchyById = new HashMap<>();
    private SalesForceLevel selectedHierarchy = new SalesForceLevel();
    /**
     * Route code to the rows read for that route; putAll keeps routes from earlier channel loads
     * and replaces a repeated route code.
     */
    private HashMap<String, List<ChannelReport>> beatsByRoute = new HashMap<>();
    private String screenName;
    private PreferenceManager prefs;
    private ProductDbHelper dataService;
    private PieChart channelPieChart;
    private ActivityLauncher<Intent, ActivityResult> activityResultLauncher;

    /**
     * beatList is the same list object given to the adapter in showBeatList, so it is sorted in
     * place and then notified; before any beats have loaded beatAdapter is null, and onClick
     * catches and logs the exception.
     */
    private void toggleSortOrder() {
        if (sortDescending) {
            Collections.sort(beatList, (w1, w2) -> compareBySalesDesc(w1, w2));
            beatAdapter.notifyDataSetChanged();
            sortDescending = false;
        } else {
            Collections.sort(beatList, Comparator.comparing(ChannelReport::getSalesValue));
            beatAdapter.notifyDataSetChanged();
            sortDescending = true;
        }
    }

    /**
     * Puts the currency symbol in front of a MessageFormat slot; with symbol "$", formatting
     * "12.50" gives "$12.50".
     */
    private String buildAmountPattern() {
        return AppUtils.getInstance().getCurrencySymbol() + "{0}";
    }

    @SuppressWarnings("unchecked")
    private void onBeatDataLoaded(Object data) {
        AppUtils.getInstance().dismissProgressDialog();
        Object[] result = (Object[]) data;
        beatList = (List<ChannelReport>) result[0];
        beatsByRoute.putAll((HashMap<String, List<ChannelReport>>) result[1]);
        showBeatList(beatList, beatsByRoute);
    }

    /**
     * Errors are logged and the loading dialog is closed, and the beat list already on screen stays.
     */
    private static void onBeatLoadError(Throwable error) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    /**
     * Runs once the contribution table has been rewritten on the io thread, so the hierarchy and
     * channel reads start only after the rewrite.
     */
    private void onPerformanceLoaded(Object data) {
        hideLoading();
        loadHierarchyData();
    }

    /**
     * The hierarchy is not read after this error, so the chart and beat list stay as they were.
     */
    private static void onPerformanceLoadError(Throwable error) {
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    /**
     * Runs on the io scheduler. index selects a row of channelReports; when channelReports is
     * empty, index is not used and the current beatList is reused. Each beat row's rows are read
     * by sales force, channel, sub-channel and route and stored under its route code, so two beats
     * with route "R1" leave only the later beat's rows under "R1".
     */
    private void fetchBeatsForChannel(int index, ObservableEmitter emitter) {
        List<ChannelReport> list = beatList;
        if (!channelReports.isEmpty()) {
            list = dataService.loadFlagsByTwoKeys(salesForceCode, channelReports.get(index).getChannelCode());
        }
        HashMap<String, List<ChannelReport>> routes = new HashMap<>();
        for (ChannelReport f : list) {
            List<ChannelReport> discountList = dataService.loadDiscountsByKeys(salesForceCode, f.getChannelCode(), f.getSubChannelCode(), f.getRouteCode());
            routes.put(f.getRouteCode(), discountList);
        }
        // Emits one pair and completes, so onBeatDataLoaded runs once per load.
        emitter.onNext(new Object[]{list, routes});
        emitter.onComplete();
    }

    /**
     * The io thread is held while the table is rewritten; TRUE only signals completion and
     * onPerformanceLoaded does not read it.
     */
    private void fetchPerformanceReport(ObservableEmitter emitter) {
        loadPerformanceData();
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    /**
     * On success the loading dialog opened by requestChannelPerformance stays up until
     * onPerformanceLoaded dismisses it; the request type argument is not read.
     */
    private void onReportResponse(String message, boolean success, DownloadConstants.RequestType callback) {
        if (success) {
            loadChannelPerformance();
        } else {
            hideLoading();
            MessageUtils.showSnackbar(getApplicationContext(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Compares w2 to w1, so values 500 and 200 sort as 500 then 200.
     */
    private static int compareBySalesDesc(ChannelReport w1, ChannelReport w2) {
        return w2.getSalesValue().compareTo(w1.getSalesValue());
    }

    private void collapseGroup(int groupPosition) {
        beatRetailersListView.collapseGroup(groupPosition);
    }

    private void loadChannelColors() {
        channelColors.addAll(AppUtils.getInstance().getPrimaryColors());
        channelColors.addAll(AppUtils.getInstance().getColorSequence());
    }

    /**
     * A new adapter is built on every load; the wrapper's group count decides whether the list or
     * the empty text is shown.
     */
    private void showBeatList(List<ChannelReport> list, HashMap<String, List<ChannelReport>> map) {
        beatAdapter = new ChannelBeatAdapter(ChannelBeatWiseActivity.this, list, map);
        beatAdapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        ExpandableListAdapter adapter = new ExpandableAdapterWrapper(beatAdapter);
        // Expanding a group calls collapseGroup on the same position, so the group closes again
        // right after it opens.
        beatRetailersListView.setOnGroupExpandListener(groupPosition -> collapseGroup(groupPosition));

        if (adapter.getGroupCount() > 0) {
            beatRetailersListView.setAdapter(adapter);
            beatRetailersListView.setVisibility(View.VISIBLE);
            emptyBeatListTxt.setVisibility(View.GONE);
        } else {
            emptyBeatListTxt.setVisibility(View.VISIBLE);
            beatRetailersListView.setVisibility(View.GONE);
        }
    }


    /**
     * The preference values are sent as the request parameters; both network checks show the same
     * no-connection snackbar when offline.
     */
    private void checkNetworkAndLoad() {
        if (SalesHelper.isNetworkAvailable(ChannelBeatWiseActivity.this)) {
            final String pref_mapped_m_code = prefs.getString("pref_mapped_code");
            final String salesmanCode = prefs.getString("pref_user_code");
            final String pref_user_type = prefs.getString("pref_user_type");
            final Boolean pref_is_last_level = prefs.getBoolean("pref_is_last_level");
            final String pref_hier_level = prefs.getString("pref_hier_level");
            final String PREF_DISTRCODE = prefs.getString("PREF_DISTRCODE");
            if (SalesHelper.isNetworkAvailable(ChannelBeatWiseActivity.this)) {
                requestChannelPerformance(pref_mapped_m_code, salesmanCode, pref_user_type, pref_is_last_level, pref_hier_level, PREF_DISTRCODE);
            } else {
                MessageUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        } else {
            MessageUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * For the primary request the level's sflevelCode is taken from hierarchyList at hierarchyId;
     * otherwise id is passed as given. The first result is always stored under the first level's
     * id. If either list is empty, get(0) throws, the exception is logged, and no sales force is
     * selected.
     */
    private void loadHierarchyList(int hierarchyId, Integer requestCode, String id) {
        List<SalesForceLevel> salesForceLevels = new ArrayList<>();
        try {
            if (requestCode.equals(SalesHelper.REQUEST_CODE_PRIMARY)) {
                salesForceLevels = dataService.loadSalesForceHierarchy(prefs.getString("PREF_CMP_CODE"), String.valueOf(hierarchyList.get(hierarchyId).getSflevelCode()), requestCode, dsrSflevelCodes, prefs.getString("PREF_SALESMANCODE"));
            } else {
                salesForceLevels = dataService.loadSalesForceHierarchy(prefs.getString("PREF_CMP_CODE"), id, requestCode, dsrSflevelCodes, prefs.getString("PREF_SALESMANCODE"));

            }
            salesForceNames.put(hierarchyList.get(0).getId(), salesForceLevels.get(0).getSalesForceName());
            hierarchyById.put(hierarchyList.get(0).getId(), salesForceLevels.get(0));

            // Runs inside the try, so an exception thrown while resolving or loading channels is
            // also logged here.
            resolveSelectedHierarchy();
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "loadHierarchyList: exception- " + e.getMessage());
        }
    }


    private PieData buildPieData(List<ChannelReport> reports) {
        // The loop stops after index 9, so at most ten slices are built; for example, 14 channels
        // give slices for the first 10.
        final int numberOfChannel = 9;
        int i = 0;
        ArrayList<PieEntry> entries = new ArrayList();

        while (i < reports.size() && i <= numberOfChannel) {
            // i stays below reports.size(), so the modulo always returns i.
            String channelName = reports.get(i % reports.size()).getChannelName();
            // The label is at most five upper-cased characters ("Wholesale" becomes "WHOLE"), and
            // the channel code is kept as the entry's data.
            entries.add(new PieEntry(reports.get(i % reports.size()).getSalesValue().floatValue(), channelName.substring(0, Math.min(5, channelName.length())).toUpperCase(Locale.getDefault()), reports.get(i).getChannelCode()));
            i++;
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1.9f);
        dataSet.setSelectionShift(1.9f);
        // Same color order as channelColors, so slice i and detail panel background i share a
        // color.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.addAll(AppUtils.getInstance().getPrimaryColors());
        colors.addAll(AppUtils.getInstance().getColorSequence());
        dataSet.setColors(colors);
        // These calls replace the spacing and shift set above, leaving a slice space of 1.0 and a
        // selection shift of 5.
        dataSet.setSliceSpace(1.0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);

        // With no entries every data view is hidden and both empty texts show; otherwise channel 0
        // is shown, which also starts loading its beats.
        int entryCount = data.getEntryCount();
        if (entryCount == 0) {
            mainChannelLayout.setVisibility(View.GONE);
            beatRetailersListView.setVisibility(View.GONE);
            emptyBeatListTxt.setVisibility(View.VISIBLE);
            channelPieChart.setVisibility(View.GONE);
            emptyPieChartTxt.setVisibility(View.VISIBLE);
        } else {
            showChannelDetails(0);
            mainChannelLayout.setVisibility(View.VISIBLE);
            beatRetailersListView.setVisibility(View.VISIBLE);
            emptyBeatListTxt.setVisibility(View.GONE);
            channelPieChart.setVisibility(View.VISIBLE);
            emptyPieChartTxt.setVisibility(View.GONE);
        }
        return data;
    }

    /**
     * The table is cleared before inserting, so it holds only the rows in the current cache; this
     * runs on the io thread through fetchPerformanceReport.
     */
    private void loadPerformanceData() {
        ChannelTrendsDao dao = new ChannelTrendsDao(dataService);
        dao.clearTable("r_channelPerformanceContributionReport");
        dao.insertPerformanceContribution(MasterDataCache.getInstance().getChannelPerformanceData());
    }


    /**
     * A null level does nothing, and an empty name leaves the title unchanged. salesForceCode is
     * set here and read later by fetchBeatsForChannel.
     */
    private void loadChannelsForHierarchy(SalesForceLevel sfl) {
        if (sfl != null) {
            tvHierSelectionMsg.setVisibility(View.GONE);
            if (!sfl.getSalesForceName().isEmpty()) {
                setBaseToolbarTitle("Channel BeatWise", sfl.getSalesForceName());
            }
            salesForceCode = sfl.getSalesForceCode();
            channelReports = dataService.loadFlagsByKey(salesForceCode);
            hideLoading();
            new PieChartSetup(this, buildPieData(channelReports), channelPieChart, "ChannelPerformance");
        }
    }

    /**
     * Removing through the iterator allows deletion during the loop, where a for-each loop would
     * throw ConcurrentModificationException.
     */
    private void removeDsrLevels(List<SalesForceLevel> hierarchyList) {
        Iterator<SalesForceLevel> iterator = hierarchyList.iterator();
        while (iterator.hasNext()) {
            SalesForceLevel sfl = iterator.next();
            if (sfl.getType().equalsIgnoreCase("DSR")) {
                dsrSflevelCodes.add(sfl.getSflevelCode());
                iterator.remove();
            }
        }
    }

    /**
     * loadChannelColors has to run first, because the panel background is read from
     * channelColors.get(0).
     */
    private void initialize() {
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(screenName, null);
        rootLayout = findViewById(R.id.rootLayout);
        tvHierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);
        channelPieChart = findViewById(R.id.channel_contributionpie_chart);
        emptyPieChartTxt = findViewById(R.id.emptyPieChartTxt);
        mainChannelLayout = findViewById(R.id.main_channel_layout);
        mainChannelNameTxt = findViewById(R.id.main_channel_name_txt);
        mainChannelContributionTxt = findViewById(R.id.main_channel_contribution_txt);
        mainChannelNoOfOrderTxt = findViewById(R.id.main_channel_no_of_order_txt);
        mainChannelNoOfInvoiceTxt = findViewById(R.id.main_channel_no_of_invoice_txt);
        mainChannelValuesTxt = findViewById(R.id.main_channel_values_txt);
        TextView tvSalesValue = findViewById(R.id.tvSalesValue);
        beatRetailersListView = findViewById(R.id.beat_retailers_expandaleView);
        emptyBeatListTxt = findViewById(R.id.day_sum_ordersum_txtEmpty);
        tvSalesValue.setOnClickListener(this);
        channelPieChart.setOnChartValueSelectedListener(this);
        mainChannelLayout.setBackgroundColor(channelColors.get(0));
    }

    /**
     * index selects both the channel and its color. The total covers every row of channelReports,
     * including rows past the ten slices. An exception while filling the panel is logged, and the
     * beat load below still runs.
     */
    private void showChannelDetails(int index) {
        // Parses to 0.0.
        Double totalValue = Double.valueOf("00.00");
        for (ChannelReport detail : channelReports) {
            totalValue = totalValue + detail.getSalesValue();
        }
        try {
            if (!channelReports.isEmpty()) {
                Double channelAmount = channelReports.get(index).getSalesValue();
                mainChannelLayout.setBackgroundColor(channelColors.get(index));
                mainChannelNameTxt.setText(channelReports.get(index).getChannelName());
                mainChannelNoOfInvoiceTxt.setText(channelReports.get(index).getNoOfInvoice());
                mainChannelNoOfOrderTxt.setText(channelReports.get(index).getNoOfOutlets());
                // Formats the amount with Locale.US to two decimals, so 1234.5 becomes "1234.50"
                // with a dot separator before formatLitres sees it.
                mainChannelValuesTxt.setText(MessageFormat.format(buildAmountPattern(), AppUtils.getInstance().formatLitres(String.format(Locale.US, "%.2f", channelAmount))));
                mainChannelContributionTxt.setText(String.format(getResources().getString(R.string.percent_string), AppUtils.getInstance().formatTwoDecimals(AppUtils.percentage(channelAmount, totalValue, 501))));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "setChannelDatas: " + e.getMessage(), e);
        }
        loadBeatData(index);

    }

    /**
     * For each index below the map size where the level has an id and a non-empty name, the level
     * at index size-1 is selected. With one name stored, say "North" for level 0, level 0's
     * SalesForceLevel becomes selectedHierarchy, and its channels are then loaded.
     */
    private void resolveSelectedHierarchy() {

        for (int i = 0; i < salesForceNames.size(); i++) {
            if (hierarchyList.get(i).getId() != null && !salesForceNames.get(hierarchyList.get(i).getId()).isEmpty()) {
                selectedHierarchy = hierarchyById.get(hierarchyList.get(salesForceNames.size() - 1).getId());
            }
        }
        loadChannelsForHierarchy(selectedHierarchy);
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Observable.create defers the fetch until subscription, so the database reads run on the
     * subscribeOn scheduler.
     */
    private Observable<Object> createBeatObservable(int dayNumber) {
        return Observable.create(emitter -> fetchBeatsForChannel(dayNumber, emitter));
    }

    private Observable<Object> createReportObservable() {
        return Observable.create(emitter -> fetchPerformanceReport(emitter));
    }

    /**
     * keyArray and params are paired by position, for example "cmpCode" with the PREF_CMP_CODE
     * preference; the reply arrives through onReportResponse.
     */
    private void requestChannelPerformance(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String disCode) {
        final String[] keyArray = {"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
        final String[] params = {id, type, String.valueOf(isLastLevel), hierLevel, disCode, prefs.getString("PREF_CMP_CODE"), userCode};
        String authToken = prefs.getString("pref_auth_token");
        setBaseToolbarTitle("Channel Performance", null);
        showLoading();
        DataSyncManager.getInstance().getChannelPerformance(authToken, "reportchannelperformance", "online", keyArray, params, (message, success, what) -> onReportResponse(message, success, what));
    }

    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        if (entry == null) {
            return;
        }

        // For a pie chart the highlight's x is the slice index, and slices were built from
        // channelReports in order, so it indexes the matching channel.
        int position = (int) h.getX();
        showChannelDetails(position);

    }

    @Override
    public void onNothingSelected() {
        //don't use this method
    }

    @Override
    public void onResult(int requestcode, int resultcode, Intent data) {
        if (resultcode == Activity.RESULT_OK && data != null) {
            try {
                SalesForceLevel sfl;
                sfl = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                prefs.putObject("pref_hierarchy_distr_level", sfl);
                loadChannelsForHierarchy(sfl);
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "onActivityResult: " + e.getMessage(), e);
            }
        }
    }

    /**
     * DSR levels are removed before the first level is queried. After the query, each remaining
     * level id, the first included, is set to an empty name and a new empty SalesForceLevel.
     */
    void loadHierarchyData() {
        hierarchyList = dataService.loadSalesForceLevels(prefs.getString("PREF_CMP_CODE"));
        removeDsrLevels(hierarchyList);
        loadHierarchyList(0, SalesHelper.REQUEST_CODE_PRIMARY, "");

        for (SalesForceLevel sfl : hierarchyList) {
            salesForceNames.put(sfl.getId(), "");
            hierarchyById.put(sfl.getId(), new SalesForceLevel());
        }
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onClick(View v) {
        // Only the sales header is handled; an exception during sorting is logged.
        switch (v.getId()) {
            case R.id.tvSalesValue:
                try {
                    toggleSortOrder();
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onClick: " + e.getMessage(), e);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_beat_wise);
        screenName = getIntent().getStringExtra("screenName");
        setAutoScreenCount(screenName);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        dataService = ProductDbHelper.getInstance(this);
        prefs = PreferenceManager.getInstance();
        activityResultLauncher = new ActivityLauncher<>(new ActivityResultContracts.StartActivityForResult(), ChannelBeatWiseActivity.this);
        loadChannelColors();
        initialize();
        checkNetworkAndLoad();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Refresh is consumed without starting a reload.
            case R.id.menu_refresh:
                return true;
            case R.id.item_filter:
                // Opens the filter with DSR levels excluded and request code 200; the chosen level
                // comes back through onResult.
                Intent intent = new Intent(this, MainFilterActivity.class);
                intent.putExtra("REMOVE_LEVEL", "DSR");
                activityResultLauncher.launch(intent, 200, this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * day is passed through as the channel index for fetchBeatsForChannel; the subscription is
     * registered with DisposableManager.
     */
    public void loadBeatData(int day) {
        AppUtils.getInstance().showProgressDialog(this, getResources().getString(R.string.MSG_LOADING));
        DisposableManager.add(createBeatObservable(day).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> onBeatDataLoaded(data), error -> onBeatLoadError(error)));
    }

    /**
     * Rewrites the contribution table on the io scheduler, then continues in onPerformanceLoaded
     * on the main thread.
     */
    public void loadChannelPerformance() {
        DisposableManager.add(createReportObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> onPerformanceLoaded(data), error -> onPerformanceLoadError(error)));
    }

}
