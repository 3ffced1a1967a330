package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;
import com.lantalio.productsfa.util.AppUtils;
import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

/**
 * Queries for field-visit data: survey and activity answers, feedback, attendance, retailer
 * details and badges. Each method takes the database helper from the caller. Empty results come
 * back as empty lists, empty objects or empty strings, except for getEdgeBadge.
 */
public class FieldVisitDao {

    private static final String TAG;

    private String customerName = "";
    private String isTodayBeat = "";

    /**
     * Only answers still marked upload='N' for the given screenName are returned. The list is
     * empty, not null, when there are none, and the cursor is closed before returning.
     */
    public List<SurveyAnswer> getUnuploadedActivityAnswers(ProductDbHelper productDbHelper, String distrCode, String salesmanCode,String bucketName) {
        List<SurveyAnswer> unuploadedAnswers = new ArrayList<>();
        String rawQuery = "SELECT * FROM t_activity_tracker_answered WHERE distrCode =? AND salesmanCode =? AND upload='N' AND screenName = ?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode,bucketName});
        // The do-while reads the current row before it advances, so the first row must already be
        // selected when this check passes. A plain while(moveToNext) here would skip that row.
        if (hasFirstRow(cursor)) {
            do {
                SurveyAnswer unuploadedAnswer = new SurveyAnswer();
                unuploadedAnswer.setSurveyResponceCode(cursor.getString(cursor.getColumnIndexOrThrow("surveyResponceCode")));
                unuploadedAnswer.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                unuploadedAnswer.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                unuploadedAnswer.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                unuploadedAnswer.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                unuploadedAnswer.setQuestionCode(cursor.getString(cursor.getColumnIndexOrThrow("questionCode")));
                unuploadedAnswer.setAnswer(cursor.getString(cursor.getColumnIndexOrThrow("answer")));
                unuploadedAnswer.setQuestionDescription(cursor.getString(cursor.getColumnIndexOrThrow("questionDescription")));
                unuploadedAnswer.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                unuploadedAnswer.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                unuploadedAnswer.setCamera(cursor.getString(cursor.getColumnIndexOrThrow("photo")));
                unuploadedAnswer.setSurveyDate(cursor.getString(cursor.getColumnIndexOrThrow("surveyDt")));
                unuploadedAnswer.setCmpCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerCode")));
                unuploadedAnswer.setDstrSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("distrSalesmanName")));
                unuploadedAnswer.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                unuploadedAnswer.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                unuploadedAnswers.add(unuploadedAnswer);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return unuploadedAnswers;
    }

    /**
     * Method to get Item
     *
     * @param productDbHelper ProductDbHelper
     * @param distrCode       String
     * @param salesmanCode    String
     * @return tl2<List<Item>>
     */
    public Observable<List<Item>> fetchItemsAsync(ProductDbHelper productDbHelper, String distrCode, String salesmanCode) {
        return Observable.create(e -> loadKpiRanking(productDbHelper, distrCode, salesmanCode, e));
    }

    /**
     * Method to save a survey answer
     *
     * @param productDbHelper ProductDbHelper
     * @param customerCode    String
     * @param surveyDetail    SurveyAnswer
     * @param answer          String
     * @param uploadFlag      String
     * @param channelCode     String
     * @param surveyCode      String
     */
    public void saveSurveyAnswer(ProductDbHelper productDbHelper, String customerCode, SurveyAnswer surveyDetail, String answer,
                                 String uploadFlag, String channelCode, String surveyCode) {
        // Distributor, salesman and route come from the stored preferences at save time, not from
        // surveyDetail. The row therefore records whatever is selected when it is saved.
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        String distrCode = preferenceManager.getString("PREF_DISTRCODE");
        String salesManCode = preferenceManager.getString("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getString("PREF_ROUTECODE");
        ContentValues insertRow = new ContentValues();
        insertRow.put("distrCode", distrCode);
        insertRow.put("salesmanCode", salesManCode);
        insertRow.put("routeCode", routeCode);
        insertRow.put("customerCode", customerCode);
        insertRow.put("surveyCode", surveyDetail.getSurveyCode());
        insertRow.put("surveyDescription", surveyDetail.getSurveyDescription());
        insertRow.put("questionCode", surveyDetail.getQuestionCode());
        insertRow.put("questionDescription", surveyDetail.getQuestionDescription());
        insertRow.put("answer", answer);
        insertRow.put("upload", uploadFlag);
        insertRow.put("latitude", Double.valueOf(SalesHelper.getInstance().getTargetValue()));
        insertRow.put("longitude", Double.valueOf(SalesHelper.getInstance().getSalesValue()));
        insertRow.put("surveyResponceCode", surveyCode);
        insertRow.put("photo", SalesHelper.getInstance().getImageBase64());
        // surveyDt is stamped with the current date at insert time, not with any date held in
        // surveyDetail.
        insertRow.put("surveyDt", DateUtils.getCurrentDate());
        insertRow.put("typeParameter", channelCode);
        insertRow.put("isSurveyMandatory", surveyDetail.getIsSurveyMandatory());
        insertRow.put("isQuestionMandatory", surveyDetail.getIsMandatory());
        insertRow.put("distance", Double.valueOf(SalesHelper.getInstance().getLatitude()));
        productDbHelper.getDatabase().insert("t_SurveyAnswers", null, insertRow);
    }

    /**
     * Method to get unuploadedFeedbacks
     *
     * @param productDbHelper ProductDbHelper
     * @param cmpCode         String
     * @param distrCode       String
     * @param salesmanCode    String
     * @return List<Feedback>
     */
    public List<Feedback> getUnuploadedFeedbacks(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String salesmanCode) {

        Cursor cursor;
        List<Feedback> feedbacks = new ArrayList<>();
        // The table name is written as a quoted literal. SQLite accepts a single-quoted name in
        // FROM as a table identifier.
        String rawQuery = "SELECT * FROM 't_feedback' WHERE cmpCode =? AND distrCode =? AND salesmanCode =? AND upload=?";
        cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{cmpCode, distrCode, salesmanCode, "N"});
        if (hasFirstRow(cursor)) {
            do {
                Feedback feedback1 = new Feedback();
                feedback1.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                feedback1.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                feedback1.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                feedback1.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                feedback1.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                feedback1.setFeedbackNo(cursor.getString(cursor.getColumnIndexOrThrow("feedbackNo")));
                feedback1.setFeedbackType(cursor.getString(cursor.getColumnIndexOrThrow("labelValue")));
                feedback1.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("msgBody")));
                feedback1.setFeedbackImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                feedback1.setFeedbackDate(cursor.getString(cursor.getColumnIndexOrThrow("feedbackDt")));
                feedback1.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                feedback1.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                feedback1.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                feedback1.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));
                feedbacks.add(feedback1);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return feedbacks;
    }

    /**
     * Only the first matching row is read. An empty string means no retailer matched all four
     * keys.
     */
    public String getGstStateCode(ProductDbHelper productDbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        String gstStateCode;
        Cursor cursor = null;
        productDbHelper.openDatabase();
        String rawQuery = "SELECT gstStateCode FROM m_retailer WHERE distrCode=? AND salesmanCode =? AND routeCode =? AND customerCode =? ";
        cursor = productDbHelper.getReadableDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode, customerCode});
        if (hasFirstRow(cursor)) {
            gstStateCode = cursor.getString(cursor.getColumnIndexOrThrow("gstStateCode"));
            cursor.close();
        } else {
            closeCursor(cursor);
            gstStateCode = "";
        }
        return gstStateCode;

    }

    /**
     * True only when at least one asset-tracker row exists for this distributor, salesman and
     * customer. The connection is closed in the finally block whether or not rows were found.
     */
    public boolean hasAssetTracker(DatabaseConnection databaseConnection, String distrCode, String salesmanCode, String customerCode) {
        boolean hasRows = false;
        String rawQuery = "SELECT * FROM t_assetTracker WHERE distrCode=? AND salesmanCode=? AND customerCode=?";
        Cursor cursor = databaseConnection.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, customerCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                hasRows = true;
                cursor.close();
            }
        } finally {
            databaseConnection.closeDatabase();
        }

        return hasRows;
    }

    /**
     * The number of bind values must equal the placeholders in the query from
     * QueryBuilder.buildQuery. Online users with an empty route bind two values (distributor,
     * salesman). Every other case binds three values, offline users with an empty route included.
     */
    public List<SalesRecord> getLastBillDays(ProductDbHelper productDbHelper, String distrCode, String routeCode, String salesmanCode) {
        List<SalesRecord> lastBillDays = new ArrayList<>();
        Cursor cursor;
        String rawQuery = QueryBuilder.buildQuery(distrCode, routeCode);
        if (AppUtils.isOnlineUser()) {
            if (routeCode.isEmpty()) {
                cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
            } else {
                cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, routeCode, salesmanCode});
            }
        } else {
            cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, routeCode, salesmanCode});
        }
        if (hasFirstRow(cursor)) {
            do {
                SalesRecord lastBillDay = new SalesRecord();
                lastBillDay.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                lastBillDay.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                // Integer.valueOf throws NumberFormatException when diffDays is null or not a
                // whole number, and that aborts the whole list.
                lastBillDay.setReportDay(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("diffDays"))));
                lastBillDay.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                lastBillDay.setLastbillDate(cursor.getString(cursor.getColumnIndexOrThrow("lastDate")));
                lastBillDays.add(lastBillDay);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        // This runs only after the cursor is closed, so no cursor is read from a closed database.
        productDbHelper.closeDatabase();
        return lastBillDays;
    }

    /**
     * Only the first unuploaded selfie row is read. When none exists, an empty CustomerRecord is
     * returned rather than null. The database is closed before returning.
     */
    public CustomerRecord getSelfieImage(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String salesmanCode) {
        CustomerRecord selfieImage = new CustomerRecord();
        productDbHelper.openDatabase();
        String selectQuery = " SELECT * FROM t_dsr_selfie Where cmpCode=? and distrCode=? and salesmanCode=? and upload=?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(selectQuery, new String[]{cmpCode, distrCode, salesmanCode, "N"});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            selfieImage.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
            selfieImage.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
            selfieImage.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
            selfieImage.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
            selfieImage.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
            selfieImage.setImageId(cursor.getString(cursor.getColumnIndexOrThrow("imageId")));
            selfieImage.setSelfieImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
            selfieImage.setCreatedDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
            selfieImage.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
            selfieImage.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
            selfieImage.setUploadFlag(cursor.getString(cursor.getColumnIndexOrThrow("upload")));
        }
        if (cursor != null)
            cursor.close();
        productDbHelper.closeDatabase();
        return selfieImage;

    }

    public boolean isAttendanceMarked(ProductDbHelper productDbHelper, String cmpCode, String distrCode) {
        String currentDate = DateUtils.getCurrentDate();

        String rawQuery = " select * from t_salesmanAttendance where salesmanCode=? and date=?";
        Cursor attendanceMarked = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, currentDate});
        boolean hasData = hasFirstRow(attendanceMarked);
        closeCursor(attendanceMarked);
        return hasData;

    }

    /**
     * One question code can appear under several channel and survey pairs in the join. DISTINCT
     * keeps each option once per question code.
     */
    public List<SurveyAnswer> getAnswerOptions(ProductDbHelper productDbHelper, String questionCode) {
        List<SurveyAnswer> answerKeys = new ArrayList<>();
        String rawQuery = "SELECT DISTINCT q.questionCode, ak.optionNo, ak.optionDesc FROM m_AnswerKey ak INNER JOIN m_Question q ON ak.channelCode = q.channelCode AND ak.surveyCode = q.surveyCode AND ak.questionCode = q.questionCode WHERE q.questionCode = ?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{questionCode});
        if (hasFirstRow(cursor)) {
            do {
                SurveyAnswer answerKey = new SurveyAnswer();
                answerKey.setQuestionCode(cursor.getString(cursor.getColumnIndexOrThrow("questionCode")));
                answerKey.setOptionNo(cursor.getString(cursor.getColumnIndexOrThrow("optionNo")));
                answerKey.setOptionDesc(cursor.getString(cursor.getColumnIndexOrThrow("optionDesc")));
                answerKeys.add(answerKey);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        productDbHelper.closeDatabase();
        return answerKeys;
    }

    /**
     * Each trimmed column throws NullPointerException if its value is null, so every one of those
     * columns needs a value. With no match, an empty RetailerDetail is returned, never null.
     */
    public RetailerDetail getRetailerDetails(ProductDbHelper productDbHelper, String customerCode) {
        productDbHelper.openDatabase();
        RetailerDetail retailerDetail = new RetailerDetail();
        String rawQuery = "select * from m_retailer where customerCode =?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{customerCode});
        if (hasFirstRow(cursor)) {
            retailerDetail.setStrCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
            retailerDetail.setStrRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
            retailerDetail.setStrCreditDays(cursor.getString(cursor.getColumnIndexOrThrow("creditDays")).trim());
            retailerDetail.setRetailerAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")).trim());
            retailerDetail.setGstTinNo(cursor.getString(cursor.getColumnIndexOrThrow("gstNo")).trim());
            retailerDetail.setPanNo(cursor.getString(cursor.getColumnIndexOrThrow("panNo")).trim());
            retailerDetail.setGstType(cursor.getString(cursor.getColumnIndexOrThrow("gstType")).trim());
            retailerDetail.setIsRetailerByPassGeo(cursor.getString(cursor.getColumnIndexOrThrow("isByPassGeo")).trim());
            retailerDetail.setGeoUnlockCode(cursor.getString(cursor.getColumnIndexOrThrow("unLockCode")).trim());
            retailerDetail.setVerifiedFlag(cursor.getString(cursor.getColumnIndexOrThrow("verifyFlag")).trim());

            // licenseExpDt holds a numeric value. The expiry date is formatted only when that
            // value is above zero, so 0 leaves it unset.
            if (cursor.getLong(cursor.getColumnIndexOrThrow("licenseExpDt")) > 0) {
                retailerDetail.setLicenseExpDate(DateUtils.formatDate(cursor.getLong(cursor.getColumnIndexOrThrow("licenseExpDt"))));
            }
            retailerDetail.setChannelCode(getChannelName(productDbHelper, cursor.getString(cursor.getColumnIndexOrThrow("channelCode")).trim()));
            retailerDetail.setChannelName(cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
            retailerDetail.setGroupCode(cursor.getString(cursor.getColumnIndexOrThrow("groupCode")));
            retailerDetail.setClassCode(cursor.getString(cursor.getColumnIndexOrThrow("classCode")));
            retailerDetail.setStrMobileNo(getRetailerMobile(cursor));
        }

        closeCursor(cursor);
        productDbHelper.closeDatabase();
        return retailerDetail;
    }

    /**
     * isValue picks the t_NewRetailer column (BarCode or QRCode). m_retailer is always matched on
     * BarCode. UNION ALL makes the count non-zero when either table has a match. Any exception, a
     * failed query included, is reported as false.
     */
    public boolean isBarcodeRegistered(ProductDbHelper productDbHelper, String cmpCode, String distrCode, boolean isValue) {
        Cursor cursor;
        SQLiteDatabase readableDatabase = productDbHelper.getReadableDatabase();
        try {
            String queryRaw;
            if (isValue) {
                queryRaw = "SELECT customerName FROM m_retailer where cmpCode =? AND BarCode =? UNION ALL SELECT customerName FROM t_NewRetailer where cmpCode =? AND BarCode =?";
            } else {
                queryRaw = "SELECT customerName FROM m_retailer where cmpCode =? AND BarCode =? UNION ALL SELECT customerName FROM t_NewRetailer where cmpCode =? AND QRCode =?";
            }
            // both tables are matched against the same company and code
            cursor = readableDatabase.rawQuery(queryRaw, new String[]{cmpCode, distrCode, cmpCode, distrCode});
            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Takes the first reason code whose text contains PRESENT. SQLite's LIKE ignores ASCII case.
     * When no row matches, the string "0" is returned instead of "".
     */
    public String getPresentReasonCode(ProductDbHelper productDbHelper) {
        String reaasonCode = "";
        String rawQuery = " select * from m_leaveReasons where ReasonCode LIKE '%PRESENT%'";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(rawQuery, null);
        if (hasFirstRow(cursor)) {
            reaasonCode = cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode"));
        } else {
            reaasonCode = "0";
        }
        closeCursor(cursor);
        return reaasonCode;

    }

    /**
     * Table names cannot be bound as parameters, so tableName goes straight into the SQL text. It
     * must name a table that has customerCode, channelCode, subChannelCode, groupCode and
     * classCode columns.
     */
    public String getChannelGroupCode(ProductDbHelper productDbHelper, String customerCode, String tableName) {
        String channelGroupCode = "";
        String sTable = tableName;
        String sQuery = "SELECT channelCode, subChannelCode, groupCode, classCode FROM " + sTable + " WHERE customerCode=?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(sQuery, new String[]{customerCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            // The four codes are joined with no separator, so "C1" + "S2" + "G3" + "K4" gives
            // "C1S2G3K4". A null column adds the text "null" through Java string concatenation.
            // The result is "" only when no row matches.
            channelGroupCode = cursor.getString(cursor.getColumnIndexOrThrow("channelCode")) + cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")) + cursor.getString(cursor.getColumnIndexOrThrow("groupCode")) + cursor.getString(cursor.getColumnIndexOrThrow("classCode"));

        }
        closeCursor(cursor);
        return channelGroupCode;
    }

    /**
     * This returns null when no row matches or when reading throws. When several rows match, each
     * one overwrites the last, so the final row wins.
     */
    public BadgeStatus getEdgeBadge(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String distrSalesmanCode, String badgeType) {
        BadgeStatus badgeStatus = null;
        Cursor cursor;
        SQLiteDatabase readableDatabase = productDbHelper.getReadableDatabase();
        try {
            String queryRaw = "SELECT * From t_EdgeBadgeStatus WHERE cmpCode =? AND distrCode =? AND distrSalesmanCode =? AND badgeType =?";
            cursor = readableDatabase.rawQuery(queryRaw, new String[]{cmpCode, distrCode, distrSalesmanCode, badgeType});
            if (cursor != null && cursor.getCount() > 0) {
                // A fresh cursor sits before the first row, so moveToNext visits every row, the
                // first one included.
                while (cursor.moveToNext()) {
                    badgeStatus = new BadgeStatus();
                    badgeStatus.setBadgeEarned(cursor.getString(cursor.getColumnIndexOrThrow("badgeEarned")));
                    badgeStatus.setSlabValue(cursor.getString(cursor.getColumnIndexOrThrow("slabValue")));
                    badgeStatus.setEarnedPayout(cursor.getString(cursor.getColumnIndexOrThrow("earnedPayout")));
                    badgeStatus.setBadgeType(cursor.getString(cursor.getColumnIndexOrThrow("badgeType")));
                    badgeStatus.setNoOfStars(cursor.getInt(cursor.getColumnIndexOrThrow("noOfStars")));
                }
            }
            closeCursor(cursor);
            productDbHelper.closeDatabase();
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, "isCheckBadgeTypeAvailable exp " + e);
        }
        return badgeStatus;
    }

    /**
     * The inner join also has to match cmpCode and distrCode. Attribute values with no master row
     * for the same company and distributor are left out of the list.
     */
    public List<AttributeItem> getOtherAttributes(ProductDbHelper productDbHelper, String refNo) {
        List<AttributeItem> otherAttributes = new ArrayList<>();
        Cursor cursor;
        String rawQuery = "SELECT av.attributeCode\n" +
                "            ,av.attributeValueCode\n" +
                "            ,am.attributeName\n" +
                "            FROM m_otherAttributes av\n" +
                "            INNER JOIN m_attributeMaster am ON am.attributeCode = av.attributeCode\n" +
                "            AND am.cmpCode = av.cmpCode\n" +
                "            AND am.distrCode = av.distrCode where \n" +
                "            av.refNo = ?";
        cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{refNo});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                AttributeItem attribute = new AttributeItem();
                attribute.setAttributeCode(cursor.getString(cursor.getColumnIndexOrThrow("attributeCode")));
                attribute.setAttributeName(cursor.getString(cursor.getColumnIndexOrThrow("attributeName")));
                attribute.setAttributeValueCode(cursor.getString(cursor.getColumnIndexOrThrow("attributeValueCode")));
                otherAttributes.add(attribute);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return otherAttributes;
    }

    /**
     * "limit 1" means the loop body runs at most once. When the distributor has no retailer row,
     * the default DistrSalesman from above is returned unchanged.
     */
    public DistrSalesman getDistrSalesman(ProductDbHelper productDbHelper, String distrCode) {
        DistrSalesman distrSalesman = new DistrSalesman();
        Cursor cursor;
        String rawQuery = "select * from m_retailer where distrCode=? limit 1";
        cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode});
        if (hasFirstRow(cursor)) {
            do {
                distrSalesman = new DistrSalesman();
                distrSalesman.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                distrSalesman.setDistrSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        productDbHelper.closeDatabase();
        return distrSalesman;

    }

    public boolean hasLeaveAttendance(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String salesmanCode) {
        boolean hasData = false;

        String rawQuery = " select * from t_salesmanAttendance where distrCode=? and salesmanCode=? and ReasonCode=? and upload=?";
        Cursor attendanceMarked = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{cmpCode, distrCode, salesmanCode, "Y"});

        if (hasFirstRow(attendanceMarked)) {
            hasData = true;
        } else {
            closeCursor(attendanceMarked);
        }

        return hasData;
    }

    public int countDashboardRetailers(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String salesmanCode) {
        Cursor cursor;
        String sQuery = "SELECT count(*) FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode =? AND mtdSalesValue>0";
        cursor = productDbHelper.getDatabase().rawQuery(sQuery, new String[]{cmpCode, distrCode, salesmanCode});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } else {
            closeCursor(cursor);
        }
        return 0;
    }

    /**
     * Returns exactly three entries: [0] customer name, [1] isVisit, [2] routeCode. This order
     * differs from the SELECT column order. isValue chooses a BarCode or QRCode match. All three
     * entries are "" when nothing matches. The database is closed before returning.
     */
    public String[] getRetailerByCode(ProductDbHelper productDbHelper, String code, boolean isValue) {
        String[] details = new String[3];
        String rawQuery = "";
        if (isValue) {
            rawQuery = "SELECT customerName,routeCode,isVisit FROM m_retailer WHERE BarCode=?";
        } else {
            rawQuery = "SELECT customerName,routeCode,isVisit FROM m_retailer WHERE QRCode=?";
        }
        Cursor cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{code});
        if (hasFirstRow(cursor)) {
            details[0] = cursor.getString(cursor.getColumnIndexOrThrow("customerName"));
            details[1] = cursor.getString(cursor.getColumnIndexOrThrow("isVisit"));
            details[2] = cursor.getString(cursor.getColumnIndexOrThrow("routeCode"));
        } else {
            details[0] = "";
            details[1] = "";
            details[2] = "";
        }
        closeCursor(cursor);
        productDbHelper.closeDatabase();
        return details;

    }

}
