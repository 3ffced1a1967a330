package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.BankName;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ProductStockQty;
import com.lantalio.productsfa.models.QuickViewItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Reads and writes sales transaction rows in the local SQLite tables. Many methods release the
 * helper or connection when done, so each call acquires its own handle.
 */
public class SalesDataRepository2 extends SchemeRepository {

    private static final String TAG;

    /**
     * Used by saveOrderBookings, saveOrderConfirmations and deleteSchemeProducts in place of any
     * distributor or salesman argument.
     */
    private final String distrCode;
    private final String salesmanCode;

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
                final boolean oldItemAdded = isOpeningStockAdded(productDbHelper, distCode, orderNo,
                        product.getProdCode());
                if (oldItemAdded) {
                    deleteOpeningStock(productDbHelper, distCode, orderNo, product.getProdCode());
                }
                // The lookup and delete above go through the same helper, so take a handle from
                // getDb again before inserting.
                db = getDb(productDbHelper, db);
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
                    totalOrdQty = (mRetList.get(i).getLastOrdQty()) + (mRetList.get(i).getTotQty());
                } else {
                    totalOrdQty = (mRetList.get(i).getTotQty().intValue() + mRetList.get(i).getOrderFreeQty().intValue())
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

}
