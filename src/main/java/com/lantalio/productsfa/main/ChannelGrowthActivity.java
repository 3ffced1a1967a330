/*
 * Shows sales trends for each sales channel at a chosen sales-force hierarchy level, either by
 * month or across the year by week. A level comes from preferences in onCreate or from
 * MainFilterActivity. It starts two online requests in a chain, month then year. When both
 * succeed, the two report tables are refilled from MasterDataCache, the channel spinner is rebuilt
 * and loadTrends runs. loadTrends reads the local database on an io thread, where populateChannels
 * builds the adapter inputs and totalSales. showTrends then hands these to a
 * BrandGrowthChartAdapter on the main thread. The channel and data-type spinners both call
 * loadTrends again, and channelFilter and trendPeriod hold the state they share.
 */
package com.lantalio.productsfa.main;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.ChannelReport;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityLauncher;
import androidx.activity.result.ActivityResult;
import unnamed.ChannelTrendsDao;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import io.reactivex.ObservableEmitter;
import unnamed.IntentLoaderFactory;
import io.reactivex.schedulers.Schedulers;
import unnamed.IntentLauncher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import io.reactivex.Observable;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.BrandGrowthChartAdapter;
import unnamed.BrandGrowthChartAdapter;

public class ChannelGrowthActivity extends AppCompatActivity
        implements IntentLauncher.ResultListener {
    private static final String LOG_TAG =  ChannelGrowthActivity.class.getSimpleName();

    private ProductDbHelper dataManager;

    private View rootLayout,emptyView;

    private PreferenceManager prefs;

    private TextView  hierSelectionMsg, totalSalesText;

    /**
     * Channels from the current report table, in spinner order; spinner position p above 0 maps to
     * channels.get(p - 1), because position 0 is the all entry.
     */
    private List<ChannelReport> channels=new ArrayList<>();

    private List<String> channelNames=new ArrayList<>();
    /**
     * Channel code picked in the channel spinner, or the all string; it is passed to loadTrends
     * and used for the sales totals in populateChannels.
     */
    private String channelFilter="All";

    private Spinner channelTypeSpinner, dataTypeSpinner;

    private BrandGrowthChartAdapter channelAdapter;
    /**
     * trendMonths is set to 12 once in onCreate and read by fetchYearSales; trendPeriod is the
     * period actually shown, 12 for month trends and any other value (13 from the data-type
     * spinner) for year-by-week trends.
     */
    private int trendMonths, trendPeriod;

    /**
     * Adapter inputs rebuilt together by populateChannels: one header row per channel, the key for
     * each row in the same order, and that key's trend rows in the map.
     */
    private List<ChannelReport> channelList =new ArrayList<>();
    private HashMap<String, List<Object>> channelsByCode =new HashMap<>();
    private List<String> channelCodes =new ArrayList<>();

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private String screenTitle,hierCode;

    private TextView titleText, subtitleText;
    private ActivityLauncher<Intent, ActivityResult> activityLauncher;

    /**
     * Sum of sales for the current filter and period; populateChannels sets it on the background
     * thread and showTrends displays it.
     */
    private Double totalSales = 0D;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-out animation instead of the default transition.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_growth);
                if (getResources().getBoolean(R.bool.portrait_only)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                // First toolbar title; fetchMonthSales replaces it with a fixed title once a fetch
                // starts.
                screenTitle = getIntent().getStringExtra("screenName");
                SalesHelper.getInstance().updateScreenCount("1-17");
                dataManager = ProductDbHelper.getInstance(this);
                prefs = PreferenceManager.getInstance();
                activityLauncher = new ActivityLauncher(new IntentLoaderFactory(), this);
                // Only the first load after a fetch uses this value; after that the data-type
                // spinner drives trendPeriod.
                trendMonths = 12;

                // Views must be looked up before anything touches titleText, subtitleText or
                // hierSelectionMsg.
                setupToolbar();
                initialize();
                // Prompts for a hierarchy selection; fetchMonthSales hides it once a level is
                // applied.
                hierSelectionMsg.setVisibility(View.VISIBLE);
                // Get Data-Type Values

                String[] dataTypeValues = getResources().getStringArray(R.array.mtd_dropdown_trends);
                // Uses the other period list when AppUtils reports JC as available; the data-type
                // listener only tells position 0 apart from the rest.
                if (AppUtils.getInstance().isJcAvailable(this)){
                    dataTypeValues = getResources().getStringArray(R.array.mtd_dropdown_trends_jtd);
                }


                ArrayAdapter<String> dataArrayAdaptor = new ArrayAdapter(this,
                        R.layout.spinner_items, dataTypeValues);
                dataArrayAdaptor.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
                // No listener is attached here; showTrends attaches one after a load, so picking a
                // period does nothing until data has been shown.
                dataTypeSpinner.setAdapter(dataArrayAdaptor);

                // Restores the level last picked in the filter screen; a null value leaves only
                // the selection prompt on screen.
                SalesForceLevel salesForceLevel = prefs.getObject("pref_hierarchy_distr_level");
                applySalesForceLevel(salesForceLevel);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears first so the helper's items are not added twice when the menu is rebuilt.
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, false, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                // Consumed without any action.
                return true;
            case R.id.item_filter: // Filter
                Intent i = new Intent(this, MainFilterActivity.class);
                // Asks the filter screen to leave out the DSR level; the picked level comes back
                // through onResult.
                i.putExtra("REMOVE_LEVEL", "DSR");
                activityLauncher.launch(i, 200, this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        // Runs the date check once per return from background and clears the flag, so later
        // resumes skip it until the flag is set again.
        if (preferenceManager.getBoolean("is_app_background")) {
            preferenceManager.putBoolean("is_app_background", false);
            SalesHelper.getInstance().checkDateChangeError(this);
        }
    }

    private void initialize() {
        channelTypeSpinner = findViewById(R.id.channel_type_spinner);
        dataTypeSpinner = findViewById(R.id.data_type_spinner);
        totalSalesText = findViewById(R.id.tvTotSalesValue);
        rootLayout = findViewById(R.id.rootLayout);
        hierSelectionMsg = findViewById(R.id.tvHierSelectionMsg);
        recyclerView = findViewById(R.id.channel_growth_recyclerview);
        emptyView = findViewById(R.id.layoutChannelEmpty);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result that carries data is treated as a new
        // hierarchy level.
        if(resultCode == Activity.RESULT_OK){
            if (data != null) {
                try {
                    SalesForceLevel salesForceLevel = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                    // Stored before it is applied, so the same level is restored the next time the
                    // screen is created.
                    prefs.putObject("pref_hierarchy_distr_level", salesForceLevel);
                    applySalesForceLevel(salesForceLevel);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(LOG_TAG, "OnActivityResultExecute: " +e.getMessage(),e);
                }
            }
        }
    }
    private void applySalesForceLevel(SalesForceLevel salesForceLevel) {
        // Null means no level has been chosen, and nothing is fetched.
        if (salesForceLevel != null) {
            String distCode = salesForceLevel.getSalesForceCode();
            String userCode = prefs.getString("pref_user_code");
            // The last-level name, the type, and whether the database has a row for that type and
            // level code are all looked up from the level code and sent with both requests.
            String level_name = dataManager.getSalesForceLevelValue(salesForceLevel.getSflevelCode(), "shLastLevelName");
            String type = dataManager.getSalesForceLevelValue(salesForceLevel.getSflevelCode(), "type");
            Boolean isLastLevel = dataManager.hasRecordForId(type, salesForceLevel.getSflevelCode());
            String hierLevel = salesForceLevel.getParentCode();
            // The subtitle stays hidden when the level name is empty.
            if (!salesForceLevel.getSalesForceName().isEmpty()) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setText(salesForceLevel.getSalesForceName());
            }
            // Without a network only a snackbar is shown, and the existing data is kept.
            if (SalesHelper.isNetworkAvailable(this)){
                fetchMonthSales(distCode, userCode, type, isLastLevel, level_name, hierLevel);
            }else {
                MessageUtils.showSnackbar(this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }

        }
    }


    private void fetchMonthSales(String distrCode, String userCode, String shLastLevelType, Boolean isLastLevel, String shLastLevelName, String hierLevel) {
        hierSelectionMsg.setVisibility(View.GONE);
        String compCode = prefs.getString("PREF_CMP_CODE");
        String authToken = prefs.getString("pref_auth_token");
        titleText.setText("Channel Trends");

        showLoading();
        // Seven values built alongside the seven keys below; fetchYearSales reuses this same
        // array.
        String[] data = new String[]{distrCode,shLastLevelType, String.valueOf(isLastLevel), shLastLevelName, hierLevel, compCode, userCode};
        String[] params = new String[]{ "id", "type",
                "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};

        // The year request starts only after the month request succeeds. The loader stays up
        // across both requests and is hidden either by an error branch or by showTrends.
        DataSyncManager.getInstance().getChannelMonthTrends(authToken, "reportchanneltrendmonthsales", "online", params, data, (result, success, callType) -> {
            if(success){
                fetchYearSales(authToken, data);
            }else {
                hideLoader();
                MessageUtils.showSnackbar(getApplicationContext(), rootLayout, result, Snackbar.LENGTH_SHORT);
            }
        });
    }

    private void fetchYearSales(String authToken, String[] data) {
        String[] params = new String[]{ "id", "type",
                "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};

        DataSyncManager.getInstance().getChannelYearTrends(authToken, "reportchanneltrendyearsales", "online", params, data, (result, success, callType) -> {
            if(success){
                ChannelTrendsDao channelTrendsDao = new ChannelTrendsDao(dataManager);
                // Each table is cleared before inserting, so rows from an earlier level do not mix
                // with the new ones.
                channelTrendsDao.clearTable("r_channelTrendsMonthReport");
                channelTrendsDao.insertMonthTrends(MasterDataCache.getInstance().getChannelTrendsMonth());

                channelTrendsDao.clearTable("r_channelTrendsYearReport");
                channelTrendsDao.insertYearTrends(MasterDataCache.getInstance().getChannelTrendsYear());

                // trendMonths is 12 here, so the spinner is filled from the month table and the
                // first load shows month trends for the current channelFilter.
                setupChannelSpinner(trendMonths == 12);
                loadTrends(channelFilter, trendMonths);
            }else {
                hideLoader();
                MessageUtils.showSnackbar(getApplicationContext(), rootLayout, result, Snackbar.LENGTH_SHORT);
            }

        });

    }

    /**
     * Chooses one of four layouts from two tests: whether hierCode equals the all string, and
     * whether trendPeriod is 12. With all selected, it goes through the channels field and keys
     * each channel's month rows, or its year rows sorted by week, by channel code. With a single
     * channel, it goes through the passed-in list and keys the rows by sub-channel code. For
     * example, with all, period 12 and channels A and B, channelCodes is [A, B] and the map holds
     * the month rows of A and B.
     */
    private void populateChannels(List<ChannelReport> channels) {
        List<ChannelReport> channelList = new ArrayList<>();
        HashMap<String, List<Object>> channelsByCode = new HashMap<>();
        List<String> channelCodes = new ArrayList<>();
        Boolean isMonthTrends = trendPeriod == 12;
        // True when the all entry is selected, that is, when no single channel is filtered.
        Boolean isLastLevel = hierCode.equals(getResources().getString(R.string.all));

        Boolean hideSubChannel = TRUE.equals(isLastLevel) && isMonthTrends;
        Boolean viewSubChannel = FALSE.equals(isLastLevel) && isMonthTrends;
        Boolean currentYearWeek = TRUE.equals(isLastLevel) && !isMonthTrends;

        if (TRUE.equals(hideSubChannel)) {
            totalSales = dataManager.sumMonthlySales(channelFilter);
            // Goes through the field of spinner channels, not the parameter; the parameter is used
            // only in the two sub-channel branches.
            for (ChannelReport report : this.channels) {
                List<ChannelReport> loadMonthSales = dataManager.loadMonthSalesByChannel(report.getChannelCode());
                channelsByCode.put(report.getChannelCode(), AppUtils.getInstance().filterByClass(loadMonthSales, Object.class));
                channelList.add(new ChannelReport(report.getChannelCode(), report.getChannelName()));
                channelCodes.add(report.getChannelCode());
            }
        } else if (TRUE.equals(currentYearWeek)) {
            totalSales = dataManager.sumYearlySales(channelFilter);
            for (ChannelReport report : this.channels) {
                List<ChannelReport> loadReturnItems = dataManager.loadYearSalesByChannel(report.getChannelCode());
                // Year rows are put in week order before they reach the adapter.
                Collections.sort(loadReturnItems,(channelReport, t1) -> compareByWeek(channelReport,t1));
                channelsByCode.put(report.getChannelCode(), AppUtils.getInstance().filterByClass(loadReturnItems, Object.class));
                channelList.add(new ChannelReport(report.getChannelCode(), report.getChannelName()));
                channelCodes.add(report.getChannelCode());
            }
        } else if (TRUE.equals(viewSubChannel)) {
            totalSales = dataManager.sumMonthlySales(channelFilter);
            for (ChannelReport report : channels) {
                List<ChannelReport> loadSubChannels = dataManager.loadInvoicesByDate(report.getSubChannelCode(), report.getChannelCode());
                // Keyed by sub-channel code, while the header row keeps the channel code and name.
                channelsByCode.put(report.getSubChannelCode(), AppUtils.getInstance().filterByClass(loadSubChannels, Object.class));
                channelList.add(new ChannelReport(report.getChannelCode(), report.getChannelName()));
                channelCodes.add(report.getSubChannelCode());
            }
        } else {
            totalSales = dataManager.sumYearlySales(channelFilter);
            for (ChannelReport channelReport : channels) {
                List<ChannelReport> loadSubChannels = dataManager.loadInvoiceItems(channelReport.getSubChannelCode(), channelReport.getChannelCode());
                Collections.sort(loadSubChannels,(channelReport1, t1) -> compareBySubWeek(channelReport1,t1));
                channelsByCode.put(channelReport.getSubChannelCode(), AppUtils.getInstance().filterByClass(loadSubChannels, Object.class));
                channelList.add(new ChannelReport(channelReport.getChannelCode(), channelReport.getChannelName()));
                channelCodes.add(channelReport.getSubChannelCode());
            }
        }
        // Built in locals and published together at the end, so an exception midway leaves the
        // previous adapter inputs in place.
        this.channelList = channelList;
        this.channelsByCode = channelsByCode;
        this.channelCodes = channelCodes;
    }

    private static int compareByWeek(ChannelReport channelReport, ChannelReport t1) {
        // Integer.valueOf gives numeric order, so week 9 sorts before week 10.
        return Integer.valueOf(channelReport.getWeek()).compareTo(Integer.valueOf(t1.getWeek()));
    }

    private static int compareBySubWeek(ChannelReport subReport, ChannelReport nextReport) {
        // Same ordering as compareByWeek, used for the sub-channel year rows.
        return Integer.valueOf(subReport.getWeek()).compareTo(Integer.valueOf(nextReport.getWeek()));
    }

    /**
     * Stores the period and filter where emitChannels and populateChannels read them. It then runs
     * the database work on an io thread, delivers the result on the main thread and registers the
     * subscription with DisposableManager.
     */
    public void loadTrends(String channelFilter, int trendMonths) {
        this.trendPeriod=trendMonths;
        this.hierCode=channelFilter;
        Observable<Object> observable = createChannelSource();
        DisposableManager.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        channels -> showTrends(channels),
                        error -> {
                            // Any exception thrown inside emitChannels arrives here, because
                            // Observable.create routes it to onError; the loader is dismissed and
                            // the error logged.
                            hideLoader();
                            logLoadError(error);
                        }
                ));
    }

    private static void logLoadError(Throwable error) {
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" +error);
    }

    /**
     * The emitted value only marks completion; the data comes from the fields that
     * populateChannels set.
     */
    private void showTrends(Object channels) {
        hideLoader();
        // The total is rounded to two decimals, then formatted and prefixed with the currency
        // symbol.
        totalSalesText.setText(AppUtils.getInstance().getCurrencySymbol()+" " +AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(totalSales)));
        List<Object> channelItems = AppUtils.getInstance().filterByClass(channelList, Object.class);
        channelAdapter =new BrandGrowthChartAdapter(this, layoutManager, channelItems,
                channelCodes, channelsByCode, trendPeriod);
        // An empty result replaces the list with the empty view.
        if (channelAdapter.getItemCount() > 0) {
            recyclerView.setAdapter(channelAdapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // Attached only after a load has finished, so period changes act on report tables that are
        // already filled.
        dataTypeSpinner.setOnItemSelectedListener(new DataTypeSelectionListener(this));
    }

    private void showLoading() {
        String message = getString(R.string.MSG_LOADING);
        AppUtils.getInstance().showProgressDialog(this, message);
    }

    private void hideLoader() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.custom_toolbar);
        titleText = toolbar.findViewById(R.id.custom_toolbar_title);
        subtitleText = toolbar.findViewById(R.id.custom_toolbar_subtitle);
        subtitleText.setVisibility(View.GONE);
        // The subtitle stays hidden until applySalesForceLevel finds a non-empty level name.
        titleText.setText(screenTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        return true;
    }


    /**
     * Rebuilds the channel spinner, with the all entry first, from the month table when
     * isMonthTrends is true and from the year table otherwise. This also replaces the channels
     * field that populateChannels and the listener below read.
     */
    private void setupChannelSpinner(boolean isMonthTrends) {
        if (channelNames!=null){
            channelNames.clear();
        }
        channelNames.add(getResources().getString(R.string.all));
        if (isMonthTrends) {
            channels = dataManager.loadInvoicesForOutlet("r_channelTrendsMonthReport");
        } else {
            channels = dataManager.loadInvoicesForOutlet("r_channelTrendsYearReport");
        }
        for (ChannelReport channel : channels) {
            channelNames.add(channel.getChannelName());
        }
        ArrayAdapter<String> channelTypeAdapter =
                new ArrayAdapter(this, R.layout.spinner_items, channelNames);
        channelTypeAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        channelTypeSpinner.setAdapter(channelTypeAdapter);
        channelTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // Position 0 is the all entry; other positions are shifted by one into
                    // channels, so position 2 selects channels.get(1).
                    if (position == 0) {
                        channelFilter = getResources().getString(R.string.all);
                    } else {
                        channelFilter = channels.get(position - 1).getChannelCode();
                    }

                    // Reloads with the period picked in the data-type spinner.
                    loadTrends(channelFilter, trendPeriod);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(LOG_TAG, "onItemSelected: " +e.getMessage(),e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });
    }

    /**
     * Runs on the io thread: it loads the rows for hierCode, fills the adapter inputs, then emits
     * a single TRUE and completes.
     */
    private void emitChannels(ObservableEmitter<Object> emitter) {
        List<ChannelReport> channels = dataManager.loadInvoices(hierCode);
        populateChannels(channels);
        emitter.onNext(TRUE);
        emitter.onComplete();
    }

    private Observable<Object> createChannelSource() {
        return Observable.create(this::emitChannels);
    }

    /**
     * These package-level accessors let DataTypeSelectionListener read and change the private
     * period and filter, and rebuild the channel spinner.
     */
    static int getTrendPeriod(ChannelGrowthActivity activity) {
        return activity.trendPeriod;
    }

    static void setTrendPeriod(ChannelGrowthActivity activity, int value) {
        activity.trendPeriod = value;
    }

    static String getChannelFilter(ChannelGrowthActivity activity) {
        return activity.channelFilter;
    }

    static void refreshChannelSpinner(ChannelGrowthActivity activity, boolean useMonthTrends) {
        activity.setupChannelSpinner(useMonthTrends);
    }

    static String getLogTag() {
        return LOG_TAG;
    }
}
