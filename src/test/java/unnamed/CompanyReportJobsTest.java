package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.tabs.TabLayout;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.ChannelContributionActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.SalesmanCategoriesActivity;
import com.lantalio.productsfa.main.SubChannelActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.SfaStubServer;

/**
 * The company reports of the MTD dashboard, opened after a company user's login.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyReportJobsTest {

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
     * A last-level company user's service level page loads the report below his code: the
     * summary tab per salesman, the retailers tab per outlet, for the territory in the spinner.
     */
    @Test
    public void serviceLevelShowsOrdersAndInvoicesPerSalesmanAndOutlet() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP002", "cmp@456");
        Fragment page = ReportMenu.tapDashboardPage(main, 39);
        assertTrue(String.valueOf(page), page instanceof ServiceLevelTabFragment);

        SfaSession.waitFor(() -> SfaSession.texts(page.requireView()).contains("Meena Rao"));
        List<String> texts = SfaSession.texts(page.requireView());
        assertTrue(texts.toString(), texts.contains("North Territory") && texts.contains("Retailers"));
        String summary = texts.subList(texts.indexOf("Ravi Kumar"), texts.indexOf("Ravi Kumar") + 3).toString();
        assertEquals("[Ravi Kumar, 3, 2]", summary);
        String outlet = texts.subList(texts.indexOf("Station Pan Corner"), texts.indexOf("Station Pan Corner") + 3).toString();
        assertEquals("[Station Pan Corner, 1, 0]", outlet);
    }

    /**
     * The salesman status page asks a company user for a sales officer; the pick lists the
     * salesmen with red days by distributor, and a salesman's row opens his red days.
     */
    @Test
    public void salesmanStatusListsRedSalesmenAfterTheFilterAndOpensTheirRedDays() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP002", "cmp@456");
        ReportMenu.tapDashboardPage(main, 56);
        pick(main, "North Territory");

        SfaSession.waitShows(main, "Sunrise Traders");
        ExpandableListView salesmen = main.findViewById(R.id.dsr_expandablelistview);
        ExpandableListAdapter rows = salesmen.getExpandableListAdapter();
        for (int i = 0; i < rows.getChildrenCount(0); i++) {
            View row = rows.getChildView(0, i, i == rows.getChildrenCount(0) - 1, null, salesmen);
            if ("Meena Rao".contentEquals(((TextView) row.findViewById(R.id.salesman_name_tv)).getText())) {
                row.performClick();
            }
        }
        Activity days = SfaSession.open(SfaSession.startedBy(main));
        assertTrue(days instanceof SalesmanCategoriesActivity);
        SfaSession.waitShows(days, "Meena Rao");
        List<String> texts = SfaSession.texts(days);
        assertTrue(texts.toString(), texts.contains("Sunrise Traders") && texts.contains(days.getString(R.string.tlsd)));

        ((TabLayout) days.findViewById(R.id.salesman_sliding_tabs)).getTabAt(1).select();
        SfaSession.waitShows(days, "408");
        assertTrue(SfaSession.texts(days).contains("Value"));
        ExpandableListView others = days.findViewById(R.id.salesman_others_list);
        others.expandGroup(6);
        others.layout(0, 0, 1080, 8000);
        assertTrue(SfaSession.texts(others).toString(), SfaSession.texts(others).contains("Time Spent")
                && SfaSession.texts(others).contains("0:00:00"));
    }

    /**
     * The scheme score card page's filter walks down to a distributor; the page then shows its
     * schemes.
     */
    @Test
    public void schemeScoreCardShowsTheSchemesOfThePickedDistributor() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP002", "cmp@456");
        Fragment page = ReportMenu.tapDashboardPage(main, 40);
        assertTrue(String.valueOf(page), page instanceof SchemeScoreCardFragment);

        shadowOf(main).clickMenuItem(R.id.item_filter);
        pick(main, "North Territory", "Sunrise Traders");

        SfaSession.waitShows(main, "Buy 10 Glucose get 1 free");
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("01/12/2026"));
    }

    /**
     * A company user's MTD trends, after the filter picks a territory, show the month's sales of
     * the distributors below it against the same days of the last month; a row's tap goes down to
     * its salesmen, whose rows (the last level, DSR) are not underlined and go no further.
     */
    @Test
    public void mtdTrendsShowTheMonthsSalesBelowThePickedTerritory() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity trends = ReportMenu.tap(main, 1, 5);
        SfaSession.waitFor(() -> trends.findViewById(R.id.layoutLoadingSpinner).getVisibility() == View.GONE);
        shadowOf(trends).clickMenuItem(R.id.item_filter);
        pick(trends, "North Territory");
        SfaSession.waitFor(() -> trends.findViewById(R.id.layoutLoadingSpinner).getVisibility() == View.GONE);
        SfaSession.waitShows(trends, "1048");
        RecyclerView list = trends.findViewById(R.id.trends_data_recyclerview);
        list.layout(0, 0, 1080, 2000);
        assertEquals("[ 1048,  0, Sunrise Traders]", SfaSession.texts(list).toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SfaSession.waitShows(trends, "Meena Rao");
        list.layout(0, 0, 1080, 2000);
        assertTrue(SfaSession.texts(trends).contains("Sunrise Traders"));
        assertEquals("[ 640,  0, Ravi Kumar,  408,  0, Meena Rao]", SfaSession.texts(list).toString());

        View meena = list.findViewHolderForAdapterPosition(1).itemView;
        CharSequence name = ((TextView) meena.findViewById(R.id.tvName)).getText();
        assertEquals(0, new SpannableString(name).getSpans(0, name.length(), UnderlineSpan.class).length);
        meena.performClick();
        SfaSession.settle();
        assertEquals("[ 640,  0, Ravi Kumar,  408,  0, Meena Rao]", SfaSession.texts(list).toString());
    }

    /**
     * Coverage's bar of a salesman opens that salesman's beat wise coverage, titled with his
     * name from the stored dashboard.
     */
    @Test
    public void coverageBarOpensThatSalesmansDetailWithHisName() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity coverage = ReportMenu.tap(main, 1, 9);
        shadowOf(coverage).clickMenuItem(R.id.item_filter);
        pick(coverage, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(coverage, "Visited : 2");
        tapBar(coverage.findViewById(R.id.barChart), 0);

        Activity detail = SfaSession.open(SfaSession.startedBy(coverage));
        assertEquals("S001", detail.getIntent().getStringExtra("salesmanCode"));
        assertTrue(SfaSession.texts(detail).toString(), SfaSession.texts(detail).contains("Ravi Kumar"));
        assertEquals("Ravi Kumar", OutletVisitChainTest.value("SELECT salesmanName FROM r_RetailerDashboard WHERE salesmanCode = ?", "S001"));
    }

    /**
     * The beat wise tab of Billed Outlets shows the first beat's billed share of its outlets in
     * the dashboard Coverage loaded; a beat's bar shows that beat's billed outlets and share.
     */
    @Test
    public void beatWiseBarShowsThatBeatsBilledOutletsAndShare() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity coverage = ReportMenu.tap(main, 1, 9);
        shadowOf(coverage).clickMenuItem(R.id.item_filter);
        pick(coverage, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(coverage, "Visited : 2");
        Activity billed = ReportMenu.tap(main, 1, 6);
        shadowOf(billed).clickMenuItem(R.id.item_filter);
        pick(billed, "North Territory", "Sunrise Traders");
        SfaSession.settle();
        ((TabLayout) billed.findViewById(R.id.billed_outlet_sliding_tabs)).getTabAt(1).select();
        SfaSession.settle();
        View beats = ((FragmentActivity) billed).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BeatWiseBilledOutletFragment).findFirst().get().requireView();
        TextView share = beats.findViewById(R.id.coverage_percent_txt);
        assertEquals("[LAKE VIEW MART,  408, L, L, LAKE VIEW] 100%", SfaSession.texts(beats).subList(0, 5) + " " + share.getText());

        tapBar(beats.findViewById(R.id.mtd_detail_bar_chart), 1);
        SfaSession.settle();
        beats.findViewById(R.id.mtd_detail_recyclerview).layout(0, 0, 1080, 2000);
        assertEquals("[GUPTA PROVISIONS,  640, G, M, MARKET ROAD] 50%", SfaSession.texts(beats).subList(0, 5) + " " + share.getText());
        assertEquals("2", OutletVisitChainTest.value("SELECT COUNT(*) FROM r_RetailerDashboard WHERE routeCode = ?", "RT01"));
    }

    /** Brand performance on its default All / All channels shows every brand's month below the territory. */
    @Test
    public void brandPerformanceShowsEachBrandOnAllChannels() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity brands = ReportMenu.tap(main, 1, 26);
        shadowOf(brands).clickMenuItem(R.id.item_filter);
        pick(brands, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(brands, "Morning Star");
        List<String> texts = SfaSession.texts(brands);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All", " 1048", "Crunchy")));
        assertEquals("2", OutletVisitChainTest.value("SELECT COUNT(DISTINCT brandCode) FROM r_brandPerformanceContributionMonthReport"));
    }

    /** Brand contribution's bottom tabs switch from the products to the brands and the must-sell products. */
    @Test
    public void brandContributionsBrandAndMustSellTabsListTheirRows() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity report = ReportMenu.tap(main, 1, 27);
        shadowOf(report).clickMenuItem(R.id.item_filter);
        pick(report, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(report, "Glucose Biscuit 100g");
        report.findViewById(R.id.navigation_brand_perf).performClick();
        SfaSession.waitShows(report, "Morning Star");
        List<String> texts = SfaSession.texts(report);
        assertEquals("[Morning Star, 2, 2, 1550]", texts.subList(texts.indexOf("Morning Star"), texts.indexOf("Morning Star") + 4).toString());
        assertEquals("1958", OutletVisitChainTest.value("SELECT SUM(salesValue) FROM r_productSalesReport WHERE prodType = ? AND prodName = ?", "B", "Morning Star"));
        report.findViewById(R.id.navigation_must_sell_perf).performClick();
        SfaSession.waitShows(report, "Salted Chips 50g");
        texts = SfaSession.texts(report);
        assertEquals("[Salted Chips 50g, 1, 1, 340]", texts.subList(texts.indexOf("Salted Chips 50g"), texts.indexOf("Salted Chips 50g") + 4).toString());
    }

    /**
     * Unbilled outlets below the picked territory: the month's count in the header and an
     * earlier month's outlets, each with the days since its last bill; the Beat Wise tab charts
     * the distributor's beats with their outlets unbilled this month, and a picked salesman's.
     */
    @Test
    public void unbilledOutletsListTheTerritorysOutletsWithTheirDays() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity unbilled = ReportMenu.tap(main, 1, 7);
        shadowOf(unbilled).clickMenuItem(R.id.item_filter);
        pick(unbilled, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(unbilled, "LAKE VIEW MART");
        List<String> texts = SfaSession.texts(unbilled);
        assertEquals("[Unbilled outlets in beats, 3, Unbilled outlets aging, 3, Last 3 Months, All, MTD unbilled outlets, 999]",
                texts.subList(4, 12).toString());
        assertEquals("999", OutletVisitChainTest.value("SELECT diffDays FROM r_last3MonthUnbilled WHERE customercode = ? AND months = ?", "R010", "Nov 2026"));

        assertEquals("[Market Road 1.0, Station Area 2.0]", ReportJobsTest.beatWiseBars(unbilled));
        ((Spinner) unbilled.findViewById(R.id.spinnerSalesman)).setSelection(2);
        SfaSession.settle();
        assertEquals("[Unbilled outlets in beats, 2, Unbilled outlets aging, 3, Last 3 Months, Ravi Kumar]",
                SfaSession.texts(unbilled).subList(4, 10).toString());
        assertEquals("[Market Road 1.0, Station Area 2.0]", ReportJobsTest.beatWiseBars(unbilled));
    }

    /**
     * Brand contribution and the product sales index, after the filter picks a distributor, store
     * its product sales.
     */
    @Test
    public void productReportsStoreTheSalesOfThePickedDistributor() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        for (int screen : new int[]{27, 30}) {
            Activity report = ReportMenu.tap(main, 1, screen);
            shadowOf(report).clickMenuItem(R.id.item_filter);
            pick(report, "North Territory", "Sunrise Traders");
        }
        String sql = "SELECT SUM(salesValue) FROM %s WHERE prodType = ? AND prodName = ?";
        SfaSession.waitFor(() -> OutletVisitChainTest.value(String.format(sql, "r_productiveIndexReport"), "P", "Cream Biscuit 150g") != null);
        assertEquals("700", OutletVisitChainTest.value(String.format(sql, "r_productSalesReport"), "N", "Cream Biscuit 150g"));
        assertEquals("700", OutletVisitChainTest.value(String.format(sql, "r_productiveIndexReport"), "P", "Cream Biscuit 150g"));
    }

    /**
     * Channel Growth (1-17, on the Outlet Report page) and brand performance (1-26), after the
     * filter picks a distributor, show and store its month's sales.
     */
    @Test
    public void channelAndBrandTrendsShowTheMonthsSalesOfThePickedDistributor() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity channels = ReportMenu.tap(main, 1, 17);
        shadowOf(channels).clickMenuItem(R.id.item_filter);
        pick(channels, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(channels, "General Trade");
        LineChart chart = SfaSession.find(channels.getWindow().getDecorView(), LineChart.class);
        assertEquals(1048, chart.getData().getDataSetByIndex(0).getValues().stream().mapToDouble(Entry::getY).sum(), 0.01);
        List<String> texts = SfaSession.texts(channels);
        assertTrue(texts.toString(), texts.contains("Sunrise Traders") && texts.stream().anyMatch(t -> t.endsWith(" 1048")));
        Activity brands = ReportMenu.tap(main, 1, 26);
        shadowOf(brands).clickMenuItem(R.id.item_filter);
        pick(brands, "North Territory", "Sunrise Traders");
        String sql = "SELECT SUM(currentSalesValue) FROM r_brandPerformanceContributionMonthReport";
        SfaSession.waitFor(() -> OutletVisitChainTest.value(sql) != null);
        assertEquals("1048", OutletVisitChainTest.value(sql));
    }

    /**
     * The distributor contribution page shows the sales below the user's region, this month's
     * and this year's.
     */
    @Test
    public void distributorContributionShowsTheMonthsAndYearsSales() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP002", "cmp@456");
        Fragment page = ReportMenu.tapDashboardPage(main, 41);
        assertTrue(String.valueOf(page), page instanceof DistributorContributionFragment);
        TextView total = page.requireView().findViewById(R.id.tvTotSalesValue);
        SfaSession.waitFor(() -> total.getText().toString().trim().equals("1048"));
        ((Spinner) page.requireView().findViewById(R.id.spinnerTrends)).setSelection(1);
        SfaSession.waitFor(() -> total.getText().toString().trim().equals("2298"));
    }

    /**
     * Coverage (1-9), after the filter picks a distributor, counts the visits of its outlets; then
     * the top outlets tab of Billed Outlets lists them for all salesmen, with route and invoices,
     * and the beat wise tab the outlets billed on their routes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void coverageAndTopOutletsShowTheOutletsOfThePickedDistributor() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity coverage = ReportMenu.tap(main, 1, 9);
        shadowOf(coverage).clickMenuItem(R.id.item_filter);
        pick(coverage, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(coverage, "Visited : 2");
        assertTrue(SfaSession.texts(coverage).contains("Not visited : 0"));
        List<BarEntry> bars = ((BarChart) coverage.findViewById(R.id.barChart)).getData().getDataSetByIndex(0).getValues();
        assertEquals("[S001 [1.0, 0.0], S002 [1.0, 0.0]]", bars.stream().map(b -> b.getData() + " " + Arrays.toString(b.getYVals())).collect(Collectors.toList()).toString());

        Activity billed = ReportMenu.tap(main, 1, 6);
        shadowOf(billed).clickMenuItem(R.id.item_filter);
        pick(billed, "North Territory", "Sunrise Traders");
        SfaSession.settle();
        RecyclerView outlets = billed.findViewById(R.id.l3m_retailer_recyclerview);
        SfaSession.shownWhole(outlets, SfaSession.sized(outlets.getChildAt(0)));
        List<String> rows = SfaSession.texts(outlets);
        assertEquals("[Gupta Provisions,  640.00, Market Road, 1]", rows.subList(1, 5).toString());
        assertTrue(rows.toString(), rows.contains("Lake View Mart") && rows.contains("Station Pan Corner"));
        View initial = SfaSession.sized(outlets.getChildAt(0).findViewById(R.id.l3m_initial));
        assertTrue(SfaSession.onScreen(initial).toString(), initial.getWidth() < 100 * billed.getResources().getDisplayMetrics().density);

        ((TabLayout) billed.findViewById(R.id.billed_outlet_sliding_tabs)).getTabAt(1).select();
        SfaSession.settle();
        List<String> beats = SfaSession.texts(billed);
        assertEquals("[LAKE VIEW MART,  408]", beats.subList(beats.indexOf("LAKE VIEW MART"), beats.indexOf("LAKE VIEW MART") + 2).toString());
    }

    /** Draws the chart and taps its first data set's bar at the index. */
    static void tapBar(BarChart chart, int index) {
        chart.layout(0, 0, 1000, 600);
        chart.draw(new Canvas(Bitmap.createBitmap(1000, 600, Bitmap.Config.ARGB_8888)));
        MPPointF at = chart.getPosition(chart.getData().getDataSetByIndex(0).getValues().get(index), YAxis.AxisDependency.LEFT);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    /**
     * Channel performance (1-18), once its report has loaded (its first territory shown), after
     * the filter walks down to a distributor, shows that distributor's channels; a channel opens
     * its sub-channels.
     */
    @Test
    public void channelPerformanceShowsThePickedDistributorsChannels() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity performance = ReportMenu.tap(main, 1, 18);
        SfaSession.waitShows(performance, "North Territory");
        shadowOf(performance).clickMenuItem(R.id.item_filter);
        pick(performance, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(performance, "General Trade");
        SfaSession.tap(performance, "General Trade");
        Activity subChannels = SfaSession.open(SfaSession.startedBy(performance));
        List<String> texts = SfaSession.texts(subChannels);
        assertTrue(texts.toString(), subChannels instanceof SubChannelActivity && texts.contains("Kirana") && texts.contains("1048"));
    }

    /**
     * Channel Contribution (1-19), from its tile on the Outlet Report page, shows the channel of
     * the distributor picked in Channel Performance (1-18) once its report has loaded (its first
     * territory shown).
     */
    @Test
    public void channelContributionShowsTheDistributorPickedInChannelPerformance() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity performance = ReportMenu.tap(main, 1, 18);
        SfaSession.waitShows(performance, "North Territory");
        shadowOf(performance).clickMenuItem(R.id.item_filter);
        pick(performance, "North Territory", "Sunrise Traders");
        SfaSession.waitShows(performance, "General Trade");
        performance.finish();
        Activity contribution = ReportMenu.tap(main, 1, 19);
        List<String> texts = SfaSession.texts(contribution);
        assertTrue(texts.toString(), texts.contains("General Trade") && texts.contains("1048.00"));
    }

    /**
     * Channel Contribution opened before any Channel Performance report was loaded has no channel
     * rows to show; the page still opens.
     */
    @Test
    public void channelContributionOpensBeforeAnyChannelReportIsLoaded() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity contribution = ReportMenu.tap(main, 1, 19);
        assertTrue(String.valueOf(contribution), contribution instanceof ChannelContributionActivity);
    }

    /** Taps the names down the hierarchy in the filter the screen started, applies it and hands the result back. */
    static void pick(Activity main, String... path) throws Exception {
        Intent pick = SfaSession.startedBy(main);
        Activity filter = SfaSession.open(pick);
        for (String name : path) {
            SfaSession.tap(filter, name);
        }
        filter.findViewById(R.id.filter_apply_btn).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
