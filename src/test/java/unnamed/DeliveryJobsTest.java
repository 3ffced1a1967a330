/*
 * Plays the delivery user's day through the real screens against a local stub server. Each test
 * loads the van with a quantity and opens the same outlet's pending order through
 * openPendingOrder. It then either services the order or runs into a check, and reads the outcome
 * back from the local tables or the uploaded JSON. The stock loaded decides the outcome: 3 is too
 * little for the order's line, while 10 lets it be serviced.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.DeliveryInvoiceProductsFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubs.server.SfaStubServer;

/**
 * The delivery user's jobs: at an outlet of his beat, the pending order's lines are serviced
 * from the van's stock and the delivery confirmed from its summary, which takes them out of the
 * van's stock, then uploaded on the way back to the outlet list.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryJobsTest {

    /**
     * One server serves all three tests and is started and stopped around the class.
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
     * Opens the outlet's delivery screen ("3-20") the way the outlet visit list does, and the
     * outlet's pending order there.
     */
    private static void openPendingOrder(MainActivity hub) throws Exception {
        // The visit must come first, because the delivery tile works on the outlet being visited.
        OutletVisit.visit(hub, "Market Road", "Sharma General Store");
        SfaSession.tile(hub, "3-20");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DeliveryProcessFragment);
        // Taps the pending order's row by its shown number and date, which opens its line items.
        SfaSession.tap(hub, "DO-0911  15-12-2026");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DeliveryInvoiceProductsFragment);
        // Waits for the order's product line, which the tests then submit or tap.
        SfaSession.waitShows(hub, "Cream Biscuit 150g");
    }

    @Test
    public void orderLinesAreNotServicedBeyondTheVansStock() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DLV001", "dlv@123");
        // Three in the van is short of the line's ordered quantity, so servicing must be refused.
        OutletVisit.loadVan(hub, "3");
        openPendingOrder(hub);
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitShows(hub, hub.getString(R.string.no_enough_stock) + " : Cream Biscuit 150g");
        // The header stays not completed, because the refused submit saves nothing as done.
        assertEquals("N", OutletVisitChainTest.value("SELECT isCompleted FROM t_deliveryHeader WHERE orderNo = ?", "DO-0911"));
    }

    @Test
    public void deliveryIsServicedFromTheVanAndConfirmedInItsSummary() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DLV001", "dlv@123");
        // Ten in stock covers the five ordered, leaving 5 after confirmation.
        OutletVisit.loadVan(hub, "10");
        openPendingOrder(hub);
        hub.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DeliveryOrderSummaryFragment);
        SfaSession.waitShows(hub, "DO-0911");
        List<String> summary = SfaSession.texts(hub);
        int row = summary.indexOf("Cream Biscuit 150g");
        // The two texts after the product's name both read 5. The whole text list is the failure
        // message, to show what the screen held.
        assertEquals(summary.toString(), Arrays.asList("5", "5"), summary.subList(row + 1, row + 3));
        // The serviced quantity is already stored before the delivery is confirmed.
        assertEquals("5", OutletVisitChainTest.value("SELECT servicedQty FROM t_deliveryDetail WHERE orderNo = ?", "DO-0911"));

        hub.findViewById(R.id.submitButton).performClick();
        // The confirmation's OK button is tapped inside the dialog's own window, which the
        // activity's view tree does not contain.
        SfaSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), hub.getString(R.string.ok));
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof DeliveryProcessFragment);
        assertEquals("Y", OutletVisitChainTest.value("SELECT isCompleted FROM t_deliveryHeader WHERE orderNo = ?", "DO-0911"));
        // Confirming takes the serviced quantity out of the van: 10 loaded minus 5 delivered
        // leaves 5 for that product.
        assertEquals("5", OutletVisitChainTest.value("SELECT availQty FROM t_loadingStock WHERE prodCode = ?", "P002"));
        // With its only pending order completed, the outlet's delivery list shows the no-records
        // text.
        assertTrue(SfaSession.texts(hub).contains(hub.getString(R.string.no_recods_found)));
        SfaSession.messagesGone();
        // Presses back until the outlet visit pager shows. The cap of four presses ends the loop
        // even if that screen is never reached, and the upload happens on the way back.
        for (int i = 0; i < 4 && !(SfaSession.shown(hub) instanceof OutletVisitPagerFragment); i++) {
            hub.getOnBackPressedDispatcher().onBackPressed();
            SfaSession.settle();
        }
        SfaSession.waitShows(hub, hub.getString(R.string.MSG_UPLOADSUCCESS));
        // The upload is filed under the distributor~salesman key and the list name the app sends.
        JsonObject delivery = server.getStore().uploaded("D001~S001", "deliveryHeaderList").get(0).getAsJsonObject();
        assertEquals("DO-0911", delivery.get("orderNo").getAsString());
        assertEquals("C", delivery.get("deliveryStatus").getAsString());
        JsonObject line = delivery.getAsJsonArray("deliveryDetailsEntityList").get(0).getAsJsonObject();
        assertEquals("P002", line.get("prodCode").getAsString());
        // The JSON is the failure message, so a wrong quantity shows the whole sent record.
        assertEquals(delivery.toString(), 5, line.get("servicedQty").getAsInt());
    }

    @Test
    public void partlyServicedLineTakesADeliveryReason() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DLV001", "dlv@123");
        OutletVisit.loadVan(hub, "10");
        openPendingOrder(hub);
        // Tapping the line opens its allocation dialog, with one row per line detail.
        SfaSession.tap(hub, "Cream Biscuit 150g");
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView lines = dialog.findViewById(R.id.inv_product_details_rv);
        // The dialog's list is laid out by hand, so that its first row exists for getChildAt.
        lines.layout(0, 0, 1080, 2000);
        EditText quantity = lines.getChildAt(0).findViewById(R.id.allocate_qty_et);
        // The field is focused before it is typed into, as it would be when a user taps it.
        quantity.requestFocus();
        quantity.setText("3");
        Spinner reasons = lines.getChildAt(0).findViewById(R.id.reason_spinner);
        // The search starts at position 1 and leaves position 0 out. It selects the reason whose
        // name matches.
        for (int i = 1; i < reasons.getCount(); i++) {
            if ("Customer refused".equals(((ReasonEntry) reasons.getItemAtPosition(i)).getReasonName())) {
                reasons.setSelection(i);
            }
        }
        SfaSession.settle();
        dialog.findViewById(R.id.popup_ok).performClick();
        SfaSession.settle();
        // Entering 3 of the 5 with a reason is accepted, so the dialog closes.
        assertFalse(dialog.isShowing());
        // The chosen reason is stored on the order's detail row.
        assertEquals("Customer refused", OutletVisitChainTest.value("SELECT ReasonName FROM t_deliveryDetail WHERE orderNo = ?", "DO-0911"));
    }
}
