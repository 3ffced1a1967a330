package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductInventoryLine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the invoice, delivery, loading stock and stock take tables with raw SQLite
 * calls. Each update method calls finishWrite on the object it wrote through and returns false on
 * any exception instead of throwing. In that case finishWrite is skipped, and rows updated before
 * the failure are not reverted here.
 */
public class SalesDataRepository2 extends SchemeRepository {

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
            int actualAvailableQty = stockProductModel.getAvailQty() - stockProductModel.getLastOrdQty();
            int actualOrdQty = stockProductModel.getTotQty() + stockProductModel.getLastOrdQty();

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

}
