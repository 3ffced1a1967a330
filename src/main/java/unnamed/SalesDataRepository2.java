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
import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.ProductModel;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.QuickViewItem;
import java.util.HashMap;
import java.util.Objects;
import android.util.Log;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.ProductInventoryLine;
import com.lantalio.productsfa.models.ValidationStep;
import java.util.Iterator;
import com.google.android.material.datepicker.MaterialDatePicker;

// Sales data repository: filter loading, stock adjustment, and order and stock query helpers.
public class SalesDataRepository2 extends SchemeRepository {

    private static final String TAG = "SalesDataRepository2";
    /**
     * These codes fill the cheque and online-payment inserts. The other methods take distributor
     * and salesman codes as parameters instead.
     * Used by saveOrderBookings, saveOrderConfirmations and deleteSchemeProducts in place of any
     * distributor or salesman argument.
     * saveAppliedSchemes and saveUpdateLocation use these fields in place of caller arguments.
     */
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

                    if (orderProduct.getTotQty().intValue() > productStockQty.getPreviousQty()) {
                        // Only the change against previousQty moves stock. With availableQty 50,
                        // previousQty 10 and a new total of 15, the extra 5 leaves current stock
                        // at 45 and adds 5 to the free quantity.
                        int currentQty = productStockQty.getAvailableQty() - (orderProduct.getTotQty().intValue() - productStockQty.getPreviousQty());
                        int orderFreeQty = orderProduct.getOrderFreeQty() + (orderProduct.getTotQty().intValue() - productStockQty.getPreviousQty());
                        productStockQty.setCurrStockQty(currentQty);
                        productStockQty.setOrderQty(orderProduct.getTotQty().intValue());
                        productStockQty.setPlusStockQty(orderFreeQty);
                    } else if (orderProduct.getTotQty().intValue() < productStockQty.getPreviousQty()) {
                        // A lowered total gives the difference back. With availableQty 50,
                        // previousQty 10 and a new total of 4, current stock becomes 56 and the
                        // free quantity drops by 6, which can take it below zero.
                        int currentQty = productStockQty.getAvailableQty() + (productStockQty.getPreviousQty() - orderProduct.getTotQty().intValue());
                        int orderFreeQty = orderProduct.getOrderFreeQty() - (productStockQty.getPreviousQty() - orderProduct.getTotQty().intValue());
                        productStockQty.setCurrStockQty(currentQty);
                        productStockQty.setOrderQty(orderProduct.getTotQty().intValue());
                        productStockQty.setPlusStockQty(orderFreeQty);
                    } else if (orderProduct.getTotQty().intValue() == productStockQty.getPreviousQty()) {
                        // An unchanged total keeps the available stock and the order's own free
                        // quantity.
                        productStockQty.setCurrStockQty(productStockQty.getAvailableQty());
                        productStockQty.setOrderQty(orderProduct.getTotQty().intValue());
                        productStockQty.setPlusStockQty(orderProduct.getOrderFreeQty());
                    } else if (productStockQty.getAvailableQty() < orderProduct.getTotQty().intValue()) {
                        int totalQty = orderProduct.getTotQty().intValue() + orderProduct.getOrderFreeQty();
                        productStockQty.setCurrStockQty(0);
                        productStockQty.setOrderQty(orderProduct.getTotQty().intValue());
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
        connection.closeDb();
    }

    private void saveLoadingStock(SQLiteDatabase database, ReasonItem reasonItem) {
        // A new product gets one row whose stock, in-hand, available and saleable return
        // quantities all start at the returned saleable quantity, while an existing one has those
        // four columns increased by it.
        if (!isProductInLoadingStock(database, reasonItem.getProdCode(), reasonItem.getProdBatchCode())) {
            ContentValues values = new ContentValues();
            values.put("invoiceNo", reasonItem.getInvoiceNo());
            values.put("distrCode", distrCode);
            values.put("salesmanCode", salesmanCode);
            values.put("StockTakeDate", MaterialDatePicker.todayInUtcMilliseconds());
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
            values.put("startTime", MaterialDatePicker.todayInUtcMilliseconds());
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
            if (cursor != null) {
                cursor.getCount();
                cursor.close();
            }
        }
    }

    /**
     * Deletes only rows not yet uploaded (upload 'N') and then hands the database back.
     */
    private void deleteOpeningStock(DatabaseConnection connection, String distrCode, String invoiceNo, String prodCode) {
        String[] strings = {distrCode, invoiceNo, prodCode, "N"};
        connection.getDatabase().delete("t_Opening_Stock", "distrCode=? and  invoiceNo=? and ProdCode=? and upload=?", strings);
        connection.closeDb();
    }

    /**
     * Only 'Y' in either case means checked, and NULL or any other value gives false.
     */
    private boolean isStockChecked(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")) != null && (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")).equalsIgnoreCase("Y"));
    }

    /**
     * Only pending rows for the product and batch are removed, and the database is handed back
     * afterwards.
     */
    private void deletePurchaseOrderBooking(DatabaseConnection connection, String distributionCode, String productCode, String batchCode) {
        String params[] = {distributionCode, productCode, batchCode, "N"};
        connection.getDatabase().delete("t_purchaseOrderBooking", "distrCode=? and ProdCode=?  and BatchCode=? and upload=?", params);
        connection.closeDb();
    }

    /**
     * Any row for the retailer, product and batch counts, whatever its upload state. The
     * database is always handed back.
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
            connection.closeDb();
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
            connection.closeDb();
        }
        return isRecordExist;
    }

    /**
     * The query text depends on screenCode and must take exactly six placeholders, bound in this
     * order. A failure while counting is logged and reported as not added, and the connection is
     * handed back either way.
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
            connection.closeDb();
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
     * Any upload state counts, and the database is handed back whether or not a row is found.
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
            connection.closeDb();
        }
        return isProductExists;
    }

    /**
     * A failure while counting is treated as no entry; the cursor is always closed and the
     * database handed back.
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
            connection.closeDb();
        }
        return isEntryExist;
    }

    /**
     * A closed handle is swapped for the helper's database, and an open one is returned as is. The
     * database argument must not be null.
     */
    private SQLiteDatabase resolveDatabase(DatabaseConnection dbHelper, SQLiteDatabase database) {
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
    private Double getTotalOrderValue(ProductDbHelper dbHelper, String invoiceNo) {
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

    /*
     * Repository for the local SQLite sales tables. saveBillingItems and insertCashCollection stamp
     * rows with the distrCode and salesmanCode fields, while the other methods take these codes as
     * arguments or read them from preferences. Every row inserted here starts with upload = 'N'.
     */

    /**
     * Rewrites t_billing for each product in the list, using the same invoiceNo, date and freeItem
     * on every row. An empty list inserts nothing. The database is closed in finally even when an
     * insert or lookup throws.
     */
    public void saveBillingItems(DatabaseConnection databaseConnection, String routeCode, String customerCode, String orderDeliveryDate, List<OrderProduct> allProducts, String invoiceNo, String freeItem) {
        List<OrderProduct> billingItems = allProducts;
        Double taxPerProduct;
        try {
            SQLiteDatabase sqLiteDatabase = databaseConnection.openDatabase();
            for (OrderProduct product : billingItems) {
                // Replace any existing billing row for this product
                if (hasBillingEntry(databaseConnection, distrCode, salesmanCode, routeCode, customerCode, product)) {
                    deleteBilling(databaseConnection, distrCode, salesmanCode, routeCode, customerCode, product.getProdCode());
                }
                // Inserting through a closed SQLiteDatabase throws IllegalStateException, so
                // reopen before the insert if the handle is no longer open.
                if (!sqLiteDatabase.isOpen())
                    sqLiteDatabase = databaseConnection.openDatabase();

                // The old row is deleted before this check, so a product whose quantity is now
                // zero or negative ends with no billing row. For example, quantity 3 replaces the
                // row, and quantity 0 only removes it.
                if (product.getQuantity() > 0) {
                    // Sum of the four tax values as a double. For example, CGST 9.00 + SGST 9.00 +
                    // IGST 0 + UTGST 0 gives 18.0. A null tax value throws NullPointerException
                    // here.
                    taxPerProduct = product.getCgstvalue().doubleValue() + product.getSgstValue().doubleValue()
                            + product.getIgstvalue().doubleValue() + product.getUtgstValue().doubleValue();
                    ContentValues initialValues = new ContentValues();
                    // The orderNo and invoiceNo columns both receive invoiceNo.
                    initialValues.put("orderNo", invoiceNo);
                    initialValues.put("invoiceNo", invoiceNo);
                    initialValues.put("distrCode", distrCode);
                    initialValues.put("salesmanCode", salesmanCode);
                    initialValues.put("routeCode", routeCode);
                    initialValues.put("RetlrCode", customerCode);
                    initialValues.put("OrderDate", orderDeliveryDate);
                    initialValues.put("BatchCode", product.getProdBatchCode());
                    initialValues.put("ProdCode", product.getProdCode());
                    initialValues.put("OrderQty", Double.valueOf(product.getQuantity()));
                    initialValues.put("MRP", Double.valueOf(product.getMrp().doubleValue()));
                    initialValues.put("OrderStatus", "i");
                    initialValues.put("Remarks", product.getRemarks());
                    initialValues.put("OrderValue", Double.valueOf(product.getOrderValue().doubleValue()));
                    initialValues.put("primaryDiscOrderValue", Double.valueOf(product.getPrimDiscOrderValue().doubleValue()));
                    initialValues.put("uomId", product.getUomId());
                    initialValues.put("freeQty", freeItem);
                    initialValues.put("taxPerProduct", taxPerProduct);
                    // String.valueOf writes the text "null" when the amount is null, not an SQL
                    // NULL. The same applies to every String.valueOf column below.
                    initialValues.put("discountAmount", String.valueOf(product.getSchemeAmount()));
                    initialValues.put("netAmount", String.valueOf(product.getNetAmount()));
                    initialValues.put("grossAmount", Double.valueOf(product.getOrderValue().doubleValue()));
                    initialValues.put("totalAmount", Double.valueOf(product.getTotalAmount()));
                    initialValues.put("CGSTPerc", String.valueOf(product.getCgstperc()));
                    initialValues.put("CGSTValue", String.valueOf(product.getCgstvalue()));
                    initialValues.put("SGSTPerc", String.valueOf(product.getSgstPerc()));
                    initialValues.put("SGSTValue", String.valueOf(product.getSgstValue()));
                    initialValues.put("IGSTPerc", String.valueOf(product.getIgstPerc()));
                    initialValues.put("IGSTValue", String.valueOf(product.getIgstvalue()));
                    initialValues.put("UTGSTPerc", String.valueOf(product.getUtgstPerc()));
                    initialValues.put("UTGSTValue", String.valueOf(product.getUtgstValue()));
                    initialValues.put("taxCode", String.valueOf(product.getTaxCode()));
                    initialValues.put("isExistRetailer", "Y");
                    initialValues.put("conversionFactor", String.valueOf(product.getTotQty()));
                    initialValues.put("DefaultUomid", String.valueOf(product.getBaseUOM()));
                    initialValues.put("BillStatus", "N");
                    initialValues.put("completeFlag", "N");
                    initialValues.put("latitude", SalesHelper.getInstance().getPrimaryLabel());
                    initialValues.put("longitude", SalesHelper.getInstance().getSecondaryLabel());
                    initialValues.put("focQty", String.valueOf(product.getFocQty()));
                    initialValues.put("freeQtyInputStr", String.valueOf(product.getFreeQtyInputStr()));
                    initialValues.put("upload", "N");
                    sqLiteDatabase.insert("t_billing", null, initialValues);
                }
            }
        } finally {
            // Runs on every exit path, including exceptions from the loop.
            databaseConnection.closeDatabase();
        }
    }

    /**
     * Updates latitude and longitude on every m_retailer row matching all four codes. No match
     * changes nothing, and nothing is reported.
     */
    public void updateRetailerLocation(ProductDbHelper dbHelper, String latitude, String longitude, String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        ContentValues vlr = new ContentValues();
        vlr.put("latitude", latitude);
        vlr.put("longitude", longitude);
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ?";
        String[] whereArgs = new String[]{distrCode, salesmanCode, routeCode, retailerCode};
        dbHelper.getDatabase().update("m_retailer", vlr, whereClause, whereArgs);
    }

    /**
     * Builds the order product list from the role-dependent query. An empty result returns an
     * empty list, never null. The cursor is closed in finally.
     */
    public List<OrderProduct> loadProductsForOrder(ProductDbHelper productDbHelper, String orderDate, String orderAmount, String outletCode, String customerCode) {
        List<OrderProduct> ListProduct = new ArrayList<OrderProduct>();

        String SQL_QUERY_ALL_PRODUCT = "";
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        Boolean roleIsPresale = preferenceManager.getPreference("pref_user_type").equalsIgnoreCase("ISR");

        SQL_QUERY_ALL_PRODUCT = SqlQueries.getOrderProductsQuery(outletCode, customerCode, roleIsPresale);

        Cursor cursor = null;
        try {
            // orderDate and orderAmount bind to the query's placeholders in this order.
            cursor = productDbHelper.getDatabase().rawQuery(SQL_QUERY_ALL_PRODUCT, new String[]{orderDate, orderAmount});
            if (cursor != null && cursor.getCount() > 0) {
// Move the cursor to the first row
                if (cursor.moveToFirst()) {
// Populate and add product objects until the cursor reaches the end of the dataset
                    do {
                        OrderProduct product = new OrderProduct();
                        // trim requires BatchCode, ProdCode, ProdName and ProdShortName to be
                        // non-null. A null in any of them throws NullPointerException and ends the
                        // whole load.
                        product.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        product.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        product.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        product.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        product.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        product.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        product.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        product.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        product.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        product.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        product.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        product.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        product.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        product.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        product.setProductHierPathName(cursor.getString(cursor.getColumnIndexOrThrow("productHierPathName")));
                        product.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));

                        // filterTag is read only for ISR users, which matches the role flag passed
                        // to the query builder above. getColumnIndexOrThrow throws if the column
                        // is absent.
                        if (preferenceManager.getPreference("pref_user_type").equalsIgnoreCase("ISR")) {
                            product.setFilterTag(cursor.getString(cursor.getColumnIndexOrThrow("filterTag")));

                        }

                        product.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                        product.setReceivedQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));

                        // OrderValue is left unset when null or empty, instead of becoming 0
                        // through getDouble.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null && !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            product.setStockOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }

                        product.setConversionFactor(getConversionFactors(productDbHelper, product.getProdCode(), outletCode));

                        if (product.getFilterTag() != null) {
                            // contains is a substring match, so any tag that includes MSL
                            // qualifies. This runs after StockQty was read, so -1 overrides the
                            // stored stock-check quantity for these products.
                            if (product.getFilterTag().contains("MSL") && product.getMustSellFocusSort() == 0) {

                                product.setStockCheckQty(-1);

                            }
                        }
                        ListProduct.add(product);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            closeCursor(cursor);
        }

        return ListProduct;
    }

    /**
     * Records one billing visit. startTime comes from the caller, and endTime is the device time
     * at insert.
     */
    void insertBillingTracker(DatabaseConnection databaseConnection, String routeCode, String customerCode, String serverTime, String uploadStatus) {

        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        ContentValues initialValues = new ContentValues();
        initialValues.put("distrCode", preferenceManager.getPreference("PREF_DISTRCODE"));
        initialValues.put("salesmanCode", preferenceManager.getPreference("PREF_SALESMANCODE"));
        initialValues.put("routeCode", routeCode);
        initialValues.put("customerCode", customerCode);
        initialValues.put("startTime", serverTime);
        initialValues.put("endTime", DateUtils.getCurrentDateTime());
        initialValues.put("upload", uploadStatus);
        databaseConnection.openDatabase().insert("t_BillingTracker", null, initialValues);
        databaseConnection.closeDatabase();
    }

    /**
     * Sets menuReason to the empty string rather than NULL on the matching retailer rows.
     */
    public void clearMenuReason(ProductDbHelper productDbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        ContentValues reason = new ContentValues();
        reason.put("menuReason", "");
        String whereClause = "distrCode= ? and salesmanCode= ? and routeCode= ? and customerCode= ?";
        String[] whereArgs = new String[]{distrCode, salesmanCode, routeCode, customerCode};
        productDbHelper.getDatabase().update("m_retailer", reason, whereClause, whereArgs);
    }

    /**
     * Loads the full catalogue for one retailer, merged with any unuploaded stock take and order
     * booking and with the product suggestions. An empty result returns an empty list.
     */
    List<OrderProduct> queryProductCatalog(ProductDbHelper dbHelper, String distrCode,
                                           String salesmanCode, String routeCode,
                                           String customerCode) {
        List<OrderProduct> ListProduct = new ArrayList<OrderProduct>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;
        try {
            // The bind array must follow the ? placeholders in order: routeCode and customerCode
            // for t_StockTake, customerCode for m_ProductSuggestions, routeCode and customerCode
            // for t_OrderBooking, routeCode and customerCode for m_RetailerCategoryId, then
            // distrCode and salesmanCode for the WHERE. Every join is a LEFT JOIN, so each product
            // of the distributor and salesman appears even with no stock take, suggestion or
            // booking, and those columns come back null. DISTINCT applies to the whole selected
            // row, not just batchcode, so several matching rows in a joined table still yield
            // several rows for one product. In the CASE, a booked uomid of GM, KG, ML or LT falls
            // back to the product's defaultuomid, any other booked unit is kept, and no booking
            // gives the product default.
            cursor = db.rawQuery(" SELECT DISTINCT(p.batchcode),\n               p.prodcode,\n               p.prodname,\n               p.seqNo,\n               p.prodshortname,\n               p.prodhiervalname,\n               p.productHierPath,\n               p.productHierPathName,\n               p.brandname,\n               p.brandCode,\n               p.sellprice,\n               p.mrp,\n               p.primaryDisc,\n               p.stockinhand,\n               p.prodNetWgt,\n               p.prodWgtType,\n               p.KgRate,\n               p.purchasePrice,\n               ps.RetlrCode,\n               ps.suggestedquantity,\n               ps.MssQty,\n               ps.topSKU,\n               ps.etsSKU,\n               ps.eteSKU,\n               ps.ppqQty,\n               ps.filterTag,\n               ps.billedStatus,\n               ps.baseQty,\n               ps.displayCode1,\n               ps.displayCode2,\n               ps.displayCode3,\n               ps.displayCode4,\n               ps.displayCode5,\n               ps.displayValue1,\n               ps.displayValue2,\n               ps.displayValue3,\n               ps.displayValue4,\n               ps.displayValue5,\n               ob.invoiceNo,\n               ob.orderqty,\n               ob.uomid,\n               ob.orderstatus,\n               ob.remarks,\n               ob.netamount,\n               ob.ordervalue,\n               ob.primaryDiscOrderValue,\n               ob.schemeamount,\n               ob.conversionfactor,\n               ob.cgstvalue,\n               ob.cgstperc,\n               ob.sgstperc,\n               ob.sgstvalue,\n               ob.utgstperc,\n               ob.utgstvalue,\n               ob.igstperc,\n               ob.igstvalue,\n               ob.productReasonCode,\n               ob.productReasonName,\n               pc.category,\n               st.stockqty,\n               um.uomCode,\n               st.ordervalue       AS StockOrderValue,\n               st.uomid            AS StockUomId,\n               st.defaultuomid     AS StockDefaultUomId,\n               st.conversionfactor AS convfactor,\n               p.uomgroupid,\n               CASE\n                 WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n                 ELSE p.defaultuomid\n               END                 AS DefaultUomid\nFROM   m_Products p\n       LEFT JOIN t_StockTake st\n              ON st.prodcode = p.prodcode\n                 AND st.batchcode = p.batchcode\n                 AND st.distrcode = p.distrcode\n                 AND st.salesmancode = p.salesmancode\n                 AND st.routecode = ? \n                 AND st.retlrcode = ?\n                 AND st.upload = 'N'\n       LEFT JOIN m_ProductSuggestions ps\n              ON ps.prodcode = p.prodcode\n                 AND ps.retlrcode = ? \n       LEFT JOIN t_OrderBooking ob\n              ON ob.prodcode = p.prodcode\n                 AND ob.batchcode = p.batchcode\n                 AND ob.distrcode = p.distrcode\n                 AND ob.salesmancode = p.salesmancode\n                 AND ob.routecode = ? \n                 AND ob.retlrcode = ?\n                 AND ob.upload = 'N'\n       LEFT JOIN m_ProductCategory pc\n              ON pc.prodcode = p.prodcode\n       LEFT JOIN m_RetailerCategoryId rc\n              ON rc.distrcode = p.distrcode\n                 AND rc.salesmancode = p.salesmancode\n                 AND rc.routecode = ? \n                 AND rc.retlrcode = ? \n       LEFT JOIN m_UomMaster um\n              ON um.distrcode = p.distrcode\n                 AND um.salesmancode = p.salesmancode\n                 AND um.prodCode = p.prodcode \n                 AND um.baseUom = 'Y'\nWHERE  p.distrcode = ? \n       AND p.salesmancode = ? ORDER By p.seqNo, p.prodname COLLATE nocase ASC",
                    new String[]{routeCode, customerCode, customerCode, routeCode, customerCode, routeCode, customerCode, distrCode, salesmanCode});

            if (cursor != null && cursor.getCount() > 0) {
// Move the cursor to the first row
                if (cursor.moveToFirst()) {
// Populate and add product objects until the cursor reaches the end of the dataset
                    do {
                        OrderProduct product = new OrderProduct();
                        product.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        product.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        product.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        product.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        product.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        product.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        product.setPrimaryDisc(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDisc")));
                        product.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        product.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        // Products without a booking have a null OrderQty, which getDouble returns
                        // as 0.
                        product.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        product.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        product.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        product.setProductHierPathName(cursor.getString(cursor.getColumnIndexOrThrow("productHierPathName")));
                        product.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        product.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        product.setSuggestedQty(cursor.getInt(cursor.getColumnIndexOrThrow("SuggestedQuantity")));
                        product.setTempMustSellQty(cursor.getInt(cursor.getColumnIndexOrThrow("MssQty")));
                        product.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("StockInHand")));
                        product.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("Category")));
                        product.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        product.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        product.setFilterTag(DatabaseConnection.checkNull(cursor.getString(cursor.getColumnIndexOrThrow("filterTag"))));
                        product.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                        product.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                        // Products with a positive stock-take quantity start selected, and their
                        // checkbox is disabled.
                        if (cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")) > 0) {
                            product.setItemSelected(true);
                            product.setCheckBoxEnabled(false);
                        }
                        product.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("StockUomId")));
                        product.setStockOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("StockOrderValue"))));
                        product.setStockConversionFactor(cursor.getInt(cursor.getColumnIndexOrThrow("convfactor")));
                        product.setStockDefaultUOMId(cursor.getString(cursor.getColumnIndexOrThrow("StockDefaultUomId")));

                        product.setSchemeAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("schemeAmount"))));
                        product.setNetAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("netAmount"))));
                        product.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                        product.setCgstperc(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTPerc")));
                        product.setSgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTPerc")));
                        product.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                        product.setUtgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTPerc")));
                        product.setUtgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTValue"))));
                        product.setIgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTPerc")));
                        product.setIgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTValue"))));
                        product.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        product.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                        product.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                        product.setKgRate(cursor.getInt(cursor.getColumnIndexOrThrow("KgRate")));

                        // OrderValue and primaryDiscOrderValue are set only when the booking row
                        // supplies them. Otherwise the product keeps its default value.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null && !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            product.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }

                        if (cursor.getString(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")) != null && !cursor.getString(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")).equals("")) {
                            product.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                        }
                        product.setConversionFactor(getConversionFactors(dbHelper, product.getProdCode(), "m_UomMaster"));
                        product.setTopSKU(cursor.getInt(cursor.getColumnIndexOrThrow("topSKU")));
                        product.setEtsSku(cursor.getString(cursor.getColumnIndexOrThrow("etsSKU")));
                        product.setEteSku(cursor.getString(cursor.getColumnIndexOrThrow("eteSKU")));
                        product.setPpqQty(cursor.getString(cursor.getColumnIndexOrThrow("ppqQty")));
                        product.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                        product.setBilledStatus(cursor.getString(cursor.getColumnIndexOrThrow("billedStatus")));
                        product.setBaseQty(cursor.getInt(cursor.getColumnIndexOrThrow("baseQty")));

                        product.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                        product.setDisplayCode1(cursor.getString(cursor.getColumnIndexOrThrow("displayCode1")));
                        product.setDisplayCode2(cursor.getString(cursor.getColumnIndexOrThrow("displayCode2")));
                        product.setDisplayCode3(cursor.getString(cursor.getColumnIndexOrThrow("displayCode3")));
                        product.setDisplayCode4(cursor.getString(cursor.getColumnIndexOrThrow("displayCode4")));
                        product.setDisplayCode5(cursor.getString(cursor.getColumnIndexOrThrow("displayCode5")));

                        product.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("displayValue1")));
                        product.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("displayValue2")));
                        product.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("displayValue3")));
                        product.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("displayValue4")));
                        product.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("displayValue5")));
                        // RetlrCode is null when there is no suggestion row, so it goes through
                        // checkNull like filterTag.
                        product.setRetailerCode(DatabaseConnection.checkNull(cursor.getString(cursor.getColumnIndexOrThrow("RetlrCode"))));

                        product.setProductReason(cursor.getString(cursor.getColumnIndexOrThrow("productReasonCode")));
                        product.setProductReasonName(cursor.getString(cursor.getColumnIndexOrThrow("productReasonName")));
                        ListProduct.add(product);  // Retain the product in the list
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            closeCursor(cursor);
        }
        return ListProduct;
    }

    /**
     * collectionDate is always the current date, not a caller value. The distributor and salesman
     * codes come from the repository fields.
     */
    public void insertCashCollection(ProductDbHelper productDbHelper, String invoiceNo,
                                     String routeCode, String customerCode, double cashAmount,
                                     String remarks, String screenFlag) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("invoiceNo", invoiceNo);
        contentValues.put("distrCode", distrCode);
        contentValues.put("salesmanCode", salesmanCode);
        contentValues.put("routeCode", routeCode);
        contentValues.put("collectionDate", DateUtils.getCurrentDate());
        contentValues.put("customerCode", customerCode);
        contentValues.put("cashAmt", Double.valueOf(cashAmount));
        contentValues.put("ScreenName", screenFlag);
        contentValues.put("Remarks", remarks);
        contentValues.put("upload", "N");
        productDbHelper.getDatabase().insert("t_CashCollection", null, contentValues);
    }

    /**
     * Returns true only when exactly one row changed. Zero matches return false, and several
     * matches also return false even though all of them were updated.
     */
    public boolean updateDigitalSignature(ProductDbHelper dbHelper, String distCode, String fsrCode,
                                          String routeCode, String retailerCode, String digitalSignature) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("digitalSignature", digitalSignature);

        String whereClause = "distrCode= ? and salesmanCode= ? and routeCode= ? and customerCode= ?";
        String[] whereArgs = new String[]{distCode, fsrCode, routeCode, retailerCode};

        SQLiteDatabase db = dbHelper.getDatabase();
        long rowAffected = db.update("m_retailer", initialValues, whereClause, whereArgs);
        return rowAffected == 1;
    }

    // Sales, stock, collection and odometer queries on the local database.

    // Fetch products by invoice number for Van Sales
    public List<ProductModel> getPurchaseReceiptsByInvoice(ProductDbHelper databaseConnection, String invoiceNumber) {
        List<ProductModel> products = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = databaseConnection.getDatabase();

            String productOuery = "SELECT ob.prodcode ," +
                    "\n               ob.ProdBatchCode," +
                    "\n               ob.prodname," +
                    "\n               ob.cmpCode," +
                    "\n               ob.invoiceNo," +
                    "\n               ob.invoiceQty," +
                    "\n               ob.receivedQty," +
                    "\n               ob.purchaseprice," +
                    "\n               ob.mrp," +
                    "\n               ob.receivedUom," +
                    "\n               ob.invoiceDate," +
                    "\n               ob.uomCode," +
                    "\n               ob.grnStatus," +
                    "\n               ob.grnDt," +
                    "\n               ob.ordervalue," +
                    "\n               um.uomCode as baseUom," +
                    "\n\t\t\t   ob.prodCode as UomGroupId" +
                    "\nFROM   t_purchaseReceiptConfirm ob" +
                    "\n       LEFT JOIN m_Vansales_UomMaster um" +
                    "\n              ON um.distrcode = ob.distrcode" +
                    "\n                 AND um.cmpCode = ob.cmpCode" +
                    "\n                 AND um.prodCode = ob.prodcode " +
                    "\n                 AND um.baseUom = 'Y'" +
                    "\n WHERE invoiceNo =? AND upload =?";

            // Only receipt lines not yet uploaded ('N') are returned. An invoice with no such
            // lines yields an empty list.
            cursor = database.rawQuery(productOuery, new String[]{invoiceNumber, "N"});

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    ProductModel product = new ProductModel();
                    product.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                    product.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")).trim());
                    product.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("invoiceDate")).trim());
                    product.setGrnDate(cursor.getString(cursor.getColumnIndexOrThrow("grnDt")).trim());
                    product.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")).trim());
                    product.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                    product.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdBatchCode")).trim());
                    product.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                    product.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                    product.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("invoiceQty")));

                    // The received quantity is read as an int only to decide which column to copy.
                    // Zero or a negative value falls back to the invoice quantity, e.g. invoiceQty
                    // 12 with receivedQty 0 gives a received quantity of 12.
                    int receivedQty = cursor.getInt(cursor.getColumnIndexOrThrow("receivedQty"));

                    // An empty receivedUom falls back to the invoice line's uomCode, so the free
                    // UOM is never left as an empty string.
                    if (!cursor.getString(cursor.getColumnIndexOrThrow("receivedUom")).isEmpty()) {
                        product.setFreeUOM(cursor.getString(cursor.getColumnIndexOrThrow("receivedUom")));
                    } else {
                        product.setFreeUOM(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                    }

                    if (receivedQty > 0) {
                        product.setReceivedQty(cursor.getDouble(cursor.getColumnIndexOrThrow("receivedQty")));
                    } else {
                        product.setReceivedQty(cursor.getDouble(cursor.getColumnIndexOrThrow("invoiceQty")));
                    }

                    product.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                    product.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                    product.setGrnStatus(cursor.getString(cursor.getColumnIndexOrThrow("grnStatus")));
                    // UomGroupId is aliased from ob.prodCode in the query, so the group id here
                    // always equals the product code.
                    product.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                    product.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                    product.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                    // One extra conversion-factor query runs per receipt line, against the
                    // van-sales UOM table rather than m_UomMaster.
                    Map<String, Integer> conversionFactors = getConversionFactors(databaseConnection, product.getProdCode(), "m_Vansales_UomMaster");
                    product.setConversionFactor(conversionFactors);

                    products.add(product);
                } while (cursor.moveToNext());
            }

        } finally {
            closeCursor(cursor);
        }
        return products;
    }

    // Add entry into db for cheque payment collection
    public void insertChequeCollection(ProductDbHelper databaseConnection, String invoiceNo, String routeCode, String collectionDate, String customerCode, BankName bankName, String remarks) {
        ContentValues values = new ContentValues();
        // The invoiceNo column gets a fresh random UUID on every call, so repeated calls always
        // insert separate cheque rows.
        values.put("invoiceNo", UUID.randomUUID().toString());
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("routeCode", routeCode);
        values.put("collectionDate", collectionDate);
        values.put("customerCode", customerCode);
        values.put("bankName", bankName.getBankName());
        values.put("bankCode", bankName.getBankCode());
        values.put("bankBranchCode", bankName.getBankBranchCode());
        values.put("instrument", bankName.getCheque());
        values.put("instrumentDate", bankName.getDate());
        values.put("instrumentAmt", Integer.valueOf(bankName.getAmount()));
        values.put("Remarks", remarks);
        values.put("upload", "N");
        databaseConnection.getDatabase().insert("t_ChequeCollection", null, values);
    }

    public void updateCustomerUploadStatus(ProductDbHelper databaseConnection, String columnName, String value, String distributorCode, String salesmanCode, String routeCode, String customerCode) {
        ContentValues contentValues = new ContentValues();
        // columnName becomes the column name as given; only the value and the WHERE arguments are
        // bound. When no row matches, nothing is updated and no row is inserted.
        contentValues.put(columnName, value);

        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ?";
        String[] whereArgs = new String[]{distributorCode, salesmanCode, routeCode, customerCode};

        SQLiteDatabase writeDatabase = databaseConnection.getDatabase();
        writeDatabase.update("t_CustomerUploadStatus", contentValues, whereClause, whereArgs);
    }

    public void updateOrderBooking(DatabaseConnection dbHelper, ContentValues cv) {
        // With a null where clause every row of t_OrderBooking receives the values in cv.
        dbHelper.getDatabase().update("t_OrderBooking",
                cv, null, null);
        dbHelper.closeDatabase();
    }

    // Count pending receipt product for van sales
    public int countPendingReceiptProducts(ProductDbHelper databaseConnection, String invoiceNumber) {
        Cursor cursor = null;
        try {
            SQLiteDatabase database = databaseConnection.getDatabase();

            // This must use the same FROM, JOIN and WHERE as getPurchaseReceiptsByInvoice so that
            // the count matches the rows that method returns. The LEFT JOIN keeps lines without a
            // base UOM, but a line matching several base-UOM rows is counted once per match.
            String productOuery = "SELECT ob.prodcode FROM   t_purchaseReceiptConfirm ob" +
                    "\n       LEFT JOIN m_Vansales_UomMaster um" +
                    "\n              ON um.distrcode = ob.distrcode" +
                    "\n                 AND um.cmpCode = ob.cmpCode" +
                    "\n                 AND um.prodCode = ob.prodcode " +
                    "\n                 AND um.baseUom = 'Y'" +
                    "\n WHERE invoiceNo =? AND upload =?";

            cursor = database.rawQuery(productOuery, new String[]{invoiceNumber, "N"});

            // An empty result returns 0 rather than throwing.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return cursor.getCount();
            } else {
                return 0;
            }
        } finally {
            closeCursor(cursor);
        }
    }

    public void saveLoadingStock(ProductDbHelper databaseConnection, String invoiceNumber, String distributorCode, String salesmanCode, String stockTakeDate, List<ProductModel> stockCheckList, long startTime, String latitude, String longitude) {
        // Clearing runs before any insert, even when the list is empty or no item qualifies.
        clearLoadingStock(databaseConnection);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

        try {
            SQLiteDatabase db = databaseConnection.getDatabase();
            for (ProductModel item : stockCheckList) {
                db = resolveDatabase(databaseConnection, db);
                // Only items with a positive stock-check quantity are written; zero-quantity items
                // leave no row.
                if (item.getStockCheckQty() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("invoiceNo", invoiceNumber);
                    values.put("distrCode", distributorCode);
                    values.put("salesmanCode", salesmanCode);
                    values.put("StockTakeDate", stockTakeDate);
                    values.put("ProdCode", item.getProdCode());
                    values.put("ProdName", item.getProdName());
                    values.put("BatchCode", item.getProdBatchCode());
                    values.put("StockQty", item.getStockCheckQty());
                    values.put("StockInHand", item.getStockInHand());
                    values.put("recievedQty", item.getReceivedQty());
                    values.put("availQty", item.getStockInHand());
                    values.put("availQty", item.getStockInHand());
                    values.put("MRP", item.getMrp().doubleValue());
                    values.put("SellPrice", item.getSellPrice().doubleValue());
                    values.put("StockStatus", "C");
                    values.put("OrderValue", item.getStockOrderValue().doubleValue());
                    values.put("uomId", item.getStockUomId());
                    values.put("lastOrdQty", item.getLastOrdQty());
                    values.put("totOrdQty", "0");
                    values.put("upload", "N");
                    values.put("startTime", startTime);
                    // End time is taken per row, so rows written in one save can carry different
                    // end times.
                    values.put("endTime", DateUtils.currentTime());
                    values.put("latitude", latitude);
                    values.put("longitude", longitude);
                    db.insert("t_loadingStock", null, values);
                }
            }
        } finally {
            // The database is closed even when an insert throws part way through the list.
            databaseConnection.closeDatabase();
        }
    }

    public void markRetailerVisited(DatabaseConnection databaseConnection, String distributorCode, String salesmanCode, String routeCode, String customerCode) {
        ContentValues values = new ContentValues();
        values.put("isVisit", "C");

        // Mark the retailer visit as completed
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ?";
        String[] whereArgs = new String[]{distributorCode, salesmanCode, routeCode, customerCode};
        databaseConnection.getDatabase().update("t_RetailerVisit", values, whereClause, whereArgs);

        databaseConnection.closeDatabase();
    }

    /**
     * An empty result, or no matching company and distributor, returns an empty list.
     */
    public List<ProductItem> getProductsByCompany(ProductDbHelper dbHelper, String company, String distrCode) {
        List<ProductItem> itemList = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getDatabase();
        String query = "SELECT * FROM m_Products WHERE cmpCode=? AND DistrCode=?";
        Cursor cursor = database.rawQuery(query, new String[]{company, distrCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ProductItem product = new ProductItem();
                product.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")));
                product.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                product.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                product.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                itemList.add(product);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return itemList;
    }

    boolean insertOdometerTotalDistance(DatabaseConnection db, String endLatitude, String endLongitude,
                                        String endTime, String endTimeMillis, String totalReadingKms,
                                        String totalKms, String salesmanInputDistance) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();

        // A new reference code is generated per call, so each call records a separate trip row.
        String refCode = UUID.randomUUID().toString();
        ContentValues values = new ContentValues();
        values.put("distrCode", preferenceManager.getString("PREF_DISTRCODE"));
        values.put("salesmanCode", preferenceManager.getString("PREF_SALESMANCODE"));
        values.put("refCode", refCode);
        values.put("date", DateUtils.currentDate());
        // Start position, start time and meter readings come from preferences saved when the trip
        // started. End values come from the arguments.
        values.put("startLatitude", preferenceManager.getString("START_LATITUDE"));
        values.put("startLongitude", preferenceManager.getString("START_LONGITUDE"));
        values.put("endLatitude", endLatitude);
        values.put("endLongitude", endLongitude);
        values.put("startTime", preferenceManager.getString("START_DATE"));
        values.put("endTime", endTime);
        values.put("startTimeMillis", preferenceManager.getString("START_TIME_MILLIS"));
        values.put("endTimeMillis", endTimeMillis);
        values.put("manualStartMeterReading", preferenceManager.getString("START_METER_READING"));
        values.put("manualEndMeterReading", preferenceManager.getString("END_METER_READING"));
        // The manual difference and totalReadingKms both store the same argument.
        values.put("manualDiffMeterReading", totalReadingKms);
        values.put("totalReadingKms", totalReadingKms);
        values.put("totalKms", totalKms);
        values.put("salesmanInputDistance", salesmanInputDistance);
        values.put("upload", "N");
        long id = db.getDatabase().insert("t_OdometerTotalDistance", null, values);
        // SQLiteDatabase.insert returns -1 on failure, so false means no row was written.
        return id != -1;
    }

    public void updateSalesReturn(DatabaseConnection databaseConnection, ReasonItem reasonItem) {
        ContentValues values = new ContentValues();
        values.put("ReasonCode", reasonItem.getReasonCode());
        values.put("ReasonName", reasonItem.getReasonName());
        values.put("SalQty", reasonItem.getSalQty());
        values.put("UnsalReasonCode", reasonItem.getUnSalReasonCode());
        values.put("UnsalReasonName", reasonItem.getUnSalReasonName());
        values.put("UnSalQty", reasonItem.getUnSalQty());

        // Only non-uploaded rows with returnType 'Y' for this reference, product and batch are
        // changed.
        String whereClause = "SalesReturnRefNo = ? and ProdCode = ? and BatchCode = ? and upload = ? and returnType = ?";
        String[] whereArgs = new String[]{reasonItem.getInvoiceNo(), reasonItem.getProdCode(), reasonItem.getProdBatchCode(), "N", "Y"};

        databaseConnection.getDatabase().update("t_SalesReturn", values, whereClause, whereArgs);
        databaseConnection.closeDatabase();
    }

    public List<ProductModel> getStockCheckProducts(ProductDbHelper databaseConnection, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        List<ProductModel> products = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = databaseConnection.getDatabase();
            // DISTINCT applies to the whole selected row, not only BatchCode; the parentheses do
            // not narrow it. A product in several m_ProductCategory rows therefore still comes
            // back once per category, and the loop below merges those rows.
            String query = "SELECT DISTINCT( p.BatchCode ), \n" +
                    "               p.prodname, \n" +
                    "               p.prodcode, \n" +
                    "               p.prodshortname, \n" +
                    "               p.prodhiervalname, \n" +
                    "               p.productHierPath, \n" +
                    "               p.brandcode, \n" +
                    "               p.brandname, \n" +
                    "               p.brandCode, \n" +
                    "               p.sellprice, \n" +
                    "               p.mrp, \n" +
                    "               p.stockinhand, \n" +
                    "               p.prodNetWgt,\n" +
                    "               p.prodWgtType,\n" +
                    "               ps.suggestedquantity, \n" +
                    "               ob.stockqty, \n" +
                    "               ob.stockstatus, \n" +
                    "               ob.uomid, \n" +
                    "               ob.ordervalue, \n" +
                    "               ob.StockChecked, \n" +
                    "               ob.conversionFactor, \n" +
                    "               pc.category, \n" +
                    "               um.uomCode, \n" +
                    "               p.uomgroupid, \n" +
                    "               CASE \n" +
                    "                 WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                    "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid \n" +
                    "                 ELSE p.defaultuomid \n" +
                    "               END AS DefaultUomid \n" +
                    "FROM   m_Products p \n" +
                    "       LEFT JOIN m_ProductSuggestions ps \n" +
                    "              ON ps.prodcode = p.prodcode \n" +
                    "                 AND ps.retlrcode = ? \n" +
                    "       LEFT JOIN t_StockTake ob \n" +
                    "              ON ob.prodcode = p.prodcode \n" +
                    "                 AND ob.BatchCode = p.BatchCode \n" +
                    "                 AND ob.distrcode = p.distrcode \n" +
                    "                 AND ob.salesmancode = p.salesmancode \n" +
                    "                 AND ob.routecode = ? \n" +
                    "                 AND ob.retlrcode = ? \n" +
                    "                 AND ob.upload = 'N' \n" +
                    "       LEFT JOIN m_ProductCategory pc \n" +
                    "              ON pc.prodcode = p.prodcode \n" +
                    "       LEFT JOIN m_RetailerCategoryId rc \n" +
                    "              ON rc.distrcode = p.distrcode \n" +
                    "                 AND rc.salesmancode = p.salesmancode \n" +
                    "                 AND rc.routecode = ? \n" +
                    "                 AND rc.retlrcode = ? \n" +
                    "\t\t LEFT JOIN m_UomMaster um \n" +
                    "              ON um.distrcode = p.distrcode \n" +
                    "                 AND um.salesmancode = p.salesmancode \n" +
                    "                 AND um.prodCode= p.prodCode\n" +
                    "                 AND um.baseUom = 'Y' \n" +
                    "WHERE  p.distrcode = ? \n" +
                    "       AND p.salesmancode = ? ";

            // Bind order must follow the placeholders in the query text: ps.retlrcode,
            // ob.routecode, ob.retlrcode, rc.routecode, rc.retlrcode, p.distrcode, p.salesmancode.
            // Reordering the joins means reordering this array.
            cursor = database.rawQuery(query, new String[]{customerCode,
                    routeCode,
                    customerCode,
                    routeCode, customerCode, distrCode, salesmanCode});

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    ProductModel product = new ProductModel();
                    product.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                    product.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                    product.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                    product.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                    product.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                    product.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                    product.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                    // UOM-dependent fields below come from joined tables and may be absent for
                    // products without a stock-take or base-UOM row.
                    product.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                    product.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                    product.setSuggestedQty(cursor.getInt(cursor.getColumnIndexOrThrow("SuggestedQuantity")));
                    product.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("StockInHand")));
                    product.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                    product.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                    product.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("Category")));
                    product.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                    product.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                    product.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                    product.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                    product.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                    product.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                    product.setStockOrderValue(readOrderValue(cursor));

                    product.setItemSelected(isStockChecked(cursor));
                    product.setStockConversionFactor(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));

                    // A positive stock-take quantity forces the item selected and locks its
                    // checkbox, overriding the value set from isStockChecked just above.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("StockQty")) > 0) {
                        product.setItemSelected(true);
                        product.setCheckBoxEnabled(false);
                    }

                    // The regular product flow reads conversion factors from m_UomMaster, while
                    // van-sales receipts use m_Vansales_UomMaster.
                    Map<String, Integer> conversionFactors = getConversionFactors(databaseConnection, product.getProdCode(), "m_UomMaster");
                    product.setConversionFactor(conversionFactors);

                    // Duplicate detection relies on ProductModel equality. The first matching
                    // entry collects the categories, and the new row is still appended below.
                    // Example: a product in categories A and B yields two entries, and the first
                    // is flagged with categoryList [A, B].
                    if (products.contains(product)) {
                        int index = products.indexOf(product);
                        ProductModel existingProduct = products.get(index);

                        String existingProductCategory = existingProduct.getCategory();
                        List<String> categoryList = existingProduct.getCategoryList();
                        // The first duplicate seeds the list with the existing entry's own
                        // category, so it is not lost when the second category is added.
                        if (categoryList == null) {
                            categoryList = new ArrayList<>();
                            categoryList.add(existingProductCategory);
                        }
                        categoryList.add(product.getCategory());
                        existingProduct.setContainsMultipleCategory(true);
                        existingProduct.setCategoryList(categoryList);
                    }
                    products.add(product);
                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }
        return products;
    }

    void insertVanSalesOdometer(DatabaseConnection db, String lat, String lng, String dateTime, String upload) {
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        ContentValues values = new ContentValues();
        values.put("distrCode", preferenceManager.getString("PREF_DISTRCODE"));
        values.put("salesmanCode", preferenceManager.getString("PREF_SALESMANCODE"));
        // The session number comes from preferences, so odometer rows are grouped by the session
        // current at insert time.
        values.put("SessionNo", preferenceManager.getInt("CURRENT_SESSION"));
        values.put("latitude", lat);
        values.put("longitude", lng);
        values.put("date", dateTime);
        values.put("upload", upload);
        db.getDatabase().insert("t_VanSalesOdometer", null, values);
        db.closeDatabase();
    }

    public void updateSalesReferenceReturn(ProductDbHelper dbHelper, String salesReferenceReturnStatus, String salesReferenceReturnQty, String invoiceNo, String prodCode, String prodBatchCode) {
        ContentValues values = new ContentValues();
        values.put("salesReturnStatus", salesReferenceReturnStatus);
        values.put("returnTempQty", salesReferenceReturnQty);

        // Rows already uploaded are left untouched; the invoice, product and batch must all match.
        String whereClause = "invoiceNumber = ? and prodCode = ? and prodBatchCode = ? and uploadFlag = ?";
        String[] whereArgs = new String[]{invoiceNo, prodCode, prodBatchCode, "N"};

        dbHelper.getDatabase().update("t_SalesReferenceInvoiceDetail", values, whereClause, whereArgs);
        dbHelper.closeDatabase();
    }

    public boolean hasPendingBillingTracker(DatabaseConnection databaseConnection, String distributorCode, String salesmanCode,
                                            String routeCode, String customerCode) {

        // Check if there is at least one non-uploaded record (upload = 'N')
        String query = "SELECT * FROM t_BillingTracker o WHERE  o.distrCode= ? AND o.salesmanCode= ? AND o.routeCode = ? AND o.customerCode= ? AND upload = 'N'";

        // Only the row count is used. Any non-uploaded billing-tracker row for this customer makes
        // the result true.
        Cursor cursor = databaseConnection.getDatabase().rawQuery(query, new String[]{distributorCode, salesmanCode, routeCode, customerCode});
        try {
            // If count > 0, there is at least one non-uploaded record
            return cursor != null && cursor.getCount() > 0;
        } finally {
            // The cursor and the database are closed before the result is returned.
            if (cursor != null) {
                cursor.close();
            }
            databaseConnection.closeDatabase();
        }
    }

    /**
     * The van-sales product table is filtered by distributor and salesman, unlike
     * getProductsByCompany, which filters by company and distributor.
     */
    public List<ProductItem> getVanSalesProducts(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        List<ProductItem> itemList = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getDatabase();
        String query = "SELECT * FROM m_Vansales_Products WHERE DistrCode=? AND SalesmanCode=?";
        Cursor cursor = database.rawQuery(query, new String[]{distrCode, salesmanCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                ProductItem product = new ProductItem();
                product.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")));
                product.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                product.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                product.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                product.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                itemList.add(product);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return itemList;
    }

    public void insertOnlinePaymentCollection(ProductDbHelper databaseConnection, String invoiceNo, String routeCode, String customerCode, double cashAmount, String remarks, String screenName) {
        ContentValues values = new ContentValues();
        // The caller's invoice number is stored as given, and the collection date is always today.
        values.put("invoiceNo", invoiceNo);
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("routeCode", routeCode);
        values.put("collectionDate", DateUtils.currentDate());
        values.put("customerCode", customerCode);
        values.put("cashAmt", cashAmount);
        values.put("ScreenName", screenName);
        values.put("Remarks", remarks);
        values.put("upload", "N");
        databaseConnection.getDatabase().insert("t_OnlinePaymentCollection", null, values);
    }

    public void markInvoiceComplete(ProductDbHelper dbHelper, String invoiceNo) {
        ContentValues values = new ContentValues();
        values.put("completeFlag", "Y");

        // Only rows still incomplete and not uploaded are flagged, so repeating the call changes
        // nothing.
        String whereClause = "invoiceNumber=? and uploadFlag=? and completeFlag=?";
        String[] whereArgs = new String[]{invoiceNo, "N", "N"};

        dbHelper.getDatabase().update("t_SalesReferenceInvoiceDetail", values, whereClause, whereArgs);
        dbHelper.closeDatabase();
    }

    /*
     * Reads and writes sales transaction rows in the local SQLite tables. Many methods release the
     * helper or connection when done, so each call acquires its own handle.
     */

    /**
     * Returns the banks for this distributor and salesman sorted by name, or an empty list when
     * none match.
     */
    public List<BankName> loadBankNames(ProductDbHelper productDbHelper, final String distrCode,
                                        final String salesmanCode) {
        List<BankName> bankName = new ArrayList<>();
        final SQLiteDatabase db = productDbHelper.getDatabase();
        Cursor c = db.rawQuery("SELECT * FROM m_BankNames WHERE distrCode =? AND salesmanCode=?" +
                " ORDER BY bankName ASC", new String[]{distrCode, salesmanCode});

        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        BankName bank = new BankName();
                        bank.setBankName(c.getString(c.getColumnIndexOrThrow("bankName")));
                        bank.setBankCode(c.getString(c.getColumnIndexOrThrow("bankCode")));
                        bank.setBankBranchCode(c.getString(c.getColumnIndexOrThrow("bankBranchCode")));
                        bankName.add(bank);
                    } while (c.moveToNext());
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return bankName;
    }

    /**
     * Replaces the opening-stock row of each product for this order. Any earlier row is deleted
     * first, and a new one is inserted only if some quantity is above zero, so a product whose
     * quantities are all zero ends with no row. The helper is released even if an insert throws.
     */
    public void saveOpeningStock(ProductDbHelper productDbHelper, String orderNo, String orgCode,
                                 String distCode, String currDate, List<OrderProduct> openingStockList) {
        try {
            SQLiteDatabase db = productDbHelper.getDatabase();
            for (OrderProduct product : openingStockList) {
                // delete old record if any
                final boolean oldItemAdded = hasOpeningStock(productDbHelper, distCode, orderNo,
                        product.getProdCode());
                if (oldItemAdded) {
                    deleteOpeningStock(productDbHelper, distCode, orderNo, product.getProdCode());
                }
                // The lookup and delete above go through the same helper, so take a handle from
                // getDb again before inserting.
                db = resolveDatabase(productDbHelper, db);
                // insert only if at least one of the quantities is greater than ZERO
                if (product.getStockCheckQty() > 0 || product.getFreeQty().intValue() > 0
                        || product.getUnSalQty().intValue() > 0 || product.getSalQty2().intValue() > 0
                        || product.getOfferQty2().intValue() > 0 || product.getUnSalQty2().intValue() > 0) {
                    ContentValues values = new ContentValues();
                    values.put("invoiceNo", orderNo);
                    values.put("cmpCode", orgCode);
                    values.put("distrCode", distCode);
                    values.put("StockTakeDate", currDate);
                    values.put("ProdCode", product.getProdCode());
                    values.put("ProdName", product.getProdName());
                    values.put("StockQty", product.getStockCheckQty());
                    values.put("uomCode", product.getStockUomId());
                    values.put("freeQty", product.getFreeQty());
                    values.put("freeUOM", product.getFreeUOM());
                    values.put("UnSalQty", product.getUnSalQty());
                    values.put("UnSalUom", product.getUnSalUOM());
                    values.put("UnSalQty2", product.getUnSalQty2());
                    values.put("UnSalUom2", product.getUnSalUOM2());
                    values.put("SalQty2", product.getSalQty2());
                    values.put("SalUom2", product.getSalUOM2());
                    values.put("OfferQty2", product.getOfferQty2());
                    values.put("OfferUom2", product.getOfferUOM2());

                    values.put("TotalUnSalQty", product.getTotUnSalQty());
                    values.put("TotalSalQty", product.getTotSalQty());
                    values.put("TotalOfferQty", product.getTotOfferQty());
                    values.put("MRP", product.getMrp().doubleValue());
                    values.put("purchasePrice", product.getPurchasePrice());
                    values.put("OrderQty", product.getQuantity());
                    values.put("OrderValue", product.getOrderValue());

                    // "N" marks the row as pending upload. Readers in this class select pending
                    // rows by upload = 'N'.
                    values.put("upload", "N");
                    db.insert("t_Opening_Stock", null, values);
                }
            }
        } finally {
            productDbHelper.release();
        }
    }

    /**
     * Stores the text "true", not 1, so readers must compare against that string. The sequence is
     * matched by its string form.
     */
    public void markSequenceVisible(final ProductDbHelper productDbHelper, final String customerCode,
                                    final QuickViewItem item) {

        final ContentValues values = new ContentValues();
        values.put("isSequenceVisible", Boolean.TRUE.toString());

        final String whereClause = "customerCode = ? and screenName = ? and sequence= ? ";

        final String[] whereArgs = new String[]{
                customerCode,
                item.getName(),
                String.valueOf(item.getSequence())
        };

        productDbHelper.getDatabase().update("c_outlet_visit_sequence", values, whereClause, whereArgs);
        productDbHelper.release();
    }

    /**
     * True when at least one not-yet-uploaded tracker row exists for this distributor, salesman,
     * route and customer. The connection is released even if the query throws.
     */
    public boolean hasPendingOrderBooking(DatabaseConnection dbConnection, String distrCode,
                                          String salesmanCode, String routeCode, String custCode) {
        boolean isBooked = false;
        SQLiteDatabase db = dbConnection.getDatabase();
        String orderInsertUpdate = "SELECT * FROM t_OrderBookingTracker o " +
                "WHERE  o.distrCode= ? AND o.salesmanCode= ? AND o.routeCode = ? AND o.customerCode= ? AND upload = 'N'";

        final Cursor c = db.rawQuery(orderInsertUpdate, new String[]{
                distrCode, salesmanCode, routeCode, custCode});
        try {
            if (c != null) {
                if (c.getCount() > 0) {
                    c.close();
                    isBooked = true;
                }
            }
        } finally {
            dbConnection.release();
        }

        return isBooked;
    }

    /**
     * The WHERE test on o.confirmQty drops every product with no matching confirmation row,
     * because a comparison with NULL is not true. The left join therefore returns only confirmed
     * lines, one per product and batch. Arguments must stay in the order distrCode, salesmanCode,
     * routeCode, custCode to match the placeholders.
     */
    public List<OrderProduct> loadOrderConfirmations(ProductDbHelper productDbHelper, String distrCode, String salesmanCode,
                                                     String routeCode, String custCode) {
        List<OrderProduct> productList = new ArrayList<>();
        final String query = "SELECT p.prodCode,p.prodName,p.BatchCode,p.prodShortName,o.orderQty,o.invoiceNo,o.uomId,o.netAmount,o.schemeAmount,o.totalAmount,o.CGSTValue,o.CGSTPerc,o.SGSTPerc,o.SGSTValue," +
                "o.UTGSTPerc,o.UTGSTValue,o.IGSTPerc,o.IGSTValue,p.sellPrice,p.mrp,\n" +
                "\t\to.OrderValue,o.primaryDiscOrderValue,o.confirmQty ,o.confirmUomId as confirmUomId \n" +
                "\t\tFROM m_Products p \n" +
                "\t\tleft join  t_OrderConfirmation o on  o.prodCode=p.prodCode  and p.BatchCode=o.BatchCode and o.distrCode=?\n" +
                "\t\tand o.salesmanCode=? and o.RouteCode = ? and o.RetlrCode = ? and o.upload = 'N'\n" +
                "\t\twhere o.confirmQty > 0";

        final SQLiteDatabase db = productDbHelper.getDatabase();
        final Cursor c = db.rawQuery(query, new String[]{distrCode, salesmanCode, routeCode, custCode});
        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        OrderProduct product = new OrderProduct();
                        product.setOrderInvoiceNo(c.getString(c.getColumnIndexOrThrow("invoiceNo")).trim());
                        product.setProdCode(c.getString(c.getColumnIndexOrThrow("ProdCode")).trim());
                        product.setProdShortName(c.getString(c.getColumnIndexOrThrow("ProdShortName")));

                        Double purchaseValue = c.getDouble(c.getColumnIndexOrThrow("SellPrice"));
                        product.setProdName(c.getString(c.getColumnIndexOrThrow("ProdName")));
                        product.setSellPrice(BigDecimal.valueOf(purchaseValue));
                        Double schemeValue = c.getDouble(c.getColumnIndexOrThrow("schemeAmount"));
                        product.setSchemeAmount(BigDecimal.valueOf(schemeValue));

                        Double netAmount = c.getDouble(c.getColumnIndexOrThrow("netAmount"));
                        product.setNetAmount(BigDecimal.valueOf(netAmount));
                        Double totalAmount = c.getDouble(c.getColumnIndexOrThrow("totalAmount"));
                        product.setTotalAmount(BigDecimal.valueOf(totalAmount));
                        Double cgstvalue = c.getDouble(c.getColumnIndexOrThrow("CGSTValue"));
                        product.setCgstvalue(BigDecimal.valueOf(cgstvalue));
                        Double cgstPerc = c.getDouble(c.getColumnIndexOrThrow("CGSTPerc"));
                        product.setCgstperc(cgstPerc);
                        Double sgstPerc = c.getDouble(c.getColumnIndexOrThrow("SGSTPerc"));
                        product.setSgstPerc(sgstPerc);
                        product.setSgstValue(BigDecimal.valueOf(c.getDouble(c.getColumnIndexOrThrow("SGSTValue"))));
                        Double utgstPerc = c.getDouble(c.getColumnIndexOrThrow("UTGSTPerc"));
                        product.setUtgstPerc(utgstPerc);
                        product.setUtgstValue(BigDecimal.valueOf(c.getDouble(c.getColumnIndexOrThrow("UTGSTValue"))));
                        Double igstPerc = c.getDouble(c.getColumnIndexOrThrow("IGSTPerc"));
                        product.setIgstPerc(igstPerc);

                        Double igstvalue = c.getDouble(c.getColumnIndexOrThrow("IGSTValue"));
                        product.setIgstvalue(BigDecimal.valueOf(igstvalue));

                        Double mrp = c.getDouble(c.getColumnIndexOrThrow("MRP"));
                        product.setMrp(BigDecimal.valueOf(mrp));

                        // Quantities come back crossed over to mirror saveOrderConfirmations.
                        // confirmQty, which was saved from the product quantity, returns as
                        // quantity. OrderQty returns as stockCheckQty rather than confirmQuantity.
                        // The two UOM ids follow the same swap.
                        double orderQty = c.getDouble(c.getColumnIndexOrThrow("confirmQty"));
                        product.setQuantity(orderQty);
                        double orderConfQty = c.getDouble(c.getColumnIndexOrThrow("OrderQty"));
                        product.setStockCheckQty(orderConfQty);
                        product.setUomId(c.getString(c.getColumnIndexOrThrow("confirmUomId")));
                        product.setStockUomId(c.getString(c.getColumnIndexOrThrow("uomId")));

                        product.setOrderValue(BigDecimal.valueOf(c.getDouble(c.getColumnIndexOrThrow("OrderValue"))));
                        product.setPrimDiscOrderValue(BigDecimal.valueOf(c.getDouble(c.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                        // add product in product list
                        productList.add(product);
                    } while (c.moveToNext());
                }
            }
        }
        if (c != null) {
            c.close();
        }
        return productList;
    }

    /**
     * Rewrites the booking for each product. Any earlier row is deleted first, and a new one is
     * inserted only when quantity is above zero, so setting a quantity to 0 clears that line.
     * Distributor and salesman come from the instance fields, not arguments. Exceptions are logged
     * and swallowed, and no transaction wraps the loop, so rows written before a failure stay.
     */
    public void saveOrderBookings(DatabaseConnection dbConnection, String orderNo, String routeCode,
                                  final String custNo, List<OrderProduct> productsList, String channelCode,
                                  int existFlag, String productReasonCode, String productReasonName,
                                  String userCode, String userName) {
        SQLiteDatabase db;
        try {
            db = dbConnection.getDatabase();

            // The category sequence is a single string, and the test below matches against it by
            // substring.
            String normalCodes = new FieldVisitDao().getCategorySequence(dbConnection);

            for (final OrderProduct product : productsList) {
                //Delete older records
                final boolean insertedBefore = isProductAdded(dbConnection, this.distrCode,
                        this.salesmanCode, routeCode, custNo, product, "3-2");
                if (insertedBefore) {
                    deleteOrderBooking(dbConnection, this.distrCode, this.salesmanCode, routeCode,
                            custNo, product);
                }

                // The lookup and delete above share this connection. Get a new handle if it was
                // closed before inserting.
                if (!db.isOpen()) {
                    db = dbConnection.getDatabase();
                }

                if (product.getQuantity() > 0) {

                    // Sum of the four tax amounts, e.g. CGST 9.00 + SGST 9.00 + IGST 0 + UTGST 0 =
                    // 18.0. It is stored as a number, while each component below is stored as
                    // text.
                    Double taxTotal = (product.getCgstvalue().doubleValue() + product.getSgstValue().doubleValue()
                            + product.getIgstvalue().doubleValue() + product.getUtgstValue().doubleValue());

                    ContentValues values = new ContentValues();
                    values.put("invoiceNo", orderNo);
                    values.put("distrCode", distrCode);
                    values.put("salesmanCode", salesmanCode);
                    values.put("ProdCode", product.getProdCode());
                    values.put("routeCode", routeCode);
                    values.put("RetlrCode", custNo);
                    values.put("OrderDate", DateUtils.getToday());
                    values.put("BatchCode", product.getProdBatchCode());
                    values.put("OrderQty", product.getQuantity());
                    values.put("MRP", String.valueOf(product.getMrp()));
                    values.put("OrderStatus", "i");
                    values.put("Remarks", product.getRemarks());
                    values.put("OrderValue", product.getOrderValue().doubleValue());
                    values.put("primaryDiscOrderValue", product.getPrimDiscOrderValue().doubleValue());

                    values.put("uomId", product.getUomId());

                    values.put("schemeAmount", String.valueOf(product.getSchemeAmount()));
                    // A zero or negative net amount is stored as "0". For example -3.50 is saved
                    // as "0", while 12.50 is kept as "12.50".
                    if (product.getNetAmount().doubleValue() > 0) {
                        values.put("netAmount", String.valueOf(product.getNetAmount()));
                    } else {
                        values.put("netAmount", String.valueOf("0"));
                    }
                    values.put("totalAmount", String.valueOf(product.getTotalAmount()));

                    values.put("grossAmount", String.valueOf(product.getlGrossAmt()));
                    values.put("taxPerProduct", taxTotal);

                    values.put("CGSTPerc", String.valueOf(product.getCgstperc()));
                    values.put("CGSTValue", String.valueOf(product.getCgstvalue()));
                    values.put("SGSTPerc", String.valueOf(product.getSgstPerc()));
                    values.put("SGSTValue", String.valueOf(product.getSgstValue()));

                    values.put("IGSTPerc", String.valueOf(product.getIgstPerc()));
                    values.put("IGSTValue", String.valueOf(product.getIgstvalue()));
                    values.put("UTGSTPerc", String.valueOf(product.getUtgstPerc()));
                    values.put("UTGSTValue", String.valueOf(product.getUtgstValue()));
                    values.put("taxCode", String.valueOf(product.getTaxCode()));

                    // set isExistRetailer: "N" only for a new outlet
                    if (channelCode != null && !channelCode.isEmpty()) {
                        if (channelCode.equalsIgnoreCase("E") || channelCode.equalsIgnoreCase("Z")) {
                            values.put("isExistRetailer", "Y");
                        } else if (existFlag == 1) {
                            values.put("isExistRetailer", "N");
                        } else {
                            values.put("isExistRetailer", "Y");
                        }
                    } else if (existFlag == 1) {
                        values.put("isExistRetailer", "N"); // new outlet
                    } else {
                        values.put("isExistRetailer", "Y"); // existing outlet
                    }

                    // store conversionFactor
                    values.put("conversionFactor", String.valueOf(product.getTotQty()));
                    values.put("DefaultUomid", String.valueOf(product.getBaseUOM()));

                    values.put("soq", String.valueOf(product.getSuggestedQty()));
                    // txn data complete flag have to be set at time of txn complete
                    values.put("completeFlag", "N");

                    values.put("prodType", product.getProdType());
                    values.put("upload", "N");

                    values.put("sellRate", product.getSellPrice().doubleValue());
                    values.put("prodName", product.getProdName());
                    values.put("ProdShortName", product.getProdShortName());
                    // derive the category tag from the product's priority or filter tag
                    if (normalCodes.contains(product.getPriority().trim()) && !Objects.equals(product.getPriority(), "")) {
                        product.setCategory(product.getPriority());
                    } else if (product.getPriority().contains("Easy to Sell")) {
                        product.setCategory("Freq Pur");
                    } else if (product.getPriority().contains("Must Hold")) {
                        product.setCategory("NPD");
                    } else if (product.getFilterTag() == null) {
                        product.setCategory("Others");
                    } else {
                        product.setCategory(product.getFilterTag());
                    }
                    values.put("categoryTypeTag", product.getCategory());
                    values.put("purchasePrice", product.getPurchasePrice());
                    values.put("productReasonCode", productReasonCode);
                    values.put("productReasonName", productReasonName);
                    values.put("preferredOrderDeliveryDate", product.getPreferredOrderDeliveryDate());
                    values.put("userCode", userCode);
                    values.put("userName", userName);

                    db.insert("t_OrderBooking", null, values);
                }
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "insertOrderBooking: exception- " + ex.getMessage());
        } finally {
            dbConnection.release();
        }
    }

    /**
     * The same values go to every order in the list. The method returns true whatever the update
     * counts are, including for an empty list.
     */
    public boolean completeDeliveryHeaders(DatabaseConnection dbConnection, List<DeliveryOrder>
            deliveryList, String signature, String image) {

        ContentValues values = new ContentValues();
        values.put("Image", image);
        values.put("signature", signature);
        values.put("isCompleted", "C");
        values.put("uploadFlag", "N");

        for (DeliveryOrder order : deliveryList) {
            final String[] selectionArgs = new String[]{order.getOrderNo()};
            dbConnection.getDatabase().update("t_deliveryHeader",
                    values, "orderNo = ?", selectionArgs);
        }
        dbConnection.release();
        return true;
    }

    /**
     * Maps each uomCode to its integer factor, and a repeated uomCode keeps the last row's value.
     * A factor that is not a plain integer, such as "2.5", throws NumberFormatException, which is
     * logged and leaves only the entries read so far. A missing column is caught the same way and
     * yields an empty map.
     */
    public Map<String, Integer> getConversionFactors(ProductDbHelper productDbHelper, final String prodCode,
                                                     final String type) {

        final Map<String, Integer> conversionMap = new HashMap<>();

        final String distrConversionQuery = SqlQueries.conversionQuery(type);

        SQLiteDatabase database = productDbHelper.getReadableDatabase();

        Cursor cursor = null;

        try {
            cursor = database.rawQuery(distrConversionQuery, new String[]{prodCode});

            final int uomCodeIndex = cursor.getColumnIndexOrThrow("uomCode");
            final int conversionFactorIndex = cursor.getColumnIndexOrThrow("conversionFactor");

            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        conversionMap.put(
                                cursor.getString(uomCodeIndex),
                                Integer.valueOf(cursor.getString(conversionFactorIndex))
                        );
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getConversionFactor: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conversionMap;
    }

    /**
     * endTime is taken at insert, so the row spans from the caller's startTime to now. Rows
     * inserted with upload "N" are what hasPendingOrderBooking detects.
     */
    void insertOrderBookingTracker(DatabaseConnection dbConnection, String distrCode, String
            salesmanCode, String routeCode, String CustCode, String startTime, String upload) {

        ContentValues values = new ContentValues();
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("routeCode", routeCode);
        values.put("customerCode", CustCode);
        values.put("startTime", startTime);
        values.put("endTime", DateUtils.getNow());
        values.put("upload", upload);

        SQLiteDatabase db = dbConnection.getDatabase();
        db.insert("t_OrderBookingTracker", null, values);
        dbConnection.release();
    }

    /**
     * There are two paths. When SalesHelper holds a stock list, adjustStockQty first applies the
     * returned items to it and those values are written back. Otherwise each returned item's own
     * quantities are used. Rows match on distributor, salesman, product and batch, and the helper
     * is released after every single update.
     */
    public void updateLoadingStock(ProductDbHelper productDbHelper, final String distCode,
                                   final String salesman, List<OrderProduct> mRetList) {

        List<ProductStockQty> stockList=  SalesHelper.getInstance().getCustomerList();
        if(stockList != null && !stockList.isEmpty()) {
            adjustStockQty(mRetList, stockList);
            for (int i = 0; i < stockList.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("availQty", stockList.get(i).getCurrStockQty());
                values.put("lastOrdQty", stockList.get(i).getOrderQty());
                values.put("totOrdQty", stockList.get(i).getPlusStockQty());
                final String whereClause = "distrCode" + " = ? and " + "salesmanCode" +
                        " = ? and " + "prodCode" + " = ? and " + "BatchCode" + " = ?";

                final String[] selectionArgs = new String[]{
                        distCode, salesman, stockList.get(i).getProdCode(), stockList.get(i).getBatchCode()};
                productDbHelper.getDatabase().update("t_loadingStock", values, whereClause, selectionArgs);
                productDbHelper.release();
            }
        }else {
            for (int i = 0; i < mRetList.size(); i++) {
                int totalOrdQty;
                // availQty = avail - (tot + foc), with no lower bound. For example avail 10, tot
                // 4, foc 1 gives 5, but avail 3 with the same tot and foc gives -2. intValue
                // truncates fractional quantities before the subtraction.
                int availQty = mRetList.get(i).getAvailQty().intValue()
                        - (mRetList.get(i).getTotQty().intValue() + mRetList.get(i).getFocQty().intValue());
                // When stock covers tot + foc, the total adds this order to lastOrdQty, e.g. 6 + 4
                // = 10. When it does not, the total is tot + order free + foc, e.g. 4 + 0 + 1 = 5.
                if (!(mRetList.get(i).getAvailQty().intValue()
                        < (mRetList.get(i).getTotQty().intValue() + mRetList.get(i).getFocQty().intValue()))) {
                    totalOrdQty = (mRetList.get(i).getLastOrdQty()) + (mRetList.get(i).getTotQty().intValue());
                } else {
                    totalOrdQty = (mRetList.get(i).getTotQty().intValue() + mRetList.get(i).getOrderFreeQty())
                            + (mRetList.get(i).getFocQty().intValue());
                }
                ContentValues values = new ContentValues();
                values.put("availQty", availQty);
                values.put("totOrdQty", totalOrdQty);
                values.put("lastOrdQty", mRetList.get(i).getTotQty());
                final String whereClause = "distrCode" + " = ? and " + "salesmanCode" +
                        " = ? and " + "prodCode" + " = ? and " + "BatchCode" + " = ?";

                final String[] selectionArgs = new String[]{
                        distCode, salesman, mRetList.get(i).getProdCode(), mRetList.get(i).getProdBatchCode()};
                productDbHelper.getDatabase().update("t_loadingStock", values, whereClause, selectionArgs);
                productDbHelper.release();
            }
        }
    }

    /**
     * Removes the applied scheme for each product, using the instance distributor and salesman.
     * The first exception is logged and ends the loop, leaving later products untouched.
     */
    public void deleteSchemeProducts(DatabaseConnection dbConnection, String
            routeCode, String CustCode, final List<OrderProduct> mRetailerList, String schemeCode) {
        try {
            for (final OrderProduct orderProduct : mRetailerList) {
                deleteAppliedSchemes(dbConnection, this.distrCode, this.salesmanCode, routeCode,
                        CustCode, orderProduct, schemeCode);
            }
        } catch (Exception ex) {
            SalesHelper.getInstance().logDebug(TAG, "deleteAllSchemeProdRetailer: " + ex.getMessage());
        } finally {
            dbConnection.release();
        }
    }

    /**
     * Counts pending bookings (upload = 'N') that carry the tag written by saveOrderBookings, and
     * returns 0 when none match.
     */
    public int countOrderBookingsByCategory(ProductDbHelper productDbHelper,String tag) {
        int count = 0;
        final String query = "select count(*) as Count from t_OrderBooking where categoryTypeTag=? and upload=?";
        final SQLiteDatabase db = productDbHelper.getDatabase();
        final String[] selectionArgs = { tag,"N"};
        Cursor cursor = db.rawQuery(query, selectionArgs);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndexOrThrow("Count"));
            }
        }
        return count;
    }

    /**
     * Writes one confirmation row per product with a positive quantity, after deleting any earlier
     * row for it, so a quantity of 0 removes the line. Distributor and salesman come from the
     * instance fields. OrderQty and uomId take getConfirmQuantity and getConfirmUomId, while
     * confirmQty and confirmUomId take getQuantity and getUomId. Exceptions are not caught here,
     * but the connection is released either way.
     */
    public void saveOrderConfirmations(DatabaseConnection dbConnection, String orderNo, String routeCode, String custNo,
                                       String orderDate, List<OrderProduct> productsList) {
        try {
            SQLiteDatabase db = dbConnection.getDatabase();

            for (final OrderProduct product : productsList) {
                final boolean insertedBefore = isProductAdded(dbConnection, this.distrCode,
                        this.salesmanCode, routeCode, custNo, product,
                        "Order Confirmation");
                if (insertedBefore) {
                    deleteOrderConfirmation(dbConnection, this.distrCode,
                            this.salesmanCode, routeCode, custNo,
                            product.getProdCode());
                }
                // Same reopen as in saveOrderBookings, for the same reason.
                if (!db.isOpen()) {
                    db = dbConnection.getDatabase();
                }

                if (product.getQuantity() > 0) {
                    Double taxTotal = (product.getCgstvalue().doubleValue() + product.getSgstValue().doubleValue()
                            + product.getIgstvalue().doubleValue() + product.getUtgstValue().doubleValue());

                    ContentValues values = new ContentValues();
                    values.put("distrCode", this.distrCode);
                    values.put("salesmanCode", this.salesmanCode);
                    values.put("routeCode", routeCode);
                    values.put("RetlrCode", custNo);
                    values.put("invoiceNo", orderNo);
                    values.put("orderNo", product.getOrderNo());
                    values.put("OrderDate", orderDate);
                    values.put("BatchCode", product.getProdBatchCode());
                    values.put("ProdCode", product.getProdCode());
                    values.put("MRP", String.valueOf(product.getMrp()));
                    values.put("OrderStatus", "i");
                    values.put("Remarks", product.getRemarks());
                    values.put("OrderValue", product.getOrderValue().doubleValue());
                    values.put("primaryDiscOrderValue", product.getPrimDiscOrderValue().doubleValue());
                    values.put("OrderQty", product.getConfirmQuantity());
                    values.put("uomId", product.getConfirmUomId());
                    values.put("confirmQty", product.getQuantity());
                    values.put("confirmUomId", product.getUomId());
                    values.put("schemeAmount", String.valueOf(product.getSchemeAmount()));
                    values.put("netAmount", String.valueOf(product.getNetAmount()));
                    values.put("totalAmount", String.valueOf(product.getTotalAmount()));
                    values.put("taxPerProduct", taxTotal);
                    values.put("CGSTPerc", String.valueOf(product.getCgstperc()));
                    values.put("CGSTValue", String.valueOf(product.getCgstvalue()));
                    values.put("SGSTPerc", String.valueOf(product.getSgstPerc()));
                    values.put("SGSTValue", String.valueOf(product.getSgstValue()));
                    values.put("IGSTPerc", String.valueOf(product.getIgstPerc()));
                    values.put("IGSTValue", String.valueOf(product.getIgstvalue()));
                    values.put("UTGSTPerc", String.valueOf(product.getUtgstPerc()));
                    values.put("UTGSTValue", String.valueOf(product.getUtgstValue()));
                    values.put("taxCode", String.valueOf(product.getTaxCode()));
                    values.put("conversionQty", String.valueOf(product.getTotQty()));
                    values.put("ConversionUomId", String.valueOf(product.getDefaultUomid()));
                    values.put("upload", "N");
                    db.insert("t_OrderConfirmation", null, values);
                }
            }

        } finally {
            dbConnection.release();

        }
    }

    /*
     * Reads and writes order, delivery, scheme, collection, return and location rows in local SQLite
     * tables. Most writes touch only rows with upload "N", and several methods close the database when
     * done.
     */

    public void deleteBilling(DatabaseConnection helper, String distrCode, String salesmanCode, String strOutletCount, String customerCode, String prodCode) {
        String[] whereArgs = {distrCode, salesmanCode, strOutletCount, customerCode, prodCode, "N"};
        // Only rows not yet uploaded are removed, and strOutletCount binds to routeCode. The
        // database is closed afterwards.
        helper.getDatabase().delete("t_billing", "distrCode=? and  salesmanCode=? and routeCode=? and RetlrCode=? and ProdCode=? and upload=?", whereArgs);
        helper.closeDatabase();
    }

    /**
     * Returns the detail lines for one order, or an empty list when none match.
     */
    public List<DeliveryProdInvDetail> getDeliveryDetails(ProductDbHelper databaseHelper, String distrCode, String pstrOrderNo) {
        List<DeliveryProdInvDetail> olist = new ArrayList<>();
        PreferenceManager mPreferenceManager = PreferenceManager.getInstance();
        Cursor mCursor = null;
        try {
            String lQuery = "SELECT orderNo, prodCode, prodBatchCode, OrderQty, servicedQty, ReasonCode, ReasonName FROM t_deliveryDetail \n" +
                    "WHERE  distrCode= ? AND orderNo= ?";
            mCursor = databaseHelper.getReadableDatabase().rawQuery(lQuery,new String[] { distrCode, pstrOrderNo });
            if (mCursor != null && mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        DeliveryProdInvDetail deliveryDetail = new DeliveryProdInvDetail();
                        // The distributor code comes from preferences, not from the distrCode
                        // argument used in the query.
                        deliveryDetail.setDistrCode(mPreferenceManager.getString("PREF_DISTRCODE"));
                        deliveryDetail.setProdCode(mCursor.getString(mCursor.getColumnIndexOrThrow("prodCode")).trim());
                        deliveryDetail.setProdBatchCode(mCursor.getString(mCursor.getColumnIndexOrThrow("ProdBatchCode")).trim());
                        // Quantities are stored as text and parsed. A null or non-numeric value
                        // throws and aborts the whole read, though the cursor is still closed.
                        deliveryDetail.setOrderQty(Integer.parseInt(mCursor.getString(mCursor.getColumnIndexOrThrow("OrderQty"))));
                        deliveryDetail.setOrderNo(mCursor.getString(mCursor.getColumnIndexOrThrow("orderNo")));
                        deliveryDetail.setServicedQty(Integer.parseInt(mCursor.getString(mCursor.getColumnIndexOrThrow("servicedQty"))));
                        deliveryDetail.setReasonCode(mCursor.getString(mCursor.getColumnIndexOrThrow("ReasonCode")));
                        deliveryDetail.setReasonName(mCursor.getString(mCursor.getColumnIndexOrThrow("ReasonName")));
                        olist.add(deliveryDetail);

                    } while (mCursor.moveToNext());
                }
            }
        }  finally {
            closeCursor(mCursor);
        }
        return olist;
    }

    /**
     * Replaces unuploaded applied-scheme rows for each item's product and batch, then records
     * every item under orderInvNo. An empty list writes nothing, and the database is closed at the
     * end in every case.
     */
    public void saveAppliedSchemes(DatabaseConnection helper, String orderInvNo, String basicReginCode, String customerCode, List<SchemeItem> itemList, String strOrderConstants) {
        try{
            SQLiteDatabase db = helper.getDatabase();
            for (SchemeItem item: itemList) {
                OrderProduct orderProduct = new OrderProduct();
                orderProduct.setProdCode(item.getProductCode());
                orderProduct.setProdBatchCode(item.getProdBatchCode());

                // Removes unuploaded scheme rows by route, customer, product and batch, using this
                // instance's distributor and salesman codes. orderInvNo plays no part, so matching
                // rows under other order numbers are removed too.
                deleteAppliedSchemes(helper,distrCode,salesmanCode,basicReginCode,customerCode,orderProduct,strOrderConstants);
            }
            // Every delete runs before any insert. Interleaving them would let a later item with
            // the same product and batch delete the row just inserted for an earlier one, since
            // new rows also carry upload "N".
            for (SchemeItem item: itemList) {
                // deleteAppliedSchemes closes the database, so it may need reopening
                if(!db.isOpen())
                    db = helper.getDatabase();

                ContentValues cv = new ContentValues();
                cv.put("distrCode", distrCode);
                cv.put("salesmanCode", salesmanCode);
                cv.put("routeCode", basicReginCode);
                cv.put("customerCode", customerCode);
                cv.put("orderNo", orderInvNo);
                cv.put("prodCode", item.getProductCode());
                cv.put("BatchCode", item.getProdBatchCode());
                cv.put("schemeCode", item.getSchemeCode());
                cv.put("slabNo", item.getSlabNo());
                cv.put("freeProdCode", item.getFreeProdCode());
                cv.put("freeProdName", item.getFreeProdName());
                cv.put("freeQty", item.getFreeQty());
                cv.put("discountAmount", item.getFlatAmount());
                cv.put("discountPercen", item.getPercentage());
                cv.put("upload", "N");
                // The table choice must match deleteAppliedSchemes. "t_billing" and
                // "t_OrderConfirmation" (any case) pick their own tables; anything else, null
                // included, goes to t_orderAppliedSchemes.
                if (strOrderConstants != null && strOrderConstants.equalsIgnoreCase("t_billing")) {
                    db.insert("t_billingAppliedSchemes", null, cv);
                } else if (strOrderConstants != null && strOrderConstants.equalsIgnoreCase("t_OrderConfirmation")) {
                    db.insert("t_confirmOrderAppliedSchemes", null, cv);
                } else {
                    db.insert("t_orderAppliedSchemes", null, cv);
                }
            }
        }  finally {
            helper.closeDatabase();
        }
    }

    /**
     * Unlike the other deletes here, this leaves the database open.
     */
    public void deleteCollections(ProductDbHelper helper, String distrCode, String salesmanCode, String strOutletCount, String strInstrument, String customerCode, String strConstant, String strPaymentMode) {
        // strPaymentMode must not be null. "OP" selects online payments; otherwise an instrument
        // of "-" means cash, and any other value means a cheque matched by instrument.
        if (strPaymentMode.equals("OP")) {
            // Arguments follow the clause order, with customer code before route code, so
            // strOutletCount binds to routeCode and strConstant to upload.
            String[] whereArgs = {distrCode, salesmanCode, customerCode, strOutletCount, strConstant};
            helper.getDatabase().delete("t_OnlinePaymentCollection", "distrCode =? AND salesmanCode =? AND customerCode =? AND routeCode =? AND upload =?", whereArgs);
        } else if (strInstrument != null && strInstrument.equalsIgnoreCase("-")) {
            String[] whereArgs = {distrCode, salesmanCode, customerCode, strOutletCount, strConstant};
            helper.getDatabase().delete("t_CashCollection", "distrCode =? AND salesmanCode =? AND customerCode =? AND routeCode =? AND upload =?", whereArgs);
        } else {
            String[] whereArgs = {distrCode, salesmanCode, customerCode, strOutletCount, strInstrument, strConstant};
            helper.getDatabase().delete("t_ChequeCollection", "distrCode =? AND salesmanCode =? AND customerCode =? AND routeCode =? AND instrument =? AND upload =?", whereArgs);
        }
    }

    /**
     * Returns headers of every completion state; params are customer code, distributor code and
     * company code.
     */
    public List<DeliveryOrder> getDeliveryHeaders(ProductDbHelper databaseHelper, String[] params) {
        return queryDeliveryHeaders(databaseHelper, params, false);
    }

    /**
     * Rewrites the purchase-order booking for each product and batch in the list, closing the
     * database at the end even on failure.
     */
    public void saveOrderBookings(DatabaseConnection helper, String invoiceNo, String cmpCode, String distrCode, String orderDate, List<OrderProduct> bookingVector) {
        try{
            SQLiteDatabase db = helper.getDatabase();
            OrderProduct orderProduct;
            int size = bookingVector.size();
            for (int i = 0; i < size; i++) {
                orderProduct = bookingVector.get(i);
                // Any previous booking for the same distributor, product and batch is removed
                // first. If the list holds two entries for one product and batch, only the later
                // one remains.
                if (hasPurchaseOrderBooking(helper, distrCode, orderProduct.getProdCode(), orderProduct.getProdBatchCode())) {
                    deletePurchaseOrderBooking(helper, distrCode, orderProduct.getProdCode(), orderProduct.getProdBatchCode());
                }
                if(!db.isOpen())
                    db = helper.getDatabase();

                // Only positive quantities are inserted. A product sent with quantity zero ends
                // with its earlier booking deleted and nothing in its place.
                if(orderProduct.getQuantity() > 0){
                    // Total tax is the sum of the four tax values, e.g. CGST 9.0 + SGST 9.0 + IGST
                    // 0 + UTGST 0 = 18.0. None of the four may be null.
                    Double v = orderProduct.getCgstvalue().doubleValue() + orderProduct.getSgstValue().doubleValue()
                            + orderProduct.getIgstvalue().doubleValue() + orderProduct.getUtgstValue().doubleValue();
                    ContentValues cv = new ContentValues();
                    cv.put("invoiceNo", invoiceNo);
                    cv.put("cmpCode", cmpCode);
                    cv.put("distrCode", distrCode);
                    cv.put("OrderDate", orderDate);
                    cv.put("BatchCode", orderProduct.getProdBatchCode());
                    cv.put("ProdCode", orderProduct.getProdCode());
                    cv.put("ProdName", orderProduct.getProdName());
                    cv.put("OrderQty", orderProduct.getQuantity());
                    cv.put("MRP", Double.valueOf(orderProduct.getMrp().doubleValue()));
                    cv.put("purchasePrice", orderProduct.getPurchasePrice());
                    cv.put("OrderStatus", "i");
                    cv.put("Remarks", orderProduct.getRemarks());
                    cv.put("OrderValue", Double.valueOf(orderProduct.getOrderValue().doubleValue()));
                    cv.put("uomId", orderProduct.getUomId());
                    cv.put("baseUom", orderProduct.getBaseUOM());

                    cv.put("schemeAmount", String.valueOf(orderProduct.getSchemeAmount()));
                    cv.put("netAmount", String.valueOf(orderProduct.getTotalAmount()));
                    cv.put("grossAmount", String.valueOf(orderProduct.getNetAmount()));

                    cv.put("taxPerProduct", v);

                    cv.put("CGSTPerc", String.valueOf(orderProduct.getCgstperc()));
                    cv.put("CGSTValue", String.valueOf(orderProduct.getCgstvalue()));
                    cv.put("SGSTPerc", String.valueOf(orderProduct.getSgstPerc()));
                    cv.put("SGSTValue", String.valueOf(orderProduct.getSgstValue()));

                    cv.put("IGSTPerc", String.valueOf(orderProduct.getIgstPerc()));
                    cv.put("IGSTValue", String.valueOf(orderProduct.getIgstvalue()));

                    cv.put("UTGSTPerc", String.valueOf(orderProduct.getUtgstPerc()));
                    cv.put("UTGSTValue", String.valueOf(orderProduct.getUtgstValue()));
                    cv.put("taxCode", String.valueOf(orderProduct.getTaxCode()));
                    cv.put("conversionFactor", String.valueOf(orderProduct.getTotQty()));
                    cv.put("upload", "N");
                    cv.put("superStockistCode", "");
                    db.insert("t_purchaseOrderBooking", null, cv);
                }
            }
        }  finally {
            helper.closeDatabase();
        }
    }

    public List<DeliveryOrder> queryDeliveryHeaders(ProductDbHelper databaseHelper, String[] params, boolean pBoolean) {
        List<DeliveryOrder> orderList = new ArrayList<>();
        Cursor mCursor = null;
        try {
            String lQuery;
            if (pBoolean) {
                // The left join keeps headers that have no delivery-boy mapping; their phone
                // number is then null. params must hold customer code, distributor code, company
                // code and the isCompleted value, in that order.
                lQuery = "select DISTINCT(dh.orderNo), dh.*, sdbm.phoneNumber " +
                        "FROM t_deliveryHeader dh " +
                        "left join m_SalesmanDeliveryBoyMapping sdbm " +
                        "on dh.distrCode = sdbm.distrCode " +
                        "and dh.salesmanCode = sdbm.distrSalesmanCode " +
                        "WHERE dh.customerCode =? and dh.distrCode =? and dh.cmpCode =? and dh.isCompleted =?";
                mCursor = databaseHelper.getReadableDatabase().rawQuery(lQuery, params);
            } else {
                // Same query without the completion filter, so params hold only the first three
                // values.
                lQuery = "select DISTINCT(dh.orderNo), dh.*, sdbm.phoneNumber " +
                        "FROM t_deliveryHeader dh " +
                        "left join m_SalesmanDeliveryBoyMapping sdbm " +
                        "on dh.distrCode = sdbm.distrCode " +
                        "and dh.salesmanCode = sdbm.distrSalesmanCode " +
                        "WHERE dh.customerCode =?  and dh.distrCode =? and dh.cmpCode =?";
                mCursor = databaseHelper.getReadableDatabase().rawQuery(lQuery, params);
            }
            if (mCursor != null && mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        DeliveryOrder deliverInvoice = new DeliveryOrder();
                        deliverInvoice.setDistrCode(mCursor.getString(mCursor.getColumnIndexOrThrow("distrCode")));
                        deliverInvoice.setCustomerCode(mCursor.getString(mCursor.getColumnIndexOrThrow("customerCode")));
                        deliverInvoice.setOrderNo(mCursor.getString(mCursor.getColumnIndexOrThrow("orderNo")));
                        deliverInvoice.setOrderDt(mCursor.getString(mCursor.getColumnIndexOrThrow("orderDt")));
                        deliverInvoice.setDeliveryDt(mCursor.getString(mCursor.getColumnIndexOrThrow("deliveryDt")));
                        deliverInvoice.setConfirmRefNo(mCursor.getString(mCursor.getColumnIndexOrThrow("confirmRefNo")));
                        deliverInvoice.setOrderedLineCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("orderedLineCount")));
                        deliverInvoice.setDeliveredLineCount(mCursor.getInt(mCursor.getColumnIndexOrThrow("deliveredLineCount")));
                        deliverInvoice.setDeliveryStatus(mCursor.getString(mCursor.getColumnIndexOrThrow("deliveryStatus")));
                        deliverInvoice.setSource(mCursor.getString(mCursor.getColumnIndexOrThrow("source")));
                        deliverInvoice.setOrderValue(mCursor.getDouble(mCursor.getColumnIndexOrThrow("orderValue")));
                        deliverInvoice.setIsCompleted(mCursor.getString(mCursor.getColumnIndexOrThrow("isCompleted")));
                        deliverInvoice.setPhoneNumber(mCursor.getString(mCursor.getColumnIndexOrThrow("phoneNumber")));

                        // "S" is always checked. "P" is checked only once a confirmation reference
                        // exists. Any other status, null included, is unchecked.
                        if("S".equalsIgnoreCase(deliverInvoice.getIsCompleted())) {
                            deliverInvoice.setChecked(true);
                        } else if("P".equalsIgnoreCase(deliverInvoice.getIsCompleted())) {
                            if(deliverInvoice.getConfirmRefNo() != null)
                                deliverInvoice.setChecked(true);
                            else deliverInvoice.setChecked(false);
                        } else
                            deliverInvoice.setChecked(false);

                        // Runs one extra query per header to load its delivery lines.
                        List<DeliveryItem> list = getDeliveryDetails(databaseHelper, deliverInvoice.getOrderNo());
                        deliverInvoice.setDeliveryDetailList(list);

                        orderList.add(deliverInvoice);
                    } while (mCursor.moveToNext());
                }
            }
        } catch (Exception pException) {
            Log.d(TAG, "getDistinctInvoiceList: " + pException.getMessage());
        } finally {
            closeCursor(mCursor);
        }
        return orderList;
    }

    public void savePartialReturn(ProductDbHelper db, String invoiceNo, String distrCode, String returnNo, ReasonItem vansItem, String grn) {
        ContentValues cv = new ContentValues();
        // Both invoiceNo and grnNo take the item's reference number. The invoiceNo argument is
        // stored as ReturnRefNo, returnNo as ReturnDate and grn as returnType.
        cv.put("invoiceNo", vansItem.getReferenceNo());
        cv.put("grnNo", vansItem.getReferenceNo());
        cv.put("ReturnRefNo", invoiceNo);
        cv.put("distrCode", distrCode);
        cv.put("ReturnDate", returnNo);
        cv.put("BatchCode", vansItem.getProdBatchCode());
        cv.put("ProdCode", vansItem.getProdCode());
        cv.put("ReasonCode", vansItem.getReasonCode());
        cv.put("ReasonName", vansItem.getReasonName());
        cv.put("SalQty", vansItem.getSalQty());
        cv.put("SalUom", vansItem.getUomCode());
        cv.put("UnsalReasonCode", vansItem.getUnSalReasonCode());
        cv.put("UnsalReasonName", vansItem.getUnSalReasonName());
        cv.put("UnSalQty", vansItem.getUnSalQty());
        cv.put("UnSalUom", vansItem.getUnSalUomCode());
        cv.put("returnType", grn);
        cv.put("uomCode", vansItem.getUomCode());
        cv.put("upload", "N");
        db.getDatabase().insert("t_PurchasePartialReturn", null, cv);
    }

    /**
     * Deletes only rows with upload "N". This closes the database, so a handle the caller obtained
     * earlier must be reopened before further use.
     */
    public void deleteAppliedSchemes(DatabaseConnection helper, String distrCode, String salesmanCode, String orderRegionCode, String customerCode, OrderProduct orderProduct, String strOrderConstants) {
        String[] whereArgs = {distrCode, salesmanCode, orderRegionCode, customerCode, orderProduct.getProdCode(), orderProduct.getProdBatchCode(), "N"};
        if (strOrderConstants != null && strOrderConstants.equalsIgnoreCase("t_billing")) {
            helper.getDatabase().delete("t_billingAppliedSchemes", "distrCode=? and  salesmanCode=? and routeCode=? and customerCode=? and ProdCode=? and BatchCode=? and upload=?", whereArgs);
        } else if (strOrderConstants != null && strOrderConstants.equalsIgnoreCase("t_OrderConfirmation")) {
            helper.getDatabase().delete("t_confirmOrderAppliedSchemes", "distrCode=? and  salesmanCode=? and routeCode=? and customerCode=? and ProdCode=? and BatchCode=? and upload=?", whereArgs);
        } else {
            helper.getDatabase().delete("t_orderAppliedSchemes", "distrCode=? and  salesmanCode=? and routeCode=? and customerCode=? and ProdCode=? and BatchCode=? and upload=?", whereArgs);
        }
        helper.closeDatabase();
    }

    /**
     * Filters on isCompleted using the fourth entry of params, after the customer, distributor and
     * company codes.
     */
    public List<DeliveryOrder> getCompletedDeliveryHeaders(ProductDbHelper databaseHelper, String[] params) {
        return queryDeliveryHeaders(databaseHelper, params, true);
    }

    /**
     * Records a location for a customer, or for the distributor when no customer code is given. An
     * existing customer row with a different update flag is merged and marked "B".
     */
    public void saveUpdateLocation(ProductDbHelper db, String routeCode, String customerCode, String latitude, String longitude, String strPinCode, String strMobileNo, String updateFlag) {
        if (customerCode != null && !customerCode.isEmpty()) {
            db.openDatabase();
            // Look up an existing location record for this customer
            CustomerRecord session = null;
            try {
                Cursor mCursor = db.getDatabase().rawQuery("select * from t_UpdateLocation where distrCode=? and salesmanCode = ? and routeCode = ? and customerCode = ?", new String[]{distrCode, salesmanCode, routeCode, customerCode});
                if (mCursor != null && mCursor.getCount() > 0) {
                    if (mCursor.moveToFirst()) {
                        // If several rows match, only the last row's flag and mobile number are
                        // kept.
                        do {
                            session = new CustomerRecord();
                            session.setUpdateFlag(mCursor.getString(mCursor.getColumnIndexOrThrow("updateFlag")).trim());
                            session.setMobile(mCursor.getString(mCursor.getColumnIndexOrThrow("mobileNo")).trim());
                        } while (mCursor.moveToNext());
                    }
                }
                if (mCursor != null) {
                    mCursor.close();
                }
                db.closeDatabase();
            } catch (Exception pException) {
                SalesHelper.getInstance().logException(TAG, "getUserCount: " + pException.getMessage(), pException);
            }
            ContentValues cv = new ContentValues();
            cv.put("distrCode", distrCode);
            cv.put("salesmanCode", salesmanCode);
            cv.put("routeCode", routeCode);
            cv.put("customerCode", customerCode);
            cv.put("latitude", latitude);
            cv.put("longitude", longitude);
            cv.put("date", DateUtils.getCurrentDateTime());
            cv.put("image", SalesHelper.getInstance().getImageBase64());
            cv.put("postalCode", strPinCode);
            cv.put("upload", "N");
            cv.put("mobileNo", strMobileNo);
            cv.put("updateFlag", updateFlag);
            if (session == null) {
                db.getDatabase().insert("t_UpdateLocation", null, cv);
            }else if(updateFlag.equalsIgnoreCase(session.getUpdateFlag())){
                db.deleteUpdateLocation(distrCode, salesmanCode,customerCode);
                db.getDatabase().insert("t_UpdateLocation", null, cv);
            }else{
                // A different kind of update already exists, so mark the record as both
                cv.put("updateFlag", "B");
                // An "M" update keeps the stored image by leaving it out of the update. Any other
                // flag keeps the stored mobile number instead.
                if("M".equalsIgnoreCase(updateFlag)){
                    cv.remove("image");
                    db.getDatabase().update("t_UpdateLocation", cv, "distrCode=? and salesmanCode = ? and routeCode = ? and customerCode = ?", new String[]{distrCode, salesmanCode, routeCode, customerCode});
                }else {
                    cv.remove("mobileNo");
                    db.getDatabase().update("t_UpdateLocation", cv, "distrCode=? and salesmanCode = ? and routeCode = ? and customerCode = ?", new String[]{distrCode, salesmanCode, routeCode, customerCode});
                }

            }
        }else {
            // Without a customer code, the location is recorded at distributor level, with no
            // route, customer, mobile number or flag.
            ContentValues c = new ContentValues();
            c.put("distrCode", distrCode);
            c.put("salesmanCode", salesmanCode);
            c.put("latitude", latitude);
            c.put("longitude", longitude);
            c.put("date", DateUtils.getCurrentDateTime());
            c.put("image", SalesHelper.getInstance().getImageBase64());
            c.put("postalCode", strPinCode);
            c.put("upload", "N");
            db.getDatabase().insert("t_distupdateLocation", null, c);
        }
    }

    public void deleteOpeningStock(ProductDbHelper db, String prodCode) {
        String[] whereArgs = {prodCode, "N"};
        // Removes unuploaded opening stock for the product regardless of distributor, then closes
        // the database.
        db.getDatabase().delete("t_Opening_Stock", "ProdCode=? and upload=?", whereArgs);
        db.closeDatabase();
    }

    /**
     * Returns unuploaded sales returns for one retailer on a route, read according to the return
     * type.
     */
    public List<ReasonItem> getSalesReturns(ProductDbHelper db, String distrCode, String salesmanCode, String strOutletCount, String customerCode, String pstrMType) {
        List<ReasonItem> mSalesReturnItems = new ArrayList<>();
        String lQuery ="";
        // "Y" reads batch, rate and invoiced and returned quantities from the reference invoice
        // detail. "N" reads batch and price from the van sales products. pstrMType is also bound
        // as the return type filter.
        if(pstrMType.equalsIgnoreCase("Y"))
            lQuery = "SELECT DISTINCT sr.salesReturnRefNo,sr.retlrCode,sr.prodCode,p.prodBatchCode,sr.salQty,sr.unSalQty,sr.image,p.prodShortName,sr.UnsalReasonCode,sr.UnsalReasonName,p.sellRate,sr.ReasonCode,sr.ReasonName, p.invoiceQty , p.returnQty from t_SalesReturn sr INNER JOIN t_SalesReferenceInvoiceDetail p ON sr.prodCode=p.prodCode LEFT JOIN m_Reasons r ON sr.reasonCode=r.reasonCode WHERE sr.distrCode = ? AND sr.salesmanCode = ? AND sr.routeCode = ? AND sr.retlrCode = ? AND upload = 'N' AND sr.returnType = ? group by sr.prodCode";
        else if(pstrMType.equalsIgnoreCase("N"))
            lQuery = "SELECT DISTINCT sr.salesReturnRefNo,sr.retlrCode,sr.prodCode,p.BatchCode,sr.salQty,sr.unSalQty,sr.image,p.prodShortName,sr.UnsalReasonCode,sr.UnsalReasonName,p.sellPrice,sr.ReasonCode,sr.ReasonName from t_SalesReturn sr INNER JOIN m_Vansales_Products p ON sr.prodCode=p.prodCode LEFT JOIN m_Reasons r ON sr.reasonCode=r.reasonCode WHERE sr.distrCode = ? AND sr.salesmanCode = ? AND sr.routeCode = ? AND sr.retlrCode = ? AND upload = 'N' AND sr.returnType = ? group by sr.prodCode";

        // Grouping by product yields one row per product, even when it has several returns or
        // batches.
        Cursor mCursor = db.getDatabase().rawQuery(lQuery, new String[]{distrCode, salesmanCode, strOutletCount,customerCode,pstrMType});
        if (mCursor != null && mCursor.getCount() > 0) {
            if (mCursor.moveToFirst()) {
                do {
                    ReasonItem vanProduct = new ReasonItem();
                    if(pstrMType.equalsIgnoreCase("Y")) {
                        vanProduct.setProdBatchCode(mCursor.getString(mCursor.getColumnIndexOrThrow("prodBatchCode")));
                        vanProduct.setSellPrice(mCursor.getDouble(mCursor.getColumnIndexOrThrow("sellRate")));
                        vanProduct.setInvoiceQty(mCursor.getInt(mCursor.getColumnIndexOrThrow("invoiceQty")));
                        vanProduct.setReturnQuantity(mCursor.getInt(mCursor.getColumnIndexOrThrow("returnQty")));
                    }else {
                        vanProduct.setProdBatchCode(mCursor.getString(mCursor.getColumnIndexOrThrow("BatchCode")));
                        vanProduct.setSellPrice(mCursor.getDouble(mCursor.getColumnIndexOrThrow("SellPrice")));
                    }
                    vanProduct.setProdCode(mCursor.getString(mCursor.getColumnIndexOrThrow("ProdCode")));
                    vanProduct.setProdShortName(mCursor.getString(mCursor.getColumnIndexOrThrow("ProdShortName")));
                    vanProduct.setReasonCode(mCursor.getString(mCursor.getColumnIndexOrThrow("ReasonCode")));
                    vanProduct.setReasonName(mCursor.getString(mCursor.getColumnIndexOrThrow("ReasonName")));
                    vanProduct.setRetlrCode(mCursor.getString(mCursor.getColumnIndexOrThrow("RetlrCode")));
                    vanProduct.setSalQty(mCursor.getInt(mCursor.getColumnIndexOrThrow("SalQty")));
                    vanProduct.setUnSalQty(mCursor.getInt(mCursor.getColumnIndexOrThrow("UnSalQty")));
                    vanProduct.setReturnImage(mCursor.getString(mCursor.getColumnIndexOrThrow("image")));
                    vanProduct.setUnSalReasonCode(mCursor.getString(mCursor.getColumnIndexOrThrow("UnsalReasonCode")));
                    vanProduct.setUnSalReasonName(mCursor.getString(mCursor.getColumnIndexOrThrow("UnsalReasonName")));
                    vanProduct.setReferenceNo(mCursor.getString(mCursor.getColumnIndexOrThrow("SalesReturnRefNo")));
                    mSalesReturnItems.add(vanProduct);
                } while (mCursor.moveToNext());
            }
        }
        if (mCursor != null) {
            mCursor.close();
        }
        return mSalesReturnItems;
    }

    /*
     * Reads and writes the local SQLite tables for sales returns, stock take, deliveries, reference
     * invoices and loading stock. insertSalesReturn and insertStockTake take distributor and salesman
     * codes from the fields. The other methods use the codes passed to them.
     */

    public void insertSalesReturn(ProductDbHelper productDb, String type, String routeCode, String customerCode, String date, ReasonItem item, String channelName, long startTime, long endTime, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        // The invoiceNo column holds the type argument.
        values.put("invoiceNo", type);
        values.put("distrCode", this.distrCode);
        values.put("salesmanCode", this.salesmanCode);
        values.put("routeCode", routeCode);
        values.put("ProdName", item.getProdName());
        values.put("ProdShortName", item.getProdShortName());
        values.put("RetlrCode", customerCode);
        values.put("ReturnDate", date);
        values.put("BatchCode", item.getProdBatchCode());
        values.put("SalesReturnRefNo", item.getReferenceNo());
        values.put("ProdCode", item.getProdCode());
        values.put("ReasonCode", item.getReasonCode());
        values.put("ReasonName", item.getReasonName());
        values.put("SalQty", Integer.valueOf(item.getSalQty()));
        values.put("returnQty", Integer.valueOf(item.getReturnQuantity()));
        values.put("UnsalReasonCode", item.getUnSalReasonCode());
        values.put("UnsalReasonName", item.getUnSalReasonName());
        values.put("UnSalQty", Integer.valueOf(item.getUnSalQty()));
        // Gross amount and selling price are both taken from the item's selling price. Locale.US
        // keeps a dot as the decimal separator, so 12.5 is stored as "12.50" on every device.
        values.put("totGrossAmt", String.format(Locale.US, "%.2f", Double.valueOf(item.getSellPrice())));
        values.put("SellPrice", String.format(Locale.US, "%.2f", Double.valueOf(item.getSellPrice())));
        values.put("returnType", channelName);
        values.put("image", item.getReturnImage());
        values.put("startTime", Long.valueOf(startTime));
        values.put("endTime", Long.valueOf(endTime));
        values.put("latitude", Double.valueOf(latitude));
        values.put("longitude", Double.valueOf(longitude));
        // "N" marks the row as still waiting for upload.
        values.put("upload", "N");
        // Salable returned goods are added back to loading stock only when the
        // "addSalableToAvailableStk" setting is "Y" and the salable quantity is above zero. This
        // runs before the return row is inserted.
        if (productDb.lookupStringByKey("addSalableToAvailableStk").equals("Y")) {
            if (item.getSalQty() > 0) {
                saveLoadingStock(productDb.getDatabase(), item);
            }
        }
        productDb.getDatabase().insert("t_SalesReturn", null, values);
    }

    /**
     * Deletes only rows not yet uploaded (upload 'N') that match distributor, salesman, route,
     * retailer, product and batch. The database is closed afterwards, so callers must fetch a
     * handle again before writing.
     */
    public void deleteStockTake(DatabaseConnection db, String distrCode, String salesmanCode, String routeCode, String outletCode, OrderProduct orderProduct) {

        db.getDatabase().delete("t_StockTake", "distrCode=? and  salesmanCode=? and routeCode=? and RetlrCode=? and ProdCode=? and BatchCode=? and upload=?"
                , new String[]{distrCode, salesmanCode, routeCode,
                        outletCode, orderProduct.getProdCode(),orderProduct.getProdBatchCode(), "N"});
        db.closeDatabase();
    }

    /**
     * Builds one inventory line per delivery-detail row of the order. An order with no rows
     * returns an empty list. The cursor is always closed.
     */
    List<ProductInventoryLine> getDeliveryProducts(ProductDbHelper productDb, String distrCode, String orderNo, String customerCode) {
        Cursor cursor = null;
        List<ProductInventoryLine> itemList = new ArrayList<ProductInventoryLine>();
        AppPreferences pref = AppPreferences.getInstance();
        try {
            SQLiteDatabase database = productDb.getReadableDatabase();
            cursor = database.rawQuery("SELECT dd.orderNo, dd.prodCode, dd.prodBatchCode, dd.MRP, dd.sellRate, dd.OrderQty, dd.servicedQty, dd.ReasonCode, dd.ReasonName, dd.OrderValue, dd.orderNo, prods.ProdName, prods.ProdShortName, prods.primaryDisc, prods.prodNetWgt,\n" +
                    " prods.prodWgtType,\n" +
                    " prods.prodhiervalname,\n" +
                    " prods.productHierPath,\n" +
                    " prods.productHierPathName,\n" +
                    " prods.brandName,\n" +
                    " prods.brandCode,\n" +
                    "       ls.availQty, \n" +
                    "       ls.invoiceNo, \n" +
                    "       ls.lastOrdQty, \n" +
                    "       ls.totOrdQty, \n" +
                    "       dh.isCompleted \n" +
                    " FROM t_deliveryDetail dd \n" +
                    "       LEFT JOIN m_Products prods \n" +
                    "              ON dd.prodCode = prods.ProdCode \n" +
                    "       LEFT JOIN t_loadingStock ls \n" +
                    "              ON dd.prodCode = ls.prodCode \n" +
                    "       INNER JOIN t_deliveryHeader dh \n" +
                    "              ON dd.orderNo = dh.orderNo \n" +
                    "WHERE  dd.distrCode= ? AND dd.orderNo= ?", new String[]{distrCode, orderNo});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            // Each result row gets its own one-element detail list, so lines for
                            // the same product are never merged here.
                            List<DeliveryProdInvDetail> invoiceDetailList = new ArrayList<>();
                            int index;
                            ProductInventoryLine stockItem = new ProductInventoryLine();
                            // The distributor code stored on each line comes from the
                            // PREF_DISTRCODE preference, not from the distrCode argument used to
                            // filter the query.
                            stockItem.setDistrCode(pref.getString("PREF_DISTRCODE"));
                            index = cursor.getColumnIndexOrThrow("prodCode");
                            stockItem.setProdCode(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("ProdName");
                            stockItem.setProdName(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("ProdBatchCode");
                            stockItem.setProdBatchCode(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("MRP");
                            stockItem.setMrp(Double.parseDouble(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("sellRate");
                            stockItem.setSellRate(Double.parseDouble(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("orderValue");
                            stockItem.setTotOrderValue(Double.parseDouble(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("OrderQty");
                            stockItem.setTotOrderQty(Integer.parseInt(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("availQty");
                            stockItem.setTotAvailableQty(cursor.getInt(index));
                            index = cursor.getColumnIndexOrThrow("invoiceNo");
                            stockItem.setStockNo(cursor.getString(index));
                            stockItem.setCustomerCode(customerCode);
                            index = cursor.getColumnIndexOrThrow("isCompleted");
                            // A header marked "P" (any case) takes the serviced quantity from
                            // servicedQty. Any other status treats the whole ordered quantity as
                            // serviced.
                            if (cursor.getString(index).equalsIgnoreCase("P")) {
                                index = cursor.getColumnIndexOrThrow("servicedQty");
                                stockItem.setTotServicedQty(Integer.parseInt(cursor.getString(index)));
                            } else {
                                index = cursor.getColumnIndexOrThrow("OrderQty");
                                stockItem.setTotServicedQty(Integer.parseInt(cursor.getString(index)));
                            }
                            DeliveryProdInvDetail item = new DeliveryProdInvDetail();
                            item.setDistrCode(pref.getString("PREF_DISTRCODE"));
                            index = cursor.getColumnIndexOrThrow("prodCode");
                            item.setProdCode(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("ProdName");
                            item.setProdName(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("ProdBatchCode");
                            item.setProdBatchCode(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("MRP");
                            item.setMrp(Double.parseDouble(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("sellRate");
                            item.setSellRate(Double.parseDouble(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("OrderQty");
                            item.setOrderQty((Integer.parseInt(cursor.getString(index))));
                            index = cursor.getColumnIndexOrThrow("orderValue");
                            item.setOrderValue(Double.parseDouble(cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("orderNo");
                            item.setOrderNo((cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("ReasonCode");
                            item.setReasonCode((cursor.getString(index)));
                            index = cursor.getColumnIndexOrThrow("ReasonName");
                            item.setReasonName((cursor.getString(index)));
                            item.setConfirmRefNo("");
                            item.setServicedValue(0D);

                            index = cursor.getColumnIndexOrThrow("isCompleted");
                            if (cursor.getString(index).equalsIgnoreCase("P")) {
                                index = cursor.getColumnIndexOrThrow("servicedQty");
                                item.setServicedQty(Integer.parseInt(cursor.getString(index)));
                            } else {
                                index = cursor.getColumnIndexOrThrow("OrderQty");
                                item.setServicedQty(Integer.parseInt(cursor.getString(index)));
                            }
                            invoiceDetailList.add(item);
                            stockItem.setDeliveryProdInvDetailModelList(invoiceDetailList);
                            itemList.add(stockItem);
                        } while (cursor.moveToNext());
                    }

                }
            }
        } finally {
            closeCursor(cursor);
        }
        return itemList;
    }

    /**
     * Writes one reference-invoice row per detail line, repeating the header values on each row.
     * An empty detail list inserts nothing. Rows start with return status "F" and upload flag "N".
     */
    public void insertInvoiceDetails(ProductDbHelper db, InvoiceResponse response, long startTime, long endTime, double latitude, double longitude) {
        InvoiceHeader requestedModel = response.getInvoiceHeaderList();
        List<InvoiceDetail> requestedDetailModel = requestedModel.getInvoiceDetailList();
        for (int i = 0; i < requestedModel.getInvoiceDetailList().size(); i++) {
            ContentValues values = new ContentValues();
            values.put("cmpCode", requestedModel.getCmpCode());
            values.put("distrCode", requestedModel.getDistrCode());
            values.put("customerCode", requestedModel.getCustomerCode());
            values.put("invoiceDt", requestedModel.getInvoiceDt());
            values.put("totGrossAmt", requestedModel.getTotGrossAmt());
            values.put("totAdditions", requestedModel.getTotAdditions());
            values.put("totDeductions", requestedModel.getTotDeductions());
            values.put("totTaxAmt", requestedModel.getTotTaxAmt());
            values.put("totNetAmt", requestedModel.getTotNetAmt());
            values.put("balanceOS", requestedModel.getBalanceOS());
            values.put("collectionStatus", requestedModel.getCollectionStatus());
            values.put("salesReturnStatus", "F");
            values.put("invoiceNumber", requestedModel.getInvoiceNumber());
            values.put("prodCode", requestedDetailModel.get(i).getProdCode());
            values.put("prodBatchCode", requestedDetailModel.get(i).getProdBatchCode());
            values.put("ProdShortName", requestedDetailModel.get(i).getProdName());
            values.put("totalOrdQty", requestedDetailModel.get(i).getTotalOrdQty());
            values.put("freeQty", requestedDetailModel.get(i).getFreeQty());
            values.put("MRP", requestedDetailModel.get(i).getMrp());
            values.put("sellRate", requestedDetailModel.get(i).getSellRate());
            values.put("actualSellRate", requestedDetailModel.get(i).getActualSellRate());
            values.put("grossAmt", requestedDetailModel.get(i).getGrossAmt());
            values.put("taxAmt", requestedDetailModel.get(i).getTaxAmt());
            values.put("splDiscAmt", requestedDetailModel.get(i).getSplDiscAmt());
            values.put("netAmt", requestedDetailModel.get(i).getNetAmt());
            values.put("invoiceQty", requestedDetailModel.get(i).getInvoiceQty());
            values.put("returnQty", requestedDetailModel.get(i).getReturnQty());
            // Remaining returnable quantity per line, invoiced minus already returned; for example
            // 10 invoiced and 3 returned stores 7, and getInvoiceDetails reports this column as
            // the return quantity.
            values.put("returnTempQty", (requestedDetailModel.get(i).getInvoiceQty() - requestedDetailModel.get(i).getReturnQty()));
            values.put("stockType", requestedDetailModel.get(i).getStockType());
            values.put("uploadFlag", "N");
            values.put("modDt", requestedDetailModel.get(i).getModDt());
            values.put("startTime", startTime);
            values.put("endTime", endTime);
            values.put("latitude", latitude);
            values.put("longitude", longitude);
            db.getDatabase().insert("t_SalesReferenceInvoiceDetail", null, values);
        }

    }

    /**
     * Removes every loading-stock row, then closes the database.
     */
    public void clearLoadingStock(ProductDbHelper db) {
        db.getDatabase().execSQL((new StringBuilder()).append("DELETE FROM ").append("t_loadingStock").toString());
        db.closeDatabase();
    }

    /**
     * Returns only lines marked complete and not yet uploaded for the given invoice. An unknown
     * invoice gives an empty list.
     */
    public List<InvoiceDetail> getInvoiceDetails(ProductDbHelper productDb, String invoiceNumber) {
        List<InvoiceDetail> itemList = new ArrayList<InvoiceDetail>();
        Cursor cursor = productDb.getDatabase().rawQuery("SELECT * From t_SalesReferenceInvoiceDetail WHERE completeFlag='Y' AND uploadFlag='N' AND invoiceNumber=? ", new String[]{invoiceNumber});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        InvoiceDetail item = new InvoiceDetail();
                        int index = cursor.getColumnIndexOrThrow("cmpCode");
                        item.setCmpCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("distrCode");
                        item.setDistrCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("invoiceNumber");
                        item.setInvoiceNumber(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("prodCode");
                        item.setProdCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("prodBatchCode");
                        item.setProdBatchCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("returnTempQty");
                        // This reads returnTempQty, the remaining quantity, not the returnQty
                        // column.
                        item.setReturnQty(cursor.getInt(index));
                        index = cursor.getColumnIndexOrThrow("salesReturnStatus");
                        item.setReturnStatus(cursor.getString(index));
                        itemList.add(item);
                    } while (cursor.moveToNext());
                }

            }
        }
        if (cursor != null)
            cursor.close();
        return itemList;
    }

    public List<InvoiceHeader> getInvoices(ProductDbHelper productDb) {
        List<InvoiceHeader> list = new ArrayList<InvoiceHeader>();
        // GROUP BY invoiceNumber with SELECT * gives one row per invoice, taking the other columns
        // from one row of the group. The header fields match across rows only when the whole
        // invoice was written by a single insertInvoiceDetails call, which repeats them on every
        // line.
        Cursor cursor = productDb.getDatabase().rawQuery("SELECT * From t_SalesReferenceInvoiceDetail WHERE completeFlag='Y' AND uploadFlag='N' group by invoiceNumber", null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        InvoiceHeader item = new InvoiceHeader();
                        int index = cursor.getColumnIndexOrThrow("cmpCode");
                        item.setCmpCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("distrCode");
                        item.setDistrCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("invoiceNumber");
                        item.setInvoiceNumber(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("customerCode");
                        item.setCustomerCode(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("salesReturnStatus");
                        item.setSalesReturnStatus(cursor.getString(index).trim());
                        // This runs a second query on the same database while this cursor is still
                        // open. Details are filtered by the same completeFlag and uploadFlag rules
                        // as the headers.
                        item.setInvoiceDetailList(getInvoiceDetails(productDb, item.getInvoiceNumber()));

                        // Time and location columns are read as text; SQLite converts stored
                        // numbers to strings.
                        index = cursor.getColumnIndexOrThrow("startTime");
                        item.setStartTime(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("endTime");
                        item.setEndTime(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("latitude");
                        item.setLatitude(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("longitude");
                        item.setLongitude(cursor.getString(index).trim());
                        index = cursor.getColumnIndexOrThrow("longitude");
                        item.setLongitude(cursor.getString(index).trim());
                        list.add(item);
                    } while (cursor.moveToNext());
                }

            }
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    // only the first screen of the sequence is marked visible
    public void insertOutletVisitSequence(ProductDbHelper productDb, String customerCode, List<QuickViewItem> list) {
        for (int i = 0; i < list.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("customerCode", customerCode);
            values.put("screenName", list.get(i).getName());
            values.put("sequence", list.get(i).getSequence());
            if (i == 0) {
                // The flag is stored as the text "true" or "false".
                values.put("isSequenceVisible", Boolean.TRUE.toString());
            } else {
                values.put("isSequenceVisible", Boolean.FALSE.toString());
            }
            productDb.getDatabase().insert("c_outlet_visit_sequence", null, values);
            // The database is closed after every insert, so each loop pass fetches it again
            // through getDatabase.
            productDb.closeDatabase();
        }
    }

    /**
     * Same matching rule as deleteStockTake, applied to order bookings. This also closes the
     * database afterwards.
     */
    public void deleteOrderBooking(DatabaseConnection db, String distrCode, String salesmanCode, String routeCode, String outletCode, OrderProduct orderProduct) {
        db.getDatabase().delete("t_OrderBooking", "distrCode=? and  salesmanCode=? and routeCode=? and RetlrCode=? and ProdCode=? and BatchCode=? and upload=?"
                , new String[]{distrCode, salesmanCode, routeCode,
                        outletCode, orderProduct.getProdCode(),orderProduct.getProdBatchCode(), "N"});
        db.closeDatabase();
    }

    public void insertStockTake(ProductDbHelper dbHelper, String stockTakeNo, String routeCode, String customerCode, String orderDate, List<OrderProduct> mOrderedItem) {
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            for (OrderProduct orderProduct : mOrderedItem) {
                // An existing unuploaded row for this product and batch is removed first, so
                // saving again replaces it. Items that are deselected or have a zero stock-check
                // quantity are removed and not inserted again.
                if (hasStockTake(dbHelper, distrCode, salesmanCode, routeCode, customerCode, orderProduct)) {
                    deleteStockTake(dbHelper, distrCode, salesmanCode, routeCode, customerCode, orderProduct);
                }
                // deleteStockTake closes the database, so a usable handle is fetched again
                database = resolveDatabase(dbHelper, database);
                if (orderProduct.getStockCheckQty() > 0 && orderProduct.isItemSelected()) {
                    ContentValues values = new ContentValues();
                    values.put("invoiceNo", stockTakeNo);
                    values.put("distrCode", distrCode);
                    values.put("salesmanCode", salesmanCode);
                    values.put("routeCode", routeCode);
                    values.put("RetlrCode", customerCode);
                    values.put("StockTakeDate", orderDate);
                    values.put("ProdCode", orderProduct.getProdCode());
                    values.put("BatchCode", orderProduct.getProdBatchCode());
                    values.put("StockQty", orderProduct.getStockCheckQty());
                    values.put("StockChecked", getStockCheckedFlag(orderProduct));
                    values.put("StockTakeReason", orderProduct.getStockTakeReason());
                    values.put("MRP", orderProduct.getMrp().doubleValue());
                    // New stock-take rows always start with status "i" and upload flag "N".
                    values.put("StockStatus", "i");
                    values.put("OrderValue", getStockOrderValueOrZero(orderProduct));
                    values.put("uomId", orderProduct.getStockUomId());
                    values.put("conversionFactor", orderProduct.getStockConversionFactor());
                    values.put("DefaultUomid", orderProduct.getBaseUOM());
                    values.put("upload", "N");
                    database.insert("t_StockTake", null, values);
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "insertStockTake:Exception- " + e.getMessage());
        } finally {
            dbHelper.closeDatabase();
        }
    }

    /**
     * When several loading-stock rows match, the last row read sets the values. With no match, the
     * returned product keeps its default quantities.
     */
    public OrderProduct getLoadingStockQuantities(ProductDbHelper productDb, String prodCode, String batchCode) {
        OrderProduct orderProduct = new OrderProduct();
        Cursor cursor = null;
        try {
            cursor = productDb.getDatabase().rawQuery("SELECT ls.availQty,ls.totOrdQty, ls.lastOrdQty " +
                    "FROM t_loadingStock ls WHERE ProdCode=? AND BatchCode=?", new String[]{prodCode, batchCode});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int index;
                            index = cursor.getColumnIndexOrThrow("availQty");
                            orderProduct.setAvailQty(cursor.getInt(index));
                            index = cursor.getColumnIndexOrThrow("totOrdQty");
                            orderProduct.setTotQty(cursor.getInt(index));
                            index = cursor.getColumnIndexOrThrow("lastOrdQty");
                            orderProduct.setLastOrdQty(cursor.getInt(index));

                        } while (cursor.moveToNext());
                    }

                }
            }
        } finally {
            closeCursor(cursor);
        }
        return orderProduct;
    }

    /**
     * True when at least one confirmation row exists for the distributor, salesman and retailer.
     * The cursor is closed on both paths.
     */
    public Boolean hasOrderConfirmation(ProductDbHelper productDb, String distCode,String SalesmanCode,String customerCode) {
        Cursor cursor = productDb.getReadableDatabase().rawQuery("SELECT * FROM t_OrderConfirmation where distrCode =? AND "+
                "salesmanCode =? AND "+
                "RetlrCode =?",
                new String[]{distCode,SalesmanCode,customerCode});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Matches on product and batch; deletePartialReturnByProduct removes all batches of the
     * product.
     */
    public void deletePartialReturn(ProductDbHelper productDb, String distrCode, String prodCode, String batchCode, String upload) {
        productDb.getDatabase().delete("t_PurchasePartialReturn", "distrCode=? and  prodCode=? and batchCode=? AND upload = ?", new String[]{distrCode, prodCode, batchCode, upload});
    }

    /**
     * DISTINCT applies to the whole selected row, so a product appears once for each distinct
     * combination of the listed columns.
     */
    public List<OrderProduct> getStockCheckItems(ProductDbHelper helper, String distrCode, String salesmanCode, String table) {
        Cursor cursor = null;
        List<OrderProduct> mItemList = new ArrayList<OrderProduct>();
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
                "       LEFT JOIN "+table+" p\n" +
                "              ON ob.prodcode = p.prodcode\n" +
                "                 AND ob.mrp = p.mrp\n" +
                "                 AND ob.distrcode = p.distrcode\n" +
                "                 AND ob.salesmancode = p.salesmancode\n" +
                "WHERE  p.distrcode = ? \n" +
                "       AND p.salesmancode = ? and ob.StockStatus = 'C' ";

        try {
            cursor = helper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int index;
                            OrderProduct sync = new OrderProduct();
                            index = cursor.getColumnIndexOrThrow("BatchCode");
                            sync.setProdBatchCode(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("ProdCode");
                            sync.setProdCode(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("ProdName");
                            sync.setProdName(cursor.getString(index).trim());
                            index = cursor.getColumnIndexOrThrow("SellPrice");
                            sync.setSellPrice(BigDecimal.valueOf(cursor.getDouble(index)));
                            index = cursor.getColumnIndexOrThrow("MRP");
                            sync.setMrp(BigDecimal.valueOf(cursor.getDouble(index)));
                            index = cursor.getColumnIndexOrThrow("StockQty");
                            sync.setQuantity(cursor.getDouble(index));
                            index = cursor.getColumnIndexOrThrow("recievedQty");
                            sync.setReceivedQty(cursor.getDouble(index));
                            index = cursor.getColumnIndexOrThrow("OrderValue");
                            sync.setOrderValue(BigDecimal.valueOf(cursor.getDouble(index)));
                            index = cursor.getColumnIndexOrThrow("uomId");
                            sync.setBaseUOM(cursor.getString(index));
                            index = cursor.getColumnIndexOrThrow("StockInHand");
                            sync.setStockInHand(cursor.getInt(index));
                            index = cursor.getColumnIndexOrThrow("availQty");
                            int quantity = cursor.getInt(index);
                            // A negative available quantity is shown as zero; for example -3
                            // becomes 0.
                            if (quantity < 0) {
                                quantity = 0;
                            }
                            sync.setAvailQty(quantity);
                            mItemList.add(sync);
                        } while (cursor.moveToNext());
                    }

                }
            }
        } finally {
            closeCursor(cursor);
        }
        return mItemList;
    }

    /**
     * Without a batch filter, every batch of the product with the given upload flag is removed.
     */
    public void deletePartialReturnByProduct(ProductDbHelper productDb, String distrCode, String prodCode, String upload) {
        productDb.getDatabase().delete("t_PurchasePartialReturn",
                "distrCode =? AND ProdCode =? AND upload =?", new String[]{distrCode, prodCode, upload});
    }

    /**
     * Returns every row of r_mtd_efficiency_report; the distrCode and salesmanCode arguments do
     * not filter it. The "eco" column is stored as the billed-outlet count.
     */
    public List<FieldEfficiencySummary> getEfficiencyReports(ProductDbHelper productDb, String distrCode, String salesmanCode) {
        Cursor cursor = null;
        List<FieldEfficiencySummary> mSalesList = new ArrayList<FieldEfficiencySummary>();

        try {
            cursor = productDb.getReadableDatabase().rawQuery("SELECT * FROM r_mtd_efficiency_report", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int transactionIndex;
                            FieldEfficiencySummary orderPreview = new FieldEfficiencySummary();
                            transactionIndex = cursor.getColumnIndexOrThrow("channelCode");
                            orderPreview.setChannelCode(cursor.getString(transactionIndex));
                            transactionIndex = cursor.getColumnIndexOrThrow("groupCode");
                            orderPreview.setGroupCode(cursor.getString(transactionIndex));
                            transactionIndex = cursor.getColumnIndexOrThrow("groupName");
                            orderPreview.setGroupName(cursor.getString(transactionIndex));
                            transactionIndex = cursor.getColumnIndexOrThrow("totalordervalue");
                            orderPreview.setTotAmout(cursor.getDouble(transactionIndex));
                            transactionIndex = cursor.getColumnIndexOrThrow("eco");
                            orderPreview.setBilledOutlet(cursor.getInt(transactionIndex));
                            mSalesList.add(orderPreview);
                        } while (cursor.moveToNext());

                    }

                }
            }
        } finally {
            closeCursor(cursor);
        }
        return mSalesList;
    }

    /*
     * SQLite reads and deletes for orders, returns, collections, location updates and odometer data.
     * Several queries change with the logged-in user type stored in preferences: OTC, MDSR, or
     * anything else.
     */

    /**
     * Only rows flagged M or B count as pending. Any exception is reported as false, the same as
     * having no pending update.
     */
    public Boolean hasPendingLocationUpdate(ProductDbHelper ddh, String salesmCode, String customerCode ) {
        Boolean pendingLocationUpdate = false;
        SQLiteDatabase db = ddh.getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM t_UpdateLocation where salesmanCode =? AND customerCode =? AND (updateFlag =? or updateFlag =?)",
                    new String[]{salesmCode, customerCode, "M", "B"});
            if (cursor.getCount() > 0) {
                pendingLocationUpdate = true;
                cursor.close();
            }else{
                pendingLocationUpdate = false;
                cursor.close();
            }
        } catch (Exception ignore) {
            return false;
        }
        return pendingLocationUpdate;
    }

    public void deleteLocationUpdate(ProductDbHelper ddh, String distributorCode,
                           String salesmanCode1, String customer) {
        SQLiteDatabase db = ddh.getDatabase();
        // Without a customer the distributor-level location update is removed
        if (customer == null || customer.isEmpty()) {
            String[] args1 = {distributorCode,
                    salesmanCode1
                  };
            db.delete(
                    "t_distupdateLocation",
                    "distrCode=? AND salesmanCode=?",
                    args1);
        } else {
            // With a customer, only that customer's row in t_UpdateLocation is removed and the
            // distributor-level table is untouched.
            String[] args1 = {distributorCode,
                    salesmanCode1,
                    customer
            };
            db.delete(
                    "t_UpdateLocation",
                    "distrCode=? AND salesmanCode=? AND customerCode=?",
                    args1);
        }
    }

    public List<OrderProduct> loadRoutes(ProductDbHelper ddh,
            String distrCode1, String salesmanCode1)
    {
        List<OrderProduct> orderList = new ArrayList<>();

        final PreferenceManager pref = PreferenceManager.getInstance();
        Cursor cursor = null;
        String selectQuery = "";
        boolean otcOrMdsrUser = isOtcOrMdsrUser();
        if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
            // The first half takes customers from m_otcRouteCustomerMapping and the second takes
            // new retailers, whose routeCode is matched directly against cmpRouteCode. UNION
            // merges routes that appear in both halves.
            selectQuery = "SELECT distinct orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN m_otcRouteCustomerMapping AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.cmpRouteCode\n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.cmpCustomerName\n" +
                    "\tunion\n" +
                    "\tSELECT distinct orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN t_NewRetailer AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.routeCode\n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.customerName";
        }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
            // This query only lists routes with a visit marked orderVisit = 'Y' and does not
            // filter by distributor or salesman.
            selectQuery="select distinct(trv.routeCode), " +
                    " rou.routeName from t_RetailerVisit " +
                    " as trv \n" +
                    "inner join t_selected_route rou " +
                    "on trv.routeCode = rou.routeCode and trv.orderVisit = 'Y'";
        }else {
            // Only completed bookings produce a route, and each route appears once because of
            // DISTINCT.
            selectQuery = "select distinct(rou.routeCode), rou.routeName from t_OrderBooking as tob inner join m_route as rou on rou.routeCode=tob.routeCode\n " +
                    "               where tob.completeFlag = 'Y' and tob.distrCode = ? and tob.salesmanCode = ?";
        }
        try {
            SQLiteDatabase db = ddh.getReadableDatabase();
            // OTC and MDSR queries take no arguments
            cursor = db.rawQuery(selectQuery, otcOrMdsrUser ? new String[]{} : new String[]{distrCode1, salesmanCode1});

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        final OrderProduct orderProduct = new OrderProduct();
                        orderProduct.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                        // OTC summaries filter on orm.cmpRouteCode, so this branch passes the
                        // route code. The other branches pass the route name because their summary
                        // queries filter on routeName.
                        if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
                            orderProduct.setItemList(loadRetailerSummaries(ddh,
                                    distrCode1, salesmanCode1,
                                    cursor.getString(cursor.getColumnIndexOrThrow("routeCode"))));
                        }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
                            orderProduct.setItemList(loadRetailerSummaries(ddh,
                                    distrCode1, salesmanCode1,
                                    cursor.getString(cursor.getColumnIndexOrThrow("routeName"))));
                        }else {
                            orderProduct.setItemList(loadRetailerSummaries(ddh,
                                    distrCode1, salesmanCode1,
                                    cursor.getString(cursor.getColumnIndexOrThrow("routeName"))));
                        }
                        orderList.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The list is empty when no route has a matching booking.
        return orderList;
    }

    boolean hasUnuploadedOrder(ProductDbHelper ddh, String distributorCode,
                                 String salesmanCode, String routeCode,
                                 String customerCode) {
        boolean flag = false;
        SQLiteDatabase db = ddh.getDatabase();
        // A single row with upload = 'N' is enough to make the result true.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM t_OrderBooking o " +
                        "WHERE  o.distrCode= ? " +
                        "AND o.salesmanCode= ? " +
                        "AND o.routeCode = ? " +
                        "AND o.RetlrCode= ? " +
                        "AND o.upload = 'N'",
                new String[]{this.distrCode, this.salesmanCode, routeCode, customerCode});

        try {
            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
                cursor.close();
            }
        }finally {
            // The database is closed even when the query returned no rows.
            ddh.closeDatabase();
        }
        return flag;
    }

    public void deleteSalesReturns(ProductDbHelper ddh, String distributorCode,
                           String salesmanCode, String routeCode,
                           String customer, String completeFlag, String returnType) {

        SQLiteDatabase db = ddh.getDatabase();
        // The completeFlag argument is matched against the upload column, so the caller's value
        // decides which upload state is deleted.
        String[] args = {distributorCode,
                salesmanCode,
                routeCode,
                customer,
                completeFlag,
                returnType};
        db.delete(
                "t_SalesReturn",
                "distrCode=? and  salesmanCode=? and routeCode=? AND RetlrCode=? AND upload = ? AND returnType = ?",
                args);
    }

    /**
     * Despite its name, routename carries a route code for OTC users and a route name for everyone
     * else, matching what each query compares it against.
     */
    public List<OrderProduct> loadRetailerSummaries(
            ProductDbHelper ddh,
            String distributorCode, String salesmanCode,
            String routename)
    {
        List<OrderProduct> orderList = new ArrayList<>();
        final PreferenceManager pref = PreferenceManager.getInstance();
        Cursor cursor = null;
        String selectQuery = "";
        if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
            // The UNION covers customers from the OTC mapping table and newly added retailers;
            // identical rows from both halves appear once. Only completed lines with OrderQty
            // above zero are counted, so a retailer whose lines all have zero quantity is left
            // out.
            selectQuery = "SELECT orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName,\n" +
                    "\trou.cmpCustomerName AS customerName,\n" +
                    "\tCOUNT(DISTINCT (tob.ProdCode)) AS prodCount\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN m_otcRouteCustomerMapping AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName  FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.cmpRouteCode\n" +
                    "\tWHERE orm.cmpRouteCode = ? AND tob.completeFlag = 'Y' and tob.OrderQty>0 \n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.cmpCustomerName\n" +
                    "\tunion\n" +
                    "\tSELECT orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName,\n" +
                    "\trou.customerName AS customerName,\n" +
                    "\tCOUNT(DISTINCT (tob.ProdCode)) AS prodCount\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN t_NewRetailer AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName  FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.routeCode\n" +
                    "\tWHERE orm.cmpRouteCode = ? AND tob.completeFlag = 'Y'  and tob.OrderQty>0 \n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.customerName";
        }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
            // Counts are grouped per retailer inside the subquery, and the route-name filter is
            // applied to those grouped rows.
            selectQuery = "SELECT * FROM(select mr.customerName as customerName, count(Distinct(tob.ProdCode))as prodCount,rou.routeName\n" +
                    "\n" +
                    "from t_OrderBooking as tob inner join t_RetailerVisit mr on tob.RetlrCode = mr.customerCode\n" +
                    "\n" +
                    "inner join t_selected_route as rou on rou.routeCode=tob.routeCode\n" +
                    "\n" +
                    "                where tob.completeFlag = 'Y'  and tob.OrderQty>0 \n" +
                    "\n" +
                    "                group by tob.RetlrCode) WHERE routeName = ?";
        }else {
            selectQuery = "SELECT * FROM(select mr.customerName as customerName, count(Distinct(tob.ProdCode))as prodCount,rou.routeName \n" +
                    "from t_OrderBooking as tob inner join m_retailer as mr on tob.RetlrCode = mr.customerCode\n" +
                    "inner join m_route as rou on rou.routeCode=tob.routeCode\n" +
                    "                where tob.completeFlag = 'Y' and tob.OrderQty>0 and  tob.distrCode = ? and tob.salesmanCode = ?\n" +
                    "                group by tob.RetlrCode) WHERE routeName = ?\n" +
                    "\t\t\t\tunion\n" +
                    "SELECT * FROM(select mr.customerName as customerName, count(Distinct(tob.ProdCode))as prodCount,rou.routeName \n" +
                    "from t_OrderBooking as tob inner join t_NewRetailer as mr on tob.RetlrCode = mr.customerCode\n" +
                    "inner join m_route as rou on rou.routeCode=tob.routeCode\n" +
                    "                where tob.completeFlag = 'Y' and tob.OrderQty>0 and  tob.distrCode = ? and tob.salesmanCode = ?\n" +
                    "                group by tob.RetlrCode) WHERE routeName = ?";

        }

        try {
            SQLiteDatabase db = ddh.getReadableDatabase();

            // The argument arrays must follow the placeholder order of the matching query. OTC
            // binds the route code twice, once per UNION half. The default query binds
            // distributor, salesman and route once for each half, six values in all.
            if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
            cursor = db.rawQuery(selectQuery,
                    new String[]{routename, routename});
            }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
            cursor = db.rawQuery(selectQuery,
                        new String[]{routename});
            }else {
                cursor = db.rawQuery(selectQuery,
                        new String[]{distributorCode, salesmanCode, routename,
                                distributorCode, salesmanCode, routename});
            }

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        final OrderProduct orderProduct = new OrderProduct();
                        orderProduct.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                        orderProduct.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                        orderProduct.setNoOfItems(cursor.getInt(cursor.getColumnIndexOrThrow("prodCount")));
                        orderList.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return orderList;
    }

    public void deleteSalesReturnItem(ProductDbHelper ddh, String distributorCode,
                               String salesmanCode, String routeCode,
                               String prodCode, String customerCode,
                               String completeFlag) {
        SQLiteDatabase db = ddh.getDatabase();

        // The values follow the WHERE clause order, which puts the customer before the route.
        // Reordering either side deletes the wrong rows or none. completeFlag is matched against
        // the upload column.
        String arg[] = {distributorCode,
                salesmanCode,
                customerCode,
                routeCode,
                prodCode,completeFlag};
        db.delete(
                "t_SalesReturn",
                "distrCode =? AND salesmanCode =? AND RetlrCode =? AND routeCode =? AND ProdCode =? AND upload =?",
                arg);
    }

    public List<OdometerReading> loadOdometerReadings(DatabaseConnection databaseConnection, String distributorCode, String salesmanCode) {
        List<OdometerReading> odometerList = new ArrayList<>();
        Cursor cursor = null;
        // Sorting by id descending returns the highest id first.
        String selectQuery = "SELECT * FROM t_OdometerTotalDistance WHERE distrCode=? AND salesmanCode=?  ORDER BY id DESC ";
        SQLiteDatabase readableDatabase = databaseConnection.getDatabase();
        cursor = readableDatabase.rawQuery(selectQuery, new String[]{distributorCode, salesmanCode});

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    final OdometerReading odometerReading = new OdometerReading();
                    odometerReading.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    // Every column read here is trimmed, so each one must hold a value in every
                    // matching row.
                    odometerReading.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                    odometerReading.setOdoSalesManCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")).trim());
                    odometerReading.setRefCode(cursor.getString(cursor.getColumnIndexOrThrow("refCode")).trim());

                    odometerReading.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")).trim());
                    odometerReading.setStartLatitude(cursor.getString(cursor.getColumnIndexOrThrow("startLatitude")).trim());
                    odometerReading.setStartLongitude(cursor.getString(cursor.getColumnIndexOrThrow("startLongitude")).trim());
                    odometerReading.setEndLatitude(cursor.getString(cursor.getColumnIndexOrThrow("endLatitude")).trim());
                    odometerReading.setEndLongitude(cursor.getString(cursor.getColumnIndexOrThrow("endLongitude")).trim());
                    odometerReading.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")).trim());
                    odometerReading.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")).trim());
                    odometerReading.setStartTimeMillis(cursor.getString(cursor.getColumnIndexOrThrow("startTimeMillis")).trim());
                    odometerReading.setEndTimeMillis(cursor.getString(cursor.getColumnIndexOrThrow("endTimeMillis")).trim());
                    odometerReading.setManualStartMeterReading(cursor.getString(cursor.getColumnIndexOrThrow("manualStartMeterReading")).trim());
                    odometerReading.setManualEndMeterReading(cursor.getString(cursor.getColumnIndexOrThrow("manualEndMeterReading")).trim());
                    odometerReading.setManualMeterReadingDiff(cursor.getString(cursor.getColumnIndexOrThrow("manualDiffMeterReading")).trim());
                    odometerReading.setTotalReadingKms(cursor.getString(cursor.getColumnIndexOrThrow("totalReadingKms")).trim());
                    odometerReading.setTotalKms(cursor.getString(cursor.getColumnIndexOrThrow("totalKms")).trim());
                    odometerReading.setSalesmanInputDistance(cursor.getString(cursor.getColumnIndexOrThrow("salesmanInputDistance")).trim());

                    odometerList.add(odometerReading);
                } while (cursor.moveToNext());
            }
        }

        // The cursor is closed only after the loop; an exception while reading rows skips this
        // close.
        if (cursor != null)
            cursor.close();
        return odometerList;

    }

    public Boolean hasOrderedThisMonth(ProductDbHelper ddh, String distributorCode,
                                        String salesmanCode, String customerCode) {
        // Any query failure is reported as false, so callers cannot tell an error from "no order
        // this month".
        Boolean pendingLocationUpdate = false;
        SQLiteDatabase db = ddh.getReadableDatabase();
        try {
            // orderDate is stored in milliseconds; compare against the start of the current month in seconds
            Cursor cursor = db.rawQuery(
                    "SELECT * FROM r_prevOrderedProductDetails where distrCode =? AND salesmanCode =? AND customerCode =? AND cast(orderDate as int)/1000>=CAST(strftime('%s', date('now','start of month')) AS INT)",
                    new String[]{distributorCode, salesmanCode, customerCode});

            if (cursor.getCount() > 0) {
                pendingLocationUpdate = true;
                cursor.close();
            } else {
                pendingLocationUpdate = false;
                cursor.close();

            }
        } catch (Exception ignore) {
            return false;
        }
        return pendingLocationUpdate;
    }

    public void deleteCompletedInvoiceDetails(DatabaseConnection databaseConnection) {
        String whereClause = "completeFlag=?";
        String whereArgs[] = {"N"};
        databaseConnection.getDatabase().delete("t_SalesReferenceInvoiceDetail",
                whereClause,
                whereArgs);
        // The database is closed after every call, so callers that still need it must reopen it.
        databaseConnection.closeDatabase();
    }

    /**
     * sessionNo is bound as text, so it is compared against the SessionNo column by SQLite's usual
     * affinity rules.
     */
    public List<OdometerReading> loadVanLocations(DatabaseConnection databaseConnection, String distributorCode, String salesmanCode, int sessionNo) {
        List<OdometerReading> vanLocationList = new ArrayList<>();
        Cursor cursor = null;
        String selectQuery = "SELECT latitude, longitude FROM t_VanSalesOdometer WHERE distrCode=? AND salesmanCode=? AND SessionNo=?";
        SQLiteDatabase readableDatabase = databaseConnection.getDatabase();
        cursor = readableDatabase.rawQuery(selectQuery, new String[]{distributorCode, salesmanCode, String.valueOf(sessionNo)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    final OdometerReading vanSaleLocation = new OdometerReading();
                    // Rows need non-null latitude and longitude because both values are trimmed.
                    vanSaleLocation.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim());
                    vanSaleLocation.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")).trim());
                    vanLocationList.add(vanSaleLocation);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        return vanLocationList;
    }

    /**
     * Only rows for this invoice that are not yet uploaded (uploadFlag N) are removed; uploaded
     * rows stay.
     */
    public void deleteInvoiceDetails(DatabaseConnection databaseConnection, String refernceno) {
        String whereClause = "invoiceNumber=? and uploadFlag=?";
        String whereArgs[] = {refernceno, "N"};
        databaseConnection.getDatabase().delete("t_SalesReferenceInvoiceDetail",
                whereClause,
                whereArgs);
        databaseConnection.closeDatabase();
    }

    public List<OrderProduct> loadOpeningStock(ProductDbHelper ddh,
            String distrCode1)
    {
        List<OrderProduct> productsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only stock rows not yet uploaded for this distributor are loaded.
            cursor = ddh.getDatabase().rawQuery("SELECT * from t_Opening_Stock WHERE  distrcode = ? and upload = 'N'",
                            new String[]{distrCode1});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        OrderProduct openingStockOrderProduct = new OrderProduct();
                        // The trimmed text columns must be non-null in every matching row.
                        openingStockOrderProduct.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                        openingStockOrderProduct.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                        openingStockOrderProduct.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")).trim());
                        openingStockOrderProduct.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("StockTakeDate")).trim());
                        openingStockOrderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        openingStockOrderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        openingStockOrderProduct.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                        openingStockOrderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                        openingStockOrderProduct.setFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                        openingStockOrderProduct.setFreeUOM(cursor.getString(cursor.getColumnIndexOrThrow("freeUOM")));

                        openingStockOrderProduct.setUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty")));
                        openingStockOrderProduct.setUnSalUOM(cursor.getString(cursor.getColumnIndexOrThrow("UnSalUom")));

                        openingStockOrderProduct.setUnSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty2")));
                        openingStockOrderProduct.setUnSalUOM2(cursor.getString(cursor.getColumnIndexOrThrow("UnSalUom2")));

                        openingStockOrderProduct.setSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("SalQty2")));
                        openingStockOrderProduct.setSalUOM2(cursor.getString(cursor.getColumnIndexOrThrow("SalUom2")));

                        openingStockOrderProduct.setOfferQty2(cursor.getInt(cursor.getColumnIndexOrThrow("OfferQty2")));
                        openingStockOrderProduct.setOfferUOM2(cursor.getString(cursor.getColumnIndexOrThrow("OfferUom2")));

                        openingStockOrderProduct.setTotUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalUnSalQty")));
                        openingStockOrderProduct.setTotSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalSalQty")));
                        openingStockOrderProduct.setTotOfferQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalOfferQty")));

                        // BigDecimal.valueOf uses the double's shortest decimal form, so an MRP
                        // stored as 0.1 becomes exactly 0.1 rather than the long binary expansion
                        // of 0.1.
                        openingStockOrderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        openingStockOrderProduct.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                        openingStockOrderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        openingStockOrderProduct.setOrderValue(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue")));

                        productsList.add(openingStockOrderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is closed through the base class helper even if a column lookup throws.
            closeCursor(cursor);
        }
        return productsList;
    }

    public boolean isProductInLoadingStock(SQLiteDatabase sqLiteDatabase, String prodCode, String batchCode) {
        // LIMIT 1 is enough because only the existence of a row matters.
        Cursor cursor = sqLiteDatabase.rawQuery("select ProdCode from t_loadingStock where ProdCode =? AND BatchCode =? limit 1", new String[]{prodCode, batchCode});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                Log.d("TAG", "isProductExist: " + e.getMessage());
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    public void deleteCashCollections(ProductDbHelper ddh, String distributorCode,
                               String salesmanCode, String routeCode,
                               String customerCode) {
        SQLiteDatabase db = ddh.getDatabase();

        // The upload value is fixed to N, so collections already uploaded are never deleted here.
        String[] arg = {distributorCode,
                salesmanCode,
                routeCode,
                customerCode,"N"};
        db.delete(
                "t_CashCollection",
                "distrCode=? and  salesmanCode=? and routeCode=? " +
                        "AND customerCode=? AND upload = ?",
                arg);
    }

    public void deleteChequeCollections(ProductDbHelper ddh, String distributorCode,
                                  String salesmanCode, String routeCode,
                                  String customerCode) {

        SQLiteDatabase db = ddh.getDatabase();
        // As with cash collections, only rows with upload = 'N' are removed.
        String[] arg = {distributorCode,
                salesmanCode,
                routeCode,
                customerCode,"N"};
        db.delete(
                "t_ChequeCollection",
                "distrCode=? and  salesmanCode=? " +
                        "and routeCode=? AND customerCode=? AND upload = ?",
                arg);
    }

    /*
     * Repository of raw SQLite reads and deletes for order booking, loading stock, van sales stock,
     * deliveries, suggestions and brands. Each method gets its database through the helper passed in,
     * so this class keeps no connection of its own.
     */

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
     * missing from m_products are dropped; only the name comes from m_products. MRP, sellRate and
     * the values are read as strings.
     */
    public List<DeliveryItem> getDeliveryDetails(DatabaseConnection databaseHelper, String orderNo) {
        List<DeliveryItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            String query = " SELECT   ProdName , tdd.* FROM t_deliveryDetail tdd inner Join m_products mp on tdd.prodCode = mp.prodCode WHERE orderNo=?  ";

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

    /*
     * Reads and updates sales, collection, delivery and product rows for the app's SQLite screens.
     * Each query method returns an empty list, an empty string or null when nothing matches, and does
     * not throw for that case.
     */

    public List<OrderProduct> loadOrderProducts(DatabaseHelper2 databaseHelper, String distrCode) {
        String sqlQuery;
        ArrayList arrayList = new ArrayList();
        // The preference must hold a value, because equalsIgnoreCase is called on it directly.
        String user_type = AppPreferences.getInstance().getString("pref_logged_in_user_type");
        if (user_type.equalsIgnoreCase("OTC")) {
            // For OTC users the product join does not require matching distributor codes. For all
            // other users the product row must belong to the same distributor as the order. Both
            // queries return only rows not yet uploaded that have a positive quantity.
            sqlQuery = "SELECT o.BatchCode as BatchCode, o.prodCode as ProdCode,p.prodName as ProdName,p.prodShortName  as ProdShortName,o.orderQty as OrderQty," +
                    "o.uomId as uomId,o.taxPerProduct as taxPerProduct,o.schemeAmount as schemeAmount,o.netAmount as netAmount,\n" +
                    "            o.grossAmount as grossAmount,p.sellPrice as SellPrice,p.mrp as MRP,o.purchasePrice as purchasePrice, o.OrderValue as OrderValue\n" +
                    "FROM t_purchaseOrderBooking o\n" +
                    "INNER JOIN (\n\tSELECT prodCode as ProdCode,\n\t\tbatchCode as BatchCode,\n\t\tprodName as ProdName,\n\t\t" +
                    "prodShortName as ProdShortName,\n\t\tsellPrice as SellPrice,\n\t\tmrp as MRP\n\tFROM m_Vansales_Products\n\t) AS p\n\t" +
                    "ON o.prodCode = p.prodCode\n\t\tAND o.batchCode = p.batchCode\nWHERE o.distrCode = ? \n" +
                    "\tAND o.orderQty > 0\n\tAND upload = 'N'";
        }else {
            sqlQuery = "SELECT o.BatchCode, o.prodCode,p.prodName,p.prodShortName,o.orderQty,o.uomId,o.taxPerProduct,o.schemeAmount,o.netAmount,o.grossAmount," +
                    "p.sellPrice,p.mrp,o.purchasePrice, o.OrderValue FROM t_purchaseOrderBooking o,m_Vansales_Products p where o.prodCode=p.prodCode and p.BatchCode=o.BatchCode and o.distrCode=p.distrCode and o.distrCode=? and o.orderQty > 0 AND upload = 'N'";
        }
        Cursor rawQuery = databaseHelper.getDatabase().rawQuery(sqlQuery, new String[]{distrCode});
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            do {
                OrderProduct orderProduct = new OrderProduct();
                orderProduct.setProdCode(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ProdCode")).trim());
                orderProduct.setProdShortName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ProdShortName")).trim());
                // BigDecimal.valueOf goes through Double.toString, so a stored 0.1 becomes 0.1 and
                // not its long binary expansion.
                orderProduct.setSellPrice(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("SellPrice"))));
                orderProduct.setMrp(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("MRP"))));
                orderProduct.setPurchasePrice(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("purchasePrice")));
                orderProduct.setQuantity(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("OrderQty")));
                orderProduct.setUomId(rawQuery.getString(rawQuery.getColumnIndexOrThrow("uomId")));
                orderProduct.setOrderValue(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("OrderValue"))));
                orderProduct.setTax(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("taxPerProduct")));
                orderProduct.setSchemeAmount(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("schemeAmount"))));
                orderProduct.setNetAmount(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("netAmount"))));
                orderProduct.setTotalAmount(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("grossAmount"))));
                arrayList.add(orderProduct);
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    public String getCashAmount(DatabaseHelper2 databaseHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        Cursor rawQuery;
        String cashAmount;
        rawQuery = databaseHelper.getDatabase().rawQuery("SELECT * FROM 't_billingCollection' WHERE distrCode =?  AND salesmanCode =? AND routeCode =? AND customerCode = ? AND upload = 'N'", new String[]{distrCode, salesmanCode, routeCode, customerCode});
        if (rawQuery == null || rawQuery.getCount() <= 0 || !rawQuery.moveToFirst()) {
            cashAmount = null;
        } else {
            do {
                // Each row replaces the previous value, so the last matching row's cash amount is
                // returned. getInt drops any fraction, so 150.75 becomes "150".
                cashAmount = String.valueOf(rawQuery.getInt(rawQuery.getColumnIndexOrThrow("cashAmt")));
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return cashAmount;
    }

    List<String> getCategoryNames(DatabaseConnection databaseConnection) {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = databaseConnection.getReadableDatabase().rawQuery("SELECT Category FROM m_CategorySequence Order By SequenceNo", null);
        if (rawQuery != null && rawQuery.getCount() > 0) {
            // moveToNext from the initial position lands on the first row, so no moveToFirst is
            // needed here.
            while (rawQuery.moveToNext()) {
                arrayList.add(rawQuery.getString(rawQuery.getColumnIndexOrThrow("Category")).trim());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    public String getRouteName(DatabaseHelper2 databaseHelper, String cmpCode, String distrCode, String salesmanCode, String routeCode) {
        String routeName;
        Cursor rawQuery = databaseHelper.getDatabase().rawQuery(" SELECT  * FROM m_route WHERE cmpCode=? AND distrCode=? AND salesmanCode =? AND routeCode =? ", new String[]{cmpCode, distrCode, salesmanCode, routeCode});
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            do {
                // If several routes match, the last row's name is returned.
                routeName = rawQuery.getString(rawQuery.getColumnIndexOrThrow("routeName"));
            } while (rawQuery.moveToNext());
        } else {
            routeName = "";
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return routeName;
    }

    public List<BankName> getCashCollections(DatabaseHelper2 databaseHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        Cursor rawQuery;
        ArrayList arrayList = new ArrayList();
        rawQuery = databaseHelper.getDatabase().rawQuery("SELECT * FROM 't_CashCollection' WHERE distrCode =?  AND salesmanCode =? AND routeCode =? AND customerCode = ? AND upload = 'N'", new String[]{distrCode, salesmanCode, routeCode, customerCode});
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            do {
                BankName bankName = new BankName();
                // Cash rows get an empty bank name and "-" as the cheque number so they share one
                // shape with cheque rows.
                bankName.setBankName("");
                bankName.setCheque("-");
                // getInt drops any fraction of the stored amount.
                bankName.setAmount(rawQuery.getInt(rawQuery.getColumnIndexOrThrow("Cashamt")));
                bankName.setDate(rawQuery.getString(rawQuery.getColumnIndexOrThrow("collectionDate")));
                bankName.setMode("Cash");
                arrayList.add(bankName);
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    List<ValidationStep> getCategorySequences(DatabaseConnection databaseConnection) {
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = databaseConnection.getReadableDatabase().rawQuery("SELECT * FROM m_CategorySequence Order By SequenceNo", null);
        if (rawQuery != null && rawQuery.getCount() > 0) {
            // The outer moveToNext positions on the first row, and the inner loop then reads every
            // row through to the end.
            while (rawQuery.moveToNext()) {
                do {
                    arrayList.add(new ValidationStep(rawQuery.getString(rawQuery.getColumnIndexOrThrow("SequenceNo")).trim(), rawQuery.getString(rawQuery.getColumnIndexOrThrow("Category")).trim(), rawQuery.getString(rawQuery.getColumnIndexOrThrow("validation")).trim()));
                } while (rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    /**
     * Only the first matching row is read, and "" is returned when no branch applies or nothing
     * matches. When bySalesman is true the bound distributor and salesman come from this object's
     * fields, not from the arguments. The argument count must match the placeholders of the query
     * built for the same tableName, refNo and bySalesman. With refNo empty there are five values,
     * and with refNo set there are six, with refNo before the final "N".
     */
    public String getInvoiceNo(DatabaseHelper2 databaseHelper, String tableName, String routeCode, String retailerCode, String refNo, boolean bySalesman) {
        String query = SqlQueries.getInvoiceNoQuery(tableName, refNo, bySalesman);
        String invoiceNo = "";
        Cursor rawQuery = null;
        if (query != null && bySalesman) {
            if (refNo == null || refNo.isEmpty()) {
                rawQuery = databaseHelper.getDatabase().rawQuery(query, new String[]{this.distrCode, this.salesmanCode, routeCode, retailerCode, "N"});
            } else {
                rawQuery = databaseHelper.getDatabase().rawQuery(query, new String[]{this.distrCode, this.salesmanCode, routeCode, retailerCode, refNo, "N"});
            }
        } else if (tableName.equalsIgnoreCase("t_PurchasePartialReturn") && refNo != null && !refNo.isEmpty() && query != null) {
            // When bySalesman is false, t_PurchasePartialReturn is queried by distributor and refNo.
            // With refNo empty it is queried by distributor alone. Any other table gives no cursor.
            rawQuery = databaseHelper.getDatabase().rawQuery(query, new String[]{this.distrCode, refNo, "N"});
        } else if (tableName.equalsIgnoreCase("t_PurchasePartialReturn") && refNo != null && refNo.isEmpty() && refNo.equalsIgnoreCase("") && query != null) {
            rawQuery = databaseHelper.getDatabase().rawQuery(query, new String[]{this.distrCode, "N"});
        }
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            invoiceNo = rawQuery.getString(rawQuery.getColumnIndexOrThrow("invoiceNo"));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return invoiceNo;
    }

    public List<BankName> getChequeCollections(DatabaseHelper2 databaseHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        Cursor rawQuery;
        ArrayList arrayList = new ArrayList();
        rawQuery = databaseHelper.getDatabase().rawQuery("SELECT * FROM 't_ChequeCollection' WHERE distrCode =?  AND salesmanCode =? AND routeCode =? AND customerCode = ? AND upload = 'N'", new String[]{distrCode, salesmanCode, routeCode, customerCode});
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            do {
                BankName bankName = new BankName();
                bankName.setBankName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("bankName")));
                bankName.setCheque(rawQuery.getString(rawQuery.getColumnIndexOrThrow("instrument")));
                bankName.setAmount(rawQuery.getInt(rawQuery.getColumnIndexOrThrow("instrumentAmt")));
                bankName.setDate(rawQuery.getString(rawQuery.getColumnIndexOrThrow("instrumentDate")));
                bankName.setMode("Cheque");
                arrayList.add(bankName);
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return arrayList;
    }

    public Map<String, String> getEdgeSlabColors(DatabaseHelper2 databaseHelper, String companyId, String DistributorId, String RetailerId) {
        Map<String, String> productColorMap = new HashMap<>();
        Cursor cursor = null;

        try {
            // The left join keeps suggestions that have no slab, with a null colour, and those are
            // dropped below. A suggestion matches a slab when its parameterValue equals the type
            // and slab number joined by "~". For example, type "X" and slab 2 give "X~2".
            String query = "SELECT ps.prodCode,\n" +
                    "       ess.ParameterType,\n" +
                    "       ess.slabNo,\n" +
                    "       ess.LinePayout,\n" +
                    "       ess.paramColor\n" +
                    "FROM m_ProductSuggestions ps\n" +
                    "         LEFT JOIN m_EdgeSlabSettings ess\n" +
                    "                   ON ps.cmpCode = ess.cmpCode\n" +
                    "                       AND ps.distrCode = ess.distrCode\n" +
                    "                       AND ps.parameterValue = (ess.ParameterType || \"~\" || ess.slabNo)\n" +
                    "where ps.cmpCode = ?\n" +
                    "  AND ps.distrCode = ?\n" +
                    "  AND ps.RetlrCode = ?\n" +
                    "  AND ps.parameterValue LIKE 'DDCR003%'";

            String[] selectionArgs = { companyId, DistributorId, RetailerId };

            cursor = databaseHelper.getReadableDatabase().rawQuery(query, selectionArgs);

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    int productCodeIndex = cursor.getColumnIndexOrThrow("ProdCode");
                    int gradeIndex = cursor.getColumnIndexOrThrow("paramColor");

                    String productCode = cursor.getString(productCodeIndex);
                    String grade = cursor.getString(gradeIndex);

                    // Products without a slab colour are left out of the map
                    if (grade != null && !grade.isEmpty()) {
                        // If several rows share a product code, the later row's colour replaces
                        // the earlier one.
                        productColorMap.put(productCode, grade);
                    }

                } while (cursor.moveToNext());
            }
        } finally {
            closeCursor(cursor);
        }

        return productColorMap;
    }

    public List<ReasonEntry> getReasons(DatabaseHelper2 databaseHelper, String screenName) {
        ArrayList arrayList = new ArrayList();
        // ScreenName is compared without regard to case. Names are trimmed and codes are not.
        Cursor rawQuery = databaseHelper.getDatabase().rawQuery( "SELECT * FROM m_Reasons WHERE ScreenName = ? COLLATE NOCASE", new String[]{screenName});
        if (rawQuery != null && rawQuery.getCount() > 0) {
            if (rawQuery.moveToFirst()) {
                do {
                    ReasonEntry reasonEntry = new ReasonEntry();
                    reasonEntry.setReasonCode(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ReasonCode")));
                    reasonEntry.setReasonName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ReasonName")).trim());
                    arrayList.add(reasonEntry);
                } while(rawQuery.moveToNext());
            }
            rawQuery.close();
        }
        return arrayList;
    }

    public List<ReasonItem> getSalesReturns(DatabaseHelper2 databaseHelper, String cmpCode, String distrCode) {
        ArrayList arrayList = new ArrayList();
        // Grouping by sr.prodCode gives one row per product. The other columns come from one of
        // that product's rows, as SQLite picks.
        Cursor query = databaseHelper.getDatabase()
                .rawQuery("SELECT DISTINCT sr.retlrCode,sr.prodCode,p.BatchCode,sr.salQty,sr.unSalQty,p.prodShortName,r.reasonName,p.sellPrice,sr.ReasonCode,r.ReasonName from t_SalesReturn sr INNER JOIN m_Products p ON sr.prodCode=p.prodCode LEFT JOIN m_Reasons r ON sr.reasonCode=r.reasonCode WHERE p.cmpCode=? AND sr.distrCode = ? AND upload = 'N' group by sr.prodCode", new String[]{cmpCode, distrCode});
        if (query != null && query.getCount() > 0 && query.moveToFirst()) {
            do {
                ReasonItem reasonItem = new ReasonItem();
                reasonItem.setProdBatchCode(query.getString(query.getColumnIndexOrThrow("BatchCode")));
                reasonItem.setProdCode(query.getString(query.getColumnIndexOrThrow("ProdCode")));
                reasonItem.setProdShortName(query.getString(query.getColumnIndexOrThrow("ProdShortName")));
                reasonItem.setReasonCode(query.getString(query.getColumnIndexOrThrow("ReasonCode")));
                reasonItem.setReasonName(query.getString(query.getColumnIndexOrThrow("ReasonName")));
                reasonItem.setRetlrCode(query.getString(query.getColumnIndexOrThrow("RetlrCode")));
                reasonItem.setSalQty(query.getInt(query.getColumnIndexOrThrow("SalQty")));
                reasonItem.setUnSalQty(query.getInt(query.getColumnIndexOrThrow("UnSalQty")));
                reasonItem.setSellPrice(query.getDouble(query.getColumnIndexOrThrow("SellPrice")));
                arrayList.add(reasonItem);
            } while (query.moveToNext());
        }
        if (query != null) {
            query.close();
        }
        return arrayList;
    }

    /**
     * Only "SKU", "Category" and "Brand" produce entries, matched without regard to case. Any
     * other type returns an empty list.
     */
    public List<FilterProduct> getFilterProducts(DatabaseHelper2 databaseHelper, String filterType) {
        Cursor cursor;
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        if (filterType.equalsIgnoreCase("SKU")) {
            cursor = readableDatabase.rawQuery("SELECT  ProdName, ProdCode FROM m_products GROUP BY ProdCode ORDER BY ProdName ASC ", null);
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            FilterProduct filterProduct = new FilterProduct();
                            filterProduct.setFilterProductName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                            filterProduct.setFilterProductCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                            filterProduct.setFilterProductType(filterType);
                            arrayList.add(filterProduct);
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                closeCursor(cursor);
            }
        } else if (filterType.equalsIgnoreCase("Category")) {
            // The category filter uses the third hierarchy level, one entry per level code.
            cursor = readableDatabase.rawQuery("select hierlevelcode3, hierlevelname3 from m_order_product_filters group by hierlevelcode3 ORDER BY hierlevelname3 ASC", null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                try {
                    do {
                        FilterProduct filterProduct = new FilterProduct();
                        filterProduct.setFilterProductName(cursor.getString(cursor.getColumnIndexOrThrow("hierLevelName3")).trim());
                        filterProduct.setFilterProductCode(cursor.getString(cursor.getColumnIndexOrThrow("hierLevelCode3")).trim());
                        filterProduct.setFilterProductType(filterType);
                        arrayList.add(filterProduct);
                    } while (cursor.moveToNext());
                } finally {
                    closeCursor(cursor);
                }
            }else {
                // No hierarchy filters available: fall back to the product categories
                cursor = readableDatabase.rawQuery("SELECT  categoryName, categoryCode FROM m_products GROUP BY categoryCode ORDER BY categoryName ASC", null);
                try {
                    if (cursor != null) {
                        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            do {
                                FilterProduct filterProduct = new FilterProduct();
                                filterProduct.setFilterProductName(cursor.getString(cursor.getColumnIndexOrThrow("categoryName")).trim());
                                filterProduct.setFilterProductCode(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")).trim());
                                filterProduct.setFilterProductType(filterType);
                                arrayList.add(filterProduct);
                            } while (cursor.moveToNext());
                        }
                    }
                } finally {
                    closeCursor(cursor);
                }
            }
        } else if (filterType.equalsIgnoreCase("Brand")) {
            // Brand entries are added to the same list by loadFilterProducts.
            loadFilterProducts(filterType, arrayList, readableDatabase);
        }
        return arrayList;
    }

    public CustomerRecord getProductReason(DatabaseHelper2 databaseHelper, String retailerCode, String routeCode) {
        Cursor query;
        CustomerRecord customerRecord = null;
        try {
            query = databaseHelper.getDatabase()
                    .rawQuery("SELECT RetlrCode, productReasonCode, productReasonName FROM t_OrderBooking WHERE RetlrCode=? AND routeCode=?", new String[]{retailerCode, routeCode});
            // moveToLast means the reason comes from the last matching order row. The result stays
            // null when nothing matches or a query error is logged.
            if (query != null && query.getCount() > 0 && query.moveToLast()) {
                customerRecord = new CustomerRecord();
                customerRecord.setProductReason(query.getString(query.getColumnIndexOrThrow("productReasonCode")));
                customerRecord.setProductReasonName(query.getString(query.getColumnIndexOrThrow("productReasonName")));
            }
            closeCursor(query);
            // The shared database is closed after this read.
            databaseHelper.closeDatabase();
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "isOrderCompleted: " + e.getMessage(), e);
        }
        return customerRecord;
    }

    /**
     * Order numbers are read in full and the cursor is closed before any update runs, so the
     * cursor is never open while the same tables are written. It returns true when there is
     * nothing to update.
     */
    public boolean completeDeliveries(DatabaseConnection databaseConnection, String customerCode, String completionStatus) {
        List arrayList = new ArrayList();
        Cursor rawQuery = null;
        try {
            rawQuery = databaseConnection.getReadableDatabase().rawQuery( "Select orderNo from t_deliveryHeader where customerCode = ? and (isCompleted = 'S' or isCompleted = 'P')", new String[]{customerCode});
            if (rawQuery != null && rawQuery.getCount() > 0) {
                if (rawQuery.moveToFirst()) {
                    do {
                        arrayList.add(rawQuery.getString(rawQuery.getColumnIndexOrThrow("orderNo")).trim());
                    } while (rawQuery.moveToNext());
                }
            }
        } finally {
            closeCursor(rawQuery);
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String orderNo = (String) it.next();
            try {
                ContentValues headerValues = new ContentValues();
                ContentValues detailValues = new ContentValues();

                // Each order is reset to partial delivery with no delivered lines, whatever
                // completion value completionStatus holds.
                headerValues.put("isCompleted", completionStatus);
                headerValues.put("deliveryStatus", "P");
                headerValues.put("deliveredLineCount", 0);
                detailValues.put("servicedQty", 0);

                String whereHeaderClause = "customerCode = ? and orderNo = ?";
                String[] whereHeaderArgs = {customerCode, orderNo};

                String whereDetailClause = "orderNo = ?";
                String[] whereDetailArgs = {orderNo};

                databaseConnection.getDatabase().update("t_deliveryHeader", headerValues, whereHeaderClause, whereHeaderArgs);
                // Detail rows are matched by order number only, not by customer.
                databaseConnection.getDatabase().update("t_deliveryDetail", detailValues, whereDetailClause, whereDetailArgs);

                databaseConnection.closeDatabase();
            } catch (Exception e) {
                // There is no transaction. Orders updated before a failure keep their changes, and
                // the remaining orders are not touched.
                return false;
            }
        }
        return true;
    }

    public List<String> getProdCodes(DatabaseHelper2 databaseHelper, String customerCode, String listCode) {
        // The query text depends on listCode and takes exactly one bound value, customerCode.
        String query = SqlQueries.getProdCodesQuery(listCode);
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = databaseHelper.getReadableDatabase().rawQuery(query, new String[]{customerCode});
        if (rawQuery != null && rawQuery.getCount() > 0) {
            while (rawQuery.moveToNext()) {
                arrayList.add(rawQuery.getString(rawQuery.getColumnIndexOrThrow("prodCode")));
            }
            rawQuery.close();
        }
        return arrayList;
    }

    public List<QuickViewItem> getOutletSequenceMenu(DatabaseHelper2 databaseHelper, String customerCode) {
        List arrayList = new ArrayList();
        Cursor query;
        try {
            query = databaseHelper.getDatabase()
                    .rawQuery( " SELECT  * FROM c_outlet_visit_sequence WHERE customerCode=? ", new String[]{customerCode});
            if (query != null && query.getCount() > 0 && query.moveToFirst()) {
                do {
                    QuickViewItem quickViewItem = new QuickViewItem();
                    quickViewItem.setName(query.getString(query.getColumnIndexOrThrow("screenName")));
                    quickViewItem.setSequence(query.getInt(query.getColumnIndexOrThrow("sequence")));
                    // parseBoolean gives true only for "true" in any case. null and any other text
                    // give false.
                    quickViewItem.setSeqVisible(Boolean.parseBoolean(query.getString(query.getColumnIndexOrThrow("isSequenceVisible"))));
                    arrayList.add(quickViewItem);
                } while (query.moveToNext());
            }
            if (query != null) {
                query.close();
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "getSequenceMenuList: " + e.getMessage());
        }
        return arrayList;
    }

    /**
     * For OTC the row is matched by the codes passed in as distrCode to retailerCode and rewritten
     * with the mapping's codes. The same call can therefore move a row to a different distributor,
     * salesman, route or retailer. userType must not be null, because equalsIgnoreCase is called on
     * it directly.
     */
    public void updateCompleteFlag(DatabaseHelper2 databaseHelper, String tableName, String completeFlag, String distrCode, String salesmanCode, String routeCode, String retailerCode, MdsrMapping mdsrMapping, String userType, String invoiceNo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("completeFlag", completeFlag);
        if (userType.equalsIgnoreCase("OTC")) {
            contentValues.put("distrCode", mdsrMapping.getDistrCode());
            contentValues.put("salesmanCode", mdsrMapping.getDistrSalesmanCode());
            contentValues.put("routeCode", mdsrMapping.getRouteCode());
            contentValues.put("RetlrCode", mdsrMapping.getCustomerCode());
        }
        databaseHelper.getDatabase().update(tableName, contentValues, "distrCode = ? and salesmanCode = ? and routeCode = ? and RetlrCode = ? and invoiceNo = ?", new String[]{distrCode, salesmanCode, routeCode, retailerCode, invoiceNo});
        databaseHelper.closeDatabase();
    }

    /*
     * Reads and writes the invoice, delivery, loading stock and stock take tables with raw SQLite
     * calls. Each update method calls finishWrite on the object it wrote through and returns false on
     * any exception instead of throwing. In that case finishWrite is skipped, and rows updated before
     * the failure are not reverted here.
     */

    // -------------------------------------------------------------------------
    // findInvoiceNo
    // Each table's query takes a different set of arguments, chosen by table name.
    // -------------------------------------------------------------------------
    public String findInvoiceNo(ProductDbHelper helper, String numRowsTableName, String distCode, String salesmanCode, String retCode, String custCode) {

        String sql = SqlQueries.getInvoiceNoQuery(numRowsTableName);

        Cursor cursor;

        // Each table's query has a different number of placeholders. The array passed must match
        // the query SqlQueries returns for that table in both count and order. Table names are
        // compared ignoring case. Any table not listed here gets the five-value form.
        if (numRowsTableName.equalsIgnoreCase("t_CashCollection") || numRowsTableName.equalsIgnoreCase("t_OnlinePaymentCollection") || numRowsTableName.equalsIgnoreCase("t_ChequeCollection")
                || numRowsTableName.equalsIgnoreCase("t_billingCollection")) {
            cursor = helper.getDatabase().rawQuery(sql, new String[]{distCode, salesmanCode, retCode, custCode, "N"});
        } else if (numRowsTableName.equalsIgnoreCase("t_loadingStock")) {
            cursor = helper.getDatabase().rawQuery(sql, new String[]{distCode, salesmanCode, "N"});
        } else if (numRowsTableName.equalsIgnoreCase("t_purchaseOrderBooking") || numRowsTableName.equalsIgnoreCase("t_purchaseReceiptConfirm")) {
            cursor = helper.getDatabase().rawQuery(sql, new String[]{distCode, "N"});
        } else if (numRowsTableName.equalsIgnoreCase("t_Opening_Stock") || numRowsTableName.equalsIgnoreCase("t_closingStockBooking")) {
            cursor = helper.getDatabase().rawQuery(sql, new String[]{distCode, salesmanCode, "N"});
        } else if (numRowsTableName.equalsIgnoreCase("t_billing")) {
            // t_billing is the only table bound with two trailing N values.
            cursor = helper.getDatabase().rawQuery(sql, new String[]{distCode, salesmanCode,  retCode, custCode,"N","N"});
        } else {
            cursor = helper.getDatabase().rawQuery(sql, new String[]{distCode, salesmanCode, retCode, custCode, "N"});

        }

        // Only the first row is read. An empty string means no matching row, not an empty invoice
        // number.
        String invoiceNo = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            invoiceNo = cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return invoiceNo;
    }

    // -------------------------------------------------------------------------
    // updateBillingTracker
    // -------------------------------------------------------------------------
    public void updateBillingTracker(DatabaseConnection databaseConnection, String startTime, String distCode,
                                     String salesmanCode, String retCode, String custCode) {
        ContentValues values = new ContentValues();
        values.put("startTime", startTime);
        // startTime comes from the caller, and endTime is stamped at the moment of this update.
        values.put("endTime", DateUtils.getCurrentDateTime());

        // Which rows to update
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ?";

        // Arguments for the where clause
        String[] whereArgs = new String[]{distCode, salesmanCode, retCode, custCode};

        // retCode is matched against the routeCode column. Every row matching all four codes is
        // updated.
        databaseConnection.getDatabase().update("t_BillingTracker", values,
                whereClause, whereArgs);
        databaseConnection.finishWrite();
    }

    // -------------------------------------------------------------------------
    public OrderProduct getLastOrder(ProductDbHelper helper, String distrCode, String salesmanCode, String customerCode) {

        OrderProduct lastOrderModal = new OrderProduct();
        SQLiteDatabase mDatabase = helper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM r_retailerPreviousOrdersInvoice where distrCode =? AND salesmanCode =? AND customerCode =? ORDER BY orderDate DESC limit 1", new String[]{distrCode, salesmanCode, customerCode});
        // Because of LIMIT 1, the loop runs at most once and takes the latest order by orderDate.
        // With no row, a blank OrderProduct is returned rather than null.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                lastOrderModal.setProdCode(DatabaseConnection.getStringValue(cursor, "customerCode"));
                lastOrderModal.setOrderNo(DatabaseConnection.getStringValue(cursor, "orderNo"));
                lastOrderModal.setOrderDate(DatabaseConnection.getStringValue(cursor, "orderDate"));
                lastOrderModal.setOrderValue(BigDecimal.valueOf(DatabaseConnection.getDoubleValue(cursor, "orderValue")));
                // noOfItems is parsed as an integer from text. A non-numeric or NULL value throws
                // a NumberFormatException.
                lastOrderModal.setNoOfItems(Integer.valueOf(DatabaseConnection.getStringValue(cursor, "noOfItems")));

            }
            cursor.close();
        }
        return lastOrderModal;

    }

    // -------------------------------------------------------------------------
    // updateDeliveryDetails
    // Updates each delivered product line of the order
    // -------------------------------------------------------------------------
    public boolean updateDeliveryDetails(DatabaseConnection databaseConnection, String orderType,
                                         ProductInventoryLine productInventoryLine) {
        try {
            List<DeliveryProdInvDetail> deliveryProdInvDetailList = productInventoryLine.getDeliveryProdInvDetailModelList();
            // One update per delivered line, keyed by order number, product and batch. The order
            // number is also stored as confirmRefNo.
            for (DeliveryProdInvDetail mDeliveryProdInvDetailModel : deliveryProdInvDetailList) {

                ContentValues values = new ContentValues();
                values.put("ReasonCode", mDeliveryProdInvDetailModel.getReasonCode());
                values.put("ReasonName", mDeliveryProdInvDetailModel.getReasonName());
                values.put("servicedQty", mDeliveryProdInvDetailModel.getServicedQty());
                values.put("confirmRefNo", mDeliveryProdInvDetailModel.getOrderNo());
                // Which row to update
                String whereClause = "orderNo = ? and prodCode = ? and ProdBatchCode = ?";

                // Arguments for the where clause
                String[] whereArgs = new String[]{
                        mDeliveryProdInvDetailModel.getOrderNo(), mDeliveryProdInvDetailModel.getProdCode(), mDeliveryProdInvDetailModel.getProdBatchCode()

                };

                databaseConnection
                        .getDatabase()
                        .update(
                                "t_deliveryDetail",
                                values,
                                whereClause,
                                whereArgs);
            }

            databaseConnection.finishWrite();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // -------------------------------------------------------------------------
    // getProdCodes2
    // -------------------------------------------------------------------------
    public List<String> getProdCodes2(ProductDbHelper helper, String retCode, String popupCode) {
        // The query is chosen by popupCode and always takes the retailer code as its only
        // argument.
        String sql2 = SqlQueries.getProdCodeQuery(popupCode);
        List<String> tempProdCodeList = new ArrayList<>();
        SQLiteDatabase mDatabase = helper.getReadableDatabase();
        Cursor cursor = mDatabase.rawQuery(sql2, new String[]{retCode});
        String prodCode;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {

                prodCode = cursor.getString(cursor.getColumnIndexOrThrow("prodCode"));
                // Codes are trimmed before being added, so padded values in the table compare
                // equal to unpadded ones. A NULL prodCode throws here.
                prodCode = prodCode.trim();
                tempProdCodeList.add(prodCode);
            }
            cursor.close();
            return tempProdCodeList;
        }

        // An empty list, never null, is returned when nothing matches.
        return tempProdCodeList;
    }

    // -------------------------------------------------------------------------
    // updateDeliveryStatus
    // Updates the delivery header, then the serviced quantity of its details
    // -------------------------------------------------------------------------
    public boolean updateDeliveryStatus(DatabaseConnection databaseConnection, String distCode, String retCode, String deliveryManId,
                                        DeliveryOrder deliveryOrder, String pendingStatus) {
        try {

            ContentValues values = new ContentValues();
            values.put("isCompleted", pendingStatus);
            values.put("deliveryStatus", deliveryOrder.getDeliveryStatus());
            // Stored as epoch milliseconds, not as formatted date text.
            values.put("deliveryDt", System.currentTimeMillis());
            values.put("deliveredLineCount", deliveryOrder.getDeliveredLineCount());
            values.put("deliveryboyCode", deliveryManId);
            // Resets the flag to N each time the delivery status changes.
            values.put("uploadFlag", "N");
            values.put("ReasonName", deliveryOrder.getReasonName());
            values.put("ReasonCode", deliveryOrder.getReasonCode());

            // Which row to update
            String whereClause = "customerCode = ? and orderNo = ?";

            // Arguments for the where clause
            String[] whereArgs = new String[]{
                    retCode, distCode

            };

            databaseConnection
                    .getDatabase()
                    .update(
                            "t_deliveryHeader",
                            values,
                            whereClause,
                            whereArgs);

            List<DeliveryItem> deliveryDetails = deliveryOrder.getDeliveryDetailList();

            for (DeliveryItem deliveryDetail : deliveryDetails) {
                ContentValues detailValues = new ContentValues();

                // Matches on orderNo alone, so every detail row of that order takes this
                // servicedQty. When several items share one order number, the last one in the list
                // decides the stored value.
                detailValues.put("servicedQty", deliveryDetail.getServicedQty());

                // Which row to update
                String whereClauseDetail = "orderNo = ?";

                // Arguments for the where clause
                String[] whereArgsDetail = new String[]{
                        deliveryDetail.getOrderNo(),

                };

                databaseConnection
                        .getDatabase()
                        .update(
                                "t_deliveryDetail",
                                detailValues,
                                whereClauseDetail,
                                whereArgsDetail);

            }

            databaseConnection.finishWrite();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // -------------------------------------------------------------------------
    // findUploadPendingInvoiceNo
    // -------------------------------------------------------------------------
    public String findUploadPendingInvoiceNo(ProductDbHelper helper, String cashTable, String distrCode, String cmpCode) {
        // cashTable is concatenated into the SQL, so it must be a table name chosen by the app
        // with invoiceNo, distrCode, cmpcode and upload columns. Only the first pending invoice is
        // returned, or an empty string if there is none.
        String sql = "SELECT invoiceNo FROM " + cashTable + " WHERE " + "distrCode =? AND cmpcode=? AND upload=?";
        Cursor cursor = helper.getDatabase().rawQuery(sql, new String[]{distrCode, cmpCode, "N"});
        String invoiceNo = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            invoiceNo = cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return invoiceNo;
    }

    // -------------------------------------------------------------------------
    // getLoadingStockItems
    // Joins the given product table with t_loadingStock
    // -------------------------------------------------------------------------
    List<OrderProduct> getLoadingStockItems(ProductDbHelper helper, String distCode, String salesmanCode,
                                            String stockName) {
        List<OrderProduct> stockProductModels = new ArrayList<>();

        Cursor cursor = null;

        // DISTINCT applies to the whole selected row, not only ProdCode, despite the parentheses.
        // A product appears once per differing batch, price or quantity row. stockName is
        // concatenated into the SQL, so it must be a table name chosen by the app that has
        // ProdCode, batchcode, distrcode, salesmanCode, ProdName and ProdShortName columns.
        String tableType = "SELECT DISTINCT( p.ProdCode ),\n" +
                "               ls.batchcode,\n" +
                "               p.prodname,\n" +
                "               p.prodshortname,\n" +
                "               ls.mrp,\n" +
                "               ls.SellPrice,\n" +
                "               ls.OrderValue,\n" +
                "               ls.availQty   AS availQty,\n" +
                "               ls.StockInHand   AS StockInHand\n" +
                "FROM   " + stockName + " p\n" +
                "       INNER JOIN t_loadingStock ls\n" +
                "               ON ls.prodcode = p.prodcode\n" +
                "                  AND ls.batchcode = p.batchcode\n" +
                "                  AND ls.distrcode = p.distrcode\n" +
                "                  AND ls.salesmanCode = p.salesmanCode\n" +
                "WHERE  p.distrcode =? and p.salesmanCode =?";

        try {
            SQLiteDatabase mDatabase = helper.getReadableDatabase();

            cursor = mDatabase.rawQuery(tableType, new String[]{distCode, salesmanCode});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

                do {
                    OrderProduct stockProductModel = new OrderProduct();
                    // Android cursors match column names case-insensitively, so BatchCode and MRP
                    // find the lower-case batchcode and mrp aliases selected above.
                    stockProductModel.setProdBatchCode(cursor.getString(cursor
                            .getColumnIndexOrThrow("BatchCode")));
                    stockProductModel.setProdCode(cursor.getString(cursor
                            .getColumnIndexOrThrow("ProdCode")));
                    stockProductModel.setProdName(cursor.getString(cursor
                            .getColumnIndexOrThrow("ProdName")));
                    stockProductModel.setProdShortName(cursor.getString(cursor
                            .getColumnIndexOrThrow("ProdShortName")));

                    stockProductModel.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                    stockProductModel.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));

                    stockProductModel.setStockInHand(cursor.getInt(cursor
                            .getColumnIndexOrThrow("StockInHand")));
                    stockProductModel.setAvailQty(cursor.getInt(cursor
                            .getColumnIndexOrThrow("availQty")));
                    stockProductModel.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                    stockProductModels.add(stockProductModel);

                } while (cursor.moveToNext());
            }

        } finally {
            // Runs even when reading a row throws, so the cursor is always released here.
            closeCursor(cursor);
        }

        return stockProductModels;
    }

    // -------------------------------------------------------------------------
    // updateDeliveryHeader
    // -------------------------------------------------------------------------
    public boolean updateDeliveryHeader(DatabaseConnection databaseConnection, String retCode,
                                        String deliveryManId, String orderNo,
                                        String stockNo, int numRows, int servicedQty,
                                        int deliveredLineCount) {
        try {
            ContentValues values = new ContentValues();
            values.put("isCompleted", "P");

            if (servicedQty >= numRows) {
                values.put("deliveryStatus", "I");
            } else {
                values.put("deliveryStatus", "X");
            }

            values.put("deliveryDt", System.currentTimeMillis());
            // Stored as text rather than as an integer.
            values.put("deliveredLineCount", String.valueOf(deliveredLineCount));
            values.put("deliveryboyCode", deliveryManId);
            // The header's own order number is written back as its confirmation reference.
            values.put("confirmRefNo", orderNo);
            values.put("stockNo", stockNo);

            // Which row to update
            String whereClause = "customerCode = ? and orderNo = ?";

            // Arguments for the where clause
            String[] whereArgs = new String[]{
                    retCode, orderNo

            };

            databaseConnection
                    .getDatabase()
                    .update(
                            "t_deliveryHeader",
                            values,
                            whereClause,
                            whereArgs);

            databaseConnection.finishWrite();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // -------------------------------------------------------------------------
    // getOrderConfirmations
    // -------------------------------------------------------------------------
    public List<OrderProduct> getOrderConfirmations(ProductDbHelper helper, String distrCode, String salesmanCode, String customerCode) {
        List<OrderProduct> orderConfirmationProdDetails = new ArrayList<>();
        SQLiteDatabase mDatabase = helper.getReadableDatabase();
        // The customerCode argument is matched against the RetlrCode column. An empty list means
        // no confirmations for that customer.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM t_OrderConfirmation where distrCode =? AND salesmanCode =? AND RetlrCode =?", new String[]{distrCode, salesmanCode, customerCode});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderProduct orderConfirmationModel = new OrderProduct();
                orderConfirmationModel.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                orderConfirmationModel.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("OrderDate")));
                orderConfirmationModel.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                orderConfirmationModel.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                // confirmQty is read as text and parsed with Integer.valueOf. A value such as
                // "2.0", or a NULL, throws instead of giving a quantity.
                orderConfirmationModel.setConfirmQuantity(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("confirmQty"))));
                orderConfirmationModel.setConfirmUomId(cursor.getString(cursor.getColumnIndexOrThrow("confirmUomId")));
                orderConfirmationModel.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                orderConfirmationModel.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                orderConfirmationProdDetails.add(orderConfirmationModel);
            }
            cursor.close();
        }
        return orderConfirmationProdDetails;
    }

    // -------------------------------------------------------------------------
    // getStockTakeItems
    // -------------------------------------------------------------------------
    public List<OrderProduct> getStockTakeItems(ProductDbHelper helper, String distrCode, String invoiceNo) {
        List<OrderProduct> stocksSelectedModel = new ArrayList<>();
        Cursor cursor = helper
                .getDatabase()
                .rawQuery(
                        "SELECT o.prodCode,o.invoiceNo,o.BatchCode,o.RetlrCode,p.prodName,p.prodShortName,o.StockQty,o.StockTakeDate,o.uomId,p.sellPrice,p.mrp, o.OrderValue,o.StockChecked,o.conversionFactor, o.upload ,r.customerName, r.retailerAddr1 FROM t_StockTake o,m_retailer r,m_Products p where o.prodCode=p.prodCode and p.BatchCode=o.BatchCode and o.distrCode=p.distrCode and p.salesmanCode=o.salesmanCode and o.RetlrCode = r.customerCode and o.invoiceNo= ? and o.RetlrCode= ? and o.StockQty >= 0",
                        new String[]{invoiceNo, distrCode});
        // The StockQty >= 0 filter in the query drops rows with negative quantities. Only rows
        // matching both the invoice number and the retailer code are returned.
        if (cursor != null && cursor.getCount() > 0
                && cursor.moveToFirst()) {
            do {
                OrderProduct order = new OrderProduct();

                // trim() needs a non-null value. A NULL in any column trimmed in this loop throws
                // a NullPointerException instead of skipping the row.
                order.setProdCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("ProdCode")).trim());
                order.setOrderInvoiceNo(cursor.getString(
                        cursor.getColumnIndexOrThrow("invoiceNo")).trim());
                order.setProdBatchCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("BatchCode")).trim());
                order.setProdShortName(cursor.getString(
                        cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                order.setProdName(cursor.getString(
                        cursor.getColumnIndexOrThrow("ProdName")).trim());
                order.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                order.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));

                order.setStockCheckQty(cursor.getDouble(
                        cursor.getColumnIndexOrThrow("StockQty")));
                order.setStockUomId(cursor
                        .getString(
                                cursor.getColumnIndexOrThrow("uomId"))
                        .trim());
                order.setStockOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                // A row is shown as selected if StockChecked is Y in any case, or if StockQty is
                // above zero. A positive quantity also locks the checkbox, so a counted line
                // cannot be deselected.
                if (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")) != null && (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked"))).equalsIgnoreCase("Y")) {
                    order.setItemSelected(true);
                }

                // getInt truncates a fractional quantity. A StockQty of 0.5 reads as 0, so that
                // line is neither selected nor locked by this check.
                if (cursor.getInt(cursor.getColumnIndexOrThrow("StockQty")) > 0) {
                    order.setItemSelected(true);

                    order.setCheckBoxEnabled(false);
                }
                order.setStockConversionFactor(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                order.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("RetlrCode")).trim());
                order.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
                order.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")).trim());
                order.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("StockTakeDate")).trim());

                stocksSelectedModel.add(order);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return stocksSelectedModel;
    }

    // -------------------------------------------------------------------------
    // updateLastOrderQty
    // -------------------------------------------------------------------------
    public boolean updateLastOrderQty(ProductDbHelper helper, DeliveryProdInvDetail updateLastOrdQtyModel) {

        try {

            String table = "t_loadingStock";

            ContentValues values = new ContentValues();
            // updateLoadingStockAfterOrder moves whatever lastOrdQty holds, so the value written
            // here is the amount it will later take out of availQty.
            values.put("lastOrdQty", updateLastOrdQtyModel.getServicedQty());

            // Which row to update
            String whereClause = "ProdCode = ? and BatchCode = ?";

            // Arguments for the where clause
            String[]
                    whereArgs = new String[]{
                    updateLastOrdQtyModel.getProdCode(), updateLastOrdQtyModel.getProdBatchCode()

            };

            helper
                    .getDatabase()
                    .update(
                            table,
                            values,
                            whereClause,
                            whereArgs);

            helper.finishWrite();

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    // -------------------------------------------------------------------------
    // getPreviousOrderProducts
    // Products of the customer's latest previous order
    // -------------------------------------------------------------------------
    public List<OrderProduct> getPreviousOrderProducts(ProductDbHelper helper, String distrCode, String salesmanCode, String customerCode) {
        List<OrderProduct> PreviousProductDetails = new ArrayList<>();
        SQLiteDatabase mDatabase = helper.getReadableDatabase();
        // The subquery selects the order number of the latest previous order. The three filter
        // values are bound twice, once for each table, which is why six arguments are passed.
        Cursor cursor = mDatabase.rawQuery("SELECT * FROM r_prevOrderedProductDetails where distrCode =? AND salesmanCode =? AND customerCode =? AND orderNo in (select orderNo from r_retailerPreviousOrdersInvoice where distrCode =? AND salesmanCode =? AND customerCode =? ORDER BY orderDate DESC limit 1)", new String[]{distrCode, salesmanCode, customerCode, distrCode, salesmanCode, customerCode});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderProduct orderConfirmationModel = new OrderProduct();
                orderConfirmationModel.setOrderNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                orderConfirmationModel.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("orderDate")));
                orderConfirmationModel.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue"))));

                orderConfirmationModel.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                orderConfirmationModel.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                orderConfirmationModel.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                PreviousProductDetails.add(orderConfirmationModel);
            }
            cursor.close();
        }
        return PreviousProductDetails;
    }

    // -------------------------------------------------------------------------
    // getStockTakeInvoices
    // One row per stock take invoice, with its total amount
    // -------------------------------------------------------------------------
    public List<OrderProduct> getStockTakeInvoices(ProductDbHelper helper) {
        List<OrderProduct> stocksSelectedModel = new ArrayList<>();
        // With GROUP BY invoiceNo, SQLite takes the non-aggregated columns from one arbitrary row
        // of each invoice. The product fields describe just one line of that invoice. The total is
        // computed separately below.
        Cursor cursor = helper
                .getDatabase()
                .rawQuery(
                        "SELECT o.prodCode,o.invoiceNo,o.BatchCode,o.RetlrCode,p.prodName,p.prodShortName,o.StockQty,o.StockTakeDate,o.uomId,p.sellPrice,p.mrp, o.OrderValue,o.StockChecked,o.conversionFactor,o.upload,  r.customerName, r.retailerAddr1 FROM t_StockTake o,m_retailer r,m_Products p where o.prodCode=p.prodCode and p.BatchCode=o.BatchCode and o.distrCode=p.distrCode and p.salesmanCode=o.salesmanCode and o.RetlrCode = r.customerCode and o.StockQty >= 0 group by invoiceNo",
                        new String[0]);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                OrderProduct order = new OrderProduct();

                order.setProdCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("ProdCode")).trim());
                order.setOrderInvoiceNo(cursor.getString(
                        cursor.getColumnIndexOrThrow("invoiceNo")).trim());
                order.setProdBatchCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("BatchCode")).trim());
                order.setProdShortName(cursor.getString(
                        cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                order.setProdName(cursor.getString(
                        cursor.getColumnIndexOrThrow("ProdName")).trim());
                order.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                order.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));

                order.setStockCheckQty(cursor.getDouble(
                        cursor.getColumnIndexOrThrow("StockQty")));
                order.setStockUomId(cursor
                        .getString(
                                cursor.getColumnIndexOrThrow("uomId"))
                        .trim());
                order.setStockOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                if (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked")) != null && (cursor.getString(cursor.getColumnIndexOrThrow("StockChecked"))).equalsIgnoreCase("Y")) {
                    order.setItemSelected(true);
                }

                if (cursor.getInt(cursor.getColumnIndexOrThrow("StockQty")) > 0) {
                    order.setItemSelected(true);

                    order.setCheckBoxEnabled(false);
                }
                order.setStockConversionFactor(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                order.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("RetlrCode")).trim());
                order.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
                order.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")).trim());
                order.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("StockTakeDate")).trim());
                order.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("upload")).trim());
                // Runs one more query per invoice row, so cost grows with the number of invoices.
                order.setTotalAmount(BigDecimal.valueOf(getTotalOrderValue(helper, order.getOrderInvoiceNo())));

                stocksSelectedModel.add(order);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return stocksSelectedModel;
    }

    // -------------------------------------------------------------------------
    // updateLoadingStockAfterOrder
    // Moves the last ordered quantity from available to total ordered
    // -------------------------------------------------------------------------
    public boolean updateLoadingStockAfterOrder(ProductDbHelper helper, String prodCode, String prodBatchCode) {
        try {
            OrderProduct stockProductModel = getLoadingStockQuantities(helper, prodCode, prodBatchCode);
            // Moves lastOrdQty out of available stock and into total ordered. Example: availQty
            // 20, totOrdQty 7 and lastOrdQty 3 become availQty 17 and totOrdQty 10. lastOrdQty is
            // not reset, so a second call for the same product and batch subtracts it again.
            // Nothing stops availQty from going negative.
            int actualAvailableQty = stockProductModel.getAvailQty().intValue() - stockProductModel.getLastOrdQty();
            int actualOrdQty = stockProductModel.getTotQty().intValue() + stockProductModel.getLastOrdQty();

            ContentValues values = new ContentValues();
            values.put("availQty", actualAvailableQty);
            values.put("totOrdQty", actualOrdQty);
            values.put("upload", "N");

            // Which row to update
            String whereClause = "ProdCode = ? and BatchCode = ?";

            // Arguments for the where clause
            String[] whereArgs = new String[]{
                    prodCode, prodBatchCode

            };

            helper
                    .getDatabase()
                    .update(
                            "t_loadingStock",
                            values,
                            whereClause,
                            whereArgs);
            helper.finishWrite();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // -------------------------------------------------------------------------
    // findLastOrderNo
    // -------------------------------------------------------------------------
    public String findLastOrderNo(ProductDbHelper helper, String distrCode, String salesmanCode, String customerCode) {

        // Reads only the first matching row and returns an empty string if the customer has no
        // previous ordered products.
        Cursor c = helper.getDatabase().rawQuery("SELECT orderNo FROM r_prevOrderedProductDetails WHERE " +
                "distrCode =? AND salesmanCode=? AND customerCode=?", new String[]{distrCode, salesmanCode, customerCode});
        String invoiceNo = "";
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            invoiceNo = c.getString(c.getColumnIndexOrThrow("orderNo"));
        }
        if (c != null) {
            c.close();
        }
        return invoiceNo;
    }

    /*
     * Reads and updates order, stock-take, retailer and delivery rows in the local SQLite database.
     * Rows are matched on distributor, salesman, route and customer codes.
     */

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
    List<FieldEfficiencySummary> getBilledOutletGroupSummary(ProductDbHelper dbb, String distrCode, String salesmanCode, String ignored) {
        List<FieldEfficiencySummary> billedOutletSummaryGroupWiseList = new ArrayList<>();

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
                        FieldEfficiencySummary salesSummary = new FieldEfficiencySummary();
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
        // The query binds the distributor code and then the product's code.
        String query = SqlQueries.getUomCodesQuery();
        SQLiteDatabase readableDatabase = db.getWritableDb();

        Cursor uomCursor = readableDatabase.rawQuery(query, new String[]{distrCode, uomCode});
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
