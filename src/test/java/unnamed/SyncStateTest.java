/*
 * Checks two ProductDbHelper queries against the Robolectric app's database: the count of rows
 * still waiting for upload, and the batch lookup of configuration values by key. Both tests take
 * the helper singleton for the running application and insert their own rows before asserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Runs under a plain Application instead of the app's own application class, so only the database
 * helper is exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncStateTest {

    @Test
    public void unsyncedCountTakesPendingTransactionRowsOnly() throws Exception {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insertRow("t_OrderBooking", new JSONObject().put("retlrcode", "R1").put("upload", "N"));
        db.insertRow("t_CashCollection", new JSONObject().put("customerCode", "R1").put("upload", "Y"));
        db.insertRow("t_MarketVisit", new JSONObject().put("uploadFlag", "N"));
        db.insertRow("t_SalesReferenceInvoiceDetail", new JSONObject().put("uploadFlag", "Y").put("upload", "N"));
        db.insertRow("m_Reasons", new JSONObject().put("reasonCode", "R").put("upload", "N"));

        // Four of the five rows carry an N flag, yet the count must be 2; the m_Reasons row is not
        // one of the transaction tables the count covers, and the cash row is marked Y.
        assertEquals(2, db.getUnsyncedCount());
    }

    @Test
    public void configurationValuesAreReadTogether() throws Exception {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        db.saveDayStartRows("configurationList", new JSONArray()
                .put(new JSONObject().put("tableName", "PTR").put("code", "Y"))
                .put(new JSONObject().put("tableName", "SIH").put("code", "N")));

        // GEO is asked for but never saved, so the map holds only the two keys found and no null
        // entry for GEO.
        Map<String, String> values = db.lookupValuesByKeys(new String[]{"PTR", "SIH", "GEO"});

        assertEquals(2, values.size());
        assertEquals("Y", values.get("PTR"));
        assertEquals("N", values.get("SIH"));
    }
}
