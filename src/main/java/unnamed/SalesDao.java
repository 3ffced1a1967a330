/*
 * Reads and writes the sales app's local SQLite tables through a ProductDbHelper passed into every
 * method, turning cursor rows into model objects, lists, JSON or single values. Most readers run a
 * parameterised rawQuery, copy each cursor row into a fresh model and return a list that stays
 * empty, not null, when nothing matches or a caught failure is logged through SalesHelper. Writers
 * fill ContentValues with codes from PreferenceManager and an upload flag of "N", which other
 * methods here later select on. Many methods, and some helpers midway, call closeDb, so every step
 * fetches the database again instead of holding one handle.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantalio.productsfa.models.BillReportRecord;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.KpiAchievement;
import com.lantalio.productsfa.models.SalesForceLevel;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.models.ScreenConfig;
import com.lantalio.productsfa.models.StockistInfo;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SalesDao performs the raw SQL operations for the sales-domain tables.
 *
 * <p>This class provides methods for:</p>
 * <ul>
 *   <li>Sales queries (monthly/yearly trends, pending, cancelled, delivered, achieved, etc.)</li>
 *   <li>Sales hierarchy lookups</li>
 *   <li>Attendance and supervisor visit data</li>
 *   <li>Feedback, visibility and target achievement data</li>
 *   <li>Screen configuration and reason code retrieval</li>
 * </ul>
 */
public class SalesDao {
    /**
     * Log tag passed to every SalesHelper and Log call in this class, so all messages from these
     * queries can be filtered under one name.
     */
    private static final String TAG = "SalesDao";

    /**
     * Builds the hierarchy query for a parent, leaving out the given levels.
     */
    private Cursor queryHierarchyExcludingLevels(String cmpCode, String parentCode, List<Integer> excludedLevels, SQLiteDatabase db) {
        // Each excluded level adds one " AND sflevelCode !=?" clause and one bound value, so
        // placeholders and arguments stay in step: excludedLevels [3, 5] gives " AND sflevelCode
        // !=? AND sflevelCode !=?" with arguments {cmpCode, parentCode, "3", "5"}. The array is
        // sized for the two fixed base-query values plus one per level. An empty list leaves the
        // builder empty, and the query reduces to the plain lookup of children by company and
        // parent.
        StringBuilder builder = new StringBuilder();
        String[] whereArgs = new String[excludedLevels.size() + 2];
        int index = 0;
        whereArgs[0] = cmpCode;
        whereArgs[1] = parentCode;
        for (; index < excludedLevels.size(); index++) {
            if (index == 0) {
                // The first clause replaces the builder instead of appending to it; because the
                // builder is still empty at that point, the text is the same as an append would
                // give.
                builder = new StringBuilder(" AND sflevelCode !=?");
            } else {
                builder.append(" AND ");
                builder.append("sflevelCode");
                builder.append(" !=?");
            }
            // The offset of two skips the slots already holding cmpCode and parentCode; each level
            // is bound as its decimal string, which SQLite compares against the stored level code.
            whereArgs[index + 2] = String.valueOf(excludedLevels.get(index));
        }
        // The exclusion clauses sit between the parent filter and ORDER BY, so the remaining
        // children are still returned sorted by salesForceName.
        return db.rawQuery("Select * from r_sales_hierarchy_value where cmpCode=? AND parentCode=? " + builder
                + " ORDER BY salesForceName", whereArgs);
    }

    /**
     * Same as {@link #queryHierarchyExcludingLevels} but joined with the hierarchy level table.
     */
    private Cursor queryHierarchyJoinExcludingLevels(String cmpCode, String parentCode, List<Integer> excludedLevels, SQLiteDatabase db) {
        // Builds the exclusion clauses the same way as queryHierarchyExcludingLevels, with the
        // same argument layout of company, parent, then one value per excluded level; only the
        // base query differs, joining r_sales_hierarchy on the level code so each row also carries
        // that level's columns.
        StringBuilder builder = new StringBuilder();
        String[] whereArgs = new String[excludedLevels.size() + 2];
        int index = 0;
        whereArgs[0] = cmpCode;
        whereArgs[1] = parentCode;
        for (; index < excludedLevels.size(); index++) {
            if (index == 0) {
                builder = new StringBuilder(" AND sflevelCode !=?");
            } else {
                builder.append(" AND ");
                builder.append("sflevelCode");
                builder.append(" !=?");
            }
            whereArgs[index + 2] = String.valueOf(excludedLevels.get(index));
        }
        // The base filters and the sort use the shv alias, so they refer to the hierarchy value
        // table's own company, parent and name columns rather than to the joined level table.
        return db.rawQuery("Select * from r_sales_hierarchy_value shv inner join r_sales_hierarchy sh on shv.sflevelCode = sh.shLastLevelCode where shv.cmpCode=? AND shv.parentCode=? "
                + builder + " ORDER BY shv.salesForceName", whereArgs);
    }

    /**
     * Fetch month-to-date sales trends grouped by report day
     * @param customerCode get data specific to this retailer, all retailers when empty
     */
    List<SalesRecord> getMtdMonthTrendsSales(ProductDbHelper productDbHelper, String distributorCode, String salesManCode,String customerCode) {
        List<SalesRecord> listMonth = new ArrayList<>();
        try {
            productDbHelper.openDb();
            String query;
            String[] whereArgs;
            Cursor cursor;
            // The doubled negation reads as: when customerCode is null or empty, run the query
            // without a customer filter. Both branches sum the four value and quantity columns per
            // reportDay, so several retailer rows on day 5 collapse into one SalesRecord for day 5
            // holding their totals.
            if(!(customerCode!=null && !customerCode.isEmpty())){
                query = "SELECT cmpCode,distrCode,salesmanCode,reportDay,sum(currentSalesValue) as currentSalesValue,"
                        + "sum(previousSalesValue) as previousSalesValue,sum(currentSalesQty) as currentSalesQty,"
                        + "sum(previousSalesQty) as previousSalesQty from r_mtdMonthTrendsSales"
                        + " where distrCode=? AND salesmanCode =? group by reportDay order by reportDay Asc";
                whereArgs = new String[]{distributorCode, salesManCode};
                cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            } else {
                query = "SELECT cmpCode,distrCode,salesmanCode,reportDay,sum(currentSalesValue) as currentSalesValue,"
                        + "sum(previousSalesValue) as previousSalesValue,sum(currentSalesQty) as currentSalesQty,"
                        + "sum(previousSalesQty) as previousSalesQty from r_mtdMonthTrendsSales"
                        + " where distrCode=? AND salesmanCode =? AND customerCode =? group by reportDay order by reportDay Asc";
                whereArgs = new String[]{distributorCode, salesManCode,customerCode};
                cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            }

            // Rows arrive ordered by reportDay ascending, so the list is already in day order for
            // a trend chart; no rows, for example a salesman with no month-to-date sales, leave
            // the list empty.
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesRecord rec = new SalesRecord();
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        // reportDay is read as text and parsed; a null or non-numeric value
                        // throws, the catch below logs it, and the method returns only the records
                        // added before that row.
                        rec.setReportDay(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("reportDay"))));
                        rec.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                        rec.setPreviousSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                        rec.setCurrentSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("currentSalesQty")));
                        rec.setPreviousSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("previousSalesQty")));
                        listMonth.add(rec);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            // Any failure is logged and swallowed, so callers always get a list, possibly empty or
            // partial, never an exception from this method.
            SalesHelper.getInstance().logException(TAG,"getMTDMonthTrendsSales: "+e.getMessage(), e);
        }
        return listMonth;
    }

    /**
     * @return List<SalesRecord> grouped by customer and sorted according to highest sales
     */
    List<SalesRecord> getMtdMonthTrendsSalesByCustomer(ProductDbHelper productDbHelper, String distributorCode, String salesManCode) {
        List<SalesRecord> listMonth = new ArrayList<>();
        try {
            productDbHelper.openDb();
            // Sums over the whole distributor and salesman slice per customerCode; reportDay is
            // not aggregated, so SQLite takes it from one row of each customer group. ORDER BY
            // uses the summed currentSalesValue alias, putting the customer with the largest
            // month-to-date sales first.
            String query = "SELECT customerName,customerCode,reportDay,sum(currentSalesValue) as currentSalesValue,"
                        + "sum(previousSalesValue) as previousSalesValue,sum(currentSalesQty) as currentSalesQty,"
                        + "sum(previousSalesQty) as previousSalesQty from r_mtdMonthTrendsSales"
                        + " where distrCode=? AND salesmanCode =? group by customerCode order by currentSalesValue Desc";
            String[] whereArgs = new String[]{distributorCode, salesManCode};
            Cursor cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesRecord rec = new SalesRecord();
                        rec.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                        rec.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                        rec.setReportDay(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("reportDay"))));
                        rec.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                        rec.setPreviousSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                        rec.setCurrentSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("currentSalesQty")));
                        rec.setPreviousSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("previousSalesQty")));
                        // Runs a second query against r_RetailerDashboard for every customer while
                        // this cursor is still open, so the number of queries grows with the
                        // number of customers returned; the value found there fills
                        // lastThreeMonthsSalesValue.
                        rec.setLastThreeMonthsSalesValue(getLastThreeMonthsSales(productDbHelper,distributorCode,salesManCode,
                                cursor.getString(cursor.getColumnIndexOrThrow("customerCode"))));
                        listMonth.add(rec);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getMTDMonthTrendsSalesCustomerWise: "+e.getMessage(), e);
        }
        return listMonth;
    }

    /**
     * Returns the l3MonthSales of the matching dashboard row, or 0.0 when no row matches or the
     * query fails; with several matches the loop keeps overwriting, so the last row read wins. The
     * primitive result is boxed into the Double return type.
     */
    private Double getLastThreeMonthsSales(ProductDbHelper productDbHelper, String distributorCode, String salesManCode,String customerCode){
        double monthlySales = 0.0;
        try {
            // Opens the database itself although getMtdMonthTrendsSalesByCustomer already opened
            // it, so this helper also works when called on its own.
            productDbHelper.openDb();
            String query  = "SELECT l3MonthSales,customerCode from r_RetailerDashboard where distrCode=? and salesmanCode=? and customerCode=?";
            Cursor cursor = productDbHelper.getDb().rawQuery(query,new String[]{distributorCode,salesManCode,customerCode});
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        monthlySales = cursor.getDouble(cursor.getColumnIndexOrThrow("l3MonthSales"));
                        SalesHelper.getInstance().logDebug(TAG,"COLUMN_CUSTOMER_CODE MonthTrends: "+ customerCode);
                        SalesHelper.getInstance().logDebug(TAG,"COLUMN_CUSTOMER_CODE ThreeMonths: "+cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getMTDMonthTrendsSalesCustomerWise: "+e.getMessage(), e);
        }
        return monthlySales;
    }


    /**
     * Fetch month-to-date sales grouped by week
     */
    List<SalesRecord> getMtdWeekSales(ProductDbHelper productDbHelper, String distributorCode, String salesManCode) {
        List<SalesRecord> listWeek = new ArrayList<>();
        try {
            productDbHelper.openDb();
            // Groups by weekCount rather than reportDay, so each SalesRecord covers one week
            // bucket of the same month-to-date table that getMtdMonthTrendsSales reads; this
            // method has no customer filter and always covers all retailers of the salesman.
            String query = "SELECT cmpCode,distrCode,salesmanCode,weekCount,sum(currentSalesValue) as currentSalesValue,"
                        + "sum(previousSalesValue) as previousSalesValue,sum(currentSalesQty) as currentSalesQty,"
                        + "sum(previousSalesQty) as previousSalesQty from r_mtdMonthTrendsSales"
                        + " where distrCode=? AND salesmanCode =? group by weekCount order by weekCount Asc";
            String[] whereArgs = new String[]{distributorCode, salesManCode};
            Cursor cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesRecord rec = new SalesRecord();
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        // weekCount is kept as text, unlike reportDay and months in the sibling
                        // methods, so no parsing step can fail on this field.
                        rec.setWeeks(cursor.getString(cursor.getColumnIndexOrThrow("weekCount")));
                        rec.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                        rec.setPreviousSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                        rec.setCurrentSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("currentSalesQty")));
                        rec.setPreviousSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("previousSalesQty")));
                        listWeek.add(rec);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getMTDWeekSales: "+e.getMessage(), e);
        }
        return listWeek;
    }

    /**
     * Fetch year-to-date sales trends grouped by month
     * @param customerCode get data specific to this retailer, all retailers when empty
     */
    List<SalesRecord> getYtdYearTrendsSales(ProductDbHelper productDbHelper, String distributorCode, String salesManCode,String customerCode) {
        List<SalesRecord> listWeek = new ArrayList<>();
        try {
            productDbHelper.openDb();
            String query;
            String[] whereArgs;
            Cursor cursor;
            // Here the customer test is written positively, the reverse of getMtdMonthTrendsSales,
            // but the rule is the same: a null or empty customerCode means all customers of the
            // salesman, grouped per month.
            if(customerCode!=null && !customerCode.isEmpty()) {
                query = "SELECT cmpCode,distrCode,salesmanCode,months,sum(currentSalesValue) as currentSalesValue,"
                        + "sum(previousSalesValue) as previousSalesValue,sum(currentSalesQty) as currentSalesQty,"
                        + "sum(previousSalesQty) as previousSalesQty from r_ytdYearTrendsSales"
                        + " where distrCode=? AND salesmanCode =? AND customerCode =? group by months order by months Asc";
                whereArgs = new String[]{distributorCode, salesManCode,customerCode};
                cursor = productDbHelper.getDb().rawQuery(query, whereArgs);
            }else {
                query = "SELECT cmpCode,distrCode,salesmanCode,months,sum(currentSalesValue) as currentSalesValue,"
                        + "sum(previousSalesValue) as previousSalesValue,sum(currentSalesQty) as currentSalesQty,"
                        + "sum(previousSalesQty) as previousSalesQty from r_ytdYearTrendsSales"
                        + " where distrCode=? AND salesmanCode =? group by months order by months Asc";
                whereArgs = new String[]{distributorCode, salesManCode};
                cursor = productDbHelper.getDb().rawQuery(query, whereArgs);
            }
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesRecord rec = new SalesRecord();
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        // months is parsed from text like reportDay; a null or non-numeric value
                        // throws into the catch, and the list returned holds only the months read
                        // before it.
                        rec.setMonths(Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("months"))));
                        rec.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                        rec.setPreviousSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                        rec.setCurrentSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("currentSalesQty")));
                        rec.setPreviousSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("previousSalesQty")));
                        listWeek.add(rec);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getYTDYearTrendsSales: "+e.getMessage(), e);
        }
        return listWeek;
    }

    /**
     * Fetch yearly sales data customer wise together with the retailer targets
     */
    List<SalesRecord> getYearSalesRetailerWise(ProductDbHelper productDbHelper, String distributorCode, String salesManCode) {
        List<SalesRecord> listWeek = new ArrayList<>();
        try {
            productDbHelper.openDb();
            // Sums year-to-date values per customerCode and attaches the dashboard's mtdvaltarget
            // and mtdvoltarget through a LEFT JOIN, so a customer with sales but no dashboard row
            // still appears in the list. Rows are sorted by the summed currentSalesValue, highest
            // first.
            String query = "SELECT mts.cmpcode AS cmpCode,\n" +
                    "       mts.distrcode AS distrCode,\n" +
                    "       mts.salesmancode AS salesmanCode,\n" +
                    "       mts.customercode AS customerCode,\n" +
                    "       mts.customername AS customerName,\n" +
                    "       Sum(mts.currentsalesvalue) AS currentSalesValue,\n" +
                    "       Sum(mts.currentsalesqty) AS currentSalesQty,\n" +
                    "       Sum(mts.previoussalesvalue) AS previousSalesValue,\n" +
                    "       r.mtdvaltarget,\n" +
                    "       r.mtdvoltarget\n" +
                    "FROM   r_ytdYearTrendsSales mts\n" +
                    "       LEFT JOIN r_RetailerDashboard r\n" +
                    "                 ON mts.distrcode = r.distrcode\n" +
                    "                 AND mts.salesmancode = r.salesmancode\n" +
                    "                 AND mts.customercode = r.customercode\n" +
                    "WHERE  mts.distrcode = ?\n" +
                    "       AND mts.salesmancode = ?\n" +
                    "GROUP  BY mts.customercode\n" +
                    "ORDER  BY currentsalesvalue DESC  ";
            String[] whereArgs = new String[]{distributorCode, salesManCode};
            Cursor cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesRecord rec = new SalesRecord();
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        rec.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                        rec.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                        rec.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                        // The summed current value is copied into salesValues as well, so code
                        // reading either field of the record sees the same number.
                        rec.setSalesValues(rec.getCurrentSalesValue());
                        rec.setPreviousSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                        rec.setCurrentSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("currentSalesQty")));
                        rec.setTargetSales(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdValTarget")));
                        rec.setTargetVol(cursor.getInt(cursor.getColumnIndexOrThrow("mtdVolTarget")));
                        listWeek.add(rec);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getYearSalesRetailerWise: "+e.getMessage(), e);
        }
        return listWeek;
    }

    /**
     * Fetch the unbilled months other than the current month
     */
    ArrayList<String> getUnbilledMonths(ProductDbHelper productDbHelper, String distributorCode, String salesManCode,String currentMonth){
        ArrayList<String> listMonth = new ArrayList<>();
        String query;
        Cursor cursor;
        String[] whereArgs;
        // An empty salesManCode drops the salesman filter and lists months for the whole
        // distributor; salesManCode must not be null, because isEmpty is called on it and this
        // method has no catch.
        if(salesManCode.isEmpty()){
            // The month equal to currentMonth is left out, and GROUP BY returns each remaining
            // month once; ordering by lastDate descending puts the most recent unbilled month
            // first, with lastDate taken from one row of each month group.
            query = "SELECT months FROM r_last3MonthUnbilled where distrCode=? AND months!=? GROUP BY months ORDER BY lastDate Desc";
            whereArgs = new String[]{distributorCode,currentMonth};
            // No openDb call precedes getDb in this method; it relies on getDb returning a usable
            // handle and closes the database after reading.
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        }else {
            query = "SELECT months FROM r_last3MonthUnbilled where distrCode=? AND salesmanCode=? AND months!=? GROUP BY months ORDER BY lastDate Desc";
            whereArgs = new String[]{distributorCode, salesManCode,currentMonth};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        }
        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    listMonth.add(cursor.getString(cursor.getColumnIndexOrThrow("months")));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return listMonth;
    }

    /**
     * Fetch unbilled retailers of the given month
     */
    List<SalesRecord> getUnbilledRetailers(ProductDbHelper productDbHelper, String distrCode, String salesManCode, String month) {
        List<SalesRecord> list = new ArrayList<>();
        String query;
        Cursor cursor;
        String[] whereArgs;
        // Same rule as getUnbilledMonths: an empty salesManCode means every salesman of the
        // distributor, and null is not allowed. The two branches sort differently, by customer
        // name case-insensitively for the distributor view and by route name for one salesman.
        if (salesManCode.isEmpty()) {
            query = " select * from r_last3MonthUnbilled where distrCode=? AND months=? ORDER BY customerName COLLATE NOCASE ASC  ;";
            whereArgs = new String[]{distrCode, month};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        } else {
            // COLLATE NOCASE here attaches to the months comparison, so the month argument matches
            // regardless of letter case; the route ordering uses routeName's own collation.
            query = " select * from r_last3MonthUnbilled where distrCode=? AND salesmanCode=?  AND months=? collate nocase order by routeName ASC";
            whereArgs = new String[]{distrCode, salesManCode,month};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        }
        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    SalesRecord unbilledRecord = new SalesRecord();
                    unbilledRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    unbilledRecord.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    unbilledRecord.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                    unbilledRecord.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                    unbilledRecord.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    unbilledRecord.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                    unbilledRecord.setLastbillDate(cursor.getString(cursor.getColumnIndexOrThrow("lastDate")));
                    // diffDays is parsed into reportDay; like lastDate below, a null or
                    // non-numeric value throws out of the method, since no try block surrounds
                    // this loop.
                    unbilledRecord.setReportDay(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("diffDays"))));
                    Date currentDate = Calendar.getInstance().getTime();
                    // The day gap is recomputed against the device clock on every call: lastDate
                    // is parsed as a long, turned into a Date by DateUtils.toDate and passed with
                    // the current time to DateUtils.getDaysBetween, so the value grows day by day
                    // even when the stored row does not change.
                    unbilledRecord.setDayDifferenceLastBilled(DateUtils.getDaysBetween(
                            DateUtils.toDate(Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow("lastDate")))), currentDate));
                    list.add(unbilledRecord);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return list;
    }

    /**
     * Runs the query text that SalesQueries.leaveReasonQuery builds for geoStrId with no bound
     * arguments, so every value the query needs must already be inside that text; each row must
     * expose ReasonCode and ReasonName. No match gives an empty list.
     */
    List<ReasonEntry> getReasonsByQuery(ProductDbHelper productDbHelper, String geoStrId){
        List<ReasonEntry> reasonEntryList = new ArrayList<>();
        String query = SalesQueries.leaveReasonQuery(geoStrId);
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,null);
        if(cursor!=null && cursor.getCount()>0){
            // A new cursor sits before its first row, so moveToNext alone visits every row,
            // starting with the first.
            while(cursor.moveToNext()){
                ReasonEntry reasonEntry = new ReasonEntry();
                reasonEntry.setReasonCode(cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")));
                reasonEntry.setReasonName(cursor.getString(cursor.getColumnIndexOrThrow("ReasonName")));
                reasonEntryList.add(reasonEntry);
            }
            cursor.close();
        }
        return reasonEntryList;
    }

    /**
     * Month-to-date counterpart of getYearSalesRetailerWise: the same column aliases, the same
     * LEFT JOIN to r_RetailerDashboard for targets and the same descending order by summed sales
     * value, but read from r_mtdMonthTrendsSales; failures are logged and give the list built so
     * far.
     */
    List<SalesRecord> getMtdMonthSalesRetailerWise(ProductDbHelper productDbHelper, String distributorCode, String salesManCode) {
        String query;
        Cursor cursor;
        String[] whereArgs;
        List<SalesRecord> listMonth = new ArrayList<>();
        try {
            productDbHelper.openDb();
            query = "SELECT mts.cmpcode AS cmpCode,\n" +
                    "       mts.distrcode AS distrCode,\n" +
                    "       mts.salesmancode AS salesmanCode,\n" +
                    "       mts.customercode AS customerCode,\n" +
                    "       mts.customername AS customerName,\n" +
                    "       Sum(mts.currentsalesvalue) AS currentSalesValue,\n" +
                    "       Sum(mts.currentsalesqty) AS currentSalesQty,\n" +
                    "       Sum(mts.previoussalesvalue) AS previousSalesValue,\n" +
                    "       r.mtdvaltarget,\n" +
                    "       r.mtdvoltarget\n" +
                    "FROM   r_mtdMonthTrendsSales mts\n" +
                    "       LEFT JOIN r_RetailerDashboard r\n" +
                    "                 ON mts.distrcode = r.distrcode\n" +
                    "                 AND mts.salesmancode = r.salesmancode\n" +
                    "                 AND mts.customercode = r.customercode\n" +
                    "WHERE  mts.distrcode = ? \n" +
                    "       AND mts.salesmancode = ? \n" +
                    "GROUP  BY mts.customercode\n" +
                    "ORDER  BY currentsalesvalue DESC  ";
            whereArgs = new String[]{distributorCode, salesManCode};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesRecord rec = new SalesRecord();
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        rec.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                        rec.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                        rec.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                        // salesValues is filled from the current value just read, matching the
                        // yearly method so both lists can feed the same display code.
                        rec.setSalesValues(rec.getCurrentSalesValue());
                        rec.setPreviousSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                        rec.setCurrentSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("currentSalesQty")));
                        rec.setTargetSales(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdValTarget")));
                        rec.setTargetVol(cursor.getInt(cursor.getColumnIndexOrThrow("mtdVolTarget")));
                        listMonth.add(rec);
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null)
                cursor.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getMTDMonthSalesRetailerWise: "+e.getMessage(), e);
        }
        return listMonth;
    }

    /**
     * Always returns a SalesmanTarget: the first matching row fills it, and with no match its
     * fields keep whatever defaults SalesmanTarget gives them. There is no try block, so a
     * database error reaches the caller.
     */
    SalesmanTarget getSalesmanTargets(ProductDbHelper productDbHelper, String distributorCode, String salesManCode) {
        SalesmanTarget salesmanTarget = new SalesmanTarget();
        String query = "Select * from r_salesmanTargets where distrCode=? and salesmanCode=?";
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query, new String[]{distributorCode, salesManCode});
        // Only the first row is read; further rows for the same distributor and salesman are
        // ignored.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            salesmanTarget.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
            salesmanTarget.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
            salesmanTarget.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
            salesmanTarget.setMonthValue(cursor.getDouble(cursor.getColumnIndexOrThrow("curMonthValue")));
            salesmanTarget.setMonthVolume(cursor.getInt(cursor.getColumnIndexOrThrow("curMonthVolume")));
            salesmanTarget.setYearValue(cursor.getDouble(cursor.getColumnIndexOrThrow("yearValue")));
            salesmanTarget.setYearVolume(cursor.getInt(cursor.getColumnIndexOrThrow("yearVolume")));
            salesmanTarget.setWorkingDays(cursor.getInt(cursor.getColumnIndexOrThrow("workingDays")));
        }
        if (cursor != null)
            cursor.close();

        return salesmanTarget;
    }

    /**
     * Fetch pending bills, for one retailer when customerCode is not empty
     */
    List<BillReportRecord> getPendingBills(ProductDbHelper productDbHelper, String distrCode, String salesManCode, String customerCode) {
        List<BillReportRecord> list = new ArrayList<>();
        String query;
        String[] whereArgs;
        Cursor cursor;
        // customerCode must be non-null; an empty string lists the pending bills of all customers
        // of the salesman, otherwise only that retailer's bills, in both cases newest invoiceDate
        // first.
        if(!customerCode.isEmpty()){
            query = " select * from r_pendingBillsReport where distrCode=? AND salesmanCode =? AND customerCode =? ORDER BY invoiceDate DESC";
            whereArgs = new String[]{distrCode, salesManCode,customerCode};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        } else {
            query = " select * from r_pendingBillsReport where distrCode=? AND salesmanCode =? ORDER BY invoiceDate DESC";
            whereArgs = new String[]{distrCode, salesManCode};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        }
        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    BillReportRecord billReportRecord = new BillReportRecord();
                    billReportRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    billReportRecord.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    billReportRecord.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    billReportRecord.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                    // orderValue is read as text and converted with Double.valueOf, so a null or
                    // non-numeric value throws out of the method, which has no catch; the database
                    // is then left open.
                    billReportRecord.setOrderValue(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("orderValue"))));
                    billReportRecord.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("invoiceDate")));
                    billReportRecord.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                    list.add(billReportRecord);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)cursor.close();
        productDbHelper.closeDb();
        return list;
    }

    /**
     * Same branch rule as getPendingBills, against r_cancelBillsReport; the cancelled invoice's
     * salesValue and invoiceNo are stored in the orderValue and orderNo fields, so both reports
     * share the BillReportRecord model and its display code.
     */
    public List<BillReportRecord> getCancelBills(ProductDbHelper productDbHelper, String distrCode, String salesManCode, String customerCode) {
        List<BillReportRecord> listCancel = new ArrayList<>();
        String query;
        String[] whereArgs;
        Cursor cursor;
        if(!customerCode.isEmpty()){
            query = " select * from r_cancelBillsReport where distrCode=? AND salesmanCode =? AND customerCode =? ORDER BY invoiceDate DESC";
            whereArgs = new String[]{distrCode, salesManCode,customerCode};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        } else {
            query = " select * from r_cancelBillsReport where distrCode=? AND salesmanCode =? ORDER BY invoiceDate DESC";
            whereArgs = new String[]{distrCode, salesManCode};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        }
        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    BillReportRecord record = new BillReportRecord();
                    record.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    record.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    record.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    record.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                    record.setOrderValue(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("salesValue"))));
                    record.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("invoiceDate")));
                    record.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                    listCancel.add(record);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return listCancel;
    }

    /**
     * Unlike the pending and cancelled reports, this query always filters by customerCode, so
     * there is no all-customers form; an empty customerCode matches only rows stored with an empty
     * code. Rows come newest deliveryDate first.
     */
    List<BillReportRecord> getDeliveryReport(ProductDbHelper productDbHelper, String distrCode, String salesManCode, String customerCode) {
        List<BillReportRecord> listCancel = new ArrayList<>();
        String query;
        String[] whereArgs;
        Cursor cursor;
        query = " select * from r_deliveryReport where distrCode=? AND salesmanCode =? AND customerCode =? ORDER BY deliveryDate DESC";
        whereArgs = new String[]{distrCode, salesManCode,customerCode};
        cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    BillReportRecord record = new BillReportRecord();
                    record.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    record.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    record.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    record.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                    record.setOrderValue(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("orderValue"))));
                    record.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("invoiceDate")));
                    record.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("deliveryDate")));
                    record.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                    listCancel.add(record);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)cursor.close();
        productDbHelper.closeDb();
        return listCancel;
    }

    /**
     * Pending orders follow the same empty-customer rule as getPendingBills, but the rows are
     * sorted by orderDate and the date field is filled from orderDate instead of invoiceDate.
     */
    List<BillReportRecord> getPendingOrders(ProductDbHelper productDbHelper, String distrCode, String salesManCode, String customerCode) {
        List<BillReportRecord> list = new ArrayList<>();
        String query;
        Cursor cursor;
        String[] whereArgs;
        if(!customerCode.isEmpty()){
           query = " select * from r_pendingOrderReport where distrCode=? AND salesmanCode =? AND customerCode =? ORDER BY orderDate DESC";
           whereArgs = new String[]{distrCode, salesManCode,customerCode};
           cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        } else {
           query = " select * from r_pendingOrderReport where distrCode=? AND salesmanCode =? ORDER BY orderDate DESC";
           whereArgs = new String[]{distrCode, salesManCode};
           cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
        }

        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    BillReportRecord billReportRecord = new BillReportRecord();
                    billReportRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    billReportRecord.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    billReportRecord.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    billReportRecord.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                    billReportRecord.setOrderValue(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("orderValue"))));
                    billReportRecord.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("orderDate")));
                    billReportRecord.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                    list.add(billReportRecord);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return list;
    }

    /**
     * columnName is used twice: SalesQueries.salesHierarchyQuery builds the query from it, and the
     * same name is then read from each row, so that query must return such a column. "Users" is
     * returned when no row matches or the query fails; with several rows the last one read wins.
     */
    public String getNextLevelName(ProductDbHelper productDbHelper, String code, String columnName) {
        String nextLevelName = "Users";
        try {
            Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(SalesQueries.salesHierarchyQuery(columnName), new String[]{code});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    nextLevelName = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                }
                cursor.close();
            }
            productDbHelper.closeDb();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getNextLevelName: "+e.getMessage(), e);
        }
        return nextLevelName;
    }

    /**
     * Loads every screen configuration row of the company in menuSequence order, with the same
     * field mapping as getScreenConfigDetails but without a module filter; a failure is logged and
     * the rows read so far are returned.
     */
    public List<ScreenConfig> getOfflineScreenConfig(ProductDbHelper productDbHelper,String cmpCode) {
        List<ScreenConfig> screenConfigList = new ArrayList<>();
        try {
            String query = "Select * from c_ScreenConfiguration where cmpCode=? ORDER BY menuSequence ASC";
            Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,new String[]{cmpCode});
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    ScreenConfig rec = new ScreenConfig();
                    rec.setModuleName(cursor.getString(cursor.getColumnIndexOrThrow("moduleName")));
                    rec.setModuleNo(cursor.getInt(cursor.getColumnIndexOrThrow("moduleNo")));
                    rec.setScreenName(cursor.getString(cursor.getColumnIndexOrThrow("screenName")));
                    rec.setScreenNo(cursor.getInt(cursor.getColumnIndexOrThrow("screenNo")));
                    rec.setChecked(cursor.getString(cursor.getColumnIndexOrThrow("checked")));
                    rec.setSequence(cursor.getInt(cursor.getColumnIndexOrThrow("sequence")));
                    rec.setMenuSequence(cursor.getInt(cursor.getColumnIndexOrThrow("menuSequence")));
                    screenConfigList.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getOfflineScreenConfig: "+e.getMessage(), e);
        }
        return screenConfigList;
    }

    /**
     * The SQL comes from SalesQueries.salesAchievedQuery for queryType and userType, and exactly
     * two values, distrCode then salesManCode, are bound, so that query must have two placeholders
     * in that order and an achieved column. Only the first row is read; 0.0 is returned when
     * nothing matches or an error is logged.
     */
    Double getAchievedSalesValue(ProductDbHelper productDbHelper, String queryType,String distrCode,String salesManCode,String userType) {
        Double value = 0.0;
        String query;
        Cursor cursor;
        String[] whereArgs;
        query = SalesQueries.salesAchievedQuery(queryType,userType);
        try {
            whereArgs = new String[]{distrCode,salesManCode};
            cursor = productDbHelper.getDb().rawQuery(query,whereArgs);
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    value = cursor.getDouble(cursor.getColumnIndexOrThrow("achieved"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getAchievedSalesValue: "+e.getMessage(), e);
        } finally{
            // Closing in finally releases the database whether the read succeeded or threw.
            productDbHelper.closeDb();
        }
        return value;
    }

    /**
     * Fetch total and actual coverage; for user type 110 the coverage columns are summed,
     * otherwise actual coverage and actual productivity.
     */
    int[] getTotalCoverageValues(ProductDbHelper productDbHelper, String distributorCode,String salesManCode,int userType) {
        // Index 0 is read from the TotalMonthCoverage alias and index 1 from the
        // ActualMonthCoverage alias; both stay 0 when the cursor yields no row.
        int[] coverage = new int[]{0, 0};
        String query;
        Cursor cursor;
        // userType 110 sums TotalMonthCoverage and ActualMonthCoverage; any other type puts summed
        // ActualMonthCoverage and ActualMonthProductivity under the same aliases, so the reading
        // code below serves both. For a non-110 user with rows of coverage 3 and 4 and
        // productivity 1 and 2, the result is {7, 3}. An empty salesManCode sums over the whole
        // distributor.
        if(userType == 110){
            if(salesManCode.isEmpty()) {
                query = "SELECT sum(TotalMonthCoverage) as TotalMonthCoverage,sum(ActualMonthCoverage) as ActualMonthCoverage"
                        + " from r_RetailerDashboard where distrCode=?";
                cursor = productDbHelper.getDb().rawQuery(query, new String[]{distributorCode});
            } else {
                query = "SELECT sum(TotalMonthCoverage) as TotalMonthCoverage,sum(ActualMonthCoverage) as ActualMonthCoverage"
                        + " from r_RetailerDashboard where distrCode=? and salesmanCode=?";
                cursor = productDbHelper.getDb().rawQuery(query, new String[]{distributorCode,salesManCode});
            }
        } else {
            if(salesManCode.isEmpty()) {
                query = "SELECT sum(ActualMonthCoverage) as TotalMonthCoverage,sum(ActualMonthProductivity) as ActualMonthCoverage"
                        + " from r_RetailerDashboard where distrCode=?";
                cursor = productDbHelper.getDb().rawQuery(query, new String[]{distributorCode});
            } else {
                query = "SELECT sum(ActualMonthCoverage) as TotalMonthCoverage,sum(ActualMonthProductivity) as ActualMonthCoverage"
                        + " from r_RetailerDashboard where distrCode=? and salesmanCode=?";
                cursor = productDbHelper.getDb().rawQuery(query, new String[]{distributorCode,salesManCode});
            }
        }
        // The queries run before this try block, so an error while executing them reaches the
        // caller; only reading the result is guarded. An aggregate without GROUP BY returns one
        // row even when no dashboard row matches.
        try {
            if (cursor != null && cursor.getCount()>0) {
                if (cursor.moveToFirst()) {
                    coverage[0] = cursor.getInt(cursor.getColumnIndexOrThrow("TotalMonthCoverage"));
                    coverage[1] = cursor.getInt(cursor.getColumnIndexOrThrow("ActualMonthCoverage"));
                }else {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getTotalCoverageValues: "+e.getMessage(), e);
        } finally {
            // The finally block closes the cursor and the database on every path, including after
            // the close in the else branch above.
            if (cursor != null) cursor.close();
            productDbHelper.closeDb();
        }
        return coverage;
    }

    /**
     * Reads r_customkpisReport rows of the salesman for fixed moduleNo, screenNo and
     * ChildAvailable values, in SequenceNo order. SalesRecord fields are reused: the KPI name goes
     * into lastbillDate, Achievement into currentSalesValue and target into targetSales, so
     * readers of this list must look in those fields.
     */
    public List<SalesRecord> fetchCustomKpis(ProductDbHelper productDbHelper, String salesmanCode) {
        List<SalesRecord> salesRecords = new ArrayList<>();
        String query;
        Cursor cursor;
        try {
            query = " Select * from r_customkpisReport where salesmanCode=? and moduleNo=? and screenNo=? and ChildAvailable=? order by SequenceNo Asc";
            cursor = productDbHelper.getReadableDatabase().rawQuery(query,new String[]{salesmanCode,"54","1","N"});
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesRecord salesRecord = new SalesRecord();
                    salesRecord.setLastbillDate(cursor.getString(cursor.getColumnIndexOrThrow("kpiName")));
                    salesRecord.setCurrentSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("Achievement")));
                    salesRecord.setTargetSales(cursor.getDouble(cursor.getColumnIndexOrThrow("target")));
                    salesRecords.add(salesRecord);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"fetchCustomTarAchReport: "+e.getMessage(), e);
        }
        return salesRecords;
    }

    /**
     * Count the retailers of a distributor
     */
    public int getTotalOutletCount(ProductDbHelper productDbHelper, String distributorCode) {
        // count(*) always yields exactly one row, so moveToFirst succeeds whenever the query runs
        // and an unknown distributor gives 0.
        String query = "Select count(*) as COLUMN_TOTAL_OUTLETS from m_retailer where distrCode=?";
        Cursor cursor = productDbHelper.getDb().rawQuery(query,new String[]{distributorCode});
        int totalOutlet = 0;
        if(cursor!=null && cursor.moveToFirst()){
            totalOutlet = cursor.getInt(cursor.getColumnIndexOrThrow("COLUMN_TOTAL_OUTLETS"));
            cursor.close();
        }
        productDbHelper.closeDb();
        return totalOutlet;
    }

    /**
     * Fetch all visibility types
     */
    public List<Visibility> getVisibilityTypes(ProductDbHelper productDbHelper,String cmpCode){
        // The query text comes from SalesQueries.selectAllFrom with cmpCode and runs without bound
        // arguments; each row must carry visibilityName, visibilityType and photoCapture, and a
        // missing column throws out of the method because nothing here catches it.
        List<Visibility> list = new ArrayList<>();
        String query = SalesQueries.selectAllFrom(cmpCode);
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,null);
        if(cursor!=null && cursor.getCount()>0){
            while(cursor.moveToNext()){
                Visibility vr = new Visibility();
                vr.setVisibilityName(cursor.getString(cursor.getColumnIndexOrThrow("visibilityName")));
                vr.setVisibilityType(cursor.getString(cursor.getColumnIndexOrThrow("visibilityType")));
                vr.setPhotoCapture(cursor.getString(cursor.getColumnIndexOrThrow("photoCapture")));
                list.add(vr);
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Get all sales hierarchy levels of a company
     */
    public List<SalesForceLevel> getAllSalesHierarchyLevels(ProductDbHelper productDbHelper,String cmpCode){
        // Lists the hierarchy levels of one company in table order; each level's shLastLevelCode
        // and shLastLevelName are stored in the sflevelCode and sflevelName fields of
        // SalesForceLevel.
        List<SalesForceLevel> list = new ArrayList<>();
        try {
            String query = "Select * from r_sales_hierarchy where cmpCode=?";
            Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,new String[]{cmpCode});
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesForceLevel rec = new SalesForceLevel();
                    rec.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    rec.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("shLastLevelCode")));
                    rec.setSflevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
                    list.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getAllSalesHierarchyLevel: "+e.getMessage(), e);
        }
        return list;
    }

    /**
     * Sorting shLastLevelCode descending with LIMIT 1 leaves at most one row, so the list has zero
     * or one element, the level with the highest code; the query applies no company condition.
     */
    public List<SalesForceLevel> getLastSalesHierarchyLevel(ProductDbHelper productDbHelper, String cmpCode){
        List<SalesForceLevel> list = new ArrayList<>();
        try {
            String query = "SELECT * FROM r_sales_hierarchy sh order by sh.shLastLevelCode DESC LIMIT 1";
            SQLiteDatabase db = productDbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query,  null);
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesForceLevel rec = new SalesForceLevel();
                    rec.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    rec.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("shLastLevelCode")));
                    rec.setSflevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
                    list.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getAllSalesHierarchyLevel: "+e.getMessage(), e);
        }
        return list;
    }

    /**
     * Reads one named column from the level row with the given shLastLevelCode; an unknown column
     * name makes the lookup throw, the catch logs it and "" is returned, the same as for no match.
     * With several rows the last value read wins.
     */
    public String getSalesHierarchyField(ProductDbHelper productDbHelper,Integer shLastLevelCode,String fieldName){
        String fieldValue = "";
        try {
            String query = "Select * from r_sales_hierarchy where shLastLevelCode=? ";
            Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,new String[]{String.valueOf(shLastLevelCode)});
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    fieldValue = cursor.getString(cursor.getColumnIndexOrThrow(fieldName));
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getSalesHierData: "+e.getMessage(), e);
        }
       return fieldValue;
    }

    /**
     * Fills one SalesForceLevel from the r_sales_hierarchy_value row of salesForceCode; with no
     * match the fresh object comes back unfilled, and with several matches later rows overwrite
     * earlier ones field by field.
     */
    public SalesForceLevel getSalesHierarchyData(ProductDbHelper productDbHelper,String salesForceCode){
        SalesForceLevel rec = new SalesForceLevel();
        try {
            String query = "Select * from r_sales_hierarchy_value where salesForceCode=? ";
            Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,new String[]{String.valueOf(salesForceCode)});
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    rec.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("salesForceCode")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("sflevelCode")));
                    rec.setSalesForceName(cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                    rec.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
                    rec.setParentCode(cursor.getString(cursor.getColumnIndexOrThrow("parentCode")));
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getSalesHierData: "+e.getMessage(), e);
        }
        return rec;
    }

    /**
     * @return SalesForceLevel Data Model with salesForceCode,salesForceName etc., one per hierarchy level
     */
    public List<SalesForceLevel> getHierarchyLevelValues(ProductDbHelper productDbHelper){
        List<SalesForceLevel> list = new ArrayList<>();
        try {
            // GROUP BY sflevelCode gives one row per level that has members; salesForceCode and
            // salesForceName are not aggregated, so SQLite takes them from one member of each
            // level. The join, on company and level code, adds the level name.
            String query = "SELECT Distinct (shv.salesForceCode), shv.salesForceName,shv.cmpCode, shv.sflevelCode, shl.shLastLevelName as shLastLevelName\n" +
                    "                FROM   r_sales_hierarchy_value shv\n" +
                    "                       INNER JOIN r_sales_hierarchy shl\n" +
                    "                               ON shv.cmpCode = shl.cmpCode\n" +
                    "                               AND shv.sflevelcode = shl.shlastlevelcode GROUP BY shv.sflevelCode";
            SQLiteDatabase db = productDbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query,  null);
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesForceLevel rec = new SalesForceLevel();
                    rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    rec.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("salesForceCode")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("sflevelCode")));
                    rec.setSflevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
                    rec.setSalesForceName(cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                    list.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG,"getHeirarchyLevelValue: "+e.getMessage(), e);
        }
        return list;
    }

    /**
     * Uses the same join as getHierarchyLevelValues but without grouping, so every hierarchy
     * member appears once per join match, highest level code first.
     */
    List<SupervisorDetail> getSupervisorList(ProductDbHelper productDbHelper) {
        List<SupervisorDetail> list = new ArrayList<>();
        try {
            String query = "SELECT Distinct (shv.salesForceCode), shv.salesForceName,shv.cmpCode, shv.sflevelCode, shl.shLastLevelName as shLastLevelName\n" +
                    "                FROM   r_sales_hierarchy_value shv\n" +
                    "                       INNER JOIN r_sales_hierarchy shl\n" +
                    "                               ON shv.cmpCode = shl.cmpCode\n" +
                    "                               AND shv.sflevelcode = shl.shlastlevelcode ORDER BY shv.sflevelCode DESC";
            Cursor cursor = productDbHelper.getDb().rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        SupervisorDetail rec = new SupervisorDetail();
                        rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                        // The shLastLevelCode field receives the member's salesForceCode here, and
                        // the display name joins level and member, so a member named Y at level X
                        // shows as "X - Y"; ssmType keeps the level name alone.
                        rec.setShLastLevelCode(cursor.getString(cursor.getColumnIndexOrThrow("salesForceCode")));
                        rec.setShLastLevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")) + " - "
                                + cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                        rec.setSalesForceName(cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                        rec.setSsmType(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
                        list.add(rec);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSupervisorDataFromDB: " + e.getMessage(), e);
        } finally {
            // The finally block closes the database even after a logged failure, so the next call
            // must fetch it again.
            productDbHelper.closeDb();
        }
        return list;
    }

    /**
     * Lists the supervisor visit rows for the company, distributor and salesman. Several columns
     * land in differently named fields: completeFlag in userState, routeCode in lobCode,
     * customerCode in credential and date in modDt, so code reading these records must use those
     * fields.
     */
    List<SupervisorDetail> getSupervisorDetails(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        List<SupervisorDetail> list = new ArrayList<>();
        try {
            String query = "SELECT * from t_supervisorDetail where cmpCode=? and distrCode=? and salesmanCode=?";
            Cursor cursor = productDbHelper.getDb().rawQuery(query, new String[]{cmpCode, distrCode, salesmanCode});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        SupervisorDetail rec = new SupervisorDetail();
                        rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                        rec.setShLastLevelCode(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setUserState(cursor.getString(cursor.getColumnIndexOrThrow("completeFlag")));
                        rec.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                        rec.setCredential(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                        rec.setModDt(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                        rec.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                        rec.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));
                        // orderValue is read as a double and wrapped with BigDecimal.valueOf,
                        // which goes through the double's string form, so 12.5 stays 12.5 instead
                        // of a long binary expansion.
                        rec.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue"))));
                        list.add(rec);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSupervisorDetailFromDB: " + e.getMessage(), e);
        } finally {
            productDbHelper.closeDb();
        }
        return list;
    }

    /**
     * KPI target and achievement totals per KPI for a salesman between two dates
     */
    public List<KpiAchievement> getKpiAchievementSummary(ProductDbHelper productDbHelper, String fromDate, String toDate,
                                                         String salesmanCode, String cmpCode) {
        List<KpiAchievement> list = new ArrayList<>();
        // For each row ta the subquery fetches isAchieved for the same company, distributor,
        // salesman, date and KPI and adds 1 when it is 'Y'. Per KPI the result has summed target
        // and achievement, targetCount as the row count and achievedCount as the number of 'Y'
        // rows: three days with two marked 'Y' give 3 and 2. BETWEEN includes both ends and
        // compares stored values directly, so fromDate and toDate must use transDt's format.
        String query = "SELECT kpiName\n\t,sum(target) AS target\n\t,sum(achievement) AS achievement\n\t,count(*) AS targetCount\n\t,SUM(\n"
                + "\t\tCASE WHEN (SELECT tmp.isAchieved\n\t\tFROM r_targetAchievement tmp\n\t\tWHERE tmp.cmpCode = ta.cmpCode\n"
                + "\t\tAND tmp.distrCode = ta.distrCode\n\t\tAND tmp.salesmanCode = ta.salesmanCode\n\t\tAND tmp.transDt = ta.transDt\n"
                + "\t\tAND tmp.kpiName = ta.kpiName) = 'Y' THEN 1 ELSE 0 END\n\t\t) AS achievedCount\nFROM r_targetAchievement ta\n"
                + "WHERE cmpCode =?\n\tAND salesmanCode =?\n\tAND transDt BETWEEN ? AND ?\nGROUP BY kpiName;\n";
        // Arguments follow the placeholder order of the WHERE clause: company, salesman, then the
        // start and end of the range.
        Cursor cursor = productDbHelper.getDb().rawQuery(query, new String[]{cmpCode, salesmanCode, fromDate, toDate});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                KpiAchievement rec = new KpiAchievement();
                // target and achievement are read as ints, so fractional sums lose their decimals;
                // the two counts are read as text.
                rec.setTarget(cursor.getInt(cursor.getColumnIndexOrThrow("target")));
                rec.setKpiName(cursor.getString(cursor.getColumnIndexOrThrow("kpiName")));
                rec.setAchievement(cursor.getInt(cursor.getColumnIndexOrThrow("achievement")));
                rec.setTargetCount(cursor.getString(cursor.getColumnIndexOrThrow("targetCount")));
                rec.setAchievedCount(cursor.getString(cursor.getColumnIndexOrThrow("achievedCount")));
                list.add(rec);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return list;
    }

    /**
     * Daily target and achievement rows of one KPI for a salesman between two dates
     */
    public List<KpiAchievement> getKpiAchievementTrend(ProductDbHelper productDbHelper, String fromDate, String toDate,
                                                       String salesmanCode, String cmpCode, String kpiName) {
        List<KpiAchievement> list = new ArrayList<>();
        // Both bounds are inclusive, matching the BETWEEN of the summary queries, and rows come in
        // ascending transDt so each element is one dated point of that KPI's trend.
        String query = " select target, achievement, kpiName, transDt, isAchieved from r_targetAchievement"
                + " where transDt>=? AND transDt<=? AND salesmanCode =? AND cmpCode =? AND kpiName =? ORDER BY transDt ASC";
        Cursor cursor = productDbHelper.getDb().rawQuery(query, new String[]{fromDate, toDate, salesmanCode, cmpCode, kpiName});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                KpiAchievement rec = new KpiAchievement();
                rec.setTarget(cursor.getInt(cursor.getColumnIndexOrThrow("target")));
                rec.setKpiName(cursor.getString(cursor.getColumnIndexOrThrow("kpiName")));
                rec.setAchievement(cursor.getInt(cursor.getColumnIndexOrThrow("achievement")));
                rec.setTransDt(cursor.getString(cursor.getColumnIndexOrThrow("transDt")));
                rec.setIsAchieved(cursor.getString(cursor.getColumnIndexOrThrow("isAchieved")));
                list.add(rec);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return list;
    }

    /**
     * Target and achievement totals of one KPI for a salesman between two dates; empty when no target exists
     */
    public List<KpiAchievement> getKpiAchievementSummaryForKpi(ProductDbHelper productDbHelper, String fromDate, String toDate,
                                                               String salesmanCode, String cmpCode, String kpiName) {
        List<KpiAchievement> list = new ArrayList<>();
        // Same expression as getKpiAchievementSummary, but filtered to one kpiName and without
        // GROUP BY, so the aggregate always returns exactly one row.
        String query = "SELECT kpiName\n\t,sum(target) AS target\n\t,sum(achievement) AS achievement\n\t,count(*) AS targetCount\n\t,SUM(\n"
                + "\t\tCASE WHEN (SELECT tmp.isAchieved\n\t\tFROM r_targetAchievement tmp\n\t\tWHERE tmp.cmpCode = ta.cmpCode\n"
                + "\t\tAND tmp.distrCode = ta.distrCode\n\t\tAND tmp.salesmanCode = ta.salesmanCode\n\t\tAND tmp.transDt = ta.transDt\n"
                + "\t\tAND tmp.kpiName = ta.kpiName) = 'Y' THEN 1 ELSE 0 END\n\t\t) AS achievedCount\nFROM r_targetAchievement ta\n"
                + "WHERE cmpCode =?\n\tAND salesmanCode =?\n\tAND transDt BETWEEN ? AND ?\nAND kpiName =?;\n";
        // kpiName is bound last, after the date range, to match its placeholder at the end of the
        // WHERE clause.
        Cursor cursor = productDbHelper.getDb().rawQuery(query, new String[]{cmpCode, salesmanCode, fromDate, toDate, kpiName});
        // When nothing matched, that single row has targetCount "0" and NULL sums; the check on
        // targetCount turns this case into an empty list instead of a record of zeros. Otherwise
        // the loop runs once for the single row.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()
                && !cursor.getString(cursor.getColumnIndexOrThrow("targetCount")).equalsIgnoreCase("0")) {
            do {
                KpiAchievement rec = new KpiAchievement();
                rec.setTarget(cursor.getInt(cursor.getColumnIndexOrThrow("target")));
                rec.setKpiName(cursor.getString(cursor.getColumnIndexOrThrow("kpiName")));
                rec.setAchievement(cursor.getInt(cursor.getColumnIndexOrThrow("achievement")));
                rec.setTargetCount(cursor.getString(cursor.getColumnIndexOrThrow("targetCount")));
                rec.setAchievedCount(cursor.getString(cursor.getColumnIndexOrThrow("achievedCount")));
                list.add(rec);
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDb();
        return list;
    }

    /**
     * Returns the member name for the given code, "" when none matches; with duplicate codes the
     * last row read wins. The method opens and closes the database itself and has no catch, so
     * errors reach the caller.
     */
    public String getSalesForceName(ProductDbHelper productDbHelper,String salesForceCode){
        String salesForceName = "";
        String query;
        productDbHelper.openDb();
        Cursor cursor;
        query = "Select salesForceName from r_sales_hierarchy_value where salesForceCode  = ? ";
        cursor = productDbHelper.getDb().rawQuery(query, new String[]{salesForceCode});
        if(cursor!=null && cursor.getCount()>0 && cursor.moveToFirst()){
            do{
                salesForceName = cursor.getString(cursor.getColumnIndexOrThrow("salesForceName"));
            }while (cursor.moveToNext());
        }
        if(cursor!=null)cursor.close();
        productDbHelper.closeDb();
        return salesForceName;
    }

    /**
     * @return SalesForceLevel Data Model with salesForceCode,salesForceName etc. of the child levels
     */
    public List<SalesForceLevel> getHierarchyValues(ProductDbHelper productDbHelper,String cmpCode,String parentCode, Integer shlastLevelCode,List<Integer> excludedLevels, String type){
        List<SalesForceLevel> list = new ArrayList<>();
        // Starts as null so that a query skipped in the primary branch falls through to an empty
        // list.
        Cursor cursor = null;
        try {

            String query;
            SQLiteDatabase db = productDbHelper.getReadableDatabase();

            // In the primary branch parentCode is treated as a level number: it is parsed with
            // Integer.valueOf, checked against excludedLevels and bound to sflevelCode, while type
            // is bound to parentCode. An excluded level leaves the cursor null and the list empty;
            // a non-numeric parentCode or a null excludedLevels throws, is logged and also gives
            // an empty list.
            if (shlastLevelCode.equals(SalesHelper.REQUEST_CODE_PRIMARY)) {
                if (!excludedLevels.contains(Integer.valueOf(parentCode))) {
                    query = "Select * from r_sales_hierarchy_value where cmpCode=? AND sflevelCode =? AND parentCode =? ORDER BY salesForceName";
                    cursor = db.rawQuery(query,new String[]{cmpCode,parentCode,type});
                }
            } else {
                // For any other level code, a non-empty exclusion list goes through
                // queryHierarchyExcludingLevels; a null or empty list uses the plain child query.
                // Both order the children by salesForceName.
                if(excludedLevels != null && !excludedLevels.isEmpty()){
                    cursor = queryHierarchyExcludingLevels(cmpCode, parentCode, excludedLevels, db);

                }else {
                    // With no exclusions the query needs only the company and parent values.
                    query = "Select * from r_sales_hierarchy_value where cmpCode=? AND parentCode=? ORDER BY salesForceName";
                    cursor = db.rawQuery(query,new String[]{cmpCode,parentCode});

                }
            }
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesForceLevel rec = new SalesForceLevel();
                    rec.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    rec.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("salesForceCode")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("sflevelCode")));
                    rec.setSalesForceName(cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                    rec.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
                    rec.setParentCode(cursor.getString(cursor.getColumnIndexOrThrow("parentCode")));
                    list.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getHeirarchyLevelValue: "+e.getMessage(), e);
        }
        return list;
    }

    /**
     * Use this method to get the hierarchy values with level name from join query
     */
    public List<SalesForceLevel> getHierarchyValuesWithLevelName(ProductDbHelper productDbHelper, String cmpCode, String parentCode, Integer shlastLevelCode, List<Integer> excludedLevels, String type){
        List<SalesForceLevel> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query;
            SQLiteDatabase db = productDbHelper.getReadableDatabase();
            // Branches exactly like getHierarchyValues, including the level-number reading of
            // parentCode in the primary case, but uses the joined queries so each child also gets
            // its level's name.
            if (shlastLevelCode.equals(SalesHelper.REQUEST_CODE_PRIMARY)) {
                if (!excludedLevels.contains(Integer.valueOf(parentCode))) {
                    query = "Select * from r_sales_hierarchy_value shv inner join r_sales_hierarchy sh on shv.sflevelCode = sh.shLastLevelCode"
                            + " where shv.cmpCode=? AND shv.sflevelCode =? AND shv.parentCode =? ORDER BY salesForceName";
                    cursor = db.rawQuery(query,new String[]{cmpCode,parentCode,type});
                }
            } else {
                if(excludedLevels != null && !excludedLevels.isEmpty()){
                    cursor = queryHierarchyJoinExcludingLevels(cmpCode, parentCode, excludedLevels, db);

                }else {
                    query = "Select * from r_sales_hierarchy_value shv inner join r_sales_hierarchy sh on shv.sflevelCode = sh.shLastLevelCode"
                            + " where shv.cmpCode=? AND shv.parentCode=? ORDER BY salesForceName";
                    cursor = db.rawQuery(query,new String[]{cmpCode,parentCode});

                }
            }
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesForceLevel rec = new SalesForceLevel();
                    rec.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    rec.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("salesForceCode")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("sflevelCode")));
                    // shLastLevelName from the joined level table becomes sflevelName, the one
                    // field this method fills beyond getHierarchyValues.
                    rec.setSflevelName(cursor.getString(cursor.getColumnIndexOrThrow("shLastLevelName")));
                    rec.setSalesForceName(cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                    rec.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
                    rec.setParentCode(cursor.getString(cursor.getColumnIndexOrThrow("parentCode")));
                    list.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG,"getHeirarchyLevelValue: "+e.getMessage(), e);
        }
        return list;
    }

    /**
     * Use this method to get the hierarchy values by salesForceCode
     */
    public List<SalesForceLevel> getHierarchyValuesByCode(ProductDbHelper productDbHelper, String cmpCode, String parentCode){
        List<SalesForceLevel> list = new ArrayList<>();
        try {
            String query;
            Cursor cursor = null;
            SQLiteDatabase db = productDbHelper.getReadableDatabase();

                    // The value passed as parentCode is compared with salesForceCode, so the
                    // result is the row or rows of that code itself, not its children.
                    query = "Select * from r_sales_hierarchy_value where cmpCode=? AND salesForceCode =? ";
                    cursor = db.rawQuery(query,new String[]{cmpCode,parentCode});

            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    SalesForceLevel rec = new SalesForceLevel();
                    rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    rec.setSalesForceCode(cursor.getString(cursor.getColumnIndexOrThrow("salesForceCode")));
                    rec.setParentCode(cursor.getString(cursor.getColumnIndexOrThrow("parentCode")));
                    rec.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    rec.setSflevelCode(cursor.getInt(cursor.getColumnIndexOrThrow("sflevelCode")));
                    rec.setSalesForceName(cursor.getString(cursor.getColumnIndexOrThrow("salesForceName")));
                    rec.setLobCode(cursor.getString(cursor.getColumnIndexOrThrow("lobCode")));
                    list.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e(TAG,"getHeirarchyLevelValue: "+e.getMessage(), e);
        }
        return list;
    }

    /**
     * Takes the highest shLastLevelCode of the given type and returns true only when it equals the
     * argument: for a type with levels 1 to 4, passing 4 gives true and 3 gives false. No rows, or
     * a null argument whose unboxing throws and is logged, give false.
     */
    public Boolean isLastLevel(ProductDbHelper productDbHelper, String type, Integer shLastLevelCode){
        Boolean isLast = false;
        try {
            String query = "Select * from r_sales_hierarchy where type=? ORDER BY shLastLevelCode DESC LIMIT 1";
            Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,new String[]{type});
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    if(shLastLevelCode.intValue() == cursor.getInt(cursor.getColumnIndexOrThrow("shLastLevelCode"))){
                        isLast = true;
                    } else {
                        isLast = false;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getIsLastLevel: "+e.getMessage(), e);
        }
        return isLast;
    }

    /**
     * Insert offline attendance
     * @return true when the row was inserted
     */
    boolean insertAttendance(ProductDbHelper productDbHelper, String remarks, String reportingDay, Date startTime, Date endTime,
                              String reasonCode,String userType, double latitude, double longitude,
                             String userCode, String userName, double distributorLatitude, double distributorLongitude, double distance,
                             String address, String distributor_address){
        boolean isSuccess = false;
        String distributorCode;
        String salesmanCode;
        // The fixed pattern with Locale.ENGLISH writes start and end times as year-month-day and
        // 24-hour hour:minute:second with ASCII digits, whatever the device language.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        PreferenceManager prefs = PreferenceManager.getInstance();

        String cmpCode = prefs.getString("PREF_CMP_CODE");

        // Company users, and logged-in users of type MDSR or OTC, store their own user code as
        // both distributor and salesman code; everyone else uses the distributor and salesman
        // codes kept in preferences.
        if ("CMP".equalsIgnoreCase(prefs.getString("pref_user_type")) ||
                "MDSR".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")) ||
                "OTC".equalsIgnoreCase(prefs.getString("pref_logged_in_user_type")))
        {
            distributorCode =prefs.getString("pref_user_code");
            salesmanCode    =prefs.getString("pref_user_code");
        }
        else
        {
           distributorCode = prefs.getString("PREF_DISTRCODE");
           salesmanCode = prefs.getString("PREF_SALESMANCODE");
        }
        ContentValues cv = new ContentValues();
        cv.put("cmpCode", cmpCode);
        cv.put("distrCode", distributorCode);
        cv.put("salesmanCode", salesmanCode);
        cv.put("reportDay", reportingDay);
        cv.put("Remarks", remarks);

        cv.put("ReasonCode", reasonCode);
        // format throws on a null Date, so both startTime and endTime must be set before calling.
        cv.put("startTime", fmt.format(startTime));
        cv.put("endTime", fmt.format(endTime));
        // attdTime joins DateUtils' current date and time with a space, while date keeps the date
        // alone for day-level lookups.
        cv.put("attdTime", DateUtils.getCurrentDate() + " " + DateUtils.getCurrentTime()); // Date Time
        cv.put("date", DateUtils.getCurrentDate()); // Date
        cv.put("latitude", latitude);
        cv.put("longitude", longitude);
        cv.put("user_type", userType);
        cv.put("user_code", userCode);
        cv.put("user_name", userName);
        cv.put("distributor_latitude", distributorLatitude);
        cv.put("distributor_longitude", distributorLongitude);
        cv.put("distance", distance);
        // Rows start with upload "N"; getAttendanceNotUploaded reads back exactly these rows.
        cv.put("upload", "N");
        cv.put("address", address);
        cv.put("distributor_address", distributor_address);
        SQLiteDatabase db = productDbHelper.getDb();
        long result = db.insert("t_salesmanAttendance", null, cv);
        productDbHelper.closeDb();
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive id
        // counts as success.
        if(result>0)isSuccess = true;
        return isSuccess;
    }

    List<AttendanceRecord> getAttendanceNotUploaded(ProductDbHelper productDbHelper,String distributorCode,String salesmanCode) {
        List<AttendanceRecord> listAttendance = new ArrayList<>();
        // Returns every attendance row of the distributor and salesman still flagged upload "N",
        // the rows insertAttendance writes.
        String query = "Select * from t_salesmanAttendance where distrCode=? and salesmanCode=? and upload=?";
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query, new String[]{distributorCode, salesmanCode, "N"});
        if (cursor != null)
        {
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        AttendanceRecord rec = new AttendanceRecord();
                        rec.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                        rec.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        rec.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                        rec.setReasonCode(cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")));
                        rec.setReportingDayLabel(cursor.getString(cursor.getColumnIndexOrThrow("reportDay")));
                        rec.setAttDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                        rec.setRemarks(cursor.getString(cursor.getColumnIndexOrThrow("Remarks")));
                        rec.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                        rec.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));
                        rec.setAttdTime(cursor.getString(cursor.getColumnIndexOrThrow("attdTime")));
                        rec.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
                        rec.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
                        rec.setUserType(cursor.getString(cursor.getColumnIndexOrThrow("user_type")));
                        rec.setUserCode(cursor.getString(cursor.getColumnIndexOrThrow("user_code")));
                        rec.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
                        // Coordinates and distance were inserted as doubles but are read back as
                        // text here, in the string form SQLite gives for the stored number.
                        rec.setDistrLatitude(cursor.getString(cursor.getColumnIndexOrThrow("distributor_latitude")));
                        rec.setDistrLongitude(cursor.getString(cursor.getColumnIndexOrThrow("distributor_longitude")));
                        rec.setDistance(cursor.getString(cursor.getColumnIndexOrThrow("distance")));
                        rec.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
                        rec.setDistributor_address(cursor.getString(cursor.getColumnIndexOrThrow("distributor_address")));
                        listAttendance.add(rec);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                SalesHelper.getInstance().logError("t_salesmanAttendance","failed insertAttendanceData" + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return listAttendance;
    }

    void markSupervisorDetailsComplete(ProductDbHelper productDbHelper){
        // Marks every open supervisor visit row complete, with no distributor, route or customer
        // filter, so all open visits are closed at once.
        String query = "UPDATE t_supervisorDetail SET completeFlag ='Y' WHERE completeFlag='N'";
        SQLiteDatabase db = productDbHelper.getDb();
        db.execSQL(query);
        productDbHelper.closeDb();
    }

    List<ReasonEntry> getReasonsForScreen(ProductDbHelper productDbHelper, String reasonTypeStrID, String screenName)
    {
        List<ReasonEntry> reasonEntryList = new ArrayList<>();
        // SQL placeholders cannot stand for a table name, so reasonTypeStrID is joined into the
        // text as the table to read, while screenName is bound as a value.
        String query = "Select * from " + reasonTypeStrID + " where " + "ScreenName" + " = ?";
        SQLiteDatabase db = productDbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{screenName});
        if (cursor != null && cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                ReasonEntry rec = new ReasonEntry();
                rec.setReasonCode(cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")));
                rec.setReasonName(cursor.getString(cursor.getColumnIndexOrThrow("ReasonName")));
                reasonEntryList.add(rec);
            }
            cursor.close();
        }
        return reasonEntryList;
    }

    /**
     * Reads every row of the query SalesQueries.selectAllFrom builds for geoStrId, with no bound
     * arguments; each row must have ReasonCode and ReasonName, and no match gives an empty list.
     */
    public List<ReasonEntry> getReasonsList(ProductDbHelper productDbHelper, String geoStrId){
        List<ReasonEntry> reasonEntryList = new ArrayList<>();
        String query = SalesQueries.selectAllFrom(geoStrId);
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query,null);
        if(cursor!=null && cursor.getCount()>0){
            while(cursor.moveToNext()){
                ReasonEntry reasonEntry = new ReasonEntry();
                reasonEntry.setReasonCode(cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")));
                reasonEntry.setReasonName(cursor.getString(cursor.getColumnIndexOrThrow("ReasonName")));
                reasonEntryList.add(reasonEntry);
            }
            cursor.close();
        }
       return reasonEntryList;
    }

    public void updateSupervisorOrderTotals(ProductDbHelper productDbHelper, String distrCode,
                                            String salesManCode, String routeCode,
                                            String customerCode, String orderValue, int noOfLineItems) {

        // Both helpers query t_OrderBooking for uploaded rows only and close the database before
        // returning, which is why each update below asks getDb for the handle again.
        double existingOrderValue = getExistingOrderValue(productDbHelper, distrCode,
                salesManCode, routeCode, customerCode);
        int existingOrderCount = getExistingOrderCount(productDbHelper, distrCode,
                salesManCode, routeCode, customerCode);

        // The new total is the uploaded amount plus this order's value: 1500.0 already uploaded
        // and an orderValue of "250.5" store 1750.5. A non-numeric orderValue throws here, before
        // either table is changed.
        double totordval = existingOrderValue + Double.parseDouble(orderValue);

        String query2 = "UPDATE t_supervisorDetail set endTime = ? , orderValue = ?"
                + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ? ";
        // endTime moves to the current date-time with each order, so the visit row's end follows
        // the latest order taken.
        productDbHelper.getDb().execSQL(query2, new Object[]{String.valueOf(DateUtils.getCurrentDateTime()),
                String.valueOf(totordval), distrCode, salesManCode, routeCode, customerCode});

        String query3 = "UPDATE t_RetailerVisit set orderValue = ?,noOfLineItems = ?"
                + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ? ";
        // The line-item field adds the number of uploaded booking rows to noOfLineItems, so 3
        // uploaded rows and 4 new items store 7.
        productDbHelper.getDb().execSQL(query3, new Object[]{String.valueOf(totordval),
                String.valueOf(existingOrderCount + noOfLineItems), distrCode, salesManCode, routeCode, customerCode});

        productDbHelper.closeDb();
    }

    /**
     * True when any visit row exists for this level code and customer, regardless of date or
     * completeFlag; a failure is logged and counts as not present.
     */
    private boolean isSupervisorDataInserted(ProductDbHelper productDbHelper, String shlastLevelCode, String customerCode) {

        boolean present = false;
        try{
            SQLiteDatabase db = productDbHelper.getDb();
            String query = "SELECT * from t_supervisorDetail where shLastLevelCode=? and customerCode=?";
            Cursor cursor = db.rawQuery(query, new String[]{shlastLevelCode,customerCode});
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    present = true;
                    cursor.close();
                }else {
                    cursor.close();
                }
            }
        }catch (Exception e){
            SalesHelper.getInstance().logException(TAG,"isSupervisorDataInserted: "+e.getMessage(), e);
        }finally {
            // Closing here means insertSupervisorDetail must fetch the database again before
            // inserting.
            productDbHelper.closeDb();
        }
        return present;
    }

    private double getExistingOrderValue(ProductDbHelper productDbHelper, String distrCode, String salesManCode,
                                         String routeCode, String customerCode){
        double orderValue = 0;
        try{
            SQLiteDatabase db = productDbHelper.getDb();
            // SUM over no rows still yields one row holding NULL; only rows with upload "Y" and
            // matching distributor, salesman, route and retailer are summed, and 0 is kept when
            // the query fails.
            String query = "SELECT SUM(totalAmount) as orderValue FROM t_OrderBooking"
                    + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND retlrCode = ? AND upload = ?";
            Cursor cursor = db.rawQuery(query, new String[]{distrCode, salesManCode, routeCode, customerCode,"Y"});
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    orderValue = cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue"));
                }
                cursor.close();
            }
            productDbHelper.closeDb();
        } catch (Exception e){
            SalesHelper.getInstance().logError(TAG, "getExistingOrderValue: "+e.getMessage());
        }

        return orderValue;
    }
    private int getExistingOrderCount(ProductDbHelper productDbHelper,String distrCode, String salesManCode,
                                         String routeCode, String customerCode){
        int orderCount = 0;
        try{
            SQLiteDatabase db = productDbHelper.getDb();
            // Counts the same uploaded rows that getExistingOrderValue sums; 0 when none match or
            // the query fails.
            String query = "SELECT count(*) as c FROM t_OrderBooking"
                    + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ? AND retlrCode = ? AND upload = ?";
            Cursor cursor = db.rawQuery(query, new String[]{distrCode, salesManCode, routeCode, customerCode,"Y"});
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    orderCount = cursor.getInt(cursor.getColumnIndexOrThrow("c"));
                }
                cursor.close();
            }
            productDbHelper.closeDb();
        } catch (Exception e){
            SalesHelper.getInstance().logError(TAG, "getExistingOrderValue: "+e.getMessage());
        }

        return orderCount;
    }

    /**
     * Use this method to insert the supervisor visit details of a customer, once per level code and customer
     * @return true when a new row was inserted
     */
    boolean insertSupervisorDetail(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String salesManCode,
                                          String routeCode, String shLastLevelCode, String customerCode){
        boolean result = false;
        long success = -1;
        // A visit is inserted only once per level code and customer; a repeat call leaves success
        // at -1 and returns false without writing.
        if(!isSupervisorDataInserted(productDbHelper, shLastLevelCode,customerCode)){
            ContentValues cv = new ContentValues();
            cv.put("cmpCode",cmpCode);
            cv.put("distrCode", distrCode);
            cv.put("salesmanCode", salesManCode);
            cv.put("routeCode", routeCode);
            cv.put("customerCode", customerCode);
            cv.put("shLastLevelCode", shLastLevelCode);

            cv.put("date", DateUtils.getCurrentDate()); //Date
            // completeFlag "N" keeps the row open until markSupervisorDetailsComplete sets it, and
            // orderValue starts at "0" for updateSupervisorOrderTotals to replace.
            cv.put("completeFlag", "N");
            cv.put("upload", "N");

            // startTime and endTime begin equal; updateSupervisorOrderTotals later moves endTime
            // forward as orders are taken.
            cv.put("startTime", DateUtils.getCurrentDateTime()); //Date Time
            cv.put("endTime", DateUtils.getCurrentDateTime());
            cv.put("orderValue", "0");
            SQLiteDatabase db = productDbHelper.getDb();
            success = db.insert("t_supervisorDetail", null, cv);
            productDbHelper.closeDb();
        }
        if(success>0)result = true;
        return result;
    }

    boolean insertVisibilityTracker(ProductDbHelper productDbHelper, String routeCode, String customerCode,
                                           CustomerRecord customerRecord, String latestVisibilityNo, String visibilityType,
                                           String msgBody, String imgPath,
                                           double latitude, double longitude,
                                           long startTime,
                                           long endTime){
        boolean isInserted = false;
        PreferenceManager preferenceManager = PreferenceManager.getInstance();

        // Company, distributor and salesman codes come from preferences, not from the arguments,
        // so the row belongs to the salesman currently stored there.
        String cmpCode = "";
        String distrCode = "";
        String salesmanCode = "";
        cmpCode = preferenceManager.getString("PREF_CMP_CODE");
        distrCode= preferenceManager.getString("PREF_DISTRCODE");
        salesmanCode= preferenceManager.getString("PREF_SALESMANCODE");

        ContentValues cv = new ContentValues();
        cv.put("cmpCode",cmpCode);
        cv.put("distrCode",distrCode);
        cv.put("salesmanCode",salesmanCode);
        cv.put("routeCode",routeCode);
        cv.put("customerCode",customerCode);
        cv.put("visibilityNo",latestVisibilityNo);
        cv.put("VisibilityDt",DateUtils.getCurrentDate()); // Just date
        cv.put("visibilityType",visibilityType);
        cv.put("message",msgBody);
        cv.put("image",imgPath);
        // ModDt records the insert moment in milliseconds since the epoch, separate from the plain
        // date in VisibilityDt.
        cv.put("ModDt",System.currentTimeMillis());
        cv.put("upload","N");
        cv.put("latitude",latitude);
        cv.put("longitude",longitude);
        cv.put("startTime",startTime);
        cv.put("endTime",endTime);

        // customerRecord must be non-null; its codes and names are copied onto the row so the
        // entry can be shown or uploaded without joining other tables.
        cv.put("cmpCustomerCode",customerRecord.getCmpCustomerCode());
        cv.put("customerName",customerRecord.getCustomerName());
        cv.put("routeName",customerRecord.getRouteName());
        cv.put("distrSalesmanName",customerRecord.getDstrSalesmanName());

        long result = productDbHelper.getDb().insert("t_visibilitytracker", null, cv);
        productDbHelper.closeDb();
        if (result > 0) isInserted = true;
        return isInserted;
    }

    /**
     * Use to get the not uploaded rows of t_attendanceTracking as json
     */
    public JSONArray getAttendanceTrackingJson(ProductDbHelper productDbHelper) {
        List<JSONObject> data = new ArrayList<>();
        JSONArray array = new JSONArray();
        SQLiteDatabase db = productDbHelper.getReadableDatabase();
        // Each not-uploaded tracking row becomes one JSONObject whose keys match the listed column
        // names, giving one array element per row in cursor order.
        Cursor cursor =  db.rawQuery("Select * from t_attendanceTracking where upload=?",new String[]{"N"});
        if(cursor != null){
            try {
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmpCode", cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                        jsonObject.put("isrCode", cursor.getString(cursor.getColumnIndexOrThrow("isrCode")));
                        jsonObject.put("isrName", cursor.getString(cursor.getColumnIndexOrThrow("isrName")));
                        jsonObject.put("superStockistCode", cursor.getString(cursor.getColumnIndexOrThrow("superStockistCode")));
                        jsonObject.put("superStockistName", cursor.getString(cursor.getColumnIndexOrThrow("superStockistName")));
                        jsonObject.put("stockistCode", cursor.getString(cursor.getColumnIndexOrThrow("stockistCode")));
                        jsonObject.put("stockistName", cursor.getString(cursor.getColumnIndexOrThrow("stockistName")));
                        jsonObject.put("coverageDt", cursor.getString(cursor.getColumnIndexOrThrow("coverageDt")));
                        jsonObject.put("startTime", cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                        jsonObject.put("distrLatitude", cursor.getString(cursor.getColumnIndexOrThrow("distrLatitude")));
                        jsonObject.put("distrLongitude", cursor.getString(cursor.getColumnIndexOrThrow("distrLongitude")));
                        jsonObject.put("actualLatitude", cursor.getString(cursor.getColumnIndexOrThrow("actualLatitude")));
                        jsonObject.put("actualLongitude", cursor.getString(cursor.getColumnIndexOrThrow("actualLongitude")));
                        jsonObject.put("distance", cursor.getString(cursor.getColumnIndexOrThrow("distance")));
                        jsonObject.put("action", cursor.getString(cursor.getColumnIndexOrThrow("action")));
                        jsonObject.put("upload", cursor.getString(cursor.getColumnIndexOrThrow("upload")));
                        array.put(jsonObject);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                // JSONObject.put declares a checked JSONException, so the loop needs this catch;
                // on failure the array keeps the objects added before the failing row.
                SalesHelper.getInstance().logError("Select * from t_attendanceTracking where upload=?","failed insertAttendanceData" + e.getMessage());
            }
        }
        return array;
    }

    /**
     * Inserts an attendance tracking entry for the selected stockist
     */
    boolean insertAttendanceTracking(ProductDbHelper productDbHelper, double actualLatitude, double actualLongitude,
                                     double distributorLatitude, double distributorLongitude,double distance,String action){
        boolean isSuccess = false;
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        String cmpCode = preferenceManager.getString("PREF_CMP_CODE");
        String stockistCode = preferenceManager.getString("PREF_STOCKIST_SELECTED_CODE");
        // The stockist selected in preferences is looked up through ProductDbHelper and its first
        // entry is used; an empty result makes get(0) throw, and nothing here catches it.
        List<StockistInfo> stockistInfoList = productDbHelper.getStockistDetails(stockistCode);
        StockistInfo stockistInfo = stockistInfoList.get(0);
        ContentValues cv = new ContentValues();
        cv.put("cmpCode", cmpCode);
        cv.put("isrCode", preferenceManager.getString("pref_user_code"));
        cv.put("isrName", preferenceManager.getString("pref_user_name"));
        cv.put("superStockistCode", stockistInfo.getSuperStockistCode());
        cv.put("superStockistName", stockistInfo.getSuperStockistName());
        cv.put("stockistCode", stockistInfo.getStockistCode());
        cv.put("stockistName", stockistInfo.getStockistName());
        // coverageDt holds only the current date, while startTime holds the full timestamp from
        // DateUtils.
        cv.put("coverageDt", DateUtils.getCurrentDate());
        cv.put("startTime", DateUtils.getCurrentTimestamp());
        cv.put("distrLatitude",distributorLatitude);
        cv.put("distrLongitude",distributorLongitude);
        cv.put("actualLatitude",actualLatitude);
        cv.put("actualLongitude",actualLongitude);
        cv.put("distance",distance);
        cv.put("action",action);
        // New rows start with upload "N", the flag getAttendanceTrackingJson selects on.
        cv.put("upload", "N");

        long result = productDbHelper.getDb().insert("t_attendanceTracking", null, cv);
        productDbHelper.closeDb();

        if (result > 0) isSuccess = true;
        return isSuccess;
    }

    boolean insertFeedback(ProductDbHelper productDbHelper, String routeCode, String customerCode,
                           String latestFeedbackNo, String feedbackLabel,
                           String msgBody, String imgPath,
                           double latitude, double longitude,
                           long startTime,
                           long endTime){
        boolean isInserted = false;

        PreferenceManager preferenceManager = PreferenceManager.getInstance();

        String cmpCode = "";
        String distrCode = "";
        String salesmanCode = "";

        // As in insertVisibilityTracker, the company, distributor and salesman codes come from
        // preferences; only the route, customer and feedback details come from the arguments.
        cmpCode = preferenceManager.getString("PREF_CMP_CODE");
        distrCode= preferenceManager.getString("PREF_DISTRCODE");
        salesmanCode= preferenceManager.getString("PREF_SALESMANCODE");

        ContentValues cv = new ContentValues();
        cv.put("cmpCode",cmpCode);
        cv.put("distrCode",distrCode);
        cv.put("salesmanCode",salesmanCode);
        cv.put("routeCode",routeCode);
        cv.put("customerCode",customerCode);
        cv.put("feedbackNo",latestFeedbackNo);
        cv.put("feedbackDt",DateUtils.getCurrentDate()); // Just date
        cv.put("labelValue",feedbackLabel);
        cv.put("msgBody",msgBody);
        cv.put("image",imgPath);
        // upload "N" makes the row count toward isMaxFeedbackCaptured until it is marked uploaded.
        cv.put("upload","N");
        cv.put("latitude",latitude);
        cv.put("longitude",longitude);
        cv.put("startTime",startTime);
        cv.put("endTime",endTime);

        long result = productDbHelper.getDb().insert("t_feedback", null, cv);
        productDbHelper.closeDb();
        if (result > 0) isInserted = true;
        return isInserted;
    }

    boolean isMaxFeedbackCaptured(ProductDbHelper productDbHelper, String distrCode,
                                  String salesmanCode, String routeCode,
                                  String customerCode, String feedbackLabel){

        // The limit is exclusive: true is returned only when more than 4 matching rows exist, so
        // the fifth stored feedback for the same label is the first to report the maximum.
        int maxFeedbackCount = 4;
        final String query = "SELECT count(*) as totalCount FROM t_feedback WHERE distrCode= ? AND " +
                "salesmanCode= ? AND routeCode= ? AND customerCode= ? AND labelValue= ? AND upload = ?";
        // Only rows with upload "N" are counted, so the count for a label starts again once its
        // feedback rows are marked uploaded.
        Cursor cursor = productDbHelper.getDb().rawQuery(query,
                new String[]{distrCode, salesmanCode, routeCode, customerCode,feedbackLabel, "N"});

        try {
            if((cursor!=null) && (cursor.getCount()>0)){
                if (cursor.moveToFirst()) {
                    int totalFeedbackCount = cursor.getInt(cursor.getColumnIndexOrThrow("totalCount"));
                    if(totalFeedbackCount > maxFeedbackCount){
                        // Returning from inside try still runs the finally block, so the cursor
                        // and database are closed on this path too.
                        return true;
                    } else {
                        cursor.close();
                    }
                } else {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "isMaxFeedbackCaptured: "+e.getMessage(), e);
        } finally {
            if (cursor != null) cursor.close();
            productDbHelper.closeDb();
        }

        return false;
    }

    ArrayList<TargetAchievementItem> getRouteTargetHeaders(ProductDbHelper productDbHelper) {
        ArrayList<TargetAchievementItem> mList = new ArrayList<>();
        String query;
        Cursor cursor;
        try{
            // Reads every route header row with no filter, highest salesValue first; an empty
            // argument array is passed because the query has no placeholders.
            query="SELECT nextLevelUserCode, nextLevelUserName, valueTarget, volumeTarget, salesValue,salesQty"
                    +" FROM r_target_achievement_route_header ORDER BY salesValue DESC";
            cursor = productDbHelper.getDb().rawQuery(query,new String[]{});
            if (cursor != null && cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        TargetAchievementItem targetAchievement = new TargetAchievementItem();
                        targetAchievement.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserCode")));
                        targetAchievement.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserName")));
                        targetAchievement.setValueTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("valueTarget")));
                        targetAchievement.setVolumeTarget(cursor.getInt(cursor.getColumnIndexOrThrow("volumeTarget")));
                        targetAchievement.setSalesValues(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                        targetAchievement.setSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("salesQty")));
                        mList.add(targetAchievement);
                    } while (cursor.moveToNext());
                }
            }
            if(cursor!=null)cursor.close();
        } catch(Exception e){
            SalesHelper.getInstance().logException(TAG, "getTargetAchievementRouteHeaderData: "+e.getMessage(), e);
        }
        return mList;
    }

    ArrayList<TargetAchievementItem> getRouteTargetDetails(ProductDbHelper productDbHelper, String nextLevelUserCode) {
        ArrayList<TargetAchievementItem> mList = new ArrayList<>();
        String query;
        Cursor cursor;
        try{
            // Detail rows for one next-level user add brandName and brandCode to the header
            // columns, again highest salesValue first.
            query="Select * from r_target_achievement_route_details where nextLevelUserCode=? ORDER BY  salesValue DESC";
            cursor = productDbHelper.getDb().rawQuery(query,new String[]{nextLevelUserCode});
            if (cursor != null && cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        TargetAchievementItem targetAchievement = new TargetAchievementItem();
                        targetAchievement.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserCode")));
                        targetAchievement.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserName")));
                        targetAchievement.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        targetAchievement.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        targetAchievement.setValueTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("valueTarget")));
                        targetAchievement.setVolumeTarget(cursor.getInt(cursor.getColumnIndexOrThrow("volumeTarget")));
                        targetAchievement.setSalesValues(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                        targetAchievement.setSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("salesQty")));
                        mList.add(targetAchievement);
                    } while (cursor.moveToNext());
                }
            }
            if(cursor!=null)cursor.close();
        } catch(Exception e){
            SalesHelper.getInstance().logException(TAG, "getTargetAchievementRouteHeaderData: "+e.getMessage(), e);
        }
        return mList;
    }

    ArrayList<TargetAchievementItem> getRetailerTargetHeaders(ProductDbHelper productDbHelper, String routeCode) {
        ArrayList<TargetAchievementItem> mList = new ArrayList<>();
        String query;
        Cursor cursor;
        try{
            // An empty routeCode lists every retailer header; otherwise only that route's rows are
            // read. routeCode must be non-null because isEmpty is called on it.
            if(routeCode.isEmpty()){
                query="SELECT nextLevelUserCode, nextLevelUserName, valueTarget, volumeTarget, salesValue,salesQty"
                        +" FROM r_target_achievement_retailer_header ORDER BY salesValue DESC";
                cursor = productDbHelper.getDb().rawQuery(query,new String[]{});
            } else {
                query="SELECT nextLevelUserCode, nextLevelUserName, valueTarget, volumeTarget, salesValue,salesQty"
                        +" FROM r_target_achievement_retailer_header WHERE routeCode=? ORDER BY salesValue DESC";
                cursor = productDbHelper.getDb().rawQuery(query,new String[]{routeCode});
            }
            if (cursor != null && cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        TargetAchievementItem targetAchievement = new TargetAchievementItem();
                        targetAchievement.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserCode")));
                        targetAchievement.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserName")));
                        targetAchievement.setValueTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("valueTarget")));
                        targetAchievement.setVolumeTarget(cursor.getInt(cursor.getColumnIndexOrThrow("volumeTarget")));
                        targetAchievement.setSalesValues(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                        targetAchievement.setSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("salesQty")));
                        mList.add(targetAchievement);
                    } while (cursor.moveToNext());
                }
            }
            if(cursor!=null)cursor.close();
        } catch(Exception e){
            SalesHelper.getInstance().logException(TAG, "getTargetAchievementRetailerHeaderData: "+e.getMessage(), e);
        }
        return mList;
    }

    ArrayList<TargetAchievementItem> getRetailerTargetDetails(ProductDbHelper productDbHelper, String nextLevelUserCode) {
        ArrayList<TargetAchievementItem> mList = new ArrayList<>();
        String query;
        Cursor cursor;
        try{
            // Same mapping as getRouteTargetDetails, read from the retailer details table for one
            // next-level user, highest salesValue first.
            query="Select * from r_target_achievement_retailer_details where nextLevelUserCode=? ORDER BY  salesValue DESC";
            cursor = productDbHelper.getDb().rawQuery(query,new String[]{nextLevelUserCode});
            if (cursor != null && cursor.getCount()>0){
                if (cursor.moveToFirst()) {
                    do {
                        TargetAchievementItem targetAchievement = new TargetAchievementItem();
                        targetAchievement.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserCode")));
                        targetAchievement.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("nextLevelUserName")));
                        targetAchievement.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        targetAchievement.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        targetAchievement.setValueTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("valueTarget")));
                        targetAchievement.setVolumeTarget(cursor.getInt(cursor.getColumnIndexOrThrow("volumeTarget")));
                        targetAchievement.setSalesValues(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                        targetAchievement.setSalesQty(cursor.getInt(cursor.getColumnIndexOrThrow("salesQty")));
                        mList.add(targetAchievement);
                    } while (cursor.moveToNext());
                }
            }
            if(cursor!=null)cursor.close();
        } catch(Exception e){
            SalesHelper.getInstance().logException(TAG, "getTargetAchievementRouteHeaderData: "+e.getMessage(), e);
        }
        return mList;
    }

    public int getBilledOutletCount(ProductDbHelper productDbHelper, String distrCode) {
        // GROUP BY gives one result row per customer with at least one positive salesValue row, so
        // the cursor's row count, not the count(*) column, is the number of billed outlets:
        // customer A with two positive rows and B with one give 2.
        String query = "Select count(*) from r_beatWiseBilledOutlets where distrCode=? AND salesValue>0 GROUP BY customerCode";
        Cursor cursor = productDbHelper.getDb().rawQuery(query,new String[]{distrCode});
        int billedOutlets = 0;
        if(cursor!=null){
            billedOutlets = cursor.getCount();
            cursor.close();
        }
        productDbHelper.closeDb();
        return billedOutlets;
    }

    /**
     * Sum of the billed sales value of a distributor
     */
    public Double getBilledSalesTotal(ProductDbHelper productDbHelper, String distributorCode) {
        Double billedOutlets = 0.0;
        // Unlike getBilledOutletCount there is no salesValue > 0 condition, so every row of the
        // distributor, including zero or negative values, enters the sum.
        String query = "Select sum(salesValue) as salesValue from r_beatWiseBilledOutlets where distrCode=?";
        Cursor cursor = productDbHelper.getDb().rawQuery(query,new String[]{distributorCode});
        if(cursor!=null && cursor.getCount()>0){
            if(cursor.moveToFirst()) {
                billedOutlets = cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue"));
            }
            cursor.close();
        }
        if(cursor!=null)cursor.close();
        productDbHelper.closeDb();
        return billedOutlets;
    }

    /**
     * Fetch the ten billed outlets with the highest sales value
     */
    public List<PjpRecord> getTopBilledOutlets(ProductDbHelper productDbHelper, String distrCode, String salesManCode) {
        List<PjpRecord> listBilled = new ArrayList<>();
        String query;
        Cursor cursor;
        // An empty salesManCode means all salesmen of the distributor; null is not allowed because
        // isEmpty is called on it.
        if(salesManCode.isEmpty()){
            // Sums invoices and sales per customer over positive rows and keeps the ten largest
            // totals; routeName and lastDate are not aggregated, so for a customer on several rows
            // they come from one of those rows.
            query = "Select distrCode,salesmanCode,salesmanName,customerCode,customerName,routeCode,routeName,lastDate,sum(noOfInvoices)" +
                    " as noOfInvoices,sum(salesValue) as salesValue from r_beatWiseBilledOutlets where distrCode=? "
                    + "AND salesValue>0"
                    + " GROUP BY customerCode ORDER BY salesValue DESC LIMIT 10";
            cursor = productDbHelper.getDb().rawQuery(query,new String[]{distrCode});
        }else {
            query = "Select  distrCode,salesmanCode,salesmanName,customerCode,customerName, routeCode,routeName,lastDate,sum(noOfInvoices)"
                    + " as noOfInvoices,sum(salesValue) as salesValue from r_beatWiseBilledOutlets where distrCode=? AND "
                    + "salesmanCode=? AND salesValue>0"
                    + " GROUP BY customerCode ORDER BY salesValue DESC LIMIT 10";
           cursor =  productDbHelper.getDb().rawQuery(query,new String[]{distrCode,salesManCode});
        }
        if (cursor != null && cursor.getCount()>0) {
            if (cursor.moveToFirst()) {
                do {
                    PjpRecord rec = new PjpRecord();
                    rec.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                    rec.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                    rec.setMtdSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                    rec.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                    rec.setLastBillDate(cursor.getString(cursor.getColumnIndexOrThrow("lastDate")));
                    rec.setNoOfInvoices(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                    listBilled.add(rec);
                } while (cursor.moveToNext());
            }
        }
        if(cursor!=null)cursor.close();
        productDbHelper.closeDb();
        return listBilled;
    }

    /**
     * Counts leave reasons matching code, type and slab flag and returns true only for a count of
     * exactly 1; no match, or two matching rows, gives false.
     */
    boolean isSlabAvailable(ProductDbHelper productDbHelper,String statusCode,String type,String slabAvailable) {
        boolean isSlabAvailable = false;
        SQLiteDatabase db = productDbHelper.getDb();
        String query = "Select count(*) as isSlabAvailable from m_leaveReasons where ReasonCode=? AND reasonType =? AND slabAvailable =?";
        Cursor cursor = db.rawQuery(query,new String[]{statusCode,type,slabAvailable});

        try {
            if((cursor!=null) && (cursor.getCount()>0)){
                if (cursor.moveToFirst()) {
                    int result = cursor.getInt(cursor.getColumnIndexOrThrow("isSlabAvailable"));
                    if(result==1){
                        isSlabAvailable = true;
                    } else {
                        cursor.close();
                    }
                } else {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "isMaxFeedbackCaptured: "+e.getMessage(), e);
        } finally {
            if (cursor != null) cursor.close();
            productDbHelper.closeDb();
        }

        return isSlabAvailable;
    }

    /**
     * Maps the scheme utilisation rows of one retailer: freeApplied goes to isFreeApplied,
     * salesValue to schemeUtilizeAmt and noOfInvoices to noOfInvoice; no match gives an empty
     * list.
     */
    List<SchemeModel> getRetailerSchemeUtilization(ProductDbHelper productDbHelper,String distrCode,String salesManCode, String customerCode) {
        List<SchemeModel> schemeModels = new ArrayList<>();
        String query = "Select * from r_retailerSchemeUtilReport where distrCode=? and salesmanCode=? and customerCode=?";
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query, new String[]{distrCode, salesManCode,customerCode});
        if (cursor != null && cursor.getCount()>0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModelRec = new SchemeModel();
                schemeModelRec.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModelRec.setIsFreeApplied(cursor.getString(cursor.getColumnIndexOrThrow("freeApplied")));
                schemeModelRec.setSchemeUtilizeAmt(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                schemeModelRec.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                schemeModels.add(schemeModelRec);
            }
            cursor.close();
        }
        return schemeModels;
    }

    public String getDistributorCode(ProductDbHelper productDbHelper) {
        // DISTINCT with LIMIT 1 returns at most one distributor code from t_MarketVisit, with no
        // ordering, so which code comes back is not fixed when several exist; "" means none was
        // found or the query failed.
        String query = "select DISTINCT(distrCode) as distrCode from t_MarketVisit LIMIT 1";
        String distrCode = "";
        Cursor cursor;
        try {
            cursor = productDbHelper.getReadableDatabase().rawQuery(query, null);
            if (cursor != null && cursor.getCount()>0) {
                while (cursor.moveToNext()) {
                    distrCode = cursor.getString(cursor.getColumnIndexOrThrow("distrCode"));
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getAllSalesHierarchyLevel: "+e.getMessage(), e);
        }
        return distrCode;
    }

    public List<FieldWorkingReport> getFieldWorkingReport(ProductDbHelper productDbHelper, String cmpCode) {
        List<FieldWorkingReport> reportData = new ArrayList<>();
        // Reads every row of the field working report ordered by the stored date values, latest
        // first as far as those values sort that way; opening stock, closing stock and order value
        // are read as doubles.
        String query = "Select * from r_mtd_field_working_report order by date desc";
        try {
            SQLiteDatabase db = productDbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, null);

            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    FieldWorkingReport rec = new FieldWorkingReport();
                    rec.setDistName((cursor.getString(cursor.getColumnIndexOrThrow("distrName"))));
                    rec.setDistCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    rec.setOpeningStock(cursor.getDouble(cursor.getColumnIndexOrThrow("openingStockVal")));
                    rec.setClosingStock(cursor.getDouble(cursor.getColumnIndexOrThrow("closingStockVal")));
                    rec.setOrderValue(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue")));
                    rec.setStockDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                    reportData.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getFieldActivityData: "+e.getMessage(), e);
        }
        return reportData;
    }

    public List<ScreenConfig> getScreenConfigDetails(ProductDbHelper productDbHelper, String companyCode,String moduleName) {
        List<ScreenConfig> screenConfigList = new ArrayList<>();
        // Limits the screen configuration to one company and module, ordered by menuSequence, with
        // the same field mapping as getOfflineScreenConfig; a failure is logged and the rows read
        // so far are returned.
        String query = "Select * from c_ScreenConfiguration where cmpCode=? AND moduleName =? ORDER BY menuSequence ASC";
        try {
            SQLiteDatabase db = productDbHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery(query, new String[]{companyCode,moduleName});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ScreenConfig rec = new ScreenConfig();
                    rec.setModuleName(cursor.getString(cursor.getColumnIndexOrThrow("moduleName")));
                    rec.setModuleNo(cursor.getInt(cursor.getColumnIndexOrThrow("moduleNo")));
                    rec.setScreenName(cursor.getString(cursor.getColumnIndexOrThrow("screenName")));
                    rec.setScreenNo(cursor.getInt(cursor.getColumnIndexOrThrow("screenNo")));
                    rec.setChecked(cursor.getString(cursor.getColumnIndexOrThrow("checked")));
                    rec.setSequence(cursor.getInt(cursor.getColumnIndexOrThrow("sequence")));
                    rec.setMenuSequence(cursor.getInt(cursor.getColumnIndexOrThrow("menuSequence")));
                    screenConfigList.add(rec);
                }
                cursor.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG,"getScreenConfigDetails: "+e.getMessage(), e);
        }
        return screenConfigList;
    }

}
