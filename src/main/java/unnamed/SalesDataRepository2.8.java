package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository of raw SQLite reads and deletes for order booking, loading stock, van sales stock,
 * deliveries, suggestions and brands. Each method gets its database through the helper passed in,
 * so this class keeps no connection of its own.
 */
public class SalesDataRepository2 extends BaseRecordStore {

    private static final String TAG = SalesDataRepository2.class.getSimpleName();

    /**
     * Lists the products with a not-yet-uploaded booking for one distributor, salesman, route and
     * retailer. With isUserWantsToShowStockQty it also lists products that have only a stock take
     * entry. Returns an empty list when nothing matches.
     */
    public List<com.lantalio.productsfa.models.OrderProduct> getOrderBookingProducts(
            DatabaseHelper2 databaseHelper,
            String distrcode,
            String salesmancode,
            String routecode,
            String retlrCode,
            boolean isUserWantsToShowStockQty) {
        List<com.lantalio.productsfa.models.OrderProduct> list = new ArrayList<>();

        // The two queries differ only in the final WHERE, so a change to the select list or the
        // joins has to be made in both. DISTINCT covers the whole selected row, not just
        // batchcode. A row that several joined rows match collapses only when every selected value
        // is equal.
        String queryToGetAllProductDetails;
        // Showing stock quantities also lists products that only have a stock take entry
        if (isUserWantsToShowStockQty)
            queryToGetAllProductDetails = "SELECT Distinct(p.batchcode), p.prodcode, \n" +
                    "       p.batchcode, \n" +
                    "       p.prodname, \n" +
                    "       p.prodshortname, \n" +
                    "       o.orderqty, \n" +
                    "       " +
                    " case when o.invoiceNo is NULL then st.invoiceNo \n" +
                    " \t\telse o.invoiceNo end as invoiceNo ," +
                    "       o.uomid, \n" +
                    "       o.netamount, \n" +
                    "       o.grossamount, \n" +
                    "       o.schemeamount, \n" +
                    "       o.totalamount, \n" +
                    "       o.cgstvalue, \n" +
                    "       o.cgstperc, \n" +
                    "       o.sgstperc, \n" +
                    "       o.sgstvalue, \n" +
                    "       o.utgstperc, \n" +
                    "       o.utgstvalue, \n" +
                    "       o.igstperc, \n" +
                    "       o.igstvalue, \n" +
                    "       o.taxperproduct, \n" +
                    "       p.sellprice, \n" +
                    "       p.mrp, \n" +
                    "       o.ordervalue, \n" +
                    "       o.primarydiscordervalue, \n" +
                    "       o.conversionFactor, \n" +
                    "       o.categoryTypeTag, \n" +
                    "       ls.availQty, \n" +
                    "       ls.lastOrdQty, \n" +
                    "       ls.totOrdQty, \n" +
                    "       st.stockqty, \n" +
                    "       st.uomid      AS stockUomId, \n" +
                    "       st.ordervalue AS StockOrderValue \n" +
                    "FROM   m_products p \n" +
                    "       LEFT JOIN t_OrderBooking o \n" +
                    "              ON o.prodcode = p.prodcode \n" +
                    "                 AND p.batchcode = o.batchcode \n" +
                    "                 AND o.distrcode = ? \n" +
                    "                 AND o.salesmancode = ? \n" +
                    "                 AND o.routecode = ? \n" +
                    "                 AND o.retlrcode = ? \n" +
                    "                 AND o.upload = 'N' \n" +
                    "       LEFT JOIN t_StockTake st \n" +
                    "              ON p.prodcode = st.prodcode \n" +
                    "                 AND p.batchcode = st.batchcode \n" +
                    "                 AND st.distrcode = ? \n" +
                    "                 AND st.salesmancode = ? \n" +
                    "                 AND st.routecode = ? \n" +
                    "                 AND st.retlrcode = ? \n" +
                    "                 AND st.upload = 'N' \n" +
                    "       LEFT JOIN m_ProductSuggestions ps \n" +
                    "              ON o.prodCode = ps.prodCode \n" +
                    "                 AND o.distrCode = ps.distrCode \n" +
                    "                 AND o.RetlrCode = ps.RetlrCode \n" +
                    "       LEFT JOIN t_loadingStock ls \n" +
                    "              ON ls.prodCode = o.prodCode \n" +
                    "                 AND ls.BatchCode = o.batchCode \n" +
                    "                 AND ls.distrCode = o.distrCode \n" +
                    "                 AND ls.salesmanCode = o.salesmanCode \n" +
                    "WHERE  o.orderqty > 0 \n" +
                    "        OR st.stockqty > 0 ";
        else
            queryToGetAllProductDetails = "SELECT Distinct(p.batchcode), p.prodcode, \n" +
                    "       p.batchcode, \n" +
                    "       p.prodname, \n" +
                    "       p.prodshortname, \n" +
                    "       o.orderqty, \n" +
                    "       " +
                    " case when o.invoiceNo is NULL then st.invoiceNo \n" +
                    " \t\telse o.invoiceNo end as invoiceNo ," +
                    "       o.uomid, \n" +
                    "       o.netamount, \n" +
                    "       o.grossamount, \n" +
                    "       o.schemeamount, \n" +
                    "       o.totalamount, \n" +
                    "       o.cgstvalue, \n" +
                    "       o.cgstperc, \n" +
                    "       o.sgstperc, \n" +
                    "       o.sgstvalue, \n" +
                    "       o.utgstperc, \n" +
                    "       o.utgstvalue, \n" +
                    "       o.igstperc, \n" +
                    "       o.igstvalue, \n" +
                    "       o.taxperproduct, \n" +
                    "       p.sellprice, \n" +
                    "       p.mrp, \n" +
                    "       o.ordervalue, \n" +
                    "       o.primarydiscordervalue, \n" +
                    "       o.conversionFactor, \n" +
                    "       o.categoryTypeTag, \n" +
                    "       ls.availQty, \n" +
                    "       ls.lastOrdQty, \n" +
                    "       ls.totOrdQty, \n" +
                    "       st.stockqty, \n" +
                    "       st.uomid      AS stockUomId, \n" +
                    "       st.ordervalue AS StockOrderValue \n" +
                    "FROM   m_products p \n" +
                    "       LEFT JOIN t_OrderBooking o \n" +
                    "              ON o.prodcode = p.prodcode \n" +
                    "                 AND p.batchcode = o.batchcode \n" +
                    "                 AND o.distrcode = ? \n" +
                    "                 AND o.salesmancode = ? \n" +
                    "                 AND o.routecode = ? \n" +
                    "                 AND o.retlrcode = ? \n" +
                    "                 AND o.upload = 'N' \n" +
                    "       LEFT JOIN t_StockTake st \n" +
                    "              ON p.prodcode = st.prodcode \n" +
                    "                 AND p.batchcode = st.batchcode \n" +
                    "                 AND st.distrcode = ? \n" +
                    "                 AND st.salesmancode = ? \n" +
                    "                 AND st.routecode = ? \n" +
                    "                 AND st.retlrcode = ? \n" +
                    "                 AND st.upload = 'N' \n" +
                    "       LEFT JOIN m_ProductSuggestions ps \n" +
                    "              ON o.prodCode = ps.prodCode \n" +
                    "                 AND o.distrCode = ps.distrCode \n" +
                    "                 AND o.RetlrCode = ps.RetlrCode \n" +
                    "       LEFT JOIN t_loadingStock ls \n" +
                    "              ON ls.prodCode = o.prodCode \n" +
                    "                 AND ls.BatchCode = o.batchCode \n" +
                    "                 AND ls.distrCode = o.distrCode \n" +
                    "                 AND ls.salesmanCode = o.salesmanCode \n" +
                    "WHERE  o.orderqty > 0 ";

        // The eight arguments bind by position. The first four fill the t_OrderBooking join and
        // the next four fill the t_StockTake join, in the order distributor, salesman, route,
        // retailer. Reordering the joins or their conditions means reordering this array to match.
        Cursor cursor = databaseHelper.openDatabase().rawQuery(queryToGetAllProductDetails, new String[]{
                distrcode, salesmancode, routecode, retlrCode,
                distrcode, salesmancode, routecode, retlrCode
        });

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst())
                do {
                    com.lantalio.productsfa.models.OrderProduct orderProduct = new com.lantalio.productsfa.models.OrderProduct();
                    orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                    orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                    // trim() is called on invoiceNo, so every row needs an invoice number on
                    // either the booking or the stock take. The CASE takes the booking's number
                    // first and falls back to the stock take's.
                    orderProduct.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")).trim());
                    orderProduct.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                    orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                    // Both a NULL and an empty categoryTypeTag put the product under the "Others"
                    // filter.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("categoryTypeTag")) == null || cursor.getString(cursor.getColumnIndexOrThrow("categoryTypeTag")).isEmpty())
                        orderProduct.setFilterTag("Others");
                    else
                        orderProduct.setFilterTag(cursor.getString(cursor.getColumnIndexOrThrow("categoryTypeTag")));
                    // SQLite cursors read a NULL column as 0 through getDouble and getInt. Rows
                    // that have only a stock take entry therefore come back with every order
                    // amount, tax and quantity as 0. BigDecimal.valueOf goes through the double's
                    // string form, so 0.1 stays 0.1 rather than the long binary expansion that new
                    // BigDecimal(0.1) would give.
                    orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                    orderProduct.setSchemeAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("schemeAmount"))));
                    orderProduct.setNetAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("netAmount"))));
                    orderProduct.setTotalAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("totalAmount"))));
                    orderProduct.setlGrossAmt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("grossAmount"))));
                    orderProduct.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                    orderProduct.setCgstperc(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTPerc")));
                    orderProduct.setSgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTPerc")));
                    orderProduct.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                    orderProduct.setUtgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTPerc")));
                    orderProduct.setUtgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTValue"))));
                    orderProduct.setIgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTPerc")));
                    orderProduct.setIgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTValue"))));
                    orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                    orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                    orderProduct.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                    orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                    orderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("stockUomId")));
                    orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                    orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                    orderProduct.setTax(cursor.getDouble(cursor.getColumnIndexOrThrow("taxPerProduct")));
                    orderProduct.setAvailQty(cursor.getInt(cursor.getColumnIndexOrThrow("availQty")));
                    orderProduct.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                    orderProduct.setLastOrdQty(cursor.getInt(cursor.getColumnIndexOrThrow("lastOrdQty")));
                    orderProduct.setOrderFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("totOrdQty")));
                    list.add(orderProduct);
                } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();

        return list;
    }

    /**
     * Reports whether any loading stock with StockStatus 'C' has a matching product row for this
     * distributor and salesman. productTableName is placed into the SQL text because a table name
     * cannot be bound with ?. It must name a table that has prodcode, mrp, distrcode and
     * salesmancode columns. The WHERE tests columns of that table, so loading stock without a
     * matching product row never counts.
     */
    public boolean hasLoadingStock(
            DatabaseHelper2 databaseHelper,
            String distrCode,
            String salesmanCode,
            String productTableName) {
        String query = "SELECT DISTINCT( p.prodcode ),\n" +
                "               p.batchcode,\n" +
                "               p.prodname,\n" +
                "               p.brandcode,\n" +
                "               p.sellprice,\n" +
                "               ob.StockInHand,\n" +
                "               ob.availQty,\n" +
                "               p.mrp,\n" +
                "               ob.uomid,\n" +
                "\t       ob.recievedQty,\n" +
                "\t       ob.StockQty,\n" +
                "               ob.orderValue\n" +
                "FROM   t_loadingStock ob\n" +
                "       LEFT JOIN " + productTableName + " p\n" +
                "              ON ob.prodcode = p.prodcode\n" +
                "                 AND ob.mrp = p.mrp\n" +
                "                 AND ob.distrcode = p.distrcode\n" +
                "                 AND ob.salesmancode = p.salesmancode\n" +
                "WHERE  p.distrcode = ? \n" +
                "       AND p.salesmancode = ? and ob.StockStatus = 'C' ";
        Cursor cursor = null;
        boolean isLoadingStock = false;
        try {
            cursor = databaseHelper.openDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        } finally {
            closeCursor(cursor);
        }

        // Reached only when no row matched, so this returns false.
        return isLoadingStock;
    }

    /**
     * Removes only the not-yet-uploaded online payment collections ("N") for this distributor,
     * salesman, route and customer. Rows already uploaded stay.
     */
    public void deleteOnlinePaymentCollections(DatabaseHelper2 databaseHelper2, String distrCode, String salesmanCode, String routeCode, String customerCode){
        String whereClause = "distrCode=? and  salesmanCode=? and routeCode=? AND customerCode=? AND upload = ?";
        String[] whereArgs = new String[] { distrCode, salesmanCode, routeCode, customerCode, "N" };
        SQLiteDatabase db = databaseHelper2.openDatabase();
        db.delete("t_OnlinePaymentCollection", whereClause, whereArgs);

    }

    /**
     * For one completed, not-yet-uploaded invoice, pairs each booked product batch with its
     * loading stock available quantity. The WHERE tests booking columns, so only loading stock
     * rows with a matching booking are returned. ProdCode and BatchCode are trimmed, so they must
     * not be NULL.
     */
    public List<com.lantalio.productsfa.models.ProductStockQty> getPreviousOrderQtys(
            DatabaseHelper2 databaseHelper,
            String distrCode,
            String salesmanCode,
            String retailerCode,
            String invoiceNo) {
        List<com.lantalio.productsfa.models.ProductStockQty> list = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    " SELECT ob.batchCode , \n" +
                            "               ob.prodCode, \n" +
                            "               ob.conversionFactor, \n" +
                            "               st.availQty \n" +
                            "FROM   t_loadingStock st \n" +
                            "       LEFT JOIN t_OrderBooking ob \n" +
                            "              ON ob.prodcode = st.prodcode \n" +
                            "                 AND ob.batchcode = st.batchcode \n" +
                            "                 AND ob.distrcode = st.distrcode \n" +
                            "                 AND ob.salesmancode = st.salesmancode \n" +
                            "WHERE  ob.distrcode = ? \n" +
                            "       AND ob.salesmancode = ? \n" +
                            "       AND ob.retlrcode = ? \n" +
                            "       AND ob.invoiceno = ? \n" +
                            "       AND ob.completeflag = 'Y' \n" +
                            "       AND ob.upload = 'N'",
                    new String[]{distrCode, salesmanCode, retailerCode, invoiceNo});
            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        com.lantalio.productsfa.models.ProductStockQty productStockQty = new com.lantalio.productsfa.models.ProductStockQty();
                        productStockQty.setBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        productStockQty.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        // The previous quantity is taken from the booking's conversionFactor
                        // column.
                        productStockQty.setPreviousQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                        productStockQty.setAvailableQty(cursor.getInt(cursor.getColumnIndexOrThrow("availQty")));
                        list.add(productStockQty);
                    } while (cursor.moveToNext());
                }

            }
        } finally {
            closeCursor(cursor);
        }


        return list;
    }

    /**
     * Lists the van sales products for one company and distributor, each with its opening stock
     * entry and base unit. Products with no base unit row ('Y') in m_Vansales_UomMaster are left
     * out. A product with several base unit rows, or with several not-yet-uploaded opening stock
     * rows, appears once per combination.
     */
    public List<com.lantalio.productsfa.models.OrderProduct> getVanSalesStockProducts(DatabaseHelper2 databaseHelper, String distrCode, String cmpCode) {

        List<com.lantalio.productsfa.models.OrderProduct> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = databaseHelper.openDatabase();

            // The WHERE binds cmpCode first and distrCode second, the reverse of the method's
            // parameter order.
            cursor = db.rawQuery(" SELECT p.prodcode,\n" +
                    "               p.prodname,\n" +
                    "               ob.freeQty,\n" +
                    "               ob.freeUOM,\n" +
                    "               ob.UnSalQty,\n" +
                    "               ob.UnSalUom,\n" +
                    "               ob.stockqty,\n" +
                    "               ob.uomCode as stockUom,\n" +
                    "               ob.UnSalQty2,\n" +
                    "               ob.UnSalUom2,\n" +
                    "               ob.SalQty2,\n" +
                    "               ob.SalUom2,\n" +
                    "               ob.OfferQty2,\n" +
                    "               ob.OfferUom2,\n" +
                    "               ob.TotalUnSalQty,\n" +
                    "               ob.TotalOfferQty,\n" +
                    "               ob.TotalSalQty,\n" +
                    "               vp.prodshortname,\n" +
                    "               vp.prodhiervalname,\n" +
                    "               vp.productHierPath,\n" +
                    "               vp.productHierPathName,\n" +
                    "               vp.brandname,\n" +
                    "               vp.brandCode,\n" +
                    "               um.uomCode\n" +
                    "FROM   m_opening_stock_master p\n" +
                    "       inner JOIN m_Vansales_Products vp\n" +
                    "              ON vp.prodcode = p.prodcode\n" +
                    "                 AND vp.distrcode = p.distrcode\n" +
                    "                 AND vp.cmpCode = p.cmpCode\n" +
                    "       LEFT JOIN t_Opening_Stock ob\n" +
                    "              ON ob.prodcode = p.prodcode\n" +
                    "                 AND ob.distrcode = p.distrcode\n" +
                    "                 AND ob.cmpCode = p.cmpCode\n" +
                    "                 AND ob.upload = 'N'\n" +
                    "       INNER JOIN m_Vansales_UomMaster um\n" +
                    "              ON um.distrcode = p.distrcode\n" +
                    "                 AND um.prodcode = p.prodcode\n" +
                    "                 AND um.baseuom = 'Y'\n" +
                    "WHERE p.cmpCode = ? and p.distrCode = ?",
                    new String[]{cmpCode, distrCode});

            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        com.lantalio.productsfa.models.OrderProduct orderProduct = new com.lantalio.productsfa.models.OrderProduct();
                        orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        orderProduct.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                        orderProduct.setStockUomId(DatabaseConnection.getColumnString(cursor, "stockUom"));
                        // The product code doubles as the UOM group id.
                        orderProduct.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                        orderProduct.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                        orderProduct.setFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                        orderProduct.setFreeUOM(DatabaseConnection.getColumnString(cursor, "freeUOM"));
                        orderProduct.setUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty")));
                        orderProduct.setUnSalUOM(DatabaseConnection.getColumnString(cursor, "UnSalUom"));
                        orderProduct.setUnSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty2")));
                        orderProduct.setUnSalUOM2(DatabaseConnection.getColumnString(cursor, "UnSalUom2"));
                        orderProduct.setOfferQty2(cursor.getInt(cursor.getColumnIndexOrThrow("OfferQty2")));
                        orderProduct.setOfferUOM2(DatabaseConnection.getColumnString(cursor, "OfferUom2"));
                        orderProduct.setSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("SalQty2")));
                        orderProduct.setSalUOM2(DatabaseConnection.getColumnString(cursor, "SalUom2"));
                        orderProduct.setTotUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalUnSalQty")));
                        orderProduct.setTotOfferQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalOfferQty")));
                        orderProduct.setTotSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalSalQty")));
                        orderProduct.setProdShortName(DatabaseConnection.getColumnString(cursor, "ProdShortName").trim());
                        orderProduct.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        orderProduct.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        orderProduct.setProductHierPathName(cursor.getString(cursor.getColumnIndexOrThrow("productHierPathName")));
                        orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));

                        // Each input string pairs the base quantity and unit with the second
                        // quantity and unit. For example, stock 5.7 in "BOX" with SalQty2 3 in
                        // "PCS" gives "5 BOX,3 PCS", because the (int) cast truncates. A string is
                        // set only when one of its two quantities is positive; otherwise it keeps
                        // whatever the model holds by default.
                        if (orderProduct.getStockCheckQty() > 0 || orderProduct.getSalQty2() > 0) {
                            orderProduct.setInputStr((int) orderProduct.getStockCheckQty() + " " + orderProduct.getStockUomId() + "," + orderProduct.getSalQty2() + " " + orderProduct.getSalUOM2());
                        }
                        if (orderProduct.getUnSalQty() > 0 || orderProduct.getUnSalQty2() > 0) {
                            orderProduct.setUnSaleInputStr(orderProduct.getUnSalQty() + " " + orderProduct.getUnSalUOM() + "," + orderProduct.getUnSalQty2() + " " + orderProduct.getUnSalUOM2());
                        }
                        if (orderProduct.getFreeQty() > 0 || orderProduct.getOfferQty2() > 0) {
                            orderProduct.setOfferInputStr(orderProduct.getFreeQty() + " " + orderProduct.getFreeUOM() + "," + orderProduct.getOfferQty2() + " " + orderProduct.getOfferUOM2());
                        }

                        // This runs a further query per product row, so the cost grows with the
                        // number of products listed.
                        orderProduct.setConversionFactor(getConversionFactors(databaseHelper, orderProduct.getProdCode(), "m_Vansales_UomMaster"));

                        list.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {

            closeCursor(cursor);
        }
        return list;
    }


    /**
     * Lists delivery lines for one order number. It is an inner join, so lines whose product is
     * missing from m_products are dropped. prodCode exists in both tables, but the join makes the
     * two equal, so whichever column the cursor resolves holds the same value. MRP, sellRate and
     * the values are read as strings.
     */
    public List<DeliveryItem> getDeliveryDetails(DatabaseHelper2 databaseHelper, String orderNo) {
        List<DeliveryItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            String query = " SELECT   ProdName , * FROM t_deliveryDetail tdd inner Join m_products mp on tdd.prodCode = mp.prodCode WHERE orderNo=?  ";

            cursor = db.rawQuery(query, new String[]{orderNo});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        DeliveryItem deliveryItem = new DeliveryItem();
                        deliveryItem.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                        deliveryItem.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                        deliveryItem.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                        deliveryItem.setConfirmRefNo(cursor.getString(cursor.getColumnIndexOrThrow("confirmRefNo")));
                        deliveryItem.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                        deliveryItem.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdBatchCode")));
                        deliveryItem.setMrp(cursor.getString(cursor.getColumnIndexOrThrow("MRP")));
                        deliveryItem.setSellRate(cursor.getString(cursor.getColumnIndexOrThrow("sellRate")));
                        deliveryItem.setOrderQty(cursor.getInt(cursor.getColumnIndexOrThrow("OrderQty")));
                        deliveryItem.setOrderValue(cursor.getString(cursor.getColumnIndexOrThrow("orderValue")));
                        deliveryItem.setServicedQty(cursor.getInt(cursor.getColumnIndexOrThrow("servicedQty")));
                        deliveryItem.setServicedValue(cursor.getString(cursor.getColumnIndexOrThrow("servicedValue")));

                        deliveryItem.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));

                        list.add(deliveryItem);
                    } while (cursor.moveToNext());
                }
            }
        } finally {

            closeCursor(cursor);
        }


        return list;
    }

    /**
     * Returns true only when m_ProductSuggestions holds at least one row. Any exception is logged
     * and reported as false.
     */
    public boolean hasSuggestedOrders(DatabaseHelper2 databaseHelper) {

        String query = "SELECT * from m_ProductSuggestions";

        try {
            Cursor cursor = databaseHelper.openDatabase().rawQuery(query, new String[]{});
            if (cursor != null && cursor.getCount() > 0) {
                if (!cursor.moveToFirst()) {
                    cursor.close();
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception exception) {
            com.lantalio.productsfa.support.SalesHelper.getInstance().logException(TAG, "isSuggestedOrder: " + exception.getMessage(), exception);
            return false;
        } finally {
            // This closes the database through the helper on every path, including after a true
            // result and after an exception.
            databaseHelper.closeDatabase();
        }
        return true;
    }

    /**
     * tag must not be null, because isEmpty is called on it. brandName and brandCode are trimmed,
     * so the query must not return NULL in them.
     */
    List<com.lantalio.productsfa.models.OrderProduct> getBrandList(DatabaseConnection databaseConnection, String allBrands, String tag, String activeTag) {

        List<com.lantalio.productsfa.models.OrderProduct> list = new ArrayList<>();

        SQLiteDatabase db = databaseConnection.getReadableDatabase();

        Cursor cursor = null;
        String queryToFetchBrandsList = ProductQueries.getBrandListQuery(tag, activeTag);

        // The query only has a second parameter when a tag is given
        if (tag.isEmpty())
            cursor = db.rawQuery(queryToFetchBrandsList, new String[]{allBrands});
        else
            cursor = db.rawQuery(queryToFetchBrandsList, new String[]{allBrands, tag});


        if (cursor != null && cursor.getCount() > 0) {

            // A new cursor sits before the first row, so moveToNext starts at row one and no row
            // is skipped.
            while (cursor.moveToNext()) {

                com.lantalio.productsfa.models.OrderProduct orderProduct = new com.lantalio.productsfa.models.OrderProduct();

                orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")).trim());
                orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")).trim());

                list.add(orderProduct);
            }
            cursor.close();
        }
        return list;
    }

}
