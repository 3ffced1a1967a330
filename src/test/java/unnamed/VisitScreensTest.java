package unnamed;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** Beat selection and the outlet visit, reached from the beat tile after login. */
@RunWith(RobolectricTestRunner.class)
public class VisitScreensTest {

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
    public void beatSelectionOpensTheOutletsOfTheChosenRoute() throws Exception {
        OutletsSession.MainHub hub = OutletsSession.dsr();
        assertTrue(hub.tile(3, 1) instanceof BeatSelectionFragment);
        hub.waitForText("Market Road");

        RecyclerView routes = hub.activity.findViewById(R.id.beat_recycler_view);
        routes.getChildAt(0).performClick();
        OutletsSession.idle(500);

        assertTrue(hub.shown() instanceof OutletVisitFragment3);
    }
}
