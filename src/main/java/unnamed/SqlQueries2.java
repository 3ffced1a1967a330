package unnamed;

public class SqlQueries2 {
    /**
     * The table name is concatenated as-is, without quoting or escaping.
     */
    public static String deleteFrom(String str) {
        return "DELETE FROM " + str;
    }

    public static String selectAllFrom(String str) {
        return "SELECT * FROM " + str;
    }
}
