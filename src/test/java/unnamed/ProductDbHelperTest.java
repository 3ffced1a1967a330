package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.lantalio.productsfa.models.StockistInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductDbHelperTest {
    private ProductDbHelper db;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = ProductDbHelper.getInstance(context);
    }

    @Test
    public void firstOpenCreatesEveryTableOfTheSchema() {
        for (String statement : DatabaseSchema.CREATE_TABLES) {
            String table = statement.split(" ")[5];
            Cursor cursor = db.getDb().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            assertTrue(table, cursor.moveToFirst());
            cursor.close();
        }
        db.closeDb();
    }

    @Test
    public void dayStartRowsReplaceTheMasterTable() throws Exception {
        db.saveDayStartRows("configurationList", new JSONArray()
                .put(new JSONObject().put("tableName", "PTR").put("code", "N")));
        int stored = db.saveDayStartRows("configurationList", new JSONArray()
                .put(new JSONObject().put("tableName", "PTR").put("code", "Y"))
                .put(new JSONObject().put("tableName", "SIH").put("code", "N").put("unknown", 1)));

        assertEquals(2, stored);
        assertEquals("Y", db.lookupStringByKey("PTR"));
        assertEquals("", db.lookupStringByKey("Coverage%"));
        assertEquals("0", db.getConfigValue("Coverage%"));
        assertEquals(-1, db.saveDayStartRows("noSuchList", new JSONArray()));
    }

    @Test
    public void uploadFlagIsSetInTheColumnTheTableKeepsItIn() throws Exception {
        db.insertRow("t_billing", new JSONObject().put("invoiceNo", "INV1").put("upload", "N"));
        db.insertRow("t_ActionMaster", new JSONObject().put("eventCode", "E1").put("uploadFlag", "N"));

        db.updateUploadFlag("INV1", "t_billing", "invoiceNo", "Y");
        db.updateUploadFlag("E1", "t_ActionMaster", "eventCode", "Y");

        Cursor billing = db.getDb().rawQuery("SELECT upload FROM t_billing WHERE invoiceNo = 'INV1'", null);
        Cursor action = db.getDb().rawQuery("SELECT uploadFlag FROM t_ActionMaster WHERE eventCode = 'E1'", null);
        assertTrue(billing.moveToFirst() && action.moveToFirst());
        assertEquals("Y", billing.getString(0));
        assertEquals("Y", action.getString(0));
        billing.close();
        action.close();
    }

    @Test
    public void stockistOfTheLoginReadsBackAsModel() {
        StockistInfo stockist = new StockistInfo();
        stockist.setStockistCode("ST01");
        stockist.setStockistName("Main stockist");
        stockist.setLatitude("12.5");
        db.insertModel("c_stockist", stockist);

        StockistInfo read = db.getStockistDetails("ST01").get(0);
        assertEquals("Main stockist", read.getStockistName());
        assertEquals(12.5, Double.parseDouble(read.getLatitude()), 0);
        db.deleteStockistData();
        assertTrue(db.getStockistList().isEmpty());
    }

    @Test
    public void quickActionIsStoredOncePerScreen() {
        db.updateFlaggedRecord("3-2", false, "N");
        db.updateFlaggedRecord("3-2", true, "Y");
        assertTrue(db.hasRowByKey("3-2"));
        Cursor cursor = db.getDb().rawQuery("SELECT COUNT(*) FROM QuickActionMenus", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();

        db.deleteReport("3-2");
        assertFalse(db.isFavorite("3-2"));
    }
}
