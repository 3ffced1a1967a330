package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.models.ValidationStep;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and updates sales, collection, delivery and product rows for the app's SQLite screens.
 * Each query method returns an empty list, an empty string or null when nothing matches, and does
 * not throw for that case.
 */
public class SalesDataRepository2 extends SchemeRepository {
    private static final String TAG;
    private final String distrCode;
    private final String salesmanCode;

    public List<OrderProduct> loadOrderProducts(DatabaseHelper2 databaseHelper, String str) {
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
        Cursor rawQuery = databaseHelper.getDatabase().rawQuery(sqlQuery, new String[]{str});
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

    public String getCashAmount(DatabaseHelper2 databaseHelper, String str, String str2, String str3, String str4) {
        Cursor rawQuery;
        String string;
        rawQuery = databaseHelper.getDatabase().rawQuery("SELECT * FROM 't_billingCollection' WHERE distrCode =?  AND salesmanCode =? AND routeCode =? AND customerCode = ? AND upload = 'N'", new String[]{str, str2, str3, str4});
        if (rawQuery == null || rawQuery.getCount() <= 0 || !rawQuery.moveToFirst()) {
            string = null;
        } else {
            do {
                // Each row replaces the previous value, so the last matching row's cash amount is
                // returned. getInt drops any fraction, so 150.75 becomes "150".
                string = String.valueOf(rawQuery.getInt(rawQuery.getColumnIndexOrThrow("cashAmt")));
            } while (rawQuery.moveToNext());
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return string;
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

    public String getRouteName(DatabaseHelper2 DatabaseHelper, String str, String str2, String str3, String str4) {
        String string;
        Cursor rawQuery = DatabaseHelper.getDatabase().rawQuery(" SELECT  * FROM m_route WHERE cmpCode=? AND distrCode=? AND salesmanCode =? AND routeCode =? ", new String[]{str, str2, str3, str4});
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            do {
                // If several routes match, the last row's name is returned.
                string = rawQuery.getString(rawQuery.getColumnIndexOrThrow("routeName"));
            } while (rawQuery.moveToNext());
        } else {
            string = "";
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return string;
    }


    public List<BankName> getCashCollections(DatabaseHelper2 databaseHelper, String str, String str2, String str3, String str4) {
        Cursor rawQuery;
        ArrayList arrayList = new ArrayList();
        rawQuery = databaseHelper.getDatabase().rawQuery("SELECT * FROM 't_CashCollection' WHERE distrCode =?  AND salesmanCode =? AND routeCode =? AND customerCode = ? AND upload = 'N'", new String[]{str, str2, str3, str4});
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            do {
                BankName bankName = new BankName();
                // Cash rows get an empty bank name and "-" as the cheque number so they share one
                // shape with cheque rows.
                bankName.setBankName("");
                bankName.setCheque("-");
                // getInt drops any fraction of the stored amount.
                bankName.setAmount(rawQuery.getInt(rawQuery.getColumnIndexOrThrow("cashAmt")));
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
     * matches. When z2 is true the bound distributor and salesman come from this object's fields,
     * not from the arguments. The argument count must match the placeholders of the query built
     * for the same str, str4 and z2. With str4 empty there are five values, and with str4 set
     * there are six, with str4 before the final "N".
     */
    public String getInvoiceNo(DatabaseHelper2 DatabaseHelper, String str, String str2, String str3, String str4, boolean z2) {
        String h = QueryProvider.getInvoiceNoQuery(str, str4, z2);
        String string = "";
        Cursor rawQuery = null;
        if (h != null && z2) {
            if (str4 == null || str4.isEmpty()) {
                rawQuery = DatabaseHelper.getDatabase().rawQuery(h, new String[]{this.distrCode, this.salesmanCode, str2, str3, "N"});
            } else {
                rawQuery = DatabaseHelper.getDatabase().rawQuery(h, new String[]{this.distrCode, this.salesmanCode, str2, str3, str4, "N"});
            }
        } else if (str.equalsIgnoreCase("t_PurchasePartialReturn") && str4 != null && !str4.isEmpty() && h != null) {
            // When z2 is false, t_PurchasePartialReturn is queried by distributor and str4. With
            // str4 empty it is queried by distributor alone. Any other table gives no cursor.
            rawQuery = DatabaseHelper.getDatabase().rawQuery(h, new String[]{this.distrCode, str4, "N"});
        } else if (str.equalsIgnoreCase("t_PurchasePartialReturn") && str4 != null && str4.isEmpty() && str4.equalsIgnoreCase("") && h != null) {
            rawQuery = DatabaseHelper.getDatabase().rawQuery(h, new String[]{this.distrCode, "N"});
        }
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            string = rawQuery.getString(rawQuery.getColumnIndexOrThrow("invoiceNo"));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return string;
    }

    public List<BankName> getChequeCollections(DatabaseHelper2 databaseHelper, String str, String str2, String str3, String str4) {
        Cursor rawQuery;
        ArrayList arrayList = new ArrayList();
        rawQuery = databaseHelper.getDatabase().rawQuery("SELECT * FROM 't_ChequeCollection' WHERE distrCode =?  AND salesmanCode =? AND routeCode =? AND customerCode = ? AND upload = 'N'", new String[]{str, str2, str3, str4});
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

    public List<ReasonEntry> getReasons(DatabaseHelper2 DatabaseHelper, String str) {
        ArrayList arrayList = new ArrayList();
        // ScreenName is compared without regard to case. Names are trimmed and codes are not.
        Cursor rawQuery = DatabaseHelper.getDatabase().rawQuery( "SELECT * FROM m_Reasons WHERE ScreenName = ? COLLATE NOCASE", new String[]{str});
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

    public List<ReasonItem> getSalesReturns(DatabaseHelper2 databaseHelper, String str, String str2) {
        ArrayList arrayList = new ArrayList();
        // Grouping by sr.prodCode gives one row per product. The other columns come from one of
        // that product's rows, as SQLite picks.
        Cursor query = databaseHelper.getDatabase()
                .rawQuery("SELECT DISTINCT sr.retlrCode,sr.prodCode,p.BatchCode,sr.salQty,sr.unSalQty,p.prodShortName,r.reasonName,p.sellPrice,sr.ReasonCode,r.ReasonName from t_SalesReturn sr INNER JOIN m_Products p ON sr.prodCode=p.prodCode LEFT JOIN m_Reasons r ON sr.reasonCode=r.reasonCode WHERE p.cmpCode=? AND sr.distrCode = ? AND upload = 'N' group by sr.prodCode", new String[]{str, str2});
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
    public List<FilterProduct> getFilterProducts(DatabaseHelper2 databaseHelper, String str) {
        Cursor cursor;
        ArrayList arrayList = new ArrayList();
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        if (str.equalsIgnoreCase("SKU")) {
            cursor = readableDatabase.rawQuery("SELECT  ProdName, ProdCode FROM m_products GROUP BY ProdCode ORDER BY ProdName ASC ", null);
            try {
                if (cursor != null) {
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        do {
                            FilterProduct filterProduct = new FilterProduct();
                            filterProduct.setFilterProductName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                            filterProduct.setFilterProductCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                            filterProduct.setFilterProductType(str);
                            arrayList.add(filterProduct);
                        } while (cursor.moveToNext());
                    }
                }
            } finally {
                closeCursor(cursor);
            }
        } else if (str.equalsIgnoreCase("Category")) {
            // The category filter uses the third hierarchy level, one entry per level code.
            cursor = readableDatabase.rawQuery("select hierlevelcode3, hierlevelname3 from m_order_product_filters group by hierlevelcode3 ORDER BY hierlevelname3 ASC", null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                try {
                    do {
                        FilterProduct filterProduct = new FilterProduct();
                        filterProduct.setFilterProductName(cursor.getString(cursor.getColumnIndexOrThrow("hierLevelName3")).trim());
                        filterProduct.setFilterProductCode(cursor.getString(cursor.getColumnIndexOrThrow("hierLevelCode3")).trim());
                        filterProduct.setFilterProductType(str);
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
                                filterProduct.setFilterProductType(str);
                                arrayList.add(filterProduct);
                            } while (cursor.moveToNext());
                        }
                    }
                } finally {
                    closeCursor(cursor);
                }
            }
        } else if (str.equalsIgnoreCase("Brand")) {
            // Brand entries are added to the same list by loadFilterProducts.
            loadFilterProducts(str, arrayList, readableDatabase);
        }
        return arrayList;
    }

    public CustomerRecord getProductReason(DatabaseHelper2 DatabaseHelper, String str, String str2) {
        Cursor query;
        CustomerRecord customerRecord = null;
        try {
            query = DatabaseHelper.getDatabase()
                    .rawQuery("SELECT RetlrCode, productReasonCode, productReasonName FROM t_OrderBooking WHERE RetlrCode=? AND routeCode=?", new String[]{str, str2});
            // moveToLast means the reason comes from the last matching order row. The result stays
            // null when nothing matches or a query error is logged.
            if (query != null && query.getCount() > 0 && query.moveToLast()) {
                customerRecord = new CustomerRecord();
                customerRecord.setProductReason(query.getString(query.getColumnIndexOrThrow("productReasonCode")));
                customerRecord.setProductReasonName(query.getString(query.getColumnIndexOrThrow("productReasonName")));
            }
            closeCursor(query);
            // The shared database is closed after this read.
            DatabaseHelper.closeDatabase();
        } catch (Exception e1) {
            SalesHelper.getInstance().logException(TAG, "isOrderCompleted: " + e1.getMessage(), e1);
        }
        return customerRecord;
    }

    /**
     * Order numbers are read in full and the cursor is closed before any update runs, so the
     * cursor is never open while the same tables are written. It returns true when there is
     * nothing to update.
     */
    public boolean completeDeliveries(DatabaseConnection databaseConnection, String str, String str2) {
        List arrayList = new ArrayList();
        Cursor rawQuery = null;
        try {
            rawQuery = databaseConnection.getReadableDatabase().rawQuery( "Select orderNo from t_deliveryHeader where customerCode = ? and (isCompleted = 'S' or isCompleted = 'P')", new String[]{str});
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
            String str3 = (String) it.next();
            try {
                ContentValues headerValues = new ContentValues();
                ContentValues detailValues = new ContentValues();

                // Each order is reset to partial delivery with no delivered lines, whatever
                // completion value str2 carries.
                headerValues.put("isCompleted", str2);
                headerValues.put("deliveryStatus", "P");
                headerValues.put("deliveredLineCount", 0);
                detailValues.put("servicedQty", 0);

                String whereHeaderClause = "customerCode = ? and orderNo = ?";
                String[] whereHeaderArgs = {str, str3};

                String whereDetailClause = "orderNo = ?";
                String[] whereDetailArgs = {str3};

                databaseConnection.getDatabase().update("t_deliveryHeader", headerValues, whereHeaderClause, whereHeaderArgs);
                // Detail rows are matched by order number only, not by customer.
                databaseConnection.getDatabase().update("t_deliveryDetail", detailValues, whereDetailClause, whereDetailArgs);

                databaseConnection.closeDatabase();
            } catch (Exception e2) {
                // There is no transaction. Orders updated before a failure keep their changes, and
                // the remaining orders are not touched.
                return false;
            }
        }
        return true;
    }

    public List<String> getProdCodes(DatabaseHelper2 databaseHelper, String str, String str2) {
        // The query text depends on str2 and takes exactly one bound value, str.
        String b2 = QueryProvider.getProdCodesQuery(str2);
        ArrayList arrayList = new ArrayList();
        Cursor rawQuery = databaseHelper.getReadableDatabase().rawQuery(b2, new String[]{str});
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
        } catch (Exception e2) {
            SalesHelper.getInstance().logDebug(TAG, "getSequenceMenuList: " + e2.getMessage());
        }
        return arrayList;
    }

    /**
     * For OTC the row is matched by the codes passed in as str3 to str6 and rewritten with the
     * mapping's codes. The same call can therefore move a row to a different distributor,
     * salesman, route or retailer. str7 must not be null, because equalsIgnoreCase is called on it
     * directly.
     */
    public void updateCompleteFlag(DatabaseHelper2 databaseHelper, String str, String str2, String str3, String str4, String str5, String str6, MdsrMapping mdsrMapping, String str7, String str8) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("completeFlag", str2);
        if (str7.equalsIgnoreCase("OTC")) {
            contentValues.put("distrCode", mdsrMapping.getDistrCode());
            contentValues.put("salesmanCode", mdsrMapping.getDistrSalesmanCode());
            contentValues.put("routeCode", mdsrMapping.getRouteCode());
            contentValues.put("RetlrCode", mdsrMapping.getCustomerCode());
        }
        databaseHelper.getDatabase().update(str, contentValues, "distrCode = ? and salesmanCode = ? and routeCode = ? and RetlrCode = ? and invoiceNo = ?", new String[]{str3, str4, str5, str6, str8});
        databaseHelper.closeDatabase();
    }
}
