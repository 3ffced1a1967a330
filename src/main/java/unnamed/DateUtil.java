package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the dashboard and report screens; the formats are those of
 * {@link DateUtils}.
 */
public class DateUtil {

    private DateUtil() {
    }

    /** Returns today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return DateUtils.getCurrentDate();
    }

    /** Returns today as shown on screen, "dd MMM yyyy". */
    public static String getCurrentDateText() {
        return DateUtils.getDisplayDate();
    }

    /** Returns now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentDateTime() {
        return DateUtils.getSystemDateTime();
    }

    /**
     * Returns the current time of day to the minute, on the same day as times parsed with
     * {@link #parseDate(String, String)} and "HH:mm", so the two can be compared.
     */
    public static Date getCurrentTime() {
        Calendar now = Calendar.getInstance();
        return DateUtils.parseDate(String.format(java.util.Locale.US, "%02d:%02d",
                now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)), "HH:mm");
    }

    /** Parses value in the given pattern; null when it does not match. */
    public static Date parseDate(String value, String pattern) {
        return DateUtils.parseDate(value, pattern);
    }

    /** Returns the date of epoch milliseconds. */
    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /** Formats a date in the given pattern. */
    public static String format(Date date, String pattern) {
        return DateUtils.formatDate(date.getTime(), pattern);
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String formatDate(long millis, String pattern) {
        return DateUtils.formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds given as text in the given pattern ("" when not a number). */
    public static String formatDate(String millis, String pattern) {
        return DateUtils.formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds given as text in the given pattern ("" when not a number). */
    public static String formatDateTime(String millis, String pattern) {
        return DateUtils.formatDate(millis, pattern);
    }

    /** Formats a span of milliseconds as "HH:mm:ss". */
    public static String formatMillis(long millis) {
        return DateUtils.formatDuration(millis);
    }

    /**
     * Returns the span from start to end, both epoch milliseconds as text, as "HH:mm:ss".
     */
    public static String getTimeDifference(String end, String start) {
        return DateUtils.formatDuration(Long.parseLong(end.trim()) - Long.parseLong(start.trim()));
    }
}
