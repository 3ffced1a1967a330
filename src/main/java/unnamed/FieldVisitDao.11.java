package unnamed;
import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Queries for the retailer dashboard, order totals, delivery state and the salesman tracker.
 */
@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal", "UnusedAssignment"})
public class FieldVisitDao {
    private String customerName = "";

    // Returns one MtdSummary per dashboard row for the distributor and route, or an empty list
    // when none match.
    public List<MtdSummary> loadRetailerDashboard(ProductDbHelper db, String distrCode, String sCode,
                                                  String routeCode) {

        boolean hasData;
        Cursor mtdSummaryCursor;

        // An empty sCode drops the salesman filter and returns every salesman's retailers on the
        // route. sCode must not be null, since isEmpty is called on it.
        if (sCode.isEmpty()) {
            mtdSummaryCursor = db.getDb().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND routeCode=? "
                    , new String[]{distrCode, routeCode});
        } else {
            mtdSummaryCursor = db.getDb().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode=? "
                    , new String[]{distrCode, sCode, routeCode});
        }

        List<MtdSummary> list = new ArrayList<>();

        MtdSummary mtdSummary;
        // The loop reads the current row before calling moveToNext, so it relies on the cursor
        // being on the first row whenever hasFirstRow returns true.
        hasData = hasFirstRow(mtdSummaryCursor);
        if (hasData) {
            do {

                mtdSummary = new MtdSummary();
                // getColumnIndexOrThrow throws IllegalArgumentException if r_RetailerDashboard
                // lacks any of these columns, so renaming one column there fails the whole load.
                mtdSummary.setDistrCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("distrCode")));
                mtdSummary.setSalesmanCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("salesmanCode")));
                mtdSummary.setCustomerName(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("customerName")));
                mtdSummary.setCustomerCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("customerCode")));
                mtdSummary.setL3MonthSales(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("l3MonthSales")));
                mtdSummary.setRouteCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("routeCode")));
                mtdSummary.setRouteName(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("routeName")));
                mtdSummary.setMtdValTarget(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("mtdValTarget")));
                mtdSummary.setMtdVolTarget(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("mtdVolTarget")));
                mtdSummary.setMtdSales(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("mtdSalesValue")));
                mtdSummary.setMtdVolume(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("mtdSalesVolume")));
                mtdSummary.setMtdNoOfInvoice(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("noOfInvoices")));
                mtdSummary.setL3mAvgSales(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("l3mAvgSales")));
                mtdSummary.setTotalMonthCoverage(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("TotalMonthCoverage")));
                mtdSummary.setActualMonthCoverage(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("ActualMonthCoverage")));
                mtdSummary.setActualMonthProductivity(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("ActualMonthProductivity")));
                mtdSummary.setTotalCRBills(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("totalCRBills")));
                mtdSummary.setTotalCRValue(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("totalCRValue")));

                list.add(mtdSummary);

            } while (mtdSummaryCursor.moveToNext());
        }
        closeCursor(mtdSummaryCursor);
        // The database is closed before returning, for empty results as well.
        db.closeDatabase();
        return list;
    }

    public String[] getOrderTotals(ProductDbHelper db, String tableName,
                                   String distrCode, String salesManCode, String routeCode) {

        String orderQuery;
        String totalOrderValue = "0", productCount = "0";

        boolean hasData;
        Cursor totalOrdersCursor;

        // A null routeCode or "0" drops the route filter and totals every route for the salesman.
        if (routeCode != null) {
            if (!routeCode.equalsIgnoreCase("0")) {
                // tableName is placed into the SQL text because identifiers cannot be bound as ?
                // arguments. It must name a table with totalAmount, distrCode, salesmanCode,
                // routeCode, completeFlag and orderQty columns.
                orderQuery = "Select SUM(totalAmount) as totalordervalue," +
                        "COUNT(*) as productcount from " + tableName +
                        " WHERE distrCode=? AND salesmanCode=? and routeCode=? and completeFlag='Y' and orderQty > 0";
                totalOrdersCursor = db.getDb().rawQuery(orderQuery, new String[]{distrCode, salesManCode, routeCode});
            } else {
                orderQuery = "Select SUM(totalAmount) as totalordervalue," +
                        "COUNT(*) as productcount from " + tableName +
                        " WHERE distrCode=? AND salesmanCode=? and completeFlag='Y' and orderQty > 0";
                totalOrdersCursor = db.getDb().rawQuery(orderQuery, new String[]{distrCode, salesManCode});
            }
        } else {
            orderQuery = "Select SUM(totalAmount) as totalordervalue," +
                    "COUNT(*) as productcount from " + tableName +
                    " WHERE distrCode=? AND salesmanCode=? and completeFlag='Y' and orderQty > 0";
            totalOrdersCursor = db.getDb().rawQuery(orderQuery, new String[]{distrCode, salesManCode});
        }
        // An aggregate query without GROUP BY returns one row even when nothing matches, and
        // COUNT(*) is then 0.
        hasData = hasFirstRow(totalOrdersCursor);
        if (hasData) {
            // Locale.US keeps a dot as the decimal separator on any device locale, so a sum of
            // 1234.5 becomes "1234.50".
            totalOrderValue = String.format(Locale.US, "%.2f", totalOrdersCursor.getDouble(totalOrdersCursor.getColumnIndexOrThrow("totalordervalue")));
            productCount = String.valueOf(totalOrdersCursor.getInt(totalOrdersCursor.getColumnIndexOrThrow("productcount")));
        }
        closeCursor(totalOrdersCursor);
        // The database is closed here whether or not a row was read.
        db.closeDatabase();
        // Index 0 holds the formatted order value and index 1 the number of matching lines. Both
        // stay "0" if no row is read.
        return new String[]{totalOrderValue, productCount};
    }

    // Returns true when the customer has no delivery header for the distributor, or when at least
    // one header has isCompleted = 'C'. Returns false only when headers exist and none is
    // completed.
    public boolean isDeliveryClosed(DatabaseConnection db, String distrCode, String customerCode) {

        String isClosedQuery = "select * from t_deliveryHeader where distrCode = ? and customerCode = ?";

        Cursor cursor = db.getDb().rawQuery(isClosedQuery, new String[]{distrCode, customerCode});
        try {
            // No delivery header at all counts as closed
            if (cursor != null && cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
            String openRecordsCNT = "SELECT * FROM t_deliveryHeader" +
                    " WHERE distrCode=? AND customerCode=? AND isCompleted = 'C'";
            Cursor completedCursor = db.getDb().rawQuery(openRecordsCNT, new String[]{distrCode, customerCode});

            if (completedCursor != null && completedCursor.getCount() > 0) {
                completedCursor.close();
                return true;
            }
        } finally {
            // Closes the database on every path, including both early returns.
            db.closeDatabase();
        }
        return false;
    }

    // Stamps endTime, and optionally orderValue, on the newest tracker row (highest id) for this
    // distributor, salesman, route and customer. If no row matches, the subquery yields NULL, id =
    // NULL matches nothing, and no row changes.
    public void updateSalesmanTracker(DatabaseConnection db, String distrCode, String sCode, String routeCode,
                                      String customerCode, String orderValue) {
        String updateSalesmanTracker = "UPDATE t_SalesmanTracker set endTime = ? " +
                "where id = (SELECT MAX(id) FROM t_SalesmanTracker WHERE distrCode = ? " +
                "AND salesmanCode = ? AND routeCode = ? " +
                "AND customerCode = ?)";

        // endTime is written first in its own statement, so it is stored even when orderValue is
        // empty.
        db.getReadableDatabase().execSQL(updateSalesmanTracker,
                new Object[]{String.valueOf(TimeUtils.currentDateTime()), distrCode, sCode, routeCode, customerCode});

        // An empty orderValue leaves the stored order value unchanged. A null one throws
        // NullPointerException here, after endTime has already been written.
        if(!orderValue.isEmpty()) {
            String updateOrderValue = "UPDATE t_SalesmanTracker set orderValue = ? " +
                    "where id = (SELECT MAX(id) FROM t_SalesmanTracker WHERE distrCode = ? " +
                    "AND salesmanCode = ? AND routeCode = ? " +
                    "AND customerCode = ?)";

            db.getReadableDatabase().execSQL(updateOrderValue,
                    new Object[]{orderValue, distrCode, sCode, routeCode, customerCode});
        }
    }

    // tableName is never read, and both branches always read t_OrderBooking.
    private String buildOrderSummaryQuery(@SuppressWarnings("unused") String tableName) {
        // Each branch groups only by o.invoiceNo, giving one row per invoice. Columns outside Sum
        // and Count, such as uomId, OrderDate and the GST percentages, take their value from one
        // line of that invoice. The second branch leaves out new retailers already present in
        // m_retailer. The trailing ORDER BY upload sorts the whole union, and both branches must
        // keep the same column order because UNION matches columns by position.
        String query = "SELECT r.customercode       AS customerCode,\n" +
                "       r.customername       AS customerName,\n" +
                "       o.invoiceno          AS invoiceNo,\n" +
                "       o.distrCode as distrCode,\n" +
                "       r.routecode          AS routeCode,\n" +
                "       rt.routename         AS routeName,\n" +
                "       Sum(o.OrderValue)     AS OrderValue,\n" +
                "       Sum(o.totalamount)   AS totalordervalue,\n" +
                "       Sum(o.grossAmount)   AS grossAmount,\n" +
                "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                "       Sum(o.orderqty)      AS OrderQty,\n" +
                "       o.uomid              AS uomId,\n" +
                "       o.CGSTPerc              AS CGSTPerc,\n" +
                "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                "       o.SGSTPerc              AS SGSTPerc,\n" +
                "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                "       o.IGSTPerc              AS IGSTPerc,\n" +
                "       Sum(o.IGSTValue)              AS IGSTValue," +
                "       o.OrderDate              AS OrderDate,\n" +
                "       o.upload              AS upload,\n" +
                "       Sum(o.schemeamount)  AS discountAmt,\n" +
                "       Sum(o.taxperproduct) AS taxAmt,\n" +
                "       Count(*)             AS productcount\n" +
                "FROM   t_OrderBooking o\n" +
                "       INNER JOIN t_selected_route rt\n" +
                "               ON rt.salesmancode = o.salesmancode\n" +
                "                  AND rt.routecode = o.routecode\n" +
                "       INNER JOIN t_RetailerVisit r\n" +
                "               ON o.retlrcode = r.customercode             \n" +
                "                  AND o.salesmancode = r.salesmancode\n" +
                "                  AND o.routeCode = r.routeCode\n" +
                "WHERE  o.OrderQty > 0\n" +
                "       AND o.completeflag = 'Y'\n" +
                "GROUP  BY o.invoiceNo\n" +
                "UNION\n" +
                "SELECT r.customercode       AS customerCode,\n" +
                "       r.customername       AS customerName,\n" +
                "       o.invoiceno          AS invoiceNo,\n" +
                "       o.distrCode as distrCode,\n" +
                "       r.routecode          AS routeCode,\n" +
                "       rt.routename         AS routeName,\n" +
                "       Sum(o.OrderValue)     AS OrderValue,\n" +
                "       Sum(o.totalamount)   AS totalordervalue,\n" +
                "       Sum(o.grossAmount)   AS grossAmount,\n" +
                "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                "       Sum(o.orderqty)      AS OrderQty,\n" +
                "       o.uomid              AS uomId,\n" +
                "       o.CGSTPerc              AS CGSTPerc,\n" +
                "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                "       o.SGSTPerc              AS SGSTPerc,\n" +
                "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                "       o.IGSTPerc              AS IGSTPerc,\n" +
                "       Sum(o.IGSTValue)              AS IGSTValue," +
                "       o.OrderDate              AS OrderDate,\n" +
                "       o.upload              AS upload,\n" +
                "       Sum(o.schemeamount)  AS discountAmt,\n" +
                "       Sum(o.taxperproduct) AS taxAmt,\n" +
                "       Count(*)             AS productcount\n" +
                "FROM   t_OrderBooking o\n" +
                "       INNER JOIN t_NewRetailer r\n" +
                "               ON o.retlrcode = r.customercode\n" +
                "                  AND o.salesmancode = r.salesmancode\n" +
                "                  AND o.routeCode = r.routeCode\n" +
                "       INNER JOIN m_route rt\n" +
                "               ON rt.salesmancode = r.salesmancode\n" +
                "                  AND rt.routecode = r.routecode\n" +
                "WHERE   o.OrderQty > 0        AND o.completeflag = 'Y'  and o.RetlrCode not in (select customerCode from m_retailer) GROUP  BY o.invoiceNo  ORDER BY upload ASC";

        return query;
    }

    private String buildRouteOrderSummaryQuery() {
        // The first branch starts from company route mappings whose customer exists in m_retailer.
        // It then joins m_otcRouteCustomerMapping again on cmpRouteCode and cmpCustomerCode, so
        // orders booked under any distributor mapped to the same company route and customer are
        // matched, each carrying the retailer details found in tmp. orm takes DISTINCT route code
        // and name pairs so that identical repeated rows in m_otcRouteMapping do not multiply the
        // order sums.
        String query = "SELECT TEMP.customerCode AS customerCode,\n" +
                "\tTEMP.customerName AS customerName,\n" +
                "\tTEMP.retailerAddr1 AS retailerAddr1,\n" +
                "\tTEMP.channelcode AS channelCode,\n" +
                "\to.invoiceno AS invoiceNo,\n" +
                "\to.distrCode AS distrCode,\n" +
                "\tTEMP.cmpRouteCode AS routeCode,\n" +
                "\tTEMP.cmpRouteName AS routeName,\n" +
                "\tTEMP.rtrMobileNo AS rtrMobileNo,\n" +
                "\tSum(o.OrderValue) AS OrderValue,\n" +
                "\tSum(o.totalamount) AS totalordervalue,\n" +
                "\tSum(o.grossAmount) AS grossAmount,\n" +
                "\tSum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,\n" +
                "\tSum(o.orderqty) AS OrderQty,\n" +
                "\to.uomid AS uomId,\n" +
                "\to.CGSTPerc AS CGSTPerc,\n" +
                "\tSum(o.CGSTValue) AS CGSTValue,\n" +
                "\to.SGSTPerc AS SGSTPerc,\n" +
                "\tSum(o.SGSTValue) AS SGSTValue,\n" +
                "\to.UTGSTPerc AS UTGSTPerc,\n" +
                "\tSum(o.UTGSTValue) AS UTGSTValue,\n" +
                "\to.IGSTPerc AS IGSTPerc,\n" +
                "\tSum(o.IGSTValue) AS IGSTValue,\n" +
                "\to.OrderDate AS OrderDate,\n" +
                "\to.upload AS upload,\n" +
                "\tSum(o.schemeamount) AS discountAmt,\n" +
                "\tSum(o.taxperproduct) AS taxAmt,\n" +
                "\tCount(*) AS productcount\n" +
                "FROM t_OrderBooking o\n" +
                "INNER JOIN (\n" +
                "\tSELECT orcm2.cmpRouteCode,\n" +
                "\t\torm.cmpRouteName,\n" +
                "\t\torcm2.cmpCustomerCode,\n" +
                "\t\torcm2.cmpCustomerName,\n" +
                "\t\torcm2.distrCode,\n" +
                "\t\torcm2.customerCode,\n" +
                "\t\ttmp.customerName,\n" +
                "\t\ttmp.retailerAddr1,\n" +
                "\t\ttmp.channelCode,\n" +
                "\t\ttmp.rtrMobileNo\n" +
                "\tFROM (\n" +
                "\t\tSELECT orcm1.cmpRouteCode,\n" +
                "\t\t\torcm1.cmpCustomerCode,\n" +
                "\t\torcm1.cmpCustomerName,\n" +
                "\t\t\torcm1.distrCode,\n" +
                "\t\t\torcm1.customerCode,\n" +
                "\t\t\tr.customerName,\n" +
                "\t\t\tr.retailerAddr1,\n" +
                "\t\t\tr.channelCode,\n" +
                "\t\t\tr.rtrMobileNo\n" +
                "\t\tFROM m_otcRouteCustomerMapping orcm1\n" +
                "\t\tINNER JOIN m_retailer r\n" +
                "\t\t\tON orcm1.distrCode = r.distrCode\n" +
                "\t\t\t\tAND orcm1.customerCode = r.customerCode\n" +
                "\t\t) tmp\n" +
                "\tINNER JOIN m_otcRouteCustomerMapping orcm2\n" +
                "\t\tON tmp.cmpRouteCode = orcm2.cmpRouteCode\n" +
                "\t\t\tAND tmp.cmpCustomerCode = orcm2.cmpCustomerCode\n" +
                "\tINNER JOIN (\n" +
                "\t\tSELECT DISTINCT cmpRouteCode,\n" +
                "\t\t\tcmpRouteName\n" +
                "\t\tFROM m_otcRouteMapping\n" +
                "\t\t) orm\n" +
                "\t\tON orm.cmpRouteCode = orcm2.cmpRouteCode\n" +
                "\t) TEMP\n" +
                "\tON o.distrCode = TEMP.distrCode\n" +
                "\t\tAND o.RetlrCode = TEMP.customerCode\n" +
                "WHERE o.completeflag = 'Y'\n" +
                "GROUP BY TEMP.customerCode,\n" +
                "\to.distrCode,\n" +
                "\to.invoiceno\n" +
                "\t\n" +
                "UNION\n" +
                "\n" +
                "SELECT r.customercode AS customerCode,\n" +
                "\tr.customername AS customerName,\n" +
                "\tr.address1 AS retailerAddr1,\n" +
                "\tr.channelcode AS channelCode,\n" +
                "\to.invoiceno AS invoiceNo,\n" +
                "\to.distrCode AS distrCode,\n" +
                "\tr.routecode AS routeCode,\n" +
                "\trt.routename AS routeName,\n" +
                "\tr.mobileNumber AS rtrMobileNo,\n" +
                "\tSum(o.OrderValue) AS OrderValue,\n" +
                "\tSum(o.totalamount) AS totalordervalue,\n" +
                "\tSum(o.grossAmount) AS grossAmount,\n" +
                "\tSum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,\n" +
                "\tSum(o.orderqty) AS OrderQty,\n" +
                "\to.uomid AS uomId,\n" +
                "\to.CGSTPerc AS CGSTPerc,\n" +
                "\tSum(o.CGSTValue) AS CGSTValue,\n" +
                "\to.SGSTPerc AS SGSTPerc,\n" +
                "\tSum(o.SGSTValue) AS SGSTValue,\n" +
                "\to.UTGSTPerc AS UTGSTPerc,\n" +
                "\tSum(o.UTGSTValue) AS UTGSTValue,\n" +
                "\to.IGSTPerc AS IGSTPerc,\n" +
                "\tSum(o.IGSTValue) AS IGSTValue,\n" +
                "\to.OrderDate AS OrderDate,\n" +
                "\to.upload AS upload,\n" +
                "\tSum(o.schemeamount) AS discountAmt,\n" +
                "\tSum(o.taxperproduct) AS taxAmt,\n" +
                "\tCount(*) AS productcount\n" +
                "FROM t_OrderBooking o\n" +
                "INNER JOIN t_NewRetailer r\n" +
                "\tON o.retlrcode = r.customercode\n" +
                "\t\tAND o.salesmancode = r.salesmancode\n" +
                "\t\tAND o.routeCode = r.routeCode\n" +
                "INNER JOIN m_route rt\n" +
                "\tON rt.salesmancode = r.salesmancode\n" +
                "\t\tAND rt.routecode = r.routecode\n" +
                "WHERE o.completeflag = 'Y'  and o.RetlrCode not in (select customerCode from m_retailer)" +
                "GROUP BY o.distrCode,r.customercode,o.invoiceno\n";

        return query;
    }
}
