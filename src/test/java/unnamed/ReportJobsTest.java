package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.TodayFieldEffDetailFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/**
 * A salesman's report screens, filled from the day start's report download.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void salesTrendsShowTheMonthsSales() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity trends = ReportMenu.tap(hub, 1, 5);
        SfaSession.waitShows(trends, "640");
    }

    @Test
    public void billedOutletsListTheMonthsOutletsWithTheirBeat() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity billed = ReportMenu.tap(hub, 1, 6);
        RecyclerView list = billed.findViewById(R.id.l3m_retailer_recyclerview);
        SfaSession.waitFor(() -> list.getAdapter() != null);
        RecyclerView.Adapter rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
        rows.bindViewHolder(row, 0);
        assertEquals("Gupta Provisions", ((TextView) row.itemView.findViewById(R.id.l3m_retailer_name_txt)).getText().toString());
        assertEquals("Market Road", ((TextView) row.itemView.findViewById(R.id.l3m_beat_name_txt)).getText().toString());
    }

    @Test
    public void unbilledOutletsListTheOutletsOfEarlierMonths() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity unbilled = ReportMenu.tap(hub, 1, 7);
        SfaSession.waitShows(unbilled, "STATION PAN CORNER");
    }

    @Test
    public void productPerOutletCountsTheOutletsThatBoughtEachProduct() throws Exception {
        SfaSession.logIn("DSR001", "dsr@123");
        assertEquals("2", OutletVisitChainTest.value("SELECT COUNT(DISTINCT customerCode) FROM r_retailerProductsSummaryReport"
                + " WHERE distrCode = ? AND salesmanCode = ? AND prodName = ?", "D001", "S001", "Cream Biscuit 150g"));
    }

    @Test
    public void fieldEfficiencyDetailShowsItsTotals() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        Activity detail = SfaSession.open(new Intent(hub, TodayFieldEffDetailFragment.class));
        SfaSession.waitShows(detail, "0.00");
    }
}
