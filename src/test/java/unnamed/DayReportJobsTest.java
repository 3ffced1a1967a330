/*
 * Drives the day reports of a logged-in salesman through the real screens against a local stub
 * server. An order or a van bill is entered first, and then the report tile is opened and read.
 * Each test logs in, visits an outlet, fills quantities in the product list, submits, and lets the
 * visit's close or upload reach the server before the report is read. The class-wide server is
 * shared by both tests and is started once and stopped once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.BillingSummaryFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.main.OutletVisit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.SfaStubServer;

/**
 * The day's reports of what the salesman booked and billed, each opened from its tile after the
 * order or the bill; what they send changes the stand-in's sales, so they have a stand-in of their
 * own.
 */
@RunWith(RobolectricTestRunner.class)
public class DayReportJobsTest {

    /**
     * Shared by every test here. It is read by submitAndUpload and stopped after the last test.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server before any test logs in, because the login and uploads here go to it.
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Day Performance (1-71) lists today's order at Sharma General Store: 12 × 8.50 and 5 × 25 of two products. */
    @Test
    public void dayPerformanceListsTodaysOrderByOutlet() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(hub, "Market Road", "Sharma General Store");
        // This tile opens the order booking list whose RecyclerView is read next.
        SfaSession.tile(hub, "3-2");
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        // Waits until all four product rows are bound, so the child lookups below find real rows.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        // A RecyclerView creates its child rows only once it is laid out, so getChildAt would find
        // nothing without this.
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("12");
        ((EditText) products.getChildAt(1).findViewById(R.id.quantity_txt)).setText("5");
        // The order must be uploaded before the report tile is opened, because the report is read
        // after submission.
        OutletVisit.submitAndUpload(hub, server);

        assertTrue(SfaSession.tile(hub, "1-71") instanceof DayPerformanceFragment);
        List<String> texts = SfaSession.texts(hub);
        // Two lines were ordered: 12 × 8.50 = 102 and 5 × 25 = 125, totalling 227.0. The outlet's
        // row must therefore read its name, then 2 lines and 227.0, and be the last texts on
        // screen.
        assertEquals("[Sharma General Store, 2  227.0]", texts.subList(texts.indexOf("Sharma General Store"), texts.size()).toString());
    }

    /**
     * A van bill of two products with 50 collected shows in the Invoice Summary (3-18), synced once
     * the close of the visit has uploaded it, and, under the salesman's name, in the Van Summary
     * Report (1-89), whose figures stand under its (empty) table header.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void vanBillShowsInTheInvoiceSummaryAndTheVanSummary() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Loads the van with the two stock quantities the billing screen sells from.
        OutletVisit.loadVan(hub, "12", "8");

        OutletVisit.visit(hub, "Market Road", "Gupta Provisions");
        SfaSession.tile(hub, "3-10");
        RecyclerView products = hub.findViewById(R.id.orderbooking_recyclerview);
        // Both van products must be bound before their quantity fields are filled.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        products.layout(0, 0, 1080, 4000);
        ((EditText) products.getChildAt(0).findViewById(R.id.quantity_txt)).setText("5");
        ((EditText) products.getChildAt(1).findViewById(R.id.quantity_txt)).setText("2");
        // Submitting the bill quantities leads to the billing summary, which must be shown before
        // its own submit is pressed.
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof BillingSummaryFragment);
        hub.findViewById(R.id.billing_summary_submit_btn).performClick();
        SfaSession.settle();
        // Opens the billed row's action, which leads to the collection screen and its
        // add-collection button.
        hub.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        hub.findViewById(R.id.add_collection_btn).performClick();
        // The cash entry appears as a dialog, so it is fetched from the shadow rather than from
        // the activity's views.
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.cash_amount_edt)).setText("50");
        cash.findViewById(R.id.cash_submit_btn).performClick();
        hub.findViewById(R.id.collection_submit_btn).performClick();
        // Submitting the collection returns to order booking. One back press then leads to the
        // retailer dashboard, from which the visit can be closed.
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OrderBookingFragment);
        hub.onBackPressed();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
        // Closing the visit is what uploads the bill.
        OutletVisit.closeVisit(hub);
        ProductDbHelper db = ProductDbHelper.getInstance(hub);
        // Polls the summary value stored under key 6 for this distributor and salesman until it
        // reads "1", so the figures below are read after the close has finished.
        SfaSession.waitFor(() -> "1".equals(db.getSummaryValue("D001", "S001", 6)));
        // A collection of the day before, which the day start keeps, is not today's cash.
        db.getDb().execSQL("INSERT INTO t_CashCollection (distrCode, salesmanCode, Cashamt, collectionDate) VALUES (?, ?, ?, ?)",
                new Object[]{"D001", "S001", 30, "2026-12-16"});

        // An earlier day's 30 now sits beside today's 50. The Van Summary's expected 50, not 80,
        // shows that only today's collection is counted.
        SfaSession.tile(hub, "3-18");
        List<String> summary = SfaSession.texts(hub);
        // Each figure is the text that follows its label in the screen's text list, hence the
        // index plus one.
        assertEquals("1", summary.get(summary.indexOf(hub.getString(R.string.invoice_taken)) + 1));
        assertEquals("1/1", summary.get(summary.indexOf(hub.getString(R.string.invoice_synced)) + 1));
        assertEquals("2", summary.get(summary.indexOf(hub.getString(R.string.total_line_items)) + 1));
        View van = SfaSession.tile(hub, "1-89").requireView();
        // The name, outlets billed (1), invoices (1), SKU lines (2) and cash (50) are joined with
        // spaces and compared in one string.
        assertEquals("Ravi Kumar 1 1 2 50", ((TextView) van.findViewById(R.id.salesmanNameText)).getText() + " "
                + ((TextView) van.findViewById(R.id.total_outlet_billed_text)).getText() + " "
                + ((TextView) van.findViewById(R.id.no_of_invoices)).getText() + " "
                + ((TextView) van.findViewById(R.id.total_sku_count)).getText() + " "
                + ((TextView) van.findViewById(R.id.cash_collection_amount)).getText());
        // Table and values are compared in screen coordinates, so scrolling or nesting inside the
        // report does not change the comparison.
        Rect table = SfaSession.onScreen(van.findViewById(R.id.fixed_table));
        for (int id : new int[]{R.id.salesmanNameText, R.id.cash_collection_amount}) {
            // Each value's on-screen top must not lie above the header table's bottom edge.
            Rect value = SfaSession.onScreen(SfaSession.reached(van.findViewById(id)));
            assertTrue(value + " under " + table, value.top >= table.bottom);
        }
    }
}
