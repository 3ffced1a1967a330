package unnamed;

import static org.junit.Assert.assertTrue;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** New outlets and sub-stockists, reached from their menu tiles after login. */
@RunWith(RobolectricTestRunner.class)
public class OutletScreensTest {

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
    public void newOutletFormOpensFromTheOutletList() throws Exception {
        OutletsSession.MainHub hub = OutletsSession.dsr();
        assertTrue(hub.tile(2, 1) instanceof NewOutletListFragment);

        assertTrue(hub.click(R.id.add_user) instanceof NewOutletFragment);
    }

    @Test
    public void subStockistFormOpensFromItsList() throws Exception {
        OutletsSession.MainHub hub = OutletsSession.dsr();
        assertTrue(hub.tile(1, 66) instanceof NewOutletListFragment2);

        assertTrue(hub.click(R.id.add_user) instanceof NewSubStockistFragment);
    }
}
