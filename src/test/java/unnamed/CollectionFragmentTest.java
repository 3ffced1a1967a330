package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.OutletVisit;
import com.lantalio.productsfa.main.collection.CollectionsDetailsActivity;
import com.lantalio.productsfa.models.BankName;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.SfaStubServer;

/**
 * Collection at an outlet: its pending bills from the day start, then a cash payment saved
 * against them and uploaded when the salesman is back at the outlet list; the day summary's
 * collection details show it.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionFragmentTest {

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
     * Logs in and collects 500 in cash at an outlet, checking the screens' messages on the way,
     * until the collection is uploaded.
     */
    private static MainActivity collectCash() throws Exception {
        int before = uploaded().size();
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        OutletVisit.open(main, ScreenType.OUTLETS, OutletVisit.route("RT01", "Market Road"));
        OutletVisit.open(main, ScreenType.RETAILER_COLLECTION_DETAIL,
                OutletVisit.bundle("RT01", "R001", "Sharma General Store"));
        assertTrue(SfaSession.texts(main).toString(), SfaSession.texts(main).contains("INV-0901  2026-11-20"));

        main.findViewById(R.id.rowListAction).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof CollectionFragment);
        main.findViewById(R.id.collection_submit_btn).performClick();
        SfaSession.settle();
        assertTrue(SfaSession.texts(main).contains(main.getString(R.string.no_record)));

        main.findViewById(R.id.add_collection_btn).performClick();
        Dialog cash = ShadowDialog.getLatestDialog();
        ((EditText) cash.findViewById(R.id.cash_amount_edt)).setText("500");
        cash.findViewById(R.id.cash_submit_btn).performClick();
        main.findViewById(R.id.collection_submit_btn).performClick();

        SfaSession.settle();
        assertTrue(SfaSession.shown(main) instanceof OutletVisitFragment3);
        SfaSession.waitFor(() -> uploaded().size() > before);
        return main;
    }

    @Test
    public void cashCollectedAgainstPendingBillsIsSavedUploadedAndReported() throws Exception {
        MainActivity main = collectCash();
        List<BankName> saved = ProductDbHelper.getInstance(main).loadCashCollections("D001", "S001", "RT01", "R001");
        assertEquals(1, saved.size());
        assertEquals(500, saved.get(0).getAmount().intValue());
        assertEquals(500, uploaded().get(0).getAsJsonObject().get("cashAmt").getAsInt());

        Activity details = OutletVisit.fromDaySummary(main,
                summary -> summary.requireView().findViewById(R.id.total_collections_txt).performClick());
        assertTrue(details instanceof CollectionsDetailsActivity);
        assertTrue(SfaSession.texts(details).contains(" 500.00"));
    }

    private static JsonArray uploaded() {
        return server.getStore().uploaded("D001~S001", "collectionList");
    }
}
