/*
 * Opens a salesman's report screens against a stub server and checks what each shows: sales
 * trends, the dashboard trend page, productivity bars, billed and unbilled outlets, products per
 * outlet, field efficiency, invoice tabs and DSR002's tiles. Screens open either through
 * ReportMenu.tap with a page and position or through a tile code. Checks read on-screen texts in
 * order through SfaSession.texts, chart entries and database rows. One test swaps RxJava's io
 * scheduler for a TestScheduler to decide when background loads finish, and restores the handler
 * in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.TodayFieldEffDetailFragment;
import com.lantalio.productsfa.main.TodayFieldEfficiencySummaryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import stubs.server.SfaStubServer;

/**
 * A salesman's report screens, filled from the day start's report download.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * One stub server serves all tests; it starts before the first and stops after the last.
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

    @Test
    public void salesTrendsListEachOutletsMonthAgainstTheLastMonth() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity trends = ReportMenu.tap(hub, 1, 5);
        // The trends list fills after a load, so the test waits until the value 640 is on screen
        // before reading rows.
        SfaSession.waitShows(trends, "640");
        RecyclerView list = trends.findViewById(R.id.trends_data_recyclerview);
        // Laying the list out at a fixed size makes it bind its rows, so their texts can be read.
        list.layout(0, 0, 1080, 2000);
        // The expected texts keep their leading spaces: the current month 640, last month 0, then
        // the outlet.
        assertEquals("[ 640,  0, Gupta Provisions]", SfaSession.texts(list).toString());
    }

    @Test
    public void salesTrendPageShowsLastAndCurrentMonth() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        ReportMenu.tapDashboardPage(hub, 35);
        List<String> texts = SfaSession.texts(hub);
        // The four texts starting at the "Last month: " label are the two labels followed by the
        // two values, 0 and 640, in that order.
        int last = texts.indexOf("Last month: ");
        assertEquals("[Last month: , Current month: ,  0,  640]", texts.subList(last, last + 4).toString());
        // The line chart holds two data sets, the last month and the current one.
        assertEquals(2, SfaSession.find(hub.getWindow().getDecorView(), LineChart.class).getData().getDataSetCount());
        // The stored previous-month total is 0, matching the 0 shown for last month.
        assertEquals("0", OutletVisitChainTest.value("SELECT SUM(previousSalesValue) FROM r_mtdMonthTrendsSales"));
    }

    @Test
    public void productivityDetailBarsCountEachBeatAndABarShowsItsBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity detail = ReportMenu.tap(hub, 1, 11);
        BarChart bars = detail.findViewById(R.id.mtd_detail_bar_chart);
        // Each bar's data is its beat code and its y values are the stacked counts, so RT01 has 1
        // in the first stack and RT02 none.
        assertEquals("[RT01 [1.0, 0.0], RT02 [0.0, 0.0]]", bars.getData().getDataSetByIndex(0).getValues().stream()
                .map(b -> b.getData() + " " + Arrays.toString(b.getYVals())).collect(Collectors.toList()).toString());
        assertTrue(SfaSession.texts(detail).contains("MARKET ROAD"));

        // Tapping the bar at index 1 selects beat RT02, and its outlets' beat, STATION AREA, must
        // then show.
        CompanyReportJobsTest.tapBar(bars, 1);
        SfaSession.settle();
        assertTrue(SfaSession.texts(detail).toString(), SfaSession.texts(detail).contains("STATION AREA"));
    }

    @Test
    public void billedOutletsListTheMonthsOutletsWithTheirBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity billed = ReportMenu.tap(hub, 1, 6);
        RecyclerView list = billed.findViewById(R.id.l3m_retailer_recyclerview);
        // The adapter is set only after the report loads, so the test waits for it before using
        // it.
        SfaSession.waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter rows = list.getAdapter();
        // The first row is created and bound by hand with view type 0, so its texts can be read
        // without a layout pass.
        RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
        rows.bindViewHolder(row, 0);
        assertEquals("Gupta Provisions", ((TextView) row.itemView.findViewById(R.id.l3m_retailer_name_txt)).getText().toString());
        assertEquals("Market Road", ((TextView) row.itemView.findViewById(R.id.l3m_beat_name_txt)).getText().toString());
    }

    @Test
    public void unbilledOutletsListTheOutletsOfEarlierMonthsAndTheMonthsBeats() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity unbilled = ReportMenu.tap(hub, 1, 7);
        SfaSession.waitShows(unbilled, "STATION PAN CORNER");
        List<String> texts = SfaSession.texts(unbilled);
        // The last-bill date is 999 days back, formatted dd/MM/yyyy as the screen prints it.
        String since = LocalDate.now().minusDays(999).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        // Texts 2 to 10 are the two tab labels with their counts, the period labels, then the
        // first aging row: its day count, initial and last-bill date.
        assertEquals("[Unbilled outlets in beats, 2, Unbilled outlets aging, 3, Last 3 Months, MTD unbilled outlets, 999, S, " + since + "]",
                texts.subList(2, 11).toString());
        // The last-three-months table holds 3 unbilled rows for the month label shown on screen.
        assertEquals("3", OutletVisitChainTest.value("SELECT COUNT(*) FROM r_last3MonthUnbilled WHERE months = ?", "Dec 2026"));

        // The Beat Wise chart has Market Road with 1 outlet and Station Area with 2.
        assertEquals("[Market Road 1.0, Station Area 2.0]", beatWiseBars(unbilled));
        // Tapping the bar at index 1 opens the expandable beat list below the chart.
        CompanyReportJobsTest.tapBar(unbilled.findViewById(R.id.unbilled_bar_chart), 1);
        SfaSession.settle();
        View beats = unbilled.findViewById(R.id.mtd_detail_explistview);
        // The list is laid out at a fixed size so its group and child rows are built and their
        // texts can be read.
        beats.layout(0, 0, 1080, 2000);
        assertEquals("[M, MARKET ROAD, 1 Outlets, S, STATION AREA, 2 Outlets, 999, " + since + ", STATION PAN CORNER, 1. , 999, "
                + since + ", LUCKY STORES, 2. ]", SfaSession.texts(beats).toString());
    }

    /**
     * Unbilled Outlets' aging tab tapped while the Beat Wise tab's beats are still loading: the
     * aging list shows, and the beats that load afterwards are dropped.
     */
    @Test
    public void unbilledOutletsAgingTabTappedWhileTheBeatsLoad() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity unbilled = ReportMenu.tap(hub, 1, 7);
        SfaSession.waitShows(unbilled, "STATION PAN CORNER");
        // The TestScheduler holds io work until triggerActions runs, so the beats' load stays
        // pending while the tabs are tapped.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            // The Beat Wise tab is clicked first, starting a beat load that waits on the
            // TestScheduler.
            SfaSession.sized(unbilled.findViewById(R.id.layoutUnBilledBeats)).performClick();
            SfaSession.settle();
            // The aging tab is then clicked while that beat load is still queued.
            SfaSession.sized(unbilled.findViewById(R.id.layputUnbilledOutlets)).performClick();
            SfaSession.settle();
            // triggerActions lets the held beat load finish only after the aging tab is showing,
            // so its results arrive late.
            io.triggerActions();
            SfaSession.settle();
        } finally {
            // The handler is reset in finally so later tests get the normal io scheduler even if a
            // click throws.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The aging list's outlet is still shown after the late beats arrive.
        SfaSession.waitShows(unbilled, "STATION PAN CORNER");
    }

    /**
     * Opens Unbilled Outlets' Beat Wise tab and waits for its chart.
     *
     * @return each bar's beat and outlet count, "[beat count, ...]"
     */
    static String beatWiseBars(Activity unbilled) throws Exception {
        unbilled.findViewById(R.id.layoutUnBilledBeats).performClick();
        SfaSession.settle();
        BarChart bars = unbilled.findViewById(R.id.unbilled_bar_chart);
        // The chart's data is set only after its load, so the wait must come before reading bars.
        SfaSession.waitFor(() -> bars.getData() != null);
        // Each entry's data is its beat name and its y value is that beat's outlet count.
        return bars.getData().getDataSetByIndex(0).getValues().stream()
                .map(b -> b.getData() + " " + b.getY()).collect(Collectors.toList()).toString();
    }

    @Test
    public void productPerOutletListsEachOutletsProducts() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        // Tile 1-70 opens the product-per-outlet list on the hub itself.
        SfaSession.tile(hub, "1-70");
        ExpandableListView outlets = hub.findViewById(R.id.expandable_list_view);
        assertEquals("[Gupta Provisions, Sharma General Store]", SfaSession.texts(outlets).toString());
        // Child 1 of group 1 is the second product of the second outlet, Sharma General Store.
        View product = outlets.getExpandableListAdapter().getChildView(1, 1, true, null, outlets);
        // The product name and the quantity with value come from the two standard text views of
        // the child row.
        assertEquals("Glucose Biscuit 100g 100  |  850.00", ((TextView) product.findViewById(android.R.id.text1)).getText()
                + " " + ((TextView) product.findViewById(android.R.id.text2)).getText());
        // Two distinct customers of D001 and S001 bought this product, checked straight from the
        // report table.
        assertEquals("2", OutletVisitChainTest.value("SELECT COUNT(DISTINCT customerCode) FROM r_retailerProductsSummaryReport"
                + " WHERE distrCode = ? AND salesmanCode = ? AND prodName = ?", "D001", "S001", "Cream Biscuit 150g"));
    }

    @Test
    public void fieldEfficiencySummaryCountsTheCallsBesideTheOrders() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // A visit to Gupta Provisions on Market Road is started before booking, so the order
        // belongs to that outlet.
        OutletVisit.visit(hub, "Market Road", "Gupta Provisions");
        SfaSession.tile(hub, "3-2");
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        // A tall layout makes the list build its first row, whose quantity field gets 12.
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("12");
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        // rowListAction appears only after the submit goes through, so the test waits for it
        // before clicking.
        SfaSession.waitFor(() -> hub.findViewById(R.id.rowListAction) != null);
        hub.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();

        Activity summary = SfaSession.open(new Intent(hub, TodayFieldEfficiencySummaryActivity.class));
        // The summary texts are the call, order and amount counts shown on the efficiency screen,
        // in screen order.
        assertEquals("[1, 1,  120.36, 1]", SfaSession.texts(summary).toString());
        // The visit row for customer R002 is marked as an order visit.
        assertEquals("Y", OutletVisitChainTest.value("SELECT orderVisit FROM t_RetailerVisit WHERE customercode = ?", "R002"));
    }

    @Test
    public void fieldEfficiencyDetailShowsItsTotals() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        // The detail class is started through an Intent as the screen to open.
        Activity detail = SfaSession.open(new Intent(hub, TodayFieldEffDetailFragment.class));
        // The test passes once the detail's totals show 0.00.
        SfaSession.waitShows(detail, "0.00");
    }

    /** The texts of the Invoice Details tab, trimmed, once the tab is picked. */
    private static List<String> invoiceTab(FragmentActivity invoices, int tab) {
        TabLayout tabs = invoices.findViewById(R.id.invoice_detail_sliding_tabs);
        tabs.getTabAt(tab).select();
        SfaSession.settle();
        for (Fragment page : invoices.getSupportFragmentManager().getFragments()) {
            // The tab's page is found by the fragment whose "fragmentName" argument equals the
            // tab's text; null is returned when none matches.
            if (tabs.getTabAt(tab).getText().toString().equals(page.requireArguments().getString("fragmentName"))) {
                return SfaSession.texts(page.requireView()).stream().map(String::trim).collect(Collectors.toList());
            }
        }
        return null;
    }

    /**
     * The Invoice Details tile (1-13) has a tab for each of the salesman's invoice screens, 1-14
     * Pending Delivery with his two open bills, 1-43 Cancelled Bills with the bill cancelled on
     * 9 December; the subtitle names his hierarchy level.
     */
    @Test
    public void invoiceDetailsListPendingDeliveriesAndCancelledBills() throws Exception {
        // Position 13 of page 1 is the Invoice Details tile.
        FragmentActivity invoices = (FragmentActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 13);
        assertEquals("[Invoice Details, Salesman]", SfaSession.texts(invoices.findViewById(R.id.custom_toolbar)).toString());
        // The invoice screen has three tabs; index 1 is pending delivery and index 2 is cancelled
        // bills.
        assertEquals(3, ((TabLayout) invoices.findViewById(R.id.invoice_detail_sliding_tabs)).getTabCount());
        List<String> delivery = invoiceTab(invoices, 1);
        // The pending tab lists the open bill with its outlet, amount and count, and the list is
        // the failure message.
        assertTrue(delivery.toString(), delivery.containsAll(Arrays.asList("INV-0901", "Sharma General Store", "1890", "2")));
        List<String> cancelled = invoiceTab(invoices, 2);
        // The cancelled tab lists the bill with its cancel date, outlet, amount and count.
        assertTrue(cancelled.toString(), cancelled.containsAll(Arrays.asList("INV-0911", "09/12/2026", "Sharma General Store", "504", "1")));
    }

    /**
     * DSR002's MTD page has his Unbilled Outlets (1-8) and Beat Wise Coverage (1-10) tiles: S002's
     * Lake View Mart, unbilled in the months before, its last bill 999 days back (no beat of this
     * month's unbilled outlets: the Beat Wise tab says so), and covered this month with its bill of 408.
     */
    @Test
    public void dsr002sUnbilledAndBeatCoverageTilesShowHisOutlet() throws Exception {
        // DSR002 logs in with his own password, so the reports show only his salesman's outlets.
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        Activity unbilled = ReportMenu.tap(hub, 1, 8);
        // The last bill is 999 days back, in the dd/MM/yyyy form the screen uses.
        String lastBill = LocalDate.now().minusDays(999).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertTrue(SfaSession.texts(unbilled).toString(),
                SfaSession.texts(unbilled).containsAll(Arrays.asList("LAKE VIEW MART", "999", lastBill)));
        unbilled.findViewById(R.id.layoutUnBilledBeats).performClick();
        // His Beat Wise tab has no beat to chart, so it must show the no-records text.
        SfaSession.waitShows(unbilled, unbilled.getString(R.string.no_recods_found));
        // The unbilled screen is closed before the coverage tile is tapped from the hub.
        unbilled.finish();
        // Coverage texts are trimmed so that padded values such as the bill of 408 match exactly.
        List<String> coverage = SfaSession.texts(ReportMenu.tap(hub, 1, 10)).stream().map(String::trim)
                .collect(Collectors.toList());
        assertTrue(coverage.toString(), coverage.containsAll(Arrays.asList("Beat Wise Coverage", "LAKE VIEW MART", "408", "Visited : 1")));
    }
}
