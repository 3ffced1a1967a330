package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.LoadingStockFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SfaStubServer;

@RunWith(RobolectricTestRunner.class)
public class LoadingStockFragmentTest {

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

    /** The van is loaded: quantities per product are saved and reviewed in the loading summary. */
    @Test
    public void vanLoadingIsSavedAndSummarised() throws Exception {
        Activity main = StockScreens.home();
        StockScreens.click(main, "Stock Loading");
        assertTrue(StockScreens.shown(main) instanceof LoadingStockFragment);
        RecyclerView products = StockScreens.shown(main).getView().findViewById(R.id.orderbooking_recyclerview);
        StockScreens.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);

        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        StockScreens.settle();
        assertTrue(SfaSession.texts(main).contains(app.getString(R.string.err_no_valid_stock)));

        products.measure(0, 0);
        products.layout(0, 0, 480, 1600);
        ((EditText) products.getChildAt(0).findViewById(R.id.stock_chk)).setText("10");
        StockScreens.settle();
        main.findViewById(R.id.orderbooking_submit_btn).performClick();
        StockScreens.settle();
        StockScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.ok));
        StockScreens.await(() -> StockScreens.shown(main) instanceof StockSummaryFragment);

        Cursor row = ProductDbHelper.getInstance(app).getDb().rawQuery(
                "SELECT * FROM t_loadingStock WHERE distrCode=? AND upload='N'", new String[]{"D001"});
        assertEquals(1, row.getCount());
        row.close();
    }
}
