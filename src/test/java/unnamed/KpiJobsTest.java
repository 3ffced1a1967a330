package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.SfaStubServer;

/** The KPI screens a salesman opens from his menu tiles. */
@RunWith(RobolectricTestRunner.class)
public class KpiJobsTest {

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
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void customKpiTileShowsTheSalesmansKpisFromTheServer() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-46") instanceof KpiReportFragment);
        SfaSession.waitShows(hub, "Sales KPIs");
        SfaSession.waitShows(hub, "Lines billed MTD");
        Rect date = SfaSession.onScreen(hub.findViewById(R.id.tvDate));
        assertTrue(date.toString(), date.height() > 0 && date.bottom <= hub.getWindow().getDecorView().getHeight());
    }

    @Test
    public void kpiTileShowsTheMonthTargetAgainstTheSalesDownloaded() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-31") instanceof KpiFragment2);
        SfaSession.waitShows(hub, "50000.00");
        SfaSession.waitShows(hub, "640.00");
        SfaSession.waitShows(hub, "49360");
    }

    @Test
    public void kpiTileListsTheIncentiveEarnedPerKpiAndOpensItsSlabs() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-31");
        SfaSession.waitShows(hub, "13 / 987");
        assertEquals("13", OutletVisitChainTest.value("SELECT CAST(incentiveEarned AS INTEGER) FROM t_KpiLevelPayout"
                + " WHERE salesmanCode = ? AND kpiName = ?", "S001", "Sales value MTD"));

        SfaSession.tap(hub, "Sales value MTD");
        Dialog slabs = ShadowDialog.getLatestDialog();
        assertEquals("Sales value MTD", ((TextView) slabs.findViewById(R.id.kpi_lable)).getText().toString());
        SfaSession.settle();
        List<String> texts = SfaSession.texts(slabs.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("5000", "50", "20000", "150")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    public void quarterlyScoreCardShowsTheSalesKpiOfTheQuarterAndTheMonth() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-77") instanceof QuarterlyScoreCardFragment);
        SfaSession.waitShows(hub, "Sales Value");
        SfaSession.sized(hub.findViewById(R.id.scoreCardDateLayout));
        SfaSession.waitShows(hub, "1890.00");
        SfaSession.waitShows(hub, "640.00");
    }

    /** Routed by name only ("Custom KPI Report"), which no tile carries: opened through the navigator. */
    @Test
    public void customKpiReportShowsTheKpisOfTheReportDownload() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        MenuNavigator.navigateByScreenCode(null, "Custom KPI Report", "Custom KPI Report", hub, (BaseActivity) hub, null);
        SfaSession.settle();
        assertTrue(SfaSession.shown(hub) instanceof KpiFragment);
        SfaSession.waitShows(hub, "Sales KPIs");
        SfaSession.waitShows(hub, "50000.0");
        CompanyReportJobsTest.tapBar(hub.findViewById(R.id.kpi_bar_chart), 1);
        assertEquals("Oct Payout : 940.0", ((TextView) hub.findViewById(R.id.selected_payout_txt)).getText().toString());
    }
}
