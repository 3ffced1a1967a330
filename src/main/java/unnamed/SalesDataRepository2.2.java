package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository for the local SQLite sales tables. saveBillingItems and insertCashCollection stamp
 * rows with the distrCode and salesmanCode fields, while the other methods take these codes as
 * arguments or read them from preferences. Every row inserted here starts with upload = 'N'.
 */
public class SalesDataRepository2 extends SchemeRepository {
    private final String distrCode;
    private final String salesmanCode;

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
                    initialValues.put("totalAmount", Double.valueOf(product.getTotalAmount().doubleValue()));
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

}
