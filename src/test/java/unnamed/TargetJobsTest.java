package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.main.targetvsachievement.TargetVsAchievementCMPActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SfaStubServer;

/** A company user's target against achievement screen opens from his menu tile with its view model injected. */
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
    public void companyUsersTargetScreenOpensFromItsTile() throws Exception {
        BaseActivity hub = (BaseActivity) SfaSession.logIn("CMP001", "cmp@123");
        MenuNavigator.navigateByScreenCode(null, "Target vs Achievement", "1-89", hub, hub, null);
        Activity targets = SfaSession.open(shadowOf(hub).getNextStartedActivity());
        assertTrue(targets instanceof TargetVsAchievementCMPActivity);

        AreaScreens.waitShows(targets, "Name");
        AreaScreens.waitShows(targets, "Target vs Achievement");
    }
}
