package unnamed;

import android.database.Cursor;

import com.lantalio.productsfa.util.AppUtils;

/**
 * Builds SQL text for the field-visit lookups whose shape depends on the caller's values.
 * Callers bind one value per ? in the order the placeholders appear.
 */
public class QueryBuilder {

    /**
     * Last bill date and days since then of the unbilled retailers of one salesman. An online
     * user with no route reads every route; everyone else reads one route.
     *
     * @param distrCode the distributor, bound by the caller
     * @param routeCode the route, or "" for all routes
     * @return SQL binding distributor, route (unless all routes) and salesman
     */
    public static String buildQuery(String distrCode, String routeCode) {
        String query = "SELECT customercode AS customerCode, customerName, diffDays, routeName, lastDate"
                + " FROM r_last3MonthUnbilled WHERE distrCode = ?";
        if (!(AppUtils.isOnlineUser() && routeCode.isEmpty())) {
            query += " AND routeCode = ?";
        }
        return query + " AND salesmanCode = ? ORDER BY CAST(diffDays AS INTEGER) DESC";
    }

    /**
     * Runs the count of distinct routes in which the salesman has visits of the given type.
     *
     * @param dbHelper     the open helper to query
     * @param distrCode    the distributor
     * @param salesmanCode the salesman
     * @param visitType    the visit flag column of t_RetailerVisit, for example orderVisit
     * @return a cursor with one row whose column routeCount holds the count
     */
    public static Cursor buildRouteCountQuery(ProductDbHelper dbHelper, String distrCode, String salesmanCode,
                                              String visitType) {
        return dbHelper.getDatabase().rawQuery("SELECT COUNT(DISTINCT routecode) AS routeCount FROM t_RetailerVisit"
                + " WHERE " + visitType + " = 'Y' AND distrCode = ? AND salesmanCode = ?",
                new String[]{distrCode, salesmanCode});
    }

    /**
     * Number of distinct retailers of one route visited in the last dayCount days. Visits carry
     * their coverageDate in epoch milliseconds.
     *
     * @param salesmanCode the salesman, or "" for every salesman of the distributor
     * @param dayCount     how many days back to count
     * @return SQL binding distributor, salesman (unless empty), route and the earliest time in
     * milliseconds; its single column is coverage
     */
    public static String buildCoverageQuery(String salesmanCode, int dayCount) {
        String query = "SELECT COUNT(DISTINCT customercode) AS coverage FROM t_RetailerVisit WHERE distrCode = ?";
        if (!salesmanCode.isEmpty()) {
            query += " AND salesmanCode = ?";
        }
        return query + " AND routeCode = ? AND CAST(coverageDate AS INTEGER) >= CAST(? AS INTEGER)";
    }

    /**
     * Tax structure rows for one product in the distributor's and the retailer's GST state. New
     * GST rows name the product; older rows name the product's hierarchy path.
     *
     * @param productCode the product, bound by the caller
     * @param isNewGst    whether the tax rows are keyed by product code
     * @return SQL binding distributor, GST state and product code
     */
    public static String buildTaxQuery(String productCode, boolean isNewGst) {
        String query = "SELECT * FROM m_TaxStructure WHERE distrCode = ? AND taxState = ?";
        if (isNewGst) {
            return query + " AND prodCode = ?";
        }
        return query + " AND productHierPath IN (SELECT productHierPath FROM m_Products WHERE prodCode = ?)";
    }

    /**
     * One row per completed order invoice of one route, with the retailer's details and the
     * invoice's summed amounts and taxes.
     *
     * @param distrCode    the distributor, bound by the caller
     * @param salesmanCode the salesman, bound by the caller
     * @param routeCode    the route, bound by the caller
     * @return SQL binding distributor, salesman and route
     */
    public static String buildOrderSummaryQuery(String distrCode, String salesmanCode, String routeCode) {
        return "SELECT o.distrCode AS distrCode, r.customerCode AS customerCode, r.customerName AS customerName,"
                + " o.routeCode AS routeCode, rt.routename AS routeName, r.retailerAddr1 AS retailerAddr1,"
                + " r.rtrMobileNo AS rtrMobileNo, r.channelCode AS channelCode, o.invoiceNo AS invoiceNo,"
                + " o.OrderDate AS OrderDate, o.upload AS upload, o.uomId AS uomId,"
                + " Sum(o.OrderValue) AS OrderValue, Sum(o.totalAmount) AS totalordervalue,"
                + " Sum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,"
                + " o.CGSTPerc AS CGSTPerc, Sum(o.CGSTValue) AS CGSTValue, o.SGSTPerc AS SGSTPerc,"
                + " Sum(o.SGSTValue) AS SGSTValue, o.IGSTPerc AS IGSTPerc, Sum(o.IGSTValue) AS IGSTValue,"
                + " o.UTGSTPerc AS UTGSTPerc, Sum(o.UTGSTValue) AS UTGSTValue,"
                + " Sum(o.schemeAmount) AS discountAmt, Sum(o.taxPerProduct) AS taxAmt, Count(*) AS productcount"
                + " FROM t_OrderBooking o"
                + " INNER JOIN m_retailer r ON r.distrCode = o.distrCode AND r.customerCode = o.RetlrCode"
                + " LEFT JOIN m_route rt ON rt.distrCode = o.distrCode AND rt.salesmancode = o.salesmanCode"
                + " AND rt.routecode = o.routeCode"
                + " WHERE o.distrCode = ? AND o.salesmanCode = ? AND o.routeCode = ? AND o.OrderQty > 0"
                + " AND o.completeFlag = 'Y'"
                + " GROUP BY o.invoiceNo ORDER BY o.upload ASC";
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
    // endregion reports
}
