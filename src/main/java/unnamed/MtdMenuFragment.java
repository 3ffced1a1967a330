/*
 * Shows a month-to-date sales summary (target, achieved and the amount still to achieve) above a
 * three-column grid of dashboard tiles, and opens the report activity for the tile that is tapped.
 * onCreate gets the database helper and preferences that every later step reads, onViewCreated
 * builds the tiles from the company's dashboard screen configs through MenuItemBuilder, and each
 * resume schedules a refresh of the totals. Online users get totals from a network request
 * answered in onTrendsLoaded, other users get them from the local database, and both paths end in
 * showDifference. Taps become a "module-screen" code that openScreen routes, and the options menu
 * toggles this screen's favorite entry.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.snackbar.Snackbar;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.main.BilledOutletActivity;
import com.lantalio.productsfa.main.CoverageProductivityActivity;
import com.lantalio.productsfa.main.CoverageProductivityDetailActivity;
import com.lantalio.productsfa.main.InvoiceDetailActivity;
import com.lantalio.productsfa.main.MTDUnbilledDetailActivity;
import com.lantalio.productsfa.main.MarketOutstandingReportActivity;
import com.lantalio.productsfa.main.PJPCalendarActivity;
import com.lantalio.productsfa.main.SalesTrendsActivity;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;
import com.lantalio.productsfa.main.TimeSpentActivity;
import com.lantalio.productsfa.main.VanSalesPerformanceActivity;
import com.lantalio.productsfa.models.DownloadData;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MtdMenuFragment extends BaseFragment {
    private ProductDbHelper dbHelper;
    private PreferenceManager prefs;
    private TextView targetView, achievedView, toBeAchievedView,
            currencySymbolLabel1, currencySymbolLabel2, currencySymbolLabel3;
    /**
     * screenNo is this screen's own code. It keys the favorite entry and is passed to
     * setAutoScreenCount. userType is read from preferences in initViews and decides which
     * coverage/productivity activity opens.
     */
    private String screenNo = "1-2", userType;
    private LinearLayout rootLayout;
    private Animation blinkAnimation;
    /**
     * Only the online callback writes these fields. The offline refresh uses local variables of
     * the same names, so these keep their last online values (or 0.00).
     */
    private Double target = 0.00, achieved = 0.00;
    /**
     * Replaced with the sync manager's download data on every trends callback, whether or not it
     * succeeded.
     */
    private DownloadData trendSummary = new DownloadData();

    /**
     * Cleared and refilled on each successful trends load, so it never mixes records from two
     * responses.
     */
    private List<SalesRecord> salesRecords = new ArrayList<>();

    /**
     * Passes the tapped code along, so the one activity can tell 1-7 from 1-8. It slides the new
     * screen up over a still one.
     */
    private void openUnbilledDetail(String title, String moduleScreenNo) {
        Intent intent = new Intent(getActivity(), MTDUnbilledDetailActivity.class);
        intent.putExtra("screenName", title);
        intent.putExtra("moduleScreenNo", moduleScreenNo);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    /**
     * title is the tile title and moduleScreenNo the "module-screen" code, for example "1-33".
     * Codes are compared case-insensitively. 1-9/1-10 open coverage, 1-11/1-12 open productivity, and
     * 1-13/1-14/1-43 open invoice details. Anything else goes to openScreenByCode.
     */
    private void openScreen(String title, String moduleScreenNo) {
        if (moduleScreenNo.equalsIgnoreCase("1-3")) {
            openTargetVsAchievement(title);
        } else if (moduleScreenNo.equalsIgnoreCase("1-5")) {
            openSalesTrends(title);
        } else if (moduleScreenNo.equalsIgnoreCase("1-6")) {
            openBilledOutlet(title);
        } else if (moduleScreenNo.equalsIgnoreCase("1-7") || moduleScreenNo.equalsIgnoreCase("1-8")) {
            openUnbilledDetail(title, moduleScreenNo);
        } else if (!moduleScreenNo.equalsIgnoreCase("1-9") && !moduleScreenNo.equalsIgnoreCase("1-10")) {
            if (!moduleScreenNo.equalsIgnoreCase("1-11") && !moduleScreenNo.equalsIgnoreCase("1-12")) {
                if (moduleScreenNo.equalsIgnoreCase("1-13") || moduleScreenNo.equalsIgnoreCase("1-14") || moduleScreenNo.equalsIgnoreCase("1-43")) {
                    openInvoiceDetails();
                } else {
                    openScreenByCode(moduleScreenNo, title);
                }
            } else {
                openCoverageActivity("Beat Wise - Productivity", "Productivity", title, moduleScreenNo);
            }
        } else {
            openCoverageActivity("Beat Wise - Coverage", "Coverage", title, moduleScreenNo);
        }
    }

    /**
     * Codes matched nowhere in either method open nothing. A tile coded "1-2" or "1-4", for
     * example, is silently ignored on tap.
     */
    private void openScreenByCode(String moduleScreenNo, String title) {
        if (moduleScreenNo.equalsIgnoreCase("1-42")) {
            openPjpCalendar(title);
        } else if (moduleScreenNo.equalsIgnoreCase("1-44")) {
            openVanSalesPerformance(title);
        } else if (moduleScreenNo.equalsIgnoreCase("1-15")) {
            openTimeSpent(title);
        } else if (moduleScreenNo.equalsIgnoreCase("1-33") || moduleScreenNo.equalsIgnoreCase("1-34")) {
            openMarketOutstanding(title, moduleScreenNo);
        }
    }

    /**
     * Prepends the symbol from AppUtils to a format string. With symbol S and " %s", String.format
     * later fills "S %s" with the formatted amount. The three separate symbol labels take theirs
     * from the "currency_symbol" preference instead.
     */
    private String currencyFormat(String format) {
        return AppUtils.getInstance().getCurrencySymbol() + format;
    }

    /**
     * Runs from onViewCreated, after onCreate has set prefs and dbHelper, which this method reads.
     * It also sets blinkAnimation, which showDifference needs before the first refresh.
     */
    private void initViews(View view) {
        blinkAnimation = AppUtils.getInstance().getBlinkAnimation();
        RecyclerView recyclerView = view.findViewById(R.id.mtd_menu_recyclerview);
        rootLayout = view.findViewById(R.id.mtd_menu_root_layout);
        targetView = view.findViewById(R.id.tvTarget);
        achievedView = view.findViewById(R.id.tvAchieved);
        toBeAchievedView = view.findViewById(R.id.to_be_Achieved);
        currencySymbolLabel1 = view.findViewById(R.id.symbol1);
        currencySymbolLabel2 = view.findViewById(R.id.symbol2);
        currencySymbolLabel3 = view.findViewById(R.id.symbol3);
        TextView salesTextView = view.findViewById(R.id.tv_mtd_sales_label);
        // The sales label text depends on isJcAvailable for the current activity.
        if (AppUtils.getInstance().isJcAvailable(getActivity())) {
            salesTextView.setText(getString(R.string.mtd_sales_jtd));
        } else {
            salesTextView.setText(getString(R.string.mtd_sales));
        }
        // Three columns, scrolling vertically and not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        setAutoScreenCount(screenNo);
        // Must be set before any tile can be tapped, because isFieldUser reads it when a coverage
        // or productivity tile opens.
        userType = prefs.getString("pref_user_type");
        MenuTileAdapter menuAdapter = new MenuTileAdapter(buildMenuItems(), false);
        recyclerView.setAdapter(menuAdapter);
        // The listener gets the tapped position and the tile's name, and the name becomes the
        // opened screen's title.
        menuAdapter.setOnItemClickListener(this::onMenuItemClicked);
        setCurrencySymbols();
    }

    private boolean isFieldUser() {
        // Calling equalsIgnoreCase on the literal makes a missing (null) user type simply count as
        // not DSR/ISR.
        return "DSR".equalsIgnoreCase(userType) || "ISR".equalsIgnoreCase(userType);
    }

    /**
     * Rebuilds the tile list from the database, twice, and indexes it by position. This relies on
     * the screen configs being unchanged since the adapter was built, or the position may point at
     * another tile or past the end. A config with module 1 and screen 33 gives the code "1-33".
     */
    private void onMenuItemClicked(int position, String iconName) {
        openScreen(iconName, buildMenuItems().get(position).getModuleNo() + "-" + buildMenuItems().get(position).getScreenNo());
    }

    /**
     * Callback for the month-trends request. On success, achieved is the sum of the records'
     * current sales. Target is the first record's target for "CMP" users (left as before if no
     * records came back) and the sum of all record targets for everyone else. Each amount goes
     * through formatTwoDecimals, then formatLitres, then into the currency format. On failure only
     * the message is shown, and the previous totals stay on screen.
     */
    private void onTrendsLoaded(String message, boolean success, DownloadConstants.RequestType responseType) {
        trendSummary = DataSyncManager.getInstance().getDownloadData();
        if (success) {
            salesRecords.clear();
            trendSummary = DataSyncManager.getInstance().getDownloadData();
            salesRecords.addAll(SalesHelper.getInstance().aggregateSalesTrends(trendSummary));
            achieved = SalesHelper.getInstance().sumCurrentSales(salesRecords);
            if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type"))) {
                if (!salesRecords.isEmpty()) {
                    target = salesRecords.get(0).getTargetSales();
                }
            } else {
                target = SalesHelper.getInstance().sumTargetSales(salesRecords);
            }
            achievedView.setText(String.format(currencyFormat(" %s"),
                    AppUtils.getInstance().formatLitres(AppUtils.getInstance().formatTwoDecimals(achieved))));
            targetView.setText(String.format(currencyFormat(" %s"),
                    AppUtils.getInstance().formatLitres(
                            AppUtils.getInstance().formatTwoDecimals(target))));
            showDifference(target, achieved);
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout, message, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Every group flag starts true. Each config gets a new builder seeded with the current flags,
     * and the flags it hands back are carried into the next config, so only the first checked
     * config of a group adds a tile. If checked 1-9 and 1-10 both arrive, 1-9 adds the coverage
     * tile and clears the flag, and 1-10 then adds nothing. The list order follows the configs'
     * order.
     */
    private List<QuickViewItem> buildMenuItems() {
        List<QuickViewItem> menuItems = new ArrayList<>();
        Boolean unbilled = true, coverage = true,
                productivity = true, invoice = true, marketOutstanding = true;
        for (ScreenConfig screen : dbHelper.getScreenConfigs(prefs.getString("PREF_CMP_CODE"), "Dashboard")) {
            MenuItemBuilder builder = new MenuItemBuilder(unbilled, coverage, productivity, invoice, marketOutstanding, menuItems, screen).addEntry();
            unbilled = builder.getUnbilledEnabled();
            coverage = builder.getCoverageEnabled();
            productivity = builder.getProductivityEnabled();
            invoice = builder.getInvoiceEnabled();
            marketOutstanding = builder.getMarketOutstandingEnabled();
        }
        return menuItems;
    }

    private void loadOnlineTrends(String mappedCode, String userCode,
                                  String userType, Boolean isLastLevel, String hierLevel, String distrCode) {
        String cmpCodePref = prefs.getString("PREF_CMP_CODE");
        String d = prefs.getString("pref_auth_token");
        // The values and the names are parallel arrays: each value sits at the same index as its
        // name, so reordering one without the other sends wrong parameters. A null isLastLevel
        // becomes the text "null".
        String[] params = {mappedCode, userType, String.valueOf(isLastLevel),
                hierLevel, distrCode, cmpCodePref, userCode};
        String[] paramNames = {"id", "type", "isLastLevel", "hierLevel", "distrCode", "cmpCode", "userCode"};
        // The auth token from preferences goes first. The result arrives asynchronously in
        // onTrendsLoaded.
        DataSyncManager.getInstance().getSalesmanMonthTrends(d,
                "reporttrendmonthsales", "online", paramNames, params, this::onTrendsLoaded);
    }

    private void loadTrendsData() {
        // With no network the request is not made, and the totals shown so far stay unchanged.
        if (SalesHelper.isNetworkAvailable(getSFAFragmentActivity())) {
            loadOnlineTrends(prefs.getString("pref_mapped_code"),
                    prefs.getString("pref_user_code"), prefs.getString("pref_user_type"), prefs.getBoolean("pref_is_last_level"),
                    prefs.getString("pref_hier_level"), prefs.getString("PREF_DISTRCODE"));
        } else {
            MessageUtils.showSnackbar(getSFAFragmentActivity(), rootLayout,
                    getResources().getString(R.string.MSG_NONETCONNECTION), Snackbar.LENGTH_SHORT);
        }
    }

    private void refreshMonthTrends() {
        blinkAnimation = AppUtils.getInstance().getBlinkAnimation();
        // Offline users read the local database: achieved comes from the stored report value for
        // this distributor and salesman, and target from the month sales record. Both must be
        // non-null, because showDifference unboxes them.
        if (AppUtils.getInstance().isOnlineUser()) {
            loadTrendsData();
        } else {
            Double dbAchieved, target, achieved;
            dbAchieved = dbHelper.getReportValue("r_mtdMonthTrendsSales",
                    prefs.getString("PREF_DISTRCODE"),
                    prefs.getString("PREF_SALESMANCODE"), "Value");
            MonthSales monthSales = dbHelper.getMonthSales(prefs.getString("PREF_DISTRCODE")
                    , prefs.getString("PREF_SALESMANCODE"));
            target = monthSales.getMonthValue();
            achieved = dbAchieved;
            targetView.setText(String.format(currencyFormat(" %s"),
                    AppUtils.getInstance().formatLitres(
                            AppUtils.getInstance().formatTwoDecimals(target))));
            achievedView.setText(String.format(currencyFormat(" %s"),
                    AppUtils.getInstance().formatLitres(
                            AppUtils.getInstance().formatTwoDecimals(achieved))));
            showDifference(target, achieved);
        }
    }

    /**
     * Swaps the toolbar icon, then removes and re-inserts the favorite entry for screenNo with the
     * new state bl.
     */
    private void updateFavoriteIcon(MenuItem menuItem, boolean bl, int n) {
        menuItem.setIcon(n);
        dbHelper.removeFavorite(screenNo);
        dbHelper.insertFavorite(screenNo, bl, "Y");
    }

    private void setCurrencySymbols() {
        currencySymbolLabel1.setText(prefs.getString("currency_symbol"));
        currencySymbolLabel2.setText(prefs.getString("currency_symbol"));
        currencySymbolLabel3.setText(prefs.getString("currency_symbol"));
    }

    /**
     * target 1000 and achieved 750 show 250, blinking. target 500 and achieved 600 give -100,
     * which shows the zero string with the blink stopped, as does an exact match. The animation
     * must be cleared here, or a blink started by an earlier refresh would carry on.
     */
    private void showDifference(Double target, Double achieved) {
        double difference = target - achieved;
        if (difference > 0) {
            toBeAchievedView.setText(String.format(currencyFormat(" %s"),
                    String.valueOf(AppUtils.getInstance().formatLitres(
                            AppUtils.getInstance().formatTwoDecimals(difference)))));
            toBeAchievedView.startAnimation(blinkAnimation);
        } else {
            toBeAchievedView.clearAnimation();
            toBeAchievedView.setText(String.format(currencyFormat(" %s")
                    , getResources().getString(R.string.double_zero)));
        }
    }

    /**
     * DSR and ISR users get the detail activity, keyed by the beat-wise label in activityLabel.
     * Everyone else gets the summary activity, keyed by screenName ("Coverage" or
     * "Productivity"). This is the only opener with no slide-up transition.
     */
    private void openCoverageActivity(String activityLabel, String screenName, String title, String moduleScreenNo) {
        if (isFieldUser()) {
            Intent intent = new Intent(getActivity(), CoverageProductivityDetailActivity.class);
            intent.putExtra("activity", activityLabel);
            intent.putExtra("toolbarTitle", title);
            intent.putExtra("moduleScreenNo", moduleScreenNo);
            startActivity(intent);
            // The return keeps the summary activity from opening as well.
            return;
        }
        Intent intent = new Intent(getActivity(), CoverageProductivityActivity.class);
        intent.putExtra("screenName", screenName);
        intent.putExtra("toolbarTitle", title);
        intent.putExtra("moduleScreenNo", moduleScreenNo);
        startActivity(intent);
    }

    /**
     * The title is always "Invoice Details" and no code is passed, so this intent looks the same
     * for 1-13, 1-14 and 1-43.
     */
    private void openInvoiceDetails() {
        Intent intent = new Intent(getActivity(), InvoiceDetailActivity.class);
        intent.putExtra("screenName", "Invoice Details");
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void openTimeSpent(String title) {
        Intent intent = new Intent(getActivity(), TimeSpentActivity.class);
        intent.putExtra("screenName", title);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void openTargetVsAchievement(String title) {
        Intent intent = new Intent(getActivity(), TargetVsAchievementActivity.class);
        intent.putExtra("screenName", title);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    /**
     * Passes the code on so the activity can tell 1-33 from 1-34.
     */
    private void openMarketOutstanding(String title, String moduleScreenNo) {
        Intent marketOutstandingIntent = new Intent(getActivity(), MarketOutstandingReportActivity.class);
        marketOutstandingIntent.putExtra("screenName", title);
        marketOutstandingIntent.putExtra("moduleScreenNo", moduleScreenNo);
        startActivity(marketOutstandingIntent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void openPjpCalendar(String title) {
        Intent intent = new Intent(getActivity(), PJPCalendarActivity.class);
        intent.putExtra("screenName", title);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void openVanSalesPerformance(String title) {
        Intent intent = new Intent(getActivity(), VanSalesPerformanceActivity.class);
        intent.putExtra("screenName", title);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void openSalesTrends(String title) {
        Intent intent = new Intent(getActivity(), SalesTrendsActivity.class);
        intent.putExtra("screenName", title);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    private void openBilledOutlet(String title) {
        Intent intent = new Intent(getActivity(), BilledOutletActivity.class);
        intent.putExtra("screenName", title);
        startActivity(intent);
        getSFAFragmentActivity().overridePendingTransition(R.anim.slide_up, R.anim.stay);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu would not be called and the favorite star would never
        // appear.
        setHasOptionsMenu(true);
        dbHelper = ProductDbHelper.getInstance(getActivity());
        prefs = PreferenceManager.getInstance();
    }

    /**
     * Mirrors setMenuVisibility. The favorite menu is inflated only while this is true.
     */
    boolean menuVisible = false;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        if (menuVisible) {
            // Removes items other fragments or the activity added before, so the only menu shown
            // is the favorite one.
            menu.clear();
            menuInflater.inflate(R.menu.menu_favorite, menu);
            setFavoriteIconBasedOnPref(menu.findItem(R.id.favorite), screenNo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_mtdmenu_v1, viewGroup, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.favorite) {
            // The state is read from the database on every tap. A screen that is not yet a
            // favorite becomes one with the filled star, and a favorite one goes back to the
            // outline star.
            if (!dbHelper.isFavorite(screenNo)) {
                updateFavoriteIcon(menuItem, true, R.drawable.ic_favorite_star_fill);
            } else {
                updateFavoriteIcon(menuItem, false, R.drawable.ic_favorite_star);
            }
        }
        // Returns the superclass's result even after handling the favorite item.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs 300 ms after each resume, on the main thread where the views are
        // updated, if the fragment is still added by then.
        new Handler(Looper.getMainLooper()).postDelayed(() -> { if (isAdded()) refreshMonthTrends(); }, 300);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        initViews(view);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Recording the flag lets the next onCreateOptionsMenu decide whether to show the star.
        menuVisible = visible;
    }

    /**
     * Adds the dashboard tile for one screen config; grouped screens
     * (unbilled, coverage, productivity, invoice, market outstanding) are added only once.
     */
    private class MenuItemBuilder {

        /**
         * Working copies of the group flags. They start from the caller's values, addEntry may
         * clear one, and the caller reads them back through the getters.
         */
        private boolean unbilledEnabled, coverageEnabled, productivityEnabled,
                invoiceEnabled, marketOutstandingEnabled;
        private List<QuickViewItem> items;
        private ScreenConfig screen;

        /**
         * The boxed flags are unboxed into primitives here, so a null flag would throw.
         */
        MenuItemBuilder(Boolean unbilledEnabled, Boolean coverageEnabled,
                        Boolean productivityEnabled,
                        Boolean invoiceEnabled, Boolean marketOutstandingEnabled,
                        List<QuickViewItem> items, ScreenConfig screen) {
            this.unbilledEnabled = unbilledEnabled;
            this.coverageEnabled = coverageEnabled;
            this.productivityEnabled = productivityEnabled;
            this.invoiceEnabled = invoiceEnabled;
            this.items = items;
            this.screen = screen;
            this.marketOutstandingEnabled = marketOutstandingEnabled;
        }

        /**
         * Unlike isScreenChecked, this also requires module 1. It tests the screen passed in,
         * which callers pass as this.screen.
         */
        private boolean isMarketOutstandingMatch(boolean enabled, ScreenConfig screen) {
            return screen.getModuleNo() == 1 && (screen.getScreenNo() == 33
                    || screen.getScreenNo() == 34) && screen.getChecked()
                    .equalsIgnoreCase("true") && enabled;
        }

        /**
         * Matches the screen number in any module. The checked text must be "true" in any letter
         * case, so "TRUE" counts but "1" does not.
         */
        private boolean isScreenChecked(int screenNo) {
            return this.screen.getScreenNo() == screenNo && this.screen.getChecked()
                    .equalsIgnoreCase("true");
        }

        /**
         * Fallback for configs addEntry did not match, and the first matching branch wins. Screen
         * 12 shares the productivity flag with 11, and 13/14 share the invoice flag with 43 (same
         * title, different icon). 42, 44 and 15 have no flag, so each checked config adds its own
         * tile. A grouped screen whose flag is already cleared adds nothing.
         */
        private void addProductivityOrInvoice() {
            if (this.isScreenChecked(12) && this.productivityEnabled) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.beat_wise_productivity, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.productivityEnabled = false;
            } else if ((this.isScreenChecked(13) || this.isScreenChecked(14)) && this.invoiceEnabled) {
                this.items.add(new QuickViewItem("Invoice Details",
                        R.drawable.invoice_details, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.invoiceEnabled = false;
            } else if (this.isScreenChecked(43) && this.invoiceEnabled) {
                this.items.add(new QuickViewItem("Invoice Details",
                        R.drawable.cancelled_bills, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.invoiceEnabled = false;
            } else if (this.isScreenChecked(42)) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.ic_pjp, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
            } else if (this.isScreenChecked(44)) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.ic_mtd_field_activity, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
            } else if (this.isScreenChecked(15)) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.mtd_dst_working_icon, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
            } else if (this.isMarketOutstandingMatch(this.marketOutstandingEnabled, this.screen)) {
                this.items.add(new QuickViewItem("Market Outstanding",
                        R.drawable.market_outstanding, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.marketOutstandingEnabled = false;
            }
        }

        public Boolean getCoverageEnabled() {
            return coverageEnabled;
        }

        Boolean getInvoiceEnabled() {
            return invoiceEnabled;
        }

        public Boolean getMarketOutstandingEnabled() {
            return marketOutstandingEnabled;
        }

        public Boolean getProductivityEnabled() {
            return productivityEnabled;
        }

        public Boolean getUnbilledEnabled() {
            return unbilledEnabled;
        }

        /**
         * Adds at most one tile per config. Screens 3, 5 and 6 are ungrouped. 7/8 share the
         * unbilled flag, 9 and 10 share the coverage flag with different icons, and 11 uses the
         * productivity flag. An unchecked config adds nothing. Returns itself so the caller can
         * read the flags in the same expression.
         */
        MenuItemBuilder addEntry() {
            if (this.isScreenChecked(3)) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.ic_target_vs_achievment, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
            } else if (this.isScreenChecked(5)) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.ic_mtd_trends, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
            } else if (this.isScreenChecked(6)) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.ic_billed_o_ls, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
            } else if ((this.isScreenChecked(7) || this.isScreenChecked(8)) && this.unbilledEnabled) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.ic_unbilled_o_ls, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.unbilledEnabled = false;
            } else if (this.isScreenChecked(9) && this.coverageEnabled) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.coverage_landing_page, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.coverageEnabled = false;
            } else if (this.isScreenChecked(10) && this.coverageEnabled) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.beat_wise_coverage, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.coverageEnabled = false;
            } else if (this.isScreenChecked(11) && this.productivityEnabled) {
                this.items.add(new QuickViewItem(this.screen.getScreenName(),
                        R.drawable.productivity_landing_page, true,
                        this.screen.getModuleNo(), this.screen.getScreenNo()));
                this.productivityEnabled = false;
            } else {
                this.addProductivityOrInvoice();
            }
            return this;
        }
    }

}
