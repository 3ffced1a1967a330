package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.models.SalesRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over the local sales database. Most methods close the database once they have
 * read their result.
 */
public class FieldVisitDao {
    private static final String TAG = FieldVisitDao.class.getSimpleName();
    private String routeCode = "";
    private String customerName = "";
    private String currentFilter = "";


    /**
     * beatCode is matched against the routeCode column. Only rows with cmpShelfType 'C' count.
     */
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


    public List<BrandIncentive> getBrandIncentiveDisplays(ProductDbHelper dbHelper) {
        List<BrandIncentive> displaysList = new ArrayList<>();
        // GROUP BY gives one row per displayCode. displayName is taken from one row of that group.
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

    /**
     * This method opens and closes the database itself. It returns "" when no retailer matches,
     * and uses the first row only.
     */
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


    /**
     * The query must take exactly one placeholder. It must select displayName, displayCode and
     * displayValue1 to displayValue15, or getColumnIndexOrThrow throws IllegalArgumentException.
     */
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

    /**
     * Only the first matching bill is read, and "" is returned when there is none. The database is
     * left open.
     */
    public String getPendingAmount(ProductDbHelper dbHelper, String retlrCode) {
        String pendingamt = "";
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT pendingAmount FROM m_PendingBill WHERE customerCode =?", new String[]{retlrCode});
        if (hasFirstRow(c)) {
            pendingamt = c.getString(c.getColumnIndexOrThrow("pendingAmount"));
        }
        closeCursor(c);
        return pendingamt;
    }

    public boolean hasUnverifiedOtpOrder(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String retailerCode) {
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT * FROM t_otpNotverifiedOrderCount WHERE distrCode = ? and salesmanCode = ? and customerCode=? ", new String[]{distrCode, salesmanCode, retailerCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }

    public double getRetailerSov(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String retailerCode) {
        double sov = 0;
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT sov FROM r_RetailerDashboard WHERE distrCode=? AND salesmanCode=? AND routeCode=? AND customerCode=?", new String[]{distrCode, salesmanCode, routeCode, retailerCode});
        if (hasFirstRow(c)) {
            // Every row overwrites sov, so the last row read is returned. Rows of 10 and 20 return
            // 20, and no rows return 0.
            do {
                sov = c.getDouble(c.getColumnIndexOrThrow("sov"));
            } while (c.moveToNext());
        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return sov;
    }

    /**
     * Returns true only for a state row flagged isUnionTerritory='Y'. An unknown code returns
     * false.
     */
    public Boolean isUnionTerritoryState(ProductDbHelper dbHelper, String gstStateCode) {
        Cursor c = dbHelper.getDatabase().rawQuery("select * from m_gstStateMaster where gstStateCode =? AND isUnionTerritory='Y';", new String[]{gstStateCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }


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
                // noOfBills is kept as text, while salesValue is read as a double.
                outStandings.setNoOfBill(cursor.getString(cursor.getColumnIndexOrThrow("noOfBills")));
                outStandings.setSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                outStandingsList.add(outStandings);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbhepler.closeDatabase();
        return outStandingsList;
    }



    public List<CustomerRecord> getRetailerVisits(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor;
        CustomerRecord visitList;
        List<CustomerRecord> visitLists = new ArrayList<>();
        // Only visits with at least one activity flag set to 'Y' are returned.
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
                // The isMarketVisited flag is stored through setMenuReason.
                visitList.setMenuReason(cursor.getString(cursor.getColumnIndexOrThrow("isMarketVisited")));
                visitList.setIsrCode(cursor.getString(cursor.getColumnIndexOrThrow("isrCode")));
                visitList.setUserType(cursor.getString(cursor.getColumnIndexOrThrow("userType")));
                // A NULL orderValue reads as 0.0. BigDecimal.valueOf uses the double's shortest
                // decimal form, so 12.5 becomes 12.5 rather than its binary expansion.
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



    public boolean hasLocationUpdate(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        // salesmanCode is matched against the mobileNo column.
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT * FROM t_UpdateLocation WHERE distrCode=? and mobileNo=?", new String[]{distrCode, salesmanCode});
        if (c != null && c.getCount() > 0) {
            return true;
        } else {
            closeCursor(c);
            return false;
        }
    }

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

        BigDecimal totalCollectionamt = BigDecimal.ZERO;
        if (cursor != null && cursor.getCount() > 0) {
            // The cursor starts before the first row, so moveToNext visits every row, the first
            // included.
            while (cursor.moveToNext()) {
                collection = new OrderProduct();
                collection.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                double sales = cursor.getDouble(cursor.getColumnIndexOrThrow("totalCollection"));
                collection.setOrderValue(BigDecimal.valueOf(sales));
                totalCollectionamt = totalCollectionamt.add(collection.getOrderValue());
                collection.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                collnList.add(collection);
            }

            // Summary row with the overall total goes on top
            collection = new OrderProduct();
            collection.setRetailerName("Total Collection");
            collection.setDescription("header");
            collection.setOrderValue(totalCollectionamt);
            // Index 0 keeps the header above the customer rows. It is added only when the query
            // returned rows, so an empty result has no header.
            collnList.add(0, collection);
        }
        // New retailers are appended after the header and totals in every case, even when there
        // were no collections.
        collnList.addAll(getNewRetailers(dbHelper, salesmanCode));
        closeCursor(cursor);
        dbHelper.closeDatabase();
        return collnList;
    }

    public List<SalesRecord> getBilledOutlets(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode) {
        SalesRecord lMBilledOutlet;
        List<SalesRecord> lst_mBilledOutlet = new ArrayList<>();
        Cursor c;
        // An empty salesmanCode drops the salesman filter and sums across all salesmen on the
        // route.
        if (salesmanCode.isEmpty()) {
            // salesValue>0 filters rows before SUM, so a customer's negative or zero rows never
            // lower totSales.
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

    /**
     * The count is returned as a decimal string, for example "7".
     */
    public String getCompletedRetailerCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String visitType) {
        Cursor c;
        String sum = "0";
        String query = "Select COUNT(*) as totalCompletedRetailer from t_RetailerVisit WHERE ";
        query += visitType + "='Y' AND distrCode=? AND salesmanCode =?";
        c = dbHelper.getDatabase().rawQuery(query, new String[]{distrCode, salesmanCode});
        // COUNT(*) always yields one row, so the default "0" remains only when no cursor is
        // returned.
        if (hasFirstRow(c)) {
            sum = String.valueOf(c.getInt(c.getColumnIndexOrThrow("totalCompletedRetailer")));


        }
        closeCursor(c);
        dbHelper.closeDatabase();
        return sum;
    }

    public Integer getRouteCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String visitType) {
        Cursor c;
        Integer routeCount = 0;
        c = QueryBuilder.buildRouteCountQuery(dbHelper, distrCode, salesmanCode, visitType);
        if (hasFirstRow(c)) {
            // As with sov, the last row's routeCount is kept. The result is 0 when there are no
            // rows.
            do {
                routeCount = c.getInt(c.getColumnIndexOrThrow("routeCount"));
            } while (c.moveToNext());
        }

        closeCursor(c);
        dbHelper.closeDatabase();
        return routeCount;
    }

    /**
     * Any tracker row with this visit type makes the result true.
     */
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
            // On an empty table this aggregate still gives one row, holding NULL, so category can
            // be null.
            String sql = "SELECT GROUP_CONCAT(Category) as category FROM m_CategorySequence";
            Cursor cursor = db.rawQuery(sql, null);
            if (hasFirstRow(cursor)) {
                category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
            }
            closeCursor(cursor);
        } catch (Exception e) {
            category = "";
        }
        return category;
    }

    public CustomerRecord getRouteDetails(ProductDbHelper dbHelper, String routeCode) {
        CustomerRecord routeDetails = new CustomerRecord();
        Cursor c;
        String query = "SELECT route.distrCode, route.salesmanCode, route.routeCode, route.routeName, pr.plannedRouteCode, pr.plannedRouteName";
        // The subquery has no ON clause, so it is cross-joined and adds at most one row's planned
        // route to every matching route. When no route has isTodayBeat = 'true', plannedRouteCode
        // and plannedRouteName come back null.
        query += " from m_route route LEFT JOIN (SELECT routeCode as plannedRouteCode ,routeName as plannedRouteName from m_route WHERE isTodayBeat = 'true' LIMIT 1) pr" +
                " Where route.routeCode = ?";
        c = dbHelper.getDatabase().rawQuery(query, new String[]{routeCode});
        try {
            if (c != null && c.getCount() > 0) {
                // If several m_route rows share routeCode, each pass overwrites the fields, so the
                // last row read wins.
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

    public boolean isOrderCompleted(ProductDbHelper dbHelper, String customerCode) {
        Cursor c = null;
        boolean isOrderCompleted = false;
        try {
            // Any booking row for the retailer counts as a completed order, whatever its state.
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

    public String getVisitedRetailerCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor c;
        String sum = "0";
        // isVisit='C' counts a retailer as visited. syncVisit, isNewOutlet and isMarketVisited are
        // not counted here, unlike in getRetailerVisits.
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

    public Integer getCoverageCount(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, int dayCount) {
        Cursor c = null;
        Integer coverage = 0;
        String query = QueryBuilder.buildCoverageQuery(salesmanCode, dayCount);
        try {
            // The number of bound values must match the placeholders in the built query. That is
            // two without a salesman and three with one.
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
        // This runs after the catch, so the cursor and database are closed on both paths.
        closeCursor(c);
        dbHelper.closeDatabase();
        return coverage;
    }


}
