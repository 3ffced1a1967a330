/*
 * Builds cash, product and stock reports from the local sales database through raw SQL. The two
 * counters return a single string at once, and the two observable factories defer their load
 * methods until subscription. Each load walks its cursor into StockReportItem objects, formatting
 * the numeric columns through StockReportService.formatValue. Every method closes its cursor in
 * finally, whether the query succeeds or fails.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.lantalio.productsfa.main.stockreports.model.StockReportItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class ReportLoader {
    /**
     * Returns an empty string when value is null or empty; otherwise it returns value unchanged.
     */
    public static String emptyToDefault(StockReportService receiver, String value) {
        return (TextUtils.isEmpty(value)) ? "" : value;
    }

    /**
     * Counts non-null customerCode rows in t_CashCollection and returns the count as text; an
     * empty table gives "0", and a failed query gives "".
     */
    public static String cashOutletCount(StockReportService receiver, ProductDbHelper dbHelper) {
        String outletCount = "";
        Cursor cursor = null;
        try {
            String query = "select count(customerCode) as outletCount from t_CashCollection";

            cursor = dbHelper.getDatabase().rawQuery(query, null);
            // count always yields exactly one row, so this guard mainly covers a null cursor or a
            // failed moveToFirst.
            if (cursor != null && (cursor.getCount() > 0) && cursor.moveToFirst()) {
                outletCount = cursor.getString(cursor.getColumnIndexOrThrow("outletCount"));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError("TAG", e.getMessage());
        } finally {
            // The cursor is closed on every path, including after a logged exception.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return outletCount;
    }

    public static Observable productReportObservable(StockReportService receiver, ProductDbHelper dbHelper) {
        // Observable.create defers the work, so the query runs on each subscription, on whatever
        // thread the subscriber uses.
        return Observable.create(emitter -> loadProductReport(receiver, dbHelper, emitter));
    }

    public static Observable stockReportObservable(StockReportService receiver, ProductDbHelper dbHelper, boolean vansales) {
        return Observable.create(emitter -> loadStockReport(receiver, vansales, dbHelper, emitter));
    }

    /**
     * Sums cashAmt over t_CashCollection. An empty table still returns one row whose sum is SQL
     * NULL, so the result is then null rather than "". A failed query gives "".
     */
    public static String totalCashAmount(StockReportService receiver, ProductDbHelper dbHelper) {
        String totalAmount = "";
        Cursor cursor = null;
        try {
            String query = "select sum(cashAmt) as totalAmt from t_CashCollection";

            cursor = dbHelper.getDatabase().rawQuery(query, null);
            if (cursor != null && (cursor.getCount() > 0) && cursor.moveToFirst()) {
                totalAmount = cursor.getString(cursor.getColumnIndexOrThrow("totalAmt"));
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logError("TAG", e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return totalAmount;
    }

    /**
     * Emits one item per billed retailer, or passes the error on if anything throws. An empty
     * result emits no list, only completion.
     */
    public static void loadProductReport(StockReportService receiver, ProductDbHelper dbHelper, ObservableEmitter emitter) {
        List productReportList = new ArrayList();
        Cursor cursor = null;
        try {
            // Groups billing rows per retailer, summing orderValue and conversionFactor and
            // counting rows as lpc. Sales returns are pre-summed per retailer in a subquery, so
            // that join adds at most one row per retailer. Cash and retailer name are left-joined,
            // so retailers without them still appear with NULL columns.
            String queryData = "SELECT DISTINCT (bl.RetlrCode), sum(bl.orderValue) as orderValue, sum(bl.conversionFactor) as conversionFactor, count(bl.RetlrCode) as lpc," +
                    "cc.cashAmt, sr.SalQty, sr.UnSalQty, rt.customerName FROM t_billing bl LEFT join t_CashCollection cc on cc.customerCode = bl.RetlrCode " +
                    "LEFT JOIN (SELECT RetlrCode, sum(SalQty) as SalQty, sum(UnSalQty) as UnSalQty from t_SalesReturn GROUP by RetlrCode ) sr on sr" +
                    ".RetlrCode = bl.RetlrCode LEFT JOIN m_retailer rt on rt.customerCode = bl.RetlrCode group by bl.RetlrCode";
            cursor = dbHelper.getDatabase().rawQuery(queryData, null);
            // moveToFirst must succeed before the do-while reads the first row.
            if (cursor != null && (cursor.getCount() > 0) && cursor.moveToFirst()) {

                do {
                    StockReportItem reportItem = new StockReportItem();
                    // Every column, the retailer code and name included, goes through formatValue.
                    // A NULL from a left join reaches it as a null string. A missing alias makes
                    // getColumnIndexOrThrow throw, which is routed to onError.
                    reportItem.setLpc(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("lpc"))));
                    reportItem.setSalesValue(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("orderValue"))));
                    reportItem.setRetailerCode(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("RetlrCode"))));
                    reportItem.setRetailerName(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("customerName"))));
                    reportItem.setCashCollection(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("cashAmt"))));
                    reportItem.setSrSalesQty(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("SalQty"))));
                    reportItem.setSrUnSalesQty(receiver.formatValue(cursor.getString(cursor.getColumnIndexOrThrow("UnSalQty"))));
                    productReportList.add(reportItem);
                } while (cursor.moveToNext());
                // The whole list is emitted once as a single item, and only when at least one row
                // was read.
                emitter.onNext(productReportList);
            }
            // Completion follows the list, or stands alone when there are no rows. It is not
            // reached if an exception was thrown earlier, because onError is signalled instead.
            emitter.onComplete();

        } catch (Exception exception) {
            // The exception is passed to the emitter and logged.
            emitter.onError(exception);
            Log.d("TAG", "getProductReport: " + exception.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }

    }

    /**
     * Emits one list of per-product stock rows, then completes; vansales only chooses which
     * product master table the query joins.
     */
    public static void loadStockReport(StockReportService receiver, boolean vansales, ProductDbHelper dbHelper, ObservableEmitter emitter) {
        List<StockReportItem> stockReportList = new ArrayList();
        Cursor cSr = null;
        try {
            String queryGetSrReport = "";
            // The first branch covers products with loading stock. It derives saledQty as
            // StockInHand minus availQty and saledValue as that times the loading SellPrice, so
            // stock 10, available 4 and price 25 give 6 and 150. The second branch adds products
            // that have returns but no loading stock, with the stock columns set to the literal
            // "0".
            String defaultGetSrReport = "SELECT * from (SELECT ps.ProdCode as prodCode, ps.ProdName as prodName,ps.MRP as MRP,ps.SellPrice as " +
                    "SellPrice," +
                    " ls.StockInHand, (ls.StockInHand - ls.availQty) as saledQty,\n" +
                    "            (ls.StockInHand - ls.availQty)*ls.SellPrice as saledValue,\n" +
                    "            ls.availQty, \n" +
                    "\t\t\tsum(sr.SalQty) as SalQty, sum(sr.SalQty) * ls.SellPrice as salValue,\n" +
                    "            sum(sr.UnSalQty) as UnSalQty, sum(sr.UnSalQty) * ls.SellPrice as UnSalValue\n" +
                    "            from t_loadingStock ls \n" +
                    "\t\t\tLEFT JOIN t_SalesReturn sr on sr.prodCode = ls.prodCode\n" +
                    "\t\t\tINNER join m_Products ps on ls.prodCode = ps.prodCode \n" +
                    "\t\t\tgroup by ls.ProdCode\n" +
                    "                        UNION ALL\n" +
                    "                        SELECT ps.prodCode, ps.prodName, ps.MRP,ps.SellPrice,\"0\" as StockInHand, \"0\" as saledQty, " +
                    "\"0\" as saledValue,\n" +
                    "            \"0\" as availQty, \n" +
                    "                                   sum(sr.SalQty) as SalQty, sum(sr.SalQty) * ps.SellPrice as salValue,\n" +
                    "            sum(sr.UnSalQty) as UnSalQty, sum(sr.UnSalQty) * ps.SellPrice as UnSalValue\n" +
                    "                                   from t_SalesReturn sr \n" +
                    "                                   INNER join m_Products ps on sr.prodCode = ps.prodCode \n" +
                    "                                   WHERE NOT EXISTS (SELECT 1 FROM t_loadingStock ls2 WHERE ls2.prodCode = sr.prodCode) \n" +
                    "                                   group by ps.ProdCode ) \n" +
                    "                       group by ProdCode";

            // Same query as the default one, but products come from m_Vansales_Products.
            String vanGetSrReport = "SELECT * from (SELECT ps.ProdCode as prodCode, ps.ProdName as prodName,ps.MRP as MRP,ps.SellPrice as " +
                    "SellPrice," +
                    " ls.StockInHand, (ls.StockInHand - ls.availQty) as saledQty,\n" +
                    "            (ls.StockInHand - ls.availQty)*ls.SellPrice as saledValue,\n" +
                    "            ls.availQty, \n" +
                    "\t\t\tsum(sr.SalQty) as SalQty, sum(sr.SalQty) * ls.SellPrice as salValue,\n" +
                    "            sum(sr.UnSalQty) as UnSalQty, sum(sr.UnSalQty) * ls.SellPrice as UnSalValue\n" +
                    "            from t_loadingStock ls \n" +
                    "\t\t\tLEFT JOIN t_SalesReturn sr on sr.prodCode = ls.prodCode\n" +
                    "\t\t\tINNER join m_Vansales_Products ps on ls.prodCode = ps.prodCode \n" +
                    "\t\t\tgroup by ls.ProdCode\n" +
                    "                        UNION ALL\n" +
                    "                        SELECT ps.prodCode, ps.prodName, ps.MRP,ps.SellPrice,\"0\" as StockInHand, \"0\" as saledQty, " +
                    "\"0\" as saledValue,\n" +
                    "            \"0\" as availQty, \n" +
                    "                                   sum(sr.SalQty) as SalQty, sum(sr.SalQty) * ps.SellPrice as salValue,\n" +
                    "            sum(sr.UnSalQty) as UnSalQty, sum(sr.UnSalQty) * ps.SellPrice as UnSalValue\n" +
                    "                                   from t_SalesReturn sr \n" +
                    "                                   INNER join m_Vansales_Products ps on sr.prodCode = ps.prodCode \n" +
                    "                                   WHERE NOT EXISTS (SELECT 1 FROM t_loadingStock ls2 WHERE ls2.prodCode = sr.prodCode) \n" +
                    "                                   group by ps.ProdCode ) \n" +
                    "                       group by ProdCode";

            // Only the product table differs between the two queries, so the column aliases read
            // below are valid for either choice.
            queryGetSrReport = vansales ? vanGetSrReport : defaultGetSrReport;

            cSr = dbHelper.getDatabase().rawQuery(queryGetSrReport, null);
            if (cSr != null && (cSr.getCount() > 0) && cSr.moveToFirst()) {

                do {
                    StockReportItem stockReportItem = new StockReportItem();
                    stockReportItem.setProductCode((cSr.getString(cSr.getColumnIndexOrThrow("prodCode"))));
                    stockReportItem.setProductName((cSr.getString(cSr.getColumnIndexOrThrow("prodName"))));
                    // Identity, stock and price columns are stored as read. The quantity and value
                    // columns below go through formatValue, and a product with no returns passes
                    // null sums there.
                    stockReportItem.setStockInHand((cSr.getString(cSr.getColumnIndexOrThrow("StockInHand"))));
                    stockReportItem.setAvailableQty((cSr.getString(cSr.getColumnIndexOrThrow("availQty"))));
                    stockReportItem.setMrp((cSr.getString(cSr.getColumnIndexOrThrow("MRP"))));
                    stockReportItem.setSellingPrice((cSr.getString(cSr.getColumnIndexOrThrow("SellPrice"))));
                    stockReportItem.setSalesQty(receiver.formatValue(cSr.getString(cSr.getColumnIndexOrThrow("saledQty"))));
                    stockReportItem.setSalesValue(receiver.formatValue(cSr.getString(cSr.getColumnIndexOrThrow("saledValue"))));
                    stockReportItem.setSrSalesQty(receiver.formatValue(cSr.getString(cSr.getColumnIndexOrThrow("SalQty"))));
                    stockReportItem.setSrSalesVal(receiver.formatValue(cSr.getString(cSr.getColumnIndexOrThrow("salValue"))));
                    stockReportItem.setSrUnSalesQty(receiver.formatValue(cSr.getString(cSr.getColumnIndexOrThrow("UnSalQty"))));
                    stockReportItem.setSrUnSalesVal(receiver.formatValue(cSr.getString(cSr.getColumnIndexOrThrow("UnSalValue"))));
                    stockReportList.add(stockReportItem);
                } while (cSr.moveToNext());

                // As in the product report, the list is emitted once and only when rows exist.
                emitter.onNext(stockReportList);
            }
            emitter.onComplete();
        } catch (Exception exception) {
            // onError replaces onComplete on any exception, including a bad column alias; the
            // cursor is still closed in finally.
            emitter.onError(exception);
            Log.d("TAG", "getProductReport: " + exception.getMessage());

        } finally {
            if (cSr != null && !cSr.isClosed()) cSr.close();
        }

    }
}
