/*
 * Checks that a salesman's attendance counts only for today's date and the exact reason code, and
 * that a visit counts only once a row also has the report day. One ContentValues is reused, so
 * each insert keeps the columns put before it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttendanceMarkedTest {

    @Test
    public void onlyTodaysAttendanceWithTheReasonCounts() {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("distrCode", "D1");
        row.put("salesmanCode", "S1");
        row.put("ReasonCode", "PRESENT");
        row.put("date", "01-01-2000");
        db.getDb().insert("t_salesmanAttendance", null, row);
        // The only row so far has a past date, so it must not count.
        assertFalse(db.isAttendanceMarked("D1", "S1", "PRESENT"));

        row.put("date", DateUtils.getCurrentDate());
        db.getDb().insert("t_salesmanAttendance", null, row);
        assertTrue(db.isAttendanceMarked("D1", "S1", "PRESENT"));
        assertFalse(db.isAttendanceMarked("D1", "S1", "ABSENT"));
        // No row inserted so far has a reportDay column.
        assertFalse(db.isVisitDone("D1", "S1", "PRESENT", "Full Time"));

        // This row still has today's date and PRESENT from the earlier puts.
        row.put("reportDay", "Full Time");
        db.getDb().insert("t_salesmanAttendance", null, row);
        assertTrue(db.isVisitDone("D1", "S1", "PRESENT", "Full Time"));
    }
}
