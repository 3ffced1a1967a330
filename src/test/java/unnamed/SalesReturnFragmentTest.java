package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.SalesReturnSummaryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.SfaStubServer;

/**
 * Sales return at an outlet without an invoice reference: a product, its return type, reason and
 * quantity, saved and uploaded when the salesman is back at the outlet list; the day summary's
 * sales return summary shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReturnFragmentTest {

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
     * Logs in and returns 2 of a product at an outlet, checking the empty-return message, until
     * the return is uploaded and the upload reported complete.
     */
    private static MainActivity returnProduct() throws Exception {
        int before = uploaded().size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.open(main, ScreenType.OUTLETS, OutletVisit.route("RT01", "Market Road"));
        assertTrue(OutletVisit.open(main, ScreenType.SALES_RETURN,
                OutletVisit.bundle("RT01", "R001", "Sharma General Store")) instanceof SalesReturnFragment);
        main.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.texts(main).contains(main.getString(R.string.no_record_available)));

        AutoCompleteTextView product = main.findViewById(R.id.sales_return_search_product);
        product.setText("Glucose Biscuit 100g");
        ShadowLooper.idleMainLooper();
        product.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((Spinner) main.findViewById(R.id.spinnerSalesReturnType)).setSelection(1);
        ((Spinner) main.findViewById(R.id.spinnerSalesReason)).setSelection(1);
        ((EditText) main.findViewById(R.id.edtQuantity)).setText("2");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.btnAdd).performClick();
        main.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitFor(() -> uploaded().size() > before);
        SfaSession.waitShows(main, main.getString(R.string.MSG_UPLOADSUCCESS));
        return main;
    }

    @Test
    public void returnWithoutReferenceIsSavedUploadedAndReported() throws Exception {
        MainActivity main = returnProduct();
        JsonObject line = uploaded().get(0).getAsJsonObject()
                .getAsJsonArray("salesReturnDetailsList").get(0).getAsJsonObject();
        assertEquals("P001", line.get("prodCode").getAsString());
        assertEquals("2", line.get("returnQty").getAsString());
        assertEquals("R03", line.get("reasonCode").getAsString());

        Activity summary = OutletVisit.fromDaySummary(main,
                day -> ((DaySummaryFragment) day).onItemClick(main.getString(R.string.sales_return)));
        assertTrue(summary instanceof SalesReturnSummaryActivity);
        assertTrue(SfaSession.texts(summary).contains("Sharma General Store"));
    }

    private static JsonArray uploaded() {
        return server.getStore().uploaded("D001~S001", "salesReturnHeaderList");
    }
}
