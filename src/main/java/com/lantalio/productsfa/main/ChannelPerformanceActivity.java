/*
 * Shows channel sales for one selected sales-force entry as a pie chart of up to ten channels, a
 * sortable channel list and a two-tab pager of sub-channel and beat views. On create it requests
 * the report from DataSyncManager; on success an RxJava job copies the cached result into a local
 * table on an IO thread. Back on the main thread the hierarchy levels are read, DSR levels are
 * dropped, and the first remaining level picks the entry whose channel rows are drawn. The filter
 * menu returns another entry, which is saved to preferences and redrawn through showHierarchy.
 */
package com.lantalio.productsfa.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.ChannelTrendsDao;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import unnamed.DashboardPagerAdapter;
import unnamed.DatabaseHelper2;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import com.github.mikephil.charting.data.PieEntry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MasterDataCache;
import io.reactivex.Observable;
import unnamed.PieChartSetup;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import unnamed.SnackbarUtil;
import unnamed.SubChannelFragment;
import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.IntentLauncher;
import unnamed.PreferenceManager;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import unnamed.ChannelContributionAdapter;
import unnamed.ChannelContributionAdapter;
import unnamed.BeatPerformanceFragment;

public class ChannelPerformanceActivity extends BaseActivity implements   OnChartValueSelectedListener,IntentLauncher.ResultListener {

    private static final String TAG = ChannelPerformanceActivity.class.getSimpleName();
    private Toolbar toolbar;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private TextView headerText, emptyChannelText, emptyPieChartText, hierSelectionMsg;
    private PieChart pieChart;
    private RecyclerView channelRecyclerView;
    private ActivityLauncher<Intent, ActivityResult> activityResultLauncher;
    private String screenName,distrCode,distrName;
    private View rootLayout;
    private DatabaseHelper2 dataService;
    private PreferenceManager preferenceManager;
    private List<ChannelReport> channelList = new ArrayList<>();
    /**
     * Index of the pager tab last scrolled to, so that rebuilding the pager after a pie slice tap
     * reopens the same tab.
     */
    private Integer selectedPosition = 0;
    /**
     * Direction of the last header-tap sort; it starts false, so the first tap sorts ascending.
     */
    private boolean isAscendingOrder = false;
    private List<SalesForceLevel> salesForceList = new ArrayList<>();
    /**
     * Level codes of the DSR levels removed from salesForceList, passed to every
     * getSalesForceLevels query. It is appended to and never cleared.
     */
    private List<Integer> dsrExcludeLevelCode = new ArrayList<>();
    /**
     * Keyed by hierarchy level id; a non-empty name marks a level that has a chosen entry, which
     * resolveSelectedHier checks.
     */
    private HashMap<String, String> salesForceNames = new HashMap<>();
    private HashMap<String, SalesForceLevel> selectedSalesForceHierarchy = new HashMap<>();
    /**
     * Starts as a blank level and keeps its last value when resolveSelectedHier finds no level
     * with a name.
     */
    private SalesForceLevel finalSalesHierarchy = new SalesForceLevel();
    /**
     * The mediator and page callback are kept so that setupViewPager can detach and unregister the
     * previous ones before adding new ones.
     */
    private TabLayoutMediator tabLayoutMediator;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_channel_performance_report_new);

        // Locks the screen to portrait only when the portrait_only resource is true, so this can
        // differ by device configuration.
        if (getResources().getBoolean(R.bool.portrait_only))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        screenName = getIntent().getStringExtra("screenName");
        setAutoScreenCount("1-18");

        dataService = DatabaseHelper2.getInstance(this);
        preferenceManager = PreferenceManager.getInstance();
        // Filter results come back through onResult because this activity is passed as the
        // listener.
        activityResultLauncher =
                new ActivityLauncher<>(new IntentLoaderFactory(), this);
        // Views must be bound before the fetch, because its callbacks write to them.
        initialize();
        fetchChannelPerformance();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu creation from adding the filter items twice.
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final int itemId = item.getItemId();

        // Refresh is consumed without doing anything further.
        if (itemId == R.id.menu_refresh) {
            return true;
        } else if (itemId == R.id.item_filter) {
            // The filter screen is told to leave out the DSR level, matching removeDsrEntries;
            // request code 200 is not checked again in onResult.
            Intent intent = new Intent(this, MainFilterActivity.class);
            intent.putExtra("REMOVE_LEVEL", "DSR");
            activityResultLauncher
                    .launch(intent, 200, this);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, @Nullable Intent
            data) {
        // A cancelled filter or missing data leaves the current chart as it is. Any failure while
        // reading or saving the level is only logged.
        if (resultCode == RESULT_OK && data != null) {
            try {
                SalesForceLevel salesForceLevel = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                // Storing the code as PREF_DISTRCODE makes it the distrCode sent by the next
                // fetchChannelPerformance.
                preferenceManager.putObject("pref_hierarchy_distr_level", salesForceLevel);
                preferenceManager.putString("PREF_DISTRCODE", salesForceLevel.getSalesForceCode());
                showHierarchy(salesForceLevel);
            } catch (Exception e) {
                Log.e(TAG, "OnActivityResultExecute:Channel New -  " + e.getMessage(), e);
            }
        }
    }

    private void initialize() {
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(screenName, null);

        viewPager = findViewById(R.id.invoice_detail_report_viewpager);
        tabLayout = findViewById(R.id.invoice_detail_sliding_tabs);

        headerText = findViewById(R.id.headerTxt);
        emptyPieChartText = findViewById(R.id.emptyPieChartTxt);
        pieChart = findViewById(R.id.channel_contributionpie_chart);
        rootLayout = findViewById(R.id.rootLayout);
        hierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);
        // A tap on a slice rebuilds the pager for that channel through onValueSelected.
        pieChart.setOnChartValueSelectedListener(this);

        // The pager and tabs start hidden; setupViewPager fills them but does not change their
        // visibility.
        viewPager.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        emptyChannelText = findViewById(R.id.channel_contri_empty_txt);
        channelRecyclerView = findViewById(R.id.channel_contribution_recyclerview);
        channelRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onValueSelected(Entry ce, Highlight h) {
        if (ce == null) {
            return;
        }
        // For a pie chart the highlight's x is the slice index, which matches the channel's
        // position in channelList because buildPieChart adds slices in list order.
        int selectedIndex = (int) h.getX();
        setupViewPager(selectedPosition, selectedIndex);
    }

    @Override
    public void onNothingSelected() {

    }

    private void fetchChannelPerformance() {
        // The same network check is repeated just before the request, so either failure shows the
        // no-connection message.
        if (SalesHelper.isNetworkAvailable(this)) {
            String mappedCode = preferenceManager.getString("pref_mapped_code");
            String userCode = preferenceManager.getString("pref_user_code");
            String userType = preferenceManager.getString("pref_user_type");
            Boolean isLastLevel = preferenceManager.getBoolean("pref_is_last_level");
            String hierLevel = preferenceManager.getString("pref_hier_level");
            // Holds the code saved by the last filter result, if any.
            String firstDistrCode = preferenceManager.getString("PREF_DISTRCODE");

            if (SalesHelper.isNetworkAvailable(this))
                requestChannelData(mappedCode, userCode, userType, isLastLevel, hierLevel, firstDistrCode);
            else
                SnackbarUtil.showSnackbar(this, rootLayout,
                        getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        } else {
            SnackbarUtil.showSnackbar(this, rootLayout,
                    getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    private void requestChannelData(String mappedCode, String userCode, String userType, Boolean isLastLevel, String hierLevel, String firstDistrCode) {
        String companyCode = preferenceManager.getString("PREF_CMP_CODE");
        String token = preferenceManager.getString("pref_auth_token");
        setBaseToolbarTitle("Channel Performance", null);
        showLoading();

        // Keys and values are matched by position, so both arrays must keep the same order. A null
        // isLastLevel is sent as the string "null".
        DataSyncManager.getInstance().getChannelPerformance(token, "reportchannelperformance", "online",
                new String[]{"id",
                        "type",
                        "isLastLevel",
                        "hierLevel",
                        "distrCode",
                        "cmpCode",
                        "userCode"}, new String[]{mappedCode,
                        userType,
                        String.valueOf(isLastLevel),
                        hierLevel,
                        firstDistrCode,
                        companyCode, userCode}, (message, success, data) -> {
                    // On success the progress dialog stays up until onDataReady or the error
                    // handler closes it.
                    if (success)
                        subscribeReport();
                    else {
                        hideLoading();
                        SnackbarUtil.showSnackbar(getApplicationContext(), rootLayout, message, Snackbar.LENGTH_SHORT);
                    }
                });
    }

    private Observable<Object> createReportObservable() {
        // trackReport runs when the observable is subscribed, which subscribeReport moves to the
        // IO scheduler. A throw inside create is passed to the subscriber's error handler.
        return Observable.create(emitter -> {
            trackReport();
            emitter.onNext(true);
            emitter.onComplete();
        });
    }

    public void subscribeReport() {
        // The subscription is added to DisposableManager so it can be disposed from outside this
        // class.
        DisposableManager.add(createReportObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataReady, error -> {
                    hideLoading();
                    logLoadError(error);
                }));
    }

    private void onDataReady(Object responseObject) {
        hideLoading();
        loadHierarchy();
    }

    void loadHierarchy() {
        // Levels are read for the company code stored in preferences.
        salesForceList = dataService.getHierarchyLevels(
                preferenceManager.getString("PREF_CMP_CODE"));

        // DSR levels must be removed before loadSalesForce, because it reads level 0 of the
        // filtered list and passes the collected codes as exclusions.
        removeDsrEntries(salesForceList);
        loadSalesForce(0, SalesHelper.REQUEST_CODE_PRIMARY,"");
        // Runs after loadSalesForce has returned, so it resets every level, the first included, to
        // an empty name and a new SalesForceLevel after resolveSelectedHier has already used the
        // first one.
        for (SalesForceLevel salesForceLevel : salesForceList) {
            salesForceNames.put(salesForceLevel.getId(), "");
            selectedSalesForceHierarchy.put(salesForceLevel.getId(), new SalesForceLevel());
        }
    }

    private static void logLoadError(Throwable error) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    private void loadSalesForce(int position, Integer requestCode, String salesForceCode) {
        try {
            List<SalesForceLevel> salesForceList;
            // The primary request uses the level code at the given position, and other requests
            // use the given code. The local list shadows the field, so the field is reached
            // through this.
            if (requestCode.equals(SalesHelper.REQUEST_CODE_PRIMARY))
                salesForceList = dataService.getSalesForceLevels(preferenceManager.getString("PREF_CMP_CODE"), String.valueOf(this.salesForceList.get(position).
                        getSflevelCode()), requestCode, dsrExcludeLevelCode, preferenceManager.getString("PREF_SALESMANCODE"));
            else
                salesForceList = dataService.getSalesForceLevels(preferenceManager.getString("PREF_CMP_CODE"),
                        salesForceCode, requestCode, dsrExcludeLevelCode, preferenceManager.getString("PREF_SALESMANCODE"));

            // The first entry returned is always stored under level 0's id, whatever position was
            // passed.
            salesForceNames.put(this.salesForceList.get(0).getId(), salesForceList.get(0).getSalesForceName());
            selectedSalesForceHierarchy.put(this.salesForceList.get(0).getId(), salesForceList.get(0));

            resolveSelectedHier();
        } catch (Exception e) {
            // An empty result throws on get(0) and ends up here, so no hierarchy, chart or list is
            // shown.
            Log.i(TAG, "loadHierarchyList: " + e.getMessage());
        }
    }

    private PieData buildPieChart(List<ChannelReport> reportChannelList) {
        ArrayList<PieEntry> entries = new ArrayList<>();

        // Caps the chart at ten slices, from count 0 to 9, taken from the head of the list. Since
        // i stays below the size, the modulo always gives i.
        for (int i = 0, count = 0; i < reportChannelList.size() && count <= 9; count++, i++) {
            entries.add(new PieEntry(reportChannelList.get(i % reportChannelList.size()).getSalesValue().floatValue(),
                    reportChannelList.get(i).getChannelName().toUpperCase(),
                    reportChannelList.get(i).getChannelCode()));
        }

        PieDataSet dataSet = new PieDataSet(entries, "");

        // The later setSliceSpace(1f) and setSelectionShift(5f) calls replace these values.
        dataSet.setSliceSpace(1.9f);
        dataSet.setSelectionShift(1.9f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Primary colors come first, so the first slices get them; the longer sequence covers the
        // rest.
        colors.addAll(AppUtils.getInstance().getPrimaryColors());

        // add a lot of colors
        colors.addAll(AppUtils.getInstance().getColorSequence());

        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);
        PieData data = new PieData(dataSet);
        // PercentFormatter labels each slice with its share of the total rather than its raw sales
        // value.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        // Switches the chart and its empty message as a side effect of building the data.
        if (data.getEntryCount() == 0) {
            pieChart.setVisibility(View.GONE);
            emptyPieChartText.setVisibility(View.VISIBLE);
        } else {
            pieChart.setVisibility(View.VISIBLE);
            emptyPieChartText.setVisibility(View.GONE);
        }
        return data;
    }

    private void showHierarchy(SalesForceLevel salesForceLevel) {
        // A null level does nothing, which happens when resolveSelectedHier looks up an id with no
        // entry.
        if (salesForceLevel != null) {
            hierSelectionMsg.setVisibility(View.GONE);
            // An empty name keeps the title set in requestChannelData; a name is added as the
            // subtitle.
            if (!salesForceLevel.getSalesForceName().isEmpty()) {
                setBaseToolbarTitle("Channel Performance", salesForceLevel.getSalesForceName());
            }
            // distrCode and distrName are stored here for setupViewPager and openSubChannel.
            this.distrCode = salesForceLevel.getSalesForceCode();
            this.distrName = salesForceLevel.getSalesForceName();
            this.channelList = dataService.loadFlagsByKey(distrCode);
            // Closes the dialog again because this path can also be reached from onResult.
            hideLoading();

            new PieChartSetup(this, buildPieChart(channelList), pieChart,
                    getResources().getString(R.string.channel_performance));
            // Pie and list are rebuilt from the new channelList, and the pager opens the first
            // channel on the last tab shown.
            setupViewPager(selectedPosition, 0);
            setupChannelList();
        }
    }

    private void removeDsrEntries(List<SalesForceLevel> orderEntityList) {
        // Removing through the iterator avoids the ConcurrentModificationException a for-each
        // removal would raise.
        Iterator<SalesForceLevel> iterator = orderEntityList.iterator();
        while (iterator.hasNext()) {
            SalesForceLevel orderEntity = iterator.next();
            if (orderEntity.getType().equalsIgnoreCase("DSR")) {
                dsrExcludeLevelCode.add(orderEntity.getSflevelCode());
                iterator.remove();
            }
        }
    }

    private void trackReport() {
        ChannelTrendsDao salesReportsDao = new ChannelTrendsDao(dataService);
        // Clearing before inserting keeps rows from an earlier fetch out of the table that
        // loadFlagsByKey later reads.
        salesReportsDao.clearTable("r_channelPerformanceContributionReport");
        salesReportsDao.insertPerformanceContribution(MasterDataCache.getInstance().getChannelPerformanceData());
    }

    private void resolveSelectedHier() {
        // Any level with a non-empty name selects the entry of the last level in the map, not that
        // of the matching level. For example, with a single name for level 0, size is 1 and level
        // 0's entry is picked.
        for (int index = 0; index < salesForceNames.size(); index++) {
            if (!salesForceNames.get(salesForceList.get(index).getId()).isEmpty())
                finalSalesHierarchy = selectedSalesForceHierarchy.get(salesForceList.get(salesForceNames.size() - 1).getId());
        }
        // Called even when nothing matched, in which case the earlier finalSalesHierarchy is drawn
        // again.
        showHierarchy(finalSalesHierarchy);
    }

    private void setupChannelList() {
        ChannelContributionAdapter channelAdapter = new ChannelContributionAdapter(this, channelList, getResources().getString(R.string.channel));
        if (channelAdapter.getItemCount() > 0) {
            channelRecyclerView.setAdapter(channelAdapter);
            channelRecyclerView.setVisibility(View.VISIBLE);
            emptyChannelText.setVisibility(View.GONE);
        } else {
            emptyChannelText.setVisibility(View.VISIBLE);
            channelRecyclerView.setVisibility(View.GONE);
        }
        // The click position indexes channelList, which sortChannels reorders in place, so it
        // follows the current sort.
        channelAdapter.setOnItemClickListener(position -> openSubChannel(position));

        // The header sort is wired only when there are rows to sort.
        if (channelList != null && !channelList.isEmpty()){
            headerText.setOnClickListener(v -> sortChannels(channelAdapter,v));}

    }

    private void openSubChannel(int position) {
        Intent intent = new Intent(this, SubChannelActivity.class);
        // The channel code together with the stored distributor code and name identifies the rows
        // the sub-channel screen shows.
        intent.putExtra("channelCode", channelList.get(position).getChannelCode());

        intent.putExtra("distrCode", distrCode);
        intent.putExtra("distrName",distrName);

        startActivity(intent);
    }

    private void sortChannels(ChannelContributionAdapter channelAdapter, View view) {
        // Sorts channelList in place and toggles the direction, so sales of 5, 2 and 9 give 2, 5,
        // 9 on the first tap and 9, 5, 2 on the second.
        if (isAscendingOrder) {
            Collections.sort(channelList, (dataItem1, dataItem2) -> dataItem2.getSalesValue().compareTo(dataItem1.getSalesValue()));
            channelAdapter.notifyDataSetChanged();
            isAscendingOrder = false;
        } else {
            Collections.sort(channelList, (dataItem1, dataItem2) -> dataItem1.getSalesValue().compareTo(dataItem2.getSalesValue()));
            channelAdapter.notifyDataSetChanged();
            isAscendingOrder = true;
        }
    }

    private void setupViewPager(Integer selectedPosition, int selectedIndex) {
        //Subchannel tab
        Bundle subChannelArgs = new Bundle();
        subChannelArgs.putString("fragmentName", getResources().getString(R.string.subchannel));
        // Both tabs get the same list, channel position and distrCode; the cast requires
        // channelList's runtime type to be serializable.
        subChannelArgs.putSerializable("channelDataList", (Serializable) channelList);
        subChannelArgs.putInt("channelPosition", selectedIndex);
        subChannelArgs.putString("distrCode", distrCode);

        //beat tab
        Bundle beatArgs = new Bundle();
        beatArgs.putString("fragmentName", getResources().getString(R.string.beat_Performance));
        beatArgs.putSerializable("channelDataList", (Serializable) channelList);
        beatArgs.putInt("channelPosition", selectedIndex);
        beatArgs.putString("distrCode", distrCode);

        SubChannelFragment subChannelFragment = new SubChannelFragment();
        subChannelFragment.setArguments(subChannelArgs);

        BeatPerformanceFragment beatPerformanceFragment = new BeatPerformanceFragment();
        beatPerformanceFragment.setArguments(beatArgs);


        // A new adapter with new fragments is created on every call, so each pie tap replaces both
        // tabs.
        DashboardPagerAdapter pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), getLifecycle());
        pagerAdapter.addFragment(subChannelFragment, getResources().getString(R.string.subchannel));
        pagerAdapter.addFragment(beatPerformanceFragment, getResources().getString(R.string.beat_Performance));

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Detaching the old mediator stops it from still writing tabs for an adapter that has been
        // replaced.
        if (tabLayoutMediator != null)
            tabLayoutMediator.detach();
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                configureTab(pagerAdapter, tab, position));
        tabLayoutMediator.attach();
        // setCurrentItem runs before the new callback is registered, so it does not update
        // selectedPosition; the following scroll events do.
        viewPager.setCurrentItem(selectedPosition);
        if (pageChangeCallback != null)
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Records the page on every scroll event, so a later rebuild opens the tab the
                // user left.
                ChannelPerformanceActivity.this.selectedPosition = position;
            }
        };
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    private static void configureTab(DashboardPagerAdapter pagerAdapter, TabLayout.Tab tab, int position) {
        // The tab title is the name passed to addFragment for that position.
        tab.setText(pagerAdapter.getItem(position));
    }
}
