package unnamed;

import android.content.Context;

/**
 * The database helper as the shelf, delivery, report and app-configuration screens reach it. It
 * is the same process-wide helper {@link ProductDbHelper#getInstance(Context)} returns.
 */
public class DatabaseHelper2 extends ProductDbHelper {
    private static final String TAG = "DatabaseHelper2";

    /**
     * Creates the helper; use {@link #getInstance(Context)}.
     *
     * @param context any context of the app
     */
    DatabaseHelper2(Context context) {
        super(context);
    }

    /**
     * Returns the process-wide helper, creating it on first use.
     *
     * @param context any context of the app
     * @return the shared helper
     */
    public static DatabaseHelper2 getInstance(Context context) {
        return (DatabaseHelper2) ProductDbHelper.getInstance(context);
    }

    // region db1
    // endregion db1

    // region db2
    // endregion db2

    // region core
    /**
     * Returns the rows of the ISR journey plan coverage report, one per covered day.
     *
     * @return the coverage rows
     */
    public java.util.List<IsrPjpRecord> getCoverageRecords() {
        return new SalesDataRepository().getIsrPjpReport(this);
    }
    // endregion core

    // region binding
    // endregion binding

    // region orders
    // endregion orders

    // region stock
    // endregion stock

    // region outlets
    /** @return the ISR coverage days with their working status and reason */
    public java.util.List<IsrPjpRecord> getCoverageRecords() {
        return new SalesDataRepository().getIsrPjpReport(this);
    }
    // endregion outlets

    // region reports
    // endregion reports
}
