/*
 * Drives report screens the way a user reaches them and checks each screen's type, its visible
 * texts, the fragment that is resumed and, for some screens, the geometry of the laid out views.
 * One stub server is started for the class and serves every test. Most tests log in as the DSR
 * user and then use ReportMenu.tap to open a tile's activity, or ReportMenu.tapDashboardPage to
 * open a page of the home's dashboard pager, and assert on SfaSession.texts of the result. The
 * company user tests cover screens that ask for a sales hierarchy or load figures from the server.
 * Pagers are switched with setCurrentItem without smooth scrolling and settled, and then shows or
 * a walk of a child manager confirms which page is resumed. Two private helpers at the end check
 * that laid out views do not overlap and that two-column table rows line up.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPBrandActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import stubs.server.SfaStubServer;

import unnamed.BeatWiseBilledOutletFragment;
import unnamed.DaywiseSalesFragment;
import unnamed.DistributorContributionFragment;
import unnamed.MtdSalesFragment;
import unnamed.MtdWeekWiseSalesFragment;
import unnamed.PendingOrdersFragment;
import unnamed.PreferenceManager;
import unnamed.ProductReportFragment;
import unnamed.SalesmanStatusFragment;
import unnamed.ServiceLevelTabFragment;
import unnamed.TopRetailerFragment;
import unnamed.UnbilledBeatChartFragment;
import unnamed.UnbilledOutletFragment;

/**
 * The report tiles of a DSR's and a company user's menu and the report pages of the MTD
 * dashboard, each opened from the dashboard after the login.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportMenuTest {

    /**
     * Static, so a single instance serves every test method in the class; it is started once
     * before the first test and stopped once after the last.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * True when any fragment held directly by the activity's support manager is an instance of
     * type and is resumed. Nested child fragments are not searched, so a page hosted inside
     * another fragment is never found here, which is why the Salesman Status test walks a child
     * manager itself. A pager page that exists but is not the current, resumed one does not count.
     */
    private static boolean shows(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mtdTrendsShowsMonthAndYearSales() throws Exception {
        // logIn returns a plain Activity, hence the cast to MainActivity. ReportMenu.tap taps tile
        // 1-5 and returns the activity that the tile's intent started, already opened and settled.
        Activity trends = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 5);

        List<String> texts = SfaSession.texts(trends);
        // Each assertion carries the whole list of screen texts as its message, so a failure
        // prints what was actually shown rather than just false.
        assertTrue(texts.toString(), trends instanceof SalesTrendsActivity);
        assertTrue(texts.toString(), texts.contains("MTD Trends"));
        assertTrue(texts.toString(), texts.contains("Last month: "));
    }

    @Test
    public void billedOutletsShowsTopOutletsThenBeatWise() throws Exception {
        // The cast fails with a ClassCastException if tile 1-6 opens any other screen; the pager's
        // first page must be the top retailer list.
        BilledOutletActivity billed = (BilledOutletActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 6);
        assertTrue(shows(billed, TopRetailerFragment.class));

        ((ViewPager2) billed.findViewById(R.id.billed_outlet_viewpager)).setCurrentItem(1, false);
        SfaSession.settle();

        // Item 1 was selected with smoothScroll false, so the pager jumps straight to it; after
        // the settle the beat-wise fragment must be the resumed one.
        assertTrue(shows(billed, BeatWiseBilledOutletFragment.class));
        assertTrue(SfaSession.texts(billed).contains("Beat Wise Outlets"));
    }

    /** A DSR's beat wise tab shows the first beat's outlet count beside its billed outlets. */
    @Test
    public void beatWiseShowsTheBeatsOutletCountToADsr() throws Exception {
        BilledOutletActivity billed = (BilledOutletActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 6);
        ((ViewPager2) billed.findViewById(R.id.billed_outlet_viewpager)).setCurrentItem(1, false);
        SfaSession.settle();

        // Takes the first BeatWiseBilledOutletFragment that the activity's manager holds; get()
        // throws when none is attached, which fails the test, and requireView throws when the
        // fragment has no view.
        android.view.View beats = billed.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BeatWiseBilledOutletFragment).findFirst().get().requireView();
        // The header text is passed unchanged as the query parameter, while the query upper-cases
        // routeName, so a match needs the header to show the beat name in upper case.
        String beat = ((TextView) beats.findViewById(R.id.header_beat_name_txt)).getText().toString();
        // Counts the beat's outlets straight from the local r_RetailerDashboard table, giving an
        // expected figure that does not depend on the screen under test.
        android.database.Cursor c = unnamed.ProductDbHelper.getInstance(billed).getDb().rawQuery(
                "SELECT COUNT(*) FROM r_RetailerDashboard WHERE UPPER(routeName) = ?", new String[] {beat});
        // COUNT(*) always yields exactly one row, so the result of moveToFirst is not checked; the
        // count is read as a string because it is used to build the expected label.
        c.moveToFirst();
        String outlets = c.getString(0);
        c.close();
        // A zero count would make the label check say little, so the beat must have outlets. The
        // label is a slash followed by the count: with 4 outlets it must read /4.
        assertTrue(beat, Integer.parseInt(outlets) > 0);
        assertEquals(beat, "/" + outlets, ((TextView) beats.findViewById(R.id.totalOutetCount)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void unbilledOutletsShowsAgingThenBeatWise() throws Exception {
        // Native graphics and the fixed 411 by 891 dp configuration on this test give the views
        // real sizes, which the geometry helpers need.
        MTDUnbilledDetailActivity unbilled = (MTDUnbilledDetailActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 7);
        assertTrue(shows(unbilled, UnbilledOutletFragment.class));
        // Each of the four controls of the summary card is passed through SfaSession.sized before
        // any click is made.
        for (int control : new int[] {R.id.layoutUnBilledBeats, R.id.layputUnbilledOutlets, R.id.layoutUnbilledL3M, R.id.ivExpand}) {
            SfaSession.sized(unbilled.findViewById(control));
        }

        // Clicking the beats card must replace the resumed aging list with the beat chart
        // fragment.
        unbilled.findViewById(R.id.layoutUnBilledBeats).performClick();
        SfaSession.settle();

        assertTrue(shows(unbilled, UnbilledBeatChartFragment.class));
        assertTrue(SfaSession.texts(unbilled).contains(unbilled.getString(R.string.mtd_unbilled_outlets)));
    }

    @Test
    public void invoiceDetailsShowsPendingOrders() throws Exception {
        // Tile 1-13 opens the invoice screen, and its first resumed fragment must be the pending
        // orders list.
        InvoiceDetailActivity invoices = (InvoiceDetailActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 13);

        assertTrue(shows(invoices, PendingOrdersFragment.class));
        assertTrue(SfaSession.texts(invoices).contains(invoices.getString(R.string.pending_orders)));
        assertTrue(SfaSession.texts(invoices).contains("Invoice Details"));
    }

    @Test
    public void coverageShowsBeatWiseVisits() throws Exception {
        Activity coverage = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 9);

        List<String> texts = SfaSession.texts(coverage);
        assertTrue(texts.toString(), coverage instanceof CoverageProductivityDetailActivity);
        assertTrue(texts.toString(), texts.contains("Coverage"));
        // Matched by prefix, because the visited figure that follows the label depends on the
        // data.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Visited : ")));
    }

    @Test
    public void productivityShowsBeatWiseProductiveCalls() throws Exception {
        Activity productivity = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 11);

        List<String> texts = SfaSession.texts(productivity);
        assertTrue(texts.toString(), texts.contains("Productivity"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Productive call : ")));
    }

    /** DSR002's Productivity tile (1-12) on his Dashboard tab: his beat's outlet with its calls billed this month (store.json). */
    @Test
    public void dashboardProductivityShowsTheBeatsOutletsProductiveCalls() throws Exception {
        // A second DSR login with its own data; its productivity tile is 1-12, where the first
        // DSR's is 1-11.
        Activity productivity = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR002", "dsr@456"), 1, 12);

        List<String> texts = SfaSession.texts(productivity);
        // containsAll checks presence only, not order. Figures such as 1/ and 408 are separate
        // entries of the text list and are matched with their exact spacing, including the leading
        // blank.
        assertTrue(texts.toString(), texts.containsAll(List.of("LAKE VIEW MART", "1/", " 408", "Productive call : 1", "Calls made: 1")));
    }

    @Test
    public void timeSpentOpensWithItsTitle() throws Exception {
        Activity timeSpent = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 15);

        assertTrue(timeSpent instanceof TimeSpentActivity);
        assertTrue(SfaSession.texts(timeSpent).contains("Time Spent"));
        // waitFor polls until the empty-chart view is shown; only after that is the text of the
        // empty card compared.
        SfaSession.waitFor(() -> timeSpent.findViewById(R.id.emptyChartTxt).isShown());
        assertEquals("No records found", ((TextView) timeSpent.findViewById(R.id.card_txtEmpty)).getText().toString());
    }

    /** Channel Growth (1-17) is a tile of the quick access list only, once the user has added it there. */
    @Test
    public void channelGrowthOpensOnMonthToDate() throws Exception {
        // Channel Growth has to be added to quick access first: open the quick access panel, go to
        // Add or Remove, tick its checkbox, close the chooser and panel, reopen the panel, then
        // tap the new tile.
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        main.findViewById(R.id.quickAccessBg).performClick();
        SfaSession.settle();
        SfaSession.tap(main, main.getString(R.string.add_or_remove));
        Activity quickAccess = SfaSession.open(SfaSession.startedBy(main));
        RecyclerView choices = quickAccess.findViewById(R.id.recyclerQuickActivity);
        // A RecyclerView creates child views only for rows that fall inside its bounds, so the
        // list is laid out 20000 pixels tall to give every choice a child; without this the
        // Channel Growth row could be missing from getChildAt.
        choices.layout(0, 0, 1080, 20000);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Every row whose texts include the title has its checkbox clicked.
            if (SfaSession.texts(choices.getChildAt(i)).contains("Channel Growth")) {
                choices.getChildAt(i).findViewById(R.id.checkbox).performClick();
            }
        }
        // The chooser is finished and back is pressed on the home before the panel is opened
        // again, so the tile is tapped from a freshly opened panel.
        quickAccess.finish();
        main.onBackPressed();
        SfaSession.settle();
        main.findViewById(R.id.quickAccessBg).performClick();
        SfaSession.settle();
        SfaSession.tap(main, "Channel Growth");
        // The Channel Growth screen is started from the home, so open reads the intent that the
        // home started.
        Activity growth = SfaSession.open(SfaSession.startedBy(main));

        List<String> texts = SfaSession.texts(growth);
        assertTrue(texts.toString(), growth instanceof ChannelGrowthActivity);
        assertTrue(texts.toString(), texts.contains("Channel Growth") && texts.contains("MTD"));
    }

    @Test
    public void brandPerformanceOpensOnAllChannels() throws Exception {
        Activity brands = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 26);

        List<String> texts = SfaSession.texts(brands);
        assertTrue(texts.toString(), brands instanceof BrandPerformanceActivity);
        assertTrue(texts.toString(), texts.contains("Brand Performance") && texts.contains("All"));
    }

    @Test
    public void brandContributionOpensTheCategoryReport() throws Exception {
        // Tile 1-27 opens the category product report screen, and that screen carries the Brand
        // Contribution title.
        Activity contribution = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 27);

        assertTrue(contribution instanceof CategoryProductReport);
        assertTrue(SfaSession.texts(contribution).contains("Brand Contribution"));
    }

    @Test
    public void productSalesIndexOpensTheBrandIndex() throws Exception {
        Activity index = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 30);

        // The index screen's button starts a second activity, so open is given the intent the
        // index screen started, not the one the home started.
        index.findViewById(R.id.show_brand_index_btn).performClick();
        Activity brandIndex = SfaSession.open(SfaSession.startedBy(index));

        assertTrue(brandIndex instanceof BrandSalesProductivityIndexActivity);
        assertTrue(SfaSession.texts(brandIndex).contains("Productive Index"));
    }

    @Test
    public void targetVsAchievementPagesToDayAndWeekWiseSales() throws Exception {
        // Item 0 of the pager is not checked here; items 1 and 2 must resume the MTD sales
        // fragment and then the week-wise fragment, each after its own settle.
        TargetVsAchievementActivity target = (TargetVsAchievementActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 3);
        ViewPager2 pager = target.findViewById(R.id.viewPager);

        pager.setCurrentItem(1, false);
        SfaSession.settle();
        assertTrue(shows(target, MtdSalesFragment.class));
        pager.setCurrentItem(2, false);
        SfaSession.settle();
        assertTrue(shows(target, MtdWeekWiseSalesFragment.class));
    }

    @Test
    public void daySummaryOpensItsOrderDetailReport() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // tapTile rather than tap: this test does not open a started activity after the tile, and
        // the order summary button is looked up on the home itself.
        ReportMenu.tapTile(main, 1, 32);

        main.findViewById(R.id.view_order_summary_btn).performClick();
        Activity detail = SfaSession.open(SfaSession.startedBy(main));

        assertTrue(detail instanceof DayPerformanceDetailReportActivity);
        assertTrue(SfaSession.texts(detail).toString(), SfaSession.texts(detail).contains("Day Summary"));

        // Share is clicked through the shadow's menu item; with no orders for the day the screen
        // must show the no-orders message.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        SfaSession.settle();
        assertTrue(SfaSession.texts(detail).contains(detail.getString(R.string.no_orders_to_share)));
    }

    @Test
    public void companyUserCoverageAsksForTheSalesHierarchy() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");

        // The company user's Coverage tile uses the same code 1-9 as the DSR's, but it must open
        // the screen that asks for the sales hierarchy rather than the detail screen.
        Activity coverage = ReportMenu.tap(main, 1, 9);

        List<String> texts = SfaSession.texts(coverage);
        assertTrue(coverage instanceof CoverageProductivityActivity);
        assertTrue(texts.toString(), texts.contains("Coverage") && texts.contains("Select filter"));
    }

    @Test
    public void companyUserMtdTrendsShowTheMonthsSalesFromTheServer() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");

        Activity trends = ReportMenu.tap(main, 1, 5);
        // The territory and its figure come from the stub server, so the test waits for them to
        // appear before it reads the texts.
        SfaSession.waitShows(trends, "North Territory");

        List<String> texts = SfaSession.texts(trends);
        assertTrue(trends instanceof SalesTrendsActivity);
        assertTrue(texts.toString(), texts.contains(" 1048") && texts.contains("North Territory"));
    }

    @Test
    public void productReportTileOpensBrandPerformance() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // tapDashboardPage returns the resumed page fragment or null; String.valueOf turns a null
        // into text, so the assertion can still report it.
        Fragment page = ReportMenu.tapDashboardPage(main, 20);
        assertTrue(String.valueOf(page), page instanceof ProductReportFragment);

        RecyclerView tiles = page.getView().findViewById(R.id.recyclerProductDashboard);
        // Position 0 of the product dashboard tiles must start Brand Performance.
        // findViewHolderForAdapterPosition returns null when that row is not laid out, and the
        // click then throws.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The page is a fragment inside the home, so the started intent is read from the home.
        Activity opened = SfaSession.open(SfaSession.startedBy(main));
        assertTrue(opened instanceof BrandPerformanceActivity);
        assertTrue(SfaSession.texts(opened).contains("Brand Performance"));
    }

    @Test
    public void salesTrendPageShowsMonthSales() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment page = ReportMenu.tapDashboardPage(main, 35);

        assertTrue(String.valueOf(page), page instanceof DaywiseSalesFragment);
        // The text is read from the whole home, because the page is a fragment inside it and not
        // an activity of its own.
        assertTrue(SfaSession.texts(main).contains("Last month: "));
    }

    @Test
    public void serviceLevelPageAsksForTheSalesOfficer() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment page = ReportMenu.tapDashboardPage(main, 39);

        assertTrue(String.valueOf(page), page instanceof ServiceLevelTabFragment);
        assertTrue(SfaSession.texts(main).contains("Select the SO from the filter to see the report"));
    }

    @Test
    public void distributorContributionPageOpensOnMonthToDate() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment page = ReportMenu.tapDashboardPage(main, 41);

        assertTrue(String.valueOf(page), page instanceof DistributorContributionFragment);
        List<String> texts = SfaSession.texts(main);
        assertTrue(texts.toString(), texts.contains("MTD") && texts.contains("All"));
    }

    @Test
    public void salesmanStatusPageFollowsTheOtherReports() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Opens dashboard page 41 first, so that the dashboard pager exists and is attached, then
        // jumps to its last item.
        ReportMenu.tapDashboardPage(main, 41);
        ViewPager2 pager = main.findViewById(R.id.dashboard_pager);

        // getItemCount() minus one is the last page: with 8 pages this selects item 7.
        pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
        SfaSession.settle();

        assertTrue(SfaSession.texts(main).contains("Salesman Status"));
        boolean shown = false;
        // The page fragments are children of the fragment in frame_container and not of the
        // activity, so shows() cannot see them. This loop ORs a check for each child, and a single
        // resumed instance is enough.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getChildFragmentManager().getFragments()) {
            shown |= f instanceof SalesmanStatusFragment && f.isResumed();
        }
        assertTrue(shown);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void companyUsersTargetScreenOpensFromItsTile() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        // Tile 1-44 lists entries on the home, and the Target vs Achievement entry is then tapped
        // by its text.
        SfaSession.tile(main, "1-44");
        SfaSession.tap(main, "Target vs Achievement");

        Activity targets = SfaSession.open(SfaSession.startedBy(main));
        assertTrue(targets instanceof TargetVsAchievementCMPActivity);
        SfaSession.waitShows(targets, "Target vs Achievement");
        SfaSession.waitShows(targets, "North Territory");
        // A width above zero shows that the title has been laid out, not merely added to the view
        // tree.
        assertTrue(SfaSession.find(targets.getWindow().getDecorView(), "Target vs Achievement").getWidth() > 0);
        // The toolbar, graph and table must not overlap one another, and each table row's name
        // must sit on the same line as its figures.
        assertApart(targets, R.id.toolbar, R.id.graph_lay, R.id.table_lay);
        assertRowsBesideTheirNames(targets);

        for (int control : new int[] {R.id.btn_previous, R.id.id_trill_down, R.id.brand_view}) {
            // The on-screen rectangle of each control is the failure message, so a control with no
            // height is reported with its position.
            assertTrue(SfaSession.onScreen(targets.findViewById(control)).toString(), targets.findViewById(control).getHeight() > 0);
        }
        targets.findViewById(R.id.brand_view).performClick();
        Activity brands = SfaSession.open(SfaSession.startedBy(targets));
        assertTrue(brands instanceof TargetVsAchievementCMPBrandActivity);
        // Both values come from the stub server; the texts are read only after both have appeared.
        SfaSession.waitShows(brands, "Morning Star");
        SfaSession.waitShows(brands, "12000.00");
        List<String> texts = SfaSession.texts(brands);
        assertTrue(texts.toString(), texts.contains("14.2%") && texts.contains("Fresh Sip") && texts.contains("0%"));
        assertApart(brands, R.id.toolbar, R.id.graph_layout, R.id.table_lay);
        assertTrue(brands.findViewById(R.id.level_up_button).getHeight() > 0);
        assertRowsBesideTheirNames(brands);
        // The brand name and its percentage must share some vertical range, each top lying above
        // the other's bottom: a name at 300 to 340 and a percentage at 310 to 350 pass.
        Rect name = SfaSession.onScreen(SfaSession.find(brands.getWindow().getDecorView(), "Morning Star"));
        Rect percent = SfaSession.onScreen(SfaSession.find(brands.getWindow().getDecorView(), "14.2%"));
        assertTrue(name + " " + percent, name.top < percent.bottom && percent.top < name.bottom);
    }

    /** A target screen the server refuses (here an expired session) says why instead of passing for a load. */
    @Test
    public void companyUsersTargetScreenShowsTheServersRefusal() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        SfaSession.tile(main, "1-44");
        SfaSession.tap(main, "Target vs Achievement");
        // The started intent is taken before the stored auth token is replaced with expired, so
        // the screen opens while that value is stored.
        Intent started = SfaSession.startedBy(main);
        PreferenceManager.getInstance().putString("pref_auth_token", "expired");

        Activity targets = SfaSession.open(started);
        assertTrue(targets instanceof TargetVsAchievementCMPActivity);
        SfaSession.waitShows(targets, "Unauthorized");
    }

    @Test
    public void productMasterListsTheDownloadedProducts() throws Exception {
        Activity products = ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 21);

        assertTrue(products instanceof ProductSchFocusMustSellMasterActivity);
        // The list is the first child of the activity's content frame, and its adapter items are
        // maps keyed by the activity's KEY_TITLE.
        ListView rows = (ListView) ((ViewGroup) products.findViewById(android.R.id.content)).getChildAt(0);
        // Item 0 must be the product code and the product name joined by a single space.
        assertEquals("P002 Cream Biscuit 150g",
                ((Map<?, ?>) rows.getAdapter().getItem(0)).get(ProductSchFocusMustSellMasterActivity.KEY_TITLE));
    }

    /**
     * The product lists behind the Product Report page's Scheme, Must Sell and Focus Brand tiles
     * and the home's Product Brochure tile, each with the day start's masters.
     */
    @Test
    public void productListsShowTheirDownloadedProducts() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Each pair holds a tile code and the expected result: the first two texts as a list, a
        // space, then the total number of texts. For tile 1-61 the list holds two entries and the
        // count is 8.
        String[][] lists = {{"1-23", "[SCH01 - Buy 10 Glucose get 1 free, P001 Glucose Biscuit 100g] 2"},
                {"1-24", "[P003 Salted Chips 50g, Crunchy  MRP 20.0] 2"}, {"1-25", "[P004 Mango Drink 200ml, Fresh Sip  MRP 25.0] 2"},
                {"1-61", "[P002 Cream Biscuit 150g, Morning Star  MRP 30.0] 8"}};
        for (String[] list : lists) {
            // Each tile starts its own list activity; the activity is finished after the check so
            // the next tile is tapped on the home.
            SfaSession.tile(main, list[0]);
            Activity products = SfaSession.open(SfaSession.startedBy(main));
            List<String> texts = SfaSession.texts(products);
            // The tile code is the failure message, so a failing list is named in the report.
            assertEquals(list[0], list[1], texts.subList(0, 2) + " " + texts.size());
            products.finish();
        }
    }

    /** Fails when any two of the views with these ids, as laid out, overlap. */
    private static void assertApart(Activity activity, int... ids) {
        // Checks each unordered pair once, because j starts just past i: three ids give the pairs
        // 0 and 1, 0 and 2, and 1 and 2.
        for (int i = 0; i < ids.length; i++) {
            for (int j = i + 1; j < ids.length; j++) {
                Rect a = SfaSession.onScreen(activity.findViewById(ids[i]));
                Rect b = SfaSession.onScreen(activity.findViewById(ids[j]));
                // Rect.intersects is true only for a shared area of positive size, so two views
                // that merely touch along an edge pass.
                assertFalse(a + " " + b, Rect.intersects(a, b));
            }
        }
    }

    /** Fails unless each row of the names (rv1) lies on the same line as its row of figures (rv2). */
    private static void assertRowsBesideTheirNames(Activity activity) {
        RecyclerView names = activity.findViewById(R.id.rv1);
        RecyclerView figures = activity.findViewById(R.id.rv2);
        // Both lists must report the same number of rows, and at least one row of the names list
        // must have been laid out as a child.
        assertEquals(names.getAdapter().getItemCount(), figures.getAdapter().getItemCount());
        assertTrue(names.getChildCount() > 0);
        for (int i = 0; i < names.getChildCount(); i++) {
            // Positions from 0 up to the names list's child count are looked up in both lists by
            // adapter position.
            Rect name = SfaSession.onScreen(names.getLayoutManager().findViewByPosition(i));
            Rect row = SfaSession.onScreen(figures.getLayoutManager().findViewByPosition(i));
            // Needs the same top and bottom and the name ending at or before the figures begin: a
            // name spanning 0 to 200 beside a row that starts at 200 passes.
            assertTrue(i + ": " + name + " " + row, name.top == row.top && name.bottom == row.bottom && name.right <= row.left);
        }
    }
}
