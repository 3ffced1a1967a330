/*
 * Shows a distributor's stock or out-of-stock products, chosen by matching stockType against two
 * string resources. Online users first ask DataSyncManager for a report for the sales hierarchy
 * saved in preferences or picked on the filter screen; when that succeeds, reloadStock copies the
 * cached product list into a local table and reads it back. Offline users go straight to
 * reloadStock, which reads the local database. Loading runs on the IO scheduler, and updateView
 * then builds the adapter on the main thread. Out-of-stock rows are sorted by day count, and
 * tapping the days header flips the order.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.MainFilterActivity;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import androidx.activity.result.ActivityResult;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StockOutOfStockFragment extends BaseFragment implements IntentLauncher.ResultListener {
    /**
     * Log entries written with this tag carry DistributorContributionFragment's simple name, not
     * this class's.
     */
    private final static String TAG = DistributorContributionFragment.class.getSimpleName();
    private View rootView;
    private RecyclerView recyclerView;
    private PreferenceManager pref;
    private StockAdapter adapter;
    private ProductDbHelper dataService;
    SalesForceLevel salesHierarchy;
    private List<SkuItem> stockItems;
    private TextView emptyText, daysSortView;
    private String stockType;
    private LinearLayout titleLayout;
    private ActivityLauncher<Intent, ActivityResult> activityResultLauncher;
    private List<SalesForceLevel> hierarchy = new ArrayList<SalesForceLevel>();
    /**
     * Starts false even after setupAdapter has sorted out-of-stock rows ascending, so the first
     * tap sorts ascending again and only the second tap shows descending order.
     */
    private boolean isDueDatesSortedAscending = false;
    private String queryText = "";

    /**
     * Each tap sorts by day count in the direction opposite to the flag, moves rows with the 1900
     * placeholder bill date to the end, and then flips the flag so the next tap reverses the
     * order.
     */
    private void onSortClicked(View v) {
        if (isDueDatesSortedAscending) {
            Collections.sort(stockItems,
                    StockOutOfStockFragment::compareDaysDescending);
            moveUnknownDatesToEnd();
            adapter.notifyDataSetChanged();

            isDueDatesSortedAscending = false;
        } else {
            Collections.sort(stockItems,
                    StockOutOfStockFragment::compareDaysAscending);
            moveUnknownDatesToEnd();
            adapter.notifyDataSetChanged();

            isDueDatesSortedAscending = true;
        }
    }

    /**
     * noOfDays is parsed as an int. A null or non-numeric value sorts after all numeric values.
     */
    private static int compareDaysAscending(SkuItem o1, SkuItem o2) {
        return compareDays(o1, o2, true);
    }

    private static int compareDaysDescending(SkuItem o1, SkuItem o2) {
        return compareDays(o1, o2, false);
    }

    /**
     * Integer.valueOf throws NumberFormatException for null as well as for non-numeric text, so
     * both come back as null here: "12" gives 12, and "abc" or null gives null.
     */
    private static Integer daysOf(SkuItem item) {
        try {
            return Integer.valueOf(item.getNoOfDays());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int compareDays(SkuItem o1, SkuItem o2, boolean ascending) {
        Integer d1 = daysOf(o1);
        Integer d2 = daysOf(o2);
        if (d1 == null || d2 == null) {
            // A missing count sorts after any present one in both directions: null against 5
            // returns 1 and 5 against null returns -1, so ascending [7, null, 3] becomes [3, 7,
            // null] and descending gives [7, 3, null].
            return d1 == null ? (d2 == null ? 0 : 1) : -1;
        }
        return ascending ? d1.compareTo(d2) : d2.compareTo(d1);
    }

    /**
     * stockType is set directly and is also stored under "value", so onCreate can restore it when
     * the system recreates the fragment through its no-argument constructor.
     */
    public static StockOutOfStockFragment newInstance(String mrQuestion, boolean salesHierarchy) {
        StockOutOfStockFragment fragment = new StockOutOfStockFragment();
        fragment.stockType = mrQuestion;
        Bundle args = new Bundle();
        args.putString("value", mrQuestion);
        args.putBoolean("hide", salesHierarchy);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_stock_and_out_of_stock_product, container, false);
        // Built on each view creation with this fragment as listener, so filter results arrive in
        // onResult.
        activityResultLauncher = new ActivityLauncher<>(new IntentLoaderFactory(), this);
        initViews(v);
        return v;
    }

    private void initViews(View v) {

        titleLayout = (LinearLayout) v.findViewById(R.id.stock_title_layout);
        recyclerView = (RecyclerView) v.findViewById(R.id.stock_outstock_recyclerview);
        emptyText = (TextView) v.findViewById(R.id.stock_outstock_empty_txt);
        rootView = (View) v.findViewById(R.id.rootLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        daysSortView = (TextView) v.findViewById(R.id.tvDaysSort);

        // pref was set in onCreate, which runs before onCreateView; online users load through the
        // saved hierarchy, while offline users read the local tables directly.
        if (AppUtils.isOnlineUser()) {
            applyHierarchy(pref.getObject("pref_hierarchy_distr_level"));
        } else {
            reloadStock();
        }
    }

    /**
     * Does nothing when sh is null, so an online user with no saved hierarchy sees no load until
     * one is picked on the filter screen.
     */
    private void applyHierarchy(SalesForceLevel sh) {
        if (sh != null) {
            String hierCode = sh.getSalesForceCode();
            String userCode = pref.getString("pref_user_code");

            String hierarchylevel = dataService.getLevelAttribute(sh.getSflevelCode(), "shLastLevelName");
            String shType = dataService.getLevelAttribute(sh.getSflevelCode(), "type");
            Boolean isSalesHie = dataService.isSalesHierarchyLevel(shType, sh.getSflevelCode());
            String parentCode = sh.getParentCode();
            hierarchy.clear();
            hierarchy = dataService.getSalesHierarchyList(pref.getString("PREF_CMP_CODE"), hierCode, SalesHelper.HIERARCHY_FILTER, null, pref.getString("PREF_SALESMANCODE"));
            pref.putString("PREF_DISTRCODE", sh.getSalesForceCode());

            if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
                // Arguments map by position onto differently named parameters: userCode arrives as
                // userType, shType as salesForceLevel, isSalesHie as salesForceType, and
                // hierarchylevel and parentCode as fromDate and toDate.
                loadStockReport(hierCode, userCode, shType, isSalesHie, hierarchylevel, parentCode);
            } else {
                // Without a network only a snackbar appears; no loading dialog was shown, so none
                // needs dismissing.
                MessageUtils.showMessage(getActivity(), rootView, getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
            }
        }
    }

    private void loadStockReport(String salesForceCode, String userType, String salesForceLevel, Boolean salesForceType, String fromDate, String toDate) {
        emptyText.setVisibility(View.GONE);
        String cmpcode = pref.getString("PREF_CMP_CODE");
        String authtoken = pref.getString("pref_auth_token");
        showLoading();
        // String.valueOf turns the Boolean into "true" or "false", or into "null" when the lookup
        // gave none.
        String[] params = {salesForceCode, salesForceLevel, String.valueOf(salesForceType), fromDate, toDate, cmpcode, userType};
        // The loading dialog stays up until onReportLoaded runs.
        DataSyncManager.getInstance().getStockOutOfStockReport(authtoken, "reportstock", "online", AppUtils.getInstance().getHierarchyKeys(), params, this::onReportLoaded);
    }

    private void setTitleVisibility(int visibilty) {
        titleLayout.setVisibility(visibilty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Falls back to the arguments only when newInstance did not set the field, as happens
        // after recreation.
        if (stockType == null && getArguments() != null) {
            stockType = getArguments().getString("value");
        }
        // These must be ready before onCreateView, which reads pref and may start loading straight
        // away.
        stockItems = new ArrayList<>();
        dataService = ProductDbHelper.getInstance(getActivity());
        pref = PreferenceManager.getInstance();
    }

    private void showLoading() {
        AppUtils.getInstance().showProgressDialog(getActivity(), getString(R.string.MSG_LOADING));
    }

    private void hideLoading() {
        AppUtils.getInstance().dismissProgressDialog();
    }


    private Observable<Object> createStockObservable() {
        return Observable.create(this::loadStockList);
    }


    @Override
    public void onResult(int requestCode, int resultCode, Intent mIntent) {
        // 200 matches the request code passed when launching the filter screen.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (mIntent != null) {
                    try {
                        // The pick is saved as the default hierarchy before loading; any exception
                        // while reading or applying it is caught and logged, which leaves the list
                        // unchanged.
                        salesHierarchy = SalesHelper.getParcelableExtraCompat(mIntent, "finalSalesHier", SalesForceLevel.class);
                        pref.putObject("pref_hierarchy_distr_level", salesHierarchy);
                        pref.putString("PREF_DISTRCODE", salesHierarchy.getSalesForceCode());
                        applyHierarchy(salesHierarchy);
                    } catch (Exception ex) {
                        SalesHelper.getInstance().logException(TAG, "onActivityResult: " + ex.getMessage(), ex);
                    }
                }
            }
        }
    }

    /**
     * load data in background
     */
    private void loadStockList(ObservableEmitter emitter) {
        // Runs on the IO scheduler. If stockType matches neither type on the offline path, the
        // list stays empty after this reset.
        if (stockItems != null) {
            // A new list replaces the old one rather than clearing it, so the list object already
            // handed to the adapter is not mutated from this background thread.
            stockItems = new ArrayList<>();
        }
        if (AppUtils.isOnlineUser()) {
            // On the online path the report table is emptied and refilled from MasterDataCache's
            // stock product list, then read back for the saved distributor code and stockType.
            ShelfRepository shelfRepository = new ShelfRepository(dataService);
            shelfRepository.deleteTable("r_distributorStockReport");
            shelfRepository.saveDistributorStockReport(MasterDataCache.getInstance().getStockProductList());
            this.stockItems = dataService.getStockReportItems(pref.getString("PREF_DISTRCODE"), this.stockType);
        } else {
            if (this.stockType != null && this.stockType.equalsIgnoreCase(getResources().getString(R.string.stock_products))) {
                this.stockItems = dataService.getItemsByCode(pref.getString("PREF_DISTRCODE"), 4);
            } else if (this.stockType != null && this.stockType.equalsIgnoreCase(getResources().getString(R.string.out_of_stock))) {
                this.stockItems = dataService.getItemsByCode(pref.getString("PREF_DISTRCODE"), 5);
            }
        }
        // The emitted value is ignored; onDataLoaded only needs the signal that stockItems has
        // been replaced.
        emitter.onNext(true);
        emitter.onComplete();
    }

    /**
     * on data load complete
     */
    private void onReportLoaded(String message, boolean success, DownloadConstants.RequestType type) {
        // Both branches dismiss the dialog; on success reloadStock shows it again for the local
        // read.
        if (success) {
            hideLoading();
            reloadStock();
        } else {
            hideLoading();
            MessageUtils.showMessage(getSFAFragmentActivity(), rootView, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * update on data loaded success
     */
    private void onDataLoaded(Object o) {
        hideLoading();
        updateView();
    }

    private void onLoadError(Throwable error) {
        hideLoading();
        SalesHelper.getInstance().logVerbose("DisposableManager", "loadDataFromDB ==>>" + error);
    }

    private void setupAdapter(int type) {
        // With an empty list no new adapter is built, and updateView then shows the empty text
        // instead of setting an adapter.
        if (stockItems != null && !stockItems.isEmpty()) {
            // Type 2 is the out-of-stock view; its rows start in ascending day order with
            // unparsable counts last.
            if (type == 2) {
                Collections.sort(stockItems,
                        StockOutOfStockFragment::compareDaysAscendingNullSafe);
            }

            adapter = new StockAdapter(getActivity(), stockItems, type);
            daysSortView.setOnClickListener(v -> {
                onSortClicked(v);
            });
        }
    }

    private static int compareDaysAscendingNullSafe(SkuItem o1, SkuItem o2) {
        // Items with no day count sort after all items that have one.
        return compareDays(o1, o2, true);
    }

    private void moveUnknownDatesToEnd() {
        List<SkuItem> unknownDateItems = new ArrayList<>();
        // The loop collects rows whose last bill date formats as 01/01/1900, and removeAll
        // followed by addAll moves them to the end while keeping their relative order, so
        // [A(1900), B, C(1900)] becomes [B, A, C].
        for (int i = 0; i < stockItems.size(); i++) {
            String formatedDate = DateUtils.formatDate(stockItems.get(i).getLastBillDate(), "dd/MM/yyyy");
            if ("01/01/1900".equals(formatedDate)) {
                unknownDateItems.add(stockItems.get(i));
            }
        }
        stockItems.removeAll(unknownDateItems);
        stockItems.addAll(unknownDateItems);
    }

    /**
     * refresh the product list
     */
    public void reloadStock() {
        // The subscription is registered with DisposableManager, and results come back on the main
        // thread because updateView touches views.
        showLoading();
        DisposableManager.add(createStockObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> onDataLoaded(o), e -> onLoadError(e)));
    }

    public void updateView() {
        // Discards cached item views so that none built by an earlier adapter are reused with the
        // new one.
        recyclerView.getRecycledViewPool().clear();
        if (this.stockType != null && this.stockType.equalsIgnoreCase(getResources().getString(R.string.stock_products))) {
            setTitleVisibility(View.GONE);
            setupAdapter(1);
        } else if (this.stockType != null && this.stockType.equalsIgnoreCase(getResources().getString(R.string.out_of_stock))) {
            setTitleVisibility(View.VISIBLE);
            setupAdapter(2);
        }
        // The empty text is decided from the list itself, so it also shows when stockType matched
        // neither type and nothing was loaded.
        if (stockItems == null || stockItems.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        String userType = pref.getString("pref_user_type");
        // DSR and ISR users get an empty menu, with no filter and no search.
        if (!userType.equals("DSR") && !userType.equals("ISR")) {
            inflater.inflate(R.menu.menu_sales_filter, menu);
            MenuItem refresh = menu.findItem(R.id.menu_refresh);
            MenuItem searchItem = menu.findItem(R.id.mtd_retailer_search);
            refresh.setVisible(false);
            searchItem.setVisible(true);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each change upper-cases the text in the default locale, filters the adapter
                    // if one exists, and keeps the query so the search box can be restored when
                    // the menu is rebuilt.
                    String query = newText.toUpperCase(Locale.getDefault());
                    if (query.trim().length() >= 0) {
                        if (adapter != null) {
                            adapter.filter(query);
                        }
                        queryText = query;
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String newText) {
                    searchView.clearFocus();
                    // Submitting only clears the saved query; the adapter keeps its current
                    // filter.
                    queryText = "";
                    return true;
                }
            });

            // A saved query reopens the search view, and because submit is true the query is also
            // submitted, which runs onQueryTextSubmit and clears queryText again.
            if (!TextUtils.isEmpty(queryText)) {
                searchItem.expandActionView();
                searchView.setQuery(queryText, true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case R.id.item_filter:
                Intent mainFilter = new Intent(getActivity(), MainFilterActivity.class);
                mainFilter.putExtra("REMOVE_LEVEL", "DSR");
                // Request code 200 routes the picked hierarchy back to onResult.
                activityResultLauncher.launch(mainFilter, 200, this);
                return true;

            case R.id.menu_refresh:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any dialog left by a load that is still running when the fragment leaves the
        // screen.
        hideLoading();
    }
}
