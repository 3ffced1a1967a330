package unnamed;

import static org.junit.Assert.assertTrue;

import com.lantalio.productsfa.SfaSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** The gamification tiles and the leaderboard they open. */
@RunWith(RobolectricTestRunner.class)
public class GamificationJobsTest {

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
    public void leaderboardTileShowsTheSalesmenRanked() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-78");
        SfaSession.waitShows(hub, "KPI Leaderboard");

        SfaSession.tap(hub, "Leaderboard");
        assertTrue(SfaSession.shown(hub) instanceof LeaderboardFragment);
        SfaSession.waitShows(hub, "Meena Rao");
    }
}
