package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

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
import unnamed.ScreenType;
import unnamed.SkuSummaryFragment;

/**
 * Order booking at an outlet of the salesman's route: products from the day start, a quantity,
 * the order summary, submit, and the upload when the salesman is back at the outlet list; then
 * the SKU summary and the day summary's order report show the order.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderBookingFragmentTest {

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
     * Logs in and books 12 of the first product at an outlet, checking the empty-order message,
     * until the order is uploaded.
     */
    private static MainActivity bookOrder() throws Exception {
        int before = uploaded().size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.open(main, ScreenType.OUTLETS, OutletVisit.route("RT01", "Market Road"));
        Bundle bundle = OutletVisit.bundle("RT01", "R001", "Sharma General Store");
        bundle.putBoolean("isVanSalesOrder", false);
        bundle.putString("moduleScreenNo", "3-2");
        assertTrue(OutletVisit.open(main, ScreenType.ORDER_BOOKING, bundle) instanceof OrderBookingFragment);
        RecyclerView products = main.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);

        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.texts(main).contains(main.getString(R.string.err_no_valid_order)));

        products.layout(0, 0, 1080, 4000);
        EditText quantity = products.getChildAt(0).findViewById(R.id.quantity_txt);
        quantity.requestFocus();
        quantity.setText("12");
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        assertTrue(SfaSession.texts(main).contains("Glucose Biscuit 100g"));

        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.waitFor(() -> uploaded().size() > before);
        return main;
    }

    @Test
    public void orderBookedAtAnOutletIsSavedUploadedAndReported() throws Exception {
        MainActivity main = bookOrder();
        JsonObject order = uploaded().get(0).getAsJsonObject();
        assertEquals("R001", order.get("customerCode").getAsString());
        JsonObject line = order.getAsJsonArray("orderBookingDetailsList").get(0).getAsJsonObject();
        assertEquals("P001", line.get("prodCode").getAsString());
        assertEquals(12, line.get("orderQty").getAsInt());

        assertTrue(SfaSession.tile(main, "1-69") instanceof SkuSummaryFragment);
        assertTrue(SfaSession.texts(main).contains("Glucose Biscuit 100g"));

        Activity report = OutletVisit.fromDaySummary(main,
                summary -> summary.requireView().findViewById(R.id.view_order_summary_btn).performClick());
        assertTrue(report instanceof DayPerformanceDetailReportActivity);
        assertTrue(SfaSession.texts(report).toString(), SfaSession.texts(report).contains(" 120.36"));
    }

    private static JsonArray uploaded() {
        return server.getStore().uploaded("D001~S001", "orderBookingHeaderList");
    }
}
