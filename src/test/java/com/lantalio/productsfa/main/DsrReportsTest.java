package com.lantalio.productsfa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SfaStubServer;
import unnamed.OutletDashboardFragment2;
import unnamed.ProductDbHelper;
import unnamed.ScreenType;

/** The DSR's report screens, filled by the report download of the day start. */
@RunWith(RobolectricTestRunner.class)
public class DsrReportsTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static int rows(MainActivity main, String table) {
        try (Cursor c = ProductDbHelper.getInstance(main).getDb().rawQuery(
                "SELECT COUNT(*) FROM " + table + " WHERE distrCode = ? AND salesmanCode = ?", new String[]{"D001", "S001"})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void dayStartStoresTheReportDownload() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");

        assertTrue(rows(main, "r_mtdMonthTrendsSales") > 0);
        assertTrue(rows(main, "r_pendingBillsReport") > 0);
    }

    /** Opens the store summary of Sharma General Store the way its outlet menu tile does. */
    private static Fragment storeSummary(MainActivity main) {
        Fragment dashboard = OutletVisit.open(main, ScreenType.OUTLET_DASHBOARD,
                OutletVisit.bundle("RT01", "R001", "Sharma General Store"));
        SfaSession.settle();
        return dashboard.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OutletDashboardFragment2).findFirst().orElse(null);
    }

    @Test
    public void lpcTileShowsTheOutletsInvoicesThenProductsByLines() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        storeSummary(main).requireView().findViewById(R.id.lpc_level_lnlayout).performClick();
        LPCActivity lpc = (LPCActivity) SfaSession.open(SfaSession.startedBy(main));

        assertTrue(SfaSession.texts(lpc).toString(), SfaSession.texts(lpc).contains("2 LPC"));
        ((ViewPager2) lpc.findViewById(R.id.lpc_pager)).setCurrentItem(1, false);
        SfaSession.settle();
        List<String> texts = SfaSession.texts(lpc);
        assertTrue(texts.toString(), texts.contains("Glucose Biscuit 100g") && texts.contains("Cream Biscuit 150g"));
    }

    @Test
    public void topSkuTileShowsTheOutletsBestSellingProducts() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        storeSummary(main).requireView().findViewById(R.id.top_ten_product_lnlayout).performClick();
        Activity topSkus = SfaSession.open(SfaSession.startedBy(main));

        List<String> texts = SfaSession.texts(topSkus);
        assertTrue(texts.toString(), topSkus instanceof TopSKUListActivity);
        assertTrue(texts.toString(), texts.contains("Glucose Biscuit 100g") && texts.contains(" 850"));
        assertEquals(2, ((RecyclerView) topSkus.findViewById(R.id.top_products_recyclerview)).getAdapter().getItemCount());
    }
}
