package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesmanPayout;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.models.KpiAchievement;
import com.lantalio.productsfa.models.DisplaySetting;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.models.StockistInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's database helper: one shared instance per application, opened on first use with the
 * full schema. It reads and writes the masters (m_*), transactions (t_*), reports (r_*) and
 * caches (c_*) for the screens, services and DAOs.
 */
public class ProductDbHelper extends DatabaseConnection {
    private static final String TAG = "ProductDbHelper";

    /** Day-start payload keys and the master tables their rows are stored in. */
    private static final Map<String, String> DAY_START_TABLES = new HashMap<>();

    static {
        DAY_START_TABLES.put("activityList", "m_activity_tracker_question");
        DAY_START_TABLES.put("activityAnswerList", "m_activity_tracker_answer_key");
        DAY_START_TABLES.put("attributeMasterList", "m_attributeMaster");
        DAY_START_TABLES.put("bankList", "m_BankNames");
        DAY_START_TABLES.put("brandIncentiveDetailsList", "m_BrandIncentiveDetails");
        DAY_START_TABLES.put("brandIncentiveMasterList", "m_BrandIncentiveMaster");
        DAY_START_TABLES.put("customerTargetList", "m_CustomerTarget");
        DAY_START_TABLES.put("deliveryDetailsEntityList", "t_deliveryDetail");
        DAY_START_TABLES.put("deliveryHeaderDetailsList", "t_deliveryHeader");
        DAY_START_TABLES.put("displaySettingList", "m_DisplaySettings");
        DAY_START_TABLES.put("edgeBadgesList", "m_EdgeBadges");
        DAY_START_TABLES.put("edgeCalculationRulesList", "m_EdgeCalculationRules");
        DAY_START_TABLES.put("edgeRankList", "m_EdgeRank");
        DAY_START_TABLES.put("edgeSlabSettingList", "m_EdgeSlabSettings");
        DAY_START_TABLES.put("starEarnedList", "m_EdgeStarEarned");
        DAY_START_TABLES.put("enrolmentTargetList", "m_enrolmentAchieved");
        DAY_START_TABLES.put("feedBackMasterList", "m_feedbackReason");
        DAY_START_TABLES.put("focusBrandProductList", "m_focusBrandProduct");
        DAY_START_TABLES.put("gstStateMasterList", "m_gstStateMaster");
        DAY_START_TABLES.put("leaveReasonList", "m_leaveReasons");
        DAY_START_TABLES.put("mustSellProductBillingStatusList", "m_mustSellBillingStatus");
        DAY_START_TABLES.put("mustSellSKUProductList", "m_mustSellSKUProduct");
        DAY_START_TABLES.put("mustVisitOutletList", "m_mustVisitOutlet");
        DAY_START_TABLES.put("openingStockProductList", "m_opening_stock_master");
        DAY_START_TABLES.put("otherAttributesList", "m_otherAttributes");
        DAY_START_TABLES.put("pendingBillsList", "m_PendingBill");
        DAY_START_TABLES.put("productBrochureList", "m_ProductBrochure");
        DAY_START_TABLES.put("productList", "m_Products");
        DAY_START_TABLES.put("suggestedOrderList", "m_ProductSuggestions");
        DAY_START_TABLES.put("mslDefinitionEntityList", "m_PurchaseOrderMslDefinition");
        DAY_START_TABLES.put("reasonsList", "m_Reasons");
        DAY_START_TABLES.put("retailerList", "m_retailer");
        DAY_START_TABLES.put("routeList", "m_route");
        DAY_START_TABLES.put("routeWiseDisplaySettingList", "m_RouteWiseDisplaySettings");
        DAY_START_TABLES.put("salesmanWiseDisplaySettingList", "m_SalesmanWiseDisplaySettings");
        DAY_START_TABLES.put("schemeCombiProductList", "m_schemeCombiProducts");
        DAY_START_TABLES.put("schemeCustomerList", "m_schemecustomerlist");
        DAY_START_TABLES.put("schemeDefinitionList", "m_schemeDefinitionList");
        DAY_START_TABLES.put("schemeProdList", "m_schemeMappedProduct");
        DAY_START_TABLES.put("schemeRetailerCategoryList", "m_schemeretailercategorylist");
        DAY_START_TABLES.put("schemeSlabList", "m_schemeSlabList");
        DAY_START_TABLES.put("schemeSlabProductList", "m_schemeSlabProductList");
        DAY_START_TABLES.put("shelfMasterList", "m_SheflTypes");
        DAY_START_TABLES.put("stationMasterList", "m_stationMaster");
        DAY_START_TABLES.put("surveyList", "m_Survey");
        DAY_START_TABLES.put("taxStructureList", "m_TaxStructure");
        DAY_START_TABLES.put("topSkuList", "m_top10_sku");
        DAY_START_TABLES.put("uomMasterList", "m_Uom");
        DAY_START_TABLES.put("productUOMList", "m_UomMaster");
        DAY_START_TABLES.put("userDefineFormList", "m_user_define_form");
        DAY_START_TABLES.put("productDumpList", "m_Vansales_Products");
        DAY_START_TABLES.put("productUOMDumpList", "m_Vansales_UomMaster");
        DAY_START_TABLES.put("stockLoadingList", "t_loadingStock");
        DAY_START_TABLES.put("outletVisitVerificationList", "t_otpNotverifiedOrderCount");
        DAY_START_TABLES.put("purchaseInvoiceList", "t_purchaseReceiptConfirm");
        DAY_START_TABLES.put("stockSOSMasterList", "t_ShareOfShelfMaster");
        DAY_START_TABLES.put("bannerImageTemplateList", "r_banner");
        DAY_START_TABLES.put("dsrIncentiveList", "r_dsrincentive");
        DAY_START_TABLES.put("broadCastingList", "r_messages");
        DAY_START_TABLES.put("configurationList", "c_Configuration");
    }

    /** Tables that hold the logged-in user and the mappings that came with the login. */
    private static final String[] LOGIN_TABLES = {"c_users", "c_stockist", "c_mdsrSalesman",
            "c_mdsrSuperStockistMappingList", "c_loginTimeCapture", "m_otcRouteMapping",
            "m_otcRouteCustomerMapping"};

    private static ProductDbHelper instance;

    private final Context application;
    private final Map<String, Map<String, String>> tableColumns = new HashMap<>();
    private final Gson gson = new Gson();

    /**
     * Creates the helper; use {@link #getInstance(Context)}.
     *
     * @param context any context of the app
     */
    protected ProductDbHelper(Context context) {
        super(context);
        application = context.getApplicationContext();
    }

    /**
     * Returns the process-wide helper, creating it on first use.
     *
     * @param context any context of the app
     * @return the shared helper
     */
    public static synchronized ProductDbHelper getInstance(Context context) {
        if (instance == null || context != null && instance.application != context.getApplicationContext()) {
            instance = new DatabaseHelper2(context);
        }
        return instance;
    }

    // ---------------------------------------------------------------- generic table access

    /**
     * Maps the lower-case column names of a table to their spelling in the schema.
     *
     * @param table the table name
     * @return the columns, empty for an unknown table
     */
    protected synchronized Map<String, String> getColumns(String table) {
        String key = table.toLowerCase(Locale.ROOT);
        Map<String, String> columns = tableColumns.get(key);
        if (columns == null) {
            columns = new HashMap<>();
            Cursor cursor = getDb().rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    columns.put(name.toLowerCase(Locale.ROOT), name);
                }
            } finally {
                cursor.close();
            }
            tableColumns.put(key, columns);
        }
        return columns;
    }

    /**
     * Builds the values of one row from a JSON object, keeping the keys that name a column of
     * the table (in any letter case). Nested objects and arrays are left out.
     */
    private ContentValues toContentValues(String table, JSONObject row) {
        Map<String, String> columns = getColumns(table);
        ContentValues values = new ContentValues();
        Iterator<String> keys = row.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String column = columns.get(key.toLowerCase(Locale.ROOT));
            Object value = row.opt(key);
            if (column == null || value == null || value == JSONObject.NULL
                    || value instanceof JSONObject || value instanceof JSONArray) {
                continue;
            }
            if (value instanceof Integer || value instanceof Long) {
                values.put(column, ((Number) value).longValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).doubleValue());
            } else {
                values.put(column, String.valueOf(value));
            }
        }
        return values;
    }

    /**
     * Inserts one row built from the keys of a JSON object that name columns of the table.
     *
     * @param table the table name
     * @param row   the row, keyed by column name
     * @return the new row id, or -1 when nothing could be inserted
     */
    public long insertRow(String table, JSONObject row) {
        ContentValues values = toContentValues(table, row);
        if (values.size() == 0) {
            return -1;
        }
        return getDb().insert(table, null, values);
    }

    /**
     * Inserts a model as one row: its JSON form (as Gson writes it) gives the column values.
     *
     * @param table the table name
     * @param model the model to store
     * @return the new row id, or -1 when nothing could be inserted
     */
    public long insertModel(String table, Object model) {
        try {
            return insertRow(table, new JSONObject(gson.toJson(model)));
        } catch (Exception e) {
            Log.e(TAG, "insertModel " + table + ": " + e.getMessage());
            return -1;
        }
    }

    /**
     * Inserts models as rows, in one transaction; see {@link #insertModel}.
     *
     * @param table  the table name
     * @param models the models, may be null
     */
    public void saveModels(String table, List<?> models) {
        if (models == null) {
            return;
        }
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (Object model : models) {
                insertModel(table, model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts every object of a JSON array into a table, in one transaction.
     *
     * @param table the table name
     * @param rows  the rows, each keyed by column name
     * @return the number of rows inserted
     */
    public int saveRows(String table, JSONArray rows) {
        SQLiteDatabase db = getDb();
        int count = 0;
        db.beginTransaction();
        try {
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row != null && insertRow(table, row) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Replaces the rows of the master table a day-start payload key fills.
     *
     * @param key  the payload key, e.g. "retailerList"
     * @param rows the decoded rows of that key
     * @return the number of rows stored, or -1 when the key fills no table
     */
    public int saveDayStartRows(String key, JSONArray rows) {
        if ("surveyList".equals(key)) {
            return saveSurveys(rows);
        }
        if ("retailerClassList".equals(key)) {
            return saveRetailerClasses(rows);
        }
        String table = DAY_START_TABLES.get(key);
        if (table == null) {
            return -1;
        }
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            int count = saveRows(table, rows);
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the surveys, their questions and the questions' answer keys. A survey without a
     * channel code takes the one of the survey before it; questions and answers carry the
     * channel and survey code of their survey.
     *
     * @return the number of surveys stored
     */
    private int saveSurveys(JSONArray surveys) {
        SQLiteDatabase db = getDb();
        int count = 0;
        db.beginTransaction();
        try {
            db.delete("m_Survey", null, null);
            db.delete("m_Question", null, null);
            db.delete("m_AnswerKey", null, null);
            String channelCode = "";
            for (int i = 0; i < surveys.length(); i++) {
                JSONObject survey = surveys.optJSONObject(i);
                if (survey == null) {
                    continue;
                }
                if (!survey.isNull("channelCode")) {
                    channelCode = survey.getString("channelCode");
                }
                String surveyCode = survey.optString("surveyCode");
                survey.put("channelCode", channelCode);
                if (insertRow("m_Survey", survey) != -1) {
                    count++;
                }
                JSONArray questions = survey.optJSONArray("questionList");
                for (int j = 0; questions != null && j < questions.length(); j++) {
                    JSONObject question = questions.getJSONObject(j);
                    question.put("channelCode", channelCode).put("surveyCode", surveyCode);
                    insertRow("m_Question", question);
                    JSONArray answers = question.optJSONArray("answerKeyList");
                    for (int k = 0; answers != null && k < answers.length(); k++) {
                        JSONObject answer = answers.getJSONObject(k);
                        answer.put("channelCode", channelCode).put("surveyCode", surveyCode);
                        if (!answer.has("questionCode")) {
                            answer.put("questionCode", question.optString("questionCode"));
                        }
                        insertRow("m_AnswerKey", answer);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "saveSurveys: " + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * Replaces the retailer channels, sub-channels, groups and classes with those of the
     * retailer class list, one row per distinct entry.
     *
     * @return the number of class rows read
     */
    private int saveRetailerClasses(JSONArray classes) {
        String[] tables = {"m_RetailerChannels", "m_RetailerSubChannels", "m_retailergroups", "m_RetailerClasses"};
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (String table : tables) {
                db.delete(table, null, null);
                saveRows(table, classes);
                StringBuilder columns = new StringBuilder();
                for (String column : getColumns(table).values()) {
                    columns.append(columns.length() == 0 ? "" : ", ").append(column);
                }
                db.execSQL("DELETE FROM " + table + " WHERE rowid NOT IN (SELECT MIN(rowid) FROM "
                        + table + " GROUP BY " + columns + ")");
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return classes.length();
    }

    /**
     * Reads the rows of a query as models: each row becomes a JSON object keyed by column name,
     * which Gson turns into the model.
     *
     * @param sql  the query
     * @param args its arguments
     * @param type the model class
     * @return one model per row
     */
    public <T> List<T> readModels(String sql, String[] args, Class<T> type) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(toJson(cursor), type));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the rows of a query as JSON objects keyed by column name.
     *
     * @param sql  the query
     * @param args its arguments
     * @return one object per row
     */
    public JSONArray readJsonRows(String sql, String[] args) {
        JSONArray rows = new JSONArray();
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row.put(cursor.getColumnName(i), cursor.getString(i));
                            break;
                        default:
                            break;
                    }
                }
                rows.put(row);
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "readJsonRows: " + e.getMessage());
        } finally {
            cursor.close();
        }
        return rows;
    }

    private static JsonObject toJson(Cursor cursor) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            JsonElement value;
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    value = new JsonPrimitive(cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    value = new JsonPrimitive(cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    value = new JsonPrimitive(cursor.getString(i));
                    break;
                default:
                    continue;
            }
            object.add(cursor.getColumnName(i), value);
        }
        return object;
    }

    /**
     * Reads the first column of the first row of a query.
     *
     * @return the value, or the fallback when there is no row or the value is NULL
     */
    private String queryString(String sql, String[] args, String fallback) {
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } finally {
            cursor.close();
        }
        return fallback;
    }

    private int queryInt(String sql, String[] args) {
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes every row of a table.
     *
     * @param table the table name
     */
    public void clearTable(String table) {
        getDb().delete(table, null, null);
    }

    /**
     * Updates rows of a table.
     *
     * @return the number of rows changed
     */
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDb().update(table, values, whereClause, whereArgs);
    }

    /** The column a table keeps its upload state in: "upload", else "uploadFlag". */
    private String uploadColumn(String table) {
        Map<String, String> columns = getColumns(table);
        if (columns.containsKey("upload")) {
            return columns.get("upload");
        }
        return columns.containsKey("uploadflag") ? columns.get("uploadflag") : "upload";
    }

    /**
     * Sets the upload state of the rows whose key column holds the given value.
     *
     * @param value     the key value
     * @param table     the table name
     * @param column    the key column
     * @param flag      the new upload state, e.g. "Y"
     */
    public void updateUploadFlag(String value, String table, String column, String flag) {
        ContentValues values = new ContentValues();
        values.put(uploadColumn(table), flag);
        getDb().update(table, values, column + " = ?", new String[]{value});
    }

    /**
     * Sets the upload state of the rows whose two key columns hold the given values.
     */
    public void updateUploadFlagByKeys(String firstValue, String secondValue, String table,
                                       String firstColumn, String secondColumn, String flag) {
        ContentValues values = new ContentValues();
        values.put(uploadColumn(table), flag);
        getDb().update(table, values, firstColumn + " = ? AND " + secondColumn + " = ?",
                new String[]{firstValue, secondValue});
    }

    /** Sets the upload state of an uploaded delivery; see {@link #updateUploadFlag}. */
    public void updateDeliveryUploadFlag(String orderNo, String table, String column, String flag) {
        updateUploadFlag(orderNo, table, column, flag);
    }

    /** Sets the upload state of an uploaded market visit; see {@link #updateUploadFlag}. */
    public void updateMarketVisitFlag(String visitTime, String table, String column, String flag) {
        updateUploadFlag(visitTime, table, column, flag);
    }

    /**
     * Counts the transaction rows (t_* tables) still waiting for upload, that is with uploadFlag
     * (or, in tables without it, upload) "N".
     *
     * @return the number of rows not yet synced
     */
    public int getUnsyncedCount() {
        int count = 0;
        for (String statement : DatabaseSchema.CREATE_TABLES) {
            String table = statement.split(" ")[5];
            if (!table.startsWith("t_")) {
                continue;
            }
            String column = getColumns(table).get("uploadflag");
            if (column == null) {
                column = getColumns(table).get("upload");
            }
            if (column != null) {
                count += queryInt("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", new String[]{"N"});
            }
        }
        return count;
    }

    // ---------------------------------------------------------------- configuration

    /**
     * Reads a configuration value of c_Configuration.
     *
     * @param key the configuration name (its TableName)
     * @return the code, or "" when the name is absent
     */
    public String lookupStringByKey(String key) {
        return queryString("SELECT code FROM c_Configuration WHERE TableName = ?", new String[]{key}, "");
    }

    /**
     * Reads a configuration value of c_Configuration.
     *
     * @param key the configuration name (its TableName)
     * @return the code, or "0" when the name is absent
     */
    public String getConfigValue(String key) {
        return queryString("SELECT code FROM c_Configuration WHERE TableName = ?", new String[]{key}, "0");
    }

    /**
     * Reads several configuration values of c_Configuration at once.
     *
     * @param keys the configuration names (their TableName)
     * @return each name that is present mapped to its code
     */
    public Map<String, String> lookupValuesByKeys(String[] keys) {
        Map<String, String> values = new HashMap<>();
        if (keys.length == 0) {
            return values;
        }
        StringBuilder placeholders = new StringBuilder("?");
        for (int i = 1; i < keys.length; i++) {
            placeholders.append(", ?");
        }
        Cursor cursor = getDb().rawQuery("SELECT TableName, code FROM c_Configuration WHERE TableName IN ("
                + placeholders + ")", keys);
        try {
            while (cursor.moveToNext()) {
                values.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    /**
     * Stores one category of the product category sequence.
     *
     * @param sequenceNo the position of the category
     * @param category   the category code
     * @param validation the category's validation setting
     */
    public void insertCategorySequence(String sequenceNo, String category, String validation) {
        ContentValues values = new ContentValues();
        values.put("SequenceNo", sequenceNo);
        values.put("Category", category);
        values.put("validation", validation);
        getDb().insert("m_CategorySequence", null, values);
    }

    /**
     * Stores one van-sales odometer point for the salesman's current session (CURRENT_SESSION).
     *
     * @param lat      the latitude
     * @param lng      the longitude
     * @param dateTime when the point was taken, "yyyy-MM-dd HH:mm:ss"
     * @param upload   the upload flag, "N" until uploaded
     */
    public void insertVanSalesOdometer(String lat, String lng, String dateTime, String upload) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        ContentValues values = new ContentValues();
        values.put("distrCode", preferenceManager.getString("PREF_DISTRCODE"));
        values.put("salesmanCode", preferenceManager.getString("PREF_SALESMANCODE"));
        values.put("SessionNo", preferenceManager.getInt("CURRENT_SESSION"));
        values.put("latitude", lat);
        values.put("longitude", lng);
        values.put("date", dateTime);
        values.put("upload", upload);
        getDb().insert("t_VanSalesOdometer", null, values);
    }

    /**
     * Stores a received broadcast message in r_messages, not deleted (msgDeleteStatus "N").
     *
     * @param message the message with its codes, texts, attachment name and date
     */
    public void saveBroadcastMessage(BroadcastMessage message) {
        ContentValues values = new ContentValues();
        values.put("cmpCode", message.getCmpCode());
        values.put("distrCode", message.getDistCode());
        values.put("salesmanCode", message.getSalesmanCode());
        values.put("msgCode", message.getMsgCode());
        values.put("msgTitle", message.getMsgTitle());
        values.put("msgBody", message.getMsgBody());
        values.put("msgDetail", message.getMessageDetail());
        values.put("fileName", message.getFileName());
        values.put("date", message.getMsgDate());
        values.put("download_status", Integer.valueOf(message.getDownloadStatus()));
        values.put("msgStatus", message.getMsgStatus());
        values.put("msgDeleteStatus", "N");
        getDb().insert("r_messages", null, values);
    }

    /**
     * Records a user action in t_ActionMaster for upload. Remarks of events other than EVENT003
     * carry the device maker, model and Android release and API level after "--".
     *
     * @param eventCode    the event, e.g. "EVENT002"
     * @param actionCode   the action within the event
     * @param actionRemark what happened
     * @param customerCode the retailer it concerns, or ""
     */
    public void logEvent(String eventCode, String actionCode, String actionRemark, String customerCode) {
        PreferenceManager pref = PreferenceManager.getInstance();
        long now = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("cmpCode", pref.getString("PREF_CMP_CODE"));
        values.put("distrCode", pref.getString("PREF_DISTRCODE"));
        values.put("distrSalesmanCode", pref.getString("PREF_SALESMANCODE"));
        values.put("routeCode", pref.getString("PREF_ROUTECODE"));
        values.put("customerCode", customerCode);
        values.put("coverageDate", String.valueOf(now));
        values.put("eventCode", eventCode);
        values.put("actionCode", actionCode);
        values.put("actionTime", String.valueOf(now));
        values.put("actionRemark", "EVENT003".equalsIgnoreCase(eventCode) ? actionRemark
                : actionRemark + "--" + android.os.Build.MANUFACTURER + "--" + android.os.Build.MODEL
                + "--Android" + android.os.Build.VERSION.RELEASE + "--" + android.os.Build.VERSION.SDK_INT);
        values.put("ModDt", now);
        values.put("uploadFlag", "N");
        getDb().insert("t_ActionMaster", null, values);
    }

    // ---------------------------------------------------------------- login

    /** Deletes the stored login users. */
    public void clearUsers() {
        clearTable("c_users");
    }

    /** @return whether a user is stored from an earlier login */
    public boolean hasUsers() {
        return queryInt("SELECT COUNT(*) FROM c_users", null) > 0;
    }

    /**
     * @param userCode the login name
     * @return whether that user is stored from an earlier login
     */
    public boolean isUserExists(String userCode) {
        return queryInt("SELECT COUNT(*) FROM c_users WHERE userCode = ? COLLATE NOCASE",
                new String[]{userCode}) > 0;
    }

    /** Deletes the work of the previous user: every transaction and report row. */
    public void clearUserData() {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (String table : tablesWithPrefix("t_", "r_")) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Deletes the stored login: users, stockists, MDSR and OTC mappings. */
    public void clearLoginData() {
        for (String table : LOGIN_TABLES) {
            clearTable(table);
        }
    }

    /** Deletes the stored login; see {@link #clearLoginData()}. */
    public void clearLoginTables() {
        clearLoginData();
    }

    /**
     * Deletes every master, transaction and report row. The login, configuration and quick
     * actions stay.
     */
    public void clearAllTables() {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (String table : tablesWithPrefix("m_", "t_", "r_")) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes a salesman's rows from every table keyed by distributor and salesman: the masters
     * and reports, and with {@code dayStart} false (a full reset) the transactions too.
     *
     * @param distrCode    the distributor
     * @param salesmanCode the salesman
     * @param dayStart     true at day start, which keeps the transactions
     */
    public void deleteTablesForSalesman(String distrCode, String salesmanCode, boolean dayStart) {
        List<String> tables = dayStart ? tablesWithPrefix("m_", "r_") : tablesWithPrefix("m_", "r_", "t_");
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (String table : tables) {
                Map<String, String> columns = getColumns(table);
                if (columns.containsKey("distrcode") && columns.containsKey("salesmancode")) {
                    db.delete(table, "distrCode = ? AND salesmanCode = ?", new String[]{distrCode, salesmanCode});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<String> tablesWithPrefix(String... prefixes) {
        List<String> tables = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                for (String prefix : prefixes) {
                    if (name.regionMatches(true, 0, prefix, 0, prefix.length())) {
                        tables.add(name);
                        break;
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return tables;
    }

    /** Deletes the cached sync dumps and the sync progress. */
    public void clearCachedData() {
        clearTable("c_syncDump");
        clearTable("t_SyncProgress");
    }

    /** Deletes the MDSR salesman mapping of the login. */
    public void deleteMdsrMapping() {
        clearTable("c_mdsrSalesman");
    }

    /** Deletes the MDSR super stockist mapping of the login. */
    public void deleteMdsrSuperStockistMapping() {
        clearTable("c_mdsrSuperStockistMappingList");
    }

    /** Deletes the OTC route and route-customer mappings of the login. */
    public void deleteOtcData() {
        clearTable("m_otcRouteMapping");
        clearTable("m_otcRouteCustomerMapping");
    }

    /** Deletes the screen access list. */
    public void deleteScreenAccess() {
        clearTable("c_ScreenConfiguration");
    }

    /** Deletes the stockists of the login. */
    public void deleteStockistData() {
        clearTable("c_stockist");
    }

    /**
     * Stores the user of a login (replacing none; see {@link #clearUsers()}). The user's JSON form
     * is kept whole, without the password, next to its code, name, type and company.
     *
     * @param user the login user model
     */
    public void insertUser(Object user) {
        try {
            JSONObject json = new JSONObject(gson.toJson(user));
            json.remove("password");
            ContentValues values = new ContentValues();
            values.put("userCode", json.optString("userCode"));
            values.put("userName", json.optString("userName"));
            values.put("userType", json.optString("userType"));
            values.put("cmpCode", json.optString("cmpCode"));
            values.put("json", json.toString());
            getDb().insert("c_users", null, values);
        } catch (Exception e) {
            Log.e(TAG, "insertUser: " + e.getMessage());
        }
    }

    /**
     * Records a login or sync event of a user for the sync log upload.
     *
     * @param user        the user model (its code, type, company and location are stored)
     * @param mode        "online" or "offline"
     * @param processType the event, e.g. "login" or "logsync"
     */
    public void insertLoginLog(Object user, String mode, String processType) {
        try {
            JSONObject json = new JSONObject(gson.toJson(user));
            ContentValues values = new ContentValues();
            values.put("cmpCode", json.optString("cmpCode"));
            values.put("user_Code", json.optString("userCode"));
            values.put("user_type", json.optString("userType"));
            values.put("latitude", json.optString("latitude", "0"));
            values.put("longitude", json.optString("longitude", "0"));
            values.put("mode", mode);
            values.put("processType", processType);
            values.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            values.put("upload", "N");
            getDb().insert("c_loginTimeCapture", null, values);
        } catch (Exception e) {
            Log.e(TAG, "insertLoginLog: " + e.getMessage());
        }
    }

    /** See {@link #insertLoginLog}. */
    public void saveRouteDetails(Object user, String mode, String processType) {
        insertLoginLog(user, mode, processType);
    }

    /**
     * Stores the stockists mapped to the login user (its "stockistMappingList").
     *
     * @param user the login user model
     */
    public void insertStockistData(Object user) {
        try {
            JSONArray stockists = new JSONObject(gson.toJson(user)).optJSONArray("stockistMappingList");
            if (stockists != null) {
                saveRows("c_stockist", stockists);
            }
        } catch (Exception e) {
            Log.e(TAG, "insertStockistData: " + e.getMessage());
        }
    }

    /** @return the stockists of the login, as kept in the preferences; see {@link #getStockistList()} */
    public List<StockistInfo> getStockistSetting() {
        return getStockistList();
    }

    /** See {@link #getStockistDetails}. */
    public List<StockistInfo> getSalesRecords(String stockistCode) {
        return getStockistDetails(stockistCode);
    }

    /** See {@link #getStockistDetails}. */
    public List<StockistInfo> loadStockists(String stockistCode) {
        return getStockistDetails(stockistCode);
    }

    /**
     * Stores the screen access list of the login.
     *
     * @param screens the screen configuration models
     */
    public void insertScreenAccess(List<ScreenConfig> screens) {
        saveModels("c_ScreenConfiguration", screens);
    }

    /**
     * Stores the app configuration rows (name and code) downloaded at login.
     *
     * @param configurations the configuration models
     */
    public void saveRouteSchedules(List<ConfigMaster> configurations) {
        saveModels("c_Configuration", configurations);
    }

    /** Deletes the stored app configuration. */
    public void clearAppConfiguration() {
        clearTable("c_Configuration");
    }

    /**
     * @param stockistCode the stockist code
     * @return the stored stockists with that code
     */
    public List<StockistInfo> getStockistDetails(String stockistCode) {
        return readModels("SELECT * FROM c_stockist WHERE stockistCode = ?",
                new String[]{stockistCode}, StockistInfo.class);
    }

    /** @return every stored stockist of the login */
    public List<StockistInfo> getStockistList() {
        return readModels("SELECT * FROM c_stockist", null, StockistInfo.class);
    }

    /**
     * Counts the new outlets not yet uploaded.
     *
     * @param distrCode    the distributor
     * @param salesmanCode the salesman
     * @param table        the new-outlet table
     * @return the number of rows with upload "N"
     */
    public Integer getNewRetailerCount(String distrCode, String salesmanCode, String table) {
        return queryInt("SELECT COUNT(*) FROM " + table
                        + " WHERE distrCode = ? AND salesmanCode = ? AND upload = ?",
                new String[]{distrCode, salesmanCode, "N"});
    }


    /**
     * Counts the new outlets not yet uploaded; see {@link #getNewRetailerCount}.
     */
    public int loadConfigInteger(String distrCode, String salesmanCode, String table) {
        return getNewRetailerCount(distrCode, salesmanCode, table);
    }

    // ---------------------------------------------------------------- sales hierarchy

    /**
     * Reads a column of the sales hierarchy level with the given code.
     *
     * @param levelCode the level code (shLastLevelCode)
     * @param field     the column, e.g. "shLastLevelName" or "type"
     * @return its value, or "" when the level or the column is unknown
     */
    public String getSalesHierarchyField(Integer levelCode, String field) {
        String value = "";
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM r_sales_hierarchy WHERE shLastLevelCode = ?",
                new String[]{String.valueOf(levelCode)});
        try {
            int index = cursor.getColumnIndex(field);
            while (index >= 0 && cursor.moveToNext()) {
                value = checkNull(cursor.getString(index));
            }
        } finally {
            cursor.close();
        }
        return value;
    }

    /** Deletes the sales hierarchy levels. */
    public void clearRoutes() {
        clearTable("r_sales_hierarchy");
    }

    /** Deletes the sales hierarchy values (the sales force of each level). */
    public void clearRouteCache() {
        clearTable("r_sales_hierarchy_value");
    }

    /**
     * Stores the levels of the sales hierarchy.
     *
     * @param levels the levels; each level's code and name become shLastLevelCode/shLastLevelName
     */
    public void insertSalesHierarchyLevels(List<SalesForceLevel> levels) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (SalesForceLevel level : levels) {
                ContentValues values = new ContentValues();
                values.put("id", level.getId());
                values.put("cmpCode", level.getCmpCode());
                values.put("shLastLevelCode", level.getSflevelCode());
                values.put("shLastLevelName", level.getSflevelName());
                values.put("type", level.getType());
                db.insert("r_sales_hierarchy", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the sales force members of each hierarchy level.
     *
     * @param members the members with their level, code, name and parent
     */
    public void insertSalesHierarchyValues(List<SalesForceLevel> members) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (SalesForceLevel member : members) {
                ContentValues values = new ContentValues();
                values.put("id", member.getId());
                values.put("cmpCode", member.getCmpCode());
                values.put("sflevelCode", member.getSflevelCode());
                values.put("salesForceCode", member.getSalesForceCode());
                values.put("salesForceName", member.getSalesForceName());
                values.put("parentCode", member.getParentCode());
                values.put("lobCode", member.getLobCode());
                db.insert("r_sales_hierarchy_value", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getLevelValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getLevelAttribute(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getSalesHierarchyValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getLevelProperty(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getHierarchyValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getLevelValueBySfLevelCode(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getFieldValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getHierarchyField(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getSfLevelValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getSalesHierColumn(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getSalesForceLevelValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getHierarchyLevelValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #getSalesHierarchyField}. */
    public String getHierLevelValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /**
     * Tells whether a level is the last (highest-coded) level of its hierarchy type.
     *
     * @param type      the hierarchy type
     * @param levelCode the level code
     * @return true when no level of the type has a higher code
     */
    public Boolean isLastLevel(String type, Integer levelCode) {
        boolean isLast = false;
        Cursor cursor = getReadableDatabase().rawQuery("SELECT shLastLevelCode FROM r_sales_hierarchy"
                + " WHERE type = ? ORDER BY shLastLevelCode DESC LIMIT 1", new String[]{type});
        try {
            if (levelCode != null && cursor.moveToFirst()) {
                isLast = levelCode == cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        return isLast;
    }

    /** See {@link #isLastLevel}. */
    public Boolean hasRecordForId(String type, Integer levelCode) {
        return isLastLevel(type, levelCode);
    }

    /** See {@link #isLastLevel}. */
    public Boolean checkLastLevel(String type, Integer levelCode) {
        return isLastLevel(type, levelCode);
    }

    /** See {@link #isLastLevel}. */
    public Boolean isSalesHierarchyLevel(String type, Integer levelCode) {
        return isLastLevel(type, levelCode);
    }

    // ---------------------------------------------------------------- quick actions (favourites)

    /**
     * @param screen the screen key of a quick action, e.g. "3-2"
     * @return whether the screen is an active quick action
     */
    public boolean hasRowByKey(String screen) {
        return queryInt("SELECT COUNT(*) FROM QuickActionMenus WHERE iconName = ? AND iconIsActive = ?",
                new String[]{screen, Boolean.TRUE.toString()}) > 0;
    }

    /** See {@link #hasRowByKey}. */
    public boolean isFavorite(String screen) {
        return hasRowByKey(screen);
    }

    /** See {@link #hasRowByKey}. */
    public boolean isFavoriteScreen(String screen) {
        return hasRowByKey(screen);
    }

    /** See {@link #hasRowByKey}. */
    public boolean isReportStarred(String screen) {
        return hasRowByKey(screen);
    }

    /**
     * Stores a screen as a quick action, replacing its earlier entry.
     *
     * @param screen            the screen key
     * @param active            whether the quick action is on
     * @param manuallyInserted  "Y" when the user chose it, "N" when the app added it
     */
    public void updateFlaggedRecord(String screen, boolean active, String manuallyInserted) {
        ContentValues values = new ContentValues();
        values.put("iconName", screen);
        values.put("iconIsActive", String.valueOf(active));
        values.put("isManuallyInserted", manuallyInserted);
        getDb().insertWithOnConflict("QuickActionMenus", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** See {@link #updateFlaggedRecord}. */
    public void saveFavorite(String screen, boolean active, String manuallyInserted) {
        updateFlaggedRecord(screen, active, manuallyInserted);
    }

    /** See {@link #updateFlaggedRecord}. */
    public void insertFavorite(String screen, boolean active, String manuallyInserted) {
        updateFlaggedRecord(screen, active, manuallyInserted);
    }

    /** See {@link #updateFlaggedRecord}. */
    public void saveFavoriteScreen(String screen, boolean active, String manuallyInserted) {
        updateFlaggedRecord(screen, active, manuallyInserted);
    }

    /** See {@link #updateFlaggedRecord}. */
    public void updateFavoriteScreen(String screen, boolean active, String manuallyInserted) {
        updateFlaggedRecord(screen, active, manuallyInserted);
    }

    /** See {@link #updateFlaggedRecord}. */
    public void updateFavorite(String screen, boolean active, String manuallyInserted) {
        updateFlaggedRecord(screen, active, manuallyInserted);
    }

    /**
     * Removes a screen from the quick actions.
     *
     * @param screen the screen key
     */
    public void deleteReport(String screen) {
        getDb().delete("QuickActionMenus", "iconName = ?", new String[]{screen});
    }

    /** See {@link #deleteReport}. */
    public void deleteFavorite(String screen) {
        deleteReport(screen);
    }

    /** See {@link #deleteReport}. */
    public void deleteFavoriteScreen(String screen) {
        deleteReport(screen);
    }

    /** See {@link #deleteReport}. */
    public void removeFavorite(String screen) {
        deleteReport(screen);
    }

    // ---------------------------------------------------------------- visits and summaries

    /**
     * Sets one visit column (e.g. "billVisit", "syncVisit") of a retailer's visit row.
     *
     * @param column       the visit column
     * @param value        its new value
     */
    public void updateVisitFlag(String column, String value, String distrCode, String salesmanCode,
                                String routeCode, String customerCode) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getDb().update("t_RetailerVisit", values,
                "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?",
                new String[]{distrCode, salesmanCode, routeCode, customerCode});
    }

    /** See {@link #updateVisitFlag(String, String, String, String, String, String)}. */
    public void saveVisitFlag(String column, String value, String distrCode, String salesmanCode,
                              String routeCode, String customerCode) {
        updateVisitFlag(column, value, distrCode, salesmanCode, routeCode, customerCode);
    }

    /**
     * Sums the current sales of a report table for a distributor and salesman.
     *
     * @param table     the report table
     * @param valueType "Value" for sales value, anything else for quantity
     * @return the sum, 0 when there are no rows
     */
    public Double sumValuesByKeys(String table, String distrCode, String salesmanCode, String valueType) {
        Cursor cursor = getDb().rawQuery(SalesQueries.salesAchievedQuery(table, valueType),
                new String[]{distrCode, salesmanCode});
        try {
            return cursor.moveToFirst() ? cursor.getDouble(cursor.getColumnIndexOrThrow("achieved")) : 0d;
        } finally {
            cursor.close();
        }
    }

    /**
     * Looks up the name that goes with a code in a master table.
     *
     * @return the name, or "" when the code is absent
     */
    public String getNameByCode(String table, String codeColumn, String nameColumn, String code) {
        return queryString("SELECT " + nameColumn + " FROM " + table + " WHERE " + codeColumn + " = ?",
                new String[]{code}, "");
    }

    /**
     * Finds the route of a salesman with the given today-beat flag; with several, the one first
     * by name.
     *
     * @param distrCode    the distributor
     * @param salesmanCode the salesman
     * @param isTodayBeat  the isTodayBeat value, e.g. "true"
     * @return the route code, or "" when no route matches
     */
    public String lookupCodeByKeys(String distrCode, String salesmanCode, String isTodayBeat) {
        return queryString("SELECT routeCode FROM m_route WHERE distrCode = ? AND salesmanCode = ?"
                + " AND isTodayBeat = ? ORDER BY routeName ASC LIMIT 1",
                new String[]{distrCode, salesmanCode, isTodayBeat}, "");
    }

    // ---------------------------------------------------------------- visits and uploads

    /** @return the stockist attendance (check-in) rows not yet uploaded */
    public JSONArray getToleranceList() {
        return readJsonRows("SELECT * FROM t_attendanceTracking WHERE upload = ?", new String[]{"N"});
    }

    /** @return the request references of a salesman's stock loading not yet uploaded */
    public JSONArray getStockLoadingReferences(String distrCode, String salesmanCode, String stockNo) {
        return readJsonRows("SELECT * FROM t_StockLoadingRequestReference WHERE distrCode = ?"
                + " AND distrSalesmanCode = ? AND stockNo = ? AND upload = ?", new String[]{distrCode, salesmanCode, stockNo, "N"});
    }

    /**
     * @param upload the upload state, "N" for pending
     * @return the visibility tracker photos in that state
     */
    public List<PhotoRecord> getVisibilityTrackerList(String upload) {
        return readModels("SELECT *, image AS imagePath, salesmanCode AS distrSalesmanCode, upload AS uploadFlag,"
                + " VisibilityDt AS visibilityDt, ModDt AS modDt FROM t_visibilitytracker WHERE upload = ?",
                new String[]{upload}, PhotoRecord.class);
    }

    /** Marks an uploaded visibility tracker photo. */
    public void updateVisibilityTrackerStatus(String cmpCode, String distrCode, String visibilityNo,
                                              String customerCode) {
        ContentValues values = new ContentValues();
        values.put("upload", "Y");
        getDb().update("t_visibilitytracker", values,
                "cmpCode = ? AND distrCode = ? AND visibilityNo = ? AND customerCode = ?",
                new String[]{cmpCode, distrCode, visibilityNo, customerCode});
    }

    /** Marks the uploaded location updates of a customer. */
    public void updateCustomerLocationStatus(String distrCode, String salesmanCode, String customerCode) {
        ContentValues values = new ContentValues();
        values.put("upload", "Y");
        getDb().update("t_UpdateLocation", values, "distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                new String[]{distrCode, salesmanCode, customerCode});
    }

    /** Marks an uploaded enrolment target of a retailer. */
    public void updateEnrolmentTargetStatus(String cmpCode, String distrCode, String salesmanCode,
                                            String retailerCode) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", "Y");
        getDb().update("m_enrolmentAchieved", values,
                "cmpCode = ? AND distrCode = ? AND distrSalesmanCode = ? AND retailerCode = ?",
                new String[]{cmpCode, distrCode, salesmanCode, retailerCode});
    }

    /**
     * Sets the no-visit reason of a retailer, e.g. to "" once the reason is uploaded.
     *
     * @param code   the key value
     * @param table  the retailer table
     * @param column the key column
     * @param reason the new reason
     */
    public void resetRetailerFlag(String code, String table, String column, String reason) {
        ContentValues values = new ContentValues();
        values.put("menuReason", reason);
        getDb().update(table, values, column + " = ?", new String[]{code});
    }

    /**
     * Deletes the location updates of one customer.
     */
    public void deleteUpdateLocation(String distrCode, String salesmanCode, String customerCode) {
        getDb().delete("t_UpdateLocation", "distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                new String[]{distrCode, salesmanCode, customerCode});
    }

    /**
     * Finds the asset tracker already captured for a distributor, salesman, customer and asset.
     *
     * @param context unused; the helper's own database is read
     * @param keys    distributor, salesman, customer and asset code
     * @return its reference number, or "" when there is none
     */
    public String getAssetTrackerRefNo(Context context, String[] keys) {
        return queryString("SELECT assetTrackerRefNo FROM t_assetTracker WHERE distrCode = ?"
                + " AND salesmanCode = ? AND customerCode = ? AND assetCode = ?", keys, "");
    }

    // ---------------------------------------------------------------- login: offline users and pending uploads

    /** @return every user stored from an earlier login */
    public List<UserModel> getOfflineUsers() {
        return readUsers("SELECT json FROM c_users", null);
    }

    /**
     * @param userCode the login name
     * @return the stored users with that login name
     */
    public List<UserModel> getUsersByCode(String userCode) {
        return readUsers("SELECT json FROM c_users WHERE userCode = ? COLLATE NOCASE",
                new String[]{userCode});
    }

    /**
     * @param userCode the login name
     * @param userType the user type, or "" for any type
     * @return the stored users with that login name (and type)
     */
    public List<UserModel> getUserList(String userCode, String userType) {
        if (userType.isEmpty()) {
            return getUsersByCode(userCode);
        }
        return readUsers("SELECT json FROM c_users WHERE userCode = ? COLLATE NOCASE AND userType = ?",
                new String[]{userCode, userType});
    }

    private List<UserModel> readUsers(String sql, String[] args) {
        List<UserModel> users = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                users.add(gson.fromJson(cursor.getString(0), UserModel.class));
            }
        } finally {
            cursor.close();
        }
        return users;
    }

    // ---------------------------------------------------------------- shared helpers' lookups

    /** Reads a distributor salesman's tracker, one row per route visited; see {@link ClosingStockDao}. */
    public List<com.lantalio.productsfa.models.RouteVisitSummary> loadVisitSummaries(String distrCode, String salesmanCode) {
        return new ClosingStockDao(this).getSalesmanTrackerByRoute(this, distrCode, salesmanCode);
    }

    /** @return how often the screen was opened from the quick actions, 0 when never */
    public int getScreenCount(String screenName) {
        return new SalesDataRepository().getQuickActionScreenCount(this, screenName);
    }

    /** Counts one more opening of the screen from the quick actions. */
    public void updateScreenCountValue(String screenName, int screenCount) {
        new SalesDataRepository().updateQuickActionMenuCount(this, screenName, screenCount);
    }

    /** @return whether the screen of the module is enabled in the screen configuration */
    public Boolean isScreenAvailable(int moduleNo, int screenNo) {
        return new SalesDataRepository().isScreenChecked(this, moduleNo, screenNo);
    }

    /** @return the user's login times not yet uploaded */
    public List<LoginTimeRecord> loadLoginTimeRecords(String userCode) {
        return new FieldVisitDao().getPendingLoginTimes(this, userCode);
    }

    /**
     * Returns the market visits not yet uploaded, each with the images stored for its visit.
     */
    public List<DistrSalesman> loadPendingVisits() {
        List<DistrSalesman> visits = readModels("SELECT cmpCode, user_name AS userName,"
                + " user_code AS userCode, distrSalesmanCode, shValueCode, shLevelCode, routeCode, marketVisitTime,"
                + " marketVisitDt, isMarketVisited AS marketVisited, customerCode, remarks, uploadFlag, latitude,"
                + " longitude, isPlanned, distanceCovered, distrCode, actualLatitude, actualLongitude, distance,"
                + " isDeviated, orderVisit FROM t_MarketVisit WHERE uploadFlag = 'N'",
                null, DistrSalesman.class);
        for (DistrSalesman visit : visits) {
            List<String> images = new ArrayList<>();
            Cursor cursor = getDb().rawQuery("SELECT image FROM t_MarketVisit_images WHERE cmpCode = ?"
                    + " AND salesmanCode = ? AND routeCode = ? AND customerCode = ?",
                    new String[]{java.util.Objects.toString(visit.getCmpCode(), ""),
                            java.util.Objects.toString(visit.getDistrSalesmanCode(), ""),
                            java.util.Objects.toString(visit.getRouteCode(), ""),
                            java.util.Objects.toString(visit.getCustomerCode(), "")});
            try {
                while (cursor.moveToNext()) {
                    images.add(cursor.getString(0).trim());
                }
            } finally {
                cursor.close();
            }
            visit.setImage(images);
        }
        return visits;
    }

    /** @return the market visit summary totals not yet uploaded */
    public List<DistrSalesman> loadVisitSummaries() {
        return new FieldVisitDao().getMarketVisitSummaries(this);
    }

    /**
     * Returns the completed sales-return invoices not yet uploaded, one header per invoice with
     * its lines.
     */
    public List<InvoiceHeader> loadAllRecords() {
        List<InvoiceHeader> headers = readModels("SELECT * FROM t_SalesReferenceInvoiceDetail"
                + " WHERE completeFlag = 'Y' AND uploadFlag = 'N' GROUP BY invoiceNumber", null, InvoiceHeader.class);
        for (InvoiceHeader header : headers) {
            header.setInvoiceDetailList(readModels("SELECT cmpCode, distrCode, invoiceNumber, prodCode,"
                    + " prodBatchCode, CAST(returnTempQty AS INTEGER) AS returnQty, salesReturnStatus AS returnStatus"
                    + " FROM t_SalesReferenceInvoiceDetail WHERE completeFlag = 'Y' AND uploadFlag = 'N'"
                    + " AND invoiceNumber = ?", new String[]{header.getInvoiceNumber()}, InvoiceDetail.class));
        }
        return headers;
    }

    /** @return the MDSR-salesman mappings of the login */
    public List<MdsrMapping> getMdsrMappingList() {
        return new SalesSyncDao().getMdsrSalesmanList(this);
    }

    /** Stores the MDSR-salesman mapping of the logged-in user. */
    public void insertMdsrData(UserModel user) {
        new SalesSyncDao().insertMdsrSalesmanMapping(this, user);
    }

    /** Stores the OTC route mapping of the logged-in user. */
    public void insertOtcMapping(UserModel user) {
        new SalesSyncDao().insertOtcRouteMapping(this, user);
    }

    /** Stores the company route-customer mapping of the logged-in user. */
    public void insertCmpRouteCustomer(UserModel user) {
        new SalesSyncDao().insertCmpRouteCustomerMapping(this, user);
    }

    /** Stores the super-stockist mappings of the login. */
    public void insertSuperStockistMapping(List<CustomerRecord> mappings) {
        new SalesSyncDao().insertSuperStockistMappingList(this, mappings);
    }

    /** Stores a sync dump of an MDSR user. */
    public void saveSyncDump(MdsrMapping user, String type, String syncDump) {
        new SalesSyncDao().insertSyncDump(this, user, type, syncDump);
    }

    /** @return the broadcast messages of a type and read state */
    public List<com.lantalio.productsfa.models.BroadcastMessage> getBroadcastMessages(String distrCode, String salesmanCode, int type, boolean status) {
        return new SalesDataRepository().getMessages(this, distrCode, salesmanCode, type, status);
    }

    /** @return the broadcast messages of a type and read state */
    public List<com.lantalio.productsfa.models.BroadcastMessage> fetchMessages(String distrCode, String salesmanCode, int type, boolean status) {
        return new SalesDataRepository().getMessages(this, distrCode, salesmanCode, type, status);
    }

    /** Deletes a broadcast message. */
    public void deleteMessage(String distrCode, String msgCode) {
        new SalesDataRepository().deleteMessage(this, distrCode, msgCode);
    }

    /** @return the cheque collections of a retailer not yet uploaded */
    public List<com.lantalio.productsfa.models.BankName> getChequeCollections(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return listOf(com.lantalio.productsfa.models.BankName.class, "SELECT bankName, bankCode, bankBranchCode,"
                + " instrument AS cheque, CAST(instrumentAmt AS INTEGER) AS amount, instrumentDate AS date,"
                + " IFNULL(collectionDate, '') AS collectionDate, routeCode, customerCode AS retailerCode,"
                + " invoiceNo AS collectionNo, 'Cheque' AS mode"
                + " FROM t_ChequeCollection WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?"
                + " AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the beat change remarks in the given upload state */
    public List<com.lantalio.productsfa.models.OrderProduct> getBeatChangeList(String cmpCode, String distrCode, String salesmanCode, String uploadFlag) {
        return new SalesDataRepository().getBeatChangeRemarks(this, cmpCode, distrCode, salesmanCode, uploadFlag);
    }

    /** @return the closing stock bookings of a salesman */
    public List<com.lantalio.productsfa.models.OrderProduct> getClosingStockList(String distrCode, String salesmanCode) {
        return new ClosingStockDao(this).getClosingStockBookings(this, distrCode, salesmanCode);
    }

    /** @return the opening stock lines in the given upload state */
    public List<com.lantalio.productsfa.models.OrderProduct> getOpeningStockList(String cmpCode, String distrCode, String upload) {
        return new ClosingStockDao(this).getOpeningStock(this, cmpCode, distrCode, upload);
    }

    /** @return the edge badge states not yet uploaded */
    public List<BadgeStatus> getEdgeBadges(String cmpCode, String distrCode, String salesmanCode) {
        return new SalesDataRepository().getUnuploadedBadgeStatus(this, cmpCode, distrCode, salesmanCode);
    }

    /** @return the enrolment targets not yet uploaded */
    public List<com.lantalio.productsfa.models.SalesTarget> getEnrolmentTargets(String cmpCode, String distrCode) {
        return new SalesDataRepository().getEnrolmentTargets(this, cmpCode, distrCode);
    }

    /** @return the salesman expenses not yet uploaded */
    public List<ExpenseRecord> getSalesmanExpenses(String cmpCode, String distrCode, String salesmanCode) {
        return new SalesDataRepository().getSalesmanExpenses(this, cmpCode, distrCode, salesmanCode);
    }

    /** @return the salesman selfie not yet uploaded */
    public com.lantalio.productsfa.models.CustomerRecord getSalesmanSelfie(String cmpCode, String distrCode, String salesmanCode) {
        return new FieldVisitDao().getSelfieImage(this, cmpCode, distrCode, salesmanCode);
    }

    /** @return the time-spent tracker entries of a retailer */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSalesmanTimeSpent(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return new FieldVisitDao().getTrackerEntries(this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the odometer readings of a salesman */
    public List<OdometerReading> getOdometerReadings(String distrCode, String salesmanCode) {
        return new SalesDataRepository2().loadOdometerReadings(this, distrCode, salesmanCode);
    }

    /** @return the completed lines of the retailer's invoice not yet uploaded, with the van product's name and price */
    public List<com.lantalio.productsfa.models.OrderProduct> getInvoiceDetails(String distrCode, String salesmanCode, String routeCode,
                                                                               String customerCode, String invoiceNo) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT b.BatchCode AS prodBatchCode, b.prodcode AS prodCode,"
                + " p.Prodname AS prodName, b.conversionFactor AS totQty, p.sellprice AS sellPrice, b.DefaultUomid AS defaultUomid,"
                + " b.totalamount AS totalAmount, b.taxCode, b.taxperproduct AS tax, b.ordervalue AS orderValue,"
                + " b.primaryDiscOrderValue AS primDiscOrderValue, b.discountAmount AS dicountAmt, b.cgstperc, b.cgstvalue,"
                + " b.sgstperc AS sgstPerc, b.sgstvalue AS sgstValue, b.UTGSTPerc AS utgstPerc, b.UTGSTValue AS utgstValue,"
                + " b.IGSTPerc AS igstPerc, b.IGSTValue AS igstvalue, b.latitude, b.longitude, b.focQty, b.freeQtyInputStr"
                + " FROM t_billing b JOIN m_Vansales_Products p ON p.Prodcode = b.prodcode AND p.Batchcode = b.BatchCode"
                + " AND p.distrcode = b.distrcode AND p.salesmancode = b.salesmancode WHERE b.distrcode = ? AND b.salesmancode = ?"
                + " AND b.routeCode = ? AND b.retlrcode = ? AND b.invoiceno = ? AND b.completeFlag = 'Y' AND b.upload = 'N'",
                distrCode, salesmanCode, routeCode, customerCode, invoiceNo);
    }

    /** @return the attendance entries not yet uploaded */
    public List<AttendanceRecord> getAttendanceList(String distrCode, String salesmanCode) {
        return new SalesDao().getAttendanceNotUploaded(this, distrCode, salesmanCode);
    }

    /** @return the activity tracker answers not yet uploaded */
    public List<SurveyAnswer> getActivityTrackerAnswers(String distrCode, String salesmanCode, String bucketName) {
        return new FieldVisitDao().getUnuploadedActivityAnswers(this, distrCode, salesmanCode, bucketName);
    }

    /** @return the retailer counts per route */
    public List<Map<String, String>> getOutletCounts(String distrCode) {
        return new SalesDataRepository().getRouteRetailerCounts(this, distrCode);
    }

    /** @return the row count of a salesman's table */
    public String getNewOutletCount(String distrCode, String salesmanCode, String table) {
        return new SalesDataRepository().getRecordCountByTable(this, distrCode, salesmanCode, table);
    }

    /** @return the salable and unsalable return counts */
    public String[] getSalesReturnCounts(String table, String distrCode, String salesmanCode) {
        return new SalesDataRepository().getSalesReturnSalableCounts(this, table, distrCode, salesmanCode);
    }

    /** @return the order line and value totals of a route */
    public String[] getLineItemCounts(String table, String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().getOrderTotals(this, table, distrCode, salesmanCode, routeCode);
    }

    /** @return the number of retailers visited */
    public String getVisitedOutletCount(String distrCode, String salesmanCode) {
        return new FieldVisitDao().getVisitedRetailerCount(this, distrCode, salesmanCode);
    }

    /** @return a value of the day summary */
    public String getSummaryValue(String distrCode, String routeCode, int value) {
        return new FieldVisitDao().getSummaryValue(this, distrCode, routeCode, value);
    }

    /** Stamps the end time (and order value) on the newest tracker row of a retailer. */
    public void updateSalesmanTracker(String distrCode, String salesmanCode, String routeCode, String customerCode, String orderValue) {
        new FieldVisitDao().updateSalesmanTracker(this, distrCode, salesmanCode, routeCode, customerCode, orderValue);
    }

    /** @return the number of retailers, of today's beat or of all beats */
    public String getRetailerCount(String distrCode, String salesmanCode, Boolean isTodayTour) {
        return new FieldVisitDao().countRetailers(this, distrCode, salesmanCode, isTodayTour);
    }

    /** @return the salesman's planned (1), covered (2) or productive (3) outlet visits of the retailer dashboard */
    public Integer loadVisitCount(String distrCode, String routeCode, String salesmanCode, int type) {
        return (int) firstNumber("SELECT IFNULL(SUM(" + (type == 1 ? "TotalMonthCoverage" : type == 2 ? "ActualMonthCoverage"
                : "ActualMonthProductivity") + "), 0) FROM r_RetailerDashboard WHERE distrCode = ? AND (? = '' OR routeCode = ?)"
                + " AND salesmanCode = ?", distrCode, routeCode, routeCode, salesmanCode);
    }

    /** @return the planned (1), covered (2) or productive (3) outlet visits of a route */
    public Integer countVisitsByType(String distrCode, String salesmanCode, String routeCode, int type) {
        return new FieldVisitDao().getCoverageCount(this, distrCode, salesmanCode, routeCode, type);
    }

    /** Stores the beat selection of a route. */
    public void saveConfigValue(String distrCode, String salesmanCode, String routeCode, String status, com.lantalio.productsfa.models.CustomerRecord selectedRoute) {
        new SalesDataRepository().updateBeatSelection(this, distrCode, salesmanCode, routeCode, status, selectedRoute);
    }

    /** @return the name of a route */
    public String getRouteName(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return new SalesDataRepository2().getRouteName((DatabaseHelper2) this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Stores the delivered quantities of a delivery line. */
    public boolean updateDeliveryProduct(String orderType, com.lantalio.productsfa.models.ProductInventoryLine line) {
        return new SalesDataRepository2().updateDeliveryDetails(this, orderType, line);
    }

    /** @return the reasons of a screen */
    public List<ReasonEntry> getReasons(String screen) {
        return new SalesDataRepository2().getReasons((DatabaseHelper2) this, screen);
    }

    /** @return the child levels under a parent of the sales hierarchy, without the excluded levels */
    public List<SalesForceLevel> loadSalesForceLevels(String cmpCode, String parentCode, Integer lastLevelCode,
                                     List<Integer> excludedLevels, String type) {
        return new SalesDao().getHierarchyValues(this, cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the child levels under a parent of the sales hierarchy, without the excluded levels */
    public List<SalesForceLevel> getSalesHierarchyList(String cmpCode, String parentCode, Integer lastLevelCode,
                                     List<Integer> excludedLevels, String type) {
        return new SalesDao().getHierarchyValues(this, cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the child levels under a parent of the sales hierarchy, without the excluded levels */
    public List<SalesForceLevel> loadSalesForceHierarchy(String cmpCode, String parentCode, Integer lastLevelCode,
                                     List<Integer> excludedLevels, String type) {
        return new SalesDao().getHierarchyValues(this, cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the child levels under a parent of the sales hierarchy, without the excluded levels */
    public List<SalesForceLevel> getSalesForceLevels(String cmpCode, String parentCode, Integer lastLevelCode,
                                     List<Integer> excludedLevels, String type) {
        return new SalesDao().getHierarchyValues(this, cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the child levels under a parent of the sales hierarchy, without the excluded levels */
    public List<SalesForceLevel> loadHierarchyItems(String cmpCode, String parentCode, Integer lastLevelCode,
                                     List<Integer> excludedLevels, String type) {
        return new SalesDao().getHierarchyValues(this, cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the child levels under a parent of the sales hierarchy, without the excluded levels */
    public List<SalesForceLevel> loadSalesHierarchies(String cmpCode, String parentCode, Integer lastLevelCode,
                                     List<Integer> excludedLevels, String type) {
        return new SalesDao().getHierarchyValues(this, cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return every level of the company's sales hierarchy */
    public List<SalesForceLevel> loadSalesForceLevels(String cmpCode) {
        return new SalesDao().getAllSalesHierarchyLevels(this, cmpCode);
    }

    /** @return every level of the company's sales hierarchy */
    public List<SalesForceLevel> getSalesHierarchyLevels(String cmpCode) {
        return new SalesDao().getAllSalesHierarchyLevels(this, cmpCode);
    }

    /** @return the sales hierarchy entry of a sales force code */
    public SalesForceLevel loadSalesForceLevel(String salesForceCode) {
        return new SalesDao().getSalesHierarchyData(this, salesForceCode);
    }

    /** @return the name of a screen of a module, "" when none */
    public String getScreenName(String moduleNo, String screenNo) {
        return new FieldVisitDao().getScreenName(this, moduleNo, screenNo);
    }

    /** @return whether completed sales returns against invoices wait for upload */
    public boolean hasSalesReturnWithReference() {
        return queryInt("SELECT COUNT(*) FROM t_SalesReferenceInvoiceDetail"
                + " WHERE completeFlag = ? AND uploadFlag = ?", new String[]{"Y", "N"}) > 0;
    }

    /**
     * Sets the upload state of the lines of one invoice.
     *
     * @param cmpCode       the company
     * @param table         the invoice detail table
     * @param uploadFlag    the new state
     * @param invoiceNumber the invoice
     */
    public void updateInvoiceUploadFlag(String cmpCode, String table, String uploadFlag, String invoiceNumber) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", uploadFlag);
        getDb().update(table, values, "cmpCode = ? AND invoiceNumber = ?",
                new String[]{cmpCode, invoiceNumber});
    }

    /** @return the market visits (check-in and check-out) not yet uploaded */
    public List<VisitRecord> getMarketVisitTrackerList() {
        return readModels("SELECT cmpCode, loginCode, userType, userName, visitDt, visitTime, visitType,"
                + " latitude, longitude, uploadFlag, ModDt AS modDt, distanceCovered"
                + " FROM t_market_visit_tracker WHERE uploadFlag = ?", new String[]{"N"}, VisitRecord.class);
    }

    /**
     * @param context unused; the helper's own database is read
     * @return whether asset tracker images wait for upload
     */
    public boolean hasAssetImages(Context context) {
        return queryInt("SELECT COUNT(*) FROM t_assetTrackerImage WHERE IFNULL(imageUpload, 'N') != ?",
                new String[]{"Y"}) > 0;
    }

    /**
     * @param context unused; the helper's own database is read
     * @return the asset tracker images not yet uploaded
     */
    public List<AssetTrackerImage> getAssetImageList(Context context) {
        return readModels("SELECT * FROM t_assetTrackerImage WHERE IFNULL(imageUpload, 'N') != ?",
                new String[]{"Y"}, AssetTrackerImage.class);
    }

    /**
     * Marks the images the server has stored as uploaded.
     *
     * @param context unused; the helper's own database is written
     * @param images  the images the server answered with
     */
    public void updateAssetImages(Context context, List<AssetTrackerImage> images) {
        ContentValues values = new ContentValues();
        values.put("imageUpload", "Y");
        for (AssetTrackerImage image : images) {
            getDb().update("t_assetTrackerImage", values, "assetTrackerRefNo = ? AND imageId = ?",
                    new String[]{image.getAssetTrackerRefNo(), image.getImageId()});
        }
    }

    /**
     * @param context unused; the helper's own database is read
     * @return the asset trackers not yet uploaded, each with its images
     */
    public List<AssetTracker> getAssetTrackerList(Context context) {
        List<AssetTracker> trackers = readModels("SELECT * FROM t_assetTracker WHERE IFNULL(upload, 'N') = ?",
                new String[]{"N"}, AssetTracker.class);
        for (AssetTracker tracker : trackers) {
            tracker.setAssetTrackerImage(readModels("SELECT * FROM t_assetTrackerImage WHERE assetTrackerRefNo = ?",
                    new String[]{tracker.getAssetTrackerRefNo()}, AssetTrackerImage.class));
        }
        return trackers;
    }

    /**
     * Deletes an uploaded asset tracker with its images and form answers.
     *
     * @param context unused; the helper's own database is written
     * @param refNo   the asset tracker reference number
     */
    public void deleteAssetTracker(Context context, String refNo) {
        String[] args = {refNo};
        getDb().delete("t_assetTracker", "assetTrackerRefNo = ?", args);
        getDb().delete("t_assetTrackerImage", "assetTrackerRefNo = ?", args);
        getDb().delete("t_assertFromEntity", "assetTrackerRefNo = ?", args);
    }

    /**
     * Tells whether today's attendance of a salesman is saved with the given reason (for example
     * "PRESENT").
     */
    public boolean isAttendanceMarked(String distrCode, String salesmanCode, String reasonCode) {
        return queryInt("SELECT COUNT(*) FROM t_salesmanAttendance WHERE distrCode = ? AND salesmanCode = ?"
                + " AND ReasonCode = ? AND date = ?",
                new String[]{distrCode, salesmanCode, reasonCode, DateUtils.getCurrentDate()}) > 0;
    }

    /**
     * Tells whether today's attendance of a salesman is saved, whatever its reason.
     */
    public boolean isAttendanceMarked(String distrCode, String salesmanCode) {
        return queryInt("SELECT COUNT(*) FROM t_salesmanAttendance WHERE distrCode = ? AND salesmanCode = ?"
                + " AND date = ?", new String[]{distrCode, salesmanCode, DateUtils.getCurrentDate()}) > 0;
    }

    /**
     * Tells whether today's attendance of a salesman is saved with the given reason and report
     * day (for example "PRESENT" and "Full Time").
     */
    public boolean isVisitDone(String distrCode, String salesmanCode, String reasonCode, String reportDay) {
        return queryInt("SELECT COUNT(*) FROM t_salesmanAttendance WHERE distrCode = ? AND salesmanCode = ?"
                + " AND ReasonCode = ? AND reportDay = ? AND date = ?",
                new String[]{distrCode, salesmanCode, reasonCode, reportDay, DateUtils.getCurrentDate()}) > 0;
    }

    /**
     * Tells whether today's attendance of a user who marks it under their own user code (as
     * distributor and salesman code) is saved with the given reason.
     */
    public boolean isUserAttendanceMarked(String userCode, String salesmanCode, String reasonCode) {
        return isAttendanceMarked(userCode, salesmanCode, reasonCode);
    }

    // ---------------------------------------------------------------- attendance, leave and expense reasons

    /**
     * Returns the reasons offered on a screen, from the day-start leave reasons: the attendance
     * screens ask with "t_salesmanAttendance", leave with "m_Reasons", expenses with any other
     * name.
     */
    public List<ReasonEntry> getMasterRows(String type) {
        List<ReasonEntry> reasons = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(SalesQueries.leaveReasonQuery(type), null);
        try {
            while (cursor.moveToNext()) {
                ReasonEntry reason = new ReasonEntry();
                reason.setReasonCode(cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")));
                reason.setReasonName(cursor.getString(cursor.getColumnIndexOrThrow("ReasonName")));
                reasons.add(reason);
            }
        } finally {
            cursor.close();
        }
        return reasons;
    }

    // ---------------------------------------------------------------- sales helper and uploads

    /**
     * Tells whether a completed order is booked for the retailer by the salesman.
     */
    public boolean isPobAvailable(String distrCode, String salesmanCode, String customerCode) {
        return queryInt("SELECT COUNT(*) FROM t_OrderBooking WHERE distrCode = ? AND salesmanCode = ?"
                + " AND RetlrCode = ? AND completeFlag = 'Y'",
                new String[]{distrCode, salesmanCode, customerCode}) > 0;
    }

    /**

    /**
     * Reads the month and year targets stored for a salesman (table r_salesmanTargets).
     *
     * @return the first matching target, or one with zero values when none is stored
     */
    public SalesmanTarget getSalesmanTarget(String distrCode, String salesmanCode) {
        SalesmanTarget target = new SalesmanTarget();
        Cursor cursor = getDb().rawQuery("SELECT * FROM r_salesmanTargets WHERE distrCode = ? AND salesmanCode = ?",
                new String[]{distrCode, salesmanCode});
        try {
            if (cursor.moveToFirst()) {
                target.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                target.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                target.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                target.setMonthValue(cursor.getDouble(cursor.getColumnIndexOrThrow("curMonthValue")));
                target.setMonthVolume(cursor.getInt(cursor.getColumnIndexOrThrow("curMonthVolume")));
                target.setYearValue(cursor.getDouble(cursor.getColumnIndexOrThrow("yearValue")));
                target.setYearVolume(cursor.getInt(cursor.getColumnIndexOrThrow("yearVolume")));
                target.setWorkingDays(cursor.getInt(cursor.getColumnIndexOrThrow("workingDays")));
            }
        } finally {
            cursor.close();
        }
        return target;
    }

    /** See {@link #getSalesmanTarget(String, String)}. */
    public SalesmanTarget getMtdSalesTargetVsAchievement(String distrCode, String salesmanCode) {
        return getSalesmanTarget(distrCode, salesmanCode);
    }

    /** See {@link #getSalesmanTarget(String, String)}. */
    public SalesmanTarget loadSalesmanTarget(String distrCode, String salesmanCode) {
        return getSalesmanTarget(distrCode, salesmanCode);
    }

    /**
     * Totals the KPI targets and achievements of a salesman between two dates (inclusive), one row
     * per KPI, with the number of days targeted and the number of those achieved (isAchieved 'Y').
     */
    public List<KpiAchievement> getKpiScores(String fromDate, String toDate, String distrCode,
                                             String salesmanCode, String cmpCode) {
        List<KpiAchievement> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT kpiName, SUM(target) AS target, SUM(achievement) AS achievement,"
                + " COUNT(*) AS targetCount, SUM(CASE WHEN isAchieved = 'Y' THEN 1 ELSE 0 END) AS achievedCount"
                + " FROM r_targetAchievement WHERE cmpCode = ? AND distrCode = ? AND salesmanCode = ?"
                + " AND transDt BETWEEN ? AND ? GROUP BY kpiName",
                new String[]{cmpCode, distrCode, salesmanCode, fromDate, toDate});
        try {
            while (cursor.moveToNext()) {
                KpiAchievement score = new KpiAchievement();
                score.setKpiName(cursor.getString(cursor.getColumnIndexOrThrow("kpiName")));
                score.setTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("target")));
                score.setAchievement(cursor.getDouble(cursor.getColumnIndexOrThrow("achievement")));
                score.setTargetCount(cursor.getString(cursor.getColumnIndexOrThrow("targetCount")));
                score.setAchievedCount(cursor.getString(cursor.getColumnIndexOrThrow("achievedCount")));
                list.add(score);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the company's display settings tagged with a screen number (m_DisplaySettings), in
     * display order.
     */
    public List<DisplayItem> getDisplayConfigs(String cmpCode, String screenNo) {
        return readModels("SELECT * FROM m_DisplaySettings WHERE cmpCode = ? AND screenNo LIKE ?"
                + " ORDER BY displaySequence", new String[]{cmpCode, "%" + screenNo + "%"}, DisplayItem.class);
    }

    /**
     * Reads a salesman's month-wise display values tagged with a screen number
     * (m_SalesmanWiseDisplaySettings), newest month first.
     */
    public List<MonthDisplayItem> getMonthDisplayItems(String cmpCode, String distrCode, String salesmanCode,
                                                       String screenNo) {
        return readModels("SELECT *, Month AS month FROM m_SalesmanWiseDisplaySettings WHERE cmpCode = ?"
                + " AND distrCode = ? AND distrSalesmanCode = ? AND screenNo LIKE ? ORDER BY Month DESC",
                new String[]{cmpCode, distrCode, salesmanCode, "%" + screenNo + "%"}, MonthDisplayItem.class);
    }

    /**
     * Reads a salesman's month-wise incentive payouts (r_dsrincentive), oldest month first.
     */
    public List<SalesmanPayout> loadOutletList(String distrCode, String salesmanCode) {
        List<SalesmanPayout> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT months, payout, year FROM r_dsrincentive WHERE distrCode = ?"
                + " AND salesmanCode = ? ORDER BY months ASC", new String[]{distrCode, salesmanCode});
        try {
            while (cursor.moveToNext()) {
                SalesmanPayout payout = new SalesmanPayout();
                payout.setDistrCode(distrCode);
                payout.setSalesmanCode(salesmanCode);
                payout.setMonth(cursor.getString(0));
                payout.setPayout(cursor.getString(1));
                payout.setYear(cursor.getString(2));
                list.add(payout);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Reads the brand incentive rows a query over m_BrandIncentiveMaster or m_BrandIncentiveDetails selects. */
    public List<BrandIncentive> loadVisitLog(String query, String key) {
        return readModels(query, new String[]{key}, BrandIncentive.class);
    }

    /** Reads the display settings a query over m_DisplaySettings selects, as column settings. */
    public List<DisplaySetting> loadDisplaySettings(String query, String key) {
        return readModels(query, new String[]{key}, DisplaySetting.class);
    }

    /** Reads the display settings a query over m_DisplaySettings selects. */
    public List<DisplayItem> getDisplaySettings(String query, String key) {
        return readModels(query, new String[]{key}, DisplayItem.class);
    }

    /**
     * Reads the salesman's custom KPI targets and achievements of the target-versus-achieved screen
     * (r_customkpisReport, module 54, screen 1, KPIs without children), in sequence order: the KPI
     * name in lastbillDate, the achievement in currentSalesValue and the target in targetSales.
     */
    public List<SalesRecord> getTargetVsAchievedList(String salesmanCode) {
        List<SalesRecord> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery("SELECT kpiName, Achievement, target FROM r_customkpisReport"
                + " WHERE salesmanCode = ? AND moduleNo = ? AND screenNo = ? AND ChildAvailable = ? ORDER BY SequenceNo ASC",
                new String[]{salesmanCode, "54", "1", "N"});
        try {
            while (cursor.moveToNext()) {
                SalesRecord record = new SalesRecord();
                record.setLastbillDate(cursor.getString(0));
                record.setCurrentSalesValue(cursor.getDouble(1));
                record.setTargetSales(cursor.getDouble(2));
                list.add(record);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---------------------------------------------------------------- stock and van sales

    /** @return the points tracked in one van odometer session, in stored order */
    public List<OdometerReading> getSessionsBySession(String distrCode, String salesmanCode, int sessionNo) {
        return new SalesDataRepository2().loadVanLocations(this, distrCode, salesmanCode, sessionNo);
    }

    /** @return the points of the odometer trip to draw on the map */
    public List<OdometerReading> getOdometerReadings(String distrCode, String salesmanCode, int sessionNo) {
        return new SalesDataRepository2().loadVanLocations(this, distrCode, salesmanCode, sessionNo);
    }

    /** @return the salesman's odometer trips, newest first */
    public List<OdometerReading> getSessionsBySalesman(String distrCode, String salesmanCode) {
        return new SalesDataRepository2().loadOdometerReadings(this, distrCode, salesmanCode);
    }

    /** Stores the finished odometer trip; @return whether the row was written */
    public boolean saveSession(String endLatitude, String endLongitude, String endTime, String endTimeMillis,
                               String totalReadingKms, String totalKms, String salesmanInputDistance) {
        return new SalesDataRepository2().insertOdometerTotalDistance(this, endLatitude, endLongitude, endTime,
                endTimeMillis, totalReadingKms, totalKms, salesmanInputDistance);
    }

    /** @return the lines of one closing stock booking not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> getClosingStockSummary(String invoiceNo, String distrCode, String salesmanCode) {
        return new ClosingStockDao(this).getClosingStockByInvoice(this, invoiceNo, distrCode, salesmanCode);
    }

    /** @return the distributor's opening stock lines not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> loadOrdersForDistributor(String distrCode) {
        return new SalesDataRepository2().loadOpeningStock(this, distrCode);
    }

    /** Removes the product's opening stock line not yet uploaded. */
    public void deleteProduct(String prodCode) {
        new SalesDataRepository2().deleteOpeningStock(this, prodCode);
    }

    /** @return the van's loaded stock (status C) with the product details of the table */
    public List<com.lantalio.productsfa.models.OrderProduct> loadStockProducts(String distrCode, String salesmanCode, String productTable) {
        return new SalesDataRepository2().getStockCheckItems(this, distrCode, salesmanCode, productTable);
    }

    /** @return the products of the table with their loading stock in hand and available */
    public List<com.lantalio.productsfa.models.OrderProduct> getProducts(String distrCode, String salesmanCode, String productTable) {
        return new SalesDataRepository2().getLoadingStockItems(this, distrCode, salesmanCode, productTable);
    }

    /** @return every stock ledger report row */
    public List<StockReport> getStockLedgerReports() {
        return new ShelfRepository(this).getStockLedgerReports(this);
    }

    /** @return the month-to-date field working days of the salesman */
    public List<FieldWorkingReport> getSalesmanOrders(String salesmanCode) {
        return new SalesDao().getFieldWorkingReport(this, salesmanCode);
    }

    /** @return the distributor's stock report rows cached from the server, for the report type */
    public List<SkuItem> getStockReportItems(String distrCode, String stockType) {
        return new SalesDataRepository().getDistributorProducts(this, distrCode, stockType);
    }

    /** @return the distributor's products of one selection: 4 in stock, 5 zero stock */
    public List<SkuItem> getItemsByCode(String distrCode, int selectionType) {
        return new SalesDataRepository().getVanProducts(this, distrCode, selectionType);
    }

    private static final String PJP_COLUMNS = "SELECT stationCode, distrCode, coverageDt, approvedFlag AS approvedflag,"
            + " holiday, holiday AS isHoliday, cmpCode, levelCode, uploadFlag, approvedDate, approvedBy,"
            + " approvedSalesForceCode, createdDate, createdBy";

    private static String[] bind(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = values[i] == null ? "" : String.valueOf(values[i]);
        }
        return args;
    }

    private int countOf(String sql, Object... args) {
        return queryInt(sql, bind(args));
    }

    private boolean anyOf(String sql, Object... args) {
        return queryInt(sql, bind(args)) > 0;
    }

    private String textOf(String sql, Object... args) {
        return queryString(sql, bind(args), "");
    }

    private double numberOf(String sql, Object... args) {
        Cursor cursor = getDb().rawQuery(sql, bind(args));
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private <T> List<T> listOf(Class<T> type, String sql, Object... args) {
        return readModels(sql, bind(args), type);
    }

    private <T> T firstOf(Class<T> type, String sql, Object... args) {
        List<T> rows = readModels(sql, bind(args), type);
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        return gson.fromJson("{}", type);
    }

    private ArrayList<String> valuesOf(String sql, Object... args) {
        ArrayList<String> values = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(sql, bind(args));
        try {
            while (cursor.moveToNext()) {
                values.add(cursor.isNull(0) ? "" : cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return values;
    }

    private HashMap<String, String> pairsOf(String sql, Object... args) {
        HashMap<String, String> pairs = new HashMap<>();
        Cursor cursor = getDb().rawQuery(sql, bind(args));
        try {
            while (cursor.moveToNext()) {
                pairs.put(cursor.getString(0), cursor.isNull(1) ? "" : cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return pairs;
    }

    private String[] rowOf(String sql, Object... args) {
        Cursor cursor = getDb().rawQuery(sql, bind(args));
        try {
            String[] row = new String[cursor.getColumnCount()];
            boolean found = cursor.moveToFirst();
            for (int i = 0; i < row.length; i++) {
                row[i] = !found || cursor.isNull(i) ? "0" : cursor.getString(i);
            }
            return row;
        } finally {
            cursor.close();
        }
    }

    private List<HashMap<String, String>> mapsOf(String sql, Object... args) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(sql, bind(args));
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.isNull(i) ? "" : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    private int remove(String table, String where, Object... args) {
        return getDb().delete(table, where, where == null ? null : bind(args));
    }

    private void run(String sql, Object... args) {
        getDb().execSQL(sql, bind(args));
    }

    private boolean insertValues(String table, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1] == null ? "" : String.valueOf(pairs[i + 1]));
        }
        return getDb().insert(table, null, values) != -1;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    /**
     * Stores the routes and retailers a market-visit download left in the cache; without append
     * the old rows of a list the cache holds go first (a list the cache does not hold keeps the
     * rows the download's own lists stored).
     */
    public void applySyncEvent(MasterDataCache cache, boolean append) {
        if (!append && !cache.getRouteList().isEmpty()) {
            clearTable("m_route");
        }
        if (!append && !cache.getRetailerList().isEmpty()) {
            clearTable("m_retailer");
        }
        saveModels("m_route", cache.getRouteList());
        saveModels("m_retailer", cache.getRetailerList());
    }

    /** @return whether the retailer's open order holds a product of the category */
    public boolean checkFocusPackCategory(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                          String retailerCode, String category) {
        return anyOf("SELECT COUNT(*) FROM t_OrderBooking o JOIN m_Products p ON p.prodCode = o.ProdCode"
                + " WHERE p.cmpCode = ? AND o.distrCode = ? AND o.salesmancode = ? AND o.routecode = ?"
                + " AND o.retlrcode = ? AND TRIM(p.Category) = TRIM(?) AND o.orderqty > 0",
                cmpCode, distrCode, salesmanCode, routeCode, retailerCode, category);
    }

    /** @return whether an order is booked for the retailer by the salesman */
    public boolean checkOrderExists(String distrCode, String salesmanCode, String retailerCode) {
        return anyOf("SELECT COUNT(*) FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ? AND retlrcode = ?",
                distrCode, salesmanCode, retailerCode);
    }

    /** @return whether the retailer has order lines in the given upload state */
    public boolean checkOrderExists(String retailerCode, String upload) {
        return anyOf("SELECT COUNT(*) FROM t_OrderBooking WHERE retlrcode = ? AND upload = ?", retailerCode, upload);
    }

    /** Completes the delivery headers of the confirmed orders with the date, signature and photo taken. */
    public void checkOrderLimits(List<com.lantalio.productsfa.models.DeliveryOrder> deliveries, String signature,
                                 String imagePath) {
        for (com.lantalio.productsfa.models.DeliveryOrder delivery : deliveries) {
            run("UPDATE t_deliveryHeader SET signature = ?, Image = ?, deliveryDt = ?, isCompleted = 'Y', uploadFlag = 'N'"
                    + " WHERE distrCode = ? AND orderNo = ?", signature, imagePath, now(), delivery.getDistrCode(),
                    delivery.getOrderNo());
        }
    }

    /** Clears the retailer's no-visit reason once a collection is taken; see {@link SalesDataRepository2#clearMenuReason}. */
    public void clearCollectionTemp(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        new SalesDataRepository2().clearMenuReason(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Deletes the stored state of a screen's favourite flag. */
    public void clearFavorite(String screen) {
        remove("QuickActionMenus", "iconName = ?", screen);
    }

    /** Deletes the sales-return lines of a reference not yet uploaded. */
    public void clearOrder(String referenceNo) {
        remove("t_SalesReturn", "salesReturnRefNo = ? AND upload = 'N'", referenceNo);
    }

    /** Resets the return quantities typed against invoices and not yet completed. */
    public void clearOrders() {
        run("UPDATE t_SalesReferenceInvoiceDetail SET returnTempQty = 0 WHERE completeFlag != 'Y'");
    }

    /** Deletes the cash, cheque and online collections of the retailer not yet uploaded. */
    public void clearPendingCollections(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        String where = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ? AND upload = 'N'";
        remove("t_CashCollection", where, distrCode, salesmanCode, routeCode, retailerCode);
        remove("t_ChequeCollection", where, distrCode, salesmanCode, routeCode, retailerCode);
        remove("t_OnlinePaymentCollection", where, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Empties the local PJP approval table. */
    public void clearPjpData() {
        clearTable("m_pjpApprovalStatus");
    }

    /** Empties the local PJP plans assigned to distributors. */
    public void clearPjpPlans() {
        clearTable("m_pjpApprovalStatus");
    }

    /** Deletes the MDSR temporary retailer row of the visit. */
    public void clearSyncTemp(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        remove("t_tempRetailerMasterForMdsr", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?",
                distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Deletes the schemes worked out for the retailers visited on earlier days. */
    public void clearTodayData() {
        clearTable("m_retailerSchemeProductList");
    }

    /** Replaces the gamification KPI rankings with the payload's rows. */
    public void clearVisitRecords(String payload) {
        try {
            clearTable("t_KpiRanking");
            saveRows("t_KpiRanking", new JSONArray(payload));
        } catch (org.json.JSONException e) {
            Log.e(TAG, "clearVisitRecords: " + e.getMessage());
        }
    }

    /** Replaces the KPI payouts with the payload's "kpiLevelPayoutList". */
    public void clearVisits(String payload) {
        clearTable("t_KpiLevelPayout");
        try {
            JSONArray rows = new JSONObject(payload).optJSONArray("kpiLevelPayoutList");
            if (rows != null) {
                saveRows("t_KpiLevelPayout", rows);
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "clearVisits: " + e.getMessage());
        }
    }

    /** Clears the retailer's no-visit reason once the visit has a transaction; see {@link SalesDataRepository2#clearMenuReason}. */
    public void clearVisitState(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        new SalesDataRepository2().clearMenuReason(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /**
     * Closes the open visit of the retailer with the end time and the given reason type, and
     * stamps the end time on its newest tracker row.
     */
    public void closeVisit(String distrCode, String salesmanCode, String routeCode, String customerCode, String reasonType) {
        run("UPDATE t_RetailerVisit SET endTime = ?, reasonType = ? WHERE distrCode = ? AND salesmancode = ?"
                + " AND routecode = ? AND customercode = ? AND IFNULL(endTime, '') = ''",
                DateUtils.getCurrentDateTime(), reasonType, distrCode, salesmanCode, routeCode, customerCode);
        updateSalesmanTracker(distrCode, salesmanCode, routeCode, customerCode, "");
    }

    /** See {@link SalesDao#markSupervisorDetailsComplete}. */
    public void completeSupervisorVisit() {
        new SalesDao().markSupervisorDetailsComplete(this);
    }

    /** @return the retailer's dashboard figures and visit state for a market-visit outlet */
    public RetailerVisitData computeRecordByKeys(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                                 String customerCode) {
        return firstOf(RetailerVisitData.class, "SELECT r.customerCode AS retailerCode, r.customerName AS retailerName,"
                + " r.address1 AS retailerAddress1, r.channelCode AS categoryCode, r.subChannelCode AS subCategoryCode,"
                + " r.groupCode, r.classCode, r.latitude, r.longitude, r.routeCode, r.approvedFlag, r.verifyFlag AS verifiedFlag,"
                + " r.colorCode, r.seqNo, d.mtdSalesValue AS mtd, d.mtdvaltarget AS mtdValTarget, d.l3mAvgSales AS l3mAvg,"
                + " d.ActualMonthCoverage AS actualMonthCoverage, d.ActualMonthProductivity AS actualMonthProductivity"
                + " FROM m_retailer r LEFT JOIN r_RetailerDashboard d ON d.customerCode = r.customerCode"
                + " AND d.distrCode = r.distrCode WHERE r.cmpCode = ? AND r.distrCode = ? AND r.salesmanCode = ?"
                + " AND r.routeCode = ? AND r.customerCode = ?", cmpCode, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return a day summary figure (4 orders, 7 outlets visited, 8 stock takes); see {@link FieldVisitDao#getSummaryValue} */
    public String computeStringByKeys(String distrCode, String salesmanCode, int type) {
        return getSummaryValue(distrCode, salesmanCode, type);
    }

    /** @return the value of the retailer's open order */
    public double computeTotalByKeys(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return numberOf("SELECT IFNULL(SUM(OrderValue), 0) FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ?"
                + " AND routecode = ? AND retlrcode = ?", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return how many outlets of the route have a bill */
    public int countBilledOutlets(String distrCode, String salesmanCode, String routeCode) {
        return countOf("SELECT COUNT(DISTINCT retlrcode) FROM t_billing WHERE distrcode = ? AND salesmancode = ?"
                + " AND routeCode = ?", distrCode, salesmanCode, routeCode);
    }

    /** @return the number of rows of the salesman in a visit table */
    public int countByKeys(String distrCode, String salesmanCode, String table) {
        return countOf("SELECT COUNT(*) FROM " + table + " WHERE distrCode = ? AND salesmancode = ?", distrCode, salesmanCode);
    }

    /** @return how many planned outlets of the distributor were visited in the market visit */
    public int countPlannedOutlets(String distrCode) {
        return countOf("SELECT COUNT(DISTINCT customerCode) FROM t_MarketVisit WHERE distrCode = ? AND isPlanned = 'Y'",
                distrCode);
    }

    /** @return the number of distinct products among the salesman display rows of a display name */
    public int countRecords(String cmpCode, String distrCode, String displayName) {
        return countOf("SELECT COUNT(DISTINCT displayValue5) FROM m_SalesmanWiseDisplaySettings WHERE cmpCode = ?"
                + " AND distrCode = ? AND displayName = ?", cmpCode, distrCode, displayName);
    }

    /** @return the number of billed lines ("Y" in displayValue4) of a display name, all lines when suggestions count */
    public int countRoutes(String cmpCode, String considerSuggested, String displayName) {
        return countOf("SELECT COUNT(*) FROM m_SalesmanWiseDisplaySettings WHERE cmpCode = ? AND displayName = ?"
                + " AND (? = 'Y' OR displayValue4 = 'Y')", cmpCode, displayName, considerSuggested);
    }

    /** @return the number of orders of the retailer */
    public int countRowsByKey(String retailerCode) {
        return countOf("SELECT IFNULL(SUM(orderCount), 0) FROM t_otpNotverifiedOrderCount WHERE customerCode = ?",
                retailerCode);
    }

    /** @return how many beats of the salesman ("" for all) have an outlet not billed in the last three months */
    public Integer countUnbilledOutlets(String distrCode, String salesmanCode) {
        return countOf("SELECT COUNT(DISTINCT routeCode) FROM r_last3MonthUnbilled WHERE distrCode = ?"
                + " AND (? = '' OR salesmanCode = ?)", distrCode, salesmanCode, salesmanCode);
    }

    /** @return the number of questions of the survey for the retailer's channel, group and class */
    public int countVisits(String channelCode, String groupCode, String classCode, String surveyCode) {
        return countOf("SELECT COUNT(DISTINCT q.questionCode) FROM m_Survey s INNER JOIN m_Question q"
                + " ON q.channelCode = s.channelCode AND q.surveyCode = s.surveyCode WHERE s.surveyCode = ?"
                + " AND (s.channelCode = ? OR s.groupCode = ? OR s.classCode = ?)", surveyCode, channelCode, groupCode, classCode);
    }

    /** @return how many outlet visits the salesman's tracker holds */
    public int countVisitsForOutlet(String distrCode, String salesmanCode) {
        return countOf("SELECT COUNT(*) FROM t_SalesmanTracker WHERE distrCode = ? AND salesmanCode = ?",
                distrCode, salesmanCode);
    }

    /** Deletes every PJP entry of the month plan. */
    public void deleteAllPjpEntries() {
        clearTable("m_MtdPjpApprovalStatus");
    }

    /** Deletes a new retailer and its form answers not yet uploaded. */
    public void deleteByKey(String customerCode) {
        remove("t_NewRetailer", "customerCode = ? AND upload = 'N'", customerCode);
        remove("m_user_define_form", "customerCode = ?", customerCode);
    }

    /** Deletes a new outlet. */
    public void deleteNewOutlet(String customerCode) {
        remove("t_NewRetailer", "customerCode = ?", customerCode);
    }

    /** Deletes the images and form answers of a new outlet. */
    public void deleteNewOutletDetails(String customerCode) {
        remove("t_NewRetailer_images", "customerCode = ?", customerCode);
        remove("m_user_define_form", "customerCode = ?", customerCode);
    }

    /** Deletes the uploaded visit history of a retailer. */
    public void deleteOldRetailerFromHistory(String customerCode) {
        remove("t_RetailerVisit", "customercode = ?", customerCode);
    }

    /** Deletes a purchase-return line of a product batch in the given upload state. */
    public void deleteOrder(String distrCode, String prodCode, String batchCode, String upload) {
        remove("t_PurchasePartialReturn", "distrCode = ? AND ProdCode = ? AND BatchCode = ? AND upload = ?",
                distrCode, prodCode, batchCode, upload);
    }

    /** Deletes a product's sales-return lines of the visit in the given upload state. */
    public void deleteOrderItems(String distrCode, String salesmanCode, String routeCode, String prodCode,
                                 String retailerCode, String upload) {
        remove("t_SalesReturn", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND prodCode = ? AND RetlrCode = ?"
                + " AND upload = ?", distrCode, salesmanCode, routeCode, prodCode, retailerCode, upload);
    }

    /** Deletes the PJP entry of a day. */
    public void deletePjpEntry(PjpApprovalStatus entry) {
        remove("m_MtdPjpApprovalStatus", "cmpCode = ? AND coverageDt = ?", entry.getCmpCode(), entry.getCoverageDt());
    }

    /** Deletes the allocation rows of a retailer left not uploaded. */
    public void deleteRecordsByKey(String customerCode) {
        remove("m_otcRouteCustomerMapping", "customerCode = ?", customerCode);
    }

    /** Deletes a new retailer or sub-stockist. */
    public void deleteRetailer(String customerCode) {
        remove("t_NewRetailer", "customerCode = ?", customerCode);
        remove("t_SubStockiestCreation", "customerCode = ?", customerCode);
    }

    /** Deletes one image of a new sub-stockist. */
    public void deleteRetailerImage(String imageId) {
        remove("t_SubStockiest_images", "rowid = ?", imageId);
    }

    /** Deletes a route created on the device. */
    public void deleteRoute(String routeCode) {
        remove("t_temp_route", "routeCode = ?", routeCode);
    }

    /** Deletes every route created on the device. */
    public void clearTempRoutes() {
        clearTable("t_temp_route");
    }

    /** Deletes a shelf information entry of the retailer; see {@link ShelfRepository#deleteShelfInformation}. */
    public void deleteShelfEntry(PreferenceManager prefs, String retailerCode, String prodName, String prodCode,
                                 String primaryShelf, String refCode) {
        new ShelfRepository(this).deleteShelfInformation(this, prefs, retailerCode, prodName, prodCode, primaryShelf, refCode);
    }

    /** Deletes the images of a shelf entry of the retailer; see {@link ShelfRepository#deleteShelfImages}. */
    public void deleteShelfItems(PreferenceManager prefs, String retailerCode, String prodName, String prodCode,
                                 String primaryShelf, String refCode) {
        new ShelfRepository(this).deleteShelfImages(this, prefs, retailerCode, prodName, prodCode, primaryShelf, refCode);
    }

    /** Deletes a shelf-info entry of the retailer. */
    public void deleteShelfProduct(PreferenceManager prefs, String retailerCode, String prodName, String prodCode,
                                   String primaryShelf, String refCode) {
        deleteShelfEntry(prefs, retailerCode, prodName, prodCode, primaryShelf, refCode);
    }

    /** Deletes the images of a shelf-info entry of the retailer. */
    public void deleteShelfProductEntry(PreferenceManager prefs, String retailerCode, String prodName, String prodCode,
                                        String primaryShelf, String refCode) {
        deleteShelfItems(prefs, retailerCode, prodName, prodCode, primaryShelf, refCode);
    }

    /** See {@link SalesDataRepository2#deleteStockTake}. */
    public void deleteStockTakeProduct(String distrCode, String salesmanCode, String routeCode, String retailerCode,
                                       com.lantalio.productsfa.models.OrderProduct product) {
        new SalesDataRepository2().deleteStockTake(this, distrCode, salesmanCode, routeCode, retailerCode, product);
    }

    /** Deletes a new sub-stockist and its images. */
    public void deleteSubStockiestByKey(String customerCode) {
        remove("t_SubStockiestCreation", "customerCode = ?", customerCode);
        remove("t_SubStockiest_images", "customerCode = ?", customerCode);
    }

    /** See {@link FieldVisitDao#deleteSurveyAnswers}. */
    public void deleteSurveyAnswer(String distrCode, String salesmanCode, String routeCode, String customerCode,
                                   String surveyCode, String questionCode) {
        new FieldVisitDao().deleteSurveyAnswers(this, distrCode, salesmanCode, routeCode, customerCode, surveyCode,
                questionCode);
    }

    /** Deletes a product's billing line of the visit not yet uploaded. */
    public void deleteVanSalesProduct(String distrCode, String salesmanCode, String routeCode, String retailerCode,
                                      String prodCode) {
        remove("t_billing", "distrcode = ? AND salesmancode = ? AND routeCode = ? AND retlrcode = ? AND prodcode = ?"
                + " AND upload = 'N'", distrCode, salesmanCode, routeCode, retailerCode, prodCode);
    }

    /** @return the distributors of the login, the given one first */
    public List<StockistInfo> fetchDistributors(String distrCode) {
        return listOf(StockistInfo.class, "SELECT * FROM c_stockist ORDER BY stockistCode = ? DESC, stockistName",
                distrCode);
    }

    /** @return the GST states of the company */
    public List<RetailerCategory> fetchGstStates(String cmpCode) {
        return listOf(RetailerCategory.class, "SELECT gstStateCode AS strChannelCode, gstStateName AS strChannelName"
                + " FROM m_gstStateMaster WHERE cmpCode = ? ORDER BY gstStateName", cmpCode);
    }

    /** @return the retailer channels */
    public List<RetailerCategory> fetchRetailerCategories(String distrCode) {
        return listOf(RetailerCategory.class, "SELECT channelCode AS strChannelCode, channelName AS strChannelName"
                + " FROM m_RetailerChannels ORDER BY channelName");
    }

    /** @return the routes of the salesman */
    public List<com.lantalio.productsfa.models.CustomerRecord> fetchRoutes(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, distrCode, salesmancode AS salesmanCode FROM m_route WHERE distrCode = ?"
                + " AND salesmancode = ? ORDER BY routename", distrCode, salesmanCode);
    }

    /** @return the tracker figures per route, of one salesman or (with null) of all */
    public List<com.lantalio.productsfa.models.RouteVisitSummary> fetchRouteVisitSummaries(String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.RouteVisitSummary.class, "SELECT distrCode, distrName,"
                + " salesmanCode AS distrSalesmanCode, salesmanName AS distrSalesmanName, routeCode AS plannedRouteCode,"
                + " routeName AS plannedRouteName, plannedOutlets AS noOfPlannedOutlets, actualRouteCode, actualRouteName,"
                + " coveredOutlets AS noOfActualOutlets, noOfOrders AS noOfOrderTaken, orderValue,"
                + " noOfInvoices AS noOfInvoiceTaken, invoiceValue, date AS syncDt FROM r_distrSalesmanTracker"
                + " WHERE ? = '' OR salesmanCode = ?", salesmanCode, salesmanCode);
    }

    /** See {@link #loadSalesForceLevels(String, String, Integer, String, String)}. */
    public List<SalesForceLevel> fetchSalesForceLevels(String cmpCode, String parentCode, Integer lastLevelCode,
                                                       List<Integer> excludedLevels, String type) {
        return loadSalesForceLevels(cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }
    /** @return the action tracker events of the distributor not yet uploaded */
    public List<ActionMasterRecord> getActionTrackerList(String cmpCode, String distrCode) {
        return listOf(ActionMasterRecord.class, "SELECT cmpCode, syncNo, distrCode, distrSalesmanCode, routeCode,"
                + " customerCode, coverageDate AS coverageDt, eventCode, actionCode, actionTime, actionRemark AS actionRemarks,"
                + " ModDt AS modDt, uploadFlag FROM t_ActionMaster WHERE cmpCode = ? AND distrCode = ? AND uploadFlag = 'N'",
                cmpCode, distrCode);
    }

    /** @return how many questions of the survey the retailer answered in the visit */
    public int getAnswerCount(String distrCode, String salesmanCode, String routeCode, String customerCode,
                              String surveyCode) {
        return countOf("SELECT COUNT(DISTINCT questionCode) FROM t_SurveyAnswers WHERE distrCode = ? AND salesmanCode = ?"
                + " AND routeCode = ? AND customerCode = ? AND surveyCode = ?",
                distrCode, salesmanCode, routeCode, customerCode, surveyCode);
    }

    /**
     * Reads the schemes applied to an order (module 92) or invoice (93): type 506 the free
     * products, 505 the discounts.
     */
    public List<SchemeModel> getAppliedSchemes(String routeCode, String customerCode, String orderNo, int type,
                                               int moduleId) {
        String table = moduleId == 93 ? "t_billingAppliedSchemes" : "t_orderAppliedSchemes";
        String kind = type == 506 ? " AND IFNULL(freeProdCode, '') != ''" : " AND IFNULL(freeProdCode, '') = ''";
        return listOf(SchemeModel.class, "SELECT ProdCode AS productCode, schemeCode, slabNo, freeProdCode, freeProdName,"
                + " CAST(freeQty AS INTEGER) AS freeQty, discountAmount AS dicountAmount,"
                + " discountPercen AS dicountPercentage, BatchCode AS prodBatchCode FROM " + table
                + " WHERE routeCode = ? AND customerCode = ? AND orderNo = ?" + kind, routeCode, customerCode, orderNo);
    }

    /** @return the PJP plans assigned to distributors */
    public List<PjpApprovalStatus> getAssignedPjpList() {
        return listOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_pjpApprovalStatus ORDER BY coverageDt");
    }

    /** @return the salesman's attendance calendar row of the day (millis); see {@link #getAttendanceList} */
    public com.lantalio.productsfa.models.SalesmanCoverage getAttendance(String distrCode, String salesmanCode,
                                                                        String date) {
        String day = new java.text.SimpleDateFormat("dd-MM-yyyy", java.util.Locale.US)
                .format(new java.util.Date(Long.parseLong(date)));
        for (com.lantalio.productsfa.models.SalesmanCoverage row : getAttendanceList(distrCode, salesmanCode, date, "")) {
            if (day.equals(row.getCoveragedt())) {
                return row;
            }
        }
        return gson.fromJson("{}", com.lantalio.productsfa.models.SalesmanCoverage.class);
    }

    /** @return the reason code of a present attendance; see {@link FieldVisitDao#getPresentReasonCode} */
    public String getAttendanceType() {
        return new FieldVisitDao().getPresentReasonCode(this);
    }

    /** See {@link SalesDataRepository#getBannerUrls}. */
    public List<String> getBannerImages(String ssmType) {
        return new SalesDataRepository().getBannerUrls(this, ssmType);
    }

    /** @return the company's top-selling products of a GST state */
    public List<String> getBatchCodes(String cmpCode, String stateCode) {
        return valuesOf("SELECT DISTINCT prodCode FROM m_top10_sku WHERE cmpCode = ? AND stateCode = ?", cmpCode, stateCode);
    }

    /** @return the billed state of the must-sell products */
    public List<com.lantalio.productsfa.models.ProductBilledStatus> getBilledProducts(String cmpCode, String distrCode) {
        return listOf(com.lantalio.productsfa.models.ProductBilledStatus.class, "SELECT prodCode, billedStatus"
                + " FROM m_mustSellBillingStatus WHERE cmpCode = ? OR distrCode = ?", cmpCode, distrCode);
    }

    /** @return the salesman display rows of a display code (the billed items of the day summary) */
    public ArrayList<com.lantalio.productsfa.models.MonthRef> getBillingItems(String cmpCode, String distrCode,
                                                                           String displayCode, String considerSuggested,
                                                                           String displayName) {
        return new ArrayList<>(listOf(com.lantalio.productsfa.models.MonthRef.class, "SELECT * FROM"
                + " m_SalesmanWiseDisplaySettings WHERE cmpCode = ? AND distrCode = ? AND displayCode = ?",
                cmpCode, distrCode, displayCode));
    }

    /** @return the routes (code and name) the salesman has in a route or dashboard table */
    public List<com.lantalio.productsfa.models.CustomerRecord> getBillingRecords(String distrCode, String salesmanCode,
                                                                                 String table) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT DISTINCT routeCode, routeName, distrCode"
                + " FROM " + table + " WHERE distrCode = ? AND salesmanCode = ? ORDER BY routeName", distrCode, salesmanCode);
    }

    /** @return the brands of a product table */
    public List<com.lantalio.productsfa.models.OrderProduct> getBrandList(String distrCode, String cmpCode, String table) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT DISTINCT brandCode, brandName FROM "
                + table + " WHERE distrCode = ? AND cmpCode = ? ORDER BY brandName", distrCode, cmpCode);
    }

    /** @return the number of outlet calls of the salesman */
    public String getCallCount(String distrCode, String salesmanCode) {
        return String.valueOf(countOf("SELECT COUNT(*) FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ?",
                distrCode, salesmanCode));
    }

    /** @return the retailer's cash collection not yet uploaded: amount, date, remarks, route, retailer and number */
    public com.lantalio.productsfa.models.BankName getCashCollection(String distrCode, String salesmanCode,
                                                                    String routeCode, String customerCode) {
        return firstOf(com.lantalio.productsfa.models.BankName.class, "SELECT CAST(IFNULL(SUM(Cashamt), 0) AS INTEGER)"
                + " AS amount, IFNULL(MAX(collectionDate), '') AS collectionDate, IFNULL(MAX(Remarks), '') AS remarks,"
                + " MAX(routeCode) AS routeCode, MAX(customerCode) AS retailerCode, MAX(invoiceNo) AS collectionNo,"
                + " 'Cash' AS mode FROM t_CashCollection WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the retailer channels, code to name */
    public HashMap<String, String> getChannelMap(String distrCode) {
        return pairsOf("SELECT channelCode, channelName FROM m_RetailerChannels");
    }

    /** @return the contribution of a channel's sub-channels at the distributor; see {@link #getSubChannelReports} */
    public List<com.lantalio.productsfa.models.ChannelReport> getChannelReports(String distrCode, String channelCode) {
        return getSubChannelReports(distrCode, channelCode);
    }

    /** @return the retailer classes of a channel group, code to name */
    public HashMap<String, String> getClassMap(String distrCode, String channelCode, String groupCode) {
        return pairsOf("SELECT classCode, className FROM m_RetailerClasses WHERE channelCode = ? AND groupCode = ?",
                channelCode, groupCode);
    }

    /** @return the van products with their closing-stock booking; see {@link SalesDataRepository} */
    public List<com.lantalio.productsfa.models.OrderProduct> getClosingStockProducts(String distrCode,
                                                                                     String salesmanCode, String userType) {
        return new SalesDataRepository().loadClosingStockProducts(this, distrCode, salesmanCode, userType);
    }

    /** @return the retailers with a collection not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCollectionCustomers(String distrCode,
                                                                                      String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT DISTINCT distrCode, salesmanCode,"
                + " routeCode, customerCode FROM (SELECT distrCode, salesmanCode, routeCode, customerCode, upload"
                + " FROM t_CashCollection UNION ALL SELECT distrCode, salesmanCode, routeCode, customerCode, upload"
                + " FROM t_ChequeCollection UNION ALL SELECT distrCode, salesmanCode, routeCode, customerCode, upload"
                + " FROM t_OnlinePaymentCollection) WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'",
                distrCode, salesmanCode);
    }

    /** See {@link FieldVisitDao#getCollectionSummaries}. */
    public List<CollectionSummary> getCollectionSummary(String routeCode) {
        return new FieldVisitDao().getCollectionSummaries(this, routeCode);
    }

    /** See {@link ShelfRepository#getMustSellProductCodes}. */
    public List<String> getCompanySplCodes(String cmpCode, String distrCode, String retailerCode) {
        return new ShelfRepository(this).getMustSellProductCodes(this, cmpCode, distrCode, retailerCode);
    }

    /** @return the number of market visit tracker rows */
    public int getConfigCount() {
        return countOf("SELECT COUNT(*) FROM t_market_visit_tracker");
    }

    /** See {@link SalesDao#getTotalCoverageValues}. */
    public int[] getCoverageCounts(String distrCode, String salesmanCode, int userType) {
        return new SalesDao().getTotalCoverageValues(this, distrCode, salesmanCode, userType);
    }

    /** @return the GST state of the logged-in distributor, the key of the state's lists */
    public String getCurrentKey() {
        return getDistrStateCode();
    }

    /** @return the current date and time */
    public String getCurrentTimestamp() {
        return now();
    }

    /** @return a column (e.g. "type") of a sales hierarchy member's level, "" when unknown */
    public String getCustomerColumnValue(String salesForceCode, String column) {
        return getLevelAttribute(loadSalesForceLevel(salesForceCode).getSflevelCode(), column);
    }

    /** See {@link FieldVisitDao#getPendingSurveyAnswers}. */
    public List<SurveyAnswer> getCustomerFormAnswers(String distrCode, String salesmanCode, String screen) {
        return new FieldVisitDao().getPendingSurveyAnswers(this, distrCode, salesmanCode, screen);
    }

    /** @return the retailer locations updated and not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCustomerLocationUpdates() {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, distrCode, salesmanCode,"
                + " routeCode, latitude, longitude, image AS photo, mobileNo AS mobile, postalCode, date AS createdDate,"
                + " updateFlag FROM t_UpdateLocation WHERE upload = 'N'");
    }

    /** See {@link FieldVisitDao#getRetailerMobileNumber}. */
    public String getCustomerMobile(String distrCode, String salesmanCode, String customerCode) {
        return new FieldVisitDao().getRetailerMobileNumber(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the salesman's routes of the dashboard, today's beat ones with "Y" */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCustomerRecords(String distrCode, String salesmanCode,
                                                                                  String todayBeat) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, distrCode, salesmancode AS salesmanCode FROM m_route WHERE distrCode = ?"
                + " AND salesmancode = ? AND (isTodayBeat = ? OR ? != 'Y')", distrCode, salesmanCode,
                String.valueOf(true), todayBeat);
    }

    /** @return the visits the user logged, with their start and end time, order number and no-order reason */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCustomerRecords(String userCode, String distrCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customercode AS customerCode,"
                + " customername AS customerName, routecode AS routeCode, startTime, endTime,"
                + " IFNULL((SELECT MAX(o.invoiceno) FROM t_OrderBooking o WHERE o.distrCode = t_RetailerVisit.distrCode"
                + " AND o.salesmancode = t_RetailerVisit.salesmancode AND o.routecode = t_RetailerVisit.routecode"
                + " AND o.retlrcode = t_RetailerVisit.customercode AND o.completeflag = 'Y'), '') AS orderNo,"
                + " IFNULL((SELECT r.menuReason FROM m_retailer r WHERE r.customerCode = t_RetailerVisit.customercode"
                + " AND r.routeCode = t_RetailerVisit.routecode), '') AS menuReason FROM t_RetailerVisit"
                + " WHERE salesmancode = ? AND distrCode = ? ORDER BY startTime", userCode, distrCode);
    }

    /** See {@link SalesDataRepository#getCustomerShipCode}. */
    public String getCustomerShipCode(String cmpCode, String distrCode, String salesmanCode, String customerCode,
                                      String routeCode) {
        return new SalesDataRepository().getCustomerShipCode(this, cmpCode, distrCode, salesmanCode, customerCode,
                routeCode);
    }

    /** @return the salesman's sales per day of the month */
    public List<com.lantalio.productsfa.models.SalesRecord> getDailySalesTrends(String distrCode, String salesmanCode,
                                                                               String customerCode) {
        return listOf(com.lantalio.productsfa.models.SalesRecord.class, "SELECT reportDay,"
                + " SUM(currentsalesvalue) AS currentSalesValue, CAST(SUM(currentsalesqty) AS INTEGER) AS currentSalesQty,"
                + " SUM(previousSalesValue) AS previousSalesValue,"
                + " SUM(mtdValTarget) AS targetSales, SUM(mtdVolTarget) AS targetVol FROM r_mtdMonthTrendsSales"
                + " WHERE distrCode = ? AND salesmanCode = ? AND (? = '' OR customerCode = ?) GROUP BY reportDay"
                + " ORDER BY reportDay", distrCode, salesmanCode, customerCode, customerCode);
    }

    /** See {@link SalesDataRepository#getDisplaySettings}. */
    public List<DisplayItem> getDashboardDisplayConfig(String cmpCode, String screenNo) {
        return new SalesDataRepository().getDisplaySettings(this, cmpCode, screenNo);
    }

    /** See {@link SalesDao#getMtdMonthTrendsSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getDayWiseSalesList(String distrCode, String salesmanCode,
                                                                               String customerCode) {
        return new SalesDao().getMtdMonthTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the delivery headers in a status and picked state, with their lines */
    public List<com.lantalio.productsfa.models.DeliveryOrder> getDeliveryHeaders(String status, String uploadFlag) {
        List<com.lantalio.productsfa.models.DeliveryOrder> headers = listOf(com.lantalio.productsfa.models.DeliveryOrder.class,
                "SELECT distrCode, customerCode, orderNo,"
                + " orderDt, deliveryDt, isCompleted, confirmRefNo, orderedLineCount, deliveredLineCount, deliveryStatus,"
                + " source, Image AS image, signature, deliveryboyCode AS deliveryBoyCode, salesmanCode AS distrSalesmanCode,"
                + " orderValue, stockNo, ReasonCode AS reasonCode, ReasonName AS reasonName, phoneNumber FROM t_deliveryHeader"
                + " WHERE deliveryStatus = ? AND uploadFlag = ?", status, uploadFlag);
        for (com.lantalio.productsfa.models.DeliveryOrder header : headers) {
            header.setDeliveryDetailList(listOf(DeliveryItem.class, "SELECT cmpCode, distrCode,"
                    + " orderNo, confirmRefNo, prodCode, prodBatchCode, MRP AS mrp, sellRate, CAST(OrderQty AS INTEGER) AS orderQty,"
                    + " OrderValue AS orderValue, CAST(servicedQty AS INTEGER) AS servicedQty, servicedValue, ReasonCode AS reasonCode,"
                    + " ReasonName AS reasonName FROM t_deliveryDetail WHERE orderNo = ?", header.getOrderNo()));
        }
        return headers;
    }

    /** @return the deliveries of a retailer; keys are customer, distributor, company and completion state */
    public List<com.lantalio.productsfa.models.DeliveryOrder> getDeliveryOrders(String orderNo, String[] keys) {
        return new SalesDataRepository2().queryDeliveryHeaders(this, keys, true);
    }

    /** @return the login's sales force code, the parent of the hierarchy shown */
    public String getDeviceId() {
        return textOf("SELECT shLastLevelCode FROM c_stockist LIMIT 1");
    }

    /** See {@link SalesDataRepository#getDisplaySettings}. */
    public List<DisplayItem> getDisplayItems(String cmpCode, String screenNo) {
        return new SalesDataRepository().getDisplaySettings(this, cmpCode, screenNo);
    }

    /** See {@link #loadSalesForceLevels(String, String, Integer, List, String)}. */
    public List<SalesForceLevel> getDistributorHierarchyList(String cmpCode, String parentCode, Integer lastLevelCode,
                                                             List<Integer> excludedLevels, String type) {
        return loadSalesForceLevels(cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the sales hierarchy above a distributor, one level code and name per entry */
    public List<HashMap<String, String>> getDistributorHierarchyNames(String cmpCode, String distrCode) {
        return mapsOf("SELECT sflevelCode, salesForceCode, salesForceName, parentCode FROM r_sales_hierarchy_value"
                + " WHERE cmpCode = ? AND (distrCode = ? OR salesForceCode = ?) ORDER BY sflevelCode", cmpCode, distrCode,
                distrCode);
    }

    /** See {@link #getDistributorHierarchyNames}. */
    public List<HashMap<String, String>> getDistributorHierarchyPath(String cmpCode, String distrCode) {
        return getDistributorHierarchyNames(cmpCode, distrCode);
    }

    /** See {@link #loadSalesForceLevels(String, String, Integer, List, String)}. */
    public List<SalesForceLevel> getDistributorList(String cmpCode, String parentCode, Integer lastLevelCode,
                                                    List<Integer> excludedLevels, String type) {
        return loadSalesForceLevels(cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** @return the distributor locations updated and not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getDistributorLocationUpdates() {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmanCode, latitude,"
                + " longitude, image AS photo, postalCode, date AS createdDate FROM t_distupdateLocation WHERE upload = 'N'");
    }

    /** @return the order lines booked for a distributor's retailers, by retailer */
    public List<com.lantalio.productsfa.models.OrderProduct> getDistributorOrders(String distrCode, String userType) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT o.distrCode, o.retlrcode AS retailerCode,"
                + " IFNULL((SELECT r.customerName FROM m_retailer r WHERE r.customerCode = o.retlrcode LIMIT 1), o.retlrcode)"
                + " AS retailerName, o.ProdCode AS prodCode, o.ProdName AS prodName, o.orderqty AS quantity,"
                + " o.OrderDate AS orderDate, o.sellRate AS sellPrice, o.purchasePrice AS purchasePrice, o.netamount AS netAmount,"
                + " o.netamount AS orderValue, 'order' AS description"
                + " FROM t_OrderBooking o WHERE o.distrCode = ? AND o.orderqty > 0 ORDER BY retailerName, o.ProdName", distrCode);
    }

    /** @return the distributors of the MDSR login */
    public List<MdsrMapping> getDistributors() {
        return listOf(MdsrMapping.class, "SELECT DISTINCT cmpCode, distrCode, distrName, salesmanCode AS distrSalesmanCode,"
                + " salesmanName AS distrSalesmanName, mdsrCode, mdsrName, gstDistStateCode AS gstDistrStateCode, lobCode,"
                + " ssmType FROM c_mdsrSalesman ORDER BY distrName");
    }

    /** @return the name of a distributor */
    public String getDistrName(String distrCode) {
        return textOf("SELECT stockistName FROM c_stockist WHERE stockistCode = ?", distrCode);
    }

    /** @return the GST state code of the logged-in distributor */
    public String getDistrStateCode() {
        return textOf("SELECT gstDistrStateCode FROM c_stockist LIMIT 1");
    }

    /** See {@link FieldVisitDao#getPendingAmount}. */
    public String getDueAmount(String retailerCode) {
        return new FieldVisitDao().getPendingAmount(this, retailerCode);
    }

    /** @return the number of the user's opening stock not yet uploaded; see {@link SalesDataRepository2#findInvoiceNo} */
    public String getExistingTransactionId(String table, String userCode, String cmpCode) {
        return new SalesDataRepository2().findInvoiceNo(this, table, userCode, cmpCode, "", "");
    }

    /** See {@link FieldVisitDao#getUnuploadedFeedbacks}. */
    public List<Feedback> getFeedbackList(String cmpCode, String distrCode, String salesmanCode) {
        return new FieldVisitDao().getUnuploadedFeedbacks(this, cmpCode, distrCode, salesmanCode);
    }

    /** @return the gamification page address configured for the calling screen */
    public String getGamificationUrl(String callingFragment) {
        return lookupStringByKey(callingFragment);
    }

    /** @return the retailers of today's beats still waiting for a geo tag */
    public java.util.HashSet<String> getGeoTagPendingRetailers() {
        return new java.util.HashSet<>(valuesOf("SELECT customerCode FROM t_UpdateLocation WHERE upload = 'N'"));
    }

    /** @return the retailer groups of a channel, code to name */
    public HashMap<String, String> getGroupMap(String distrCode, String channelCode) {
        return pairsOf("SELECT groupcode, groupname FROM m_retailergroups WHERE distrcode = ? AND channelcode = ?",
                distrCode, channelCode);
    }

    /** @return the GST state key of the logged-in distributor; see {@link #getDistrStateCode()} */
    public String getHierarchyKey() {
        return getDistrStateCode();
    }

    /** @return the lowest sales hierarchy level under a distributor's salesman, "" when none */
    public String getHierLevelCode(String distrCode, String salesmanCode) {
        return textOf("SELECT MAX(sflevelCode) FROM r_sales_hierarchy WHERE ? = '' OR salesForceCode = ?",
                salesmanCode, salesmanCode);
    }
    /** @return a column (e.g. "type") of a sales hierarchy member; see {@link #getCustomerColumnValue} */
    public String getLevelAttributeValue(String salesForceCode, String column) {
        return getCustomerColumnValue(salesForceCode, column);
    }

    /** @return a column (e.g. "shLastLevelName") of a sales hierarchy member; see {@link #getCustomerColumnValue} */
    public String getLevelValueBySalesForceCode(String salesForceCode, String column) {
        return getCustomerColumnValue(salesForceCode, column);
    }

    /** @return the asset trackers of a distributor and customer stored on the device */
    public List<AssetTracker> getLocalRecords(Context context, String[] keys) {
        return listOf(AssetTracker.class, "SELECT * FROM t_assetTracker WHERE distrCode = ? AND customerCode = ?",
                keys[0], keys[1]);
    }

    /** @return the user's first login of the day as a record with its start time */
    public com.lantalio.productsfa.models.CustomerRecord getLoginRecord(String userCode) {
        return firstOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT user_Code AS salesmanCode,"
                + " MIN(date) AS startTime, MAX(date) AS endTime, 'Login' AS customerName, '' AS orderNo, '' AS menuReason FROM c_loginTimeCapture"
                + " WHERE user_Code = ? HAVING COUNT(*) > 0", userCode);
    }

    /** @return the user's login times not yet uploaded */
    public List<LoginTimeRecord> getLoginTimeList(String userCode) {
        return loadLoginTimeRecords(userCode);
    }

    /** See {@link FieldVisitDao#getPendingBillsByCustomer}. */
    public List<OutstandingInvoice> getMarketOutstanding(String distrCode, String salesmanCode) {
        return new FieldVisitDao().getPendingBillsByCustomer(this, distrCode, salesmanCode);
    }

    /** See {@link FieldVisitDao#getPendingMarketVisitTrackers}. */
    public List<VisitRecord> getMarketVisitList() {
        return new FieldVisitDao().getPendingMarketVisitTrackers(this);
    }

    /** See {@link FieldVisitDao#getMobileNo}. */
    public String getMobileForOutlet(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return new FieldVisitDao().getMobileNo(this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the salesman's target value of the month */
    public MonthSales getMonthSales(String distrCode, String salesmanCode) {
        return firstOf(MonthSales.class, "SELECT IFNULL(SUM(curMonthValue), 0) AS monthValue FROM r_salesmanTargets"
                + " WHERE distrCode = ? AND salesmanCode = ?", distrCode, salesmanCode);
    }

    /** See {@link SalesDao#getMtdMonthSalesRetailerWise}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getMonthSalesList(String distrCode, String salesmanCode) {
        return new SalesDao().getMtdMonthSalesRetailerWise(this, distrCode, salesmanCode);
    }

    /** See {@link SalesDao#getMtdMonthTrendsSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getMonthSalesTrends(String distrCode, String salesmanCode,
                                                                               String customerCode) {
        return new SalesDao().getMtdMonthTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the new outlets (no sub-stockists) of a screen's customer type not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getNewOutletRecords(String customerType) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, customerName, distrCode,"
                + " salesmanCode, routecode AS routeCode, mobileNumber AS mobile, address1 AS retailerAddr1,"
                + " address2 AS retailerAddr2, address3 AS retailerAddr3, gstStateCode, channelcode AS channelCode, subchannelcode AS subChannelCode, groupcode AS groupCode,"
                + " otpverifiedflag AS otpVerified, customerType, upload AS uploadFlag FROM t_NewRetailer"
                + " WHERE customerType = ? COLLATE NOCASE AND customerCode NOT IN (SELECT customerCode FROM t_SubStockiestCreation)",
                customerType);
    }

    /** @return the images of a new retailer; see {@link #imagesToSend} */
    public List<com.lantalio.productsfa.models.CustomerImage> getNewRetailerImages(String customerCode) {
        return imagesToSend("t_NewRetailer_images", customerCode);
    }

    /**
     * @return the images of a new outlet or sub-stockist kept in the table, each with its row id
     * and the outlet's company and distributor, as the upload sends them
     */
    private List<com.lantalio.productsfa.models.CustomerImage> imagesToSend(String table, String customerCode) {
        return listOf(com.lantalio.productsfa.models.CustomerImage.class, "SELECT r.cmpCode, r.distrCode, i.customerCode,"
                + " i.rowid AS imageId, i.name AS image FROM " + table + " i LEFT JOIN t_NewRetailer r"
                + " ON r.customerCode = i.customerCode WHERE i.customerCode = ?", customerCode);
    }

    /** @return the GST state of a new retailer, the key of its order's taxes */
    public String getNewRetailerOrderKey(String distrCode, String salesmanCode, String retailerCode) {
        return getNewRetailerScope(distrCode, salesmanCode, retailerCode);
    }

    /**
     * @return the new retailers (no sub-stockists) not yet uploaded, for the upload the status names
     * (such as "daycloser")
     */
    public List<com.lantalio.productsfa.models.CustomerRecord> getNewRetailers(String status) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT " + NEW_RETAILER_COLUMNS
                + ", digitalSignature AS signature, upload AS uploadFlag FROM t_NewRetailer WHERE IFNULL(upload, 'N') = 'N'"
                + " AND customerCode NOT IN (SELECT customerCode FROM t_SubStockiestCreation)");
    }

    /** @return the GST state of a new retailer; see {@link FieldVisitDao#getRetailerGstStateCode} */
    public String getNewRetailerScope(String distrCode, String salesmanCode, String retailerCode) {
        return new FieldVisitDao().getRetailerGstStateCode(this, distrCode, salesmanCode, retailerCode);
    }

    /** @return the next product code for a competitor shelf entry of the retailer */
    public int getNextCompProductCode(AppPreferences prefs) {
        return countOf("SELECT IFNULL(MAX(CAST(prodCode AS INTEGER)), 0) + 1 FROM t_newShelfInformation"
                + " WHERE distrCode = ? AND salesmanCode = ?", prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"));
    }

    /** @return the retailers with a no-visit reason not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getNoVisitReasons(String cmpCode, String distrCode,
                                                                                 String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmancode AS salesmanCode,"
                + " routecode AS routeCode, customercode AS customerCode, customername AS customerName,"
                + " reasonType, Remarks AS productReason, coverageDate, latitude, longitude, startTime, endTime"
                + " FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ? AND IFNULL(reasonType, '') != ''"
                + " AND syncVisit != 'Y'", distrCode, salesmanCode);
    }

    /** @return the retailer's online collection not yet uploaded: amount, date, remarks, route, retailer and number */
    public com.lantalio.productsfa.models.BankName getOpCollection(String distrCode, String salesmanCode,
                                                                  String routeCode, String customerCode) {
        return firstOf(com.lantalio.productsfa.models.BankName.class, "SELECT CAST(IFNULL(SUM(Cashamt), 0) AS INTEGER)"
                + " AS amount, IFNULL(MAX(collectionDate), '') AS collectionDate, IFNULL(MAX(Remarks), '') AS remarks,"
                + " MAX(routeCode) AS routeCode, MAX(customerCode) AS retailerCode, MAX(invoiceNo) AS collectionNo,"
                + " 'OP' AS mode FROM t_OnlinePaymentCollection WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the opening-stock products of the distributor */
    public List<com.lantalio.productsfa.models.OrderProduct> getOpeningStockProducts(String distrCode, String cmpCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT cmpCode, distrcode AS distrCode, prodCode,"
                + " prodname AS prodName, ProdShortName AS prodShortName, BatchCode AS prodBatchCode, brandCode, brandName,"
                + " MRP AS mrp, purchasePrice, SellPrice AS sellPrice, StockInHand AS stockInHand, UomGroupId AS uomGroupId,"
                + " uomId, uomCode AS baseUOM, uomCode AS defaultUomid, productHierPath FROM m_opening_stock_master WHERE distrcode = ?"
                + " AND cmpCode = ? ORDER BY prodname", distrCode, cmpCode);
    }

    /** @return the lines of one booked order */
    public List<com.lantalio.productsfa.models.OrderProduct> getOrderBookingDetails(String distrCode, String salesmanCode,
                                                                                    String routeCode, String customerCode,
                                                                                    String orderNo) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrCode, salesmancode AS salesmanCode,"
                + " ProdCode AS prodCode, ProdName AS prodName, Batchcode AS prodBatchCode, CAST(orderqty AS INTEGER) AS quantity,"
                + " OrderValue AS orderValue, sellRate AS sellPrice, MRP AS mrp, uomid AS uomId, totalamount AS totalAmount,"
                + " schemeamount AS schemeAmount, taxperproduct AS tax, CGSTPerc AS cgstperc, CGSTValue AS cgstvalue,"
                + " SGSTPerc AS sgstPerc, SGSTValue AS sgstValue, IGSTPerc AS igstPerc, IGSTValue AS igstvalue,"
                + " UTGSTPerc AS utgstPerc, UTGSTValue AS utgstValue, IFNULL(primaryDiscOrderValue, OrderValue) AS primDiscOrderValue,"
                + " IFNULL(schemeamount, 0) AS dicountAmt, CAST(conversionfactor AS REAL) AS totQty, DefaultUomid AS defaultUomid,"
                + " taxCode, prodType, CAST(purchasePrice AS REAL) AS purchasePrice,"
                + " invoiceno AS orderNo, remarks FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ?"
                + " AND routecode = ? AND retlrcode = ? AND invoiceno = ?",
                distrCode, salesmanCode, routeCode, customerCode, orderNo);
    }

    /** @return the serviced quantities of one booked order's lines */
    public List<com.lantalio.productsfa.models.OrderLine> getOrderBookingServiceDetails(String distrCode,
                                                                                        String salesmanCode, String routeCode,
                                                                                        String customerCode, String orderNo) {
        return listOf(com.lantalio.productsfa.models.OrderLine.class, "SELECT distrCode, invoiceno AS orderNo,"
                + " ProdCode AS prodCode, ProdName AS prodName, Batchcode AS prodBatchCode, sellRate,"
                + " CAST(IFNULL(soq, 0) AS INTEGER) AS soqQty, CAST(orderqty AS INTEGER) AS orderQty,"
                + " OrderValue AS orderValue FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ? AND routecode = ?"
                + " AND retlrcode = ? AND invoiceno = ?", distrCode, salesmanCode, routeCode, customerCode, orderNo);
    }

    /** @return one header per completed, not uploaded order or bill of an order table, with its totals */
    public List<com.lantalio.productsfa.models.CustomerRecord> getOrderHeaders(String distrCode, String salesmanCode,
                                                                               String orderDate, String table) {
        List<com.lantalio.productsfa.models.CustomerRecord> headers = listOf(com.lantalio.productsfa.models.CustomerRecord.class,
                "SELECT distrCode, salesmancode AS salesmanCode,"
                + " routecode AS routeCode, retlrcode AS customerCode, invoiceno AS orderNo, MAX(OrderDate) AS orderDt,"
                + " SUM(OrderValue) AS orderValue, CAST(COUNT(*) AS TEXT) AS noOfLineItems, MAX(remarks) AS remarks"
                + " FROM " + table + " WHERE distrCode = ? AND salesmancode = ? AND upload = 'N' AND completeFlag = 'Y'"
                + " GROUP BY invoiceno", distrCode, salesmanCode);
        boolean bill = "t_billing".equalsIgnoreCase(table);
        for (com.lantalio.productsfa.models.CustomerRecord header : headers) {
            header.setOrderBookingVO(listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT SUM(OrderValue)"
                    + " AS orderValue, SUM(IFNULL(primaryDiscOrderValue, OrderValue)) AS primDiscOrderValue,"
                    + " SUM(IFNULL(" + (bill ? "discountAmount" : "schemeamount") + ", 0)) AS dicountAmt, SUM(IFNULL(CGSTValue, 0)"
                    + " + IFNULL(SGSTValue, 0) + IFNULL(UTGSTValue, 0) + IFNULL(IGSTValue, 0)) AS tax, SUM(IFNULL(totalamount, 0))"
                    + " AS totalAmount" + (bill ? "" : ", MAX(userCode) AS userCode, MAX(userName) AS userName")
                    + " FROM " + table + " WHERE distrCode = ?"
                    + " AND salesmancode = ? AND invoiceno = ? AND upload = 'N'", distrCode, salesmanCode,
                    header.getOrderNo()).get(0));
        }
        return headers;
    }

    /** @return the visit menu steps stored for the retailer, with their visibility */
    public List<com.lantalio.productsfa.models.QuickViewItem> getOrderHistory(String retailerCode) {
        return listOf(com.lantalio.productsfa.models.QuickViewItem.class, "SELECT screenName AS name,"
                + " CAST(sequence AS INTEGER) AS sequence, isSequenceVisible AS seqVisible FROM c_outlet_visit_sequence"
                + " WHERE customerCode = ? ORDER BY sequence", retailerCode);
    }

    /** @return the order number of the retailer's open order in an order table, "" when none */
    public String getOrderId(String table, String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return textOf("SELECT invoiceno FROM " + table + " WHERE distrCode = ? AND salesmancode = ? AND routecode = ?"
                + " AND retlrcode = ? AND upload = 'N' LIMIT 1", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return the retailer's product catalogue with its open order; see {@link SalesDataRepository2#queryProductCatalog} */
    public List<com.lantalio.productsfa.models.OrderProduct> getOrderProducts(String distrCode, String salesmanCode,
                                                                              String routeCode, String retailerCode) {
        return new SalesDataRepository2().queryProductCatalog(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return the screens opened most often from the quick actions, their module-screen code as name */
    public List<com.lantalio.productsfa.models.QuickViewItem> getOrderSummaries(int count) {
        return listOf(com.lantalio.productsfa.models.QuickViewItem.class, "SELECT ScreenName AS name FROM"
                + " Auto_QuickActionMenus ORDER BY ScreenCount DESC LIMIT ?", count);
    }

    /** @return the order value [0] and line count [1]; see {@link FieldVisitDao#getOrderTotals} */
    public String[] getOrderSummary(String table, String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().getOrderTotals(this, table, distrCode, salesmanCode, routeCode);
    }

    /** @return the routes of the salesman with a collection, in collection order */
    public List<com.lantalio.productsfa.models.CustomerRecord> getOrderedRoute(String distrCode, String salesmanCode,
                                                                               String screenName) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT DISTINCT c.routeCode, r.routename AS routeName"
                + " FROM t_CashCollection c LEFT JOIN m_route r ON r.routecode = c.routeCode WHERE c.distrCode = ?"
                + " AND c.salesmanCode = ? AND (? = '' OR c.ScreenName = ?)", distrCode, salesmanCode, screenName, screenName);
    }

    /** @return the van-sales products of the salesman in a product table */
    public List<com.lantalio.productsfa.models.OrderProduct> getOrdersByDistributor(String table, String distrCode,
                                                                                    String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT Prodcode AS prodCode, Prodname AS prodName,"
                + " Prodshortname AS prodShortName, Batchcode AS prodBatchCode, brandCode, brandName, MRP AS mrp,"
                + " sellprice AS sellPrice, purchaseprice AS purchasePrice, stockinhand AS stockInHand,"
                + " uomgroupid AS uomGroupId, defaultuomid AS defaultUomid FROM " + table + " WHERE distrcode = ?"
                + " AND salesmancode = ? ORDER BY Prodname", distrCode, salesmanCode);
    }

    /** @return the OTP state of a new outlet */
    public com.lantalio.productsfa.models.CustomerRecord getOtpDetails(String customerCode) {
        com.lantalio.productsfa.models.CustomerRecord record = firstOf(com.lantalio.productsfa.models.CustomerRecord.class,
                "SELECT customerCode, mobileNumber AS mobile, IFNULL(otpverifiedflag, '') AS otpVerified FROM t_NewRetailer"
                + " WHERE customerCode = ?", customerCode);
        if (record.getOtpVerified() == null) {
            record.setOtpVerified("");
        }
        return record;
    }

    /** @return the number of outlets of the salesman's routes */
    public String getOutletCount(String distrCode, String salesmanCode) {
        return String.valueOf(countOf("SELECT COUNT(*) FROM m_retailer WHERE distrCode = ? AND salesmanCode = ?",
                distrCode, salesmanCode));
    }

    /** @return the order and visit counts per outlet in an upload state */
    public List<com.lantalio.productsfa.models.SalesVisitSummary> getOutletVisitCounts(String uploadFlag) {
        return listOf(com.lantalio.productsfa.models.SalesVisitSummary.class, "SELECT cmpCode, distrCode,"
                + " salesmanCode AS distrSalesmanCode, customerCode, CAST(orderCount AS INTEGER) AS orderCount,"
                + " CAST(visitCount AS INTEGER) AS outletVisitCount, isOrderTaken AS uploadFlag FROM t_otpNotverifiedOrderCount"
                + " WHERE IFNULL(isOutletVisited, 'N') = ?", uploadFlag);
    }

    /** See {@link FieldVisitDao#getPendingAmount}. */
    public String getPendingAmount(String retailerCode) {
        return new FieldVisitDao().getPendingAmount(this, retailerCode);
    }

    /** @return the distributor's retailers waiting for approval */
    public List<com.lantalio.productsfa.models.CustomerRecord> getPendingApprovalList(String distrCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, customerName, routeCode,"
                + " routeName, distrCode, salesmanCode, approvedFlag, mobileNumber AS mobile FROM m_retailer"
                + " WHERE distrCode = ? AND approvedFlag = 'N'", distrCode);
    }

    /** @return the number of rows of the salesman in a table not yet uploaded */
    public int getPendingCount(String distrCode, String salesmanCode, String table) {
        return countOf("SELECT COUNT(*) FROM " + table + " WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'",
                distrCode, salesmanCode);
    }

    /** @return the salesman's bills pending delivery */
    public List<com.lantalio.productsfa.models.BillReportRecord> getPendingDeliveries(String distrCode,
                                                                                      String salesmanCode,
                                                                                      String customerCode) {
        return listOf(com.lantalio.productsfa.models.BillReportRecord.class, "SELECT distrCode, salesmanCode, customerCode,"
                + " customerName, orderNo, invoiceDate AS orderDate, orderValue FROM r_pendingBillsReport"
                + " WHERE distrCode = ? AND salesmanCode = ? AND (? = '' OR customerCode = ?)",
                distrCode, salesmanCode, customerCode, customerCode);
    }

    /** See {@link SalesDataRepository2#findInvoiceNo}. */
    public String getPendingInvoiceNo(String table, String distrCode, String salesmanCode, String routeCode,
                                      String retailerCode) {
        return new SalesDataRepository2().findInvoiceNo(this, table, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** See {@link SalesDataRepository2#findInvoiceNo}. */
    public String getPendingOrderNo(String table, String distrCode, String salesmanCode, String routeCode,
                                    String retailerCode) {
        return new SalesDataRepository2().findInvoiceNo(this, table, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** See {@link SalesDao#getPendingOrders}. */
    public List<com.lantalio.productsfa.models.BillReportRecord> getPendingOrders(String distrCode, String salesmanCode,
                                                                                  String customerCode) {
        return new SalesDao().getPendingOrders(this, distrCode, salesmanCode, customerCode);
    }

    /**
     * @return the distributors orders are booked for, named from a multi-distributor salesman's mapping or
     * else from the field working report
     */
    public List<com.lantalio.productsfa.models.OrderProduct> getPerformanceDistributors(String userType) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT DISTINCT o.distrCode,"
                + " COALESCE((SELECT m.distrName FROM c_mdsrSalesman m WHERE m.distrCode = o.distrCode LIMIT 1),"
                + " (SELECT r.distrName FROM r_mtd_field_working_report r WHERE r.distrCode = o.distrCode LIMIT 1), o.distrCode)"
                + " AS retailerName, '' AS grnStatus FROM t_OrderBooking o WHERE o.orderqty > 0 ORDER BY o.distrCode");
    }

    /** @return the month's PJP entries */
    public List<PjpApprovalStatus> getPjpEntries() {
        return listOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_MtdPjpApprovalStatus ORDER BY coverageDt");
    }

    /** @return the month's PJP entries not yet uploaded */
    public List<PjpApprovalStatus> getPjpEntriesForUpload() {
        return listOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_MtdPjpApprovalStatus WHERE uploadFlag = 'Y'"
                + " ORDER BY coverageDt");
    }

    /** @return the PJP entry of a day in an upload state; null when none */
    public PjpApprovalStatus getPjpEntry(String cmpCode, String coverageDt, String uploadFlag) {
        List<PjpApprovalStatus> rows = listOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_MtdPjpApprovalStatus WHERE cmpCode = ? AND coverageDt = ?"
                + " AND uploadFlag = ?", cmpCode, coverageDt, uploadFlag);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** See {@link SalesSyncDao#getPjpApprovalList}. */
    public List<PendingItem> getPjpList(String status) {
        return new ArrayList<>(new SalesSyncDao().getPjpApprovalList(this, status));
    }

    /** @return the number of planned outlets of the salesman, of today's beats with true */
    public String getPlannedOutletCount(String distrCode, String salesmanCode, Boolean todayBeat) {
        return String.valueOf(countOf("SELECT COUNT(*) FROM m_retailer WHERE distrCode = ? AND salesmanCode = ?"
                + " AND (? = 'false' OR isTodayBeat = 'true')", distrCode, salesmanCode, todayBeat));
    }

    /** @return the asset positions, code to description */
    public HashMap<String, String> getPositionCodes(Context context) {
        return pairsOf("SELECT positionCode, positionDescription FROM m_assetPosition");
    }

    /** See {@link SalesDataRepository2#getPreviousOrderProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> getPreviousOrderProducts(String distrCode,
                                                                                      String salesmanCode,
                                                                                      String customerCode) {
        return new SalesDataRepository2().getPreviousOrderProducts(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the GST state of the logged-in distributor, the key of the tax structure */
    public String getPriceDate() {
        return getDistrStateCode();
    }

    /** @return the focus-brand product codes among those of a product table */
    public List<String> getProductCodeList(String retailerCode, String table) {
        return valuesOf("SELECT DISTINCT p.prodCode FROM " + table + " p JOIN m_focusBrandProduct f"
                + " ON f.prodcode = p.prodCode");
    }

    /** @return the colour of each product's parameter for the retailer's suggestions, product to colour */
    public HashMap<String, String> getProductColorCodes(String cmpCode, String distrCode, String customerCode) {
        return pairsOf("SELECT ProdCode, paramColor FROM m_ProductSuggestions WHERE cmpCode = ? AND distrCode = ?"
                + " AND RetlrCode = ?", cmpCode, distrCode, customerCode);
    }

    /** @return the filter tags of a product table */
    public List<String> getProductFilterCodes(String retailerCode, String table) {
        if (!getColumns(table).containsKey("filtertag")) {
            return new ArrayList<>();
        }
        return valuesOf("SELECT DISTINCT filterTag FROM " + table + " WHERE IFNULL(filterTag, '') != ''");
    }

    /** @return the product (P) or channel productivity figures of the report */
    public List<com.lantalio.productsfa.models.AttributeItem> getProductIndexItems(String loadType, String channelCode) {
        return listOf(com.lantalio.productsfa.models.AttributeItem.class, "SELECT cmpCode, currentLevelUserCode,"
                + " currentLevelUserName, nextLevelUserCode, nextLevelUserName, channelCode, channelName, prodCode, prodName,"
                + " CAST(noOfOutlets AS TEXT) AS noOfOutlets, CAST(noOfInvoices AS INTEGER) AS noOfInvoice, salesValue, prodType"
                + " FROM r_productiveIndexReport WHERE prodType = ? AND (? = '' OR channelCode = ?)",
                loadType, channelCode, channelCode);
    }

    /** @return the products of the company and distributor, for purchase returns */
    public List<ProductItem> getProductList(String cmpCode, String distrCode) {
        return listOf(ProductItem.class, "SELECT prodName, prodshortname AS prodShortName, prodCode,"
                + " BatchCode AS prodBatchCode, SellPrice AS sellPrice FROM m_Products WHERE cmpCode = ? AND distrCode = ?"
                + " ORDER BY prodName", cmpCode, distrCode);
    }

    /** See {@link SalesDataRepository#getProductSalesSummary}. */
    public List<com.lantalio.productsfa.models.ProductOrderLine> getProductOrderLines() {
        return new SalesDataRepository().getProductSalesSummary(this);
    }

    /** @return the brochure products carrying a tag */
    public List<com.lantalio.productsfa.models.ProductDetails> getProductsByTag(String cmpCode, String tag) {
        return listOf(com.lantalio.productsfa.models.ProductDetails.class, "SELECT CmpCode AS cmpCode, ProdCode AS prodCode,"
                + " CompanyType AS companyType, ProdName AS prodName, ParentCode AS parentCode, brandCode,"
                + " BrandDescription AS brandDescription, BrandDetail AS brandDetail, SKUSize AS skuSize, MRP AS mrp,"
                + " PTR AS ptr, LandingPrice AS landingPrice, RetailerMargin AS retailerMargin, ShelfLife AS shelfLife,"
                + " ProductTag AS productTag, ImageName AS imageName, VideoLink AS videoLink,"
                + " ChildAvailable AS childAvailable, Benefits AS benefits FROM m_ProductBrochure WHERE CmpCode = ?"
                + " AND ProductTag LIKE '%' || ? || '%'", cmpCode, tag);
    }

    /** @return the purchase receipts of the user's distributor not yet confirmed upstream */
    public List<com.lantalio.productsfa.models.OrderProduct> getPurchaseInvoices(String cmpCode, String userCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT cmpCode, distrcode AS distrCode,"
                + " invoiceNo AS orderInvoiceNo, invoiceDate AS orderDate, prodcode AS prodCode, prodname AS prodName,"
                + " ProdBatchCode AS prodBatchCode, CAST(invoiceQty AS INTEGER) AS quantity, receivedQty, mrp, purchaseprice AS purchasePrice,"
                + " ordervalue AS orderValue, grnStatus, grnDt AS grnDate, uomCode AS uomId FROM t_purchaseReceiptConfirm"
                + " WHERE cmpCode = ? AND distrcode = ? AND upload = 'N'", cmpCode, userCode);
    }

    /** @return the MSL products with their purchase order line of the distributor */
    public List<com.lantalio.productsfa.models.OrderProduct> getPurchaseOrderProducts(String distrCode, String salesmanCode,
                                                                                      boolean autoPo) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT m.prodCode, m.ProdName AS prodName,"
                + " m.ProdShortName AS prodShortName, m.BatchCode AS prodBatchCode, m.brandCode, m.brandName, m.MRP AS mrp,"
                + " m.purchasePrice, m.SellPrice AS sellPrice, m.StockInHand AS stockInHand, m.UomGroupId AS uomGroupId,"
                + " m.uomId, CAST(IFNULL(p.orderQty, CASE WHEN ? = 'true'"
                + " THEN MAX(m.minStockQty - IFNULL(m.StockInHand, 0), 0) ELSE 0 END) AS INTEGER) AS quantity, p.OrderValue AS orderValue FROM m_PurchaseOrderMslDefinition m"
                + " LEFT JOIN t_purchaseOrderBooking p ON p.prodCode = m.prodCode AND p.distrCode = ? AND p.upload = 'N'"
                + " ORDER BY m.ProdName", autoPo, distrCode);
    }

    /** @return the purchase order lines of the distributor not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> getPurchaseOrders(String cmpCode, String distrCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT cmpCode, distrCode, invoiceNo AS orderInvoiceNo,"
                + " OrderDate AS orderDate, prodCode, ProdName AS prodName, BatchCode AS prodBatchCode, CAST(orderQty AS INTEGER) AS totQty,"
                + " uomId AS baseUOM, mrp, purchasePrice, OrderValue AS orderValue, netAmount, remarks, superStockistCode"
                + " FROM t_purchaseOrderBooking WHERE cmpCode = ? AND distrCode = ? AND upload = 'N'", cmpCode, distrCode);
    }

    /** @return the purchase return lines of the distributor not yet uploaded */
    public List<com.lantalio.productsfa.models.ReasonItem> getPurchaseReturnItems(String cmpCode, String distrCode) {
        return listOf(com.lantalio.productsfa.models.ReasonItem.class, "SELECT ProdCode AS prodCode, BatchCode AS prodBatchCode,"
                + " CAST(SalQty AS INTEGER) AS salQty, CAST(UnSalQty AS INTEGER) AS unSalQty, ReasonCode AS reasonCode,"
                + " ReasonName AS reasonName, UnsalReasonCode AS unSalReasonCode, UnsalReasonName AS unSalReasonName,"
                + " uomCode, UnSalUom AS unSalUomCode, grnNo, invoiceNo, ReturnDate AS returnDate, returnType,"
                + " invoiceNo AS referenceNo, prodName, prodshortname AS prodShortName, SellPrice AS sellPrice"
                + " FROM t_PurchasePartialReturn LEFT JOIN (SELECT prodCode AS pc, BatchCode AS bc, prodName, prodshortname,"
                + " SellPrice FROM m_Products WHERE cmpCode = ? AND distrCode = ?) ON pc = ProdCode AND bc = BatchCode"
                + " WHERE distrCode = ? AND upload = 'N'", cmpCode, distrCode, distrCode);
    }
    /** @return the reasons of a screen (e.g. "salesreturn") */
    public List<ReasonEntry> getReasonList(String screen) {
        return listOf(ReasonEntry.class, "SELECT reasonCode, reasonName FROM m_Reasons WHERE ScreenName = ?"
                + " COLLATE NOCASE", screen);
    }

    /** See {@link #getReasonList(String)}. */
    public List<ReasonEntry> getReasonsByType(String screen) {
        return getReasonList(screen);
    }

    /** @return the number of the salesman's rows in a table */
    public String getRecordCount(String distrCode, String salesmanCode, String table) {
        return String.valueOf(countOf("SELECT COUNT(*) FROM " + table + " WHERE distrCode = ? AND salesmanCode = ?",
                distrCode, salesmanCode));
    }

    /** @return the salesman's month sales value ("Value") or quantity of a trends report */
    public Double getReportValue(String table, String distrCode, String salesmanCode, String kind) {
        String column = "Value".equalsIgnoreCase(kind) ? "currentsalesvalue" : "currentsalesqty";
        return numberOf("SELECT IFNULL(SUM(" + column + "), 0) FROM " + table + " WHERE distrCode = ? AND salesmanCode = ?",
                distrCode, salesmanCode);
    }

    /** @return the stored details of a retailer; see {@link FieldVisitDao#getRetailerDetails} */
    public RetailerDetail getRetailerDetail(String customerCode) {
        return new FieldVisitDao().getRetailerDetails(this, customerCode);
    }

    /** @return the retailer's channel, group and class codes joined by commas */
    public String getRetailerLov(String customerCode, String table) {
        return textOf("SELECT channelCode || ',' || subChannelCode || ',' || groupCode || ',' || classCode FROM " + table
                + " WHERE customerCode = ?", customerCode);
    }

    /** @return the GST state of a retailer, the key of its order's taxes */
    public String getRetailerOrderKey(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return getRetailerScope(distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return the GST state of a retailer */
    public String getRetailerScope(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return textOf("SELECT gstStateCode FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ?", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return the retailer's value, volume and line targets */
    public com.lantalio.productsfa.models.MonthlyTarget getRetailerTarget(String distrCode, String salesmanCode,
                                                                         String retailerCode) {
        return new SalesDataRepository().getCustomerTarget(this, distrCode, salesmanCode, retailerCode);
    }

    /** @return the name of a route of the salesman */
    public String getRouteDetail(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return textOf("SELECT routename FROM m_route WHERE distrCode = ? AND salesmancode = ? AND routecode = ?",
                distrCode, salesmanCode, routeCode);
    }

    /** @return the salesman's routes, of today's beat ("true") or the others ("false") */
    public List<com.lantalio.productsfa.models.CustomerRecord> getRouteList(String distrCode, String salesmanCode,
                                                                            String todayBeat) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, distrCode, salesmancode AS salesmanCode FROM m_route WHERE distrCode = ?"
                + " AND salesmancode = ? AND isTodayBeat = ? ORDER BY routename", distrCode, salesmanCode, todayBeat);
    }

    /** @return the salesman's routes */
    public List<com.lantalio.productsfa.models.CustomerRecord> getRouteList(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, distrCode, salesmancode AS salesmanCode FROM m_route WHERE distrCode = ?"
                + " AND salesmancode = ? ORDER BY routename", distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getBilledOutletRoutes}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getBilledRoutes(String distrCode, String salesmanCode) {
        return new SalesDataRepository().getBilledOutletRoutes(this, distrCode, salesmanCode);
    }

    /** @return the number of outlets of a route in the retailer dashboard, of the salesman ("" for all) */
    public Integer getRouteOutletCount(String distrCode, String salesmanCode, String routeCode) {
        return countOf("SELECT COUNT(*) FROM r_RetailerDashboard WHERE distrCode = ? AND (? = '' OR salesmanCode = ?)"
                + " AND routeCode = ?", distrCode, salesmanCode, salesmanCode, routeCode);
    }

    /** See {@link FieldVisitDao#getBilledOutlets}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getRouteOutletSales(String distrCode, String salesmanCode,
                                                                               String routeCode) {
        return new FieldVisitDao().getBilledOutlets(this, distrCode, salesmanCode, routeCode);
    }

    /**
     * Stores the asset masters, positions and issues of an asset master download in place of the
     * stored ones.
     *
     * @param cache the cache the download filled
     */
    public void saveAssetMaster(MasterDataCache cache) {
        storeModels("m_assetMaster", cache.getAssetMasterEntity(), true);
        storeModels("m_assetPosition", cache.getAssetPositionEntityList(), true);
        storeModels("m_assetIssueHeader", cache.getAssetIssueHeaderEntityList(), true);
        clearTable("m_assetIssueDetails");
        for (AssetIssueRequest issue : cache.getAssetIssueHeaderEntityList()) {
            saveModels("m_assetIssueDetails", issue.getAssetIssueDetailsEntityList());
        }
    }

    /** @return the asset master list; see {@link AssetTrackerDao#loadAssetMasterList()} */
    public List<AssetRecord> getRouteRecords(Context context) {
        return new AssetTrackerDao(context).loadAssetMasterList();
    }

    /** @return the salesman's routes with their beat selection */
    public List<com.lantalio.productsfa.models.CustomerRecord> getRouteRecords(String distrCode, String salesmanCode,
                                                                               String todayBeat) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, cmpCode, distrCode, salesmancode AS salesmanCode,"
                + " CASE WHEN isTodayBeat = 'true' THEN 'Y' ELSE 'N' END AS todaysBeat"
                + " FROM m_route WHERE distrCode = ? AND salesmancode = ? AND (? = '' OR isTodayBeat = ?)"
                + " ORDER BY routename", distrCode, salesmanCode, todayBeat, todayBeat);
    }

    /** @return the salesman's routes ("Y") with the ones created on the device and not yet uploaded ("N") */
    public List<com.lantalio.productsfa.models.CustomerRecord> getRoutes() {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, distrCode, salesmancode AS salesmanCode, 'Y' AS uploadFlag FROM m_route"
                + " WHERE routecode NOT IN (SELECT routeCode FROM t_temp_route) UNION ALL SELECT routeCode, routeName,"
                + " distrCode, salesmanCode, 'N' FROM t_temp_route ORDER BY routeName");
    }

    /** @return the salesman's routes of today's beat ("true") or the others, name to code */
    public HashMap<String, String> getRoutesByStatus(String distrCode, String salesmanCode, String todayBeat) {
        return pairsOf("SELECT routename, routecode FROM m_route WHERE distrCode = ? AND salesmancode = ?"
                + " AND isTodayBeat = ?", distrCode, salesmanCode, todayBeat);
    }

    /** @return the next free number of the distributor's device-created routes */
    public String getRouteSequence(String cmpCode, String distrCode) {
        return String.valueOf(countOf("SELECT COUNT(*) FROM t_temp_route WHERE distrCode = ?", distrCode) + 1);
    }

    /** See {@link SalesDao#getRetailerTargetHeaders}. */
    public List<TargetAchievementItem> getRouteTargets(String routeCode) {
        return new SalesDao().getRetailerTargetHeaders(this, routeCode);
    }

    /** See {@link SalesDataRepository#getRetailerWiseDisplay}. */
    public List<com.lantalio.productsfa.models.MonthModel> getRouteTargets(String cmpCode, String distrCode,
                                                                          String salesmanCode, String screenNo) {
        return new SalesDataRepository().getRetailerWiseDisplay(this, cmpCode, distrCode, salesmanCode, screenNo);
    }

    /** @return the sales hierarchy entry of a sales force code */
    public SalesForceLevel getSalesForceByCode(String salesForceCode) {
        return loadSalesForceLevel(salesForceCode);
    }

    /** @return the sales hierarchy entry of a sales force code */
    public SalesForceLevel getSalesForceDetails(String salesForceCode) {
        return loadSalesForceLevel(salesForceCode);
    }

    /** @return the sales hierarchy entry of a sales force code */
    public SalesForceLevel getSalesForceLevel(String salesForceCode) {
        return loadSalesForceLevel(salesForceCode);
    }

    /** See {@link #loadSalesForceLevels(String, String, Integer, List, String)}. */
    public List<SalesForceLevel> getSalesForceList(String cmpCode, String parentCode, Integer lastLevelCode,
                                                   List<Integer> excludedLevels, String type) {
        return loadSalesForceLevels(cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /** See {@link FieldVisitDao#getTotalIncentiveEarned}. */
    public int getSalesmanId(String salesmanCode) {
        return new FieldVisitDao().getTotalIncentiveEarned(this, salesmanCode);
    }

    /** @return the pending bills of the distributor per salesman, with counts and totals */
    public List<OutstandingInvoice> getSalesmanOutstanding(String distrCode) {
        return listOf(OutstandingInvoice.class, "SELECT distrCode, salesmanCode, salesmanName, SUM(netAmount) AS totNetAmt,"
                + " SUM(pendingAmount) AS salesValue, COUNT(*) AS pendingBills FROM m_PendingBill WHERE distrCode = ?"
                + " GROUP BY salesmanCode ORDER BY salesmanName", distrCode);
    }

    /** @return the salesman's outlet visit tracker rows not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSalesmanTrackerList(String distrCode,
                                                                                      String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmanCode, routeCode,"
                + " customerCode, startTime, endTime, date AS coverageDate, distance, actualLatitude AS latitude,"
                + " actualLongitude AS longitude, actualAddress, orderValue, refCode AS referenceNo,"
                + " (SELECT r.routeName FROM m_route r WHERE r.distrCode = t.distrCode AND r.salesmanCode = t.salesmanCode"
                + " AND r.routeCode = t.routeCode) AS routeName, IFNULL((SELECT c.customerName FROM m_retailer c"
                + " WHERE c.distrCode = t.distrCode AND c.customerCode = t.customerCode), (SELECT n.customerName"
                + " FROM t_NewRetailer n WHERE n.distrCode = t.distrCode AND n.customerCode = t.customerCode)) AS customerName"
                + " FROM t_SalesmanTracker t WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'", distrCode, salesmanCode);
    }

    /** @return the lines of one sales return not yet uploaded */
    public List<com.lantalio.productsfa.models.ReasonItem> getSalesReturnDetails(String distrCode, String salesmanCode,
                                                                                String routeCode, String customerCode,
                                                                                String returnNo) {
        return listOf(com.lantalio.productsfa.models.ReasonItem.class, "SELECT prodCode, ProdShortName AS prodShortName,"
                + " ProdName AS prodName, BatchCode AS prodBatchCode, RetlrCode AS retlrCode, SellPrice AS sellPrice,"
                + " CAST(SalQty AS INTEGER) AS salQty, CAST(UnSalQty AS INTEGER) AS unSalQty, ReasonCode AS reasonCode,"
                + " ReasonName AS reasonName, UnsalReasonCode AS unSalReasonCode, UnsalReasonName AS unSalReasonName,"
                + " invoiceNo, returnType, ReturnDate AS returnDate, totGrossAmt AS totGrossAmount,"
                + " CAST(returnQty AS INTEGER) AS returnQuantity, image AS returnImage FROM t_SalesReturn"
                + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ? AND invoiceNo = ?"
                + " AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode, returnNo);
    }

    /** @return one header per sales return of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSalesReturnHeaders(String distrCode, String salesmanCode,
                                                                                     String dayStartDate) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmanCode, routeCode,"
                + " RetlrCode AS customerCode, invoiceNo AS salesReturnNo, MAX(salesReturnRefNo) AS invoiceNo,"
                + " MAX(returnType) AS returnType, MAX(ReturnDate) AS salesReturnDt,"
                + " MIN(startTime) AS startTime, MAX(endTime) AS endTime, MAX(latitude) AS latitude,"
                + " MAX(longitude) AS longitude FROM t_SalesReturn WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'"
                + " GROUP BY invoiceNo", distrCode, salesmanCode);
    }

    /** @return the value [0] and line count [1] of the salesman's sales returns in a table */
    public String[] getSalesReturnSummary(String table, String distrCode, String salesmanCode) {
        return rowOf("SELECT IFNULL(SUM(totGrossAmt), 0), COUNT(*) FROM " + table + " WHERE distrCode = ?"
                + " AND salesmanCode = ?", distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getSalesReturnTotalValue}. */
    public Double getSalesReturnTotal(String... routeCode) {
        return new SalesDataRepository().getSalesReturnTotalValue(this, routeCode);
    }

    /** @return the slabs of the given schemes */
    public List<SchemeModel> getSchemeDetails(List<SchemeModel> schemes) {
        return new SchemeRepository().getSlabsForSchemes(this, schemes);
    }

    /** @return the slab products of the given schemes found in a product table */
    public List<SchemeModel> getSchemeProducts(List<SchemeModel> schemes, String table) {
        List<SchemeModel> products = new ArrayList<>();
        for (SchemeModel scheme : schemes) {
            products.addAll(new SchemeRepository().getSlabProductsForScheme(this, scheme.getSchemeCode(), table));
        }
        return products;
    }

    /** See {@link SchemeRepository#getRetailerSchemeProducts}. */
    public List<SchemeModel> getSchemes(String retailerCode) {
        return new SchemeRepository().getRetailerSchemeProducts(this, retailerCode);
    }

    /** See {@link SchemeRepository#getSlabsBySchemeCode}. */
    public List<SchemeModel> getSchemeSlabs(String schemeCode) {
        return new SchemeRepository().getSlabsBySchemeCode(this, schemeCode);
    }

    /** See {@link SalesDao#getScreenConfigDetails}. */
    public List<ScreenConfig> getScreenConfigs(String cmpCode, String moduleName) {
        return new SalesDao().getScreenConfigDetails(this, cmpCode, moduleName);
    }

    /** @return the salesman's routes picked in the beat selection */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSelectedRoutes(String distrCode, String salesmanCode,
                                                                                 String selection) {
        return new SalesDataRepository().getBeatSelectedRoutes(this, distrCode, salesmanCode, selection);
    }

    /** @return the reason code of a present attendance; see {@link FieldVisitDao#getPresentReasonCode} */
    public String getServerDate() {
        return new FieldVisitDao().getPresentReasonCode(this);
    }

    /** @return the service level figures of a sales force code's salesmen */
    public List<com.lantalio.productsfa.models.AttributeItem> getServiceLevelData(String salesForceCode) {
        return new ShelfRepository(this).getSalesmanServiceLevels(this, salesForceCode);
    }

    /** See {@link SalesSyncDao#getPendingPjpUploads}. */
    public List<PendingItem> getSettingsList() {
        return new ArrayList<>(new SalesSyncDao().getPendingPjpUploads(this));
    }

    /** See {@link ShelfRepository#getTemporaryShareOfShelf}. */
    public List<SkuItem> getShareOfShelfList(PreferenceManager prefs) {
        return new ShelfRepository(this).getTemporaryShareOfShelf(this, prefs);
    }

    /** See {@link ShelfRepository#getShareOfShelfForCustomer}. */
    public List<SkuItem> getShareShelfItems(PreferenceManager prefs) {
        return new ShelfRepository(this).getShareOfShelfForCustomer(this, prefs);
    }

    /** @return the shelf information rows of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.ShelfAuditItem> getShelfDetails(PreferenceManager prefs) {
        return listOf(com.lantalio.productsfa.models.ShelfAuditItem.class, "SELECT refCode, date, prodName, prodCode,"
                + " prodFilterType, primaryShelf, cmpShelfType AS compShelfType, shelfProdName AS newShelfProdName,"
                + " shelfLength AS newShelfProdlength, shelfDepth AS newShelfProdDepth,"
                + " shelfCapacity AS newShelfProdCapacity, totalShelf, noOfShelf, avgUnit, from_bottom AS fromBottom FROM t_newShelfInformation WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'",
                prefs.getString("PREF_DISTRCODE"), prefs.getString("PREF_SALESMANCODE"));
    }

    /** @return the shelf images of a reference not yet uploaded */
    public List<com.lantalio.productsfa.models.ShelfAuditItem> getShelfImages(PreferenceManager prefs, String refCode) {
        return listOf(com.lantalio.productsfa.models.ShelfAuditItem.class, "SELECT refCode, prodCode, prodName,"
                + " primaryShelf, imageId, image FROM t_newShelfImages WHERE distrCode = ? AND salesmanCode = ?"
                + " AND refCode = ? AND upload = 'N'", prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"), refCode);
    }

    /** @return the retailer's shelf entries of a kind: "C" competitor, "S" own shelf */
    public List<com.lantalio.productsfa.models.ShelfAuditItem> getShelfItems(PreferenceManager prefs, String customerCode,
                                                                            String shelfType) {
        return listOf(com.lantalio.productsfa.models.ShelfAuditItem.class, "SELECT refCode, date, prodName, prodCode,"
                + " prodFilterType, primaryShelf, cmpShelfType AS compShelfType, shelfProdName AS newShelfProdName,"
                + " shelfLength AS newShelfProdlength, shelfDepth AS newShelfProdDepth,"
                + " shelfCapacity AS newShelfProdCapacity, totalShelf, noOfShelf, avgUnit, from_bottom AS fromBottom"
                + " FROM t_newShelfInformation WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?"
                + " AND cmpShelfType = ? AND upload = 'N'", prefs.getString("PREF_DISTRCODE"),
                prefs.getString("PREF_SALESMANCODE"), customerCode, shelfType);
    }

    /** See {@link #getShelfItems}. */
    public List<com.lantalio.productsfa.models.ShelfAuditItem> getShelfProducts(PreferenceManager prefs,
                                                                               String customerCode, String shelfType) {
        return getShelfItems(prefs, customerCode, shelfType);
    }

    /** See {@link ShelfRepository#getShelfTypes}. */
    public List<ShelfTypeModel> getShelfTypes(String cmpCode) {
        return new ShelfRepository(this).getShelfTypes(this, cmpCode);
    }

    /** @return the ordered quantities of the day per product, in each unit */
    public List<com.lantalio.productsfa.models.ProductOrderLine> getSkuOrderLines() {
        return getProductOrderLines();
    }

    /** @return the GST state code of a state name */
    public String getStateCode(String stateName) {
        return textOf("SELECT gstStateName FROM m_gstStateMaster WHERE gstStateName = ? COLLATE NOCASE"
                + " OR gstStateCode = ?", stateName, stateName);
    }

    /** See {@link FieldVisitDao#getGstStateName}. */
    public String getStateName(String gstStateCode) {
        return new FieldVisitDao().getGstStateName(this, gstStateCode);
    }

    /** @return the stations of the station master */
    public List<StationInfo> getStationList() {
        return listOf(StationInfo.class, "SELECT DISTINCT cmpCode, stationCode, stationName"
                + " FROM m_stationMaster WHERE IFNULL(stationCode, '') != '' ORDER BY stationCode");
    }

    /** @return the stock-take lines of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> getStockCaptureList(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrCode, salesmanCode, routeCode,"
                + " RetlrCode AS retailerCode, prodCode, ProdName AS prodName, BatchCode AS prodBatchCode,"
                + " CAST(StockQty AS INTEGER) AS stockCheckQty, uomId, MRP AS mrp, SellPrice AS sellPrice,"
                + " OrderValue AS stockOrderValue, StockTakeReason AS stockTakeReason, StockTakeDate AS orderDate"
                + " FROM t_StockTake WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'", distrCode, salesmanCode);
    }

    /** @return the lines of the salesman's stock loading not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> getStockLoadingDetails(String distrCode,
                                                                                    String salesmanCode, String invoiceNo) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrcode AS distrCode,"
                + " salesmancode AS salesmanCode, invoiceNo AS orderInvoiceNo, prodcode AS prodCode, ProdName AS prodName,"
                + " batchcode AS prodBatchCode, recievedQty AS receivedQty, CAST(StockQty AS INTEGER) AS quantity, uomid AS uomId, mrp,"
                + " SellPrice AS sellPrice, OrderValue AS orderValue, StockStatus AS productStatus, IFNULL(availQty, 0) AS availQty"
                + " FROM t_loadingStock WHERE distrcode = ? AND salesmancode = ? AND invoiceNo = ? AND upload = 'N'", distrCode,
                salesmanCode, invoiceNo);
    }

    /** @return one header per stock loading of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getStockLoadingHeaders(String distrCode,
                                                                                      String salesmanCode, String date) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrcode AS distrCode,"
                + " salesmancode AS salesmanCode, invoiceNo, MAX(StockTakeDate) AS orderDt, MIN(startTime) AS startTime,"
                + " MAX(endTime) AS endTime, MAX(latitude) AS latitude, MAX(longitude) AS longitude FROM t_loadingStock"
                + " WHERE distrcode = ? AND salesmancode = ? AND upload = 'N' GROUP BY invoiceNo", distrCode, salesmanCode);
    }

    /** @return the sub-channels of a channel */
    public List<RetailerCategory> getSubChannelList(String distrCode, String channelCode) {
        return listOf(RetailerCategory.class, "SELECT channelCode AS strChannelCode, subChannelCode AS strSubChannelCode,"
                + " subChannelName AS strSubChannelName FROM m_RetailerSubChannels WHERE channelCode = ?"
                + " ORDER BY subChannelName", channelCode);
    }

    /** @return the sub-channels of a channel, code to name */
    public HashMap<String, String> getSubChannelMap(String distrCode, String channelCode) {
        return pairsOf("SELECT subChannelCode, subChannelName FROM m_RetailerSubChannels WHERE channelCode = ?",
                channelCode);
    }

    /** @return the sub-channel contribution of a channel of the distributor */
    public List<com.lantalio.productsfa.models.ChannelReport> getSubChannelReports(String distrCode, String channelCode) {
        return listOf(com.lantalio.productsfa.models.ChannelReport.class, "SELECT channelCode, channelName, subChannelCode,"
                + " subChannelName, SUM(salesValue) AS salesValue, CAST(SUM(noOfOutlets) AS TEXT) AS noOfOutlets,"
                + " CAST(SUM(totalInvoiceCount) AS TEXT) AS noOfInvoice FROM r_channelPerformanceContributionReport"
                + " WHERE distrCode = ? AND channelCode = ? GROUP BY subChannelCode ORDER BY subChannelName",
                distrCode, channelCode);
    }

    /** @return the images of a new sub-stockist; see {@link #imagesToSend} */
    public List<com.lantalio.productsfa.models.CustomerImage> getSubStockiestImages(String customerCode) {
        return imagesToSend("t_SubStockiest_images", customerCode);
    }

    /** @return the new sub-stockists not yet uploaded, with their details */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSubStockiestList() {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT " + NEW_RETAILER_COLUMNS
                + " FROM t_NewRetailer WHERE customerCode IN"
                + " (SELECT customerCode FROM t_SubStockiestCreation WHERE upload = 'N')");
    }

    /** @return the supervisor visits of the salesman in an upload state */
    public List<SalesmanInfo> getSupervisorList(String cmpCode, String distrCode, String salesmanCode, String upload) {
        return listOf(SalesmanInfo.class, "SELECT distrCode, salesmanCode, shLastLevelCode, startTime, endTime,"
                + " CAST(orderValue AS TEXT) AS orderValue, date AS modDt FROM t_supervisorDetail WHERE cmpCode = ?"
                + " AND distrCode = ? AND salesmanCode = ? AND upload = ?", cmpCode, distrCode, salesmanCode, upload);
    }

    /** @return the survey answers of the salesman not yet uploaded */
    public List<SurveyAnswer> getSurveyAnswers(String distrCode, String salesmanCode) {
        return listOf(SurveyAnswer.class, "SELECT distrCode, salesmanCode, routeCode, customerCode, surveyCode,"
                + " surveyDescription, questionCode, questionDescription, answer, photo AS camera, surveyDt AS surveyDate,"
                + " surveyResponceCode, isSurveyMandatory, isQuestionMandatory AS isMandatory, latitude, longitude,"
                + " distance AS distnace FROM t_SurveyAnswers WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'",
                distrCode, salesmanCode);
    }

    /** @return the date of the last sync, the current time when none is stored */
    public String getSyncDate() {
        String date = textOf("SELECT MAX(date) FROM t_SyncProgress");
        return date.isEmpty() ? now() : date;
    }

    /** @return the sync dump of a type stored for the salesman, "" when none */
    public String getSyncDump(String cmpCode, String distrCode, String salesmanCode, String type) {
        return textOf("SELECT json FROM c_syncDump WHERE cmpCode = ? AND distrCode = ? AND salesmanCode = ? AND type = ?",
                cmpCode, distrCode, salesmanCode, type);
    }

    /** See {@link #getProductsByTag}. */
    public List<com.lantalio.productsfa.models.ProductDetails> getTaggedProducts(String cmpCode, String tag) {
        return getProductsByTag(cmpCode, tag);
    }

    /** @return the GST state of the logged-in distributor, the region of its tax */
    public String getTaxRegionCode() {
        return getDistrStateCode();
    }

    /** @return the routes created on the device of the salesman */
    public List<com.lantalio.productsfa.models.CustomerRecord> getTempRouteList(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmanCode, routeCode,"
                + " routeName FROM t_temp_route WHERE distrCode = ? AND salesmanCode = ?", distrCode, salesmanCode);
    }

    /** @return the amount collected in a mode: 1 cash, 2 cheque, 10 online */
    public String getTotalCollectionByMode(String distrCode, String salesmanCode, int mode) {
        String sql = mode == 2 ? "SELECT IFNULL(SUM(instrumentAmt), 0) FROM t_ChequeCollection"
                : "SELECT IFNULL(SUM(Cashamt), 0) FROM " + (mode == 10 ? "t_OnlinePaymentCollection" : "t_CashCollection");
        return textOf(sql + " WHERE distrCode = ? AND salesmanCode = ?", distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getTotalProductCount}. */
    public String getTotalOrderCount() {
        return new SalesDataRepository().getTotalProductCount(this);
    }

    /** @return the number of the salesman's outlets, of today's beats with true */
    public String getTotalOutletCount(String distrCode, String salesmanCode, Boolean todayBeat) {
        return getPlannedOutletCount(distrCode, salesmanCode, todayBeat);
    }

    /** See {@link FieldVisitDao#getMarketOutstandingTotal}. */
    public Double getTotalSalesValue() {
        return new FieldVisitDao().getMarketOutstandingTotal(this);
    }

    /** @return the milliseconds the salesman spent in outlets */
    public long getTotalWorkingTime(String salesmanCode) {
        return (long) numberOf("SELECT IFNULL(" + VISIT_MILLIS + ", 0) FROM t_RetailerVisit WHERE salesmancode = ?"
                + " AND IFNULL(endTime, '') != ''", salesmanCode);
    }

    /** @return the salesman's transaction code prefix: the distributor's GST state */
    public String getTransactionCode() {
        return getDistrStateCode();
    }

    /** @return a new transaction number for a table, the given route, retailer and reference */
    public String getTransactionId(String table, String routeCode, String retailerCode, String referenceNo,
                                   boolean withReference) {
        return generateTransactionId(table, routeCode, retailerCode, referenceNo, withReference);
    }

    /** See {@link SalesDataRepository#getSelectedRoutesMap}. */
    public ArrayList<HashMap<String, String>> getUnvisitedRoutes(String beatSelected) {
        return new SalesDataRepository().getSelectedRoutesMap(this, beatSelected);
    }

    /**
     * @return the units of a product's UOM group from a UOM table; the unit's code is in uomId,
     * defaultUomid (the name the UOM pickers show) and uomGroupId (the id they select by)
     */
    public List<com.lantalio.productsfa.models.OrderProduct> getUomList(String uomGroupId, String table) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT prodCode, uomCode AS uomId,"
                + " uomCode AS defaultUomid, CAST(conversionFactor AS INTEGER) AS stockConversionFactor,"
                + " baseUom AS baseUOM, uomCode AS uomGroupId FROM " + table
                + " WHERE UomGroupId = ? OR prodCode = ?", uomGroupId, uomGroupId);
    }

    /** See {@link #getUomList}. */
    public List<com.lantalio.productsfa.models.OrderProduct> getUomMasterList(String uomGroupId, String table) {
        return getUomList(uomGroupId, table);
    }

    /** @return a column (e.g. "type") of a sales hierarchy member; see {@link #getCustomerColumnValue} */
    public String getUserHierarchyValue(String salesForceCode, String column) {
        return getCustomerColumnValue(salesForceCode, column);
    }

    /** @return the stored users */
    public List<UserModel> getUsers() {
        return readUsers("SELECT json FROM c_users", null);
    }

    /** See {@link SalesDataRepository2#getCategorySequences}. */
    public List<com.lantalio.productsfa.models.ValidationStep> getValidationSteps() {
        return new SalesDataRepository2().getCategorySequences(this);
    }

    /** @return the van products of a product table with the retailer's open (not yet completed) bill lines, amounts and taxes */
    public List<com.lantalio.productsfa.models.OrderProduct> getVanSalesProducts(String distrCode, String salesmanCode,
                                                                                 String retailerCode, String table) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT p.Prodcode AS prodCode,"
                + " p.Prodname AS prodName, p.Prodshortname AS prodShortName, p.Batchcode AS prodBatchCode, p.brandCode,"
                + " p.brandName, p.MRP AS mrp, p.sellprice AS sellPrice, p.stockinhand AS stockInHand,"
                + " p.uomgroupid AS uomGroupId, CAST(b.orderqty AS INTEGER) AS quantity, b.ordervalue AS orderValue, b.uomid AS uomId,"
                + " b.invoiceNo AS orderInvoiceNo, b.grossAmount AS lGrossAmt, b.primaryDiscOrderValue AS primDiscOrderValue,"
                + " b.discountAmount AS dicountAmt, b.taxperproduct AS tax, b.totalamount AS totalAmount, b.focQty, b.freeQtyInputStr,"
                + " b.netAmount, b.cgstvalue, b.sgstvalue AS sgstValue, b.UTGSTValue AS utgstValue, b.IGSTValue AS igstvalue,"
                + " b.cgstperc, b.sgstperc AS sgstPerc, b.UTGSTPerc AS utgstPerc, b.IGSTPerc AS igstPerc"
                + " FROM " + table + " p JOIN t_billing b ON b.prodcode = p.Prodcode AND b.retlrcode = ?"
                + " AND b.distrcode = p.distrcode AND b.salesmancode = p.salesmancode AND b.BatchCode = p.Batchcode"
                + " AND b.completeFlag = 'N' WHERE p.distrcode = ? AND p.salesmancode = ?", retailerCode, distrCode,
                salesmanCode);
    }

    /** See {@link SalesDataRepository#loadOrderProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> getVanSalesProducts(String distrCode, String salesmanCode,
                                                                                 String routeCode, String retailerCode,
                                                                                 boolean loadingStock) {
        return new SalesDataRepository().loadOrderProducts(this, distrCode, salesmanCode, routeCode, retailerCode,
                loadingStock);
    }

    /** @return the number of the salesman's visits with a visit flag (e.g. "orderVisit") set */
    public String getVisitCount(String distrCode, String salesmanCode, String visitColumn) {
        if (!getColumns("t_RetailerVisit").containsKey(visitColumn.toLowerCase(Locale.ROOT))) {
            return "0";
        }
        return String.valueOf(countOf("SELECT COUNT(*) FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ?"
                + " AND " + visitColumn + " = 'Y'", distrCode, salesmanCode));
    }

    /** @return the number of the salesman's visits in a table on today's beat ("true") or not */
    public int getVisitCountByKey(String distrCode, String salesmanCode, String todayBeat, String table) {
        return countOf("SELECT COUNT(*) FROM " + table + " WHERE distrCode = ? AND salesmancode = ? AND isTodayBeat = ?",
                distrCode, salesmanCode, todayBeat);
    }

    /** @return the outlets of a route visited ("Y") or not ("N") */
    public List<com.lantalio.productsfa.models.CustomerRecord> getVisitRecords(String visited, String routeCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, customerName, routeCode,"
                + " isVisit FROM m_retailer WHERE routeCode = ? AND IFNULL(isVisit, 'N') = ?", routeCode, visited);
    }

    /** See {@link SalesDao#getMtdWeekSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getWeeklySalesTrends(String distrCode, String salesmanCode) {
        return new SalesDao().getMtdWeekSales(this, distrCode, salesmanCode);
    }

    /** See {@link SalesDao#getMtdWeekSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getWeekWiseSalesList(String distrCode, String salesmanCode) {
        return new SalesDao().getMtdWeekSales(this, distrCode, salesmanCode);
    }

    /** @return the milliseconds the salesman (or, with "", every user) spent in outlets */
    public long getWorkingTime(String salesmanCode) {
        return (long) numberOf("SELECT IFNULL(" + VISIT_MILLIS + ", 0) FROM t_RetailerVisit"
                + " WHERE (? = '' OR salesmancode = ?) AND IFNULL(endTime, '') != ''", salesmanCode, salesmanCode);
    }

    /** See {@link #getWorkingTime}. */
    public long getWorkingTimeMillis(String salesmanCode) {
        return getWorkingTime(salesmanCode);
    }

    /** See {@link SalesDao#getYearSalesRetailerWise}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getYearSalesList(String distrCode, String salesmanCode) {
        return new SalesDao().getYearSalesRetailerWise(this, distrCode, salesmanCode);
    }

    /** See {@link SalesDao#getYtdYearTrendsSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getYearSalesTrends(String distrCode, String salesmanCode,
                                                                              String customerCode) {
        return new SalesDao().getYtdYearTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the new retailers of the distributor but no sub-stockists, with their approval and OTP state */
    public List<RetailerDetail> getNewRetailerDetails(String distrCode) {
        return listOf(RetailerDetail.class, "SELECT customerCode AS strCustomerCode, customerName AS strRetailerName,"
                + " routecode AS strRouteCode, cmpCustomerCode, otpverifiedflag AS otpVerified, address1,"
                + " mobileNumber AS strMobileNo, channelcode AS channelCode, subchannelcode AS subChannelCode,"
                + " groupcode AS groupCode, upload AS strSync, customerName, latitude, longitude FROM t_NewRetailer WHERE distrCode = ?"
                + " AND customerCode NOT IN (SELECT customerCode FROM t_SubStockiestCreation)", distrCode);
    }
    /** See {@link #getSchemeProducts(List, String)}. */
    public List<SchemeModel> findMatchingSchemes(List<SchemeModel> schemes, String table) {
        return getSchemeProducts(schemes, table);
    }

    /** @return the outlet of a scanned barcode or QR code: name, visit state and route; see {@link FieldVisitDao#getRetailerByCode} */
    public String[] findRetailerByScanCode(String code, boolean barcode) {
        return new FieldVisitDao().getRetailerByCode(this, code, barcode);
    }

    /** See {@link SalesDataRepository#getTodayRouteCode}. */
    public String findRouteCode(String distrCode, String salesmanCode, String todayBeat) {
        return new SalesDataRepository().getTodayRouteCode(this, distrCode, salesmanCode, todayBeat);
    }

    /** See {@link #getSchemeDetails(List)}. */
    public List<SchemeModel> findSchemesByList(List<SchemeModel> schemes) {
        return getSchemeDetails(schemes);
    }

    /** @return the number of the retailer's open order, "" when none */
    public String findSessionId(String distrCode, String salesmanCode, String retailerCode) {
        return textOf("SELECT invoiceno FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ? AND retlrcode = ?"
                + " AND upload = 'N' LIMIT 1", distrCode, salesmanCode, retailerCode);
    }

    /** @return the GST state of the logged-in distributor, the key of the order's taxes */
    public String generateSessionId() {
        return getDistrStateCode();
    }

    /**
     * Finds the number of a return not yet uploaded: sales returns of the route and retailer
     * (against the given invoice when withReference), or a pending purchase return.
     *
     * @return the number, "" when none
     */
    public String generateTransactionId(String table, String routeCode, String retailerCode, String referenceNo,
                                        boolean withReference) {
        if ("t_SalesReturn".equalsIgnoreCase(table)) {
            return textOf("SELECT invoiceNo FROM t_SalesReturn WHERE routeCode = ? AND RetlrCode = ?"
                    + " AND upload = 'N' AND (? = 'false' OR salesReturnRefNo = ?) LIMIT 1", routeCode, retailerCode,
                    withReference, referenceNo);
        }
        return textOf("SELECT ReturnRefNo FROM t_PurchasePartialReturn WHERE upload = 'N' LIMIT 1");
    }

    /** See {@link SalesDataRepository2#getLastOrder}. */
    public com.lantalio.productsfa.models.OrderProduct getLastOrder(String distrCode, String salesmanCode,
                                                                   String customerCode) {
        return new SalesDataRepository2().getLastOrder(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link SalesDataRepository2#hasOrderConfirmation}. */
    public boolean hasConfirmedOrder(String distrCode, String salesmanCode, String retailerCode) {
        return new SalesDataRepository2().hasOrderConfirmation(this, distrCode, salesmanCode, retailerCode);
    }

    /** See {@link ClosingStockDao#tableHasRows}. */
    public boolean hasData(String table) {
        return new ClosingStockDao(this).tableHasRows(this, table);
    }

    /** @return whether the retailer is mapped to the distributor's salesman */
    public boolean hasDistributorMapping(String distrCode, String salesmanCode, String retailerCode) {
        return anyOf("SELECT COUNT(*) FROM m_otcRouteCustomerMapping WHERE distrCode = ? AND salesmanCode = ?"
                + " AND customerCode = ?", distrCode, salesmanCode, retailerCode);
    }

    /** @return whether the retailer's stock was taken in the visit */
    public boolean hasMatchingRowsB(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return anyOf("SELECT COUNT(*) FROM t_StockTake WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND RetlrCode = ?", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** See {@link FieldVisitDao#isOrderCompleted(ProductDbHelper, String)}. */
    public boolean hasOrderForCustomer(String customerCode) {
        return new FieldVisitDao().isOrderCompleted(this, customerCode);
    }

    /** See {@link #hasOrderForCustomer(String)}. */
    public boolean hasOrderForRetailer(String customerCode) {
        return hasOrderForCustomer(customerCode);
    }

    /** @return whether a table holds rows of the route not yet uploaded */
    public boolean hasPendingRecords(String routeCode, String table) {
        return anyOf("SELECT COUNT(*) FROM " + table + " WHERE routecode = ? AND upload = 'N'", routeCode);
    }

    /** @return whether sales returns wait for upload */
    public boolean hasPendingSalesReturn() {
        return anyOf("SELECT COUNT(*) FROM t_SalesReturn WHERE upload = 'N'");
    }

    /** @return whether the new retailer of the distributor, or the retailer's visit, waits for upload */
    public boolean hasPendingUpload(String distrCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_NewRetailer WHERE distrCode = ? AND customerCode = ? AND upload = 'N'",
                distrCode, customerCode) || anyOf("SELECT COUNT(*) FROM t_RetailerVisit WHERE distrCode = ?"
                + " AND customercode = ? AND syncVisit = 'Y'", distrCode, customerCode);
    }

    /** @return whether the retailer has earlier ordered products */
    public boolean hasPreviousOrder(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return anyOf("SELECT COUNT(*) FROM r_prevOrderedProductDetails WHERE distrCode = ? AND salesmanCode = ?"
                + " AND customerCode = ?", distrCode, salesmanCode, retailerCode);
    }

    /** @return whether a retailer of the distributor has the mobile number */
    public boolean hasRecordForKeys(String distrCode, String mobileNumber) {
        return anyOf("SELECT COUNT(*) FROM m_retailer WHERE distrCode = ? AND (mobileNumber = ? OR rtrMobileNo = ?)",
                distrCode, mobileNumber, mobileNumber);
    }

    /** @return whether a new retailer of the salesman has the mobile number */
    public boolean hasRecordForSalesman(String distrCode, String mobileNumber, String salesmanCode) {
        return anyOf("SELECT COUNT(*) FROM t_NewRetailer WHERE distrCode = ? AND mobileNumber = ? AND salesmanCode = ?",
                distrCode, mobileNumber, salesmanCode);
    }

    /** @return whether an edit of the retailer's details is stored */
    public boolean hasRetailerEdit(String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_UpdateLocation WHERE customerCode = ? AND IFNULL(mobileNo, '') != ''",
                customerCode);
    }

    /** @return whether the salesman's retailer has an OTP order count row */
    public boolean hasRowForKeys(String salesmanCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_otpNotverifiedOrderCount WHERE salesmanCode = ? AND customerCode = ?",
                salesmanCode, customerCode);
    }

    /** @return whether a delivery for the retailer is stored */
    public boolean hasRowsByTwoKeys(String distrCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_deliveryHeader WHERE distrCode = ? AND customerCode = ?",
                distrCode, customerCode);
    }

    /** @return whether the day's sync record of the date is stored */
    public boolean hasRowsForKeys(String distrCode, String distrBrCode, String salesmanCode, String date) {
        return anyOf("SELECT COUNT(*) FROM t_SyncProgress WHERE date = ?", date);
    }

    /** @return whether stock is loaded for the salesman */
    public boolean hasStockSummaryData(String distrCode, String salesmanCode) {
        return anyOf("SELECT COUNT(*) FROM t_loadingStock WHERE distrcode = ? AND salesmancode = ?", distrCode,
                salesmanCode);
    }

    /** See {@link FieldVisitDao#isRetailerOtpVerified}. */
    public boolean hasVerifiedEntry(String distrCode, String salesmanCode, String customerCode) {
        return new FieldVisitDao().isRetailerOtpVerified(this, distrCode, salesmanCode, customerCode);
    }

    /** See {@link FieldVisitDao#hasRetailerVisit}. */
    public boolean hasVisitTransaction(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return new FieldVisitDao().hasRetailerVisit(this, distrCode, salesmanCode, routeCode, customerCode);
    }
    /** Logs an analytics event of a screen; see {@link #logEvent}. */
    public void insertAnalyticsEvent(String eventCode, String actionCode, String remark, String customerCode) {
        logEvent(eventCode, actionCode, remark, customerCode);
    }

    /** See {@link SalesDataRepository#insertBeatChangeRemark}. */
    public void insertBeatChangeReason(String distrCode, String salesmanCode, String salesmanName, String routeCode,
                                       String routeName, String remarks) {
        new SalesDataRepository().insertBeatChangeRemark(this, distrCode, salesmanCode, salesmanName, routeCode, routeName,
                remarks);
    }

    /** See {@link SalesDataRepository2#saveBillingItems}. */
    public void insertBilling(String routeCode, String customerCode, String orderDate,
                              ArrayList<com.lantalio.productsfa.models.OrderProduct> products, String invoiceNo,
                              String freeItem) {
        new SalesDataRepository2().saveBillingItems(this, routeCode, customerCode, orderDate, products, invoiceNo, freeItem);
    }

    /** See {@link ClosingStockDao#saveClosingStock}. */
    public void insertClosingStock(String invoiceNo, String cmpCode, String distrCode, String salesmanCode,
                                   String orderDate, ArrayList<com.lantalio.productsfa.models.OrderProduct> items) {
        new ClosingStockDao(this).saveClosingStock(this, invoiceNo, cmpCode, distrCode, salesmanCode, orderDate, items);
    }

    /** Stores a competitor shelf entry; see {@link ShelfRepository#saveShelfInformation}. */
    public boolean insertCompShelfDetails(AppPreferences prefs, Bundle shelfBundle, Bundle resultBundle) {
        return new ShelfRepository(this).saveShelfInformation(this, PreferenceManager.getInstance(), shelfBundle,
                resultBundle);
    }

    /** Stores the images of a competitor shelf entry; see {@link ShelfRepository#saveShelfImages}. */
    public void insertCompShelfImages(AppPreferences prefs, Bundle shelfBundle, Bundle resultBundle, List<String> images,
                                      String primaryShelf) {
        new ShelfRepository(this).saveShelfImages(this, PreferenceManager.getInstance(), shelfBundle, resultBundle, images,
                primaryShelf);
    }

    /** Stores the market visit summary; see {@link FieldVisitDao#insertMarketVisitSummary}. */
    public void insertDistrSalesman(DistrSalesman summary) {
        new FieldVisitDao().insertMarketVisitSummary(this, summary);
    }

    /** Logs a visit tracking event; see {@link #logEvent}. */
    public void insertEvent(String eventCode, String actionCode, String remark, String customerCode) {
        logEvent(eventCode, actionCode, remark, customerCode);
    }

    /** Logs a retailer dashboard event; see {@link #logEvent}. */
    public void insertEventLog(String eventCode, String actionCode, String remark, String customerCode) {
        logEvent(eventCode, actionCode, remark, customerCode);
    }

    /** See {@link SalesDao#insertFeedback}. */
    public boolean insertFeedback(String routeCode, String customerCode, String feedbackNo, String label, String message,
                                  String image, double latitude, double longitude, long startTime, long endTime) {
        return new SalesDao().insertFeedback(this, routeCode, customerCode, feedbackNo, label, message, image, latitude,
                longitude, startTime, endTime);
    }

    /** Logs where the salesman stood against the outlet's location and how far apart they were. */
    public void insertGeoFenceLog(String distrCode, String salesmanCode, String customerCode, String latitude,
                                  String longitude, String outletLatitude, String outletLongitude, String distance) {
        insertValues("t_GeoFenceLog", "distrCode", distrCode, "salesmanCode", salesmanCode, "customerCode", customerCode,
                "latitude", latitude, "longitude", longitude, "outletLatitude", outletLatitude,
                "outletLongitude", outletLongitude, "distance", distance, "date", now(), "upload", "N");
    }

    /** Stores a market visit; see {@link FieldVisitDao#insertMarketVisitDetails}. */
    public void insertMarketVisit(DistrSalesman visit) {
        new FieldVisitDao().insertMarketVisitDetails(this, visit);
    }

    /** Sets the complete flag of the retailer's lines of an order or bill. */
    public void insertModuleStatus(String table, String completeFlag, String distrCode, String salesmanCode,
                                   String routeCode, String customerCode, MdsrMapping mapping, String orderType,
                                   String invoiceNo) {
        run("UPDATE " + table + " SET completeFlag = ? WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND RetlrCode = ? AND invoiceNo = ?", completeFlag, distrCode, salesmanCode, routeCode, customerCode,
                invoiceNo);
    }

    /** Stores a new retailer, not yet uploaded. */
    public boolean insertNewRetailer(com.lantalio.productsfa.models.CustomerRecord retailer) {
        return insertValues("t_NewRetailer", "cmpCode", retailer.getCmpCode(), "distrCode", retailer.getDistrCode(),
                "salesmanCode", retailer.getSalesmanCode(), "routecode", retailer.getRouteCode(),
                "customerCode", retailer.getCustomerCode(), "customerName", retailer.getCustomerName(),
                "cmpCustomerCode", retailer.getCmpCustomerCode(), "address1", retailer.getRetailerAddr1(),
                "mobileNumber", retailer.getMobile(), "channelcode", retailer.getChannelCode(),
                "subchannelcode", retailer.getSubChannelCode(), "groupcode", retailer.getGroupCode(),
                "gstStateCode", retailer.getGstStateCode(), "customerType", retailer.getCustomerType(),
                "BarCode", retailer.getBarcode(), "QRCode", retailer.getQrCode(),
                "otpverifiedflag", retailer.getOtpVerified(), "digitalSignature", retailer.getSignature(),
                "gstType", retailer.getGstType(), "gstNo", retailer.getGstNo(), "panNo", retailer.getPanNo(),
                "postalCode", retailer.getPostalCode(), "address2", retailer.getRetailerAddr2(),
                "address3", retailer.getRetailerAddr3(), "classCode", retailer.getClassCode(),
                "latitude", retailer.getLatitude(), "longitude", retailer.getLongitude(),
                "isGstVerified", retailer.getIsGstVerified(), "isBarcodeScanned", retailer.getIsBarcodeScanned(),
                "drugLicenseNumber", retailer.getDrugLicenseNumber(), "drugLicenseExpiryDate", retailer.getDrugLicenseExpiryDate(),
                "contactPerson", retailer.getContactPerson(), "phoneNumber", retailer.getPhoneNo(), "tinNo", retailer.getTinNo(),
                "channelName", retailer.getChannelName(), "subChannelName", retailer.getSubChannelName(),
                "groupName", retailer.getGroupName(), "className", retailer.getClassName(),
                "sharedFlag", retailer.getSharedFlag(), "invoiceNo", retailer.getInvoiceNo(), "upload", "N");
    }

    /** See {@link FieldVisitDao#updateVisitReason}. */
    public void insertNoOrderReason(String reason, String latitude, String longitude, String distrCode,
                                    String salesmanCode, String routeCode, String customerCode) {
        new FieldVisitDao().updateVisitReason(this, reason, latitude, longitude, distrCode, salesmanCode, routeCode,
                customerCode);
    }

    /** See {@link SalesDataRepository2#saveOpeningStock}. */
    public void insertOpeningStock(String stockId, String cmpCode, String distrCode, String date,
                                   ArrayList<com.lantalio.productsfa.models.OrderProduct> products) {
        new SalesDataRepository2().saveOpeningStock(this, stockId, cmpCode, distrCode, date, products);
    }

    /** See {@link SalesDataRepository2#saveOrderBookings}. */
    public void insertOrderBooking(String orderNo, String routeCode, String customerCode,
                                   ArrayList<com.lantalio.productsfa.models.OrderProduct> products, String channelCode,
                                   int existFlag, String reasonCode, String reasonName, String userCode, String userName) {
        new SalesDataRepository2().saveOrderBookings(this, orderNo, routeCode, customerCode, products, channelCode,
                existFlag, reasonCode, reasonName, userCode, userName);
    }

    /** Replaces the retailer's previously ordered products with the lines of this order. */
    public void insertOrderHistory(String orderNo, String routeCode, String customerCode, String orderDate,
                                   ArrayList<com.lantalio.productsfa.models.OrderProduct> products) {
        PreferenceManager pref = PreferenceManager.getInstance();
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            remove("r_prevOrderedProductDetails", "distrCode = ? AND customerCode = ?", pref.getString("PREF_DISTRCODE"),
                    customerCode);
            for (com.lantalio.productsfa.models.OrderProduct product : products) {
                insertValues("r_prevOrderedProductDetails", "customerCode", customerCode,
                        "distrCode", pref.getString("PREF_DISTRCODE"), "salesmanCode", pref.getString("PREF_SALESMANCODE"),
                        "orderDate", orderDate, "orderNo", orderNo, "OrderQty", product.getQuantity(),
                        "orderValue", product.getOrderValue(), "prodCode", product.getProdCode(),
                        "prodName", product.getProdName(), "uomId", product.getUomId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Stores the categories of the retailer's ordered or billed products for the order screens. */
    public void insertOrderProducts(String routeCode, String customerCode,
                                    ArrayList<com.lantalio.productsfa.models.OrderProduct> products, String table) {
        PreferenceManager pref = PreferenceManager.getInstance();
        String distrCode = pref.getString("PREF_DISTRCODE");
        String salesmanCode = pref.getString("PREF_SALESMANCODE");
        for (com.lantalio.productsfa.models.OrderProduct product : products) {
            remove("m_RetailerCategoryId", "distrcode = ? AND salesmancode = ? AND routecode = ? AND retlrcode = ?"
                    + " AND ProdCode = ?", distrCode, salesmanCode, routeCode, customerCode, product.getProdCode());
            if (product.getQuantity() != null && product.getQuantity() > 0) {
                insertValues("m_RetailerCategoryId", "distrcode", distrCode, "salesmancode", salesmanCode,
                        "routecode", routeCode, "retlrcode", customerCode, "ProdCode", product.getProdCode(),
                        "Category", product.getCategory(), "OrderQty", product.getQuantity(),
                        "OrderValue", product.getOrderValue());
            }
        }
    }

    /** Stores the month's PJP entries. */
    public void insertPjpEntries(List<PjpApprovalStatus> entries) {
        new SalesSyncDao().insertMtdPjpApprovalStatus(this, entries);
    }

    /** Stores the PJP entry of a day in place of the one stored. */
    public Boolean insertPjpEntry(PjpApprovalStatus entry) {
        deletePjpEntry(entry);
        entry.setHoliday(entry.getIsHoliday());
        return insertModel("m_MtdPjpApprovalStatus", entry) != -1;
    }

    /** Stores one PJP approval. */
    public void insertPjpItem(PendingItem item) {
        insertModel("m_pjpApprovalStatus", item);
    }

    /** Stores the downloaded PJP approvals; see {@link SalesSyncDao#insertPjpApprovalStatus}. */
    @SuppressWarnings("unchecked")
    public void insertPjpList(List<PendingItem> items) {
        new SalesSyncDao().insertPjpApprovalStatus(this, (List<PjpApprovalStatus>) (List<?>) items);
    }

    /** Stores the PJP plans assigned to distributors. */
    public void insertPjpPlans(List<PjpApprovalStatus> plans) {
        new SalesSyncDao().insertPjpApprovalStatus(this, plans);
    }

    /** Stores a new sub-stockist as a new retailer and marks it for the sub-stockist upload. */
    public boolean insertRetailer(com.lantalio.productsfa.models.CustomerRecord retailer) {
        return insertNewRetailer(retailer)
                && insertValues("t_SubStockiestCreation", "customerCode", retailer.getCustomerCode(), "upload", "N");
    }

    /** Stores the images of a new retailer. */
    public void insertRetailerImages(com.lantalio.productsfa.models.CustomerRecord retailer,
                                     ArrayList<com.lantalio.productsfa.models.CustomerImage> images) {
        for (com.lantalio.productsfa.models.CustomerImage image : images) {
            insertValues("t_NewRetailer_images", "customerCode", retailer.getCustomerCode(), "name", image.getImage(), "upload", "N");
        }
    }

    /** Records a visit with a visit flag (e.g. "syncVisit") set and the distance from the outlet. */
    public void insertRetailerVisit(String column, String value, com.lantalio.productsfa.models.OutletVisit visit,
                                    String distance) {
        if (!getColumns("t_RetailerVisit").containsKey(column.toLowerCase(Locale.ROOT))) {
            return;
        }
        insertValues("t_RetailerVisit", column, value, "distrCode", visit.getDistrCode(),
                "salesmancode", visit.getSalesmanCode(), "routecode", visit.getRouteCode(),
                "customercode", visit.getCustomerCode(), "reasonType", visit.getReasonName(),
                "coverageDate", visit.getTransDt(), "latitude", visit.getLatitude(), "longitude", visit.getLongitude(),
                "retrlatitude", visit.getRetailerLatitude(), "retrlongitude", visit.getRetailerLongitude(),
                "distance", distance, "startTime", String.valueOf(System.currentTimeMillis()));
    }

    /** Records a visit of the retailer when none is stored, with the reason type given. */
    public void insertRetailerVisit(String distrCode, String salesmanCode, String routeCode, String customerCode,
                                    String reasonType) {
        if (!anyOf("SELECT COUNT(*) FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ? AND routecode = ?"
                + " AND customercode = ?", distrCode, salesmanCode, routeCode, customerCode)) {
            insertValues("t_RetailerVisit", "distrCode", distrCode, "salesmancode", salesmanCode, "routecode", routeCode,
                    "customercode", customerCode, "reasonType", reasonType, "coverageDate", today(),
                    "startTime", String.valueOf(System.currentTimeMillis()));
        }
    }

    /** Replaces the device-created routes of the salesman with the given ones. */
    public void insertRoutes(String cmpCode, String distrCode, String salesmanCode, String routeSequence,
                             List<com.lantalio.productsfa.models.CustomerRecord> routes) {
        remove("t_temp_route", "distrCode = ? AND salesmanCode = ?", distrCode, salesmanCode);
        for (com.lantalio.productsfa.models.CustomerRecord route : routes) {
            insertValues("t_temp_route", "distrCode", distrCode, "salesmanCode", salesmanCode,
                    "routeCode", route.getRouteCode(), "routeName", route.getRouteName());
        }
    }

    /** Stores the applied schemes of an order ("t_OrderBooking") or bill ("t_billing") in place of earlier ones. */
    public void insertSchemes(String orderNo, String routeCode, String customerCode, List<SchemeModel> schemes,
                              String orderTable) {
        String table = "t_billing".equalsIgnoreCase(orderTable) ? "t_billingAppliedSchemes" : "t_orderAppliedSchemes";
        PreferenceManager pref = PreferenceManager.getInstance();
        remove(table, "orderNo = ? AND upload = 'N'", orderNo);
        for (SchemeModel scheme : schemes) {
            insertValues(table, "orderNo", orderNo, "routeCode", routeCode, "customerCode", customerCode,
                    "distrCode", pref.getString("PREF_DISTRCODE"), "salesmanCode", pref.getString("PREF_SALESMANCODE"),
                    "prodCode", scheme.getProductCode(), "BatchCode", scheme.getProdBatchCode(),
                    "schemeCode", scheme.getSchemeCode(), "slabNo", scheme.getSlabNo(),
                    "freeProdCode", scheme.getFreeProdCode(), "freeProdName", scheme.getFreeProdName(),
                    "freeQty", scheme.getFreeQty(), "discountAmount", scheme.getDicountAmount(),
                    "discountPercen", scheme.getDicountPercentage(), "upload", "N");
        }
    }

    /** Stores the salesman's selfie taken at a retailer in place of any earlier one. */
    public void insertSelfie(String routeCode, String customerCode, String image, double latitude, double longitude,
                             String upload) {
        PreferenceManager pref = PreferenceManager.getInstance();
        clearTable("t_dsr_selfie");
        insertValues("t_dsr_selfie", "cmpCode", pref.getString("PREF_CMP_CODE"), "distrCode", pref.getString("PREF_DISTRCODE"),
                "salesmanCode", pref.getString("PREF_SALESMANCODE"), "routeCode", routeCode, "customerCode", customerCode,
                "image", image, "imageId", java.util.UUID.randomUUID().toString(), "latitude", latitude,
                "longitude", longitude, "date", now(), "upload", upload);
    }

    /** See {@link SalesDataRepository2#insertOutletVisitSequence}. */
    public void insertSequenceItems(String customerCode, List<com.lantalio.productsfa.models.QuickViewItem> items) {
        new SalesDataRepository2().insertOutletVisitSequence(this, customerCode, items);
    }

    /** See {@link SalesDao#insertSupervisorDetail}. */
    public boolean insertSupervisorData(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                        String supervisorCode, String customerCode) {
        return new SalesDao().insertSupervisorDetail(this, cmpCode, distrCode, salesmanCode, routeCode, supervisorCode,
                customerCode);
    }

    /** Logs a product category tracking event; see {@link #logEvent}. */
    public void insertTrackEvent(String eventCode, String actionCode, String remark, String customerCode) {
        logEvent(eventCode, actionCode, remark, customerCode);
    }

    /** See {@link FieldVisitDao#insertMarketVisitImages}. */
    public void insertVisitImages(com.lantalio.productsfa.models.CustomerRecord customer,
                                  List<com.lantalio.productsfa.models.CustomerImage> images) {
        new FieldVisitDao().insertMarketVisitImages(this, customer, images);
    }

    /** See {@link FieldVisitDao#hasAssetIssue}. */
    public boolean isAssetAvailable(String distrCode, String salesmanCode, String customerCode) {
        return new FieldVisitDao().hasAssetIssue(this, distrCode, salesmanCode, customerCode);
    }

    /** @return whether an asset issued to the retailer has not been tracked yet */
    public boolean isAssetTrackingPending(String distrCode, String salesmanCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM m_assetIssueHeader h WHERE h.distrCode = ? AND h.salesmanCode = ?"
                + " AND h.customerCode = ? AND NOT EXISTS (SELECT 1 FROM t_assetTracker t WHERE t.customerCode = h.customerCode"
                + " AND t.assetCode = h.assetCode)", distrCode, salesmanCode, customerCode);
    }

    /** @return whether a PJP plan is stored for the distributor on the day */
    public Boolean isAssignedPjpInserted(PjpApprovalStatus plan) {
        return anyOf("SELECT COUNT(*) FROM m_pjpApprovalStatus WHERE distrCode = ? AND coverageDt = ?",
                plan.getDistrCode(), plan.getCoverageDt());
    }

    /** @return whether the app configuration asks for automatic download */
    public boolean isAutoDownloadConfigEnabled() {
        return "Auto".equalsIgnoreCase(lookupStringByKey("SFADownload"));
    }

    /** @return whether the auto download screen is enabled */
    public boolean isAutoDownloadScreenEnabled() {
        return isFeatureEnabled("Auto Download");
    }

    /** @return whether the app configuration asks for automatic sync */
    public boolean isAutoSyncConfigEnabled() {
        return "Auto".equalsIgnoreCase(lookupStringByKey("SFASync"));
    }

    /** @return whether the auto sync screen is enabled */
    public boolean isAutoSyncScreenEnabled() {
        return isFeatureEnabled("Auto Sync");
    }

    /** See {@link FieldVisitDao#isBarcodeRegistered}. */
    public boolean isBarcodeExists(String cmpCode, String code, boolean barcode) {
        return new FieldVisitDao().isBarcodeRegistered(this, cmpCode, code, barcode);
    }

    /** @return whether the category's tracking action is recorded for the retailer; see {@link SalesDataRepository#isProductCategoryActionAdded} */
    public boolean isCategoryAvailable(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                       String retailerCode, String category) {
        return new SalesDataRepository().isProductCategoryActionAdded(this, cmpCode, distrCode, salesmanCode, routeCode,
                retailerCode, category);
    }

    /** @return whether the supervisor's visit of the retailer is complete */
    public boolean isClaimApproved(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                   String supervisorCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_supervisorDetail WHERE cmpCode = ? AND distrCode = ? AND salesmanCode = ?"
                + " AND routeCode = ? AND shLastLevelCode = ? AND customerCode = ? AND completeFlag = 'Y'",
                cmpCode, distrCode, salesmanCode, routeCode, supervisorCode, customerCode);
    }

    /** See {@link FieldVisitDao#hasShelfInformation}. */
    public boolean isCompShelfCaptured(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return new FieldVisitDao().hasShelfInformation(this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return whether a screen of a module is enabled */
    public boolean isConfigEnabled(int moduleNo, int screenNo) {
        return Boolean.TRUE.equals(isScreenAvailable(moduleNo, screenNo));
    }

    /** @return whether a configuration is set to "Y" */
    public boolean isConfigEnabled(String key) {
        return "Y".equalsIgnoreCase(lookupStringByKey(key));
    }

    /** @return whether the customer is mapped to the distributor for the MDSR login */
    public boolean isCustomerMapped(String distrCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM c_mdsrSuperStockistMappingList WHERE distrCode = ? AND customerCode = ?",
                distrCode, customerCode);
    }

    /** @return whether the day's sync record of the date is stored */
    public boolean isDateValid(String distrCode, String distrBrCode, String salesmanCode, String date) {
        return hasRowsForKeys(distrCode, distrBrCode, salesmanCode, date);
    }

    /** @return whether the day start of the date is done */
    public boolean isDayStartDone(String date) {
        return anyOf("SELECT COUNT(*) FROM t_SyncProgress WHERE date = ?", date);
    }

    /** @return whether today's sync is still to be done */
    public boolean isDaySyncEnabled() {
        return !isDayStartDone(today());
    }

    /** @return whether the salesman belongs to the distributor of the login */
    public boolean isDistrSalesmanValid(String distrCode, String salesmanCode) {
        return anyOf("SELECT COUNT(*) FROM c_stockist WHERE stockistCode = ? AND distrSalesmanCode = ?",
                distrCode, salesmanCode);
    }

    /** @return whether the customer is an active retailer of the distributor's salesman */
    public boolean isDistributorActive(String distrCode, String salesmanCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                distrCode, salesmanCode, customerCode);
    }

    /** @return whether a screen of that name is enabled in the screen configuration */
    public boolean isFeatureEnabled(String screenName) {
        return anyOf("SELECT COUNT(*) FROM c_ScreenConfiguration WHERE screenName = ? AND checked = 'true'", screenName);
    }

    /** See {@link SalesDao#isMaxFeedbackCaptured}. */
    public boolean isFeedbackLimitReached(String distrCode, String salesmanCode, String routeCode, String customerCode,
                                          String reasonCode) {
        return new SalesDao().isMaxFeedbackCaptured(this, distrCode, salesmanCode, routeCode, customerCode, reasonCode);
    }

    /** See {@link #checkFocusPackCategory}. */
    public boolean isFocusPackValid(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                    String retailerCode, String category) {
        return checkFocusPackCategory(cmpCode, distrCode, salesmanCode, routeCode, retailerCode, category);
    }

    /** See {@link #saveAttendance}. */
    public boolean insertAttendance(String remarks, String reportingDay, Date startTime, Date endTime, String reasonCode,
                                    String userType, double latitude, double longitude, String userCode, String userName,
                                    double distributorLatitude, double distributorLongitude, double distance,
                                    String address, String distributorAddress) {
        return saveAttendance(remarks, reportingDay, startTime, endTime, reasonCode, userType, latitude, longitude,
                userCode, userName, distributorLatitude, distributorLongitude, distance, address, distributorAddress);
    }

    /** @return a field (e.g. "shLastLevelName", "type") of a sales hierarchy level; see {@link #getSalesHierarchyField} */
    public String getConfigValue(Integer levelCode, String field) {
        return getSalesHierarchyField(levelCode, field);
    }

    /** See {@link #loadSalesForceLevels(String, String, Integer, List, String)}. */
    public List<SalesForceLevel> loadSalesForces(String cmpCode, String parentCode, Integer lastLevelCode,
                                                 List<Integer> excludedLevels, String type) {
        return loadSalesForceLevels(cmpCode, parentCode, lastLevelCode, excludedLevels, type);
    }

    /**
     * Whether a query returns at least one row.
     *
     * @param sql  the query
     * @param args its arguments
     * @return true when there is a row
     */
    protected boolean rowExists(String sql, String... args) {
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the first column of the first row as text.
     *
     * @return the value, or "" when there is no row or it is NULL
     */
    protected String firstText(String sql, String... args) {
        return queryString(sql, args, "");
    }

    /**
     * Reads the first column of the first row as a number.
     *
     * @return the value, or 0 when there is no row
     */
    protected double firstNumber(String sql, String... args) {
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the first column of the first row as an int.
     *
     * @return the value, or 0 when there is no row
     */
    protected int firstInt(String sql, String... args) {
        return queryInt(sql, args);
    }

    /**
     * Reads the first column of every row as text, NULLs left out.
     *
     * @return the values in row order
     */
    protected List<String> textList(String sql, String... args) {
        List<String> list = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                if (!cursor.isNull(0)) {
                    list.add(cursor.getString(0));
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the first two columns of every row as a key to value map.
     *
     * @return the map in row order
     */
    protected java.util.LinkedHashMap<String, String> textMap(String sql, String... args) {
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                map.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    /**
     * Reads every row as a column name to text map.
     *
     * @return one map per row
     */
    protected List<Map<String, String>> rowMaps(String sql, String... args) {
        List<Map<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                Map<String, String> row = new java.util.LinkedHashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.put(cursor.getColumnName(i), cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Reads the first row of a query as a model.
     *
     * @return the model, or a new empty one when there is no row
     */
    protected <T> T firstModel(String sql, String[] args, Class<T> type) {
        List<T> list = readModels(sql, args, type);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds content values from column name and value pairs.
     *
     * @param pairs column, value, column, value ...
     * @return the values
     */
    protected static ContentValues columnValues(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            String column = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Integer) {
                values.put(column, (Integer) value);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? "Y" : "N");
            } else {
                values.put(column, String.valueOf(value));
            }
        }
        return values;
    }

    /**
     * Inserts one row given as column and value pairs.
     *
     * @return the new row id, or -1 on failure
     */
    protected long addRow(String table, Object... pairs) {
        return getDb().insert(table, null, columnValues(pairs));
    }

    /**
     * Updates the rows matching a where clause with column and value pairs.
     *
     * @return the number of rows changed
     */
    protected int setColumns(String table, String where, String[] whereArgs, Object... pairs) {
        return getDb().update(table, columnValues(pairs), where, whereArgs);
    }

    private static final String VISIT_KEYS = "distrCode = ? AND salesmancode = ? AND routecode = ? AND customercode = ?";
    private static final String VISIT_MILLIS = "ROUND(SUM(julianday(substr(endTime, 1, 26) || ':' || substr(endTime, 27))"
            + " - julianday(substr(startTime, 1, 26) || ':' || substr(startTime, 27))) * 86400000)";

    /** @return whether the retailer is checked against its location (not by-passed) */
    public boolean isGeoFenced(String distrCode, String salesmanCode, String retailerCode) {
        return rowExists("SELECT 1 FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?"
                + " AND IFNULL(isByPassGeo, 'N') <> 'Y'", distrCode, salesmanCode, retailerCode);
    }

    /** @return whether a user is already stored, so the selected salesman has to be allowed */
    public boolean isLoginRequired() {
        return hasUsers();
    }

    /** @return whether the day-start master dump of the user is stored */
    public boolean isMasterDownloaded(String userCode) {
        return rowExists("SELECT 1 FROM c_syncDump WHERE user_code = ? AND type = 'D'", userCode);
    }

    /** @return whether a retailer of the distributor has this mobile number */
    public boolean isMobileMapped(String distrCode, String mobileNo) {
        return rowExists("SELECT 1 FROM m_retailer WHERE distrCode = ? AND (mobileNumber = ? OR rtrMobileNo = ?)",
                distrCode, mobileNo, mobileNo);
    }

    /** See {@link FieldVisitDao#existsNewRetailer}. */
    public boolean isMobileMappedToSalesman(String distrCode, String mobileNo, String salesmanCode) {
        return new FieldVisitDao().existsNewRetailer((DatabaseHelper2) this, distrCode, mobileNo, salesmanCode);
    }

    /** See {@link SalesDataRepository#isScreenChecked}. */
    public boolean isModuleEnabled(int moduleNo, int screenNo) {
        return new SalesDataRepository().isScreenChecked(this, moduleNo, screenNo);
    }

    /** @return whether the retailer's order carries a product reason, i.e. must-sell products were skipped */
    public boolean isMustSellSkipped(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return rowExists("SELECT 1 FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ? AND routecode = ?"
                + " AND retlrcode = ? AND IFNULL(productReasonCode, '') <> ''", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return whether the product table holds rows for the salesman */
    public boolean isOrderSubmitted(String distrCode, String salesmanCode, String table) {
        return rowExists("SELECT 1 FROM " + table + " WHERE distrcode = ? AND salesmancode = ?", distrCode, salesmanCode);
    }

    /** See {@link FieldVisitDao#isRouteTodayBeat}. */
    public boolean isOrderVisitAllowed(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().isRouteTodayBeat(this, cmpCode, distrCode, salesmanCode, routeCode);
    }

    /** @return whether the new outlet's mobile is OTP verified */
    public boolean isOtpSubmitted(String salesmanCode, String customerCode) {
        return rowExists("SELECT 1 FROM t_NewRetailer WHERE salesmanCode = ? AND customerCode = ?"
                + " AND IFNULL(otpverifiedflag, '') <> ''",
                salesmanCode, customerCode);
    }

    /** @return whether the retailer belongs to the salesman */
    public boolean isOutletAllocated(String distrCode, String salesmanCode, String customerCode) {
        return rowExists("SELECT 1 FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                distrCode, salesmanCode, customerCode);
    }

    /** See {@link FieldVisitDao#hasPendingNewRetailer}. */
    public boolean isPendingOutlet(String customerCode) {
        return new FieldVisitDao().hasPendingNewRetailer(this, customerCode);
    }

    /** Stores a new sub-stockist as {@link #saveRetailer} does and marks it for the sub-stockist upload. */
    public boolean isRecordValid(com.lantalio.productsfa.models.CustomerRecord retailer) {
        return saveRetailer(retailer)
                && insertValues("t_SubStockiestCreation", "customerCode", retailer.getCustomerCode(), "upload", "N");
    }

    /** @return whether the new outlet is not yet uploaded */
    public boolean isRetailerNotSynced(String customerCode) {
        return rowExists("SELECT 1 FROM t_NewRetailer WHERE customerCode = ? AND IFNULL(upload, 'N') <> 'Y'", customerCode);
    }

    /** @return whether the retailer is verified */
    public boolean isRetailerVerified(String distrCode, String salesmanCode, String retailerCode) {
        return rowExists("SELECT 1 FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?"
                + " AND verifyFlag = 'Y'", distrCode, salesmanCode, retailerCode);
    }

    /** See {@link SalesDataRepository2#hasPendingBillingTracker}. */
    public boolean hasPendingBillingTracker(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return new SalesDataRepository2().hasPendingBillingTracker(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return whether the retailer is a new outlet of this device */
    public boolean isRouteActive(String retailerCode) {
        return rowExists("SELECT 1 FROM t_NewRetailer WHERE customerCode = ?", retailerCode);
    }

    /**
     * Stores the PJP entry of a date, replacing one stored for the same level and date.
     *
     * @return whether it was stored
     */
    public boolean isRouteAllowed(PjpApprovalStatus pjp) {
        getDb().delete("m_pjpApprovalStatus", "cmpCode = ? AND levelCode = ? AND coverageDt = ?",
                new String[]{pjp.getCmpCode(), pjp.getLevelCode(), pjp.getCoverageDt()});
        return addRow("m_pjpApprovalStatus", "cmpCode", pjp.getCmpCode(), "levelCode", pjp.getLevelCode(),
                "coverageDt", pjp.getCoverageDt(), "approvedFlag", pjp.getApprovedflag(), "distrCode", pjp.getDistrCode(),
                "stationCode", pjp.getStationCode(), "holiday", pjp.getIsHoliday(), "createdDate", DateUtils.getCurrentDateTime(),
                "uploadFlag", "N") != -1;
    }

    /** @return whether the distributor's location was captured */
    public boolean isRouteInUse(String distrCode) {
        return rowExists("SELECT 1 FROM t_distupdateLocation WHERE distrCode = ?", distrCode);
    }

    /** See {@link SalesDataRepository#hasBeatChangeRemark}. */
    public boolean isRouteLocked(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return new SalesDataRepository().hasBeatChangeRemark(this, cmpCode, distrCode, salesmanCode, routeCode);
    }

    /** @return whether the route has retailers */
    public boolean isRouteMapped(String routeCode) {
        return rowExists("SELECT 1 FROM m_retailer WHERE routeCode = ?", routeCode);
    }

    /** @return whether salesmen are mapped to the MDSR user of this code */
    public boolean isSalesmanAllowed(String userCode) {
        return rowExists("SELECT 1 FROM c_mdsrSalesman WHERE mdsrCode = ?", userCode);
    }

    /** See {@link SalesDataRepository#isVanLoadingDataAvailable}. */
    public boolean isStockLoaded(String distrCode, String salesmanCode) {
        return new SalesDataRepository().isVanLoadingDataAvailable(this, distrCode, salesmanCode);
    }

    /** @return whether the StockTakeByProduct configuration is "Y" */
    public boolean isStockTakeByProduct() {
        return "Y".equalsIgnoreCase(firstText("SELECT code FROM c_Configuration WHERE TableName = ?", "StockTakeByProduct"));
    }

    /** See {@link FieldVisitDao#hasSurveyQuestions}. */
    public boolean isSurveyAvailable(String channelCode) {
        return new FieldVisitDao().hasSurveyQuestions(this, channelCode);
    }

    /** See {@link FieldVisitDao#isRouteTodayBeat}. */
    public boolean isTodayBeat(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().isRouteTodayBeat(this, cmpCode, distrCode, salesmanCode, routeCode);
    }

    /** @return whether the user's login log and every transaction are uploaded */
    public boolean isTransactionUploaded(String userCode) {
        return !rowExists("SELECT 1 FROM c_loginTimeCapture WHERE user_Code = ? AND IFNULL(upload, 'N') = 'N'", userCode)
                && getUnsyncedCount() == 0;
    }

    /** @return whether attendance with the reason was marked today */
    public boolean isVisitCompleted(String distrCode, String salesmanCode, String status) {
        return rowExists("SELECT 1 FROM t_salesmanAttendance WHERE distrCode = ? AND salesmanCode = ? AND ReasonCode = ?"
                + " AND date = ?", distrCode, salesmanCode, status, DateUtils.getCurrentDate());
    }

    /** @return whether a retailer visit is started and not ended */
    public boolean isVisitOpen() {
        return rowExists("SELECT 1 FROM t_RetailerVisit WHERE IFNULL(startTime, '') <> '' AND IFNULL(endTime, '') = ''");
    }

    /** See {@link FieldVisitDao#isSharedCustomer}. */
    public boolean isVisitScheduled(String distrCode, String salesmanCode, List<com.lantalio.productsfa.models.CustomerRecord> retailers) {
        return new FieldVisitDao().isSharedCustomer(this, distrCode, salesmanCode, retailers);
    }

    /** @return whether the customer's visit is synced */
    public boolean isVisitSynced(String customerCode) {
        return rowExists("SELECT 1 FROM t_RetailerVisit WHERE customercode = ? AND syncVisit = 'Y'", customerCode);
    }

    private static final String RETAILER_COLUMNS = "customerCode, customerCode AS strCustomerCode, customerName,"
            + " customerName AS strRetailerName, cmpCode, distrCode, salesmanCode, routeCode, routeName, address1 AS retailerAddr1,"
            + " address2 AS retailerAddr2, latitude, longitude, channelCode, channelName, subChannelCode, groupCode, groupName,"
            + " classCode, mobileNumber AS mobile, mobileNumber AS phoneNo, gstNo, gstStateCode, gstType, panNo, approvedFlag,"
            + " verifyFlag AS verifiedFlag, isTodayBeat AS todayBeat, isVisit, menuReason, BarCode AS barcode, QRCode AS qrCode,"
            + " gstStateCode AS state";

    private static final String NEW_RETAILER_COLUMNS = "customerCode, customerCode AS strCustomerCode, customerName,"
            + " customerName AS strRetailerName, cmpCode, cmpCustomerCode, distrCode, salesmanCode, routecode AS routeCode,"
            + " address1 AS retailerAddr1, channelcode AS channelCode, subchannelcode AS subChannelCode, groupcode AS groupCode,"
            + " mobileNumber AS mobile, gstStateCode, customerType, otpverifiedflag AS otpVerified, BarCode AS barcode,"
            + " QRCode AS qrCode, gstNo, panNo, postalCode, address2 AS retailerAddr2, address3 AS retailerAddr3, classCode,"
            + " latitude, longitude, gstType, isGstVerified, isBarcodeScanned, gstStateCode AS state, drugLicenseNumber,"
            + " drugLicenseExpiryDate, contactPerson, phoneNumber AS phoneNo, tinNo, channelName, subChannelName, groupName,"
            + " className, sharedFlag";

    private static final String VISIT_COLUMNS = "distrCode, salesmancode AS salesmanCode, routecode AS routeCode,"
            + " routeName, customercode AS customerCode, customercode AS strCustomerCode, customername AS customerName,"
            + " customername AS strRetailerName, cmpCustomerCode, coverageDate, isVisit, orderVisit, returnVisit, stockVisit,"
            + " collectionVisit, surveyVisit, syncVisit, sosVisit, billVisit, compShelfVisit, ShelfInfoVisit AS shelfInfoVisit,"
            + " isTodayBeat AS todayBeat, latitude, longitude, retrlatitude AS retrLatitude, retrlongitude AS retrLongitude,"
            + " customerAddress AS retailerAddr1, channelCode, groupCode, classCode, subChannelCode,"
            + " (SELECT r.menuReason FROM m_retailer r WHERE r.customerCode = t_RetailerVisit.customercode"
            + " AND r.routeCode = t_RetailerVisit.routecode) AS menuReason, approvedFlag,"
            + " verifyFlag AS verifiedFlag";

    private static final String RETAILER_DETAIL_COLUMNS = "customerCode AS strCustomerCode, customerName AS strRetailerName,"
            + " customerName, routeCode AS strRouteCode, latitude, longitude, approvedFlag, verifyFlag AS verifiedFlag,"
            + " channelCode, channelName, subChannelCode, groupCode, groupName, classCode, address1, address1 AS retailerAddress,"
            + " mobileNumber AS strMobileNo, IFNULL(isVisit, 'N') AS strIsVisit, Remarks AS remarks, colorCode, gstNo AS gstTinNo, panNo,"
            + " gstType, isByPassGeo AS isRetailerByPassGeo, unLockCode AS geoUnlockCode, isTodayBeat AS istodayBeat,"
            + " creditDays AS strCreditDays, pendingAmount AS strPendingAmount";

    private com.lantalio.productsfa.models.CustomerRecord customerModel(String sql, String... args) {
        return firstModel(sql, args, com.lantalio.productsfa.models.CustomerRecord.class);
    }

    private List<com.lantalio.productsfa.models.CustomerRecord> customerModels(String sql, String... args) {
        return readModels(sql, args, com.lantalio.productsfa.models.CustomerRecord.class);
    }

    /** Retailers of the salesman on the routes whose beat selection flag is given ("Y": selected beats). */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadActiveCustomers(String distrCode, String salesmanCode, String beatSelected) {
        return customerModels("SELECT c.customerCode, c.customerName, c.routeCode FROM m_retailer c INNER JOIN m_route r"
                + " ON c.routeCode = r.routeCode WHERE c.distrCode = ? AND c.salesmanCode = ? AND r.isBeatSelected = ?",
                distrCode, salesmanCode, beatSelected);
    }

    /** See {@link SalesDataRepository#getBeatSelectedRoutes}. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadActiveRoutes(String distrCode, String salesmanCode, String beatSelected) {
        return new SalesDataRepository().getBeatSelectedRoutes(this, distrCode, salesmanCode, beatSelected);
    }

    /** See {@link ActivityTrackerDao#getAnswerKeys}. */
    public List<com.lantalio.productsfa.models.ActivityInfo> loadActivityInfoList(String activityCode) {
        return new ActivityTrackerDao().getAnswerKeys(this, activityCode);
    }

    /** See {@link SalesDataRepository#getQuickActionMenus}. */
    public List<com.lantalio.productsfa.models.QuickViewItem> loadAllHeaders() {
        return new SalesDataRepository().getQuickActionMenus(this);
    }

    /** KPI payouts grouped by game, read when subscribed. */
    public io.reactivex.Observable<HashMap<String, List<KpiPayout>>> loadAllLedgerEntries() {
        return io.reactivex.Observable.fromCallable(() -> {
            HashMap<String, List<KpiPayout>> byGame = new java.util.LinkedHashMap<>();
            for (KpiPayout payout : readModels("SELECT gameName, kpiName, incentiveEarned, incentiveToBeEarned,"
                    + " incentiveEarned AS achieved, incentiveToBeEarned AS target FROM t_KpiLevelPayout ORDER BY gameName, kpiName", null, KpiPayout.class)) {
                List<KpiPayout> list = byGame.get(payout.getGameName());
                if (list == null) {
                    list = new ArrayList<>();
                    byGame.put(payout.getGameName(), list);
                }
                list.add(payout);
            }
            return byGame;
        });
    }

    /** Stored PJP approval entries by date. */
    public List<PjpApprovalStatus> loadAllQueueEntries() {
        return readModels("SELECT cmpCode, distrCode, stationCode, coverageDt, coverageDt AS coverageDate, approvedFlag AS approvedflag,"
                + " holiday AS isHoliday, levelCode, uploadFlag, approvedDate, approvedBy, approvedSalesForceCode, createdDate,"
                + " createdBy FROM m_pjpApprovalStatus ORDER BY coverageDt", null, PjpApprovalStatus.class);
    }

    /** Month-to-date PJP stations by date. */
    public List<StationRecord> loadMtdPjpStations() {
        return readModels("SELECT cmpCode, approvedSalesForceCode AS salesForceCode, stationCode, coverageDt, distrCode,"
                + " uploadFlag FROM m_MtdPjpApprovalStatus ORDER BY coverageDt", null, StationRecord.class);
    }

    /** See {@link FieldVisitDao#getSalesmanCodes}. */
    public List<ConfigRecord> loadAllSnapshots() {
        return new FieldVisitDao().getSalesmanCodes(this);
    }

    /** Custom KPIs of the salesman; with a KPI, its child rows. */
    public List<KpiItem> loadAttendance(String distrCode, String salesmanCode, String kpiCode, String childAvailable) {
        if (kpiCode.isEmpty()) {
            return readModels("SELECT kpiName AS kpiname, kpiName, target, Achievement AS achievement, ChildAvailable AS childAvailable,"
                    + " SequenceNo AS seqNo, salesmanCode AS salesmancode FROM r_customkpisReport WHERE salesmanCode = ?"
                    + " ORDER BY CAST(SequenceNo AS INTEGER)", new String[]{salesmanCode}, KpiItem.class);
        }
        return readModels("SELECT kpiName AS kpiname, kpiName, target, Achievement AS achievement, ChildAvailable AS childAvailable,"
                + " SequenceNo AS seqNo, salesmanCode AS salesmancode FROM r_customkpisReport WHERE salesmanCode = ?"
                + " AND kpiName = ? AND IFNULL(ChildAvailable, '') = ? ORDER BY CAST(SequenceNo AS INTEGER)",
                new String[]{salesmanCode, kpiCode, childAvailable}, KpiItem.class);
    }

    /** Each KPI's incentive earned by the salesman, with that KPI's total incentive. */
    public List<KpIs> loadAttendanceRecords(String distrCode, String salesmanCode) {
        JSONArray rows = readJsonRows("SELECT kpiName AS kpisLabels, CAST(incentiveEarned AS INTEGER) AS kpisAchieved,"
                + " CAST(incentiveToBeEarned AS INTEGER) AS totalIncentive FROM t_KpiLevelPayout WHERE distrCode = ?"
                + " AND salesmanCode = ? ORDER BY kpiName", new String[]{distrCode, salesmanCode});
        List<KpIs> kpis = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            kpis.add(gson.fromJson("{\"kpiWeightageSplit\": " + row + ", \"totalIncentive\": " + row.opt("totalIncentive") + "}",
                    KpIs.class));
        }
        return kpis;
    }

    /** The attribute master. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadAttributes() {
        return readModels("SELECT attributeCode, attributeName, attributeValueCode, cmpCode FROM m_attributeMaster"
                + " ORDER BY attributeName", null, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link SalesDataRepository2#loadBankNames}. */
    public List<com.lantalio.productsfa.models.BankName> loadBankList(String distrCode, String salesmanCode) {
        return new SalesDataRepository2().loadBankNames(this, distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getBannerUrls}. */
    public List<String> loadBannerImages(String ssmType) {
        return new SalesDataRepository().getBannerUrls(this, ssmType);
    }

    /** See {@link SalesDataRepository#getBannerUrls}. */
    public List<String> loadBannerUrls(String ssmType) {
        return new SalesDataRepository().getBannerUrls(this, ssmType);
    }

    /** Batch codes of a product table for the retailer. */
    public List<String> loadBatchCodes(String retailerCode, String productTable) {
        return textList("SELECT DISTINCT BatchCode FROM " + productTable + " WHERE IFNULL(BatchCode, '') <> ''"
                + " AND (IFNULL(RetlrCode, '') = '' OR RetlrCode = ?)", retailerCode);
    }

    /** Must-sell billed status per product of the company. */
    public List<com.lantalio.productsfa.models.ProductBilledStatus> loadBilledStatusList(String cmpCode, String distrCode) {
        return readModels("SELECT prodCode, billedStatus FROM m_mustSellBillingStatus WHERE cmpCode = ?",
                new String[]{cmpCode}, com.lantalio.productsfa.models.ProductBilledStatus.class);
    }

    /** Current and previous sales per brand of a brand report. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadBrandsFromTable(String table) {
        return readModels("SELECT brandCode, brandName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM " + table + " GROUP BY brandCode ORDER BY brandName",
                null, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link SalesDataRepository2#getCashCollections}. */
    public List<com.lantalio.productsfa.models.BankName> loadCashCollections(String distrCode, String salesmanCode,
                                                                            String routeCode, String retailerCode) {
        return new SalesDataRepository2().getCashCollections((DatabaseHelper2) this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** The retailer's online collections not yet uploaded, each as an "OP" row. */
    public List<com.lantalio.productsfa.models.BankName> loadOnlineCollections(String distrCode, String salesmanCode,
                                                                              String routeCode, String retailerCode) {
        return listOf(com.lantalio.productsfa.models.BankName.class, "SELECT '' AS bankName, '-' AS cheque,"
                + " CAST(Cashamt AS INTEGER) AS amount, collectionDate AS date, Remarks AS remarks, 'OP' AS mode"
                + " FROM t_OnlinePaymentCollection WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND upload = 'N'", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Channel names of the distributor's retailers by code. */
    public HashMap<String, String> loadCategoryNames(String distrCode) {
        return textMap("SELECT DISTINCT channelCode, channelName FROM m_retailer WHERE distrCode = ?", distrCode);
    }

    /** See {@link SalesDataRepository#getEdgeRanks}. */
    public List<BadgeRecord> loadCategoryTree(String distrCode) {
        return new SalesDataRepository().getEdgeRanks(this, distrCode);
    }

    /** The retailer's channel code in a retailer table. */
    public String loadChannelCode(String retailerCode, String table) {
        return firstText("SELECT channelCode FROM " + table + " WHERE customerCode = ?", retailerCode);
    }

    /** Channel names of the distributor's retailers by code. */
    public HashMap<String, String> loadChannelMap(String distrCode) {
        return textMap("SELECT DISTINCT channelCode, channelName FROM m_retailer WHERE distrCode = ?", distrCode);
    }

    private List<RetailerCategory> retailerCategories(String sql, String... args) {
        return readModels(sql, args, RetailerCategory.class);
    }

    /** The retailer channels. */
    public List<RetailerCategory> loadChannels(String distrCode) {
        return retailerCategories("SELECT channelCode AS strChannelCode, channelName AS strChannelName FROM m_RetailerChannels"
                + " ORDER BY channelName");
    }

    /** See {@link SalesDao#getRetailerTargetDetails}. */
    public ArrayList<TargetAchievementItem> loadClaimEntries(String nextLevelCode) {
        return new SalesDao().getRetailerTargetDetails(this, nextLevelCode);
    }

    /** See {@link SalesDao#getCancelBills}. */
    public List<com.lantalio.productsfa.models.BillReportRecord> loadClaimItems(String distrCode, String salesmanCode, String customerCode) {
        return new SalesDao().getCancelBills(this, distrCode, salesmanCode, customerCode);
    }

    /** Reasons of a screen in a reason table. */
    public List<ReasonEntry> loadClaimRecords(String table, String screenName) {
        return readModels("SELECT reasonCode, reasonName FROM " + table + " WHERE ScreenName = ? ORDER BY reasonName",
                new String[]{screenName}, ReasonEntry.class);
    }

    /** Month-to-date sales of the distributor's retailers. */
    public Double loadClaimTotal(String distrCode) {
        return firstNumber("SELECT IFNULL(SUM(mtdSalesValue), 0) FROM r_RetailerDashboard WHERE distrCode = ?", distrCode);
    }

    /** See {@link SalesDao#getRouteTargetDetails}. */
    public ArrayList<TargetAchievementItem> loadClaimsByOutlet(String nextLevelCode) {
        return new SalesDao().getRouteTargetDetails(this, nextLevelCode);
    }

    /** Retailer classes of a channel, sub-channel and group. */
    public List<RetailerCategory> loadClassList(String distrCode, String channelCode, String subChannelCode, String groupCode) {
        return retailerCategories("SELECT channelCode AS strChannelCode, subChannelCode AS strSubChannelCode,"
                + " groupCode AS strGroupCode, classCode AS strClassCode, className AS strClassName FROM m_RetailerClasses"
                + " WHERE channelCode = ? AND subChannelCode = ? AND groupCode = ? ORDER BY className",
                channelCode, subChannelCode, groupCode);
    }

    /** See {@link #loadClassList}. */
    public List<RetailerCategory> loadClassesForGroup(String distrCode, String channelCode, String subChannelCode, String groupCode) {
        return loadClassList(distrCode, channelCode, subChannelCode, groupCode);
    }

    /** Class names by code of a channel and group. */
    public Map<String, String> loadClassMap(String distrCode, String channelCode, String groupCode) {
        return textMap("SELECT classCode, className FROM m_RetailerClasses WHERE channelCode = ? AND groupCode = ?",
                channelCode, groupCode);
    }

    /** Class names by code of a channel and group. */
    public HashMap<String, String> loadClassNames(String distrCode, String channelCode, String groupCode) {
        return textMap("SELECT classCode, className FROM m_RetailerClasses WHERE channelCode = ? AND groupCode = ?",
                channelCode, groupCode);
    }

    /** See {@link SalesDataRepository2#getOrderConfirmations}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadConfirmedOrders(String distrCode, String salesmanCode, String retailerCode) {
        return new SalesDataRepository2().getOrderConfirmations(this, distrCode, salesmanCode, retailerCode);
    }

    /** Unbilled retailers of the salesman ("" for all) in the month ("MMM yyyy"). */
    public Integer loadCountByKeys(String distrCode, String salesmanCode, String month) {
        return firstInt("SELECT COUNT(DISTINCT customerCode) FROM r_last3MonthUnbilled WHERE distrCode = ?"
                + " AND (? = '' OR salesmanCode = ?) AND months = ?", distrCode, salesmanCode, salesmanCode, month);
    }

    /** The retailer selected for the visit. */
    public com.lantalio.productsfa.models.CustomerRecord loadCurrentRecord() {
        return loadCustomerRecord(PreferenceManager.getInstance().getString("PREF_CUSTOMERCODE"));
    }

    /** See {@link FieldVisitDao#insertSalesmanTracker}. */
    public void saveVisitRecord(String distrCode, String salesmanCode, String routeCode, String customerCode, String barCode,
                                double latitude, double longitude, com.lantalio.productsfa.models.CustomerRecord retailer) {
        new FieldVisitDao().insertSalesmanTracker(this, distrCode, salesmanCode, routeCode, customerCode, barCode, latitude,
                longitude, retailer);
    }

    /** See {@link #saveVisitRecord}. */
    public void saveRetailerLocation(String distrCode, String salesmanCode, String routeCode, String customerCode, String barCode,
                                     double latitude, double longitude, com.lantalio.productsfa.models.CustomerRecord retailer) {
        saveVisitRecord(distrCode, salesmanCode, routeCode, customerCode, barCode, latitude, longitude, retailer);
    }

    /** See {@link #saveVisitRecord}. */
    public void insertVisitDetails(String distrCode, String salesmanCode, String routeCode, String customerCode, String barCode,
                                   double latitude, double longitude, com.lantalio.productsfa.models.CustomerRecord retailer) {
        saveVisitRecord(distrCode, salesmanCode, routeCode, customerCode, barCode, latitude, longitude, retailer);
    }

    /** See {@link #saveVisitRecord}. */
    public void saveVisitInfo(String distrCode, String salesmanCode, String routeCode, String customerCode, String barCode,
                              double latitude, double longitude, com.lantalio.productsfa.models.CustomerRecord retailer) {
        saveVisitRecord(distrCode, salesmanCode, routeCode, customerCode, barCode, latitude, longitude, retailer);
    }

    /** A new outlet of this device. */
    public com.lantalio.productsfa.models.CustomerRecord loadCustomerByCode(String customerCode) {
        return customerModel("SELECT " + NEW_RETAILER_COLUMNS + " FROM t_NewRetailer WHERE customerCode = ?", customerCode);
    }

    /** Salesman display setting of a code. */
    public com.lantalio.productsfa.models.MonthRef loadCustomerByCode(String cmpCode, String distrCode, String displayCode) {
        return firstModel("SELECT * FROM m_SalesmanWiseDisplaySettings WHERE cmpCode = ? AND distrCode = ? AND displayCode = ?",
                new String[]{cmpCode, distrCode, displayCode}, com.lantalio.productsfa.models.MonthRef.class);
    }

    /** Salesman display setting of a name. */
    public com.lantalio.productsfa.models.MonthRef loadCustomerProfile(String cmpCode, String distrCode, String displayName) {
        return firstModel("SELECT * FROM m_SalesmanWiseDisplaySettings WHERE cmpCode = ? AND distrCode = ? AND displayName = ?",
                new String[]{cmpCode, distrCode, displayName}, com.lantalio.productsfa.models.MonthRef.class);
    }

    /** See {@link FieldVisitDao#getRetailerInfo}. */
    public com.lantalio.productsfa.models.CustomerRecord loadCustomerRecord(String retailerCode) {
        return new FieldVisitDao().getRetailerInfo(this, retailerCode);
    }

    /** See {@link SalesDataRepository#getRouteNamesByDistr}. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadCustomersByRoute(String distrCode, String salesmanCode, String screenName) {
        return new SalesDataRepository().getRouteNamesByDistr(this, distrCode, salesmanCode, screenName);
    }

    /** See {@link SalesDataRepository#getRoutesUnionPending}. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadCustomersForDistributor(String distrCode, String salesmanCode) {
        return new SalesDataRepository().getRoutesUnionPending(this, distrCode, salesmanCode);
    }

    /** Sales hierarchy values of the company. */
    public List<SalesForceLevel> loadDetailsByKey(String cmpCode) {
        return readModels("SELECT * FROM r_sales_hierarchy_value WHERE cmpCode = ?", new String[]{cmpCode}, SalesForceLevel.class);
    }

    /** Retailer sales of a channel, sub-channel and route. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadDiscountsByKeys(String salesForceCode, String channelCode,
                                                                               String subChannelCode, String routeCode) {
        return readModels("SELECT customerCode, customerName, routeCode, routeName, channelCode, subChannelCode, salesValue,"
                + " totalInvoiceCount AS noOfInvoice FROM r_channelPerformanceContributionReport WHERE distrCode = ?"
                + " AND channelCode = ? AND subChannelCode = ? AND routeCode = ? ORDER BY salesValue DESC",
                new String[]{salesForceCode, channelCode, subChannelCode, routeCode}, com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** See {@link SalesDataRepository#getDisplaySettings}. */
    public List<DisplayItem> loadDisplayItems(String cmpCode, String screenNo) {
        return new SalesDataRepository().getDisplaySettings(this, cmpCode, screenNo);
    }

    /** Route-wise display settings of a screen; see {@link SalesDataRepository#getRetailerWiseDisplay}. */
    public List<com.lantalio.productsfa.models.MonthModel> loadDisplayValues(String cmpCode, String distrCode, String salesmanCode,
                                                                          String screenNo) {
        return getRouteTargets(cmpCode, distrCode, salesmanCode, screenNo);
    }

    /** The last market visit of a salesman. */
    public DistrSalesman loadDistrSalesman(String salesmanCode) {
        return firstModel("SELECT * FROM t_MarketVisit WHERE distrSalesmanCode = ? ORDER BY rowid DESC LIMIT 1",
                new String[]{salesmanCode}, DistrSalesman.class);
    }

    /** See {@link ActivityTrackerDao#getAnswerAndPhoto}. */
    public String[] loadDistributorCodes(String retailerCode, String activityCode, String voucherCode) {
        return new ActivityTrackerDao().getAnswerAndPhoto(this, retailerCode, activityCode, voucherCode);
    }

    /** See {@link ActivityTrackerDao#getFormDesc}. */
    public String loadDistributorName(String table, String formCode) {
        return new ActivityTrackerDao().getFormDesc(this, table, formCode);
    }

    /** See {@link ActivityTrackerDao#getFormDescriptions}. */
    public List<String> loadDistributorNames(String table) {
        return new ActivityTrackerDao().getFormDescriptions(this, table);
    }

    /** See {@link ActivityTrackerDao#getAllTrackerQuestions}. */
    public List<com.lantalio.productsfa.models.ActivityItem> loadDistributorsForCustomer(String retailerCode, String table,
                                                                                      com.lantalio.productsfa.models.CustomerRecord retailer) {
        return new ActivityTrackerDao().getAllTrackerQuestions(this, loadChannelCode(retailerCode, table), retailerCode, retailer);
    }

    /** See {@link SchemeRepository#getWindowDisplaySchemes}. */
    public List<LineRecord> loadEntriesByKeys(String routeCode, String retailerCode, String schemeCode) {
        return new SchemeRepository(this).getWindowDisplaySchemes(this, routeCode, retailerCode, schemeCode);
    }

    /** Screen labels of a module screen. */
    public List<FieldConfig> loadFieldConfigs(String cmpCode, String moduleNo, String screenNo) {
        return readModels("SELECT cmpCode, moduleNo, screenNo, labelCode, defaultValue, fieldEnable, upload FROM m_screenLabelMaster"
                + " WHERE cmpCode = ? AND moduleNo = ? AND screenNo = ?", new String[]{cmpCode, moduleNo, screenNo}, FieldConfig.class);
    }

    /** The first login record. */
    public VisitRecord loadFirstConfig() {
        return firstModel("SELECT cmpCode, user_Code AS loginCode, user_type AS userType, date AS visitDt, mode AS visitType,"
                + " latitude, longitude, upload AS uploadFlag FROM c_loginTimeCapture ORDER BY rowid LIMIT 1", null, VisitRecord.class);
    }

    /** Sales, outlets and invoices per channel of the distributor. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadFlagsByKey(String distrCode) {
        return readModels("SELECT channelCode, channelName, SUM(salesValue) AS salesValue, SUM(noOfOutlets) AS noOfOutlets,"
                + " SUM(totalInvoiceCount) AS noOfInvoice FROM r_channelPerformanceContributionReport WHERE distrCode = ?"
                + " GROUP BY channelCode ORDER BY channelName", new String[]{distrCode}, com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** Sales, outlets and invoices per route of a channel. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadFlagsByTwoKeys(String distrCode, String channelCode) {
        return readModels("SELECT channelCode, channelName, routeCode, routeName, subChannelCode, subChannelName,"
                + " SUM(salesValue) AS salesValue, SUM(noOfOutlets) AS noOfOutlets, SUM(totalInvoiceCount) AS noOfInvoice"
                + " FROM r_channelPerformanceContributionReport WHERE distrCode = ? AND channelCode = ? GROUP BY routeCode"
                + " ORDER BY routeName", new String[]{distrCode, channelCode}, com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** See {@link ActivityTrackerDao#getFormDescriptions}. */
    public List<String> loadFormNames(String table) {
        return new ActivityTrackerDao().getFormDescriptions(this, table);
    }

    /** See {@link ActivityTrackerDao#getQuestionsWithHeader}. */
    public List<com.lantalio.productsfa.models.ActivityItem> loadFormQuestions(String formDesc) {
        return new ActivityTrackerDao().getQuestionsWithHeader(this, formDesc);
    }

    /** Games (or, for "KPI", KPI games) the salesman is ranked in, name to code, read when subscribed. */
    public io.reactivex.Observable<HashMap<String, String>> loadGameDetailsAsync(String salesmanCode, String gameType) {
        String table = "KPI".equalsIgnoreCase(gameType) ? "t_KpiRanking" : "t_OverAllRanking";
        return io.reactivex.Observable.fromCallable(() -> new HashMap<>(textMap("SELECT DISTINCT gameName, gameCode FROM " + table
                + " WHERE salesmanCode = ? ORDER BY gameName", salesmanCode)));
    }

    /** Retailers with a stored location. */
    public java.util.HashSet<String> loadGeoTaggedRetailerCodes() {
        return new java.util.HashSet<>(textList("SELECT customerCode FROM m_retailer WHERE IFNULL(latitude, 0) <> 0"
                + " AND IFNULL(longitude, 0) <> 0"));
    }

    /** Retailer groups of a channel and sub-channel. */
    public List<RetailerCategory> loadGroupList(String distrCode, String channelCode, String subChannelCode) {
        return retailerCategories("SELECT DISTINCT groupcode AS strGroupCode, groupname AS strGroupName, channelcode AS strChannelCode,"
                + " subChannelCode AS strSubChannelCode FROM m_retailergroups WHERE distrcode = ? AND channelcode = ?"
                + " AND subChannelCode = ? ORDER BY groupname", distrCode, channelCode, subChannelCode);
    }

    /** Group names by code of a channel. */
    public Map<String, String> loadGroupMap(String distrCode, String channelCode) {
        return textMap("SELECT groupcode, groupname FROM m_retailergroups WHERE distrcode = ? AND channelcode = ?",
                distrCode, channelCode);
    }

    /** Group names by code of a channel. */
    public HashMap<String, String> loadGroupNames(String distrCode, String channelCode) {
        return textMap("SELECT groupcode, groupname FROM m_retailergroups WHERE distrcode = ? AND channelcode = ?",
                distrCode, channelCode);
    }

    /** See {@link #loadGroupList}. */
    public List<RetailerCategory> loadGroupsByChannel(String distrCode, String channelCode, String subChannelCode) {
        return loadGroupList(distrCode, channelCode, subChannelCode);
    }

    /** See {@link SalesDataRepository2#getChequeCollections}. */
    public List<com.lantalio.productsfa.models.BankName> loadGroupsByKeys(String distrCode, String salesmanCode, String routeCode,
                                                                         String retailerCode) {
        return new SalesDataRepository2().getChequeCollections((DatabaseHelper2) this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** See {@link SalesDataRepository#getGstStates}. */
    public List<GstStateRecord> loadGstStates(String cmpCode) {
        return new SalesDataRepository().getGstStates(this, cmpCode);
    }

    /** See {@link SalesDataRepository#getSalesmanTarget}. */
    public com.lantalio.productsfa.models.MonthlyTarget loadHeaderByKeys(String distrCode, String salesmanCode, boolean isOnline) {
        return new SalesDataRepository().getSalesmanTarget(this, distrCode, salesmanCode, isOnline);
    }

    /** Sales hierarchy values of the company for the distributor. */
    public List<SalesForceLevel> loadHierarchyLevels(String cmpCode, String distrCode) {
        return readModels("SELECT * FROM r_sales_hierarchy_value WHERE cmpCode = ? AND (IFNULL(distrCode, '') = '' OR distrCode = ?)"
                + " ORDER BY sflevelCode", new String[]{cmpCode, distrCode}, SalesForceLevel.class);
    }

    /** Weekly current and previous sales of a sub-channel. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadInvoiceItems(String subChannelCode, String channelCode) {
        return readModels("SELECT channelCode, channelName, subChannelCode, subChannelName, weekCount AS week,"
                + " SUM(currentSalesValue) AS currSalesValue, SUM(previousSalesValue) AS prevSalesValue FROM r_channelTrendsMonthReport"
                + " WHERE subChannelCode = ? AND channelCode = ? GROUP BY weekCount ORDER BY weekCount",
                new String[]{subChannelCode, channelCode}, com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** See {@link SalesDataRepository#getSalesReturns}. */
    public List<com.lantalio.productsfa.models.ReasonItem> loadInvoiceItems(String distrCode, String salesmanCode, String routeCode,
                                                                           String customerCode, String invoiceNo) {
        return new SalesDataRepository().getSalesReturns(this, distrCode, salesmanCode, routeCode, customerCode, invoiceNo);
    }

    /** Yearly sales per next-level user of a channel. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadInvoices(String channelCode) {
        return readModels("SELECT nextLevelUserCode, nextLevelUserName, channelCode, channelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM r_channelTrendsYearReport WHERE channelCode = ?"
                + " GROUP BY nextLevelUserCode ORDER BY nextLevelUserName", new String[]{channelCode},
                com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** See {@link FieldVisitDao#getPendingBills}. */
    public List<OutstandingInvoice> loadInvoicesByCustomer(String distrCode, String salesmanCode, String customerCode) {
        return new FieldVisitDao().getPendingBills(this, distrCode, salesmanCode, customerCode);
    }

    /** Monthly current and previous sales of a sub-channel. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadInvoicesByDate(String subChannelCode, String channelCode) {
        return readModels("SELECT channelCode, channelName, subChannelCode, subChannelName, months AS month,"
                + " SUM(currentSalesValue) AS currSalesValue, SUM(previousSalesValue) AS prevSalesValue FROM r_channelTrendsYearReport"
                + " WHERE subChannelCode = ? AND channelCode = ? GROUP BY months ORDER BY months",
                new String[]{subChannelCode, channelCode}, com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** See {@link FieldVisitDao#getPendingBillsBySalesman(ProductDbHelper, String, String)}. */
    public List<OutstandingInvoice> loadInvoicesBySalesman(String distrCode, String salesmanCode) {
        return new FieldVisitDao().getPendingBillsBySalesman(this, distrCode, salesmanCode);
    }

    /** Current and previous sales per channel of a trend report. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadInvoicesForOutlet(String table) {
        if ("r_productiveIndexReport".equals(table)) {
            return readModels(QueryBuilder.getChannelListQuery(null), null, com.lantalio.productsfa.models.ChannelReport.class);
        }
        return readModels("SELECT channelCode, channelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM " + table + " GROUP BY channelCode ORDER BY channelName",
                null, com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** The retailer's last visit. */
    public com.lantalio.productsfa.models.CustomerRecord loadItemByKey(String retailerCode) {
        return customerModel("SELECT " + VISIT_COLUMNS + ", startTime, endTime FROM t_RetailerVisit WHERE customercode = ?"
                + " ORDER BY rowid DESC LIMIT 1", retailerCode);
    }

    /** The retailer on a route. */
    public com.lantalio.productsfa.models.CustomerRecord loadItemByTwoKeys(String retailerCode, String routeCode) {
        return customerModel("SELECT " + RETAILER_COLUMNS + " FROM m_retailer WHERE customerCode = ? AND routeCode = ?",
                retailerCode, routeCode);
    }

    /** See {@link ShelfRepository#getProductSalesReports}. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadItemsByKeyB(String prodType) {
        return new ShelfRepository(this).getProductSalesReports(this, prodType);
    }

    /** Sales per product of a product type for a salesman. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadItemsBySalesman(String distrCode, String salesmanCode, String prodType) {
        return readModels("SELECT prodCode, prodName, prodType, SUM(salesValue) AS salesValue, SUM(noOfOutlets) AS noOfOutlets,"
                + " SUM(noOfInvoices) AS noOfInvoice FROM r_productSalesReport WHERE currentLevelUserCode = ?"
                + " AND nextLevelUserCode = ? AND prodType = ? GROUP BY prodCode ORDER BY salesValue DESC",
                new String[]{distrCode, salesmanCode, prodType}, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link SalesDataRepository#getRoutesByStatus}. */
    public List<com.lantalio.productsfa.models.MonthRef> loadItemsByTwoKeys(String cmpCode, String screenNo) {
        return new SalesDataRepository().getRoutesByStatus(this, cmpCode, screenNo);
    }

    /** Name and retailer count of a route (keys toDayRoute and totCount). */
    public Map<String, String> loadKeyValueMapByKey(String routeCode) {
        List<Map<String, String>> rows = loadMapsByKey(routeCode);
        return rows.isEmpty() ? new HashMap<String, String>() : rows.get(0);
    }

    /** KPI payouts, read when subscribed. */
    public io.reactivex.Observable<List<KpiPayout>> loadKpiPayouts() {
        return io.reactivex.Observable.fromCallable(() -> readModels("SELECT gameName, kpiName, incentiveEarned, incentiveToBeEarned,"
                + " incentiveEarned AS achieved, incentiveToBeEarned AS target FROM t_KpiLevelPayout ORDER BY kpiName", null, KpiPayout.class));
    }

    /** See {@link SalesDataRepository2#getLastOrder}. */
    public com.lantalio.productsfa.models.OrderProduct loadLastOrder(String distrCode, String salesmanCode, String retailerCode) {
        return new SalesDataRepository2().getLastOrder(this, distrCode, salesmanCode, retailerCode);
    }

    /** See {@link SalesDataRepository#getEarnedPayout}. */
    public String loadLastSyncTime() {
        return new SalesDataRepository().getEarnedPayout(this);
    }

    /** See {@link FieldVisitDao#getAgingReports}. */
    public List<OutstandingInvoice> loadListByKey(String distrCode) {
        return new FieldVisitDao().getAgingReports(this, distrCode);
    }

    /** See {@link FieldVisitDao#getAgingReportsByCustomer}. */
    public List<OutstandingInvoice> loadListByKeys(String distrCode, String salesmanCode, String customerCode) {
        return new FieldVisitDao().getAgingReportsByCustomer(this, distrCode, salesmanCode, customerCode);
    }

    /** KPIs of a game, name to code, read when subscribed. */
    public io.reactivex.Observable<HashMap<String, String>> loadMapByKey(String gameCode) {
        return io.reactivex.Observable.fromCallable(() -> new HashMap<>(textMap("SELECT DISTINCT kpiName, KpiCode FROM t_KpiRanking"
                + " WHERE gameCode = ? ORDER BY kpiName", gameCode)));
    }

    /** Name and retailer count of a route. */
    public List<Map<String, String>> loadMapsByKey(String routeCode) {
        return rowMaps("SELECT r.routecode AS routeCode, r.routename AS toDayRoute, COUNT(DISTINCT m.customerCode) AS totCount"
                + " FROM m_route r LEFT JOIN m_retailer m ON m.routeCode = r.routecode WHERE r.routecode = ?"
                + " GROUP BY r.routecode", routeCode);
    }

    /** See {@link SalesDataRepository#getSuggestionTarget}. */
    public com.lantalio.productsfa.models.MonthlyTarget loadMonthRef(String displayCode) {
        return new SalesDataRepository().getSuggestionTarget(this, displayCode);
    }

    /** Monthly sales per sub-channel of a channel. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadMonthSalesByChannel(String channelCode) {
        return readModels("SELECT channelCode, channelName, subChannelCode, subChannelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM r_channelTrendsMonthReport WHERE channelCode = ?"
                + " GROUP BY subChannelCode ORDER BY subChannelName", new String[]{channelCode},
                com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** See {@link #loadDisplayValues}. */
    public List<com.lantalio.productsfa.models.MonthModel> loadMonthlyModels(String cmpCode, String distrCode, String salesmanCode,
                                                                          String screenNo) {
        return loadDisplayValues(cmpCode, distrCode, salesmanCode, screenNo);
    }

    /** Weekly sales of a channel and sub-channel. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadMonthlyTrendRecords(String channelName, String subChannelName) {
        return readModels("SELECT weekCount AS week, SUM(currentSalesValue) AS currSalesValue, SUM(previousSalesValue) AS prevSalesValue"
                + " FROM r_distrContributionMonthTrendsSales WHERE ? IN ('All', channelCode) AND ? IN ('All', subChannelCode) GROUP BY weekCount"
                + " ORDER BY weekCount", new String[]{channelName, subChannelName}, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link FieldVisitDao#getRetailerDashboards}. */
    public List<MtdSummary> loadMtdSummaries(String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().getRetailerDashboards(this, distrCode, salesmanCode, routeCode);
    }

    private static final String MTD_COLUMNS = "distrCode, salesmanCode, customerCode, customerName, routeCode, routeName,"
            + " l3mAvgSales, mtdSalesValue AS mtdSales, mtdSalesVolume AS mtdVolume, mtdvaltarget AS mtdValTarget,"
            + " mtdvoltarget AS mtdVolTarget, ActualMonthCoverage AS actualMonthCoverage, TotalMonthCoverage AS totalMonthCoverage,"
            + " ActualMonthProductivity AS actualMonthProductivity";

    /** See {@link SalesDataRepository2#getSalesReturns(ProductDbHelper, String, String, String, String, String)}. */
    public List<com.lantalio.productsfa.models.ReasonItem> loadNotesByFiveKeys(String distrCode, String salesmanCode, String routeCode,
                                                                              String retailerCode, String returnType) {
        return new SalesDataRepository2().getSalesReturns(this, distrCode, salesmanCode, routeCode, retailerCode, returnType);
    }

    /** UOM codes of a product table for the retailer. */
    public List<String> loadOrderCodes(String retailerCode, String productTable) {
        return textList("SELECT DISTINCT uomCode FROM " + productTable + " WHERE IFNULL(uomCode, '') <> ''"
                + " AND (IFNULL(RetlrCode, '') = '' OR RetlrCode = ?)", retailerCode);
    }

    /** See {@link SalesDataRepository2#getVanSalesProducts}. */
    public List<ProductItem> loadOrderDetails(String distrCode, String salesmanCode) {
        return new SalesDataRepository2().getVanSalesProducts(this, distrCode, salesmanCode);
    }

    /** The lines of the retailer's latest previous order. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadOrderHeaders(String distrCode, String salesmanCode, String retailerCode) {
        return readModels("SELECT orderNo, orderDate, prodCode, prodName, OrderQty AS quantity, uomId, orderValue, distrCode,"
                + " salesmanCode FROM r_prevOrderedProductDetails WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?"
                + " AND orderNo = (SELECT orderNo FROM r_prevOrderedProductDetails WHERE distrCode = ? AND salesmanCode = ?"
                + " AND customerCode = ? ORDER BY orderDate DESC LIMIT 1)", new String[]{distrCode, salesmanCode, retailerCode,
                distrCode, salesmanCode, retailerCode}, com.lantalio.productsfa.models.OrderProduct.class);
    }

    /** See {@link SalesDataRepository2#getPreviousOrderedProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadOrderItems(String distrCode, String salesmanCode, String retailerCode,
                                                                           String orderNo) {
        return new SalesDataRepository2().getPreviousOrderedProducts(this, distrCode, salesmanCode, retailerCode, orderNo);
    }

    /** See {@link SalesDataRepository2#getPreviousOrderQtys}. */
    public List<com.lantalio.productsfa.models.ProductStockQty> loadOrderSummaries(String distrCode, String salesmanCode,
                                                                                  String retailerCode, String invoiceNo) {
        return new SalesDataRepository2().getPreviousOrderQtys((DatabaseHelper2) this, distrCode, salesmanCode, retailerCode, invoiceNo);
    }

    /**
     * UOMs of a UOM group, largest conversion first; the unit's code is in uomId, defaultUomid (the
     * name the UOM pickers show) and uomGroupId (the id they select by).
     */
    public List<com.lantalio.productsfa.models.OrderProduct> loadOrdersByRoute(String uomGroupId, String uomTable) {
        return readModels("SELECT prodCode, uomCode AS uomId, uomCode AS defaultUomid, baseUom AS baseUOM,"
                + " CAST(conversionFactor AS INTEGER) AS stockConversionFactor, uomCode AS uomGroupId"
                + " FROM " + uomTable + " WHERE UomGroupId = ? GROUP BY uomCode ORDER BY CAST(conversionFactor AS REAL) DESC",
                new String[]{uomGroupId}, com.lantalio.productsfa.models.OrderProduct.class);
    }

    /** See {@link SalesDataRepository2#getPreviousOrderInvoices}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadOrdersByStatus(String distrCode, String salesmanCode,
                                                                               String retailerCode, String limitNo) {
        return new SalesDataRepository2().getPreviousOrderInvoices(this, distrCode, salesmanCode, retailerCode, limitNo);
    }

    /** Images of a new outlet. */
    public List<com.lantalio.productsfa.models.CustomerImage> loadOutletImages(String customerCode) {
        return readModels("SELECT customerCode, rowid AS imageId, name AS image FROM t_NewRetailer_images WHERE customerCode = ?",
                new String[]{customerCode}, com.lantalio.productsfa.models.CustomerImage.class);
    }

    /** See {@link #loadInvoicesByCustomer}. */
    public List<OutstandingInvoice> loadOutstandingInvoices(String distrCode, String salesmanCode, String retailerCode) {
        return loadInvoicesByCustomer(distrCode, salesmanCode, retailerCode);
    }

    /** The sales hierarchy entries from a code up through its parents. */
    public List<SalesForceLevel> loadParentChain(String cmpCode, String salesForceCode) {
        List<SalesForceLevel> chain = new ArrayList<>();
        String code = salesForceCode;
        for (int depth = 0; depth < 20 && code != null && !code.isEmpty(); depth++) {
            List<SalesForceLevel> rows = readModels("SELECT * FROM r_sales_hierarchy_value WHERE cmpCode = ? AND salesForceCode = ?"
                    + " LIMIT 1", new String[]{cmpCode, code}, SalesForceLevel.class);
            if (rows.isEmpty()) {
                break;
            }
            chain.add(rows.get(0));
            code = firstText("SELECT parentCode FROM r_sales_hierarchy_value WHERE cmpCode = ? AND salesForceCode = ?",
                    cmpCode, code);
        }
        return chain;
    }

    /** See {@link SalesDataRepository2#getSelectedStockTakeItems}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadPendingOrderLines(String distrCode, String salesmanCode,
                                                                                  String routeCode, String retailerCode) {
        return new SalesDataRepository2().getSelectedStockTakeItems(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** A new outlet not yet uploaded. */
    public com.lantalio.productsfa.models.CustomerRecord loadPendingRetailer(String customerCode) {
        return customerModel("SELECT " + NEW_RETAILER_COLUMNS + " FROM t_NewRetailer WHERE customerCode = ?"
                + " AND IFNULL(upload, 'N') = 'N'", customerCode);
    }

    /** See {@link SalesDataRepository2#getEdgeSlabColors}. */
    public Map<String, String> loadPreferenceValues(String cmpCode, String distrCode, String customerCode) {
        return new SalesDataRepository2().getEdgeSlabColors((DatabaseHelper2) this, cmpCode, distrCode, customerCode);
    }

    /** See {@link SalesDataRepository2#getPreviousOrderProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadPreviousOrderProducts(String distrCode, String salesmanCode,
                                                                                      String retailerCode) {
        return new SalesDataRepository2().getPreviousOrderProducts(this, distrCode, salesmanCode, retailerCode);
    }

    /** Monthly brand sales of a channel and sub-channel. */
    public Double loadProductAverage(String channelCode, String subChannelCode) {
        return firstNumber("SELECT IFNULL(SUM(currentSalesValue), 0) FROM r_brandPerformanceContributionMonthReport"
                + " WHERE ? IN ('All', channelCode) AND ? IN ('All', subChannelCode)", channelCode, subChannelCode);
    }

    /** Sales of a next-level user in a channel and sub-channel of a trend report. */
    public String loadProductCode(String userName, String subChannelName, String channelName, String table) {
        return firstText("SELECT IFNULL(SUM(currentSalesValue), 0) FROM " + table + " WHERE nextLevelUserCode = ?"
                + " AND ? IN ('All', subChannelCode) AND ? IN ('All', channelCode)", userName, subChannelName, channelName);
    }

    /** Yearly brand sales of a channel and sub-channel. */
    public Double loadProductDiscount(String channelCode, String subChannelCode) {
        return firstNumber("SELECT IFNULL(SUM(currentSalesValue), 0) FROM r_brandPerformanceContributionYearReport"
                + " WHERE ? IN ('All', channelCode) AND ? IN ('All', subChannelCode)", channelCode, subChannelCode);
    }

    /** See {@link SalesDataRepository#getPjpTable}. */
    public List<PjpRecord> loadProductGroups(String cmpCode, String distrCode, String salesmanCode) {
        return new SalesDataRepository().getPjpTable(this, cmpCode, distrCode, salesmanCode);
    }

    /** Products of a product table for the salesman. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadProductList(String table, String distrCode, String salesmanCode) {
        return readModels("SELECT Prodcode AS prodCode, Prodname AS prodName, Prodshortname AS prodShortName, brandCode,"
                + " Batchcode AS prodBatchCode, MRP AS mrp, sellprice AS sellPrice, purchaseprice AS purchasePrice,"
                + " stockinhand AS stockInHand, uomgroupid AS uomGroupId, defaultuomid AS defaultUomid, prodNetWgt AS netWeight,"
                + " prodWgtType AS weightType FROM " + table + " WHERE distrcode = ? AND salesmancode = ? ORDER BY Prodname",
                new String[]{distrCode, salesmanCode}, com.lantalio.productsfa.models.OrderProduct.class);
    }

    /** See {@link ShelfRepository#getMustSellProductCodes}. */
    public List<String> loadProductNames(String cmpCode, String distrCode, String retailerCode) {
        return new ShelfRepository(this).getMustSellProductCodes(this, cmpCode, distrCode, retailerCode);
    }

    /** Yearly sales per next-level user of a channel and sub-channel. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadProductPrices(String userName, String subChannelName, String channelName) {
        return readModels("SELECT nextLevelUserCode, nextLevelUserName, channelName, subChannelName, months AS month,"
                + " SUM(currentSalesValue) AS currSalesValue, SUM(previousSalesValue) AS prevSalesValue"
                + " FROM r_distrContributionYearTrendsSales WHERE nextLevelUserCode = ? AND ? IN ('All', subChannelCode) AND ? IN ('All', channelCode)"
                + " GROUP BY nextLevelUserCode", new String[]{userName, subChannelName, channelName},
                com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link SalesDataRepository2#getReasons}. */
    public List<ReasonEntry> loadProductRemarks(String screenName) {
        return new SalesDataRepository2().getReasons((DatabaseHelper2) this, screenName);
    }

    /** See {@link SalesDataRepository#getSlabValuesForOrderBooking}. */
    public ArrayList<com.lantalio.productsfa.models.MonthRef> loadProductRows(String cmpCode, String distrCode, String displayCode) {
        return new SalesDataRepository().getSlabValuesForOrderBooking(this, cmpCode, distrCode, displayCode);
    }

    /** Monthly sales per next-level user of a channel and sub-channel. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadProductsByCategory(String userName, String subChannelName,
                                                                                    String channelName) {
        return readModels("SELECT nextLevelUserCode, nextLevelUserName, channelName, subChannelName, weekCount AS week,"
                + " SUM(currentSalesValue) AS currSalesValue, SUM(previousSalesValue) AS prevSalesValue"
                + " FROM r_distrContributionMonthTrendsSales WHERE nextLevelUserCode = ? AND ? IN ('All', subChannelCode) AND ? IN ('All', channelCode)"
                + " GROUP BY nextLevelUserCode", new String[]{userName, subChannelName, channelName},
                com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** Monthly sales per next-level user of a brand in a channel and sub-channel. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadProductsByCompany(String brandCode, String channelCode,
                                                                                   String subChannelCode) {
        return readModels("SELECT brandCode, brandName, nextLevelUserCode, nextLevelUserName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM r_brandPerformanceContributionMonthReport WHERE brandCode = ?"
                + " AND ? IN ('All', channelCode) AND ? IN ('All', subChannelCode) GROUP BY nextLevelUserCode",
                new String[]{brandCode, channelCode, subChannelCode}, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link #loadProductRows}. */
    public ArrayList<com.lantalio.productsfa.models.MonthRef> loadProductsByKeys(String cmpCode, String distrCode, String displayCode) {
        return loadProductRows(cmpCode, distrCode, displayCode);
    }

    /** Current and previous sales per channel of a report. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadProductsForCategory(String table) {
        return readModels("SELECT channelCode, channelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM " + table + " GROUP BY channelCode ORDER BY channelName",
                null, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** The PJP entry of a date with an upload state; null when none. */
    public PjpApprovalStatus loadProgressByKeys(String cmpCode, String coverageDate, String uploadFlag) {
        List<PjpApprovalStatus> rows = readModels("SELECT cmpCode, distrCode, stationCode, coverageDt, coverageDt AS coverageDate, approvedFlag AS approvedflag,"
                + " holiday AS isHoliday, levelCode, uploadFlag FROM m_pjpApprovalStatus WHERE cmpCode = ? AND coverageDt = ?"
                + " AND uploadFlag = ?", new String[]{cmpCode, coverageDate, uploadFlag}, PjpApprovalStatus.class);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** See {@link #loadProductRemarks}. */
    public List<ReasonEntry> loadReasonEntries(String screenName) {
        return loadProductRemarks(screenName);
    }

    /** Reasons of a screen, or of a reason table named m_... */
    public List<ReasonEntry> loadReasons(String screenName) {
        if (screenName.startsWith("m_")) {
            return readModels("SELECT code AS reasonCode, name AS reasonName FROM " + screenName, null, ReasonEntry.class);
        }
        return loadProductRemarks(screenName);
    }

    /** See {@link #loadProductRemarks}. */
    public List<ReasonEntry> loadReasonsByType(String screenName) {
        return loadProductRemarks(screenName);
    }

    /** See {@link #loadClassList}. */
    public List<RetailerCategory> loadRecordsByFourKeysB(String distrCode, String channelCode, String subChannelCode, String groupCode) {
        return loadClassList(distrCode, channelCode, subChannelCode, groupCode);
    }

    /** See {@link SalesDataRepository#getReturnInvoices}. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadRecordsByThreeKeys(String distrCode, String salesmanCode,
                                                                                      String routeCode) {
        return new SalesDataRepository().getReturnInvoices(this, distrCode, salesmanCode, routeCode);
    }

    /** See {@link #loadProductRemarks}. */
    public List<ReasonEntry> loadRemarkReasons(String screenName) {
        return loadProductRemarks(screenName);
    }

    /** See {@link SalesDataRepository#getEnrolmentAchieved}. */
    public List<com.lantalio.productsfa.models.SalesTarget> loadReports(String cmpCode, String distrCode, String retailerCode,
                                                                       boolean current) {
        return new SalesDataRepository().getEnrolmentAchieved(this, cmpCode, distrCode, retailerCode, current);
    }

    /** See {@link SalesDataRepository#getRetailerEnrolmentTargets}. */
    public List<com.lantalio.productsfa.models.SalesTarget> loadReportsByDate(String cmpCode, String distrCode, String retailerCode) {
        return new SalesDataRepository().getRetailerEnrolmentTargets(this, cmpCode, distrCode, retailerCode);
    }

    /** The route retailer with this code, all its fields. */
    public com.lantalio.productsfa.models.CustomerRecord loadRetailer(String customerCode) {
        return customerModel("SELECT " + RETAILER_COLUMNS + " FROM m_retailer WHERE customerCode = ?", customerCode);
    }

    /** See {@link #loadCustomerRecord}. */
    public com.lantalio.productsfa.models.CustomerRecord loadRetailerByCode(String customerCode) {
        return loadCustomerRecord(customerCode);
    }

    /** See {@link FieldVisitDao#getRetailerDetails}. */
    public RetailerDetail loadRetailerDetail(String retailerCode) {
        return new FieldVisitDao().getRetailerDetails(this, retailerCode);
    }

    /** Retailers of a route in sequence. */
    public List<RetailerDetail> loadRetailerDetails(String distrCode, String salesmanCode, String routeCode) {
        return readModels("SELECT " + RETAILER_DETAIL_COLUMNS + " FROM m_retailer WHERE distrCode = ? AND salesmanCode = ?"
                + " AND routeCode = ? ORDER BY CAST(seqNo AS INTEGER), customerName", new String[]{distrCode, salesmanCode, routeCode},
                RetailerDetail.class);
    }

    /** Images of a new sub-stockist. */
    public List<com.lantalio.productsfa.models.CustomerImage> loadRetailerImages(String customerCode) {
        return readModels("SELECT customerCode, rowid AS imageId, name AS image FROM t_SubStockiest_images WHERE customerCode = ?",
                new String[]{customerCode}, com.lantalio.productsfa.models.CustomerImage.class);
    }

    /** Retailers of the salesman. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadRetailerList(String distrCode, String salesmanCode) {
        return customerModels("SELECT " + RETAILER_COLUMNS + " FROM m_retailer WHERE distrCode = ? AND salesmanCode = ?"
                + " ORDER BY customerName", distrCode, salesmanCode);
    }

    /** The outlet targets of a route (of every route for an empty code); see {@link #getRouteTargets(String)}. */
    public List<TargetAchievementItem> loadRetailers(String nextLevelCode) {
        return getRouteTargets(nextLevelCode);
    }

    /** See {@link ClosingStockDao#getRedSalesmanHeaders}. */
    public List<com.lantalio.productsfa.models.SalesDaysSummary> loadReturnItems(String cmpCode) {
        return new ClosingStockDao(this).getRedSalesmanHeaders(this, cmpCode);
    }

    /** See {@link ClosingStockDao#getRedSalesmanDetails}. */
    public List<SalesmanStats> loadReturnRecords(String distrCode) {
        return new ClosingStockDao(this).getRedSalesmanDetails(this, distrCode);
    }

    /** See {@link #loadCustomerByCode(String)}. */
    public com.lantalio.productsfa.models.CustomerRecord loadRouteByCode(String retailerCode) {
        return loadCustomerByCode(retailerCode);
    }

    /** See {@link #loadCustomerRecord}. */
    public com.lantalio.productsfa.models.CustomerRecord loadRouteByName(String retailerCode) {
        return loadCustomerRecord(retailerCode);
    }

    /** See {@link #loadCustomerRecord}. */
    public com.lantalio.productsfa.models.CustomerRecord loadRouteByOutlet(String customerCode) {
        return loadCustomerRecord(customerCode);
    }

    /** See {@link SalesDataRepository#getBeatRoutes}. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadRouteList(String distrCode, String salesmanCode) {
        return new SalesDataRepository().getBeatRoutes(this, distrCode, salesmanCode);
    }

    /** Sub-channel names by code of a channel. */
    public HashMap<String, String> loadRouteMap(String distrCode, String channelCode) {
        return textMap("SELECT subChannelCode, subChannelName FROM m_RetailerSubChannels WHERE channelCode = ?", channelCode);
    }

    /** The route name. */
    public String loadRouteName(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return firstText("SELECT routename FROM m_route WHERE cmpCode = ? AND distrCode = ? AND salesmancode = ? AND routecode = ?",
                cmpCode, distrCode, salesmanCode, routeCode);
    }

    /** See {@link #loadOutletImages}. */
    public List<com.lantalio.productsfa.models.CustomerImage> loadRouteOutletList(String customerCode) {
        return loadOutletImages(customerCode);
    }

    /** The retailers of a distributor's route, each with whether a market visit was recorded there. */
    public List<MtdSummary> loadRouteRetailers(String distrCode, String routeCode) {
        return readModels("SELECT r.distrCode, r.salesmanCode, r.customerCode, r.customerName, r.routeCode, r.routeName,"
                + " r.channelName, r.groupName, IFNULL(r.latitude, '0.0') AS latitude, IFNULL(r.longitude, '0.0') AS longitude,"
                + " (SELECT MAX(v.isMarketVisited) FROM t_MarketVisit v WHERE v.customerCode = r.customerCode"
                + " AND v.routeCode = r.routeCode) AS isMarketVisited FROM m_retailer r WHERE r.distrCode = ? AND r.routeCode = ?"
                + " ORDER BY r.customerName", new String[]{distrCode, routeCode}, MtdSummary.class);
    }

    /** The login's stockists under a super stockist. */
    public List<com.lantalio.productsfa.models.StockistInfo> loadRouteTargets(String superStockistCode) {
        return readModels("SELECT * FROM c_stockist WHERE superStockistCode = ? ORDER BY stockistName",
                new String[]{superStockistCode}, com.lantalio.productsfa.models.StockistInfo.class);
    }

    /** See {@link SalesDao#getRouteTargetHeaders}. */
    public List<TargetAchievementItem> loadRoutes() {
        return new SalesDao().getRouteTargetHeaders(this);
    }

    /** See {@link SalesDataRepository#getBeatRoutesWithToday}. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadRoutes(String distrCode, String salesmanCode) {
        return new SalesDataRepository().getBeatRoutesWithToday(this, distrCode, salesmanCode);
    }

    private static final String PRODUCT_COLUMNS = "p.prodCode AS prodCode, p.prodName AS prodName, p.prodshortname AS prodShortName,"
            + " p.brandCode AS brandCode, p.BatchCode AS prodBatchCode, p.MRP AS mrp, p.SellPrice AS sellPrice,"
            + " p.purchasePrice AS purchasePrice, p.stockinhand AS stockInHand, p.uomgroupid AS uomGroupId,"
            + " p.defaultuomid AS defaultUomid, p.prodNetWgt AS netWeight, p.prodWgtType AS weightType, p.cmpCode AS cmpCode,"
            + " p.productHierPath AS productHierPath";

    /** Products of a product table with the open loading stock lines. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadRowsByFourKeysB(String distrCode, String salesmanCode,
                                                                                String productTable, String joinType) {
        String join = "LEFT JOIN".equalsIgnoreCase(joinType) ? "LEFT JOIN" : "INNER JOIN";
        List<com.lantalio.productsfa.models.OrderProduct> products = readModels("SELECT " + PRODUCT_COLUMNS + ", l.OrderQty AS quantity,"
                + " l.OrderValue AS orderValue, l.uomid AS uomId FROM " + productTable + " p " + join + " t_loadingStock l"
                + " ON l.prodcode = p.prodCode AND l.distrcode = p.distrCode AND IFNULL(l.upload, 'N') = 'N'"
                + " WHERE p.distrCode = ? AND p.salesmancode = ? ORDER BY p.prodName", new String[]{distrCode, salesmanCode},
                com.lantalio.productsfa.models.OrderProduct.class);
        for (com.lantalio.productsfa.models.OrderProduct product : products) {
            product.setConversionFactor(VanSalesStockRepository.getConversionFactors(this, product.getProdCode(), "m_Vansales_UomMaster"));
        }
        return products;
    }

    /** The retailer's product catalogue with its open order; see {@link #getOrderProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadRowsByFourKeysE(String distrCode, String salesmanCode,
                                                                                String routeCode, String retailerCode) {
        return getOrderProducts(distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Bills, outlets and sales per channel of the distributor in the channel performance report. */
    public List<RetailerCategory> loadRowsByKey(String distrCode) {
        return retailerCategories("SELECT channelCode AS strChannelCode, channelName AS strChannelName,"
                + " CAST(SUM(totalInvoiceCount) AS TEXT) AS noBills, CAST(SUM(noOfOutlets) AS TEXT) AS noOutlets,"
                + " SUM(salesValue) AS channelAmount FROM r_channelPerformanceContributionReport WHERE distrCode = ?"
                + " GROUP BY channelCode ORDER BY channelName", distrCode);
    }

    /** See {@link FieldVisitDao#getMarketOutstandingBills}. */
    public List<ConfigRecord> loadRowsByKeyB(String salesmanCode) {
        return new FieldVisitDao().getMarketOutstandingBills(this, salesmanCode);
    }

    /** See {@link FieldVisitDao#getLastBillDays}. */
    public List<com.lantalio.productsfa.models.SalesRecord> loadRowsByThreeKeysD(String distrCode, String salesmanCode, String routeCode,
                                                                              String month) {
        return new FieldVisitDao().getLastBillDays(this, distrCode, routeCode, salesmanCode, month);
    }

    /** See {@link SalesDataRepository#getTopLpcProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadRowsByThreeKeysE(String distrCode, String salesmanCode, String retailerCode) {
        return new SalesDataRepository().getTopLpcProducts(this, distrCode, salesmanCode, retailerCode);
    }

    /** See {@link SalesDataRepository#getTop10Products}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadRowsByThreeKeysF(String distrCode, String salesmanCode, String retailerCode) {
        return new SalesDataRepository().getTop10Products(this, distrCode, salesmanCode, retailerCode);
    }

    /** See {@link #loadGroupList}. */
    public List<RetailerCategory> loadRowsByThreeKeysG(String distrCode, String channelCode, String subChannelCode) {
        return loadGroupList(distrCode, channelCode, subChannelCode);
    }

    /** See {@link SalesDataRepository#loadOrderProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadRowsWithFlag(String distrCode, String salesmanCode, String routeCode,
                                                                             String retailerCode, boolean zeroStockLoad) {
        return new SalesDataRepository().loadOrderProducts(this, distrCode, salesmanCode, routeCode, retailerCode, zeroStockLoad);
    }

    /** See {@link #loadSalesmanLevels}. */
    public List<SalesForceLevel> loadSalesHierarchy(String cmpCode, String salesForceCode, Integer levelCode, String lobCode,
                                                    String salesmanCode) {
        return loadSalesmanLevels(cmpCode, salesForceCode, levelCode, lobCode, salesmanCode);
    }

    /** See {@link SalesDao#getOfflineScreenConfig}. */
    public List<com.lantalio.productsfa.models.ScreenConfig> loadOfflineScreenConfig(String cmpCode) {
        return new SalesDao().getOfflineScreenConfig(this, cmpCode);
    }

    /** See {@link SalesDataRepository#getBadgesWithProcessNames}: every calculation rule's process with its badges. */
    public List<BadgeStatus> loadSalesRecords(String distrCode, String salesmanCode) {
        return new SalesDataRepository().getBadgesWithProcessNames(this, distrCode, salesmanCode);
    }

    /** Badges earned by the salesman. */
    public EdgeStarRecord loadSalesTarget(String cmpCode, String salesmanCode) {
        return firstModel("SELECT totalBadgeEarned FROM m_EdgeStarEarned WHERE cmpCode = ? AND distrSalesmanCode = ?",
                new String[]{cmpCode, salesmanCode}, EdgeStarRecord.class);
    }

    /** See {@link SalesDao#getMtdMonthSalesRetailerWise}. */
    public List<com.lantalio.productsfa.models.SalesRecord> loadSalesmanCustomers(String distrCode, String salesmanCode) {
        return new SalesDao().getMtdMonthSalesRetailerWise(this, distrCode, salesmanCode);
    }

    /** Sales hierarchy entries below a parent at a level. */
    public List<SalesForceLevel> loadSalesmanLevels(String cmpCode, String salesForceCode, Integer levelCode, String lobCode,
                                                    String salesmanCode) {
        return readModels("SELECT * FROM r_sales_hierarchy WHERE cmpCode = ? AND parentCode = ? AND sflevelCode = ?"
                + " AND (? = '' OR lobCode = ?) ORDER BY salesForceName", new String[]{cmpCode, salesForceCode,
                String.valueOf(levelCode), lobCode == null ? "" : lobCode, lobCode == null ? "" : lobCode}, SalesForceLevel.class);
    }

    /** See {@link FieldVisitDao#getSalesmanName}. */
    public String loadSalesmanName(String salesmanCode) {
        return new FieldVisitDao().getSalesmanName(this, salesmanCode);
    }

    /** See {@link SalesDataRepository#getPjpByDate}. */
    public PjpRecord loadScheme(int day) {
        return new SalesDataRepository().getPjpByDate(this, day);
    }

    /** See {@link SchemeRepository#getScoreCardReports}. */
    public List<SchemeModel> loadSchemeDetails(String schemeDescription) {
        return new SchemeRepository(this).getScoreCardReports(this, schemeDescription);
    }

    /** See {@link SchemeRepository#getScoreCardReports}. */
    public List<SchemeModel> loadSchemeDetails(List<SchemeModel> schemes) {
        return loadUomCodesForSchemes(schemes);
    }

    /** See {@link SchemeRepository#getDistinctSchemeCodes}. */
    public List<String> loadSchemeNames() {
        return new SchemeRepository(this).getDistinctSchemeCodes(this);
    }

    /** A new outlet of this device. */
    public com.lantalio.productsfa.models.CustomerRecord loadSchemeOutlet(String customerCode) {
        return customerModel("SELECT " + NEW_RETAILER_COLUMNS + " FROM t_NewRetailer WHERE customerCode = ?", customerCode);
    }

    /** See {@link #loadSchemesForCodes}. */
    public List<SchemeModel> loadSchemeRows(List<SchemeModel> schemes, String productTable) {
        return loadSchemesForCodes(schemes, productTable);
    }

    /** Schemes of the retailer or of every retailer. */
    public List<SchemeModel> loadSchemes(String retailerCode) {
        return readModels("SELECT schemeCode, schemeDescription, customerCode, MIN(schemeFromDt) AS schemeFromDt,"
                + " MAX(schemeToDt) AS schemeToDt FROM m_schemeDefinitionList WHERE customerCode = ? OR IFNULL(customerCode, '') = ''"
                + " GROUP BY schemeCode", new String[]{retailerCode}, SchemeModel.class);
    }

    /** See {@link SchemeRepository#getSlabProductsForSchemes}. */
    public List<SchemeModel> loadSchemesForCodes(List<SchemeModel> schemes, String productTable) {
        return new SchemeRepository(this).getSlabProductsForSchemes(this, schemes, productTable);
    }

    /** Brand names of a product table for the retailer. */
    public List<String> loadSearchKeys(String retailerCode, String productTable) {
        return textList("SELECT DISTINCT brandName FROM " + productTable + " WHERE IFNULL(brandName, '') <> ''"
                + " AND (IFNULL(RetlrCode, '') = '' OR RetlrCode = ?) ORDER BY brandName", retailerCode);
    }

    /** See {@link FieldVisitDao#loadOutstandingBills}. */
    public List<ConfigRecord> loadSnapshotsByKey(String salesmanCode) {
        return new FieldVisitDao().loadOutstandingBills(this, salesmanCode);
    }

    /** Current and previous sales per sub-channel of a report. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadStockByKey(String table) {
        return readModels("SELECT channelCode, channelName, subChannelCode, subChannelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM " + table + " GROUP BY subChannelCode ORDER BY subChannelName",
                null, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** Orders and invoices per customer of a next-level user. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadStockByKeyAlt(String nextLevelCode) {
        return readModels("SELECT nextLevelUserCode, nextLevelUserName, customerCode, customerName, SUM(noOfOrders) AS noOfOrders,"
                + " SUM(noOfInvoices) AS noOfInvoice FROM r_serviceLevelReport WHERE nextLevelUserCode = ? GROUP BY customerCode",
                new String[]{nextLevelCode}, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** Current and previous sales per sub-channel of a channel in a report. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadStockByTwoKeys(String channelCode, String table) {
        return readModels("SELECT channelCode, channelName, subChannelCode, subChannelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM " + table + " WHERE channelCode = ? GROUP BY subChannelCode"
                + " ORDER BY subChannelName", new String[]{channelCode}, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link FieldVisitDao#getAnswerOptions}. */
    public List<SurveyAnswer> loadStockRowsByKey(String questionCode) {
        return new FieldVisitDao().getAnswerOptions(this, questionCode);
    }

    /** Product codes of a product category. */
    public List<String> loadStringsByKeys(String cmpCode, String category) {
        return textList("SELECT DISTINCT prodcode FROM m_ProductCategory WHERE category = ?", category);
    }

    /** Sub-channels of a channel. */
    public List<RetailerCategory> loadSubChannelsByChannel(String distrCode, String channelCode) {
        return retailerCategories("SELECT channelCode AS strChannelCode, subChannelCode AS strSubChannelCode,"
                + " subChannelName AS strSubChannelName FROM m_RetailerSubChannels WHERE channelCode = ? ORDER BY subChannelName",
                channelCode);
    }

    /** See {@link #loadSubChannelsByChannel}. */
    public List<RetailerCategory> loadSubChannelsForChannel(String distrCode, String channelCode) {
        return loadSubChannelsByChannel(distrCode, channelCode);
    }

    /** See {@link SalesDao#getUnbilledRetailers}. */
    public List<com.lantalio.productsfa.models.SalesRecord> loadSummaryByKeys(String distrCode, String salesmanCode, String months) {
        return new SalesDao().getUnbilledRetailers(this, distrCode, salesmanCode, months);
    }

    /** Retailers billed by the salesman. */
    public String loadSummaryString(String distrCode, String salesmanCode) {
        return firstText("SELECT COUNT(DISTINCT retlrcode) FROM t_billing WHERE distrcode = ? AND salesmancode = ?",
                distrCode, salesmanCode);
    }

    /** Salesmen mapped to the MDSR user. */
    public List<SalesmanInfo> loadSupervisors() {
        return readModels("SELECT salesmanCode, salesmanName AS salesForceName, distrCode, shLastLevelCode, shLastLevelName, lobCode,"
                + " ssmType FROM c_mdsrSalesman ORDER BY salesmanName", null, SalesmanInfo.class);
    }

    /** Answers given in a survey of the retailer. */
    public List<SavedSurveyAnswer> loadSurveyAnswers(String distrCode, String salesmanCode, String routeCode, String retailerCode,
                                                     String surveyCode) {
        return readModels("SELECT questionCode, answer AS surveyAnswer, photo FROM t_SurveyAnswers WHERE distrCode = ?"
                + " AND salesmanCode = ? AND routeCode = ? AND customerCode = ? AND surveyCode = ?",
                new String[]{distrCode, salesmanCode, routeCode, retailerCode, surveyCode}, SavedSurveyAnswer.class);
    }

    /** See {@link #loadHeaderByKeys}. */
    public com.lantalio.productsfa.models.MonthlyTarget loadTargetSummary(String distrCode, String salesmanCode, boolean isOnline) {
        return loadHeaderByKeys(distrCode, salesmanCode, isOnline);
    }

    /** See {@link SchemeRepository#getRetailerSchemeProducts}. */
    public List<SchemeModel> loadTargetsByKey(String retailerCode) {
        return new SchemeRepository(this).getRetailerSchemeProducts(this, retailerCode);
    }

    /** UOM ids of a product table for the retailer. */
    public List<String> loadUomCodesForRoute(String retailerCode, String productTable) {
        return textList("SELECT DISTINCT uomId FROM " + productTable + " WHERE IFNULL(uomId, '') <> ''"
                + " AND (IFNULL(RetlrCode, '') = '' OR RetlrCode = ?)", retailerCode);
    }

    /** See {@link SchemeRepository#getSlabsForSchemes}. */
    public List<SchemeModel> loadUomCodesForSchemes(List<SchemeModel> schemes) {
        return new SchemeRepository(this).getSlabsForSchemes(this, schemes);
    }

    /** See {@link SalesDataRepository#getUomList}. */
    public List<UomItem> loadUomList() {
        return new SalesDataRepository().getUomList(this);
    }

    /** See {@link SalesDataRepository2#getCategorySequences}. */
    public List<com.lantalio.productsfa.models.ValidationStep> loadValidationSteps() {
        return new SalesDataRepository2().getCategorySequences(this);
    }

    /** The retailer's approval state. */
    public String loadValueByKey(String customerCode) {
        return firstText("SELECT approvedFlag FROM m_retailer WHERE customerCode = ?", customerCode);
    }

    /** See {@link SalesDataRepository#loadOrderProducts}. */
    public List<com.lantalio.productsfa.models.OrderProduct> loadVanProducts(String distrCode, String salesmanCode, String routeCode,
                                                                            String retailerCode, boolean zeroStockLoad) {
        return new SalesDataRepository().loadOrderProducts(this, distrCode, salesmanCode, routeCode, retailerCode, zeroStockLoad);
    }

    /** Verified retailers. */
    public java.util.HashSet<String> loadVerifiedCustomers() {
        return new java.util.HashSet<>(textList("SELECT customerCode FROM m_retailer WHERE verifyFlag = 'Y'"));
    }

    /** See {@link FieldVisitDao#loadSurveys}. */
    public List<SurveyAnswer> loadVisitDetailList(String channelCode, String groupCode, String classCode) {
        return new FieldVisitDao().loadSurveys(this, channelCode, groupCode, classCode);
    }

    /** See {@link FieldVisitDao#getSurveyQuestions}. */
    public List<SurveyAnswer> loadVisitDetails(String distrCode, String salesmanCode, String routeCode, String retailerCode,
                                               String surveyCode) {
        return new FieldVisitDao().getSurveyQuestions(this, distrCode, salesmanCode, routeCode, retailerCode, surveyCode);
    }

    /** See {@link FieldVisitDao#getRouteOutletList}. */
    public List<RetailerDetail> loadVisitItems(String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().getRouteOutletList(this, distrCode, salesmanCode, routeCode);
    }

    /** Retailer visits of a route: "C" counts visited ones, anything else the rest but new outlets' ("Y"). */
    public String loadVisitNote(String visitState, String routeCode) {
        if ("C".equalsIgnoreCase(visitState)) {
            return firstText("SELECT COUNT(*) FROM t_RetailerVisit WHERE routecode = ? AND isVisit = 'C'", routeCode);
        }
        return firstText("SELECT COUNT(*) FROM t_RetailerVisit WHERE routecode = ? AND IFNULL(isVisit, 'N') NOT IN ('C', 'Y')",
                routeCode);
    }

    /** Other retailers of the route with a location, nearest first, each with its distance in km as amount. */
    public List<RetailerDetail> loadVisitRecords(String distrCode, String salesmanCode, String routeCode, String latitude,
                                                 String longitude, String retailerCode) {
        List<RetailerDetail> retailers = readModels("SELECT " + RETAILER_DETAIL_COLUMNS + ", ((latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?))"
                + " AS distanceOrder FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode <> ?"
                + " AND IFNULL(latitude, 0) <> 0 ORDER BY distanceOrder", new String[]{latitude, latitude, longitude, longitude,
                distrCode, salesmanCode, routeCode, retailerCode}, RetailerDetail.class);
        for (RetailerDetail retailer : retailers) {
            float[] metres = new float[1];
            android.location.Location.distanceBetween(Double.parseDouble(latitude), Double.parseDouble(longitude),
                    Double.parseDouble(retailer.getLatitude()), Double.parseDouble(retailer.getLongitude()), metres);
            retailer.setAmount(metres[0] / 1000d);
        }
        return retailers;
    }

    /** Retailers of the route with an approval state. */
    public String loadVisitRemark(String approvalState, String routeCode, String distrCode, String salesmanCode) {
        return firstText("SELECT COUNT(*) FROM m_retailer WHERE approvedFlag = ? AND routeCode = ? AND distrCode = ?"
                + " AND salesmanCode = ?", approvalState, routeCode, distrCode, salesmanCode);
    }

    /** Retailers of the route not yet visited. */
    public List<RetailerDetail> loadVisitSchedule(String distrCode, String salesmanCode, String routeCode) {
        return readModels("SELECT customercode AS strCustomerCode, customername AS strRetailerName, customername AS customerName,"
                + " routecode AS strRouteCode, isVisit AS strIsVisit, (SELECT r.menuReason FROM m_retailer r"
                + " WHERE r.customerCode = t_RetailerVisit.customercode AND r.routeCode = t_RetailerVisit.routecode)"
                + " AS remarks, latitude, longitude FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ? AND routecode = ? AND IFNULL(isVisit, 'N') <> 'Y'"
                + " ORDER BY CAST(seqNo AS INTEGER)", new String[]{distrCode, salesmanCode, routeCode}, RetailerDetail.class);
    }

    /** Ranking of a game, read when subscribed. */
    public io.reactivex.Observable<List<Item>> loadVisitStatusAsync(String gameCode) {
        return io.reactivex.Observable.fromCallable(() -> readModels("SELECT cmpCode, distrCode, salesmanCode, salesmanName, gameCode, gameName,"
                + " rank, stars AS star FROM t_OverAllRanking WHERE gameCode = ? ORDER BY rank", new String[]{gameCode}, Item.class));
    }

    /** Ranking of a KPI of a game, read when subscribed. */
    public io.reactivex.Observable<List<Item>> loadVisitStatusList(String gameCode, String kpiCode) {
        return io.reactivex.Observable.fromCallable(() -> readModels("SELECT cmpCode, distrCode, salesmanCode, salesmanName, gameCode, gameName,"
                + " KpiCode AS kpiCode, kpiName, rank, stars AS star FROM t_KpiRanking WHERE gameCode = ? AND KpiCode = ?"
                + " ORDER BY rank", new String[]{gameCode, kpiCode}, Item.class));
    }

    /** See {@link FieldVisitDao#loadRetailerDashboard}. */
    public List<MtdSummary> loadVisitSummariesForDate(String distrCode, String salesmanCode, String routeCode) {
        return new FieldVisitDao().loadRetailerDashboard(this, distrCode, salesmanCode, routeCode);
    }

    /** See {@link FieldVisitDao#getRetailerDashboard}. */
    public MtdSummary loadVisitSummary(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return new FieldVisitDao().getRetailerDashboard(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Created activity questions of a channel. */
    public List<CreatorItem> loadVisitTargets(String channelCode) {
        return readModels("SELECT questionText, ansType, ans, imgType, creatorCode, channelCode, classCode, subChannelCode"
                + " FROM t_activity_creator WHERE channelCode = ? ORDER BY id", new String[]{channelCode}, CreatorItem.class);
    }

    /** See {@link #loadBilledStatusList}. */
    public List<com.lantalio.productsfa.models.ProductBilledStatus> loadVisitsByDate(String cmpCode, String distrCode) {
        return loadBilledStatusList(cmpCode, distrCode);
    }

    /** See {@link ActivityTrackerDao#getAnsweredQuestions}. */
    public List<StoredSurveyAnswer> loadVisitsByKeys(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return new ActivityTrackerDao().getAnsweredQuestions(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Retailers visited by the salesman in visit order, each with its route's name. */
    public List<com.lantalio.productsfa.models.CustomerRecord> loadVisitsForRoute(String distrCode, String salesmanCode) {
        return customerModels("SELECT " + VISIT_COLUMNS + ", IFNULL(orderValue, 0) AS orderValue, noOfLineItems, startTime, endTime,"
                + " (SELECT r.routeName FROM m_route r WHERE r.distrCode = t_RetailerVisit.distrCode AND r.salesmanCode"
                + " = t_RetailerVisit.salesmancode AND r.routeCode = t_RetailerVisit.routecode) AS routeName"
                + " FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ? AND isVisit = 'C' ORDER BY startTime", distrCode, salesmanCode);
    }

    /** Yearly sales per sub-channel of a channel. */
    public List<com.lantalio.productsfa.models.ChannelReport> loadYearSalesByChannel(String channelCode) {
        return readModels("SELECT channelCode, channelName, subChannelCode, subChannelName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM r_channelTrendsYearReport WHERE channelCode = ?"
                + " GROUP BY subChannelCode ORDER BY subChannelName", new String[]{channelCode},
                com.lantalio.productsfa.models.ChannelReport.class);
    }

    /** Monthly sales of a channel and sub-channel. */
    public List<com.lantalio.productsfa.models.AttributeItem> loadYearlyTrendRecords(String channelName, String subChannelName) {
        return readModels("SELECT months AS month, SUM(currentSalesValue) AS currSalesValue, SUM(previousSalesValue) AS prevSalesValue"
                + " FROM r_distrContributionYearTrendsSales WHERE ? IN ('All', channelCode) AND ? IN ('All', subChannelCode) GROUP BY months"
                + " ORDER BY months", new String[]{channelName, subChannelName}, com.lantalio.productsfa.models.AttributeItem.class);
    }

    /** See {@link #logEvent}. */
    public void logTrackingEvent(String eventCode, String actionCode, String actionRemark, String customerCode) {
        logEvent(eventCode, actionCode, actionRemark, customerCode);
    }

    /** See {@link #logEvent}. */
    public void logUserEvent(String eventCode, String actionCode, String actionRemark, String customerCode) {
        logEvent(eventCode, actionCode, actionRemark, customerCode);
    }

    /** See {@link FieldVisitDao#getMobileNo}. */
    public String lookupMobile(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return new FieldVisitDao().getMobileNo(this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** See {@link #lookupCodeByKeys}. */
    public String lookupNameByKeys(String distrCode, String salesmanCode, String isTodayBeat) {
        return lookupCodeByKeys(distrCode, salesmanCode, isTodayBeat);
    }

    /** The last selected route, or the given route when none is stored. */
    public String lookupRouteValue(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return queryString("SELECT routecode FROM t_selected_route WHERE cmpCode = ? AND distrCode = ? AND salesmancode = ?"
                + " ORDER BY rowid DESC LIMIT 1", new String[]{cmpCode, distrCode, salesmanCode}, routeCode);
    }

    /** Marks the pending market visits uploaded once the server accepted them. */
    public void markMarketVisitUploaded(String response) {
        setColumns("t_MarketVisit", "IFNULL(uploadFlag, 'N') = 'N'", null, "uploadFlag", "Y");
    }

    /** Marks a message read. */
    public void markMessageRead(String distrCode, String msgCode) {
        setColumns("r_messages", "distrCode = ? AND msgCode = ?", new String[]{distrCode, msgCode}, "msgStatus", "R");
    }

    /** Replaces the overall ranking with the downloaded one. */
    public void markRecordSynced(String rankingJson) {
        try {
            clearTable("t_OverAllRanking");
            saveRows("t_OverAllRanking", new JSONArray(rankingJson));
        } catch (org.json.JSONException e) {
            Log.e(TAG, "markRecordSynced: " + e.getMessage());
        }
    }

    /** Marks a new outlet pending upload. */
    public void markRetailerPending(String distrCode, String salesmanCode, String routeCode, String customerCode, String remarks) {
        setColumns("t_NewRetailer", "distrCode = ? AND salesmanCode = ? AND routecode = ? AND customerCode = ?",
                new String[]{distrCode, salesmanCode, routeCode, customerCode}, "upload", "N");
    }

    /** See {@link SalesDataRepository2#markRetailerVisited}. */
    public void markRetailerVisited(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        new SalesDataRepository2().markRetailerVisited(this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Marks the login log uploaded. */
    public void markSynced() {
        setColumns("c_loginTimeCapture", "IFNULL(upload, 'N') = 'N'", null, "upload", "Y");
    }

    /** Marks the salesman's tracked actions uploaded. */
    public void markUploadComplete(String cmpCode, String distrCode, String salesmanCode) {
        setColumns("t_ActionMaster", "cmpCode = ? AND distrCode = ? AND distrSalesmanCode = ?",
                new String[]{cmpCode, distrCode, salesmanCode}, "uploadFlag", "Y");
    }

    /** Starts the retailer visit now; it stays open until {@link #closeVisit} ends it. */
    public void markVisitStarted(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        setColumns("t_RetailerVisit", VISIT_KEYS, new String[]{distrCode, salesmanCode, routeCode, customerCode},
                "startTime", DateUtils.getCurrentDateTime(), "endTime", "");
    }

    /** The next sequence number for a new outlet. */
    public long nextSequenceId() {
        return firstInt("SELECT COUNT(*) FROM t_NewRetailer") + 1;
    }

    /** See {@link SalesDataRepository2#findInvoiceNo}. */
    public String queryStringByFiveKeys(String table, String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        return new SalesDataRepository2().findInvoiceNo(this, table, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Clears the login tables and creates any table that is missing. */
    public void rebuildSchema() {
        clearLoginTables();
        for (String statement : DatabaseSchema.CREATE_TABLES) {
            getDb().execSQL(statement);
        }
    }

    /** See {@link SalesDataRepository2#insertInvoiceDetails}. */
    public void recordSalesVisit(InvoiceResponse response, long startTime, long endTime, double latitude, double longitude) {
        new SalesDataRepository2().insertInvoiceDetails(this, response, startTime, endTime, latitude, longitude);
    }

    /** Deletes a new outlet and its images. */
    public void removeByKey(String customerCode) {
        getDb().delete("t_NewRetailer", "customerCode = ?", new String[]{customerCode});
        getDb().delete("t_NewRetailer_images", "customerCode = ?", new String[]{customerCode});
    }

    /** Deletes a sales return line. */
    public void removeOrderLine(String invoiceNo, String prodCode, String prodBatchCode) {
        getDb().delete("t_SalesReturn", "invoiceNo = ? AND prodCode = ? AND prodBatchCode = ?",
                new String[]{invoiceNo, prodCode, prodBatchCode});
    }

    /** Deletes a retailer. */
    public void removeRetailer(String customerCode) {
        getDb().delete("m_retailer", "customerCode = ?", new String[]{customerCode});
    }

    /** See {@link #updateVisitFlag}. */
    public void resetBillFlags(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        updateVisitFlag("billVisit", "N", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Deletes the retailer's lines of a table neither submitted nor uploaded. */
    public void resetBilling(String routeCode, String retailerCode, String table) {
        getDb().delete(table, "routeCode = ? AND retlrcode = ? AND IFNULL(upload, 'N') = 'N' AND IFNULL(completeFlag, 'N') = 'N'",
                new String[]{routeCode, retailerCode});
    }

    /** Deletes selfies of earlier days not uploaded. */
    public void resetClaims() {
        getDb().delete("t_dsr_selfie", "IFNULL(upload, 'N') = 'N' AND date < ?", new String[]{DateUtils.getCurrentDate()});
    }

    /** Deletes the retailer's collections not yet uploaded. */
    public void resetCollectionState(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        String[] args = {distrCode, salesmanCode, routeCode, retailerCode};
        String where = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ? AND IFNULL(upload, 'N') = 'N'";
        getDb().delete("t_CashCollection", where, args);
        getDb().delete("t_ChequeCollection", where, args);
        getDb().delete("t_OnlinePaymentCollection", where, args);
    }

    /** Clears the retailer's menu reason, which m_retailer holds; see {@link SalesDataRepository2#clearMenuReason}. */
    public void resetVisitState(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        new SalesDataRepository2().clearMenuReason(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** See {@link #lookupRouteValue}. */
    public String resolveRouteCode(String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        return lookupRouteValue(cmpCode, distrCode, salesmanCode, routeCode);
    }

    /** See {@link ActivityTrackerDao#saveAnswers}. */
    public void saveActivityAnswers(String customerCode, String routeCode, com.lantalio.productsfa.models.CustomerRecord retailer,
                                    List<com.lantalio.productsfa.models.ActivityItem> answers, double latitude, double longitude,
                                    String action) {
        new ActivityTrackerDao().saveAnswers(this, customerCode, routeCode, retailer, answers, latitude, longitude, action);
    }

    /** See {@link AssetTrackerDao#saveFormAnswers}. */
    public void saveAssetAnswers(Context context, PreferenceManager preferences,
                                 List<com.lantalio.productsfa.models.ActivityItem> answers, String assetRefNo) {
        new AssetTrackerDao(context).saveFormAnswers(this, preferences, answers, assetRefNo);
    }

    /** See {@link SalesDao#insertAttendance}. */
    public boolean saveAttendance(String remarks, String reportingDay, Date startTime, Date endTime, String reasonCode,
                                  String userType, double latitude, double longitude, String userCode, String userName,
                                  double distributorLatitude, double distributorLongitude, double distance, String address,
                                  String distributorAddress) {
        return new SalesDao().insertAttendance(this, remarks, reportingDay, startTime, endTime, reasonCode, userType, latitude,
                longitude, userCode, userName, distributorLatitude, distributorLongitude, distance, address, distributorAddress);
    }

    /**
     * Marks the billed products of the distributor billed and takes each line's quantity out of the
     * salesman's loaded stock ({@link #updateDeliveredProduct}).
     */
    public void saveBillingProducts(String distrCode, String salesmanCode, List<com.lantalio.productsfa.models.OrderProduct> items) {
        for (com.lantalio.productsfa.models.OrderProduct item : items) {
            setColumns("m_Products", "prodCode = ? AND distrCode = ?", new String[]{item.getProdCode(), distrCode},
                    "billedStatus", "Y");
            setColumns("t_loadingStock", "distrCode = ? AND salesmanCode = ? AND prodCode = ? AND BatchCode = ?",
                    new String[]{distrCode, salesmanCode, item.getProdCode(), item.getProdBatchCode()}, "lastOrdQty", item.getQuantity());
            updateDeliveredProduct(item.getProdCode(), item.getProdBatchCode());
        }
    }

    /** See {@link SalesDataRepository2#insertCashCollection}. */
    public void saveCashCollection(String invoiceNo, String routeCode, String customerCode, Integer amount, String remarks,
                                   String screenName) {
        new SalesDataRepository2().insertCashCollection(this, invoiceNo, routeCode, customerCode, amount, remarks, screenName);
    }

    /** See {@link SalesDataRepository2#saveUpdateLocation}. */
    public void saveCustomerLocation(String routeCode, String customerCode, String latitude, String longitude, String pinCode,
                                     String mobileNo, String updateFlag) {
        new SalesDataRepository2().saveUpdateLocation(this, routeCode, customerCode, latitude, longitude, pinCode, mobileNo,
                updateFlag);
    }

    /** See {@link SalesDao#insertAttendanceTracking}. */
    public void saveGeoFencingAttendance(double latitude, double longitude, double distributorLatitude,
                                         double distributorLongitude, double distance, String action) {
        new SalesDao().insertAttendanceTracking(this, latitude, longitude, distributorLatitude, distributorLongitude, distance,
                action);
    }

    /** Deletes a new-outlet image. */
    public void saveImageId(String imageId) {
        getDb().delete("t_NewRetailer_images", "rowid = ?", new String[]{imageId});
    }

    /** Stores the login user with its stockists and mappings. */
    public void saveLoginDetails(UserModel user) {
        insertUser(user);
        insertStockistData(user);
        SalesSyncDao mappings = new SalesSyncDao();
        mappings.insertMdsrSalesmanMapping(this, user);
        mappings.insertOtcRouteMapping(this, user);
        mappings.insertCmpRouteCustomerMapping(this, user);
        if (user.getMdsrSuperStockistMappingList() != null) {
            mappings.insertSuperStockistMappingList(this, user.getMdsrSuperStockistMappingList());
        }
    }

    /** See {@link FieldVisitDao#updateVisitReason}. */
    public void saveManualVisit(String reasonId, String latitude, String longitude, String distrCode, String salesmanCode,
                                String routeCode, String customerCode) {
        new FieldVisitDao().updateVisitReason(this, reasonId, latitude, longitude, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** See {@link SalesDataRepository2#insertOnlinePaymentCollection}. */
    public void saveOnlineCollection(String invoiceNo, String routeCode, String customerCode, Integer amount, String remarks,
                                     String screenName) {
        new SalesDataRepository2().insertOnlinePaymentCollection(this, invoiceNo, routeCode, customerCode, amount, remarks,
                screenName);
    }

    /** See {@link SalesDataRepository2#markSequenceVisible}. */
    public void saveOrder(String customerCode, com.lantalio.productsfa.models.QuickViewItem item) {
        new SalesDataRepository2().markSequenceVisible(this, customerCode, item);
    }

    /** See {@link SalesDataRepository2#insertChequeCollection}. */
    public void saveOrderDetail(String invoiceNo, String routeCode, String collectionDate, String customerCode,
                                com.lantalio.productsfa.models.BankName bank, String remarks) {
        new SalesDataRepository2().insertChequeCollection(this, invoiceNo, routeCode, collectionDate, customerCode, bank, remarks);
    }

    /** See {@link SalesDataRepository2#saveBillingItems}. */
    public void saveOrderDetails(String routeCode, String customerCode, String deliveryDate,
                                 List<com.lantalio.productsfa.models.OrderProduct> products, String invoiceNo, String freeItem) {
        new SalesDataRepository2().saveBillingItems(this, routeCode, customerCode, deliveryDate, products, invoiceNo, freeItem);
    }

    /** See {@link SalesDataRepository2#saveOrderBookings}. */
    public void saveOrderDetails(String orderNo, String routeCode, String customerCode,
                                 List<com.lantalio.productsfa.models.OrderProduct> products, String channelCode, int existFlag,
                                 String reasonCode, String reasonName, String userCode, String userName) {
        new SalesDataRepository2().saveOrderBookings(this, orderNo, routeCode, customerCode, products, channelCode, existFlag,
                reasonCode, reasonName, userCode, userName);
    }

    /** See {@link SalesDataRepository2#deleteSalesReturns}. */
    public void saveOrderHeader(String distrCode, String salesmanCode, String routeCode, String customerCode, String upload,
                                String pendingIndent) {
        new SalesDataRepository2().deleteSalesReturns(this, distrCode, salesmanCode, routeCode, customerCode, upload, pendingIndent);
    }

    /** See {@link #insertOrderProducts}. */
    public void saveOrderItems(String routeCode, String customerCode, List<com.lantalio.productsfa.models.OrderProduct> products,
                               String table) {
        insertOrderProducts(routeCode, customerCode, new ArrayList<>(products), table);
    }

    /** See {@link #saveOrderItems}. */
    public void saveOrderLines(String routeCode, String customerCode, List<com.lantalio.productsfa.models.OrderProduct> products,
                               String table) {
        saveOrderItems(routeCode, customerCode, products, table);
    }

    /** See {@link #saveOrderDetails(String, String, String, List, String, String)}. */
    public void saveOrderLines(String routeCode, String customerCode, String deliveryDate,
                               List<com.lantalio.productsfa.models.OrderProduct> products, String invoiceNo, String freeItem) {
        saveOrderDetails(routeCode, customerCode, deliveryDate, products, invoiceNo, freeItem);
    }

    /** See {@link SalesDataRepository2#updateCustomerUploadStatus}. */
    public void saveOrderPayment(String column, String value, String distrCode, String salesmanCode, String routeCode,
                                 String customerCode) {
        new SalesDataRepository2().updateCustomerUploadStatus(this, column, value, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** See {@link #insertOrderHistory}. */
    public void saveOrderSummary(String orderNo, String routeCode, String customerCode, String orderDate,
                                 List<com.lantalio.productsfa.models.OrderProduct> products) {
        insertOrderHistory(orderNo, routeCode, customerCode, orderDate, new ArrayList<>(products));
    }

    /** Replaces the open loading stock lines of the products; one without stock keeps no line. */
    public void saveOrderWithDetails(String invoiceNo, String distrCode, String salesmanCode, String date,
                                     List<com.lantalio.productsfa.models.OrderProduct> products, long startTime, String latitude,
                                     String longitude) {
        for (com.lantalio.productsfa.models.OrderProduct product : products) {
            getDb().delete("t_loadingStock", "distrcode = ? AND salesmancode = ? AND prodcode = ? AND IFNULL(upload, 'N') = 'N'",
                    new String[]{distrCode, salesmanCode, product.getProdCode()});
            if (product.getStockCheckQty() <= 0) {
                continue;
            }
            addRow("t_loadingStock", "invoiceNo", invoiceNo, "distrcode", distrCode, "salesmancode", salesmanCode,
                    "StockTakeDate", date, "prodcode", product.getProdCode(), "ProdName", product.getProdName(),
                    "ProdShortName", product.getProdShortName(), "batchcode", product.getProdBatchCode(),
                    "StockQty", product.getStockCheckQty(), "StockInHand", product.getStockInHand(),
                    "availQty", product.getStockInHand(), "recievedQty", product.getReceivedQty(), "mrp", product.getMrp(),
                    "SellPrice", product.getSellPrice(), "StockStatus", "C", "OrderValue", product.getStockOrderValue(),
                    "uomid", product.getStockUomId(), "lastOrdQty", product.getLastOrdQty(), "totOrdQty", "0",
                    "startTime", String.valueOf(startTime), "endTime", String.valueOf(System.currentTimeMillis()),
                    "latitude", latitude, "longitude", longitude, "upload", "N");
        }
    }

    /** See {@link #saveOrderDetails(String, String, String, List, String, int, String, String, String, String)}. */
    public void saveOrderWithReason(String orderNo, String routeCode, String customerCode,
                                    List<com.lantalio.productsfa.models.OrderProduct> products, String channelCode, int existFlag,
                                    String reasonCode, String reasonName, String userCode, String userName) {
        saveOrderDetails(orderNo, routeCode, customerCode, products, channelCode, existFlag, reasonCode, reasonName, userCode,
                userName);
    }

    /** See {@link ActivityTrackerDao#insertCreators}. */
    public void saveProducts(List<CreatorItem> questions) {
        new ActivityTrackerDao().insertCreators(this, questions);
    }

    /** See {@link SalesDataRepository2#saveOrderBookings}. */
    public void savePurchaseOrder(String invoiceNo, String cmpCode, String distrCode, String orderDate,
                                  List<com.lantalio.productsfa.models.OrderProduct> products) {
        new SalesDataRepository2().saveOrderBookings(this, invoiceNo, cmpCode, distrCode, orderDate, products);
    }

    /** See {@link SalesDataRepository#setEnrolmentTarget}. */
    public void saveReportRecord(com.lantalio.productsfa.models.SalesTarget target, boolean isCurrentTarget, String table) {
        new SalesDataRepository().setEnrolmentTarget(this, target, isCurrentTarget, table);
    }

    /**
     * Stores a new outlet, replacing the stored one.
     *
     * @return whether it was stored
     */
    public boolean saveRetailer(com.lantalio.productsfa.models.CustomerRecord retailer) {
        getDb().delete("t_NewRetailer", "customerCode = ?", new String[]{retailer.getCustomerCode()});
        return addRow("t_NewRetailer", "cmpCode", retailer.getCmpCode(), "distrCode", retailer.getDistrCode(),
                "salesmanCode", retailer.getSalesmanCode(), "routecode", retailer.getRouteCode(),
                "customerCode", retailer.getCustomerCode(), "cmpCustomerCode", retailer.getCmpCustomerCode(),
                "customerName", retailer.getCustomerName(), "address1", retailer.getRetailerAddr1(),
                "mobileNumber", retailer.getMobile(), "channelcode", retailer.getChannelCode(),
                "subchannelcode", retailer.getSubChannelCode(), "groupcode", retailer.getGroupCode(),
                "gstStateCode", retailer.getGstStateCode(), "customerType", retailer.getCustomerType(),
                "otpverifiedflag", retailer.getOtpVerified(), "BarCode", retailer.getBarcode(), "QRCode", retailer.getQrCode(),
                "gstNo", retailer.getGstNo(), "panNo", retailer.getPanNo(), "postalCode", retailer.getPostalCode(),
                "address2", retailer.getRetailerAddr2(), "address3", retailer.getRetailerAddr3(), "classCode", retailer.getClassCode(),
                "latitude", retailer.getLatitude(), "longitude", retailer.getLongitude(), "gstType", retailer.getGstType(),
                "isGstVerified", retailer.getIsGstVerified(), "isBarcodeScanned", retailer.getIsBarcodeScanned(),
                "drugLicenseNumber", retailer.getDrugLicenseNumber(), "drugLicenseExpiryDate", retailer.getDrugLicenseExpiryDate(),
                "contactPerson", retailer.getContactPerson(), "phoneNumber", retailer.getPhoneNo(), "tinNo", retailer.getTinNo(),
                "channelName", retailer.getChannelName(), "subChannelName", retailer.getSubChannelName(),
                "groupName", retailer.getGroupName(), "className", retailer.getClassName(),
                "sharedFlag", retailer.getSharedFlag(), "upload", "N") != -1;
    }

    /** Replaces the images of a new outlet, or of a new sub-stockist in its own table. */
    public void saveRetailerImages(com.lantalio.productsfa.models.CustomerRecord retailer,
                                   List<com.lantalio.productsfa.models.CustomerImage> images) {
        String table = anyOf("SELECT COUNT(*) FROM t_SubStockiestCreation WHERE customerCode = ?", retailer.getCustomerCode())
                ? "t_SubStockiest_images" : "t_NewRetailer_images";
        getDb().delete(table, "customerCode = ?", new String[]{retailer.getCustomerCode()});
        for (com.lantalio.productsfa.models.CustomerImage image : images) {
            addRow(table, "customerCode", retailer.getCustomerCode(), "name", image.getImage(), "upload", "N");
        }
    }

    /** See {@link SalesSyncDao#insertOtcRouteMapping}. */
    public void saveRouteSequence(UserModel user) {
        new SalesSyncDao().insertOtcRouteMapping(this, user);
    }

    /** Keeps the images of a sub-stockist saved through the company's form; see {@link #saveRetailerImages}. */
    public void saveRouteStops(com.lantalio.productsfa.models.CustomerRecord retailer,
                               List<com.lantalio.productsfa.models.CustomerImage> images) {
        saveRetailerImages(retailer, images);
    }

    /** See {@link SalesDataRepository2#insertSalesReturn}. */
    public void saveSalesReturnLine(String invoiceNo, String routeCode, String customerCode, String date,
                                    com.lantalio.productsfa.models.ReasonItem item, String returnType, long startTime, long endTime,
                                    double latitude, double longitude) {
        new SalesDataRepository2().insertSalesReturn(this, invoiceNo, routeCode, customerCode, date, item, returnType, startTime,
                endTime, latitude, longitude);
    }

    /** See {@link SchemeRepository#insertWindowDisplayScheme}. */
    public void saveSchemeBudget(PreferenceManager preferences, String customerCode, String schemeCode, String budget) {
        new SchemeRepository(this).insertWindowDisplayScheme(this, preferences, customerCode, schemeCode, budget);
    }

    /** See {@link SchemeRepository#insertWindowDisplayImages}. */
    public void saveSchemeImages(PreferenceManager preferences, String customerCode, String schemeCode, List<String> images) {
        new SchemeRepository(this).insertWindowDisplayImages(this, preferences, customerCode, schemeCode, images);
    }

    /** Records the day's sync progress. */
    public void saveSchemeRecord(String date, String dayStart, String dayClose, String upload) {
        addRow("t_SyncProgress", "date", date, "dayStart", dayStart, "dayClose", dayClose, "upload", upload);
    }

    /** See {@link ShelfRepository#saveShareOfShelf}. */
    public void saveShareShelfItems(List<SkuItem> items, PreferenceManager preferences, boolean tempSave) {
        new ShelfRepository(this).saveShareOfShelf(this, items, preferences, tempSave);
    }

    /** See {@link SalesDataRepository2#insertStockTake}. */
    public void saveStockTake(String stockTakeNo, String routeCode, String customerCode, String date,
                              List<com.lantalio.productsfa.models.OrderProduct> items) {
        new SalesDataRepository2().insertStockTake(this, stockTakeNo, routeCode, customerCode, date, items);
    }

    /** See {@link FieldVisitDao#saveSurveyAnswer}. */
    public void saveVisitDetail(String customerCode, SurveyAnswer question, String answer, String uploadFlag, String channelCode,
                                String surveyCode) {
        new FieldVisitDao().saveSurveyAnswer(this, customerCode, question, answer, uploadFlag, channelCode, surveyCode);
    }

    /** Stores the captured and retailer locations of the visit. */
    public void saveVisitDetails(String distrCode, String salesmanCode, String customerCode, String latitude, String longitude,
                                 String retailerLatitude, String retailerLongitude, String distance) {
        setColumns("t_RetailerVisit", "distrCode = ? AND salesmancode = ? AND customercode = ?",
                new String[]{distrCode, salesmanCode, customerCode}, "latitude", latitude, "longitude", longitude,
                "retrlatitude", retailerLatitude, "retrlongitude", retailerLongitude, "distance", distance);
    }

    /** Stores the route selected for a retailer. */
    public void saveVisitRoute(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        addRow("t_selected_route", "distrCode", distrCode, "salesmancode", salesmanCode, "routecode", routeCode,
                "customerCode", customerCode, "isBeatSelected", "Y");
    }

    /** Marks the visit of a new outlet done. */
    public void saveVisitStatus(String distrCode, String salesmanCode, String routeCode, String customerCode, String remarks) {
        setColumns("t_RetailerVisit", VISIT_KEYS, new String[]{distrCode, salesmanCode, routeCode, customerCode},
                "isVisit", "C", "isNewOutlet", "Y", "Remarks", remarks);
    }

    /** Marks the rows of a table uploaded. */
    public void setFlag(String table) {
        setColumns(table, "IFNULL(upload, 'N') = 'N'", null, "upload", "Y");
    }

    /** Replaces the schemes applied to the retailer's lines of an order table. */
    public void storeContactList(String orderNo, String routeCode, String customerCode, List<SchemeModel> schemes, String table) {
        String schemeTable = "t_billing".equalsIgnoreCase(table) ? "t_billingAppliedSchemes"
                : "t_OrderConfirmation".equalsIgnoreCase(table) ? "t_confirmOrderAppliedSchemes" : "t_orderAppliedSchemes";
        PreferenceManager preferences = PreferenceManager.getInstance();
        String distrCode = preferences.getString("PREF_DISTRCODE");
        String salesmanCode = preferences.getString("PREF_SALESMANCODE");
        getDb().delete(schemeTable, "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?"
                + " AND IFNULL(upload, 'N') = 'N'", new String[]{distrCode, salesmanCode, routeCode, customerCode});
        for (SchemeModel scheme : schemes) {
            addRow(schemeTable, "distrCode", distrCode, "salesmanCode", salesmanCode, "routeCode", routeCode,
                    "customerCode", customerCode, "orderNo", orderNo, "prodCode", scheme.getProductCode(),
                    "BatchCode", scheme.getProdBatchCode(), "schemeCode", scheme.getSchemeCode(), "slabNo", scheme.getSlabNo(),
                    "freeProdCode", scheme.getFreeProdCode(), "freeProdName", scheme.getFreeProdName(),
                    "freeQty", scheme.getFreeQty(), "discountAmount", scheme.getFlatAmount(),
                    "discountPercen", scheme.getPercentage(), "upload", "N");
        }
    }

    /** Records the supervisor's visit of a customer. */
    public void storeFlaggedRecord(String cmpCode, String distrCode, String salesmanCode, String customerCode, boolean completed) {
        addRow("t_supervisorDetail", "cmpCode", cmpCode, "distrCode", distrCode, "salesmanCode", salesmanCode,
                "customerCode", customerCode, "date", DateUtils.getCurrentDate(), "startTime", DateUtils.getCurrentDateTime(), "completeFlag", completed,
                "upload", "N");
    }

    /** See {@link SalesDataRepository2#saveOrderConfirmations}. */
    public void storeItemList(String orderNo, String routeCode, String customerCode, String orderDate,
                              List<com.lantalio.productsfa.models.OrderProduct> products) {
        new SalesDataRepository2().saveOrderConfirmations(this, orderNo, routeCode, customerCode, orderDate, products);
    }

    /** See {@link SalesDataRepository2#savePartialReturn}. */
    public void storeNoteRecord(String invoiceNo, String distrCode, String returnDate, com.lantalio.productsfa.models.ReasonItem item,
                                String returnType) {
        new SalesDataRepository2().savePartialReturn(this, invoiceNo, distrCode, returnDate, item, returnType);
    }

    /** See {@link SalesDataRepository2#deleteCollections}. */
    public void storeSevenFields(String distrCode, String salesmanCode, String routeCode, String instrument, String customerCode,
                                 String screenName, String paymentMode) {
        new SalesDataRepository2().deleteCollections(this, distrCode, salesmanCode, routeCode, instrument, customerCode, screenName,
                paymentMode);
    }

    /** Time spent in the retailer's visits, in milliseconds. */
    public long sumLongByKeys(String salesmanCode, String distrCode, String customerCode) {
        return (long) firstNumber("SELECT IFNULL(" + VISIT_MILLIS + ", 0) FROM t_RetailerVisit"
                + " WHERE salesmancode = ? AND distrCode = ? AND customercode = ? AND IFNULL(endTime, '') <> ''",
                salesmanCode, distrCode, customerCode);
    }

    /** Monthly sales of a channel, or of all channels for "All". */
    public Double sumMonthlySales(String channelCode) {
        return firstNumber("SELECT IFNULL(SUM(currentSalesValue), 0) FROM r_channelTrendsMonthReport WHERE ? IN ('All', channelCode)",
                channelCode);
    }

    /** Yearly sales of a channel, or of all channels for "All". */
    public Double sumYearlySales(String channelCode) {
        return firstNumber("SELECT IFNULL(SUM(currentSalesValue), 0) FROM r_channelTrendsYearReport WHERE ? IN ('All', channelCode)",
                channelCode);
    }

    /** Runs {@link #syncSchemes} on a background thread, replacing the stored rows, then calls back. */
    public void syncSchemeAsync(MasterDataCache cache, SyncResultCallback<Boolean> callback) {
        new Thread(() -> syncSchemes(cache, callback, true), "syncSchemes").start();
    }

    /**
     * Stores the scheme and screen label lists of the cache in place of the stored ones, and adds
     * (or, when asked, replaces) its retailer upload status and category lists; then calls back, if given.
     */
    public void syncSchemes(MasterDataCache cache, SyncResultCallback<Boolean> callback, boolean replaceRetailerLists) {
        storeSchemes("m_schemeCombiProducts", cache.getSchemeCombiProductsList());
        storeSchemes("m_schemecustomerlist", cache.getSchemeCustomerList());
        storeSchemes("m_schemeDefinitionList", cache.getSchemeDefinitionList());
        storeSchemes("m_schemeMappedProduct", cache.getSchemeMappedProductList());
        storeSchemes("m_schemeretailercategorylist", cache.getSchemeRetailerCategoryList());
        storeSchemes("m_schemeSlabList", cache.getSchemeSlabList());
        storeSchemes("m_schemeSlabProductList", cache.getSchemeSlabProductList());
        storeModels("r_schemeScoreCardReport", cache.getSchemeScoreCardList(), true);
        storeModels("m_screenLabelMaster", cache.getScreenLabelMasterModelList(), true);
        storeModels("t_RetailerVisit", cache.getRetailerVisitList(), replaceRetailerLists);
        storeModels("t_CustomerUploadStatus", cache.getCustomerUploadStatusList(), replaceRetailerLists);
        storeModels("m_RetailerCategoryId", cache.getRetailerCategoryIdList(), replaceRetailerLists);
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Replaces a scheme table's rows with the schemes, each under the table's column names. An
     * empty list (one the download did not load into the cache) leaves the rows the download
     * stored.
     */
    private void storeSchemes(String table, List<SchemeModel> schemes) {
        if (schemes == null || schemes.isEmpty()) {
            return;
        }
        JSONArray rows = new JSONArray();
        try {
            for (SchemeModel scheme : schemes) {
                JSONObject row = new JSONObject(gson.toJson(scheme));
                row.put("payout", scheme.getPayoutValue());
                row.putOpt("prodCode", scheme.getProductCode());
                row.putOpt("uomCode", scheme.getUom());
                if (!row.has("schemeFromDt")) {
                    row.putOpt("schemeFromDt", scheme.getStartDate());
                    row.putOpt("schemeToDt", scheme.getEndDate());
                }
                rows.put(row);
            }
        } catch (JSONException e) {
            Log.e(TAG, "storeSchemes " + table + ": " + e.getMessage());
            return;
        }
        clearTable(table);
        saveRows(table, rows);
    }

    private void storeModels(String table, List<?> models, boolean replace) {
        if (models == null) {
            return;
        }
        if (replace) {
            clearTable(table);
        }
        saveModels(table, models);
    }

    /** See {@link SalesDataRepository#updateActionMasterUploadFlag}. */
    public void updateActionTrackerStatus(String cmpCode, String distrCode, String syncNo, String uploadFlag) {
        new SalesDataRepository().updateActionMasterUploadFlag(this, cmpCode, distrCode, syncNo, uploadFlag);
    }

    /** See {@link FieldVisitDao#insertSelfie}. */
    public void updateAmountRecord(String routeCode, String customerCode, String base64Image, double latitude, double longitude,
                                   String uploadFlag) {
        new FieldVisitDao().insertSelfie(this, routeCode, customerCode, base64Image, latitude, longitude, uploadFlag);
    }

    /** Marks the retailer's open lines of a table pending billing. */
    public void updateBillingStatus(String routeCode, String customerCode, String table) {
        setColumns(table, "routeCode = ? AND retlrcode = ? AND IFNULL(upload, 'N') = 'N'", new String[]{routeCode, customerCode},
                "BillStatus", "P");
    }

    /** See {@link SalesDataRepository2#updateLoadingStockAfterOrder}. */
    public boolean updateDeliveredProduct(String prodCode, String prodBatchCode) {
        return new SalesDataRepository2().updateLoadingStockAfterOrder(this, prodCode, prodBatchCode);
    }

    /**
     * Marks the customer's deliveries done (status C, the one the upload sends), and the visit
     * made and due for sync.
     */
    public void updateDeliveryStatus(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        setColumns("t_deliveryHeader", "distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                new String[]{distrCode, salesmanCode, customerCode}, "deliveryStatus", "C", "deliveryDt", DateUtils.getCurrentDateTime());
        updateVisitFlag("isVisit", "C", distrCode, salesmanCode, routeCode, customerCode);
        updateVisitFlag("syncVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Ends the retailer visit now. */
    public void updateFourFieldsB(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        setColumns("t_RetailerVisit", VISIT_KEYS, new String[]{distrCode, salesmanCode, routeCode, customerCode},
                "endTime", DateUtils.getCurrentDateTime());
    }

    /** Marks the salesman's open market visits as without order. */
    public void updateNoOrderVisit(DistrSalesman visit, boolean forceGpsCapture) {
        setColumns("t_MarketVisit", "cmpCode = ? AND distrCode = ? AND distrSalesmanCode = ? AND IFNULL(uploadFlag, 'N') = 'N'",
                new String[]{visit.getCmpCode(), visit.getDistrCode(), visit.getDistrSalesmanCode()}, "orderVisit", "N",
                "isDeviated", forceGpsCapture);
    }

    /** See {@link #saveCustomerLocation}. */
    public void updateOutletLocation(String routeCode, String customerCode, String latitude, String longitude, String pinCode,
                                     String mobileNo, String updateFlag) {
        saveCustomerLocation(routeCode, customerCode, latitude, longitude, pinCode, mobileNo, updateFlag);
    }

    /** Marks the uploaded retailer visit synced. */
    public void updateOutletVisitStatus(String cmpCode, String distrCode, String salesmanCode, String customerCode) {
        setColumns("t_RetailerVisit", "distrCode = ? AND salesmancode = ? AND customercode = ?",
                new String[]{distrCode, salesmanCode, customerCode}, "syncVisit", "Y");
    }

    /** See {@link SalesSyncDao#updatePjpApprovalFlagStatus}. */
    @SuppressWarnings("unchecked")
    public boolean updatePjpApproval(List<PendingItem> items, String approvalFlag) {
        return new SalesSyncDao().updatePjpApprovalFlagStatus(this, (List<PjpApprovalStatus>) (List<?>) items, approvalFlag);
    }

    /** Marks the retailer's reason chosen. */
    public void updateReasonSelection(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        setColumns("m_retailer", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?",
                new String[]{distrCode, salesmanCode, routeCode, customerCode}, "isSingleReason", "Y");
    }

    /** Marks the bill visit of the retailer done. */
    public void updateRetailerBillStatus(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("billVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Ends the retailer visit with remarks. */
    public void updateRetailerVisit(String distrCode, String salesmanCode, String routeCode, String customerCode, String remarks) {
        setColumns("t_RetailerVisit", VISIT_KEYS, new String[]{distrCode, salesmanCode, routeCode, customerCode},
                "isVisit", "C", "endTime", DateUtils.getCurrentDateTime(), "Remarks", remarks);
    }

    /** See {@link SalesDataRepository#markVisitCompleted}. */
    public void updateRetailerVisitStatus(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        new SalesDataRepository().markVisitCompleted(this, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** See {@link SalesDataRepository2#updateSalesReferenceReturn}. */
    public void updateReturnLine(String status, String returnQty, String invoiceNo, String prodCode, String prodBatchCode) {
        new SalesDataRepository2().updateSalesReferenceReturn(this, status, returnQty, invoiceNo, prodCode, prodBatchCode);
    }

    /** Records a market visit of a station. */
    public void updateStationVisit(StationInfo station, String salesForceCode, String parentCode, String planned) {
        addRow("t_MarketVisit", "cmpCode", station.getCmpCode(), "shValueCode", salesForceCode, "shLevelCode", parentCode,
                "routeCode", station.getStationCode(), "routeName", station.getStationName(), "isPlanned", planned,
                "marketVisitDt", DateUtils.getCurrentDate(), "marketVisitTime", DateUtils.getCurrentDateTime(), "uploadFlag", "N");
    }

    /** Marks the survey visit of the retailer done. */
    public void updateSurveyCompletion(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("surveyVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Marks the collection visit of the retailer done. */
    public void updateSyncFlag(String distrCode, String salesmanCode, String routeCode, String customerCode, String remarks) {
        updateVisitFlag("collectionVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Sets a state column (dayClose, upload) of today's sync progress. */
    public void updateSyncStatus(String column, String value, String distrCode, String distrBrCode, String salesmanCode) {
        setColumns("t_SyncProgress", "date = ?", new String[]{DateUtils.getCurrentDate()}, column, value);
    }

    /** See {@link #updateUploadFlag}. */
    public void updateUploadFlagByColumn(String value, String table, String column, String flag) {
        updateUploadFlag(value, table, column, flag);
    }

    /** Stores remarks on the retailer visit. */
    public void updateVisitRemarks(String distrCode, String salesmanCode, String routeCode, String customerCode, String remarks) {
        setColumns("t_RetailerVisit", VISIT_KEYS, new String[]{distrCode, salesmanCode, routeCode, customerCode},
                "Remarks", remarks);
    }

    /** Marks the retailer visited. */
    public void updateVisitStatus(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("isVisit", "C", distrCode, salesmanCode, routeCode, customerCode);
    }

    /**
     * Marks the retailer visited, ends its open visit now (with its newest tracker row), and marks
     * its survey visit done when a survey is given.
     */
    public void updateVisitStatus(String distrCode, String salesmanCode, String routeCode, String customerCode, String surveyCode) {
        updateVisitStatus(distrCode, salesmanCode, routeCode, customerCode);
        setColumns("t_RetailerVisit", VISIT_KEYS + " AND IFNULL(endTime, '') = ''",
                new String[]{distrCode, salesmanCode, routeCode, customerCode}, "endTime", DateUtils.getCurrentDateTime());
        updateSalesmanTracker(distrCode, salesmanCode, routeCode, customerCode, "");
        if (!surveyCode.isEmpty()) {
            updateVisitFlag("surveyVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
        }
    }

    /** Marks the share-of-shelf visit of the retailer done. */
    public void updateVisitSummary(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        updateVisitFlag("sosVisit", "Y", distrCode, salesmanCode, routeCode, customerCode);
    }

    /**
     * Builds the salesman part of the day-start request: the company, distributor and salesman
     * codes given, with the hierarchy level and line of business of the stored user.
     */
    public JSONObject buildSalesmanJson(String distrCode, String cmpCode, String salesmanCode) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmpCode", cmpCode);
            json.put("distrCode", distrCode);
            json.put("distrSalesmanCode", salesmanCode);
            List<UserModel> users = getUsers();
            if (!users.isEmpty() && users.get(0).getUsers() != null) {
                json.put("shLastLevelCode", users.get(0).getUsers().getShLastLevelCode());
                json.put("lobCode", users.get(0).getUsers().getLobCode());
            }
        } catch (org.json.JSONException e) {
            Log.e(TAG, "buildSalesmanJson: " + e.getMessage());
        }
        return json;
    }

    /** Sets an upload-state column of the retailer's row in t_CustomerUploadStatus. */
    public void updateUploadFlag(String column, String value, String distrCode, String salesmanCode,
                                 String routeCode, String customerCode) {
        new SalesDataRepository2().updateCustomerUploadStatus(this, column, value, distrCode, salesmanCode,
                routeCode, customerCode);
    }

    /** Columns of a scheme-to-product row read as a {@link SchemeModel}. */
    private static final String SCHEME_PRODUCT_COLUMNS = "mp.prodcode AS productCode, mp.prodname AS prodName,"
            + " mp.schemecode AS schemeCode, mp.schemedescription AS schemeDescription, mp.payouttype AS payoutType,"
            + " mp.combi AS combi, mp.schemebase AS schemeBase, mp.schemeFromDt AS startDate, mp.schemeToDt AS endDate";

    /**
     * The scheme products of the schemes set for the retailer category, sub category, group and
     * class (or for "all" of them). channelCode holds the four codes of the match joined by "-";
     * customerCode starts empty.
     */
    public List<SchemeModel> loadSchemes(String categoryCode, String subCategoryCode, String groupCode, String classCode) {
        return readModels("SELECT " + SCHEME_PRODUCT_COLUMNS + ", '' AS customerCode,"
                        + " rc.channelCode || '-' || rc.subchannelCode || '-' || rc.groupCode || '-' || rc.classCode AS channelCode"
                        + " FROM m_schemeMappedProduct mp INNER JOIN m_schemeretailercategorylist rc ON rc.schemecode = mp.schemecode"
                        + " WHERE (rc.channelCode = ? OR lower(rc.channelCode) = 'all')"
                        + " AND (rc.subchannelCode = ? OR lower(rc.subchannelCode) = 'all')"
                        + " AND (rc.groupCode = ? OR lower(rc.groupCode) = 'all')"
                        + " AND (rc.classCode = ? OR lower(rc.classCode) = 'all')",
                new String[]{categoryCode, subCategoryCode, groupCode, classCode}, SchemeModel.class);
    }

    /** The scheme products of the schemes given to the retailer by name. */
    public List<SchemeModel> loadDistributorOrders(String customerCode) {
        return readModels("SELECT " + SCHEME_PRODUCT_COLUMNS + ", mp.customerCode AS customerCode"
                + " FROM m_schemecustomerlist mp WHERE mp.customerCode = ?", new String[]{customerCode}, SchemeModel.class);
    }

    /**
     * Replaces the stored scheme products of each retailer in the cache's scheme detail product
     * list with that list, under the logged-in distributor and salesman.
     *
     * @param routeCode the visited route; the stored rows are per retailer, not per route
     */
    public void saveVisit(MasterDataCache cache, String routeCode) {
        List<SchemeModel> schemes = cache.getSchemeDetailProductList();
        String distrCode = PreferenceManager.getInstance().getString("PREF_DISTRCODE");
        String salesmanCode = PreferenceManager.getInstance().getString("PREF_SALESMANCODE");
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (SchemeModel scheme : schemes) {
                db.delete("m_retailerSchemeProductList", "customerCode = ? AND schemeCode = ? AND prodCode = ?",
                        new String[]{scheme.getCustomerCode(), scheme.getSchemeCode(), scheme.getProductCode()});
                ContentValues values = new ContentValues();
                values.put("combi", scheme.getCombi());
                values.put("customerCode", scheme.getCustomerCode());
                values.put("distrCode", distrCode);
                values.put("payOutType", scheme.getPayoutType());
                values.put("prodCode", scheme.getProductCode());
                values.put("prodName", scheme.getProdName());
                values.put("salesmanCode", salesmanCode);
                values.put("schemeBase", scheme.getSchemeBase());
                values.put("schemeCode", scheme.getSchemeCode());
                values.put("schemeDescription", scheme.getSchemeDescription());
                values.put("startTime", scheme.getStartDate());
                values.put("endTime", scheme.getEndDate());
                db.insert("m_retailerSchemeProductList", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** See {@link SalesDataRepository2#updateBillingTracker}. */
    public void updateBillingTracker(String startTime, String distrCode, String salesmanCode, String routeCode,
                                     String customerCode) {
        new SalesDataRepository2().updateBillingTracker(this, startTime, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** See {@link SalesDataRepository2#insertBillingTracker}. */
    public void insertBillingTracker(String routeCode, String customerCode, String startTime, String upload) {
        new SalesDataRepository2().insertBillingTracker(this, routeCode, customerCode, startTime, upload);
    }

    /**
     * Returns the products a stock take at the retailer on the route counts, with the quantities
     * already counted there; see {@link SalesDataRepository2#queryProductCatalog}.
     */
    public List<com.lantalio.productsfa.models.OrderProduct> loadStockTakeProducts(String distrCode, String salesmanCode,
                                                                                 String routeCode, String retailerCode) {
        return new SalesDataRepository2().queryProductCatalog(this, distrCode, salesmanCode, routeCode, retailerCode);
    }

    /**
     * Records the salesman's arrival at an outlet as a tracker row dated date, with the position
     * given; a non-empty barCode marks a barcode visit.
     */
    public void insertVisitLocation(String distrCode, String salesmanCode, String routeCode, String customerCode,
                                    String barCode, double latitude, double longitude, String date) {
        String time = DateUtils.getCurrentTime();
        ContentValues values = new ContentValues();
        values.put("refCode", java.util.UUID.randomUUID().toString());
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("routeCode", routeCode);
        values.put("customerCode", customerCode);
        values.put("date", date);
        values.put("startTime", time);
        values.put("endTime", time);
        values.put("isMarketVisited", AppPreferences.getInstance().getBoolean("start_working_time") ? "Y" : "N");
        values.put("isBarCodeVisit", barCode != null && !barCode.isEmpty() ? "Y" : "N");
        values.put("upload", "N");
        values.put("actualLatitude", latitude);
        values.put("actualLongitude", longitude);
        values.put("distance", 0);
        getDb().insert("t_SalesmanTracker", null, values);
    }

    /**
     * @return whether the scanned code is one issued with the asset: args are the distributor,
     *         the asset reference and the scanned text; barcodeType 1 checks the barcode, any
     *         other the QR code
     */
    public boolean isBarcodeValid(Context context, int barcodeType, String[] args) {
        String column = barcodeType == 1 ? "BarCode" : "qrCode";
        return queryInt("SELECT COUNT(*) FROM m_assetIssueDetails WHERE distrCode = ? AND assetRefNo = ? AND "
                + column + " = ?", args) > 0;
    }

    /** @return every new sub-stockist as its list shows it, by name */
    public List<RetailerDetail> loadNewOutletDetails() {
        return readModels("SELECT " + NEW_RETAILER_COLUMNS + " FROM t_NewRetailer WHERE customerCode IN"
                + " (SELECT customerCode FROM t_SubStockiestCreation) ORDER BY customerName", null,
                RetailerDetail.class);
    }

    /** @return the salesman's (for an empty code every salesman's) ten outlets with the highest MTD sales, highest first */
    public List<BilledOutletItem> loadTopOutlets(String distrCode, String salesmanCode) {
        return readModels("SELECT customerCode, customerName, routeName, mtdSalesValue, noOfInvoices"
                + " FROM r_RetailerDashboard WHERE distrCode = ? AND (? = '' OR salesmanCode = ?) ORDER BY mtdSalesValue DESC LIMIT 10",
                new String[]{distrCode, salesmanCode, salesmanCode}, BilledOutletItem.class);
    }

    /**
     * @return the salesman's days of the month of monthMillis (epoch milliseconds) from the
     *         attendance calendar the day start downloaded; an ISR's days are not tied to a
     *         distributor, anyone else's must be of distrCode
     */
    public List<com.lantalio.productsfa.models.SalesmanCoverage> getAttendanceList(String distrCode, String salesmanCode,
                                                                               String monthMillis, String userType) {
        List<com.lantalio.productsfa.models.SalesmanCoverage> days = new ArrayList<>();
        List<com.lantalio.productsfa.models.SalesmanCoverage> calendar = MasterDataCache.getInstance().getAttCalendarModelList();
        if (calendar == null) {
            return days;
        }
        String month = new java.text.SimpleDateFormat("MM-yyyy", java.util.Locale.US)
                .format(new java.util.Date(Long.parseLong(monthMillis)));
        for (com.lantalio.productsfa.models.SalesmanCoverage day : calendar) {
            if (salesmanCode.equalsIgnoreCase(day.getSalesmanCode())
                    && ("ISR".equalsIgnoreCase(userType) || distrCode.equalsIgnoreCase(day.getDistrCode()))
                    && day.getCoveragedt() != null && day.getCoveragedt().endsWith(month)) {
                days.add(day);
            }
        }
        return days;
    }

    /** Sets the download state of a message's attachment for the distributor (or user) code. */
    public void updateDownloadStatus(String distrCode, String msgCode, String status) {
        new SalesDataRepository().updateMessageDownloadStatus(this, distrCode, msgCode, status);
    }

    /** @return every level of the logged-in company's sales hierarchy */
    public List<SalesForceLevel> getSalesForceLevels() {
        return loadSalesForceLevels(PreferenceManager.getInstance().getString("PREF_CMP_CODE"));
    }

    /**
     * Writes the upload state the server returned onto the month plan day it names.
     *
     * @return whether a stored day matched
     */
    public boolean updateUploadedPjp(DashboardItem item) {
        return updatePjpUploadFlag("m_MtdPjpApprovalStatus", item);
    }

    /**
     * Writes the upload state the server returned onto the planned day it names.
     *
     * @return whether a stored day matched
     */
    public boolean updateUploadStatus(DashboardItem item) {
        return updatePjpUploadFlag("m_pjpApprovalStatus", item);
    }

    private boolean updatePjpUploadFlag(String table, DashboardItem item) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", item.getUploadStatus());
        return getDb().update(table, values, "distrCode = ? AND coverageDt = ?",
                new String[]{item.getDistrcode(), item.getCoverageDate()}) > 0;
    }

    /**
     * The incentive slabs of a KPI, taken from the edge slab settings of the distributor whose
     * parameter type is the KPI's label, in slab order. The salesman code narrows nothing: the
     * slabs are set per distributor.
     */
    public List<KpiSlab> loadAttachmentsByKeys(String distrCode, String salesmanCode, String kpiLabel) {
        List<KpiSlab> slabs = new ArrayList<>();
        try (Cursor cursor = getDb().rawQuery("SELECT slabValue, payout FROM m_EdgeSlabSettings"
                + " WHERE distrCode = ? AND ParameterType = ? ORDER BY slabNo", new String[]{distrCode, kpiLabel})) {
            while (cursor.moveToNext()) {
                slabs.add(new KpiSlab(cursor.getString(0), cursor.getString(1)));
            }
        }
        return slabs;
    }

    /**
     * A brand's year rows of the brand performance report for a channel and sub-channel, summed
     * per next-level user.
     */
    public List<com.lantalio.productsfa.models.AttributeItem> loadBrandYearRows(String brandCode, String channelCode,
                                                                               String subChannelCode) {
        return readModels("SELECT brandCode, brandName, nextLevelUserCode, nextLevelUserName, SUM(currentSalesValue) AS currSalesValue,"
                + " SUM(previousSalesValue) AS prevSalesValue FROM r_brandPerformanceContributionYearReport WHERE brandCode = ?"
                + " AND ? IN ('All', channelCode) AND ? IN ('All', subChannelCode) GROUP BY nextLevelUserCode",
                new String[]{brandCode, channelCode, subChannelCode}, com.lantalio.productsfa.models.AttributeItem.class);
    }
}
