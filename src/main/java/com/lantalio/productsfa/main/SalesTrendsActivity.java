/*
 * Shows sales trends for one node of a sales-force hierarchy: a pager of month and year summaries
 * above a sortable list of records for the level below that node. For online users, loadTrends
 * requests month trends; that callback stores the data, rebuilds the pager and then always
 * requests year trends with the same value array, whose callback hides the spinner and rebuilds
 * the pager again. Scrolling the pager picks the month or year record list to show. The items
 * stack records each node opened from the filter screen or a row tap, and the refresh menu item
 * pops it through navigateBack to reload the previous node. Non-online users get a pager built
 * from the initial empty holders and a list read from the local database.
 */
package com.lantalio.productsfa.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseActivity;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.OfflineDataHolder;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.DataSyncManager;
import unnamed.HierarchyEntry;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.MessageUtils;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.SalesTrendsPagerAdapter;
import unnamed.DownloadConstants;

public class SalesTrendsActivity extends BaseActivity {
    private static final String TAG = SalesTrendsActivity.class.getSimpleName();
    /**
     * Rebuilt on every showTrendList call; the sort methods call notifyDataSetChanged on it, so
     * they rely on it wrapping the same list they sort.
     */
    TrendsAdapter adapter;
    private ProductDbHelper repository;
    /**
     * Set by the refresh menu item so a second refresh is ignored; hideLoading clears it, and so
     * do navigateBack's no-network and empty-stack branches.
     */
    private boolean refreshing;
    private String screenName;
    private ViewPager viewPager;
    /**
     * Start as empty objects so setupPager can build the pager before any download; the load
     * callbacks replace them with DataSyncManager's results.
     */
    private DownloadData monthTrends = new DownloadData();
    private OfflineDataHolder yearTrends = new OfflineDataHolder();
    /**
     * Page last scrolled to or selected; setupPager restores it after each rebuild so a reload
     * keeps the user on the month or year page.
     */
    private int currentPage = 0;
    private RecyclerView recyclerView;
    private TextView tvLastSalesHeader, tvSalesHeader, tvEmpty;
    /**
     * One flag shared by both sortable headers: true means the last sort was descending, so the
     * next click on either header sorts ascending.
     */
    private boolean sortOrder = false;
    private PreferenceManager prefs;
    private LinearLayout rootLayout;
    private Toolbar toolbar;
    private View loadingSpinner;
    /**
     * Stack of visited hierarchy nodes whose last entry is the node on screen; loadTrends pushes
     * unless called from history, navigateBack pops.
     */
    private List<HierarchyEntry> items = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Registered in the constructor because AndroidX requires registerForActivityResult to be
     * called before the activity is started.
     */
    ActivityResultLauncher<Intent> filterLauncher;

    public SalesTrendsActivity() {
        filterLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onFilterResult(result)
        );
    }

    /**
     * Also clears refreshing, so the refresh item becomes usable again once a load chain ends.
     */
    private void hideLoading() {
        refreshing = false;
        loadingSpinner.setVisibility(View.GONE);
    }

    /**
     * Reuses the value array of the month request, so the year report describes the same node; the
     * result arrives in onYearTrendsLoaded.
     */
    private void loadYearTrends(String[] headerParams) {
        DataSyncManager.getInstance().getSalesmanYearTrends(
                prefs.getString("pref_auth_token"),
                "reporttrendyearsales",
                "online",
                new String[]{"id", "type", "isLastLevel", "hierLevel"},
                headerParams,
                (response, success, requestType) -> this.onYearTrendsLoaded(response, success, requestType)
        );
    }

    /**
     * Must run after setContentView. toolbar is assigned first because getBaseToolbar hands this
     * field to the base class.
     */
    private void initViews() {
        toolbar = findViewById(R.id.custom_toolbar);
        initToolbar();
        setBaseToolbarTitle(screenName, null);
        rootLayout = findViewById(R.id.mtd_root_layout);
        tvEmpty = findViewById(R.id.tvtrends_Empty);
        loadingSpinner = findViewById(R.id.layoutLoadingSpinner);
        tvLastSalesHeader = findViewById(R.id.sales_trends_tvLastSalesHeader);
        tvSalesHeader = findViewById(R.id.sales_trends_tvSalesHeader);
        recyclerView = findViewById(R.id.trends_data_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewPager = findViewById(R.id.viewPager);
    }

    /**
     * Last step of a load chain and the chain's only hideLoading call, reached whether or not
     * either request succeeded.
     */
    private void onYearTrendsLoaded(String response, boolean success, DownloadConstants.RequestType requestType) {
        hideLoading();
        if (success) {
            yearTrends = DataSyncManager.getInstance().getYearSalesTrends();
            // Rebuilds with both data sets now present, staying on the page the user was viewing.
            setupPager(currentPage);
            SalesHelper.getInstance().logInfo(TAG, "loadDatasFromOnline isSuccess : " + response);
        } else {
            MessageUtils.showMessage(getApplicationContext(), rootLayout, response, Snackbar.LENGTH_SHORT);
            SalesHelper.getInstance().logInfo(TAG, "loadDatasFromOnline failure : " + response);
        }
    }

    /**
     * headerParams is the array built in loadTrends, carried here so the follow-up year request
     * uses identical values.
     */
    private void onMonthTrendsLoaded(String[] headerParams, String response, boolean success, DownloadConstants.RequestType requestType) {
        if (success) {
            monthTrends = DataSyncManager.getInstance().getReportData();
            setupPager(currentPage);
            SalesHelper.getInstance().logInfo(TAG, "loadDatasFromOnline isSuccess : " + response);
        } else {
            MessageUtils.showMessage(getApplicationContext(), rootLayout, response, Snackbar.LENGTH_SHORT);
            SalesHelper.getInstance().logInfo(TAG, "loadDatasFromOnline failure : " + response);
        }
        // Year trends are always requested after the month trends, whatever the outcome
        loadYearTrends(headerParams);
    }

    /**
     * Every record needs a non-null previous sales value, since compareTo is called on it.
     */
    private static int compareByPreviousAsc(SalesRecord o1, SalesRecord o2) {
        return o1.getPreviousSalesValue().compareTo(o2.getPreviousSalesValue());
    }

    private static int compareByPreviousDesc(SalesRecord o1, SalesRecord o2) {
        return o2.getPreviousSalesValue().compareTo(o1.getPreviousSalesValue());
    }

    /**
     * Sorts in place the list the adapter holds, then redraws. Trace from the initial false flag:
     * first click sorts descending, shows the up arrow and sets the flag true; the next click
     * sorts ascending with the down arrow.
     */
    private void sortByPrevious(List<SalesRecord> salesRecords, View v) {
        if (sortOrder) {
            Collections.sort(salesRecords, (o1, o2) -> compareByPreviousAsc(o1, o2));
            adapter.notifyDataSetChanged();
            sortOrder = false;
            tvLastSalesHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);

        } else {
            Collections.sort(salesRecords, (o1, o2) -> compareByPreviousDesc(o1, o2));
            adapter.notifyDataSetChanged();
            sortOrder = true;
            tvLastSalesHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
        }
    }

    private static int compareByCurrentAsc(SalesRecord o1, SalesRecord o2) {
        return o1.getCurrentSalesValue().compareTo(o2.getCurrentSalesValue());
    }

    private static int compareByCurrentDesc(SalesRecord o1, SalesRecord o2) {
        return o2.getCurrentSalesValue().compareTo(o1.getCurrentSalesValue());
    }

    /**
     * Shares sortOrder with sortByPrevious: after a descending sort on the previous column, the
     * first click here sorts ascending, not descending.
     */
    private void sortByCurrent(List<SalesRecord> salesRecords, View v) {
        if (sortOrder) {
            Collections.sort(salesRecords, (o1, o2) -> compareByCurrentAsc(o1, o2));
            adapter.notifyDataSetChanged();
            sortOrder = false;
            tvSalesHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_down, 0);

        } else {
            Collections.sort(salesRecords, (o1, o2) -> compareByCurrentDesc(o1, o2));
            adapter.notifyDataSetChanged();
            sortOrder = true;
            tvSalesHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_ta_filter_up, 0);
        }
    }

    /**
     * Turns the node chosen on the filter screen (extra "finalSalesHier") into a new stack entry.
     * Hierarchy level name and type come from the level's attributes, isLastLevel from whether a
     * record exists for that type and level, distrCode from the parent code. Any exception, such
     * as from a missing extra, is only logged and nothing loads.
     */
    private void onFilterResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                try {
                    SalesForceLevel salesForceLevel = SalesHelper.getParcelableExtraCompat(result.getData(), "finalSalesHier", SalesForceLevel.class);

                    String id = salesForceLevel.getSalesForceCode();
                    String userCode = prefs.getString("pref_user_code");
                    String hierLevel = repository.getLevelAttribute(salesForceLevel.getSflevelCode(),
                            "shLastLevelName");
                    String type = repository.getLevelAttribute(salesForceLevel.getSflevelCode(),
                            "type");
                    Boolean isLastLevel = repository.hasRecordForId(type, salesForceLevel.getSflevelCode());
                    String distrCode = salesForceLevel.getParentCode();

                    if (SalesHelper.isNetworkAvailable(this)) {
                        // fromHistory false pushes this node onto items.
                        loadTrends(id, userCode, type, isLastLevel, hierLevel, distrCode, false);
                    } else {
                        MessageUtils.showMessage(this,
                                rootLayout,
                                getResources().getString(R.string.MSG_NONETCONNECTION),
                                Snackbar.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: " + e.getMessage(), e);
                }
            }
        } else {
            Log.d(TAG, "onActivityResult: " + result.getData());
        }
    }

    /**
     * Pushes a stack entry unless fromHistory is true, because navigateBack reloads an entry
     * already on the stack. Sets the title, shows the spinner and starts the month request, whose
     * callback chains into the year request.
     */
    private void loadTrends(String id, String userCode, String type, Boolean isLastLevel, String hierLevel, String distrCode, boolean fromHistory) {
        if (!fromHistory) {
            items.add(new HierarchyEntry(id, type, isLastLevel, hierLevel, distrCode, userCode));
        }
        String cmpCode = prefs.getString("PREF_CMP_CODE");
        SalesForceLevel saleForceData = repository.loadSalesForceLevel(id);
        String userName = saleForceData.getSalesForceName();
        // Falls back to the stored hierarchy level name when the node has an empty name.
        if (userName.isEmpty()) {
            userName = prefs.getString("pref_hier_level");
        }
        setBaseToolbarTitle(screenName, userName);
        showLoading();
        // Order must match the key array below. A null isLastLevel is sent as the text "null",
        // since String.valueOf takes the Boolean as an Object.
        String[] paramVal = new String[]{id, type, String.valueOf(isLastLevel), hierLevel, distrCode, cmpCode, userCode};

        DataSyncManager.getInstance().getSalesmanMonthTrends(
                prefs.getString("pref_auth_token"),
                "reporttrendmonthsales",
                "online",
                new String[]{"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"},
                paramVal,
                (response, success, requestType) -> this.onMonthTrendsLoaded(paramVal, response, success, requestType)
        );
    }

    /**
     * Builds the root stack entry from the signed-in user's stored preferences. Without a network
     * it hides the spinner, and items stays empty, so a later refresh only clears refreshing.
     */
    private void loadDefaultUser() {
        try {
            String mappedCode = prefs.getString("pref_mapped_code");
            String user_Code = prefs.getString("pref_user_code");
            String type = prefs.getString("pref_user_type");
            Boolean isLastLevel = prefs.getBoolean("pref_is_last_level");
            String hierLevel = prefs.getString("pref_hier_level");
            String distriCode = prefs.getString("PREF_DISTRCODE");
            if (SalesHelper.isNetworkAvailable(this)) {
                loadTrends(mappedCode, user_Code, type, isLastLevel, hierLevel, distriCode, false);
            } else {
                hideLoading();
                MessageUtils.showMessage(this, rootLayout, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadDefaultUser: " + e.getMessage(), e);
        }
    }

    /**
     * Overwrites each record's customer code and name with the next-level user's, in place, so the
     * list and row drill-downs work on subordinates. Repeating it on the same records changes
     * nothing further, as the sources are untouched.
     */
    private List<SalesRecord> swapToNextLevel(List<SalesRecord> salesRecords) {
        for (SalesRecord p : salesRecords) {
            p.setCustomerCode(p.getNextLevelUserCode());
            p.setCustomerName(p.getNextLevelUserName());
        }
        return salesRecords;
    }

    /**
     * Online users see the downloaded records. Others see customers loaded from the database for
     * the stored distributor and salesman codes, ignoring list. A new adapter and header click
     * listeners are bound each call, so sorting always acts on the list on screen.
     */
    private void showTrendList(List<SalesRecord> list, boolean isOnlineUser) {
        List<SalesRecord> salesRecords = isOnlineUser ? swapToNextLevel(list) :
                repository.loadSalesmanCustomers(
                        prefs.getString("PREF_DISTRCODE"),
                        prefs.getString("PREF_SALESMANCODE"));
        // Null and empty results both show the empty-state text.
        if (salesRecords != null && !salesRecords.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
            adapter = new TrendsAdapter(salesRecords);
            recyclerView.setAdapter(adapter);
            tvLastSalesHeader.setOnClickListener(v -> sortByPrevious(salesRecords, v));
            tvSalesHeader.setOnClickListener(v -> sortByCurrent(salesRecords, v));
        } else {
            recyclerView.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a fresh adapter from the current month and year data; called after each download and
     * once at start for non-online users.
     */
    private void setupPager(int position) {
        String lastMonthSale = getResources().getString(R.string.last_month_sale);
        String lastYearSale = getResources().getString(R.string.last_year_sale);
        String currentMonthUpto = getResources().getString(R.string.current_month_upto);
        String currentYearUpto = getResources().getString(R.string.current_year_upto);

        SalesTrendsPagerAdapter pagerAdapter = new SalesTrendsPagerAdapter(getApplicationContext(), monthTrends, yearTrends, lastMonthSale, lastYearSale, currentMonthUpto, currentYearUpto);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        // Removes the previous listener so rebuilds don't stack listeners that each redraw the
        // list.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly during a swipe, so the list is rebuilt many times per scroll.
                currentPage = position;
                // Page 0 shows month trends, any other page year trends
                if (position == 0) {
                    showTrendList(monthTrends.getSalesMonthTrendsNextLevelUser(), AppUtils.isOnlineUser());
                } else {
                    showTrendList(yearTrends.getSalesYearTrendsNextLevelUser(), AppUtils.isOnlineUser());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void showLoading() {
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Trace: stack [A, B] removes B and reloads A; stack [A] removes nothing and reloads A, which
     * refreshes the root; an empty stack only clears refreshing. Reloads pass fromHistory true so
     * the entry isn't pushed again.
     */
    public void navigateBack() {
        // Drop the current hierarchy level (keeping at least one) and reload the one before it
        if ((items.size() - 1 > 0) && (items.get(items.size() - 1) != null)) {
            items.remove(items.size() - 1);
        }
        if ((items.size() - 1 >= 0) && items.get(items.size() - 1) != null) {
            HierarchyEntry selectedOldHirchy = items.get(items.size() - 1);
            String id = selectedOldHirchy.getId();
            String userCode = selectedOldHirchy.getUserCode();
            String type = selectedOldHirchy.getType();
            Boolean isLastLevel = selectedOldHirchy.getLastLevel();
            String hierLevel = selectedOldHirchy.getHierLevel();
            String distrCode = selectedOldHirchy.getDistrCode();

            if (SalesHelper.isNetworkAvailable(this)) {
                loadTrends(id, userCode, type, isLastLevel, hierLevel, distrCode, true);
            } else {
                // No request starts here, so the flag is cleared directly instead of by
                // hideLoading.
                refreshing = false;
                MessageUtils.showMessage(this,
                        rootLayout,
                        getResources().getString(R.string.MSG_NONETCONNECTION),
                        Snackbar.LENGTH_SHORT);
            }
        } else {
            refreshing = false;
        }
    }

    @Override
    public Toolbar getBaseToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait_only resource lets layouts decide whether rotation is locked.
        if (this.getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        screenName = getIntent().getStringExtra("screenName");
        setAutoScreenCount("1-5");

        repository = ProductDbHelper.getInstance(this);
        prefs = PreferenceManager.getInstance();
        setContentView(R.layout.activity_sales_trends);

        initViews();
        // Online users trigger downloads, which rebuild the pager later; others get the pager at
        // once, and the page indicator is hidden for them.
        if (AppUtils.isOnlineUser()) {
            loadDefaultUser();
            findViewById(R.id.layoutPageIndicator).setVisibility(View.VISIBLE);
        } else {
            setupPager(currentPage);
            findViewById(R.id.layoutPageIndicator).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears first so repeated menu creation doesn't duplicate items before the shared helper
        // adds the filter and refresh entries.
        menu.clear();
        SalesHelper.getInstance().configureSalesFilterMenu(menu, R.id.menu_refresh, true, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.item_filter:
                Intent intent = new Intent(this, MainFilterActivity.class);
                filterLauncher.launch(intent);
                return true;
            case R.id.menu_refresh:
                // While a refresh is running the click is not consumed and returns false.
                if (!refreshing) {
                    refreshing = true;
                    navigateBack();
                    return true;
                }
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds each record's name and previous and current sales values, and makes rows drillable
     * when the current level is above DSR.
     */
    private class TrendsAdapter extends RecyclerView.Adapter<TrendViewHolder> {
        List<SalesRecord> items;

        private TrendsAdapter(List<SalesRecord> items) {
            this.items = items;
        }


        @Override
        public TrendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new TrendViewHolder(inflater.inflate(R.layout.list_item_view_trends_sales_adapter, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Whether rows drill down depends on the first record's code, not the bound row: if its
         * level type lacks "DSR", every row is underlined and clickable into the next level.
         * Non-online users never drill.
         */
        @Override
        public void onBindViewHolder(TrendViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                boolean isDrillDown = false;
                if (AppUtils.isOnlineUser()) {
                    String hierLevel = repository.getLevelAttributeValue(items.get(0).getCustomerCode(),
                            "type");
                    if (!hierLevel.contains("DSR")) {
                        isDrillDown = true;
                    }
                }
                if (isDrillDown) {
                    holder.nameView.setText(SalesHelper.fromHtmlText("<u>" + items.get(position).getCustomerName() + "</u>"));
                } else {
                    holder.nameView.setText(String.valueOf(items.get(position).getCustomerName()));
                }
                // Records without sales values show the currency symbol followed by 0 in both
                // columns.
                if (items.get(position).getSalesValues() != null) {
                    String previous = AppUtils.getInstance().formatTwoDecimals(items.get(position).getPreviousSalesValue());
                    String current = AppUtils.getInstance().formatTwoDecimals(items.get(position).getCurrentSalesValue());
                    holder.lastSalesValueView.setText(String.format(AppUtils.getInstance().getCurrencySymbol() + " %s", AppUtils.getInstance().formatLitres(previous)));
                    holder.salesValueView.setText(String.format(AppUtils.getInstance().getCurrencySymbol() + " %s", AppUtils.getInstance().formatLitres(current)));
                } else {
                    holder.lastSalesValueView.setText(MessageFormat.format("{0} 0", AppUtils.getInstance().getCurrencySymbol()));
                    holder.salesValueView.setText(MessageFormat.format("{0} 0", AppUtils.getInstance().getCurrencySymbol()));
                }
                // Copied into an effectively final local so the anonymous listener can capture it.
                boolean finalIsDrillDown = isDrillDown;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drill(finalIsDrillDown);
                    }

                    // Resolves the tapped row's code to its sales-force level, derives the same
                    // fields onFilterResult does, and pushes that node as a new stack entry.
                    // Errors are logged and the tap does nothing.
                    private void drill(boolean isDrillDown) {
                        if (isDrillDown) {
                            try {
                                String salesFCode = items.get(position).getCustomerCode();
                                SalesForceLevel saleForceData = repository.loadSalesForceLevel(salesFCode);

                                String id = saleForceData.getSalesForceCode();
                                String userCode = prefs.getString("pref_user_code");
                                String hierLevel = repository.getLevelAttribute(saleForceData.getSflevelCode(),
                                        "shLastLevelName");
                                String type = repository.getLevelAttribute(saleForceData.getSflevelCode(),
                                        "type");
                                Boolean isLastLevel = repository.hasRecordForId(type, saleForceData.getSflevelCode());
                                String distrCode = saleForceData.getParentCode();

                                if (SalesHelper.isNetworkAvailable(SalesTrendsActivity.this)) {
                                    loadTrends(id, userCode, type, isLastLevel, hierLevel, distrCode, false);
                                } else {
                                    MessageUtils.showMessage(SalesTrendsActivity.this,
                                            rootLayout,
                                            getResources().getString(R.string.MSG_NONETCONNECTION),
                                            Snackbar.LENGTH_SHORT);
                                }
                            } catch (Exception e) {
                                SalesHelper.getInstance().logException(TAG, "onClick: " + e.getMessage(), e);
                            }
                        }
                    }
                });
            } catch (Exception e) {
                SalesHelper.getInstance().logException(TAG, "onClick: " + e.getMessage(), e);
            }
        }
    }

    /**
     * Looks up the three text views once per inflated row so binding doesn't search the layout
     * again.
     */
    private class TrendViewHolder extends RecyclerView.ViewHolder {
        private final TextView salesValueView;
        private final TextView lastSalesValueView;
        private final TextView nameView;

        TrendViewHolder(View view) {
            super(view);
            salesValueView = view.findViewById(R.id.tvSalesValue);
            lastSalesValueView = view.findViewById(R.id.tvLastSalesValue);
            nameView = view.findViewById(R.id.tvName);
        }
    }
}
