package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;
import unnamed.PreferenceManager;
import unnamed.ProductDbHelper;
import unnamed.ScreenType;

/**
 * The order screens an outlet visit opens besides the standard order booking: the quick order,
 * chosen by the order booking option, and the retailer's previous orders and their confirmation.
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

    /** The bundle the outlet visit hands its order screen for order booking ("3-2"). */
    private static Bundle orderBundle(MainActivity main) {
        OutletVisit.open(main, ScreenType.OUTLETS, OutletVisit.route("RT01", "Market Road"));
        Bundle bundle = OutletVisit.bundle("RT01", "R001", "Sharma General Store");
        bundle.putBoolean("isVanSalesOrder", false);
        bundle.putString("moduleScreenNo", "3-2");
        return bundle;
    }

    @Test
    public void quickOrderListsTheProductsAndUploadsTheOrder() throws Exception {
        int before = uploaded().size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        PreferenceManager.getInstance().putString("pref_orderbooking_options", "quick");
        Bundle bundle = orderBundle(main);
        OutletVisit.open(main, ScreenType.QUICK_ORDER_BOOKING, bundle);
        assertTrue(SfaSession.shown(main) instanceof QuickOrderFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        assertTrue(SfaSession.texts(main).contains("Glucose Biscuit 100g"));

        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitShows(main, main.getString(R.string.err_no_valid_order));
        products.layout(0, 0, 1080, 4000);
        EditText quantity = products.getChildAt(0).findViewById(R.id.quantity_txt);
        quantity.requestFocus();
        quantity.setText("5");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> uploaded().size() > before);
        SfaSession.waitShows(main, main.getString(R.string.MSG_UPLOADSUCCESS));
        JsonObject line = uploaded().get(before).getAsJsonObject()
                .getAsJsonArray("orderBookingDetailsList").get(0).getAsJsonObject();
        assertEquals("P001", line.get("prodCode").getAsString());
        assertEquals(5, line.get("orderQty").getAsInt());
    }

    @Test
    public void previousOrdersAreListedAndTheLastOneConfirmedAsANewOrder() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Bundle bundle = orderBundle(main);
        OutletVisit.open(main, ScreenType.PREVIOUS_ORDERS, bundle);
        ExpandableListView orders = SfaSession.find(main.getWindow().getDecorView(), ExpandableListView.class);
        assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
        assertTrue(SfaSession.texts(main).contains("ORD-0901"));

        OutletVisit.open(main, ScreenType.PREVIOUS_ORDERS_CONFIRMATION, bundle);
        assertTrue(SfaSession.shown(main) instanceof PreviousOrderConfirmFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);
        assertTrue(SfaSession.texts(main).contains("1250.00"));
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        try (Cursor c = ProductDbHelper.getInstance(main).getReadableDatabase().rawQuery(
                "SELECT prodCode, orderQty FROM t_OrderConfirmation WHERE RetlrCode = 'R001' ORDER BY prodCode", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("P001", c.getString(0));
            assertEquals(100, c.getInt(1));
        }
    }

    private static JsonArray uploaded() {
        return server.getStore().uploaded("D001~S001", "orderBookingHeaderList");
    }
}
