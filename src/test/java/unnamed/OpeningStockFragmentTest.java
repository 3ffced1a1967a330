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
public class OpeningStockFragmentTest {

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
        Activity main = StockScreens.home();
        StockScreens.click(main, "Opening Stock");
        assertTrue(StockScreens.shown(main) instanceof OpeningStockFragment);
        RecyclerView products = StockScreens.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        StockScreens.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() > 0);
        assertEquals(2, products.getAdapter().getItemCount());

        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        StockScreens.settle();
        assertTrue(SfaSession.texts(main).contains(app.getString(R.string.err_no_valid_stock)));

        products.getChildAt(0).findViewById(R.id.stock_chk).performClick();
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((EditText) quantity.findViewById(R.id.qty_edt)).setText("12");
        quantity.findViewById(R.id.qty_submit_btn).performClick();
        StockScreens.settle();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        StockScreens.settle();

        assertTrue(StockScreens.shown(main) instanceof OpeningStockSummaryFragment);
        assertEquals(1, openingStockRows());
        RecyclerView summary = StockScreens.shown(main).getView().findViewById(R.id.opening_stock_summary_recyclerview);
        StockScreens.await(() -> summary.getAdapter() != null);
        assertEquals(1, summary.getAdapter().getItemCount());
        summary.measure(0, 0);
        summary.layout(0, 0, 480, 800);
        summary.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        StockScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertEquals(0, openingStockRows());
        assertEquals(0, summary.getAdapter().getItemCount());
    }
}
