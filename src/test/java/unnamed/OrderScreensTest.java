/*
 * Runs order booking on an outlet visit as DSR001 at Sharma General Store on Market Road, against
 * a shared stub server. The first test books in custom mode: the product list refuses an empty
 * submit, a tapped row opens a detail activity whose result carries the quantity back, and the
 * uploaded order line is checked. The second works out the schemes for outlet R001 on route RT01,
 * books ten of the first product, and checks the applied scheme and its free quantity in the local
 * order tables. extractSchemes fills a visit record from the outlet's stored classification and
 * waits for the view model's callback.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OrderBookProductActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.RetailerOrderSummaryFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.SfaStubServer;

/**
 * Order screens of an outlet visit after the day start: the custom order booking with its
 * product detail, and the scheme the visit works out for the outlet applied to a booked order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderScreensTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Works out the outlet's schemes the way opening it from the outlet list does. */
    private static void extractSchemes(String routeCode, String retailerCode) throws Exception {
        RetailerVisitData outlet = new RetailerVisitData();
        // The visit record gets the outlet's channel, sub-channel, group and class codes from
        // m_retailer, with channel stored as category and sub-channel as sub-category.
        try (Cursor c = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT channelCode, subChannelCode, groupCode, classCode FROM m_retailer WHERE customerCode = ?",
                new String[]{retailerCode})) {
            assertTrue(c.moveToFirst());
            outlet.setCategoryCode(c.getString(0));
            outlet.setSubCategoryCode(c.getString(1));
            outlet.setGroupCode(c.getString(2));
            outlet.setClassCode(c.getString(3));
        }
        outlet.setRetailerCode(retailerCode);
        outlet.setRouteCode(routeCode);
        // A one-element array lets the anonymous callback set a flag this method reads, since a
        // captured local variable must be effectively final.
        boolean[] done = new boolean[1];
        new SchemeExtractDataViewModel(RuntimeEnvironment.getApplication()).schemeExtractData(new ReportCallback() {
            @Override
            public void onReport(String title, String message) {
            }

            @Override
            public void onResult(Boolean flag, int type, RetailerVisitData data) {
                done[0] = true;
            }
        }, 0, outlet);
        // Waits until onResult has been called; onReport does not end the wait.
        SfaSession.waitFor(() -> done[0]);
    }

    @Test
    public void customOrderTakesQuantityFromProductDetailAndUploads() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        // Set after login so the booking screen opens in custom mode, where tapping a row opens
        // the product detail.
        PreferenceManager.getInstance().putString("pref_orderbooking_options", "custom");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        assertTrue(SfaSession.tile(main, "3-2") instanceof OrderBookingFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        // Submitting before any quantity is entered must be refused with the no-valid-order
        // message.
        SfaSession.waitShows(main, main.getString(R.string.err_no_valid_order));

        // Laid out at a large size so the product rows exist as child views that can be tapped.
        products.layout(0, 0, 1080, 4000);
        products.getChildAt(0).performClick();
        // Robolectric records the started intent without running the activity, so the detail is
        // built from that intent here.
        Intent detail = SfaSession.startedBy(main);
        Activity product = SfaSession.open(detail);
        assertTrue(product instanceof OrderBookProductActivity);
        // Form children are taken by position: child 2 is the quantity field and child 4 the
        // control that finishes with a result.
        LinearLayout form = (LinearLayout) ((android.view.ViewGroup) product.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(2)).setText("6");
        form.getChildAt(4).performClick();
        // Hands the detail's result intent back to the booking screen under the intent that
        // started it, as a real return from the activity would.
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, shadowOf(product).getResultIntent());
        SfaSession.settle();
        JsonObject line = OutletVisit.submitAndUpload(main, server);
        assertEquals("P001", line.get("prodCode").getAsString());
        assertEquals(6, line.get("orderQty").getAsInt());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void tenOfTheSchemeProductEarnOneFree() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.visit(main, "Market Road", "Sharma General Store");
        // Schemes are worked out before the booking tile opens, as opening the outlet from the
        // outlet list does.
        extractSchemes("RT01", "R001");
        assertTrue(SfaSession.tile(main, "3-2")
                instanceof com.lantalio.productsfa.main.OrderBookingFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        TextView title = (TextView) SfaSession.sized(main.findViewById(R.id.toolbar_title));
        assertEquals("Order Booking", title.getText().toString());
        // The title must fit on one line at this screen width.
        assertEquals("lines of the title", 1, title.getLineCount());
        products.layout(0, 0, 1080, 4000);
        EditText quantity = products.getChildAt(0).findViewById(R.id.quantity_txt);
        quantity.requestFocus();
        quantity.setText("10");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        // Reaching the summary fragment shows the order passed validation and was saved with its
        // schemes.
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);

        // Ten units of the scheme product earn scheme SCH01: one free unit of P001, recorded
        // against outlet R001.
        try (Cursor c = ProductDbHelper.getInstance(main).getReadableDatabase().rawQuery(
                "SELECT schemeCode, freeProdCode, freeQty FROM t_orderAppliedSchemes WHERE customerCode = 'R001'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("SCH01", c.getString(0));
            assertEquals("P001", c.getString(1));
            assertEquals(1, c.getInt(2));
        }
    }
}
