/*
 * Builds DELETE and SELECT * statements by appending the table name exactly as given, with no
 * quoting.
 */
package unnamed;

public class SqlQueries2 {
    public static String deleteFrom(String tableName) {
        // The statement has no WHERE clause, so running it removes every row; deleteFrom("t")
        // yields DELETE FROM t.
        return "DELETE FROM " + tableName;
    }

    public static String selectAllFrom(String tableName) {
        return "SELECT * FROM " + tableName;
    }
}
