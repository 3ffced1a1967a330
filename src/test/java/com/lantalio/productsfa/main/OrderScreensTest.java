/*
 * Runs the outlet-visit order screens under Robolectric against a test server shared by all tests.
 * Each test logs in as DSR001 and opens an outlet through OutletVisit. Helpers type a quantity
 * into the first row of the shown product list, load the van and bill four of its first product,
 * and read the first column of a query's first row from the app's database. The tests check
 * screens, dialogs and totals on the UI, and rows written to tables such as t_OrderConfirmation
 * and t_loadingStock. They also check what the server recorded as uploaded and the text a
 * Bluetooth printer receives through a pipe.
 */
package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.print.BTWrapperActivity;
import com.lantalio.productsfa.print.ReceiptPrinter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collections;

import stubs.server.SfaStubServer;
import unnamed.BillCollectionsFragment;
import unnamed.CollectionFragment;
import unnamed.OutletVisitPagerFragment;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;

/**
 * The order screens an outlet visit opens besides the standard order booking: the quick order,
 * chosen by the order booking option, the retailer's previous orders and their confirmation, and
 * the van sale billed from its summary.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    /**
     * Started once before the class and stopped after it. Tests take an upload count before acting
     * and examine only the entries after it, so they do not depend on what earlier tests uploaded.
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

    /** Types a quantity into the first row of the shown order screen's product list. */
    private static void orderFirstProduct(MainActivity main, int rows, String quantity) throws Exception {
        // The list is looked up in the shown fragment's own view, so a list with the same id
        // elsewhere in the activity is not picked.
        RecyclerView products = SfaSession.shown(main).requireView().findViewById(R.id.orderbooking_recyclerview);
        // Waits until the adapter holds exactly the expected number of rows, for example 4 for the
        // quick order or 1 or 2 for the van's loaded products, so typing does not start on a
        // half-filled list.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == rows);
        // A RecyclerView creates row views only during layout. Laying it out 4000 pixels tall
        // makes the rows exist, so getChildAt(0) returns the first one.
        products.layout(0, 0, 1080, 4000);
        EditText field = products.getChildAt(0).findViewById(R.id.quantity_txt);
        // The field is focused first, as it would be when a user types, before the quantity is
        // set.
        field.requestFocus();
        field.setText(quantity);
    }

    /** DSR001 loads 10 on his van and bills 4 of its first product to Sharma General Store. */
    private static MainActivity billFourOfTheLoadedVan() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Loads 10 of the first product only, and the van order screen below is then expected to
        // list a single row.
        OutletVisit.loadVan(main, "10");

        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-10");
        orderFirstProduct(main, 1, "4");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        // Submitting goes to the billing summary, which the callers then inspect or submit.
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof BillingSummaryFragment);
        return main;
    }

    /** The first row's value of the query. */
    private static String value(MainActivity main, String sql) {
        // The try-with-resources block closes the cursor even when the assertion fails.
        try (Cursor c = ProductDbHelper.getInstance(main).getReadableDatabase().rawQuery(sql, null)) {
            // Fails instead of returning when the query yields no row.
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void quickOrderListsTheProductsAndUploadsTheOrder() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // With this booking option, the order tile opens QuickOrderFragment instead of the
        // standard order booking.
        PreferenceManager.getInstance().putString("pref_orderbooking_options", "quick");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-2");
        assertTrue(SfaSession.shown(main) instanceof QuickOrderFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        assertTrue(SfaSession.texts(main).contains("Glucose Biscuit 100g"));

        // Clears messages still showing, so the wait below sees the new error and not an earlier
        // message.
        SfaSession.messagesGone();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        // Submitting before any quantity is entered is refused with err_no_valid_order.
        SfaSession.waitShows(main, main.getString(R.string.err_no_valid_order));
        orderFirstProduct(main, 4, "5");
        // Submits the order, closes the visit and returns the first line of the uploaded order,
        // which must carry product P001 and the 5 that was typed.
        JsonObject line = OutletVisit.submitAndUpload(main, server);
        assertEquals("P001", line.get("prodCode").getAsString());
        assertEquals(5, line.get("orderQty").getAsInt());
    }

    @Test
    public void previousOrdersAreListed() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-12");
        // The previous orders screen shows one expandable list; a single group matches the
        // outlet's one earlier order, ORD-0901.
        ExpandableListView orders = SfaSession.find(main.getWindow().getDecorView(), ExpandableListView.class);
        assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
        assertTrue(SfaSession.texts(main).contains("ORD-0901"));
    }

    /** The outlet's last order, confirmed in part from its Order Confirmation tile, is summarised with the confirmed quantity. */
    @Test
    public void lastOrderIsConfirmedInPartAsANewOrder() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-13");
        assertTrue(SfaSession.shown(main) instanceof PreviousOrderConfirmFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        assertTrue(SfaSession.texts(main).contains("1250.00"));
        products.layout(0, 0, 1080, 4000);
        // Tapping the quantity of the first line opens the quantity dialog.
        products.getChildAt(0).findViewById(R.id.order_line_qty).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        EditText entered = quantity.findViewById(R.id.qty_edt);
        // An empty quantity is rejected with error_quantity on the field, and the same dialog is
        // then used for the retry.
        entered.setText("");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        assertEquals(main.getString(R.string.error_quantity), entered.getError());
        // Entering 40 against the line's ordered 100 confirms the order in part.
        entered.setText("40");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        // The summary shows the confirmed 40, not the ordered quantity.
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("40 PCS  340"));

        // Saving from the summary writes the confirmation rows checked below.
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        try (Cursor c = ProductDbHelper.getInstance(main).getReadableDatabase().rawQuery(
                "SELECT prodCode, orderQty, completeFlag, confirmQty FROM t_OrderConfirmation WHERE RetlrCode = 'R001' ORDER BY prodCode", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("P001", c.getString(0));
            // The original order quantity stays at 100, while confirmQty holds the 40 and
            // completeFlag is Y.
            assertEquals(100, c.getInt(1));
            assertEquals("Y", c.getString(2));
            assertEquals(40, c.getInt(3));
        }
    }

    /** A long press on a line of the order confirmation opens that product's scheme description. */
    @Test
    public void longPressOnAConfirmationLineShowsItsSchemeDescription() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-13");
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        products.layout(0, 0, 1080, 4000);
        // performLongClick returns true only if a listener handled the long press.
        assertTrue(products.getChildAt(0).performLongClick());
        Dialog scheme = ShadowDialog.getLatestDialog();
        assertTrue(scheme.isShowing());
        assertEquals("Glucose Biscuit 100g",
                ((TextView) scheme.findViewById(R.id.popup_productFullName)).getText().toString());
    }

    /** A van sale is billed from its summary; its receipt goes to the printer picked at the first print. */
    @Test
    public void vanSaleIsBilledAndItsReceiptPrinted() throws Exception {
        MainActivity main = billFourOfTheLoadedVan();
        SfaSession.settle();
        assertTrue(SfaSession.texts(main).contains("Cream Biscuit 150g"));
        // Read before any print, so the receipt below is checked against the value the summary
        // showed.
        assertEquals("122.72", ((android.widget.TextView) main.findViewById(R.id.net_amt_txt)).getText().toString());
        assertTrue(SfaSession.texts(main).toString(), !SfaSession.texts(main).contains("null"));

        // The test grants BLUETOOTH_CONNECT, enables the adapter and bonds one device, so the
        // chooser lists a single entry.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
        // With no printer picked yet, the print button starts the chooser for a result instead of
        // printing.
        main.findViewById(R.id.billing_summary_printer_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        BTWrapperActivity chooser = Robolectric.buildActivity(BTWrapperActivity.class, picker.intent).setup().get();
        ((ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        SfaSession.waitFor(chooser::isFinishing);
        // The pipe takes what the app writes to the printer socket. Its buffer of 1 << 16 = 65536
        // bytes must hold the whole receipt, because nothing reads it until the print has been
        // written on this thread.
        PipedOutputStream socketOut = new PipedOutputStream();
        PipedInputStream paper = new PipedInputStream(socketOut, 1 << 16);
        shadowOf(BTWrapperActivity.getBluetoothSocket()).setOutputStream(socketOut);
        // Delivering the chooser's result to the main activity starts the first print.
        shadowOf(main).receiveResult(picker.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ReceiptPrinter printer = new ReceiptPrinter();
        // Reads exactly the bytes written so far, so available() is called only after the print
        // has been written.
        printer.receive(paper, paper.available());
        String receipt = printer.getPrintedText();
        assertTrue(receipt, receipt.contains("Sunrise Traders") && receipt.contains("14 Market Road, Karol Bagh")
                && receipt.contains("Sharma General Store") && receipt.contains("(9.0 %)") && receipt.contains("122.72"));
        // The billed line shows product P002, 4 PCS at 26.00 each, giving 4 x 26.00 = 104.00.
        assertTrue(receipt, receipt.contains("P002                4     PCS        0       26.00        104.00\n"));
        // A second press prints straight to the printer chosen before, and no chooser is started.
        main.findViewById(R.id.billing_summary_printer_btn).performClick();
        ReceiptPrinter again = new ReceiptPrinter();
        again.receive(paper, paper.available());
        assertTrue(again.getPrintedText().contains("Sunrise Traders"));
    }

    /** Back from a van bill's collection, its summary shows the bill's totals again. */
    @Test
    public void vanBillSummaryKeepsItsTotalsAfterBackFromCollection() throws Exception {
        MainActivity main = billFourOfTheLoadedVan();
        // Submitting the summary opens the bill's collections list.
        main.findViewById(R.id.billing_summary_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof BillCollectionsFragment);
        main.getOnBackPressedDispatcher().onBackPressed();
        SfaSession.settle();

        assertTrue(String.valueOf(SfaSession.shown(main)), SfaSession.shown(main) instanceof BillingSummaryFragment);
        // The totals must survive the round trip, showing the same 122.72 as before the
        // collection.
        assertEquals("122.72", ((android.widget.TextView) main.findViewById(R.id.net_amt_txt)).getText().toString());
    }

    /**
     * A van sale from the outlet's Van Sales tile: the bill's collection returns to the van's order
     * screen, whose stock is the loaded stock less the bill, and the bill reaches the server once.
     */
    @Test
    public void vanBillIsCollectedTakenFromTheVansStockAndSentOnce() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Loads the first two products of the loading list, 12 and 8.
        OutletVisit.loadVan(main, "12", "8");

        OutletVisit.visit(main, "Market Road", "Gupta Provisions");
        SfaSession.tile(main, "3-10");
        orderFirstProduct(main, 2, "5");
        // The second row exists because orderFirstProduct has already laid the list out.
        EditText second = SfaSession.shown(main).requireView().<RecyclerView>findViewById(R.id.orderbooking_recyclerview)
                .getChildAt(1).findViewById(R.id.quantity_txt);
        second.requestFocus();
        second.setText("2");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof BillingSummaryFragment);
        main.findViewById(R.id.billing_summary_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof BillCollectionsFragment);
        // Opens the collection for the bill's row.
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof CollectionFragment);
        main.findViewById(R.id.add_collection_btn).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.cash_amount_edt)).setText("50");
        cash.findViewById(R.id.cash_submit_btn).performClick();
        main.findViewById(R.id.collection_submit_btn).performClick();
        // Submitting the collection returns to the van's order screen, not to the outlet
        // dashboard.
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof OrderBookingFragment);
        SfaSession.waitShows(main, "SIH : 6.0");
        // Joins each product's remaining availQty in product-code order into one string, so both
        // stock levels are checked at once.
        assertEquals("P001 6,P002 7", value(main, "SELECT group_concat(prodCode || ' ' || availQty) FROM"
                + " (SELECT * FROM t_loadingStock ORDER BY prodCode)"));

        // Counts the invoices already uploaded for D001~S001, so only the one this bill sends is
        // examined.
        int before = server.getStore().uploaded("D001~S001", "invoiceHeaderList").size();
        // Two backs leave the order screen and then the outlet, ending on the beat's outlet list;
        // the upload is awaited after that.
        for (int i = 0; i < 2; i++) {
            main.getOnBackPressedDispatcher().onBackPressed();
            SfaSession.settle();
        }
        assertTrue(SfaSession.shown(main) instanceof OutletVisitPagerFragment);
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "invoiceHeaderList").size() > before);
        // Exactly one more invoice means the bill was sent once and not again on the second back.
        assertEquals(before + 1, server.getStore().uploaded("D001~S001", "invoiceHeaderList").size());
        JsonObject bill = server.getStore().uploaded("D001~S001", "invoiceHeaderList").get(before).getAsJsonObject();
        assertEquals("R002", bill.get("customerCode").getAsString());
        assertEquals(2, bill.getAsJsonArray("invoiceDetailsList").size());
        // A bill line with no free goods carries an empty freeInputStr.
        assertEquals("", bill.getAsJsonArray("invoiceDetailsList").get(0).getAsJsonObject().get("freeInputStr").getAsString());
        JsonObject collection = server.getStore().uploaded("D001~S001", "collectionList").get(0).getAsJsonObject();
        assertEquals("R002 50", collection.get("customerCode").getAsString() + " " + collection.get("cashAmt").getAsInt());
        // With DISTINCT, group_concat gives Y only if every t_billing row is marked uploaded; a
        // table with no rows yields null and fails the check.
        assertEquals("Y", value(main, "SELECT group_concat(DISTINCT upload) FROM t_billing"));
    }
}
