package unnamed;

/**
 * Builds SQL text for the product, UOM, brand and invoice lookups of the sales repositories.
 * Callers bind one value per ? in the order the placeholders appear; a table name passed in is
 * one of the app's own table names, never user input.
 */
public class SqlQueries {

    /**
     * Conversion factor of every UOM of one product in the given UOM table.
     *
     * @param tableName the UOM table, for example m_UomMaster or m_Vansales_UomMaster
     * @return SQL with one placeholder: the product code
     */
    public static String conversionFactorQuery(String tableName) {
        return "SELECT uomCode, conversionFactor FROM " + tableName + " WHERE prodCode = ?";
    }

    /**
     * Same lookup as {@link #conversionFactorQuery(String)}, for callers that name the table by
     * its type.
     *
     * @param type the UOM table to read
     * @return SQL with one placeholder: the product code
     */
    public static String conversionQuery(String type) {
        return conversionFactorQuery(type);
    }

    /**
     * Distinct brands of the products held for one distributor and salesman, by brand name.
     *
     * @param tableName the product table, for example m_Products or m_Vansales_Products
     * @return SQL with two placeholders: distributor code, then salesman code
     */
    public static String getBrandListQuery(String tableName) {
        return "SELECT DISTINCT brandCode, brandName FROM " + tableName
                + " WHERE distrCode = ? AND salesmanCode = ? ORDER BY brandName";
    }

    /**
     * Like {@link #getBrandListQuery(String)}, but only brands with at least one product in stock.
     *
     * @param tableName the product table
     * @return SQL with two placeholders: distributor code, then salesman code
     */
    public static String getBrandListFilteredQuery(String tableName) {
        return "SELECT DISTINCT brandCode, brandName FROM " + tableName
                + " WHERE distrCode = ? AND salesmanCode = ? AND StockInHand > 0 ORDER BY brandName";
    }

    /**
     * Invoice number of the newest pending row of a transaction table. The placeholders follow
     * the table: collections and any table not listed bind distributor, salesman, route,
     * customer and upload; t_billing adds completeFlag after upload; t_loadingStock,
     * t_Opening_Stock and t_closingStockBooking bind distributor, salesman and upload;
     * t_purchaseOrderBooking and t_purchaseReceiptConfirm bind distributor and upload.
     *
     * @param tableName the transaction table
     * @return SQL whose single column is invoiceNo
     */
    public static String getInvoiceNoQuery(String tableName) {
        String where;
        if (tableName.equalsIgnoreCase("t_loadingStock") || tableName.equalsIgnoreCase("t_closingStockBooking")) {
            where = "distrCode = ? AND salesmanCode = ? AND upload = ?";
        } else if (tableName.equalsIgnoreCase("t_Opening_Stock")) {
            where = "distrCode = ?1 AND upload = ?3";
        } else if (tableName.equalsIgnoreCase("t_purchaseOrderBooking")
                || tableName.equalsIgnoreCase("t_purchaseReceiptConfirm")) {
            where = "distrCode = ? AND upload = ?";
        } else if (tableName.equalsIgnoreCase("t_billing")) {
            where = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ? AND upload = ?"
                    + " AND completeFlag = ?";
        } else if (tableName.equalsIgnoreCase("t_CashCollection")
                || tableName.equalsIgnoreCase("t_OnlinePaymentCollection")
                || tableName.equalsIgnoreCase("t_ChequeCollection")
                || tableName.equalsIgnoreCase("t_billingCollection")) {
            where = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND customerCode = ? AND upload = ?";
        } else {
            where = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ? AND upload = ?";
        }
        return "SELECT invoiceNo FROM " + tableName + " WHERE " + where + " ORDER BY rowid DESC LIMIT 1";
    }

    /**
     * UOM codes of the van-sales products of one UOM group for one distributor.
     *
     * @return SQL with two placeholders: UOM group id, then distributor code
     */
    public static String getUomItemsQuery() {
        return "SELECT DISTINCT u.uomCode FROM m_Vansales_UomMaster u"
                + " INNER JOIN m_Vansales_Products p ON p.Prodcode = u.prodCode AND p.distrcode = u.distrcode"
                + " WHERE p.uomgroupid = ? AND u.distrcode = ?";
    }

    /**
     * UOM codes of one product for one distributor.
     *
     * @return SQL with two placeholders: distributor code, then product code
     */
    public static String getUomCodesQuery() {
        return "SELECT DISTINCT uomCode FROM m_UomMaster WHERE distrcode = ? AND prodCode = ?";
    }

    /**
     * UOM codes of one van-sales product within its UOM group.
     *
     * @return SQL with two placeholders: UOM group id, then product code
     */
    public static String getGroupUomCodesQuery() {
        return "SELECT DISTINCT u.uomCode FROM m_Vansales_UomMaster u"
                + " INNER JOIN m_Vansales_Products p ON p.Prodcode = u.prodCode AND p.distrcode = u.distrcode"
                + " WHERE p.uomgroupid = ? AND u.prodCode = ?";
    }

    /**
     * Product codes of one list for a retailer: "MSL" (or "MUSTSELL") gives the retailer's
     * must-sell products, any other code the products the retailer ordered before.
     *
     * @param listCode the list
     * @return SQL with one placeholder: the retailer code; its single column is prodCode
     */
    public static String getProdCodeQuery(String listCode) {
        if ("MSL".equalsIgnoreCase(listCode) || "MUSTSELL".equalsIgnoreCase(listCode)) {
            return "SELECT DISTINCT prodCode FROM m_mustSellBillingStatus WHERE customerCode = ?";
        }
        return "SELECT DISTINCT prodCode FROM r_prevOrderedProductDetails WHERE customerCode = ?";
    }

    /**
     * Same as {@link #getProdCodeQuery(String)}.
     *
     * @param listCode the list
     * @return SQL with one placeholder: the retailer code
     */
    public static String getProdCodesQuery(String listCode) {
        return getProdCodeQuery(listCode);
    }

    /**
     * Invoice number of the newest row of a transaction table still waiting for upload. By
     * salesman the placeholders are distributor, salesman, route, retailer, then the invoice
     * number when refNo is given, then upload; t_PurchasePartialReturn without salesman binds
     * distributor, then the return reference when refNo is given, then upload. Any other table
     * without salesman has no query.
     *
     * @param tableName  the transaction table
     * @param refNo      the invoice number or return reference to match, or "" for any
     * @param bySalesman whether the rows are the salesman's
     * @return SQL whose single column is invoiceNo, or null
     */
    public static String getInvoiceNoQuery(String tableName, String refNo, boolean bySalesman) {
        boolean hasRef = refNo != null && !refNo.isEmpty();
        String where;
        if (bySalesman) {
            where = "distrCode = ? AND salesmanCode = ? AND routeCode = ? AND RetlrCode = ?"
                    + (hasRef ? " AND invoiceNo = ?" : "") + " AND upload = ?";
        } else if (tableName.equalsIgnoreCase("t_PurchasePartialReturn")) {
            where = "distrCode = ?" + (hasRef ? " AND ReturnRefNo = ?" : "") + " AND upload = ?";
        } else {
            return null;
        }
        return "SELECT invoiceNo FROM " + tableName + " WHERE " + where + " ORDER BY rowid DESC LIMIT 1";
    }

    /**
     * Products for order entry, each with the quantity booked for it on a date and the order value
     * to show. ISR users also get each product's filter tag.
     *
     * @param outletCode the outlet being ordered for; the booked rows of every outlet count
     * @param customerCode the customer being ordered for
     * @param roleIsPresale whether the user is an ISR
     * @return SQL with two placeholders: the order date, then the order value shown when the product
     *         has no booked row
     */
    public static String getOrderProductsQuery(String outletCode, String customerCode, Boolean roleIsPresale) {
        return "SELECT p.BatchCode, p.prodCode AS ProdCode, p.prodName AS ProdName, p.prodshortname AS ProdShortName,"
                + " p.SellPrice, p.MRP, p.prodNetWgt, p.prodWgtType, p.prodhiervalname AS ProdHierValName, p.uomId,"
                + " p.uomgroupid AS UomGroupId, p.defaultuomid AS DefaultUomid, p.brandName, p.brandCode,"
                + " p.productHierPathName, p.productHierPath,"
                + (Boolean.TRUE.equals(roleIsPresale) ? " p.filterTag," : "")
                + " IFNULL(SUM(o.orderqty), 0) AS StockQty, IFNULL(SUM(o.OrderValue), ?2) AS OrderValue"
                + " FROM m_Products p LEFT JOIN t_OrderBooking o ON o.ProdCode = p.prodCode AND o.OrderDate = ?1"
                + " GROUP BY p.prodCode, p.BatchCode ORDER BY p.prodName";
    }
}
