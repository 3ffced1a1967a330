package unnamed;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Dates and times as the app stores and shows them. Stored dates are "yyyy-MM-dd", stored
 * date-times "yyyy-MM-dd HH:mm:ss", stored instants epoch milliseconds; formats always use
 * ASCII digits (Locale.US) so stored values do not change with the chosen app language.
 */
public class DateUtils {

    private static final String TAG = "DateUtils";

    /** Stored date. */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /** Stored date and time. */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** Date and time with zone, as sent to the server. */
    public static final String ISO_DATE_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /** Time of day. */
    public static final String TIME_FORMAT = "HH:mm:ss";
    /** Date as shown on screen. */
    public static final String DISPLAY_DATE_FORMAT = "dd MMM yyyy";

    private static final Locale FORMAT_LOCALE = Locale.US;

    private static final ThreadLocal<Map<String, SimpleDateFormat>> FORMATS =
            ThreadLocal.withInitial(HashMap::new);

    private static DateUtils instance;

    protected DateUtils() {
    }

    /**
     * Drops the formatters cached on this thread, so later calls use the current time zone.
     */
    public static void init() {
        FORMATS.get().clear();
    }

    /**
     * Returns the shared instance, for callers that reformat through an object.
     */
    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /** Returns the shared instance; its {@link #reformat} converts between patterns. */
    public static DateUtils getDateFormatter() {
        return getInstance();
    }

    private static SimpleDateFormat formatter(String pattern) {
        Map<String, SimpleDateFormat> cache = FORMATS.get();
        SimpleDateFormat format = cache.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, FORMAT_LOCALE);
            cache.put(pattern, format);
        }
        return format;
    }

    /** Returns a formatter of stored dates ("yyyy-MM-dd"). */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT, FORMAT_LOCALE);
    }

    // ---- now ----

    /** Returns today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return formatter(DATE_FORMAT).format(new Date());
    }

    /** Returns today as "yyyy-MM-dd". */
    public static String today() {
        return getCurrentDate();
    }

    /** Returns today as "dd-MM-yyyy". */
    public static String getToday() {
        return formatter("dd-MM-yyyy").format(new Date());
    }

    /** Returns today as "yyyy-MM-dd". */
    public static String getTodayDate() {
        return getCurrentDate();
    }

    /** Returns today as "yyyy-MM-dd". */
    public static String getFormattedToday() {
        return getCurrentDate();
    }

    /** Returns today as "yyyy-MM-dd" (year, month, date). */
    public static String getYearMonthDate() {
        return getCurrentDate();
    }

    /** Returns today as "yyyy-MM-dd". */
    public static String currentDate() {
        return getCurrentDate();
    }

    /** Returns now as "yyyy-MM-dd HH:mm:ss", the device clock the server checks. */
    public static String getSystemDate() {
        return getSystemDateTime();
    }

    /** Returns the time of day as "HH:mm:ss". */
    public static String getCurrentTime() {
        return formatter(TIME_FORMAT).format(new Date());
    }

    /** Returns now as "yyyy-MM-dd HH:mm:ss". */
    public static String currentTime() {
        return getSystemDateTime();
    }

    /** Returns now as "yyyy-MM-dd HH:mm:ss". */
    public static String getNow() {
        return getSystemDateTime();
    }

    /** Returns now as "yyyy-MM-dd HH:mm:ss". */
    public static String getSystemDateTime() {
        return formatter(DATE_TIME_FORMAT).format(new Date());
    }

    /** Returns now as "yyyy-MM-dd'T'HH:mm:ss.SSSZ". */
    public static String getCurrentDateTime() {
        return formatter(ISO_DATE_TIME_FORMAT).format(new Date());
    }

    /** Returns now as epoch milliseconds text. */
    public static String getCurrentTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Returns now as epoch milliseconds text. */
    public static String now() {
        return getCurrentTimestamp();
    }

    /** Returns today as shown on screen, "dd MMM yyyy". */
    public static String getDisplayDate() {
        return formatter(DISPLAY_DATE_FORMAT).format(new Date());
    }

    /** Returns today as shown on screen, "dd MMM yyyy". */
    public static String getFormattedCurrentDate() {
        return getDisplayDate();
    }

    /** Returns today's weekday name, for example "Monday". */
    public static String getCurrentDay() {
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
    }

    /**
     * Returns today moved by dayOffset days (negative for the past) in the given pattern.
     */
    public static String getFormattedDate(String pattern, int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return formatter(pattern).format(calendar.getTime());
    }

    /** Returns today moved by dayOffset days in the given pattern. */
    public static String formatDate(String pattern, int dayOffset) {
        return getFormattedDate(pattern, dayOffset);
    }

    /** Returns today moved by dayOffset days in the given pattern. */
    public static String offsetDate(String pattern, int dayOffset) {
        return getFormattedDate(pattern, dayOffset);
    }

    // ---- formatting ----

    /** Formats a date as "yyyy-MM-dd". */
    public static String formatDate(Date date) {
        return formatter(DATE_FORMAT).format(date);
    }

    /** Formats a date as "yyyy-MM-dd". */
    public static String convertDate(Date date) {
        return formatDate(date);
    }

    /** Formats epoch milliseconds as "dd-MM-yyyy". */
    public static String formatDate(Long millis) {
        return formatDate(millis, "dd-MM-yyyy");
    }

    /** Formats epoch milliseconds as "yyyy-MM-dd". */
    public static String formatMillis(Long millis) {
        return formatDate(new Date(millis));
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String formatDate(long millis, String pattern) {
        return formatter(pattern).format(new Date(millis));
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String formatDate(Long millis, String pattern) {
        return formatDate(millis.longValue(), pattern);
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String formatMillis(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String format(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String formatTimestamp(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds in the given pattern. */
    public static String getFormattedDate(long millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * Formats epoch milliseconds given as text in the given pattern; text that is not a number
     * gives "".
     */
    public static String formatDate(String millis, String pattern) {
        try {
            return formatDate(Long.parseLong(millis.trim()), pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** Formats epoch milliseconds given as text in the given pattern. */
    public static String formatMillis(String millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds given as text in the given pattern. */
    public static String formatTimestamp(String millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds given as text in the given pattern. */
    public static String toDateString(String millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds given as text in the given pattern. */
    public static String convertDate(String millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /** Formats epoch milliseconds given as text in the given pattern. */
    public static String reformatDate(String millis, String pattern) {
        return formatDate(millis, pattern);
    }

    /**
     * Rewrites a date from one pattern to another; a value that does not match fromPattern is
     * returned unchanged.
     */
    public static String convertFormat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return null;
        }
        try {
            return formatter(toPattern).format(formatter(fromPattern).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /** Rewrites a date from one pattern to another. */
    public static String convertDateFormat(String value, String fromPattern, String toPattern) {
        return convertFormat(value, fromPattern, toPattern);
    }

    /** Rewrites a date from one pattern to another. */
    public static String convertDate(String value, String fromPattern, String toPattern) {
        return convertFormat(value, fromPattern, toPattern);
    }

    /** Rewrites a date from one pattern to another. */
    public static String formatDate(String value, String fromPattern, String toPattern) {
        return convertFormat(value, fromPattern, toPattern);
    }

    /** Rewrites a stored "yyyy-MM-dd" date in the given pattern. */
    public static String getDisplayDate(String date, String pattern) {
        return convertFormat(date, DATE_FORMAT, pattern);
    }

    /** Rewrites a date from one pattern to another. */
    public String reformat(String fromPattern, String toPattern, String value) {
        return convertFormat(value, fromPattern, toPattern);
    }

    /** Returns the month ("MM") of a stored "yyyy-MM-dd" date. */
    public static String getMonth(String date) {
        return convertFormat(date, DATE_FORMAT, "MM");
    }

    /** Returns the year ("yyyy") of a stored "yyyy-MM-dd" date. */
    public static String getYear(String date) {
        return convertFormat(date, DATE_FORMAT, "yyyy");
    }

    /**
     * Formats a picked date (month 1-12) as "dd-MM-yyyy".
     */
    public static String formatDate(int year, int month, int day) {
        return String.format(FORMAT_LOCALE, "%02d-%02d-%04d", day, month, year);
    }

    // ---- parsing ----

    /**
     * Parses value in the given pattern; null when it does not match.
     */
    public static Date parseDate(String value, String pattern) {
        if (value == null) {
            return null;
        }
        try {
            return formatter(pattern).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses a stored date-time, "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm"; null when it is
     * neither.
     */
    public static Date parseDateTime(String value) {
        Date date = parseDate(value, DATE_TIME_FORMAT);
        return date != null ? date : parseDate(value, "yyyy-MM-dd HH:mm");
    }

    /** Parses a stored date-time; null when it does not match. */
    public static Date parseDate(String value) {
        return parseDateTime(value);
    }

    /** Returns the epoch milliseconds of a stored date-time, or 0 when it does not parse. */
    public static long parseTimeMillis(String value) {
        Date date = parseDateTime(value);
        return date == null ? 0 : date.getTime();
    }

    /** Returns the epoch milliseconds of a stored "yyyy-MM-dd" date, or 0. */
    public static long toMillis(String date) {
        return toMillis(date, DATE_FORMAT);
    }

    /** Returns the epoch milliseconds of a stored "yyyy-MM-dd" date, or 0. */
    public static long parseToMillis(String date) {
        return toMillis(date, DATE_FORMAT);
    }

    /** Returns the epoch milliseconds of value in the given pattern, or 0. */
    public static long toMillis(String value, String pattern) {
        Date date = parseDate(value, pattern);
        return date == null ? 0 : date.getTime();
    }

    /** Returns the epoch milliseconds of value in the given pattern, or 0. */
    public static long toTimestamp(String value, String pattern) {
        return toMillis(value, pattern);
    }

    /** Returns the date of epoch milliseconds. */
    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /** Returns the date of epoch milliseconds. */
    public static Date fromMillis(long millis) {
        return new Date(millis);
    }

    /**
     * Returns the epoch milliseconds of the start of a picked day (month 1-12).
     */
    public static long toEpochMillis(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** Returns the epoch milliseconds of the start of a picked day (month 1-12). */
    public static long getDate(int year, int month, int day) {
        return toEpochMillis(year, month, day);
    }

    // ---- spans ----

    /**
     * Returns the whole days from start to end (negative when end is earlier).
     */
    public static Integer daysBetween(Date start, Date end) {
        TimeZone zone = TimeZone.getDefault();
        long startLocal = start.getTime() + zone.getOffset(start.getTime());
        long endLocal = end.getTime() + zone.getOffset(end.getTime());
        return (int) TimeUnit.MILLISECONDS.toDays(endLocal - startLocal);
    }

    /** Returns the whole days from start to end. */
    public static int getDaysBetween(Date start, Date end) {
        return daysBetween(start, end);
    }

    /** Returns the whole days from start to end. */
    public static int diffDays(Date start, Date end) {
        return daysBetween(start, end);
    }

    /** Formats a span of milliseconds as "HH:mm:ss". */
    public static String formatDuration(long millis) {
        return secondsToTime((int) (millis / 1000));
    }

    /** Formats a span of seconds as "HH:mm:ss". */
    public static String formatDuration(int seconds) {
        return secondsToTime(seconds);
    }

    /** Formats a span of seconds as "HH:mm:ss". */
    public static String secondsToTime(int seconds) {
        return String.format(FORMAT_LOCALE, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    // ---- picking ----

    /**
     * Shows a date picker over fragmentManager; listener gets the picked date as "yyyy-MM-dd",
     * or "" when the picker is closed without a choice.
     */
    public static void showDatePicker(FragmentManager fragmentManager, ActivityResultListener listener) {
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                .build();
        final boolean[] picked = {false};
        picker.addOnPositiveButtonClickListener(selection -> {
            picked[0] = true;
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, FORMAT_LOCALE);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            listener.onDatePicked(format.format(new Date(selection)));
        });
        picker.addOnDismissListener(dialog -> {
            if (!picked[0]) {
                listener.onDatePicked("");
            }
        });
        picker.show(fragmentManager, TAG);
    }
}
