package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DeliveryOrder;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.ReasonItem;
import com.lantalio.productsfa.support.SalesHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes order, delivery, scheme, collection, return and location rows in local SQLite
 * tables. Most writes touch only rows with upload "N", and several methods close the database when
 * done.
 */
public class SalesDataRepository2 extends SchemeRepository {

    private static final String TAG;
    /**
     * saveAppliedSchemes and saveUpdateLocation use these fields in place of caller arguments.
     */
    private final String distrCode;
    private final String salesmanCode;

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
    public List<DeliveryDetail> getDeliveryDetails(ProductDbHelper databaseHelper, String distrCode, String pstrOrderNo) {
        List<DeliveryDetail> olist = new ArrayList<>();
        PreferenceManager mPreferenceManager = PreferenceManager.getInstance();
        Cursor mCursor = null;
        try {
            String lQuery = "SELECT orderNo, prodCode, prodBatchCode, OrderQty, servicedQty, ReasonCode, ReasonName FROM t_deliveryDetail \n" +
                    "WHERE  distrCode= ? AND orderNo= ?";
            mCursor = databaseHelper.getReadableDatabase().rawQuery(lQuery,new String[] { distrCode, pstrOrderNo });
            if (mCursor != null && mCursor.getCount() > 0) {
                if (mCursor.moveToFirst()) {
                    do {
                        DeliveryDetail deliveryDetail = new DeliveryDetail();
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
                        List<DeliveryLine> list = getDeliveryLines(databaseHelper, deliverInvoice.getOrderNo());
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
                SalesHelper.getInstance().logError(TAG, "getUserCount: " + pException.getMessage(), pException);
            }
            ContentValues cv = new ContentValues();
            cv.put("distrCode", distrCode);
            cv.put("salesmanCode", salesmanCode);
            cv.put("routeCode", routeCode);
            cv.put("customerCode", customerCode);
            cv.put("latitude", latitude);
            cv.put("longitude", longitude);
            cv.put("date", DateUtils.getCurrentDateTime());
            cv.put("image", SalesHelper.getInstance().getLocationImage());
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
            c.put("image", SalesHelper.getInstance().getLocationImage());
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

}
