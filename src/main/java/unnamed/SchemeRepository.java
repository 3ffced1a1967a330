/*
 * Reads and writes the local SQLite data behind sales schemes: slabs and their products, products
 * mapped to schemes by customer or retailer category, free products and discounts applied to
 * orders or bills, window display entries with images, and score card report rows. Most methods
 * take a ProductDbHelper, run one query on its database and copy each cursor row into a new
 * SchemeModel, OrderProduct, FreeProduct, LineRecord or RetailerVisitData. The database field is
 * the only shared state: insertScoreCardReports and clearTable use it, and only the
 * ProductDbHelper constructor sets it. Several methods take a string that merely picks between
 * table names fixed in the code.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.lantalio.productsfa.models.OrderProduct;
import com.lantalio.productsfa.support.SalesHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no cache or per-call state. Each read opens its own cursor and builds fresh model objects,
 * so two calls with the same arguments return separate lists that reflect the rows present at call
 * time.
 */
public class SchemeRepository {

    /**
     * Tag for the messages written when isRouteSchemeExist, getFreeProdsForProduct,
     * getOrderedFreeProducts and getRetailerDetails catch an exception.
     */
    private static final String LOG_TAG = "SchemeRepository";

    /**
     * Set once by the ProductDbHelper constructor and left null by the no-argument one.
     * insertScoreCardReports and clearTable dereference it, so an instance built without a helper
     * must not call them or they throw NullPointerException.
     */
    private SQLiteDatabase database;

    /**
     * Gives an instance for the methods that receive a ProductDbHelper on each call; the database
     * field stays null.
     */
    public SchemeRepository() {
    }

    /**
     * Stores the helper's database for the two methods that take no helper argument; every other
     * method still uses the helper passed to it.
     */
    public SchemeRepository(ProductDbHelper productDbHelper) {
        database = productDbHelper.getDatabase();
    }

    /**
     * Deletes the rows of the given table that match all five codes, so insertWindowDisplayScheme
     * and insertWindowDisplayImages replace earlier entries for the same codes instead of adding
     * to them. The table must have columns distrCode, salesmanCode, routeCode, customerCode and
     * schemeCode, and its name goes to SQLiteDatabase.delete as given rather than as a bound
     * argument.
     */
    private void deleteSchemeRows(ProductDbHelper productDbHelper, String distrCode, String salesmanCode, String routeCode,
                                   String customerCode, String scheme, String table) {
        // The array order must follow the placeholders in the where clause below; swapping two
        // codes here would silently delete nothing or the wrong rows.
        String params[] = new String[]{distrCode, salesmanCode, routeCode,
                customerCode, scheme};

        String where = "distrCode=? and  salesmanCode=? and routeCode=? AND customerCode=? AND schemeCode=?";
        // The count of deleted rows is ignored, so a first save with nothing to remove behaves
        // like a replacement.
        productDbHelper.getDatabase().delete(table, where, params);
    }

    /**
     * Bulk-inserts score card rows through one precompiled statement inside one transaction on the
     * database field. Values are bound by position, so r_schemeScoreCardReport must have exactly
     * these sixteen columns in this order; getScoreCardReports later reads them back by name. A
     * row whose insert raises SQLiteException is dropped and the loop goes on. A null string from
     * a getter makes bindString throw IllegalArgumentException instead, which escapes the inner
     * catch, skips setTransactionSuccessful and so rolls back the whole batch. An empty list
     * commits an empty transaction.
     */
    public void insertScoreCardReports(List<SchemeModel> schemeModel) {

        // Compiled before the transaction starts, so a column-count mismatch with the table is
        // reported here, before any row is written and with no transaction open.
        SQLiteStatement insert = database.compileStatement("INSERT INTO r_schemeScoreCardReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
        // One transaction gives a single commit for the whole list and lets endTransaction roll
        // every insert back when the loop exits by an exception.
        database.beginTransaction();
        try {
        for(int i=0;i<schemeModel.size();i++) {
            try {
                // Resets the previous row's bindings before the sixteen new values are set,
                // leaving nothing from the previous row on the statement.
                insert.clearBindings();
                insert.bindString(1, schemeModel.get(i).getCmpCode());
                insert.bindString(2, schemeModel.get(i).getDistrCode());
                insert.bindString(3, schemeModel.get(i).getDistrName());
                insert.bindString(4, schemeModel.get(i).getSchemeCode());
                insert.bindString(5, schemeModel.get(i).getSchemeDescription());
                insert.bindDouble(6, schemeModel.get(i).getSchemeUtilize());
                insert.bindString(7, schemeModel.get(i).getSchemeType());
                insert.bindString(8, schemeModel.get(i).getBudgetType());
                insert.bindString(9, schemeModel.get(i).getClaimable());
                insert.bindString(10, schemeModel.get(i).getStartDate());
                insert.bindString(11, schemeModel.get(i).getEndDate());
                // slno is bound as a long; getScoreCardReports reads it back with getInt and sorts
                // the report rows by it.
                insert.bindLong(12, schemeModel.get(i).getSlno());
                insert.bindString(13, schemeModel.get(i).getReportWeek());
                insert.bindString(14, schemeModel.get(i).getUtilizeStartDate());
                insert.bindString(15, schemeModel.get(i).getUtilizedEndDate());
                insert.bindDouble(16, schemeModel.get(i).getSchemeUtilizeAmt());
                // Constraint failures such as a duplicate key arrive as SQLiteConstraintException,
                // a subclass of SQLiteException, and therefore land in the per-row catch.
                insert.execute();
            } catch (SQLiteException e) {
                // rows that fail to insert are skipped
            }
        }
            // Reached only when the loop finishes without an exception escaping it; without this
            // call, endTransaction below discards every insert.
            database.setTransactionSuccessful();
        } finally {
            // endTransaction commits or rolls back according to the flag above, and the statement
            // is closed afterwards on both paths.
            database.endTransaction();
            insert.close();
        }
    }


    /**
     * Saves the budget amount for one customer and scheme as a single pending row. distrCode,
     * salesmanCode and routeCode come from preferences, not from the arguments, so they must be
     * stored before this is called. Earlier rows with the same five codes are deleted first, then
     * one row is inserted with upload set to N. The delete and the insert are separate statements
     * with no transaction around them. budgetAmt is stored as the text passed in.
     */
    public void insertWindowDisplayScheme(ProductDbHelper productDbHelper, PreferenceManager preferenceManager, String customerCode,
                                          String schemeCode, String budgetAmt) {
        String distrCode, salesmanCode, table, routeCode;
        // These three preference values form both the delete filter and the inserted row, so the
        // delete removes exactly what an earlier call for the same customer and scheme wrote.
        distrCode = preferenceManager.readString("PREF_DISTRCODE");
        salesmanCode = preferenceManager.readString("PREF_SALESMANCODE");
        routeCode = preferenceManager.readString("PREF_ROUTECODE");
        table = "t_windowDisplaySchemes";
        deleteSchemeRows(productDbHelper, distrCode, salesmanCode,
                routeCode, customerCode, schemeCode, table);
        ContentValues cVal = new ContentValues();
        cVal.put("distrCode", distrCode);
        cVal.put("salesmanCode", salesmanCode);
        cVal.put("customerCode", customerCode);
        cVal.put("routeCode", routeCode);
        cVal.put("schemeCode", schemeCode);
        cVal.put("budgetAmt", budgetAmt);
        // N marks the row as pending; getWindowDisplaySchemes returns only scheme rows whose
        // upload is N.
        cVal.put("upload", "N");

        // SQLiteDatabase.insert reports failure by returning -1 instead of throwing. The result is
        // not checked, so a failed insert leaves these codes with no row after the delete above.
        productDbHelper.getDatabase().insert(table, null, cVal);
    }

    /**
     * Replaces the image list for one customer and scheme. The same five codes as in
     * insertWindowDisplayScheme select the rows to delete, then each string in img becomes its own
     * row with upload N. An empty list removes the stored images and inserts none, and duplicate
     * strings give duplicate rows. A failed insert returns -1 and the loop simply moves on.
     */
    public void insertWindowDisplayImages(ProductDbHelper productDbHelper, PreferenceManager preferenceManager, String customerCode,
                                          String schemeCode, List<String> img) {
        String distrCode, salesmanCode, table, routeCode;
        distrCode = preferenceManager.readString("PREF_DISTRCODE");
        salesmanCode = preferenceManager.readString("PREF_SALESMANCODE");
        routeCode = preferenceManager.readString("PREF_ROUTECODE");
        table = "t_windowDisplaySchemeImages";

        // Clearing first makes the new list the whole set of images for these codes rather than an
        // addition to it.
        deleteSchemeRows(productDbHelper, distrCode, salesmanCode,
                routeCode, customerCode, schemeCode, table);

        // getWindowDisplaySchemes later returns one record per row written here, each paired with
        // the scheme's budget amount.
        for (int i = 0; i < img.size(); i++) {
            ContentValues cVal = new ContentValues();
            cVal.put("distrCode", distrCode);
            cVal.put("salesmanCode", salesmanCode);
            cVal.put("customerCode", customerCode);
            cVal.put("routeCode", routeCode);
            cVal.put("schemeCode", schemeCode);
            cVal.put("image", img.get(i));
            cVal.put("upload", "N");

            productDbHelper.getDatabase().insert(table, null, cVal);
        }


    }

    /**
     * Returns true when m_retailerSchemeProductList holds at least one row for this distrCode,
     * salesmanCode and customerCode; no route code takes part in the filter. Any exception from
     * the query is logged and the method returns false, the same answer as for no rows.
     */
    public boolean isRouteSchemeExist(ProductDbHelper productDbHelper, String distrCode, String salesmanCode, String customerCode) {
        Cursor cursor = null;
        boolean isExist = false;
        try {
            cursor = productDbHelper.getDatabase().rawQuery(" SELECT  * FROM m_retailerSchemeProductList WHERE distrCode=? AND salesmanCode =?  AND customerCode =? ", new String[]{distrCode, salesmanCode, customerCode});

            // Only the row count is used; none of the selected columns are read.
            if (cursor != null && cursor.getCount() > 0) {
                isExist = true;
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            // The cause is only logged, so a missing table looks to the caller exactly like a
            // customer with no scheme rows.
            SalesHelper.getInstance().logDebug(LOG_TAG, "isRouteSchemeExist: " + e.getMessage());

        }
        return isExist;
    }

    /**
     * Empties the named table through the database field and leaves the table and its schema in
     * place. The name is spliced into the SQL text because SQLite cannot bind identifiers, so it
     * must be a bare table name. An unknown name throws SQLiteException to the caller.
     */
    public void clearTable(String tableName) {
        database.execSQL("DELETE FROM " + tableName);
    }

    /**
     * Lists brands as OrderProduct objects that hold only a trimmed name and code. The SQL comes
     * from SqlQueries.getBrandListQuery built with distrCode, and the two bound arguments fill its
     * placeholders in the order salesmanCode, then priceCode, so it must contain exactly two. A
     * null brandName or brandCode makes trim throw NullPointerException, which is not caught here.
     */
    public List<OrderProduct> getBrands(ProductDbHelper productDbHelper,
                                        String distrCode, String salesmanCode, String priceCode) {
        List<OrderProduct> brands = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().
                rawQuery(SqlQueries.getBrandListQuery(distrCode),
                        new String[]{salesmanCode,
                                priceCode});

        // moveToNext from the initial position before the first row visits each row once; the
        // count check only skips the loop for an empty result.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                OrderProduct brand = new OrderProduct();
                brand.setBrandName(cursor.getString(
                        cursor.getColumnIndexOrThrow("brandName")).trim());

                brand.setBrandCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("brandCode")).trim());


                brands.add(brand);
            }

        }
        if (cursor != null)
            cursor.close();

        return brands;
    }

    /**
     * Concatenates getSlabsForScheme for each scheme in input order, one query per scheme; an
     * empty list gives an empty result without touching the database.
     */
    public List<SchemeModel> getSlabsForSchemes(ProductDbHelper productDbHelper, List<SchemeModel> schemes) {
        List<SchemeModel> slabs = new ArrayList<>();

        for (int i = 0; i < schemes.size(); i++) {
            slabs.addAll(getSlabsForScheme(productDbHelper, schemes.get(i)));
        }

        return slabs;
    }

    /**
     * Returns every m_schemeSlabList row whose schemeCode matches. There is no distrCode filter
     * and no ORDER BY, so slabs come in whatever order SQLite returns. Each row becomes a
     * SchemeModel with slab bounds, number, range, payout, uom and forEvery; getSlabsBySchemeCode
     * reads the same rows but fewer columns.
     */
    public List<SchemeModel> getSlabsForScheme(ProductDbHelper productDbHelper, SchemeModel schemeModel) {
        List<SchemeModel> slabs = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select * from " + "m_schemeSlabList where schemeCode=?", new String[]{schemeModel.getSchemeCode()});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel scheme = new SchemeModel();
                scheme.setSlabTo(cursor.getDouble(cursor.getColumnIndexOrThrow("slabTo")));
                // slabFrom is read as text and parsed, so a stored 100 gives 100.0. Text that is
                // not a number throws NumberFormatException and a NULL throws
                // NullPointerException, and neither is caught here. The other numeric columns are
                // read with getDouble directly.
                scheme.setSlabFrom(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("slabFrom"))));
                scheme.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                scheme.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                scheme.setSlabRange(cursor.getString(cursor.getColumnIndexOrThrow("slabRange")));
                scheme.setPayoutValue(cursor.getDouble(cursor.getColumnIndexOrThrow("payout")));
                scheme.setUom(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                scheme.setForEvery(cursor.getDouble(cursor.getColumnIndexOrThrow("forEvery")));

                slabs.add(scheme);

            }
        }
        // Closed after the loop on both the empty and the non-empty path.
        cursor.close();

        return slabs;
    }

    /**
     * Lists the free products earned by one order line, summed per free product. A fromInvoice
     * equal to t_OrderBooking in any letter case reads t_orderAppliedSchemes; any other value
     * reads t_confirmOrderAppliedSchemes. Rows must match the four codes plus the line's product,
     * batch and order number, name a free product and have freeQty above zero. Any exception,
     * including one from a null fromInvoice, is caught and logged, and the list built so far is
     * returned.
     */
    public List<FreeProduct> getFreeProdsForProduct(ProductDbHelper productDbHelper,
                                                    String distrCode, String salesmanCode,
                                                    String routeCode, String customerCode, OrderProduct orderProduct,
                                                    String fromInvoice) {
        List<FreeProduct> freeProds = new ArrayList<>();
        String query;
        Cursor cursor = null;
        try
        {

            // equalsIgnoreCase is called on fromInvoice itself, so a null value throws here and
            // the catch below returns an empty list.
            if (fromInvoice.equalsIgnoreCase("t_OrderBooking")) {
                // GROUP BY freeProdCode with sum(freeQty) merges rows from several slabs or
                // schemes: rows giving product F quantities 2 and 3 come back as one row with
                // freeQty 5. The other selected columns are not aggregated, so SQLite fills them
                // from one row of each group.
                query = "Select distrCode,salesmanCode,routeCode,customerCode,orderNo,prodCode,\n" +
                        "schemeCode,slabNo,freeProdCode,freeProdName,sum(freeQty) as freeQty,discountAmount,discountPercen,\n" +
                        "upload from t_orderAppliedSchemes WHERE  distrCode=? \n" +
                        "AND    salesmanCode=? \n" +
                        "AND    routeCode=? \n" +
                        "AND    customerCode=?\n" +
                        "AND    prodCode =? AND BatchCode=? AND orderNo=? AND freeProdCode IS NOT NULL AND freeQty>0 group by freeProdCode ";
            } else {
                query = "Select distrCode,salesmanCode,routeCode,customerCode,orderNo,prodCode,\n" +
                        "schemeCode,slabNo,freeProdCode,freeProdName,sum(freeQty) as freeQty,discountAmount,discountPercen,\n" +
                        "upload from t_confirmOrderAppliedSchemes WHERE  distrCode=? \n" +
                        "AND    salesmanCode=? \n" +
                        "AND    routeCode=? \n" +
                        "AND    customerCode=?\n" +
                        "AND    prodCode =? AND BatchCode=? AND orderNo=? AND freeProdCode IS NOT NULL AND freeQty>0 group by freeProdCode ";
            }
            // The seven arguments follow the placeholder order of both queries: the four codes,
            // then product code, batch code and order number from orderProduct.
            cursor = productDbHelper.getReadableDatabase().rawQuery(query,
                    new String[]{distrCode, salesmanCode, routeCode,
                            customerCode, orderProduct.getProdCode(),
                            orderProduct.getProdBatchCode(), orderProduct.getOrderInvoiceNo()});
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Only prodCode, freeProdCode, freeQty and freeProdName are copied; the
                    // scheme, slab and discount columns are selected but not read.
                    FreeProduct freeProduct = new FreeProduct();
                    freeProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                    freeProduct.setFreeProdCode(cursor.getString(cursor.getColumnIndexOrThrow("freeProdCode")));
                    // The summed freeQty is kept as text. Integer quantities give text like 5,
                    // while REAL values give text like 5.0.
                    freeProduct.setFreeQty(cursor.getString(cursor.getColumnIndexOrThrow("freeQty")));
                    freeProduct.setFreeProdName(cursor.getString(cursor.getColumnIndexOrThrow("freeProdName")));
                    freeProds.add(freeProduct);

                }
            }
        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(LOG_TAG, "fetchSingleProdFreeProds: " + e.getMessage());
        } finally {
            // Runs both on success and after a logged exception, so the cursor is closed on both
            // paths.
            if (cursor != null)
                cursor.close();
        }

        return freeProds;
    }


    /**
     * Returns the products of the scheme's slabs whose slabFrom is above value, one SchemeModel
     * per slab and product pair, sorted by isMandatory descending. The slab product joins the
     * product table by hierarchy path, not by code: p matches when its productHierPath contains
     * sp.prodCode between slashes. A code that names a level of the hierarchy therefore yields one
     * row for each product beneath it. For sp.prodCode B7, the path /A1/B7/C3/ matches and
     * /A1/B70/ does not.
     */
    public List<SchemeModel> getSlabProductsAboveValue(ProductDbHelper productDbHelper, SchemeModel schemeModel, double value, String table) {
        List<SchemeModel> slabProds = new ArrayList<>();

        String query = "select  sl.schemeCode as schemeCode,sl.slabNo as slabNo,sl. slabFrom as slabFrom," +
                "sl.slabTo as slabTo,sl.payout as payout,sl.slabRange as slabRange,sp.qty as qty,sp.prodCode as prodCode ,p.ProdShortName as ProdShortName,sp.isMandatory as isMandatory from\n" +
                "m_schemeSlabList sl \n" +
                "inner join m_schemeSlabProductList sp ON sp.cmpCode=sl.cmpCode AND sp.distrCode=sl.distrCode  \n" +
                "AND sp.schemeCode=sl.schemeCode AND sp.slabNo=sl.slabNo\n" +
                "inner join ";
        // The caller's string only chooses between the two product tables. m_Vansales_Products in
        // any letter case selects that table and anything else selects m_Products, so no other
        // text reaches the SQL.
        query = query + (table.equalsIgnoreCase("m_Vansales_Products") ? "m_Vansales_Products" : "m_Products") + " p ON p.cmpCode=sl.cmpCode AND p.distrCode=sl.distrCode  \n" +
                "AND  p.productHierPath like ( '%/' || sp.prodCode ||  '/%' )" +
                "Where sl.schemeCode=? AND slabFrom > ? ORDER BY sp.isMandatory DESC";


        // value is bound as text such as 250.0. Whether slabFrom > ? then compares numerically
        // depends on the declared type of slabFrom, which decides the affinity SQLite applies to
        // the argument.
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query, new String[]{schemeModel.getSchemeCode(), String.valueOf(value)});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModel1 = new SchemeModel();
                schemeModel1.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel1.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                schemeModel1.setSlabTo(cursor.getDouble(cursor.getColumnIndexOrThrow("slabTo")));
                schemeModel1.setSlabFrom(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("slabFrom"))));
                schemeModel1.setSlabRange(cursor.getString(cursor.getColumnIndexOrThrow("slabRange")));
                schemeModel1.setPayoutValue(cursor.getDouble(cursor.getColumnIndexOrThrow("payout")));

                schemeModel1.setFreeProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                schemeModel1.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                // qty is parsed as an integer string, so 3 works, while 3.0 or NULL throws and
                // ends the method.
                schemeModel1.setFreeQty(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("qty"))));
                schemeModel1.setIsMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isMandatory")));

                slabProds.add(schemeModel1);
            }
            cursor.close();
        }

        return slabProds;
    }

    /**
     * Finds the slab just above value: the smallest slabFrom strictly greater than value, using
     * ascending order and limit 1. With slabs starting at 0, 100 and 500, a value of 150 returns
     * the 500 slab and a value of 500 returns none. The result is never null; when there is no
     * higher slab, the caller gets a new SchemeModel whose fields were never set.
     */
    public SchemeModel getNextSlab(ProductDbHelper productDbHelper, SchemeModel schemeModel, double value) {
        SchemeModel schemeModel1 = new SchemeModel();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select * from " + "m_schemeSlabList where schemeCode=? " +
                " AND slabFrom > ? ORDER BY slabFrom ASC limit 1", new String[]{schemeModel.getSchemeCode(), String.valueOf(value)});
        if (cursor.getCount() > 0) {

            // With limit 1 there is at most one row, so only the first is read.
            if (cursor.moveToFirst()) {

                schemeModel1.setSlabTo(cursor.getDouble(cursor.getColumnIndexOrThrow("slabTo")));
                schemeModel1.setSlabFrom(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("slabFrom"))));
                schemeModel1.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel1.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                schemeModel1.setForEvery(cursor.getDouble(cursor.getColumnIndexOrThrow("forEvery")));
                schemeModel1.setUom(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                schemeModel1.setSlabRange(cursor.getString(cursor.getColumnIndexOrThrow("slabRange")));
                schemeModel1.setPayoutValue(cursor.getDouble(cursor.getColumnIndexOrThrow("payout")));
            }

            cursor.close();
        }

        return schemeModel1;
    }


    /**
     * Returns the pending window display entry of one customer and scheme on a route, one
     * LineRecord per image row. A scheme with three images gives three records that repeat
     * schemeCode and budgetAmt. Images join on schemeCode and customerCode only, and only the
     * scheme row's upload flag is checked. Because of the inner join, an entry with no image rows
     * returns nothing. Arguments bind in the order route, customer, scheme.
     */
    public List<LineRecord> getWindowDisplaySchemes(ProductDbHelper productDbHelper, String routeCode, String retailerid, String schemeCode) {
        List<LineRecord> records = new ArrayList<>();

        //route, retailer, scheme
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("SELECT  wds.schemeCode, wds.budgetAmt, wdimg.image " +
                "FROM t_windowDisplaySchemes wds " +
                "INNER JOIN t_windowDisplaySchemeImages wdimg ON wds.schemeCode = wdimg.schemeCode " +
                "AND  wds.customerCode = wdimg.customerCode " +
                "WHERE wds.routeCode = ? " +
                "AND wds.customerCode =? " +
                "AND wds.schemeCode= ? " +
                "AND wds.upload='N'", new String[]{routeCode, retailerid, schemeCode});


        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                LineRecord record = new LineRecord();

                record.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                record.setBudgetAmt(cursor.getString(cursor.getColumnIndexOrThrow("budgetAmt")));
                record.setSchemeImg(cursor.getString(cursor.getColumnIndexOrThrow("image")));

                records.add(record);
            }
            cursor.close();
        }

        return records;
    }

    /**
     * Concatenates getSlabProductsForScheme for each scheme in input order and passes DBProduct
     * through to choose the product table; an empty list returns an empty result.
     */
    public List<SchemeModel> getSlabProductsForSchemes(ProductDbHelper productDbHelper, List<SchemeModel> schemes, String DBProduct) {
        List<SchemeModel> prods = new ArrayList<>();

        for (int i = 0; i < schemes.size(); i++) {
            prods.addAll(getSlabProductsForScheme(productDbHelper, schemes.get(i).getSchemeCode(), DBProduct));
        }

        return prods;
    }

    /**
     * Lists the products mapped to every scheme the customer appears on in m_schemecustomerlist,
     * joining on cmpcode, distrcode and schemecode. One SchemeModel is produced per joined row, so
     * a customer listed twice for one scheme gets each mapped product twice. schemeBase is
     * trimmed, so a NULL there throws NullPointerException out of this method.
     */
    public List<SchemeModel> getMappedProductsForCustomer(ProductDbHelper productDbHelper, String customerId) {
        List<SchemeModel> schemeModels = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase()
                .rawQuery("SELECT smp.cmpCode, \n" +
                                "       smp.distrCode, \n" +
                                "       smp.prodCode, \n" +
                                "       smp.prodName, \n" +
                                "       smp.schemeCode, \n" +
                                "       smp.schemeBase, \n" +
                                "       smp.payoutType, \n" +
                                "       smp.schemeFromDt, \n" +
                                "       smp.schemeToDt, \n" +
                                "       smp.combi, \n" +
                                "       smp.schemeDescription, \n" +
                                "       src.customerCode \n" +
                                "FROM   m_schemecustomerlist src \n" +
                                "       INNER JOIN m_schememappedproduct smp \n" +
                                "               ON src.cmpcode = smp.cmpcode \n" +
                                "                  AND src.distrcode = smp.distrcode \n" +
                                "                  AND src.schemecode = smp.schemecode \n" +
                                "WHERE  src.customerCode =?",
                        new String[]{customerId});
        // Rows are read by column name here, unlike getMappedProductsForCategory, which reads them
        // by position.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModel = new SchemeModel();

                schemeModel.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                schemeModel.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                schemeModel.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                schemeModel.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                schemeModel.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel.setSchemeBase(cursor.getString(cursor.getColumnIndexOrThrow("schemeBase")).trim());
                schemeModel.setPayoutType(cursor.getString(cursor.getColumnIndexOrThrow("payOutType")));
                schemeModel.setSchemeDescription(cursor.getString(cursor.getColumnIndexOrThrow("schemeDescription")));
                schemeModel.setCombi(cursor.getString(cursor.getColumnIndexOrThrow("combi")));
                schemeModel.setSchemeFromDt(cursor.getString(cursor.getColumnIndexOrThrow("schemeFromDt")));
                schemeModel.setSchemeToDt(cursor.getString(cursor.getColumnIndexOrThrow("schemeToDt")));
                schemeModel.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));

                schemeModels.add(schemeModel);
            }
            cursor.close();
        }

        return schemeModels;
    }

    /**
     * Lists scheme-mapped products whose retailer category rule fits the four given codes. A rule
     * fits when each of its codes equals the argument exactly or is all in any letter case, so a
     * rule with channelCode ALL and the other three codes matching fits every channel. Grouping on
     * the mapped product columns returns each product once. GROUP_CONCAT joins the fitting rules
     * as channel-subchannel-group-class strings separated by commas, in no defined order.
     */
    public List<SchemeModel> getMappedProductsForCategory(ProductDbHelper productDbHelper, String channelCode, String subChannelCode, String groupCode, String classCode) {
        List<SchemeModel> schemeModels = new ArrayList<>();

        // A rule with any NULL code makes its || chain NULL, and GROUP_CONCAT leaves that rule out
        // of the category text.
        Cursor cursor = productDbHelper.getReadableDatabase()
                .rawQuery("SELECT smp.cmpCode,\n" +
                        "smp.distrCode,\n" +
                        "smp.prodCode,\n" +
                        "smp.prodName,\n" +
                        "smp.schemeCode,\n" +
                        "smp.schemeBase,\n" +
                        "smp.payoutType,\n" +
                        "smp.schemeFromDt,\n" +
                        "smp.schemeToDt,\n" +
                        "smp.combi,\n" +
                        "smp.schemeDescription,\n" +
                        "GROUP_CONCAT(src.channelCode || '-' || src.subchannelCode || '-' || src.groupCode || '-' || src.classCode) AS category\n" +
                        "FROM m_schemeretailercategorylist src\n" +
                        "INNER JOIN m_schememappedproduct smp\n" +
                        "ON src.cmpcode = smp.cmpcode\n" +
                        "AND src.distrcode = smp.distrcode\n" +
                        "AND src.schemecode = smp.schemecode \n" +
                        "WHERE (src.channelCode = ? OR LOWER(src.channelCode) = 'all')\n" +
                        "AND (src.subChannelCode = ? OR LOWER(src.subChannelCode) = 'all')\n" +
                        "AND (src.groupCode = ? OR LOWER(src.groupCode) = 'all')\n" +
                        "AND (src.classCode = ? OR LOWER(src.classCode) = 'all')" +
                        " GROUP BY smp.cmpCode,\n" +
                        "smp.distrCode,\n" +
                        "smp.prodCode,\n" +
                        "smp.prodName,\n" +
                        "smp.schemeCode,\n" +
                        "smp.schemeBase,\n" +
                        "smp.payoutType,\n" +
                        "smp.schemeFromDt,\n" +
                        "smp.schemeToDt,\n" +
                        "smp.combi,\n" +
                        "smp.schemeDescription;\n",
                        new String[]{channelCode, subChannelCode, groupCode, classCode});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModel = new SchemeModel();

                // Values are read by position, so the select list above must keep this order: 0 to
                // 10 are the smp columns as listed and 11 is the concatenated category.
                schemeModel.setCmpCode(cursor.getString(0));
                schemeModel.setDistrCode(cursor.getString(1));
                schemeModel.setProductCode(cursor.getString(2));
                schemeModel.setProdName(cursor.getString(3));
                schemeModel.setSchemeCode(cursor.getString(4));
                schemeModel.setSchemeBase(cursor.getString(5).trim());
                schemeModel.setPayoutType(cursor.getString(6));
                schemeModel.setSchemeFromDt(cursor.getString(7));
                schemeModel.setSchemeToDt(cursor.getString(8));
                schemeModel.setCombi(cursor.getString(9));
                schemeModel.setSchemeDescription(cursor.getString(10));
                // Position 11 holds the GROUP_CONCAT text, for example CH1-SC2-G3-C4 or several
                // such strings joined by commas, and it is stored through setChannelCode.
                schemeModel.setChannelCode(cursor.getString(11));
                schemeModels.add(schemeModel);
            }
            cursor.close();
        }

        return schemeModels;
    }

    /**
     * Returns the products of one distributor code and salesman that have either a pending billed
     * quantity for the retailer or pending free quantity from billing schemes for that customer. A
     * DBProduct equal to m_Vansales_Products in any case selects that table, otherwise m_Products.
     * Each product row is left-joined to its pending t_billing line and its t_loadingStock row. A
     * correlated subquery sums freeQty from t_billingAppliedSchemes where the product is the free
     * item. SELECT DISTINCT * drops rows that are identical in every column.
     */
    public List<OrderProduct> getProductsWithOrderInfo(ProductDbHelper productDbHelper,
                                                       String distrCode, String salesManCode, String retailerId,
                                                       String DBProduct) {
        // Only these two fixed names can reach the SQL text.
        String table = DBProduct.equalsIgnoreCase("m_Vansales_Products") ? "m_Vansales_Products" : "m_Products";
        List<OrderProduct> prods = new ArrayList<>();

        // The outer filter keeps a product when freeqty > 0 or orderqty > 0. A product with no
        // pending bill line has a NULL OrderQty, and NULL > 0 is not true, so it stays only if its
        // free quantity is positive; one with neither drops out. The placeholders run subquery
        // customercode, join retlrcode, p.distrcode, p.salesmancode, which is why retailerId is
        // bound twice first.
        String query = "SELECT DISTINCT *\n" +
                "FROM   (SELECT p.prodcode AS ProdCode,\n" +
                "               p.prodname AS ProdName,\n" +
                "               p.prodshortname AS ProdShortName,\n" +
                "               p.sellprice AS SellPrice,\n" +
                "               p.mrp AS MRP,\n" +
                "               o.orderqty AS OrderQty,\n" +
                "               o.ordervalue AS OrderValue,\n" +
                "               o.primaryDiscOrderValue AS primaryDiscOrderValue,\n" +
                "               o.conversionfactor AS conversionFactor,\n" +
                "               o.CGSTValue,\n" +
                "               o.CGSTPerc,\n" +
                "               o.SGSTValue,\n" +
                "               o.SGSTPerc,\n" +
                "               o.UTGSTValue,\n" +
                "               o.UTGSTPerc,\n" +
                "               o.IGSTValue,\n" +
                "               o.IGSTPerc,\n" +
                "               o.netAmount,\n" +
                "               o.batchcode AS BatchCode,\n" +
                "               o.taxperproduct AS taxPerProduct,\n" +
                "               o.discountamount AS discountAmount,\n" +
                "               o.uomId,\n" +
                "               o.orderNo,\n" +
                "               o.freeQtyInputStr,\n" +
                "               o.focQty,\n" +
                "               ls.availqty AS availQty,\n" +
                "               ls.lastordqty AS lastOrdQty,\n" +
                "               (SELECT Sum(bs.freeqty)\n" +
                "                FROM   t_billingAppliedSchemes bs\n" +
                "                WHERE  p.prodcode = bs.freeprodcode\n" +
                "                       AND p.batchcode = bs.batchcode\n" +
                "                       AND p.distrcode = bs.distrcode\n" +
                "                       AND p.salesmancode = bs.salesmancode\n" +
                "                       AND bs.upload = 'N'\n" +
                "                       AND bs.customercode = ?) AS freeQty\n" +
                "        FROM   " + table + " p\n" +
                "               LEFT JOIN t_billing o\n" +
                "                      ON p.prodcode = o.prodcode\n" +
                "                         AND p.batchcode = o.batchcode\n" +
                "                         AND p.distrcode = o.distrcode\n" +
                "                         AND p.salesmancode = o.salesmancode\n" +
                "                         AND o.upload = 'N'\n" +
                "                         AND o.retlrcode = ?\n" +
                "               LEFT JOIN t_loadingStock ls\n" +
                "                      ON p.prodcode = ls.prodcode\n" +
                "                         AND p.batchcode = ls.batchcode\n" +
                "                         AND p.distrcode = ls.distrcode\n" +
                "                         AND p.salesmancode = ls.salesmancode\n" +
                "                         AND (o.upload IS NULL OR o.upload = 'N')\n" +
                "        WHERE  p.distrcode = ?\n" +
                "               AND p.salesmancode = ?) temp\n" +
                "WHERE  freeqty > 0\n" +
                "        OR orderqty > 0;";


        //fetch data from db
        Cursor cursor = productDbHelper.getDatabase().rawQuery(query,
                new String[]{String.valueOf(retailerId), String.valueOf(retailerId),
                        String.valueOf(distrCode), String.valueOf(salesManCode)});

        // The do-while is entered only after moveToFirst succeeds, so the first row is read before
        // the first moveToNext.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            do {
                OrderProduct ordProd = new OrderProduct();
                ordProd.setOrderInvoiceNo(cursor.getString(cursor.getColumnIndexOrThrow("orderNo")));
                ordProd.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("ProdCode")));
                ordProd.setProdBatchCode(cursor.getString(cursor.getColumnIndexOrThrow("BatchCode")));
                ordProd.setProdShortName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                ordProd.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdName")));
                // BigDecimal.valueOf goes through Double.toString, so a price read as 12.5 becomes
                // exactly 12.5 rather than the binary expansion of the double.
                ordProd.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));
                ordProd.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));
                // For a product kept only by free quantity, the t_billing and t_loadingStock
                // columns are NULL. The values set from them are then whatever the cursor's
                // getDouble, getInt and getString return for NULL.
                ordProd.setQuantity(cursor.getDouble(cursor.getColumnIndexOrThrow("OrderQty")));

                ordProd.setUomId(cursor.getString(cursor.getColumnIndexOrThrow("uomId")));
                ordProd.setOrderValue(BigDecimal.valueOf(cursor
                        .getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                // The same OrderValue column feeds both the order value and lGrossAmt.
                ordProd.setlGrossAmt(BigDecimal.valueOf(cursor
                        .getDouble(cursor.getColumnIndexOrThrow("OrderValue"))));
                // getAppliedSchemeDiscounts subtracts this value from the order value to decide
                // whether to add a Primary Discount entry.
                ordProd.setPrimDiscOrderValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("primaryDiscOrderValue"))));

                // freeQty is the subquery sum of this customer's pending billing scheme quantities
                // in which this product is the free item.
                ordProd.setOrderFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));
                ordProd.setTax(cursor.getDouble(cursor.getColumnIndexOrThrow("taxPerProduct")));
                ordProd.setAvailQty(cursor.getInt(cursor.getColumnIndexOrThrow("availQty")));
                // conversionFactor from the bill line is stored as the total quantity.
                ordProd.setTotQty(cursor.getInt(cursor.getColumnIndexOrThrow("conversionFactor")));
                ordProd.setLastOrdQty(cursor.getInt(cursor.getColumnIndexOrThrow("lastOrdQty")));

                ordProd.setDicountAmt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("discountAmount"))));

                ordProd.setCgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTValue"))));
                ordProd.setSgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTValue"))));
                ordProd.setIgstvalue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTValue"))));
                ordProd.setUtgstValue(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTValue"))));

                ordProd.setCgstperc(cursor.getDouble(cursor.getColumnIndexOrThrow("CGSTPerc")));
                ordProd.setSgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("SGSTPerc")));
                ordProd.setUtgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("UTGSTPerc")));
                ordProd.setIgstPerc(cursor.getDouble(cursor.getColumnIndexOrThrow("IGSTPerc")));

                ordProd.setFreeQtyInputStr(cursor.getString(cursor.getColumnIndexOrThrow("freeQtyInputStr")));
                ordProd.setFocQty(cursor.getDouble(cursor.getColumnIndexOrThrow("focQty")));
                ordProd.setNetAmount(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("netAmount"))));

                prods.add(ordProd);

            } while (cursor.moveToNext());
        if (cursor != null)
            cursor.close();

        return prods;
    }

    /**
     * Returns every m_schemeCombiProducts row for the distrCode and schemeCode. Each row carries
     * trimmed distrCode, schemeCode, slabNo, prodCode and isMandatory, plus minValue as an int. A
     * NULL in any trimmed column throws NullPointerException, and no ORDER BY is applied.
     */
    public List<SchemeModel> getComboProducts(ProductDbHelper productDbHelper, String distrCode, String schemeCode) {
        List<SchemeModel> comboProducts = new ArrayList<>();

        Cursor cursor = productDbHelper.getDatabase()
                .rawQuery(" SELECT  * FROM m_schemeCombiProducts WHERE distrCode=? AND " +
                                "schemeCode =? ",
                        new String[]{distrCode, schemeCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SchemeModel schemeCombiProdcuts = new SchemeModel();

                schemeCombiProdcuts.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")).trim());

                schemeCombiProdcuts.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")).trim());

                schemeCombiProdcuts.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")).trim());

                schemeCombiProdcuts.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")).trim());

                schemeCombiProdcuts.setMinValue(cursor. getInt(cursor.getColumnIndexOrThrow("minValue")));
                schemeCombiProdcuts.setIsMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isMandatory")).trim());

                comboProducts.add(schemeCombiProdcuts);
            } while (cursor.moveToNext());

        }
        if (cursor != null) {
            cursor.close();
        }

        return comboProducts;
    }


    /**
     * Returns each slab of the scheme for the distrCode joined with its scheme definition. Every
     * SchemeModel carries slab bounds, payout, range, uom and forEvery together with description,
     * schemeBase, payOutType and combi. The definition side is matched on schemeCode alone, so
     * each m_schemeDefinitionList row with that code pairs with each slab, and two definition rows
     * would double the slabs. schemeFromDt and schemeToDt are selected but not copied.
     */
    public List<SchemeModel> getSchemeSlabsWithDefinitions(ProductDbHelper productDbHelper, String distrCode, String schemeCode) {
        List<SchemeModel> schemes = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select sl.schemeCode," +
                "sl.slabNo,sl.slabFrom,sl.slabTo,sl.payout,sl.slabrange,sl.uomCode,sl.forEvery,sd.schemeDescription,\n" +
                "sd.schemeBase,sd.schemeFromDt,sd.schemeToDt,sd.payOutType,sd.combi\n" +
                " from m_schemeSlabList sl \n" +
                " INNER JOIN m_schemeDefinitionList sd ON sd.schemeCode=sl.schemeCode \n" +
                " where sl.distrCode=? AND  sl.schemeCode=?", new String[]{distrCode, schemeCode});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel scheme = new SchemeModel();
                scheme.setSlabTo(cursor.getDouble(cursor.getColumnIndexOrThrow("slabTo")));
                // As in the other slab readers, slabFrom is parsed from text and throws
                // NumberFormatException when the text is not a number.
                scheme.setSlabFrom(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("slabFrom"))));
                scheme.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                scheme.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                scheme.setSlabRange(cursor.getString(cursor.getColumnIndexOrThrow("slabRange")));
                scheme.setPayoutValue(cursor.getDouble(cursor.getColumnIndexOrThrow("payout")));
                scheme.setForEvery(cursor.getDouble(cursor.getColumnIndexOrThrow("forEvery")));
                scheme.setUom(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));
                scheme.setSchemeDescription(cursor.getString(cursor.getColumnIndexOrThrow("schemeDescription")));
                scheme.setSchemeBase(cursor.getString(cursor.getColumnIndexOrThrow("schemeBase")));
                scheme.setPayoutType(cursor.getString(cursor.getColumnIndexOrThrow("payOutType")));
                scheme.setCombi(cursor.getString(cursor.getColumnIndexOrThrow("combi")));

                schemes.add(scheme);
            }
            cursor.close();
        }

        return schemes;
    }

    /**
     * Returns one SchemeModel per slab product of the scheme, sorted by isMandatory descending.
     * Each carries the slab fields, the product's short name, the required quantity from sp.qty,
     * and the definition's schemeBase, payOutType and combi. Unlike getSlabProductsAboveValue, it
     * covers all slabs and matches products by exact prodCode. The product join uses only cmpCode,
     * distrCode and prodCode, so every product-table row with that code, such as one per batch,
     * gives its own result row.
     */
    public List<SchemeModel> getSlabProductsForScheme(ProductDbHelper productDbHelper, String schemeCode, String table) {
        List<SchemeModel> slabProds = new ArrayList<>();

        String query = "select  sl.schemeCode as schemeCode,sl.slabNo as slabNo,sl. slabFrom as slabFrom," +
                "sl.slabTo as slabTo,sl.payout as payout,sl.slabRange as slabRange,sl.forEvery as forEvery," +
                "sl.uomCode as uomCode,sp.qty as qty," +
                "sp.prodCode as prodCode ,p.ProdShortName as ProdShortName,sp.isMandatory as isMandatory," +
                "sd.schemeBase as schemeBase,sd.payOutType as payOutType,sd.combi as combi from\n" +
                " m_schemeSlabList sl \n" +
                "inner join m_schemeDefinitionList sd ON sd.cmpCode=sl.cmpCode AND sd.distrCode=sl.distrCode AND sd.schemeCode=sl.schemeCode  \n" +
                "inner join m_schemeSlabProductList sp ON sp.cmpCode=sl.cmpCode AND sp.distrCode=sl.distrCode  \n" +
                "AND sp.schemeCode=sl.schemeCode AND sp.slabNo=sl.slabNo\n" +
                "inner join ";

        // The table string only selects m_Vansales_Products or m_Products, the same choice
        // getSlabProductsAboveValue makes.
        query = query + (table.equalsIgnoreCase("m_Vansales_Products") ? "m_Vansales_Products" : "m_Products") + " p ON p.cmpCode=sl.cmpCode AND p.distrCode=sl.distrCode  \n" +
                "AND  p.prodCode  = sp.prodCode Where sl.schemeCode=? ORDER BY sp.isMandatory DESC";

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery(query, new String[]{schemeCode});

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModel = new SchemeModel();
                schemeModel.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                schemeModel.setSlabTo(cursor.getDouble(cursor.getColumnIndexOrThrow("slabTo")));
                schemeModel.setSlabFrom(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("slabFrom"))));
                schemeModel.setSlabRange(cursor.getString(cursor.getColumnIndexOrThrow("slabRange")));
                schemeModel.setPayoutValue(cursor.getDouble(cursor.getColumnIndexOrThrow("payout")));

                schemeModel.setFreeProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                schemeModel.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("ProdShortName")));
                // qty must be integer text; 3.0 or NULL throws and ends the method.
                schemeModel.setFreeQty(Integer.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("qty"))));
                schemeModel.setIsMandatory(cursor.getString(cursor.getColumnIndexOrThrow("isMandatory")));
                schemeModel.setForEvery(cursor.getDouble(cursor.getColumnIndexOrThrow("forEvery")));
                schemeModel.setSchemeBase(cursor.getString(cursor.getColumnIndexOrThrow("schemeBase")));
                schemeModel.setPayoutType(cursor.getString(cursor.getColumnIndexOrThrow("payOutType")));
                schemeModel.setCombi(cursor.getString(cursor.getColumnIndexOrThrow("combi")));
                schemeModel.setUom(cursor.getString(cursor.getColumnIndexOrThrow("uomCode")));

                slabProds.add(schemeModel);
            }
            cursor.close();
        }

        return slabProds;
    }

    /**
     * Lists the pending applied-scheme rows that give a retailer free quantity, each paired with
     * the ordered product's row. A fromInvoice of t_billing reads t_billingAppliedSchemes with
     * m_Vansales_Products, and t_OrderConfirmation reads t_confirmOrderAppliedSchemes with
     * m_Products. Anything else, including null, reads t_orderAppliedSchemes with m_Products; the
     * three queries differ only in those tables. Any exception is logged and the list gathered so
     * far is returned.
     */
    public List<OrderProduct> getOrderedFreeProducts(ProductDbHelper productDbHelper, String distrCode,
                                                     String salesmanCode, String routeCode, String retailerId, String fromInvoice) {
        List<OrderProduct> orderedFreeProds = new ArrayList<>();
        Cursor cursor = null;
        try {
            // The null check comes first, so a null fromInvoice falls through to the default
            // branch instead of throwing.
            if (fromInvoice != null && fromInvoice.equalsIgnoreCase("t_billing")) {
                // The product table is joined on prodCode, BatchCode, distrCode and salesmanCode.
                // An applied row therefore appears once per matching product row and is left out
                // when no product row matches.
                cursor = productDbHelper.getDatabase().rawQuery(" SELECT o.ProdCode,o.BatchCode,\n"
                                + "       p.ProdName,\n"
                                + "       p.ProdShortName,\n"
                                + "       p.SellPrice,\n"
                                + "       p.MRP,\n"
                                + "       o.freeProdCode,\n"
                                + "       o.freeProdName,\n"
                                + "       o.freeQty \n"
                                + "FROM   t_billingAppliedSchemes o,\n"
                                + "       m_Vansales_Products p \n"
                                + "WHERE  o.prodCode=p.ProdCode\n"
                                + "AND    o.BatchCode=p.BatchCode \n"
                                + "AND    o.distrCode=p.DistrCode \n"
                                + "AND    p.salesmanCode=o.salesmanCode\n"
                                + "AND    o.distrCode=?\n"
                                + "AND    o.salesmanCode= ?\n"
                                + "AND    o.routeCode= ?\n"
                                + "AND    o.customerCode= ?\n"
                                + "AND    o.freeQty > 0\n"
                                + "AND    upload = 'N'",
                        new String[]{distrCode, salesmanCode,
                                routeCode, retailerId});
            } else if (fromInvoice != null && fromInvoice.equalsIgnoreCase("t_OrderConfirmation")) {
                cursor = productDbHelper.getDatabase().rawQuery(" SELECT o.ProdCode,o.BatchCode,\n"
                                + "       p.ProdName,\n"
                                + "       p.ProdShortName,\n"
                                + "       p.SellPrice,\n"
                                + "       p.MRP,\n"
                                + "       o.freeProdCode,\n"
                                + "       o.freeProdName,\n"
                                + "       o.freeQty \n"
                                + "FROM   t_confirmOrderAppliedSchemes o,\n"
                                + "       m_Products p \n"
                                + "WHERE  o.prodCode=p.ProdCode\n"
                                + "AND    o.BatchCode=p.BatchCode \n"
                                + "AND    o.distrCode=p.DistrCode \n"
                                + "AND    p.salesmanCode=o.salesmanCode\n"
                                + "AND    o.distrCode=?\n"
                                + "AND    o.salesmanCode= ?\n"
                                + "AND    o.routeCode= ?\n"
                                + "AND    o.customerCode= ?\n"
                                + "AND    o.freeQty > 0\n"
                                + "AND    upload = 'N'",
                        new String[]{distrCode, salesmanCode,
                                routeCode, retailerId});
            } else {
                cursor = productDbHelper.getDatabase().rawQuery(" SELECT o.ProdCode,o.BatchCode,\n"
                                + "       p.ProdName,\n"
                                + "       p.ProdShortName,\n"
                                + "       p.SellPrice,\n"
                                + "       p.MRP,\n"
                                + "       o.freeProdCode,\n"
                                + "       o.freeProdName,\n"
                                + "       o.freeQty \n"
                                + "FROM   t_orderAppliedSchemes o,\n"
                                + "       m_Products p \n"
                                + "WHERE  o.prodCode=p.ProdCode\n"
                                + "AND    o.BatchCode=p.BatchCode \n"
                                + "AND    o.distrCode=p.DistrCode \n"
                                + "AND    p.salesmanCode=o.salesmanCode\n"
                                + "AND    o.distrCode=?\n"
                                + "AND    o.salesmanCode= ?\n"
                                + "AND    o.routeCode= ?\n"
                                + "AND    o.customerCode= ?\n"
                                + "AND    o.freeQty > 0\n"
                                + "AND    upload = 'N'",
                        new String[]{distrCode, salesmanCode,
                                routeCode, retailerId});
            }

            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    OrderProduct orderProduct = new OrderProduct();
                    orderProduct.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode"))
                            .trim());
                    orderProduct.setProdBatchCode(cursor
                            .getString(cursor.getColumnIndexOrThrow("BatchCode")).trim());
                    orderProduct.setProdShortName(cursor.getString(
                            cursor.getColumnIndexOrThrow("ProdShortName")).trim());
                    orderProduct.setProdName(cursor.getString(
                            cursor.getColumnIndexOrThrow("ProdName")).trim());

                    orderProduct.setFreeProdCode(cursor.getString(cursor.getColumnIndexOrThrow("freeProdCode"))
                            .trim());
                    // This second setProdName replaces the value set from ProdName above, so the
                    // returned object carries the free product's name while ProdShortName still
                    // belongs to the ordered product.
                    orderProduct.setProdName(cursor.getString(
                            cursor.getColumnIndexOrThrow("freeProdName")).trim());

                    orderProduct.setSellPrice(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("SellPrice"))));

                    orderProduct.setMrp(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndexOrThrow("MRP"))));

                    // freeQty here is the row's own quantity, not a sum, so two applied rows for
                    // the same free product come back as two objects.
                    orderProduct.setOrderFreeQty(cursor.getInt(cursor.getColumnIndexOrThrow("freeQty")));

                    orderedFreeProds.add(orderProduct);

                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            SalesHelper.getInstance().logDebug(LOG_TAG, "getOrderedFreeProductFromDB:Exception- " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }


        return orderedFreeProds;
    }

    /**
     * Returns every m_retailerSchemeProductList row for the customer, with no distrCode or
     * salesmanCode filter. customerCode is copied from the argument rather than from the row, and
     * the startTime and endTime columns go into the start and end dates. A NULL schemeBase throws
     * NullPointerException from trim.
     */
    public List<SchemeModel> getRetailerSchemeProducts(ProductDbHelper productDbHelper, String customerCode) {
        List<SchemeModel> routeSchemeProducts = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select * from " +
                        "m_retailerSchemeProductList Where customerCode =? ",
                new String[]{customerCode});

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModel = new SchemeModel();
                schemeModel.setCustomerCode(customerCode);

                schemeModel.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                schemeModel.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                schemeModel.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel.setSchemeBase(cursor.getString(cursor.getColumnIndexOrThrow("schemeBase")).trim());
                schemeModel.setPayoutType(cursor.getString(cursor.getColumnIndexOrThrow("payOutType")));
                schemeModel.setSchemeDescription(cursor.getString(cursor.getColumnIndexOrThrow("schemeDescription")));
                schemeModel.setCombi(cursor.getString(cursor.getColumnIndexOrThrow("combi")));
                schemeModel.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startTime")));
                schemeModel.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endTime")));

                routeSchemeProducts.add(schemeModel);
            }
            cursor.close();
        }

        return routeSchemeProducts;
    }

    /**
     * Reads the same m_schemeSlabList rows as getSlabsForScheme but fills only slabTo, slabFrom,
     * schemeCode, slabNo, forEvery and payout, leaving slabRange and uom unset. There is no ORDER
     * BY, so row order is not defined.
     */
    public List<SchemeModel> getSlabsBySchemeCode(ProductDbHelper productDbHelper, String schemeCode) {
        List<SchemeModel> slabs = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select * from "
                + "m_schemeSlabList where schemeCode=? ", new String[]{schemeCode});

        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel schemeModel = new SchemeModel();
                schemeModel.setSlabTo(cursor.getDouble(cursor.getColumnIndexOrThrow("slabTo")));
                schemeModel.setSlabFrom(Double.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("slabFrom"))));
                schemeModel.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel.setSlabNo(cursor.getString(cursor.getColumnIndexOrThrow("slabNo")));
                schemeModel.setForEvery(cursor.getDouble(cursor.getColumnIndexOrThrow("forEvery")));
                schemeModel.setPayoutValue(cursor.getDouble(cursor.getColumnIndexOrThrow("payout")));

                slabs.add(schemeModel);
            }
        }
        cursor.close();

        return slabs;
    }

    /**
     * Returns the definition for distrCode and schemeCode, or null when none exists, so callers
     * must check for null. If several rows match, each pass replaces the object and the last row
     * read is returned.
     */
    public SchemeModel getSchemeDefinition(ProductDbHelper productDbHelper, String distrCode, String schemeCode) {
        SchemeModel schemeModel = null;
        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("select * from " +
                        "m_schemeDefinitionList  where distrCode=? AND schemeCode=?",
                new String[]{distrCode, schemeCode});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                schemeModel = new SchemeModel();
                schemeModel.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                schemeModel.setSchemeDescription(cursor.getString(cursor.getColumnIndexOrThrow("schemeDescription")));
                schemeModel.setSchemeBase(cursor.getString(cursor.getColumnIndexOrThrow("schemeBase")));
                schemeModel.setPayoutType(cursor.getString(cursor.getColumnIndexOrThrow("payOutType")));
                schemeModel.setCombi(cursor.getString(cursor.getColumnIndexOrThrow("combi")));
            }
        }
        cursor.close();

        return schemeModel;
    }

    /**
     * Returns one entry per scheme mapped to the product for the distrCode, because of GROUP BY
     * schemecode. The other selected columns are not aggregated, so when several rows share a
     * scheme code SQLite takes their values from one row of the group. schemeFromDt and schemeToDt
     * go into the start and end dates.
     */
    public List<SchemeModel> getMappedProductSchemes(ProductDbHelper databaseHelper, String distrCode, String productCode) {
        List<SchemeModel> mappedSchemes = new ArrayList<>();

        Cursor cursor = databaseHelper.getDatabase()
                .rawQuery(" SELECT prodcode,\n" +
                                "       prodname,\n" +
                                "       schemebase,\n" +
                                "       schemecode,\n" +
                                "       schemedescription,\n" +
                                "       schemeFromDt,\n" +
                                "       schemeToDt,\n" +
                                "       payouttype\n" +
                                "FROM   m_schemeMappedProduct rsp\n" +
                                " WHERE distrCode = ? AND\n" +
                                "       prodcode = ?\n" +
                                "GROUP  BY schemecode;  ",
                        new String[]{distrCode, productCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SchemeModel scheme = new SchemeModel();

                scheme.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                scheme.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                scheme.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                scheme.setSchemeBase(cursor.getString(cursor.getColumnIndexOrThrow("schemeBase")));
                scheme.setSchemeDescription(cursor.getString(cursor.getColumnIndexOrThrow("schemeDescription")));
                scheme.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("schemeFromDt")));
                scheme.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("schemeToDt")));
                scheme.setPayoutType(cursor.getString(cursor.getColumnIndexOrThrow("payOutType")));

                mappedSchemes.add(scheme);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return mappedSchemes;
    }

    /**
     * Returns the stored report rows of one scheme in ascending slno order. Columns are read by
     * name, while insertScoreCardReports writes by position. The names schemeUtilized,
     * utilizedStartDate and utilizedAmt must therefore sit where that method writes its sixth,
     * fourteenth and sixteenth values. cmpCode, distrCode and distrName are not read back.
     */
    public List<SchemeModel> getScoreCardReports(ProductDbHelper productDbHelper, String schemeCode) {
        List<SchemeModel> schemes = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select * from "
                + "r_schemeScoreCardReport Where schemeCode =? ORDER BY slno ASC", new String[]{schemeCode});

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SchemeModel scheme = new SchemeModel();
                scheme.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
                scheme.setSchemeDescription(cursor.getString(cursor.getColumnIndexOrThrow("schemeDescription")));
                scheme.setSchemeUtilize(Double.valueOf((cursor.getDouble(cursor.getColumnIndexOrThrow("schemeUtilized")))));
                scheme.setSchemeType(cursor.getString(cursor.getColumnIndexOrThrow("schemeType")));
                scheme.setBudgetType(cursor.getString(cursor.getColumnIndexOrThrow("budgetType")));

                scheme.setClaimable(cursor.getString(cursor.getColumnIndexOrThrow("claimable")));
                scheme.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow("startDate")));
                scheme.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow("endDate")));
                scheme.setReportWeek(cursor.getString(cursor.getColumnIndexOrThrow("reportWeek")));
                scheme.setSlno(cursor.getInt(cursor.getColumnIndexOrThrow("slno")));
                scheme.setUtilizeStartDate(cursor.getString(cursor.getColumnIndexOrThrow("utilizedStartDate")));
                scheme.setUtilizedEndDate(cursor.getString(cursor.getColumnIndexOrThrow("utilizedEndDate")));
                scheme.setSchemeUtilizeAmt(Double.valueOf((cursor.getDouble(cursor.getColumnIndexOrThrow("utilizedAmt")))));

                schemes.add(scheme);
            }
            cursor.close();
        }

        return schemes;
    }

    /**
     * Lists each scheme code in r_schemeScoreCardReport once, in no defined order; the argument
     * array is null because the query has no placeholders.
     */
    public List<String> getDistinctSchemeCodes(ProductDbHelper productDbHelper) {
        List<String> schemeCodes = new ArrayList<>();

        Cursor cursor = productDbHelper.getReadableDatabase().rawQuery("Select distinct(schemeCode) from r_schemeScoreCardReport", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                schemeCodes.add(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode")));
            }
        }
        cursor.close();

        return schemeCodes;
    }

    /**
     * Loads a retailer's customer and route codes and its four category codes from the first
     * m_retailer row that matches the five keys. A RetailerVisitData is returned even when no row
     * matches, with its fields unset. When a column is NULL, trim throws, the error is logged, and
     * the fields set before that column are kept.
     */
    public RetailerVisitData getRetailerDetails(ProductDbHelper databaseHelper,
                                                String cmpCode,
                                                String distrCode,
                                                String salesmanCode,
                                                String routeCode,
                                                String customerCode) {
        Cursor cursor;
        RetailerVisitData retailerVisitData = new RetailerVisitData();
        // The where clause lists customerCode before routeCode, the reverse of the parameter
        // order, so the argument array below follows the SQL, not the method signature.
        cursor = databaseHelper.getDatabase().rawQuery("SELECT * FROM m_retailer " +
                                "WHERE cmpCode=? " +
                                "AND distrCode=? " +
                                "AND salesmanCode=? " +
                                "AND customerCode=? " +
                                "AND routeCode=?",
                        new String[]{
                                cmpCode,
                                distrCode,
                                salesmanCode,
                                customerCode,
                                routeCode});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            try {
                retailerVisitData.setRetailerCode(cursor.getString(cursor.getColumnIndexOrThrow
                        ("customerCode")).trim());
                retailerVisitData.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow
                        ("routeCode")).trim());
                // channelCode and subChannelCode go into the category and sub-category fields.
                retailerVisitData.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow
                        ("channelCode")).trim());
                retailerVisitData.setSubCategoryCode(cursor.getString(cursor
                        .getColumnIndexOrThrow("subChannelCode")).trim());
                retailerVisitData.setGroupCode(cursor.getString(cursor.getColumnIndexOrThrow
                        ("groupCode")).trim());
                retailerVisitData.setClassCode(cursor.getString(cursor.getColumnIndexOrThrow
                        ("classCode")).trim());
            } catch (Exception e) {
                Log.e(LOG_TAG, "getSelectedRetailerDetails exp : " + e);
            }
        }

        if (cursor != null)
            cursor.close();

        return retailerVisitData;
    }

    /**
     * Builds the discount list for one order line. A Primary Discount entry comes first when the
     * line's order value exceeds its primary discounted value. Then comes one SchemeModel per
     * pending applied-scheme row for the line's product and batch with discountAmount above zero.
     * A fromInvoice of t_OrderBooking in any case reads t_orderAppliedSchemes, and any other value
     * reads t_confirmOrderAppliedSchemes. Rows are not filtered by order number, and nothing is
     * caught, so parse errors reach the caller.
     */
    public List<SchemeModel> getAppliedSchemeDiscounts(ProductDbHelper productDbHelper, String distrCode,
                                                       String salesmanCode, String routeCode, String retailerId,
                                                       OrderProduct orderProduct, String fromInvoice) {
        List<SchemeModel> discounts = new ArrayList<>();

        //  for primary discount
        double discValue = orderProduct.getOrderValue().doubleValue()
                - orderProduct.getPrimDiscOrderValue().doubleValue();
        // Math.ceil makes any positive difference count. 100.00 minus 99.99 leaves about 0.01,
        // whose ceiling is 1, so the entry is added; a difference of 0 or below, such as -0.5 with
        // ceiling -0.0, is skipped.
        if (Math.ceil(discValue) > 0) {
            // The unrounded difference is stored, not the ceiling used in the test.
            SchemeModel schemeModel = new SchemeModel("Primary Discount", "", discValue);
            discounts.add(schemeModel);
        }

        //fetch data from db
        String query;
        // Called on fromInvoice directly, so a null value throws NullPointerException out of the
        // method.
        if (fromInvoice.equalsIgnoreCase("t_OrderBooking")) {
            query = " SELECT  os.distrCode,os.customerCode,os.schemeCode,sd.schemeDescription,os.prodCode,os.slabNo,os.freeProdCode,os.freeProdName,os.freeQty,os.discountAmount,os.discountPercen " +
                    "FROM   t_orderAppliedSchemes os  \n" +
                    "INNER JOIN m_schemeDefinitionList sd ON os.schemeCode=sd.schemeCode " +
                    "WHERE    os.distrCode=?\n" +
                    "AND    os.salesmanCode= ?\n" +
                    "AND    os.routeCode= ?\n" +
                    "AND    os.customerCode= ?\n" +
                    "AND    os.prodCode= ?\n" +
                    "AND    os.BatchCode= ?\n" +
                    "AND    os.upload = 'N' AND os.discountAmount > 0.0";
        } else {
            query = " SELECT  os.distrCode,os.customerCode,os.schemeCode,sd.schemeDescription,os.prodCode,os.slabNo,os.freeProdCode,os.freeProdName,os.freeQty,os.discountAmount,os.discountPercen " +
                    "FROM   t_confirmOrderAppliedSchemes os  \n" +
                    "INNER JOIN m_schemeDefinitionList sd ON os.schemeCode=sd.schemeCode " +
                    "WHERE    os.distrCode=?\n" +
                    "AND    os.salesmanCode= ?\n" +
                    "AND    os.routeCode= ?\n" +
                    "AND    os.customerCode= ?\n" +
                    "AND    os.prodCode= ?\n" +
                    "AND    os.BatchCode= ?\n" +
                    "AND    os.upload = 'N' AND os.discountAmount > 0.0";
        }

        // Six arguments in placeholder order: the four codes, then product and batch code from
        // orderProduct.
        Cursor cursor = productDbHelper.getDatabase().rawQuery(query,
                new String[]{distrCode, salesmanCode, routeCode, retailerId, orderProduct.getProdCode(),
                        orderProduct.getProdBatchCode()});

        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SchemeModel discInfo = new SchemeModel();

                discInfo.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode"))
                        .trim());
                discInfo.setCustomerCode(cursor.getString(
                        cursor.getColumnIndexOrThrow("customerCode")).trim());
                discInfo.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode"))
                        .trim());
                discInfo.setSchemeCode(cursor.getString(cursor.getColumnIndexOrThrow("schemeCode"))
                        .trim());
                discInfo.setSchemeDescription(cursor.getString(
                        cursor.getColumnIndexOrThrow("schemeDescription")).trim());
                discInfo.setSlabNo(
                        cursor.getString(cursor.getColumnIndexOrThrow("slabNo"))
                                .trim());

                // A discount row with no free product leaves freeProdCode and freeProdName unset.
                if (!cursor.isNull(cursor.getColumnIndexOrThrow("freeProdCode"))) {
                    discInfo.setFreeProdCode(
                            cursor.getString(cursor.getColumnIndexOrThrow("freeProdCode"))
                                    .trim());
                }
                if (!cursor.isNull(cursor.getColumnIndexOrThrow("freeProdName"))) {
                    discInfo.setFreeProdName(
                            cursor.getString(cursor.getColumnIndexOrThrow("freeProdName"))
                                    .trim());
                }

                // freeQty is parsed as integer text after trimming, so a stored "2.0" throws
                // NumberFormatException; discountAmount accepts any decimal text. Neither column
                // may be NULL.
                discInfo.setFreeQty(Integer.valueOf(
                        cursor.getString(cursor.getColumnIndexOrThrow("freeQty")).trim()));
                discInfo.setFlatAmount(
                        Double.parseDouble(
                                cursor.getString(cursor.getColumnIndexOrThrow("discountAmount")).trim()));

                // A non-empty discountPercen is parsed as a double and cut to an int, so 12.75
                // gives 12 and 7 gives 7; an empty string leaves the percentage unset.
                if (!cursor.getString(cursor.getColumnIndexOrThrow("discountPercen")).isEmpty()) {
                    discInfo.setPercentage(Double.valueOf(
                            cursor.getString(cursor.getColumnIndexOrThrow("discountPercen"))
                                    ).intValue());
                }

                // Scheme entries are appended after the Primary Discount entry, so when that entry
                // exists it is first in the list.
                discounts.add(discInfo);
            } while (cursor.moveToNext());

        }
        if (cursor != null)
            cursor.close();

        return discounts;
    }

    /**
     * Returns the uomCode of the first m_schemeSlabList row SQLite returns for the scheme, or an
     * empty string when the scheme has no slabs. There is no ORDER BY, so for a scheme whose slabs
     * carry different codes the result is whichever row comes first.
     */
    public String getSlabUom(ProductDbHelper product, SchemeModel schemes) {
        String uomNumber = "";
        Cursor cursor = product.getReadableDatabase().rawQuery("Select * from "
                + "m_schemeSlabList where schemeCode=? limit 1", new String[]{schemes.getSchemeCode()});

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                uomNumber = cursor.getString(cursor.getColumnIndexOrThrow("uomCode"));
            }
        }
        cursor.close();

        return uomNumber;
    }
}
