package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductStockQty;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// Sales data repository: filter loading, stock adjustment, and order and stock query helpers.
public class SalesDataRepository2 extends SchemeRepository {

    private static final String TAG = "ks2";
    private final String distrCode;
    private final String salesmanCode;

    SalesDataRepository2() {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        distrCode = preferenceManager.getString("PREF_DISTRCODE");
        // A non-empty market visit salesman code takes precedence over the logged-in salesman
        // code. Both fields are fixed at construction, so later preference changes are not seen by
        // this instance.
        if (preferenceManager.getString("PREF_MARKET_VISIT_SALESMAN_CODE").isEmpty()) {
            salesmanCode = preferenceManager.getString("PREF_SALESMANCODE");
        } else {
            salesmanCode = preferenceManager.getString("PREF_MARKET_VISIT_SALESMAN_CODE");
        }
    }

    private void loadFilterProducts(String pFilterName, List<FilterProduct> filterProductList, SQLiteDatabase pDatabase) {
        Cursor cursor = pDatabase.rawQuery("select hierlevelcode4, hierlevelname4 from m_order_product_filters group by hierlevelcode4 ORDER BY hierlevelname4 ASC", null);
        // Level 4 hierarchy entries are used when any exist, and brands from m_products are listed
        // only when that query yields no rows. Names and codes are trimmed, so a NULL value
        // throws.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            try {
                do {
                    FilterProduct filterProduct = new FilterProduct();
                    filterProduct.setFilterProductName(cursor.getString(cursor.getColumnIndexOrThrow("hierLevelName4")).trim());
                    filterProduct.setFilterProductCode(cursor.getString(cursor.getColumnIndexOrThrow("hierLevelCode4")).trim());
                    filterProduct.setFilterProductType(pFilterName);
                    filterProductList.add(filterProduct);
                } while (cursor.moveToNext());
            } finally {
                closeCursor(cursor);
            }
        } else {
            Cursor cursorBrand = pDatabase.rawQuery("SELECT  brandName, brandCode FROM m_products GROUP BY brandCode ORDER BY brandName ASC", null);
            if (cursorBrand != null) {
                try {
                    if (cursorBrand.getCount() > 0 && cursorBrand.moveToFirst()) {
                        do {
                            FilterProduct filterProduct = new FilterProduct();
                            filterProduct.setFilterProductName(cursorBrand.getString(cursorBrand.getColumnIndexOrThrow("brandName")).trim());
                            filterProduct.setFilterProductCode(cursorBrand.getString(cursorBrand.getColumnIndexOrThrow("brandCode")).trim());
                            filterProduct.setFilterProductType(pFilterName);
                            filterProductList.add(filterProduct);
                        } while (cursorBrand.moveToNext());
                    }
                } catch (Throwable exception) {
                    closeCursor(cursorBrand);
                    throw exception;
                }
            }
            // Reached when the brand loop ends normally, while a throw closes the cursor in the
            // catch and rethrows.
            closeCursor(cursorBrand);
        }
    }

    /**
     * Matches each order line to stock entries on product and batch code, ignoring case, and
     * writes the results back into productStockQtyList in place. Every matching stock entry is
     * updated, so duplicate product and batch pairs all receive the same values. A null product or
     * batch code on an order line throws.
     */
    private void adjustStockQty(List<OrderProduct> orderProductList, List<ProductStockQty> productStockQtyList) {
        for (OrderProduct orderProduct : orderProductList) {
            for (ProductStockQty productStockQty : productStockQtyList) {
                if (orderProduct.getProdCode().equalsIgnoreCase(productStockQty.getProdCode()) &&
                        orderProduct.getProdBatchCode().equalsIgnoreCase(productStockQty.getBatchCode())) {

                    if (orderProduct.getTotQty() > productStockQty.getPreviousQty()) {
                        // Only the change against previousQty moves stock. With availableQty 50,
                        // previousQty 10 and a new total of 15, the extra 5 leaves current stock
                        // at 45 and adds 5 to the free quantity.
                        int currentQty = productStockQty.getAvailableQty() - (orderProduct.getTotQty() - productStockQty.getPreviousQty());
                        int orderFreeQty = orderProduct.getOrderFreeQty() + (orderProduct.getTotQty() - productStockQty.getPreviousQty());
                        productStockQty.setCurrStockQty(currentQty);
                        productStockQty.setOrderQty(orderProduct.getTotQty());
                        productStockQty.setPlusStockQty(orderFreeQty);
                    } else if (orderProduct.getTotQty() < productStockQty.getPreviousQty()) {
                        // A lowered total gives the difference back. With availableQty 50,
                        // previousQty 10 and a new total of 4, current stock becomes 56 and the
                        // free quantity drops by 6, which can take it below zero.
                        int currentQty = productStockQty.getAvailableQty() + (productStockQty.getPreviousQty() - orderProduct.getTotQty());
                        int orderFreeQty = orderProduct.getOrderFreeQty() - (productStockQty.getPreviousQty() - orderProduct.getTotQty());
                        productStockQty.setCurrStockQty(currentQty);
                        productStockQty.setOrderQty(orderProduct.getTotQty());
                        productStockQty.setPlusStockQty(orderFreeQty);
                    } else if (orderProduct.getTotQty() == productStockQty.getPreviousQty()) {
                        // An unchanged total keeps the available stock and the order's own free
                        // quantity.
                        productStockQty.setCurrStockQty(productStockQty.getAvailableQty());
                        productStockQty.setOrderQty(orderProduct.getTotQty());
                        productStockQty.setPlusStockQty(orderProduct.getOrderFreeQty());
                    } else if (productStockQty.getAvailableQty() < orderProduct.getTotQty()) {
                        int totalQty = orderProduct.getTotQty() + orderProduct.getOrderFreeQty();
                        productStockQty.setCurrStockQty(0);
                        productStockQty.setOrderQty(orderProduct.getTotQty());
                        productStockQty.setPlusStockQty(totalQty);
                    }
                }
            }
        }
    }

    /**
     * True when the stored user type is OTC or MDSR in any case.
     */
    private boolean isOtcOrMdsrUser() {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        return preferenceManager.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC") || preferenceManager.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR");
    }

    /**
     * Accepts null and already closed cursors, so it can be called on any exit path.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void deleteOrderConfirmation(DatabaseConnection connection, String distributionCode, String salesmanCode, String routeCode, String retailerCode, String productCode) {
        String[] params = new String[]{distributionCode, salesmanCode, routeCode, retailerCode, productCode, "N"};
        connection.getDatabase().delete("t_OrderConfirmation", "distrCode=? and  salesmanCode=? and routeCode=? and RetlrCode=? and ProdCode=? and BatchCode=? and upload=?", params);
        // The passed connection is closed here, so callers need a new one for further work.
        connection.close();
    }

    private void saveLoadingStock(SQLiteDatabase database, ReasonItem reasonItem) {
        // A new product gets one row whose stock, in-hand, available and saleable return
        // quantities all start at the returned saleable quantity, while an existing one has those
        // four columns increased by it.
        if (!isProductInLoadingStock(database, reasonItem.getProdCode())) {
            ContentValues values = new ContentValues();
            values.put("invoiceNo", reasonItem.getInvoiceNo());
            values.put("distrCode", distrCode);
            values.put("salesmanCode", salesmanCode);
            values.put("StockTakeDate", com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds());
            values.put("ProdCode", reasonItem.getProdCode());
            values.put("ProdName", reasonItem.getProdName());
            values.put("BatchCode", reasonItem.getProdBatchCode());
            values.put("StockQty", reasonItem.getSalQty());
            values.put("saleableSalesReturnQty", reasonItem.getSalQty());
            values.put("recievedQty", "0");
            values.put("StockInHand", reasonItem.getSalQty());
            values.put("availQty", reasonItem.getSalQty());
            values.put("SellPrice", reasonItem.getSellPrice());
            values.put("StockStatus", "C");
            // The order value is quantity times sell price, so 3 units at 12.5 give 37.5. The
            // update path adds the same product to the stored value.
            values.put("OrderValue", (Double.valueOf(reasonItem.getSalQty()) * reasonItem.getSellPrice()));
            values.put("uomId", reasonItem.getUomCode());
            values.put("lastOrdQty", 0);
            values.put("totOrdQty", "0");
            values.put("upload", "N");
            values.put("startTime", com.google.android.material.datepicker.MaterialDatePicker.todayInUtcMilliseconds());
            values.put("endTime", DateUtil.getCurrentDateTime());
            values.put("latitude", SalesHelper.getInstance().getPrimaryLabel());
            values.put("longitude", SalesHelper.getInstance().getSecondaryLabel());
            database.insert("t_loadingStock", null, values);
        } else {
            double orderValue = (Double.valueOf(reasonItem.getSalQty()) * reasonItem.getSellPrice());
            Cursor cursor = database.rawQuery("update t_loadingStock set " +
                    "StockQty = StockQty + " + reasonItem.getSalQty() + " , " +
                    "StockInHand = StockInHand + " + reasonItem.getSalQty() + " , " +
                    "availQty = availQty + " + reasonItem.getSalQty() + " , " +
                    "saleableSalesReturnQty = saleableSalesReturnQty + " + reasonItem.getSalQty() + " , " +
                    "latitude = ' " + SalesHelper.getInstance().getPrimaryLabel() + " ' , " +
                    "longitude = ' " + SalesHelper.getInstance().getSecondaryLabel() + " ' , " +
                    "OrderValue = OrderValue + " + orderValue + " " +
                    "WHERE ProdCode =?  AND BatchCode =? ", new String[]{reasonItem.getProdCode(), reasonItem.getProdBatchCode()});
            // rawQuery only prepares the statement, and getCount() is what steps it. Without this
            // call the UPDATE above would never be applied to t_loadingStock.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes only rows not yet uploaded (upload 'N') and then closes the connection, so the
     * caller must not reuse it.
     */
    private void deleteOpeningStock(DatabaseConnection connection, String distrCode, String invoiceNo, String prodCode) {
        String[] strings = {distrCode, invoiceNo, prodCode, "N"};
        connection.getDatabase().delete("t_Opening_Stock", "distrCode=? and  invoiceNo=? and ProdCode=? and upload=?", strings);
        connection.close();
    }

    /**
     * Only 'Y' in either case means checked, and NULL or any other value gives false.
     */
    private boolean isStockChecked(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")) != null && (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")).equalsIgnoreCase("Y"));
    }

    /**
     * Only pending rows for the product and batch are removed, and the connection is closed
     * afterwards.
     */
    private void deletePurchaseOrderBooking(DatabaseConnection connection, String distributionCode, String productCode, String batchCode) {
        String params[] = {distributionCode, productCode, batchCode, "N"};
        connection.getDatabase().delete("t_purchaseOrderBooking", "distrCode=? and ProdCode=?  and BatchCode=? and upload=?", params);
        connection.close();
    }

    /**
     * Any row for the retailer, product and batch counts, whatever its upload state. The
     * connection is always closed.
     */
    private boolean hasBillingEntry(DatabaseConnection connection, String distributionCode, String salesmanCode, String routeCode, String retailerCode, OrderProduct orderProduct) {
        boolean isEntryExists = false;
        Cursor cursor = connection.getDatabase().rawQuery("SELECT * FROM t_billing " + "WHERE distrCode=? AND salesmanCode=? AND routeCode=? AND RetlrCode=? AND ProdCode=? AND BatchCode=?", new String[]{distributionCode, salesmanCode, routeCode, retailerCode, orderProduct.getProdCode(), orderProduct.getProdBatchCode()});

        try {
            if (cursor != null && cursor.getCount() > 0) {
                isEntryExists = true;
                cursor.close();
            }
        } finally {
            connection.close();
        }
        return isEntryExists;
    }

    /**
     * Matches rows in any upload state, while deleteOpeningStock removes only rows with upload
     * 'N', so a true result does not mean a delete will remove anything.
     */
    private boolean hasOpeningStock(DatabaseConnection connection, String distributionCode, String invoiceNo, String prodCode) {
        boolean isRecordExist = false;
        Cursor cursor = connection.getDatabase().rawQuery("SELECT * FROM t_Opening_Stock WHERE distrCode=? AND invoiceNo=? AND ProdCode=?", new String[]{distributionCode, invoiceNo, prodCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                isRecordExist = true;
            }
        } finally {
            closeCursor(cursor);
            connection.close();
        }
        return isRecordExist;
    }

    /**
     * The query text depends on screenCode and must take exactly six placeholders, bound in this
     * order. A failure while counting is logged and reported as not added, and the connection is
     * closed either way.
     */
    private boolean isProductAdded(DatabaseConnection connection, String distributionCode, String salesmanCode, String routeCode, String retailerCode, OrderProduct orderProduct, String screenCode) {
        Boolean isAdded = false;
        String productCode = QueryBuilder2.buildQuery(screenCode);
        Cursor cursor = connection.getDatabase().rawQuery(productCode, new String[]{distributionCode, salesmanCode, routeCode, retailerCode, orderProduct.getProdCode(), orderProduct.getProdBatchCode()});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                isAdded = true;
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "isProductAdded: " + ex.getMessage(), ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            connection.close();
        }
        return isAdded;
    }

    /**
     * Returns null for a NULL or empty OrderValue so callers can tell a missing value from zero.
     * BigDecimal.valueOf goes through the double's shortest decimal string, so a stored 0.1 stays
     * 0.1 rather than its binary expansion.
     */
    private BigDecimal readOrderValue(Cursor cursor) {
        BigDecimal bigDecimal = null;
        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null && !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
            bigDecimal = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue")));
        }
        return bigDecimal;
    }

    /**
     * Any upload state counts, and the connection is closed whether or not a row is found.
     */
    private boolean hasPurchaseOrderBooking(DatabaseConnection connection, String distributionCode, String productCode, String batchCode) {
        boolean isProductExists = false;
        Cursor cursor = connection.getDatabase().rawQuery("SELECT * FROM t_purchaseOrderBooking WHERE distrCode=? AND ProdCode=? AND BatchCode=?", new String[]{distributionCode, productCode, batchCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                isProductExists = true;
                cursor.close();
            }
        } finally {
            connection.close();
        }
        return isProductExists;
    }

    /**
     * A failure while counting is treated as no entry, and the cursor and connection are always
     * closed.
     */
    private boolean hasStockTake(DatabaseConnection connection, String distributionCode, String salesmanCode, String routeCode, String retailerCode, OrderProduct orderProduct) {
        boolean isEntryExist = false;
        String query = "SELECT * FROM t_StockTake WHERE distrCode=? AND salesmanCode=? AND routeCode=? AND RetlrCode=? AND ProdCode=? AND BatchCode=?";
        Cursor cursor = connection.getDatabase().rawQuery(query, new String[]{distributionCode, salesmanCode, routeCode, retailerCode, orderProduct.getProdCode(), orderProduct.getProdBatchCode()});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                isEntryExist = true;
            }
        } catch (Exception e) {
            // a failed count is treated as no entry
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            connection.close();
        }
        return isEntryExist;
    }

    /**
     * A closed handle is swapped for the helper's database, and an open one is returned as is. The
     * database argument must not be null.
     */
    private SQLiteDatabase resolveDatabase(DatabaseHelper2 dbHelper, SQLiteDatabase database) {
        if (!database.isOpen()) {
            return dbHelper.getDatabase();
        }
        return database;
    }

    /**
     * Y only when the line is selected and has a positive stock check quantity, and N otherwise.
     */
    private String getStockCheckedFlag(OrderProduct orderProduct) {
        if (orderProduct.isItemSelected() && orderProduct.getStockCheckQty() > 0) {
            return "Y";
        }
        return "N";
    }

    /**
     * A missing stock order value counts as zero.
     */
    private double getStockOrderValueOrZero(OrderProduct orderProduct) {
        if (orderProduct.getStockOrderValue() == null) {
            return 0;
        }
        return orderProduct.getStockOrderValue().doubleValue();
    }

    /**
     * SUM yields a single row, so the loop reads one value. Any exception is logged and 0 is
     * returned. The helper is closed on success, so callers must reopen it.
     */
    private Double getTotalOrderValue(DatabaseHelper2 dbHelper, String invoiceNo) {
        double totalOrderValue = 0;
        try {
            Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT SUM(OrderValue) as OrderValue  FROM t_StockTake WHERE invoiceNo = ?", new String[]{invoiceNo});
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    totalOrderValue = cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"));
                }
                cursor.close();
            }
            dbHelper.close();
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "getTotalOrderValue: " + e.getMessage());
        }
        return totalOrderValue;
    }

    /**
     * @noinspection ConstantConditions
     */
    List<OrderProduct> loadProductList(DatabaseHelper2 dbHelper, String distributionCode, String salesmanCode, boolean isTachyon) {
        OrderProduct orderProduct = null;
        Cursor cursor = null;
        List<OrderProduct> orderProductList = new ArrayList<OrderProduct>();
        try {
            if (isTachyon) {
                // This path also joins loading stock and MSL minimums so the required quantity can
                // be worked out per row, and it lists products with the highest minimum stock
                // first. In the UOM CASE a booked weight or volume unit (GM, KG, ML, LT) falls
                // back to the product's default unit, any other booked unit is kept, and with no
                // booking the default is used.
                cursor = dbHelper.getDatabase().rawQuery("SELECT p.prodcode ,\n" +
                        "               p.batchcode,\n" +
                        "               p.prodname,\n" +
                        "               p.prodshortname,\n" +
                        "               p.brandname,\n" +
                        "               p.brandCode,\n" +
                        "               p.prodhiervalname,\n" +
                        "               p.productHierPath,\n" +
                        "               p.sellprice,\n" +
                        "               p.purchaseprice,\n" +
                        "               p.mrp,\n" +
                        "               p.stockinhand,\n" +
                        "               p.prodNetWgt,\n" +
                        "               p.prodWgtType,\n" +
                        "               ob.orderqty,\n" +
                        "               ob.uomid,\n" +
                        "               ob.orderstatus,\n" +
                        "               ob.remarks,\n" +
                        "               ob.ordervalue,\n" +
                        "               um.uomCode as baseUom,\n" +
                        "               p.uomgroupid,\n" +
                        "               p.uomgroupid,\n" +
                        "               po.minStockQty,\n" +
                        "               ls.StockInHand as loadedStock," +
                        "               CASE\n" +
                        "                 WHEN ob.uomid IS NOT NULL AND ob.uomid  IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                        "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                        "                 ELSE p.defaultuomid\n" +
                        "               END           AS DefaultUomid\n" +
                        "FROM   m_Vansales_Products p\n" +
                        "       LEFT JOIN t_purchaseOrderBooking ob\n" +
                        "              ON ob.prodcode = p.prodcode\n" +
                        "                 AND ob.batchcode = p.batchcode\n" +
                        "                 AND ob.mrp = p.mrp\n" +
                        "                 AND ob.distrcode = p.distrcode\n" +
                        "                 AND ob.upload = 'N'\n" +
                        "       LEFT JOIN m_Vansales_UomMaster um\n" +
                        "              ON um.distrcode = p.distrcode\n" +
                        "                 AND um.cmpCode = p.cmpCode\n" +
                        "                 AND um.prodCode = p.prodcode \n" +
                        "                 AND um.baseUom = 'Y'\n" +
                        "       LEFT JOIN t_loadingStock ls\n" +
                        "              ON ls.distrcode = p.distrcode\n" +
                        "                 AND ls.prodCode = p.prodcode \n\t\t\t\t " +
                        "left join  m_PurchaseOrderMslDefinition po on\n" +
                        "               po.prodCode = p.prodcode" +
                        " WHERE p.distrcode = ? COLLATE NOCASE order by po.minStockQty desc", new String[]{distributionCode});
            } else {
                // Same columns without the loading stock and MSL joins, with the largest booked
                // quantity first. The LEFT JOIN keeps products that have no pending booking.
                cursor = dbHelper.getDatabase().rawQuery("SELECT p.prodcode ,\n" +
                        "               p.batchcode,\n" +
                        "               p.prodname,\n" +
                        "               p.prodshortname,\n" +
                        "               p.brandname,\n" +
                        "               p.brandCode,\n" +
                        "               p.prodhiervalname,\n" +
                        "               p.productHierPath,\n" +
                        "               p.sellprice,\n" +
                        "               p.purchaseprice,\n" +
                        "               p.mrp,\n" +
                        "               p.stockinhand,\n" +
                        "               p.prodNetWgt,\n" +
                        "               p.prodWgtType,\n" +
                        "               ob.orderqty,\n" +
                        "               ob.uomid,\n" +
                        "               ob.orderstatus,\n" +
                        "               ob.remarks,\n" +
                        "               ob.ordervalue,\n" +
                        "               um.uomCode as baseUom,\n" +
                        "               p.uomgroupid,\n" +
                        "               CASE\n" +
                        "                 WHEN ob.uomid IS NOT NULL AND ob.uomid  IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                        "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                        "                 ELSE p.defaultuomid\n" +
                        "               END           AS DefaultUomid\n" +
                        "FROM   m_Vansales_Products p\n" +
                        "       LEFT JOIN t_purchaseOrderBooking ob\n" +
                        "              ON ob.prodcode = p.prodcode\n" +
                        "                 AND ob.batchcode = p.batchcode\n" +
                        "                 AND ob.mrp = p.mrp\n" +
                        "                 AND ob.distrcode = p.distrcode\n" +
                        "                 AND ob.upload = 'N'\n" +
                        "       LEFT JOIN m_Vansales_UomMaster um\n" +
                        "              ON um.distrcode = p.distrcode\n" +
                        "                 AND um.cmpCode = p.cmpCode\n" +
                        "                 AND um.prodCode = p.prodcode \n" +
                        "                 AND um.baseUom = 'Y'\n" +
                        "WHERE p.distrcode = ? COLLATE NOCASE order by ob.orderqty desc", new String[]{distributionCode});
            }
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        orderProduct = new OrderProduct();
                        orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        orderProduct.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        orderProduct.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        orderProduct.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        orderProduct.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                        orderProduct.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("StockInHand")));
                        orderProduct.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        orderProduct.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        orderProduct.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        orderProduct.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("baseUom")));
                        orderProduct.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));

                        // A product without a pending booking has no order value, which is left
                        // unset rather than set to zero.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null && !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }
                        // Runs one extra query per product row.
                        orderProduct.setConversionFactor(getConversionFactors(dbHelper, orderProduct.getProdCode(), "m_Vansales_UomMaster"));
                        if (isTachyon) {
                            // The required quantity is the minimum stock level less what is
                            // already loaded, floored at zero. A minimum of 24 with 10 loaded
                            // gives 14, and with 30 loaded gives 0.
                            int requiredQty = cursor.getInt(cursor.getColumnIndexOrThrow("minStockQty")) - cursor.getInt(cursor.getColumnIndexOrThrow("loadedStock"));
                            if (requiredQty < 0) {
                                requiredQty = 0;
                            }
                            orderProduct.setAvailQty(requiredQty);
                            // A booked quantity wins, and only a product with zero booked quantity
                            // is prefilled with the required quantity.
                            if (orderProduct.getQuantity() == 0) {
                                orderProduct.setQuantity(requiredQty);
                            }
                            // The required quantity also becomes the lowest value the user may
                            // enter.
                            orderProduct.setMinEditableQty(requiredQty);
                        }
                        orderProductList.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is closed even when a column lookup throws, and the helper itself stays
            // open.
            closeCursor(cursor);
        }
        return orderProductList;
    }
}
