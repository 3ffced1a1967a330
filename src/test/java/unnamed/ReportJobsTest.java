package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import com.lantalio.productsfa.main.BillingSummaryFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.TodayFieldEffDetailFragment;
import com.lantalio.productsfa.main.TodayFieldEfficiencySummaryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.SfaStubServer;

/**
 * A salesman's report screens, filled from the day start's report download.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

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
    public void salesTrendsListEachOutletsYearAgainstTheLastYear() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity trends = ReportMenu.tap(hub, 1, 5);
        SfaSession.waitShows(trends, "640");
        RecyclerView list = trends.findViewById(R.id.trends_data_recyclerview);
        list.layout(0, 0, 1080, 2000);
        assertEquals("[ 1250,  0, Sharma General Store,  640,  0, Gupta Provisions]", SfaSession.texts(list).toString());
    }

    @Test
    public void salesTrendPageShowsLastAndCurrentMonth() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        ReportMenu.tapDashboardPage(hub, 35);
        List<String> texts = SfaSession.texts(hub);
        int last = texts.indexOf("Last month: ");
        assertEquals("[Last month: , Current month: ,  0,  640]", texts.subList(last, last + 4).toString());
        assertEquals(2, SfaSession.find(hub.getWindow().getDecorView(), LineChart.class).getData().getDataSetCount());
        assertEquals("0", OutletVisitChainTest.value("SELECT SUM(previousSalesValue) FROM r_mtdMonthTrendsSales"));
    }

    @Test
    public void productivityDetailBarsCountEachBeatAndABarShowsItsBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity detail = ReportMenu.tap(hub, 1, 11);
        BarChart bars = detail.findViewById(R.id.mtd_detail_bar_chart);
        assertEquals("[RT01 [1.0, 0.0], RT02 [0.0, 0.0]]", bars.getData().getDataSetByIndex(0).getValues().stream()
                .map(b -> b.getData() + " " + Arrays.toString(b.getYVals())).collect(Collectors.toList()).toString());
        assertTrue(SfaSession.texts(detail).contains("MARKET ROAD"));

        CompanyReportJobsTest.tapBar(bars, 1);
        SfaSession.settle();
        assertTrue(SfaSession.texts(detail).toString(), SfaSession.texts(detail).contains("STATION AREA"));
    }

    @Test
    public void billedOutletsListTheMonthsOutletsWithTheirBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity billed = ReportMenu.tap(hub, 1, 6);
        RecyclerView list = billed.findViewById(R.id.l3m_retailer_recyclerview);
        SfaSession.waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
        rows.bindViewHolder(row, 0);
        assertEquals("Gupta Provisions", ((TextView) row.itemView.findViewById(R.id.l3m_retailer_name_txt)).getText().toString());
        assertEquals("Market Road", ((TextView) row.itemView.findViewById(R.id.l3m_beat_name_txt)).getText().toString());
    }

    @Test
    public void unbilledOutletsListTheOutletsOfEarlierMonths() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity unbilled = ReportMenu.tap(hub, 1, 7);
        SfaSession.waitShows(unbilled, "STATION PAN CORNER");
        List<String> texts = SfaSession.texts(unbilled);
        String since = LocalDate.now().minusDays(999).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals("[2, 3, MTD unbilled outlets, 999, S, " + since + "]", texts.subList(2, 8).toString());
        assertEquals("3", OutletVisitChainTest.value("SELECT COUNT(*) FROM r_last3MonthUnbilled WHERE months = ?", "Dec 2026"));
    }

    @Test
    public void productPerOutletListsEachOutletsProducts() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-70");
        ExpandableListView outlets = hub.findViewById(R.id.expandable_list_view);
        assertEquals("[Gupta Provisions, Sharma General Store]", SfaSession.texts(outlets).toString());
        View product = outlets.getExpandableListAdapter().getChildView(1, 1, true, null, outlets);
        assertEquals("Glucose Biscuit 100g 100  |  850.00", ((TextView) product.findViewById(android.R.id.text1)).getText()
                + " " + ((TextView) product.findViewById(android.R.id.text2)).getText());
        assertEquals("2", OutletVisitChainTest.value("SELECT COUNT(DISTINCT customerCode) FROM r_retailerProductsSummaryReport"
                + " WHERE distrCode = ? AND salesmanCode = ? AND prodName = ?", "D001", "S001", "Cream Biscuit 150g"));
    }

    @Test
    public void fieldEfficiencySummaryCountsTheCallsBesideTheOrders() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(hub, "Market Road", "Gupta Provisions");
        SfaSession.tile(hub, "3-2");
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("12");
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> hub.findViewById(R.id.rowListAction) != null);
        hub.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();

        Activity summary = SfaSession.open(new Intent(hub, TodayFieldEfficiencySummaryActivity.class));
        assertEquals("[1, 1,  120.36, 1]", SfaSession.texts(summary).toString());
        assertEquals("Y", OutletVisitChainTest.value("SELECT orderVisit FROM t_RetailerVisit WHERE customercode = ?", "R002"));
    }

    @Test
    public void fieldEfficiencyDetailShowsItsTotals() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        Activity detail = SfaSession.open(new Intent(hub, TodayFieldEffDetailFragment.class));
        SfaSession.waitShows(detail, "0.00");
    }

    /** The texts of the Invoice Details tab, trimmed, once the tab is picked. */
    private static List<String> invoiceTab(FragmentActivity invoices, int tab) {
        TabLayout tabs = invoices.findViewById(R.id.invoice_detail_sliding_tabs);
        tabs.getTabAt(tab).select();
        SfaSession.settle();
        for (Fragment page : invoices.getSupportFragmentManager().getFragments()) {
            if (tabs.getTabAt(tab).getText().toString().equals(page.requireArguments().getString("fragmentName"))) {
                return SfaSession.texts(page.requireView()).stream().map(String::trim).collect(Collectors.toList());
            }
        }
        return null;
    }

    /**
     * The Invoice Details tile (1-13) has a tab for each of the salesman's invoice screens, 1-14
     * Pending Delivery with his two open bills, 1-43 Cancelled Bills with the bill cancelled on
     * 9 December.
     */
    @Test
    public void invoiceDetailsListPendingDeliveriesAndCancelledBills() throws Exception {
        FragmentActivity invoices = (FragmentActivity) ReportMenu.tap((MainActivity) SfaSession.logIn("DSR001", "dsr@123"), 1, 13);
        assertEquals(3, ((TabLayout) invoices.findViewById(R.id.invoice_detail_sliding_tabs)).getTabCount());
        List<String> delivery = invoiceTab(invoices, 1);
        assertTrue(delivery.toString(), delivery.containsAll(Arrays.asList("INV-0901", "Sharma General Store", "1890", "2")));
        List<String> cancelled = invoiceTab(invoices, 2);
        assertTrue(cancelled.toString(), cancelled.containsAll(Arrays.asList("INV-0911", "09/12/2026", "Sharma General Store", "504", "1")));
    }

    /** Day Performance (1-71) lists today's order at Sharma General Store: 12 × 8.50 and 5 × 25 of two products. */
    @Test
    public void dayPerformanceListsTodaysOrderByOutlet() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(hub, "Market Road", "Sharma General Store");
        SfaSession.tile(hub, "3-2");
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("12");
        ((EditText) products.getChildAt(1).findViewById(R.id.quantity_txt)).setText("5");
        OutletVisit.submitAndUpload(hub, server);

        assertTrue(SfaSession.tile(hub, "1-71") instanceof DayPerformanceFragment);
        List<String> texts = SfaSession.texts(hub);
        assertEquals("[Sharma General Store, 2  227.0]", texts.subList(texts.indexOf("Sharma General Store"), texts.size()).toString());
    }

    /**
     * A van bill of two products with 50 collected shows in the Invoice Summary (3-18) and the Van
     * Summary Report (1-89).
     */
    @Test
    public void vanBillShowsInTheInvoiceSummaryAndTheVanSummary() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "5-1");
        RecyclerView stock = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> stock.getAdapter() != null && stock.getAdapter().getItemCount() == 4);
        stock.layout(0, 0, 1080, 4000);
        ((EditText) stock.getChildAt(0).findViewById(R.id.stock_chk)).setText("12");
        ((EditText) stock.getChildAt(1).findViewById(R.id.stock_chk)).setText("8");
        SfaSession.settle();
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();
        SfaSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hub.getString(R.string.ok));

        OutletVisit.visit(hub, "Market Road", "Gupta Provisions");
        SfaSession.tile(hub, "3-10");
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("5");
        ((EditText) products.getChildAt(1).findViewById(R.id.quantity_txt)).setText("2");
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof BillingSummaryFragment);
        hub.findViewById(R.id.billing_summary_submit_btn).performClick();
        SfaSession.settle();
        hub.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        hub.findViewById(R.id.add_collection_btn).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.cash_amount_edt)).setText("50");
        cash.findViewById(R.id.cash_submit_btn).performClick();
        hub.findViewById(R.id.collection_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OrderBookingFragment);

        SfaSession.tile(hub, "3-18");
        List<String> summary = SfaSession.texts(hub);
        assertEquals("1", summary.get(summary.indexOf(hub.getString(R.string.invoice_taken)) + 1));
        assertEquals("1/1", summary.get(summary.indexOf(hub.getString(R.string.invoice_synced)) + 1));
        assertEquals("2", summary.get(summary.indexOf(hub.getString(R.string.total_line_items)) + 1));
        View van = SfaSession.tile(hub, "1-89").requireView();
        assertEquals("1 1 2 50", ((TextView) van.findViewById(R.id.total_outlet_billed_text)).getText() + " "
                + ((TextView) van.findViewById(R.id.no_of_invoices)).getText() + " "
                + ((TextView) van.findViewById(R.id.total_sku_count)).getText() + " "
                + ((TextView) van.findViewById(R.id.cash_collection_amount)).getText());
    }
}
