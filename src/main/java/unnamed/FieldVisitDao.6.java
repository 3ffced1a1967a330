package unnamed;

import android.database.Cursor;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only queries over orders, retailers and visits for the field sales screens. Every cursor is
 * closed before a method returns normally.
 */
public class FieldVisitDao {
    /**
     * Log tag for exceptions reported through SalesHelper.
     */
    private static final String TAG;

    private String customerName = "";

    /**
     * True when at least one t_NewRetailer row matches distributor, mobile number and salesman
     * together. Duplicate rows still give true.
     */
    public boolean existsNewRetailer(DatabaseHelper2 dbHelper, String distrCode, String mobileNumber,
                                     String salesmanCode) {
        // Only the row count is used, so the selected columns do not matter.
        Cursor cursor = dbHelper.getDatabase().rawQuery("SELECT * FROM t_NewRetailer WHERE distrCode=? and mobileNumber=? AND salesmanCode =? ",
                new String[]{distrCode,mobileNumber, salesmanCode});
        if (cursor != null && cursor.getCount() > 0) {
            closeCursor(cursor);
            return true;
        }
        closeCursor(cursor);
        return false;
    }

    /**
     * Builds one OrderProduct per invoice, with amounts summed over its order lines. Only lines
     * with OrderQty above zero and completeflag 'Y' are counted. cartType is compared
     * case-insensitively and must not be null. A null routeCode or "0" means all routes. The list
     * is empty, never null, when nothing matches.
     */
    public List<OrderProduct> getOrderSummaries(DatabaseHelper2 dbHelper, String distrCode,
                                                String salesmanCode, String routeCode, String cartType) {
        List<OrderProduct> list = new ArrayList<>();

        String sql;
        String[] args = null;

        // args stays null here and for MDSR, so the built SQL must carry no '?' placeholders.
        if (cartType.equalsIgnoreCase("OTC")){
            sql = buildRouteOrderSummaryQuery();
        }else if (cartType.equalsIgnoreCase("MDSR")){
            sql = buildOrderSummaryQuery(salesmanCode);
        }else {
            // Orders of known retailers, plus orders of new retailers not yet in m_retailer
            if (routeCode != null && !routeCode.equalsIgnoreCase("0")) {
                // Rows from known retailers in m_retailer are unioned with rows from new retailers
                // in t_NewRetailer. The second half skips retailer codes already in m_retailer, so
                // an invoice is not listed twice with different address columns. UNION matches
                // columns by position, so both SELECTs must keep the same column count and order.
                // Result names come from the first SELECT, and ORDER BY upload sorts the whole
                // union.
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
                // Six arguments, three for each half of the union, in the order distributor,
                // salesman, route to match the placeholders. String.valueOf turns a null code into
                // the text "null" rather than a null bind argument.
                args = new String[]{String.valueOf(distrCode), String.valueOf(salesmanCode), String.valueOf(routeCode),
                        String.valueOf(distrCode), String.valueOf(salesmanCode), String.valueOf(routeCode)};
            } else {
                // With no usable route, every route of the salesman is included. This is the same
                // union as above without the route filter, so both halves must stay
                // column-aligned.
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
                // Four arguments, distributor and salesman for each half, in placeholder order.
                args = new String[]{String.valueOf(distrCode), String.valueOf(salesmanCode),
                        String.valueOf(distrCode), String.valueOf(salesmanCode)};
            }
        }

        // For OTC and MDSR, args is null, so the SQL is run with no bound values.
        Cursor cursor = dbHelper.getDatabase().rawQuery(sql, args);

        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {

                OrderProduct list1 = new OrderProduct();

                list1.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                list1.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                list1.setRetailerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                list1.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                list1.setRouteName(cursor.getString(cursor.getColumnIndexOrThrow("routeName")));
                list1.setOrderDate(cursor.getString(cursor.getColumnIndexOrThrow("OrderDate")));
                // BigDecimal.valueOf uses the double's shortest decimal form, so a stored 0.1
                // becomes 0.1 and not its binary expansion. A NULL sum reads as 0.
                list1.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                list1.setTotalAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("totalordervalue"))));
                list1.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                list1.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));

                list1.setCgstperc(cursor.getInt(cursor.getColumnIndexOrThrow("CGSTPerc")));
                list1.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                list1.setSgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("SGSTPerc")));
                list1.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                list1.setIgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("IGSTPerc")));
                list1.setIgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTValue"))));
                list1.setUtgstPerc(cursor.getInt(cursor.getColumnIndexOrThrow("UTGSTPerc")));
                list1.setUtgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTValue"))));

                list1.setNoOfItems(cursor.getInt(cursor.getColumnIndexOrThrow("productcount")));
                list1.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("invoiceNo")));
                list1.setSchemeAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("discountAmt"))));
                list1.setTax(cursor.getDouble(cursor.getColumnIndexOrThrow("taxAmt")));
                // The upload flag of the invoice is carried in the GRN status field.
                list1.setGrnStatus(cursor.getString(cursor.getColumnIndexOrThrow("upload")));
                list1.setlGrossAmt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("grossAmount"))));

                // MDSR rows leave address, channel and mobile blank. The MDSR query therefore
                // needs no retailerAddr1, channelCode or rtrMobileNo columns, which
                // getColumnIndexOrThrow would otherwise require.
                if (cartType.equalsIgnoreCase("MDSR")) {
                    list1.setAddress("");
                    list1.setChannelName("");
                    list1.setMobileNo("");
                } else {
                    list1.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("retailerAddr1")));
                    // The channel code is resolved once per row. A NULL channelCode makes trim
                    // throw and aborts the whole list.
                    String channelName = getChannelName(dbHelper, cursor.getString(cursor.getColumnIndexOrThrow("channelCode")).trim());
                    list1.setChannelName(channelName);
                    list1.setMobileNo(cursor.getString(cursor.getColumnIndexOrThrow("rtrMobileNo")));
                }

                list.add(list1);
            }
        }
        closeCursor(cursor);
        // The database is released only after the cursor is closed.
        dbHelper.releaseDatabase();
        return list;
    }

    /**
     * Counts visits of the distributor and salesman where at least one activity flag is 'Y'.
     * count(*) always yields one row, so the loop body runs once, and 0 is returned if no row is
     * read.
     */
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

    /**
     * Returns true only when a completed order row (completeFlag 'Y') for the route and retailer
     * has not yet been uploaded (upload 'N'). Any exception is logged and reported as false.
     */
    public boolean isOrderCompleted(DatabaseHelper2 dbHelper, String routeCode,
                                    String retailerCode, String orderTableName) {
        boolean isOrderData = false;
        try {
            // The table name is joined into the SQL text because it cannot be bound as a
            // parameter. orderTableName must therefore be a plain table name.
            String sql = "SELECT * from " + orderTableName +
                    " WHERE routeCode =? " +
                    "AND RetlrCode =? AND completeFlag=? AND upload=?";
            // Arguments follow the placeholders: route, retailer, completeFlag 'Y', upload 'N'.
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

    /**
     * Returns the line items of one invoice, matched by invoiceNo alone. The result is empty,
     * never null, when the invoice has no completed lines with quantity.
     */
    public List<OrderProduct> getInvoiceLineItems(DatabaseHelper2 dbHelper, String distrCode,
                                                  String companyCode, String invoiceNo, String cartType) {
        List<OrderProduct> itemList = new ArrayList<>();

        // By default, lines of the invoice are merged per product, unit and batch, with quantities
        // and amounts summed.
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

        // OTC reads one row per order line with no grouping. Product names and prices come from
        // m_Products, reduced to one row per prodcode and BatchCode so the join cannot repeat an
        // order line.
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

                // A negative result is stored as zero below. For example, OrderValue 100,
                // primaryDiscOrderValue 90 and schemeAmount 5 give 15, while 100 - 120 + 5 = -15
                // becomes 0.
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

                // Only a positive scheme amount is kept, so a line never shows a negative
                // discount.
                if (schemeAmount > 0)
                    orderProduct.setSchemeAmount(BigDecimal.valueOf(schemeAmount));
                else
                    orderProduct.setSchemeAmount(BigDecimal.valueOf(0.0));

                // Rates here are read as doubles, keeping any fraction.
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
}
