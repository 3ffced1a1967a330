package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.OrderProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates order, stock-take, retailer and delivery rows in the local SQLite database.
 * Rows are matched on distributor, salesman, route and customer codes.
 */
public class SalesDataRepository2 extends BaseRecordStore {


    public List<OrderProduct> getStockTakeItemsWithConversion(ProductDbHelper db, String distrCode, String salesmanCode, String routeCode, String custId) {
        List<OrderProduct> orderProductList = new ArrayList<>();
        // Returns stock-checked rows that are not yet uploaded, including rows with zero quantity.
        // The stricter list below keeps only quantities above zero.
        String query = "SELECT o.prodCode,o.invoiceNo,o.BatchCode,p.prodName,p.prodShortName,o.StockQty,o.uomId,p.sellPrice,p.mrp, o.OrderValue,o.StockChecked,o.conversionFactor FROM t_StockTake o,m_Products p where o.prodCode=p.prodCode and p.BatchCode=o.BatchCode and o.distrCode=p.distrCode and p.salesmanCode=o.salesmanCode and o.distrCode=? and o.salesmanCode= ? and o.routeCode= ? and o.RetlrCode= ? and o.StockQty >= 0  and o.stockChecked='Y' AND upload = 'N'";
        String[] selectionArgs = new String[]{distrCode, salesmanCode, routeCode, custId};
        Cursor cursor = db.getWritableDb().rawQuery(query, selectionArgs);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    OrderProduct order = new OrderProduct();
                    // Each trimmed column must be non-null, or the trim call throws. Every string
                    // read this way assumes that.
                    order.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                    order.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")).trim());
                    order.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                    order.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                    order.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                    // BigDecimal.valueOf(double) goes through the double's shortest string form,
                    // so a stored 12.5 becomes 12.5 and not a long binary expansion.
                    order.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                    order.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                    order.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                    order.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")).trim());
                    order.setStockOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                    // The query already requires stockChecked='Y', so every returned row is marked
                    // selected here.
                    if (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")) != null && cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")).equalsIgnoreCase("Y")) {
                        order.setItemSelected(true);
                    }
                    // getInt truncates the stored quantity. A quantity of 0.5 reads as 0, so that
                    // item stays selected but its checkbox stays enabled.
                    if(cursor.getInt(cursor.getColumnIndexOrThrow("StockQty"))>0){
                        order.setItemSelected(true);
                        order.setCheckBoxEnabled(false);
                    }
                    // The conversion factor is read as a whole number, and any fraction stored in
                    // the column is dropped.
                    order.setStockConversionFactor(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                    orderProductList.add(order);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        return orderProductList;
    }


    /**
     * Sets the order-visit value on the market visit rows for this customer, then closes the
     * database.
     */
    public void updateMarketVisitOrderVisit(ProductDbHelper db, String orderVisitValue, String distrCode, String distrSalesmanCode, String routeCode, String customerCode) {
        ContentValues values;
        String where = "distrCode" + " = ? and "
                + "distrSalesmanCode" + " = ? and " + "routeCode" + " = ? and " +
                "customerCode" + " = ?";
        String[] whereArgs = {distrCode, distrSalesmanCode, routeCode, customerCode};
        values = new ContentValues();
        values.put("orderVisit", orderVisitValue);
        db.getWritableDb().update("t_MarketVisit", values, where, whereArgs);
        db.closeDatabase();
    }

    /**
     * noOfInvoices is bound as text to LIMIT, so it must hold a whole number such as "5". Rows
     * come newest first by orderDate.
     */
    List<OrderProduct> getPreviousOrderInvoices(ProductDbHelper db, String distrCode, String salesmanCode, String customerCode, String noOfInvoices) {
        List<OrderProduct> orderProductList = new ArrayList<>();

        String query1 = "SELECT * FROM r_retailerPreviousOrdersInvoice where distrCode =? AND salesmanCode =? AND customerCode =? ORDER BY orderDate DESC limit ?";

        SQLiteDatabase readableDatabase = db.getReadableDatabase();
        String[] selectionArgs = new String[]{distrCode, salesmanCode, customerCode, noOfInvoices};
        Cursor cursor = readableDatabase.rawQuery(query1, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderProduct orderProduct = new OrderProduct();
                // The product code field carries the customer code in this list.
                orderProduct.setProdCode(DatabaseConnection.getStringValue(cursor, "customerCode"));
                orderProduct.setOrderNo(DatabaseConnection.getStringValue(cursor, "orderNo"));
                orderProduct.setOrderDate(DatabaseConnection.getStringValue(cursor, "orderDate"));
                orderProduct.setOrderValue(BigDecimal.valueOf(DatabaseConnection.getDoubleValue(cursor, "orderValue").doubleValue()));
                // noOfItems must parse as an integer, or Integer.valueOf throws
                // NumberFormatException.
                orderProduct.setNoOfItems(Integer.valueOf(DatabaseConnection.getStringValue(cursor, "noOfItems")));
                orderProductList.add(orderProduct);
            }
            cursor.close();

        }
        return orderProductList;
    }


    /**
     * Only rows with quantity above zero are returned. OrderValue goes into the order value here,
     * not the stock order value as in the list above.
     */
    public List<OrderProduct> getSelectedStockTakeItems(ProductDbHelper db, String distrCode, String salesmanCode, String routeCode, String custId) {
        List<OrderProduct> orderProductList = new ArrayList<>();
        String query = "SELECT o.prodCode,p.prodName,p.BatchCode,p.prodShortName,o.StockQty,o.uomId,p.sellPrice,p.mrp, o.OrderValue,o.StockChecked FROM t_StockTake o,m_Products p where o.prodCode=p.prodCode and p.BatchCode=o.BatchCode and o.distrCode=p.distrCode and p.salesmanCode=o.salesmanCode and o.distrCode=? and o.salesmanCode= ? and o.routeCode= ? and o.RetlrCode= ? and o.StockQty > 0  and o.stockChecked='Y' AND upload = 'N'";
        String[] selectionArgs = new String[]{distrCode, salesmanCode, routeCode, custId};
        Cursor cursorStockTaking = db.getWritableDb().rawQuery(query, selectionArgs);
        if (cursorStockTaking != null && cursorStockTaking.getCount() > 0) {
            if (cursorStockTaking.moveToFirst()) {
                do {
                    OrderProduct order = new OrderProduct();
                    order.setProdCode(cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("ProdCode")).trim());
                    order.setProdBatchCode(cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("BatchCode")).trim());
                    order.setProdShortName(cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("ProdShortName")).trim());
                    order.setProdName(cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("ProdName")).trim());
                    order.setSellPrice(BigDecimal.valueOf(cursorStockTaking.getDouble(cursorStockTaking.getColumnIndexOrThrow("SellPrice"))));
                    order.setMrp(BigDecimal.valueOf(cursorStockTaking.getDouble(cursorStockTaking.getColumnIndexOrThrow("MRP"))));
                    order.setStockCheckQty(cursorStockTaking.getDouble(cursorStockTaking.getColumnIndexOrThrow("StockQty")));
                    order.setStockUomId(cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("uomId")).trim());
                    order.setOrderValue(BigDecimal.valueOf(cursorStockTaking.getDouble(cursorStockTaking.getColumnIndexOrThrow("OrderValue"))));
                    if (cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("StockChecked")) != null && cursorStockTaking.getString(cursorStockTaking.getColumnIndexOrThrow("StockChecked")).equalsIgnoreCase("Y")) {
                        order.setItemSelected(true);
                    }if(cursorStockTaking.getInt(cursorStockTaking.getColumnIndexOrThrow("StockQty"))>0){
                        order.setItemSelected(true);
                        order.setCheckBoxEnabled(false);
                    }
                    orderProductList.add(order);
                } while (cursorStockTaking.moveToNext());
            }
        }
        if (cursorStockTaking != null)
            cursorStockTaking.close();
        return orderProductList;
    }


    /**
     * Writes the signature to both retailer tables with the same keys.
     */
    public boolean updateRetailerDigitalSignature(ProductDbHelper databaseConnection, String distrCode, String distrSalesmanCode,
                                                  String routeCode, String customerCode, String value) {
        ContentValues values = new ContentValues();
        values.put("digitalSignature", value);
        long numRowsAffected = databaseConnection.getWritableDb()
                .update("t_NewRetailer", values, "distrCode= ? and salesmanCode= ? and routeCode= ? and customerCode= ?",
                        new String[]{distrCode, distrSalesmanCode, routeCode, customerCode});
        databaseConnection.getWritableDb()
                .update("t_tempRetailerMasterForMdsr", values, "distrCode= ? and salesmanCode= ? and routeCode= ? and customerCode= ?",
                        new String[]{distrCode, distrSalesmanCode, routeCode, customerCode});

        // Only the t_NewRetailer update decides the result, and it is true only when exactly one
        // row changed there. The count from the second table is not checked.
        return numRowsAffected == 1;
    }

    /**
     * orderNo narrows the list to the products of a single earlier order.
     */
    List<OrderProduct> getPreviousOrderedProducts(ProductDbHelper db, String distrCode, String salesmanCode, String retailerCode, String orderNo) {
        List<OrderProduct> orderProducts = new ArrayList<>();
        SQLiteDatabase readableDatabase = db.getReadableDatabase();

        String query = "select rp.prodName ,rp.prodCode, rp.orderValue, rp.OrderQty, rp.uomId from r_prevOrderedProductDetails rp where rp.distrCode = ? AND rp.salesmanCode = ? AND rp.customerCode = ? AND rp.orderNo = ?";

        String[] selectionArgs = new String[]{distrCode, salesmanCode, retailerCode, orderNo};
        Cursor cursor = readableDatabase.rawQuery(query, selectionArgs);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderProduct order = new OrderProduct();
                order.setProdCode(DatabaseConnection.getStringValue(cursor, "prodCode"));
                order.setUomId(DatabaseConnection.getStringValue(cursor, "uomId"));
                order.setOrderValue(BigDecimal.valueOf(DatabaseConnection.getDoubleValue(cursor, "orderValue").doubleValue()));
                // OrderQty must parse as an integer, or Integer.valueOf throws.
                order.setTotQty(Integer.valueOf(DatabaseConnection.getStringValue(cursor, "OrderQty")));
                order.setProdName(DatabaseConnection.getStringValue(cursor, "prodName"));
                orderProducts.add(order);
            }
            cursor.close();
        }
        return orderProducts;
    }

    /**
     * Sums booked orders per channel and group. The first half joins master retailers and the
     * second half joins newly added retailers.
     */
    List<SalesSummary2> getBilledOutletGroupSummary(ProductDbHelper dbb, String distrCode, String salesmanCode, String ignored) {
        List<SalesSummary2> billedOutletSummaryGroupWiseList = new ArrayList<>();

        // UNION drops rows that are identical in every column. subChannelCode is not in GROUP BY,
        // so SQLite takes it from one row of each group.
        String query = "SELECT Count(DISTINCT retlrcode) AS billedCount, \n       r.channelcode as channelCode, \n       r.subchannelcode as subChannelCode, \n       r.groupcode as groupCode, \n       rg.groupname as groupName, \n       Sum(totalAmount)          AS orderValue \nFROM   t_orderbooking o \n       INNER JOIN m_retailer r \n               ON o.retlrcode = r.customercode \n                  AND o.distrcode = r.distrcode \n                  AND o.salesmancode = r.salesmancode \n       INNER JOIN m_retailergroups rg \n               ON rg.channelcode = r.channelcode \n                  AND rg.distrcode = r.distrcode \n                  AND rg.groupcode = r.groupcode \nWHERE  o.distrcode=?\n       AND o.salesmancode =?\nGROUP  BY r.channelcode, \n          r.groupcode \nUNION\nSELECT Count(DISTINCT retlrcode) AS billedCount, \n       nr.channelcode as channelCode, \n       nr.subchannelcode as subChannelCode, \n       nr.groupcode as groupCode,\n       rg.groupname as groupName, \n       Sum(totalAmount)          AS orderValue \nFROM   t_orderbooking o \n       INNER JOIN t_newretailer nr \n               ON o.retlrcode = nr.customercode \n                  AND o.distrcode = nr.distrcode \n                  AND o.salesmancode = nr.salesmancode \n       INNER JOIN m_retailergroups rg \n               ON rg.channelcode = nr.channelcode \n                  AND rg.distrcode = nr.distrcode \n                  AND rg.groupcode = nr.groupcode \nWHERE  o.distrcode =?\n       AND o.salesmancode =?\nGROUP  BY nr.channelcode,  nr.groupcode ";
        Cursor cursor = null;
        try {
            SQLiteDatabase readableDatabase = dbb.getReadableDatabase();
            // Four arguments are bound because each half of the UNION has its own distributor and
            // salesman placeholders, in that order.
            cursor = readableDatabase.rawQuery(query, new String[]{distrCode, salesmanCode, distrCode, salesmanCode});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        SalesSummary2 salesSummary = new SalesSummary2();
                        salesSummary.setChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
                        salesSummary.setSubChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")));
                        salesSummary.setGroupCode(cursor.getString(cursor.getColumnIndexOrThrow("groupCode")));
                        salesSummary.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("groupName")));
                        salesSummary.setTotAmout(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue")));
                        salesSummary.setBilledOutlet(cursor.getInt(cursor.getColumnIndexOrThrow("billedCount")));
                        billedOutletSummaryGroupWiseList.add(salesSummary);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is closed even when reading a column throws.
            closeCursor(cursor);
        }

        return billedOutletSummaryGroupWiseList;
    }

    /**
     * Matches on customer and order number only. The result is true whenever no exception is
     * thrown, even if no row matched.
     */
    public boolean markDeliveryCompleted(DatabaseConnection db, String customerCode, String orderNo, String completeFlag) {
        try {
            String whereClause = "customerCode = ? and orderNo = ?";
            ContentValues values = new ContentValues();
            values.put("isCompleted", completeFlag);
            String[] whereArgs = new String[]{customerCode, orderNo};
            db.getWritableDb().update("t_deliveryHeader", values, whereClause, whereArgs);
            db.closeDatabase();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    List<OrderProduct> getBrandList2(DatabaseConnection db, String distrCode, String salesmanCode, String tableName) {
        List<OrderProduct> categoryWiseProductList = new ArrayList<>();
        // The query text depends on tableName and must take exactly two placeholders, distributor
        // first, then salesman.
        String query = SqlQueries.getBrandListQuery(tableName);
        SQLiteDatabase readableDatabase = db.getReadableDatabase();
        Cursor brandCursor = readableDatabase.rawQuery(query, new String[]{distrCode, salesmanCode});
        if (brandCursor != null && brandCursor.getCount() > 0) {

            // moveToNext from the initial position visits the first row as well.
            while (brandCursor.moveToNext()) {
                OrderProduct getbrandCategory = new OrderProduct();
                getbrandCategory.setBrandName(brandCursor.getString(brandCursor.getColumnIndexOrThrow("brandName")).trim());
                getbrandCategory.setBrandCode(brandCursor.getString(brandCursor.getColumnIndexOrThrow("brandCode")).trim());
                categoryWiseProductList.add(getbrandCategory);

            }
            brandCursor.close();
        }
        return categoryWiseProductList;
    }

    /**
     * endTime is stamped with the current time at this call, while startTime comes from the
     * caller.
     */
    public void updateOrderBookingTracker(DatabaseConnection db, String starttime, String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        ContentValues values;
        String where = "distrCode" + " = ? and "
                + "salesmanCode" + " = ? and " + "routeCode" + " = ? and " +
                "customerCode" + " = ?";
        String[] whereArgs = {distrCode, salesmanCode, routeCode, retailerCode};
        values = new ContentValues();
        values.put("startTime", starttime);
        values.put("endTime", DateUtils.getCurrentDateTime());


        db.getWritableDb().update("t_OrderBookingTracker", values, where, whereArgs);
        db.closeDatabase();
    }

    List<OrderProduct> getBrandListFiltered(DatabaseConnection db, String distrCode, String salesmanCode, String tableName) {
        List<OrderProduct> categoryWiseProductList = new ArrayList<>();

        // Same contract as getBrandList2: two placeholders, distributor then salesman.
        String query = SqlQueries.getBrandListFilteredQuery(tableName);
        SQLiteDatabase readableDatabase = db.getReadableDatabase();
        Cursor brandCursor = readableDatabase.rawQuery(query, new String[]{distrCode, salesmanCode});
        if (brandCursor != null && brandCursor.getCount() > 0) {

            while (brandCursor.moveToNext()) {
                OrderProduct getbrandCategory = new OrderProduct();
                getbrandCategory.setBrandName(brandCursor.getString(brandCursor.getColumnIndexOrThrow("brandName")).trim());
                getbrandCategory.setBrandCode(brandCursor.getString(brandCursor.getColumnIndexOrThrow("brandCode")).trim());
                categoryWiseProductList.add(getbrandCategory);
            }
            brandCursor.close();
        }
        return categoryWiseProductList;
    }


    public List<String> getUomCodes(ProductDbHelper db, String distrCode, String uomCode) {
        List<String> uomCodeList = new ArrayList<>();
        // The query receives both codes directly, and no selection arguments are bound.
        String query = SqlQueries.getUomCodesQuery(distrCode, uomCode);
        SQLiteDatabase readableDatabase = db.getWritableDb();

        Cursor uomCursor = readableDatabase.rawQuery(query, null);
        if (uomCursor != null && uomCursor.getCount() > 0) {
            if (uomCursor.moveToFirst()) {
                do {

                    uomCodeList.add(uomCursor.getString(uomCursor.getColumnIndexOrThrow("uomCode")));
                } while (uomCursor.moveToNext());
            }
            uomCursor.close();
        }
        return uomCodeList;
    }

    /**
     * Marks the order header complete and stores the preferred delivery date. orderType must be
     * non-null.
     */
    public void updateOrderCompletion(ProductDbHelper db, String tableName, String completeFlag, String distrCode,
                                      String salesmanCode, String routeCode, String customerCode, MdsrMapping mapping,
                                      String orderType, String invoiceNo, String preferredOrderDeliveryDate) {
        final String where = "distrCode" + " = ? and "
                + "salesmanCode" + " = ? and " + "routeCode" + " = ? and " +
                "RetlrCode" + " = ? and " + "invoiceNo" + " = ?";
        // The row is found by the caller's original keys and invoice number. This selection is
        // fixed before any key column is rewritten below.
        final String[] whereArgs = {distrCode, salesmanCode, routeCode, customerCode, invoiceNo};
        final ContentValues values = new ContentValues();
        values.put("completeFlag", completeFlag);
        values.put("preferredOrderDeliveryDate", preferredOrderDeliveryDate);
        // For OTC orders, the key columns are replaced with the mapped values, so the updated row
        // is found afterwards under the mapping's codes. mapping must be non-null in this case.
        if (orderType.equalsIgnoreCase("OTC")) {
            values.put("distrCode", mapping.getDistrCode());
            values.put("salesmanCode", mapping.getDistrSalesmanCode());
            values.put("routeCode", mapping.getRouteCode());
            values.put("RetlrCode", mapping.getCustomerCode());
        }
        // The database is closed right after the update, so any later access must reopen it.
        db.getWritableDb().update(tableName, values, where, whereArgs);
        db.closeDatabase();
    }



}
