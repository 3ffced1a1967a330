package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ReportMenu;
import com.lantalio.productsfa.main.TargetVsAchievementActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementBrandActivity;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementDsrSoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/**
 * A salesman's month target, his outlets' targets, and his brand incentive schemes with their
 * brand targets and components.
 */
@RunWith(RobolectricTestRunner.class)
public class TargetJobsTest {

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
    public void brandIncentiveTileShowsTheSchemesBrandTargetsAndComponents() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        SfaSession.tile(hub, "1-80");
        SfaSession.tap(hub, "Festive Brand Drive");
        assertTrue(SfaSession.shown(hub) instanceof BrandIncentiveTabFragment);
        SfaSession.waitShows(hub, "Glow Soap");
        SfaSession.waitShows(hub, "5000");

        ((TabLayout) hub.findViewById(R.id.tabHostTabs)).getTabAt(1).select();
        SfaSession.waitShows(hub, "Value Target");
        SfaSession.waitShows(hub, "Weightage %");
    }

    @Test
    public void targetTileShowsTheMonthTargetAgainstTheSales() throws Exception {
        MainActivity hub = (MainActivity) SfaSession.logIn("DSR001", "dsr@123");
        Activity target = ReportMenu.tap(hub, 1, 3);
        assertTrue(target instanceof TargetVsAchievementActivity);
        SfaSession.waitShows(target, "50000.00");
        SfaSession.waitShows(target, "49360.00");
    }

    @Test
    public void salesmansTargetTileShowsHisOutletsTargetsAndAnOutletsBrandSales() throws Exception {
        Activity hub = SfaSession.logIn("DSR001", "dsr@123");
        MenuNavigator.navigateByScreenCode(null, "Target vs Achievement", "1-89", hub, (BaseActivity) hub, null);
        Activity targets = SfaSession.open(SfaSession.startedBy(hub));
        assertTrue(targets instanceof TargetVsAchievementDsrSoActivity);
        SfaSession.waitShows(targets, "12000.00");
        SfaSession.waitShows(targets, "Gupta Provisions");

        SfaSession.tap(targets, "16%");
        Activity brands = SfaSession.open(SfaSession.startedBy(targets));
        assertTrue(brands instanceof TargetVsAchievementBrandActivity);
        SfaSession.waitShows(brands, "Morning Star");
        SfaSession.waitShows(brands, "Crunchy");
    }
}
