package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.StockistInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    @Test
    public void surveyWithoutChannelTakesThePreviousSurveysChannel() throws Exception {
        JSONObject question = new JSONObject().put("questionCode", "Q1")
                .put("answerKeyList", new JSONArray().put(new JSONObject().put("optionNo", "1")));
        db.saveDayStartRows("surveyList", new JSONArray()
                .put(new JSONObject().put("surveyCode", "S1").put("channelCode", "GT"))
                .put(new JSONObject().put("surveyCode", "S2").put("questionList", new JSONArray().put(question))));

        Cursor cursor = db.getDb().rawQuery("SELECT s.channelCode, a.channelCode, a.questionCode FROM m_Survey s"
                + " JOIN m_AnswerKey a ON a.surveyCode = s.surveyCode WHERE s.surveyCode = 'S2'", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("GT", cursor.getString(0));
        assertEquals("GT", cursor.getString(1));
        assertEquals("Q1", cursor.getString(2));
        cursor.close();
    }

    @Test
    public void loginUserIsStoredWithoutPasswordAndLogged() throws Exception {
        Map<String, String> user = new HashMap<>();
        user.put("userCode", "DSR01");
        user.put("userType", "DSR");
        user.put("password", "secret");
        db.clearUsers();
        db.insertUser(user);
        db.insertLoginLog(user, "online", "login");

        assertTrue(db.isUserExists("dsr01"));
        Cursor cursor = db.getDb().rawQuery("SELECT u.json, l.processType, l.upload FROM c_users u"
                + " JOIN c_loginTimeCapture l ON l.user_Code = u.userCode", null);
        assertTrue(cursor.moveToFirst());
        assertFalse(new JSONObject(cursor.getString(0)).has("password"));
        assertEquals("login", cursor.getString(1));
        assertEquals("N", cursor.getString(2));
        cursor.close();
    }

    @Test
    public void appConfigurationFromTheServerIsReadByName() {
        List<ConfigMaster> configs = Arrays.asList(new Gson().fromJson(
                "[{\"TableName\":\"LoginOTP\",\"code\":\"Y\"}]", ConfigMaster[].class));
        db.clearAppConfiguration();
        db.saveRouteSchedules(configs);

        assertEquals("Y", db.getConfigValue("LoginOTP"));
    }

    @Test
    public void onlyTheHighestLevelOfATypeIsTheLastLevel() {
        List<SalesForceLevel> levels = Arrays.asList(new Gson().fromJson(
                "[{\"sflevelCode\":1,\"sflevelName\":\"National\",\"type\":\"CMP\"},"
                        + "{\"sflevelCode\":5,\"sflevelName\":\"Territory\",\"type\":\"CMP\"}]",
                SalesForceLevel[].class));
        db.clearRoutes();
        db.insertSalesHierarchyLevels(levels);

        assertEquals("Territory", db.getLevelValue(5, "shLastLevelName"));
        assertTrue(db.isLastLevel("CMP", 5));
        assertFalse(db.isLastLevel("CMP", 1));
    }

    @Test
    public void dayStartDeletesTheSalesmansMastersButKeepsHisTransactions() throws Exception {
        JSONObject row = new JSONObject().put("distrCode", "D1").put("salesmanCode", "S1").put("upload", "N");
        db.insertRow("m_retailer", row);
        db.insertRow("t_OrderBooking", row);

        db.deleteTablesForSalesman("D1", "S1", true);

        Cursor cursor = db.getDb().rawQuery("SELECT (SELECT COUNT(*) FROM m_retailer),"
                + " (SELECT COUNT(*) FROM t_OrderBooking)", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(0, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();
    }
}
