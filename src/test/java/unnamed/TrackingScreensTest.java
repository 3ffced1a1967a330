package unnamed;

import static org.junit.Assert.assertTrue;

import com.lantalio.productsfa.SfaSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** Tracking and market visits, reached from their menu tiles after login. */
@RunWith(RobolectricTestRunner.class)
public class TrackingScreensTest {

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
    public void distributorTrackerOpensFromItsTile() throws Exception {
        assertTrue(OutletsSession.dsr().tile(6, 2) instanceof DistributorTrackerFragment);
    }

    @Test
    public void marketVisitOpensFromItsTile() throws Exception {
        assertTrue(OutletsSession.dsr().tile(1, 68) instanceof MarketVisitFragment);
    }

    @Test
    public void subordinatesTrackerOpensFromItsTile() throws Exception {
        assertTrue(OutletsSession.dsr().tile(1, 86) instanceof CompanyUserSubordinatesFragment);
    }
}
