/*
 * Robolectric tests that drive the stock, van, purchase and odometer screens through SfaSession
 * helpers: log in, tap a label or tile, settle or wait, then read the texts shown. Each test
 * checks one or more of three results: what the screen shows, the rows written to the local
 * database through ProductDbHelper (mostly those still marked upload='N' for distributor D001),
 * and what the local SfaStubServer recorded under the key "D001~S001". One server is started for
 * the whole class and stopped after its last test. Every test logs in as DSR001 first, and private
 * helpers enter quantities, build return lines and find table views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.backgroundservices.LocationUpdateService;
import com.lantalio.productsfa.main.LoadingStockFragment;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.PurchaseOrderBookingFragment;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.RetailerOrderSummaryFragment;
import com.lantalio.productsfa.main.VoiceToStringActivity;
import com.lantalio.productsfa.main.stock.model.StockRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import stubs.server.SfaStubServer;

/** The stock and van screens a DSR reaches from the home menu's tiles and the outlet menu after his day start. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    /**
     * Static so that the class-level start and stop methods can reach it; every test in the class
     * uses this one instance, so its upload lists keep entries from earlier tests.
     */
    private static SfaStubServer server;

    /**
     * Runs once, before any test, so every login and upload in the class has a server to talk to.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    /**
     * Stops the one shared server after the last test in the class.
     */
    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Robolectric's application, used to read string resources, to get system services and to open
     * the product database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts D001's opening-stock rows that are still unsent. The cursor is closed before the
     * count is returned, so repeated calls within one test leave no cursor open.
     */
    private int openingStockRows() {
        Cursor rows = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT prodCode FROM t_Opening_Stock WHERE distrCode=? AND upload='N'", new String[]{"D001"});
        int count = rows.getCount();
        rows.close();
        return count;
    }

    /** Opening stock is entered, saved, reviewed in its summary and a line deleted there. */
    @Test
    public void openingStockIsSavedReviewedAndDeleted() throws Exception {
        // Logs in as the salesman, which lands on the home menu that the stock tiles are tapped
        // from.
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Opening Stock");
        assertTrue(SfaSession.shown(main) instanceof OpeningStockFragment);
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        // Products load after the fragment appears, so the test waits for an adapter with rows
        // before it counts them.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        assertEquals(2, products.getAdapter().getItemCount());
        // All three unit labels on the first row (unsaleable, stock and free) must read the
        // product's base unit, PCS.
        for (int unit : new int[]{R.id.unsal_Uom_txt, R.id.tvStockUom, R.id.tv_free_Uom}) {
            assertEquals("PCS", ((TextView) products.getChildAt(0).findViewById(unit)).getText().toString());
        }

        // Submitting before any quantity is entered is refused with err_no_valid_stock, and
        // nothing is saved.
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.texts(main).contains(app.getString(R.string.err_no_valid_stock)));

        // Opens the first product's quantity dialog, enters 12, and submits the screen.
        enterFirstStockAndSubmit(main, products, "12");

        assertTrue(SfaSession.shown(main) instanceof OpeningStockSummaryFragment);
        // The submit wrote exactly one unsent row, for the single product that was counted.
        assertEquals(1, openingStockRows());
        RecyclerView summary = SfaSession.shown(main).getView().findViewById(R.id.opening_stock_summary_recyclerview);
        SfaSession.waitFor(() -> summary.getAdapter() != null);
        assertEquals(1, summary.getAdapter().getItemCount());
        String total = ((TextView) main.findViewById(R.id.stock_summary_total_txt)).getText().toString();
        // Twelve pieces total 252.00, so the first product is valued at 21 a piece (12 × 21 =
        // 252). Only the start and the end are checked, so the text between them may vary.
        assertTrue(total, total.startsWith("Total Value :") && total.endsWith(" 252.00"));
        // Measuring and laying out the summary makes the RecyclerView create its rows; before
        // this, getChildAt(0) has no row to return.
        summary.measure(0, 0);
        summary.layout(0, 0, 480, 800);
        summary.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        // Deleting asks for confirmation. Tapping Yes must remove both the database row and the
        // summary row, as the two counts that follow check.
        SfaSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertEquals(0, openingStockRows());
        assertEquals(0, summary.getAdapter().getItemCount());
    }

    /** Opening stock entered after the salesman leaves the app and comes back to it is saved too. */
    @Test
    public void openingStockEnteredAfterReturningToTheAppIsSaved() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        // Opens the same Opening Stock screen by its tile key rather than its label.
        SfaSession.tile(main, "5-5");
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        // Runs pause, stop, restart, start and resume on the same activity, as if the salesman
        // leaves the app and returns. The products view taken before this is the one still used
        // afterwards.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        SfaSession.settle();

        enterFirstStockAndSubmit(main, products, "12");

        // Entry after the return still reaches the summary and saves one row.
        assertTrue(SfaSession.shown(main) instanceof OpeningStockSummaryFragment);
        assertEquals(1, openingStockRows());
    }

    /** Enters the quantity as the first product's stock and submits the opening stock. */
    private static void enterFirstStockAndSubmit(Activity main, RecyclerView products, String quantity) {
        // Clicking the row's stock_chk view opens a quantity dialog rather than accepting a value
        // in the row.
        SfaSession.sized(products.getChildAt(0).findViewById(R.id.stock_chk)).performClick();
        // The quantity dialog is the most recent one ShadowDialog recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.qty_edt)).setText(quantity);
        dialog.findViewById(R.id.qty_submit_btn).performClick();
        // Settling after the dialog's submit lets the quantity reach the row before the screen's
        // submit reads the rows.
        SfaSession.settle();
        SfaSession.sized(main.findViewById(R.id.orderbooking_submit_btn)).performClick();
        SfaSession.settle();
    }

    /** Opening Stock's product filter lists the brands, and the brand picked leaves only its products. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void openingStockListsOnlyTheBrandPicked() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(main, "5-5");
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        // Waits for exactly two products, so the single row left after filtering shows that the
        // brand removed one product.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        SfaSession.sized(main.findViewById(R.id.product_filter)).performClick();
        SfaSession.settle();
        // The brand list opens in a dialog, so its texts are read from that dialog's decor view.
        View brands = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(SfaSession.texts(brands).toString(),
                SfaSession.texts(brands).containsAll(Arrays.asList("All Brands", "Crunchy", "Fresh Sip", "Morning Star")));
        SfaSession.tap(brands, "Crunchy");
        // Picking Crunchy leaves one of the two products: Salted Chips stays and Mango Drink goes.
        assertEquals(1, products.getAdapter().getItemCount());
        List<String> shown = SfaSession.texts(products);
        assertTrue(shown.toString(), shown.contains("Salted Chips 50g") && !shown.contains("Mango Drink 200ml"));
    }

    /** The van is loaded: each product's own quantity is saved and reviewed in the loading summary. */
    @Test
    public void vanLoadingIsSavedAndSummarised() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Stock Loading");
        assertTrue(SfaSession.shown(main) instanceof LoadingStockFragment);
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        // Stock Loading lists four products, where Opening Stock lists two.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);

        // An empty van loading is refused with the same err_no_valid_stock message as opening
        // stock.
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.texts(main).contains(app.getString(R.string.err_no_valid_stock)));

        ((EditText) products.getChildAt(1).findViewById(R.id.stock_chk)).setText("14");
        ((EditText) products.getChildAt(3).findViewById(R.id.stock_chk)).setText("6");
        SfaSession.settle();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();
        // Saving goes through an OK confirmation dialog. The summary appears only after it, so the
        // test waits for the fragment rather than checking at once.
        SfaSession.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof StockSummaryFragment);

        // group_concat over the subquery, ordered by product code, gives one string, so the saved
        // rows can be compared in one assertion. The second and fourth rows on screen turn out to
        // be P001 and P003.
        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT group_concat(prodcode || ' ' || StockQty) FROM (SELECT * FROM t_loadingStock"
                        + " WHERE distrCode=? AND upload='N' ORDER BY prodcode)", new String[]{"D001"});
        assertTrue(row.moveToFirst());
        // Each product keeps its own quantity, and products left empty get no row.
        assertEquals("P001 14,P003 6", row.getString(0));
        row.close();
        RecyclerView summary = SfaSession.shown(main).getView().findViewById(R.id.loading_stock_summary_recyclerview);
        // The summary lists the two loaded products only.
        SfaSession.waitFor(() -> summary.getAdapter() != null && summary.getAdapter().getItemCount() == 2);
        SfaSession.shown(main).getView().findViewById(R.id.stock_summary_submit_btn).performClick();
        SfaSession.settle();
        // Submitting the summary moves the screen away from it.
        assertFalse(SfaSession.shown(main) instanceof StockSummaryFragment);
    }

    /**
     * The van's loading goes up with the upload that closing an outlet's visit starts: its header
     * carries the loading's own number and lines, and the loading is then marked sent.
     */
    @Test
    public void vanLoadingIsUploadedUnderItsNumber() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Because the server is shared across tests, headers already uploaded are counted first.
        // The header this test causes is then the one at index before.
        int before = server.getStore().uploaded("D001~S001", "stockLoadingHeaderList").size();
        // Loads 14 into the van, then visits an outlet and closes the visit; closing is what
        // starts the upload.
        OutletVisit.loadVan(main, "14");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        OutletVisitChainTest.closeWithReason(main);
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "stockLoadingHeaderList").size() > before);
        // Waits for the success message, so the upload and the marking of rows as sent are
        // finished before the header and table are read.
        SfaSession.waitShows(main, app.getString(R.string.MSG_UPLOADSUCCESS));

        JsonObject header = server.getStore().uploaded("D001~S001", "stockLoadingHeaderList").get(before).getAsJsonObject();
        assertTrue(header.toString(), header.has("stockNo"));
        // The header's stockNo must equal the invoiceNo stored on the loading rows.
        assertEquals(OutletVisitChainTest.value("SELECT invoiceNo FROM t_loadingStock"), header.get("stockNo").getAsString());
        // The header carries one detail line, matching the single product loaded.
        assertEquals(1, header.getAsJsonArray("stockLoadingDetailsList").size());
        // The distinct upload flags of every loading row join to "Y" only, so each row was marked
        // sent and none was left as N.
        assertEquals("Y", OutletVisitChainTest.value("SELECT group_concat(DISTINCT upload) FROM t_loadingStock"));
    }

    /** Stock Loading's product filter lists the brands, and the brand picked leaves only its products. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void vanLoadingListsOnlyTheBrandPicked() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        // Tile 5-1 opens Stock Loading, which shows four products.
        SfaSession.tile(main, "5-1");
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);

        SfaSession.sized(main.findViewById(R.id.product_filter)).performClick();
        SfaSession.settle();
        View brands = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(SfaSession.texts(brands).toString(),
                SfaSession.texts(brands).containsAll(Arrays.asList("All Brands", "Crunchy", "Fresh Sip", "Morning Star")));
        SfaSession.tap(brands, "Morning Star");
        // Morning Star leaves its two biscuits of the four rows, and the drink is gone.
        assertEquals(2, products.getAdapter().getItemCount());
        List<String> shown = SfaSession.texts(products);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Cream Biscuit 150g", "Glucose Biscuit 100g"))
                && !shown.contains("Mango Drink 200ml"));
    }

    /** The van's products are counted, saved and reviewed, line by line, in the closing stock summary. */
    @Test
    public void closingStockIsSavedAndSummarised() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Closing Stock");
        assertTrue(SfaSession.shown(main) instanceof ClosingStockFragment);
        // The closing stock list is looked up from the activity, not from the fragment's view.
        RecyclerView products = main.findViewById(R.id.closing_stock_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.cls_stock_submit_btn).performClick();
        SfaSession.settle();
        // An empty closing stock is refused with err_no_valid_order, not the err_no_valid_stock
        // message of the other stock screens.
        assertTrue(SfaSession.texts(main).contains(app.getString(R.string.err_no_valid_order)));

        products.getChildAt(0).findViewById(R.id.stock_chk).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("7");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        SfaSession.settle();
        main.findViewById(R.id.cls_stock_submit_btn).performClick();
        SfaSession.settle();

        // One counted product is enough for the submit to open the closing stock summary.
        assertTrue(SfaSession.shown(main) instanceof ClosingStockSummaryFragment);
        RecyclerView summary = main.findViewById(R.id.cls_stock_sum_recyclerview);
        assertEquals(1, summary.getAdapter().getItemCount());
        // Lays out the summary so its first row exists and its texts can be read.
        summary.measure(0, 0);
        summary.layout(0, 0, 480, 800);
        // Seven pieces are valued at 182.00, which is 26 a piece (7 × 26 = 182).
        assertEquals(Arrays.asList("Cream Biscuit 150g", "7 - PCS / 0 - PCS", " / ", "182.00"),
                SfaSession.texts(summary.getChildAt(0)));
        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT prodCode, orderQty FROM t_closingStockBooking WHERE distrCode=? AND upload='N'",
                new String[]{"D001"});
        assertTrue(row.moveToFirst());
        // The saved orderQty is the count in pieces as typed.
        assertEquals(7, row.getInt(1));
        row.close();
    }

    /** A count in boxes is valued at the pieces the boxes hold, as the summary shows it. */
    @Test
    public void closingStockInBoxesIsValuedByTheirPieces() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Closing Stock");
        RecyclerView products = main.findViewById(R.id.closing_stock_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        products.getChildAt(0).findViewById(R.id.stock_chk).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        Spinner uom = quantity.findViewById(R.id.spinner_uom);
        // Selects the BOX entry by its label, so the test does not rely on the order of units in
        // the spinner.
        for (int i = 0; i < uom.getCount(); i++) {
            if ("BOX".equals(String.valueOf(uom.getItemAtPosition(i)))) {
                uom.setSelection(i);
            }
        }
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("1");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        SfaSession.settle();
        main.findViewById(R.id.cls_stock_submit_btn).performClick();
        SfaSession.settle();

        // A box of Cream Biscuit holds 12 pieces, and 7 pieces are valued at 182.00.
        RecyclerView summary = main.findViewById(R.id.cls_stock_sum_recyclerview);
        summary.measure(0, 0);
        summary.layout(0, 0, 480, 800);
        List<String> row = SfaSession.texts(summary.getChildAt(0));
        // One box at 12 pieces, with the 26 a piece from the count above, gives 12 × 26 = 312.00.
        // The unit text keeps "BOX" rather than converting to pieces.
        assertTrue(row.toString(), row.contains("1 - BOX / 0 - PCS") && row.contains("312.00"));
    }

    /** The purchase order's products are searched by voice: the spoken name narrows the list. */
    @Test
    public void spokenProductNameNarrowsThePurchaseOrderList() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Purchase Order");
        assertTrue(SfaSession.shown(main) instanceof PurchaseOrderBookingFragment);
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        // The purchase order starts with two products, so one row left after the spoken search
        // shows it narrowed the list.
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        // The voice menu item starts VoiceToStringActivity for a result. Robolectric only records
        // that start, so the test builds the activity from the recorded intent.
        shadowOf(main).clickMenuItem(R.id.product_voice_search);
        ShadowActivity.IntentForResult voiceStart = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(VoiceToStringActivity.class.getName(), voiceStart.intent.getComponent().getClassName());
        Activity voice = Robolectric.buildActivity(VoiceToStringActivity.class, voiceStart.intent).setup().get();
        Bundle heard = new Bundle();
        // The recogniser's result carries one heard phrase, "cream", under SpeechRecognizer's
        // result key.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Collections.singletonList("cream")));
        // Delivers that result through the latest recogniser's shadow, as a finished recognition
        // would.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        // Runs a second of main-looper work so the activity can handle the result and finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(voice.isFinishing());

        // Passes the voice activity's result code and intent back to the booking screen, as a
        // return from that activity would.
        shadowOf(main).receiveResult(voiceStart.intent, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
        SfaSession.settle();
        // The heard word leaves only Cream Biscuit of the two products.
        assertEquals(1, products.getAdapter().getItemCount());
        assertTrue(SfaSession.texts(main).contains("Cream Biscuit 150g"));
    }

    /**
     * A purchase order: each of two products gets its typed quantity, an empty one is refused; its
     * summary names the products and values them at their purchase price.
     */
    @Test
    public void purchaseOrderQuantitiesAreSaved() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(main, "5-2");
        RecyclerView products = SfaSession.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        // Lays out the list tall enough that both product rows exist as children to click.
        products.measure(0, 0);
        products.layout(0, 0, 480, 1600);

        products.getChildAt(0).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        // Submitting an empty quantity sets error_quantity on the field, and the line is not
        // accepted.
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        assertEquals(app.getString(R.string.error_quantity), ((EditText) quantity.findViewById(R.id.qty_edt)).getError());
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("5");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        // The second product gets 3 through its own dialog.
        products.getChildAt(1).performClick();
        quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("3");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        SfaSession.settle();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();

        // Joins product, quantity, unit and order number of the unsent lines, ordered by product
        // code, into one string for comparison.
        Cursor rows = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT group_concat(prodCode || ' ' || orderQty || ' ' || uomId || ' ' || invoiceNo) FROM (SELECT * FROM t_purchaseOrderBooking"
                        + " WHERE distrCode=? AND upload='N' ORDER BY prodCode)", new String[]{"D001"});
        assertTrue(rows.moveToFirst());
        String saved = rows.getString(0);
        // Group 1 captures P001's order number, and \1 requires P002 to carry the same one, so
        // both lines belong to a single order. The first row on screen, given 5, is P002, and the
        // second, given 3, is P001.
        assertTrue(saved, saved.matches("P001 3 PCS (\\S+),P002 5 PCS \\1"));
        rows.close();
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).containsAll(Arrays.asList(
                "Cream Biscuit 150g", "5 PCS  24  120", "Glucose Biscuit 100g", "3 PCS  7.8  23.4")));

        // Counts the purchase lines already on the shared server, so the lines this test uploads
        // start at index before.
        int before = server.getStore().uploaded("D001~S001", "purchaseOrderList").size();
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        OutletVisit.closeVisit(main);
        // Closing the outlet visit starts the upload, and the test waits for both of this order's
        // lines.
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "purchaseOrderList").size() >= before + 2);
        List<String> sent = new ArrayList<>();
        // Builds each uploaded line in the database string's format, using the server's field
        // names uomCode and orderNo.
        for (int i = before; i < before + 2; i++) {
            JsonObject line = server.getStore().uploaded("D001~S001", "purchaseOrderList").get(i).getAsJsonObject();
            sent.add(line.get("prodCode").getAsString() + " " + line.get("orderQty").getAsInt() + " "
                    + line.get("uomCode").getAsString() + " " + line.get("orderNo").getAsString());
        }
        // Sorting by the leading product code gives the same order as the query, so the uploaded
        // lines must equal the saved ones, order number included.
        Collections.sort(sent);
        assertEquals(saved, String.join(",", sent));
    }

    /**
     * Idles the main looper, which lets queued work run and moves its clock 11 seconds on. It then
     * reports a GPS position stamped with the current wall and elapsed time and runs the looper
     * again, so listeners handle it at once.
     */
    private void fix(LocationManager locationManager, double lat, double lng) {
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /** A trip: start needs a reading; the GPS points of the session make its distance and map. */
    @Test
    public void odometerTripIsRecordedAndShownOnTheMap() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Odometer");
        assertTrue(SfaSession.shown(main) instanceof VanSalesOdometerFragment);

        // Start with an empty reading shows the enter_meter_reading_start_odometer toast.
        SfaSession.tap(main, app.getString(R.string.start));
        assertEquals(app.getString(R.string.enter_meter_reading_start_odometer), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.startMeterReadingEt)).setText("1500");
        SfaSession.tap(main, app.getString(R.string.start));
        // A valid reading starts LocationUpdateService. Robolectric only records the intent, so
        // the test creates and starts the service itself below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdateService.class.getName(), started.getComponent().getClassName());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the service is created, so the service's location
        // requests can be served.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationUpdateService.class, started).create().startCommand(0, 1);
        // Reports the service as running through ActivityManager, so code that asks
        // ActivityManager for running services finds it.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationUpdateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        // Two positions 0.009 degrees of latitude apart at the same longitude, about a kilometre,
        // which matches the typed distance of 1.
        fix(locationManager, 28.6100, 77.2000);
        fix(locationManager, 28.6190, 77.2000);

        ((EditText) main.findViewById(R.id.endMeterReadingEt)).setText("1501");
        ((EditText) main.findViewById(R.id.distanceReadingEt)).setText("1");
        SfaSession.tap(main, app.getString(R.string.stop));
        // Stopping shows the trip as "1.00 Kms".
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("1.00 Kms"));

        RecyclerView trips = main.findViewById(R.id.session_recyclerview);
        // Lays out the trips list so the first trip row exists to be tapped.
        trips.measure(0, 0);
        trips.layout(0, 0, 480, 800);
        trips.getChildAt(0).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof OdometerMapFragment);
        GoogleMap map = SfaSession.find(SfaSession.shown(main).requireView(), MapView.class).getMap();
        // The map's first polyline joins the two reported positions in the order they came.
        assertEquals(Arrays.asList(new LatLng(28.61, 77.2), new LatLng(28.619, 77.2)), map.getPolylines().get(0).getPoints());
        // The second marker is titled End Point, so the map marks both ends of the trip.
        assertEquals("End Point", map.getMarkers().get(1).getTitle());
    }

    /** A start reading that is no number is refused at start, as an empty one is, so the stop can read it. */
    @Test
    public void odometerRefusesAStartReadingThatIsNoNumber() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tap(main, "Odometer");
        ((EditText) main.findViewById(R.id.startMeterReadingEt)).setText(".");
        SfaSession.tap(main, app.getString(R.string.start));
        assertEquals(app.getString(R.string.enter_meter_reading_start_odometer), ShadowToast.getTextOfLatestToast());
        // No service was started, so no trip began with an unreadable reading.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * A trip stopped before two points are stored is dropped, and with it only this salesman's
     * points of the session number, not another salesman's of the same number.
     */
    @Test
    public void odometerTripDroppedAtStopKeepsAnotherSalesmansPoints() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        // Stores a point for salesman S002 under session 1 before this salesman's trip, which gets
        // no positions of its own and so is dropped at stop.
        ContentValues point = new ContentValues();
        point.put("distrCode", "D001");
        point.put("salesmanCode", "S002");
        point.put("SessionNo", "1");
        ProductDbHelper.getInstance(main).getDb().insert("t_VanSalesOdometer", null, point);
        SfaSession.tap(main, "Odometer");
        ((EditText) main.findViewById(R.id.startMeterReadingEt)).setText("1500");
        SfaSession.tap(main, app.getString(R.string.start));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LocationUpdateService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));

        ((EditText) main.findViewById(R.id.endMeterReadingEt)).setText("1501");
        ((EditText) main.findViewById(R.id.distanceReadingEt)).setText("1");
        // Sizes the Stop view found by its text before tapping it.
        SfaSession.sized(SfaSession.find(main.getWindow().getDecorView(), app.getString(R.string.stop)));
        SfaSession.tap(main, app.getString(R.string.stop));
        // The other salesman's row for session 1 must still be there after the drop.
        assertEquals(1, DatabaseUtils.queryNumEntries(ProductDbHelper.getInstance(main).getDb(),
                "t_VanSalesOdometer", "salesmanCode = ? AND SessionNo = ?", new String[]{"S002", "1"}));
    }

    /**
     * A partial purchase return: an unsaleable product line against an invoice is added and saved;
     * back on the screen, the next line added lists it again with its name, price and unit, and no
     * row prints a null unit; saved again, every line keeps the invoice as its GRN.
     */
    @Test
    public void purchaseReturnIsSaved() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        Fragment screen = SfaSession.tile(main, "5-3");
        assertTrue(screen instanceof PurchaseReturnFragment);
        View root = screen.getView();

        // Submitting a return with no lines shows no_record_available.
        root.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitShows(main, app.getString(R.string.no_record_available));

        // Adds a Glucose line with return type at position 2 and quantity 3, then saves it.
        addPartialReturnLine(root, "Gluc", 2, "3");
        root.findViewById(R.id.salesreturn_submit_btn).performClick();
        // A successful save leaves the return screen, and the test waits for that.
        SfaSession.waitFor(() -> !(SfaSession.shown(main) instanceof PurchaseReturnFragment));

        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT ProdCode, UnSalQty, UnsalReasonName, invoiceNo FROM t_PurchasePartialReturn WHERE distrCode=? AND upload='N'",
                new String[]{"D001"});
        assertTrue(row.moveToFirst());
        assertEquals("P001", row.getString(0));
        assertEquals(3, row.getInt(1));
        assertEquals("Damaged", row.getString(2));
        // The line is stored under the invoice entered in the form.
        assertEquals("INV-77", row.getString(3));
        row.close();

        // Reopens the return screen and adds a Cream line with type position 1 and quantity 2. The
        // saved Glucose line must be listed again, as the second row.
        View again = SfaSession.tile(main, "5-3").requireView();
        addPartialReturnLine(again, "Crea", 1, "2");
        RecyclerView lines = again.findViewById(R.id.salesreturn_recyclerview);
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 1600);
        assertEquals(2, lines.getChildCount());
        // The earlier line keeps its quantity of 3 and its unit in the unsaleable columns, and the
        // new line shows its unit in the saleable column.
        assertEquals("3", ((TextView) lines.getChildAt(1).findViewById(R.id.unsales_qty_txt)).getText().toString());
        assertEquals("PCS", ((TextView) lines.getChildAt(1).findViewById(R.id.unsales_qty_uom)).getText().toString());
        assertEquals("PCS", ((TextView) lines.getChildAt(0).findViewById(R.id.sales_qty_uom)).getText().toString());
        assertFalse(SfaSession.texts(lines).toString(), SfaSession.texts(lines).contains("null"));
        // The relisted line shows the product's code and its price of 8.50.
        assertTrue(SfaSession.texts(lines).toString(), SfaSession.texts(lines.getChildAt(1)).containsAll(List.of("GLU100", "8.50")));

        again.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitFor(() -> !(SfaSession.shown(main) instanceof PurchaseReturnFragment));
        Cursor grn = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT GROUP_CONCAT(DISTINCT invoiceNo || ' ' || grnNo) FROM t_PurchasePartialReturn", null);
        assertTrue(grn.moveToFirst());
        // Joining the distinct invoice-and-GRN pairs over all rows gives one value, so each line
        // carries INV-77 as both.
        assertEquals("INV-77 INV-77", grn.getString(0));
        grn.close();
    }

    /**
     * Adds a line to a partial purchase return of INV-77: the one product the search finds, the
     * return type at its spinner position, the first reason and the quantity.
     */
    private static void addPartialReturnLine(View root, String search, int returnType, String quantity) throws Exception {
        // Chooses a partial return, enters INV-77 and checks it, and only then searches for
        // products.
        SfaSession.tap(root, "Partial");
        ((EditText) root.findViewById(R.id.edtTxtRefNo)).setText("INV-77");
        root.findViewById(R.id.check_inv_no_imgbtn).performClick();
        AutoCompleteTextView product = root.findViewById(R.id.sales_return_search_product);
        product.requestFocus();
        product.setText(search);
        // Search results arrive through the adapter's filter, so the test waits until exactly one
        // product matches.
        SfaSession.waitFor(() -> product.getAdapter().getCount() == 1);
        // Puts the match's display string in the field, then calls the item click listener for
        // position 0 directly, with null views, as if the match were picked from the dropdown.
        product.setText(((Filterable) product.getAdapter()).getFilter().convertResultToString(product.getAdapter().getItem(0)));
        product.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((Spinner) root.findViewById(R.id.spinnerSalesReturnType)).setSelection(returnType);
        ((Spinner) root.findViewById(R.id.spinnerSalesReason)).setSelection(1);
        ((EditText) root.findViewById(R.id.edtQuantity)).setText(quantity);
        // Settles so the spinners' selections and the quantity are in place before Add reads them.
        SfaSession.settle();
        root.findViewById(R.id.btnAdd).performClick();
        SfaSession.settle();
    }

    /**
     * A stock loading request: quantities per product, typed in rows under the table's header
     * (the fixed name column lies over the first column of the rows, each row one line of cells),
     * reviewed in its summary (no approved or received unit yet) and sent to the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void stockLoadingRequestIsSent() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        // Opens the stock loading request through ReportMenu's tile, then waits for its fragment.
        ReportMenu.tapTile(main, 1, 83);
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof StockLoadingRequestFragment);
        View root = SfaSession.shown(main).getView();
        // The product table is found by its adapter type rather than by an id, and the wait keeps
        // trying until it exists and has rows.
        SfaSession.waitFor(() -> productTable(root) != null && productTable(root).getAdapter().getItemCount() > 0);
        RecyclerView products = productTable(root);

        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        // An empty request is refused with err_no_valid_stock.
        SfaSession.waitShows(main, app.getString(R.string.err_no_valid_stock));

        SfaSession.sized(products);
        View qty = SfaSession.sized(SfaSession.find(root, "QTY"));
        // The QTY header must end at or above the top of the first product row.
        assertTrue(SfaSession.onScreen(qty) + " over " + SfaSession.onScreen(products.getChildAt(0)),
                SfaSession.onScreen(qty).bottom <= SfaSession.onScreen(products.getChildAt(0)).top);
        // The header row's background must be a plain color unlike the header text's color, so the
        // text stands out.
        Drawable header = ((View) qty.getParent()).getBackground();
        assertTrue(String.valueOf(header), header instanceof ColorDrawable
                && ((ColorDrawable) header).getColor() != ((TextView) qty).getCurrentTextColor());
        View fixedRow = ((RecyclerView) root.findViewById(R.id.rvFixed)).getChildAt(0);
        Rect first = SfaSession.onScreen(products.getChildAt(0));
        Rect fixed = SfaSession.onScreen(fixedRow);
        // The fixed name row's left, top and bottom equal the first product row's, so the name
        // column covers the rows' first column.
        assertTrue(fixed + " over " + first, fixed.left == first.left && fixed.top == first.top && fixed.bottom == first.bottom);
        View cell = SfaSession.reached(products.getChildAt(0).findViewById(R.id.input_text));
        Rect typed = SfaSession.onScreen(cell);
        Rect name = SfaSession.onScreen(fixedRow.findViewById(R.id.second_text));
        Rect column = SfaSession.onScreen(qty);
        // The quantity cell shares the name's top, starts right of the name, fills the QTY
        // column's width and lies below the header.
        assertTrue(typed + " beside " + name + " under " + column, typed.top == name.top && typed.left >= name.right
                && typed.left == column.left && typed.right == column.right && typed.top >= column.bottom);
        RecyclerView names = root.findViewById(R.id.rvFixed);
        // Unit choices come per row: Mango Drink offers PCS only, and Cream Biscuit offers BOX and
        // PCS.
        assertEquals(Collections.singletonList("PCS"), unitChoices(names, products, "Mango Drink 200ml"));
        assertEquals(Arrays.asList("BOX", "PCS"), unitChoices(names, products, "Cream Biscuit 150g"));
        ((EditText) cell).setText("4");
        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof StockLoadingSummaryFragment);
        SfaSession.settle();
        // The summary line for 4 pieces must match exactly, spacing included, with nothing yet in
        // the approved or received columns.
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("4 PCS     48   "));
        SfaSession.tap(main, app.getString(R.string.submit));
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "stockRequestDetailsEntityList").size() > 0);
        // The server received requestQty 4 for the request's first detail line.
        assertEquals("4", server.getStore().uploaded("D001~S001", "stockRequestDetailsEntityList")
                .get(0).getAsJsonObject().get("requestQty").getAsString());
    }

    /** An outlet's stock take: a counted product is saved for the outlet and its summary opens. */
    @Test
    public void stockTakeIsSaved() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        // A stock take belongs to an outlet, so an outlet visit starts before tile 3-9 is opened.
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        assertTrue(SfaSession.tile(main, "3-9") instanceof StockTakeFragment);
        View root = SfaSession.shown(main).getView();
        RecyclerView products = root.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        // Submitting with nothing counted is refused with err_no_valid_stock.
        SfaSession.waitShows(main, app.getString(R.string.err_no_valid_stock));

        products.measure(0, 0);
        products.layout(0, 0, 480, 1600);
        products.getChildAt(0).findViewById(R.id.stock_chk).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("5");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        SfaSession.settle();
        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();

        // Saving the count opens the retailer order summary.
        assertTrue(SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT StockQty FROM t_StockTake WHERE RetlrCode=? AND upload='N'", new String[]{"R001"});
        assertTrue(row.moveToFirst());
        assertEquals(5, row.getInt(0));
        row.close();
    }

    /** A stock take count typed as "." is refused in its quantity dialog, which stays open for a number. */
    @Test
    public void stockTakeCountThatIsNoNumberIsRefused() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        View root = SfaSession.tile(main, "3-9").requireView();
        RecyclerView products = root.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        SfaSession.sized(products.getChildAt(0).findViewById(R.id.stock_chk)).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        EditText count = quantity.findViewById(R.id.qty_edt);
        // "." is no number, so the dialog's submit must refuse it.
        count.setText(".");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        SfaSession.settle();

        // The dialog stays open showing error_quantity, so the count can be typed again.
        assertTrue(quantity.isShowing());
        assertEquals(app.getString(R.string.error_quantity), String.valueOf(count.getError()));
    }

    /** The stock take shows its products again when its screen is recreated before anything is counted. */
    @Test
    public void stockTakeShowsItsProductsAfterTheScreenIsRecreated() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        View root = SfaSession.tile(main, "3-9").requireView();
        RecyclerView products = root.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

        // Recreating replaces the activity instance. The new instance comes from the shadow's
        // controller field, read by reflection, and the stock take must reappear in it with its
        // products.
        main.recreate();
        SfaSession.settle();
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(main), "controller");
        Activity again = controller.get();
        assertTrue(SfaSession.shown(again) instanceof StockTakeFragment);
        RecyclerView shown = SfaSession.shown(again).requireView().findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0);
        SfaSession.sized(shown);
    }

    /**
     * Two products counted at an outlet's stock take (3-9) reach the stand-in when the visit
     * closes, after their summary has listed them with their value, and the stock take report
     * (1-79) lists the outlet with their count and value.
     */
    @Test
    public void stockTakeReportListsTheOutletsCount() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        View root = SfaSession.tile(main, "3-9").requireView();
        RecyclerView products = root.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        products.measure(0, 0);
        products.layout(0, 0, 480, 1600);
        // Counts 5 on the first row and 3 on the second, each through its own quantity dialog.
        for (String count : new String[]{"5", "3"}) {
            products.getChildAt(count.equals("5") ? 0 : 1).findViewById(R.id.stock_chk).performClick();
            Dialog quantity = ShadowDialog.getLatestDialog();
            ((EditText) quantity.findViewById(R.id.qty_edt)).setText(count);
            quantity.findViewById(R.id.qty_submit_btn).performClick();
            SfaSession.settle();
        }
        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.settle();
        List<String> summary = SfaSession.texts(main);
        // Two products total 117.50. Five pieces at 8.50 give 42.50, so the second product's 3
        // pieces are worth 75.00, which is 25 a piece.
        assertTrue(summary.toString(), summary.contains("Sharma General Store\n2  Total 117.50") && summary.contains("5 PCS  42.5"));
        // The summary's row action goes back to the outlet dashboard, where the visit can be
        // closed.
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerDashboardFragment);
        OutletVisit.closeVisit(main);
        // Closing the visit uploads the counts to stockCaptureList.
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "stockCaptureList").size() > 0);

        SfaSession.tile(main, "1-79");
        List<String> texts = SfaSession.texts(main);
        // The report row names the outlet followed by a date in year-month-day form.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.matches("Sharma General Store  \\d{4}-\\d\\d-\\d\\d")));
        // The report shows 2 products and a value of 117.5, matching the summary's figures.
        assertTrue(texts.toString(), texts.contains("2  117.5"));
    }

    /** Van sales performance, a tile of the MTD dashboard, lists the month's downloaded working days and their total. */
    @Test
    public void vanSalesPerformanceShowsTheMonth() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        // Van Sales Performance sits on the dashboard's page 2, which is opened before its label
        // is tapped.
        ReportMenu.tapDashboardPage(main, 2);
        SfaSession.tap(main, "Van Sales Performance");
        // The report opens as a separate activity, which SfaSession opens from the intent that
        // main started.
        Activity report = SfaSession.open(SfaSession.startedBy(main));

        Cursor days = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT SUM(orderValue), COUNT(*) FROM r_mtd_field_working_report", null);
        assertTrue(days.moveToFirst());
        // At least one working day must be stored, so the row-count comparison has something to
        // check.
        assertTrue(days.getInt(1) > 0);
        RecyclerView list = report.findViewById(R.id.mtd_daily_activity_recyclerveiw);
        assertEquals(days.getInt(1), list.getAdapter().getItemCount());
        // Locale.US formats the sum with a dot and two decimals, as the report is expected to show
        // it.
        String total = String.format(Locale.US, "%.2f", days.getDouble(0));
        days.close();
        SfaSession.waitShows(report, total);
    }

    /**
     * A stock request's share (nothing in the code opens its screen but the navigator, so the test
     * opens it as a stock request list would) writes a PDF of its header and product rows.
     */
    @Test
    public void stockRequestIsSharedAsAPdfOfItsRows() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Bundle bundle = new Bundle();
        // The JSON uses unquoted names and single quotes, which Gson's parser accepts, to build
        // the request passed to the edit screen under the "value" key.
        bundle.putParcelable("value", new Gson().fromJson("{stockReqNo: 'SR-0042', reqStockDate: '1765843200000',"
                + " approvalStatus: 'P', stockRequestDetailsEntityList: [{prodName: 'Glucose Biscuit 100g',"
                + " mrp: '10.00', sellPrice: '8.50', requestQty: '24', reqStockUOM: 'PCS'}]}", StockRequest.class));
        assertTrue(OutletVisit.open(main, ScreenType.STOCK_REQUEST_EDIT, bundle) instanceof StockRequestEditFragment);

        // The share icon writes the PDF, and SfaSession returns its text with cells separated by "
        // | ".
        shadowOf(main).clickMenuItem(R.id.share_icon);
        String text = SfaSession.sharedPdfText(main);
        assertTrue(text, text.startsWith("Reference no | SR-0042 | Request date | 16-12-2025\n"));
        // The product row carries name, MRP, selling price, requested quantity and unit in that
        // order.
        assertTrue(text, text.contains("\n Glucose Biscuit 100g | 10.00 | 8.50 | 24 | PCS\n"));
    }

    /** The units the dropdown offers on the table row whose fixed name cell reads product. */
    private static List<String> unitChoices(RecyclerView names, RecyclerView products, String product) {
        // Looks up the product by its name in the fixed column. The row at the same index in the
        // products table is taken as that product's row.
        for (int i = 0; i < names.getChildCount(); i++) {
            if (product.equals(((TextView) names.getChildAt(i).findViewById(R.id.second_text)).getText().toString())) {
                Spinner units = (Spinner) SfaSession.reached(products.getChildAt(i).findViewById(R.id.dropdown));
                List<String> shown = new ArrayList<>();
                for (int j = 0; j < units.getAdapter().getCount(); j++) {
                    shown.add(String.valueOf(units.getAdapter().getItem(j)));
                }
                return shown;
            }
        }
        // Fails with the names seen when no fixed row matches, rather than returning an empty
        // list.
        throw new AssertionError(product + " not among " + SfaSession.texts(names));
    }

    /**
     * Searches the view tree depth first and returns the first RecyclerView whose adapter is a
     * ProductTableAdapter, or null when there is none.
     */
    private static RecyclerView productTable(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ProductTableAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = productTable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The distributor location tile stores the device's position as the distributor's location. */
    @Test
    public void distributorLocationTileStoresTheDistributorsPosition() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        // Reports the position before the tile opens, so the location screen shows it.
        fix((LocationManager) app.getSystemService(Context.LOCATION_SERVICE), 28.6201, 77.2155);
        assertTrue(SfaSession.tile(main, "1-50") instanceof UpdateLocationFragment);
        SfaSession.waitShows(main, "28.6201, 77.2155");

        SfaSession.tap(main, app.getString(R.string.update_location));
        // The position is stored in t_distupdateLocation for the distributor and the salesman, and
        // t_UpdateLocation gets no customer.
        assertEquals("28.6201", OutletVisitChainTest.value("SELECT latitude FROM t_distupdateLocation WHERE distrCode = ? AND upload = 'N'", "D001"));
        assertEquals("77.2155", OutletVisitChainTest.value("SELECT longitude FROM t_distupdateLocation WHERE salesmanCode = ?", "S001"));
        assertEquals(null, OutletVisitChainTest.value("SELECT customerCode FROM t_UpdateLocation"));
        SfaSession.waitShows(main, "Location updated: ");
    }

    /** The purchase confirmation tile lists the distributor's purchase invoice and, tapped, its lines. */
    @Test
    public void purchaseConfirmationListsTheInvoiceAndItsLines() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(main, "5-4") instanceof PurchaseReceiptFragment);
        // The invoice row shows 2 lines and 2316.0 pending, which is 60 × 23 + 120 × 7.8 = 1380 +
        // 936, using the first figure of each line's "x / y".
        SfaSession.waitShows(main, "2  2316.0  Pending");

        // Tapping the invoice's number and date opens its lines.
        SfaSession.tap(main, "PI-2026-0412  2026-12-15");
        assertTrue(SfaSession.shown(main) instanceof PurchaseReceiptItemsFragment);
        List<String> texts = SfaSession.texts(main);
        // Cream Biscuit's line reads 60 / 58 pieces at 23, and Glucose's reads 120 / 120 pieces at
        // 7.8.
        assertTrue(texts.toString(), texts.contains("Cream Biscuit 150g") && texts.contains("60 / 58 PCS  23"));
        assertTrue(texts.toString(), texts.contains("Glucose Biscuit 100g") && texts.contains("120 / 120 PCS  7.8"));
    }
}
