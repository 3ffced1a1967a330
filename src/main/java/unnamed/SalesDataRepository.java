/*
 * Reads and writes the app's SQLite tables for routes, retailers, targets, slabs, expenses,
 * messages, quick-action menus, enrolment targets and van-sales products, and turns cursor rows
 * into model objects. Each method takes a database helper from its caller, runs one or a few
 * parameterized queries through getDb, getReadableDatabase or getDatabase, and copies columns into
 * new models. Query methods normally close their cursor before returning, and many also call
 * openDb or closeDb on the helper. A few run a second query per row, such as
 * getProductSalesSummary calling getConversionFactor. The only instance state is the company code
 * and user type read from preferences at construction. The expense writers delete unuploaded rows
 * before inserting, so those two steps must run in that order.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantalio.productsfa.models.BroadcastMessage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.models.SalesTarget;
import com.lantalio.productsfa.models.MonthDisplayItem;
import com.lantalio.productsfa.models.MonthModel;
import com.lantalio.productsfa.models.MonthRef;
import com.lantalio.productsfa.models.MonthlyTarget;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductDetails;
import com.lantalio.productsfa.models.ProductOrderLine;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.SalesmanPayout;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Repository responsible for SQLite lookup and persistence helpers.
 */
class SalesDataRepository {

    /**
     * Log tag passed to the Log and SalesHelper logging calls throughout the class.
     */
    private static final String TAG = "SalesDataRepository";

    /**
     * Company code read once from preferences when the repository is built. insertBeatChangeRemark
     * stamps it on every remark row, so an existing instance never sees a later change to the
     * preference.
     */
    private final String companyCode;
    /**
     * User type read once at construction. getBannerUrls compares it to DISTR and CMP, ignoring
     * case, to decide whether to skip the category filter.
     */
    private final String userType;

    /**
     * Takes a snapshot of the preference values this class keeps. A repository created before
     * those preferences are stored keeps whatever PreferenceManager returned at that moment.
     */
    SalesDataRepository() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        preferences.getString("PREF_DISTRCODE");
        companyCode = preferences.getString("PREF_CMP_CODE");
        userType = preferences.getString("pref_user_type");
    }

    /**
     * Inserts one row into t_selected_route for the chosen route, inside its own transaction,
     * always with isBeatSelected set to N. The today's-beat flag on the passed object is first
     * normalised: y in any case becomes true, anything else false. The boolean is then written as
     * the text true or false. The company code comes from the route record, while the distributor
     * and salesman codes come from the arguments. Only updateBeatSelection calls this private
     * method.
     */
    private void insertSelectedRoute(String distrCode, String salesmanCode, CustomerRecord selectedRoute, SQLiteDatabase db) {
        // The transaction begins before the try, and setTransactionSuccessful and endTransaction
        // run after the catch. If building or executing the insert throws, the exception is only
        // logged, and the transaction is still marked successful and ended.
        db.beginTransaction();

        String table = "t_selected_route";
        String columns = "(cmpCode,distrCode,salesmanCode,routeCode,routeName,isTodayBeat,isBeatSelected)";
        StringBuilder values = new StringBuilder();

        try {
            if (!values.toString().isEmpty()) {
                values.append(", ");
            }

            // getTodaysBeat must not return null. A null throws here, inside the try, and is
            // logged under the doInsertions label with no row written. The caller's object is
            // changed, so afterwards it reports the normalised isTodayBeat value.
            if (selectedRoute.getTodaysBeat().equalsIgnoreCase("y")) {
                selectedRoute.setTodayBeat(true);
            } else {
                selectedRoute.setTodayBeat(false);
            }

            // Values are bound as arguments so quotes in route names cannot break the statement
            values.append("(?,?,?,?,?,?,?)");
            // Seven bind values, in the order of the column list. String.valueOf turns a null code
            // into the text null rather than SQL NULL. The boolean becomes the text true or false,
            // the same text form that m_retailer is compared against, as in isTodayBeat='false' in
            // getRouteRetailerCounts.
            Object[] bindArgs = new Object[]{
                    String.valueOf(selectedRoute.getCmpCode()),
                    String.valueOf(distrCode),
                    String.valueOf(salesmanCode),
                    String.valueOf(selectedRoute.getRouteCode()),
                    String.valueOf(selectedRoute.getRouteName()),
                    String.valueOf(selectedRoute.isTodayBeat()),
                    "N"};

            // For one route the statement reads INSERT INTO t_selected_route(...)  VALUES
            // (?,?,?,?,?,?,?): one placeholder group for the seven bound values.
            String sql = "INSERT INTO " + table + columns + "  VALUES " + values.toString();
            db.execSQL(sql, bindArgs);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "doInsertions: " + e.getMessage(), e);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * The order of this list matters. updateBeatSelection updates only index 0, m_route, after
     * inserting a selected route, and updates both tables otherwise.
     */
    private List<String> getBeatTableNames() {
        List<String> list = new ArrayList<>();
        list.add("m_route");
        list.add("t_selected_route");
        return list;
    }

    /**
     * Deletes the company-user expense rows with upload N for each record, taking the user and
     * level codes from the record's distributor and salesman fields. That is the same mapping
     * insertCmpUserExpenses writes with. closeDb is called after each delete, and the next pass
     * fetches the database again through getDb. Any exception ends the loop and is logged through
     * Log, so later records are not deleted.
     */
    private void deleteCmpUserExpenses(ProductDbHelper dbManager, List<ExpenseRecord> expensesList) {
        try {
            for (ExpenseRecord detail : expensesList) {
                String whereClause = "userCode=? and  sflevelCode=? and upload=?";
                String[] whereArgs = new String[]{detail.getDistrCode(), detail.getSalesmanCode(), "N"};
                dbManager.getDb().delete("t_companyUserExpenses", whereClause, whereArgs);
                dbManager.closeDb();
            }
        } catch (Exception ex) {
            Log.e(TAG, "deleteExistingCmpUserExpenses: e" + ex.getMessage(), ex);
        }
    }

    /**
     * Runs the same delete-then-close loop as deleteCmpUserExpenses, on t_salesmanExpenses, keyed
     * by distributor code, salesman code and upload N. A failure is logged through SalesHelper and
     * ends the loop. A duplicate record in the list repeats a delete that now matches nothing.
     */
    private void deleteSalesmanExpenses(ProductDbHelper dbManager, List<ExpenseRecord> expensesList) {
        try {
            for (ExpenseRecord detail : expensesList) {
                String whereClause = "distrCode=? and  salesmanCode=? and upload=?";
                String[] whereArgs = new String[]{detail.getDistrCode(), detail.getSalesmanCode(), "N"};
                dbManager.getDb().delete("t_salesmanExpenses", whereClause, whereArgs);
                dbManager.closeDb();
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "deleteExistingExpenses: e" + ex.getMessage(), ex);
        }
    }

    /**
     * Looks up a route's name by code in m_route and returns an empty string when no row matches.
     * If several rows share the code, the loop keeps the last one the cursor returns. Only the
     * cursor is closed here; the helper's database is left as it was.
     */
    private String getRouteName(ProductDbHelper productDbManager, String routeCode) {
        String routeName = "";

        String query = "SELECT routeName FROM m_route where routeCode=?";
        Cursor cursor = productDbManager.getDb().rawQuery(query, new String[]{routeCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                routeName = cursor.getString(cursor.getColumnIndexOrThrow("routeName"));
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return routeName;
    }

    /**
     * Reads every slab row for a company, distributor and parameter type from m_EdgeSlabSettings
     * into MonthRef items. The slab value is parsed as an int into the month field. Payout, line
     * payout, badge eligibility and slab number go into display values 2 to 5. Unlike
     * getBadgeSlabs, no badge-eligibility filter is applied, and the eligibility flag is carried
     * along.
     */
    ArrayList<MonthRef> getSlabValuesForOrderBooking(DatabaseConnection dbManager, String cmpCode, String distrCode, String parameterType) {
        ArrayList<MonthRef> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String query = "select slabNo, slabValue, payout, LinePayout, badgeEligibility from  m_EdgeSlabSettings"
                    + " WHERE cmpCode =? AND distrCode =? AND ParameterType =?";

            cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, parameterType});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    MonthRef displayItem = new MonthRef();
                    // A slab value that is null or not a whole number, such as 10.5, throws here.
                    // The catch logs it, and the list keeps only the rows read before it.
                    displayItem.setMonth(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("slabValue"))));
                    displayItem.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("payout")));
                    displayItem.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("LinePayout")));
                    displayItem.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("badgeEligibility")));
                    displayItem.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                    list.add(displayItem);

                } while (cursor.moveToNext());
            }
            // The cursor is closed here on success and passed to closeCursor again in finally.
            // closeCursor skips a closed cursor, so that second call does nothing.
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "getAllSlabValueOrderBooking: " + ex.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Sums gross amount over every sales return row, or over the route's rows when a route code is
     * given. An empty table gives a NULL sum, which reads as 0. Errors are logged and also give 0.
     */
    public Double getSalesReturnTotalValue(ProductDbHelper productManager, String... routeCode) {
        double salReturnValue = 0;
        // With no route argument the query has no WHERE clause, and routeCode is an empty array,
        // so rawQuery gets no bind values. With one code the single placeholder takes it. Example:
        // passing R01 sums totGrossAmt over the rows of route R01.
        String query = "SELECT SUM(totGrossAmt) FROM t_SalesReturn" + (routeCode.length > 0 ? " WHERE routeCode = ?" : "");

        try {
            SQLiteDatabase db = productManager.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, routeCode);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                salReturnValue = cursor.getDouble(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.i(TAG, "getSalesReturnTotalValue:Exception- " + e.getMessage());
        }
        return salReturnValue;
    }

    /**
     * Lists badge-eligible slabs (badgeEligibility = 'Y') for the given company, distributor and
     * parameter type, keeping every value as text. The slab number goes in display value 1, the
     * slab value in 2 and the payout in 3. Errors are logged, and the rows read so far are
     * returned.
     */
    ArrayList<MonthRef> getSuggestedOrderSlabs(DatabaseConnection dbManager, String cmpCode, String distrCode, String parameterType) {
        ArrayList<MonthRef> list = new ArrayList<>();
        try {
            final String query = "select slabNo, slabValue, payout, LinePayout from  m_EdgeSlabSettings"
                    + " WHERE cmpCode =? AND distrCode =? AND badgeEligibility = 'Y' AND ParameterType =?";

            Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, parameterType});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    MonthRef displayItem = new MonthRef();
                    displayItem.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                    displayItem.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("slabValue")));
                    displayItem.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("payout")));
                    list.add(displayItem);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "getAllSlabValueSuggestedOrder: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Returns the incentive rows of one distributor and salesman from r_dsrincentive, ordered by
     * the months column ascending. Month, payout and year are trimmed. A null in any of those
     * columns throws on trim, and nothing is caught here.
     */
    List<SalesmanPayout> getDsrIncentives(DatabaseConnection dbManager, String distrCode, String salesmanCode) {
        List<SalesmanPayout> list = new ArrayList<>();
        final String query = "SELECT * From r_dsrincentive WHERE distrCode=? AND salesmanCode =? ORDER BY months ASC";

        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{distrCode, salesmanCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SalesmanPayout displayItem = new SalesmanPayout();
                displayItem.setMonth(cursor.getString(cursor.getColumnIndexOrThrow("months")).trim());
                displayItem.setPayout(cursor.getString(cursor.getColumnIndexOrThrow("payout")).trim());
                displayItem.setYear(cursor.getString(cursor.getColumnIndexOrThrow("year")).trim());
                displayItem.setMonth(cursor.getString(cursor.getColumnIndexOrThrow("months")).trim());
                list.add(displayItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Runs the same query as getSuggestedOrderSlabs but maps it like getSlabValuesForOrderBooking.
     * The slab value is parsed into the month field as an int, payout and line payout go to
     * display values 2 and 3, and the slab number goes to display value 5. A non-integer slab
     * value ends the loop through the catch, and earlier rows stay in the list.
     */
    ArrayList<MonthRef> getBadgeSlabs(DatabaseConnection dbManager, String cmpCode, String distrCode, String parameterType) {
        ArrayList<MonthRef> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String query = "select slabNo, slabValue, payout, LinePayout from  m_EdgeSlabSettings"
                    + " WHERE cmpCode =? AND distrCode =? AND badgeEligibility = 'Y' AND ParameterType =?";

            cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, parameterType});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    MonthRef displayItem = new MonthRef();
                    displayItem.setMonth(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("slabValue"))));
                    displayItem.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("payout")));
                    displayItem.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("LinePayout")));
                    displayItem.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                    list.add(displayItem);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "getAllSlabValueSuggestedOrder: " + ex.getMessage());
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    /**
     * Lists a distributor's salesmen using the SQL that QueryStrings.querySalesmen builds from the
     * key and category. That SQL must have one placeholder when the key is empty and two
     * otherwise, filled with the distributor code and then the key. Codes and names are trimmed,
     * so a null value throws.
     */
    List<SalesRecord> getSalesmen(DatabaseConnection dbManager, String distrCode, String key, String category) {
        List<SalesRecord> list = new ArrayList<>();
        String query = QueryStrings.querySalesmen(key, category);

        Cursor cursor;
        // equalsIgnoreCase against an empty string is true only for an empty key. A null key
        // throws here.
        if (key.equalsIgnoreCase("")) {
            cursor = dbManager.getDb().rawQuery(query, new String[]{distrCode});
        } else {
            cursor = dbManager.getDb().rawQuery(query, new String[]{distrCode, key});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SalesRecord displayItem = new SalesRecord();
                displayItem.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")).trim());
                displayItem.setSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")).trim());
                list.add(displayItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Builds a MonthlyTarget of value, volume and lines figures from one of two aggregate queries.
     * Online, it sums the retailer targets of customers whose route has isBeatSelected = 'Y', for
     * the given distributor and salesman. Offline, it ignores the codes and totals completed
     * bookings: the sum of order values, the count of distinct invoices and the count of product
     * lines.
     */
    MonthlyTarget getSalesmanTarget(DatabaseConnection dbManager, String distrCode, String salesmanCode, boolean isOnLine) {
        MonthlyTarget recordmonthlyRecord = null;
        Cursor cursor;

        if (isOnLine) {
            // The sums sit beside a bare customerCode with no GROUP BY, so SQLite returns exactly
            // one row. When nothing matches, the sums are NULL, and getDouble reads them as 0.
            // Because the WHERE clause tests r.isBeatSelected, retailers with no matching route
            // are dropped even though the join is a LEFT JOIN.
            final String query = "select sum(ct.ValTarget) as ValTarget, sum(ct.VolTarget) as VolTarget, sum(ct.linesTarget) as LinesTarget, c.customerCode \n"
                    + "from  m_retailer c left join m_CustomerTarget ct on c.customerCode = ct.customerCode \n"
                    + "left join m_route r on c.routeCode = r.routeCode where r.isBeatSelected = 'Y' and c.distrCode = ? and c.salesmanCode = ?";
            cursor = dbManager.getDb().rawQuery(query, new String[]{distrCode, salesmanCode});
        } else {
            // Example: completed rows for invoices A, A and B with values 100, 50 and 30 give
            // ValTarget 180, VolTarget 2 and LinesTarget 3.
            final String query = "select sum(OrderValue) as ValTarget, count(DISTINCT(invoiceNo)) as VolTarget , count(ProdCode) as LinesTarget from t_OrderBooking where completeFlag = 'Y'";
            cursor = dbManager.getDb().rawQuery(query, new String[]{});
        }

        // Both queries aggregate without grouping, so the cursor holds one row, and a
        // MonthlyTarget is always created once a query runs. The loop just takes that one row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                recordmonthlyRecord = new MonthlyTarget();
                recordmonthlyRecord.setValTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("ValTarget")));
                recordmonthlyRecord.setVolTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("VolTarget")));
                recordmonthlyRecord.setLinesTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("LinesTarget")));

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return recordmonthlyRecord;
    }

    /**
     * Reads salesman display settings for a company, distributor and salesman code (key) into
     * MonthDisplayItem objects, newest month first, with all fifteen display values trimmed. The
     * screen number is matched as a substring: screenNo 5 is bound as %5%, so it also matches a
     * stored value such as 15. A null in any trimmed text column throws, and nothing is caught
     * here.
     */
    List<MonthDisplayItem> getSalesmanDisplaySettings(DatabaseConnection dbManager, String cmpCode, String distrCode, String key, String screenNo) {
        List<MonthDisplayItem> list = new ArrayList<>();
        final String query = "SELECT * From m_SalesmanWiseDisplaySettings WHERE cmpCode =? AND distrCode =? AND distrSalesmanCode =? AND screenNo LIKE ? order by Month desc";

        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, key, "%" + screenNo + "%"});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                MonthDisplayItem displayItem = new MonthDisplayItem();
                displayItem.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                displayItem.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                displayItem.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                displayItem.setYear(cursor.getInt(cursor.getColumnIndexOrThrow("year")));
                displayItem.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("month")));
                displayItem.setDisplayDate(cursor.getString(cursor.getColumnIndexOrThrow("displayDate")).trim());
                displayItem.setDisplayCode(cursor.getString(cursor.getColumnIndexOrThrow("displayCode")).trim());
                displayItem.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")).trim());
                displayItem.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("displayValue1")).trim());
                displayItem.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("displayValue2")).trim());
                displayItem.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("displayValue3")).trim());
                displayItem.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("displayValue4")).trim());
                displayItem.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("displayValue5")).trim());
                displayItem.setDisplayValue6(cursor.getString(cursor.getColumnIndexOrThrow("displayValue6")).trim());
                displayItem.setDisplayValue7(cursor.getString(cursor.getColumnIndexOrThrow("displayValue7")).trim());
                displayItem.setDisplayValue8(cursor.getString(cursor.getColumnIndexOrThrow("displayValue8")).trim());
                displayItem.setDisplayValue9(cursor.getString(cursor.getColumnIndexOrThrow("displayValue9")).trim());
                displayItem.setDisplayValue10(cursor.getString(cursor.getColumnIndexOrThrow("displayValue10")).trim());
                displayItem.setDisplayValue11(cursor.getString(cursor.getColumnIndexOrThrow("displayValue11")).trim());
                displayItem.setDisplayValue12(cursor.getString(cursor.getColumnIndexOrThrow("displayValue12")).trim());
                displayItem.setDisplayValue13(cursor.getString(cursor.getColumnIndexOrThrow("displayValue13")).trim());
                displayItem.setDisplayValue14(cursor.getString(cursor.getColumnIndexOrThrow("displayValue14")).trim());
                displayItem.setDisplayValue15(cursor.getString(cursor.getColumnIndexOrThrow("displayValue15")).trim());
                displayItem.setScreenNo(cursor.getString(cursor.getColumnIndexOrThrow("screenNo")).trim());
                list.add(displayItem);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Counts unbilled records using the SQL that QueryStrings.queryUnbilledCount builds for the
     * rank. With an empty rank it binds the salesman code and the key. Otherwise it binds the
     * salesman code, the rank and the key, in that order. The built SQL must have two or three
     * placeholders to match. Returns 0 when the cursor is empty.
     */
    Integer getRecordCount(ProductDbHelper productManager, String salesmanRank, String salesmanCode, String key) {
        Integer totalcount = 0;
        Cursor cursor;
        String query = QueryStrings.queryUnbilledCount(salesmanRank);

        if (salesmanRank.isEmpty()) {
            cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, key});
        } else {
            cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank, key});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            totalcount = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return totalcount;
    }

    /**
     * Returns the route code and name pairs from t_selected_route whose isBeatSelected equals
     * status, as one HashMap per row with the keys routeCode and routeName. Any exception is
     * logged, and the maps built so far are returned.
     */
    ArrayList<HashMap<String, String>> getSelectedRoutesMap(DatabaseConnection dbHandler, String status) {
        ArrayList<HashMap<String, String>> mList = new ArrayList<>();
        try {
            Cursor cursor = dbHandler.getDb().rawQuery("select * from  t_selected_route WHERE isBeatSelected =?", new String[]{status});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("routeCode", cursor.getString(cursor.getColumnIndex("routeCode")));
                    map.put("routeName", cursor.getString(cursor.getColumnIndex("routeName")));
                    mList.add(map);

                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            Log.i(TAG, "getAllSlabValueOrderBooking: " + ex.getMessage());
        }
        return mList;
    }

    /**
     * Loads only the enabled calculation rules. The query tests processEnable = 'Y', so every
     * returned item's enable flag is exactly Y. Errors are logged, and the rules read so far are
     * returned.
     */
    ArrayList<EdgeCalculationRule> getEdgeCalculationRules(DatabaseConnection dbManager) {
        ArrayList<EdgeCalculationRule> list = new ArrayList<>();
        try {
            final String query = "select * from  m_EdgeCalculationRules WHERE processEnable = 'Y'";

            Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    EdgeCalculationRule displayItem = new EdgeCalculationRule();
                    displayItem.setProcessName(cursor.getString(cursor.getColumnIndexOrThrow("processName")));
                    displayItem.setProcessEnable(cursor.getString(cursor.getColumnIndexOrThrow("processEnable")));
                    displayItem.setProcessType(cursor.getInt(cursor.getColumnIndexOrThrow("processType")));
                    list.add(displayItem);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "getAllSlabValueOrderBooking: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Answers a yes-or-no question about one route's visits with a list that is either empty or
     * holds a single Y. The two subqueries each yield one count row and are cross joined, so the
     * cursor always has exactly one row. With value Y the answer is yes when no visit is pending.
     * With value N it is yes when the route has both pending and completed visits.
     */
    ArrayList<String> getRoutesVisitStatus(DatabaseConnection dbManager, String value, String routeCode) {
        ArrayList<String> list = new ArrayList<>();
        try {
            final String query = "select * from  (select count(customerCode) as completed from t_RetailerVisit where isVisit in ('C') and routeCode = ?), \n"
                    + "(select count(customerCode) as pending from t_RetailerVisit where isVisit in ('P') and routeCode = ?)";

            Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{routeCode, routeCode});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    int pendingCount = cursor.getInt(cursor.getColumnIndex("pending"));
                    int completedCount = cursor.getInt(cursor.getColumnIndex("completed"));

                    // Example: 3 completed and 0 pending give [Y] for value Y and [] for N. 2
                    // completed and 1 pending give [] for Y and [Y] for N. A route with no visit
                    // rows counts as 0 pending, so value Y also gives [Y]. Any other value always
                    // gives an empty list.
                    if ("Y".equalsIgnoreCase(value) && (pendingCount == 0)) {
                        list.add("Y");
                    } else if ("N".equalsIgnoreCase(value) && (pendingCount > 0 && completedCount > 0)) {
                        list.add("Y");
                    }
                } while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            Log.i(TAG, "getAllSlabValueOrderBooking: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Lists one distributor's van-sales products, with selectionType choosing the set. Type 1
     * gives scheme-mapped products, 2 products under a must-sell hierarchy node, and 3 products
     * under a focus-brand node. Type 4 gives products with stock in hand above 0, 5 products with
     * stock of exactly 0, and any other value all products. Type 4 and the default sort by stock
     * in hand, largest first. filterKey is the distributor code in every branch.
     */
    List<SkuItem> getVanProducts(ProductDbHelper productManager, String filterKey,
                                 int selectionType) {
        String query;
        List<SkuItem> productItems = new ArrayList<>();
        Cursor cursor;

        // A product can map to several schemes. GROUP BY p.prodCode keeps one row per product, and
        // SQLite takes the bare schemecode from one of the grouped rows, so each product carries
        // only one scheme code.
        if (selectionType == 1) {
            query = "SELECT p.ProdCode as ProdCode,"
                    + "                p.ProdShortName as ProdShortName,\n"
                    + "                p.ProdName as ProdName,\n"
                    + "                rsp.schemecode as schemeCode,\n"
                    + "                p.StockInHand as StockInHand,\n"
                    + "                p.MRP as MRP,\n"
                    + "                p.ProdHierValName as ProdHierValName,\n"
                    + "                p.ProdHierValCode as ProdHierValCode,\n"
                    + "                p.DefaultUomid as DefaultUomid,\n"
                    + "                p.ProdHierValName as ProdHierValName,\n"
                    + "                p.SellPrice as SellPrice,\n"
                    + "                p.KgRate as KgRate,\n"
                    + "                p.purchasePrice as purchasePrice\n"
                    + "FROM   m_Vansales_Products p\n"
                    + "       INNER JOIN m_schemeMappedProduct rsp\n"
                    + "               ON p.cmpcode = rsp.cmpcode\n"
                    + "                  AND p.distrcode = rsp.distrcode\n"
                    + "                  AND p.prodcode = rsp.prodcode\n"
                    + "WHERE  p.cmpcode = rsp.cmpcode\n"
                    + "       AND p.distrcode =? group by p.prodCode";
            cursor = productManager.getDb().rawQuery(query, new String[]{filterKey});
        } else if (selectionType == 2) {
            // The join matches on company and distributor only. The LIKE test keeps a product when
            // its hierarchy path contains a slash followed by the must-sell code, so a code naming
            // a category node selects every product beneath it. Example: the path /C1/B12/P9
            // matches code B12. DISTINCT drops repeats when a product lies under more than one
            // listed node.
            query = "SELECT DISTINCT p.ProdCode as ProdCode,p.ProdShortName,\n"
                    + "       p.ProdName,\n"
                    + "       p.StockInHand,\n"
                    + "       p.MRP,\n"
                    + "       p.ProdHierValName,\n"
                    + "       p.ProdHierValCode,\n"
                    + "       p.DefaultUomid,\n"
                    + "       p.ProdHierValName,\n"
                    + "       p.SellPrice,\n"
                    + "       p.KgRate,\n"
                    + "       p.purchasePrice\n"
                    + "FROM   m_Vansales_Products p\n"
                    + "       INNER JOIN m_mustSellSKUProduct msp\n"
                    + "               ON p.cmpcode = msp.cmpcode\n"
                    + "                  AND p.distrcode = msp.distrcode\n"
                    + "       WHERE p.cmpcode = msp.cmpcode\n"
                    + "                  AND p.distrcode = ?\n"
                    + "                  AND p.productHierPath like ( '%/' || msp.prodcode ||  '%' )";
            cursor = productManager.getDb().rawQuery(query, new String[]{filterKey});
        } else if (selectionType == 3) {
            // Uses the same hierarchy-path matching as type 2, against the focus-brand table, but
            // without DISTINCT. A product lying under two listed nodes therefore appears twice.
            query = "SELECT p.ProdCode as ProdCode,p.ProdShortName,\n"
                    + "       p.ProdName,\n"
                    + "       p.StockInHand,\n"
                    + "       p.MRP,\n"
                    + "       p.ProdHierValName,\n"
                    + "       p.ProdHierValCode,\n"
                    + "       p.DefaultUomid,\n"
                    + "       p.ProdHierValName,\n"
                    + "       p.SellPrice,\n"
                    + "       p.KgRate,\n"
                    + "       p.purchasePrice\n"
                    + "FROM   m_Vansales_Products p\n"
                    + "       INNER JOIN m_focusBrandProduct msp\n"
                    + "               ON p.cmpcode = msp.cmpcode\n"
                    + "                  AND p.distrcode = msp.distrcode\n"
                    + "       WHERE p.cmpcode = msp.cmpcode\n"
                    + "                  AND p.distrcode = ?\n"
                    + "                  AND p.productHierPath like ( '%/' || msp.prodcode ||  '%' )";
            cursor = productManager.getDb().rawQuery(query, new String[]{filterKey});
        } else if (selectionType == 4) {
            query = "SELECT * FROM m_Vansales_Products where DistrCode=? And StockInHand > 0 ORDER BY StockInHand DESC";
            cursor = productManager.getDb().rawQuery(query, new String[]{filterKey});
        } else if (selectionType == 5) {
            query = "SELECT * FROM m_Vansales_Products where DistrCode=? And StockInHand = 0";
            cursor = productManager.getDb().rawQuery(query, new String[]{filterKey});
        } else {
            query = "SELECT * FROM m_Vansales_Products where DistrCode=? ORDER BY StockInHand DESC";
            cursor = productManager.getDb().rawQuery(query, new String[]{filterKey});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SkuItem productItem = new SkuItem();
                // Only the type 1 query selects schemeCode. The other queries have no such column,
                // and reading it would throw, so an empty scheme code is stored for them.
                if (selectionType == 1) {
                    productItem.setSchemeCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                } else {
                    productItem.setSchemeCodeCaps("");
                }
                productItem.setProdCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                productItem.setProdShortNameCaps(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                productItem.setProdNameCaps(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                // StockInHand is read as text and parsed with Double.valueOf. A NULL stock value
                // gives a null string here, which throws.
                productItem.setStockInHandCaps(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("StockInHand"))));
                productItem.setProdHierValNameCaps(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                productItem.setProdHierValCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValCode")));
                productItem.setmRPCaps(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP")));
                productItem.setDefaultUomidCaps(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                productItem.setSellPriceCaps(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice")));
                productItem.setPurchPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                productItem.setKgRate(cursor.getDouble(cursor.getColumnIndexOrThrow("KgRate")));
                productItems.add(productItem);

            }
            while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }
        return productItems;
    }

    /**
     * Returns the line payout of the highest slab value for a company, distributor, parameter type
     * and slab number. Because max() is in the select, SQLite fills the bare payout and LinePayout
     * columns from the row that holds the maximum slab value. When no slab matches, the aggregate
     * still returns one row of NULLs, so linePayout is null and the result is 0. A non-numeric
     * line payout throws NumberFormatException, which is not caught.
     */
    double getMaxLinePayout(DatabaseConnection dbManager, String cmpCode, String distrCode, String parameterType, String slabNo) {
        double maxPayout;
        final String query = "select max(slabValue) as slabValue, payout, LinePayout from  m_EdgeSlabSettings"
                + " WHERE cmpCode =? AND distrCode =? AND ParameterType =? AND slabNo =?";

        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, parameterType, slabNo});
        String linePayout = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                cursor.getString(cursor.getColumnIndexOrThrow("payout"));
                linePayout = cursor.getString(cursor.getColumnIndexOrThrow("LinePayout"));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Example: rows with slab values 5 and 10 and line payouts 2 and 3.5 give 3.5.
        maxPayout = (linePayout != null) ? (Double.parseDouble(linePayout)) : 0;
        return maxPayout;
    }

    /**
     * Returns the stored ScreenCount of the first Auto_QuickActionMenus row named screenName, or 0
     * when there is none. updateQuickActionMenuCount writes these counts.
     */
    int getQuickActionScreenCount(ProductDbHelper productManager, String screenName) {
        int countScreenCount = 0;

        SQLiteDatabase db = productManager.getDb();
        Cursor cursor = db.rawQuery("SELECT * FROM Auto_QuickActionMenus where ScreenName= ?", new String[]{screenName});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            countScreenCount = cursor.getInt(cursor.getColumnIndexOrThrow("ScreenCount"));
        }
        if (cursor != null) {
            cursor.close();
        }

        return countScreenCount;
    }

    /**
     * Lists a company's GST states sorted by name. openDb is called before the query, and closeDb
     * after the cursor is closed. The table name is written in single quotes, which SQLite accepts
     * as an identifier in this position.
     */
    List<GstStateRecord> getGstStates(ProductDbHelper dbManager, String cmpCode) {
        List<GstStateRecord> gstStates = new ArrayList<>();

        dbManager.openDb();

        String selectQuery = "SELECT * FROM 'm_gstStateMaster' where cmpCode=? Order by gstStateName Asc";
        Cursor cursor = dbManager.getDb().rawQuery(selectQuery, new String[]{cmpCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                GstStateRecord gstStateRecord = new GstStateRecord();
                gstStateRecord.setGstStateCode(cursor.getString(cursor.getColumnIndexOrThrow("gstStateCode")).trim());
                gstStateRecord.setGstStateName(cursor.getString(cursor.getColumnIndexOrThrow("gstStateName")).trim());
                gstStates.add(gstStateRecord);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        dbManager.closeDb();

        return gstStates;
    }

    /**
     * Returns the beat change remarks for a company, distributor, salesman and upload flag, using
     * OrderProduct to carry them. refNo goes into the order invoice number, and the date column
     * into the order date. insertBeatChangeRemark writes upload N, so flag N selects rows as that
     * method wrote them. openDb and closeDb bracket the query.
     */
    List<OrderProduct> getBeatChangeRemarks(ProductDbHelper dbManager, String cmpCode, String distrCode, String salesmanCode, String uploadFlag) {
        List<OrderProduct> list = new ArrayList<>();

        dbManager.openDb();
        final String query = "SELECT * from t_beatChangeRemarks WHERE cmpCode =? AND distrCode =? AND salesmanCode =? AND upload =?";
        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, salesmanCode, uploadFlag});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                OrderProduct product = new OrderProduct();
                product.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                product.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                product.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                product.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                product.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                product.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("refNo")));
                product.setRemarks(cursor.getString(cursor.getColumnIndexOrThrow("Remarks")));
                product.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                list.add(product);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        dbManager.closeDb();

        return list;
    }

    /**
     * Reads a stock report from the SQL that QueryStrings.queryStockReport builds for state,
     * binding key as the only value. SellPrice is copied into both the sell price and the sell
     * rate. The query must return every column read below, including noOfDays and lastBillDate, or
     * getColumnIndexOrThrow throws.
     */
    List<SkuItem> getDistributorProducts(ProductDbHelper productManager, String key, String state) {
        String selectQuery;
        List<SkuItem> productList = new ArrayList<>();
        selectQuery = QueryStrings.queryStockReport(state);

        Cursor cursor = productManager.getDb().rawQuery(selectQuery, new String[]{key});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SkuItem skuItem = new SkuItem();
                skuItem.setCmpCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                skuItem.setDistrCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                skuItem.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
                skuItem.setProdCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                skuItem.setProdNameCaps(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                skuItem.setmRPCaps(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP")));
                skuItem.setPurchPrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                skuItem.setSellPriceCaps(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice")));
                skuItem.setDefaultUomidCaps(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                skuItem.setStockInHandCaps(cursor.getDouble(cursor.getColumnIndexOrThrow("StockInHand")));
                skuItem.setNoOfDays(cursor.getString(cursor.getColumnIndexOrThrow("noOfDays")));
                skuItem.setLastBillDate(cursor.getString(cursor.getColumnIndexOrThrow("lastBillDate")));
                skuItem.setSellRate(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice")));
                productList.add(skuItem);

            }
            while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }
        return productList;
    }

    /**
     * Lists a distributor's and salesman's routes whose isBeatSelected equals selection, sorted by
     * name, with code and name trimmed. A null name or code throws inside the try; the catch logs
     * it and returns the routes read so far.
     */
    List<CustomerRecord> getBeatSelectedRoutes(DatabaseConnection dbManager, String distrCode, String salesmanCode, String selection) {
        List<CustomerRecord> list = new ArrayList<>();

        try {
            final String query = "SELECT * From m_route WHERE distrCode=? AND salesmanCode=? AND isBeatSelected=? ORDER BY routeName ASC";

            Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{distrCode, salesmanCode, selection});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    CustomerRecord item = new CustomerRecord();
                    item.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                    item.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                    list.add(item);

                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "getBeatSelectedList: " + ex.getMessage());
        }
        return list;
    }

    /**
     * Builds a two-entry map for one route. totCount is the number of m_retailer rows with that
     * route code, and toDayRoute is the route's name from getRouteName. COUNT(*) always yields one
     * row, so both keys are always present. A route with no retailers gives totCount 0, and a
     * route missing from m_route gives an empty name.
     */
    Map<String, String> getRouteRetailerSummary(ProductDbHelper productManager, String routeCode) {
        Map<String, String> retailerSummary = new HashMap<>();

        Cursor cursor = productManager.getDb().rawQuery("SELECT COUNT(*) as totcount FROM m_retailer where routeCode=?", new String[]{routeCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String count = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("totcount")));
            // getRouteName runs a second query on the same helper while this cursor is still open.
            String todayBeatRoute = getRouteName(productManager, routeCode);

            retailerSummary.put("totCount", count);
            retailerSummary.put("toDayRoute", todayBeatRoute);
        }

        if (cursor != null) {
            cursor.close();
        }
        return retailerSummary;
    }

    /**
     * Counts unbilled outlets using the SQL that QueryStrings.queryUnbilledOutletCount builds from
     * the key and salesman code. The bound values depend on the user mode from
     * AppUtils.isOnlineUser. Offline users bind the key and salesman code twice, four values in
     * all. Online users bind only the key when the salesman code is empty, and the key plus the
     * salesman code otherwise. The built SQL must have the matching number of placeholders.
     */
    Integer getRetailerCount(ProductDbHelper dbManager, String key, String salesmanCode) {
        Integer totalcount = 0;
        String query = QueryStrings.queryUnbilledOutletCount(key, salesmanCode);
        Cursor record;

        if (!AppUtils.isOnlineUser()) {
            record = dbManager.getDb().rawQuery(query, new String[]{key, salesmanCode, key, salesmanCode});
        } else {
            if (salesmanCode.isEmpty()) {
                record = dbManager.getDb().rawQuery(query, new String[]{key});
            } else {
                record = dbManager.getDb().rawQuery(query, new String[]{key, salesmanCode});
            }
        }
        if (record != null && record.getCount() > 0 && record.moveToFirst()) {
            totalcount = record.getInt(record.getColumnIndexOrThrow("count"));
        }
        if (record != null) {
            record.close();
        }
        return totalcount;
    }

    /**
     * Returns the code of the route whose today's-beat flag equals status, for a distributor (key)
     * and salesman, or an empty string. Rows are sorted by name descending and the loop keeps the
     * last one, so the result is the route whose name sorts first. Example: flagged routes Alpha
     * and Beta give Alpha's code, the same route getFirstTodayRouteCode picks. That method trims
     * the code; this one returns it as stored.
     */
    String getTodayRouteCode(ProductDbHelper productManager, String key, String salesmanCode, String status) {
        String routeCode = "";
        Cursor cursor = productManager.getDb().rawQuery("SELECT * FROM m_route WHERE distrCode=? AND salesmanCode=? AND isTodayBeat=? ORDER BY routeName DESC",
                new String[]{key, salesmanCode, status});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                routeCode = cursor.getString(cursor.getColumnIndexOrThrow("routeCode"));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return routeCode;
    }

    /**
     * Fetches the configuration codes for several table names in one query and returns a map from
     * TableName to code. A name with no row is absent from the map. If two rows share a TableName,
     * the one read later wins. closeDb is called at the end.
     */
    Map<String, String> getConfigurations(ProductDbHelper productManager,
                                          String[] args) {
        String selectQuery;
        Map<String, String> configMap = new HashMap<>();

        // One placeholder per requested table name
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < args.length; ++i) {
            if (i == 0) {
                builder.append("TableName")
                        .append(" =? ");
            } else {
                builder.append(" OR ")
                        .append("TableName")
                        .append(" =?");
            }
        }
        // Example: three names produce WHERE TableName =?  OR TableName =? OR TableName =?, and
        // args binds them in order.
        selectQuery = "SELECT * from c_Configuration WHERE " + builder.toString();

        Cursor cursor = productManager.getDb().rawQuery(selectQuery, args);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                configMap.put(cursor.getString(cursor.getColumnIndexOrThrow("TableName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("code"))
                );
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        productManager.closeDb();

        return configMap;
    }

    /**
     * Does the same lookup as getTodayRouteCode, but in SQL. Ascending name order with LIMIT 1
     * returns at most one route code, which is trimmed. The parameters command, key and status
     * fill distrCode, salesmanCode and isTodayBeat, in that order.
     */
    String getFirstTodayRouteCode(DatabaseConnection dbHandler, String command, String key, String status) {
        String routeCode = "";

        Cursor cursor = dbHandler.getDb().rawQuery("SELECT routeCode From m_route WHERE " +
                "distrCode=? AND salesmanCode=? AND isTodayBeat=? ORDER BY routeName ASC LIMIT 1", new String[]{command, key, status});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                routeCode = cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim();

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return routeCode;
    }

    /**
     * Returns the code stored for one configuration table name, read through
     * DatabaseConnection.getColumnValue. Returns the text 0 when no row exists or any step throws.
     * Once the query has run, the inner finally closes the cursor and calls closeDb on every path.
     * The outer catch covers a failure of the query itself. When several rows match, only the
     * first is read.
     */
    String getConfigValue(ProductDbHelper productManager, String tableName) {
        String value = "0";
        try {
            Cursor cursor = productManager.getDb().rawQuery("SELECT * from c_Configuration WHERE TableName =?", new String[]{tableName});

            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        value = DatabaseConnection.getColumnValue(cursor, "code");
                    }
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logDebug(TAG, "getConfigData: exception- " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                productManager.closeDb();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose("TAG", e.getMessage());
        }
        return value;
    }

    /**
     * Lists a retailer's products with at least one invoice from r_retailerTopLPCProductsReport,
     * most invoices first. The three values bind in order to distrCode, salesmanCode and
     * customerCode. So customerCode fills the distributor test, salesmanCode the salesman test,
     * and status the customer test. Count, value and quantity text is parsed to Integer,
     * BigDecimal and double; a null or non-numeric value throws and is not caught.
     */
    List<OrderProduct> getTopLpcProducts(ProductDbHelper productManager, String customerCode, String salesmanCode, String status) {
        List<OrderProduct> list = new ArrayList<>();

        Cursor cursor = productManager.getDb().rawQuery("SELECT * FROM r_retailerTopLPCProductsReport WHERE distrCode =?  AND salesmanCode=? AND customerCode =? AND noOfInvoices > 0 ORDER BY noOfInvoices DESC", new String[]{customerCode, salesmanCode, status});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                OrderProduct orderProduct = new OrderProduct();
                orderProduct.setProdCode(DatabaseConnection.getColumnValue(cursor, "prodCode"));
                orderProduct.setProdName(DatabaseConnection.getColumnValue(cursor, "prodName"));
                orderProduct.setNoOfItems(Integer.valueOf(DatabaseConnection.getColumnValue(cursor, "noOfInvoices")));
                // new BigDecimal built from the stored text keeps the value exactly as written;
                // for example, 120.50 keeps a scale of 2.
                orderProduct.setOrderValue(new BigDecimal(DatabaseConnection.getColumnValue(cursor, "salesValue")));
                orderProduct.setQuantity(Double.parseDouble(DatabaseConnection.getColumnValue(cursor, "invoiceQty")));
                list.add(orderProduct);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Returns a product's conversion factor in a UOM from m_UomMaster, parsed as an int, or 0 when
     * no row matches. When several rows match, the last one wins. A factor that is not a whole
     * number, such as 1.5, throws NumberFormatException. That is logged, and the value parsed
     * before it is returned, which is 0 unless an earlier row was read. The cursor is closed in
     * finally.
     */
    public Integer getConversionFactor(ProductDbHelper productManager, String prodCode, String code) {
        Cursor conversionCursor = null;
        int conFac = 0;
        SQLiteDatabase db = productManager.getReadableDatabase();

        try {
            conversionCursor = db.rawQuery("SELECT conversionFactor FROM m_UomMaster WHERE prodCode =? AND uomCode =?", new String[]{prodCode, code});
            // The column index is looked up before any row check, so a missing column throws even
            // for an empty result and ends up in the catch.
            int conFact = conversionCursor.getColumnIndexOrThrow("conversionFactor");
            if (conversionCursor.getCount() > 0 && conversionCursor.moveToFirst())
                do {
                    conFac = Integer.parseInt(conversionCursor.getString(conFact));

                } while (conversionCursor.moveToNext());

        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "getConversionFactor: " + ex.getMessage(), ex);
        } finally {
            if (conversionCursor != null) {
                conversionCursor.close();
            }

        }
        return conFac;
    }

    /**
     * Lists a retailer's products with positive sales value from r_retailerTop10ProductsReport,
     * highest value first. The values bind in order to distrCode, salesmanCode and customerCode,
     * so salesmanCode fills the distributor test and salesmanRank the salesman test. Parsing
     * follows getTopLpcProducts and throws on null or non-numeric text.
     */
    List<OrderProduct> getTop10Products(ProductDbHelper productManager, String salesmanCode, String salesmanRank, String customerCode) {
        List<OrderProduct> list = new ArrayList<>();

        Cursor cursor = productManager.getDb().rawQuery("SELECT * FROM r_retailerTop10ProductsReport WHERE distrCode =?  AND salesmanCode=? AND customerCode =? AND salesValue >0 ORDER BY salesValue DESC", new String[]{salesmanCode, salesmanRank, customerCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                OrderProduct orderProduct = new OrderProduct();
                orderProduct.setProdCode(DatabaseConnection.getColumnValue(cursor, "prodCode"));
                orderProduct.setProdName(DatabaseConnection.getColumnValue(cursor, "prodName"));
                orderProduct.setNoOfItems(Integer.valueOf(DatabaseConnection.getColumnValue(cursor, "noOfInvoices")));
                orderProduct.setOrderValue(new BigDecimal(DatabaseConnection.getColumnValue(cursor, "salesValue")));
                orderProduct.setQuantity(Double.parseDouble(DatabaseConnection.getColumnValue(cursor, "invoiceQty")));
                list.add(orderProduct);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Counts the rows of the named table with isVisit = 'C' for a distributor and salesman, passed
     * here as salesmanCode and salesmanRank in that order. tableName is concatenated into the SQL
     * as an identifier. It must name a table with distrCode, salesmanCode and isVisit columns, or
     * the query throws and the count stays 0. closeDb runs in finally on both paths.
     */
    public Integer getVisitedCountByTable(ProductDbHelper productManager, String salesmanCode, String salesmanRank, String tableName) {
        int count = 0;
        try {
            String query = "SELECT COUNT(*) as count from " + tableName
                    + " where distrCode=? and salesmanCode=? and isVisit='C'";

            Cursor cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getCountByTableName: " + e.getMessage(), e);
        } finally {
            productManager.closeDb();
        }
        return count;
    }

    /**
     * Returns the number of all t_OrderBooking rows, whatever their completion state, as text.
     * COUNT(*) always gives one row, so the 0 default is replaced even when the table is empty.
     */
    String getTotalProductCount(ProductDbHelper productManager) {
        String totalProdCount = "0";
        String query = "Select count(*) as totalProdCount  from t_OrderBooking";

        Cursor cursor = productManager.getDb().rawQuery(query, new String[]{});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                totalProdCount = cursor.getString(cursor.getColumnIndexOrThrow("totalProdCount"));

            } while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }

        return totalProdCount;
    }

    /**
     * Returns the ship code of the retailer that matches the company, distributor, salesman,
     * customer and route, or an empty string when none matches; the last matching row wins. The
     * companyCode parameter shadows the field of the same name, so the caller's value is used
     * rather than the preference snapshot.
     */
    String getCustomerShipCode(ProductDbHelper productManager, String companyCode,
                               String distrMasterCode, String distrSalesmanCode, String customerCode, String todayBeatRoute) {
        String customerShipCode = "";

        Cursor cur = productManager.getDb().rawQuery("SELECT * FROM m_retailer"
                        + " WHERE cmpCode=? AND distrCode=? AND salesmanCode=? AND customerCode=? AND routeCode=?",
                new String[]{companyCode, distrMasterCode, distrSalesmanCode, customerCode, todayBeatRoute});

        if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
            do {
                customerShipCode = cur.getString(cur
                        .getColumnIndexOrThrow("customerShipCode"));

            } while (cur.moveToNext());

        }

        if (cur != null) {
            cur.close();
        }

        return customerShipCode;
    }

    /**
     * Lists routes from r_last3MonthUnbilled for a distributor, passed as salesmanCode, and
     * optionally a salesman, passed as salesmanRank. An empty rank drops the salesman filter.
     * GROUP BY routeCode yields one row per route, with the name taken from one of its rows,
     * sorted by name.
     */
    List<CustomerRecord> getRoutesUnionPending(ProductDbHelper productManager, String salesmanCode,
                                               String salesmanRank) {
        List<CustomerRecord> productItems = new ArrayList<>();
        Cursor c;

        if (salesmanRank.isEmpty()) {
            c = productManager.getDb().rawQuery("SELECT * From r_last3MonthUnbilled" +
                    " WHERE distrCode=? GROUP BY routeCode ORDER BY routeName Asc ", new String[]{salesmanCode});
        } else {
            c = productManager
                    .getDb()
                    .rawQuery(
                            "SELECT * From r_last3MonthUnbilled"
                                    + " WHERE distrCode=? AND salesmanCode=? GROUP BY routeCode"
                                    + " ORDER BY routeName"
                                    + " Asc ",
                            new String[]{salesmanCode, salesmanRank});

        }

        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

            do {
                CustomerRecord countItem = new CustomerRecord();
                countItem.setRouteName(c.getString(c
                        .getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(c.getString(
                        c.getColumnIndexOrThrow("routeCode")).trim());
                productItems.add(countItem);

            } while (c.moveToNext());

        }
        if (c != null) {
            c.close();
        }

        return productItems;
    }

    /**
     * Returns the target row of one customer under a distributor and salesman, or null when no row
     * exists. Unlike the aggregate queries in this class, an empty result here really leaves null,
     * so callers must check for it. When rows are duplicated, the last one wins. Target columns
     * that are NULL read as 0.
     */
    MonthlyTarget getCustomerTarget(DatabaseConnection dbManager, String distrCode, String salesmanCode, String customerCode) {
        MonthlyTarget recordmonthlyRecord = null;

        Cursor cursor = dbManager.getDb().rawQuery("select * from m_CustomerTarget where distrCode = ? and distrSalesmanCode = ? and customerCode = ?",
                new String[]{distrCode, salesmanCode, customerCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                recordmonthlyRecord = new MonthlyTarget();
                recordmonthlyRecord.setValTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("ValTarget")));
                recordmonthlyRecord.setVolTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("VolTarget")));
                recordmonthlyRecord.setLinesTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("LinesTarget")));

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();

        }
        return recordmonthlyRecord;
    }

    /**
     * Counts a company's suggestion rows whose filter tag matches key with LIKE. Only retailers on
     * routes with isBeatSelected = 'Y', and only products present in m_Products, are counted. key
     * is bound as given, so any % wildcards must already be in it. Without them, LIKE acts as an
     * equality test that ignores case for ASCII letters. Each join must also match on company and
     * distributor.
     */
    int getProductSuggestionCount(DatabaseConnection dbManager, String companyCode, String distributorSuggestion, String key) {
        int count = 0;

        Cursor cursor = dbManager.getDb().rawQuery("select count(ps.ProdCode) as prodCount from m_ProductSuggestions ps\n"
                + "inner join m_retailer c on c.customerCode = ps.RetlrCode and c.cmpCode = ps.cmpCode and c.distrCode = ps.distrCode\n"
                + "inner join m_route r on c.routeCode = r.routeCode and r.cmpCode = ps.cmpCode and r.distrCode = ps.distrCode\n"
                + "inner join m_Products p on p.prodCode = ps.prodCode and p.cmpCode = ps.cmpCode\n"
                + "and p.distrCode = ps.distrCode\n"
                + "where ps.cmpCode=? and  ps.filterTag like ? \n"
                + "and r.isBeatSelected = 'Y'\n", new String[]{companyCode, key});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("prodCount"));

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Returns a company's route-wise display settings whose ScreenNo contains a fixed pattern
     * written into the query. Codes, names, the first three display values and the screen number
     * are trimmed, so a null in any of them throws. Display values 4 and 5 are kept untrimmed, so
     * they may be null.
     */
    List<MonthRef> getRoutesByStatus(DatabaseConnection dbManager, String cmpCode, String screenNo) {
        List<MonthRef> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_RouteWiseDisplaySettings WHERE CmpCode =? AND ScreenNo LIKE '%1-60%'", new String[]{cmpCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                MonthRef item = new MonthRef();
                item.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                item.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                item.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                item.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                item.setDisplayCode(cursor.getString(cursor.getColumnIndexOrThrow("displayCode")).trim());
                item.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")).trim());
                item.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("displayValue1")).trim());
                item.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("displayValue2")).trim());
                item.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("displayValue3")).trim());
                item.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("displayValue4")));
                item.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("displayValue5")));
                item.setScreenNo(cursor.getString(cursor.getColumnIndexOrThrow("screenNo")).trim());
                item.setYear(cursor.getInt(cursor.getColumnIndexOrThrow("year")));
                item.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("month")));
                list.add(item);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Counts the distinct product and retailer pairs found both in completed bookings and in
     * product suggestions whose filter tag matches distributorSuggestion. With completeFlag Y, a
     * pair counts only when the ordered quantity reaches the suggested quantity. Example: a
     * suggestion of 10 units with an order of 8 counts when completeFlag is N but not when it is
     * Y.
     */
    int getSuggestionOrderCount(DatabaseConnection dbManager, String companyCode, String completeFlag, String distributorSuggestion) {
        Cursor cursor;
        int totalOrderCompletedCount = 0;

        if (completeFlag.equalsIgnoreCase("Y")) {
            // The unqualified cmpCode, filterTag and completeFlag resolve to whichever joined
            // table has that column. If both tables had one, SQLite would reject the query as
            // ambiguous.
            cursor = dbManager.getDb().rawQuery("select count(*) as prodCount from ( select  distinct m_ProductSuggestions.ProdCode,\n "
                    + "m_ProductSuggestions.RetlrCode from t_OrderBooking  \n"
                    + "inner join m_ProductSuggestions on m_ProductSuggestions.ProdCode=t_OrderBooking.ProdCode and \n"
                    + "m_ProductSuggestions.RetlrCode=t_OrderBooking.RetlrCode \n"
                    + " where cmpCode=? and filterTag like ? and t_OrderBooking.OrderQty>=m_ProductSuggestions.SuggestedQuantity and completeFlag = 'Y' ) ", new String[]{companyCode, distributorSuggestion});

        } else {
            cursor = dbManager.getDb().rawQuery("select count(*) as prodCount from ( select  distinct m_ProductSuggestions.ProdCode,\n "
                    + "m_ProductSuggestions.RetlrCode from t_OrderBooking  \n"
                    + "inner join m_ProductSuggestions on m_ProductSuggestions.ProdCode=t_OrderBooking.ProdCode and \n"
                    + "m_ProductSuggestions.RetlrCode=t_OrderBooking.RetlrCode \n"
                    + " where cmpCode=? and filterTag like ? and completeFlag = 'Y' ) ", new String[]{companyCode, distributorSuggestion});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                totalOrderCompletedCount = cursor.getInt(cursor.getColumnIndexOrThrow("prodCount"));

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalOrderCompletedCount;

    }

    /**
     * Loads a company's display settings whose screenNo contains key, used as a substring LIKE
     * pattern. Each DisplayItem gets fifteen trimmed values and an int display sequence. There is
     * no ORDER BY, so the list follows SQLite's row order, not displaySequence.
     */
    List<DisplayItem> getDisplaySettings(DatabaseConnection dbManager, String cmpCode, String key) {
        String selectQuery = "SELECT * From m_DisplaySettings WHERE cmpCode =? AND screenNo LIKE ?";
        List<DisplayItem> list = new ArrayList<DisplayItem>();
        Cursor cur = dbManager.getDb().rawQuery(selectQuery,
                new String[]{cmpCode, "%" + key + "%"}
        );
        if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
            do {
                DisplayItem displayItem = new DisplayItem();

                displayItem.setCmpCode(cur.getString(cur
                        .getColumnIndexOrThrow("cmpCode")).trim());
                displayItem.setDisplayCode(cur.getString(cur
                        .getColumnIndexOrThrow("displayCode")).trim());
                displayItem.setDisplayType(cur.getString(cur
                        .getColumnIndexOrThrow("displayType")).trim());
                displayItem.setDisplayDescription(cur.getString(cur
                        .getColumnIndexOrThrow("displayDescription"))
                        .trim());
                displayItem.setDisplayEnable(cur.getString(cur
                        .getColumnIndexOrThrow("displayEnable")).trim());
                displayItem.setDisplayValue1(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue1"))
                        .trim());
                displayItem.setDisplayValue2(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue2"))
                        .trim());
                displayItem.setDisplayValue3(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue3"))
                        .trim());
                displayItem.setDisplayValue4(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue4"))
                        .trim());
                displayItem.setDisplayValue5(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue5"))
                        .trim());
                displayItem.setDisplayValue6(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue6"))
                        .trim());
                displayItem.setDisplayValue7(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue7"))
                        .trim());
                displayItem.setDisplayValue8(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue8"))
                        .trim());
                displayItem.setDisplayValue9(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue9"))
                        .trim());
                displayItem.setDisplayValue10(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue10"))
                        .trim());

                displayItem.setDisplayValue11(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue11"))
                        .trim());
                displayItem.setDisplayValue12(
                        cur.getString(cur
                                .getColumnIndexOrThrow("displayValue12"))
                                .trim());
                displayItem.setDisplayValue13(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue13"))
                        .trim());
                displayItem.setDisplayValue14(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue14"))
                        .trim());
                displayItem.setDisplayValue15(cur.getString(cur
                        .getColumnIndexOrThrow("displayValue15"))
                        .trim());

                displayItem.setScreenNo(cur.getString(cur
                        .getColumnIndexOrThrow("screenNo")).trim());
                displayItem.setDisplaySequence(cur.getInt(cur
                        .getColumnIndexOrThrow("displaySequence")));

                list.add(displayItem);

            } while (cur.moveToNext());

        }
        if (cur != null) {
            cur.close();
        }
        return list;
    }

    /**
     * Writes one beat change remark. refNo is a fresh random UUID, the date comes from DateUtils,
     * the company code is the one captured at construction, and upload is N. hasBeatChangeRemark
     * later finds the row by company, distributor, salesman and route, and getBeatChangeRemarks
     * lists it. SQLiteDatabase.insert returns -1 rather than throwing on most SQL errors, and that
     * result is not checked here.
     */
    void insertBeatChangeRemark(ProductDbHelper dbManager, String distrCode, String salesmanCode, String salesmanName, String routeCode, String routeName, String remarks) {
        String refNo = UUID.randomUUID().toString();
        String dateString = DateUtils.getCurrentDate();

        ContentValues values = new ContentValues();
        values.put("refNo", refNo);
        values.put("cmpCode", companyCode);
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("salesmanName", salesmanName);
        values.put("routeCode", routeCode);
        values.put("routeName", routeName);
        values.put("Remarks", remarks);
        values.put("date", dateString);
        values.put("upload", "N");

        dbManager.getDb().insert("t_beatChangeRemarks", null, values);
    }

    /**
     * Returns true when at least one of the two display codes, codeKey or lastCodeKey, exists for
     * the company with displayEnable equal to value and a screenNo containing callPlanScreenNo.
     * Errors are logged and give false.
     */
    boolean isSixMonthDisplayAvailable(ProductDbHelper productManager, String companyCode, String codeKey, String lastCodeKey, String value, String callPlanScreenNo) {
        boolean isAvailable = false;

        try {
            final String query = "SELECT displayCode From m_DisplaySettings WHERE cmpCode =? AND displayCode IN (?, ?) AND displayEnable =? AND screenNo LIKE ?";
            Cursor cursor = productManager.getDb().rawQuery(query, new String[]{companyCode, codeKey, lastCodeKey, value, "%" + callPlanScreenNo + "%"});

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                isAvailable = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            productManager.closeDb();
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "isLastSixMonthsAvailable : " + ex.getMessage());
        }
        return isAvailable;
    }

    /**
     * Replaces the unuploaded company-user expenses for each record's user and level. First
     * deleteCmpUserExpenses removes the rows with upload N. Then each record with an amount above
     * 0 is inserted with upload N. Example: records of 50 and 0 for the same user leave one new
     * row of 50, so a zero amount works as a delete. The inserts are not in a transaction, and
     * closeDb runs in finally even if an insert throws.
     */
    void insertCmpUserExpenses(ProductDbHelper dbManager, List<ExpenseRecord> expensesList) {
        deleteCmpUserExpenses(dbManager, expensesList);

        SQLiteDatabase db = dbManager.getDb();

        try {
            for (ExpenseRecord detail : expensesList) {
                // The handle may have been closed between calls, so it is checked before each
                // insert and fetched again through getDb when it reports closed.
                if (!db.isOpen()) {
                    db = dbManager.getDb();
                }
                if (detail.getAmount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("refNo", detail.getRefNo());
                    values.put("cmpCode", detail.getCmpCode());
                    // The record's distributor and salesman fields fill userCode and sflevelCode.
                    // getCmpUserExpenses reads them back into the same two fields.
                    values.put("userCode", detail.getDistrCode());
                    values.put("sflevelCode", detail.getSalesmanCode());
                    values.put("expenseCode", detail.getReasonCode());
                    values.put("expenseName", detail.getReasonName());
                    values.put("stationCode", detail.getStationCode());
                    values.put("expAmount", detail.getAmount());
                    values.put("calAmount", detail.getCalExpAmount());
                    values.put("reportDay", detail.getReportDate());
                    values.put("date", detail.getDateStr());
                    values.put("image", detail.getImage());
                    values.put("isPlanned", detail.getIsPlanned());
                    values.put("upload", "N");

                    db.insert("t_companyUserExpenses", null, values);
                }
            }
        } finally {
            dbManager.closeDb();
        }
    }

    /**
     * Lists all UOM rows, ordered by baseUom descending. The loop calls moveToNext from the
     * cursor's start position, which is before the first row, so it visits every row without a
     * moveToFirst call.
     */
    public List<UomItem> getUomList(ProductDbHelper productManager) {
        String sql = "select * from m_Uom order by baseUom DESC";
        List<UomItem> orderProduct = new ArrayList<>();

        SQLiteDatabase db = productManager.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                UomItem orderItem = new UomItem();
                orderItem.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                orderItem.setUomDescription(cursor.getString(cursor.getColumnIndexOrThrow("uomDescription")));
                orderItem.setUomCode(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                orderItem.setBaseUom(cursor.getString(cursor.getColumnIndexOrThrow("baseUom")));
                orderProduct.add(orderItem);

            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return orderProduct;
    }

    /**
     * Stores one broadcast message in r_messages with msgDeleteStatus N; distrCode comes from
     * getDistCode. getMessages, deleteMessage, updateMessageDownloadStatus and resetMessageStatus
     * all find messages by distributor and msgCode.
     */
    void insertMessage(DatabaseConnection dbManager, BroadcastMessage message) {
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
        // download_status is put as an integer here and read back with getInt in getMessages,
        // while updateMessageDownloadStatus writes its value as text.
        values.put("download_status", Integer.valueOf(message.getDownloadStatus()));
        values.put("msgStatus", message.getMsgStatus());
        values.put("msgDeleteStatus", "N");

        dbManager.getDb().insert("r_messages", null, values);

    }

    /**
     * Returns the highest slab value for a company, distributor and parameter type, with its
     * payout and line payout, as text. As in getMaxLinePayout, the bare columns come from the row
     * holding the maximum. The aggregate always gives one row, so when no slab exists the MonthRef
     * is returned with its three display values null; the object itself is never null.
     */
    MonthRef getMaxSlabValue(DatabaseConnection dbManager, String cmpCode, String distrCode, String parameterType) {
        MonthRef monthRef = new MonthRef();
        final String query = "select max(slabValue) as slabValue, payout, LinePayout from  m_EdgeSlabSettings"
                + " WHERE cmpCode =? AND distrCode =? AND ParameterType =?";

        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, parameterType});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                monthRef.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("slabValue")));
                monthRef.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("payout")));
                monthRef.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("LinePayout")));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return monthRef;
    }

    /**
     * Records a screen use in Auto_QuickActionMenus. When exactly one row has this screen name,
     * its count is set to the passed screenCount plus one, not the stored value plus one.
     * Otherwise a row is inserted with screenCount as given, replacing any row that conflicts on a
     * unique key. Example: an existing row and screenCount 4 store 5; no row and screenCount 0
     * store 0. The cursor stays open during the write.
     */
    void updateQuickActionMenuCount(ProductDbHelper productManager, String screenName, int screenCount) {
        Cursor cursor = productManager.getDb().rawQuery("SELECT * FROM Auto_QuickActionMenus where ScreenName= ?", new String[]{screenName});

        if (cursor != null && cursor.getCount() == 1) {
            ContentValues updateValues = new ContentValues();
            updateValues.put("ScreenCount", screenCount + 1);
            String where = "ScreenName=?";
            productManager.getDb().update("Auto_QuickActionMenus", updateValues, where, new String[]{String.valueOf(screenName)});
        } else {
            ContentValues values = new ContentValues();
            values.put("ScreenName", screenName);
            values.put("ScreenCount", screenCount);
            productManager.getDb().insertWithOnConflict("Auto_QuickActionMenus", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Lists the badge status rows with uploadFlag N for a company, distributor and salesman. All
     * text columns are trimmed, so a null one throws, and noOfStars is read as an int.
     */
    List<BadgeStatus> getUnuploadedBadgeStatus(DatabaseConnection dbManager, String cmpCode, String distrCode, String distrSalesmanCode) {
        List<BadgeStatus> list = new ArrayList<>();
        String query = "SELECT * From t_EdgeBadgeStatus WHERE cmpCode =? AND distrCode =? AND distrSalesmanCode =? AND uploadFlag = 'N'";
        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, distrSalesmanCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                BadgeStatus badgeStatus = new BadgeStatus();
                badgeStatus.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                badgeStatus.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                badgeStatus.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                badgeStatus.setBadgeDate(cursor.getString(cursor.getColumnIndexOrThrow("badgeDate")).trim());
                badgeStatus.setBadgeEarned(cursor.getString(cursor.getColumnIndexOrThrow("badgeEarned")).trim());
                badgeStatus.setSlabValue(cursor.getString(cursor.getColumnIndexOrThrow("slabValue")).trim());
                badgeStatus.setEarnedPayout(cursor.getString(cursor.getColumnIndexOrThrow("earnedPayout")).trim());
                badgeStatus.setBadgeType(cursor.getString(cursor.getColumnIndexOrThrow("badgeType")).trim());
                badgeStatus.setNoOfStars(cursor.getInt(cursor.getColumnIndexOrThrow("noOfStars")));
                list.add(badgeStatus);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Adds or replaces a quick-action entry and always returns true, because the insert result is
     * not inspected. iconIsActive is stored as the text true or false, which is the form
     * isQuickActionActive and getQuickActionMenus compare against.
     */
    Boolean insertQuickActionMenu(ProductDbHelper productManager, String iconName, boolean iconIsActive, String isAutomaticChecked) {
        ContentValues values = new ContentValues();
        values.put("iconName", iconName);
        values.put("iconIsActive", String.valueOf(iconIsActive));
        values.put("isManuallyInserted", isAutomaticChecked);
        productManager.getDb().insertWithOnConflict("QuickActionMenus", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        return true;
    }

    /**
     * Lists every calculation rule with its badge fields, joined where the badge type equals the
     * rule's process type. Because this is a LEFT JOIN, a rule with no badge produces a row whose
     * badge columns are NULL. The process name comes from the rule table on every row.
     */
    List<BadgeStatus> getBadgesWithProcessNames(DatabaseConnection dbManager, String cmpCode, String distrCode) {
        List<BadgeStatus> badgeStatusList = new ArrayList<>();
        String query = "select ecr.processName,eb.* From m_EdgeCalculationRules ecr left join m_EdgeBadges eb on eb.badgeType = ecr.processType";
        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                BadgeStatus badgeStatus = new BadgeStatus();
                badgeStatus.setDistrCode(DatabaseConnection.getColumnValue(cursor, "distrCode").trim());
                badgeStatus.setDistrSalesmanCode(DatabaseConnection.getColumnValue(cursor, "distrSalesmanCode").trim());
                badgeStatus.setBadgeDate(DatabaseConnection.getColumnValue(cursor, "badgeDate").trim());
                badgeStatus.setBadgeEarned(DatabaseConnection.getColumnValue(cursor, "badgeEarned").trim());
                badgeStatus.setBadgeType(DatabaseConnection.getColumnValue(cursor, "badgeType").trim());
                badgeStatus.setNoOfStars(cursor.getInt(cursor.getColumnIndexOrThrow("noOfStars")));
                badgeStatus.setProcessName(cursor.getString(cursor.getColumnIndexOrThrow("processName")));
                badgeStatusList.add(badgeStatus);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return badgeStatusList;
    }

    /**
     * Runs the same delete-then-insert sequence as insertCmpUserExpenses, on t_salesmanExpenses.
     * Unuploaded rows for each record's distributor and salesman are removed, then records with an
     * amount above 0 are inserted with upload N. The passed list is returned unchanged, including
     * records skipped for a zero or negative amount.
     */
    List<ExpenseRecord> insertSalesmanExpenses(ProductDbHelper dbManager, List<ExpenseRecord> expensesList) {
        deleteSalesmanExpenses(dbManager, expensesList);

        SQLiteDatabase db = dbManager.getDb();

        try {
            for (ExpenseRecord detail : expensesList) {
                if (!db.isOpen()) {
                    db = dbManager.getDb();
                }
                if (detail.getAmount() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("refNo", detail.getRefNo());
                    values.put("cmpCode", detail.getCmpCode());
                    values.put("distrCode", detail.getDistrCode());
                    values.put("salesmanCode", detail.getSalesmanCode());
                    values.put("ReasonCode", detail.getReasonCode());
                    values.put("ReasonName", detail.getReasonName());
                    values.put("expAmount", detail.getAmount());
                    values.put("reportDay", detail.getReportDate());
                    values.put("date", detail.getDateStr());
                    values.put("image", detail.getImage());
                    values.put("upload", "N");

                    db.insert("t_salesmanExpenses", null, values);
                }
            }
        } finally {
            dbManager.closeDb();
        }
        return expensesList;
    }

    /**
     * Returns the earned payout of the last t_EdgeBadgeStatus row with badgeType 1, or the text 0
     * when there is none. The table is read without any company, distributor or salesman filter.
     */
    String getEarnedPayout(DatabaseConnection dbManager) {
        String earnedPayout = "0";
        Cursor cursor = dbManager.getDb().rawQuery("select earnedPayout from t_EdgeBadgeStatus where badgeType = 1", new String[]{});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                earnedPayout = cursor.getString(cursor.getColumnIndexOrThrow("earnedPayout"));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return earnedPayout;
    }

    /**
     * Lists one distributor's rank rows. Codes, names and the geo code are trimmed; year, month,
     * badges earned and rank are read as ints.
     */
    List<BadgeRecord> getEdgeRanks(DatabaseConnection dbManager, String distrCode) {
        List<BadgeRecord> list = new ArrayList<>();
        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_EdgeRank WHERE distrCode =?", new String[]{distrCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                BadgeRecord rankRecord = new BadgeRecord();
                rankRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                rankRecord.setBadgeYear(cursor.getInt(cursor.getColumnIndexOrThrow("badgeYear")));
                rankRecord.setBadgeMonth(cursor.getInt(cursor.getColumnIndexOrThrow("badgeMonth")));
                rankRecord.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                rankRecord.setDistrSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanName")).trim());
                rankRecord.setGeoCode(cursor.getString(cursor.getColumnIndexOrThrow("geoCode")).trim());
                rankRecord.setBadgeEarned(cursor.getInt(cursor.getColumnIndexOrThrow("badgeEarned")));
                rankRecord.setEdgeRank(cursor.getInt(cursor.getColumnIndexOrThrow("edgeRank")));
                list.add(rankRecord);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true when t_RetailerVisit has at least one row for the route with syncVisit Y and
     * isNewOutlet N. Returns false otherwise, and also on error. openDb is called first.
     */
    Boolean isBeatVisited(DatabaseConnection dbManager, String routeCode) {
        dbManager.openDb();
        try {
            Cursor cursor = dbManager.getDb().rawQuery("select * from t_RetailerVisit where syncVisit = 'Y' and isNewOutlet = 'N' and routeCode = ?",
                    new String[]{routeCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return Boolean.TRUE;
            }
            if (cursor != null) {
                cursor.close();
            }
            dbManager.closeDb();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "isBeatVisited: " + e.getMessage(), e);
            return Boolean.FALSE;
        }
        return Boolean.FALSE;
    }

    /**
     * Returns the first m_EdgeStarEarned row for a company and salesman, or an empty
     * StarEarnedRecord when none exists. Because of LIMIT 1, the loop runs at most once.
     */
    StarEarnedRecord getStarEarned(DatabaseConnection dbManager, String cmpCode, String distrSalesmanCode) {
        StarEarnedRecord starEarned = new StarEarnedRecord();
        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_EdgeStarEarned WHERE cmpCode =? AND distrSalesmanCode =? limit 1",
                new String[]{cmpCode, distrSalesmanCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                starEarned.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                starEarned.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                starEarned.setTotalBadgeEarned(cursor.getInt(cursor.getColumnIndexOrThrow("totalBadgeEarned")));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return starEarned;
    }

    /**
     * Returns true when any remark exists for the company, distributor, salesman and route,
     * whatever its upload flag, so a remark that has already been uploaded still counts. closeDb
     * runs after the cursor is closed.
     */
    boolean hasBeatChangeRemark(ProductDbHelper productManager, String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        boolean isAvailable = false;

        SQLiteDatabase db = productManager.getDb();
        Cursor cursor = db.rawQuery("SELECT * from t_beatChangeRemarks WHERE cmpCode =? AND distrCode =? AND salesmanCode =? AND routeCode =?",
                new String[]{cmpCode, distrCode, salesmanCode, routeCode});
        if (cursor != null && cursor.getCount() > 0) {
            isAvailable = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return isAvailable;
    }

    /**
     * Deletes the rows of tableName for a distributor, salesman and retailer where columnName
     * equals value. Both names are concatenated into the statement as identifiers, while the four
     * values are bound. setEnrolmentTarget calls this to clear the old target before inserting a
     * new one.
     */
    public void deleteEnrolmentRecord(ProductDbHelper productManager, String distrCode, String distrSalesmanCode, String retailerCode,
                                      String value, String columnName, String tableName) {
        String whereClause = "distrCode=? and  distrSalesmanCode=? AND retailerCode=? AND " + columnName + "=?";
        String[] whereArgs = {distrCode, distrSalesmanCode, retailerCode, value};
        productManager.getDb().delete(tableName, whereClause, whereArgs);
    }

    /**
     * Lists a retailer's achieved enrolment rows; pendingOnly adds the test uploadFlag = 'N'. All
     * text columns except uploadFlag and isCurrentTgt are trimmed, so nulls in those two pass
     * through while nulls elsewhere throw. Target and achieved values are read with getInt, so a
     * fractional value such as 7.9 is truncated to 7.
     */
    public List<SalesTarget> getEnrolmentAchieved(ProductDbHelper productManager, String cmpCode, String distrCode,
                                                      String retailerCode, boolean pendingOnly) {
        List<SalesTarget> list = new ArrayList<>();
        String query = pendingOnly
                ? " SELECT  * FROM m_enrolmentAchieved WHERE cmpCode=? AND distrCode =? AND retailerCode =? AND uploadFlag = 'N'"
                : " SELECT  * FROM m_enrolmentAchieved WHERE cmpCode=? AND distrCode =? AND retailerCode =?";

        Cursor cursor = productManager.getDb().rawQuery(query, new String[]{cmpCode, distrCode, retailerCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SalesTarget target = new SalesTarget();
                target.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                target.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                target.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                target.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("retailerCode")).trim());
                target.setFromValidDt(cursor.getString(cursor.getColumnIndexOrThrow("fromValidDt")).trim());
                target.setToValidDt(cursor.getString(cursor.getColumnIndexOrThrow("toValidDt")).trim());
                target.setUomCode(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")).trim());
                target.setTargetValue(cursor.getInt(cursor.getColumnIndexOrThrow("targetValue")));
                target.setAcheivedValue(cursor.getInt(cursor.getColumnIndexOrThrow("achievedValue")));
                target.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("uploadFlag")));
                target.setIsCurrentTgt(cursor.getString(cursor.getColumnIndexOrThrow("isCurrentTgt")));
                list.add(target);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true when t_ActionMaster already holds a row with a fixed event code and the same
     * company, distributor, salesman, route, customer and remark. Returns false otherwise, and
     * also on error. openDb is called before the query.
     */
    boolean isProductCategoryActionAdded(DatabaseConnection dbManager, String cmpCode, String distrCode, String distrSalesmanCode,
                                         String routeCode, String customerCode, String actionRemark) {
        dbManager.openDb();
        try {
            Cursor cursor = dbManager.getDb().rawQuery("select * from t_ActionMaster where eventCode = 'EVENT003' AND cmpCode = ? AND distrCode = ? and distrSalesmanCode = ? and routeCode = ? and customerCode = ? and actionRemark = ?",
                    new String[]{cmpCode, distrCode, distrSalesmanCode, routeCode, customerCode, actionRemark});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            if (cursor != null) {
                cursor.close();
            }
            dbManager.closeDb();
            return false;
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "isProductCategoryActionAdded: " + e.getMessage(), e);
            return false;
        }
    }

    /**
     * Lists a retailer's enrolment targets with uploadFlag N from t_enrolmentTarget.
     * updateEnrolmentUploadFlag sets those rows to Y, after which they no longer appear here.
     */
    public List<SalesTarget> getRetailerEnrolmentTargets(ProductDbHelper productManager, String cmpCode, String distrCode, String retailerCode) {
        List<SalesTarget> list = new ArrayList<>();
        Cursor cursor = productManager.getDb().rawQuery(" SELECT  * FROM t_enrolmentTarget WHERE cmpCode=? AND distrCode=? AND retailerCode=? AND uploadFlag =? ",
                new String[]{cmpCode, distrCode, retailerCode, "N"});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SalesTarget target = new SalesTarget();
                target.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                target.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                target.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                target.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("retailerCode")).trim());
                target.setFromValidDt(cursor.getString(cursor.getColumnIndexOrThrow("fromValidDt")).trim());
                target.setToValidDt(cursor.getString(cursor.getColumnIndexOrThrow("toValidDt")).trim());
                target.setUomCode(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")).trim());
                target.setTargetValue(cursor.getInt(cursor.getColumnIndexOrThrow("targetValue")));
                target.setAcheivedValue(cursor.getInt(cursor.getColumnIndexOrThrow("achievedValue")));
                list.add(target);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the checked flag for a module and screen from c_ScreenConfiguration, taking the row
     * with the lowest menuSequence when several match. Boolean.parseBoolean is true only for the
     * text true, in any case; Y, 1 and null all give false. closeDb is called at the end.
     */
    boolean isScreenChecked(ProductDbHelper productManager, int moduleNo, int screenNo) {
        boolean isChecked = false;

        SQLiteDatabase db = productManager.getDb();
        Cursor cursor = db.rawQuery("SELECT * from c_ScreenConfiguration WHERE moduleNo =? AND screenNo =? ORDER BY menuSequence ASC",
                new String[]{String.valueOf(moduleNo), String.valueOf(screenNo)});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            isChecked = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("checked")));
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return isChecked;
    }

    /**
     * Uses the same mapping as getRetailerEnrolmentTargets, for every retailer of the company and
     * distributor with uploadFlag N.
     */
    public List<SalesTarget> getEnrolmentTargets(ProductDbHelper productManager, String cmpCode, String distrCode) {
        List<SalesTarget> list = new ArrayList<>();
        Cursor cursor = productManager.getDb().rawQuery(" SELECT  * FROM t_enrolmentTarget WHERE cmpCode=? AND distrCode=? AND uploadFlag =? ",
                new String[]{cmpCode, distrCode, "N"});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SalesTarget target = new SalesTarget();
                target.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                target.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                target.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                target.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("retailerCode")).trim());
                target.setFromValidDt(cursor.getString(cursor.getColumnIndexOrThrow("fromValidDt")).trim());
                target.setToValidDt(cursor.getString(cursor.getColumnIndexOrThrow("toValidDt")).trim());
                target.setUomCode(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")).trim());
                target.setTargetValue(cursor.getInt(cursor.getColumnIndexOrThrow("targetValue")));
                target.setAcheivedValue(cursor.getInt(cursor.getColumnIndexOrThrow("achievedValue")));
                list.add(target);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns true when t_loadingStock has any row with StockStatus C for the distributor and
     * salesman. Errors are logged and give false.
     */
    boolean isVanLoadingDataAvailable(ProductDbHelper productManager, String distrCode, String salesmanCode) {
        boolean isAvailable = false;

        try {
            Cursor cursor = productManager.getDb().rawQuery("SELECT * from t_loadingStock WHERE distrCode =? AND salesmanCode =? AND StockStatus='C'",
                    new String[]{distrCode, salesmanCode});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                isAvailable = true;
            }
            if (cursor != null) {
                cursor.close();
            }
            productManager.closeDb();
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "isVanLoadingDataAvailable: " + ex.getMessage());
        }
        return isAvailable;
    }

    /**
     * Deletes one message by distributor and msgCode, then calls closeDb. Deleting a message that
     * does not exist changes nothing.
     */
    void deleteMessage(ProductDbHelper productManager, String distrCode, String msgCode) {
        String[] whereArgs = {distrCode, msgCode};
        productManager.getDb().delete("r_messages", "distrCode = ? and msgCode = ?", whereArgs);
        productManager.closeDb();
    }

    /**
     * Returns true when an entry with this icon name has iconIsActive equal to the text true, the
     * value insertQuickActionMenu stores for an active icon.
     */
    boolean isQuickActionActive(ProductDbHelper productManager, String iconName) {
        boolean isActive = false;

        SQLiteDatabase db = productManager.getDb();
        Cursor cursor = db.rawQuery("SELECT * FROM QuickActionMenus where iconName= ? AND iconIsActive=?",
                new String[]{iconName, Boolean.TRUE.toString()});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            isActive = true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return isActive;
    }

    /**
     * Stores one enrolment target for the logged-in company, distributor and salesman. These codes
     * are read fresh from preferences on each call, not taken from the fields.
     * deleteEnrolmentRecord first removes the old row, and the new one is inserted into the same
     * table. The delete and the insert are separate statements with no transaction, so a failed
     * insert leaves the old row removed.
     */
    public void setEnrolmentTarget(ProductDbHelper productManager, SalesTarget target, boolean isCurrentTarget, String tableName) {
        PreferenceManager preferences = PreferenceManager.getInstance();
        String cmpCode = preferences.getString("PREF_CMP_CODE");
        String distrCode = preferences.getString("PREF_DISTRCODE");
        String salesmanCode = preferences.getString("PREF_SALESMANCODE");

        ContentValues values = new ContentValues();
        values.put("cmpCode", cmpCode);
        values.put("distrCode", distrCode);
        values.put("distrSalesmanCode", salesmanCode);
        values.put("fromValidDt", target.getFromValidDt());
        values.put("toValidDt", target.getToValidDt());
        values.put("retailerCode", target.getRetailerCode());
        values.put("targetValue", Integer.valueOf(target.getTargetValue()));
        values.put("achievedValue", Integer.valueOf(target.getAcheivedValue()));
        values.put("uomCode", target.getUomCode());
        values.put("uploadFlag", target.getUploadFlag());

        // Replace the existing current target, or the not yet uploaded one
        if (isCurrentTarget) {
            values.put("isCurrentTgt", "C");
            deleteEnrolmentRecord(productManager, distrCode, salesmanCode, target.getRetailerCode(), "C", "isCurrentTgt", tableName);
        } else {
            deleteEnrolmentRecord(productManager, distrCode, salesmanCode, target.getRetailerCode(), "N", "uploadFlag", tableName);
        }

        try {
            productManager.getDb().insert(tableName, null, values);
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "setEnrolmentTarget exp : " + e);
        }
    }

    /**
     * Removes every QuickActionMenus row with this icon name.
     */
    void deleteQuickActionMenu(ProductDbHelper productManager, String iconName) {
        String[] whereArgs = {iconName};
        productManager.getDb().delete("QuickActionMenus", "iconName=?", whereArgs);
    }

    /**
     * Lists a distributor's, salesman's and customer's invoice counts per LPC range. noOfInvoices
     * is parsed with Integer.valueOf, which throws on null or non-integer text.
     */
    List<LpcInvoiceRecord> getLpcInvoiceReport(ProductDbHelper productManager, String distrCode, String salesmanCode, String customerCode) {
        List<LpcInvoiceRecord> list = new ArrayList<>();

        Cursor cursor = productManager.getDb().rawQuery("SELECT * FROM r_retailerLPCInvoiceReport WHERE distrCode =?  AND salesmanCode=? AND customerCode =? ",
                new String[]{distrCode, salesmanCode, customerCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                LpcInvoiceRecord invoiceRecord = new LpcInvoiceRecord();
                invoiceRecord.setLpcRange(DatabaseConnection.getColumnValue(cursor, "lpcRange"));
                invoiceRecord.setNoOfInvoice(Integer.valueOf(DatabaseConnection.getColumnValue(cursor, "noOfInvoices")));
                list.add(invoiceRecord);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Sets uploadFlag on every action row of a company, distributor and sync number, then calls
     * closeDb. getActionMasterRecords lists rows with flag N, so setting another value removes
     * them from that list.
     */
    public void updateActionMasterUploadFlag(DatabaseConnection dbManager, String cmpCode, String distrCode, String syncNo, String uploadFlag) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", uploadFlag);

        String where = "cmpCode = ? and distrCode = ? and syncNo = ?";

        String[] whereArgs = {cmpCode, distrCode, syncNo};
        dbManager.getDb().update("t_ActionMaster", values, where, whereArgs);
        dbManager.closeDb();
    }

    /**
     * Deletes all rows of the named table. The name is concatenated into the statement, so it must
     * be a plain table name.
     */
    public void clearTable(ProductDbHelper productManager, String tableName) {
        productManager.getDb().execSQL("DELETE FROM " + tableName);
    }

    /**
     * Looks at the distinct completed bookings that match a product suggestion whose filter tag
     * matches distributorSuggestion. For each one it returns the slab number stored in the
     * suggestion's parameterValue, together with that slab's maximum line payout. The slabNo
     * argument works as a switch: Y keeps only bookings whose ordered quantity reaches the
     * suggested quantity. One getMaxLinePayout query runs per row while this cursor stays open.
     */
    ArrayList<MonthRef> getProductSuggestionsWithPayout(DatabaseConnection dbManager, String cmpCode, String distrCode, String parameterType, String slabNo, String distributorSuggestion) {
        ArrayList<MonthRef> list = new ArrayList<>();
        Cursor cursor;

        if (slabNo.equalsIgnoreCase("Y")) {
            cursor = dbManager.getDb().rawQuery("SELECT distinct o.RetlrCode, o.ProdCode, p.parameterValue, p.filterTag, o.OrderQty from t_OrderBooking o " +
                            "inner join m_ProductSuggestions p on o.ProdCode=p.ProdCode and o.RetlrCode=p.RetlrCode where filterTag like ? and o.OrderQty>=p.SuggestedQuantity and o.completeFlag='Y'",
                    new String[]{distributorSuggestion});
        } else {
            cursor = dbManager.getDb().rawQuery("SELECT distinct o.RetlrCode, o.ProdCode, p.parameterValue, p.filterTag, o.OrderQty from t_OrderBooking o " +
                            "inner join m_ProductSuggestions p on o.ProdCode=p.ProdCode and o.RetlrCode=p.RetlrCode where filterTag like ? and o.completeFlag='Y'",
                    new String[]{distributorSuggestion});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                MonthRef monthRef = new MonthRef();

                String parameterValue = cursor.getString(cursor.getColumnIndexOrThrow("parameterValue"));
                // parameterValue must hold at least one tilde, and the text after the first tilde
                // is used as the slab number. Example: A~3~X gives data[1] = 3, so slab 3's payout
                // is looked up. A value without a tilde throws ArrayIndexOutOfBoundsException and
                // a null one throws NullPointerException; neither is caught here.
                String[] data = parameterValue.split("~");
                double linePayout = getMaxLinePayout(dbManager, cmpCode, distrCode, parameterType, data[1]);

                monthRef.setDisplayName(data[1]);
                // The same payout goes into display values 1 and 2, turned into text by string
                // concatenation, for example 3.5 or 0.0.
                monthRef.setDisplayValue1("" + linePayout);
                monthRef.setDisplayValue2("" + linePayout);
                list.add(monthRef);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Sets isBeatSelected to status for one route of a distributor and salesman. When a route
     * record is given, it is first inserted into t_selected_route through insertSelectedRoute.
     * closeDb is called once both steps are done.
     */
    void updateBeatSelection(ProductDbHelper productManager, String distrCode, String salesmanCode, String routeCode, String status, CustomerRecord selectedRoute) {
        List<String> beatTables = getBeatTableNames();
        int beatTableCount = 2;

        // A selected route is inserted into t_selected_route, so only m_route is updated afterwards
        if (selectedRoute != null) {
            insertSelectedRoute(distrCode, salesmanCode, selectedRoute, productManager.getDb());
            beatTableCount = 1;
        }

        // A bound of 2 updates m_route and then t_selected_route, in the order getBeatTableNames
        // returns; a bound of 1 stops after m_route.
        for (int i = 0; i < beatTableCount; i++) {
            ContentValues updateValues = new ContentValues();
            updateValues.put("isBeatSelected", status);
            String where = "distrCode= ? and salesmanCode= ? and routeCode= ?";
            String[] whereArgs = {distrCode, salesmanCode, routeCode};
            String tableName = beatTables.get(i);

            productManager.getDb().update(tableName, updateValues, where, whereArgs);
        }

        productManager.closeDb();
    }

    /**
     * Builds a relative image path for each banner by joining its original file name and file type
     * with a slash. DISTR and CMP users, from the userType field, see every banner. Other users
     * see only banners whose ssmType contains the category between slashes. Example: category S2
     * matches ssmType /S1/S2/ but not a bare S2 without slashes around it. closeDb is called at
     * the end.
     */
    ArrayList<String> getBannerUrls(ProductDbHelper productManager, String salesmanCategory) {
        ArrayList<String> list = new ArrayList<>();
        String query = " select * from r_banner where ssmType LIKE '%/' || ? || '/%'";
        String[] queryArgs = new String[]{String.valueOf(salesmanCategory)};

        if ("DISTR".equalsIgnoreCase(userType) || "CMP".equalsIgnoreCase(userType)) {
            query = " select * from r_banner";
            // rawQuery accepts null selection values when the query has no placeholders.
            queryArgs = null;
        }

        Cursor cursor = productManager.getDb().rawQuery(query, queryArgs);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String imageUrl = "redirect/getbannerimage/" + cursor.getString(cursor.getColumnIndexOrThrow("originalFileName")) + "/" + cursor.getString(cursor.getColumnIndexOrThrow("fileType"));
                list.add(imageUrl);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return list;
    }

    /**
     * Totals the completed bookings that match a product suggestion for the same product and
     * retailer: the value sum, the distinct invoice count and the line count. With
     * distributorSuggestion Y, only bookings whose quantity reaches the suggested quantity are
     * included. As an aggregate without grouping, the query always gives one row, so the result is
     * non-null, with zeros when nothing matches. A booking that matches two suggestions counts
     * twice in value and lines.
     */
    MonthlyTarget getSuggestionTarget(DatabaseConnection dbManager, String distributorSuggestion) {
        String query = distributorSuggestion.equalsIgnoreCase("Y") ?
                "select sum(ob.OrderValue) as ValTarget, count(DISTINCT(ob.invoiceNo)) as VolTarget , count(ob.ProdCode) as LinesTarget from t_OrderBooking ob inner join m_ProductSuggestions ps on ps.ProdCode = ob.ProdCode and ps.RetlrCode=ob.RetlrCode where ob.OrderQty>=ps.SuggestedQuantity AND ob.completeFlag = 'Y'"
                : "select sum(ob.OrderValue) as ValTarget, count(DISTINCT(ob.invoiceNo)) as VolTarget , count(ob.ProdCode) as LinesTarget from t_OrderBooking ob inner join m_ProductSuggestions ps on ps.ProdCode = ob.ProdCode and ps.RetlrCode=ob.RetlrCode where ob.completeFlag = 'Y'";

        MonthlyTarget recordmonthlyRecord = null;
        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                recordmonthlyRecord = new MonthlyTarget();
                recordmonthlyRecord.setValTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("ValTarget")));
                recordmonthlyRecord.setVolTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("VolTarget")));
                recordmonthlyRecord.setLinesTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("LinesTarget")));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return recordmonthlyRecord;
    }

    /**
     * Marks every enrolment target of one retailer under a company, distributor and salesman as
     * uploaded (uploadFlag Y), then calls closeDb.
     */
    public void updateEnrolmentUploadFlag(DatabaseConnection dbManager, String cmpCode, String distrCode, String distrSalesmanCode, String retailerCode) {
        ContentValues values = new ContentValues();
        values.put("uploadFlag", "Y");

        String where = "cmpCode = ? and distrCode = ? and distrSalesmanCode = ? and retailerCode = ?";

        String[] whereArgs = {cmpCode, distrCode, distrSalesmanCode, retailerCode};
        dbManager.getDb().update("t_enrolmentTarget", values, where, whereArgs);
        dbManager.closeDb();
    }

    /**
     * Reads every row of r_isr_pjp_report, with no filter, by assigning IsrPjpRecord fields
     * directly. openDb and closeDb bracket the query.
     */
    List<IsrPjpRecord> getIsrPjpReport(ProductDbHelper productManager) {
        List<IsrPjpRecord> pjpList = new ArrayList<>();
        productManager.openDb();
        String selectQuery = "SELECT * FROM 'r_isr_pjp_report'";
        Cursor cursor = productManager.getDb().rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                IsrPjpRecord pjpRecord = new IsrPjpRecord();
                pjpRecord.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                pjpRecord.cmpCode = cursor.getString(cursor.getColumnIndexOrThrow("cmpCode"));
                pjpRecord.isrCode = cursor.getString(cursor.getColumnIndexOrThrow("isrCode"));
                pjpRecord.isrName = cursor.getString(cursor.getColumnIndexOrThrow("isrName"));
                pjpRecord.coverageDt = cursor.getString(cursor.getColumnIndexOrThrow("coverageDt"));
                pjpRecord.reasonCode = cursor.getString(cursor.getColumnIndexOrThrow("reasonCode"));
                pjpRecord.reasonName = cursor.getString(cursor.getColumnIndexOrThrow("reasonName"));
                pjpRecord.workingStatus = cursor.getString(cursor.getColumnIndexOrThrow("workingStatus"));
                pjpList.add(pjpRecord);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return pjpList;
    }

    /**
     * Sums msgStatus over all messages. resetMessageStatus sets a message's status to 0, which
     * takes it out of this sum. An empty table gives a NULL sum, which getInt reads as 0. Errors
     * are logged and give 0.
     */
    Integer getMessageCount(ProductDbHelper productManager) {
        int count = 0;

        try {
            SQLiteDatabase db = productManager.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT SUM(msgStatus) as 'count' FROM r_messages", null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "getMessageCount:Exception- " + e.getMessage());
        }
        return count;
    }

    /**
     * Sets download_status of one message, found by distributor and msgCode, to value, then calls
     * closeDb.
     */
    void updateMessageDownloadStatus(ProductDbHelper productManager, String distrCode, String msgCode, String value) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("download_status", value);
        String where = "distrCode = ? and msgCode = ?";
        String[] whereArgs = {distrCode, msgCode};

        productManager.getDb().update("r_messages", updateValues, where, whereArgs);
        productManager.closeDb();
    }

    /**
     * Returns a count as text for the named table, filtered by distributor and salesman, passed as
     * salesmanCode and salesmanRank. For t_NewRetailer it counts rows with customerType N. For any
     * other table it groups rows by invoiceNo and returns the number of groups, which is the
     * number of distinct invoices. Example: five rows spread over invoices 1 and 2 give 2. The
     * table name is concatenated into the SQL.
     */
    public String getRecordCountByTable(ProductDbHelper productManager, String salesmanCode, String salesmanRank, String tableName) {
        Cursor cursor;
        String count;
        String query = "SELECT * from " + tableName + " where distrCode=? and salesmanCode=? group By invoiceNo";

        if (tableName.equalsIgnoreCase("t_NewRetailer")) {
            query = "SELECT COUNT(*) as count from " + tableName + " where distrCode=? and salesmanCode=? and customerType='N'";
        }
        cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank});

        count = "0";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            if (tableName.equalsIgnoreCase("t_NewRetailer")) {
                count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
            } else {
                // getCount on the grouped cursor is the number of distinct invoice numbers, found
                // without stepping through the rows.
                count = String.valueOf(cursor.getCount());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return count;
    }

    /**
     * Lists routes from the SQL that QueryStrings.queryRouteBilling builds for tableName, binding
     * the distributor code and then the salesman code. Names and codes are kept as stored.
     */
    List<CustomerRecord> getRoutesByTable(DatabaseConnection dbManager,
                                          String distrCode, String salesmanCode, String tableName) {
        List<CustomerRecord> list = new ArrayList<>();
        String query = QueryStrings.queryRouteBilling(tableName);

        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{distrCode, salesmanCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord customerRecord = new CustomerRecord();
                customerRecord.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                customerRecord.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                list.add(customerRecord);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Sets msgStatus to 0 for one message, which removes it from the sum getMessageCount returns,
     * then calls closeDb.
     */
    void resetMessageStatus(ProductDbHelper productManager, String distrCode, String msgCode) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("msgStatus", "0");
        String where = "distrCode = ? and msgCode = ?";
        String[] whereArgs = {distrCode, msgCode};
        productManager.getDb().update("r_messages", updateValues, where, whereArgs);
        productManager.closeDb();
    }

    /**
     * Counts the rows of the named table with Upload N for a distributor and salesman, passed as
     * salesmanCode and salesmanRank. Both branches read the same count column. A read error is
     * logged and leaves 0.
     */
    public Integer getNewOutletCount(ProductDbHelper productManager, String salesmanCode, String salesmanRank, String tableName) {
        Integer count = 0;
        String query = "SELECT COUNT(*) as count from " + tableName + " where distrCode=? and salesmanCode=? and Upload=?";

        Cursor cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank, "N"});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    if (tableName.equalsIgnoreCase("t_NewRetailer")) {
                        count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                    } else {
                        count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                    }
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logVerbose(TAG, "fetchNewOutletTotalCount exp : " + e);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        productManager.closeDb();
        return count;
    }

    /**
     * Returns one map per route for a distributor's retailers whose isTodayBeat is the text false.
     * totCount is the number of distinct customers on the route, and toDayRoute is the route name
     * from getRouteName, which runs one extra query per row. Example: customers C1, C1 and C2 on
     * route R1 give totCount 2.
     */
    List<Map<String, String>> getRouteRetailerCounts(ProductDbHelper productManager, String key) {
        List<Map<String, String>> retailerSummary = new ArrayList<>();

        Cursor cursor = productManager.getDb().rawQuery("SELECT COUNT(distinct customerCode) as totcount, routeCode FROM m_retailer where distrCode=? AND isTodayBeat='false' GROUP BY routeCode", new String[]{key});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                Map<String, String> dataMap = new HashMap<>();
                String count = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("totcount")));
                String todayBeatRoute = getRouteName(productManager, cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));

                dataMap.put("totCount", count);
                dataMap.put("toDayRoute", todayBeatRoute);
                retailerSummary.add(dataMap);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return retailerSummary;
    }

    /**
     * Lists the PJP rows of a company, distributor and salesman in coverage-date order; the date
     * column is stored in the record's months field. openDb and closeDb bracket the query.
     */
    List<PjpRecord> getPjpTable(ProductDbHelper productManager, String companyCode, String distributorCode, String salesmanCode) {
        List<PjpRecord> pjpList = new ArrayList<>();
        productManager.openDb();
        String selectQuery = "SELECT * FROM 'r_pjpTable' where cmpCode=? and distrCode=? and salesmanCode=? ORDER BY coverageDate ASC";
        Cursor cursor = productManager.getDb().rawQuery(selectQuery, new String[]{companyCode, distributorCode, salesmanCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                PjpRecord pjpRecord = new PjpRecord();
                pjpRecord.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                pjpRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                pjpRecord.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                pjpRecord.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                pjpRecord.setActiveOutlets(cursor.getInt(cursor.getColumnIndexOrThrow("activeOutlets")));
                pjpRecord.setCoverageDate(cursor.getString(cursor.getColumnIndexOrThrow("coverageDate")));
                pjpRecord.setMonths(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                pjpList.add(pjpRecord);
            }
            while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return pjpList;
    }

    /**
     * Builds a relative image path from the original file name and file type for each planogram
     * image of a hierarchy value code, then calls closeDb. An unknown code gives an empty list.
     */
    public List<String> getPlanogramImageUrls(ProductDbHelper productManager, String prodHierValCode) {
        String createImage;
        List<String> selectImageName = new ArrayList<>();
        String selectQuery = "SELECT * from m_planogram_images Where hierValueCode=? ";
        Cursor cur = productManager.getDb().rawQuery(selectQuery, new String[]{prodHierValCode});
        if (cur != null && cur.getCount() > 0 && cur.moveToFirst())
            do {
                createImage = "image/getplanogramimage/" + cur.getString(cur.getColumnIndexOrThrow("originalFileName")) + "/" + cur.getString(cur.getColumnIndexOrThrow("fileType"));
                selectImageName.add(createImage);

            } while (cur.moveToNext());
        if (cur != null) {
            cur.close();
        }
        productManager.closeDb();
        return selectImageName;
    }

    /**
     * Sums the salable and unsalable quantities in the named table for a distributor and salesman,
     * passed as salesmanCode and salesmanRank. Returns them as a two-element array, salable first.
     * NULL sums, from a table with no matching rows, become 0. Example: rows with SalQty 2 and 3
     * and UnSalQty 1 and null give [5, 1]. Errors are logged and leave 0 in both places. closeDb
     * runs in finally.
     */
    public String[] getSalesReturnSalableCounts(ProductDbHelper productManager, String tblName, String salesmanCode, String salesmanRank) {
        Cursor cursor = null;
        String countSal = "0", countUnSal = "0";

        try {
            String query = "Select SUM(SalQty) as SalQtyCount, SUM(UnSalQty) as UnSalQtyCount from " + tblName + " WHERE distrCode=? AND salesmanCode=?";
            cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                countSal = cursor.getString(cursor.getColumnIndexOrThrow("SalQtyCount"));
                countUnSal = cursor.getString(cursor.getColumnIndexOrThrow("UnSalQtyCount"));

                if (countSal == null)
                    countSal = "0";
                if (countUnSal == null)
                    countUnSal = "0";
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "fetchSalesReturnSalableUnsalableCount: " + e.getMessage(), e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            productManager.closeDb();
        }
        return new String[]{countSal, countUnSal};
    }

    /**
     * Returns one brochure row per brand for a company whose ProductTag contains key. Rows with an
     * empty brand code, or with ChildAvailable other than Y, are skipped. With GROUP BY brandCode,
     * SQLite takes the other columns from one of that brand's rows. All text columns are trimmed,
     * so a null one throws.
     */
    List<ProductDetails> getBrochureByBrand(DatabaseConnection dbManager, String cmpCode, String key) {
        List<ProductDetails> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_ProductBrochure"
                + " WHERE CmpCode=? AND ProductTag LIKE ? \n"
                + "AND brandCode!='' and ChildAvailable = 'Y' GROUP BY brandCode", new String[]{cmpCode, "%" + key + "%"});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ProductDetails model = new ProductDetails();
                model.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("CmpCode")).trim());
                model.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                model.setCompanyType(cursor.getString(cursor.getColumnIndexOrThrow("CompanyType")).trim());
                model.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                model.setParentCode(cursor.getString(cursor.getColumnIndexOrThrow("ParentCode")).trim());
                model.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")).trim());
                model.setBrandDescription(cursor.getString(cursor.getColumnIndexOrThrow("BrandDescription")).trim());
                model.setBrandDetail(cursor.getString(cursor.getColumnIndexOrThrow("BrandDetail")).trim());
                model.setSkuSize(cursor.getString(cursor.getColumnIndexOrThrow("SKUSize")).trim());
                model.setMrp(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP")));
                model.setPtr(cursor.getDouble(cursor.getColumnIndexOrThrow("PTR")));
                model.setLandingPrice(cursor.getString(cursor.getColumnIndexOrThrow("LandingPrice")).trim());
                model.setRetailerMargin(cursor.getString(cursor.getColumnIndexOrThrow("RetailerMargin")).trim());
                model.setShelfLife(cursor.getString(cursor.getColumnIndexOrThrow("ShelfLife")).trim());
                model.setProductTag(cursor.getString(cursor.getColumnIndexOrThrow("ProductTag")).trim());
                model.setImageName(cursor.getString(cursor.getColumnIndexOrThrow("ImageName")).trim());
                model.setVideoLink(cursor.getString(cursor.getColumnIndexOrThrow("VideoLink")).trim());
                list.add(model);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the first PJP row whose date column equals the given int, bound as text, or an empty
     * PjpRecord when none matches. openDb and closeDb bracket the query.
     */
    PjpRecord getPjpByDate(ProductDbHelper productManager, int date) {
        PjpRecord pjpRecord = new PjpRecord();
        productManager.openDb();
        String selectQuery = "SELECT * FROM 'r_pjpTable' where date=?";
        Cursor cursor = productManager.getDb().rawQuery(selectQuery, new String[]{String.valueOf(date)});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            pjpRecord.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
            pjpRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
            pjpRecord.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
            pjpRecord.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
            pjpRecord.setActiveOutlets(cursor.getInt(cursor.getColumnIndexOrThrow("activeOutlets")));
            pjpRecord.setCoverageDate(cursor.getString(cursor.getColumnIndexOrThrow("coverageDate")));
        }
        if (cursor != null) {
            cursor.close();
        }
        productManager.closeDb();
        return pjpRecord;
    }

    /**
     * Returns every brochure row of a company, with all text columns trimmed. Unlike
     * getBrochureByBrand, it neither groups nor filters by tag.
     */
    List<ProductDetails> getBrochures(DatabaseConnection dbManager, String cmpCode) {
        List<ProductDetails> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_ProductBrochure WHERE CmpCode=?", new String[]{cmpCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ProductDetails model = new ProductDetails();
                model.setCompanyType(cursor.getString(cursor.getColumnIndexOrThrow("CompanyType")).trim());
                model.setChildAvailable(cursor.getString(cursor.getColumnIndexOrThrow("ChildAvailable")).trim());
                model.setBenefits(cursor.getString(cursor.getColumnIndexOrThrow("Benefits")).trim());
                model.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("CmpCode")).trim());
                model.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                model.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                model.setParentCode(cursor.getString(cursor.getColumnIndexOrThrow("ParentCode")).trim());
                model.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")).trim());
                model.setBrandDescription(cursor.getString(cursor.getColumnIndexOrThrow("BrandDescription")).trim());
                model.setBrandDetail(cursor.getString(cursor.getColumnIndexOrThrow("BrandDetail")).trim());
                model.setSkuSize(cursor.getString(cursor.getColumnIndexOrThrow("SKUSize")).trim());
                model.setMrp(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP")));
                model.setPtr(cursor.getDouble(cursor.getColumnIndexOrThrow("PTR")));
                model.setLandingPrice(cursor.getString(cursor.getColumnIndexOrThrow("LandingPrice")).trim());
                model.setRetailerMargin(cursor.getString(cursor.getColumnIndexOrThrow("RetailerMargin")).trim());
                model.setShelfLife(cursor.getString(cursor.getColumnIndexOrThrow("ShelfLife")).trim());
                model.setProductTag(cursor.getString(cursor.getColumnIndexOrThrow("ProductTag")).trim());
                model.setImageName(cursor.getString(cursor.getColumnIndexOrThrow("ImageName")).trim());
                model.setVideoLink(cursor.getString(cursor.getColumnIndexOrThrow("VideoLink")).trim());
                list.add(model);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists sales return invoices from the SQL that QueryStrings.queryRetailerSalesReturn returns,
     * binding salesmanCode, salesmanRank and selectedRoute in that order. The query must select
     * routeCode, invoiceNo, customerName, customerCode, returnType and SalesReturnRefNo.
     */
    List<CustomerRecord> getReturnInvoices(DatabaseConnection dbManager, String salesmanCode, String salesmanRank, String selectedRoute) {
        List<CustomerRecord> list = new ArrayList<>();
        String query = QueryStrings.queryRetailerSalesReturn();
        Cursor cursor = dbManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank, selectedRoute});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord model = new CustomerRecord();
                model.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                model.setInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                model.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                model.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                model.setReturnType(cursor.getString(cursor.getColumnIndexOrThrow("returnType")));
                model.setReferenceNo(cursor.getString(cursor.getColumnIndexOrThrow("SalesReturnRefNo")));
                list.add(model);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Puts the number of distinct routes among completed bookings into the year field and a
     * product figure into the month field. count() over the scalar subquery counts the completed
     * booking rows whenever at least one suggestion matches distributorSuggestion, and gives 0
     * otherwise. That is because the subquery yields the same single value on every row. Example:
     * 4 completed rows on 2 routes, with a matching suggestion, give year 2 and month 4.
     */
    MonthRef getOrderSummary(DatabaseConnection dbManager, String cmpCode, String distrCode, String distributorSuggestion) {
        MonthRef monthRef = new MonthRef();

        Cursor cursor = dbManager.getDb().rawQuery("select count(DISTINCT(routeCode)) as routeCount , count((select DISTINCT(prodCode)\n\n"
                + "from m_ProductSuggestions where filterTag like ?)) as prodCount\n\n"
                + "from t_OrderBooking where t_OrderBooking.completeFlag = 'Y'", new String[]{distributorSuggestion});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {

                monthRef.setYear(cursor.getInt(cursor.getColumnIndexOrThrow("routeCount")));
                monthRef.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("prodCount")));

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return monthRef;
    }

    /**
     * Lists action rows with uploadFlag N. distributorCode is bound to cmpCode and salesmanCode to
     * distrCode, in that order. Coverage date, action time and modification date are read as
     * longs.
     */
    public List<ActionMasterRecord> getActionMasterRecords(ProductDbHelper productManager,
                                                           String distributorCode, String salesmanCode) {
        List<ActionMasterRecord> list = new ArrayList<>();
        String query = " SELECT  * FROM t_ActionMaster WHERE cmpCode=? AND distrCode=? AND uploadFlag =? ";

        Cursor cursor = productManager.getDb().rawQuery(query, new String[]{distributorCode, salesmanCode, "N"});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ActionMasterRecord record = new ActionMasterRecord();
                record.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                record.setSyncNo(cursor.getInt(cursor.getColumnIndexOrThrow("syncNo")));
                record.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                record.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")));
                record.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                record.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                record.setCoverageDt(cursor.getLong(cursor.getColumnIndexOrThrow("coverageDate")));
                record.setEventCode(cursor.getString(cursor.getColumnIndexOrThrow("eventCode")));
                record.setActionCode(cursor.getString(cursor.getColumnIndexOrThrow("actionCode")));
                record.setActionTime(cursor.getLong(cursor.getColumnIndexOrThrow("actionTime")));
                record.setActionRemarks(cursor.getString(cursor.getColumnIndexOrThrow("actionRemark")));
                record.setModDt(cursor.getLong(cursor.getColumnIndexOrThrow("ModDt")));
                record.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("uploadFlag")));
                list.add(record);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Works like getVisitedCountByTable with an extra route filter. It counts rows with isVisit C
     * for a distributor, salesman and route, passed as salesmanCode, salesmanRank and
     * selectedRoute. Errors are logged and give 0. closeDb runs in finally.
     */
    public int getVisitedCountByRoute(ProductDbHelper productManager, String salesmanCode, String salesmanRank,
                                      String selectedRoute, String tableName) {
        int count = 0;
        try {
            String query = "SELECT COUNT(*) as count from " + tableName + " where distrCode=? and salesmanCode=? and routeCode=? and isVisit='C'";

            Cursor cursor = productManager.getDb().rawQuery(query, new String[]{salesmanCode, salesmanRank, selectedRoute});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getCountByTableName: " + e.getMessage(), e);
        } finally {
            productManager.closeDb();
        }
        return count;
    }

    /**
     * Lists every quick-action entry. An icon is active only when its stored iconIsActive text
     * exactly equals true, the form insertQuickActionMenu writes. A null iconIsActive throws on
     * equals.
     */
    List<QuickViewItem> getQuickActionMenus(ProductDbHelper productManager) {
        ArrayList<QuickViewItem> menuList = new ArrayList<>();

        SQLiteDatabase db = productManager.getDb();
        Cursor cursor = db.rawQuery("SELECT * FROM QuickActionMenus", new String[]{});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                QuickViewItem menuItem = new QuickViewItem();
                menuItem.setName(cursor.getString(cursor.getColumnIndexOrThrow("iconName")));
                menuItem.setActiveIcon(cursor.getString(cursor.getColumnIndexOrThrow("iconIsActive")).equals(Boolean.TRUE.toString()));
                menuItem.setManuallyChecked(cursor.getString(cursor.getColumnIndexOrThrow("isManuallyInserted")));
                menuList.add(menuItem);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return menuList;
    }

    /**
     * Lists product summary rows. The values bind in order to distrCode, salesmanCode,
     * customerCode and prodType. So customerCode fills the distributor test, salesmanSlabNo the
     * customer test, and status the product type. Parsing matches getTopLpcProducts and throws on
     * null or non-numeric text.
     */
    List<OrderProduct> getTopProductsSummary(ProductDbHelper productManager, String customerCode, String salesmanCode, String salesmanSlabNo, String status) {
        List<OrderProduct> list = new ArrayList<>();

        Cursor cursor = productManager.getDb().rawQuery("SELECT * FROM r_retailerProductsSummaryReport WHERE distrCode =?  AND salesmanCode=? AND customerCode =? AND prodType =? ", new String[]{customerCode, salesmanCode, salesmanSlabNo, status});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                OrderProduct orderProduct = new OrderProduct();
                orderProduct.setProdCode(DatabaseConnection.getColumnValue(cursor, "prodCode"));
                orderProduct.setProdName(DatabaseConnection.getColumnValue(cursor, "prodName"));
                orderProduct.setNoOfItems(Integer.valueOf(DatabaseConnection.getColumnValue(cursor, "noOfInvoices")));
                orderProduct.setOrderValue(new BigDecimal(DatabaseConnection.getColumnValue(cursor, "salesValue")));
                orderProduct.setQuantity(Double.parseDouble(DatabaseConnection.getColumnValue(cursor, "invoiceQty")));
                list.add(orderProduct);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Lists screen names and use counts from the SQL that QueryStrings.queryQuickActions builds
     * for screenCount. No values are bound, so any use of the count must be written into the SQL
     * text itself.
     */
    List<QuickViewItem> getQuickActionMenusByScreen(ProductDbHelper productManager, int screenCount) {
        List<QuickViewItem> menuList = new ArrayList<>();

        Cursor cursor = productManager.getDb().rawQuery(QueryStrings.queryQuickActions(screenCount), new String[]{});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                QuickViewItem menuItem = new QuickViewItem();
                menuItem.setName(cursor.getString(cursor.getColumnIndexOrThrow("ScreenName")));
                menuItem.setIcons(cursor.getInt(cursor.getColumnIndexOrThrow("ScreenCount")));
                menuList.add(menuItem);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return menuList;
    }

    /**
     * Lists routes from the SQL that QueryStrings.queryRoutesBySalesman builds. An empty key binds
     * only the salesman code; otherwise the salesman code and then the key are bound.
     */
    List<CustomerRecord> getRouteList(DatabaseConnection dbManager, String salesmanCode, String key, String category) {
        List<CustomerRecord> list = new ArrayList<>();
        String query = QueryStrings.queryRoutesBySalesman(key, category);

        Cursor cursor;
        if (key.equalsIgnoreCase("")) {
            cursor = dbManager.getDb().rawQuery(query, new String[]{salesmanCode});
        } else {
            cursor = dbManager.getDb().rawQuery(query, new String[]{salesmanCode, key});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord countItem = new CustomerRecord();
                countItem.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                list.add(countItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads the unuploaded company-user expenses for a company, user and level code. userCode and
     * sflevelCode go back into the distributor and salesman fields that insertCmpUserExpenses
     * wrote them from, so records round-trip through the same fields. Dates are returned as
     * stored. openDb and closeDb bracket the query.
     */
    List<ExpenseRecord> getCmpUserExpenses(ProductDbHelper productManager,
                                           String cmpCode, String userCode, String sflevelCode) {
        List<ExpenseRecord> expensesList = new ArrayList<>();
        productManager.openDb();
        String selectQuery = "SELECT * FROM 't_companyUserExpenses' where cmpCode=? and userCode=? and sflevelCode=? and upload=?";
        Cursor cur = productManager.getDb().rawQuery(selectQuery,
                new String[]{cmpCode, userCode, sflevelCode, "N"});
        if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
            do {
                ExpenseRecord calendarItems = new ExpenseRecord();
                calendarItems
                        .setCmpCode(cur.getString(cur.getColumnIndexOrThrow("cmpCode")));
                calendarItems
                        .setDistrCode(cur.getString(cur.getColumnIndexOrThrow("userCode")));
                calendarItems
                        .setSalesmanCode(cur.getString(cur.getColumnIndexOrThrow("sflevelCode")));
                calendarItems
                        .setReasonCode(cur.getString(cur.getColumnIndexOrThrow("expenseCode")));
                calendarItems.setReasonName(cur.getString(cur
                        .getColumnIndexOrThrow("expenseName")));
                calendarItems.setAmount(cur.getDouble(cur
                        .getColumnIndexOrThrow("expAmount")));
                calendarItems.setDateStr(cur.getString(cur
                        .getColumnIndexOrThrow("date")));
                calendarItems.setReportDate(cur.getString(cur
                        .getColumnIndexOrThrow("reportDay")));
                calendarItems.setRefNo(cur.getString(cur
                        .getColumnIndexOrThrow("refNo")));
                calendarItems.setImage(cur.getString(cur
                        .getColumnIndexOrThrow("image")));
                calendarItems
                        .setStationCode(cur.getString(cur
                                .getColumnIndexOrThrow("stationCode")));
                calendarItems.setIsPlanned(cur.getString(cur
                        .getColumnIndexOrThrow("isPlanned")));

                expensesList.add(calendarItems);
            } while (cur.moveToNext());

        }
        if (cur != null) {
            cur.close();
        }
        productManager.closeDb();

        return expensesList;
    }

    /**
     * Lists a salesman's routes from m_route together with temporary routes from t_temp_route.
     * UNION removes rows that are identical in both code and name. A route in both tables with the
     * same name appears once; a route whose names differ appears twice.
     */
    List<CustomerRecord> getRoutesUnion(DatabaseConnection dbManager, String distrCode, String salesmanCode) {
        List<CustomerRecord> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT routeCode,\n"
                + "       routeName\n"
                + "FROM m_route\n"
                + "WHERE distrCode=?\n"
                + "  AND salesmanCode=?\n"
                + "GROUP BY routeCode\n"
                + "UNION\n"
                + "SELECT routeCode,\n"
                + "       routeName\n"
                + "FROM t_temp_route\n"
                + "WHERE distrCode=?\n"
                + "  AND salesmanCode=?", new String[]{distrCode, salesmanCode, distrCode, salesmanCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord countItem = new CustomerRecord();
                countItem.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                list.add(countItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Reads unuploaded salesman expenses like getCmpUserExpenses. Unlike that method, which
     * returns dates as stored, it passes date and reportDay through DateUtils.convertDateFormat
     * with the patterns dd-MM-yyyy and yyyy-MM-dd.
     */
    List<ExpenseRecord> getSalesmanExpenses(ProductDbHelper productManager, String cmpCode,
                                            String distrCode, String salesmanCode) {
        List<ExpenseRecord> expensesList = new ArrayList<>();
        productManager.openDb();
        String selectQuery = "SELECT * FROM 't_salesmanExpenses' where cmpCode=? and distrCode=? and salesmanCode=? and upload=?";
        Cursor cur = productManager.getDb().rawQuery(selectQuery,
                new String[]{cmpCode, distrCode, salesmanCode, "N"});
        if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
            do {
                ExpenseRecord calendarItems = new ExpenseRecord();
                calendarItems.setCmpCode(cur.getString(cur
                        .getColumnIndexOrThrow("cmpCode")));
                calendarItems.setDistrCode(cur.getString(cur
                        .getColumnIndexOrThrow("distrCode")));
                calendarItems.setSalesmanCode(cur.getString(cur
                        .getColumnIndexOrThrow("salesmanCode")));
                calendarItems.setReasonCode(cur.getString(cur
                        .getColumnIndexOrThrow("ReasonCode")));
                calendarItems.setReasonName(cur.getString(cur
                        .getColumnIndexOrThrow("ReasonName")));
                calendarItems.setAmount(cur.getDouble(cur
                        .getColumnIndexOrThrow("expAmount")));
                calendarItems.setDateStr(DateUtils.convertDateFormat(cur.
                        getString(cur.getColumnIndexOrThrow("date")), "dd-MM-yyyy", "yyyy-MM-dd"));
                calendarItems.setReportDate(DateUtils.convertDateFormat(cur
                        .getString(cur
                                .getColumnIndexOrThrow("reportDay")), "dd-MM-yyyy", "yyyy-MM-dd"));
                calendarItems.setRefNo(cur.getString(cur
                        .getColumnIndexOrThrow("refNo")));
                calendarItems.setImage(cur.getString(cur
                        .getColumnIndexOrThrow("image")));

                expensesList.add(calendarItems);
            } while (cur.moveToNext());

        }
        if (cur != null) {
            cur.close();
        }
        productManager.closeDb();

        return expensesList;
    }

    /**
     * Chooses the routes offered for a new outlet. When the configuration value looked up under
     * Selected Beat For New Outlet equals y, in any case, only m_route rows with isBeatSelected Y
     * are listed. Otherwise m_route and t_temp_route are combined as in getRoutesUnion. The bind
     * array holds two or four values to match the chosen query.
     */
    List<CustomerRecord> getBeatRoutes(ProductDbHelper productManager, String distrCode, String salesmanCode) {
        List<CustomerRecord> list = new ArrayList<>();
        boolean isBeatSelectionEnabled = productManager.lookupStringByKey("Selected Beat For New Outlet").equalsIgnoreCase("y");
        String strQuery = isBeatSelectionEnabled ? "SELECT routeCode,\n"
                + "       routeName\n"
                + "FROM m_route\n"
                + "WHERE distrCode=?\n"
                + "  AND salesmanCode=?\n"
                + "  AND isBeatSelected= 'Y' GROUP BY routeCode\n" : "SELECT routeCode,\n"
                + "       routeName\n"
                + "FROM m_route\n"
                + "WHERE distrCode=?\n"
                + "  AND salesmanCode=?\n"
                + "GROUP BY routeCode\n"
                + "UNION\n"
                + "SELECT routeCode,\n"
                + "       routeName\n"
                + "FROM t_temp_route\n"
                + "WHERE distrCode=?\n"
                + "  AND salesmanCode=?";

        Cursor cursor = productManager.getDb().rawQuery(strQuery, isBeatSelectionEnabled ? new String[]{distrCode, salesmanCode} : new String[]{distrCode, salesmanCode, distrCode, salesmanCode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord countItem = new CustomerRecord();
                countItem.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                list.add(countItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists a distributor's and salesman's messages from the SQL that QueryStrings.queryMessages
     * builds for type. A status of true binds N as the third value, and false binds Y. Title,
     * body, detail and file name are trimmed, so a null in any of them throws.
     */
    List<BroadcastMessage> getMessages(ProductDbHelper productManager,
                                       String distrCode, String salesmanCode, Integer type, boolean status) {
        List<BroadcastMessage> list = new ArrayList<>();
        String query = QueryStrings.queryMessages(type);

        Cursor cursor;
        if (status) {
            cursor = productManager.getDb().rawQuery(query, new String[]{distrCode, salesmanCode, "N"});
        } else {
            cursor = productManager.getDb().rawQuery(query, new String[]{distrCode, salesmanCode, "Y"});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                BroadcastMessage listItem = new BroadcastMessage();
                listItem.setMsgCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("msgCode")));
                listItem.setMsgTitle(cursor.getString(cursor
                        .getColumnIndexOrThrow("msgTitle")).trim());
                listItem.setMsgBody(cursor.getString(cursor
                        .getColumnIndexOrThrow("msgBody")).trim());
                listItem.setMsgDate(cursor.getString(cursor
                        .getColumnIndexOrThrow("date")));
                listItem.setMsgStatus(cursor.getString(cursor
                        .getColumnIndexOrThrow("msgStatus")));
                listItem.setDownloadStatus(cursor.getInt(cursor
                        .getColumnIndexOrThrow("download_status")));
                listItem.setMessageDetail(cursor.getString(cursor
                        .getColumnIndexOrThrow("msgDetail")).trim());
                listItem.setFileName(cursor.getString(cursor
                        .getColumnIndexOrThrow("fileName")).trim());
                list.add(listItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns every m_retailer row as a CustomerRecord. Each row is read inside its own try, so a
     * row with a null in a trimmed column is logged and skipped while the other rows are still
     * returned.
     */
    List<CustomerRecord> getAllRetailers(DatabaseConnection dbManager) {
        List<CustomerRecord> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * FROM m_retailer", null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord item = new CustomerRecord();
                try {
                    item.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                    item.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                    item.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")).trim());
                    item.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                    item.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
                    item.setTodayBeat(cursor.getString(cursor.getColumnIndexOrThrow("isTodayBeat")).trim());
                    item.setGstNo(cursor.getString(cursor.getColumnIndexOrThrow("gstNo")).trim());
                    item.setGstStateCode(cursor.getString(cursor.getColumnIndexOrThrow("gstStateCode")).trim());
                    item.setPanNo(cursor.getString(cursor.getColumnIndexOrThrow("panNo")).trim());
                    item.setGstType(cursor.getString(cursor.getColumnIndexOrThrow("gstType")).trim());
                    item.setMenuReason(cursor.getString(cursor.getColumnIndexOrThrow("menuReason")).trim());
                    item.setIsSingleReason(cursor.getString(cursor.getColumnIndexOrThrow("isSingleReason")).trim());
                    item.setSignature(cursor.getString(cursor.getColumnIndexOrThrow("digitalSignature")).trim());
                    item.setCustomerShipCode(cursor.getString(cursor.getColumnIndexOrThrow("customerShipCode")).trim());
                    list.add(item);
                } catch (Exception e) {
                    Log.e(TAG, "getAllRetailers exp : " + e);
                }
            } while (cursor.moveToNext());

        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns route-wise display settings for a company, distributor and salesman (key) whose
     * screenNo contains lastCodeKey, with five trimmed display values.
     */
    List<MonthModel> getRetailerWiseDisplay(DatabaseConnection dbManager, String cmpCode, String distrCode, String key, String lastCodeKey) {
        List<MonthModel> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_RouteWiseDisplaySettings"
                + " WHERE cmpCode =? AND distrCode =? AND distrSalesmanCode =? AND screenNo LIKE ?", new String[]{cmpCode, distrCode, key, "%" + lastCodeKey + "%"});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                MonthModel displayItem = new MonthModel();
                displayItem.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                displayItem.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                displayItem.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")).trim());
                displayItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                displayItem.setYear(cursor.getInt(cursor.getColumnIndexOrThrow("year")));
                displayItem.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("month")));
                displayItem.setDisplayCode(cursor.getString(cursor.getColumnIndexOrThrow("displayCode")).trim());
                displayItem.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")).trim());
                displayItem.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("displayValue1")).trim());
                displayItem.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("displayValue2")).trim());
                displayItem.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("displayValue3")).trim());
                displayItem.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("displayValue4")).trim());
                displayItem.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("displayValue5")).trim());
                displayItem.setScreenNo(cursor.getString(cursor.getColumnIndexOrThrow("screenNo")).trim());
                list.add(displayItem);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists retailers by name. The second argument, routeNameSorted, is bound to salesmanCode, so
     * the list holds one distributor's retailers for that salesman code.
     */
    List<CustomerRecord> getRetailersSorted(DatabaseConnection dbManager, String distrCode, String routeNameSorted) {
        List<CustomerRecord> list = new ArrayList<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_retailer"
                + " WHERE distrCode=? AND salesmanCode=? ORDER BY customerName ASC", new String[]{distrCode, routeNameSorted});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord item = new CustomerRecord();
                item.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
                item.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
                list.add(item);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Maps route name to route code for routes with the given today's-beat flag. HashMap keeps no
     * order, so the ascending sort is lost, and when two routes share a trimmed name only the
     * later code is kept.
     */
    HashMap<String, String> getRouteCodeMap(DatabaseConnection dbManager, String distrCode, String salesmanCode, String status) {
        HashMap<String, String> routeMap = new HashMap<>();

        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_route"
                + " WHERE distrCode=? AND salesmanCode=? AND isTodayBeat=? ORDER BY routeName ASC", new String[]{distrCode, salesmanCode, status});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                routeMap.put(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim(),
                        cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return routeMap;
    }

    /**
     * Lists a salesman's routes by name. An empty status lists every route; any other value lists
     * only routes whose isTodayBeat equals it. A null status throws on equalsIgnoreCase.
     */
    List<CustomerRecord> getRoutesByTodayBeat(DatabaseConnection dbManager, String distrCode, String salesmanCode, String status) {
        List<CustomerRecord> list = new ArrayList<>();
        Cursor cursor;

        if (status.equalsIgnoreCase("")) {
            cursor = dbManager.getDb().rawQuery("SELECT * From m_route"
                    + " WHERE distrCode=? AND salesmanCode=? ORDER BY routeName ASC", new String[]{distrCode, salesmanCode});
        } else {
            cursor = dbManager.getDb().rawQuery("SELECT * From m_route"
                    + " WHERE distrCode=? AND salesmanCode=? AND isTodayBeat=? ORDER BY routeName ASC", new String[]{distrCode, salesmanCode, status});
        }

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord countItem = new CustomerRecord();
                countItem.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                list.add(countItem);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Summarises completed bookings with a positive quantity, per product name, code and UOM:
     * total value and total quantity, plus the brand from a LEFT JOIN to m_Products on product and
     * batch. The quantity goes to the case column when the product's conversion factor for that
     * UOM is above 1, and to the each column otherwise; the other column is set to 0.
     * getConversionFactor runs one extra query per row.
     */
    ArrayList<ProductOrderLine> getProductSalesSummary(ProductDbHelper productManager) {
        ArrayList<ProductOrderLine> list = new ArrayList<>();
        Cursor cursor = productManager.getDb().rawQuery("SELECT p.ProdName as ProdName,\n"
                + "\tp.ProdCode,\n"
                + "\tmsp.brandName,\n"
                + "\tmsp.brandCode,\n"
                + "\tp.uomId,\n"
                + "\tSUM(p.totalAmount) AS OrderValue,\n"
                + "\tSUM(p.OrderQty) AS OrderQty\n"
                + "FROM t_OrderBooking p\n"
                + "left JOIN m_Products msp\n"
                + "\tON p.ProdCode = msp.ProdCode\n"
                + "\t\tAND p.BatchCode = msp.BatchCode\n"
                + "WHERE p.completeFlag = 'Y' and p.OrderQty > 0 \n"
                + "GROUP BY p.ProdName,\n"
                + "\tp.ProdCode,\n"
                + "\tp.uomId", new String[]{});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ProductOrderLine orderItem = new ProductOrderLine();
                orderItem.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                orderItem.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                orderItem.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                orderItem.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                orderItem.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                orderItem.setOrderValue(cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")));
                orderItem.setUomConversionFactor(getConversionFactor(productManager, orderItem.getProdCode(), orderItem.getUomId()));

                // Example: a factor of 12 puts OrderQty 5 into case quantity with each quantity 0.
                // A factor of 1, or 0 when no UOM row exists, puts 5 into each quantity.
                if (orderItem.getUomConversionFactor() > 1) {
                    orderItem.setCsOrderQty(cursor.getString(cursor.getColumnIndexOrThrow("OrderQty")));
                    orderItem.setEaOrderQty("0");
                } else {
                    orderItem.setEaOrderQty(cursor.getString(cursor.getColumnIndexOrThrow("OrderQty")));
                    orderItem.setCsOrderQty("0");
                }
                list.add(orderItem);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Lists billed routes with their sales value from r_beatWiseBilledOutlets for a distributor
     * (salesmanCode), optionally narrowed to a salesman (salesmanRank). GROUP BY routeCode gives
     * one row per route, and salesValue comes from one of that route's rows rather than being
     * summed.
     */
    List<SalesRecord> getBilledOutletRoutes(DatabaseConnection dbManager,
                                            String salesmanCode, String salesmanRank) {
        ArrayList<SalesRecord> list = new ArrayList<>();

        Cursor cursor;
        if (salesmanRank.equalsIgnoreCase("")) {
            cursor = dbManager.getDb().rawQuery("SELECT * From r_beatWiseBilledOutlets WHERE distrCode=? GROUP BY routeCode ORDER BY routeName ASC", new String[]{salesmanCode});

        } else {
            cursor = dbManager.getDb().rawQuery("SELECT * From r_beatWiseBilledOutlets WHERE distrCode=? AND salesmanCode=? GROUP BY routeCode ORDER BY routeName ASC", new String[]{salesmanCode, salesmanRank});

        }
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SalesRecord countItem = new SalesRecord();
                countItem.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                countItem.setSalesValues(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                list.add(countItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists the return lines of one invoice. The values bind in order to distrCode, salesmanCode,
     * routeCode, RetlrCode and invoiceNo, so salesmanRank fills the route test. Quantities are
     * parsed with Integer.parseInt and the gross amount with Double.parseDouble. A null or
     * fractional quantity, such as 1.5, therefore throws, and nothing is caught here.
     */
    List<ReasonItem> getSalesReturns(DatabaseConnection dbManager, String distrCode,
                                     String salesmanCode, String salesmanRank, String customerCode, String invoiceNum) {
        List<ReasonItem> list = new ArrayList<>();
        String query = "SELECT * FROM 't_SalesReturn' where distrCode=? and salesmanCode=? and routeCode=? and RetlrCode=? and invoiceNo=?";
        Cursor cursor = dbManager.getDb().rawQuery(query,
                new String[]{distrCode, salesmanCode, salesmanRank, customerCode, invoiceNum});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ReasonItem calendarItems = new ReasonItem();
                calendarItems.setInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                calendarItems.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                calendarItems.setProdShortName(cursor
                        .getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                calendarItems.setRetlrCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("RetlrCode")));
                calendarItems.setReturnDate(cursor.getString(cursor
                        .getColumnIndexOrThrow("ReturnDate")));
                calendarItems.setReturnType(cursor.getString(cursor
                        .getColumnIndexOrThrow("returnType")));
                calendarItems.setProdBatchCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("BatchCode")));
                calendarItems.setReferenceNo(cursor.getString(cursor
                        .getColumnIndexOrThrow("SalesReturnRefNo")));
                calendarItems.setProdCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("ProdCode")));
                calendarItems.setReasonCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("ReasonCode")));
                calendarItems.setReasonName(cursor.getString(cursor
                        .getColumnIndexOrThrow("ReasonName")));
                calendarItems.setSalQty(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndexOrThrow("SalQty"))));
                calendarItems.setReturnQuantity(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndexOrThrow("returnQty"))));
                calendarItems.setUnSalReasonCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("UnsalReasonCode")));
                calendarItems.setUnSalReasonName(cursor.getString(cursor
                        .getColumnIndexOrThrow("UnsalReasonName")));
                calendarItems.setUnSalQty(Integer.parseInt(cursor.getString(cursor
                        .getColumnIndexOrThrow("UnSalQty"))));
                calendarItems.setTotGrossAmount(Double.parseDouble((cursor.getString(cursor
                        .getColumnIndexOrThrow("totGrossAmt")))));
                list.add(calendarItems);

            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists selected routes (isBeatSelected Y) for a distributor and salesman, passed as
     * salesmanCode and salesmanRank. The today's-beat flag is set to true when the stored text is
     * true in any case.
     */
    List<CustomerRecord> getBeatRoutesWithToday(DatabaseConnection dbManager, String salesmanCode, String salesmanRank) {
        List<CustomerRecord> list = new ArrayList<>();
        Cursor cursor = dbManager.getDb().rawQuery("SELECT * From m_route WHERE distrCode=? AND salesmanCode=? and isBeatSelected = 'Y' ORDER BY routeName ASC", new String[]{salesmanCode, salesmanRank});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CustomerRecord countItem = new CustomerRecord();
                countItem.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")).trim());
                countItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                countItem.setTodayBeat(cursor.getString(cursor
                        .getColumnIndexOrThrow("isTodayBeat")).trim().equalsIgnoreCase("True"));
                list.add(countItem);

            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Lists routes from the SQL that QueryStrings.queryRouteSalesReturn returns, binding key and
     * then salesmanCode. Names and codes are not trimmed.
     */
    List<CustomerRecord> getRouteNamesByDistr(DatabaseConnection dbManager, String key, String salesmanCode, String salesmanRank) {
        List<CustomerRecord> customerRecordList = new ArrayList<>();
        String selectByDistrCode = QueryStrings.queryRouteSalesReturn();

        Cursor cur = dbManager.getDb().rawQuery(selectByDistrCode, new String[]{key, salesmanCode});

        if (cur != null && cur.getCount() > 0 && cur.moveToFirst()) {
            do {
                CustomerRecord customerRecord = new CustomerRecord();
                customerRecord.setRouteName(cur.getString(cur.getColumnIndexOrThrow("routeName")));
                customerRecord.setRouteCode(cur.getString(cur.getColumnIndexOrThrow("routeCode")));
                customerRecordList.add(customerRecord);

            } while (cur.moveToNext());
        }
        if (cur != null) {
            cur.close();
        }
        return customerRecordList;
    }


    /**
     * Builds the van-sales ordering list for one distributor, salesman, route and customer. Each
     * product is joined with its confirmed loading stock, any open unuploaded billing line for
     * that route and customer, its category and its base UOM. isLoadingStock chooses how stock is
     * joined. True keeps every product and attaches only unuploaded stock rows. False keeps only
     * products that have a confirmed stock row, uploaded or not. Exceptions reach the caller, and
     * the cursor is closed in finally.
     */
    List<OrderProduct> loadOrderProducts(ProductDbHelper db, String distrCode, String salesmanCode,
                                         String routeCode, String customerId, boolean isLoadingStock) {
        String sql;
        List<OrderProduct> orderProducts = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (isLoadingStock) {
                // DISTINCT applies to the whole selected row, not just batchcode; the parentheses
                // do not narrow it. A product with two differing billing lines therefore still
                // appears twice.
                sql = "SELECT DISTINCT(p.batchcode),\n" +
                        "               p.prodcode,\n" +
                        "               p.prodname,\n" +
                        "               p.prodshortname,\n" +
                        "               p.prodhiervalname,\n" +
                        "               p.productHierPath,\n" +
                        "               p.productHierPathName,\n" +
                        "               p.brandName,\n" +
                        "               p.brandCode,\n" +
                        "               p.sellprice,\n" +
                        "               p.mrp,\n" +
                        "               p.primaryDisc,\n" +
                        "               p.prodNetWgt,\n" +
                        "               p.prodWgtType,\n" +
                        "               ob.OrderQty,\n" +
                        "               ob.uomid,\n" +
                        "               ob.orderstatus,\n" +
                        "               ob.remarks,\n" +
                        "               ob.ordervalue,\n" +
                        "               ob.primaryDiscOrderValue,\n" +
                        "               ob.conversionfactor,\n" +
                        "               ob.freeqty,\n" +
                        "               ob.focQty,\n" +
                        "               ob.freeQtyInputStr,\n" +
                        "               um.uomCode,\n" +
                        "               ls.availQty   AS loadstock,\n" +
                        "               pc.category,\n" +
                        "               p.uomgroupid,\n" +
                        "               CASE\n" +
                        "                 WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                        "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                        "                 ELSE p.defaultuomid\n" +
                        "               END           AS DefaultUomid\n" +
                        "FROM   m_Vansales_Products p\n" +
                        "       \n" +
                        "       LEFT JOIN t_loadingStock ls\n" +
                        "               ON ls.prodcode = p.prodcode\n" +
                        "                  AND ls.batchcode = p.batchcode\n" +
                        "                  AND ls.distrcode = p.distrcode\n" +
                        "                  AND ls.salesmancode = p.salesmancode\n" +
                        "                  AND ls.StockStatus = 'C'\n" +
                        "                  AND ls.upload = 'N'\n" +
                        "       LEFT JOIN t_billing ob\n" +
                        "              ON ob.prodcode = p.prodcode\n" +
                        "                 AND ob.batchcode = p.batchcode\n" +
                        "                 AND ob.distrcode = p.distrcode\n" +
                        "                 AND ob.salesmancode = p.salesmancode\n" +
                        "                 AND ob.routecode = ? \n" +
                        "                 AND ob.retlrcode = ? \n" +
                        "                 AND ob.completeFlag = 'N' \n" +
                        "                 AND ob.upload = 'N'\n" +
                        "       LEFT JOIN m_ProductCategory pc\n" +
                        "              ON pc.prodcode = p.prodcode\n" +
                        "       LEFT JOIN m_RetailerCategoryId rc\n" +
                        "              ON rc.distrcode = p.distrcode\n" +
                        "                 AND rc.salesmancode = p.salesmancode\n" +
                        "                 AND rc.routecode = ? \n" +
                        "                 AND rc.retlrcode = ? \n" +
                        "       LEFT JOIN m_Vansales_UomMaster um\n" +
                        "              ON um.distrcode = p.distrcode\n" +
                        "                 AND um.salesmancode = p.salesmancode\n" +
                        "                 AND um.prodCode = p.prodCode\n" +
                        "                 AND um.baseUom = 'Y'\n" +
                        "WHERE  p.distrcode = ? \n" +
                        "       AND p.salesmancode = ?  ORDER By p.prodname COLLATE nocase ASC";
                // The six values follow the placeholder order in the SQL: the billing route and
                // retailer, then the retailer-category route and retailer, then the product
                // distributor and salesman. The CASE chooses the default UOM. If the billing UOM
                // is GM, KG, ML or LT, it uses the product default; if it is any other value, it
                // uses the billing UOM; if there is no billing line, it uses the product default.
                cursor = db.getReadableDatabase().rawQuery(sql, new String[]{routeCode, customerId, routeCode, customerId, distrCode, salesmanCode});
            } else {
                sql = "SELECT DISTINCT(p.batchcode),\n" +
                        "               p.prodcode,\n" +
                        "               p.prodname,\n" +
                        "               p.prodshortname,\n" +
                        "               p.prodhiervalname,\n" +
                        "               p.productHierPath,\n" +
                        "               p.productHierPathName,\n" +
                        "               p.brandName,\n" +
                        "               p.brandCode,\n" +
                        "               p.sellprice,\n" +
                        "               p.mrp,\n" +
                        "               p.primaryDisc,\n" +
                        "               p.prodNetWgt,\n" +
                        "               p.prodWgtType,\n" +
                        "               ob.OrderQty,\n" +
                        "               ob.uomid,\n" +
                        "               ob.orderstatus,\n" +
                        "               ob.remarks,\n" +
                        "               ob.ordervalue,\n" +
                        "               ob.primaryDiscOrderValue,\n" +
                        "               ob.conversionfactor,\n" +
                        "               ob.freeqty,\n" +
                        "               ob.focQty,\n" +
                        "               ob.freeQtyInputStr,\n" +
                        "               um.uomCode,\n" +
                        "               ls.availQty   AS loadstock,\n" +
                        "               pc.category,\n" +
                        "               p.uomgroupid,\n" +
                        "               CASE\n" +
                        "                 WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                        "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                        "                 ELSE p.defaultuomid\n" +
                        "               END           AS DefaultUomid\n" +
                        "FROM   m_Vansales_Products p\n" +
                        "       \n" +
                        "       INNER JOIN t_loadingStock ls\n" +
                        "               ON ls.prodcode = p.prodcode\n" +
                        "                  AND ls.batchcode = p.batchcode\n" +
                        "                  AND ls.distrcode = p.distrcode\n" +
                        "                  AND ls.salesmancode = p.salesmancode\n" +
                        "                  AND ls.StockStatus = 'C'\n" +
                        "       LEFT JOIN t_billing ob\n" +
                        "              ON ob.prodcode = p.prodcode\n" +
                        "                 AND ob.batchcode = p.batchcode\n" +
                        "                 AND ob.distrcode = p.distrcode\n" +
                        "                 AND ob.salesmancode = p.salesmancode\n" +
                        "                 AND ob.routecode = ? \n" +
                        "                 AND ob.retlrcode = ? \n" +
                        "                 AND ob.completeFlag = 'N' \n" +
                        "                 AND ob.upload = 'N'\n" +
                        "       LEFT JOIN m_ProductCategory pc\n" +
                        "              ON pc.prodcode = p.prodcode\n" +
                        "       LEFT JOIN m_RetailerCategoryId rc\n" +
                        "              ON rc.distrcode = p.distrcode\n" +
                        "                 AND rc.salesmancode = p.salesmancode\n" +
                        "                 AND rc.routecode = ? \n" +
                        "                 AND rc.retlrcode = ? \n" +
                        "       LEFT JOIN m_Vansales_UomMaster um\n" +
                        "              ON um.distrcode = p.distrcode\n" +
                        "                 AND um.salesmancode = p.salesmancode\n" +
                        "                 AND um.prodCode = p.prodCode\n" +
                        "                 AND um.baseUom = 'Y'\n" +
                        "WHERE  p.distrcode = ? \n" +
                        "       AND p.salesmancode = ?  ORDER By p.prodname COLLATE nocase ASC";
                // Binds the same values in the same order as the other branch. The two queries
                // differ only in the stock join, so the column reads below work for both.
                cursor = db.getReadableDatabase().rawQuery(sql, new String[]{routeCode, customerId, routeCode, customerId, distrCode, salesmanCode});
            }

            // A product with no billing line has NULL order fields, which getDouble and getInt
            // read as 0. loadstock is likewise 0 when the LEFT JOIN finds no stock row.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    do {
                        OrderProduct orderProduct = new OrderProduct();
                        orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        orderProduct.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        // Prices are read as doubles and wrapped with BigDecimal.valueOf, which
                        // uses the double's shortest decimal text, so 12.5 stays 12.5 rather than
                        // becoming a long binary expansion.
                        orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        orderProduct.setPrimaryDisc(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDisc")));
                        orderProduct.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        orderProduct.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        orderProduct.setOrderFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                        orderProduct.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        orderProduct.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        orderProduct.setProductHierPathName(cursor.getString(cursor.getColumnIndexOrThrow("productHierPathName")));
                        orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        // The single loadstock value fills stock in hand, available quantity and
                        // stock check quantity alike.
                        orderProduct.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("loadstock")));
                        orderProduct.setAvailQty(cursor.getInt(cursor.getColumnIndexOrThrow("loadstock")));
                        orderProduct.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("loadstock")));
                        orderProduct.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("Category")));
                        orderProduct.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProduct.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        orderProduct.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                        orderProduct.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));

                        // The free-of-charge quantity is copied only when it is above 0 and its
                        // input text exists; otherwise the OrderProduct keeps its own default.
                        if (cursor.getInt(cursor.getColumnIndexOrThrow("focQty")) > 0 &&
                                cursor.getString(cursor.getColumnIndexOrThrow("freeQtyInputStr")) != null) {
                            orderProduct.setFocQty(cursor.getDouble(cursor.getColumnIndexOrThrow("focQty")));
                            orderProduct.setFreeQtyInputStr(cursor.getString(cursor.getColumnIndexOrThrow("freeQtyInputStr")));
                        }
                        // OrderValue is read as text first, so a NULL or empty value leaves the
                        // product's order value at its default instead of setting it to 0.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null &&
                                !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }
                        if (cursor.getString(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")) != null &&
                                !cursor.getString(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")).equals("")) {
                            orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                        }
                        // Another query runs for each product, while this cursor is still open, to
                        // fetch the conversion factors from m_Vansales_UomMaster.
                        orderProduct.setConversionFactor(VanSalesStockRepository.getConversionFactors(db, orderProduct.getProdCode(), "m_Vansales_UomMaster"));
                        orderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProducts.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            closeCursor(cursor);
        }

        return orderProducts;
    }

    /**
     * Returns the UOM codes from the query SqlQueries builds for this group and product, which
     * binds the group and then the product code. An empty result gives an empty list.
     */
    public List<String> getUomCodes2(ProductDbHelper productDbHelper, String groupCode, String productCode) {
        String sQry;
        List<String> uomCode = new ArrayList<>();
        SQLiteDatabase db;

        sQry = SqlQueries.getGroupUomCodesQuery();

        db = productDbHelper.getDatabase();
        Cursor c = db.rawQuery(sQry, new String[]{groupCode, productCode});
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    uomCode.add(c.getString(c.getColumnIndexOrThrow("uomCode")));
                } while (c.moveToNext());

            }
        }
        if (c != null) {
            c.close();
        }
        return uomCode;

    }

    /**
     * Sets the super stockist code on every t_purchaseOrderBooking row of a distributor and
     * returns true only when exactly one row changed. Example: two updated rows give false even
     * though both were changed, and no matching row also gives false.
     */
    public boolean updateSuperStockistCode(ProductDbHelper databaseInstance, String distributorCode, String superStockistCode) {
        ContentValues values = new ContentValues();
        values.put("superStockistCode", superStockistCode);
        // updating row
        int status = databaseInstance.getDatabase().update("t_purchaseOrderBooking", values, "distrCode= ?",
                new String[]{distributorCode});

        return (status == 1);

    }

    /**
     * Builds the closing-stock product list for a distributor and salesman from two SELECTs joined
     * by UNION. The first covers products not listed in m_opening_stock_master. The second covers
     * products with an uploaded opening stock row (upload Y). Both attach any unuploaded
     * closing-stock booking with the same product, batch, MRP, distributor and salesman, plus the
     * base UOM. UNION removes rows identical across both halves, so a product meeting both
     * conditions is listed once when its rows match.
     */
    List<OrderProduct> loadClosingStockProducts(ProductDbHelper db, String distrCode, String salesmanCode, String routeCode) {
        String sql;
        List<OrderProduct> orderProducts = new ArrayList<>();
        Cursor cursor = null;

        try {

            sql = "SELECT p.prodcode ,\n" +
                    "               p.batchcode,\n" +
                    "               p.prodname,\n" +
                    "               p.prodshortname,\n" +
                    "               p.brandname,\n" +
                    "               p.brandCode,\n" +
                    "               p.prodhiervalname,\n" +
                    "               p.productHierPath,\n" +
                    "               p.sellprice,\n" +
                    "               p.purchaseprice,\n" +
                    "               p.mrp,\n" +
                    "               p.stockinhand,\n" +
                    "               p.prodNetWgt,\n" +
                    "               p.prodWgtType,\n" +
                    "               ob.orderqty,\n" +
                    "               ob.orderqty2,\n" +
                    "               ob.uomid,\n" +
                    "               ob.uomid2,\n" +
                    "               ob.ordervalue,\n" +
                    "               ob.inputStr,\n" +
                    "               ob.unSaleOrderQty,\n" +
                    "               ob.unSaleOrderQty2,\n" +
                    "               ob.unSaleUomId,\n" +
                    "               ob.unSaleUomId2,\n" +
                    "               ob.unSaleInputStr,\n" +
                    "               ob.offerOrderQty,\n" +
                    "               ob.offerOrderQty2,\n" +
                    "               ob.offerUomId,\n" +
                    "               ob.offerUomId2,\n" +
                    "               ob.offerInputStr,\n" +
                    "               um.uomCode as baseUom,\n" +
                    "               p.uomgroupid,\n" +
                    "               CASE\n" +
                    "                 WHEN ob.uomid IS NOT NULL AND ob.uomid  IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                    "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                    "                 ELSE p.defaultuomid\n" +
                    "               END           AS DefaultUomid\n" +
                    "FROM   m_Vansales_Products p\n" +
                    "       LEFT JOIN t_closingStockBooking ob\n" +
                    "              ON ob.prodcode = p.prodcode\n" +
                    "                 AND ob.batchcode = p.batchcode\n" +
                    "                 AND ob.mrp = p.mrp\n" +
                    "                 AND ob.distrcode = p.distrcode\n" +
                    "                 AND ob.salesmanCode = p.salesmanCode\n" +
                    "                 AND ob.upload = 'N'\n" +
                    "       LEFT JOIN m_Vansales_UomMaster um\n" +
                    "              ON um.distrcode = p.distrcode\n" +
                    "                 AND um.cmpCode = p.cmpCode\n" +
                    "                 AND um.prodCode = p.prodcode \n" +
                    "                 AND um.baseUom = 'Y'\n" +
                    "WHERE  p.distrcode = ? AND \n" +
                    "p.salesmanCode = ? COLLATE NOCASE and p.prodCode not in \n(select prodCode from m_opening_stock_master) union " +
                    "SELECT p.prodcode ,\n" +
                    "               p.batchcode,\n" +
                    "               p.prodname,\n" +
                    "               p.prodshortname,\n" +
                    "               p.brandname,\n" +
                    "               p.brandCode,\n" +
                    "               p.prodhiervalname,\n" +
                    "               p.productHierPath,\n" +
                    "               p.sellprice,\n" +
                    "               p.purchaseprice,\n" +
                    "               p.mrp,\n" +
                    "               p.stockinhand,\n" +
                    "               p.prodNetWgt,\n" +
                    "               p.prodWgtType,\n" +
                    "               ob.orderqty,\n" +
                    "               ob.orderqty2,\n" +
                    "               ob.uomid,\n" +
                    "               ob.uomid2,\n" +
                    "               ob.ordervalue,\n" +
                    "               ob.inputStr,\n" +
                    "               ob.unSaleOrderQty,\n" +
                    "               ob.unSaleOrderQty2,\n" +
                    "               ob.unSaleUomId,\n" +
                    "               ob.unSaleUomId2,\n" +
                    "               ob.unSaleInputStr,\n" +
                    "               ob.offerOrderQty,\n" +
                    "               ob.offerOrderQty2,\n" +
                    "               ob.offerUomId,\n" +
                    "               ob.offerUomId2,\n" +
                    "               ob.offerInputStr,\n" +
                    "               um.uomCode as baseUom,\n" +
                    "               p.uomgroupid,\n" +
                    "               CASE\n" +
                    "                 WHEN ob.uomid IS NOT NULL AND ob.uomid  IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                    "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                    "                 ELSE p.defaultuomid\n" +
                    "               END           AS DefaultUomid\n" +
                    "FROM   m_Vansales_Products p\n" +
                    "       LEFT JOIN t_closingStockBooking ob\n" +
                    "              ON ob.prodcode = p.prodcode\n" +
                    "                 AND ob.batchcode = p.batchcode\n" +
                    "                 AND ob.mrp = p.mrp\n" +
                    "                 AND ob.distrcode = p.distrcode\n" +
                    "                 AND ob.salesmanCode = p.salesmanCode\n" +
                    "                 AND ob.upload = 'N'\n" +
                    "       LEFT JOIN m_Vansales_UomMaster um\n" +
                    "              ON um.distrcode = p.distrcode\n" +
                    "                 AND um.cmpCode = p.cmpCode\n" +
                    "                 AND um.prodCode = p.prodcode \n" +
                    "                 AND um.baseUom = 'Y'\n" +
                    "\t\t\t\t INNER JOIN t_Opening_Stock op on\n" +
                    "\t\t\t\t op.prodCode = p.prodCode  and op.upload = 'Y' \n" +
                    "WHERE p.distrcode = ? AND \n" +
                    "p.salesmanCode = ? COLLATE NOCASE";

            // The four values fill the distributor and salesman placeholders of the first SELECT,
            // then those of the second. salesmanCode is compared with COLLATE NOCASE, so S01 and
            // s01 match.
            cursor = db.getDatabase().rawQuery(sql, new String[]{distrCode, salesmanCode, distrCode, salesmanCode});

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    do {
                        OrderProduct orderProduct = new OrderProduct();
                        orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        orderProduct.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        orderProduct.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        orderProduct.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        orderProduct.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                        orderProduct.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("StockInHand")));
                        orderProduct.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        orderProduct.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        orderProduct.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        // The booking's second quantity and UOM go into the stock check fields.
                        // DefaultUomid, chosen by the same CASE as in loadOrderProducts, fills
                        // both the stock default UOM and the default UOM.
                        orderProduct.setStockCheckQty(cursor.getInt(cursor.getColumnIndexOrThrow("OrderQty2")));
                        orderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId2")));
                        orderProduct.setStockDefaultUOMId(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        orderProduct.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("baseUom")));
                        orderProduct.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        orderProduct.setInputStr(cursor.getString(cursor.getColumnIndexOrThrow("inputStr")));

                        orderProduct.setUnSaleOrderQty(cursor.getDouble(cursor.getColumnIndexOrThrow("unSaleOrderQty")));
                        orderProduct.setUnSaleOrderQty2(cursor.getDouble(cursor.getColumnIndexOrThrow("unSaleOrderQty2")));
                        orderProduct.setOfferOrderQty(cursor.getDouble(cursor.getColumnIndexOrThrow("offerOrderQty")));
                        orderProduct.setOfferOrderQty2(cursor.getDouble(cursor.getColumnIndexOrThrow("offerOrderQty2")));
                        orderProduct.setUnSaleUomId(cursor.getString(cursor.getColumnIndexOrThrow("unSaleUomId")));
                        orderProduct.setUnSaleUomId2(cursor.getString(cursor.getColumnIndexOrThrow("unSaleUomId2")));
                        orderProduct.setOfferUomId(cursor.getString(cursor.getColumnIndexOrThrow("offerUomId")));
                        orderProduct.setOfferUomId2(cursor.getString(cursor.getColumnIndexOrThrow("offerUomId2")));
                        orderProduct.setUnSaleInputStr(cursor.getString(cursor.getColumnIndexOrThrow("unSaleInputStr")));
                        orderProduct.setOfferInputStr(cursor.getString(cursor.getColumnIndexOrThrow("offerInputStr")));
                        // As in loadOrderProducts, a NULL or empty order value is skipped rather
                        // than set to 0.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null &&
                                !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }

                        orderProduct.setConversionFactor(VanSalesStockRepository.getConversionFactors(db, orderProduct.getProdCode(), "m_Vansales_UomMaster"));
                        orderProducts.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            closeCursor(cursor);
        }

        return orderProducts;
    }

    /**
     * Lists the UOM codes for a UOM group, one OrderProduct per code. The group id and then the
     * distributor code are bound. Each item carries the code in both its group id and its default
     * UOM.
     */
    public List<OrderProduct> loadUomItems(ProductDbHelper db, String UOMGourpId, String distrCode) {
        String sql;
        List<OrderProduct> orderProducts = new ArrayList<>();
        Cursor c = null;
        try {
            sql = SqlQueries.getUomItemsQuery();
            c = db.getDatabase().rawQuery(sql, new String[]{UOMGourpId, distrCode});
            if ((c != null) && (c.getCount() > 0)) {
                if (c.moveToFirst()) {
                    do {
                        OrderProduct uomItems = new OrderProduct();
                        uomItems.setUomGroupId((c.getString(c.getColumnIndexOrThrow("uomCode"))));
                        uomItems.setDefaultUomid((c.getString(c.getColumnIndexOrThrow("uomCode"))));

                        orderProducts.add(uomItems);
                    } while (c.moveToNext());
                }
                // When the result has rows, the cursor is closed here, and the closeCursor call in
                // finally then does nothing for it; an empty cursor is closed only by closeCursor.
                c.close();
            }
        } catch (Exception ex) {
            // A failing query or read is logged, and the items built so far are returned.
            SalesHelper.getInstance().logDebug(TAG, "getUOMFromDB:Exception- " + ex.getMessage());
        } finally {
            closeCursor(c);
        }
        return orderProducts;
    }

    /**
     * Sets isVisit to C on the m_retailer row of a distributor, salesman, route and customer, then
     * calls closeDb. If no row matches, nothing changes.
     */
    public void markVisitCompleted(DatabaseConnection connection, String distributorCode, String salesmanCode, String routeCode,
                                   String retailerCode) {
        SQLiteDatabase sqLiteDatabase = connection.getDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isVisit", "C");
        String[] whereArgs = {distributorCode, salesmanCode, routeCode, retailerCode};
        sqLiteDatabase.update("m_retailer", contentValues, "distrCode = ? and salesmanCode = ? and " +
                "routeCode = ? and customerCode = ?", whereArgs);
        connection.closeDb();
    }

    /**
     * Closes a cursor unless it is null or already closed. Methods that close their cursor early
     * can therefore still call this in finally without closing it twice.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
