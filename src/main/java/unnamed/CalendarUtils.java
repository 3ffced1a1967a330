/*
 * Calendar helpers working in the default time zone: a midnight-normalised today, whole-day
 * differences on the local clock, a localized month-and-year label, a check that a set of dates
 * forms one unbroken run of days, and month-level before and after comparisons. The comparisons
 * and today work on copies or fresh instances, while clearTime changes the calendar it is given.
 */
package unnamed;

import android.content.Context;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CalendarUtils {
    /**
     * A fresh Calendar for the current moment with the time fields zeroed, that is midnight today
     * in the default zone.
     */
    public static Calendar today() {
        Calendar instance = Calendar.getInstance();
        clearTime(instance);
        return instance;
    }

    private static long daysBetween(Calendar startDate, Calendar endDate) {
        // Whole days of local clock time, truncated. 36 hours gives 1, and consecutive midnights
        // across a clock change give 1.
        long start = startDate.getTimeInMillis() + startDate.get(Calendar.ZONE_OFFSET) + startDate.get(Calendar.DST_OFFSET);
        long end = endDate.getTimeInMillis() + endDate.get(Calendar.ZONE_OFFSET) + endDate.get(Calendar.DST_OFFSET);
        return TimeUnit.MILLISECONDS.toDays(end - start);
    }

    public static String formatMonthYear(Context calendar, Calendar localDate) {
        // Calendar.MONTH is zero-based, so January picks the first entry of the month-name array;
        // the name and year are joined by two spaces.
        return String.format("%s  %s",calendar.getResources().getStringArray(MonthNamesRes.monthNames)[localDate.get(Calendar.MONTH)], localDate.get(Calendar.YEAR));
    }

    public static boolean isConsecutive(List<Calendar> selectedDates) {
        int size = selectedDates.size();
        // An empty or single-date selection counts as consecutive.
        if (selectedDates.isEmpty() || size == 1) {
            return true;
        }
        // compare the earliest and latest dates of the selection
        List sortedDates = ListStream.of(selectedDates).sortBy(Calendar::getTimeInMillis).toList();
        // The count must equal the inclusive span: 1st, 2nd and 3rd give 3 == 2 + 1, true; 1st and
        // 3rd give 2 != 3, false. A repeated date raises the count without widening the span, so
        // [1st, 1st, 2nd] is false.
        return size == daysBetween((Calendar) sortedDates.get(0), (Calendar) sortedDates.get(size - 1)) + 1;
    }

    /**
     * Both sides are cloned and moved to midnight on the 1st, so only year and month decide: 31
     * March against 1 April is true. A null past gives false; a null future throws on clone.
     */
    public static boolean isAfterMonth(Calendar past, Calendar future) {
        if (past == null) {
            return false;
        }

        Calendar pastCopy = (Calendar) past.clone();
        CalendarUtils.clearTime(pastCopy);
        pastCopy.set(Calendar.DAY_OF_MONTH, 1);

        Calendar futureCopy = (Calendar) future.clone();
        CalendarUtils.clearTime(futureCopy);
        futureCopy.set(Calendar.DAY_OF_MONTH, 1);

        return futureCopy.after(pastCopy);
    }

    /**
     * The mirror of isAfterMonth: true only when future falls in an earlier month than past.
     */
    public static boolean isBeforeMonth(Calendar past, Calendar future) {
        if (past == null) {
            return false;
        }

        Calendar pastCopy = (Calendar) past.clone();
        CalendarUtils.clearTime(pastCopy);
        pastCopy.set(Calendar.DAY_OF_MONTH, 1);

        Calendar futureCopy = (Calendar) future.clone();
        CalendarUtils.clearTime(futureCopy);
        futureCopy.set(Calendar.DAY_OF_MONTH, 1);

        return futureCopy.before(pastCopy);
    }

    /**
     * Changes the given calendar in place and ignores null; the date fields are left as they are.
     */
    public static void clearTime(Calendar cal) {
        if (cal != null) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        }
    }
}
