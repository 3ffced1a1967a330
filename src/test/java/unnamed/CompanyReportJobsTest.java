package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.BilledOutletActivity;
import com.lantalio.productsfa.main.BrandPerformanceActivity;
import com.lantalio.productsfa.main.CategoryProductReport;
import com.lantalio.productsfa.main.ChannelGrowthActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ProductSalesIndexActivity;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.SalesmanCategoriesActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(String.valueOf(page), page instanceof ServiceLevelReportFragment2);

        SfaSession.waitFor(() -> SfaSession.texts(main).contains("Meena Rao"));
        List<String> texts = SfaSession.texts(main);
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
        pickNorthTerritory(main);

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
    }

    /**
     * The scheme score card page's filter picks a territory; the page then shows the schemes of
     * the distributors below it.
     */
    @Test
    public void schemeScoreCardShowsTheSchemesOfThePickedTerritory() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP002", "cmp@456");
        Fragment page = ReportMenu.tapDashboardPage(main, 40);
        assertTrue(String.valueOf(page), page instanceof SchemeScoreCardFragment);

        shadowOf(main).clickMenuItem(R.id.item_filter);
        pickNorthTerritory(main);

        SfaSession.waitShows(main, "Buy 10 Glucose get 1 free");
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("01/12/2026"));
    }

    /**
     * A company user's MTD trends, after the filter picks a territory, show the month's sales of
     * the distributors below it.
     */
    @Test
    public void mtdTrendsShowTheMonthsSalesBelowThePickedTerritory() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity trends = ReportMenu.tap(main, 1, 5);
        shadowOf(trends).clickMenuItem(R.id.item_filter);
        pickNorthTerritory(trends);
        SfaSession.waitFor(() -> trends.findViewById(R.id.layoutLoadingSpinner).getVisibility() == View.GONE);
        SfaSession.waitShows(trends, "1048");
    }

    /**
     * Brand contribution and the product sales index, after the filter picks a territory, store
     * the product sales of the distributors below it.
     */
    @Test
    public void productReportsStoreTheSalesBelowThePickedTerritory() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        for (Class<?> screen : new Class<?>[]{CategoryProductReport.class, ProductSalesIndexActivity.class}) {
            Activity report = SfaSession.open(new Intent(main, screen).putExtra("screenName", "Brand Contribution"));
            shadowOf(report).clickMenuItem(R.id.item_filter);
            pickNorthTerritory(report);
        }
        String sql = "SELECT SUM(salesValue) FROM %s WHERE prodType = ? AND prodName = ?";
        SfaSession.waitFor(() -> OutletVisitChainTest.value(String.format(sql, "r_productiveIndexReport"), "P", "Cream Biscuit 150g") != null);
        assertEquals("700", OutletVisitChainTest.value(String.format(sql, "r_productSalesReport"), "N", "Cream Biscuit 150g"));
        assertEquals("700", OutletVisitChainTest.value(String.format(sql, "r_productiveIndexReport"), "P", "Cream Biscuit 150g"));
    }

    /**
     * Channel trends and brand performance (menu codes 1-17 and 1-26, no tile of the company
     * menu), after the filter picks a territory, show and store the month's sales below it.
     */
    @Test
    public void channelAndBrandTrendsShowTheMonthsSalesBelowThePickedTerritory() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity channels = SfaSession.open(new Intent(main, ChannelGrowthActivity.class));
        shadowOf(channels).clickMenuItem(R.id.item_filter);
        pickNorthTerritory(channels);
        SfaSession.waitShows(channels, "General Trade");
        LineChart chart = SfaSession.find(channels.getWindow().getDecorView(), LineChart.class);
        assertEquals(1048, chart.getData().getDataSetByIndex(0).getValues().stream().mapToDouble(Entry::getY).sum(), 0.01);
        Activity brands = SfaSession.open(new Intent(main, BrandPerformanceActivity.class));
        shadowOf(brands).clickMenuItem(R.id.item_filter);
        pickNorthTerritory(brands);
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
     * Coverage (1-9), after the filter picks a territory, counts the visits of its outlets; then
     * the top outlets tab of Billed Outlets lists them for all salesmen, with route and invoices,
     * and the beat wise tab the outlets billed on their routes.
     */
    @Test
    public void coverageAndTopOutletsShowTheOutletsOfThePickedTerritory() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP001", "cmp@123");
        Activity coverage = ReportMenu.tap(main, 1, 9);
        shadowOf(coverage).clickMenuItem(R.id.item_filter);
        pickNorthTerritory(coverage);
        SfaSession.waitShows(coverage, "Visited : 2");
        assertTrue(SfaSession.texts(coverage).contains("Not visited : 0"));
        List<BarEntry> bars = ((BarChart) coverage.findViewById(R.id.barChart)).getData().getDataSetByIndex(0).getValues();
        assertEquals("[S001 [1.0, 0.0], S002 [1.0, 0.0]]", bars.stream().map(b -> b.getData() + " " + Arrays.toString(b.getYVals())).collect(Collectors.toList()).toString());

        Activity billed = SfaSession.open(new Intent(main, BilledOutletActivity.class).putExtra("screenName", "Billed Outlets"));
        shadowOf(billed).clickMenuItem(R.id.item_filter);
        pickNorthTerritory(billed);
        SfaSession.settle();
        RecyclerView outlets = billed.findViewById(R.id.l3m_retailer_recyclerview);
        outlets.layout(0, 0, 1080, 4000);
        List<String> rows = SfaSession.texts(outlets);
        assertEquals("[Gupta Provisions,  640.00, Market Road, 1]", rows.subList(1, 5).toString());
        assertTrue(rows.toString(), rows.contains("Lake View Mart") && rows.contains("Station Pan Corner"));

        ((TabLayout) billed.findViewById(R.id.billed_outlet_sliding_tabs)).getTabAt(1).select();
        SfaSession.settle();
        List<String> beats = SfaSession.texts(billed);
        assertEquals("[LAKE VIEW MART,  408]", beats.subList(beats.indexOf("LAKE VIEW MART"), beats.indexOf("LAKE VIEW MART") + 2).toString());
    }

    private static void pickNorthTerritory(Activity main) throws Exception {
        Intent pick = SfaSession.startedBy(main);
        Activity filter = SfaSession.open(pick);
        SfaSession.tap(filter, "North Territory");
        filter.findViewById(R.id.filter_apply_btn).performClick();
        shadowOf(main).receiveResult(pick, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }
}
