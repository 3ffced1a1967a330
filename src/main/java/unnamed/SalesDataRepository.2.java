package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the van-sales product, billing, closing-stock and UOM tables into OrderProduct lists, and
 * updates a few status columns. Every query here filters by distributor code, and most also filter
 * by salesman code.
 */
public class SalesDataRepository extends SchemeRepository {
    private static final String TAG;


    /**
     * Builds one OrderProduct per product batch of the given distributor and salesman, with any
     * open billing line for this route and retailer attached. The flag chooses how loading stock
     * is joined. With it set, every product row is kept even when it has no loading stock. Without
     * it, only products that have a confirmed loading-stock row are returned.
     */
    List<OrderProduct> loadOrderProducts(ProductDbHelper db, String distrCode, String salesmanCode,
                                         String routeCode, String customerId, boolean isLoadingStock) {
        String sql;
        List<OrderProduct> orderProducts = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (isLoadingStock) {
                // LEFT JOIN keeps products with no confirmed ('C') loading stock that is not yet
                // uploaded. Their loadstock column is NULL, and the cursor getters further down
                // then read it as 0 for stock in hand, available quantity and stock check
                // quantity. DISTINCT applies to the whole selected row, not just batchcode.
                // Identical rows produced by the joins are collapsed to one. The billing join
                // takes only incomplete, not-uploaded lines (completeFlag and upload both 'N'). If
                // no such line exists, every ob.* column is NULL. The DefaultUomid CASE falls back
                // to the product default when the billing UOM is GM, KG, ML or LT. For example, a
                // billed 'KG' line yields p.defaultuomid, a billed 'CS' line yields 'CS', and no
                // billing line yields p.defaultuomid. Products are sorted by name ignoring case.
                sql = "SELECT DISTINCT(p.batchcode),\n" +
                        "               p.prodcode,\n" +
                        "               p.prodname,\n" +
                        "               p.prodshortname,\n" +
                        "               p.prodhiervalname,\n" +
                        "               p.productHierPath,\n" +
                        "               p.productHierPathName,\n" +
                        "               p.brandName,\n" +
                        "               p.brandCode,\n" +
                        "               p.sellprice,\n" +
                        "               p.mrp,\n" +
                        "               p.primaryDisc,\n" +
                        "               p.prodNetWgt,\n" +
                        "               p.prodWgtType,\n" +
                        "               ob.OrderQty,\n" +
                        "               ob.uomid,\n" +
                        "               ob.orderstatus,\n" +
                        "               ob.remarks,\n" +
                        "               ob.ordervalue,\n" +
                        "               ob.primaryDiscOrderValue,\n" +
                        "               ob.conversionfactor,\n" +
                        "               ob.freeqty,\n" +
                        "               ob.focQty,\n" +
                        "               ob.freeQtyInputStr,\n" +
                        "               um.uomCode,\n" +
                        "               ls.availQty   AS loadstock,\n" +
                        "               pc.category,\n" +
                        "               p.uomgroupid,\n" +
                        "               CASE\n" +
                        "                 WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                        "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                        "                 ELSE p.defaultuomid\n" +
                        "               END           AS DefaultUomid\n" +
                        "FROM   m_Vansales_Products p\n" +
                        "       \n" +
                        "       LEFT JOIN t_loadingStock ls\n" +
                        "               ON ls.prodcode = p.prodcode\n" +
                        "                  AND ls.batchcode = p.batchcode\n" +
                        "                  AND ls.distrcode = p.distrcode\n" +
                        "                  AND ls.salesmancode = p.salesmancode\n" +
                        "                  AND ls.StockStatus = 'C'\n" +
                        "                  AND ls.upload = 'N'\n" +
                        "       LEFT JOIN t_billing ob\n" +
                        "              ON ob.prodcode = p.prodcode\n" +
                        "                 AND ob.batchcode = p.batchcode\n" +
                        "                 AND ob.distrcode = p.distrcode\n" +
                        "                 AND ob.salesmancode = p.salesmancode\n" +
                        "                 AND ob.routecode = ? \n" +
                        "                 AND ob.retlrcode = ? \n" +
                        "                 AND ob.completeFlag = 'N' \n" +
                        "                 AND ob.upload = 'N'\n" +
                        "       LEFT JOIN m_ProductCategory pc\n" +
                        "              ON pc.prodcode = p.prodcode\n" +
                        "       LEFT JOIN m_RetailerCategoryId rc\n" +
                        "              ON rc.distrcode = p.distrcode\n" +
                        "                 AND rc.salesmancode = p.salesmancode\n" +
                        "                 AND rc.routecode = ? \n" +
                        "                 AND rc.retlrcode = ? \n" +
                        "       LEFT JOIN m_Vansales_UomMaster um\n" +
                        "              ON um.distrcode = p.distrcode\n" +
                        "                 AND um.salesmancode = p.salesmancode\n" +
                        "                 AND um.prodCode = p.prodCode\n" +
                        "                 AND um.baseUom = 'Y'\n" +
                        "WHERE  p.distrcode = ? \n" +
                        "       AND p.salesmancode = ?  ORDER By p.prodname COLLATE nocase ASC";
                // Bind order must follow the placeholder order in the SQL: route and retailer for
                // the billing join, then route and retailer for the retailer-category join, then
                // distributor and salesman for the WHERE clause. Reordering the joins means
                // reordering these arguments.
                cursor = db.getReadableDatabase().rawQuery(sql, new String[]{routeCode, customerId, routeCode, customerId, distrCode, salesmanCode});
            } else {
                // Same select list as the loading-stock query, but with an INNER JOIN on loading
                // stock. Only batches with a confirmed ('C') stock row appear here. Unlike the
                // other branch, this join does not filter on the stock row's upload flag.
                sql = "SELECT DISTINCT(p.batchcode),\n" +
                        "               p.prodcode,\n" +
                        "               p.prodname,\n" +
                        "               p.prodshortname,\n" +
                        "               p.prodhiervalname,\n" +
                        "               p.productHierPath,\n" +
                        "               p.productHierPathName,\n" +
                        "               p.brandName,\n" +
                        "               p.brandCode,\n" +
                        "               p.sellprice,\n" +
                        "               p.mrp,\n" +
                        "               p.primaryDisc,\n" +
                        "               p.prodNetWgt,\n" +
                        "               p.prodWgtType,\n" +
                        "               ob.OrderQty,\n" +
                        "               ob.uomid,\n" +
                        "               ob.orderstatus,\n" +
                        "               ob.remarks,\n" +
                        "               ob.ordervalue,\n" +
                        "               ob.primaryDiscOrderValue,\n" +
                        "               ob.conversionfactor,\n" +
                        "               ob.freeqty,\n" +
                        "               ob.focQty,\n" +
                        "               ob.freeQtyInputStr,\n" +
                        "               um.uomCode,\n" +
                        "               ls.availQty   AS loadstock,\n" +
                        "               pc.category,\n" +
                        "               p.uomgroupid,\n" +
                        "               CASE\n" +
                        "                 WHEN ob.uomid IS NOT NULL AND ob.uomid   IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                        "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                        "                 ELSE p.defaultuomid\n" +
                        "               END           AS DefaultUomid\n" +
                        "FROM   m_Vansales_Products p\n" +
                        "       \n" +
                        "       INNER JOIN t_loadingStock ls\n" +
                        "               ON ls.prodcode = p.prodcode\n" +
                        "                  AND ls.batchcode = p.batchcode\n" +
                        "                  AND ls.distrcode = p.distrcode\n" +
                        "                  AND ls.salesmancode = p.salesmancode\n" +
                        "                  AND ls.StockStatus = 'C'\n" +
                        "       LEFT JOIN t_billing ob\n" +
                        "              ON ob.prodcode = p.prodcode\n" +
                        "                 AND ob.batchcode = p.batchcode\n" +
                        "                 AND ob.distrcode = p.distrcode\n" +
                        "                 AND ob.salesmancode = p.salesmancode\n" +
                        "                 AND ob.routecode = ? \n" +
                        "                 AND ob.retlrcode = ? \n" +
                        "                 AND ob.completeFlag = 'N' \n" +
                        "                 AND ob.upload = 'N'\n" +
                        "       LEFT JOIN m_ProductCategory pc\n" +
                        "              ON pc.prodcode = p.prodcode\n" +
                        "       LEFT JOIN m_RetailerCategoryId rc\n" +
                        "              ON rc.distrcode = p.distrcode\n" +
                        "                 AND rc.salesmancode = p.salesmancode\n" +
                        "                 AND rc.routecode = ? \n" +
                        "                 AND rc.retlrcode = ? \n" +
                        "       LEFT JOIN m_Vansales_UomMaster um\n" +
                        "              ON um.distrcode = p.distrcode\n" +
                        "                 AND um.salesmancode = p.salesmancode\n" +
                        "                 AND um.prodCode = p.prodCode\n" +
                        "                 AND um.baseUom = 'Y'\n" +
                        "WHERE  p.distrcode = ? \n" +
                        "       AND p.salesmancode = ?  ORDER By p.prodname COLLATE nocase ASC";
                // Same six arguments in the same order as the other branch. The two queries have
                // identical placeholder positions.
                cursor = db.getReadableDatabase().rawQuery(sql, new String[]{routeCode, customerId, routeCode, customerId, distrCode, salesmanCode});
            }


            // An empty result returns an empty list, never null.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    do {
                        OrderProduct orderProduct = new OrderProduct();
                        // trim() is called on batch code, product code, name and short name. These
                        // columns must be non-null in the product table, or this row throws.
                        orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        orderProduct.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        orderProduct.setPrimaryDisc(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDisc")));
                        orderProduct.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        orderProduct.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        // freeQty is read with getInt, so any fraction stored in that column is
                        // dropped.
                        orderProduct.setOrderFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                        orderProduct.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        orderProduct.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        orderProduct.setProductHierPathName(cursor.getString(cursor.getColumnIndexOrThrow("productHierPathName")));
                        orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        // The single loadstock value feeds stock in hand, available quantity and
                        // stock check quantity. The first two are read as ints and truncate a
                        // fractional stock. The third keeps the double.
                        orderProduct.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("loadstock")));
                        orderProduct.setAvailQty(cursor.getInt(cursor.getColumnIndexOrThrow("loadstock")));
                        orderProduct.setStockCheckQty(cursor.getDouble(cursor.getColumnIndexOrThrow("loadstock")));
                        orderProduct.setCategory(cursor.getString(cursor.getColumnIndexOrThrow("Category")));
                        orderProduct.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProduct.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        // The billing conversion factor is stored as the total quantity, read as
                        // an int. With no billing line it is NULL and reads as 0.
                        orderProduct.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                        orderProduct.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));

                        // FOC quantity and its input string are copied only together, and only
                        // when the quantity is positive and the string is present. Otherwise both
                        // keep the OrderProduct defaults.
                        if (cursor.getInt(cursor.getColumnIndexOrThrow("focQty")) > 0 &&
                                cursor.getString(cursor.getColumnIndexOrThrow("freeQtyInputStr")) != null) {
                            orderProduct.setFocQty(cursor.getDouble(cursor.getColumnIndexOrThrow("focQty")));
                            orderProduct.setFreeQtyInputStr(cursor.getString(cursor.getColumnIndexOrThrow("freeQtyInputStr")));
                        }
                        // With no billing line, OrderValue is NULL, so the order value is left
                        // unset rather than set to zero. The empty-string check keeps a blank text
                        // value from being read as a number.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null &&
                                !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }
                        // Same NULL and blank guard as for OrderValue, applied to the primary
                        // discount order value.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")) != null &&
                                !cursor.getString(cursor.getColumnIndexOrThrow("primaryDiscOrderValue")).equals("")) {
                            orderProduct.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));
                        }
                        // Runs one further lookup per product row, so the cost of this method
                        // grows with the number of rows returned.
                        orderProduct.setConversionFactor(getConversionFactors(db, orderProduct.getProdCode(), "m_Vansales_UomMaster"));
                        // The stock UOM is the billing line's UOM, the same value passed to
                        // setUomId. It is not the DefaultUomid computed in SQL.
                        orderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProducts.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even if a column lookup or trim()
            // throws partway through the rows.
            closeCursor(cursor);
        }


        return orderProducts;
    }


    /**
     * Returns the UOM codes from the query SqlQueries builds for this group and product. That
     * query is run with no bind arguments. An empty result gives an empty list.
     */
    public List<String> getUomCodes2(ProductDbHelper productDbHelper, String groupCode, String productCode) {
        String sQry;
        List<String> uomCode = new ArrayList<>();
        SQLiteDatabase db;

        sQry = SqlQueries.getUomCodesQuery(groupCode, productCode);

        db = productDbHelper.getDatabase();
        Cursor c = db.rawQuery(sQry, null);
        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    uomCode.add(c.getString(c.getColumnIndexOrThrow("uomCode")));
                } while (c.moveToNext());


            }
            c.close();
        }
        return uomCode;

    }


    /**
     * Sets the super stockist code on every purchase-order booking row of the distributor. The
     * result is true only when exactly one row changed. Zero rows, or two or more rows, both
     * return false, even though the rows were still updated.
     */
    public boolean updateSuperStockistCode(ProductDbHelper databaseInstance, String distributorCode, String superStockistCode) {
        ContentValues values = new ContentValues();
        values.put("superStockistCode", superStockistCode);
        // updating row
        int status = databaseInstance.getDatabase().update("t_purchaseOrderBooking", values, "distrCode= ?",
                new String[]{distributorCode});

        return (status == 1);

    }


    /**
     * Builds the closing-stock list for a distributor and salesman. The route code is not used by
     * the query. Two selects are combined with UNION. The first covers products absent from
     * m_opening_stock_master. The second covers products that have an opening-stock row marked
     * uploaded ('Y').
     */
    List<OrderProduct> loadClosingStockProducts(ProductDbHelper db, String distrCode, String salesmanCode, String routeCode) {
        String sql;
        List<OrderProduct> orderProducts = new ArrayList<>();
        Cursor cursor = null;


        try {

            // Both halves share one select list. A closing-stock booking attaches only when
            // product, batch, MRP, distributor and salesman all match, and the booking is not
            // uploaded. A booking at a different MRP stays out. The base UOM is matched on company
            // code, not salesman code as in loadOrderProducts. The salesman comparison ignores
            // case. UNION, unlike UNION ALL, merges identical rows. This covers a product that
            // qualifies in both halves, or one with several uploaded opening-stock rows. There is
            // no ORDER BY, so the row order is not fixed.
            sql = "SELECT p.prodcode ,\n" +
                    "               p.batchcode,\n" +
                    "               p.prodname,\n" +
                    "               p.prodshortname,\n" +
                    "               p.brandname,\n" +
                    "               p.brandCode,\n" +
                    "               p.prodhiervalname,\n" +
                    "               p.productHierPath,\n" +
                    "               p.sellprice,\n" +
                    "               p.purchaseprice,\n" +
                    "               p.mrp,\n" +
                    "               p.stockinhand,\n" +
                    "               p.prodNetWgt,\n" +
                    "               p.prodWgtType,\n" +
                    "               ob.orderqty,\n" +
                    "               ob.orderqty2,\n" +
                    "               ob.uomid,\n" +
                    "               ob.uomid2,\n" +
                    "               ob.ordervalue,\n" +
                    "               ob.inputStr,\n" +
                    "               ob.unSaleOrderQty,\n" +
                    "               ob.unSaleOrderQty2,\n" +
                    "               ob.unSaleUomId,\n" +
                    "               ob.unSaleUomId2,\n" +
                    "               ob.unSaleInputStr,\n" +
                    "               ob.offerOrderQty,\n" +
                    "               ob.offerOrderQty2,\n" +
                    "               ob.offerUomId,\n" +
                    "               ob.offerUomId2,\n" +
                    "               ob.offerInputStr,\n" +
                    "               um.uomCode as baseUom,\n" +
                    "               p.uomgroupid,\n" +
                    "               CASE\n" +
                    "                 WHEN ob.uomid IS NOT NULL AND ob.uomid  IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                    "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                    "                 ELSE p.defaultuomid\n" +
                    "               END           AS DefaultUomid\n" +
                    "FROM   m_Vansales_Products p\n" +
                    "       LEFT JOIN t_closingStockBooking ob\n" +
                    "              ON ob.prodcode = p.prodcode\n" +
                    "                 AND ob.batchcode = p.batchcode\n" +
                    "                 AND ob.mrp = p.mrp\n" +
                    "                 AND ob.distrcode = p.distrcode\n" +
                    "                 AND ob.salesmanCode = p.salesmanCode\n" +
                    "                 AND ob.upload = 'N'\n" +
                    "       LEFT JOIN m_Vansales_UomMaster um\n" +
                    "              ON um.distrcode = p.distrcode\n" +
                    "                 AND um.cmpCode = p.cmpCode\n" +
                    "                 AND um.prodCode = p.prodcode \n" +
                    "                 AND um.baseUom = 'Y'\n" +
                    "WHERE  p.distrcode = ? AND \n" +
                    "p.salesmanCode = ? COLLATE NOCASE and p.prodCode not in \n(select prodCode from m_opening_stock_master) union " +
                    "SELECT p.prodcode ,\n" +
                    "               p.batchcode,\n" +
                    "               p.prodname,\n" +
                    "               p.prodshortname,\n" +
                    "               p.brandname,\n" +
                    "               p.brandCode,\n" +
                    "               p.prodhiervalname,\n" +
                    "               p.productHierPath,\n" +
                    "               p.sellprice,\n" +
                    "               p.purchaseprice,\n" +
                    "               p.mrp,\n" +
                    "               p.stockinhand,\n" +
                    "               p.prodNetWgt,\n" +
                    "               p.prodWgtType,\n" +
                    "               ob.orderqty,\n" +
                    "               ob.orderqty2,\n" +
                    "               ob.uomid,\n" +
                    "               ob.uomid2,\n" +
                    "               ob.ordervalue,\n" +
                    "               ob.inputStr,\n" +
                    "               ob.unSaleOrderQty,\n" +
                    "               ob.unSaleOrderQty2,\n" +
                    "               ob.unSaleUomId,\n" +
                    "               ob.unSaleUomId2,\n" +
                    "               ob.unSaleInputStr,\n" +
                    "               ob.offerOrderQty,\n" +
                    "               ob.offerOrderQty2,\n" +
                    "               ob.offerUomId,\n" +
                    "               ob.offerUomId2,\n" +
                    "               ob.offerInputStr,\n" +
                    "               um.uomCode as baseUom,\n" +
                    "               p.uomgroupid,\n" +
                    "               CASE\n" +
                    "                 WHEN ob.uomid IS NOT NULL AND ob.uomid  IN ('GM','KG','ML','LT') THEN p.defaultuomid\n" +
                    "                 WHEN ob.uomid IS NOT NULL THEN ob.uomid\n" +
                    "                 ELSE p.defaultuomid\n" +
                    "               END           AS DefaultUomid\n" +
                    "FROM   m_Vansales_Products p\n" +
                    "       LEFT JOIN t_closingStockBooking ob\n" +
                    "              ON ob.prodcode = p.prodcode\n" +
                    "                 AND ob.batchcode = p.batchcode\n" +
                    "                 AND ob.mrp = p.mrp\n" +
                    "                 AND ob.distrcode = p.distrcode\n" +
                    "                 AND ob.salesmanCode = p.salesmanCode\n" +
                    "                 AND ob.upload = 'N'\n" +
                    "       LEFT JOIN m_Vansales_UomMaster um\n" +
                    "              ON um.distrcode = p.distrcode\n" +
                    "                 AND um.cmpCode = p.cmpCode\n" +
                    "                 AND um.prodCode = p.prodcode \n" +
                    "                 AND um.baseUom = 'Y'\n" +
                    "\t\t\t\t INNER JOIN t_Opening_Stock op on\n" +
                    "\t\t\t\t op.prodCode = p.prodCode  and op.upload = 'Y' \n" +
                    "WHERE p.distrcode = ? AND \n" +
                    "p.salesmanCode = ? COLLATE NOCASE";

            // Distributor and salesman are bound twice, once for each half of the UNION, in
            // placeholder order.
            cursor = db.getDatabase().rawQuery(sql, new String[]{distrCode, salesmanCode, distrCode, salesmanCode});

            if ((cursor != null) && (cursor.getCount() > 0)) {
                if (cursor.moveToFirst()) {
                    do {
                        OrderProduct orderProduct = new OrderProduct();
                        // trim() on these four product columns requires them to be non-null.
                        orderProduct.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                        orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")).trim());
                        orderProduct.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")).trim());
                        orderProduct.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                        orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                        orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                        orderProduct.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));
                        orderProduct.setProdHierValName(cursor.getString(cursor.getColumnIndexOrThrow("ProdHierValName")));
                        orderProduct.setProductHierPath(cursor.getString(cursor.getColumnIndexOrThrow("productHierPath")));
                        orderProduct.setPurchasePrice(cursor.getDouble(cursor.getColumnIndexOrThrow("purchasePrice")));
                        // Stock in hand comes from the product table here, not from loading stock
                        // as in loadOrderProducts. It is read as an int.
                        orderProduct.setStockInHand(cursor.getInt(cursor.getColumnIndexOrThrow("StockInHand")));
                        orderProduct.setWeightType(cursor.getString(cursor.getColumnIndexOrThrow("prodWgtType")));
                        orderProduct.setNetWeight(cursor.getDouble(cursor.getColumnIndexOrThrow("prodNetWgt")));
                        orderProduct.setUomGroupId(cursor.getString(cursor.getColumnIndexOrThrow("UomGroupId")));
                        orderProduct.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                        orderProduct.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                        orderProduct.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                        // The second booked quantity is read with getInt, so a fractional value is
                        // truncated before it is stored as the stock check quantity.
                        orderProduct.setStockCheckQty(cursor.getInt(cursor.getColumnIndexOrThrow("OrderQty2")));
                        orderProduct.setStockUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId2")));
                        // The computed DefaultUomid is stored twice, as the stock default UOM and
                        // as the default UOM.
                        orderProduct.setStockDefaultUOMId(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        orderProduct.setBaseUOM(cursor.getString(cursor.getColumnIndexOrThrow("baseUom")));
                        orderProduct.setDefaultUomid(cursor.getString(cursor.getColumnIndexOrThrow("DefaultUomid")));
                        orderProduct.setInputStr(cursor.getString(cursor.getColumnIndexOrThrow("inputStr")));

                        orderProduct.setUnSaleOrderQty(cursor.getDouble(cursor.getColumnIndexOrThrow("unSaleOrderQty")));
                        orderProduct.setUnSaleOrderQty2(cursor.getDouble(cursor.getColumnIndexOrThrow("unSaleOrderQty2")));
                        orderProduct.setOfferOrderQty(cursor.getDouble(cursor.getColumnIndexOrThrow("offerOrderQty")));
                        orderProduct.setOfferOrderQty2(cursor.getDouble(cursor.getColumnIndexOrThrow("offerOrderQty2")));
                        orderProduct.setUnSaleUomId(cursor.getString(cursor.getColumnIndexOrThrow("unSaleUomId")));
                        orderProduct.setUnSaleUomId2(cursor.getString(cursor.getColumnIndexOrThrow("unSaleUomId2")));
                        orderProduct.setOfferUomId(cursor.getString(cursor.getColumnIndexOrThrow("offerUomId")));
                        orderProduct.setOfferUomId2(cursor.getString(cursor.getColumnIndexOrThrow("offerUomId2")));
                        orderProduct.setUnSaleInputStr(cursor.getString(cursor.getColumnIndexOrThrow("unSaleInputStr")));
                        orderProduct.setOfferInputStr(cursor.getString(cursor.getColumnIndexOrThrow("offerInputStr")));
                        // With no booking row, OrderValue is NULL and the order value stays unset.
                        if (cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")) != null &&
                                !cursor.getString(cursor.getColumnIndexOrThrow("OrderValue")).equals("")) {
                            orderProduct.setOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                        }

                        // One further lookup per product row, as in loadOrderProducts.
                        orderProduct.setConversionFactor(getConversionFactors(db, orderProduct.getProdCode(), "m_Vansales_UomMaster"));
                        orderProducts.add(orderProduct);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            closeCursor(cursor);
        }


        return orderProducts;
    }


    /**
     * Lists the UOM codes for a UOM group, one OrderProduct per code. The group id is the only
     * bind argument. The distributor code is built into the query by SqlQueries. Each item carries
     * the code in both its group id and its default UOM.
     */
    public List<OrderProduct> loadUomItems(ProductDbHelper db, String UOMGourpId, String distrCode) {
        String sql;
        List<OrderProduct> orderProducts = new ArrayList<>();
        try {
            sql = SqlQueries.getUomItemsQuery(distrCode);
            Cursor c = db.getDatabase().rawQuery(sql, new String[]{UOMGourpId});
            if ((c != null) && (c.getCount() > 0)) {
                if (c.moveToFirst()) {
                    do {
                        OrderProduct uomItems = new OrderProduct();
                        uomItems.setUomGroupId((c.getString(c.getColumnIndexOrThrow("uomCode"))));
                        uomItems.setDefaultUomid((c.getString(c.getColumnIndexOrThrow("uomCode"))));

                        orderProducts.add(uomItems);
                    } while (c.moveToNext());
                }
                c.close();
            }
        } catch (Exception ex) {
            // Any failure is logged and swallowed. The caller gets the items read before the
            // failure, which can be an empty list.
            SalesHelper.getInstance().logDebug(TAG, "getUOMFromDB:Exception- " + ex.getMessage());
        }
        return orderProducts;
    }


    /**
     * Marks one retailer visit as completed ('C'). The row is matched on distributor, salesman,
     * route and customer code. No error is raised when no row matches.
     */
    public void markVisitCompleted(DatabaseConnection connection, String distributorCode, String salesmanCode, String routeCode,
                                   String retailerCode) {
        SQLiteDatabase sqLiteDatabase = connection.getDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("isVisit", "C");
        String[] whereArgs = {distributorCode, salesmanCode, routeCode, retailerCode};
        sqLiteDatabase.update("m_retailer", contentValues, "distrCode = ? and salesmanCode = ? and " +
                "routeCode = ? and customerCode = ?", whereArgs);
        // The connection passed in is closed after the update, so the caller cannot keep using it
        // once this returns.
        connection.close();
    }
}
