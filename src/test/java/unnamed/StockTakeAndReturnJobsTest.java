package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.RetailerOrderSummaryFragment;
import com.lantalio.productsfa.main.ReportMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubs.server.SfaStubServer;

@RunWith(RobolectricTestRunner.class)
public class StockTakeAndReturnJobsTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** A partial purchase return: a product line against an invoice is added and saved. */
    @Test
    public void purchaseReturnIsSaved() throws Exception {
        Activity main = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        Fragment screen = SfaSession.tile(main, "5-3");
        assertTrue(screen instanceof PurchaseReturnFragment);
        View root = screen.getView();

        root.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitShows(main, app.getString(R.string.no_record_available));

        root.findViewById(R.id.radiopartialBtn).performClick();
        ((EditText) root.findViewById(R.id.edtTxtRefNo)).setText("INV-77");
        root.findViewById(R.id.check_inv_no_imgbtn).performClick();
        AutoCompleteTextView product = root.findViewById(R.id.sales_return_search_product);
        product.requestFocus();
        product.setText("Gluc");
        SfaSession.waitFor(() -> product.getAdapter().getCount() == 1);
        Object picked = product.getAdapter().getItem(0);
        product.setText(((Filterable) product.getAdapter()).getFilter().convertResultToString(picked));
        product.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ((Spinner) root.findViewById(R.id.spinnerSalesReturnType)).setSelection(1);
        ((Spinner) root.findViewById(R.id.spinnerSalesReason)).setSelection(1);
        ((EditText) root.findViewById(R.id.edtQuantity)).setText("3");
        SfaSession.settle();
        root.findViewById(R.id.btnAdd).performClick();
        SfaSession.settle();
        root.findViewById(R.id.salesreturn_submit_btn).performClick();
        SfaSession.waitFor(() -> !(SfaSession.shown(main) instanceof PurchaseReturnFragment));

        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT ProdCode, SalQty, ReasonName, invoiceNo FROM t_PurchasePartialReturn WHERE distrCode=? AND upload='N'",
                new String[]{"D001"});
        assertTrue(row.moveToFirst());
        assertEquals("P001", row.getString(0));
        assertEquals(3, row.getInt(1));
        assertEquals("Damaged", row.getString(2));
        assertEquals("INV-77", row.getString(3));
        row.close();
    }

    /** A stock loading request: quantities per product, reviewed in its summary and sent to the server. */
    @Test
    public void stockLoadingRequestIsSent() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        ReportMenu.tapTile(main, 1, 83);
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof StockLoadingRequestFragment);
        View root = SfaSession.shown(main).getView();
        SfaSession.waitFor(() -> productTable(root) != null && productTable(root).getAdapter().getItemCount() > 0);
        RecyclerView products = productTable(root);

        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitShows(main, app.getString(R.string.err_no_valid_stock));

        products.measure(0, 0);
        products.layout(0, 0, 480, 1600);
        ((EditText) products.getChildAt(0).findViewById(R.id.input_text)).setText("4");
        root.findViewById(R.id.orderbooking_submit_btn).performClick();
        SfaSession.waitFor(() -> SfaSession.shown(main) instanceof StockLoadingSummaryFragment);
        SfaSession.settle();
        SfaSession.tap(main, app.getString(R.string.submit));
        SfaSession.waitFor(() -> server.getStore().uploaded("D001~S001", "stockRequestDetailsEntityList").size() > 0);
        assertEquals("4", server.getStore().uploaded("D001~S001", "stockRequestDetailsEntityList")
                .get(0).getAsJsonObject().get("requestQty").getAsString());
    }

    /** An outlet's stock take: a counted product is saved for the outlet and its summary opens. */
    @Test
    public void stockTakeIsSaved() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        OutletVisit.open(main, ScreenType.OUTLETS, OutletVisit.route("RT01", "Market Road"));
        assertTrue(OutletVisit.open(main, ScreenType.STOCK_TAKE,
                OutletVisit.bundle("RT01", "R001", "Sharma General Store")) instanceof StockTakeFragment);
        View root = SfaSession.shown(main).getView();
        RecyclerView products = root.findViewById(R.id.orderbooking_recyclerview);
        SfaSession.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);

        root.findViewById(R.id.orderbooking_submit_btn).performClick();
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

        assertTrue(SfaSession.shown(main) instanceof RetailerOrderSummaryFragment);
        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT StockQty FROM t_StockTake WHERE RetlrCode=? AND upload='N'", new String[]{"R001"});
        assertTrue(row.moveToFirst());
        assertEquals(5, row.getInt(0));
        row.close();
    }

    /** Van sales performance, a tile of the MTD dashboard, lists the month's downloaded working days and their total. */
    @Test
    public void vanSalesPerformanceShowsTheMonth() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.settle();
        ReportMenu.tapDashboardPage(main, 2);
        SfaSession.tap(main, "Van Sales Performance");
        Activity report = SfaSession.open(SfaSession.startedBy(main));

        Cursor days = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT SUM(orderValue), COUNT(*) FROM r_mtd_field_working_report", null);
        assertTrue(days.moveToFirst());
        assertTrue(days.getInt(1) > 0);
        RecyclerView list = report.findViewById(R.id.mtd_daily_activity_recyclerveiw);
        assertEquals(days.getInt(1), list.getAdapter().getItemCount());
        String total = String.format(Locale.US, "%.2f", days.getDouble(0));
        days.close();
        SfaSession.waitShows(report, total);
    }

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
}
