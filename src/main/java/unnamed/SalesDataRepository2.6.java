package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.models.ProductInventoryLine;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes the local SQLite tables for sales returns, stock take, deliveries, reference
 * invoices and loading stock. insertSalesReturn and insertStockTake take distributor and salesman
 * codes from the fields. The other methods use the codes passed to them.
 */
public class SalesDataRepository2 extends SchemeRepository {

    private static final String TAG = SalesDataRepository2.class.getSimpleName();
    private final String distrCode;
    private final String salesmanCode;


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
        String str = "Y";
        // Salable returned goods are added back to loading stock only when the
        // "addSalableToAvailableStk" setting is "Y" and the salable quantity is above zero. This
        // runs before the return row is inserted.
        if (productDb.lookupStringByKey("addSalableToAvailableStk").equals(str)) {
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
    public List<SalesSummary2> getEfficiencyReports(ProductDbHelper productDb, String distrCode, String salesmanCode) {
        Cursor cursor = null;
        List<SalesSummary2> mSalesList = new ArrayList<SalesSummary2>();

        try {
            cursor = productDb.getReadableDatabase().rawQuery("SELECT * FROM r_mtd_efficiency_report", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            int transactionIndex;
                            SalesSummary2 orderPreview = new SalesSummary2();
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
}
