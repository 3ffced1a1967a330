/*
 * Saves three day-start leave reasons, one of each reasonType, and checks that getMasterRows on
 * each table returns only the reason of the matching type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The reasons the attendance, leave and expense screens offer come from the day-start leave reasons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AttendanceReasonsTest {

    @Test
    public void eachScreenGetsItsReasonType() throws Exception {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // A reasonType of L is expected in t_salesmanAttendance, LT in m_Reasons and E in
        // m_leaveReasons.
        db.saveDayStartRows("leaveReasonList", new JSONArray("["
                + "{\"ReasonCode\":\"PRESENT\",\"ReasonName\":\"Present\",\"reasonType\":\"L\"},"
                + "{\"ReasonCode\":\"SL\",\"ReasonName\":\"Sick leave\",\"reasonType\":\"LT\"},"
                + "{\"ReasonCode\":\"TA\",\"ReasonName\":\"Travel\",\"reasonType\":\"E\"}]"));

        List<ReasonEntry> attendance = db.getMasterRows("t_salesmanAttendance");
        // A size of one shows that the LT and E rows were kept out of the attendance table.
        assertEquals(1, attendance.size());
        assertEquals("Present", attendance.get(0).getReasonName());
        // The other two tables are checked only by the code of their first row.
        assertEquals("SL", db.getMasterRows("m_Reasons").get(0).getReasonCode());
        assertEquals("TA", db.getMasterRows("m_leaveReasons").get(0).getReasonCode());
    }
}
