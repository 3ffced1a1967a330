package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;

import com.lantalio.productsfa.SfaSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.SfaStubServer;

/** The outlet visit below the beat's outlet list: open an outlet, work there, close the visit. */
@RunWith(RobolectricTestRunner.class)
public class OutletVisitChainTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Logs in, picks the beat from its tile and opens the outlet from the Pending tab. */
    private static Activity visit(String outlet) throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "3-1");
        SfaSession.waitShows(hub, "Market Road");
        SfaSession.tap(hub, "Market Road");
        SfaSession.waitShows(hub, outlet);
        SfaSession.tap(hub, outlet);
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof RetailerDashboardFragment);
        return hub;
    }

    /** The first row's value of the query, or null when it has no row. */
    static String value(String sql, String... args) {
        Cursor c = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDb().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    @Test
    public void visitStartsFromThePendingListAndClosesWithANoOrderReason() throws Exception {
        Activity hub = visit("Sharma General Store");
        assertTrue(value("SELECT startTime FROM t_RetailerVisit WHERE customercode = ?", "R001").matches("\\d+"));

        hub.onBackPressed();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SfaSession.waitFor(() -> SfaSession.texts(reasons).contains("Stock sufficient"));
        SfaSession.tap(reasons, "Stock sufficient");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletVisitFragment3);

        assertEquals("C", value("SELECT isVisit FROM t_RetailerVisit WHERE customercode = ?", "R001"));
        assertEquals("P", value("SELECT isVisit FROM t_RetailerVisit WHERE customercode = ?", "R002"));
        assertEquals("Stock sufficient", value("SELECT menuReason FROM m_retailer WHERE customerCode = ?", "R001"));
        SfaSession.waitShows(hub, hub.getString(com.lantalio.productsfa.avl.R.string.visited));
    }

    @Test
    public void outletDashboardOpensFromTheVisitWithTheOutletSummary() throws Exception {
        Activity hub = visit("Sharma General Store");
        SfaSession.waitShows(hub, "Store Summary");
        SfaSession.tap(hub, "Store Summary");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof OutletDashboardFragment);

        SfaSession.waitShows(hub, "SHARMA GENERAL STORE");
        assertTrue(SfaSession.shown(hub).getChildFragmentManager().getFragments().get(0) instanceof OutletDashboardFragment2);
    }

    @Test
    public void assetIsRecordedFromTheOutletsAssetTile() throws Exception {
        Activity hub = visit("Sharma General Store");
        SfaSession.waitShows(hub, "Asset Tracking");
        SfaSession.tap(hub, "Asset Tracking");
        SfaSession.waitFor(() -> SfaSession.shown(hub) instanceof AssetManagementFragment);
        SfaSession.waitShows(hub, "Visi Cooler 300L");
        assertTrue(SfaSession.texts(hub).contains("Front of store"));

        hub.findViewById(com.lantalio.productsfa.avl.R.id.submit_btn).performClick();
        assertEquals("A01", value("SELECT assetCode FROM t_assetTracker WHERE customerCode = ?", "R001"));
        assertEquals("FRT", value("SELECT positionCode FROM t_assetTracker WHERE customerCode = ?", "R001"));
    }
}
