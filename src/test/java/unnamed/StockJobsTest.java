package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.SfaStubServer;

@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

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
}
