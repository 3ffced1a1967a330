package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.lantalio.productsfa.models.CustomerImage;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes field-visit data in the local SQLite database. Each read method closes its
 * cursor and then calls db.closeDatabase() before returning. The insert methods leave the database
 * open.
 */
public class FieldVisitDao {

    private static final String TAG;
    private String cachedText = "";
    private String lastText = "";
    private String extraText = "";

    public void insertKpiLevelPayouts(ProductDbHelper db, String this_data_kpiLevelPayout) {
        // The table is cleared before the transaction begins. A payload that fails to parse still
        // leaves the table empty.
        clearKpiLevelPayout(db);
        db.getDatabase().beginTransaction();
        try {
            JSONObject record_kpiLevelPayout;
            JsonConverter converter = new JsonConverter();
            JSONArray jsonArray_kpiLevelPayout = new JSONArray(this_data_kpiLevelPayout);
            ContentValues _kpiLevelPayout;


            SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", converter.toJson(jsonArray_kpiLevelPayout));
            SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", "Before");

            for (int i = 0; i < jsonArray_kpiLevelPayout.length(); i++) {

                record_kpiLevelPayout = jsonArray_kpiLevelPayout.getJSONObject(i);
                _kpiLevelPayout = new ContentValues();

                SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", record_kpiLevelPayout.toString());

                // getString and getDouble throw when a key is missing or of the wrong type. That
                // ends the loop through the catch below.
                _kpiLevelPayout.put("cmpCode", record_kpiLevelPayout.getString("cmpCode"));
                _kpiLevelPayout.put("distrCode", record_kpiLevelPayout.getString("distrCode"));
                _kpiLevelPayout.put("salesmanCode", record_kpiLevelPayout.getString("salesmanCode"));
                _kpiLevelPayout.put("salesmanName", record_kpiLevelPayout.getString("salesmanName"));

                _kpiLevelPayout.put("gameCode", record_kpiLevelPayout.getString("gameCode"));
                _kpiLevelPayout.put("gameName", record_kpiLevelPayout.getString("gameName"));

                // The column name KpiCode differs in case from the JSON key kpiCode. SQLite column
                // names ignore case.
                _kpiLevelPayout.put("KpiCode", record_kpiLevelPayout.getString("kpiCode"));
                _kpiLevelPayout.put("kpiName", record_kpiLevelPayout.getString("kpiName"));

                _kpiLevelPayout.put("incentiveEarned", record_kpiLevelPayout.getDouble("incentiveEarned"));

                // The incentiveToBeEarned column is filled from the JSON key totalIncentive.
                _kpiLevelPayout.put("incentiveToBeEarned", record_kpiLevelPayout.getDouble("totalIncentive"));

                db.getDatabase().insert("t_KpiLevelPayout", null, _kpiLevelPayout);
            }

        } catch (Exception e) {
            Log.e(TAG, "doInsertions: " + e.getMessage(), e);
        }
        // Success is marked even after an exception. Rows inserted before the failing record are
        // committed, and the records after it are not stored.
        db.getDatabase().setTransactionSuccessful();
        db.getDatabase().endTransaction();
    }

    /**
     * Returns the stored answers for one outlet and survey, matching all five codes. Returns an
     * empty list when there are none.
     */
    public List<SurveyAnswer2> getSurveyAnswers(ProductDbHelper db, String distCode, String salesmanCode, String routeCode, String outletCode, String surveyCode) {

        List<SurveyAnswer2> surveyAnswers = new ArrayList<>();
        String SELECT_SURVEY_ANSWERS = "SELECT * FROM t_SurveyAnswers sa WHERE sa.distrCode = ? AND sa.salesmanCode = ? AND sa.routeCode = ? AND sa.customerCode = ? AND sa.surveyCode= ?";
        Cursor surveyAnswerCursor = db.getDatabase().rawQuery(SELECT_SURVEY_ANSWERS, new String[]{distCode, salesmanCode, routeCode, outletCode, surveyCode});
        if (hasFirstRow(surveyAnswerCursor)) {
            do {
                SurveyAnswer2 surveyAnswer = new SurveyAnswer2();
                surveyAnswer.setDistCode(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("distrCode")));
                surveyAnswer.setSalesmanCode(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("salesmanCode")));
                surveyAnswer.setRouteCode(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("routeCode")));
                surveyAnswer.setCustomerCode(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("customerCode")));
                surveyAnswer.setSurveyCode(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("surveyCode")));
                surveyAnswer.setQuestionCode(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("questionCode")));
                surveyAnswer.setSurveyAnswer(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("answer")));
                surveyAnswer.setUploadStatus(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("upload")));
                surveyAnswer.setLatitude(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("latitude")));
                surveyAnswer.setLongitude(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("longitude")));
                surveyAnswer.setPhoto(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("photo")));
                surveyAnswer.setTypeParameter(surveyAnswerCursor.getString(surveyAnswerCursor.getColumnIndexOrThrow("typeParameter")));
                surveyAnswers.add(surveyAnswer);

            } while (surveyAnswerCursor.moveToNext());
        }
        // The cursor is fully read and closed before the database is closed.
        closeCursor(surveyAnswerCursor);
        db.closeDatabase();
        return surveyAnswers;

    }

    public Double getMarketOutstandingTotal(ProductDbHelper db) {

        Double outStandingTotal = 0.0d;
        // SUM always returns exactly one row. Over an empty table its value is NULL, which
        // getDouble reads as 0, so the method returns 0.0 when there are no bills.
        String SELECT_MARKET_OUT_STANDING_BILLS = "SELECT sum(salesValue) as salesValue FROM r_marketOutstandingBills";
        Cursor mOutStandingCursor = db.getDatabase().rawQuery(SELECT_MARKET_OUT_STANDING_BILLS, null);

        if (hasFirstRow(mOutStandingCursor)) {
            do {
                // The single row from SUM means this loop runs once.
                outStandingTotal = mOutStandingCursor
                        .getDouble(mOutStandingCursor
                                .getColumnIndexOrThrow("salesValue"));
            } while (mOutStandingCursor.moveToNext());
        }

        closeCursor(mOutStandingCursor);
        db.closeDatabase();

        return outStandingTotal;
    }

    public void insertKpiRankings(ProductDbHelper db, String this_data_kpiRanking) {
        // The table is cleared outside the transaction, as in insertKpiLevelPayouts. A bad payload
        // leaves the table empty or partly filled.
        clearKpiRanking(db);
        db.getDatabase().beginTransaction();
        try {
            JSONObject record_kpiRanking;
            JsonConverter converter = new JsonConverter();
            JSONArray jsonArray_kpiRanking = new JSONArray(this_data_kpiRanking);
            ContentValues _kpiRanking;


            SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", converter.toJson(jsonArray_kpiRanking));

            for (int jsonIndex = 0; jsonIndex < jsonArray_kpiRanking.length(); jsonIndex++) {

                record_kpiRanking = jsonArray_kpiRanking.getJSONObject(jsonIndex);
                _kpiRanking = new ContentValues();

                SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", record_kpiRanking.toString());

                _kpiRanking.put("cmpCode", record_kpiRanking.getString("cmpCode"));
                _kpiRanking.put("distrCode", record_kpiRanking.getString("distrCode"));
                _kpiRanking.put("salesmanCode", record_kpiRanking.getString("salesmanCode"));
                _kpiRanking.put("salesmanName", record_kpiRanking.getString("salesmanName"));

                _kpiRanking.put("gameCode", record_kpiRanking.getString("gameCode"));
                _kpiRanking.put("gameName", record_kpiRanking.getString("gameName"));

                _kpiRanking.put("KpiCode", record_kpiRanking.getString("kpiCode"));
                _kpiRanking.put("kpiName", record_kpiRanking.getString("kpiName"));

                // Rank and stars are read as doubles, so a whole-number rank such as 3 is stored
                // as 3.0.
                _kpiRanking.put("rank", record_kpiRanking.getDouble("rank"));

                _kpiRanking.put("stars", record_kpiRanking.getDouble("stars"));

                db.getDatabase().insert("t_KpiRanking", null, _kpiRanking);
            }

        } catch (Exception e) {
            Log.e(TAG, "doInsertions: " + e.getMessage(), e);
        }
        db.getDatabase().setTransactionSuccessful();
        db.getDatabase().endTransaction();
    }

    /**
     * Lists one entry per customer with aging data for the distributor, sorted by name without
     * regard to case.
     */
    public List<OutstandingInvoice> getAgingReports(ProductDbHelper db, String distCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
        // Grouping by customerCode with SELECT * gives one row per customer taken from any of its
        // rows. Only customer-level columns are read, so the choice of row does not change the
        // result.
        String SELECT_AGING_REPORT_SQL = "SELECT * FROM r_agingReports WHERE distrCode =? group by customerCode ORDER BY customerName COLLATE NOCASE ASC";
        Cursor agingReports = db.getDatabase().rawQuery(SELECT_AGING_REPORT_SQL, new String[]{distCode});

        if (hasFirstRow(agingReports)) {
            do {
                OutstandingInvoice outstandingInvoice = new OutstandingInvoice();
                outstandingInvoice.setDistrCode(agingReports.getString(agingReports.getColumnIndexOrThrow("distrCode")));
                outstandingInvoice.setSalesmanCode(agingReports.getString(agingReports.getColumnIndexOrThrow("salesmanCode")));
                outstandingInvoice.setCustomerCode(agingReports.getString(agingReports.getColumnIndexOrThrow("customerCode")));
                outstandingInvoice.setCustomerName(agingReports.getString(agingReports.getColumnIndexOrThrow("customerName")));
                outstandingInvoices.add(outstandingInvoice);

            } while (agingReports.moveToNext());
        }
        closeCursor(agingReports);
        db.closeDatabase();
        return outstandingInvoices;

    }

    /**
     * Lists the open bills of one customer for the given distributor and salesman. Returns an
     * empty list when nothing is pending.
     */
    public List<OutstandingInvoice> getPendingBills(ProductDbHelper db, String distCode, String salesmanCode, String customerCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
        // Bills with pendingAmount of zero or less are left out, so settled bills are not listed.
        String SELECT_BILLS_BY_RETAILER_SQL = "SELECT * FROM m_PendingBill WHERE distrCode =? AND salesmanCode = ?  AND customerCode = ? AND pendingAmount > 0";
        Cursor pendingBills = db.getDatabase().rawQuery(SELECT_BILLS_BY_RETAILER_SQL, new String[]{distCode, salesmanCode, customerCode});

        if (hasFirstRow(pendingBills)) {

            do {

                OutstandingInvoice outstandingInvoice = new OutstandingInvoice();
                outstandingInvoice.setDistrCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("distrCode")));
                outstandingInvoice.setSalesmanCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("salesmanCode")));
                outstandingInvoice.setCustomerCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("customerCode")));
                outstandingInvoice.setInvoiceNo(pendingBills.getString(pendingBills.getColumnIndexOrThrow("invoiceNo")));
                outstandingInvoice.setInvoiceDate(pendingBills.getString(pendingBills.getColumnIndexOrThrow("invoiceDate")));
                outstandingInvoice.setPendingAmount(pendingBills.getDouble(pendingBills.getColumnIndexOrThrow("pendingAmount")));
                outstandingInvoices.add(outstandingInvoice);

            } while (pendingBills.moveToNext());
        }

        closeCursor(pendingBills);
        db.closeDatabase();
        return outstandingInvoices;
    }

    public void insertMarketVisitDetails(ProductDbHelper db, DistrSalesman visitDetail) {
        SQLiteDatabase dbInstance = db.getDatabase();
        dbInstance.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("cmpCode", visitDetail.getCmpCode());
        values.put("user_code", visitDetail.getUserCode());
        values.put("user_name", visitDetail.getUserName());
        values.put("shLevelCode", visitDetail.getShLevelCode());
        values.put("shValueCode", visitDetail.getShValueCode());
        values.put("distrSalesmanCode", visitDetail.getDistrSalesmanCode());
        values.put("routeCode", visitDetail.getRouteCode());
        values.put("customerCode", visitDetail.getCustomerCode());
        // The visit date is always today's date at insert time, while the visit time comes from
        // the caller.
        values.put("marketVisitDt", DateHelper.getTodayDate());
        values.put("marketVisitTime", visitDetail.getMarketVisitTime());
        values.put("isMarketVisited", visitDetail.getMarketVisited());
        values.put("remarks", visitDetail.getRemarks());
        values.put("image", visitDetail.getImage().toString());
        values.put("Remarks", visitDetail.getRemarks());
        // "N" marks the visit as not yet uploaded.
        values.put("uploadFlag", "N");
        values.put("distrCode", visitDetail.getDistrCode());
        values.put("latitude", visitDetail.getLatitude());
        values.put("longitude", visitDetail.getLongitude());
        values.put("isPlanned", visitDetail.getIsPlanned());
        values.put("distanceCovered", visitDetail.getDistanceCovered());
        values.put("actualLatitude", visitDetail.getActualLatitude());
        values.put("actualLongitude", visitDetail.getActualLongitude());
        values.put("isDeviated", visitDetail.getIsDeviated());
        // The distance is stored in its string form.
        values.put("distance", String.valueOf(visitDetail.getDistance()));
        values.put("orderVisit", visitDetail.getOrderVisit());
        try {
            dbInstance.insert("t_MarketVisit", null, values);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "insertMarketVisitDetails: " + e.getMessage(), e);
        } finally {

            // insert reports failure by returning -1 rather than throwing, and the result is not
            // checked. The transaction is marked successful either way.
            dbInstance.setTransactionSuccessful();
            dbInstance.endTransaction();
        }

    }

    /**
     * Builds the aging entry for one customer, with the amount cut to two decimals.
     */
    public List<OutstandingInvoice> getAgingReportsByCustomer(ProductDbHelper db, String distrCode, String salesmanCode, String customerCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
        // With the filter on one customer and the grouping by customerCode, this returns at most
        // one row. Its invoice date, amount and credit days come from whichever bill SQLite picks
        // for the group.
        String SELECT_AGING_REPORT_SQL = "SELECT * FROM r_agingReports WHERE distrCode =? AND salesmanCode=? AND customerCode=? group by customerCode ORDER BY customerName COLLATE NOCASE ASC";
        Cursor agingReports = db.getDatabase().rawQuery(SELECT_AGING_REPORT_SQL, new String[]{distrCode, salesmanCode, customerCode});

        if (hasFirstRow(agingReports)) {

            do {

                OutstandingInvoice outstandingInvoice = new OutstandingInvoice();
                outstandingInvoice.setDistrCode(agingReports.getString(agingReports.getColumnIndexOrThrow("distrCode")));
                outstandingInvoice.setSalesmanCode(agingReports.getString(agingReports.getColumnIndexOrThrow("salesmanCode")));
                outstandingInvoice.setSalesmanName(agingReports.getString(agingReports.getColumnIndexOrThrow("salesmanName")));
                outstandingInvoice.setCustomerCode(agingReports.getString(agingReports.getColumnIndexOrThrow("customerCode")));
                outstandingInvoice.setCustomerName(agingReports.getString(agingReports.getColumnIndexOrThrow("customerName")));
                outstandingInvoice.setInvoiceDate(agingReports.getString(agingReports.getColumnIndexOrThrow("invoiceDate")));
                // Example of the truncation below: 12.349 gives 1234.9, then floor gives 1234,
                // then 12.34. Floor rounds toward negative infinity, so -1.005 becomes -1.01.
                double oustAmt = agingReports.getDouble(agingReports.getColumnIndexOrThrow("salesValue"));
                // truncate to two decimals
                outstandingInvoice.setPendingAmount((Math.floor(oustAmt * 100) / 100));
                outstandingInvoice.setCreditDays(agingReports.getInt(agingReports.getColumnIndexOrThrow("creditDays")));

                outstandingInvoices.add(outstandingInvoice);

            } while (agingReports.moveToNext());

        }

        closeCursor(agingReports);
        db.closeDatabase();
        return outstandingInvoices;
    }

    /**
     * Stores one row per non-empty image, all tagged with the same customer's codes.
     */
    public void insertMarketVisitImages(ProductDbHelper db, CustomerRecord customerDetails, List<CustomerImage> customerImages) {

        SQLiteDatabase dbInstance = db.getDatabase();

        dbInstance.beginTransaction();
        ContentValues values = null;
        try {
            for (int i = 0; i < customerImages.size(); i++) {
                // Images with an empty string are skipped. Each stored image gets a new random
                // imageId, so saving the same list twice stores every image twice.
                if (!customerImages.get(i).getImage().isEmpty()) {
                    values = new ContentValues();
                    values.put("cmpCode", customerDetails.getCmpCode());
                    values.put("distrCode", customerDetails.getDistrCode());
                    values.put("salesmanCode", customerDetails.getSalesmanCode());
                    values.put("routeCode", customerDetails.getRouteCode());
                    values.put("customerCode", customerDetails.getCustomerCode());
                    values.put("imageId", UUID.randomUUID().toString());
                    values.put("image", customerImages.get(i).getImage());
                    // "N" marks the row as not yet uploaded.
                    values.put("upload", "N");

                    db.getDatabase().insert("t_MarketVisit_images", null, values);
                }

            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "insertMarketVisitDetails: " + e.getMessage(), e);
        } finally {

            dbInstance.setTransactionSuccessful();
            dbInstance.endTransaction();
        }
    }

    /**
     * Totals cash, cheque and online collections per customer, for one route or for all routes.
     */
    public List<CollectionSummary> getCollectionSummaries(ProductDbHelper db, String routeCode) {
        List<CollectionSummary> mCollection = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = null;
        // "0" means all routes
        if (routeCode.equals("0")) {
            // Distributor and salesman codes come from app preferences, not from parameters. Both
            // branches filter on them.
            selectionArgs = new String[]{AppPreferences.getInstance().getString("PREF_DISTRCODE"),
                    AppPreferences.getInstance().getString("PREF_SALESMANCODE")};

            // Each branch of the union sets the other two amount columns to 0, so a payment adds
            // only to its own total. The inner join drops retailers with no collections, so only
            // customers who paid something are listed.
            cursor = db.getDatabase().rawQuery("SELECT rt.customerCode,\n" +
                    "       rt.customerName,\n" +
                    "       rt.routeCode,\n" +
                    "       SUM(tmp.cashAmt) as cash,\n" +
                    "       SUM(tmp.onlineAmt)     as onlinePayment,\n" +
                    "       sum(tmp.instrumentAmt) as cheque\n" +
                    "FROM m_retailer rt\n" +
                    "         INNER JOIN\n" +
                    "     (SELECT distrCode, salesmanCode, customerCode, cashAmt, 0 AS onlineAmt, 0 AS instrumentAmt\n" +
                    "      FROM t_CashCollection\n" +
                    "      UNION ALL\n" +
                    "      SELECT distrCode, salesmanCode, customerCode, 0 AS cashAmt, 0 AS onlineAmt, instrumentAmt\n" +
                    "      FROM t_ChequeCollection\n" +
                    "      UNION ALL\n" +
                    "      SELECT distrCode, salesmanCode, customerCode, 0 AS cashAmt, cashAmt AS onlineAmt, 0 AS instrumentAmt\n" +
                    "      FROM t_OnlinePaymentCollection) tmp\n" +
                    "     ON rt.distrCode = tmp.distrCode\n" +
                    "         AND rt.salesmanCode = tmp.salesmanCode\n" +
                    "         AND rt.customerCode = tmp.customerCode\n" +
                    "WHERE rt.distrCode =? AND rt.salesmanCode =?\n" +
                    "GROUP BY rt.customerCode,\n" +
                    "         rt.customerName,\n" +
                    "         rt.routeCode\n", selectionArgs);
        } else {
            selectionArgs = new String[]{AppPreferences.getInstance().getString("PREF_DISTRCODE"),
                    AppPreferences.getInstance().getString("PREF_SALESMANCODE"), routeCode};


            cursor = db.getDatabase().rawQuery("SELECT rt.customerCode,\n" +
                    "       rt.customerName,\n" +
                    "       rt.routeCode,\n" +
                    "       SUM(tmp.cashAmt) as cash,\n" +
                    "       SUM(tmp.onlineAmt)     as onlinePayment,\n" +
                    "       sum(tmp.instrumentAmt) as cheque\n" +
                    "FROM m_retailer rt\n" +
                    "         INNER JOIN\n" +
                    "     (SELECT distrCode, salesmanCode, customerCode, cashAmt, 0 AS onlineAmt, 0 AS instrumentAmt\n" +
                    "      FROM t_CashCollection\n" +
                    "      UNION ALL\n" +
                    "      SELECT distrCode, salesmanCode, customerCode, 0 AS cashAmt, 0 AS onlineAmt, instrumentAmt\n" +
                    "      FROM t_ChequeCollection\n" +
                    "      UNION ALL\n" +
                    "      SELECT distrCode, salesmanCode, customerCode, 0 AS cashAmt, cashAmt AS onlineAmt, 0 AS instrumentAmt\n" +
                    "      FROM t_OnlinePaymentCollection) tmp\n" +
                    "     ON rt.distrCode = tmp.distrCode\n" +
                    "         AND rt.salesmanCode = tmp.salesmanCode\n" +
                    "         AND rt.customerCode = tmp.customerCode\n" +
                    "WHERE rt.distrCode =? AND rt.salesmanCode =? AND rt.routeCode =?\n" +
                    "GROUP BY rt.customerCode,\n" +
                    "         rt.customerName,\n" +
                    "         rt.routeCode\n", selectionArgs);
        }


        // A new cursor starts before the first row, so moveToNext reaches every row, including the
        // first.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CollectionSummary collectionSummary = new CollectionSummary();
                collectionSummary.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                collectionSummary.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                collectionSummary.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                // The sums are read as strings. A total with no matching payments of that type
                // reads as "0", because each branch supplies zeros.
                collectionSummary.setCash(cursor.getString(cursor.getColumnIndexOrThrow("cash")));
                collectionSummary.setOnlinePayment(cursor.getString(cursor.getColumnIndexOrThrow("onlinePayment")));
                collectionSummary.setCheque(cursor.getString(cursor.getColumnIndexOrThrow("cheque")));
                // Rows without a customerCode are not added.
                if (collectionSummary.getCustomerCode() != null)
                    mCollection.add(collectionSummary);
            }
        }
        closeCursor(cursor);
        db.closeDatabase();
        return mCollection;
    }

    /**
     * Lists every bill of one customer, including settled ones, with the credit days taken from
     * the retailer.
     */
    public List<OutstandingInvoice> getPendingBillDetails(ProductDbHelper db, String distCode, String salesmanCode, String customerCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();

        // creditDays comes from m_retailer, which is joined on distributor and customer but not on
        // salesman. A bill with no matching retailer row is dropped.
        String SELECT_MARKET_RETURNS_SQL = "SELECT  pb.distrCode,pb.salesmanCode,pb.salesmanName,pb.customerCode,pb.customerName,pb.invoiceNo,pb.invoiceDate,r.creditDays,pb.netAmount,pb.pendingAmount FROM m_PendingBill pb INNER JOIN m_retailer r ON r.distrCode=pb.distrCode AND r.customerCode=pb.customerCode WHERE pb.distrCode =? AND pb.salesmanCode=? AND  pb.customerCode=? ORDER BY pb.customerName COLLATE NOCASE ASC";
        Cursor pendingBills = db.getDatabase().rawQuery(SELECT_MARKET_RETURNS_SQL, new String[]{distCode, salesmanCode, customerCode});
        if (hasFirstRow(pendingBills)) {

            do {

                OutstandingInvoice outstandingInvoice = new OutstandingInvoice();
                outstandingInvoice.setDistrCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("distrCode")));
                outstandingInvoice.setSalesmanCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("salesmanCode")));
                outstandingInvoice.setSalesmanName(pendingBills.getString(pendingBills.getColumnIndexOrThrow("salesmanName")));
                outstandingInvoice.setCustomerCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("customerCode")));
                outstandingInvoice.setCustomerName(pendingBills.getString(pendingBills.getColumnIndexOrThrow("customerName")));
                outstandingInvoice.setInvoiceNo(pendingBills.getString(pendingBills.getColumnIndexOrThrow("invoiceNo")));
                outstandingInvoice.setInvoiceDate(pendingBills.getString(pendingBills.getColumnIndexOrThrow("invoiceDate")));
                outstandingInvoice.setTotNetAmt(pendingBills.getDouble(pendingBills.getColumnIndexOrThrow("netAmount")));
                outstandingInvoice.setPendingAmount(pendingBills.getDouble(pendingBills.getColumnIndexOrThrow("pendingAmount")));
                outstandingInvoice.setCreditDays(pendingBills.getInt(pendingBills.getColumnIndexOrThrow("creditDays")));

                outstandingInvoices.add(outstandingInvoice);

            } while (pendingBills.moveToNext());

        }

        closeCursor(pendingBills);
        db.closeDatabase();
        return outstandingInvoices;
    }

    /**
     * Stores the day's visit counts for the salesman.
     */
    public void insertMarketVisitSummary(ProductDbHelper db, DistrSalesman marketVisitSummary) {
        SQLiteDatabase dbInstance = db.getDatabase();
        dbInstance.beginTransaction();

        ContentValues values = new ContentValues();
        values.put("cmpCode", marketVisitSummary.getCmpCode());
        values.put("distrCode", marketVisitSummary.getDistrCode());
        values.put("distrSalesmanCode", marketVisitSummary.getDistrSalesmanCode());
        values.put("user_code", marketVisitSummary.getUserCode());
        values.put("user_name", marketVisitSummary.getUserName());
        values.put("shLevelCode", marketVisitSummary.getShLevelCode());
        values.put("shValueCode", marketVisitSummary.getShValueCode());
        values.put("marketVisitDt", DateHelper.getTodayDate());
        values.put("noOfPlannedOutlet", marketVisitSummary.getNoOfPlannedOutlet());
        values.put("noOfOutletVisited", marketVisitSummary.getNoOfOutletVisited());
        values.put("noOfPlannedOutletVisited", marketVisitSummary.getNoOfPlannedOutletVisited());
        values.put("noOfUnPlannedOutletVisited", marketVisitSummary.getNoOfUnPlannedOutletVisited());
        // "N" marks the summary as not yet uploaded. The date is today's date at insert time, as
        // in insertMarketVisitDetails.
        values.put("uploadFlag", "N");

        try {
            // Each call inserts a new summary row. Nothing here replaces an earlier summary for
            // the same day.
            dbInstance.insert("t_MarketVisitSummary", null, values);
        } catch (Exception e) {
            Log.e(TAG, "insertMarketVisitDetails: " + e.getMessage(), e);
        } finally {

            dbInstance.setTransactionSuccessful();
            dbInstance.endTransaction();
        }
    }

    public DataStream<HashMap<String, String>> loadValuesAsync(ProductDbHelper db, String distrCode, String salesmanCode) {
        // The argument order for loadGameCodes differs from this method: salesman code first, then
        // db, then distributor code.
        return DataStream.create(emitter -> loadGameCodes(salesmanCode, db, distrCode, emitter));
    }

    public List<OutstandingInvoice> getPendingBillsBySalesman(ProductDbHelper db, String distCode, String salesmanCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
        // There is no pendingAmount filter here, so customers whose bills are all settled still
        // appear. The list has one entry per customer.
        String SELECT_PENDING_BILLS_BY_SALESMAN_SQL = "SELECT * FROM m_PendingBill WHERE distrCode =? AND salesmanCode=? group by customerCode ORDER BY customerName COLLATE NOCASE ASC";
        Cursor pendingBills = db.getDatabase().rawQuery(SELECT_PENDING_BILLS_BY_SALESMAN_SQL, new String[]{distCode, salesmanCode});

        if (hasFirstRow(pendingBills)) {
            do {

                OutstandingInvoice outstandingInvoice = new OutstandingInvoice();
                outstandingInvoice.setDistrCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("distrCode")));
                outstandingInvoice.setSalesmanCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("salesmanCode")));
                outstandingInvoice.setCustomerCode(pendingBills.getString(pendingBills.getColumnIndexOrThrow("customerCode")));
                outstandingInvoice.setCustomerName(pendingBills.getString(pendingBills.getColumnIndexOrThrow("customerName")));
                outstandingInvoices.add(outstandingInvoice);

            } while (pendingBills.moveToNext());
        }

        closeCursor(pendingBills);
        db.closeDatabase();
        return outstandingInvoices;
    }

    /**
     * Records one outlet visit, and one order when isCallBefore is true.
     */
    public void insertOutletVisitCount(ProductDbHelper productDb, String cmpCode, String distrCode,
                                       String salesmanCode, String customerCode, boolean isCallBefore) {


        ContentValues values = null;
        values = new ContentValues();
        values.put("cmpCode", cmpCode);
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("customerCode", customerCode);
        values.put("isOutletVisited", "Y");
        values.put("visitCount", 1);
        // The order columns are set only when isCallBefore is true. Otherwise they are left out
        // and the table's defaults apply.
        if (isCallBefore) {
            values.put("isOrderTaken", "Y");
            values.put("orderCount", 1);
        }

        // Each call adds a new row with visitCount 1. No existing row is updated, and no
        // transaction is used.
        productDb.getDatabase().insert("t_otpNotverifiedOrderCount", null, values);
    }
}
