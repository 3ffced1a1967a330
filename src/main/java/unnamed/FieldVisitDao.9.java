package unnamed;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.lantalio.productsfa.support.AppSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads and writes field-visit, retailer, shelf and survey tables in the local SQLite database.
 * Many methods close the helper's database before returning, so a caller that keeps working must
 * get it open again.
 */
public class FieldVisitDao {
    private String customerName = "";
    private static final String TAG = FieldVisitDao.class.getSimpleName();

    public List<DistrSalesman> getMarketVisitSummaries(ProductDbHelper dbConnection) {
        List<DistrSalesman> itemSummary = new ArrayList<>();
        // The sums have no GROUP BY, so the query returns a single row over the whole table. The
        // plain columns such as user_code and marketVisitDt come from one of the summary rows, not
        // from every row.
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT cmpCode,user_code,user_name,shLevelCode,shValueCode," +
                "marketVisitDt, sum(noOfPlannedOutlet) as totalPlannedOutlet," +
                "sum(noOfOutletVisited) as totalOutletVisited," +
                "sum(noOfPlannedOutletVisited) as totalPlannedOutletVisited," +
                "sum(noOfUnPlannedOutletVisited) as totalUnPlannedOutletVisited From t_MarketVisitSummary", null);
        if (cursor != null) {
            try {
                // When the table is empty the single aggregate row holds NULLs. The first trim()
                // then throws, the catch below swallows it, and the method returns an empty list.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        DistrSalesman distrSalesman = new DistrSalesman();
                        distrSalesman.setCmpCode(cursor.getString(cursor
                                .getColumnIndexOrThrow("cmpCode")).trim());
                        distrSalesman.setUserCode(cursor.getString(cursor
                                .getColumnIndexOrThrow("user_code")).trim());
                        distrSalesman.setUserName(cursor.getString(cursor
                                .getColumnIndexOrThrow("user_name")).trim());
                        distrSalesman.setShValueCode(cursor.getString(cursor
                                        .getColumnIndexOrThrow("shValueCode"))
                                .trim());
                        distrSalesman.setShLevelCode(cursor.getString(cursor
                                        .getColumnIndexOrThrow("shLevelCode"))
                                .trim());
                        distrSalesman.setMarketVisitDt(cursor.getString(
                                        cursor.getColumnIndexOrThrow("marketVisitDt"))
                                .trim());
                        distrSalesman.setNoOfPlannedOutlet(cursor.getString(
                                        cursor.getColumnIndexOrThrow("totalPlannedOutlet"))
                                .trim());
                        distrSalesman.setNoOfOutletVisited(cursor.getString(
                                        cursor.getColumnIndexOrThrow("totalOutletVisited"))
                                .trim());
                        distrSalesman.setNoOfPlannedOutletVisited(cursor.getString(
                                        cursor.getColumnIndexOrThrow("totalPlannedOutletVisited"))
                                .trim());
                        distrSalesman.setNoOfUnPlannedOutletVisited(cursor.getString(
                                        cursor.getColumnIndexOrThrow("totalUnPlannedOutletVisited"))
                                .trim());

                        itemSummary.add(distrSalesman);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This close sits outside the try, so it also runs after an exception was caught above.
        if (cursor != null) {
            cursor.close();
        }

        return itemSummary;
    }

    public String countRetailers(ProductDbHelper dbHelper, String distrCode, String salesmanCode,Boolean isTodayTour) {
        String value = "0";
        Cursor cursor = null;
        String query;

        if (Boolean.TRUE.equals(isTodayTour)) {
            // This branch is only reached when isTodayTour is TRUE, so the concatenated text is
            // always isTodayBeat='true'. The "=" takes a scalar subquery, and SQLite compares
            // against the first routeCode it returns.
            query = "Select COUNT(*) as totalRetailer from m_retailer WHERE distrCode =? AND salesmanCode =? AND routeCode=(select routeCode from m_route where isTodayBeat='" +isTodayTour + "') AND (approvedFlag='N' OR approvedFlag='E')";
        }else {
            query = "Select COUNT(*) as totalRetailer from m_retailer WHERE distrCode =? AND salesmanCode =? AND (approvedFlag='N' OR approvedFlag='E')";
        }
        // Codes are bound as arguments; approvedFlag 'N' or 'E' restricts the count to those
        // retailer states.
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        if (hasFirstRow(cursor))
            value = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalRetailer")));
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return value;
    }

    public String countShelves(ProductDbHelper dbHelper, String distrCode, String salesmanCode, int shelfType) {
        String query = "";
        // Types 1 to 4 count shelf rows by cmpShelfType S or C and primaryShelf PRI or SEC. Types
        // 5 to 7 count distinct customers, and types 8 and 9 sum shelf numbers for cmpShelfType
        // 'S'. Any other value leaves the query as an empty string.
        if (shelfType == 1) {
            query = "Select count(refCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=? AND cmpShelfType='S' AND primaryShelf='PRI'";
        } else if (shelfType == 2) {
            query = "Select count(refCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=? AND cmpShelfType='S' AND primaryShelf='SEC'";
        } else if (shelfType == 3) {
            query = "Select count(refCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=? AND cmpShelfType='C' AND primaryShelf='PRI'";
        } else if (shelfType == 4) {
            query = "Select count(refCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=? AND cmpShelfType='C' AND primaryShelf='SEC'";
        } else if (shelfType == 5) {
            query = "Select count(Distinct customerCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=?";
        } else if (shelfType == 6) {
            query = "Select count(Distinct customerCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=?  AND cmpShelfType='C'";
        } else if (shelfType == 7) {
            query = "Select count(Distinct customerCode) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=?  AND cmpShelfType='S'";
        } else if (shelfType == 8) {
            query = "Select SUM(noOfShelf) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=?  AND cmpShelfType='S'";
        } else if (shelfType == 9) {
            query = "Select SUM(totalShelf) as totalValue from t_newShelfInformation WHERE distrCode=? AND salesmanCode=?  AND cmpShelfType='S'";
        }
        Cursor cursor = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        String value = "0";
        // An aggregate query returns one row even when nothing matches. COUNT gives 0 there, but
        // SUM for types 8 and 9 gives NULL, so the returned value can be null instead of "0".
        if (hasFirstRow(cursor))
            value = cursor.getString(cursor.getColumnIndexOrThrow("totalValue"));
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return value;
    }

    /**
     * The delete runs inside a transaction that is marked successful and ended even when execSQL
     * throws. The method always returns true.
     */
    public boolean deleteEdgeBadges(ProductDbHelper helper, String badgeDate) {
        helper.getDatabase().beginTransaction();
        try {
            String query = "DELETE FROM m_EdgeBadges Where badgeDate=?";
            helper.getDatabase().execSQL(query, new Object[]{badgeDate});
        } catch (Exception e) {
            AppSupport.getInstance().logError(TAG, "insertRouteWiseDisplaySettings: " + e.getMessage(), e);
        }
        helper.getDatabase().setTransactionSuccessful();
        helper.getDatabase().endTransaction();
        return true;
    }

    public List<VisitRecord> getPendingMarketVisitTrackers(ProductDbHelper dbHelper) {

        List<VisitRecord> marketVisits = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery(
                "SELECT * From t_market_visit_tracker WHERE " +
                        "uploadFlag = 'N'", null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                VisitRecord model = new VisitRecord();
                model.setCmpCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("cmpCode")).trim());
                model.setLoginCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("loginCode")).trim());
                model.setUserType(cursor.getString(cursor
                        .getColumnIndexOrThrow("userType")).trim());
                model.setUserName(cursor.getString(cursor
                        .getColumnIndexOrThrow("userName")).trim());
                model.setVisitDt(cursor.getString(cursor
                        .getColumnIndexOrThrow("visitDt")).trim());
                model.setVisitTime(cursor.getString(cursor
                        .getColumnIndexOrThrow("visitTime")).trim());
                model.setVisitType(cursor.getString(cursor
                        .getColumnIndexOrThrow("visitType")).trim());
                // Coordinates are stored as text and parsed here. A value that is not a number
                // throws NumberFormatException to the caller.
                model.setLatitude(Double.parseDouble(cursor.getString(cursor
                        .getColumnIndexOrThrow("latitude")).trim()));
                model.setLongitude(Double.parseDouble(cursor.getString(cursor
                        .getColumnIndexOrThrow("longitude")).trim()));
                model.setUploadFlag(cursor.getString(cursor
                        .getColumnIndexOrThrow("uploadFlag")).trim());
                model.setModDt(cursor.getString(cursor
                        .getColumnIndexOrThrow("ModDt")).trim());
                model.setDistanceCovered(cursor.getString(cursor
                        .getColumnIndexOrThrow("distanceCovered")).trim());

                marketVisits.add(model);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return marketVisits;

    }

    public String countBeatRetailers(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        String strBeatRetailerCount = "0";
        Cursor cursor = null;
        // A retailer counts only when its company, distributor, salesman and route match a route
        // row with isBeatSelected = 'Y'.
        String query = "select \n" +
                "  count(*) as totalRetailer\n" +
                "from \n" +
                "m_retailer ret \n" +
                "  inner join m_route r on ret.cmpCode = r.cmpCode \n" +
                "  and ret.distrCode = r.distrCode \n" +
                "  and ret.salesmanCode = r.salesmanCode \n" +
                "  and ret.routeCode = r.routeCode \n" +
                "where \n" +
                "  r.isBeatSelected = 'Y' \n" +
                "  and ret.distrCode = ? \n" +
                "  and ret.salesmanCode = ?";
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        if (hasFirstRow(cursor))
            strBeatRetailerCount = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalRetailer")));
        closeCursor(cursor);
        dbHelper.closeDatabase();

        return strBeatRetailerCount;
    }

    public int countSurveyAnswers(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String surveyCode) {
        int value = 0;
        Cursor cursor = null;
        String query = "SELECT * FROM t_SurveyAnswers WHERE distrCode =? AND salesmanCode = ? AND routeCode =? AND customerCode =? AND surveyCode=?";
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode, routeCode, customerCode, surveyCode});
        // Only the number of matching rows is used; the selected columns are never read.
        if (hasFirstRow(cursor))
            value = cursor.getCount();
        closeCursor(cursor);
        return value;
    }

    public void clearOverallRanking(ProductDbHelper helper) {
        SQLiteDatabase dbConnection = helper.getDatabase();
        String query = "DELETE FROM t_OverAllRanking";
        dbConnection.execSQL(query);
    }

    public List<DistrSalesman> getPendingMarketVisits(ProductDbHelper dbHelper){

        List<DistrSalesman> itemSummary = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery(
                "SELECT * From t_MarketVisit WHERE " +
                        "uploadFlag = 'N'", null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {

                DistrSalesman distrSalesman = new DistrSalesman();
                distrSalesman.setCmpCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("cmpCode")).trim());
                distrSalesman.setUserName(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_name")).trim());
                distrSalesman.setUserCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("user_code")).trim());
                distrSalesman.setDistrSalesmanCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("distrSalesmanCode")).trim());
                distrSalesman.setShValueCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("shValueCode")).trim());
                distrSalesman.setShLevelCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("shLevelCode")).trim());
                distrSalesman.setRouteCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("routeCode")).trim());
                distrSalesman.setMarketVisitTime(cursor.getString(cursor
                        .getColumnIndexOrThrow("marketVisitTime")).trim());
                distrSalesman.setMarketVisitDt(cursor.getString(cursor
                        .getColumnIndexOrThrow("marketVisitDt")).trim());
                distrSalesman.setMarketVisited(cursor.getString(cursor
                        .getColumnIndexOrThrow("isMarketVisited")).trim());
                distrSalesman.setCustomerCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("customerCode")).trim());
                distrSalesman.setRemarks(cursor.getString(cursor
                        .getColumnIndexOrThrow("Remarks")).trim());
                distrSalesman.setUploadFlag(cursor.getString(cursor
                        .getColumnIndexOrThrow("uploadFlag")).trim());
                // latitude, longitude and distance are parsed to doubles, while actualLatitude and
                // actualLongitude stay as strings.
                distrSalesman.setLatitude(Double.parseDouble(cursor.getString(cursor
                        .getColumnIndexOrThrow("latitude")).trim()));
                distrSalesman.setLongitude(Double.parseDouble(cursor.getString(cursor
                        .getColumnIndexOrThrow("longitude")).trim()));
                distrSalesman.setIsPlanned(cursor.getString(cursor
                        .getColumnIndexOrThrow("isPlanned")).trim());
                distrSalesman.setDistanceCovered(cursor.getString(cursor
                        .getColumnIndexOrThrow("distanceCovered")).trim());
                distrSalesman.setDistrCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("distrCode")).trim());
                distrSalesman.setActualLatitude(cursor.getString(cursor
                        .getColumnIndexOrThrow("actualLatitude")).trim());
                distrSalesman.setActualLongitude(cursor.getString(cursor
                        .getColumnIndexOrThrow("actualLongitude")).trim());
                distrSalesman.setDistance(Double.parseDouble(cursor.getString(cursor
                        .getColumnIndexOrThrow("distance")).trim()));
                distrSalesman.setIsDeviated(cursor.getString(cursor
                        .getColumnIndexOrThrow("isDeviated")).trim());
                // This runs a second query on the same helper while the outer cursor is still
                // open. getMarketVisitImages closes only its own cursor and leaves the database
                // open, which keeps the outer cursor usable. distrSalesmanCode is the value
                // matched against the images' salesmanCode.
                distrSalesman.setImage(getMarketVisitImages(dbHelper,distrSalesman.getCmpCode(),
                        distrSalesman.getDistrSalesmanCode(),
                        distrSalesman.getRouteCode(),
                        distrSalesman.getCustomerCode()));
                distrSalesman.setOrderVisit(cursor.getString(cursor
                        .getColumnIndexOrThrow("orderVisit")).trim());

                itemSummary.add(distrSalesman);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return itemSummary;
    }

    public String countOrderedRetailers(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        String strOrderedRetailerCount = "0";
        Cursor cursor = null;
        String query = "";

        query="select count (DISTINCT RetlrCode) as retlrCount from t_OrderBooking where distrCode  = ? AND salesmanCode = ? AND completeFlag = 'Y'";
        cursor = dbHelper.getDatabase().rawQuery(query
                , new String[]{distrCode, salesmanCode});

        if (hasFirstRow(cursor))
            strOrderedRetailerCount = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("retlrCount")));
        closeCursor(cursor);
        dbHelper.closeDatabase();

        return strOrderedRetailerCount;
    }

    public int countSurveyQuestions(ProductDbHelper dbHelper, String channelCode, String distrCode, String classCode, String surveyCode) {
        int value = 0;
        Cursor cursor = null;
        String query = "SELECT DISTINCT  q.questionCode\n" +
                " FROM m_Survey s \n" +
                "INNER JOIN m_Question q \n" +
                "ON s.surveyCode = q.surveyCode WHERE \n" +
                "s.channelCode = ? and s.groupCode = ? and s.classCode = ? AND\n" +
                " s.surveyCode= ?";
        // The distrCode argument is bound to s.groupCode, not to any distributor column.
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{channelCode, distrCode, classCode, surveyCode});
        // DISTINCT on questionCode makes the row count the number of distinct questions, not the
        // number of join rows.
        if (hasFirstRow(cursor))
            value = cursor.getCount();
        closeCursor(cursor);
        return value;
    }

    public void deleteSurveyAnswers(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String surveyCode, String questionCode) {
        // All six keys must match, so this removes only the answer for one question of one survey
        // at one customer.
        String whereClause = "distrCode=? and  salesmanCode=? and routeCode=? AND customerCode=? AND surveyCode = ? AND questionCode = ?";
        String[] whereArgs = new String[]{distrCode, salesmanCode, routeCode, customerCode, surveyCode, questionCode};
        dbHelper.getDatabase().delete("t_SurveyAnswers", whereClause, whereArgs);
    }

    public List<String> getMarketVisitImages(ProductDbHelper dbConnection, String cmpcode,String salesmancode,
                                             String routecode,String customecode) {
        List<String> picsList = new ArrayList<>();
        // Every image row stored for the visit is returned in query order, and each image string
        // is trimmed.
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * From t_MarketVisit_images WHERE cmpCode=? AND salesmanCode=? " +
                "AND routeCode=? AND customerCode=?",new String[]{cmpcode,salesmancode,routecode,customecode});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                picsList.add(cursor.getString(cursor
                        .getColumnIndexOrThrow("image")).trim());
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return picsList;
    }

    /**
     * Returns false when the UPDATE throws. The database is closed in every case, whether the
     * update succeeded or not.
     */
    public Boolean updateMarketVisitSummary(DatabaseConnection conn, DistrSalesman distrSalesman,
                                            Boolean isTodayTour) {
        boolean success = false;
        try {
            String updateData;
            if (Boolean.TRUE.equals(isTodayTour)) {
                // SQLite evaluates every right-hand side against the row as it was before the
                // UPDATE, so the unplanned count works out to old visited minus old planned.
                // Example: visited 5 and planned 3 become visited 6, planned 4 and unplanned 2.
                updateData =
                        "UPDATE t_MarketVisitSummary SET " +
                                "noOfOutletVisited = noOfOutletVisited+1," +
                                "noOfPlannedOutletVisited = noOfPlannedOutletVisited+1," +
                                "noOfUnPlannedOutletVisited = " +
                                "(noOfOutletVisited+1)-(noOfPlannedOutletVisited+1)," +
                                "uploadFlag = 'N' WHERE " + "cmpCode= ?" +
                                " AND distrCode = ?" +
                                " AND distrSalesmanCode = ?";
            }else {
                // Only the visited count moves here, so each unplanned visit widens the gap.
                // Example: visited 5 and planned 3 become visited 6, planned 3 and unplanned 3.
                updateData =
                        "UPDATE t_MarketVisitSummary SET noOfOutletVisited = noOfOutletVisited+1," +
                                "noOfPlannedOutletVisited = noOfPlannedOutletVisited," +
                                "noOfUnPlannedOutletVisited = (noOfOutletVisited+1)-(noOfPlannedOutletVisited)," +
                                "uploadFlag = 'N' WHERE " +
                                "cmpCode= ? " +
                                "AND distrCode = ? " +
                                "AND distrSalesmanCode = ?";
            }
            // Arguments follow the placeholder order: cmpCode, distrCode, distrSalesmanCode.
            conn.getDatabase().execSQL(updateData, new Object[]{distrSalesman.getCmpCode(),
                    distrSalesman.getDistrCode(), distrSalesman.getDistrSalesmanCode()});
            success = true;
        } catch (Exception e) {
            // failure is reported through the return value
        } finally {
            conn.closeDatabase();
        }
        return success;
    }

    public List<RetailerDetail> getVisitedRetailers(DatabaseConnection conn, String distrCode,
                                                    String salesmanCode, String routeCode) {
        List<RetailerDetail> retailersDetails = new ArrayList<>();
        Cursor cursor = conn.getDatabase().rawQuery("SELECT " +
                "r.routeCode, " +
                "r.customerCode, " +
                "r.customerName," +
                "r.address1," +
                "r.address2," +
                "r.mobileNumber, " +
                "r.latitude, " +
                "r.longitude, " +
                "rv.isVisit " +
                "FROM m_retailer r " +
                "INNER JOIN t_RetailerVisit rv " +
                "ON (r.distrCode = rv.distrCode AND r.salesmanCode = rv.salesmanCode AND r.routeCode = rv.routeCode AND r.customerCode = rv.customerCode) " +
                "WHERE r.distrCode= ? AND r.salesmanCode= ? AND r.routeCode=? " +
                "AND rv.isVisit IN ('P','L') " +
                "AND (menuReason = '' OR menuReason IS NULL) " +
                "AND (r.approvedFlag='N' OR r.approvedFlag='E') " +
                "ORDER BY r.customerName ASC", new String[]{distrCode, salesmanCode, routeCode});
        if (cursor != null && cursor.getCount() > 0) {
            try {
                // moveToNext from the initial before-first position lands on the first row, so no
                // moveToFirst is needed.
                while (cursor.moveToNext()) {
                    // isVisit is trimmed before the comparison, so padded values like "P " still
                    // match.
                    String vst = cursor.getString(cursor.getColumnIndexOrThrow("isVisit")).trim();
                    // The query admits isVisit 'P' and 'L', but only 'P' rows, matched
                    // case-insensitively, become results. 'L' rows are read and skipped.
                    if ("P".equalsIgnoreCase(vst)) {
                        RetailerDetail retailerDetail = new RetailerDetail();
                        retailerDetail.setStrRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
                        retailerDetail.setStrCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
                        retailerDetail.setStrRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
                        retailerDetail.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                        retailerDetail.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                        retailerDetail.setRetailerAddress(cursor.getString(cursor.getColumnIndexOrThrow("address1")) + ", " + cursor.getString(cursor.getColumnIndexOrThrow("address2")));
                        retailerDetail.setStrMobileNo(cursor.getString(cursor.getColumnIndexOrThrow("mobileNumber")));
                        retailersDetails.add(retailerDetail);
                    }
                }
            } finally {
                cursor.close();
                conn.closeDatabase();
            }
        }
        return retailersDetails;
    }

    public String getMobileNo(ProductDbHelper helper, String distrCode, String salesmanCode, String strRouteCode, String strCustomerCode) {
        String strMobileNo = "";
        // Unlike most methods here, this one opens the database itself before querying and closes
        // it afterwards.
        helper.openDatabase();
        Cursor cursor = helper.getDatabase().rawQuery(" SELECT mobileNo FROM t_UpdateLocation " +
                "Where distrCode=? and salesmanCode=? and routeCode = ? and customerCode = ?", new String[]{distrCode, salesmanCode, strRouteCode, strCustomerCode});
        // An empty string comes back when no location row exists for the customer.
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst())
                strMobileNo = cursor.getString(cursor.getColumnIndexOrThrow("mobileNo"));
        }
        if (cursor != null) {
            cursor.close();
        }
        helper.closeDatabase();
        return strMobileNo;
    }

    public void updateOtpOrderCount(DatabaseConnection dbConnection, String strdistrCode, String strsalesmanCode, String strCustomerCode) {
        // This only increments an existing row. When no row matches the customer, distributor and
        // salesman, nothing is inserted.
        String query = "UPDATE t_otpNotverifiedOrderCount SET orderCount = orderCount+1,uploadFlag = 'N' ,isOrderTaken = 'Y' " +
                "WHERE customerCode= ? AND distrCode = ? AND salesmanCode = ?";
        dbConnection.getDatabase().execSQL(query, new Object[]{strCustomerCode, strdistrCode, strsalesmanCode});
        dbConnection.closeDatabase();
    }

    public List<SurveyAnswer> getSurveyQuestions(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String surveyCode) {
        List<SurveyAnswer> listSurveyAnswers = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery(
                "SELECT DISTINCT " +
                        "r.routeCode, " +
                        "r.customerCode, " +
                        "s.surveyCode, " +
                        "s.surveyDescription, " +
                        "s.isMandatory as surveyMandate, " +
                        "q.questionCode, " +
                        "q.questionDescription, " +
                        "q.answerType ," +
                        "q.photo ," +
                        "q.isMandatory " +
                        "FROM m_Survey s " +
                        "INNER JOIN m_retailer r ON s.channelCode = r.channelCode " +
                        "INNER JOIN m_Question q ON r.channelCode = q.channelCode AND s.surveyCode = q.surveyCode " +
                        "WHERE r.distrCode = ? AND r.salesmanCode = ? AND r.routeCode = ? AND r.customerCode = ? AND s.surveyCode=?", new String[]{distrCode, salesmanCode,
                        routeCode, customerCode, surveyCode});

        if (hasFirstRow(cursor)) {
            do {
                SurveyAnswer surveyAnswer = new SurveyAnswer();
                surveyAnswer.setSurveyCode(cursor.getString(cursor.getColumnIndexOrThrow("surveyCode")));
                surveyAnswer.setQuestionCode(cursor.getString(cursor.getColumnIndexOrThrow("questionCode")));
                surveyAnswer.setQuestionDescription(cursor.getString(cursor.getColumnIndexOrThrow("questionDescription")));
                surveyAnswer.setAnswerType(cursor.getString(cursor.getColumnIndexOrThrow("answerType")));
                surveyAnswer.setCamera(cursor.getString(cursor.getColumnIndexOrThrow("photo")));
                surveyAnswer.setIsMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isMandatory")));
                surveyAnswer.setIsSurveyMandatory(cursor.getString(cursor.getColumnIndexOrThrow("surveyMandate")));
                surveyAnswer.setSurveyDescription(cursor.getString(cursor.getColumnIndexOrThrow("surveyDescription")));
                listSurveyAnswers.add(surveyAnswer);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return listSurveyAnswers;
    }

}
