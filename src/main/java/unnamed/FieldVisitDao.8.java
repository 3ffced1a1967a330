package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;

/**
 * Runs single queries and deletes on the helper's database and maps the rows into models. Whether
 * the database is closed afterwards differs from method to method, so check each method before
 * making several calls on one open database.
 */
public class FieldVisitDao {

    private static final String TAG = FieldVisitDao.class.getSimpleName();
    private String customerName = "";

    /**
     * SUM with no GROUP BY always yields exactly one row, even when the salesman has no bills. So
     * the list always holds one entry. With no bills, that entry has a null salesmanName and a
     * salesValue of 0, because getDouble reads NULL as 0. When there are bills, salesmanName is
     * taken from one of the matching rows.
     */
    public List<ConfigRecord> loadOutstandingBills(ProductDbHelper databaseHelper, String id) {
        List<ConfigRecord> stockList = new ArrayList<>();
        Cursor test = databaseHelper.getDatabase().rawQuery("select salesmanName ,sum (noOfBills) as noOfBills, sum(salesValue) as salesValue  from r_marketOutstandingBills where salesmanCode=?", new String[]{id});

        if (hasFirstRow(test)) {
            do {
                ConfigRecord stockModel = new ConfigRecord();
                stockModel.setSalesmanName(test.getString(test.getColumnIndexOrThrow("salesmanName")));
                stockModel.setNoOfBill(test.getString(test.getColumnIndexOrThrow("noOfBills")));
                stockModel.setSalesValue(test.getDouble(test.getColumnIndexOrThrow("salesValue")));
                stockList.add(stockModel);
            } while (test.moveToNext());
        }
        closeCursor(test);
        databaseHelper.closeDatabase();
        return stockList;
    }

    /**
     * Returns "" when no screen matches or when the query throws. When several rows match, only
     * the first is used.
     */
    public String getScreenName(ProductDbHelper databaseHelper, String moduleNo, String screenNo) {
        String result = "";
        try {

            String query = "SELECT screenName FROM c_ScreenConfiguration WHERE moduleNo = ? AND screenNo = ?";
            Cursor cursor = databaseHelper.getDatabase().rawQuery(query, new String[]{moduleNo, screenNo});
            if (hasFirstRow(cursor)) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("screenName"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "getScreenName: " + e.getMessage());
        }

        return result;
    }

    /**
     * True when a matching retailer row has isVisit set to 'C'. Any number of matching rows counts
     * the same as one.
     */
    public boolean isRetailerVisitPending(ProductDbHelper databaseHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT * from m_retailer WHERE distrCode =? AND salesmanCode =? AND routeCode =? AND customerCode =? AND isVisit =? ", new String[]{distrCode, salesmanCode, routeCode, customerCode, "C"});

        if (cursor != null && cursor.getCount() > 0)
            return true;

        closeCursor(cursor);
        databaseHelper.closeDatabase();
        return false;
    }

    public List<OrderProduct> getBilledProducts(ProductDbHelper databaseHelper, String distrCode, String salesmanCode, String retailerCode) {

        List<OrderProduct> orderList = new ArrayList<>();
        // Only completed billing lines (completeFlag 'Y') are included. They are grouped per
        // product, uom and batch, with quantities and amounts summed. The inner join drops any
        // billing line that has no van-sales product row with the same product, batch, distributor
        // and salesman. Columns that are not aggregated, such as focQty, come from one row of each
        // group.
        String query = "SELECT p.Prodname,\n" +
                "                p.Prodcode,\n" +
                "                p.Prodshortname,\n" +
                "                p.Batchcode,\n" +
                "                P.MRP,\n" +
                "                Sum(o.orderqty)    AS OrderQty,\n" +
                "                o.uomid,\n" +
                "                p.sellprice,\n" +
                "                Sum(o.ordervalue) AS OrderValue,\n" +
                "                Sum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,\n" +
                "                Sum(o.taxperproduct) AS taxPerProduct,\n" +
                "                Sum(o.discountAmount) AS discountAmount,\n" +
                "                Sum(o.cgstperc) AS CGSTPerc,\n" +
                "                Sum(o.cgstvalue) AS CGSTValue,\n" +
                "                Sum(o.sgstperc) AS SGSTPerc,\n" +
                "                Sum(o.sgstvalue) AS SGSTValue,\n" +
                "                Sum(o.totalamount) AS totalAmount,\n" +
                "                o.focQty\n" +
                " FROM   t_billing o       INNER JOIN m_Vansales_Products p\n" +
                "               ON o.prodcode = p.prodcode\n" +
                "               AND o.BatchCode = p.BatchCode\n" +
                "                  AND o.distrcode = p.distrcode\n" +
                "                  AND o.salesmancode = p.salesmancode\n" +
                "WHERE  o.retlrcode =  ? \n" +
                "       AND o.distrcode = ?\n" +
                "       AND o.salesmancode = ?\n" +
                "       AND o.completeFlag = 'Y'\n" +
                "GROUP  BY o.prodcode,o.uomId,o.BatchCode";

        // The bind order (retailer, distributor, salesman) matches the order of the placeholders
        // in the WHERE clause.
        Cursor pCursor = databaseHelper.getDatabase().rawQuery(query, new String[]{
                String.valueOf(retailerCode), String.valueOf(distrCode), String.valueOf(salesmanCode)});
        if (pCursor != null && pCursor.getCount() > 0) {
            // A fresh cursor starts before the first row, so moveToNext alone visits every row,
            // including the first.
            while (pCursor.moveToNext()) {
                OrderProduct orderProducts = new OrderProduct();
                orderProducts.setProdName(pCursor.getString(pCursor.getColumnIndexOrThrow("ProdName")));
                orderProducts.setProdCode(pCursor.getString(pCursor.getColumnIndexOrThrow("ProdCode")));
                orderProducts.setProdBatchCode(pCursor.getString(pCursor.getColumnIndexOrThrow("BatchCode")));
                // BigDecimal.valueOf goes through Double.toString, so a stored 0.1 becomes 0.1
                // rather than the full binary expansion of the double.
                orderProducts.setMrp(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("MRP"))));
                orderProducts.setQuantity(pCursor.getDouble(pCursor.getColumnIndexOrThrow("OrderQty")));
                orderProducts.setUomId(pCursor.getString(pCursor.getColumnIndexOrThrow("uomId")));
                orderProducts.setSellPrice(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("SellPrice"))));
                orderProducts.setOrderValue(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("OrderValue"))));
                orderProducts.setPrimDiscOrderValue(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                orderProducts.setTax(pCursor.getDouble(pCursor.getColumnIndexOrThrow("taxPerProduct")));
                orderProducts.setSchemeAmount(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("discountAmount"))));
                orderProducts.setCgstperc(pCursor.getDouble(pCursor.getColumnIndexOrThrow("CGSTPerc")));
                orderProducts.setCgstvalue(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("CGSTValue"))));
                orderProducts.setSgstPerc(pCursor.getDouble(pCursor.getColumnIndexOrThrow("SGSTPerc")));
                orderProducts.setSgstValue(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("SGSTValue"))));
                orderProducts.setTotalAmount(BigDecimal.valueOf(pCursor.getDouble(pCursor.getColumnIndexOrThrow("totalAmount"))));
                orderProducts.setFocQty(pCursor.getDouble(pCursor.getColumnIndexOrThrow("focQty")));

                orderList.add(orderProducts);
            }
        }

        closeCursor(pCursor);
        databaseHelper.closeDatabase();
        return orderList;
    }

    /**
     * Every matching row is read, so when a state code repeats, the last row's name wins. Returns
     * "" when there is no match.
     */
    public String getGstStateName(ProductDbHelper databaseHelper, String gstStateCode) {
        String gstStateName = "";
        Cursor cursor = databaseHelper.getDatabase().rawQuery("SELECT * FROM m_gstStateMaster where gstStateCode =?", new String[]{gstStateCode});
        if (hasFirstRow(cursor)) {
            do {
                gstStateName = cursor.getString(cursor.getColumnIndexOrThrow("gstStateName"));
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);
        return gstStateName;
    }

    /**
     * True when at least one visit flag is 'Y' for this retailer on this route. The database is
     * closed in finally, on both the true and the false path.
     */
    public boolean hasRetailerVisit(DatabaseConnection databaseConnection, String distrCode,
                                    String salesmanCode, String routeCode, String customerCode) {
        Cursor cursor = databaseConnection.getDatabase()
                .rawQuery("SELECT * FROM t_RetailerVisit WHERE distrCode=? AND salesmanCode=? AND routeCode=? AND customerCode=? AND (orderVisit ='Y' OR returnVisit='Y' OR " +
                        "stockVisit='Y' OR collectionVisit='Y' OR surveyVisit='Y' OR sosVisit = 'Y' OR billVisit='Y' OR " +
                        "ShelfInfoVisit='Y' OR compShelfVisit='Y')", new String[]{distrCode, salesmanCode, routeCode, customerCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
            return false;
        } finally {
            databaseConnection.closeDatabase();
        }
    }

    /**
     * Only answers already marked upload='Y' count. Answers that are saved but not yet uploaded
     * give false.
     */
    public boolean hasUploadedSurveyAnswers(ProductDbHelper databaseHelper, String distrCode, String
            salesmanCode, String routeCode, String customerCode, String surveyCode) {

        boolean isUploaded;
        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT * FROM t_SurveyAnswers where distrCode=? AND salesmanCode=? AND routeCode=? AND customerCode=? AND surveyCode=? AND upload=?", new String[]{distrCode, salesmanCode, routeCode, customerCode, surveyCode, "Y"});

        isUploaded = hasFirstRow(cursor);

        closeCursor(cursor);
        return isUploaded;
    }

    /**
     * SUM over no rows is NULL, which getInt reads as 0. A fractional sum loses its fraction, so
     * 12.7 gives 12. Any exception is logged and 0 is returned.
     */
    public int getTotalIncentiveEarned(ProductDbHelper databaseHelper, String salesmanCode) {
        int totalIncentiveEarned = 0;
        try {

            String SELECT_TOTAL_INCENTIVE_SQL = "SELECT sum( incentiveEarned) as totalIncentive FROM t_KpiLevelPayout WHERE salesmanCode = ?";
            Cursor cursor = databaseHelper.getDatabase().rawQuery(SELECT_TOTAL_INCENTIVE_SQL, new String[]{salesmanCode});
            if (hasFirstRow(cursor)) {
                totalIncentiveEarned = cursor.getInt(cursor.getColumnIndexOrThrow("totalIncentive"));
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "getSumOfTotalIncentiveEarned: " + e.getMessage());
        }

        return totalIncentiveEarned;
    }

    /**
     * Closing happens in finally, so it also runs on the early true return. A query failure is
     * logged and gives false.
     */
    public boolean hasSurveyQuestions(ProductDbHelper databaseHelper, String channelCode) {
        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT  distinct(questionCode) FROM m_Question WHERE channelCode =?", new String[]{channelCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("checkSurveyQuestion", "checkSurveyQuestion: " + e.getMessage(), e);
        } finally {
            closeCursor(cursor);
            databaseHelper.closeDatabase();
        }
        return false;
    }

    public Observable<HashMap<String, String>> loadRetailerDetails(ProductDbHelper databaseHelper, String routeCode) {

        // All rows are produced inside loadKpiCodes through the emitter passed to this lambda.
        return Observable.create(emitter -> loadKpiCodes(databaseHelper, routeCode, emitter));
    }

    /**
     * Fetches the tax details for the input product
     */
    public List<TaxDetail> getTaxDetails(ProductDbHelper databaseHelper,
                                         String distrCode,
                                         String productCode,
                                         String gstStateCode,
                                         boolean isNewGst) {

        List<TaxDetail> taxDetails = new ArrayList<>();
        // The database is opened before the query, and this method leaves it open for the caller.
        databaseHelper.openDatabase();
        // The built query must contain exactly two placeholders, for distrCode and then
        // gstStateCode, because only those two values are bound.
        String query = QueryBuilder.buildTaxQuery(productCode, isNewGst);
        Cursor taxCursor = databaseHelper.getDatabase().rawQuery(query, new String[]{distrCode, String.valueOf(gstStateCode)});

        if (hasFirstRow(taxCursor)) {
            do {
                TaxDetail taxDetail = new TaxDetail();
                taxDetail.setCmpCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("cmpCode")));
                taxDetail.setDistrCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("distrCode")));
                taxDetail.setProdCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("prodCode")));
                taxDetail.setTaxState(taxCursor.getString(taxCursor.getColumnIndexOrThrow("taxState")));
                taxDetail.setTaxCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("taxCode")));
                taxDetail.setTaxName(taxCursor.getString(taxCursor.getColumnIndexOrThrow("taxName")));
                taxDetail.setTaxEffectiveFrom(taxCursor.getString(taxCursor.getColumnIndexOrThrow("effectiveFrom")));
                taxDetail.setSchemeReduce(taxCursor.getString(taxCursor.getColumnIndexOrThrow("schemeReduce")));
                taxDetail.setInputTaxPerc(taxCursor.getDouble(taxCursor.getColumnIndexOrThrow("inputTaxPerc")));
                taxDetail.setOutputTaxPerc(taxCursor.getDouble(taxCursor.getColumnIndexOrThrow("outputTaxPerc")));

                taxDetails.add(taxDetail);
            } while (taxCursor.moveToNext());
        }

        closeCursor(taxCursor);
        return taxDetails;
    }

    /**
     * Only the newest badge is examined. If its badgeDate falls on today, the result comes from
     * deleteEdgeBadges. Otherwise, or when there is no badge or badgeDate is null, the method
     * returns true. Any exception, such as a badgeDate that does not parse as a long, returns
     * false.
     */
    public boolean checkEdgeBadge(ProductDbHelper databaseHelper, String distrCode, String distrSalesmanCode) {

        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("Select * from m_EdgeBadges WHERE distrCode=? AND distrSalesmanCode=? Order by badgeDate DESC LIMIT 1", new String[]{distrCode, distrSalesmanCode});

        try {
            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    String badgeDate = cursor.getString(cursor.getColumnIndexOrThrow("badgeDate"));

                    if (badgeDate != null) {
                        // badgeDate is read as epoch milliseconds stored as text.
                        Date longDate = new Date(Long.parseLong(badgeDate));
                        // Comparing ddMMyyyy strings compares calendar days in the device's
                        // default time zone and ignores the time of day.
                        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
                        String badgeDt = formatter.format(longDate);
                        String todaysDate = formatter.format(new Date());
                        if (badgeDt.equals(todaysDate)) {
                            return deleteEdgeBadges(databaseHelper, badgeDate);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        closeCursor(cursor);
        databaseHelper.closeDatabase();
        return true;
    }

    public List<TaxDetail> getIgstTaxDetails(ProductDbHelper databaseHelper, String distrCode, String productHierCode, String gstStateCode) {

        List<TaxDetail> taxDetails = new ArrayList<>();
        databaseHelper.openDatabase();
        // The LIKE pattern wraps the code in slashes, so it matches only a whole path segment. For
        // example, "/A/B12/C/" matches code B12 but not B1. A '%' or '_' inside the code still
        // acts as a wildcard. GROUP BY returns one row per distinct taxName.
        String query = "SELECT * FROM 'm_TaxStructure' WHERE distrCode =? AND productHierPath like "
                + " ( '%/' || ? ||  '/%' )  AND taxState=? AND (taxName = 'IGST' OR taxCode = 'IGST')  GROUP BY taxName";
        Cursor taxCursor = databaseHelper.getDatabase().rawQuery(query, new String[]{distrCode, String.valueOf(productHierCode), String.valueOf(gstStateCode)});

        if (hasFirstRow(taxCursor)) {
            do {
                TaxDetail taxDetail = new TaxDetail();
                taxDetail.setCmpCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("cmpCode")));
                taxDetail.setDistrCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("distrCode")));
                taxDetail.setProdCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("prodCode")));
                taxDetail.setTaxState(taxCursor.getString(taxCursor.getColumnIndexOrThrow("taxState")));
                taxDetail.setTaxCode(taxCursor.getString(taxCursor.getColumnIndexOrThrow("taxCode")));
                taxDetail.setTaxName(taxCursor.getString(taxCursor.getColumnIndexOrThrow("taxName")));
                taxDetail.setTaxEffectiveFrom(taxCursor.getString(taxCursor.getColumnIndexOrThrow("effectiveFrom")));
                taxDetail.setSchemeReduce(taxCursor.getString(taxCursor.getColumnIndexOrThrow("schemeReduce")));
                taxDetail.setInputTaxPerc(taxCursor.getDouble(taxCursor.getColumnIndexOrThrow("inputTaxPerc")));
                taxDetail.setOutputTaxPerc(taxCursor.getDouble(taxCursor.getColumnIndexOrThrow("outputTaxPerc")));

                taxDetails.add(taxDetail);
            } while (taxCursor.moveToNext());
        }

        closeCursor(taxCursor);
        return taxDetails;
    }

    /**
     * loginCode is matched against the distrSalesmanCode column. The database is left open.
     */
    public void deleteBadgeStatus(ProductDbHelper databaseHelper, String cmpCode, String distrCode, String loginCode, String badgeType) {
        String whereClause = "cmpCode = ? and distrCode = ? and distrSalesmanCode = ? and badgeType = ?";
        String[] whereArgs = {cmpCode, distrCode, loginCode, badgeType};
        SQLiteDatabase db = databaseHelper.getDatabase();
        db.delete("t_EdgeBadgeStatus", whereClause, whereArgs);
    }

    /**
     * Returns the row with the greatest ModDt, or null when the table is empty. LIMIT 1 means the
     * loop body runs at most once. Every column is trimmed, so a NULL column throws. Latitude and
     * longitude must hold numeric text.
     */
    public VisitRecord getLastMarketVisit(ProductDbHelper databaseHelper) {
        VisitRecord executionMarketVisitRecord = null;
        SQLiteDatabase database = databaseHelper.getDatabase();
        Cursor cursor = database.rawQuery("SELECT * From t_market_visit_tracker order by ModDt desc limit 1", null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                executionMarketVisitRecord = new VisitRecord();
                executionMarketVisitRecord.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                executionMarketVisitRecord.setLoginCode(cursor.getString(cursor.getColumnIndexOrThrow("loginCode")).trim());
                executionMarketVisitRecord.setUserType(cursor.getString(cursor.getColumnIndexOrThrow("userType")).trim());
                executionMarketVisitRecord.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("userName")).trim());
                executionMarketVisitRecord.setVisitDt(cursor.getString(cursor.getColumnIndexOrThrow("visitDt")).trim());
                executionMarketVisitRecord.setVisitTime(cursor.getString(cursor.getColumnIndexOrThrow("visitTime")).trim());
                executionMarketVisitRecord.setVisitType(cursor.getString(cursor.getColumnIndexOrThrow("visitType")).trim());
                executionMarketVisitRecord.setLatitude(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim()));
                executionMarketVisitRecord.setLongitude(Double.parseDouble(cursor.getString(cursor.getColumnIndexOrThrow("longitude")).trim()));
                executionMarketVisitRecord.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("uploadFlag")).trim());
                executionMarketVisitRecord.setModDt(cursor.getString(cursor.getColumnIndexOrThrow("ModDt")).trim());
                executionMarketVisitRecord.setDistanceCovered(cursor.getString(cursor.getColumnIndexOrThrow("distanceCovered")).trim());
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return executionMarketVisitRecord;
    }

    /**
     * The value argument picks one of ten metrics, numbered 1 to 10. Every query binds distrCode
     * first and then routeCode into the salesmanCode placeholder, so callers must pass the
     * salesman code as routeCode.
     */
    public String getSummaryValue(ProductDbHelper databaseHelper, String distrCode, String routeCode, int value) {
        String value1 = "";
        String query = "";
        if (value == 1) {
            query = "Select SUM(Cashamt) as totalcashvalue from t_CashCollection WHERE distrCode=? AND salesmanCode=?";
        } else if (value == 2) {
            query = "Select SUM(instrumentAmt) as totalchequevalue from t_ChequeCollection WHERE distrCode=? AND salesmanCode=?";
        } else if (value == 3) {
            query = "SELECT count(DISTINCT invoiceNo) as submittedOrder from t_OrderBooking WHERE distrCode=? AND salesmanCode=? AND upload = 'Y' AND completeFlag = 'Y'";
        } else if (value == 4) {
            query = "SELECT count(DISTINCT invoiceNo) as totalOrder from t_OrderBooking WHERE distrCode=? AND salesmanCode=? AND completeFlag = 'Y'";
        } else if (value == 5) {
            query = "Select SUM(cashAmt) as totalCash from t_CashCollection WHERE distrCode=? AND salesmanCode=? and ScreenName='Billing'";
        } else if (value == 6) {
            query = "Select COUNT(*) as submittedOrder from t_BillingTracker WHERE distrCode=? AND salesmanCode=? AND upload = 'Y'";
        } else if (value == 7) {
            query = "Select COUNT(*) as submittedOrder from t_RetailerVisit WHERE distrCode=? AND salesmanCode=? AND ShelfInfoVisit = 'Y' OR compShelfVisit='Y' OR stockVisit='Y'";
        } else if (value == 8) {
            query = "Select COUNT(*) as submittedOrder from t_RetailerVisit WHERE distrCode=? AND salesmanCode=? AND stockVisit='Y'";
        } else if (value == 9) {
            query = "Select COUNT(*) as totalOrder from t_BillingTracker WHERE distrCode=? AND salesmanCode=?";
        } else if (value == 10) {
            query = "Select SUM(Cashamt) as totalcashvalue from t_OnlinePaymentCollection WHERE distrCode=? AND salesmanCode=?";
        }

        Cursor cursor = databaseHelper.getDatabase().rawQuery(query, new String[]{distrCode, routeCode});
        if (hasFirstRow(cursor)) {
            if (value == 1 || value == 10) {
                // Locale.US keeps '.' as the decimal separator on any device. For example, 1234.5
                // becomes "1234.50".
                value1 = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalcashvalue")));
            } else if (value == 2) {
                value1 = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalchequevalue")));
            } else if (value == 3) {
                value1 = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
            } else if (value == 4 || value == 9) {
                value1 = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalOrder")));
            } else if (value == 5) {
                value1 = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalCash")));
            } else if (value == 6) {
                value1 = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
            } else if (value == 7 || value == 8) {
                value1 = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
            } else {
                value1 = "0";
            }
        } else {
            // Aggregate queries always return a row, so this branch is seldom reached. A SUM over
            // no rows is NULL and reads as 0, so metrics 1, 2 and 10 give "0.00" rather than "0".
            value1 = "0";
        }

        closeCursor(cursor);
        databaseHelper.closeDatabase();

        return value1;
    }

    //Delete Level payout data
    public void clearKpiLevelPayout(ProductDbHelper databaseHelper) {
        // Removes every row for every salesman and leaves the database open.
        SQLiteDatabase database = databaseHelper.getDatabase();
        database.execSQL("DELETE FROM t_KpiLevelPayout");
    }

    //Get market visit count
    public int getMarketVisitCount(ProductDbHelper databaseHelper) {
        int marketVisitCount = 0;
        SQLiteDatabase database = databaseHelper.getDatabase();
        // count(*) always returns one row, so a failure of moveToFirst leaves the count at 0.
        Cursor countCursor = database.rawQuery("SELECT count(*) as totalcount FROM t_MarketVisit", new String[]{});
        if (countCursor != null && countCursor.moveToFirst()) {
            marketVisitCount = countCursor.getInt(countCursor.getColumnIndexOrThrow("totalcount"));
            countCursor.close();
        }
        databaseHelper.closeDatabase();
        return marketVisitCount;
    }

    /**
     * Counts distinct product and invoice pairs, so one product booked on two invoices counts
     * twice. The count is returned with two decimals, so 7 becomes "7.00". With no rows the result
     * is "0.00".
     */
    public String getProductCount(ProductDbHelper databaseHelper, String distrCode, String salesmCode) {
        String value1 = "";

        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT COUNT(*)  as ProdCount\n" +
                        "FROM (\n" +
                        "SELECT DISTINCT ProdCode, invoiceNo\n" +
                        "FROM t_OrderBooking  where distrCode  = ? AND salesmanCode = ? \n" +
                        ")", new String[]{distrCode, salesmCode});

        if (hasFirstRow(cursor)) {
            value1 = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("ProdCount")));
        } else {
            value1 = "0";
        }
        closeCursor(cursor);
        databaseHelper.closeDatabase();
        return value1;
    }

    //Delete KPI ranking data
    public void clearKpiRanking(ProductDbHelper databaseHelper) {
        // Removes every row and leaves the database open.
        SQLiteDatabase database = databaseHelper.getDatabase();
        database.execSQL("DELETE FROM t_KpiRanking");
    }
}
