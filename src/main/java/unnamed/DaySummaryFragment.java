/*
 * Shows a day's sales summary screen: a header with the first summary item, a two-column grid of
 * counts, the order value, collection amounts and two animated progress bars for coverage and
 * productivity. onCreate reads the user type and screen arguments and uses the screen number to
 * pick the visit type and the billing or order table. onViewCreated binds the views, and binding
 * ends by loading every figure from the database helper and preferences. loadSummaryData rebuilds
 * summaryItems on each call. Grid taps open sales-return or new-outlet screens, and the menu
 * toggles the screen as a favorite.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.DayPerformanceDetailReportActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.SalesReturnSummaryActivity;
import com.lantalio.productsfa.main.collection.CollectionsDetailsActivity;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DaySummaryFragment extends BaseFragment implements View.OnClickListener, DaySummaryAdapter.OnItemClickListener {
    private static final String TAG = DaySummaryFragment.class.getSimpleName();
    private TextView todayBeatNameTxt;
    /**
     * Preference singleton, set in onCreate before any view is bound.
     */
    private PreferenceManager prefs;
    /**
     * A value of "ISR", in any case, sends the beat summary to the stockist path and can enable
     * the route-map path.
     */
    private String userType;
    private String fragmentName;
    /**
     * "orderVisit" for screen "1-32", otherwise "billVisit"; passed to the visit count query.
     */
    private String visitType;
    /**
     * t_OrderBooking for screen "1-32", otherwise t_billing; chooses the table for the order value
     * and line-item summary.
     */
    private String tableName;
    private RecyclerView dataRecycler;
    /**
     * Set true in bindViews for every screen other than "3-18", even when the config check hides
     * the collection layout; it then adds a total-collection grid item on screens other than
     * "1-32".
     */
    private boolean collectionVisible;
    /**
     * Cleared at the start of each load and set by addRouteSummary once today's route is written
     * to the header.
     */
    private boolean routeSet;
    String salesmanCode;
    String distributorCode;
    private ProductDbHelper dataManager;
    private TextView salesOrderValueTxt;
    private TextView cashCollectionTxt;
    private TextView onlinePaymentTxt;
    private TextView chequeCollectionTxt;
    private TextView totalCollectionsTxt;
    private TextView unproductiveCallsTxt;
    private TextView productiveCallsTxt;
    private ProgressBar coverageProgress;
    private ProgressBar productivityProgress;
    private TextView workTimeTxt;
    private TextView beatHeadTxt;
    /**
     * Overwritten from the arguments when present; onCreate treats a null value like any screen
     * other than "1-32".
     */
    private String screenNo = "";
    /**
     * Filled in the order addSummaryItem is called during loadSummaryData, so the order of the
     * calls there decides the header and the grid order.
     */
    ArrayList<com.lantalio.productsfa.models.SummaryItem> summaryItems = new ArrayList<>();
    /**
     * Symbol, a space, then the amount: a symbol S and "250.00" give "S 250.00".
     */
    private String currencyFormat = "%s %s";

    // The first item is shown in the header, the rest go into the grid
    private void populateRecycler() {
        // Works on a copy so summaryItems keeps its header item; remove(0) throws when no item was
        // added.
        ArrayList<com.lantalio.productsfa.models.SummaryItem> gridItems = new ArrayList<>();
        gridItems.addAll(summaryItems);
        gridItems.remove(0);
        // Turns off the grid's own nested scrolling so it scrolls with its parent.
        dataRecycler.setNestedScrollingEnabled(false);
        dataRecycler.setLayoutManager(createLayoutManager());
        dataRecycler.setHasFixedSize(true);
        DaySummaryAdapter summaryAdapter = new DaySummaryAdapter(gridItems, getContext());
        // Grid taps come back to onItemClick with the tapped item's head.
        summaryAdapter.setOnItemClickListener(this);
        dataRecycler.setAdapter(summaryAdapter);
        beatHeadTxt.setText(summaryItems.get(0).getHead());
        todayBeatNameTxt.setText(summaryItems.get(0).getValue());
    }

    private void addStockistSummary() {
        // Runs only when a stockist code is stored in preferences.
        if (!this.prefs.getString("PREF_STOCKIST_SELECTED_CODE").isEmpty()) {
            List<com.lantalio.productsfa.models.StockistInfo> loadRouteTargets = this.dataManager.loadRouteTargets(this.prefs.getString("PREF_STOCKIST_SELECTED_CODE"));
            // Each route target whose stockist code matches the stored one, ignoring case, adds
            // one sub-stockist item, so repeated matches add repeated items.
            for (int i = 0; i < loadRouteTargets.size(); i++) {
                if (loadRouteTargets.get(i).getStockistCode().equalsIgnoreCase(this.prefs.getString("PREF_STOCKIST_SELECTED_CODE"))) {
                    addSummaryItem(getResources().getString(R.string.sub_stockist), loadRouteTargets.get(i).getStockistName());
                }
            }
        }
    }

    private void addRouteSummary(String distrCode, int i, String distributorKey) {
        // Route maps are read only for an ISR user whose distributor key is empty; every other
        // case returns, adding the all-route item only when routeSet is already true.
        if (this.userType.isEmpty() || !"ISR".equalsIgnoreCase(this.userType) || !distributorKey.isEmpty()) {
            if (this.routeSet) {
                this.todayBeatNameTxt.setText(getResources().getString(R.string.all_route));
                addSummaryItem(getResources().getString(R.string.beat_name), getResources().getString(R.string.all_route));
                return;
            }
            return;
        }
        List<Map<String, String>> routeMaps = this.dataManager.loadMapsByKey(distrCode);
        // No maps: the header and the item list stay unchanged.
        if (routeMaps.isEmpty()) {
            return;
        }
        // populateRecycler later writes item 0's value into this same view, so the final header
        // text comes from the item list.
        this.todayBeatNameTxt.setText(routeMaps.get(0).get("toDayRoute"));
        if (!this.routeSet) {
            addSummaryItem(getResources().getString(R.string.beat_name), routeMaps.get(0).get("toDayRoute"));
        }
        this.routeSet = true;
        // Each map's totCount is parsed; a missing or non-numeric value throws, and
        // loadSummaryData catches it, which also skips its outlet count read.
        for (int routeIndex = 0; routeIndex < routeMaps.size(); routeIndex++) {
            Integer.parseInt(routeMaps.get(routeIndex).get("totCount"));
        }
    }

    private void openDaySummaryReport() {
        // The displayed text is passed as is, currency symbol included.
        String totalValue = this.salesOrderValueTxt.getText().toString();
        Intent intent = new Intent(getActivity(), DayPerformanceDetailReportActivity.class);
        intent.putExtra("screenName", fragmentName);
        intent.putExtra("screenNo", screenNo);
        intent.putExtra("totalValue", totalValue);
        startActivity(intent);
        // The new screen slides up while the current one stays in place.
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    /**
     * Looks up a code for the stored distributor and salesman with the text "true"; an empty
     * result is what lets addRouteSummary read route maps for ISR users.
     */
    private String buildDistributorKey() {
        String distrCode = this.prefs.getString("PREF_DISTRCODE");
        String salesmanCode = this.prefs.getString("PREF_SALESMANCODE");
        return this.dataManager.lookupCodeByKeys(distrCode, salesmanCode, String.valueOf(true));
    }

    private void addBeatSummary(String distrCode, String salesmanCode) {
        // ISR users get the stockist item instead of a beat item.
        if (!this.userType.isEmpty() && "ISR".equalsIgnoreCase(this.userType)) {
            addStockistSummary();
            return;
        }
        List<com.lantalio.productsfa.models.CustomerRecord> routeList = this.dataManager.getRouteList(distrCode, salesmanCode);
        // More than one route shows the multiple-route label, one route shows its name, and none
        // adds nothing.
        if (!routeList.isEmpty() && routeList.size() > 1) {
            addSummaryItem(getResources().getString(R.string.beat_name), getResources().getString(R.string.multiple_route));
        } else {
            if (routeList.isEmpty()) {
                return;
            }
            addSummaryItem(getResources().getString(R.string.beat_name), routeList.get(0).getRouteName());
        }
    }

    private void bindViews(View view) {
        this.dataRecycler = (RecyclerView) view.findViewById(R.id.dataRecycler);
        this.productivityProgress = (ProgressBar) view.findViewById(R.id.productivity_arc_progress);
        this.coverageProgress = (ProgressBar) view.findViewById(R.id.coverage_arc_progress);
        this.salesOrderValueTxt = (TextView) view.findViewById(R.id.sales_order_value_txt);
        this.cashCollectionTxt = (TextView) view.findViewById(R.id.total_cash_coll_txt);
        this.onlinePaymentTxt = (TextView) view.findViewById(R.id.total_online_payment_coll_txt);
        this.chequeCollectionTxt = (TextView) view.findViewById(R.id.total_cheque_coll_txt);
        this.totalCollectionsTxt = (TextView) view.findViewById(R.id.total_collections_txt);
        this.unproductiveCallsTxt = (TextView) view.findViewById(R.id.unproductive_calls_txt);
        this.productiveCallsTxt = (TextView) view.findViewById(R.id.sales_productive_calls_txt);
        ImageView orderSummaryButton = (ImageView) view.findViewById(R.id.view_order_summary_btn);
        this.workTimeTxt = (TextView) view.findViewById(R.id.work_time_tv);
        TextView workTimeLabel = (TextView) view.findViewById(R.id.work_time_tv_label);
        this.beatHeadTxt = (TextView) view.findViewById(R.id.beat_head);
        this.todayBeatNameTxt = (TextView) view.findViewById(R.id.today_beat_name_txt);
        View collectionLayout = view.findViewById(R.id.layoutCollection);
        ConstraintLayout parentLayout = (ConstraintLayout) view.findViewById(R.id.parent_layout);
        // Working time is shown only when this setting is "Y", in any case.
        if (this.dataManager.lookupStringByKey("OutletWorkingTime").equalsIgnoreCase("Y")) {
            this.workTimeTxt.setVisibility(View.VISIBLE);
            workTimeLabel.setVisibility(View.VISIBLE);
        } else {
            this.workTimeTxt.setVisibility(View.GONE);
            workTimeLabel.setVisibility(View.GONE);
        }
        // Screen "3-18" always hides the collection layout; other screens show it only when the
        // config check passes.
        if (this.screenNo.equalsIgnoreCase("3-18")) {
            collectionLayout.setVisibility(View.GONE);
        } else {
            if (this.dataManager.isConfigEnabled(3, 4)) {
                collectionLayout.setVisibility(View.VISIBLE);
            } else {
                collectionLayout.setVisibility(View.GONE);
            }
            this.collectionVisible = true;
        }
        // Views are bound above first, because showWorkingTime and loadSummaryData write into
        // them.
        orderSummaryButton.setOnClickListener(this);
        showWorkingTime(this.prefs.getString("PREF_SALESMANCODE"));
        loadSummaryData();
        this.totalCollectionsTxt.setOnClickListener(v -> openCollectionDetails(v));
    }

    private void openCollectionDetails(View view) {
        // Trimmed here, unlike the value sent from the order summary button.
        String totalValue = this.salesOrderValueTxt.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("screenNo", this.screenNo);
        bundle.putString("screenName", this.fragmentName);
        bundle.putString("totalValue", totalValue);
        CollectionsDetailsActivity.start(requireContext(), bundle);
    }

    private void addSummaryItem(String head, String value) {
        this.summaryItems.add(new com.lantalio.productsfa.models.SummaryItem(head, value));
    }

    private void loadSummaryData() {
        String takenCount;
        // Clearing first keeps a reload from appending a second set of items.
        this.summaryItems.clear();
        this.routeSet = false;
        this.salesmanCode = this.prefs.getString("PREF_SALESMANCODE");
        String distrCode = this.prefs.getString("PREF_DISTRCODE");
        this.distributorCode = distrCode;
        String distributorKey = buildDistributorKey();
        // Stays 0 when reading the route summary or the outlet count throws, and that 0 then feeds
        // the coverage bar and the productive-calls text.
        int outletTotal = 0;
        try {
            addRouteSummary(distrCode, 0, distributorKey);
            String outletCount = this.dataManager.getOutletCount(distrCode, this.salesmanCode);
            outletTotal = Integer.parseInt(outletCount);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "loadSummaryDataFromDB: " + e.getMessage(), e);
        }
        // Runs after the route summary, so a route item added there comes before the beat item.
        addBeatSummary(this.distributorCode, this.salesmanCode);
        String visitCount = this.dataManager.getVisitCount(this.distributorCode, this.salesmanCode, this.visitType);
        String callCount = this.dataManager.getCallCount(this.distributorCode, this.salesmanCode);
        String newRetailerCount = this.dataManager.getRecordCount(this.distributorCode, this.salesmanCode, "t_NewRetailer");
        String[] orderSummary = this.dataManager.getOrderSummary(this.tableName, this.distributorCode, this.salesmanCode, "0");
        String[] salesReturnSummary = this.dataManager.getSalesReturnSummary("t_SalesReturn", this.distributorCode, this.salesmanCode);
        // The new-outlets item appears only when this config check passes; onItemClick finds it by
        // its head text.
        if (this.dataManager.isConfigEnabled(2, 1)) {
            addSummaryItem(getResources().getString(R.string.new_outlets), newRetailerCount);
        }
        // Screen "3-18" counts invoices, others count orders; the synced item reads synced over
        // taken, so 3 synced of 5 taken gives "3/5", and distributorKey is reused to hold that
        // text.
        if ("3-18".equalsIgnoreCase(this.screenNo)) {
            takenCount = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 9);
            addSummaryItem(getResources().getString(R.string.invoice_taken), takenCount);
            distributorKey = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 6) + "/" + takenCount;
            addSummaryItem(getResources().getString(R.string.invoice_synced), distributorKey);
        } else {
            String orderCount = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 4);
            addSummaryItem(getResources().getString(R.string.order_taken), orderCount);
            distributorKey = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 3) + "/" + orderCount;
            addSummaryItem(getResources().getString(R.string.order_synced), distributorKey);
            takenCount = orderCount;
        }
        // Order value as the currency symbol, a space and the first element of the order summary.
        this.salesOrderValueTxt.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), orderSummary[0]));
        addSummaryItem(getResources().getString(R.string.total_line_items), orderSummary[1]);
        if (this.dataManager.isConfigEnabled(3, 3)) {
            // The head keeps the sales-return string followed by a suffix, which is why
            // onItemClick matches with contains rather than equals.
            addSummaryItem(getResources().getString(R.string.sales_return) + "\n(Saleable / Unsaleable)", salesReturnSummary[0] + " / " + salesReturnSummary[1]);
        }
        // Shows visit count over call count, as "4/12".
        this.unproductiveCallsTxt.setText(MessageFormat.format("{0}/{1}", visitCount, callCount));
        // Coverage is calls over outlets, so 12 calls of 40 outlets gives 30; Double.valueOf
        // throws on a non-numeric count, and nothing here catches it.
        updateProgress(Double.valueOf((double) outletTotal), Double.valueOf(callCount), this.coverageProgress);
        // Productivity is visits over calls, so 6 visits of 12 calls gives 50.
        updateProgress(Double.valueOf(callCount), Double.valueOf(visitCount), this.productivityProgress);
        // Screen "1-32" shows cash, online and cheque amounts and their sum; other screens show
        // one collection value.
        if (this.screenNo.equalsIgnoreCase("1-32")) {
            String cashValue = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 1);
            this.cashCollectionTxt.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), cashValue));
            String onlineValue = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 10);
            this.onlinePaymentTxt.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), onlineValue));
            String chequeValue = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 2);
            this.chequeCollectionTxt.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), chequeValue));
            // The total adds cash, online and cheque, with two decimals in Locale.US: "120.5", "0"
            // and "30" give "150.50". parseDouble throws on a null or non-numeric value.
            this.totalCollectionsTxt.setText(MessageFormat.format("{0} {1}", AppUtils.getInstance().getCurrencySymbol(), String.format(Locale.US, "%.2f", Double.valueOf(Double.parseDouble(cashValue) + Double.parseDouble(onlineValue) + Double.parseDouble(chequeValue)))));
            this.productiveCallsTxt.setText(callCount + "/" + outletTotal);
        } else {
            String collectionValue = this.dataManager.getSummaryValue(this.distributorCode, this.salesmanCode, 5);
            this.cashCollectionTxt.setText(String.format(this.currencyFormat, AppUtils.getInstance().getCurrencySymbol(), collectionValue));
            // True for any screen but "3-18", so the amount also appears as a grid item.
            if (this.collectionVisible) {
                addSummaryItem(getResources().getString(R.string.total_collection), String.format(this.currencyFormat, AppUtils.getInstance().getCurrencySymbol(), collectionValue));
            }
            this.productiveCallsTxt.setText(callCount + "/" + outletTotal);
        }
        // Runs last, once every item is in the list.
        populateRecycler();
    }

    /**
     * Swaps the menu icon, clears the stored favorite for the screen, then saves the new state
     * with the flag "Y".
     */
    private void toggleFavorite(MenuItem menuItem, boolean isFavorite, int iconRes) {
        menuItem.setIcon(iconRes);
        this.dataManager.clearFavorite(this.screenNo);
        this.dataManager.saveFavorite(this.screenNo, isFavorite, "Y");
    }

    private void showWorkingTime(String salesmanCode) {
        long workingTime = this.dataManager.getWorkingTime(salesmanCode);
        // Milliseconds become hours and minutes, each taken modulo 60: 9,000,000 ms gives
        // "2:30Hrs", and 61 hours shows as 1.
        String workingTimeText = String.format(Locale.US, "%01d:%02dHrs", Long.valueOf((workingTime / 3600000) % 60), Long.valueOf((workingTime / 60000) % 60));
        // The computed time is shown only while the "start_working_time" preference is true;
        // otherwise the view reads "0:00Hrs".
        if (this.prefs.getBoolean("start_working_time")) {
            TextView textView = this.workTimeTxt;
            if (textView != null) {
                textView.setText(workingTimeText);
                return;
            }
        }
        TextView textView2 = this.workTimeTxt;
        if (textView2 != null) {
            textView2.setText("0:00Hrs");
        }
    }

    private GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Needed so onCreateOptionsMenu is called for the favorite star.
        setHasOptionsMenu(true);
        this.prefs = PreferenceManager.getInstance();
        this.dataManager = ProductDbHelper.getInstance(getActivity());
        ((MainActivity) getSFAFragmentActivity()).onFragmentCreated();
        this.userType = this.prefs.getString("pref_user_type");
        if (getArguments() != null) {
            this.fragmentName = getArguments().getString("fragmentName");
            this.screenNo = getArguments().getString("screenNo");
        }
        // A null or any other screen number uses the billing visit type and table.
        String str = this.screenNo;
        if (str == null || !str.equalsIgnoreCase("1-32")) {
            this.visitType = "billVisit";
            this.tableName = "t_billing";
        } else {
            this.visitType = "orderVisit";
            this.tableName = "t_OrderBooking";
        }
        setAutoScreenCount(this.screenNo);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached here; the fragment manager adds the returned view.
        return layoutInflater.inflate(R.layout.days_summary_fragment_new_v1, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Binding, and the data load it triggers, run only after the layout is inflated.
        bindViews(view);
    }

    @Override
    public void onClick(View view) {
        // Only the order summary button registers this listener.
        if (view.getId() == R.id.view_order_summary_btn) {
            openDaySummaryReport();
        }
    }

    public void updateProgress(Double total, Double value, ProgressBar progressBar) {
        // Percentage of value over total, e.g. 30 of 40 gives 75. A zero total gives Infinity, cast to
        // Integer.MAX_VALUE, or NaN for 0/0, cast to 0.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "Progress", 0, (int) ((value.doubleValue() / total.doubleValue()) * 100.0d));
        // The bar animates from 0 to the computed percentage over 800 ms at constant speed.
        progressAnimator.setDuration(800L);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Clears items already in the menu before adding the favorite star.
        menu.clear();
        menuInflater.inflate(R.menu.menu_favorite, menu);
        // The icon shows the stored favorite state for this screen.
        setFavoriteIconBasedOnPref(menu.findItem(R.id.favorite), this.screenNo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.favorite) {
            // With no stored row for the screen the tap saves true and shows the filled star;
            // otherwise it saves false and shows the outline star.
            if (!this.dataManager.hasRowByKey(this.screenNo)) {
                toggleFavorite(menuItem, true, R.drawable.ic_favorite_star_fill);
            } else {
                toggleFavorite(menuItem, false, R.drawable.ic_favorite_star);
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onItemClick(String head) {
        // Heads are matched by their text, so the resource strings must stay the same as the ones
        // used when the items were added.
        if (head.contains(getString(R.string.sales_return))) {
            String totalValue = this.salesOrderValueTxt.getText().toString();
            Intent intent = new Intent(getActivity(), SalesReturnSummaryActivity.class);
            intent.putExtra("screenName", "Sales Return Summary");
            intent.putExtra("screenNo", screenNo);
            intent.putExtra("totalValue", totalValue);
            startActivity(intent);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
            return;
        }
        // Opens the new-outlet list with "viewScreen" as its fragment name.
        if (head.contains(getString(R.string.new_outlets))) {
            Bundle bundle = new Bundle();
            bundle.putString("fragmentName", "viewScreen");
            FragmentNavigator.getInstance().navigateWithBundleAndBackStack(ScreenType.NEW_OUTLET_LIST, false, getSFAFragmentActivity(), bundle);
            getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
        }
    }
}
