/*
 * Opens the gamification screens as a logged-in salesman against a local stub server and checks
 * what they show. Four tests start from tiles and read the leaderboards, the badge stars, and the
 * incentive figures checked against the local payout table. The last test checks the browser
 * intent that the score tile fires and its encoded token.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.server.SfaStubServer;

/** The gamification tiles, the leaderboard they open and the edge badges. */
@RunWith(RobolectricTestRunner.class)
public class GamificationJobsTest {

    /**
     * One stub server for all the tests here, started before the first and stopped after the last.
     */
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
        // This tile shows the leaderboard options that the tests tap next.
        SfaSession.tile(hub, "1-78");
        SfaSession.waitShows(hub, "KPI Leaderboard");

        SfaSession.tap(hub, "Leaderboard");
        assertTrue(SfaSession.shown(hub) instanceof LeaderboardFragment);
        // Waiting for a ranked salesman's name shows that the board has loaded its rows.
        SfaSession.waitShows(hub, "Meena Rao");
    }

    @Test
    public void kpiLeaderboardShowsTheSalesmenRankedByTheKpi() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-78");
        SfaSession.tap(hub, "KPI Leaderboard");
        assertTrue(SfaSession.shown(hub) instanceof LeaderboardFragment);
        SfaSession.waitShows(hub, "Sales value MTD");
        SfaSession.waitShows(hub, "Meena Rao");
    }

    @Test
    public void edgeBadgesTileShowsTheStarsPerProcessAndTheRanks() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        assertTrue(SfaSession.tile(hub, "1-62") instanceof EdgeBadgesFragment);
        // Awaits the total stars line, then the per-process rows.
        SfaSession.waitShows(hub, "Total stars earned: 4");
        SfaSession.waitShows(hub, "Order Booking");
        SfaSession.waitShows(hub, "Collection");

        SfaSession.tap(hub, "Leader Board");
        SfaSession.waitShows(hub, "Meena Rao");
    }

    @Test
    public void incentivesTileShowsTheSalesmansKpiPayouts() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-78");
        SfaSession.tap(hub, "Incentives");
        assertTrue(SfaSession.shown(hub) instanceof IncentiveScoreFragment);
        SfaSession.waitShows(hub, "Sales value MTD");
        // getText returns a CharSequence, so contentEquals compares it without converting to
        // String, and the test waits while the figure loads.
        SfaSession.waitFor(() -> "13".contentEquals(((TextView) hub.findViewById(R.id.achieved_text)).getText()));
        assertEquals("987", ((TextView) hub.findViewById(R.id.target_text)).getText().toString());
        // The shown incentive must equal the local payouts summed and cast to an integer, compared
        // as text.
        assertEquals(OutletVisitChainTest.value("SELECT CAST(SUM(incentiveEarned) AS INTEGER) FROM t_KpiLevelPayout"
                + " WHERE salesmanCode = ?", "S001"), ((TextView) hub.findViewById(R.id.incentive_text)).getText().toString());
    }

    /** The score page's tile opens the partner site with the salesman's mobile number as its token. */
    @Test
    public void scorePageTileOpensThePartnerSiteWithTheSalesmansToken() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-51");

        // The tile fires an intent instead of opening a screen, and the test takes the last intent
        // that was started.
        Intent view = SfaSession.startedBy(hub);
        // The token is the mobile number's UTF-8 bytes in URL-safe Base64 without padding.
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString("9000000001".getBytes(StandardCharsets.UTF_8));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link is the configured string resource followed by the token query parameter.
        assertEquals(hub.getString(R.string.worxogo_url) + "?token=" + token, view.getDataString());
    }
}
