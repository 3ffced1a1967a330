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
        DAY_START_TABLES.put("attributeMasterList", "m_attributeMaster");
        DAY_START_TABLES.put("bankList", "m_BankNames");
        DAY_START_TABLES.put("brandIncentiveDetailsList", "m_BrandIncentiveDetails");
        DAY_START_TABLES.put("brandIncentiveMasterList", "m_BrandIncentiveMaster");
        DAY_START_TABLES.put("customerTargetList", "m_CustomerTarget");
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
        DAY_START_TABLES.put("surveyList", "m_Survey");
        DAY_START_TABLES.put("taxStructureList", "m_TaxStructure");
        DAY_START_TABLES.put("topSkuList", "m_top10_sku");
        DAY_START_TABLES.put("uomMasterList", "m_Uom");
        DAY_START_TABLES.put("productUOMList", "m_UomMaster");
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
            "m_otcRouteCustomerMapping", "c_ScreenConfiguration"};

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
        if (instance == null || instance.application != context.getApplicationContext()) {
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

    /** Deletes the stored login: users, stockists, MDSR and OTC mappings, screen access. */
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

    /** @return the stock loading request references of a salesman not yet uploaded */
    public JSONArray getStockLoadingReferences(String distrCode, String salesmanCode) {
        return readJsonRows("SELECT * FROM t_StockLoadingRequestReference WHERE distrCode = ?"
                + " AND distrSalesmanCode = ? AND upload = ?", new String[]{distrCode, salesmanCode, "N"});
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

    /** @return the market visits not yet uploaded */
    public List<DistrSalesman> loadPendingVisits() {
        return new FieldVisitDao().getPendingMarketVisits(this);
    }

    /** @return the market visit summary totals not yet uploaded */
    public List<DistrSalesman> loadVisitSummaries() {
        return new FieldVisitDao().getMarketVisitSummaries(this);
    }

    /** @return the sales-return invoices, each with its detail lines */
    public List<InvoiceHeader> loadAllRecords() {
        return new SalesDataRepository2().getInvoices(this);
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
        return new SalesDataRepository2().getChequeCollections((DatabaseHelper2) this, distrCode, salesmanCode, routeCode, customerCode);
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

    /** @return the lines of an invoice */
    public List<com.lantalio.productsfa.models.OrderProduct> getInvoiceDetails(String distrCode, String companyCode, String invoiceNo, String cartType) {
        return new FieldVisitDao().getInvoiceLineItems((DatabaseHelper2) this, distrCode, companyCode, invoiceNo, cartType);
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

    /** @return the retailers of a route covered in the last days */
    public Integer loadVisitCount(String distrCode, String salesmanCode, String routeCode, int dayCount) {
        return new FieldVisitDao().getCoverageCount(this, distrCode, salesmanCode, routeCode, dayCount);
    }

    /** @return the retailers of a route covered in the last days */
    public Integer countVisitsByType(String distrCode, String salesmanCode, String routeCode, int dayCount) {
        return new FieldVisitDao().getCoverageCount(this, distrCode, salesmanCode, routeCode, dayCount);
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

    // region db1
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

    /** Stores the routes and retailers a market-visit download left in the cache; without append the old rows go first. */
    public void applySyncEvent(MasterDataCache cache, boolean append) {
        if (!append) {
            clearTable("m_route");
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

    /** Stores the signature and the photo taken on the delivery headers of the orders. */
    public void checkOrderLimits(List<com.lantalio.productsfa.models.DeliveryOrder> deliveries, String signature,
                                 String imagePath) {
        for (com.lantalio.productsfa.models.DeliveryOrder delivery : deliveries) {
            run("UPDATE t_deliveryHeader SET signature = ?, Image = ? WHERE distrCode = ? AND orderNo = ?",
                    signature, imagePath, delivery.getDistrCode(), delivery.getOrderNo());
        }
    }

    /** Deletes the billing-time collection rows of the retailer not yet uploaded. */
    public void clearCollectionTemp(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        remove("t_billingCollection", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?"
                + " AND upload = 'N'", distrCode, salesmanCode, routeCode, retailerCode);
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

    /** Deletes the scheme masters and applied schemes of earlier days. */
    public void clearTodayData() {
        for (String table : new String[]{"m_schemeDefinitionList", "m_schemeSlabList", "m_schemeSlabProductList",
                "m_schemeCombiProducts", "m_schemeMappedProduct", "m_schemecustomerlist",
                "m_schemeretailercategorylist", "m_retailerSchemeProductList"}) {
            clearTable(table);
        }
    }

    /** Replaces the gamification KPI rankings with the payload's "kpiRankingList" and "overAllRankingList". */
    public void clearVisitRecords(String payload) {
        clearTable("t_KpiRanking");
        clearTable("t_OverAllRanking");
        try {
            JSONObject json = new JSONObject(payload);
            JSONArray kpi = json.optJSONArray("kpiRankingList");
            JSONArray overall = json.optJSONArray("overAllRankingList");
            if (kpi != null) {
                saveRows("t_KpiRanking", kpi);
            }
            if (overall != null) {
                saveRows("t_OverAllRanking", overall);
            }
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

    /** Deletes the sales-return lines of the visit left without a reference number. */
    public void clearVisitState(String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        remove("t_SalesReturn", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ?"
                + " AND IFNULL(salesReturnRefNo, '') = '' AND upload = 'N'", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** Closes the open visit of the retailer with the end time and the given reason type. */
    public void closeVisit(String distrCode, String salesmanCode, String routeCode, String customerCode, String reasonType) {
        run("UPDATE t_RetailerVisit SET endTime = ?, reasonType = ? WHERE distrCode = ? AND salesmancode = ?"
                + " AND routecode = ? AND customercode = ? AND IFNULL(endTime, '') = ''",
                String.valueOf(System.currentTimeMillis()), reasonType, distrCode, salesmanCode, routeCode, customerCode);
    }

    /** Marks the supervisor visits of today as complete. */
    public void completeSupervisorVisit() {
        run("UPDATE t_supervisorDetail SET completeFlag = 'Y', endTime = ? WHERE completeFlag != 'Y'",
                String.valueOf(System.currentTimeMillis()));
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

    /**
     * Reads one figure of the day summary: 4 the billed value, 7 the outlets visited, 8 the
     * outlets with an order; anything else the number of visits.
     */
    public String computeStringByKeys(String distrCode, String salesmanCode, int type) {
        switch (type) {
            case 4:
                return textOf("SELECT IFNULL(SUM(totalamount), 0) FROM t_billing WHERE distrcode = ? AND salesmancode = ?",
                        distrCode, salesmanCode);
            case 8:
                return String.valueOf(countOf("SELECT COUNT(DISTINCT customercode) FROM t_RetailerVisit"
                        + " WHERE distrCode = ? AND salesmancode = ? AND orderVisit = 'Y'", distrCode, salesmanCode));
            case 7:
                return String.valueOf(countOf("SELECT COUNT(DISTINCT customercode) FROM t_RetailerVisit"
                        + " WHERE distrCode = ? AND salesmancode = ? AND isVisit = 'Y'", distrCode, salesmanCode));
            default:
                return String.valueOf(countOf("SELECT COUNT(*) FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ?",
                        distrCode, salesmanCode));
        }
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
        return countOf("SELECT COUNT(DISTINCT questionCode) FROM m_Survey WHERE surveyCode = ? AND (channelCode = ?"
                + " OR groupCode = ? OR classCode = ?)", surveyCode, channelCode, groupCode, classCode);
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
        remove("t_NewRetailer_images", "code = ?", customerCode);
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
        remove("t_SubStockiest_images", "name = ?", imageId);
    }

    /** Deletes a route created on the device. */
    public void deleteRoute(String routeCode) {
        remove("t_temp_route", "routeCode = ?", routeCode);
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

    /** Deletes a product's stock-take line of the visit. */
    public void deleteStockTakeProduct(String distrCode, String salesmanCode, String routeCode, String retailerCode,
                                       com.lantalio.productsfa.models.OrderProduct product) {
        remove("t_StockTake", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ? AND prodCode = ?"
                + " AND upload = 'N'", distrCode, salesmanCode, routeCode, retailerCode, product.getProdCode());
    }

    /** Deletes a new sub-stockist and its images. */
    public void deleteSubStockiestByKey(String customerCode) {
        remove("t_SubStockiestCreation", "customerCode = ?", customerCode);
        remove("t_SubStockiest_images", "code = ?", customerCode);
    }

    /** Deletes the answer of a survey question of the visit. */
    public void deleteSurveyAnswer(String distrCode, String salesmanCode, String routeCode, String customerCode,
                                   String surveyCode, String questionCode) {
        remove("t_SurveyAnswers", "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ?"
                + " AND surveyCode = ? AND questionCode = ?", distrCode, salesmanCode, routeCode, customerCode,
                surveyCode, questionCode);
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
                + " noOfInvoices AS noOfInvoiceTaken, invoiceValue FROM r_distrSalesmanTracker"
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

    /** @return the salesman's attendance of a day, with the hours worked */
    public com.lantalio.productsfa.models.SalesmanCoverage getAttendance(String distrCode, String salesmanCode,
                                                                        String date) {
        return firstOf(com.lantalio.productsfa.models.SalesmanCoverage.class, "SELECT distrCode,"
                + " salesmanCode AS distrSalesmanCode, date AS coveragedt,"
                + " CAST(ROUND((IFNULL(endTime, startTime) - startTime) / 3600000.0, 2) AS TEXT) AS workingHrs"
                + " FROM t_salesmanAttendance WHERE distrCode = ? AND salesmanCode = ? AND date = ?",
                distrCode, salesmanCode, date);
    }

    /** @return the attendance date: the server date of the last sync */
    public String getAttendanceType() {
        return getServerDate();
    }

    /** @return the banner image file names of the user type */
    public List<String> getBannerImages(String ssmType) {
        return valuesOf("SELECT originalFileName FROM r_banner WHERE ssmType = ?", ssmType);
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

    /** @return the retailer's cash collection not yet uploaded: amount, date and remarks */
    public com.lantalio.productsfa.models.BankName getCashCollection(String distrCode, String salesmanCode,
                                                                    String routeCode, String customerCode) {
        return firstOf(com.lantalio.productsfa.models.BankName.class, "SELECT CAST(IFNULL(SUM(Cashamt), 0) AS INTEGER)"
                + " AS amount, IFNULL(MAX(collectionDate), '') AS collectionDate, IFNULL(MAX(Remarks), '') AS remarks,"
                + " 'Cash' AS mode FROM t_CashCollection WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the retailer channels, code to name */
    public HashMap<String, String> getChannelMap(String distrCode) {
        return pairsOf("SELECT channelCode, channelName FROM m_RetailerChannels");
    }

    /** @return the channel contribution of the distributor, one row per channel */
    public List<com.lantalio.productsfa.models.ChannelReport> getChannelReports(String distrCode, String cmpCode) {
        return listOf(com.lantalio.productsfa.models.ChannelReport.class, "SELECT channelCode, channelName,"
                + " SUM(salesValue) AS salesValue, CAST(SUM(noOfOutlets) AS TEXT) AS noOfOutlets,"
                + " CAST(SUM(totalInvoiceCount) AS TEXT) AS noOfInvoice FROM r_channelPerformanceContributionReport"
                + " WHERE distrCode = ? AND (? = '' OR cmpCode = ?) GROUP BY channelCode ORDER BY channelName",
                distrCode, cmpCode, cmpCode);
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

    /** @return the cash, cheque and online amounts collected per retailer of a route */
    public List<CollectionSummary> getCollectionSummary(String routeCode) {
        return listOf(CollectionSummary.class, "SELECT r.customerCode, r.customerName, r.routeCode,"
                + " CAST((SELECT IFNULL(SUM(Cashamt), 0) FROM t_CashCollection c WHERE c.customerCode = r.customerCode) AS TEXT) AS cash,"
                + " CAST((SELECT IFNULL(SUM(instrumentAmt), 0) FROM t_ChequeCollection q WHERE q.customerCode = r.customerCode) AS TEXT) AS cheque,"
                + " CAST((SELECT IFNULL(SUM(Cashamt), 0) FROM t_OnlinePaymentCollection o WHERE o.customerCode = r.customerCode) AS TEXT) AS onlinePayment,"
                + " CAST(IFNULL(r.pendingAmount, 0) AS TEXT) AS targetAmount FROM m_retailer r WHERE r.routeCode = ?",
                routeCode);
    }

    /** @return the focus brand products of the company and distributor */
    public List<String> getCompanySplCodes(String cmpCode, String distrCode, String retailerCode) {
        return valuesOf("SELECT DISTINCT prodcode FROM m_focusBrandProduct WHERE cmpcode = ? AND distrcode = ?",
                cmpCode, distrCode);
    }

    /** @return the number of market visit tracker rows */
    public int getConfigCount() {
        return countOf("SELECT COUNT(*) FROM t_market_visit_tracker");
    }

    /**
     * Counts the salesman's dashboard outlets: all, covered and productive in the month.
     *
     * @param filterMode unused by the count
     */
    public int[] getCoverageCounts(String distrCode, String salesmanCode, int filterMode) {
        String[] row = rowOf("SELECT COUNT(*), SUM(CASE WHEN ActualMonthCoverage > 0 THEN 1 ELSE 0 END),"
                + " SUM(CASE WHEN ActualMonthProductivity > 0 THEN 1 ELSE 0 END) FROM r_RetailerDashboard"
                + " WHERE distrCode = ? AND salesmanCode = ?", distrCode, salesmanCode);
        return new int[]{Integer.parseInt(row[0]), Integer.parseInt(row[1]), Integer.parseInt(row[2])};
    }

    /** @return the GST state of the logged-in distributor, the key of the state's lists */
    public String getCurrentKey() {
        return getDistrStateCode();
    }

    /** @return the current date and time */
    public String getCurrentTimestamp() {
        return now();
    }

    /** @return a column (e.g. "type") of a sales hierarchy member, "" when unknown */
    public String getCustomerColumnValue(String salesForceCode, String column) {
        if (!getColumns("r_sales_hierarchy").containsKey(column.toLowerCase(Locale.ROOT))) {
            return "";
        }
        return textOf("SELECT " + column + " FROM r_sales_hierarchy WHERE salesForceCode = ?", salesForceCode);
    }

    /** @return the form answers of new outlets or sub-stockists not yet uploaded */
    public List<SurveyAnswer> getCustomerFormAnswers(String distrCode, String salesmanCode, String screen) {
        return listOf(SurveyAnswer.class, "SELECT customerCode, routeCode, questionCode, questionDescription, answer,"
                + " surveyDt AS surveyDate, surveyResponceCode, formdesc AS formDesc, distrCode, salesmanCode"
                + " FROM m_user_define_form WHERE distrCode = ? AND salesmanCode = ? AND screenname = ?",
                distrCode, salesmanCode, screen);
    }

    /** @return the retailer locations updated and not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCustomerLocationUpdates() {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, distrCode, salesmanCode,"
                + " routeCode, latitude, longitude, image AS photo, mobileNo AS mobile, postalCode, date AS createdDate,"
                + " updateFlag FROM t_UpdateLocation WHERE upload = 'N'");
    }

    /** @return the retailer's mobile number */
    public String getCustomerMobile(String distrCode, String salesmanCode, String customerCode) {
        return textOf("SELECT IFNULL(mobileNumber, rtrMobileNo) FROM m_retailer WHERE distrCode = ? AND salesmanCode = ?"
                + " AND customerCode = ?", distrCode, salesmanCode, customerCode);
    }

    /** @return the salesman's routes of the dashboard, today's beat ones with "Y" */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCustomerRecords(String distrCode, String salesmanCode,
                                                                                  String todayBeat) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT routecode AS routeCode,"
                + " routename AS routeName, distrCode, salesmancode AS salesmanCode FROM m_route WHERE distrCode = ?"
                + " AND salesmancode = ? AND (isTodayBeat = ? OR ? != 'Y')", distrCode, salesmanCode,
                String.valueOf(true), todayBeat);
    }

    /** @return the visits the user logged, with their start and end time */
    public List<com.lantalio.productsfa.models.CustomerRecord> getCustomerRecords(String userCode, String distrCode) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customercode AS customerCode,"
                + " customername AS customerName, routecode AS routeCode, startTime, endTime FROM t_RetailerVisit"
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
                + " SUM(mtdValTarget) AS targetSales, SUM(mtdVolTarget) AS targetVol FROM r_mtdMonthTrendsSales"
                + " WHERE distrCode = ? AND salesmanCode = ? AND (? = '' OR customerCode = ?) GROUP BY reportDay"
                + " ORDER BY reportDay", distrCode, salesmanCode, customerCode, customerCode);
    }

    /** @return the dashboard figures of a screen with their enabled flag, in display order */
    public List<DisplayItem> getDashboardDisplayConfig(String cmpCode, String screenNo) {
        return listOf(DisplayItem.class, "SELECT * FROM m_DisplaySettings"
                + " WHERE cmpCode = ? AND screenNo = ? ORDER BY displaySequence", cmpCode, screenNo);
    }

    /** See {@link #getDailySalesTrends}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getDayWiseSalesList(String distrCode, String salesmanCode,
                                                                               String customerCode) {
        return getDailySalesTrends(distrCode, salesmanCode, customerCode);
    }

    /** @return the delivery headers in a status and picked state, with their lines */
    public List<com.lantalio.productsfa.models.DeliveryOrder> getDeliveryHeaders(String status, String uploadFlag) {
        return listOf(com.lantalio.productsfa.models.DeliveryOrder.class, "SELECT distrCode, customerCode, orderNo,"
                + " orderDt, deliveryDt, isCompleted, confirmRefNo, orderedLineCount, deliveredLineCount, deliveryStatus,"
                + " source, Image AS image, signature, deliveryboyCode AS deliveryBoyCode, salesmanCode AS distrSalesmanCode,"
                + " orderValue, stockNo, ReasonCode AS reasonCode, ReasonName AS reasonName, phoneNumber FROM t_deliveryHeader"
                + " WHERE deliveryStatus = ? AND uploadFlag = ?", status, uploadFlag);
    }

    /** @return the deliveries of a retailer: keys are customer, distributor, company and status */
    public List<com.lantalio.productsfa.models.DeliveryOrder> getDeliveryOrders(String orderNo, String[] keys) {
        return listOf(com.lantalio.productsfa.models.DeliveryOrder.class, "SELECT distrCode, customerCode, orderNo,"
                + " orderDt, deliveryDt, isCompleted, confirmRefNo, orderedLineCount, deliveredLineCount, deliveryStatus,"
                + " source, deliveryboyCode AS deliveryBoyCode, salesmanCode AS distrSalesmanCode, orderValue, stockNo,"
                + " phoneNumber FROM t_deliveryHeader WHERE (? = '' OR orderNo = ?) AND customerCode = ? AND distrCode = ?"
                + " AND cmpCode = ? AND deliveryStatus = ?", orderNo, orderNo, keys[0], keys[1], keys[2], keys[3]);
    }

    /** @return the login's sales force code, the parent of the hierarchy shown */
    public String getDeviceId() {
        return textOf("SELECT shLastLevelCode FROM c_stockist LIMIT 1");
    }

    /** @return the figures enabled on a screen of the company */
    public List<DisplayItem> getDisplayItems(String cmpCode, String screenNo) {
        return listOf(DisplayItem.class, "SELECT * FROM m_DisplaySettings"
                + " WHERE cmpCode = ? AND screenNo = ? ORDER BY displaySequence", cmpCode, screenNo);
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

    /** @return the stock figures of a distributor's products */
    public List<com.lantalio.productsfa.models.OrderProduct> getDistributorOrders(String distrCode, String userType) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrCode, prodCode, prodName, mrp,"
                + " purchPrice AS purchasePrice, sellRate AS sellPrice, defaultUomId AS defaultUomid, StockInHand AS stockInHand"
                + " FROM r_distributorStockReport WHERE distrCode = ? ORDER BY prodName", distrCode);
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

    /** @return the stock reference of an opening stock not yet uploaded, "" when none */
    public String getExistingTransactionId(String table, String userCode, String cmpCode) {
        return textOf("SELECT StockRefNo FROM " + table + " WHERE cmpCode = ? AND upload = 'N' LIMIT 1", cmpCode);
    }

    /** @return the retailer feedback not yet uploaded */
    public List<Feedback> getFeedbackList(String cmpCode, String distrCode, String salesmanCode) {
        return listOf(Feedback.class, "SELECT customerCode, routeCode, feedbackNo, labelValue AS feedbackType,"
                + " msgBody AS message, image AS feedbackImage, feedbackDt AS feedbackDate, latitude, longitude, startTime,"
                + " endTime, cmpCode, distrCode, salesmanCode FROM t_feedback WHERE cmpCode = ? AND distrCode = ?"
                + " AND salesmanCode = ? AND upload = 'N'", cmpCode, distrCode, salesmanCode);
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
                + " MIN(date) AS startTime, MAX(date) AS endTime, 'Login' AS customerName FROM c_loginTimeCapture"
                + " WHERE user_Code = ? HAVING COUNT(*) > 0", userCode);
    }

    /** @return the user's login times not yet uploaded */
    public List<LoginTimeRecord> getLoginTimeList(String userCode) {
        return loadLoginTimeRecords(userCode);
    }

    /** @return the pending bills of a salesman's market */
    public List<OutstandingInvoice> getMarketOutstanding(String distrCode, String salesmanCode) {
        return listOf(OutstandingInvoice.class, "SELECT distrCode, salesmanCode, salesmanName, customerCode, customerName,"
                + " invoiceNo, invoiceDate, netAmount AS totNetAmt, pendingAmount AS salesValue, creditDays FROM m_PendingBill"
                + " WHERE distrCode = ? AND salesmanCode = ? ORDER BY invoiceDate", distrCode, salesmanCode);
    }

    /** @return the market visit tracker rows not yet uploaded */
    public List<VisitRecord> getMarketVisitList() {
        return listOf(VisitRecord.class, "SELECT cmpCode, loginCode, userType, userName, visitDt, visitTime, visitType,"
                + " latitude, longitude, uploadFlag, ModDt AS modDt, distanceCovered FROM t_market_visit_tracker"
                + " WHERE uploadFlag = 'N'");
    }

    /** @return the mobile number stored for an existing outlet, "" when none */
    public String getMobileForOutlet(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return textOf("SELECT IFNULL(mobileNumber, '') FROM t_NewRetailer WHERE distrCode = ? AND salesmanCode = ?"
                + " AND routecode = ? AND customerCode = ?", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the salesman's sales value of the month */
    public MonthSales getMonthSales(String distrCode, String salesmanCode) {
        return firstOf(MonthSales.class, "SELECT IFNULL(SUM(currentsalesvalue), 0) AS monthValue FROM r_mtdMonthTrendsSales"
                + " WHERE distrCode = ? AND salesmanCode = ?", distrCode, salesmanCode);
    }

    /** @return the salesman's month sales per week */
    public List<com.lantalio.productsfa.models.SalesRecord> getMonthSalesList(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.SalesRecord.class, "SELECT weekCount AS weeks,"
                + " SUM(currentsalesvalue) AS currentSalesValue, CAST(SUM(currentsalesqty) AS INTEGER) AS currentSalesQty,"
                + " SUM(mtdValTarget) AS targetSales, SUM(mtdVolTarget) AS targetVol FROM r_mtdMonthTrendsSales"
                + " WHERE distrCode = ? AND salesmanCode = ? GROUP BY weekCount ORDER BY weekCount", distrCode, salesmanCode);
    }

    /** See {@link SalesDao#getMtdMonthTrendsSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getMonthSalesTrends(String distrCode, String salesmanCode,
                                                                               String customerCode) {
        return new SalesDao().getMtdMonthTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the new outlets of a screen's customer type not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getNewOutletRecords(String customerType) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, customerName, distrCode,"
                + " salesmanCode, routecode AS routeCode, mobileNumber AS mobile, address1 AS retailerAddr1,"
                + " gstStateCode, channelcode AS channelCode, subchannelcode AS subChannelCode, groupcode AS groupCode,"
                + " otpverifiedflag AS otpVerified, customerType, upload AS uploadFlag FROM t_NewRetailer"
                + " WHERE customerType = ? COLLATE NOCASE", customerType);
    }

    /** @return the images of a new retailer */
    public List<com.lantalio.productsfa.models.CustomerImage> getNewRetailerImages(String customerCode) {
        return listOf(com.lantalio.productsfa.models.CustomerImage.class, "SELECT code AS customerCode, name AS image"
                + " FROM t_NewRetailer_images WHERE code = ?", customerCode);
    }

    /** @return the GST state of a new retailer, the key of its order's taxes */
    public String getNewRetailerOrderKey(String distrCode, String salesmanCode, String retailerCode) {
        return getNewRetailerScope(distrCode, salesmanCode, retailerCode);
    }

    /** @return the new retailers in an upload state */
    public List<com.lantalio.productsfa.models.CustomerRecord> getNewRetailers(String upload) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT customerCode, customerName, distrCode,"
                + " salesmanCode, routecode AS routeCode, cmpCode, cmpCustomerCode, mobileNumber AS mobile,"
                + " address1 AS retailerAddr1, gstStateCode, channelcode AS channelCode, subchannelcode AS subChannelCode,"
                + " groupcode AS groupCode, BarCode AS barcode, QRCode AS qrCode, otpverifiedflag AS otpVerified,"
                + " customerType, digitalSignature AS signature, upload AS uploadFlag FROM t_NewRetailer WHERE upload = ?",
                upload);
    }

    /** @return the GST state of a new retailer */
    public String getNewRetailerScope(String distrCode, String salesmanCode, String retailerCode) {
        return textOf("SELECT gstStateCode FROM t_NewRetailer WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                distrCode, salesmanCode, retailerCode);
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

    /** @return the retailer's online collection not yet uploaded: amount, date and remarks */
    public com.lantalio.productsfa.models.BankName getOpCollection(String distrCode, String salesmanCode,
                                                                  String routeCode, String customerCode) {
        return firstOf(com.lantalio.productsfa.models.BankName.class, "SELECT CAST(IFNULL(SUM(Cashamt), 0) AS INTEGER)"
                + " AS amount, IFNULL(MAX(collectionDate), '') AS collectionDate, IFNULL(MAX(Remarks), '') AS remarks,"
                + " 'OP' AS mode FROM t_OnlinePaymentCollection WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode);
    }

    /** @return the opening-stock products of the distributor */
    public List<com.lantalio.productsfa.models.OrderProduct> getOpeningStockProducts(String distrCode, String cmpCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT cmpCode, distrcode AS distrCode, prodCode,"
                + " prodname AS prodName, ProdShortName AS prodShortName, BatchCode AS prodBatchCode, brandCode, brandName,"
                + " MRP AS mrp, purchasePrice, SellPrice AS sellPrice, StockInHand AS stockInHand, UomGroupId AS uomGroupId,"
                + " uomId, uomCode AS baseUOM FROM m_opening_stock_master WHERE distrcode = ? AND cmpCode = ?"
                + " ORDER BY prodname", distrCode, cmpCode);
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
                + " UTGSTPerc AS utgstPerc, UTGSTValue AS utgstValue, primaryDiscOrderValue AS primDiscOrderValue,"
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

    /** @return one header per completed, not uploaded order or bill of an order table */
    public List<com.lantalio.productsfa.models.CustomerRecord> getOrderHeaders(String distrCode, String salesmanCode,
                                                                               String orderDate, String table) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmancode AS salesmanCode,"
                + " routecode AS routeCode, retlrcode AS customerCode, invoiceno AS orderNo, MAX(OrderDate) AS orderDt,"
                + " SUM(OrderValue) AS orderValue, CAST(COUNT(*) AS TEXT) AS noOfLineItems, MAX(remarks) AS remarks"
                + " FROM " + table + " WHERE distrCode = ? AND salesmancode = ? AND upload = 'N' AND completeFlag = 'Y'"
                + " GROUP BY invoiceno", distrCode, salesmanCode);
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

    /** @return the order lines of the retailer's open order */
    public List<com.lantalio.productsfa.models.OrderProduct> getOrderProducts(String distrCode, String salesmanCode,
                                                                              String routeCode, String retailerCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrCode, salesmancode AS salesmanCode,"
                + " ProdCode AS prodCode, ProdName AS prodName, Prodshortname AS prodShortName, Batchcode AS prodBatchCode,"
                + " CAST(orderqty AS INTEGER) AS quantity, OrderValue AS orderValue, sellRate AS sellPrice, MRP AS mrp, uomid AS uomId,"
                + " brandCode, brandName, Category AS category, UomGroupId AS uomGroupId, StockInHand AS stockInHand,"
                + " DefaultUomid AS defaultUomid FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ?"
                + " AND routecode = ? AND retlrcode = ?", distrCode, salesmanCode, routeCode, retailerCode);
    }

    /** @return the screens opened most often from the quick actions, their module-screen code as name */
    public List<com.lantalio.productsfa.models.QuickViewItem> getOrderSummaries(int count) {
        return listOf(com.lantalio.productsfa.models.QuickViewItem.class, "SELECT ScreenName AS name FROM"
                + " Auto_QuickActionMenus ORDER BY ScreenCount DESC LIMIT ?", count);
    }

    /** @return the value [0] and line count [1] of the salesman's orders in a table, in an upload state */
    public String[] getOrderSummary(String table, String distrCode, String salesmanCode, String offset) {
        return rowOf("SELECT IFNULL(SUM(OrderValue), 0), COUNT(*) FROM " + table + " WHERE distrCode = ?"
                + " AND salesmancode = ?", distrCode, salesmanCode);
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

    /** @return the number of a closing-stock booking not yet uploaded, "" when none */
    public String getPendingInvoiceNo(String table, String distrCode, String salesmanCode, String routeCode,
                                      String retailerCode) {
        return textOf("SELECT invoiceNo FROM " + table + " WHERE distrCode = ? AND (? = '' OR salesmanCode = ?)"
                + " AND upload = 'N' LIMIT 1", distrCode, salesmanCode, salesmanCode);
    }

    /** @return the number of a purchase order not yet uploaded, "" when none */
    public String getPendingOrderNo(String table, String distrCode, String salesmanCode, String routeCode,
                                    String retailerCode) {
        return textOf("SELECT invoiceNo FROM " + table + " WHERE distrCode = ? AND upload = 'N' LIMIT 1", distrCode);
    }

    /** See {@link SalesDao#getPendingOrders}. */
    public List<com.lantalio.productsfa.models.BillReportRecord> getPendingOrders(String distrCode, String salesmanCode,
                                                                                  String customerCode) {
        return new SalesDao().getPendingOrders(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the distributors of the field working report */
    public List<com.lantalio.productsfa.models.OrderProduct> getPerformanceDistributors(String userType) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT DISTINCT distrCode, distrName AS retailerName"
                + " FROM r_mtd_field_working_report ORDER BY distrName");
    }

    /** @return the month's PJP entries */
    public List<PjpApprovalStatus> getPjpEntries() {
        return listOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_MtdPjpApprovalStatus ORDER BY coverageDt");
    }

    /** @return the month's PJP entries not yet uploaded */
    public List<PjpApprovalStatus> getPjpEntriesForUpload() {
        return listOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_MtdPjpApprovalStatus WHERE uploadFlag = 'N'"
                + " ORDER BY coverageDt");
    }

    /** @return the PJP entry of a day in an upload state; an empty entry when none */
    public PjpApprovalStatus getPjpEntry(String cmpCode, String coverageDt, String uploadFlag) {
        return firstOf(PjpApprovalStatus.class, PJP_COLUMNS + " FROM m_MtdPjpApprovalStatus WHERE cmpCode = ? AND coverageDt = ?"
                + " AND uploadFlag = ?", cmpCode, coverageDt, uploadFlag);
    }

    /** @return the PJP approvals in a status, all with "" */
    public List<PendingItem> getPjpList(String status) {
        return listOf(PendingItem.class, PJP_COLUMNS + " FROM m_pjpApprovalStatus WHERE ? = '' OR approvedFlag = ?"
                + " ORDER BY coverageDt", status, status);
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

    /** @return the product codes of a product table */
    public List<String> getProductCodeList(String retailerCode, String table) {
        return valuesOf("SELECT DISTINCT prodCode FROM " + table);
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

    /** @return the ordered lines of the day, one per product with its value */
    public List<com.lantalio.productsfa.models.ProductOrderLine> getProductOrderLines() {
        return listOf(com.lantalio.productsfa.models.ProductOrderLine.class, "SELECT ProdCode AS prodCode,"
                + " ProdName AS prodName, brandCode, brandName, uomid AS uomId, CAST(SUM(OrderValue) AS TEXT) AS orderValue,"
                + " CAST(SUM(CASE WHEN uomid = 'EA' THEN orderqty ELSE 0 END) AS TEXT) AS eaOrderQty,"
                + " CAST(SUM(CASE WHEN uomid = 'CS' THEN orderqty ELSE 0 END) AS TEXT) AS csOrderQty"
                + " FROM t_OrderBooking GROUP BY ProdCode ORDER BY brandName, ProdName");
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
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT cmpCode, distrCode, invoiceNo AS orderNo,"
                + " OrderDate AS orderDate, prodCode, ProdName AS prodName, BatchCode AS prodBatchCode, CAST(orderQty AS INTEGER) AS quantity,"
                + " uomId, mrp, purchasePrice, OrderValue AS orderValue, netAmount, remarks, superStockistCode AS address"
                + " FROM t_purchaseOrderBooking WHERE cmpCode = ? AND distrCode = ? AND upload = 'N'", cmpCode, distrCode);
    }

    /** @return the purchase return lines of the distributor not yet uploaded */
    public List<com.lantalio.productsfa.models.ReasonItem> getPurchaseReturnItems(String cmpCode, String distrCode) {
        return listOf(com.lantalio.productsfa.models.ReasonItem.class, "SELECT ProdCode AS prodCode, BatchCode AS prodBatchCode,"
                + " CAST(SalQty AS INTEGER) AS salQty, CAST(UnSalQty AS INTEGER) AS unSalQty, ReasonCode AS reasonCode,"
                + " ReasonName AS reasonName, UnsalReasonCode AS unSalReasonCode, UnsalReasonName AS unSalReasonName,"
                + " uomCode, SalUom AS unSalUomCode, grnNo, invoiceNo, ReturnDate AS returnDate, returnType,"
                + " ReturnRefNo AS referenceNo FROM t_PurchasePartialReturn WHERE distrCode = ? AND upload = 'N'", distrCode);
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

    /** @return the routes with billed outlets of the salesman, with their sales */
    public List<com.lantalio.productsfa.models.SalesRecord> getBilledRoutes(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.SalesRecord.class, "SELECT routeCode, routeName,"
                + " SUM(salesValue) AS salesValues FROM r_beatWiseBilledOutlets WHERE distrCode = ? AND salesmanCode = ?"
                + " GROUP BY routeCode ORDER BY routeName", distrCode, salesmanCode);
    }

    /** @return the number of outlets of a route */
    public Integer getRouteOutletCount(String distrCode, String salesmanCode, String routeCode) {
        return countOf("SELECT COUNT(*) FROM m_retailer WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?",
                distrCode, salesmanCode, routeCode);
    }

    /** @return the billed outlets of a route with their sales and last bill date */
    public List<com.lantalio.productsfa.models.SalesRecord> getRouteOutletSales(String distrCode, String salesmanCode,
                                                                               String routeCode) {
        return listOf(com.lantalio.productsfa.models.SalesRecord.class, "SELECT customerCode, customerName, routeCode,"
                + " routeName, salesValue AS salesValues, lastDate AS lastbillDate FROM r_beatWiseBilledOutlets"
                + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? ORDER BY customerName",
                distrCode, salesmanCode, routeCode);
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

    /** @return the salesman's routes of today's beat ("true") or the others, code to name */
    public HashMap<String, String> getRoutesByStatus(String distrCode, String salesmanCode, String todayBeat) {
        return pairsOf("SELECT routecode, routename FROM m_route WHERE distrCode = ? AND salesmancode = ?"
                + " AND isTodayBeat = ?", distrCode, salesmanCode, todayBeat);
    }

    /** @return the next free number of the distributor's device-created routes */
    public String getRouteSequence(String cmpCode, String distrCode) {
        return String.valueOf(countOf("SELECT COUNT(*) FROM t_temp_route WHERE distrCode = ?", distrCode) + 1);
    }

    /** @return the route targets of a beat, one per next-level user */
    public List<TargetAchievementItem> getRouteTargets(String routeCode) {
        return listOf(TargetAchievementItem.class, "SELECT routeCode, nextLevelUserCode, nextLevelUserName, salesValue AS"
                + " salesValues, CAST(salesQty AS INTEGER) AS salesQty, valueTarget, CAST(volumeTarget AS INTEGER) AS volumeTarget"
                + " FROM r_target_achievement_retailer_header WHERE routeCode = ?", routeCode);
    }

    /** @return the route-wise display targets of the salesman's screen */
    public List<com.lantalio.productsfa.models.MonthModel> getRouteTargets(String cmpCode, String distrCode,
                                                                          String salesmanCode, String screenNo) {
        return listOf(com.lantalio.productsfa.models.MonthModel.class, "SELECT CmpCode AS cmpCode, distrCode,"
                + " distrSalesmanCode, routeCode, displayCode, displayName, displayValue1, displayValue2, displayValue3,"
                + " displayValue4, displayValue5, CAST(month AS INTEGER) AS month FROM m_RouteWiseDisplaySettings"
                + " WHERE CmpCode = ? AND distrCode = ? AND distrSalesmanCode = ? AND ScreenNo = ?",
                cmpCode, distrCode, salesmanCode, screenNo);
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

    /** @return the gamification rank of the salesman, 0 when not ranked */
    public int getSalesmanId(String salesmanCode) {
        return countOf("SELECT IFNULL(MIN(CAST(rank AS INTEGER)), 0) FROM t_OverAllRanking WHERE salesmanCode = ?",
                salesmanCode);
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
                + " customerCode, startTime, endTime, date AS coverageDate, distance, actualLatitude, actualLongitude,"
                + " actualAddress, orderValue, refCode AS referenceNo FROM t_SalesmanTracker WHERE distrCode = ?"
                + " AND salesmanCode = ? AND upload = 'N'", distrCode, salesmanCode);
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
                + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ? AND salesReturnRefNo = ?"
                + " AND upload = 'N'", distrCode, salesmanCode, routeCode, customerCode, returnNo);
    }

    /** @return one header per sales return of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSalesReturnHeaders(String distrCode, String salesmanCode,
                                                                                     String dayStartDate) {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT distrCode, salesmanCode, routeCode,"
                + " RetlrCode AS customerCode, salesReturnRefNo AS salesReturnNo, MAX(ReturnDate) AS salesReturnDt,"
                + " MIN(startTime) AS startTime, MAX(endTime) AS endTime, MAX(latitude) AS latitude,"
                + " MAX(longitude) AS longitude FROM t_SalesReturn WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'"
                + " GROUP BY salesReturnRefNo", distrCode, salesmanCode);
    }

    /** @return the value [0] and line count [1] of the salesman's sales returns in a table */
    public String[] getSalesReturnSummary(String table, String distrCode, String salesmanCode) {
        return rowOf("SELECT IFNULL(SUM(totGrossAmt), 0), COUNT(*) FROM " + table + " WHERE distrCode = ?"
                + " AND salesmanCode = ?", distrCode, salesmanCode);
    }

    /** See {@link SalesDataRepository#getSalesReturnTotalValue}. */
    public Double getSalesReturnTotal() {
        return new SalesDataRepository().getSalesReturnTotalValue(this);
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

    /** @return the schemes mapped to the retailer's products */
    public List<SchemeModel> getSchemes(String retailerCode) {
        return listOf(SchemeModel.class, "SELECT DISTINCT schemecode AS schemeCode, schemedescription AS schemeDescription,"
                + " prodcode AS productCode, prodname AS prodName, payouttype AS payoutType, schemebase AS schemeBase, combi,"
                + " schemeFromDt, schemeToDt, cmpcode AS cmpCode, distrcode AS distrCode, customerCode"
                + " FROM m_schemeMappedProduct WHERE IFNULL(customerCode, '') IN ('', ?)", retailerCode);
    }

    /** See {@link SchemeRepository#getSlabsBySchemeCode}. */
    public List<SchemeModel> getSchemeSlabs(String schemeCode) {
        return new SchemeRepository().getSlabsBySchemeCode(this, schemeCode);
    }

    /** @return the screens of a module name configured for the company */
    public List<ScreenConfig> getScreenConfigs(String cmpCode, String moduleName) {
        return listOf(ScreenConfig.class, "SELECT screenName, moduleNo, screenNo, checked, sequence, menuSequence,"
                + " moduleName FROM c_ScreenConfiguration WHERE cmpCode = ? AND moduleName = ? ORDER BY menuSequence",
                cmpCode, moduleName);
    }

    /** @return the salesman's routes picked in the beat selection */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSelectedRoutes(String distrCode, String salesmanCode,
                                                                                 String selection) {
        return new SalesDataRepository().getBeatSelectedRoutes(this, distrCode, salesmanCode, selection);
    }

    /** @return the server date of the last sync, today when none is stored */
    public String getServerDate() {
        String date = textOf("SELECT MAX(date) FROM t_SyncProgress");
        return date.isEmpty() ? today() : date;
    }

    /** @return the service level figures of a sales force code's salesmen */
    public List<com.lantalio.productsfa.models.AttributeItem> getServiceLevelData(String salesForceCode) {
        return new ShelfRepository(this).getSalesmanServiceLevels(this, salesForceCode);
    }

    /** @return the PJP approvals not yet uploaded */
    public List<PendingItem> getSettingsList() {
        return listOf(PendingItem.class, PJP_COLUMNS + " FROM m_pjpApprovalStatus WHERE uploadFlag = 'N'");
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
                + " AND prodFilterType = ? AND upload = 'N'", prefs.getString("PREF_DISTRCODE"),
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

    /** @return the stations of the PJP master */
    public List<StationInfo> getStationList() {
        return listOf(StationInfo.class, "SELECT DISTINCT cmpCode, stationCode, stationCode AS stationName"
                + " FROM m_MtdPjpApprovalStatus WHERE IFNULL(stationCode, '') != '' ORDER BY stationCode");
    }

    /** @return the stock-take lines of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> getStockCaptureList(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrCode, salesmanCode, routeCode,"
                + " RetlrCode AS retailerCode, prodCode, ProdName AS prodName, BatchCode AS prodBatchCode,"
                + " CAST(StockQty AS INTEGER) AS stockCheckQty, uomId, MRP AS mrp, SellPrice AS sellPrice,"
                + " OrderValue AS stockOrderValue, StockTakeReason AS stockTakeReason, StockTakeDate AS orderDate"
                + " FROM t_StockTake WHERE distrCode = ? AND salesmanCode = ? AND upload = 'N'", distrCode, salesmanCode);
    }

    /** @return the stock loading lines of the salesman not yet uploaded */
    public List<com.lantalio.productsfa.models.OrderProduct> getStockLoadingDetails(String distrCode,
                                                                                    String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT distrcode AS distrCode,"
                + " salesmancode AS salesmanCode, invoiceNo AS orderInvoiceNo, prodcode AS prodCode, ProdName AS prodName,"
                + " batchcode AS prodBatchCode, recievedQty AS receivedQty, CAST(StockQty AS INTEGER) AS quantity, uomid AS uomId, mrp,"
                + " SellPrice AS sellPrice, OrderValue AS orderValue, StockStatus AS productStatus FROM t_loadingStock"
                + " WHERE distrcode = ? AND salesmancode = ? AND upload = 'N'", distrCode, salesmanCode);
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

    /** @return the images of a new sub-stockist */
    public List<com.lantalio.productsfa.models.CustomerImage> getSubStockiestImages(String customerCode) {
        return listOf(com.lantalio.productsfa.models.CustomerImage.class, "SELECT code AS customerCode, name AS image"
                + " FROM t_SubStockiest_images WHERE code = ?", customerCode);
    }

    /** @return the new sub-stockists not yet uploaded, with their details */
    public List<com.lantalio.productsfa.models.CustomerRecord> getSubStockiestList() {
        return listOf(com.lantalio.productsfa.models.CustomerRecord.class, "SELECT n.customerCode, n.customerName,"
                + " n.distrCode, n.salesmanCode, n.routecode AS routeCode, n.cmpCode, n.mobileNumber AS mobile,"
                + " n.address1 AS retailerAddr1, n.gstStateCode, n.customerType FROM t_SubStockiestCreation s"
                + " JOIN t_NewRetailer n ON n.customerCode = s.customerCode WHERE s.upload = 'N'");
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

    /** @return the number of order lines of the day */
    public String getTotalOrderCount() {
        return String.valueOf(countOf("SELECT COUNT(*) FROM t_OrderBooking"));
    }

    /** @return the number of the salesman's outlets, of today's beats with true */
    public String getTotalOutletCount(String distrCode, String salesmanCode, Boolean todayBeat) {
        return getPlannedOutletCount(distrCode, salesmanCode, todayBeat);
    }

    /** @return the sales value of the market outstanding report */
    public Double getTotalSalesValue() {
        return numberOf("SELECT IFNULL(SUM(pendingAmount), 0) FROM m_PendingBill");
    }

    /** @return the milliseconds the salesman spent in outlets */
    public long getTotalWorkingTime(String salesmanCode) {
        return (long) numberOf("SELECT IFNULL(SUM(endTime - startTime), 0) FROM t_RetailerVisit WHERE salesmancode = ?"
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

    /** @return the selected routes with outlets not yet visited, each with code and name */
    public ArrayList<HashMap<String, String>> getUnvisitedRoutes(String beatSelected) {
        return new ArrayList<>(mapsOf("SELECT DISTINCT r.routecode AS routeCode, r.routename AS routeName FROM m_route r"
                + " WHERE r.isBeatSelected = ? AND EXISTS (SELECT 1 FROM m_retailer m WHERE m.routeCode = r.routecode"
                + " AND IFNULL(m.isVisit, 'N') != 'Y')", beatSelected));
    }

    /** @return the units of a product's UOM group from a UOM table */
    public List<com.lantalio.productsfa.models.OrderProduct> getUomList(String uomGroupId, String table) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT prodCode, uomCode AS uomId,"
                + " CAST(conversionFactor AS INTEGER) AS stockConversionFactor, baseUom AS baseUOM, UomGroupId AS uomGroupId FROM " + table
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

    /** @return the order validation steps of the category sequence */
    public List<com.lantalio.productsfa.models.ValidationStep> getValidationSteps() {
        return listOf(com.lantalio.productsfa.models.ValidationStep.class, "SELECT CAST(SequenceNo AS TEXT) AS sequenceNo,"
                + " Category AS category, validation AS isValidation FROM m_CategorySequence ORDER BY SequenceNo");
    }

    /** @return the van products of a product table with the retailer's billed lines */
    public List<com.lantalio.productsfa.models.OrderProduct> getVanSalesProducts(String distrCode, String salesmanCode,
                                                                                 String retailerCode, String table) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT p.Prodcode AS prodCode,"
                + " p.Prodname AS prodName, p.Prodshortname AS prodShortName, p.Batchcode AS prodBatchCode, p.brandCode,"
                + " p.brandName, p.MRP AS mrp, p.sellprice AS sellPrice, p.stockinhand AS stockInHand,"
                + " p.uomgroupid AS uomGroupId, CAST(b.orderqty AS INTEGER) AS quantity, b.ordervalue AS orderValue, b.uomid AS uomId"
                + " FROM " + table + " p JOIN t_billing b ON b.prodcode = p.Prodcode AND b.retlrcode = ?"
                + " AND b.distrcode = p.distrcode WHERE p.distrcode = ? AND p.salesmancode = ?", retailerCode, distrCode,
                salesmanCode);
    }

    /** @return the van products of the salesman with the retailer's open bill lines, without stock if zeroStock */
    public List<com.lantalio.productsfa.models.OrderProduct> getVanSalesProducts(String distrCode, String salesmanCode,
                                                                                 String routeCode, String retailerCode,
                                                                                 boolean zeroStock) {
        return listOf(com.lantalio.productsfa.models.OrderProduct.class, "SELECT p.Prodcode AS prodCode,"
                + " p.Prodname AS prodName, p.Prodshortname AS prodShortName, p.Batchcode AS prodBatchCode, p.brandCode,"
                + " p.brandName, p.MRP AS mrp, p.sellprice AS sellPrice, p.purchaseprice AS purchasePrice,"
                + " p.stockinhand AS stockInHand, p.uomgroupid AS uomGroupId, p.defaultuomid AS defaultUomid,"
                + " p.Category AS category, CAST(b.orderqty AS INTEGER) AS quantity, b.ordervalue AS orderValue"
                + " FROM m_Vansales_Products p LEFT JOIN t_billing b ON b.prodcode = p.Prodcode AND b.distrcode = p.distrcode"
                + " AND b.routeCode = ? AND b.retlrcode = ? AND b.upload = 'N' WHERE p.distrcode = ? AND p.salesmancode = ?"
                + " AND (? = 'true' OR p.stockinhand > 0) ORDER BY p.Prodname", routeCode, retailerCode, distrCode,
                salesmanCode, zeroStock);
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

    /** @return the salesman's sales per week of the month */
    public List<com.lantalio.productsfa.models.SalesRecord> getWeeklySalesTrends(String distrCode, String salesmanCode) {
        return getMonthSalesList(distrCode, salesmanCode);
    }

    /** @return the salesman's sales per week of the month */
    public List<com.lantalio.productsfa.models.SalesRecord> getWeekWiseSalesList(String distrCode, String salesmanCode) {
        return getMonthSalesList(distrCode, salesmanCode);
    }

    /** @return the milliseconds the salesman (or, with "", every user) spent in outlets */
    public long getWorkingTime(String salesmanCode) {
        return (long) numberOf("SELECT IFNULL(SUM(endTime - startTime), 0) FROM t_RetailerVisit"
                + " WHERE (? = '' OR salesmancode = ?) AND IFNULL(endTime, '') != ''", salesmanCode, salesmanCode);
    }

    /** See {@link #getWorkingTime}. */
    public long getWorkingTimeMillis(String salesmanCode) {
        return getWorkingTime(salesmanCode);
    }

    /** @return the salesman's sales per month of the year */
    public List<com.lantalio.productsfa.models.SalesRecord> getYearSalesList(String distrCode, String salesmanCode) {
        return listOf(com.lantalio.productsfa.models.SalesRecord.class, "SELECT CAST(months AS INTEGER) AS months,"
                + " SUM(currentsalesvalue) AS currentSalesValue, CAST(SUM(currentsalesqty) AS INTEGER) AS currentSalesQty,"
                + " SUM(mtdValTarget) AS targetSales, SUM(mtdVolTarget) AS targetVol FROM r_ytdYearTrendsSales"
                + " WHERE distrCode = ? AND salesmanCode = ? GROUP BY months ORDER BY months", distrCode, salesmanCode);
    }

    /** See {@link SalesDao#getYtdYearTrendsSales}. */
    public List<com.lantalio.productsfa.models.SalesRecord> getYearSalesTrends(String distrCode, String salesmanCode,
                                                                              String customerCode) {
        return new SalesDao().getYtdYearTrendsSales(this, distrCode, salesmanCode, customerCode);
    }

    /** @return the new retailers of the distributor, with their approval and OTP state */
    public List<RetailerDetail> getNewRetailerDetails(String distrCode) {
        return listOf(RetailerDetail.class, "SELECT customerCode AS strCustomerCode, customerName AS strRetailerName,"
                + " routecode AS strRouteCode, cmpCustomerCode, otpverifiedflag AS otpVerified, address1,"
                + " mobileNumber AS strMobileNo, channelcode AS channelCode, subchannelcode AS subChannelCode,"
                + " groupcode AS groupCode, upload AS strSync, customerName FROM t_NewRetailer WHERE distrCode = ?",
                distrCode);
    }
    /** See {@link #getSchemeProducts(List, String)}. */
    public List<SchemeModel> findMatchingSchemes(List<SchemeModel> schemes, String table) {
        return getSchemeProducts(schemes, table);
    }

    /** @return the outlet of a scanned QR code or barcode: its code, tab ("0" today's beat, "1" other) and route; "" first when none */
    public String[] findRetailerByScanCode(String code, boolean barcode) {
        String[] row = rowOf("SELECT customerCode, CASE WHEN isTodayBeat = 'true' THEN '0' ELSE '1' END, routeCode"
                + " FROM m_retailer WHERE " + (barcode ? "BarCode" : "QRCode") + " = ?", code);
        return "0".equals(row[0]) && "0".equals(row[2]) ? new String[]{"", "", ""} : row;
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
     * Finds the reference of a return not yet uploaded: sales returns of the route and retailer
     * (against the given invoice when withReference), or a pending purchase return.
     *
     * @return the reference, "" when none
     */
    public String generateTransactionId(String table, String routeCode, String retailerCode, String referenceNo,
                                        boolean withReference) {
        if ("t_SalesReturn".equalsIgnoreCase(table)) {
            return textOf("SELECT salesReturnRefNo FROM t_SalesReturn WHERE routeCode = ? AND RetlrCode = ?"
                    + " AND upload = 'N' AND (? = 'false' OR invoiceNo = ?) LIMIT 1", routeCode, retailerCode,
                    withReference, referenceNo);
        }
        return textOf("SELECT ReturnRefNo FROM t_PurchasePartialReturn WHERE upload = 'N' LIMIT 1");
    }

    /** See {@link SalesDataRepository2#getLastOrder}. */
    public com.lantalio.productsfa.models.OrderProduct getLastOrder(String distrCode, String salesmanCode,
                                                                   String customerCode) {
        return new SalesDataRepository2().getLastOrder(this, distrCode, salesmanCode, customerCode);
    }

    /** @return whether the retailer has a confirmed order */
    public boolean hasConfirmedOrder(String distrCode, String salesmanCode, String retailerCode) {
        return anyOf("SELECT COUNT(*) FROM t_OrderConfirmation WHERE distrCode = ? AND salesmanCode = ? AND RetlrCode = ?",
                distrCode, salesmanCode, retailerCode);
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

    /** @return whether an order is booked for the customer */
    public boolean hasOrderForCustomer(String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_OrderBooking WHERE retlrcode = ?", customerCode);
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

    /** @return whether the new retailer of the distributor waits for upload */
    public boolean hasPendingUpload(String distrCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_NewRetailer WHERE distrCode = ? AND customerCode = ? AND upload = 'N'",
                distrCode, customerCode);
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

    /** @return whether the new retailer's mobile number is OTP verified */
    public boolean hasVerifiedEntry(String distrCode, String salesmanCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_NewRetailer WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?"
                + " AND otpverifiedflag = 'Y'", distrCode, salesmanCode, customerCode);
    }

    /** @return whether the visit of the retailer has an order, bill, return, stock, collection or survey */
    public boolean hasVisitTransaction(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_RetailerVisit WHERE distrCode = ? AND salesmancode = ? AND routecode = ?"
                + " AND customercode = ? AND 'Y' IN (orderVisit, billVisit, returnVisit, stockVisit, collectionVisit,"
                + " surveyVisit)", distrCode, salesmanCode, routeCode, customerCode);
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
        return new ShelfRepository(this).saveShelfInformation(this, PreferenceManager.getInstance(), resultBundle,
                shelfBundle);
    }

    /** Stores the images of a competitor shelf entry; see {@link ShelfRepository#saveShelfImages}. */
    public void insertCompShelfImages(AppPreferences prefs, Bundle shelfBundle, Bundle resultBundle, List<String> images,
                                      String primaryShelf) {
        new ShelfRepository(this).saveShelfImages(this, PreferenceManager.getInstance(), resultBundle, shelfBundle, images,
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
                "invoiceNo", retailer.getInvoiceNo(), "upload", "N");
    }

    /** Records the no-order reason of the retailer's visit with where it was given. */
    public void insertNoOrderReason(String reason, String latitude, String longitude, String distrCode,
                                    String salesmanCode, String routeCode, String customerCode) {
        ContentValues values = new ContentValues();
        values.put("reasonType", reason);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        String where = "distrCode = ? AND salesmancode = ? AND routecode = ? AND customercode = ?";
        if (getDb().update("t_RetailerVisit", values, where, bind(distrCode, salesmanCode, routeCode, customerCode)) == 0) {
            insertValues("t_RetailerVisit", "distrCode", distrCode, "salesmancode", salesmanCode, "routecode", routeCode,
                    "customercode", customerCode, "reasonType", reason, "latitude", latitude, "longitude", longitude,
                    "coverageDate", today(), "startTime", String.valueOf(System.currentTimeMillis()), "syncVisit", "N");
        }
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
        saveModels("m_MtdPjpApprovalStatus", entries);
    }

    /** Stores the PJP entry of a day in place of the one stored. */
    public Boolean insertPjpEntry(PjpApprovalStatus entry) {
        deletePjpEntry(entry);
        return insertModel("m_MtdPjpApprovalStatus", entry) != -1;
    }

    /** Stores one PJP approval. */
    public void insertPjpItem(PendingItem item) {
        insertModel("m_pjpApprovalStatus", item);
    }

    /** Stores PJP approvals. */
    public void insertPjpList(List<PendingItem> items) {
        saveModels("m_pjpApprovalStatus", items);
    }

    /** Stores the PJP plans assigned to distributors. */
    public void insertPjpPlans(List<PjpApprovalStatus> plans) {
        saveModels("m_pjpApprovalStatus", plans);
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
            insertValues("t_NewRetailer_images", "code", retailer.getCustomerCode(), "name", image.getImage());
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

    /** Stores the retailer's visit menu steps with their visibility, in place of the stored ones. */
    public void insertSequenceItems(String customerCode, List<com.lantalio.productsfa.models.QuickViewItem> items) {
        if (anyOf("SELECT COUNT(*) FROM c_outlet_visit_sequence WHERE customerCode = ?", customerCode)) {
            return;
        }
        for (com.lantalio.productsfa.models.QuickViewItem item : items) {
            insertValues("c_outlet_visit_sequence", "customerCode", customerCode, "screenName", item.getName(),
                    "sequence", item.getSequence(), "isSequenceVisible", item.isSeqVisible());
        }
    }

    /** Records a supervisor's visit of a retailer. */
    public boolean insertSupervisorData(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                        String supervisorCode, String customerCode) {
        return insertValues("t_supervisorDetail", "cmpCode", cmpCode, "distrCode", distrCode, "salesmanCode", salesmanCode,
                "routeCode", routeCode, "shLastLevelCode", supervisorCode, "customerCode", customerCode, "date", today(),
                "startTime", String.valueOf(System.currentTimeMillis()), "completeFlag", "N", "upload", "N");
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

    /** @return whether assets are issued to the retailer */
    public boolean isAssetAvailable(String distrCode, String salesmanCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM m_assetIssueHeader WHERE distrCode = ? AND salesmanCode = ? AND customerCode = ?",
                distrCode, salesmanCode, customerCode);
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

    /** @return whether a retailer already carries the scanned barcode (or QR code) */
    public boolean isBarcodeExists(String cmpCode, String code, boolean barcode) {
        String column = barcode ? "BarCode" : "QRCode";
        return anyOf("SELECT (SELECT COUNT(*) FROM m_retailer WHERE " + column + " = ?)"
                + " + (SELECT COUNT(*) FROM t_NewRetailer WHERE " + column + " = ?)", code, code);
    }

    /** @return whether the retailer's open order covers a product of the category */
    public boolean isCategoryAvailable(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                       String retailerCode, String category) {
        return anyOf("SELECT COUNT(*) FROM t_OrderBooking WHERE distrCode = ? AND salesmancode = ? AND routecode = ?"
                + " AND retlrcode = ? AND TRIM(Category) = TRIM(?) AND orderqty > 0", distrCode, salesmanCode, routeCode,
                retailerCode, category);
    }

    /** @return whether the supervisor's visit of the retailer is complete */
    public boolean isClaimApproved(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                   String supervisorCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_supervisorDetail WHERE cmpCode = ? AND distrCode = ? AND salesmanCode = ?"
                + " AND routeCode = ? AND shLastLevelCode = ? AND customerCode = ? AND completeFlag = 'Y'",
                cmpCode, distrCode, salesmanCode, routeCode, supervisorCode, customerCode);
    }

    /** @return whether a competitor shelf entry was captured in the visit */
    public boolean isCompShelfCaptured(String distrCode, String salesmanCode, String routeCode, String customerCode) {
        return anyOf("SELECT COUNT(*) FROM t_newShelfInformation WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND prodFilterType = 'C' AND upload = 'N'", distrCode, salesmanCode, routeCode,
                customerCode);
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

    /** @return whether feedback with the reason was already given in the retailer's visit */
    public boolean isFeedbackLimitReached(String distrCode, String salesmanCode, String routeCode, String customerCode,
                                          String reasonCode) {
        return anyOf("SELECT COUNT(*) FROM t_feedback WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND customerCode = ? AND labelValue = ? AND upload = 'N'", distrCode, salesmanCode, routeCode,
                customerCode, reasonCode);
    }

    /** See {@link #checkFocusPackCategory}. */
    public boolean isFocusPackValid(String cmpCode, String distrCode, String salesmanCode, String routeCode,
                                    String retailerCode, String category) {
        return checkFocusPackCategory(cmpCode, distrCode, salesmanCode, routeCode, retailerCode, category);
    }
    // endregion db1

    // region db2
    // endregion db2

    // region core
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
    // endregion core

    // region binding
    // endregion binding

    // region orders
    // endregion orders

    // region stock
    // endregion stock

    // region outlets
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
    // endregion outlets

    // region reports
    // endregion reports
}
