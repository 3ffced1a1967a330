/*
 * Reads and writes the SQLite tables of a field-sales app on Android: pending closing-stock
 * bookings, opening stock, per-salesman tracker rows, retailer lists, and red-salesman detail and
 * header rows. The read methods each take a ProductDbHelper, open it, run one query, copy every
 * cursor row into a new model object and close the helper again. clearTable and the bulk insert
 * methods instead use the database handle captured by the helper-taking constructor, and leave its
 * lifetime to the caller. A closing-stock row carries upload 'N' until it is sent.
 * saveClosingStock replaces an item's pending row through the existence check and the delete, and
 * both of those close the helper before the insert runs.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.RouteVisitSummary;
import com.lantalio.productsfa.models.SalesDaysSummary;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state beyond one database handle. Each query result is copied into a new list or
 * boolean, so no method hands an open cursor to its caller.
 */
public class ClosingStockDao {

    /**
     * Set only by the ProductDbHelper constructor. The no-argument constructor leaves it null, so
     * clearTable, the three insert methods and insertList need an instance built with a helper.
     */
    private SQLiteDatabase database;
    /**
     * Log tag passed to SalesHelper when getPendingRetailers catches an exception.
     */
    private static final String TAG = "ClosingStockDao";

    /**
     * Captures the helper's current database handle once, for the methods that use the field
     * rather than a helper argument.
     */
    public ClosingStockDao(ProductDbHelper dbHelper){
        database = dbHelper.getDatabase();
    }

    /**
     * Reports whether any t_closingStockBooking row matches all four keys, whatever its upload
     * flag. Once the query has returned, the finally block closes the connection even if counting
     * fails, so a caller that keeps using the same database must reacquire it. saveClosingStock
     * does this with its isOpen check. ProductDbHelper is passed here as the DatabaseConnection
     * argument.
     */
    private boolean hasClosingStockBooking(DatabaseConnection databaseConnection, String distrCode, String salesmanCode, String ProdCode, String BatchCode) {
        String whereClause = "SELECT * FROM t_closingStockBooking WHERE distrCode=? AND salesmanCode=? AND ProdCode=? AND BatchCode=?";
        SQLiteDatabase db = databaseConnection.getDatabase();
        // The four values are bound in the order of the placeholders: distributor, salesman,
        // product, batch.
        Cursor cursor = db.rawQuery(whereClause, new String[]{distrCode,salesmanCode,ProdCode,BatchCode});
        boolean hasClosingStockBooking = false;
        try {
            if (cursor != null) {
                // Any match, even a single row, makes the result true; a count of 0 leaves it
                // false.
                if (cursor.getCount() > 0) {
                    hasClosingStockBooking = true;
                }
                cursor.close();
            }
        } finally {
            databaseConnection.closeDatabase();
        }
        return hasClosingStockBooking;
    }

    /**
     * Removes only rows still pending (upload 'N') for the distributor, salesman, product and
     * batch. A row with any other flag survives, so after saveClosingStock a product can have that
     * row and a new pending one side by side. The helper is closed afterwards.
     */
    public void deleteClosingStockBooking(ProductDbHelper dbHelper, String distrCode, String salesmanCode,
                                          String ProdCode, String BatchCode) {
        String whereClause = "distrCode=? and salesmanCode=? and  ProdCode=? and BatchCode=? and upload=?";
        String[] whereArgs = new String[]{distrCode, salesmanCode, ProdCode, BatchCode, "N"};
        SQLiteDatabase db = dbHelper.getDatabase();
        db.delete("t_closingStockBooking", whereClause, whereArgs);
        dbHelper.closeDatabase();
    }
    /**
     * Performs the same pending-only delete on t_purchaseOrderBooking, keyed by distributor,
     * product and batch with no salesman. It therefore removes the pending rows of every salesman
     * for that product and batch.
     */
    public void deletePurchaseOrderBooking(ProductDbHelper dbHelper, String distrCode,
                                           String ProdCode, String BatchCode) {
        String whereClause = "distrCode=? and ProdCode=? and BatchCode=? and upload=?";
        String[] whereArgs = new String[]{distrCode,ProdCode, BatchCode, "N"};
        SQLiteDatabase db = dbHelper.getDatabase();
        db.delete("t_purchaseOrderBooking", whereClause, whereArgs);
        dbHelper.closeDatabase();
    }

    /**
     * Empties the named table on the shared handle. The name is pasted into the SQL text rather
     * than bound, so it must be an exact existing table name; any other name makes execSQL throw.
     */
    public void clearTable(String tableName) {
        String deleteTableQuery = "DELETE FROM " + tableName;
        database.execSQL(deleteTableQuery);
    }


    /**
     * Lists a salesman's pending closing-stock rows with invoice number, product, order date, the
     * three input strings and the three converted quantities, but no unit ids or values. Returns
     * an empty list when nothing matches.
     */
    public List<OrderProduct> getClosingStockBookings(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        List<OrderProduct> orders = new ArrayList<>();
        // The helper is opened before getDatabase so the handle is live. The closeDatabase at the
        // end pairs with this open, the pattern every helper-based reader here follows except
        // getPendingRetailers.
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "SELECT * from t_closingStockBooking WHERE distrCode =? AND salesmanCode=? AND upload =?";

        Cursor cursor = db.rawQuery(SQL, new String[]{distrCode, salesmanCode, "N"});

        // An empty result skips mapping and leaves the list empty. The moveToFirst check stops the
        // do-while from reading before the first row.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    OrderProduct order = new OrderProduct();

                    // The invoiceNo column is stored in the model's order-number field.
                    order.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                    order.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    order.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    order.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                    order.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                    order.setInputStr(cursor.getString(cursor.getColumnIndexOrThrow("inputStr")));
                    // saveClosingStock writes conversionQty as the text from String.valueOf, and
                    // getInt relies on SQLite converting it back. A stored '24' reads as 24.
                    order.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionQty")));
                    order.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("OrderDate")));
                    order.setUnSaleInputStr(cursor.getString(cursor.getColumnIndexOrThrow("unSaleInputStr")));
                    order.setTotUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("unSaleConversionQty")));
                    order.setOfferInputStr(cursor.getString(cursor.getColumnIndexOrThrow("offerInputStr")));
                    order.setTotOfferQty(cursor.getInt(cursor.getColumnIndexOrThrow("offerConversionQty")));
                    orders.add(order);
                } while (cursor.moveToNext());
            }
        }

        // The close sits outside the mapping block so the cursor is released for an empty result
        // as well.
        if (cursor != null) {
            cursor.close();
        }
        dbHelper.closeDatabase();
        return orders;
    }


    /**
     * Loads the pending rows of one invoice for a salesman. Unlike getClosingStockBookings, it
     * maps the value and the first quantity, unit and input string of each of the sale, unSale and
     * offer groups.
     */
    public List<OrderProduct> getClosingStockByInvoice(ProductDbHelper dbHelper, String invNo, String distrCode, String salesmanCode) {
        List<OrderProduct> orders = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "SELECT * from t_closingStockBooking WHERE invoiceNo =? AND distrCode =? AND salesmanCode=? AND upload =?";

        Cursor cursor = db.rawQuery(SQL, new String[]{invNo, distrCode, salesmanCode, "N"});

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    OrderProduct order = new OrderProduct();
                    order.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                    order.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                    // OrderValue is read as a double and wrapped with BigDecimal.valueOf, which
                    // goes through Double.toString. A stored 0.1 therefore becomes exactly 0.1,
                    // not the long binary expansion that new BigDecimal(0.1) gives.
                    order.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                    order.setQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("OrderQty")));
                    order.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                    order.setInputStr(cursor.getString(cursor.getColumnIndexOrThrow("inputStr")));
                    order.setUnSaleOrderQty(cursor.getInt(cursor.getColumnIndexOrThrow("unSaleOrderQty")));
                    order.setUnSaleUomId(cursor.getString(cursor.getColumnIndexOrThrow("unSaleUomId")));
                    order.setUnSaleInputStr(cursor.getString(cursor.getColumnIndexOrThrow("unSaleInputStr")));
                    order.setOfferOrderQty(cursor.getInt(cursor.getColumnIndexOrThrow("offerOrderQty")));
                    order.setOfferUomId(cursor.getString(cursor.getColumnIndexOrThrow("offerUomId")));
                    order.setOfferInputStr(cursor.getString(cursor.getColumnIndexOrThrow("offerInputStr")));

                    orders.add(order);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null){
            cursor.close();
        }
        dbHelper.closeDatabase();
        return orders;
    }

    /**
     * Reads t_Opening_Stock rows for a company and distributor. Here the caller supplies the
     * upload flag instead of it being fixed to 'N', so any upload state can be selected.
     */
    public List<OrderProduct> getOpeningStock(ProductDbHelper dbHelper, String cmpCode, String distrCode, String upload) {
        List<OrderProduct> orders = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "SELECT * from t_Opening_Stock WHERE cmpCode =? AND distrCode =? AND upload =?";

        Cursor cursor = db.rawQuery(SQL, new String[]{cmpCode, distrCode, upload});

        // An empty result skips mapping and leaves the list empty.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    OrderProduct order = new OrderProduct();
                    order.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    order.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    order.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                    order.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                    // QTY Section
                    order.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                    order.setFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                    order.setUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty")));
                    // The StockTakeDate column is stored in the model's order-date field.
                    order.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("StockTakeDate")));
                    // UOM Section
                    order.setFreeUOM(cursor.getString(cursor.getColumnIndexOrThrow("freeUOM")));
                    order.setUnSalUOM(cursor.getString(cursor.getColumnIndexOrThrow("UnSalUom")));
                    order.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                    order.setUnSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty2")));
                    order.setUnSalUOM2(cursor.getString(cursor.getColumnIndexOrThrow("UnSalUom2")));
                    order.setSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("SalQty2")));
                    order.setSalUOM2(cursor.getString(cursor.getColumnIndexOrThrow("SalUom2")));
                    order.setOfferQty2(cursor.getInt(cursor.getColumnIndexOrThrow("OfferQty2")));
                    order.setOfferUOM2(cursor.getString(cursor.getColumnIndexOrThrow("OfferUom2")));
                    // The three Total columns are read as stored; nothing here recomputes them
                    // from the per-unit quantities above.
                    order.setTotUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalUnSalQty")));
                    order.setTotSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalSalQty")));
                    order.setTotOfferQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalOfferQty")));
                    orders.add(order);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null){
            cursor.close();
        }
        dbHelper.closeDatabase();
        return orders;
    }

    /**
     * Builds one summary row per salesman and distributor from r_distrSalesmanTracker. A null
     * distrCode selects the second copy of the query, which has no filter; any other value is
     * bound as the distributor filter.
     */
    public ArrayList<RouteVisitSummary> getSalesmanTrackerSummary(ProductDbHelper dbHelper, String distrCode) {
        ArrayList<RouteVisitSummary> items = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "";
        Cursor cursor;
        if (distrCode != null) {
            // Latitude and longitude come from correlated subqueries that pick the row with the
            // greatest date for the same distributor and salesman. For rows dated 100 and 200, the
            // coordinates of the 200 row are returned. If several rows share that date, the scalar
            // subquery takes the first one it meets. Counts and values are summed over the group,
            // so rows with coveredOutlets 3 and 5 report 8.
            SQL = " SELECT st.distrcode,\n" +
                    "       st.distrName,\n" +
                    "       st.salesmancode,\n" +
                    "       st.salesmanname,\n" +
                    "       st.routecode,\n" +
                    "       st.routename,\n" +
                    "       st.plannedoutlets,\n" +
                    "       st.actualroutecode,\n" +
                    "       st.actualroutename,\n" +
                    "       st.syncLogTime,\n" +
                    "       st.startTime,\n" +
                    "       st.endTime,\n" +
                    "       st.totTimeSpent,\n" +
                    "       st.phoneNumber,\n" +
                    "       Sum(st.coveredoutlets) AS coveredOutlets,\n" +
                    "       (SELECT st3.latitude\n" +
                    "        FROM   r_distrSalesmanTracker st3\n" +
                    "        WHERE  date = (SELECT Max(date)\n" +
                    "                       FROM   r_distrSalesmanTracker st1\n" +
                    "                       WHERE  st1. distrcode = st.distrcode\n" +
                    "                          AND st1.salesmancode = st.salesmancode)\n" +
                    "               AND st3. distrcode = st.distrcode\n" +
                    "               AND st3.salesmancode = st.salesmancode) AS latitude,\n" +
                    "       (SELECT st4.longitude\n" +
                    "        FROM   r_distrSalesmanTracker st4\n" +
                    "        WHERE  date = (SELECT Max(date)\n" +
                    "                       FROM   r_distrSalesmanTracker st5\n" +
                    "                       WHERE  st5. distrcode = st.distrcode\n" +
                    "                          AND st5.salesmancode = st.salesmancode)\n" +
                    "               AND st4. distrcode = st.distrcode\n" +
                    "               AND st4.salesmancode = st.salesmancode) AS longitude,\n" +
                    "       date,\n" +
                    "       Sum(st.nooforders) AS noOfOrders,\n" +
                    "       Sum(st.ordervalue) AS orderValue, \n" +

                    "       Sum(st.noOfInvoices) AS noOfInvoices,\n" +
                    "       Sum(st.invoiceValue) AS invoiceValue,\n" +
                    "       st.flag \n" +

                    "FROM   r_distrSalesmanTracker st\n" +
                    " \n" +
                    "WHERE  distrcode = ?\n" +
                    "GROUP  BY st.salesmancode,st.distrCode;  ";

            cursor = db.rawQuery(SQL, new String[]{distrCode});

        } else {
            // Uses the same columns, subqueries and grouping as the filtered query, minus the
            // WHERE clause, so the salesmen of every distributor appear.
            SQL = " SELECT st.distrcode,\n" +
                    "       st.distrName,\n" +
                    "       st.salesmancode,\n" +
                    "       st.salesmanname,\n" +
                    "       st.routecode,\n" +
                    "       st.routename,\n" +
                    "       st.plannedoutlets,\n" +
                    "       st.actualroutecode,\n" +
                    "       st.actualroutename,\n" +
                    "       st.syncLogTime,\n" +
                    "       st.startTime,\n" +
                    "       st.endTime,\n" +
                    "       st.totTimeSpent,\n" +
                    "       st.phoneNumber,\n" +
                    "       Sum(st.coveredoutlets) AS coveredOutlets,\n" +
                    "       (SELECT st3.latitude\n" +
                    "        FROM   r_distrSalesmanTracker st3\n" +
                    "        WHERE  date = (SELECT Max(date)\n" +
                    "                       FROM   r_distrSalesmanTracker st1\n" +
                    "                       WHERE  st1. distrcode = st.distrcode\n" +
                    "                          AND st1.salesmancode = st.salesmancode)\n" +
                    "               AND st3. distrcode = st.distrcode\n" +
                    "               AND st3.salesmancode = st.salesmancode) AS latitude,\n" +
                    "       (SELECT st4.longitude\n" +
                    "        FROM   r_distrSalesmanTracker st4\n" +
                    "        WHERE  date = (SELECT Max(date)\n" +
                    "                       FROM   r_distrSalesmanTracker st5\n" +
                    "                       WHERE  st5. distrcode = st.distrcode\n" +
                    "                          AND st5.salesmancode = st.salesmancode)\n" +
                    "               AND st4. distrcode = st.distrcode\n" +
                    "               AND st4.salesmancode = st.salesmancode) AS longitude,\n" +
                    "       date,\n" +
                    "       Sum(st.nooforders) AS noOfOrders,\n" +
                    "       Sum(st.ordervalue) AS orderValue,\n" +
                    "       Sum(st.noOfInvoices) AS noOfInvoices,\n" +
                    "       Sum(st.invoiceValue) AS invoiceValue,\n" +
                    "       st.flag \n" +
                    "FROM   r_distrSalesmanTracker st\n" +
                    "GROUP  BY st.salesmancode,st.distrCode;  ";

            // The query has no placeholders, so no bind arguments are passed.
            cursor = db.rawQuery(SQL, null);
        }

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    RouteVisitSummary item = new RouteVisitSummary();
                    item.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    item.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
                    item.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    item.setSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
                    // Route, planned outlets, times, phone number and flag are bare columns in a
                    // grouped query. SQLite fills them from one row of the group without a defined
                    // choice, so when a salesman's rows differ in planned route only one value
                    // appears.
                    item.setPlannedRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                    item.setPlannedRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                    item.setOutletToBeCovered(cursor.getInt(cursor.getColumnIndexOrThrow("plannedOutlets")));
                    item.setActualRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("actualRouteCode")));
                    item.setActualRouteName(cursor.getString(cursor.getColumnIndexOrThrow("actualRouteName")));
                    item.setCoveredOutlets(cursor.getInt(cursor.getColumnIndexOrThrow("coveredOutlets")));
                    item.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                    item.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                    // date is also a bare column read as a long, so the date shown need not be the
                    // latest date, which is the one used for the coordinates.
                    item.setSyncDt(cursor.getLong(cursor.getColumnIndexOrThrow("date")));

                    item.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                    item.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));
                    item.setTotalTimeSpent(cursor.getString(cursor.getColumnIndexOrThrow("totTimeSpent")));

                    // phoneNumber is read with getLong, matching the bindLong in
                    // insertSalesmanTrackers.
                    item.setPhoneNumber(cursor.getLong(cursor.getColumnIndexOrThrow("phoneNumber")));
                    item.setNoOfOrderTaken(cursor.getInt(cursor.getColumnIndexOrThrow("noOfOrders")));
                    item.setOrderValue(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue")));
                    item.setNoOfInvoiceTaken(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                    item.setInvoiceValue(cursor.getDouble(cursor.getColumnIndexOrThrow("invoiceValue")));
                    item.setFlag(cursor.getInt(cursor.getColumnIndexOrThrow("flag")));
                    item.setSyncLogTime(cursor.getString(cursor.getColumnIndexOrThrow("syncLogTime")));

                    items.add(item);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        dbHelper.closeDatabase();
        return items;
    }

    /**
     * Lists each distributor once. GROUP BY distrcode collapses all tracker rows of a distributor
     * into one, distrName comes from one of those rows, and the result is sorted by that name.
     */
    public ArrayList<RouteVisitSummary> getDistributors(ProductDbHelper dbHelper) {
        ArrayList<RouteVisitSummary> items = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "";
        Cursor cursor;
        SQL = " SELECT distrCode,\n" +
                "       distrName \n" +
                "FROM   r_distrSalesmanTracker \n" + "GROUP  BY distrcode ORDER BY distrName;  ";

        cursor = db.rawQuery(SQL, null);

        // With no tracker rows the list comes back empty.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    RouteVisitSummary item = new RouteVisitSummary();

                    item.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    item.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));

                    items.add(item);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        dbHelper.closeDatabase();
        return items;
    }


    /**
     * Returns every m_retailer row of the distributor, filling only the code, name and first
     * address line. It uses getReadableDatabase and neither opens nor closes the helper. Any
     * exception is logged through SalesHelper, and whatever was collected so far is returned,
     * possibly an empty list.
     */
    public List<CustomerRecord> getPendingRetailers(ProductDbHelper dbHelper, String distrCode) {
        List<CustomerRecord> retailers = new ArrayList<>();
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String SQL = "Select * from m_retailer where distrCode=?";
            Cursor cursor = db.rawQuery(SQL, new String[]{distrCode});
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // A fresh cursor sits before the first row, so moveToNext alone visits every
                    // row.
                    while (cursor.moveToNext()) {
                        CustomerRecord retailer = new CustomerRecord();
                        retailer.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                        retailer.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                        retailer.setRetailerAddr1(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")));
                        retailers.add(retailer);
                    }
                }
            } finally {
                // The inner finally closes the cursor before the outer catch logs, so an exception
                // during mapping still releases it.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception ce) {
            SalesHelper.getInstance().logException(TAG, "getPendingRetailerFromDB: " + ce.getMessage(), ce);
        }
        return retailers;
    }

    /**
     * Loads the stored target and achievement rows of one distributor from r_redSalesmanDetails,
     * in the order the query returns them.
     */
    public List<SalesmanStats> getRedSalesmanDetails(ProductDbHelper dbHelper, String distrCode) {
        List<SalesmanStats> stats = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "SELECT * from r_redSalesmanDetails WHERE distrCode =?";

        Cursor cursor = db.rawQuery(SQL, new String[]{distrCode});

        // An empty result leaves the list empty.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SalesmanStats stat = new SalesmanStats();

                    stat.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    stat.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    stat.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanCode")));
                    // invoiceDate is held as text and parsed with Long.valueOf, the reverse of the
                    // String.valueOf used by insertRedSalesmanDetails. Text that is not a whole
                    // number, such as '12.5', throws NumberFormatException out of this method.
                    stat.setInvoiceDate(Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("invoiceDate"))));
                    stat.setTlsdTarget(cursor.getInt(cursor.getColumnIndexOrThrow("tlsdTarget")));
                    stat.setAchTLSD(cursor.getInt(cursor.getColumnIndexOrThrow("achTLSD")));
                    stat.setBillCutTarget(cursor.getInt(cursor.getColumnIndexOrThrow("billCutTarget")));
                    stat.setAchBillCut(cursor.getInt(cursor.getColumnIndexOrThrow("achBillCut")));
                    stat.setValueTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("valueTarget")));
                    stat.setAchValue(cursor.getDouble(cursor.getColumnIndexOrThrow("achValue")));
                    stat.setEcoTarget(cursor.getInt(cursor.getColumnIndexOrThrow("ecoTarget")));
                    stat.setAchEco(cursor.getInt(cursor.getColumnIndexOrThrow("achEco")));
                    stat.setUnBilledOutlet(cursor.getInt(cursor.getColumnIndexOrThrow("unBilledOutlet")));
                    stat.setUniqueBilledOutlet(cursor.getInt(cursor.getColumnIndexOrThrow("uniqueBilledOutlet")));
                    stat.setTimeSpent(cursor.getString(cursor.getColumnIndexOrThrow("timeSpent")));
                    stat.setDsrStatus(cursor.getString(cursor.getColumnIndexOrThrow("dsrStatus")));
                    stat.setJtdBilledOutlet(cursor.getInt(cursor.getColumnIndexOrThrow("jtdBilledOutlet")));
                    stat.setJtdUnBilledOutlet(cursor.getInt(cursor.getColumnIndexOrThrow("jtdUnBilledOutlet")));

                    stats.add(stat);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        dbHelper.closeDatabase();
        return stats;
    }

    /**
     * Loads the per-salesman header rows of one company across all its distributors: red days,
     * working days and the yesterday, last-7-days and jtd values.
     */
    public List<SalesDaysSummary> getRedSalesmanHeaders(ProductDbHelper dbHelper, String cmpCode) {
        List<SalesDaysSummary> stats = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "SELECT * from r_redSalesmanHeader WHERE cmpCode =?";

        Cursor cursor = db.rawQuery(SQL, new String[]{cmpCode});

        // An empty result leaves the list empty.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SalesDaysSummary stat = new SalesDaysSummary();

                    stat.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                    stat.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    stat.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
                    stat.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    stat.setDistrSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
                    stat.setRedDays(cursor.getInt(cursor.getColumnIndexOrThrow("redDays")));
                    stat.setWorkingDays(cursor.getInt(cursor.getColumnIndexOrThrow("workingDays")));
                    // yesterday, last7Days and jtd are kept as the strings stored in the table,
                    // with no parsing.
                    stat.setYesterday(cursor.getString(cursor.getColumnIndexOrThrow("yesterday")));
                    stat.setLast7Days(cursor.getString(cursor.getColumnIndexOrThrow("last7Days")));
                    stat.setJtd(cursor.getString(cursor.getColumnIndexOrThrow("jtd")));

                    stats.add(stat);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        dbHelper.closeDatabase();
        return stats;
    }

    /**
     * Breaks one salesman's tracker rows down by the route actually visited. GROUP BY
     * actualroutecode yields one row per route with summed outlets, orders, invoices and values,
     * so two rows on one route with 4 and 6 orders give 10. The planned route and the other
     * non-summed columns come from one row of each group.
     */
    public List<RouteVisitSummary> getSalesmanTrackerByRoute(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        ArrayList<RouteVisitSummary> items = new ArrayList<>();
        dbHelper.openDatabase();
        SQLiteDatabase db = dbHelper.getDatabase();
        String SQL = "";
        Cursor cursor;

        SQL = " SELECT st.distrcode,\n" +
                "       st.distrName,\n" +
                "       st.salesmancode,\n" +
                "       st.salesmanname,\n" +
                "       st.routecode,\n" +
                "       st.routename,\n" +
                "       st.plannedoutlets,\n" +
                "       st.actualroutecode,\n" +
                "       st.actualroutename,\n" +
                "       Sum(st.coveredoutlets) AS coveredOutlets,\n" +
                "       Sum(st.nooforders) AS noOfOrders,\n" +
                "       Sum(st.ordervalue) AS orderValue,\n" +
                "       Sum(st.noOfInvoices) AS noOfInvoices,\n" +
                "       Sum(st.invoiceValue) AS invoiceValue,\n" +
                "       st.flag \n" +
                "FROM   r_distrSalesmanTracker st \n" + "WHERE st.distrCode=? AND st.salesmancode=? \n" + "GROUP  BY st.actualroutecode ;  ";

        // The bind arguments follow the placeholder order: distributor first, salesman second.
        cursor = db.rawQuery(SQL, new String[]{distrCode, salesmanCode});

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    RouteVisitSummary item = new RouteVisitSummary();

                    item.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                    item.setDistrName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
                    item.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                    item.setSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
                    item.setPlannedRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                    item.setPlannedRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                    item.setOutletToBeCovered(cursor.getInt(cursor.getColumnIndexOrThrow("plannedOutlets")));
                    item.setActualRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("actualRouteCode")));
                    item.setActualRouteName(cursor.getString(cursor.getColumnIndexOrThrow("actualRouteName")));
                    item.setCoveredOutlets(cursor.getInt(cursor.getColumnIndexOrThrow("coveredOutlets")));

                    item.setNoOfOrderTaken(cursor.getInt(cursor.getColumnIndexOrThrow("noOfOrders")));
                    item.setOrderValue(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue")));
                    item.setNoOfInvoiceTaken(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                    item.setInvoiceValue(cursor.getDouble(cursor.getColumnIndexOrThrow("invoiceValue")));
                    item.setFlag(cursor.getInt(cursor.getColumnIndexOrThrow("flag")));

                    items.add(item);
                } while (cursor.moveToNext());
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        dbHelper.closeDatabase();
        return items;
    }

    /**
     * Stores an entry's closing-stock lines under one invoice number. For each item, a row with
     * the same distributor, salesman, product and batch is looked up and deleted if still pending.
     * The item is then inserted only when at least one of its six quantities is positive. An item
     * whose quantities are all zero therefore just removes its pending row: changing a line from 5
     * to 0 leaves no row. The helper is closed in finally.
     */
    public void saveClosingStock(ProductDbHelper dbHelper, String invoiceNo, String cmpCode, String distrCode, String salesmanCode,
                                 String orderDate, List<OrderProduct> items) {
        try {
            SQLiteDatabase db = dbHelper.getDatabase();

            for (OrderProduct item : items) {
                // The existence check looks at rows of any upload state, but the delete removes
                // only pending ones. Both calls close the helper, which is why the handle is
                // checked right after.
                if (hasClosingStockBooking(dbHelper, distrCode, salesmanCode, item.getProdCode(), item.getProdBatchCode())) {
                    deleteClosingStockBooking(dbHelper, distrCode, salesmanCode, item.getProdCode(), item.getProdBatchCode());
                }

                // Reacquires the handle the calls above may have closed; without this the insert
                // would run on a closed database.
                if (!db.isOpen()) {
                    db = dbHelper.getDatabase();
                }
                if (item.getQuantity() > 0 || item.getStockCheckQty() > 0 || item.getUnSaleOrderQty() > 0 ||
                        item.getUnSaleOrderQty2() > 0 || item.getOfferOrderQty() > 0 || item.getOfferOrderQty2() > 0) {
                    ContentValues values = new ContentValues();

                    values.put("invoiceNo", invoiceNo);
                    values.put("cmpCode", cmpCode);
                    values.put("distrCode", distrCode);
                    values.put("salesmanCode", salesmanCode);
                    values.put("OrderDate", orderDate);
                    values.put("BatchCode", item.getProdBatchCode());
                    values.put("ProdCode", item.getProdCode());
                    values.put("ProdName", item.getProdName());
                    values.put("OrderQty", item.getQuantity());
                    values.put("OrderQty2", item.getStockCheckQty());
                    values.put("unSaleOrderQty", item.getUnSaleOrderQty());
                    values.put("unSaleOrderQty2", item.getUnSaleOrderQty2());
                    values.put("offerOrderQty", item.getOfferOrderQty());
                    values.put("offerOrderQty2", item.getOfferOrderQty2());
                    // MRP and OrderValue are converted with doubleValue and stored as reals.
                    // getClosingStockByInvoice wraps OrderValue back with BigDecimal.valueOf.
                    values.put("MRP", item.getMrp().doubleValue());
                    values.put("purchasePrice", item.getPurchasePrice());
                    values.put("OrderValue", item.getOrderValue().doubleValue());
                    values.put("uomId", item.getUomId());
                    values.put("uomId2", item.getStockUomId());
                    values.put("unSaleUomId", item.getUnSaleUomId());
                    values.put("unSaleUomId2", item.getUnSaleUomId2());
                    values.put("offerUomId", item.getOfferUomId());
                    values.put("offerUomId2", item.getOfferUomId2());
                    values.put("baseUom", item.getBaseUOM());
                    // The three converted totals are stored as String.valueOf text, and the
                    // readers get them back with getInt.
                    values.put("conversionQty", String.valueOf(item.getTotQty()));
                    values.put("inputStr", item.getInputStr());
                    values.put("unSaleConversionQty", String.valueOf(item.getUnSaleTotQty()));
                    values.put("unSaleInputStr", item.getUnSaleInputStr());
                    values.put("offerConversionQty", String.valueOf(item.getOfferTotQty()));
                    values.put("offerInputStr", item.getOfferInputStr());
                    // Every inserted row starts as pending, which is the value the delete and read
                    // methods filter on.
                    values.put("upload", "N");

                    db.insert("t_closingStockBooking", null, values);
                }
            }
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * Appends tracker rows with one compiled statement reused for each row on the shared handle.
     * The insert is positional, so the 24 bindings must follow the table's column order exactly.
     * Each row runs on its own without a transaction. A row that raises SQLiteException is skipped
     * without a log and the loop moves on.
     */
    public void insertSalesmanTrackers(List<RouteVisitSummary> stokePoints) {
        String insertSQL2 = "INSERT INTO r_distrSalesmanTracker VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        // Compiled once outside the loop, so each row only rebinds values instead of reparsing the
        // SQL.
        SQLiteStatement stmt2 = database.compileStatement(insertSQL2);
        for (int i = 0; i < stokePoints.size(); i++) {
            try {
                // Clears the previous row's values so no binding carries over into this row.
                stmt2.clearBindings();
                // bindString rejects null with IllegalArgumentException, which the catch below
                // does not handle, so each string getter must return a value.
                stmt2.bindString(1, stokePoints.get(i).getCmpCode());
                stmt2.bindString(2, stokePoints.get(i).getDistrCode());
                stmt2.bindString(3, stokePoints.get(i).getDistrName());
                stmt2.bindString(4, stokePoints.get(i).getSalesmanCode());
                stmt2.bindString(5, stokePoints.get(i).getSalesmanName());
                stmt2.bindString(6, stokePoints.get(i).getPlannedRouteCode());
                stmt2.bindString(7, stokePoints.get(i).getPlannedRouteName());
                stmt2.bindLong(8, stokePoints.get(i).getOutletToBeCovered());
                stmt2.bindString(9, stokePoints.get(i).getActualRouteCode());
                stmt2.bindString(10, stokePoints.get(i).getActualRouteName());
                stmt2.bindLong(11, stokePoints.get(i).getCoveredOutlets());
                // The phone number is bound as an integer, and getSalesmanTrackerSummary reads it
                // back with getLong.
                stmt2.bindLong(12, stokePoints.get(i).getPhoneNumber());
                stmt2.bindString(13, stokePoints.get(i).getLatitude());
                stmt2.bindString(14, stokePoints.get(i).getLongitude());
                stmt2.bindLong(15, stokePoints.get(i).getSyncDt());

                stmt2.bindLong(16, stokePoints.get(i).getNoOfOrderTaken());
                stmt2.bindDouble(17, stokePoints.get(i).getOrderValue());

                stmt2.bindLong(18, stokePoints.get(i).getNoOfInvoiceTaken());
                stmt2.bindDouble(19, stokePoints.get(i).getInvoiceValue());
                // flag is bound as a double here, and the summary queries read it back with
                // getInt.
                stmt2.bindDouble(20, stokePoints.get(i).getFlag());

                stmt2.bindString(21, stokePoints.get(i).getStartTime());
                stmt2.bindString(22, stokePoints.get(i).getEndTime());
                stmt2.bindString(23, stokePoints.get(i).getTotalTimeSpent());
                stmt2.bindString(24, stokePoints.get(i).getSyncLogTime());
                stmt2.execute();
            } catch (SQLiteException e) {
            }
        }
        // The compiled statement is released once, after all rows.
        stmt2.close();
    }


    /**
     * Uses the same positional pattern for the 18 columns of r_redSalesmanDetails. invoiceDate is
     * bound as its decimal text, for example 12345 becomes '12345', so getRedSalesmanDetails can
     * parse it back with Long.valueOf.
     */
    public void insertRedSalesmanDetails(List<SalesmanStats> stats) {
        String insertSQL = "INSERT INTO r_redSalesmanDetails VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        // Compiled once on the shared handle and rebound for each row; a row that fails with
        // SQLiteException is skipped.
        SQLiteStatement stmt2 = database.compileStatement(insertSQL);
        for (int i = 0; i < stats.size(); i++) {
            try {
                stmt2.clearBindings();
                stmt2.bindString(1, stats.get(i).getCmpCode());
                stmt2.bindString(2, stats.get(i).getDistrCode());
                stmt2.bindString(3, stats.get(i).getDistrSalesmanCode());
                stmt2.bindString(4, String.valueOf(stats.get(i).getInvoiceDate()));
                stmt2.bindLong(5, stats.get(i).getTlsdTarget());
                stmt2.bindLong(6, stats.get(i).getAchTLSD());
                stmt2.bindLong(7, stats.get(i).getBillCutTarget());
                stmt2.bindLong(8, stats.get(i).getAchBillCut());
                stmt2.bindDouble(9, stats.get(i).getValueTarget());
                stmt2.bindDouble(10, stats.get(i).getAchValue());
                stmt2.bindLong(11, stats.get(i).getEcoTarget());
                stmt2.bindLong(12, stats.get(i).getAchEco());
                stmt2.bindLong(13, stats.get(i).getUnBilledOutlet());
                stmt2.bindLong(14, stats.get(i).getUniqueBilledOutlet());
                stmt2.bindString(15, stats.get(i).getTimeSpent());
                stmt2.bindString(16, stats.get(i).getDsrStatus());
                stmt2.bindLong(17, stats.get(i).getJtdBilledOutlet());
                stmt2.bindLong(18, stats.get(i).getJtdUnBilledOutlet());
                stmt2.execute();
            } catch (SQLiteException e) {
            }
        }
        stmt2.close();
    }

    /**
     * Inserts the ten header columns of r_redSalesmanHeader by position. The binding order decides
     * which column each field lands in, so bindings 8 to 10 must be the yesterday, last7Days and
     * jtd columns for getRedSalesmanHeaders to read them by name.
     */
    public void insertRedSalesmanHeaders(List<SalesDaysSummary> stats) {
        String insertSQL = "INSERT INTO r_redSalesmanHeader VALUES (?,?,?,?,?,?,?,?,?,?);";
        // Compiled once and reused; each row runs outside any transaction, and a failing row is
        // skipped.
        SQLiteStatement stmt2 = database.compileStatement(insertSQL);
        for (int i = 0; i < stats.size(); i++) {
            try {
                stmt2.clearBindings();
                stmt2.bindString(1, stats.get(i).getCmpCode());
                stmt2.bindString(2, stats.get(i).getDistrCode());
                stmt2.bindString(3, stats.get(i).getDistrName());
                stmt2.bindString(4, stats.get(i).getDistrSalesmanCode());
                stmt2.bindString(5, stats.get(i).getDistrSalesmanName());
                stmt2.bindLong(6, stats.get(i).getRedDays());
                stmt2.bindLong(7, stats.get(i).getWorkingDays());
                stmt2.bindString(8, stats.get(i).getYesterday());
                stmt2.bindString(9, stats.get(i).getLast7Days());
                stmt2.bindString(10, stats.get(i).getJtd());
                stmt2.execute();
            } catch (SQLiteException e) {
            }
        }
        stmt2.close();
    }


    /**
     * Reports whether a table holds at least one row, using the helper's handle without opening or
     * closing it. The table name is concatenated into the query, so it must name an existing
     * table, or rawQuery throws.
     */
    public boolean tableHasRows(ProductDbHelper dbHelper, String tableName) {
        boolean hasRowsReturned = false;
        String query = "SELECT * from " + tableName;

        // A null cursor is treated the same as zero rows and yields false.
        Cursor cursor = dbHelper.getDatabase().rawQuery(query, null);

        if (cursor != null && cursor.getCount() > 0) {
            hasRowsReturned = true;
        } else {
            hasRowsReturned = false;
        }

        if (cursor != null) {
            cursor.close();
        }
        return hasRowsReturned;
    }

    /**
     * Leaves the database field null. Only the methods that take a ProductDbHelper argument work
     * on an instance built this way.
     */
    public ClosingStockDao() {}

    /**
     * Inserts each salesman's targets and achievements into r_redSalesmanDetails, all in one
     * transaction.
     */
    public void insertList(List<SalesmanStats> salesmen) {
        // Wraps all inserts in one transaction so they commit together. database.insert reports a
        // failed row by returning -1 rather than throwing, so such a row is simply missing while
        // the rest still commit.
        database.beginTransaction();
        try {
            for (SalesmanStats salesman : salesmen) {
                // Values are put by column name, so unlike the positional insertRedSalesmanDetails
                // this does not depend on the table's column order.
                ContentValues values = new ContentValues();
                values.put("cmpCode", salesman.getCmpCode());
                values.put("distrCode", salesman.getDistrCode());
                values.put("distrSalesmanCode", salesman.getDistrSalesmanCode());
                values.put("invoiceDate", salesman.getInvoiceDate());
                values.put("tlsdTarget", salesman.getTlsdTarget());
                values.put("achTLSD", salesman.getAchTLSD());
                values.put("billCutTarget", salesman.getBillCutTarget());
                values.put("achBillCut", salesman.getAchBillCut());
                values.put("valueTarget", salesman.getValueTarget());
                values.put("achValue", salesman.getAchValue());
                values.put("ecoTarget", salesman.getEcoTarget());
                values.put("achEco", salesman.getAchEco());
                values.put("unBilledOutlet", salesman.getUnBilledOutlet());
                values.put("uniqueBilledOutlet", salesman.getUniqueBilledOutlet());
                values.put("timeSpent", salesman.getTimeSpent());
                values.put("dsrStatus", salesman.getDsrStatus());
                values.put("jtdBilledOutlet", salesman.getJtdBilledOutlet());
                values.put("jtdUnBilledOutlet", salesman.getJtdUnBilledOutlet());
                // Any row without a value for a column falls back to that column's default in the
                // table.
                database.insert("r_redSalesmanDetails", null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            // Commits only if setTransactionSuccessful was reached. An exception escaping the loop
            // skips it, and every row of this call is rolled back.
            database.endTransaction();
        }
    }
}
