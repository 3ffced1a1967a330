package unnamed;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.DisplayItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import io.reactivex.Observable;

public class FieldVisitDao {
    private static final String TAG = FieldVisitDao.class.getSimpleName();

    /**
     * These fields hold the retailer currently being turned into a visit record by
     * uploadRetailers. They keep the last retailer's values after the loop ends.
     */
    private String distrCode = "";
    private String routeCode = "";
    private String salesmanCode = "";
    private String customerCode = "";
    private String customerName = "";
    private String classCode = "";
    private String isTodayBeat = "";
    private String latitude = "";
    private String longitude = "";

    public List<CustomerRecord> getVisitedRetailers(ProductDbHelper db, String distrCode, String salesmanCode) {
        List<CustomerRecord> visitList = new ArrayList<>();
        // The inner joins drop any visit whose retailer or route has no master row. A visit is
        // listed only when reasonType is not '0' and at least one activity flag is 'Y'. Rows come
        // out in startTime order.
        Cursor cursor = db.getDatabase().rawQuery("SELECT rv.distrCode, rv.salesmanCode, rv.customerCode, rv.routeCode, rv.latitude, rv.longitude, rv.retrlatitude, rv.retrlongitude, rv.startTime, rv.endTime, rv.distance, rv.orderValue, rv.noOfLineItems, retailer.customerName, route.routeName FROM t_RetailerVisit rv inner join m_retailer retailer on retailer.distrCode=rv.distrCode AND retailer.salesmanCode= rv.salesmanCode AND retailer.customerCode=rv.customerCode inner join m_route route on route.distrCode=rv.distrCode AND route.salesmanCode= rv.salesmanCode AND route.routeCode=rv.routeCode WHERE rv.distrCode =? AND rv.salesmanCode =?  AND rv.reasonType != '0' AND (rv.syncVisit='Y' OR rv.orderVisit = 'Y' OR rv.returnVisit = 'Y' OR rv.stockVisit = 'Y' OR rv.collectionVisit = 'Y' OR rv.surveyVisit = 'Y' OR rv.billVisit = 'Y' OR rv.isNewOutlet = 'Y'  OR rv.sosVisit = 'Y' OR rv.ShelfInfoVisit = 'Y' OR rv.compShelfVisit = 'Y' OR rv.isMarketVisited = 'Y') order by rv.startTime",
                new String[]{distrCode, salesmanCode});
        if (hasFirstRow(cursor)) {
            do {
                CustomerRecord customerRecord = new CustomerRecord();
                customerRecord.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                customerRecord.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                customerRecord.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                customerRecord.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                customerRecord.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                customerRecord.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                customerRecord.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                customerRecord.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                customerRecord.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));
                customerRecord.setDistance(cursor.getString(cursor.getColumnIndexOrThrow("distance")));
                customerRecord.setRetrLatitude(cursor.getString(cursor.getColumnIndexOrThrow("retrlatitude")));
                customerRecord.setRetrLongitude(cursor.getString(cursor.getColumnIndexOrThrow("retrlongitude")));
                // orderValue is read as a double and wrapped with BigDecimal.valueOf, which uses
                // the double's shortest decimal text. For example, 12.5 becomes 12.5.
                customerRecord.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue"))));
                customerRecord.setNoOfLineItems(cursor.getString(cursor.getColumnIndexOrThrow("noOfLineItems")));
                customerRecord.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                visitList.add(customerRecord);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return visitList;
    }

    public boolean hasPendingNewRetailer(ProductDbHelper db, String customerCode) {
        // Only rows with upload flag 'N' for this customer count.
        Cursor cursor = db.getDatabase().rawQuery("SELECT * FROM t_NewRetailer WHERE customerCode=? and upload =?", new String[]{customerCode, "N"});
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        }
        closeCursor(cursor);
        return false;
    }

    public Boolean getAttendancePresentFullTime(ProductDbHelper db, String distrCode, String salesmanCode) {
        String currentDate = DateUtils.getCurrentDate();

        // Only the latest attendance row for today is read, because of ORDER BY id DESC LIMIT 1.
        // The loop below therefore runs at most once.
        Cursor cursor = db.getDatabase().rawQuery(" select ReasonCode, reportDay from t_salesmanAttendance where salesmanCode=? and date=? ORDER BY id DESC LIMIT 1",
                new String[]{salesmanCode, currentDate});

        String result = "";
        String reportResult = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                result = cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")).trim();
                reportResult = cursor.getString(cursor.getColumnIndexOrThrow("reportDay")).trim();
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Both parts must match, ignoring case. With no row for today, both strings stay empty and
        // the result is false.
        return result.equalsIgnoreCase("PRESENT") && reportResult.equalsIgnoreCase("Full Time");
    }

    public boolean hasPrevOrderedProducts(ProductDbHelper db, String distrCode, String salesmanCode, String customerCode) {
        Cursor cursor = db.getDatabase().rawQuery("SELECT * from r_prevOrderedProductDetails WHERE distrCode =? AND salesmanCode =? AND customerCode =? ",
                new String[]{distrCode, salesmanCode, customerCode});
        boolean hasRecord = cursor != null && cursor.getCount() > 0;
        closeCursor(cursor);
        db.close();
        return hasRecord;
    }

    public List<ConfigRecord> getSalesmanCodes(ProductDbHelper db) {
        List<ConfigRecord> salesmanList = new ArrayList<>();
        // DISTINCT gives one entry per salesman code found in the outstanding bills.
        Cursor cursor = db.getDatabase().rawQuery("SELECT distinct  SalesmanCode FROM r_marketOutstandingBills", null);
        if (hasFirstRow(cursor)) {
            do {
                ConfigRecord item = new ConfigRecord();
                item.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                salesmanList.add(item);
            }
            while (cursor.moveToNext());
        }
        closeCursor(cursor);
        db.close();
        return salesmanList;
    }

    public boolean hasAttendanceRecord(ProductDbHelper db, String distrCode, String salesmanCode, String reason) {
        // The date filter uses DateUtils.getCurrentDate, so the stored date column must use the
        // same format for a match.
        String strDate = DateUtils.getCurrentDate();
        Cursor cursor = db.getDatabase().rawQuery(" select * from t_salesmanAttendance where distrCode=? and salesmanCode=? and ReasonCode=? and date=?",
                new String[]{distrCode, salesmanCode, reason, strDate});
        boolean hasRecord = hasFirstRow(cursor);
        closeCursor(cursor);
        return hasRecord;
    }

    /**
     * The query aggregates without GROUP BY, so SQLite always returns exactly one row, even for a
     * customer with no deliveries. In that case status is null and the method returns an empty
     * string. isCompleted comes from whichever header row SQLite picks for the aggregate.
     */
    public String getDeliveryStatusColor(ProductDbHelper db, String customerCode) {
        Cursor cursor = db.getDatabase().rawQuery("SELECT customerCode,isCompleted, group_concat(DISTINCT deliveryStatus) as status FROM t_deliveryHeader where customerCode = ?",
                new String[]{customerCode});

        if (hasFirstRow(cursor)) {
            String statuses = cursor.getString(cursor.getColumnIndexOrThrow("status"));
            String isCompleted = cursor.getString(cursor.getColumnIndexOrThrow("isCompleted"));

            if (statuses != null && !statuses.isEmpty()) {
                // group_concat joins values with a comma by default, so splitting on a comma
                // recovers the distinct statuses. For example, "C,I" becomes {C, I}.
                String[] statusArr = statuses.split(",");
                Set<String> statusSet = new HashSet<>(Arrays.asList(statusArr));

                // Pending deliveries take precedence over the other statuses
                if (statusSet.contains("P") || "P".equalsIgnoreCase(isCompleted) || "N".equalsIgnoreCase(isCompleted)) {
                    return "orange";
                } else if (statusSet.contains("X")) {
                    return "yellow";
                } else if (statusSet.contains("C")) {
                    return "red";
                } else if (statusSet.contains("I")) {
                    return "green";
                }
            }
        }

        closeCursor(cursor);
        db.close();
        return "";
    }

    public String getSalesmanName(ProductDbHelper db, String salesmanCode) {
        String name = "";
        // A missing salesman or any failure while reading leaves the name as an empty string.
        try {
            Cursor cursor = db.getDatabase().rawQuery("SELECT salesmanName FROM c_mdsrSalesman WHERE salesmanCode=?", new String[]{salesmanCode});
            if (hasFirstRow(cursor)) {
                name = cursor.getString(cursor.getColumnIndexOrThrow("salesmanName"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "getSalesmanName: " + e.getMessage());
        }
        return name;
    }

    public boolean isSequenceEnabled(DatabaseConnection connection) {
        Cursor cursor = connection.getDatabase().rawQuery("select code from c_Configuration where TableName=?", new String[]{"Sequence"});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getColumnIndexOrThrow("code") != -1) {
                // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
                // code value, such as "1" or "Y", yields false.
                boolean isTrue = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("code")).trim());
                cursor.close();
                return isTrue;
            }
        } finally {
            // The connection is closed on every path, including when no Sequence row exists.
            connection.close();
        }
        return false;
    }

    /**
     * Each retailer's values are copied into the instance fields before buildVisitRecord is
     * called, so that assignment must happen first on every pass. One record is built per
     * retailer, in list order. An empty list still passes an empty list to syncSchemes.
     */
    public void uploadRetailers(Context context, List<RetailerDetail> allRetailers) {
        List<CustomerRecord> visitList = new ArrayList<>();

        for (int i = 0; i < allRetailers.size(); i++) {
            this.distrCode = AppPreferences.getInstance().getString("PREF_DISTRCODE");
            this.salesmanCode = AppPreferences.getInstance().getString("PREF_SALESMANCODE");
            this.routeCode = allRetailers.get(i).getStrRouteCode();
            this.classCode = allRetailers.get(i).getClassCode();
            this.customerCode = allRetailers.get(i).getStrCustomerCode();
            this.customerName = allRetailers.get(i).getCustomerName();
            this.isTodayBeat = allRetailers.get(i).getIstodayBeat();
            this.latitude = allRetailers.get(i).getLatitude();
            this.longitude = allRetailers.get(i).getLongitude();
            visitList.add(buildVisitRecord());
        }

        MasterDataCache salesman = new MasterDataCache();
        salesman.setRetailerVisitList(visitList);
        // The same visit list feeds all three lists of the cache.
        salesman.setCustomerUploadStatusList(visitList);
        salesman.setRetailerCategoryIdList(visitList);
        ProductDbHelper.getInstance(context).syncSchemes(salesman, null, false);
    }

    /**
     * The query must have exactly one ? placeholder for selectionArg. It must also return
     * displayCode and displayValue1 to displayValue15, or getColumnIndexOrThrow throws
     * IllegalArgumentException.
     */
    public List<DisplayItem> getDisplayDetails(ProductDbHelper db, String query, String selectionArg) {
        List<DisplayItem> items = new ArrayList<>();
        Cursor cursor = db.getDatabase().rawQuery(query, new String[]{selectionArg});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                DisplayItem item = new DisplayItem();
                item.setDisplayCode(cursor.getString(cursor.getColumnIndexOrThrow("displayCode")));
                item.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("displayValue1")));
                item.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("displayValue2")));
                item.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("displayValue3")));
                item.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("displayValue4")));
                item.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("displayValue5")));
                item.setDisplayValue6(cursor.getString(cursor.getColumnIndexOrThrow("displayValue6")));
                item.setDisplayValue7(cursor.getString(cursor.getColumnIndexOrThrow("displayValue7")));
                item.setDisplayValue8(cursor.getString(cursor.getColumnIndexOrThrow("displayValue8")));
                item.setDisplayValue9(cursor.getString(cursor.getColumnIndexOrThrow("displayValue9")));
                item.setDisplayValue10(cursor.getString(cursor.getColumnIndexOrThrow("displayValue10")));
                item.setDisplayValue11(cursor.getString(cursor.getColumnIndexOrThrow("displayValue11")));
                item.setDisplayValue12(cursor.getString(cursor.getColumnIndexOrThrow("displayValue12")));
                item.setDisplayValue13(cursor.getString(cursor.getColumnIndexOrThrow("displayValue13")));
                item.setDisplayValue14(cursor.getString(cursor.getColumnIndexOrThrow("displayValue14")));
                item.setDisplayValue15(cursor.getString(cursor.getColumnIndexOrThrow("displayValue15")));
                items.add(item);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }

        return items;
    }

    public List<OutstandingInvoice> getPendingBillsBySalesman(ProductDbHelper db, String distCode) {
        List<OutstandingInvoice> bills = new ArrayList<>();
        // One row is returned per salesman, and only bills with pendingAmount > 0 are counted. For
        // example, bills pending 30 and 70 give pendingAmount 100 and pendingBills 2.
        Cursor cursor = db.getDatabase().rawQuery("SELECT distrCode,salesmanCode,salesmanName,sum(netAmount) as netAmount ,sum(pendingAmount) as pendingAmount,COUNT(*) as pendingBills FROM m_PendingBill WHERE distrCode =? AND pendingAmount>0 group by salesmanCode",
                new String[]{distCode});
        if (hasFirstRow(cursor)) {
            do {
                OutstandingInvoice invoice = new OutstandingInvoice();
                invoice.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                invoice.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                invoice.setSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
                invoice.setTotNetAmt(cursor.getDouble(cursor.getColumnIndexOrThrow("netAmount")));
                invoice.setPendingAmount(cursor.getDouble(cursor.getColumnIndexOrThrow("pendingAmount")));
                invoice.setPendingBills(cursor.getInt(cursor.getColumnIndexOrThrow("pendingBills")));
                bills.add(invoice);
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);
        db.close();
        return bills;
    }

    public boolean isSharedCustomer(ProductDbHelper db, String strDistrCode, String salesmanViaDeptNo, List<CustomerRecord> customerRecords) {
        try {
            // The loop stops at the first record whose cmpCustomerCode exists in t_NewRetailer for
            // this distributor and salesman. An empty list returns false.
            for (int i = 0; i < customerRecords.size(); i++) {
                Cursor newRetailerCursor = db.getDatabase().rawQuery("SELECT * FROM t_NewRetailer WHERE distrCode=? and salesmanCode=? and cmpCustomerCode=?",
                        new String[]{strDistrCode, salesmanViaDeptNo, customerRecords.get(i).getCmpCustomerCode()});
                if (newRetailerCursor != null && newRetailerCursor.getCount() > 0) {
                    return true;
                }
                closeCursor(newRetailerCursor);
            }
            return false;
        } catch (Exception e) {
            // Any failure is logged and reported as "not shared" instead of being thrown.
            SalesHelper.getInstance().logException("RetailerDetailHelper", "isSharedCustomer: " + e.getMessage(), e);
            return false;
        }
    }

    public boolean hasAssetIssue(DatabaseConnection connection, String distCode, String uniqueSmCode, String customerCode) {
        // Any asset issue header for this distributor, salesman and customer counts as a match.
        Cursor cursor = connection.getDatabase().rawQuery("SELECT * FROM m_assetIssueHeader WHERE distrCode=? AND salesmanCode=? AND customerCode=?",
                new String[]{distCode, uniqueSmCode, customerCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        } finally {
            connection.close();
        }
        return false;
    }

    public Observable<HashMap<String, List<KpiPayout>>> getVisitMapSource(ProductDbHelper db) {
        return Observable.create(emitter -> loadKpiPayouts(db, emitter));
    }

    public List<OutstandingInvoice> getPendingBillsByCustomer(ProductDbHelper db, String strDistrCode, String selectedSalesmanCode) {
        List<OutstandingInvoice> pendingBillsList = new ArrayList<>();
        // Rows are grouped by customer. For example, two open bills of 100 and 50 give netAmount
        // 150 and pendingBills 2. invoiceNo and invoiceDate come from just one bill of the group,
        // not from all of them.
        Cursor cBillPending = db.getDatabase().rawQuery("SELECT  distrCode,salesmanCode,salesmanName,customerCode,customerName,invoiceNo,invoiceDate,sum(netAmount) as netAmount ,COUNT(*) as pendingBills,sum(pendingAmount) as pendingAmount FROM m_PendingBill  WHERE distrCode=? and salesmanCode=? AND pendingAmount>0 group by customerCode ORDER BY customerName COLLATE NOCASE ASC",
                new String[]{strDistrCode, selectedSalesmanCode});

        if (hasFirstRow(cBillPending)) {
            do {
                OutstandingInvoice pendingBill = new OutstandingInvoice();
                pendingBill.setDistrCode(cBillPending.getString(cBillPending.getColumnIndexOrThrow("distrCode")));
                pendingBill.setSalesmanCode(cBillPending.getString(cBillPending.getColumnIndexOrThrow("salesmanCode")));
                pendingBill.setSalesmanName(cBillPending.getString(cBillPending.getColumnIndexOrThrow("salesmanName")));
                pendingBill.setCustomerCode(cBillPending.getString(cBillPending.getColumnIndexOrThrow("customerCode")));
                pendingBill.setCustomerName(cBillPending.getString(cBillPending.getColumnIndexOrThrow("customerName")));
                pendingBill.setInvoiceNo(cBillPending.getString(cBillPending.getColumnIndexOrThrow("invoiceNo")));
                pendingBill.setInvoiceDate(cBillPending.getString(cBillPending.getColumnIndexOrThrow("invoiceDate")));
                pendingBill.setTotNetAmt(cBillPending.getDouble(cBillPending.getColumnIndexOrThrow("netAmount")));
                pendingBill.setPendingAmount(cBillPending.getDouble(cBillPending.getColumnIndexOrThrow("pendingAmount")));
                pendingBill.setPendingBills(cBillPending.getInt(cBillPending.getColumnIndexOrThrow("pendingBills")));
                pendingBillsList.add(pendingBill);
            } while (cBillPending.moveToNext());
        }
        closeCursor(cBillPending);
        db.close();
        return pendingBillsList;
    }

    public boolean hasPendingSubStockiest(ProductDbHelper db, String customerCode) {
        // Only rows with upload flag 'N' for this customer count.
        Cursor subStockiestCursor = db.getDatabase().rawQuery("SELECT * FROM t_SubStockiestCreation WHERE customerCode=? and upload =?",
                new String[]{customerCode, "N"});
        if (subStockiestCursor != null && subStockiestCursor.getCount() > 0) {
            return true;
        }
        closeCursor(subStockiestCursor);
        return false;
    }

    public boolean hasActiveVisit(ProductDbHelper db, String distCode, String customerCode) {
        // This checks a narrower set of flags than getVisitedRetailers. syncVisit, isNewOutlet and
        // isMarketVisited do not count here, and neither salesman nor reasonType is filtered.
        Cursor visitCursor = db.getDatabase().rawQuery("SELECT * FROM 't_RetailerVisit' WHERE distrCode =? AND customerCode =? AND (orderVisit='Y' OR ReturnVisit='Y' OR stockVisit='Y' OR collectionVisit='Y' OR  SurveyVisit='Y' OR BillVisit='Y' OR sosVisit='Y' OR ShelfInfoVisit='Y' OR compShelfVisit='Y')",
                new String[]{distCode, customerCode});
        if (visitCursor != null && visitCursor.getCount() > 0) {
            return true;
        }
        if (visitCursor != null && !visitCursor.isClosed()) {
            visitCursor.close();
        }
        return false;
    }

    public Observable<List<KpiPayout>> getVisitListSource(ProductDbHelper db) {
        return Observable.create(emitter -> loadGamePayoutTotals(db, emitter));
    }

    public List<CustomerRecord> getTrackerEntries(ProductDbHelper db, String distrCode, String salesmanCode, String routeCode, String retCode) {
        List<CustomerRecord> trackerEntries = new ArrayList<>();
        Cursor cursorTracker = db.getDatabase().rawQuery("SELECT * FROM t_SalesmanTracker WHERE distrCode =? AND salesmanCode =? AND routeCode =? AND customerCode =? ",
                new String[]{distrCode, salesmanCode, routeCode, retCode});

        if (hasFirstRow(cursorTracker)) {
            do {
                CustomerRecord record = new CustomerRecord();
                // refCode is kept in the invoice number field, and the isMarketVisited flag is
                // kept as the menu reason.
                record.setInvoiceNo(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("refCode")));
                record.setDistrCode(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("distrCode")));
                record.setSalesmanCode(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("salesmanCode")));
                record.setCustomerCode(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("customerCode")));
                record.setRouteCode(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("routeCode")));
                record.setCoverageDate(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("date")));
                record.setStartTime(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("startTime")));
                record.setEndTime(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("endTime")));
                record.setMenuReason(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("isMarketVisited")));
                record.setIsBarcodeScanned(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("isBarCodeVisit")));
                // The coordinates are read as doubles and then turned into text, so a stored 12.5
                // becomes "12.5".
                record.setActualLatitude(String.valueOf(cursorTracker.getDouble(cursorTracker.getColumnIndexOrThrow("actualLatitude"))));
                record.setActualLongitude(String.valueOf(cursorTracker.getDouble(cursorTracker.getColumnIndexOrThrow("actualLongitude"))));
                record.setDistance(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("distance")));
                record.setActualAddress(cursorTracker.getString(cursorTracker.getColumnIndexOrThrow("actualAddress")));
                trackerEntries.add(record);
            } while (cursorTracker.moveToNext());
        }
        closeCursor(cursorTracker);
        return trackerEntries;
    }

    public boolean isRouteTodayBeat(ProductDbHelper db, String cmpCode, String distCode, String uniqueSmCode, String routeCode) {
        Cursor routeCursor = db.getDatabase().rawQuery("SELECT * FROM m_route WHERE cmpCode=? and distrCode =? and salesmanCode =? and routeCode =? and isTodayBeat =?",
                new String[]{cmpCode, distCode, uniqueSmCode, routeCode, "true"});
        if (routeCursor != null && routeCursor.getCount() > 0) {
            return true;
        }
        closeCursor(routeCursor);
        return false;
    }
}
