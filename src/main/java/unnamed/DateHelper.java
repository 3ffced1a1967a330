package unnamed;

/**
 * The date helpers of {@link DateUtils} under the name some screens use.
 */
public final class DateHelper extends DateUtils {

    private DateHelper() {
    }

    /**
     * Returns the epoch milliseconds of a stored "yyyy-MM-dd HH:mm:ss" time, of a
     * "yyyy-MM-dd'T'HH:mm:ss.SSSZ" one, or of a "yyyy-MM-dd" date; 0 if it is none of them.
     */
    public static long toMillis(String dateTime) {
        long millis = toMillis(dateTime, "yyyy-MM-dd HH:mm:ss");
        millis = millis != 0 ? millis : toMillis(dateTime, ISO_DATE_TIME_FORMAT);
        return millis != 0 ? millis : DateUtils.toMillis(dateTime);
    }

    /** Returns today as shown on screen, "dd MMM yyyy". */
    public static String getCurrentDateText() {
        return getDisplayDate();
    }
}
