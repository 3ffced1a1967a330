package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.location.Location;
import android.util.Log;

import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.MonthRef;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import io.reactivex.ObservableEmitter;

/**
 * Several readers close the database themselves after reading, while others leave it open. The
 * static loaders push one result to the emitter and then complete it.
 */
public class FieldVisitDao {
    private static final String TAG = "ks3";
    private String distrCode = "", routeCode = "", salesmanCode = "",
            customerCode = "", customerName = "", classCode = "",
            isTodayBeat = "", latitude = "", currentFilter = "";

    /**
     * Builds a RetailerDetail from the row the cursor is already on. Its amount holds the
     * straight-line distance in km from the given point to the retailer.
     */
    private RetailerDetail toRetailerLocation(String latitude, String locLatitude, Cursor cursor) {
        RetailerDetail loc = new RetailerDetail();
        loc.setStrRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
        loc.setStrCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
        loc.setStrRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
        loc.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
        loc.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
        float distance = 0;
        // The same columns are re-read as doubles, which replaces the strings set above with their
        // numeric form, e.g. "12.50" becomes "12.5".
        double lat1 = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        double lon1 = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        loc.setLatitude(String.valueOf(lat1));
        loc.setLongitude(String.valueOf(lon1));

        // The start point takes latitude as its latitude and locLatitude as its longitude. Either
        // string must parse as a double, or Double.valueOf throws.
        Location startPoint = new Location("");
        startPoint.setLatitude(Double.valueOf(latitude));
        startPoint.setLongitude(Double.valueOf(locLatitude));

        Location endPoint = new Location("");
        endPoint.setLatitude(lat1);
        endPoint.setLongitude(lon1);
        // distance in kilometres
        distance = (float) (startPoint.distanceTo(endPoint) / 1000F);
        loc.setAmount((double) distance);
        return loc;
    }

    /**
     * True only when the cursor is non-null, has rows and moved to its first row. The cursor is
     * left on that row so callers can read it first and then loop with moveToNext. Any exception
     * is logged and treated as no rows.
     */
    private boolean hasFirstRow(Cursor cursor) {

        try {

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(TAG, "isCursorTrue: Exp- " + e.getMessage());
        }
        return false;
    }

    /**
     * Returns "" when the channel code has no row. Closes the database as well as the cursor.
     */
    private String getChannelName(ProductDbHelper dbHelper, String channelCode) {

        String sQuery;
        Cursor cursor;
        String cname;

        sQuery = "Select channelName from m_RetailerChannels WHERE channelCode =?";
        cursor = dbHelper.getDatabase().rawQuery(sQuery, new String[]{channelCode});
        if (hasFirstRow(cursor)) {
            cname = cursor.getString(cursor.getColumnIndexOrThrow("channelName"));
        } else cname = "";

        closeCursor(cursor);
        dbHelper.closeDatabase();

        return cname;
    }

    /**
     * The second table is queried only when the first has no valid row.
     */
    private boolean hasEnrolmentData(ProductDbHelper dbHelper, String retCode) {
        return (hasValidRecordInTable(dbHelper, retCode, "m_enrolmentAchieved") ||
                hasValidRecordInTable(dbHelper, retCode, "t_enrolmentTarget"));
    }

    /**
     * True when today lies between startDate and endDate, both in dd-MM-yyyy and both inclusive,
     * so a window that ends today still counts. An unparseable or null date is caught and yields
     * false.
     */
    private boolean isWithinValidity(String startDate, String endDate) {

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        try {

            Date StartDate = formatter.parse(startDate);
            Date EndDate = formatter.parse(endDate);
            // Today is formatted and parsed back to drop the time of day, so the check compares
            // calendar days only. Without it, any time after midnight on the end day would fall
            // after EndDate and the last valid day would fail.
            Date CurrentDate = formatter.parse(formatter.format(new Date()));

            Log.i(TAG, "The date 1 is: " + formatter.format(StartDate));
            Log.i(TAG, "The date 2 is: " + formatter.format(EndDate));

            if ((CurrentDate.compareTo(StartDate) >= 0) && (CurrentDate.compareTo(EndDate) <= 0)) {
                return true;
            }

        } catch (Exception exp) {
            Log.e(TAG, "Exp: " + exp);

        }

        return false;
    }

    /**
     * Returns true as soon as one row for the retailer has a validity window covering today.
     * tableName is concatenated into the SQL; the retailer code is bound. The cursor and database
     * are closed before returning.
     */
    private boolean hasValidRecordInTable(ProductDbHelper dbHelper,
                                          String rtCode, String tableName) {
        String sQuery = "select * from " + tableName + " where retailerCode = ?",
                sDt, eDt;
        boolean ret = false;
        Cursor CQ = dbHelper.getDatabase().rawQuery(sQuery, new String[]{rtCode});
        if (hasFirstRow(CQ))
            do {
                sDt = CQ.getString(CQ.getColumnIndex("fromValidDt"));
                eDt = CQ.getString(CQ.getColumnIndex("toValidDt"));
                if (isWithinValidity(sDt, eDt)) {
                    ret = true;
                    break;
                }

            } while (CQ.moveToNext());

        closeCursor(CQ);
        dbHelper.closeDatabase();

        return ret;
    }

    /**
     * Sets typeParameter to "N" on rows matching all five keys; with no match nothing changes. The
     * database is left open.
     */
    public void resetSurveyAnswers(ProductDbHelper dbHelper, String distrCode, String salesmanCode,
                                   String routeCode, String customerCode, String surveyCode) {
        ContentValues cv = new ContentValues();
        cv.put("typeParameter", "N");
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ? and surveyCode=?";
        String[] whereArgs = {distrCode, salesmanCode, routeCode, customerCode, surveyCode};
        dbHelper.getDatabase().update("t_SurveyAnswers",
                cv, whereClause, whereArgs);
    }

    /**
     * Key "OVERALL" reads the overall ranking table; any other key reads the KPI ranking table.
     * The map is keyed by game name, so rows sharing a name keep the last code read. On any
     * exception, including a null key, the emitter gets neither a value nor completion.
     */
    private static void loadGameCodes(String key, ProductDbHelper dbHelper, String salesmanCode, ObservableEmitter emitter) {
        try {
            HashMap<String, String> gameNameAndCodes = new HashMap<>();
            Cursor gameCodeCursor;
            if (key.equals("OVERALL"))
                gameCodeCursor = dbHelper.getDatabase().
                        rawQuery("SELECT DISTINCT gameCode,gameName FROM t_OverAllRanking WHERE salesmanCode = ?", new String[]{salesmanCode});
            else
                gameCodeCursor = dbHelper.getDatabase().
                        rawQuery("SELECT DISTINCT gameCode,gameName FROM t_KpiRanking WHERE salesmanCode = ?", new String[]{salesmanCode});

            if (gameCodeCursor != null) {
                if (gameCodeCursor.getCount() > 0 && gameCodeCursor.moveToFirst()) {
                    do {
                        String gameCode = gameCodeCursor.getString(gameCodeCursor.getColumnIndexOrThrow("gameCode"));
                        String gameName = gameCodeCursor.getString(gameCodeCursor.getColumnIndexOrThrow("gameName"));
                        gameNameAndCodes.put(gameName, gameCode);
                    } while (gameCodeCursor.moveToNext());
                }
            }

            if (gameCodeCursor != null) {
                gameCodeCursor.close();
            }
            // An empty map is emitted when the salesman has no rows.
            emitter.onNext(gameNameAndCodes);
            emitter.onComplete();
        } catch (Exception e) {
            Log.d(TAG, "getAllGameCode: " + e.getMessage());
        }
    }

    /**
     * Groups every payout row by game name; each list keeps the query's row order. Unlike the
     * other loaders there is no catch here, so an exception reaches the caller and nothing is
     * emitted.
     */
    private static void loadKpiPayouts(ProductDbHelper dbHelper, ObservableEmitter emitter) {
        HashMap<String, List<KpiPayout>> kpiPayouts = new HashMap<>();
        Cursor payoutCursor = dbHelper.getDatabase().
                rawQuery("SELECT gameName,kpiName,incentiveEarned,incentiveToBeEarned FROM t_KpiLevelPayout", null);
        if (payoutCursor != null) {
            if (payoutCursor.getCount() > 0 && payoutCursor.moveToFirst()) {
                do {
                    KpiPayout kpiPayout = new KpiPayout();
                    kpiPayout.setIncentiveToBeEarned(payoutCursor.getInt(payoutCursor.getColumnIndexOrThrow("incentiveToBeEarned")));
                    kpiPayout.setIncentiveEarned(payoutCursor.getInt(payoutCursor.getColumnIndexOrThrow("incentiveEarned")));
                    kpiPayout.setGameName(payoutCursor.getString(payoutCursor.getColumnIndexOrThrow("gameName")));
                    kpiPayout.setKpiName(payoutCursor.getString(payoutCursor.getColumnIndexOrThrow("kpiName")));
                    // payouts grouped by game
                    if (kpiPayouts.containsKey(kpiPayout.getGameName())) {
                        List<KpiPayout> payouts = kpiPayouts.get(kpiPayout.getGameName());
                        payouts.add(kpiPayout);
                        kpiPayouts.put(kpiPayout.getGameName(), payouts);
                    } else {
                        List<KpiPayout> payouts = new ArrayList<>();
                        payouts.add(kpiPayout);
                        kpiPayouts.put(kpiPayout.getGameName(), payouts);
                    }

                } while (payoutCursor.moveToNext());
            }
        }
        if (payoutCursor != null)
            payoutCursor.close();
        emitter.onNext(kpiPayouts);
        emitter.onComplete();
    }


    /**
     * One entry per gameCode, with earned and potential incentive summed across its KPIs. The sums
     * are read with getInt, so a total of 12.7 comes back as 12.
     */
    private static void loadGamePayoutTotals(ProductDbHelper dbHelper, ObservableEmitter emitter) {
        List<KpiPayout> payouts = new ArrayList<>();
        Cursor gameCursor = dbHelper.getDatabase().
                rawQuery("SELECT gameName, sum( incentiveEarned ) as incentive , sum( incentiveToBeEarned ) as potential FROM t_KpiLevelPayout GROUP by gameCode", null);
        if (gameCursor != null) {
            if (gameCursor.getCount() > 0 && gameCursor.moveToFirst()) {
                do {
                    KpiPayout kpiPayout = new KpiPayout();
                    kpiPayout.setGameName(gameCursor.getString(gameCursor.getColumnIndexOrThrow("gameName")));
                    kpiPayout.setIncentiveEarned(gameCursor.getInt(gameCursor.getColumnIndexOrThrow("incentive")));
                    kpiPayout.setIncentiveToBeEarned(gameCursor.getInt(gameCursor.getColumnIndexOrThrow("potential")));
                    payouts.add(kpiPayout);
                } while (gameCursor.moveToNext());
            }
        }

        if (gameCursor != null) {
            gameCursor.close();
        }
        emitter.onNext(payouts);
        emitter.onComplete();
    }


    private void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    /**
     * Maps kpiName to KpiCode for one game across all rows; a repeated name keeps the last code
     * read. On exception nothing is emitted.
     */
    private static void loadKpiCodes(ProductDbHelper dbHelper, String gameCode, ObservableEmitter emitter) {
        try {
            HashMap<String, String> kpiNameAndCodes = new HashMap<>();
            Cursor kPiCodeCursor = dbHelper.getDatabase().
                    rawQuery("SELECT KpiCode,kpiName FROM t_KpiRanking WHERE gameCode = ? ", new String[]{gameCode});

            if (kPiCodeCursor != null) {
                if (kPiCodeCursor.getCount() > 0 && kPiCodeCursor.moveToFirst()) {
                    do {
                        String kpiCode = kPiCodeCursor.getString(kPiCodeCursor.getColumnIndexOrThrow("KpiCode"));
                        String kpiName = kPiCodeCursor.getString(kPiCodeCursor.getColumnIndexOrThrow("kpiName"));
                        kpiNameAndCodes.put(kpiName, kpiCode);
                    } while (kPiCodeCursor.moveToNext());
                }
            }
            if (kPiCodeCursor != null) {
                kPiCodeCursor.close();
            }
            emitter.onNext(kpiNameAndCodes);
            emitter.onComplete();

        } catch (Exception e) {
            Log.d(TAG, "getAllGameCode: " + e.getMessage());
        }
    }


    /**
     * Emits the game's ranking ordered by rank ascending, so rank 1 comes first; emits an empty
     * list when there are no rows.
     */
    private static void loadOverallRanking(ProductDbHelper dbHelper, String gCode, ObservableEmitter emitter) {
        try {
            List<Item> items = new ArrayList<>();
            Cursor rankCursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_OverAllRanking WHERE gameCode = ? ORDER by rank ASC", new String[]{gCode});

            if (rankCursor != null) {
                if (rankCursor.getCount() > 0 && rankCursor.moveToFirst()) {
                    do {
                        items.add(new Item(
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("cmpCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("distrCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("salesmanCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("salesmanName")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("gameCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("gameName")),
                                rankCursor.getInt(rankCursor.getColumnIndexOrThrow("rank")),
                                rankCursor.getInt(rankCursor.getColumnIndexOrThrow("stars"))));
                    } while (rankCursor.moveToNext());
                }
            }
            if (rankCursor != null) {
                rankCursor.close();
            }
            emitter.onNext(items);
            emitter.onComplete();
        } catch (Exception e) {
            Log.d(TAG, "getRankByGameCode: " + e.getMessage());
        }


    }

    /**
     * Both gameCode and KpiCode must match; results are ordered by rank ascending.
     */
    private static void loadKpiRanking(ProductDbHelper dbHelper, String gCode, String kpiCode, ObservableEmitter emitter) {
        try {
            List<Item> items = new ArrayList<>();
            Cursor rankCursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_KpiRanking WHERE gameCode = ?  AND KpiCode = ? ORDER by rank ASC", new String[]{gCode, kpiCode});

            if (rankCursor != null) {
                if (rankCursor.getCount() > 0 && rankCursor.moveToFirst()) {
                    do {
                        items.add(new Item(
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("cmpCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("distrCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("salesmanCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("salesmanName")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("gameCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("gameName")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("KpiCode")),
                                rankCursor.getString(rankCursor.getColumnIndexOrThrow("kpiName")),
                                rankCursor.getInt(rankCursor.getColumnIndexOrThrow("rank")),
                                rankCursor.getInt(rankCursor.getColumnIndexOrThrow("stars"))));
                    } while (rankCursor.moveToNext());
                }
            }
            if (rankCursor != null) {
                rankCursor.close();
            }
            emitter.onNext(items);
            emitter.onComplete();
        } catch (Exception e) {
            Log.d(TAG, "getRankByGameCode: " + e.getMessage());
        }
    }

    /**
     * A new visit built from the instance fields. isVisit is "P" and every activity and upload
     * flag is "N". The visit's own coordinates and coverage date are empty. Start and end time are
     * both taken at creation.
     */
    private CustomerRecord buildVisitRecord() {
        CustomerRecord visit = new CustomerRecord();
        visit.setDistrCode(distrCode);
        visit.setSalesmanCode(salesmanCode);
        visit.setRouteCode(routeCode);
        visit.setCustomerCode(customerCode);
        visit.setCustomerName(customerName);
        visit.setClassCode(classCode);
        visit.setTodayBeat(isTodayBeat);
        visit.setCoverageDate("");
        visit.setIsVisit("P");
        visit.setOrderVisit("N");
        visit.setReturnVisit("N");
        visit.setStockVisit("N");
        visit.setCollectionVisit("N");
        visit.setSurveyVisit("N");
        visit.setSyncVisit("N");
        visit.setSosVisit("N");
        visit.setBillVisit("N");
        visit.setLatitude("");
        visit.setLongitude("");
        visit.setRetrLatitude(latitude);
        visit.setRetrLongitude(currentFilter);
        visit.setOrderUploaded("N");
        visit.setReturnsUploaded("N");
        visit.setStockCaptureUploaded("N");
        visit.setCollectionsUploaded("N");
        visit.setSurveyUploaded("N");
        visit.setBillUploaded("N");
        visit.setCompShelfVisit("N");
        visit.setShelfInfoVisit("N");
        visit.setStartTime(DateUtils.getCurrentDateTime());
        visit.setEndTime(DateUtils.getCurrentDateTime());
        return visit;
    }

    /**
     * Falls back to mobileNumber when rtrMobileNo is empty after trimming; the fallback value is
     * returned untrimmed.
     */
    private String getRetailerMobile(Cursor cursor) {
        String mobileNo = cursor.getString(cursor.getColumnIndexOrThrow("rtrMobileNo")).trim();
        if (mobileNo == null || mobileNo.isEmpty()) {
            mobileNo = cursor.getString(cursor.getColumnIndexOrThrow("mobileNumber"));
        }
        return mobileNo;
    }

    /**
     * The inner join drops retailers that have no m_route row with the same distributor, salesman
     * and route. isMarketVisited is 'Y' when any visited row exists for the retailer on that
     * route, otherwise null.
     */
    public List<MtdSummary> getRetailersOnRoute(ProductDbHelper zv, String distrCode, String routeCode) {

        Cursor c;
        String query = "SELECT \n" +
                "  r.distrCode, \n" +
                "  r.salesmanCode, \n" +
                "  r.customerName, \n" +
                "  r.customerCode, \n" +
                "  r.channelName, \n" +
                "  r.groupName, \n" +
                "  r.routeCode, \n" +
                "  rt.routeName, \n" +
                "  r.longitude, \n" +
                "  r.latitude, \n" +
                "  (\n" +
                "    select \n" +
                "      isMarketVisited \n" +
                "    from \n" +
                "      t_MarketVisit \n" +
                "    where \n" +
                "      routeCode = r.routeCode \n" +
                "      and customerCode = r.customerCode \n" +
                "      and isMarketVisited = 'Y' \n" +
                "    limit \n" +
                "      1\n" +
                "  ) as isMarketVisited \n" +
                "FROM \n" +
                "m_retailer r " +
                " INNER JOIN m_route rt ON rt.distrCode = r.distrCode \n" +
                "  AND rt.salesmanCode = r.salesmanCode \n" +
                "  AND rt.routeCode = r.routeCode " +
                "  WHERE r.distrCode=? AND r.routeCode=? ";

        c = zv.getDatabase().rawQuery(query, new String[]{
                distrCode, routeCode
        });

        List<MtdSummary> summaries = new ArrayList<>();
        if (hasFirstRow(c)) {
            do {
                MtdSummary s = new MtdSummary();
                s.setDistrCode(c.getString(c.getColumnIndexOrThrow("distrCode")));
                s.setSalesmanCode(c.getString(c.getColumnIndexOrThrow("salesmanCode")));
                s.setCustomerName(c.getString(c.getColumnIndexOrThrow("customerName")));
                s.setCustomerCode(c.getString(c.getColumnIndexOrThrow("customerCode")));
                s.setChannelName(c.getString(c.getColumnIndexOrThrow("channelName")));
                s.setGroupName(c.getString(c.getColumnIndexOrThrow("groupName")));
                s.setRouteCode(c.getString(c.getColumnIndexOrThrow("routeCode")));
                s.setRouteName(c.getString(c.getColumnIndexOrThrow("routeName")));
                s.setIsMarketVisited(DatabaseConnection.getString(c, "isMarketVisited"));
                s.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
                s.setLongitude(c.getString(c.getColumnIndexOrThrow("longitude")));
                summaries.add(s);
            } while (c.moveToNext());
        }
        closeCursor(c);
        zv.closeDatabase();
        return summaries;
    }

    public List<OrderProduct> getOrderValueByRetailer(ProductDbHelper zv, String distrCode, String channelCode) {

        String query = "select  " +
                "(select sum(tob.totalAmount) from t_OrderBooking where tob.distrCode = ?) as OrderValue, tob.RetlrCode, rv.customerCode, rv.customerName\n" +
                " from t_OrderBooking tob" +
                " inner join t_RetailerVisit rv on tob.RetlrCode = rv.customerCode" +
                " where tob.distrCode = ?" +
                " group by RetlrCode";


        Cursor c = zv.getDatabase().rawQuery(query, new String[]{distrCode, distrCode});

        // Only for channel "OTC" (case ignored) are the rows replaced by the route-customer
        // mapping query: one row per company route and customer, with the order amounts summed.
        // channelCode must not be null.
        if (channelCode.equalsIgnoreCase("OTC")) {
            query = "SELECT orm.cmpRouteCode AS routeCode,\n" +
                    "rou.cmpCustomerCode AS customerCode,\n" +
                    "rou.cmpCustomerName AS customerName,\n" +
                    "SUM(tob.totalAmount) AS OrderValue\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN m_otcRouteCustomerMapping AS rou\n" +
                    "ON rou.routeCode = tob.routeCode\n" +
                    "AND rou.distrCode = tob.distrCode\n" +
                    "AND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode FROM m_otcRouteMapping) orm\n" +
                    "ON orm.cmpRouteCode = rou.cmpRouteCode WHERE tob.DistrCode = ?\n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "rou.cmpCustomerCode,\n" +
                    "rou.cmpCustomerName";

            c = zv.getDatabase().rawQuery(query, new String[]{distrCode});
        }

        List<OrderProduct> orderProducts = new ArrayList<>();
        BigDecimal val = BigDecimal.ZERO;

        // A fresh cursor sits before its first row, so while(moveToNext) visits every row. With no
        // rows, no total row is added. Order values 100.5 and 49.5 give a total of 150.0.
        if (c != null && c.getCount() > 0) {

            while (c.moveToNext()) {

                OrderProduct op = new OrderProduct();
                op.setRetailerName(c.getString(c.getColumnIndexOrThrow("customerName")));
                op.setOrderValue(BigDecimal.valueOf(c.getDouble(c.getColumnIndexOrThrow("OrderValue"))));
                val = val.add(op.getOrderValue());
                op.setRetailerCode(c.getString(c.getColumnIndexOrThrow("customerCode")));
                orderProducts.add(op);
            }

            // total row goes on top
            OrderProduct op = new OrderProduct();
            op.setRetailerName("Total Order Value");
            op.setRetailerCode("Total Order Value");
            op.setDescription("header");
            op.setOrderValue(val);
            orderProducts.add(0, op);
        }
        // Collection rows are appended after the order rows even when there are no orders.
        orderProducts.addAll(getCollectionSummaries2(zv, distrCode));
        closeCursor(c);
        zv.closeDatabase();
        return orderProducts;
    }

    /**
     * Runs checkEdgeBadge and the insert inside one transaction. The eleven values bind in the
     * column order given in earned: badgeEarned is "Y", uploadFlag is "N", and badgeDate and ModDt
     * share the same epoch-millisecond text.
     */
    public void insertEdgeBadge(ProductDbHelper dbHelper, String cmpCode, String distrCode, String distrSalesmanCode,
                                MonthRef monthRef, String earnedPayout, int noOfStars) {
        dbHelper.getDatabase().beginTransaction();
        String earned = "(cmpCode,distrCode,distrSalesmanCode,badgeDate,badgeEarned,uploadFlag,ModDt,slabValue,earnedPayout,badgeType,noOfStars)";
        checkEdgeBadge(dbHelper, distrCode, distrSalesmanCode);

        try {
            Date date = new Date();
            String badgeDate = date.getTime() + "";
            String string2 = date.getTime() + "";
            String conCode = monthRef.getMonth() + "";
            String payout = monthRef.getDisplayValue2();
            String insertQuery = "INSERT INTO " + "t_EdgeBadgeStatus" + earned + "  VALUES " +
                    "(?,?,?,?,?,?,?,?,?,?,?)";

            dbHelper.getDatabase().execSQL(insertQuery, new Object[]{
                    String.valueOf(cmpCode),
                    String.valueOf(distrCode),
                    String.valueOf(distrSalesmanCode),
                    badgeDate,
                    "Y",
                    "N",
                    string2,
                    conCode,
                    String.valueOf(payout),
                    String.valueOf(earnedPayout),
                    String.valueOf(noOfStars)});
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "insertEdgeBadges: " + exception.getMessage(), exception);
        }

        dbHelper.getDatabase().setTransactionSuccessful();
        dbHelper.getDatabase().endTransaction();
    }


    /**
     * Returns only rows not yet uploaded (upload = 'N') whose user_Code equals the customerName
     * argument. The database is left open.
     */
    public List<LoginTimeRecord> getPendingLoginTimes(ProductDbHelper zv, String customerName) {
        List<LoginTimeRecord> s = new ArrayList<>();
        Cursor c = zv.getDatabase().rawQuery("SELECT * FROM 'c_loginTimeCapture' WHERE user_Code =? " +
                " AND upload='N'", new String[]{customerName});
        if (hasFirstRow(c)) {
            do {
                LoginTimeRecord lr = new LoginTimeRecord();
                lr.setCmpCode(c.getString(c.getColumnIndexOrThrow("cmpCode")));
                lr.setUserCode(c.getString(c.getColumnIndexOrThrow("user_code")));
                lr.setUserType(c.getString(c.getColumnIndexOrThrow("user_type")));
                lr.setLoginMode(c.getString(c.getColumnIndexOrThrow("mode")));
                lr.setProcessName(c.getString(c.getColumnIndexOrThrow("processType")));
                lr.setSyncDate(c.getString(c.getColumnIndexOrThrow("date")));
                lr.setLatitude(c.getString(c.getColumnIndexOrThrow("latitude")));
                lr.setLongitude(c.getString(c.getColumnIndexOrThrow("longitude")));
                s.add(lr);
            } while (c.moveToNext());
        }
        closeCursor(c);
        return s;
    }

    /**
     * Reads only the first matching row; returns "" when the retailer has none.
     */
    public String getOutletVisitStatus(ProductDbHelper dbHelper, String retCode) {
        String visitStatus;

        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT isOutletVisited FROM t_otpNotverifiedOrderCount WHERE customerCode =?", new String[]{retCode});
        if (hasFirstRow(cursor)) {
            visitStatus = cursor.getString(cursor.getColumnIndexOrThrow("isOutletVisited"));
        } else
            visitStatus = "";

        closeCursor(cursor);


        return visitStatus;
    }
}
