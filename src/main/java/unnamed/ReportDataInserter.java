/*
 * Writes report lists fetched from the server into local SQLite tables, building one ContentValues
 * row per record. The bulk inserters wrap all their rows in one transaction, and a row is
 * committed only once the whole loop finishes. Two inserters take a ProductDbHelper argument,
 * while the others use the one given to the constructor. New rows are added to what a table
 * already holds; deleteFromTable empties a table first when it must be replaced.
 * insertRetailerVisits writes without a transaction.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.support.SalesHelper;

import java.util.List;

/**
 * Stores report lists fetched from the server in their local r_ tables, and opens the local
 * visit row for an outlet that was just created.
 */
public class ReportDataInserter {

    private static final String TAG = ReportDataInserter.class.getSimpleName();

    /**
     * This is null when the no-argument constructor is used. Then only logRetailerDistance and the
     * two inserters that take a helper argument can run; the others throw NullPointerException on
     * getDb().
     */
    private final ProductDbHelper dbHelper;

    /**
     * For calls that write to the log only.
     */
    public ReportDataInserter() {
        // Delegates with a null helper, so no database is attached.
        this(null);
    }

    /**
     * Writes through dbHelper.
     */
    public ReportDataInserter(ProductDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Empties table.
     */
    public void deleteFromTable(String table) {
        // A null where-clause deletes every row of the named table.
        dbHelper.getDb().delete(table, null, null);
    }

    /**
     * Logs the outlet's coordinates and how far the user stands from it, in metres.
     */
    public void logRetailerDistance(String latitude, String longitude, double distance) {
        // Concatenating a double prints a decimal, so a distance of 35 is logged as "35.0 m".
        SalesHelper.getInstance().logInfo(TAG, "Retailer " + latitude + "," + longitude + " distance " + distance + " m");
    }

    /**
     * Inserts the outstanding bills of each customer into r_marketOutstandingBills.
     */
    public void insertMarketOutstandingBills(ProductDbHelper helper, List<ConfigRecord> bills) {
        // Uses the helper argument rather than the field, so this works on an instance built
        // without a helper.
        SQLiteDatabase db = helper.getDb();
        // If an exception is thrown before setTransactionSuccessful, endTransaction rolls back
        // every row inserted by this call.
        db.beginTransaction();
        try {
            for (ConfigRecord bill : bills) {
                ContentValues values = new ContentValues();
                values.put("customerCode", bill.getCustomerCode());
                values.put("customerName", bill.getCustomerName());
                values.put("salesmanCode", bill.getSalesmanCode());
                values.put("salesmanName", bill.getSalesmanName());
                db.insert("r_marketOutstandingBills", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            // In finally, so the transaction always closes and the database is not left inside an
            // open transaction after an exception.
            db.endTransaction();
        }
    }

    /**
     * Inserts the unpaid invoices of each customer into r_agingReports.
     */
    public void insertAgingReports(ProductDbHelper helper, List<OutstandingInvoice> invoices) {
        SQLiteDatabase db = helper.getDb();
        db.beginTransaction();
        try {
            for (OutstandingInvoice invoice : invoices) {
                ContentValues values = new ContentValues();
                values.put("creditDays", invoice.getCreditDays());
                values.put("customerCode", invoice.getCustomerCode());
                values.put("customerName", invoice.getCustomerName());
                values.put("distrCode", invoice.getDistrCode());
                values.put("invoiceDate", invoice.getInvoiceDate());
                values.put("salesmanCode", invoice.getSalesmanCode());
                values.put("salesmanName", invoice.getSalesmanName());
                // The invoice's pending amount is stored in the salesValue column.
                values.put("salesValue", invoice.getPendingAmount());
                db.insert("r_agingReports", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the billed outlets of each beat into r_beatWiseBilledOutlets.
     */
    public void insertBilledOutlets2(List<PjpRecord> outlets) {
        // Uses the constructor's helper, which must not be null.
        SQLiteDatabase db = dbHelper.getDb();
        db.beginTransaction();
        try {
            for (PjpRecord outlet : outlets) {
                ContentValues values = new ContentValues();
                values.put("customerCode", outlet.getCustomerCode());
                values.put("customerName", outlet.getCustomerName());
                values.put("distrCode", outlet.getDistrCode());
                values.put("lastDate", outlet.getLastBillDate());
                values.put("routeCode", outlet.getRouteCode());
                values.put("routeName", outlet.getRouteName());
                values.put("salesmanCode", outlet.getSalesmanCode());
                // The month-to-date sales value goes into the salesValue column.
                values.put("salesValue", outlet.getMtdSalesValue());
                db.insert("r_beatWiseBilledOutlets", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the outlets unbilled in the last three months into r_last3MonthUnbilled.
     */
    public void insertLast3MonthUnbilled(List<PjpRecord> outlets) {
        SQLiteDatabase db = dbHelper.getDb();
        db.beginTransaction();
        try {
            for (PjpRecord outlet : outlets) {
                ContentValues values = new ContentValues();
                // The key is lowercase here, but SQLite column names are case-insensitive, so it
                // fills the same customerCode column.
                values.put("customercode", outlet.getCustomerCode());
                values.put("customerName", outlet.getCustomerName());
                values.put("distrCode", outlet.getDistrCode());
                values.put("lastDate", outlet.getLastBillDate());
                values.put("diffDays", outlet.getDiffDays());
                values.put("months", outlet.getMonths());
                values.put("routeCode", outlet.getRouteCode());
                values.put("routeName", outlet.getRouteName());
                values.put("salesmanCode", outlet.getSalesmanCode());
                db.insert("r_last3MonthUnbilled", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Opens a visit row in t_RetailerVisit for each new outlet, started at startTime and still
     * without an end time.
     */
    public void insertRetailerVisits(List<CustomerRecord> retailers, String startTime) {
        SQLiteDatabase db = dbHelper.getDb();
        // With no transaction, each insert commits on its own, so a failure partway through leaves
        // the earlier visits stored.
        for (CustomerRecord retailer : retailers) {
            ContentValues values = new ContentValues();
            values.put("distrCode", retailer.getDistrCode());
            values.put("salesmancode", retailer.getSalesmanCode());
            values.put("routecode", retailer.getRouteCode());
            values.put("routeName", retailer.getRouteName());
            values.put("customercode", retailer.getCustomerCode());
            values.put("cmpCustomerCode", retailer.getCmpCustomerCode());
            values.put("customername", retailer.getCustomerName());
            // The coverage date is taken from DateUtil when the row is written, separately from
            // the startTime the caller passes.
            values.put("coverageDate", DateUtil.getCurrentDate());
            values.put("startTime", startTime);
            // An empty endTime marks the visit as still open.
            values.put("endTime", "");
            // Flags the row as a new outlet (1) and as a visit ("Y").
            values.put("isNewOutlet", 1);
            values.put("isVisit", "Y");
            values.put("retrlatitude", retailer.getLatitude());
            values.put("retrlongitude", retailer.getLongitude());
            db.insert("t_RetailerVisit", null, values);
        }
    }
}
