package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.lantalio.productsfa.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds SQL text for the field-visit lookups whose shape depends on the caller's values.
 * Callers bind one value per ? in the order the placeholders appear.
 */
public class QueryBuilder {

    /**
     * Last bill date and days since then of the retailers of one salesman ("" for all) unbilled in
     * a month. An online user with no route reads every route; everyone else reads one route.
     *
     * @param distrCode the distributor, bound by the caller
     * @param routeCode the route, or "" for all routes
     * @return SQL binding distributor, route (unless all routes), salesman and month ("MMM yyyy")
     */
    public static String buildQuery(String distrCode, String routeCode) {
        String query = "SELECT customercode AS customerCode, customerName, diffDays, routeName, lastDate"
                + " FROM r_last3MonthUnbilled WHERE distrCode = ?";
        if (!(AppUtils.isOnlineUser() && routeCode.isEmpty())) {
            query += " AND routeCode = ?";
        }
        return query + " AND ? IN (salesmanCode, '') AND months = ? ORDER BY CAST(diffDays AS INTEGER) DESC";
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
     * The month's planned (type 1), covered (2) or productive (3) outlet visits of one route in
     * the retailer dashboard.
     *
     * @param salesmanCode the salesman, or "" for every salesman of the distributor
     * @param type         1 planned, 2 covered, anything else productive
     * @return SQL binding distributor, salesman (unless empty) and route; its single column is
     * coverage
     */
    public static String buildCoverageQuery(String salesmanCode, int type) {
        String query = "SELECT IFNULL(SUM(" + (type == 1 ? "TotalMonthCoverage" : type == 2 ? "ActualMonthCoverage"
                : "ActualMonthProductivity") + "), 0) AS coverage FROM r_RetailerDashboard WHERE distrCode = ?";
        if (!salesmanCode.isEmpty()) {
            query += " AND salesmanCode = ?";
        }
        return query + " AND routeCode = ?";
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

    /**
     * Orders and invoices per next-level user and brand of the service level report.
     *
     * @param filterCode the next-level user to read, or "" for all; bound by the caller when set
     * @return SQL with the columns next_level_user_code, next_level_user_name, brandCode,
     * brandName, noOfOrders and noOfInvoices
     */
    public static String getBrandServiceLevelQuery(String filterCode) {
        return serviceLevelQuery("brandCode", "brandName", filterCode);
    }

    /**
     * Orders and invoices per next-level user and customer of the service level report.
     *
     * @param filterCode the next-level user to read, or "" for all; bound by the caller when set
     * @return SQL with the columns next_level_user_code, next_level_user_name, customerCode,
     * customerName, noOfOrders and noOfInvoices
     */
    public static String getCustomerServiceLevelQuery(String filterCode) {
        return serviceLevelQuery("customerCode", "customerName", filterCode);
    }

    /**
     * Orders and invoices per next-level user and salesman of the service level report.
     *
     * @param filterCode the next-level user to read, or "" for all; bound by the caller when set
     * @return SQL with the columns next_level_user_code, next_level_user_name, salesmanCode,
     * salesmanName, noOfOrders and noOfInvoices
     */
    public static String getSalesmanServiceLevelQuery(String filterCode) {
        return serviceLevelQuery("salesmanCode", "salesmanName", filterCode);
    }

    private static String serviceLevelQuery(String codeColumn, String nameColumn, String filterCode) {
        return "SELECT nextLevelUserCode AS next_level_user_code, nextLevelUserName AS next_level_user_name, "
                + codeColumn + ", " + nameColumn + ", SUM(noOfOrders) AS noOfOrders,"
                + " SUM(noOfInvoices) AS noOfInvoices FROM r_serviceLevelReport"
                + (filterCode.isEmpty() ? "" : " WHERE nextLevelUserCode = ?")
                + " GROUP BY nextLevelUserCode, " + codeColumn + " ORDER BY " + nameColumn;
    }

    /**
     * The filter of the trend reports: the distributor (current level user), then the salesman
     * (next level user) and the route's channels unless they are "All".
     */
    private static String trendFilter(String salesmanCode, String routeCode) {
        String where = " WHERE currentLevelUserCode = ?";
        if (!salesmanCode.equalsIgnoreCase("All")) {
            where += " AND nextLevelUserCode = ?";
        }
        if (!routeCode.equalsIgnoreCase("All")) {
            where += " AND channelCode IN (SELECT channelCode FROM m_retailer WHERE routeCode = ?)";
        }
        return where;
    }

    /** The filter on distributor and salesman, each left out when "All". */
    private static String levelFilter(String distrCode, String salesmanCode) {
        List<String> parts = new ArrayList<>();
        if (!distrCode.equalsIgnoreCase("All")) {
            parts.add("currentLevelUserCode = ?");
        }
        if (!salesmanCode.equalsIgnoreCase("All")) {
            parts.add("nextLevelUserCode = ?");
        }
        return parts.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", parts);
    }

    /**
     * Current and previous year sales per brand and month.
     *
     * @return SQL binding distributor, salesman and route (each but the first unless "All")
     */
    public static String getBrandYearSalesQuery(String salesmanCode, String routeCode) {
        return "SELECT brandCode, brandName, months, SUM(currentSalesValue) AS currentSalesValue,"
                + " SUM(previousSalesValue) AS previousSalesValue FROM r_brandPerformanceContributionYearReport"
                + trendFilter(salesmanCode, routeCode) + " GROUP BY brandCode, months ORDER BY brandName, months";
    }

    /**
     * Current and previous month sales per brand and week.
     *
     * @return SQL binding distributor, salesman and route (each but the first unless "All")
     */
    public static String getBrandMonthSalesQuery(String salesmanCode, String routeCode) {
        return "SELECT brandCode, brandName, weekCount, SUM(currentSalesValue) AS currentSalesValue,"
                + " SUM(previousSalesValue) AS previousSalesValue FROM r_brandPerformanceContributionMonthReport"
                + trendFilter(salesmanCode, routeCode) + " GROUP BY brandCode, weekCount ORDER BY brandName, weekCount";
    }

    /**
     * Current and previous month sales per week.
     *
     * @return SQL binding distributor, salesman and route (each but the first unless "All")
     */
    public static String getWeeklySalesQuery(String salesmanCode, String routeCode) {
        return "SELECT weekCount, SUM(currentSalesValue) AS currentSalesValue, SUM(previousSalesValue) AS previousSalesValue"
                + " FROM r_brandPerformanceContributionMonthReport" + trendFilter(salesmanCode, routeCode)
                + " GROUP BY weekCount ORDER BY weekCount";
    }

    /**
     * Current and previous year sales per month.
     *
     * @return SQL binding distributor, salesman and route (each but the first unless "All")
     */
    public static String getMonthlySalesQuery(String salesmanCode, String routeCode) {
        return "SELECT months, SUM(currentSalesValue) AS currentSalesValue, SUM(previousSalesValue) AS previousSalesValue"
                + " FROM r_brandPerformanceContributionYearReport" + trendFilter(salesmanCode, routeCode)
                + " GROUP BY months ORDER BY months";
    }

    /**
     * Year-to-date sales of the brand performance report.
     *
     * @param cmpCode the company; the report holds one company's rows
     * @return SQL binding distributor, salesman and route (each but the first unless "All"); its
     * column is totalSales
     */
    public static String getTotalSalesQuery(String salesmanCode, String routeCode, String cmpCode) {
        return "SELECT IFNULL(SUM(currentSalesValue), 0) AS totalSales FROM r_brandPerformanceContributionYearReport"
                + trendFilter(salesmanCode, routeCode);
    }

    /**
     * Current and previous year sales per next-level user.
     *
     * @return SQL binding distributor and salesman, each unless "All"
     */
    public static String getNextLevelSalesQuery(String distrCode, String salesmanCode) {
        return "SELECT nextLevelUserCode AS next_level_user_code, nextLevelUserName AS next_level_user_name,"
                + " SUM(currentSalesValue) AS currentSalesValue, SUM(previousSalesValue) AS previousSalesValue"
                + " FROM r_distrContributionYearTrendsSales" + levelFilter(distrCode, salesmanCode)
                + " GROUP BY nextLevelUserCode ORDER BY nextLevelUserName";
    }

    /**
     * Current and previous month sales per next-level user.
     *
     * @return SQL binding distributor and salesman, each unless "All"
     */
    public static String getNextLevelScaledSalesQuery(String distrCode, String salesmanCode) {
        return "SELECT nextLevelUserCode AS next_level_user_code, nextLevelUserName AS next_level_user_name,"
                + " SUM(currentSalesValue) AS currentSalesValue, SUM(previousSalesValue) AS previousSalesValue"
                + " FROM r_distrContributionMonthTrendsSales" + levelFilter(distrCode, salesmanCode)
                + " GROUP BY nextLevelUserCode ORDER BY nextLevelUserName";
    }

    /**
     * Sales, invoices and outlets per product and channel of the productive index report.
     *
     * @param channelCode the channel, or null for all
     * @return SQL binding the current level user and, when given, the channel
     */
    public static String getProductChannelSalesQuery(String channelCode) {
        return "SELECT prodCode, prodName, channelCode, channelName, SUM(salesValue) AS salesValue,"
                + " SUM(noOfInvoices) AS noOfInvoices, SUM(noOfOutlets) AS noOfOutlets FROM r_productiveIndexReport"
                + " WHERE currentLevelUserCode = ?" + (channelCode != null ? " AND channelCode = ?" : "")
                + " GROUP BY prodCode, channelCode ORDER BY salesValue DESC";
    }

    /**
     * Total sales of the product sales report.
     *
     * @return SQL binding distributor and salesman unless both are empty; its column is TotalSalesValue
     */
    public static String getTotalSalesValueQuery(String distrCode, String salesmanCode) {
        return "SELECT IFNULL(SUM(salesValue), 0) AS TotalSalesValue FROM r_productSalesReport"
                + (distrCode.isEmpty() && salesmanCode.isEmpty() ? ""
                : " WHERE currentLevelUserCode = ? AND nextLevelUserCode = ?");
    }

    /**
     * The channels of the productive index report.
     *
     * @param retailerCode the report's user; the report holds only that user's rows
     * @return SQL without arguments with the columns channelCode and channelName
     */
    public static String getChannelListQuery(String retailerCode) {
        return "SELECT DISTINCT channelCode, channelName FROM r_productiveIndexReport ORDER BY channelName";
    }

    /**
     * The brands of the month brand performance report.
     *
     * @param retailerCode the report's user; the report holds only that user's rows
     * @return SQL without arguments with the columns brandCode and brandName
     */
    public static String getBrandListQuery(String retailerCode) {
        return "SELECT DISTINCT brandCode, brandName FROM r_brandPerformanceContributionMonthReport ORDER BY brandName";
    }

    /**
     * Month sales of every brand.
     *
     * @return SQL binding distributor and salesman, each unless "All"; its column is totalSales
     */
    public static String getBrandTotalSalesMonthQuery(String distrCode, String salesmanCode) {
        return "SELECT IFNULL(SUM(currentSalesValue), 0) AS totalSales FROM r_brandPerformanceContributionMonthReport"
                + levelFilter(distrCode, salesmanCode);
    }

    /**
     * Year sales of every brand.
     *
     * @return SQL binding distributor and salesman, each unless "All"; its column is totalSales
     */
    public static String getBrandTotalSalesYearQuery(String distrCode, String salesmanCode) {
        return "SELECT IFNULL(SUM(currentSalesValue), 0) AS totalSales FROM r_brandPerformanceContributionYearReport"
                + levelFilter(distrCode, salesmanCode);
    }

    /**
     * The sub-channels of the channel trend report.
     *
     * @param channelCode the channel; the caller reads every sub-channel of the report
     * @return SQL without arguments with the columns subChannelCode and subChannelName
     */
    public static String getSubChannelListQuery(String channelCode) {
        return "SELECT DISTINCT subChannelCode, subChannelName FROM r_channelTrendsMonthReport ORDER BY subChannelName";
    }

    /**
     * The sub-channels of one customer in the channel performance report.
     *
     * @param channelCode the channel the caller reads
     * @return SQL binding the customer, with the columns subChannelCode and subChannelName
     */
    public static String getSubChannelByChannelQuery(String channelCode) {
        return "SELECT DISTINCT subChannelCode, subChannelName FROM r_channelPerformanceContributionReport"
                + " WHERE customerCode = ? ORDER BY subChannelName";
    }
}
