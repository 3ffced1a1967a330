/*
 * Robolectric tests that drive an outlet visit through the app's screens and check what each job
 * leaves behind: the payload the stub server received, rows in the local database and the figures
 * on the day-summary screens. One stub server is started before the class's tests and stopped
 * after them, and upload checks read its store through uploaded. The helpers bookOrder,
 * collectCash and returnProduct log in, finish a job, close the visit and block until the matching
 * upload list grows, then hand the activity to the calling test. Because the server lives across
 * tests, most waits compare against a count taken before the job rather than against an empty
 * list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.DayPerformanceDetailReportActivity;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookingFragment;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.RetailerOrderSummaryFragment;
import com.lantalio.productsfa.main.SalesReturnSummaryActivity;
import com.lantalio.productsfa.main.collection.CollectionsDetailsActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubs.server.SfaStubServer;

/**
 * The jobs at an outlet of the salesman's route, each opened the way the outlet visit list opens
 * it: order booking, collection and sales return are saved, uploaded when the salesman is back at
 * the outlet list, and shown in the day summary's reports.
 */
@RunWith(RobolectricTestRunner.class)
public class OutletVisitJobsTest {

    /**
     * Shared by every test in the class, so uploads from earlier tests stay in its store; set in
     * startServer and read by uploaded.
     */
    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test, so the server is up before the first login.
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the one server after the last test; stopServer assumes startServer succeeded and
        // set the field.
        server.stop();
    }

    /**
     * Logs in and books a box of the second product, picked from its row's unit chips, and 12 of
     * the first product at an outlet, checking the empty-order message and that the row's quantity
     * field lies clear of the product's name, until the order is uploaded.
     */
    private static MainActivity bookOrder() throws Exception {
        // The count is taken before logging in so the wait below ends only when this booking's
        // header arrives, even if earlier tests already uploaded orders.
        int before = uploaded("orderBookingHeaderList").size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        assertTrue(SfaSession.tile(main, "3-2") instanceof OrderBookingFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        // The product list fills asynchronously; the wait ends once the adapter exists and holds
        // exactly four rows, so the child lookups below find bound rows.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);

        // Clears earlier messages first, so the empty-order message found next can only come from
        // this submit.
        SfaSession.messagesGone();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.texts(main).contains(main.getString(R.string.err_no_valid_order)));

        // Child 1 is the second row; its name is asserted before use so a reordered list fails
        // here rather than booking the wrong product.
        View cream = products.getChildAt(1);
        assertEquals("Cream Biscuit 150g", ((TextView) cream.findViewById(R.id.product_name_txt)).getText().toString());
        RecyclerView units = cream.findViewById(R.id.uom_recyclerview);
        SfaSession.reached(units);
        // The BOX chip is measured before it is tapped, since a tap on a chip laid out with no
        // size would not reach it.
        SfaSession.sized(SfaSession.find(units, "BOX"));
        SfaSession.tap(units, "BOX");
        // Choosing the BOX unit should relabel the row's value; the row's texts are the failure
        // message so a wrong label is visible.
        assertTrue(SfaSession.texts(cream).toString(), SfaSession.texts(cream).contains("BOX Val"));
        EditText boxes = cream.findViewById(R.id.quantity_txt);
        // Focus comes before setText so any focus-driven listener on the field sees the new text
        // as user input.
        boxes.requestFocus();
        boxes.setText("1");

        // Forces a layout at a phone-sized width so the row views get real bounds before their
        // screen rectangles are compared.
        products.layout(0, 0, 1080, 4000);
        EditText quantity = products.getChildAt(0).findViewById(R.id.quantity_txt);
        Rect name = SfaSession.onScreen(products.getChildAt(0).findViewById(R.id.product_name_txt));
        Rect field = SfaSession.onScreen(quantity);
        // The quantity field must not overlap the product name; both rectangles are printed if
        // they do.
        assertFalse(name + " " + field, Rect.intersects(name, field));
        // The field must be at least 48 dp wide, converted to pixels by the screen density: at
        // density 2 that is 96 px.
        assertTrue(field.toString(), field.width() >= 48 * main.getResources().getDisplayMetrics().density);
        quantity.requestFocus();
        quantity.setText("12");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        // A successful submit replaces the booking screen with the order summary, which should
        // list the first product by name.
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        assertTrue(SfaSession.texts(main).contains("Glucose Biscuit 100g"));

        // The row action returns to the outlet's dashboard; closing the visit from there is what
        // starts the upload awaited next.
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
        OutletVisit.closeVisit(main);
        // Blocks until the order header list on the server has grown past the count taken at the
        // start.
        SfaSession.waitFor(() -> uploaded("orderBookingHeaderList").size() > before);
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void orderBookedAtAnOutletIsSavedUploadedReportedAndSharedAsPdf() throws Exception {
        MainActivity main = bookOrder();
        // The first uploaded header is inspected; its detail lines hold the box line first and the
        // unit line second, following the order in which they were entered.
        JsonObject order = uploaded("orderBookingHeaderList").get(0).getAsJsonObject();
        assertEquals("R001", order.get("customerCode").getAsString());
        JsonArray lines = order.getAsJsonArray("orderBookingDetailsList");
        JsonObject boxes = lines.get(0).getAsJsonObject();
        assertEquals("P002", boxes.get("prodCode").getAsString());
        // A box order is sent as a count glued to the unit code, so one box becomes 1BOX.
        assertEquals("1BOX", boxes.get("inputStr").getAsString());
        // The local booking table keeps the chosen unit id for the boxed product, read back with a
        // single-value query helper.
        assertEquals("BOX", OutletVisitChainTest.value("SELECT uomid FROM t_OrderBooking WHERE ProdCode = ?", "P002"));
        JsonObject line = lines.get(1).getAsJsonObject();
        assertEquals("P001", line.get("prodCode").getAsString());
        // The 12 typed into the first row arrive as the integer order quantity.
        assertEquals(12, line.get("orderQty").getAsInt());

        assertTrue(SfaSession.tile(main, "1-69") instanceof SkuSummaryFragment);
        assertTrue(SfaSession.texts(main).contains("Glucose Biscuit 100g"));

        // fromDaySummary opens the day summary, runs the lambda against it and returns the
        // activity the lambda's tap starts, here the order-summary report.
        Activity report = OutletVisit.fromDaySummary(main,
                summary -> summary.requireView().findViewById(R.id.view_order_summary_btn).performClick());
        assertTrue(report instanceof DayPerformanceDetailReportActivity);
        // The leading space matches how the report formats currency values; the whole text list is
        // printed if the figure is missing.
        assertTrue(SfaSession.texts(report).toString(), SfaSession.texts(report).contains(" 474.36"));

        SfaSession.sized(SfaSession.find(report.getWindow().getDecorView(), report.getString(R.string.share_pdf)));
        // Sharing renders the report as a PDF whose text is pulled out next for checks.
        SfaSession.tap(report, report.getString(R.string.share_pdf));
        String shared = SfaSession.sharedPdfText(report);
        // The shared PDF must start with its title and carry the order total of 402.00.
        assertTrue(shared, shared.startsWith("Day Summary") && shared.contains("Total: 402.00"));
        // The share icon produces a second PDF, the detail view, with the distributor line and the
        // order value.
        report.findViewById(R.id.share_data_img).performClick();
        String viewed = SfaSession.sharedPdfText(report);
        assertTrue(viewed, viewed.contains("Sunrise Traders  D001") && viewed.contains("Order value: 402.00"));
        // Both PDFs must hold the booked line: 12 units at 8.50 give 12 × 8.50 = 102.00 in the
        // amount column.
        for (String text : new String[]{shared, viewed}) {
            assertTrue(text, text.contains("Sharma General Store | Glucose Biscuit 100g | 12 | 8.50 | 102.00"));
        }
    }

    /**
     * Logs in and collects 500 in cash at an outlet, checking the screens' messages on the way,
     * until the collection is uploaded.
     */
    private static MainActivity collectCash() throws Exception {
        // Counted before the visit, so the wait at the end ends only on this collection's upload.
        int before = uploaded("collectionList").size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-4");
        // The collection tile first lists the outlet's pending bills; the check looks for a bill
        // by number followed by its date.
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("INV-0901  2026-11-20"));

        main.findViewById(R.id.rowListAction).performClick();
        // settle lets the fragment swap finish before the shown fragment is checked.
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof CollectionFragment);
        main.findViewById(R.id.collection_submit_btn).performClick();
        SfaSession.settle();
        // Submitting with nothing entered must show the no-record message rather than leave the
        // screen.
        assertTrue(SfaSession.texts(main).contains(main.getString(R.string.no_record)));

        main.findViewById(R.id.add_collection_btn).performClick();
        // The add button opens a cash dialog; the latest dialog is taken from the shadow, since
        // the test holds no other reference to it.
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.cash_amount_edt)).setText("500");
        cash.findViewById(R.id.cash_submit_btn).performClick();
        // The dialog only adds the cash entry; the collection is saved by this second submit,
        // which returns to the outlet dashboard.
        main.findViewById(R.id.collection_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof RetailerDashboardFragment);
        OutletVisit.closeVisit(main);
        SfaSession.waitFor(() -> uploaded("collectionList").size() > before);
        return main;
    }

    @Test
    public void cashCollectedAgainstPendingBillsIsSavedUploadedAndReported() throws Exception {
        MainActivity main = collectCash();
        // The last uploaded collection is this test's, since collectCash waited for the list to
        // grow.
        JsonObject sent = uploaded("collectionList").get(uploaded("collectionList").size() - 1).getAsJsonObject();
        // Route, outlet, amount and collection number are joined with spaces to match the row
        // string built by the query below.
        String sentText = sent.get("routeCode").getAsString() + " " + sent.get("customerCode").getAsString() + " "
                + sent.get("cashAmt").getAsInt() + " " + sent.get("collectionNo").getAsString();
        // The collection number is generated, so only the prefix up to it is fixed.
        assertTrue(sentText, sentText.startsWith("RT01 R001 500 "));
        // The query builds the same space-joined string from the stored row; the cast turns a
        // stored 500.0 into 500, and the try-with-resources closes the cursor even when an
        // assertion fails.
        try (Cursor saved = ProductDbHelper.getInstance(main).getDb().rawQuery("SELECT routeCode || ' ' || customerCode"
                + " || ' ' || CAST(Cashamt AS INTEGER) || ' ' || invoiceNo FROM t_CashCollection", null)) {
            // Exactly one cash row must exist, so a duplicate save fails here.
            assertTrue(saved.moveToFirst() && saved.getCount() == 1);
            // The invoice number stored locally must equal the collection number sent, which ties
            // the saved row to the upload.
            assertEquals(saved.getString(0), sentText);
        }

        // Tapping the collections total on the day summary opens the collection details, which
        // should show the 500 formatted as currency.
        Activity details = OutletVisit.fromDaySummary(main,
                summary -> summary.requireView().findViewById(R.id.total_collections_txt).performClick());
        assertTrue(details instanceof CollectionsDetailsActivity);
        assertTrue(SfaSession.texts(details).contains(" 500.00"));
    }

    @Test
    public void chequeFromItsButtonIsUploadedWithTheListedBank() throws Exception {
        // Counted first so get(before) below is the first collection this test uploads.
        int before = uploaded("collectionList").size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-4");
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        // The open collection screen must offer every payment mode and the remarks field.
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).containsAll(List.of("Cash", "Cheque", "Online", "Remarks")));

        submitCheque(main);
        OutletVisit.closeVisit(main);
        SfaSession.waitFor(() -> uploaded("collectionList").size() > before);
        // Index before is the first entry added after the count, so an earlier test's collections
        // are skipped.
        JsonObject instrument = uploaded("collectionList").get(before).getAsJsonObject()
                .getAsJsonArray("instrumentList").get(0).getAsJsonObject();
        // Position 1 in the bank spinner is the bank the server lists with this code.
        assertEquals("BK01", instrument.get("rtrBankCode").getAsString());
        assertEquals(300, instrument.get("instrumentAmt").getAsInt());
    }

    @Test
    public void savedChequeIsListedOnceWhenTheCollectionOpensAgain() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        SfaSession.tile(main, "3-4");
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        submitCheque(main);

        // Reopening the collection tile and its row reloads the saved collection from storage.
        SfaSession.tile(main, "3-4").requireView().findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        View collection = SfaSession.shown(main).requireView();
        // One list entry means the saved cheque was loaded once and not added again on reopening.
        assertEquals(1, ((RecyclerView) collection.findViewById(R.id.collection_recyclerview)).getAdapter().getItemCount());
        String total = ((TextView) collection.findViewById(R.id.collection_total_txt)).getText().toString();
        // The total ends with the cheque's 300; its label prefix is not fixed by the test.
        assertTrue(total, total.endsWith(" 300"));
    }

    /**
     * Enters a cheque of 300 from the second listed bank on the open collection, submits the
     * collection and waits for the outlet's screen.
     */
    private static void submitCheque(MainActivity main) throws Exception {
        // The cheque mode is tapped by its visible text, which opens the cheque dialog.
        SfaSession.tap(main, "By cheque");
        // The latest dialog is the cheque dialog just opened.
        Dialog cheque = ShadowDialog.getLatestDialog();
        ((Spinner) cheque.findViewById(R.id.cheque_bankname_spinner)).setSelection(1);
        ((EditText) cheque.findViewById(R.id.cheque_no_edt)).setText("123456");
        ((EditText) cheque.findViewById(R.id.cheque_amount_edt)).setText("300");
        // The dialog's submit only adds the cheque to the open collection; the collection's own
        // submit saves it and returns to the outlet dashboard.
        cheque.findViewById(R.id.cheque_submit_btn).performClick();
        main.findViewById(R.id.collection_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
    }

    @Test
    public void collectionListsEachPendingBillWithItsAmountAndWhatIsLeft() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Gupta Provisions");
        SfaSession.tile(main, "3-4");
        List<String> texts = SfaSession.texts(main);
        // The bill is found by its visible label; the next text in screen order holds its figures.
        int bill = texts.indexOf("INV-0907  2026-12-02");
        assertTrue(texts.toString(), bill >= 0);
        // The bill's amount and what is left to collect are printed as left / right; both are 640
        // because nothing is collected against it in this test.
        assertEquals(texts.toString(), "640 / 640", texts.get(bill + 1));
    }

    /**
     * Logs in and returns 4 Cream Biscuit at an outlet, checking the empty-return message, then
     * reopens the return and adds 2 Mango Drink, until the return is uploaded and the upload
     * reported complete.
     */
    private static MainActivity returnProduct() throws Exception {
        // Counted before the visit so the wait at the end is tied to this return.
        int before = uploaded("salesReturnHeaderList").size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Gupta Provisions");
        assertTrue(SfaSession.tile(main, "3-3") instanceof SalesReturnFragment);
        SfaSession.messagesGone();
        SfaSession.tap(main, main.getString(R.string.submit));
        // A submit with no lines must show the no-record message; messages are cleared first so an
        // older one cannot satisfy the wait.
        SfaSession.waitFor(() -> SfaSession.texts(main).contains(main.getString(R.string.no_record_available)));

        for (String[] line : new String[][]{{"Cream Biscuit 150g", "4"}, {"Mango Drink 200ml", "2"}}) {
            // After the first line's submit the outlet dashboard is showing, so the second pass
            // reopens the return tile first; the first pass is already on it.
            if (!(SfaSession.shown(main) instanceof SalesReturnFragment)) {
                assertTrue(SfaSession.tile(main, "3-3") instanceof SalesReturnFragment);
            }
            AutoCompleteTextView product = main.findViewById(R.id.sales_return_search_product);
            product.requestFocus();
            product.setText(line[0]);
            // Typing filters the suggestions; the wait ends once exactly one match remains, so
            // position 0 is that product.
            SfaSession.waitFor(() -> product.getAdapter().getCount() == 1);
            // The item-click listener is called directly for position 0, without showing the
            // dropdown.
            product.getOnItemClickListener().onItemClick(null, null, 0, 0);
            ((Spinner) main.findViewById(R.id.spinnerSalesReturnType)).setSelection(1);
            ((Spinner) main.findViewById(R.id.spinnerSalesReason)).setSelection(1);
            ((EditText) main.findViewById(R.id.edtQuantity)).setText(line[1]);
            // Runs the work queued by the selections and text change before Add reads the form.
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.btnAdd).performClick();
            // Each pass submits its one line as its own save and returns to the outlet dashboard.
            main.findViewById(R.id.salesreturn_submit_btn).performClick();
            SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
        }
        OutletVisit.closeVisit(main);
        SfaSession.waitFor(() -> uploaded("salesReturnHeaderList").size() > before);
        // Besides the server receiving the return, the app must show its upload success message.
        SfaSession.waitShows(main, main.getString(R.string.MSG_UPLOADSUCCESS));
        return main;
    }

    @Test
    public void returnWithoutReferenceIsSavedUploadedAndReported() throws Exception {
        MainActivity main = returnProduct();
        // Exactly one return header is expected on the server at this point, holding both lines in
        // entry order.
        assertEquals(1, uploaded("salesReturnHeaderList").size());
        JsonArray lines = uploaded("salesReturnHeaderList").get(0).getAsJsonObject().getAsJsonArray("salesReturnDetailsList");
        assertEquals(2, lines.size());
        JsonObject line = lines.get(0).getAsJsonObject();
        assertEquals("P002", line.get("prodCode").getAsString());
        assertEquals("4", line.get("returnQty").getAsString());
        // Selecting reason position 1 is sent as this reason code.
        assertEquals("R03", line.get("reasonCode").getAsString());
        assertEquals("P004", lines.get(1).getAsJsonObject().get("prodCode").getAsString());

        Activity summary = OutletVisit.fromDaySummary(main,
                day -> ((DaySummaryFragment) day).onItemClick(main.getString(R.string.sales_return)));
        assertTrue(summary instanceof SalesReturnSummaryActivity);
        assertTrue(SfaSession.texts(summary).contains("Gupta Provisions"));
    }

    /**
     * DSR004 ticks both beats and returns at an outlet of each: the return summary's route total
     * is the chosen beat's alone.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void returnSummaryShowsTheSelectedRoutesTotal() throws Exception {
        // This login has two beats assigned, which the beat list below must show as two rows.
        MainActivity main = (MainActivity) SfaSession.logIn("DSR004", "dsr@321");
        SfaSession.tile(main, "3-1");
        RecyclerView beats = main.findViewById(R.id.beat_recycler_view);
        // Waits until both beat rows are bound before their checkboxes are clicked.
        SfaSession.waitFor(() -> beats.getAdapter() != null && beats.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            SfaSession.sized(beats.getChildAt(i).findViewById(R.id.beat_selection_checkBox)).performClick();
        }
        // Next moves on with both beats ticked, so the route spinner offers both routes.
        main.findViewById(R.id.beat_next_button).performClick();
        SfaSession.settle();
        for (String[] visit : new String[][]{{"Market Road", "Gupta Provisions"}, {"Station Area", "Station Pan Corner"}}) {
            Spinner routes = main.findViewById(R.id.route_spinner);
            // The route is chosen by matching its text, so the test does not depend on the
            // spinner's order.
            for (int i = 0; i < routes.getCount(); i++) {
                if (visit[0].equals(routes.getItemAtPosition(i))) {
                    routes.setSelection(i);
                }
            }
            SfaSession.settle();
            // The outlet appears only after the route's outlet list reloads, so the tap waits for
            // its name.
            SfaSession.waitShows(main, visit[1]);
            SfaSession.tap(main, visit[1]);
            SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
            SfaSession.tile(main, "3-3");
            AutoCompleteTextView product = main.findViewById(R.id.sales_return_search_product);
            product.requestFocus();
            product.setText("Cream Biscuit 150g");
            SfaSession.waitFor(() -> product.getAdapter().getCount() == 1);
            product.getOnItemClickListener().onItemClick(null, null, 0, 0);
            ((Spinner) main.findViewById(R.id.spinnerSalesReturnType)).setSelection(1);
            ((Spinner) main.findViewById(R.id.spinnerSalesReason)).setSelection(1);
            ((EditText) main.findViewById(R.id.edtQuantity)).setText("1");
            // Lets the queued work from the selections and text run before Add.
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.btnAdd).performClick();
            main.findViewById(R.id.salesreturn_submit_btn).performClick();
            SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
            // Each visit is closed inside the loop, so each route records its own one-unit return.
            OutletVisit.closeVisit(main);
        }

        Activity summary = OutletVisit.fromDaySummary(main,
                day -> ((DaySummaryFragment) day).onItemClick(main.getString(R.string.sales_return)));
        Spinner routes = (Spinner) SfaSession.sized(summary.findViewById(R.id.summary_route_spinner));
        // Three entries: the two routes plus one more at index 0, which the loop skips.
        assertEquals(3, routes.getCount());
        // The day total is read once while index 0 is selected and compared with each route's
        // total.
        String dayTotal = ((TextView) summary.findViewById(R.id.day_total_order_txt)).getText().toString();
        for (int i = 1; i < routes.getCount(); i++) {
            routes.setSelection(i);
            SfaSession.settle();
            // With one return on each route, either route's total must differ from the day's
            // total.
            assertFalse(dayTotal.equals(((TextView) summary.findViewById(R.id.route_total_txt)).getText().toString()));
        }
    }

    /**
     * Returns Gupta Provisions' invoice INV-0907 against it: the searched invoice's lines are
     * listed, saved with the invoice as their reference and uploaded; searched again, the invoice
     * offers only what is left to return.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void returnAgainstAnInvoiceIsSavedAndUploaded() throws Exception {
        // Counted first so get(before) is this test's return header.
        int before = uploaded("salesReturnHeaderList").size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        searchInvoice(main);
        // The camera image must have a laid-out size on the invoice-return screen.
        SfaSession.sized(main.findViewById(R.id.sales_return_camera_img));
        RecyclerView rows = main.findViewById(R.id.salesreturn_recyclerview);
        // The edit icon of the first invoice line opens a dialog that splits the returned quantity
        // into saleable and unsaleable counts.
        rows.getChildAt(0).findViewById(R.id.imgEdt).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edtsaledQuantitySalQty)).setText("5");
        ((EditText) edit.findViewById(R.id.editUnsaledtQuantity)).setText("3");
        SfaSession.settle();
        edit.findViewById(R.id.editSalesreturn_submit_btn).performClick();
        // After the edit the screen's total becomes 136.00; the wait ends on that text.
        SfaSession.waitShows(main, "136.00");
        main.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
        OutletVisit.closeVisit(main);
        SfaSession.waitFor(() -> uploaded("salesReturnHeaderList").size() > before);
        JsonObject header = uploaded("salesReturnHeaderList").get(before).getAsJsonObject();
        assertEquals("INV-0907", header.get("invoiceNumber").getAsString());
        JsonArray lines = header.getAsJsonArray("salesReturnDetailsList");
        // The invoice return is sent with three lines, printed if the count differs.
        assertEquals(lines.toString(), 3, lines.size());
        assertEquals("P003", lines.get(1).getAsJsonObject().get("prodCode").getAsString());
        // The saleable and unsaleable quantities typed as 5 and 3 arrive on the second and third
        // lines.
        assertEquals("5", lines.get(1).getAsJsonObject().get("returnQty").getAsString());
        assertEquals("3", lines.get(2).getAsJsonObject().get("returnQty").getAsString());

        // Searching the same invoice again after the return shows what is still returnable.
        searchInvoice(main);
        RecyclerView offered = main.findViewById(R.id.salesreturn_recyclerview);
        // Only one line is left to return, and its value 204.00 is on screen.
        assertEquals(SfaSession.texts(main).toString(), 1, offered.getAdapter().getItemCount());
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("204.00"));
    }

    /** Opens Gupta Provisions' Sales Return and searches its invoice INV-0907 with reference. */
    private static void searchInvoice(MainActivity main) throws Exception {
        OutletVisit.visit(main, "Market Road", "Gupta Provisions");
        SfaSession.tile(main, "3-3");
        // The mode is switched by its visible label, and the radio button must then be checked.
        SfaSession.tap(main, "With reference");
        assertTrue(((RadioButton) main.findViewById(R.id.radioWithBtn)).isChecked());
        // Before a search the list shows its empty message; waiting for it ensures the
        // with-reference form is in place.
        SfaSession.waitShows(main, "No records found");
        ((Spinner) main.findViewById(R.id.spinnerSalesReason)).setSelection(1);
        ((EditText) main.findViewById(R.id.edtTxtRefNo)).setText("INV-0907");
        // Runs queued work from the reason selection and reference text before the search reads
        // them.
        ShadowLooper.idleMainLooper();
        SfaSession.tap(main, main.getString(R.string.search));
        // The search is done once a product from the invoice appears in the list.
        SfaSession.waitShows(main, "Salted Chips 50g");
    }

    /** Logs in and opens Sharma General Store from the beat's tile. */
    private static MainActivity visit() throws Exception {
        // Logs in and opens one outlet's dashboard; shared by the tile tests below.
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        return main;
    }

    @Test
    public void outletOrdersTabListsTheOutletsEarlierOrders() throws Exception {
        MainActivity main = visit();
        assertTrue(SfaSession.tile(main, "3-5") instanceof OutletDashboardFragment);
        ((TabLayout) main.findViewById(R.id.out_dashboard_sliding_tabs)).getTabAt(1).view.performClick();
        SfaSession.waitShows(main, "ORD-0901");
        // The earlier order shows a count of 2 and a value of 1250, with the leading space of the
        // currency format.
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).containsAll(List.of("2", " 1250")));
    }

    @Test
    public void updateLocationTileMovesTheOutletToTheDevicesPosition() throws Exception {
        MainActivity main = visit();
        // A GPS fix stamped with the current time, simulated before the tile opens so the location
        // screen receives it.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6201);
        fix.setLongitude(77.2155);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(fix);
        assertTrue(SfaSession.tile(main, "3-8") instanceof UpdateLocationFragment);
        // The screen shows the outlet name over the fix's coordinates, printed to four decimals.
        SfaSession.waitShows(main, "Sharma General Store\n28.6201, 77.2155");

        SfaSession.messagesGone();
        SfaSession.tap(main, main.getString(R.string.update_location));
        // The new latitude is queued as a not-yet-uploaded row for this outlet.
        assertEquals("28.6201", OutletVisitChainTest.value("SELECT latitude FROM t_UpdateLocation WHERE customerCode = ? AND upload = 'N'", "R001"));
        // The longitude is also written onto the outlet's own record.
        assertEquals("77.2155", OutletVisitChainTest.value("SELECT longitude FROM m_retailer WHERE customerCode = ?", "R001"));
        assertTrue(SfaSession.shown(main) instanceof RetailerDashboardFragment);
        // The dashboard shows a location-updated message; only its fixed prefix is matched.
        SfaSession.waitShows(main, "Location updated: ");
    }

    @Test
    public void visibilityTileStoresTheReasonTypeAndRemarks() throws Exception {
        MainActivity main = visit();
        assertTrue(SfaSession.tile(main, "3-21") instanceof VisibilityReasonFragment);
        // Waits for a reason from the reason list before picking position 1.
        SfaSession.waitShows(main, "Display damaged");

        ((Spinner) main.findViewById(R.id.feedback_spinner)).setSelection(1);
        ((RadioButton) main.findViewById(R.id.radio_store_visible_btn)).setChecked(true);
        ((EditText) main.findViewById(R.id.feedback_edt_txt)).setText("Poster torn at the entrance");
        main.findViewById(R.id.feedback_submit_btn).performClick();
        SfaSession.settle();

        // One query template serves both columns; %s is replaced with the column name before each
        // read.
        String sql = "SELECT %s FROM t_visibilitytracker WHERE customerCode = ? AND upload = 'N'";
        // The stored message is the selected reason's code followed by a space and the typed
        // remarks.
        assertEquals("FB02 Poster torn at the entrance", OutletVisitChainTest.value(String.format(sql, "message"), "R001"));
        // The checked radio button is stored as its visibility type label.
        assertEquals("Store Visibility", OutletVisitChainTest.value(String.format(sql, "visibilityType"), "R001"));
        assertTrue(SfaSession.shown(main) instanceof RetailerDashboardFragment);
    }

    /** The outlet's dashboard shows the stand-in's banner again when the app comes back from the background. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void outletBannerShowsAgainAfterTheBackground() throws Exception {
        MainActivity main = visit();
        // The banner pager on the outlet's dashboard, whose image is checked before and after the
        // background.
        ViewPager2 banners = SfaSession.shown(main).requireView().findViewById(R.id.adv_pager);
        // Waits until the pager's image shows the picture served by the stub server.
        SfaSession.waitFor(() -> HubScreensTest.showsServedPicture(SfaSession.find(banners, ImageView.class)));

        // Drives the activity's lifecycle directly: pause, stop, restart and resume, the path the
        // app takes when it is backgrounded and brought back.
        ActivityReflector background = reflector(ActivityReflector.class, main);
        background.performPause();
        background.performStop(false, "background");
        background.performRestart(true);
        background.performResume(true, "foreground");
        SfaSession.settle();
        // The banner must load the served picture again after resume, and its image must fill the
        // pager page.
        SfaSession.waitFor(() -> HubScreensTest.showsServedPicture(SfaSession.find(banners, ImageView.class)));
        HubScreensTest.fillsItsPage((ImageView) SfaSession.sized(SfaSession.find(banners, ImageView.class)));
    }

    @Test
    public void assetSummaryListsTheAssetRecordedAtTheOutlet() throws Exception {
        MainActivity main = visit();
        SfaSession.tile(main, "3-23");
        SfaSession.waitShows(main, "Visi Cooler 300L");
        // Submitting the asset screen saves its record; back and close end the visit before the
        // summary is opened.
        main.findViewById(R.id.submit_btn).performClick();
        SfaSession.settle();
        main.onBackPressed();
        SfaSession.settle();
        OutletVisit.closeVisit(main);

        // The asset summary tile must list this outlet once the visit is closed.
        assertTrue(SfaSession.tile(main, "6-8") instanceof AssetSummaryFragment);
        SfaSession.waitShows(main, "Sharma General Store");
        // The asset line holds its code, a pair of counts, a date in yyyy-mm-dd form and a flag;
        // the date varies by run, so a pattern is matched rather than a fixed string.
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).stream().anyMatch(s -> s.matches("A01  0/0  \\d{4}-\\d\\d-\\d\\d  N")));
    }

    /**
     * Reads one named upload list from the stub server's store under a fixed key; callers count it
     * or index into it.
     */
    private static JsonArray uploaded(String list) {
        return server.getStore().uploaded("D001~S001", list);
    }
}
