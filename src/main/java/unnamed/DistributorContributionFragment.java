/*
 * Shows a distributor contribution report: a total sales figure and two line charts, filtered by
 * period, channel, sub channel and salesman. On every resume the spinners are rebuilt with "All"
 * entries. For online users with a network, it then loads salesman levels from the local database,
 * downloads a monthly and then a yearly report, rewrites the two trend tables and reloads. Each
 * spinner listener stores its choice in a field (mPeriodSelection, mChannelCode, mSubChannelCode,
 * mSalesForceName) and calls loadChartData, which reads the tables on an io thread and passes the
 * rows to the chart builders. Spinner labels live in lists shared with their adapters, so they are
 * refilled in place and then notifyDataSetChanged is called.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.snackbar.Snackbar;

/**
 * Spinner listeners run on the main thread and read the local tables there directly. Only
 * loadChartData moves its queries to an io thread and brings the results back to the main thread.
 */
public class DistributorContributionFragment extends BaseFragment {
    private static final String TAG = DistributorContributionFragment.class
            .getSimpleName();
    /**
     * Adapters for the salesman, channel and sub channel spinners. setupChannelSpinner() recreates
     * the channel and sub channel adapters, and setupSubchannelSpinner replaces the sub channel
     * one again.
     */
    private ArrayAdapter<String> mAdapter, mChannelAdapter, mSubChannelAdapter;
    private Spinner mTrendsSpinner;
    /**
     * Key used both for the screen count and for the favorite record that the menu star reads and
     * toggles.
     */
    private String screenId = "1-41";
    private View mRootLayout;
    private View loadingLayout;
    private LineChart mtdDistrTrendsLineChart;

    private Spinner mSpinnerChannelCode;
    private Spinner mSpinnerSubChannelCode;
    /**
     * Backing list of the channel adapter. The adapter holds this same object, so refills must
     * clear and add to it rather than assign a new list.
     */
    private ArrayList<String> channelName = new ArrayList<>();
    /**
     * Labels of the sub channel spinner. Index 0 is the All label, except when a single channel
     * with only one sub channel is chosen.
     */
    private ArrayList<String> subChannel = new ArrayList<>();
    /**
     * Salesman levels in the same order as items, so one spinner position indexes both lists.
     */
    private List<SalesForceLevel> mSalesForceNameList = new ArrayList<>();
    /**
     * Salesman labels wrapped by mAdapter. The field is final, so the adapter and
     * getServiceTrendsList always share the same list.
     */
    private final List<String> items = new ArrayList<String>();
    /**
     * Codes passed to loadChartData. Both start as the All resource string in onCreate.
     */
    private String mSubChannelCode, mChannelCode;
    /**
     * Salesman code sent to the report queries. It stays empty until a salesman list loads or a
     * salesman is picked.
     */
    private String mSalesForceName = "";
    /**
     * Channel rows behind channelName, offset by one because channelName starts with All. This
     * field has no initial value until setupChannelSpinner(boolean) first assigns it.
     */
    private List<AttributeItem> mChannelList;
    /**
     * Sub channel rows behind subChannel. They are offset by one whenever subChannel begins with
     * the All label.
     */
    private List<AttributeItem> mSubChannelList = new ArrayList<>();
    private ProductDbHelper service;
    private PreferenceManager mPrefManager;
    // 18 selects the monthly trends, 19 the yearly trends
    private int mPeriodSelection;
    private TextView emptyTxt;
    private LineChart mDistLineChart;
    private TextView tvTotSalesValue;
    /**
     * Raw total from the last applied load, parsed as a Double when it is shown.
     */
    private String totSalesTxt = "";
    private String selectedChannelName;
    private String selectedSubChannelName;
    /**
     * Rows for the cumulative chart. The success callback replaces this list with the loaded one,
     * and buildAverageChartData sorts it in place.
     */
    private List<AttributeItem> list = new ArrayList<>();
    /**
     * Rows for the second chart, one point per row in load order.
     */
    private List<AttributeItem> listTrends = new ArrayList<>();
    private Spinner mSpinnerRetailer;
    private TextView selectionMsgText;
    /**
     * Incremented by each loadChartData call. A load's result is applied only while its captured
     * value still equals this counter.
     */
    private int mLoadRequest;

    @Override
    public void
            onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favorite star sits in the options menu, so the fragment must opt in to the menu
        // callbacks.
        setHasOptionsMenu(true);
        // The All resource string is also what setupSubchannelSpinner compares against to choose
        // the unfiltered query.
        mChannelCode = getResources().getString(R.string.all);
        mSubChannelCode = getResources().getString(R.string.all);
        setAutoScreenCount(screenId);
        service = ProductDbHelper.getInstance(getActivity());
        mPrefManager = PreferenceManager.getInstance();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_distributor_contribution,
                container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setAutoScreenCount(screenId);
        // Views are bound here and first used in onResume, which the lifecycle runs after
        // onViewCreated.
        bindViews(view);
    }
    private void bindViews(View view) {
        mTrendsSpinner = view.findViewById(R.id.spinnerTrends);
        loadingLayout = view.findViewById(R.id.layoutLoading);
        emptyTxt = (TextView) view.findViewById(R.id.emptyChartTxt);
        mtdDistrTrendsLineChart = view.findViewById(R.id.mtd_distr_trends_line_chart);
        mSpinnerChannelCode = view.findViewById(R.id.channelSpinner);
        mSpinnerSubChannelCode = view.findViewById(R.id.subchannelSpinner);
        tvTotSalesValue = view.findViewById(R.id.tvTotSalesValue);
        mDistLineChart = view.findViewById(R.id.distLineChart);
        mRootLayout = view.findViewById(R.id.rootLayout);
        mSpinnerRetailer = view.findViewById(R.id.spinner_service_retailer_dist);
        selectionMsgText = view.findViewById(R.id.tvHierSelectionMsg);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first stops items from the host or from an earlier inflation from piling up
        // beside the star.
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        MenuItem favItem = menu.findItem(R.id.favorite);
        // The initial icon reflects the stored favorite state for screenId.
        setFavoriteIconBasedOnPref(favItem,
                screenId);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favorite) {
            // No stored row for screenId means the screen is not yet a favorite, so the tap marks
            // it with the filled star. Otherwise the tap unmarks it.
            if (!service.hasRowByKey(screenId)) {
                toggleFavorite(item, true, R.drawable.ic_favorite_star_fill);
            } else {
                toggleFavorite(item, false, R.drawable.ic_favorite_star);
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * toggle favorite state and update db value
     * @param item      menu item
     * @param isFavorite    favorite status
     * @param iconResId icon resource id
     */
    private void toggleFavorite(MenuItem item, boolean isFavorite, int iconResId) {
        // Sets the icon, then deletes the stored report for screenId before writing the new flag,
        // in that order.
        item.setIcon(iconResId);
        service.deleteReport(screenId);
        service.updateFlaggedRecord(screenId, isFavorite, "Y");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Because everything is rebuilt here, coming back to the screen resets the period to
        // monthly and fetches again.
        refreshData();
    }
    /**
     * Refresh data for UI
     */
    private void refreshData() {
        // Order matters: the channel adapters must exist before setupPeriodSpinner, because its
        // listener refills them through setupChannelSpinner(boolean) and notifies them.
        setupChannelSpinner();
        // Monthly is the default and matches position 0 of the period spinner.
        mPeriodSelection = 18;
        setupPeriodSpinner();
        // The salesman adapter must exist before getServiceTrendsList, which notifies it after
        // refilling items.
        setupSalesmanSpinner();
        if (AppUtils.isOnlineUser()) {
            try {
                // The prompt is shown first. getServiceTrendsList hides it again when a network is
                // available, so it stays visible only when offline.
                selectionMsgText.setVisibility(View.VISIBLE);
                selectionMsgText.setText(getString(R.string.select_the_so_from_the_filter_to_see_the_report));
                getServiceTrendsList();
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "onViewCreated: " + e.getMessage(), e);
            }

        }

    }
    /**
     * setup salesman spinner and reload the chart on salesman change
     */
    private void
    setupSalesmanSpinner() {
        // The adapter wraps items itself, so changes made to items appear after
        // notifyDataSetChanged.
        mAdapter = new ArrayAdapter<>(getSFAFragmentActivity(),
                R.layout.day_summary_route_spinner_text_layout, items);
        mAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        mSpinnerRetailer.setAdapter(mAdapter);
        mSpinnerRetailer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into mSalesForceNameList because items was built from
                // it in the same order. The channel and sub channel codes are kept as they are.
                mSalesForceName = mSalesForceNameList.get(position).getSalesForceCode();
                loadChartData(mChannelCode, mSubChannelCode);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * setup channel list spinner
     */
    private void setupChannelSpinner() {
        // Both lists are reset to the single All label. The new adapters wrap these same list
        // objects, which is what later in-place refills rely on.
        if (channelName == null) channelName = new ArrayList<>();
        if (subChannel == null) subChannel = new ArrayList<>();
        channelName.clear();
        subChannel.clear();
        subChannel.add(getResources().getString(R.string.all));
        channelName.add(getResources().getString(R.string.all));
        mChannelAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_items, channelName);
        mChannelAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        mSpinnerChannelCode.setAdapter(mChannelAdapter);
        mSubChannelAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_items, subChannel);
        mSubChannelAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        mSpinnerSubChannelCode.setAdapter(mSubChannelAdapter);
        mSpinnerChannelCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    // Position 0 is the All label, so position n maps to mChannelList entry n
                    // minus one. For example, position 2 selects mChannelList.get(1).
                    if (position == 0) {
                        mChannelCode = getResources().getString(R.string.all);
                    } else {
                        mChannelCode = mChannelList.get(position - 1).getChannelCode();
                    }
                    // The sub channel list is reloaded for the current period. This listener does
                    // not call loadChartData; the reload comes from the sub channel listener set
                    // at the end of setupSubchannelSpinner.
                    setupSubchannelSpinner(mChannelCode, mPeriodSelection != 18 ? false : true);
                } catch (Exception e) {
                    SalesHelper.getInstance().logException(TAG, "onItemSelected: " + e.getMessage(), e);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * setup subchannel list spinner
     * @param channelCode   channel code
     * @param isMonthly     is month
     */
    private void setupSubchannelSpinner(Object channelCode, boolean isMonthly) {
        // subChannel is refilled in place and then wrapped by a fresh adapter below.
        subChannel.clear();
        // For the All channel, every sub channel in the period's table is listed after an All
        // label.
        if (channelCode.equals(getResources().getString(R.string.all))) {
            subChannel.add(getResources().getString(R.string.all));
            if (isMonthly) {
                mSubChannelList = service.loadStockByKey("r_distrContributionMonthTrendsSales");
            } else {
                mSubChannelList = service.loadStockByKey("r_distrContributionYearTrendsSales");
            }
            for (int i = 0; i < mSubChannelList.size(); i++) {
                subChannel.add(mSubChannelList.get(i).getSubChannelName());
            }
        } else {
            if (isMonthly) {
                mSubChannelList = service.loadStockByTwoKeys((String) channelCode, "r_distrContributionMonthTrendsSales");
            } else {
                mSubChannelList = service.loadStockByTwoKeys((String) channelCode, "r_distrContributionYearTrendsSales");
            }
            // For one chosen channel, All is offered only when it has at least two sub channels. A
            // channel with sub channel A alone yields [A] rather than [All, A].
            if (mSubChannelList.size() > 1) {
                subChannel.add(getResources().getString(R.string.all));
            }
            for (int i = 0; i < mSubChannelList.size(); i++) {
                subChannel.add(mSubChannelList.get(i).getSubChannelName());
            }
        }
        mSubChannelAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_items, subChannel);
        mSubChannelAdapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        mSpinnerSubChannelCode.setAdapter(mSubChannelAdapter);
        // The listener is set after the new adapter, so its position logic reads the refilled
        // subChannel.
        setupSubChannelSpinner();
    }
    /**
     * set the selection listener of the sub channel spinner
     */
    private void setupSubChannelSpinner() {
        mSpinnerSubChannelCode
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        try {
                            // The size shows whether All was prepended. With several labels,
                            // position 0 is All and position n is mSubChannelList entry n minus
                            // one; with one label, position 0 is the only sub channel. For
                            // example, [All, A, B] at position 2 gives B's code.
                            if (subChannel.size() > 1) {
                                if (position == 0) {mSubChannelCode = "All";
                                } else {mSubChannelCode = mSubChannelList.get(position - 1).getSubChannelCode();}
                            } else {mSubChannelCode = mSubChannelList.get(position).getSubChannelCode();}
                            // The current channel code is passed along, so the chart reflects both
                            // filters.
                            loadChartData(mChannelCode, mSubChannelCode);
                        } catch (Exception e) {
                            SalesHelper.getInstance().logException(TAG, "onItemSelected: " + e.getMessage(), e);
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }
    /**
     * setup period spinner for MTD/YTD
     */
    private void setupPeriodSpinner() {
        String[] levels;
        // The label array depends on isJcAvailable, but either way only position 0 means monthly.
        if (AppUtils.getInstance().isJcAvailable(getActivity())) {
            levels = getResources().getStringArray(R.array.mtd_dropdown_trends_jtd);
        } else {
            levels = getResources().getStringArray(R.array.mtd_dropdown_trends);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getSFAFragmentActivity(), android.R.layout.simple_spinner_item, levels);
        adapter.setDropDownViewResource(R.layout.mtd_spinner_dropdown_item);
        mTrendsSpinner.setAdapter(adapter);

        mTrendsSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        try {
                            // Position 0 selects monthly (18); every other position selects yearly
                            // (19).
                            if (position == 0) {
                                mPeriodSelection = 18;
                            } else {
                                mPeriodSelection = 19;
                            }
                            // Labels are refilled from the new period's table before the reload.
                            // mChannelCode and mSubChannelCode keep their previous values.
                            setupChannelSpinner(mPeriodSelection == 18);
                            loadChartData(mChannelCode, mSubChannelCode);
                        } catch (Exception e) {
                            SalesHelper.getInstance().logException(TAG, "" + e.getMessage(), e);
                        }
                    }
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * load chart data from the local trend tables and draw both charts
     * @param channel       channel code
     * @param subChannel    sub channel code
     */
    public void loadChartData(String channel, String subChannel) {
        // Remembers the codes of the latest requested load.
        selectedChannelName = channel;
        selectedSubChannelName = subChannel;
        list.clear();
        listTrends.clear();
        hideLoading();
        // The loading layout stays visible until the matching result or an error arrives.
        showLoadingLayout(loadingLayout);
        // The block writes its results into local holders, and the success callback below copies
        // them into totSalesTxt, list and listTrends. The selection is captured before the block
        // is created, and only the latest request updates the screen.
        final int request = ++mLoadRequest;
        final int periodSelection = mPeriodSelection;
        final String salesForceName = mSalesForceName;
        // A one-element array is used because a lambda can capture only effectively final locals,
        // yet the block must hand a String back.
        final String[] loadedTotal = new String[1];
        final List<AttributeItem> loadedList = new ArrayList<>();
        final List<AttributeItem> loadedTrends = new ArrayList<>();
        // This block runs on an io thread because of subscribeOn. It reads only the captured
        // copies and writes only the local holders, never the fields.
        Observable<Object> source = Observable.create(subscriber -> {
            // The period decides the table name given to loadProductCode and which list and trend
            // queries run.
            if (periodSelection == 18) {
                loadedTotal[0] = service.loadProductCode(salesForceName, subChannel, channel, "r_distrContributionMonthTrendsSales");
                loadedList.addAll(service.loadProductsByCategory(salesForceName, subChannel, channel));
                loadedTrends.addAll(service.loadMonthlyTrendRecords(channel, subChannel));
            } else {
                loadedTotal[0] = service.loadProductCode(salesForceName, subChannel, channel, "r_distrContributionYearTrendsSales");
                loadedList.addAll(service.loadProductPrices(salesForceName, subChannel, channel));
                loadedTrends.addAll(service.loadYearlyTrendRecords(channel, subChannel));
            }
            // One value is emitted, so the success callback runs once after the holders are
            // filled.
            subscriber.onNext(Boolean.TRUE);
            subscriber.onComplete();
        });
        // observeOn delivers the result on the main thread, where the views can be updated.
        DisposableManager
                .add(source
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                                    if (request != mLoadRequest) {
                                        return;
                                    }
                                    hideLoading();
                                    totSalesTxt = loadedTotal[0];
                                    list = loadedList;
                                    listTrends = loadedTrends;
                                    // The total is shown only when a total came back and there are
                                    // rows; otherwise the price text is set to zero. For example,
                                    // "1234.5" is parsed, rounded to two decimals and shown after
                                    // the currency symbol.
                                    if (totSalesTxt != null && !list.isEmpty()) {
                                        tvTotSalesValue.setText(AppUtils.getInstance().getCurrencySymbol() + " " + AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(Double.valueOf(totSalesTxt))));
                                    } else {
                                        AppUtils.getInstance().setPriceText(tvTotSalesValue, 0.0);
                                    }
                                    if (periodSelection == 18) {
                                        // buildAverageChartData reads the list field, which now
                                        // holds this load's rows.
                                        new LineChartView(mtdDistrTrendsLineChart, buildAverageChartData(periodSelection), 18, 29);
                                    } else {
                                        new LineChartView(mtdDistrTrendsLineChart, buildAverageChartData(periodSelection), 19, 29);
                                    }
                                    showChartOne(listTrends);
                                },
                                t -> {
                                    // On failure the loading layout is hidden and the error is
                                    // logged. The chart views are left as they were.
                                    hideLoading();
                                    SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + t);
                                }));
    }
    private void getServiceTrendsList() {
        // Without a network, only a snackbar is shown and the selection prompt stays visible.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            selectionMsgText.setVisibility(View.GONE);
            String mShowLevel = mPrefManager.getString("pref_mapped_code");
            String mUserCode = mPrefManager.getString("pref_user_code");
            String mUserType = mPrefManager.getString("pref_user_type");
            Boolean mIsLastLevel = mPrefManager.getBoolean("pref_is_last_level");
            String mHierLevel = mPrefManager.getString("pref_hier_level");
            String mDistrCode = mPrefManager.getString("PREF_DISTRCODE");
            final String mCmpCode = mPrefManager.getString("PREF_CMP_CODE");
            showLoadingLayout(loadingLayout);

            mSalesForceNameList.clear();

            // The salesman list is read from the local database on the main thread, before any
            // download starts.
            mSalesForceNameList = service.loadSalesForceLevels(
                    mCmpCode, mShowLevel, SalesHelper.LEVEL_TYPE, null, mPrefManager.getString("PREF_SALESMANCODE"));

            items.clear();
            for (SalesForceLevel item : mSalesForceNameList) {
                items.add(item.getSalesForceName());
            }
            // The first salesman becomes the default. With an empty list, the previous code is
            // kept.
            if (!mSalesForceNameList.isEmpty()) {
                mSalesForceName = mSalesForceNameList.get(0).getSalesForceCode();
            }

            // items was refilled in place, so notifying the existing adapter is enough.
            mAdapter.notifyDataSetChanged();

            // The same argument array is passed to both the monthly and the yearly download.
            String[] args = new String[]{mShowLevel, mUserType, String.valueOf(mIsLastLevel), mHierLevel, mDistrCode, mCmpCode, mUserCode};
            String authToken = mPrefManager.getString("pref_auth_token");
            // The monthly report is downloaded first, and only on success does mLoadSubChannel
            // request the yearly report. On failure, the response text appears in a snackbar.
            DataSyncManager.getInstance().downloadMonthSalesReport(authToken, "reportdistributormonthsales", "online", AppUtils.getInstance().getHierarchyKeys(), args, (response, success, code1) -> {
                if (success) {
                    mLoadSubChannel(authToken, args);
                } else {
                    hideLoading();
                    MessageUtils.showSnackbar(getSFAFragmentActivity(), mRootLayout, response, Snackbar.LENGTH_SHORT);
                }
            });
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), mRootLayout,
                    getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    private void mLoadSubChannel(String authToken, String[] args) {
        DataSyncManager.getInstance().downloadYearSalesReport(authToken, "reportdistributoryearsales",
                "online", AppUtils.getInstance().getHierarchyKeys(), args,
                (responses, success1, code2) -> {
                    if (success1) {
                        // Both trend tables are replaced only after both downloads succeed. Each
                        // table is deleted and then refilled from MasterDataCache.
                        ShelfRepository shelfRepository = new ShelfRepository(service);
                        shelfRepository.deleteTable("r_distrContributionMonthTrendsSales");
                        shelfRepository.saveDistrContributionMonthTrends(MasterDataCache.getInstance().getDistrMonthTrends());

                        shelfRepository.deleteTable("r_distrContributionYearTrendsSales");
                        shelfRepository.saveDistrContributionYearTrends(MasterDataCache.getInstance().getDistrYearTrends());

                        hideLoading();

                        // Spinner labels are rebuilt from the new tables before the chart reload,
                        // which uses the current codes.
                        setupChannelSpinner(mPeriodSelection == 18 ? true : false);
                        loadChartData(mChannelCode, mSubChannelCode);
                    } else {
                        hideLoading();
                        MessageUtils.showSnackbar(getSFAFragmentActivity(), mRootLayout, responses, Snackbar.LENGTH_SHORT);
                    }
                });
    }
    /**
     * Returns the channel rows of the monthly or the yearly trend table.
     */
    private List<AttributeItem> loadChannelStock(boolean isMonthly) {
        if (isMonthly) {
            return service.loadProductsForCategory("r_distrContributionMonthTrendsSales");
        }
        return service.loadProductsForCategory("r_distrContributionYearTrendsSales");
    }

    /**
     * Any exception, such as an index past the end of list when more periods have passed than rows
     * exist, leaves the value at zero. The current curve then stays flat there.
     */
    private double getCurrentValueY(int i) {
        double total = 0d;
        try {
            total = total + list.get(i).getCurrSalesValue();
        } catch (Exception e) {
            // a period without sales counts as zero
        }
        return total;
    }

    /**
     * Unlike getCurrentValueY, this lets exceptions through. Its callers pass only indexes below
     * list.size().
     */
    private double getPreviousValueY(int i) {
        double total = 0d;
        total = total + list.get(i).getPrevSalesValue();
        return total;
    }
    /**
     * Builds two cumulative curves from the list field: previous-period sales over every row, and
     * current-period sales up to today. It sorts that list in place.
     */
    private LineData buildAverageChartData(int periodSelection) {
        mtdDistrTrendsLineChart.setVisibility(View.VISIBLE);
        LineData lineChartData = new LineData();
        ArrayList<Entry>
                lineEntriesLastMonth = new ArrayList<>();
        ArrayList<Entry>
                lineEntriesCurrentMonth = new ArrayList<>();
        try {
            int currentPeriod;
            Calendar calendar = Calendar.getInstance();
            if (periodSelection == 18) {
                // Weekly rows must be in week order so each point adds the next week. For example,
                // previous values 100, 200 and 50 give the points (0,100), (1,300) and (2,350).
                Collections.sort(list, DistributorContributionFragment::compareByWeek);
                double cumulative1 = 0;
                for (int k = 0; k < list.size(); k++) {
                    cumulative1 = cumulative1 + getPreviousValueY(k);
                    lineEntriesLastMonth.add(new Entry(k,
                            (float) cumulative1));
                }
                // WEEK_OF_MONTH starts at 1, so in week 3 the loop makes three points. If list has
                // only two rows, the third point repeats the second total.
                currentPeriod = calendar.get(Calendar.WEEK_OF_MONTH);
                double cumulative2 = 0f;
                for (int j = 0; j < currentPeriod; j++) {
                    cumulative2 = cumulative2 + getCurrentValueY(j);
                    lineEntriesCurrentMonth.add(new Entry(j,
                            (float) cumulative2));
                }
            } else {
                // Yearly rows are put in month order before summing.
                Collections.sort(list, DistributorContributionFragment::compareByMonth);
                double cumulative1 = 0f;
                for (int k = 0; k < list.size(); k++) {
                    cumulative1 = cumulative1 + getPreviousValueY(k);
                    lineEntriesLastMonth.add(new Entry(k,
                            (float) cumulative1));
                }
                // In March Calendar.MONTH is 2, so the loop below makes three current points, for
                // January to March.
                currentPeriod = calendar.get(Calendar.MONTH);
                double cumulative2 = 0f;
                // months are zero based, so the current month is included
                for (int j = 0; j < currentPeriod + 1; j++) {
                    cumulative2 = cumulative2 + getCurrentValueY(j);
                    lineEntriesCurrentMonth.add(new Entry(j,
                            (float) cumulative2));
                }
            }
            LineDataSet lineDataSetLastMonth = null, lineDataSetCurrentMonth = null;
            if (periodSelection == 18) {
                // The weekly current label ends with the week number; the yearly one ends with the
                // month abbreviation.
                lineDataSetLastMonth = new LineDataSet(lineEntriesLastMonth, getResources().getString(R.string.last_month_sale));
                lineDataSetCurrentMonth = new LineDataSet(lineEntriesCurrentMonth, getResources().getString(R.string.curent_month_upto) + " " + currentPeriod + " " + getResources().getString(R.string.week_small));

            } else {
                lineDataSetLastMonth = new LineDataSet(lineEntriesLastMonth, getResources().getString(R.string.last_year_sale));
                lineDataSetCurrentMonth = new LineDataSet(lineEntriesCurrentMonth, getResources().getString(R.string.curent_year_upto) + " " + AppUtils.getInstance().getMonthAbbreviation(currentPeriod));
            }
            // The previous-period line uses CHART_COLOR[1] and the current line CHART_COLOR[0];
            // the rest of the styling is the same for both.
            lineDataSetLastMonth.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSetLastMonth.setColor(AppConstants.CHART_COLOR[1]);
            lineDataSetLastMonth.setCircleColor(AppConstants.CHART_COLOR[1]);
            lineDataSetLastMonth.setCircleHoleColor(AppConstants.CHART_COLOR[1]);
            lineDataSetLastMonth.setDrawCircleHole(true);
            lineDataSetLastMonth.setLineWidth(3f);
            lineDataSetLastMonth.setCircleRadius(3f);
            lineDataSetLastMonth.setFillAlpha(255);
            lineDataSetLastMonth.setValueTextSize(7.0f);
            lineDataSetLastMonth.setFillColor(Color.WHITE);
            lineDataSetLastMonth.setHighLightColor(0);
            lineDataSetCurrentMonth.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSetCurrentMonth.setColor(AppConstants.CHART_COLOR[0]);
            lineDataSetCurrentMonth.setCircleColor(AppConstants.CHART_COLOR[0]);
            lineDataSetCurrentMonth.setCircleHoleColor(AppConstants.CHART_COLOR[0]);
            lineDataSetCurrentMonth.setDrawCircleHole(true);
            lineDataSetCurrentMonth.setLineWidth(3f);
            lineDataSetCurrentMonth.setCircleRadius(3f);
            lineDataSetCurrentMonth.setFillAlpha(255);
            lineDataSetCurrentMonth.setValueTextSize(7.0f);
            lineDataSetCurrentMonth.setFillColor(Color.WHITE);
            lineDataSetCurrentMonth.setHighLightColor(0);
            // The current curve is added only when it has at least one point. In January
            // Calendar.MONTH is 0, yet the yearly view still has one current point. With no
            // rows and no elapsed period, the empty LineData created above is returned.
            if (!list.isEmpty() && !lineEntriesCurrentMonth.isEmpty()) {
                lineChartData = new LineData(lineDataSetLastMonth, lineDataSetCurrentMonth);
                lineChartData.setDrawValues(false);
            } else if (!list.isEmpty()) {
                lineChartData = new LineData(lineDataSetLastMonth);
                lineChartData.setDrawValues(false);
            } else if (!lineEntriesCurrentMonth.isEmpty()) {
                lineChartData = new LineData(lineDataSetCurrentMonth);
                lineChartData.setDrawValues(false);
            }
        } catch (Exception e) {
            // Any failure returns an empty LineData and is logged.
            lineChartData = new LineData();
            SalesHelper.getInstance().logException(TAG, "getAvgData: " + e.getMessage(), e);
        }
        return lineChartData;
    }

    private void showChartOne(List<AttributeItem> listTrends) {
        // The chart view receives both the built data and the trend rows themselves.
        new LineChartView(mDistLineChart, buildChartOneData(listTrends), 29, listTrends);
    }

    private LineData buildChartOneData(List<AttributeItem> list) {
        ArrayList<Entry>
                barEntries = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            // Points start at x = 1, one per row in the given order, so three rows give x = 1, 2
            // and 3. BarEntry is a subclass of Entry, so it fits in the line set.
            barEntries.add(new BarEntry(k + 1,
                    list.get(k).getCurrSalesValue().floatValue()));
        }
        LineDataSet barDataSet = new LineDataSet(barEntries, "");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.lpc1));
        barDataSet.setCircleColor(ContextCompat.getColor(getSFAFragmentActivity(), R.color.lpc1));
        barDataSet.setCircleHoleColor(Color.WHITE);
        barDataSet.setDrawCircleHole(false);
        barDataSet.setLineWidth(1f);
        barDataSet.setCircleRadius(3f);
        barDataSet.setFillAlpha(255);
        barDataSet.setFillColor(Color.WHITE);
        barDataSet.setHighLightColor(0);
        barDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        barDataSet.setDrawFilled(true);
        // From API 18 on, the gradient drawable fills the area under the curve; older versions
        // fall back to a solid blue fill.
        if (Utils.getSDKInt() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            barDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_chart_gradient));
        } else {
            barDataSet.setFillColor(Color.BLUE);
        }
        LineData lineChartData = new LineData();
        // With no rows, the chart is hidden, the empty text is shown and an empty LineData is
        // returned.
        if (barDataSet.getEntryCount() > 0) {
            lineChartData = new LineData(barDataSet);
            emptyTxt.setVisibility(View.GONE);
            mDistLineChart.setVisibility(View.VISIBLE);
        } else {
            emptyTxt.setVisibility(View.VISIBLE);
            mDistLineChart.setVisibility(View.GONE);
        }

        lineChartData.setDrawValues(false);
        return lineChartData;
    }
    /**
     * Refills channelName and subChannel in place from the table for the chosen period, then
     * notifies the existing adapters. Both adapters must already exist: refreshData makes them.
     */
    private void setupChannelSpinner(boolean isMonthly) {
        String all = getResources().getString(R.string.all);
        if (subChannel != null) {
            subChannel.clear();
        }
        channelName.clear();
        channelName.add(all);
        mChannelList = loadChannelStock(isMonthly);
        if (isMonthly) {
            // Sub channels here come from the whole period table and are not filtered by the
            // selected channel.
            mSubChannelList = service.loadStockByKey("r_distrContributionMonthTrendsSales");
        } else {
            mSubChannelList = service.loadStockByKey("r_distrContributionYearTrendsSales");
        }
        for (int i = 0; i < mChannelList.size(); i++) {
            channelName.add(mChannelList.get(i).getChannelName());
        }

        subChannel.add(all);
        for (int i = 0; i < mSubChannelList.size(); i++) {
            subChannel.add(mSubChannelList.get(i).getSubChannelName());
        }
        mChannelAdapter.notifyDataSetChanged();
        mSubChannelAdapter.notifyDataSetChanged();
    }

    private void showLoadingLayout(View loadingLayout) {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        this.loadingLayout.setVisibility(View.GONE);
    }
    private static int compareByWeek(AttributeItem o1, AttributeItem o2) {
        // Orders rows by the week values' own compareTo.
        return o1.getWeek().compareTo(o2.getWeek());
    }

    private static int compareByMonth(AttributeItem o1, AttributeItem o2) {
        // Ascending order of month number, by the difference of the two months.
        return o1.getMonth() - o2.getMonth();
    }
}
