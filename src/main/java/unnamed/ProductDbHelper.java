package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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

    /**
     * Stores the company routes and customers mapped to an OTC login (its
     * "cmpRouteCustomerMappingList").
     *
     * @param user the login user model
     */
    public void insertCmpRouteCustomer(UserModel user) {
        List<CmpRouteCustomer> customers = user.getCmpRouteCustomerMappingList();
        if (customers == null) {
            return;
        }
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (CmpRouteCustomer customer : customers) {
                ContentValues values = new ContentValues();
                values.put("cmpCode", customer.getCmpCode());
                values.put("cmpCustomerCode", customer.getCmpCustomerCode());
                values.put("cmpCustomerName", customer.getCmpCustomerName());
                values.put("cmpRouteCode", customer.getCmpRouteCode());
                values.put("customerCode", customer.getCustomerCode());
                values.put("distrCode", customer.getDistrCode());
                values.put("distrName", customer.getDistrName());
                values.put("salesmanCode", customer.getDistrSalesmanCode());
                values.put("gstDistStateCode", customer.getGstDistrStateCode());
                values.put("lobCode", customer.getLobCode());
                values.put("retlrType", customer.getRetlrType());
                values.put("shLastLevelCode", customer.getShLastLevelCode());
                values.put("shLastLevelName", customer.getShLastLevelName());
                values.put("ssmType", customer.getSsmType());
                db.insert("m_otcRouteCustomerMapping", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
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
     * Reads how often a screen was opened from the quick actions.
     *
     * @param screenName the screen key, for example "3-2"
     * @return the stored count, 0 when the screen has no row
     */
    public int getScreenCount(String screenName) {
        return queryInt("SELECT ScreenCount FROM Auto_QuickActionMenus WHERE ScreenName = ?",
                new String[]{screenName});
    }

    /**
     * Stores one more opening of a screen: an existing row gets screenCount + 1, a new screen is
     * written with screenCount as it is.
     *
     * @param screenName  the screen key
     * @param screenCount the count read by {@link #getScreenCount(String)}
     */
    public void updateScreenCountValue(String screenName, int screenCount) {
        ContentValues values = new ContentValues();
        if (queryInt("SELECT COUNT(*) FROM Auto_QuickActionMenus WHERE ScreenName = ?",
                new String[]{screenName}) == 1) {
            values.put("ScreenCount", screenCount + 1);
            getDb().update("Auto_QuickActionMenus", values, "ScreenName = ?", new String[]{screenName});
        } else {
            values.put("ScreenName", screenName);
            values.put("ScreenCount", screenCount);
            getDb().insertWithOnConflict("Auto_QuickActionMenus", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    /**
     * Tells whether a screen of a module is checked in the screen access list; with several rows
     * the one first in menu order decides.
     */
    public Boolean isScreenAvailable(int moduleNo, int screenNo) {
        return Boolean.parseBoolean(queryString("SELECT checked FROM c_ScreenConfiguration WHERE moduleNo = ?"
                + " AND screenNo = ? ORDER BY menuSequence ASC",
                new String[]{String.valueOf(moduleNo), String.valueOf(screenNo)}, null));
    }

    /**
     * Tells whether a completed order is booked for the retailer by the salesman.
     */
    public boolean isPobAvailable(String distrCode, String salesmanCode, String customerCode) {
        return queryInt("SELECT COUNT(*) FROM t_OrderBooking WHERE distrCode = ? AND salesmanCode = ?"
                + " AND RetlrCode = ? AND completeFlag = 'Y'",
                new String[]{distrCode, salesmanCode, customerCode}) > 0;
    }

    /**
     * Returns the login times of a user not yet uploaded.
     */
    public List<LoginTimeRecord> loadLoginTimeRecords(String userCode) {
        return readModels("SELECT cmpCode, user_Code AS userCode, user_type AS userType, date AS syncDate,"
                + " mode AS loginMode, processType AS processName, latitude, longitude"
                + " FROM c_loginTimeCapture WHERE user_Code = ? AND upload = 'N'",
                new String[]{userCode}, LoginTimeRecord.class);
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
                    new String[]{visit.getCmpCode(), visit.getDistrSalesmanCode(), visit.getRouteCode(),
                            visit.getCustomerCode()});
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

    /**
     * Returns the market visit summary of the user, the counts summed over all its rows; empty
     * when nothing is stored.
     */
    public List<DistrSalesman> loadVisitSummaries() {
        if (queryInt("SELECT COUNT(*) FROM t_MarketVisitSummary", null) == 0) {
            return new ArrayList<>();
        }
        return readModels("SELECT cmpCode, user_code AS userCode, user_name AS userName, shLevelCode,"
                + " shValueCode, marketVisitDt, SUM(noOfPlannedOutlet) AS noOfPlannedOutlet,"
                + " SUM(noOfOutletVisited) AS noOfOutletVisited,"
                + " SUM(noOfPlannedOutletVisited) AS noOfPlannedOutletVisited,"
                + " SUM(noOfUnPlannedOutletVisited) AS noOfUnPlannedOutletVisited FROM t_MarketVisitSummary",
                null, DistrSalesman.class);
    }

    /**
     * Returns the tracker figures of one salesman, one entry per actual route with outlets,
     * orders and invoices summed.
     */
    public List<RouteVisitSummary> loadVisitSummaries(String distrCode, String salesmanCode) {
        return readModels("SELECT distrCode, distrName, salesmanCode AS distrSalesmanCode,"
                + " salesmanName AS distrSalesmanName, routeCode AS plannedRouteCode,"
                + " routeName AS plannedRouteName, plannedOutlets AS noOfPlannedOutlets, actualRouteCode,"
                + " actualRouteName, SUM(coveredOutlets) AS noOfActualOutlets, SUM(noOfOrders) AS noOfOrderTaken,"
                + " SUM(orderValue) AS orderValue, SUM(noOfInvoices) AS noOfInvoiceTaken,"
                + " SUM(invoiceValue) AS invoiceValue, CAST(flag AS INTEGER) AS flag"
                + " FROM r_distrSalesmanTracker WHERE distrCode = ? AND salesmanCode = ? GROUP BY actualRouteCode",
                new String[]{distrCode, salesmanCode}, RouteVisitSummary.class);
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

    // ---------------------------------------------------------------- targets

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
     * Looks up the configured name of a screen of a module (table c_ScreenConfiguration).
     *
     * @return the screen name, or "" when the screen is not configured
     */
    public String getScreenName(String moduleNo, String screenNo) {
        return queryString("SELECT screenName FROM c_ScreenConfiguration WHERE moduleNo = ? AND screenNo = ?",
                new String[]{moduleNo, screenNo}, "");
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
    // endregion db1

    // region db2
    // endregion db2

    // region core
    // endregion core

    // region binding
    // endregion binding

    // region orders
    // endregion orders

    // region stock
    // endregion stock

    // region outlets
    // endregion outlets

    // region reports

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
    // endregion reports
}
