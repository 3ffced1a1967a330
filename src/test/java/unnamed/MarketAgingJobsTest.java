/*
 * Opens the Market Outstanding report from the report menu as DSR001 against a shared stub server
 * and reads both its pages back as text. The first test checks per-outlet bill counts and totals
 * on the outstanding list, then the age bucket of one bill whose age depends on today's date. The
 * second adds a bill sixteen days old to the server's masters and checks that it lands in the
 * second bucket. agingCells switches the pager to the aging page and pulls one outlet's six bucket
 * cells out of its row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.MarketOutstandingReportActivity;
import com.lantalio.productsfa.main.ReportMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.SfaStubServer;

/**
 * The DSR's Market Outstanding tile (the MTD page shows 1-33 and 1-34 as one tile): his outlets'
 * open bills of the day start, counted and summed per outlet, and on the Market Aging tab in the
 * age bucket of their invoice date.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketAgingJobsTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void outletsOpenBillsAreSummedPerOutletAndAgedInTheirBucket() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity report = ReportMenu.tap(main, 1, 33);
        assertTrue(report instanceof MarketOutstandingReportActivity);
        assertTrue(SfaSession.texts(report).contains("Market Outstanding"));
        SfaSession.settle();
        ExpandableListView salesmen = report.findViewById(R.id.salesman_market_expandaleView);
        // The group must be expanded and laid out so its outlet rows exist as views that texts can
        // read.
        salesmen.expandGroup(0);
        salesmen.layout(0, 0, 1080, 4000);
        List<String> outlets = SfaSession.texts(salesmen);
        // Salesman header: initial, name, bill count 2, and total 1490, which is the two outlets'
        // 640 and 850 added.
        assertEquals(outlets.toString(), Arrays.asList("R", "Ravi Kumar", "2", " 1490"), outlets.subList(0, 4));
        int guptaAt = outlets.indexOf("GUPTA PROVISIONS");
        int sharmaAt = outlets.indexOf("SHARMA GENERAL STORE");
        // Each outlet's bill count, initial and amount sit in the three texts just before its
        // name.
        assertEquals(outlets.toString(), Arrays.asList("1", "G", " 640"), outlets.subList(guptaAt - 3, guptaAt));
        assertEquals(outlets.toString(), Arrays.asList("1", "S", " 850"), outlets.subList(sharmaAt - 3, sharmaAt));
        List<String> cells = agingCells(report, "SHARMA GENERAL STORE");
        // The Sharma bill is dated 2026-11-20, so its bucket moves with today's date: ages up to
        // 15, 30, 45, 60 and 90 days give buckets 0 to 4, older ones 5. An age of 40 gives bucket
        // 2, and a negative age, before that date, gives 0.
        long age = ChronoUnit.DAYS.between(LocalDate.of(2026, 11, 20), LocalDate.now());
        int bucket = age <= 15 ? 0 : age <= 30 ? 1 : age <= 45 ? 2 : age <= 60 ? 3 : age <= 90 ? 4 : 5;
        for (int b = 0; b < 6; b++) {
            String cell = cells.get(b);
            // Only the expected bucket holds the one bill of 850; every other bucket must be
            // empty.
            assertTrue(cells.toString(), b == bucket ? cell.equals("1 / 850.0") : cell.equals("0 / 0.0"));
        }
    }

    /** A bill sixteen days old is aged in the 16 to 30 days bucket, beside the outlet's bill of fifteen days in the first. */
    @Test
    public void billSixteenDaysOldIsAgedInTheSecondBucket() throws Exception {
        JsonObject bill = new JsonObject();
        bill.addProperty("distrCode", "D001");
        bill.addProperty("salesmanCode", "S001");
        bill.addProperty("customerCode", "R002");
        bill.addProperty("invoiceNo", "INV-0906");
        // Dated from today, so the age is exactly 16 days whichever day the test runs.
        bill.addProperty("invoiceDate", LocalDate.now().minusDays(16).toString());
        bill.addProperty("billAmount", 200.0);
        bill.addProperty("pendingAmount", 200.0);
        // Added straight into the stored masters of D001~S001 that the login's day start reads, so
        // it has to be taken out again afterwards.
        JsonArray bills = server.getStore().salesman("D001", "S001").getAsJsonObject("masters").getAsJsonArray("pendingBillsList");
        bills.add(bill);
        try {
            MainActivity main = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
            Activity report = ReportMenu.tap(main, 1, 33);
            SfaSession.settle();
            List<String> cells = agingCells(report, "GUPTA PROVISIONS");
            // Gupta's own bill of 640 stays in the first bucket and the new one of 200 goes to the
            // second.
            assertEquals(Arrays.asList("1 / 640.0", "1 / 200.0", "0 / 0.0", "0 / 0.0", "0 / 0.0", "0 / 0.0"), cells);
        } finally {
            // Removed in finally, so the shared store is left as found even when an assertion
            // fails.
            bills.remove(bill);
        }
    }

    /** The six age buckets ("count / amount") of the outlet's row on the report's Market Aging tab. */
    private static List<String> agingCells(Activity report, String outlet) {
        ((ViewPager2) report.findViewById(R.id.market_outstanding_report_pager)).setCurrentItem(1, false);
        SfaSession.settle();

        // Only rows laid out as child views are searched; if several match, the last child
        // containing the outlet's name is used.
        RecyclerView rows = report.findViewById(R.id.salesman_market_aging_expandaleView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        View row = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (SfaSession.texts(rows.getChildAt(i)).contains(outlet)) {
                row = rows.getChildAt(i);
            }
        }
        List<String> cells = SfaSession.texts(row);
        // The bucket cells start two texts after the outlet's name; trimming removes the padding
        // around each value.
        int first = cells.indexOf(outlet) + 2;
        List<String> buckets = new ArrayList<>();
        for (int b = 0; b < 6; b++) {
            buckets.add(cells.get(first + b).trim());
        }
        return buckets;
    }
}
