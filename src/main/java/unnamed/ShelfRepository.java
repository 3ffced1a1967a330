/*
 * Reads and writes the local SQLite tables behind shelf capture, share-of-shelf entry, retailer
 * dashboards and a set of downloaded sales and stock reports. Read methods run a query through the
 * ProductDbHelper passed in, copy each cursor row into AttributeItem, SkuItem, ShelfInfoItem or
 * StockReport objects, and close the cursor. Several of them also close the helper's database
 * afterward. Shelf and share-of-shelf writes take the distributor, salesman, route, company and
 * customer codes from PreferenceManager. They delete earlier rows on those keys before inserting,
 * and mark new rows with upload 'N' so the unuploaded readers pick them up. The report writers and
 * the dashboard insert use the db handle opened by the public constructor and batch their rows in
 * one transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import com.lantalio.productsfa.models.AttributeItem;
import com.lantalio.productsfa.models.HierarchyLevel;
import com.lantalio.productsfa.models.ShelfInfoItem;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Holds one writable handle for the bulk writers. Every other method takes a ProductDbHelper
 * argument and gets its own handle from it, so those methods also work on an instance built with
 * the no-argument constructor.
 */
public class ShelfRepository {

    /**
     * Log tag passed to SalesHelper by countCompShelfProducts and getBrandTotalSalesYear.
     */
    private static final String TAG = ShelfRepository.class.getSimpleName();

    /**
     * Writable handle used only by deleteTable, insertRetailerDashboards and the save...Report and
     * save...Trends bulk writers. It is null when the package-private constructor was used, so
     * those methods need an instance built by the public constructor.
     */
    private SQLiteDatabase db;

    /**
     * Fetches the writable database once through the helper and keeps it in db for the bulk
     * writers for the life of this instance.
     */
    public ShelfRepository(ProductDbHelper dbHelper) {
        this.db = dbHelper.getWritableDb();
    }

    /**
     * Leaves db unset, so only the methods that take a ProductDbHelper argument can be used on
     * such an instance.
     */
    ShelfRepository() {
    }

    /**
     * Null-tolerant close called at the end of the readers, so a query that produced no cursor
     * does not throw here.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * True only when the cursor exists, has at least one row and could move to the first row. It
     * leaves the cursor on row 0, which is why its callers use do-while loops that read a row
     * before calling moveToNext. Callers that test getCount themselves instead start from the
     * position before the first row and use while(moveToNext).
     */
    private boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0 && cursor.moveToFirst();
    }

    /**
     * Removes earlier rows for one product at one customer and shelf position, so that a save acts
     * as a replace. The match ignores refCode, company and shelf type, so every capture stored for
     * that product and shelf is removed, whatever reference it was saved under. saveShelfImages
     * and saveShelfInformation share it and pass the table name.
     */
    private void deleteShelfImageRows(
            ProductDbHelper dbHelper,
            String distrCode,
            String salesManCode,
            String routeCode,
            String prodCode,
            String customerCode,
            String primaryShelf,
            String tableName
    ) {
        String whereClause = "distrCode=? and " +
                " salesmanCode=? and routeCode=? AND prodCode=? AND " +
                "customerCode=? AND primaryShelf=?";
        // Argument order must follow the placeholder order in the clause: distributor, salesman,
        // route, product, customer, shelf position.
        String[] whereArgs = new String[]{
                distrCode,
                salesManCode,
                routeCode,
                prodCode,
                customerCode,
                primaryShelf
        };
        // Uses the handle from the helper argument, not the db field. The row count returned by
        // delete is discarded, so callers cannot tell whether any row matched.
        dbHelper.getWritableDb().delete(tableName, whereClause, whereArgs);
    }

    /**
     * Same match as deleteShelfImageRows plus refCode, so only the rows of one saved capture are
     * removed. Used by deleteShelfInformation and deleteShelfImages.
     */
    private void deleteShelfImageRowsWithRef(
            ProductDbHelper dbHelper,
            String distrCode,
            String salesManCode,
            String routeCode,
            String prodCode,
            String customerCode,
            String primaryShelf,
            String refCode,
            String tableName
    ) {
        String whereClause = "distrCode=? and " +
                " salesmanCode=? and routeCode=? AND prodCode=? AND " +
                "customerCode=? AND primaryShelf=? AND refCode=?";
        // refCode is bound last to line up with the final placeholder.
        String[] whereArgs = new String[]{
                distrCode,
                salesManCode,
                routeCode,
                prodCode,
                customerCode,
                primaryShelf,
                refCode
        };
        dbHelper.getWritableDb().delete(tableName, whereClause, whereArgs);
    }

    /**
     * Removes every row for the customer in the given table, regardless of company, distributor,
     * salesman or upload status. saveShareOfShelf calls it before writing a fresh set.
     */
    private void deleteShelfRowsByCustomer(
            ProductDbHelper dbHelper,
            String tableName,
            String customerCode
    ) {
        String whereClause = "customerCode=?";
        String[] whereArgs = new String[]{customerCode};
        dbHelper.getWritableDb().delete(tableName, whereClause, whereArgs);
    }

    /**
     * Builds a list of code/name pairs, one per distinct code, from a hierarchy table. tableName
     * and codeColumn are pasted into the SQL text, so they must be known identifiers supplied by
     * the calling code. The ordering uses hierLevelName1 whatever nameColumn is, so the table must
     * have that column.
     */
    List<HierarchyLevel> getHierarchyLevels(ProductDbHelper dbHelper, String tableName,
                                            String codeColumn, String nameColumn) {
        List<HierarchyLevel> levelList = new ArrayList<>();
        // GROUP BY with SELECT * returns one row per code. SQLite fills the other columns from one
        // of the rows in each group, so a code stored with several names comes back with only one
        // of them.
        String rawQuery = "Select * from " + tableName + " Group by " + codeColumn +
                " Order by hierLevelName1 Asc";
        Cursor cursor = dbHelper.getWritableDb().rawQuery(rawQuery, null);
        if (hasRows(cursor)) {
            do {
                HierarchyLevel level = new HierarchyLevel();
                // getColumnIndexOrThrow raises IllegalArgumentException when the result has no
                // such column, so a wrong column name fails at once instead of yielding nulls.
                level.setHierLelevelCode1(cursor.getString(cursor.getColumnIndexOrThrow(codeColumn)));
                level.setHierLelevelName1(cursor.getString(cursor.getColumnIndexOrThrow(nameColumn)));
                levelList.add(level);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        // The cursor is closed before the helper closes its database, so no cursor is left open on
        // it.
        dbHelper.closeDb();
        return levelList;
    }

    /**
     * Child-level variant of getHierarchyLevels: keeps rows whose parentColumn equals parentCode,
     * one per code, sorted by nameColumn. parentCode is bound as a parameter, while the table and
     * column names are concatenated and so must be known identifiers. Example: with parentCode
     * "10", rows under other parents are dropped, and two rows under "10" that share code "A"
     * collapse into one entry.
     */
    List<HierarchyLevel> getHierarchyLevelsByParent(ProductDbHelper dbHelper, String tableName,
                                                    String parentCode, String parentColumn,
                                                    String codeColumn, String nameColumn) {
        List<HierarchyLevel> levelList = new ArrayList<>();
        String rawQuery = "Select * from " + tableName + " where " + parentColumn + "=? group by " +
                codeColumn + " Order by " + nameColumn + " Asc";
        Cursor cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{parentCode});
        if (hasRows(cursor)) {
            do {
                HierarchyLevel level = new HierarchyLevel();
                level.setHierLelevelCode1(cursor.getString(cursor.getColumnIndexOrThrow(codeColumn)));
                level.setHierLelevelName1(cursor.getString(cursor.getColumnIndexOrThrow(nameColumn)));
                levelList.add(level);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return levelList;
    }

    /**
     * Reads per-brand order and invoice counts for the next reporting level. QueryBuilder is given
     * filterCode, and the binding below assumes its query has no placeholder when filterCode is
     * empty and exactly one otherwise; a mismatch makes rawQuery fail on the argument count.
     * filterCode must not be null, since isEmpty is called on it.
     */
    List<AttributeItem> getBrandServiceLevels(ProductDbHelper dbHelper, String filterCode) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        List<AttributeItem> serviceLevelList = new ArrayList<>();
        String rawQuery = QueryBuilder.getBrandServiceLevelQuery(filterCode);
        // An empty filter binds no arguments; otherwise the code is the single argument.
        if (filterCode.isEmpty())
            cursor = database.rawQuery(rawQuery, new String[]{});
        else
            cursor = database.rawQuery(rawQuery, new String[]{filterCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem serviceLevel = new AttributeItem();
                // These column names must match the aliases in the query from
                // QueryBuilder.getBrandServiceLevelQuery, or getColumnIndexOrThrow throws.
                serviceLevel.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_code")));
                serviceLevel.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_name")));
                serviceLevel.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                serviceLevel.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                serviceLevel.setNoOfOrders(cursor.getInt(cursor.getColumnIndexOrThrow("noOfOrders")));
                serviceLevel.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                serviceLevelList.add(serviceLevel);
            } while (cursor.moveToNext());
        }
        // The helper's database is left open here, unlike the readers that call closeDb.
        closeCursor(cursor);
        return serviceLevelList;
    }

    /**
     * Same flow as getBrandServiceLevels, keyed by customer code and name. The same
     * empty/non-empty rule on filterCode decides the bind arguments, and the counts are read with
     * getInt.
     */
    List<AttributeItem> getCustomerServiceLevels(ProductDbHelper dbHelper, String filterCode) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        List<AttributeItem> serviceLevelList = new ArrayList<>();
        String rawQuery = QueryBuilder.getCustomerServiceLevelQuery(filterCode);
        if (filterCode.isEmpty())
            cursor = database.rawQuery(rawQuery, new String[]{});
        else
            cursor = database.rawQuery(rawQuery, new String[]{filterCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem serviceLevel = new AttributeItem();
                serviceLevel.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_code")));
                serviceLevel.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_name")));
                serviceLevel.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                serviceLevel.setCustomerName(cursor.getString(cursor.getColumnIndexOrThrow("customerName")));
                serviceLevel.setNoOfOrders(cursor.getInt(cursor.getColumnIndexOrThrow("noOfOrders")));
                serviceLevel.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                serviceLevelList.add(serviceLevel);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return serviceLevelList;
    }

    /**
     * Same flow again, keyed by salesman code and name.
     */
    List<AttributeItem> getSalesmanServiceLevels(ProductDbHelper dbHelper, String filterCode) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        List<AttributeItem> serviceLevelList = new ArrayList<>();
        String rawQuery = QueryBuilder.getSalesmanServiceLevelQuery(filterCode);
        if (filterCode.isEmpty())
            cursor = database.rawQuery(rawQuery, new String[]{});
        else
            cursor = database.rawQuery(rawQuery, new String[]{filterCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem serviceLevel = new AttributeItem();
                serviceLevel.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_code")));
                serviceLevel.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_name")));
                serviceLevel.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                serviceLevel.setSalesmanName(cursor.getString(cursor.getColumnIndexOrThrow("salesmanName")));
                serviceLevel.setNoOfOrders(cursor.getInt(cursor.getColumnIndexOrThrow("noOfOrders")));
                serviceLevel.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                serviceLevelList.add(serviceLevel);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return serviceLevelList;
    }

    /**
     * Returns the stored product sales rows for one product type, straight from
     * r_productSalesReport, which saveProductSalesReport fills. No company or user filter is
     * applied, so the rows for that type at every stored level come back.
     */
    List<AttributeItem> getProductSalesReports(ProductDbHelper dbHelper, String prodType) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<AttributeItem> productSalesList = new ArrayList<>();
        String rawQuery = "SELECT prodCode,prodName,salesValue,noOfInvoices,noOfOutlets FROM r_productSalesReport where prodType =? ";
        Cursor cursor = database.rawQuery(rawQuery, new String[]{prodType});
        if (hasRows(cursor)) {
            do {
                AttributeItem productSales = new AttributeItem();
                productSales.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                productSales.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                // salesValue is read as a double and noOfOutlets as a string, matching how
                // saveProductSalesReport binds them.
                productSales.setSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                productSales.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                productSales.setNoOfOutlets(cursor.getString(cursor.getColumnIndexOrThrow("noOfOutlets")));
                productSalesList.add(productSales);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return productSalesList;
    }

    /**
     * Totals sales value and invoice count per product for one distributor, salesman and product
     * type. Example: two rows for product P with values 100.0 and 50.0 and with 2 and 3 invoices
     * give one item holding 150.0 and 5.
     */
    List<AttributeItem> getRetailerProductSummaries(ProductDbHelper dbHelper, String distrCode,
                                                    String salesmanCode, String prodType) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        List<AttributeItem> productSummaryList = new ArrayList<>();
        // invoiceQty is not aggregated, so when a product has several rows SQLite returns the
        // value from one of them.
        String rawQuery = "SELECT prodCode,prodName,sum(salesValue) as salesValue ,sum(noOfInvoices) as noOfInvoices,invoiceQty " +
                "FROM r_retailerProductsSummaryReport   where  distrCode =? and salesmanCode =? AND prodType =?  group by prodCode";
        // Bind order follows the placeholders: distributor, salesman, product type.
        Cursor cursor = database.rawQuery(rawQuery, new String[]{distrCode, salesmanCode, prodType});
        if (hasRows(cursor)) {
            do {
                AttributeItem productSummary = new AttributeItem();
                productSummary.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                productSummary.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                productSummary.setSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                productSummary.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                // The invoiceQty column is stored in the item's outlets field, so readers of this
                // list find it there.
                productSummary.setNoOfOutlets(cursor.getString(cursor.getColumnIndexOrThrow("invoiceQty")));
                productSummaryList.add(productSummary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return productSummaryList;
    }

    /**
     * Collects the product codes billed as must-sell for one company, distributor and customer.
     */
    public List<String> getMustSellProductCodes(ProductDbHelper dbHelper, String compCode,
                                                String distrCode, String customerCode){
        Cursor cursor = null;
        List<String> mustSellPodCodeList = new ArrayList<>();

        // billedStatus is fixed to 'Y' in the SQL text; only the three codes are bound.
        String query = "select prodCode from m_mustSellBillingStatus " +
                "where cmpCode = ? " +
                " and distrCode = ? " +
                "and customerCode = ? " +
                "and billedStatus = 'Y'";
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        cursor = database.rawQuery(query, new String[]{compCode, distrCode, customerCode});

        if (hasRows(cursor)){
            do {
                // One prodCode cell can hold several codes separated by commas, so each row is
                // split and every part is appended. Example: rows "P1,P2" and "P3" give [P1, P2,
                // P3]. Parts are neither trimmed nor de-duplicated, so "P1, P2" yields " P2" and a
                // code repeated across rows appears twice. A NULL cell throws on split.
                String prodCodes = cursor.getString(cursor.getColumnIndexOrThrow("prodCode"));
                String[] prodCodeList = prodCodes.split(",");
                mustSellPodCodeList.addAll(Arrays.asList(prodCodeList));
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);
        return mustSellPodCodeList;
    }

    /**
     * Scans the competitor-shelf image rows (cmpShelfType 'C') for the session customer, joined to
     * their shelf information rows by refCode. The returned value starts at 1. Each row overwrites
     * it with that row's prodCode read as an int, plus one, so the result depends only on the last
     * row the cursor returns. Example: rows with prodCode 4 and then 7 give 8, and no rows give 1.
     */
    public int countCompShelfProducts(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {

        int compShelfProdCode = 1;

        Cursor cursor = null;

        // All five filters come from the current session preferences rather than from parameters,
        // so the result follows whatever customer is selected at call time.
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        String companyCode = preferenceManager.getPref("PREF_CMP_CODE");
        String customerCode = preferenceManager.getPref("PREF_CUSTOMERCODE");

        // The inner join keeps only images whose refCode has a matching information row. The
        // company, route, customer and type filters apply to the information side, not to the
        // image side.
        String query = "SELECT shelfimage.prodCode\n" +
                "FROM t_newShelfImages shelfimage\n" +
                "INNER JOIN t_newShelfInformation shelfinfo ON shelfimage.refCode = shelfinfo.refCode\n" +
                "WHERE shelfinfo.cmpCode=?\n" +
                "  AND shelfinfo.distrCode=?\n" +
                "  AND shelfinfo.salesmanCode=?\n" +
                "  AND shelfinfo.routeCode=?\n" +
                "  AND shelfinfo.customerCode=?\n" +
                "  AND shelfinfo.cmpShelfType = ?";
        SQLiteDatabase database = dbHelper.getWritableDb();

        // Bind order matches the WHERE clause: company, distributor, salesman, route, customer,
        // then the literal shelf type "C".
        cursor = database.rawQuery(query, new String[]{
                companyCode,
                distrCode,
                salesmanCode,
                routeCode,
                customerCode,
                "C"
        });

        if (hasRows(cursor)) {
            do {
                // getInt converts the stored prodCode to an integer, and the increment happens
                // after the read, once per row.
                compShelfProdCode = cursor.getInt(cursor.getColumnIndexOrThrow("prodCode"));
                compShelfProdCode++;
                SalesHelper.getInstance().logVerbose(TAG,
                        " compShelfProdCode " + compShelfProdCode);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return compShelfProdCode;
    }

    /**
     * Lists the shelf types for one company, trimming both the code and the name so stray spaces
     * in the stored data do not reach callers. trim is called directly on the result of getString,
     * so a NULL shelfType or shelfTypeName throws NullPointerException. The helper's prepareDb
     * runs before the handle is taken, and closeDb runs only after the cursor is closed.
     */
    public List<ShelfTypeModel> getShelfTypes(ProductDbHelper dbHelper, String cmpCode) {

        Cursor cursor = null;

        List<ShelfTypeModel> shelfTypeList = new ArrayList<>();
        SQLiteDatabase database;
        String rawQuery = "SELECT *\n" +
                "FROM m_SheflTypes \n" +
                "WHERE cmpCode=?";
        dbHelper.prepareDb();
        database = dbHelper.getWritableDb();

        cursor = database.rawQuery(rawQuery, new String[]{cmpCode});

        if (hasRows(cursor)) {
            do {
                ShelfTypeModel shelfTypeModel = new ShelfTypeModel();
                shelfTypeModel.setShelfType(cursor.getString(cursor.getColumnIndexOrThrow("shelfType")).trim());
                shelfTypeModel.setShelfTypeName(cursor.getString(cursor.getColumnIndexOrThrow("shelfTypeName")).trim());
                shelfTypeList.add(shelfTypeModel);
            } while (cursor.moveToNext());
        }

        closeCursor(cursor);

        dbHelper.closeDb();

        return shelfTypeList;
    }

    /**
     * Replaces the share-of-shelf entries for the current customer. Every existing t_ShareOfShelf
     * row for that customer is deleted first. One row is then inserted per SkuItem, and all of
     * them share one fresh random refCode. Empty quantity strings are stored as "NA", and the
     * readers below turn "NA" and NULL back into empty strings, so an empty entry comes back as
     * empty. No transaction wraps the delete and the inserts, so each statement commits on its
     * own.
     */
    public void saveShareOfShelf(
            ProductDbHelper dbHelper,
            List<SkuItem> skuItems,
            PreferenceManager preferenceManager,
            boolean tempSave) {
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        String customerCode = preferenceManager.getPref("PREF_CUSTOMERCODE");
        // One reference per call rather than per row: every SKU in this save gets the same RefNo.
        String refCode = UUID.randomUUID().toString();
        String cmpCode = preferenceManager.getPref("PREF_CMP_CODE");
        // The delete filters on customer only, so rows from any earlier save for this customer are
        // removed, whether uploaded or not and temporary or not.
        deleteShelfRowsByCustomer(dbHelper, "t_ShareOfShelf", customerCode);
        // An empty skuItems list still runs the delete, leaving the customer with no
        // share-of-shelf rows.
        for (SkuItem skuItem : skuItems) {
            ContentValues values = new ContentValues();
            values.put("CmpCode", cmpCode);
            values.put("DistrCode", distrCode);
            values.put("SalesmanCode", salesmanCode);
            values.put("customerCode", customerCode);
            values.put("routeCode", routeCode);
            values.put("categoryCode", skuItem.getCategoryCode());
            values.put("categoryName", skuItem.getCategoryName());
            // The SKU's brand code and name fill the subCategory columns, and the readers map them
            // back into the brand fields.
            values.put("subCategoryCode", skuItem.getBrandCode());
            values.put("subCategoryName", skuItem.getBrandName());
            // getShelfQuantity must not return null here, since isEmpty is called on it.
            if (skuItem.getShelfQuantity().isEmpty())
                values.put("IndustrySOS", "NA");
            else
                values.put("IndustrySOS", skuItem.getShelfQuantity());
            // getShelCompetitorQuantity has the same non-null requirement and the same "NA"
            // substitution.
            if (skuItem.getShelCompetitorQuantity().isEmpty())
                values.put("CompetitorSOS", "NA");
            else
                values.put("CompetitorSOS", skuItem.getShelCompetitorQuantity());

            values.put("RefNo", refCode);
            // SOSDate and ModDt each call getCurrentDateTime separately, so the two can differ if
            // the clock moves between the calls.
            values.put("SOSDate", DateUtils.getCurrentDateTime());
            values.put("ModDt", DateUtils.getCurrentDateTime());
            // tempSave true marks the rows 'Y'. getTemporaryShareOfShelf selects rows marked 'N',
            // that is, rows saved with tempSave false.
            if (tempSave)
                values.put("TemporaryData", "Y");
            else
                values.put("TemporaryData", "N");

            // New rows start as not uploaded, which is what the upload = 'N' filters in the
            // readers look for.
            values.put("upload", "N");
            // insert reports a failure by returning -1, which is not checked here; the loop goes
            // on with the next SKU.
            dbHelper.getWritableDb().insert("t_ShareOfShelf", null, values);
        }
    }

    /**
     * Reads every row of r_stock_ledger_report with no filter. Each quantity column is read as
     * text into the matching StockReport setter: opening, purchase, purchase return, sales, sales
     * return, adjustment in, adjustment out and closing, each split into salable, unsalable and
     * offer quantities.
     */
    List<StockReport> getStockLedgerReports(ProductDbHelper dbHelper) {

        Cursor cursor = null;
        List<StockReport> brandStockReportList = new ArrayList<>();

        String query = "SELECT * FROM r_stock_ledger_report";
        SQLiteDatabase database = dbHelper.getWritableDb();
        cursor = database.rawQuery(query, null);
        if (hasRows(cursor)) {
            do {
                StockReport brandStockReport = new StockReport();
                brandStockReport.setDistName(cursor.getString(cursor.getColumnIndexOrThrow("distrName")));
                brandStockReport.setDistCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                brandStockReport.setTransDate(cursor.getString(cursor.getColumnIndexOrThrow("TransDate")));
                brandStockReport.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                brandStockReport.setProductCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                brandStockReport.setOpeningSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("OpeningSalableQty")));
                brandStockReport.setOpeningUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("OpeningUnSalableQty")));
                brandStockReport.setOpeningOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("OpeningOfferQty")));
                brandStockReport.setPurchaseSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("PurchaseSalableQty")));
                brandStockReport.setPurchaseUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("PurchaseUnSalableQty")));
                brandStockReport.setPurchaseOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("PurchaseOfferQty")));
                brandStockReport.setPurchaseRetSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("PurchaseRetSalableQty")));
                brandStockReport.setPurchaseRetUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("PurchaseRetUnSalableQty")));
                brandStockReport.setPurchaseRetOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("PurchaseRetOfferQty")));
                brandStockReport.setSalesSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("SalesSalableQty")));
                brandStockReport.setSalesUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("SalesUnSalableQty")));
                brandStockReport.setSalesOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("SalesOfferQty")));
                brandStockReport.setSalesRetSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("SalesRetSalableQty")));
                brandStockReport.setSalesRetUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("SalesRetUnSalableQty")));
                brandStockReport.setSalesRetOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("SalesRetOfferQty")));
                brandStockReport.setAdjInSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("AdjInSalableQty")));
                brandStockReport.setAdjInUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("AdjInUnSalableQty")));
                brandStockReport.setAdjInOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("AdjInOfferQty")));
                brandStockReport.setAdjOutSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("AdjOutSalableQty")));
                brandStockReport.setAdjOutUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("AdjOutUnSalableQty")));
                brandStockReport.setAdjOutOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("AdjOutOfferQty")));
                brandStockReport.setClosingStkSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("ClosingStkSalableQty")));
                brandStockReport.setClosingStkUnSalableQty(cursor.getString(cursor.getColumnIndexOrThrow("ClosingStkUnSalableQty")));
                brandStockReport.setClosingStkOfferQty(cursor.getString(cursor.getColumnIndexOrThrow("ClosingStkOfferQty")));
                brandStockReportList.add(brandStockReport);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        // The helper's database is closed after the cursor, as in the hierarchy readers.
        dbHelper.closeDb();
        return brandStockReportList;
    }


    /**
     * Lists the share-of-shelf master rows for the company in preferences, sorted by category
     * code, one SkuItem per master row with no quantities set.
     */
    public List<SkuItem> getShareOfShelfMasters(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {
        Cursor cursor = null;
        List<SkuItem> skuItems = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        preferenceManager.getPref("PREF_DISTRCODE");
        preferenceManager.getPref("PREF_SALESMANCODE");
        String cmpCode = preferenceManager.getPref("PREF_CMP_CODE");

        // Company is the only filter applied to the master rows.
        String query = "Select * from t_ShareOfShelfMaster Where CmpCode =? " +
                "  ORDER BY categoryCode ASC";
        cursor = database.rawQuery(query, new String[]{cmpCode});

        // getCount is checked first, and the loop then calls moveToNext from the starting position
        // before the first row, so the first row is not skipped.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SkuItem skuItem = new SkuItem();
                skuItem.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
                skuItem.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
                skuItem.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryCode")));
                skuItem.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryCode")));
                skuItems.add(skuItem);
            }
        }
        closeCursor(cursor);
        return skuItems;
    }

    /**
     * Returns each distinct category code in the master table in ascending order. Unlike
     * getShareOfShelfMasters, it applies no company filter.
     */
    public List<String> getShelfCategoryCodes(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {
        Cursor cursor = null;
        List<String> categories = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        preferenceManager.getPref("PREF_DISTRCODE");
        preferenceManager.getPref("PREF_SALESMANCODE");

        // GROUP BY collapses repeated categories into a single entry each.
        String query = "Select  categoryCode from t_ShareOfShelfMaster GROUP BY categoryCode ORDER BY categoryCode ASC";
        cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                categories.add(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
            }
        }
        closeCursor(cursor);

        return categories;
    }

    /**
     * Builds the entry list for the current customer: every master subcategory, with any saved
     * quantities that are not yet uploaded attached.
     */
    public List<SkuItem> getShareOfShelfWithCompetitors(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {
        Cursor cursor = null;
        List<SkuItem> skuItems = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        preferenceManager.getPref("PREF_DISTRCODE");
        preferenceManager.getPref("PREF_SALESMANCODE");
        String customerCode = preferenceManager.getPref("PREF_CUSTOMERCODE");

        // The upload and customer tests sit in the LEFT JOIN's ON clause rather than in WHERE. A
        // master subcategory with no matching saved row therefore still appears, with NULL
        // quantities, instead of being dropped. GROUP BY a.subCategoryCode keeps one row per
        // subcategory even when several saved rows match.
        String query = "Select  a.categoryCode, a.subCategoryCode, b.IndustrySOS, b.CompetitorSOS from t_ShareOfShelfMaster a " +
                "LEFT JOIN t_ShareOfShelf b " +
                "ON a.subCategoryCode = b.subCategoryCode AND b.upload = 'N' AND b.customerCode =? " +
                "  GROUP BY a.subCategoryCode ORDER BY a.categoryCode ASC";
        // customerCode is the single bound value, and it sits inside the join condition.
        cursor = database.rawQuery(query, new String[]{customerCode});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SkuItem skuItem = new SkuItem();
                skuItem.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
                skuItem.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
                skuItem.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryCode")));
                skuItem.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryCode")));
                // NULL (no saved row) and the stored placeholder "NA" both become an empty string,
                // which reverses the substitution in saveShareOfShelf. Example: saved "NA" gives
                // "", saved "12" gives "12", and no saved row gives "".
                if (cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")) == null)
                    skuItem.setShelfQuantity("");
                else {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")).equalsIgnoreCase("NA"))
                        skuItem.setShelfQuantity("");
                    else
                        skuItem.setShelfQuantity(cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")));
                }
                // The competitor quantity follows the same rule: NULL or "NA" becomes an empty
                // string.
                if (cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")) == null)
                    skuItem.setShelCompetitorQuantity("");
                else {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")).equalsIgnoreCase("NA"))
                        skuItem.setShelCompetitorQuantity("");
                    else
                        skuItem.setShelCompetitorQuantity(cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")));
                }
                skuItems.add(skuItem);
            }
        }
        closeCursor(cursor);

        return skuItems;
    }

    /**
     * Reads the saved share-of-shelf rows not yet uploaded for the current distributor, salesman
     * and customer. Category and brand names are taken from the stored name columns rather than
     * from the codes.
     */
    public List<SkuItem> getShareOfShelfForCustomer(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {
        Cursor cursor = null;
        List<SkuItem> skuItems = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String customerCode = preferenceManager.getPref("PREF_CUSTOMERCODE");

        String query = "Select CmpCode, DistrCode, SalesmanCode, categoryName, categoryCode, subCategoryCode, " +
                "subCategoryName, IndustrySOS, CompetitorSOS from t_ShareOfShelf Where DistrCode =? AND SalesmanCode =? " +
                "AND customerCode =? AND upload =? ";
        // upload is bound as "N", so rows already marked uploaded are excluded.
        cursor = database.rawQuery(query, new String[]{distrCode, salesmanCode, customerCode, "N"});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SkuItem skuItem = new SkuItem();
                skuItem.setCmpCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("CmpCode")));
                skuItem.setDistrCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("DistrCode")));
                skuItem.setSalesmanCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("SalesmanCode")));
                skuItem.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("categoryName")));
                skuItem.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
                skuItem.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryCode")));
                skuItem.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryName")));
                // Same normalisation of NULL and "NA" to an empty string as in
                // getShareOfShelfWithCompetitors.
                if (cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")) == null)
                    skuItem.setShelfQuantity("");
                else {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")).equalsIgnoreCase("NA"))
                        skuItem.setShelfQuantity("");
                    else
                        skuItem.setShelfQuantity(cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")));
                }
                if (cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")) == null)
                    skuItem.setShelCompetitorQuantity("");
                else {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")).equalsIgnoreCase("NA"))
                        skuItem.setShelCompetitorQuantity("");
                    else
                        skuItem.setShelCompetitorQuantity(cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")));
                }
                skuItems.add(skuItem);
            }
        }
        closeCursor(cursor);

        return skuItems;
    }

    /**
     * Gathers the rows to send: the share-of-shelf rows of every customer for this distributor and
     * salesman that are not uploaded and have TemporaryData 'N', which are those saved with
     * tempSave false. Route, customer, reference and timestamps are copied as well, so each item
     * carries what identifies its row.
     */
    public List<SkuItem> getTemporaryShareOfShelf(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {
        Cursor cursor = null;
        List<SkuItem> skuItems = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");

        String query = "Select * from t_ShareOfShelf Where DistrCode =? AND SalesmanCode =? AND TemporaryData =? AND upload =? ";
        // Bind order: distributor, salesman, TemporaryData "N", upload "N".
        cursor = database.rawQuery(query, new String[]{distrCode, salesmanCode, "N", "N"});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                SkuItem skuItem = new SkuItem();
                skuItem.setCmpCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("CmpCode")));
                skuItem.setDistrCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("DistrCode")));
                skuItem.setSalesmanCodeCaps(cursor.getString(cursor.getColumnIndexOrThrow("SalesmanCode")));
                skuItem.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                skuItem.setCustomerCodeForUploadJson(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                skuItem.setCategoryName(cursor.getString(cursor.getColumnIndexOrThrow("categoryName")));
                skuItem.setCategoryCode(cursor.getString(cursor.getColumnIndexOrThrow("categoryCode")));
                skuItem.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryCode")));
                skuItem.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("subCategoryName")));
                if (cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")) == null)
                    skuItem.setShelfQuantity("");
                else {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")).equalsIgnoreCase("NA"))
                        skuItem.setShelfQuantity("");
                    else
                        skuItem.setShelfQuantity(cursor.getString(cursor.getColumnIndexOrThrow("IndustrySOS")));
                }
                if (cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")) == null)
                    skuItem.setShelCompetitorQuantity("");
                else {
                    if (cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")).equalsIgnoreCase("NA"))
                        skuItem.setShelCompetitorQuantity("");
                    else
                        skuItem.setShelCompetitorQuantity(cursor.getString(cursor.getColumnIndexOrThrow("CompetitorSOS")));
                }
                // RefNo groups the rows written by one saveShareOfShelf call, since they share one
                // UUID.
                skuItem.setRefNo(cursor.getString(cursor.getColumnIndexOrThrow("RefNo")));
                skuItem.setSosDate(cursor.getString(cursor.getColumnIndexOrThrow("SOSDate")));
                skuItem.setModDate(cursor.getString(cursor.getColumnIndexOrThrow("ModDt")));
                skuItem.setUpload(cursor.getString(cursor.getColumnIndexOrThrow("upload")));
                skuItems.add(skuItem);
            }
        }
        closeCursor(cursor);

        return skuItems;
    }


    /**
     * Bulk-writes distributor stock rows, reusing one compiled INSERT for every item inside a
     * single transaction. The VALUES list is positional with twelve placeholders, so
     * r_distributorStockReport must have exactly twelve columns in this order. There is no per-row
     * catch: any exception stops the loop before setTransactionSuccessful, and endTransaction then
     * rolls back every row of the batch.
     */
    public void saveDistributorStockReport(List<SkuItem> productList) {
        String query1 = "INSERT INTO r_distributorStockReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";
        // Uses the db field, so this needs an instance built by the public constructor.
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            // An empty list opens and commits a transaction that writes nothing.
            for (int i = 0; i < productList.size(); i++) {
                // clearBindings resets the previous item's values before the next row is bound.
                insert.clearBindings();
                // bindString rejects null with IllegalArgumentException, so each string getter
                // here must return a value; that exception is not caught and rolls back the batch.
                insert.bindString(1, productList.get(i).getCmpCodeCaps());
                insert.bindString(2, productList.get(i).getDistrCodeCaps());
                insert.bindString(3, productList.get(i).getDistrName());
                insert.bindString(4, productList.get(i).getProdCodeCaps());
                insert.bindString(5, productList.get(i).getProdNameCaps());
                // Numeric fields are converted with String.valueOf and stored as text.
                insert.bindString(6, String.valueOf(productList.get(i).getmRPCaps()));
                insert.bindString(7, String.valueOf(productList.get(i).getPurchPrice()));
                insert.bindString(8, String.valueOf(productList.get(i).getSellRate()));
                insert.bindString(9, productList.get(i).getDefaultUomidCaps());
                insert.bindString(10, String.valueOf(productList.get(i).getStockInHandCaps()));
                insert.bindString(11, productList.get(i).getNoOfDays());
                insert.bindString(12, productList.get(i).getLastBillDate());
                // execute runs the insert with the current bindings, and the statement stays
                // compiled for the next iteration.
                insert.execute();
            }
            // Reached only when every row has executed; it marks the transaction for commit.
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits if the transaction was marked successful and rolls back
            // otherwise. The statement is closed in the same finally block, so it is released on
            // both paths.
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Same batched pattern with thirteen positional columns, but each row runs in its own try
     * block. An SQLiteException on one row, such as a constraint failure, is swallowed and the
     * loop goes on, so the other rows still commit. Only SQLiteException is caught: a null passed
     * to bindString, or a null boxed count, raises a different exception that ends the loop and
     * rolls back the batch.
     */
    public void saveProductiveIndexReport(List<AttributeItem> productList) {
        // Thirteen placeholders: company, current user code and name, next-level code and name,
        // channel code and name, product code and name, outlets, invoices, sales value, product
        // type.
        String query1 = "INSERT INTO r_productiveIndexReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < productList.size(); i++) {
                // The inner try limits the catch to one item, so a failing row does not end the
                // batch.
                try {
                    insert.clearBindings();
                    insert.bindString(1, productList.get(i).getCmpCode());
                    insert.bindString(2, productList.get(i).getCurrentLevelUserCode());
                    insert.bindString(3, productList.get(i).getCurrentLevelUserName());
                    // The next-level code and name are the only fields with a null guard. A
                    // missing value is stored as an empty string, because bindString does not
                    // accept null.
                    if (productList.get(i).getNextLevelUserCode() != null)
                        insert.bindString(4, productList.get(i).getNextLevelUserCode());
                    else
                        insert.bindString(4, "");
                    if (productList.get(i).getNextLevelUserName() != null)
                        insert.bindString(5, productList.get(i).getNextLevelUserName());
                    else
                        insert.bindString(5, "");

                    insert.bindString(6, productList.get(i).getChannelCode());
                    insert.bindString(7, productList.get(i).getChannelName());
                    insert.bindString(8, productList.get(i).getProdCode());
                    insert.bindString(9, productList.get(i).getProdName());
                    insert.bindString(10, productList.get(i).getNoOfOutlets());
                    // getNoOfInvoice returns a boxed value that is unboxed with intValue and then
                    // widened to long for bindLong.
                    insert.bindLong(11, productList.get(i).getNoOfInvoice().intValue());
                    insert.bindDouble(12, productList.get(i).getSalesValue());
                    insert.bindString(13, productList.get(i).getProdType());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            // The transaction is marked successful even when the catch skipped some rows, so those
            // rows are simply absent from the table.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Writer for r_productSalesReport, which getProductSalesReports reads back. It uses the same
     * per-row catch as saveProductiveIndexReport, with eleven positional columns and no channel
     * fields.
     */
    public void saveProductSalesReport(List<AttributeItem> productList) {
        String query1 = "INSERT INTO r_productSalesReport VALUES (?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < productList.size(); i++) {
                try {
                    insert.clearBindings();
                    insert.bindString(1, productList.get(i).getCmpCode());
                    insert.bindString(2, productList.get(i).getCurrentLevelUserCode());
                    insert.bindString(3, productList.get(i).getCurrentLevelUserName());
                    if (productList.get(i).getNextLevelUserCode() != null)
                        insert.bindString(4, productList.get(i).getNextLevelUserCode());
                    else
                        insert.bindString(4, "");
                    if (productList.get(i).getNextLevelUserName() != null)
                        insert.bindString(5, productList.get(i).getNextLevelUserName());
                    else
                        insert.bindString(5, "");

                    // Column order after the user fields: product code, product name, outlets
                    // (text), invoices (integer), sales value (real), product type.
                    insert.bindString(6, productList.get(i).getProdCode());
                    insert.bindString(7, productList.get(i).getProdName());
                    insert.bindString(8, productList.get(i).getNoOfOutlets());
                    insert.bindLong(9, productList.get(i).getNoOfInvoice().intValue());
                    insert.bindDouble(10, productList.get(i).getSalesValue());
                    insert.bindString(11, productList.get(i).getProdType());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Yearly brand contribution writer with fifteen positional columns and the per-row
     * SQLiteException catch. Unlike the monthly variant, the next-level code and name are bound
     * without a null guard, so each item must carry both.
     */
    public void saveBrandPerformanceYearReport(List<AttributeItem> brandSalesList) {
        // Fifteen placeholders: the code/name pairs for current user, next-level user, channel,
        // subchannel and brand, then current and previous sales value, current and previous
        // quantity, and month.
        String query1 = "INSERT INTO r_brandPerformanceContributionYearReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < brandSalesList.size(); i++) {
                try {
                    insert.clearBindings();
                    insert.bindString(1, brandSalesList.get(i).getCurrentLevelUserCode());
                    insert.bindString(2, brandSalesList.get(i).getCurrentLevelUserName());
                    insert.bindString(3, brandSalesList.get(i).getNextLevelUserCode());
                    insert.bindString(4, brandSalesList.get(i).getNextLevelUserName());
                    insert.bindString(5, brandSalesList.get(i).getChannelCode());
                    insert.bindString(6, brandSalesList.get(i).getChannelName());
                    insert.bindString(7, brandSalesList.get(i).getSubChannelCode());
                    insert.bindString(8, brandSalesList.get(i).getSubChannelName());
                    insert.bindString(9, brandSalesList.get(i).getBrandCode());
                    insert.bindString(10, brandSalesList.get(i).getBrandName());
                    insert.bindDouble(11, brandSalesList.get(i).getCurrSalesValue());
                    insert.bindDouble(12, brandSalesList.get(i).getPrevSalesValue());
                    insert.bindLong(13, brandSalesList.get(i).getCurrSalesQty().intValue());
                    insert.bindLong(14, brandSalesList.get(i).getPrevSalesQty().intValue());
                    // The last column takes the month as a number, whereas the monthly table's
                    // last column takes the week as a string.
                    insert.bindLong(15, brandSalesList.get(i).getMonth());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Monthly brand contribution writer with the same fifteen-column layout as the yearly one.
     * Here the next-level fields default to empty strings when null, and the final column holds
     * the week.
     */
    public void saveBrandPerformanceMonthReport(List<AttributeItem> brandSalesList) {
        String query1 = "INSERT INTO r_brandPerformanceContributionMonthReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < brandSalesList.size(); i++) {
                try {
                    insert.clearBindings();
                    insert.bindString(1, brandSalesList.get(i).getCurrentLevelUserCode());
                    insert.bindString(2, brandSalesList.get(i).getCurrentLevelUserName());
                    if (brandSalesList.get(i).getNextLevelUserCode() != null)
                        insert.bindString(3, brandSalesList.get(i).getNextLevelUserCode());
                    else
                        insert.bindString(3, "");
                    if (brandSalesList.get(i).getNextLevelUserName() != null)
                        insert.bindString(4, brandSalesList.get(i).getNextLevelUserName());
                    else
                        insert.bindString(4, "");

                    insert.bindString(5, brandSalesList.get(i).getChannelCode());
                    insert.bindString(6, brandSalesList.get(i).getChannelName());
                    insert.bindString(7, brandSalesList.get(i).getSubChannelCode());
                    insert.bindString(8, brandSalesList.get(i).getSubChannelName());
                    insert.bindString(9, brandSalesList.get(i).getBrandCode());
                    insert.bindString(10, brandSalesList.get(i).getBrandName());
                    insert.bindDouble(11, brandSalesList.get(i).getCurrSalesValue());
                    insert.bindDouble(12, brandSalesList.get(i).getPrevSalesValue());
                    insert.bindLong(13, brandSalesList.get(i).getCurrSalesQty().intValue());
                    insert.bindLong(14, brandSalesList.get(i).getPrevSalesQty().intValue());
                    // The week is bound as text.
                    insert.bindString(15, brandSalesList.get(i).getWeek());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Distributor month-trend writer with thirteen columns: user, next-level, channel and
     * subchannel fields, then current and previous sales value and quantity, and the week as text.
     * The next-level fields have no null guard here.
     */
    public void saveDistrContributionMonthTrends(List<AttributeItem> brandSalesList) {
        String query1 = "INSERT INTO r_distrContributionMonthTrendsSales VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < brandSalesList.size(); i++) {
                try {
                    insert.clearBindings();
                    insert.bindString(1, brandSalesList.get(i).getCurrentLevelUserCode());
                    insert.bindString(2, brandSalesList.get(i).getCurrentLevelUserName());
                    insert.bindString(3, brandSalesList.get(i).getNextLevelUserCode());
                    insert.bindString(4, brandSalesList.get(i).getNextLevelUserName());
                    insert.bindString(5, brandSalesList.get(i).getChannelCode());
                    insert.bindString(6, brandSalesList.get(i).getChannelName());
                    insert.bindString(7, brandSalesList.get(i).getSubChannelCode());
                    insert.bindString(8, brandSalesList.get(i).getSubChannelName());
                    insert.bindDouble(9, brandSalesList.get(i).getCurrSalesValue());
                    insert.bindDouble(10, brandSalesList.get(i).getPrevSalesValue());
                    insert.bindLong(11, brandSalesList.get(i).getCurrSalesQty().intValue());
                    insert.bindLong(12, brandSalesList.get(i).getPrevSalesQty().intValue());
                    insert.bindString(13, brandSalesList.get(i).getWeek());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Yearly counterpart of saveDistrContributionMonthTrends. The only layout difference is that
     * column 13 takes the month as an integer instead of the week as text.
     */
    public void saveDistrContributionYearTrends(List<AttributeItem> brandSalesList) {
        String query1 = "INSERT INTO r_distrContributionYearTrendsSales VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < brandSalesList.size(); i++) {
                try {
                    insert.clearBindings();
                    insert.bindString(1, brandSalesList.get(i).getCurrentLevelUserCode());
                    insert.bindString(2, brandSalesList.get(i).getCurrentLevelUserName());
                    insert.bindString(3, brandSalesList.get(i).getNextLevelUserCode());
                    insert.bindString(4, brandSalesList.get(i).getNextLevelUserName());
                    insert.bindString(5, brandSalesList.get(i).getChannelCode());
                    insert.bindString(6, brandSalesList.get(i).getChannelName());
                    insert.bindString(7, brandSalesList.get(i).getSubChannelCode());
                    insert.bindString(8, brandSalesList.get(i).getSubChannelName());
                    insert.bindDouble(9, brandSalesList.get(i).getCurrSalesValue());
                    insert.bindDouble(10, brandSalesList.get(i).getPrevSalesValue());
                    insert.bindLong(11, brandSalesList.get(i).getCurrSalesQty().intValue());
                    insert.bindLong(12, brandSalesList.get(i).getPrevSalesQty().intValue());
                    insert.bindLong(13, brandSalesList.get(i).getMonth());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Service-level writer with fourteen columns that hold brand, salesman and customer in one
     * row. Every string column is bound without a null guard, so each item must carry all of them.
     * A row with a bad value is skipped by the per-row catch only when the failure is an
     * SQLiteException.
     */
    public void saveServiceLevelReport(List<AttributeItem> serviceLevelList) {
        String query1 = "INSERT INTO r_serviceLevelReport VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
        SQLiteStatement insert = db.compileStatement(query1);
        db.beginTransaction();
        try {
            for (int i = 0; i < serviceLevelList.size(); i++) {
                try {
                    insert.clearBindings();
                    insert.bindString(1, serviceLevelList.get(i).getCmpCode());
                    insert.bindString(2, serviceLevelList.get(i).getCurrentLevelUserCode());
                    insert.bindString(3, serviceLevelList.get(i).getCurrentLevelUserName());
                    insert.bindString(4, serviceLevelList.get(i).getNextLevelUserCode());
                    insert.bindString(5, serviceLevelList.get(i).getNextLevelUserName());
                    insert.bindString(6, serviceLevelList.get(i).getLobCode());
                    insert.bindString(7, serviceLevelList.get(i).getBrandCode());
                    insert.bindString(8, serviceLevelList.get(i).getBrandName());
                    insert.bindString(9, serviceLevelList.get(i).getSalesmanCode());
                    insert.bindString(10, serviceLevelList.get(i).getSalesmanName());
                    insert.bindString(11, serviceLevelList.get(i).getCustomerCode());
                    insert.bindString(12, serviceLevelList.get(i).getCustomerName());
                    // Order and invoice counts are unboxed to int before binding.
                    insert.bindLong(13, serviceLevelList.get(i).getNoOfOrders().intValue());
                    insert.bindLong(14, serviceLevelList.get(i).getNoOfInvoice().intValue());
                    insert.execute();
                } catch (SQLiteException e) {
                    // Do Nothing
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            insert.close();
        }
    }

    /**
     * Replaces the stored image list for one product, customer and shelf position. Session codes
     * come from preferences, and product, customer and reference come from returnedBundle, with
     * the customer under the key "retailerCode". The delete runs first and ignores refCode, so
     * images from any earlier capture of that product and shelf are removed. One row per list
     * entry is then inserted, each with its own random imageId and the bundle's refCode. An empty
     * list leaves the product with no images.
     */
    public void saveShelfImages(
            ProductDbHelper dbHelper,
            PreferenceManager preferenceManager,
            Bundle returnedBundle,
            Bundle shelfBundle,
            List<String> shelfImages,
            String primaryShelf) {
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        String cmpCode = preferenceManager.getPref("PREF_CMP_CODE");

        // The delete uses the shelf position passed as an argument, while the other key values
        // come from the bundle and preferences.
        deleteShelfImageRows(dbHelper, distrCode, salesmanCode, routeCode,
                returnedBundle.getString("prodCode"),
                returnedBundle.getString("retailerCode"),
                primaryShelf, "t_newShelfImages");

        for (int i = 0; i < shelfImages.size(); i++) {
            // A fresh UUID per image gives each row its own id, while all images from one call
            // share the bundle's refCode.
            String imageId = UUID.randomUUID().toString();
            ContentValues values = new ContentValues();
            values.put("cmpCode", cmpCode);
            values.put("distrCode", distrCode);
            values.put("salesmanCode", salesmanCode);
            values.put("routeCode", routeCode);
            values.put("prodName", returnedBundle.getString("prodName"));
            values.put("prodCode", returnedBundle.getString("prodCode"));
            // The string from the list is stored as-is in image, and getShelfImagePaths returns it
            // unchanged.
            values.put("image", shelfImages.get(i));
            values.put("primaryShelf", primaryShelf);
            values.put("upload", "N");
            values.put("customerCode", returnedBundle.getString("retailerCode"));
            // refCode ties these rows to the t_newShelfInformation row saved with the same code.
            // getUnuploadedShelfImages and the join in countCompShelfProducts both match on it.
            values.put("refCode", returnedBundle.getString("refCode"));
            values.put("imageId", imageId);
            // Each insert commits on its own, and the -1 result of a failed insert is not checked.
            dbHelper.getWritableDb().insert("t_newShelfImages", null, values);
        }
    }

    /**
     * Replaces the shelf measurement row for one product, customer and shelf position, then
     * returns whether the new insert succeeded. The previous row is deleted by the same key as the
     * images, without refCode, so only the latest capture per product and shelf is kept. Bundle
     * keys differ from column names in places: "cmpType" fills cmpShelfType, "retailerCode" fills
     * customerCode, "shelfdepth" fills shelfDepth and "fromBottom" fills from_bottom. A missing
     * key stores NULL, since Bundle.getString returns null for it.
     */
    public boolean saveShelfInformation(ProductDbHelper dbHelper, PreferenceManager preferenceManager, Bundle returnedBundle, Bundle shelfBundleInformation) {
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        String cmpCode = preferenceManager.getPref("PREF_CMP_CODE");
        // Unlike saveShelfImages, this takes the shelf position for the delete from the bundle key
        // "primaryShelf".
        deleteShelfImageRows(dbHelper, distrCode, salesmanCode, routeCode,
                returnedBundle.getString("prodCode"),
                returnedBundle.getString("retailerCode"),
                returnedBundle.getString("primaryShelf"),
                "t_newShelfInformation");
        ContentValues values = new ContentValues();
        values.put("cmpCode", cmpCode);
        values.put("distrCode", distrCode);
        values.put("salesmanCode", salesmanCode);
        values.put("routeCode", routeCode);
        values.put("refCode", returnedBundle.getString("refCode"));
        // cmpShelfType 'C' is the value countCompShelfProducts filters on;
        // getNewShelfInformationForCustomer filters on whatever type its caller passes.
        values.put("cmpShelfType", returnedBundle.getString("cmpType"));
        // date holds the save time, not a value from the bundle.
        values.put("date", DateUtils.getCurrentDateTime());
        values.put("prodName", returnedBundle.getString("prodName"));
        values.put("prodCode", returnedBundle.getString("prodCode"));
        values.put("prodFilterType", returnedBundle.getString("prodCategoryType"));
        values.put("primaryShelf", returnedBundle.getString("primaryShelf"));
        values.put("shelfProdName", returnedBundle.getString("productName"));
        values.put("shelfLength", returnedBundle.getString("shelfLength"));
        values.put("shelfDepth", returnedBundle.getString("shelfdepth"));
        values.put("shelfCapacity", returnedBundle.getString("shelfCapacity"));
        values.put("noOfShelf", returnedBundle.getString("noOfShelf"));
        values.put("totalShelf", returnedBundle.getString("totalShelf"));
        values.put("avgUnit", returnedBundle.getString("avgUnit"));
        values.put("customerCode", returnedBundle.getString("retailerCode"));
        values.put("from_bottom", returnedBundle.getString("fromBottom"));
        values.put("upload", "N");
        // SQLiteDatabase.insert returns the new row id, or -1 on error, so true means the row was
        // written. The delete above has already run in either case.
        long result = dbHelper.getWritableDb().insert("t_newShelfInformation", null, values);
        return result != -1;
    }

    /**
     * Removes the shelf information rows of one capture. Rows must match the session distributor,
     * salesman and route, plus the product, customer, shelf position and reference number.
     */
    public void deleteShelfInformation(ProductDbHelper dbHelper, PreferenceManager preferenceManager, String retailerCode, String prodName, String prodCode, String primaryShelf, String refNo) {
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        preferenceManager.getPref("PREF_CMP_CODE");
        deleteShelfImageRowsWithRef(dbHelper, distrCode, salesmanCode, routeCode, prodCode, retailerCode,
                primaryShelf, refNo, "t_newShelfInformation");
    }

    /**
     * Image-table counterpart of deleteShelfInformation with the same match; calling both removes
     * a capture's measurements and its images.
     */
    public void deleteShelfImages(ProductDbHelper dbHelper, PreferenceManager preferenceManager, String retailerCode, String prodName, String prodCode, String primaryShelf, String refNo) {
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        preferenceManager.getPref("PREF_CMP_CODE");
        deleteShelfImageRowsWithRef(dbHelper, distrCode, salesmanCode, routeCode, prodCode, retailerCode,
                primaryShelf, refNo, "t_newShelfImages");
    }


    /**
     * Reads yearly brand sales for a distributor, with optional salesman and route filters in
     * which "All", in any letter case, means no filter. The binding assumes QueryBuilder emits
     * placeholders only for the filters in use. The four branches therefore pass exactly the
     * matching arguments in the order distributor, salesman, route. Example: salesman "all" with
     * route "R7" binds {distrCode, "R7"}, and salesman "S1" with route "ALL" binds {distrCode,
     * "S1"}.
     */
    List<AttributeItem> getBrandSalesYearReports(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode) {
        Cursor cursor;
        List<AttributeItem> brandList = new ArrayList<>();
        // The builder receives the salesman and route values, and the branches below assume its
        // text carries only the placeholders they bind.
        String rawQuery = QueryBuilder.getBrandYearSalesQuery(salesmanCode, routeCode);
        if (salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        else if (salesmanCode.equalsIgnoreCase("All") && !routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, routeCode});
        else if (!salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        else
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem brand = new AttributeItem();
                brand.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                brand.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                brand.setCurrSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                brand.setPrevSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                // The months column is read as text into the item's week field, while
                // getMonthlySales reads the same column name as an int into month.
                brand.setWeek(cursor.getString(cursor.getColumnIndexOrThrow("months")));
                brandList.add(brand);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return brandList;
    }

    /**
     * Weekly totals, using the same "All" filter scheme and argument order as
     * getBrandSalesYearReports. Each row gives current and previous sales for one weekCount, with
     * no brand fields.
     */
    List<AttributeItem> getBrandWeeklySales(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode) {
        Cursor cursor;
        List<AttributeItem> brandList = new ArrayList<>();
        String rawQuery = QueryBuilder.getWeeklySalesQuery(salesmanCode, routeCode);
        if (salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        else if (salesmanCode.equalsIgnoreCase("All") && !routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, routeCode});
        else if (!salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        else
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem brand = new AttributeItem();
                brand.setCurrSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                brand.setPrevSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                brand.setWeek(cursor.getString(cursor.getColumnIndexOrThrow("weekCount")));
                brandList.add(brand);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return brandList;
    }

    /**
     * Returns a single total as text. It starts as "0", so no rows give "0". When rows come back,
     * the last row's totalSales wins, and a NULL total returns null because getString yields null
     * for NULL. cmpCode goes only to QueryBuilder and is never bound, so the bind lists follow the
     * same "All" scheme as the other sales readers.
     */
    String getTotalSalesString(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode, String cmpCode) {
        Cursor cursor;
        String rawQuery = QueryBuilder.getTotalSalesQuery(salesmanCode, routeCode, cmpCode);
        if (salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        } else if (salesmanCode.equalsIgnoreCase("All") && !routeCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, routeCode});
        } else if (!salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        } else {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode});
        }
        String salesValue = "0";
        if (hasRows(cursor)) {
            do {
                salesValue = cursor.getString(cursor.getColumnIndexOrThrow("totalSales"));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return salesValue;
    }

    /**
     * Monthly current and previous sales with the same salesman/route "All" filtering. The months
     * column is read as an int into the month field.
     */
    List<AttributeItem> getMonthlySales(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode) {
        Cursor cursor;
        List<AttributeItem> brandList = new ArrayList<>();
        String rawQuery = QueryBuilder.getMonthlySalesQuery(salesmanCode, routeCode);
        if (salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        else if (salesmanCode.equalsIgnoreCase("All") && !routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, routeCode});
        else if (!salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        else
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem month = new AttributeItem();
                month.setCurrSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                month.setPrevSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                month.setMonth(cursor.getInt(cursor.getColumnIndexOrThrow("months")));
                brandList.add(month);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return brandList;
    }

    /**
     * Sales per next-level user. Here the optional filters are distributor and salesman, each
     * unfiltered when "All". When both are "All" the argument array is null, which rawQuery treats
     * as no arguments. Example: distributor "D1" with salesman "All" binds {"D1"}.
     */
    List<AttributeItem> getNextLevelSalesSummaries(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor;
        List<AttributeItem> attributeItemList = new ArrayList<>();
        String rawQuery = QueryBuilder.getNextLevelSalesQuery(distrCode, salesmanCode);
        if (distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, null);
        } else if (distrCode.equalsIgnoreCase("All") && !salesmanCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{salesmanCode});
        } else if (!distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        } else {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        }
        if (hasRows(cursor)) {
            do {
                AttributeItem summary = new AttributeItem();
                summary.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_code")));
                summary.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_name")));
                summary.setCurrSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                summary.setPrevSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                attributeItemList.add(summary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return attributeItemList;
    }

    /**
     * Same binding as getNextLevelSalesSummaries, but through the scaled query builder. The
     * current value is divided by 10 after reading, while the previous value is left as is.
     * Example: a stored current value of 2500.0 and previous value of 1800.0 give 250.0 and
     * 1800.0.
     */
    List<AttributeItem> getNextLevelSalesSummariesScaled(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor;
        List<AttributeItem> attributeItemList = new ArrayList<>();
        String rawQuery = QueryBuilder.getNextLevelScaledSalesQuery(distrCode, salesmanCode);
        if (distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, null);
        } else if (distrCode.equalsIgnoreCase("All") && !salesmanCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{salesmanCode});
        } else if (!distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        } else {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        }
        if (hasRows(cursor)) {
            do {
                AttributeItem summary = new AttributeItem();
                summary.setNextLevelUserCode(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_code")));
                summary.setNextLevelUserName(cursor.getString(cursor.getColumnIndexOrThrow("next_level_user_name")));
                // The division is done in Java on a double, so nothing is truncated: 25.0 becomes
                // 2.5.
                summary.setCurrSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")) / 10);
                summary.setPrevSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                attributeItemList.add(summary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return attributeItemList;
    }

    /**
     * Product sales for a retailer, optionally narrowed to a channel. A null channelCode means no
     * channel filter, and the query from QueryBuilder must then have one placeholder, for the
     * retailer. Otherwise the retailer is bound first and the channel second.
     */
    List<AttributeItem> getProductChannelSales(ProductDbHelper dbHelper, String retailerCode, String channelCode) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;
        List<AttributeItem> attributeItemList = new ArrayList<>();
        String rawQuery = QueryBuilder.getProductChannelSalesQuery(channelCode);
        if (channelCode != null)
            cursor = database.rawQuery(rawQuery, new String[]{retailerCode, channelCode});
        else
            cursor = database.rawQuery(rawQuery, new String[]{retailerCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem summary = new AttributeItem();
                summary.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                summary.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                summary.setChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
                summary.setChannelName(cursor.getString(cursor.getColumnIndexOrThrow("channelName")));
                summary.setSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("salesValue")));
                summary.setNoOfInvoice(cursor.getInt(cursor.getColumnIndexOrThrow("noOfInvoices")));
                summary.setNoOfOutlets(cursor.getString(cursor.getColumnIndexOrThrow("noOfOutlets")));
                attributeItemList.add(summary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return attributeItemList;
    }

    /**
     * Total sales value as text, defaulting to "" when no row comes back. The arguments are
     * dropped only when both codes are empty; if either is non-empty both are bound, so the query
     * from QueryBuilder must then contain two placeholders. Example: ("", "") binds nothing, and
     * ("D1", "S1") binds both.
     */
    String getTotalSalesValue(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor = null;
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String rawQuery = QueryBuilder.getTotalSalesValueQuery(distrCode, salesmanCode);
        if (distrCode.isEmpty() && salesmanCode.isEmpty())
            cursor = database.rawQuery(rawQuery, null);
        else
            cursor = database.rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        String totalSaleString = "";
        if (hasRows(cursor)) {
            do {
                totalSaleString = cursor.getString(cursor.getColumnIndexOrThrow("TotalSalesValue"));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        return totalSaleString;
    }

    /**
     * Channel list for a retailer. retailerCode is handed to QueryBuilder rather than bound, and
     * the empty argument array means the built query must contain no placeholders.
     */
    List<AttributeItem> getChannelSummaries(ProductDbHelper dbHelper, String retailerCode) {
        List<AttributeItem> summaryList = new ArrayList<>();
        String rawQuery = QueryBuilder.getChannelListQuery(retailerCode);
        Cursor cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{});
        if (hasRows(cursor)) {
            do {
                AttributeItem itemSummary = new AttributeItem();
                itemSummary.setChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("channelCode")));
                itemSummary.setChannelName(cursor.getString(cursor.getColumnIndexOrThrow("channelName")));
                summaryList.add(itemSummary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return summaryList;
    }

    /**
     * Brand counterpart of getChannelSummaries, with the same no-placeholder requirement.
     */
    List<AttributeItem> getBrandSummaries(ProductDbHelper dbHelper, String retailerCode) {
        List<AttributeItem> summaryList = new ArrayList<>();
        String rawQuery = QueryBuilder.getBrandListQuery(retailerCode);
        Cursor cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{});
        if (hasRows(cursor)) {
            do {
                AttributeItem itemSummary = new AttributeItem();
                itemSummary.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                itemSummary.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                summaryList.add(itemSummary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return summaryList;
    }

    /**
     * Brand total for the current month as a Double, 0.0 when no row comes back; when there are
     * several rows, the last one read wins. The filters follow the distributor/salesman "All"
     * scheme, with an empty argument array when both are "All".
     */
    Double getBrandTotalSalesMonth(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor;
        Double salesValue = 0.0;
        String rawQuery = QueryBuilder.getBrandTotalSalesMonthQuery(distrCode, salesmanCode);
        if (distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{});
        else if (distrCode.equalsIgnoreCase("All") && !salesmanCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{salesmanCode});
        else if (!distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        else
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        if (hasRows(cursor)) {
            do {
                salesValue = cursor.getDouble(cursor.getColumnIndexOrThrow("totalSales"));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return salesValue;
    }

    /**
     * Yearly counterpart of getBrandTotalSalesMonth with the same binding.
     */
    Double getBrandTotalSalesYear(ProductDbHelper dbHelper, String distrCode, String salesmanCode) {
        Cursor cursor;
        Double salesValue = 0.0;
        String rawQuery = QueryBuilder.getBrandTotalSalesYearQuery(distrCode, salesmanCode);
        if (distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{});
        else if (distrCode.equalsIgnoreCase("All") && !salesmanCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{salesmanCode});
        else if (!distrCode.equalsIgnoreCase("All") && salesmanCode.equalsIgnoreCase("All"))
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        else
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        if (hasRows(cursor)) {
            do {
                salesValue = cursor.getDouble(cursor.getColumnIndexOrThrow("totalSales"));
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        // Logging happens after closeDb, using the value already copied out of the cursor.
        SalesHelper.getInstance().logInfo(TAG, "getBrandTotalSalesYear: " + salesValue);
        return salesValue;
    }

    /**
     * Brand sales by week for the month view. It uses the salesman/route "All" scheme of
     * getBrandSalesYearReports, but reads weekCount rather than months into the week field.
     */
    List<AttributeItem> getBrandSalesMonthReports(ProductDbHelper dbHelper, String distrCode, String salesmanCode, String routeCode) {
        Cursor cursor;
        List<AttributeItem> brandList = new ArrayList<>();
        String rawQuery = QueryBuilder.getBrandMonthSalesQuery(salesmanCode, routeCode);
        if (salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode});
        } else if (salesmanCode.equalsIgnoreCase("All") && !routeCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, routeCode});
        } else if (!salesmanCode.equalsIgnoreCase("All") && routeCode.equalsIgnoreCase("All")) {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode});
        } else {
            cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode});
        }
        if (hasRows(cursor)) {
            do {
                AttributeItem itemSummary = new AttributeItem();
                itemSummary.setBrandCode(cursor.getString(cursor.getColumnIndexOrThrow("brandCode")));
                itemSummary.setBrandName(cursor.getString(cursor.getColumnIndexOrThrow("brandName")));
                itemSummary.setCurrSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("currentSalesValue")));
                itemSummary.setPrevSalesValue(cursor.getDouble(cursor.getColumnIndexOrThrow("previousSalesValue")));
                itemSummary.setWeek(cursor.getString(cursor.getColumnIndexOrThrow("weekCount")));
                brandList.add(itemSummary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return brandList;
    }

    /**
     * Subchannel list for a channel. channelCode goes to QueryBuilder and nothing is bound, so the
     * query must have no placeholders.
     */
    List<AttributeItem> getSubChannelSummaries(ProductDbHelper dbHelper, String channelCode) {
        List<AttributeItem> summaryList = new ArrayList<>();
        String rawQuery = QueryBuilder.getSubChannelListQuery(channelCode);
        Cursor cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{});
        if (hasRows(cursor)) {
            do {
                AttributeItem itemSummary = new AttributeItem();
                itemSummary.setSubChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")));
                itemSummary.setSubChannelName(cursor.getString(cursor.getColumnIndexOrThrow("subChannelName")));
                summaryList.add(itemSummary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return summaryList;
    }

    /**
     * Subchannels of a channel for one retailer: channelCode is built into the query text, and
     * retailerCode is the single bound argument.
     */
    List<AttributeItem> getSubChannelSummariesForChannel(ProductDbHelper dbHelper, String retailerCode, String channelCode) {
        List<AttributeItem> summaryList = new ArrayList<>();
        String rawQuery = QueryBuilder.getSubChannelByChannelQuery(channelCode);
        Cursor cursor = dbHelper.getWritableDb().rawQuery(rawQuery, new String[]{retailerCode});
        if (hasRows(cursor)) {
            do {
                AttributeItem itemSummary = new AttributeItem();
                itemSummary.setSubChannelCode(cursor.getString(cursor.getColumnIndexOrThrow("subChannelCode")));
                itemSummary.setSubChannelName(cursor.getString(cursor.getColumnIndexOrThrow("subChannelName")));
                summaryList.add(itemSummary);
            } while (cursor.moveToNext());
        }
        closeCursor(cursor);
        dbHelper.closeDb();
        return summaryList;
    }

    /**
     * Collects every shelf information row not yet uploaded for the session distributor and
     * salesman, across all routes and customers, with all measurement fields. Each item's refCode
     * can then be passed to getUnuploadedShelfImages to fetch the images of that capture.
     */
    public List<ShelfInfoItem> getUnuploadedShelfInformation(ProductDbHelper dbHelper, PreferenceManager preferenceManager) {
        Cursor cursor;
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        List<ShelfInfoItem> offlineShelfInfoList = new ArrayList<>();
        String rawQuery = "SELECT * FROM t_newShelfInformation WHERE distrCode =? " +
                "AND salesmanCode =? AND upload =? ";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        cursor = database.rawQuery(rawQuery, new String[]{distrCode, salesmanCode, "N"});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ShelfInfoItem productOfflineData = new ShelfInfoItem();
                productOfflineData.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                productOfflineData.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                productOfflineData.setRefCode(cursor.getString(cursor.getColumnIndexOrThrow("refCode")));
                productOfflineData.setCompShelfType(cursor.getString(cursor.getColumnIndexOrThrow("cmpShelfType")));
                productOfflineData.setPrimaryShelf(cursor.getString(cursor.getColumnIndexOrThrow("primaryShelf")));
                productOfflineData.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                productOfflineData.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                productOfflineData.setCustomerCode(cursor.getString(cursor.getColumnIndexOrThrow("customerCode")));
                productOfflineData.setDate(cursor.getString(cursor.getColumnIndexOrThrow("date")));
                productOfflineData.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                productOfflineData.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                productOfflineData.setTotalShelf(cursor.getString(cursor.getColumnIndexOrThrow("totalShelf")));
                productOfflineData.setNoOfShelf(cursor.getString(cursor.getColumnIndexOrThrow("noOfShelf")));
                productOfflineData.setFromBottom(cursor.getString(cursor.getColumnIndexOrThrow("from_bottom")));
                productOfflineData.setAvgUnit(cursor.getString(cursor.getColumnIndexOrThrow("avgUnit")));
                productOfflineData.setNewShelfProdlength(cursor.getString(cursor.getColumnIndexOrThrow("shelfLength")));
                productOfflineData.setNewShelfProdDepth(cursor.getString(cursor.getColumnIndexOrThrow("shelfDepth")));
                productOfflineData.setNewShelfProdCapacity(cursor.getString(cursor.getColumnIndexOrThrow("shelfCapacity")));
                productOfflineData.setProdFilterType(cursor.getString(cursor.getColumnIndexOrThrow("prodFilterType")));
                productOfflineData.setNewShelfProdName(cursor.getString(cursor.getColumnIndexOrThrow("shelfProdName")));
                offlineShelfInfoList.add(productOfflineData);
            }
        }
        closeCursor(cursor);
        return offlineShelfInfoList;
    }

    /**
     * Images of one capture that are still to be uploaded, filtered by the session distributor,
     * salesman and route plus refCode. Unlike getUnuploadedShelfInformation, this also filters on
     * the current route preference, so images saved under another route are not returned.
     */
    public List<ShelfInfoItem> getUnuploadedShelfImages(
            ProductDbHelper dbHelper,
            PreferenceManager preferenceManager,
            String refCode
    ) {
        Cursor cursor;
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        List<ShelfInfoItem> offlineShelfInfoList = new ArrayList<>();
        String rawQuery = "Select * from t_newShelfImages " +
                "Where distrCode =? AND salesmanCode =? " +
                "AND routeCode =? AND upload =? AND refCode =?";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // Bind order: distributor, salesman, route, "N", refCode.
        cursor = database.rawQuery(rawQuery, new String[]{distrCode, salesmanCode, routeCode, "N", refCode});
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ShelfInfoItem productOfflineData = new ShelfInfoItem();
                productOfflineData.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                productOfflineData.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                productOfflineData.setRefCode(cursor.getString(cursor.getColumnIndexOrThrow("refCode")));
                productOfflineData.setImageId(cursor.getString(cursor.getColumnIndexOrThrow("imageId")));
                productOfflineData.setImage(cursor.getString(cursor.getColumnIndexOrThrow("image")));
                offlineShelfInfoList.add(productOfflineData);
            }
        }
        closeCursor(cursor);
        return offlineShelfInfoList;
    }

    /**
     * Returns the stored image strings for a product at a customer, including only rows with
     * upload 'N' and matching on prodName as well as prodCode. An empty primaryShelf returns
     * images for every shelf position, and any other value narrows the result to that position.
     * The equalsIgnoreCase check against "" is simply an emptiness test.
     */
    public List<String> getShelfImagePaths(
            ProductDbHelper dbHelper,
            PreferenceManager preferenceManager,
            String prodName,
            String prodCode,
            String customerCode,
            String primaryShelf
    ) {
        Cursor cursor;
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        List<String> shelfImages = new ArrayList<>();
        // With the literal first, a null primaryShelf does not throw here; it takes the else
        // branch.
        if ("".equalsIgnoreCase(primaryShelf)) {
            String rawQuery = "Select * from t_newShelfImages " +
                    "Where distrCode =? AND salesmanCode =? AND " +
                    "routeCode =? AND customerCode =? AND " +
                    "prodName =? AND prodCode =? AND upload =? ";
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(rawQuery,
                    new String[]{
                            distrCode,
                            salesmanCode,
                            routeCode,
                            customerCode,
                            prodName,
                            prodCode,
                            "N"
                    });
        } else {
            String rawQuery = "Select * from t_newShelfImages " +
                    "Where distrCode =? AND salesmanCode =? " +
                    "AND routeCode =? AND customerCode =? " +
                    "AND prodName =? AND prodCode =? AND primaryShelf =? AND upload =? ";
            SQLiteDatabase database = dbHelper.getReadableDatabase();
            cursor = database.rawQuery(rawQuery,
                    new String[]{
                            distrCode,
                            salesmanCode,
                            routeCode,
                            customerCode,
                            prodName,
                            prodCode,
                            primaryShelf,
                            "N"
                    });


        }
        // The cursor starts before the first row, so the while(moveToNext) loop visits every row.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext())
                shelfImages.add(cursor.getString(cursor.getColumnIndexOrThrow("image")));
        }
        closeCursor(cursor);
        return shelfImages;

    }

    /**
     * Reads the measurement rows not yet uploaded for one product, customer and shelf position.
     * Unlike getShelfImagePaths, primaryShelf is always matched exactly, so an empty value finds
     * only rows saved with an empty position. saveShelfInformation deletes by this key, apart from
     * prodName, before inserting, so after a save through it at most one row matches.
     */
    public List<ShelfInfoItem> getNewShelfInformationForProduct(
            ProductDbHelper dbHelper,
            PreferenceManager preferenceManager,
            String prodName,
            String prodCode,
            String customerCode,
            String primaryShelf
    ) {
        Cursor cursor;
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        List<ShelfInfoItem> newShelfInformations = new ArrayList<>();
        String rawQuery = "Select * from t_newShelfInformation " +
                "Where distrCode =? AND salesmanCode =? " +
                "AND routeCode =? AND customerCode =? " +
                "AND prodName =? AND prodCode =? " +
                "AND primaryShelf =? AND upload =? ";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        cursor = database.rawQuery(rawQuery,
                new String[]{
                        distrCode,
                        salesmanCode,
                        routeCode,
                        customerCode,
                        prodName,
                        prodCode,
                        primaryShelf,
                        "N"
                });
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ShelfInfoItem itemShelf = new ShelfInfoItem();
                itemShelf.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                itemShelf.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                itemShelf.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                itemShelf.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                itemShelf.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                itemShelf.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                itemShelf.setProdFilterType(cursor.getString(cursor.getColumnIndexOrThrow("prodFilterType")));
                itemShelf.setPrimaryShelf(cursor.getString(cursor.getColumnIndexOrThrow("primaryShelf")));
                itemShelf.setNewShelfProdName(cursor.getString(cursor.getColumnIndexOrThrow("shelfProdName")));
                itemShelf.setNewShelfProdlength(cursor.getString(cursor.getColumnIndexOrThrow("shelfLength")));
                itemShelf.setNewShelfProdDepth(cursor.getString(cursor.getColumnIndexOrThrow("shelfDepth")));
                itemShelf.setNewShelfProdCapacity(cursor.getString(cursor.getColumnIndexOrThrow("shelfCapacity")));
                itemShelf.setNoOfShelf(cursor.getString(cursor.getColumnIndexOrThrow("noOfShelf")));
                itemShelf.setTotalShelf(cursor.getString(cursor.getColumnIndexOrThrow("totalShelf")));
                itemShelf.setAvgUnit(cursor.getString(cursor.getColumnIndexOrThrow("avgUnit")));
                itemShelf.setFromBottom(cursor.getString(cursor.getColumnIndexOrThrow("from_bottom")));
                newShelfInformations.add(itemShelf);
            }
        }
        closeCursor(cursor);
        return newShelfInformations;
    }

    /**
     * Lists the shelf information rows not yet uploaded for a customer and a shelf type, the value
     * saved from the bundle's "cmpType". Each item includes refCode, so the images of each capture
     * can be looked up.
     */
    public List<ShelfInfoItem> getNewShelfInformationForCustomer(
            ProductDbHelper dbHelper,
            PreferenceManager preferenceManager,
            String customerCode,
            String cmpShelfType
    ) {
        Cursor cursor;
        String distrCode = preferenceManager.getPref("PREF_DISTRCODE");
        String salesmanCode = preferenceManager.getPref("PREF_SALESMANCODE");
        String routeCode = preferenceManager.getPref("PREF_ROUTECODE");
        List<ShelfInfoItem> newShelfInformations = new ArrayList<>();
        String rawQuery = "Select * from t_newShelfInformation " +
                "Where distrCode =? AND salesmanCode =? " +
                "AND routeCode =? AND customerCode =? " +
                "AND upload =? AND cmpShelfType =?";
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        cursor = database.rawQuery(rawQuery,
                new String[]{
                        distrCode,
                        salesmanCode,
                        routeCode,
                        customerCode,
                        "N",
                        cmpShelfType
                });
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ShelfInfoItem itemShelf = new ShelfInfoItem();
                itemShelf.setCmpCode(cursor.getString(cursor.getColumnIndexOrThrow("cmpCode")));
                itemShelf.setDistrCode(cursor.getString(cursor.getColumnIndexOrThrow("distrCode")));
                itemShelf.setSalesmanCode(cursor.getString(cursor.getColumnIndexOrThrow("salesmanCode")));
                itemShelf.setRouteCode(cursor.getString(cursor.getColumnIndexOrThrow("routeCode")));
                itemShelf.setProdName(cursor.getString(cursor.getColumnIndexOrThrow("prodName")));
                itemShelf.setProdCode(cursor.getString(cursor.getColumnIndexOrThrow("prodCode")));
                itemShelf.setNewShelfProdName(cursor.getString(cursor.getColumnIndexOrThrow("shelfProdName")));
                itemShelf.setNewShelfProdlength(cursor.getString(cursor.getColumnIndexOrThrow("shelfLength")));
                itemShelf.setNewShelfProdDepth(cursor.getString(cursor.getColumnIndexOrThrow("shelfDepth")));
                itemShelf.setNewShelfProdCapacity(cursor.getString(cursor.getColumnIndexOrThrow("shelfCapacity")));
                itemShelf.setPrimaryShelf(cursor.getString(cursor.getColumnIndexOrThrow("primaryShelf")));
                itemShelf.setRefCode(cursor.getString(cursor.getColumnIndexOrThrow("refCode")));
                itemShelf.setAvgUnit(cursor.getString(cursor.getColumnIndexOrThrow("avgUnit")));
                itemShelf.setNoOfShelf(cursor.getString(cursor.getColumnIndexOrThrow("noOfShelf")));
                itemShelf.setTotalShelf(cursor.getString(cursor.getColumnIndexOrThrow("totalShelf")));
                newShelfInformations.add(itemShelf);
            }
        }
        closeCursor(cursor);

        return newShelfInformations;
    }

    /**
     * Deletes all rows of the given table.
     *
     * @param tableName - The table name to delete rows.
     */
    public void deleteTable(String tableName) {
        // tableName is concatenated into the statement, so it must be a known table name. The
        // statement runs on the db field, so it needs an instance built by the public constructor.
        String query = "DELETE FROM " + tableName;
        db.execSQL(query);
    }

    /**
     * Bulk-inserts the downloaded retailer dashboard rows in one transaction.
     */
    public void insertRetailerDashboards(List<MtdSummary> dashboards) {
        // Commit depends on reaching setTransactionSuccessful. An exception from any getter leaves
        // the transaction unmarked, and endTransaction then rolls back every row inserted so far.
        db.beginTransaction();
        try {
                // An empty list commits a transaction that writes nothing.
                for (MtdSummary item : dashboards) {
                    ContentValues values = new ContentValues();
                    values.put("distrCode", item.getDistrCode());
                    values.put("salesmanCode", item.getSalesmanCode());
                    values.put("salesmanName", item.getSalesmanName());
                    values.put("routeCode", item.getRouteCode());
                    values.put("routeName", item.getRouteName());
                    values.put("customerCode", item.getCustomerCode());
                    values.put("customerName", item.getCustomerName());
                    values.put("l3mAvgSales", item.getL3mAvgSales());
                    values.put("mtdSalesValue", item.getMtdSales());
                    values.put("mtdSalesVolume", item.getMtdVolume());
                    values.put("noOfInvoices", item.getMtdNoOfInvoice());
                    values.put("mtdvaltarget", item.getMtdValTarget());
                    values.put("mtdvoltarget", item.getMtdVolTarget());
                    values.put("TotalMonthCoverage", item.getTotalMonthCoverage());
                    values.put("ActualMonthCoverage", item.getActualMonthCoverage());
                    values.put("ActualMonthProductivity", item.getActualMonthProductivity());
                    // insert returns -1 on an SQL error instead of throwing, so a rejected row
                    // does not stop the loop and the other rows still commit. The ContentValues
                    // keys must match the column names of r_RetailerDashboard.
                    db.insert("r_RetailerDashboard", null, values);
                }
                db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
