/*
 * Shows brand sales performance for a chosen sales-force hierarchy level, filtered by month or
 * year, channel and sub-channel. A stored or newly filtered hierarchy starts an online download:
 * month trends first, then year trends. When both succeed, the two report tables are replaced from
 * MasterDataCache, the spinners are rebuilt and the local database is queried. Spinner selections
 * chain together: the date-type spinner rebuilds the channel spinner, the channel spinner rebuilds
 * the sub-channel spinner, and the sub-channel and date-type spinners call loadBrandPerformance.
 * That method queries the database on a background thread through emitBrandData and passes the
 * filled shared collections to loadBrandData on the main thread for the list adapter.
 */
package com.lantalio.productsfa.main;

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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActivityLauncher;
import com.lantalio.productsfa.base.BaseActivity;
import unnamed.DataSyncManager;
import unnamed.DisposableManager;
import unnamed.IntentLauncher;
import unnamed.MasterDataCache;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ShelfRepository;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.activity.result.contract.ActivityResultContracts;
import io.reactivex.Observable;
import androidx.activity.result.ActivityResult;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;
import unnamed.DownloadConstants;
import unnamed.BrandGrowthChartAdapter;
import unnamed.BrandGrowthChartAdapter;

/**
 * Receives the filter screen's result through onResult, because this activity is passed as the
 * listener when mFilterLauncher launches.
 */
public class BrandPerformanceActivity extends BaseActivity implements IntentLauncher.ResultListener {

    private TextView tvSubTitle, tvTitle;
    private Spinner spDateType, spChannel, spSubChannel;
    
    private PreferenceManager mPref;
    
    /**
     * Display names for the sub-channel spinner. Index 0 is the "All" entry, except when a
     * specific channel has one sub-channel or none, so spinner positions map onto subChannelList
     * with or without an offset of one.
     */
    private ArrayList<String> subChannelNames = new ArrayList<>();
    private List<AttributeItem> brandList = new ArrayList<>();
    /**
     * Sub-channel rows behind the sub-channel spinner, replaced whenever the channel selection or
     * the date type changes.
     */
    private List<AttributeItem> subChannelList;
    private TextView tvTotalSales;
    
    private RecyclerView rvBrandPerf;
    private View rootLayout, layoutChannelEmpty;
    /**
     * Filter codes captured by loadBrandPerformance and read by loadMonthSales and loadYearSales
     * on the background thread.
     */
    private String channelRef, subChannelRef, screenName;
    /**
     * Current spinner selections. Both start as the "All" string, which loadSubChannelOptions
     * compares against to decide whether to list every sub-channel.
     */
    private String mSelChannelCode, mSelSubChannelCode;
    private ProductDbHelper mDbHelper;
    private LinearLayoutManager linearLayoutManager;
    private TextView tvSelHier;
    private int dateType; // 11 -> month data, 10 -> year data

    /**
     * Launches MainFilterActivity and routes its result to onResult.
     */
    private ActivityLauncher<Intent, ActivityResult> mFilterLauncher;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Pairs the normal back behaviour with a slide-down exit animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_performance);
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Intent intent = getIntent();
        screenName = intent.getStringExtra("screenName");
        // Both filters begin at "All", so the first load uses the "All" selection for channel and
        // sub-channel.
        mSelChannelCode = this.getResources().getString(R.string.all);
        mSelSubChannelCode = this.getResources().getString(R.string.all);

        setAutoScreenCount("1-26");

        mDbHelper = ProductDbHelper.getInstance(this);
        mPref = PreferenceManager.getInstance();
        mFilterLauncher = new ActivityLauncher<>(new ActivityResultContracts.StartActivityForResult(), this);

        initToolbar();
        initViews();
        // Month data is the default, matching position 0 of the date-type spinner.
        dateType = 11;
        tvSelHier.setVisibility(View.VISIBLE);

        String[] mStatus;
        // isJcAvailable only chooses between two label arrays. In both cases position 0 means
        // month and any other position means year.
        if (AppUtils.getInstance().isJcAvailable(this))
            mStatus = getResources().getStringArray(R.array.mtd_dropdown_trends_jtd);
        else
            mStatus = getResources().getStringArray(R.array.mtd_dropdown_trends);
        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_items, mStatus);
        dataAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        spDateType.setAdapter(dataAdapter);

        // SalesForce Hierarchy..
        SalesForceLevel detail = mPref.getObject("pref_hierarchy_distr_level");
        // Restores the hierarchy last saved in preferences. A null value starts no download, and
        // the selection message stays visible until the user applies a filter.
        applySalesForce(detail);  // to load SFHier....


        spDateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 selects month data (11) and every other position selects year
                    // data (10). The channel spinner is rebuilt from the matching table before the
                    // reload, so brandList belongs to the same period.
                    if (position == 0)
                        dateType = 11;
                    else
                        dateType = 10;
                    setupChannelSpinner(dateType == 11);
                    loadBrandPerformance(mSelChannelCode, mSelSubChannelCode);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onItemSelected: e" + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //Do nothing

            }
        });
    }

    @Override
    public Toolbar getToolbar() {
        // Returns no toolbar; this screen installs its own toolbar in initToolbar.
        return null;
    }
    
    private void initViews() {
        spDateType = (Spinner) findViewById(R.id.dateTypeSpinner);
        spChannel = (Spinner) findViewById(R.id.channel_type_spinner);
        spSubChannel = (Spinner) findViewById(R.id.sub_channel_type_spinner);
        tvTotalSales = (TextView) findViewById(R.id.tvTotSalesValue);
        rootLayout = findViewById(R.id.rootLayout);
        layoutChannelEmpty = findViewById(R.id.layoutChannelEmpty);
        tvSelHier = (TextView) findViewById(R.id.tvHierSelectionMsg);
        rvBrandPerf = (RecyclerView) findViewById(R.id.brand_growth_recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        rvBrandPerf.setLayoutManager(linearLayoutManager);
    }

    public void initToolbar() {

        // Must run after screenName is read, because the title comes from it. requestMonthSales
        // later overwrites the title with fixed text.
        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        tvTitle = (TextView) toolbar.findViewById(R.id.custom_toolbar_title);
        tvSubTitle = (TextView) toolbar.findViewById(R.id.custom_toolbar_subtitle);
        tvTitle.setText(screenName);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.clear();
        String userCode = mPref.getString("pref_user_type");

        // The filter menu is offered only when the stored user type is neither DSR nor ISR, and
        // its refresh item is hidden.
        if (!userCode.equals("DSR") && !userCode.equals("ISR")) {
            getMenuInflater().inflate(R.menu.menu_sales_filter, menu);
            menu.findItem(R.id.menu_refresh).setVisible(false);

        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.item_filter) {
            Intent sfFilter = new Intent(this, MainFilterActivity.class);
            // The filter screen is asked to leave out the DSR level. Its result comes back to
            // onResult.
            sfFilter.putExtra("REMOVE_LEVEL", "DSR");
            mFilterLauncher.launch(sfFilter, 200, this);  // res-code --> 200.
        } else if (id != R.id.menu_refresh) {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onResult(int requestCode, int result, Intent data) {
        // Only a successful result that carries data is applied. The chosen hierarchy is saved
        // first, so the next onCreate restores it, and then the report is downloaded again.
        if (result == RESULT_OK && null != data) {
            try {
                SalesForceLevel mSalesHier = SalesHelper.getParcelableExtraCompat(data, "finalSalesHier", SalesForceLevel.class);
                // To hold the selected SFHier data as a PrefObject.
                mPref.putObject("pref_hierarchy_distr_level", mSalesHier);
                applySalesForce(mSalesHier);    // Refresh with selected SFHier.
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "OnActivityResultExecute:Brand Perf - " + e.getMessage(), e);
            }
        }

    }

    /**
     * Resolves the level name, the level type and whether a record exists for the level from the
     * local database. The download starts only when the hierarchy has a non-empty name and a
     * network is available. Without a connection a snackbar is shown and the data already on
     * screen is left as it is.
     */
    private void applySalesForce(SalesForceLevel finalSfType) {
        if (finalSfType != null) {

            String bSFCode = finalSfType.getSalesForceCode();
            String userCode = mPref.getString("pref_user_code");
            String bFinalLevelName = mDbHelper.getLevelValue(finalSfType.getSflevelCode(), "shLastLevelName");
            String bFinalLevelVal = mDbHelper.getLevelValue(finalSfType.getSflevelCode(), "type");
            Boolean mLevelExist = mDbHelper.hasRecordForId(bFinalLevelVal, finalSfType.getSflevelCode());
            String mSfLevel = finalSfType.getParentCode();

            // An empty sales-force name skips both the subtitle and the download.
            if (!finalSfType.getSalesForceName().isEmpty()) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(finalSfType.getSalesForceName());

                if (SalesHelper.isNetworkAvailable(this)) {   // Check the Internet Connection.

                    requestMonthSales(bSFCode, userCode, bFinalLevelVal, mLevelExist, bFinalLevelName, mSfLevel);

                } else {
                    MessageUtils.showSnackBar(this, rootLayout, getResources()
                            .getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Packs seven trend parameters in a fixed order: code, level type, level-exists flag, level
     * name, parent code, the PREF_CMP_CODE value and user code. The same array and token are
     * reused for the follow-up year request.
     */
    private void requestMonthSales(String bSFCode, final String userCode, final String bFinalLevelVal,
                                   final Boolean mLevelExist, final String bFinalLevelName, final String mSfLevel) {
        tvSelHier.setVisibility(View.GONE);
        String cpmCode = mPref.getString("PREF_CMP_CODE");
        String token = mPref.getString("pref_auth_token");
        String[] trendParams = new String[]{bSFCode, bFinalLevelVal, String.valueOf(mLevelExist), bFinalLevelName, mSfLevel, cpmCode, userCode};
        tvTitle.setText("Brand Performance");
        // The dialog stays open across both the month and year requests. hideLoading closes it on
        // a failure or after the year data is saved.
        showLoadingDialog();

        DataSyncManager.getInstance().getBrandMonthTrends(token, "reportbrandtrendmonthsales", "online", AppUtils.getInstance().getHierarchyKeys(),
                trendParams, (message, hasSuccess, apiCode) -> onMonthTrendsLoaded(token, trendParams, message, hasSuccess, apiCode));
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }

    /**
     * Second step of the download chain, called only after the month request succeeds.
     */
    private void loadYearTrends(String token, String[] param) {
        DataSyncManager.getInstance().getBrandYearTrends(token, "reportbrandtrendyearsales", "online", AppUtils.getInstance().getHierarchyKeys(),
                param, (message, hasSuccess, apiCode) -> onYearTrendsLoaded(message, hasSuccess, apiCode));
    }

    /**
     * Rebuilds the channel names from the month or year report table with "All" in front. It also
     * reloads brandList from the same table, so later loads iterate the brands of the selected
     * period. Example: with channels [A, B] the spinner shows [All, A, B], and picking position 2
     * stores the code of B through channel.get(1).
     */
    private void setupChannelSpinner(boolean monthData) {

        if (subChannelNames != null)
            subChannelNames.clear();

        List<String> channelFilterList = new ArrayList<>();
        final ArrayAdapter<String> channelAdapter;

        channelFilterList.add(getResources().getString(R.string.all));
        final List<AttributeItem> channel = loadChannels(monthData);
        // subChannelList is filled here too, but the sub-channel spinner is rebuilt through
        // loadSubChannelOptions once the channel spinner reports a selection.
        subChannelList = loadAllSubChannels(monthData);

        for (AttributeItem s : channel) {
            channelFilterList.add(s.getChannelName());
        }

        subChannelNames.add(getResources().getString(R.string.all));
        for (AttributeItem s : subChannelList) {
            subChannelNames.add(s.getSubChannelName());
        }

        brandList = loadBrands(monthData);
        channelAdapter = new ArrayAdapter<>
                (BrandPerformanceActivity.this, R.layout.spinner_items, channelFilterList);

        channelAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        spChannel.setAdapter(channelAdapter);

        spChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                try {
                    if (pos == 0)
                        mSelChannelCode = getResources().getString(R.string.all);
                    else {
                        mSelChannelCode = channel.get(pos - 1).getChannelCode();    // Without " ALL" iTem.
                    }

                    // Selecting a channel only rebuilds the sub-channel spinner. The data load
                    // starts from the sub-channel listener's own selection.
                    setupSubChannelSpinner(mSelChannelCode, monthData);

                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onItemSelect " + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
// do nothing
            }
        });
    }

    private void setupSubChannelSpinner(String selChannelCode, boolean monthData) {

        // Cleared before loadSubChannelOptions appends, so entries from the previous channel do
        // not remain.
        subChannelNames.clear();

        loadSubChannelOptions(selChannelCode, monthData);

        ArrayAdapter subChannelAdapter = new ArrayAdapter
                (BrandPerformanceActivity.this, R.layout.spinner_items, subChannelNames);
        subChannelAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        spSubChannel.setAdapter(subChannelAdapter);

        spSubChannel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {

                    // When the list has an "All" entry, positions shift by one: with sub-channels
                    // [X, Y, Z], position 2 maps to Y. A specific channel with a single
                    // sub-channel gets no "All" entry, so position 0 maps straight to that row.
                    if (subChannelNames.size() > 1) {
                        if (position == 0)
                            mSelSubChannelCode = getResources().getString(R.string.all);    // index - 0, having all items.
                        else
                            mSelSubChannelCode = subChannelList.get(position - 1).getSubChannelCode();
                    } else {
                        mSelSubChannelCode = subChannelList.get(position).getSubChannelCode();
                    }
                    loadBrandPerformance(mSelChannelCode, mSelSubChannelCode);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onItemSelected: " + e.getMessage(), e);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
// do nothing

            }
        });
    }

    /**
     * Each loader reads the month or the year report table. onYearTrendsLoaded writes these same
     * two table names.
     */
    private List<AttributeItem> loadChannels(boolean monthData) {
        return monthData ? mDbHelper.loadProductsForCategory("r_brandPerformanceContributionMonthReport") :
                mDbHelper.loadProductsForCategory("r_brandPerformanceContributionYearReport");
    }

    /**
     * Reads mSelChannelCode directly, so the channel selection must be stored before this is
     * called.
     */
    private List<AttributeItem> loadSubChannelsForChannel(boolean monthData) {
        return monthData ? mDbHelper.loadStockByTwoKeys(mSelChannelCode, "r_brandPerformanceContributionMonthReport") :
                mDbHelper.loadStockByTwoKeys(mSelChannelCode, "r_brandPerformanceContributionYearReport");
    }

    private List<AttributeItem> loadAllSubChannels(boolean monthData) {
        return monthData ? mDbHelper.loadStockByKey("r_brandPerformanceContributionMonthReport") :
                mDbHelper.loadStockByKey("r_brandPerformanceContributionYearReport");
    }

    private List<AttributeItem> loadBrands(boolean monthData) {
        return monthData ?
                mDbHelper.loadBrandsFromTable("r_brandPerformanceContributionMonthReport") :
                mDbHelper.loadBrandsFromTable("r_brandPerformanceContributionYearReport");
    }

    private void showLoadingDialog() {
        AppUtils.getInstance().showProgressDialog(this, getString(R.string.MSG_LOADING));
    }


    /**
     * Result collections shared between the background load and loadBrandData. At the start of
     * every load, emitBrandData replaces each one with a new instance.
     */
    private HashMap<String, List<Object>> brandSalesMap = new HashMap<>();
    private List<AttributeItem> brandSummaries = new ArrayList<>();
    private List<AttributeItem> brandItems;
    private List<String> brandCodes = new ArrayList<>();
    /**
     * Subscription of the current load. It is disposed when a new load starts, so a stale result
     * does not reach loadBrandData.
     */
    private Disposable brandLoad;
    /**
     * Serialises emitBrandData, so two loads never fill the shared collections at the same time.
     */
    private final Object brandLoadLock = new Object();

    /**
     * Total sales for the current filter. A null from the database shows a zero price instead of
     * the formatted amount.
     */
    private Double totalSales = 0.0;

    /**
     * Runs on the main thread after emitBrandData. The emitted value is ignored, and the fields
     * filled by the background load are read instead. A new adapter is built each time and
     * receives dateType as well. An empty result hides the list and shows the empty layout.
     */
    private void loadBrandData(Object data) {

        hideLoading();
        try {
            if (totalSales != null) {
                tvTotalSales.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(totalSales)));
            } else {
                AppUtils.getInstance().setPriceText(tvTotalSales, 0.0);
            }

            List<Object> items = AppUtils.getInstance().filterByClass(brandSummaries, Object.class);
            BrandGrowthChartAdapter brandPerformanceAdapter = new BrandGrowthChartAdapter(this, linearLayoutManager, items, brandCodes, brandSalesMap,
                    dateType);

            if (brandPerformanceAdapter.getItemCount() > 0) {
                rvBrandPerf.setAdapter(brandPerformanceAdapter);
                rvBrandPerf.setVisibility(View.VISIBLE);
                layoutChannelEmpty.setVisibility(View.GONE);
            } else {
                rvBrandPerf.setVisibility(View.GONE);
                layoutChannelEmpty.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "onPostExecute: " + e.getMessage(), e);
        }
    }

    private static final String TAG = BrandPerformanceActivity.class.getSimpleName();

    private Observable<Object> createDataSingle() {
        // Defers the database work until subscription, so it runs on the io scheduler chosen in
        // loadBrandPerformance.
        return Observable.create(emitter -> emitBrandData(emitter));
    }

    /**
     * Stores the filter codes that the database loaders read and stops delivery of any earlier
     * load, so its rows are not shown. Hiding before showing leaves only one progress
     * dialog open.
     */
    public void loadBrandPerformance(String channelCode, String subChannelCode) {
        this.subChannelRef = subChannelCode;
        this.channelRef = channelCode;
        hideLoading();
        showLoadingDialog();
        if (brandLoad != null)
            brandLoad.dispose();
        // Tracked through DisposableManager. The result goes to loadBrandData, and errors close the
        // progress dialog and are logged.
        brandLoad = createDataSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> loadBrandData(result),
                        error -> logLoadError(error));
        DisposableManager.add(brandLoad);
    }

    private void emitBrandData(ObservableEmitter emitter) {
        // Loads run one at a time, each starting from fresh collections.
        synchronized (brandLoadLock) {
            brandItems = new ArrayList<>();
            brandSalesMap = new HashMap<>();
            brandSummaries = new ArrayList<>();
            brandCodes = new ArrayList<>();
            // dateType is read when the load runs, not when it was requested.
            if (dateType == 11) {
                loadMonthSales();
            } else
                loadYearSales();
        }
        // Emits after the lock is released. The Boolean only signals completion; the data is in
        // the fields.
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }

    private static void logLoadError(Throwable error) {
        // Closes the progress dialog through the AppUtils singleton, then logs the error text.
        AppUtils.getInstance().dismissProgressDialog();
        SalesHelper.getInstance().logError("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    /**
     * The month view adds a brand only when it has rows for the filter, so brands without month
     * sales are left out. brandSummaries, brandCodes and brandSalesMap stay aligned by brand code.
     */
    private void loadMonthSales() {
        totalSales = mDbHelper.loadProductAverage(channelRef, subChannelRef);
        for (AttributeItem item : brandList) {
            brandItems = mDbHelper.loadProductsByCompany(item.getBrandCode(), channelRef, subChannelRef);
            if (!brandItems.isEmpty()) {
                brandSalesMap.put(item.getBrandCode(), AppUtils.getInstance().filterByClass(brandItems, Object.class));
                brandSummaries.add(new AttributeItem(item.getBrandCode(), item.getBrandName()));
                brandCodes.add(item.getBrandCode());
            }
        }
    }

    /**
     * Unlike the month view, every brand in brandList is added even when its year rows are empty,
     * so the adapter gets one entry per brand.
     */
    private void loadYearSales() {
        totalSales = mDbHelper.loadProductDiscount(channelRef, subChannelRef);
        for (AttributeItem item : brandList) {
            brandItems = mDbHelper.loadBrandYearRows(item.getBrandCode(), channelRef, subChannelRef);
            brandSalesMap.put(item.getBrandCode(), AppUtils.getInstance().filterByClass(brandItems, Object.class));
            brandSummaries.add(new AttributeItem(item.getBrandCode(), item.getBrandName()));
            brandCodes.add(item.getBrandCode());
        }
    }

    /**
     * Final step of the download. Each report table is cleared and then refilled from
     * MasterDataCache, so rows from an earlier hierarchy do not stay in the report. The spinners
     * and the list are then rebuilt for the current date type and selections.
     */
    private void onYearTrendsLoaded(String message, boolean hasSuccess, DownloadConstants.RequestType apiCode) {
        if (hasSuccess) {
            ShelfRepository repo = new ShelfRepository(mDbHelper);
            repo.deleteTable("r_brandPerformanceContributionMonthReport");
            repo.saveBrandPerformanceMonthReport(MasterDataCache.getInstance().getBrandTrendsMonth());
            repo.deleteTable("r_brandPerformanceContributionYearReport");
            repo.saveBrandPerformanceYearReport(MasterDataCache.getInstance().getBrandTrendsYear());

            hideLoading();
            setupChannelSpinner(dateType == 11);
            loadBrandPerformance(mSelChannelCode, mSelSubChannelCode);

        } else {
            hideLoading();
            MessageUtils.showSnackBar(getApplicationContext(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * No table is written here. Both tables are saved in onYearTrendsLoaded, and the dialog stays
     * open while the year request runs.
     */
    private void onMonthTrendsLoaded(String token, String[] trendParams, String message, boolean hasSuccess, DownloadConstants.RequestType apiCode) {
        if (hasSuccess) {
            loadYearTrends(token, trendParams);
        } else {
            hideLoading();
            MessageUtils.showSnackBar(getApplicationContext(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * With "All" selected, every sub-channel of the period is listed after an "All" entry. For a
     * specific channel, "All" is added only when it has more than one sub-channel. This must match
     * the position mapping in the sub-channel listener.
     */
    private void loadSubChannelOptions(String selChannelCode, boolean monthData) {
        if (selChannelCode.equals(this.getResources().getString(R.string.all))) {
            subChannelNames.add(this.getResources().getString(R.string.all));
            subChannelList = loadAllSubChannels(monthData);
            for (AttributeItem subChannel : subChannelList) {
                subChannelNames.add(subChannel.getSubChannelName());
            }
        } else {
            subChannelList = loadSubChannelsForChannel(monthData);
            if (subChannelList.size() > 1) {
                subChannelNames.add(this.getResources().getString(R.string.all));
            }

            for (AttributeItem subChannel : subChannelList) {
                subChannelNames.add(subChannel.getSubChannelName());
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like back, with the same slide-down animation.
        onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down);
        return true;
    }
}
