package unnamed;

/**
 * The date helpers of {@link DateUtils} under the name some screens use.
 */
public final class DateHelper extends DateUtils {

    private DateHelper() {
    }

    /**
     * Returns the epoch milliseconds of a stored "yyyy-MM-dd HH:mm:ss" time, or of a
     * "yyyy-MM-dd" date; 0 if it is neither.
     */
    public static long toMillis(String dateTime) {
        long millis = toMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
        return millis != 0 ? millis : DateUtils.toMillis(dateTime);
    }

    /** Returns today as shown on screen, "dd MMM yyyy". */
    public static String getCurrentDateText() {
        return getDisplayDate();
    }
}
