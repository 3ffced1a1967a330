/*
 * Checks the date helpers end to end. The first test formats a built day, converts it between
 * patterns, reads it back and renders a 12-hour clock time. The second shows that unreadable input
 * stays as given or comes out empty or zero. The third checks that spans come out as hours,
 * minutes and seconds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

public class DateUtilsTest {

    @Test
    public void formatsInThePatternTheCallerNames() {
        // Month 3 comes out as "03" in the next assertion, so the helper takes months counted from
        // 1.
        long millis = DateUtils.toEpochMillis(2024, 3, 7);
        Calendar afternoon = Calendar.getInstance();
        afternoon.setTimeInMillis(millis);
        // The hour and minute are set on a copy of the same day, so only the time of day differs
        // from millis.
        afternoon.set(Calendar.HOUR_OF_DAY, 14);
        afternoon.set(Calendar.MINUTE, 5);

        assertEquals("07-03-2024", DateUtils.formatDate(millis, "dd-MM-yyyy"));
        assertEquals("2024-03-07", DateUtils.convertFormat("07-03-2024", "dd-MM-yyyy", "yyyy-MM-dd"));
        // 14:05 in the 24-hour clock is expected as 02:05 with the PM marker under this 12-hour
        // pattern.
        assertEquals("02:05 PM", DateUtil.formatDate(afternoon.getTimeInMillis(), "hh:mm aa"));
        // Reading the ISO date back must land on the same instant that toEpochMillis built.
        assertEquals(millis, DateUtils.toMillis("2024-03-07"));
    }

    @Test
    public void unparsableInputIsKeptOrEmpty() {
        assertEquals("07/03/2024", DateUtils.convertFormat("07/03/2024", "dd-MM-yyyy", "yyyy-MM-dd"));
        assertEquals("", DateUtils.formatDate("not a number", "dd/MM/yyyy"));
        assertEquals(0, DateUtils.parseTimeMillis(""));
    }

    @Test
    public void spansAreShownAsHoursMinutesSeconds() {
        // 5,415,000 ms is 5,415 s, which is 1 h (3,600 s) plus 30 min (1,800 s) plus 15 s, so
        // "01:30:15".
        assertEquals("01:30:15", DateUtils.formatDuration(5_415_000L));
        // The difference between 5415000 and 0 is the same span, so it renders the same way.
        assertEquals("01:30:15", DateUtil.getTimeDifference("5415000", "0"));
    }
}
