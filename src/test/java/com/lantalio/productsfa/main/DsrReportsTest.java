package com.lantalio.productsfa.main;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.lantalio.productsfa.SfaSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;
import unnamed.ProductDbHelper;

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
}
