package unnamed;

/**
 * Builds the SQL that checks whether a product line is already stored for a retailer.
 */
public class QueryBuilder2 {

    /**
     * Rows of one product batch stored for a retailer on the screen's table: t_OrderConfirmation
     * for "Order Confirmation", t_OrderBooking for every other screen code.
     *
     * @param screenCode the screen writing the line
     * @return SQL with six placeholders: distributor, salesman, route, retailer, product and batch
     */
    public static String buildQuery(String screenCode) {
        String table = "Order Confirmation".equalsIgnoreCase(screenCode) ? "t_OrderConfirmation" : "t_OrderBooking";
        return "SELECT * FROM " + table + " WHERE distrCode = ? AND salesmanCode = ? AND routeCode = ?"
                + " AND RetlrCode = ? AND ProdCode = ? AND BatchCode = ?";
    }
}
