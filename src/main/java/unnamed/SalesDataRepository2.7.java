package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantalio.productsfa.models.OrderProduct;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite reads and deletes for orders, returns, collections, location updates and odometer data.
 * Several queries change with the logged-in user type stored in preferences: OTC, MDSR, or
 * anything else.
 */
public class SalesDataRepository2 extends SchemeRepository {
    private final String distrCode;
    private final String salesmanCode;
    /**
     * Only rows flagged M or B count as pending. Any exception is reported as false, the same as
     * having no pending update.
     */
    public Boolean hasPendingLocationUpdate(ProductDbHelper ddh, String salesmCode, String customerCode ) {
        Boolean pendingLocationUpdate = false;
        SQLiteDatabase db2 = ddh.getReadableDatabase();
        try {
            Cursor resupl1 = db2.rawQuery(
                    "SELECT * FROM t_UpdateLocation where salesmanCode =? AND customerCode =? AND (updateFlag =? or updateFlag =?)",
                    new String[]{salesmCode, customerCode, "M", "B"});
            if (resupl1.getCount() > 0) {
                pendingLocationUpdate = true;
                resupl1.close();
            }else{
                pendingLocationUpdate = false;
                resupl1.close();
            }
        } catch (Exception ignore) {
            return false;
        }
        return pendingLocationUpdate;
    }
    public void deleteLocationUpdate(ProductDbHelper ddh, String distributorCode,
                           String salesmanCode1, String customer) {
        SQLiteDatabase db = ddh.getDatabase();
        // Without a customer the distributor-level location update is removed
        if (customer == null || customer.isEmpty()) {
            String[] args1 = {distributorCode,
                    salesmanCode1
                  };
            db.delete(
                    "t_distupdateLocation",
                    "distrCode=? AND salesmanCode=?",
                    args1);
        } else {
            // With a customer, only that customer's row in t_UpdateLocation is removed and the
            // distributor-level table is untouched.
            String[] args1 = {distributorCode,
                    salesmanCode1,
                    customer
            };
            db.delete(
                    "t_UpdateLocation",
                    "distrCode=? AND salesmanCode=? AND customerCode=?",
                    args1);
        }
    }
    public List<OrderProduct> loadRoutes(ProductDbHelper ddh,
            String distrCode1, String salesmanCode1)
    {
        List<OrderProduct> orderList = new ArrayList<>();

        final PreferenceManager pref = PreferenceManager.getInstance();
        Cursor cursor = null;
        String selectQuery = "";
        boolean otcOrMdsrUser = isOtcOrMdsrUser();
        if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
            // The first half takes customers from m_otcRouteCustomerMapping and the second takes
            // new retailers, whose routeCode is matched directly against cmpRouteCode. UNION
            // merges routes that appear in both halves.
            selectQuery = "SELECT distinct orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN m_otcRouteCustomerMapping AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.cmpRouteCode\n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.cmpCustomerName\n" +
                    "\tunion\n" +
                    "\tSELECT distinct orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN t_NewRetailer AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.routeCode\n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.customerName";
        }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
            // This query only lists routes with a visit marked orderVisit = 'Y' and does not
            // filter by distributor or salesman.
            selectQuery="select distinct(trv.routeCode), " +
                    " rou.routeName from t_RetailerVisit " +
                    " as trv \n" +
                    "inner join t_selected_route rou " +
                    "on trv.routeCode = rou.routeCode and trv.orderVisit = 'Y'";
        }else {
            // Only completed bookings produce a route, and each route appears once because of
            // DISTINCT.
            selectQuery = "select distinct(rou.routeCode), rou.routeName from t_OrderBooking as tob inner join m_route as rou on rou.routeCode=tob.routeCode\n " +
                    "               where tob.completeFlag = 'Y' and tob.distrCode = ? and tob.salesmanCode = ?";
        }
        try {
            SQLiteDatabase db3 = ddh.getReadableDatabase();
            // OTC and MDSR queries take no arguments
            cursor = db3.rawQuery(selectQuery, otcOrMdsrUser ? new String[]{} : new String[]{distrCode1, salesmanCode1});



            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        final OrderProduct orderProduct = new OrderProduct();
                        orderProduct.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                        // OTC summaries filter on orm.cmpRouteCode, so this branch passes the
                        // route code. The other branches pass the route name because their summary
                        // queries filter on routeName.
                        if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
                            orderProduct.setItemList(loadRetailerSummaries(ddh,
                                    distrCode1, salesmanCode1,
                                    cursor.getString(cursor.getColumnIndexOrThrow("routeCode"))));
                        }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
                            orderProduct.setItemList(loadRetailerSummaries(ddh,
                                    distrCode1, salesmanCode1,
                                    cursor.getString(cursor.getColumnIndexOrThrow("routeName"))));
                        }else {
                            orderProduct.setItemList(loadRetailerSummaries(ddh,
                                    distrCode1, salesmanCode1,
                                    cursor.getString(cursor.getColumnIndexOrThrow("routeName"))));
                        }
                        orderList.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // The list is empty when no route has a matching booking.
        return orderList;
    }
    boolean hasUnuploadedOrder(ProductDbHelper ddh, String distributorCode,
                                 String salesmanCode, String routeCode,
                                 String customerCode) {
        boolean flag = false;
        SQLiteDatabase db = ddh.getDatabase();
        // A single row with upload = 'N' is enough to make the result true.
        Cursor cursor = db.rawQuery(
                "SELECT * FROM t_OrderBooking o " +
                        "WHERE  o.distrCode= ? " +
                        "AND o.salesmanCode= ? " +
                        "AND o.routeCode = ? " +
                        "AND o.RetlrCode= ? " +
                        "AND o.upload = 'N'",
                new String[]{this.distrCode, this.salesmanCode, routeCode, customerCode});

        try {
            if (cursor != null && cursor.getCount() > 0) {
                flag = true;
                cursor.close();
            }
        }finally {
            // The database is closed even when the query returned no rows.
            ddh.closeDatabase();
        }
        return flag;
    }

    public void deleteSalesReturns(ProductDbHelper ddh, String distributorCode,
                           String salesmanCode, String routeCode,
                           String customer, String completeFlag, String returnType) {

        SQLiteDatabase db = ddh.getDatabase();
        // The completeFlag argument is matched against the upload column, so the caller's value
        // decides which upload state is deleted.
        String[] args = {distributorCode,
                salesmanCode,
                routeCode,
                customer,
                completeFlag,
                returnType};
        db.delete(
                "t_SalesReturn",
                "distrCode=? and  salesmanCode=? and routeCode=? AND RetlrCode=? AND upload = ? AND returnType = ?",
                args);
    }


    /**
     * Despite its name, routename carries a route code for OTC users and a route name for everyone
     * else, matching what each query compares it against.
     */
    public List<OrderProduct> loadRetailerSummaries(
            ProductDbHelper ddh,
            String distributorCode, String salesmanCode,
            String routename)
    {
        List<OrderProduct> orderList = new ArrayList<>();
        final PreferenceManager pref = PreferenceManager.getInstance();
        Cursor cursor = null;
        String selectQuery = "";
        if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
            // The UNION covers customers from the OTC mapping table and newly added retailers;
            // identical rows from both halves appear once. Only completed lines with OrderQty
            // above zero are counted, so a retailer whose lines all have zero quantity is left
            // out.
            selectQuery = "SELECT orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName,\n" +
                    "\trou.cmpCustomerName AS customerName,\n" +
                    "\tCOUNT(DISTINCT (tob.ProdCode)) AS prodCount\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN m_otcRouteCustomerMapping AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName  FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.cmpRouteCode\n" +
                    "\tWHERE orm.cmpRouteCode = ? AND tob.completeFlag = 'Y' and tob.OrderQty>0 \n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.cmpCustomerName\n" +
                    "\tunion\n" +
                    "\tSELECT orm.cmpRouteCode AS routeCode,\n" +
                    "\torm.cmpRouteName AS routeName,\n" +
                    "\trou.customerName AS customerName,\n" +
                    "\tCOUNT(DISTINCT (tob.ProdCode)) AS prodCount\n" +
                    "FROM t_OrderBooking AS tob\n" +
                    "INNER JOIN t_NewRetailer AS rou\n" +
                    "\tON rou.routeCode = tob.routeCode\n" +
                    "\t\tAND rou.distrCode = tob.distrCode\n" +
                    "\t\tAND rou.customerCode = tob.RetlrCode\n" +
                    "INNER JOIN (SELECT DISTINCT cmpRouteCode, cmpRouteName  FROM m_otcRouteMapping) orm\n" +
                    "\tON orm.cmpRouteCode = rou.routeCode\n" +
                    "\tWHERE orm.cmpRouteCode = ? AND tob.completeFlag = 'Y'  and tob.OrderQty>0 \n" +
                    "GROUP BY orm.cmpRouteCode,\n" +
                    "\torm.cmpRouteName,\n" +
                    "\trou.customerName";
        }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
            // Counts are grouped per retailer inside the subquery, and the route-name filter is
            // applied to those grouped rows.
            selectQuery = "SELECT * FROM(select mr.customerName as customerName, count(Distinct(tob.ProdCode))as prodCount,rou.routeName\n" +
                    "\n" +
                    "from t_OrderBooking as tob inner join t_RetailerVisit mr on tob.RetlrCode = mr.customerCode\n" +
                    "\n" +
                    "inner join t_selected_route as rou on rou.routeCode=tob.routeCode\n" +
                    "\n" +
                    "                where tob.completeFlag = 'Y'  and tob.OrderQty>0 \n" +
                    "\n" +
                    "                group by tob.RetlrCode) WHERE routeName = ?";
        }else {
            selectQuery = "SELECT * FROM(select mr.customerName as customerName, count(Distinct(tob.ProdCode))as prodCount,rou.routeName \n" +
                    "from t_OrderBooking as tob inner join m_retailer as mr on tob.RetlrCode = mr.customerCode\n" +
                    "inner join m_route as rou on rou.routeCode=tob.routeCode\n" +
                    "                where tob.completeFlag = 'Y' and tob.OrderQty>0 and  tob.distrCode = ? and tob.salesmanCode = ?\n" +
                    "                group by tob.RetlrCode) WHERE routeName = ?\n" +
                    "\t\t\t\tunion\n" +
                    "SELECT * FROM(select mr.customerName as customerName, count(Distinct(tob.ProdCode))as prodCount,rou.routeName \n" +
                    "from t_OrderBooking as tob inner join t_NewRetailer as mr on tob.RetlrCode = mr.customerCode\n" +
                    "inner join m_route as rou on rou.routeCode=tob.routeCode\n" +
                    "                where tob.completeFlag = 'Y' and tob.OrderQty>0 and  tob.distrCode = ? and tob.salesmanCode = ?\n" +
                    "                group by tob.RetlrCode) WHERE routeName = ?";

        }

        try {
            SQLiteDatabase db3 = ddh.getReadableDatabase();

            // The argument arrays must follow the placeholder order of the matching query. OTC
            // binds the route code twice, once per UNION half. The default query binds
            // distributor, salesman and route once for each half, six values in all.
            if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("OTC")) {
            cursor = db3.rawQuery(selectQuery,
                    new String[]{routename, routename});
            }else if (pref.getString("pref_logged_in_user_type").equalsIgnoreCase("MDSR")) {
            cursor = db3.rawQuery(selectQuery,
                        new String[]{routename});
            }else {
                cursor = db3.rawQuery(selectQuery,
                        new String[]{distributorCode, salesmanCode, routename,
                                distributorCode, salesmanCode, routename});
            }

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        final OrderProduct orderProduct = new OrderProduct();
                        orderProduct.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                        orderProduct.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                        orderProduct.setNoOfItems(cursor.getInt(cursor.getColumnIndexOrThrow("prodCount")));
                        orderList.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return orderList;
    }
    public void deleteSalesReturnItem(ProductDbHelper ddh, String distributorCode,
                               String salesmanCode, String routeCode,
                               String prodCode, String customerCode,
                               String completeFlag) {
        SQLiteDatabase db = ddh.getDatabase();

        // The values follow the WHERE clause order, which puts the customer before the route.
        // Reordering either side deletes the wrong rows or none. completeFlag is matched against
        // the upload column.
        String arg[] = {distributorCode,
                salesmanCode,
                customerCode,
                routeCode,
                prodCode,completeFlag};
        db.delete(
                "t_SalesReturn",
                "distrCode =? AND salesmanCode =? AND RetlrCode =? AND routeCode =? AND ProdCode =? AND upload =?",
                arg);
    }
    public List<OdometerReading> loadOdometerReadings(DatabaseConnection databaseConnection, String distributorCode, String salesmanCode) {
        List<OdometerReading> odometerList = new ArrayList<>();
        Cursor cursor = null;
        // Sorting by id descending returns the highest id first.
        String selectQuery = "SELECT * FROM t_OdometerTotalDistance WHERE distrCode=? AND salesmanCode=?  ORDER BY id DESC ";
        SQLiteDatabase readableDatabase = databaseConnection.getDatabase();
        cursor = readableDatabase.rawQuery(selectQuery, new String[]{distributorCode, salesmanCode});

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    final OdometerReading odometerReading = new OdometerReading();
                    odometerReading.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                    // Every column read here is trimmed, so each one must hold a value in every
                    // matching row.
                    odometerReading.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                    odometerReading.setOdoSalesManCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")).trim());
                    odometerReading.setRefCode(cursor.getString(cursor.getColumnIndexOrThrow("refCode")).trim());

                    odometerReading.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")).trim());
                    odometerReading.setStartLatitude(cursor.getString(cursor.getColumnIndexOrThrow("startLatitude")).trim());
                    odometerReading.setStartLongitude(cursor.getString(cursor.getColumnIndexOrThrow("startLongitude")).trim());
                    odometerReading.setEndLatitude(cursor.getString(cursor.getColumnIndexOrThrow("endLatitude")).trim());
                    odometerReading.setEndLongitude(cursor.getString(cursor.getColumnIndexOrThrow("endLongitude")).trim());
                    odometerReading.setStartTime(cursor.getString(cursor.getColumnIndexOrThrow("startTime")).trim());
                    odometerReading.setEndTime(cursor.getString(cursor.getColumnIndexOrThrow("endTime")).trim());
                    odometerReading.setStartTimeMillis(cursor.getString(cursor.getColumnIndexOrThrow("startTimeMillis")).trim());
                    odometerReading.setEndTimeMillis(cursor.getString(cursor.getColumnIndexOrThrow("endTimeMillis")).trim());
                    odometerReading.setManualStartMeterReading(cursor.getString(cursor.getColumnIndexOrThrow("manualStartMeterReading")).trim());
                    odometerReading.setManualEndMeterReading(cursor.getString(cursor.getColumnIndexOrThrow("manualEndMeterReading")).trim());
                    odometerReading.setManualMeterReadingDiff(cursor.getString(cursor.getColumnIndexOrThrow("manualDiffMeterReading")).trim());
                    odometerReading.setTotalReadingKms(cursor.getString(cursor.getColumnIndexOrThrow("totalReadingKms")).trim());
                    odometerReading.setTotalKms(cursor.getString(cursor.getColumnIndexOrThrow("totalKms")).trim());
                    odometerReading.setSalesmanInputDistance(cursor.getString(cursor.getColumnIndexOrThrow("salesmanInputDistance")).trim());


                    odometerList.add(odometerReading);
                } while (cursor.moveToNext());
            }
        }

        // The cursor is closed only after the loop; an exception while reading rows skips this
        // close.
        if (cursor != null)
            cursor.close();
        return odometerList;

    }
    public Boolean hasOrderedThisMonth(ProductDbHelper ddh, String distributorCode,
                                        String salesmanCode, String customerCode) {
        // Any query failure is reported as false, so callers cannot tell an error from "no order
        // this month".
        Boolean pendingLocationUpdate = false;
        SQLiteDatabase db2 = ddh.getReadableDatabase();
        try {
            // orderDate is stored in milliseconds; compare against the start of the current month in seconds
            Cursor resupl1 = db2.rawQuery(
                    "SELECT * FROM r_prevOrderedProductDetails where distrCode =? AND salesmanCode =? AND customerCode =? AND cast(orderDate as int)/1000>=CAST(strftime('%s', date('now','start of month')) AS INT)",
                    new String[]{distributorCode, salesmanCode, customerCode});

            if (resupl1.getCount() > 0) {
                pendingLocationUpdate = true;
                resupl1.close();
            } else {
                pendingLocationUpdate = false;
                resupl1.close();

            }
        } catch (Exception ignore) {
            return false;
        }
        return pendingLocationUpdate;
    }
    public void deleteCompletedInvoiceDetails(DatabaseConnection databaseConnection) {
        String whereClause = "completeFlag=?";
        String whereArgs[] = {"N"};
        databaseConnection.getDatabase().delete("t_SalesReferenceInvoiceDetail",
                whereClause,
                whereArgs);
        // The database is closed after every call, so callers that still need it must reopen it.
        databaseConnection.closeDatabase();
    }
    /**
     * sessionNo is bound as text, so it is compared against the SessionNo column by SQLite's usual
     * affinity rules.
     */
    public List<OdometerReading> loadVanLocations(DatabaseConnection databaseConnection, String distributorCode, String salesmanCode, int sessionNo) {
        List<OdometerReading> vanLocationList = new ArrayList<>();
        Cursor cursor = null;
        String selectQuery = "SELECT latitude, longitude FROM t_VanSalesOdometer WHERE distrCode=? AND salesmanCode=? AND SessionNo=?";
        SQLiteDatabase readableDatabase = databaseConnection.getDatabase();
        cursor = readableDatabase.rawQuery(selectQuery, new String[]{distributorCode, salesmanCode, String.valueOf(sessionNo)});
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    final OdometerReading vanSaleLocation = new OdometerReading();
                    // Rows need non-null latitude and longitude because both values are trimmed.
                    vanSaleLocation.setLatitude(cursor.getString(cursor.getColumnIndexOrThrow("latitude")).trim());
                    vanSaleLocation.setLongitude(cursor.getString(cursor.getColumnIndexOrThrow("longitude")).trim());
                    vanLocationList.add(vanSaleLocation);
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null)
            cursor.close();
        return vanLocationList;
    }
    /**
     * Only rows for this invoice that are not yet uploaded (uploadFlag N) are removed; uploaded
     * rows stay.
     */
    public void deleteInvoiceDetails(DatabaseConnection databaseConnection, String refernceno) {
        String whereClause = "invoiceNumber=? and uploadFlag=?";
        String whereArgs[] = {refernceno, "N"};
        databaseConnection.getDatabase().delete("t_SalesReferenceInvoiceDetail",
                whereClause,
                whereArgs);
        databaseConnection.closeDatabase();
    }
    public List<OrderProduct> loadOpeningStock(ProductDbHelper ddh,
            String distrCode1)
    {
        List<OrderProduct> productsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only stock rows not yet uploaded for this distributor are loaded.
            cursor = ddh.getDatabase().rawQuery("SELECT * from t_Opening_Stock WHERE  distrcode = ? and upload = 'N'",
                            new String[]{distrCode1});
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        OrderProduct openingStockOrderProduct = new OrderProduct();
                        // The trimmed text columns must be non-null in every matching row.
                        openingStockOrderProduct.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")).trim());
                        openingStockOrderProduct.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());
                        openingStockOrderProduct.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("StockRefNo")).trim());
                        openingStockOrderProduct.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("StockTakeDate")).trim());
                        openingStockOrderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        openingStockOrderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        openingStockOrderProduct.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("StockQty")));
                        openingStockOrderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                        openingStockOrderProduct.setFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                        openingStockOrderProduct.setFreeUOM(cursor.getString(cursor.getColumnIndexOrThrow("freeUOM")));

                        openingStockOrderProduct.setUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty")));
                        openingStockOrderProduct.setUnSalUOM(cursor.getString(cursor.getColumnIndexOrThrow("UnSalUom")));

                        openingStockOrderProduct.setUnSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("UnSalQty2")));
                        openingStockOrderProduct.setUnSalUOM2(cursor.getString(cursor.getColumnIndexOrThrow("UnSalUom2")));

                        openingStockOrderProduct.setSalQty2(cursor.getInt(cursor.getColumnIndexOrThrow("SalQty2")));
                        openingStockOrderProduct.setSalUOM2(cursor.getString(cursor.getColumnIndexOrThrow("SalUom2")));

                        openingStockOrderProduct.setOfferQty2(cursor.getInt(cursor.getColumnIndexOrThrow("OfferQty2")));
                        openingStockOrderProduct.setOfferUOM2(cursor.getString(cursor.getColumnIndexOrThrow("OfferUom2")));

                        openingStockOrderProduct.setTotUnSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalUnSalQty")));
                        openingStockOrderProduct.setTotSalQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalSalQty")));
                        openingStockOrderProduct.setTotOfferQty(cursor.getInt(cursor.getColumnIndexOrThrow("TotalOfferQty")));

                        // BigDecimal.valueOf uses the double's shortest decimal form, so an MRP
                        // stored as 0.1 becomes exactly 0.1 rather than the long binary expansion
                        // of 0.1.
                        openingStockOrderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        openingStockOrderProduct.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));

                        productsList.add(openingStockOrderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is closed through the base class helper even if a column lookup throws.
            closeCursor(cursor);
        }
        return productsList;
    }
    public boolean isProductInLoadingStock(SQLiteDatabase sqLiteDatabase, String prodCode) {
        // LIMIT 1 is enough because only the existence of a row matters.
        Cursor cursor = sqLiteDatabase.rawQuery("select ProdCode from t_loadingStock where ProdCode =? limit 1", new String[]{prodCode});
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return true;
                }
            } catch (Exception e) {
                Log.d("TAG", "isProductExist: " + e.getMessage());
            }
        }
        return false;
    }
    public void deleteCashCollections(ProductDbHelper ddh, String distributorCode,
                               String salesmanCode, String routeCode,
                               String customerCode) {
        SQLiteDatabase db = ddh.getDatabase();

        // The upload value is fixed to N, so collections already uploaded are never deleted here.
        String[] arg = {distributorCode,
                salesmanCode,
                routeCode,
                customerCode,"N"};
        db.delete(
                "t_CashCollection",
                "distrCode=? and  salesmanCode=? and routeCode=? " +
                        "AND customerCode=? AND upload = ?",
                arg);
    }

    public void deleteChequeCollections(ProductDbHelper ddh, String distributorCode,
                                  String salesmanCode, String routeCode,
                                  String customerCode) {

        SQLiteDatabase db = ddh.getDatabase();
        // As with cash collections, only rows with upload = 'N' are removed.
        String[] arg = {distributorCode,
                salesmanCode,
                routeCode,
                customerCode,"N"};
        db.delete(
                "t_ChequeCollection",
                "distrCode=? and  salesmanCode=? " +
                        "and routeCode=? AND customerCode=? AND upload = ?",
                arg);
    }
}
