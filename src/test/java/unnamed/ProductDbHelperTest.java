/*
 * Exercises the singleton database helper: schema creation, day-start bulk saves chosen by list
 * name, row and model inserts, flag updates, and the read-back queries that screens and uploads
 * use. setUp stores distributor D1 and salesman S1 in the preferences before each test. Several
 * writers take no distributor or salesman argument, and their rows are read back under D1 and S1,
 * so those tests rely on that setup. Most checks query tables directly through getDb() with raw
 * SQL and close each cursor once it has been read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.OutletVisit;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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
        // getInstance gives the shared helper for the application context, so each test works on
        // the same database.
        db = ProductDbHelper.getInstance(context);
        PreferenceManager.init(context);
        // insertOrderBooking, saveCashCollection, saveAttendance and insertRetailerVisit get no
        // distributor or salesman codes, yet their rows are read back under D1 and S1, so these
        // two preferences must be set before those calls.
        PreferenceManager.getInstance().putString("PREF_DISTRCODE", "D1");
        PreferenceManager.getInstance().putString("PREF_SALESMANCODE", "S1");
    }

    @Test
    public void firstOpenCreatesEveryTableOfTheSchema() {
        for (String statement : DatabaseSchema.CREATE_TABLES) {
            // The table name is taken as the sixth space-separated word, which holds for
            // statements shaped "CREATE TABLE IF NOT EXISTS name ...": index 0 is CREATE and index
            // 5 is the name. Extra spaces before the name would shift it.
            String table = statement.split(" ")[5];
            Cursor cursor = db.getDb().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
            // The table name is the assertion message, so a failure says which table is absent
            // from sqlite_master.
            assertTrue(table, cursor.moveToFirst());
            cursor.close();
        }
        db.closeDb();
    }

    @Test
    public void dayStartRowsReplaceTheMasterTable() throws Exception {
        // The first save stores PTR with code N; the second save of the same list must replace it,
        // not add to it.
        db.saveDayStartRows("configurationList", new JSONArray()
                .put(new JSONObject().put("tableName", "PTR").put("code", "N")));
        // The second batch holds two rows, one carrying a key ("unknown") that is not a column.
        // The returned count of 2 shows the extra key does not make the row fail.
        int stored = db.saveDayStartRows("configurationList", new JSONArray()
                .put(new JSONObject().put("tableName", "PTR").put("code", "Y"))
                .put(new JSONObject().put("tableName", "SIH").put("code", "N").put("unknown", 1)));

        assertEquals(2, stored);
        // PTR reads Y from the second batch, so the earlier N row is gone.
        assertEquals("Y", db.lookupStringByKey("PTR"));
        // For a tableName with no row, lookupStringByKey gives an empty string while
        // getConfigValue gives "0", so callers of each must expect a different default.
        assertEquals("", db.lookupStringByKey("Coverage%"));
        assertEquals("0", db.getConfigValue("Coverage%"));
        // A list name the helper does not map to a table gives -1 instead of a row count.
        assertEquals(-1, db.saveDayStartRows("noSuchList", new JSONArray()));
    }

    @Test
    public void uploadFlagIsSetInTheColumnTheTableKeepsItIn() throws Exception {
        // t_billing keeps its upload flag in a column named upload, t_ActionMaster in one named
        // uploadFlag.
        db.insertRow("t_billing", new JSONObject().put("invoiceNo", "INV1").put("upload", "N"));
        db.insertRow("t_ActionMaster", new JSONObject().put("eventCode", "E1").put("uploadFlag", "N"));

        // updateUploadFlag takes the key value, table, key column and new flag, and must write the
        // flag column each table actually has.
        db.updateUploadFlag("INV1", "t_billing", "invoiceNo", "Y");
        db.updateUploadFlag("E1", "t_ActionMaster", "eventCode", "Y");

        Cursor billing = db.getDb().rawQuery("SELECT upload FROM t_billing WHERE invoiceNo = 'INV1'", null);
        Cursor action = db.getDb().rawQuery("SELECT uploadFlag FROM t_ActionMaster WHERE eventCode = 'E1'", null);
        // Because of &&, action.moveToFirst runs only when billing has a row, and both must have
        // one to pass.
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
        // insertModel maps the model's fields onto the c_stockist columns, with no JSON built by
        // the caller.
        db.insertModel("c_stockist", stockist);

        StockistInfo read = db.getStockistDetails("ST01").get(0);
        assertEquals("Main stockist", read.getStockistName());
        // Latitude was set as the text "12.5" and is compared as a number, so any text form equal
        // to 12.5 passes.
        assertEquals(12.5, Double.parseDouble(read.getLatitude()), 0);
        // deleteStockistData must leave getStockistList empty.
        db.deleteStockistData();
        assertTrue(db.getStockistList().isEmpty());
    }

    @Test
    public void quickActionIsStoredOncePerScreen() {
        // The same screen key "3-2" is flagged twice with different values; the COUNT below must
        // still be 1, so the second call updates the row rather than inserting another.
        db.updateFlaggedRecord("3-2", false, "N");
        db.updateFlaggedRecord("3-2", true, "Y");
        assertTrue(db.hasRowByKey("3-2"));
        Cursor cursor = db.getDb().rawQuery("SELECT COUNT(*) FROM QuickActionMenus", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(1, cursor.getInt(0));
        cursor.close();

        // After deleteReport the key is no longer a favourite.
        db.deleteReport("3-2");
        assertFalse(db.isFavorite("3-2"));
    }

    @Test
    public void surveyWithoutChannelTakesThePreviousSurveysChannel() throws Exception {
        // The question carries its own answer key list, so saving the survey must also fill
        // m_AnswerKey.
        JSONObject question = new JSONObject().put("questionCode", "Q1")
                .put("answerKeyList", new JSONArray().put(new JSONObject().put("optionNo", "1")));
        // S2 has no channelCode. It must take GT from S1, the survey before it in the array, so
        // the order of the list matters.
        db.saveDayStartRows("surveyList", new JSONArray()
                .put(new JSONObject().put("surveyCode", "S1").put("channelCode", "GT"))
                .put(new JSONObject().put("surveyCode", "S2").put("questionList", new JSONArray().put(question))));

        // The join checks that the inherited channel reaches both the survey row and the answer
        // key rows of its questions.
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
        // Users are cleared first so the join below sees only this user's row.
        db.clearUsers();
        db.insertUser(user);
        db.insertLoginLog(user, "online", "login");

        // The lookup uses lower-case "dsr01" against the stored "DSR01", so isUserExists must
        // match without regard to case.
        assertTrue(db.isUserExists("dsr01"));
        Cursor cursor = db.getDb().rawQuery("SELECT u.json, l.processType, l.upload FROM c_users u"
                + " JOIN c_loginTimeCapture l ON l.user_Code = u.userCode", null);
        assertTrue(cursor.moveToFirst());
        // The stored user JSON must not keep the password key, though the map passed in had one.
        assertFalse(new JSONObject(cursor.getString(0)).has("password"));
        // The login log keeps the process type passed in ("login") and starts with upload "N",
        // waiting to be sent.
        assertEquals("login", cursor.getString(1));
        assertEquals("N", cursor.getString(2));
        cursor.close();
    }

    @Test
    public void appConfigurationFromTheServerIsReadByName() {
        // Gson builds the configuration from server-shaped JSON whose key is spelled "TableName",
        // as the server sends it.
        List<ConfigMaster> configs = Arrays.asList(new Gson().fromJson(
                "[{\"TableName\":\"LoginOTP\",\"code\":\"Y\"}]", ConfigMaster[].class));
        db.clearAppConfiguration();
        // saveRouteSchedules stores these configuration rows, and getConfigValue reads the code
        // back by its table name.
        db.saveRouteSchedules(configs);

        assertEquals("Y", db.getConfigValue("LoginOTP"));
    }

    @Test
    public void onlyTheHighestLevelOfATypeIsTheLastLevel() {
        // Two levels share type CMP with codes 1 and 5.
        List<SalesForceLevel> levels = Arrays.asList(new Gson().fromJson(
                "[{\"sflevelCode\":1,\"sflevelName\":\"National\",\"type\":\"CMP\"},"
                        + "{\"sflevelCode\":5,\"sflevelName\":\"Territory\",\"type\":\"CMP\"}]",
                SalesForceLevel[].class));
        db.clearRoutes();
        db.insertSalesHierarchyLevels(levels);

        // getLevelValue with code 5 gives the name of the last level, here Territory.
        assertEquals("Territory", db.getLevelValue(5, "shLastLevelName"));
        // Only code 5, the highest of the CMP levels, counts as the last level; code 1 does not.
        assertTrue(db.isLastLevel("CMP", 5));
        assertFalse(db.isLastLevel("CMP", 1));
    }

    @Test
    public void dayStartDeletesTheSalesmansMastersButKeepsHisTransactions() throws Exception {
        // The same row goes into a master table (m_retailer) and a transaction table
        // (t_OrderBooking), both keyed by D1 and S1.
        JSONObject row = new JSONObject().put("distrCode", "D1").put("salesmanCode", "S1").put("upload", "N");
        db.insertRow("m_retailer", row);
        db.insertRow("t_OrderBooking", row);

        // With the flag true, the salesman's masters are deleted while his transactions stay: the
        // counts below must be 0 and 1.
        db.deleteTablesForSalesman("D1", "S1", true);

        Cursor cursor = db.getDb().rawQuery("SELECT (SELECT COUNT(*) FROM m_retailer),"
                + " (SELECT COUNT(*) FROM t_OrderBooking)", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(0, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();
    }

    @Test
    public void dayStartRetailersAreListedOnTheirRoute() throws Exception {
        // Latitude is sent as a JSON number and read back as text below, so the save must convert
        // it.
        db.saveDayStartRows("retailerList", new JSONArray().put(new JSONObject().put("distrCode", "D1")
                .put("salesmanCode", "S1").put("routeCode", "R1").put("customerCode", "C1")
                .put("customerName", "Corner shop").put("latitude", 12.5)));

        // loadRetailerDetails filters by distributor, salesman and route; only the one saved
        // retailer matches D1, S1 and R1.
        RetailerDetail retailer = db.loadRetailerDetails("D1", "S1", "R1").get(0);
        assertEquals("C1", retailer.getStrCustomerCode());
        assertEquals("Corner shop", retailer.getStrRetailerName());
        assertEquals(12.5, Double.parseDouble(retailer.getLatitude()), 0);
    }

    @Test
    public void dayStartProductsGiveTheBrandsOfTheStockScreen() throws Exception {
        JSONObject product = new JSONObject().put("distrCode", "D1").put("cmpCode", "CMP").put("prodCode", "P1")
                .put("brandCode", "B1").put("brandName", "Brand one");
        // The second product is a copy made through toString, so changing its prodCode to P2
        // leaves the first product as P1. Both share brand B1.
        db.saveDayStartRows("productList", new JSONArray().put(product).put(new JSONObject(product.toString())
                .put("prodCode", "P2")));

        // getBrandList gives one entry per brand, so the two products of brand B1 yield a single
        // row.
        List<OrderProduct> brands = db.getBrandList("D1", "CMP", "m_Products");
        assertEquals(1, brands.size());
        assertEquals("B1", brands.get(0).getBrandCode());
        assertEquals("Brand one", brands.get(0).getBrandName());
    }

    @Test
    public void bookedOrderLineIsReadBackForUpload() {
        // The line is built as the booking screen would fill it: quantity 3 at sell price 10 gives
        // an order value of 30.
        OrderProduct line = new Gson().fromJson("{\"prodCode\":\"P1\",\"prodBatchCode\":\"B1\",\"quantity\":3,"
                + "\"orderValue\":30.0,\"primDiscOrderValue\":30.0,\"sellPrice\":10.0,\"netAmount\":30,\"cgstvalue\":0,"
                + "\"sgstValue\":0,\"igstvalue\":0,\"utgstValue\":0,\"cgstperc\":0,\"sgstPerc\":0,\"igstPerc\":0,"
                + "\"utgstPerc\":0,\"mrp\":12,\"schemeAmount\":0,\"priority\":\"\"}", OrderProduct.class);
        // The order is stored under order O1, route R1 and customer C1; distributor and salesman
        // come from the preferences set in setUp.
        db.insertOrderBooking("O1", "R1", "C1", new ArrayList<>(Arrays.asList(line)), "", 0, "", "", "U1", "User");

        // The line is read back under D1 and S1, the values setUp stored, with the same route,
        // customer and order.
        OrderProduct read = db.getOrderBookingDetails("D1", "S1", "R1", "C1", "O1").get(0);
        assertEquals("P1", read.getProdCode());
        assertEquals(3, read.getQuantity().intValue());
        assertEquals(30.0, read.getOrderValue(), 0);
        assertTrue(db.checkOrderExists("D1", "S1", "C1"));
    }

    @Test
    public void noVisitReasonMarksTheVisitSynced() {
        // The visit for customer C1 is saved with a no-visit reason ("Closed"), and the sync flag
        // is passed as "Y".
        db.insertRetailerVisit("syncVisit", "Y", new OutletVisit("CMP", "D1", "S1", "C1", "R1", "RS1", "Closed",
                "2026-01-01", "12.5", "77.5", "12.5", "77.5"), "0");

        // Only C1's visit is synced; a customer with no visit row (C2) reads as not synced.
        assertTrue(db.isVisitSynced("C1"));
        assertFalse(db.isVisitSynced("C2"));
        // countByKeys counts the rows of the named table for D1 and S1, here the single visit.
        assertEquals(1, db.countByKeys("D1", "S1", "t_RetailerVisit"));
    }

    @Test
    public void cashCollectionIsListedForTheRetailer() {
        // The collection of 250 goes to route R1 and customer C1.
        db.saveCashCollection("T1", "R1", "C1", 250, "paid", "Collection");

        BankName cash = db.loadCashCollections("D1", "S1", "R1", "C1").get(0);
        assertEquals(250, cash.getAmount().intValue());
        // The mode reads "Cash" although no mode was passed, so saveCashCollection supplies it.
        assertEquals("Cash", cash.getMode());
        // Another customer on the same route gets an empty list, so the read filters by customer.
        assertTrue(db.loadCashCollections("D1", "S1", "R1", "C2").isEmpty());
    }

    @Test
    public void savedAttendanceIsMarkedAndWaitsForUpload() {
        Date now = new Date();
        // saveAttendance returns true once the row is stored; the reason code is PRESENT and the
        // reporting day Full Time.
        assertTrue(db.saveAttendance("Present", "Full Time", now, now, "PRESENT", "DSR", 12.5, 77.5, "U1", "User",
                12.4, 77.4, 1.5, "Street", "Depot"));

        // isAttendanceMarked finds the row under D1 and S1 by reason code.
        assertTrue(db.isAttendanceMarked("D1", "S1", "PRESENT"));
        AttendanceRecord record = db.getAttendanceList("D1", "S1").get(0);
        assertEquals("PRESENT", record.getReasonCode());
        // The reporting day text saved as Full Time comes back through getReportingDayLabel.
        assertEquals("Full Time", record.getReportingDayLabel());
    }
}
