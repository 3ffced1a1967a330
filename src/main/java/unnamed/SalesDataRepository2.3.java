package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.ProductModel;
import com.lantalio.productsfa.models.ReasonItem;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

// Sales, stock, collection and odometer queries on the local database.
public class SalesDataRepository2 extends SchemeRepository {

    /**
     * These codes fill the cheque and online-payment inserts. The other methods take distributor
     * and salesman codes as parameters instead.
     */
    private final String distrCode;
    private final String salesmanCode;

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
}
