/*
 * Checks ProductDbHelper's queries that gather rows for upload. Each test inserts raw table rows
 * through insert, calls one query, and asserts on the models it builds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadQueriesTest {
    private ProductDbHelper db;

    @Before
    public void setUp() {
        db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Takes alternating column and value arguments. An odd count throws at pairs[i + 1], and every
     * value is stored as text through String.valueOf.
     */
    private void insert(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        db.getDb().insert(table, null, values);
    }

    @Test
    public void pendingMarketVisitsCarryTheirImagesAndSkipUploadedOnes() {
        // The K1 visit is pending (uploadFlag N). The K2 visit is flagged Y and should be left
        // out.
        insert("t_MarketVisit", "cmpCode", "C1", "distrSalesmanCode", "S1", "routeCode", "R1", "customerCode", "K1",
                "user_code", "U1", "isMarketVisited", "Y", "latitude", "12.5", "uploadFlag", "N");
        insert("t_MarketVisit", "cmpCode", "C1", "distrSalesmanCode", "S1", "routeCode", "R1", "customerCode", "K2",
                "uploadFlag", "Y");
        // The images join the K1 visit by company, salesman, route and customer. This table names
        // the salesman column salesmanCode rather than distrSalesmanCode.
        insert("t_MarketVisit_images", "cmpCode", "C1", "salesmanCode", "S1", "routeCode", "R1", "customerCode", "K1",
                "image", "a.jpg");
        insert("t_MarketVisit_images", "cmpCode", "C1", "salesmanCode", "S1", "routeCode", "R1", "customerCode", "K1",
                "image", "b.jpg");

        List<DistrSalesman> visits = db.loadPendingVisits();

        assertEquals(1, visits.size());
        assertEquals("U1", visits.get(0).getUserCode());
        assertEquals("Y", visits.get(0).getMarketVisited());
        // The text 12.5 must come back as exactly 12.5, so the delta is zero.
        assertEquals(12.5, visits.get(0).getLatitude(), 0.0);
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), visits.get(0).getImage());
    }

    @Test
    public void salesReturnInvoicesGroupTheirLines() {
        // Invoice I1 has two complete lines. I2's only line has completeFlag N and should not
        // produce a header.
        insert("t_SalesReferenceInvoiceDetail", "invoiceNumber", "I1", "prodCode", "P1", "returnTempQty", "2",
                "salesReturnStatus", "P", "completeFlag", "Y", "uploadFlag", "N");
        insert("t_SalesReferenceInvoiceDetail", "invoiceNumber", "I1", "prodCode", "P2", "returnTempQty", "0",
                "salesReturnStatus", "F", "completeFlag", "Y", "uploadFlag", "N");
        insert("t_SalesReferenceInvoiceDetail", "invoiceNumber", "I2", "prodCode", "P1", "completeFlag", "N",
                "uploadFlag", "N");

        List<InvoiceHeader> headers = db.loadAllRecords();

        assertEquals(1, headers.size());
        assertEquals(2, headers.get(0).getInvoiceDetailList().size());
        // The stored text 2 is read back as the number 2. The lines are expected in insertion
        // order, so the second keeps status F.
        assertEquals(2, headers.get(0).getInvoiceDetailList().get(0).getReturnQty());
        assertEquals("F", headers.get(0).getInvoiceDetailList().get(1).getReturnStatus());
    }

    @Test
    public void screenCountGrowsByOneOnceTheScreenIsStored() {
        // Each call passes the current count. By the test's name, the first call only stores the
        // screen and each later call adds one, so three calls leave 2.
        db.updateScreenCountValue("3-2", db.getScreenCount("3-2"));
        db.updateScreenCountValue("3-2", db.getScreenCount("3-2"));
        db.updateScreenCountValue("3-2", db.getScreenCount("3-2"));

        assertEquals(2, db.getScreenCount("3-2"));
    }
}
