/*
 * Reads and writes the local SQLite tables of a field sales app: retailer and route lists, visit
 * flags, orders, collections, pending bills, surveys, attendance, badges, KPI rankings and
 * payouts, market visits and tracker rows. Most public methods take a helper object, run one
 * parameterised rawQuery, insert, update or delete on the database it hands out, copy each cursor
 * row into a model object, close the cursor and often call closeDatabase on the helper. The static
 * KPI and ranking readers push one result into an RxJava emitter, and public methods wrap them in
 * Observable.create, so each query runs only when someone subscribes. The instance fields hold one
 * retailer's codes: uploadRetailers sets them for each retailer and buildVisitRecord reads them,
 * so those two calls must run on the same instance and in that order. The JSON loaders first wipe
 * their table and then insert each array entry inside one transaction.
 */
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
import android.database.sqlite.SQLiteDatabase;
import com.lantalio.productsfa.models.CustomerImage;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;
import android.os.Build;
import com.lantalio.productsfa.models.ProductBilledStatus;
import com.lantalio.productsfa.util.AppUtils;
import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.SalesRecord;
import android.content.Context;
import com.lantalio.productsfa.models.DisplayItem;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import com.lantalio.productsfa.support.AppSupport;
import com.google.gson.Gson;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

/**
 * Apart from the retailer fields filled by uploadRetailers, no method keeps state between calls.
 * An instance can therefore serve many callers, as long as no two uploadRetailers calls on the
 * same instance overlap, because each one rewrites the shared retailer fields while building its
 * list.
 */
@SuppressWarnings({"ConstantConditions", "FieldCanBeLocal", "UnusedAssignment"})
public class FieldVisitDao {
    // Tag for the Android Log calls and for most of the SalesHelper logging in the catch blocks,
    // so log lines from this class can be filtered together.
    private static final String TAG = "FieldVisitDao";
    // Context of the retailer being processed. uploadRetailers overwrites these for each retailer
    // just before buildVisitRecord copies them into a new CustomerRecord. All start as empty
    // strings, so a record built before any assignment carries empty codes instead of nulls.
    private String distrCode = "", routeCode = "", salesmanCode = "",
            customerCode = "", customerName = "", classCode = "",
            isTodayBeat = "", latitude = "", currentFilter = "";
    // Retailer longitude, paired with latitude above; buildVisitRecord stores both as the retailer
    // coordinates (retrLatitude and retrLongitude), not as the capture point.
    private String longitude = "";

    // Maps the current cursor row into a RetailerDetail with a distance. Route, customer code and
    // name are trimmed, so they must not be NULL. Latitude and longitude are read first as text
    // and then again as doubles; the double reads turn NULL or non-numeric text into 0.0 and the
    // stored strings become Java's form of the number, so "12.50" becomes "12.5". The start point
    // is made by parsing the first two arguments with Double.valueOf, which throws
    // NumberFormatException for text that is not a number and NullPointerException for null.
    private RetailerDetail toRetailerLocation(String latitude, String locLatitude, Cursor cursor) {
        RetailerDetail loc = new RetailerDetail();
        loc.setStrRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
        loc.setStrCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
        loc.setStrRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
        // These text values are overwritten a few lines below by the String.valueOf form of the
        // doubles, so the final fields never hold the raw column text.
        loc.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
        loc.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
        // Starts at zero and is replaced by the computed distance; the method has no path that
        // keeps the zero.
        float distance = 0;
        double lat1 = cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
        double lon1 = cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
        loc.setLatitude(String.valueOf(lat1));
        loc.setLongitude(String.valueOf(lon1));

        // An empty provider name is enough because these Location objects exist only for the
        // distance calculation; the provider plays no part in distanceTo.
        Location startPoint = new Location("");
        startPoint.setLatitude(Double.valueOf(latitude));
        startPoint.setLongitude(Double.valueOf(locLatitude));

        Location endPoint = new Location("");
        endPoint.setLatitude(lat1);
        endPoint.setLongitude(lon1);
        // distance in kilometres
        distance = startPoint.distanceTo(endPoint) / 1000F;
        // Location.distanceTo gives metres, so the division above turns the result into
        // kilometres, e.g. 2350 metres become 2.35. The float is widened to double and stored
        // through setAmount, which here carries the distance rather than a money value.
        loc.setAmount((double) distance);
        return loc;
    }

    // Returns true only when the cursor exists, has at least one row and moveToFirst succeeds.
    // Callers depend on the side effect that the cursor is left on row 0: they read the first row
    // at once and loop with do/while moveToNext. It never closes the cursor. Any exception from
    // the cursor is logged and reported as false, so to the caller an error looks the same as an
    // empty result.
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

    // Looks up the display name of a channel code in m_RetailerChannels and returns the first
    // match, or an empty string when no row matches. It closes its own cursor and then calls
    // closeDatabase on the connection passed in. getRetailerDetails, getOrderSummaries and
    // loadOrderSummaries call it while their own cursor on the same helper is still open, so any
    // change to what closeDatabase does reaches those loops too.
    private String getChannelName(DatabaseConnection dbHelper, String channelCode) {

        String sQuery;
        Cursor cursor;
        String cname;

        sQuery = "Select channelName from m_RetailerChannels WHERE channelCode =?";
        // The code is bound as a parameter; Android's binding throws IllegalArgumentException for
        // a null bind value, so callers pass trimmed non-null codes.
        cursor = dbHelper.getDatabase().rawQuery(sQuery, new String[]{channelCode});
        if (hasFirstRow(cursor)) {
            cname = cursor.getString(cursor.getColumnIndexOrThrow("channelName"));
        } else cname = "";

        // The name has already been copied into a plain String, so closing the cursor here does
        // not affect the value returned.
        closeCursor(cursor);
        dbHelper.closeDatabase();

        return cname;
    }

    // True when the retailer has a row that is valid today in either enrolment table. The second
    // table is queried only when the first has no valid row, because || short-circuits. Each check
    // calls closeDatabase on the helper, and getRouteOutletList calls this once for every outlet
    // inside its row loop, so a route with many outlets runs up to two extra queries per outlet.
    private boolean hasEnrolmentData(ProductDbHelper dbHelper, String retCode) {
        return (hasValidRecordInTable(dbHelper, retCode, "m_enrolmentAchieved") ||
                hasValidRecordInTable(dbHelper, retCode, "t_enrolmentTarget"));
    }

    // Inclusive date-range check at day precision, using the dd-MM-yyyy pattern for the stored
    // dates and for today. A range whose start and end are both today's date returns true. A null
    // or unparsable date throws inside the try, is logged, and yields false. SimpleDateFormat is
    // lenient by default, so an out-of-range day rolls over into the next month instead of failing
    // to parse.
    private boolean isWithinValidity(String startDate, String endDate) {

        // Locale.ENGLISH keeps the parsing independent of the device language; the pattern is
        // purely numeric, so only digit handling matters here.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

        try {

            Date StartDate = formatter.parse(startDate);
            Date EndDate = formatter.parse(endDate);
            // Formatting today and parsing the text back drops the time of day, leaving midnight,
            // so a range that ends today still covers every moment of today when compared below.
            Date CurrentDate = formatter.parse(formatter.format(new Date()));

            Log.i(TAG, "The date 1 is: " + formatter.format(StartDate));
            Log.i(TAG, "The date 2 is: " + formatter.format(EndDate));

            // compareTo of at least zero against the start and at most zero against the end makes
            // both ends inclusive.
            if ((CurrentDate.compareTo(StartDate) >= 0) && (CurrentDate.compareTo(EndDate) <= 0)) {
                return true;
            }

        } catch (Exception exp) {
            Log.e(TAG, "Exp: " + exp);

        }

        return false;
    }

    // The table name is concatenated into the SQL, while the retailer code is bound; the shown
    // caller only passes the two fixed enrolment table names. It walks the retailer's rows and
    // stops at the first whose fromValidDt to toValidDt range contains today, so later rows are
    // not read. getColumnIndex returns -1 for a column the table lacks, and reading index -1
    // throws; this method does not catch that.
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
        // Runs on every call, including the per-outlet calls coming from getRouteOutletList
        // through hasEnrolmentData.
        dbHelper.closeDatabase();

        return ret;
    }

    // Sets typeParameter to "N" on every stored answer of one retailer's survey; rows are matched
    // on all five codes, so the same customer on a different route is untouched. saveSurveyAnswer
    // writes its channelCode argument into typeParameter, so after this call those rows no longer
    // carry the channel value. Nothing is deleted, and the number of rows updated is not returned.
    public void resetSurveyAnswers(ProductDbHelper dbHelper, String distrCode, String salesmanCode,
                                   String routeCode, String customerCode, String surveyCode) {
        ContentValues cv = new ContentValues();
        cv.put("typeParameter", "N");
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ? and surveyCode=?";
        String[] whereArgs = {distrCode, salesmanCode, routeCode, customerCode, surveyCode};
        // SQLiteDatabase.update binds the where arguments, so none of the five codes may be null.
        dbHelper.getDatabase().update("t_SurveyAnswers",
                cv, whereClause, whereArgs);
    }

    // Builds a gameName to gameCode map for one salesman: from t_OverAllRanking when key equals
    // "OVERALL" exactly (case-sensitive) and from t_KpiRanking for any other key. The map is keyed
    // by name, so two codes that share a name collapse into one entry and the last row read wins.
    // It emits the map once and then completes. When an exception is caught it is only logged, so
    // neither a value nor completion reaches the emitter.
    private static void loadGameCodes(String key, ProductDbHelper dbHelper, String salesmanCode, ObservableEmitter emitter) {
        try {
            HashMap<String, String> gameNameAndCodes = new HashMap<>();
            Cursor gameCodeCursor;
            // A null key throws NullPointerException here, inside the try, and is handled like a
            // failed query.
            if (key.equals("OVERALL"))
                gameCodeCursor = dbHelper.getDatabase().
                        rawQuery("SELECT DISTINCT gameCode,gameName FROM t_OverAllRanking WHERE salesmanCode = ?", new String[]{salesmanCode});
            else
                gameCodeCursor = dbHelper.getDatabase().
                        rawQuery("SELECT DISTINCT gameCode,gameName FROM t_KpiRanking WHERE salesmanCode = ?", new String[]{salesmanCode});

            if (gameCodeCursor != null) {
                // getCount runs the query and counts the rows; moveToFirst then places the cursor
                // on the first row for the do/while loop.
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
            // Exactly one emission followed by completion; the map is empty when the salesman has
            // no ranking rows.
            emitter.onNext(gameNameAndCodes);
            emitter.onComplete();
        } catch (Exception e) {
            Log.d(TAG, "getAllGameCode: " + e.getMessage());
        }
    }

    // Reads every t_KpiLevelPayout row and groups the payouts by game name into lists, keeping
    // cursor order inside each list. Example: rows (G1,k1), (G1,k2), (G2,k3) give {G1: [k1, k2],
    // G2: [k3]}. Incentives are read with getInt, so 12.75 stored as REAL becomes 12. There is no
    // try/catch here; an exception thrown from inside the Observable.create lambda is delivered to
    // the subscriber as onError by RxJava.
    private static void loadKpiPayouts(ProductDbHelper dbHelper, ObservableEmitter emitter) {
        HashMap<String, List<KpiPayout>> kpiPayouts = new HashMap<>();
        // null selection arguments because the statement has no placeholders; every row of the
        // table is read, for all salesmen.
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
                        // get returns the list already stored for this game, so add extends that
                        // same list in place.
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


    // One KpiPayout per game code carrying the summed earned and potential incentive. Example: two
    // rows of one game with incentiveEarned 10 and 15 give incentive 25. gameName is not
    // aggregated, so SQLite takes it from one row of each group. getInt truncates the sums, and
    // the list follows whatever order SQLite returns the groups in, since there is no ORDER BY.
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
        // One emission of the list, empty when the table has no rows, followed by completion.
        emitter.onNext(payouts);
        emitter.onComplete();
    }


    // Null-safe close used by most readers, so a method can pass on a cursor whose query returned
    // null without checking first.
    private void closeCursor(Cursor cursor) {
        if (cursor != null) cursor.close();
    }

    // Builds a kpiName to KpiCode map for one game from t_KpiRanking. That table holds a row per
    // salesman per KPI, so the same pair comes back many times and put simply overwrites an entry
    // with an equal value; names shared by different codes keep the last code read. A caught
    // exception is logged under the same message text as loadGameCodes, and nothing is emitted
    // then.
    private static void loadKpiCodes(ProductDbHelper dbHelper, String gameCode, ObservableEmitter emitter) {
        try {
            HashMap<String, String> kpiNameAndCodes = new HashMap<>();
            Cursor kPiCodeCursor = dbHelper.getDatabase().
                    rawQuery("SELECT KpiCode,kpiName FROM t_KpiRanking WHERE gameCode = ? ", new String[]{gameCode});

            if (kPiCodeCursor != null) {
                if (kPiCodeCursor.getCount() > 0 && kPiCodeCursor.moveToFirst()) {
                    do {
                        // The column is named KpiCode with a capital K in this table, matching the
                        // key used by insertKpiRankings.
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


    // Emits the overall leaderboard of one game ordered by ascending rank, so rank 1 comes first.
    // Each row becomes an Item through the eight-argument constructor. rank and stars were stored
    // by insertOverallRanking as doubles and are read back here with getInt, so 3.0 becomes 3 and
    // 2.5 becomes 2. A caught exception is only logged and nothing is emitted.
    private static void loadOverallRanking(ProductDbHelper dbHelper, String gCode, ObservableEmitter emitter) {
        try {
            List<Item> items = new ArrayList<>();
            // SELECT * means every column named in the Item constructor call below must exist in
            // the table, or getColumnIndexOrThrow throws and the catch swallows it.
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

    // Same as loadOverallRanking but filtered on both the game code and the KPI code, and built
    // with the ten-argument Item constructor that adds the KPI code and name. With no matching
    // rows it emits an empty list and completes.
    private static void loadKpiRanking(ProductDbHelper dbHelper, String gCode, String kpiCode, ObservableEmitter emitter) {
        try {
            List<Item> items = new ArrayList<>();
            // The two bound values go to gameCode and KpiCode in that order; the public wrapper
            // fetchItemsAsync supplies them from its second and third arguments.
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

    // Creates a fresh visit for the retailer currently held in the instance fields: isVisit "P",
    // every activity and upload flag "N", an empty coverage date and empty capture coordinates,
    // plus the retailer's own coordinates from the latitude and longitude fields. Start and end
    // time are both the current time. The fields must be filled first, as uploadRetailers does
    // right before each call, or the record carries empty codes.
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
        // Capture coordinates stay empty; the retailer's stored location goes into the retr fields
        // below, and updateRetailerLocation later writes both pairs on the visit row.
        visit.setLatitude("");
        visit.setLongitude("");
        visit.setRetrLatitude(latitude);
        visit.setRetrLongitude(longitude);
        visit.setOrderUploaded("N");
        visit.setReturnsUploaded("N");
        visit.setStockCaptureUploaded("N");
        visit.setCollectionsUploaded("N");
        visit.setSurveyUploaded("N");
        visit.setBillUploaded("N");
        visit.setCompShelfVisit("N");
        visit.setShelfInfoVisit("N");
        // Start and end are read by two separate calls, so they match only when both calls fall
        // within the same unit of DateUtils' format.
        visit.setStartTime(DateUtils.getCurrentDateTime());
        visit.setEndTime(DateUtils.getCurrentDateTime());
        return visit;
    }

    // Prefers rtrMobileNo and falls back to mobileNumber when the first is null or blank. The
    // assignment inside the condition keeps the trimmed value, so a padded number such as " 555 "
    // comes back as "555". The fallback value is returned exactly as stored, without trimming, and
    // may itself be null.
    private String getRetailerMobile(Cursor cursor) {
        String mobileNo = cursor.getString(cursor.getColumnIndexOrThrow("rtrMobileNo"));
        if (mobileNo == null || (mobileNo = mobileNo.trim()).isEmpty()) {
            mobileNo = cursor.getString(cursor.getColumnIndexOrThrow("mobileNumber"));
        }
        return mobileNo;
    }

    // Lists the retailers of one distributor route together with their route name. The correlated
    // subquery gives 'Y' when any t_MarketVisit row for that route and customer has
    // isMarketVisited 'Y', and NULL otherwise, and that value is read through
    // DatabaseConnection.getString. The salesman is not a filter, but the join requires an m_route
    // row with the same distributor, salesman and route as the retailer row, so retailers whose
    // route row is missing drop out.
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

        // The list starts empty and stays empty when no retailer matches; the method never returns
        // null.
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

    // Builds per-retailer order values for a distributor, heads them with a total row and appends
    // the collection summaries. The default query groups t_OrderBooking by retailer code joined to
    // t_RetailerVisit for the name. For the OTC channel, compared ignoring case, that cursor is
    // closed and replaced by a query that rolls orders up to the company route and customer codes
    // through the OTC mapping tables. distrCode is bound twice for the default query and once for
    // OTC.
    public List<OrderProduct> getOrderValueByRetailer(ProductDbHelper zv, String distrCode, String channelCode) {

        String query = "select  " +
                "(select sum(tob.totalAmount) from t_OrderBooking where tob.distrCode = ?) as OrderValue, tob.RetlrCode, rv.customerCode, rv.customerName\n" +
                " from t_OrderBooking tob" +
                " inner join t_RetailerVisit rv on tob.RetlrCode = rv.customerCode" +
                " where tob.distrCode = ?" +
                " group by RetlrCode";


        Cursor c = zv.getDatabase().rawQuery(query, new String[]{distrCode, distrCode});

        // A null channelCode throws NullPointerException here, after the first query has already
        // run.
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

            // The first cursor has already been executed, so it is closed before the OTC cursor
            // replaces it in the same variable.
            closeCursor(c);
            c = zv.getDatabase().rawQuery(query, new String[]{distrCode});
        }

        List<OrderProduct> orderProducts = new ArrayList<>();
        BigDecimal val = BigDecimal.ZERO;

        // Unlike hasFirstRow, this check leaves the cursor before the first row, so the
        // while(moveToNext) loop that follows visits every row, the first one included.
        if (c != null && c.getCount() > 0) {

            while (c.moveToNext()) {

                OrderProduct op = new OrderProduct();
                op.setRetailerName(c.getString(c.getColumnIndexOrThrow("customerName")));
                // The double is wrapped with BigDecimal.valueOf, which uses the double's shortest
                // decimal text, so 0.1 stays 0.1 instead of the long binary expansion that new
                // BigDecimal(double) would give.
                op.setOrderValue(BigDecimal.valueOf(c.getDouble(c.getColumnIndexOrThrow("OrderValue"))));
                // The running total is built from the value just stored on each row, so the header
                // below always equals the sum of the listed retailer rows, e.g. 120.5 and 79.5
                // give 200.0.
                val = val.add(BigDecimal.valueOf(op.getOrderValue()));
                op.setRetailerCode(c.getString(c.getColumnIndexOrThrow("customerCode")));
                orderProducts.add(op);
            }

            // total row goes on top
            OrderProduct op = new OrderProduct();
            // Name and code both carry the label, and the description "header" is what separates
            // this row from retailer rows for code that consumes the list.
            op.setRetailerName("Total Order Value");
            op.setRetailerCode("Total Order Value");
            op.setDescription("header");
            op.setOrderValue(val);
            // Inserting at index 0 shifts the retailer rows down by one; the header exists only
            // when at least one order row was read.
            orderProducts.add(0, op);
        }
        // Collection rows are appended even when there were no orders, so the list may begin with
        // the collection header instead. distrCode is passed in getCollectionSummaries2's
        // salesmanCode position, and that method binds it against the distrCode columns of the
        // collection tables.
        orderProducts.addAll(getCollectionSummaries2(zv, distrCode));
        // Closed only after getCollectionSummaries2 and getNewRetailers have run and each called
        // closeDatabase on the same helper.
        closeCursor(c);
        zv.closeDatabase();
        return orderProducts;
    }

    // Records one earned badge in t_EdgeBadgeStatus with badgeEarned "Y" and uploadFlag "N".
    // Inside the transaction begun just before, it first runs checkEdgeBadge, which may delete
    // today's rows from m_EdgeBadges for this distributor and salesman. badgeDate and ModDt share
    // one epoch-millisecond value taken from a single Date, slabValue is the month number from
    // monthRef, and noOfStars is stored as text.
    public void insertEdgeBadge(ProductDbHelper dbHelper, String cmpCode, String distrCode, String distrSalesmanCode,
                                MonthRef monthRef, String earnedPayout, int noOfStars) {
        dbHelper.getDatabase().beginTransaction();
        // Column list for the INSERT. Its eleven names line up one to one with the eleven
        // placeholders and the eleven values bound below, so adding a column means changing all
        // three in step.
        String earned = "(cmpCode,distrCode,distrSalesmanCode,badgeDate,badgeEarned,uploadFlag,ModDt,slabValue,earnedPayout,badgeType,noOfStars)";
        checkEdgeBadge(dbHelper, distrCode, distrSalesmanCode);

        try {
            Date date = new Date();
            // Milliseconds since the epoch, written as decimal text.
            String badgeDate = date.getTime() + "";
            String modDate = date.getTime() + "";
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
                    modDate,
                    conCode,
                    String.valueOf(payout),
                    String.valueOf(earnedPayout),
                    String.valueOf(noOfStars)});
        } catch (Exception exception) {
            // A failed insert is only logged; the transaction is still marked successful below, so
            // any rows checkEdgeBadge deleted stay deleted.
            SalesHelper.getInstance().logException(TAG, "insertEdgeBadges: " + exception.getMessage(), exception);
        }

        // setTransactionSuccessful followed by endTransaction commits; these two lines are outside
        // the try, so they also run after a caught exception.
        dbHelper.getDatabase().setTransactionSuccessful();
        dbHelper.getDatabase().endTransaction();
    }


    // Returns the login-time rows for one user that still have upload 'N'. The argument named
    // customerName is the value bound to user_Code. The table name is written in single quotes,
    // which SQLite accepts as an identifier in this position. Only the cursor is closed; the
    // database is left as it was.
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

    // Returns isOutletVisited of the first t_otpNotverifiedOrderCount row for the customer, or ""
    // when there is none, so a missing row and a stored empty value look the same to the caller.
    // The match is on customer code only, across every distributor and salesman.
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


    private String cachedText = "";

    private String lastText = "";

    private String extraText = "";

    // Replaces the whole t_KpiLevelPayout table with the objects of a JSON array string. The
    // delete runs before and outside the transaction, so it stays even when parsing fails. Each
    // object must carry every key read below: a missing key makes getString or getDouble throw
    // JSONException, which ends the loop, leaves the earlier rows inserted and is only logged
    // before the transaction commits. JSON kpiCode goes into column KpiCode and totalIncentive
    // into incentiveToBeEarned.
    public void insertKpiLevelPayouts(ProductDbHelper db, String this_data_kpiLevelPayout) {
        clearKpiLevelPayout(db);
        db.getDatabase().beginTransaction();
        try {
            JSONObject record_kpiLevelPayout;
            Gson converter = new Gson();
            // Text that is not a JSON array throws JSONException here, before any insert, so the
            // table stays empty because the delete already ran.
            JSONArray jsonArray_kpiLevelPayout = new JSONArray(this_data_kpiLevelPayout);
            ContentValues _kpiLevelPayout;

            // The Gson conversion only feeds this verbose log; the inserted values come from the
            // org.json objects directly.
            SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", converter.toJson(jsonArray_kpiLevelPayout));
            SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", "Before");

            for (int i = 0; i < jsonArray_kpiLevelPayout.length(); i++) {

                record_kpiLevelPayout = jsonArray_kpiLevelPayout.getJSONObject(i);
                _kpiLevelPayout = new ContentValues();

                SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", record_kpiLevelPayout.toString());

                _kpiLevelPayout.put("cmpCode", record_kpiLevelPayout.getString("cmpCode"));
                _kpiLevelPayout.put("distrCode", record_kpiLevelPayout.getString("distrCode"));
                _kpiLevelPayout.put("salesmanCode", record_kpiLevelPayout.getString("salesmanCode"));
                _kpiLevelPayout.put("salesmanName", record_kpiLevelPayout.getString("salesmanName"));

                _kpiLevelPayout.put("gameCode", record_kpiLevelPayout.getString("gameCode"));
                _kpiLevelPayout.put("gameName", record_kpiLevelPayout.getString("gameName"));

                _kpiLevelPayout.put("KpiCode", record_kpiLevelPayout.getString("kpiCode"));
                _kpiLevelPayout.put("kpiName", record_kpiLevelPayout.getString("kpiName"));

                // Stored as REAL; loadKpiPayouts and loadGamePayoutTotals read these columns back
                // with getInt, which drops any fraction.
                _kpiLevelPayout.put("incentiveEarned", record_kpiLevelPayout.getDouble("incentiveEarned"));

                _kpiLevelPayout.put("incentiveToBeEarned", record_kpiLevelPayout.getDouble("totalIncentive"));

                // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be
                // written, and that result is not checked, so the loop goes on with the next
                // object.
                db.getDatabase().insert("t_KpiLevelPayout", null, _kpiLevelPayout);
            }

        } catch (Exception e) {
            Log.e(TAG, "doInsertions: " + e.getMessage(), e);
        }
        // Reached both after a full load and after a caught exception, so a partial load is
        // committed, not rolled back.
        db.getDatabase().setTransactionSuccessful();
        db.getDatabase().endTransaction();
    }

    // Returns every stored answer for one retailer and survey, one StoredSurveyAnswer per row,
    // including upload flag, capture location, photo and typeParameter. typeParameter holds
    // whatever saveSurveyAnswer wrote from its channelCode argument, or "N" after
    // resetSurveyAnswers.
    public List<StoredSurveyAnswer> getSurveyAnswers(ProductDbHelper db, String distCode, String salesmanCode, String routeCode, String outletCode, String surveyCode) {

        List<StoredSurveyAnswer> surveyAnswers = new ArrayList<>();
        String SELECT_SURVEY_ANSWERS = "SELECT * FROM t_SurveyAnswers sa WHERE sa.distrCode = ? AND sa.salesmanCode = ? AND sa.routeCode = ? AND sa.customerCode = ? AND sa.surveyCode= ?";
        Cursor surveyAnswerCursor = db.getDatabase().rawQuery(SELECT_SURVEY_ANSWERS, new String[]{distCode, salesmanCode, routeCode, outletCode, surveyCode});
        if (hasFirstRow(surveyAnswerCursor)) {
            do {
                StoredSurveyAnswer surveyAnswer = new StoredSurveyAnswer();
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
        closeCursor(surveyAnswerCursor);
        db.closeDatabase();
        return surveyAnswers;

    }

    // Sum of salesValue over the whole r_marketOutstandingBills table. An aggregate without GROUP
    // BY always gives exactly one row, so the loop runs once; on an empty table SUM is NULL and
    // getDouble reads it as 0.0. The returned Double is therefore never null.
    public Double getMarketOutstandingTotal(ProductDbHelper db) {

        Double outStandingTotal = 0.0d;
        String SELECT_MARKET_OUT_STANDING_BILLS = "SELECT sum(salesValue) as salesValue FROM r_marketOutstandingBills";
        Cursor mOutStandingCursor = db.getDatabase().rawQuery(SELECT_MARKET_OUT_STANDING_BILLS, null);

        if (hasFirstRow(mOutStandingCursor)) {
            do {
                outStandingTotal = mOutStandingCursor
                        .getDouble(mOutStandingCursor
                                .getColumnIndexOrThrow("salesValue"));
            } while (mOutStandingCursor.moveToNext());
        }

        closeCursor(mOutStandingCursor);
        db.closeDatabase();

        return outStandingTotal;
    }

    // Replaces t_KpiRanking with the objects of a JSON array string, using the same wipe-then-load
    // pattern as insertKpiLevelPayouts: delete outside the transaction, insert in array order, and
    // commit even after a JSON error has stopped the loop. rank and stars are stored as doubles
    // and loadKpiRanking reads them back with getInt. Rows are inserted in array order, but
    // readers sort by rank.
    public void insertKpiRankings(ProductDbHelper db, String this_data_kpiRanking) {
        clearKpiRanking(db);
        db.getDatabase().beginTransaction();
        try {
            JSONObject record_kpiRanking;
            Gson converter = new Gson();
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

                // JSON key kpiCode is written to the column spelled KpiCode, which is the spelling
                // loadKpiCodes and loadKpiRanking query.
                _kpiRanking.put("KpiCode", record_kpiRanking.getString("kpiCode"));
                _kpiRanking.put("kpiName", record_kpiRanking.getString("kpiName"));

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

    // One row per customer of a distributor, sorted by customer name ignoring case. GROUP BY
    // customerCode with SELECT * makes SQLite take the columns of one row per group, and only the
    // distributor, salesman and customer fields are copied, so which row is taken does not change
    // the result.
    public List<OutstandingInvoice> getAgingReports(ProductDbHelper db, String distCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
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

    // Open invoices of one retailer: only rows with pendingAmount above zero, so settled bills at
    // 0 and credit balances below 0 are left out. There is no ORDER BY, so the order is whatever
    // SQLite returns.
    public List<OutstandingInvoice> getPendingBills(ProductDbHelper db, String distCode, String salesmanCode, String customerCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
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

    // Inserts one t_MarketVisit row built from the visit detail, stamped with today's date from
    // DateHelper and uploadFlag "N". The insert runs inside its own transaction, which the finally
    // block marks successful and ends whether or not an exception was caught.
    // SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing, so the catch
    // only sees other errors.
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
        values.put("marketVisitDt", DateHelper.getTodayDate());
        values.put("marketVisitTime", visitDetail.getMarketVisitTime());
        values.put("isMarketVisited", visitDetail.getMarketVisited());
        values.put("remarks", visitDetail.getRemarks());
        // getImage must not be null. The stored text is the object's toString;
        // getPendingMarketVisits fills this field with a List<String>, whose toString has the form
        // "[a, b]".
        values.put("image", visitDetail.getImage().toString());
        values.put("Remarks", visitDetail.getRemarks());
        values.put("uploadFlag", "N");
        values.put("distrCode", visitDetail.getDistrCode());
        values.put("latitude", visitDetail.getLatitude());
        values.put("longitude", visitDetail.getLongitude());
        values.put("isPlanned", visitDetail.getIsPlanned());
        values.put("distanceCovered", visitDetail.getDistanceCovered());
        values.put("actualLatitude", visitDetail.getActualLatitude());
        values.put("actualLongitude", visitDetail.getActualLongitude());
        values.put("isDeviated", visitDetail.getIsDeviated());
        values.put("distance", String.valueOf(visitDetail.getDistance()));
        values.put("orderVisit", visitDetail.getOrderVisit());
        // The insert is the only step inside the try; building the ContentValues above happens
        // before it, so a null getImage throws before the try and the transaction opened above is
        // never ended.
        try {
            dbInstance.insert("t_MarketVisit", null, values);
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "insertMarketVisitDetails: " + e.getMessage(), e);
        } finally {

            // Commits in finally, so a caught failure still ends the transaction cleanly.
            dbInstance.setTransactionSuccessful();
            dbInstance.endTransaction();
        }

    }

    // Same source as getAgingReports but narrowed to one salesman and customer, so GROUP BY
    // customerCode collapses the result to at most one row, whose invoice date, amount and credit
    // days come from one of that customer's invoices. Sorting by name has no effect on a single
    // row.
    public List<OutstandingInvoice> getAgingReportsByCustomer(ProductDbHelper db, String distrCode, String salesmanCode, String customerCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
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

    // Inserts one t_MarketVisit_images row per non-empty image string, each with a fresh random
    // UUID as imageId and upload "N", keyed by the customer record's company, distributor,
    // salesman, route and customer codes. getPendingMarketVisits later finds these rows by
    // company, salesman, route and customer. A null image string throws NullPointerException at
    // isEmpty; the catch logs it and the rows already inserted are still committed by the finally
    // block.
    public void insertMarketVisitImages(ProductDbHelper db, CustomerRecord customerDetails, List<CustomerImage> customerImages) {

        SQLiteDatabase dbInstance = db.getDatabase();

        dbInstance.beginTransaction();
        ContentValues values = null;
        try {
            for (int i = 0; i < customerImages.size(); i++) {
                // Empty strings are skipped, so the number of rows written can be less than the
                // list size.
                if (!customerImages.get(i).getImage().isEmpty()) {
                    values = new ContentValues();
                    values.put("cmpCode", customerDetails.getCmpCode());
                    values.put("distrCode", customerDetails.getDistrCode());
                    values.put("salesmanCode", customerDetails.getSalesmanCode());
                    values.put("routeCode", customerDetails.getRouteCode());
                    values.put("customerCode", customerDetails.getCustomerCode());
                    // A random UUID per row keeps image rows distinct even when the same picture
                    // is saved twice.
                    values.put("imageId", UUID.randomUUID().toString());
                    values.put("image", customerImages.get(i).getImage());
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

    // Per-retailer collection totals split into cash, online and cheque. The inner UNION ALL turns
    // the three collection tables into rows of one shape, each putting its amount in one column
    // and 0 in the other two, so SUM per customer yields separate totals. The online table's
    // cashAmt column feeds onlineAmt. Example: cash 100 and 50 plus one cheque of 200 give cash
    // 150, onlinePayment 0, cheque 200. Distributor and salesman come from AppPreferences.
    public List<CollectionSummary> getCollectionSummaries(ProductDbHelper db, String routeCode) {
        List<CollectionSummary> mCollection = new ArrayList<>();
        Cursor cursor = null;
        String[] selectionArgs = null;
        // "0" means all routes
        if (routeCode.equals("0")) {
            // The same two preference values are bound in both branches; only the route filter
            // differs.
            selectionArgs = new String[]{AppPreferences.getInstance().getString("PREF_DISTRCODE"),
                    AppPreferences.getInstance().getString("PREF_SALESMANCODE")};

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

        // Retailers without any collection do not appear because of the INNER JOIN. The null check
        // below skips any row that has no customer code.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                CollectionSummary collectionSummary = new CollectionSummary();
                collectionSummary.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                collectionSummary.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                collectionSummary.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                // The sums are read as text, so an integer total comes back like "150" and a REAL
                // total like "150.0", depending on how the amounts were stored.
                collectionSummary.setCash(cursor.getString(cursor.getColumnIndexOrThrow("cash")));
                collectionSummary.setOnlinePayment(cursor.getString(cursor.getColumnIndexOrThrow("onlinePayment")));
                collectionSummary.setCheque(cursor.getString(cursor.getColumnIndexOrThrow("cheque")));
                if (collectionSummary.getCustomerCode() != null)
                    mCollection.add(collectionSummary);
            }
        }
        closeCursor(cursor);
        db.closeDatabase();
        return mCollection;
    }

    // All pending bills of one retailer for a distributor and salesman, joined to m_retailer for
    // credit days, including bills whose pendingAmount is zero (getPendingBills leaves those out).
    // A customer code missing from m_retailer drops all its bills because of the INNER JOIN. The
    // SQL sorts by customer name, which for a single customer leaves SQLite's own order.
    public List<OutstandingInvoice> getPendingBillDetails(ProductDbHelper db, String distCode, String salesmanCode, String customerCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();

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

    // Inserts a summary row for today with the planned and visited outlet counts from the model
    // and uploadFlag "N", inside a transaction committed in finally. updateMarketVisitSummary
    // later increments these counters in place, so this row has to exist for those updates to
    // change anything.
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
        values.put("uploadFlag", "N");

        try {
            dbInstance.insert("t_MarketVisitSummary", null, values);
        } catch (Exception e) {
            Log.e(TAG, "insertMarketVisitDetails: " + e.getMessage(), e);
        } finally {

            dbInstance.setTransactionSuccessful();
            dbInstance.endTransaction();
        }
    }

    // Observable.create runs the lambda again for each subscriber, so every subscription reruns
    // the query and nothing is read before the first one.
    public Observable<HashMap<String, String>> loadValuesAsync(ProductDbHelper db, String gameType, String salesmanCode) {
        // The argument order for loadGameCodes differs from this method: game type first, then
        // db, then salesman code.
        return Observable.create(emitter -> loadGameCodes(gameType, db, salesmanCode, emitter));
    }

    // One entry per customer that has any m_PendingBill row for this distributor and salesman,
    // sorted by name ignoring case. Unlike the other pending-bill readers there is no
    // pendingAmount filter, so customers whose bills are all settled still appear.
    public List<OutstandingInvoice> getPendingBillsBySalesman(ProductDbHelper db, String distCode, String salesmanCode) {

        List<OutstandingInvoice> outstandingInvoices = new ArrayList<>();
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

    // Creates the OTP tracking row of a retailer with visitCount 1 and isOutletVisited "Y". When
    // isCallBefore is true it also records an order with isOrderTaken "Y" and orderCount 1;
    // otherwise those two columns are not part of the insert. No existing row is checked, so two
    // calls create two rows, and markOutletVisited and updateOtpOrderCount then update both.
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
        if (isCallBefore) {
            values.put("isOrderTaken", "Y");
            values.put("orderCount", 1);
        }

        productDb.getDatabase().insert("t_otpNotverifiedOrderCount", null, values);
    }


	// Table name used by insertSelfie; getSelfieImage writes the same name literally in its SQL,
	// so renaming the table means changing both places.
	private static final String TABLE_SELFIE = "t_dsr_selfie";

	// Column key used by insertSalesmanTracker; getTrackerEntries reads the same column by its
	// literal name.
	private static final String IS_MARKET_VISITED = "isMarketVisited";

	// Column key for the barcode flag in t_SalesmanTracker, also read literally by
	// getTrackerEntries.
	private static final String IS_BARCODE_VISIT = "isBarCodeVisit";

	// Table written by insertSalesmanTracker; getTrackerEntries and updateSalesmanTracker name it
	// literally in their SQL.
	private static final String TABLE_SALESMAN_TRACKER = "t_SalesmanTracker";

	private String cachedCode = "";

	// Deferred source emitting the overall ranking list; the code passed in is handed to
	// loadOverallRanking, which matches it against t_OverAllRanking.gameCode. The query runs on
	// each subscription.
	public Observable<List<Item>> loadAttributeList(ProductDbHelper dbHelper, String salesmanCode) {
		return Observable.create(emitter -> {
            loadOverallRanking(dbHelper, salesmanCode, emitter);
        });
	}

	// Distinct customer codes with billedStatus 'Y' in the must-sell billing table, taken across
	// the whole table. It reads through getReadableDatabase instead of getDatabase, and only the
	// cursor is closed afterwards.
	public List<ProductBilledStatus> getBilledCustomerCodes(ProductDbHelper dbHelper, String salesmanCode, String cmpCode) {
		List<ProductBilledStatus> customers = new ArrayList<>();

		String query = "select distinct(customerCode) from m_mustSellBillingStatus where billedStatus = 'Y'";

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);

		if (hasFirstRow(cursor)) {
			do {
				ProductBilledStatus customer = new ProductBilledStatus();
				customer.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
				customers.add(customer);
			} while (cursor.moveToNext());
		}

		closeCursor(cursor);
		return customers;
	}

	// Distributors to choose from, returned as OrderProduct objects with the code in distrCode and
	// the name in retailerName. Users of type OTC, compared ignoring case, get every distinct
	// distributor of the OTC route mapping. Everyone else gets distributors that have both a
	// salesman row and at least one retailer visit row, grouped so each distributor appears once.
	public List<OrderProduct> getDistributorList(ProductDbHelper dbHelper, String userType) {
		List<OrderProduct> list = new ArrayList<OrderProduct>();
		String query = "";
		Cursor cursor = null;
		SQLiteDatabase db = null;

		if (userType.equalsIgnoreCase("OTC")) {
			query = "SELECT DISTINCT mdsr.distrCode,\n" +
					"mdsr.distrName\n" +
					"FROM m_otcRouteMapping mdsr";
		} else
			query = "select distinct(rv.distrCode),mdsr.distrName,  mdsr.distrCode as distCode2  from c_mdsrSalesman mdsr inner join t_RetailerVisit  rv on mdsr.distrCode=rv.distrCode group by rv.distrCode ";

		db = dbHelper.getDatabase();
		cursor = db.rawQuery(query, null);
		// The cursor starts before the first row, so the while loop reads every row; an empty
		// result returns an empty list.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				OrderProduct distributor = new OrderProduct();
				distributor.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
				distributor.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
				list.add(distributor);
			}
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return list;
	}

	// Replaces t_OverAllRanking with the objects of a JSON array string, following the same
	// pattern as insertKpiRankings: wipe outside the transaction, insert in array order, log and
	// still commit when a JSON error stops the loop. rank and stars are stored as doubles.
	public void insertOverallRanking(ProductDbHelper dbHelper, String jsonValues) {
		clearOverallRanking(dbHelper);
		dbHelper.getDatabase().beginTransaction();

		try {
			Gson gson = new Gson();
			JSONArray jsonArray = new JSONArray(jsonValues);
			SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", gson.toJson(jsonArray));

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				ContentValues values = new ContentValues();
				SalesHelper.getInstance().logVerbose("ValueVuilder   sub data  --  ", jsonObject.toString());

				values.put("cmpCode", jsonObject.getString("cmpCode"));
				values.put("distrCode", jsonObject.getString("distrCode"));
				values.put("salesmanCode", jsonObject.getString("salesmanCode"));
				values.put("salesmanName", jsonObject.getString("salesmanName"));
				values.put("gameCode", jsonObject.getString("gameCode"));
				values.put("gameName", jsonObject.getString("gameName"));
				values.put("rank", jsonObject.getDouble("rank"));
				values.put("stars", jsonObject.getDouble("stars"));
				dbHelper.getDatabase().insert("t_OverAllRanking", null, values);
			}

		} catch (Exception ex) {
			Log.e(TAG, "doInsertions: " + ex.getMessage(), ex);
		}

		dbHelper.getDatabase().setTransactionSuccessful();
		dbHelper.getDatabase().endTransaction();
	}

	// Retailers of a route that have a stored latitude, each turned by toRetailerLocation into
	// name, coordinates and a distance. With a customer code only that retailer is looked up in
	// m_retailer; without one, t_RetailerVisit is joined and only rows whose isVisit is "P" or "L"
	// are kept. Rows are ordered by seqNo as an integer and then by name ignoring case. cmpCode
	// and loginId are passed to toRetailerLocation, which parses them as the starting latitude and
	// longitude, so they must be numeric text.
	public List<RetailerDetail> getRouteRetailers(ProductDbHelper dbHelper,
												  String distrCode, String salesmanCode, String routeCode,
												  String cmpCode, String loginId, String customerCode) {
		// The database is opened explicitly here and closed through closeDatabase at the end.
		dbHelper.openDatabase();

		List<RetailerDetail> list = new ArrayList<>();

		String query;
		Cursor cursor = null;

		// null and the empty string both select the whole-route branch.
		if (customerCode != null && !customerCode.isEmpty()) {
			query = "SELECT r.routeCode, r.customerCode, r.customerName, r.retailerAddr1, r.cmpCode, r.channelCode, r.subChannelCode, r.groupCode, r.classCode, r.creditDays,  r.latitude, r.longitude, r.rtrMobileNo FROM m_retailer r " +
					"WHERE r.distrCode=? AND r.salesmanCode= ? AND r.routeCode=? AND r.customerCode=? ORDER BY  CAST(seqNo AS INTEGER),r.customerName COLLATE NOCASE ASC";

			cursor = dbHelper.getDatabase().rawQuery(query,
					new String[]{distrCode, salesmanCode, routeCode, customerCode});
		} else {
			// The INNER JOIN drops retailers that have no visit row with the same distributor,
			// salesman, route and customer, so only retailers already in the visit table are
			// listed.
			query = "SELECT r.routeCode, r.customerCode, r.customerName, r.retailerAddr1, r.cmpCode, r.channelCode, r.subChannelCode, r.groupCode, r.classCode, r.creditDays, rv.isVisit, rv.orderVisit,rv.returnVisit, rv.stockVisit, rv.collectionVisit, rv.surveyVisit, rv.syncVisit, r.latitude, r.longitude, r.rtrMobileNo FROM m_retailer r INNER JOIN t_RetailerVisit rv ON (r.distrCode = rv.distrCode AND r.salesmanCode = rv.salesmanCode AND r.routeCode = rv.routeCode AND r.customerCode = rv.customerCode) " +
					"WHERE r.distrCode=? AND r.salesmanCode= ? AND r.routeCode=? ORDER BY  CAST(seqNo AS INTEGER),r.customerName COLLATE NOCASE ASC";

			cursor = dbHelper.getDatabase().rawQuery(query,
					new String[]{distrCode, salesmanCode, routeCode});

		}

		if (hasFirstRow(cursor)) {
			do {
				RetailerDetail retailer = null;
				// the single-customer query has no isVisit column, so only its location is checked
				if (customerCode != null && !customerCode.isEmpty()) {
					// A NULL latitude makes getString return null and trim throw
					// NullPointerException, which is not caught here; a blank latitude skips the
					// retailer.
					if ((!cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim().isEmpty())
							&& (cursor.getString(cursor.getColumnIndexOrThrow("latitude")).length() != 0)) {
						retailer = toRetailerLocation(cmpCode, loginId, cursor);
						list.add(retailer);
					}
				} else {
					// trim lets padded flags such as "P " match; any other visit state, including
					// "C", leaves the retailer out.
					if (cursor.getString(cursor.getColumnIndexOrThrow("isVisit")).trim().equals("P")
							|| cursor.getString(cursor.getColumnIndexOrThrow("isVisit")).trim().equals("L")) {
						if ((!cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim().isEmpty())
								&& (cursor.getString(cursor.getColumnIndexOrThrow("latitude")).length() != 0)) {
							retailer = toRetailerLocation(cmpCode, loginId, cursor);
							list.add(retailer);
						}
					}
				}
			} while (cursor.moveToNext());
		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return list;
	}

	// Counts m_retailer rows for a distributor. COUNT always gives one row, so the result is 0
	// only when there are none. The alias retailersCode holds the count despite its name.
	public int getRetailerCount(ProductDbHelper dbHelper, String distrCode) {
		String query = "select count(*) as retailersCode from m_retailer where distrCode=?";
		SQLiteDatabase db;
		Cursor cursor;
		int count = 0;
		db = dbHelper.getDatabase();
		cursor = db.rawQuery(query,
				new String[]{distrCode});
		if (hasFirstRow(cursor))
			count = cursor.getInt(cursor.getColumnIndexOrThrow("retailersCode"));

		closeCursor(cursor);
		dbHelper.closeDatabase();
		return count;
	}

	// Stores a base64 selfie with the logged-in company, distributor and salesman from
	// AppPreferences, a new random UUID imageId, today's date from DateHelper, the coordinates as
	// REAL and the given upload flag. Each call adds a row and nothing is replaced; getSelfieImage
	// later returns the first row still at upload "N".
	public void insertSelfie(ProductDbHelper dbHelper, String routeCode, String customerCode, String base64Image, double latitude, double longitude, String uploadFlag) {
		AppPreferences manager = AppPreferences.getInstance();
		String cmpCode = manager.getString("PREF_CMP_CODE");
		String distrCode = manager.getString("PREF_DISTRCODE");
		String salesmanCode = manager.getString("PREF_SALESMANCODE");

		ContentValues values = new ContentValues();
		values.put("cmpCode", cmpCode);
		values.put("distrCode", distrCode);
		values.put("salesmanCode", salesmanCode);
		values.put("routeCode", routeCode);
		values.put("customerCode", customerCode);
		values.put("imageId", UUID.randomUUID().toString());
		values.put("image", base64Image);
		values.put("date", DateHelper.getCurrentDate());
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("upload", uploadFlag);

		dbHelper.getDatabase().insert(TABLE_SELFIE, null, values);
	}

	// Full outlet list of a route with visit state, order value, must-visit marker and colour. The
	// UNION ALL has two halves: retailers with no t_UpdateLocation row at all keep their
	// m_retailer coordinates, while retailers with a matching update row for this distributor,
	// salesman and route take the coordinates from it. LEFT JOINs keep retailers without a visit
	// row or must-visit entry; for them rvVisit, orderValue, mustCustomer and colorCode come back
	// NULL. The outer query sorts by seqNo as an integer, then name ignoring case.
	public List<RetailerDetail> getRouteOutletList(ProductDbHelper dbHelper, String distrCode,
												   String salesmanCode,
												   String routeCode) {
		List<RetailerDetail> list = new ArrayList<>();

		String queryString = "SELECT *\n" +
				"FROM (\n" +
				"\tSELECT r.seqNo\n" +
				"\t\t,r.Remarks\n" +
				"\t\t,r.routeCode\n" +
				"\t\t,r.customerCode\n" +
				"\t\t,r.customerName\n" +
				"\t\t,r.channelCode\n" +
				"\t\t,r.subChannelCode\n" +
				"\t\t,r.groupCode\n" +
				"\t\t,r.classCode\n" +
				"\t\t,r.approvedFlag\n" +
				"\t\t,r.address1\n" +
				"\t\t,r.latitude\n" +
				"\t\t,r.longitude\n" +
				"\t\t,r.verifyFlag\n" +
				"\t\t,rv.isVisit AS rvVisit\n" +
				"\t\t,rv.orderValue\n" +
				"\t\t,m.customerCode AS mustCustomer\n" +
				"\t\t,m.colorCode\n" +
				"\tFROM m_retailer r\n" +
				"\t LEFT JOIN t_RetailerVisit rv ON r.distrCode = rv.distrCode\n" +
				"\t\tAND r.salesmanCode = rv.salesmanCode\n" +
				"\t\tAND r.routeCode = rv.routeCode\n" +
				"\t\tAND r.customerCode = rv.customerCode\n" +
				"\t LEFT JOIN m_mustVisitOutlet m ON r.distrCode = m.distrCode\n" +
				"\t\tAND r.customerCode = m.customerCode\n" +
				"\tWHERE r.distrCode = ?\n" +
				"\t\tAND r.salesmanCode = ?\n" +
				"\t\tAND r.routeCode = ?\n" +
				"\t\tAND r.customerCode NOT IN (\n" +
				"\t\t\tSELECT customerCode\n" +
				"\t\t\tFROM t_UpdateLocation\n" +
				"\t\t\t)\n" +
				"\tGROUP BY r.customerCode\n" +
				"\t\n" +
				"\tUNION ALL\n" +
				"\t\n" +
				"\tSELECT r.seqNo\n" +
				"\t\t,r.Remarks\n" +
				"\t\t,r.routeCode\n" +
				"\t\t,r.customerCode\n" +
				"\t\t,r.customerName\n" +
				"\t\t,r.channelCode\n" +
				"\t\t,r.subChannelCode\n" +
				"\t\t,r.groupCode\n" +
				"\t\t,r.classCode\n" +
				"\t\t,r.approvedFlag\n" +
				"\t\t,r.address1\n" +
				"\t\t,ul.latitude\n" +
				"\t\t,ul.longitude\n" +
				"\t\t,r.verifyFlag\n" +
				"\t\t,rv.isVisit AS rvVisit\n" +
				"\t\t,rv.orderValue\n" +
				"\t\t,m.customerCode AS mustCustomer\n" +
				"\t\t,m.colorCode\n" +
				"\tFROM m_retailer r\n" +
				"\tLEFT JOIN t_RetailerVisit rv ON r.distrCode = rv.distrCode\n" +
				"\t\tAND r.salesmanCode = rv.salesmanCode\n" +
				"\t\tAND r.routeCode = rv.routeCode\n" +
				"\t\tAND r.customerCode = rv.customerCode\n" +
				"\tLEFT JOIN m_mustVisitOutlet m ON r.distrCode = m.distrCode\n" +
				"\t\tAND r.customerCode = m.customerCode\n" +
				"\tINNER JOIN t_UpdateLocation ul ON ul.distrCode = r.distrCode\n" +
				"\t\tAND ul.salesmanCode = r.salesmanCode\n" +
				"\t\tAND ul.routeCode = r.routeCode\n" +
				"\t\tAND ul.customerCode = r.customerCode\n" +
				"\tWHERE r.distrCode = ?\n" +
				"\t\tAND r.salesmanCode = ?\n" +
				"\t\tAND r.routeCode = ?\n" +
				"\tGROUP BY r.customerCode\n" +
				"\t)\n" +
				"ORDER BY cast(seqNo AS INT), customerName collate nocase ASC";

		// Six values: distributor, salesman and route for the first half, then the same three
		// again for the second half, matching the placeholder order.
		Cursor cursor = dbHelper.getDatabase().rawQuery(queryString, new String[]{distrCode, salesmanCode, routeCode
				, distrCode, salesmanCode, routeCode});

		if (hasFirstRow(cursor)) {

			do {
				RetailerDetail retailer = new RetailerDetail();
				retailer.setStrRouteCode(
						cursor.getString(cursor.getColumnIndexOrThrow("routeCode")).trim());
				retailer.setStrCustomerCode(
						cursor.getString(cursor.getColumnIndexOrThrow("customerCode")).trim());
				retailer.setStrRetailerName(
						cursor.getString(cursor.getColumnIndexOrThrow("customerName")).trim());
				// address1 is trimmed, so it must not be NULL; the same holds for route code,
				// customer code and name above.
				retailer.setAddress1(
						cursor.getString(cursor.getColumnIndexOrThrow("address1")).trim());
				retailer.setChannelCode(
						cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
				retailer.setCustomerName(
						cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
				retailer.setSubChannelCode(
						cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")));
				retailer.setGroupCode(
						cursor.getString(cursor.getColumnIndexOrThrow("groupCode")));
				retailer.setClassCode(
						cursor.getString(cursor.getColumnIndexOrThrow("classCode")));
				retailer.setStrIsVisit(
						cursor.getString(cursor.getColumnIndexOrThrow("rvVisit")));
				retailer.setApprovedFlag(
						cursor.getString(cursor.getColumnIndexOrThrow("approvedFlag")));
				retailer.setLongitude(
						cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
				retailer.setLatitude(
						cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
				retailer.setVerifiedFlag(
						cursor.getString(cursor.getColumnIndexOrThrow("verifyFlag")));
				retailer.setMustCustomer(
						cursor.getString(cursor.getColumnIndexOrThrow("mustCustomer")));
				retailer.setRemarks(
						cursor.getString(cursor.getColumnIndexOrThrow("Remarks")));
				// A NULL orderValue from the LEFT JOIN reads as 0.0, so outlets without a visit
				// row show an amount of zero.
				retailer.setAmount(
						cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue")));
				retailer.setColorCode(
						cursor.getString(cursor.getColumnIndexOrThrow("colorCode")));
				// Two extra lookups per outlet: hasEnrolmentData runs up to two table scans, each
				// calling closeDatabase, and getOtherAttributes runs one join; the cost of this
				// method grows with the number of outlets.
				retailer.setEnrolmentAvailable(hasEnrolmentData(dbHelper, retailer.getStrCustomerCode()));
				retailer.setAttributeList(getOtherAttributes(dbHelper, retailer.getStrCustomerCode()));
				// Delivery colour is computed only when pref_user_type equals "DLV" exactly, case
				// included; for other users the field is not set. getDeliveryStatusColor calls
				// closeDb on its no-match path, while this cursor is still being read.
				if (AppPreferences.getInstance().getString("pref_user_type").equals("DLV")) {
					retailer.setDeliveryStatus(getDeliveryStatusColor(dbHelper, retailer.getStrCustomerCode()));
				}
				list.add(retailer);
			} while (cursor.moveToNext());

		}
		closeCursor(cursor);
		dbHelper.closeDatabase();
		return list;
	}

	// Code value for a TableName key in c_Configuration, or "" when there is no such row or when
	// the query throws. It reads through getReadableDatabase. When an exception is caught, the
	// cursor and database are not closed in this method.
	public String getConfigurationCode(ProductDbHelper dbHelper, String tableName) {
		String code = "";
		SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
		Cursor cursor;
		try {
			cursor = sqLiteDatabase.rawQuery("SELECT code FROM c_Configuration WHERE TableName = ?", new String[]{tableName});
			if (hasFirstRow(cursor))
				code = cursor.getString(cursor.getColumnIndexOrThrow("code"));

			closeCursor(cursor);
			dbHelper.closeDatabase();
		} catch (Exception ex) {
			Log.e(TAG, "Exp: " + ex);
		}

		return code;
	}

	// Logs one user action in t_ActionMaster with the company, distributor, salesman and route of
	// the logged-in user from AppPreferences, and uploadFlag "N". coverageDate and actionTime are
	// epoch milliseconds as text, read by two separate clock calls, and ModDt is a third reading
	// stored as a number. For any event other than EVENT003, compared ignoring case, device
	// details are appended to the remark.
	public void insertActionMaster(ProductDbHelper dbHelper, String eventCode, String actionCode, String actionRemark, String customerCode) {
		AppPreferences pref = AppPreferences.getInstance();
		String cmpCode = pref.getString("PREF_CMP_CODE");
		String distrCode = pref.getString("PREF_DISTRCODE");
		String salesmanCode = pref.getString("PREF_SALESMANCODE");
		String routeCode = pref.getString("PREF_ROUTECODE");

		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("cmpCode", cmpCode);
		values.put("distrCode", distrCode);
		values.put("distrSalesmanCode", salesmanCode);
		values.put("routeCode", routeCode);
		values.put("customerCode", customerCode);
		values.put("coverageDate", System.currentTimeMillis() + "");
		values.put("eventCode", eventCode);
		values.put("actionCode", actionCode);
		values.put("actionTime", System.currentTimeMillis() + "");
		if (eventCode.equalsIgnoreCase("EVENT003")) {
			values.put("actionRemark", actionRemark);
		} else {

			// The remark becomes remark--maker--model--Android<release>--<name>, where the last
			// part is the name of the field at index SDK_INT in
			// Build.VERSION_CODES.class.getFields(). Java reflection does not specify the order of
			// getFields, so that name depends on the runtime; an SDK_INT at or beyond the field
			// count throws ArrayIndexOutOfBoundsException and no row is inserted.
			values.put("actionRemark", actionRemark + "--" + Build.MANUFACTURER + "--" + Build.MODEL + "--Android" + Build.VERSION.RELEASE + "--" + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName());
		}

		values.put("ModDt", System.currentTimeMillis());
		values.put("uploadFlag", "N");

		try {
			// insert returns -1 on failure and that is not checked; closeDatabase runs in finally
			// either way.
			db.insert("t_ActionMaster", null, values);
		} finally {
			dbHelper.closeDatabase();
		}
	}

	// Counts distinct retailers with the given isVisit state on a route by fetching every joined
	// row grouped by customer code and taking the cursor's row count, returned as text such as
	// "7". It gives "0" when nothing matches or when the query throws. The join matches
	// distributor and salesman between visit and retailer rows but not the route, while the route
	// filter applies to the visit rows.
	public String getPendingRetailerCount(ProductDbHelper dbHelper, String visit, String routeCode) {
		String totalquantity = "0";
		Cursor cursor = null;
		try {
			cursor = dbHelper
					.getDatabase()
					.rawQuery(

                            "SELECT * FROM t_RetailerVisit rv\n" +
                                    "INNER JOIN m_retailer r \n" +
                                    "               ON rv.customerCode = r.customercode \n" +
                                    "                  AND rv.distrcode = r.distrcode \n" +
                                    "                  AND rv.salesmancode = r.salesmancode \n" +
                                    "where rv.isVisit=? and rv.routeCode=?  group by r.customercode",
                            new String[]{visit, routeCode});

			if (cursor != null && cursor.getCount() > 0) {
				try {
					// getCount counts the grouped rows, so each customer counts once even with
					// several visit rows.
					totalquantity = String.valueOf(cursor.getCount());
				} finally {
					cursor.close();
                    dbHelper.closeDatabase();
				}
			} else {
				closeCursor(cursor);
			}
		} catch (Exception e) {
			SalesHelper.getInstance().logDebug(TAG, "getAllPendingRetailerCount: " + e.getMessage());
		}
		return totalquantity;
	}

	// Question text and answer type for every activity-creator row of a channel, in table order;
	// an empty list when the channel has none.
	public List<CreatorItem> getActivityQuestions(ProductDbHelper dbHelper, String channelCode) {
		List<CreatorItem> creatorList = new ArrayList<>();
		Cursor cursor = null;
		SQLiteDatabase db;

		String query = "SELECT * FROM t_activity_creator WHERE channelCode =?";

		db = dbHelper.getDatabase();
		cursor = db.rawQuery(query,
				new String[]{channelCode});

		if (hasFirstRow(cursor)) {
			do {
				CreatorItem item = new CreatorItem();
				item.setQuestionText(cursor.getString(cursor.getColumnIndexOrThrow("questionText")));
				item.setAnsType(cursor.getString(cursor.getColumnIndexOrThrow("ansType")));
				creatorList.add(item);

			} while (cursor.moveToNext());
		}

		closeCursor(cursor);
		dbHelper.closeDatabase();
		return creatorList;
	}

	// Adds one row to t_market_visit_tracker with uploadFlag "N", copying the visit record's
	// fields and converting latitude and longitude with Double.valueOf. Any exception is logged
	// and no row is written. getLastMarketVisit and getPendingMarketVisitTrackers read these rows
	// back, parsing the coordinates as doubles again.
	public void insertMarketVisit(ProductDbHelper dbHelper, VisitRecord item) {

		try {
			ContentValues values = new ContentValues();
			values.put("cmpCode", item.getCmpCode());
			values.put("loginCode", item.getLoginCode());
			values.put("userType", item.getUserType());
			values.put("userName", item.getUserName());
			values.put("visitDt", item.getVisitDt());
			values.put("visitTime", item.getVisitTime());
			values.put("visitType", item.getVisitType());
			values.put("latitude", Double.valueOf(item.getLatitude()));
			values.put("longitude", Double.valueOf(item.getLongitude()));
			values.put("ModDt", item.getModDt());
			values.put("distanceCovered", item.getDistanceCovered());
			values.put("uploadFlag", "N");
			dbHelper.getDatabase().insert("t_market_visit_tracker", null, values);

		} catch (Exception e) {
			SalesHelper.getInstance().logException(TAG, "insertSalesmanLocationDetails: " + e.getMessage(), e);

		}
	}

	// Number of distinct customers on a route whose approvedflag equals the given value, returned
	// as text and "0" when none. Like getPendingRetailerCount it counts grouped rows with getCount
	// instead of using COUNT in SQL.
	public String getApprovedRetailerCount(ProductDbHelper dbHelper, String approved, String routeCode, String distrCode, String salesmanCode) {
		String totalquantity = "0";

		Cursor cursor = dbHelper
				.getDatabase()
				.rawQuery(
						"SELECT * FROM m_retailer \n" +
								"WHERE  distrcode = ? \n" +
								"       AND salesmancode = ? \n" +
								"       AND routecode =?\n" +
								"        AND approvedflag =?\n" +
								" GROUP BY customercode ",
						new String[]{distrCode, salesmanCode, routeCode, approved});

		if (cursor != null && cursor.getCount() > 0) {
			try {
				totalquantity = String.valueOf(cursor.getCount());
			} finally {
				cursor.close();
				dbHelper.closeDatabase();
			}
		}
		return totalquantity;
	}

    // Adds one t_SalesmanTracker row per check-in with a new random refCode. isMarketVisited is
    // "Y" only while the start_working_time preference is true, and isBarCodeVisit is "Y" when a
    // non-empty barcode was given, so null and "" give "N". Start and end time are both now;
    // updateSalesmanTracker later moves endTime on the newest row for the same keys. Distance to
    // the retailer and a readable address come from AppUtils before the insert.
    public void insertSalesmanTracker(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String barCode, double latitude, double longitude, CustomerRecord retailer) {
		String isMarketVisited = "N";
		String isBarCodeVisit;

		AppPreferences pref = AppPreferences.getInstance();
		if (pref.getBoolean("start_working_time"))
			isMarketVisited = "Y";

		// equalsIgnoreCase("") is only true for the empty string, so any non-empty barcode, even
		// whitespace, counts as a scan.
		if (barCode != null && !barCode.equalsIgnoreCase(""))
			isBarCodeVisit = "Y";
		else
			isBarCodeVisit = "N";

		String refCode = UUID.randomUUID().toString();

		SQLiteDatabase db = dbHelper.getDatabase();
		ContentValues values = new ContentValues();
		values.put("refCode", refCode);
		values.put("distrCode", distrCode);
		values.put("salesmanCode", salesmanCode);
		values.put("routeCode", routeCode);
		values.put("customerCode", customerCode);
		values.put("date", DateHelper.getCurrentDate());
		values.put("startTime", DateHelper.getCurrentTime());
		values.put("endTime", DateHelper.getCurrentTime());
		values.put(IS_MARKET_VISITED, isMarketVisited);
		values.put(IS_BARCODE_VISIT, isBarCodeVisit);
		values.put("upload", "N");
		values.put("actualLatitude", latitude);
		values.put("actualLongitude", longitude);
		// Both AppUtils calls finish before the insert; if either throws, no row is written and
		// the finally below is not reached because it only wraps the insert.
		values.put("distance", AppUtils.getInstance().getRetailerDistance(latitude, longitude, retailer));
		values.put("actualAddress", AppUtils.getInstance().getAddressFromLocation(latitude,longitude));

		try {
			db.insert(TABLE_SALESMAN_TRACKER, null, values);
		} finally {
            dbHelper.closeDatabase();
		}
	}


    // Activity answers still at upload 'N' for one distributor, salesman and screen; bucketName is
    // the value matched against screenName. Each row is copied in full, including photo and the
    // display names, and only the cursor is closed.
    public List<SurveyAnswer> getUnuploadedActivityAnswers(ProductDbHelper productDbHelper, String distrCode, String salesmanCode,String bucketName) {
        List<SurveyAnswer> unuploadedAnswers = new ArrayList<>();
        String rawQuery = "SELECT * FROM t_activity_tracker_answered WHERE distrCode =? AND salesmanCode =? AND upload='N' AND screenName = ?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode,bucketName});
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
     * @return Observable<List<Item>>
     */
    public Observable<List<Item>> fetchItemsAsync(ProductDbHelper productDbHelper, String distrCode, String salesmanCode) {
        // Deferred source; on each subscription loadKpiRanking runs with this method's second and
        // third arguments bound, in order, to the gameCode and KpiCode filters of t_KpiRanking.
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
        // Inserts one survey answer row, taking distributor, salesman and route from
        // PreferenceManager rather than from arguments. The surveyCode argument goes into
        // surveyResponceCode, the survey code of the question goes into surveyCode, and the
        // channelCode argument goes into typeParameter. Location-style columns and the photo are
        // read from SalesHelper at call time, so those values must be set before this call. Each
        // call adds a row; deleteSurveyAnswers removes one.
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

        // Feedback rows for one company, distributor and salesman still at upload "N"; labelValue
        // becomes the feedback type and msgBody the message. Only the cursor is closed.
        Cursor cursor;
        List<Feedback> feedbacks = new ArrayList<>();
        String rawQuery = "SELECT * FROM 't_feedback' WHERE cmpCode =? AND distrCode =? AND salesmanCode =? AND upload=?";
        // The upload flag is bound as a value instead of being written into the SQL text; the
        // result is the same.
        cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{cmpCode, distrCode, salesmanCode, "N"});
        if (hasFirstRow(cursor)) {
            do {
                Feedback feedback = new Feedback();
                feedback.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                feedback.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                feedback.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                feedback.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                feedback.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                feedback.setFeedbackNo(cursor.getString(cursor.getColumnIndexOrThrow("feedbackNo")));
                feedback.setFeedbackType(cursor.getString(cursor.getColumnIndexOrThrow("labelValue")));
                feedback.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("msgBody")));
                feedback.setFeedbackImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                feedback.setFeedbackDate(cursor.getString(cursor.getColumnIndexOrThrow("feedbackDt")));
                feedback.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                feedback.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                feedback.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                feedback.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));
                feedbacks.add(feedback);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return feedbacks;
    }

    // GST state code of one retailer from m_retailer matched on all four codes, or "" when there
    // is no row. It opens the database first and reads through getReadableDatabase, and it leaves
    // the database open afterwards.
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

    // True when any t_assetTracker row exists for the distributor, salesman and customer.
    // closeDatabase runs in finally, so the connection is closed even if counting throws.
    public boolean hasAssetTracker(DatabaseConnection databaseConnection, String distrCode, String salesmanCode, String customerCode) {
        boolean hasRows = false;
        String rawQuery = "SELECT * FROM t_assetTracker WHERE distrCode=? AND salesmanCode=? AND customerCode=?";
        Cursor cursor = databaseConnection.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, customerCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                hasRows = true;
            }
            closeCursor(cursor);
        } finally {
            databaseConnection.closeDatabase();
        }

        return hasRows;
    }

    /**
     * The number of bind values must equal the placeholders in the query from
     * QueryBuilder.buildQuery. Online users with an empty route bind three values (distributor,
     * salesman, month). Every other case binds four values, offline users with an empty route
     * included.
     */
    public List<SalesRecord> getLastBillDays(ProductDbHelper productDbHelper, String distrCode, String routeCode, String salesmanCode,
                                             String month) {
        List<SalesRecord> lastBillDays = new ArrayList<>();
        Cursor cursor;
        String rawQuery = QueryBuilder.buildQuery(distrCode, routeCode);
        // isOnlineUser is read at call time, so the number of bound values follows the current
        // login type, as described above.
        if (AppUtils.isOnlineUser()) {
            if (routeCode.isEmpty()) {
                cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, month});
            } else {
                cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, routeCode, salesmanCode, month});
            }
        } else {
            cursor = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, routeCode, salesmanCode, month});
        }
        if (hasFirstRow(cursor)) {
            do {
                SalesRecord lastBillDay = new SalesRecord();
                lastBillDay.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                lastBillDay.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                // Integer.valueOf on the diffDays text throws NumberFormatException for NULL or
                // for text such as "3.0"; nothing in this method catches it.
                lastBillDay.setReportDay(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("diffDays"))));
                lastBillDay.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                lastBillDay.setLastbillDate(cursor.getString(cursor.getColumnIndexOrThrow("lastDate")));
                lastBillDays.add(lastBillDay);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        productDbHelper.closeDatabase();
        return lastBillDays;
    }

    // Returns the first not-yet-uploaded selfie for the company, distributor and salesman, or an
    // empty CustomerRecord when there is none, so callers check a field such as the image id
    // instead of null. latitude and longitude were stored as REAL by insertSelfie and are read
    // here as text, e.g. 12.5 becomes "12.5".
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

    // True when the attendance table has any row for today's date as produced by
    // DateUtils.getCurrentDate; the match is exact text, so that format must equal the one written
    // into the date column. The value bound to salesmanCode is the method's distrCode argument.
    // Only the cursor is closed.
    public boolean isAttendanceMarked(ProductDbHelper productDbHelper, String cmpCode, String distrCode) {
        String currentDate = DateUtils.getCurrentDate();

        String rawQuery = " select * from t_salesmanAttendance where salesmanCode=? and date=?";
        Cursor attendanceMarked = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, currentDate});
        boolean hasData = hasFirstRow(attendanceMarked);
        closeCursor(attendanceMarked);
        return hasData;

    }

    // Distinct answer options for a question code. The join on channel, survey and question keeps
    // only options that belong to a defined question row. If the same question code exists under
    // several surveys or channels, options from all of them are merged into one list.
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

    // Fills a RetailerDetail from the first m_retailer row with this customer code, or returns it
    // empty if there is none. Every column passed through trim must be non-NULL, or trim throws
    // NullPointerException. getChannelName runs a second query partway through the row and calls
    // closeDatabase on the same helper before this cursor has been fully read; getRetailerMobile
    // supplies the mobile number with its fallback.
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

            // The expiry is formatted only when the stored number is above zero, so 0 or NULL
            // (which reads as 0) leaves it unset.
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

    // True when the code is already used by a retailer of the company: m_retailer is searched by
    // BarCode, and t_NewRetailer by BarCode when isValue is true or by QRCode when it is false.
    // The argument named distrCode carries the scanned code. Any exception returns false, the same
    // answer as an unused code.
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
            // UNION ALL keeps matches from both tables, so any positive count means the code is
            // taken.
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

    // First leave reason whose ReasonCode contains PRESENT anywhere, or "0" when none. SQLite's
    // LIKE ignores case for ASCII letters, so "present" also matches; with several matches,
    // SQLite's row order decides which one is returned.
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

    // Concatenates channel, sub-channel, group and class codes with no separator, e.g. "CH1",
    // "S2", "G3", "C4" give "CH1S2G3C4"; a NULL column shows up as the text "null". The table name
    // is spliced into the SQL, so only known table names are passed. Returns "" when the customer
    // has no row.
    public String getChannelGroupCode(ProductDbHelper productDbHelper, String customerCode, String tableName) {
        String channelGroupCode = "";
        String sTable = tableName;
        String sQuery = "SELECT channelCode, subChannelCode, groupCode, classCode FROM " + sTable + " WHERE customerCode=?";
        Cursor cursor = productDbHelper.getDatabase().rawQuery(sQuery, new String[]{customerCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            channelGroupCode = cursor.getString(cursor.getColumnIndexOrThrow("channelCode")) + cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")) + cursor.getString(cursor.getColumnIndexOrThrow("groupCode")) + cursor.getString(cursor.getColumnIndexOrThrow("classCode"));

        }
        closeCursor(cursor);
        return channelGroupCode;
    }

    // Reads every matching badge row but keeps only the last one the cursor returns, because each
    // pass replaces badgeStatus. Returns null when there is no row or when the query throws; the
    // exception path leaves the cursor and database as they were.
    public BadgeStatus getEdgeBadge(ProductDbHelper productDbHelper, String cmpCode, String distrCode, String distrSalesmanCode, String badgeType) {
        BadgeStatus badgeStatus = null;
        Cursor cursor;
        SQLiteDatabase readableDatabase = productDbHelper.getReadableDatabase();
        try {
            String queryRaw = "SELECT * From t_EdgeBadgeStatus WHERE cmpCode =? AND distrCode =? AND distrSalesmanCode =? AND badgeType =?";
            cursor = readableDatabase.rawQuery(queryRaw, new String[]{cmpCode, distrCode, distrSalesmanCode, badgeType});
            if (cursor != null && cursor.getCount() > 0) {
                // The cursor starts before the first row, so the while loop visits each row.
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

    // Attribute code, value code and master name for one reference number. The join requires the
    // master row to share attribute code, company and distributor, so values without such a master
    // row are dropped. getRouteOutletList calls this once per outlet; only the cursor is closed
    // here.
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

    // Distributor and salesman code of any one retailer of the distributor (LIMIT 1 without ORDER
    // BY), or an empty DistrSalesman when the distributor has none. The loop runs at most once
    // because of the limit.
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

    // True when an uploaded (upload "Y") attendance row exists with this reason for the
    // distributor and salesman, on any date.
    public boolean hasLeaveAttendance(ProductDbHelper productDbHelper, String distrCode, String salesmanCode, String reasonCode) {
        boolean hasData = false;

        String rawQuery = " select * from t_salesmanAttendance where distrCode=? and salesmanCode=? and ReasonCode=? and upload=?";
        Cursor attendanceMarked = productDbHelper.getDatabase().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, reasonCode, "Y"});

        if (hasFirstRow(attendanceMarked)) {
            hasData = true;
        } else {
            closeCursor(attendanceMarked);
        }

        return hasData;
    }

    // Counts dashboard retailers with positive month-to-date sales on a route. Column 0 is read
    // because the COUNT has no alias. COUNT always gives one row, so a route with no such
    // retailers returns 0 from the first branch.
    public int countDashboardRetailers(ProductDbHelper productDbHelper, String distrCode, String salesmanCode, String routeCode) {
        Cursor cursor;
        String sQuery = "SELECT count(*) FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode =? AND mtdSalesValue>0";
        cursor = productDbHelper.getDatabase().rawQuery(sQuery, new String[]{distrCode, salesmanCode, routeCode});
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

    // Looks up a retailer by BarCode when isValue is true or by QRCode when false, and returns
    // {name, isVisit, routeCode} in that order, which differs from the SELECT order. All three are
    // "" when nothing matches; a matched row with NULL columns yields null entries.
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


    // True when a shelf row of type 'C' exists for the retailer; beatCode is the value bound to
    // routeCode.
    public boolean hasShelfInformation(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String beatCode, String retailerCode) {
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT * FROM t_newShelfInformation WHERE distrCode=? and salesmanCode=? and routeCode=? AND customerCode=? AND cmpShelfType='C'",
                new String[]{distrCode, salesmanCode, beatCode, retailerCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }

    // One entry per display code from the brand incentive master; the name comes from one row of
    // each group. An empty array is passed as bind arguments because the query has no
    // placeholders. Only the cursor is closed.
    public List<BrandIncentive> getBrandIncentiveDisplays(ProductDbHelper dbHelper) {
        List<BrandIncentive> displaysList = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT displayCode,displayName FROM m_BrandIncentiveMaster GROUP by displayCode", new String[]{});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    BrandIncentive incentive = new BrandIncentive();
                    incentive.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")));
                    incentive.setDisplayCode(cursor.getString(cursor.getColumnIndexOrThrow("displayCode")));
                    displaysList.add(incentive);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return displaysList;

    }

    // mobileNumber of the first retailer matching distributor, salesman and customer, or "" when
    // none. Unlike getRetailerMobile there is no fallback to rtrMobileNo. The database is opened
    // first and closed at the end.
    public String getRetailerMobileNumber(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String retailerCode) {
        dbHelper.openDatabase();
        String mobile_number = "";
        Cursor c = dbHelper.getDatabase().rawQuery(" SELECT mobileNumber FROM m_retailer Where distrCode=? and salesmanCode=? and customerCode = ?", new String[]{distrCode, salesmanCode, retailerCode});
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                mobile_number = c.getString(c.getColumnIndexOrThrow("mobileNumber"));
            }
        }
        if (c != null) {
            c.close();
        }
        dbHelper.closeDatabase();
        return mobile_number;

    }

    // Runs a caller-supplied query that must have exactly one placeholder and return displayName,
    // displayCode and displayValue1 to displayValue15; a missing column makes
    // getColumnIndexOrThrow throw, and nothing here catches it.
    public List<BrandIncentive> getDisplayListByQuery(ProductDbHelper dbHelper, String query, String displacCode) {
        List<BrandIncentive> displaysList = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().rawQuery(query, new String[]{displacCode});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {

                    BrandIncentive incentive = new BrandIncentive();
                    incentive.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("displayName")));
                    incentive.setDisplayCode(cursor.getString(cursor.getColumnIndexOrThrow("displayCode")));
                    incentive.setDisplayValue1(cursor.getString(cursor.getColumnIndexOrThrow("displayValue1")));
                    incentive.setDisplayValue2(cursor.getString(cursor.getColumnIndexOrThrow("displayValue2")));
                    incentive.setDisplayValue3(cursor.getString(cursor.getColumnIndexOrThrow("displayValue3")));
                    incentive.setDisplayValue4(cursor.getString(cursor.getColumnIndexOrThrow("displayValue4")));
                    incentive.setDisplayValue5(cursor.getString(cursor.getColumnIndexOrThrow("displayValue5")));
                    incentive.setDisplayValue6(cursor.getString(cursor.getColumnIndexOrThrow("displayValue6")));
                    incentive.setDisplayValue7(cursor.getString(cursor.getColumnIndexOrThrow("displayValue7")));
                    incentive.setDisplayValue8(cursor.getString(cursor.getColumnIndexOrThrow("displayValue8")));
                    incentive.setDisplayValue9(cursor.getString(cursor.getColumnIndexOrThrow("displayValue9")));
                    incentive.setDisplayValue10(cursor.getString(cursor.getColumnIndexOrThrow("displayValue10")));
                    incentive.setDisplayValue11(cursor.getString(cursor.getColumnIndexOrThrow("displayValue11")));
                    incentive.setDisplayValue12(cursor.getString(cursor.getColumnIndexOrThrow("displayValue12")));
                    incentive.setDisplayValue13(cursor.getString(cursor.getColumnIndexOrThrow("displayValue13")));
                    incentive.setDisplayValue14(cursor.getString(cursor.getColumnIndexOrThrow("displayValue14")));
                    incentive.setDisplayValue15(cursor.getString(cursor.getColumnIndexOrThrow("displayValue15")));
                    displaysList.add(incentive);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return displaysList;
    }

    // pendingAmount of the first bill row for the customer, as text, or "" when none; with several
    // bills only one amount is returned, not their sum.
    public String getPendingAmount(ProductDbHelper dbHelper, String retlrCode) {
        String pendingamt = "";
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT pendingAmount FROM m_PendingBill WHERE customerCode =?", new String[]{retlrCode});
        if (hasFirstRow(c)) {
            pendingamt = c.getString(c.getColumnIndexOrThrow("pendingAmount"));
        }
        closeCursor(c);
        return pendingamt;
    }

    // True when any OTP tracking row exists for the retailer; only presence is checked, not
    // isOrderTaken or the counts.
    public boolean hasUnverifiedOtpOrder(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String retailerCode) {
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT * FROM t_otpNotverifiedOrderCount WHERE distrCode = ? and salesmanCode = ? and customerCode=? ", new String[]{distrCode, salesmanCode, retailerCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }

    // sov of the last matching dashboard row, or 0 when there is none; a NULL sov reads as 0.
    public double getRetailerSov(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        double sov = 0;
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT sov FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode=? AND customerCode=?", new String[]{distrCode, salesmanCode, routeCode, retailerCode});
        if (hasFirstRow(c)) {
            do {
                sov = c.getDouble(c.getColumnIndexOrThrow("sov"));
            } while (c.moveToNext());
        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return sov;
    }

    // True when the state code has a row marked isUnionTerritory 'Y'; the trailing semicolon in
    // the SQL is accepted by SQLite.
    public Boolean isUnionTerritoryState(ProductDbHelper dbHelper, String gstStateCode) {
        Cursor c = dbHelper.getDatabase().rawQuery("select * from m_gstStateMaster where gstStateCode =? AND isUnionTerritory='Y';", new String[]{gstStateCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }

    // Outstanding-bill rows for one salesman. The parentheses around noOfBills and salesValue only
    // alias the plain columns, so each table row becomes one item; no aggregation happens here,
    // unlike loadOutstandingBills.
    public List<ConfigRecord> getMarketOutstandingBills(ProductDbHelper dbhepler, String salesmanCode) {
        List<ConfigRecord> outStandingsList = new ArrayList<ConfigRecord>();
        ConfigRecord outStandings;
        Cursor cursor = dbhepler.getDatabase().rawQuery("select  customerName ,customerCode, (noOfBills) as noOfBills, (salesValue) as salesValue from r_marketOutstandingBills where salesmanCode=?",
                new String[]{salesmanCode});
        if (hasFirstRow(cursor)) {
            do {
                outStandings = new ConfigRecord();
                outStandings.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                outStandings.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                outStandings.setNoOfBill(cursor.getString(cursor.getColumnIndexOrThrow("noOfBills")));
                outStandings.setSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                outStandingsList.add(outStandings);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbhepler.closeDatabase();
        return outStandingsList;
    }

    // Visit rows of a distributor and salesman that have at least one activity flag 'Y', copied in
    // full. isMarketVisited goes into menuReason, and orderValue is wrapped with
    // BigDecimal.valueOf(double). The table name is quoted in single quotes, which SQLite accepts
    // here as an identifier. Only the cursor is closed.
    public List<CustomerRecord> getRetailerVisits(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor;
        CustomerRecord visitList;
        List<CustomerRecord> visitLists = new ArrayList<>();
        cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM 't_RetailerVisit' WHERE distrCode =? AND " +
                        "salesmanCode =? AND (syncVisit ='Y' OR orderVisit = 'Y' OR returnVisit = 'Y' OR stockVisit = 'Y' " +
                        "OR collectionVisit = 'Y' OR surveyVisit = 'Y' OR billVisit = 'Y' OR isNewOutlet = 'Y'  OR sosVisit = 'Y' OR ShelfInfoVisit = 'Y' OR compShelfVisit = 'Y' OR isMarketVisited = 'Y')",
                new String[]{distrCode, salesmanCode});
        if (hasFirstRow(cursor)) {
            do {
                visitList = new CustomerRecord();
                visitList.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                visitList.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                visitList.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                visitList.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                visitList.setCoverageDate(cursor.getString(cursor.getColumnIndexOrThrow("coverageDate")));
                visitList.setTodayBeat(cursor.getString(cursor.getColumnIndexOrThrow("isTodayBeat")));
                visitList.setOrderVisit(cursor.getString(cursor.getColumnIndexOrThrow("orderVisit")));
                visitList.setReturnVisit(cursor.getString(cursor.getColumnIndexOrThrow("returnVisit")));
                visitList.setStockVisit(cursor.getString(cursor.getColumnIndexOrThrow("stockVisit")));
                visitList.setCollectionVisit(cursor.getString(cursor.getColumnIndexOrThrow("collectionVisit")));
                visitList.setSurveyVisit(cursor.getString(cursor.getColumnIndexOrThrow("surveyVisit")));
                visitList.setSyncVisit(cursor.getString(cursor.getColumnIndexOrThrow("syncVisit")));
                visitList.setBillVisit(cursor.getString(cursor.getColumnIndexOrThrow("billVisit")));
                visitList.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")));
                visitList.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")));
                visitList.setStartTime((cursor.getString(cursor.getColumnIndexOrThrow("startTime"))));
                visitList.setEndTime((cursor.getString(cursor.getColumnIndexOrThrow("endTime"))));
                visitList.setDistance((cursor.getString(cursor.getColumnIndexOrThrow("distance"))));
                visitList.setRetrLatitude(cursor.getString(cursor.getColumnIndexOrThrow("retrlatitude")));
                visitList.setRetrLongitude(cursor.getString(cursor.getColumnIndexOrThrow("retrlongitude")));
                visitList.setIsNewOutlet(cursor.getString(cursor.getColumnIndexOrThrow("isNewOutlet")));
                visitList.setSosVisit(cursor.getString(cursor.getColumnIndexOrThrow("sosVisit")));
                visitList.setCompShelfVisit(cursor.getString(cursor.getColumnIndexOrThrow("compShelfVisit")));
                visitList.setShelfInfoVisit(cursor.getString(cursor.getColumnIndexOrThrow("ShelfInfoVisit")));
                visitList.setMenuReason(cursor.getString(cursor.getColumnIndexOrThrow("isMarketVisited")));
                visitList.setIsrCode(cursor.getString(cursor.getColumnIndexOrThrow("isrCode")));
                visitList.setUserType(cursor.getString(cursor.getColumnIndexOrThrow("userType")));
                double orderValue = cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue"));
                visitList.setOrderValue(BigDecimal.valueOf(orderValue));
                visitList.setNoOfLineItems(cursor.getString(cursor.getColumnIndexOrThrow("noOfLineItems")));
                visitList.setReasonType(cursor.getString(cursor.getColumnIndexOrThrow("reasonType")));
                visitList.setSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
                visitList.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                visitList.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                visitList.setCustomerAddress(cursor.getString(cursor.getColumnIndexOrThrow("customerAddress")));
                visitList.setPlannedRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("plannedRouteCode")));
                visitList.setPlannedRouteName(cursor.getString(cursor.getColumnIndexOrThrow("plannedRouteName")));
                visitList.setIsrName(cursor.getString(cursor.getColumnIndexOrThrow("isrName")));
                visitList.setSuperDbCode(cursor.getString(cursor.getColumnIndexOrThrow("superDbCode")));
                visitList.setSuperDbName(cursor.getString(cursor.getColumnIndexOrThrow("superDbName")));
                visitList.setCmpCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCustomerCode")));
                visitLists.add(visitList);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return visitLists;
    }

    // True when t_UpdateLocation has a row for the distributor whose mobileNo equals the second
    // argument.
    public boolean hasLocationUpdate(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT * FROM t_UpdateLocation WHERE distrCode=? and mobileNo=?", new String[]{distrCode, salesmanCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }

    // Per-customer collection totals headed by a total row and followed by the new-retailer list.
    // The inner query sums cash and cheque per customer separately, each joined to t_RetailerVisit
    // for the name, and the outer query adds those sums per customer. The argument is bound to
    // both distrCode filters.
    public List<OrderProduct> getCollectionSummaries2(ProductDbHelper dbHelper, String salesmanCode) {
        List<OrderProduct> collnList = new ArrayList<>();
        OrderProduct collection;
        Cursor cursor = dbHelper.getDatabase().rawQuery("select sum (total) as totalCollection, customerCode , customerName  from\n" +
                        "(select sum (cashAmt) as total, cash.customerCode, rv.customerName from t_cashCollection cash inner join t_RetailerVisit rv on cash.customerCode = rv.customerCode\n" +
                        "where cash.distrCode = ? group by cash.customerCode union \n" +
                        "select  sum (instrumentAmt) as total, cheque.customerCode, rv.customerName from t_ChequeCollection cheque inner join t_RetailerVisit rv on cheque.customerCode = rv.customerCode\n" +
                        "where cheque.distrCode = ? group by cheque.customerCode) \n" +
                        "group by  customerCode",
                new String[]{salesmanCode, salesmanCode});

        // BigDecimal keeps the running total free of the drift that repeated double addition can
        // build up.
        BigDecimal totalCollectionamt = BigDecimal.ZERO;
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                collection = new OrderProduct();
                collection.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                double sales = cursor.getDouble(cursor.getColumnIndexOrThrow("totalCollection"));
                collection.setOrderValue(BigDecimal.valueOf(sales));
                totalCollectionamt = totalCollectionamt.add(BigDecimal.valueOf(collection.getOrderValue()));
                collection.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                collnList.add(collection);
            }

            // Summary row with the overall total goes on top
            collection = new OrderProduct();
            // The header has no retailer code, unlike the order header in getOrderValueByRetailer;
            // its description "header" still marks it.
            collection.setRetailerName("Total Collection");
            collection.setDescription("header");
            collection.setOrderValue(totalCollectionamt);
            collnList.add(0, collection);
        }
        // New-retailer rows follow even when there were no collections; getNewRetailers calls
        // closeDatabase before this cursor is closed.
        collnList.addAll(getNewRetailers(dbHelper, salesmanCode));
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return collnList;
    }

    // Billed outlets of a route with their summed sales. An empty salesmanCode drops the salesman
    // filter and binds two values instead of three. Only rows with salesValue above 0 take part.
    public List<SalesRecord> getBilledOutlets(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode) {
        SalesRecord lMBilledOutlet;
        List<SalesRecord> lst_mBilledOutlet = new ArrayList<>();
        Cursor c;
        if (salesmanCode.isEmpty()) {
            String query = "Select customerCode,customerName,SUM(salesValue) as totSales from r_beatWiseBilledOutlets where distrCode=? AND routeCode=? AND salesValue>0 Group by customerCode ORDER BY salesValue DESC";
            c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, routeCode});
        } else {
            String query = "Select customerCode,customerName,SUM(salesValue) as totSales from r_beatWiseBilledOutlets where distrCode=? AND salesmanCode=? AND routeCode=? AND salesValue>0 Group by customerCode ORDER BY salesValue DESC";
            c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode, routeCode});
        }
        if (hasFirstRow(c)) {
            do {
                lMBilledOutlet = new SalesRecord();
                lMBilledOutlet.setCustomerCode(c.getString(c.getColumnIndexOrThrow("customerCode")));
                lMBilledOutlet.setCustomerName(c.getString(c.getColumnIndexOrThrow("customerName")));
                lMBilledOutlet.setSalesValues(c.getDouble(c.getColumnIndexOrThrow("totSales")));
                lst_mBilledOutlet.add(lMBilledOutlet);
            } while (c.moveToNext());
        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return lst_mBilledOutlet;
    }

    // Counts visit rows whose column named by visitType equals 'Y'. That column name is
    // concatenated into the SQL, so it must be a fixed column name such as orderVisit. The count
    // is returned as text.
    public String getCompletedRetailerCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String visitType) {
        Cursor c;
        String sum = "0";
        String query = "Select COUNT(*) as totalCompletedRetailer from t_RetailerVisit WHERE ";
        query += visitType + "='Y' AND distrCode=? AND salesmanCode =?";
        c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        if (hasFirstRow(c)) {
            sum = String.valueOf(c.getInt(c.getColumnIndexOrThrow("totalCompletedRetailer")));

        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return sum;
    }

    // QueryBuilder builds and runs the query and hands back the cursor; the last row's routeCount
    // wins, and 0 is returned when there is none.
    public Integer getRouteCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String visitType) {
        Cursor c;
        Integer routeCount = 0;
        c = QueryBuilder.buildRouteCountQuery(dbHelper, distrCode, salesmanCode, visitType);
        if (hasFirstRow(c)) {
            do {
                routeCount = c.getInt(c.getColumnIndexOrThrow("routeCount"));
            } while (c.moveToNext());
        }

        closeCursor(c);
        dbHelper.closeDatabase();
        return routeCount;
    }

    // True when any tracker row has the given visitType; it is not limited to today or to the
    // current user.
    public boolean hasMarketVisitTracker(ProductDbHelper dbHelper, String marketVisitTag) {
        boolean isAllowed = false;
        String query = " select * from t_market_visit_tracker where visitType=?";
        Cursor c = dbHelper.getDatabase().rawQuery(query, new String[]{marketVisitTag});
        if (hasFirstRow(c)) {
            isAllowed = true;
        }
        closeCursor(c);
        return isAllowed;
    }

    public String getCategorySequence(DatabaseConnection dbConn) {
        SQLiteDatabase db = dbConn.getReadableDatabase();
        String category = "";
        try {
            // GROUP_CONCAT joins the values with commas, in whatever order SQLite visits the rows.
            // On an empty table this aggregate still gives one row, holding NULL.
            String sql = "SELECT GROUP_CONCAT(Category) as category FROM m_CategorySequence";
            Cursor cursor = db.rawQuery(sql, null);
            // The result is "" for an empty table or any query error, otherwise the joined text,
            // e.g. "A,B,C" for three rows.
            if (hasFirstRow(cursor) && !cursor.isNull(0)) {
                category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
            }
            closeCursor(cursor);
        } catch (Exception e) {
            category = "";
        }
        return category;
    }

    // Details of a route plus the first route flagged isTodayBeat 'true' as the planned route. The
    // LEFT JOIN with a one-row subquery has no ON clause, so every result row carries that same
    // planned route, or NULLs when no route is today's beat. If the route code exists under
    // several distributors or salesmen, the last row read wins.
    public CustomerRecord getRouteDetails(ProductDbHelper dbHelper, String routeCode) {
        CustomerRecord routeDetails = new CustomerRecord();
        Cursor c;
        String query = "SELECT route.distrCode, route.salesmanCode, route.routeCode, route.routeName, pr.plannedRouteCode, pr.plannedRouteName";
        query += " from m_route route LEFT JOIN (SELECT routeCode as plannedRouteCode ,routeName as plannedRouteName from m_route WHERE isTodayBeat = 'true' LIMIT 1) pr" +
                " Where route.routeCode = ?";
        c = dbHelper.getDatabase().rawQuery(query, new String[]{routeCode});
        try {
            if (c != null && c.getCount() > 0) {
                while (c.moveToNext()) {
                    routeDetails.setDistrCode(DatabaseConnection.getStringColumn(c, "distrCode"));
                    routeDetails.setSalesmanCode(DatabaseConnection.getStringColumn(c, "salesmanCode"));
                    routeDetails.setRouteCode(DatabaseConnection.getStringColumn(c, "routeCode"));
                    routeDetails.setRouteName(DatabaseConnection.getStringColumn(c, "routeName"));
                    routeDetails.setPlannedRouteCode(DatabaseConnection.getStringColumn(c, "plannedRouteCode"));
                    routeDetails.setPlannedRouteName(DatabaseConnection.getStringColumn(c, "plannedRouteName"));
                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException(TAG, "getSubStockiestDetails: " + e.getMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return routeDetails;

    }

    // True when any order line exists for the retailer code, whatever its complete or upload
    // flags. Errors are logged and give false.
    public boolean isOrderCompleted(ProductDbHelper dbHelper, String customerCode) {
        Cursor c = null;
        boolean isOrderCompleted = false;
        try {
            String query = "SELECT * FROM t_OrderBooking WHERE RetlrCode=?";
            c = dbHelper.getDatabase().rawQuery(query, new String[]{customerCode});
            if (c != null && c.getCount() > 0) {
                isOrderCompleted = true;
            }
            closeCursor(c);
            dbHelper.closeDatabase();
        } catch (Exception ex) {
            SalesHelper.getInstance().logException(TAG, "isOrderCompleted: " + ex.getMessage(), ex);
        }
        return isOrderCompleted;
    }

    // Counts visit rows of the distributor and salesman with any transactional flag 'Y' or isVisit
    // 'C'. Compared with getVisitCount, syncVisit, isNewOutlet and isMarketVisited do not count
    // here, while the 'C' state does. The count is returned as text.
    public String getVisitedRetailerCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor c;
        String sum = "0";
        String query = "Select COUNT(*) as totalCompletedRetailer from t_RetailerVisit WHERE distrCode=? AND salesmanCode =? AND (orderVisit='Y' OR returnVisit='Y' OR stockVisit='Y' OR " +
                " collectionVisit='Y' OR surveyVisit='Y' OR isVisit='C' OR billVisit='Y' OR sosVisit='Y' OR ShelfInfoVisit='Y' OR compShelfVisit='Y')";
        c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        if (hasFirstRow(c)) {
            sum = String.valueOf(c.getInt(c.getColumnIndexOrThrow("totalCompletedRetailer")));

        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return sum;
    }

    // QueryBuilder builds the SQL from salesmanCode and type. An empty salesmanCode binds only
    // distributor and route; otherwise distributor, salesman and route. Errors are logged and
    // leave 0.
    public Integer getCoverageCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, int type) {
        Cursor c = null;
        Integer coverage = 0;
        String query = QueryBuilder.buildCoverageQuery(salesmanCode, type);
        try {
            if (salesmanCode.isEmpty())
                c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, routeCode});
            else
                c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode, routeCode});

            if (hasFirstRow(c)) {
                do {
                    coverage = c.getInt(c.getColumnIndexOrThrow("coverage"));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logVerbose(TAG, e.toString());
        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return coverage;
    }


    // True when a new retailer with this mobile number is already registered for the distributor
    // and salesman.
    public boolean existsNewRetailer(DatabaseHelper2 dbHelper, String distrCode, String mobileNumber,
                                     String salesmanCode) {
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_NewRetailer WHERE distrCode=? and mobileNumber=? AND salesmanCode =? ",
                new String[]{distrCode,mobileNumber, salesmanCode});
        if (cursor != null && cursor.getCount() > 0) {
            closeCursor(cursor);
            return true;
        }
        closeCursor(cursor);
        return false;
    }

    // One summary row per invoice. OTC and MDSR carts, compared ignoring case, use the prebuilt
    // queries with no bind values; other carts use a UNION of orders from master retailers and
    // from new retailers that are not in m_retailer, filtered to one route unless routeCode is
    // null or "0". Only lines with positive quantity and completeflag 'Y' are summed, and the
    // combined rows are ordered by upload flag. Each non-MDSR row also triggers a getChannelName
    // lookup.
    public List<OrderProduct> getOrderSummaries(DatabaseHelper2 dbHelper, String distrCode,
                                                String salesmanCode, String routeCode, String cartType) {
        List<OrderProduct> list = new ArrayList<>();

        String sql;
        String[] args = null;

        if (cartType.equalsIgnoreCase("OTC")){
            sql = buildRouteOrderSummaryQuery();
        }else if (cartType.equalsIgnoreCase("MDSR")){
            sql = buildOrderSummaryQuery(salesmanCode);
        }else {
            // Orders of known retailers, plus orders of new retailers not yet in m_retailer
            if (routeCode != null && !routeCode.equalsIgnoreCase("0")) {
                sql = " SELECT r.customercode       AS customerCode,\n" +
                        "       r.customername       AS customerName,\n" +
                        "       r.retailerAddr1       AS retailerAddr1,\n" +
                        "       r.channelcode        AS channelCode,\n" +
                        "       o.invoiceno          AS invoiceNo,\n" +
                        "       o.distrCode as distrCode,\n" +
                        "       r.routecode          AS routeCode,\n" +
                        "       rt.routename         AS routeName,\n" +
                        "       r.rtrMobileNo       AS rtrMobileNo,\n" +
                        "       Sum(o.OrderValue)     AS OrderValue,\n" +
                        "       Sum(o.totalamount)   AS totalordervalue,\n" +
                        "       Sum(o.grossAmount)   AS grossAmount,\n" +
                        "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                        "       Sum(o.orderqty)      AS OrderQty,\n" +
                        "       o.uomid              AS uomId,\n" +
                        "\n" +
                        "       o.CGSTPerc              AS CGSTPerc,\n" +
                        "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                        "       o.SGSTPerc              AS SGSTPerc,\n" +
                        "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                        "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                        "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                        "       o.IGSTPerc              AS IGSTPerc,\n" +
                        "       Sum(o.IGSTValue)              AS IGSTValue," +
                        "       o.OrderDate              AS OrderDate,\n" +
                        "       o.upload              AS upload,\n" +
                        "       Sum(o.schemeamount)  AS discountAmt,\n" +
                        "       Sum(o.taxperproduct) AS taxAmt,\n" +
                        "       Count(*)             AS productcount\n" +
                        "FROM   t_OrderBooking o\n" +
                        "       INNER JOIN m_retailer r\n" +
                        "               ON o.retlrcode = r.customercode\n" +
                        "                  AND o.distrcode = r.distrcode\n" +
                        "                  AND o.salesmancode = r.salesmancode\n" +
                        "                  AND o.routeCode = r.routeCode\n" +
                        "       INNER JOIN m_route rt\n" +
                        "               ON rt.distrcode = r.distrcode\n" +
                        "                  AND rt.salesmancode = r.salesmancode\n" +
                        "                  AND rt.routecode = r.routecode\n" +
                        "WHERE  o.distrcode = ?\n" +
                        "       AND o.salesmancode = ?\n" +
                        "       AND o.routecode = ?\n" +
                        "       AND o.OrderQty > 0\n" +
                        "       AND o.completeflag = 'Y'\n" +
                        "GROUP  BY o.invoiceNo \n" +
                        "UNION\n" +
                        "SELECT r.customercode       AS customerCode,\n" +
                        "       r.customername       AS customerName,\n" +
                        "\n" +
                        "       r.address1       AS retailerAddr1,\n" +
                        "       r.channelcode        AS channelCode,\n" +
                        "       o.invoiceno          AS invoiceNo,\n" +
                        "       o.distrCode as distrCode,\n" +
                        "       r.routecode          AS routeCode,\n" +
                        "       rt.routename         AS routeName,\n" +
                        "       r.mobileNumber       AS rtrMobileNo,\n" +
                        "       Sum(o.OrderValue)     AS OrderValue,\n" +
                        "       Sum(o.totalamount)   AS totalordervalue,\n" +
                        "       Sum(o.grossAmount)   AS grossAmount,\n" +
                        "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                        "       Sum(o.orderqty)      AS OrderQty,\n" +
                        "       o.uomid              AS uomId,\n" +
                        "       o.CGSTPerc              AS CGSTPerc,\n" +
                        "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                        "       o.SGSTPerc              AS SGSTPerc,\n" +
                        "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                        "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                        "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                        "       o.IGSTPerc              AS IGSTPerc,\n" +
                        "       Sum(o.IGSTValue)              AS IGSTValue," +
                        "       o.OrderDate              AS OrderDate,\n" +
                        "       o.upload              AS upload,\n" +
                        "       Sum(o.schemeamount)  AS discountAmt,\n" +
                        "       Sum(o.taxperproduct) AS taxAmt,\n" +
                        "       Count(*)             AS productcount\n" +
                        "FROM   t_OrderBooking o\n" +
                        "       INNER JOIN t_NewRetailer r\n" +
                        "               ON o.retlrcode = r.customercode\n" +
                        "                  AND o.distrcode = r.distrcode\n" +
                        "                  AND o.routeCode = r.routeCode\n" +
                        "                  AND o.salesmancode = r.salesmancode\n" +
                        "       INNER JOIN m_route rt\n" +
                        "               ON rt.distrcode = r.distrcode\n" +
                        "                  AND rt.salesmancode = r.salesmancode\n" +
                        "                  AND rt.routecode = r.routecode\n" +
                        "WHERE  o.distrcode = ?\n" +
                        "       AND o.salesmancode = ?\n" +
                        "       AND o.routecode = ?\n" +
                        "       AND o.OrderQty > 0\n" +
                        "       AND o.completeflag = 'Y'  and o.RetlrCode not in (select customerCode from m_retailer) " +
                        "GROUP  BY o.invoiceNo " +
                        " ORDER BY upload ASC";
                // Six values: distributor, salesman and route for each half of the UNION, in
                // placeholder order.
                args = new String[]{String.valueOf(distrCode), String.valueOf(salesmanCode), String.valueOf(routeCode),
                        String.valueOf(distrCode), String.valueOf(salesmanCode), String.valueOf(routeCode)};
            } else {
                sql = " SELECT r.customercode       AS customerCode,\n" +
                        "       r.customername       AS customerName,\n" +
                        "       r.retailerAddr1       AS retailerAddr1,\n" +
                        "       r.channelcode        AS channelCode,\n" +
                        "       o.invoiceno          AS invoiceNo,\n" +
                        "       o.distrCode as distrCode,\n" +
                        "       r.routecode          AS routeCode,\n" +
                        "       rt.routename         AS routeName,\n" +
                        "       r.rtrMobileNo       AS rtrMobileNo,\n" +
                        "       Sum(o.OrderValue)     AS OrderValue,\n" +
                        "       Sum(o.totalamount)   AS totalordervalue,\n" +
                        "       Sum(o.grossAmount)   AS grossAmount,\n" +
                        "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                        "       Sum(o.orderqty)      AS OrderQty,\n" +
                        "       o.uomid              AS uomId,\n" +
                        "       o.CGSTPerc              AS CGSTPerc,\n" +
                        "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                        "       o.SGSTPerc              AS SGSTPerc,\n" +
                        "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                        "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                        "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                        "       o.IGSTPerc              AS IGSTPerc,\n" +
                        "       Sum(o.IGSTValue)              AS IGSTValue," +
                        "       o.OrderDate              AS OrderDate,\n" +
                        "       o.upload              AS upload,\n" +
                        "       Sum(o.schemeamount)  AS discountAmt,\n" +
                        "       Sum(o.taxperproduct) AS taxAmt,\n" +
                        "       Count(*)             AS productcount\n" +
                        "FROM   t_OrderBooking o\n" +
                        "       INNER JOIN m_route rt\n" +
                        "               ON rt.distrcode = o.distrcode\n" +
                        "                  AND rt.salesmancode = o.salesmancode\n" +
                        "                  AND rt.routecode = o.routecode\n" +
                        "       INNER JOIN m_retailer r\n" +
                        "               ON o.retlrcode = r.customercode\n" +
                        "                  AND o.distrcode = r.distrcode\n" +
                        "                  AND o.salesmancode = r.salesmancode\n" +
                        "                  AND o.routeCode = r.routeCode\n" +
                        "WHERE  o.distrcode = ?\n" +
                        "       AND o.salesmancode = ?\n" +
                        "       AND o.OrderQty > 0\n" +
                        "       AND o.completeflag = 'Y'\n" +
                        "GROUP  BY o.invoiceNo \n" +
                        "UNION\n" +
                        "SELECT r.customercode       AS customerCode,\n" +
                        "       r.customername       AS customerName,\n" +
                        "       r.address1       AS retailerAddr1,\n" +
                        "       r.channelcode        AS channelCode,\n" +
                        "       o.invoiceno          AS invoiceNo,\n" +
                        "       o.distrCode as distrCode,\n" +
                        "       r.routecode          AS routeCode,\n" +
                        "       rt.routename         AS routeName,\n" +
                        "       r.mobileNumber       AS rtrMobileNo,\n" +
                        "       Sum(o.OrderValue)     AS OrderValue,\n" +
                        "       Sum(o.totalamount)   AS totalordervalue,\n" +
                        "       Sum(o.grossAmount)   AS grossAmount,\n" +
                        "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                        "       Sum(o.orderqty)      AS OrderQty,\n" +
                        "       o.uomid              AS uomId,\n" +
                        "       o.CGSTPerc              AS CGSTPerc,\n" +
                        "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                        "       o.SGSTPerc              AS SGSTPerc,\n" +
                        "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                        "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                        "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                        "       o.IGSTPerc              AS IGSTPerc,\n" +
                        "       Sum(o.IGSTValue)              AS IGSTValue," +
                        "       o.OrderDate              AS OrderDate,\n" +
                        "       o.upload              AS upload,\n" +
                        "       Sum(o.schemeamount)  AS discountAmt,\n" +
                        "       Sum(o.taxperproduct) AS taxAmt,\n" +
                        "       Count(*)             AS productcount\n" +
                        "FROM   t_OrderBooking o\n" +
                        "       INNER JOIN t_NewRetailer r\n" +
                        "               ON o.retlrcode = r.customercode\n" +
                        "                  AND o.distrcode = r.distrcode\n" +
                        "                  AND o.salesmancode = r.salesmancode\n" +
                        "                  AND o.routeCode = r.routeCode\n" +
                        "       INNER JOIN m_route rt\n" +
                        "               ON rt.distrcode = r.distrcode\n" +
                        "                  AND rt.salesmancode = r.salesmancode\n" +
                        "                  AND rt.routecode = r.routecode\n" +
                        "WHERE  o.distrcode = ?\n" +
                        "       AND o.salesmancode = ?\n" +
                        "       AND o.OrderQty > 0\n" +
                        "       AND o.completeflag = 'Y' and o.RetlrCode not in (select customerCode from m_retailer) " +
                        "GROUP  BY o.invoiceNo " +
                        " ORDER BY upload ASC";
                // Four values: distributor and salesman for each half; the route filter is absent
                // in this branch.
                args = new String[]{String.valueOf(distrCode), String.valueOf(salesmanCode),
                        String.valueOf(distrCode), String.valueOf(salesmanCode)};
            }
        }

        // args stays null for the OTC and MDSR queries, which have no placeholders.
        Cursor cursor = dbHelper.getDatabase().rawQuery(sql, args);

        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                OrderProduct orderProduct = new OrderProduct();

                orderProduct.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                orderProduct.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                orderProduct.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                orderProduct.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                orderProduct.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                orderProduct.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("OrderDate")));
                orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                orderProduct.setTotalAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("totalordervalue"))));
                orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));

                // Percentages are read with getInt, so 2.5 becomes 2; the tax values beside them
                // keep their fractions through getDouble.
                orderProduct.setCgstperc(cursor.getInt(cursor.getColumnIndexOrThrow("CGSTPerc")));
                orderProduct.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                orderProduct.setSgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("SGSTPerc")));
                orderProduct.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                orderProduct.setIgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("IGSTPerc")));
                orderProduct.setIgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTValue"))));
                orderProduct.setUtgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("UTGSTPerc")));
                orderProduct.setUtgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTValue"))));

                orderProduct.setNoOfItems(cursor.getInt(cursor.getColumnIndexOrThrow("productcount")));
                orderProduct.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                orderProduct.setSchemeAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("discountAmt"))));
                orderProduct.setTax(cursor.getDouble(cursor.getColumnIndexOrThrow("taxAmt")));
                orderProduct.setGrnStatus(cursor.getString(cursor.getColumnIndexOrThrow("upload")));
                orderProduct.setlGrossAmt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("grossAmount"))));

                // The MDSR query has no address, channel or mobile columns, so these fields are
                // set to "" instead of being read.
                if (cartType.equalsIgnoreCase("MDSR")) {
                    orderProduct.setAddress("");
                    orderProduct.setChannelName("");
                    orderProduct.setMobileNo("");
                } else {
                    orderProduct.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")));
                    // getChannelName runs for every row and calls closeDatabase on this helper
                    // while this cursor is still being read; channelCode is trimmed, so it must
                    // not be NULL.
                    String channelName = getChannelName(dbHelper, cursor.getString(cursor.getColumnIndexOrThrow("channelCode")).trim());
                    orderProduct.setChannelName(channelName);
                    orderProduct.setMobileNo(cursor.getString(cursor.getColumnIndexOrThrow("rtrMobileNo")));
                }

                list.add(orderProduct);
            }
        }
        closeCursor(cursor);
        dbHelper.releaseDatabase();
        return list;
    }

    // Number of visit rows with any activity flag 'Y'. COUNT gives a single row, so the ORDER BY
    // has no effect and the loop runs once.
    public int getVisitCount(DatabaseHelper2 dbHelper, String distrCode, String salesmanCode) {
        int visitedCount = 0;
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT count(*) As visitCount FROM t_RetailerVisit " +
                        "WHERE distrCode =? AND salesmanCode =? AND (syncVisit='Y' OR orderVisit = 'Y' OR returnVisit = 'Y' OR stockVisit = 'Y' OR collectionVisit = 'Y' OR surveyVisit = 'Y' " +
                        "OR billVisit = 'Y' OR isNewOutlet = 'Y'  OR sosVisit = 'Y' OR ShelfInfoVisit = 'Y' " +
                        "OR compShelfVisit = 'Y' OR isMarketVisited = 'Y') order by startTime",
                new String[]{distrCode, salesmanCode});

        if (hasFirstRow(cursor)) {
            do {
                visitedCount = cursor.getInt(cursor.getColumnIndexOrThrow("visitCount"));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return visitedCount;
    }

    // True when the named order table holds a completed ('Y') but not uploaded ('N') line for the
    // route and retailer. The table name is concatenated into the SQL. Errors are logged and give
    // false.
    public boolean isOrderCompleted(DatabaseHelper2 dbHelper, String routeCode,
                                    String retailerCode, String orderTableName) {
        boolean isOrderData = false;
        try {
            String sql = "SELECT * from " + orderTableName +
                    " WHERE routeCode =? " +
                    "AND RetlrCode =? AND completeFlag=? AND upload=?";
            Cursor cursor = dbHelper.getDatabase().rawQuery(sql
                    , new String[]{routeCode, retailerCode, "Y", "N"});
            if (cursor != null && cursor.getCount() > 0) {
                isOrderData = true;
            }
            closeCursor(cursor);
            dbHelper.releaseDatabase();
        } catch (Exception exception) {
            SalesHelper.getInstance().logException(TAG, "isOrderCompleted: " + exception.getMessage(), exception);
        }
        return isOrderData;
    }

    // Line items of one invoice. The default query groups lines by product, unit and batch with
    // summed values; OTC carts, compared ignoring case, list each order line joined to one
    // product-master row per product and batch for names, MRP and price. The invoice number is the
    // only bound value in either query.
    public List<OrderProduct> getInvoiceLineItems(DatabaseHelper2 dbHelper, String distrCode,
                                                  String companyCode, String invoiceNo, String cartType) {
        List<OrderProduct> itemList = new ArrayList<>();

        String sql = "SELECT o.ProdName as ProdName,\n" +
                "                o.ProdCode,\n" +
                "                o.Prodshortname as Prodshortname,\n" +
                "                o.Batchcode as BatchCode,\n" +
                "                o.MRP,\n" +
                "                Sum(o.orderqty) AS OrderQty,\n" +
                "                o.uomid,\n" +
                "                o.sellRate as SellPrice,\n" +
                "                Sum(o.ordervalue) AS OrderValue,\n" +
                "                Sum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,\n" +
                "                Sum(o.taxperproduct) AS taxPerProduct,\n" +
                "                Sum(o.schemeamount) AS schemeAmount,\n" +
                "                Sum(o.cgstperc) AS CGSTPerc,\n" +
                "                Sum(o.cgstvalue) AS CGSTValue,\n" +
                "                Sum(o.sgstperc) AS SGSTPerc,\n" +
                "                Sum(o.sgstvalue) AS SGSTValue,\n" +
                "                Sum(o.grossAmount) AS grossAmount,\n" +
                "                Sum(o.totalamount) AS totalAmount\n" +
                "FROM   t_OrderBooking o WHERE  o.invoiceNo =  ? \n" +
                "       AND o.OrderQty > 0\n" +
                "       AND o.completeFlag = 'Y'\n" +
                "GROUP  BY o.prodcode,o.uomId,o.BatchCode";

        if (cartType.equalsIgnoreCase("OTC")) {
            //OTC
            sql = "SELECT p.ProdName,\n" +
                    "\tp.ProdCode,\n" +
                    "\tp.Prodshortname,\n" +
                    "\tp.Batchcode as BatchCode,\n" +
                    "\tP.MRP,\n" +
                    "\to.orderqty AS OrderQty,\n" +
                    "\to.uomid,\n" +
                    "\tp.sellprice as SellPrice,\n" +
                    "\to.ordervalue AS OrderValue,\n" +
                    "\to.primaryDiscOrderValue AS primaryDiscOrderValue,\n" +
                    "\to.taxperproduct AS taxPerProduct,\n" +
                    "\to.schemeamount AS schemeAmount,\n" +
                    "\to.cgstperc AS CGSTPerc,\n" +
                    "\to.cgstvalue AS CGSTValue,\n" +
                    "\to.sgstperc AS SGSTPerc,\n" +
                    "\to.sgstvalue AS SGSTValue,\n" +
                    "\to.grossAmount AS grossAmount,\n" +
                    "\to.totalamount AS totalAmount\n" +
                    "FROM t_OrderBooking o\n" +
                    "INNER JOIN (\n" +
                    "\tSELECT prodcode as ProdCode,\n" +
                    "\t\tBatchCode as BatchCode,\n" +
                    "\t\tProdName as ProdName,\n" +
                    "\t\tProdshortname as Prodshortname,\n" +
                    "\t\tMRP as MRP,\n" +
                    "\t\tsellprice  as SellPrice\n" +
                    "\tFROM m_Products\n" +
                    "\tGROUP BY prodcode,\n" +
                    "\t\tBatchCode\n" +
                    "\t) p\n" +
                    "\tON o.prodcode = p.prodcode\n" +
                    "\t\tAND o.BatchCode = p.BatchCode\n" +
                    "WHERE o.completeFlag = 'Y' and o.OrderQty > 0 and o.invoiceNo = ?";
        }

        Cursor cursor = dbHelper.getDatabase()
                .rawQuery(sql, new String[]{String.valueOf(invoiceNo)});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderProduct orderProduct = new OrderProduct();

                // Derived scheme amount: OrderValue minus primaryDiscOrderValue plus schemeAmount,
                // clamped to zero below. Example: 500 - 450 + 20 = 70 is kept, while 400 - 450 +
                // 20 = -30 becomes 0.
                double schemeAmount = cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue")) -
                        cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")) +
                        cursor.getDouble(cursor.getColumnIndexOrThrow("schemeAmount"));

                orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")));
                orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                orderProduct.setTax(cursor.getDouble(cursor.getColumnIndexOrThrow("taxPerProduct")));

                // Values of zero or less store 0.0, so the item never carries a negative scheme
                // amount.
                if (schemeAmount > 0)
                    orderProduct.setSchemeAmount(BigDecimal.valueOf(schemeAmount));
                else
                    orderProduct.setSchemeAmount(BigDecimal.valueOf(0.0));

                orderProduct.setCgstperc(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTPerc")));
                orderProduct.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                orderProduct.setSgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTPerc")));
                orderProduct.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                orderProduct.setTotalAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("totalAmount"))));
                orderProduct.setlGrossAmt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("grossAmount"))));

                itemList.add(orderProduct);
            }
        }
        closeCursor(cursor);
        dbHelper.releaseDatabase();
        return itemList;
    }

    // Visit rows with any activity flag 'Y' and reasonType other than '0', joined to retailer and
    // route names and ordered by start time. The inner joins drop visits whose retailer or route
    // row is missing. A NULL reasonType is also dropped, since in SQL NULL != '0' is not true.
    // Only the cursor is closed.
    public List<CustomerRecord> getVisitedRetailers(ProductDbHelper db, String distrCode, String salesmanCode) {
        List<CustomerRecord> visitList = new ArrayList<>();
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
                customerRecord.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("orderValue"))));
                customerRecord.setNoOfLineItems(cursor.getString(cursor.getColumnIndexOrThrow("noOfLineItems")));
                customerRecord.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                visitList.add(customerRecord);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return visitList;
    }

    // True when a new-retailer row for the code is still at upload "N".
    public boolean hasPendingNewRetailer(ProductDbHelper db, String customerCode) {
        Cursor cursor = db.getDatabase().rawQuery("SELECT * FROM t_NewRetailer WHERE customerCode=? and upload =?", new String[]{customerCode, "N"});
        if (cursor != null && cursor.getCount() > 0) {
            return true;
        }
        closeCursor(cursor);
        return false;
    }

    // Reads the latest attendance row of today for the salesman (highest id) and returns true only
    // when its ReasonCode is PRESENT and reportDay is Full Time, both trimmed and compared
    // ignoring case. No row gives false.
    public Boolean getAttendancePresentFullTime(ProductDbHelper db, String distrCode, String salesmanCode) {
        String currentDate = DateUtils.getCurrentDate();

        Cursor cursor = db.getDatabase().rawQuery(" select ReasonCode, reportDay from t_salesmanAttendance where salesmanCode=? and date=? ORDER BY id DESC LIMIT 1",
                new String[]{salesmanCode, currentDate});

        String result = "";
        String reportResult = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                // A NULL ReasonCode or reportDay makes trim throw NullPointerException, which
                // nothing here catches.
                result = cursor.getString(cursor.getColumnIndexOrThrow("ReasonCode")).trim();
                reportResult = cursor.getString(cursor.getColumnIndexOrThrow("reportDay")).trim();
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Both parts must match, so a PRESENT row with a half-day reportDay returns false.
        return result.equalsIgnoreCase("PRESENT") && reportResult.equalsIgnoreCase("Full Time");
    }

    // True when the previous-orders report has any row for the retailer; the helper is closed with
    // close() afterwards.
    public boolean hasPrevOrderedProducts(ProductDbHelper db, String distrCode, String salesmanCode, String customerCode) {
        Cursor cursor = db.getDatabase().rawQuery("SELECT * from r_prevOrderedProductDetails WHERE distrCode =? AND salesmanCode =? AND customerCode =? ",
                new String[]{distrCode, salesmanCode, customerCode});
        boolean hasRecord = cursor != null && cursor.getCount() > 0;
        closeCursor(cursor);
        db.close();
        return hasRecord;
    }

    // Distinct salesman codes in the outstanding-bills report, one ConfigRecord each; the helper
    // is closed with closeDb afterwards.
    public List<ConfigRecord> getSalesmanCodes(ProductDbHelper db) {
        List<ConfigRecord> salesmanList = new ArrayList<>();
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
        db.closeDb();
        return salesmanList;
    }

    // True when the salesman already has an attendance row with this reason for today's date
    // string from DateUtils.
    public boolean hasAttendanceRecord(ProductDbHelper db, String distrCode, String salesmanCode, String reason) {
        String strDate = DateUtils.getCurrentDate();
        Cursor cursor = db.getDatabase().rawQuery(" select * from t_salesmanAttendance where distrCode=? and salesmanCode=? and ReasonCode=? and date=?",
                new String[]{distrCode, salesmanCode, reason, strDate});
        boolean hasRecord = hasFirstRow(cursor);
        closeCursor(cursor);
        return hasRecord;
    }

    public String getDeliveryStatusColor(ProductDbHelper db, String customerCode) {
        Cursor cursor = db.getDatabase().rawQuery("SELECT customerCode,isCompleted, group_concat(DISTINCT deliveryStatus) as status FROM t_deliveryHeader where customerCode = ?",
                new String[]{customerCode});

        if (hasFirstRow(cursor)) {
            String statuses = cursor.getString(cursor.getColumnIndexOrThrow("status"));
            String isCompleted = cursor.getString(cursor.getColumnIndexOrThrow("isCompleted"));
            // Both values are copied into plain strings before the close, so the checks below no
            // longer use the cursor.
            closeCursor(cursor);

            if (statuses != null && !statuses.isEmpty()) {
                // Splitting on a bare comma matches group_concat's default separator, which adds
                // no spaces.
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

        // Reached when no colour matched or statuses was NULL; only this path calls closeDb.
        closeCursor(cursor);
        db.closeDb();
        return "";
    }

    // Name of the salesman from c_mdsrSalesman, or "" when absent or on error.
    public String getSalesmanName(ProductDbHelper db, String salesmanCode) {
        String name = "";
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

    // Reads the Sequence row of c_Configuration and parses its trimmed code with
    // Boolean.parseBoolean, so only "true" in any letter case enables it; "1" or "yes" give false.
    // The connection is closed in finally on every path.
    public boolean isSequenceEnabled(DatabaseConnection connection) {
        Cursor cursor = connection.getDatabase().rawQuery("select code from c_Configuration where TableName=?", new String[]{"Sequence"});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst() && cursor.getColumnIndexOrThrow("code") != -1) {
                boolean isTrue = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndexOrThrow("code")).trim());
                cursor.close();
                return isTrue;
            }
        } finally {
            connection.close();
        }
        return false;
    }

    // For each retailer, copies its codes and coordinates into the instance fields and then calls
    // buildVisitRecord, which reads them. The same list object is handed to three setters of a
    // MasterDataCache, which is passed on to syncSchemes with null and false. Because it rewrites
    // shared fields, two calls on one instance must not overlap.
    public void uploadRetailers(Context context, List<RetailerDetail> allRetailers) {
        List<CustomerRecord> visitList = new ArrayList<>();

        for (int i = 0; i < allRetailers.size(); i++) {
            // Distributor and salesman are read from preferences again for each retailer, so every
            // record carries the values current at that moment.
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
        salesman.setCustomerUploadStatusList(visitList);
        salesman.setRetailerCategoryIdList(visitList);
        ProductDbHelper.getInstance(context).syncSchemes(salesman, null, false);
    }

    // Same contract as getDisplayListByQuery: the caller's query takes one argument and must
    // return displayCode and displayValue1 to displayValue15, mapped into DisplayItem objects.
    // Only the cursor is closed.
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

    // Per-salesman totals of open bills for a distributor: summed net and pending amounts and the
    // number of bills with pendingAmount above zero. Example: two bills with 100 and 40 pending
    // for one salesman give pendingAmount 140 and pendingBills 2. The helper is closed with
    // close() afterwards.
    public List<OutstandingInvoice> getPendingBillsBySalesman(ProductDbHelper db, String distCode) {
        List<OutstandingInvoice> bills = new ArrayList<>();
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

    // True as soon as any record's company customer code already exists as a new retailer for this
    // distributor and salesman. It runs one query per record and stops at the first match. An
    // empty list gives false, and any exception is logged and treated as not shared.
    public boolean isSharedCustomer(ProductDbHelper db, String strDistrCode, String salesmanViaDeptNo, List<CustomerRecord> customerRecords) {
        try {
            for (int i = 0; i < customerRecords.size(); i++) {
                Cursor newRetailerCursor = db.getDatabase().rawQuery("SELECT * FROM t_NewRetailer WHERE distrCode=? and salesmanCode=? and cmpCustomerCode=?",
                        new String[]{strDistrCode, salesmanViaDeptNo, customerRecords.get(i).getCmpCustomerCode()});
                if (newRetailerCursor != null && newRetailerCursor.getCount() > 0) {
                    closeCursor(newRetailerCursor);
                    return true;
                }
                closeCursor(newRetailerCursor);
            }
            return false;
        } catch (Exception e) {
            SalesHelper.getInstance().logException("RetailerDetailHelper", "isSharedCustomer: " + e.getMessage(), e);
            return false;
        }
    }

    // True when an asset issue header exists for the retailer; the connection is closed with
    // closeDb in finally on both outcomes.
    public boolean hasAssetIssue(DatabaseConnection connection, String distCode, String uniqueSmCode, String customerCode) {
        Cursor cursor = connection.getDatabase().rawQuery("SELECT * FROM m_assetIssueHeader WHERE distrCode=? AND salesmanCode=? AND customerCode=?",
                new String[]{distCode, uniqueSmCode, customerCode});
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.close();
                return true;
            }
        } finally {
            connection.closeDb();
        }
        return false;
    }

    // Deferred source of the game to payout-list map built by loadKpiPayouts; each subscription
    // reads the table again.
    public Observable<HashMap<String, List<KpiPayout>>> getVisitMapSource(ProductDbHelper db) {
        return Observable.create(emitter -> loadKpiPayouts(db, emitter));
    }

    // Per-customer totals of open bills for one salesman, sorted by name ignoring case. invoiceNo
    // and invoiceDate come from one bill of each group, while netAmount, pendingAmount and
    // pendingBills are aggregates over the group.
    public List<OutstandingInvoice> getPendingBillsByCustomer(ProductDbHelper db, String strDistrCode, String selectedSalesmanCode) {
        List<OutstandingInvoice> pendingBillsList = new ArrayList<>();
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

    // True when a sub-stockist creation row for the customer is still at upload "N".
    public boolean hasPendingSubStockiest(ProductDbHelper db, String customerCode) {
        Cursor subStockiestCursor = db.getDatabase().rawQuery("SELECT * FROM t_SubStockiestCreation WHERE customerCode=? and upload =?",
                new String[]{customerCode, "N"});
        if (subStockiestCursor != null && subStockiestCursor.getCount() > 0) {
            return true;
        }
        closeCursor(subStockiestCursor);
        return false;
    }

    // True when the distributor has a visit row for this customer with any transactional activity
    // flag 'Y'; sync, market-visit and new-outlet flags do not count, and route and salesman are
    // not filtered.
    public boolean hasActiveVisit(ProductDbHelper db, String distCode, String customerCode) {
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

    // Deferred source of per-game payout totals from loadGamePayoutTotals.
    public Observable<List<KpiPayout>> getVisitListSource(ProductDbHelper db) {
        return Observable.create(emitter -> loadGamePayoutTotals(db, emitter));
    }

    // Every tracker row of the retailer on a route, mapped into CustomerRecord fields: refCode
    // goes into invoiceNo, date into coverageDate, isMarketVisited into menuReason and
    // isBarCodeVisit into isBarcodeScanned. The REAL coordinates are turned back into text, e.g.
    // 12.5 gives "12.5".
    public List<CustomerRecord> getTrackerEntries(ProductDbHelper db, String distrCode, String salesmanCode, String routeCode, String retCode) {
        List<CustomerRecord> trackerEntries = new ArrayList<>();
        Cursor cursorTracker = db.getDatabase().rawQuery("SELECT * FROM t_SalesmanTracker WHERE distrCode =? AND salesmanCode =? AND routeCode =? AND customerCode =? ",
                new String[]{distrCode, salesmanCode, routeCode, retCode});

        if (hasFirstRow(cursorTracker)) {
            do {
                CustomerRecord record = new CustomerRecord();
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

    // True when the route row has isTodayBeat equal to the text "true", the same literal
    // getRouteDetails and countRetailers compare against.
    public boolean isRouteTodayBeat(ProductDbHelper db, String cmpCode, String distCode, String uniqueSmCode, String routeCode) {
        Cursor routeCursor = db.getDatabase().rawQuery("SELECT * FROM m_route WHERE cmpCode=? and distrCode =? and salesmanCode =? and routeCode =? and isTodayBeat =?",
                new String[]{cmpCode, distCode, uniqueSmCode, routeCode, "true"});
        if (routeCursor != null && routeCursor.getCount() > 0) {
            return true;
        }
        closeCursor(routeCursor);
        return false;
    }


    // One summary for a salesman: total number of bills and total sales value. SUM without GROUP
    // BY always returns a row, so the list always has one entry; when nothing matches, its name
    // and bill count are null and its value is 0.0.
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

    // screenName configured for a module and screen number, or "" when absent or on error.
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

    // True when the retailer's m_retailer row on this route has isVisit 'C'.
    public boolean isRetailerVisitPending(ProductDbHelper databaseHelper, String distrCode, String salesmanCode, String routeCode, String customerCode) {
        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT * from m_retailer WHERE distrCode =? AND salesmanCode =? AND routeCode =? AND customerCode =? AND isVisit =? ", new String[]{distrCode, salesmanCode, routeCode, customerCode, "C"});

        if (cursor != null && cursor.getCount() > 0)
            return true;

        closeCursor(cursor);
        databaseHelper.closeDatabase();
        return false;
    }

    // Billed lines of one retailer from t_billing, grouped by product, unit and batch, joined to
    // the van-sales product master on product, batch, distributor and salesman. The bind order
    // retailer, distributor, salesman follows the WHERE clause. Unlike getInvoiceLineItems, the
    // scheme amount here is the summed discountAmount as stored, and focQty is taken from one line
    // of each group.
    public List<OrderProduct> getBilledProducts(ProductDbHelper databaseHelper, String distrCode, String salesmanCode, String retailerCode) {

        List<OrderProduct> orderList = new ArrayList<>();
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

        Cursor pCursor = databaseHelper.getDatabase().rawQuery(query, new String[]{
                String.valueOf(retailerCode), String.valueOf(distrCode), String.valueOf(salesmanCode)});
        if (pCursor != null && pCursor.getCount() > 0) {
            while (pCursor.moveToNext()) {
                OrderProduct orderProducts = new OrderProduct();
                orderProducts.setProdName(pCursor.getString(pCursor.getColumnIndexOrThrow("ProdName")));
                orderProducts.setProdCode(pCursor.getString(pCursor.getColumnIndexOrThrow("ProdCode")));
                orderProducts.setProdBatchCode(pCursor.getString(pCursor.getColumnIndexOrThrow("BatchCode")));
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

    // Name of a GST state code; with several rows the last one read wins, and "" is returned when
    // none match.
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

    // True when the retailer's visit row has any transactional activity flag 'Y'; the connection
    // is closed in finally whichever way the method returns.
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

    // True when at least one answer of this survey for the retailer is already uploaded ("Y").
    public boolean hasUploadedSurveyAnswers(ProductDbHelper databaseHelper, String distrCode, String
            salesmanCode, String routeCode, String customerCode, String surveyCode) {

        boolean isUploaded;
        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT * FROM t_SurveyAnswers where distrCode=? AND salesmanCode=? AND routeCode=? AND customerCode=? AND surveyCode=? AND upload=?", new String[]{distrCode, salesmanCode, routeCode, customerCode, surveyCode, "Y"});

        isUploaded = hasFirstRow(cursor);

        closeCursor(cursor);
        return isUploaded;
    }

    // Sum of earned incentive for a salesman, truncated to an int; with no rows the sum is NULL
    // and reads as 0.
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

    // True when the channel has any survey question. The finally block closes cursor and database
    // after the return value has been decided.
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

    // Deferred source of the KPI name to code map from loadKpiCodes; the code passed in is matched
    // against gameCode.
    public Observable<HashMap<String, String>> loadRetailerDetails(ProductDbHelper databaseHelper, String routeCode) {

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
        databaseHelper.openDatabase();
        // The built query must contain exactly three placeholders, for distrCode, gstStateCode
        // and then productCode, because only those values are bound.
        String query = QueryBuilder.buildTaxQuery(productCode, isNewGst);
        Cursor taxCursor = databaseHelper.getDatabase().rawQuery(query, new String[]{distrCode, String.valueOf(gstStateCode), productCode});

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
        // Only the cursor is closed; the database opened at the start stays open.
        return taxDetails;
    }

    // Looks at the newest m_EdgeBadges row for the distributor and salesman. When its badgeDate,
    // read as epoch milliseconds, falls on today's calendar day in ddMMyyyy form, every badge with
    // that badgeDate is deleted and deleteEdgeBadges' result, which is always true, is returned.
    // Otherwise it returns true after closing; a parse or query error returns false. A badge
    // written earlier today is deleted, one from an earlier day is kept.
    public boolean checkEdgeBadge(ProductDbHelper databaseHelper, String distrCode, String distrSalesmanCode) {

        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("Select * from m_EdgeBadges WHERE distrCode=? AND distrSalesmanCode=? Order by badgeDate DESC LIMIT 1", new String[]{distrCode, distrSalesmanCode});

        try {
            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    String badgeDate = cursor.getString(cursor.getColumnIndexOrThrow("badgeDate"));

                    if (badgeDate != null) {
                        // Long.parseLong throws NumberFormatException for non-numeric text, which
                        // the catch turns into false.
                        Date longDate = new Date(Long.parseLong(badgeDate));
                        // Both dates go through the same formatter, so comparing the two strings
                        // compares calendar days in the device's default time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("ddMMyyyy");
                        String badgeDt = formatter.format(longDate);
                        String todaysDate = formatter.format(new Date());
                        if (badgeDt.equals(todaysDate)) {
                            closeCursor(cursor);
                            return deleteEdgeBadges(databaseHelper, badgeDate);
                        }
                    }
                }
            }
        } catch (Exception e) {
            closeCursor(cursor);
            return false;
        }
        closeCursor(cursor);
        databaseHelper.closeDatabase();
        return true;
    }

    // IGST rows whose productHierPath contains the hierarchy code as a whole path segment: the
    // pattern is '%/' || code || '/%', so code 12 matches "/1/12/5/" but not "/1/123/". In LIKE, a
    // % or _ inside the code acts as a wildcard. GROUP BY taxName returns at most one row per tax
    // name. Only the cursor is closed.
    public List<TaxDetail> getIgstTaxDetails(ProductDbHelper databaseHelper, String distrCode, String productHierCode, String gstStateCode) {

        List<TaxDetail> taxDetails = new ArrayList<>();
        databaseHelper.openDatabase();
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

    // Deletes the badge status rows for one company, distributor, login code and badge type;
    // loginCode is the value matched against distrSalesmanCode.
    public void deleteBadgeStatus(ProductDbHelper databaseHelper, String cmpCode, String distrCode, String loginCode, String badgeType) {
        String whereClause = "cmpCode = ? and distrCode = ? and distrSalesmanCode = ? and badgeType = ?";
        String[] whereArgs = {cmpCode, distrCode, loginCode, badgeType};
        SQLiteDatabase db = databaseHelper.getDatabase();
        db.delete("t_EdgeBadgeStatus", whereClause, whereArgs);
    }

    // The tracker row with the greatest ModDt, or null when the table is empty. Every column is
    // trimmed, so a NULL throws, and latitude and longitude text must parse as doubles.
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

    // Picks one of ten summary queries by value: 1 cash total, 2 cheque total, 3 uploaded
    // completed orders, 4 completed orders, 5 cash taken on the Billing screen, 6 uploaded billing
    // trackers, 7 shelf or stock visits, 8 stock visits, 9 all billing trackers, 10 online payment
    // total. Money values are formatted with two decimals in Locale.US, e.g. 1234.5 gives
    // "1234.50", and counts are plain integers. A NULL sum reads as 0.
    public String getSummaryValue(ProductDbHelper databaseHelper, String distrCode, String routeCode, int value) {
        String summaryValue = "";
        String query = "";
        // Any value outside 1 to 10 leaves query as the empty string for the rawQuery call below.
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
            query = "Select COUNT(*) as submittedOrder from t_RetailerVisit WHERE distrCode=? AND salesmanCode=? AND (ShelfInfoVisit = 'Y' OR compShelfVisit='Y' OR stockVisit='Y')";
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
                summaryValue = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalcashvalue")));
            } else if (value == 2) {
                summaryValue = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("totalchequevalue")));
            } else if (value == 3) {
                summaryValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
            } else if (value == 4 || value == 9) {
                summaryValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalOrder")));
            } else if (value == 5) {
                // The billing-screen cash is read with getInt, so 99.75 gives "99" rather than two
                // decimals.
                summaryValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalCash")));
            } else if (value == 6) {
                summaryValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
            } else if (value == 7 || value == 8) {
                summaryValue = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("submittedOrder")));
            } else {
                summaryValue = "0";
            }
        } else {
            summaryValue = "0";
        }

        closeCursor(cursor);
        databaseHelper.closeDatabase();

        return summaryValue;
    }

    //Delete Level payout data
    public void clearKpiLevelPayout(ProductDbHelper databaseHelper) {
        // Unconditional wipe that insertKpiLevelPayouts runs before opening its transaction, so
        // the table stays empty if the later load fails.
        SQLiteDatabase database = databaseHelper.getDatabase();
        database.execSQL("DELETE FROM t_KpiLevelPayout");
    }

    //Get market visit count
    public int getMarketVisitCount(ProductDbHelper databaseHelper) {
        int marketVisitCount = 0;
        SQLiteDatabase database = databaseHelper.getDatabase();
        // COUNT always returns one row, so moveToFirst succeeds whenever the query ran;
        // closeDatabase is called whether or not it did.
        Cursor countCursor = database.rawQuery("SELECT count(*) as totalcount FROM t_MarketVisit", new String[]{});
        if (countCursor != null && countCursor.moveToFirst()) {
            marketVisitCount = countCursor.getInt(countCursor.getColumnIndexOrThrow("totalcount"));
            countCursor.close();
        }
        databaseHelper.closeDatabase();
        return marketVisitCount;
    }

    // Counts distinct (product, invoice) pairs for a distributor and salesman, so one product on
    // two invoices counts twice. The count is formatted with two decimals, e.g. 7 gives "7.00".
    public String getProductCount(ProductDbHelper databaseHelper, String distrCode, String salesmCode) {
        String productCount = "";

        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery("SELECT COUNT(*)  as ProdCount\n" +
                        "FROM (\n" +
                        "SELECT DISTINCT ProdCode, invoiceNo\n" +
                        "FROM t_OrderBooking  where distrCode  = ? AND salesmanCode = ? \n" +
                        ")", new String[]{distrCode, salesmCode});

        if (hasFirstRow(cursor)) {
            productCount = String.format(Locale.US, "%.2f", cursor.getDouble(cursor.getColumnIndexOrThrow("ProdCount")));
        } else {
            productCount = "0";
        }
        closeCursor(cursor);
        databaseHelper.closeDatabase();
        return productCount;
    }

    //Delete KPI ranking data
    public void clearKpiRanking(ProductDbHelper databaseHelper) {
        // Unconditional wipe that insertKpiRankings runs before its transaction.
        SQLiteDatabase database = databaseHelper.getDatabase();
        database.execSQL("DELETE FROM t_KpiRanking");
    }


    // Sums the outlet counters over the whole summary table. Without GROUP BY this is a single row
    // whose other columns come from one table row. On an empty table the aggregate row still
    // appears, trim on its NULLs throws, and the catch prints the stack trace and returns an empty
    // list.
    public List<DistrSalesman> getMarketVisitSummaries(ProductDbHelper dbConnection) {
        List<DistrSalesman> itemSummary = new ArrayList<>();
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT cmpCode,user_code,user_name,shLevelCode,shValueCode," +
                "marketVisitDt, sum(noOfPlannedOutlet) as totalPlannedOutlet," +
                "sum(noOfOutletVisited) as totalOutletVisited," +
                "sum(noOfPlannedOutletVisited) as totalPlannedOutletVisited," +
                "sum(noOfUnPlannedOutletVisited) as totalUnPlannedOutletVisited From t_MarketVisitSummary", null);
        if (cursor != null) {
            try {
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
        if (cursor != null) {
            cursor.close();
        }

        return itemSummary;
    }

    // Counts retailers of the distributor and salesman whose approvedFlag is 'N' or 'E'. When
    // isTodayTour is TRUE the route must equal the one whose isTodayBeat is the text "true",
    // produced by concatenating the Boolean into the SQL; with several such routes the subquery
    // uses the first row SQLite returns. null and FALSE count every route.
    public String countRetailers(ProductDbHelper dbHelper, String distrCode, String salesmanCode,Boolean isTodayTour) {
        String value = "0";
        Cursor cursor = null;
        String query;

        if (Boolean.TRUE.equals(isTodayTour)) {
            query = "Select COUNT(*) as totalRetailer from m_retailer WHERE distrCode =? AND salesmanCode =? AND routeCode=(select routeCode from m_route where isTodayBeat='" +isTodayTour + "') AND (approvedFlag='N' OR approvedFlag='E')";
        }else {
            query = "Select COUNT(*) as totalRetailer from m_retailer WHERE distrCode =? AND salesmanCode =? AND (approvedFlag='N' OR approvedFlag='E')";
        }
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        if (hasFirstRow(cursor))
            value = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("totalRetailer")));
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return value;
    }

    // shelfType 1 to 4 count shelf entries by type 'S' or 'C' and PRI or SEC; 5 to 7 count
    // distinct customers (all, 'C', 'S'); 8 and 9 sum noOfShelf and totalShelf for 'S'. The result
    // is read as text, so a SUM over no rows gives null rather than "0". Any other shelfType
    // leaves the query empty.
    public String countShelves(ProductDbHelper dbHelper, String distrCode, String salesmanCode, int shelfType) {
        String query = "";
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
        if (hasFirstRow(cursor))
            value = cursor.getString(cursor.getColumnIndexOrThrow("totalValue"));
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return value;
    }

    // Deletes every m_EdgeBadges row with the given badgeDate inside its own transaction. It
    // always returns true; an SQL error is logged and the transaction is committed anyway.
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

    // All tracker rows still at uploadFlag 'N', mapped like getLastMarketVisit. A NULL column or
    // non-numeric latitude throws, and nothing here catches it.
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

    // Counts retailers on routes with isBeatSelected 'Y', joined on company, distributor, salesman
    // and route; returned as text, "0" when none.
    public String countBeatRetailers(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        String strBeatRetailerCount = "0";
        Cursor cursor = null;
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

    // Number of stored answer rows for one retailer and survey, taken from the cursor's row count;
    // 0 when none.
    public int countSurveyAnswers(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String surveyCode) {
        int value = 0;
        Cursor cursor = null;
        String query = "SELECT * FROM t_SurveyAnswers WHERE distrCode =? AND salesmanCode = ? AND routeCode =? AND customerCode =? AND surveyCode=?";
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode, routeCode, customerCode, surveyCode});
        if (hasFirstRow(cursor))
            value = cursor.getCount();
        closeCursor(cursor);
        return value;
    }

    // Unconditional wipe that insertOverallRanking runs before its transaction.
    public void clearOverallRanking(ProductDbHelper helper) {
        SQLiteDatabase dbConnection = helper.getDatabase();
        String query = "DELETE FROM t_OverAllRanking";
        dbConnection.execSQL(query);
    }

    // Unuploaded market visits, each with its image list. For each row a second query loads the
    // images keyed by company, distrSalesmanCode, route and customer; insertMarketVisitImages
    // stored them under the customer record's salesmanCode, so those two codes must be equal for
    // images to attach. Latitude, longitude and distance are trimmed and parsed with
    // Double.parseDouble, and a NULL in any trimmed column throws.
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

    // Distinct retailers with a completed order line for the distributor and salesman, formatted
    // with two decimals, e.g. 4 gives "4.00".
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

    // Distinct questions of a survey for a channel, group and class, taken from the cursor's row
    // count. The argument named distrCode is bound to s.groupCode.
    public int countSurveyQuestions(ProductDbHelper dbHelper, String channelCode, String distrCode, String classCode, String surveyCode) {
        int value = 0;
        Cursor cursor = null;
        String query = "SELECT DISTINCT  q.questionCode\n" +
                " FROM m_Survey s \n" +
                "INNER JOIN m_Question q \n" +
                "ON s.surveyCode = q.surveyCode WHERE \n" +
                "s.channelCode = ? and s.groupCode = ? and s.classCode = ? AND\n" +
                " s.surveyCode= ?";
        cursor = dbHelper.getDatabase().rawQuery(query, new String[]{channelCode, distrCode, classCode, surveyCode});
        if (hasFirstRow(cursor))
            value = cursor.getCount();
        closeCursor(cursor);
        return value;
    }

    // Removes one question's answer for a retailer and survey, matched on all six codes.
    public void deleteSurveyAnswers(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String customerCode, String surveyCode, String questionCode) {
        String whereClause = "distrCode=? and  salesmanCode=? and routeCode=? AND customerCode=? AND surveyCode = ? AND questionCode = ?";
        String[] whereArgs = new String[]{distrCode, salesmanCode, routeCode, customerCode, surveyCode, questionCode};
        dbHelper.getDatabase().delete("t_SurveyAnswers", whereClause, whereArgs);
    }

    // Trimmed image strings for the keys, in table order, or an empty list. getPendingMarketVisits
    // calls this once for every visit.
    public List<String> getMarketVisitImages(ProductDbHelper dbConnection, String cmpcode,String salesmancode,
                                             String routecode,String customecode) {
        List<String> picsList = new ArrayList<>();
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

    // Increments the summary counters of the salesman's summary rows. With isTodayTour TRUE,
    // visited and planned-visited both go up by one and unplanned becomes their difference;
    // otherwise only visited goes up. In SQLite every right-hand side of an UPDATE sees the old
    // row, which is why the unplanned expression adds the 1 itself. Example: visited 5, planned 3
    // gives 6, 4, 2 for a today tour and 6, 3, 3 otherwise. Returns false if execSQL throws.
    public Boolean updateMarketVisitSummary(DatabaseConnection conn, DistrSalesman distrSalesman,
                                            Boolean isTodayTour) {
        boolean success = false;
        try {
            String updateData;
            if (Boolean.TRUE.equals(isTodayTour)) {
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
                updateData =
                        "UPDATE t_MarketVisitSummary SET noOfOutletVisited = noOfOutletVisited+1," +
                                "noOfPlannedOutletVisited = noOfPlannedOutletVisited," +
                                "noOfUnPlannedOutletVisited = (noOfOutletVisited+1)-(noOfPlannedOutletVisited)," +
                                "uploadFlag = 'N' WHERE " +
                                "cmpCode= ? " +
                                "AND distrCode = ? " +
                                "AND distrSalesmanCode = ?";
            }
            // cmpCode, distrCode and distrSalesmanCode must all match; no date filter is used, so
            // every summary row of the salesman is updated.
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

    // Retailers on a route with visit state 'P' or 'L', no closing reason and approvedFlag 'N' or
    // 'E', sorted by name. Only 'P' rows are mapped, so 'L' rows are read and skipped. The address
    // is address1 + ", " + address2, which shows "null" for a NULL part. The cursor and connection
    // are closed only when rows were found.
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
                while (cursor.moveToNext()) {
                    // A NULL isVisit makes trim throw; the finally block still closes the cursor
                    // and connection.
                    String vst = cursor.getString(cursor.getColumnIndexOrThrow("isVisit")).trim();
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

    // mobileNo from the location-update table for the retailer on a route, or "" when absent; the
    // database is opened first and closed at the end.
    public String getMobileNo(ProductDbHelper helper, String distrCode, String salesmanCode, String strRouteCode, String strCustomerCode) {
        String strMobileNo = "";
        helper.openDatabase();
        Cursor cursor = helper.getDatabase().rawQuery(" SELECT mobileNo FROM t_UpdateLocation " +
                "Where distrCode=? and salesmanCode=? and routeCode = ? and customerCode = ?", new String[]{distrCode, salesmanCode, strRouteCode, strCustomerCode});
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

    // Adds one to orderCount and sets isOrderTaken 'Y' and uploadFlag 'N'. When no row exists
    // nothing changes, so insertOutletVisitCount has to create the row first.
    public void updateOtpOrderCount(DatabaseConnection dbConnection, String strdistrCode, String strsalesmanCode, String strCustomerCode) {
        String query = "UPDATE t_otpNotverifiedOrderCount SET orderCount = orderCount+1,uploadFlag = 'N' ,isOrderTaken = 'Y' " +
                "WHERE customerCode= ? AND distrCode = ? AND salesmanCode = ?";
        dbConnection.getDatabase().execSQL(query, new Object[]{strCustomerCode, strdistrCode, strsalesmanCode});
        dbConnection.closeDatabase();
    }

    // Questions of one survey reached through the retailer's channel: survey and question must
    // share that channel. DISTINCT removes the repeats that the retailer join can produce.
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

    /*
     * DAO for Retailer Visit operations.
     */

    private String text = "";

    // True when the new-retailer row has any non-empty otpverifiedflag text. A missing row, a NULL
    // flag or an exception gives false.
    public boolean isRetailerOtpVerified(ProductDbHelper dbConnection, String distr_code, String salesman_code, String retailer_code) {
        dbConnection.openDatabase();
        Cursor cursor = dbConnection.getReadableDatabase().rawQuery("SELECT otpverifiedflag FROM t_NewRetailer WHERE distrCode=? AND salesmanCode =? AND customerCode =? ", new String[]{distr_code, salesman_code, retailer_code});
        try {
            if (hasFirstRow(cursor)) {
                String otpVerifiedFlag = cursor.getString(cursor.getColumnIndexOrThrow("otpverifiedflag"));
                cursor.close();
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

    // isOrderTaken of the first OTP row for the retailer, or "" when none.
    public String getOrderTakenStatus(ProductDbHelper dbConnection, String distr_code, String salesman_code, String retailer_code) {
        String result = "";
        String sql = "SELECT isOrderTaken FROM t_otpNotverifiedOrderCount WHERE distrCode = ? and salesmanCode = ? and customerCode =?";
        Cursor cursor = dbConnection.getDatabase().rawQuery(sql, new String[]{distr_code, salesman_code, retailer_code});
        if (hasFirstRow(cursor))
            result = cursor.getString(cursor.getColumnIndexOrThrow("isOrderTaken"));

        closeCursor(cursor);
        return result;
    }

    // Order count of orders not yet taken. For OTC users, the code is treated as a company
    // customer code and orderCount is summed over every mapped customer with isOrderTaken 'N'.
    // Otherwise the scalar subquery sums orderCount over all the customer's rows, and the outer
    // WHERE only decides whether a row with isordertaken 'N' exists; with none, the result is 0.
    public int getOtpNotVerifiedOrderCount(ProductDbHelper dbConnection, String customerCode) {
        int count = 0;
        String query = "SELECT (SELECT Sum(ordercount)\n" +
                "        FROM   \n" +
                "t_otpNotverifiedOrderCount        WHERE  customercode = ?) AS orderCount\n" +
                "FROM   \n" +
                "t_otpNotverifiedOrderCount WHERE  customerCode = ?\n" +
                "       AND isordertaken = 'N' ";
        // This first cursor runs for every user type, and for OTC it is closed and replaced below.
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, new String[]{customerCode, customerCode});

        // OTC users count the orders of all customers mapped to the company customer code
        if ("OTC".equalsIgnoreCase(PreferenceManager.getInstance().getString("pref_logged_in_user_type"))) {
            query = "select sum(orderCount) as orderCount from t_otpNotverifiedOrderCount where customerCode in \n" +
                    "( select customerCode from m_otcRouteCustomerMapping where cmpCustomerCode = ?)\n" +
                    "and isOrderTaken = 'N'";
            closeCursor(cursor);
            cursor = dbConnection.getDatabase().rawQuery(query, new String[]{customerCode});
        }

        if (hasFirstRow(cursor)) {
            count = cursor.getInt(cursor.getColumnIndexOrThrow("orderCount"));
        }
        closeCursor(cursor);
        return count;
    }

    // Per-invoice summaries from a QueryBuilder query that takes distributor, salesman and route
    // in that order and returns the aliases read below, including channelCode. Each row triggers a
    // getChannelName lookup that calls closeDatabase on this helper while the cursor is still
    // being read.
    public List<OrderProduct> loadOrderSummaries(ProductDbHelper dbConnection, String distrCode, String salesmanCode, String routeCode) {
        List<OrderProduct> list = new ArrayList<>();
        OrderProduct order = null;
        String query = QueryBuilder.buildOrderSummaryQuery(distrCode, salesmanCode, routeCode);
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode, routeCode});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                order = new OrderProduct();
                order.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                order.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                order.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                order.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                order.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                order.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")));
                order.setMobileNo(cursor.getString(cursor.getColumnIndexOrThrow("rtrMobileNo")));
                order.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("OrderDate")));
                order.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                order.setTotalAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("totalordervalue"))));
                order.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                order.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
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
                String channelCode = cursor.getString(cursor.getColumnIndexOrThrow("channelCode")).trim();
                order.setChannelName(getChannelName(dbConnection, channelCode));
                list.add(order);
            }
        }
        closeCursor(cursor);
        dbConnection.closeDatabase();
        return list;
    }

    // Adds one visit and sets isOutletVisited 'Y' on every OTP row of the customer, whatever the
    // distributor or salesman.
    public void markOutletVisited(DatabaseConnection dbConnection, String customerCode) {
        String query = "UPDATE t_otpNotverifiedOrderCount SET visitCount = visitCount+1,isOutletVisited = 'Y' WHERE customerCode= ?";
        dbConnection.getDatabase().execSQL(query, new Object[]{customerCode});
        dbConnection.closeDatabase();
    }

    // Distinct surveys for a channel, group and class with their mandatory flag.
    public List<SurveyAnswer> loadSurveys(ProductDbHelper dbConnection, String channelCode, String grpCode, String classCode) {
        List<SurveyAnswer> surveyAnswers = new ArrayList<>();
        SurveyAnswer surveyAnswer;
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

    // Company customer code and name of the last m_retailer row with this code, or an empty record
    // when none; the database is left open.
    public CustomerRecord getRetailerInfo(ProductDbHelper dbConnection, String customerCode) {
        CustomerRecord customer = new CustomerRecord();
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * FROM m_retailer WHERE customerCode=?", new String[]{customerCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                customer.setCmpCustomerCode(DatabaseConnection.getColumnString(cursor, "cmpCustomerCode"));
                customer.setCustomerName(DatabaseConnection.getColumnString(cursor, "customerName"));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();

        return customer;

    }

    // Closes a retailer visit with a reason in three tables under the same four-key filter.
    // m_retailer gets the reason, isSingleReason 'Y', isVisit 'C' and the reason image path from
    // AppData. t_RetailerVisit gets isVisit 'C', reasonType "1", the capture location and
    // isMarketVisited from the start_working_time preference. The MDSR temp table gets only the
    // reason. The image path is cleared afterwards, so the next reason starts without one.
    public void updateVisitReason(DatabaseConnection dbConnection, String reasonId, String latitude, String logitude, String distCode, String salesManCode, String routeCode, String customerCode) {

        String isStartTime = "N";

        if (PreferenceManager.getInstance().getBoolean("start_working_time")) {
            isStartTime = "Y";
        }
        ContentValues cv = new ContentValues();
        cv.put("menuReason", reasonId);
        cv.put("isSingleReason", "Y");
        cv.put("isVisit", "C");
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
        String whereClause = "distrCode = ? and salesmanCode = ? and routeCode = ? and customerCode = ?";
        String[] whereArgs = new String[]{distCode, salesManCode, routeCode, customerCode};
        // The three updates run one after another with no transaction, so a failure partway leaves
        // the earlier tables changed.
        dbConnection.getDatabase().update("m_retailer", cv, whereClause, whereArgs);
        dbConnection.getDatabase().update("t_RetailerVisit", cvVisit, whereClause, whereArgs);
        dbConnection.getDatabase().update("t_tempRetailerMasterForMdsr", tempMDSR, whereClause, whereArgs);
        dbConnection.closeDatabase();
        com.lantalio.productsfa.support.AppData.getInstance().setReasonImagePath("");
    }

    // Dashboard rows of a route for one distributor and salesman, in table order.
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

    // One retailer's dashboard, including display codes and names 1 to 10, or an empty MtdSummary
    // when there is no row.
    public MtdSummary getRetailerDashboard(ProductDbHelper dbConnection, String distCode, String salesManCode, String routeCode, String customerCode) {
        MtdSummary retailerDashboard = new MtdSummary();
        Cursor cursor = dbConnection.getDatabase().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode = ? AND customerCode = ?", new String[]{distCode, salesManCode, routeCode, customerCode});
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

    // New retailers of a distributor, headed by a count row whose value is the number of rows,
    // e.g. three new retailers give "Total New Retailer" with value 3. No header is added when
    // there are none.
    public List<OrderProduct> getNewRetailers(ProductDbHelper dbConnection, String distCode) {

        List<OrderProduct> retailerList = new ArrayList<>();
        String query = "select customerName, mobileNumber, otpverifiedflag from t_NewRetailer where distrCode= ?";
        Cursor cursor = dbConnection.getDatabase().rawQuery(query, new String[]{distCode});
        if (cursor != null && cursor.getCount() > 0) {
            OrderProduct order;
            int totalRetailer = 0;
            while (cursor.moveToNext()) {
                order = new OrderProduct();
                order.setDescription("new retailer");
                order.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("mobileNumber"))));
                totalRetailer++;
                order.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                retailerList.add(order);
            }
            order = new OrderProduct();
            order.setRetailerName("Total New Retailer");
            order.setDescription("header");
            order.setOrderValue(new BigDecimal(totalRetailer));
            retailerList.add(0, order);
        }
        closeCursor(cursor);
        dbConnection.closeDatabase();
        return retailerList;
    }

    // Stamps coverage date, start and end time with now, sets syncVisit 'Y' and isMarketVisited
    // from the start_working_time preference, but only on the visit row whose endTime is still '':
    // a closed row is left alone, and a NULL endTime does not match ''.
    public void closeRetailerVisit(ProductDbHelper dbConnection, String distCode, String salesmanCode, String rCode, String cCode) {

        String isMarketVisited = "N";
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

    // Writes the retailer location, the capture point and the distance to every visit row of the
    // listed customers for the distributor and salesman. Bind order: retailer latitude, retailer
    // longitude, capture latitude, capture longitude, distance, distributor, salesman, then one
    // value per customer code.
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
        for (String code : customerCodes) {
            // Commas go only between placeholders, e.g. two codes produce "?,?".
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            args.add(code);
        }
        String query = "UPDATE t_RetailerVisit SET retrlatitude=?,retrlongitude=?,latitude=?, longitude=?, distance=?"
                + " WHERE distrCode = ? AND salesmanCode = ? AND customerCode IN (" + placeholders + ")";
        // For rCode A','B the split gives A and B, so the statement ends with IN (?,?) and nine
        // values are bound.
        dbConnection.getDatabase().execSQL(query, args.toArray());
        dbConnection.closeDatabase();
    }

    // Splits on a quote, optional spaces, a comma, optional spaces and a quote, then turns each
    // doubled quote back into one. Example: A' , 'B''C gives A and B'C. The limit -1 keeps
    // trailing empty parts, and a null input becomes the text "null" through String.valueOf,
    // giving the single code "null".
    private static List<String> splitQuotedCodes(String codes) {
        List<String> result = new ArrayList<>();
        for (String code : String.valueOf(codes).split("'\\s*,\\s*'", -1)) {
            result.add(code.replace("''", "'"));
        }
        return result;
    }

    // GST state code of a new retailer, or "" when absent; the argument named dbName is bound to
    // distrCode. The database is opened first and left open.
    public String getRetailerGstStateCode(ProductDbHelper dbConnection, String dbName, String salesman_code, String retailer_code) {
        String result = "";
        dbConnection.openDatabase();
        String sql = "SELECT gstStateCode FROM t_NewRetailer WHERE distrCode=? AND salesmanCode =? AND customerCode =? ";
        Cursor cursor = dbConnection.getReadableDatabase().rawQuery(sql, new String[]{dbName, salesman_code, retailer_code});
        if (hasFirstRow(cursor)) {
            result = cursor.getString(cursor.getColumnIndexOrThrow("gstStateCode"));
            cursor.close();
            return result;
        }
        closeCursor(cursor);
        return result;
    }

    /*
     * Queries for the retailer dashboard, order totals, delivery state and the salesman tracker.
     */

    public List<MtdSummary> loadRetailerDashboard(ProductDbHelper db, String distrCode, String sCode,
                                                  String routeCode) {

        boolean hasData;
        Cursor mtdSummaryCursor;

        // An empty salesman code drops the salesman filter, so every salesman's rows on the route
        // are returned.
        if (sCode.isEmpty()) {
            mtdSummaryCursor = db.getDb().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND routeCode=? "
                    , new String[]{distrCode, routeCode});
        } else {
            mtdSummaryCursor = db.getDb().rawQuery("SELECT * FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode=? "
                    , new String[]{distrCode, sCode, routeCode});
        }

        List<MtdSummary> list = new ArrayList<>();

        MtdSummary mtdSummary;
        hasData = hasFirstRow(mtdSummaryCursor);
        if (hasData) {
            do {

                mtdSummary = new MtdSummary();
                mtdSummary.setDistrCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("distrCode")));
                mtdSummary.setSalesmanCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("salesmanCode")));
                mtdSummary.setCustomerName(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("customerName")));
                mtdSummary.setCustomerCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("customerCode")));
                mtdSummary.setL3MonthSales(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("l3MonthSales")));
                mtdSummary.setRouteCode(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("routeCode")));
                mtdSummary.setRouteName(mtdSummaryCursor.getString(mtdSummaryCursor.getColumnIndexOrThrow("routeName")));
                mtdSummary.setMtdValTarget(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("mtdValTarget")));
                mtdSummary.setMtdVolTarget(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("mtdVolTarget")));
                mtdSummary.setMtdSales(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("mtdSalesValue")));
                mtdSummary.setMtdVolume(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("mtdSalesVolume")));
                mtdSummary.setMtdNoOfInvoice(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("noOfInvoices")));
                mtdSummary.setL3mAvgSales(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("l3mAvgSales")));
                mtdSummary.setTotalMonthCoverage(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("TotalMonthCoverage")));
                mtdSummary.setActualMonthCoverage(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("ActualMonthCoverage")));
                mtdSummary.setActualMonthProductivity(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("ActualMonthProductivity")));
                mtdSummary.setTotalCRBills(mtdSummaryCursor.getInt(mtdSummaryCursor.getColumnIndexOrThrow("totalCRBills")));
                mtdSummary.setTotalCRValue(mtdSummaryCursor.getDouble(mtdSummaryCursor.getColumnIndexOrThrow("totalCRValue")));

                list.add(mtdSummary);

            } while (mtdSummaryCursor.moveToNext());
        }
        closeCursor(mtdSummaryCursor);
        db.closeDatabase();
        return list;
    }

    // Returns {total value with two decimals, line count} for completed lines with positive
    // quantity in the given order table; a null routeCode or "0" means all routes. Example: lines
    // of 100 and 49.5 give {"149.50", "2"}, and no lines give {"0.00", "0"} because the aggregate
    // row still exists. The table name is concatenated into the SQL.
    public String[] getOrderTotals(ProductDbHelper db, String tableName,
                                   String distrCode, String salesManCode, String routeCode) {

        String orderQuery;
        String totalOrderValue = "0", productCount = "0";

        boolean hasData;
        Cursor totalOrdersCursor;

        if (routeCode != null) {
            if (!routeCode.equalsIgnoreCase("0")) {
                orderQuery = "Select SUM(totalAmount) as totalordervalue," +
                        "COUNT(*) as productcount from " + tableName +
                        " WHERE distrCode=? AND salesmanCode=? and routeCode=? and completeFlag='Y' and orderQty > 0";
                totalOrdersCursor = db.getDb().rawQuery(orderQuery, new String[]{distrCode, salesManCode, routeCode});
            } else {
                orderQuery = "Select SUM(totalAmount) as totalordervalue," +
                        "COUNT(*) as productcount from " + tableName +
                        " WHERE distrCode=? AND salesmanCode=? and completeFlag='Y' and orderQty > 0";
                totalOrdersCursor = db.getDb().rawQuery(orderQuery, new String[]{distrCode, salesManCode});
            }
        } else {
            orderQuery = "Select SUM(totalAmount) as totalordervalue," +
                    "COUNT(*) as productcount from " + tableName +
                    " WHERE distrCode=? AND salesmanCode=? and completeFlag='Y' and orderQty > 0";
            totalOrdersCursor = db.getDb().rawQuery(orderQuery, new String[]{distrCode, salesManCode});
        }
        hasData = hasFirstRow(totalOrdersCursor);
        if (hasData) {
            totalOrderValue = String.format(Locale.US, "%.2f", totalOrdersCursor.getDouble(totalOrdersCursor.getColumnIndexOrThrow("totalordervalue")));
            productCount = String.valueOf(totalOrdersCursor.getInt(totalOrdersCursor.getColumnIndexOrThrow("productcount")));
        }
        closeCursor(totalOrdersCursor);
        db.closeDatabase();
        return new String[]{totalOrderValue, productCount};
    }

    // Treats a retailer as closed when it has no delivery header at all, or at least one header
    // with isCompleted 'C'. It returns false only when headers exist and none is 'C'. The
    // connection is closed in finally.
    public boolean isDeliveryClosed(DatabaseConnection db, String distrCode, String customerCode) {

        String isClosedQuery = "select * from t_deliveryHeader where distrCode = ? and customerCode = ?";

        Cursor cursor = db.getDb().rawQuery(isClosedQuery, new String[]{distrCode, customerCode});
        try {
            // No delivery header at all counts as closed
            if (cursor != null && cursor.getCount() == 0) {
                cursor.close();
                return true;
            }
            closeCursor(cursor);
            // Second query only runs when headers exist.
            String openRecordsCNT = "SELECT * FROM t_deliveryHeader" +
                    " WHERE distrCode=? AND customerCode=? AND isCompleted = 'C'";
            Cursor completedCursor = db.getDb().rawQuery(openRecordsCNT, new String[]{distrCode, customerCode});

            if (completedCursor != null && completedCursor.getCount() > 0) {
                completedCursor.close();
                return true;
            }
            closeCursor(completedCursor);
        } finally {
            db.closeDatabase();
        }
        return false;
    }

    // Sets endTime to now, and orderValue when non-empty, on the newest tracker row (highest id)
    // of the retailer on the route; each update repeats the MAX(id) subquery. A null orderValue
    // throws at isEmpty after the endTime update has already run.
    public void updateSalesmanTracker(DatabaseConnection db, String distrCode, String sCode, String routeCode,
                                      String customerCode, String orderValue) {
        String updateSalesmanTracker = "UPDATE t_SalesmanTracker set endTime = ? " +
                "where id = (SELECT MAX(id) FROM t_SalesmanTracker WHERE distrCode = ? " +
                "AND salesmanCode = ? AND routeCode = ? " +
                "AND customerCode = ?)";

        // The update goes through getReadableDatabase; execSQL runs the statement on whatever
        // database object that call returns.
        db.getReadableDatabase().execSQL(updateSalesmanTracker,
                new Object[]{String.valueOf(DateHelper.getCurrentTime()), distrCode, sCode, routeCode, customerCode});

        if(!orderValue.isEmpty()) {
            String updateOrderValue = "UPDATE t_SalesmanTracker set orderValue = ? " +
                    "where id = (SELECT MAX(id) FROM t_SalesmanTracker WHERE distrCode = ? " +
                    "AND salesmanCode = ? AND routeCode = ? " +
                    "AND customerCode = ?)";

            db.getReadableDatabase().execSQL(updateOrderValue,
                    new Object[]{orderValue, distrCode, sCode, routeCode, customerCode});
        }
    }

    // MDSR summary query with no placeholders: orders of retailers in t_RetailerVisit on routes
    // listed in t_selected_route, plus orders of new retailers not in m_retailer. The rows have no
    // address, channel or mobile columns, which is why getOrderSummaries blanks those fields for
    // MDSR. Both halves must keep the same column count and order for the UNION.
    private String buildOrderSummaryQuery(@SuppressWarnings("unused") String tableName) {
        String query = "SELECT r.customercode       AS customerCode,\n" +
                "       r.customername       AS customerName,\n" +
                "       o.invoiceno          AS invoiceNo,\n" +
                "       o.distrCode as distrCode,\n" +
                "       r.routecode          AS routeCode,\n" +
                "       rt.routename         AS routeName,\n" +
                "       Sum(o.OrderValue)     AS OrderValue,\n" +
                "       Sum(o.totalamount)   AS totalordervalue,\n" +
                "       Sum(o.grossAmount)   AS grossAmount,\n" +
                "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                "       Sum(o.orderqty)      AS OrderQty,\n" +
                "       o.uomid              AS uomId,\n" +
                "       o.CGSTPerc              AS CGSTPerc,\n" +
                "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                "       o.SGSTPerc              AS SGSTPerc,\n" +
                "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                "       o.IGSTPerc              AS IGSTPerc,\n" +
                "       Sum(o.IGSTValue)              AS IGSTValue," +
                "       o.OrderDate              AS OrderDate,\n" +
                "       o.upload              AS upload,\n" +
                "       Sum(o.schemeamount)  AS discountAmt,\n" +
                "       Sum(o.taxperproduct) AS taxAmt,\n" +
                "       Count(*)             AS productcount\n" +
                "FROM   t_OrderBooking o\n" +
                "       INNER JOIN t_selected_route rt\n" +
                "               ON rt.salesmancode = o.salesmancode\n" +
                "                  AND rt.routecode = o.routecode\n" +
                "       INNER JOIN t_RetailerVisit r\n" +
                "               ON o.retlrcode = r.customercode             \n" +
                "                  AND o.salesmancode = r.salesmancode\n" +
                "                  AND o.routeCode = r.routeCode\n" +
                "WHERE  o.OrderQty > 0\n" +
                "       AND o.completeflag = 'Y'\n" +
                "GROUP  BY o.invoiceNo\n" +
                "UNION\n" +
                "SELECT r.customercode       AS customerCode,\n" +
                "       r.customername       AS customerName,\n" +
                "       o.invoiceno          AS invoiceNo,\n" +
                "       o.distrCode as distrCode,\n" +
                "       r.routecode          AS routeCode,\n" +
                "       rt.routename         AS routeName,\n" +
                "       Sum(o.OrderValue)     AS OrderValue,\n" +
                "       Sum(o.totalamount)   AS totalordervalue,\n" +
                "       Sum(o.grossAmount)   AS grossAmount,\n" +
                "       Sum(o.primaryDiscOrderValue)   AS primaryDiscOrderValue,\n" +
                "       Sum(o.orderqty)      AS OrderQty,\n" +
                "       o.uomid              AS uomId,\n" +
                "       o.CGSTPerc              AS CGSTPerc,\n" +
                "       Sum(o.CGSTValue)             AS CGSTValue,\n" +
                "       o.SGSTPerc              AS SGSTPerc,\n" +
                "       Sum(o.SGSTValue)              AS SGSTValue,\n" +
                "       o.UTGSTPerc              AS UTGSTPerc,\n" +
                "       Sum(o.UTGSTValue)              AS UTGSTValue,\n" +
                "       o.IGSTPerc              AS IGSTPerc,\n" +
                "       Sum(o.IGSTValue)              AS IGSTValue," +
                "       o.OrderDate              AS OrderDate,\n" +
                "       o.upload              AS upload,\n" +
                "       Sum(o.schemeamount)  AS discountAmt,\n" +
                "       Sum(o.taxperproduct) AS taxAmt,\n" +
                "       Count(*)             AS productcount\n" +
                "FROM   t_OrderBooking o\n" +
                "       INNER JOIN t_NewRetailer r\n" +
                "               ON o.retlrcode = r.customercode\n" +
                "                  AND o.salesmancode = r.salesmancode\n" +
                "                  AND o.routeCode = r.routeCode\n" +
                "       INNER JOIN m_route rt\n" +
                "               ON rt.salesmancode = r.salesmancode\n" +
                "                  AND rt.routecode = r.routecode\n" +
                "WHERE   o.OrderQty > 0        AND o.completeflag = 'Y'  and o.RetlrCode not in (select customerCode from m_retailer) GROUP  BY o.invoiceNo  ORDER BY upload ASC";

        return query;
    }

    // OTC summary query with no placeholders. The first half joins orders to the OTC mapping
    // twice: tmp takes the retailer details of each mapped customer, and orcm2 fans out to every
    // customer sharing that company route and customer code, so an order is reported under the
    // company route code and name. The second half adds orders of new retailers not in m_retailer.
    // UNION drops rows that are identical across both halves.
    private String buildRouteOrderSummaryQuery() {
        String query = "SELECT TEMP.customerCode AS customerCode,\n" +
                "\tTEMP.customerName AS customerName,\n" +
                "\tTEMP.retailerAddr1 AS retailerAddr1,\n" +
                "\tTEMP.channelcode AS channelCode,\n" +
                "\to.invoiceno AS invoiceNo,\n" +
                "\to.distrCode AS distrCode,\n" +
                "\tTEMP.cmpRouteCode AS routeCode,\n" +
                "\tTEMP.cmpRouteName AS routeName,\n" +
                "\tTEMP.rtrMobileNo AS rtrMobileNo,\n" +
                "\tSum(o.OrderValue) AS OrderValue,\n" +
                "\tSum(o.totalamount) AS totalordervalue,\n" +
                "\tSum(o.grossAmount) AS grossAmount,\n" +
                "\tSum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,\n" +
                "\tSum(o.orderqty) AS OrderQty,\n" +
                "\to.uomid AS uomId,\n" +
                "\to.CGSTPerc AS CGSTPerc,\n" +
                "\tSum(o.CGSTValue) AS CGSTValue,\n" +
                "\to.SGSTPerc AS SGSTPerc,\n" +
                "\tSum(o.SGSTValue) AS SGSTValue,\n" +
                "\to.UTGSTPerc AS UTGSTPerc,\n" +
                "\tSum(o.UTGSTValue) AS UTGSTValue,\n" +
                "\to.IGSTPerc AS IGSTPerc,\n" +
                "\tSum(o.IGSTValue) AS IGSTValue,\n" +
                "\to.OrderDate AS OrderDate,\n" +
                "\to.upload AS upload,\n" +
                "\tSum(o.schemeamount) AS discountAmt,\n" +
                "\tSum(o.taxperproduct) AS taxAmt,\n" +
                "\tCount(*) AS productcount\n" +
                "FROM t_OrderBooking o\n" +
                "INNER JOIN (\n" +
                "\tSELECT orcm2.cmpRouteCode,\n" +
                "\t\torm.cmpRouteName,\n" +
                "\t\torcm2.cmpCustomerCode,\n" +
                "\t\torcm2.cmpCustomerName,\n" +
                "\t\torcm2.distrCode,\n" +
                "\t\torcm2.customerCode,\n" +
                "\t\ttmp.customerName,\n" +
                "\t\ttmp.retailerAddr1,\n" +
                "\t\ttmp.channelCode,\n" +
                "\t\ttmp.rtrMobileNo\n" +
                "\tFROM (\n" +
                "\t\tSELECT orcm1.cmpRouteCode,\n" +
                "\t\t\torcm1.cmpCustomerCode,\n" +
                "\t\torcm1.cmpCustomerName,\n" +
                "\t\t\torcm1.distrCode,\n" +
                "\t\t\torcm1.customerCode,\n" +
                "\t\t\tr.customerName,\n" +
                "\t\t\tr.retailerAddr1,\n" +
                "\t\t\tr.channelCode,\n" +
                "\t\t\tr.rtrMobileNo\n" +
                "\t\tFROM m_otcRouteCustomerMapping orcm1\n" +
                "\t\tINNER JOIN m_retailer r\n" +
                "\t\t\tON orcm1.distrCode = r.distrCode\n" +
                "\t\t\t\tAND orcm1.customerCode = r.customerCode\n" +
                "\t\t) tmp\n" +
                "\tINNER JOIN m_otcRouteCustomerMapping orcm2\n" +
                "\t\tON tmp.cmpRouteCode = orcm2.cmpRouteCode\n" +
                "\t\t\tAND tmp.cmpCustomerCode = orcm2.cmpCustomerCode\n" +
                "\tINNER JOIN (\n" +
                "\t\tSELECT DISTINCT cmpRouteCode,\n" +
                "\t\t\tcmpRouteName\n" +
                "\t\tFROM m_otcRouteMapping\n" +
                "\t\t) orm\n" +
                "\t\tON orm.cmpRouteCode = orcm2.cmpRouteCode\n" +
                "\t) TEMP\n" +
                "\tON o.distrCode = TEMP.distrCode\n" +
                "\t\tAND o.RetlrCode = TEMP.customerCode\n" +
                "WHERE o.completeflag = 'Y'\n" +
                "GROUP BY TEMP.customerCode,\n" +
                "\to.distrCode,\n" +
                "\to.invoiceno\n" +
                "\t\n" +
                "UNION\n" +
                "\n" +
                "SELECT r.customercode AS customerCode,\n" +
                "\tr.customername AS customerName,\n" +
                "\tr.address1 AS retailerAddr1,\n" +
                "\tr.channelcode AS channelCode,\n" +
                "\to.invoiceno AS invoiceNo,\n" +
                "\to.distrCode AS distrCode,\n" +
                "\tr.routecode AS routeCode,\n" +
                "\trt.routename AS routeName,\n" +
                "\tr.mobileNumber AS rtrMobileNo,\n" +
                "\tSum(o.OrderValue) AS OrderValue,\n" +
                "\tSum(o.totalamount) AS totalordervalue,\n" +
                "\tSum(o.grossAmount) AS grossAmount,\n" +
                "\tSum(o.primaryDiscOrderValue) AS primaryDiscOrderValue,\n" +
                "\tSum(o.orderqty) AS OrderQty,\n" +
                "\to.uomid AS uomId,\n" +
                "\to.CGSTPerc AS CGSTPerc,\n" +
                "\tSum(o.CGSTValue) AS CGSTValue,\n" +
                "\to.SGSTPerc AS SGSTPerc,\n" +
                "\tSum(o.SGSTValue) AS SGSTValue,\n" +
                "\to.UTGSTPerc AS UTGSTPerc,\n" +
                "\tSum(o.UTGSTValue) AS UTGSTValue,\n" +
                "\to.IGSTPerc AS IGSTPerc,\n" +
                "\tSum(o.IGSTValue) AS IGSTValue,\n" +
                "\to.OrderDate AS OrderDate,\n" +
                "\to.upload AS upload,\n" +
                "\tSum(o.schemeamount) AS discountAmt,\n" +
                "\tSum(o.taxperproduct) AS taxAmt,\n" +
                "\tCount(*) AS productcount\n" +
                "FROM t_OrderBooking o\n" +
                "INNER JOIN t_NewRetailer r\n" +
                "\tON o.retlrcode = r.customercode\n" +
                "\t\tAND o.salesmancode = r.salesmancode\n" +
                "\t\tAND o.routeCode = r.routeCode\n" +
                "INNER JOIN m_route rt\n" +
                "\tON rt.salesmancode = r.salesmancode\n" +
                "\t\tAND rt.routecode = r.routecode\n" +
                "WHERE o.completeflag = 'Y'  and o.RetlrCode not in (select customerCode from m_retailer)" +
                "GROUP BY o.distrCode,r.customercode,o.invoiceno\n";

        return query;
    }
}
