/*
 * Builds SQL text for report and list screens, and leaves ? placeholders for callers to bind in
 * the order they appear. Most methods choose between two query texts based on one argument, and
 * the chosen text changes how many values must be bound. Some methods splice values straight into
 * the text, such as a table name, a row limit, or the distributor and salesman codes for online
 * users.
 */
package unnamed;

import com.lantalio.productsfa.util.AppUtils;

public class QueryStrings {

    public static String queryStockReport(String isStockProduct){
        String queryStockReport = "";
        // A null argument, or any text other than "Stock Products" (case-insensitive), selects the
        // zero-stock query. Both queries take only distrCode.
        if(isStockProduct != null && isStockProduct.equalsIgnoreCase("Stock Products")) {
            queryStockReport = "SELECT * FROM r_distributorStockReport WHERE distrCode=? " +
                    "AND StockInHand > 0.0 ";
        }else {
            queryStockReport = "SELECT * FROM r_distributorStockReport WHERE distrCode=? " +
                    " AND StockInHand = 0.0 ";
        }
        return queryStockReport;
    }

    public static String queryRouteBilling(String packing){
        String queryRouteBilling = "";
        // "3-18" (case-insensitive) reads billed routes from t_billing. Anything else reads
        // t_OrderBooking and keeps only completed orders. A null packing throws
        // NullPointerException. Both queries bind distrCode and then salesmanCode.
        if(packing.equalsIgnoreCase("3-18")){
            queryRouteBilling = "select o.routeCode,r.routeName from t_billing o\n" +
                    "        LEFT JOIN m_route r ON r.distrCode=o.distrCode AND r.salesmanCode=o.salesmanCode AND r.routeCode=o.routeCode\n" +
                    "        WHERE o.distrCode=? AND o.salesmanCode= ? group by r.routeName\n" +
                    "        ORDER BY r.routeName ASC";
        }else{
            queryRouteBilling = "select o.routeCode,r.routeName from t_OrderBooking o\n" +
                    "        LEFT JOIN m_route r ON r.distrCode=o.distrCode AND r.salesmanCode=o.salesmanCode AND r.routeCode=o.routeCode\n" +
                    "        WHERE o.distrCode=? AND o.salesmanCode= ? AND o.completeFlag='Y' group by r.routeName\n" +
                    "        ORDER BY r.routeName ASC";
        }

        return queryRouteBilling;
    }

    public static String queryRoutesBySalesman(String salesman,String routeTable){
        String queryRoutesBySalesman = "";
        // The salesman value is never put into the text. An empty string yields one placeholder,
        // distrCode, and anything else yields two, distrCode and salesmanCode. routeTable is
        // inserted as given, and a null salesman throws NullPointerException.
        if (salesman.equalsIgnoreCase(""))
            queryRoutesBySalesman = "SELECT * From "+routeTable+" WHERE distrCode=? GROUP BY routeCode ORDER BY routeName ASC";
        else
            queryRoutesBySalesman = "SELECT * From "+routeTable+" WHERE distrCode=? AND salesmanCode=? GROUP BY routeCode ORDER BY routeName ASC";

        return queryRoutesBySalesman;
    }

    public static String querySalesmen(String salesman,String routeTable){
        String querySalesmen = "";
        // Same rule as queryRoutesBySalesman, but grouped by salesman and ordered by salesmanName.
        if(salesman.equalsIgnoreCase(""))
            querySalesmen = "SELECT * From "+routeTable+" WHERE distrCode=? GROUP BY salesmanCode ORDER BY salesmanName ASC";
        else
            querySalesmen = "SELECT * From "+routeTable+" WHERE distrCode=? AND salesmanCode=? GROUP BY salesmanCode ORDER BY salesmanName ASC";

        return querySalesmen;
    }

    public static String queryQuickActions(int limit){
        // The limit is inlined, so 5 yields "... ScreenCount DESC limit 5;".
        return "SELECT * FROM Auto_QuickActionMenus ORDER BY ScreenCount DESC limit "+limit+";";
    }

    public static String queryMessages(Integer noOfNotices){
        String queryMessages = "";
        // noOfNotices is unboxed, so null throws NullPointerException. A positive value adds a
        // limit, for example 3 gives "limit 3", and zero or a negative value returns every
        // message. Both forms bind distrCode, salesmanCode and msgDeleteStatus.
        if(noOfNotices > 0)
            queryMessages = "SELECT * FROM r_messages WHERE distrCode=? AND salesmanCode=? AND msgDeleteStatus=? order By date DESC limit "+noOfNotices;
        else
            queryMessages = "SELECT * FROM r_messages WHERE distrCode=? AND salesmanCode=? AND msgDeleteStatus=? order By date DESC";

        return queryMessages;
    }

    public static String queryUnbilledCount(String salesman){
        String queryUnbilledCount = "";
        // An empty salesman binds distrCode and months; otherwise the query binds distrCode,
        // salesmanCode and months.
        if(salesman.isEmpty())
            queryUnbilledCount = "SELECT COUNT(*) as count From r_last3MonthUnbilled WHERE distrCode=? AND months!=?";
        else
            queryUnbilledCount = "SELECT COUNT(*) as count From r_last3MonthUnbilled WHERE distrCode=? AND salesmanCode=? AND months!=?";

        return queryUnbilledCount;
    }

    public static String queryUnbilledOutletCount(String distrCode,String salesman){
        String queryUnbilledCount = "";
        // Online users get per-route counts that are then summed, and the inner filter uses the
        // inlined codes. String.valueOf turns a null distrCode into the text "null". Only ? values
        // in the outer query are bound: distrCode alone, or distrCode and salesmanCode.
        if(AppUtils.isOnlineUser()) {
            // quotes are doubled so the inlined codes stay SQL string literals
            if (salesman.isEmpty())
                queryUnbilledCount = "SELECT Sum(routecount)  as count \n" +
                        "FROM   (select  count(*) as routecount  from r_last3MonthUnbilled u  where u.distrCode=? \n" +
                        " AND u.customerCode NOT in(\n" +
                        " select Distinct(customerCode) from r_beatWiseBilledOutlets where distrCode='" + String.valueOf(distrCode).replace("'", "''") + "') \n" +
                        " GROUP BY u.routeCode  ORDER BY lastDate DESC )";

            else
                queryUnbilledCount = "SELECT Sum(routecount)  as count \n" +
                        "FROM   (select count(*) as routecount from r_last3MonthUnbilled u  where u.distrCode=? AND u.salesmanCode=? \n" +
                        " AND u.customerCode NOT in(\n" +
                        " select Distinct(customerCode) from r_beatWiseBilledOutlets where distrCode='" + String.valueOf(distrCode).replace("'", "''") + "' AND salesmanCode= '" + salesman.replace("'", "''") + "' ) \n" +
                        "  GROUP BY u.routeCode ORDER BY lastDate DESC )";
        }else{
            // Offline users always bind four values: distrCode, salesmanCode, distrCode,
            // salesmanCode. The method arguments are not used in this branch, and salesmanCode is
            // required even when salesman is empty.
            queryUnbilledCount = "SELECT count(*) AS count \n" +
                    "FROM   r_last3MonthUnbilled u \n" +
                    "WHERE  u.distrcode = ?  \n" +
                    "       AND u.salesmancode = ?\n" +
                    " AND u.customercode NOT IN (\n" +
                    "                    SELECT DISTINCT (customercode)\n" +
                    "                    FROM r_beatWiseBilledOutlets\n" +
                    "                    WHERE distrcode = ?\n" +
                    "                    AND salesmancode = ?\n" +
                    "            ) ";
        }
        return queryUnbilledCount;
    }

    public static String queryRouteSalesReturn() {
        // Fixed query for routes with sales returns. It binds distrCode and then salesmanCode.
        String queryRouteBilling = "select o.routeCode,r.routeName from t_SalesReturn o\n" +
                "        LEFT JOIN m_route r ON r.distrCode=o.distrCode AND r.salesmanCode=o.salesmanCode AND r.routeCode=o.routeCode\n" +
                "        WHERE o.distrCode=? AND o.salesmanCode= ? group by r.routeName\n" +
                "        ORDER BY r.routeName ASC";
        return queryRouteBilling;
    }

    public static String queryRetailerSalesReturn() {
        // Binds distrCode, salesmanCode and routeCode, and yields one row per customer name and
        // return type.
        return  "select o.routeCode,o.invoiceNo,o.returnType,o.salesReturnRefNo, r.customerName,r.customerCode from t_SalesReturn o\n" +
                "        LEFT JOIN m_retailer r ON r.distrCode=o.distrCode AND r.salesmanCode=o.salesmanCode AND r.routeCode=o.routeCode AND r.customerCode=o.RetlrCode\n" +
                "        WHERE o.distrCode=? AND o.salesmanCode= ? AND o.routeCode= ? group by r.customerName, o.returnType\n" +
                "        ORDER BY r.customerName ASC";
    }
}
