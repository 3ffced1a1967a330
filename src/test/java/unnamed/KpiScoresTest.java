/*
 * Checks that the KPI score query sums target and achievement over one salesman's rows whose date
 * falls in a range, and counts both the rows and the achieved ones. Rows are written straight into
 * r_targetAchievement, then read back through getKpiScores.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import com.lantalio.productsfa.models.KpiAchievement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KpiScoresTest {

    /**
     * Writes one "Lines" KPI row for company C1 and distributor D1, so among these rows only
     * salesmanCode and transDt decide what the query picks up.
     */
    private static void insert(ProductDbHelper db, String salesmanCode, String transDt, double target,
                               double achievement, String isAchieved) {
        ContentValues row = new ContentValues();
        row.put("cmpCode", "C1");
        row.put("distrCode", "D1");
        row.put("salesmanCode", salesmanCode);
        row.put("kpiName", "Lines");
        row.put("transDt", transDt);
        row.put("target", target);
        row.put("achievement", achievement);
        row.put("isAchieved", isAchieved);
        db.getDb().insert("r_targetAchievement", null, row);
    }

    @Test
    public void quarterScoreTotalsTheSalesmansDaysInRangeAndCountsTheAchievedOnes() {
        ProductDbHelper db = ProductDbHelper.getInstance(RuntimeEnvironment.getApplication());
        insert(db, "S1", "2026-04-02", 10, 12, "Y");
        insert(db, "S1", "2026-05-10", 10, 4, "N");
        insert(db, "S1", "2026-06-30", 10, 11, "Y");
        // Dated after the range's end and expected to be left out, as is the S2 row below, which
        // belongs to another salesman.
        insert(db, "S1", "2026-07-01", 10, 10, "Y");
        insert(db, "S2", "2026-05-10", 10, 10, "Y");

        List<KpiAchievement> scores = db.getKpiScores("2026-04-01", "2026-06-31", "D1", "S1", "C1");

        assertEquals(1, scores.size());
        // Only the three S1 rows from April to June count: targets 10+10+10 give 30 and
        // achievements 12+4+11 give 27.
        assertEquals(30, scores.get(0).getTarget(), 0);
        assertEquals(27, scores.get(0).getAchievement(), 0);
        // Both counts come back as strings: three rows in range, two of them flagged Y.
        assertEquals("3", scores.get(0).getTargetCount());
        assertEquals("2", scores.get(0).getAchievedCount());
    }
}
