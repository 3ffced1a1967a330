package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;

/**
 * The connection to the app's SQLite database. The first open creates every table of
 * {@link DatabaseSchema}. Readers take the database from {@link #getDb()} and hand it back with
 * {@link #closeDb()}; the connection stays open for the other readers until {@link #close()}.
 */
public class DatabaseConnection extends SQLiteOpenHelper {
    private static final String TAG = "DatabaseConnection";

    /** File name of the database in the app's database directory. */
    public static final String DATABASE_NAME = "productsfa.db";

    private SQLiteDatabase database;

    /**
     * Creates the connection for the given context; the database itself opens on first use.
     *
     * @param context any context of the app
     */
    public DatabaseConnection(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME,
                (db, driver, editTable, query) -> new AnyCaseCursor(driver, editTable, query), DatabaseSchema.VERSION);
    }

    /**
     * A cursor that finds a column by its name in any letter case, the way SQLite itself matches
     * column names, so readers need not repeat the schema's spelling.
     */
    static final class AnyCaseCursor extends SQLiteCursor {

        AnyCaseCursor(SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
            super(driver, editTable, query);
        }

        @Override
        public int getColumnIndex(String columnName) {
            int index = super.getColumnIndex(columnName);
            if (index < 0 && columnName != null) {
                String[] names = getColumnNames();
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equalsIgnoreCase(columnName)) {
                        return i;
                    }
                }
            }
            return index;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);
    }

    /**
     * Creates every table that does not exist yet.
     *
     * @param db the open database
     */
    protected void createTables(SQLiteDatabase db) {
        for (String statement : DatabaseSchema.CREATE_TABLES) {
            db.execSQL(statement);
        }
    }

    /**
     * Opens the database for reading and writing.
     *
     * @return the open database
     */
    public synchronized SQLiteDatabase getDb() {
        database = getWritableDatabase();
        return database;
    }

    /** Opens the database ahead of the reads and writes that follow. */
    public synchronized void openDb() {
        getDb();
    }

    /**
     * Opens the database for reading and writing.
     *
     * @return the open database
     */
    public SQLiteDatabase openDatabase() {
        return getDb();
    }

    /** Opens the database ahead of the reads and writes that follow. */
    public void prepareDb() {
        getDb();
    }

    /**
     * Opens the database for reading and writing.
     *
     * @return the open database
     */
    public SQLiteDatabase getDatabase() {
        return getDb();
    }

    /**
     * Opens the database for reading and writing.
     *
     * @return the open database
     */
    public SQLiteDatabase getWritableDb() {
        return getDb();
    }

    /**
     * Hands the database back. The shared connection itself stays open until {@link #close()}:
     * screens, uploads and the day start use it from several threads at once, and closing it
     * under one of them fails its query.
     */
    public synchronized void closeDb() {
        database = null;
    }

    /** Hands the database back; see {@link #closeDb()}. */
    public void closeDatabase() {
        closeDb();
    }

    /** Ends a write by handing the database back; see {@link #closeDb()}. */
    public void finishWrite() {
        closeDb();
    }

    /** Hands the database back; see {@link #closeDb()}. */
    public void release() {
        closeDb();
    }

    /** Hands the database back; see {@link #closeDb()}. */
    public void releaseDatabase() {
        closeDb();
    }

    /**
     * Reads a text column of the cursor's current row.
     *
     * @param cursor a cursor on a row
     * @param column the column name
     * @return the value, or "" for NULL
     */
    public static String getColumnValue(Cursor cursor, String column) {
        return checkNull(cursor.getString(cursor.getColumnIndexOrThrow(column)));
    }

    /**
     * Reads a text column of the cursor's current row.
     *
     * @param cursor a cursor on a row
     * @param column the column name
     * @return the value, or "" for NULL
     */
    public static String getStringValue(Cursor cursor, String column) {
        return getColumnValue(cursor, column);
    }

    /**
     * Reads a text column of the cursor's current row.
     *
     * @param cursor a cursor on a row
     * @param column the column name
     * @return the value, or "" for NULL
     */
    public static String getColumnString(Cursor cursor, String column) {
        return getColumnValue(cursor, column);
    }

    /**
     * Reads a text column of the cursor's current row.
     *
     * @param cursor a cursor on a row
     * @param column the column name
     * @return the value, or "" for NULL
     */
    public static String getStringColumn(Cursor cursor, String column) {
        return getColumnValue(cursor, column);
    }

    /**
     * Reads a text column of the cursor's current row.
     *
     * @param cursor a cursor on a row
     * @param column the column name
     * @return the value, or "" for NULL
     */
    public static String getString(Cursor cursor, String column) {
        return getColumnValue(cursor, column);
    }

    /**
     * Reads a numeric column of the cursor's current row.
     *
     * @param cursor a cursor on a row
     * @param column the column name
     * @return the value, 0 for NULL
     */
    public static Double getDoubleValue(Cursor cursor, String column) {
        return cursor.getDouble(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Turns a NULL text into "".
     *
     * @param value a value read from the database
     * @return the value, or "" for null
     */
    public static String checkNull(String value) {
        return value == null ? "" : value;
    }
}
