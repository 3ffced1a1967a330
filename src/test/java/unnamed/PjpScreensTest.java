package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.PJPCalendarActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** Journey plans and routes, reached from their menu tiles after login. */
@RunWith(RobolectricTestRunner.class)
public class PjpScreensTest {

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
    public void routeCreationShowsTheDistributorItsRoutesBelongTo() throws Exception {
        OutletsSession.MainHub hub = OutletsSession.dsr();
        assertTrue(hub.tile(1, 55) instanceof RouteCreationFragment);
        hub.waitForText("D001");
    }

    @Test
    public void pjpCalendarOpensFromItsTile() throws Exception {
        OutletsSession.MainHub hub = OutletsSession.dsr();
        hub.homeTile(1, 42);

        Activity calendar = SfaSession.open(shadowOf(hub.activity).getNextStartedActivity());
        assertEquals(PJPCalendarActivity.class, calendar.getClass());
    }

    @Test
    public void routeCoveragePlanOpensFromItsTile() throws Exception {
        assertTrue(OutletsSession.dsr().tile(1, 74) instanceof PjpFragment);
    }

    @Test
    public void pjpApprovalOpensFromItsTile() throws Exception {
        OutletsSession.MainHub hub = OutletsSession.dsr();
        assertTrue(hub.tile(1, 73) instanceof PjpAssignFragment2);
        hub.waitForText(hub.activity.getString(R.string.pending));
    }

    @Test
    public void pjpReportOpensFromItsTile() throws Exception {
        assertTrue(OutletsSession.dsr().tile(1, 81) instanceof PjpAssignFragment);
    }

    @Test
    public void coverageCalendarOpensFromItsTile() throws Exception {
        assertTrue(OutletsSession.dsr().tile(1, 88) instanceof CoverageCalendarFragment);
    }
}
