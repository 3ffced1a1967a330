/*
 * Checks what the day start's report download leaves behind for a DSR, and that the outlet
 * dashboard's store summary tiles open their report screens with the expected data. Each test logs
 * in through SfaSession against one SfaStubServer that the whole class shares, starting it before
 * the first test and stopping it after the last. storeSummary and summaryOf visit an outlet, open
 * a dashboard tile and pick out the OutletDashboardMainFragment child. Tests that check on-screen
 * bounds or click into layouts run with native graphics and a fixed w411dp-h891dp screen, so
 * measured rectangles stay the same from run to run.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.OutletDashboardMainFragment;
import unnamed.ProductDbHelper;

/** The DSR's report screens, filled by the report download of the day start. */
@RunWith(RobolectricTestRunner.class)
public class DsrReportsTest {

    /**
     * Shared by every test in the class; it is set once in startServer and stopped once in
     * stopServer.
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
     * Counts the rows of a report table that belong to distributor D001 and salesman S001, the
     * pair the checks below expect DSR001's download to fill.
     */
    private static int rows(MainActivity main, String table) {
        try (Cursor c = ProductDbHelper.getInstance(main).getDb().rawQuery(
                "SELECT COUNT(*) FROM " + table + " WHERE distrCode = ? AND salesmanCode = ?", new String[]{"D001", "S001"})) {
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds and an empty table
            // reads as 0 instead of failing; try-with-resources closes the cursor.
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void dayStartStoresTheReportDownload() throws Exception {
        // The tables are read as soon as logIn returns, so the report rows must already be stored
        // by the time the hub is handed back.
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");

        assertTrue(rows(main, "r_mtdMonthTrendsSales") > 0);
        assertTrue(rows(main, "r_pendingBillsReport") > 0);
    }

    /** Opens the store summary of Sharma General Store from its outlet menu tile. */
    private static Fragment storeSummary(MainActivity main) throws Exception {
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        return summaryOf(SfaSession.tile(main, "3-5"));
    }

    /** The store summary page of the outlet dashboard. */
    private static Fragment summaryOf(Fragment dashboard) {
        // Settles first so the dashboard's child fragments are attached; if no
        // OutletDashboardMainFragment is among them the result is null, and the caller's
        // requireView call then throws.
        SfaSession.settle();
        return dashboard.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OutletDashboardMainFragment).findFirst().orElse(null);
    }

    /**
     * Sharma's store summary, which has no trend or scheme to show and says so for each, holds its
     * order, billed and delivered counts in their tiles and opens its LPC.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void lpcTileShowsTheOutletsInvoicesThenProductsByLines() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Fragment summary = storeSummary(main);
        List<String> shown = SfaSession.texts(summary.requireView());
        // Only exact matches of the message count, and the full list of shown texts becomes the
        // failure message, so a third or missing message is easy to trace.
        assertEquals(shown.toString(), 2, shown.stream().filter("No records found"::equals).count());
        // Each pair is a count tile's card and the text view holding its figure.
        int[][] counts = {{R.id.cvOrder, R.id.tvOrdersCount}, {R.id.cvBilled, R.id.tvBilledCount},
                {R.id.cvDelivered, R.id.tvDeliveredCount}};
        for (int[] count : counts) {
            Rect tile = SfaSession.onScreen(SfaSession.sized(summary.requireView().findViewById(count[0])));
            Rect figure = SfaSession.onScreen(summary.requireView().findViewById(count[1]));
            // The figure's on-screen rectangle must lie wholly inside its card's, so a count laid
            // out past the card's edge fails here.
            assertTrue(tile + " " + figure, tile.contains(figure));
        }
        SfaSession.sized(summary.requireView().findViewById(R.id.lpc_level_lnlayout)).performClick();
        // The click only records an intent on the hub; open builds the started activity from it so
        // its views can be read.
        LPCActivity lpc = (LPCActivity) SfaSession.open(SfaSession.startedBy(main));

        assertTrue(SfaSession.texts(lpc).toString(), SfaSession.texts(lpc).contains("2 LPC"));
        ((ViewPager2) lpc.findViewById(R.id.lpc_pager)).setCurrentItem(1, false);
        // The pager was moved to its second page without smooth scrolling; settling lets that page
        // build its rows before the texts are read.
        SfaSession.settle();
        List<String> texts = SfaSession.texts(lpc);
        assertTrue(texts.toString(), texts.contains("Glucose Biscuit 100g") && texts.contains("Cream Biscuit 150g"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void topSkuTileShowsTheOutletsBestSellingProducts() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.sized(storeSummary(main).requireView().findViewById(R.id.top_ten_product_lnlayout)).performClick();
        Activity topSkus = SfaSession.open(SfaSession.startedBy(main));

        List<String> texts = SfaSession.texts(topSkus);
        assertTrue(texts.toString(), topSkus instanceof TopSKUListActivity);
        // Texts are compared exactly, so the figure must carry its leading space to match.
        assertTrue(texts.toString(), texts.contains("Glucose Biscuit 100g") && texts.contains(" 850"));
        assertEquals(2, ((RecyclerView) topSkus.findViewById(R.id.top_products_recyclerview)).getAdapter().getItemCount());
    }

    /** Lake View Mart's Store Summary tile, on its dashboard opened from the beat, opens its scheme utilisation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void schemeTileShowsTheOutletsBillsUnderTheSchemeInItsPeriod() throws Exception {
        // Uses a second DSR login, whose beat holds the outlet checked here.
        MainActivity main = (MainActivity) SfaSession.logIn("DSR002", "dsr@456");
        OutletVisit.visit(main, "Lake View", "Lake View Mart");
        SfaSession.sized(summaryOf(SfaSession.tile(main, "3-5")).requireView().findViewById(R.id.scheme_details_lnlayout)).performClick();
        Activity schemes = SfaSession.open(SfaSession.startedBy(main));

        List<String> texts = SfaSession.texts(schemes);
        assertTrue(texts.toString(), texts.contains("SCH01 - Buy 10 Glucose get 1 free"));
        assertTrue(texts.toString(), texts.contains("Invoices 1, sales 408.00, free goods Yes"));
    }

    @Test
    public void daySummaryDetailListsTheDaysOrdersByDistributor() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-2");
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        // Waits until the product list has at least one row, since the list is filled after the
        // tile opens.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        // Lays the list out by hand so its row views exist; without this, getChildAt(0) finds no
        // row to type the quantity of 12 into.
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("12");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        // The row action appears only once the submitted order has been handled.
        SfaSession.waitFor(() -> main.findViewById(R.id.rowListAction) != null);
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();

        Activity report = OutletVisit.fromDaySummary(main,
                summary -> summary.requireView().findViewById(R.id.view_order_summary_btn).performClick());
        ((ExpandableListView) report.findViewById(R.id.day_sum_ordsum_explistview)).expandGroup(0);
        // Group 0 is expanded first so its child rows exist to be read.
        SfaSession.settle();

        List<String> texts = SfaSession.texts(report);
        // The outlet row shows its name and code in one text, split by a newline.
        assertTrue(texts.toString(), texts.contains("Sunrise Traders") && texts.contains("Sharma General Store\nR001"));
    }
}
