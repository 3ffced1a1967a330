package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.database.Cursor;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SfaStubServer;

@RunWith(RobolectricTestRunner.class)
public class ClosingStockFragmentTest {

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

    /** The van's products are counted, saved and reviewed in the closing stock summary. */
    @Test
    public void closingStockIsSavedAndSummarised() throws Exception {
        Activity main = StockScreens.home();
        StockScreens.click(main, "Closing Stock");
        assertTrue(StockScreens.shown(main) instanceof ClosingStockFragment);
        RecyclerView products = main.findViewById(R.id.closing_stock_recyclerview);
        StockScreens.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2);

        main.findViewById(R.id.cls_stock_submit_btn).performClick();
        StockScreens.settle();
        assertTrue(SfaSession.texts(main).contains(app.getString(R.string.err_no_valid_order)));

        products.getChildAt(0).findViewById(R.id.stock_chk).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("7");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        StockScreens.settle();
        main.findViewById(R.id.cls_stock_submit_btn).performClick();
        StockScreens.settle();

        assertTrue(StockScreens.shown(main) instanceof ClosingStockSummaryFragment);
        RecyclerView summary = main.findViewById(R.id.cls_stock_sum_recyclerview);
        assertEquals(1, summary.getAdapter().getItemCount());
        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT prodCode, orderQty FROM t_closingStockBooking WHERE distrCode=? AND upload='N'",
                new String[]{"D001"});
        assertTrue(row.moveToFirst());
        assertEquals(7, row.getInt(1));
        row.close();
    }
}
