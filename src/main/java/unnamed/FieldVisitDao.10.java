package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderSummary;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * DAO for Retailer Visit operations.
 */
public class FieldVisitDao {

    private String text = "";

    public boolean isRetailerOtpVerified(ProductDbHelper dbConnection, String distr_code, String salesman_code, String retailer_code) {
        dbConnection.openDatabase();
        Cursor cursor = dbConnection.getReadableDatabase().rawQuery("SELECT otpverifiedflag FROM t_NewRetailer WHERE distrCode=? AND salesmanCode =? AND customerCode =? ", new String[]{distr_code, salesman_code, retailer_code});
        try {
            if (hasFirstRow(cursor)) {
                String otpVerifiedFlag = cursor.getString(cursor.getColumnIndexOrThrow("otpverifiedflag"));
                cursor.close();
                // Any non-empty flag value counts as verified. A missing row, a NULL or empty
                // flag, or any exception gives false.
                if (otpVerifiedFlag != null && !otpVerifiedFlag.isEmpty()) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        closeCursor(cursor);
        return false;
    }

    public String getOrderTakenStatus(ProductDbHelper dbConnection, String distr_code, String salesman_code, String retailer_code) {
        String result = "";
        String sql = "SELECT isOrderTaken FROM t_otpNotverifiedOrderCount WHERE distrCode = ? and salesmanCode = ? and customerCode =?";
        Cursor cursor = dbConnection.getDatabase().rawQuery(sql, new String[]{distr_code, salesman_code, retailer_code});
        // Only the first matching row is read; with no match the result stays "".
        if (hasFirstRow(cursor))
            result = cursor.getString(cursor.getColumnIndexOrThrow("isOrderTaken"));

        closeCursor(cursor);
        return result;
    }

    public int getOtpNotVerifiedOrderCount(ProductDbHelper dbConnection, String customerCode) {
        int count = 0;
        // The outer query yields a row only while the customer still has some row with
        // isordertaken = 'N'. The value it carries, though, is the sum over all that customer's
        // rows, taken or not. With counts 2 (taken) and 3 (not taken) the result is 5; with every
        // row taken there is no row and the count stays 0.
        String query = "SELECT (SELECT Sum(ordercount)\n" +
                "        FROM   \n" +
                "t_otpNotverifiedOrderCount        WHERE  customercode = ?) AS orderCount\n" +
                "FROM   \n" +
                "t_otpNotverifiedOrderCount WHERE  customerCode = ?\n" +
                "       AND isordertaken = 'N' ";
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, new String[]{customerCode, customerCode});

        // OTC users count the orders of all customers mapped to the company customer code
        if ("OTC".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_logged_in_user_type"))) {
            // This query replaces the first one. Unlike it, it sums only rows not yet taken,
            // across every customerCode mapped to the given code as cmpCustomerCode.
            query = "select sum(orderCount) as orderCount from t_otpNotverifiedOrderCount where customerCode in \n" +
                    "( select customerCode from m_otcRouteCustomerMapping where cmpCustomerCode = ?)\n" +
                    "and isOrderTaken = 'N'";
            cursor = dbConnection.getDatabase().rawQuery(query, new String[]{customerCode});
        }

        if (hasFirstRow(cursor)) {
            count = cursor.getInt(cursor.getColumnIndexOrThrow("orderCount"));
        }
        closeCursor(cursor);
        return count;
    }

    public List<OrderSummary> loadOrderSummaries(ProductDbHelper dbConnection, String distrCode, String salesmanCode, String routeCode) {
        List<OrderSummary> list = new ArrayList<>();
        OrderSummary order = null;
        String query = QueryBuilder.buildOrderSummaryQuery(distrCode, salesmanCode, routeCode);
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                order = new OrderSummary();
                order.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                order.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                order.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                order.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                order.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                order.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")));
                order.setMobileNo(cursor.getString(cursor.getColumnIndexOrThrow("rtrMobileNo")));
                order.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("OrderDate")));
                // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1
                // stays 0.1 rather than the long binary expansion new BigDecimal(double) would
                // give.
                order.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                order.setTotalAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("totalordervalue"))));
                order.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                order.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                // Percentage columns are read as int, so a stored 2.5 comes back as 2.
                order.setCgstperc(cursor.getInt(cursor.getColumnIndexOrThrow("CGSTPerc")));
                order.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                order.setSgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("SGSTPerc")));
                order.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                order.setIgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("IGSTPerc")));
                order.setIgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTValue"))));
                order.setUtgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("UTGSTPerc")));
                order.setUtgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTValue"))));
                order.setNoOfItems(cursor.getInt(cursor.getColumnIndexOrThrow("productcount")));
                order.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                order.setSchemeAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("discountAmt"))));
                order.setTax(cursor.getDouble(cursor.getColumnIndexOrThrow("taxAmt")));
                order.setGrnStatus(cursor.getString(cursor.getColumnIndexOrThrow("upload")));
                // channelCode must be non-null in every row; trim() on a null throws, and the
                // whole load fails.
                String channelCode = cursor.getString(cursor.getColumnIndexOrThrow("channelCode")).trim();
                order.setChannelName(getChannelName(dbConnection, channelCode));
                list.add(order);
            }
        }
        closeCursor(cursor);
        // closeDatabase runs only after getChannelName has been called for every row.
        dbConnection.closeDatabase();
        return list;
    }

    public void markOutletVisited(DatabaseConnection dbConnection, String customerCode) {
        // Every row for the customer is updated, whatever the distributor or salesman. Each call
        // adds one, so calling twice counts two visits.
        String query = "UPDATE t_otpNotverifiedOrderCount SET visitCount = visitCount+1,isOutletVisited = 'Y' WHERE customerCode= ?";
        dbConnection.getDatabase().execSQL(query, new Object[]{customerCode});
        dbConnection.closeDatabase();
    }

    public List<SurveyAnswer> loadSurveys(ProductDbHelper dbConnection, String channelCode, String grpCode, String classCode) {
        List<SurveyAnswer> surveyAnswers = new ArrayList<>();
        SurveyAnswer surveyAnswer;
        // DISTINCT applies to all three columns, so one surveyCode with two different descriptions
        // or flags appears twice.
        String query = "SELECT DISTINCT s.surveyCode,s.surveyDescription, s.isMandatory FROM m_Survey s WHERE s.channelCode = ? and s.groupCode = ? and s.classCode = ?";
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, new String[]{channelCode, grpCode, classCode});
        if (hasFirstRow(cursor)) {
            do {
                surveyAnswer = new SurveyAnswer();
                surveyAnswer.setSurveyCode(cursor.getString(cursor.getColumnIndexOrThrow("surveyCode")));
                surveyAnswer.setSurveyDescription(cursor.getString(cursor.getColumnIndexOrThrow("surveyDescription")));
                surveyAnswer.setIsMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isMandatory")));
                surveyAnswers.add(surveyAnswer);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbConnection.closeDatabase();
        return surveyAnswers;
    }

    public CustomerRecord getRetailerInfo(ProductDbHelper dbConnection, String customerCode) {
        CustomerRecord customer = new CustomerRecord();
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * FROM m_retailer WHERE customerCode=?", new String[]{customerCode});

        // When several rows share the code, each pass overwrites the fields, so the last row's
        // values win. With no match an empty CustomerRecord is returned, not null.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                customer.setCmpCustomerCode(DatabaseConnection.getColumnString(cursor, "cmpCustomerCode"));
                customer.setCustomerName(DatabaseConnection.getColumnString(cursor, "customerName"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return customer;

    }

    public void updateVisitReason(DatabaseConnection dbConnection, String reasonId, String latitude, String logitude, String distCode, String salesManCode, String routeCode, String customerCode) {

        String isStartTime = "N";

        // isMarketVisited is "Y" only while the start_working_time preference is set.
        if (PreferenceManager.getInstance().getBoolean("start_working_time")) {
            isStartTime = "Y";
        }
        ContentValues cv = new ContentValues();
        cv.put("menuReason", reasonId);
        cv.put("isSingleReason", "Y");
        cv.put("isVisit", "C");
        // The image path is read here, before it is cleared once the updates are done, so the next
        // reason recorded starts without an image unless a new path is set.
        cv.put("reasonImage", com.lantalio.productsfa.support.AppData.getInstance().getReasonImagePath());
        ContentValues tempMDSR = new ContentValues();
        tempMDSR.put("menuReason", reasonId);
        cv.put("isSingleReason", "Y");
        ContentValues cvVisit = new ContentValues();
        cvVisit.put("isVisit", "C");
        cvVisit.put("isMarketVisited", isStartTime);
        cvVisit.put("latitude", latitude);
        cvVisit.put("longitude", logitude);
        cvVisit.put("reasonType", "1");
        // The same four-column filter is applied to m_retailer, t_RetailerVisit and
        // t_tempRetailerMasterForMdsr, so each of those tables needs all four columns.
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ?";
        String[] whereArgs = new String[]{distCode, salesManCode, routeCode, customerCode};
        dbConnection.getDatabase().update("m_retailer", cv, whereClause, whereArgs);
        dbConnection.getDatabase().update("t_RetailerVisit", cvVisit, whereClause, whereArgs);
        dbConnection.getDatabase().update("t_tempRetailerMasterForMdsr", tempMDSR, whereClause, whereArgs);
        dbConnection.closeDatabase();
        com.lantalio.productsfa.support.AppData.getInstance().setReasonImagePath("");
    }

    public List<MtdSummary> getRetailerDashboards(ProductDbHelper dbConnection, String distCode, String salesManCode, String routeCode) {

        List<MtdSummary> retailerDashboardList = new ArrayList<>();
        MtdSummary retailerDashboard;

        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode = ?", new String[]{distCode, salesManCode, routeCode});
        if (hasFirstRow(cursor)) {
            do {
                retailerDashboard = new MtdSummary();
                retailerDashboard.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                retailerDashboard.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                retailerDashboard.setL3MonthSales(cursor.getDouble(cursor.getColumnIndexOrThrow("l3MonthSales")));
                retailerDashboard.setMtdValTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdValTarget")));
                retailerDashboard.setMtdVolTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdVolTarget")));
                retailerDashboard.setMtdSales(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdSalesValue")));
                retailerDashboard.setMtdVolume(cursor.getInt(cursor.getColumnIndexOrThrow("mtdSalesVolume")));
                retailerDashboard.setMtdNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                retailerDashboard.setL3mAvgSales(cursor.getDouble(cursor.getColumnIndexOrThrow("l3mAvgSales")));
                retailerDashboard.setTotalMonthCoverage(cursor.getInt(cursor.getColumnIndexOrThrow("TotalMonthCoverage")));
                retailerDashboard.setActualMonthCoverage(cursor.getInt(cursor.getColumnIndexOrThrow("ActualMonthCoverage")));
                retailerDashboard.setActualMonthProductivity(cursor.getInt(cursor.getColumnIndexOrThrow("ActualMonthProductivity")));
                retailerDashboard.setTotalCRBills(cursor.getInt(cursor.getColumnIndexOrThrow("totalCRBills")));
                retailerDashboard.setTotalCRValue(cursor.getDouble(cursor.getColumnIndexOrThrow("totalCRValue")));

                retailerDashboardList.add(retailerDashboard);
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);
        dbConnection.closeDatabase();
        return retailerDashboardList;
    }

    public MtdSummary getRetailerDashboard(ProductDbHelper dbConnection, String distCode, String salesManCode, String routeCode, String customerCode) {
        MtdSummary retailerDashboard = new MtdSummary();
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode = ? AND customerCode = ?", new String[]{distCode, salesManCode, routeCode, customerCode});
        // Only the first matching row is read; with no match the returned MtdSummary is empty, not
        // null.
        if (hasFirstRow(cursor)) {
            retailerDashboard.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
            retailerDashboard.setL3MonthSales(cursor.getDouble(cursor.getColumnIndexOrThrow("l3MonthSales")));
            retailerDashboard.setMtdValTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdValTarget")));
            retailerDashboard.setMtdVolTarget(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdVolTarget")));
            retailerDashboard.setMtdSales(cursor.getDouble(cursor.getColumnIndexOrThrow("mtdSalesValue")));
            retailerDashboard.setMtdVolume(cursor.getInt(cursor.getColumnIndexOrThrow("mtdSalesVolume")));
            retailerDashboard.setMtdNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
            retailerDashboard.setL3mAvgSales(cursor.getDouble(cursor.getColumnIndexOrThrow("l3mAvgSales")));
            retailerDashboard.setTotalMonthCoverage(cursor.getInt(cursor.getColumnIndexOrThrow("TotalMonthCoverage")));
            retailerDashboard.setActualMonthCoverage(cursor.getInt(cursor.getColumnIndexOrThrow("ActualMonthCoverage")));
            retailerDashboard.setActualMonthProductivity(cursor.getInt(cursor.getColumnIndexOrThrow("ActualMonthProductivity")));
            retailerDashboard.setTotalCRBills(cursor.getInt(cursor.getColumnIndexOrThrow("totalCRBills")));
            retailerDashboard.setTotalCRValue(cursor.getDouble(cursor.getColumnIndexOrThrow("totalCRValue")));
            retailerDashboard.setDisplayCode1(cursor.getString(cursor.getColumnIndexOrThrow("displayCode1")));
            retailerDashboard.setDisplayCode2(cursor.getString(cursor.getColumnIndexOrThrow("displayCode2")));
            retailerDashboard.setDisplayCode3(cursor.getString(cursor.getColumnIndexOrThrow("displayCode3")));
            retailerDashboard.setDisplayCode4(cursor.getString(cursor.getColumnIndexOrThrow("displayCode4")));
            retailerDashboard.setDisplayCode5(cursor.getString(cursor.getColumnIndexOrThrow("displayCode5")));
            retailerDashboard.setDisplayCode6(cursor.getString(cursor.getColumnIndexOrThrow("displayCode6")));
            retailerDashboard.setDisplayCode7(cursor.getString(cursor.getColumnIndexOrThrow("displayCode7")));
            retailerDashboard.setDisplayCode8(cursor.getString(cursor.getColumnIndexOrThrow("displayCode8")));
            retailerDashboard.setDisplayCode9(cursor.getString(cursor.getColumnIndexOrThrow("displayCode9")));
            retailerDashboard.setDisplayCode10(cursor.getString(cursor.getColumnIndexOrThrow("displayCode10")));
            retailerDashboard.setDisplayName1(cursor.getString(cursor.getColumnIndexOrThrow("displayName1")));
            retailerDashboard.setDisplayName2(cursor.getString(cursor.getColumnIndexOrThrow("displayName2")));
            retailerDashboard.setDisplayName3(cursor.getString(cursor.getColumnIndexOrThrow("displayName3")));
            retailerDashboard.setDisplayName4(cursor.getString(cursor.getColumnIndexOrThrow("displayName4")));
            retailerDashboard.setDisplayName5(cursor.getString(cursor.getColumnIndexOrThrow("displayName5")));
            retailerDashboard.setDisplayName6(cursor.getString(cursor.getColumnIndexOrThrow("displayName6")));
            retailerDashboard.setDisplayName7(cursor.getString(cursor.getColumnIndexOrThrow("displayName7")));
            retailerDashboard.setDisplayName8(cursor.getString(cursor.getColumnIndexOrThrow("displayName8")));
            retailerDashboard.setDisplayName9(cursor.getString(cursor.getColumnIndexOrThrow("displayName9")));
            retailerDashboard.setDisplayName10(cursor.getString(cursor.getColumnIndexOrThrow("displayName10")));
        }
        closeCursor(cursor);
        dbConnection.closeDatabase();
        return retailerDashboard;
    }

    public List<OrderSummary> getNewRetailers(ProductDbHelper dbConnection, String distCode) {

        List<OrderSummary> retailerList = new ArrayList<>();
        String query = "select customerName, mobileNumber, otpverifiedflag from t_NewRetailer where distrCode= ?";
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, new String[]{distCode});
        if (cursor != null && cursor.getCount() > 0) {
            OrderSummary order;
            int totalRetailer = 0;
            while (cursor.moveToNext()) {
                order = new OrderSummary();
                order.setDescription("new retailer");
                order.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("mobileNumber"))));
                totalRetailer++;
                order.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                retailerList.add(order);
            }
            order = new OrderSummary();
            order.setRetailerName("Total New Retailer");
            order.setDescription("header");
            order.setOrderValue(new BigDecimal(totalRetailer));
            // The header goes in front only when at least one row was read. With three retailers
            // the list has four entries and the header's orderValue is 3. No rows give an empty
            // list with no header.
            retailerList.add(0, order);
        }
        closeCursor(cursor);
        dbConnection.closeDatabase();
        return retailerList;
    }

    public void closeRetailerVisit(ProductDbHelper dbConnection, String distCode, String salesmanCode, String rCode, String cCode) {

        String isMarketVisited = "N";
        // Same rule as for reasons: isMarketVisited is "Y" only while start_working_time is set.
        if (PreferenceManager.getInstance().getBoolean("start_working_time")) {
            isMarketVisited = "Y";
        }
        ContentValues cvVisit = new ContentValues();
        cvVisit.put("coverageDate", DateUtils.getCurrentDate());
        cvVisit.put("startTime", DateUtils.getCurrentTime());
        cvVisit.put("endTime", DateUtils.getCurrentTime());
        cvVisit.put("isMarketVisited", isMarketVisited);
        cvVisit.put("syncVisit", "Y");

        String[] whereArgsVisit = new String[]{distCode, salesmanCode, rCode, cCode};
        // Only visits still open, with endTime exactly '', are stamped. A row already closed is
        // left as is, so a repeated call changes nothing, and a NULL endTime does not match ''.
        dbConnection.getDatabase().update("t_RetailerVisit", cvVisit, "distrCode= ? and salesmanCode= ? and routeCode= ? and customerCode= ? and endTime=''", whereArgsVisit);

    }

    public List<SurveyAnswer> getPendingSurveyAnswers(ProductDbHelper dbConnection, String distrCode, String salesmanCode, String screenName) {
        List<SurveyAnswer> answers = new ArrayList<>();
        SurveyAnswer answer;

        String sql = " SELECT ata.distrcode,\n" +
                "       ata.salesmancode,\n" +
                "       ata.routecode,\n" +
                "       ata.customercode,\n" +
                "       udf.formdesc,\n" +
                "       ata.questioncode,\n" +
                "       ata.questiondescription,\n" +
                "       ata.answer,\n" +
                "       ata.surveyresponcecode,\n" +
                "       ata.surveydt\n" +
                "FROM   t_activity_tracker_answered ata\n" +
                "       INNER JOIN m_user_define_form udf\n" +
                "               ON udf.id = ata.questioncode\n" +
                "WHERE  ata.distrcode = ? \n" +
                "       AND ata.salesmancode = ? \n" +
                "       AND ata.upload = 'N'\n" +
                "       AND screenname = ?  ";

        Cursor cursor = dbConnection.getDatabase().rawQuery(sql, new String[]{distrCode, salesmanCode, screenName});
        if (hasFirstRow(cursor)) {
            do {
                answer = new SurveyAnswer();
                answer.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                answer.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                answer.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                answer.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                answer.setFormDesc(cursor.getString(cursor.getColumnIndexOrThrow("formDesc")));
                answer.setQuestionCode(cursor.getString(cursor.getColumnIndexOrThrow("questionCode")));
                answer.setQuestionDescription(cursor.getString(cursor.getColumnIndexOrThrow("questionDescription")));
                answer.setSurveyResponceCode(cursor.getString(cursor.getColumnIndexOrThrow("surveyResponceCode")));
                answer.setSurveyDate(cursor.getString(cursor.getColumnIndexOrThrow("surveyDt")));
                answer.setAnswer(cursor.getString(cursor.getColumnIndexOrThrow("answer")));
                answers.add(answer);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return answers;
    }

    public void updateRetailerLocation(DatabaseConnection dbConnection, String distCode, String salCode, String rCode, String lat, String lng, String rLat, String rLng, String distance) {
        // rCode may hold several quoted codes (joined by ','), each bound as one value of the IN list
        List<String> customerCodes = splitQuotedCodes(rCode);
        StringBuilder placeholders = new StringBuilder();
        List<Object> args = new ArrayList<>();
        args.add(rLat);
        args.add(rLng);
        args.add(lat);
        args.add(lng);
        args.add(distance);
        args.add(distCode);
        args.add(salCode);
        // Each code adds one placeholder and one argument after the seven fixed ones, so three
        // codes give "?,?,?" and ten arguments in all.
        for (String code : customerCodes) {
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args.add(code);
        }
        // Bound values follow the placeholder order exactly: rLat and rLng fill the retailer
        // columns, lat and lng the visit columns, then distance, distCode, salCode and the codes.
        // Reordering the args list writes values into the wrong columns.
        String query = "UPDATE t_RetailerVisit SET retrlatitude=?,retrlongitude=?,latitude=?, longitude=?, distance=?"
                + " WHERE distrCode = ? AND salesmanCode = ? AND customerCode IN (" + placeholders + ")";
        dbConnection.getDatabase().execSQL(query, args.toArray());
        dbConnection.closeDatabase();
    }

    /**
     * Splits codes joined as A1','B2 (quotes only between codes, none at the two ends) into A1 and
     * B2, and turns each doubled quote back into one, so X''Y becomes X'Y.
     */
    private static List<String> splitQuotedCodes(String codes) {
        List<String> result = new ArrayList<>();
        // String.valueOf turns a null input into the single code "null". The -1 limit keeps empty
        // pieces, so an empty input still yields one empty code and the IN list is never empty.
        // Spaces around each separating comma are absorbed by the pattern.
        for (String code : String.valueOf(codes).split("'\\s*,\\s*'", -1)) {
            result.add(code.replace("''", "'"));
        }
        return result;
    }

    public String getRetailerGstStateCode(ProductDbHelper dbConnection, String dbName, String salesman_code, String retailer_code) {
        String result = "";
        dbConnection.openDatabase();
        // dbName is bound to distrCode.
        String sql = "SELECT gstStateCode FROM t_NewRetailer WHERE distrCode=? AND salesmanCode =? AND customerCode =? ";
        Cursor cursor = dbConnection.getReadableDatabase().rawQuery(sql, new String[]{dbName, salesman_code, retailer_code});
        // With no matching row the result stays "".
        if (hasFirstRow(cursor)) {
            result = cursor.getString(cursor.getColumnIndexOrThrow("gstStateCode"));
            cursor.close();
            return result;
        }
        closeCursor(cursor);
        return result;
    }
}
