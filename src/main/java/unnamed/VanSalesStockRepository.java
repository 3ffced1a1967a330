/*
 * getProducts lists a distributor and salesman's van products joined to their not-yet-uploaded
 * loading rows, and reads conversion factors for each one. saveStockLoadingRequest first stores a
 * reference row and gets a stock number. For each detail with a positive received quantity, it
 * then either inserts a new t_loadingStock row or adds the load quantity and value to the row
 * already there for that product and batch. It always closes the database through
 * dbHelper.closeDatabase, even when a step throws. getConversionFactors uses its own readable
 * database and returns whatever it read before any failure.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.LinearLayout;

import com.lantalio.productsfa.main.stock.model.StockRequest;
import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Reads van-sales products with their pending loading stock and records stock loading requests in
 * t_loadingStock. The remaining StockHelper methods forward to StockViewHelper.
 */
public class VanSalesStockRepository implements StockHelper {

    /**
     * Returns an empty list when nothing matches. Check quantity, received quantity and stock
     * order value always start at zero; the joined uomId is copied as the stock UOM and is null
     * when no loading row matched.
     */
    public List<OrderProduct> getProducts(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        List<OrderProduct> arrayList = new ArrayList<>();
        Cursor rawQuery = null;
        try {
            // The LEFT JOIN keeps products that have no pending loading row. DefaultUomid: a
            // loading unit of GM, KG, ML or LT falls back to the product default, any other
            // loading unit is used as is, and no loading row gives the product default. Example:
            // 'KG' gives p.defaultuomid, 'BOX' gives 'BOX'. DISTINCT covers every selected column,
            // so a product with several differing pending rows appears more than once.
            rawQuery = dbHelper.getDatabase().rawQuery("SELECT Distinct(p.batchcode), p.prodcode,\n       p.prodname,\n       p.prodshortname,\n       p.prodhiervalname,\n       p.productHierPath,\n       p.productHierPathName,\n       p.brandcode,\n       p.brandname,\n       p.SellPrice,\n       p.mrp,\n       p.prodNetWgt,\n       p.prodWgtType,\n       ob.stockqty,\n       ob.stockstatus,\n       ob.uomid,\n       ob.ordervalue,\n       p.uomgroupid,\n       CASE\n         WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n         WHEN ob.uomid IS NOT NULL THEN ob.uomid\n         ELSE p.defaultuomid\n       END AS DefaultUomid\nFROM   m_Vansales_Products p\nLEFT JOIN        t_loadingStock ob\n              ON ob.prodcode = p.prodcode\n                 AND ob.BatchCode = p.BatchCode\n                 AND ob.distrcode = p.distrcode\n                 AND ob.salesmancode = p.salesmancode\n                 AND ob.upload = 'N'\nWHERE  p.distrcode = ? \n       AND p.salesmancode = ? \nORDER  BY p.prodname COLLATE nocase ASC  ", new String[]{distrCode, salesmanCode});
            if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
                do {
                    OrderProduct orderProduct = new OrderProduct();
                    // The trim calls need non-null batch code, product code, name and short name.
                    orderProduct.setProdBatchCode(rawQuery.getString(rawQuery.getColumnIndexOrThrow("BatchCode")).trim());
                    orderProduct.setProdCode(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ProdCode")).trim());
                    orderProduct.setProdName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ProdName")).trim());
                    orderProduct.setProdShortName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ProdShortName")).trim());
                    orderProduct.setSellPrice(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("SellPrice"))));
                    orderProduct.setMrp(BigDecimal.valueOf(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("MRP"))));
                    orderProduct.setNetWeight(rawQuery.getDouble(rawQuery.getColumnIndexOrThrow("prodNetWgt")));
                    orderProduct.setWeightType(rawQuery.getString(rawQuery.getColumnIndexOrThrow("prodWgtType")));
                    orderProduct.setProdHierValName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("ProdHierValName")));
                    orderProduct.setStockUomId(rawQuery.getString(rawQuery.getColumnIndexOrThrow("uomId")));
                    orderProduct.setUomGroupId(rawQuery.getString(rawQuery.getColumnIndexOrThrow("UomGroupId")));
                    orderProduct.setDefaultUomid(rawQuery.getString(rawQuery.getColumnIndexOrThrow("DefaultUomid")));
                    orderProduct.setBrandName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("brandName")));
                    orderProduct.setBrandCode(rawQuery.getString(rawQuery.getColumnIndexOrThrow("brandCode")));
                    orderProduct.setProductHierPathName(rawQuery.getString(rawQuery.getColumnIndexOrThrow("productHierPathName")));
                    orderProduct.setProductHierPath(rawQuery.getString(rawQuery.getColumnIndexOrThrow("productHierPath")));
                    orderProduct.setStockCheckQty(0.0d);
                    orderProduct.setReceivedQty(0.0d);
                    orderProduct.setStockOrderValue(BigDecimal.valueOf(0));
                    // Each product costs one extra query, read against m_Vansales_Products.
                    orderProduct.setConversionFactor(getConversionFactors(dbHelper, orderProduct.getProdCode(), "m_Vansales_Products"));
                    arrayList.add(orderProduct);
                } while (rawQuery.moveToNext());
            }
        } finally {
            if (rawQuery != null && !rawQuery.isClosed()) {
                rawQuery.close();
            }
        }
        return arrayList;
    }

    public void saveStockLoadingRequest(ProductDbHelper dbHelper, StockRequest stockRequest, String latitude, String longitude) {
        try {
            SQLiteDatabase database = dbHelper.getDatabase();
            String stockNo = insertLoadingRequestReference(database, stockRequest);
            for (StockRequestDetail stockRequestDetail : stockRequest.getStockRequestDetailsEntityList()) {
                // parseInt throws on a non-numeric quantity; that exception leaves the loop, and
                // only the finally block still runs. Details with zero or negative received
                // quantity are skipped, but the values written come from the load quantity.
                if (Integer.parseInt(stockRequestDetail.getReceivedStockQty()) > 0) {
                    // Matches on product code and batch code.
                    if (!isProductExist(database, stockRequestDetail.getProdCode(), stockRequestDetail.getProdBatchCode())) {
                        // A new row starts with received quantity 0, stock in hand and available
                        // quantity equal to the load quantity, status C and upload N, so
                        // getProducts will join it. startTime needs a numeric request date, or
                        // parseLong throws.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("invoiceNo", stockNo);
                        contentValues.put("distrCode", stockRequest.getDistrCode());
                        contentValues.put("salesmanCode", stockRequest.getDistrSalesmanCode());
                        contentValues.put("StockTakeDate", stockRequest.getReqStockDate());
                        contentValues.put("ProdCode", stockRequestDetail.getProdCode());
                        contentValues.put("ProdName", stockRequestDetail.getProdName());
                        contentValues.put("BatchCode", stockRequestDetail.getProdBatchCode());
                        contentValues.put("StockQty", stockRequestDetail.getStockLoadQty());
                        contentValues.put("recievedQty", "0");
                        contentValues.put("StockInHand", stockRequestDetail.getStockLoadQty());
                        contentValues.put("availQty", stockRequestDetail.getStockLoadQty());
                        contentValues.put("MRP", Double.valueOf(stockRequestDetail.getMrp()));
                        contentValues.put("SellPrice", Double.valueOf(stockRequestDetail.getSellPrice()));
                        contentValues.put("StockStatus", "C");
                        contentValues.put("OrderValue", Double.valueOf(stockRequestDetail.getStockLoadValue()));
                        // The UOM comes from StockViewHelper through getUomCode2.
                        contentValues.put("uomId", getUomCode2(stockRequestDetail.getProdCode()));
                        contentValues.put("lastOrdQty", Integer.valueOf(0));
                        contentValues.put("totOrdQty", "0");
                        contentValues.put("upload", "N");
                        contentValues.put("startTime", Long.valueOf(Long.parseLong(stockRequest.getReqStockDate())));
                        contentValues.put("endTime", DateUtils.getCurrentDateTime());
                        contentValues.put("latitude", latitude);
                        contentValues.put("longitude", longitude);
                        database.insert("t_loadingStock", null, contentValues);
                    } else {
                        // The existing row is matched on product and batch only, whatever its
                        // distributor, salesman or upload flag. Quantities go into the SQL as
                        // parsed ints and the value as a Double. Example: load "5" and value
                        // "120.5" give StockQty = StockQty + 5 and OrderValue = OrderValue +
                        // 120.5.
                        String[] strArr = new String[2];
                        strArr[0] = stockRequestDetail.getProdCode();
                        strArr[1] = stockRequestDetail.getProdBatchCode();
                        StringBuilder sb = new StringBuilder();
                        sb.append("update t_loadingStock set StockQty = StockQty + ");
                        sb.append(Integer.parseInt(stockRequestDetail.getStockLoadQty()));
                        sb.append(" , StockInHand = StockInHand + ");
                        sb.append(Integer.parseInt(stockRequestDetail.getStockLoadQty()));
                        sb.append(" , availQty = availQty + ");
                        sb.append(Integer.parseInt(stockRequestDetail.getStockLoadQty()));
                        sb.append(" , OrderValue = OrderValue + ");
                        sb.append(Double.valueOf(stockRequestDetail.getStockLoadValue()));
                        sb.append(" WHERE ProdCode =? ");
                        sb.append(" AND BatchCode =? ");
                        // The update runs when the cursor is first read by getCount().
                        Cursor rawQuery = database.rawQuery(sb.toString(), strArr);
                        if (rawQuery != null) {
                            rawQuery.getCount();
                            rawQuery.close();
                        }
                    }
                }
            }
        } finally {
            // Runs on success and on failure, so callers must not reuse this database afterwards.
            dbHelper.closeDatabase();
        }
    }

    /**
     * Writes one reference row and returns the stock number. Any failure is logged and swallowed,
     * and the return is what was fetched so far, "" if the fetch itself failed, so loading rows
     * can end up with an empty invoiceNo.
     */
    private String insertLoadingRequestReference(SQLiteDatabase database, StockRequest stockRequest) {
        String stockNo = "";
        try {
            // Once a number is stored, every later request reuses it; the request's own number is
            // stored separately as stockRefNo.
            stockNo = fetchStockNo(database);
            ContentValues contentValues = new ContentValues();
            contentValues.put("cmpCode", stockRequest.getCmpCode());
            contentValues.put("distrCode", stockRequest.getDistrCode());
            contentValues.put("distrSalesmanCode", stockRequest.getDistrSalesmanCode());
            String tag = "TAG";
            Log.d(tag, "insertLoadingRequestReference: BEFORE " + stockRequest.getReqStockNo());
            contentValues.put("stockNo", stockNo);
            Log.d(tag, "insertLoadingRequestReference: AFTER" + stockRequest.getReqStockNo());
            contentValues.put("stockRefNo", stockRequest.getReqStockNo());
            contentValues.put("upload", "N");
            database.insert("t_StockLoadingRequestReference", null, contentValues);
        } catch (Exception e) {
            Log.d("TAG", "insertLoadingRequestReference: " + e.getMessage());
        }
        return stockNo;
    }

    // Reuses the stored stock number, or a new random one when none is stored yet.
    private String fetchStockNo(SQLiteDatabase database) {
        // The UUID is built up front and dropped when a stored number exists.
        String stockNo = UUID.randomUUID().toString();
        Cursor rawQuery = database.rawQuery("select stockNo from t_StockLoadingRequestReference limit 1", null);
        if (rawQuery != null && rawQuery.getCount() > 0 && rawQuery.moveToFirst()) {
            stockNo = rawQuery.getString(rawQuery.getColumnIndexOrThrow("stockNo"));
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        return stockNo;
    }

    /**
     * True when a loading row has this product and batch code. A failure while counting is logged
     * and reported as false.
     */
    public boolean isProductExist(SQLiteDatabase database, String prodCode, String batchCode) {
        Cursor rawQuery = database.rawQuery("select ProdCode from t_loadingStock where ProdCode =? AND BatchCode =? limit 1", new String[]{prodCode, batchCode});
        if (rawQuery != null) {
            try {
                // The finally block closes the cursor even on the early return of true.
                if (rawQuery.getCount() > 0) {
                    return true;
                }
            } catch (Exception e) {
                Log.d("TAG", "isProductExist: " + e.getMessage());
            } finally {
                rawQuery.close();
            }
        }
        return false;
    }

    /**
     * Maps each UOM code to its integer factor for one product, using the query SqlQueries builds
     * for tableName with prodCode bound. A repeated code keeps the later row. A factor that is not
     * an integer makes Integer.valueOf throw; that is logged and the rows read so far are
     * returned. No rows gives an empty map.
     */
    public static Map<String, Integer> getConversionFactors(ProductDbHelper productDbHelper, String prodCode, String tableName) {
        Map<String, Integer> hashMap = new HashMap<>();
        SQLiteDatabase readableDatabase = productDbHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery(SqlQueries.conversionFactorQuery(tableName), new String[]{prodCode});
            // Column indexes are looked up once, before the loop.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("uomCode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("conversionFactor");
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    hashMap.put(cursor.getString(columnIndexOrThrow), Integer.valueOf(cursor.getString(columnIndexOrThrow2)));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logException("TAG", "getConversionFactor: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return hashMap;
    }

    /**
     * These overrides pass this instance to the matching StockViewHelper method.
     */
    @Override
    public ArrayList getItemArrayList(String key) {
        return StockViewHelper.getUomCodes(this, key);
    }

    @Override
    public Drawable getDrawable(Context context, String key) {
        return StockViewHelper.getStatusBackground(this, context, key);
    }

    @Override
    public void processMap(HashMap map) {
        StockViewHelper.setConversionMap(this, map);
    }

    /**
     * Shows the stock loading summary through StockViewHelper; nothing is written to the database
     * in this class here.
     */
    @Override
    public void saveStockRequest(BaseActivity databaseHelper, StockRequest stockRequest, String key) {
        StockViewHelper.showStockLoadingSummary(this, databaseHelper, stockRequest, key);
    }

    @Override
    public String getStringValue(Context context, String key) {
        return StockViewHelper.getStatusText(this, context, key);
    }

    @Override
    public List getItemList(String key) {
        return StockViewHelper.getConversionList(this, key);
    }

    @Override
    public void populateLayout(Context context, String key, LinearLayout layout, int position) {
        StockViewHelper.addCell(this, context, key, layout, position);
    }

    @Override
    public UomConversion getResult(String key) {
        // Largest UOM for the key; getSecondaryResult returns the smallest.
        return StockViewHelper.getLargestUom(this, key);
    }

    @Override
    public String getUomCode2(String prodCode) {
        // saveStockLoadingRequest uses this for each inserted row's uomId.
        return StockViewHelper.getUomCode2(this, prodCode);
    }

    @Override
    public UomConversion getSecondaryResult(String key) {
        return StockViewHelper.getSmallestUom(this, key);
    }
}
